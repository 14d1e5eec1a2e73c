/*
 * Holds a file-list management reply: the inherited result fields plus the slice number, a
 * completion flag and a list of untyped error entries.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/** 文件列表管理 */
public class IoTFileListCtrlResJsonParse extends BaseResultJsonParse
{
	private DataBean data;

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
		return "IoTFileListCtrlResJsonParse{" + "data=" + data + '}' + " " + super.toString();
	}

	public static class DataBean
	{
		private int slice;
		private int flag;
		/**
		 * errs is List<Object>, so each element's runtime type depends on what fills it; a reply
		 * without errs leaves it null.
		 */
		private List<Object> errs;

		/** 响应的文件列表分片 */
		public int getSlice()
		{
			return slice;
		}

		/** 返回的文件列表请求数据是否传输完成 */
		public int getFlag()
		{
			return flag;
		}

		/** 错误列表数据 */
		public List<Object> getErrs()
		{
			return errs;
		}

		public void setSlice(int slice)
		{
			this.slice = slice;
		}

		public void setFlag(int flag)
		{
			this.flag = flag;
		}

		public void setErrs(List<Object> errs)
		{
			this.errs = errs;
		}

		@Override
		public String toString()
		{
			return "DataBean{" + "slice=" + slice + ", flag=" + flag + ", errs=" + errs + '}';
		}
	}
}
