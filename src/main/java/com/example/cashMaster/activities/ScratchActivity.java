/*
 * Runs one scratch-card round. A code made by ScratchTools is placed under a ScratchCard overlay.
 * Once more than 40% is scratched, the overlay hides, coins from ScratchTools.getPoint are
 * credited through Tools.addCoinsVolley, and a collected dialog appears. Tapping the image opens a
 * dialog whose OK button shows an interstitial, and "scratch again" restarts the activity with its
 * own intent to give a fresh card.
 */
package com.example.cashMaster.activities;

import static com.example.cashMaster.Config.ADS_NETWORK;
import static com.example.cashMaster.Config.MAX_COINS_SCRATCH;
import static com.example.cashMaster.Config.MIN_COINS_SCRATCH;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.example.cashMaster.MainActivity;
import com.example.cashMaster.R;
import com.example.cashMaster.util.AdsManager;
import com.example.cashMaster.util.ScratchCard;
import com.example.cashMaster.util.ScratchTools;
import com.example.cashMaster.util.Tools;

import java.util.Objects;

public class ScratchActivity extends AppCompatActivity {

    /**
     * This is the overlay whose listener reports the uncovered fraction of the card.
     */
    private ScratchCard mScratchCard;
    /**
     * This holds the value from ScratchTools.getPoint at the moment the card counts as scratched.
     * The credit and the dialog both use this value.
     */
    int pointsAdded;

    TextView codeTxt;
    String number;

    AdsManager adsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        Tools.changeNavigationBarColor(this, R.color.colorPrimaryDark);
        Tools.setStatusBarTransparent(this);

        initToolbar();
        initViews();
        // This must run after initViews, because it attaches a listener to mScratchCard.
        handleListeners();

        adsManager = new AdsManager();
        // Every value other than "admob" goes down the AppLovin branch here.
        if (ADS_NETWORK.equals("admob")) {
            adsManager.showBannerAdmobAds(this);
            adsManager.setInterstitialAdmobAds(this);
        } else {
            adsManager.initApplovinAds(this);
            adsManager.setMaxInterstitialAd(this);
        }

        number = codeTxt.getText().toString();

        codeTxt.setText(number);
        // This replaces the text with a code generated from the configured minimum and maximum
        // scratch coin bounds.
        codeTxt.setText(ScratchTools.generateNewCode(getApplicationContext(), MIN_COINS_SCRATCH, MAX_COINS_SCRATCH));

        findViewById(R.id.btnScratchAgain).setOnClickListener(v -> {
            // Finishing and then restarting with the same intent gives a new instance, so the
            // card, the code and pointsAdded all start fresh.
            finish();
            startActivity(getIntent());
        });
    }

    private void initToolbar() {
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.toolbar_scratch));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> Tools.startActivity(ScratchActivity.this, MainActivity.class));
    }

    private void initViews() {
        mScratchCard = findViewById(R.id.scratchCard);
        codeTxt = findViewById(R.id.codeTxt);
    }

    /**
     * Passing true hides the overlay to reveal the code; passing false shows the overlay again.
     */
    private void scratch(boolean isScratched) {
        if (isScratched)
            mScratchCard.setVisibility(View.INVISIBLE);
        else
            mScratchCard.setVisibility(View.VISIBLE);
    }

    private void handleListeners() {
        mScratchCard.setOnScratchListener((scratchCard, visiblePercent) -> {
            // visiblePercent is a fraction, so 0.4 means 40% revealed: a value of 0.45 triggers
            // the reward and 0.35 does not.
            if (visiblePercent > 0.4) {
                scratch(true);
                // The assignment inside the argument stores the points, so the dialog on the next
                // line shows the same amount that was credited.
                Tools.addCoinsVolley(this, "Scratch Card", pointsAdded = ScratchTools.getPoint());
                Tools.showCollectedDialog(this, pointsAdded, R.drawable.scratch_icon);
            }
        });
    }

    public void ScratchImgClick(View v) {
        // The tapped view is set to GONE and can no longer be clicked, so this dialog opens at
        // most once per card.
        v.setVisibility(View.GONE);
        showDialogWatchVideo();
    }

    public void showDialogWatchVideo() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_custom);
        // The dialog cannot be cancelled, so only the OK button closes it.
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This copies the window's current attributes and overrides only width and height, setting
        // both to wrap content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Button btnWatch = dialog.findViewById(R.id.btn_custom);
        btnWatch.setText(getString(R.string.OK));
        ImageView ivCustom = dialog.findViewById(R.id.iv_no_internet);
        TextView tvCustomTitle = dialog.findViewById(R.id.tv_custom_title),
                tvCustomMsg = dialog.findViewById(R.id.tv_custom_message);
        ivCustom.setImageResource(R.drawable.video_ads);
        tvCustomTitle.setText(getString(R.string.watch_video));
        tvCustomMsg.setText(getString(R.string.watch_video_msg));

        btnWatch.setOnClickListener(v -> {
            // The dialog is dismissed before the ad is shown, and an unknown network value shows
            // no ad.
            dialog.dismiss();

            //Types Of Ads: admob,applovin.
            if (ADS_NETWORK.equals("admob")) {
                adsManager.showInterstitialAdmobAds(this);
            } else if (ADS_NETWORK.equals("applovin")) {
                adsManager.showMaxInterstitialAd();
            }
        });

        dialog.show();
        // The sizes are applied to the window after show() has displayed it.
        dialog.getWindow().setAttributes(lp);
    }
}
