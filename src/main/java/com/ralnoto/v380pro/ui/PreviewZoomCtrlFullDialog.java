/*
 * Shows a floating zoom control without dimming the screen. It has plain zoom-in and zoom-out
 * buttons, plus a row of step-zoom buttons that is shown only when the zoom ability supports it.
 * Pressing a button highlights it and sends a flag combination to the listener. Releasing or
 * cancelling clears the highlight and sends all-false. setZoomAbility works before or after show,
 * since initZoomView returns early without a binding and onCreate runs it again.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewZoomControlFullBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 视频变倍控制器.
 */
public class PreviewZoomCtrlFullDialog extends Dialog {
    private static final String TAG = "PreviewZoomCtrlFullDialog";

    private Context mContext;
    private int mZoomAbility;
    private Listener mListener;
    private DialogPreviewZoomControlFullBinding binding;


    public PreviewZoomCtrlFullDialog(Context context) {
        super(context, R.style.Preview_Function_Without_Dim_Dialog);

        mContext = context;
    }

    public PreviewZoomCtrlFullDialog setZoomAbility(int zoomAbility) {
        mZoomAbility = zoomAbility;
        initZoomView();
        return this;
    }

    public PreviewZoomCtrlFullDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPreviewZoomControlFullBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initZoomView();

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.d(TAG, "onTouch: down");
                    // Highlights whichever view was touched, so one listener serves all four
                    // buttons.
                    v.setSelected(true);
                    if (v == binding.ibtZoomAdd) {
                        if (mListener != null) {
                            // enabled is true only for the plain add and reduce buttons. The step
                            // buttons send enabled false with multiple true and one of multipleAdd
                            // or multipleReduce set.
                            mListener.onTouch(true, true, false, false, false, false);
                        }
                    } else if (v == binding.ibtZoomReduce) {
                        if (mListener != null) {
                            mListener.onTouch(true, false, true, false, false, false);
                        }
                    } else if (v == binding.ibtZoomMultipleAdd) {
                        if (mListener != null) {
                            mListener.onTouch(false, false, false, true, true, false);
                        }
                    } else if (v == binding.ibtZoomMultipleReduce) {
                        if (mListener != null) {
                            mListener.onTouch(false, false, false, true, false, true);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtil.d(TAG, "onTouch: up");
                    // Any release sends all-false, whichever button was pressed, and this ends the
                    // current zoom action.
                    v.setSelected(false);
                    if (mListener != null) {
                        mListener.onTouch(false, false, false, false, false, false);
                    }
                }
                return false;
            }
        };
        binding.ibtZoomAdd.setOnTouchListener(onTouchListener);
        binding.ibtZoomReduce.setOnTouchListener(onTouchListener);
        binding.ibtZoomMultipleAdd.setOnTouchListener(onTouchListener);
        binding.ibtZoomMultipleReduce.setOnTouchListener(onTouchListener);

        binding.ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Centres the window at the bottom, raised 10dp.
            params.gravity = Gravity.BOTTOM;
            params.y = DimenUtil.dp2pxInt(getContext(), 10);
            window.setAttributes(params);

            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
            // Touches outside the control fall through to the preview behind it.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    private void initZoomView() {
        if (binding == null) {
            return;
        }

        // Clears every highlight before applying the ability, so running this again never leaves a
        // button drawn as pressed.
        binding.ibtZoomAdd.setSelected(false);
        binding.ibtZoomReduce.setSelected(false);
        binding.ibtZoomMultipleAdd.setSelected(false);
        binding.ibtZoomMultipleReduce.setSelected(false);

        // The step-zoom row is visible only when GlobalDefines.isSupportZoomMultiple accepts
        // mZoomAbility, and otherwise it takes no space.
        binding.llZoom.setVisibility(GlobalDefines.isSupportZoomMultiple(mZoomAbility) ? View.VISIBLE : View.GONE);
    }

    /**
     * add and reduce mean plain zoom while held. multiple marks a step-zoom press, with
     * multipleAdd or multipleReduce giving its direction.
     */
    public interface Listener {
        void onTouch(boolean enabled, boolean add, boolean reduce, boolean multiple, boolean multipleAdd, boolean multipleReduce);
    }
}
