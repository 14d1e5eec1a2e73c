/*
 * Holds the outcome of a key exchange publish: a result code, a uuid and a key byte array. The
 * array is stored and returned by reference, so a caller that changes it alters what this object
 * returns; toString prints its contents element by element.
 */
package com.ralnoto.sdk.objects;

import java.util.Arrays;

public class PublishMqForKeyExchangeResult {

    private int result;
    private String uuid;
    private byte[] pKeyByte;

    public int getResult() {
        return result;
    }

    public String getUuid() {
        return uuid;
    }

    public byte[] getpKeyByte() {
        return pKeyByte;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setpKeyByte(byte[] pKeyByte) {
        this.pKeyByte = pKeyByte;
    }

    @Override
    public String toString() {
        return "PublishMqForKeyExchangeResult{" +
                "result=" + result +
                ", uuid='" + uuid + '\'' +
                ", pKeyByte=" + Arrays.toString(pKeyByte) +
                '}';
    }
}
