/*
 * Shows the user's payment history as a single-column list, loaded with one POST to the payment
 * history URL keyed by the saved email. onCreate reads preferences, sets up the toolbar, shows the
 * spinner, configures the RecyclerView, and then queues the request. The success callback either
 * shows the no-data layout for the literal "Nothing" or parses the "history" array into models and
 * attaches an adapter. Items keep the order the server sent them in, because nothing sorts them.
 */
package com.example.cashMaster.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.example.cashMaster.MainActivity;
import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.adapter.PaymentHistoryAdapter;
import com.example.cashMaster.model.PaymentHistoryModel;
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

public class PaymentHistoryActivity extends AppCompatActivity {
    SharedPreferences prefs;
    List<PaymentHistoryModel> dataArrayList = new ArrayList<>();
    String username, email;

    RecyclerView recyclerView;
    PaymentHistoryAdapter mAdapter;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        Tools.changeNavigationBarColor(this, R.color.colorPrimaryDark);
        Tools.setStatusBarTransparent(this);

        prefs = getSharedPreferences(Constants.MY_PREFS_NAME, MODE_PRIVATE);
        username = prefs.getString("name", null);
        // This is null if nothing was saved under "email", and getParams sends whatever value is
        // here.
        email = prefs.getString("email", null);

        initToolbar();

        progressBar = findViewById(R.id.progressBar);
        // The bar stays visible until the success or error callback hides it.
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.rv_payment_history);
        recyclerView.setHasFixedSize(true);
        // A one-span grid behaves as a vertical list.
        LinearLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(layoutManager);

        // This is called last because the callbacks use progressBar and recyclerView, which must
        // already be found.
        getServerData();
    }

    private void initToolbar() {
        /*---------------------------- Toolbar -----------------------------*/
        TextView tvTitle = findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.toolbar_payment_history));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Up navigation starts MainActivity through Tools.
        toolbar.setNavigationOnClickListener(view -> Tools.startActivity(PaymentHistoryActivity.this, MainActivity.class));

        /*---------------------------- End Toolbar -----------------------------*/

    }

    private void getServerData() {
        RequestQueue MyRequestQueue = Tools.getRequestQueue(getApplicationContext());
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Config.PAYMENT_HISTORY_URL, response -> {

            Log.e("payoutsHistoryResponse", response);
            // The bar is hidden before branching, so every success outcome clears the spinner.
            hideProgressBar();

            // "Nothing" is the server's marker for an empty history; any other body is parsed as
            // JSON.
            if (response.equals("Nothing"))
                showNoData();
            else {
                try {
                    Gson gson = new Gson();
                    // This throws JSONException if the body is not an object or has no "history"
                    // array; the catch below handles it.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("history");
                    for (int p = 0; p < jsonArray.length(); p++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(p);
                        // Gson maps each element's fields onto PaymentHistoryModel.
                        final PaymentHistoryModel data = gson.fromJson(jsonObject.toString(), PaymentHistoryModel.class);

                        dataArrayList.add(data);
                    }

                    // There is no sort, so the list shows items in the order they appeared in the
                    // response.
                    mAdapter = new PaymentHistoryAdapter(getApplicationContext(), dataArrayList);
                    recyclerView.setAdapter(mAdapter);
                } catch (JSONException e1) {
                    // On a parse error, entries already appended stay in the list, but no adapter
                    // is attached, so nothing is displayed.
                    Toast.makeText(this, R.string.load_failed, Toast.LENGTH_LONG).show();
                    Log.e("payoutsHistoryResponse", e1.getMessage());
                }

            }
        }, error -> {
            // A failed request hides the spinner and shows a toast, leaving the list empty without
            // the no-data layout.
            hideProgressBar();
            Toast.makeText(this, R.string.load_failed, Toast.LENGTH_LONG).show();
            Log.e("getUserDetails", String.valueOf(error.getMessage()));
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The POST form body carries only the email.
                Map<String, String> MyData = new HashMap<>();
                MyData.put("email", email);
                return MyData;
            }
        };

        MyRequestQueue.add(MyStringRequest);
    }

    private void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    private void showNoData() {
        LinearLayout lyt_no_data = findViewById(R.id.lyt_no_data);
        lyt_no_data.setVisibility(View.VISIBLE);
    }
}
