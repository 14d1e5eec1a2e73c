/*
 * Shows a single-choice list of cloud storage renewal packages, with price, validity period and,
 * when discounted, a struck-through original price on each row. The constructor builds a flag list
 * parallel to the data and preselects the first row. A row tap clears every flag, sets the tapped
 * one, reports the position to the listener and rebinds all rows, so the select icons always
 * follow the flags. The flag list is sized once from the data at construction, so it has no entry
 * for any row added later.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.CloudServiceMallListJsonParse;

import java.util.ArrayList;
import java.util.List;

public class CloudStorageRenewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CloudServiceMallListJsonParse.DataBean> data = null;
    /**
     * One flag per data row at the same index; after construction with non-empty data exactly one
     * is true, and onSelect keeps it that way.
     */
    private ArrayList<Boolean> selectList = null;
    private OnClickListener onClickListener = null;
    private Context context = null;

    public interface OnClickListener {
        void onSelect(int position);
    }

    public CloudStorageRenewListAdapter(Context context, List<CloudServiceMallListJsonParse.DataBean> data, OnClickListener listener) {
        // With null data every field stays null and getItemCount returns 0, so no row is bound and
        // the null flag list is never read.
        if (data == null) return;

        this.context = context;
        this.onClickListener = listener;
        this.data = data;

        selectList = new ArrayList<>();

        // getItemCount reads this.data, so data must be assigned before this loop runs.
        for (int i = 0; i < getItemCount(); i++) {
            selectList.add(false);
        }

        // Guards empty data, where set(0, ...) on an empty list would throw.
        if (selectList.size() > 0) {
            selectList.set(0, true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_storage_renew_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        CloudServiceMallListJsonParse.DataBean dataBean = data.get(position);

        // The currency type is prefixed to the price with no separator.
        itemViewHolder.tvPrice.setText(dataBean.getCurrency_type() + dataBean.getProduct_price());
        // The validity number is followed by its unit text, e.g. valid time 30 with package type 1
        // shows 30 followed by the days string.
        itemViewHolder.tvTime.setText(dataBean.getPackage_valid_time() + setTime(dataBean.getPackage_type(), context));

        // Prices are compared with equals, so the strike-through original price and the promotion
        // view appear only when the two values differ.
        if (dataBean.getOriginal_price().equals(dataBean.getProduct_price())) {
            itemViewHolder.tvOriginalPrice.setVisibility(View.GONE);
            itemViewHolder.tvPromotionPrice.setVisibility(View.GONE);
        } else {
            itemViewHolder.tvOriginalPrice.setVisibility(View.VISIBLE);
            itemViewHolder.tvPromotionPrice.setVisibility(View.VISIBLE);
            itemViewHolder.tvOriginalPrice.setText(dataBean.getCurrency_type() + dataBean.getOriginal_price());
        }

        if (selectList.get(position)) {
            itemViewHolder.ivSelect.setImageResource(R.drawable.common_btn_select);
        } else {
            itemViewHolder.ivSelect.setImageResource(R.drawable.common_btn_unselect);
        }
        // The click uses the position captured at bind time; every selection rebinds all rows
        // through notifyDataSetChanged, so each captured index is refreshed.
        itemViewHolder.llAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect(position);
            }
        });
    }

    /**
     * Maps package type 1, 2 and 3 to day, month and year unit strings; any other type returns the
     * number itself, e.g. type 4 yields "4".
     */
    private String setTime(int type, Context context) {
        switch (type) {
            case 1:
                return context.getString(R.string.str_days);
            case 2:
                return context.getString(R.string.month_2);
            case 3:
                return context.getString(R.string.str_year);
            default:
                return String.valueOf(type);
        }
    }

    /**
     * All flags are cleared before the tapped one is set, so only one row ends up selected; the
     * listener hears of it before the list redraws.
     */
    private void onSelect(int position) {
        for (int i = 0; i < selectList.size(); i++) {
            selectList.set(i, false);
        }
        selectList.set(position, true);
        if (onClickListener != null) {
            onClickListener.onSelect(position);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivSelect;
        TextView tvTime;
        TextView tvOriginalPrice;
        TextView tvPrice;
        TextView tvPromotionPrice;
        LinearLayout llAllLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPromotionPrice = itemView.findViewById(R.id.tv_promotion_price);
            llAllLayout = itemView.findViewById(R.id.ll_all_layout);
            // The strike-through flag is added once per holder, so it stays on through every reuse
            // of the view.
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
