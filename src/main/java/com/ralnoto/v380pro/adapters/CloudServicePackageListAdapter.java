/*
 * A ListView adapter over a list of CloudServiceInfo entries. It uses the convertView and tag
 * pattern, so the item layout is inflated only when no recycled view is offered. The child views
 * of each inflated row are cached in a ViewHolder.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.CloudServiceInfo;
import com.ralnoto.v380pro.ui.textview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 云套餐列表适配器
 */

public class CloudServicePackageListAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;//视图容器 
    private List<CloudServiceInfo> mData;//展示的数据 
  
    /**
     * The list is stored by reference and must be non-null, because getCount and getItem read it
     * without a check.
     */
    public CloudServicePackageListAdapter(Context context, ArrayList<CloudServiceInfo> datas) {  
    	mData = datas;
        mInflater = LayoutInflater.from(context);


    }  
  
    @Override  
    public int getCount() {  
        return mData.size();
    }  
  
    @Override  
    public Object getItem(int position) {
    	return mData.get(position);
    }  
  
    @Override  
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when entries are inserted or
        // removed.
        return position;
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
        
    	ViewHolder holder = null;  
    	// A fresh row is inflated and its views cached only when no recycled view is offered.
    	// Otherwise the holder is read back from the tag.
    	if (convertView == null) {    
    	   holder = new ViewHolder();      
    	   //获得容器    
    	   convertView = mInflater.inflate(R.layout.item_cloud_service_user_package_list, null);  
    	   holder.btnBuy = convertView.findViewById(R.id.btn_buy_package);
    	   holder.txtHot = convertView.findViewById(R.id.txt_hot_package);
    	   holder.txtServiceName = convertView.findViewById(R.id.txt_service_name);
    	   holder.txtServicePrice = convertView.findViewById(R.id.txt_service_price);
    	   holder.txtServiceInfo = convertView.findViewById(R.id.txt_service_info);
    	   //为view设置标签 
    	   convertView.setTag(holder);
    	}else {
    		//取出holder 
    		holder = (ViewHolder) convertView.getTag();
    	}
       
        return convertView;  
    }  
  
    public final class ViewHolder{  
    	public RoundTextView btnBuy;
        public RoundTextView txtHot;
        public TextView txtServiceName;
        public TextView txtServicePrice;
        public TextView txtServiceInfo;
    }  
	
}
