/*
 * Wraps a result code and a list of stations, and derives filtered views of that list. Each
 * get*List method walks deviceInfoList once and copies matching entries into a new ArrayList.
 * Callers therefore get fresh lists that hold the same element objects. When the source list is
 * null, each filter returns null rather than an empty list. The online and offline views both
 * leave out blocked stations, while the suit view filters on bit 0x04 alone.
 */
package com.ralnoto.sdk.setting;

import java.util.ArrayList;
import java.util.List;

public class RepeaterStationDeviceListInfo
{
	private int result = 0;
	private List<RepeaterStationDeviceInfo> deviceInfoList = null;

	/**
	 * Filters on isBlock alone, so a blocked station appears here whether or not it is alive.
	 * getNotBlockList returns exactly the other stations.
	 */
	public List<RepeaterStationDeviceInfo> getBlockList() {
		List<RepeaterStationDeviceInfo> blockList;
		if (deviceInfoList == null) {
			blockList = null;
		} else {
			blockList = new ArrayList<>();
			for (int i = 0; i < deviceInfoList.size(); i++) {
				if (deviceInfoList.get(i).isBlock()) {
					blockList.add(deviceInfoList.get(i));
				}
			}
		}
		return blockList;
	}

	public List<RepeaterStationDeviceInfo> getDeviceInfoList() {
		return deviceInfoList;
	}

	public List<RepeaterStationDeviceInfo> getNotBlockList() {
		List<RepeaterStationDeviceInfo> notBlockList;
		if (deviceInfoList == null) {
			notBlockList = null;
		} else {
			notBlockList = new ArrayList<>();
			for (int i = 0; i < deviceInfoList.size(); i++) {
				if (!deviceInfoList.get(i).isBlock()) {
					notBlockList.add(deviceInfoList.get(i));
				}
			}
		}
		return notBlockList;
	}

	/**
	 * Keeps stations that are neither alive nor blocked. Flags 0x00 lands here; 0x02 (blocked, not
	 * alive) appears only in getBlockList.
	 */
	public List<RepeaterStationDeviceInfo> getOfflineList() {
		List<RepeaterStationDeviceInfo> offlineList;
		if (deviceInfoList == null) {
			offlineList = null;
		} else {
			offlineList = new ArrayList<>();
			for (int i = 0; i < deviceInfoList.size(); i++) {
				if (!deviceInfoList.get(i).isAlive() && !deviceInfoList.get(i).isBlock()) {
					offlineList.add(deviceInfoList.get(i));
				}
			}
		}
		return offlineList;
	}

	/**
	 * Keeps stations that are alive and not blocked. Flags 0x01 lands here; 0x03 (alive and
	 * blocked) does not. The online and offline lists together hold the same stations as
	 * getNotBlockList.
	 */
	public List<RepeaterStationDeviceInfo> getOnlineList() {
		List<RepeaterStationDeviceInfo> onlineList;
		if (deviceInfoList == null) {
			onlineList = null;
		} else {
			onlineList = new ArrayList<>();
			for (int i = 0; i < deviceInfoList.size(); i++) {
				if (deviceInfoList.get(i).isAlive() && !deviceInfoList.get(i).isBlock()) {
					onlineList.add(deviceInfoList.get(i));
				}
			}
		}
		return onlineList;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Tests isSuitDev only, so a suit device can also appear in any of the other lists.
	 */
	public List<RepeaterStationDeviceInfo> getSetsList() {
		List<RepeaterStationDeviceInfo> setsList;
		if (deviceInfoList == null) {
			setsList = null;
		} else {
			setsList = new ArrayList<>();
			for (int i = 0; i < deviceInfoList.size(); i++) {
				if (deviceInfoList.get(i).isSuitDev()) {
					setsList.add(deviceInfoList.get(i));
				}
			}
		}
		return setsList;
	}

	/**
	 * Stores the caller's list itself, without copying. The filters read it on every call, so
	 * later changes to that list show up in their next results.
	 */
	public void setDeviceInfoList(List<RepeaterStationDeviceInfo> deviceInfoList) {
		this.deviceInfoList = deviceInfoList;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	@Override
	public String toString() {
		return "RepeaterStationDeviceListInfo{" +
				"result=" + result +
				", deviceInfoList=" + deviceInfoList +
				'}';
	}
}
