/*
 * Shows auto cruise entries as title rows and reports taps through IClickListener. Each view
 * holder sets its click handler once, when it is created, and keeps a reference to the adapter. At
 * tap time the handler reads the current adapter position and the entry at that index, so the
 * listener gets the item as it is then, not as it was when the row was bound. A tap is dropped
 * when no listener has been set, when the list is null or when the position is out of range.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AutoCruiseAdapterInfo;

import java.util.List;

public class AutoCruiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AutoCruiseAdapterInfo> mDataList;
    private IClickListener mClickListener;

    /**
     * The caller's list is stored as given; after changing it, the caller must notify the adapter
     * itself.
     */
    public AutoCruiseAdapter(List<AutoCruiseAdapterInfo> datalist) {
        mDataList = datalist;
    }

    public void setClickListener(IClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_cruise, parent, false);
        AutoCruiseViewHolder holder = new AutoCruiseViewHolder(view, AutoCruiseAdapter.this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An out-of-range position leaves the row with its previous title instead of throwing.
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        AutoCruiseAdapterInfo itemInfo = mDataList.get(position);
        AutoCruiseViewHolder viewHolder = (AutoCruiseViewHolder) holder;
        viewHolder.tvTitle.setText(itemInfo.getTitle());
    }

    @Override
    public int getItemCount() {
        return (null != mDataList) ? mDataList.size() : 0;
    }

    static class AutoCruiseViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RelativeLayout rlItemRoot;

        public AutoCruiseViewHolder(View itemView, AutoCruiseAdapter adapter) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_auto_cruise_title);
            rlItemRoot = (RelativeLayout) itemView.findViewById(R.id.rl_item_root);
            rlItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 (NO_POSITION) while the holder is not bound to
                    // a position, and the range check below drops such taps.
                    int currentPosition = getAdapterPosition();
                    if (adapter.mClickListener == null || adapter.mDataList == null) {
                        return;
                    }
                    if (currentPosition < 0 || currentPosition >= adapter.mDataList.size()) {
                        return;
                    }
                    adapter.mClickListener.onClick(IClickListener.VIEW_TYPE_ITEM, currentPosition, adapter.mDataList.get(currentPosition));
                }
            });
        }
    }

    public interface IClickListener {
        /**
         * The only view type this adapter passes; it lets a listener tell row taps apart from
         * other click kinds.
         */
        int VIEW_TYPE_ITEM = 1;

        void onClick(int viewType, int itemPosition, AutoCruiseAdapterInfo clickedInfo);
    }
}
