/*
 * Draws a row of numbered lens-calibration steps, one fewer than the lens count, and draws nothing
 * when there are two lenses or fewer. Steps before the current one stay enabled, the current one
 * is shown selected, later ones are disabled, and the separator after the last step is hidden.
 * setCurrentStep moves the marker and rebinds every row.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

/**
 * 镜头校准步骤列表的RecyclerView适配器，默认为第一步
 */
public class LenCalibrateStepAdapter extends RecyclerView.Adapter<LenCalibrateStepAdapter.ViewHolder> {
    /**
     * The current step is 1-based, while adapter positions start at 0, which is why the code
     * compares against position + 1.
     */
    private int mCurrentStep = 1;
    // 镜头数，显示的步骤数为镜头数-1，镜头数<=2时不显示
    private int mLenCount = 0;

    public LenCalibrateStepAdapter(int lenCount) {
        this.mLenCount = lenCount;
    }

    /**
     * 设置当前步骤
     */
    public void setCurrentStep(int currentStep) {
        // There is no range check: a value above the step count leaves every step enabled and none
        // selected.
        mCurrentStep = currentStep;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_len_calibrate_step, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With four lenses there are three rows labelled 1 to 3; if mCurrentStep is 2, step 2 is
        // selected, step 1 is enabled, step 3 is disabled, and step 3 has no separator.
        if (position >= 0 && position < mLenCount - 1) {
            // 设置显示步骤
            holder.tvStep.setText(String.valueOf(position + 1));
            // 设置当前步骤显示的样式
            if ((position + 1) == mCurrentStep) {
                holder.tvStep.setSelected(true);
            } else {
                holder.tvStep.setSelected(false);
            }
            // 设置当前步骤按钮的可用状态
            if ((position + 1) > mCurrentStep) {
                holder.tvStep.setEnabled(false);
            } else {
                holder.tvStep.setEnabled(true);
            }
            // 去掉最后一个点
            if ((position + 1) == mLenCount - 1) {
                holder.ivSplitPoint.setVisibility(View.GONE);
            } else {
                holder.ivSplitPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two lenses give zero rows, not one, so a single step is never shown.
        return mLenCount > 2 ? mLenCount - 1 : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSplitPoint;
        TextView tvStep;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvStep = itemView.findViewById(R.id.tv_step);
            this.ivSplitPoint = itemView.findViewById(R.id.iv_split_point);
        }
    }
}
