/*
 * Shows a list of Locale values and puts a tick on one selected row, tracked in a Boolean list
 * kept alongside data with one flag per locale. The constructor builds that list with an optional
 * default selection. Tapping a row reports its position to the listener, moves the tick to it and
 * rebinds every row. Each row's label is the locale's variant string, and the last row hides its
 * divider.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 语言设置列表适配器
 */
public class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds one flag per entry in data, in the same order, with at most one flag set to true.
     */
    private ArrayList<Boolean> selectList = null; // 选择列表
    private ArrayList<Locale> data = null;
    private OnClickItemListener onSelectItemListener; // 点击事件

    public LanguageListAdapter(ArrayList<Locale> data ,int defSelectIndex, OnClickItemListener onSelectItemListener) {
        this.data = data;
        this.onSelectItemListener = onSelectItemListener;
        initSelectList(defSelectIndex);
    }

    /**
     * Resets selection for the current data: with three locales and defSelectIndex 1 the flags
     * become [false, true, false], and an index of -1 or 3 leaves none selected.
     */
    private void initSelectList(int defSelectIndex) {
        // 初始化
        if (selectList == null) {
            selectList = new ArrayList<>();
        } else {
            selectList.clear();
        }

        // 数据不为空时处理逻辑
        if (data != null && data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                selectList.add(false);
            }
            // 设置默认选中项
            if (defSelectIndex > -1 && defSelectIndex < size) {
                selectList.set(defSelectIndex, true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The label comes from Locale.getVariant(), not the display name, so the caller must put
        // the text to show into each locale's variant.
        itemViewHolder.tvLanguage.setText(data.get(position).getVariant());
        // 选择对钩处理
        boolean isSelect = selectList.get(position);
        if (isSelect) {
            itemViewHolder.ivTick.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.ivTick.setVisibility(View.INVISIBLE);
        }
        // 分割线处理
        int splitVisibility = View.VISIBLE;
        // Only the last row hides its divider, so the list ends without a trailing line.
        if (position == data.size() - 1) {
            splitVisibility = View.INVISIBLE;
        } else {
            splitVisibility = View.VISIBLE;
        }
        itemViewHolder.viewSplit.setVisibility(splitVisibility);
        // A new listener is attached on every bind, and it reads getAdapterPosition when tapped,
        // so it reflects moves made after binding.
        itemViewHolder.clItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, tapping changes neither the callback nor the tick.
                if (onSelectItemListener != null) {
                    onSelectItemListener.onClickItem(itemViewHolder.getAdapterPosition());
                    modificationSelect(itemViewHolder.getAdapterPosition());
                    // 更新UI
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Clears all flags and sets the chosen one; a position outside the list, such as -1, leaves
     * the current selection unchanged.
     */
    private void modificationSelect(int selectPosition) {
        if(selectList==null){
            initSelectList(selectPosition);
        }

        int size = selectList.size();
        // selectPosition校验
        if (selectPosition > -1 && selectPosition < size) {
            for (int i = 0; i < size; i++) {
                selectList.set(i, false);
            }
            // 设置要选中的UI
            selectList.set(selectPosition, true);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * 普通的ViewHolder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clItemLayout;
        ImageView ivTick;
        TextView tvLanguage;
        View viewSplit;

        ItemViewHolder(View itemView) {
            super(itemView);
            clItemLayout = itemView.findViewById(R.id.cl_item_layout);
            ivTick = itemView.findViewById(R.id.iv_tick);
            tvLanguage = itemView.findViewById(R.id.tv_language);
            viewSplit = itemView.findViewById(R.id.view_split);
        }
    }

    /**
     * 多语言列表UI上的点击监听器，当UI上有点击时将回调onClickItem()
     */
    public interface OnClickItemListener {
        void onClickItem(int selectPosition);
    }
}
