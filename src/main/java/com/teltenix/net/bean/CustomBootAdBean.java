/*
 * Implements AdWidgetInfoImp for a boot ad on top of BaseAdWidgetInfoImpBean. Most interface
 * getters return fixed values (0, empty string, false, true or null) and ignore the stored fields.
 * The real state is the error code and message, the away-app type, widget type, values tag, eCpm,
 * and the jump and page fields. setErrorCode, setErrorMsg, setECpm and setWidgetType return this
 * for chaining, and ExSplashAdBean.build copies the jump, page, origin and update URL fields out
 * of it.
 */
package com.teltenix.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.CornerType;
import com.cyvenor.mi.ad.AdProvider;

import java.util.List;

public class CustomBootAdBean extends BaseAdWidgetInfoImpBean implements AdWidgetInfoImp {

    /**
     * Defaults to AWAY_APP_TYPE_NO until setAwayAppType changes it.
     */
    private AwayAppType mAwayAppType = AwayAppType.AWAY_APP_TYPE_NO;
    /**
     * Defaults to the boot type string; setWidgetType can replace it, and getWidgetType returns
     * whatever was stored.
     */
    private String mWidgetType = "ADS_TYPE_BOOT";
    /**
     * Error state defaults to code 0 with the message unknown until the chaining setters change
     * it.
     */
    private int mErrorCode = 0;
    private String mErrorMsg = "unknown";
    private String mValuesTag;
    public String eCpm;
    public int transfer;
    public int jump_time;
    public String jumpkind;
    public String jump_type;
    public List<String> jump_val;
    public String jumpid;
    public String pageUrl;
    public String update_url;
    public String childId;
    public boolean isApkDown = false;


    public CustomBootAdBean() {
    }

    /**
     * Reads only adLogoAndOriginName, the single value writeToParcel writes, so every other field
     * comes back at its declared default. The two methods must change together and keep the same
     * order.
     */
    protected CustomBootAdBean(Parcel in) {
        adLogoAndOriginName = in.readString();
    }

    public static final Parcelable.Creator<CustomBootAdBean> CREATOR = new Parcelable.Creator<CustomBootAdBean>() {
        @Override
        public CustomBootAdBean createFromParcel(Parcel in) {
            return new CustomBootAdBean(in);
        }

        @Override
        public CustomBootAdBean[] newArray(int size) {
            return new CustomBootAdBean[size];
        }
    };

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorMsg() {
        return mErrorMsg;
    }

    /**
     * Always returns 0; setPauseType below discards its argument, so a stored pause type is never
     * returned.
     */
    public int getPauseType() {
        return 0;
    }

    @Override
    public int getAdDurationRemain() {
        return 0;
    }

    public int getResType() {
        return 0;
    }

    public String getResourceUrl() {
        return "";
    }

    public boolean isPlayerUse() {
        return true;
    }


    /**
     * Returns null, so callers that take a loader from this bean must check for null.
     */
    public AdProvider getLoaderInterface() {
        return null;
    }

    /**
     * Returns the inherited mid, as getCid does for cid; both are null until the base class
     * setters assign them.
     */
    public String getMid() {
        return mid;
    }

    public String getCid() {
        return cid;
    }

    public String getUuid() {
        return "";
    }

    /**
     * Returns this, so code and message can be set in one chained expression, for example new
     * CustomBootAdBean().setErrorCode(1).setErrorMsg(text).
     */
    public CustomBootAdBean setErrorCode(int errorCode) {
        mErrorCode = errorCode;
        return this;
    }

    public CustomBootAdBean setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
        return this;
    }

    public void setPauseType(int pauseType) {
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getThumbnailPic() {
        return "";
    }


    public int getSchGuideM() {
        return 0;
    }

    public int getSchGuideA() {
        return 0;
    }

    public String getAdLogoAndOriginName() {
        return adLogoAndOriginName;
    }


    public String getContLabel() {
        return "";
    }

    public AwayAppType getAwayAppType() {
        return mAwayAppType;
    }

    public void setAwayAppType(AwayAppType type) {
        this.mAwayAppType = type;
    }

    public CornerType getCornerType() {
        return null;
    }

    public String getClickUrl() {
        return "";
    }

    public String getAdOrigin() {
        return "";
    }

    public CustomBootAdBean setECpm(String eCpm) {
        this.eCpm = eCpm;
        return this;
    }

    public String getChildId() {
        return childId;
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

    /**
     * Takes a raw List and stores it into a List<String> without checking elements, so a
     * non-String element only fails when it is read as a String.
     */
    public void setJump_val(List jump_val) {
        this.jump_val = jump_val;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public List getJump_val() {
        return jump_val;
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

    public String getClickThrought() {
        return "";
    }

    public boolean autoLand() {
        return false;
    }

    public boolean isAdLogEnnable() {
        return true;
    }

    public String getTitleText() {
        return "";
    }

    public int getAidColor() {
        return 0;
    }

    public String getDiscription() {
        return "";
    }

    public boolean isAdComplete() {
        return false;
    }

    @Override
    public String getValuesTag() {
        return mValuesTag;
    }

    public void setValuesTag(String valuesTag) {
        this.mValuesTag = valuesTag;
    }

    public CustomBootAdBean setWidgetType(String widgetType) {
        this.mWidgetType = widgetType;
        return this;
    }

    public String getWidgetType() {
        return mWidgetType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(adLogoAndOriginName);
    }
}
