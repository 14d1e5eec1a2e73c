/*
 * Describes one station known to the repeater: an id, platform and series codes, a bitmask of
 * flags, a MAC and a hostname. The is* methods either test one bit of flags or compare plat or
 * seri to a fixed code. changeBlockFlags edits only the block bit, so the alive and suit bits
 * survive. Instances cross Parcels with the same field order on write and read.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

public class RepeaterStationDeviceInfo implements Parcelable
{
	private int did;
	private int plat;
	private int seri;
	// bit 0x01: alive, bit 0x02: blocked, bit 0x04: suit device
	private int flags;
	private String mac;
	private String hostname;

	/**
	 * Sets or clears only bit 0x02. For example, flags 0x05 with isBlock true becomes 0x07, and
	 * 0x07 with isBlock false becomes 0x05.
	 */
	public void changeBlockFlags(boolean isBlock)
	{
		if (isBlock)
		{
			flags |= 0x02;
		}
		else
		{
			flags &= ~0x02;
		}
	}

	public int getDid()
	{
		return did;
	}

	public int getFlags()
	{
		return flags;
	}

	public String getHostname()
	{
		return hostname;
	}

	public String getMac()
	{
		return mac;
	}

	public int getPlat()
	{
		return plat;
	}

	public int getSeri()
	{
		return seri;
	}

	public boolean isAlive()
	{
		// Masks a single bit, so the other bits have no effect here. Flags 0x06 gives false here
		// but true for isBlock and isSuitDev.
		return (flags & 0x01) == 0x01;
	}

	public boolean isBlock()
	{
		return (flags & 0x02) == 0x02;
	}

	/**
	 * Exact comparison: only plat 2 returns true.
	 */
	public boolean isNewPlatform()
	{
		return plat == 0x02;
	}

	public boolean isSuitDev()
	{
		return (flags & 0x04) == 0x04;
	}

	/**
	 * isV380 and isXVV test seri for exactly 1 and 2. Any other series value makes both return
	 * false.
	 */
	public boolean isV380()
	{
		return seri == 0x01;
	}

	public boolean isXVV()
	{
		return seri == 0x02;
	}

	public void setDid(int did)
	{
		this.did = did;
	}

	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public void setMac(String mac)
	{
		this.mac = mac;
	}

	public void setPlat(int plat)
	{
		this.plat = plat;
	}

	public void setSeri(int seri)
	{
		this.seri = seri;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public String toString()
	{
		return "RepeaterStationDeviceInfo{" + "did=" + did + ", plat=" + plat + ", seri=" + seri + ", flags=" + flags + ", mac='" + mac + '\'' + ", hostname='" + hostname + '\'' + '}';
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(did);
		dest.writeInt(plat);
		dest.writeInt(seri);
		// The parameter named flags hides the field, so this.flags is needed. Without it, the
		// Parcel write flags would be written in place of the station's bitmask.
		dest.writeInt(this.flags);
		dest.writeString(mac);
		dest.writeString(hostname);
	}

	public static final Creator<RepeaterStationDeviceInfo> CREATOR = new Creator<RepeaterStationDeviceInfo>()
	{
		public RepeaterStationDeviceInfo createFromParcel(Parcel source)
		{
			return new RepeaterStationDeviceInfo(source);
		}

		public RepeaterStationDeviceInfo[] newArray(int size)
		{
			return new RepeaterStationDeviceInfo[size];
		}
	};

	/**
	 * Reads four ints and then two strings, matching the order in writeToParcel.
	 */
	public RepeaterStationDeviceInfo(Parcel in)
	{
		did = in.readInt();
		plat = in.readInt();
		seri = in.readInt();
		flags = in.readInt();
		mac = in.readString();
		hostname = in.readString();
	}

	public RepeaterStationDeviceInfo()
	{
	}
}
