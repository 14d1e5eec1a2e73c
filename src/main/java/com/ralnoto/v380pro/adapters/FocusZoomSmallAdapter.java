/*
 * A smaller version of the zoom-level strip. Each level is shown with an "x" suffix, and the row
 * matching the current zoom shows one decimal, the highlight color and the selected view state.
 * setCurrentZoom stores the level and rebinds every row. Taps report the position and zoom to the
 * EventListener with no enable switch.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;
import java.util.Locale;

public class FocusZoomSmallAdapter extends RecyclerView.Adapter<FocusZoomSmallAdapter.ViewHolder> {
    private static final String TAG = "FocusZoomSmallAdapter";

    private List<Float> mDataList;
    private FocusZoomSmallAdapter.EventListener mEventListener;

    /**
     * Starts at 0, so nothing is highlighted until setCurrentZoom is called, unless the list
     * contains 0.0.
     */
    private float mCurrentZoom = 0.0f;

    public FocusZoomSmallAdapter(List<Float> dataList, FocusZoomSmallAdapter.EventListener eventListener) {
        LogUtil.d(TAG, "FocusZoomSmallAdapter() called with: mDataList = [" + dataList + "], mEventListener = [" + eventListener + "]");
        mDataList = dataList;
        mEventListener = eventListener;
    }

    public void setCurrentZoom(float currentZoom) {
        LogUtil.d(TAG, "setCurrentZoom() called with: currentZoom = [" + currentZoom + "]");

        mCurrentZoom = currentZoom;
        notifyDataSetChanged();
    }

    @Override
    public FocusZoomSmallAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_focus_zoom_small, viewGroup, false);
        return new FocusZoomSmallAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FocusZoomSmallAdapter.ViewHolder viewHolder, int position) {

        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            // Tolerance comparison of floats. With current zoom 1.5, the 1.5 row shows "1.5x" and
            // is selected, while a 3.0 row shows "3x" in grey and is not selected.
            if (Math.abs(mDataList.get(position) - mCurrentZoom) <= 0.000001) {
                viewHolder.tvFocusZoom.setText(String.format(Locale.getDefault(), "%.1f", mDataList.get(position)) + "x");
                viewHolder.tvFocusZoom.setTextColor(viewHolder.tvFocusZoom.getContext().getResources().getColor(R.color.color_invariant_FDDA4E));
                // The view's selected state is set on both branches so a recycled holder never
                // keeps the state of its previous row, and drawables that depend on that state can
                // follow it.
                viewHolder.tvFocusZoom.setSelected(true);
            } else {
                viewHolder.tvFocusZoom.setText((int) mDataList.get(position).floatValue() + "x");
                viewHolder.tvFocusZoom.setTextColor(viewHolder.tvFocusZoom.getContext().getResources().getColor(R.color.color_invariant_999999));
                viewHolder.tvFocusZoom.setSelected(false);
            }

            // Uses the position captured at bind time, which stays current because every change of
            // zoom rebinds all rows.
            viewHolder.tvFocusZoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventListener != null) {
                        mEventListener.onClick(position, mDataList.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFocusZoom;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFocusZoom = itemView.findViewById(R.id.tv_focus_zoom_small);
        }
    }

    public interface EventListener {
        void onClick(int position, float zoom);
    }

    /**
     * Simple value holder pairing a zoom level with a selected flag.
     */
    public static class DataInfo {
        public float zoom;
        public boolean isSelected;

        public DataInfo(float zoom, boolean isSelected) {
            this.zoom = zoom;
            this.isSelected = isSelected;
        }
    }
}
