/*
 * Carries optional targeting and display values for ad requests. NativeExpressAD copies nine of
 * its getters into AdRequest2, and SplashAd uses getH and getW. Every getter and setter is
 * answered by NativeBridge with this instance, so the field initialisers below are only what a new
 * object starts with.
 */
package com.teltenix.ssp;

import com.cyvenor.nativebridge.NativeBridge;

// Accessor bodies are run by id through NativeBridge.
public class TParams {
    private String nid;
    private String adParams;
    private String from;

    private int hid;
    private int vid;
    private int position;
    /**
     * h and w start at -999; SplashAd reads them through getH and getW into setMaxAge and
     * setTimeout.
     */
    private int h = -999;
    private int w = -999;
    /**
     * vip is the only public field, so code can reach it directly as well as through the
     * bridge-backed methods.
     */
    public int vip;
    private int ispay;
    private int ispreview;
    private int chid;
    private int activityId;
    private int camera_id;

    private boolean isNative;
	private int channellive = 0;//是否直播
	/**
	 * ecpm starts at -1, while channellive starts at 0.
	 */
	private int ecpm = -1;
    /**
     * Takes no arguments; fields start at their initialisers.
     */
    public TParams() {
    }

    public int getActivityId() {
        return NativeBridge.mi(new Object[]{1031, this});
    }

    public void setActivityId(int activityId) {
        NativeBridge.mv(new Object[]{1048, this, activityId});
    }

    public int getChid() {
        return NativeBridge.mi(new Object[]{1035, this});
    }

    public void setChid(int chid) {
        NativeBridge.mv(new Object[]{1052, this, chid});
    }

    public int getIspay() {
        return NativeBridge.mi(new Object[]{1041, this});
    }

    public void setIspay(int ispay) {
        NativeBridge.mv(new Object[]{1057, this, ispay});
    }

    public int getIspreview() {
        return NativeBridge.mi(new Object[]{1042, this});
    }


    public void setIsppreview(int ispreview) {
        NativeBridge.mv(new Object[]{1058, this, ispreview});
    }


    public boolean isNative() {
        return NativeBridge.mz(new Object[]{1047, this});
    }

    public void setNative(boolean aNative) {
        NativeBridge.mv(new Object[]{1059, this, aNative});
    }


    public String getNid() {
        return (String) NativeBridge.mo(new Object[]{1043, this});
    }

    public void setNid(String nid) {
        NativeBridge.mv(new Object[]{1060, this, nid});
    }

    public int getHid() {
        return NativeBridge.mi(new Object[]{1039, this});
    }

    public void setHid(int hid) {
        NativeBridge.mv(new Object[]{1056, this, hid});
    }

    /**
     * NativeExpressAD passes getVid to request.withHeight.
     */
    public int getVid() {
        return NativeBridge.mi(new Object[]{1045, this});
    }

    /**
     * setVid and setisVip return a TParams from the bridge, so calls can be chained; the other
     * setters return nothing.
     */
    public TParams setVid(int vid) {
        return (TParams) NativeBridge.mo(new Object[]{1062, this, vid});
    }

    public int getPosition() {
        return NativeBridge.mi(new Object[]{1044, this});
    }

    public void setPosition(int position) {
        NativeBridge.mv(new Object[]{1061, this, position});
    }

    public int getH() {
        return NativeBridge.mi(new Object[]{1038, this});
    }

    public void setH(int h) {
        NativeBridge.mv(new Object[]{1055, this, h});
    }

    public int getW() {
        return NativeBridge.mi(new Object[]{1046, this});
    }

    public void setW(int w) {
        NativeBridge.mv(new Object[]{1063, this, w});
    }


	/**
	 * NativeExpressAD passes getISVip to request.withLimit.
	 */
	public int getISVip() {
		return NativeBridge.mi(new Object[]{1040, this});
	}

	public TParams setisVip(int vip) {
		return (TParams) NativeBridge.mo(new Object[]{1064, this, vip});
	}

	/**
	 * NativeExpressAD passes getFrom to request.withHost, and getNid to request.setHost.
	 */
	public String getFrom() {
		return (String) NativeBridge.mo(new Object[]{1037, this});
	}

	public void setFrom(String from) {
		NativeBridge.mv(new Object[]{1054, this, from});
	}

	public String getAdParams() {
		return (String) NativeBridge.mo(new Object[]{1032, this});
	}

	public void setAdParams(String adParams) {
		NativeBridge.mv(new Object[]{1049, this, adParams});
	}
	public int getChannellive() {
		return NativeBridge.mi(new Object[]{1034, this});
	}

	public void setChannellive(int channellive) {
		NativeBridge.mv(new Object[]{1051, this, channellive});
	}
	public int getEcpm() {
		return NativeBridge.mi(new Object[]{1036, this});
	}

	public void setEcpm(int ecpm) {
		NativeBridge.mv(new Object[]{1053, this, ecpm});
	}

    public int getCamera_id() {
        return NativeBridge.mi(new Object[]{1033, this});
    }
    public void setCamera_id(int camera_id){
        NativeBridge.mv(new Object[]{1050, this, camera_id});
    }
}
