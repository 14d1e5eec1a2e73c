/*
 * Describes one AI detection tag for a selection screen: which tag it is, its discount type and
 * price text, whether it is selected, and whether its switch is on. State is set through the
 * constructor and plain setters, and no value is validated.
 */
package com.ralnoto.v380pro.entities;

public class AIDetectionTagInfo {
    //标签类型
    private int tagType;

    //标签打折的类型
    private int discountType;

    //标签是否选中
    private boolean isSelected;

    //开关按钮是否打开
    private boolean isEnable;

    // 标签折扣
    private String discountPrice;

    /**
     * Values for tagType, numbered 0 to 7. Nothing in this class checks that tagType holds one of
     * them.
     */
    public static final int TAG_ALL = 0;

    public static final int TAG_CHARACTER = 1;

    public static final int TAG_PET = 2;

    public static final int TAG_VEHICLE = 3;

    public static final int TAG_PACK = 4;

    public static final int TAG_FLAME = 5;

    public static final int TAG_SMOKE = 6;

    public static final int TAG_NUMBER_PLATE = 7;


    /**
     * Argument order differs from field order: discountPrice comes third, and isEnable comes
     * before isSelected. The two adjacent booleans can therefore be swapped at a call site without
     * any compile error.
     */
    public AIDetectionTagInfo(int tagType, int discountType, String discountPrice,  boolean isEnable, boolean isSelected) {
        this.tagType = tagType;
        this.discountType = discountType;
        this.isEnable = isEnable;
        this.isSelected = isSelected;
        this.discountPrice = discountPrice;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    @Override
    public String toString() {
        return "AIDetectionTagInfo{" +
                "tagType=" + tagType +
                ", discountType=" + discountType +
                ", isEnable=" + isEnable +
                ", isSelected=" + isSelected +
                ", discountPrice='" + discountPrice + '\'' +
                '}';
    }
}
