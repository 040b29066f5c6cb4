/*
 * Holds one web-visit entry: title, URL, coin amount as text and type. The screens treat type "0"
 * as a website and any other value as a video.
 */
package com.example.cashMaster.model;

/**
 * One website or video from web-visits.php; type "0" is a website, any other a video.
 */
public class VisitWebModel {
    public int id;
    public String web_title;
    public String web_url;
    public String coins;
    public String type;

    public String getWeb_title() {
        return web_title;
    }

    public String getWeb_url() {
        return web_url;
    }

    public String getCoins() {
        return coins;
    }

    public String getType() {
        return type;
    }
}
