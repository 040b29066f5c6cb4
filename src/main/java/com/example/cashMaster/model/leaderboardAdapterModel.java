/*
 * Holds one leaderboard row: a name and a best score kept as text.
 */
package com.example.cashMaster.model;

/**
 * One leaderboard entry from leaderboard.php.
 */
public class leaderboardAdapterModel {
    public String name;
    public String bestScore;

    public String getName() {
        return name;
    }

    public String getBestScore() {
        return bestScore;
    }
}
