package com.cyvenor.mi.ad;

import com.teltenix.model.ADEventBean;
import com.teltenix.model.AdData;
import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.BootDataItem;

import java.util.List;

/**
 * 广告事件上报管理器
 * 方法体均经 com.cyvenor.g.d 按方法序号分发执行
 */
public class AdEventReporter {
    /**
     * No constructor is declared, so Java supplies a public one, and getInstance is not the only
     * source of instances.
     */
    private static AdEventReporter instance;

    public static AdEventReporter getInstance() {
        return (AdEventReporter) com.cyvenor.g.d.mo(new Object[]{4607});
    }

    private String buildUrl(String baseUrl) {
        return (String) com.cyvenor.g.d.mo(new Object[]{4608, this, baseUrl});
    }

    private String buildUrlWithParam(String baseUrl, String param) {
        return (String) com.cyvenor.g.d.mo(new Object[]{4609, this, baseUrl, param});
    }

    /**
     * Returns a raw List, so callers get no element type checking.
     */
    private List collectTrackers(AdData adData) {
        return (List) com.cyvenor.g.d.mo(new Object[]{4610, this, adData});
    }

    private List getBootTrackers(String adSystem, BootDataItem bootItem) {
        return (List) com.cyvenor.g.d.mo(new Object[]{4611, this, adSystem, bootItem});
    }

    private void reportVastEvent(ADEventBean eventBean, VASTAd vastAd) {
        com.cyvenor.g.d.mv(new Object[]{4612, this, eventBean, vastAd});
    }

    private void reportBootEvent(ADEventBean eventBean, BootDataItem bootItem) {
        com.cyvenor.g.d.mv(new Object[]{4613, this, eventBean, bootItem});
    }

    private void reportEvent(AdData adData, ADEventBean eventBean) {
        com.cyvenor.g.d.mv(new Object[]{4614, this, adData, eventBean});
    }

    private boolean isValidBoot(BootDataItem bootItem) {
        return com.cyvenor.g.d.mz(new Object[]{4615, this, bootItem});
    }

    private List getImpressionUrls(AdData adData) {
        return (List) com.cyvenor.g.d.mo(new Object[]{4616, this, adData});
    }

    private List getClickUrls(AdData adData) {
        return (List) com.cyvenor.g.d.mo(new Object[]{4617, this, adData});
    }

    /**
     * reportAd and reportAdError are the public entry points. The per-event methods below are
     * protected, so subclasses and classes in this package can call or override them.
     */
    public void reportAd(ADEventBean eventBean, AdData adData) {
        com.cyvenor.g.d.mv(new Object[]{4618, this, eventBean, adData});
    }

    /**
     * Takes the error as an int code plus message and page URL strings, alongside the ad data.
     */
    public void reportAdError(AdData adData, int errorCode, String errorMessage, String pageUrl) {
        com.cyvenor.g.d.mv(new Object[]{4619, this, adData, errorCode, errorMessage, pageUrl});
    }

    protected void reportImpression(ADEventBean eventBean, AdData adData) {
        com.cyvenor.g.d.mv(new Object[]{4620, this, eventBean, adData});
    }

    protected void reportClick(ADEventBean eventBean, AdData adData) {
        com.cyvenor.g.d.mv(new Object[]{4621, this, eventBean, adData});
    }

    protected void reportClose(ADEventBean eventBean, AdData adData) {
        com.cyvenor.g.d.mv(new Object[]{4622, this, eventBean, adData});
    }

    protected void reportComplete(ADEventBean eventBean, AdData adData) {
        com.cyvenor.g.d.mv(new Object[]{4623, this, eventBean, adData});
    }

    protected void reportSkip(ADEventBean eventBean, AdData adData) {
        com.cyvenor.g.d.mv(new Object[]{4624, this, eventBean, adData});
    }
}
