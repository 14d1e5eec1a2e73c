/*
 * Lists alarm time periods as rows, followed by an add footer while fewer than maxItemCount
 * periods exist (3 unless changed). getItemViewType assigns each position a row kind: TYPE_ADD for
 * the lone footer of an empty list, TYPE_UPDATE for a trailing footer, and 0 for a period row.
 * Both footer kinds inflate the same layout and holder. Clicks on rows, delete icons and the
 * footer are reported to OnItemClickListener as a (type, adapter position) pair, and the adapter
 * itself never modifies dataList. setShowDelete switches a delete mode that swaps the modify icon
 * for the delete icon and turns off row and footer clicks.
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

public class PetDetectCustomTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CarDetectCustomTimeAdapter";

    /**
     * These serve both as view types and as click kinds passed to OnItemClickListener. TYPE_DELETE
     * is used only as a click kind.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_DELETE = 3;
    /**
     * 数据集
     */
    private final List<AlarmTimeInfo> dataList;
    /**
     * 最大item数量
     */
    private int maxItemCount;
    /**
     * 删除按钮显示状态
     */
    private boolean isShowDelete;
    /**
     * Used only to look up strings while binding.
     */
    private WeakReference<Context> mContextWeakReference;
    private OnItemClickListener onItemClickListener;

    public PetDetectCustomTimeAdapter(Context context, List<AlarmTimeInfo> dataList) {
        this.dataList = dataList;

        maxItemCount = 3;
        this.mContextWeakReference = new WeakReference<>(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LogUtil.i(TAG, "onCreateViewHolder: type " + type);
        // TYPE_ADD and TYPE_UPDATE both give the footer holder. Any other type, in practice 0,
        // gives a period row.
        if (type == TYPE_ADD) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer, parent, false);
            return new AddViewHolder(v);
        } else if (type == TYPE_UPDATE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer, parent, false);
            return new AddViewHolder(v);
        } else {
            View v =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_alarm_time, parent, false);
            return new ItemViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        LogUtil.i(TAG, "onBindViewHolder: position " + position);
        // Branches on the holder class rather than the view type, since both footer types share
        // AddViewHolder.
        if (holder instanceof ItemViewHolder) {
            final AlarmTimeInfo timeMode = dataList.get(position);
            final ItemViewHolder h = (ItemViewHolder) holder;

            int startHour = timeMode.getStartHour();
            int startMin = timeMode.getStartMin();
            int endHour = timeMode.getEndHour();
            int endMin = timeMode.getEndMin();

            // For example, 22:00 to 06:30 compares 1320 minutes with 390 minutes, counts as next
            // day, and renders as "22:00~" + next-day text + "06:30".
            boolean nextDay = isNextDay(startHour, startMin, endHour, endMin);

            String nextDayText =
                    mContextWeakReference.get().getString(R.string.power_timer_next_day);
            String s = String.format("%02d:%02d~%s%02d:%02d", startHour, startMin,
                    nextDay ? nextDayText : "", endHour, endMin);
            h.tvCustomTime.setText(s);

            // Delete mode shows only the delete icon and makes the row itself unclickable, so a
            // tap can only mean delete.
            if (isShowDelete) {
                h.ivCustomModify.setVisibility(View.GONE);
                h.ivCustomDelete.setVisibility(View.VISIBLE);
                h.itemView.setClickable(false);
            } else {
                h.ivCustomModify.setVisibility(View.VISIBLE);
                h.ivCustomDelete.setVisibility(View.GONE);
                h.itemView.setClickable(true);
            }
        } else if (holder instanceof AddViewHolder) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;

            // The footer is disabled in delete mode, so no period can be added while deleting.
            addViewHolder.tvAddTimerTime.setEnabled(!isShowDelete);
            addViewHolder.itemView.setClickable(!isShowDelete);

            // The footer text receives the current entry count and the limit.
            addViewHolder.tvAddTimerTime.setText(mContextWeakReference.get().getString(R.string.device_setting_add_time_period_with_limit, dataList.size(), maxItemCount));
        }
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives 1, the footer alone. Two entries with a limit of 3 give 3
        // (two rows plus the footer). Three or more give exactly maxItemCount rows and no footer,
        // so with five entries only the first three are shown.
        if (dataList == null || dataList.size() == 0) {
            return 1;
        } else if (dataList.size() >= maxItemCount) {
            return maxItemCount;
        } else {
            return dataList.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.size() == 0) {
            return TYPE_ADD;
        } else if (dataList.size() >= maxItemCount) {
            // A full list has no footer, so every position is a period row.
            return 0;
        } else {
            // Below the limit, the last position is the footer.
            if (position == getItemCount() - 1) {
                return TYPE_UPDATE;
            } else {
                return 0;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    /**
     * Zero-pads both parts to two digits. For example, (7, 5) gives "07:05" and (14, 30) gives
     * "14:30".
     */
    private static String formatDate(int hour, int minute) {
        String time = "";
        if (hour < 10) {
            time += "0" + hour;
        } else {
            time += hour;
        }
        time += ":";
        if (minute < 10) {
            time += "0" + minute;
        } else {
            time += minute;
        }
        return time;
    }

    /**
     * notifyDataSetChanged rebinds every row, so icon visibility and clickability switch together.
     */
    public void setShowDelete(boolean isShow) {
        this.isShowDelete = isShow;
        notifyDataSetChanged();
    }

    /**
     * Compares minutes since midnight. Equal start and end times count as the same day, so the
     * next-day text appears only when the end is strictly earlier than the start.
     */
    private static boolean isNextDay(int startHour, int startMin, int endHour, int endMin) {
        int startHourMinutes = startHour * 60;
        int startTotal = startHourMinutes + startMin;
        int endHourMinutes = endHour * 60;
        int endTotal = endHourMinutes + endMin;
        return startTotal > endTotal;
    }

    public interface OnItemClickListener {
        void onClick(int type, int position);
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvCustomTime;

        ImageView ivCustomDelete;
        ImageView ivCustomModify;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvCustomTime = itemView.findViewById(R.id.tv_custom_time);
            ivCustomDelete = itemView.findViewById(R.id.iv_custom_delete);
            ivCustomModify = itemView.findViewById(R.id.iv_custom_modify);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than bind time, so it follows the
                    // holder's current place in the adapter.
                    LogUtil.i(TAG, "ItemViewHolder: click update " + getAdapterPosition());
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(TYPE_UPDATE, getAdapterPosition());
                    }
                }
            });

            ivCustomDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

        public AddViewHolder(final View itemView) {
            super(itemView);
            tvAddTimerTime = itemView.findViewById(R.id.tv_add_timer_time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.i(TAG, "AddViewHolder: click add " + getAdapterPosition());
                    if (onItemClickListener != null) {
                        // The footer reports its own position, which is dataList.size(): 0 for an
                        // empty list, or the index just after the last period.
                        onItemClickListener.onClick(TYPE_ADD, getAdapterPosition());
                    }
                }
            });
        }
    }

}
