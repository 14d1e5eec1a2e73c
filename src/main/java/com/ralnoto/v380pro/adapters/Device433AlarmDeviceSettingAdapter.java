/*
 * Shows setting rows for a device, each built from a string map holding a name and a check flag.
 * The check flag switches the row's icon between the selected and unselected drawables. A click
 * handler is attached once when each row view is created, and it reports the row's current adapter
 * position to the registered listener.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Device433AlarmDeviceSettingAdapter extends RecyclerView.Adapter<Device433AlarmDeviceSettingAdapter.ViewHolder> {
    /**
     * This key and ITEM_CHECK are the map keys that each row's map must supply.
     */
    private static final String ITEM_NAME = "item_name";
    private static final String ITEM_CHECK = "item_check";
    private static final int OPEN_SWITCH = 1;
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null.
     */
    private ArrayList<HashMap<String, String>> mArrayList = new ArrayList<>();
    public Device433AlarmDeviceSettingAdapter.OnClickListener mListener;

    public Device433AlarmDeviceSettingAdapter(Context context, ArrayList<HashMap<String, String>> arrayList) {
        mContext = context;
        mArrayList = arrayList;
    }

    public interface OnClickListener {
        void OnClickListener(int position);
    }

    /**
     * Stores the click callback.
     */
    public void setOnClickListener(Device433AlarmDeviceSettingAdapter.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Device433AlarmDeviceSettingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_433_alarm_about_dev_setting, parent, false);
        final Device433AlarmDeviceSettingAdapter.ViewHolder holder = new Device433AlarmDeviceSettingAdapter.ViewHolder(view);
        // The handler is attached here, once per view, not on each bind, so it looks up the
        // position at click time and not from a stale bound value.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Clicks are skipped while the holder has no adapter position, for example during
                // a removal, and also when no listener has been set.
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.OnClickListener(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, String> map = mArrayList.get(position);
        // A null map leaves the row's views unchanged.
        if (map != null) {
            String name = map.get(ITEM_NAME);
            String check = map.get(ITEM_CHECK);
            holder.mItemName.setText(name);
            // OPEN_SWITCH + "" is "1", so only the exact string "1" shows the selected icon.
            if (check.equals(OPEN_SWITCH + "")) {
                holder.mItemCheck.setImageResource(R.drawable.common_btn_select);
            } else {
                holder.mItemCheck.setImageResource(R.drawable.common_btn_unselect);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mItemName;
        ImageView mItemCheck;

        public ViewHolder(View view) {
            super(view);
            mItemName = (TextView) view.findViewById(R.id.txt_433_alarm_setting_item);
            mItemCheck = (ImageView) view.findViewById(R.id.iv_433_alarm_setting_check);
        }
    }
}
