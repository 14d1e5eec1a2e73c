package com.ralnoto.v380pro.utils.informationCollection;

import java.util.List;

/**
 * A device list operation: operation type, the device ids involved and the result code.
 */
public class DeviceListLogJsonParse {
    private int opty;          // 操作类型
    private List<Integer> dids; // 设备ID
    private int code;          // 结果

    public int getOpty() {
        return opty;
    }

    public void setOpty(int opty) {
        this.opty = opty;
    }

    public List<Integer> getDids() {
        return dids;
    }

    public void setDids(List<Integer> dids) {
        this.dids = dids;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "DeviceListLogJsonParse{" +
                "opty=" + opty +
                ", dids=" + dids +
                ", code=" + code +
                '}';
    }
}
