/*
 * Binds the stops of a route to rows, each showing the stop's picture, or a default icon when it
 * has none, and the title stored with it. Only the delete icon takes taps; the row itself does
 * not. Each holder wires the icon once when it is created and reads the adapter's listener and
 * list at tap time, so a listener set later still applies. A tap goes out with VIEW_TYPE_DELETE,
 * the row position and the stop.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AutoCruiseRouteAdapterInfo;

import java.util.List;

/**
 * The stops of an auto cruise route in order. A tap on a stop's delete icon is reported through
 * IClickListener with the position and the stop.
 */
public class AutoCruiseRouteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held as given, not copied, so changes the caller makes to it show once the adapter is
     * notified.
     */
    private List<AutoCruiseRouteAdapterInfo> mDataList;
    private IClickListener mClickListener;

    public AutoCruiseRouteAdapter(List<AutoCruiseRouteAdapterInfo> datalist) {
        mDataList = datalist;
    }

    public void setClickListener(IClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_cruise_route, parent, false);
        return new RouteViewHolder(view, AutoCruiseRouteAdapter.this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= mDataList.size()) {
            return;
        }
        AutoCruiseRouteAdapterInfo itemInfo = mDataList.get(position);
        RouteViewHolder viewHolder = (RouteViewHolder) holder;
        // Setting the image in both branches keeps a recycled row from showing the previous stop's
        // picture.
        if (itemInfo.getBitmap() != null) {
            viewHolder.ivPtzx.setImageBitmap(itemInfo.getBitmap());
        } else {
            viewHolder.ivPtzx.setImageResource(R.drawable.icon_equipment_nor_64);
        }
        viewHolder.tvTitle.setText(itemInfo.getTitle());
    }

    @Override
    public int getItemCount() {
        return (null != mDataList) ? mDataList.size() : 0;
    }

    static class RouteViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPtzx;
        TextView tvTitle;
        ImageView ivDelete;

        public RouteViewHolder(View itemView, AutoCruiseRouteAdapter adapter) {
            super(itemView);
            ivPtzx = (ImageView) itemView.findViewById(R.id.iv_auto_cruise_route_ptzx);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_auto_cruise_route_title);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_auto_cruise_route_delete);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time and checked against the current list, so a tap
                    // on a row with no valid position reports nothing.
                    int currentPosition = getAdapterPosition();
                    if (adapter.mClickListener == null || adapter.mDataList == null) {
                        return;
                    }
                    if (currentPosition < 0 || currentPosition >= adapter.mDataList.size()) {
                        return;
                    }
                    adapter.mClickListener.onClick(IClickListener.VIEW_TYPE_DELETE, currentPosition, adapter.mDataList.get(currentPosition));
                }
            });
        }
    }

    public interface IClickListener {
        /**
         * Has the same value as VIEW_TYPE_ITEM in the preset adapter, but the two belong to
         * separate interfaces, so here it only means delete.
         */
        int VIEW_TYPE_DELETE = 1;

        void onClick(int viewType, int position, AutoCruiseRouteAdapterInfo autoCruiseRouteAdapterInfo);
    }
}
