/*
 * Holds a newer dispatch reply shape: a code and a list of servers, where each server's two ports
 * sit in a nested tp object instead of directly on the entry. Reading a port therefore goes
 * getData().get(i).getTp().getCall_port(), and tp can be null when the reply omits it.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/** Dispatch Json解析*/
public class DispatchHttpJsonParseNew
{
	private int code;
	/**
	 * data is null, not empty, when the reply carries no list.
	 */
	private List<DataBean> data;

	/** 错误码*/
	public int getCode()
	{
		return code;
	}

	/** 数据*/
	public List<DataBean> getData()
	{
		return data;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setData(List<DataBean> data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return "DispatchHttpJsonParseNew{" + "code=" + code + ", data=" + data + '}';
	}


	public static class DataBean
	{
		private String ip;
		private String domain;
		/**
		 * tp groups call_port and trans_port; a missing tp object leaves this null, so callers
		 * must check it before reading ports.
		 */
		private TpBean tp;

		/** IP地址 */
		public String getIp()
		{
			return ip;
		}

		/** 域名*/
		public String getDomain()
		{
			return domain;
		}

		/** 端口*/
		public TpBean getTp()
		{
			return tp;
		}

		public void setIp(String ip)
		{
			this.ip = ip;
		}

		public void setDomain(String domain)
		{
			this.domain = domain;
		}

		public void setTp(TpBean tp)
		{
			this.tp = tp;
		}

		@Override
		public String toString()
		{
			return "DataBean{" + "ip='" + ip + '\'' + ", domain='" + domain + '\'' + ", tp=" + tp + '}';
		}

		public static class TpBean
		{
			private int call_port;
			private int trans_port;

			/** 信令端口*/
			public int getCall_port()
			{
				return call_port;
			}

			/** 传输端口 */
			public int getTrans_port()
			{
				return trans_port;
			}

			public void setCall_port(int call_port)
			{
				this.call_port = call_port;
			}

			public void setTrans_port(int trans_port)
			{
				this.trans_port = trans_port;
			}

			@Override
			public String toString()
			{
				return "TpBean{" + "call_port=" + call_port + ", trans_port=" + trans_port + '}';
			}
		}
	}
}
