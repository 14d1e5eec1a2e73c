/*
 * Holds a file-download reply: the inherited result fields plus a data object describing the chunk
 * by file type, offset, size, checksum string and an untyped extra field.
 */
package com.ralnoto.sdk.json;

/** 下载文件响应命令 */
public class DownloadFileRespJsonParse extends BaseResultJsonParse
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
		return "DownloadFileRespJsonParse{" + "data=" + data + '}' + " " + super.toString();
	}

	public static class Data
	{
		private int ftype;
		/**
		 * off and size are int, so values above 2147483647 cannot be represented, and nothing here
		 * checks that off plus size stays in range.
		 */
		private int off;
		private int size;
		private String md5;
		/**
		 * exti is Object, so its runtime type is whatever the filler supplies.
		 */
		private Object exti;

		/** 文件类型 */
		public int getFtype()
		{
			return ftype;
		}

		/** 文件内容偏移量 */
		public int getOff()
		{
			return off;
		}

		/** 文件内容大小 */
		public int getSize()
		{
			return size;
		}

		/** 文件MD5 */
		public String getMd5()
		{
			return md5;
		}

		/** 扩展信息 */
		public Object getExti()
		{
			return exti;
		}

		public void setFtype(int ftype)
		{
			this.ftype = ftype;
		}

		public void setOff(int off)
		{
			this.off = off;
		}

		public void setSize(int size)
		{
			this.size = size;
		}

		public void setMd5(String md5)
		{
			this.md5 = md5;
		}

		public void setExti(Object exti)
		{
			this.exti = exti;
		}

		@Override
		public String toString()
		{
			return "Data{" + "ftype=" + ftype + ", off=" + off + ", size=" + size + ", md5='" + md5 + '\'' + ", exti="
					+ exti + '}';
		}
	}
}
