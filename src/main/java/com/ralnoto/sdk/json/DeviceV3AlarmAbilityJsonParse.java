/*
 * Describes one v3 alarm ability entry as an id, an integer attribute value and an untyped feat
 * payload, alongside nested shapes for kinds of payload: value ranges, time schedules, object and
 * sound event types, push limits, pan-tilt and zoom ranges, and sound lists. The nested types are
 * non-static inner classes, so creating one from outside needs an enclosing instance, as in
 * outer.new PtRangeFeat(). No member validates or copies anything; each accessor hands back the
 * stored reference.
 */
package com.ralnoto.sdk.json;

import java.util.List;

/** 新设备v3告警能力查询Json解析 */
public class DeviceV3AlarmAbilityJsonParse
{
	private int atv;
	/**
	 * feat is declared Object and nothing here converts it to one of the nested shapes, so its
	 * runtime type depends on what fills it and callers must test it before casting.
	 */
	private Object feat;
	private int id;

	/** 能力属性值 */
	public int getAtv()
	{
		return atv;
	}

	/** 能力范围 */
	public Object getFeat()
	{
		return feat;
	}

	public int getId()
	{
		return id;
	}

	public void setAtv(int atv)
	{
		this.atv = atv;
	}

	public void setFeat(Object feat)
	{
		this.feat = feat;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	@Override
	public String toString()
	{
		return "DeviceV3AlarmAbilityJsonParse{" + "id=" + id + ", atv=" + atv + ", feat=" + feat + '}';
	}

	/** 告警联动id */
	public class OptsrcValFeat
	{
		/**
		 * rng holds the linkage ids as plain integers; an absent array leaves it null rather than
		 * empty.
		 */
		private List<Integer> rng;

		/** 告警联动项 */
		public List<Integer> getRng()
		{
			return rng;
		}

		public void setRng(List<Integer> rng)
		{
			this.rng = rng;
		}
	}

	/** 告警录像时间 */
	public class OptsrcTimescheFeat
	{
		/**
		 * max and durs are ints and read 0 when absent, the same as an explicit zero.
		 */
		private int max;
		private int durs;

		/** 最大段数 */
		public int getMax()
		{
			return max;
		}

		/** 时段范围 */
		public int getDurs()
		{
			return durs;
		}

		public void setMax(int max)
		{
			this.max = max;
		}

		public void setDurs(int durs)
		{
			this.durs = durs;
		}

		@Override
		public String toString()
		{
			return "OptsrcTimescheFeat{" + "max=" + max + ", durs=" + durs + '}';
		}
	}

	public class OptsrcObjevtFeat
	{
		private int objs;
		private int state;
		private int areas;

		public int getObjs()
		{
			return objs;
		}

		public void setObjs(int objs)
		{
			this.objs = objs;
		}
	}

	public class OptsecSndevtFeat
	{
		private int objs;

		/** 声音对象类型 */
		public int getObjs()
		{
			return objs;
		}

		public void setObjs(int objs)
		{
			this.objs = objs;
		}
	}

	/** 推送开关信息 */
	public class ActionPushFeat
	{
		private int max;

		/** 最大序号 */
		public int getMax()
		{
			return max;
		}

		public void setMax(int max)
		{
			this.max = max;
		}
	}

	/** PT信息 */
	public class ActionPtCtrlFeat
	{
		private List<Integer> prepos;
		/**
		 * pt is a list of PtRangeFeat, so each entry carries its own attribute value with separate
		 * horizontal and vertical ranges.
		 */
		private List<PtRangeFeat> pt;

		/** 预置点范围 */
		public List<Integer> getPrepos()
		{
			return prepos;
		}

		/** PT范围 */
		public List<PtRangeFeat> getPt()
		{
			return pt;
		}

		public void setPrepos(List<Integer> prepos)
		{
			this.prepos = prepos;
		}

		public void setPt(List<PtRangeFeat> pt)
		{
			this.pt = pt;
		}
	}

	public class PtRangeFeat
	{
		private int atv;
		/**
		 * The class imposes no length or ordering on these range lists.
		 */
		private List<Integer> rngh;
		private List<Integer> rngv;

		public int getAtv()
		{
			return atv;
		}

		/** 水平范围 */
		public List<Integer> getRngh()
		{
			return rngh;
		}

		/** 垂直范围 */
		public List<Integer> getRngv()
		{
			return rngv;
		}

		public void setAtv(int atv)
		{
			this.atv = atv;
		}

		public void setRngh(List<Integer> rngh)
		{
			this.rngh = rngh;
		}

		public void setRngv(List<Integer> rngv)
		{
			this.rngv = rngv;
		}
	}

	/** 录制控制 */
	public class ActionRecCtrlFeat
	{

	}

	/** 音效控制信息 */
	public class ActionSndCtrlFeat
	{
		/**
		 * custom and music share the SndInfoFeat shape, each entry pairing a numeric id with a
		 * name.
		 */
		private List<SndInfoFeat> custom;
		private List<SndInfoFeat> music;

		/** 声音信息 */
		public List<SndInfoFeat> getCustom()
		{
			return custom;
		}

		/** 音乐信息 */
		public List<SndInfoFeat> getMusic()
		{
			return music;
		}

		public void setCustom(List<SndInfoFeat> custom)
		{
			this.custom = custom;
		}

		public void setMusic(List<SndInfoFeat> music)
		{
			this.music = music;
		}
	}

	public class SndInfoFeat
	{
		private int id;
		private String name;

		/** 音效ID */
		public int getId()
		{
			return id;
		}

		/** 音效名称 */
		public String getName()
		{
			return name;
		}

		public void setId(int id)
		{
			this.id = id;
		}

		public void setName(String name)
		{
			this.name = name;
		}
	}

	/** 告警灯控制信息 */
	public class ActionAlarmLight
	{

	}

	/** 变倍控制信息 */
	public class ActionZoomCtrlFeat
	{
		private List<Integer> rng;

		/** 范围 */
		public List<Integer> getRng()
		{
			return rng;
		}

		public void setRng(List<Integer> rng)
		{
			this.rng = rng;
		}
	}

	/** 灯光控制信息 */
	public class ActionLightFeat
	{

	}

	public class ActionValFeat
	{
		/**
		 * mode and rng are independent lists; nothing ties a mode entry to a range entry by
		 * position.
		 */
		private List<Integer> mode;
		private List<Integer> rng;

		/** 模式 */
		public List<Integer> getMode()
		{
			return mode;
		}

		/** 范围 */
		public List<Integer> getRng()
		{
			return rng;
		}

		public void setMode(List<Integer> mode)
		{
			this.mode = mode;
		}

		public void setRng(List<Integer> rng)
		{
			this.rng = rng;
		}
	}
}
