/*
 * Runs the same matching quiz as Arabicgame with "e" candidate drawables, the how2 prompt and the
 * amazing praise sound. After 500 ms the views are looked up and makeTest draws four distinct
 * numbers from 1 to 19 and a correct slot from 1 to 4. Chickclicked checks the tapped candidate,
 * and a correct tap sets itsTrue so the next sound to complete starts a new round. The banner
 * loads 2000 ms after the first round, and any pause releases the player and closes the screen.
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

import java.util.ArrayList;
import java.util.Random;

public class Englishgame extends AppCompatActivity {
    private AdView Adbanner;
    ImageView img_0, img_1, img_2, img_3, img_4;
    /**
     * Refilled with 0 to 18 by each makeTest and shrunk by each draw.
     */
    ArrayList<Integer> arrayList;

    /**
     * Correct slot, 1 to 4 after the first round; the starting 0 matches no slot.
     */
    int truth = 0;
    MediaPlayer mediaPlayer;
    private boolean clicable = false;
    /**
     * Set by a correct tap; the next completed sound clears it and starts a new round.
     */
    private boolean itsTrue = false;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_englishgame);
        // Found here, so onDestroy destroys the banner even if AdBanner never ran.
        Adbanner = findViewById(R.id.adView);
        // Delays view lookup and the first round by 500 ms; onTick is empty.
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
     * The views must be found before makeTest sets their images.
     */
    void TimerFinshed() {

        img_0 = findViewById(R.id.img_0);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        img_3 = findViewById(R.id.img_3);
        img_4 = findViewById(R.id.img_4);
        clicable = true;
        makeTest();

        // Replaces the finished timer in the field so onDestroy cancels this one while it is
        // pending.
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
     * Returns 0 to bound-1. bound must be positive; makeTest passes 19, 18, 17 and 16.
     */
    int Randrom(int bound) {
        return new Random().nextInt(bound);
    }

    int Randrom1() {
        return new Random().nextInt(4);
    }

    /**
     * Looks up a drawable by a name such as "e12"; Resources.getIdentifier returns 0 if no
     * drawable has that name.
     */
    int id(String prefix, int number) {
        return getResources().getIdentifier(prefix + number, "drawable", getPackageName());
    }

    public void Clicked(View view) {
        Chickclicked(view.getId());
    }

    /**
     * Builds one round: four distinct numbers, a correct slot, the five images, then the prompt.
     */
    void makeTest() {
        arrayList = null;
        arrayList = new ArrayList<Integer>();
        fillData();
        int data[] = new int[4];
        // Drawing and then removing keeps the numbers distinct: q = 0 gives data1 = 1, the list
        // drops to 18 entries without 0, and q2 is drawn below 18.
        int q = Randrom(arrayList.size());
        // The chained assignment stores the number in data, for img_0, and in the local used for
        // img_1.
        int data1 = data[0] = arrayList.get(q) + 1;
        arrayList.remove(q);
        int q2 = Randrom(arrayList.size());
        int data2 = data[1] = arrayList.get(q2) + 1;
        arrayList.remove(q2);
        int q3 = Randrom(arrayList.size());
        int data3 = data[2] = arrayList.get(q3) + 1;
        arrayList.remove(q3);
        int q4 = Randrom(arrayList.size());
        int data4 = data[3] = arrayList.get(q4) + 1;
        arrayList.remove(q4);
        truth = Randrom1() + 1;
        // Images are set before the prompt starts, and slot k shows data[k-1]: truth = 2 with
        // data2 = 9 puts "p9" in img_0 and "e9" in img_2.
        img_0.setImageResource(id("p", data[truth - 1]));
        img_1.setImageResource(id("e", data1));
        img_2.setImageResource(id("e", data2));
        img_3.setImageResource(id("e", data3));
        img_4.setImageResource(id("e", data4));
        try {
            // makeTest only runs with itsTrue false, so this prompt's completion does not start
            // another round.
            PlaySound(R.raw.how2);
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

    /**
     * img_k is correct only when truth equals k. itsTrue is set before the praise sound so its
     * completion opens the next round. A wrong tap plays wrong4 and leaves the round open. Other
     * ids are ignored.
     */
    void Chickclicked(int viewId) {


        if (viewId == R.id.img_1) {
            if (truth == 1) {
                itsTrue = true;
                try {
                    PlaySound(R.raw.amazing);
                }
                catch (NullPointerException ex)
                {
                    finish();
                }
                catch (java.lang.IllegalStateException ee)
                {
                    //... player failed
                }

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
        else if (viewId == R.id.img_2) {
            if (truth == 2) {
                itsTrue = true;
                try {
                    PlaySound(R.raw.amazing);
                }
                catch (NullPointerException ex)
                {
                    finish();
                }
                catch (java.lang.IllegalStateException ee)
                {
                    //... player failed
                }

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
                    PlaySound(R.raw.amazing);
                }
                catch (NullPointerException ex)
                {
                    finish();
                }
                catch (java.lang.IllegalStateException ee)
                {
                    //... player failed
                }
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
        else if (viewId == R.id.img_4) {
            if (truth == 4) {
                itsTrue = true;
                try {
                    PlaySound(R.raw.amazing);
                }
                catch (NullPointerException ex)
                {
                    finish();
                }
                catch (java.lang.IllegalStateException ee)
                {
                    //... player failed
                }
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
    }

    /**
     * Releases any current player first, so one sound plays at a time. Every new player gets the
     * listener, so while itsTrue is set, the next sound to finish starts the round, even wrong4
     * after it cut off the praise sound. A null from create makes setOnCompletionListener throw,
     * which closes the screen.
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
        catch (NullPointerException ex)
        {
           finish();

        }
        catch (java.lang.IllegalStateException ee)
        {
            //... player failed
        }
        return mediaPlayer;
    }

    @Override
    protected void onPause() {

        RealesSound();
      // Any pause closes the screen, so a praise sound cut off here never leads to another round.
      finish();
        super.onPause();
    }

    /**
     * Clears the field after release so later calls see no player.
     */
    public void RealesSound() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    void fillData() {
        for (int i = 0; i < 19; i++) {
            arrayList.add(i);
        }
    }

    /**
     * The player is released only after clicable is set; the screen closes either way.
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

    public void AdBanner() {
        // Looks the view up again on each call; the listener is attached after loadAd and only
        // passes failures to the default handler.
        Adbanner = findViewById(R.id.adView);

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
