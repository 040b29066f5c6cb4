/*
 * Fills a leaderboard list, one row per entry with its rank, name and best score. The rank is not
 * stored but derived from the row's position with an offset of four.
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
import com.example.cashMaster.model.leaderboardAdapterModel;

import java.util.ArrayList;

public class leaderboardAdapter extends RecyclerView.Adapter<leaderboardAdapter.leaderboardAdapterViewHolder> {
    Context context;
    /**
     * Kept as the caller's list; its size and order decide the rows and the rank each one shows.
     */
    ArrayList<leaderboardAdapterModel> leaderboardList;

    public leaderboardAdapter(Context context1, ArrayList<leaderboardAdapterModel> leaderboardAdapterArrayList) {
        context = context1;
        leaderboardList = leaderboardAdapterArrayList;
    }

    @NonNull
    @Override
    public leaderboardAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false);


        return new leaderboardAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull leaderboardAdapterViewHolder holder, int position) {

        leaderboardAdapterModel leaderboardAdapterModel = leaderboardList.get(position);

        String Name = leaderboardAdapterModel.getName();
        String Score = leaderboardAdapterModel.getBestScore();
        // The offset makes the first row rank 4: position 0 shows "#4", position 1 shows "#5".
        int rank = position+4;

        // Setting the retrieved data into fields.
        holder.idView.setText("#"+rank);
        holder.nameView.setText(Name);
        // The best score is a String and is shown unchanged.
        holder.scoreView.setText(Score);
    }

    @Override
    public int getItemCount() {
        return leaderboardList.size();
    }

    /**
     * Finds the rank, name and score views once per row from IdTextView, NameTextView and
     * ScoreTextView.
     */
    public static class leaderboardAdapterViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, idView, scoreView;

        public leaderboardAdapterViewHolder(View itemView) {
            super(itemView);

            nameView =  itemView.findViewById(R.id.NameTextView);
            idView =  itemView.findViewById(R.id.IdTextView);
            scoreView =  itemView.findViewById(R.id.ScoreTextView);


        }
    }

}
