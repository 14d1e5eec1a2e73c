/*
 * Shows preset point slots as images with numbered labels. Each slot shows its point's face image
 * if it has one, and a plus image otherwise. Outside edit mode, tapping an image asks the listener
 * to add a point for an empty slot or to use the stored point of a filled slot. In edit mode, a
 * tap toggles the selection of a filled slot, mirrors it on the checkbox and reports the change.
 * Edit mode and full screen mode are flags on the adapter, and changing either rebinds every row.
 * Entering or leaving edit mode also clears every selection.
 */
package com.ralnoto.v380pro.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;

import java.util.List;

public class PresetAdapter extends RecyclerView.Adapter<PresetAdapter.PresetViewHolder> {
    private final String TAG = "PresetAdapter";
    private List<PresetAdapterInfo> mData;
    private boolean mIsEditMode = false;
    private boolean mIsFullScreen = false;
    private OnViewClickListener mOnViewClickListener;
    /**
     * Stays empty until onCreateViewHolder caches the label text, which happens before any row is
     * bound.
     */
    private String mStrPreset = "";
    /**
     * Label colors are cached in onCreateViewHolder because onBindViewHolder has no Context to
     * read resources from.
     */
    private int mColorWhite;
    private int mColor666666;

    public PresetAdapter(List<PresetAdapterInfo> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public PresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mStrPreset = parent.getContext().getString(R.string.str_yzw);
        mColorWhite = parent.getContext().getResources().getColor(R.color.color_ffffff);
        mColor666666 = parent.getContext().getResources().getColor(R.color.color_666666);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset, parent, false);
        return new PresetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PresetViewHolder holder, int position) {
        if (mData == null || mData.isEmpty()) {
            return;
        }
        // Set on every bind because a recycled holder keeps the checked state of the slot it
        // showed before.
        holder.cbSelect.setChecked(mData.get(position).isSelect());
        holder.cbSelect.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
        if (mData.get(position).getPtzxPoint() != null && mData.get(position).getPtzxPoint().getFaceImage() != null) {
            // 加载预置点像素图
            holder.ivPreset.setImageBitmap(mData.get(position).getPtzxPoint().getFaceImage());
        } else {
            // 加载加号
            holder.ivPreset.setImageResource(R.drawable.preview_preset_btn_addpostion_multi);
        }
        // Labels are 1-based: position 0 shows mStrPreset followed by 1, and position 2 shows it
        // followed by 3.
        holder.tvPreset.setText(mStrPreset + (position + 1));
        // White on the full screen preview, the 666666 color otherwise; setScreenMode rebinds all
        // rows to switch.
        holder.tvPreset.setTextColor(mIsFullScreen ? mColorWhite : mColor666666);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    class PresetViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPreset;
        private CheckBox cbSelect;
        private TextView tvPreset;

        public PresetViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPreset = itemView.findViewById(R.id.iv_preset);
            cbSelect = itemView.findViewById(R.id.cb_select);
            tvPreset = itemView.findViewById(R.id.tv_preset);
            ivPreset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time. getAdapterPosition returns -1 while the
                    // row is being rebound or removed, which the range check below rejects.
                    int position = getAdapterPosition();
                    Log.d(TAG, "onClick: " + position);
                    // 不处于编辑模式才能增加预置点
                    if (position >= 0 && position < mData.size()) {
                        if (mIsEditMode) {
                            // The new state comes from the model rather than the checkbox, so the
                            // model and the checkbox cannot drift apart.
                            boolean select = !mData.get(position).isSelect();
                            // 预置点像素图和勾选框关联
                            if (mData.get(position).getPtzxPoint() != null) {
                                // Only this row's checkbox is updated, without a rebind. Empty
                                // slots ignore taps in edit mode, so they can never be selected.
                                cbSelect.setChecked(select);
                                mData.get(position).setSelect(select);
                                if (mOnViewClickListener != null) {
                                    mOnViewClickListener.onSelectChange(position, select);
                                }
                            }
                        } else {
                            // 不在编辑模式
                            if (mData.get(position).getPtzxPoint() != null) {
                                // 传递该预置点的信息
                                if (mOnViewClickListener != null) {
                                    // Hands the slot's stored point to the listener together with
                                    // its position.
                                    mOnViewClickListener.onClick(OnViewClickListener.VIEW_TYPE_TRANSFER_PTZ, position, mData.get(position).getPtzxPoint());
                                }
                            } else {
                                if (mOnViewClickListener != null) {
                                    // The point is null here because the slot has none yet.
                                    mOnViewClickListener.onClick(OnViewClickListener.VIEW_TYPE_ADD_PTZ, position, null);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置预置点编辑模式状态
     *
     * @param isEditMode 是否处于编辑模式
     */
    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        // Every selection is cleared, so edit mode always starts and ends with nothing selected.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelect(false);
        }
        // The rebind shows or hides every checkbox to match the new mode.
        notifyDataSetChanged();
    }

    /**
     * 获取预置点编辑模式状态
     *
     * @return 是否处于编辑模式
     */
    public boolean isEditMode() {
        return mIsEditMode;
    }

    /**
     * 设置是否是全屏预览模式
     *
     * @param isFullScreen 是否是全屏预览模式
     */
    public void setScreenMode(boolean isFullScreen) {
        this.mIsFullScreen = isFullScreen;
        notifyDataSetChanged();
    }

    /**
     * 设置Adapter监听
     *
     * @param onViewClickListener 监听
     */
    public void setListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    /**
     * VIEW_TYPE_ADD_PTZ comes with a null point, and VIEW_TYPE_TRANSFER_PTZ comes with the slot's
     * stored point. onSelectChange is called only in edit mode, only for filled slots.
     */
    public interface OnViewClickListener {
        // 增加一个预置点
        int VIEW_TYPE_ADD_PTZ = 1;
        // 执行该预置点的操作
        int VIEW_TYPE_TRANSFER_PTZ = 2;

        // 预置点的图像被点击
        void onClick(int viewType, int position, PTZXPoint ptzxPoint);

        // 预置点的复选框状态改变
        void onSelectChange(int position, boolean select);
    }
}
