/*
 * LAN key exchange reply holding a result code, an identity id, two time values named perm and
 * origin, and the key bytes. copy pulls values from another instance, and getters and setters
 * expose each field.
 */
package com.ralnoto.sdk.objects;

import java.util.Arrays;

/**
 * 密钥交换返回的结果 局域网
 */
public class KeyExchangeLanResult {

    /**
     * 调用结果
     */
    private int result;

    /**
     * 身份ID
     */
    private int sid;

    /**
     * 收到了KeyExchange的应答时间
     */
    private long perm;

    /**
     * 第一次收到KeyExchange的应答时间
     */
    private int origin;

    /**
     * sKey 为base64字符串转化为byte[]
     */
    private byte[] sKey;

    /**
     * The parameter name origin hides the field of the same name, so origin.getOrigin() reads the
     * argument while this.origin is the field. A null argument returns without change, and sKey is
     * shared by array reference.
     */
    public void copy(KeyExchangeLanResult origin) {
        if (null == origin) {
            return;
        }
        this.result = origin.getResult();
        this.sid = origin.getSid();
        this.origin = origin.getOrigin();
        this.sKey = origin.getsKey();
    }

    public int getOrigin() {
        return origin;
    }

    public long getPerm() {
        return perm;
    }

    public int getResult() {
        return result;
    }

    public int getSid() {
        return sid;
    }

    public byte[] getsKey() {
        return sKey;
    }

    /**
     * origin is an int while perm is a long, so the two time values differ in range.
     */
    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setPerm(long perm) {
        this.perm = perm;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setsKey(byte[] sKey) {
        this.sKey = sKey;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the key as a bracketed list of signed decimal bytes, or null when
        // it is unset.
        return "KeyExchangeLanResult{" +
                "result=" + result +
                ", sid=" + sid +
                ", perm=" + perm +
                ", origin=" + origin +
                ", sKey=" + Arrays.toString(sKey) +
                '}';
    }
}
