/*
 * Robolectric tests for the Rate screen, reached the way a user would. setUp starts the host,
 * opens the Main2ActivityA menu through R.id.button, idles past its delay and taps R.id.img1, then
 * takes the Rate activity that this tap launched. Each test taps stars by number and presses ok.
 * It then checks the latest toast, the boolean "rate" in the "Rate" preferences, whether the
 * activity is finishing and any activity it started.
 */
package com.Lorlelia.LearnNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateTest {
    /**
     * Index i holds the view of star i + 1, so tap(3) clicks STARS[2] and every count in these
     * tests stays 1-based.
     */
    private static final int[] STARS = {R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5};
    private Rate rate;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        Main2ActivityA menu = Host.<Main2ActivityA>menu(R.id.button).get();
        Host.idle(1000 + Host.FRAME);
        menu.findViewById(R.id.img1).performClick();
        rate = Host.<Rate>next(menu).get();
    }

    private void tap(int star) {
        rate.findViewById(STARS[star - 1]).performClick();
    }

    private boolean rated() {
        return rate.getSharedPreferences("Rate", Context.MODE_PRIVATE).getBoolean("rate", false);
    }

    /**
     * Star i should show star1 when i is below count and star otherwise; assertFilled(2) expects
     * stars 1 and 2 filled and stars 3 to 5 empty.
     */
    private void assertFilled(int count) {
        for (int i = 0; i < STARS.length; i++) {
            ImageView star = rate.findViewById(STARS[i]);
            assertEquals(i < count ? R.drawable.star1 : R.drawable.star,
                    shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void starsFillUpToTheTappedOneAndOkWithoutAStarStays() {
        tap(3);
        rate.findViewById(R.id.ok).performClick();
        rate.onBackPressed();
        // Before the idle below, neither ok nor back gives a toast or finishes the screen.
        assertNull(ShadowToast.getLatestToast());
        assertFalse(rate.isFinishing());

        Host.idle(500 + Host.FRAME);
        // After idling 500 ms plus a frame, the star tapped before the idle does not count: ok now
        // shows the prompt toast and the flag stays false.
        rate.findViewById(R.id.ok).performClick();
        assertEquals("يرجى ادخال تقييم", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());
        assertFalse(rated());
        tap(4);
        assertFilled(4);
        // A lower tap after a higher one shrinks the fill, here from 4 stars to 2.
        tap(2);
        assertFilled(2);
    }

    @Test
    public void fewerThanFiveStarsSaveTheFlagThankAndClose() {
        Host.idle(500 + Host.FRAME);
        tap(4);
        rate.findViewById(R.id.ok).performClick();
        assertTrue(rated());
        assertEquals("شكرا على تقييمك", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isFinishing());
        // With fewer than five stars the screen thanks the user and closes without starting
        // another activity.
        assertNull(shadowOf(rate).getNextStartedActivity());
    }

    @Test
    public void fiveStarsSaveTheFlagAndOpenTheStorePage() {
        Host.idle(500 + Host.FRAME);
        tap(5);
        assertFilled(5);
        rate.findViewById(R.id.ok).performClick();
        assertTrue(rated());
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.Lorlelia.LearnNumber", store.getDataString());
        assertTrue(rate.isFinishing());
    }
}
