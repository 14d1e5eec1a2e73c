/*
 * Converts a semi-planar YUV 4:2:0 frame, where chroma bytes alternate after the Y plane, into
 * planar order, where all even-offset chroma bytes come first and all odd-offset ones follow. One
 * overload allocates the result and the other writes into a caller buffer. Both take the Y plane
 * as the first two thirds of the input.
 */
package com.ralnoto.sdk.tools;

/**
 * YUV数据处理工具类
 * 提供YUV格式数据的转换功能
 */
public class YUVTools {
    
    /**
     * YUV420SP格式转YUV420P格式
     * @param orgbuf 原始YUV420SP格式数据
     * @return 转换后的YUV420P格式数据
     */
    public static byte[] yuv420spTo420p(byte[] orgbuf) {
        // The output has the same length as the input; only the chroma bytes are reordered.
        byte[] destbuf = new byte[orgbuf.length];
        // Y数据部分，直接复制
        int yLength = orgbuf.length * 2 / 3;
        // U和V数据分离处理
        int index = 0;
        for (int i = 0; i < yLength; i++) {
            destbuf[i] = orgbuf[i];
        }
        // U数据
        for (int i = yLength; i < orgbuf.length; i+=2) {
            // Worked example for a 4x2 frame of 12 bytes: yLength is 8, and this loop copies input
            // bytes 8 and 10 to output 8 and 9.
            destbuf[yLength + index] = orgbuf[i];
            index++;
        }
        // V数据
        for (int i = yLength + 1; i < orgbuf.length; i+=2) {
            // index continues from the previous loop, so input bytes 9 and 11 land at output 10
            // and 11, after the even-offset bytes.
            destbuf[yLength + index] = orgbuf[i];
            index++;
        }
        return destbuf;
    }
    
    /**
     * YUV420SP格式转YUV420P格式（复用目标缓冲区）
     * @param destbuf 目标缓冲区
     * @param orgbuf 原始YUV420SP格式数据
     * @return 转换后的数据长度，失败返回-1
     */
    public static int yuv420spTo420p(byte[] destbuf, byte[] orgbuf) {
        // A destination buffer longer than the source is accepted; bytes past orgbuf.length are
        // left untouched.
        if (destbuf == null || destbuf.length < orgbuf.length) {
            return -1;
        }
        // Y数据部分，直接复制
        int yLength = orgbuf.length * 2 / 3;
        // U和V数据分离处理
        int index = 0;
        for (int i = 0; i < yLength; i++) {
            destbuf[i] = orgbuf[i];
        }
        // U数据
        for (int i = yLength; i < orgbuf.length; i+=2) {
            destbuf[yLength + index] = orgbuf[i];
            index++;
        }
        // V数据
        for (int i = yLength + 1; i < orgbuf.length; i+=2) {
            destbuf[yLength + index] = orgbuf[i];
            index++;
        }
        // The result is the number of bytes written to destbuf, which always equals the source
        // length.
        return orgbuf.length;
    }
}
