/*
 * Turns a list of DeviceInfo entries into rows, each showing the device ID, a name, an
 * online-state indicator, a thumbnail and an alarm toggle. onBindViewHolder renders one row and
 * hands the state indicator to updateOnLineStateClassic and the toggle to updateAlarmState, both
 * reading the same DeviceInfo. Taps on the thumbnail, the alarm text and the more icon go from the
 * ViewHolder back to the adapter through a weak reference. The adapter then passes them, with the
 * row's current position, to the OnClickListener given at construction. Binding and click handling
 * both index into the same mDataList.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenshotUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 用于“局域网增加设备“界面的设备列表RecyclerView适配器
 */
public class LanDeviceListRecyclerAdapter extends RecyclerView.Adapter<LanDeviceListRecyclerAdapter.ViewHolder> {
    private static final String TAG = "LanDeviceListRecyclerAdapter";
    /**
     * Holds the caller's list itself rather than a copy, so any change the caller makes to it must
     * be followed by a RecyclerView notify call before rows and click positions agree with it.
     */
    private List<DeviceInfo> mDataList;
    private Context mContext;

    private OnClickListener mOnClickListener;

    /**
     * The context supplies strings, drawables and resources for the bitmaps, and the listener may
     * be null because each click checks it before calling.
     */
    public LanDeviceListRecyclerAdapter(Context context, List<DeviceInfo> data,OnClickListener onClickListener) {
        this.mContext = context;
        this.mDataList = data;
        mOnClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lan_device_list, parent, false);
        return new ViewHolder(view,this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An out-of-range position or missing list leaves the recycled row showing whatever it was
        // last bound to.
        if(position < 0 || mDataList == null || position>=mDataList.size()){
            return;
        }

        DeviceInfo deviceInfo = this.mDataList.get(position);
        // A null entry is skipped, so its row keeps the content of the item the holder was
        // previously bound to.
        if (deviceInfo == null) {
            return;
        }

        // 显示设备ID
        holder.tvDeviceIdListMode.setText(mContext.getResources().getString(R.string.str_device_list_device_id_desc) + deviceInfo.getnDevID());
        // 显示设备名
        holder.tvDeviceNameListMode.setText(((deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0) ? String.valueOf(deviceInfo.getnDevID()) : deviceInfo.getStrName()));
        // 设置设备状态
        updateOnLineStateClassic(holder, deviceInfo);
        // 显示设备缩略图
        Bitmap faceImage = deviceInfo.getFaceImage();
        int onLineStat = deviceInfo.getnOnLineStat();
        // In ConstraintLayout, "h,W:H" derives the height from the width: with a width of 320 px,
        // "h,16:9" gives a height of 180 and "h,16:18" gives 360.
        ConstraintLayout.LayoutParams clLayoutParams = (ConstraintLayout.LayoutParams)holder.ivDeviceThumbListMode.getLayoutParams();
        // Three cases are handled: a real thumbnail, a double-channel model without one, and
        // everything else, which includes a null context.
        if (mContext != null && faceImage!=null) {
            // 判断宽高来设置缩略图显示大小
            if(faceImage.getHeight()>faceImage.getWidth() || GlobalDefines.isDoubleChannelDevice(deviceInfo.getDeviceModel())){
                if(clLayoutParams!=null){
                    clLayoutParams.dimensionRatio = "h,16:18";
                    holder.ivDeviceThumbListMode.setLayoutParams(clLayoutParams);
                }
            }else{
                if(clLayoutParams!=null){
                    clLayoutParams.dimensionRatio = "h,16:9";
                    holder.ivDeviceThumbListMode.setLayoutParams(clLayoutParams);
                }
            }
            holder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), faceImage));
        }else if(mContext != null && GlobalDefines.isDoubleChannelDevice(deviceInfo.getDeviceModel())){
            if(clLayoutParams!=null){
                clLayoutParams.dimensionRatio = "h,16:18";
                holder.ivDeviceThumbListMode.setLayoutParams(clLayoutParams);
            }
            // 如果设备还没有缩略图，显示默认背景图
            if(onLineStat == 101 || onLineStat == 102) {
                Bitmap bmpBgOnline = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.device_list_img_online);
                Bitmap bmpOnline = ScreenshotUtils.splicingBitmap(bmpBgOnline, bmpBgOnline);
                // If splicing returns null, the single default image is used instead.
                if(bmpOnline !=null){
                    holder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), bmpOnline));
                }else{
                    holder.ivDeviceThumbListMode.setImageResource(R.drawable.device_list_img_online);
                }
            }else {
                Bitmap bmpBgOffline = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.devicelist_img_offline);
                Bitmap bmpOffline = ScreenshotUtils.splicingBitmap(bmpBgOffline, bmpBgOffline);
                if(bmpOffline !=null){
                    holder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), bmpOffline));
                }else{
                    holder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
                }
            }
        }else{
            // This branch needs no context because setImageResource resolves the drawable through
            // the view itself.
            if(clLayoutParams!=null){
                clLayoutParams.dimensionRatio = "h,16:9";
                holder.ivDeviceThumbListMode.setLayoutParams(clLayoutParams);
            }
            // 如果设备还没有缩略图，显示默认背景图
            if(onLineStat == 101 || onLineStat == 102){
                holder.ivDeviceThumbListMode.setImageResource(R.drawable.device_list_img_online);
            }else{
                holder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
            }
        }
        // 设置布防、撤防状态
        updateAlarmState(holder, deviceInfo);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * 设置设备在线状态
     * */
    public void updateOnLineStateClassic(ViewHolder holder, DeviceInfo deviceInfo) {
        if(holder==null || deviceInfo == null){
            return;
        }
        // Only 101, 102, 100, -1 and 0 are handled; any other value leaves the four state views as
        // the recycled row last had them.
        int onLineState = deviceInfo.getnOnLineStat();
        // 101 shows the play icon and the LAN network badge, and hides the animation and status
        // text.
        if (onLineState == 101) {
            holder.lavDeviceStateListMode.setVisibility(View.GONE);
            holder.ivDeviceStateListMode.setVisibility(View.VISIBLE);
            holder.ivDeviceStateListMode.setImageResource(R.drawable.devicelist_icon_play_42);
            holder.tvDeviceStateListMode.setVisibility(View.GONE);
            holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_lan);
            holder.tvNetWorkState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.devicelist_icon_lan, 0,0,0);
            holder.tvNetWorkState.setText(R.string.network_state_lan);
            holder.tvNetWorkState.setVisibility(View.VISIBLE);
        } else if (onLineState == 102) {
            holder.lavDeviceStateListMode.setVisibility(View.GONE);
            holder.ivDeviceStateListMode.setVisibility(View.VISIBLE);
            holder.ivDeviceStateListMode.setImageResource(R.drawable.devicelist_icon_play_42);
            holder.tvDeviceStateListMode.setVisibility(View.GONE);
            holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_wan);
            holder.tvNetWorkState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.devicelist_icon_net, 0,0,0);
            holder.tvNetWorkState.setText(R.string.network_state_wan);
            holder.tvNetWorkState.setVisibility(View.VISIBLE);
        } else if (onLineState == 100) {
            holder.lavDeviceStateListMode.setVisibility(View.GONE);
            holder.ivDeviceStateListMode.setVisibility(View.GONE);
            holder.tvDeviceStateListMode.setVisibility(View.VISIBLE);
            holder.tvDeviceStateListMode.setText(R.string.str_device_offline);
            holder.tvNetWorkState.setVisibility(View.GONE);
        } else if (onLineState == -1) {
            holder.lavDeviceStateListMode.setVisibility(View.VISIBLE);
            holder.ivDeviceStateListMode.setVisibility(View.GONE);
            holder.tvDeviceStateListMode.setVisibility(View.VISIBLE);
            if (mContext != null) {
                holder.tvDeviceStateListMode.setText(mContext.getString(R.string.str_device_list_device_state_ready) + "...");
            } else {
                holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_ready);
            }
            holder.tvNetWorkState.setVisibility(View.GONE);
        }else if (onLineState == 0) {
            holder.lavDeviceStateListMode.setVisibility(View.VISIBLE);
            holder.ivDeviceStateListMode.setVisibility(View.GONE);
            holder.tvDeviceStateListMode.setVisibility(View.VISIBLE);
            if (mContext != null) {
                holder.tvDeviceStateListMode.setText(mContext.getString(R.string.str_device_list_device_state_ready) + "...");
            } else {
                holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_ready);
            }
            holder.tvNetWorkState.setVisibility(View.GONE);
        }
    }

    /**
     * 更新布防撤防状态
     * */
    public void updateAlarmState(ViewHolder holder, DeviceInfo deviceInfo) {
        int isAlarmOn = deviceInfo.getIsAlarmOn();
        int nSaveType = deviceInfo.getnSaveType();
        LogUtil.d(TAG, "run: updateAlarmState -> deviceID: " + deviceInfo.getnDevID() + ", isAlarmOn = " + isAlarmOn);
        if (holder != null && mContext!=null) {
            // These defaults apply to any isAlarmOn value not matched below: a disabled-style
            // image with the protection text, while the view stays enabled.
            int btnImgResource = R.drawable.devicelist_btn_bf_dis;
            int strResource = R.string.str_protection;
            // Enabled is reset on each bind because a recycled holder may have been disabled for a
            // shared device on an earlier bind.
            holder.tvAlarmMode.setEnabled(true);
            // 2 and 20 show the armed image, and 1, 10 and 0 show the removal image and text; in
            // both cases a device whose nSaveType equals SERVER_SAVE_TYPE_SHARE is disabled and
            // switched to the matching dis image.
            if (isAlarmOn == 2 || isAlarmOn==20) {
                btnImgResource = R.drawable.devicelist_btn_bf;
                strResource = R.string.str_protection;
                if(nSaveType == Defines.SERVER_SAVE_TYPE_SHARE){
                    holder.tvAlarmMode.setEnabled(false);
                    btnImgResource = R.drawable.devicelist_btn_bf_dis;
                }
            } else if (isAlarmOn == 1 || isAlarmOn==10 ||isAlarmOn == 0) {
                btnImgResource = R.drawable.devicelist_btn_cf;
                strResource = R.string.str_removal;
                if(nSaveType == Defines.SERVER_SAVE_TYPE_SHARE){
                    holder.tvAlarmMode.setEnabled(false);
                    btnImgResource = R.drawable.devicelist_btn_cf_dis;
                }
            }

            // 如果设备型号为指定型号，不显示布防撤防
            if (btnImgResource != -1 && !"HsRKHTDW".equals(deviceInfo.getModel())) {
                Drawable checkBoxDrawable = mContext.getResources().getDrawable(btnImgResource);
                // setCompoundDrawables draws the drawable at its current bounds, unlike the
                // WithIntrinsicBounds variant, so the bounds must be set first or nothing is
                // drawn.
                checkBoxDrawable.setBounds(0, 0, checkBoxDrawable.getMinimumWidth(), checkBoxDrawable.getMinimumHeight());
                holder.tvAlarmMode.setCompoundDrawables(checkBoxDrawable, null, null, null);
                holder.tvAlarmMode.setVisibility(View.VISIBLE);
                holder.tvAlarmMode.setText(strResource);
            } else {
                holder.tvAlarmMode.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the row's child views and registers itself as the click handler for the more icon,
     * the alarm text and the thumbnail.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{
        /**
         * Because the reference is weak, the holder does not keep the adapter alive; onClick
         * checks for a cleared reference before using it.
         */
        private final WeakReference<LanDeviceListRecyclerAdapter> mWeakReference;

        ImageView ivRedDotListMode;
        TextView tvDeviceNameListMode;
        ConstraintLayout clListMode;
        TextView tvDeviceStateListMode;
        ImageView ivDeviceStateListMode;
        LottieAnimationView lavDeviceStateListMode;
        TextView tvDeviceIdListMode,tvNetWorkState;
        ImageView ivDeviceThumbListMode;
        TextView tvAlarmMode, tvFromUsername;
        ImageView ivMoreListMode;

        public ViewHolder(View itemView, LanDeviceListRecyclerAdapter adapter) {
            super(itemView);
            mWeakReference = new WeakReference<>(adapter);

            ivRedDotListMode = itemView.findViewById(R.id.iv_red_dot_list_mode);
            tvDeviceNameListMode = itemView.findViewById(R.id.tv_device_name_list_mode);
            clListMode = itemView.findViewById(R.id.cl_list_mode);
            tvDeviceStateListMode = itemView.findViewById(R.id.tv_device_state_list_mode);
            ivDeviceStateListMode = itemView.findViewById(R.id.iv_device_state_list_mode);
            lavDeviceStateListMode = itemView.findViewById(R.id.lav_device_state_list_mode);
            tvDeviceIdListMode = itemView.findViewById(R.id.tv_device_id_list_mode);
            ivDeviceThumbListMode = itemView.findViewById(R.id.iv_device_list_device_thumb_list_mode);
            tvAlarmMode = itemView.findViewById(R.id.tv_alarm_mode);
            ivMoreListMode = itemView.findViewById(R.id.iv_more_list_mode);
            tvFromUsername = itemView.findViewById(R.id.tv_from_username);
            tvNetWorkState = itemView.findViewById(R.id.tv_network_state);

            // 注册ViewHolder根View等的点击事件
            ivMoreListMode.setOnClickListener(this);
            tvAlarmMode.setOnClickListener(this);
            ivDeviceThumbListMode.setOnClickListener(this);
        }

        /**
         * getAdapterPosition can return -1 (NO_POSITION) while an adapter update is pending, which
         * onClick rejects.
         */
        private int getDataPosition() {
            return this.getAdapterPosition();
        }

        @Override
        public void onClick(View view) {
            // 防重复点击
            if(!CanClickUtil.isCanClick(500)){
                return;
            }

            LanDeviceListRecyclerAdapter adapter = mWeakReference.get();
            if(adapter == null){
                return;
            }

            int dataPosition = getDataPosition();
            // The position is checked against the list's current size, since the list may have
            // shrunk after the row was laid out.
            if(dataPosition < 0 || dataPosition >= adapter.mDataList.size()){
                return;
            }

            int id = view.getId();
            // The handler is chosen by view id: the alarm text passes only the position, the
            // thumbnail passes the entry, the position and a playerTag of 0, and the more icon
            // passes the entry and the position.
            if (id == R.id.tv_alarm_mode) {
                if(adapter.mOnClickListener!=null){
                    adapter.mOnClickListener.onDeviceProguardClick(dataPosition);
                }
            } else if (id == R.id.iv_device_list_device_thumb_list_mode) {
                if(adapter.mOnClickListener!=null){
                    adapter.mOnClickListener.onDevicePlayClick(adapter.mDataList.get(dataPosition),dataPosition,0);
                }
            }else if(id == R.id.iv_more_list_mode){
                if(adapter.mOnClickListener!=null){
                    adapter.mOnClickListener.onMoreClick(adapter.mDataList.get(dataPosition),dataPosition);
                }
            }
        }
    }

    /**
     * 设备列表界面列表UI上的点击监听器，当UI上有点击时将回调onClick()
     */
    public interface OnClickListener{
        /**
         * Called with the entry at the tapped position and the playerTag chosen by the caller,
         * which this adapter always sets to 0.
         */
        void onDevicePlayClick(DeviceInfo entity, int position,int playerTag);
        /**
         * Receives only the position, so the handler must look up the entry in its own copy of the
         * list.
         */
        void onDeviceProguardClick(int position);
        void onMoreClick(DeviceInfo entity, int position);
    }
}
