/*
 * A bottom-anchored dialog that takes the user through confirming a device deletion and reports a
 * single boolean, whether to clear all data, to a SelectedListener. onCreate uses the constructor
 * flags to pick one of three flows. The first is a single common page with no clear-data choice.
 * The second is the same common page with clearing forced on, used when the platform type is at or
 * above Defines.DEVICE_PLATFORM_TYPE_NEW. The third is a three-page wizard: choose clear or keep,
 * acknowledge the reset, then confirm. Pages are switched only by toggling visibility, and the
 * back arrow reads which page is visible to decide where to go. Each Next or Confirm button
 * refuses to advance until its ready flag is set, and shakes the relevant view instead.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogConfirmDeleteDeviceBinding;
import com.ralnoto.v380pro.utils.LogUtil;

public class ConfirmDeleteDeviceDialog extends Dialog {
    /**
     * The binding is inflated in the constructor but attached only in onCreate, so it exists
     * before the dialog is shown.
     */
    private final DialogConfirmDeleteDeviceBinding binding;
    private final SelectedListener listener;
    private Context mContext;
    /**
     * Replaced by the constructor argument and compared only against
     * Defines.DEVICE_PLATFORM_TYPE_NEW to choose between the forced-clear page and the wizard.
     */
    private int mPlatformType = 1;
    private boolean mIsBindCloudService = false; // 是否为绑定云服务的设备
    // 是否删除设备时清除数据
    private boolean mIsClearAllData = false;
    /**
     * Set by either step-1 option and never reset to false, so once any choice is made, Next on
     * step 1 always advances.
     */
    private boolean mIsClearDataReady = false;
    /**
     * Flipped on each tap of the common confirm row; tvConfirm calls the listener only while this
     * is true.
     */
    private boolean mIsConfirmReady = false;
    /**
     * Flipped on each tap of the step-2 page; Next on step 2 advances only while this is true.
     */
    private boolean mIsResetDeviceReady = false;
    private boolean mIsWithClearDataOperation = true; // 是否需要进行清除数据操作的提醒

    /**
     * Stores the flags only; the layout is not chosen until onCreate runs, so the flags must be
     * final at construction.
     */
    public ConfirmDeleteDeviceDialog(Context context, int devicePlatformType, boolean isWithClearDataOperation, boolean isBindCloudService, SelectedListener listener) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        binding = DialogConfirmDeleteDeviceBinding.inflate(getLayoutInflater());
        mPlatformType = devicePlatformType;
        mIsWithClearDataOperation = isWithClearDataOperation;
        mIsBindCloudService = isBindCloudService;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Takes the full window width: from current window metrics on API 30 and above, otherwise
        // from the default display. The dialog is then stretched to that width at the bottom edge.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = manager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            width = bounds.width();
        } else {
            Display d = manager.getDefaultDisplay();
            width = d.getWidth();
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.gravity = (Gravity.BOTTOM);//设置Dialog位置在底部
            attr.y = 0;//设置Dialog距离底部的距离
            attr.width = width; //设置宽
            window.setAttributes(attr);
            // Lays out as if the navigation bar were hidden only when the host is a BaseActivity
            // that reports no visible navigation bar.
            if (mContext instanceof BaseActivity && !((BaseActivity) mContext).hasVisibleNavigationBar) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }

        LogUtil.i("del_device_tag", "ConfirmDeleteDeviceDialog:\n"
                + "mIsWithClearDataOperation = " + mIsWithClearDataOperation + "\n"
                + "mPlatformType = " + mPlatformType + "\n"
                + "mIsBindCloudService = " + mIsBindCloudService
        );

        // Without the clear-data reminder, only the common page is shown, and the delete keeps
        // data because mIsClearAllData is false.
        if (!mIsWithClearDataOperation) {
            mIsClearAllData = false;
            binding.llPageStep1.setVisibility(View.GONE);
            binding.llPageStep2.setVisibility(View.GONE);
            binding.llPageStep3.setVisibility(View.GONE);
            binding.llPageCommon.setVisibility(View.VISIBLE);
            binding.ivBackCommon.setVisibility(View.INVISIBLE);

            binding.llDeleteDeviceTipsLayoutNewPlatform.setVisibility(View.GONE);
            binding.tvDeleteDeviceTipsCommon.setGravity(Gravity.CENTER);
        } else if (mPlatformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            mIsClearAllData = true;
            binding.llPageStep1.setVisibility(View.GONE);
            binding.llPageStep2.setVisibility(View.GONE);
            binding.llPageStep3.setVisibility(View.GONE);
            binding.llPageCommon.setVisibility(View.VISIBLE);
            binding.ivBackCommon.setVisibility(View.INVISIBLE);

            binding.llDeleteDeviceTipsLayoutNewPlatform.setVisibility(View.VISIBLE);
            binding.tvDeleteDeviceTipsCommon.setGravity(Gravity.LEFT);
        } else {
            mIsClearAllData = false;
            binding.llPageStep1.setVisibility(View.VISIBLE);
            binding.llPageStep2.setVisibility(View.GONE);
            binding.llPageStep3.setVisibility(View.GONE);
            binding.llPageCommon.setVisibility(View.GONE);
            binding.ivBackCommon.setVisibility(View.INVISIBLE);

            binding.llDeleteDeviceTipsLayoutNewPlatform.setVisibility(View.GONE);

            binding.llYesLayoutStep1.setSelected(false);
            binding.llNoLayoutStep1.setSelected(false);
            binding.tvYesStep1.setSelected(false);
            binding.tvNoStep1.setSelected(false);
            binding.ivYesStep1.setVisibility(View.INVISIBLE);
            binding.ivNoStep1.setVisibility(View.INVISIBLE);
            binding.tvNextStep1.setSelected(false);
        }

        // Step-3 confirm is always drawn active because reaching step 3 already required both
        // earlier choices. The common confirm row starts unchecked, matching mIsConfirmReady being
        // false.
        binding.tvConfirmStep3.setSelected(true);
        binding.clConfirmDeleteCommon.setSelected(false);
        initListener();
    }

    private void initListener() {
        // The back arrow goes from step 3 to step 2, or from step 2 to step 1, where it hides
        // itself again. On the common page the arrow stays invisible, and neither branch matches
        // there anyway.
        binding.ivBackCommon.setOnClickListener(v -> {
            if (binding.llPageStep3.getVisibility() == View.VISIBLE) {
                binding.llPageStep1.setVisibility(View.GONE);
                binding.llPageStep2.setVisibility(View.VISIBLE);
                binding.llPageStep3.setVisibility(View.GONE);
                binding.llPageCommon.setVisibility(View.GONE);
            } else if (binding.llPageStep2.getVisibility() == View.VISIBLE) { // 当前在重置设备
                binding.llPageStep1.setVisibility(View.VISIBLE);
                binding.llPageStep2.setVisibility(View.GONE);
                binding.llPageStep3.setVisibility(View.GONE);
                binding.llPageCommon.setVisibility(View.GONE);
                binding.ivBackCommon.setVisibility(View.INVISIBLE);
            }
        });

        // Choosing Yes marks clear-all, highlights this row, un-highlights No and lights up Next.
        binding.llYesLayoutStep1.setOnClickListener(v -> {
            mIsClearDataReady = true;
            mIsClearAllData = true;
            binding.llYesLayoutStep1.setSelected(true);
            binding.llNoLayoutStep1.setSelected(false);
            binding.tvYesStep1.setSelected(true);
            binding.tvNoStep1.setSelected(false);
            binding.ivYesStep1.setVisibility(View.VISIBLE);
            binding.ivNoStep1.setVisibility(View.INVISIBLE);
            binding.tvNextStep1.setSelected(true);
        });

        // Choosing No mirrors Yes but keeps data. The last tap wins, and going back later
        // preserves it.
        binding.llNoLayoutStep1.setOnClickListener(v -> {
            mIsClearDataReady = true;
            mIsClearAllData = false;
            binding.llYesLayoutStep1.setSelected(false);
            binding.llNoLayoutStep1.setSelected(true);
            binding.tvYesStep1.setSelected(false);
            binding.tvNoStep1.setSelected(true);
            binding.ivYesStep1.setVisibility(View.INVISIBLE);
            binding.ivNoStep1.setVisibility(View.VISIBLE);
            binding.tvNextStep1.setSelected(true);
        });

        // Advances to step 2 and shows the back arrow. If no option was picked yet, it shakes both
        // option rows instead.
        binding.tvNextStep1.setOnClickListener(v -> {
            if (mIsClearDataReady) {
                binding.llPageStep1.setVisibility(View.GONE);
                binding.llPageStep2.setVisibility(View.VISIBLE);
                binding.llPageCommon.setVisibility(View.GONE);
                binding.ivBackCommon.setVisibility(View.VISIBLE);
            } else {
                shakePageStep1View();
            }
        });

        binding.tvCancelStep1.setOnClickListener(v -> dismiss());

        // Tapping anywhere on the step-2 page toggles the reset acknowledgement, so a second tap
        // unchecks it. The state persists when navigating back and forth.
        binding.llPageStep2.setOnClickListener(v -> {
            mIsResetDeviceReady = !mIsResetDeviceReady;
            binding.llPageStep2.setSelected(mIsResetDeviceReady);
            binding.ivResetStep2.setSelected(mIsResetDeviceReady);
            binding.tvNextStep2.setSelected(mIsResetDeviceReady);
        });

        binding.tvNextStep2.setOnClickListener(v -> {
            if (mIsResetDeviceReady) {
                binding.llPageStep1.setVisibility(View.GONE);
                binding.llPageStep2.setVisibility(View.GONE);
                binding.llPageStep3.setVisibility(View.VISIBLE);
                binding.llPageCommon.setVisibility(View.GONE);
                binding.ivBackCommon.setVisibility(View.VISIBLE);
            } else {
                shakePageStep2View();
            }
        });

        binding.tvCancelStep2.setOnClickListener(v -> dismiss());

        // No flag check here: step 3 is reachable only through both gated Next buttons. The
        // listener receives the step-1 choice before the dialog closes.
        binding.tvConfirmStep3.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteConfirm(mIsClearAllData);
            }
            dismiss();
        });

        binding.tvCancelStep3.setOnClickListener(v -> dismiss());

        // Toggles the acknowledgement on the common page and mirrors it onto the row, icon, tip
        // text and Confirm button.
        binding.clConfirmDeleteCommon.setOnClickListener(v -> {
            mIsConfirmReady = !mIsConfirmReady;
            binding.clConfirmDeleteCommon.setSelected(mIsConfirmReady);
            binding.ivConfirmDeleteCommon.setSelected(mIsConfirmReady);
            binding.tvConfirmTipsCommon.setSelected(mIsConfirmReady);
            binding.tvConfirm.setSelected(mIsConfirmReady);
        });

        binding.tvCancel.setOnClickListener(v -> dismiss());

        // Confirms with the flow's fixed mIsClearAllData value when acknowledged; otherwise it
        // shakes the acknowledgement row as a hint.
        binding.tvConfirm.setOnClickListener(v -> {
            if (mIsConfirmReady) {
                if (listener != null) {
                    listener.onDeleteConfirm(mIsClearAllData);
                }
                dismiss();
            } else {
                shakePageCommonView();
            }
        });
    }

    /**
     * CycleInterpolator(2) turns the 0 to 10 px translation into two full sine swings between -10
     * and +10 px within 500 ms, about 250 ms each. Because fillAfter is false, the views end where
     * they started. One animation instance drives both rows so they move together.
     */
    private void shakePageStep1View() {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setDuration(500);
        animation.setInterpolator(new CycleInterpolator(2));
        animation.setFillAfter(false);
        binding.llYesLayoutStep1.startAnimation(animation);
        binding.llNoLayoutStep1.startAnimation(animation);
    }

    /**
     * Same two-cycle 10 px shake as step 1, applied to the reset acknowledgement block.
     */
    private void shakePageStep2View() {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setDuration(500);
        animation.setInterpolator(new CycleInterpolator(2));
        animation.setFillAfter(false);
        binding.clResetStep2.startAnimation(animation);
    }

    /**
     * Same shake, applied to the common confirm row when Confirm is pressed unacknowledged.
     */
    private void shakePageCommonView() {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        animation.setDuration(500);
        animation.setInterpolator(new CycleInterpolator(2));
        animation.setFillAfter(false);
        binding.clConfirmDeleteCommon.startAnimation(animation);
    }

    /**
     * Called at most once per dialog, just before dismiss, with the final clear-data choice.
     */
    public interface SelectedListener {
        void onDeleteConfirm(boolean isClearAllData);
    }
}
