/*
 * Builds the home screen. It inflates the layout, binds the name and coin views, and fills a
 * three-column grid of task tiles and a horizontal row of game tiles from fixed in-code lists. The
 * email stored in shared preferences is posted to the profile endpoint. Depending on the reply,
 * the screen shows a not-verified dialog, closes the host activity, or parses JSON to update the
 * name and coins. That request runs from onCreateView and again from every onResume, and the email
 * must be read before the first call because getParams sends it.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.activities.ReferralActivity;
import com.example.cashMaster.adapter.GamesAdapter;
import com.example.cashMaster.adapter.TasksAdapter;
import com.example.cashMaster.model.DataItem;
import com.example.cashMaster.model.TasksModel;
import com.example.cashMaster.util.Constants;
import com.example.cashMaster.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends Fragment {

    RecyclerView rvTasks;
    RecyclerView rvGames;
    TextView tvUsername;
    TextView tvCoins;
    Button btnMoreDetails;
    TasksAdapter adapter;
    GamesAdapter gamesAdapter;

    /**
     * Seeded from preferences in onCreateView and then overwritten by each successful profile
     * reply, so later requests post whatever email the server last returned.
     */
    String username;
    String email;
    String coins;
    String bestScore;
    SharedPreferences prefs;

    /**
     * Rebuilt by each call of the matching builder method, and that same list object is handed to
     * the adapter.
     */
    List<TasksModel> tasksModelList;
    List<DataItem> dataItems;

    @Override
    public void onResume() {
        super.onResume();
        getUserDetails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =inflater.inflate(R.layout.fragment_home, container, false);

        // Must run before getUserDetails and the click listener below, because both use the views
        // it binds.
        initViews(rootView);

        // Only warns the user; inflation, adapters and the profile request still go ahead without
        // a connection.
        if (!Tools.isConnectingToInternet(rootView.getContext())) {
            Tools.showNoInternetDialog(rootView.getContext());
        }

        prefs = rootView.getContext().getSharedPreferences(Constants.MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Both are null when nothing was saved under these keys, and a null email is passed to
        // getParams as-is.
        username = prefs.getString("name", null);
        email = prefs.getString("email", null);
        getUserDetails();



        btnMoreDetails.setOnClickListener((view)-> Tools.startActivity(getActivity(), ReferralActivity.class));


        //Tasks
        rvTasks = rootView.findViewById(R.id.rv_tasks);
        // Three columns, so the six task tiles fill two rows.
        rvTasks.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new TasksAdapter(getContext(), getTasksDataItems());

        rvTasks.setAdapter(adapter);

        //Games
        rvGames = rootView.findViewById(R.id.rv_games);
        // The false flag keeps the horizontal order unreversed, so games appear left to right in
        // list order.
        rvGames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        gamesAdapter = new GamesAdapter(getContext(), getGamesItems());

        rvGames.setAdapter(gamesAdapter);

        return rootView;
    }

    // Initialize views
    private void initViews(View view) {
        tvUsername = view.findViewById(R.id.tv_username);
        tvCoins = view.findViewById(R.id.tv_coins);
        btnMoreDetails = view.findViewById(R.id.btn_more_details);
    }

    /**
     * Posts the email with the app package name as a query parameter. The reply string is compared
     * exactly against two fixed messages before any JSON parsing is tried.
     */
    public void getUserDetails() {
        RequestQueue MyRequestQueue = Tools.getRequestQueue(getActivity());
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, Config.MY_PROFILE_URL + "?app=" +Tools.getAppPackageName(getActivity()), response -> {
            Log.e("getUserDetails", response);
            if (response.equals("Not Verified")){
                Tools.showDialogNotVerified(getActivity());
            }else if(response.equals("Contact me")){
                Toast.makeText(getActivity(), "Contact me for this issue: support@cashmaster.example", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }
            else {
                try {
                    // The keys are read in order and the views are set last. For example, a reply
                    // with name, email and coins but no bestScore updates those three fields, then
                    // throws, so the views keep their old text.
                    JSONObject jsonObject = new JSONObject(response);

                    username = jsonObject.getString("name");
                    // From here on, getParams sends the server's email instead of the one from
                    // preferences.
                    email = jsonObject.getString("email");
                    coins = jsonObject.getString("coins");
                    bestScore = jsonObject.getString("bestScore");

                    tvUsername.setVisibility(View.VISIBLE);
                    tvUsername.setText(username);
                    tvCoins.setText(coins);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }, error -> {
            Log.e("getUserDetails", String.valueOf(error.getMessage()));
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("email", email);
                return MyData;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }

    // Fixed list of task tiles
    private List<TasksModel> getTasksDataItems() {
        // Every tile uses the primary colour and differs only by icon and label, so the order of
        // these adds is the display order.
        tasksModelList = new ArrayList<>();
        tasksModelList.add(new TasksModel(ContextCompat.getColor(getActivity(), R.color.colorPrimary), R.drawable.gift_icon, getString(R.string.daily_gift)));
        tasksModelList.add(new TasksModel(ContextCompat.getColor(getActivity(), R.color.colorPrimary), R.drawable.spin_icon, getString(R.string.spin_wheel)));
        tasksModelList.add(new TasksModel(ContextCompat.getColor(getActivity(), R.color.colorPrimary), R.drawable.website_icon, getString(R.string.visit_website)));
        tasksModelList.add(new TasksModel(ContextCompat.getColor(getActivity(), R.color.colorPrimary), R.drawable.scratch_icon, getString(R.string.scratch)));
        tasksModelList.add(new TasksModel(ContextCompat.getColor(getActivity(), R.color.colorPrimary), R.drawable.captcha_icon, getString(R.string.captcha)));
        tasksModelList.add(new TasksModel(ContextCompat.getColor(getActivity(), R.color.colorPrimary), R.drawable.video_icon, getString(R.string.watch_video)));

        return tasksModelList;
    }

    // Fixed list of game tiles
    private List<DataItem> getGamesItems() {
        dataItems = new ArrayList<>();
        // The reward label is the coin constant, then "+ ", then the localized word. For example,
        // 10 with a coins string of "Coins" gives "10+ Coins".
        dataItems.add(new DataItem(ContextCompat.getColor(getActivity(), R.color.blue_A200), R.drawable.maths_icon, getString(R.string.math_quiz), getString(R.string.play), Config.MATH_QUIZ_COINS + "+ " + getString(R.string.coins)));
        dataItems.add(new DataItem(ContextCompat.getColor(getActivity(), R.color.blue_A200), R.drawable.flying_bird_icon, getString(R.string.flying_bird_game), getString(R.string.play), Config.FLYING_BIRD_COIN + "+ " + getString(R.string.coins)));
        dataItems.add(new DataItem(ContextCompat.getColor(getActivity(), R.color.blue_A200), R.drawable.escaping_bird_icon, getString(R.string.escape_bird_game), getString(R.string.play), Config.ESCAPING_BIRD_COIN + "+ " + getString(R.string.coins)));
        return dataItems;
    }
}
