/*
 * Builds a tip dialog entirely in its constructor. It loads the layout, stretches the window to
 * the full display width at the bottom edge, and closes when the "known" button is tapped.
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

public class StarlightTipsDialog extends Dialog {

    public StarlightTipsDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_starlight_tip);
        WindowManager m = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay(); // 获取屏幕宽度
        int dialogWidth = d.getWidth();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM; //设置重力
        wl.y = 0;
        wl.width = dialogWidth; // 宽度为屏幕宽度
        getWindow().setAttributes(wl);
        // Only a BaseActivity whose hasVisibleNavigationBar is false lays the content out as if
        // the navigation bar were hidden.
        if (context instanceof BaseActivity && !((BaseActivity) context).hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        TextView tvIkonwn = findViewById(R.id.tv_i_known);
        // Going through onBackPressed closes the dialog the same way the back key does.
        tvIkonwn.setOnClickListener(v -> {
            onBackPressed();
        });
    }
}
