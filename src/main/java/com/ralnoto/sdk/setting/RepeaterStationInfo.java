/*
 * Groups one repeater's settings: access point info, device list info, a WAN cut-off schedule and
 * a cut-off state, plus a result code. Each part starts as null and is filled through its setter.
 * Any getter can therefore return null for a part that was never set.
 */
package com.ralnoto.sdk.setting;

public class RepeaterStationInfo
{
	private RepeaterStationAccessPointInfo accessPointInfo = null;
	private RepeaterStationDeviceListInfo deviceListInfo = null;
	private RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo = null;
	private int result;
	/**
	 * Starts at -1 and stays there until setWanCutoffState is called. result, by contrast, starts
	 * at 0.
	 */
	private int wanCutoffState = -1;

	public RepeaterStationAccessPointInfo getAccessPointInfo()
	{
		return accessPointInfo;
	}

	public RepeaterStationDeviceListInfo getDeviceListInfo()
	{
		return deviceListInfo;
	}

	public int getResult()
	{
		return result;
	}

	public RepeaterStationWanCutOffScheduleInfo getWanCutOffScheduleInfo() {
		return wanCutOffScheduleInfo;
	}

	public int getWanCutoffState() {
		return wanCutoffState;
	}

	public void setAccessPointInfo(RepeaterStationAccessPointInfo newAccessPointInfo)
	{
		accessPointInfo = newAccessPointInfo;
	}

	public void setDeviceListInfo(RepeaterStationDeviceListInfo newDeviceListInfo)
	{
		deviceListInfo = newDeviceListInfo;
	}

	public void setResult(int newResult)
	{
		result = newResult;
	}

	public void setWanCutOffScheduleInfo(RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo) {
		this.wanCutOffScheduleInfo = wanCutOffScheduleInfo;
	}

	public void setWanCutoffState(int wanCutoffState) {
		this.wanCutoffState = wanCutoffState;
	}

	@Override
	public String toString() {
		// Each part is printed with its own toString, so a part that was never set prints as
		// "null".
		return "RepeaterStationInfo{" +
				"result=" + result +
				", accessPointInfo=" + accessPointInfo +
				", deviceListInfo=" + deviceListInfo +
				", wanCutOffScheduleInfo=" + wanCutOffScheduleInfo +
				", wanCutoffState=" + wanCutoffState +
				'}';
	}
}
