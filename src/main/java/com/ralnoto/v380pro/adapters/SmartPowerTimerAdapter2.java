/*
 * Builds the rows of a timer-period list for a RecyclerView from a caller-owned list of
 * PowerModeTimerInfo entries. getItemCount and getItemViewType together derive the row layout from
 * three inputs: the list size, mMaxTimerCount and the other-time flag. An empty list yields one
 * set-timer row. Otherwise there are up to mMaxTimerCount timer rows, then an optional other-time
 * row, then an add-timer row while the list is below the maximum. onCreateViewHolder maps each
 * view type to a layout and a holder, and each holder passes its taps to the shared
 * OnItemClickListener with one of the interface's constants, after a 500 ms CanClickUtil check.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CanClickUtil;

import java.util.List;

/**
 * 定时页面，3 个，有"其他时间"的适配器
 */
public class SmartPowerTimerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SmartPowerTimerAdapter2";
    /**
     * Held by reference as passed in, so edits the caller makes to this list appear once the
     * adapter is refreshed; null yields no rows at all.
     */
    private List<DeviceXParam.PowerModeTimerInfo> mDataList;

    //列表最大数量
    private int mMaxTimerCount = 3;
    /**
     * When true, one other-time row follows the timer rows, but only when the list is non-empty.
     */
    private boolean mIsNeedShowOtherPeriodWorkMode = false;
    /**
     * Compared against a single value in onBindViewHolder to choose which label and background the
     * other-time row gets.
     */
    private int mOtherTimePowerMode = 0;
    private OnItemClickListener mOnItemClickListener;

    public SmartPowerTimerAdapter2(List<DeviceXParam.PowerModeTimerInfo> dataList, OnItemClickListener onItemClickListener) {
        mDataList = dataList;
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * None of these setters notifies the adapter, so the row count, row types and other-time label
     * only change after the caller triggers a refresh.
     */
    public void setMaxTimerCount(int maxTimerCount) {
        this.mMaxTimerCount = maxTimerCount;
    }

    public void setShowOtherPeriodWorkMode(boolean showOtherPeriodWorkMode) {
        mIsNeedShowOtherPeriodWorkMode = showOtherPeriodWorkMode;
    }

    public void setOtherTimePowerMode(int otherTimePowerMode) {
        mOtherTimePowerMode = otherTimePowerMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 is the only value shared with the listener constants; 2 and 3 here are the
        // adapter's own codes for the other-time and add-timer rows and do not match
        // VIEW_TYPE_ADD_TIMER or VIEW_TYPE_TIMER_PERIOD.
        if (viewType == OnItemClickListener.VIEW_TYPE_SET_TIMER) { // 无定时设置
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_header2, parent, false);
            return new HeaderViewHolder(view, this);
        } else if (viewType == 2) { //其他时间项
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer2_1, parent, false);
            return new FooterViewHolder(view, this);
        } else if (viewType == 3) { //最后一项是添加定时
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer2_2, parent, false);
            return new FooterViewHolder2(view, this);
        } else { //正常的定时项
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_power_timer_period2, parent, false);
            return new ViewHolder(view, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = ((ViewHolder) holder);

            // Only timer rows reach this branch, and their positions index straight into
            // mDataList; the check drops any position outside the list.
            if (mDataList == null || position < 0 || position >= mDataList.size()) {
                return;
            }

            viewHolder.tvTimerPeriodTile.setText(R.string.power_timer_time_period_title);
            // Sets the title resource first, then reads it back and appends the 1-based row
            // number, so position 0 shows the title followed by 1.
            viewHolder.tvTimerPeriodTile.setText(viewHolder.tvTimerPeriodTile.getText().toString() + (position + 1));
            // Hours and minutes below 10 get a leading zero, so 9 and 5 become 09:05; values from
            // 10 up are appended unchanged.
            String strStartTime = (mDataList.get(position).getStartH() < 10 ? ("0" + mDataList.get(position).getStartH()) : mDataList.get(position).getStartH()) + ":" + (mDataList.get(position).getStartM() < 10 ? ("0" + mDataList.get(position).getStartM()) : mDataList.get(position).getStartM());
            String strEndTime = (mDataList.get(position).getEndH() < 10 ? ("0" + mDataList.get(position).getEndH()) : mDataList.get(position).getEndH()) + ":" + (mDataList.get(position).getEndM() < 10 ? ("0" + mDataList.get(position).getEndM()) : mDataList.get(position).getEndM());
            viewHolder.tvTimerStartTime.setText(strStartTime);
            viewHolder.tvTimerEndTime.setText(strEndTime);
            // Compares both times as minutes since midnight; a period from 22:00 to 06:30 gives
            // 390 < 1320 and shows the next-day marker, while equal start and end times hide it.
            if ((mDataList.get(position).getEndH() * 60) + mDataList.get(position).getEndM() < (mDataList.get(position).getStartH() * 60) + mDataList.get(position).getStartM()) {
                viewHolder.tvTimerNextDay.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTimerNextDay.setVisibility(View.GONE);
            }

        } else if (holder instanceof FooterViewHolder) {
            // Only the other-time row gets text here; header and add-timer rows keep their layouts
            // as inflated.
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The matching mode shows the ultimate-endurance label with its background; every
            // other value, including the default 0, shows the priority-range label.
            if (mOtherTimePowerMode == 33554432) {
                footerViewHolder.tvTitle.setText(footerViewHolder.tvTitle.getContext().getString(R.string.execution_during_other_time_periods, footerViewHolder.tvTitle.getContext().getString(R.string.ultimate_endurance)));
                footerViewHolder.tvValue.setText(R.string.ultimate_endurance);
                footerViewHolder.tvValue.setBackgroundResource(R.drawable.shape_ff19a566_bg_r10dp);
            } else {
                footerViewHolder.tvTitle.setText(footerViewHolder.tvTitle.getContext().getString(R.string.execution_during_other_time_periods, footerViewHolder.tvTitle.getContext().getString(R.string.priority_range)));
                footerViewHolder.tvValue.setText(R.string.priority_range);
                footerViewHolder.tvValue.setBackgroundResource(R.drawable.shape_ff20afca_bg_r10dp);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, unlike an empty list, which still shows the single set-timer
        // row even when the other-time flag is set.
        if (mDataList == null) {
            return 0;
        }

        if (mDataList.size() == 0) {
            return 1; // 无定时设置
        }

        // With a maximum of 3, a list of 2 plus the flag gives 2 + 1 + 1 = 4 rows (two timers,
        // other time, add timer). A list of 3 or more gives 3 + 1 = 4 rows with no add-timer row,
        // and entries past the maximum are never shown.
        if (mDataList.size() >= mMaxTimerCount) {
            return mMaxTimerCount + (mIsNeedShowOtherPeriodWorkMode ? 1 : 0);
        } else {
            return mDataList.size() + (mIsNeedShowOtherPeriodWorkMode ? 1 : 0) + 1;
        }
    }

    // 0 定时项，1 无定时设置，2 其他时间项，3 添加定时
    @Override
    public int getItemViewType(int position) {
        if (mDataList == null) {
            return 0;
        }

        if (mDataList.size() == 0) {
            // 无定时设置
            return OnItemClickListener.VIEW_TYPE_SET_TIMER;
        } else if (mDataList.size() >= mMaxTimerCount) {
            // In a full list, positions below the maximum are timers; the single position past
            // them exists only when the flag adds it.
            if (position < mMaxTimerCount) {
                return 0;
            } else {
                //这里 >=mMaxTimerCount  说明是最后一项其他时间项
                return mIsNeedShowOtherPeriodWorkMode ? 2 : 0;
            }
        } else {
            // Below the maximum, the last row is add-timer and the one before it is other-time
            // when the flag is set. Without the flag that row is the last timer: a list of 2 gives
            // rows 0 and 1 as timers and row 2 as add-timer.
            if (position == getItemCount() - 2) {
                return mIsNeedShowOtherPeriodWorkMode ? 2 : 0;
            } else if (position == getItemCount() - 1) {
                //最后一项添加定时
                return 3;
            } else {
                //如果已有定时设置
                return 0;
            }
        }
    }

    /**
     * These constants go into the first argument of onItemClick to say which kind of row was
     * tapped; position and item carry data only for timer rows, while the other rows send 0 and
     * null.
     */
    public interface OnItemClickListener {
        int VIEW_TYPE_SET_TIMER = 1;
        /**
         * 添加定时 item 类型
         */
        int VIEW_TYPE_ADD_TIMER = 2;
        /**
         * 定时列表 item 类型
         */
        int VIEW_TYPE_TIMER_PERIOD = 3;

        int VIEW_TYPE_OTHER_PERIOD = 4;

        void onItemClick(int itemViewType, int itemPosition, DeviceXParam.PowerModeTimerInfo powerModeTimerInfo);
    }

    /**
     * Timer row; the adapter reference lets the click handler read the current list and listener
     * at tap time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTimerPeriodTile, tvTimerStartTime, tvTimerEndTime, tvTimerNextDay;

        ViewHolder(@NonNull View itemView, SmartPowerTimerAdapter2 adapter) {
            super(itemView);
            tvTimerPeriodTile = itemView.findViewById(R.id.tv_timer_time_title);
            tvTimerStartTime = itemView.findViewById(R.id.tv_start_time);
            tvTimerEndTime = itemView.findViewById(R.id.tv_end_time);
            tvTimerNextDay = itemView.findViewById(R.id.tv_next_day);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    // Rechecks the current adapter position against the list, so taps during a
                    // layout change (position -1) or on rows beyond the list are dropped.
                    int position = getAdapterPosition();
                    if (adapter != null && adapter.mOnItemClickListener != null) {
                        if (adapter.mDataList != null && position >= 0 && position < adapter.mDataList.size()) {
                            adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_TIMER_PERIOD, getAdapterPosition(), adapter.mDataList.get(position));
                        }
                    }
                }
            });
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set-timer row, shown only for an empty list; it binds no data.
         */
        public HeaderViewHolder(@NonNull View itemView, SmartPowerTimerAdapter2 adapter) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    if (adapter != null && adapter.mOnItemClickListener != null) {
                        adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_SET_TIMER, 0, null);
                    }
                }
            });
        }
    }

    /**
     * Other-time row; its two text views are filled in onBindViewHolder, and a tap carries no
     * position or item.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvValue;

        public FooterViewHolder(@NonNull View itemView, final SmartPowerTimerAdapter2 adapter) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_execution_during_other_time_periods_title);
            tvValue = itemView.findViewById(R.id.tv_execution_during_other_time_periods_value);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    if (adapter != null && adapter.mOnItemClickListener != null) {
                        adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_OTHER_PERIOD, 0, null);
                    }
                }
            });
        }
    }

    /**
     * Add-timer row, which has no bound data and only reports VIEW_TYPE_ADD_TIMER when tapped.
     */
    static class FooterViewHolder2 extends RecyclerView.ViewHolder {
        public FooterViewHolder2(@NonNull View itemView, final SmartPowerTimerAdapter2 adapter) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    if (adapter != null && adapter.mOnItemClickListener != null) {
                        adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_ADD_TIMER, 0, null);
                    }
                }
            });
        }
    }
}
