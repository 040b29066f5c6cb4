/*
 * Loads web_url in a WebView and counts down VISIT_SECONDS with a one-second Handler tick. When
 * the count reaches zero, the coins extra is credited through Tools.addCoinsVolley. onResume
 * starts the tick and onPause removes it, so time away from the screen does not count. secondsLeft
 * survives the pause, so the count picks up where it stopped.
 */
package com.example.cashMaster.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cashMaster.R;
import com.example.cashMaster.util.Tools;

/**
 * Shows web_url under web_title; once the user has stayed VISIT_SECONDS on it, the coins are credited.
 * The countdown runs only while the page is shown.
 */
public class WebviewActivity extends AppCompatActivity {
    static final int VISIT_SECONDS = 10;
    final Handler handler = new Handler(Looper.getMainLooper());
    int secondsLeft = VISIT_SECONDS;
    int coins;
    TextView tvTimer;

    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The decrement comes first: starting from 10, ten ticks bring the count to 0, and the
            // tenth tick credits the coins.
            if (--secondsLeft > 0) {
                tvTimer.setText(getString(R.string.visit_wait, secondsLeft, coins));
                handler.postDelayed(this, 1000);
            } else {
                Tools.addCoinsVolley(WebviewActivity.this, "Web Visit", coins);
                tvTimer.setText(getString(R.string.you_collected) + " " + coins + " " + getString(R.string.coins));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Tools.initToolbar(this, getIntent().getStringExtra("web_title"));
        // coins arrives as a String extra holding the number.
        coins = Integer.parseInt(getIntent().getStringExtra("coins"));
        tvTimer = findViewById(R.id.tv_timer);
        tvTimer.setText(getString(R.string.visit_wait, secondsLeft, coins));

        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the credit secondsLeft is 0, so coming back to the screen never credits twice.
        if (secondsLeft > 0)
            handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onPause() {
        // A pending tick is dropped, and the part of the second already waited is lost.
        handler.removeCallbacks(tick);
        super.onPause();
    }
}
