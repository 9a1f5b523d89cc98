/*
 * Shows an animated splash image and text on a background in the stored theme colour, then after 5
 * seconds opens Main and closes itself.
 */
package com.melvetor.novelfiftyone;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.reader.ui.ThemePrefs;

import java.util.Timer;
import java.util.TimerTask;

public class SpalshScreen extends AppCompatActivity {

     public ImageView splashImage;
     public TextView splashText;
    public  static final  int defaultValue =0;
    public Timer timer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        splashImage = findViewById(R.id.splash_image);
        splashText = findViewById(R.id.splash_text);
        Animation splashA1 = AnimationUtils.loadAnimation(this,R.anim.splash1);
        Animation splashA2 = AnimationUtils.loadAnimation(this,R.anim.splash2);
        splashImage.startAnimation(splashA1);
        splashText.startAnimation(splashA2);
        ThemePrefs settings = ThemePrefs.getInstance(this);

        RelativeLayout relativeLayout = findViewById(R.id.splash_layout);
        relativeLayout.setBackgroundColor(settings.getThemeColor());
        timer = new Timer();
        // The TimerTask runs on the timer's own thread, so starting Main and finishing are sent to
        // the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(SpalshScreen.this, Main.class));
                        // finish removes the splash from the back stack, so pressing back in Main
                        // does not return to it.
                        finish();

                    }
                });
            }
        }, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread, so a splash left before the 5 s no longer opens Main.
        timer.cancel();
    }
}
