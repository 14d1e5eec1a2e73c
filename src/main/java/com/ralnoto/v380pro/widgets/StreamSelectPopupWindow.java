/*
 * Shows a wrap-content popup with three stream choices (HD, SD, auto) positioned above an anchor
 * view, highlights the current choice, and forwards taps as integer stream codes. The constructor
 * inflates and pre-measures the content once and wires each option to the shared listener field.
 * show() later uses that stored measurement to center the popup over the anchor. Tapping an option
 * does not close the popup, so the listener set through setOnClickListener must call dismiss if
 * that is wanted.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

public class StreamSelectPopupWindow extends PopupWindow {
    private static final String TAG = "StreamSelectPopupWindow";

    private TextView mTvHD;
    private TextView mTvSD;
    private TextView mTvAuto;
    private View mRootView;
    /**
     * Null until setOnClickListener is called, and taps made before then are ignored.
     */
    private IOnClickListener mIOnClickListener;

    public interface IOnClickListener {
        void onStreamClick(int streamType);
    }

    public StreamSelectPopupWindow(Context context) {
        super(context);
        initView(context);
    }
    private void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.pw_stream_select, null, false);;

        setContentView(mRootView);
        // Measuring with unspecified specs fills getMeasuredWidth and getMeasuredHeight, which
        // show() needs before the popup has ever been laid out.
        mRootView.measure(0,0);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        mTvHD = (TextView) mRootView.findViewById(R.id.tv_hd);
        mTvSD = (TextView) mRootView.findViewById(R.id.tv_sd);
        mTvAuto = (TextView) mRootView.findViewById(R.id.tv_auto);
        // Stream types: 1 = HD, 0 = SD, 2 = auto
        mTvHD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnClickListener != null){
                    mIOnClickListener.onStreamClick(1);
                }
            }
        });
        mTvSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnClickListener != null){
                    mIOnClickListener.onStreamClick(0);
                }
            }
        });
        mTvAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnClickListener != null){
                    mIOnClickListener.onStreamClick(2);
                }
            }
        });
    }

    public void setOnClickListener(IOnClickListener listener){
        mIOnClickListener = listener;
    }

    public void show(int streamType, View showAtView){
        LogUtil.d(TAG, "show() called with: stream = [" + streamType + "], showAtView = [" + showAtView + "]");
        // Exactly one option is marked selected for the codes 0, 1 or 2, and any other code leaves
        // all three unselected.
        mTvHD.setSelected(streamType == 1);
        mTvSD.setSelected(streamType == 0);
        mTvAuto.setSelected(streamType == 2);

        int[] location = new int[2];
        showAtView.getLocationInWindow(location);
        LogUtil.d(TAG, "show: locationInWindow=" + location[0] + " " + location[1]);
        // x centers the popup on the anchor and y puts the popup's bottom 40 px above the anchor's
        // top. For an anchor at (100, 800) that is 60 px wide and a popup measured at 120×90, x =
        // 100 + 30 − 60 = 70 and y = 800 − 90 − 40 = 670.
        showAtLocation(showAtView, Gravity.NO_GRAVITY, location[0] + showAtView.getWidth() / 2 - mRootView.getMeasuredWidth() / 2, location[1] - mRootView.getMeasuredHeight() - 40);
        update();
    }
}
