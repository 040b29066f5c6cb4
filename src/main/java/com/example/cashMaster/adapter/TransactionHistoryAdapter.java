/*
 * Renders coin transactions as rows showing the action name, the coins credited and the creation
 * time. Each bind reads one TransactionHistoryModel by position and writes three TextViews; the
 * rows have no click handling.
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
import com.example.cashMaster.model.TransactionHistoryModel;

import java.util.List;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.TransactionHistoryViewHolder> {

    Context context;
    List<TransactionHistoryModel> transactionHistoryList;

    public TransactionHistoryAdapter(Context context, List<TransactionHistoryModel> transactionHistoryList) {
        this.context = context;
        this.transactionHistoryList = transactionHistoryList;
    }

    @NonNull
    @Override
    public TransactionHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_list, parent, false);
        return new TransactionHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionHistoryViewHolder holder, int position) {
        TransactionHistoryModel transactionHistoryModel = transactionHistoryList.get(position);
        holder.tvName.setText(transactionHistoryModel.getUserAction());
        // Set in code on every bind, so it overrides any size given in the layout; the number is
        // in scaled pixels.
        holder.tvName.setTextSize(13);
        // A plus sign is always put before the value as returned, so 25 coins appear as "+25".
        holder.tvCoins.setText("+" + transactionHistoryModel.getCoins());
        // The created_at value is shown in the description field as given, with no date
        // formatting.
        holder.tvDescription.setText(transactionHistoryModel.getCreated_at());

    }

    @Override
    public int getItemCount() {
        return transactionHistoryList.size();
    }

    /**
     * Holds the three text views, found once per inflated row.
     */
    public static class TransactionHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvDescription;
        TextView tvCoins;

        public TransactionHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDescription = itemView.findViewById(R.id.tv_description);
            tvCoins = itemView.findViewById(R.id.tv_coins);
        }
    }

}
