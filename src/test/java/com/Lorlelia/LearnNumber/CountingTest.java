/*
 * Tests the two counting screens. After a second, number 1 plays with one count image shown, and
 * the ten buttons show drawables named by the button prefix plus 1 to 10. Tapping number k hides
 * every count image and plays k's sound. Then each time a sound completes, one more count image
 * appears with its number's sound, until k are shown. Host.play advances the looper by one sound
 * length plus a frame, so each completion fires in turn.
 */
package com.Lorlelia.LearnNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Counting: arabicNumber2 and englishNumber2. */
@RunWith(RobolectricTestRunner.class)
public class CountingTest {
    /**
     * BUTTONS[k - 1] is the button for number k, and COUNTS[k - 1] is its count image.
     */
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
            R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10};
    private static final int[] COUNTS = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5,
            R.id.num6, R.id.num7, R.id.num8, R.id.num9, R.id.num10};

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void arabicCountsUpToTheTappedNumber() throws Exception {
        counts(Host.exercise(R.id.button, R.id.img2).get(), "n", "ad");
    }

    @Test
    public void englishCountsUpToTheTappedNumber() throws Exception {
        counts(Host.exercise(R.id.button2, R.id.img2).get(), "ne", "zx");
    }

    @Test
    public void leavingWithinTheFirstSecondStartsNoSoundOrBanner() throws Exception {
        Host.leaveAtOnce(Host.exercise(R.id.button, R.id.img2), "mediaPlayer", "Adbanner");
        Host.leaveAtOnce(Host.exercise(R.id.button2, R.id.img2), "mediaPlayer", "Adbanner");
    }

    /**
     * The first count images must be VISIBLE and the rest INVISIBLE; a count of 0 means all are
     * hidden, and 10 means all are shown.
     */
    private static void assertShown(Activity screen, int count) {
        for (int i = 0; i < COUNTS.length; i++) {
            assertEquals(i < count ? View.VISIBLE : View.INVISIBLE, screen.findViewById(COUNTS[i]).getVisibility());
        }
    }

    /**
     * Number k plays k, then on each completion count images 1..k show one by one with sounds
     * 1..k; another number first hides them all.
     */
    private static void counts(Activity screen, String sound, String button) throws Exception {
        Host.idle(1000 + Host.FRAME);
        assertEquals(Host.raw(sound + 1), Host.sound(screen, "mediaPlayer"));
        assertShown(screen, 1);
        for (int k = 1; k <= BUTTONS.length; k++) {
            Host.assertPicture(screen.getResources().getIdentifier(button + k, "drawable", screen.getPackageName()),
                    screen.findViewById(BUTTONS[k - 1]));
        }

        // BUTTONS[2] is number 3: its own sound plays first, and no count image is shown yet.
        screen.findViewById(BUTTONS[2]).performClick();
        assertEquals(Host.raw(sound + 3), Host.sound(screen, "mediaPlayer"));
        assertShown(screen, 0);
        // Each completion adds one image with its sound: k = 1 shows one image while sound 1
        // plays, and so on up to k = 3.
        for (int k = 1; k <= 3; k++) {
            Host.play();
            assertEquals(Host.raw(sound + k), Host.sound(screen, "mediaPlayer"));
            assertShown(screen, k);
        }
        // Two more completions change nothing: sound 3 and three images remain, so counting stops
        // at the tapped number.
        Host.play();
        Host.play();
        assertEquals(Host.raw(sound + 3), Host.sound(screen, "mediaPlayer"));
        assertShown(screen, 3);

        // Tapping number 2 while three images show hides them all before counting begins again.
        screen.findViewById(BUTTONS[1]).performClick();
        assertEquals(Host.raw(sound + 2), Host.sound(screen, "mediaPlayer"));
        assertShown(screen, 0);

        screen.findViewById(R.id.exit).performClick();
        assertNull(ReflectionHelpers.getField(screen, "mediaPlayer"));
        assertTrue(screen.isFinishing());
    }
}
