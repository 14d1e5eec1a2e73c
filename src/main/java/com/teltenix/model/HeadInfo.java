/*
 * Parcelable header with an enabled flag, a title and a content string. The Parcel constructor
 * reads the flag as one byte, where any nonzero value means true, then reads title, then content.
 * writeToParcel and CREATOR are forwarded to NativeBridge, so the bridged writer must emit the
 * fields in that same order and format.
 */
package com.teltenix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.nativebridge.NativeBridge;

public class HeadInfo implements Parcelable {
    private boolean enabled;

    private String title;

    private String content;

    public static final Creator<HeadInfo> CREATOR = new Creator<HeadInfo>() {
        public HeadInfo createFromParcel(Parcel parcel) {
            return (HeadInfo) NativeBridge.invokeObject(new Object[]{1531, this, parcel});
        }

        public HeadInfo[] newArray(int size) {
            return (HeadInfo[]) NativeBridge.invokeObject(new Object[]{1532, this, Integer.valueOf(size)});
        }
    };

    /**
     * Leaves enabled false and both strings null, the Java defaults, until the setters run.
     */
    public HeadInfo() {
    }

    public void setContent(String str) {
        NativeBridge.invokeVoid(new Object[]{6432, this, str});
    }

    public void setEnabled(boolean enabled) {
        NativeBridge.invokeVoid(new Object[]{6433, this, Boolean.valueOf(enabled)});
    }

    public void setTitle(String str) {
        NativeBridge.invokeVoid(new Object[]{6434, this, str});
    }

    protected HeadInfo(Parcel parcel) {
        enabled = parcel.readByte() != 0;
        title = parcel.readString();
        content = parcel.readString();
    }

    @Override
    public int describeContents() {
        return NativeBridge.invokeInt(new Object[]{6435, this});
    }

    public void writeToParcel(Parcel parcel, int flags) {
        NativeBridge.invokeVoid(new Object[]{6436, this, parcel, Integer.valueOf(flags)});
    }
}
