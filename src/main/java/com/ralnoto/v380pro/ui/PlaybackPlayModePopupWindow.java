/*
 * Small popup for choosing between two playback record modes, miniature and alarm. show marks the
 * current mode and places the popup just above and slightly to the right of an anchor view. Each
 * item click re-marks the choice and reports it, together with the popup, to OnClickListener. The
 * content is measured once when built, so its height is known before the first show, and the
 * setters return the popup so calls can be chained.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;

public class PlaybackPlayModePopupWindow extends PopupWindow {
    private static final String TAG = "PlaybackPlayModePopupWindow";
    private View mRootView;
    private TextView mTvMiniatureRecord;
    private TextView mTvAlarmRecord;
    private OnClickListener mOnClickListener;

    public PlaybackPlayModePopupWindow(Context context){
        super(context);
        initView(context);
    }

    public PlaybackPlayModePopupWindow setOnClickListener(OnClickListener listener){
        mOnClickListener = listener;
        return this;
    }

    public PlaybackPlayModePopupWindow setDismissListener(OnDismissListener listener){
        setOnDismissListener(listener);
        return this;
    }

    public void show(PLAY_MODE currentPlayMode, View anchor){
        changeItemView(currentPlayMode);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Window coordinates: x is the anchor's left plus 13 dp, and y is the anchor's top minus
        // the content's measured height minus 0.5 dp. The popup's bottom edge therefore sits just
        // above the anchor; an anchor top at 800 px with content 200 px tall puts the popup top
        // just under 600 px.
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + ScreenUtils.dp2px(anchor.getContext(), 13f), location[1] - mRootView.getMeasuredHeight() - ScreenUtils.dp2px(anchor.getContext(), 0.5f));
        update();
    }

    private void initView(Context context){
        mRootView = LayoutInflater.from(context).inflate(R.layout.popup_window_playback_play_mode, null, false);
        setContentView(mRootView);
        // Measured here because show needs getMeasuredHeight before the popup has ever been laid
        // out; without this the height would read 0 and the popup would cover the anchor.
        mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
        mTvMiniatureRecord = (TextView) mRootView.findViewById(R.id.tv_miniature_record);
        mTvAlarmRecord = (TextView) mRootView.findViewById(R.id.tv_alarm_record);

        mTvMiniatureRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight changes before the callback, and the popup stays open; the
                // listener receives the popup so it can dismiss it.
                changeItemView(PLAY_MODE.PLAY_MODE_MINIATURE);
                if (null != mOnClickListener) mOnClickListener.onClick(PlaybackPlayModePopupWindow.this, PLAY_MODE.PLAY_MODE_MINIATURE);
            }
        });

        mTvAlarmRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeItemView(PLAY_MODE.PLAY_MODE_ALARM);
                if (null != mOnClickListener) mOnClickListener.onClick(PlaybackPlayModePopupWindow.this, PLAY_MODE.PLAY_MODE_ALARM);
            }
        });
    }

    private void changeItemView(PLAY_MODE playMode) {
        // The chosen item turns blue with a tick as its end drawable, the other turns gray with
        // none; both keep their own start drawable.
        mTvMiniatureRecord.setTextColor(mTvMiniatureRecord.getResources().getColor(playMode == PLAY_MODE.PLAY_MODE_MINIATURE ? R.color.ColorBlue : R.color.ColorGrayHeavy));
        mTvMiniatureRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_330ef0cd_bg_r3dp, 0, playMode == PLAY_MODE.PLAY_MODE_MINIATURE ? R.drawable.common_btn_tick : 0, 0);
        mTvAlarmRecord.setTextColor(mTvAlarmRecord.getResources().getColor(playMode == PLAY_MODE.PLAY_MODE_ALARM ? R.color.ColorBlue : R.color.ColorGrayHeavy));
        mTvAlarmRecord.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shape_33ff0000_bg_r3dp, 0, playMode == PLAY_MODE.PLAY_MODE_ALARM ? R.drawable.common_btn_tick : 0, 0);
    }

    public enum PLAY_MODE{
        PLAY_MODE_MINIATURE,
        PLAY_MODE_ALARM,
    }

    public interface OnClickListener{
        void onClick(PopupWindow popupWindow, PLAY_MODE playMode);
    }
}
