/*
 * Counting screen for the numbers one to ten. After a one-second delay it plays the first sound,
 * loads the background and the ten button images with Picasso, and shows the first count image; a
 * second one-second timer then loads the banner ad. Tapping a button stores its number in poscnt
 * and starts a chain of MediaPlayer completion callbacks: first the tapped number's sound plays,
 * then each count image from the first up to poscnt appears in turn with its own sound. All
 * playback shares one mediaPlayer field, and each new sound releases the previous player.
 */
package com.Lorlelia.LearnNumber;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;

public class englishNumber2 extends AppCompatActivity {
  private AdView Adbanner;
  /**
   * Number of count images the next sequence shows, from 1 to 10; it keeps its last value if
   * Number gets a view whose id matches no button.
   */
  int poscnt=1;
  /**
   * Index into count_id and sound for the image being shown; Numanimation advances it from 0 until
   * it reaches poscnt.
   */
  private int num=0;
  Animation countAnimation,animation,effectAnimation;
  private ImageView count_image;
  private ImageView btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10;
  private CountDownTimer timer;
  /**
   * count_image starts as the first count image, which onTimerFinshed later makes visible and
   * animates.
   */
  @Override protected void onCreate(Bundle bundle) {super.onCreate(bundle);setContentView(R.layout.activity_arabic_number2);
    count_image = findViewById(count_id[num]);
    btn1=findViewById(R.id.button1);
    btn2=findViewById(R.id.button2);
    btn3=findViewById(R.id.button3);
    btn4=findViewById(R.id.button4);
    btn5=findViewById(R.id.button5);
    btn6=findViewById(R.id.button6);
    btn7=findViewById(R.id.button7);
    btn8=findViewById(R.id.button8);
    btn9=findViewById(R.id.button9);
    btn10=findViewById(R.id.button10);

    // Images, sounds and animations are loaded one second later through the timer, not here.
    CreateTimer();
  }
  private void CreateTimer() {
    clicable=false;
    // Cancelling any earlier timer keeps a pending onFinish from running onTimerFinshed a second
    // time.
    if (timer != null) {
      timer.cancel();
    }
    // A 1000 ms countdown with 1 ms ticks; onTick is empty, so only onFinish matters.
    timer = new CountDownTimer(1000, 1) {
      public void onTick(long millisUntilFinished) {
      }
      public void onFinish() {
        onTimerFinshed();
      }
    };
    timer.start();
  }
  private void onTimerFinshed() {
    mediaPlayer=MediaPlayer.create(this,sound[0]);
    mediaPlayer.start();
    ImageView im=findViewById(R.id.main_background);
    Picasso.get().load(R.drawable.back10s).into(im);
    Picasso.get().load(R.drawable.zx1).into(btn1);
    Picasso.get().load(R.drawable.zx2).into(btn2);
    Picasso.get().load(R.drawable.zx3).into(btn3);
    Picasso.get().load(R.drawable.zx4).into(btn4);
    Picasso.get().load(R.drawable.zx5).into(btn5);
    Picasso.get().load(R.drawable.zx6).into(btn6);
    Picasso.get().load(R.drawable.zx7).into(btn7);
    Picasso.get().load(R.drawable.zx8).into(btn8);
    Picasso.get().load(R.drawable.zx9).into(btn9);
    Picasso.get().load(R.drawable.zx10).into(btn10);
    // clicable becomes true only here, so arabic2 releases the player only after this delayed
    // setup has run.
    clicable=true;
    // countAnimation is loaded once here and reused by Numanimation for every count image.
    animation = AnimationUtils.loadAnimation(this, R.anim.nnnnnn);
    effectAnimation=AnimationUtils.loadAnimation(this,R.anim.www);
    countAnimation =AnimationUtils.loadAnimation(this,R.anim.aaa);
    count_image.setVisibility(View.VISIBLE);
    count_image.startAnimation(countAnimation);

    // A second one-second delay, replacing the timer reference, holds back the ad request until
    // after the images are requested.
    timer = new CountDownTimer(1000, 1) {
      public void onTick(long millisUntilFinished) { }
      public void onFinish() {
        AdBanner();
      }
    };
    timer.start();
  }

  public void Number(View v) {
    switch (v.getId()){
      case R.id.button1:
        poscnt =1;
        break;
      case R.id.button2:
        poscnt =2;
        break;
      case R.id.button3:
        poscnt =3;
        break;
      case R.id.button4:
        poscnt =4;
        break;
      case R.id.button5:
        poscnt =5;
        break;
      case R.id.button6:
        poscnt =6;
        break;
      case R.id.button7:
        poscnt =7;
        break;
      case R.id.button8:
        poscnt =8;
        break;
      case R.id.button9:
        poscnt =9;
        break;
      case R.id.button10:
        poscnt =10;
        break;
    }
    // Resets the sequence to the first image and hides all ten count images before the new sound
    // chain starts.
    num=0;
    NumberInvisible();
    PlaySound1();
  }
  public void arabic2(View v){
    // The player is stopped and released only once clicable is set, but the activity finishes
    // either way.
    if(clicable){ if(mediaPlayer !=null) {if(mediaPlayer.isPlaying() || mediaPlayer.isLooping()){mediaPlayer.stop();}mediaPlayer.release(); mediaPlayer =null;}}
    finish();
  }
  @Override public void onBackPressed(){
    if(mediaPlayer !=null) {if(mediaPlayer.isPlaying() || mediaPlayer.isLooping()){mediaPlayer.stop();}mediaPlayer.release(); mediaPlayer =null;}
    finish();
  }
  public void Numanimation() {
    count_image = findViewById(count_id[num]);
    count_image.setVisibility(View.VISIBLE);
    count_image.startAnimation(countAnimation);
    // Each step is chained from the completion listener, so an image stays animated until its
    // sound ends. Example with poscnt 3: num 0, 1 and 2 show their images and play sounds 0, 1 and
    // 2, then num reaches 3 and Clickable is set. A null player makes setOnCompletionListener
    // throw, which finishes the activity.
    try {PlaySound(num).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      public void onCompletion(MediaPlayer mp) {count_image.clearAnimation();num++;if(num<poscnt){Numanimation();}else{Clickable=true;}}
    });} catch (NullPointerException ignored) {finish();} catch (IllegalStateException ignored) {}
  }
   public void NumberInvisible() {
    findViewById(count_id[0]).setVisibility(View.INVISIBLE);
    findViewById(count_id[1]).setVisibility(View.INVISIBLE);
    findViewById(count_id[2]).setVisibility(View.INVISIBLE);
    findViewById(count_id[3]).setVisibility(View.INVISIBLE);
    findViewById(count_id[4]).setVisibility(View.INVISIBLE);
    findViewById(count_id[5]).setVisibility(View.INVISIBLE);
    findViewById(count_id[6]).setVisibility(View.INVISIBLE);
    findViewById(count_id[7]).setVisibility(View.INVISIBLE);
    findViewById(count_id[8]).setVisibility(View.INVISIBLE);
    findViewById(count_id[9]).setVisibility(View.INVISIBLE);
  }
  /**
   * Plays sound[poscnt-1] first, so button 3 plays ne3, then starts the count from index 0.
   */
  void PlaySound1(){
    num=0;
    // Falls back to the first count image when count_image is unset, so clearAnimation is never
    // called on null.
    if(count_image==null) {
      count_image = findViewById(count_id[0]);
    }
    // Stops the image animated by a sequence that may still be running before the new one starts.
    count_image.clearAnimation();
    NumberInvisible();
    try{PlaySound(poscnt-1).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      public void onCompletion(MediaPlayer mp) {Numanimation();}
    });}catch (NullPointerException ignored) {finish();} catch (IllegalStateException ignored) {}
  }


  /**
   * Releases the previous player before creating the next, so only one sound plays at once.
   * MediaPlayer.create returns null when it cannot prepare the resource; start then throws
   * NullPointerException and the activity finishes, and callers catch the same exception when the
   * returned player is null.
   */
  public MediaPlayer PlaySound(int position) {
    if(mediaPlayer!=null){mediaPlayer.release();}
    try{mediaPlayer=MediaPlayer.create(this,sound[position]);
      mediaPlayer.start();
    }catch (NullPointerException ignored) {finish();} catch (IllegalStateException ignored) {}
    return mediaPlayer;
  }


  public void AdBanner(){
    // The request is built with no extra options, and the failure listener only defers to the base
    // class.
    Adbanner = findViewById(R.id.adView);AdRequest adRequest=new AdRequest.Builder().build();
    Adbanner.loadAd(adRequest);
    Adbanner.setAdListener(new AdListener(){
      @Override public void onAdFailedToLoad(LoadAdError adError) { super.onAdFailedToLoad(adError);
      }
    });
  }

  @Override public void onPause() {
    if(Adbanner!=null){Adbanner.pause();}
    // Leaving the screen releases the player and finishes the activity, so a sequence never
    // resumes after a pause.
    if(mediaPlayer!=null){mediaPlayer.release();mediaPlayer=null;}
    finish();
    super.onPause();
  }
  @Override protected void onResume() {super.onResume(); if(Adbanner!=null){Adbanner.resume();}
  }
  /**
   * Cancelling stops a pending onFinish from running onTimerFinshed or AdBanner after destruction.
   */
  @Override public void onDestroy() {timer.cancel();if(Adbanner!=null){Adbanner.destroy();}if(mediaPlayer!=null){mediaPlayer.release();mediaPlayer=null;}super.onDestroy();}
  private MediaPlayer mediaPlayer;
  /**
   * clicable is cleared in CreateTimer and set in onTimerFinshed; Clickable is set when a count
   * sequence ends.
   */
  private boolean Clickable=false,clicable=false;
  /**
   * Indexes match sound 0 to 9. Since num stays below poscnt (10 at most), entries ne11 to
   * ne20 are never reached here.
   */
  private final int[] count_id={R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9, R.id.num10};
  /**
   * Position i holds ne(i+1), so a number n plays at index n-1.
   */
  int[] sound={R.raw.ne1, R.raw.ne2, R.raw.ne3, R.raw.ne4, R.raw.ne5, R.raw.ne6, R.raw.ne7, R.raw.ne8, R.raw.ne9, R.raw.ne10,R.raw.ne11, R.raw.ne12, R.raw.ne13, R.raw.ne14, R.raw.ne15, R.raw.ne16, R.raw.ne17, R.raw.ne18, R.raw.ne19, R.raw.ne20};
}
