/*
 * Plain mutable holder for two version and time pairs (ov/ot and cv/ct) plus a ty value, each with
 * a getter and setter. ot and ct are long while ov, cv and ty are int, and all start at zero.
 */
package com.ralnoto.v380pro.utils.informationCollection;

public class AppUpdateLogJsonParse {
    private int ov; //旧版本号
    private long ot;   //旧版本安装时间
    private int cv;
    private long ct;
    private int ty;

    public int getOv() {
        return ov;
    }

    public void setOv(int ov) {
        this.ov = ov;
    }

    public long getOt() {
        return ot;
    }

    public void setOt(long ot) {
        this.ot = ot;
    }

    public int getCv() {
        return cv;
    }

    public void setCv(int cv) {
        this.cv = cv;
    }

    public long getCt() {
        return ct;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    @Override
    public String toString() {
        // Prints every field unquoted in declaration order, for example
        // AppUpdateLogJsonParse{ov=0, ot=0, cv=0, ct=0, ty=0} on a new instance.
        return "AppUpdateLogJsonParse{" +
                "ov=" + ov +
                ", ot=" + ot +
                ", cv=" + cv +
                ", ct=" + ct +
                ", ty=" + ty +
                '}';
    }
}
