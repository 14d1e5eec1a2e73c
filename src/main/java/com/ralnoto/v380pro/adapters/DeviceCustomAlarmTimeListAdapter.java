/*
 * Lists custom alarm time spans, one row per span, each showing the span's time text and an on or
 * off status. setShowDelete switches every row between a normal mode and a delete mode. In normal
 * mode the whole row is clickable and reports onItemClick. In delete mode the status and modify
 * icon give way to a delete icon that reports onItemDelete. Both callbacks receive the holder's
 * adapter position, and the caller maps it back to its own list.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.CustomAlarmTimeInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeviceCustomAlarmTimeListAdapter extends RecyclerView.Adapter<DeviceCustomAlarmTimeListAdapter.ViewHolder> {

    private static final String TAG = "DeviceCustomAlarmTimeListAdapter";
    private OnItemClickListener mOnItemClickListener;
    private List<CustomAlarmTimeInfo> mCustomAlarmTimeList;
    /**
     * Weak, so the adapter doesn't keep the Context alive; binding reads it for the next-day
     * label.
     */
    private WeakReference<Context> mContextWeakReference;
    /**
     * Read on every bind; change it only through setShowDelete so all rows get rebound.
     */
    private boolean isShowDelete;

    public DeviceCustomAlarmTimeListAdapter(Context context, List<CustomAlarmTimeInfo> customAlarmTimeList, OnItemClickListener itemClickListener) {
        mCustomAlarmTimeList = customAlarmTimeList;
        mOnItemClickListener = itemClickListener;
        mContextWeakReference = new WeakReference<>(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_time_setting_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // A null or empty list leaves the holder untouched.
        if (mCustomAlarmTimeList != null && mCustomAlarmTimeList.size() > 0) {
            int position = viewHolder.getAdapterPosition();
            // Start and end become minutes since midnight. E.g. 22:30 gives 22*60+30 = 1350, and
            // 06:00 gives 360.
            int startTimeIntValue = mCustomAlarmTimeList.get(position).getStartTimeHour() * 60 + mCustomAlarmTimeList.get(position).getStartTimeMinute();
            int endTimeIntValue = mCustomAlarmTimeList.get(position).getEndTimeHour() * 60 + mCustomAlarmTimeList.get(position).getEndTimeMinute();
            // A start later than the end means the span crosses midnight, so the end time gets the
            // next-day label in front. The time string must then be at least 11 characters long:
            // characters 0-4 become the start, 6-10 the end, and character 5 is replaced by "~".
            // Equal start and end take the else branch.
            if (startTimeIntValue > endTimeIntValue) {
                String time = mCustomAlarmTimeList.get(position).getAlarmTimeString().substring(0, 5) + "~"
                        + mContextWeakReference.get().getString(R.string.private_mode_time_next_day) + mCustomAlarmTimeList.get(position).getAlarmTimeString().substring(6, 11);
                viewHolder.tvAlarmTime.setText(time);
            } else {
                viewHolder.tvAlarmTime.setText(mCustomAlarmTimeList.get(position).getAlarmTimeString());
            }
            // Delete mode hides the status and modify icon, shows the delete icon and makes the
            // row unclickable, so only onItemDelete can fire.
            viewHolder.tvAlarmStatus.setVisibility(isShowDelete ? View.GONE : View.VISIBLE);
            viewHolder.ivAlarmModify.setVisibility(isShowDelete ? View.GONE : View.VISIBLE);
            viewHolder.ivAlarmDelete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            viewHolder.body.setClickable(!isShowDelete);
            // A switch value of 1 shows the open text; any other value shows the close text.
            viewHolder.tvAlarmStatus.setText(mCustomAlarmTimeList.get(position).getAlarmTimeSwitch() == 1 ? R.string.confirm_text_open : R.string.str_common_close);
        }
    }

    @Override
    public int getItemCount() {
        return mCustomAlarmTimeList == null ? 0 : mCustomAlarmTimeList.size();
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        // Rebinds every row, since each row's visibility depends on this flag.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAlarmTime;
        private TextView tvAlarmStatus;
        private ImageView ivAlarmModify;
        private ImageView ivAlarmDelete;
        private View body;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            body = itemView;
            tvAlarmTime = itemView.findViewById(R.id.txt_alarm_time);
            tvAlarmStatus = itemView.findViewById(R.id.txt_alarm_status);
            ivAlarmModify = itemView.findViewById(R.id.iv_alarm_modify);
            ivAlarmDelete = itemView.findViewById(R.id.iv_alarm_delete);
            // This inner class reads the adapter's listener when the holder is created. If it is
            // null, this holder gets neither click handler.
            if (mOnItemClickListener == null) return;
            ivAlarmDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemDelete(getAdapterPosition());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Positions come from getAdapterPosition and can be NO_POSITION (-1) if a click lands while
     * its row is being removed.
     */
    public interface OnItemClickListener {
        void onItemDelete(int position);

        void onItemClick(int position);
    }

}
