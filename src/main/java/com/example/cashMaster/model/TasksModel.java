/*
 * Immutable value holding a background colour int, an image resource id and a title; the fields
 * are set once in the constructor and exposed only through getters.
 */
package com.example.cashMaster.model;

public class TasksModel {

    private final int cardBackgroundColor;
    private final int imageResId;
    private final String title;

    public TasksModel(int cardBackgroundColor, int imageResId, String title) {
        this.cardBackgroundColor = cardBackgroundColor;
        this.imageResId = imageResId;
        this.title = title;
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
}
