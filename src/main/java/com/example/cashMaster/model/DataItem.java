/*
 * Immutable value holding a background colour int, an image resource id, a title and two text
 * labels; every field is set once in the constructor and is only read afterwards, through the
 * getters.
 */
package com.example.cashMaster.model;

public class DataItem {
    private final int cardBackgroundColor;
    private final int imageResId;
    private final String title;
    private final String playText;
    private final String coinText;

    /**
     * Arguments are stored exactly as given, with no null or range checks.
     */
    public DataItem(int cardBackgroundColor, int imageResId, String title, String playText, String coinText) {
        this.cardBackgroundColor = cardBackgroundColor;
        this.imageResId = imageResId;
        this.title = title;
        this.playText = playText;
        this.coinText = coinText;
    }

    public int getCardBackgroundColor() {
        return cardBackgroundColor;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayText() {
        return playText;
    }

    public String getCoinText() {
        return coinText;
    }
}
