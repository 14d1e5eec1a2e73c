/*
 * Bottom-anchored dialog with a single wheel for choosing a whole number from 1 to 30. The wheel's
 * end-of-scroll callback stores the parsed value in div, and setDefaultData seeds it by list
 * index. Confirm passes the current div to the callback given to the constructor without closing
 * the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeDialog11 extends Dialog {

    WheelView mWheelView1;
    private ArrayList<String> divTimeLIst = null;
    /**
     * Selected number. It stays 0 until the wheel finishes scrolling or setDefaultData runs.
     */
    private int div;
    private OnSelectTime mOnSelectTime;
    private Context mContext;

    public SelectTimeDialog11(Context context, OnSelectTime onSelectTime) {
        super(context, R.style.DialogTheme);
        mOnSelectTime = onSelectTime;
        mContext = context;
        init();
    }
    
    private void init(){
    	setContentView(R.layout.dialog_new_one_time_select);
    	mWheelView1 = (WheelView) findViewById(R.id.WheelView1);
        findViewById(R.id.tv_cancel).setOnClickListener( new View.OnClickListener() {
        	
        	public void onClick(View v ) {
        		dismiss();
        	}
        });
        
        findViewById(R.id.tv_confirm).setOnClickListener( new View.OnClickListener() {
        	
        	public void onClick(View v ) {
        		mOnSelectTime.getTime(div);
        	}
        });
        
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Has to follow the findViewById call above, since initTime uses the wheel.
        initTime();
        Display dis = ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth = dis.getWidth();

        // Pins the dialog to the bottom edge at full display width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = screenWidth;
        getWindow().setAttributes(lp);

        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }
    
    private void initTime() {
        // 实例化
        divTimeLIst = new ArrayList<String>();
        
        String str;
        // Inserting at index 0 while counting down yields an ascending list 1 to 30, so index i
        // holds value i + 1.
        for (int i = 30; i > 0; i--) {
        	if (i < 10) {
        		str = i + ""; 
        	} else {
        		str = i + "";
        	}
            divTimeLIst.add(0, str);
        }
        
        mWheelView1.setData(divTimeLIst);
        // 设置监听
        mWheelView1.setOnSelectListener(new WheelView.OnSelectListener() {
            public void endSelect(int id, String text) {
                div = Integer.parseInt(text);
            }

            public void selecting(int id, String text) {
            }
        });
    }
    
    /**
     * Takes a list index, not a value: index 4 selects 5. There is no range check here, so the
     * index must lie within 0 to 29.
     */
    public void setDefaultData(int divIndex) {
        mWheelView1.setDefault(divIndex);
        div = Integer.parseInt(divTimeLIst.get(divIndex));
    }
    
    public void setDialogTitle(int id) {
        ((TextView) findViewById(R.id.tv_title)).setText(getContext().getResources()
                .getString(id));
    }

    /**
     * Receives the chosen number on each confirm.
     */
    public interface OnSelectTime {
        public void getTime(int div);
    }
    
}
