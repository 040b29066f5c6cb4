/*
 * Shows a leaderboard from one GET to the leaderboard endpoint, whose reply holds a "leader"
 * array. The first three entries fill the fixed podium name and score views, and every entry from
 * index 3 onward goes into a single-column RecyclerView. The progress bar is shown before the
 * request and hidden by both the success and the error callback. Entries are mapped with Gson into
 * the model class, so the keys in each JSON object must match that class's fields.
 */
package com.example.cashMaster.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.adapter.leaderboardAdapter;
import com.example.cashMaster.model.leaderboardAdapterModel;
import com.example.cashMaster.util.Tools;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardFragment extends Fragment {
    private RecyclerView recyclerView;
    private leaderboardAdapter mAdapter;
    private ProgressBar progressBar;

    /**
     * Cleared and refilled on each successful reply, so reloading does not duplicate rows.
     */
    ArrayList<leaderboardAdapterModel> dataArrayList = new ArrayList<>();

    private TextView tvTop_1, tvTop_2, tvTop_3;
    private TextView tvTop_1_score, tvTop_2_score, tvTop_3_score;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =inflater.inflate(R.layout.fragment_leaderboard, container, false);

        if (!Tools.isConnectingToInternet(rootView.getContext())) {
            Tools.showNoInternetDialog(rootView.getContext());
        }
        initToolbar(rootView);

        initViews(rootView);

        // Shown here and hidden only by the request's response or error callback.
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = rootView.findViewById(R.id.leader_view_recycler);
        recyclerView.setHasFixedSize(true);

        // A grid with one column lays rows out like a vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(rootView.getContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);


        // Called after the RecyclerView and its layout manager are set, because the success
        // callback sets the adapter on that view.
        getServerData();

        return rootView;
    }

    private void initToolbar(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_toolbar_title);
        tvTitle.setText(getString(R.string.toolbar_leaderboard));
    }

    // Initialize views
    private void initViews(View view) {
        progressBar = view.findViewById(R.id.progressBar);

        tvTop_1 = view.findViewById(R.id.tv_top_1);
        tvTop_2 = view.findViewById(R.id.tv_top_2);
        tvTop_3 = view.findViewById(R.id.tv_top_3);

        tvTop_1_score = view.findViewById(R.id.tv_top_1_score);
        tvTop_2_score = view.findViewById(R.id.tv_top_2_score);
        tvTop_3_score = view.findViewById(R.id.tv_top_3_score);
    }

    // Top three go to the podium views, the rest to the list
    private void getServerData() {
        String urlGetServerData = Config.LEADERBOARD_URL;
        System.out.print(urlGetServerData);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                urlGetServerData,
                null,
                response -> {
                    Log.d("leaderResponse", response.toString());
                    hideProgressBar();
                    try {
                        Gson gson = new Gson();
                        JSONArray jsonArray = response.getJSONArray("leader");
                        // Math.min stops at the array length. With two entries only the first two
                        // podium slots change and the third keeps its layout text; an empty array
                        // leaves all three untouched.
                        for (int p = 0; p < Math.min(jsonArray.length(), 3); p++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(p);
                            leaderboardAdapterModel data = gson.fromJson(jsonObject.toString(), leaderboardAdapterModel.class);
                            // The index picks the slot: 0 is first place, 1 second and 2 third.
                            switch (p) {
                                case 0:
                                    tvTop_1.setText(data.getName());
                                    tvTop_1_score.setText(data.getBestScore());
                                    break;
                                case 1:
                                    tvTop_2.setText(data.getName());
                                    tvTop_2_score.setText(data.getBestScore());
                                    break;
                                case 2:
                                    tvTop_3.setText(data.getName());
                                    tvTop_3_score.setText(data.getBestScore());
                                    break;
                            }
                        }
                        dataArrayList.clear();
                        // Starts at 3 so podium entries are not repeated in the list. Ten entries
                        // give seven rows, and three or fewer give an empty list.
                        for (int p = 3; p < jsonArray.length(); p++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(p);
                            leaderboardAdapterModel data = gson.fromJson(jsonObject.toString(), leaderboardAdapterModel.class);
                            dataArrayList.add(data);
                        }
                        // A new adapter is built and set on every reply instead of notifying an
                        // existing one.
                        mAdapter = new leaderboardAdapter(getActivity(), dataArrayList);
                        recyclerView.setAdapter(mAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                    // The error path also hides the progress bar, so it stops spinning after a
                    // failed request.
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
}
