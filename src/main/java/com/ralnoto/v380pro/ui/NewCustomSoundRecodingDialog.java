/*
 * Shows a dialog at the bottom of the screen while a custom sound records. It inflates the
 * recording layout, sets the window to the default display's width, and plays a PAG animation
 * loaded from the app assets. When the context is a BaseActivity whose navigation bar is not
 * visible, the decor view lays out as if the navigation bar were hidden. Callers write the
 * countdown through getTextView.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

import org.libpag.PAGFile;
import org.libpag.PAGImageView;

public class NewCustomSoundRecodingDialog extends Dialog {

    private Context mContext;

    public NewCustomSoundRecodingDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
        initView();
    }

    private void initView() {
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_alarm_recording, null));
        // Width in pixels of the default display, so the dialog spans the full screen width.
        int width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.y = 0;
        p.width = width;
        getWindow().setAttributes(p);

        // The flag is applied only for BaseActivity contexts; other contexts keep the default
        // layout.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
        initPagView();
    }

    private void initPagView() {
        PAGFile pagFile = PAGFile.Load(mContext.getAssets(), "custom_sound_recoding.pag");
        PAGImageView mPAGImageViewAlarmRecording = findViewById(R.id.piv_play_custom_sound_recording);
        mPAGImageViewAlarmRecording.setComposition(pagFile);
        mPAGImageViewAlarmRecording.setRepeatCount(-1);
        mPAGImageViewAlarmRecording.play();
    }

    /**
     * Looks the view up on each call; callers set the countdown text on it.
     */
    public TextView getTextView() {
        return findViewById(R.id.tv_play_custom_sound_countdown);
    }
}
