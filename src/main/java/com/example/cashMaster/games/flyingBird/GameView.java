/*
 * Runs the flying bird game in a custom view that stays idle until setStart(true). That call
 * places the bird mid-screen, spawns a pipe and posts the first frame. Each frame, update applies
 * gravity, moves the single pipe left, scores and checks collisions; the view then redraws and
 * posts the next frame after FRAME_MS, until gameOver sets over. A tap sets an upward velocity,
 * and the score is pushed into FlyingBirdGameActivity.txtScore. All sizes come from
 * Constants.SCREEN_WIDTH and SCREEN_HEIGHT.
 */
package com.example.cashMaster.games.flyingBird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.cashMaster.activities.FBGameOverActivity;
import com.example.cashMaster.activities.FlyingBirdGameActivity;

import java.util.Random;

/**
 * The flying bird game, sized from Constants: the bird falls, a tap lifts it, pipes with a gap move
 * towards it; each pipe passed scores a point, and touching a pipe or the screen's edge ends the
 * game in FBGameOverActivity.
 */
public class GameView extends View {
    static final int FRAME_MS = 30;
    final Paint birdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint pipePaint = new Paint();
    final Random random = new Random();
    boolean start, over;
    float birdY, velocity, pipeX, gapTop;
    int score;

    final Runnable frame = new Runnable() {
        @Override
        public void run() {
            update();
            invalidate();
            if (!over) postDelayed(this, FRAME_MS);
        }
    };

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        birdPaint.setColor(Color.YELLOW);
        pipePaint.setColor(Color.GREEN);
    }

    public void setStart(boolean start) {
        this.start = start;
        // With false only the flag changes, and onDraw then paints just the background.
        if (!start) return;
        birdY = Constants.SCREEN_HEIGHT / 2f;
        velocity = 0;
        newPipe();
        postDelayed(frame, FRAME_MS);
    }

    float birdSize() {
        return Constants.SCREEN_WIDTH / 12f;
    }

    float birdX() {
        return Constants.SCREEN_WIDTH / 4f;
    }

    float pipeWidth() {
        return Constants.SCREEN_WIDTH / 6f;
    }

    float gap() {
        return Constants.SCREEN_HEIGHT / 3f;
    }

    void newPipe() {
        pipeX = Constants.SCREEN_WIDTH;
        // The gap is kept between an eighth of the height from the top and an eighth from the
        // bottom. With height 1600, the gap is 533.3 and gapTop falls between 200 and 866.7, so
        // the gap's bottom is at most 1400.
        gapTop = Constants.SCREEN_HEIGHT / 8f + random.nextFloat() * (Constants.SCREEN_HEIGHT * 7 / 8f - gap() - Constants.SCREEN_HEIGHT / 8f);
    }

    void update() {
        // Gravity adds SCREEN_HEIGHT / 1500 to the velocity each frame: about 1.07 px per frame on
        // a 1600 px screen.
        velocity += Constants.SCREEN_HEIGHT / 1500f;
        birdY += velocity;
        float oldX = pipeX;
        // The pipe moves a hundredth of the width per frame, so it crosses the screen in 100
        // frames, about 3 s at 30 ms each.
        pipeX -= Constants.SCREEN_WIDTH / 100f;
        // A point is scored once per pipe: only in the frame where the pipe's right edge moves
        // from at or right of the bird's centre to left of it.
        if (oldX + pipeWidth() >= birdX() && pipeX + pipeWidth() < birdX()) {
            score++;
            FlyingBirdGameActivity.txtScore.setText(String.valueOf(score));
        }
        // Only one pipe exists; it respawns at the right edge once it is fully off the left.
        if (pipeX + pipeWidth() < 0) newPipe();
        float half = birdSize() / 2;
        // This is a box test: the bird's horizontal extent must overlap the pipe, and then any
        // part of the bird above gapTop or below the gap's bottom is a hit.
        boolean inPipe = birdX() + half > pipeX && birdX() - half < pipeX + pipeWidth();
        boolean hitsPipe = inPipe && (birdY - half < gapTop || birdY + half > gapTop + gap());
        // Touching the top or bottom edge of the screen also ends the game.
        if (hitsPipe || birdY - half < 0 || birdY + half > Constants.SCREEN_HEIGHT) gameOver();
    }

    void gameOver() {
        // Setting over stops the reposting; the current frame still redraws once.
        over = true;
        Activity activity = (Activity) getContext();
        activity.startActivity(new Intent(activity, FBGameOverActivity.class).putExtra("score", score));
        activity.finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps before the start or after game over go to the default handling.
        if (start && !over && event.getAction() == MotionEvent.ACTION_DOWN) {
            // A flap replaces the velocity rather than adding to it. On a 1600 px screen it
            // becomes -20 px per frame, and gravity brings it back to zero after about 19 frames.
            velocity = -Constants.SCREEN_HEIGHT / 80f;
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(112, 197, 206));
        if (!start) return;
        canvas.drawRect(pipeX, 0, pipeX + pipeWidth(), gapTop, pipePaint);
        canvas.drawRect(pipeX, gapTop + gap(), pipeX + pipeWidth(), Constants.SCREEN_HEIGHT, pipePaint);
        canvas.drawCircle(birdX(), birdY, birdSize() / 2, birdPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}
