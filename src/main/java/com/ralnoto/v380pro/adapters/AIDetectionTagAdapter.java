/*
 * Binds a list of AIDetectionTagInfo entries to a horizontal strip of tag icons. Each row gets an
 * icon picked by its tag type, the enabled and selected states, and an optional discount label,
 * and icon taps go to an OnTagClickedListener. The margin flag, fixed at construction, picks the
 * smaller item layout and turns on spacer views at the first and last rows. The list is kept by
 * reference and read on every bind, so the caller must notify the adapter after changing it.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AIDetectionTagInfo;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

/**
 * AI 侦测 标签 Adapter
 */
public class AIDetectionTagAdapter extends RecyclerView.Adapter<AIDetectionTagAdapter.AIDetectionTagViewHolder> {
    private final String TAG = "AIDetectionTagAdapter";

    private Context mContext;
    private List<AIDetectionTagInfo> mData;
    private OnTagClickedListener mListener;
    /**
     * Stays false with the three-argument constructor. When true, it selects the small layout,
     * drives the left and right spacers, and forces the top spacer visible on rows without a
     * label.
     */
    private boolean mIsNeedMargin = false; // 是否需要两边的边距

    /**
     * Receives the tag info that was bound to the tapped row.
     */
    public interface OnTagClickedListener {
        void onTabClicked(AIDetectionTagInfo tabInfo);
    }

    public AIDetectionTagAdapter(Context context, List<AIDetectionTagInfo> data, OnTagClickedListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    public AIDetectionTagAdapter(Context context, List<AIDetectionTagInfo> data, boolean isNeedMargin, OnTagClickedListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
        mIsNeedMargin = isNeedMargin;
    }

    @Override
    public AIDetectionTagAdapter.AIDetectionTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one adapter uses the same layout, chosen by the
        // margin flag.
        if (mIsNeedMargin) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_detection_tag_small, parent, false);
            return new AIDetectionTagViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_detection_tag, parent, false);
            return new AIDetectionTagViewHolder(rootView);
        }
    }

    @Override
    public void onBindViewHolder(AIDetectionTagAdapter.AIDetectionTagViewHolder holder, int position) {
        LogUtil.d(TAG, "onBindViewHolder position = " + position);
        // With a null or empty list, or an index out of range, the method returns before touching
        // the holder, so the row keeps whatever a recycled view last showed.
        if (mData == null || mData.size() <= 0) {
            return;
        }
        LogUtil.d(TAG, "onBindViewHolder mData size = " + mData.size());
        if (position < 0 || position >= mData.size()) {
            return;
        }

        AIDetectionTagInfo tagInfo = mData.get(position);
        if (tagInfo == null) {
            return;
        }
        LogUtil.i(TAG, "tag info: " + tagInfo.toString());
        // The click listener below captures this reference, so a tap reports the item as it was at
        // bind time, until the row is bound again.
        AIDetectionTagInfo finalTagInfo = tagInfo;
        int tabType = tagInfo.getTagType();
        if (mIsNeedMargin) {// 需要设置两边的margin
            // With 5 items, position 0 shows only the left spacer, position 4 only the right one,
            // and positions 1 to 3 neither; a single item shows both.
            if (position == 0) {
                holder.viewLeftMargin.setVisibility(View.VISIBLE);
            } else {
                holder.viewLeftMargin.setVisibility(View.GONE);
            }
            if (position == mData.size() - 1) {
                holder.viewRightMargin.setVisibility(View.VISIBLE);
            } else {
                holder.viewRightMargin.setVisibility(View.GONE);
            }
        }
        // The label appears only for tag type 1 with discount type 1 or 2. Type 2 formats
        // getDiscountPrice() into the penny-tips string.
        if (tabType == 1 && (tagInfo.getDiscountType() == 1 || tagInfo.getDiscountType() == 2)) {
            if (tagInfo.getDiscountType() == 1) { // 免费试用
                holder.tvDiscountType.setText(R.string.str_free_trial);
            } else if (tagInfo.getDiscountType() == 2) {// 优惠价格
                String d = mContext.getResources().getString(R.string.str_ai_service_penny_tips, tagInfo.getDiscountPrice());
                holder.tvDiscountType.setText(d);
            }
            holder.tvDiscountType.setSelected(true);
            holder.tvDiscountType.setVisibility(View.VISIBLE);
            holder.viewTopMargin.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space. The top spacer still shows when the margin flag
            // is set, or when the discount type is 1 or 2 on a tag that is not type 1; for
            // example, tag type 2 with discount type 1 has a hidden label but a visible top
            // spacer.
            holder.tvDiscountType.setVisibility(View.INVISIBLE);
            holder.viewTopMargin.setVisibility(mIsNeedMargin || tagInfo.getDiscountType() == 1 || tagInfo.getDiscountType() == 2 ? View.VISIBLE : View.GONE);
        }
        // Tag types 0 to 7 each set a selector drawable. activated mirrors isEnable() and selected
        // mirrors isSelected(), so the selector can draw the state. Any other type leaves the
        // image and states from the view's previous binding.
        switch (tabType) {
            case 0:
                // 全部标签
                holder.ivAIDetectionTag.setImageResource(R.drawable.selector_icon_all);
                holder.ivAIDetectionTag.setActivated(tagInfo.isEnable());
                holder.ivAIDetectionTag.setSelected(tagInfo.isSelected());
                break;
            case 1:
                holder.ivAIDetectionTag.setImageResource(R.drawable.selector_icon_character);
                holder.ivAIDetectionTag.setActivated(tagInfo.isEnable());
                holder.ivAIDetectionTag.setSelected(tagInfo.isSelected());
                break;
            case 2:
                holder.ivAIDetectionTag.setImageResource(R.drawable.selector_icon_pet);
                holder.ivAIDetectionTag.setActivated(tagInfo.isEnable());
                holder.ivAIDetectionTag.setSelected(tagInfo.isSelected());
                break;
            case 3:
                holder.ivAIDetectionTag.setImageResource(R.drawable.selector_icon_vehicle);
                holder.ivAIDetectionTag.setActivated(tagInfo.isEnable());
                holder.ivAIDetectionTag.setSelected(tagInfo.isSelected());
                break;
            case 4:
                holder.ivAIDetectionTag.setImageResource(R.drawable.selector_icon_pack);
                holder.ivAIDetectionTag.setActivated(tagInfo.isEnable());
                holder.ivAIDetectionTag.setSelected(tagInfo.isSelected());
                break;
            case 5:
                holder.ivAIDetectionTag.setImageResource(R.drawable.selector_icon_flame);
                holder.ivAIDetectionTag.setActivated(tagInfo.isEnable());
                holder.ivAIDetectionTag.setSelected(tagInfo.isSelected());
                break;
            case 6:
                holder.ivAIDetectionTag.setImageResource(R.drawable.selector_icon_smoke);
                holder.ivAIDetectionTag.setActivated(tagInfo.isEnable());
                holder.ivAIDetectionTag.setSelected(tagInfo.isSelected());
                break;
            case 7:
                holder.ivAIDetectionTag.setImageResource(R.drawable.selector_icon_number_plate);
                holder.ivAIDetectionTag.setActivated(tagInfo.isEnable());
                holder.ivAIDetectionTag.setSelected(tagInfo.isSelected());
                break;
            default:
                break;
        }
        // A new listener replaces the old one on each bind. With no listener set, a tap does
        // nothing.
        holder.ivAIDetectionTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTabClicked(finalTagInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    class AIDetectionTagViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAIDetectionTag;
        View viewLeftMargin;
        View viewRightMargin;
        View viewTopMargin;
        TextView tvDiscountType;

        public AIDetectionTagViewHolder(View itemView) {
            super(itemView);
            ivAIDetectionTag = itemView.findViewById(R.id.iv_ai_detection_tag);
            viewLeftMargin = itemView.findViewById(R.id.view_left_margin);
            viewRightMargin = itemView.findViewById(R.id.view_right_margin);
            viewTopMargin = itemView.findViewById(R.id.view_top_margin);
            tvDiscountType = itemView.findViewById(R.id.tv_discount_type);
        }


    }
}
