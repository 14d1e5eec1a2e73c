/*
 * Holds a key-exchange reply: inherited result fields plus a session id, a public key string and
 * an expiry value. It has no toString of its own.
 */
package com.ralnoto.sdk.json;

/** 密钥交互结果解析 */
public class GetMqExchangeResultJsonPArse extends BaseResultJsonParse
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

	public static class Data
	{
		/**
		 * sid is short, so only -32768 to 32767 fit.
		 */
		private short sid;
		private String pubkC;
		private int exp;

		/** server session id */
		public short getSid()
		{
			return sid;
		}

		/** 公钥C */
		public String getPubKC()
		{
			return pubkC;
		}

		/** 过期时间 */
		public int getExp()
		{
			return exp;
		}

		public void setSid(short sid)
		{
			this.sid = sid;
		}

		public void setPubKC(String pubkC)
		{
			this.pubkC = pubkC;
		}

		public void setExp(int exp)
		{
			this.exp = exp;
		}
	}
}
