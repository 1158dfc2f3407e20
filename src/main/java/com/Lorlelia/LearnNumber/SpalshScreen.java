/*
 * Starts the Mobile Ads SDK with child-directed treatment tagged, then waits four seconds before
 * revealing the start button and logo. Tapping start opens MainActivity in a fresh task.
 */
package com.Lorlelia.LearnNumber;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.squareup.picasso.Picasso;

public class SpalshScreen extends AppCompatActivity {
    private Button start;
    private ImageView logo;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalsh_screen);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Update the RequestConfiguration.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .build());
        start=findViewById(R.id.start);
        logo=findViewById(R.id.logo);
        // The timer below makes this button VISIBLE. Its listener is attached now so it works as
        // soon as that happens.
        start.setOnClickListener(v -> {
            Intent intent=new Intent(SpalshScreen.this,MainActivity.class);
            // NEW_TASK with CLEAR_TASK removes this splash from the back stack, so back from
            // MainActivity does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        if (timer!=null)
            timer.cancel();
        // A 4000 ms one-shot delay whose 1 ms ticks do nothing.
        timer=new CountDownTimer(4000,1) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                start.setVisibility(View.VISIBLE);
                logo.setVisibility(View.VISIBLE);
                // Picasso loads the launcher drawable into the logo once it has been made visible.
                Picasso.get().load(R.drawable.ic_launcher).into(logo);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
