/*
 * Tests the two listening quizzes. After a second, all ten number buttons show and a number's
 * sound plays. Each right answer then plays correct, disables its button and leaves its animation
 * filled after. After the tenth answer, a dialog reveals three stars, one with each woo sound. Its
 * restart button finishes the quiz and starts a new one, while next finishes it and starts
 * nothing. The player field is mp on one screen and mediaPlayer on the other, so its name is
 * passed in.
 */
package com.Lorlelia.LearnNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Listening quizzes: arabicNumber3 and englishNumber3. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * BUTTONS[n - 1] answers number n and shows the text n.
     */
    private static final int[] BUTTONS = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5,
            R.id.num6, R.id.num7, R.id.num8, R.id.num9, R.id.num10};
    private static final int[] STARS = {R.id.star_1, R.id.star_2, R.id.star_3};

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void arabicQuizAsksTenNumbersThenShowsThreeStars() throws Exception {
        quiz(Host.exercise(R.id.button, R.id.img5).get(), "mp", "n");
    }

    @Test
    public void englishQuizAsksTenNumbersThenShowsThreeStars() throws Exception {
        quiz(Host.exercise(R.id.button2, R.id.img5).get(), "mediaPlayer", "ne");
    }

    @Test
    public void leavingWithinTheFirstSecondStartsNoSoundOrBanner() throws Exception {
        Host.leaveAtOnce(Host.exercise(R.id.button, R.id.img5), "mp", "Adbanner");
        Host.leaveAtOnce(Host.exercise(R.id.button2, R.id.img5), "mediaPlayer", "Adbanner");
    }

    /** The number whose sound plays now. */
    private static int asked(Activity quiz, String player, String sound) {
        // The asked number is read from the raw resource name of the current sound; for example,
        // prefix n and name n7 give 7.
        String name = quiz.getResources().getResourceEntryName(Host.sound(quiz, player));
        assertTrue(name, name.matches(sound + "\\d+"));
        return Integer.parseInt(name.substring(sound.length()));
    }

    private static void quiz(Activity quiz, String player, String sound) throws Exception {
        Host.idle(1000 + Host.FRAME);
        for (int id : BUTTONS) {
            assertEquals(View.VISIBLE, quiz.findViewById(id).getVisibility());
        }
        int number = asked(quiz, player, sound);
        Button right = quiz.findViewById(BUTTONS[number - 1]);
        assertEquals(String.valueOf(number), right.getText().toString());
        // Tapped at this point, the right button plays its number's sound, not correct.
        right.performClick();
        assertEquals(Host.raw(sound + number), Host.sound(quiz, player));

        Host.play();
        // number % 10 picks the next button, never the right one; for example, number 10 gives
        // index 0.
        quiz.findViewById(BUTTONS[number % 10]).performClick();
        assertEquals(Host.raw("wrong"), Host.sound(quiz, player));
        Host.play();
        // btnAnashed gives the right button an animation that does not fill after, unlike a scored
        // answer.
        quiz.findViewById(R.id.btnAnashed).performClick();
        assertTrue(right.getAnimation() != null && !right.getAnimation().getFillAfter());

        Dialog dialog = answersToTheEnd(quiz, player, sound, number);
        dialog.findViewById(R.id.restart).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(quiz.isFinishing());
        // Host.next opens the new quiz that restart asked for, from the finished one.
        quiz = Host.<Activity>next(quiz).get();
        Host.idle(1000 + Host.FRAME);
        number = asked(quiz, player, sound);
        Host.play();
        dialog = answersToTheEnd(quiz, player, sound, number);
        dialog.findViewById(R.id.next).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(quiz.isFinishing());
        // next finishes the quiz without starting any activity.
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    /** Answers the ten numbers right, from the given one on; the dialog then shows three stars. */
    private static Dialog answersToTheEnd(Activity quiz, String player, String sound, int number) {
        // Each question: correct plays, and once it ends the button is no longer clickable; the
        // next number is read and its sound is played through.
        for (int question = 1; question <= 10; question++) {
            Button right = quiz.findViewById(BUTTONS[number - 1]);
            right.performClick();
            assertEquals(Host.raw("correct"), Host.sound(quiz, player));
            Host.play();
            assertFalse(right.isClickable());
            assertTrue(right.getAnimation().getFillAfter());
            // No new number is asked after the tenth answer.
            if (question < 10) {
                number = asked(quiz, player, sound);
                Host.play();
            }
        }

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // For star k, stars 1 to k are visible while woo plays; play lets each woo end before the
        // next star shows.
        for (int star = 1; star <= STARS.length; star++) {
            for (int i = 0; i < STARS.length; i++) {
                assertEquals(i < star ? View.VISIBLE : View.INVISIBLE, dialog.findViewById(STARS[i]).getVisibility());
            }
            assertEquals(Host.raw("woo"), Host.sound(quiz, player));
            Host.play();
        }
        return dialog;
    }
}
