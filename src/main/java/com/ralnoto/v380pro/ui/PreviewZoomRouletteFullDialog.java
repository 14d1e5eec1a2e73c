/*
 * Hosts a ZoomRouletteView in a full-height window on the right edge of the screen. Each setter
 * caches its value in a field and forwards it to the view once the view exists. onCreate replays
 * the cached values onto the newly inflated view, so the dialog can be configured before or after
 * it is shown. Without setup the range is 1 to 10 in steps of 0.1, starting at 1. The unfold
 * button or a touch outside cancels the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogPreviewZoomRouletteFullBinding;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.Arrays;

/**
 * 统一多媒体变焦轮盘控件.
 */
public class PreviewZoomRouletteFullDialog extends Dialog {
    private static final String TAG = "PreviewZoomRouletteFullDialog";

    private DialogPreviewZoomRouletteFullBinding binding;

    /**
     * These fields hold the last values passed to the setters until the roulette view exists.
     */
    private float mMinMultiple = 1f;
    private float mMaxMultiple = 10f;
    private float mMultiplePrecision = 0.1f;
    /**
     * May stay null when no extra values are given.
     */
    private float[] mExternMultiple = null;
    private float mCurrentMultiple = 1f;
    private boolean mIsInvalidate;

    private ZoomRouletteView.EventListener mListener;

    public PreviewZoomRouletteFullDialog(Context context) {
        super(context, R.style.Preview_Function_Without_Dim_Dialog);
    }

    /**
     * 轮盘初始化数据设置.
     *
     * @param min                轮盘最小数值
     * @param max                轮盘最大数值
     * @param multiplePrecision  轮盘数值精度，确定相邻数值之间的间隔
     * @param externMultipleList 额外添加的多媒体数值，可直接传null
     */
    public PreviewZoomRouletteFullDialog setInitInfo(float min, float max, float multiplePrecision, float[] externMultipleList) {
        LogUtil.d(TAG, "setInitInfo() called with: minMultiple = [" + min + "], maxMultiple = [" + max
                + "], multiplePrecision = [" + multiplePrecision + "], externMultiple = [" + Arrays.toString(externMultipleList) + "]");
        mMinMultiple = min;
        mMaxMultiple = max;
        mMultiplePrecision = multiplePrecision;
        mExternMultiple = externMultipleList;
        // Forwards only when the view exists, since the cached fields cover calls made before
        // onCreate.
        if (binding != null) {
            binding.zoomRouletteView.setInitInfo(min, max, multiplePrecision, externMultipleList);
        }
        return this;
    }

    /**
     * 变焦当前数值设置.
     *
     * @param currentMultiple 多媒体变焦当前数值
     * @param isInvalidate    是否需要更改界面显示效果
     */
    public PreviewZoomRouletteFullDialog setCurrentMultiple(float currentMultiple, boolean isInvalidate) {
        LogUtil.d(TAG, "setCurrentMultiple() called with: currentMultiple = [" + currentMultiple + "], isInvalidate = [" + isInvalidate + "]");
        mCurrentMultiple = currentMultiple;
        mIsInvalidate = isInvalidate;
        if (binding != null) {
            binding.zoomRouletteView.setCurrentMultiple(currentMultiple, isInvalidate);
        }
        return this;
    }

    public PreviewZoomRouletteFullDialog setListener(ZoomRouletteView.EventListener listener) {
        mListener = listener;
        if (binding != null) {
            binding.zoomRouletteView.setListener(listener);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogPreviewZoomRouletteFullBinding.inflate(getLayoutInflater());

        Resources resources = getContext().getResources();
        if (resources != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics != null) {
                // The roulette width is two thirds of the shorter screen side. For example, a 1080
                // by 2340 screen gives 720 pixels. It is set before setContentView, and a zero
                // size leaves the layout width unchanged.
                int screenMinSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                if (screenMinSize > 0) {
                    ViewGroup.LayoutParams layoutParams = binding.zoomRouletteView.getLayoutParams();
                    layoutParams.width = screenMinSize * 2 / 3;
                    binding.zoomRouletteView.setLayoutParams(layoutParams);
                }
            }
        }


        setContentView(binding.getRoot());

        // Replays the cached settings, applying the range before the current value and then
        // attaching the listener.
        binding.zoomRouletteView.setInitInfo(mMinMultiple, mMaxMultiple, mMultiplePrecision, mExternMultiple);
        binding.zoomRouletteView.setCurrentMultiple(mCurrentMultiple, mIsInvalidate);
        binding.zoomRouletteView.setListener(mListener);

        binding.ibtUnfoldZoomRoulette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so any cancel listener is notified before the
                // dialog closes.
                cancel();
            }
        });

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Pins the window to the right edge at full height, with its width wrapping the
            // roulette.
            params.gravity = Gravity.RIGHT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // A touch outside the roulette also cancels the dialog.
        setCanceledOnTouchOutside(true);
    }
}
