// Stand-in for com.huawei.hms.ml.scan.HmsBuildBitmapOption (HMS scan kit, not on Maven Central): how a code picture is drawn.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Colours, margin, centre logo and error correction of a generated code picture. */
public class HmsBuildBitmapOption {

    public enum ErrorCorrectionLevel {
        L, H
    }

    private final int backgroundColor;
    private final int bitmapColor;
    private final int margin;
    private final Bitmap logo;
    private final ErrorCorrectionLevel errorCorrection;

    private HmsBuildBitmapOption(Creator creator) {
        backgroundColor = creator.backgroundColor;
        bitmapColor = creator.bitmapColor;
        margin = creator.margin;
        logo = creator.logo;
        errorCorrection = creator.errorCorrection;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBitmapColor() {
        return bitmapColor;
    }

    public int getMargin() {
        return margin;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public ErrorCorrectionLevel getErrorCorrection() {
        return errorCorrection;
    }

    public static class Creator {
        private int backgroundColor = Color.WHITE;
        private int bitmapColor = Color.BLACK;
        private int margin = 1;
        private Bitmap logo;
        private ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.L;

        public Creator setBitmapBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Creator setBitmapColor(int color) {
            bitmapColor = color;
            return this;
        }

        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Creator setQRLogoBitmap(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        public Creator setQRErrorCorrection(ErrorCorrectionLevel level) {
            errorCorrection = level;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
