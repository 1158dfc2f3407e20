package com.Lorlelia.LearnNumber;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the host does: the manifest's MAIN/LAUNCHER activity, with its timers run
 * through the splash, then prints what the user sees. Run by README's start command, not by the
 * test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host.setUp();
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = Host.launch().get();
        Host.idle(5000);
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), context);
    }

    private static void print(View view, Context context) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), context);
            }
        } else if (view.getId() != View.NO_ID && view.getId() != android.R.id.statusBarBackground
                && view.getId() != android.R.id.navigationBarBackground) {
            String text = view instanceof TextView ? ": " + ((TextView) view).getText() : "";
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + context.getResources().getResourceEntryName(view.getId()) + text);
        }
    }
}
