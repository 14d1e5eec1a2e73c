/*
 * Holds a login attempt's integer result code and IP address string, both shown by toString.
 */
package com.ralnoto.v380pro.utils.autoTest;

public class AutoTestLoginResultInfo {
    public int result;
    public String ip;

    @Override
    public String toString() {
        return "AutoTestLoginResultInfo{" +
                "result=" + result +
                ", ip='" + ip + '\'' +
                '}';
    }
}
