/*
 * Lists version description lines, each with a dot icon, and measures how much vertical room they
 * need up to a cap of 186dp. After each row is laid out, its measured height is added to the
 * public running total. When the next row would reach the cap, HeightListener gets the total so
 * far; if the last row still fits, it gets 0. Either way the shared GlobalDefines.isOverflow flag
 * is set, and from then on convert skips measuring for every row.
 */
package com.ralnoto.v380pro.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.util.List;

/**
 * 信息中心
 * 版本更新描述
 */
public class MessageVersionDescriptionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Set only in onAttachedToRecyclerView; it stays 0 until the adapter is attached.
     */
    private int maxHeight = 0;
    /**
     * Running total across rows; the adapter never resets it.
     */
    public int height = 0;
    private HeightListener heightListener;


    public MessageVersionDescriptionAdapter(List<String> data, HeightListener l) {
        super(R.layout.item_message_version_description, data);
        this.heightListener = l;
        this.data = data;
    }

    /**
     * The same list handed to the superclass, kept here to find the index of the last item.
     */
    private List<String> data;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        maxHeight = GlobalDefines.dp2px(getContext(), 186);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.tv_description);
        ImageView pot = helper.getView(R.id.iv_point);
        pot.setImageDrawable(getContext().getDrawable(R.drawable.shape_description_message_pot));
        textView.setText(item);
        // Subtracting the header count turns the layout position into a data index, so the
        // last-item check matches data.size() - 1.
        final int position = helper.getLayoutPosition() - getHeaderLayoutCount();


        if (!GlobalDefines.isOverflow) {
            // 测量完成后累计高度，超出最大高度时通知
            textView.post(new Runnable() {
                @Override
                public void run() {
                    // The check includes the 8dp gap. At density 1, heights 60 and 50 give
                    // totals of 60 and then 118. A next item of 80 makes 206 ≥ 186, so the
                    // listener gets 118. Reaching the last item while still under the limit
                    // reports 0.
                    int itemHeight = height == 0 ? textView.getMeasuredHeight() : textView.getMeasuredHeight() + GlobalDefines.dp2px(getContext(), 8);
                    if (height + itemHeight < maxHeight) {
                        height += itemHeight;
                        if (position == data.size() - 1) {
                            // Setting the flag when everything fits also stops later binds from
                            // adding to the total again.
                            GlobalDefines.isOverflow = true;
                            if (heightListener != null) {
                                heightListener.getHeight(0);
                            }
                        }
                    } else {
                        GlobalDefines.isOverflow = true;
                        if (heightListener != null) {
                            heightListener.getHeight(height);
                        }
                    }
                }
            });
        }

    }

    public interface HeightListener {
        void getHeight(int height);
    }
}
