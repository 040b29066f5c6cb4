/*
 * Mutable static screen dimensions, which read 0 until assigned, plus a constant preferences name.
 */
package com.example.cashMaster.util;

public class Constants {

    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    public final static String MY_PREFS_NAME = "CaptchaProPrefs";
}
