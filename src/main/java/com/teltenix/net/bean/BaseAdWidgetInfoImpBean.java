/*
 * Base for widget info beans that keeps mid, cid and a logo/origin name in protected fields, which
 * subclasses read directly.
 */
package com.teltenix.net.bean;

import com.renvivel.netlib.json.JsonModel;

import java.io.Serializable;

public class BaseAdWidgetInfoImpBean implements JsonModel, Serializable {
    private static final long serialVersionUID = -8599159295602536954L;
    protected String mid;
    protected String cid;
    /**
     * Starts as an empty string, so it stays non-null unless a caller passes null to the setter.
     */
    protected String adLogoAndOriginName = "";

    public void setAdLogoAndOriginName(String adLogoAndOriginName) {
        this.adLogoAndOriginName = adLogoAndOriginName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
