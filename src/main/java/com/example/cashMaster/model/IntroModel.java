/*
 * Mutable holder of two strings, an int image and a Drawable.
 */
package com.example.cashMaster.model;

import android.graphics.drawable.Drawable;

public class IntroModel {
    public String name;
    public String brief;
    public int image;
    public Drawable imageDrw;
}
