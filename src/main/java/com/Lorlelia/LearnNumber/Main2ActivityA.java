/*
 * Menu screen that opens one of six activities from image buttons, holds them back behind a stored
 * rating flag, and shows a native ad in a card. onCreate only sets the layout; onResume drives the
 * flow. It either relaunches a pending choice after the Rate screen or starts a one-second delayed
 * setup. That setup loads the button images, reads the "rate" preference and enables taps, and
 * after another second it requests a native ad. Levels stores the chosen Intent in a field, and
 * the rate counter tells onResume whether the user is coming back from the Rate screen.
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

public class Main2ActivityA extends AppCompatActivity {

    private boolean clickable = false;
    private CountDownTimer timer;
    private Context context;
    private SharedPreferences sharedPreferences_rate;
    private boolean is_rated = false;
    /**
     * Retry count for failed ad loads. It is never reset, so over the activity's life at most one
     * retry is made.
     */
    private int num = 0;
    /**
     * Set to 1 when Levels opens the Rate screen instead of the chosen screen. onResume reads it
     * and clears it.
     */
    private int rate = 0;
    private boolean Ads = false;
    private CardView cardView;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Target chosen in Levels, kept so onResume can start it once the Rate screen closes.
     */
    private Intent intent;
    /**
     * The ad currently bound to the card, held so it can be destroyed when it is replaced or when
     * the activity ends.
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

        Picasso.get().load(R.drawable.ico1d).into((ImageView) findViewById(R.id.img1));
        Picasso.get().load(R.drawable.ico5d).into((ImageView) findViewById(R.id.img2));
        Picasso.get().load(R.drawable.ico4d).into((ImageView) findViewById(R.id.img3));
        Picasso.get().load(R.drawable.ico7d).into((ImageView) findViewById(R.id.img4));

        Picasso.get().load(R.drawable.ico6d).into((ImageView) findViewById(R.id.img5));
        Picasso.get().load(R.drawable.ico8d).into((ImageView) findViewById(R.id.img6));

        // The flag is reread on every setup pass, so a rating saved elsewhere takes effect the
        // next time the menu is built.
        sharedPreferences_rate = getSharedPreferences("Rate", MODE_PRIVATE);

        is_rated = sharedPreferences_rate.getBoolean("rate", false);

        clickable = true;
        // The ad request waits one more second, so it starts only after the menu is usable.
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
    public void mback(View view) {

        if (clickable)
                finish();
    }
    @Override
    public void onBackPressed() {
                finish();
    }

    public void Levels(View view) {
        if (clickable) {
            // Clears clickable at once so a double tap can't start two screens. It is set again
            // only by the next delayed setup.
            clickable = false;
            int id = view.getId();
            // Each branch matches one of the six image views. Any other id leaves intent as it was
            // from an earlier tap.
            if (id == R.id.img1) {
                intent = new Intent(context, arabicNumber.class);
            } else if (id == R.id.img2) {
                intent = new Intent(context, arabicNumber2.class);
                intent.putExtra("level", 1);
            } else if (id == R.id.img3) {
                intent = new Intent(context, LiterA.class);
                intent.putExtra("level", 2);
            } else if (id == R.id.img4) {
                intent = new Intent(context, Arabicgame.class);
            } else if (id == R.id.img5) {
                intent = new Intent(context, arabicNumber3.class);
                intent.putExtra("level", 2);
            } else if (id == R.id.img6) {
                intent = new Intent(context, drag_number_arabic.class);
                intent.putExtra("level", 2);
            }

            // Until the user has rated, the chosen screen is deferred: rate = 1 opens the Rate
            // screen, and onResume starts the saved intent when the user returns.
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
     * Binds a loaded native ad to the inflated ad layout. The headline is always filled, and the
     * call-to-action is hidden when the ad has none. Icon, media and body are tried in that order:
     * the first one present is shown, and a later one is only looked at when the ones before it
     * are missing. Objects.requireNonNull throws if the layout lacks any of these view ids.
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


        // The ad is registered with the view only after every asset view is set. It is also kept
        // in the field so it can be destroyed later.
        adView.setNativeAd(nativeAd);
        this.nativeAd = nativeAd;
    }
    private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);

        builder.forNativeAd(nativeAd -> {
            // An ad that arrives after the screen has started closing or is being recreated is
            // destroyed at once instead of being attached to a dead view.
            if (isDestroyed() || isFinishing() || isChangingConfigurations()) {

                nativeAd.destroy();
                return;
            }

            // Destroys the ad being replaced before the new one is bound.
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
            NativeAdView nativeAdView = (NativeAdView) getLayoutInflater().inflate(R.layout.main_native_ad, null);
            populateUnifiedNativeAdView(nativeAd, nativeAdView);

            // Removing the old children first keeps only one ad in the card.
            cardView.removeAllViews();
            cardView.addView(nativeAdView);
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // Worked case: the first failure sees num = 0, raises it to 1 and retries. A
                // second failure sees 1 and stops.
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

        // Stops any pending setup or ad request so nothing fires while the screen is hidden.
        // onResume schedules a fresh one.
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
