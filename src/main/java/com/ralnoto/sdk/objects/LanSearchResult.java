package com.ralnoto.sdk.objects;

public class LanSearchResult {
	private int nDeviceType = 0;
	private int nDeviceID = 0;
	private int nAlarmStat = 0;
	private int nConfigID = 0;
	private String strIP = null;
	private int nPort = 0;
	private int nSubDeviceCount = 0;
	/**
	 * Fixed at 100 slots; nSubDeviceCount is stored separately and never checked against it.
	 */
	private int[] arrSubDeviceID = new int[100];
	
	public int getnAlarmStat() {
		return nAlarmStat;
	}
	public void setnAlarmStat(int nAlarmStat) {
		this.nAlarmStat = nAlarmStat;
	}
	
	/**
	 * An index outside the array is ignored; the bounds follow whatever array was last set.
	 */
	public boolean addSubDeviceID(int nValue,int nIndex){
		if(nIndex >=0 && nIndex < arrSubDeviceID.length){
			this.arrSubDeviceID[nIndex] = nValue;
		}
		return false;
	}
	/**
	 * An out-of-range index returns 0, the same as an unset slot.
	 */
	public int getSubDeviceID(int nIndex){
		if(nIndex >=0 && nIndex < arrSubDeviceID.length){
			return this.arrSubDeviceID[nIndex];
		}
		return 0;
	}
	public int getnDeviceType() {
		return nDeviceType;
	}
	public void setnDeviceType(int nDeviceType) {
		this.nDeviceType = nDeviceType;
	}
	public int getnDeviceID() {
		return nDeviceID;
	}
	public void setnDeviceID(int nDeviceID) {
		this.nDeviceID = nDeviceID;
	}
	public int getnConfigID() {
		return nConfigID;
	}
	public void setnConfigID(int nConfigID) {
		this.nConfigID = nConfigID;
	}
	public String getStrIP() {
		return strIP;
	}
	public void setStrIP(String strIP) {
		this.strIP = strIP;
	}
	public int getnPort() {
		return nPort;
	}
	public void setnPort(int nPort) {
		this.nPort = nPort;
	}
	public int getnSubDeviceCount() {
		return nSubDeviceCount;
	}
	public void setnSubDeviceCount(int nSubDeviceCount) {
		this.nSubDeviceCount = nSubDeviceCount;
	}
	/**
	 * This is the internal array itself, so writes through it change this object.
	 */
	public int[] getArrSubDeviceID() {
		return arrSubDeviceID;
	}
	public void setArrSubDeviceID(int[] arrSubDeviceID) {
		this.arrSubDeviceID = arrSubDeviceID;
	}
	
	
}
