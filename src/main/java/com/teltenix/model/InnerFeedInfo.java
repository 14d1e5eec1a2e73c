/*
 * Mutable data holder for one feed entry: about fifty private fields, each reached through a plain
 * getter and setter pair with no validation, conversion or logic between them. Most fields are
 * Strings or boxed Integers, so a value never set stays null, while type, vtype and source are
 * primitive ints that read 0 and hasExposed is a boolean that starts false. The class is
 * Serializable with no explicit serialVersionUID, so the JVM derives one from the class shape, and
 * adding, removing or retyping a member stops older serialized copies from being read back.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import java.io.Serializable;

/**
 * Implements JsonModel and Serializable; the only nested object is reached through the landpage
 * field, and every other field holds a flat value.
 */
public class InnerFeedInfo implements JsonModel, Serializable {
    private String adaptor;
    private String areaChar;
    /**
     * Boxed Integer fields like this one are null until set, so a caller that unboxes one, as in
     * int x = getAssetSource(), throws NullPointerException in that case.
     */
    private Integer assetSource;
    private String awards;
    private String caption;
    private Integer clipId;
    private String coverUrl;
    /**
     * Times such as createTime, releaseTime and updateTime are kept as raw Strings; nothing here
     * parses or compares them, so any format checks belong to the caller.
     */
    private String createTime;
    private String damangId;
    private String director;
    private Integer drmFlag;
    private Integer duration;
    private String formatIds;
    private String guest;
    private Integer guideflag;
    private String id;
    /**
     * The four image URLs are separate fields rather than a list, so code reading them must check
     * each one for null on its own.
     */
    private String imgurl1;
    private String imgurl2;
    private String imgurl3;
    private String imgurl4;
    private Integer isDelete;
    private Integer isIntact;
    private String keyWord;
    private String kind;
    /**
     * Holds a reference to a LandPage object; getLandpage returns that same instance, so changes
     * made through it are seen by this object too.
     */
    private LandPage landpage;
    private String language;
    private String leader;
    private Integer mppstatus;
    private Integer newPartId;
    private Integer ottDrmFlag;
    private Integer ottstatus;
    private Integer partId;
    private String partName;
    private Integer plId;
    private Integer playPriority;
    private String presenter;
    private String previewInfo;
    private String recLob;
    private String releaseTime;
    private Integer serialno;
    private String story;
    private String title;
    private String updateTime;
    private String videoIdentity;
    /**
     * type, vtype and source are primitive, so an unset value and an explicit 0 can't be told
     * apart by reading them.
     */
    private int type;
    private int vtype;
    /**
     * Starts false and changes only through setHasExposed; nothing in this class resets it, so a
     * reused instance keeps whatever was last set.
     */
    private boolean hasExposed=false;
    private int source;

    /**
     * source, type and vtype have no bound checks; any int, including a negative one, is stored
     * and returned unchanged.
     */
    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This boolean accessor uses the is prefix, so JavaBeans introspection names the property
     * hasExposed; renaming this method or its setter changes that property name.
     */
    public boolean isHasExposed() {
        return hasExposed;
    }

    public void setHasExposed(boolean hasExposed) {
        this.hasExposed = hasExposed;
    }

    public int getVtype() {
        return vtype;
    }

    public void setVtype(int vtype) {
        this.vtype = vtype;
    }

    public String getAdaptor() {
        return adaptor;
    }

    public void setAdaptor(String adaptor) {
        this.adaptor = adaptor;
    }

    public String getAreaChar() {
        return areaChar;
    }

    public void setAreaChar(String areaChar) {
        this.areaChar = areaChar;
    }

    public Integer getAssetSource() {
        return assetSource;
    }

    public void setAssetSource(Integer assetSource) {
        this.assetSource = assetSource;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Integer getClipId() {
        return clipId;
    }

    public void setClipId(Integer clipId) {
        this.clipId = clipId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDamangId() {
        return damangId;
    }

    public void setDamangId(String damangId) {
        this.damangId = damangId;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    /**
     * drmFlag and ottDrmFlag are independent fields; setting one never touches the other.
     */
    public Integer getDrmFlag() {
        return drmFlag;
    }

    public void setDrmFlag(Integer drmFlag) {
        this.drmFlag = drmFlag;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getFormatIds() {
        return formatIds;
    }

    public void setFormatIds(String formatIds) {
        this.formatIds = formatIds;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public Integer getGuideflag() {
        return guideflag;
    }

    public void setGuideflag(Integer guideflag) {
        this.guideflag = guideflag;
    }

    /**
     * id is a String while clipId, plId and partId are Integers; nothing here keeps them
     * consistent with each other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgurl1() {
        return imgurl1;
    }

    public void setImgurl1(String imgurl1) {
        this.imgurl1 = imgurl1;
    }

    public String getImgurl2() {
        return imgurl2;
    }

    public void setImgurl2(String imgurl2) {
        this.imgurl2 = imgurl2;
    }

    public String getImgurl3() {
        return imgurl3;
    }

    public void setImgurl3(String imgurl3) {
        this.imgurl3 = imgurl3;
    }

    public String getImgurl4() {
        return imgurl4;
    }

    public void setImgurl4(String imgurl4) {
        this.imgurl4 = imgurl4;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public Integer getIsIntact() {
        return isIntact;
    }

    public void setIsIntact(Integer isIntact) {
        this.isIntact = isIntact;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public LandPage getLandpage() {
        return landpage;
    }

    /**
     * Stores the given reference without copying it; passing null clears the nested landing page.
     */
    public void setLandpage(LandPage landpage) {
        this.landpage = landpage;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public Integer getMppstatus() {
        return mppstatus;
    }

    public void setMppstatus(Integer mppstatus) {
        this.mppstatus = mppstatus;
    }

    /**
     * newPartId and partId are separate values; setting one leaves the other unchanged.
     */
    public Integer getNewPartId() {
        return newPartId;
    }

    public void setNewPartId(Integer newPartId) {
        this.newPartId = newPartId;
    }

    public Integer getOttDrmFlag() {
        return ottDrmFlag;
    }

    public void setOttDrmFlag(Integer ottDrmFlag) {
        this.ottDrmFlag = ottDrmFlag;
    }

    public Integer getOttstatus() {
        return ottstatus;
    }

    public void setOttstatus(Integer ottstatus) {
        this.ottstatus = ottstatus;
    }

    public Integer getPartId() {
        return partId;
    }

    public void setPartId(Integer partId) {
        this.partId = partId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public Integer getPlId() {
        return plId;
    }

    public void setPlId(Integer plId) {
        this.plId = plId;
    }

    /**
     * playPriority is only stored; nothing inside this class orders or compares feed entries by
     * it.
     */
    public Integer getPlayPriority() {
        return playPriority;
    }

    public void setPlayPriority(Integer playPriority) {
        this.playPriority = playPriority;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public String getPreviewInfo() {
        return previewInfo;
    }

    public void setPreviewInfo(String previewInfo) {
        this.previewInfo = previewInfo;
    }

    public String getRecLob() {
        return recLob;
    }

    public void setRecLob(String recLob) {
        this.recLob = recLob;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public Integer getSerialno() {
        return serialno;
    }

    public void setSerialno(Integer serialno) {
        this.serialno = serialno;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVideoIdentity() {
        return videoIdentity;
    }

    /**
     * Like every setter here, this accepts null and overwrites the previous value without any
     * check.
     */
    public void setVideoIdentity(String videoIdentity) {
        this.videoIdentity = videoIdentity;
    }
}
