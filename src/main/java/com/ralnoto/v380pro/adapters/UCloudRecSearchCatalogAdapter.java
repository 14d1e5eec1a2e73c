/*
 * Shows one level of a cloud-recording catalog as a list, where the type passed to the constructor
 * decides what each row shows: a device name and ID looked up through DeviceManager, a date, or a
 * formatted channel label. A tap on a row passes that row's DataBean to the
 * OnClickNextCatalogListener, and a divider appears under every row except the last.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;

import java.util.List;

public class UCloudRecSearchCatalogAdapter extends RecyclerView.Adapter<UCloudRecSearchCatalogAdapter.RecDeviceListViewHolder> {
    private Context mContext;
    private List<UCloudRecCatalogJsonParse.DataBean> mDatas;
    private OnClickNextCatalogListener mListener;
    /**
     * Holds one of the CATALOG_* values below; any other value leaves the row text unset but still
     * wires the click and the divider.
     */
    private int mCatalogType;
    private static final int CATALOG_DEVICE_LIST = 1;
    private static final int CATALOG_DATE = 2;
    private static final int CATALOG_CHANNEL = 3;

    public UCloudRecSearchCatalogAdapter(Context context, List<UCloudRecCatalogJsonParse.DataBean> datas, int type, OnClickNextCatalogListener listener) {
        this.mContext = context;
        this.mDatas = datas;
        this.mListener = listener;
        this.mCatalogType = type;
    }

    @NonNull
    @Override
    public RecDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_list, parent, false);
        return new RecDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecDeviceListViewHolder holder, int position) {
        // Guard for an empty list; getItemCount already returns 0 in that case, so binding should
        // not normally reach here.
        if (mDatas.size() <= 0) {
            return;
        }
        switch (mCatalogType) {
            case CATALOG_DEVICE_LIST:
                // A device ID with no match in the local device store falls back to showing the
                // raw ID.
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDatas.get(position).getDevice_id());
                if (deviceInfo == null) {
                    holder.mTvName.setText(String.valueOf(mDatas.get(position).getDevice_id()));
                }else{
                    // The name is shown with the ID only when it adds information: name "Garage"
                    // with ID 12345 gives "Garage 12345", while a null, empty or "12345" name
                    // gives just "12345".
                    if (deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0 || deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))) {
                        holder.mTvName.setText(String.valueOf(deviceInfo.getnDevID()));
                    } else {
                        holder.mTvName.setText(deviceInfo.getStrName() + " " + deviceInfo.getnDevID());
                    }
                }
                break;
            case CATALOG_DATE:
                holder.mTvName.setText(mDatas.get(position).getDate());
                break;
            case CATALOG_CHANNEL:
                holder.mTvName.setText(mContext.getResources().getString(R.string.str_ucloud_rec_channel_catalog, mDatas.get(position).getChannel()));
                break;
            default:
                break;
        }
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener check comes first, so with no listener
                    // CanClickUtil.isCanClick(500) is not called; when it returns false the tap is
                    // dropped.
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    // Uses the position captured at bind time and reads the list when the tap
                    // happens.
                    mListener.nextCatalog(mDatas.get(position));
                }
            }
        });
        // Holders are recycled, so both branches are needed: a row that was last and is later
        // rebound in the middle must get its divider back. With 3 items, only position 2 hides it,
        // and INVISIBLE keeps the row height unchanged.
        if (position >= mDatas.size() - 1) {
            if (holder.viewLine.getVisibility() == View.VISIBLE) {
                holder.viewLine.setVisibility(View.INVISIBLE);
            }
        } else {
            if (holder.viewLine.getVisibility() != View.VISIBLE) {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public interface OnClickNextCatalogListener {
        public void nextCatalog(UCloudRecCatalogJsonParse.DataBean dataBean);
    }

    static class RecDeviceListViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        LinearLayout mLlItem;
        View viewLine;

        RecDeviceListViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_catalog_buttom_line);
            mLlItem = itemView.findViewById(R.id.ll_all);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
