/*
 * Turns a list of AlarmTimeInfo time periods into RecyclerView rows, ending with an "add" row
 * until maxItemCount periods exist. getItemCount and getItemViewType must agree on that layout. An
 * empty list gives one footer row, a full list gives only period rows, and otherwise the periods
 * are followed by one add row. Both view holders send taps to the single OnItemClickListener with
 * TYPE_ADD, TYPE_UPDATE or TYPE_DELETE plus the adapter position. setShowDelete switches an edit
 * mode that swaps the modify and delete icons, disables the add row and rebinds every row.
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

public class CarDetectCustomTimeAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "CarDetectCustomTimeAdapter";

    private final List<AlarmTimeInfo> dataList;
    private OnItemClickListener onItemClickListener;

    /**
     * Held weakly so the adapter does not keep the context alive; binding reads its localized
     * strings through it.
     */
    private WeakReference<Context> mContextWeakReference;

    /**
     * 最大 item 数量
     */
    private int maxItemCount = 3;

    // view types
    private static final int TYPE_ITEM = 0;
    /**
     * Both footer types inflate the same layout into an AddViewHolder and differ only in when
     * getItemViewType chooses them.
     */
    private static final int TYPE_NODATA_FOOTER = 1;
    private static final int TYPE_ADD_FOOTER = 2;

    // click types
    public static final int TYPE_ADD = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_DELETE = 3;

    /**
     * 编辑模式 is true
     */
    private boolean isShowDelete;

    /**
     * Rebinds every row so each holder applies the new edit-mode visibility and clickability.
     */
    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
        // 刷新显示状态
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(int type,int position);
    }

    public CarDetectCustomTimeAdapter(Context context, List<AlarmTimeInfo> dataList) {
        this.dataList = dataList;

        mContextWeakReference = new WeakReference<>(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LogUtil.i(TAG, "onCreateViewHolder: type " + viewType);
        // Period rows are the fallback branch, so any unrecognized view type is also inflated as a
        // period row.
        if (viewType == TYPE_NODATA_FOOTER) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer, parent,false);
            holder = new AddViewHolder(contentView);
        } else if (viewType == TYPE_ADD_FOOTER) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer, parent,false);
            holder = new AddViewHolder(contentView);
        } else {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_alarm_time, parent,false);
            holder = new ItemViewHolder(contentView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        LogUtil.i(TAG, "onBindViewHolder: position " + position);

        if (holder instanceof ItemViewHolder){
            AlarmTimeInfo alarmTimeInfo = dataList.get(position);


            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            int startHour = alarmTimeInfo.getStartHour();
            int startMin = alarmTimeInfo.getStartMin();
            int endHour = alarmTimeInfo.getEndHour();
            int endMin = alarmTimeInfo.getEndMin();

            // Converts both ends to minutes since midnight so they can be compared; for example,
            // 22:30 becomes 1350 and 06:00 becomes 360.
            int startTotalTime = startHour * 60 + startMin;
            int endTotalTime = endHour * 60 + endMin;
            // An end earlier than the start means the period crosses midnight. For example, 1350 >
            // 360 gives true, and the text becomes "22:30~" + nextDay + "06:00"; equal times do
            // not count as next day.
            boolean isNextDay = startTotalTime > endTotalTime;

            String nextDay = mContextWeakReference.get().getString(R.string.power_timer_next_day);

            String startTime = String.format("%02d:%02d~%s%02d:%02d",startHour,startMin,isNextDay ? nextDay : "",endHour,endMin);

            itemViewHolder.tvCustomTime.setText(startTime);

            // 编辑模式
            if (isShowDelete) {
                itemViewHolder.ivCustomModify.setVisibility(View.GONE);
                itemViewHolder.ivCustomDelete.setVisibility(View.VISIBLE);

                // In edit mode the row itself stops taking taps, so only the visible delete icon
                // reports a click.
                itemViewHolder.itemView.setClickable(false);
            } else {
                itemViewHolder.ivCustomModify.setVisibility(View.VISIBLE);
                itemViewHolder.ivCustomDelete.setVisibility(View.GONE);

                itemViewHolder.itemView.setClickable(true);
            }


        } else if(holder instanceof AddViewHolder){
            AddViewHolder addViewHolder = (AddViewHolder) holder;

            // 编辑模式
            if (isShowDelete) {
                // In edit mode the add row is greyed and not clickable, so periods can only be
                // deleted, not added.
                addViewHolder.tvAddTimerTime.setEnabled(false);
                addViewHolder.itemView.setClickable(false);
            }else {
                addViewHolder.tvAddTimerTime.setEnabled(true);
                addViewHolder.itemView.setClickable(true);
            }

            // Shows the current count against the limit, e.g. 2 and 3 with the default limit. On
            // an empty list this prints 0.
            addViewHolder.tvAddTimerTime.setText(mContextWeakReference.get().getString(R.string.device_setting_add_time_period_with_limit,dataList.size(),maxItemCount));
        }

    }


    @Override
    public int getItemCount() {

        // Example with maxItemCount 3: 0 periods give 1 row (footer only); 2 periods give 3 rows
        // (2 periods plus the add row); 3 or more give 3 rows, so periods beyond the limit are not
        // shown.
        if (dataList == null || dataList.size() == 0) {
            return 1;
        }

        if (dataList.size() >= maxItemCount) {
            return maxItemCount;
        }

        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.size() == 0) {
            return TYPE_NODATA_FOOTER;
        }

        // Once the limit is reached, every position is a period row and no add row exists.
        if (dataList.size() >= maxItemCount) {
            return TYPE_ITEM;
        }

        // 是否是最后一个
        if (position == (getItemCount() - 1)) {
            return TYPE_ADD_FOOTER;
        }

        return TYPE_ITEM;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvCustomTime;
        ImageView ivCustomDelete;
        ImageView ivCustomModify;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            tvCustomTime = (TextView) itemView.findViewById(R.id.tv_custom_time);
            ivCustomDelete  = (ImageView) itemView.findViewById(R.id.iv_custom_delete);
            ivCustomModify  = (ImageView) itemView.findViewById(R.id.iv_custom_modify);

            // A tap on the row body asks the listener to edit the period at this holder's current
            // adapter position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i(TAG, "ItemViewHolder: click update " + getAdapterPosition());
                    if (onItemClickListener != null){
                        onItemClickListener.onClick(CarDetectCustomTimeAdapter.TYPE_UPDATE,getAdapterPosition());
                    }
                }
            });

            // Delete taps pass the adapter position, which indexes dataList directly because
            // period rows come before the footer.
            ivCustomDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i(TAG, "ItemViewHolder: click delete " + getAdapterPosition());

                    if (onItemClickListener != null){
                        onItemClickListener.onClick(CarDetectCustomTimeAdapter.TYPE_DELETE,getAdapterPosition());
                    }

                }
            });

        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder {

        TextView tvAddTimerTime;
        public AddViewHolder(@NonNull View itemView) {
            super(itemView);

            tvAddTimerTime = (TextView) itemView.findViewById(R.id.tv_add_timer_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i(TAG, "AddViewHolder: click add " + getAdapterPosition());
                    if (onItemClickListener != null){
                        // Reports the footer's position: 0 on an empty list, otherwise
                        // dataList.size().
                        onItemClickListener.onClick(CarDetectCustomTimeAdapter.TYPE_ADD,getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    private static String formatDate(int hour,int min){
        String formatDate = "";
        if (hour < 10){
            formatDate += ("0" + hour) + ":";
        } else {
            formatDate += hour + ":";
        }
        if (min < 10){
            formatDate += ("0" + min);
        } else {
            formatDate += min;
        }
        return formatDate;
    }


    private static boolean isNextDay(int hourStart,int minStart,int hourEnd,int minEnd){
        int startTotalTime = hourStart * 60 + minStart;
        int endTotalTime = hourEnd * 60 + minEnd;
        return endTotalTime < startTotalTime;
    }
}
