/*
 * Draws a random whole number of coins between min and max, both included, and returns it as text
 * such as "37 coins". The number stays in a static field so getPoint can return it until the next
 * draw.
 */
package com.example.cashMaster.util;

import android.content.Context;

import com.example.cashMaster.R;

import java.util.Random;

/**
 * Draws the prize hidden under the scratch card and keeps it until the next draw.
 */
public class ScratchTools {
    private static int point;

    public static String generateNewCode(Context context, int min, int max) {
        // With min 10 and max 50, nextInt(41) gives 0 to 40, so point is 10 to 50; a bound of zero
        // or less makes nextInt throw.
        point = min + new Random().nextInt(max - min + 1);
        return point + " " + context.getString(R.string.coins);
    }

    public static int getPoint() {
        return point;
    }
}
