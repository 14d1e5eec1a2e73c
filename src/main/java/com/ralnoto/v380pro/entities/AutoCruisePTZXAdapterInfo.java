/*
 * Pairs a PTZX id with a bitmap and orders instances by ascending id, so sorting a list of them
 * arranges it by id.
 */
package com.ralnoto.v380pro.entities;

import android.graphics.Bitmap;

public class AutoCruisePTZXAdapterInfo implements Comparable<AutoCruisePTZXAdapterInfo> {

    private int ptzxID;
    private Bitmap bitmap;

    public int getPtzxID() {
        return ptzxID;
    }

    public void setPtzxID(int ptzxID) {
        this.ptzxID = ptzxID;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "AutoCruisePTZXAdapterInfo{" +
                "ptzxID=" + ptzxID +
                ", bitmap=" + bitmap +
                '}';
    }

    @Override
    public int compareTo(AutoCruisePTZXAdapterInfo autoCruisePTZXAdapterInfo) {
        // Returns a negative value when this id is smaller, so 2 against 5 gives -3; equal ids
        // compare as 0.
        return this.getPtzxID() - autoCruisePTZXAdapterInfo.getPtzxID();
    }
}
