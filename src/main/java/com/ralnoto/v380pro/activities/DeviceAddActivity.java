/*
 * Walks the user through adding a device across three panels in one screen: a power tips panel, a
 * panel of setup ways, and a "no voice heard" help panel. The show methods and doNotHearVoiceTip
 * toggle which panel is visible, and back() steps through them in reverse. The SMART_LINK and AP
 * ways first need coarse location permission, then the GPS provider on API 23 and above, then
 * Wi-Fi enabled. Only after those checks does goConfig run. The WIFI_CONNECTED and OTHER ways call
 * goConfig directly. goConfig opens DeviceAddConfigActivity with the chosen type and finishes this
 * activity.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * View fields are assigned by DeviceAddActivity_ViewBinding, so they are null until binding runs
 * and again after unbind.
 */
public class DeviceAddActivity extends BaseActivity<androidx.viewbinding.ViewBinding> {

    private static final String TAG = "DeviceAddActivity";
    /**
     * Boolean extra choosing the starting panel; actionStart writes it and doInOnCreateMethod
     * reads it with a default of true.
     */
    private static final String KEY_SHOW_LAYOUT = "KEY_SHOW_LAYOUT";
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 0;//连接AP的权限
    private static final int REQUEST_CODE_PERMISSION_LOCATION_SMARTLINK = 1;//智能配置的权限
    /**
     * Obtained from the application context in doInOnCreateMethod; checkWifiSwitchStatus treats
     * null as "cannot proceed".
     */
    private WifiManager mWifiManager;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnBack;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTopBarText;
    @BindView(R.id.btn_right_common_top_bar)
    Button mBtnRightTopBar;
    @BindView(R.id.iv_add_device_power_image)
    ImageView mIvPowerImage;
    @BindView(R.id.tv_add_device_power_text)
    TextView mTvPowerText;
    @BindView(R.id.btn_add_device_next_step)
    Button mBtnNextStep;
    @BindView(R.id.constraint_add_device_power_layout)
    ConstraintLayout mPowerLayout;
    @BindView(R.id.rl_add_device_way_station)
    RelativeLayout mRlStation;
    @BindView(R.id.rl_add_device_way_ap)
    RelativeLayout mRlAp;
    @BindView(R.id.rl_add_device_way_conn_wifi_ok)
    RelativeLayout mRlConnWifiOk;
    @BindView(R.id.rl_add_device_other_way)
    RelativeLayout mRlOtherWay;
    @BindView(R.id.tv_add_device_no_voice)
    TextView mBtnNoVoice;
    @BindView(R.id.constraint_add_device_ways_layout)
    ConstraintLayout mWaysLayout;
    @BindView(R.id.scroll_view_add_device_no_voice_layout)
    ScrollView mScrollViewNoVoiceLayout;
    @BindView(R.id.tv_add_device_no_voice1)
    TextView mTvNoVoiceCase1;
    @BindView(R.id.tv_add_device_no_voice2)
    TextView mTvNoVoiceCase2;
    @BindView(R.id.tv_add_device_no_voice3)
    TextView mTvNoVoiceCase3;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_device_add);
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        if (intent != null) {
            // A missing extra falls back to the power tips panel; when the intent itself is null,
            // neither show method runs and panel visibility stays as set in the layout.
            boolean showPowerLayout = intent.getBooleanExtra(KEY_SHOW_LAYOUT, true);
            if (showPowerLayout) {
                showPowerTipsLayout();
            } else {
                showAddDeviceWaysLayout();
            }
        }
        // The GIF is loaded with disk caching disabled, so it is decoded from the resource each
        // time.
        Glide.with(this).asGif().load(R.drawable.gif_system_star).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(mIvPowerImage);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        String noVoiceCase1 = getString(R.string.str_add_device_no_voice1);
        String noVoiceCase2 = getString(R.string.str_add_device_no_voice2);
        String noVoiceCase3 = getString(R.string.str_add_device_no_voice3);
        // The string resources hold HTML markup, which Html.fromHtml turns into styled text.
        mTvNoVoiceCase1.setText(Html.fromHtml(noVoiceCase1));
        mTvNoVoiceCase2.setText(Html.fromHtml(noVoiceCase2));
        mTvNoVoiceCase3.setText(Html.fromHtml(noVoiceCase3));
    }

    /**
     * All seven clickable ids land here; the binding class attaches a listener to each that
     * forwards to this method.
     */
    @OnClick({R.id.btn_add_device_next_step, R.id.btn_left_common_top_bar, R.id.rl_add_device_way_station, R.id.rl_add_device_way_ap, R.id.rl_add_device_way_conn_wifi_ok, R.id.rl_add_device_other_way, R.id.tv_add_device_no_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                back();
                break;
            case R.id.btn_add_device_next_step:
                showAddDeviceWaysLayout();
                break;
            case R.id.rl_add_device_way_station:
                checkPermissionLocationSmartLink();
                break;
            case R.id.rl_add_device_way_ap:
                checkPermissionLocation();
                break;
            case R.id.rl_add_device_way_conn_wifi_ok:
                goConfig(ConfigType.WIFI_CONNECTED);
                break;
            case R.id.rl_add_device_other_way:
                goConfig(ConfigType.OTHER);
                break;
            case R.id.tv_add_device_no_voice:
                doNotHearVoiceTip();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on a tap and again automatically once REQUEST_CODE_PERMISSION_LOCATION_SMARTLINK is
     * granted, so a grant resumes the flow without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_LOCATION_SMARTLINK)
    private void checkPermissionLocationSmartLink() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.e(TAG, "有位置权限");
            // goConfig is reached only when location permission is held, GPS is on and Wi-Fi is
            // on; a false from checkWifiSwitchStatus means a dialog now owns the next step.
            if (getGpsStatus()) {
                ConfigType configType = ConfigType.SMART_LINK;
                if (checkWifiSwitchStatus(configType)) {
                    goConfig(configType);
                }
            } else {
                // The confirm button only opens system location settings; nothing re-checks on
                // return, so the user must tap the way again.
                showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_gps_rationale_smartlink), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        } else {
            LogUtil.e(TAG, "没有位置权限");
            // Asks for the permission with the smart-link rationale; the result comes back through
            // EasyPermissions to the annotated method or to onPermissionsDenied.
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_location_rationale_smartlink), REQUEST_CODE_PERMISSION_LOCATION_SMARTLINK, perms);
        }
    }


    /**
     * Same permission, GPS and Wi-Fi sequence as checkPermissionLocationSmartLink, but for
     * ConfigType.AP and with its own rationale strings and request code.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_LOCATION)
    private void checkPermissionLocation() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.e(TAG, "有位置权限");
            if (getGpsStatus()) {
                ConfigType configType = ConfigType.AP;
                if (checkWifiSwitchStatus(configType)) {
                    goConfig(configType);

                }
            } else {
                showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_gps_rationale), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
        } else {
            LogUtil.e(TAG, "没有位置权限");
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_location_rationale), REQUEST_CODE_PERMISSION_LOCATION, perms);
        }
    }


    /**
     * Only a permanent denial gets a response here: an AppSettingsDialog that sends the user to
     * app settings. An ordinary denial leaves the screen as it was, so the user can tap the way
     * again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString());
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_permission_location_rationale_permanently_denied))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build()
                        .show();
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_LOCATION_SMARTLINK) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString());
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_permission_location_rationale_permanently_denied_smartlink))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build()
                        .show();
            }
        }
    }

    /**
     * Returns true only when Wi-Fi is already on. Otherwise it shows a dialog and returns false,
     * and the dialog's confirm button calls goConfig itself, so callers must not proceed on false.
     * A null mWifiManager returns false with no dialog.
     */
    private boolean checkWifiSwitchStatus(final ConfigType configType) {
        if (mWifiManager != null) {
            if (mWifiManager.isWifiEnabled()) {
                return true;
            } else {
                String content;
                // AP gets its own description; any other type, in practice SMART_LINK, uses the
                // general one.
                if (configType == ConfigType.AP) {
                    content = getString(R.string.str_config_smartlink_open_wifi_switch_desc_ap);
                } else {
                    content = getString(R.string.str_config_smartlink_open_wifi_switch_desc);
                }
                showConfirmAndCancelDialog(false, true, true, getString(R.string.str_config_smartlink_open_wifi_switch),
                        content,
                        false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // goConfig follows immediately after the enable request, without
                                // waiting for Wi-Fi to report that it is on.
                                mWifiManager.setWifiEnabled(true);
                                goConfig(configType);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        }
        return false;
    }

    /**
     * Checks panels from the deepest back: the no-voice panel returns to ways, ways returns to
     * power tips, and power tips finishes. If no panel is visible, nothing happens.
     */
    private void back() {
        if (mScrollViewNoVoiceLayout.getVisibility() == View.VISIBLE) {
            showAddDeviceWaysLayout();
        } else if (mWaysLayout.getVisibility() == View.VISIBLE) {
            showPowerTipsLayout();
        } else if (mPowerLayout.getVisibility() == View.VISIBLE) {
            finish();
        }
    }

    /**
     * System back uses the same panel stepping, so it only finishes the activity from the power
     * tips panel.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Passing false skips the power tips and opens directly on the ways panel.
     */
    public static void actionStart(Context context, boolean showPowerTips) {
        Intent intent = new Intent(context, DeviceAddActivity.class)
                .putExtra(KEY_SHOW_LAYOUT, showPowerTips);
        context.startActivity(intent);
    }

    /**
     * 当手机android 6.0 以上在连接AP/智能配置时需要检测定位服务是否开启
     *
     * @return true 表示开启
     */
    private boolean getGpsStatus() {
        LogUtil.d(TAG, "getGpsStatus");
        // Starts true, so below API 23 the check is skipped and GPS counts as on. A null
        // LocationManager counts as off, and only the GPS provider is consulted.
        boolean result = true;
        // 判断GPS模块是否开启
        if (Build.VERSION.SDK_INT >= 23) {
            LocationManager locationManager = (LocationManager) getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Each show method sets all three panels explicitly, so whichever panel was visible before is
     * hidden. INVISIBLE keeps the right top-bar button's space in the layout.
     */
    public void showPowerTipsLayout() {
        mPowerLayout.setVisibility(View.VISIBLE);
        mWaysLayout.setVisibility(View.GONE);
        mTvTopBarText.setText(R.string.str_add_device);
        mBtnRightTopBar.setVisibility(View.INVISIBLE);
        mScrollViewNoVoiceLayout.setVisibility(View.GONE);
    }

    /**
     * Also restores the add-device title, which doNotHearVoiceTip replaces.
     */
    public void showAddDeviceWaysLayout() {
        mPowerLayout.setVisibility(View.GONE);
        mWaysLayout.setVisibility(View.VISIBLE);
        mTvTopBarText.setText(R.string.str_add_device);
        mBtnRightTopBar.setVisibility(View.INVISIBLE);
        mScrollViewNoVoiceLayout.setVisibility(View.GONE);
    }

    /**
     * finish() removes this screen, so going back from the config screen does not return here.
     */
    public void goConfig(ConfigType configType) {
        DeviceAddConfigActivity.actionStart(this, configType);
        finish();
    }

    /**
     * SMART_LINK and AP reach goConfig only through the permission, GPS and Wi-Fi checks;
     * WIFI_CONNECTED and OTHER go straight from onClick.
     */
    enum ConfigType {
        SMART_LINK, AP, WIFI_CONNECTED, OTHER
    }

    public void doNotHearVoiceTip() {
        // Acts as a toggle: a second tap while the help panel is showing returns to the ways
        // panel.
        if (mScrollViewNoVoiceLayout.getVisibility() == View.VISIBLE) {
            showAddDeviceWaysLayout();
        } else {
            // Only the ways panel is hidden here, unlike the show methods that set all three
            // panels; the title changes to the no-voice heading.
            mScrollViewNoVoiceLayout.setVisibility(View.VISIBLE);
            mWaysLayout.setVisibility(View.GONE);
            mTvTopBarText.setText(R.string.str_add_device_no_voice0);
            mBtnRightTopBar.setVisibility(View.INVISIBLE);
        }
    }
}
