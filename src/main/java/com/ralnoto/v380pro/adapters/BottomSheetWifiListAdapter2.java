/*
 * Binds a list of WifiInfo entries to rows that show the SSID and a signal icon, and sends the
 * SSID of a tapped row to the fragment's ItemClickListener. The constructor keeps the caller's
 * list reference, so changes to that list appear once the adapter is notified. The icon set is
 * picked by flags: zero selects the unlock icons and any other value the lock icons. Within a set,
 * the signal level is sorted into four bands, with a fallback icon below them.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.sdk.setting.WifiInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.BottomSheetWifiListFragment2;

import java.util.ArrayList;

/**
 * BottomSheetFragment的Wifi列表的适配器
 */
public class BottomSheetWifiListAdapter2 extends RecyclerView.Adapter<BottomSheetWifiListAdapter2.ViewHolder> {
	
	private Context mContext;
	
	/**
	 * The empty list is replaced by the constructor argument, which may be null; getItemCount and
	 * onBindViewHolder both guard against null.
	 */
	private ArrayList<WifiInfo> mStringArrayList = new ArrayList<>();
	
	private BottomSheetWifiListFragment2.ItemClickListener mItemClickListener;
	
	/**
	 * The context is used for inflation and for loading drawables. The listener must be non-null,
	 * because the row click calls it without a check.
	 */
	public BottomSheetWifiListAdapter2(Context context, ArrayList<WifiInfo> stringArrayList, BottomSheetWifiListFragment2.ItemClickListener onClickListener) {
		mContext = context;
		mStringArrayList = stringArrayList;
		mItemClickListener = onClickListener;
	}
	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing attachToRoot as false lets RecyclerView attach the row itself, while the parent
		// still supplies the layout params.
		View v = LayoutInflater.from (mContext).inflate (R.layout.bottom_sheet_change_dev_net_wifi_list_item, parent, false);
		return new ViewHolder (v);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		if (mStringArrayList != null) {
			WifiInfo wifiInfo = mStringArrayList.get (position);
			String wifiName = wifiInfo.getSsid ();
			holder.mTextView.setText (wifiName);
			// A new listener is set on every bind, so it captures this row's WifiInfo and replaces
			// the one left from the holder's earlier row.
			holder.mItemLayout.setOnClickListener (new View.OnClickListener () {
				@Override
				public void onClick(View v) {
					mItemClickListener.onItemViewClick (wifiInfo.getSsid ());
				}
			});
			
			// Bands are checked from strongest to weakest. For example, -60 fails >= -55 and
			// passes >= -70, giving icon 3. A level below -100, such as -105, falls through to the
			// full-signal normal icon.
			if(wifiInfo.getFlags() == 0){
				if (wifiInfo.getSignalLevel() >= -55) {
					holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_wifi_unlock_4));
				} else if (wifiInfo.getSignalLevel() >= -70) {
					holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_wifi_unlock_3));
				} else if (wifiInfo.getSignalLevel() >= -85) {
					holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_wifi_unlock_2));
				} else if (wifiInfo.getSignalLevel() >= -100) {
					holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_wifi_unlock_1));
				}else {
					holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_wifi_signal_full_normal));
				}
			}else {
				if (wifiInfo.getSignalLevel() >= -55) {
					holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_wifi_lock_4));
				} else if (wifiInfo.getSignalLevel() >= -70) {
					holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_wifi_lock_3));
				} else if (wifiInfo.getSignalLevel() >= -85) {
					holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_wifi_lock_2));
				} else if (wifiInfo.getSignalLevel() >= -100) {
					holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_wifi_lock_1));
				}else {
					holder.mImageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_wifi_signal_full_normal));
				}
			}
			
			
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list reports zero rows, so onBindViewHolder is never reached with it.
		return mStringArrayList == null ? 0 : mStringArrayList.size ();
	}
	
	/**
	 * Child views are looked up once per inflated row, so binding does not repeat findViewById.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView mTextView;
		ImageView mImageView;
		RelativeLayout mItemLayout;
		
		public ViewHolder(View itemView) {
			super (itemView);
			mTextView = itemView.findViewById (R.id.tv_bottom_sheet_wifi_list_item_name);
			mImageView = itemView.findViewById (R.id.iv_bottom_sheet_wifi_list_item_signal);
			mItemLayout = itemView.findViewById (R.id.relative_bottom_sheet_wifi_list_item_layout);
		}
	}
}
