/*
 * Carries a device's low-power capabilities and its current mode between Android components as a
 * Parcelable: six boolean support flags plus an integer mode. Fields are set through plain setters
 * with no checks. writeToParcel and the Parcel constructor must walk the fields in the same order,
 * or a round trip will not restore them.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

public class NewLowPowerInfo implements Parcelable {
	private boolean newLowPowerEnable;//设备是否支持低功耗模式切换
	private boolean isSupportKeepPowerOn;//常规
	private boolean isSupportSaving;//省电
	private boolean isSupportSmartSwitching;//智能切换
	private boolean isSupportStanby;//一体机待机省电
	private boolean isSupportAOV;//AOV
	/**
	 * Raw integer with no range check anywhere in this class.
	 */
	private int nowUsedMode;//当前使用的模式
	public int getNowUsedMode() {
		return nowUsedMode;
	}

	public boolean isNewLowPowerEnable() {
		return newLowPowerEnable;
	}

	public boolean isSupportAOV() {
		return isSupportAOV;
	}

	public boolean isSupportKeepPowerOn() {
		return isSupportKeepPowerOn;
	}

	public boolean isSupportSaving() {
		return isSupportSaving;
	}

	public boolean isSupportSmartSwitching() {
		return isSupportSmartSwitching;
	}

	public boolean isSupportStanby() {
		return isSupportStanby;
	}

	public void setNewLowPowerEnable(boolean newLowPowerEnable) {
		this.newLowPowerEnable = newLowPowerEnable;
	}

	public void setNowUsedMode(int nowUsedMode) {
		this.nowUsedMode = nowUsedMode;
	}

	public void setSupportAOV(boolean supportAOV) {
		isSupportAOV = supportAOV;
	}

	public void setSupportKeepPowerOn(boolean supportKeepPowerOn) {
		isSupportKeepPowerOn = supportKeepPowerOn;
	}

	public void setSupportSaving(boolean supportSaving) {
		isSupportSaving = supportSaving;
	}

	public void setSupportSmartSwitching(boolean supportSmartSwitching) {
		isSupportSmartSwitching = supportSmartSwitching;
	}

	public void setSupportStanby(boolean supportStanby) {
		isSupportStanby = supportStanby;
	}

	@Override
	public String toString() {
		return "DeviceConfigInfo{" +
				"support change = " + newLowPowerEnable +
				", support PCM = " + isSupportKeepPowerOn +
				", support ADPCM  = " + isSupportSaving +
				", support AAC_ADTS = " + isSupportSmartSwitching +
				", support G711A = " + isSupportStanby +
				", support G711U = " + isSupportAOV +
				", now used mode = " + nowUsedMode +
				'}';
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each boolean goes out as one byte, 1 or 0, and the mode follows as a four-byte int.
		// Adding or reordering a field here needs the same change in the Parcel constructor, or
		// every later field reads shifted.
		dest.writeByte((byte) (this.newLowPowerEnable ? 1 : 0));
		dest.writeByte((byte) (this.isSupportKeepPowerOn ? 1 : 0));
		dest.writeByte((byte) (this.isSupportSaving ? 1 : 0));
		dest.writeByte((byte) (this.isSupportSmartSwitching ? 1 : 0));
		dest.writeByte((byte) (this.isSupportStanby ? 1 : 0));
		dest.writeByte((byte) (this.isSupportAOV ? 1 : 0));
		dest.writeInt(this.nowUsedMode);
	}

	public NewLowPowerInfo() {
	}

	public NewLowPowerInfo(Parcel in) {
		// Reads in write order; any non-zero byte becomes true, so only a 0 byte yields false.
		this.newLowPowerEnable = in.readByte() != 0;
		this.isSupportKeepPowerOn = in.readByte() != 0;
		this.isSupportSaving = in.readByte() != 0;
		this.isSupportSmartSwitching = in.readByte() != 0;
		this.isSupportStanby = in.readByte() != 0;
		this.isSupportAOV = in.readByte() != 0;
		this.nowUsedMode = in.readInt();
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
	 * allocates, leaving every slot null.
	 */
	public static final Parcelable.Creator<NewLowPowerInfo> CREATOR = new Parcelable.Creator<NewLowPowerInfo>() {
		@Override
		public NewLowPowerInfo createFromParcel(Parcel source) {
			return new NewLowPowerInfo(source);
		}

		@Override
		public NewLowPowerInfo[] newArray(int size) {
			return new NewLowPowerInfo[size];
		}
	};
}
