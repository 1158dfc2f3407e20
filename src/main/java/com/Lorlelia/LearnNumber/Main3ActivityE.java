/*
 * Menu screen for the English activities. Six image buttons open the chosen screen, but only once
 * a stored rating flag is set; otherwise the Rate screen opens first. onCreate only sets the
 * layout and finds the ad card, and onResume decides between relaunching a choice left pending by
 * the Rate screen and starting a one-second delayed setup. That setup loads the icons, reads the
 * "rate" preference and enables taps, and a second one-second timer then requests a native ad. The
 * intent and rate fields carry the user's choice across the trip to the Rate screen.
 */
package com.Lorlelia.LearnNumber;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class Main3ActivityE extends AppCompatActivity {

    private boolean clickable = false;
    private CountDownTimer timer;
    private Context context;
    private SharedPreferences sharedPreferences_rate;
    private boolean is_rated = false;
    /**
     * Counts ad-load retries and is never reset, so the activity retries a failed load at most
     * once in its whole life.
     */
    private int num = 0;
    /**
     * Nonzero only between opening the Rate screen in Levels and the next onResume, which resets
     * it.
     */
    private int rate = 0;
    private boolean Ads = false;
    private CardView cardView;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Screen picked in Levels, saved so it can still be started after the Rate screen returns.
     */
    private Intent intent;
    /**
     * Last ad shown in the card, kept so it can be destroyed when a newer ad arrives or the
     * activity is destroyed.
     */
    private NativeAd nativeAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3_e);
        context= this;
        cardView = findViewById(R.id.fl_adplaceholder);
    }

    private void CreateTimer() {

        // Delays the screen setup by one second
        clickable = false;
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



        Picasso.get().load(R.drawable.back25).into((ImageView) findViewById(R.id.main_background));

        Picasso.get().load(R.drawable.ico1ed).into((ImageView) findViewById(R.id.img1));
        Picasso.get().load(R.drawable.ico5ed).into((ImageView) findViewById(R.id.img2));
        Picasso.get().load(R.drawable.ico4ed).into((ImageView) findViewById(R.id.img3));
        Picasso.get().load(R.drawable.ico7ed).into((ImageView) findViewById(R.id.img4));


        Picasso.get().load(R.drawable.ico6ed).into((ImageView) findViewById(R.id.img5));
        Picasso.get().load(R.drawable.ico8ed).into((ImageView) findViewById(R.id.img6));

        sharedPreferences_rate = getSharedPreferences("Rate", MODE_PRIVATE);

        // Read on each setup pass, so a rating stored while the user was away is picked up when
        // the menu is rebuilt.
        is_rated = sharedPreferences_rate.getBoolean("rate", false);

        clickable = true;
        // Delays the ad request by another second so the menu appears first.
        timer = new CountDownTimer(1000, 1) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                refreshAd();
            }
        };
        timer.start();
    }

    public void Levels(View view) {
        if (clickable) {
            // Taps are blocked right away so a second tap can't launch another screen before this
            // one opens.
            clickable = false;
            int id = view.getId();
            // The six ids map one-to-one to target screens. An unmatched id keeps whatever intent
            // an earlier tap stored.
            if (id == R.id.img1) {
                intent = new Intent(context, englishNumber.class);
            } else if (id == R.id.img2) {
                intent = new Intent(context, englishNumber2.class);
                intent.putExtra("level", 1);
            } else if (id == R.id.img3) {
                intent = new Intent(context, LiterE.class);
                intent.putExtra("level", 2);
            } else if (id == R.id.img4) {
                intent = new Intent(context, Englishgame.class);
            } else if (id == R.id.img5) {
                intent = new Intent(context, englishNumber3.class);
                intent.putExtra("level", 2);
            } else if (id == R.id.img6) {
                intent = new Intent(context, drag_number_english.class);
                intent.putExtra("level", 2);
            }
            // Without a rating, the chosen screen waits: rate = 1 marks that the Rate screen was
            // opened, and onResume launches the saved intent on return.
            if (is_rated) {
                if (intent!=null)
                startActivity(intent);
            } else {
                rate = 1;
                startActivity(new Intent(this, Rate.class));
            }

        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
    public void mback(View view) {

        if (clickable)

            finish();

    }
    @Override
    protected void onResume() {
        super.onResume();
            if (Ads) {
                Ads = false;
                startActivity(intent);
            }else
                if (rate!=0) {
                    rate=0;
                    is_rated = sharedPreferences_rate.getBoolean("rate", false);
                    if (intent!=null)
                    startActivity(intent);
                }else {
                    CreateTimer();
                }
    }
    /**
     * Fills the inflated ad layout from the ad. The headline is always set, and the call-to-action
     * shows only when the ad supplies text for it. Of icon, media and body, only the first one
     * present is set and shown: media is checked only without an icon, and body only without both.
     * requireNonNull throws if the layout lacks one of the bound view ids.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setBodyView(adView.findViewById(R.id.ad_body));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());


        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);


        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);


            if (nativeAd.getMediaContent()==null) {
                Objects.requireNonNull(adView.getMediaView()).setVisibility(View.GONE);

                if (nativeAd.getBody()==null) {
                    Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);
                }else{
                    ((TextView) Objects.requireNonNull(adView.getBodyView())).setText(nativeAd.getBody());
                    adView.getBodyView().setVisibility(View.VISIBLE);

                }
            }else{
                Objects.requireNonNull(adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());
                adView.getMediaView().setVisibility(View.VISIBLE);
            }
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // The ad is attached only after all asset views are bound, and it is remembered so
        // refreshAd and onDestroy can destroy it.
        adView.setNativeAd(nativeAd);
        this.nativeAd = nativeAd;
    }
    private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);

        builder.forNativeAd(nativeAd -> {
            // If the activity is closing or being recreated when the ad arrives, the ad is
            // destroyed and never shown.
            if (isDestroyed() || isFinishing() || isChangingConfigurations()) {

                nativeAd.destroy();
                return;
            }

            // The previous ad is destroyed before its replacement is bound.
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.main_native_ad, null);
            populateUnifiedNativeAdView(nativeAd, nativeAdView);


            // Clearing the card first ensures it holds a single ad view.
            cardView.removeAllViews();
            cardView.addView(nativeAdView);
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // Worked case: with num = 0 a failure raises num to 1 and retries once. A later
                // failure finds num = 1 and gives up.
                if (num < 1) {
                    num++;
                    refreshAd();
                }
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onPause() {

            // Cancels the pending delayed setup or ad request while hidden. onResume starts a new
            // timer.
            timer.cancel();


        super.onPause();
    }

    @Override
    public void onDestroy() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }


}
