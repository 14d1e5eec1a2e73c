/*
 * Lists account regions and marks one as selected with a blue title and a checkmark. The selection
 * is kept as the stored userPosition and areaName pair, plus mItemIndex once a row has been
 * tapped. Tapping a row whose pair differs from the stored one saves the new pair and index and
 * redraws every row. Every tap, including one on the row already selected, is passed to the
 * listener. Binding sets the checkmark from the stored pair first, and the last block then decides
 * the final color and checkmark.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AccountRegionInfo;

import java.util.List;

public class AreaRegionAdapter extends RecyclerView.Adapter<AreaRegionAdapter.RegionViewHolder> {

    private Context mContext;
    private List<AccountRegionInfo> mData;
    private AreaRegionListener mAreaRegionListener;
    private String mUserPosition;
    private String mAreaName;
    /**
     * Index of the row last tapped in this adapter, -1 until a tap. After a tap, row color and
     * checkmark follow this index; before one, they follow the stored pair.
     */
    private int mItemIndex = -1;

    public AreaRegionAdapter(Context context, String userPosition, String areaName, List<AccountRegionInfo> accountRegionInfos, AreaRegionListener areaRegionListener) {
        this.mContext = context;
        this.mUserPosition = userPosition;
        this.mAreaName = areaName;
        this.mData = accountRegionInfos;
        this.mAreaRegionListener = areaRegionListener;
    }

    /**
     * With this constructor the context and the stored pair stay null, so no row is checked until
     * one is tapped; binding never reads mContext.
     */
    public AreaRegionAdapter(List<AccountRegionInfo> accountRegionInfos, AreaRegionListener areaRegionListener) {
        this.mData = accountRegionInfos;
        this.mAreaRegionListener = areaRegionListener;
    }

    public interface AreaRegionListener {
        void onAreaRegionSelected(String areaName, String userPosition);
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_select_region, parent, false);
        return new RegionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RegionViewHolder viewHolder, final int position) {
        // getItemCount returns 0 for a null list, so binding runs only with a non-null list; this
        // check also skips an empty one.
        if (mData.size() > 0) {
            final String userPosition = mData.get(position).getUserPosition();
            final String areaName = mData.get(position).getRegionName();
            viewHolder.tvRegionTitle.setText(areaName);
            viewHolder.llRegionItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TextUtils.equals treats two nulls as equal, so a null stored pair compares
                    // safely; tapping the row already selected skips the index update and the
                    // redraw.
                    if (!TextUtils.equals(mUserPosition, userPosition) || !TextUtils.equals(mAreaName, areaName)) {
                        // The holder's current position is read at tap time; it is
                        // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
                        mItemIndex = viewHolder.getBindingAdapterPosition();
                        mUserPosition = userPosition;
                        mAreaName = areaName;
                        notifyDataSetChanged();
                    }
                    if (mAreaRegionListener != null) {
                        // The listener gets the region name read again from mData at the bound
                        // position, and the userPosition captured at bind time.
                        mAreaRegionListener.onAreaRegionSelected(mData.get(position).getRegionName(), userPosition);
                    }
                }
            });
            // If either stored value is null or empty, the pair marks no row.
            if (TextUtils.isEmpty(mUserPosition) || TextUtils.isEmpty(mAreaName)) {
                viewHolder.ivSelection.setVisibility(View.INVISIBLE);
            } else {
                if (mUserPosition.equals(userPosition) && mAreaName.equals(areaName)) {
                    viewHolder.ivSelection.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivSelection.setVisibility(View.INVISIBLE);
                }
            }
            // The bottom divider is hidden only on the last row.
            if (position == mData.size() - 1) {
                viewHolder.viewButtom.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.viewButtom.setVisibility(View.VISIBLE);
            }
            // This runs last: after a tap only the tapped row keeps the checkmark. Before any tap
            // (index -1) the row the stored pair marked above keeps it and is colored too.
            if (mItemIndex == position || (mItemIndex == -1 && viewHolder.ivSelection.getVisibility() == View.VISIBLE)) {
                viewHolder.tvRegionTitle.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.ColorBlue));
                viewHolder.ivSelection.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvRegionTitle.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.ColorGrayHeavier));
                viewHolder.ivSelection.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Looks up the row's child views once, when the holder is created.
     */
    static class RegionViewHolder extends RecyclerView.ViewHolder {
        TextView tvRegionTitle;
        ImageView ivSelection;
        View viewButtom;
        LinearLayout llRegionItem;

        RegionViewHolder(View v) {
            super(v);
            this.tvRegionTitle = (TextView) v.findViewById(R.id.txt_select_region);
            this.ivSelection = (ImageView) v.findViewById(R.id.iv_select_region);
            this.viewButtom = v.findViewById(R.id.view_line_bottom);
            this.llRegionItem = (LinearLayout) v.findViewById(R.id.ll_region_item);
        }
    }
}
