/*
 * A bottom-anchored dialog with a switch and one or two tappable preview images for setting watch
 * positions, shown in double-ball mode. Setters and update methods store state in fields and
 * render it through initMobileTracking, which does nothing until onCreate has inflated the
 * binding, so they can be called before or after the dialog is shown. User actions are only
 * reported to the Listener; the stored switch value changes only through updateMobileTrackingSW or
 * setMobileTrackingInfo. When the window detaches, both stored bitmaps are recycled, so callers
 * must not reuse bitmaps they hand in.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewMobileTrackingBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

public class PreviewMobileTrackingDialog extends Dialog {

    private DialogPreviewMobileTrackingBinding binding;
    /**
     * When true, the second image and its label are shown, left/right label texts are used, and
     * the minimum height grows from 250dp to 380dp.
     */
    private boolean mIsDoubleBall = false;
    private boolean mMobileTrackingSW;
    /**
     * Bitmap for position 0; null shows a placeholder drawable with a "please set" label instead
     * of a "reset" label.
     */
    private Bitmap mMobileTrackingImage;
    private Bitmap mMobileTrackingImage2;
    private Listener mListener;
    /**
     * Kept so onCreate can check whether the host is a BaseActivity with a hidden navigation bar.
     */
    private Context mContext;

    public PreviewMobileTrackingDialog(Context context) {
        super(context, R.style.Preview_Function_Dialog);
        mContext = context;
    }

    /**
     * Returns this for chaining; before onCreate both render calls return early and the stored
     * values are applied when onCreate runs.
     */
    public PreviewMobileTrackingDialog setMobileTrackingInfo(boolean isDoubleBall, boolean mobileTrackingSW, Bitmap mobileTrackingImage, Bitmap mobileTrackingImage2) {
        mIsDoubleBall = isDoubleBall;
        mMobileTrackingSW = mobileTrackingSW;
        mMobileTrackingImage = mobileTrackingImage;
        mMobileTrackingImage2 = mobileTrackingImage2;
        computeMinHeight();
        initMobileTracking();
        return this;
    }

    public void updateMobileTrackingSW(boolean sw) {
        mMobileTrackingSW = sw;
        initMobileTracking();
    }

    /**
     * Index 0 replaces the first image; any other value, not only 1, replaces the second.
     */
    public void updateMobileTrackingScreenshot(int index, Bitmap screenshot) {
        if (index == 0) {
            mMobileTrackingImage = screenshot;
        } else {
            mMobileTrackingImage2 = screenshot;
        }
        initMobileTracking();
    }

    public PreviewMobileTrackingDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding exists only from here on; earlier calls to computeMinHeight and
        // initMobileTracking were no-ops, so both are repeated below.
        binding = DialogPreviewMobileTrackingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        computeMinHeight();
        initMobileTracking();
        binding.cbMobileTracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // initMobileTracking disables the checkbox while calling setChecked, so state
                // synced from code is not reported back to the listener as a user toggle.
                if (!compoundButton.isEnabled()) {
                    return;
                }
                if (mListener != null) {
                    mListener.onMobileTrackingSWChanged(checked);
                }
            }
        });
        binding.ivMobileTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // 0 and 1 match the index values used by updateMobileTrackingScreenshot.
                    mListener.onClickSetMobileTracking(0);
                }
            }
        });
        binding.ivMobileTracking2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSetMobileTracking(1);
                }
            }
        });
        binding.ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        if (window != null) {
            // Width is the screen width minus 20dp; for example a 1080px screen at density 3 gives
            // 1080 - 60 = 1020px, and the dialog sits 50dp (150px) above the bottom edge.
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = DimenUtil.dp2pxInt(getContext(), 50);
            lp.width = screenWidth - DimenUtil.dp2pxInt(getContext(), 20);
            window.setAttributes(lp);
            // The layout flag is set only when the context is a BaseActivity reporting no visible
            // navigation bar; other contexts keep the default.
            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    private void initMobileTracking() {
        if (binding == null) return;
        // Disable, set, re-enable: the change listener ignores events while disabled, so this
        // order keeps programmatic updates silent.
        binding.cbMobileTracking.setEnabled(false);
        binding.cbMobileTracking.setChecked(mMobileTrackingSW);
        binding.cbMobileTracking.setEnabled(true);
        if (mMobileTrackingSW) {
            binding.ivMobileTracking.setVisibility(View.VISIBLE);
            binding.tvPleaseSetWatchPosition.setVisibility(View.VISIBLE);
            binding.ivMobileTracking2.setVisibility(mIsDoubleBall ? View.VISIBLE : View.GONE);
            binding.tvPleaseSetWatchPosition2.setVisibility(mIsDoubleBall ? View.VISIBLE : View.GONE);
            binding.tvOpenMobileTrackingSetWatchPosition.setVisibility(View.GONE);
            // A present bitmap means a position is already set, so the "reset" text is shown;
            // otherwise the placeholder and "please set" text. Double-ball mode picks the
            // left-side variant.
            if (mMobileTrackingImage != null) {
                binding.ivMobileTracking.setImageBitmap(mMobileTrackingImage);
                binding.tvPleaseSetWatchPosition.setText(mIsDoubleBall ? R.string.str_reset_watch_position_left : R.string.str_reset_watch_position);
            } else {
                binding.ivMobileTracking.setImageResource(R.drawable.preview_track_btn_setposition_multi);
                binding.tvPleaseSetWatchPosition.setText(mIsDoubleBall ? R.string.str_please_set_watch_position_left : R.string.str_please_set_watch_position);
            }
            // In single-ball mode the second image is not updated at all; it is only hidden above.
            if (mIsDoubleBall) {
                if (mMobileTrackingImage2 != null) {
                    binding.ivMobileTracking2.setImageBitmap(mMobileTrackingImage2);
                    binding.tvPleaseSetWatchPosition2.setText(R.string.str_reset_watch_position_right);
                } else {
                    binding.ivMobileTracking2.setImageResource(R.drawable.preview_track_btn_setposition_multi);
                    binding.tvPleaseSetWatchPosition2.setText(R.string.str_please_set_watch_position_right);
                }
            }
        } else {
            binding.ivMobileTracking.setVisibility(View.GONE);
            binding.tvPleaseSetWatchPosition.setVisibility(View.GONE);
            binding.ivMobileTracking2.setVisibility(View.GONE);
            binding.tvPleaseSetWatchPosition2.setVisibility(View.GONE);
            binding.tvOpenMobileTrackingSetWatchPosition.setVisibility(View.VISIBLE);
        }
    }

    private void computeMinHeight() {
        if (binding == null) return;
        // Double-ball mode uses 380dp, otherwise 250dp; at density 2 that is 760px versus 500px.
        binding.getRoot().setMinHeight(DimenUtil.dp2pxInt(getContext(), mIsDoubleBall ? 380 : 250));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycle errors are caught and printed so teardown still reaches the re-render below.
        try {
            if (mMobileTrackingImage != null) {
                mMobileTrackingImage.recycle();
                mMobileTrackingImage = null;
            }
            if (mMobileTrackingImage2 != null) {
                mMobileTrackingImage2.recycle();
                mMobileTrackingImage2 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-renders with null images so the views show placeholders instead of drawing recycled
        // bitmaps.
        initMobileTracking();
    }

    /**
     * Callback for user actions; implementations decide whether to push new state back through the
     * update methods.
     */
    public interface Listener {
        void onClickSetMobileTracking(int which);               // 0：左定位球；1：右定位球

        void onMobileTrackingSWChanged(boolean isOpenSW);       // 移动追踪开关
    }
}
