/*
 * Holds one access point's settings: a result code, an interface number, SSID, password, BSSID, a
 * show flag and a protocol. It also moves them across Android Parcels. writeToParcel and the
 * Parcel constructor must keep the same field order and types, because a Parcel is read back in
 * the order it was written. Without a Parcel, instances are built with the no-argument constructor
 * and filled through setters.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

public class RepeaterStationAccessPointInfo implements Parcelable
{
	private int result;
	private int netif;
	private String ssid;
	private String pwd;
	private String bssid;
	private boolean show;
	/**
	 * Defaults to PROTO_WPA, so a new object that never gets setProto reports 1. setProto accepts
	 * any int, not only the two constants below.
	 */
	private int proto = PROTO_WPA;

	public static final int PROTO_NO_PASS = 0;
	public static final int PROTO_WPA = 1;

	public String getBssid()
	{
		return bssid;
	}

	public int getNetif()
	{
		return netif;
	}

	public int getProto()
	{
		return proto;
	}

	public String getPwd()
	{
		return pwd;
	}

	public int getResult()
	{
		return result;
	}

	public String getSsid()
	{
		return ssid;
	}

	public boolean isShow()
	{
		return show;
	}

	public void setBssid(String bssid)
	{
		this.bssid = bssid;
	}

	public void setNetif(int netif)
	{
		this.netif = netif;
	}

	public void setProto(int proto)
	{
		this.proto = proto;
	}

	public void setPwd(String pwd)
	{
		this.pwd = pwd;
	}

	public void setResult(int result)
	{
		this.result = result;
	}

	public void setShow(boolean show)
	{
		this.show = show;
	}

	public void setSsid(String ssid)
	{
		this.ssid = ssid;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public String toString() {
		return "RepeaterStationAccessPointInfo{" +
				"result=" + result +
				", netif=" + netif +
				", ssid='" + ssid + '\'' +
				", pwd='" + pwd + '\'' +
				", bssid='" + bssid + '\'' +
				", show=" + show +
				", proto=" + proto +
				'}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(result);
		dest.writeInt(netif);
		dest.writeString(ssid);
		dest.writeString(pwd);
		dest.writeString(bssid);
		// Show is written as a byte, 1 or 0. The constructor reads any non-zero byte back as true.
		dest.writeByte((byte) (show ? 1 : 0));
		dest.writeInt(proto);
	}

	/**
	 * The Parcelable machinery looks up this static field to rebuild instances. createFromParcel
	 * delegates to the Parcel constructor, and newArray returns an array whose slots are all null.
	 */
	public static final Creator<RepeaterStationAccessPointInfo> CREATOR = new Creator<RepeaterStationAccessPointInfo>()
	{
		public RepeaterStationAccessPointInfo createFromParcel(Parcel source)
		{
			return new RepeaterStationAccessPointInfo(source);
		}

		public RepeaterStationAccessPointInfo[] newArray(int size)
		{
			return new RepeaterStationAccessPointInfo[size];
		}
	};

	/**
	 * Reads int, int, three strings, byte, int, in the exact order writeToParcel wrote them.
	 * Reordering either side misreads every value after the change.
	 */
	public RepeaterStationAccessPointInfo(Parcel in)
	{
		result = in.readInt();
		netif = in.readInt();
		ssid = in.readString();
		pwd = in.readString();
		bssid = in.readString();
		show = in.readByte() != 0;
		proto = in.readInt();
	}

	public RepeaterStationAccessPointInfo()
	{
	}
}
