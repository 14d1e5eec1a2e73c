/*
 * Shows a bottom dialog that explains why connecting to a device failed, with a title, an icon, a
 * tip panel and up to two buttons. Each constructor ends in init(), which inflates
 * dialog_login_fail, looks up every view and blocks all keys and outside touches. Callers set the
 * device id, the power mode, the low-power flag and the config-net-way value, then call
 * setFailType. setFailType shows one of four panels and sets the title, icon and button labels.
 * The low-power flag and device id are read inside setFailType, so they must be set before it; the
 * power mode and config-net-way value are read only when a link is tapped.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DialogUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

/**
 * Handles its own button clicks. The blue button goes to an optional listener, and the gray button
 * closes the dialog.
 */
public class LoginFailDialog extends Dialog implements View.OnClickListener {

    /**
     * Fail-type codes passed to setFailType. Each code with a case there configures every panel,
     * title, icon and button for that failure.
     */
    public static final int CHARGING_DEVICE = 10;//充电设备
    public static final int POWER_OFF_DEVICE = 9;//待机电池耗尽
    public static final int LOGIN_FAIL_DOORBELL_OFFINE = 8;//门铃设备离线
    public static final int LOGIN_FAIL_DEVICE_OFFLINE = 1;//设备离线或连接失败。
    public static final int LOGIN_FAIL_4G_OFFLINE = 11;//4G离线类型
    public static final int CONNECT_TIME_OUT_TYPE_POWER_SUPPLY = 12;//连接超时（普通wifi同离线）
    public static final int CONNECT_TIME_OUT_TYPE_4G = 13;//连接超时（4G）
    public static final int LOGIN_FAIL_DEVICE_OFFLINE_LIST_ONLINE = 14;//设备离线或连接失败-列表显示在线
    public static final int LOGIN_FAIL_4G_OFFLINE_LIST_ONLINE = 15;//设备离线或连接失败（4G）-列表显示在线

    /**
     * UNKNOWN_DEVICE_LINK_FAIL has no case in setFailType, so passing it leaves every view as it
     * was before the call. LOGIN_FAIL_UNKNOWN_DEVICE_OFFLINE does have a case, and it shows the
     * unknown-device panel.
     */
    public static final int UNKNOWN_DEVICE_LINK_FAIL = 16;//未知设备连接失败。
    public static final int LOGIN_FAIL_UNKNOWN_DEVICE_OFFLINE = 17;//未知设备离线。

    /**
     * When this is null, tapping the blue button simply dismisses the dialog. Only the
     * constructors that take a listener set it.
     */
    private OnBtnClickListener mOnBtnClickListener = null;
    private TextView tvTitle;
    private TextView tvTitle2;
    /**
     * The primary button. setFailType shows it in every case and changes only its label.
     */
    private TextView tvBlueButton;
    /**
     * The secondary button. It is shown only for the 4G and timeout types and hidden for all the
     * others.
     */
    private TextView tvGrayButton;
    private ImageView ivTopIcon;
    /**
     * The four mutually exclusive content panels. Every case in setFailType makes exactly one of
     * them VISIBLE and the other three GONE.
     */
    private LinearLayout llDeviceOfflineOrLinkFail;
    private LinearLayout llUnknownDeviceOfflineOrLinkFail;
    private LinearLayout llDevicePowerOff;
    private LinearLayout llDeviceCharging;
    /**
     * The five tip lines inside the offline/link-fail panel. Tips 1–4 are rewritten per type; tip
     * 5 is hidden unless the 4G-offline type runs with APN config support.
     */
    private TextView tvDeviceOfflineOrLinkFailTips1;
    private TextView tvDeviceOfflineOrLinkFailTips2;
    private TextView tvDeviceOfflineOrLinkFailTips3;
    private TextView tvDeviceOfflineOrLinkFailTips4;
    private TextView tvDeviceOfflineOrLinkFailTips5;
    private TextView tvDevicePowerOffTips1;
    private TextView tvDeviceChargingTips1;


    /**
     * Kept for loading string resources and for starting activities from inside the clickable
     * spans.
     */
    private Context mContext;
    /**
     * Set only by the constructor that takes it; every other constructor leaves it false.
     */
    private boolean isShowCancel = false;

    /**
     * Overwritten by each setFailType call. No constructor calls setFailType, so this default does
     * not configure any views by itself.
     */
    private int mFailType  = LOGIN_FAIL_DEVICE_OFFLINE;

    /**
     * Uses the BottomDialogStyle theme. As in every constructor, init() runs last, so the view
     * fields are filled before any setter uses them.
     */
    public LoginFailDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        this.mContext = context;
        init();
    }

    /**
     * The only constructor that lets the caller choose the theme instead of BottomDialogStyle.
     */
    public LoginFailDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    /**
     * The blue-button listener is stored before init(), but init() never reads it; it is read only
     * in onClick.
     */
    public LoginFailDialog(Context mContext, OnBtnClickListener onBtnClickListener) {
        super(mContext, R.style.BottomDialogStyle);
        this.mContext = mContext;
        this.mOnBtnClickListener = onBtnClickListener;
        init();
    }

    /**
     * setCancelable and the cancel listener are applied before init(). The key listener installed
     * in init() still consumes the back key, so the dialog cannot be cancelled with it.
     */
    protected LoginFailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.BottomDialogStyle);
        this.setCancelable(cancelable);
        this.setOnCancelListener(cancelListener);
        this.mContext = context;
        init();
    }

    /**
     * Stores both the listener and the isShowCancel flag before building the views.
     */
    public LoginFailDialog(Context context, boolean isShowCancel, OnBtnClickListener onBtnClickListener) {
        super(context, R.style.BottomDialogStyle);
        this.mOnBtnClickListener = onBtnClickListener;
        this.isShowCancel = isShowCancel;
        this.mContext = context;
        init();
    }

    /**
     * A value of 0 means no device is known. The battery-management link is then never added, even
     * for a low-power device.
     */
    private int mDeviceId = 0;
    /**
     * Not read by setFailType. The clickable spans read it when tapped, so it can still be changed
     * after setFailType has run.
     */
    private int mPowerMode = 0;
    public void setDeviceId(int deviceId) {
        this.mDeviceId = deviceId;
    }
    public void setPowerMode(int powerMode) {
        this.mPowerMode = powerMode;
    }

    /**
     * Must be set before setFailType. The CHARGING_DEVICE, POWER_OFF_DEVICE and
     * LOGIN_FAIL_4G_OFFLINE cases check it together with mDeviceId to decide whether to add the
     * battery link.
     */
    private boolean mIsLowerPowerDevice = false;
    public void setIsLowerPowerDevice(boolean isLowerPowerDevice) {
        this.mIsLowerPowerDevice = isLowerPowerDevice;
    }

    /**
     * Each case sets only the views that its type needs. Text left in a hidden panel from an
     * earlier call stays there and can show again if a later type reveals that panel without
     * resetting it.
     */
    public void setFailType(int pFailType) {
        this.mFailType = pFailType;
        switch (pFailType) {
            // Shares its tip texts with the two Wi-Fi-style types below. The differences are the
            // "device offline" title here and a single confirm button.
            case LOGIN_FAIL_DEVICE_OFFLINE:
            {
                // 通用类型（wifi和4G症状一样）
                tvDeviceOfflineOrLinkFailTips1.setText(R.string.device_offline_or_link_fail_wifi_tip1);
                tvDeviceOfflineOrLinkFailTips2.setText(R.string.device_offline_or_link_fail_wifi_tip2);
                tvDeviceOfflineOrLinkFailTips3.setText(R.string.device_offline_or_link_fail_wifi_tip3);
                tvDeviceOfflineOrLinkFailTips4.setText(R.string.device_offline_or_link_fail_wifi_tip4);
                tvDeviceOfflineOrLinkFailTips5.setVisibility(View.GONE);

                llDeviceOfflineOrLinkFail.setVisibility(View.VISIBLE);
                llUnknownDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.device_offline));
                ivTopIcon.setImageResource(R.drawable.img_device_offline_nor_120);

                tvBlueButton.setVisibility(View.VISIBLE);
                tvBlueButton.setText(R.string.str_confirm);
                tvGrayButton.setVisibility(View.GONE);
                break;
            }
            // Hides the second title line and does not touch tips 1–5, because the unknown-device
            // panel has its own content and the regular tip panel is hidden.
            case LOGIN_FAIL_UNKNOWN_DEVICE_OFFLINE:
            {
                llDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llUnknownDeviceOfflineOrLinkFail.setVisibility(View.VISIBLE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle2.setVisibility(View.GONE);
                tvTitle.setText(getContext().getString(R.string.device_offline));
                ivTopIcon.setImageResource(R.drawable.img_device_offline_nor_120);

                tvBlueButton.setVisibility(View.VISIBLE);
                tvBlueButton.setText(R.string.str_confirm);
                tvGrayButton.setVisibility(View.GONE);
                break;
            }
            // Same tips and buttons as the generic offline case. Only the title differs: it reads
            // "connect fail" instead of "device offline".
            case LOGIN_FAIL_DEVICE_OFFLINE_LIST_ONLINE://设备离线或连接失败-列表显示在线
            {
                tvDeviceOfflineOrLinkFailTips1.setText(R.string.device_offline_or_link_fail_wifi_tip1);
                tvDeviceOfflineOrLinkFailTips2.setText(R.string.device_offline_or_link_fail_wifi_tip2);
                tvDeviceOfflineOrLinkFailTips3.setText(R.string.device_offline_or_link_fail_wifi_tip3);
                tvDeviceOfflineOrLinkFailTips4.setText(R.string.device_offline_or_link_fail_wifi_tip4);
                tvDeviceOfflineOrLinkFailTips5.setVisibility(View.GONE);

                llDeviceOfflineOrLinkFail.setVisibility(View.VISIBLE);
                llUnknownDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.str_connect_fail));
                ivTopIcon.setImageResource(R.drawable.img_device_offline_nor_120);

                tvBlueButton.setVisibility(View.VISIBLE);
                tvBlueButton.setText(R.string.str_confirm);
                tvGrayButton.setVisibility(View.GONE);
                break;
            }
            // For example, with mIsLowerPowerDevice true and mDeviceId 0, the condition below is
            // false and the tip shows plain text with no link.
            case CHARGING_DEVICE://充电设备
            {
                if (mIsLowerPowerDevice && mDeviceId != 0) {
                    // The tip text and the "click to see battery changes" text are joined into one
                    // string. The helper is given the link text, a ClickableSpan and ColorBlue so
                    // that this part can be tapped.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(mContext.getResources().getString(R.string.device_charging_tips_1))
                            .append(mContext.getResources().getString(R.string.str_click_to_see_battery_changes));
                    CustomViewUtil.setPortionClickText(mContext, spannableStringBuilder, mContext.getResources()
                                    .getString(R.string.str_click_to_see_battery_changes), new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Taps that CanClickUtil.isCanClick(500) rejects are ignored,
                                    // so a quick repeat tap does not open the page twice.
                                    if (!CanClickUtil.isCanClick(500)) {
                                        return;
                                    }
                                    // The fields are read when the span is tapped, not when it is
                                    // built. A setDeviceId or setPowerMode call made after
                                    // setFailType therefore changes the page that opens.
                                    int nPowerMode = mPowerMode;
                                    int nDeviceID = mDeviceId;
                                    String url = OkHttpUtil.getBatteryManagementUrl(nDeviceID, nPowerMode, mContext);
                                    H5PayActivity.actionStart(mContext, url, 17, nDeviceID);
                                }
                            }
                            , R.color.ColorBlue
                            );
                    // Without LinkMovementMethod, the TextView never sends taps to the
                    // ClickableSpan.
                    tvDeviceChargingTips1.setMovementMethod(LinkMovementMethod.getInstance());
                    tvDeviceChargingTips1.setText(spannableStringBuilder);
                } else {
                    // The plain resource replaces any earlier spanned text. The movement method
                    // set by an earlier call is left in place.
                    tvDeviceChargingTips1.setText(R.string.device_charging_tips_1);
                }

                llDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llUnknownDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.VISIBLE);

                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.device_charging));
                ivTopIcon.setImageResource(R.drawable.img_device_charging_nor_120);

                tvBlueButton.setVisibility(View.VISIBLE);
                tvBlueButton.setText(R.string.str_confirm);
                tvGrayButton.setVisibility(View.GONE);
                break;
            }
            // Uses the doorbell tip strings and doorbell icon, but the same panel and
            // single-confirm layout as the generic offline case.
            case LOGIN_FAIL_DOORBELL_OFFINE://门铃设备离线
            {
                tvDeviceOfflineOrLinkFailTips1.setText(R.string.device_offline_doorbell_tip1);
                tvDeviceOfflineOrLinkFailTips2.setText(R.string.device_offline_doorbell_tip2);
                tvDeviceOfflineOrLinkFailTips3.setText(R.string.device_offline_doorbell_tip3);
                tvDeviceOfflineOrLinkFailTips4.setText(R.string.device_offline_doorbell_tip4);
                tvDeviceOfflineOrLinkFailTips5.setVisibility(View.GONE);

                llDeviceOfflineOrLinkFail.setVisibility(View.VISIBLE);
                llUnknownDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.doorbell_offline));
                ivTopIcon.setImageResource(R.drawable.img_doorbell_offline_nor_120);

                tvBlueButton.setVisibility(View.VISIBLE);
                tvBlueButton.setText(R.string.str_confirm);
                tvGrayButton.setVisibility(View.GONE);
                break;
            }
            // Logs the two values that decide whether the battery link is added, before the check
            // runs.
            case POWER_OFF_DEVICE://待机电池耗尽
            {
                LogUtil.d("LoginFailDialog", "POWER_OFF_DEVICE mIsLowerPowerDevice=" + mIsLowerPowerDevice + " mDeviceId=" + mDeviceId);
                // Same battery-link logic as the charging case, but written into the power-off
                // panel's tip.
                if (mIsLowerPowerDevice && mDeviceId != 0) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(mContext.getResources().getString(R.string.device_power_off_tips_1))
                                    .append(mContext.getResources().getString(R.string.str_click_to_see_battery_changes));
                    CustomViewUtil.setPortionClickText(mContext, spannableStringBuilder, mContext.getResources()
                                    .getString(R.string.str_click_to_see_battery_changes), new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (!CanClickUtil.isCanClick(500)) {
                                        return;
                                    }
                                    int nPowerMode = mPowerMode;
                                    int nDeviceID = mDeviceId;
                                    String url = OkHttpUtil.getBatteryManagementUrl(nDeviceID, nPowerMode, mContext);
                                    H5PayActivity.actionStart(mContext, url, 17, nDeviceID);
                                }
                            }
                            , R.color.ColorBlue
                    );
                    // Needed so the battery-link span in the power-off tip receives taps.
                    tvDevicePowerOffTips1.setMovementMethod(LinkMovementMethod.getInstance());
                    tvDevicePowerOffTips1.setText(spannableStringBuilder);
                } else {
                    tvDevicePowerOffTips1.setText(R.string.device_power_off_tips_1);
                }

                llDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llUnknownDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.VISIBLE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.device_power_off));
                ivTopIcon.setImageResource(R.drawable.img_equipment_shutdown_nor_120);

                tvBlueButton.setVisibility(View.VISIBLE);
                tvBlueButton.setText(R.string.str_confirm);
                tvGrayButton.setVisibility(View.GONE);
                break;
            }
            // The only case that can add two links. Tip 1 can carry the battery link, and tip 5
            // can carry the APN configuration link.
            case LOGIN_FAIL_4G_OFFLINE://4G类型设备离线
            {
                if (mIsLowerPowerDevice && mDeviceId != 0) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(mContext.getResources().getString(R.string.device_offline_or_link_fail_4g_tip1))
                                    .append(mContext.getResources().getString(R.string.str_click_to_see_battery_changes));
                    CustomViewUtil.setPortionClickText(mContext, spannableStringBuilder, mContext.getResources()
                                    .getString(R.string.str_click_to_see_battery_changes), new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if (!CanClickUtil.isCanClick(500)) {
                                        return;
                                    }
                                    int nPowerMode = mPowerMode;
                                    int nDeviceID = mDeviceId;
                                    String url = OkHttpUtil.getBatteryManagementUrl(nDeviceID, nPowerMode, mContext);
                                    H5PayActivity.actionStart(mContext, url, 17, nDeviceID);
                                }
                            }
                            , R.color.ColorBlue
                    );
                    // Tip 1 keeps this movement method, and the other fail types do not remove it.
                    tvDeviceOfflineOrLinkFailTips1.setMovementMethod(LinkMovementMethod.getInstance());
                    tvDeviceOfflineOrLinkFailTips1.setText(spannableStringBuilder);
                } else {
                    tvDeviceOfflineOrLinkFailTips1.setText(R.string.device_offline_or_link_fail_4g_tip1);
                }

                // Tips 2–4 are always set to the 4G texts, whether or not the battery link was
                // added to tip 1.
                tvDeviceOfflineOrLinkFailTips2.setText(R.string.device_offline_or_link_fail_4g_tip2);
                tvDeviceOfflineOrLinkFailTips3.setText(R.string.device_offline_or_link_fail_4g_tip3);
                tvDeviceOfflineOrLinkFailTips4.setText(R.string.device_offline_or_link_fail_4g_tip4);
                // A global switch. When it is false, tip 5 is hidden and no APN link is built.
                if (GlobalConfiguration.sIsSupportAPNConfig) {
                    tvDeviceOfflineOrLinkFailTips5.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(mContext.getResources().getString(R.string.device_offline_or_link_fail_4g_tip5));
                    // Only the tip5_span substring of the tip 5 text becomes the clickable, blue
                    // part.
                    CustomViewUtil.setPortionClickText(mContext, spannableStringBuilder, mContext.getResources().getString(R.string.device_offline_or_link_fail_4g_tip5_span), new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    if(!CanClickUtil.isCanClick(500)) {
                                        return;
                                    }
                                    // mConfigNetWayList is read at tap time. setConfigNetWayList
                                    // may therefore be called after setFailType and still take
                                    // effect.
                                    AddDeviceActivity.actionStart(getContext(), 19, mConfigNetWayList);
                                }
                            }
                            , R.color.ColorBlue);
                    tvDeviceOfflineOrLinkFailTips5.setMovementMethod(LinkMovementMethod.getInstance());
                    tvDeviceOfflineOrLinkFailTips5.setText(spannableStringBuilder);
                } else {
                    tvDeviceOfflineOrLinkFailTips5.setVisibility(View.GONE);
                }

                llDeviceOfflineOrLinkFail.setVisibility(View.VISIBLE);
                llUnknownDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.device_offline));
                ivTopIcon.setImageResource(R.drawable.img_device_offline_nor_120);

                // The blue button becomes the 4G card state query and the gray button becomes the
                // confirm button. What the blue button does depends entirely on the listener;
                // without one it only dismisses.
                tvBlueButton.setVisibility(View.VISIBLE);
                tvBlueButton.setText(R.string.str_query_4g_card_state);
                tvGrayButton.setVisibility(View.VISIBLE);
                tvGrayButton.setText(R.string.str_confirm);
                break;
            }
            // Same 4G tips as LOGIN_FAIL_4G_OFFLINE, but with no battery or APN links, tip 5
            // hidden and the "connect fail" title.
            case LOGIN_FAIL_4G_OFFLINE_LIST_ONLINE://4G设备离线或连接失败-列表显示在线
            {
                tvDeviceOfflineOrLinkFailTips1.setText(R.string.device_offline_or_link_fail_4g_tip1);
                tvDeviceOfflineOrLinkFailTips2.setText(R.string.device_offline_or_link_fail_4g_tip2);
                tvDeviceOfflineOrLinkFailTips3.setText(R.string.device_offline_or_link_fail_4g_tip3);
                tvDeviceOfflineOrLinkFailTips4.setText(R.string.device_offline_or_link_fail_4g_tip4);
                tvDeviceOfflineOrLinkFailTips5.setVisibility(View.GONE);

                llDeviceOfflineOrLinkFail.setVisibility(View.VISIBLE);
                llUnknownDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.str_connect_fail));
                ivTopIcon.setImageResource(R.drawable.img_device_offline_nor_120);

                tvBlueButton.setVisibility(View.VISIBLE);
                tvBlueButton.setText(R.string.str_query_4g_card_state);
                tvGrayButton.setVisibility(View.VISIBLE);
                tvGrayButton.setText(R.string.str_confirm);
                break;
            }
            // The blue button is relabelled as reconnect and the gray button as close. Any
            // reconnect action comes from the listener, because onClick only forwards the tap or
            // dismisses.
            case CONNECT_TIME_OUT_TYPE_POWER_SUPPLY://连接超时
            {
                // 连接超时（wifi类型）
                tvDeviceOfflineOrLinkFailTips1.setText(R.string.device_offline_or_link_fail_wifi_tip1);
                tvDeviceOfflineOrLinkFailTips2.setText(R.string.device_offline_or_link_fail_wifi_tip2);
                tvDeviceOfflineOrLinkFailTips3.setText(R.string.device_offline_or_link_fail_wifi_tip3);
                tvDeviceOfflineOrLinkFailTips4.setText(R.string.device_offline_or_link_fail_wifi_tip4);
                tvDeviceOfflineOrLinkFailTips5.setVisibility(View.GONE);

                llDeviceOfflineOrLinkFail.setVisibility(View.VISIBLE);
                llUnknownDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.str_connect_fail));
                ivTopIcon.setImageResource(R.drawable.img_device_offline_nor_120);

                tvBlueButton.setVisibility(View.VISIBLE);
                tvBlueButton.setText(R.string.connect_time_out_reconnect_btn);
                tvGrayButton.setVisibility(View.VISIBLE);
                tvGrayButton.setText(R.string.str_close);
                break;
            }
            // Same as the Wi-Fi timeout case, except that it uses the 4G tip texts.
            case CONNECT_TIME_OUT_TYPE_4G://连接超时
            {
                // 连接超时（4G类型）
                tvDeviceOfflineOrLinkFailTips1.setText(R.string.device_offline_or_link_fail_4g_tip1);
                tvDeviceOfflineOrLinkFailTips2.setText(R.string.device_offline_or_link_fail_4g_tip2);
                tvDeviceOfflineOrLinkFailTips3.setText(R.string.device_offline_or_link_fail_4g_tip3);
                tvDeviceOfflineOrLinkFailTips4.setText(R.string.device_offline_or_link_fail_4g_tip4);
                tvDeviceOfflineOrLinkFailTips5.setVisibility(View.GONE);

                llDeviceOfflineOrLinkFail.setVisibility(View.VISIBLE);
                llUnknownDeviceOfflineOrLinkFail.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.str_connect_fail));
                ivTopIcon.setImageResource(R.drawable.img_device_offline_nor_120);

                tvBlueButton.setVisibility(View.VISIBLE);
                tvBlueButton.setText(R.string.connect_time_out_reconnect_btn);
                tvGrayButton.setVisibility(View.VISIBLE);
                tvGrayButton.setText(R.string.str_close);
                break;
            }
        }
    }

    /**
     * Passed to AddDeviceActivity from the APN link in tip 5. It stays 0 unless the setter is
     * called.
     */
    private int mConfigNetWayList = 0;
    public void setConfigNetWayList(int configNetWayList) {
        mConfigNetWayList = configNetWayList;
    }

    /**
     * Called once, at the end of each constructor. Every view field depends on it, so setFailType
     * cannot be used before construction has finished.
     */
    private void init() {
        // 屏蔽所有按键（包括返回键）
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        // Together with the key listener, this means the dialog closes only when dismiss() is
        // called, from onClick or from caller code.
        setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The view is inflated with a null parent. Its layout params are applied only when
        // setContentView attaches it to the dialog window.
        View viewWnd = inflater.inflate(R.layout.dialog_login_fail, null);
        // Runs on the view before setContentView attaches it to the dialog.
        DialogUtil.setNavigationBarImmerse(this, viewWnd);
        setContentView(viewWnd);
        // Dialog.findViewById searches the content view, so these lookups only work after
        // setContentView.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle2 = (TextView) findViewById(R.id.tv_title_2);
        tvBlueButton = (TextView) findViewById(R.id.tv_blue_button);
        tvGrayButton = (TextView) findViewById(R.id.tv_gray_button);
        ivTopIcon = (ImageView) findViewById(R.id.iv_top_icon);
        llDeviceOfflineOrLinkFail = (LinearLayout)findViewById(R.id.ll_device_offline_or_link_fail);
        llUnknownDeviceOfflineOrLinkFail = (LinearLayout)findViewById(R.id.ll_unknown_device_offline_or_link_fail);
        llDevicePowerOff = (LinearLayout)findViewById(R.id.ll_device_power_off);
        llDeviceCharging = (LinearLayout)findViewById(R.id.ll_device_charging);
        tvDeviceOfflineOrLinkFailTips1 = (TextView)findViewById(R.id.tv_device_offline_or_link_fail_tips_1);
        tvDeviceOfflineOrLinkFailTips2 = (TextView)findViewById(R.id.tv_device_offline_or_link_fail_tips_2);
        tvDeviceOfflineOrLinkFailTips3 = (TextView)findViewById(R.id.tv_device_offline_or_link_fail_tips_3);
        tvDeviceOfflineOrLinkFailTips4 = (TextView)findViewById(R.id.tv_device_offline_or_link_fail_tips_4);
        tvDeviceOfflineOrLinkFailTips5 = (TextView)findViewById(R.id.tv_device_offline_or_link_fail_tips_5);
        tvDevicePowerOffTips1 = (TextView)findViewById(R.id.tv_device_power_off_tips_1);
        tvDeviceChargingTips1 = (TextView)findViewById(R.id.tv_device_charging_tips_1);

        // Both buttons are routed to this dialog's onClick, which tells them apart by view id.
        tvBlueButton.setOnClickListener(this);
        tvGrayButton.setOnClickListener(this);
        // onClick has no case for this view's id, so a tap on it does nothing there. Taps on its
        // clickable span are handled through LinkMovementMethod.
        tvDeviceOfflineOrLinkFailTips5.setOnClickListener(this);

        // Runs after the content view is set, so the helper works on the finished dialog.
        DialogUtil.initButtonDialogLocation(this);
    }


    /**
     * Dispatches by view id. Any id other than the two button ids, including the tip 5 view, falls
     * through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_blue_button:
            {
                // When a listener is set, the dialog stays open, and the listener must call
                // dismiss() itself if the dialog should close.
                if (null != mOnBtnClickListener) {
                    mOnBtnClickListener.onClickBlueButton();
                }
                else {
                    dismiss();
                }
                break;
            }
            // Always dismisses, whether or not a listener is set. onClickGrayButton is not called
            // here.
            case R.id.tv_gray_button:
            {
                dismiss();
                break;
            }
        }
    }

    /**
     * Callback for the blue button; the caller that supplies it decides what that button does.
     * onClickGrayButton is declared here, but onClick in this dialog never calls it.
     */
    public interface OnBtnClickListener {
        void onClickBlueButton();
        void onClickGrayButton();
    }

}
