/*
 * Binds a device list into a RecyclerView with three row kinds: repeater-station rows, ordinary
 * device rows and, only when the adapter is built for the default group, one ad footer after the
 * last device. onBindViewHolder works out each device row's badges, thumbnail, 4G overlay and
 * permission-dependent buttons from the row data plus global flags (GlobalDefines,
 * GlobalConfiguration, AdControl) and caches (Device4GCacheManager, ImManager). It hands the
 * online-state widgets to updateOnLineStateClassic and the arm/disarm toggle to updateAlarmState.
 * The view holders keep a weak reference to the adapter and turn taps into DeviceOnClickListener
 * callbacks, using the holder's current adapter position as the index into mDatas after a click
 * throttle. The data list is held by reference and setmDatas does not notify, so whoever changes
 * it must call a RecyclerView notify method.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
App设备列表item
 */
public class DeviceListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Log tag passed to LogUtil for most messages in this adapter.
     */
    private static final String TAG = "DeviceListRecyclerAdapter";

    /**
     * Used for resources, Glide, SharedPreferences and ImManager lookups; several image branches
     * also test it for null and fall back to resource-only calls.
     */
    private Context mContext;
    /**
     * Backing list, stored by reference and never copied; device rows index straight into it, and
     * the footer, when present, sits at index mDatas.size().
     */
    private List<DeviceInfoWithAlarmMessage> mDatas;
    /**
     * Receives every user action; it may be null, and each call site in this file checks it before
     * calling.
     */
    private DeviceOnClickListener mListener;

    /**
     * fromType values passed back through the listener; the repeater row sends SETTING_LOGIN, and
     * the thumbnail tap passes the literal 1, which equals PLAY_LOGIN.
     */
    private static final int PLAY_LOGIN = 1;
    private static final int SETTING_LOGIN = 2;

    private FrameLayout mAdContainer;
    private LinearLayout mFreeAdTag;

    /**
     * Group this list shows; it only decides whether the footer row exists and is echoed in footer
     * logs.
     */
    private int mGroupID;

    /**
     * Either 0 or 1, fixed in the constructor; added to the data size in getItemCount.
     */
    private int mFootCount = 0;

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; they only need
     * to be distinct from each other.
     */
    private static final int TYPE_CONTENT = 3;
    private static final int TYPE_FOOT = 4;
    private static final int VIEW_TYPE_REPEATER_STATION = 5;

    /**
     * The list is stored as given, so later edits the caller makes to that same list show up on
     * the next bind or notify.
     */
    public DeviceListRecyclerAdapter(Context context, int groupID, List<DeviceInfoWithAlarmMessage> datas, DeviceOnClickListener listener) {
        this.mContext = context;
        this.mDatas = datas;
        this.mListener = listener;
        mGroupID = groupID;
        // Example: groupID equal to DeviceGroupInfo.GROUP_ID_DEFAULT gives one footer row; any
        // other group gives none, so the ad row appears only in the default group.
        mFootCount = (mGroupID == DeviceGroupInfo.GROUP_ID_DEFAULT) ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test must come before mDatas.get, because the footer position equals the list
        // size and would be out of range. Example: 3 devices with a footer give 4 items; position
        // 3 is TYPE_FOOT and positions 0 to 2 read device models.
        if (mFootCount != 0 && position == mDatas.size()) {
            return TYPE_FOOT;
        } else if (GlobalDefines.isRepeaterStationDevice(mDatas.get(position).getModel())) {
            return VIEW_TYPE_REPEATER_STATION;
        }
        // Any row that is neither the footer nor a repeater-station model is an ordinary device
        // row.
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout; the device and repeater holders also receive this
        // adapter so their click handlers can reach mDatas and mListener later.
        if (viewType == VIEW_TYPE_REPEATER_STATION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vp_repeater_station_device_item, parent, false);
            return new DeviceListRecyclerAdapter.RepeaterStationViewHolder(view, this);
        } else if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_device_list_native_ad, parent, false);
            return new DeviceListRecyclerAdapter.FootViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vp_device_item, parent, false);
        return new DeviceListRecyclerAdapter.DeviceViewHolder(view, this);
    }

    /**
     * Dispatches on the holder's class rather than on position; the repeater and footer branches
     * return early, and the rest of the method binds an ordinary device row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RepeaterStationViewHolder) {
            RepeaterStationViewHolder repeaterStationViewHolder = (RepeaterStationViewHolder) holder;
            // A null or empty name falls back to the numeric device ID as text, so the name view
            // is never left blank.
            String deviceName = mDatas.get(position).getStrName();
            if (TextUtils.isEmpty(deviceName)) {
                repeaterStationViewHolder.tvDeviceListRepeaterStationName.setText("" + mDatas.get(position).getnDevID());
            } else {
                repeaterStationViewHolder.tvDeviceListRepeaterStationName.setText(deviceName);
            }
            // Only 4G repeater models show a recharge entry; both recharge views are set on every
            // path because recycled holders keep whatever visibility the last bind left.
            if (GlobalDefines.is4GRepeaterStationDevice(mDatas.get(position).getModel())) {
                String codeLanguage = mContext.getResources().getString(R.string.common_language_code);
                // The common_language_code resource picks the form: "cn" or "cht" shows the text
                // label, and any other code shows the icon instead.
                if (codeLanguage.equals("cn") || codeLanguage.equals("cht")) {
                    repeaterStationViewHolder.tv4GRecharge.setVisibility(View.VISIBLE);
                    repeaterStationViewHolder.iv4GRecharge.setVisibility(View.GONE);
                } else {
                    repeaterStationViewHolder.tv4GRecharge.setVisibility(View.GONE);
                    repeaterStationViewHolder.iv4GRecharge.setVisibility(View.VISIBLE);
                }
            } else {
                repeaterStationViewHolder.tv4GRecharge.setVisibility(View.GONE);
                repeaterStationViewHolder.iv4GRecharge.setVisibility(View.GONE);
            }
            // The red dot follows the update-available flag of this device.
            if (mDatas.get(position).isCanUpdateDevice()) {
                repeaterStationViewHolder.ivRedDot.setVisibility(View.VISIBLE);
            } else {
                repeaterStationViewHolder.ivRedDot.setVisibility(View.GONE);
            }
            // Stops here so the device-row code below never runs on a repeater holder.
            return;
        } else if (holder instanceof FootViewHolder) {
            // Footer binding; the ad area is shown only when the list has at least one device and
            // the ad flags match one of the two cases below.
            LogUtil.d("ADTEST", "onBindViewHolder FootViewHolder mGroupID = " + mGroupID + ", position = " + position);
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            if (mDatas != null && !mDatas.isEmpty()) {
                LogUtil.d("ADTEST", "onBindViewHolder GlobalDefines.sThirdAdType = " + AdControl.sThirdAdType);
                // With sIsOversea false and sThirdAdType 10, the container is shown and the
                // free-ad tag plus the ad frame are handed to the listener to fill; the native
                // view argument is passed as null.
                if (!GlobalConfiguration.sIsOversea && AdControl.sThirdAdType == 10) {
                    footViewHolder.clNativeAdContainerLayout.setVisibility(View.VISIBLE);
                    if (null != mListener) {
                        mListener.nativeAdLayoutVisible(footViewHolder.llFreeAdTag, footViewHolder.flBeiZiNativeAdContainer, null);
                    }
                } else if (GlobalConfiguration.sIsOversea && AdControl.sThirdAdType == 50) {
                    // With sIsOversea true and sThirdAdType 50, the container is made visible but
                    // the listener is not called from this branch.
                    footViewHolder.clNativeAdContainerLayout.setVisibility(View.VISIBLE);
                } else {
                    footViewHolder.clNativeAdContainerLayout.setVisibility(View.GONE);
                }
            } else {
                footViewHolder.clNativeAdContainerLayout.setVisibility(View.GONE);
            }

            // Registered again on every bind; setOnClickListener replaces the previous listener,
            // so repeated binds do not stack handlers.
            footViewHolder.llFreeAdTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onFreeAdTagClick();
                    }
                }
            });
            return;
        }

        if (holder instanceof DeviceViewHolder) {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            // Guards against a bind that arrives after the list shrank or was set to null; the row
            // is then left as it was.
            if (mDatas == null || position >= mDatas.size()) {
                return;
            }
            DeviceInfoWithAlarmMessage deviceInfo = mDatas.get(position);
            LogUtil.d(TAG, "onBindViewHolder: deviceID = " + deviceInfo.getnDevID() + ", device model = " + deviceInfo.getDeviceModel() + ", GlobalDefines.s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud);
            // The 4G models and the model string "HsXMPlCD" are treated alike here and again in
            // the 4G overlay below and in updateOnLineStateClassic; for them the recharge entry
            // replaces both cloud-storage entries.
            if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                String codeLanguage = mContext.getResources().getString(R.string.common_language_code);
                if (codeLanguage.equals("cn") || codeLanguage.equals("cht")) {
                    deviceViewHolder.tv4GRecharge.setVisibility(View.VISIBLE);
                    deviceViewHolder.iv4GRecharge.setVisibility(View.GONE);
                } else {
                    deviceViewHolder.tv4GRecharge.setVisibility(View.GONE);
                    deviceViewHolder.iv4GRecharge.setVisibility(View.VISIBLE);
                }
                deviceViewHolder.ivCloudListMode.setVisibility(View.GONE);
                deviceViewHolder.clCloudDiscount.setVisibility(View.GONE);
            } else {
                // Non-4G rows hide the recharge views and pick a cloud entry from
                // GlobalDefines.sCloudStorageDiscount: 10 shows the discount banner with the
                // red-cent text (domestic or general variant), 20 shows it with the
                // double-duration text, and any other value shows the plain cloud icon.
                deviceViewHolder.tv4GRecharge.setVisibility(View.GONE);
                deviceViewHolder.iv4GRecharge.setVisibility(View.GONE);
                // 云存储优惠活动入口
                if (GlobalDefines.sCloudStorageDiscount == 10) {
                    deviceViewHolder.ivCloudListMode.setVisibility(View.GONE);
                    deviceViewHolder.clCloudDiscount.setVisibility(View.VISIBLE);
                    deviceViewHolder.tvCloudDiscout.setText(mContext.getResources().getString(GlobalDefines.isDomesticAccount() ? R.string.str_cloud_discount_red_cent_cn : R.string.str_cloud_discount_red_cent));
                    deviceViewHolder.tvCloudDiscout.setSelected(true);
                    // Glide loads the drawable as an animated GIF into the banner image; it is
                    // requested again on every bind of a row that shows the banner.
                    Glide.with(mContext).asGif().load(R.drawable.device_list_cloud_entrance).into(deviceViewHolder.ivCloudDiscount);
                } else if (GlobalDefines.sCloudStorageDiscount == 20) {
                    deviceViewHolder.ivCloudListMode.setVisibility(View.GONE);
                    deviceViewHolder.clCloudDiscount.setVisibility(View.VISIBLE);
                    deviceViewHolder.tvCloudDiscout.setText(mContext.getResources().getString(R.string.str_cloud_discount_double_duration));
                    deviceViewHolder.tvCloudDiscout.setSelected(true);
                    Glide.with(mContext).asGif().load(R.drawable.device_list_cloud_entrance).into(deviceViewHolder.ivCloudDiscount);
                } else {
                    deviceViewHolder.ivCloudListMode.setVisibility(View.VISIBLE);
                    deviceViewHolder.clCloudDiscount.setVisibility(View.GONE);
                }
            }
            // The ID label is the localized prefix string followed by the raw device ID.
            deviceViewHolder.tvDeviceIdListMode.setText(mContext.getResources().getString(R.string.str_device_list_device_id_desc) + deviceInfo.getnDevID());
            // A null or empty name shows the device ID instead; the same pair of values is written
            // again inside the block below.
            deviceViewHolder.tvDeviceNameListMode.setText((deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0) ? String.valueOf(deviceInfo.getnDevID()) : deviceInfo.getStrName());
            LogUtil.i(TAG, "run: updateOnLineStateClassic -> deviceID = " + deviceInfo.getnDevID() + ", deviceInfo.getnOnLineStat() = " + deviceInfo.getnOnLineStat());
            // Debug panel shown only when both beta mode and the MQTT status switch are on; it
            // reads per-device values stored in app SharedPreferences under keys built from a
            // fixed prefix plus the device ID.
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowMqttStatus) {
                SharedPreferences prefs = SPUtil.getAppSharePreferences(mContext);
                // -1 is the default returned when no timestamp has been stored for this device.
                long mqttOnline = prefs.getLong("MQTT_ONLINE" + deviceInfo.getnDevID(), -1);
                long mqttOffline = prefs.getLong("MQTT_OFFLINE" + deviceInfo.getnDevID(), -1);
                String offlineReason = prefs.getString("MQTT_REASON" + deviceInfo.getnDevID(), "");
                // The panel needs both timestamps; if either is missing the whole panel is hidden.
                if (mqttOnline == -1 || mqttOffline == -1) {
                    deviceViewHolder.llMqttInfo.setVisibility(View.GONE);
                } else {
                    // The stored longs are treated as epoch milliseconds by new Date(long) and
                    // printed in the device's default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/ HH:mm:ss", Locale.getDefault());
                    String strOnline = "上线时间：" + sdf.format(new Date(mqttOnline));
                    String strOffline = "下线时间：" + sdf.format(new Date(mqttOffline));
                    // A newer offline time than online time means the last recorded event was
                    // going offline, so the stored reason is shown. Example: online 1000 and
                    // offline 2000 gives 1000 < 2000, so the reason line appears; equal times hide
                    // it.
                    if (mqttOnline < mqttOffline) {
                        deviceViewHolder.tvMqttReason.setText("MQ状态：离线，原因：" + offlineReason);
                        deviceViewHolder.tvMqttReason.setVisibility(View.VISIBLE);
                    } else {
                        deviceViewHolder.tvMqttReason.setVisibility(View.GONE);
                    }
                    deviceViewHolder.tvMqttOl.setText(strOnline);
                    deviceViewHolder.tvMQttOff.setText(strOffline);
                    deviceViewHolder.tvMqttOl.setVisibility(View.VISIBLE);
                    deviceViewHolder.tvMQttOff.setVisibility(View.VISIBLE);
                    deviceViewHolder.llMqttInfo.setVisibility(View.VISIBLE);
                }
            } else {
                // Hides every MQTT view so a recycled holder does not keep the panel from an
                // earlier bind.
                deviceViewHolder.llMqttInfo.setVisibility(View.GONE);
                deviceViewHolder.tvMqttOl.setVisibility(View.GONE);
                deviceViewHolder.tvMQttOff.setVisibility(View.GONE);
            }

            // Doorbell devices label the alarm area as visit records with a door icon; all others
            // use the housekeeping title and icon, and hunt devices then replace only the title,
            // keeping the housekeeping icon.
            if (GlobalDefines.isDoorBellDevice(deviceInfo.getDeviceModel(), deviceInfo.getDevAbility())) {
                deviceViewHolder.tvAlarmMsgTitle.setText(mContext.getResources().getString(R.string.visit_records));
                deviceViewHolder.ivAlarmMsgIcon.setImageResource(R.drawable.icon_door_nor_28);
            } else {
                deviceViewHolder.tvAlarmMsgTitle.setText(mContext.getResources().getString(R.string.housekeeping_assistant));
                deviceViewHolder.ivAlarmMsgIcon.setImageResource(R.drawable.devicelist_icon_housekeeping_42);
                if (isHuntDevice(deviceInfo)) {
                    deviceViewHolder.tvAlarmMsgTitle.setText(mContext.getResources().getString(R.string.animal_tracks));
                }
            }

            {
                //非列表模式显示、设备图片和设备名
                deviceViewHolder.clListMode.setVisibility(View.VISIBLE);
                //非列表模式模式显示、设备图片
                deviceViewHolder.ivDeviceThumbListMode.setOnLongClickListener(new View.OnLongClickListener() {
                    // The listener captures deviceInfo and the position of this bind, unlike the
                    // click handlers, which read the holder position at tap time; if the list
                    // moves before a long press, this reports the older index.
                    @Override
                    public boolean onLongClick(View v) {
                        //长按事件监听
                        LogUtil.i("xdt_test_20210916", "onLongClick.deviceId = " + deviceInfo.getnDevID() + "," + deviceInfo.getnGroupId());
                        if (mListener != null) {
                            mListener.onDeviceLongClick(deviceInfo, position);
                        }
                        // Returning false leaves the long press unconsumed, so Android may still
                        // deliver the thumbnail's ordinary click (the play action) when the finger
                        // lifts.
                        return false;
                    }
                });
                //非列表模式显示、设备ID
                deviceViewHolder.tvDeviceIdListMode.setText(
                        mContext.getResources().getString(R.string.str_device_list_device_id_desc) + deviceInfo.getnDevID()
                );
                //非列表模式模式显示、设备名
                deviceViewHolder.tvDeviceNameListMode.setText(
                        (deviceInfo.getStrName() == null
                                || deviceInfo.getStrName().length() == 0) ?
                                String.valueOf(deviceInfo.getnDevID()) : deviceInfo.getStrName()
                );
                //更新设备列表非列表模式显示、设备是否在线
                LogUtil.i(TAG, "run: updateOnLineStateClassic -> deviceID = " + deviceInfo.getnDevID() + ", deviceInfo.getnOnLineStat() = " + deviceInfo.getnOnLineStat());
                // Sets the state icon, animation, state text and network label; the 4G overlay
                // further down runs after it and can hide those same views again.
                updateOnLineStateClassic(deviceViewHolder, deviceInfo);
            }

            // Cached snapshot for the thumbnail; when it is null the code shows an online or
            // offline placeholder chosen by the online state.
            Bitmap faceBitmap = deviceInfo.getFaceImage();
            // Records whether this row's thumbnail uses the tall placeholder family, so the 4G
            // expired overlay below picks the matching offline image.
            boolean useOfflineDoubleImg = false;
            // Both 4G and Wi-Fi low-power models count, since either can report the power-off and
            // charging states checked below.
            boolean isLowPower = (GlobalDefines.is4GLowPowerDevice(deviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(deviceInfo.getDeviceModel())) ? true : false;
            // The three battery hints are reset first; only the power-off and charging branches
            // turn them back on.
            deviceViewHolder.tvBatteryRunsOutPowerOff.setVisibility(View.GONE);
            deviceViewHolder.tvChargingTimeCanLookLive.setVisibility(View.GONE);
            deviceViewHolder.tvBaseSunshineEnvironment.setVisibility(View.GONE);
            int onlineState = deviceInfo.getnOnLineStat();
            LogUtil.d(TAG, "onBindViewHolder: did=" + deviceInfo.getnDevID() + ", " + onlineState + ", " + deviceInfo.getDeviceModel() + ", " + isLowPower + ", " + deviceInfo.getListLowPowerDeviceState());
            // dimensionRatio "h,W:H" makes ConstraintLayout derive the thumbnail height from its
            // width. Example: a 320 px wide view at "h,16:9" becomes 180 px tall, and at "h,16:18"
            // 360 px tall.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) deviceViewHolder.ivDeviceThumbListMode.getLayoutParams();
            // Branch order matters: a low-power device that reports the power-off or charging
            // state shows that status image even if it is a triple- or double-channel model with a
            // snapshot.
            if (isLowPower && deviceInfo.getListLowPowerDeviceState() == 501) {
                // 电池耗尽关机
                if (layoutParams != null) {
                    layoutParams.dimensionRatio = "h,16:9";
                    deviceViewHolder.ivDeviceThumbListMode.setLayoutParams(layoutParams);
                }
                deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.alarmnews_btn_off);
                deviceViewHolder.tvBatteryRunsOutPowerOff.setVisibility(View.VISIBLE);
                useOfflineDoubleImg = false;
            } else if (isLowPower && deviceInfo.getListLowPowerDeviceState() == 502) {
                // 充电中
                if (layoutParams != null) {
                    layoutParams.dimensionRatio = "h,16:9";
                    deviceViewHolder.ivDeviceThumbListMode.setLayoutParams(layoutParams);
                }
                deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.charge_icon_nor);
                // Charging time is read as seconds: zero or less shows the enough-charge message,
                // under 60 shows seconds, and larger values show whole minutes. Example: 150 gives
                // 150 / 60 = 2 minutes; 45 shows 45 seconds.
                int chargingTime = deviceInfo.getLowPowerDeviceChargingTime();
                if (chargingTime <= 0) {
                    deviceViewHolder.tvChargingTimeCanLookLive.setText(mContext.getResources().getString(R.string.charging_sufficient_can_look_live));
                } else if (chargingTime < 60) {
                    deviceViewHolder.tvChargingTimeCanLookLive.setText(mContext.getResources().getString(R.string.charging_time_sec_can_look_live, chargingTime));
                    // The sunshine-environment hint appears only while a positive remaining charge
                    // time is shown.
                    deviceViewHolder.tvBaseSunshineEnvironment.setVisibility(View.VISIBLE);
                } else {
                    int min = chargingTime / 60;
                    deviceViewHolder.tvChargingTimeCanLookLive.setText(mContext.getResources().getString(R.string.charging_time_min_can_look_live, min));
                    deviceViewHolder.tvBaseSunshineEnvironment.setVisibility(View.VISIBLE);
                }
                deviceViewHolder.tvChargingTimeCanLookLive.setVisibility(View.VISIBLE);
                useOfflineDoubleImg = false;
            } else if (GlobalDefines.isTripleChannelDevice(deviceInfo.getDeviceModel()) && !GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo)) {
                if (layoutParams != null) {
                    layoutParams.dimensionRatio = "h,32:27";
                    deviceViewHolder.ivDeviceThumbListMode.setLayoutParams(layoutParams);
                }
                if (mContext == null || faceBitmap == null) {
                    // States 101 and 102 are the two states updateOnLineStateClassic shows as LAN
                    // and WAN with a play icon; here they select the online placeholder, and every
                    // other state selects an offline one.
                    if (onlineState == 101 || onlineState == 102) {
                        deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.device_list_img_online);
                    } else {
                        if (mContext != null) {
                            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline_double);
                        } else {
                            // 竖屏离线图片
                            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
                        }
                    }
                } else {
                    deviceViewHolder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), faceBitmap));
                }
                // Set whether a snapshot or a placeholder was used, so a later 4G expired overlay
                // uses the tall offline image for this frame.
                useOfflineDoubleImg = true;
            } else if (!GlobalDefines.isDoubleChannelDevice(deviceInfo.getDeviceModel()) && (faceBitmap == null || faceBitmap.getWidth() >= faceBitmap.getHeight())) {
                // A device ability with a non-zero camera type gets a square 1:1 frame; no ability
                // or camera type 0 gets 16:9. Both paths use the wide offline placeholder.
                if (deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().getCamType() != 0) {
                    //非列表模式显示、设备列表图标处理
                    if (layoutParams != null) {
                        layoutParams.dimensionRatio = "h,1:1";
                        deviceViewHolder.ivDeviceThumbListMode.setLayoutParams(layoutParams);
                    }
                    if (mContext == null || faceBitmap == null) {
                        if (onlineState == 101 || onlineState == 102) {
                            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.device_list_img_online);
                            useOfflineDoubleImg = false;
                        } else {
                            // 横屏离线图片
                            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
                            useOfflineDoubleImg = false;
                        }
                    } else {
                        deviceViewHolder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), faceBitmap));
                        useOfflineDoubleImg = false;
                    }
                } else {
                    //非列表模式显示、设备列表图标处理
                    if (layoutParams != null) {
                        layoutParams.dimensionRatio = "h,16:9";
                        deviceViewHolder.ivDeviceThumbListMode.setLayoutParams(layoutParams);
                    }
                    if (mContext == null || faceBitmap == null) {
                        if (onlineState == 101 || onlineState == 102) {
                            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.device_list_img_online);
                            useOfflineDoubleImg = false;
                        } else {
                            // 横屏离线图片
                            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
                            useOfflineDoubleImg = false;
                        }
                    } else {
                        deviceViewHolder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), faceBitmap));
                        useOfflineDoubleImg = false;
                    }
                }
            } else {
                //非列表模式显示、设备列表图标处理
                if (layoutParams != null) {
                    // Double-channel models and portrait snapshots share the 16:18 frame and the
                    // tall offline placeholder family.
                    layoutParams.dimensionRatio = "h,16:18";
                    deviceViewHolder.ivDeviceThumbListMode.setLayoutParams(layoutParams);
                }
                if (mContext == null || faceBitmap == null) {
                    if (onlineState == 101 || onlineState == 102) {
                        deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.device_list_img_online);
                    } else {
                        if (mContext != null) {
                            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline_double);
                        } else {
                            // 竖屏离线图片
                            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
                        }
                    }
                } else {
                    deviceViewHolder.ivDeviceThumbListMode.setImageDrawable(new BitmapDrawable(mContext.getResources(), faceBitmap));
                }
                useOfflineDoubleImg = true;
            }
            // 4G overlay: only when cached card data says preview is not allowed does the row
            // switch to the expired look; with no cached data the row stays as bound above.
            if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                Device4GCardInfo.DataBean flowDataBean = Device4GCacheManager.getInstance().getDevice4GData(deviceInfo.getnDevID());
                LogUtil.i(TAG, "onBindViewHolder onlineState=" + onlineState + ", isUseOfflineDoubleImg=" + useOfflineDoubleImg + ", flowDataBean=" + flowDataBean);
                // Resets the message text on every bind; whether the view is visible was already
                // decided by updateOnLineStateClassic, and the branch below may show it.
                deviceViewHolder.tv4gDatePlanExpired.setText(R.string.no_traffic);
                if (flowDataBean != null) {
                    // isAllowPreview 0 hides the state icon, animation and battery hints and
                    // replaces any snapshot with an offline placeholder, so the device looks
                    // offline whatever its reported state.
                    if (flowDataBean.getIsAllowPreview() == 0) {
                        deviceViewHolder.lavDeviceStateListMode.setVisibility(View.GONE);
                        deviceViewHolder.ivDeviceStateListMode.setVisibility(View.GONE);
                        deviceViewHolder.tvBatteryRunsOutPowerOff.setVisibility(View.GONE);
                        deviceViewHolder.tvChargingTimeCanLookLive.setVisibility(View.GONE);
                        deviceViewHolder.tvBaseSunshineEnvironment.setVisibility(View.GONE);

                        //设备欠费或者过期，在设备列表中，统一显示为离线
                        if (useOfflineDoubleImg) {
                            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline_double);
                        } else {
                            // 横屏离线图片
                            deviceViewHolder.ivDeviceThumbListMode.setImageResource(R.drawable.devicelist_img_offline);
                        }
                        // States 100, -1 and 0 keep the state text visible and use the first
                        // expired message; any other state, including the online 101 and 102,
                        // hides the state text and uses the second message.
                        if (onlineState == 100 || onlineState == -1 || onlineState == 0) {
                            deviceViewHolder.tvDeviceStateListMode.setVisibility(View.VISIBLE);
                            deviceViewHolder.tv4gDatePlanExpired.setText(R.string.str_4g_data_plan_expired);
                        } else {
                            deviceViewHolder.tvDeviceStateListMode.setVisibility(View.GONE);
                            deviceViewHolder.tv4gDatePlanExpired.setText(R.string.str_4g_data_plan_expired_2);
                        }
                        deviceViewHolder.tv4gDatePlanExpired.setVisibility(View.VISIBLE);
                        deviceViewHolder.btn4gAddOn.setVisibility(View.VISIBLE);
                    }
                }
            }
            // All update badges start hidden; only the save-type branches below turn them on, so a
            // recycled holder cannot keep a badge from another device.
            deviceViewHolder.tvIotOtaUpdate.setVisibility(View.GONE);
            deviceViewHolder.tvMandatoryUpdate.setVisibility(View.GONE);
            deviceViewHolder.clShareMandatoryUpdate.setVisibility(View.GONE);
            deviceViewHolder.clIotOtaMandatoryUpdate.setVisibility(View.GONE);
            // Three cases follow: shared devices, new-platform devices in LAN mode or added or
            // found over LAN, and everything else, which the code treats as the user's own
            // devices.
            if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                //根据权限隐藏设置
                if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    IoTDevPermission iotDevPermission = new IoTDevPermission(deviceInfo.getPermission());
                    if (iotDevPermission.isHasSetting()) {
                        deviceViewHolder.ivRedDotListMode.setVisibility(deviceInfo.isCanUpdateDevice() ? View.VISIBLE : View.GONE);
                        deviceViewHolder.ivMoreListMode.setImageResource(R.drawable.devicelist_btn_morefunction);
                        // A mandatory update takes precedence over an optional one, so at most one
                        // of the two badges is shown.
                        if (deviceInfo.isMandatoryUpdate()) {
                            deviceViewHolder.clIotOtaMandatoryUpdate.setVisibility(View.VISIBLE);
                            deviceViewHolder.tvMandatoryUpdate.setVisibility(View.VISIBLE);
                        } else if (deviceInfo.isCanUpdateDevice()) {
                            deviceViewHolder.tvIotOtaUpdate.setVisibility(View.VISIBLE);
                        }
                    } else {
                        deviceViewHolder.ivRedDotListMode.setVisibility(View.GONE);
                        deviceViewHolder.ivMoreListMode.setImageResource(R.drawable.devicelist_btn_smalldelete);
                        // Without settings rights a mandatory update shows the share-specific
                        // notice; tapping it sends no OTA callback because onClick repeats the
                        // permission check.
                        if (deviceInfo.isMandatoryUpdate()) {
                            deviceViewHolder.clIotOtaMandatoryUpdate.setVisibility(View.VISIBLE);
                            deviceViewHolder.clShareMandatoryUpdate.setVisibility(View.VISIBLE);
                        }
                    }

                    // Without alarm-information rights the alarm title is hidden and a filler view
                    // takes its place.
                    if (iotDevPermission.isHasAlarmInformation()) {
                        deviceViewHolder.clAlarmMsgTitleListMode.setVisibility(View.VISIBLE);
                        deviceViewHolder.viewShareAlarmFill.setVisibility(View.GONE);
                    } else {
                        deviceViewHolder.clAlarmMsgTitleListMode.setVisibility(View.GONE);
                        deviceViewHolder.viewShareAlarmFill.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Shared devices on older platforms always get the delete button, no red dot
                    // and the alarm title.
                    deviceViewHolder.ivRedDotListMode.setVisibility(View.GONE);
                    deviceViewHolder.ivMoreListMode.setImageResource(R.drawable.devicelist_btn_smalldelete);
                    deviceViewHolder.clAlarmMsgTitleListMode.setVisibility(View.VISIBLE);
                    deviceViewHolder.viewShareAlarmFill.setVisibility(View.GONE);
                }
                // Shared devices never show cloud-storage entries, overriding what the earlier
                // cloud branch chose.
                deviceViewHolder.ivCloudListMode.setVisibility(View.GONE);
                deviceViewHolder.clCloudDiscount.setVisibility(View.GONE);
                //非列表模式显示、来自用户名
                deviceViewHolder.tvFromUsername.setVisibility(View.VISIBLE);
                // The sharing user's name is shown only for shared devices; the other two branches
                // hide it.
                deviceViewHolder.tvFromUsername.setText(deviceInfo.getFromUsername());
                deviceViewHolder.clIoTDevLanMode.setVisibility(View.GONE);
                deviceViewHolder.tvAlarmMsgAiAnalysis.setVisibility(View.GONE);
            } else if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && (deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                //保存/登录方式局域网模式
                //隐藏mqtt状态
                deviceViewHolder.ivRedDotListMode.setVisibility(View.GONE);
                deviceViewHolder.ivCloudListMode.setVisibility(View.GONE);
                deviceViewHolder.clCloudDiscount.setVisibility(View.GONE);
                deviceViewHolder.ivMoreListMode.setImageResource(R.drawable.devicelist_btn_morefunction);
                //非列表模式显示、来自用户名
                deviceViewHolder.tvFromUsername.setVisibility(View.GONE);
                deviceViewHolder.clAlarmMsgTitleListMode.setVisibility(View.GONE);
                deviceViewHolder.clIoTDevLanMode.setVisibility(View.VISIBLE);
                // The MQTT debug panel is hidden here even if the beta block above had shown it.
                deviceViewHolder.llMqttInfo.setVisibility(View.GONE);
                deviceViewHolder.viewShareAlarmFill.setVisibility(View.GONE);
                deviceViewHolder.tvAlarmMsgAiAnalysis.setVisibility(View.GONE);
            } else {
                // Own devices show the alarm title and the AI analysis label; update badges appear
                // only for new-platform devices.
                deviceViewHolder.clAlarmMsgTitleListMode.setVisibility(View.VISIBLE);
                deviceViewHolder.clIoTDevLanMode.setVisibility(View.GONE);
                deviceViewHolder.viewShareAlarmFill.setVisibility(View.GONE);
                deviceViewHolder.ivRedDotListMode.setVisibility(deviceInfo.isCanUpdateDevice() ? View.VISIBLE : View.GONE);
                deviceViewHolder.tvAlarmMsgAiAnalysis.setVisibility(View.VISIBLE);
                if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (deviceInfo.isMandatoryUpdate()) {
                        deviceViewHolder.clIotOtaMandatoryUpdate.setVisibility(View.VISIBLE);
                        deviceViewHolder.tvMandatoryUpdate.setVisibility(View.VISIBLE);
                    } else if (deviceInfo.isCanUpdateDevice()) {
                        deviceViewHolder.tvIotOtaUpdate.setVisibility(View.VISIBLE);
                    }

                }
                deviceViewHolder.ivMoreListMode.setImageResource(R.drawable.devicelist_btn_morefunction);
                deviceViewHolder.tvFromUsername.setVisibility(View.GONE);
            }

            LogUtil.i("xdt_test_2021113", "isHaveAlarmMessage4 = " + deviceInfo.getnDevID() + "," + deviceInfo.isHaveAlarmMessage());
            // The alarm red dot follows the device's new-alarm flag, which a tap on the alarm
            // title clears.
            deviceViewHolder.ivRedDotAlarmMessage.setVisibility(deviceInfo.isHaveAlarmMessage() ? View.VISIBLE : View.GONE);

            // Arm/disarm toggle is refreshed last, after the permission-dependent views are set.
            updateAlarmState(deviceViewHolder, deviceInfo);
            // Cloud replay entry appears only when the device reports exactly 1.
            deviceViewHolder.clCloudReplayEntrance.setVisibility(deviceInfo.getCloudReplayEntrance() == 1 ? View.VISIBLE : View.GONE);
            //im
            if (ImManager.getInstance(mContext).getImSwitch(6, String.valueOf(deviceInfo.getnDevID()))) {
                // ImManager is asked with category 6 and the device ID as text; the entry is shown
                // when its switch is on, and the dot only when the unread count is above zero.
                int unread = ImManager.getInstance(mContext).getUnread(6, String.valueOf(deviceInfo.getnDevID()));
                deviceViewHolder.clIm.setVisibility(View.VISIBLE);
                deviceViewHolder.ivImDot.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            } else {
                deviceViewHolder.clIm.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so the footer disappears too; otherwise the count is the
        // device count plus 0 or 1 footer.
        return mDatas == null ? 0 : (mDatas.size() + mFootCount);
    }

    /**
     * Can also be called on its own to refresh one row's state widgets; a null holder does
     * nothing. States outside 101, 102, 100, -1 and 0, on devices not in a low-power status, leave
     * the widgets as the last bind left them.
     */
    public void updateOnLineStateClassic(DeviceViewHolder holder, DeviceInfoWithAlarmMessage deviceInfo) {
        if (holder != null) {
            int onlineState = deviceInfo.getnOnLineStat();
            boolean isLowPower = (GlobalDefines.is4GLowPowerDevice(deviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(deviceInfo.getDeviceModel())) ? true : false;
            LogUtil.d(TAG, "updateOnLineStateClassic: did=" + deviceInfo.getnDevID() + ", " + onlineState + ", " + deviceInfo.getDeviceModel() + ", " + isLowPower + ", " + deviceInfo.getListLowPowerDeviceState());
            // The expired message and add-on button start hidden; only the offline 4G case below
            // can show them again.
            holder.tv4gDatePlanExpired.setVisibility(View.GONE);
            holder.btn4gAddOn.setVisibility(View.GONE);
            // Low-power power-off and charging states win over the online state and show only the
            // network label with a power or charging icon.
            if (isLowPower && deviceInfo.getListLowPowerDeviceState() == 501) {
                holder.lavDeviceStateListMode.setVisibility(View.GONE);
                holder.ivDeviceStateListMode.setVisibility(View.GONE);
                holder.tvDeviceStateListMode.setVisibility(View.GONE);
                holder.tvNetWorkState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.devicelist_icon_off, 0, 0, 0);
                holder.tvNetWorkState.setText(R.string.power_off);
                holder.tvNetWorkState.setVisibility(View.VISIBLE);
            } else if (isLowPower && deviceInfo.getListLowPowerDeviceState() == 502) {
                holder.lavDeviceStateListMode.setVisibility(View.GONE);
                holder.ivDeviceStateListMode.setVisibility(View.GONE);
                holder.tvDeviceStateListMode.setVisibility(View.GONE);
                holder.tvNetWorkState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.devicelist_icon_charge, 0, 0, 0);
                holder.tvNetWorkState.setText(R.string.charging);
                holder.tvNetWorkState.setVisibility(View.VISIBLE);
            } else {
                // 101 shows the play icon with the LAN label and 102 the play icon with the WAN
                // label; the state text is set but kept hidden in both.
                if (onlineState == 101) {
                    holder.lavDeviceStateListMode.setVisibility(View.GONE);
                    holder.ivDeviceStateListMode.setVisibility(View.VISIBLE);
                    holder.ivDeviceStateListMode.setImageResource(R.drawable.devicelist_icon_play_42);
                    holder.tvDeviceStateListMode.setVisibility(View.GONE);
                    holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_lan);
                    holder.tvNetWorkState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.devicelist_icon_lan, 0, 0, 0);
                    holder.tvNetWorkState.setText(R.string.network_state_lan);
                    holder.tvNetWorkState.setVisibility(View.VISIBLE);
                } else if (onlineState == 102) {
                    holder.lavDeviceStateListMode.setVisibility(View.GONE);
                    holder.ivDeviceStateListMode.setVisibility(View.VISIBLE);
                    holder.ivDeviceStateListMode.setImageResource(R.drawable.devicelist_icon_play_42);
                    holder.tvDeviceStateListMode.setVisibility(View.GONE);
                    holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_wan);
                    holder.tvNetWorkState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.devicelist_icon_net, 0, 0, 0);
                    holder.tvNetWorkState.setText(R.string.network_state_wan);
                    holder.tvNetWorkState.setVisibility(View.VISIBLE);
                } else if (onlineState == 100) {
                    // Offline shows only the offline text; a 4G device may additionally get the
                    // data-plan message and add-on button.
                    holder.lavDeviceStateListMode.setVisibility(View.GONE);
                    holder.ivDeviceStateListMode.setVisibility(View.GONE);
                    holder.tvDeviceStateListMode.setVisibility(View.VISIBLE);
                    holder.tvDeviceStateListMode.setText(R.string.str_device_offline);
                    if (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                        Device4GCardInfo.DataBean device4GData = Device4GCacheManager.getInstance().getDevice4GData(deviceInfo.getnDevID());
                        Device4GCardInfo.DataBean.FlowInfo flow = device4GData != null ? device4GData.getFlow() : null;
                        // The add-on appears when card data exists, the card is not locked, the
                        // provider is not "unsupport" and either the expiry time or the remaining
                        // flow is zero or less. Example: remaining flow 0 with a positive expiry
                        // time still shows the button.
                        if (flow != null && !device4GData.isLockCard() && !device4GData.getProvider().equals("unsupport") && (flow.getExpireTime() <= 0 || flow.getRemainingFlow() <= 0)) {
                            holder.tv4gDatePlanExpired.setVisibility(View.VISIBLE);
                            holder.btn4gAddOn.setVisibility(View.VISIBLE);
                            LogUtil.d(TAG, "deviceID: " + deviceInfo.getnDevID() + " show 4G Add On Button.");
                        }
                    }
                    holder.tvNetWorkState.setVisibility(View.GONE);
                } else if (onlineState == -1) {
                    //准备链接(正在连接)
                    holder.lavDeviceStateListMode.setVisibility(View.VISIBLE);
                    holder.ivDeviceStateListMode.setVisibility(View.GONE);
                    holder.tvDeviceStateListMode.setVisibility(View.VISIBLE);
                    if (mContext != null) {
                        holder.tvDeviceStateListMode.setText(mContext.getString(R.string.str_device_list_device_state_ready) + "...");
                    } else {
                        holder.tvDeviceStateListMode.setText(R.string.str_device_list_device_state_ready);
                    }
                    holder.tvNetWorkState.setVisibility(View.GONE);
                } else if (onlineState == 0) {
                    //进入设备探测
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
        }
    }

    /**
     * Picks icon, label and enabled state from the device's isAlarmOn value, dimming the control
     * when the user lacks settings rights on a shared device.
     */
    public void updateAlarmState(DeviceViewHolder holder, DeviceInfoWithAlarmMessage deviceInfo) {
        LogUtil.i(TAG, "run: updateAlarmState -> deviceID: " + deviceInfo.getnDevID() + ", isAlarmOn = " + deviceInfo.getIsAlarmOn());
        // 获取布防开关状态
        final int nAlarmState = deviceInfo.getIsAlarmOn();
        int iSaveType = deviceInfo.getnSaveType();
        if (holder != null && mContext != null) {
            LogUtil.i("xdt_test_20210906", "updateAlarmState.isAlarmOn = " + nAlarmState + "," + holder.getDataPosition());
            Drawable drawable;
            // True for non-shared devices; shared devices take it from the permission value, and
            // older-platform shares are treated as having no settings rights.
            boolean hasSetting = true;
            if (iSaveType == Defines.SERVER_SAVE_TYPE_SHARE) {
                if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    IoTDevPermission iotDevPermission = new IoTDevPermission(deviceInfo.getPermission());
                    hasSetting = iotDevPermission.isHasSetting();
                } else {
                    hasSetting = false;
                }
            }
            // Defaults used for any state not listed below: the protection label with the
            // devicelist_btn_bf_dis icon.
            int alarmTxtId = R.string.str_protection;
            holder.tvAlarmMode.setEnabled(true);
            int alarmImgId = R.drawable.devicelist_btn_bf_dis;
            // 2 and 20 use the devicelist_btn_bf icon with the protection label; 1, 10 and 0 use
            // devicelist_btn_cf with the removal label; without settings rights the text is
            // disabled and the matching _dis icon is used.
            if (nAlarmState == 2 || nAlarmState == 20) {
                alarmImgId = R.drawable.devicelist_btn_bf;
                if (!hasSetting) {
                    holder.tvAlarmMode.setEnabled(false);
                    alarmImgId = R.drawable.devicelist_btn_bf_dis;
                }
            } else if (nAlarmState == 1 || nAlarmState == 10 || nAlarmState == 0) {
                alarmImgId = R.drawable.devicelist_btn_cf;
                alarmTxtId = R.string.str_removal;
                if (!hasSetting) {
                    holder.tvAlarmMode.setEnabled(false);
                    alarmImgId = R.drawable.devicelist_btn_cf_dis;
                }
            }

            // The toggle is hidden for the model "HsRKHTDW", and for panoramic-bulb devices on
            // older platforms when sIsOversea is false; every other device shows it.
            if (alarmImgId != -1 && (GlobalConfiguration.sIsOversea || deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW || !deviceInfo.isPanoBulb())
                    && !"HsRKHTDW".equals(deviceInfo.getModel())) {
                drawable = mContext.getResources().getDrawable(alarmImgId);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds nothing would be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvAlarmMode.setCompoundDrawables(drawable, null, null, null);
                holder.tvAlarmMode.setVisibility(View.VISIBLE);
                holder.tvAlarmMode.setText(alarmTxtId);
            } else {
                holder.tvAlarmMode.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Returns the live list, not a copy; changes made through it affect the adapter directly.
     */
    public List<DeviceInfoWithAlarmMessage> getmDatas() {
        return mDatas;
    }

    /**
     * Replaces the backing list without any notify call; callers must trigger a RecyclerView
     * refresh afterwards.
     */
    public void setmDatas(List<DeviceInfoWithAlarmMessage> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * 从设备请求报警缩略图
     *
     * @param message
     * @param deviceInfo
     */
    private void setDefaultThumb(CustomRoundAngleImageView ivAlarmMsg, TextView tv, final ObjectAlarmMessage message, final DeviceInfo deviceInfo) {
        // Shows the alarm time right away and, when the message carries no image, fetches one on a
        // new background thread and applies it on the UI thread through the image view.
        final int alarmType = message.getnAlarmType();
        LogUtil.i(TAG, "run: setDefaultThumb -> alarmType = " + alarmType);
        final Bitmap currentBitmap = message.getImage();
        if (currentBitmap == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final AlarmImageResult finalResult;
                    // Format 1 goes through the short-video helper, whose result is not kept, so
                    // these messages always end with the default image.
                    if (message.getaFormat() == 1) {
                        PushMessageUtils.getAlarmImageForShortVideo(message, GlobalDefines.sAccessToken, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), true);
                        finalResult = null;
                    } else {
                        // New-platform devices use the V2 image request with the access token;
                        // others use the device's stored username and password.
                        if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            finalResult = PushMessageUtils.getAlarmImageV2(deviceInfo, message, GlobalDefines.sAccessToken, true);
                        } else {
                            finalResult = PushMessageUtils.getAlarmImage(deviceInfo, message, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(), true);
                        }
                    }

                    // View changes must happen on the main thread, so the result is posted through
                    // the image view.
                    ivAlarmMsg.post(new Runnable() {
                        @Override
                        public void run() {
                            // The fetched image is used only when the result code is 256 and the
                            // alarm type is not 7; every other outcome, including a null result,
                            // shows the default image.
                            if (finalResult != null && finalResult.getnResult() == 256 && alarmType != 7) {
                                ivAlarmMsg.setImageDrawable(new BitmapDrawable(mContext.getResources(), finalResult.getaImage()));
                            } else {
                                ivAlarmMsg.setImageResource(R.drawable.alarmnews_icon_defaultimg);
                            }
                        }
                    });
                }
            }).start();
        } else if (alarmType != 7) {
            // With an image already on the message it is shown directly, except for alarm type 7,
            // where the view keeps what it had.
            ivAlarmMsg.setImageDrawable(new BitmapDrawable(mContext.getResources(), currentBitmap));
        }
        // The time text is set at once, before any background fetch finishes.
        tv.setText(message.getStrAlarmTime());
    }

    /**
     * Null input gives false; the model "HsRKHTDW" gives true; otherwise it depends on the device
     * ability reporting animal PIR support, and a missing ability gives false.
     */
    private boolean isHuntDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return false;
        }
        if ("HsRKHTDW".equals(deviceInfo.getModel())) {
            return true;
        }
        return deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().isSupportAnimalPIR();
    }

    //视图控制
    public static class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvMqttStatus;
        // 红点
        ImageView ivRedDotListMode;
        // 红点
        ImageView ivRedDot;
        // 设备名称
        TextView tvDeviceNameListMode;
        // 列表模式容器
        ConstraintLayout clListMode;
        // 设备在线状态
        TextView tvDeviceStateListMode;
        /**
         * Play icon shown for the online states 101 and 102.
         */
        ImageView ivDeviceStateListMode;
        // 4G流量过期提示
        TextView tv4gDatePlanExpired;
        // 4G充值提示
        Button btn4gAddOn;
        //等待动画
        LottieAnimationView lavDeviceStateListMode;
        //列表模式显示、设备ID
        TextView tvDeviceIdListMode;
        //列表模式模式显示、设备图片
        ImageView ivDeviceThumbListMode;
        //列表模式显示、报警开关
        TextView tvAlarmMode;
        /**
         * Plain cloud icon and discount banner; the bind shows at most one of them, and both open
         * the cloud-service callback.
         */
        ImageView ivCloudListMode;
        ConstraintLayout clCloudDiscount;
        ImageView ivCloudDiscount;
        TextView tvCloudDiscout;
        ImageView ivMoreListMode;
        //列表模式显示、来自用户名
        TextView tvFromUsername;
        /**
         * Painted with a horizontal gradient shader set up in the constructor.
         */
        TextView tvAlarmMsgAiAnalysis;
        ImageView ivRedDotAlarmMessage;
        // 4G充值的提示
        TextView tv4GRecharge;
        ImageView iv4GRecharge;
        /**
         * Network or power status label whose leading icon is swapped with the text in
         * updateOnLineStateClassic.
         */
        TextView tvNetWorkState;
        //报警详情title
        TextView tvAlarmMsgTitle;
        //报警详情图标
        ImageView ivAlarmMsgIcon;
        TextView tvBatteryRunsOutPowerOff;
        TextView tvChargingTimeCanLookLive;
        TextView tvBaseSunshineEnvironment;
        //容器
        ConstraintLayout clAlarmMsgTitleListMode;
        /**
         * LAN-mode container and the arrow that triggers the LAN-mode switch callback.
         */
        ConstraintLayout clIoTDevLanMode;
        ImageView ivIoTDevSwitchMode;
        /**
         * Filler shown in place of the alarm title when a shared user lacks alarm rights.
         */
        View viewShareAlarmFill;
        TextView tvIotOtaUpdate;
        ConstraintLayout clIotOtaMandatoryUpdate;
        TextView tvMandatoryUpdate;
        ConstraintLayout clShareMandatoryUpdate;
        //云回看
        ConstraintLayout clCloudReplayEntrance;
        /**
         * MQTT debug panel, shown only in beta mode with MQTT status enabled.
         */
        LinearLayout llMqttInfo = null;
        TextView tvMqttOl = null;
        TextView tvMQttOff = null;
        TextView tvMqttReason = null;
        /**
         * IM entry and its unread dot.
         */
        ConstraintLayout clIm;
        ImageView ivImDot;
        /**
         * Weak reference, so the holder does not keep the adapter alive; onClick stops if it has
         * been collected.
         */
        private WeakReference<DeviceListRecyclerAdapter> mWeakReference;

        /**
         * Finds every child view once and registers this holder as the click handler for 14 of
         * them; onClick then tells them apart by view ID.
         */
        public DeviceViewHolder(View itemView, DeviceListRecyclerAdapter adapter) {
            super(itemView);
            mWeakReference = new WeakReference<>(adapter);
            ivRedDotListMode = itemView.findViewById(R.id.iv_red_dot_list_mode);
            ivRedDot = itemView.findViewById(R.id.iv_red_dot);
            tvDeviceNameListMode = itemView.findViewById(R.id.tv_device_name_list_mode);
            clListMode = itemView.findViewById(R.id.cl_list_mode);
            tvDeviceStateListMode = itemView.findViewById(R.id.tv_device_state_list_mode);
            ivDeviceStateListMode = itemView.findViewById(R.id.iv_device_state_list_mode);
            tv4gDatePlanExpired = itemView.findViewById(R.id.tv_4g_data_plan_expired);
            btn4gAddOn = itemView.findViewById(R.id.btn_4g_add_on);
            lavDeviceStateListMode = itemView.findViewById(R.id.lav_device_state_list_mode);
            tvDeviceIdListMode = itemView.findViewById(R.id.tv_device_id_list_mode);
            ivDeviceThumbListMode = itemView.findViewById(R.id.iv_device_list_device_thumb_list_mode);
            tvAlarmMode = itemView.findViewById(R.id.tv_alarm_mode);
            ivCloudListMode = itemView.findViewById(R.id.iv_cloud_list_mode);
            clCloudDiscount = itemView.findViewById(R.id.cl_cloud_discount);
            ivCloudDiscount = itemView.findViewById(R.id.iv_cloud_discount);
            tvCloudDiscout = itemView.findViewById(R.id.tv_cloud_discout);
            ivMoreListMode = itemView.findViewById(R.id.iv_more_list_mode);
            tvFromUsername = itemView.findViewById(R.id.tv_from_username);
            tvAlarmMsgAiAnalysis = itemView.findViewById(R.id.tv_alarm_msg_ai_analysis);
            ivRedDotAlarmMessage = itemView.findViewById(R.id.iv_red_dot_alarm_message);
            tv4GRecharge = itemView.findViewById(R.id.tv_4g_recharge);
            iv4GRecharge = itemView.findViewById(R.id.iv_4g_recharge);
            tvNetWorkState = itemView.findViewById(R.id.tv_network_state);
            tvAlarmMsgTitle = itemView.findViewById(R.id.tv_alarm_msg_title_list_mode);
            ivAlarmMsgIcon = itemView.findViewById(R.id.iv_alarm_msg_icon);
            tvBatteryRunsOutPowerOff = itemView.findViewById(R.id.tv_battery_runs_out_power_off);
            tvChargingTimeCanLookLive = itemView.findViewById(R.id.tv_charging_time_can_look_live);
            tvBaseSunshineEnvironment = itemView.findViewById(R.id.tv_base_sunshine_environment);
            clAlarmMsgTitleListMode = itemView.findViewById(R.id.cl_alarm_msg_title_list_mode);
            clIoTDevLanMode = itemView.findViewById(R.id.cl_iot_dev_lan_mode);
            ivIoTDevSwitchMode = itemView.findViewById(R.id.iv_iot_dev_lan_mode_arrow);
            viewShareAlarmFill = itemView.findViewById(R.id.view_share_alarm_fill);
            tvIotOtaUpdate = itemView.findViewById(R.id.tv_iot_ota_update);
            clIotOtaMandatoryUpdate = itemView.findViewById(R.id.cl_iot_ota_mandatory_update);
            tvMandatoryUpdate = itemView.findViewById(R.id.tv_mandatory_update);
            clShareMandatoryUpdate = itemView.findViewById(R.id.cl_share_mandatory_update);
            clCloudReplayEntrance = itemView.findViewById(R.id.cl_cloud_replay_entrance);
            llMqttInfo = itemView.findViewById(R.id.ll_mqtt_info);
            tvMqttOl = itemView.findViewById(R.id.tv_mqtt_ol);
            tvMQttOff = itemView.findViewById(R.id.tv_mqtt_off);
            tvMqttReason = itemView.findViewById(R.id.tv_mqtt_status);
            clIm = itemView.findViewById(R.id.cl_im);
            ivImDot = itemView.findViewById(R.id.iv_im_dot);
            ivMoreListMode.setOnClickListener(this);
            tvAlarmMode.setOnClickListener(this);
            ivDeviceThumbListMode.setOnClickListener(this);
            ivCloudListMode.setOnClickListener(this);
            clCloudDiscount.setOnClickListener(this);
            tv4GRecharge.setOnClickListener(this);
            iv4GRecharge.setOnClickListener(this);
            btn4gAddOn.setOnClickListener(this);
            clAlarmMsgTitleListMode.setOnClickListener(this);
            ivIoTDevSwitchMode.setOnClickListener(this);
            tvIotOtaUpdate.setOnClickListener(this);
            clIotOtaMandatoryUpdate.setOnClickListener(this);
            clCloudReplayEntrance.setOnClickListener(this);
            clIm.setOnClickListener(this);
            // Gradient width is estimated as text size times character count. Example: 14 px text
            // of 6 characters gives an 84 px gradient; CLAMP repeats the end colors past that
            // width. It is computed once from the layout's initial text.
            float textWidth = tvAlarmMsgAiAnalysis.getPaint().getTextSize() * tvAlarmMsgAiAnalysis.getText().length();
            Shader shader = new LinearGradient(0f, 0f, textWidth, 0f, itemView.getResources().getColor(R.color.color_FF49ADFF_FF49F3FF), itemView.getResources().getColor(R.color.color_FF6658FF_FF6658FF), Shader.TileMode.CLAMP);
            tvAlarmMsgAiAnalysis.getPaint().setShader(shader);
        }

        /**
         * The adapter position at tap time; RecyclerView returns NO_POSITION (-1) while the holder
         * is removed or layout is pending.
         */
        private int getDataPosition() {
            return getAdapterPosition();
        }

        @Override
        public void onClick(View v) {
            DeviceListRecyclerAdapter adapter = mWeakReference.get();
            // Taps are dropped when the adapter is gone, the position is -1 or the position is
            // past the data.
            if (adapter == null || getDataPosition() < 0 || getDataPosition() >= adapter.mDatas.size()) {
                return;
            }

            // CanClickUtil decides with a 1000 ms window; a rejected tap is dropped entirely.
            if (!CanClickUtil.isCanClick(1000)) {
                return;
            }

            int id = v.getId();
            if (id == R.id.iv_cloud_list_mode || id == R.id.cl_cloud_discount) {
                if (adapter.mListener != null) {
                    adapter.mListener.onDeviceCloudServiceClick(adapter.mDatas.get(getDataPosition()));
                }
            } else if (id == R.id.cl_alarm_msg_title_list_mode) {
                // Position is captured once so the listener call, the flag change and the row
                // refresh all use the same index.
                final int position = getDataPosition();
                if (adapter.mListener != null) {
                    adapter.mListener.onAlarmMsgClick(adapter.mDatas.get(position), position);
                }
                final DeviceInfoWithAlarmMessage alarmDevice = adapter.mDatas.get(position);
                // The in-memory flag is cleared first, then persisted on the application's
                // single-thread executor; the row refresh is posted back to the view only after
                // that write, so the rebind hides the red dot.
                alarmDevice.setHaveAlarmMessage(false);
                V380ProApplication.singleThreadExecutor.execute(() -> {
                    DeviceManager.getInstance().updateNewAlarmMsg(alarmDevice.getnDevID(), false);
                    v.post(() -> adapter.notifyItemChanged(position));
                });
            } else if (id == R.id.tv_alarm_mode) {
                if (adapter.mListener != null) {
                    // The arm/disarm callback gets only the position; the listener reads the
                    // device itself.
                    adapter.mListener.onDeviceProguardClick(getDataPosition());
                }
            } else if (id == R.id.iv_device_list_device_thumb_list_mode) {
                if (adapter.mListener != null) {
                    // The third argument 1 is the fromType, the same value as PLAY_LOGIN.
                    adapter.mListener.onDevicePlayClick(adapter.mDatas.get(getDataPosition()), getDataPosition(), 1);
                }
            } else if (id == R.id.iv_more_list_mode) {
                if (adapter.mListener != null) {
                    // Repeats the bind rules: the button that was drawn as "more" opens more
                    // options, and the one drawn as delete asks for deletion.
                    DeviceInfoWithAlarmMessage deviceInfo = adapter.mDatas.get(getDataPosition());
                    if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            IoTDevPermission iotDevPermission = new IoTDevPermission(deviceInfo.getPermission());
                            if (iotDevPermission.isHasSetting()) {
                                adapter.mListener.onMoreClick(deviceInfo, getDataPosition());
                            } else {
                                adapter.mListener.onDeviceDeleteClick(getDataPosition());
                            }
                        } else {
                            adapter.mListener.onDeviceDeleteClick(getDataPosition());
                        }
                    } else {
                        adapter.mListener.onMoreClick(deviceInfo, getDataPosition());
                    }
                }
            } else if (id == R.id.tv_4g_recharge || id == R.id.iv_4g_recharge) {
                if (adapter.mListener != null) {
                    adapter.mListener.on4GRechargeClick(adapter.mDatas.get(getDataPosition()));
                }
            } else if (id == R.id.btn_4g_add_on) {
                if (adapter.mListener != null) {
                    adapter.mListener.on4GAddOnClick(adapter.mDatas.get(getDataPosition()));
                }
            } else if (id == R.id.iv_iot_dev_lan_mode_arrow) {
                final int ivPosition = getDataPosition();
                if (adapter.mListener != null) {
                    adapter.mListener.onIoTDevLanModeSwitchClick(ivPosition, adapter.mDatas.get(ivPosition));
                }
            } else if (id == R.id.tv_iot_ota_update || id == R.id.cl_iot_ota_mandatory_update) {
                DeviceInfoWithAlarmMessage deviceInfo = adapter.mDatas.get(getDataPosition());
                // OTA is offered for any non-shared device, and for shared devices only with
                // settings rights.
                if (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE || new IoTDevPermission(deviceInfo.getPermission()).isHasSetting()) {
                    if (adapter.mListener != null) {
                        adapter.mListener.onIotOtaClick(deviceInfo, getDataPosition());
                    }
                }
            } else if (id == R.id.cl_cloud_replay_entrance) {
                if (adapter.mListener != null) {
                    adapter.mListener.onCloudReplayClick(adapter.mDatas.get(getDataPosition()));
                }
            } else if (id == R.id.cl_im) {
                if (adapter.mListener != null) {
                    adapter.mListener.onImClick(adapter.mDatas.get(getDataPosition()));
                }
            }
        }
    }

    /**
     * Holder for repeater-station rows: tapping the content area opens the item with
     * SETTING_LOGIN, and the recharge views go to the 4G recharge callback.
     */
    public static class RepeaterStationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private WeakReference<DeviceListRecyclerAdapter> mWeakReference;
        TextView tvDeviceListRepeaterStationName;
        ConstraintLayout clRepeaterStationContentLayout;
        ImageView ivRedDot;
        TextView tv4GRecharge;
        ImageView iv4GRecharge;

        public RepeaterStationViewHolder(View itemView, DeviceListRecyclerAdapter deviceListRecyclerAdapter) {
            super(itemView);
            mWeakReference = new WeakReference<>(deviceListRecyclerAdapter);
            tvDeviceListRepeaterStationName = itemView.findViewById(R.id.tv_device_list_repeater_station_name);
            clRepeaterStationContentLayout = itemView.findViewById(R.id.cl_repeater_station_content_layout);
            clRepeaterStationContentLayout.setOnClickListener(this);
            ivRedDot = itemView.findViewById(R.id.iv_red_dot);
            tv4GRecharge = itemView.findViewById(R.id.tv_4g_recharge);
            iv4GRecharge = itemView.findViewById(R.id.iv_4g_recharge);

            tv4GRecharge.setOnClickListener(this);
            iv4GRecharge.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            DeviceListRecyclerAdapter adapter = mWeakReference.get();
            // Same guards as the device holder: a collected adapter or a position outside the list
            // drops the tap.
            if (adapter == null || getDataPosition() < 0 || getDataPosition() >= adapter.mDatas.size()) {
                return;
            }

            if (!CanClickUtil.isCanClick(1000)) {
                return;
            }

            int id = v.getId();
            if (id == R.id.cl_repeater_station_content_layout) {
                if (adapter.mListener != null) {
                    // Sends SETTING_LOGIN as fromType, unlike the device thumbnail, which sends 1.
                    adapter.mListener.onRepeaterStationItemClick(adapter.mDatas.get(getDataPosition()), getDataPosition(), SETTING_LOGIN);
                }
            } else if (id == R.id.tv_4g_recharge || id == R.id.iv_4g_recharge) {
                if (adapter.mListener != null) {
                    adapter.mListener.on4GRechargeClick(adapter.mDatas.get(getDataPosition()));
                }
            }
        }

        private int getDataPosition() {
            return getAdapterPosition();
        }
    }

    /**
     * Footer holder; it only looks up the ad container views that onBindViewHolder shows or hides
     * and passes to the listener.
     */
    private static class FootViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout clNativeAdContainerLayout;
        FrameLayout flBeiZiNativeAdContainer;
        LinearLayout llFreeAdTag;

        public FootViewHolder(View itemView) {
            super(itemView);
            clNativeAdContainerLayout = itemView.findViewById(R.id.cl_native_ad_container_layout);
            flBeiZiNativeAdContainer = itemView.findViewById(R.id.fl_native_ad_container);
            llFreeAdTag = itemView.findViewById(R.id.ll_free_ad_tag);
        }
    }

    /**
     * Callbacks for all row actions; position arguments are adapter positions, which equal indexes
     * in mDatas because the footer comes after the devices.
     */
    public interface DeviceOnClickListener {
        /**
         * fromType is 1 when the device thumbnail is tapped.
         */
        void onDevicePlayClick(DeviceInfo info, int position, int fromType);

        void onDeviceSettingClick(DeviceInfo info, int position, int fromType);

        void onDeviceShareClick(DeviceInfo info);

        /**
         * Sent for shared devices whose more button is drawn as delete.
         */
        void onDeviceDeleteClick(int position);

        void onDeviceProguardClick(int position);

        void onExireClick();

        void on4GRechargeClick(DeviceInfo info);

        /**
         * Receives the footer's free-ad tag and ad frame to fill; the bind passes null as the
         * native view.
         */
        void nativeAdLayoutVisible(LinearLayout llFreeAdTag, FrameLayout flNativeAdContainer, View nativeAdView);

        void on4GAddOnClick(DeviceInfo info);

        void onADClick(int index);

        void onMoreClick(DeviceInfo info, int position);

        void onAlarmMsgClick(DeviceInfo info, int position);

        void onIoTDevLanModeSwitchClick(int position, DeviceInfo deviceInfo);

        void onIotOtaClick(DeviceInfo deviceInfo, int position);

        void onDeviceCloudServiceClick(DeviceInfo deviceInfo);

        void onCloudReplayClick(DeviceInfo deviceInfo);

        void onImClick(DeviceInfo deviceInfo);

        void onFreeAdTagClick();

        /**
         * Receives the position captured at bind time, not the position at the moment of the
         * press.
         */
        void onDeviceLongClick(DeviceInfoWithAlarmMessage deviceInfo, int position);

        /**
         * fromType is SETTING_LOGIN from the repeater row.
         */
        void onRepeaterStationItemClick(DeviceInfo deviceInfo, int position, int fromType);
    }
}
