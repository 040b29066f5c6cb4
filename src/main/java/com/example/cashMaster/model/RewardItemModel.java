/*
 * Mutable holder of an int id plus name and image strings, all public fields.
 */
package com.example.cashMaster.model;

public class RewardItemModel {
    public int id;
    public String method_name;
    public String method_image;

    /**
     * The name accessors read and write method_name; there is no separate name field.
     */
    public String getName() {
        return method_name;
    }

    public void setName(String item_name) {
        this.method_name = item_name;
    }

    public String getMethod_image() {
        return method_image;
    }

    public void setMethod_image(String method_image) {
        this.method_image = method_image;
    }
}
