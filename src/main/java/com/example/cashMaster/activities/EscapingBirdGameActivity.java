/*
 * Runs the escaping bird game full screen inside one custom view. onCreate stores the display size
 * in Constants before building BirdView, because the view's fields read those sizes when it is
 * constructed. The view drives itself with a Runnable that is reposted every FRAME_MS until a hit
 * sets over. It then starts EBGameOverActivity with the points and finishes this activity.
 */
package com.example.cashMaster.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.cashMaster.MainActivity;
import com.example.cashMaster.util.Constants;

import java.util.Random;

/**
 * The escaping bird game: the bird at the bottom follows the finger left and right, rocks fall from
 * the top; each rock escaped is a point, and a rock that hits the bird ends the game in
 * EBGameOverActivity.
 */
public class EscapingBirdGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constants.SCREEN_WIDTH = dm.widthPixels;
        Constants.SCREEN_HEIGHT = dm.heightPixels;

        setContentView(new BirdView(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also opens MainActivity, so leaving the game lands on the main tabs.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    static class BirdView extends View {
        static final int FRAME_MS = 30;
        final Paint birdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint rockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Random random = new Random();
        /**
         * The bird and the rock are both circles whose diameter is an eighth of the screen width:
         * 135 px on a 1080 px wide screen.
         */
        final float size = Constants.SCREEN_WIDTH / 8f;
        /**
         * The bird rides two diameters above the bottom edge and only moves sideways.
         */
        final float birdY = Constants.SCREEN_HEIGHT - 2 * size;
        /**
         * Rock speed starts at a hundredth of the screen height per frame: 20 px on a 2000 px tall
         * screen.
         */
        float birdX = Constants.SCREEN_WIDTH / 2f, rockX, rockY, speed = Constants.SCREEN_HEIGHT / 100f;
        int points;
        boolean over;

        final Runnable frame = new Runnable() {
            @Override
            public void run() {
                update();
                invalidate();
                // The loop keeps itself going. Once update sets over, no further frame is posted.
                if (!over) postDelayed(this, FRAME_MS);
            }
        };

        BirdView(Context context) {
            super(context);
            birdPaint.setColor(Color.YELLOW);
            rockPaint.setColor(Color.DKGRAY);
            rockPaint.setTextSize(size * 0.6f);
            newRock();
            postDelayed(frame, FRAME_MS);
        }

        void newRock() {
            // The centre is picked between size/2 and SCREEN_WIDTH - size/2 so the whole rock
            // stays on screen: 67.5 to 1012.5 on a 1080 px wide screen.
            rockX = size / 2 + random.nextFloat() * (Constants.SCREEN_WIDTH - size);
            // The rock starts one diameter above the top, so it enters from out of view.
            rockY = -size;
        }

        void update() {
            rockY += speed;
            // Centres are compared on each axis against one diameter, which makes the hit area a
            // square box around the bird rather than an exact circle overlap.
            if (Math.abs(rockX - birdX) < size && Math.abs(rockY - birdY) < size) {
                over = true;
                Context context = getContext();
                context.startActivity(new Intent(context, EBGameOverActivity.class).putExtra("points", points));
                ((AppCompatActivity) context).finish();
            } else if (rockY - size / 2 > Constants.SCREEN_HEIGHT) {
                points++;
                // Each point makes the next rock 5% faster: 20 px per frame becomes about 32.6
                // after ten points.
                speed *= 1.05f;
                newRock();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any touch action moves the bird to the finger's x, clamped so the circle stays fully
            // on screen. Returning true keeps move events coming.
            birdX = Math.max(size / 2, Math.min(Constants.SCREEN_WIDTH - size / 2, event.getX()));
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(112, 197, 206));
            canvas.drawCircle(rockX, rockY, size / 2, rockPaint);
            canvas.drawCircle(birdX, birdY, size / 2, birdPaint);
            // The score is drawn at the top left with rockPaint, whose text size is 0.6 of a
            // diameter.
            canvas.drawText(String.valueOf(points), size / 2, size, rockPaint);
        }

        @Override
        protected void onDetachedFromWindow() {
            // Stops the loop when the view leaves the window, so no frame runs after the activity
            // is gone.
            removeCallbacks(frame);
            super.onDetachedFromWindow();
        }
    }
}
