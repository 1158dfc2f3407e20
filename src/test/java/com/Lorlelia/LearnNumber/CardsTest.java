/*
 * Tests the four flashcard screens. Each test opens one screen through Host, from a menu cloud and
 * an icon. steps then walks its cards with the up and down arrows, checking the raw sound held in
 * the player field and the drawable that is shown. Sounds and pictures are found by name, as a
 * prefix plus the card number, so the same walk serves number decks and letter decks. exits taps
 * exit and checks that the player field is emptied and the screen finishes.
 */
package com.Lorlelia.LearnNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Number flashcards (arabicNumber, englishNumber) and letter cards (LiterA, LiterE). */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void arabicNumbersStepAndStaySilentBelowOne() throws Exception {
        // Host.exercise saves the rating flag first, so the menu opens the exercise directly
        // instead of the Rate screen.
        ActivityController<arabicNumber> controller = Host.exercise(R.id.button, R.id.img1);
        arabicNumber cards = controller.get();
        // This deck has 20 cards, and replaysFirst is false: the down arrow on card 1 keeps the
        // same player object.
        steps(cards, R.id.button3, R.id.button4, "n", "a", 20, false);
        Host.idle(1000);
        // By this time the banner field holds the layout's adView itself, not a copy.
        assertSame(cards.findViewById(R.id.adView), ReflectionHelpers.getField(cards, "Adbanner"));
        // Pausing does not finish this screen, unlike the fresh englishNumber screen in the next
        // test.
        controller.pause();
        assertFalse(cards.isFinishing());
        controller.resume();
        exits(cards);
    }

    @Test
    public void englishNumbersStepReplayOneAndCloseWhenPaused() throws Exception {
        Activity cards = Host.exercise(R.id.button2, R.id.img1).get();
        // Here the down arrow on card 1 builds a new player for card 1's sound, so replaysFirst is
        // true.
        steps(cards, R.id.button3, R.id.button4, "ne", "e", 20, true);
        exits(cards);
        // A second, fresh screen is opened only to check that pausing alone makes it finish.
        ActivityController<englishNumber> controller = Host.exercise(R.id.button2, R.id.img1);
        controller.pause();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void arabicLettersStepThroughTwentyEight() throws Exception {
        Activity cards = Host.exercise(R.id.button, R.id.img3).get();
        // In the letter decks the arrows swap roles: button4 moves forward and button3 moves back.
        steps(cards, R.id.button4, R.id.button3, "a", "q", 28, true);
        exits(cards);
    }

    @Test
    public void englishLettersStepThroughTwentySix() throws Exception {
        Activity cards = Host.exercise(R.id.button2, R.id.img3).get();
        steps(cards, R.id.button4, R.id.button3, "le", "s", 26, true);
        exits(cards);
    }

    @Test
    public void leavingWithinTheFirstSecondStartsNoSoundOrBanner() throws Exception {
        // Two clouds times two icons cover all four flashcard screens.
        for (int cloud : new int[]{R.id.button, R.id.button2}) {
            for (int icon : new int[]{R.id.img1, R.id.img3}) {
                Host.leaveAtOnce(Host.exercise(cloud, icon), "mediaPlayer", "Adbanner");
            }
        }
    }

    /**
     * After a second card 1 shows with its sound; the up arrow wraps from the last card to the
     * first, the down arrow stops at the first, and a tap on the card replays its sound.
     */
    private static void steps(Activity cards, int up, int down, String sound, String picture, int count,
                              boolean replaysFirst) throws Exception {
        // The first card shows after a second; the extra FRAME covers a message that waits for the
        // next frame.
        Host.idle(1000 + Host.FRAME);
        assertEquals(Host.raw(sound + 1), Host.sound(cards, "mediaPlayer"));
        Host.assertPicture(cards.getResources().getIdentifier(picture + 1, "drawable", cards.getPackageName()),
                cards.findViewById(R.id.imageView));
        // count - 1 clicks from card 1 reach the last card; for example, 19 clicks reach card 20.
        for (int k = 2; k <= count; k++) {
            cards.findViewById(up).performClick();
        }
        assertEquals(Host.raw(sound + count), Host.sound(cards, "mediaPlayer"));
        // One more up from the last card wraps around to card 1.
        cards.findViewById(up).performClick();
        assertEquals(Host.raw(sound + 1), Host.sound(cards, "mediaPlayer"));

        MediaPlayer first = ReflectionHelpers.getField(cards, "mediaPlayer");
        cards.findViewById(down).performClick();
        // Whether down on card 1 makes a new player depends on the screen, but the sound stays
        // card 1's either way.
        assertEquals(replaysFirst, first != ReflectionHelpers.getField(cards, "mediaPlayer"));
        assertEquals(Host.raw(sound + 1), Host.sound(cards, "mediaPlayer"));
        // Up, up, down goes 1 to 2 to 3 and back to 2, so card 2's sound is expected.
        cards.findViewById(up).performClick();
        cards.findViewById(up).performClick();
        cards.findViewById(down).performClick();
        assertEquals(Host.raw(sound + 2), Host.sound(cards, "mediaPlayer"));

        MediaPlayer before = ReflectionHelpers.getField(cards, "mediaPlayer");
        // A tap on the picture replaces the player with a new one for the same card.
        cards.findViewById(R.id.imageView).performClick();
        assertNotSame(before, ReflectionHelpers.getField(cards, "mediaPlayer"));
        assertEquals(Host.raw(sound + 2), Host.sound(cards, "mediaPlayer"));
    }

    /**
     * Exit empties the player field to null and finishes the activity.
     */
    private static void exits(Activity cards) {
        cards.findViewById(R.id.exit).performClick();
        assertNull(ReflectionHelpers.getField(cards, "mediaPlayer"));
        assertTrue(cards.isFinishing());
    }
}
