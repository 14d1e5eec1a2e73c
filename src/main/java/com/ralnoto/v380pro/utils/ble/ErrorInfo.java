/*
 * Holds a failure code plus the new-platform action it relates to; the one-argument constructor
 * sets the action to UNKNOWN, and toString prints only the code.
 */
package com.ralnoto.v380pro.utils.ble;

import com.ralnoto.v380pro.utils.ble.protocol.SHDRHeader;

/**
 * 错误信息模型
 */
public class ErrorInfo {

    public int code;

    public SHDRHeader.SHDRAction newPlatformAction;

    public ErrorInfo(int code) {
        this.code = code;
        this.newPlatformAction = SHDRHeader.SHDRAction.UNKNOWN;
    }

    public ErrorInfo(int code, SHDRHeader.SHDRAction newPlatformAction) {
        this.code = code;
        this.newPlatformAction = newPlatformAction;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" +
                "code=" + code +
                '}';
    }
}
