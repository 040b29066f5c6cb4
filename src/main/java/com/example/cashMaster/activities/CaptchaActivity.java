/*
 * Runs a typing challenge that pays coins. A random five-character code is shown, and when the
 * user types it back exactly while online, the server is asked to credit CAPTCHA_COIN, after which
 * the balance is fetched again from the profile endpoint. A new code is drawn immediately on each
 * correct submission, without waiting for the credit to return. Correct submissions also advance
 * adsCounter, which shows and reloads an interstitial once every ADS_INTERSTITIAL_CLICKS of them.
 */
package com.example.cashMaster.activities;

import static com.example.cashMaster.Config.ADS_INTERSTITIAL_CLICKS;
import static com.example.cashMaster.Config.ADS_NETWORK;
import static com.example.cashMaster.Config.CAPTCHA_COIN;
import static com.example.cashMaster.Config.MY_PROFILE_URL;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.example.cashMaster.MainActivity;
import com.example.cashMaster.R;
import com.example.cashMaster.util.AdsManager;
import com.example.cashMaster.util.Constants;
import com.example.cashMaster.util.Tools;
import com.ibrahimodeh.ibratoastlib.IbraToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CaptchaActivity extends AppCompatActivity {
    TextView tvCoins;
    TextView tvCaptcha;
    EditText etCaptcha;
    Button btnSubmit;
    ImageView ivRefresh;
    AdsManager adsManager;
    /**
     * Counts correct, online submissions since the last interstitial; it runs from 0 to
     * ADS_INTERSTITIAL_CLICKS - 1 and returns to 0 when an ad is shown.
     */
    int adsCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha);

        // The dialog does not stop setup: onCreate carries on and still sends the balance request.
        if (!Tools.isConnectingToInternet(this))
            Tools.showNoInternetDialog(this);
        Tools.changeNavigationBarColor(this, R.color.colorPrimaryDark);
        Tools.setStatusBarTransparent(this);

        initViews();
        initToolbar();
        getUserCoins();
        refreshCaptcha();
        // The manager is created before the submit listener is attached, so the listener never
        // sees it as null. With any ADS_NETWORK value other than the two handled, nothing is
        // loaded here or shown later.
        adsManager = new AdsManager();
        if (ADS_NETWORK.equals("admob")) {
            adsManager.showBannerAdmobAds(this);
            adsManager.setInterstitialAdmobAds(CaptchaActivity.this);
        } else if (ADS_NETWORK.equals("applovin")) {
            adsManager.initApplovinAds(this);
            adsManager.setMaxInterstitialAd(CaptchaActivity.this);
        }

        btnSubmit.setOnClickListener(v -> {
            String captcha = etCaptcha.getText().toString().trim();
            if (captcha.isEmpty()) {
                IbraToast.makeText(this, getString(R.string.enter_captcha), Toast.LENGTH_LONG)
                        .show();
            } else {
                // The match is exact and case-sensitive after trimming both strings, so typing
                // aB3xZ for a shown AB3xZ counts as wrong, and no coins are credited and no ad
                // counting happens.
                if (!captcha.equals(tvCaptcha.getText().toString().trim())) {
                    IbraToast.makeText(this, getString(R.string.wrong_captcha), Toast.LENGTH_LONG).show();
                } else {
                    if (!Tools.isConnectingToInternet(this))
                        Tools.showNoInternetDialog(this);
                    else {
                        // The credit is asynchronous, and only its response callback refreshes
                        // tvCoins. The code is replaced at once, so a second correct submission
                        // can go out before the first credit returns.
                        Tools.addCoinsVolley(this, "Captcha", CAPTCHA_COIN, response -> getUserCoins());
                        refreshCaptcha();
                        etCaptcha.setText("");
                        showingInterstitialAds();
                    }
                }
            }
        });
        ivRefresh.setOnClickListener(v -> refreshCaptcha());
    }

    private void initViews() {
        tvCoins = findViewById(R.id.tv_coin);
        tvCaptcha = findViewById(R.id.tv_captcha);
        etCaptcha = findViewById(R.id.et_captcha);
        btnSubmit = findViewById(R.id.btn_submit);
        ivRefresh = findViewById(R.id.iv_refresh);
    }

    //initToolbar
    private void initToolbar() {
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.toolbar_captcha));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(v -> Tools.startActivity(CaptchaActivity.this, MainActivity.class));
    }

    //this method generates captcha randomly of length equal to range
    private void generatedNewCaptcha(int range) {
        String characterSet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder captchaCode = new StringBuilder(range);
        for (int i = 0; i < range; i++) {
            // Math.random() returns a value in [0, 1), so the index runs from 0 to 61 over the
            // 62-character set; for example, 0.999 * 62 = 61.938 truncates to 61, the last
            // character.
            int index = (int) (characterSet.length() * Math.random());
            captchaCode.append(characterSet.charAt(index));
        }
        tvCaptcha.setText(captchaCode.toString());
    }

    private void refreshCaptcha() {
        // Every code this screen shows is five characters long.
        generatedNewCaptcha(5);
    }

    private void showingInterstitialAds() {
        // With ADS_INTERSTITIAL_CLICKS = 3, the first two submissions raise the counter to 1 and
        // then 2; the third finds 2 == 2, resets the counter and shows an ad, so an ad appears on
        // every third. The next interstitial is requested right after showing, so one is already
        // loading for the next cycle.
        if (adsCounter == ADS_INTERSTITIAL_CLICKS - 1) {
            adsCounter = 0;
            if (ADS_NETWORK.equals("admob")) {
                adsManager.showInterstitialAdmobAds(CaptchaActivity.this);
                adsManager.setInterstitialAdmobAds(CaptchaActivity.this);
            } else if (ADS_NETWORK.equals("applovin")) {
                adsManager.showMaxInterstitialAd();
                adsManager.setMaxInterstitialAd(CaptchaActivity.this);
            }
        } else {
            adsCounter += 1;
        }
    }

    /**
     * Sends the stored email (an empty string if none was saved) as a POST form field, with the
     * package name as the app query parameter, then writes the coins value from the JSON reply
     * into tvCoins. A reply that is not JSON or lacks coins is only printed, and a network error
     * is only logged, leaving the shown balance as it was.
     */
    private void getUserCoins() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE);
        final String email = sharedPreferences.getString("email", "");

        RequestQueue requestQueue = Tools.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, MY_PROFILE_URL + "?app=" + Tools.getAppPackageName(this), response -> {
            Log.e("getUserCoinsResponse", response);
            try {
                JSONObject object = new JSONObject(response);
                String coins = object.getString("coins");
                tvCoins.setText(coins);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, error -> Log.e("getUserCoinsResponse", String.valueOf(error.getMessage()))) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("email", email);
                return MyData;
            }
        };
        requestQueue.add(stringRequest);
    }

}
