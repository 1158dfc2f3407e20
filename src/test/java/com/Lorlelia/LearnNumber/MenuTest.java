/*
 * Tests the Arabic and English level menus. Once the app is rated, each of the six icons starts
 * its own exercise, carrying the level extra listed in LEVELS. When unrated, a tap opens Rate
 * instead, and the held-back exercise starts when the menu resumes. Taps within the first second
 * start nothing, so the tests idle past it before tapping. A native ad fills the card when online;
 * offline, the card stays empty and the num field shows one retry.
 */
package com.Lorlelia.LearnNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The Arabic level menu (Main2ActivityA) and the English one (Main3ActivityE). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * ICONS, LEVELS and the exercises passed to opensEachExerciseOnceRated are parallel: icon i
     * starts exercises[i] with extra LEVELS[i].
     */
    private static final int[] ICONS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
    /** The "level" extra that each icon's intent carries, -1 for none. */
    private static final int[] LEVELS = {-1, 1, 2, -1, 2, 2};

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void arabicMenuOpensEachExerciseOnceRated() throws Exception {
        opensEachExerciseOnceRated(R.id.button, arabicNumber.class, arabicNumber2.class, LiterA.class,
                Arabicgame.class, arabicNumber3.class, drag_number_arabic.class);
    }

    @Test
    public void englishMenuOpensEachExerciseOnceRated() throws Exception {
        opensEachExerciseOnceRated(R.id.button2, englishNumber.class, englishNumber2.class, LiterE.class,
                Englishgame.class, englishNumber3.class, drag_number_english.class);
    }

    private void opensEachExerciseOnceRated(int cloud, Class<?>... exercises) throws Exception {
        // The flag must be saved before the menu opens, or the first tap would start Rate instead.
        Host.rated();
        ActivityController<Activity> controller = Host.menu(cloud);
        Activity menu = controller.get();
        for (int i = 0; i < ICONS.length; i++) {
            // The second is waited out before every tap, including each one after the screen
            // resumes.
            Host.idle(1000 + Host.FRAME);
            menu.findViewById(ICONS[i]).performClick();
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(exercises[i].getName(), intent.getComponent().getClassName());
            // A missing extra reads as -1, which matches the icons listed with no level.
            assertEquals(LEVELS[i], intent.getIntExtra("level", -1));
            // This walks the menu through leaving and returning, as an exercise would, without
            // actually opening one.
            controller.pause().stop().restart().resume();
        }
        Host.idle(1000 + Host.FRAME);
        menu.findViewById(R.id.exit).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void arabicMenuOpensRateFirstWhenUnrated() throws Exception {
        opensRateFirstAndTheLevelOnReturn(R.id.button, R.id.img2, arabicNumber2.class);
    }

    @Test
    public void englishMenuOpensRateFirstWhenUnrated() throws Exception {
        opensRateFirstAndTheLevelOnReturn(R.id.button2, R.id.img5, englishNumber3.class);
    }

    /** Taps wait a second; unrated, a tap opens Rate, and the level opens when Rate returns. */
    private void opensRateFirstAndTheLevelOnReturn(int cloud, int icon, Class<?> exercise) throws Exception {
        ActivityController<Activity> controller = Host.menu(cloud);
        Activity menu = controller.get();
        // A tap within the first second starts nothing at all.
        menu.findViewById(icon).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());

        Host.idle(1000 + Host.FRAME);
        menu.findViewById(icon).performClick();
        // While unrated, the waited tap starts Rate rather than the exercise.
        Rate rate = Host.<Rate>next(menu).get();
        controller.pause().stop();
        Host.idle(500 + Host.FRAME);
        // Choosing three stars and tapping ok finishes Rate.
        rate.findViewById(R.id.star_3).performClick();
        rate.findViewById(R.id.ok).performClick();
        assertTrue(rate.isFinishing());
        // Only when the menu restarts and resumes does it start the exercise that was tapped.
        controller.restart().resume();
        assertEquals(exercise.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // Back finishes the menu.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void nativeAdFillsTheCardOnlineAndIsRetriedOnceOffline() throws Exception {
        Main2ActivityA menu = Host.<Main2ActivityA>menu(R.id.button).get();
        // 2500 ms gives the ad time to load and fill the card.
        Host.idle(2500);
        CardView card = menu.findViewById(R.id.fl_adplaceholder);
        // Exactly one ad view is added: its headline and call to action show, while icon, media
        // and body are GONE.
        assertEquals(1, card.getChildCount());
        assertEquals("Stand-in ad", ((TextView) card.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ad_call_to_action).getVisibility());
        for (int id : new int[] {R.id.ad_app_icon, R.id.ad_media, R.id.ad_body}) {
            assertEquals(View.GONE, card.findViewById(id).getVisibility());
        }

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the English menu's ad load cannot succeed.
        shadowOf(manager).setActiveNetworkInfo(null);
        Main3ActivityE offline = Host.<Main3ActivityE>menu(R.id.button2).get();
        Host.idle(3000);
        // After three seconds the card is still empty, and num is 1, counting a single retry.
        assertEquals(0, ((CardView) offline.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals(1, (int) ReflectionHelpers.getField(offline, "num"));
    }
}
