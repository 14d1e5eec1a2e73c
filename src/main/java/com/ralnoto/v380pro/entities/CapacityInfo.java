/*
 * Holds a capacity as three strings (a number, its unit and its type), each set and read
 * separately with no parsing or validation.
 */
package com.ralnoto.v380pro.entities;

public class CapacityInfo {
    //容量数值
    private String mNumber;
    //容量单位
    private String mUnit;
    //容量类型,总容量，可用容量
    private String mCapacityType;


    /**
     * Returned exactly as stored text; nothing here converts it to a number.
     */
    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String mNumber) {
        this.mNumber = mNumber;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String mUnit) {
        this.mUnit = mUnit;
    }

    public String getCapacityType() {
        return mCapacityType;
    }

    public void setCapacityType(String mCapacityType) {
        this.mCapacityType = mCapacityType;
    }
}
