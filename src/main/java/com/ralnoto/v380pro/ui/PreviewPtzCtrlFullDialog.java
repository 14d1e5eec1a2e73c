/*
 * Shows a floating pan/tilt pad without dimming the screen, and reports direction presses and
 * releases to a listener. The setters store the PTZ type, device ability and channel, then rerun
 * initPtzView. initPtzView picks one of three layouts from a bitmask: up/down only, left/right
 * only, or a full four-way pad. It returns early until onCreate has inflated the binding, and
 * onCreate runs it again. One shared touch listener turns each press into a single direction flag
 * through onYtTouch, and each release or cancel into all-false. The window sits at the
 * bottom-right and lets outside touches through to the screen behind.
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

import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewPtzCtrlFullBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class PreviewPtzCtrlFullDialog extends Dialog {
    private static final String TAG = "PreviewPtzCtrlFullDialog";

    private Context mContext;
    private int mPtzType;
    private int mPtzChannel;
    private IoTDevAbility mDevAbility;
    private DialogPreviewPtzCtrlFullBinding binding;
    private Listener mListener;

    public PreviewPtzCtrlFullDialog(Context context) {
        super(context, R.style.Preview_Function_Without_Dim_Dialog);

        mContext = context;
    }

    /**
     * The setters can be chained and called before or after the dialog is shown, because
     * initPtzView does nothing until the binding exists.
     */
    public PreviewPtzCtrlFullDialog setPtzType(int ptzType, IoTDevAbility devAbility) {
        mPtzType = ptzType;
        mDevAbility = devAbility;
        initPtzView();
        return this;
    }

    public PreviewPtzCtrlFullDialog setPtzChannel(int ptzChannel) {
        mPtzChannel = ptzChannel;
        initPtzView();
        return this;
    }

    public PreviewPtzCtrlFullDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogPreviewPtzCtrlFullBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initPtzView();

        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.d(TAG, "onTouch: down");
                    int viewId = v.getId();
                    // Each direction has two buttons, one in the full pad and one in the
                    // single-axis rows, and both report the same direction. Any other view sends
                    // enabled false.
                    if (viewId == R.id.ibt_yt_up || viewId == R.id.btn_yt_up_all) {
                        onYtTouch(true, true, false, false, false);
                    } else if (viewId == R.id.ibt_yt_down || viewId == R.id.btn_yt_down_all) {
                        onYtTouch(true, false, true, false, false);
                    } else if (viewId == R.id.ibt_yt_left || viewId == R.id.btn_yt_left_all) {
                        onYtTouch(true, false, false, true, false);
                    } else if (viewId == R.id.ibt_yt_right || viewId == R.id.btn_yt_right_all) {
                        onYtTouch(true, false, false, false, true);
                    } else {
                        onYtTouch(false, false, false, false, false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtil.d(TAG, "onTouch: up");
                    onYtTouch(false, false, false, false, false);
                }
                // Returning false leaves the event unconsumed, so the buttons still get their
                // normal pressed and click handling.
                return false;
            }
        };
        binding.btnYtUpAll.setOnTouchListener(onTouchListener);
        binding.btnYtDownAll.setOnTouchListener(onTouchListener);
        binding.btnYtLeftAll.setOnTouchListener(onTouchListener);
        binding.btnYtRightAll.setOnTouchListener(onTouchListener);
        binding.ibtYtUp.setOnTouchListener(onTouchListener);
        binding.ibtYtDown.setOnTouchListener(onTouchListener);
        binding.ibtYtLeft.setOnTouchListener(onTouchListener);
        binding.ibtYtRight.setOnTouchListener(onTouchListener);

        binding.ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // Offsets the window 30dp from both the bottom and the right edge.
            params.y = params.x = DimenUtil.dp2pxInt(getContext(), 30);
            window.setAttributes(params);

            // When the host BaseActivity shows no navigation bar, the decor view is laid out as if
            // the bar were hidden, so the dialog lines up with the activity.
            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
            // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it, so
            // the preview underneath stays usable while the pad is open.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
    }

    private void initPtzView() {
        // Until onCreate runs there are no views, and the stored fields are applied then.
        if (binding == null) {
            return;
        }

        int ptzType = mPtzType;
        // For a four-eye splicing device, the channel's own PTZ type is remapped: 3 becomes 1, 2
        // becomes 3, 1 becomes 2, and anything else becomes 0. For example, a channel type of 2
        // gives 3, which selects the up/down layout.
        if (mDevAbility != null && Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mDevAbility.getVsPos())) {
            int ptzTypeByChannel = mDevAbility.getPtzType(mPtzChannel);
            if (ptzTypeByChannel == 3) {
                ptzType = 1;
            } else if (ptzTypeByChannel == 2) {
                ptzType = 3;
            } else if (ptzTypeByChannel == 1) {
                ptzType = 2;
            } else {
                ptzType = 0;
            }
        } else if (mPtzChannel > 0 && mPtzChannel < 3) {
            ptzType = GlobalDefines.getPtzTypeByChannel(mPtzType, mPtzChannel);
        }
        // Both low bits set gives up/down only, bit 1 alone gives left/right only, and anything
        // else gives the full pad (for example 1 or 0). The value 3 also has bit 1 set, so this
        // check must come before the next one.
        if ((ptzType & 0x00000003) == 0x00000003) {
            binding.ibtYtUp.setSelected(false);
            binding.ibtYtDown.setSelected(false);
            binding.clYtAll.setVisibility(View.GONE);
            binding.llYtLeftRight.setVisibility(View.GONE);
            binding.llYtUpDown.setVisibility(View.VISIBLE);
        } else if ((ptzType & 0x00000002) == 0x00000002) {
            binding.ibtYtLeft.setSelected(false);
            binding.ibtYtRight.setSelected(false);
            binding.clYtAll.setVisibility(View.GONE);
            binding.llYtLeftRight.setVisibility(View.VISIBLE);
            binding.llYtUpDown.setVisibility(View.GONE);
        } else {
            binding.ivYtBgUp.setSelected(false);
            binding.ivYtBgDown.setSelected(false);
            binding.ivYtBgLeft.setSelected(false);
            binding.ivYtBgRight.setSelected(false);
            binding.clYtAll.setVisibility(View.VISIBLE);
            binding.llYtLeftRight.setVisibility(View.GONE);
            binding.llYtUpDown.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the selection on both the full-pad backgrounds and the single-axis buttons, so the
     * pressed direction shows in whichever layout is visible. An all-false call clears every
     * highlight.
     */
    private void onYtTouch(boolean enabled, boolean up, boolean down, boolean left, boolean right) {
        binding.ivYtBgUp.setSelected(up);
        binding.ivYtBgDown.setSelected(down);
        binding.ivYtBgLeft.setSelected(left);
        binding.ivYtBgRight.setSelected(right);

        binding.ibtYtUp.setSelected(up);
        binding.ibtYtDown.setSelected(down);
        binding.ibtYtLeft.setSelected(left);
        binding.ibtYtRight.setSelected(right);

        if (mListener != null) {
            mListener.onTouch(enabled, up, down, left, right);
        }
    }


    /**
     * enabled is true only while a direction button is held, and then exactly one of up, down,
     * left or right is true.
     */
    public interface Listener {
        void onTouch(boolean enabled, boolean up, boolean down, boolean left, boolean right);
    }
}
