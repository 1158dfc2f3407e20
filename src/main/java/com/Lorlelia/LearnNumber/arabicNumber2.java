/*
 * A counting screen with ten number buttons: tapping one plays that number's clip, then counts up
 * to it by revealing count images one by one, each with its own clip. After a one-second delay
 * onTimerFinshed opens the clicable gate, and a later delay loads the banner. The count runs as a
 * chain of MediaPlayer completion callbacks. PlaySound1 plays the chosen number and hands off to
 * Numanimation, which shows image num, plays clip num and calls itself on each completion until
 * num reaches poscnt.
 */
package com.Lorlelia.LearnNumber;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;

public class arabicNumber2 extends AppCompatActivity {
    Animation animation;
    Animation effectAnimation;
    private ImageView count_image;
    private MediaPlayer mediaPlayer;

    private ImageView btn1;
    private ImageView btn2;
    private AdView Adbanner;
    private ImageView btn3;
    private ImageView btn4;
    private ImageView btn5;
    private ImageView btn6;
    private ImageView btn7;
    private ImageView btn8;
    private ImageView btn9;
    private ImageView btn10;
    Animation countAnimation;
    /**
     * Index of the count image and clip in the current sequence, reset to 0 whenever a new count
     * starts.
     */
    private int num = 0;
    private boolean Clickable=false;
    private CountDownTimer timer;
    /**
     * Checked only by arabic2. It becomes true once the opening delay ends.
     */
    private boolean clicable=false;
    /**
     * Ten count image views, revealed in order from 0 to poscnt - 1 during a count.
     */
    private final int[]count_id={R.id.num1,R.id.num2,R.id.num3,R.id.num4,R.id.num5,R.id.num6,R.id.num7,R.id.num8,R.id.num9,R.id.num10};
int[]sound={R.raw.n1,R.raw.n2,R.raw.n3,R.raw.n4,R.raw.n5,R.raw.n6,R.raw.n7,R.raw.n8,R.raw.n9,R.raw.n10,R.raw.n11,R.raw.n12,R.raw.n13,R.raw.n14,R.raw.n15,R.raw.n16,R.raw.n17,R.raw.n18,R.raw.n19,R.raw.n20};
/**
 * Target count from 1 to 10, set by Number. It starts at 1 and keeps its last value if Number gets
 * an unrecognised view.
 */
int poscnt =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arabic_number2);
        // num is 0 here, so count_image starts as the first count view, which onTimerFinshed makes
        // visible.
        count_image=findViewById(count_id[num]);
        btn1=findViewById(R.id.button1);
        btn2=findViewById(R.id.button2);
        btn3=findViewById(R.id.button3);
        btn4=findViewById(R.id.button4);
        btn5=findViewById(R.id.button5);
        btn6=findViewById(R.id.button6);
        btn7=findViewById(R.id.button7);
        btn8=findViewById(R.id.button8);
        btn9=findViewById(R.id.button9);
        btn10=findViewById(R.id.button10);
        CreateTimer();
    }
    private void CreateTimer(){
        clicable=false;
        if (timer!=null)
            timer.cancel();
        timer=new CountDownTimer(1000,1) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                onTimerFinshed();
            }
        };
        timer.start();
    }
    /**
     * Runs 1 s after start: plays clip n1, loads the ten button images, and starts countAnimation on
     * the first count image. The banner is loaded 1 s later.
     */
    private void onTimerFinshed(){
        mediaPlayer=MediaPlayer.create(arabicNumber2.this,sound[0]);
        mediaPlayer.start();
        Picasso.get().load(R.drawable.back10s).into((ImageView)findViewById(R.id.main_background));
        Picasso.get().load(R.drawable.ad1).into(btn1);
        Picasso.get().load(R.drawable.ad2).into(btn2);
        Picasso.get().load(R.drawable.ad3).into(btn3);
        Picasso.get().load(R.drawable.ad4).into(btn4);
        Picasso.get().load(R.drawable.ad5).into(btn5);
        Picasso.get().load(R.drawable.ad6).into(btn6);
        Picasso.get().load(R.drawable.ad7).into(btn7);
        Picasso.get().load(R.drawable.ad8).into(btn8);
        Picasso.get().load(R.drawable.ad9).into(btn9);
        Picasso.get().load(R.drawable.ad10).into(btn10);
        clicable=true;
        animation=AnimationUtils.loadAnimation(this,R.anim.nnnnnn);
        effectAnimation=AnimationUtils.loadAnimation(this,R.anim.www);
        // countAnimation is the animation each count image runs while its clip plays.
        countAnimation=AnimationUtils.loadAnimation(this,R.anim.aaa);
        count_image.setVisibility(View.VISIBLE);
        count_image.startAnimation(countAnimation);

        timer=new CountDownTimer(1000,1) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                AdBanner();
            }
        };
        timer.start();
    }
    public void Number(View view) {

            // Maps button1 to button10 onto poscnt 1 to 10, so for example button3 gives poscnt =
            // 3.
            int p = view.getId();

            // Clears the previous count so each tap restarts the count from the first image.
            NumberInvisible();
            num=0;
            if (p==R.id.button1) {
                poscnt = 1;
            }
            else if (p ==R.id.button2) {
                poscnt = 2;
            }
            else if (p ==R.id.button3) {
                poscnt = 3;
            }
            else if (p ==R.id.button4) {
                poscnt = 4;
            }
            else if (p ==R.id.button5) {
                poscnt = 5;
            }
            else if (p ==R.id.button6) {
                poscnt = 6;
            }
            else if (p ==R.id.button7) {
                poscnt = 7;
            }
            else if (p ==R.id.button8) {
                poscnt = 8;
            }
            else if (p ==R.id.button9) {
                poscnt = 9;
            }
            else if (p ==R.id.button10) {
                poscnt = 10;
            }
        PlaySound1();

    }
/**
 * Closes the screen only after the opening delay, first stopping and releasing any clip.
 */
public void arabic2(View view) {
        if (clicable){
            if (mediaPlayer!=null){
                if (mediaPlayer.isPlaying()||mediaPlayer.isLooping()){
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer=null;
            }
        finish();
    }
}

    @Override
    public void onBackPressed() {

        if (mediaPlayer!=null){
            if (mediaPlayer.isPlaying()||mediaPlayer.isLooping()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        finish();
    }

    /**
     * Releases the previous player before creating the next, so a new tap cuts off the clip that
     * was playing. If create fails, the NullPointerException closes the activity and the returned
     * player is null.
     */
    public MediaPlayer PlaySound(int sound_num) {
        if (mediaPlayer!=null){
           mediaPlayer.release();
        }
        try {
            mediaPlayer=MediaPlayer.create(this,sound[sound_num]);
            mediaPlayer.start();
        }catch (NullPointerException e){
            finish();
        }catch (IllegalStateException e){ }
        return mediaPlayer;
    }
    public void Numanimation() {
        // Looks up the view again because num changes on each step of the chain.
        count_image = findViewById(count_id[num]);
        count_image.setVisibility(View.VISIBLE);
        count_image.startAnimation(countAnimation);
        // If PlaySound returned null, setting the listener throws NullPointerException and the
        // screen closes.
        try {
            mediaPlayer=PlaySound(num);
            // The chain advances only on completion. For poscnt = 3 this runs with num 0, 1 and 2,
            // playing n1, n2 and n3. After the third clip num becomes 3, which is not below
            // poscnt, so the chain stops and sets Clickable.
            mediaPlayer.setOnCompletionListener(mp -> {
                count_image.clearAnimation();
                num++;
                if (num < poscnt) {
                    Numanimation();
                } else {
                    Clickable = true;
                }
            });
        }catch (NullPointerException e){
            finish();
        }catch (IllegalStateException e){ }

    }


    public void NumberInvisible() {
        // Hides each of the ten count views by index, so the indices must stay within count_id's
        // ten entries.
        findViewById(count_id[0]).setVisibility(View.INVISIBLE);
        findViewById(count_id[1]).setVisibility(View.INVISIBLE);
        findViewById(count_id[2]).setVisibility(View.INVISIBLE);
        findViewById(count_id[3]).setVisibility(View.INVISIBLE);
        findViewById(count_id[4]).setVisibility(View.INVISIBLE);
        findViewById(count_id[5]).setVisibility(View.INVISIBLE);
        findViewById(count_id[6]).setVisibility(View.INVISIBLE);
        findViewById(count_id[7]).setVisibility(View.INVISIBLE);
        findViewById(count_id[8]).setVisibility(View.INVISIBLE);
        findViewById(count_id[9]).setVisibility(View.INVISIBLE);
    }
    void PlaySound1() {
        num=0;
        // Covers the case where count_image has not been set, before its animation is cleared.
        if (count_image==null){
            count_image=findViewById(count_id[0]);
        }
        count_image.clearAnimation();
        NumberInvisible();
        try {
            // Plays the target number's clip first: poscnt = 3 plays sound[2], clip n3, and its
            // completion starts Numanimation at num 0.
            mediaPlayer=PlaySound(poscnt-1);
            mediaPlayer.setOnCompletionListener(mp -> Numanimation());
        }catch (NullPointerException e){
            finish();
        }catch (IllegalStateException e){ }

    }

    public void AdBanner() {
        Adbanner=findViewById(R.id.adView);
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
        if (Adbanner!=null)
            Adbanner.pause();
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        // finish here closes the screen whenever it is paused, so coming back means starting
        // afresh with the opening delay.
        finish();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Adbanner!=null)
            Adbanner.resume();
    }

    @Override
    public void onDestroy() {

        // timer is set in onCreate through CreateTimer, so it is not null here. Cancelling it
        // stops any pending delay, such as the banner load.
        timer.cancel();
        if (Adbanner!=null)
            Adbanner.destroy();
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        super.onDestroy();
    }


}
