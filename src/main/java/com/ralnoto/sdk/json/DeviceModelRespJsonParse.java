/*
 * Holds a device-model reply: the result fields inherited from BaseMRResultJsonParse plus one data
 * object with an integer ability list and a list of id–value pairs. Every member is a plain
 * getter/setter pair with no checks, so any part missing from the reply stays null.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/** 设备型号请求解析 */
public class DeviceModelRespJsonParse extends BaseMRResultJsonParse
{
	private DataBean data;

	/** 型号数据 */
	public DataBean getData()
	{
		return data;
	}

	public void setData(DataBean data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		// The superclass string is appended after a space so the inherited result fields print as
		// well.
		return "DeviceModelRespJsonParse{" + "data=" + data + '}' + " " + super.toString();
	}

	public static class DataBean
	{
		private List<Integer> abilities;
		private List<DpBean> dps;

		public List<Integer> getAbilities()
		{
			return abilities;
		}

		public List<DpBean> getDps()
		{
			return dps;
		}

		public void setAbilities(List<Integer> abilities)
		{
			this.abilities = abilities;
		}

		public void setDps(List<DpBean> dps)
		{
			this.dps = dps;
		}

		@Override
		public String toString()
		{
			return "DataBean{" + "abilities=" + abilities + ", dps=" + dps + '}';
		}

		public static class DpBean
		{
			private long dpid;
			/**
			 * value is declared Object, so its runtime type is whatever the filler supplies, and
			 * callers must test it before casting.
			 */
			private Object value;

			public long getDpid()
			{
				return dpid;
			}

			public Object getValue()
			{
				return value;
			}

			public void setDpid(long dpid)
			{
				this.dpid = dpid;
			}

			public void setValue(Object value)
			{
				this.value = value;
			}

			@Override
			public String toString()
			{
				return "DpBean{" + "dpid=" + dpid + ", value=" + value + '}';
			}
		}
	}
}
