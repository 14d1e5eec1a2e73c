/*
 * Holds one time-scene entry and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel writes nine fields and the protected Parcel constructor reads them back in the
 * same order: begin, end, index, name, next_task_interval, real, task_duration,
 * task_shot_interval, type. The CREATOR calls that constructor. The public no-argument constructor
 * leaves every field at 0 or null for the setters to fill.
 */
package com.ralnoto.v380pro.json;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeSceneDataBean implements Parcelable{

    /**
     * begin : 1586329200
     * end : 1586329320
     * index : ****
     * name : 万能场景
     * real : ****
     * task_duration : ****
     * task_shot_interval : ****
     * next_task_interval : ****
     * type : video
     */

    private long begin;
    /**
     * begin and real are long but end is int, so end cannot hold values above 2147483647. In the
     * sample, end 1586329320 fits and exceeds begin 1586329200 by 120.
     */
    private int end;
    private String index;
    private String name;
    private int next_task_interval;
    private long real;
    private int task_duration;
    private int task_shot_interval;
    private String type;

    /**
     * Matches the sample type value video. type is a free string, so other values are kept as
     * received.
     */
    public static final String TYPE_VIDEO = "video";

    public TimeSceneDataBean(){

    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNext_task_interval() {
        return next_task_interval;
    }

    public void setNext_task_interval(int next_task_interval) {
        this.next_task_interval = next_task_interval;
    }

    public long getReal() {
        return real;
    }

    public void setReal(long real) {
        this.real = real;
    }

    public int getTask_duration() {
        return task_duration;
    }

    public void setTask_duration(int task_duration) {
        this.task_duration = task_duration;
    }

    public int getTask_shot_interval() {
        return task_shot_interval;
    }

    public void setTask_shot_interval(int task_shot_interval) {
        this.task_shot_interval = task_shot_interval;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TimeSceneDataBean{" +
                "begin=" + begin +
                ", end=" + end +
                ", index='" + index + '\'' +
                ", name='" + name + '\'' +
                ", next_task_interval=" + next_task_interval +
                ", real=" + real +
                ", task_duration=" + task_duration +
                ", task_shot_interval=" + task_shot_interval +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each read must match the write at the same position in writeToParcel in both order and
     * width: readLong for begin and real, readInt for the int fields, and readString for the
     * strings. One mismatch shifts every later field.
     */
    protected TimeSceneDataBean(Parcel in) {
        begin = in.readLong();
        end = in.readInt();
        index = in.readString();
        name = in.readString();
        next_task_interval = in.readInt();
        real = in.readLong();
        task_duration = in.readInt();
        task_shot_interval = in.readInt();
        type = in.readString();
    }

    /**
     * Parcel readers use this to rebuild entries; newArray returns an array of nulls of the given
     * size.
     */
    public static final Creator<TimeSceneDataBean> CREATOR = new Creator<TimeSceneDataBean>() {
        @Override
        public TimeSceneDataBean createFromParcel(Parcel in) {
            return new TimeSceneDataBean(in);
        }

        @Override
        public TimeSceneDataBean[] newArray(int size) {
            return new TimeSceneDataBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(begin);
        dest.writeInt(end);
        dest.writeString(index);
        dest.writeString(name);
        dest.writeInt(next_task_interval);
        dest.writeLong(real);
        dest.writeInt(task_duration);
        dest.writeInt(task_shot_interval);
        dest.writeString(type);
    }
}
