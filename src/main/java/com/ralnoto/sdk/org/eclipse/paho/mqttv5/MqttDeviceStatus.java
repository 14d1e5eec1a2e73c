/*
 * Mutable holder for a device status record: online flag, protocol and device versions, model,
 * call and alarm values and scid, each with a getter and setter.
 */
package com.ralnoto.sdk.org.eclipse.paho.mqttv5;

public class MqttDeviceStatus {
    private int online;
    private int pver;
    private int calls;
    private String model;
    private String spid;
    private String dver;
    /**
     * Holds -1 until setDtype is called, while every other int field starts at 0.
     */
    private int dtype = -1;
    private int alarm;
    private int scid;

    public int getScid() {
        return scid;
    }

    public void setScid(int scid) {
        this.scid = scid;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getPver() {
        return pver;
    }

    public void setPver(int pver) {
        this.pver = pver;
    }

    public int getCalls() {
        return calls;
    }

    public void setCalls(int calls) {
        this.calls = calls;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public String getDver() {
        return dver;
    }

    public void setDver(String dver) {
        this.dver = dver;
    }

    public int getDtype() {
        return dtype;
    }

    public void setDtype(int dtype) {
        this.dtype = dtype;
    }

    public int getAlarm() {
        return alarm;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    /**
     * The string lists every field except scid, so scid does not appear in logs made from
     * toString.
     */
    @Override
    public String toString() {
        return "online=" + online + ",pver=" + pver + ",calls=" + calls+ ",model=" + model +
                ",spid=" + spid + ",dver=" + dver + ",dtype=" + dtype
                + ",alarm=" + alarm;
    }
}
