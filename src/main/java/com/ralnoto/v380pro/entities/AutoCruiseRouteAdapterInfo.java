/*
 * Pairs one cruise route entry (an AutoCruiseInfo.DataBean) with a bitmap and an optional title
 * for list display, and orders entries by the entry's id. The title is set only through setTitle;
 * the two-argument constructor leaves it null.
 */
package com.ralnoto.v380pro.entities;

import android.graphics.Bitmap;

import com.ralnoto.sdk.setting.PTZXCruiseConfigInfo;

public class AutoCruiseRouteAdapterInfo implements Comparable<AutoCruiseRouteAdapterInfo> {

    private String title;
    private Bitmap bitmap;
    private PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean autoCruiseInfoDataBean;

    public AutoCruiseRouteAdapterInfo() {
    }

    public AutoCruiseRouteAdapterInfo(PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean autoCruiseInfoDataBean, Bitmap bitmap) {
        this.autoCruiseInfoDataBean = autoCruiseInfoDataBean;
        this.bitmap = bitmap;
    }

    public PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean getAutoCruiseInfoDataBean() {
        return autoCruiseInfoDataBean;
    }

    public void setAutoCruiseInfoDataBean(PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean autoCruiseInfoDataBean) {
        this.autoCruiseInfoDataBean = autoCruiseInfoDataBean;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int compareTo(AutoCruiseRouteAdapterInfo autoCruiseRouteAdapterInfo) {
        // Compares by entry id, so 3 against 7 gives -4. If the other object, its entry or this
        // entry is missing, it returns 0 and the item counts as equal to anything it is compared
        // with.
        if (autoCruiseRouteAdapterInfo != null && autoCruiseRouteAdapterInfo.getAutoCruiseInfoDataBean() != null
                && getAutoCruiseInfoDataBean() != null) {
            return this.getAutoCruiseInfoDataBean().getId() - autoCruiseRouteAdapterInfo.getAutoCruiseInfoDataBean().getId();
        }

        return 0;
    }

    @Override
    public String toString() {
        // The title is printed in quotes, while the bitmap and the entry are printed through their
        // own toString.
        return "AutoCruiseRouteAdapterInfo{" +
                "title='" + title + '\'' +
                ", bitmap=" + bitmap +
                ", autoCruiseInfoDataBean=" + autoCruiseInfoDataBean +
                '}';
    }
}
