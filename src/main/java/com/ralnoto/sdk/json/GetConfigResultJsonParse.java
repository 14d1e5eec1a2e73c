/*
 * Holds a batch-query reply: inherited result fields plus a list of per-item results, each with an
 * id, an untyped value, a status code, a value-state number and an optional list of extra
 * value/state pairs. The objects nest as reply, Data, PObject and MscExBean, all static, so each
 * can be created on its own.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/** 批量查询json*/
public class GetConfigResultJsonParse extends BaseResultJsonParse
{
	private Data data;

	public Data getData()
	{
		return data;
	}

	public void setData(Data data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return "GetConfigResultJsonParse{" + "data=" + data + '}' + " " + super.toString();
	}

	public static class Data
	{
		private List<PObject> dplist_result;

		public List<PObject> getDplist_result()
		{
			return dplist_result;
		}

		public void setDplist_result(List<PObject> dplist_result)
		{
			this.dplist_result = dplist_result;
		}

		@Override
		public String toString()
		{
			return "Data{" + "plist_result=" + dplist_result + '}';
		}

		public static class PObject
		{
			/**
			 * dpid is long, so ids beyond the int range fit.
			 */
			private long dpid;
			/**
			 * value is Object; test its type before casting.
			 */
			private Object value;
			private int code;
			/**
			 * vs starts at -1, so an item whose reply lacks vs reads -1 rather than 0, letting
			 * callers tell a missing state from an explicit 0; MscExBean.vs has no such default
			 * and reads 0 when missing.
			 */
			private int vs = -1;
			private List<MscExBean> mscex;

			/** 信息ID*/
			public long getDpid()
			{
				return dpid;
			}

			/** 信息值*/
			public Object getValue()
			{
				return value;
			}

			/** 信息状态码 */
			public int getCode()
			{
				return code;
			}

			/** 信息值状态 */
			public int getVs()
			{
				return vs;
			}

			/** 多值扩展信息 */
			public List<MscExBean> getMscex()
			{
				return mscex;
			}

			public void setDpid(long dpid)
			{
				this.dpid = dpid;
			}

			public void setValue(Object value)
			{
				this.value = value;
			}

			public void setCode(int code)
			{
				this.code = code;
			}

			public void setVs(int vs)
			{
				this.vs = vs;
			}

			public void setMscex(List<MscExBean> mscex)
			{
				this.mscex = mscex;
			}

			@Override
			public String toString()
			{
				return "PObject{" + "dpid=" + dpid + ", value=" + value + ", code=" + code + ", vs=" + vs + ", mscex="
						+ mscex + '}';
			}

			public static class MscExBean
			{
				private int vs;
				private Object value;

				public int getVs()
				{
					return vs;
				}

				public Object getValue()
				{
					return value;
				}


				public void setVs(int vs)
				{
					this.vs = vs;
				}

				public void setValue(Object value)
				{
					this.value = value;
				}

				@Override
				public String toString()
				{
					return "MscExBean{" + "vs=" + vs + ", value=" + value + '}';
				}
			}
		}
	}
}
