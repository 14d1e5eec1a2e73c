/*
 * Lists alarm devices found by a search, each row showing the device address from its map. A tap
 * on the row's config button forwards the bound position to the listener, when one is set. The map
 * keys come from the same map layout used by the other alarm lists.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.textview.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Device433AlarmSearchListAdapter extends RecyclerView.Adapter<Device433AlarmSearchListAdapter.ViewHolder> {
    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_CHECK = "item_check";
    /**
     * This is the only key read from each row's map. It must hold a non-null value, because
     * toString is called on it.
     */
    private static final String KEY_ALAMR_ADDRESS = "device_address";
    private static final int OPEN_SWITCH = 1;
    private Context mContext;
    private ArrayList<HashMap<String, Object>> mArrayList = new ArrayList<>();
    public Device433AlarmSearchListAdapter.OnClickListener mListener;

    public Device433AlarmSearchListAdapter(Context context, ArrayList<HashMap<String, Object>> arrayList) {
        mContext = context;
        mArrayList = arrayList;
    }

    public interface OnClickListener {
        void OnClickListener(int position);
    }

    public void setOnClickListener(Device433AlarmSearchListAdapter.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Device433AlarmSearchListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_433_device_succeefully, parent, false);
        Device433AlarmSearchListAdapter.ViewHolder holder = new Device433AlarmSearchListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        HashMap<String, Object> map = mArrayList.get(position);
        // A null map sets no text and no click handler, so the row keeps whatever it showed
        // before.
        if (map != null) {
            holder.mItemID.setText(map.get(KEY_ALAMR_ADDRESS).toString());
            // The handler is attached to the config button only, not the whole row, and it
            // captures the position at bind time.
            holder.mItemConfig.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.OnClickListener(position);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mArrayList == null ? 0 : mArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mItemID;
        RoundTextView mItemConfig;

        public ViewHolder(View view) {
            super(view);
            mItemID = (TextView) view.findViewById(R.id.txt_433_alarm_device_id);
            mItemConfig = (RoundTextView) view.findViewById(R.id.txt_433_alarm_config);
        }
    }
}
