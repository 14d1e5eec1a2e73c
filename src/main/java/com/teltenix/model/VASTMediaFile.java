/*
 * Describes one media file (type, url, bitrate, size, delivery, codec and clicks) and implements
 * Parcelable so it can travel in an Android Parcel. Accessors, describeContents, writeToParcel and
 * toString each pass their own int key and this to NativeBridge. The CREATOR's methods pass the
 * CREATOR itself instead. Bitrate, width and height are BigInteger objects, so those setters pass
 * them unboxed.
 */
package com.teltenix.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.nativebridge.NativeBridge;

import java.math.BigInteger;

public class VASTMediaFile implements Parcelable {
    private String type;
    public String url;
    private BigInteger bitrate;
    private BigInteger height;
    private BigInteger width;
    private String delivery;
    private String codec;
    private Boolean scalable;
    private Boolean maintainAspect;
    private String apiFramework;
    private Clicks clicks;
    private int fileSize;

    /**
     * Android finds this static CREATOR by name to rebuild objects. Inside it, this is the
     * anonymous Creator, not a VASTMediaFile, so each call hands the factory to the bridge along
     * with the Parcel or the size.
     */
    public static final Parcelable.Creator<VASTMediaFile> CREATOR = new Parcelable.Creator() {
        // Not a Parcelable.Creator method; it uses a different key from createFromParcel and casts
        // the result to VASTMediaFile.
        public VASTMediaFile createMediaFile(Parcel in) {
            return (VASTMediaFile) NativeBridge.mo(new Object[]{577, this, in});
        }

        public VASTMediaFile[] newMediaFileArray(int size) {
            return (VASTMediaFile[]) NativeBridge.mo(new Object[]{578, this, size});
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return NativeBridge.mo(new Object[]{579, this, in});
        }

        @Override
        public Object[] newArray(int size) {
            return (Object[]) NativeBridge.mo(new Object[]{580, this, size});
        }
    };

    /**
     * Static, so the instance goes in as an explicit argument where the other methods pass this.
     * The returned Clicks comes from the bridge.
     */
    static Clicks access$21500(VASTMediaFile file, Clicks clicks) {
        return (Clicks) NativeBridge.mo(new Object[]{6975, file, clicks});
    }

    public Clicks getClicks() {
        return (Clicks) NativeBridge.mo(new Object[]{6976, this});
    }

    public void setFileSize(int size) {
        NativeBridge.mv(new Object[]{6977, this, size});
    }

    public void setClicks(Clicks clicks) {
        NativeBridge.mv(new Object[]{6978, this, clicks});
    }

    public void setUrl(String url) {
        NativeBridge.mv(new Object[]{6979, this, url});
    }

    public void setBitrate(BigInteger bitrate) {
        NativeBridge.mv(new Object[]{6980, this, bitrate});
    }

    public String getType() {
        return (String) NativeBridge.mo(new Object[]{6981, this});
    }

    public void setType(String type) {
        NativeBridge.mv(new Object[]{6982, this, type});
    }

    public void setWidth(BigInteger width) {
        NativeBridge.mv(new Object[]{6983, this, width});
    }

    public void setDelivery(String del) {
        NativeBridge.mv(new Object[]{6984, this, del});
    }

    @Override
    public int describeContents() {
        return NativeBridge.mi(new Object[]{6985, this});
    }

    @Override
    public String toString() {
        return (String) NativeBridge.mo(new Object[]{6986, this});
    }

    /**
     * Whatever this writes must match what createFromParcel reads, in the same order, because a
     * Parcel holds values without field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        NativeBridge.mv(new Object[]{6987, this, dest, flags});
    }

}
