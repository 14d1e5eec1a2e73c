/*
 * Lists time template entries, each showing its icon above its name. A tap reports the entry and
 * its position to the listener given to the constructor. A divider view shows under every row
 * except the last. Binding and clicking both check the position against the current list size, and
 * binding skips null entries.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.TimeBacktrackingDetail;

import java.util.List;

public class PresetTimeTemplateAdapter extends RecyclerView.Adapter<PresetTimeTemplateAdapter.ViewHolder> {

    private static final String TAG = "PresetTimeTemplateAdapter";
    private List<TimeBacktrackingDetail> mDataList;
    private ClickListener mClickListener;

    public PresetTimeTemplateAdapter(List<TimeBacktrackingDetail> dataList, ClickListener listener) {
        this.mDataList = dataList;
        this.mClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preset_time_template, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int finalPosition) {
        // A position outside the current list leaves the holder unbound instead of throwing.
        if (mDataList == null || finalPosition < 0 || finalPosition >= mDataList.size()) {
            return;
        }
        TimeBacktrackingDetail dataBean = mDataList.get(finalPosition);
        // A null entry is skipped, leaving the holder's views as they were.
        if (dataBean == null) {
            return;
        }
        // The icon resource goes in the top drawable slot, the second argument; the zeros leave
        // start, end and bottom empty.
        holder.tvTemplateName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, dataBean.getTemplateAdapterIconResId(), 0, 0);
        holder.tvTemplateName.setText(dataBean.getTemplateName());
        // With 3 entries, positions 0 and 1 show the divider and position 2 hides it. GONE keeps
        // the hidden divider from taking space.
        if (finalPosition != mDataList.size() - 1) {
            holder.viewItemDecoration.setVisibility(View.VISIBLE);
        } else {
            holder.viewItemDecoration.setVisibility(View.GONE);
        }
        // The listener keeps the position from bind time. The size check at click time stops a
        // stale position from reading past the end of a list that has shrunk.
        holder.tvTemplateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either the listener or the list is null, the tap is ignored.
                if (mClickListener == null || mDataList == null) {
                    return;
                }
                if (finalPosition >= 0 && finalPosition < mDataList.size()) {
                    mClickListener.onItemClicked(finalPosition, mDataList.get(finalPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public interface ClickListener {
        void onItemClicked(int position, TimeBacktrackingDetail dataBean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTemplateName;
        View viewItemDecoration;

        public ViewHolder(View view) {
            super(view);
            tvTemplateName = view.findViewById(R.id.tv_template_name);
            viewItemDecoration = view.findViewById(R.id.view_item_decoration);
        }
    }
}
