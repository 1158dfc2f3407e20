/*
 * Listening quiz for the numbers one to ten: after a one-second delay a spoken number plays and
 * the player taps the button whose label is that number. Questions follow one of three fixed
 * orders chosen at random, with num as the index. A correct tap plays a chime, hides that button
 * and asks the next question, until ten have been answered. The hint button shakes the right
 * answer and, like a wrong tap, marks the question. After the tenth answer a dialog animates three
 * stars before its buttons respond. All sounds share one player, and each new sound releases the
 * previous one.
 */
package com.Lorlelia.LearnNumber;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class englishNumber3 extends AppCompatActivity {private AdView Adbanner; private Button btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9,btn10;
  /**
   * Indexes 0 to 9 hold ne1 to ne10, so number n plays index n-1; index 10 is the correct sound,
   * 11 the wrong sound and 12 the star sound.
   */
  private final int[] sound={R.raw.ne1, R.raw.ne2, R.raw.ne3, R.raw.ne4, R.raw.ne5, R.raw.ne6,R.raw.ne7, R.raw.ne8, R.raw.ne9, R.raw.ne10,R.raw.correct,R.raw.wrong,R.raw.woo};
  /**
   * num is the current question index and later the star index; error is 0 or 1 for the current
   * question; result counts questions answered correctly after a hint or a wrong tap.
   */
  private int num=0,result=0,error=0;private final ArrayList<int[]>random_array=new ArrayList<>();private MediaPlayer mediaPlayer;
  private boolean Clickable_back=false; private ImageView btnm,btnc; private Context context;private Animation animFadein,shacking;
  /**
   * clickable gates every answer, hint, replay and dialog button: it is cleared when an answer is
   * tapped and set again only when the following sound finishes.
   */
  private ImageView imgcorrect, imgwrong,star_image; private int[]random_order; boolean clickable=false; private Dialog setScoreDialog;
  private final int[] star_id={R.id.star_1, R.id.star_2, R.id.star_3}; private final int star_num=star_id.length; private CountDownTimer timer;
  /**
   * The first ten entries of each array are an ordering of 1 to 10, and only indexes 0 to 9 are
   * asked, so each number comes up exactly once and the last two entries are never reached.
   */
  private final int[] random1={5, 3, 6, 4, 2, 7, 1, 8, 9, 10, 5, 7}, random2={6, 2, 7, 4, 5, 8, 3, 1, 10, 9, 2, 8}, random3={3, 4, 1, 7, 10, 8, 9, 6, 5, 2, 6, 4};
  @Override protected void onCreate(Bundle bundle) {super.onCreate(bundle);setContentView(R.layout.english_number3);
    btn1=findViewById(R.id.num1);btn2=findViewById(R.id.num2);btn3=findViewById(R.id.num3);btn4=findViewById(R.id.num4);btn5=findViewById(R.id.num5);
    btn6=findViewById(R.id.num6);btn7=findViewById(R.id.num7);btn8=findViewById(R.id.num8);btn9=findViewById(R.id.num9);btn10=findViewById(R.id.num10);

    btnm=findViewById(R.id.sndbtn);btnc=findViewById(R.id.btnAnashed);imgcorrect=findViewById(R.id.imgcorrect);imgwrong=findViewById(R.id.imgwrong);
    CreateTimer();
  }
  private void CreateTimer() {
    // context is set here and used by PlaySound and later animation loads, so it must be set
    // before any sound plays.
    context=this;  animFadein= AnimationUtils.loadAnimation(this, R.anim.zoom_in); shacking= AnimationUtils.loadAnimation(context, R.anim.shacking);
    random_order=Random();
    // Clickable_back becomes true before the delay, so the back button releases the player from
    // the start.
    Clickable_back=true;if (timer != null) {timer.cancel(); }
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
    // The first question's sound starts before the images load, and clickable stays false until it
    // finishes.
    CreateTest();ImageView im=findViewById(R.id.main_background);Picasso.get().load(R.drawable.back17).into(im);
    Picasso.get().load(R.drawable.ic_megaphone).into(btnm);Picasso.get().load(R.drawable.lens).into(btnc);
    // The ten answer buttons are made visible only after the delay.
    btn1.setVisibility(View.VISIBLE);btn2.setVisibility(View.VISIBLE);btn3.setVisibility(View.VISIBLE);btn4.setVisibility(View.VISIBLE);btn5.setVisibility(View.VISIBLE);
    btn6.setVisibility(View.VISIBLE);btn7.setVisibility(View.VISIBLE);btn8.setVisibility(View.VISIBLE);btn9.setVisibility(View.VISIBLE);btn10.setVisibility(View.VISIBLE);

    timer = new CountDownTimer(1000, 1) {
      public void onTick(long millisUntilFinished) { }
      public void onFinish() {
        AdBanner();
      }
    };
    timer.start();
  }
  void CreateTest(){
    // Each question starts without an error mark. Playing random_order[num]-1 speaks the target:
    // for example, target 5 plays sound[4], ne5.
    error=0;
    try{PlaySound(context,random_order[num]-1).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        clickable=true;}
    });}catch (NullPointerException ignored) { finish();} catch (IllegalStateException ignored) { }
  }
  public void btnAnashed_click(View v){
    if(clickable) {
      // id stays 0 only for a value outside 1 to 10, which the three order arrays never hold.
      int id = 0;
      switch (random_order[num]) {
        case (1):
          id = R.id.num1;
          break;
        case (2):
          id = R.id.num2;
          break;
        case (3):
          id = R.id.num3;
          break;
        case (4):
          id = R.id.num4;
          break;
        case (5):
          id = R.id.num5;
          break;
        case (6):
          id = R.id.num6;
          break;
        case (7):
          id = R.id.num7;
          break;
        case (8):
          id = R.id.num8;
          break;
        case (9):
          id = R.id.num9;
          break;
        case (10):
          id = R.id.num10;
          break;
      }
      // Using the hint marks the question, so answering it correctly will add one to result.
      error=1;
      findViewById(id).startAnimation(shacking);
    }
  }
  public void imgLetter_Click(View v){
    if(clickable){
      // Replays the current question's number without changing clickable or error.
      try {PlaySound(context,random_order[num]-1);} catch (NullPointerException ignored) {finish();} catch (IllegalStateException ignored) {}
    }

  }
  public void clickbtns(final View v) {
    if(clickable) {
      final Button button = (Button) v;
      // clickable is cleared at once so a second tap cannot be judged while the result sound
      // plays.
      Animation animAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_alpha);v.startAnimation(animAlpha); clickable=false;
      // The button's label is parsed as its number; a label that is not a plain integer makes
      // parseInt throw NumberFormatException.
      if (random_order[num] == Integer.parseInt(button.getText().toString())) {
        // Adds 1 only if a hint or a wrong tap came first, since CreateTest resets error to 0 for
        // each question.
        result+=error;
        imgcorrect.startAnimation(animFadein);
        try {PlaySound(context,10).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          public void onCompletion(MediaPlayer mp) {
            // num 9 is the tenth question, so the game ends; num is reset to 0 so the star
            // animation can use it as its index.
            if (num>=9) {
              num=0;
              button.setClickable(false);
              button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.hidde));
              GameFinshed();
            } else {
              // Moves to the next question; CreateTest plays it and re-enables taps when it ends.
              num++;
              button.setClickable(false);
              button.startAnimation(AnimationUtils.loadAnimation(context, R.anim.hidde));
              CreateTest();
            }
          } });} catch (NullPointerException ignored) {finish();} catch (IllegalStateException ignored) { }
      } else {
        imgwrong.startAnimation(animFadein);
        // A wrong tap leaves the question open and re-enables taps only after the wrong sound
        // ends.
        error=1;
        try { PlaySound(context,11).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override public void onCompletion(MediaPlayer mp) {
            clickable=true;
          }
        });}catch (NullPointerException ignored) {finish();} catch (IllegalStateException ignored) {
        }
      }
    }
  }
 private void GameFinshed() {
   // The dialog is shown only while the activity is not finishing; a BadTokenException from a
   // window that is gone is swallowed.
   if (!isFinishing()) {try { ShowDialoge(); }catch (WindowManager.BadTokenException e) { }}
  }

  public void Numanimation(final Dialog setScoreDialog) {
    // Uses num as the star index after clickbtns reset it to 0. Stars 0, 1 and 2 each play the
    // star sound, then num reaches star_num (3) and clickable is set, which unlocks the dialog
    // buttons.
    star_image =setScoreDialog.findViewById(star_id[num]);
    star_image.setVisibility(View.VISIBLE);
    star_image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.stare));
    try {PlaySound(context,12).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {star_image.clearAnimation();num++;if(num<star_num){Numanimation(setScoreDialog);}else{clickable=true; }}
    });} catch (NullPointerException ignored) {finish();} catch (IllegalStateException ignored) { }
  }
 public void back(View v){
   if(Clickable_back) { if(mediaPlayer !=null) {if(mediaPlayer.isPlaying() || mediaPlayer.isLooping()){mediaPlayer.stop();}mediaPlayer.release(); mediaPlayer =null;}}
   finish();
 }
  @Override public void onBackPressed(){
    if(mediaPlayer !=null) {if(mediaPlayer.isPlaying() || mediaPlayer.isLooping()){mediaPlayer.stop();}mediaPlayer.release(); mediaPlayer =null;}
    finish();
  }
  public MediaPlayer PlaySound(Context context, int sound_num) {
              // Releases the old player first so only one sound plays. A null from
              // MediaPlayer.create makes start throw NullPointerException, which finishes the
              // activity, and callers catch the same exception when the returned player is null.
              if(mediaPlayer!=null){mediaPlayer.release();}
              try{mediaPlayer=MediaPlayer.create(context,sound[sound_num]);
                mediaPlayer.start();
              }catch (NullPointerException ignored) { finish();} catch (IllegalStateException ignored) { }
    return mediaPlayer;
  }

 private void ShowDialoge() {
    // Dialog themed with AppTheme; a touch outside it does not cancel it, so only its two buttons
    // close it.
    setScoreDialog = new Dialog(this,R.style.AppTheme);
    setScoreDialog.setContentView(R.layout.game_finsh_dialog);
    setScoreDialog.setCanceledOnTouchOutside(false);
    ImageView btn_restart =setScoreDialog.findViewById(R.id.restart);
    ImageView btn_next =setScoreDialog.findViewById(R.id.next);
    // Stars start animating before the dialog is shown, and clickable stays false until the third
    // star sound finishes.
    Numanimation(setScoreDialog);
    // Both dismiss the dialog. Restart then opens a new game on a fresh screen; Next closes the
    // activity.
    btn_restart.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(clickable) {
          try{
        // Dismissal is skipped while finishing, and an IllegalArgumentException from a detached
        // window finishes the activity instead.
        if (!isFinishing()) {
          setScoreDialog.dismiss();
        }
      }catch( IllegalArgumentException ignored){
        finish();
      }
          startActivity(getIntent());
          finish();
        }
        }
    });

    btn_next.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if(clickable) {
            try{if (!isFinishing()) {
              setScoreDialog.dismiss();
            }}catch( IllegalArgumentException ignored){
              finish();
            }
            finish();
          }
        }
    });
    // Shown only while the activity is alive, for the same reason as in GameFinshed.
    if (!isFinishing()) { try { setScoreDialog.show(); }catch (WindowManager.BadTokenException e) { }}
  }





  public int[] Random(){
    // All three orders are added on each call, so the list grows if this runs again, but
    // nextInt(3) still picks index 0, 1 or 2 with equal chance.
    random_array.add(random1); random_array.add(random2); random_array.add(random3);
    return random_array.get(new Random().nextInt(3));
  }



  public void AdBanner(){
    Adbanner = findViewById(R.id.adView) ;
    AdRequest adRequest=new AdRequest.Builder().build();
    // The request is built with no extra options, and the failure listener only defers to the base
    // class.
    Adbanner.loadAd(adRequest);
    Adbanner.setAdListener(new AdListener(){
      @Override
      public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
      }
    });


  }

  @Override public void onPause() {
    if(Adbanner!=null){Adbanner.pause();}
    if(mediaPlayer !=null){mediaPlayer.release();mediaPlayer = null;}
    // Leaving the screen finishes the quiz, so it never resumes mid-question and its progress is
    // lost.
    finish();
    super.onPause();
  }
  @Override protected void onResume() {super.onResume(); if(Adbanner!=null){Adbanner.resume();}
  }
  @Override public void onDestroy() {
    // Cancelling stops a pending onFinish from starting the quiz or the ad after destruction.
    timer.cancel();
    // A dialog that is still showing is dismissed before the activity goes, so its window is not
    // left attached.
    if(setScoreDialog!=null){setScoreDialog.dismiss();}
    if(Adbanner!=null){
      Adbanner.destroy();
    }
    if(mediaPlayer !=null){mediaPlayer.release();mediaPlayer = null;}
    super.onDestroy();
  }
}
