/*
 * Ends an Escaping Bird round: it reads the points extra, credits that many coins once, and shows
 * the score beside a best score kept in the EBGame preferences. Two buttons lead back to the game
 * or to the home screen, and each is followed by an interstitial. It also writes the screen size
 * into the static fields of the util Constants for other code to read.
 */
package com.example.cashMaster.activities;

import static com.example.cashMaster.Config.ADS_NETWORK;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cashMaster.MainActivity;
import com.example.cashMaster.R;
import com.example.cashMaster.util.AdsManager;
import com.example.cashMaster.util.Constants;
import com.example.cashMaster.util.Tools;

public class EBGameOverActivity extends AppCompatActivity {
    Button playAgain;
    Button goHome;
    TextView txtScoreOver;
    TextView txtBestScore;
    AdsManager adsManager;
    int points;
    int bestScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constants.SCREEN_WIDTH = dm.widthPixels;
        Constants.SCREEN_HEIGHT = dm.heightPixels;

        setContentView(R.layout.activity_ebgame_over);

        initViews();
        adsManager = new AdsManager();
        if (ADS_NETWORK.equals("admob")) {
            adsManager.showBannerAdmobAds(this);
            adsManager.setInterstitialAdmobAds(this);
        } else if (ADS_NETWORK.equals("applovin")) {
            adsManager.initApplovinAds(this);
            adsManager.setMaxInterstitialAd(this);
        }

        // The screen must be started with an extras bundle; Bundle.getInt gives 0 when the points
        // key is absent.
        points = getIntent().getExtras().getInt("points");
        txtScoreOver.setText(getString(R.string.score) + " " + points);
        if (savedInstanceState == null) // a recreated screen was credited already
            Tools.addCoinsVolley(this, "Escaping Bird", points);
        SharedPreferences prefs = getSharedPreferences("EBGame", MODE_PRIVATE);
        bestScore = prefs.getInt("bestScore", 0);
        // Only a strictly higher score is saved: with a stored best of 12, a score of 15 replaces
        // it and is written with apply(), while a score of 12 leaves it and skips the write. Both
        // branches show the same text.
        if (points > bestScore) {
            bestScore = points;
            txtBestScore.setText(getString(R.string.best_score) + ": " + bestScore);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("bestScore", bestScore);
            editor.apply();
        } else {
            txtBestScore.setText(getString(R.string.best_score) + ": " + bestScore);
        }

        Tools.setAnimationBtn(getApplicationContext(), playAgain, 1);
        // The next screen is started before the ad is shown, and this activity is not finished
        // here.
        playAgain.setOnClickListener(v -> {
            Tools.startActivity(getApplicationContext(), EscapingBirdGameActivity.class);
            if (ADS_NETWORK.equals("admob"))
                adsManager.showInterstitialAdmobAds(this);
            else if (ADS_NETWORK.equals("applovin"))
                adsManager.showMaxInterstitialAd();
        });
        goHome.setOnClickListener(v -> {
            Tools.startActivity(getApplicationContext(), MainActivity.class);
            if (ADS_NETWORK.equals("admob"))
                adsManager.showInterstitialAdmobAds(this);
            else if (ADS_NETWORK.equals("applovin"))
                adsManager.showMaxInterstitialAd();
        });

    }

    /**
     * It takes a View so it can serve as a layout onClick handler; it finishes after starting the
     * home screen, while exit only finishes.
     */
    public void restart(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void exit(View view) {
        finish();
    }

    private void initViews() {
        playAgain = findViewById(R.id.playAgain);
        goHome = findViewById(R.id.goHome);
        txtScoreOver = findViewById(R.id.txt_score_over);
        txtBestScore = findViewById(R.id.txt_best_score);
    }

    /**
     * The default back handling runs first, and then the home screen is started through Tools.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Tools.startActivity(getApplicationContext(), MainActivity.class);
    }

}
