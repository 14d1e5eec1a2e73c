/*
 * A dialog anchored to the bottom of the screen with scan, add and cancel entries. Scan and add
 * notify an optional listener and then dismiss the dialog; cancel only dismisses it. The
 * constructor sets the content, wires the three clicks, and then sizes the window to the screen's
 * shorter side.
 */
package com.ralnoto.v380pro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CustomViewUtil;

public class DeviceListMoreDialog extends Dialog {

    private IMorePopupWindow mIMorePopupWindow;

    public DeviceListMoreDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.popupwindow_more);
        findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, the click still dismisses the dialog.
                if (mIMorePopupWindow != null) {
                    mIMorePopupWindow.onClickScan();
                }
                // Dismiss runs after the callback, so the dialog is still showing while the
                // listener runs.
                dismiss();
            }
        });

        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIMorePopupWindow != null) {
                    mIMorePopupWindow.onClickAdd();
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setLocation(context);
    }

    public void setLocation(Context context) {
        int screenW = CustomViewUtil.getScreenW(context);
        int screenH = CustomViewUtil.getScreenH(context);
        // The width is the smaller screen dimension, so the dialog is the same width in landscape
        // as in portrait. Example: a 1080 by 2340 screen gives 1080 either way round.
        int width = screenW >= screenH ? screenH : screenW;
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        // A y offset of 0 with BOTTOM gravity sets the dialog flush against the bottom edge.
        wl.y = 0;
        wl.width = width;
        getWindow().setAttributes(wl);
    }

    /**
     * Can be called at any time; the click handlers read the field only when a click happens.
     */
    public void setListener(IMorePopupWindow iMorePopupWindow) {
        mIMorePopupWindow = iMorePopupWindow;
    }

    public interface IMorePopupWindow {
        void onClickScan();

        void onClickAdd();
    }

}
