// Stand-in for com.huawei.hms.ml.scan.HmsScanAnalyzerOptions (HMS scan kit, not on Maven Central): options of decoding a picture.
package com.huawei.hms.ml.scan;

/** Decoding options; the stand-in decodes QR codes from a still picture, so nothing needs keeping. */
public class HmsScanAnalyzerOptions {

    public static class Creator {

        public Creator setPhotoMode(boolean photoMode) {
            return this;
        }

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
