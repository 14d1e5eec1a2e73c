/*
 * Binds saved timed-shooting scenes into RecyclerView rows and reports taps on a row's switch icon
 * to the owner through ClickListener. For each row, onBindViewHolder reads the scene from the list
 * entry and formats its begin time. It picks a recording or planned state by comparing begin with
 * the current clock, and turns end minus begin into its largest whole unit. Only for spans of a
 * day or more does it also show a daily time window. The constructor stores the caller's list
 * directly, so the caller must notify the adapter after changing it.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.TimeSceneDataBean;
import com.ralnoto.v380pro.json.TimeSceneListDataBean;

import java.util.List;

/**
 * 已保存的定时拍摄
 */
public class SavedTimeTaskAdapter extends RecyclerView.Adapter<SavedTimeTaskAdapter.ViewHolder> {
    private static final String TAG = "SavedTimeTaskAdapter";
    /**
     * Entries may be null or carry a null scene; onBindViewHolder skips binding such rows, but
     * getItemCount still counts them.
     */
    private List<TimeSceneListDataBean> mDataList;
    private ClickListener mClickListener;

    public SavedTimeTaskAdapter(List<TimeSceneListDataBean> dataList, ClickListener clickListener) {
        mDataList = dataList;
        mClickListener = clickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSceneName;
        private TextView tvSceneState;
        private TextView tvSceneStartTime;
        private TextView tvSceneDuration;
        private TextView tvScenePeriodTitle;
        private TextView tvScenePeriod;
        private ImageView ivSceneSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSceneName = itemView.findViewById(R.id.tv_scene_name);
            tvSceneState = itemView.findViewById(R.id.tv_scene_state);
            tvSceneStartTime = itemView.findViewById(R.id.tv_scene_start_time);
            tvSceneDuration = itemView.findViewById(R.id.tv_scene_duration);
            tvScenePeriodTitle = itemView.findViewById(R.id.tv_scene_period_title);
            tvScenePeriod = itemView.findViewById(R.id.tv_scene_period);
            ivSceneSwitch = itemView.findViewById(R.id.iv_scene_switch);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        View view = LayoutInflater.from(p.getContext())
                .inflate(R.layout.item_saved_time_template, p, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int finalPosition) {
        // Guards against a null list and out-of-range positions; each failed check returns before
        // any view is touched.
        if (mDataList == null || finalPosition < 0 || finalPosition >= mDataList.size())
            return;
        TimeSceneListDataBean dataBean = mDataList.get(finalPosition);
        if (dataBean == null)
            return;

        TimeSceneDataBean timeSceneDataBean = dataBean.getScene();
        if (timeSceneDataBean == null)
            return;

        holder.tvSceneName.setText(timeSceneDataBean.getName());

        // 计算时间
        String timeStr = DatetimeUtils.timestampToDateZone("yyyy-MM-dd HH:mm:ss", timeSceneDataBean.getBegin() * 1000L);
        // Begin is in seconds: it is scaled by 1000 for formatting and compared with the current
        // time divided by 1000. Once now reaches begin the scene shows as recording; before that
        // it shows as planned, with the formatted start inside the plan_to_start string.
        if (System.currentTimeMillis() / 1000L >= timeSceneDataBean.getBegin()) {
            // 任务开始
            holder.tvSceneState.setBackgroundResource(R.drawable.shape_time_photo_state_bg_recording);
            holder.tvSceneState.setTextColor(holder.tvSceneState.getResources().getColor(R.color.ColorRed));
            holder.tvSceneState.setText(R.string.scene_recording);
        } else {
            // 计划将开始
            holder.tvSceneState.setBackgroundResource(R.drawable.shape_time_photo_state_bg_plan);
            holder.tvSceneState.setTextColor(holder.tvSceneState.getResources().getColor(R.color.ColorBlue));
            holder.tvSceneState.setText(holder.tvSceneState.getContext().getString(R.string.plan_to_start, timeStr));
        }
        holder.tvSceneStartTime.setText(timeStr);

        // Duration is in seconds, and the branches below keep only the largest whole unit through
        // integer division: 90000 s gives 1 day with the remainder dropped, 7200 s gives 2 hours,
        // 150 s gives 2 minutes, and 45 s stays 45 seconds.
        long duration = timeSceneDataBean.getEnd() - timeSceneDataBean.getBegin();
        boolean isShowPeriod;  // 仅按天计时才显示拍摄周期
        String durationStr;
        // Only this branch sets isShowPeriod, so the window row appears only for scenes lasting
        // 86400 seconds or more.
        if (duration >= 3600 * 24) {
            durationStr = duration / (3600 * 24) + holder.tvSceneDuration.getContext().getString(R.string.str_day);
            isShowPeriod = true;
        } else if (duration >= 3600) {
            durationStr = duration / (3600) + holder.tvSceneDuration.getContext().getString(R.string.str_hour);
            isShowPeriod = false;
        } else if (duration >= 60) {
            durationStr = duration / (60) + holder.tvSceneDuration.getContext().getString(R.string.str_minute);
            isShowPeriod = false;
        } else {
            durationStr = duration + holder.tvSceneDuration.getContext().getString(R.string.str_seconds);
            isShowPeriod = false;
        }

        holder.tvSceneDuration.setText(durationStr);

        if (isShowPeriod) {
            // The window starts at real and lasts task_duration seconds, and both ends are
            // formatted as clock times with no date.
            String beginTimeStr = DatetimeUtils.timestampToDateZone("HH:mm", timeSceneDataBean.getReal() * 1000L);
            String endTimeStr = DatetimeUtils.timestampToDateZone("HH:mm", (timeSceneDataBean.getReal() + timeSceneDataBean.getTask_duration()) * 1000L);
            String periodStr;
            // When both ends format as 00:00, for example real at midnight with task_duration
            // 86400, the all-day string replaces the range.
            if ("00:00".equals(beginTimeStr) && beginTimeStr.equals(endTimeStr)) {
                // 开始和结束时间都为00.00表示全天
                periodStr = holder.tvSceneDuration.getContext().getString(R.string.str_cloud_all_day);
            } else {
                // 判断是否第二天的时间
                boolean isNextDay = false;
                // The next-day marker is added when the task lasts a full day or more, or when
                // start and end fall on different days. For example, real at 22:00 with
                // task_duration 14400 ends at 02:00, giving 22:00, a dash, the marker and 02:00.
                if (timeSceneDataBean.getTask_duration() >= 3600 * 24
                        || DatetimeUtils.getDayStartTimeZone(timeSceneDataBean.getReal() * 1000L)
                        != DatetimeUtils.getDayStartTimeZone((timeSceneDataBean.getReal() + timeSceneDataBean.getTask_duration()) * 1000L)) {
                    isNextDay = true;
                }

                periodStr = beginTimeStr + "-" + (isNextDay ? holder.tvSceneDuration.getContext().getString(R.string.power_timer_next_day) : "")
                        + endTimeStr;
            }

            holder.tvScenePeriod.setText(periodStr);

            // Title and value visibility are set on every bind, so a recycled row never keeps the
            // state of the scene it showed before.
            holder.tvScenePeriodTitle.setVisibility(View.VISIBLE);
            holder.tvScenePeriod.setVisibility(View.VISIBLE);
        } else {
            holder.tvScenePeriodTitle.setVisibility(View.GONE);
            holder.tvScenePeriod.setVisibility(View.GONE);
        }

        // The listener keeps the position from bind time and fetches the entry from mDataList
        // again on tap; without a listener the tap does nothing.
        holder.ivSceneSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener == null)
                    return;
                mClickListener.onStopClicked(finalPosition, mDataList.get(finalPosition));
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public interface ClickListener {
        void onStopClicked(int pos, TimeSceneListDataBean dataBean);
    }
}
