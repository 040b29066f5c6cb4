/*
 * Shows the same web-visit list, keeping only entries whose type is not "0".
 */
package com.example.cashMaster.activities;

/**
 * The videos (type other than "0") from web-visits.php, each watched in WebviewActivity.
 */
public class WatchYouTubeActivity extends VisitWebsitesActivity {
    @Override
    boolean showsVideos() {
        return true;
    }
}
