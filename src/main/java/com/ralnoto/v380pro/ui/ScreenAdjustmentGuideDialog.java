/*
 * Shows a one-button guide dialog that plays a PAG animation loaded from the app assets and
 * stretches its window to the full display width. Pressing the button only dismisses it. All setup
 * runs in the constructor, so the dialog is ready to show once it is built.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

import org.libpag.PAGFile;
import org.libpag.PAGImageView;

public class ScreenAdjustmentGuideDialog extends Dialog {

    public ScreenAdjustmentGuideDialog(Context context) {
        super(context, R.style.DialogTheme);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_screen_adjustment_guide);
        PAGImageView ivLinkageCalibrateGuide = findViewById(R.id.piv_linkage_calibrate_guide);
        ivLinkageCalibrateGuide.setComposition(
                BaseActivity.getDarkModeStatus(context)
                ? PAGFile.Load(context.getAssets(), "linkage_calibrate_guide.pag")
                        : PAGFile.Load(context.getAssets(), "linkage_calibrate_guide.pag")
        );
        ivLinkageCalibrateGuide.setRepeatCount(-1);
        ivLinkageCalibrateGuide.play();

        findViewById(R.id.btn_i_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // The attributes are changed after setContentView, so the width override applies to the
        // window the layout was placed in. Only the width is set here, and the height keeps
        // whatever the dialog theme gives.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

}
