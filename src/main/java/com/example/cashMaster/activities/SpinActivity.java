/*
 * Builds a twelve-segment prize wheel as a bitmap, spins the ImageView to a random segment and
 * credits that segment's prize. onCreate fills items from the twelve Config prizes and drawWheel
 * paints them. A click picks a segment index, and spin animates the rotation so that segment's
 * centre stops under the top. Only when the animation ends is the prize read as a coin count, sent
 * through Tools.addCoinsVolley and shown in a dialog. The button stays disabled in between, so
 * spins never overlap.
 */
package com.example.cashMaster.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.example.cashMaster.Config;
import com.example.cashMaster.R;
import com.example.cashMaster.model.SpinItem;
import com.example.cashMaster.util.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A wheel of twelve prizes (Config.spinPrize1..12); a spin stops on a random segment under the
 * pointer at the top, and that segment's prize is credited.
 */
public class SpinActivity extends AppCompatActivity {
    /**
     * 360 / 12: both the drawing and the stop angle assume exactly twelve items.
     */
    static final int SEGMENT_DEGREES = 30;
    final List<SpinItem> items = new ArrayList<>();
    ImageView ivWheel;
    Button btnSpin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        if (!Tools.isConnectingToInternet(this))
            Tools.showNoInternetDialog(this);
        Tools.initToolbar(this, getString(R.string.spin_wheel));

        String[] prizes = {Config.spinPrize1, Config.spinPrize2, Config.spinPrize3, Config.spinPrize4,
                Config.spinPrize5, Config.spinPrize6, Config.spinPrize7, Config.spinPrize8,
                Config.spinPrize9, Config.spinPrize10, Config.spinPrize11, Config.spinPrize12};
        for (int i = 0; i < prizes.length; i++) {
            SpinItem item = new SpinItem();
            // Even segments get colorPrimary and odd ones blue_A200, so neighbouring segments
            // always differ.
            item.color = ContextCompat.getColor(this, i % 2 == 0 ? R.color.colorPrimary : R.color.blue_A200);
            item.topText = prizes[i];
            items.add(item);
        }
        ivWheel = findViewById(R.id.iv_wheel);
        ivWheel.setImageBitmap(drawWheel(600));
        btnSpin = findViewById(R.id.btn_spin);
        // The winning segment is chosen before the animation starts; the spin only turns the wheel
        // to show it.
        btnSpin.setOnClickListener(v -> spin(new Random().nextInt(items.size())));
    }

    // Segment i spans i*30..(i+1)*30 degrees clockwise from the top.
    private Bitmap drawWheel(int size) {
        Bitmap wheel = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(wheel);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(size / 12f);
        text.setTextAlign(Paint.Align.CENTER);
        RectF bounds = new RectF(0, 0, size, size);
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(items.get(i).color);
            // drawArc measures angles clockwise from three o'clock, so starting at -90 puts
            // segment 0 at twelve o'clock.
            canvas.drawArc(bounds, -90 + i * SEGMENT_DEGREES, SEGMENT_DEGREES, true, paint);
            canvas.save();
            // Rotating the canvas about the centre to the segment's middle angle lets the label be
            // drawn upright near the top. With size 600, the baseline sits at y ≈ 85.7 in the
            // rotated frame.
            canvas.rotate(i * SEGMENT_DEGREES + SEGMENT_DEGREES / 2f, size / 2f, size / 2f);
            canvas.drawText(items.get(i).topText, size / 2f, size / 7f, text);
            canvas.restore();
        }
        return wheel;
    }

    private void spin(int segment) {
        btnSpin.setEnabled(false);
        // Resets the rotation so every spin starts from zero, not from where the last one stopped.
        ivWheel.setRotation(0);
        // Rotating clockwise by 360 minus a segment's middle angle brings that middle to the top.
        // For segment 2, the target is 1800 - 75 = 1725°: four full turns plus 285°, and 75 + 285
        // = 360.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivWheel, "rotation", 0,
                5 * 360 - (segment * SEGMENT_DEGREES + SEGMENT_DEGREES / 2f));
        animator.setDuration(3000);
        // Decelerating makes the wheel slow down gradually before it stops on the chosen segment.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                String prize = items.get(segment).topText;
                // The prize text is parsed as the number of coins, and "Spin Wheel" is sent with
                // it as the action label.
                Tools.addCoinsVolley(SpinActivity.this, "Spin Wheel", Integer.parseInt(prize));
                Tools.showCollectedDialog(SpinActivity.this, prize, R.drawable.spin_icon);
                btnSpin.setEnabled(true);
            }
        });
        animator.start();
    }
}
