/*
 * Lists frame-count options as label and duration text, with a check mark on the selected one. A
 * tap on a row clears the selected flag on every ItemInfo, marks the tapped one, rebinds the list
 * and then tells the ClickListener. Selection therefore lives in the shared ItemInfo objects, and
 * the caller's list is changed in place.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.List;

public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.ViewHolder> {

    private List<FramesAdapter.ItemInfo> mDataList;
    private FramesAdapter.ClickListener mClickListener;

    public FramesAdapter(List<FramesAdapter.ItemInfo> dataList, FramesAdapter.ClickListener clickListener) {
        mDataList = dataList;
        mClickListener = clickListener;
    }

    @Override
    public FramesAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_frames, viewGroup, false);
        return new FramesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FramesAdapter.ViewHolder viewHolder, int position) {
        // Missing lists, out-of-range positions and null entries leave the holder unbound.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return;
        }

        if (mDataList.get(position) == null) {
            return;
        }

        viewHolder.tvFrames.setText(mDataList.get(position).getStrFrames());
        viewHolder.tvDuration.setText(mDataList.get(position).getStrDuration());

        // GONE rather than INVISIBLE, so unselected rows give up the check mark's space.
        viewHolder.ivSelected.setVisibility(mDataList.get(position).isSelected() ? View.VISIBLE : View.GONE);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the captured position again at click time in case the list has shrunk
                // since the bind.
                if (mDataList != null && position >= 0 && position < mDataList.size()) {
                    for (FramesAdapter.ItemInfo info: mDataList) {
                        info.setSelected(false);
                    }
                    mDataList.get(position).setSelected(true);
                    // Rebinds before calling the listener, so the check mark has already moved
                    // when the listener runs.
                    notifyDataSetChanged();

                    if (mClickListener != null) {
                        mClickListener.onItemClick(position, mDataList.get(position));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFrames;
        TextView tvDuration;
        ImageView ivSelected;
        /**
         * Holds the same view passed to the base holder, and the adapter sets the row's click
         * listener on it.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvFrames = itemView.findViewById(R.id.tv_frames);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            ivSelected = itemView.findViewById(R.id.iv_selected);
        }
    }

    public interface ClickListener {
        void onItemClick(int position, FramesAdapter.ItemInfo itemInfo);
    }

    /**
     * Row model. strFrames and strDuration are display text prepared by the caller, frames is the
     * numeric value kept for the caller, and isSelected is changed by the adapter when a row is
     * tapped.
     */
    public static class ItemInfo {
        private int frames;
        private String strFrames;
        private String strDuration;
        private boolean isSelected;

        public int getFrames() {
            return frames;
        }

        public void setFrames(int frames) {
            this.frames = frames;
        }

        public String getStrFrames() {
            return strFrames;
        }

        public void setStrFrames(String strFrames) {
            this.strFrames = strFrames;
        }

        public String getStrDuration() {
            return strDuration;
        }

        public void setStrDuration(String strDuration) {
            this.strDuration = strDuration;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
