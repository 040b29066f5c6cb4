/*
 * Builds the rewards screen from two independent requests started together. A GET for the payout
 * options fills a single-column RecyclerView. A POST of the stored email returns the minimum
 * payout, the coin balance and a converted value. That second reply also drives a progress bar
 * whose maximum is the minimum payout and whose progress is the balance. The replies touch
 * different views, so they may arrive in either order.
 */
package com.example.cashMaster.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.activities.PaymentHistoryActivity;
import com.example.cashMaster.adapter.RewardsAdapter;
import com.example.cashMaster.model.RewardItemModel;
import com.example.cashMaster.util.Constants;
import com.example.cashMaster.util.Tools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardsFragment extends Fragment {

    RecyclerView recyclerView;
    RewardsAdapter mAdapter;
    ProgressBar progressBar;
    TextView tvMinimumPayout;
    TextView tvCoin;
    Button btnPaymentHistory;
    TextView tvCoinConvert;
    String username;
    String email;


    /**
     * Cleared before each refill so a repeated load replaces the rows instead of appending.
     */
    List<RewardItemModel> dataArrayList = new ArrayList<>();
    SharedPreferences prefs;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView =inflater.inflate(R.layout.fragment_rewards, container, false);

        if (!Tools.isConnectingToInternet(rootView.getContext())) {
            Tools.showNoInternetDialog(rootView.getContext());
        }
        initToolbar(rootView);

        initViews(rootView);


        // The email has to be read here, before getUserDetails is called below, because getParams
        // sends it.
        prefs = rootView.getContext().getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE);
        username = prefs.getString("name", null);
        email = prefs.getString("email", null);

        // Hidden only by getServerData's callbacks; the user-details request never touches it.
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = rootView.findViewById(R.id.rv_rewards);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(rootView.getContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);

        btnPaymentHistory.setOnClickListener((view)-> Tools.startActivity(getActivity(), PaymentHistoryActivity.class));

        // Both requests are queued back to back, and neither waits for the other to finish.
        getServerData();
        getUserDetails();
        
        return rootView;
    }

    private void initToolbar(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.toolbar_rewards));
    }

    // Initialize views
    private void initViews(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        tvMinimumPayout = view.findViewById(R.id.tv_minimum_payout);
        tvCoin = view.findViewById(R.id.tv_coin);
        btnPaymentHistory = view.findViewById(R.id.btn_payment_history);
        tvCoinConvert = view.findViewById(R.id.tv_coin_convert);
    }

    // Load the list of payout options
    private void getServerData() {
        String urlGetServerData = Config.PAYOUTS_LIST_URL;
        System.out.print(urlGetServerData);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                urlGetServerData,
                null,
                response -> {
                    Log.d("payoutsResponse", response.toString());
                    hideProgressBar();
                    try {
                        Gson gson = new Gson();
                        JSONArray jsonArray = response.getJSONArray("payouts");
                        // Cleared only after "payouts" has been read, so a reply without that key
                        // leaves the current list untouched.
                        dataArrayList.clear();
                        for (int p = 0; p < jsonArray.length(); p++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(p);
                            RewardItemModel data = gson.fromJson(jsonObject.toString(), RewardItemModel.class);
                            dataArrayList.add(data);
                        }
                        // A new adapter is built and set on each reply instead of notifying the
                        // existing one.
                        mAdapter = new RewardsAdapter(getActivity(), dataArrayList);
                        recyclerView.setAdapter(mAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    hideProgressBar();
                    Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_LONG).show();
                    System.out.println(error.toString());
                }
        );
        Tools.getRequestQueue(getActivity()).add(jsonObjectRequest);
    }


    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }


    private void getUserDetails() {
        RequestQueue MyRequestQueue = Tools.getRequestQueue(getActivity());
        // No package query parameter and no check for fixed messages; the reply body goes straight
        // to the JSON parser.
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Config.REWARDS_URL, response -> {
            Log.e("getUserDetails", response);
            try {
                JSONObject jsonObject = new JSONObject(response);

                // All three values stay strings for display; the minimum and the balance are
                // parsed as integers further down for the bar.
                String minimumPayout = jsonObject.getString("withMin");
                String coins = jsonObject.getString("coins");
                String coinsConvert = jsonObject.getString("coinsConvert");

                tvMinimumPayout.setText(minimumPayout);
                tvCoin.setText(coins);
                // The converted value is wrapped in parentheses, so "2.50" is shown as "(2.50)".
                tvCoinConvert.setText("("+coinsConvert+")");

                // Looked up through the host activity's view hierarchy, which contains this
                // fragment's layout once it is attached, rather than through the fragment's root
                // view.
                ProgressBar pbMinimumPayout = getActivity().findViewById(R.id.pb_minimum_payout);
                // For example, withMin "1000" and coins "250" give a bar a quarter full, and a
                // balance above the minimum is clamped to a full bar. A non-integer such as "10.5"
                // throws into the catch after the three text views are already set.
                pbMinimumPayout.setMax(Integer.parseInt(minimumPayout));
                pbMinimumPayout.setProgress(Integer.parseInt(coins));



            }catch (Exception e){
                e.printStackTrace();
            }

        }, error -> {
            // Failures are only logged, so the payout, coin and conversion views keep their layout
            // text.
            Log.e("getUserDetails", String.valueOf(error.getMessage()));
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when sending, so it posts the email read from preferences in
                // onCreateView.
                Map<String, String> MyData = new HashMap<>();
                MyData.put("email", email);
                return MyData;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }
}
