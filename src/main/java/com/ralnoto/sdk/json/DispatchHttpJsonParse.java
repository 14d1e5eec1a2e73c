/*
 * Holds a dispatch reply: a request id, a result code with message, and a list of service
 * endpoints, each giving a model, domain, IP and two ports. The classes only store and return
 * values; absent JSON members leave the strings and the list null and the ports 0.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/** Dispatch Json解析 */
public class DispatchHttpJsonParse
{
	/**
	 * The field keeps the underscored name request_id while its accessors are getRequestId and
	 * setRequestId, so anything mapping by field name and anything mapping by accessor name see
	 * different keys.
	 */
	private String request_id;
	private int code;
	private String msg;
	private List<ServiceObject> services;


	/*** 事务ID */
	public String getRequestId()
	{
		return request_id;
	}

	/** 错误码 */
	public int getCode()
	{
		return code;
	}

	/** 错误信息*/
	public String getMsg()
	{
		return msg;
	}

	/** 服务参数*/
	public List<ServiceObject> getServices()
	{
		return services;
	}

	public void setRequestId(String request_id)
	{
		this.request_id = request_id;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public void setServices(List<ServiceObject> services)
	{
		this.services = services;
	}

	@Override
	public String toString()
	{
		return "DispatchHttpJsonParse{" + "request_id='" + request_id + '\'' + ", code=" + code + ", msg='"
				+ msg + '\'' + ", services=" + services + '}';
	}

	public static class ServiceObject
	{
		private String model;
		private String domain;
		private String ip;
		/**
		 * Ports are int with no range check, so a value outside 0 to 65535 passes through
		 * unchanged.
		 */
		private int call_port;
		private int trans_port;

		/**
		 * 型号
		 */
		public String getModel()
		{
			return model;
		}

		/** 域名 */
		public String getDomain()
		{
			return domain;
		}

		/** IP地址*/
		public String getIp()
		{
			return ip;
		}

		/** 信令端口*/
		public int getCall_port()
		{
			return call_port;
		}

		/** 传输端口*/
		public int getTrans_port()
		{
			return trans_port;
		}

		public void setModel(String model)
		{
			this.model = model;
		}

		public void setDomain(String domain)
		{
			this.domain = domain;
		}

		public void setIp(String ip)
		{
			this.ip = ip;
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
			return "ServiceObject{" + "model='" + model + '\'' + ", domain='" + domain + '\'' + ", ip='" + ip + '\''
					+ ", call_port=" + call_port + ", trans_port=" + trans_port + '}';
		}
	}


}
