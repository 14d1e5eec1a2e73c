/*
 * Mutable record of one person's profile values, each a private field with a plain getter and
 * setter and no validation or derived values. Text fields are null until set, and the five int
 * fields (weight, sex, tagId, height, starId) read 0, so a zero can mean either unset or a real
 * value. Like InnerFeedInfo it is Serializable without a serialVersionUID, so changing the member
 * list breaks the reading of copies serialized earlier.
 */
package com.teltenix.model;

import com.renvivel.netlib.json.JsonModel;
import java.io.Serializable;

/**
 * Has no behaviour beyond the accessors; equals and hashCode come from Object, so two instances
 * compare by identity.
 */
public class StarInfo implements JsonModel, Serializable {

    private String ename;
    private String constellathion;
    private String college;
    private String initial;
    private String kind;
    /**
     * weight and height are plain ints with no unit or range check; any value, negative included,
     * is stored.
     */
    private int weight;
    private String nickname;
    private String nationality;
    /**
     * defaultHead and headerPhotoUrl are independent fields; nothing here picks one over the other
     * when both are set.
     */
    private String defaultHead;
    private String representative;
    /**
     * sex is stored as an int; this class assigns no meaning to particular values.
     */
    private int sex;
    private String area;
    private String nation;
    private String simpleSpell;
    private String headerPhotoUrl;
    private String homeplace;
    /**
     * birthday is a raw String; nothing here parses it or checks its format.
     */
    private String birthday;
    private String experience;
    private int tagId;
    private String fullSpell;
    private int height;
    private String occupation;
    private String intro;
    /**
     * starId, tagId and uuid are three independent identifiers; setting one never updates or
     * checks the others.
     */
    private int starId;
    private String blood;
    private String name;
    /**
     * uuid is a String, not java.util.UUID, so any text is accepted.
     */
    private String uuid;

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    /**
     * Accessor names follow the field spelling exactly, so bean introspection names the property
     * constellathion; renaming the pair changes that name.
     */
    public String getConstellathion() {
        return constellathion;
    }

    public void setConstellathion(String constellathion) {
        this.constellathion = constellathion;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getDefaultHead() {
        return defaultHead;
    }

    public void setDefaultHead(String defaultHead) {
        this.defaultHead = defaultHead;
    }

    public String getRepresentative() {
        return representative;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSimpleSpell() {
        return simpleSpell;
    }

    public void setSimpleSpell(String simpleSpell) {
        this.simpleSpell = simpleSpell;
    }

    public String getHeaderPhotoUrl() {
        return headerPhotoUrl;
    }

    public void setHeaderPhotoUrl(String headerPhotoUrl) {
        this.headerPhotoUrl = headerPhotoUrl;
    }

    public String getHomeplace() {
        return homeplace;
    }

    public void setHomeplace(String homeplace) {
        this.homeplace = homeplace;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getFullSpell() {
        return fullSpell;
    }

    public void setFullSpell(String fullSpell) {
        this.fullSpell = fullSpell;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getStarId() {
        return starId;
    }

    public void setStarId(int starId) {
        this.starId = starId;
    }

    public String getBlood() {
        return blood;
    }

    public void setBlood(String blood) {
        this.blood = blood;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Last of the setters; like the rest, it accepts null and replaces the old value with no
     * copying or checks.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
