/*
 * Lists a device's power-mode timer periods plus at most one action row. With no periods that row
 * is a set-timer header; below the limit it is an add-timer footer after the periods; at the limit
 * there is none. getItemCount and getItemViewType apply the same rules to mDataList and
 * mMaxTimerCount, and onCreateViewHolder picks the layout and holder from the type. Each holder
 * sends taps to OnItemClickListener with a type constant, a position and a period, but drops the
 * tap when CanClickUtil.isCanClick(500) returns false.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CanClickUtil;

import java.util.List;

public class SmartPowerTimerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SmartPowerTimerAdapter";
    private List<DeviceXParam.PowerModeTimerInfo> mDataList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Caps how many periods are shown, 3 by default. Setting it does not notify the adapter, so
     * the caller must refresh the list before new counts and types appear.
     */
    private int mMaxTimerCount = 3;

    public void setMaxTimerCount(int max) {
        mMaxTimerCount = max;
    }

    public SmartPowerTimerAdapter(List<DeviceXParam.PowerModeTimerInfo> dataList, OnItemClickListener listener) {
        mDataList = dataList;
        mOnItemClickListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTimerPeriodTile;
        TextView tvTimerPeriodContent;

        ViewHolder(View itemView, final SmartPowerTimerAdapter adapter) {
            super(itemView);

            tvTimerPeriodTile = itemView.findViewById(R.id.tv_timer_time_title);
            tvTimerPeriodContent = itemView.findViewById(R.id.tv_timer_time_title_content);

            tvTimerPeriodContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500))
                        return;

                    // The position is read at tap time and checked against mDataList, so a row
                    // whose position is no longer valid reports nothing.
                    int pos = getAdapterPosition();

                    if (adapter == null || adapter.mOnItemClickListener == null
                            || adapter.mDataList == null || pos < 0 || pos >= adapter.mDataList.size())
                        return;

                    // Reports VIEW_TYPE_TIMER_PERIOD, which differs from view type 0, the type
                    // these rows are created with.
                    adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_TIMER_PERIOD,
                            getAdapterPosition(), adapter.mDataList.get(pos));
                }
            });
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView, final SmartPowerTimerAdapter adapter) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500))
                        return;

                    if (adapter == null || adapter.mOnItemClickListener == null) {
                        return;
                    }
                    // Header and footer have no period behind them, so they always report position
                    // 0 and a null object.
                    adapter.mOnItemClickListener.onItemClick(
                            OnItemClickListener.VIEW_TYPE_SET_TIMER, 0, null);
                }
            });
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView, final SmartPowerTimerAdapter adapter) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500))
                        return;

                    if (adapter == null || adapter.mOnItemClickListener == null) {
                        return;
                    }
                    adapter.mOnItemClickListener.onItemClick(
                            OnItemClickListener.VIEW_TYPE_ADD_TIMER, 0, null);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the two action constants, 0 included, gets a period row.
        if (viewType == OnItemClickListener.VIEW_TYPE_SET_TIMER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_header, parent, false);
            return new SmartPowerTimerAdapter.HeaderViewHolder(view, this);
        } else if (viewType == OnItemClickListener.VIEW_TYPE_ADD_TIMER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer, parent, false);
            return new SmartPowerTimerAdapter.FooterViewHolder(view, this);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_power_timer_period, parent, false);
            return new SmartPowerTimerAdapter.ViewHolder(view, this);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            SmartPowerTimerAdapter.ViewHolder viewHolder = (SmartPowerTimerAdapter.ViewHolder) holder;

            if (mDataList == null || position < 0 || position >= mDataList.size())
                return;

            // The title resource is set first and read back so the 1-based index can be appended:
            // position 1 shows the title text followed by 2.
            viewHolder.tvTimerPeriodTile.setText(R.string.power_timer_time_period_title);
            viewHolder.tvTimerPeriodTile.setText(
                    viewHolder.tvTimerPeriodTile.getText().toString() + (position + 1));
            viewHolder.tvTimerPeriodContent.setText(mDataList.get(position).getStrTime());
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList == null)
            return 0;

        // With a limit of 3, an empty list gives 1 row, the header. Two periods give 3 rows: both
        // periods and the footer. Three periods give 3 rows and no footer. Five periods also give
        // 3 rows, so only the first three show.
        if (mDataList.size() == 0) {
            // 历史时间段为空，只需显示 “设置时间段”
            return 1;
        } else {
            if (mDataList.size() >= mMaxTimerCount) {
                // 时间间隔已设置到上限
                return mMaxTimerCount;
            } else {
                // 时间间隔设置少于上限
                return mDataList.size() + 1;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 表示普通时间段项
        if (mDataList == null) {
            return 0;
        }

        if (mDataList.size() == 0) {
            // 设置时间段
            return OnItemClickListener.VIEW_TYPE_SET_TIMER;
        } else {
            if (mDataList.size() >= mMaxTimerCount) {
                // 时间间隔已设置到上限
                return 0;
            } else {
                // The footer is the last row only while there are fewer periods than
                // mMaxTimerCount; with 2 of 3 it sits at position 2.
                if (position == getItemCount() - 1) {
                    // 可添加时间段
                    return OnItemClickListener.VIEW_TYPE_ADD_TIMER;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * 回调监听
     */
    public interface OnItemClickListener {
        /**
         * 设置定时器时间段
         */
        int VIEW_TYPE_SET_TIMER = 1;
        /**
         * 点击加定时器时间段
         */
        int VIEW_TYPE_ADD_TIMER = 2;
        /**
         * 定时器时间段
         */
        int VIEW_TYPE_TIMER_PERIOD = 3;

        /**
         * Item点击回调
         *
         * @param cardItemViewType 点击类型
         * @param position         点击item的下标
         * @param obj              集合对象中的位置信息
         */
        void onItemClick(int cardItemViewType, int position, DeviceXParam.PowerModeTimerInfo obj);
    }
}
