/*
 * Plain mutable holder for one record: ty, oid, code and des as ints and t as a long, each with a
 * getter and setter. No validation or defaults beyond Java's zero initialisation.
 */
package com.ralnoto.v380pro.utils.informationCollection;

public class CloudServiceLogJsonParse {
    private int ty;
    private int oid;   // 序列号
    private long t; // 时间戳

    private int code;   // 错误代码
    private int des;    // 错误描述

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getDes() {
        return des;
    }

    public void setDes(int des) {
        this.des = des;
    }

    @Override
    public String toString() {
        // Every field is numeric, so nothing is quoted and an untouched instance prints zeros
        // throughout.
        return "CloudServiceLogJsonParse{" +
                "ty=" + ty +
                ", oid=" + oid +
                ", t=" + t +
                ", code=" + code +
                ", des=" + des +
                '}';
    }
}
