/*
 * Runs a drag-and-drop number quiz with a native ad below it. One second after the screen opens or
 * resumes, makeTest draws three different numbers from 1 to 19, shows an "as" picture of one of
 * them on img_0 and "ad" pictures of all three on the choices. Touching a choice starts a drag and
 * stores the view in drag_number_english.view; a drop on img_0 reads that view's id and passes it
 * to Chickclicked, which compares it with truth. A correct answer opens the helper overlay, and
 * Exite closes it and builds the next question. Every sound goes through PlaySound, which owns the
 * single shared mediaPlayer.
 */
package com.Lorlelia.LearnNumber;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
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

/**
 * Covers the touch listeners, which never call performClick, and the static View fields.
 */
@SuppressLint({"ClickableViewAccessibility", "StaticFieldLeak"})

public class drag_number_arabic extends AppCompatActivity {

    public static View view;
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    ImageView image;
    ImageView img_2;
    ImageView img_3;
    ImageView img_1;
    ImageView img_0;
    MediaPlayer mediaPlayer;
     // Slot of the correct choice, 1 to 3, used as random[truth-1]; it stays 0 until makeTest
     // first runs.
     int truth = 0;
    // timer holds either the question delay or the ad delay. arrayList is the pool of values 0 to
    // 18 that makeTest draws from without repeats.
    private CountDownTimer timer; ArrayList<Integer> arrayList;
    private NativeAd nativeAd;
    // itsTrue is set on a correct answer and cleared when that sound completes; clickable is false
    // during the first second and while the helper overlay is open.
    private boolean itsTrue = false,clickable=false;
    private Context context;
    private RelativeLayout helper;
    private Button exite;
    private CardView cardView;
    // Counts ad-load retries and is never reset, so across the activity's life at most two retries
    // happen.
    private int num=0;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.drag_arabic_number);
        cardView = this.findViewById(R.id.fl_adplaceholder);
        helper=findViewById(R.id.helper);
        image=findViewById(R.id.image);
        exite=findViewById(R.id.exite);
        img_0 =  findViewById(R.id.img_0);
        img_0.setTag("img0");
        img_1 =  findViewById(R.id.img_1);
        img_1.setTag("img1");

        img_2=findViewById(R.id.img_2);
        img_2.setTag("img2");
        img_3=findViewById(R.id.img_3);
        img_3.setTag("img3");
        img_1.setOnTouchListener(new ChoiceTuochlistener());
        img_2.setOnTouchListener(new ChoiceTuochlistener());
        img_3.setOnTouchListener(new ChoiceTuochlistener());
        // img_0 is the only drop target; img_1 to img_3 are the only draggable choices.
        img_0.setOnDragListener(dragListener);
        CreateTimer();
    }

 // Cancels any pending timer first, so onCreate followed by onResume does not build two questions.
 // The 1 ms ticks do nothing; only onFinish after 1000 ms matters.
 private void CreateTimer() {
        if (timer!=null){
            timer.cancel();
        }
        timer = new  CountDownTimer(1000, 1) {
            public void onTick(long millisUntilFinished) {
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onFinish() {
                onTimerFinshed();
                makeTest();
            }
        };
        timer.start();
    }

    private void onTimerFinshed() {
        // Once the first question is about to appear, back() releases the player before finishing.
        clickable=true;
        Picasso.get().load(R.drawable.back18s).into((ImageView)findViewById(R.id.main_background));
        // Reuses the timer field, so a cancel in onPause or CreateTimer also stops a pending ad
        // load.
        timer = new  CountDownTimer(1000, 1) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                refreshAd();
            }
        };
        timer.start();
    }

    // finish runs whether or not clickable is set; clickable only decides whether the player is
    // stopped and released first.
    public void back(View v) {
        if (clickable){
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying() || mediaPlayer.isLooping()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }finish();
    }

    // Same release as back(), without the clickable check.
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

    // bound must be positive; the callers pass 19, 18 and 17.
    int Randrom(int bound){
        return new Random().nextInt(bound);
    }
    // Yields 0 to 2; makeTest adds one to get truth.
    int Randrom1(){
        return new Random().nextInt(3);
    }
    // Looks up a drawable by name, for example ("ad", 5) gives drawable ad5; getIdentifier returns
    // 0 when no such resource exists.
    public int id(String prefix ,int i){
        return getResources().getIdentifier(prefix+i, "drawable",   getPackageName());
    }
    // The third argument only selects this overload, which looks up a raw resource instead of a
    // drawable.
    public int id(String prefix,int i,int y){
        return getResources().getIdentifier(prefix+i, "raw",   getPackageName());
    }
// The three numbers shown on img_1, img_2 and img_3, in that order.
int[] random=new int[3];
    @RequiresApi(api = Build.VERSION_CODES.N)
    void makeTest(){
        // A fresh list each question, so the removals of the previous question do not shrink the
        // pool.
        arrayList=null;
        arrayList=new ArrayList<>();
        fillData();
        // Draws without replacement: if index 4 is picked, data is 5 and value 4 leaves the list,
        // so the later draws from 18 and then 17 entries cannot repeat it.
        int rand=Randrom(arrayList.size());
        int data=arrayList.get(rand)+1;
        arrayList.remove(rand);



        int rand2=Randrom(arrayList.size());
        int data2 =arrayList.get(rand2)+1;
        arrayList.remove(rand2);


        int rand3=Randrom(arrayList.size());
        int data3 =arrayList.get(rand3)+1;
        arrayList.remove(rand3);


        random[0]=data;
        random[1]=data2;
        random[2]=data3;

        // For example Randrom1 returning 2 makes truth 3, so img_0 shows the "as" picture of
        // data3.
        truth=Randrom1();
        truth=truth+1;
        try {
        PlaySound(R.raw.whatphoto);} catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException e) {
        }

        Log.d("true",String.valueOf(truth-1));
        Log.d("data1",String.valueOf(data));
        Log.d("data2",String.valueOf(data2));
        Log.d("data3",String.valueOf(data3));
        // The target shows the "as" picture of the correct number, while the choices show "ad"
        // pictures.
        Picasso.get().load(id("as",random[truth-1])).into((ImageView)findViewById(R.id.img_0));

        Picasso.get().load(id("ad",data)).into(img_1);
        Picasso.get().load(id("ad",data2)).into(img_2);
        Picasso.get().load(id("ad",data3)).into(img_3);
    }

    // The three branches differ only in which view id and truth value they pair. A match plays ex
    // and opens the helper; a mismatch plays wrong and leaves the question as it is. Any other id
    // does nothing.
    public void Chickclicked(int id){
       if (id==R.id.img_1){
           if (truth==1){
itsTrue=true;
               try {
               PlaySound(R.raw.ex);
               } catch (NullPointerException e) {
                   finish();
               } catch (IllegalStateException e) {
               }
               helper();
           }else {
               try {
               PlaySound(R.raw.wrong);
               } catch (NullPointerException e) {
                   finish();
               } catch (IllegalStateException e) {
               }
           }

       }
        else if (id==R.id.img_2){
            if (truth==2){
                itsTrue=true;
                try {
    PlaySound(R.raw.ex);
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException e) {
                }
                helper();
            }else {

                try {
                    PlaySound(R.raw.wrong);
                } catch (NullPointerException e) {
                    finish();
                } catch (IllegalStateException e) {
                }
            }

        }
       else
           if (id==R.id.img_3){
           if (truth==3){
               itsTrue=true;
               try {
PlaySound(R.raw.ex);
               } catch (NullPointerException e) {
                   finish();
               } catch (IllegalStateException e) {
               }
               helper();
           }else {

               try {
     PlaySound(R.raw.wrong);

               } catch (NullPointerException e) {
                   finish();
               } catch (IllegalStateException e) {
               }
           }

       }

    }
    // Clears clickable while the overlay is open; Exite sets it again.
    private void helper() {
        clickable=false;
        // Exite disables itself when tapped, so it is re-enabled each time the overlay opens.
        exite.setClickable(true);
        helper.setVisibility(View.VISIBLE);
        Picasso.get().load(id("ad",random[truth-1])).into(image);
        Picasso.get().load(id("ad",random[truth-1])).into((ImageView)findViewById(R.id.img_0));
        Animation  animation = AnimationUtils.loadAnimation(context, R.anim.appeare);
        helper.startAnimation(animation);
    }
    // Releases the previous player before creating the next one, so only one sound plays at a
    // time. MediaPlayer.create returns null when the resource cannot be played, for example id 0,
    // and the following call then throws a NullPointerException, which ends the activity. The
    // return value can be that null.
    public  MediaPlayer   PlaySound(int sound) {
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying() || mediaPlayer.isLooping()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        try {
            // The completion listener clears itsTrue once the ex sound of a correct answer ends.
            mediaPlayer = MediaPlayer.create(this, sound);
            mediaPlayer.setOnCompletionListener(mp -> {
                if (itsTrue){
                    itsTrue=false;
                }
            });
            mediaPlayer.start();

        } catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException e) {
        }
        return mediaPlayer;
    }


    // Returns true for every event; a false return from ACTION_DRAG_STARTED would stop the view
    // from receiving ACTION_DROP.
    View.OnDragListener dragListener = new View.OnDragListener() {
        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public boolean onDrag(View v, DragEvent event) {
            if (event.getAction() == DragEvent.ACTION_DROP) {


               // If no drag has stored a view yet, the null is caught and the wrong sound plays.
               try{ int viewId =drag_number_english.view.getId();

                Chickclicked(viewId);} catch (NullPointerException ignored) {

                   PlaySound(R.raw.wrong);

               }
            }
            return true;
        }
    };
    // Static nested class with no reference to the activity. Each touch event it receives starts a
    // drag with empty clip data, because the drop side gets the choice from the shared static
    // field.
    private static final class ChoiceTuochlistener implements View.OnTouchListener {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ClipData data = ClipData.newPlainText("", "");


            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    v);
            // Passes the choice as local state.
            v.startDragAndDrop(data, shadowBuilder, v, 0);

            // the dragged view is shared through drag_number_english
            drag_number_english.view=v;
            return true;
        }

    }

    // Values 0 to 18; makeTest adds one to get the numbers 1 to 19.
    void fillData() {
        for (int i=0;i<19;i++){
            arrayList.add(i);
        }

    }
 // Hides the overlay and builds the next question, then lets back() release the player again.
 public void Exite(View view) {
       view.setClickable(false);
     helper.setVisibility(View.GONE);
     makeTest();
     clickable=true;
    }

    // Plays raw "n" plus the correct number, for example truth 2 with random[1] = 7 plays n7.
    public void Sound(View view) {

        // There is no answer to name before makeTest has built the first question.
        if (truth == 0)
            return;
        try {
        PlaySound(id("n",random[truth-1],1));
        }catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException e) {
        }
    }

    // Same lookup as Sound, without the check on truth.
    public void Name(View view) {
        try {
        PlaySound(id("n",random[truth-1],1));
        }catch (NullPointerException e) {
            finish();
        } catch (IllegalStateException e) {
        }
    }

    // Falls back in stages: the icon shows when present; only without an icon is media tried, and
    // only without media as well is body text tried. With an icon present, media and body stay as
    // the layout has them. requireNonNull throws if the layout lacks a view.
    @SuppressLint("RestrictedApi")
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Find the view that displays the headline and set its text.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // A missing call to action hides its button instead of leaving it empty.
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
            if (nativeAd.getMediaContent()==null){
                Objects.requireNonNull(adView.getMediaView()).setVisibility(View.GONE);
                if (nativeAd.getBody()==null){
                    Objects.requireNonNull(adView.getBodyView()).setVisibility(View.GONE);

                }else {                    ((TextView) Objects.requireNonNull(adView.getBodyView())).setText(nativeAd.getBody());

                    adView.getBodyView().setVisibility(View.VISIBLE); }
            }else {                Objects.requireNonNull(adView.getMediaView()).setMediaContent(nativeAd.getMediaContent());


                adView.getMediaView().setVisibility(View.VISIBLE);}
        } else {

            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);

        // Kept so the next loaded ad and onDestroy can destroy it.
        this.nativeAd = nativeAd;
    }

    // Loads only when a network is reported. Each failure retries while num is below 2, so there
    // are at most three attempts in all.
    private void refreshAd() {
        if (isInternetAvailable()) {

            AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);

            builder.forNativeAd(ad -> {
                // An ad that arrives while the activity is finishing or destroyed is destroyed
                // instead of shown; the previous ad is destroyed before it is replaced.
                if (!isDestroyed()&&!isFinishing()&&!isChangingConfigurations()){
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.main_native_ad, null);

                    populateUnifiedNativeAdView(ad, adView);
                    // Clears the card so it holds only the newest ad view.
                    cardView.removeAllViews();
                    cardView.addView(adView);}else {
                    ad.destroy();
                }

            });
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    if (num<2) {
                        num++;
                        refreshAd();
                    }
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        }
    }

    // True only when the active network is connected or connecting; false when there is no
    // connectivity service or no active network.
    public boolean isInternetAvailable() {
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return (netInfo != null && netInfo.isConnectedOrConnecting());
        }
        return false;
    }

    // Cancels whichever timer is pending, whether the question delay or the ad delay, releases the
    // player and finishes, so the screen is not kept once it leaves the foreground.
    @Override
    public void onPause() {
        // onResume starts the timers again.
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
        super.onPause();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CreateTimer();
    }

    // Releases the player and the current ad.
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {

            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (nativeAd != null)
            nativeAd.destroy();
        // The last dragged choice would keep this screen in memory.
        drag_number_english.view = null;
        super.onDestroy();
    }

    // Returns the activity that onCreate stored, unless setContext replaced it; helper loads its
    // animation with this field.
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
