/*
 * Bundles four views used for a 4G lock card prompt, so they can be passed around and swapped
 * together as one object: a masking view, the tip's ConstraintLayout, and its tip and operate
 * TextViews.
 */
package com.ralnoto.v380pro.entities;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class View4gLockCardViewInfo {

    private View v4gMasking;
    private ConstraintLayout cl4gLockCardTip;
    private TextView tv4gLockCardTip;
    private TextView tv4gLockCardOperate;

    /**
     * Stores the given references as they are, so the holder shares the views with their layout
     * and keeps them reachable for as long as it is reachable itself.
     */
    public View4gLockCardViewInfo(View v4gMasking, ConstraintLayout cl4gLockCardTip, TextView tv4gLockCardTip, TextView tv4gLockCardOperate) {
        this.v4gMasking = v4gMasking;
        this.cl4gLockCardTip = cl4gLockCardTip;
        this.tv4gLockCardTip = tv4gLockCardTip;
        this.tv4gLockCardOperate = tv4gLockCardOperate;
    }

    /**
     * Each setter replaces a single reference without touching the other three.
     */
    public void setV4gMasking(View v4gMasking) {
        this.v4gMasking = v4gMasking;
    }

    public View getV4gMasking() {
        return v4gMasking;
    }

    public void setCl4gLockCardTip(ConstraintLayout cl4gLockCardTip) {
        this.cl4gLockCardTip = cl4gLockCardTip;
    }

    public ConstraintLayout getCl4gLockCardTip() {
        return cl4gLockCardTip;
    }

    public void setTv4gLockCardTip(TextView tv4gLockCardTip) {
        this.tv4gLockCardTip = tv4gLockCardTip;
    }

    public TextView getTv4gLockCardTip() {
        return tv4gLockCardTip;
    }

    public void setTv4gLockCardOperate(TextView tv4gLockCardOperate) {
        this.tv4gLockCardOperate = tv4gLockCardOperate;
    }

    public TextView getTv4gLockCardOperate() {
        return tv4gLockCardOperate;
    }
}
