/*
 * Shows timer cruise slots in a RecyclerView, with one ItemTimerCruiseBinding per row. Each
 * TimerCruiseViewHolder receives the adapter itself, so its click handler reads the adapter's
 * current list and listener at tap time, not at bind time. onBindViewHolder shows the slot's
 * bitmap or a default drawable, its title and its time period, and hides the divider on the final
 * row.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ItemTimerCruiseBinding;
import com.ralnoto.v380pro.entities.TimerCruiseAdapterInfo;

import java.util.List;

/**
 * Timer cruise slots: the preset position's picture and name with the slot's time period. Taps
 * are reported through IClickListener with the position and the slot.
 */
public class TimerCruiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by the reference passed in. It may be null: getItemCount then reports zero rows, so
     * RecyclerView never asks onBindViewHolder to bind against a null list.
     */
    private List<TimerCruiseAdapterInfo> mDataList;
    /**
     * Null until setClickListener is called. Taps are dropped while it is null.
     */
    private IClickListener mClickListener;

    public TimerCruiseAdapter(List<TimerCruiseAdapterInfo> datalist) {
        mDataList = datalist;
    }

    public void setClickListener(IClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTimerCruiseBinding binding = ItemTimerCruiseBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TimerCruiseViewHolder(binding, TimerCruiseAdapter.this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions outside the list are ignored instead of letting get throw
        // IndexOutOfBoundsException.
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        TimerCruiseAdapterInfo itemInfo = mDataList.get(position);
        // The cast holds because onCreateViewHolder only ever creates TimerCruiseViewHolder.
        TimerCruiseViewHolder viewHolder = (TimerCruiseViewHolder) holder;
        // 没有预置位截图时显示默认图
        if (itemInfo.getBitmap() != null) {
            viewHolder.binding.ivTimerCruisePtzx.setImageBitmap(itemInfo.getBitmap());
        } else {
            viewHolder.binding.ivTimerCruisePtzx.setImageResource(R.drawable.icon_equipment_nor_64);
        }
        viewHolder.binding.tvTimerCruisePtzx.setText(itemInfo.getTitle());
        viewHolder.binding.tvTimerCruisePeriod.setText(itemInfo.getTimePeriod());
        // 最后一项不显示分割线
        viewHolder.binding.viewSplit.setVisibility(position == mDataList.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        return (null != mDataList) ? mDataList.size() : 0;
    }

    /**
     * Static, so the holder keeps no hidden reference to an outer instance. The adapter comes in
     * through the constructor instead, and the click handler reads its fields directly.
     */
    static class TimerCruiseViewHolder extends RecyclerView.ViewHolder {
        ItemTimerCruiseBinding binding;

        public TimerCruiseViewHolder(ItemTimerCruiseBinding binding, TimerCruiseAdapter adapter) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects inserts and removals made
                    // since binding. It is RecyclerView.NO_POSITION (-1) while the holder has no
                    // adapter position, and the range check below rejects that value.
                    int currentPosition = getAdapterPosition();
                    if (adapter.mClickListener == null || adapter.mDataList == null) {
                        return;
                    }
                    if (currentPosition < 0 || currentPosition >= adapter.mDataList.size()) {
                        return;
                    }
                    // The slot is taken from the adapter's list at click time, so it matches the
                    // position just checked.
                    adapter.mClickListener.onClick(IClickListener.VIEW_TYPE_ITEM, currentPosition, adapter.mDataList.get(currentPosition));
                }
            });
        }
    }

    public interface IClickListener {
        /**
         * The only viewType value this adapter passes to onClick.
         */
        int VIEW_TYPE_ITEM = 1;

        void onClick(int viewType, int position, TimerCruiseAdapterInfo timerCruiseAdapterInfo);
    }
}
