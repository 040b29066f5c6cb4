/*
 * Ends a Flying Bird round: it reads the score extra, credits that many coins once, keeps the best
 * score in the Game preferences and shows both numbers. The play-again button, the home button and
 * back each start the next screen, finish this one and then show an interstitial. The screen size
 * goes into the flyingBird Constants, a different class from the util Constants used by the
 * Escaping Bird screen.
 */
package com.example.cashMaster.activities;

import static com.example.cashMaster.Config.ADS_NETWORK;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cashMaster.MainActivity;
import com.example.cashMaster.R;
import com.example.cashMaster.games.flyingBird.Constants;
import com.example.cashMaster.util.AdsManager;
import com.example.cashMaster.util.Tools;

public class FBGameOverActivity extends AppCompatActivity {

    Button playAgain;
    Button goHome;
    TextView txtScoreOver;
    TextView txtBestScore;
    SharedPreferences prefs;
    int score;
    int bestScore;
    AdsManager adsManager;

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

        setContentView(R.layout.activity_fbgame_over);
        adsManager = new AdsManager();
        if (ADS_NETWORK.equals("admob")) {
            adsManager.showBannerAdmobAds(this);
            adsManager.setInterstitialAdmobAds(this);
        } else if (ADS_NETWORK.equals("applovin")) {
            adsManager.initApplovinAds(this);
            adsManager.setMaxInterstitialAd(this);
        }

        initViews();

        // The screen must be started with an extras bundle; a missing score key reads as 0, which
        // passes 0 to the credit call and never beats a stored best.
        score = getIntent().getExtras().getInt("score");
        if (savedInstanceState == null) // a recreated screen was credited already
            Tools.addCoinsVolley(this, "Flying Bird Game", score);
        // The file name Game keeps this best score apart from the EBGame one, although both use
        // the key bestScore.
        prefs = getSharedPreferences("Game", MODE_PRIVATE);
        bestScore = prefs.getInt("bestScore", 0);
        // The comparison is strict: a score of 7 against a best of 7 writes nothing.
        if (score > bestScore) {
            bestScore = score;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("bestScore", bestScore);
            editor.apply();
        }

        // Both texts are set after the update, so a new record shows the same number as both score
        // and best.
        txtScoreOver.setText(getString(R.string.score) + ": " + score);
        txtBestScore.setText(getString(R.string.best_score) + ": " + bestScore);

        playAgain.setOnClickListener(v -> {
            Intent intent = new Intent(FBGameOverActivity.this, FlyingBirdGameActivity.class);
            startActivity(intent);
            // finish() is called before the ad is shown, and the ad call still receives this
            // activity.
            finish();
            if (ADS_NETWORK.equals("admob"))
                adsManager.showInterstitialAdmobAds(this);
            else if (ADS_NETWORK.equals("applovin"))
                adsManager.showMaxInterstitialAd();
        });

        goHome.setOnClickListener(v -> {
            Intent intent = new Intent(FBGameOverActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            if (ADS_NETWORK.equals("admob"))
                adsManager.showInterstitialAdmobAds(this);
            else if (ADS_NETWORK.equals("applovin"))
                adsManager.showMaxInterstitialAd();
        });

    }

    private void initViews() {
        playAgain = findViewById(R.id.playAgain);
        goHome = findViewById(R.id.goHome);
        txtScoreOver = findViewById(R.id.txt_score_over);
        txtBestScore = findViewById(R.id.txt_best_score);
    }

    @Override
    public void onBackPressed() {
        // Unlike the buttons, back runs the default handling first, then shows the ad, then starts
        // the home screen.
        super.onBackPressed();
        if (ADS_NETWORK.equals("admob"))
            adsManager.showInterstitialAdmobAds(this);
        else if (ADS_NETWORK.equals("applovin"))
            adsManager.showMaxInterstitialAd();
        startActivity(new Intent(FBGameOverActivity.this, MainActivity.class));
        finish();
    }
}
