/*
 * A drop-down menu for one device in the device list, offering cloud storage, sharing, deletion
 * and a one-key alarm switch. Each action calls back into the list fragment and then closes the
 * menu. The constructor inflates the menu and builds a second, tinted popup that sits behind it as
 * a backdrop. initWidget must run before show so the listeners see the right device and list
 * position. Any dismissal of the menu, whether from an action or a tap outside, also closes the
 * backdrop through the dismiss listener.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.DeviceListFragment2;

public class MenuPopupWindow extends PopupWindow {

    private DeviceListFragment2 mFragment;
    private View mShowAsDropDownAtView;
    private DeviceInfoWithAlarmMessage mDeviceInfo;
    private PopupWindow mBackgroundPopupWindow;
    private int mPosition;

    private View menuView;
    private TextView tvCloudStorage;
    private TextView tvShareDevice;
    private TextView tvDeleteDevice;
    private CheckBox alarmSwitch;

    public MenuPopupWindow(DeviceListFragment2 fragment, View view) {
        super();
        this.mFragment = fragment;
        this.mShowAsDropDownAtView = view;
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        menuView = inflater.inflate(R.layout.layout_menu, null);
        setContentView(menuView);
        menuView.measure(0, 0);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, and having a background drawable, lets a tap
        // outside the menu or the back key dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.menuPopupWindow);
        setOutsideTouchable(true);

        // In ARGB, the alpha byte 0x33 (51 of 255) gives roughly a 20% black tint.
        ColorDrawable dw = new ColorDrawable(0x33000000);
        setBackgroundDrawable(dw);

        bindWidgetAndSetListener();

        // This must come after the fields are assigned, because the backdrop's constructor reads
        // mFragment and mShowAsDropDownAtView.
        mBackgroundPopupWindow = new BackgroundPopupWindow(fragment.getActivity());
    }

    public void initWidget(DeviceInfoWithAlarmMessage deviceInfo, int position) {
        mPosition = position;
        mDeviceInfo = deviceInfo;
        // Without this, the setChecked calls below would fire the listener, toggle the alarm
        // through the fragment and dismiss the menu while it is only being filled in.
        alarmSwitch.setOnCheckedChangeListener(null); //先把监听器置为空

        // Alarm states 2 and 20 show the switch on. Every other value, including 0, 1 and 10,
        // shows it off.
        if (mDeviceInfo.getIsAlarmOn() == 2 || mDeviceInfo.getIsAlarmOn() == 20) {
            alarmSwitch.setChecked(true);
        } else if (mDeviceInfo.getIsAlarmOn() == 1 || mDeviceInfo.getIsAlarmOn() == 10 || mDeviceInfo.getIsAlarmOn() == 0) {
            alarmSwitch.setChecked(false);
        } else {
            alarmSwitch.setChecked(false);
        }

        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the list position is passed, not isChecked, so the fragment works out the
                // new alarm state itself.
                mFragment.setOneKeyAlarmStatus(mPosition);
                if (isShowing()) {
                    dismiss();
                    mBackgroundPopupWindow.dismiss();
                }
            }
        });
    }

    private void bindWidgetAndSetListener() {
        alarmSwitch = menuView.findViewById(R.id.cb_alarm_switch);

        tvCloudStorage = menuView.findViewById(R.id.tv_cloud_storage);
        tvCloudStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragment.gotoDeviceCloudActivity(mDeviceInfo);
                if (isShowing()) {
                    dismiss();
                    mBackgroundPopupWindow.dismiss();
                }
            }
        });

        tvShareDevice = menuView.findViewById(R.id.tv_share_device);
        tvShareDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragment.gotoDeviceShareActivity(mDeviceInfo.getnDevID(), mDeviceInfo.getStrPassword(),
                        mDeviceInfo.getStrPassword(), mDeviceInfo.getStrName());
                if (isShowing()) {
                    dismiss();
                    mBackgroundPopupWindow.dismiss();
                }
            }
        });

        tvDeleteDevice = menuView.findViewById(R.id.tv_delete_device);
        tvDeleteDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFragment.deleteDevice(mPosition);
                if (isShowing()) {
                    dismiss();
                    mBackgroundPopupWindow.dismiss();
                }
            }
        });

        // This covers dismissals that skip the click handlers, such as outside taps or the back
        // key. The isShowing check makes a second dismiss after a click handler harmless.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mBackgroundPopupWindow != null && mBackgroundPopupWindow.isShowing()) {
                    mBackgroundPopupWindow.dismiss();
                }
            }
        });
    }

    public void show() {
        // The backdrop is shown first so that the menu window, added afterwards, stacks above it.
        mBackgroundPopupWindow.showAtLocation(mShowAsDropDownAtView, Gravity.BOTTOM, 0, 0);
        showAsDropDown(mShowAsDropDownAtView);
    }

    /**
     * This is an inner class rather than a static one because its constructor reads the outer
     * mFragment and anchor view.
     */
    private class BackgroundPopupWindow extends PopupWindow {

        private BackgroundPopupWindow(Context context) {
            View backgroundView = new View(context);
            backgroundView.setBackgroundColor(context.getResources().getColor(R.color.color_device_menu_bg));
            DisplayMetrics display = new DisplayMetrics();
            WindowManager windowManager = mFragment.getActivity().getWindowManager();
            // If no window manager is available, the height stays 0 and the backdrop has no
            // height.
            int popupHeight = 0;
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(display);
                Rect frame = new Rect();
                mFragment.getActivity().
                getWindow().getDecorView().
                getWindowVisibleDisplayFrame(frame);
                // The height is the visible display frame (which excludes the status bar) minus
                // the anchor's height; for example, a 1800 px frame and a 150 px anchor give 1650.
                // Because the backdrop is placed at the bottom, it stops the anchor's height short
                // of the frame's top.
                popupHeight = frame.height() - mShowAsDropDownAtView.getHeight();
            }
            setContentView(backgroundView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(popupHeight);
            setBackgroundDrawable(new ColorDrawable(0x33000000));
        }
    }
}
