/*
 * Holds one nearby device found by a scan: its name, three integer values, a Wi-Fi ScanResult or
 * Bluetooth device, selection state, ids, two sort keys and how it connects. Only name, amount, x,
 * y and the ScanResult cross a Parcel, so any other field comes back at its default after a copy
 * is rebuilt from a Parcel.
 */
package com.ralnoto.v380pro.ui.nearbydevice;

import android.bluetooth.BluetoothDevice;
import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

public class NearbyDeviceInfo implements Parcelable {
    /**
     * Connect type codes; connectType starts at CONNECT_TYPE_NONE and setConnectType stores any
     * int without checking it against these four.
     */
    public static final int CONNECT_TYPE_NONE = 0;
    public static final int CONNECT_TYPE_AP = 1;
    public static final int CONNECT_TYPE_BLUETOOTH = 2;
    public static final int CONNECT_TYPE_AP_LAN = 3;
    private String name;
    private int amount,x,y;
    private ScanResult mScanResult;
    /**
     * Not written to a Parcel, so a rebuilt copy is always unselected.
     */
    private boolean isSelect = false;
    private int deviceId;
    private int groupId;
    private BluetoothDevice mScanBleDevice;

    /**
     * Both sort keys start at 0 and are not parceled.
     */
    private int allSort = 0;
    private int groupSort = 0;


    private int connectType = CONNECT_TYPE_NONE;
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public NearbyDeviceInfo(){

    }

    /**
     * Reads a string, three ints, then a parcelable, the same order writeToParcel writes them;
     * changing one side alone misaligns every later read.
     */
    protected NearbyDeviceInfo(Parcel in) {
        name = in.readString();
        amount = in.readInt();
        x = in.readInt();
        y = in.readInt();
        // A null ScanResult written by writeParcelable reads back as null.
        mScanResult = in.readParcelable(ScanResult.class.getClassLoader());
    }

    /**
     * Android calls this to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<NearbyDeviceInfo> CREATOR = new Creator<NearbyDeviceInfo>() {
        @Override
        public NearbyDeviceInfo createFromParcel(Parcel in) {
            return new NearbyDeviceInfo(in);
        }

        @Override
        public NearbyDeviceInfo[] newArray(int size) {
            return new NearbyDeviceInfo[size];
        }
    };

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Sets only the selection flag; every other field keeps its default, such as connectType NONE.
     */
    public NearbyDeviceInfo(boolean isSelect){
        this.isSelect = isSelect;
    }

    public ScanResult getScanResult() {
        return mScanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        mScanResult = scanResult;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public BluetoothDevice getmScanBleDevice() {
        return mScanBleDevice;
    }

    public void setScanBleDevice(BluetoothDevice mScanBleDevice) {
        this.mScanBleDevice = mScanBleDevice;
    }

    /**
     * allSort and groupSort are left out of this text.
     */
    @Override
    public String toString() {
        return "NearbyDeviceInfo{" +
                "name='" + name + '\'' +
                ", amount=" + amount +
                ", x=" + x +
                ", y=" + y +
                ", mScanResult=" + mScanResult +
                ", isSelect=" + isSelect +
                ", deviceId=" + deviceId +
                ", groupId=" + groupId +
                ", mScanBleDevice=" + mScanBleDevice +
                ", connectType=" + connectType +
                '}';
    }

    public int getAllSort() {
        return allSort;
    }

    public void setAllSort(int allSort) {
        this.allSort = allSort;
    }

    public int getGroupSort() {
        return groupSort;
    }

    public void setGroupSort(int groupSort) {
        this.groupSort = groupSort;
    }

    @Override
    public int describeContents() {
        // 0 signals that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(amount);
        dest.writeInt(x);
        dest.writeInt(y);
        // flags are passed on so the ScanResult writes itself under the same parcel options.
        dest.writeParcelable(mScanResult, flags);
    }
}
