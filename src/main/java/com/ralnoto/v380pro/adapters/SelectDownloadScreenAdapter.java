/*
 * Lets the user pick download screens from a list that holds one all-screens entry, marked by
 * vsChn -1. The ViewHolder does the click handling: it changes the isSelected flags in the shared
 * ItemInfo list so that all-screens and single screens exclude each other. It then refreshes every
 * row and calls onSelectChanged. onBindViewHolder only copies each flag onto the title, the check
 * icon and the row.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.List;

public class SelectDownloadScreenAdapter extends RecyclerView.Adapter<SelectDownloadScreenAdapter.ViewHolder> {
    private List<ItemInfo> mDataList;
    private ClickListener mClickListener;

    public SelectDownloadScreenAdapter(List<ItemInfo> dataList, ClickListener clickListener) {
        mDataList = dataList;
        mClickListener = clickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvTitle;
        ImageView ivSelect;

        public ViewHolder(View itemView, final SelectDownloadScreenAdapter adapter) {
            super(itemView);
            this.itemView = itemView;
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivSelect = itemView.findViewById(R.id.iv_select);
            // Tapping all-screens clears every other entry from index 1 onward, then toggles
            // all-screens itself. Tapping an unselected screen first clears the first all-screens
            // entry, then selects the tapped screen. Tapping a selected screen only deselects it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter == null)
                        return;
                    // The position is read at tap time and checked against the list, so a stale or
                    // removed row does nothing.
                    int pos = getBindingAdapterPosition();
                    if (pos < 0 || adapter.mDataList == null || pos >= adapter.mDataList.size())
                        return;

                    ItemInfo selectItem = adapter.mDataList.get(pos);

                    if (selectItem.isAllScreen()) {  // 全部画面

                        // 取消其他选择项
                        for (int i = 1; i < adapter.mDataList.size(); i++) {
                            if (adapter.mDataList.get(i).isAllScreen())
                                continue;

                            adapter.mDataList.get(i).isSelected = false;
                        }

                    } else if (!selectItem.isSelected){  // 普通画面

                        // 取消全部画面选择状态
                        for (int i = 0; i < adapter.mDataList.size(); i++) {
                            if (adapter.mDataList.get(i).isAllScreen()) {
                                adapter.mDataList.get(i).isSelected = false;
                                break;
                            }
                        }

                    }

                    adapter.mDataList.get(pos).isSelected = !adapter.mDataList.get(pos).isSelected;  // 切换该位置选择状态
                    adapter.notifyDataSetChanged();

                    if (adapter.mClickListener != null){
                        adapter.mClickListener.onSelectChanged();
                    }
                }
            });
        }
    }

    /**
     * Clicks change isSelected in place, so the owner reads the current choice from the list it
     * passed in.
     */
    public static class ItemInfo {
        public int vsChn;
        public String screenNickname;
        public boolean isDownloaded;
        public boolean isSelected;

        public ItemInfo(int vsChn, String screenNickname, boolean isDownloaded, boolean isSelected) {
            this.vsChn = vsChn;
            this.screenNickname = screenNickname;
            this.isDownloaded = isDownloaded;
            this.isSelected = isSelected;
        }

        public boolean isAllScreen(){
            return vsChn == -1;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_download_screen, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < 0 || mDataList == null || position >= mDataList.size())
            return;
        ItemInfo itemInfo = mDataList.get(position);
        if (itemInfo == null)
            return;

        holder.tvTitle.setText(itemInfo.screenNickname);

        holder.tvTitle.setSelected(itemInfo.isSelected);
        // INVISIBLE, not GONE, keeps the icon's space reserved on unselected rows.
        holder.ivSelect.setVisibility(itemInfo.isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(itemInfo.isSelected);
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public interface ClickListener {
        void onSelectChanged();
    }
}
