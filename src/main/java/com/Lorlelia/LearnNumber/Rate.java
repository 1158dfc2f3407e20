/*
 * Shows a five-star rating screen that ignores star taps, the confirm button and the back key for
 * its first half second, then lets the user pick one to five stars and confirm. Star records the
 * choice in star_num and redraws the row. Ok reads star_num, saves a rated flag in preferences,
 * and then either opens the store listing for five stars or closes for fewer. The timer callback
 * must run before Star or Ok, because it both finds the star views and sets clickable.
 */
package com.Lorlelia.LearnNumber;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Rate extends AppCompatActivity {
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Number of stars chosen. It stays 0 until Star is first tapped, and Ok treats 0 as no rating
     * given.
     */
    private int star_num=0;
    /**
     * Set only by TimerFinshed. Until then Star, Ok and the back key do nothing, and the img
     * fields are still null.
     */
    private boolean clickable=false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        // A 500 ms countdown with a 1 ms interval whose ticks do nothing, so only onFinish matters
        // and the timer acts as a one-shot delay.
        CountDownTimer timer=new CountDownTimer(500,1) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                TimerFinshed();
            }
        };
        timer.start();

    }
    void TimerFinshed(){

        img1 = findViewById(R.id.star_1);
        img2 = findViewById(R.id.star_2);
        img3 = findViewById(R.id.star_3);
        img4 = findViewById(R.id.star_4);
        img5 = findViewById(R.id.star_5);
        clickable=true;

    }
    public void Ok(View view) {
        if (clickable){
            if (star_num==5){
                sharedPreferences = getSharedPreferences("Rate", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putBoolean("rate", true);//Saving boolean - true/false
                // commit writes synchronously, so the flag is stored before the activity leaves.
                editor.commit();
                try {
                    // Opens the store app by this package's name. If no activity handles the
                    // market scheme, the ActivityNotFoundException falls through to the web link
                    // below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                    finish();
                } catch (ActivityNotFoundException e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.countingapp")));
                        finish();
                    } catch (ActivityNotFoundException e1) {
                        // If neither link can be opened the screen still closes, and the saved
                        // flag stays.
                        finish();
                    }
                }

            }else if (star_num==0){
                // No star picked yet, so the screen stays open for a choice.
                Toast.makeText(this,"يرجى ادخال تقييم",Toast.LENGTH_SHORT).show();
            }else {

                // One to four stars saves the same flag but opens no store link.
                sharedPreferences = getSharedPreferences("Rate", Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putBoolean("rate", true);//Saving boolean - true/false
                editor.commit();

                Toast.makeText(this,"شكرا على تقييمك",Toast.LENGTH_SHORT).show();
                finish();

            }

        }
    }

    public void Star(View view) {
        if (clickable){
            // Each branch fills the tapped star and every star before it with star1 and resets the
            // rest to star. For example, star_3 fills img1 to img3, clears img4 and img5, and sets
            // star_num to 3. Any other view id changes nothing.
            int id = view.getId();
            if (id == R.id.star_1) {
                img1.setImageResource(R.drawable.star1);
                img2.setImageResource(R.drawable.star);
                img3.setImageResource(R.drawable.star);
                img4.setImageResource(R.drawable.star);
                img5.setImageResource(R.drawable.star);
                star_num=1;
            } else if (id == R.id.star_2) {
                img1.setImageResource(R.drawable.star1);
                img2.setImageResource(R.drawable.star1);
                img3.setImageResource(R.drawable.star);
                img4.setImageResource(R.drawable.star);
                img5.setImageResource(R.drawable.star);
                star_num=2;
            } else if (id == R.id.star_3) {
                img1.setImageResource(R.drawable.star1);
                img2.setImageResource(R.drawable.star1);
                img3.setImageResource(R.drawable.star1);
                img4.setImageResource(R.drawable.star);
                img5.setImageResource(R.drawable.star);
                star_num=3;
            } else if (id == R.id.star_4) {
                img1.setImageResource(R.drawable.star1);
                img2.setImageResource(R.drawable.star1);
                img3.setImageResource(R.drawable.star1);
                img4.setImageResource(R.drawable.star1);
                img5.setImageResource(R.drawable.star);
                star_num=4;
            } else if (id == R.id.star_5) {
                img1.setImageResource(R.drawable.star1);
                img2.setImageResource(R.drawable.star1);
                img3.setImageResource(R.drawable.star1);
                img4.setImageResource(R.drawable.star1);
                img5.setImageResource(R.drawable.star1);
                star_num=5;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing during the opening delay and afterwards just closes the screen.
        if (clickable) {
            finish();
        }
    }
}
