/*
 * Shows the result of a math quiz round and credits its coins. onCreate reads the score and points
 * from the launching intent's extras. On a fresh start only, it sends the points to the server
 * through Tools.addCoinsVolley, and it always displays both numbers. Both buttons start the next
 * screen, finish this one, and then request an interstitial from the configured ad network.
 */
package com.example.cashMaster.activities;

import static com.example.cashMaster.Config.ADS_NETWORK;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.cashMaster.MainActivity;
import com.example.cashMaster.R;
import com.example.cashMaster.util.AdsManager;
import com.example.cashMaster.util.Tools;

public class QuizResultActivity extends AppCompatActivity {

    int pointsAdded, gameScore;
    AdsManager adsManager;
    TextView rightAnswersText, tvCoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_result);
        // This only warns about the missing connection; the screen still loads, and the coin
        // request is still queued.
        if (!Tools.isConnectingToInternet(this))
            Tools.showNoInternetDialog(this);

        Tools.changeNavigationBarColor(this, R.color.colorPrimaryDark);
        Tools.setStatusBarTransparent(this);

        adsManager = new AdsManager();
        // ADS_NETWORK selects between the two ad libraries. Any other value sets up no ads, but
        // adsManager is still created.
        if (ADS_NETWORK.equals("admob")) {
            adsManager.showBannerAdmobAds(this);
            adsManager.setInterstitialAdmobAds(this);
        } else if (ADS_NETWORK.equals("applovin")) {
            adsManager.initApplovinAds(this);
            adsManager.showMaxInterstitialAd();
        }

        initViews();
        initToolbar();

        // The caller must pass extras, because getExtras returns null otherwise and the next line
        // would then throw.
        Bundle resultBundle = getIntent().getExtras();

        // Bundle.getInt returns 0 for a missing key, so an absent score or point value shows and
        // credits 0.
        gameScore = resultBundle.getInt("theResult");
        pointsAdded = resultBundle.getInt("thePoints");
        if (savedInstanceState == null) // a recreated screen was credited already
            Tools.addCoinsVolley(this, "Math Quiz", pointsAdded);
        rightAnswersText.setText(String.valueOf(gameScore));
        tvCoins.setText(String.valueOf(pointsAdded));


    }

    private void initViews() {
        rightAnswersText = findViewById(R.id.txt_score);
        tvCoins = findViewById(R.id.tv_coins);
    }

    private void initToolbar() {
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.toolbar_math_quiz));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> Tools.startActivity(QuizResultActivity.this, MainActivity.class));
    }


    public void PlayAgainClick(View view) {

        Intent theIntent = new Intent(this, MathQuizGameActivity.class);
        startActivity(theIntent);
        // Finishing removes this result screen from the back stack, so pressing back in the new
        // game does not return here.
        finish();

        //Types Of Ads: admob,applovin.
        if (ADS_NETWORK.equals("admob")) {
            // The ad is requested after finish(), using this finishing activity as its context.
            adsManager.showInterstitialAdmobAds(this);
        } else if (ADS_NETWORK.equals("applovin")) {
            adsManager.showMaxInterstitialAd();
        }
    }

    public void BackClick(View view) {
        // This returns to MainActivity rather than going back to the quiz.
        Intent theIntent = new Intent(this, MainActivity.class);
        startActivity(theIntent);
        finish();

        //Types Of Ads: admob,applovin.
        if (ADS_NETWORK.equals("admob")) {
            adsManager.showInterstitialAdmobAds(this);
        } else if (ADS_NETWORK.equals("applovin")) {
            adsManager.showMaxInterstitialAd();
        }
    }

}
