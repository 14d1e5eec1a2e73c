/*
 * Shows cloud-service packages from a list of parsed DataBean items as rows with a name, currency,
 * price and feature description. A tap on a row is sent to the hosting CloudServiceMallActivity
 * along with the row's position. The context given to the constructor must be that activity,
 * because it is cast and then used for inflation, string lookup and the purchase call. The
 * description string is chosen by comparing each item's brain and notice values against the two
 * service constants.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CloudServiceMallActivity;
import com.ralnoto.v380pro.json.CloudServiceMallListJsonParse;
import com.ralnoto.v380pro.ui.textview.RoundTextView;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

/**
 * 云服务套餐适配器
 */
public class CloudServiceMallPackageListAdapter extends RecyclerView.Adapter<CloudServiceMallPackageListAdapter.ViewHolder> {

    private CloudServiceMallActivity mActivity;

    private LayoutInflater mInflater;
    private List<CloudServiceMallListJsonParse.DataBean> mData;

    /**
     * Values 20 and 10 are compared against getBrain and getNotice. If both are 20 the row gets
     * info1, brain 10 with notice 20 gives info2, brain 20 with notice 10 gives info3, and both 10
     * give info4. Any other pair leaves txtServiceInfo with the text of whatever row this holder
     * showed before.
     */
    private final int SERVICE_HAS_THE_SERVICE = 20;
    private final int SERVICE_HAS_NOT_THE_SERVICE = 10;

    public CloudServiceMallPackageListAdapter(Context context, List<CloudServiceMallListJsonParse.DataBean> data) {
        mData = data;
        mInflater = LayoutInflater.from(context);
        // A context that is not a CloudServiceMallActivity throws ClassCastException here.
        mActivity = (CloudServiceMallActivity) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_cloud_service_mall_package_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        LogUtil.i("currency_type","currency_type:"+mData.get(position).getCurrency_type());
        // Product name and currency type must be non-null, since trim is called on them. A space
        // is appended after the trimmed name.
        holder.txtServiceName.setText(mData.get(position).getProduct_name().trim() + " ");
        //应用的货币类型
        holder.tvCurrencyType.setText(mData.get(position).getCurrency_type().trim());
        String servicePrice = mData.get(position).getProduct_price();
        if (mData.get(position).getBrain() == SERVICE_HAS_THE_SERVICE && mData.get(position).getNotice() == SERVICE_HAS_THE_SERVICE) {
            holder.txtServiceInfo.setText(mActivity.getString(R.string.str_cloud_package_order_info1));
        } else if (mData.get(position).getBrain() == SERVICE_HAS_NOT_THE_SERVICE && mData.get(position).getNotice() == SERVICE_HAS_THE_SERVICE) {
            holder.txtServiceInfo.setText(mActivity.getString(R.string.str_cloud_package_order_info2));
        } else if (mData.get(position).getBrain() == SERVICE_HAS_THE_SERVICE && mData.get(position).getNotice() == SERVICE_HAS_NOT_THE_SERVICE) {
            holder.txtServiceInfo.setText(mActivity.getString(R.string.str_cloud_package_order_info3));
        } else if (mData.get(position).getBrain() == SERVICE_HAS_NOT_THE_SERVICE && mData.get(position).getNotice() == SERVICE_HAS_NOT_THE_SERVICE) {
            holder.txtServiceInfo.setText(mActivity.getString(R.string.str_cloud_package_order_info4));
        }
        // The price string is shown as received, with no formatting.
        holder.txtServicePrice.setText(servicePrice);
        holder.rlRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                mActivity.gotoPurchaseActivity(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        LogUtil.i("gobuy","(adapter)mData:"+mData);
        // A null list yields zero rows.
        return (mData != null) ? mData.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView btnBuy;
        RoundTextView txtHot;
        TextView txtServiceName;
        TextView txtServicePrice;
        TextView txtServiceInfo;
        TextView tvCurrencyType;
        RelativeLayout rlRootView;

        ViewHolder(View itemView) {
            super(itemView);
            btnBuy = itemView.findViewById(R.id.btn_buy_package);
            txtHot = itemView.findViewById(R.id.txt_hot_package);
            txtServiceName = itemView.findViewById(R.id.txt_service_name);
            txtServicePrice = itemView.findViewById(R.id.txt_service_price);
            txtServiceInfo = itemView.findViewById(R.id.txt_service_info);
            tvCurrencyType = (TextView) itemView.findViewById(R.id.tv_currency_type);
            rlRootView = itemView.findViewById(R.id.rl_service_mall_root_view);
        }
    }


}
