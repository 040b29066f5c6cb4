/*
 * Mutable public-field holder: colour, icon, two strings and an orientation int.
 */
package com.example.cashMaster.model;

public class SpinItem {
    public int color;
    public int icon;
    public String topText;
    public String secondaryText;
    public int secondaryTextOrientation;
}
