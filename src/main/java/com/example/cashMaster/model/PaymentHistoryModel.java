/*
 * Holds one payout request, which Gson fills from JSON keys that match the field names; coins is
 * kept as text.
 */
package com.example.cashMaster.model;

/**
 * One payout request from payment-history.php; Gson fills the fields by their JSON names.
 */
public class PaymentHistoryModel {
    public long id;
    public String method;
    public String account;
    public String coins;
    public String status;
    public String created_at;
}
