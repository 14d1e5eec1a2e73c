/*
 * Splits or crops planar 4:2:0 YUV frames: a width*height Y plane, then U and V planes of
 * width*height/4 bytes each. Each method cuts one combined frame into sub-frames, copying row runs
 * or plane slices with System.arraycopy. Outputs use the same Y, U, V order, packed with no
 * padding. Each method returns -1 without copying for null arrays or a non-positive size, and 0
 * otherwise. Output arrays are sized by the caller; a copy past an array end throws
 * ArrayIndexOutOfBoundsException.
 */
package com.ralnoto.sdk.tools;

public class ShaderType {

    // 上下拼接
    // data1:上点阵     data2:下点阵
    public static int splitData1In2Vertical(byte[] combineData, byte[] data1, byte[] data2,
                                            int width, int height) {
        if (combineData == null || data1 == null || data2 == null
                || width <= 0 || height <= 0
                || combineData.length < width * height / 2
                || data1.length < width * height / 2 || data2.length < width * height / 2) {
            return -1;
        }
        // Bytes of Y in one half frame: the top height/2 rows of the Y plane.
        int nHalfFrmSize = width * height / 2;

        // Y-Data
        System.arraycopy(combineData, 0, data1, 0, nHalfFrmSize);
        // For width 4 and height 4: data1 gets source Y 0-7, U 16-17 and V 20-21 at offsets 0, 8
        // and 10; data2 gets Y 8-15, U 18-19 and V 22-23 at the same offsets.
        System.arraycopy(combineData, nHalfFrmSize, data2, 0, nHalfFrmSize);
        // U-Data
        System.arraycopy(combineData, width * height, data1, nHalfFrmSize, width * height / 8);
        // The bottom half's U rows start width*height/8 into the U plane, at width*height*9/8.
        System.arraycopy(combineData, width * height * 9 / 8, data2, nHalfFrmSize, width * height / 8);
        // V-Data
        System.arraycopy(combineData, width * height * 5 / 4, data1, width * height * 5 / 8, width * height / 8);
        System.arraycopy(combineData, width * height * 11 / 8, data2, width * height * 5 / 8, width * height / 8);
        return 0;
    }

    // 上中下拼接
    // data1:上点阵
    // data2:中点阵
    // data3:下点阵
    public static int splitData1In3Vertical(byte[] combineData, byte[] data1, byte[] data2, byte[] data3,
                                            int width, int height) {
        if (combineData == null || data1 == null || data2 == null || data3 == null
                || width <= 0 || height <= 0) {
            return -1;
        }

        int offset = 0;
        int copyLength = 0;
        // Y-Data
        copyLength = width * (height / 3);
        System.arraycopy(combineData, offset, data1, 0, copyLength);
        offset += copyLength;
        System.arraycopy(combineData, offset, data2, 0, copyLength);
        offset += copyLength;
        System.arraycopy(combineData, offset, data3, 0, copyLength);

        // U-Data
        offset = width * height;
        // Each third has (height/3)/2 chroma rows of width/2 bytes; for width 4 and height 6 that
        // is 2 bytes, copied from offsets 24, 26 and 28.
        copyLength = (height / 3) / 2 * (width / 2);
        System.arraycopy(combineData, offset, data1, width * (height / 3), copyLength);
        offset += copyLength;
        System.arraycopy(combineData, offset, data2, width * (height / 3), copyLength);
        offset += copyLength;
        System.arraycopy(combineData, offset, data3, width * (height / 3), copyLength);

        // V-Data
        offset = height / 2 * (width / 2) + width * height;
        // In each output, V follows its Y third and its U part.
        System.arraycopy(combineData, offset, data1, width * (height / 3) + copyLength, copyLength);
        offset += copyLength;
        System.arraycopy(combineData, offset, data2, width * (height / 3) + copyLength, copyLength);
        offset += copyLength;
        System.arraycopy(combineData, offset, data3, width * (height / 3) + copyLength, copyLength);
        return 0;
    }

    // 左右拼接
    // data1:左点阵
    // data2:右点阵
    public static int splitData2In3Horizontal(byte[] combineData, byte[] data1, byte[] data2, int width,
                                              int height) {
        if (combineData == null || data1 == null || data2 == null
                || width <= 0 || height <= 0) {
            return -1;
        }
        // Y-Data
        int nDstWidth = width / 2;
        for (int index = 0; index < height; index++) {
            System.arraycopy(combineData, index * width, data1, index * nDstWidth, nDstWidth);
            System.arraycopy(combineData, index * width + nDstWidth, data2, index * nDstWidth,
                    nDstWidth);
        }

        // U-Data
        nDstWidth = nDstWidth / 2;
        int nUStartIndexSrc = width * height;
        // Each output's Y plane is (width/2)*height bytes, so its U starts at width*height/2.
        int nUStartIndexDst = width * height / 2;
        for (int index = 0; index < height / 2; index++) {
            System.arraycopy(combineData, nUStartIndexSrc + index * (width / 2), data1,
                    nUStartIndexDst + index * nDstWidth, nDstWidth); // 左点阵
            System.arraycopy(combineData, nUStartIndexSrc + index * (width / 2) + nDstWidth,
                    data2, nUStartIndexDst + index * nDstWidth,
                    nDstWidth); // 右点阵
        }
        // V-Data
        nUStartIndexSrc = width * height + width * height / 4;
        // Output V follows output U of (width/4)*(height/2) bytes. For width 8 and height 2:
        // source V at 20, output U at 8 and V at 10; data1 gets bytes 20-21 and data2 gets 22-23.
        nUStartIndexDst = width * height / 2 + width * height / 8;
        for (int index = 0; index < height / 2; index++) {
            System.arraycopy(combineData, nUStartIndexSrc + index * (width / 2), data1,
                    nUStartIndexDst + index * nDstWidth, nDstWidth); // 左点阵
            System.arraycopy(combineData, nUStartIndexSrc + index * (width / 2) + nDstWidth,
                    data2, nUStartIndexDst + index * nDstWidth,
                    nDstWidth); // 右点阵
        }

        return 0;
    }

    // 水平拆分：从拼接的 YUV 数据中截取 startPos 到 endPos 之间的区域
    public static int splitDataHorizontal(byte[] combineData, byte[] outData,
                                          int width, int height, int startPos, int endPos) {
        // Crops columns startPos up to endPos (exclusive) from every row, packing Y, U and V
        // contiguously into outData at row stride endPos - startPos.
        if (combineData == null || outData == null || width <= 0 || height <= 0 || startPos < 0 || endPos > width) {
            return -1;
        }
        // Chroma is half width, so an odd startPos rounds down to the chroma column on its left.
        int startPosUV = startPos / 2;
        int dataLength = endPos - startPos;
        int dataLengthUV = dataLength / 2;
        int offset = 0;
        // Y Data
        for (int y = 0; y < height; y++) {
            System.arraycopy(combineData, width * y + startPos, outData, offset, dataLength);
            offset += dataLength;
        }
        // U Data
        for (int y = 0; y < height / 2; y++) {
            // width*y/2 is the start of chroma row y. For width 8, height 2, startPos 2 and endPos
            // 6: Y comes from 2-5 and 10-13 into 0-7, U from 17-18 into 8-9, and V from 21-22 into
            // 10-11.
            System.arraycopy(combineData, (width * height) + width * y / 2 + startPosUV, outData, offset, dataLengthUV);
            offset += dataLengthUV;
        }
        // V Data
        for (int y = 0; y < height / 2; y++) {
            System.arraycopy(combineData, ((width * height) + (width * height) / 4) + width * y / 2 + startPosUV, outData, offset, dataLengthUV);
            offset += dataLengthUV;
        }
        return 0;
    }

}
