/*
 * Cuts one picture out of a frame made of three views stacked vertically, and draws it into a
 * bitmap of the requested size. Glide calls transform, which hands the work to innerTransform;
 * that method picks a third of the source from the platform type and vsPos and scales it into a
 * pooled bitmap. equals, hashCode and updateDiskCacheKey all use the same two ints, so Glide
 * caches each slice choice apart. The static transform does the same crop outside a Glide request,
 * with an output one third the source height.
 */
package com.ralnoto.v380pro.utils.glideTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 对三目画面进行裁剪，取出其中一个画面
 */
public class ThreeCamBitmapTransformation extends BitmapTransformation {

    private static final String TAG = "ThreeCamGlideBitmapTransformation";

    /**
     * Prefix of the disk cache key, built from TAG, so renaming TAG changes every cached key.
     */
    private static final String ID = "com.ralnoto.v380pro.utils.glideTransformation" + TAG;
    private static final byte[] ID_BYTES;

    private final int mPlatformType;
    private final int mVsPos;
    private String tag = "";

    static {
        try {
            // UTF-8 is a charset every Java runtime must support, so the catch only turns a
            // checked exception into an unchecked one.
            ID_BYTES = ID.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The two ints are the whole state; two instances with the same pair are equal and share cache
     * entries.
     */
    public ThreeCamBitmapTransformation(int platformType, int mVsPos) {
        mPlatformType = platformType;
        this.mVsPos = mVsPos;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return innerTransform(pool, toTransform, outWidth, outHeight, mPlatformType, mVsPos);
    }



    @Override
    public boolean equals(Object o) {
        if(o instanceof ThreeCamBitmapTransformation) {
            ThreeCamBitmapTransformation other = (ThreeCamBitmapTransformation) o;
            // Must match hashCode and updateDiskCacheKey, or Glide could reuse a bitmap cut from
            // another slice.
            return mPlatformType == other.mPlatformType && mVsPos == other.mVsPos;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = 419599747;
        result = Util.hashCode(result, Util.hashCode(mPlatformType));
        return Util.hashCode(result, Util.hashCode(mVsPos));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // ByteBuffer writes big-endian by default, so each int adds exactly four bytes to the key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mPlatformType).array());
        messageDigest.update(ByteBuffer.allocate(4).putInt(mVsPos).array());
    }

    private static Bitmap innerTransform(BitmapPool pool, Bitmap toTransform,
                                         int outWidth, int outHeight,int platformType, int vsPos){

        LogUtil.i(TAG,"ThreeCamGlideBitmapTransformation "+" srcWidth:" + toTransform.getWidth() + " srcHeight:" + toTransform.getHeight()  +" outWidth:"+outWidth + " outHeight:"+outHeight + " platformType:"+platformType+" vsPos:"+vsPos);
        // getConfig can return null for some bitmaps, so ARGB_8888 is the fallback format for the
        // pooled bitmap.
        Bitmap.Config config = toTransform.getConfig() != null
                ? toTransform.getConfig():Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        Canvas canvas = new Canvas(result);

        Rect srcRect = null;

        if(platformType>= Defines.DEVICE_PLATFORM_TYPE_NEW)
        {
            //三个16:9画面纵向拼接
            int srcWidth = toTransform.getWidth();
            int srcHeight = toTransform.getHeight();
            // Width:height 16:27 is three 16:9 views stacked. For 1920x3240, 1920*27 and 3240*16
            // are both 51840, so the slice is cut; for 1920x1080 the gap is 34560, over the 518.4
            // limit, so the whole frame is drawn.
            if(srcWidth<=0||srcHeight<=0||Math.abs((srcWidth*27)-(srcHeight*16))>(srcWidth*27)*0.01)//宽高比误差值小于1%均视为相同宽高比
            {
                srcRect = new Rect(0, 0, srcWidth, srcHeight);
            }
            else
            {
                if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T)
                {
                    // The first four vsPos values take the top third.
                    srcRect = new Rect(0, 0, srcWidth, srcHeight / 3);
                }
                else if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T)
                {
                    // Integer division: for a height of 1000 the middle slice runs from 333 to
                    // 666.
                    srcRect = new Rect(0, srcHeight / 3, srcWidth, srcHeight / 3 * 2);
                }
                else if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T)
                {
                    // Bottom third; with a height of 1000 it starts at 666 and is 334 rows tall,
                    // taking the remainder.
                    srcRect = new Rect(0, srcHeight / 3 * 2, srcWidth, srcHeight);
                }
                else
                {
                    // Any other vsPos falls back to the top third.
                    srcRect = new Rect(0, 0, srcWidth, srcHeight / 3);
                }
            }
        }
        else
        {

            // This older-platform path does no aspect check; it uses the same vsPos-to-third
            // mapping only when this Protocol check holds.
            if (Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(vsPos))
            {
                if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S2RT_S0B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S1RT_S0B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S2RB_S0T
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S1RB_S0T)
                {
                    srcRect = new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight() / 3);
                }
                else if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S2RT_S1B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LT_S0RT_S1B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S2RB_S1T
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S2LB_S0RB_S1T)
                {
                    srcRect = new Rect(0, toTransform.getHeight() / 3, toTransform.getWidth(), toTransform.getHeight() / 3 * 2);
                }
                else if (vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LT_S1RT_S2B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LT_S0RT_S2B
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S0LB_S1RB_S2T
                        || vsPos == IoTDevAbilityDefines._abl_multi_sensor_vspos.ABL_MSC_VSPOS_S1LB_S0RB_S2T)
                {
                    srcRect = new Rect(0, toTransform.getHeight() / 3 * 2, toTransform.getWidth(), toTransform.getHeight());
                }
                else
                {
                    srcRect = new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight() / 3);
                }
            }
            else
            {
                // Otherwise the bottom third is taken.
                srcRect = new Rect(0, toTransform.getHeight() / 3 * 2, toTransform.getWidth(), toTransform.getHeight());
            }
        }

        Rect destRect = new Rect(0,0,outWidth,outHeight);
        // A null Paint draws plainly; srcRect is stretched to fill destRect even if the aspect
        // ratios differ.
        canvas.drawBitmap(toTransform, srcRect, destRect, null);

        return result;
    }

    /**
     * Returns a new pooled bitmap whose width is the source width and whose height is one third of
     * the source height, or the source bitmap itself when the check below fails.
     */
    public static Bitmap transform(Context context, Bitmap toTransform,int platformType, int vsPos){

        int srcWidth = toTransform.getWidth();
        int srcHeight = toTransform.getHeight();
        if(platformType>= Defines.DEVICE_PLATFORM_TYPE_NEW)
        {
            //16:9
            if(srcWidth>0&&srcHeight>0&&Math.abs((srcWidth*27)-(srcHeight*16))>(srcWidth*27)*0.01)
            {
                return toTransform;
            }
        }
        BitmapPool pool = Glide.get(context).getBitmapPool();

        // A 1920x3240 source gives a 1920x1080 output, so the slice is copied without scaling.
        return innerTransform(pool, toTransform, srcWidth, srcHeight/3, platformType, vsPos);
    }
}
