/*
 * Lists wallet order records and lets the user start a refund from a status badge. Each bind fills
 * in the product name, order id, an optional device id, time text, payment type and price. It then
 * maps the numeric status to a badge label and background, and status 30 hides the badge. Tapping
 * a visible badge copies the record into a CloudOrderInfo and hands it to OnRecordClickedListener
 * when one was given. A tips line shows only on the row at the last adapter position.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.CloudOrderInfo;
import com.ralnoto.v380pro.json.CloudServiceOrderRecordJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.util.ArrayList;

public class WalletOrderRecordAdapter extends RecyclerView.Adapter<WalletOrderRecordAdapter.OrderRecordViewHolder> {
    private ArrayList<CloudServiceOrderRecordJsonParse.WalletData> mCloudOrderInfoList;
    private Context mContext;
    private OnRecordClickedListener mListener;

    /**
     * Without a listener the refund badge does nothing when tapped.
     */
    public WalletOrderRecordAdapter(Context context, ArrayList<CloudServiceOrderRecordJsonParse.WalletData> list) {
        this(context, list, null);
    }

    public WalletOrderRecordAdapter(Context context, ArrayList<CloudServiceOrderRecordJsonParse.WalletData> list, OnRecordClickedListener listener) {
        mContext = context;
        mCloudOrderInfoList = list;
        mListener = listener;
    }

    @Override
    public OrderRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the item RecyclerView layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_record, viewGroup, false);
        return new OrderRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderRecordViewHolder orderRecordViewHolder, int i) {
        if (mCloudOrderInfoList != null) {
            // An out-of-range position returns without touching the holder, so the holder keeps
            // whatever it showed last.
            if (i < 0 || i >= mCloudOrderInfoList.size()) {
                return;
            }
            final CloudServiceOrderRecordJsonParse.WalletData walletData = mCloudOrderInfoList.get(i);
            if (walletData != null) {
                orderRecordViewHolder.tvPlanName.setText(walletData.getNew_product_name());
                orderRecordViewHolder.tvOrderID.setText(mContext.getResources().getString(R.string.str_order_id, walletData.getId()));
                // A device id of 0 hides the device row with GONE, so it takes no space; any other
                // id is formatted into the device id template.
                if (walletData.getDeviceId() == 0) {
                    orderRecordViewHolder.tvDeviceId.setVisibility(View.GONE);
                } else {
                    orderRecordViewHolder.tvDeviceId.setVisibility(View.VISIBLE);
                    orderRecordViewHolder.tvDeviceId.setText(mContext.getResources().getString(R.string.str_order_device_id, walletData.getDeviceId()));
                }
                orderRecordViewHolder.tvDate.setText(walletData.getTimeText());
                // GlobalDefines.getPayTypeText turns the numeric pay type into display text, which
                // then fills the payment types template.
                String payTypeText = GlobalDefines.getPayTypeText(mContext, walletData.getPay_type());
                orderRecordViewHolder.tvPayType.setText(mContext.getResources().getString(R.string.str_refund_payment_types, payTypeText));
                String currencyType = walletData.getCurrency_type();
                // Currency "V" or "v" goes after the amount and any other currency goes before it;
                // with amount 12, "V" shows "12V" and "$" shows "$12".
                if (currencyType.equals("V") || currencyType.equals("v")) {
                    orderRecordViewHolder.tvPrice.setText(walletData.getAmount() + currencyType);
                } else {
                    orderRecordViewHolder.tvPrice.setText(currencyType + walletData.getAmount());
                }
                String refundStatus = "";
                // Status 20 shows the refund label, 50 refunding and 70 refunded, all on the blue
                // shape; 60 shows refund failure on the fail shape; any other value keeps the
                // empty label.
                final int status = walletData.getStatus();
                if (status == 20) {
                    refundStatus = mContext.getResources().getString(R.string.str_order_status_refund);
                    orderRecordViewHolder.tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_blue));
                } else if (status == 50) {
                    refundStatus = mContext.getResources().getString(R.string.str_order_status_refunding);
                    orderRecordViewHolder.tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_blue));
                } else if (status == 60) {
                    refundStatus = mContext.getResources().getString(R.string.str_order_status_refund_failure);
                    orderRecordViewHolder.tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_fail));
                } else if (status == 70) {
                    refundStatus = mContext.getResources().getString(R.string.str_order_status_refunded);
                    orderRecordViewHolder.tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_blue));
                }
                // Status 30 makes the badge INVISIBLE, which hides it but keeps its space so the
                // row doesn't reflow; an invisible view gets no taps, so no refund starts from
                // such a row.
                if (status == 30) {
                    orderRecordViewHolder.tvStatus.setVisibility(View.INVISIBLE);
                } else {
                    orderRecordViewHolder.tvStatus.setVisibility(View.VISIBLE);
                    orderRecordViewHolder.tvStatus.setText(refundStatus);
                    orderRecordViewHolder.tvStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (status != 30) {
                                // The record is copied field by field into a new CloudOrderInfo at
                                // tap time, so the listener gets its own object built from this
                                // row's walletData.
                                CloudOrderInfo cloudOrderInfo = new CloudOrderInfo();
                                cloudOrderInfo.setID(walletData.getId());
                                cloudOrderInfo.setAmount(walletData.getAmount());
                                cloudOrderInfo.setPayType(walletData.getPay_type());
                                cloudOrderInfo.setStatus(walletData.getStatus());
                                cloudOrderInfo.setProductName(walletData.getNew_product_name());
                                cloudOrderInfo.setTimestamp(walletData.getTime());
                                cloudOrderInfo.setCurrencyType(walletData.getCurrency_type());
                                if (mListener != null) {
                                    mListener.onRefundClicked(cloudOrderInfo);
                                }
                            }
                        }
                    });
                }
                // Compares the holder's adapter position with the last index, so only the final
                // record shows the tips; with 5 records only position 4 does.
                if (orderRecordViewHolder.getAdapterPosition() == mCloudOrderInfoList.size() - 1) {
                    orderRecordViewHolder.tvTips.setVisibility(View.VISIBLE);
                } else {
                    orderRecordViewHolder.tvTips.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mCloudOrderInfoList == null ? 0 : mCloudOrderInfoList.size();
    }

    /**
     * Holds the eight text views of an order row, each found once per inflated item.
     */
    class OrderRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlanName;
        private TextView tvDeviceId;
        private TextView tvOrderID;
        private TextView tvPayType;
        private TextView tvDate;
        private TextView tvPrice;
        private TextView tvStatus;
        private TextView tvTips;

        public OrderRecordViewHolder(View itemView) {
            super(itemView);
            tvPlanName = (TextView) itemView.findViewById(R.id.tv_order_plan_name);
            tvDeviceId = (TextView) itemView.findViewById(R.id.tv_order_device_id);
            tvOrderID = (TextView) itemView.findViewById(R.id.tv_order_id);
            tvPayType = (TextView) itemView.findViewById(R.id.tv_order_pay_type);
            tvDate = (TextView) itemView.findViewById(R.id.tv_order_date);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_order_price);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_order_status);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Receives the copied order data when a visible status badge is tapped.
     */
    public interface OnRecordClickedListener {
        void onRefundClicked(CloudOrderInfo cloudOrderInfo);
    }

}
