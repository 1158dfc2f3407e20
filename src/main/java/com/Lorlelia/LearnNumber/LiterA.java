/*
 * Steps through 28 pictures, each with its own sound, using next and back buttons. A one-second
 * timer delays the first load. Then the current sound plays, Picasso loads the background, button
 * and picture images, taps are enabled, and a second one-second timer loads the banner ad. The
 * shared index picks the same position in liter and sound, so the two arrays correspond entry by
 * entry. Any pause releases the player and closes the screen.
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

public class LiterA extends AppCompatActivity {

    private ImageView btn_1, btn_2;
    ImageView numbers;

    private CountDownTimer timer;
    /**
     * One picture per position; index 0 to 27 selects here and in sound.
     */
    int[] liter = new int[]
            {
                    R.drawable.q1,
                    R.drawable.q2,
                    R.drawable.q3,
                    R.drawable.q4,
                    R.drawable.q5,
                    R.drawable.q6,
                    R.drawable.q7,
                    R.drawable.q8,
                    R.drawable.q9,
                    R.drawable.q10,
                    R.drawable.q11,
                    R.drawable.q12,
                    R.drawable.q13,
                    R.drawable.q14,
                    R.drawable.q15,
                    R.drawable.q16,
                    R.drawable.q17,
                    R.drawable.q18,
                    R.drawable.q19,
                    R.drawable.q20,
                    R.drawable.q21,
                    R.drawable.q22,
                    R.drawable.q23,
                    R.drawable.q24,
                    R.drawable.q25,
                    R.drawable.q26,
                    R.drawable.q27,
                    R.drawable.q28

            };


    /**
     * Current position: next wraps from 27 to 0, back stops at 0.
     */
    int index = 0;

    int[] sound = new int[]
            {

                    R.raw.a1,
                    R.raw.a2,
                    R.raw.a3,
                    R.raw.a4,
                    R.raw.a5,
                    R.raw.a6,
                    R.raw.a7,
                    R.raw.a8,
                    R.raw.a9,
                    R.raw.a10,
                    R.raw.a11,
                    R.raw.a12,
                    R.raw.a13,
                    R.raw.a14,
                    R.raw.a15,
                    R.raw.a16,
                    R.raw.a17,
                    R.raw.a18,
                    R.raw.a19,
                    R.raw.a20,
                    R.raw.a21,
                    R.raw.a22,
                    R.raw.a23,
                    R.raw.a24,
                    R.raw.a25,
                    R.raw.a26,
                    R.raw.a27,
                    R.raw.a28
            };

    /**
     * False until the first sound and pictures are requested; img, next and back ignore taps until
     * then.
     */
    private boolean clicable = false;
    private MediaPlayer mediaPlayer;
    private AdView Adbanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arabic_number);
        numbers = findViewById(R.id.imageView);
        btn_1 = findViewById(R.id.button4);
        btn_2 = findViewById(R.id.button3);

        CreateTimer();

    }

    /**
     * Blocks taps and cancels any earlier timer so only one first-load timer is pending; onCreate
     * is its only caller.
     */
    private void CreateTimer() {
        clicable = false;
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(1000, 1) {
            @Override
            public void onFinish() {
                onTimerFinshed(); // When timer is finished
            }


            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();

    }


    /**
     * The sound starts before the images are requested, and clicable is set only after all loads
     * are requested.
     */
    private void onTimerFinshed() {

        PlaySound(this, index);

        ImageView background = findViewById(R.id.main_background);
        Picasso.get().load(R.drawable.back28w).into(background);

        // Same view id as numbers, so this load and the one at the end target the same ImageView.
        ImageView imageMedia = this.findViewById(R.id.imageView);
        Picasso.get().load(liter[index]).into(imageMedia);
        Picasso.get().load(R.drawable.btn_arrow).into(btn_1);
        Picasso.get().load(R.drawable.btn_arrow1).into(btn_2);
        Picasso.get().load(liter[index]).into(numbers);
        clicable = true;


        // Overwrites the field with the banner timer, so onDestroy cancels this one if it is
        // pending.
        timer = new CountDownTimer(1000, 1) {

            @Override
            public void onFinish() {
                AdBanner();

            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();

    }

    /**
     * Replays the sound at the current index; the picture is unchanged.
     */
    public void img(View view) {
        if (clicable) {
            try {
                LiterA.this.PlaySound(this, index);
            } catch (NullPointerException ex) {
                finish();
            } catch (java.lang.IllegalStateException ee) {
                //... player failed
            }


        }
    }

    public void next(View view) {

        if (clicable) {

            // At 27 this gives 28, which wraps to 0, so the next sound and picture are those of
            // position 0.
            index++;
            if (index > 27) {
                index = 0;
            }
            LiterA.this.PlaySound(this, index);
            Picasso.get().load(liter[index]).into(numbers);
        }
    }

    public void back(View view) {
        if (clicable) {
            // At 0 the index stays, so back replays the first sound and reloads the first picture.
            if (index > 0) {
                index--;
            }
            LiterA.this.PlaySound(this, index);
            Picasso.get().load(liter[index]).into(numbers);
        }
    }

    /**
     * sound_num must be 0 to 27, or sound[sound_num] throws, and that exception is not caught here.
     * If create returns null, start throws and the screen closes.
     */
    public MediaPlayer PlaySound(Context context, int sound_num) {

        // The field is overwritten on the next line, with null if create returns null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        try {
            mediaPlayer = MediaPlayer.create(context, sound[sound_num]);
            mediaPlayer.start();
        } catch (NullPointerException ex) {
            finish();
        } catch (java.lang.IllegalStateException ee) {
            //... player failed
        }

        return mediaPlayer;
    }

    /**
     * Click handler that closes the screen through onBackPressed.
     */
    public void mmmm(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Stops a playing or looping player, releases it and clears the field before closing.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying() || mediaPlayer.isLooping()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        finish();
    }

    /**
     * Looks the banner up on each call; the listener is attached after loadAd and only passes
     * failures to the default handler.
     */
    public void AdBanner() {

        Adbanner = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Adbanner.loadAd(adRequest);
        Adbanner.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });

    }

    @Override
    public void onPause() {

        // The banner is null until the second timer has run AdBanner.
        if (Adbanner != null) {
            Adbanner.pause();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Any pause closes the screen, after the banner is paused and the player released.
        finish();
        super.onPause();


    }

    @Override
    protected void onResume() {

        super.onResume();
        // Null before AdBanner runs, so nothing is resumed at the first resume.
        if (Adbanner != null) {
            Adbanner.resume();
        }

    }

    // Called before the activity is destroyed

    @Override

    public void onDestroy() {
        // A timer still pending would play a sound or load the banner after the screen is gone.
        timer.cancel();
        // Destroy the AdView.
        if (Adbanner != null) {
            Adbanner.destroy();

        }
        // Released here only if onPause has not already cleared it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


}
