/*
 * Builds a title-less dialog around one of several inflated picker layouts, chosen by resource ID,
 * and exposes getters that read the pickers' current values. The constructor stores the context
 * and layout ID and immediately calls showTimePickerDialog. That method inflates the layout
 * through initTimePicker, which resets any time pickers to 00:00 in 24-hour mode and narrows their
 * inner NumberPickers, then wraps the view in a new Dialog. Which picker fields are filled depends
 * on the layout, so callers may only use the getters for pickers that layout contains.
 */
package com.ralnoto.v380pro.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;
import java.util.List;

public class TimePickerDialog {

	private Context mContext;
	private int mResourceID;
	private TimePicker mStartTimePicker;
	private TimePicker mEndTimePicker;
	/**
	 * Each picker stays null until initTimePicker finds it in a layout that has it; the alarm
	 * layout fills both time pickers.
	 */
	private DatePicker mDatePicker;

	private int mStartHour;
	private int mStartMinute;
	
	private int mEndHour;
	private int mEndMinute;
	
	private int mYear;
	private int mMonth;
	/**
	 * mMonth holds the DatePicker's zero-based month as read, and getMonth adds 1 when returning
	 * it.
	 */
	private int mDay;

	private Dialog mAlertDialog;

	private int mTag = 0;
	/**
	 * Labels for ten-minute steps: picker value i shows minuts[i], so value 3 displays "30" and
	 * the picker's range becomes 0 to 5.
	 */
	String[] minuts = { "00", "10", "20", "30", "40", "50" };

	public interface TimePickerDialogInterface{
		void positiveListener();
		void negativeListener();
	}

	private TimePickerDialogInterface timePickerDialogInterface;

	@SuppressLint("InflateParams")
	private View initTimePicker(int resourceID) {

		View v = LayoutInflater.from(mContext).inflate(resourceID, null);
		if (resourceID == R.layout.dialog_timesetting_timepicker_layout) {
			mStartTimePicker = (TimePicker) v.findViewById(R.id.time_picker);
			mStartTimePicker.setCurrentHour(0);
			mStartTimePicker.setCurrentMinute(0);
			mStartTimePicker.setIs24HourView(true);
			resizePikcer(mStartTimePicker);

		} else if (resourceID == R.layout.dialog_start_timepicker_layout) {
			mStartTimePicker = (TimePicker) v.findViewById(R.id.start_time_picker);
			mStartTimePicker.setCurrentHour(0);
			mStartTimePicker.setCurrentMinute(0);
			mStartTimePicker.setIs24HourView(true);
			resizePikcer(mStartTimePicker);
		} else if (resourceID == R.layout.dialog_end_timepicker_layout) {
			mEndTimePicker = (TimePicker) v.findViewById(R.id.end_time_picker);
			mEndTimePicker.setCurrentHour(0);
			mEndTimePicker.setCurrentMinute(0);
			mEndTimePicker.setIs24HourView(true);
			resizePikcer(mEndTimePicker);
		} else if (resourceID == R.layout.dialog_alarm_timepicker_layout) {
			mStartTimePicker = (TimePicker) v.findViewById(R.id.start_time_picker);
			mStartTimePicker.setCurrentHour(0);
			mStartTimePicker.setCurrentMinute(0);
			mStartTimePicker.setIs24HourView(true);
			resizePikcer(mStartTimePicker);
			
			mEndTimePicker = (TimePicker) v.findViewById(R.id.end_time_picker);
			mEndTimePicker.setCurrentHour(0);
			mEndTimePicker.setCurrentMinute(0);
			mEndTimePicker.setIs24HourView(true);
			resizePikcer(mEndTimePicker);
		} else if (resourceID == R.layout.dialog_timesetting_datepicker_layout) {

			mDatePicker = (DatePicker) v.findViewById(R.id.date_picker);
			resizePikcer(mDatePicker);
		}
		return v;
	}

	@SuppressLint("ResourceAsColor")
	public void initDialog(View v) {

		mAlertDialog = new Dialog(mContext, R.style.LoginDlg);
		mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mAlertDialog.setContentView(v);

	}

	/**
	 * The dialog is built here but not shown. Calling showTimePickerDialog again inflates a fresh
	 * layout and returns a new Dialog with pickers back at 00:00.
	 */
	public TimePickerDialog(Context context, int resourceID) {
		this.mContext = context;
		mResourceID = resourceID;
		showTimePickerDialog();
	}

	public Dialog showTimePickerDialog() {
		mTag = 0;
		View v = initTimePicker(mResourceID);
		initDialog(v);
		
		return mAlertDialog;
	}

	private void resizeNumberPicker(NumberPicker np) {
		// Width is a fixed 120 pixels, not dp, with 10-pixel side margins. These are LinearLayout
		// params because findNumberPicker only descends through LinearLayouts.
		LayoutParams params = new LayoutParams(120, LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		np.setLayoutParams(params);
	}

	/**
	 * Takes a FrameLayout so that both TimePicker and DatePicker, which extend it, can be passed.
	 */
	private void resizePikcer(FrameLayout tp) {
		List<NumberPicker> npList = findNumberPicker(tp);
		for (NumberPicker np : npList) {
			resizeNumberPicker(np);
		}
	}

	public int getYear() {
		// Re-reads the date picker when one exists; otherwise it returns the last cached value,
		// which is 0 by default.
		if (mDatePicker != null) {
			getDatePickerValue();
		}
		return mYear;
	}

	public int getDay() {
		if (mDatePicker != null) {
			getDatePickerValue();
		}
		return mDay;
	}

	public int getMonth() {
		if (mDatePicker != null) {
			getDatePickerValue();
		}
		// DatePicker months run from 0 to 11, so March is read as 2 and returned as 3. Without a
		// date picker this returns 1.
		return mMonth + 1;
	}

	public int getStartMinute() {
		// Reads the live widget; mStartTimePicker exists only for the timesetting, start and alarm
		// layouts.
		return mStartTimePicker.getCurrentMinute();
	}

	public int getStartHour() {
		return mStartTimePicker.getCurrentHour();
	}
	
	public int getEndMinute() {
		// mEndTimePicker exists only for the end and alarm layouts.
		return mEndTimePicker.getCurrentMinute();
	}
	
	public int getEndHour() {
		return mEndTimePicker.getCurrentHour();
	}

	private void getDatePickerValue() {
		mYear = mDatePicker.getYear();
		mMonth = mDatePicker.getMonth();
		mDay = mDatePicker.getDayOfMonth();
	}

	public void getStartTimePickerValue() {
		// Reads and logs both start and end values, so both pickers must exist, which holds only
		// for the alarm layout.
		mStartHour = mStartTimePicker.getCurrentHour();
		mStartMinute = mStartTimePicker.getCurrentMinute();
		mEndHour = mEndTimePicker.getCurrentHour();
		mEndMinute = mEndTimePicker.getCurrentMinute();
		
		LogUtil.i("TimeDialog",""+"mStartHour and mStartMinute"+mStartHour+" "+mStartMinute);
		LogUtil.i("TimeDialog",""+"mEndHour and mEndMinute"+mEndHour+" "+mEndMinute);
	}
	
	public void getEndTimePickerValue() {
		mEndHour = mEndTimePicker.getCurrentHour();
		mEndMinute = mEndTimePicker.getCurrentMinute();
	}

	private void setNumberPickerTextSize(ViewGroup vg) {
		// Picks out the minute picker by checking whether its toString text contains "id/minute",
		// then swaps its values for the six minuts labels.
		List<NumberPicker> npList = findNumberPicker(vg);
		if (npList != null) {
			for (NumberPicker np : npList) {
				if (np.toString().contains("id/minute")) {
					np.setMinValue(0);
					np.setMaxValue(minuts.length - 1);
					np.setDisplayedValues(minuts);
				}

			}
		}
	}

	/**
	 * Scans direct children, collecting NumberPickers, and recurses only into LinearLayout
	 * children. The first non-empty nested result is returned at once, which drops pickers already
	 * collected and later siblings. For example, a TimePicker whose LinearLayout holds its hour
	 * and minute pickers yields just those two. A null group yields an empty list.
	 */
	private List<NumberPicker> findNumberPicker(ViewGroup viewGroup) {
		List<NumberPicker> npList = new ArrayList<>();
		if (viewGroup != null) {
			View child = null;
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				child = viewGroup.getChildAt(i);
				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPicker((ViewGroup) child);
					if (result.size() > 0) {
						return result;
					}
				}
			}
		}
		return npList;
	}

}
