/*
 * Tests the two picture quizzes. After half a second a prompt plays, and img_0 shows a picture
 * named p plus a number. Four answer views show pictures named by the answer prefix plus a number,
 * and exactly one of them matches. A wrong tap plays wrong4 and keeps the round; the right tap
 * plays the praise sound, and when that ends a new round starts with the prompt again. number
 * recovers each view's number from the resource name of its drawable.
 */
package com.Lorlelia.LearnNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Picture quizzes: Arabicgame and Englishgame, reached by the menus' img4 icon. */
@RunWith(RobolectricTestRunner.class)
public class PictureQuizTest {
    private static final int[] ANSWERS = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4};

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void arabicRightPictureStartsANewRound() throws Exception {
        rounds(Host.exercise(R.id.button, R.id.img4).get(), "how", "a", "ex");
    }

    @Test
    public void englishRightPictureStartsANewRound() throws Exception {
        rounds(Host.exercise(R.id.button2, R.id.img4).get(), "how2", "e", "amazing");
    }

    /** The number that the view's picture, named prefix + number, stands for. */
    private static int number(Activity game, int view, String prefix) {
        // The drawable is traced back to its resource name; for example, a5 with prefix a gives 5.
        // A name that is not the prefix plus digits fails the test.
        String name = game.getResources().getResourceEntryName(
                shadowOf(((ImageView) game.findViewById(view)).getDrawable()).getCreatedFromResId());
        assertTrue(name, name.matches(prefix + "\\d+"));
        return Integer.parseInt(name.substring(prefix.length()));
    }

    private static void rounds(Activity game, String prompt, String answer, String praise) {
        Host.idle(500 + Host.FRAME);
        assertEquals(Host.raw(prompt), Host.sound(game, "mediaPlayer"));
        int shown = number(game, R.id.img_0, "p");
        int right = -1;
        int wrong = -1;
        for (int id : ANSWERS) {
            // A second matching answer would fail the assertEquals(-1, right) check, so exactly
            // one match is required.
            if (number(game, id, answer) == shown) {
                assertEquals(-1, right);
                right = id;
            } else {
                // wrong keeps the last answer that does not match; any of them will do.
                wrong = id;
            }
        }
        assertTrue(right != -1);

        Drawable picture = ((ImageView) game.findViewById(R.id.img_0)).getDrawable();
        game.findViewById(wrong).performClick();
        assertEquals(Host.raw("wrong4"), Host.sound(game, "mediaPlayer"));
        // After wrong4 ends, the player still holds it and img_0 keeps the same Drawable object,
        // so no new round has started.
        Host.play();
        assertEquals(Host.raw("wrong4"), Host.sound(game, "mediaPlayer"));
        assertSame(picture, ((ImageView) game.findViewById(R.id.img_0)).getDrawable());

        game.findViewById(right).performClick();
        assertEquals(Host.raw(praise), Host.sound(game, "mediaPlayer"));
        // Once the praise ends, the prompt plays again for a new round.
        Host.play();
        assertEquals(Host.raw(prompt), Host.sound(game, "mediaPlayer"));
        // This only checks that img_0 still shows a picture named p plus digits; the new number
        // may equal the old one.
        number(game, R.id.img_0, "p");

        game.findViewById(R.id.exit).performClick();
        assertNull(ReflectionHelpers.getField(game, "mediaPlayer"));
        assertTrue(game.isFinishing());
    }
}
