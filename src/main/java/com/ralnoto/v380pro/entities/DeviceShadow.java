/*
 * Models a device shadow response: an error code plus data holding a list of properties, each with
 * an identifier and specs made of alarm switches and alarm time windows. The outer class is
 * Parcelable so it can travel in Android Intents or Bundles. The nested beans are Serializable,
 * and the whole data tree is written into the parcel as one serialized value. writeToParcel and
 * the Parcel constructor must handle the fields in the same order, errcode first and then data.
 */
package com.ralnoto.v380pro.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DeviceShadow implements Parcelable {
    private int errcode;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<PropertyBean> Property;

        public List<PropertyBean> getProperty() {
            return Property;
        }

        public void setProperty(List<PropertyBean> Property) {
            this.Property = Property;
        }

        public static class PropertyBean implements Serializable {
            private String Identifier;
            private SpecsBean Specs;

            public String getIdentifier() {
                return Identifier;
            }

            public void setIdentifier(String Identifier) {
                this.Identifier = Identifier;
            }

            public SpecsBean getSpecs() {
                return Specs;
            }

            public void setSpecs(SpecsBean Specs) {
                this.Specs = Specs;
            }

            public static class SpecsBean implements Serializable {
                private boolean AlarmSwitch;
                private boolean AlarmVioceSwitch;
                private boolean AIAlarmSwitch;
                private List<AlarmTimeBean> AlarmTime;

                public boolean isAlarmSwitch() {
                    return AlarmSwitch;
                }

                public void setAlarmSwitch(boolean AlarmSwitch) {
                    this.AlarmSwitch = AlarmSwitch;
                }

                public boolean isAlarmVioceSwitch() {
                    return AlarmVioceSwitch;
                }

                public void setAlarmVioceSwitch(boolean AlarmVioceSwitch) {
                    this.AlarmVioceSwitch = AlarmVioceSwitch;
                }

                public boolean isAIAlarmSwitch() {
                    return AIAlarmSwitch;
                }

                public void setAIAlarmSwitch(boolean AIAlarmSwitch) {
                    this.AIAlarmSwitch = AIAlarmSwitch;
                }

                public List<AlarmTimeBean> getAlarmTime() {
                    return AlarmTime;
                }

                public void setAlarmTime(List<AlarmTimeBean> AlarmTime) {
                    this.AlarmTime = AlarmTime;
                }

                public static class AlarmTimeBean implements Serializable {
                    /**
                     * Start and End are kept as plain strings; no parsing, format or ordering
                     * check happens here.
                     */
                    private String End;
                    private String Start;
                    private boolean Enable;

                    public String getEnd() {
                        return End;
                    }

                    public void setEnd(String End) {
                        this.End = End;
                    }

                    public String getStart() {
                        return Start;
                    }

                    public void setStart(String Start) {
                        this.Start = Start;
                    }

                    public boolean isEnable() {
                        return Enable;
                    }
                }
            }
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // errcode is written first as an int, then data as one serialized object; every nested
        // class must stay Serializable, or writing fails with an exception.
        dest.writeInt(this.errcode);
        dest.writeSerializable(this.data);
    }

    public DeviceShadow() {
    }

    /**
     * Reads fields in exactly the order they are written; swapping the two reads would misread the
     * parcel's bytes.
     */
    protected DeviceShadow(Parcel in) {
        this.errcode = in.readInt();
        // The cast assumes the serialized object is a DeviceShadow.DataBean.
        this.data = (DataBean) in.readSerializable();
    }

    /**
     * Android uses this field to rebuild instances from a Parcel, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<DeviceShadow> CREATOR = new Parcelable.Creator<DeviceShadow>() {
        @Override
        public DeviceShadow createFromParcel(Parcel source) {
            return new DeviceShadow(source);
        }

        @Override
        public DeviceShadow[] newArray(int size) {
            // Allocates an array of nulls that the Parcel array-reading code fills in.
            return new DeviceShadow[size];
        }
    };
}
