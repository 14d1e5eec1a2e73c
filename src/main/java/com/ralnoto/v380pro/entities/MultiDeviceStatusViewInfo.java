/*
 * Groups the views of one device status overlay with an int viewType, so code can switch the
 * overlay state through a single object. The views are a root ConstraintLayout, a Lottie loading
 * animation, refresh and tip images, and tip and operate text views. Each view has a plain getter
 * and setter, and nothing here changes the views themselves.
 */
package com.ralnoto.v380pro.entities;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * @description 多机对界面状态视图信息类
 */
public class MultiDeviceStatusViewInfo {

    /**
     * No range is checked. It stays 0 until setViewType is called, because the constructor does
     * not set it.
     */
    private int viewType;

    private ConstraintLayout clRoot;
    private LottieAnimationView lavLoading;
    private ImageView ivRefresh;
    private ImageView ivTip;
    private TextView tvTip;
    private TextView tvOperate;

    /**
     * The parameter order differs from the field order: ivTip comes last, after the two text
     * views, so positional arguments must follow this signature.
     */
    public MultiDeviceStatusViewInfo(ConstraintLayout clRoot, LottieAnimationView lavLoading, ImageView ivRefresh, TextView tvTip, TextView tvOperate, ImageView ivTip) {
        this.clRoot = clRoot;
        this.lavLoading = lavLoading;
        this.ivRefresh = ivRefresh;
        this.tvTip = tvTip;
        this.tvOperate = tvOperate;
        this.ivTip = ivTip;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public ConstraintLayout getClRoot() {
        return clRoot;
    }

    public void setClRoot(ConstraintLayout clRoot) {
        this.clRoot = clRoot;
    }

    public LottieAnimationView getLavLoading() {
        return lavLoading;
    }

    public void setLavLoading(LottieAnimationView lavLoading) {
        this.lavLoading = lavLoading;
    }

    public ImageView getIvRefresh() {
        return ivRefresh;
    }

    public void setIvRefresh(ImageView ivRefresh) {
        this.ivRefresh = ivRefresh;
    }

    public TextView getTvTip() {
        return tvTip;
    }

    public void setTvTip(TextView tvTip) {
        this.tvTip = tvTip;
    }

    public TextView getTvOperate() {
        return tvOperate;
    }

    public void setTvOperate(TextView tvOperate) {
        this.tvOperate = tvOperate;
    }

    public ImageView getIvTip() {
        return ivTip;
    }

    public void setIvTip(ImageView ivTip) {
        this.ivTip = ivTip;
    }
}
