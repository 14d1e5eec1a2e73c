package com.ralnoto.v380pro.utils.InfoCollection;

/**
 * 待上报的一条信息：类型与内容
 */
public class InfoObj {
    private final int infoType;
    private final Object info;

    public InfoObj(int infoType, Object info) {
        this.infoType = infoType;
        this.info = info;
    }

    public int getInfoType() {
        return infoType;
    }

    public Object getInfo() {
        return info;
    }
}
