/*
 * Holds an IoT device ability reply: the inherited result fields plus one data object with a
 * protocol version and a list of integer ability codes per category (stream, image, control,
 * light, network, alert, detection, misc, spec and low power) plus a list of per-processor control
 * code lists. Nothing interprets the codes. A category missing from the reply stays null rather
 * than an empty list, so callers must null-check it before a contains call or iteration.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/** IoT设备能力查询响应解析 */
public class IoTDevAbilityJsonParse extends BaseResultJsonParse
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
		return "IoTDevAbilityJsonParse{" + "data=" + data + '}' + " " + super.toString();
	}

	public static class DataBean
	{
		/**
		 * ver reads 0 when the reply omits it.
		 */
		private int ver;
		/**
		 * Each ability list is kept as given; duplicates and order are not checked.
		 */
		private List<Integer> stream;
		private List<Integer> image;
		private List<Integer> ctrl;
		private List<Integer> light;
		private List<Integer> net;
		private List<Integer> alert;
		private List<Integer> detect;
		private List<Integer> misc;
		private List<Integer> spec;
		private List<Integer> lp;
		/**
		 * msc holds one MscBean per entry, each with its own ctrl list separate from the top-level
		 * ctrl.
		 */
		private List<MscBean> msc;

		/** 协议版本 */
		public int getVer()
		{
			return ver;
		}

		/** 视频流 */
		public List<Integer> getStream()
		{
			return stream;
		}

		/** IMG */
		public List<Integer> getImage()
		{
			return image;
		}

		/** PTZ */
		public List<Integer> getCtrl()
		{
			return ctrl;
		}

		/** 补光灯控制 */
		public List<Integer> getLight()
		{
			return light;
		}

		/** 网络 */
		public List<Integer> getNet()
		{
			return net;
		}

		/** 告警设置 */
		public List<Integer> getAlert()
		{
			return alert;
		}

		/** AI 配置 */
		public List<Integer> getDetect()
		{
			return detect;
		}

		/** misc */
		public List<Integer> getMisc()
		{
			return misc;
		}

		/** spec */
		public List<Integer> getSpec()
		{
			return spec;
		}

		/** 低功耗 */
		public List<Integer> getLp()
		{
			return lp;
		}

		/** 多处理器 */
		public List<MscBean> getMsc()
		{
			return msc;
		}

		public void setVer(int ver)
		{
			this.ver = ver;
		}

		public void setStream(List<Integer> stream)
		{
			this.stream = stream;
		}

		public void setImage(List<Integer> image)
		{
			this.image = image;
		}

		public void setCtrl(List<Integer> ctrl)
		{
			this.ctrl = ctrl;
		}

		public void setLight(List<Integer> light)
		{
			this.light = light;
		}

		public void setNet(List<Integer> net)
		{
			this.net = net;
		}

		public void setAlert(List<Integer> alert)
		{
			this.alert = alert;
		}

		public void setDetect(List<Integer> detect)
		{
			this.detect = detect;
		}

		public void setMisc(List<Integer> misc)
		{
			this.misc = misc;
		}

		public void setSpec(List<Integer> spec)
		{
			this.spec = spec;
		}

		public void setLp(List<Integer> lp)
		{
			this.lp = lp;
		}

		public void setMsc(List<MscBean> msc)
		{
			this.msc = msc;
		}

		@Override
		public String toString()
		{
			// Lists print through their own toString, so a null category shows as null.
			return "DataBean{" + "ver=" + ver + ", stream=" + stream + ", image=" + image + ", ctrl=" + ctrl
					+ ", light=" + light + ", net=" + net + ", alert=" + alert + ", detect=" + detect + ", misc=" + misc
					+ ", spec=" + spec + ", lp=" + lp + ", msc=" + msc + '}';
		}

		public static class MscBean
		{
			/**
			 * This ctrl list belongs to one msc entry and is independent of DataBean.ctrl.
			 */
			private List<Integer> ctrl;

			public List<Integer> getCtrl()
			{
				return ctrl;
			}

			public void setCtrl(List<Integer> ctrl)
			{
				this.ctrl = ctrl;
			}

			@Override
			public String toString()
			{
				return "MscBean{" + "ctrl=" + ctrl + '}';
			}
		}
	}
}
