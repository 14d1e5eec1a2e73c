/*
 * Lists cloud storage plans for sale in a RecyclerView and passes on a purchase request when a
 * row's pay button is tapped. For each row, onBindViewHolder picks the duration text from the
 * package type (day, month or year) and joins the disk size and unit into the capacity text. It
 * then shows either one price, or a current price next to a struck-through original price with a
 * promotion label, depending on whether the prices differ. The currency and the balance-support
 * flag are fixed at construction; with balance support, every price text also carries v_price.
 * Purchases go out through PaymentListener.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudMallPlanInfoJsonParse;

import java.util.List;

/**
 * @类名: 套餐购买   Recycler Adapter
 * @功能描述: 套餐购买适配器
 */

public class UCloudPlanTypeAdapter extends RecyclerView.Adapter<UCloudPlanTypeAdapter.PackageTypeViewHolder> {
    /**
     * Values of getPackage_type that select the duration string in onBindViewHolder.
     */
    private static final int DAY = 1;
    private static final int MOUNTH = 2;
    private static final int YEAR = 3;
    private Context mContext;

    /**
     * Passed as the first format argument of every price string.
     */
    private String mCurrencyType;
    /**
     * When true, price strings use the three-argument format that adds v_price; when false, they
     * use the two-argument format.
     */
    private boolean mIsSupportBalance;
    // 数据源
    private List<UCloudMallPlanInfoJsonParse.DataBean> mDatas;
    /**
     * May be null, in which case pay taps do nothing.
     */
    private PaymentListener mPaymentListener;

    public UCloudPlanTypeAdapter(Context context, List<UCloudMallPlanInfoJsonParse.DataBean> datas, String currencyType, boolean isSupportBalance, PaymentListener listener) {
        mContext = context;
        mDatas = datas;
        mCurrencyType = currencyType;
        mIsSupportBalance = isSupportBalance;
        mPaymentListener = listener;
    }

    @Override
    public PackageTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_package_type_layout,
                parent, false);
        return new PackageTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackageTypeViewHolder holder, final int position) {

        int packageType = mDatas.get(position).getPackage_type();
        // A package type other than 1, 2 or 3 matches no case, so the duration view keeps whatever
        // text it already had.
        switch (packageType) {

            case DAY:   //类型为天
                holder.mTvPackageDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_duration_day
                        , mDatas.get(position).getPackage_valid_time()));
                break;

            case MOUNTH:  //类型为月
                holder.mTvPackageDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_duration_mounth
                        , mDatas.get(position).getPackage_valid_time()));
                break;

            case YEAR:  //类型为年
                holder.mTvPackageDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_duration_year
                        , mDatas.get(position).getPackage_valid_time()));
                break;
        }

        String capacity = "";
        // Disk and unit are joined with no separator, so a disk of 32 and a unit of "GB" give
        // "32GB".
        capacity = mDatas.get(position).getDisk() + mDatas.get(position).getUnit();

        holder.mTvPackageCapacity.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_capacity
                , capacity));

        // The row counts as undiscounted only when both the product price and v_price equal their
        // originals. If either one differs, the discount branch runs.
        if (mDatas.get(position).getOriginal_price().equals(mDatas.get(position).getProduct_price()) &&
                mDatas.get(position).getOriginal_v_price().equals(mDatas.get(position).getV_price())) {
            //原价和优惠价一样 则隐藏原价和活动标识
            if (holder.mTvPackageOriginalPrice.getVisibility() == View.VISIBLE) {
                // The original price and the promotion label are hidden or shown as a pair, keyed
                // only on the original price view's visibility, so the two views must stay in
                // step.
                holder.mTvPackageOriginalPrice.setVisibility(View.GONE);
                holder.tvPromotionPrice.setVisibility(View.GONE);
            }

            // Only the current price is shown here, in the same format the discount branch uses.
            if (mIsSupportBalance) {
                holder.mTvPackagePrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price
                        , mCurrencyType, mDatas.get(position).getProduct_price(), mDatas.get(position).getV_price()));
            } else {
                holder.mTvPackagePrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price_not_support_balance
                        , mCurrencyType, mDatas.get(position).getProduct_price()));
            }

        } else {
            //原价和优惠价不一样 先显示优惠价
            //给原价设置横线
            holder.mTvPackageOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线并加清晰
            // setFlags above replaces every paint flag, including anti-aliasing, so anti-aliasing
            // is turned back on here.
            holder.mTvPackageOriginalPrice.getPaint().setAntiAlias(true);

            if (mIsSupportBalance) {
                holder.mTvPackagePrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price
                        , mCurrencyType, mDatas.get(position).getProduct_price(), mDatas.get(position).getV_price()));
                // The original price uses the same format as the current price, so the two read
                // alike apart from the strike-through.
                holder.mTvPackageOriginalPrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price
                        , mCurrencyType, mDatas.get(position).getOriginal_price(), mDatas.get(position).getOriginal_v_price()));
            } else {
                holder.mTvPackagePrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price_not_support_balance
                        , mCurrencyType, mDatas.get(position).getProduct_price()));
                holder.mTvPackageOriginalPrice.setText(mContext.getResources().getString(R.string.str_ucloud_package_type_price_not_support_balance
                        , mCurrencyType, mDatas.get(position).getOriginal_price()));
            }

            // A recycled holder may have had these views hidden by an undiscounted row, so they
            // are shown again here.
            if (holder.mTvPackageOriginalPrice.getVisibility() == View.GONE) {
                holder.mTvPackageOriginalPrice.setVisibility(View.VISIBLE);
                holder.tvPromotionPrice.setVisibility(View.VISIBLE);
            }
        }

        // The last row hides its divider. Any other row restores it, because a recycled holder may
        // have been the last row before.
        if (position >= (mDatas.size() - 1)) {
            holder.mViewDivider.setVisibility(View.INVISIBLE);
        } else {
            if (holder.mViewDivider.getVisibility() == View.INVISIBLE || holder.mViewDivider.getVisibility() == View.GONE) {
                holder.mViewDivider.setVisibility(View.VISIBLE);
            }
        }

        // 支付
        holder.mTvPackagePay.setOnClickListener(new View.OnClickListener() {
            // A new listener is set on every bind, replacing the one left by the holder's previous
            // row.
            @Override
            public void onClick(View v) {
                if (mPaymentListener != null) {
                    // Looks up the product id at tap time, using the position captured when the
                    // row was bound. The count is always 1.
                    mPaymentListener.purchase(mDatas.get(position).getProduct_id(), 1);
                }
            }
        });

        // Set in both directions so that a recycled holder does not keep another row's hot icon.
        if (mDatas.get(position).getHot() == UCloudMallPlanInfoJsonParse.DataBean.HAVE_HOT) {
            //有活动标识
            holder.ivHot.setVisibility(View.VISIBLE);
        } else {
            holder.ivHot.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Caches the row's child views from item_ucloud_package_type_layout.
     */
    static class PackageTypeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivHot;
        TextView tvPromotionPrice;/*活动标识*/
        TextView mTvPackageOriginalPrice;/*原价 需要加上删除线*/
        TextView mTvPackagePrice;/* 套餐价格*/
        TextView mTvPackageCapacity;/* 套餐容量*/
        TextView mTvPackagePay;/*套餐购买按钮*/
        TextView mTvPackageDuration;/*套餐时长*/
        View mViewDivider;

        PackageTypeViewHolder(View itemView) {
            super(itemView);
            ivHot = itemView.findViewById(R.id.iv_hot);
            tvPromotionPrice = itemView.findViewById(R.id.tv_promotion_price);
            mViewDivider = itemView.findViewById(R.id.view_buttom_divider);
            mTvPackageOriginalPrice = itemView.findViewById(R.id.tv_ucloud_package_type_original_price);
            mTvPackagePay = itemView.findViewById(R.id.tv_ucloud_package_type_pay);
            mTvPackageCapacity = itemView.findViewById(R.id.tv_ucloud_package_type_capacity);
            mTvPackagePrice = itemView.findViewById(R.id.tv_ucloud_package_type_price);
            mTvPackageDuration = itemView.findViewById(R.id.tv_ucloud_package_type_duration);
        }
    }
    /**
     * Receives the product id of the tapped plan and a quantity; this adapter always sends 1.
     */
    public interface PaymentListener {
        void purchase(int productId, int count);
    }
}
