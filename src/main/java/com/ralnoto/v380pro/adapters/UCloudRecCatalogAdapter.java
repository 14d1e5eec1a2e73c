/*
 * Shows one level of a cloud recording directory (device, date or channel entries) in a
 * RecyclerView and reports each tap to an OnClickNextCatalogListener. Each DataBean's type decides
 * how its label is built. Device rows look the device up through DeviceManager for a display name,
 * date rows show the date, and channel rows show either the date or a formatted channel label,
 * depending on the skip-channel flag. That flag is read at bind time, so setIsSkipChannel affects
 * only rows bound after the call.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;

import java.util.List;

/**
 * 类名：UCloudRecCatalogAdapter
 * 描述：录像文件目录Adapter
 */
public class UCloudRecCatalogAdapter extends RecyclerView.Adapter<UCloudRecCatalogAdapter.RecDeviceListViewHolder> {
    private Context mContext;
    // 录像目录等级
    private final int CATALOG_DEVICE_LIST = 2;
    private final int CATALOG_DATE = 3;
    private final int CATALOG_CHANNEL = 4;

    // 跳过通道选择 true 表示跳过 false表示按正常流程显示
    private boolean mIsSkipChannel = false;

    // 数据源
    private List<UCloudRecCatalogJsonParse.DataBean> mDatas;
    /**
     * May be null, in which case row taps do nothing.
     */
    private OnClickNextCatalogListener mListener;

    public interface OnClickNextCatalogListener {
        void nextCatalog(UCloudRecCatalogJsonParse.DataBean dataBean);
    }

    public UCloudRecCatalogAdapter(Context context, List<UCloudRecCatalogJsonParse.DataBean> datas, OnClickNextCatalogListener listener) {
        mContext = context;
        mDatas = datas;
        mListener = listener;
    }

    @Override
    public RecDeviceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_list,
                parent, false);
        return new RecDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecDeviceListViewHolder holder, final int position) {
        // An empty list binds nothing.
        if (mDatas.size() > 0) {
            int catalogLevel = mDatas.get(position).getType();
            switch (catalogLevel) {
                case CATALOG_DEVICE_LIST:
                    // Looks up the device in the local device store by id. A null result falls
                    // back to showing the bare numeric id.
                    DeviceInfo curDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDatas.get(position).getDevice_id());
                    if (curDeviceInfo == null) {
                        holder.mTvName.setText(String.valueOf(mDatas.get(position).getDevice_id()));
                    } else {
                        // Shows "name id" only when the name is non-empty and is not just the id
                        // as text. A name of "Garage" with id 12345 gives "Garage 12345", while a
                        // name of "12345" or an empty name gives "12345".
                        holder.mTvName.setText((curDeviceInfo.getStrName() != null && curDeviceInfo.getStrName().length() != 0 &&
                                !curDeviceInfo.getStrName().equals(String.valueOf(curDeviceInfo.getnDevID()))) ?
                                curDeviceInfo.getStrName() + " " + curDeviceInfo.getnDevID() : String.valueOf(curDeviceInfo.getnDevID()));
                    }
                    break;
                case CATALOG_DATE:
                    holder.mTvName.setText(mDatas.get(position).getDate());
                    break;
                case CATALOG_CHANNEL:
                    // With skipping on, channel-level entries are labelled by date instead of by
                    // channel number.
                    if (isIsSkipChannel()) {
                        holder.mTvName.setText(mDatas.get(position).getDate());
                    } else {
                        holder.mTvName.setText(mContext.getResources().getString(R.string.str_ucloud_rec_channel_catalog, mDatas.get(position).getChannel()));
                    }

                    break;
            }

            // Passes the whole DataBean at the bound position, so the listener decides which level
            // to load next.
            holder.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.nextCatalog(mDatas.get(position));
                    }
                }
            });

            // Hides the bottom line on the last row and restores it elsewhere, because holders are
            // recycled across positions.
            if (position >= (mDatas.size() - 1)) {
                if (holder.viewLine.getVisibility() == View.VISIBLE) {
                    holder.viewLine.setVisibility(View.INVISIBLE);
                }
            } else {
                if (holder.viewLine.getVisibility() != View.VISIBLE) {
                    holder.viewLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which does not check for null, is
        // not reached.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Caches the clickable row container, the label and the bottom line from item_playback_list.
     */
    static class RecDeviceListViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        LinearLayout mLlItem;
        View viewLine;

        RecDeviceListViewHolder(View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_catalog_buttom_line);
            mLlItem = itemView.findViewById(R.id.ll_all);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public boolean isIsSkipChannel() {
        return mIsSkipChannel;
    }

    public void setIsSkipChannel(boolean isSkipChannel) {
        mIsSkipChannel = isSkipChannel;
    }
}
