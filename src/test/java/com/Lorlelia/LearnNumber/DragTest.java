/*
 * Tests the two drag-to-match screens. After a second a prompt plays. The screen's truth and
 * random fields then hold three distinct numbers: img_0 shows the target picture for the right
 * one, and img_1 to img_3 show the choices. drop imitates a drag with a touch on a choice and a
 * built ACTION_DROP on img_0. A wrong drop plays wrong and leaves the helper hidden; the right
 * drop shows the helper, whose image and sound views replay the number and whose exit view hides
 * it and replays the prompt. The player field's name differs between the two screens, so it is
 * passed in.
 */
package com.Lorlelia.LearnNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Drag-to-match: drag_number_arabic and drag_number_english. */
@RunWith(RobolectricTestRunner.class)
public class DragTest {
    /**
     * The view at index i shows random[i].
     */
    private static final int[] CHOICES = {R.id.img_1, R.id.img_2, R.id.img_3};

    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void arabicDropOfTheMatchOpensTheHelper() throws Exception {
        drags(Host.exercise(R.id.button, R.id.img6), "mediaPlayer", "whatphoto", "as", "ad", "n");
    }

    @Test
    public void englishDropOfTheMatchOpensTheHelper() throws Exception {
        drags(Host.exercise(R.id.button2, R.id.img6), "player", "whatistheshap", "aq", "zx", "ne");
    }

    @Test
    public void soundTapBeforeTheFirstQuestionIsIgnored() throws Exception {
        // Tapping sound before any waiting, so before the first question, leaves the screen open.
        for (int cloud : new int[]{R.id.button, R.id.button2}) {
            Activity screen = Host.exercise(cloud, R.id.img6).get();
            screen.findViewById(R.id.sound).performClick();
            assertFalse(screen.isFinishing());
        }
    }

    private static int drawable(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "drawable", screen.getPackageName());
    }

    /** The user drags the choice onto the target: a touch on it, then a drop on img_0. */
    private static void drop(Activity screen, int choice) {
        // The touch comes first, so the drop that follows belongs to this choice.
        screen.findViewById(choice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // DragEvent is built by reflection, and its action field is set to ACTION_DROP by hand.
        DragEvent event = ReflectionHelpers.callConstructor(DragEvent.class);
        ReflectionHelpers.setField(event, "mAction", DragEvent.ACTION_DROP);
        screen.findViewById(R.id.img_0).dispatchDragEvent(event);
    }

    private static <T extends Activity> void drags(ActivityController<T> controller, String player, String prompt,
                                                   String target, String choice, String name) throws Exception {
        T screen = controller.get();
        Host.idle(1000 + Host.FRAME);
        assertEquals(Host.raw(prompt), Host.sound(screen, player));
        // truth is 1-based, so the right number is random[truth - 1]; for example, truth 2 with
        // random {4, 7, 9} gives 7.
        int truth = ReflectionHelpers.getField(screen, "truth");
        int[] numbers = ReflectionHelpers.getField(screen, "random");
        assertEquals(3, Arrays.stream(numbers).distinct().count());
        int right = numbers[truth - 1];
        Host.assertPicture(drawable(screen, target + right), screen.findViewById(R.id.img_0));
        for (int i = 0; i < CHOICES.length; i++) {
            Host.assertPicture(drawable(screen, choice + numbers[i]), screen.findViewById(CHOICES[i]));
        }

        View helper = screen.findViewById(R.id.helper);
        // For truth 1, 2 or 3, truth % 3 gives index 1, 2 or 0, never truth - 1, so this drop is
        // always a wrong choice.
        drop(screen, CHOICES[truth % 3]);
        assertEquals(Host.raw("wrong"), Host.sound(screen, player));
        assertEquals(View.GONE, helper.getVisibility());
        drop(screen, CHOICES[truth - 1]);
        assertEquals(Host.raw("ex"), Host.sound(screen, player));
        assertEquals(View.VISIBLE, helper.getVisibility());

        screen.findViewById(R.id.image).performClick();
        assertEquals(Host.raw(name + right), Host.sound(screen, player));
        screen.findViewById(R.id.sound).performClick();
        assertEquals(Host.raw(name + right), Host.sound(screen, player));
        screen.findViewById(R.id.exite).performClick();
        assertEquals(View.GONE, helper.getVisibility());
        assertEquals(Host.raw(prompt), Host.sound(screen, player));

        // Pausing moves the current player to the END state.
        MediaPlayer playing = ReflectionHelpers.getField(screen, player);
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }
}
