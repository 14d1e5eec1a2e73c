/*
 * Holds a file-list query reply: inherited result fields plus slice number, completion flag, an
 * attribute bean with three integer fields, an untyped spec and a list of untyped entries.
 * Everything is stored as given, with no check that slice or flag fall in any range.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/** 文件列表查询 */
public class IoTFileListQueryResJsonParse extends BaseResultJsonParse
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
		return "IoTFileListQueryResJsonParse{" + "data=" + data + '}' + " " + super.toString();
	}

	public static class DataBean
	{
		private int slice;
		private int flag;
		private AttrBean attr;
		/**
		 * spec and list are untyped, so their element types depend on what fills them and callers
		 * must test them before casting.
		 */
		private Object spec;
		private List<Object> list;


		/** slice */
		public int getSlice()
		{
			return slice;
		}

		/** 是否传输完成 */
		public int getFlag()
		{
			return flag;
		}

		/** 属性数据字段 */
		public AttrBean getAttr()
		{
			return attr;
		}

		/** spec */
		public Object getSpec()
		{
			return spec;
		}

		public List<Object> getList()
		{
			return list;
		}

		public void setSlice(int slice)
		{
			this.slice = slice;
		}

		public void setFlag(int flag)
		{
			this.flag = flag;
		}

		public void setAttr(AttrBean attr)
		{
			this.attr = attr;
		}

		public void setSpec(Object spec)
		{
			this.spec = spec;
		}

		public void setList(List<Object> list)
		{
			this.list = list;
		}

		@Override
		public String toString()
		{
			// attr prints through AttrBean.toString, or as null when absent.
			return "DataBean{" + "slice=" + slice + ", flag=" + flag + ", attr=" + attr + ", spec=" + spec + ", list="
					+ list + '}';
		}

		public static class AttrBean
		{
			/**
			 * acts, ctrls and ftypes are plain ints that read 0 when absent, the same as an
			 * explicit 0.
			 */
			private int acts;
			private int ctrls;
			private int ftypes;

			/** 操作权限字段*/
			public int getActs()
			{
				return acts;
			}

			/** 管理权限字段 */
			public int getCtrls()
			{
				return ctrls;
			}

			/** 文件类型 */
			public int getFtypes()
			{
				return ftypes;
			}

			public void setActs(int acts)
			{
				this.acts = acts;
			}

			public void setCtrls(int ctrls)
			{
				this.ctrls = ctrls;
			}

			public void setFtypes(int ftypes)
			{
				this.ftypes = ftypes;
			}

			@Override
			public String toString()
			{
				return "AttrBean{" + "acts=" + acts + ", ctrls=" + ctrls + ", ftypes=" + ftypes + '}';
			}
		}


	}
}
