/*
 * Lists up to maxItemCount custom alarm time periods, plus a footer row for adding one. Taps reach
 * a listener tagged TYPE_ADD, TYPE_UPDATE or TYPE_DELETE, together with the adapter position.
 * getItemCount and getItemViewType together decide the rows: view types 1 and 2 both become the
 * footer, and 0 becomes a period row. setShowDelete switches every period row between modify and
 * delete mode and disables the footer. setDataList refills the list passed to the constructor, so
 * that list must be mutable and stays shared with the caller.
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

import com.ralnoto.sdk.setting.AlarmTimeInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class AlarmCustomTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AlarmCustomTimeAdapter";
    public static final int TYPE_ADD = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_DELETE = 3;
    /**
     * Final and refilled in place by setDataList, so it stays the same list object the caller
     * passed in.
     */
    private final List<AlarmTimeInfo> dataList;
    private OnItemClickListener onItemClickListener;
    /**
     * Upper bound on the rows shown, footer included. Once the list reaches it, the footer is
     * dropped and the count is capped.
     */
    private int maxItemCount = 3;
    private boolean isShowDelete = false;

    /**
     * Held weakly and dereferenced in onBindViewHolder to load string resources.
     */
    private WeakReference<Context> mContextWeakReference;

    public AlarmCustomTimeAdapter(Context context, List<AlarmTimeInfo> dataList) {
        this.dataList = dataList;
        this.mContextWeakReference = new WeakReference<>(context);
    }

    /**
     * Clears and then refills the shared list. Passing that same list in would empty it before
     * addAll runs.
     */
    public void setDataList(List<AlarmTimeInfo> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.i(TAG, "onCreateViewHolder: type " + viewType);
        // View types 1 (empty list) and 2 (last row of a short list) inflate the same footer. Any
        // other type becomes a period row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_timer_period_footer, parent, false);
            return new AddViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_timer_period_footer, parent, false);
            return new AddViewHolder(view);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_new_alarm_time, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.i(TAG, "onBindViewHolder: position " + position);
        if (holder instanceof ItemViewHolder) {
            // Period rows only occur at positions below the list size, so this get stays in range.
            AlarmTimeInfo item = dataList.get(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            int beginHour = item.getStartHour();
            int beginMinute = item.getStartMin();
            int endHour = item.getEndHour();
            int endMinute = item.getEndMin();
            // An end before the start means the period crosses midnight. For 22:00 to 06:00, 1320
            // is greater than 360, so the end time is prefixed with the next-day string.
            boolean isNextDay = isNextDay(beginHour, beginMinute, endHour, endMinute);
            String nextDayStr = mContextWeakReference.get().getString(R.string.power_timer_next_day);
            String customTimeStr = String.format("%02d:%02d~%s%02d:%02d",
                    beginHour, beginMinute, isNextDay ? nextDayStr : "", endHour, endMinute);
            itemHolder.tvCustomTime.setText(customTimeStr);
            // Delete mode swaps the modify icon for the delete icon and turns off the row click.
            // Only the delete icon then raises TYPE_DELETE; normal mode lets the row click raise
            // TYPE_UPDATE.
            if (isShowDelete) {
                itemHolder.ivCustomModify.setVisibility(View.GONE);
                itemHolder.ivCustomDelete.setVisibility(View.VISIBLE);
                itemHolder.itemView.setClickable(false);
            } else {
                itemHolder.ivCustomModify.setVisibility(View.VISIBLE);
                itemHolder.ivCustomDelete.setVisibility(View.GONE);
                itemHolder.itemView.setClickable(true);
            }
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            // The footer is disabled in delete mode. Its text shows the current count against the
            // limit, for example 2 and 3.
            addViewHolder.tvAddTimerTime.setEnabled(!isShowDelete);
            addViewHolder.itemView.setClickable(!isShowDelete);
            addViewHolder.tvAddTimerTime.setText(mContextWeakReference.get().getString(R.string.device_setting_add_time_period_with_limit, this.dataList.size(), maxItemCount));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows just the footer. With maxItemCount 3, two periods give 3 rows
        // (two periods plus the footer). Three or more periods give exactly 3 period rows with no
        // footer, so items past the limit are not shown.
        if (this.dataList == null || this.dataList.size() == 0) {
            return 1;
        }
        return this.dataList.size() >= maxItemCount ? maxItemCount : this.dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.dataList == null || this.dataList.size() == 0) {
            //数据为空
            return 1;
        }
        if (this.dataList.size() >= maxItemCount) {
            return 0;
        } else {
            // While there is room left, the last position is the footer.
            if (position == getItemCount() - 1) {
                return 2;
            }
            return 0;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /***
         *
         * @param type {@link #TYPE_ADD}/{@link #TYPE_UPDATE}/{@link #TYPE_DELETE}
         * @param position 列表位置
         */
        void onClick(int type, int position);
    }

    /**
     * Nothing is refreshed here, so the new limit only takes effect on the next redraw.
     */
    public void setMaxItemCount(int count) {
        this.maxItemCount = count;
    }

    private static String formatDate(int hour, int minute) {
        String hourStr = "" + (hour < 10 ? "0" + hour : hour);
        hourStr = hourStr + ":";
        hourStr = hourStr + (minute < 10 ? "0" + minute : minute);
        return hourStr;
    }

    /**
     * Refreshes all rows because every row's icons and clickability depend on this flag.
     */
    public void setShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
        notifyDataSetChanged();
    }

    /**
     * Compares minutes since midnight. Equal start and end times count as the same day.
     */
    private static boolean isNextDay(int beginHour, int beginMinute, int endHour, int endMinute) {
        int beginTime = beginHour * 60 + beginMinute;
        int endTime = endHour * 60 + endMinute;
        return endTime < beginTime;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvCustomTime;
        ImageView ivCustomModify;
        ImageView ivCustomDelete;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCustomTime = itemView.findViewById(R.id.tv_custom_time);
            ivCustomDelete = itemView.findViewById(R.id.iv_custom_delete);
            ivCustomModify = itemView.findViewById(R.id.iv_custom_modify);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i(TAG, "ItemViewHolder: click update " + getAdapterPosition());
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(TYPE_UPDATE, getAdapterPosition());
                    }
                }
            });
            ivCustomDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i(TAG, "ItemViewHolder: click delete " + getAdapterPosition());
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(TYPE_DELETE, getAdapterPosition());
                    }
                }
            });
        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddTimerTime;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAddTimerTime = itemView.findViewById(R.id.tv_add_timer_time);
            // The footer's position equals the list size: 0 when the list is empty, otherwise the
            // index just after the last period.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i(TAG, "AddViewHolder: click add " + getAdapterPosition());
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(TYPE_ADD, getAdapterPosition());
                    }
                }
            });
        }
    }
}
