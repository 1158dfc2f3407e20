/*
 * Checks the launcher splash screen. Launching it must set the Mobile Ads child-directed tag and
 * keep the start button and logo hidden for about four seconds before showing both. Clicking start
 * must launch MainActivity as a fresh task, and that activity must open and stay running.
 */
package com.Lorlelia.LearnNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void launcherShowsStartAfterFourSecondsAndStartOpensTheStartScreen() throws Exception {
        SpalshScreen splash = Host.launch().get();
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE,
                MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        View start = splash.findViewById(R.id.start);
        View logo = splash.findViewById(R.id.logo);
        // Idling 3900 ms and then 200 ms more places the reveal after 3.9 s and no later than 4.1
        // s from launch.
        Host.idle(3900);
        assertEquals(View.INVISIBLE, start.getVisibility());
        assertEquals(View.INVISIBLE, logo.getVisibility());
        Host.idle(200);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, logo.getVisibility());

        start.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Together these flags make MainActivity the root of a new task, clearing the splash's
        // task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertFalse(Host.open(next).get().isFinishing());
    }
}
