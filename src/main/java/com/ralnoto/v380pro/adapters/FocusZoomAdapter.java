/*
 * Shows a row of zoom levels and highlights the one equal to the current zoom. setCurrentZoom
 * stores the level and rebinds every row, so only the matching row shows one decimal and an "x" in
 * the highlight color, while the others show the truncated whole number. Taps and long presses on
 * a label report the position and zoom to the EventListener. Both are ignored while clicks are
 * disabled through setClickEnable.
 */
package com.ralnoto.v380pro.adapters;

import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.widgets.CustomLongClickTextView;

import java.util.List;
import java.util.Locale;

public class FocusZoomAdapter extends RecyclerView.Adapter<FocusZoomAdapter.ViewHolder> {
    private static final String TAG = "FocusZoomAdapter";

    private List<Float> mDataList;
    private EventListener mEventListener;

    /**
     * Starts at 0, so no row is highlighted until setCurrentZoom is called, unless the list holds
     * a 0.0 entry.
     */
    private float mCurrentZoom = 0.0f;
    private boolean mIsClickEnable = true;

    public FocusZoomAdapter(List<Float> dataList, EventListener eventListener) {
        Log.d(TAG, "FocusZoomAdapter() called with: mDataList = [" + dataList + "], mEventListener = [" + eventListener + "]");
        mDataList = dataList;
        mEventListener = eventListener;
    }

    public void setCurrentZoom(float currentZoom) {
        Log.d(TAG, "setCurrentZoom() called with: currentZoom = [" + currentZoom + "]");

        mCurrentZoom = currentZoom;
        notifyDataSetChanged();
    }

    /**
     * Does not rebind, because the click and long-press handlers read this flag each time they
     * fire.
     */
    public void setClickEnable(boolean clickEnable) {
        mIsClickEnable = clickEnable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_focus_zoom, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        if (mDataList != null && position >= 0 && position < mDataList.size()) {
            // Floats are compared with a small tolerance instead of ==. With current zoom 2.0, the
            // 2.0 row reads "2.0x" at 12sp in the highlight color, while a 2.5 row reads "2" at
            // 10sp in white.
            if (Math.abs(mDataList.get(position) - mCurrentZoom) <= 0.000001) {
                viewHolder.tvFocusZoom.setText(String.format(Locale.getDefault(), "%.1f", mDataList.get(position)) + "x");
                viewHolder.tvFocusZoom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                viewHolder.tvFocusZoom.setTextColor(viewHolder.tvFocusZoom.getContext().getResources().getColor(R.color.color_invariant_FDDA4E));
                // Both branches set padding, text size and color because recycled holders keep the
                // styling of their previous row.
                viewHolder.itemView.setPadding(0, 0, 0, 0);
            } else {
                viewHolder.tvFocusZoom.setText((int) mDataList.get(position).floatValue() + "");
                viewHolder.tvFocusZoom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                viewHolder.tvFocusZoom.setTextColor(viewHolder.tvFocusZoom.getContext().getResources().getColor(R.color.color_invariant_ffffff));
                int padding = DimenUtil.dp2pxInt(viewHolder.itemView.getContext(), 6);
                viewHolder.itemView.setPadding(padding, padding, padding, padding);
            }

            // The handlers capture the position from this bind, which stays current because
            // setCurrentZoom rebinds every row.
            viewHolder.tvFocusZoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mIsClickEnable) {
                        return;
                    }
                    if (mEventListener != null) {
                        mEventListener.onClick(position, mDataList.get(position));
                    }
                }
            });

            // Sets the long-press delay on the custom text view to 300 ms, the value used for this
            // long-press timing.
            viewHolder.tvFocusZoom.setCustomLongClickDelayMillis(300L);
            viewHolder.tvFocusZoom.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!mIsClickEnable) {
                        // Returns true even when disabled, which consumes the long press so no
                        // ordinary click follows it.
                        return true;
                    }
                    if (mEventListener != null) {
                        mEventListener.onLongClick(position, mDataList.get(position));
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomLongClickTextView tvFocusZoom;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFocusZoom = itemView.findViewById(R.id.tv_focus_zoom);
        }
    }

    public interface EventListener {
        void onClick(int position, float zoom);

        void onLongClick(int position, float zoom);
    }

    /**
     * Pairs a zoom level with a selected flag as a plain value holder.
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
