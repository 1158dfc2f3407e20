package com.Lorlelia.LearnNumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The host's part under Robolectric: Picasso's provider, the media that MediaPlayer may open, the
 * passing of time on the main looper, and starting the screens that the app asks for.
 */
final class Host {
    /** Every sound lasts this long. */
    static final int SOUND_MS = 500;
    static final int FRAME = 20;

    static void setUp() {
        // Frames come as the clock passes, so an animation takes its own time, as on a device; a
        // message that waits for the next frame may come up to FRAME ms late.
        ShadowChoreographer.setPaused(true);
        // Picasso keeps one instance for the whole run, but Robolectric empties every looper's queue
        // between tests, and a request still in flight then never completes: each test gets its own.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
    }

    /** Lets ms pass on the main looper, in short steps: one long idle skipped due messages here. */
    static void idle(long ms) {
        for (long step; ms > 0; ms -= step) {
            step = Math.min(ms, 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** Lets the sound that plays now reach its end. */
    static void play() {
        idle(SOUND_MS + FRAME);
    }

    /** Starts the activity that the intent names, as the host does. */
    static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the activity that the given one asked for last. */
    static <T extends Activity> ActivityController<T> next(Activity from) throws ClassNotFoundException {
        return open(shadowOf(from).getNextStartedActivity());
    }

    static ActivityController<SpalshScreen> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** The start screen, reached through the splash's Start button. */
    static MainActivity startScreen() throws ClassNotFoundException {
        SpalshScreen splash = launch().get();
        idle(4000 + FRAME);
        splash.findViewById(R.id.start).performClick();
        return Host.<MainActivity>next(splash).get();
    }

    /** The level menu behind the given cloud of the start screen. */
    static <T extends Activity> ActivityController<T> menu(int cloud) throws ClassNotFoundException {
        MainActivity main = startScreen();
        main.findViewById(cloud).performClick();
        return next(main);
    }

    /** Saves the rating flag, as the Rate screen does. */
    static void rated() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Rate", Context.MODE_PRIVATE)
                .edit().putBoolean("rate", true).commit();
    }

    /** The exercise behind the given icon of the menu behind the given cloud, already rated. */
    static <T extends Activity> ActivityController<T> exercise(int cloud, int icon) throws ClassNotFoundException {
        rated();
        Activity menu = menu(cloud).get();
        idle(1000 + FRAME);
        menu.findViewById(icon).performClick();
        return next(menu);
    }

    /**
     * Asserts that the view shows the drawable resource, waiting up to five seconds for Picasso,
     * which decodes on its own threads and delivers after a delay. Time passes on the main looper
     * meanwhile.
     */
    static void assertPicture(int expected, ImageView view) throws InterruptedException {
        int shown = 0;
        for (long end = System.nanoTime() + 5_000_000_000L; shown != expected && System.nanoTime() < end; ) {
            Thread.sleep(10);
            idle(10);
            Drawable drawable = view.getDrawable();
            shown = drawable instanceof BitmapDrawable
                    ? shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId() : 0;
        }
        assertEquals(expected, shown);
    }

    /**
     * The user backs out of the screen within its first second. Two seconds on, no timer of the
     * closed screen has made a player or a banner: each named field is still empty.
     */
    static void leaveAtOnce(ActivityController<? extends Activity> controller, String... fields) {
        Activity screen = controller.get();
        screen.onBackPressed();
        controller.pause().stop().destroy();
        idle(2000 + FRAME);
        for (String field : fields) {
            assertNull(field, ReflectionHelpers.getField(screen, field));
        }
    }

    /** The raw resource of the given name. */
    static int raw(String name) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    /** The raw resource that the activity's player in the named field holds, or 0 without one. */
    static int sound(Activity activity, String field) {
        MediaPlayer player = ReflectionHelpers.getField(activity, field);
        return player == null ? 0 : shadowOf(player).getSourceResId();
    }
}
