/*
 * Shows one string per row in a TextView, with no click handling.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.List;

/**
 * 功能描述: 选择对接方式界面的列表
 */
public class ExchangeWayAdapter extends RecyclerView.Adapter<ExchangeWayAdapter.ViewHolder> {

    /**
     * Held by reference; null gives zero rows.
     */
    private List<String> mData;

    public ExchangeWayAdapter(List<String> data) {
        mData = data;
    }

    @NonNull
    @Override
    public ExchangeWayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_way, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeWayAdapter.ViewHolder holder, final int position) {
        // Only reached for positions below getItemCount, so the list is non-null here.
        String exchangeWay = mData.get(position);
        holder.tvExchangeWay.setText(exchangeWay);
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvExchangeWay;

        public ViewHolder(View itemView) {
            super(itemView);
            tvExchangeWay = itemView.findViewById(R.id.tv_exchange_way);
        }
    }
}
