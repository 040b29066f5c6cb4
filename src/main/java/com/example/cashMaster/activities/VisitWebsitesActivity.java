/*
 * Loads the list from Config.WEB_VISIT_URL with a Volley GET and shows it in a RecyclerView
 * through VisitWebAdapter. The response is expected to be an object whose "visits" array holds
 * items that Gson maps onto VisitWebModel. showsVideos picks both the toolbar title and which
 * items are kept. A subclass overrides it to reuse the whole screen for the other part of the
 * list.
 */
package com.example.cashMaster.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.adapter.VisitWebAdapter;
import com.example.cashMaster.model.VisitWebModel;
import com.example.cashMaster.util.Tools;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The websites (type "0") from web-visits.php; WatchYouTubeActivity shows the videos instead.
 */
public class VisitWebsitesActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_websites);
        if (!Tools.isConnectingToInternet(this))
            Tools.showNoInternetDialog(this);
        Tools.initToolbar(this, getString(showsVideos() ? R.string.watch_video : R.string.visit_website));

        recyclerView = findViewById(R.id.rv_visit);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getServerData();
    }

    /**
     * This hook is called from onCreate and from the response handler, so an override must not
     * depend on state that is set later.
     */
    boolean showsVideos() {
        return false;
    }

    private void getServerData() {
        Tools.getRequestQueue(this).add(new StringRequest(Request.Method.GET, Config.WEB_VISIT_URL, response -> {
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            try {
                // Each element is turned back into text so Gson can map it; the model's field
                // names must match the JSON keys.
                JSONArray visits = new JSONObject(response).getJSONArray("visits");
                List<VisitWebModel> items = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0; i < visits.length(); i++) {
                    VisitWebModel item = gson.fromJson(visits.getJSONObject(i).toString(), VisitWebModel.class);
                    // An item is kept when "is a website" differs from showsVideos(). With false,
                    // only type "0" stays; with true, every other type stays.
                    if (item.getType().equals("0") != showsVideos())
                        items.add(item);
                }
                recyclerView.setAdapter(new VisitWebAdapter(this, items));
            } catch (Exception e) {
                // String.valueOf gives the log a text even when the exception has no message.
                Log.e("webVisitsResponse", String.valueOf(e.getMessage()));
            }
        }, error -> {
            // On failure the spinner is hidden as well, and a toast tells the user.
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            Toast.makeText(this, R.string.load_failed, Toast.LENGTH_LONG).show();
            Log.e("webVisitsResponse", String.valueOf(error.getMessage()));
        }));
    }
}
