/*
 * Hosts the Flying Bird GameView and holds play until the start overlay is tapped. At that point
 * the view is told to start, the overlay is removed and the score text appears.
 */
package com.example.cashMaster.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cashMaster.MainActivity;
import com.example.cashMaster.R;
import com.example.cashMaster.games.flyingBird.Constants;
import com.example.cashMaster.games.flyingBird.GameView;

public class FlyingBirdGameActivity extends AppCompatActivity {

    private GameView gameView;
    /**
     * These fields are static so other classes can reach the score text and game layout without
     * this activity; each onCreate replaces them with the newest instance's views.
     */
    public static TextView txtScore;
    public static RelativeLayout rlGame;
    public RelativeLayout rlStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // The screen size is stored before setContentView, so it is already set when the layout's
        // views, GameView among them, are created.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constants.SCREEN_WIDTH = dm.widthPixels;
        Constants.SCREEN_HEIGHT = dm.heightPixels;

        setContentView(R.layout.activity_flying_bird_game);

        initViews();

        rlStart.setOnClickListener(v -> {
            gameView.setStart(true);
            rlStart.setVisibility(View.GONE);
            txtScore.setVisibility(View.VISIBLE);
        });

    }

    private void initViews() {
        txtScore = findViewById(R.id.txtScore);
        gameView = findViewById(R.id.game_view);
        rlStart = findViewById(R.id.rl_start);
        rlGame = findViewById(R.id.rl_game);
    }

    /**
     * Back leaves through the home screen and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(FlyingBirdGameActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
