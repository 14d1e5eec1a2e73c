/*
 * Shows a list of update-description strings, one per row, each set into the single TextView of
 * item_ota_update_content.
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
 * 固件升级内容列表：每行显示一条更新说明
 */
public class OtaUpdateContentAdapter extends RecyclerView.Adapter<OtaUpdateContentAdapter.ViewHolder> {

    private List<String> mContentList;

    public OtaUpdateContentAdapter(List<String> contentList) {
        // The list is kept by reference, so a later change to it shows only after the caller
        // notifies the adapter.
        this.mContentList = contentList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ota_update_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvContent.setText(mContentList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mContentList != null ? mContentList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_ota_update_content);
        }
    }
}
