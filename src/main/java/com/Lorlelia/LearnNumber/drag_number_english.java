/*
 * Runs a matching quiz: after a one-second delay it picks three different numbers from 1 to 19,
 * shows one as the prompt image in img_0 and all three as draggable choices, and plays a question
 * sound. Dropping a choice on img_0 passes that choice's view id to Chickclicked, which compares
 * its slot with truth, the 1-based slot of the right answer. A right answer opens the helper
 * panel, and Exite hides it and builds the next question. PlaySound shares a single MediaPlayer
 * field and releases the old player before each new sound. A second one-second timer loads a
 * native ad into the card.
 */
package com.Lorlelia.LearnNumber;

import android.content.ClipData;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class drag_number_english extends AppCompatActivity {
    /**
     * Holds whichever countdown is current: first the one CreateTimer starts, then the ad timer
     * that onTimerFinshed puts in its place.
     */
    private CountDownTimer timer;
    ArrayList<Integer> arrayList;
    /**
     * The last choice view touched. It is static so the static nested touch listener can set it,
     * and dragListener reads it on a drop.
     */
    public static View view;
    ImageView img_0;
    ImageView img_1;
    ImageView img_2;
    ImageView img_3;
    private CardView cardView;
    private Button exite;
    private NativeAd nativeAd;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private Context context;
    private RelativeLayout helper;
    ImageView image;
    /**
     * Counts ad load retries for this activity and is never reset, so once two retries have failed
     * no further retry is made.
     */
    private int num = 0;
    /**
     * Stays 0 until the first makeTest, then 1 to 3: which of img_1, img_2 and img_3 holds the
     * right number.
     */
    int truth = 0;
    /**
     * Set on a right answer and cleared when that sound's playback completes.
     */
    private boolean itsTrue = false;
    /**
     * Becomes true when the first timer finishes and false while the helper panel is up. Only back
     * reads it, to decide whether to release the player first.
     */
    private boolean clickable = false;
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.drag_arabic_number);
        cardView = findViewById(R.id.fl_adplaceholder);
        helper = findViewById(R.id.helper);
        image = findViewById(R.id.image);
        exite = findViewById(R.id.exite);
        img_0 = findViewById(R.id.img_0);
        img_0.setTag("img0");
        img_1 = findViewById(R.id.img_1);
        img_1.setTag("img1");
        img_2 = findViewById(R.id.img_2);
        img_2.setTag("img2");
        img_3 = findViewById(R.id.img_3);
        img_3.setTag("img3");
        // img_0 gets no touch listener because it is the drop target, not a choice.
        img_1.setOnTouchListener(new ChoiceTuochlistener());
        img_2.setOnTouchListener(new ChoiceTuochlistener());
        img_3.setOnTouchListener(new ChoiceTuochlistener());
        img_0.setOnDragListener(dragListener);
        CreateTimer();
    }

    private void CreateTimer() {
        if (timer != null)
            timer.cancel();

        // A 1000 ms countdown with a 1 ms tick and an empty onTick, so it acts as a one-second
        // delay.
        timer = new CountDownTimer(1000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // onTimerFinshed runs before makeTest, so clickable is true and the ad timer is
                // running when the question appears.
                onTimerFinshed();
                makeTest();
            }
        };
        timer.start();
    }

    private void onTimerFinshed() {
        clickable = true;
        Picasso.get().load(R.drawable.back18s).into((ImageView) findViewById(R.id.main_background));
        // Overwrites the timer field with the ad timer, so later cancels reach this one. The first
        // timer has already finished by then.
        timer = new CountDownTimer(1000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                refreshAd();
            }
        };
        timer.start();
    }

    public void back(View v) {
        // Only releases the player while clickable. Otherwise onPause or onDestroy releases it
        // after finish.
        if (clickable) {
            if (player != null) {
                if (player.isPlaying() || player.isLooping()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
        }
        finish();
    }

    /**
     * Returns 0 to n - 1. n must be positive, because Random.nextInt throws for a bound of 0.
     */
    int Randrom(int n) {
        return new Random().nextInt(n);
    }

    /**
     * Returns 0, 1 or 2, one value per choice slot.
     */
    int Randrom1() {
        return new Random().nextInt(3);
    }

    /**
     * Joins prefix and number into a drawable name, so zx with 7 gives zx7, and resolves it by
     * name. getIdentifier returns 0 when no such drawable exists.
     */
    int id(String prefix, int n) {
        return getResources().getIdentifier(prefix + n, "drawable", getPackageName());
    }

    // Looks up the spoken number sound; the second argument only tells this overload apart
    int id(int n, int b) {
        return getResources().getIdentifier("ne" + n, "raw", getPackageName());
    }

    void makeTest() {
        arrayList = null;
        arrayList = new ArrayList<>();
        fillData();
        // Removing each pick keeps the three numbers distinct. Example: index 4 gives 5 and leaves
        // 18 entries, and index 4 again now gives 6, not 5.
        int r1 = Randrom(arrayList.size());
        int data1 = arrayList.get(r1) + 1;
        arrayList.remove(r1);
        int r2 = Randrom(arrayList.size());
        int data2 = arrayList.get(r2) + 1;
        arrayList.remove(r2);
        int r3 = Randrom(arrayList.size());
        int data3 = arrayList.get(r3) + 1;
        arrayList.remove(r3);
        random[0] = data1;
        random[1] = data2;
        random[2] = data3;
        // truth is 1 to 3, so random[truth - 1] is the right number. With random {5, 6, 12} and
        // truth 3 the answer is 12.
        truth = Randrom1() + 1;
        try {
            PlaySound(R.raw.whatistheshap);
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException ex) {
            //ignored
        }
        Log.d("true", String.valueOf(truth - 1));
        Log.d("data1", String.valueOf(data1));
        Log.d("data2", String.valueOf(data2));
        Log.d("data3", String.valueOf(data3));
        // The prompt shows the aq image of the right number, while the three choices show zx
        // images.
        Picasso.get().load(id("aq", random[(truth - 1)])).into((ImageView) findViewById(R.id.img_0));
        Picasso.get().load(id("zx", data1)).into(img_1);
        Picasso.get().load(id("zx", data2)).into(img_2);
        Picasso.get().load(id("zx", data3)).into(img_3);
    }

    public void Clicked(View v) {
        Chickclicked(v.getId());
    }

    /**
     * Maps a view id to its slot. The slot equal to truth counts as right and opens the helper;
     * either other choice slot plays the wrong sound; an id outside img_1 to img_3 does nothing.
     */
    public void Chickclicked(int id) {
        if (id == R.id.img_1) {
            if (truth == 1) {
                itsTrue = true;
                try {
                    PlaySound(R.raw.ex);
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException ex) {
                    //ignored
                }
                helper();
            } else {
                try {
                    PlaySound(R.raw.wrong);
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException ex) {
                    //ignored
                }
            }
        } else if (id == R.id.img_2) {
            if (truth == 2) {
                itsTrue = true;
                try {
                    PlaySound(R.raw.ex);
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException ex) {
                    //ignored
                }
                helper();
            } else {
                try {
                    PlaySound(R.raw.wrong);
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException ex) {
                    //ignored
                }
            }
        } else if (id == R.id.img_3) {
            if (truth == 3) {
                itsTrue = true;
                try {
                    PlaySound(R.raw.ex);
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException ex) {
                    //ignored
                }
                helper();
            } else {
                try {
                    PlaySound(R.raw.wrong);
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException ex) {
                    //ignored
                }
            }
        }
    }

    /**
     * Shows the answer panel with the e image of the right number and switches img_0 to that
     * number's zx image. exite is made clickable so the panel can be dismissed.
     */
    private void helper() {
        clickable = false;
        exite.setClickable(true);
        helper.setVisibility(View.VISIBLE);
        Picasso.get().load(id("e", random[(truth - 1)])).into(image);
        Picasso.get().load(id("zx", random[(truth - 1)])).into((ImageView) findViewById(R.id.img_0));
        helper.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appeare));
    }

    /**
     * Stops and releases any current player before creating one, so one sound plays at a time. If
     * MediaPlayer.create returns null, setting the listener throws, the NullPointerException
     * closes the screen, and null is returned.
     */
    public MediaPlayer PlaySound(int id) {
        if (player != null) {
            if (player.isPlaying() || player.isLooping()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        try {
            player = MediaPlayer.create(this, id);
            player.setOnCompletionListener(mediaPlayer -> {
                if (itsTrue)
                    itsTrue = false;
            });
            player.start();
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException ex) {
            //ignored
        }
        return player;
    }

    void fillData() {
        // Adds 0 to 18. These nineteen entries become the numbers 1 to 19 after the +1 in
        // makeTest.
        for (int i = 0; i < 19; i++) {
            arrayList.add(i);
        }
    }

    public void Exite(View view) {
        // Disables the tapped view. helper makes exite clickable again on the next right answer.
        view.setClickable(false);
        helper.setVisibility(View.GONE);
        makeTest();
        clickable = true;
    }

    /**
     * Plays the right number's "ne" sound; before makeTest has set truth it does nothing.
     */
    public void Sound(View view) {
        if (truth == 0)
            return;
        try {
            PlaySound(id(random[(truth - 1)], 1));
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException ex) {
            //ignored
        }
    }

    public void Name(View view) {
        try {
            // Plays the right answer's sound. With truth 2 and random {5, 6, 12} this resolves
            // ne6.
            PlaySound(id(random[(truth - 1)], 1));
        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException ex) {
            //ignored
        }
    }

    /**
     * Registers the asset views and fills them from the ad. With an icon, it is shown and media
     * and body keep their layout state. With no icon, the icon is hidden and media is shown if
     * present. With neither, media is hidden too and the body shows only if it exists. Storing the
     * ad lets the next load and onDestroy destroy it.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
            if (nativeAd.getMediaContent() == null) {
                Objects.requireNonNull(adView.getMediaView()).setVisibility(View.GONE);
                if (nativeAd.getBody() == null) {
                    Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);
                } else {
                    ((TextView) Objects.requireNonNull(adView.getBodyView())).setText(nativeAd.getBody());
                    adView.getBodyView().setVisibility(View.VISIBLE);

                }
            } else {
                Objects.requireNonNull(adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());
                adView.getMediaView().setVisibility(View.VISIBLE);

            }
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);

        }
        adView.setNativeAd(nativeAd);
        this.nativeAd = nativeAd;
    }

    /**
     * Does nothing when offline. A loaded ad is destroyed at once if the activity is going away;
     * otherwise the previous ad is destroyed and the new view replaces the card's contents.
     */
    private void refreshAd() {
        if (isInternetAvailable()) {
            AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);
            builder.forNativeAd(unifiedNativeAd -> {
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    unifiedNativeAd.destroy();
                } else {
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.main_native_ad, null);
                    populateUnifiedNativeAdView(unifiedNativeAd, adView);
                    cardView.removeAllViews();
                    cardView.addView(adView);
                }

            });

            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Worked case: num 0 fails, becomes 1 and retries; 1 fails, becomes 2 and
                    // retries; a third failure stops. That is at most two retries in the
                    // activity's life.
                    if (num < 2) {
                        num++;
                        refreshAd();
                    }
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * True only when an active network exists and is connected or connecting. A missing
     * ConnectivityManager counts as offline.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
            return connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
        }
        return false;
    }

    @Override
    public void onPause() {
        // onResume starts the timers again.
        timer.cancel();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onPause();
        // finish closes the screen on every pause, after the timer and player are freed.
        finish();
    }

    /**
     * Returns true for every event so img_0 keeps receiving the drag and ACTION_DROP can arrive.
     * On a drop it uses the last touched choice. If none was set, getId throws and the wrong sound
     * plays.
     */
    View.OnDragListener dragListener = (view, dragEvent) -> {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            try {
                int id = drag_number_english.view.getId();
                Chickclicked(id);
            } catch (NullPointerException e) {
                PlaySound(R.raw.wrong);
            }
        }
        return true;
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate also calls CreateTimer. On first start this call cancels that timer and starts
        // a fresh one, so the first question is built once.
        CreateTimer();
    }

    /**
     * The three choice numbers, each 1 to 19, in the order img_1, img_2, img_3.
     */
    int[] random = new int[3];

    /**
     * Static, so it holds no reference to the activity and reaches it only through the static view
     * field.
     */
    private static final class ChoiceTuochlistener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch starts dragging the touched choice; the drop target reads it from the static view
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDragAndDrop(clipData, shadowBuilder, v, 0);
            view = v;
            return true;
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (nativeAd != null)
            nativeAd.destroy();
        // The static field outlives the activity, so it is cleared to stop holding this screen's
        // view.
        view = null;

        super.onDestroy();
    }

    public Context getContext() {
        return context;
    }

    /**
     * context is set in onCreate, and helper uses it to load the appear animation.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
