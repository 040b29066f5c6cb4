/*
 * Shows the user's referral code and the bonus that both sides earn, fetched with one POST that
 * sends the saved email and the type "getCode". Tapping the code row copies the text the code view
 * holds at that moment. Before the response arrives, that is whatever text the layout starts with.
 * Failures show a toast only when the body cannot be handled; network errors are only logged.
 */
package com.example.cashMaster.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.example.cashMaster.MainActivity;
import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.util.Constants;
import com.example.cashMaster.util.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ReferralActivity extends AppCompatActivity {
    SharedPreferences prefs;
    TextView tvRefCode, tvBonusCoins;
    LinearLayout llRefCode;
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        Tools.changeNavigationBarColor(this, R.color.colorPrimaryDark);
        Tools.setStatusBarTransparent(this);

        prefs = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
        // This is null when no email was saved, and getParams sends it as it is.
        email = prefs.getString("email", null);

        initToolbar();
        // initViews must run before the click listener below, which uses llRefCode and tvRefCode.
        initViews();

        // The text is read at tap time, so the tap copies the code that the response set most
        // recently.
        llRefCode.setOnClickListener(v -> Tools.copyToClipboard(ReferralActivity.this,tvRefCode.getText().toString()));

        getServerData();
    }


    private void initToolbar() {
        /*---------------------------- Toolbar -----------------------------*/
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.toolbar_referrals));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> Tools.startActivity(ReferralActivity.this,MainActivity.class));

        /*---------------------------- End Toolbar -----------------------------*/

    }

    private void initViews() {
        tvRefCode = findViewById(R.id.tv_ref_code);
        llRefCode = findViewById(R.id.ll_ref_code);
        tvBonusCoins = findViewById(R.id.tv_bonus_coins);
    }

    private void getServerData() {
        RequestQueue MyRequestQueue = Tools.getRequestQueue(getApplicationContext());
        // There is no progress indicator here; the views keep their layout text until the response
        // arrives.
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Config.REFERRALS_URL, response -> {

            Log.e("referralResponse", response);
            try {
                // The body must be a JSON object with "refCode" and "refBonus" fields, and
                // getString throws when either field is missing.
                JSONObject jsonObject = new JSONObject(response);

                String refCode = jsonObject.getString("refCode");
                String refBonus = jsonObject.getString("refBonus");

                tvRefCode.setText(refCode);
                // The text is built as the "you_both_will_earn" string, a space, refBonus, a
                // space, then the "coins" string. For example, refBonus "50" places 50 between the
                // two localized strings.
                tvBonusCoins.setText(getString(R.string.you_both_will_earn) + " " + refBonus + " " + getString(R.string.coins));

            } catch (Exception e1) {
                // This catch takes any Exception, so both bad JSON and a missing field end in this
                // same toast.
                Toast.makeText(this, R.string.load_failed, Toast.LENGTH_LONG).show();
                e1.printStackTrace();
            }


        }, error -> Log.e("referralResponse", String.valueOf(error.getMessage()))) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("email", email);
                // "getCode" is sent in the type field next to the email.
                MyData.put("type", "getCode");
                return MyData;
            }
        };

        MyRequestQueue.add(MyStringRequest);
    }
}
