/*
 * Shows game cards in a RecyclerView and opens a game screen when a card is tapped. Each row
 * inflates item_game_card, the ViewHolder finds its views once, and bind copies the colour, image
 * and three texts from the DataItem at that position. The screen a tap opens is chosen by list
 * position alone, so the order of dataItems must match the order of the position checks in the
 * click listener.
 */
package com.example.cashMaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cashMaster.R;
import com.example.cashMaster.activities.EscapingBirdGameActivity;
import com.example.cashMaster.activities.FlyingBirdGameActivity;
import com.example.cashMaster.activities.MathQuizGameActivity;
import com.example.cashMaster.model.DataItem;
import com.example.cashMaster.util.Tools;

import java.util.List;

public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.ViewHolder> {
    Context context;
    /**
     * The caller's list is kept as is and read on every bind and count, so edits to it appear only
     * after the adapter is notified.
     */
    List<DataItem> dataItems;

    public GamesAdapter(Context context,List<DataItem> dataItems) {
        this.context=context;
        this.dataItems = dataItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DataItem item = dataItems.get(position);
        // The lambda captures the position given to this bind: 0 opens the math quiz, 1 the flying
        // bird game, 2 the escaping bird game, and any position from 3 up does nothing.
        holder.layout_card.setOnClickListener(v -> {
            if (position == 0) {
                Tools.startActivity(context, MathQuizGameActivity.class);
            } else if (position == 1) {
                Tools.startActivity(context, FlyingBirdGameActivity.class);
            } else if (position == 2) {
                Tools.startActivity(context, EscapingBirdGameActivity.class);
            }
        });

        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    /**
     * Keeps the row's views, found once in the constructor, so rebinding a recycled row needs no
     * findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout_card;
        final RelativeLayout relativeLayout;
        final ImageView imageView;
        final TextView textViewTitle;
        final TextView textViewPlay;
        final TextView textViewCoin;
        public ViewHolder(View itemView) {
            super(itemView);
            layout_card = itemView.findViewById(R.id.layout_card);
            relativeLayout = itemView.findViewById(R.id.layout_image);
            imageView = itemView.findViewById(R.id.image_view);
            textViewTitle = itemView.findViewById(R.id.text_view_title);
            textViewPlay = itemView.findViewById(R.id.text_view_play);
            textViewCoin = itemView.findViewById(R.id.text_view_coin);
        }

        public void bind(DataItem item) {
            // The colour fills only the image area, not the whole card.
            relativeLayout.setBackgroundColor(item.getCardBackgroundColor());
            imageView.setImageResource(item.getImageResId());
            textViewTitle.setText(item.getTitle());
            textViewPlay.setText(item.getPlayText());
            textViewCoin.setText(item.getCoinText());
        }
    }
}
