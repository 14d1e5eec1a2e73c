/*
 * Shows purchasable cloud storage packages in a RecyclerView, one row per parsed plan entry.
 * onCreateViewHolder inflates a row, and its holder finds every view once and gives the two
 * original-price texts a strike-through. onBindViewHolder then fills the row from the entry at
 * that position. Two integer flags, brain and notice, each compared with 20 and 10, choose one of
 * four detail strings, and the hot flag decides whether a badge shows. Row taps go to the
 * constructor's listener as a bare position, so the caller must look the plan up in the same list.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.CloudServiceMallListJsonParse;

import java.util.List;

public class CloudStorageMallPlanListAdapter extends RecyclerView.Adapter<CloudStorageMallPlanListAdapter.ViewHolder> {

    private Context mContext;
    private List<CloudServiceMallListJsonParse.DataBean> mData;
    private OnProductItemClickListener mListener;
    /**
     * Flag value meaning a feature is included; brain, notice and hot are all compared with it.
     */
    private final int SERVICE_HAS_THE_SERVICE = 20;
    /**
     * Flag value meaning a feature is absent; only brain and notice are compared with it, while
     * hot treats anything but 20 as off.
     */
    private final int SERVICE_HAS_NOT_THE_SERVICE = 10;

    /**
     * The list is kept by reference, so callers that change it must notify the adapter; a null
     * list gives zero rows.
     */
    public CloudStorageMallPlanListAdapter(Context context, List<CloudServiceMallListJsonParse.DataBean> data, OnProductItemClickListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_service_mall_package, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CloudServiceMallListJsonParse.DataBean dataBean = mData.get(position);
        // A null entry returns before any view is touched, so a recycled holder keeps the texts
        // and click handler of the row it showed before.
        if (dataBean == null) {
            return;
        }
        holder.mTvPackageName.setText(dataBean.getProduct_name().trim() + " ");
        String productPrice = dataBean.getProduct_price();
        // Each branch needs both flags to be 20 or 10: 20 and 20 gives info1, 10 and 20 gives
        // info2, 20 and 10 gives info3, 10 and 10 gives info4, and any other pair leaves the
        // detail text from the holder's earlier binding.
        if (dataBean.getBrain() == SERVICE_HAS_THE_SERVICE && dataBean.getNotice() == SERVICE_HAS_THE_SERVICE) {
            holder.mTvPackageDetail.setText(mContext.getResources().getString(R.string.str_cloud_package_order_info1));
        } else if (dataBean.getBrain() == SERVICE_HAS_NOT_THE_SERVICE && dataBean.getNotice() == SERVICE_HAS_THE_SERVICE) {
            holder.mTvPackageDetail.setText(mContext.getResources().getString(R.string.str_cloud_package_order_info2));
        } else if (dataBean.getBrain() == SERVICE_HAS_THE_SERVICE && dataBean.getNotice() == SERVICE_HAS_NOT_THE_SERVICE) {
            holder.mTvPackageDetail.setText(mContext.getResources().getString(R.string.str_cloud_package_order_info3));
        } else if (dataBean.getBrain() == SERVICE_HAS_NOT_THE_SERVICE && dataBean.getNotice() == SERVICE_HAS_NOT_THE_SERVICE) {
            holder.mTvPackageDetail.setText(mContext.getResources().getString(R.string.str_cloud_package_order_info4));
        }
        holder.mTvCurrencyType.setText(dataBean.getCurrency_type().trim());
        holder.mTvPackagePrice.setText(productPrice);
        holder.mTvPackagePrice.setVisibility(View.VISIBLE);
        holder.mTvPackagePriceV.setVisibility(View.GONE);
        // Prices are compared as strings, so "9.90" against "9.9" counts as different and shows
        // the struck-through original price; equal strings hide it along with its currency and the
        // promotion label.
        if (dataBean.getOriginal_price().equals(productPrice)) {
            holder.tvCurrencyType2.setVisibility(View.GONE);
            holder.tvOriginalPrice.setVisibility(View.GONE);
            holder.tvPromotionPrice.setVisibility(View.GONE);
        } else {
            holder.tvCurrencyType2.setText(dataBean.getCurrency_type().trim());
            holder.tvOriginalPrice.setText(dataBean.getOriginal_price());
            holder.tvCurrencyType2.setVisibility(View.VISIBLE);
            holder.tvOriginalPrice.setVisibility(View.VISIBLE);
            holder.tvPromotionPrice.setVisibility(View.VISIBLE);
        }

        if (dataBean.getHot() == SERVICE_HAS_THE_SERVICE) {
            holder.ivHot.setVisibility(View.VISIBLE);
        } else {
            holder.ivHot.setVisibility(View.GONE);
        }

        // The listener gets the position captured at bind time and is read at click time, so a
        // null listener just ignores taps.
        holder.mClPackageRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onProductItemClick(position);
                }
            }
        });

        // The last row hides its bottom divider and every other row turns it back on, because a
        // holder recycled from the last row would otherwise keep it hidden.
        if (position == mData.size() - 1) {
            holder.viewLineButtom.setVisibility(View.GONE);
        }else {
            if (holder.viewLineButtom.getVisibility() != View.VISIBLE) {
                holder.viewLineButtom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public interface OnProductItemClickListener {
        void onProductItemClick(int position);
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHot;
        TextView tvPromotionPrice,tvOriginalPrice,tvCurrencyType2,mTvPackageName, mTvPackageDetail, mTvCurrencyType, mTvPackagePrice, mTvPackagePriceV;
        ConstraintLayout mClPackageRootView;
        View viewLineButtom;

        ViewHolder(View itemView) {
            super(itemView);
            ivHot = itemView.findViewById(R.id.iv_hot);
            tvPromotionPrice = itemView.findViewById(R.id.tv_promotion_price);
            tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
            tvCurrencyType2 = itemView.findViewById(R.id.tv_currency_type2);
            mTvPackageName = itemView.findViewById(R.id.tv_package_name);
            mTvPackageDetail = itemView.findViewById(R.id.tv_package_detail);
            mTvCurrencyType = itemView.findViewById(R.id.tv_currency_type);
            mTvPackagePrice = itemView.findViewById(R.id.tv_package_price);
            mTvPackagePriceV = itemView.findViewById(R.id.tv_package_price_v);
            mClPackageRootView = itemView.findViewById(R.id.cl_package_root_view);
            viewLineButtom = itemView.findViewById(R.id.view_line_buttom);
            // The strike-through is set once per holder rather than in onBindViewHolder, so it
            // stays on through every rebinding.
            tvCurrencyType2.setPaintFlags(tvCurrencyType2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
