/*
 * Names JPEG screenshot files, scales captured Bitmaps to target heights from two lookup tables,
 * and lays out camera frames from several sensors on one black canvas with thin black gaps. The
 * split methods cut a stacked frame into equal horizontal strips and pick their order from a
 * splicing mode or an abl_msc_vspos layout code. They then pass the strips to
 * addRealThreeCamBitmap, which places two half-width tiles and one full-width image. The shared
 * static flag sIsOpenScreenShotOptimize turns every scaling method on or off. Each compositor
 * derives its gap size from an image height with integer arithmetic.
 */
package com.ralnoto.v380pro.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.tools.Functions;

import java.util.Locale;

public class ScreenshotUtils {
    private static final String TAG = "ScreenshotUtils";
    public static final String IMAGE_FILE_TYPE_SCREENSHOT = "_screenshot";
    /**
     * Target heights indexed by a resolution flag, one table for wide frames and one for narrower
     * frames. Index 0 holds 0, so the custom methods reject flag 0. Index 2 of the 16:9 table
     * (1080) is the minimum height used by screenShotOptimize, and index 5 is the larger target
     * used by the low-power path.
     */
    private static final float[] interpolation_16_9 = new float[]{0, 720, 1080, 1296, 1440, 1665};
    private static final float[] interpolation_4_3 = new float[]{0, 960, 1200, 1536, 1728, 1920};

    /**
     * Passes channel -1, so the name has no "_chn" segment.
     */
    public static String getScreenshotFileName(String id, int screenShotNumber) {
        return getScreenshotFileName(id, screenShotNumber, -1);
    }

    /**
     * A screenShotNumber of -1 selects the "_record" form, and a negative channel omits the
     * channel segment. For example, id "abc", number 3 and channel 1 give
     * "abc_3_chn1_screenshot.jpg", while number -1 and channel -1 give
     * "abc_record_screenshot.jpg".
     */
    public static String getScreenshotFileName(String id, int screenShotNumber, int channel) {
        StringBuilder stringBuilder = new StringBuilder();
        if (screenShotNumber == -1) {
            stringBuilder.append(id);
            stringBuilder.append("_record");
            stringBuilder.append(channel >= 0 ? ("_chn" + channel) : "");
            stringBuilder.append(IMAGE_FILE_TYPE_SCREENSHOT);
            stringBuilder.append(".jpg");
        } else {
            stringBuilder.append(id);
            stringBuilder.append("_");
            stringBuilder.append(screenShotNumber);
            stringBuilder.append(channel >= 0 ? ("_chn" + channel) : "");
            stringBuilder.append(IMAGE_FILE_TYPE_SCREENSHOT);
            stringBuilder.append(".jpg");
        }
        return stringBuilder.toString();
    }

    /**
     * Public and mutable, and read on every call by all the optimize methods. When it is false
     * they return the input unchanged, although screenShotOptimize still checks for null first.
     */
    public static boolean sIsOpenScreenShotOptimize = true;

    /**
     * Upscales to a height of 1080 while keeping the aspect ratio, but only when the bitmap is
     * shorter than 1080 and is not exactly 1280x960. For example, 640x360 becomes width
     * 1080/360*640 = 1920 at height 1080, while 1280x960 passes through unchanged. Bitmaps already
     * 1080 or taller are never downscaled.
     */
    public static Bitmap screenShotOptimize(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float tmpShotHeight = interpolation_16_9[2];
        if (sIsOpenScreenShotOptimize
                && (bitmap.getWidth() != 1280 || bitmap.getHeight() != 960)
                && bitmap.getHeight() < tmpShotHeight) {
            // The width is computed in float as target height / current height * width, so the
            // aspect ratio survives without integer truncation.
            bitmap = Functions.ScaleImage(bitmap, tmpShotHeight / bitmap.getHeight() * bitmap.getWidth(), tmpShotHeight);
        }
        return bitmap;
    }

    /**
     * Picks the target height by aspect ratio: above 1.5 uses 1665 from the 16:9 table, otherwise
     * 1920 from the 4:3 table. For example, 1280x720 (ratio 1.78) becomes 2960x1665, and 640x480
     * (ratio 1.33) becomes 2560x1920. Bitmaps already at or above the target are returned as they
     * are.
     */
    public static Bitmap screenShotOptimizeLowPower(Bitmap bitmap) {
        if (!sIsOpenScreenShotOptimize) {
            return bitmap;
        }
        if (bitmap == null) {
            return null;
        }

        float tmpShotHeight = 0;
        // Multiplying by 1f forces float division. Integer division would make 1280/720 equal 1
        // and send every widescreen frame to the 4:3 table.
        if (bitmap.getWidth() * 1f / bitmap.getHeight() > 1.5) {
            tmpShotHeight = interpolation_16_9[5];
        } else {
            tmpShotHeight = interpolation_4_3[5];
        }

        if (bitmap.getHeight() < tmpShotHeight) {
            bitmap = Functions.ScaleImage(bitmap, tmpShotHeight / bitmap.getHeight() * bitmap.getWidth(), tmpShotHeight);
        }
        return bitmap;
    }

    /**
     * Works in two stages. First, any frame shorter than 1080 (except 1280x960) is upscaled to
     * height 1080 and returned immediately, as in screenShotOptimize. Otherwise only an exact
     * 2304x1296 frame is scaled again. Its ratio of 1.78 selects 1665, and since 1296 < 1665 it
     * becomes 1665/1296*2304 = 2960 wide. Every other size passes unchanged.
     */
    public static Bitmap screenShotOptimizeNew(Bitmap bitmap) {
        if (!sIsOpenScreenShotOptimize) {
            return bitmap;
        }
        if (bitmap == null) {
            return null;
        }

        float tmpShotHeight = interpolation_16_9[2];
        if ((bitmap.getWidth() != 1280 || bitmap.getHeight() != 960) && bitmap.getHeight() < tmpShotHeight) {
            bitmap = Functions.ScaleImage(bitmap, tmpShotHeight / bitmap.getHeight() * bitmap.getWidth(), tmpShotHeight);
            return bitmap;
        }

        // Only this exact resolution reaches the second scaling stage.
        if (bitmap.getWidth() == 2304 && bitmap.getHeight() == 1296) {

            if (bitmap.getWidth() * 1f / bitmap.getHeight() > 1.5) {
                tmpShotHeight = interpolation_16_9[5];
            } else {
                tmpShotHeight = interpolation_4_3[5];
            }

            if (bitmap.getHeight() < tmpShotHeight) {
                bitmap = Functions.ScaleImage(bitmap, tmpShotHeight / bitmap.getHeight() * bitmap.getWidth(), tmpShotHeight);
            }

        }

        return bitmap;
    }

    /**
     * Scales to the table height for resFlag whether that is larger or smaller than the current
     * height, so this method can also downscale. Flag 0, or 6 and above, returns the input
     * unchanged. For example, flag 3 turns 1280x720 into 2304x1296, and turns 640x480 into
     * 2048x1536 through the 4:3 table.
     */
    public static Bitmap screenShotOptimizeCustom(Bitmap bitmap, int resFlag) {
        if (sIsOpenScreenShotOptimize && resFlag != 0 && resFlag < interpolation_16_9.length) {
            if (bitmap == null) {
                return null;
            }
            float tmpShotHeight = 0;
            if (bitmap.getWidth() * 1f / bitmap.getHeight() > 1.5) {
                tmpShotHeight = interpolation_16_9[resFlag];
            } else {
                tmpShotHeight = interpolation_4_3[resFlag];
            }
            bitmap = Functions.ScaleImage(bitmap, tmpShotHeight / bitmap.getHeight() * bitmap.getWidth(), tmpShotHeight);
        }
        return bitmap;

    }

    /**
     * Same as screenShotOptimizeCustom, except that the caller's aspectRatio chooses the table,
     * while the bitmap's own width and height still set the output width. For example, aspectRatio
     * 1.33 with flag 2 scales 1280x720 to height 1200 and width 1200/720*1280 ≈ 2133.
     */
    public static Bitmap screenShotOptimizeCustom2(Bitmap bitmap, int resFlag, float aspectRatio) {
        if (sIsOpenScreenShotOptimize && resFlag != 0 && resFlag < interpolation_16_9.length) {
            if (bitmap == null) {
                return null;
            }
            float tmpShotHeight = 0;
            if (aspectRatio > 1.5) {
                tmpShotHeight = interpolation_16_9[resFlag];
            } else {
                tmpShotHeight = interpolation_4_3[resFlag];
            }
            bitmap = Functions.ScaleImage(bitmap, tmpShotHeight / bitmap.getHeight() * bitmap.getWidth(), tmpShotHeight);
        }
        return bitmap;

    }

    /**
     * Stacks bottomBitmap directly under topBitmap with no gap and no background fill. The output
     * width comes from topBitmap, so a wider bottom image is cut off at the right and a narrower
     * one leaves transparent pixels.
     */
    public static Bitmap splicingBitmap(Bitmap topBitmap, Bitmap bottomBitmap) {
        if (topBitmap == null || bottomBitmap == null) {
            return null;
        }
        int width = topBitmap.getWidth();
        int height = topBitmap.getHeight();

        int bheight = bottomBitmap.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height + bheight, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(topBitmap, 0, 0, null);
        canvas.drawBitmap(bottomBitmap, 0, height, null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Passes 0 as the layout code, which selects the top-half-first order unless the S0B_S1T
     * constant equals 0.
     */
    public static Bitmap addBitmapHorizontalSplitLine(Bitmap topBitmap) {
        return addBitmapHorizontalSplitLine(topBitmap, 0);
    }

    /**
     * The gap is the top height * 3 / 360 in integer math; for example, a top height of 720 gives
     * a 6 px gap. The black fill drawn first is what shows through the gap.
     */
    public static Bitmap addBitmapHorizontalSplitLine(Bitmap topBitmap, Bitmap bottomBitmap) {
        if (topBitmap == null || bottomBitmap == null) {
            return null;
        }

        int splitWidth = topBitmap.getHeight() * 3 / 360;
        Bitmap finalBitmap = null;
        finalBitmap = Bitmap.createBitmap(topBitmap.getWidth(), topBitmap.getHeight() + bottomBitmap.getHeight() + splitWidth, Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawARGB(255, 0, 0, 0);
        canvas.drawBitmap(topBitmap, 0, 0, null);
        canvas.drawBitmap(bottomBitmap, 0, topBitmap.getHeight() + splitWidth, null);
        canvas.save();
        canvas.restore();
        return finalBitmap;
    }


    /**
     * Cuts one frame into upper and lower halves and restacks them with a black gap of height * 3
     * / 720. For example, a 1440-high frame gives a 6 px gap, two 720-high halves, and a 1446-high
     * output. With ABL_MSC_VSPOS_S0B_S1T the lower half is drawn first.
     */
    public static Bitmap addBitmapHorizontalSplitLine(Bitmap topBitmap, int abl_msc_vspos) {
        if (topBitmap == null) {
            return null;
        }
        int splitWidth = topBitmap.getHeight() * 3 / 720;

        Bitmap top = Bitmap.createBitmap(topBitmap, 0, 0, topBitmap.getWidth(), topBitmap.getHeight() / 2);
        Bitmap bottom = Bitmap.createBitmap(topBitmap, 0, topBitmap.getHeight() / 2, topBitmap.getWidth(), topBitmap.getHeight() / 2);

        Bitmap finalBitmap = Bitmap.createBitmap(topBitmap.getWidth(), topBitmap.getHeight() + splitWidth, Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawARGB(255, 0, 0, 0);
        if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0B_S1T) {
            canvas.drawBitmap(bottom, 0, 0, null);
            canvas.drawBitmap(top, 0, bottom.getHeight() + splitWidth, null);
        } else {
            canvas.drawBitmap(top, 0, 0, null);
            canvas.drawBitmap(bottom, 0, top.getHeight() + splitWidth, null);
        }
        canvas.save();
        canvas.restore();
        return finalBitmap;
    }


    /**
     * Rebuilds a three-view image from one two-half frame. One half stays full width. The other
     * half yields two overlapping crops, each two-thirds wide, taken from the left edge and from
     * one-third in; zoomBitmap is then asked for each at width/2 - gap/2. For example, 1920x1080
     * gives a gap of 1080*3/720 = 4, 540-high halves, 1280-wide crops requested at 958 wide, the
     * right crop at x 962, and a 1920x1084 canvas.
     */
    public static Bitmap addThreeCamBitmapHorizontalSplitLine(Bitmap topBitmap, int abl_msc_vspos) {
        if (topBitmap == null) {
            return null;
        }
        int splitWidth = topBitmap.getHeight() * 3 / 720;
        Bitmap finalBitmap = null;
        Bitmap top = null;
        Bitmap bottom = null;

        // Code 7 takes the lower half as the full-width strip and crops the upper half into the
        // side pair. Code 7 also puts the side pair on top when drawing below.
        if (abl_msc_vspos == 7) {
            top = Bitmap.createBitmap(topBitmap, 0, topBitmap.getHeight() / 2, topBitmap.getWidth(), topBitmap.getHeight() / 2);
            bottom = Bitmap.createBitmap(topBitmap, 0, 0, topBitmap.getWidth(), topBitmap.getHeight() / 2);
        } else {
            top = Bitmap.createBitmap(topBitmap, 0, 0, topBitmap.getWidth(), topBitmap.getHeight() / 2);
            bottom = Bitmap.createBitmap(topBitmap, 0, topBitmap.getHeight() / 2, topBitmap.getWidth(), topBitmap.getHeight() / 2);
        }

        Bitmap topLeftBitmap1 = Bitmap.createBitmap(bottom, 0, 0, bottom.getWidth() * 2 / 3, bottom.getHeight());
        topLeftBitmap1 = Functions.zoomBitmap(topLeftBitmap1, bottom.getWidth() / 2 - splitWidth / 2, topLeftBitmap1.getHeight());
        Bitmap topRightBitmap1 = Bitmap.createBitmap(bottom, bottom.getWidth() / 3, 0, bottom.getWidth() * 2 / 3, bottom.getHeight());
        topRightBitmap1 = Functions.zoomBitmap(topRightBitmap1, bottom.getWidth() / 2 - splitWidth / 2, topRightBitmap1.getHeight());

        finalBitmap = Bitmap.createBitmap(topBitmap.getWidth(), topBitmap.getHeight() + splitWidth, Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawARGB(255, 0, 0, 0);
        if (abl_msc_vspos == 7) {
            canvas.drawBitmap(topLeftBitmap1, 0, 0, null);
            canvas.drawBitmap(topRightBitmap1, topLeftBitmap1.getWidth() + splitWidth, 0, null);
            canvas.drawBitmap(top, 0, topLeftBitmap1.getHeight() + splitWidth, null);
        } else {
            canvas.drawBitmap(top, 0, 0, null);
            canvas.drawBitmap(topLeftBitmap1, 0, top.getHeight() + splitWidth, null);
            canvas.drawBitmap(topRightBitmap1, topLeftBitmap1.getWidth() + splitWidth, top.getHeight() + splitWidth, null);
        }
        canvas.save();
        canvas.restore();
        return finalBitmap;
    }

    /**
     * Same layout as the single-frame version, but with three separate bitmaps and a gap of top
     * height * 3 / 360. Side images keep their heights, and the canvas grows by the left image's
     * height. For example, a 1920x1080 top gives a gap of 9, sides requested at 955 wide, and the
     * right side at x 964.
     */
    public static Bitmap addThreeCamBitmapHorizontalSplitLine(Bitmap topBitmap, Bitmap leftBitmap, Bitmap rightBitmap, int abl_msc_vspos) {
        if (topBitmap == null || leftBitmap == null || rightBitmap == null) {
            return null;
        }
        int splitWidth = topBitmap.getHeight() * 3 / 360;
        Bitmap topLeftBitmap1 = Functions.zoomBitmap(leftBitmap, topBitmap.getWidth() / 2 - splitWidth / 2, leftBitmap.getHeight());
        Bitmap topRightBitmap1 = Functions.zoomBitmap(rightBitmap, topBitmap.getWidth() / 2 - splitWidth / 2, rightBitmap.getHeight());

        Bitmap finalBitmap = null;
        finalBitmap = Bitmap.createBitmap(topBitmap.getWidth(), topBitmap.getHeight() + topLeftBitmap1.getHeight() + splitWidth, Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawARGB(255, 0, 0, 0);
        if (abl_msc_vspos == 7) {
            canvas.drawBitmap(topLeftBitmap1, 0, 0, null);
            canvas.drawBitmap(topRightBitmap1, topLeftBitmap1.getWidth() + splitWidth, 0, null);
            canvas.drawBitmap(topBitmap, 0, topLeftBitmap1.getHeight() + splitWidth, null);
        } else {
            canvas.drawBitmap(topBitmap, 0, 0, null);
            canvas.drawBitmap(topLeftBitmap1, 0, topBitmap.getHeight() + splitWidth, null);
            canvas.drawBitmap(topRightBitmap1, topLeftBitmap1.getWidth() + splitWidth, topBitmap.getHeight() + splitWidth, null);
        }
        canvas.save();
        canvas.restore();
        return finalBitmap;
    }

    /**
     * Stacks three views vertically, each drawn into a full-width strip the size of ball, with a
     * gap of ball height * 3 / 360. Drawing into a destination Rect scales each source to fit. For
     * example, a 1280x720 ball gives a gap of 6, a 1280x2172 canvas, and strips starting at y 0,
     * 726 and 1452. The method returns null unless either triple-eye check accepts the mode.
     */
    public static Bitmap addRealThreeCamBitmapVertical(Bitmap leftGun, Bitmap rightGun, Bitmap ball, int curVideoSplicingMode, int abl_msc_vspos) {
        if (leftGun == null || rightGun == null || ball == null || (!Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(curVideoSplicingMode) && !Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(curVideoSplicingMode))) {
            return null;
        }
        int splitWidth = ball.getHeight() * 3 / 360;

        {
            LogUtil.d(TAG, String.format(Locale.getDefault(), "addRealThreeCamBitmapVertical leftGun(%d*%d) rightGun(%d*%d) ball(%d*%d) %s",
                    leftGun.getWidth(), leftGun.getHeight(), rightGun.getWidth(), rightGun.getHeight(), ball.getWidth(), ball.getHeight(), LogUtil.getCallStackTraceInfo()));
        }

        int finalImageWidth = ball.getWidth();
        int splitImageHeight = ball.getHeight();
        int finalImageHeight = ball.getHeight() * 3 + splitWidth * 2;
        Bitmap finalBitmap = Bitmap.createBitmap(ball.getWidth(), ball.getHeight() * 3 + splitWidth * 2, Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawARGB(255, 0, 0, 0);


        int ballIndex = 0;
        int leftGunIndex = 1;
        int rightGunIndex = 2;
        Bitmap mleftGun = leftGun;
        Bitmap mrightGun = rightGun;
        Bitmap mball = ball;
        // Places the inputs in an array as sources 0 (ball), 1 (leftGun) and 2 (rightGun), and
        // each layout code picks which source fills each strip. A code matching no branch keeps
        // indexes 0, 1 and 2, so the inputs stay where they are.
        if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(abl_msc_vspos)) {
            Bitmap[] bitmaps = new Bitmap[3];
            bitmaps[0] = ball;
            bitmaps[1] = leftGun;
            bitmaps[2] = rightGun;

            // mleftGun is drawn on top, mrightGun in the middle and mball at the bottom
            if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
                ballIndex = 2;
                leftGunIndex = 0;
                rightGunIndex = 1;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
                ballIndex = 2;
                leftGunIndex = 1;
                rightGunIndex = 0;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
                ballIndex = 1;
                leftGunIndex = 2;
                rightGunIndex = 0;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
                ballIndex = 1;
                leftGunIndex = 0;
                rightGunIndex = 2;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
                ballIndex = 0;
                leftGunIndex = 1;
                rightGunIndex = 2;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                ballIndex = 0;
                leftGunIndex = 2;
                rightGunIndex = 1;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
                ballIndex = 2;
                leftGunIndex = 0;
                rightGunIndex = 1;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
                ballIndex = 2;
                leftGunIndex = 1;
                rightGunIndex = 0;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
                ballIndex = 1;
                leftGunIndex = 2;
                rightGunIndex = 0;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                ballIndex = 1;
                leftGunIndex = 0;
                rightGunIndex = 2;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
                ballIndex = 0;
                leftGunIndex = 1;
                rightGunIndex = 2;
            } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
                ballIndex = 0;
                leftGunIndex = 2;
                rightGunIndex = 1;
            }

            mball = bitmaps[ballIndex];
            mleftGun = bitmaps[leftGunIndex];
            mrightGun = bitmaps[rightGunIndex];

        } else {
            // For legacy modes, 10, 12, 14 and 16 swap the two side inputs, while 9, 11, 13 and 15
            // keep them. Any other mode clears both, so only the bottom strip is drawn and the
            // upper two stay black.
            if (curVideoSplicingMode == 10 ||
                    curVideoSplicingMode == 12 ||
                    curVideoSplicingMode == 14 ||
                    curVideoSplicingMode == 16) {
                Bitmap tmpbitmap = null;
                tmpbitmap = leftGun;

                mleftGun = rightGun;
                mrightGun = tmpbitmap;
            } else if (curVideoSplicingMode != 9 &&
                    curVideoSplicingMode != 11 &&
                    curVideoSplicingMode != 13 &&
                    curVideoSplicingMode != 15) {
                mleftGun = null;
                mrightGun = null;
            }
        }

        // A null side input leaves its strip black.
        if (mleftGun != null) {
            Rect rect = new Rect(0, 0, finalImageWidth, splitImageHeight);
            canvas.drawBitmap(mleftGun, null, rect, null);
        }
        if (mrightGun != null) {
            Rect rect = new Rect(0, splitImageHeight + splitWidth, finalImageWidth, splitImageHeight * 2 + splitWidth);
            canvas.drawBitmap(mrightGun, null, rect, null);
        }
        Rect rect = new Rect(0, splitImageHeight * 2 + splitWidth * 2, finalImageWidth, finalImageHeight);
        canvas.drawBitmap(mball, null, rect, null);

        canvas.save();
        canvas.restore();

        return finalBitmap;
    }

    /**
     * Passes 0 as the layout code, so only splicingMode decides the layout, unless one of the
     * listed constants equals 0.
     */
    public static Bitmap addRealThreeCamBitmap(Bitmap leftBitmap, Bitmap rightBitmap, Bitmap ipcBitmap, int splicingMode) {
        return addRealThreeCamBitmap(leftBitmap, rightBitmap, ipcBitmap, splicingMode, 0);
    }

    /**
     * Lays out ipcBitmap at full width plus two side tiles, each half its height and half the
     * width minus the gap. For example, a 1280x720 ipc gives a gap of 6, tiles of 637x360, and a
     * canvas 720/2*3+6 = 1086 high. In the tiles-on-top layout, ipc starts at y 366. Otherwise the
     * tiles start at y 726, and in both cases the image ends exactly at 1086.
     */
    public static Bitmap addRealThreeCamBitmap(Bitmap leftBitmap, Bitmap rightBitmap, Bitmap ipcBitmap, int splicingMode, int abl_msc_vspos) {
        if (leftBitmap == null || rightBitmap == null || ipcBitmap == null) {
            return null;
        }
        int splitWidth = ipcBitmap.getHeight() * 3 / 360;
        int splitHeight = ipcBitmap.getHeight() * 3 / 360;
        int imageHeight = ipcBitmap.getHeight() / 2 * 3 + splitHeight;
        int imageWidth = ipcBitmap.getWidth();

        int splitImageWidth = (imageWidth - splitWidth) / 2;
        int splitImageHeight = ipcBitmap.getHeight() / 2;

        Bitmap finalBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawARGB(255, 0, 0, 0);
        // zoomBitmap is called only when a tile's size differs from the computed tile size.
        if (leftBitmap.getHeight() != splitImageHeight || leftBitmap.getWidth() != splitImageWidth) {
            leftBitmap = Functions.zoomBitmap(leftBitmap, splitImageWidth, splitImageHeight);
        }
        if (rightBitmap.getHeight() != splitImageHeight || rightBitmap.getWidth() != splitImageWidth) {
            rightBitmap = Functions.zoomBitmap(rightBitmap, splitImageWidth, splitImageHeight);
        }
        // left and right images on top, full-width image below
        if (splicingMode == 9 ||
                splicingMode == 10 ||
                splicingMode == 13 ||
                splicingMode == 14 ||
                abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B ||
                abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B ||
                abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B ||
                abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B ||
                abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B ||
                abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
            canvas.drawBitmap(leftBitmap, 0, 0, null);
            canvas.drawBitmap(rightBitmap, splitImageWidth + splitWidth, 0, null);
            canvas.drawBitmap(ipcBitmap, 0, splitImageHeight + splitHeight, null);
        } else {
            canvas.drawBitmap(ipcBitmap, 0, 0, null);
            canvas.drawBitmap(leftBitmap, 0, ipcBitmap.getHeight() + splitHeight, null);
            canvas.drawBitmap(rightBitmap, splitImageWidth + splitWidth, ipcBitmap.getHeight() + splitHeight, null);
        }
        canvas.save();
        canvas.restore();
        return finalBitmap;
    }

    /**
     * Cuts a stacked frame into three equal strips; when the height is not divisible by 3, the
     * last rows are dropped. Modes other than 9, 11, 13 and 15 pass the middle strip as left and
     * the top strip as right. The bottom strip is always the full-width image.
     */
    public static Bitmap addReadThreeCamBitmapSplit(Bitmap ipcBitmap, int splicingMode) {
        if (ipcBitmap == null) {
            return null;
        }

        if (!Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(splicingMode)) {
            return null;
        }
        int imageWidth = ipcBitmap.getWidth();
        int imageHeight = ipcBitmap.getHeight() / 3;

        Bitmap top = Bitmap.createBitmap(ipcBitmap, 0, 0, imageWidth, imageHeight);
        Bitmap mid = Bitmap.createBitmap(ipcBitmap, 0, imageHeight, imageWidth, imageHeight);
        Bitmap bottom = Bitmap.createBitmap(ipcBitmap, 0, imageHeight * 2, imageWidth, imageHeight);

        {
            if (splicingMode != 9 &&
                    splicingMode != 11 &&
                    splicingMode != 13 &&
                    splicingMode != 15) {
                return addRealThreeCamBitmap(mid, top, bottom, splicingMode);
            } else {
                return addRealThreeCamBitmap(top, mid, bottom, splicingMode);
            }
        }
    }

    /**
     * Has two routes. Legacy modes 9–12 need a matching layout code and call the four-argument
     * overload, which passes 0 as the layout code. Otherwise a layout code accepted by the IoT
     * check overrides the mode, and the strips are reordered with legacy mode 9–12 passed along.
     * Modes 9 and 10 put the tiles on top, while 11 and 12 put them below. Any combination without
     * a match returns null.
     */
    public static Bitmap addReadThreeCamBitmapSplit(Bitmap ipcBitmap, int curVideoSplicingMode, int abl_msc_vspos) {
        if (ipcBitmap == null) {
            return null;
        }
        if (!(Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(curVideoSplicingMode) ||
                Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(abl_msc_vspos))) {
            return null;
        }

        int imageWidth = ipcBitmap.getWidth();
        int imageHeight = ipcBitmap.getHeight() / 3;

        Bitmap top = Bitmap.createBitmap(ipcBitmap, 0, 0, imageWidth, imageHeight);
        Bitmap mid = Bitmap.createBitmap(ipcBitmap, 0, imageHeight, imageWidth, imageHeight);
        Bitmap bottom = Bitmap.createBitmap(ipcBitmap, 0, imageHeight * 2, imageWidth, imageHeight);

        if (Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(curVideoSplicingMode)) {
            if (curVideoSplicingMode == 9) {
                if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
                    return addRealThreeCamBitmap(mid, bottom, top, curVideoSplicingMode);
                } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
                    return addRealThreeCamBitmap(top, bottom, mid, curVideoSplicingMode);
                } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
                    return addRealThreeCamBitmap(top, mid, bottom, curVideoSplicingMode);
                }
            } else if (curVideoSplicingMode == 10) {
                if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
                    return addRealThreeCamBitmap(bottom, mid, top, curVideoSplicingMode);
                } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
                    return addRealThreeCamBitmap(bottom, top, mid, curVideoSplicingMode);
                } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                    return addRealThreeCamBitmap(mid, top, bottom, curVideoSplicingMode);
                }
            } else if (curVideoSplicingMode == 11) {
                if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
                    return addRealThreeCamBitmap(mid, bottom, top, curVideoSplicingMode);
                } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
                    return addRealThreeCamBitmap(top, bottom, mid, curVideoSplicingMode);
                } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
                    return addRealThreeCamBitmap(top, mid, bottom, curVideoSplicingMode);
                }
            } else if (curVideoSplicingMode == 12) {
                if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                    return addRealThreeCamBitmap(bottom, mid, top, curVideoSplicingMode);
                } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
                    return addRealThreeCamBitmap(bottom, top, mid, curVideoSplicingMode);
                } else if (abl_msc_vspos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
                    return addRealThreeCamBitmap(mid, top, bottom, curVideoSplicingMode);
                }
            }
        } else {
            if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(abl_msc_vspos)) {
                // From here on, the layout code takes the place of the mode, so the comparisons
                // below test it against layout constants.
                curVideoSplicingMode = abl_msc_vspos;
            }

            if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B) {
                return addRealThreeCamBitmap(mid, bottom, top, 9);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B) {
                return addRealThreeCamBitmap(top, bottom, mid, 9);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B) {
                return addRealThreeCamBitmap(top, mid, bottom, 9);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B) {
                return addRealThreeCamBitmap(bottom, mid, top, 10);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B) {
                return addRealThreeCamBitmap(bottom, top, mid, 10);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B) {
                return addRealThreeCamBitmap(mid, top, bottom, 10);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T) {
                return addRealThreeCamBitmap(mid, bottom, top, 11);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T) {
                return addRealThreeCamBitmap(top, bottom, mid, 11);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T) {
                return addRealThreeCamBitmap(top, mid, bottom, 11);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T) {
                return addRealThreeCamBitmap(bottom, mid, top, 12);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T) {
                return addRealThreeCamBitmap(mid, top, bottom, 12);
            } else if (curVideoSplicingMode == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T) {
                return addRealThreeCamBitmap(bottom, top, mid, 12);
            }
        }
        return null;
    }

    /**
     * Builds a 2x2 grid from four tiles, using the size of bitmaps[0] for every position and a gap
     * of its height * 3 / 360. For example, 640x360 tiles give a gap of 3 and a 1283x723 canvas.
     * Null entries at positions 1–3 leave black cells, and tiles larger than bitmaps[0] can
     * overlap their neighbours.
     */
    public static Bitmap addReadFourCamBitmapSplit(Bitmap[] bitmaps, boolean isMuitl) {
        if (bitmaps == null) {
            return null;
        }

        if (bitmaps.length != 4 || bitmaps[0] == null) {
            // When isMuitl is true, the caller hands over ownership. Every input is recycled and
            // its array slot set to null, even on this failure path.
            if (isMuitl) {
                for (int i = 0; i < bitmaps.length; i++) {
                    if (bitmaps[i] != null) {
                        bitmaps[i].recycle();
                        bitmaps[i] = null;
                    }
                }
            }
            return null;
        }
        int splitWidth = bitmaps[0].getHeight() * 3 / 360;
        Bitmap finalBitmap = Bitmap.createBitmap(bitmaps[0].getWidth() * 2 + splitWidth, bitmaps[0].getHeight() * 2 + splitWidth, Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawARGB(255, 0, 0, 0);

        if (bitmaps[0] != null) {
            canvas.drawBitmap(bitmaps[0], 0, 0, null);
        }
        if (bitmaps[1] != null) {
            canvas.drawBitmap(bitmaps[1], bitmaps[0].getWidth() + splitWidth, 0, null);
        }
        if (bitmaps[2] != null) {
            canvas.drawBitmap(bitmaps[2], 0, bitmaps[0].getHeight() + splitWidth, null);
        }
        if (bitmaps[3] != null) {
            canvas.drawBitmap(bitmaps[3], bitmaps[0].getWidth() + splitWidth, bitmaps[0].getHeight() + splitWidth, null);
        }

        // Recycling happens only after all drawing, because a recycled bitmap cannot be drawn.
        // Callers must not use these inputs afterwards.
        if (isMuitl) {
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] != null) {
                    bitmaps[i].recycle();
                    bitmaps[i] = null;
                }
            }
        }

        return finalBitmap;
    }
}
