/*
 * Floating popup that hosts a camera preview on a texture view controlled by a Camera2Manager,
 * with an optional hang-up button and a calling hint. The camera methods pass straight through to
 * the manager created in the constructor. Position is held in mShowX/mShowY: setLocation sets it,
 * show places the popup there from the top-left, and dragging the root view shifts it by raw-touch
 * deltas. Each drag is clamped to the rectangle given to setMoveScope. That rectangle starts as
 * all zeros, so it should be set before the user drags.
 */
package com.ralnoto.v380pro.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.sdk.manager.Camera2Manager;

public class CameraPreviewPopupWindow extends PopupWindow {

    private static final String TAG = "CameraPreviewPopupWindow";
    private final View mRootView;
    private final Camera2Manager mCamera2Manager;
    private OnHangUpListener mListener = null;
    private final TextView tvCalling;
    // 手指按下时的X
    private int mDownX;
    // 手指按下时的Y
    private int mDownY;
    // PopupWindow显示的X
    private int mShowX;
    // PopupWindow显示的Y
    private int mShowY;
    // 限制显示的区域 LEFT 左
    private int mScopeLeft;
    // 限制显示的区域 Top 上
    private int mScopeTop;
    // 限制显示的区域 width 宽
    private int mScopeWidth;
    // 限制显示的区域 height 高
    private int mScopeHeight;

    public CameraPreviewPopupWindow(Activity activity, int frameWidth, int frameHeight, int densityDpi, int x, int y,
                                    boolean showHangUp, OnHangUpListener listener) {
        super(activity);
        mListener = listener;
        mRootView = LayoutInflater.from(activity).inflate(R.layout.dialog_camera_preview, null);
        // Measuring with UNSPECIFIED gives the root a size taken from its content before the popup
        // is shown.
        mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(mRootView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup takes no focus and has no background drawable. Its only touch handling is the
        // drag listener on the root view.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(null);
        mRootView.setOnTouchListener(onTouchListener);
        tvCalling = (TextView) mRootView.findViewById(R.id.tv_calling);
        ImageButton btnCallHangUp = (ImageButton) mRootView.findViewById(R.id.btn_call_hangup);

        // When showHangUp is false, the button is removed from layout with GONE and no click
        // listener is attached. When it is true, clicks reach the listener only if one was
        // supplied.
        if (showHangUp) {
            btnCallHangUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHangUpClicked();
                    }
                }
            });
        } else btnCallHangUp.setVisibility(View.GONE);

        AutoFitTextureView autoFitTextureView = (AutoFitTextureView) mRootView.findViewById(R.id.auto_camera_texture_view);
        // The frame size, density and x/y values go unchanged to the manager, which also receives
        // the texture view to render into.
        mCamera2Manager = new Camera2Manager(activity, autoFitTextureView, frameWidth, frameHeight, densityDpi, x, y);
    }

    public void setFrameCallBack(Camera2Manager.FrameCallBack frameCallBack) {
        mCamera2Manager.setFrameCallBack(frameCallBack);
    }

    public void setTargetFrameId(int frameId) {
        mCamera2Manager.setTargetFrameId(frameId);
    }

    public void startCamera() {
        mCamera2Manager.start();
    }

    public void changeCamera() {
        mCamera2Manager.changeCamera();
    }

    public void stopCamera() {
        mCamera2Manager.stop();
    }

    public void resumeCamera() {
        mCamera2Manager.resume();
    }

    public void showCallingTips() {
        if (tvCalling != null) {
            tvCalling.setVisibility(View.VISIBLE);
        }
    }

    public void hideCallingTips() {
        if (tvCalling != null) {
            tvCalling.setVisibility(View.GONE);
        }
    }

    /**
     * The scope is applied only on the next move event, so a popup already outside it is not moved
     * until it is dragged.
     */
    public void setMoveScope(int left, int top, int width, int height) {
        mScopeLeft = left;
        mScopeTop = top;
        mScopeWidth = width;
        mScopeHeight = height;
    }


    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Raw screen coordinates are used because the popup moves under the finger;
                    // coordinates relative to the view would shift along with it. Each move
                    // measures its offset from the previous event, since mDownX/mDownY are
                    // overwritten right after.
                    int moveX = (int) event.getRawX();
                    int moveY = (int) event.getRawY();
                    //移动的偏移量
                    int offsetX = moveX - mDownX;
                    int offsetY = moveY - mDownY;

                    mDownX = moveX;
                    mDownY = moveY;
                    //将偏移量加到显示的X和显示的Y
                    mShowX += offsetX;
                    mShowY += offsetY;
                    //限制能够拖动的范围
                    if (mShowX < mScopeLeft) {
                        mShowX = mScopeLeft;
                    } else if (mShowX + mRootView.getWidth() > mScopeWidth + mScopeLeft) {
                        mShowX = mScopeWidth + mScopeLeft - mRootView.getWidth();
                    }
                    if (mShowY < mScopeTop) {
                        mShowY = mScopeTop;
                    } else if (mShowY + mRootView.getHeight() > mScopeHeight + mScopeTop) {
                        mShowY = mScopeHeight + mScopeTop - mRootView.getHeight();
                    }
                    //更新显示位置
                    update(mShowX, mShowY, -1, -1);
                    break;

                case MotionEvent.ACTION_DOWN:
                    mDownX = (int) event.getRawX();
                    mDownY = (int) event.getRawY();
                    break;
            }
            // Every event on the root is consumed, including ACTION_UP and ACTION_CANCEL, which
            // change nothing.
            return true;
        }
    };

    /**
     * Only stores the position. It takes effect on the next show or drag, not on a popup already
     * showing.
     */
    public void setLocation(int x, int y) {
        mShowX = x;
        mShowY = y;
    }

    /**
     * Places the popup with its top-left corner at mShowX/mShowY, so setLocation should be called
     * before this.
     */
    public void show() {
        showAtLocation(mRootView, Gravity.START | Gravity.TOP, mShowX, mShowY);
    }

    public interface OnHangUpListener {
        void onHangUpClicked();
    }
}
