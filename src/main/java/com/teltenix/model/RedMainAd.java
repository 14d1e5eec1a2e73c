package com.teltenix.model;

public class RedMainAd extends VASTAd {
    /**
     * These fields belong to this class alone. The overriding setters below write only here and
     * never call super, so whatever VASTAd's own setters do does not happen.
     */
    private String adId;
    private String adUrl;
    private String adTitle;

    private int adSequence;


    @Override
    public long getDuration() {
        // Adds nothing to the inherited value and returns it as it is.
        long dura = super.getDuration();
        return dura;
    }

    @Override
    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    @Override
    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }
}
