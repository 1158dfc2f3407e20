package com.Lorlelia.LearnNumber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The host's part under Robolectric: Picasso's provider, the media that MediaPlayer may open, and
 * the passing of time on the main looper.
 */
final class Host {
    /** Every sound lasts this long. */
    static final int SOUND_MS = 50;

    static void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the activity that the intent names, as the previous screen asked for it. */
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The raw resource that the activity's player in the named field holds, or 0 without one. */
    static int sound(Activity activity, String field) {
        MediaPlayer player = ReflectionHelpers.getField(activity, field);
        return player == null ? 0 : shadowOf(player).getSourceResId();
    }
}
