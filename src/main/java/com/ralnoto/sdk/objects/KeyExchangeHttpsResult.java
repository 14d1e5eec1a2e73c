/*
 * Holds an HTTPS key exchange reply: a result code, an identity id, the key bytes and a validity
 * value. copy takes over all four values from another instance.
 */
package com.ralnoto.sdk.objects;

import java.util.Arrays;

/**
 * 密钥交换返回的结果 https协议
 */
public class KeyExchangeHttpsResult {

    /**
     * 调用结果
     */
    private int result;

    /**
     * 身份ID
     */
    private int sid;

    /**
     * sKey 为base64字符串转化为byte[]
     */
    private byte[] sKey;

    /**
     * 这份结果的有效时间
     */
    private int exp;

    /**
     * A null origin leaves this object unchanged. sKey is shared by reference, so writing into the
     * array through either object is seen by both.
     */
    public void copy(KeyExchangeHttpsResult origin){
        if(null == origin){
            return;
        }
        this.result = origin.getResult();
        this.sid = origin.getSid();
        this.sKey = origin.getsKey();
        this.exp = origin.getExp();
    }

    public int getExp() {
        return exp;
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

    public void setExp(int exp) {
        this.exp = exp;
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
        return "KeyExchangeHttpsResult{" +
                "result=" + result +
                ", sid=" + sid +
                ", sKey=" + Arrays.toString(sKey) +
                ", exp=" + exp +
                '}';
    }
}
