/*
 * Shows the page at Config.PRIVACY_POLICY_URL inside the app, under a privacy policy toolbar.
 */
package com.example.cashMaster.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.util.Tools;

public class PolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Tools.initToolbar(this, getString(R.string.privacy_policy));
        WebView webView = findViewById(R.id.webview);
        // With a WebViewClient set, links the page follows load in this WebView instead of being
        // handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Config.PRIVACY_POLICY_URL);
    }
}
