/*
 * Shows one toggle tile per alarm detection type, coloured and iconed by whether that detection is
 * on. Tapping a tile does not change the data; it sends the detection type and the opposite of its
 * current state to the listener, so the caller must update the item and notify the adapter before
 * the tile's look changes. Icons are chosen by the type codes 2, 4, 8 and 16, each with a selected
 * and a normal drawable.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;

import java.util.List;

public class NewAlarmDetectionAdapter extends RecyclerView.Adapter<NewAlarmDetectionAdapter.AlarmDetectionViewHolder> {
    private static final String TAG = "NewAlarmDetectionAdapter";
    private List<AlarmDetectionInfo> mData; // 数据源
    private OnItemClickListener mListener; // 点击事件监听器
    private Context mContext; // 上下文

    // 构造函数，初始化数据、监听器和上下文
    public NewAlarmDetectionAdapter(List<AlarmDetectionInfo> data, Context context, OnItemClickListener listener) {
        mData = data;
        mListener = listener;
        mContext = context;
    }

    @NonNull
    @Override
    public AlarmDetectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建视图
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_alarm_detection, parent, false);
        return new AlarmDetectionViewHolder(view); // 返回 ViewHolder 实例
    }

    @Override
    public void onBindViewHolder(@NonNull NewAlarmDetectionAdapter.AlarmDetectionViewHolder holder, int position) {
        // The size check guards the get below; positions come from getItemCount, which reads the
        // same list.
        if (mData.size() > 0) {
            AlarmDetectionInfo alarmDetectionInfo = mData.get(position); // 获取当前项的数据
            if (alarmDetectionInfo != null) {
                holder.tvDetectionText.setText(alarmDetectionInfo.getDetectionName()); // 设置检测名称
                // 根据开关状态设置背景和图标
                if (alarmDetectionInfo.isOn()) {
                    holder.llItemLayout.setBackground(mContext.getDrawable(R.drawable.shape_fill_ff4b89ff_ff3774e5_stroke_fff6f8fa_ff000000_r16)); // 设置选中状态背景
                    holder.tvDetectionText.setTextColor(mContext.getColor(R.color.ColorBlue)); // 设置文本颜色为蓝色
                    // 根据检测类型设置对应的图标
                    switch (alarmDetectionInfo.getDetectionType()) {
                        case 2:
                            holder.ivDetectionIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_people_sel_24));
                            break;
                        case 4:
                            holder.ivDetectionIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_vehicle_sel_24));
                            break;
                        case 8:
                            holder.ivDetectionIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_pet_sel_24));
                            break;
                        case 16:
                            holder.ivDetectionIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_move_sel_24));
                            break;
                    }
                } else {
                    holder.llItemLayout.setBackground(mContext.getDrawable(R.drawable.shape_fill_fff6f8fa_ff000000_r16)); // 设置未选中状态背景
                    holder.tvDetectionText.setTextColor(mContext.getColor(R.color.color_99202733_FF999999)); // 设置文本颜色为灰色
                    // 根据检测类型设置对应的图标
                    switch (alarmDetectionInfo.getDetectionType()) {
                        case 2:
                            holder.ivDetectionIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_people_nor_24));
                            break;
                        case 4:
                            holder.ivDetectionIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_vehicle_nor_24));
                            break;
                        case 8:
                            holder.ivDetectionIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_pet_nor_24));
                            break;
                        case 16:
                            holder.ivDetectionIcon.setImageDrawable(mContext.getDrawable(R.drawable.icon_move_nor_24));
                            break;
                    }
                }
                // 设置点击事件
                holder.llItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onItemClick(alarmDetectionInfo.getDetectionType(), !alarmDetectionInfo.isOn()); // 触发点击回调
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mData != null ? mData.size() : 0; // 返回数据项的数量
    }

    // ViewHolder 类
    static class AlarmDetectionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItemLayout; // 项目布局
        ImageView ivDetectionIcon; // 检测图标
        TextView tvDetectionText; // 检测文本

        public AlarmDetectionViewHolder(@NonNull View itemView) {
            super(itemView);
            // 初始化视图元素
            llItemLayout = itemView.findViewById(R.id.ll_item_layout);
            ivDetectionIcon = itemView.findViewById(R.id.iv_detection_icon);
            tvDetectionText = itemView.findViewById(R.id.tv_detection_text);
        }
    }

    // 点击事件接口
    public interface OnItemClickListener {
        void onItemClick(int number, boolean isOpen); // 点击项目时的回调
    }

}
