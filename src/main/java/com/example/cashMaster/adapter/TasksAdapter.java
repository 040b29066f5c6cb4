/*
 * Shows task cards and routes each tap to a task. Rows are bound from TasksModel items; a tap at
 * position 0 calls Tools.getDailyBonusVolley instead of opening a screen, and positions 1 to 5
 * open the spin, visit-websites, scratch, captcha and watch-YouTube screens in that order. The
 * list lives in a static field, so it is shared by all instances and the most recently constructed
 * adapter decides what every instance shows and counts.
 */
package com.example.cashMaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cashMaster.R;
import com.example.cashMaster.activities.CaptchaActivity;
import com.example.cashMaster.activities.ScratchActivity;
import com.example.cashMaster.activities.SpinActivity;
import com.example.cashMaster.activities.VisitWebsitesActivity;
import com.example.cashMaster.activities.WatchYouTubeActivity;
import com.example.cashMaster.model.TasksModel;
import com.example.cashMaster.util.Tools;

import java.util.List;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> {
    Context context;
    /**
     * Static, so there is one list for the class rather than one per adapter.
     */
    static List<TasksModel> dataItems;

    public TasksAdapter(Context context,List<TasksModel> dataItems) {
        this.context=context;
        // Assigns the static field, replacing the list for any adapter already on screen as well.
        TasksAdapter.dataItems = dataItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tasks, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TasksModel item = dataItems.get(position);
        // The position is captured when the row is bound; positions 6 and above have no action.
        holder.layout_card.setOnClickListener(v -> {
            if (position == 0) {
                Tools.getDailyBonusVolley(context);
            } else if (position == 1) {
                Tools.startActivity(context, SpinActivity.class);
            } else if (position == 2) {
                Tools.startActivity(context, VisitWebsitesActivity.class);
            } else if (position == 3) {
                Tools.startActivity(context, ScratchActivity.class);
            } else if (position == 4) {
                Tools.startActivity(context, CaptchaActivity.class);
            } else if (position == 5) {
                Tools.startActivity(context, WatchYouTubeActivity.class);
            }
        });

        holder.bind(item);

    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout_card;
        final ImageView imageView;
        final TextView textViewTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            layout_card = itemView.findViewById(R.id.layout_card);
            imageView = itemView.findViewById(R.id.image_view);
            textViewTitle = itemView.findViewById(R.id.text_view_title);
        }

        public void bind(TasksModel item) {
            // Unlike the game card, the colour here fills the whole card layout.
            layout_card.setBackgroundColor(item.getCardBackgroundColor());
            imageView.setImageResource(item.getImageResId());
            textViewTitle.setText(item.getTitle());
        }
    }
}
