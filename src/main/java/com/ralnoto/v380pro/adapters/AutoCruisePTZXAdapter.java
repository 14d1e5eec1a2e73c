/*
 * Binds a list of presets to grid cells, each showing the preset's picture, or a default icon when
 * it has none, and its number counted from one. Each holder sets its own click listener when it is
 * created and reads the adapter's current listener and list at tap time, so setClickListener still
 * applies if called after the holders exist. A tap is passed on with VIEW_TYPE_ITEM, the row
 * position and the preset.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AutoCruisePTZXAdapterInfo;

import java.util.List;

/**
 * Grid of the preset positions that can be added to an auto cruise route. Taps are reported
 * through IClickListener with the position and the preset.
 */
public class AutoCruisePTZXAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given, not copied; after the caller changes it, the adapter must be notified for the
     * grid to follow.
     */
    private List<AutoCruisePTZXAdapterInfo> mDataList;
    private IClickListener mClickListener;

    public AutoCruisePTZXAdapter(List<AutoCruisePTZXAdapterInfo> datalist) {
        mDataList = datalist;
    }

    public void setClickListener(IClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_cruise_ptzx, parent, false);
        return new PTZXViewHolder(view, AutoCruisePTZXAdapter.this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        // Both image branches set the view, so a recycled cell never keeps the last preset's
        // picture. In the title the +1 sits in parentheses so it is added before the string join:
        // id 0 shows as the position text followed by 1, not 01.
        AutoCruisePTZXAdapterInfo itemInfo = mDataList.get(position);
        PTZXViewHolder viewHolder = (PTZXViewHolder) holder;
        if (itemInfo.getBitmap() != null) {
            viewHolder.ivPtzx.setImageBitmap(itemInfo.getBitmap());
        } else {
            viewHolder.ivPtzx.setImageResource(R.drawable.icon_equipment_nor_64);
        }
        // 预置位编号从1开始显示
        viewHolder.tvTitle.setText(viewHolder.itemView.getContext().getString(R.string.str_position) + (itemInfo.getPtzxID() + 1));
    }

    @Override
    public int getItemCount() {
        return (null != mDataList) ? mDataList.size() : 0;
    }

    static class PTZXViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPtzx;
        TextView tvTitle;

        public PTZXViewHolder(View itemView, AutoCruisePTZXAdapter adapter) {
            super(itemView);
            ivPtzx = (ImageView) itemView.findViewById(R.id.iv_auto_cruise_ptzx);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_auto_cruise_ptzx);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time, so it matches the data after inserts or
                    // removals; while no position is known it is negative, which the range check
                    // below rejects.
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
        int VIEW_TYPE_ITEM = 1;

        void onClick(int viewType, int position, AutoCruisePTZXAdapterInfo autoCruisePTZXAdapterInfo);
    }
}
