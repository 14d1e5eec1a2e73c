/*
 * Lists scheduled time periods in a RecyclerView, each an ItemInfo holding a start time, an end
 * time and a list of weekdays. The caller's list is kept by reference, and each holder reads the
 * adapter's list and listener when it is tapped, not when it is created. Every tap is first passed
 * through CanClickUtil.isCanClick(500), then sent to the shared OnItemClickListener with one of
 * its view-type constants. getItemViewType returns 0 for every position, so onCreateViewHolder
 * falls through to the period row. The header and footer holders are built only for view types 1
 * and 2.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.WeekViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置定时列表
 */
public class HomeBaseTimerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "HomeBaseTimerAdapter";

    /**
     * The upper figure in the "(count/max)" labels. It defaults to 6.
     */
    private int mMaxTimerCount = 6;
    /**
     * Kept by reference, so edits made by the caller show on the next bind; null is treated as an
     * empty list.
     */
    private List<ItemInfo> mDataList;
    private OnItemClickListener mOnItemClickListener;


    /**
     * These constants serve as the view types for onCreateViewHolder and as the first argument of
     * onItemClick.
     */
    public interface OnItemClickListener {
        int VIEW_TYPE_SET_TIMER = 1;//设置定时
        int VIEW_TYPE_ADD_TIMER = 2;//添加定时
        int VIEW_TYPE_TIMER_PERIOD = 3;//定时项

        /**
         * For set-timer and add-timer clicks, position is 0 and itemInfo is null. Only period
         * clicks carry a real index and item.
         */
        void onItemClick(int viewType, int position, ItemInfo itemInfo);
    }

    public HomeBaseTimerAdapter(List<ItemInfo> mDataList, OnItemClickListener listener) {
        this.mDataList = mDataList;
        this.mOnItemClickListener = listener;
    }

    /**
     * Only stores the value, and labels change when rows are next bound. For example, setting 4
     * turns "(2/6)" into "(2/4)".
     */
    public void setMaxTimerCount(int maxTimerCount) {
        this.mMaxTimerCount = maxTimerCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 inflate the same layout. They differ only in which holder wraps it and so
        // which view type a tap reports.
        if (viewType == OnItemClickListener.VIEW_TYPE_SET_TIMER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer2_2, parent, false);
            return new HeaderViewHolder(view, this);
        } else if (viewType == OnItemClickListener.VIEW_TYPE_ADD_TIMER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer2_2, parent, false);
            return new FooterViewHolder2(view, this);
        }

        // Any other view type, including the 0 from getItemViewType, gets a period row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_base_timer_period, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // The header always shows a zero count. With the default maximum the label ends in "
            // (0/6)".
            String sText = holder.tvAddTimerTime.getContext().getString(R.string.power_timer_add_time_period) + " (0/" + mMaxTimerCount + ")";
            holder.tvAddTimerTime.setText(sText);
        } else if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Guards against binding past the list, which would throw on get(position).
            if (mDataList == null || position < 0 || position >= mDataList.size()) {
                return;
            }

            // The title is reset from the resource before the number is appended. Otherwise a
            // recycled row would keep stacking numbers onto its previous text.
            holder.tvTimerPeriodTile.setText(R.string.power_timer_time_period_title);
            // Periods are numbered from 1, so position 0 shows the title followed by "1".
            holder.tvTimerPeriodTile.setText(holder.tvTimerPeriodTile.getText().toString() + (position + 1));
            // The item's week list drives which weekdays appear selected in this row.
            holder.weekViewUtil.setSelected(mDataList.get(position).getWeek());

            RepeaterStationWanCutOffScheduleInfo.DatetimeBean itemSDt = mDataList.get(position).getSdt();
            holder.tvTimerStartTime.setText(itemSDt.getStrHHmm());

            RepeaterStationWanCutOffScheduleInfo.DatetimeBean itemEDt = mDataList.get(position).getEdt();
            holder.tvTimerEndTime.setText(itemEDt.getStrHHmm());

            // Both times are converted to minutes since midnight. For example, 22:00 gives 1320
            // and 06:30 gives 390.
            int startMillis = itemSDt.getHour() * 60 + itemSDt.getMin();
            int endMillis = itemEDt.getHour() * 60 + itemEDt.getMin();
            // An end earlier than the start, such as 22:00 to 06:30, means the period runs into
            // the next day, so the next-day label is shown. Equal times count as the same day.
            if (endMillis < startMillis) {
                holder.tvTimerNextDay.setVisibility(View.VISIBLE);
            } else {
                holder.tvTimerNextDay.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof FooterViewHolder2) {
            FooterViewHolder2 holder = (FooterViewHolder2) viewHolder;
            // The count is the current list size, so 3 periods with a maximum of 6 read " (3/6)".
            String sText = holder.tvAddTimerTime.getContext().getString(R.string.power_timer_add_time_period) + " (" + mDataList.size() + "/" + mMaxTimerCount + ")";
            holder.tvAddTimerTime.setText(sText);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows rather than an exception.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Holds one period row's views. Its click listener is set once here and looks up the row's
     * position only when tapped.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTimerPeriodTile;
        TextView tvTimerStartTime;
        TextView tvTimerEndTime;
        TextView tvTimerNextDay;
        WeekViewUtil weekViewUtil;

        ViewHolder(View itemView, HomeBaseTimerAdapter adapter) {
            super(itemView);

            tvTimerPeriodTile = itemView.findViewById(R.id.tv_timer_time_title);

            tvTimerStartTime = itemView.findViewById(R.id.tv_start_time);
            tvTimerEndTime = itemView.findViewById(R.id.tv_end_time);

            tvTimerNextDay = itemView.findViewById(R.id.tv_next_day);

            // Each holder gets its own WeekViewUtil over the row's week layout, and bind only
            // changes which days are selected.
            weekViewUtil = new WeekViewUtil(itemView.findViewById(R.id.layout_week), false, null);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps rejected by isCanClick(500) are dropped before any listener call.
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    // getAdapterPosition can be -1 while the layout is changing, which the range
                    // check below filters out.
                    int position = getAdapterPosition();
                    if (adapter != null && adapter.mOnItemClickListener != null && adapter.mDataList != null
                            && position >= 0 && position < adapter.mDataList.size()) {
                        adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_TIMER_PERIOD,
                                getAdapterPosition(),
                                adapter.mDataList.get(position));
                    }
                }
            });
        }
    }

    /**
     * 添加时间段
     */
    static class FooterViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * Holds the add-period row, whose label shows how many periods exist out of the maximum.
         */
        TextView tvAddTimerTime;

        public FooterViewHolder2(View itemView, HomeBaseTimerAdapter adapter) {
            super(itemView);

            tvAddTimerTime = itemView.findViewById(R.id.tv_add_timer_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    if (adapter != null && adapter.mOnItemClickListener != null) {
                        // Reports VIEW_TYPE_ADD_TIMER with no item, since no period exists yet.
                        adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_ADD_TIMER,
                                0, null);
                    }
                }
            });
        }
    }

    /**
     * Holds the set-timer row, which uses the same layout as the add row.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddTimerTime;
        public HeaderViewHolder(View itemView, HomeBaseTimerAdapter adapter) {
            super(itemView);

            tvAddTimerTime = itemView.findViewById(R.id.tv_add_timer_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    if (adapter != null && adapter.mOnItemClickListener != null) {
                        adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_SET_TIMER,
                                0, null);
                    }
                }
            });
        }
    }

    /**
     * One scheduled period: a start time, an end time and the weekdays it applies to.
     */
    public static class ItemInfo {
        private RepeaterStationWanCutOffScheduleInfo.DatetimeBean sdt;
        private RepeaterStationWanCutOffScheduleInfo.DatetimeBean edt;
        private List<Integer> week;

        public ItemInfo() {
            // Each constructor creates an empty week list, so getWeek never returns null unless
            // setWeek stores null.
            week = new ArrayList<>();
        }

        public ItemInfo(RepeaterStationWanCutOffScheduleInfo.DatetimeBean sdt, RepeaterStationWanCutOffScheduleInfo.DatetimeBean edt) {
            week = new ArrayList<>();
            this.sdt = sdt;
            this.edt = edt;
        }

        /**
         * Builds a period for a single weekday, so week holds exactly one value.
         */
        public ItemInfo(RepeaterStationWanCutOffScheduleInfo.DatetimeBean sdt, RepeaterStationWanCutOffScheduleInfo.DatetimeBean edt, int week) {
            this.week = new ArrayList<>();
            this.sdt = sdt;
            this.edt = edt;
            this.week.add(week);
        }

        public RepeaterStationWanCutOffScheduleInfo.DatetimeBean getSdt() {
            return sdt;
        }

        public void setSdt(RepeaterStationWanCutOffScheduleInfo.DatetimeBean sdt) {
            this.sdt = sdt;
        }

        public RepeaterStationWanCutOffScheduleInfo.DatetimeBean getEdt() {
            return edt;
        }

        public void setEdt(RepeaterStationWanCutOffScheduleInfo.DatetimeBean edt) {
            this.edt = edt;
        }

        public List<Integer> getWeek() {
            return week;
        }

        public void setWeek(List<Integer> week) {
            // Stores the given list itself, so later changes to that list show in this item.
            this.week = week;
        }

        @Override
        public String toString() {
            return "ItemInfo{" +
                    "sdt=" + sdt +
                    ", edt=" + edt +
                    ", week=" + week +
                    '}';
        }
    }
}
