/*
 * Lists recorded alarm sounds with name, rounded length and a play button, and lets the user pick
 * one as the applied sound or delete it. One index, selectIndex, marks the picked row, and a
 * delete flag swaps each row's apply icon for a delete button. Clicks on apply, delete and play go
 * to the listener with the position the row was bound at, while the play look after a rebind comes
 * from each item's isPlaying flag.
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
import com.ralnoto.v380pro.entities.RecordFileInfo;
import com.ralnoto.v380pro.ui.RecordButton;

import java.math.BigDecimal;
import java.util.ArrayList;

public class NewAlarmSoundLIstAdapter extends RecyclerView.Adapter<NewAlarmSoundLIstAdapter.NewAlarmSoundViewHolder> {
    private Context mContext; // 上下文
    private ArrayList<RecordFileInfo> data; // 数据列表
    private OnClickItemListener onClickItemListener; // 点击事件监听器
    private boolean isDelete = false; // 删除模式标记
    /**
     * -1 means no row is picked; an apply tap sets it, and getItemCount forces it to 0 when the
     * list has exactly one entry.
     */
    private int selectIndex = -1; // 当前选择项的索引

    // 构造函数，初始化数据和监听器
    public NewAlarmSoundLIstAdapter(Context context, ArrayList<RecordFileInfo> data, OnClickItemListener onClickItemListener) {
        mContext = context;
        this.data = data;
        this.onClickItemListener = onClickItemListener;
    }

    @NonNull
    @Override
    public NewAlarmSoundLIstAdapter.NewAlarmSoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建视图
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_alarm_sound_choose, parent, false);
        // The context is replaced with the parent's, so string lookups while binding use the
        // RecyclerView's context.
        mContext = parent.getContext();
        return new NewAlarmSoundLIstAdapter.NewAlarmSoundViewHolder(view); // 返回 ViewHolder 实例
    }

    /**
     * 将毫秒时间转换为以秒为单位
     *
     * @param millSecond 音频的毫秒值
     */
    private String getTime(long millSecond) {
        // 精确转换
        double second = new BigDecimal(millSecond / 1000f).setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (second > 10) {
            return 10 + "";
        }
        return (int) second + ""; // 返回时间
    }

    @Override
    public void onBindViewHolder(@NonNull NewAlarmSoundLIstAdapter.NewAlarmSoundViewHolder holder, int position) {
        if (holder == null) return;
        // Selection is drawn through the apply icon's selected state, set both ways because
        // holders are reused.
        if (position == selectIndex) {
            holder.tvApply.setSelected(true); // 设置选择状态
        } else {
            holder.tvApply.setSelected(false); // 未选择状态
        }
        holder.tvDelete.setVisibility(isDelete ? View.VISIBLE : View.GONE); // 根据删除模式显示或隐藏删除按钮
        holder.tvApply.setVisibility(isDelete ? View.GONE : View.VISIBLE); // 根据删除模式显示或隐藏应用按钮

        RecordFileInfo recordFileInfo = data.get(position); // 获取当前项的数据
        holder.tvRecordFileName.setText(recordFileInfo.getDisplayName()); // 设置录音文件名称
        // 设置录音文件时长
        holder.tvRecordFileTime.setText(mContext.getString(R.string.str_time_length) + " " + getTime(recordFileInfo.getDuration()) + "s");

        // 设置选择按钮的点击事件
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // The listener is told first, then selectIndex moves; nothing is rebound here,
                    // so other rows keep their look until their next bind.
                    onClickItemListener.onClickItem(position); // 触发点击回调
                    selectIndex = position; // 更新选择索引
                }
            }
        });

        // 设置删除按钮的点击事件
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickDelete(position); // 触发删除回调
                }
            }
        });

        // The play button is reset on each bind: long press off, progress length set to the file
        // duration, and background redrawn.
        holder.recordButton.setLongClick(false); // 设置长按状态
        holder.recordButton.setProgressTime(recordFileInfo.getDuration()); // 设置进度时间
        holder.recordButton.initBackGround(); // 初始化背景
        holder.recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onStartRecord() {

            }

            @Override
            public void onClick(boolean isStart) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickPlay(position, isStart); // 触发播放回调
                }
                // The icon switches to stop or play at once from isStart, the same flag the
                // listener receives.
                if (isStart) {
                    holder.recordButton.setBitmap(R.drawable.icon_stop_nor_28); // 设置停止图标
                } else {
                    holder.recordButton.setBitmap(R.drawable.icon_video_nor_28); // 设置播放图标
                }
            }

            @Override
            public void onRecordTime(int code) {

            }

            @Override
            public void onStopRecord(int downPosition) {
                holder.recordButton.setBitmap(R.drawable.icon_video_nor_28); // 停止播放时恢复为播放图标
            }
        });

        // 根据播放状态设置动画和图标
        if (recordFileInfo.isPlaying()) {
            holder.recordButton.startAnimation(); // 启动动画
            holder.recordButton.setBitmap(R.drawable.icon_stop_nor_28); // 设置停止图标
        } else {
            holder.recordButton.stopAnimation(); // 停止动画
            holder.recordButton.setBitmap(R.drawable.icon_video_nor_28); // 设置播放图标
        }
    }

    @Override
    public int getItemCount() {
        // With exactly one sound, selectIndex is set to 0 each time the count is read, so that
        // sound is drawn as picked.
        if (data != null && data.size() == 1) {
            selectIndex = 0; // 如果只有一项，选择索引为 0
        }
        return data != null ? data.size() : 0; // 返回数据项的数量
    }

    // 自定义 ViewHolder 类
    public static class NewAlarmSoundViewHolder extends RecyclerView.ViewHolder implements Extension {
        View itemView; // 项目视图
        RecordButton recordButton; // 录音按钮
        TextView tvRecordFileName; // 录音文件名称
        TextView tvRecordFileTime; // 录音文件时长
        ImageView tvApply; // 应用按钮
        TextView tvDelete; // 删除按钮

        NewAlarmSoundViewHolder(View itemView) {
            super(itemView);
            recordButton = itemView.findViewById(R.id.iv_alarm_sound_playing); // 初始化录音按钮
            tvRecordFileName = itemView.findViewById(R.id.tv_alarm_sound_name); // 初始化文件名称
            tvRecordFileTime = itemView.findViewById(R.id.tv_alarm_sound_time); // 初始化文件时长
            tvApply = itemView.findViewById(R.id.iv_alarm_sound_select); // 初始化应用按钮
            tvDelete = itemView.findViewById(R.id.tv_delete); // 初始化删除按钮
            this.itemView = itemView; // 保存项目视图
        }

        @Override
        public float getActionWidth() {
            // The delete button's width is 0 before it has been laid out.
            return tvDelete.getWidth(); // 返回删除按钮宽度
        }
    }

    // 扩展接口
    public interface Extension {
        public float getActionWidth(); // 获取操作区域宽度
    }

    // 点击事件接口
    public interface OnClickItemListener {
        void onClickItem(int position); // 点击项目时的回调

        void onClickDelete(int position); // 点击删除时的回调

        void onClickPlay(int position, boolean isStart); // 播放状态变化时的回调
    }
}
