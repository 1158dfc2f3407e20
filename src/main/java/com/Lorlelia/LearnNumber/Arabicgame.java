/*
 * Runs a number-matching quiz. After a short timer, each round shows one picture in img_0 and four
 * candidates in img_1 to img_4, plays a spoken prompt and judges the tapped candidate. makeTest
 * picks four distinct numbers from 1 to 19 and a correct slot, Chickclicked compares the tap with
 * that slot, and PlaySound plays the feedback. A correct tap sets itsTrue, and the next sound to
 * finish clears it and starts a new round. A second timer loads the banner ad, and the lifecycle
 * methods release the player and cancel the pending timer.
 */
package com.Lorlelia.LearnNumber;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.Random;

public class Arabicgame extends AppCompatActivity {
    private AdView Adbanner;
    ImageView img_0, img_1, img_2, img_3, img_4;
    /**
     * Pool for drawing numbers, refilled with 0 to 18 at the start of each makeTest and shrunk by
     * each draw.
     */
    ArrayList<Integer> arrayList;

    /**
     * Slot of the correct candidate, 1 to 4 once makeTest has run; the starting 0 matches no slot,
     * so an earlier tap plays the wrong sound.
     */
    int truth = 0;
    MediaPlayer mediaPlayer;
    private boolean clicable = false;
    /**
     * Set by a correct tap and cleared when a sound completes or the screen resumes; each clearing
     * is paired with starting the next round.
     */
    private boolean itsTrue = false;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arabicgame);

        // Waits 500 ms before the views are looked up and the first round starts; onTick is empty.
        timer = new CountDownTimer(500, 1) {
            @Override
            public void onFinish() {
                TimerFinshed(); // When timer is finished
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    /**
     * The views must be found before makeTest, which sets their images; the banner then loads 2000
     * ms after the first round.
     */
    void TimerFinshed() {

        img_0 = findViewById(R.id.img_0);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
        img_4 = findViewById(R.id.img_4);
        clicable = true;
        makeTest();

        // Replaces the finished first timer in the field, so onDestroy cancels this one if it is
        // still pending.
        timer = new CountDownTimer(2000, 1) {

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
     * Returns 0 to bound-1. bound must be positive or nextInt throws; makeTest passes 19, 18, 17 and
     * 16.
     */
    int Randrom(int bound) {
        return new Random().nextInt(bound);
    }

    int Randrom1() {
        return new Random().nextInt(4);
    }

    /**
     * Builds a drawable name such as "a7" and looks its id up by name; Resources.getIdentifier
     * returns 0 when no drawable has that name.
     */
    int id(String prefix, int number) {
        return getResources().getIdentifier(prefix + number, "drawable", getPackageName());
    }

    public void Clicked(View view) {
        Chickclicked(view.getId());
    }

    void makeTest() {
        arrayList = null;
        arrayList = new ArrayList<Integer>();
        fillData();
        int data[] = new int[4];
        // Each drawn index is removed before the next draw, which keeps the four numbers distinct:
        // q = 5 gives data1 = 6, removal leaves 18 entries without 5, and the next draw uses a
        // bound of 18.
        int q = Randrom(arrayList.size());
        int data1 = arrayList.get(q) + 1;
        data[0] = data1;
        arrayList.remove(q);
        int q2 = Randrom(arrayList.size());
        int data2 = arrayList.get(q2) + 1;
        data[1] = data2;
        arrayList.remove(q2);
        int q3 = Randrom(arrayList.size());
        int data3 = arrayList.get(q3) + 1;
        data[2] = data3;
        arrayList.remove(q3);
        int q4 = Randrom(arrayList.size());
        int data4 = arrayList.get(q4) + 1;
        data[3] = data4;
        arrayList.remove(q4);
        // Correct slot from 1 to 4; img_0 below shows the number stored in that slot.
        truth = Randrom1() + 1;
        try {
            // itsTrue is false whenever makeTest runs, so the prompt's completion does not start
            // another round.
            PlaySound(R.raw.how);
        }
        catch (NullPointerException ex)
        {
            finish();
        }
        catch (java.lang.IllegalStateException ee)
        {
            //... player failed
        }

        Log.d("true", String.valueOf(truth - 1));
        Log.d("data1", String.valueOf(data1));
        Log.d("data2", String.valueOf(data2));
        Log.d("data3", String.valueOf(data3));
        Log.d("data4", String.valueOf(data4));

        // Slot k shows data[k-1]: with truth = 3 and data = {6, 12, 2, 19}, img_0 gets "p2" and
        // the matching "a2" goes to img_3.
        img_0.setImageResource(id("p", data[truth - 1]));
        img_1.setImageResource(id("a", data1));
        img_2.setImageResource(id("a", data2));
        img_3.setImageResource(id("a", data3));
        img_4.setImageResource(id("a", data4));
    }

    /**
     * img_k counts as correct only when truth equals k. A correct tap sets itsTrue before the
     * praise sound starts, so that sound's completion opens the next round. A wrong tap only plays
     * wrong4, and the round stays open. Ids other than img_1 to img_4 are ignored.
     */
    void Chickclicked(int viewId) {

        if (viewId == R.id.img_1) {
            if (truth == 1) {
                itsTrue = true;
                try {
                    PlaySound(R.raw.ex);
                }
                catch (NullPointerException ex)
                {
                    finish();

                }
                catch (java.lang.IllegalStateException ee)
                {
                    //... player failed
                }
            }
            else
            {

                try {
                    PlaySound(R.raw.wrong4);
                }
                catch (NullPointerException ex){
                    finish();  }
                catch (java.lang.IllegalStateException ee){}
            }
        }

        else if (viewId == R.id.img_2) {
            if (truth == 2) {
                itsTrue = true;
                try {
                    PlaySound(R.raw.ex);
                }
                catch (NullPointerException ex){
                    finish();  }
                catch (java.lang.IllegalStateException ee){}
            } else {
                try {
                    PlaySound(R.raw.wrong4);
                }
                catch (NullPointerException ex)
                {
                    finish();
                }
                catch (java.lang.IllegalStateException ee)
                {
                    //... player failed
                }
            }
        }
        else if (viewId == R.id.img_3) {
            if (truth == 3) {
                itsTrue = true;
                try {
                    PlaySound(R.raw.ex);
                }
                catch (NullPointerException ex){
                    finish();  }
                catch (java.lang.IllegalStateException ee){}
            } else {

                try {
                    PlaySound(R.raw.wrong4);
                }
                catch (NullPointerException ex){
                    finish();  }
                catch (java.lang.IllegalStateException ee){}
            }
        }
        else if (viewId == R.id.img_4) {
            if (truth == 4) {
                itsTrue = true;
                try {
                    PlaySound(R.raw.ex);
                }
                catch (NullPointerException ex){
                    finish();  }
                catch (java.lang.IllegalStateException ee){}
            } else {
                try {
                    PlaySound(R.raw.wrong4);
                }
                catch (NullPointerException ex){
                    finish();  }
                catch (java.lang.IllegalStateException ee){}
            }
        }
    }

    /**
     * Releases the current player before creating the next, so one sound plays at a time. Each new
     * player gets the same listener, so while itsTrue is set, whichever sound finishes next starts
     * the round. This includes wrong4 after it cut off the praise sound. A null from create makes
     * setOnCompletionListener throw, and the screen closes.
     */
    public MediaPlayer PlaySound(int sound) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying() || mediaPlayer.isLooping()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = MediaPlayer.create(this, sound);
            mediaPlayer.setOnCompletionListener(mediaPlayer -> {
                if (itsTrue) {
                    itsTrue = false;
                    makeTest();
                }
            });
            mediaPlayer.start();

        }
        catch (NullPointerException ex){
           finish();  }
        catch (java.lang.IllegalStateException ee){}
        return mediaPlayer;
    }

    @Override
    protected void onPause() {
        // Releasing here also drops any pending completion, which onResume makes up for.
        RealesSound();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pause that cut the praise sound off also stopped its completion: the round moves on now.
        if (itsTrue) {
            itsTrue = false;
            makeTest();
        }
    }

    public void RealesSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Adds 0 to 18; makeTest adds 1 to each drawn value, giving numbers 1 to 19.
     */
    void fillData() {
        for (int i = 0; i < 19; i++) {
            arrayList.add(i);
        }
    }

    /**
     * The player is released only once clicable is set, but the screen closes in either case.
     */
    public void back(View view) {

        if (clicable)
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying() || mediaPlayer.isLooping()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        finish();

    }

    @Override
    public void onBackPressed() {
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
     * Looks the banner up on first use and reuses it after that; the listener, attached after
     * loadAd, only passes load failures to the default handler.
     */
    public void AdBanner() {
        if (Adbanner == null) {
            Adbanner = findViewById(R.id.adView);
        }

// Create an ad request
        AdRequest adRequest = new AdRequest.Builder()
                .build();

// Start loading the ad in the background

        Adbanner.loadAd(adRequest);

        Adbanner.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

        });
    }

    @Override
    protected void onDestroy() {

        // A timer still pending would start a round or load the banner on the closed screen.
        timer.cancel();
        RealesSound();
        super.onDestroy();
        if (Adbanner != null) {
            Adbanner.destroy();
        }
    }

}
