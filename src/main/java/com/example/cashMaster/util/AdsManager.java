/*
 * Gives the screens the ad calls they make; each call only writes a debug line under the tag
 * "AdsManager". No state is kept, so the calls need no order: showing before loading, or showing
 * twice, just logs again.
 */
package com.example.cashMaster.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the ad networks (AdMob, AppLovin MAX), which no registry serves here: each call
 * only logs what the network would have done, so the screens' ad calls and counters still run.
 */
public class AdsManager {
    private static final String TAG = "AdsManager";

    public void showBannerAdmobAds(Activity activity) {
        // getLocalClassName gives the activity's class name relative to the app package, so the
        // log shows which screen made the call.
        Log.d(TAG, "banner ad for " + activity.getLocalClassName());
    }

    public void setInterstitialAdmobAds(Activity activity) {
        Log.d(TAG, "interstitial ad loaded for " + activity.getLocalClassName());
    }

    public void showInterstitialAdmobAds(Activity activity) {
        Log.d(TAG, "interstitial ad shown for " + activity.getLocalClassName());
    }

    public void initApplovinAds(Context context) {
        Log.d(TAG, "MAX ads initialised");
    }

    public void setMaxInterstitialAd(Activity activity) {
        Log.d(TAG, "MAX interstitial loaded for " + activity.getLocalClassName());
    }

    public void showMaxInterstitialAd() {
        Log.d(TAG, "MAX interstitial shown");
    }
}
