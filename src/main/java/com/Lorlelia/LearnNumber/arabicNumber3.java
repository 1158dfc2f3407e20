/*
 * Runs a listening quiz for the numbers one to ten: after a one-second delay it plays the spoken
 * number at the current position of a randomly chosen fixed order, and the player taps the button
 * whose text matches. Every sound goes through PlaySound, which keeps one MediaPlayer, and
 * completion listeners on that player set clickable, so answer input stays closed from a tap until
 * the following sound ends. The shared index num walks the question order, then is reset and
 * reused to reveal the end dialog's stars one by one. A second delay loads the banner ad, and
 * pausing the screen closes it.
 */
package com.Lorlelia.LearnNumber;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class arabicNumber3 extends AppCompatActivity {

    private AdView Adbanner;
    private Animation animFadein, shacking;
    private Context context;
    private Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn10;
    private ImageView btnm, btnc;
    private CountDownTimer timer;
    private MediaPlayer mp = null;
    private Dialog dialog;
    /**
     * Indexes 0 to 9 hold the spoken numbers one to ten, so number n plays index n - 1; 10 is the
     * correct-answer sound, 11 the wrong-answer sound and 12 the sound played for each star.
     */
    private final int[] sound = {R.raw.n1, R.raw.n2, R.raw.n3, R.raw.n4, R.raw.n5, R.raw.n6, R.raw.n7, R.raw.n8, R.raw.n9, R.raw.n10, R.raw.correct, R.raw.wrong, R.raw.woo, R.raw.num_how};
    private ImageView star_image;
    private ImageView imgcorrect, imgwrong;
    /**
     * Position in random_order of the number being asked; during the end dialog it counts revealed
     * stars instead.
     */
    private int num = 0;
    /**
     * Counts questions answered correctly only after a wrong tap or a hint, since each correct
     * answer adds the current error flag.
     */
    private int result = 0;
    private int[] random_order;
    /**
     * Set to 1 by a wrong tap or a hint, and reset to 0 when a new number is played.
     */
    private int error = 0;
    private final ArrayList<int[]> random_array = new ArrayList<>();
    /**
     * Gates every tap handler; it is set true only in completion listeners, so input opens once
     * the relevant sound ends.
     */
    boolean clickable = false;
    private final int[]star_id = {R.id.star_1,R.id.star_2,R.id.star_3};
    private final int star_num = star_id.length;
    /**
     * Each order lists all ten numbers and then two repeats; the quiz ends after position 9, so
     * only the first ten entries are asked.
     */
    private final int[] random1 = {5, 3, 6, 4, 2, 7, 1, 8, 9, 10, 5, 7};
    private final int[] random2 = {6, 2, 7, 4, 5, 8, 3, 1, 10, 9, 2, 8};
    private final int[] random3 = {3, 4, 1, 7, 10, 8, 9, 6, 5, 2, 6, 4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arabic_number3);
        btn1 = findViewById(R.id.num1);
        btn2 = findViewById(R.id.num2);
        btn3 = findViewById(R.id.num3);
        btn4 = findViewById(R.id.num4);
        btn5 = findViewById(R.id.num5);
        btn6 = findViewById(R.id.num6);
        btn7 = findViewById(R.id.num7);
        btn8 = findViewById(R.id.num8);
        btn9 = findViewById(R.id.num9);
        btn10 = findViewById(R.id.num10);
        btnm = findViewById(R.id.sndbtn);
        btnc = findViewById(R.id.btnAnashed);
        imgcorrect = findViewById(R.id.imgcorrect);
        imgwrong = findViewById(R.id.imgwrong);
        // The first number is not played here; the timer defers it by one second.
        CreateTimer();
    }

    /**
     * Loads both animations, picks the question order, and starts a one-second countdown whose
     * finish begins the quiz; an earlier timer is cancelled so only one runs.
     */
    private void CreateTimer() {
        context = this;
        animFadein = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        shacking = AnimationUtils.loadAnimation(context, R.anim.shacking);
        random_order = Random();
        if (timer != null)
            timer.cancel();
        // onTick does nothing, so the tick interval has no effect; only onFinish after 1000 ms
        // matters.
        timer = new CountDownTimer(1000, 1) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onTimerFinshed();
            }
        }.start();
    }

    /**
     * Plays the first number, loads the background and icons, and shows the ten answer buttons,
     * then reuses the timer field for another one-second delay before the ad loads.
     */
    private void onTimerFinshed() {
        CreateTest();
        Picasso.get().load(R.drawable.back17).into((ImageView) findViewById(R.id.main_background));
        Picasso.get().load(R.drawable.ic_megaphone).into(btnm);
        Picasso.get().load(R.drawable.lens).into(btnc);
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn3.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);
        btn5.setVisibility(View.VISIBLE);
        btn6.setVisibility(View.VISIBLE);
        btn7.setVisibility(View.VISIBLE);
        btn8.setVisibility(View.VISIBLE);
        btn9.setVisibility(View.VISIBLE);
        btn10.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(1000, 1) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                AdBanner();
            }
        }.start();
    }

    /**
     * Plays the number at position num with the error flag cleared, opening input only when
     * playback completes. If the sound fails to load, PlaySound returns null and the
     * NullPointerException handler ends the screen.
     */
    void CreateTest() {
        error = 0;
        try {
            PlaySound(context, random_order[num] - 1).setOnCompletionListener(mp -> clickable = true);
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * Hint: shakes the button for the current number and sets the error flag, so a later correct
     * answer counts toward result. For example, with 7 asked, numid becomes R.id.num7.
     */
    public void btnAnashed_click(View view) {
        if (clickable) {
            int numid = 0;
            switch (random_order[num]) {
                case 1:
                    numid = R.id.num1;
                    break;
                case 2:
                    numid = R.id.num2;
                    break;
                case 3:
                    numid = R.id.num3;
                    break;
                case 4:
                    numid = R.id.num4;
                    break;
                case 5:
                    numid = R.id.num5;
                    break;
                case 6:
                    numid = R.id.num6;
                    break;
                case 7:
                    numid = R.id.num7;
                    break;
                case 8:
                    numid = R.id.num8;
                    break;
                case 9:
                    numid = R.id.num9;
                    break;
                case 10:
                    numid = R.id.num10;
                    break;
            }

            error = 1;
            Button btn = findViewById(numid);
            btn.startAnimation(shacking);

        }
    }

    /**
     * Replays the current number without changing clickable.
     */
    public void imgLetter_Click(View view) {
        if (clickable) {
            try {
                PlaySound(context, random_order[num] - 1);
            } catch (NullPointerException e) {
                finish();
            } catch (IllegalStateException ignored) {

            }
        }
    }

    /**
     * Compares the tapped button's text with the current number. Input closes at once so repeated
     * taps cannot score twice; after the correct sound, a right answer hides its button and either
     * plays the next number or ends the game.
     */
    public void clickbtns(final View view) {
        if (clickable) {
            final Button btn = (Button) view;
            clickable = false;
            if (random_order[num] == Integer.parseInt(btn.getText().toString())) {
                result += error;
                imgcorrect.startAnimation(animFadein);
                try {
                    PlaySound(context, 10).setOnCompletionListener(mp -> {
                        // With num at 9 the tenth answer was just given, so num returns to 0 to
                        // count stars in the end dialog.
                        if (num < 9) {
                            num++;
                            // The first ten entries are all different numbers, so an answered
                            // button is not asked for again in this round.
                            btn.setClickable(false);
                            btn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.hidde));
                            CreateTest();
                        } else {
                            num = 0;
                            btn.setClickable(false);
                            btn.setTextSize(50);
                            btn.startAnimation(AnimationUtils.loadAnimation(context, R.anim.hidde));
                            GameFinshed();
                        }
                    });
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException ignored) {
                }
            } else {
                // A wrong tap leaves num unchanged, so the same number stays asked; input reopens
                // after the wrong sound.
                imgwrong.startAnimation(animFadein);
                error = 1;
                try {
                    PlaySound(context, 11).setOnCompletionListener(mp -> clickable = true);
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException ignored) {

                }
            }
        }
    }

    /**
     * Skips the dialog if the screen is already closing, and swallows a BadTokenException from a
     * window that is gone.
     */
    private void GameFinshed() {
        if (!isFinishing())
            try {
                ShowDialoge();
            } catch (WindowManager.BadTokenException ignored) {

            }
    }

    /**
     * Shows star star_id[num] and plays the star sound; its completion moves to the next star by
     * recursion, so one star appears per sound. After the third star num equals star_num and
     * clickable turns true, which unlocks the dialog buttons. It expects num to be 0 on the first
     * call.
     */
    public void Numanimation(final Dialog dialog) {
        star_image = dialog.findViewById(star_id[num]);
        star_image.setVisibility(View.VISIBLE);
        try {
            PlaySound(context, 12).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    star_image.clearAnimation();
                    num++;
                    if (num < star_num) {
                        Numanimation(dialog);
                    } else {
                        clickable = true;
                    }

                }
            });
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException ignored) {

        }
    }

    /**
     * Clearing the field after release stops onDestroy from releasing the same player again.
     */
    public void back(View view) {
        if (mp != null) {
            mp.release();
            mp = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
        finish();
    }

    /**
     * Releases the previous player before creating the next, so one MediaPlayer is held at a time.
     * MediaPlayer.create returns null when the resource cannot be prepared, so start throws and
     * the screen finishes; callers then get null and catch the same exception.
     */
    public MediaPlayer PlaySound(Context context, int sound_num) {
        if (mp != null) {
            mp.release();
        }
        try {
            mp = MediaPlayer.create(context, sound[sound_num]);
            mp.start();
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException ignored) {

        }
        return mp;
    }

    /**
     * Builds the full-screen end dialog and starts the star animation before showing it; both
     * buttons do nothing until the last star's sound ends.
     */
    private void ShowDialoge() {
        dialog = new Dialog(this, R.style.AppTheme);
        dialog.setContentView(R.layout.finsh_dialog);
        dialog.setCanceledOnTouchOutside(false);
        ImageView btnr = dialog.findViewById(R.id.restart);
        ImageView btnn = dialog.findViewById(R.id.next);
        Numanimation(dialog);
        // Restart opens a new game on a fresh screen; this one closes.
        btnr.setOnClickListener(v -> {
            if (clickable) {
                try {
                    if (!isFinishing())
                        dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    finish();
                }
                startActivity(getIntent());
                finish();
            }
        });
        // Next only closes the dialog and this screen.
        btnn.setOnClickListener(v -> {
            if (clickable) {
                try {
                    if (!isFinishing())
                        dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    finish();
                }
                finish();
            }
        });
        if (!isFinishing())
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException ignored) {

            }
    }

    /**
     * Picks one of the three fixed orders with equal chance. Each call appends the arrays again,
     * but the index stays within the first three entries.
     */
    public int[] Random() {
        random_array.add(random1);
        random_array.add(random2);
        random_array.add(random3);
        return random_array.get(new Random().nextInt(3));
    }

    /**
     * Loads a banner into the layout's ad view; the failure callback only forwards to the
     * superclass.
     */
    public void AdBanner() {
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

    /**
     * Leaving the foreground ends the game: the ad pauses, the player is released and the activity
     * finishes.
     */
    @Override
    public void onPause() {
        if (Adbanner != null) {
            Adbanner.pause();
        }
        if (mp != null) {
            mp.release();
            mp = null;
        }
        finish();
        super.onPause();
    }

    /**
     * Adbanner stays null until AdBanner runs, so the resume is skipped before the ad loads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Adbanner != null) {
            Adbanner.resume();
        }
    }

    /**
     * Cancels the pending timer so no delayed callback runs after destruction, then closes the
     * dialog, the ad and the player.
     */
    @Override
    public void onDestroy() {
        timer.cancel();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (Adbanner != null) {
            Adbanner.destroy();
        }
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }
}
