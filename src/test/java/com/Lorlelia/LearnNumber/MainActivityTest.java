/*
 * Tests the start screen, reached through the splash screen's start button. Its two clouds begin
 * animating only after one second, show their cloud drawables, and each starts its own level menu.
 * Leaving goes through a confirmation dialog, while the system back key does nothing.
 */
package com.Lorlelia.LearnNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Host.setUp();
    }

    @Test
    public void cloudsAppearAfterOneSecondAndOpenTheLevelMenus() throws Exception {
        MainActivity main = Host.startScreen();
        ImageView arabic = main.findViewById(R.id.button);
        ImageView english = main.findViewById(R.id.button2);
        // No animation is set at 990 ms, yet both clouds animate one FRAME later, which pins the
        // delay to about one second.
        Host.idle(990);
        assertNull(arabic.getAnimation());
        Host.idle(Host.FRAME);
        assertTrue(arabic.getAnimation() != null && english.getAnimation() != null);
        Host.assertPicture(R.drawable.cluoda, arabic);
        Host.assertPicture(R.drawable.cluode, english);

        arabic.performClick();
        // Only the class named by the started intent is checked; no menu is actually opened here.
        assertEquals(Main2ActivityA.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        english.performClick();
        assertEquals(Main3ActivityE.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitAsksFirstAndSystemBackIsIgnored() throws Exception {
        MainActivity main = Host.startScreen();
        // System back leaves the screen open.
        main.onBackPressed();
        assertFalse(main.isFinishing());

        main.findViewById(R.id.exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must carry exactly this question text.
        assertEquals("هل تود الخروج من التطبيق؟", shadowOf(dialog).getMessage().toString());
        // The negative button keeps the screen open; the FRAME idle lets the click's work run
        // first.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(Host.FRAME);
        assertFalse(main.isFinishing());

        main.findViewById(R.id.exit).performClick();
        // The positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(Host.FRAME);
        assertTrue(main.isFinishing());
    }
}
