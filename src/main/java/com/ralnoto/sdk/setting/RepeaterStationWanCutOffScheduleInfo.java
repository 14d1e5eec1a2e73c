/*
 * Holds a weekly on/off schedule as a Parcelable, Cloneable value: three ints (result, maxPerDay,
 * mode) plus one DayBean per weekday. Each DayBean holds a list of ScheBean entries, and each
 * entry has an enable flag with a start and an end DatetimeBean of hour, minute and second.
 * Equality and hashing treat each day's entries as an unordered collection that can hold
 * duplicates, so two schedules with the same entries in a different order compare equal and hash
 * alike. Cloning copies down to the DatetimeBean level, so an edited copy never changes the
 * original. Writing to and reading from a Parcel must follow the same field order at every level.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RepeaterStationWanCutOffScheduleInfo implements Cloneable, Parcelable {
	public static final int MODE_CLOSE = 0;
	public static final int MODE_OPEN = 1;
	public static final int MODE_TIMER = 2;
	private int result;
	private int maxPerDay;
	/**
	 * Stored exactly as given; nothing in this class checks mode against MODE_CLOSE, MODE_OPEN or
	 * MODE_TIMER.
	 */
	private int mode;
	/**
	 * Any weekday slot may be null; equals, hashCode, clone and the Parcel code all accept a null
	 * day.
	 */
	private DayBean Mon;
	private DayBean Tue;
	private DayBean Wed;
	private DayBean Thu;
	private DayBean Fri;
	private DayBean Sat;
	private DayBean Sun;

	public RepeaterStationWanCutOffScheduleInfo() {

	}

	/**
	 * 比较两个 DayBean 对象是否相等
	 * @param day1 第一个 DayBean 对象
	 * @param day2 第二个 DayBean 对象
	 * @return 如果两个对象相等返回 true，否则返回 false
	 */
	private boolean compareDayBean(DayBean day1, DayBean day2) {
		if (day1 == null && day2 == null) {
			return true;
		}
		if (day1 == null || day2 == null) {
			return false;
		}

		List<ScheBean> sche1 = day1.getSche();
		List<ScheBean> sche2 = day2.getSche();

		// A day whose list is null differs from a day whose list is empty, because only the
		// both-null case returns true here; both still hash to 0 in dayHash, which is allowed for
		// unequal objects.
		if (sche1 == null && sche2 == null) {
			return true;
		}
		if (sche1 == null || sche2 == null) {
			return false;
		}

		if (sche1.size() != sche2.size()) {
			return false;
		}

		// With equal sizes, each entry of sche1 must be paired with a distinct equal entry in sche2,
		// matched by ScheBean.equals, so [A, A, B] and [A, B, B] compare unequal.
		List<ScheBean> remaining = new ArrayList<>(sche2);
		for (ScheBean sb1 : sche1) {
			boolean found = false;
			for (ScheBean sb2 : remaining) {
				if (sb1.equals(sb2)) {
					// The break right after the removal stops iteration over the list that was
					// just changed; continuing would throw ConcurrentModificationException.
					// remove(Object) drops the first element equal to sb2, which is also equal to
					// sb1.
					remaining.remove(sb2);
					found = true;
					break;
				}
			}
			if (!found) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		RepeaterStationWanCutOffScheduleInfo that = (RepeaterStationWanCutOffScheduleInfo) o;
		// The cheap int fields are compared first, then the days from Mon to Sun; evaluation stops
		// at the first mismatch.
		return result == that.result &&
				maxPerDay == that.maxPerDay &&
				mode == that.mode &&
				compareDayBean(Mon, that.Mon) &&
				compareDayBean(Tue, that.Tue) &&
				compareDayBean(Wed, that.Wed) &&
				compareDayBean(Thu, that.Thu) &&
				compareDayBean(Fri, that.Fri) &&
				compareDayBean(Sat, that.Sat) &&
				compareDayBean(Sun, that.Sun);
	}

	@Override
	public int hashCode() {
		// Combines the three ints and the seven day hashes with the usual multiplier of 31, so
		// schedules equal under equals always get the same value.
		int h = result;
		h = 31 * h + maxPerDay;
		h = 31 * h + mode;
		h = 31 * h + dayHash(Mon);
		h = 31 * h + dayHash(Tue);
		h = 31 * h + dayHash(Wed);
		h = 31 * h + dayHash(Thu);
		h = 31 * h + dayHash(Fri);
		h = 31 * h + dayHash(Sat);
		h = 31 * h + dayHash(Sun);
		return h;
	}

	private static int dayHash(DayBean day) {
		if (day == null || day.getSche() == null) {
			return 0;
		}
		// Entry hashes are added rather than combined by position, so the result does not depend
		// on list order, which matches compareDayBean; for example, entries hashing to 5 and 7
		// give 12 in either order. Null entries add 0.
		int h = 0;
		for (ScheBean s : day.getSche()) {
			h += (s == null) ? 0 : s.hashCode();
		}
		return h;
	}

	public DayBean getFri() {
		return Fri;
	}

	public int getMaxPerDay() {
		return maxPerDay;
	}

	public int getMode() {
		return mode;
	}

	public DayBean getMon() {
		return Mon;
	}

	public int getResult() {
		return result;
	}

	public DayBean getSat() {
		return Sat;
	}

	public DayBean getSun() {
		return Sun;
	}

	public DayBean getThu() {
		return Thu;
	}

	public DayBean getTue() {
		return Tue;
	}

	public DayBean getWed() {
		return Wed;
	}

	public void setFri(DayBean fri) {
		Fri = fri;
	}

	public void setMaxPerDay(int maxPerDay) {
		this.maxPerDay = maxPerDay;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setMon(DayBean mon) {
		Mon = mon;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSat(DayBean sat) {
		Sat = sat;
	}

	public void setSun(DayBean sun) {
		Sun = sun;
	}

	public void setThu(DayBean thu) {
		Thu = thu;
	}

	public void setTue(DayBean tue) {
		Tue = tue;
	}

	public void setWed(DayBean wed) {
		Wed = wed;
	}

	@Override
	public String toString() {
		return "RepeaterStationWanCutOffScheduleInfo{" +
				"result=" + result +
				", maxPerDay=" + maxPerDay +
				", mode=" + mode +
				", Mon=" + Mon +
				", Tue=" + Tue +
				", Wed=" + Wed +
				", Thu=" + Thu +
				", Fri=" + Fri +
				", Sat=" + Sat +
				", Sun=" + Sun +
				'}';
	}

	public static class DayBean implements Cloneable, Parcelable {
		private List<ScheBean> sche;

		public List<ScheBean> getSche() {
			return sche;
		}

		public void setSche(List<ScheBean> sche) {
			this.sche = sche;
		}

		@Override
		public String toString() {
			return "DayBean{" +
					"sche=" + sche +
					'}';
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// writeTypedList writes the element count first, or -1 for a null list, and
			// createTypedArrayList in the Parcel constructor reads that back as a null list.
			dest.writeTypedList(this.sche);
		}

		public DayBean() {
		}

		public DayBean(Parcel in) {
			this.sche = in.createTypedArrayList(ScheBean.CREATOR);
		}

		public static final Creator<DayBean> CREATOR = new Creator<DayBean>() {
			@Override
			public DayBean createFromParcel(Parcel source) {
				return new DayBean(source);
			}

			@Override
			public DayBean[] newArray(int size) {
				return new DayBean[size];
			}
		};

		@Override
		public DayBean clone() {
			try {
				// super.clone copies only the list reference, so a new list of cloned entries
				// replaces it; without this step the copy and the original would share and edit
				// the same ScheBean objects.
				DayBean clone = (DayBean) super.clone();
				if (clone.getSche() != null) {
					List<ScheBean> scheBeans = new ArrayList<>();
					for (ScheBean s :
							clone.getSche()) {
						scheBeans.add(s.clone());
					}
					clone.setSche(scheBeans);
				}
				return clone;
			} catch (CloneNotSupportedException e) {
				// Not reachable, since the class implements Cloneable.
				throw new AssertionError();
			}
		}
	}

	public static class ScheBean implements Cloneable, Parcelable {
		private boolean enable;
		private DatetimeBean sdt; // start
		private DatetimeBean edt; // end

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			ScheBean scheBean = (ScheBean) o;
			if (enable != scheBean.enable) return false;
			if (sdt == null && scheBean.sdt != null) return false;
			if (sdt != null && scheBean.sdt == null) return false;
			// sdt has static type DatetimeBean, so this line calls the equals(DatetimeBean)
			// overload, which also compares hour, min and sec.
			if (sdt != null && !sdt.equals(scheBean.sdt)) return false;
			if (edt == null && scheBean.edt != null) return false;
			if (edt != null && scheBean.edt == null) return false;
			if (edt != null && !edt.equals(scheBean.edt)) return false;
			return true;
		}

		@Override
		public int hashCode() {
			// Starts from 1 or 0 for the flag and folds in the start and end hashes with 31, using
			// 0 for a null time, so that it agrees with equals.
			int h = enable ? 1 : 0;
			h = 31 * h + (sdt != null ? sdt.hashCode() : 0);
			h = 31 * h + (edt != null ? edt.hashCode() : 0);
			return h;
		}

		public DatetimeBean getEdt() {
			return edt;
		}

		public DatetimeBean getSdt() {
			return sdt;
		}

		public boolean isEnable() {
			return enable;
		}

		public void setEdt(DatetimeBean edt) {
			this.edt = edt;
		}

		public void setEnable(boolean enable) {
			this.enable = enable;
		}

		public void setSdt(DatetimeBean sdt) {
			this.sdt = sdt;
		}

		@Override
		public String toString() {
			return "ScheBean{" +
					"enable=" + enable +
					", startDatetime=" + sdt +
					", endDatetime=" + edt +
					'}';
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The flag goes out as a single byte, 1 or 0, and the Parcel constructor reads any
			// nonzero byte as true. These three writes must stay in the same order as the three
			// reads there.
			dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
			dest.writeParcelable(this.sdt, flags);
			dest.writeParcelable(this.edt, flags);
		}

		public ScheBean() {
		}

		public ScheBean(boolean enable, DatetimeBean startDatetime, DatetimeBean endDatetime) {
			this.enable = enable;
			this.sdt = startDatetime;
			this.edt = endDatetime;
		}

		public ScheBean(Parcel in) {
			this.enable = in.readByte() != 0;
			// readParcelable needs DatetimeBean's class loader to resolve the class name that
			// writeParcelable recorded; a time written as null comes back null.
			this.sdt = in.readParcelable(DatetimeBean.class.getClassLoader());
			this.edt = in.readParcelable(DatetimeBean.class.getClassLoader());
		}

		public static final Creator<ScheBean> CREATOR = new Creator<ScheBean>() {
			@Override
			public ScheBean createFromParcel(Parcel source) {
				return new ScheBean(source);
			}

			@Override
			public ScheBean[] newArray(int size) {
				return new ScheBean[size];
			}
		};

		@Override
		public ScheBean clone() {
			try {
				// Both times are replaced with their own clones so that setHour and the other
				// setters on the copy leave the original entry unchanged.
				ScheBean clone = (ScheBean) super.clone();
				if (clone.getSdt() != null){
					clone.setSdt(clone.getSdt().clone());
				}
				if (clone.getEdt() != null) {
					clone.setEdt(clone.getEdt().clone());
				}
				return clone;
			} catch (CloneNotSupportedException e) {
				throw new AssertionError();
			}
		}
	}

	public static class DatetimeBean implements Cloneable, Parcelable {
		private int hour;
		private int min;
		private int sec;

		/**
		 * 构造方法
		 * @param hour 小时
		 * @param min 分钟
		 * @param sec 秒
		 */
		public DatetimeBean(int hour, int min, int sec) {
			this.hour = hour;
			this.min = min;
			this.sec = sec;
		}

		/**
		 * 检查另一个对象是否与当前对象相等
		 * @param obj 对象
		 * @return 如果相等，返回true，否则返回false
		 */
		public boolean equals(DatetimeBean obj) {
			if (obj == null) {
				return false;
			}
			// Object's equals is an identity check, so this is only a shortcut for the same
			// instance before the field comparison.
			if (super.equals(obj)) {
				return true;
			}
			return this.hour == obj.hour && this.min == obj.min && this.sec == obj.sec;
		}

		/**
		 * 获取小时
		 * @return 小时
		 */
		public int getHour() {
			return hour;
		}

		/**
		 * 获取分钟
		 * @return 分钟
		 */
		public int getMin() {
			return min;
		}

		/**
		 * 获取秒
		 * @return 秒
		 */
		public int getSec() {
			return sec;
		}

		/**
		 * 获取时间字符串，格式为：小时:分钟
		 * @return 时间字符串
		 */
		public String getStrHHmm() {
			// Pads hour and minute below 10 with a leading zero and leaves out sec; for example,
			// hour 8 and min 5 give "08:05", and hour 14 and min 30 give "14:30".
			return ((hour < 10) ? ("0" + hour) : hour) + ":" + ((min < 10) ? ("0" + min) : min);
		}

		/**
		 * 设置小时
		 * @param hour 小时
		 */
		public void setHour(int hour) {
			this.hour = hour;
		}

		/**
		 * 设置分钟
		 * @param min 分钟
		 */
		public void setMin(int min) {
			this.min = min;
		}

		/**
		 * 设置秒
		 * @param sec 秒
		 */
		public void setSec(int sec) {
			this.sec = sec;
		}

		/**
		 * 返回当前对象的字符串表示
		 * @return 当前对象的字符串表示
		 */
		@Override
		public String toString() {
			return "DatetimeBean{" +
					"hour=" + hour +
					", min=" + min +
					", sec=" + sec +
					'}';
		}

		/**
		 * 描述当前对象的内容
		 * @return 当前对象的描述
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * 将当前对象写入Parcel
		 * @param dest 目标Parcel
		 * @param flags 标志
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.hour);
			dest.writeInt(this.min);
			dest.writeInt(this.sec);
		}

		/**
		 * 克隆当前对象
		 * @return 当前对象的克隆
		 */
		@Override
		public DatetimeBean clone() {
			try {
				// Only int fields are present, so the shallow copy from super.clone is already a
				// complete copy.
				return (DatetimeBean) super.clone();
			} catch (CloneNotSupportedException e) {
				throw new AssertionError();
			}
		}

		/**
		 * 构造方法
		 * @param in Parcel对象
		 */
		public DatetimeBean(Parcel in) {
			this.hour = in.readInt();
			this.min = in.readInt();
			this.sec = in.readInt();
		}

		/**
		 * 创建Creator对象
		 */
		public static final Parcelable.Creator<DatetimeBean> CREATOR = new Parcelable.Creator<DatetimeBean>() {
			@Override
			public DatetimeBean createFromParcel(Parcel source) {
				return new DatetimeBean(source);
			}

			@Override
			public DatetimeBean[] newArray(int size) {
				return new DatetimeBean[size];
			}
		};

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			DatetimeBean that = (DatetimeBean) o;
			return hour == that.hour &&
					min == that.min &&
					sec == that.sec;
		}

		@Override
		public int hashCode() {
			// Folds hour, min and sec together with the multiplier 31; for example, 8:30:00 gives
			// 31 * (31 * 8 + 30) + 0 = 31 * 278 = 8618.
			return 31 * (31 * hour + min) + sec;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is result, maxPerDay, mode, then Mon through Sun, and the Parcel
		// constructor reads in exactly this order, so the two must change together.
		// writeParcelable also records each day's class name and accepts a null day.
		dest.writeInt(this.result);
		dest.writeInt(this.maxPerDay);
		dest.writeInt(this.mode);
		dest.writeParcelable(this.Mon, flags);
		dest.writeParcelable(this.Tue, flags);
		dest.writeParcelable(this.Wed, flags);
		dest.writeParcelable(this.Thu, flags);
		dest.writeParcelable(this.Fri, flags);
		dest.writeParcelable(this.Sat, flags);
		dest.writeParcelable(this.Sun, flags);
	}

	@Override
	public RepeaterStationWanCutOffScheduleInfo clone() {
		try {
			// super.clone copies the ints and shares the DayBean references, so each non-null day
			// is replaced with its own clone, which in turn clones its entries and their times.
			RepeaterStationWanCutOffScheduleInfo clone = (RepeaterStationWanCutOffScheduleInfo) super.clone();
			if (clone.getMon() != null) {
				clone.setMon(clone.getMon().clone());
			}
			if (clone.getTue() != null) {
				clone.setTue(clone.getTue().clone());
			}
			if (clone.getWed() != null) {
				clone.setWed(clone.getWed().clone());
			}
			if (clone.getThu() != null) {
				clone.setThu(clone.getThu().clone());
			}
			if (clone.getFri() != null) {
				clone.setFri(clone.getFri().clone());
			}
			if (clone.getSat() != null) {
				clone.setSat(clone.getSat().clone());
			}
			if (clone.getSun() != null) {
				clone.setSun(clone.getSun().clone());
			}
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError();
		}
	}

	public RepeaterStationWanCutOffScheduleInfo(Parcel in) {
		this.result = in.readInt();
		this.maxPerDay = in.readInt();
		this.mode = in.readInt();
		// Each day is read with DayBean's class loader so that the class name recorded by
		// writeParcelable can be resolved; a day that was written as null is read back as null.
		this.Mon = in.readParcelable(DayBean.class.getClassLoader());
		this.Tue = in.readParcelable(DayBean.class.getClassLoader());
		this.Wed = in.readParcelable(DayBean.class.getClassLoader());
		this.Thu = in.readParcelable(DayBean.class.getClassLoader());
		this.Fri = in.readParcelable(DayBean.class.getClassLoader());
		this.Sat = in.readParcelable(DayBean.class.getClassLoader());
		this.Sun = in.readParcelable(DayBean.class.getClassLoader());
	}

	/**
	 * Android uses this to rebuild instances through the Parcel constructor and to allocate typed
	 * arrays when unparcelling.
	 */
	public static final Creator<RepeaterStationWanCutOffScheduleInfo> CREATOR = new Creator<RepeaterStationWanCutOffScheduleInfo>() {
		@Override
		public RepeaterStationWanCutOffScheduleInfo createFromParcel(Parcel source) {
			return new RepeaterStationWanCutOffScheduleInfo(source);
		}

		@Override
		public RepeaterStationWanCutOffScheduleInfo[] newArray(int size) {
			return new RepeaterStationWanCutOffScheduleInfo[size];
		}
	};
}
