/*
 * Lists alarm devices from maps with Object values. Each row shows the device's name, or its
 * address when the name is empty, plus a dot whose image shows whether the alarm is enabled. Each
 * bind attaches a click handler to the row layout that passes the bound position to the listener
 * field.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;
import java.util.HashMap;

public class Device433AlarmListAdapter extends RecyclerView.Adapter<Device433AlarmListAdapter.ViewHolder> {
    private static final String KEY_ALAMR_NAME = "alarm_name";
    private static final String KEY_ALAMR_ENABLE = "alarm_enable";
    private static final String KEY_ALAMR_PTZXID = "alarm_ptzxID";
    private static final String KEY_ALAMR_ADDRESS = "device_address";
    private static final String KEY_ALAMR_LEVEL = "alarm_level";
    private static final String KEY_ALAMR_TYPE = "alarm_type";
    private static final String KEY_ALAMR_DEVICE_NUM = "device_num";
    private static final String KEY_ALAMR_PRESET_NUM = "alarm_presetNum";
    private static final String KEY_ALAMR_PRESET_PERMISSION = "alarm_presetPermission";
    private static final int OPEN_SWITCH = 1;
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list. getItemCount treats null as empty, but
     * onBindViewHolder reads the list directly.
     */
    private ArrayList<HashMap<String, Object>> mArrayList = new ArrayList<>();
    public Device433AlarmListAdapter.OnClickListener mListener;

    public Device433AlarmListAdapter(Context context, ArrayList<HashMap<String, Object>> arrayList) {
        mContext = context;
        mArrayList = arrayList;
    }

    public interface OnClickListener {
        void OnClickListener(int position);
    }

    public void setOnClickListener(Device433AlarmListAdapter.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public Device433AlarmListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_433_alarm_device_list, parent, false);
        Device433AlarmListAdapter.ViewHolder holder = new Device433AlarmListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.i("433_test", "adapter mArrayList = " + mArrayList.toString());
        HashMap<String, Object> map = mArrayList.get(position);
        String strSwitch;
        String strName;
        String strAddress;
        if (map != null) {
            // Concatenating with "" turns a missing value into the text "null". So a missing name
            // shows as "null", and only a name stored as an empty string falls back to the
            // address.
            strSwitch = map.get(KEY_ALAMR_ENABLE) + "";
            strName = map.get(KEY_ALAMR_NAME) + "";
            strAddress = map.get(KEY_ALAMR_ADDRESS) + "";
            Log.i("433_test", "alarmSwitch = " + map.get(KEY_ALAMR_ENABLE) + " Address = " + map.get(KEY_ALAMR_ADDRESS));
            if (!strName.equals("")) {
                holder.mTxtDevName.setText(strName);
            } else {
                holder.mTxtDevName.setText(strAddress);
            }

            // An enable value of 1, stored either as an Integer or as the String "1", becomes "1"
            // and shows the on dot. Anything else shows the off dot.
            if (strSwitch.equals(OPEN_SWITCH + "")) {
                holder.mIvDot.setImageResource(R.drawable.devicelist_set_alarmset_on);
            } else {
                holder.mIvDot.setImageResource(R.drawable.devicelist_set_alarmset_off);
            }
        }
        // The click handler is attached on every bind, even when the map is null, and it reports
        // the position this row was bound at.
        holder.mItemLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListener.OnClickListener(position);
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtDevName;
        ImageView mIvDot;
        RelativeLayout mItemLayout;

        public ViewHolder(View view) {
            super(view);
            mTxtDevName = (TextView) view.findViewById(R.id.txt_dev_name);
            mIvDot = (ImageView) view.findViewById(R.id.alarm_open_dot);
            mItemLayout = (RelativeLayout) view.findViewById(R.id.rl_433_device_item_layout);
        }
    }
}
