/*
 * Holds one coin credit: its action label, its amount as text and its creation time. Gson fills
 * the fields by matching JSON key names, and the getters just return them.
 */
package com.example.cashMaster.model;

/**
 * One credit from transaction-history.php; Gson fills the fields by their JSON names.
 */
public class TransactionHistoryModel {
    public long id;
    public String user_action;
    public String coins;
    public String created_at;

    public long getId() {
        return id;
    }

    public String getUserAction() {
        return user_action;
    }

    public String getCoins() {
        return coins;
    }

    public String getCreated_at() {
        return created_at;
    }
}
