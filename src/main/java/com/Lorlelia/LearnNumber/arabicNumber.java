/*
 * Shows twenty numbers one at a time, each with its image and clip, stepping forward or back
 * through index n. A one-second delay after creation shows the first number and opens the clicable
 * gate, and a second delay loads the banner ad. Every step goes through PlaySound, which releases
 * the previous MediaPlayer before creating the next. onPause, onBackPressed and onDestroy release
 * the player too.
 */
package com.Lorlelia.LearnNumber;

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

public class arabicNumber extends AppCompatActivity {
    private MediaPlayer mediaPlayer;
    /**
     * imageIds and sound are both indexed by n, so they must keep the same length and order.
     */
    int[]imageIds={R.drawable.a1,R.drawable.a2,R.drawable.a3,R.drawable.a4,R.drawable.a5,R.drawable.a6,R.drawable.a7,R.drawable.a8,R.drawable.a9,R.drawable.a10,R.drawable.a11,R.drawable.a12,R.drawable.a13,R.drawable.a14,R.drawable.a15,R.drawable.a16,R.drawable.a17,R.drawable.a18,R.drawable.a19,R.drawable.a20};
    ImageView numbers;
    /**
     * Current index into imageIds and sound, kept within 0 to 19 by back and next.
     */
    int n=0;
    private ImageView btn_1;
    private ImageView btn_2;
    private AdView Adbanner;
    /**
     * Stays false until the first delay ends, so taps on the buttons and the image are ignored
     * while the screen loads.
     */
    private boolean clicable=false;
    private CountDownTimer timer;
    int[]sound={R.raw.n1,R.raw.n2,R.raw.n3,R.raw.n4,R.raw.n5,R.raw.n6,R.raw.n7,R.raw.n8,R.raw.n9,R.raw.n10,R.raw.n11,R.raw.n12,R.raw.n13,R.raw.n14,R.raw.n15,R.raw.n16,R.raw.n17,R.raw.n18,R.raw.n19,R.raw.n20};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arabic_number);
        numbers=findViewById(R.id.imageView);
        btn_1=findViewById(R.id.button4);
        btn_2=findViewById(R.id.button3);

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
    private void onTimerFinshed(){
        PlaySound(n);
        Picasso.get().load(R.drawable.back28w).into((ImageView)findViewById(R.id.main_background));
        // On first run n is 0, so image a1 and clip n1 appear together.
        Picasso.get().load(imageIds[n]).into((ImageView)findViewById(R.id.imageView));
        Picasso.get().load(R.drawable.btn_arrow).into(btn_1);
        Picasso.get().load(R.drawable.btn_arrow1).into(btn_2);
        Picasso.get().load(imageIds[n]).into(numbers);
        clicable=true;
        // Reuses the timer field for a second 1000 ms delay, so the cancel in onDestroy also stops
        // the banner load if it is still pending.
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
    public void img(View view){
        if (clicable){
            try {
                PlaySound(n);
            }catch (NullPointerException e){
               finish();
            }catch (IllegalStateException e){ }
        }
    }
    public void back(View view) {
        if (clicable){
            // Steps forward with wraparound: at n = 19 this gives 20, which resets to 0, so a1 and
            // n1 play again.
            n++;
            if (n>19) {n=0;}
            PlaySound(n);
            Picasso.get().load(imageIds[n]).into(numbers);
        }
    }
    public void next(View view) {

            if (clicable){
                // Steps back but stops at 0, where the tap returns without replaying the sound.
                if (n>0)
                    n--;
                else
                    return;
                PlaySound(n);
                Picasso.get().load(imageIds[n]).into(numbers);
            }
    }
    public MediaPlayer PlaySound(int sound_num) {
        // Releasing first keeps only one player referenced when taps come quickly.
        if (mediaPlayer!=null){
           mediaPlayer.release();
        }
        try {
            // MediaPlayer.create returns null on failure, so start then throws
            // NullPointerException and the activity closes. An IllegalStateException is ignored,
            // and whatever player was created is returned.
            mediaPlayer=MediaPlayer.create(this,sound[sound_num]);
            mediaPlayer.start();
        }catch (NullPointerException e){
            finish();
        }catch (IllegalStateException e){ }
        return mediaPlayer;
    }
    public void mmmm(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        if (mediaPlayer!=null){
            // Stops any playing clip before release, so back ends the sound at once.
            if (mediaPlayer.isPlaying()||mediaPlayer.isLooping()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer=null;
        }
       finish();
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
        // Pauses the banner if it has been loaded, and releases the player so no sound continues
        // while the screen is hidden.
        if (Adbanner!=null)
            Adbanner.pause();
    if (mediaPlayer!=null){
        mediaPlayer.release();
        mediaPlayer=null;
    }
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

        // timer is set in onCreate through CreateTimer, so it is not null here.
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
