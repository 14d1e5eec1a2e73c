/*
 * Holds an image URL and a barrage text string, both given at construction and replaceable later.
 * toString prints both in quotes for logging.
 */
package com.ralnoto.v380pro.entities;

public class BarrageInfo {
    private String imgUrl;
    private String barrage;

    /**
     * This is the only constructor, so both strings must be supplied, though null is stored as
     * given.
     */
    public BarrageInfo(String imgUrl, String barrage) {
        this.imgUrl = imgUrl;
        this.barrage = barrage;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBarrage() {
        return barrage;
    }

    public void setBarrage(String barrage) {
        this.barrage = barrage;
    }

    @Override
    public String toString() {
        return "BarrageInfo{" +
                "imgUrl='" + imgUrl + '\'' +
                ", barrage='" + barrage + '\'' +
                '}';
    }
}
