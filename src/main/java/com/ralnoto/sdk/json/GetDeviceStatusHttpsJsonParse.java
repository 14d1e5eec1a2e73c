/*
 * Holds a device-status reply: a request id, a result code and message, and a list of per-device
 * records carrying status, alarm, update and OTA flags, an update interval in seconds and a
 * version number. All values are stored as given, and nothing validates codes or ranges.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/** 获取设备状态Json解析 */
public class GetDeviceStatusHttpsJsonParse
{
	/**
	 * The field is named request_id while its accessors are getRequestId and setRequestId, unlike
	 * the DevicesObject accessors that keep underscores such as getDevice_id, so mapping by field
	 * name and by accessor name see different keys for this one value.
	 */
	private String request_id;
	private int code;
	private String msg;
	private List<DevicesObject> devices;

	/** 返回请求的ID */
	public String getRequestId()
	{
		return request_id;
	}

	/** 执行结果， 0-执行成功， 非0-执行失败 */
	public int getCode()
	{
		return code;
	}

	/** 执行结果的文本说明 */
	public String getMsg()
	{
		return msg;
	}

	/** 设备状态对象 */
	public List<DevicesObject> getDevices()
	{
		return devices;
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

	public void setDevices(List<DevicesObject> devices)
	{
		this.devices = devices;
	}

	@Override
	public String toString()
	{
		return "GetDeviceStatusHttpsJsonParse{" + "request_id='" + request_id + '\'' + ", code=" + code + ", msg='"
				+ msg + '\'' + ", devices=" + devices + '}';
	}

	/** 设备状态对象 */
	public static class DevicesObject
	{
		/**
		 * device_id is int, so an id above 2147483647 cannot be stored.
		 */
		private int device_id;
		/**
		 * Each flag defaults to 0 when missing, which the getter comments list as the supported
		 * state, so a reply without the field reads as supported.
		 */
		private int status;
		private int alarm_status;
		private int update_status;
		/**
		 * The interval is a whole number of seconds; 0 is both the default and a possible explicit
		 * value.
		 */
		private int update_interval_sec;
		private int update_ipc_version;
		private int ota_status;


		/** device_id */
		public int getDevice_id()
		{
			return device_id;
		}

		/**
		 * status
		 * 0-支持
		 * 1-非支持
		 */
		public int getStatus()
		{
			return status;
		}

		/**
		 * alarm_status
		 * 0-支持
		 * 1-非支持
		 */
		public int getAlarm_status()
		{
			return alarm_status;
		}

		/**
		 * update_status
		 * 0-支持
		 * 1-非支持
		 */
		public int getUpdate_status()
		{
			return update_status;
		}

		public int getUpdate_interval_sec()
		{
			return update_interval_sec;
		}

		public int getUpdate_ipc_version()
		{
			return update_ipc_version;
		}

		/** ota支持状态 */
		public int getOta_status()
		{
			return ota_status;
		}

		public void setDevice_id(int device_id)
		{
			this.device_id = device_id;
		}

		public void setStatus(int status)
		{
			this.status = status;
		}

		public void setAlarm_status(int alarm_status)
		{
			this.alarm_status = alarm_status;
		}

		public void setUpdate_status(int update_status)
		{
			this.update_status = update_status;
		}

		public void setUpdate_interval_sec(int update_interval_sec)
		{
			this.update_interval_sec = update_interval_sec;
		}

		public void setUpdate_ipc_version(int update_ipc_version)
		{
			this.update_ipc_version = update_ipc_version;
		}

		public void setOta_status(int ota_status)
		{
			this.ota_status = ota_status;
		}

		@Override
		public String toString()
		{
			return "DevicesObject{" + "device_id=" + device_id + ", status=" + status + ", alarm_status=" + alarm_status
					+ ", update_status=" + update_status + ", update_interval_sec=" + update_interval_sec
					+ ", update_ipc_version=" + update_ipc_version + ", ota_status=" + ota_status + '}';
		}
	}
}
