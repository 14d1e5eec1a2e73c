/*
 * Shows a small popup, inflated from a layout, centred horizontally just above an anchor view. The
 * content is measured once in the constructor so that show() can use its measured size to place
 * the popup.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralnoto.v380pro.R;

public class CloudServicePopupWindow extends PopupWindow {

    private View mainView;

    public CloudServicePopupWindow(Context context) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(R.layout.item_cloud_service_bg, null, false);
        setContentView(mainView);
        // Measuring with 0 specs (UNSPECIFIED) gives the content's natural size, which show()
        // needs before the popup has ever been laid out.
        mainView.measure(0, 0);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(null);
    }

    public void show(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Example: anchor at x 200, width 100, top y 500, with content 80 wide and 40 tall. This
        // gives x = 200 + 50 - 40 = 210 and y = 500 - 40 = 460, so the popup's bottom edge meets
        // the anchor's top.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth() / 2 - mainView.getMeasuredWidth() / 2, location[1] - mainView.getMeasuredHeight());
        update();
    }
}
