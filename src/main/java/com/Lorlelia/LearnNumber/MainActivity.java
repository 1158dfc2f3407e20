/*
 * Start screen with two animated image buttons, one opening the Arabic menu and the other the
 * English menu. onCreate starts a one-second delay, after which TimerFinshed loads the background
 * and button images and starts a spring animation on each button. The system back key is ignored,
 * and the on-screen back control asks for confirmation in a dialog before finishing the activity.
 */
package com.Lorlelia.LearnNumber;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class MainActivity extends AppCompatActivity {

    private boolean clickable = false;
    private CountDownTimer timer;
    ImageView arbic;
    ImageView english;
    Animation spr;
    Animation spr2;
    Animation cluod;
    MediaPlayer mp;
    private int rate = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        arbic = findViewById(R.id.button);
        english = findViewById(R.id.button2);

        CreateTimer();
    }

    private void CreateTimer() {

        // Delays the screen setup by one second
        clickable = false;
        // Cancelling any earlier timer keeps two setup passes from running.
        if (timer!=null)
            timer.cancel();
        timer = new CountDownTimer(1000,1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                TimerFinshed();
            }
        };
        timer.start();
    }

    void TimerFinshed() {
        clickable = true;

        Picasso.get().load(R.drawable.back25).into((ImageView) findViewById(R.id.main_background));

        Picasso.get().load(R.drawable.cluoda).into(arbic);
        Picasso.get().load(R.drawable.cluode).into(english);

        spr = AnimationUtils.loadAnimation(this, R.anim.spring);
        spr2 = AnimationUtils.loadAnimation(this, R.anim.spring2);
        cluod = AnimationUtils.loadAnimation(this, R.anim.mmm);

        // Each button gets its own animation resource, so the two can move differently.
        arbic.setAnimation(spr);
        arbic.startAnimation(spr);
        english.setAnimation(spr2);
        english.startAnimation(spr2);

        timer = new CountDownTimer(1000, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    public void arbic(View view) {
        // This activity stays on the back stack, so closing the menu returns here.
        startActivity(new Intent(MainActivity.this, Main2ActivityA.class));
    }

    public void english(View view) {
        startActivity(new Intent(MainActivity.this, Main3ActivityE.class));
    }

    public void mback(View view) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle("خروج");
        alertDialogBuilder.setMessage("هل تود الخروج من التطبيق؟");
        // Only the positive button finishes the activity; the negative one just dismisses the
        // dialog.
        alertDialogBuilder.setPositiveButton("yes", (arg0, arg1) -> finish());
        alertDialogBuilder.setNegativeButton("no", (arg0, arg1) -> { });
        if (mp != null ) {

            mp.release();
            mp=null;
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
                if (rate!=0) {
                    rate=0;
                    finish();

                }
    }
}
