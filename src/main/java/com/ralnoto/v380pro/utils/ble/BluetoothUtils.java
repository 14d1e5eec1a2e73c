/*
 * Static helpers for the phone's Bluetooth adapter. They check whether Bluetooth exists and is on,
 * build the runtime permission list for each Android release, start and stop LE scans, and turn
 * devices and connect error codes into readable text. They also check advertised names and parse
 * device IDs from them. Helpers that use the adapter go through
 * BluetoothAdapter.getDefaultAdapter() and first check it is non-null, so on a phone without
 * Bluetooth they return false instead of throwing. Name checks depend on the global old/new
 * platform support flags and the name prefixes in GlobalDefines, and a scan must be stopped with
 * the same ScanCallback it was started with.
 */
package com.ralnoto.v380pro.utils.ble;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BluetoothUtils {
    private static final String TAG = "BluetoothUtils";

    /**
     * 判断系统是否支持蓝牙
     *
     * @return
     */
    public static boolean isBleAvailable() {
        //使用此检查确定BLE是否支持在设备上，然后你可以有选择性地禁用BLE相关的功能
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    /**
     * 判断系统蓝牙是否打开
     *
     * @return
     */
    public static boolean isBlueToothOpen() {
        // Checked first because getDefaultAdapter() returns null on hardware without Bluetooth,
        // and calling isEnabled on that would throw.
        if (!isBleAvailable()) {
            return false;
        }
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * 根据当前手机SDK获取应请求权限
     *
     * @return
     */
    public static String[] getBlueToothPermissions() {
        List<String> permissions = new ArrayList<>();
        // API 30 and below use the legacy BLUETOOTH and BLUETOOTH_ADMIN permissions plus a
        // location permission for scanning, while API 31 and up use BLUETOOTH_CONNECT and
        // BLUETOOTH_SCAN. Example: on API 29 the result is BLUETOOTH, ACCESS_FINE_LOCATION,
        // BLUETOOTH_ADMIN; on API 28 the location entry is ACCESS_COARSE_LOCATION instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {//手机OS在Android12以下
            permissions.add(Manifest.permission.BLUETOOTH);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {//手机OS在Android9以下
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {//手机OS在Android9以上
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            permissions.add(Manifest.permission.BLUETOOTH_ADMIN);
        } else {//手机OS在Android12以上
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * 根据当前手机SDK获取应请求权限，不包括定位权限
     *
     * @return
     */
    public static String[] getBlueToothPermissionsWithoutLocation() {
        List<String> permissions = new ArrayList<>();
        // Same release split as getBlueToothPermissions but with the location entries left out, so
        // the array has exactly two entries on every release.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {//手机OS在Android12以下
            permissions.add(Manifest.permission.BLUETOOTH);
            permissions.add(Manifest.permission.BLUETOOTH_ADMIN);
        } else {//手机OS在Android12以上
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        }
        return permissions.toArray(new String[0]);
    }


    /**
     * Turns the adapter on or off and returns the adapter's own enable() or disable() result, or
     * false when the phone has no adapter.
     */
    public static boolean switchBlueState(boolean on) {
        //BluetoothAdapter.getDefaultAdapter()可能为null，此时返回false
        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
        if (blueAdapter == null) {
            return false;
        }
        boolean isSuccess;
        if (on) {
            isSuccess = blueAdapter.enable();
        } else {
            isSuccess = blueAdapter.disable();
        }
        return isSuccess;
    }

    /**
     * 漂亮地打印信息
     *
     * @param device
     * @return
     */
    public static String prettyPrintBluetoothDevice(BluetoothDevice device) {
        // A null device yields the literal text rather than an exception, so logging callers need
        // no null check.
        if (device == null) {
            return "null";
        }
        // getAlias exists only from API 30 (R), so older releases use the format without the alias
        // field. The name is left-aligned in a 25-character field, and a null name or null UUID
        // array prints as null through String.format and Arrays.toString.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return String.format(Locale.getDefault(), "[%-25s] -- address=[%s] -- state=[%d] -- type=[%d] -- uuid=[%s]",
                    device.getName(), device.getAddress(), device.getBondState(), device.getType(), Arrays.toString(device.getUuids()));
        } else {
            return String.format(Locale.getDefault(), "[%-25s] -- address=[%s] -- state=[%d] -- type=[%d] -- alias=[%s] -- uuid=[%s]",
                    device.getName(), device.getAddress(), device.getBondState(), device.getType(), device.getAlias(), Arrays.toString(device.getUuids()));
        }
    }


    /**
     * 启动扫描蓝牙
     *
     * @param callback
     * @return
     */
    public static boolean startLeScan(ScanCallback callback) {
        if (!isBleAvailable()) {
            return false;
        }
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            // An empty filter list reports every advertising device, and SCAN_MODE_BALANCED trades
            // scan latency against power. True only means the scan was requested; false means
            // there is no adapter or no LE scanner.
            scanner.startScan(new ArrayList<>(), new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build(), callback);
            return true;
        }
        return false;
    }

    public static boolean startLeScanDelay(ScanCallback callback) {
        if (!isBleAvailable()) {
            return false;
        }
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scanner != null) {
            // A report delay of 3 * 1000 = 3000 ms asks the scanner to batch results, which then
            // arrive through the callback's onBatchScanResults rather than onScanResult. The scan
            // mode is left at the builder default.
            scanner.startScan(new ArrayList<>(), new ScanSettings.Builder().setReportDelay(3 * 1000).build(), callback);
            return true;
        }
        return false;
    }


    public static boolean stopLeScan(ScanCallback callback) {
        boolean stopResult;
        // A null callback is rejected before touching the adapter, since stopScan needs the exact
        // callback instance that started the scan.
        if (callback == null) {
            stopResult = false;
        } else if (!isBleAvailable()) {
            stopResult = false;
        } else {
            BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            if (scanner != null) {
                scanner.stopScan(callback);
            }
            // True is reported even when the scanner is null and stopScan was skipped, so true
            // only means the call was not rejected for a null callback or a missing adapter.
            stopResult = true;
        }
        return stopResult;
    }

    /**
     * Filter for the system broadcast sent for each device found during classic discovery, for use
     * when registering a receiver.
     */
    public static IntentFilter getBluetoothDeviceFoundIntentFilter() {
        return new IntentFilter(BluetoothDevice.ACTION_FOUND);
    }

    /**
     * Maps BleConnectCallback error constants to Chinese messages. The two timeout constants share
     * one message, and any other code comes back as its decimal text, e.g. 42 gives "42". The
     * constants must be distinct compile-time ints for this switch to compile.
     */
    public static String parseErrorCode(int code) {
        switch (code) {
            case BleConnectCallback.ErrorNotAvailable:
                return "蓝牙不可用";
            case BleConnectCallback.ErrorInvalidAddress:
                return "设备地址无效";
            case BleConnectCallback.ErrorDeviceNotFound:
                return "设备找不到";
            case BleConnectCallback.ErrorConnecting:
                return "设备连接中";
            case BleConnectCallback.ErrorHandshakeFail:
                return "握手失败";
            case BleConnectCallback.ErrorConfigSateParseFail:
                return "配置响应解析错误";
            case BleConnectCallback.ErrorGetResponseTimeout:
                return "发送的消息没有收到响应";
            case BleConnectCallback.SystemErrorTimeout:
            case BleConnectCallback.ErrorTimeout:
                return "连接超时";
            case BleConnectCallback.SystemErrorGattError:
                return "GATT服务出错";
            case BleConnectCallback.SystemErrorConnectBrokenByDevice:
                return "设备主动断开连接";
            case BleConnectCallback.SystemErrorConnectBrokenByPhone:
                return "手机主动断开链接";
            case BleConnectCallback.SystemErrorLMPResponseTout:
                return "LMP 响应错误，链接断开";
            case BleConnectCallback.WriteFail:
                return "不具备写入条件";
            default:
                return String.valueOf(code);
        }
    }

    /**
     * 根据名称判断是否是老平台设备
     * @param name
     * @return
     */
    public static boolean isOldPlatformBleDevice(String name) {
        // Rejected outright when old-platform support is off, before the name is looked at.
        if (!GlobalConfiguration.sIsSupportOldPlatform) { //是否支持旧平台
            return false;
        }
        if (name == null) {
            return false;
        }
        if (!name.startsWith(GlobalDefines.DEVICE_BLE_START_NAME_OLD_PLATFORM)) {
            return false;
        }
        // Names of the form BXV_<part>_<digits> are checked by splitting on underscores; other
        // names with the old prefix must be the prefix followed directly by the digits.
        if (name.startsWith("BXV_")) {
            String[] split = name.split("_");
            // split drops trailing empty strings, so BXV_abc_ yields two parts and is rejected
            // here, while BXV_abc_12345678 yields three.
            if (split.length != 3) {
                return false;
            }
            // The middle part only has to be non-empty; BXV__12345678 fails this check.
            boolean startCheck = split[1].length() > 0;
            boolean endCheck;
            try {
                int tIDLength = split[2].length();
                // endCheck is set from the length before parsing, and the catch overwrites it with
                // false when the last part is not a number, so the parsed value itself is
                // discarded. Example: 12345678 has length 8 and parses, giving true; 1234567 is
                // too short.
                endCheck = tIDLength >= 8 && tIDLength <= 9;
                Integer.parseInt(split[2]);
            } catch (NumberFormatException ignore) {
                endCheck = false;
            }
            return startCheck && endCheck;
        } else {
            // Example: the prefix followed by 12345678 leaves an 8-character suffix that parses to
            // 12345678, so the name matches, while a 7-digit suffix is never parsed and leaves 0.
            // The 9-digit cap keeps the value within int range (at most 999999999), and the ID
            // must end up above zero.
            int sDeviceID = 0;
            if (name.length() > GlobalDefines.DEVICE_BLE_START_NAME_OLD_PLATFORM.length()) {
                final String numStr = name.substring(GlobalDefines.DEVICE_BLE_START_NAME_OLD_PLATFORM.length());
                int nameLength = numStr.length();
                if (nameLength >= 8 &&
                        nameLength <= 9) {
                    try {
                        sDeviceID = Integer.parseInt(numStr);
                    } catch (Exception ignore) {
                    }
                }
            }
            return sDeviceID > 0;
        }
    }

    /**
     * 根据名字判断是新平台设备
     *
     * @param name
     * @return
     */
    public static boolean isNewPlatformBleDevice(String name) {
        boolean isNewPlatformBleDevice;
        // Three gates in order: the new-platform support flag, sAPPMode which must equal 1, then a
        // null name. Any failing gate gives false without parsing.
        if (!GlobalConfiguration.sIsSupportNewPlatform) {
            //不支持新平台则直接返回
            isNewPlatformBleDevice = false;
        } else if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode != 1) {
            //如果当前编译版本不支持新平台设备则直接返回
            isNewPlatformBleDevice = false;
        } else if (name == null) {
            //名称为空则直接返回
            isNewPlatformBleDevice = false;
        } else {
            int deviceID = 0;
            // The suffix after the prefix length is parsed before the prefix itself is checked,
            // and the final expression then requires both the prefix and an ID above zero. Same
            // 8–9 digit rule as the old-platform check, e.g. 123456789 parses while 1234567890 is
            // skipped and leaves 0.
            if (name.length() > GlobalDefines.DEVICE_BLE_START_NAME_NEW_PLATFORM.length()) {
                final String numStr = name.substring(GlobalDefines.DEVICE_BLE_START_NAME_NEW_PLATFORM.length());
                int nameLength = numStr.length();
                if (nameLength >= 8 &&
                        nameLength <= 9) {
                    try {
                        deviceID = Integer.parseInt(numStr);
                    } catch (Exception ignore) {
                    }
                }
            }
            isNewPlatformBleDevice = name.startsWith(GlobalDefines.DEVICE_BLE_START_NAME_NEW_PLATFORM) && deviceID > 0;
        }
        return isNewPlatformBleDevice;
    }

    /**
     * 根据设备名称反解ID
     *
     * @param name
     * @return
     */
    private static int getDeviceIdFromBleName(String name) {
        // Returns 0 for a null name or whenever no ID can be parsed, so 0 stands for no ID.
        if (name == null) {
            return 0;
        }
        int sDeviceID = 0;
        // The old-platform branch is tried first, so a name matching the old prefix while old
        // support is on never reaches the new-platform branch. These branches do not check
        // sAPPMode or the middle part of BXV names.
        if (GlobalConfiguration.sIsSupportOldPlatform && name.startsWith(GlobalDefines.DEVICE_BLE_START_NAME_OLD_PLATFORM)) {
            if (name.startsWith("BXV_")) {
                String[] split = name.split("_");
                if (split.length == 3) {
                    int idLength = split[2].length();
                    // Same 8–9 digit bound as the checks above; BXV_abc_12345678 yields 12345678.
                    if (idLength >= 8 && idLength <= 9) {
                        try {
                            sDeviceID = Integer.parseInt(split[2]);
                        } catch (NumberFormatException ignore) {
                        }
                    }
                }
            } else if (name.length() > GlobalDefines.DEVICE_BLE_START_NAME_OLD_PLATFORM.length()) {
                final String numStr = name.substring(GlobalDefines.DEVICE_BLE_START_NAME_OLD_PLATFORM.length());
                int nameLength = numStr.length();
                if (nameLength >= 8 &&
                        nameLength <= 9) {
                    try {
                        sDeviceID = Integer.parseInt(numStr);
                    } catch (Exception ignore) {
                    }
                }
            }
        } else if (GlobalConfiguration.sIsSupportNewPlatform && name.startsWith(GlobalDefines.DEVICE_BLE_START_NAME_NEW_PLATFORM)) {
            if (name.length() > GlobalDefines.DEVICE_BLE_START_NAME_NEW_PLATFORM.length()) {
                final String numStr = name.substring(GlobalDefines.DEVICE_BLE_START_NAME_NEW_PLATFORM.length());
                int nameLength = numStr.length();
                if (nameLength >= 8 &&
                        nameLength <= 9) {
                    try {
                        sDeviceID = Integer.parseInt(numStr);
                    } catch (Exception ignore) {
                    }
                }
            }
        }
        return sDeviceID;
    }

    /**
     * Reads the advertised name from the device and parses it, so a null device or a null name
     * gives 0.
     */
    public static int getDeviceIdFromBleName(@Nullable BluetoothDevice bleDevice) {
        if (bleDevice == null) {
            return 0;
        }
        return getDeviceIdFromBleName(bleDevice.getName());
    }

    /**
     * Logging base for GATT callbacks. Each override calls super and then logs its arguments under
     * this class's TAG, so a subclass that overrides a method and calls super keeps the log line.
     * The PHY callbacks are marked for API 26 (O) because they exist only from that release.
     */
    public static class BaseBluetoothGattCallback extends BluetoothGattCallback {

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
            LogUtil.d(TAG, "onPhyUpdate txPhy:" + txPhy + " rxPhy:" + rxPhy + "  status:" + status);
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
            LogUtil.d(TAG, "onPhyRead txPhy:" + txPhy + " rxPhy:" + rxPhy + "  status:" + status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            LogUtil.d(TAG, "onConnectionStateChange  status=" + status + "  newState=" + newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LogUtil.d(TAG, "onServicesDiscovered  status=" + status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Characteristic bytes are decoded as text with the platform default charset, so
            // binary payloads may not print readably; a null value logs as null.
            @SuppressLint("MissingPermission") byte[] bytes = characteristic.getValue();
            String valueText;
            if (bytes == null) {
                valueText = "null";
            } else {
                valueText = new String(bytes);
            }
            LogUtil.d(TAG, "onCharacteristicRead  statue=" + status + " characteristic:" + characteristic.getUuid() +
                    "  " + valueText);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            @SuppressLint("MissingPermission") byte[] bytes = characteristic.getValue();
            String valueText;
            if (bytes == null) {
                valueText = "null";
            } else {
                valueText = new String(bytes);
            }
            LogUtil.d(TAG, "onCharacteristicWrite  statue=" + status + " characteristic:" +
                    characteristic.getUuid() + " " + valueText);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Unlike the read and write logs, the changed value is printed as a byte list such as
            // [1, 2, 3] rather than decoded as text.
            LogUtil.d(TAG, "onCharacteristicChanged  characteristic:" +
                    characteristic.getUuid() + " msg:" + Arrays.toString(characteristic.getValue()));
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            LogUtil.d(TAG, "onDescriptorRead  descriptor:" + descriptor.getUuid() + "  status=" + status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            LogUtil.d(TAG, "onDescriptorWrite  descriptor:" + descriptor.getUuid() + "  status=" + status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            LogUtil.d(TAG, "onReliableWriteCompleted  status=" + status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            LogUtil.d(TAG, "onReadRemoteRssi rssi=" + rssi + "  status=" + status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            LogUtil.d(TAG, "onMtuChanged mtu=" + mtu + "  status=" + status);
        }

        @Override
        public void onServiceChanged(BluetoothGatt gatt) {
            super.onServiceChanged(gatt);
            LogUtil.d(TAG, "onServiceChanged");
        }
    }
    
}
