/*
 * Shows selectable devices in a RecyclerView, binding each NearbyDeviceInfo to an
 * ItemSearchNearbyDeviceBinding through the BaseAdapter hooks it overrides. A view type fixed at
 * construction chooses the row look: search rows with an add icon, group rows with a select mark,
 * or a default look whose icon follows the connection type. Selection lives on the
 * NearbyDeviceInfo objects themselves. A click flips it in single or multi select mode, tells the
 * OnSelectListener whether anything is selected, and redraws every row. The getters then read
 * selected or unselected device ids back out as an index, a list or a JSON array string.
 */
package com.ralnoto.v380pro.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ItemSearchNearbyDeviceBinding;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.DimenUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class NearbyDeviceAdapter extends BaseAdapter<ItemSearchNearbyDeviceBinding> {
    public static final int VIEW_TYPE_SEARCH_NEARBY_DEVICE = 1;//索索附近设备界面
    public static final int VIEW_TYPE_GROUP = 2;//分组界面
    /**
     * This is the caller's list; clicks write selection flags straight into its items.
     */
    private ArrayList<NearbyDeviceInfo> mNearbyDeviceList;
    /**
     * When true, a click selects only that row; when false, a click toggles it.
     */
    private boolean isRadio = true;//是否是单选
    /**
     * Any value other than VIEW_TYPE_SEARCH_NEARBY_DEVICE shows the device name; 0 also picks the
     * icon from the connection type.
     */
    private int mViewType = 0;//默认为0 正常显示扫描的设备界面

    public NearbyDeviceAdapter(ArrayList<NearbyDeviceInfo> deviceInfoList) {
        this.mNearbyDeviceList = deviceInfoList;
    }

    public NearbyDeviceAdapter(ArrayList<NearbyDeviceInfo> deviceInfoList, int viewType) {
        this.mNearbyDeviceList = deviceInfoList;
        this.mViewType = viewType;
    }

    public NearbyDeviceAdapter(ArrayList<NearbyDeviceInfo> deviceInfoList, boolean isRadio) {
        this.mNearbyDeviceList = deviceInfoList;
        this.isRadio = isRadio;
    }

    public NearbyDeviceAdapter(ArrayList<NearbyDeviceInfo> deviceInfoList, int viewType, boolean isRadio) {
        this.mNearbyDeviceList = deviceInfoList;
        this.mViewType = viewType;
        this.isRadio = isRadio;
    }

    public void setListener(OnSelectListener onSelectListener) {
        this.listener = onSelectListener;
    }

    private OnSelectListener listener = null;

    public void setRadio(boolean radio){
        isRadio = radio;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setmNearbyDeviceList(ArrayList<NearbyDeviceInfo> deviceInfoList) {
        this.mNearbyDeviceList = deviceInfoList;
        notifyDataSetChanged();
    }

    @Override
    protected ArrayList getDataList() {
        return mNearbyDeviceList;
    }

    @Override
    protected ItemSearchNearbyDeviceBinding getViewBinding(ViewGroup parent) {
        return ItemSearchNearbyDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    protected void onSuperBindViewHolder(RecyclerView.ViewHolder holder, final ItemSearchNearbyDeviceBinding dataBinding, int position) {
        // Search rows show the numeric device id as text; every other view type shows the device
        // name.
        if (mViewType == VIEW_TYPE_SEARCH_NEARBY_DEVICE) {
            dataBinding.tvNearbyDeviceId.setText("" + mNearbyDeviceList.get(position).getDeviceId());
        } else {
            dataBinding.tvNearbyDeviceId.setText(mNearbyDeviceList.get(position).getName());
        }

        dataBinding.ivSelect.setSelected(mNearbyDeviceList.get(position).isSelect());

        NearbyDeviceInfo deviceInfo = mNearbyDeviceList.get(position);

        if (mViewType == VIEW_TYPE_SEARCH_NEARBY_DEVICE) {
            // The search look sets a 16dp icon margin and a 4dp text margin, converted to pixels,
            // and clears the text padding. It shows the add icon and hides the select mark.
            ConstraintLayout.LayoutParams ivNearbyDeviceIconParams = (ConstraintLayout.LayoutParams) dataBinding.ivNearbyDeviceIcon.getLayoutParams();
            ivNearbyDeviceIconParams.topMargin = DimenUtil.dp2pxInt(dataBinding.ivNearbyDeviceIcon.getContext(), 16);
            dataBinding.ivNearbyDeviceIcon.setLayoutParams(ivNearbyDeviceIconParams);
            dataBinding.ivNearbyDeviceIcon.setImageResource(R.drawable.adddevice_icon_neardevice);

            ConstraintLayout.LayoutParams tvNearbyDeviceIdParams = (ConstraintLayout.LayoutParams) dataBinding.tvNearbyDeviceId.getLayoutParams();
            tvNearbyDeviceIdParams.topMargin = DimenUtil.dp2pxInt(dataBinding.tvNearbyDeviceId.getContext(), 4);
            dataBinding.tvNearbyDeviceId.setLayoutParams(tvNearbyDeviceIdParams);
            dataBinding.tvNearbyDeviceId.setPadding(0, 0, 0, 0);
            dataBinding.ivAdd.setVisibility(View.VISIBLE);
            dataBinding.ivSelect.setVisibility(View.GONE);
        } else if (mViewType == VIEW_TYPE_GROUP) {
            dataBinding.clAllLayout.setBackgroundResource(R.drawable.shape_ffffffff_ff222222_r16);
            dataBinding.ivNearbyDeviceIcon.setImageResource(R.drawable.icon_equipment_nor_64);
            dataBinding.ivSelect.setBackgroundResource(R.drawable.selector_icon_choose);
        } else {
            // Connection types 0, 1 and 2 each pick an icon; any other value sets none here.
            switch (deviceInfo.getConnectType()) {
                case 0:
                    dataBinding.ivNearbyDeviceIcon.setImageResource(R.drawable.devicelist_neardevice_icon_cam);
                    break;
                case 1://热点配对
                    dataBinding.ivNearbyDeviceIcon.setImageResource(R.drawable.devicelist_neardevice_icon_hotspot);
                    break;
                case 2://蓝牙
                    dataBinding.ivNearbyDeviceIcon.setImageResource(R.drawable.adddevice_neardevice_icon_bluetooth);
                    break;
            }
        }

        dataBinding.clAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single mode clears every row and then selects the clicked one, so clicking a
                // selected row keeps it selected. Multi mode flips only the clicked row.
                if (isRadio) {
                    for (int i = 0; i < mNearbyDeviceList.size(); i++) {
                        mNearbyDeviceList.get(i).setSelect(false);
                    }
                    mNearbyDeviceList.get(position).setSelect(true);
                } else {
                    mNearbyDeviceList.get(position).setSelect(!mNearbyDeviceList.get(position).isSelect());
                }

                if (listener != null) {
                    // The whole list is scanned after the change, so the listener gets true
                    // whenever at least one row is selected.
                    boolean isAnySelect = false;
                    for (int i = 0; i < mNearbyDeviceList.size(); i++) {
                        if (mNearbyDeviceList.get(i).isSelect()) {
                            isAnySelect = true;
                        }
                    }
                    listener.onSelect(isAnySelect);
                }

                // Every row is redrawn because single mode can deselect rows other than the
                // clicked one.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the first selected index, or -1 when nothing is selected; in single mode at most one
     * row can match.
     */
    public int getSelectPosition() {
        for (int i = 0; i < mNearbyDeviceList.size(); i++) {
            if (mNearbyDeviceList.get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rows are kept when their flag equals the argument, so false returns the ids of the
     * unselected rows.
     */
    public ArrayList<Integer> getDeviceIdList(boolean isSelect) {
        ArrayList<Integer> deviceIdList = new ArrayList<>();
        for (int i = 0; i < mNearbyDeviceList.size(); i++) {
            if (mNearbyDeviceList.get(i).isSelect() == isSelect) {
                deviceIdList.add(mNearbyDeviceList.get(i).getDeviceId());
            }
        }
        return deviceIdList;
    }

    /**
     * For example, with ids 101 and 102 selected, true gives "[101,102]". With none selected it
     * gives "[]".
     */
    public String getDeviceIdListString(boolean isSelect) {
        JSONArray deviceIdJsonArray = new JSONArray();
        for (int i = 0; i < mNearbyDeviceList.size(); i++) {
            if (mNearbyDeviceList.get(i).isSelect() == isSelect) {
                deviceIdJsonArray.put(mNearbyDeviceList.get(i).getDeviceId());
            }
        }
        return deviceIdJsonArray.toString();
    }

    /**
     * Rows must also match groupId. When no row matches, this returns "" rather than "[]".
     */
    public String getDeviceIdListString(boolean isSelect, int groupId) {
        JSONArray deviceIdJsonArray = new JSONArray();
        for (int i = 0; i < mNearbyDeviceList.size(); i++) {
            if (mNearbyDeviceList.get(i).isSelect() == isSelect && mNearbyDeviceList.get(i).getGroupId() == groupId) {
                deviceIdJsonArray.put(mNearbyDeviceList.get(i).getDeviceId());
            }
        }
        if (deviceIdJsonArray.length() == 0) {
            return "";
        }
        return deviceIdJsonArray.toString();
    }

    /**
     * Receives whether any row is selected after the click has been applied.
     */
    public interface OnSelectListener {
        void onSelect(boolean isSelect);
    }
}
