package com.ralnoto.v380pro.utils.informationCollection;

/**
 * Crash details: the stack text, the supported ABIs, RAM and storage descriptions.
 */
public class CrashLogJsonParse {
    private String msg;      // 崩溃信息
    private String cpu;      // CPU架构
    private String ram;      // 内存
    private String storage;  // 存储

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    @Override
    public String toString() {
        return "CrashLogJsonParse{" +
                "msg='" + msg + '\'' +
                ", cpu='" + cpu + '\'' +
                ", ram='" + ram + '\'' +
                ", storage='" + storage + '\'' +
                '}';
    }
}
