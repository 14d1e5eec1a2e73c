/*
 * Shows one row per entry in the data of a playback video list, and each row opens the player
 * screen when tapped. Rows take no content from their entry. Every click starts
 * UCloudRecNormalPlayerActivity with an intent that carries no extras, whichever row was tapped.
 * The row count comes from getData() on the list object and is zero when either the object or its
 * data is null.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.UCloudRecNormalPlayerActivity;
import com.ralnoto.v380pro.entities.UcloudPlaybackVedioList;

public class PlaybackFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private UcloudPlaybackVedioList mUcloudPlaybackVedioLists;
    private Context mContext;

    public PlaybackFileListAdapter(Context context, UcloudPlaybackVedioList ucloudPlaybackVedioLists) {
        this.mContext = context;
        this.mUcloudPlaybackVedioLists = ucloudPlaybackVedioLists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's, so the rows
        // take that context's theme.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_playback_file_list, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        itemViewHolder.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is not put into the intent, so the player screen cannot tell which
                // entry was tapped from this intent.
                Intent intent = new Intent(mContext, UCloudRecNormalPlayerActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUcloudPlaybackVedioLists != null && mUcloudPlaybackVedioLists.getData() != null ? mUcloudPlaybackVedioLists.getData().size() : 0;
    }

    /**
     * Inner class holding the row container that receives the click.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llAll;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            llAll = itemView.findViewById(R.id.ll_all);
        }
    }
}
