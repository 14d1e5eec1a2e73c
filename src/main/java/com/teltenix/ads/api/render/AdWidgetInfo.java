/*
 * Holds one ad's display data, such as click and resource URLs, title, widget type, error code and
 * message, a VAST payload and timing values, and can travel through an Android Parcel. Every
 * getter, setter, describeContents, writeToParcel and both CREATOR methods pass an integer id, the
 * receiver and any argument to NativeBridge and return what it gives back. Only the field
 * initializers and the two constructors set fields in Java. Some setters return nothing and others
 * return an object so that calls can be chained.
 */
package com.teltenix.ads.api.render;

import android.os.Parcel;
import android.os.Parcelable;

import com.renvivel.mgutil.StringUtils;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.CornerType;
import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.BaseAdWidgetInfoImpBean;
import com.cyvenor.mi.ad.AdProvider;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * 广告基本信息实现.
 */
public class AdWidgetInfo extends BaseAdWidgetInfoImpBean implements AdWidgetInfoImp {
    /**
     * Field initializers set the starting state that both constructors build on: empty widget
     * type, resource type, error code and remaining duration 0, error message "unknown", away-app
     * type AWAY_APP_TYPE_NO and auto-land false; the rest start at Java defaults of null, 0 or
     * false.
     */
    private String mTitleText;
    /**
     * Starts as an empty string rather than null, but the Parcel constructor overwrites it with
     * readString, which can give null.
     */
    private String mWidgetType = "";
    private int mResType = 0;
    private int mErrorCode = 0;
    /**
     * The Parcel constructor never reads this field, so it keeps "unknown" there.
     */
    private String mErrorMsg = "unknown";
    private String mClickUrl;
    private String mClickThrought;// 字符串
    private String mResourceUrl;
    private int mAidColor;
    private String mAdDiscription;
    private String mAdOrigin;
    private AwayAppType mAwayAppType = AwayAppType.AWAY_APP_TYPE_NO;
    private CornerType cornerType;
    private String dianaData;
    /**
     * Only the String constructor fills this, through StringUtils.getUuid(); the Parcel
     * constructor leaves it null.
     */
    private String uuid;
    private int mAdDrationRemain = 0;
    private String thumbnailPic;
    private boolean mAdLogEnnable;
    private int SchGuideA;
    private int SchGuideM;
    private boolean isAutoLand = false;
    private boolean isAdComplete;
    private VASTAd mVast;
    private String incentEntryce;
    private boolean preLoad;
    private AdProvider loaderInterface;
    private String viewTag;
    //广告时长
    private int duration;
    //倒计时
    private int countDown;
    private boolean isPlayerUse;
    private String contLabel;
    //暂停类型
    private int pauseType;
    private int rollTime;
    private int timeType;
    private float triggeringTime;

    /**
     * The boolean results come through NativeBridge.mz, while mi, mf and mo serve the int, float
     * and object results; mv is used wherever no result is needed. Every accessor below follows
     * this pattern.
     */
    public boolean autoLand() {
        return  NativeBridge.mz(new Object[]{6453,this});
    }


    /**
     * Rebuilds an instance by reading six strings in this exact order. A Parcel returns values in
     * the order they were written, so this order has to stay in step with writeToParcel, or each
     * value lands in the wrong field. Fields not read here keep their initializer values.
     */
    protected AdWidgetInfo(Parcel in) {
        mClickUrl = in.readString();
        mClickThrought = in.readString();
        mResourceUrl = in.readString();
        mTitleText = in.readString();
        mWidgetType = in.readString();
        // Not declared in this class, so it is a field inherited from BaseAdWidgetInfoImpBean; it
        // is read last.
        adLogoAndOriginName = in.readString();

    }

    /**
     * Parcelable's content-description flags; the int comes from the bridge.
     */
    @Override
    public int describeContents() {
        return  NativeBridge.mi(new Object[]{6454,this});
    }

    public String getAdLogoAndOriginName(){
        return  (String) NativeBridge.mo(new Object[]{6456,this});
    }

    /**
     * Pairs with setAdDrationRemain, whose parameter is named duration but which is separate from
     * setDuration and getDuration.
     */
    @Override
    public int getAdDurationRemain() {
        return  NativeBridge.mi(new Object[]{6455,this});
    }

    public String getAdOrigin() {
        return  (String) NativeBridge.mo(new Object[]{6457,this});
    }

    public int getAidColor() {
        return  NativeBridge.mi(new Object[]{6458,this});
    }

    public AwayAppType getAwayAppType() {
        return  (AwayAppType) NativeBridge.mo(new Object[]{6459,this});
    }

    public String getCid() {
        return  (String) NativeBridge.mo(new Object[]{6460,this});
    }

    public String getClickThrought() {
        return  (String) NativeBridge.mo(new Object[]{6461,this});
    }

    public String getClickUrl() {
        return  (String) NativeBridge.mo(new Object[]{6462,this});
    }

    public String getContLabel() {
        return  (String) NativeBridge.mo(new Object[]{6463,this});
    }

    public CornerType getCornerType() {
        return  (CornerType) NativeBridge.mo(new Object[]{6464,this});
    }

    public int getCountDown() {
        return  NativeBridge.mi(new Object[]{6465,this});
    }

    public String getDianaData() {
        return  (String) NativeBridge.mo(new Object[]{6466,this});
    }

    public String getDiscription() {
        return  (String) NativeBridge.mo(new Object[]{6467,this});
    }

    public int getDuration() {
        return  NativeBridge.mi(new Object[]{6468,this});
    }

    @Override
    public int getErrorCode() {
        return  NativeBridge.mi(new Object[]{6469,this});
    }

    @Override
    public String getErrorMsg() {
        return  (String) NativeBridge.mo(new Object[]{6470,this});
    }

    public String getIncentEntryce() {
        return  (String) NativeBridge.mo(new Object[]{6471,this});
    }

    public AdProvider getLoaderInterface() {
        return  (AdProvider) NativeBridge.mo(new Object[]{6472,this});
    }

    public String getMid() {
        return  (String) NativeBridge.mo(new Object[]{6473,this});
    }

    public int getPauseType() {
        return  NativeBridge.mi(new Object[]{6474,this});
    }

    public boolean getPreLoad() {
        return  NativeBridge.mz(new Object[]{6475,this});
    }

    public int getResType() {
        return  NativeBridge.mi(new Object[]{6476,this});
    }

    public String getResourceUrl() {
        return  (String) NativeBridge.mo(new Object[]{6477,this});
    }

    public int getRollTime() {
        return  NativeBridge.mi(new Object[]{6478,this});
    }

    public int getSchGuideA() {
        return  NativeBridge.mi(new Object[]{6479,this});
    }

    public int getSchGuideM() {
        return  NativeBridge.mi(new Object[]{6480,this});
    }

    public String getThumbnailPic() {
        return  (String) NativeBridge.mo(new Object[]{6481,this});
    }

    public String getTitleText() {
        return  (String) NativeBridge.mo(new Object[]{6482,this});
    }

    /**
     * The only float-valued accessor, so it is the one that reads through NativeBridge.mf.
     */
    public float getTriggeringTime() {
        return  NativeBridge.mf(new Object[]{6483,this});
    }

    public String getUuid() {
        return  (String) NativeBridge.mo(new Object[]{6484,this});
    }

    /**
     * Overrides the interface's tag reader; setValuesTag is the matching writer and returns
     * nothing.
     */
    @Override
    public String getValuesTag() {
        return  (String) NativeBridge.mo(new Object[]{6485,this});
    }

    /**
     * Like every mo-based accessor, it casts the bridge result, so a result of another type would
     * throw ClassCastException here.
     */
    public VASTAd getVast(){
        return  (VASTAd) NativeBridge.mo(new Object[]{6486,this});
    }

    public String getWidgetType() {
        return  (String) NativeBridge.mo(new Object[]{6487,this});
    }

    public boolean isAdComplete(){
        return  NativeBridge.mz(new Object[]{6488,this});
    }

    public boolean isAdLogEnnable() {
        return  NativeBridge.mz(new Object[]{6489,this});
    }

    public boolean isPlayerUse() {
        return  NativeBridge.mz(new Object[]{6490,this});
    }

    /**
     * Unlike the other setters it takes no argument; it returns an AdWidgetInfo from the bridge
     * for chaining, and isAdComplete is the matching reader.
     */
    public AdWidgetInfo setAdComplete(){
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6491,this});
    }

    public void setAdDrationRemain(int duration) {
         NativeBridge.mv(new Object[]{6492,this, duration});
    }

    public void setAdLogEnnable(boolean adLogEnnable) {
         NativeBridge.mv(new Object[]{6493,this, adLogEnnable});
    }

    public void setAdOrigin(String adOrigin) {
         NativeBridge.mv(new Object[]{6494,this, adOrigin});
    }

    /**
     * Setters that return AdWidgetInfo allow chaining. For example,
     * info.setAidColor(c).setClickUrl(u).setUuid(id) works as long as each call returns a non-null
     * object, while a void setter such as setTitleText ends the chain.
     */
    public AdWidgetInfo setAidColor(int aidColor) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6495,this, aidColor});
    }

    public void setAutoLand(boolean autoLand) {
         NativeBridge.mv(new Object[]{6496,this, autoLand});
    }

    public AdWidgetInfo setAwayAppType(AwayAppType awayAppType) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6497,this, awayAppType});
    }

    public AdWidgetInfo setClickThrought(String clickThrought) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6498,this, clickThrought});
    }

    public AdWidgetInfo setClickUrl(String clickUrl) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6499,this, clickUrl});
    }

    public void setContLabel(String contLabel) {
         NativeBridge.mv(new Object[]{6500,this, contLabel});
    }

    public AdWidgetInfo setCornerType(CornerType cornerType) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6501,this, cornerType});
    }

    public void setCountDown(int countDown) {
         NativeBridge.mv(new Object[]{6502,this, countDown});
    }

    public AdWidgetInfo setDianaData(String dianaData) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6503,this, dianaData});
    }

    public void setDiscription(String aidDiscription) {
         NativeBridge.mv(new Object[]{6504,this, aidDiscription});
    }

    public void setDuration(int duration) {
         NativeBridge.mv(new Object[]{6505,this, duration});
    }

    public AdWidgetInfo setErrorCode(int errorCode) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6506,this, errorCode});
    }

    public AdWidgetInfo setErrorMsg(String errorMsg) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6507,this, errorMsg});
    }

    public AdWidgetInfo setIncentEntryce(String incentEntryce) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6508,this, incentEntryce});
    }

    public AdWidgetInfo setLoaderInterface(AdProvider loaderInterface) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6509,this, loaderInterface});
    }

    public void setPauseType(int pauseType) {
         NativeBridge.mv(new Object[]{6510,this, pauseType});
    }

    public AdWidgetInfo setPlayerUse(boolean playerUse) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6511,this, playerUse});
    }

    public void setPreLoad(boolean preLoad) {
         NativeBridge.mv(new Object[]{6512,this, preLoad});
    }

    public void setResType(int resType) {
         NativeBridge.mv(new Object[]{6513,this, resType});
    }

    public AdWidgetInfo setResourceUrl(String resourceUrl) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6514,this, resourceUrl});
    }

    public void setRollTime(int rollTime) {
         NativeBridge.mv(new Object[]{6515,this, rollTime});
    }

    public void setSchGuideA(int schGuideA) {
         NativeBridge.mv(new Object[]{6516,this, schGuideA});
    }

    public void setSchGuideM(int schGuideM) {
         NativeBridge.mv(new Object[]{6517,this, schGuideM});
    }

    public AdWidgetInfo setThumnailPic(String thumbnailPic) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6518,this, thumbnailPic});
    }

    public void setTitleText(String titleText) {
         NativeBridge.mv(new Object[]{6519,this, titleText});
    }

    public void setTriggeringTime(float triggeringTime) {
         NativeBridge.mv(new Object[]{6520,this, triggeringTime});
    }

    public AdWidgetInfo setUuid(String uuid) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6521,this, uuid});
    }

    public void setValuesTag(String tag) {
         NativeBridge.mv(new Object[]{6522,this, tag});
    }

    public void setVast(VASTAd vast) {
         NativeBridge.mv(new Object[]{6523,this, vast});
    }

    /**
     * Returns the AdWidgetInfoImp interface type, so a chain after it reaches only interface
     * methods; setWidgetType_2 takes the same argument but returns AdWidgetInfo for chaining this
     * class's own setters.
     */
    public AdWidgetInfoImp setWidgetType(String widgetType) {
        return  (AdWidgetInfoImp) NativeBridge.mo(new Object[]{6524,this, widgetType});
    }

    public AdWidgetInfo setWidgetType_2(String widgetType) {
        return  (AdWidgetInfo) NativeBridge.mo(new Object[]{6525,this, widgetType});
    }

    /**
     * Whatever the bridge writes to dest must line up with the six reads in the Parcel constructor
     * and with what CREATOR.createFromParcel expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
         NativeBridge.mv(new Object[]{6526,this, dest, flags});
    }




    /**
     * Builds a fresh instance for the given widget type and gives it a uuid from
     * StringUtils.getUuid(); every other field keeps its initializer value.
     */
    public AdWidgetInfo(String type) {
        mWidgetType = type;
        this.uuid = StringUtils.getUuid();

    }
    /**
     * Android locates this public static field by name when unparceling. Inside both methods, this
     * is the anonymous Creator and not an AdWidgetInfo, and that object is what reaches the
     * bridge.
     */
    public static final Parcelable.Creator<AdWidgetInfo> CREATOR = new Parcelable.Creator<AdWidgetInfo>() {
        @Override
        public AdWidgetInfo createFromParcel(Parcel in) {
            return  (AdWidgetInfo) NativeBridge.mo(new Object[]{3563,this, in});
        }

        // Under the Parcelable.Creator contract this must give back an array of length size; the
        // bridge's object is cast to AdWidgetInfo[].
        @Override
        public AdWidgetInfo[] newArray(int size) {
            return  (AdWidgetInfo[]) NativeBridge.mo(new Object[]{3564,this, size});
        }
    };






}
