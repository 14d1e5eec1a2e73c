/*
 * Holds a splash ad's jump settings, page URL, origin, title, error state, a current playback
 * position and a jump-confirm flag. build fills the jump, page, origin and title fields from a
 * CustomBootAdBean. The error and position setters return this so they can be chained.
 */
package com.teltenix.net.bean;

import android.os.Parcel;

public class ExSplashAdBean {

    public int transfer;
    public String jumpkind;
    public String jump_type;
    public String jumpid;
    public String pageUrl;
    private String origin;
    private String title;
    private long mAdCurrentPosition;
    private int mErrorCode = 0;
    private String mErrorMsg = "unknown";
    /**
     * Starts false, so needJumpConfirm reports false until setJumpConfirm(true) is called.
     */
    private boolean jumpConfirm = false;


    public ExSplashAdBean() {
    }

    protected ExSplashAdBean(Parcel in) {
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }


    /**
     * Returns the value last stored by setAdCurrentPosition, or 0 before any call.
     */
    public long getAdDurationRemain() {
        return mAdCurrentPosition;
    }


    public int getTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_type() {
        return jump_type;
    }


    public void setJumpid(String jumpid) {
        this.jumpid = jumpid;
    }

    public String getJumpid() {
        return jumpid;
    }

    public void setJumpkind(String jumpkind) {
        this.jumpkind = jumpkind;
    }

    public String getJumpkind() {
        return jumpkind;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }


    public ExSplashAdBean setAdCurrentPosition(long curPosition) {
        this.mAdCurrentPosition = curPosition;
        return this;
    }


    /**
     * Chaining setter: for example, setErrorCode(2).setErrorMsg(msg) leaves code 2 together with
     * that message.
     */
    public ExSplashAdBean setErrorCode(int errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public ExSplashAdBean setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
        return this;
    }

    public String getAdOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setJumpConfirm(boolean jumpConfirm) {
        this.jumpConfirm = jumpConfirm;
    }

    public boolean needJumpConfirm() {
        return this.jumpConfirm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Overwrites each copied field even when the source value is null, so build replaces earlier
     * values rather than merging. Transfer is assigned directly while the rest go through setters,
     * and the error state, position and jumpConfirm are left as they were.
     */
    public void build(CustomBootAdBean bean) {
        transfer = bean.getTransfer();
        setPageUrl(bean.getPageUrl());
        setJump_type(bean.getJump_type());
        setJumpid(bean.getJumpid());
        setJumpkind(bean.getJumpkind());
        setOrigin(bean.getAdLogoAndOriginName());
        setTitle(bean.getUpdate_url());
    }

}
