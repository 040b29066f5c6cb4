/*
 * Mutable static screen size; both fields read 0 until assigned.
 */
package com.example.cashMaster.games.flyingBird;

public class Constants {

    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
}
