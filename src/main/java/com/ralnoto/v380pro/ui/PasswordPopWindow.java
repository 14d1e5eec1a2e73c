/*
 * Shows a focusable popup with the password tips layout at its content size; a touch outside the
 * popup dismisses it. The content is measured as soon as the popup is constructed.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

public class PasswordPopWindow extends PopupWindow {

    private TextView textView;
    private View mView;
    private Context mContext;


    public PasswordPopWindow(Context context) {
        mContext = context;
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_common_password_tips, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.menuPopupWindow);
        setOutsideTouchable(true);
        // Measuring with UNSPECIFIED specs gives the content its natural size before showing, so
        // callers can read the measured width and height through getContentView() to position the
        // popup.
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }


    public void update(String content) {
        textView.setText(content);
    }
}
