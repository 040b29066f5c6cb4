/*
 * Lists payout methods as rows with a name, a logo loaded by Glide and a claim button. A tap on
 * the button passes only the reward's name to Tools.showPayoutDialog.
 */
package com.example.cashMaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.cashMaster.R;
import com.example.cashMaster.model.RewardItemModel;
import com.example.cashMaster.util.Tools;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.RewardsViewHolder> {

    Context context;
    List<RewardItemModel> rewardItemList;

    public RewardsAdapter(Context context, List<RewardItemModel> rewardItemList) {
        this.context = context;
        this.rewardItemList = rewardItemList;
    }

    @NonNull
    @Override
    public RewardsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rewards, parent, false);
        return new RewardsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardsViewHolder holder, int position) {
        RewardItemModel rewardItem = rewardItemList.get(position);
        holder.tvName.setText(rewardItem.getName());
        // Glide loads the image asynchronously, tied to the adapter's context. Loading into an
        // ImageView cancels any earlier request on that view, so a recycled row does not show the
        // previous item's logo once its own load finishes.
        Glide.with(context).load(rewardItem.getMethod_image()).into(holder.ivLogo);
        // The lambda captures this row's RewardItemModel, so a tap uses the item bound at that
        // time rather than looking it up again by position.
        holder.btnClaim.setOnClickListener(v -> Tools.showPayoutDialog(context, rewardItem.getName()));

    }

    @Override
    public int getItemCount() {
        return rewardItemList.size();
    }

    /**
     * Holds the name, logo and button views, found by id once per inflated row.
     */
    public static class RewardsViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CircularImageView ivLogo;
        Button btnClaim;

        public RewardsViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivLogo = itemView.findViewById(R.id.iv_payout_logo);
            btnClaim = itemView.findViewById(R.id.btn_claim);
        }
    }

}
