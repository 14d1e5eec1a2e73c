/*
 * Holds a file notification: the inherited notify fields plus params naming a file id and a result
 * code.
 */
package com.ralnoto.sdk.json;

/** 文件通知命令 */
public class FileNotifyJsonParse extends BaseNotifyJsonParse
{

	private ParamObject params;

	public ParamObject getParams()
	{
		return params;
	}

	public void setParams(ParamObject params)
	{
		this.params = params;
	}

	@Override
	public String toString()
	{
		// params prints as null when absent, and the superclass string follows after a space.
		return "FileNotifyJsonParse{" + "params=" + params + '}' + " " + super.toString();
	}

	/** params */
	public static class ParamObject
	{
		private int vfid;
		/**
		 * result is 0 when the notification omits it, a value matching neither documented outcome.
		 */
		private int result;


		/** 文件ID */
		public int getVfid()
		{
			return vfid;
		}

		/** 1-下载完成， 2-下载失败 */
		public int getResult()
		{
			return result;
		}

		public void setVfid(int vfid)
		{
			this.vfid = vfid;
		}

		public void setResult(int result)
		{
			this.result = result;
		}

		@Override
		public String toString()
		{
			return "ParamObject{" + "vfid=" + vfid + ", result=" + result + '}';
		}
	}

}
