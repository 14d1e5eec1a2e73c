/*
 * Subclass of objects.RecordFileInfo with no state of its own. Its own CREATOR makes unparcelling
 * produce this subclass, and reading from the Parcel is left to the base constructor.
 */
package com.ralnoto.sdk.custom;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 旧版界面使用的录像文件信息，字段与com.ralnoto.sdk.objects.RecordFileInfo相同。
 */
public class RecordFileInfo extends com.ralnoto.sdk.objects.RecordFileInfo {
    /**
     * This field hides the base CREATOR, so records that are parcelled as this type are restored
     * as this type.
     */
    public static final Parcelable.Creator<RecordFileInfo> CREATOR = new Parcelable.Creator<RecordFileInfo>() {
        @Override
        public RecordFileInfo createFromParcel(Parcel in) {
            return new RecordFileInfo(in);
        }

        @Override
        public RecordFileInfo[] newArray(int size) {
            return new RecordFileInfo[size];
        }
    };

    public RecordFileInfo() {
    }

    protected RecordFileInfo(Parcel in) {
        super(in);
    }
}
