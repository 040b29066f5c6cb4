/*
 * Draws a grey bitmap cover over its area and erases it along the finger's path with a CLEAR
 * paint, so whatever lies beneath shows through. Besides the pixels, it keeps a 20 x 20 grid of
 * flags. Each touch event samples points along the stroke and marks the cells whose centres lie
 * within the brush radius. The listener gets the cleared cells divided by 400. The cover exists
 * only after onSizeChanged, so touches before layout are ignored.
 */
package com.example.cashMaster.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cover that the finger scratches away; after each stroke the listener gets the share of the
 * card cleared so far (0 to 1), counted on a grid of GRID x GRID cells.
 */
public class ScratchCard extends View {
    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private static final int GRID = 20;
    /**
     * Row-major flags: cell (row, col) sits at row * GRID + col. clearedCount tracks how many are
     * true, so the share needs no rescan.
     */
    private final boolean[] cleared = new boolean[GRID * GRID];
    private int clearedCount;
    private final float radius;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap cover;
    private Canvas coverCanvas;
    private float lastX, lastY;
    private OnScratchListener listener;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp, for example 40 px at density 2; the stroke width is twice this.
        radius = 20 * getResources().getDisplayMetrics().density;
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeWidth(2 * radius);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover != null) canvas.drawBitmap(cover, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while hidden or not yet sized lets the touch go to other views.
        if (getVisibility() != VISIBLE || cover == null) return false;
        float x = event.getX(), y = event.getY();
        // On touch down the segment has zero length, so the round cap erases a single dot.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        coverCanvas.drawLine(lastX, lastY, x, y, erasePaint);
        // Points are sampled every half radius along the segment so no cell the stroke passes over
        // is skipped. With radius 40, a 100 px move gives ceil(100 / 20) + 1 = 6 steps, so 7
        // points.
        int steps = (int) Math.ceil(Math.hypot(x - lastX, y - lastY) / (radius / 2)) + 1;
        for (int s = 0; s <= steps; s++) clearAround(lastX + (x - lastX) * s / steps, lastY + (y - lastY) * s / steps);
        lastX = x;
        lastY = y;
        invalidate();
        // The listener is called on every touch event, down, move and up alike; for example, 100
        // of 400 cells gives 0.25.
        if (listener != null) listener.onScratch(this, clearedCount / (float) cleared.length);
        return true;
    }

    private void clearAround(float x, float y) {
        // Cell size follows the current view size, so the grid always covers the whole view.
        float cellW = getWidth() / (float) GRID, cellH = getHeight() / (float) GRID;
        for (int row = 0; row < GRID; row++)
            for (int col = 0; col < GRID; col++) {
                int i = row * GRID + col;
                // A cell counts only once its centre is inside the brush circle, and the flag
                // check stops it from being counted twice.
                if (!cleared[i] && Math.hypot((col + 0.5f) * cellW - x, (row + 0.5f) * cellH - y) <= radius) {
                    cleared[i] = true;
                    clearedCount++;
                }
            }
    }
}
