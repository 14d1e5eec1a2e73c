/*
 * Mutable holder that image-fetch code fills through setters and callers read back. getnReuslt and
 * setnReuslt are a second spelling of the nResult accessors and work on the same field.
 */
package com.ralnoto.sdk.objects;

import android.graphics.Bitmap;

/**
 * 报警图片的获取结果：图片、AI位置数据以及是否为缩略图。
 */
public class AlarmImageResult {
    /** 256为成功 */
    private int nResult;
    private Bitmap aImage;
    /** 位置点数量 */
    private int nPCount;
    private String strPositionSet;
    private boolean hasAi;
    private boolean thumbnail;

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    /**
     * Reads the same field as getnResult, so a value stored through either setter is seen by both
     * getters.
     */
    public int getnReuslt() {
        return nResult;
    }

    public void setnReuslt(int nResult) {
        this.nResult = nResult;
    }

    public Bitmap getaImage() {
        return aImage;
    }

    public void setaImage(Bitmap aImage) {
        this.aImage = aImage;
    }

    public void setnPCount(int nPCount) {
        this.nPCount = nPCount;
    }

    public String getStrPositionSet() {
        return strPositionSet;
    }

    public void setStrPositionSet(String strPositionSet) {
        this.strPositionSet = strPositionSet;
    }

    public boolean isHasAi() {
        return hasAi;
    }

    public void setHasAi(boolean hasAi) {
        this.hasAi = hasAi;
    }

    public boolean isThumbnail() {
        return thumbnail;
    }

    /**
     * The boolean stored here is also what isThumbnailValue turns into 1 or 2.
     */
    public void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * 以ObjectAlarmMessage.getIsThumbnail()的取值表示：1缩略图、2大图。
     */
    public int isThumbnailValue() {
        return thumbnail ? 1 : 2;
    }
}
