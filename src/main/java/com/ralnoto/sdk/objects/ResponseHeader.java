/*
 * Holds the four fields of a response header; toString prints cmd in both decimal and hex, so cmd
 * 255 shows as "255(0xff)".
 */
package com.ralnoto.sdk.objects;

public class ResponseHeader {
    public int cmd;
    public int dataSize;
    public byte secureType;
    public short version;

    @Override // java.lang.Object
    public String toString() {
        return new StringBuilder("ResponseHeader{cmd=").append(this.cmd).append("(0x").append(Integer.toHexString(this.cmd)).append("), version=").append(this.version).append(", secureType=").append(this.secureType).append(", dataSize=").append(this.dataSize).append('}').toString();
    }
}
