/*
 * Subclass of the objects DeviceInfo that adds no state of its own. Its own CREATOR makes
 * unparcelling build this subclass rather than the base type, and its constructors pass identity
 * and connection values to base constructors.
 */
package com.ralnoto.sdk.custom;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 旧版界面使用的设备信息，字段与com.ralnoto.sdk.objects.DeviceInfo相同，只多几种构造方式。
 */
public class DeviceInfo extends com.ralnoto.sdk.objects.DeviceInfo {
    /**
     * Parcelable lookup reads CREATOR from the concrete class, so this field, which hides the base
     * one, is what makes the parcelled form come back as this subclass.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    public DeviceInfo() {
    }

    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername, String strPassword, String strMac, String strDomain, int nSaveType) {
        super(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strMac, strDomain, nSaveType);
    }

    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername, String strPassword, String strDomain, int nSaveType, String strMRServer, int nMRPort) {
        super(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strDomain, nSaveType, strMRServer, nMRPort, null);
    }

    /**
     * Identity and connection fields go through the nine-argument base constructor, which has no
     * MAC address. The alarm flag, message times, new-message count, online state and its change
     * time, face image and product ID are then set one by one through base setters.
     */
    public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername, String strPassword, String strDomain, int isAlarmOn, int nSaveType,
                      long lLastMsgFreshTime, long lLastMsgGetTime, int nNewMsgCount, int nOnLineStat, long lOnLineStatChaneTime, Bitmap faceImage, int productID) {
        super(nID, nDevID, strName, strIP, nPort, strUsername, strPassword, strDomain, nSaveType);
        setIsAlarmOn(isAlarmOn);
        setlLastMsgFreshTime(lLastMsgFreshTime);
        setlLastMsgGetTime(lLastMsgGetTime);
        setnNewMsgCount(nNewMsgCount);
        setnOnLineStat(nOnLineStat);
        setlOnLineStatChaneTime(lOnLineStatChaneTime);
        setFaceImage(faceImage);
        setProductID(productID);
    }

    /**
     * Reading is left wholly to the base Parcel constructor, so this subclass adds nothing to the
     * parcel layout.
     */
    protected DeviceInfo(Parcel in) {
        super(in);
    }
}
