/*
 * Shows the numbers one to twenty one at a time, pairing imageIds and sound through the shared
 * index currentIndex. A one-second timer delays the first image and sound and enables taps, and a
 * second one-second timer then loads the banner ad. back steps the index up with wrap-around and
 * next steps it down, stopping at 0; both show the image and play its sound, and img replays the
 * current sound. PlaySound reuses one MediaPlayer, which back press, pause and destroy free.
 */
package com.Lorlelia.LearnNumber;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;

public class englishNumber extends AppCompatActivity {
    /**
     * Index into both imageIds and sound, kept within 0 to 19 by next and back.
     */
    int currentIndex = 0;
    ImageView numbers;
    int[] imageIds = {
            R.drawable.e1, R.drawable.e2, R.drawable.e3, R.drawable.e4,
            R.drawable.e5, R.drawable.e6, R.drawable.e7, R.drawable.e8,
            R.drawable.e9, R.drawable.e10, R.drawable.e11, R.drawable.e12,
            R.drawable.e13, R.drawable.e14, R.drawable.e15, R.drawable.e16,
            R.drawable.e17, R.drawable.e18, R.drawable.e19, R.drawable.e20
    };
    int[] sound = {
            R.raw.ne1, R.raw.ne2, R.raw.ne3, R.raw.ne4, R.raw.ne5,
            R.raw.ne6, R.raw.ne7, R.raw.ne8, R.raw.ne9, R.raw.ne10,
            R.raw.ne11, R.raw.ne12, R.raw.ne13, R.raw.ne14, R.raw.ne15,
            R.raw.ne16, R.raw.ne17, R.raw.ne18, R.raw.ne19, R.raw.ne20
    };
    private ImageView btn_1;
    private MediaPlayer mediaPlayer;
    private AdView Adbanner;
    /**
     * False until the first timer finishes, so img, next and back ignore taps before that.
     */
    private boolean clicable = false;
    private CountDownTimer timer;
    private ImageView btn_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arabic_number);
        numbers = findViewById(R.id.imageView);
        btn_1 = findViewById(R.id.button4);
        btn_2 = findViewById(R.id.button3);
        CreateTimer();
    }

    private void CreateTimer() {
        clicable = false;
        if (timer != null)
            timer.cancel();

        // Acts as a one-second delay, since onTick is empty.
        timer = new CountDownTimer(1000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onTimerFinshed();
            }
        };
        timer.start();
    }

    private void onTimerFinshed() {
        PlaySound(this, currentIndex);
        Picasso.get().load(R.drawable.back28w).into((ImageView) findViewById(R.id.main_background));
        Picasso.get().load(imageIds[currentIndex]).into((ImageView) findViewById(R.id.imageView));
        Picasso.get().load(R.drawable.btn_arrow).into(btn_1);
        Picasso.get().load(R.drawable.btn_arrow1).into(btn_2);
        Picasso.get().load(imageIds[currentIndex]).into(numbers);
        clicable = true;
        // Overwrites the field with the ad timer, which onDestroy cancels.
        timer = new CountDownTimer(1000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                AdBanner();
            }
        };
        timer.start();
    }

    public void img(View v) {
        if (clicable) {
            try {
                PlaySound(this, currentIndex);
            } catch (NullPointerException e) {
                finish();
            } catch (IllegalStateException ex) {
                //ignored
            }
        }
    }

    public void next(View v) {
        if (clicable) {
            // Stops at the first number: at index 0 it stays 0 and replays that sound.
            if (currentIndex > 0) {
                currentIndex = currentIndex - 1;
            }
            PlaySound(this, currentIndex);
            Picasso.get().load(imageIds[currentIndex]).into(numbers);
        }
    }

    public void back(View view) {
        if (clicable) {
            // Wraps past the last number, so index 19 becomes 20 and then 0.
            currentIndex = currentIndex + 1;
            if (currentIndex > 19) {
                currentIndex = 0;
            }
            PlaySound(this, currentIndex);
            Picasso.get().load(imageIds[currentIndex]).into(numbers);
        }
    }

    /**
     * sound_num is an index into sound, 0 to 19. The old player is released but kept until create
     * replaces it. If create returns null, start throws and the screen closes.
     */
    public MediaPlayer PlaySound(Context c,int sound_num) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        try {
            mediaPlayer = MediaPlayer.create(c, sound[sound_num]);
            mediaPlayer.start();
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException ex) {
            //ignored
        }
        return mediaPlayer;
    }

    /**
     * Routes to onBackPressed so the on-screen control frees the player the same way.
     */
    public void mmmm(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Frees the player and finishes without calling super.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying() || mediaPlayer.isLooping()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
    }

    public void AdBanner() {
        // The banner is looked up only here, so Adbanner stays null until the second timer fires,
        // and onPause and onResume skip it until then.
        Adbanner = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);
        Adbanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }
        });
    }

    @Override
    public void onPause() {
        if (Adbanner != null)
            Adbanner.pause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // finish closes the screen on every pause.
        finish();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Adbanner != null) {
            Adbanner.resume();
        }
    }

    @Override
    public void onDestroy() {
        // timer is set in onCreate, so it is not null here.
        timer.cancel();
        if (Adbanner != null) {
            Adbanner.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
