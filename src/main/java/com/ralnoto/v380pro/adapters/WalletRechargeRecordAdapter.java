/*
 * Shows recharge history rows, each with the same success title, the amount with a leading plus
 * and the record's date. The list is passed once to the constructor and read at every bind, and
 * getItemCount reports 0 while it is null.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.CloudServiceRechargeRecordJsonParse;

import java.util.List;

public class WalletRechargeRecordAdapter extends RecyclerView.Adapter<WalletRechargeRecordAdapter.RechargeRecordViewHolder> {
    private List<CloudServiceRechargeRecordJsonParse.RechargeRecord> mRechargeRecordDataList;
    private Context mContext;

    public WalletRechargeRecordAdapter(Context context, List<CloudServiceRechargeRecordJsonParse.RechargeRecord> rechargeRecordList) {
        mContext = context;
        mRechargeRecordDataList = rechargeRecordList;
    }

    @Override
    public RechargeRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record, parent, false);
        return new RechargeRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeRecordViewHolder holder, int position) {

        if (mRechargeRecordDataList != null) {
            // Every row gets the same localized title; only the amount and date differ between
            // rows.
            holder.mTvRechargeSuccessful.setText(mContext.getResources().getString(R.string.str_recharge_successful_title));
            // The amount is shown as a credit with a leading plus, so an amount of 50 displays as
            // "+50".
            holder.mTvRechargeAmnount.setText("+" + mRechargeRecordDataList.get(position).getAmount());
            // The date text is shown as the record gives it, with no reformatting here.
            holder.mTvRechargeDate.setText(mRechargeRecordDataList.get(position).getDate());
        }
    }

    @Override
    public int getItemCount() {
        return null == mRechargeRecordDataList ? 0 : mRechargeRecordDataList.size();
    }

    /**
     * Holds the three text views of a row, found once per inflated item.
     */
    public static class RechargeRecordViewHolder extends RecyclerView.ViewHolder {
        TextView mTvRechargeSuccessful;
        TextView mTvRechargeAmnount;
        TextView mTvRechargeDate;

        public RechargeRecordViewHolder(View itemView) {
            super(itemView);
            mTvRechargeAmnount = (TextView) itemView.findViewById(R.id.tv_recharge_amnount);
            mTvRechargeDate = (TextView) itemView.findViewById(R.id.tv_recharge_data);
            mTvRechargeSuccessful = (TextView) itemView.findViewById(R.id.tv_recharge_successful_title);
        }
    }

}
