package com.teltenix.model;

public class RedMainAd extends VASTAd {
    /**
     * These fields belong to this class alone. The overriding setters below write here and
     * also call super, so VASTAd's own setters still run.
     */
    private String adId;
    private String adUrl;
    private String adTitle;

    private int adSequence;


    @Override
    public long getDuration() {
        // Adds nothing to the inherited value and returns it as it is.
        return super.getDuration();
    }

    @Override
    public void setAdId(String adId) {
        super.setAdId(adId);
        this.adId = adId;
    }

    @Override
    public void setAdUrl(String adUrl) {
        super.setAdUrl(adUrl);
        this.adUrl = adUrl;
    }

    @Override
    public void setAdTitle(String adTitle) {
        super.setAdTitle(adTitle);
        this.adTitle = adTitle;
    }
}
