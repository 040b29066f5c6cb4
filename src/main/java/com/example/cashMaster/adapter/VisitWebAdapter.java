/*
 * Lists websites or videos to visit for coins and opens a WebviewActivity for the chosen one.
 * Binding sets the title, a "+coins" label and an icon picked from the item's type; tapping the
 * row passes the url, title and coins to that screen as intent extras.
 */
package com.example.cashMaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cashMaster.R;
import com.example.cashMaster.activities.WebviewActivity;
import com.example.cashMaster.model.VisitWebModel;

import java.util.List;

public class VisitWebAdapter extends RecyclerView.Adapter<VisitWebAdapter.VisitWebViewHolder> {

    Context context;
    List<VisitWebModel> visitWebList;

    public VisitWebAdapter(Context context, List<VisitWebModel> visitWebList) {
        this.context = context;
        this.visitWebList = visitWebList;
    }

    @NonNull
    @Override
    public VisitWebViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visit, parent, false);
        return new VisitWebViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitWebViewHolder holder, int position) {
        VisitWebModel visitWebModel = visitWebList.get(position);
        holder.tvTitle.setText(visitWebModel.getWeb_title());
        holder.tvCoins.setText("+" + visitWebModel.getCoins());
        // Type is compared as a string: exactly "0" gives the website icon, and any other value,
        // such as "1", gives the video icon.
        if (visitWebModel.getType().equals("0")) {
            holder.ivImage.setImageResource(R.drawable.website_icon);
        } else {
            holder.ivImage.setImageResource(R.drawable.video_icon);
        }

        holder.lytItemVisit.setOnClickListener(v -> {
            // The keys web_url, web_title and coins are the hand-off to WebviewActivity, so they
            // must match the names it reads.
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("web_url", visitWebModel.getWeb_url());
            intent.putExtra("web_title", visitWebModel.getWeb_title());
            intent.putExtra("coins", visitWebModel.getCoins());
            // The context may not be an Activity, and Android rejects starting an activity from a
            // non-Activity context without this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return visitWebList.size();
    }

    public static class VisitWebViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvSubTitle, tvCoins;
        ImageView ivImage;
        LinearLayout lytItemVisit;


        public VisitWebViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_subTitle);
            tvCoins = itemView.findViewById(R.id.tv_coins);
            ivImage = itemView.findViewById(R.id.iv_image);
            lytItemVisit = itemView.findViewById(R.id.lyt_item_visit);
        }
    }

}
