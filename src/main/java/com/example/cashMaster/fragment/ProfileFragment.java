/*
 * Builds the profile screen. It reads the stored name and email, points six menu rows at screens
 * or dialogs opened through Tools, and posts the email to the profile endpoint to show the current
 * name and coin balance. A reply of exactly "Not Verified" opens a dialog; any other reply is
 * parsed as JSON. The request runs only from onCreateView, so the balance refreshes when the view
 * is recreated, not each time the screen resumes.
 */
package com.example.cashMaster.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.activities.FeedbackActivity;
import com.example.cashMaster.activities.MyTransactionActivity;
import com.example.cashMaster.activities.PolicyActivity;
import com.example.cashMaster.util.Constants;
import com.example.cashMaster.util.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileFragment extends Fragment {
    TextView tvUsername;
    TextView tvCoin;
    LinearLayout llMyTransaction;
    LinearLayout llAboutUs;
    LinearLayout llPolicy;
    LinearLayout llRateUs;
    LinearLayout llContactUs;
    LinearLayout llFeedback;
    /**
     * Read once from preferences. The response handler declares its own local username, so this
     * field keeps the stored value.
     */
    String username;
    /**
     * Sent as the only POST parameter of the profile request.
     */
    String email;
    SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =inflater.inflate(R.layout.fragment_profile, container, false);
        prefs = rootView.getContext().getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE);
        username = prefs.getString("name", null);
        email = prefs.getString("email", null);

        if (!Tools.isConnectingToInternet(rootView.getContext())) {
            Tools.showNoInternetDialog(rootView.getContext());
        }
        // Both init calls must come before the listeners below, which use the rows they bind.
        initToolbar(rootView);
        initViews(rootView);

        // Each listener captures rootView to get a context for the screen or dialog it opens.
        llMyTransaction.setOnClickListener(v -> Tools.startActivity(rootView.getContext(), MyTransactionActivity.class));
        llAboutUs.setOnClickListener(v -> Tools.showAboutUsDialog(rootView.getContext()));
        llPolicy.setOnClickListener(v -> Tools.startActivity(rootView.getContext(), PolicyActivity.class));
        llRateUs.setOnClickListener(v -> Tools.rateUs(rootView.getContext()));
        llContactUs.setOnClickListener(v -> Tools.showContactUs(rootView.getContext()));
        llFeedback.setOnClickListener(v -> Tools.startActivity(rootView.getContext(), FeedbackActivity.class));

        getUserDetails();
        return rootView;
    }

    private void initToolbar(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.toolbar_my_profile));

    }

    // Initialize views
    private void initViews(View view) {
        tvUsername = view.findViewById(R.id.tv_username);
        tvCoin = view.findViewById(R.id.tv_coin);
        llMyTransaction = view.findViewById(R.id.ll_my_transaction);
        llAboutUs = view.findViewById(R.id.ll_about_us);
        llPolicy = view.findViewById(R.id.ll_policy);
        llRateUs = view.findViewById(R.id.ll_rate_us);
        llContactUs = view.findViewById(R.id.ll_contact_us);
        llFeedback = view.findViewById(R.id.ll_feedback);

    }

    private void getUserDetails() {
        RequestQueue MyRequestQueue = Tools.getRequestQueue(getActivity());
        // Same endpoint and query parameter as the home screen's profile request, with the email
        // as the POST body.
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Config.MY_PROFILE_URL + "?app=" +Tools.getAppPackageName(getActivity()), response -> {
            Log.e("getUserDetails", response);
            // Exact match only. This handler has no "Contact me" case, so that reply goes to the
            // JSON parser and ends in the catch.
            if (response.equals("Not Verified")){
                Tools.showDialogNotVerified(getActivity());
            }
            else {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // These local values only replace the views' text; no field of the fragment is
                // updated.
                String username = jsonObject.getString("name");
                String coins = jsonObject.getString("coins");

                tvUsername.setText(username);
                tvCoin.setText(coins);

            }catch (Exception e){
                e.printStackTrace();
            }
            }

        }, error -> {
            Log.e("getUserDetails", String.valueOf(error.getMessage()));
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads this while building the POST body, so email must already be set
                // from preferences.
                Map<String, String> MyData = new HashMap<>();
                MyData.put("email", email);
                return MyData;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }
}
