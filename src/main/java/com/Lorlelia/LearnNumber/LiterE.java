/*
 * Shows 26 picture-and-sound items one at a time. The user steps through them with forward and
 * back buttons and can replay the current one by tapping the picture. After onCreate, a one-second
 * timer builds the screen, plays the first sound and enables input, and a second one-second timer
 * then loads a banner ad. The index n is shared by every handler and picks the same slot in liter
 * and in sound, so both arrays must keep the same length. Each new sound releases the previous
 * MediaPlayer first, and pausing the screen frees the player and finishes the activity.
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

public class LiterE extends AppCompatActivity {

    private AdView Adbanner;
            ImageView numbers;
    private CountDownTimer timer;
    private ImageView btn_1,btn_2;
    private MediaPlayer mediaPlayer;

    /**
     * Image for each slot. Slot i pairs with sound[i], and next wraps after index 25, so this must
     * hold exactly 26 entries.
     */
    int[] liter = {R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7,
    R.drawable.s8, R.drawable.s9, R.drawable.s10, R.drawable.s11, R.drawable.s12, R.drawable.s13, R.drawable.s14, R.drawable.s15, R.drawable.s16,
    R.drawable.s17, R.drawable.s18, R.drawable.s19, R.drawable.s20, R.drawable.s21, R.drawable.s22, R.drawable.s23, R.drawable.s24, R.drawable.s25, R.drawable.s26};

    /**
     * Current slot, kept within 0..25 by next and back.
     */
    int n=0;

    int[] sound = {R.raw.le1, R.raw.le2, R.raw.le3, R.raw.le4, R.raw.le5, R.raw.le6, R.raw.le7, R.raw.le8, R.raw.le9, R.raw.le10, R.raw.le11, R.raw.le12,
            R.raw.le13, R.raw.le14, R.raw.le15, R.raw.le16, R.raw.le17, R.raw.le18, R.raw.le19, R.raw.le20, R.raw.le21, R.raw.le22, R.raw.le23,
            R.raw.le24, R.raw.le25, R.raw.le26};

    /**
     * Stays false until the delayed setup finishes, so taps made before the images and sound are
     * ready are ignored.
     */
    private boolean clicable = false;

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
        // Blocks input while the delay runs, and cancelling any earlier timer keeps two setup
        // passes from overlapping.
        clicable=false;
        if (timer!=null) {
            timer.cancel();
        }

        timer = new CountDownTimer(1000,1) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                onTimerFinshed();
            }
        };
        timer.start();
    }

    private void onTimerFinshed() {

        // Plays the sound for the current slot, which is 0 on the first pass.
        PlaySound(this,n);

        Picasso.get().load(R.drawable.back28w).into((ImageView) findViewById(R.id.main_background));
        Picasso.get().load(liter[n]).into((ImageView) findViewById(R.id.imageView));
        Picasso.get().load(R.drawable.btn_arrow).into(btn_1);
        Picasso.get().load(R.drawable.btn_arrow1).into(btn_2);
        Picasso.get().load(liter[n]).into(numbers);
        clicable=true;
        // A second one-second delay holds the banner request back until the screen is populated.
        timer = new CountDownTimer(1000,1) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                AdBanner();
            }
        };
        timer.start();

    }

    public void img(View view) {
        if (clicable) {
            try {
                PlaySound(this, n);
            }catch (NullPointerException e){
                finish();
            }catch (IllegalStateException e){
            }
        }
    }

    public void next(View view) {
        if (clicable) {
            // Worked case: from n = 25 a tap makes n = 26, which is past the last slot, so it
            // wraps to 0 and slot 0 plays again.
            n++;
        if(n>25) {
            n=0;
            PlaySound(this,n);
            Picasso.get().load(liter[n]).into(numbers);
        }else {
            PlaySound(this,n);
            Picasso.get().load(liter[n]).into(numbers);
        }}

    }

    public void back(View view) {
        if (clicable) {
            // There is no wrap backwards: at slot 0, n stays 0 and the first item is replayed.
            if (n > 0) {
                n = n - 1;
                PlaySound(this, n);
                Picasso.get().load(liter[n]).into(numbers);
            } else {
                PlaySound(this, n);
                Picasso.get().load(liter[n]).into(numbers);
            }
        }
    }
    public MediaPlayer PlaySound(Context context, int sound_num) {

        // Releasing the previous player first means only one sound plays at a time, and quick
        // repeated taps don't pile up players.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        try {
            // MediaPlayer.create returns null when the resource can't be prepared, so start then
            // throws NullPointerException and the activity closes.
            mediaPlayer = MediaPlayer.create(context, sound[sound_num]);
            mediaPlayer.start();
        }catch (NullPointerException e){
            finish();
        }catch (IllegalStateException e){
        }

        return mediaPlayer;
    }
    public void mmmm(View view) {
        onBackPressed();
    }
    @Override
    public void onBackPressed() {

        // Stops and frees the player before closing so the sound doesn't keep playing after the
        // screen is gone.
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
     * Builds and sends a fresh banner request each time it is called. The listener only passes
     * load failures on to the default handling.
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

        if (Adbanner!=null){
        Adbanner.pause();
        }

        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
            }

        // Any pause ends the activity after the banner is paused and the audio is freed, so the
        // screen is never resumed later.
        finish();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Adbanner!=null) {
        Adbanner.resume();
        }
    }

    @Override
    public void onDestroy() {

        timer.cancel();
        if (Adbanner!=null){
            Adbanner.destroy();
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer=null;
        }
        super.onDestroy();
    }


}
