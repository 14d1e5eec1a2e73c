/*
 * Tracks which of Wi-Fi, the GPS location provider, location permission, Bluetooth permission and
 * the Bluetooth switch the host screen needs, and reports their current values to an
 * OnPermissionChange listener. The checks a PermissionState asks for are re-run by checkCondition
 * on every onResume, on each switch broadcast caught by the receiver registered in onAttach, after
 * any settings screen returns, and after each permission result or dialog cancel. The request
 * methods open system settings screens or run permission requests, showing description, denied or
 * permanently denied dialogs along the way. Every path ends back in checkCondition, so the
 * listener always gets a fresh snapshot.
 */
package com.ralnoto.v380pro.fragments;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CommonPermissionDeniedDialog;
import com.ralnoto.v380pro.ui.CommonPermissionDescriptionDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * 权限获取Fragment
 * <p>
 * 检测WIFI、定位、蓝牙的开关与权限状态，并通过OnPermissionChange回调结果
 */
public class GetPermissionFragment extends Fragment implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks, LifecycleObserver {
    private static final String TAG = "GetPermissionFragment";
    /**
     * Both location permissions are requested and checked together; hasPermissions is true only
     * when the app holds both.
     */
    String[] locationPerms =
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /* 蓝牙权限列表（不含定位权限） */
    String[] blePerms = BluetoothUtils.getBlueToothPermissionsWithoutLocation();
    /**
     * Each dialog field is non-null only while its dialog is live; the matching dismiss method
     * shows or nulls it, and the show methods use it to avoid stacking a second copy.
     */
    private CommonPermissionDescriptionDialog mPermissionDescriptionDialog = null;
    private CommonPermissionDeniedDialog mPermissionDeniedDialog = null;
    private CommonPermissionDeniedDialog mPermissionPermanentlyDeniedDialog = null;

    /*需要的状态参数*/
    private static final String BUNDLE_KEY_PERMISSION_STATE = "BUNDLE_KEY_PERMISSION_STATE";
    /**
     * Checks are read from this object; while it is null, checkCondition returns false and reports
     * nothing.
     */
    private PermissionState state;

    /*需要的状态*/
    private boolean wifiOpen;
    /**
     * These five flags hold the result of the last checkCondition run; any check the state does
     * not ask for is left true.
     */
    private boolean gpsOpen;
    private boolean locationPermission;
    private boolean bluetoothPermission;
    private boolean bluetoothOpen;

    /**
     * Codes for settings screens opened with startActivityForResult; onActivityResult re-checks
     * without reading them.
     */
    private static final int REQUEST_CODE_LOCATION_SWITCH = 1;
    private static final int REQUEST_CODE_BLUETOOTH_SWITCH = 2;
    private static final int REQUEST_CODE_WIFI_SWITCH = 3;

    /**
     * Receives the full snapshot after every checkCondition run that gets past its null guard.
     */
    private OnPermissionChange onPermissionChange;

    /*WIFI+Gps+bluetooth 开关监听类*/
    private BluetoothMonitorReceiver receiver;

    /**
     * The state goes into the arguments so it comes back after the system recreates the fragment;
     * onCreate reads it from there.
     */
    public static GetPermissionFragment newInstance(PermissionState state) {
        GetPermissionFragment fragment = new GetPermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_PERMISSION_STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate invoke " + savedInstanceState);
        // A saved instance state takes priority over the arguments, and it uses its own key,
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            state = savedInstanceState.getParcelable("PermissionState");

        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                state = arguments.getParcelable(BUNDLE_KEY_PERMISSION_STATE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i(TAG, "onSaveInstanceState");
        outState.putParcelable("PermissionState", state);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i(TAG, "onStart invoke");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume invoke");
        //检测条件#检测时机： 1.onResume() 2. WIFI 蓝牙 GPS的广播
        checkCondition();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        LogUtil.i(TAG, "onAttach invoke " + context);
        // A new receiver is made and registered on each attach, and onDetach unregisters it, so
        // the two calls must stay paired.
        receiver = new BluetoothMonitorReceiver(this);
        /*监听蓝牙、定位、WIFI开关变化*/
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        requireActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(TAG, "onDetach invoke" + getActivity());

        // Unregistering must run while the activity is still reachable, because requireActivity
        // throws once it is gone.
        requireActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause invoke");

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG, "onStop invoke");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy invoke");

    }

    //============================请求权限/操作功能======================

    /**
     * 打开Wi-Fi设置
     */
    public void openWifi() {
        // Opens the Wi-Fi settings list rather than switching Wi-Fi on; the result comes back
        // through onActivityResult, which re-checks.
        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_CODE_WIFI_SWITCH);
    }

    /**
     * 申请位置权限
     */
    public void requestLocationPermission() {
        // Code 118 marks a location request, so onPermissionsDenied can pick the location text for
        // the permanently denied dialog.
        requestPermission(getContext(), getString(state.permissionReason), 118, locationPerms);
    }

    /**
     * 打开定位开关设置
     */
    public void openGps() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_LOCATION_SWITCH);
    }

    /**
     * 申请蓝牙权限
     */
    public void requestBluetoothPermission() {
        // Code 119 marks a Bluetooth request and selects the Bluetooth text in
        // onPermissionsDenied.
        requestPermission(getContext(), getString(state.permissionReason), 119, blePerms);
    }

    /**
     * 打开蓝牙开关
     */
    public void openBluetooth() {
        // Asks the system to switch Bluetooth on; whatever the user picks, onActivityResult and
        // the state broadcast both lead back to checkCondition.
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_CODE_BLUETOOTH_SWITCH);
    }

    //============================检测回调======================
    public boolean checkCondition() {
        LogUtil.i(TAG, "checkCondition:" + LogUtil.getCallStackTraceInfo());

        // Without a state or a host activity there is nothing to check against, so the listener is
        // not called and false is returned.
        if (state == null || getActivity() == null)
            return false;

        //1.默认全部初始化为OK的状态
        wifiOpen = true;
        gpsOpen = true;
        locationPermission = true;
        bluetoothPermission = true;
        bluetoothOpen = true;

        //2.根据传入参数查看是否需要检测
        if (state.isNeedWifi) {
            wifiOpen = checkWifiSwitchStatus(requireActivity());
        }

        if (state.isNeedGps) {
            // Both the permission and the GPS switch depend only on isNeedGps;
            // isNeedLocationPermission is not read here.
            locationPermission = EasyPermissions.hasPermissions(requireContext(), locationPerms);
            gpsOpen = getGpsStatus();
        }

        if (state.isNeedBluetooth) {
            bluetoothPermission = EasyPermissions.hasPermissions(requireContext(), blePerms);
            bluetoothOpen = BluetoothUtils.isBlueToothOpen();
        }

        // The listener gets every flag, including the ones left at true, so it can tell which step
        // to show next.
        if (onPermissionChange != null) {
            onPermissionChange.onChange(this, wifiOpen, locationPermission, gpsOpen, bluetoothPermission, bluetoothOpen);
        }

        // True only when every flag is true. Example: with isNeedWifi false and isNeedGps true
        // while GPS is off, wifiOpen stays true, gpsOpen becomes false, and the method returns
        // false.
        return wifiOpen && locationPermission && gpsOpen && bluetoothPermission && bluetoothOpen;
    }

    //============================权限回调======================
    //申请权限结果的回调
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        // Closes the description dialog opened in startRequestPermission before reporting the new
        // state.
        dismissPermissionDescriptionDialog();
        checkCondition();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When a permission can no longer be asked for from the app, the user is offered the app's
        // settings page instead of another request.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //权限永久拒绝 ,显示对话框
            switch (requestCode) {
                case 118: {//位置权限申请
                    showPermissionPermanentlyDeniedDialog(getContext(), getResources().getString(R.string.permission_denied_description_content_search_nearby_devices));
                    break;
                }
                case 119: {//蓝牙扫描权限申请
                    showPermissionPermanentlyDeniedDialog(getContext(), getResources().getString(R.string.permission_denied_description_content_serach_nearby_device_by_bluetooth));

                    break;
                }

                default: {//其他 REQUEST_CODE
                    // Any other request code falls back to the text resource the state carries.
                    showPermissionPermanentlyDeniedDialog(getContext(), getResources().getString(state.permissionReason));
                }
            }

        }//if权限永远拒绝
        else {
            //关闭权限描述弹窗
            dismissPermissionDescriptionDialog();
        }

        // Runs in both branches, so the listener also hears about the denial.
        checkCondition();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // The rationale was declined, so no request follows; the description is closed and the
        // state reported unchanged.
        dismissPermissionDescriptionDialog();
        checkCondition();
    }

    //  ============================开关状态检查/回调====================
    public boolean getGpsStatus() {
        LocationManager locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        if (locationManager != null) {
            // Only the GPS provider counts, so location that is on with just the network provider
            // reads as off.
            return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        } else return false;
    }

    //权限申请结果交给EasyPermissions处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] ReceiptResult) {
        super.onRequestPermissionsResult(requestCode, permissions, ReceiptResult);
        //requestCode为请求码//  permission为权限的String[]集合//
        // ReceiptResult请求结果的集合。此集合和permission集合是一一对应的。
        LogUtil.i(TAG, "onActivityResult requestCode：" + requestCode + " resultCode:" + Arrays.toString(permissions));
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, ReceiptResult, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called for any request code and result code, since the switch states are read fresh
        // rather than taken from the result.
        checkCondition();
    }

    /**
     * 判断本机WIFI是否开启
     */
    public boolean checkWifiSwitchStatus(@NonNull Activity activity) {
        // The application context is used for the Wi-Fi service; a null manager counts as Wi-Fi
        // off.
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        } else
            return false;
    }

    private static class BluetoothMonitorReceiver extends BroadcastReceiver {
        /**
         * Holds the fragment weakly, so the registered receiver does not by itself keep the
         * fragment reachable; a cleared reference makes onReceive do nothing.
         */
        final WeakReference<GetPermissionFragment> weakReference;

        public BluetoothMonitorReceiver(GetPermissionFragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            GetPermissionFragment fragment = weakReference.get();
            if (fragment == null)
                return;

            // The filter only matches three actions, so the action is never null here; each of
            // them triggers a full re-check.
            switch (Objects.requireNonNull(intent.getAction())) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    fragment.checkCondition();
                    break;
                default:
                    break;
            }
        }
    }

    //============================Getter&Setter======================

    public void setOnPermissionChange(OnPermissionChange onPermissionChange) {
        // If the fragment is not yet attached, the first report comes from onResume instead.
        this.onPermissionChange = onPermissionChange;

        //需要在Fragment初始化完成后调用 否则强行调用会有空指针异常
        if (onPermissionChange != null && getActivity() != null)
            checkCondition();
    }

    public PermissionState getState() {
        return state;
    }

    /**
     * Does not re-check; callers wanting a fresh report must call checkCondition afterwards.
     */
    public void setState(PermissionState state) {
        this.state = state;
    }

    //============================Getter&Setter======================

    //============================权限申请UI弹窗======================
    //已有权限被拒绝时先显示拒绝弹窗，否则直接开始申请
    private void requestPermission(Context context, String msg, int requestCode, String[] permissions) {
        // If EasyPermissions reports an earlier denial, the denied dialog asks first and its
        // confirm button starts the request; otherwise the request starts at once.
        if (EasyPermissions.somePermissionDenied(this, permissions)) {
            showPermissionDeniedDialog(context, msg, requestCode, permissions);
        } else {
            startRequestPermission(context, msg, requestCode, permissions);
        }

    }

    /**
     * 开始请求权限
     */
    private void startRequestPermission(Context context, String msg, int requestCode, String[] permissions) {

        //1.显示权限描述UI
        showPermissionDescriptionDialog(context, msg);
        //2.真正的权限申请
        PermissionHelper.newInstance(this).directRequestPermissions(requestCode, permissions);
    }

    /**
     * 显示权限描述UI
     *
     * @param context 上下文
     * @param msg     描述文本
     */
    public void showPermissionDescriptionDialog(@NonNull Context context, String msg) {
        // A dialog already on screen is kept as is, even if a different message is passed in.
        if (mPermissionDescriptionDialog != null && mPermissionDescriptionDialog.isShowing())
            return;

        mPermissionDescriptionDialog = new CommonPermissionDescriptionDialog(context).setContentText(msg);
        mPermissionDescriptionDialog.show();
    }

    /**
     * 关闭弹窗
     */
    public void dismissPermissionDescriptionDialog() {
        if (mPermissionDescriptionDialog != null) {
            if (mPermissionDescriptionDialog.isShowing())
                mPermissionDescriptionDialog.dismiss();
            // Nulling the field lets the next show call create a new dialog.
            mPermissionDescriptionDialog = null;
        }
    }


    /**
     * 显示权限拒绝弹窗
     */
    public void showPermissionDeniedDialog(Context context, String msg, int requestCode, String[] permissions) {
        // The first call's message and request are kept while this dialog shows; repeat calls are
        // dropped.
        if (mPermissionDeniedDialog != null && mPermissionDeniedDialog.isShowing())
            return;

        mPermissionDeniedDialog = new CommonPermissionDeniedDialog(context)
                .setShowTitle(false)
                .setContentText(msg)
                .setButtonClickListener(new CommonPermissionDeniedDialog.OnButtonClickListener() {
                    @Override
                    public void onCancelClicked() {
                        // Cancelling ends the request: both dialogs close and the current state is
                        // reported.
                        dismissPermissionDescriptionDialog();
                        dismissPermissionDeniedDialog();
                        checkCondition();
                    }

                    @Override
                    public void onConfirmClicked() {
                        dismissPermissionDeniedDialog();
                        // Confirm runs the same request with the values captured when the dialog
                        // was built.
                        startRequestPermission(context, msg, requestCode, permissions);
                    }

                    @Override
                    public void onBackPressed() {
                        // Back closes only the description dialog; the denied dialog is left to
                        // its own handling.
                        dismissPermissionDescriptionDialog();
                    }
                });

        mPermissionDeniedDialog.show();

    }

    /**
     * 关闭权限拒绝弹窗
     */
    public void dismissPermissionDeniedDialog() {
        if (mPermissionDeniedDialog != null) {
            if (mPermissionDeniedDialog.isShowing())
                mPermissionDeniedDialog.dismiss();
            mPermissionDeniedDialog = null;
        }
    }

    /**
     * 显示权限永久拒绝弹窗
     */
    public void showPermissionPermanentlyDeniedDialog(Context context, String msg) {
        // Same guard as the other dialogs: only one copy shows at a time.
        if (mPermissionPermanentlyDeniedDialog != null && mPermissionPermanentlyDeniedDialog.isShowing())
            return;

        mPermissionPermanentlyDeniedDialog = new CommonPermissionDeniedDialog(context)
                .setShowTitle(true)
                .setContentText(msg)
                .setButtonClickListener(new CommonPermissionDeniedDialog.OnButtonClickListener() {
                    @Override
                    public void onCancelClicked() {
                        dismissPermissionDescriptionDialog();
                        dismissPermanentlyDeniedDialog();
                        // Reports the still-denied state so the listener can react.
                        checkCondition();
                    }

                    @Override
                    public void onConfirmClicked() {
                        dismissPermissionDescriptionDialog();
                        dismissPermanentlyDeniedDialog();
                        //跳转到应用权限设置界面
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        // The settings page is opened with plain startActivity, so
                        // onActivityResult does not run; the check on return happens in onResume.
                        context.startActivity(intent);
                    }

                    @Override
                    public void onBackPressed() {
                        dismissPermissionDescriptionDialog();
                    }
                });
        mPermissionPermanentlyDeniedDialog.show();
    }

    /**
     * 关闭权限永久拒绝弹窗
     */
    public void dismissPermanentlyDeniedDialog() {
        // Nulling the field lets a later denial build a new dialog.
        if (mPermissionPermanentlyDeniedDialog != null) {
            if (mPermissionPermanentlyDeniedDialog.isShowing())
                mPermissionPermanentlyDeniedDialog.dismiss();
            mPermissionPermanentlyDeniedDialog = null;
        }
    }
    //============================权限申请UI弹窗======================


    public interface OnPermissionChange {
        /**
         * The flags arrive in the same order checkCondition computes them, which is not the order
         * of the fields.
         */
        void onChange(GetPermissionFragment getPermissionFragment, boolean wifiOpen,
                      boolean locationPermission, boolean gpsOpen, boolean bluetoothPermission,
                      boolean bluetoothOpen);
    }

    /**
     * 检测条件
     */
    public static class PermissionState implements Parcelable {
        /**
         * Every check defaults to needed, so a PermissionState made with no arguments checks
         * everything.
         */
        public boolean isNeedGps = true;
        public boolean isNeedWifi = true;
        public boolean isNeedLocationPermission = true;
        public boolean isNeedBluetoothPermission = true;
        public boolean isNeedBluetooth = true;
        /**
         * 申请权限时显示的描述文本资源id
         */
        public int permissionReason = R.string.permission_description_content_serach_nearby_device_by_bluetooth;

        /**
         * This constructor leaves isNeedBluetoothPermission and isNeedBluetooth at true. Example:
         * new PermissionState(true, false, true, reason) still makes checkCondition test
         * Bluetooth.
         */
        public PermissionState(boolean isNeedGps, boolean isNeedWifi, boolean isNeedLocationPermission, int permissionReason) {
            this.isNeedGps = isNeedGps;
            this.isNeedWifi = isNeedWifi;
            this.isNeedLocationPermission = isNeedLocationPermission;
            this.permissionReason = permissionReason;
        }

        public PermissionState() {

        }

        //parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // Five flag bytes, then the text resource id; the Parcel constructor must read them in
            // exactly this order.
            dest.writeByte(this.isNeedGps ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isNeedWifi ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isNeedLocationPermission ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isNeedBluetoothPermission ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isNeedBluetooth ? (byte) 1 : (byte) 0);
            dest.writeInt(this.permissionReason);

        }

        /**
         * Reads back in writeToParcel order; any byte other than 0 reads as true.
         */
        protected PermissionState(Parcel in) {
            this.isNeedGps = in.readByte() != 0;
            this.isNeedWifi = in.readByte() != 0;
            this.isNeedLocationPermission = in.readByte() != 0;
            this.isNeedBluetoothPermission = in.readByte() != 0;
            this.isNeedBluetooth = in.readByte() != 0;
            this.permissionReason = in.readInt();
        }

        /**
         * Required by the Parcelable contract so Bundle.getParcelable can rebuild the state.
         */
        public static final Creator<PermissionState> CREATOR = new Creator<PermissionState>() {
            @Override
            public PermissionState createFromParcel(Parcel source) {
                return new PermissionState(source);
            }

            @Override
            public PermissionState[] newArray(int size) {
                return new PermissionState[size];
            }
        };

        @Override
        public String toString() {
            // The text resource id is printed as a number in quotes, not as the text it points to.
            return "PermissionState{" +
                    "isNeedGps=" + isNeedGps +
                    ", isNeedWifi=" + isNeedWifi +
                    ", isNeedLocationPermission=" + isNeedLocationPermission +
                    ", isNeedBluetoothPermission=" + isNeedBluetoothPermission +
                    ", isNeedBluetooth=" + isNeedBluetooth +
                    ", permissionReason='" + permissionReason + '\'' +
                    '}';
        }
    }
}
