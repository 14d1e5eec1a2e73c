/*
 * Holds one cloud-storage service entry for a device: service and product ids, an introduction,
 * begin and end times as strings, record retention days and resolution, the device id, brain,
 * notice and bind_status flags. Plain get/set pairs expose each field. The class implements
 * Parcelable: writeToParcel emits eleven values in declaration order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.ralnoto.v380pro.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudStoragePlanJsonParse implements Parcelable {
    private int service_id;
    private int product_id;
    /**
     * introduction, begin_time and end_time are stored as raw strings, and nothing in this class
     * parses them as dates.
     */
    private String introduction;
    private String begin_time;
    private String end_time;
    private int record_save_day;
    private int record_resolution;
    private int device_id;
    private int brain;
    private int notice;
    private int bind_status;

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getRecord_save_day() {
        return record_save_day;
    }

    public void setRecord_save_day(int record_save_day) {
        this.record_save_day = record_save_day;
    }

    public int getRecord_resolution() {
        return record_resolution;
    }

    public void setRecord_resolution(int record_resolution) {
        this.record_resolution = record_resolution;
    }

    public int getDevice_id() {
        return device_id;
    }

    public void setDevice_id(int device_id) {
        this.device_id = device_id;
    }

    public int getBrain() {
        return brain;
    }

    public void setBrain(int brain) {
        this.brain = brain;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getBind_status() {
        return bind_status;
    }

    public void setBind_status(int bind_status) {
        this.bind_status = bind_status;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.service_id);
        dest.writeInt(this.product_id);
        dest.writeString(this.introduction);
        dest.writeString(this.begin_time);
        dest.writeString(this.end_time);
        dest.writeInt(this.record_save_day);
        dest.writeInt(this.record_resolution);
        dest.writeInt(this.device_id);
        dest.writeInt(this.brain);
        dest.writeInt(this.notice);
        dest.writeInt(this.bind_status);
    }

    /**
     * No-arg constructor for building an empty entry and filling it through setters. Every int
     * starts at 0 and every String at null.
     */
    public CloudStoragePlanJsonParse() {
    }

    /**
     * Protected, so outside the package and subclasses instances come from CREATOR. Each read
     * matches the type of the write at the same position.
     */
    protected CloudStoragePlanJsonParse(Parcel in) {
        this.service_id = in.readInt();
        this.product_id = in.readInt();
        this.introduction = in.readString();
        this.begin_time = in.readString();
        this.end_time = in.readString();
        this.record_save_day = in.readInt();
        this.record_resolution = in.readInt();
        this.device_id = in.readInt();
        this.brain = in.readInt();
        this.notice = in.readInt();
        this.bind_status = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel. newArray
     * returns a null-filled typed array of the given size.
     */
    public static final Parcelable.Creator<CloudStoragePlanJsonParse> CREATOR = new Parcelable.Creator<CloudStoragePlanJsonParse>() {
        @Override
        public CloudStoragePlanJsonParse createFromParcel(Parcel source) {
            return new CloudStoragePlanJsonParse(source);
        }

        @Override
        public CloudStoragePlanJsonParse[] newArray(int size) {
            return new CloudStoragePlanJsonParse[size];
        }
    };
}
