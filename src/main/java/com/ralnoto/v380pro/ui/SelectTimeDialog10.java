/*
 * Bottom-anchored dialog for picking a start and an end time of day with four wheels: start hour,
 * start minute, end hour and end minute. The constructor fills the wheels with zero-padded lists
 * in which each item's index equals its value. Each wheel's end-of-scroll callback stores the
 * parsed number in a field. setDefaultData seeds both the wheels and the fields before showing. On
 * confirm, the four fields go to whichever callback the constructor received, and then the
 * optional checkbox state is reported.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog10 extends Dialog {

    WheelView mWheelView1;
    WheelView mWheelView2;
    WheelView mWheelView3;
    WheelView mWheelView4;
    private ArrayList<String> startTimeHourList = null;
    private ArrayList<String> startTimeMinuteList = null;
    private ArrayList<String> endTimeHourList = null;
    private ArrayList<String> endTimeMinuteList = null;
    /**
     * Selected values as plain numbers. They stay 0 until a wheel finishes scrolling or
     * setDefaultData runs, so confirming without either reports 00:00 to 00:00.
     */
    private int startTimeHour;
    private int startTimeMinute;
    private int endTimeHour;
    private int endTimeMinute;
    /**
     * Only one of these two is set, depending on the constructor. Confirm checks the string
     * callback first.
     */
    private OnSelectNumTime mOnSelectNumTime;
    private OnSelectStrTime mOnSelectStrTime;
    private Context mContext;
    /**
     * Optional listener for the checkbox. Confirm reports to it only when it is set.
     */
    private GetSwitchStatusMethod mGetSwitchStatusMethod;
    private CheckBox cbSwitch;
    private final String TAG = "selectTimeDialog10" ;

    public SelectTimeDialog10(Context context, OnSelectNumTime onSelectTime) {
        super(context, R.style.DialogTheme);
        mOnSelectNumTime = onSelectTime;
        mContext = context;
        init();
    }
    public SelectTimeDialog10(Context context, OnSelectStrTime onSelectTime) {
        super(context, R.style.DialogTheme);
        mOnSelectStrTime = onSelectTime;
        mContext = context;
        init();
    }
    
    /**
     * Called from both constructors: inflates the layout, wires cancel and confirm, fills the
     * wheels, then sizes the window.
     */
    private void init(){
    	setContentView(R.layout.dialog_new_four_time_select);
    	mWheelView1 = (WheelView) findViewById(R.id.WheelView1);
        mWheelView2 = (WheelView) findViewById(R.id.WheelView2);
        mWheelView3 = (WheelView) findViewById(R.id.WheelView3);
        mWheelView4 = (WheelView) findViewById(R.id.WheelView4);
        cbSwitch = (CheckBox) findViewById(R.id.cb_switch);
        findViewById(R.id.tv_cancel).setOnClickListener( new View.OnClickListener() {
        	
        	public void onClick(View v ) {
        		dismiss();
        	}
        });
        
        findViewById(R.id.tv_confirm).setOnClickListener( new View.OnClickListener() {
        	
        	public void onClick(View v ) {
        		// Builds HH:mm:00 strings by padding values under 10, e.g. hour 7 and minute 5
        		// give 07:05:00.
        		if ( mOnSelectStrTime != null ) {
        			String startHour = "" + startTimeHour;
                    if (startTimeHour < 10){
                    	startHour = "0" + startHour;
                    }
        			String startMinute = "" + startTimeMinute;
        			if (startTimeMinute < 10){
        				startMinute = "0" + startMinute;
                    }
        			
        			String endHour = "" + endTimeHour;
                    if (endTimeHour < 10){
                    	endHour = "0" + endHour;
                    }
        			String endMinute = "" + endTimeMinute;
        			if (endTimeMinute < 10){
        				endMinute = "0" + endMinute;
                    }
        			
        			String startTime = startHour + ":" + startMinute +":00";
        			String endTime = endHour + ":" + endMinute +":00";
        			
        			mOnSelectStrTime.getTime(startTime, endTime);
        		} else if (mOnSelectNumTime != null ) {
        			mOnSelectNumTime.getTime(startTimeHour, startTimeMinute, endTimeHour, endTimeMinute);
        		}
        		
        		// Runs after the time callback on each confirm. The confirm handler itself does
        		// not dismiss the dialog.
        		if (mGetSwitchStatusMethod != null){
        			mGetSwitchStatusMethod.getStatus(cbSwitch.isChecked());
                }
        	}
        });
        
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // initTime uses the wheel fields assigned above, so it has to follow the findViewById
        // calls.
        initTime();
        Display dis = ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth = dis.getWidth();

        // Pins the dialog to the bottom edge and stretches it to the full display width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = screenWidth;
        getWindow().setAttributes(lp);

        // When the hosting activity reports no visible navigation bar, the content is laid out
        // under where the bar would be.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }
    
    /**
     * Fills the four lists and registers listeners that copy each wheel's final text into the
     * matching numeric field.
     */
    private void initTime() {
        // 实例化
        startTimeHourList = new ArrayList<String>();
        startTimeMinuteList = new ArrayList<String>();
        endTimeHourList = new ArrayList<String>();
        endTimeMinuteList = new ArrayList<String>();

        String str;
        // Counting down while inserting at index 0 leaves the list ascending, 00 to 23, so each
        // item's index equals its value.
        for (int i = 23; i > -1; i--) {
        	if (i < 10) {
        		str = "0" + i; 
        	} else {
        		str = i + "";
        	}
            startTimeHourList.add(0, str);
            endTimeHourList.add(0, str);
        }
        // Same pattern for minutes: 00 to 59, with index equal to value.
        for (int j = 59; j > -1; j--) {
            if (j < 10) {
        		str = "0" + j; 
        	} else {
        		str = j + "";
        	}
            startTimeMinuteList.add(0, str);
            endTimeMinuteList.add(0, str);
        }

        mWheelView1.setData(startTimeHourList);
        mWheelView2.setData(startTimeMinuteList);
        mWheelView3.setData(endTimeHourList);
        mWheelView4.setData(endTimeMinuteList);
        // 设置监听
        mWheelView1.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                startTimeHour = Integer.parseInt(text);
            }

            public void selecting(int id, String text) {
            }
        });
        mWheelView2.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                startTimeMinute = Integer.parseInt(text);
            }

            public void selecting(int id, String text) {
            }
        });
        mWheelView3.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                endTimeHour = Integer.parseInt(text);
            }

            public void selecting(int id, String text) {
            }
        });
        mWheelView4.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                endTimeMinute = Integer.parseInt(text);
            }

            public void selecting(int id, String text) {
            }
        });
    }
    
    /**
     * Positions the wheels by list index and sets the fields from the chosen items. An index below
     * 0 or past the list end falls back to 0, e.g. an hour index of 30 selects 00.
     */
    public void setDefaultData(int startTimeHourIndex, int startTimeMinuteIndex, int endTimeHourIndex,
            int endTimeMinuteIndex) {
        if (startTimeHourIndex < 0 || (startTimeHourList != null && startTimeHourIndex >= startTimeHourList.size())) {
            startTimeHourIndex = 0;
        }
        if (startTimeMinuteIndex < 0 || (startTimeMinuteList != null && startTimeMinuteIndex >= startTimeMinuteList.size())) {
            startTimeMinuteIndex = 0;
        }
        if (endTimeHourIndex < 0 || (endTimeHourList != null && endTimeHourIndex >= endTimeHourList.size())) {
            endTimeHourIndex = 0;
        }
        if (endTimeMinuteIndex < 0 || (endTimeMinuteList != null && endTimeMinuteIndex >= endTimeMinuteList.size())) {
            endTimeMinuteIndex = 0;
        }
        
        mWheelView1.setDefault(startTimeHourIndex);
        mWheelView2.setDefault(startTimeMinuteIndex);
        mWheelView3.setDefault(endTimeHourIndex);
        mWheelView4.setDefault(endTimeMinuteIndex);
        startTimeHour = Integer.parseInt(startTimeHourList.get(startTimeHourIndex));
        startTimeMinute = Integer.parseInt(startTimeMinuteList.get(startTimeMinuteIndex));
        endTimeHour = Integer.parseInt(endTimeHourList.get(endTimeHourIndex));
        endTimeMinute = Integer.parseInt(endTimeMinuteList.get(endTimeMinuteIndex));
    }
    
    /**
     * Parses strings such as 08:30 or 08:30:00 by splitting on colons. Because list index equals
     * value, the parsed numbers double as wheel indices. On a missing part or non-numeric text the
     * error is logged. Any fields parsed before the failure keep their new values, while the
     * wheels stay unchanged.
     */
    public void setDefaultData(String startTime, String endTime) {
    	String[] startTimeStrs = startTime.split(":");
    	String[] endTimeStrs = endTime.split(":");
    	try {
			startTimeHour = Integer.parseInt(startTimeStrs[0]);
			startTimeMinute = Integer.parseInt(startTimeStrs[1]);
			endTimeHour = Integer.parseInt(endTimeStrs[0]);
			endTimeMinute = Integer.parseInt(endTimeStrs[1]);
			mWheelView1.setDefault(startTimeHour);
	        mWheelView2.setDefault(startTimeMinute);
	        mWheelView3.setDefault(endTimeHour);
	        mWheelView4.setDefault(endTimeMinute);
		} catch (Exception e) {
			LogUtil.e(TAG , "error in setDefaultData: " + e.getMessage());
		}
    }
    
    public void setDialogTitle(int id) {
        ((TextView) findViewById(R.id.tv_title)).setText(getContext().getResources()
                .getString(id));
    }
    
    /**
     * Sets the label beside both hour wheels, start and end.
     */
    public void setTime1Unit(int id){
    	((TextView) findViewById(R.id.tv_unit_1)).setText(getContext().getResources()
                .getString(id));
    	((TextView) findViewById(R.id.tv_unit_3)).setText(getContext().getResources()
                .getString(id));
    }
    
    /**
     * Sets the label beside both minute wheels, start and end.
     */
    public void setTime2Unit(int id){
    	((TextView) findViewById(R.id.tv_unit_2)).setText(getContext().getResources()
                .getString(id));
    	((TextView) findViewById(R.id.tv_unit_4)).setText(getContext().getResources()
                .getString(id));
    }
    
    /**
     * Visibility and checked state are set independently. A hidden checkbox is still read and
     * reported on confirm if a listener is set.
     */
    public void setSwitchStatus(boolean isVisible, boolean checked){
    	cbSwitch.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    	cbSwitch.setChecked(checked);
    }
    
    public void setGetSwitchStatusMethod (GetSwitchStatusMethod method){
    	mGetSwitchStatusMethod = method;
    }

    /**
     * Receives the four values as numbers: hours 0 to 23 and minutes 0 to 59.
     */
    public interface OnSelectNumTime {
        public void getTime(int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute);
    }
    
    /**
     * Receives both times formatted as HH:mm:00.
     */
    public interface OnSelectStrTime {
        public void getTime(String startTime, String endTime);
    }
    /**
     * Receives the checkbox state on each confirm.
     */
    public interface GetSwitchStatusMethod{
    	public void getStatus (boolean isEnabled);
    }
}
