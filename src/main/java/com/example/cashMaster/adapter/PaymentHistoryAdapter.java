/*
 * Binds a list of PaymentHistoryModel into item_history_list rows for a RecyclerView. The adapter
 * keeps a reference to the list it was given, and the list's size is the row count. Each holder
 * looks up its three TextViews once; onBindViewHolder then fills them from the model at that
 * position.
 */
package com.example.cashMaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cashMaster.R;
import com.example.cashMaster.model.PaymentHistoryModel;

import java.util.List;

/**
 * One row per payout request: method and status as the name, coins as a debit, account and time
 * as the description.
 */
public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryViewHolder> {

    Context context;
    List<PaymentHistoryModel> paymentHistoryList;

    public PaymentHistoryAdapter(Context context, List<PaymentHistoryModel> paymentHistoryList) {
        this.context = context;
        this.paymentHistoryList = paymentHistoryList;
    }

    @NonNull
    @Override
    public PaymentHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_list, parent, false);
        return new PaymentHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHistoryViewHolder holder, int position) {
        PaymentHistoryModel payment = paymentHistoryList.get(position);
        // For example, method "Bank" with status "pending" shows "Bank (pending)".
        holder.tvName.setText(payment.method + " (" + payment.status + ")");
        // coins is text and is shown with a minus sign because a payout takes coins away: "500"
        // becomes "-500".
        holder.tvCoins.setText("-" + payment.coins);
        // The account and the creation time are joined with a comma and a space.
        holder.tvDescription.setText(payment.account + ", " + payment.created_at);
    }

    @Override
    public int getItemCount() {
        return paymentHistoryList.size();
    }

    /**
     * Keeps the row's views so binding does not repeat the findViewById lookups while scrolling.
     */
    public static class PaymentHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDescription;
        TextView tvCoins;

        public PaymentHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDescription = itemView.findViewById(R.id.tv_description);
            tvCoins = itemView.findViewById(R.id.tv_coins);
        }
    }
}
