/*
 * Lists alarm time periods as rows of "HH:mm~HH:mm", adding the localized next-day text when a
 * period ends earlier in the day than it starts. The start and end strings are parsed to
 * milliseconds since midnight only to compare them. A delete mode, switched by showDeleteButton,
 * shows a delete icon instead of the modify icon and makes rows non-clickable; taps on a row or
 * its delete icon reach the listener with the holder's adapter position. Rows come from
 * timePeriods when it is set, otherwise from timeSensorPeriods.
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

import com.ralnoto.sdk.setting.timePeriod;
import com.ralnoto.v380pro.R;

import java.util.List;

public class NewAlarmCustomTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<timePeriod> timePeriods;
    private List<timePeriod> timeSensorPeriods;
    /**
     * The holders of each adapter call the listener passed to that adapter's constructor.
     */
    private IClickListener iClickListener;
    /**
     * When true, every bound row is in delete mode; change it through showDeleteButton so all rows
     * are rebound.
     */
    private boolean isShowDelete = false;
    private Context context;

    public NewAlarmCustomTimeAdapter(Context context, List<timePeriod> timePeriods, IClickListener iClickListener) {
        this.timePeriods = timePeriods;
        this.context = context;
        this.iClickListener = iClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_alarm_time, parent, false);
        TimeViewHolder timeViewHolder = new TimeViewHolder(view, this);
        return timeViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The timePeriods list takes precedence; the second branch reads timeSensorPeriods and
        // formats its rows the same way.
        if (timePeriods != null) {
            if (position >= 0 && position < timePeriods.size()) {
                TimeViewHolder timeHolder = (TimeViewHolder) holder;
                timeHolder.mIvTimeDelete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
                timeHolder.mTvTimeName.setTextColor(context.getResources().getColor(isShowDelete ? R.color.color_333333 : R.color.color_333333));
                timeHolder.mIvTimeModify.setVisibility(isShowDelete ? View.GONE : View.VISIBLE);
                // Rows are made non-clickable in delete mode so only the delete icon reacts; this
                // runs on every bind because holders are reused.
                timeHolder.itemView.setClickable(!isShowDelete);
                timePeriod timePeriod = timePeriods.get(position);
                long start = convertTimeToMillis(timePeriod.getStartTime()); // 开始时间
                long end = convertTimeToMillis(timePeriod.getEndTime()); // 结束时间
                // Keeps the first five characters, so "23:00:00" shows as "23:00"; this relies on
                // two-digit hour and minute fields.
                String startTime = timePeriod.getStartTime().substring(0, 5);
                String endTime = timePeriod.getEndTime().substring(0, 5);
                // A start after the end means the period crosses midnight: 23:00:00 is 82,800,000
                // ms and 06:30:00 is 23,400,000 ms, so the label becomes "23:00~", the next-day
                // text, then "06:30". Equal times are not greater, so they show without that text.
                if (start > end) {
                    timeHolder.mTvTimeName.setText(startTime + "~" + context.getResources().getString(R.string.private_mode_time_next_day) + endTime);
                } else {
                    timeHolder.mTvTimeName.setText(startTime + "~" + endTime);
                }

            }
        } else if (position >= 0 && position < timeSensorPeriods.size()) {
            TimeViewHolder timeHolder = (TimeViewHolder) holder;
            timeHolder.mIvTimeDelete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            timeHolder.mTvTimeName.setTextColor(context.getResources().getColor(isShowDelete ? R.color.color_333333 : R.color.color_333333));
            timeHolder.mIvTimeModify.setVisibility(isShowDelete ? View.GONE : View.VISIBLE);
            timeHolder.itemView.setClickable(!isShowDelete);
            timePeriod timePeriod = timeSensorPeriods.get(position);
            long start = convertTimeToMillis(timePeriod.getStartTime()); // 开始时间
            long end = convertTimeToMillis(timePeriod.getEndTime()); // 结束时间
            String startTime = timePeriod.getStartTime().substring(0, 5);
            String endTime = timePeriod.getEndTime().substring(0, 5);
            if (start > end) {
                timeHolder.mTvTimeName.setText(startTime + "~" + context.getResources().getString(R.string.private_mode_time_next_day) + endTime);
            } else {
                timeHolder.mTvTimeName.setText(startTime + "~" + endTime);
            }

        }
    }

    /**
     * Needs exactly three colon-separated fields or it throws IllegalArgumentException, and a
     * non-numeric field makes Integer.parseInt throw NumberFormatException. Fields are not
     * range-checked, so "01:90:00" gives (3600 + 5400) * 1000 = 9,000,000 ms.
     */
    public static long convertTimeToMillis(String timeString) {
        String[] parts = timeString.split(":");

        if (parts.length != 3) {
            throw new IllegalArgumentException("格式应为 HH:mm:ss");
        }

        long hours = Integer.parseInt(parts[0]); // 解析小时
        long minutes = Integer.parseInt(parts[1]); // 解析分钟
        long seconds = Integer.parseInt(parts[2]); // 解析秒

        long totalMillis = (hours * 60 * 60 + minutes * 60 + seconds) * 1000; // 计算总毫秒数
        return totalMillis;
    }

    @Override
    public int getItemCount() {
        // Counts the same list onBindViewHolder reads, timePeriods first, and returns 0 when
        // neither list is set.
        if (timePeriods != null)
            return timePeriods.size();
        else if (timeSensorPeriods != null)
            return timeSensorPeriods.size();
        return 0;
    }

    public void showDeleteButton(boolean isShow) {
        isShowDelete = isShow;
        // Every row is rebound because the mode changes the look of each one.
        notifyDataSetChanged();
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvTimeDelete;
        ImageView mIvTimeModify;
        TextView mTvTimeName;
        View mItemView;

        public TimeViewHolder(View itemView, NewAlarmCustomTimeAdapter adapter) {
            super(itemView);
            mItemView = itemView;
            mTvTimeName = itemView.findViewById(R.id.tv_custom_time);
            mIvTimeDelete = itemView.findViewById(R.id.iv_custom_delete);
            mIvTimeModify = itemView.findViewById(R.id.iv_custom_modify);

            mIvTimeDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // The position is read at tap time so it matches the row's current place in
                    // the adapter.
                    adapter.iClickListener.onItemDeleteClick(adapterPosition);
                }
            });

            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    adapter.iClickListener.onItemClick(adapterPosition);
                }
            });
        }
    }


    public interface IClickListener {
        void onItemClick(int position);

        void onItemDeleteClick(int position);
    }
}
