/*
 * Represents one device found during discovery: a nearby scan, a search result or a Bluetooth
 * scan, with type saying which source filled it. Each constructor fills the field for its source.
 * getDeviceStrId reads only the field that the current type selects, so type and the filled field
 * must agree. As a Parcelable, writeToParcel and the Parcel constructor share one fixed order:
 * type, then three nested parcelables, then the repeater byte.
 */
package com.ralnoto.v380pro.entities;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;

public class SearchDeviceInfo implements Parcelable {
    /**
     * These are the values for type. Any other value makes getDeviceStrId return an empty string.
     */
    public static final int TYPE_NEARBY = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_BLUETOOTH = 3;
    private int type;
    private NearbyDeviceInfo nearbyDeviceInfo;
    private DeviceInfo deviceInfo;
    private BluetoothDevice bleDevice;
    /**
     * Only the four-argument constructor, setRepeater or the Parcel constructor (which restores
     * it) sets this flag. Every other constructor leaves it false.
     */
    private boolean isRepeater = false;

    public SearchDeviceInfo() {
    }

    /**
     * Used for Bluetooth results; nearbyDeviceInfo and deviceInfo stay null.
     */
    public SearchDeviceInfo(int type, BluetoothDevice bleDevice) {
        this.type = type;
        this.bleDevice = bleDevice;
    }

    /**
     * Leaves bleDevice null and isRepeater false.
     */
    public SearchDeviceInfo(int type, NearbyDeviceInfo nearbyDeviceInfo, DeviceInfo deviceInfo) {
        this.type = type;
        this.nearbyDeviceInfo = nearbyDeviceInfo;
        this.deviceInfo = deviceInfo;
    }

    public SearchDeviceInfo(int type, NearbyDeviceInfo nearbyDeviceInfo, DeviceInfo deviceInfo, boolean isRepeater) {
        this.type = type;
        this.nearbyDeviceInfo = nearbyDeviceInfo;
        this.deviceInfo = deviceInfo;
        this.isRepeater = isRepeater;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NearbyDeviceInfo getNearbyDeviceInfo() {
        return nearbyDeviceInfo;
    }

    public void setNearbyDeviceInfo(NearbyDeviceInfo nearbyDeviceInfo) {
        this.nearbyDeviceInfo = nearbyDeviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public boolean isRepeater() {
        return isRepeater;
    }

    public void setRepeater(boolean repeater) {
        isRepeater = repeater;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeParcelable(this.nearbyDeviceInfo, flags);
        dest.writeParcelable(this.deviceInfo, flags);
        dest.writeParcelable(this.bleDevice, flags);
        dest.writeByte((byte) (this.isRepeater ? 1 : 0));
    }

    /**
     * Reads each nested object with its own class's loader, in exactly the order writeToParcel
     * wrote them.
     */
    protected SearchDeviceInfo(Parcel in) {
        this.type = in.readInt();
        this.nearbyDeviceInfo = in.readParcelable(NearbyDeviceInfo.class.getClassLoader());
        this.deviceInfo = in.readParcelable(DeviceInfo.class.getClassLoader());
        this.bleDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.isRepeater = in.readByte() != 0;
    }

    /**
     * Android looks up this field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<SearchDeviceInfo> CREATOR = new Parcelable.Creator<SearchDeviceInfo>() {
        @Override
        public SearchDeviceInfo createFromParcel(Parcel source) {
            return new SearchDeviceInfo(source);
        }

        @Override
        public SearchDeviceInfo[] newArray(int size) {
            return new SearchDeviceInfo[size];
        }
    };

    public BluetoothDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BluetoothDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    /**
     * Chooses the ID source by type. Bluetooth uses BluetoothUtils.getDeviceIdFromBleName on
     * bleDevice. Nearby passes nearbyDeviceInfo's name to GlobalDefines.parseDeviceIDFormAPName
     * and returns "" unless the result is positive. Search returns deviceInfo's numeric ID as it
     * is. A type whose field is null also gives "", for example TYPE_SEARCH with only
     * nearbyDeviceInfo set.
     */
    public String getDeviceStrId() {
        if (type == TYPE_BLUETOOTH && bleDevice != null) {
            return String.valueOf(BluetoothUtils.getDeviceIdFromBleName(bleDevice));
        } else if (type == TYPE_NEARBY && nearbyDeviceInfo != null) {
            int deviceId = GlobalDefines.parseDeviceIDFormAPName(nearbyDeviceInfo.getName());
            return deviceId > 0 ? String.valueOf(deviceId) : "";
        } else if (type == TYPE_SEARCH && deviceInfo != null) {
            return String.valueOf(deviceInfo.getnDevID());
        } else {
            return "";
        }
    }

    /**
     * Also prints the Bluetooth device's name after the device itself, or null when there is no
     * device.
     */
    @Override
    public String toString() {
        return "SearchDeviceInfo{" +
                "type=" + type +
                ", nearbyDeviceInfo=" + nearbyDeviceInfo +
                ", deviceInfo=" + deviceInfo +
                ", bleDevice=" + bleDevice + " " + (bleDevice != null ? bleDevice.getName() : "null") +
                ", isRepeater=" + isRepeater +
                '}';
    }
}
