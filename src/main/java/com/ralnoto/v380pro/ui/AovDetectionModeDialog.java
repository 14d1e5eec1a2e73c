/*
 * Bottom dialog for choosing AOV detection modes, kept as one int that the rows change by 1 (PIR),
 * 2 (human), 4 (car) and 8 (pet). init shows only the rows that DeviceXParam reports as supported
 * by mDetectionList, and sets each supported row's switch flag and check icon from the opening
 * detection value. A row click flips its flag, adds or subtracts its value in
 * mCurrentSelectedDetection, and refreshes the confirm button, which is enabled only while that
 * value is above zero. Confirm hands the value to the listener and then dismisses; cancel only
 * dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class AovDetectionModeDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "AovDetectionModeDialog";

    private Context mContext;
    private TextView tvSensorDetection;
    private ConstraintLayout clPirDetection;
    private ImageView ivPirDetection;
    private TextView tvImageDetection;
    private ConstraintLayout clHumanDetection;
    private ImageView ivHumanDetection;
    private ConstraintLayout clCarDetection;
    private ImageView ivCarDetection;
    private ConstraintLayout clPetDetection;
    private ImageView ivPetDetection;
    private TextView tvCancel;
    private TextView tvConfirm;

    /**
     * Supported-mode value, queried through DeviceXParam to decide which rows and headers appear.
     */
    private int mDetectionList;
    /**
     * Detection value when the dialog opens. It seeds both the working value and the switch flags.
     */
    private int mDetection;
    /**
     * Working value changed by row clicks and returned on confirm.
     */
    private int mCurrentSelectedDetection;
    /**
     * Switch flags start false and are read from mDetection only for supported modes, so hidden
     * rows stay off.
     */
    private boolean mIsPirSwitchON;
    private boolean mIsHumanSwitchON;
    private boolean mIsCarSwitchON;
    private boolean mIsPetSwitchON;

    private OnDialogClickedListener mListener;

    public AovDetectionModeDialog(Context context, int detectionList, int detection, OnDialogClickedListener listener) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mDetectionList = detectionList;
        mDetection = detection;
        mCurrentSelectedDetection = detection;
        mListener = listener;
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_aov_detection_mode);
        setLocation(context);

        tvSensorDetection = findViewById(R.id.tv_sensor_detection);
        clPirDetection = findViewById(R.id.cl_pir_detection);
        ivPirDetection = findViewById(R.id.iv_pir_detection);
        tvImageDetection = findViewById(R.id.tv_image_detection);
        clHumanDetection = findViewById(R.id.cl_human_detection);
        ivHumanDetection = findViewById(R.id.iv_human_detection);
        clCarDetection = findViewById(R.id.cl_car_detection);
        ivCarDetection = findViewById(R.id.iv_car_detection);
        clPetDetection = findViewById(R.id.cl_pet_detection);
        ivPetDetection = findViewById(R.id.iv_pet_detection);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        clPirDetection.setOnClickListener(this);
        clHumanDetection.setOnClickListener(this);
        clCarDetection.setOnClickListener(this);
        clPetDetection.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // Sets the initial confirm state from the opening value; for example, a detection of 0
        // opens with confirm disabled.
        updateBtnStatus();

        boolean isSupportPIRDetectionMode = DeviceXParam.isSupportPIRDetectionMode(mDetectionList);
        boolean isSupportHumanDetectionMode = DeviceXParam.isSupportHumanDetectionMode(mDetectionList);
        boolean isSupportCarDetectionMode = DeviceXParam.isSupportCarDetectionMode(mDetectionList);
        boolean isSupportPetDetectionMode = DeviceXParam.isSupportPetDetectionMode(mDetectionList);

        // The sensor header and the PIR row are shown or hidden together. When shown, the icon
        // reflects whether the opening value has PIR mode on.
        if (isSupportPIRDetectionMode) {
            tvSensorDetection.setVisibility(View.VISIBLE);
            clPirDetection.setVisibility(View.VISIBLE);
            mIsPirSwitchON = DeviceXParam.isSupportPIRDetectionMode(mDetection);
            ivPirDetection.setVisibility(mIsPirSwitchON ? View.VISIBLE : View.INVISIBLE);
        } else {
            tvSensorDetection.setVisibility(View.GONE);
            clPirDetection.setVisibility(View.GONE);
        }

        // The image header is hidden only when none of human, car or pet is supported. Otherwise
        // each of those rows is shown or hidden on its own.
        if (!isSupportHumanDetectionMode && !isSupportCarDetectionMode && !isSupportPetDetectionMode) {
            tvImageDetection.setVisibility(View.GONE);
        } else {
            tvImageDetection.setVisibility(View.VISIBLE);
            if (isSupportHumanDetectionMode) {
                clHumanDetection.setVisibility(View.VISIBLE);
                mIsHumanSwitchON = DeviceXParam.isSupportHumanDetectionMode(mDetection);
                ivHumanDetection.setVisibility(mIsHumanSwitchON ? View.VISIBLE : View.INVISIBLE);
            } else {
                clHumanDetection.setVisibility(View.GONE);
            }

            if (isSupportCarDetectionMode) {
                clCarDetection.setVisibility(View.VISIBLE);
                mIsCarSwitchON = DeviceXParam.isSupportCarDetectionMode(mDetection);
                ivCarDetection.setVisibility(mIsCarSwitchON ? View.VISIBLE : View.INVISIBLE);
            } else {
                clCarDetection.setVisibility(View.GONE);
            }

            if (isSupportPetDetectionMode) {
                clPetDetection.setVisibility(View.VISIBLE);
                mIsPetSwitchON = DeviceXParam.isSupportPetDetectionMode(mDetection);
                ivPetDetection.setVisibility(mIsPetSwitchON ? View.VISIBLE : View.INVISIBLE);
            } else {
                clPetDetection.setVisibility(View.GONE);
            }
        }
    }

    private void setLocation(Context mContext) {
        int screenW = CustomViewUtil.getScreenW(mContext);
        int screenH = CustomViewUtil.getScreenH(mContext);
        // Uses the shorter screen side as the width, so a 2340x1080 screen gives a 1080 px wide
        // dialog in either orientation.
        int dimension = screenW >= screenH ? screenH : screenW;

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.y = 0;
        attributes.width = dimension;
        getWindow().setAttributes(attributes);

        if (mContext instanceof BaseActivity) {
            boolean hasNavigationBar = ((BaseActivity) mContext).hasVisibleNavigationBar;
            // With no visible navigation bar on the hosting BaseActivity, the decor view may lay
            // out into that area.
            if (!hasNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_pir_detection) {
            // Each row flips its flag and adds or removes its own value. Starting from 2, turning
            // car on gives 6, and turning it off again gives 2.
            mIsPirSwitchON = !mIsPirSwitchON;
            if (mIsPirSwitchON) {
                mCurrentSelectedDetection += 1;
                ivPirDetection.setVisibility(View.VISIBLE);
            } else {
                mCurrentSelectedDetection -= 1;
                ivPirDetection.setVisibility(View.INVISIBLE);
            }
            updateBtnStatus();
        } else if (id == R.id.cl_human_detection) {
            mIsHumanSwitchON = !mIsHumanSwitchON;
            if (mIsHumanSwitchON) {
                mCurrentSelectedDetection += 2;
                ivHumanDetection.setVisibility(View.VISIBLE);
            } else {
                mCurrentSelectedDetection -= 2;
                ivHumanDetection.setVisibility(View.INVISIBLE);
            }
            updateBtnStatus();
        } else if (id == R.id.cl_car_detection) {
            mIsCarSwitchON = !mIsCarSwitchON;
            if (mIsCarSwitchON) {
                mCurrentSelectedDetection += 4;
                ivCarDetection.setVisibility(View.VISIBLE);
            } else {
                mCurrentSelectedDetection -= 4;
                ivCarDetection.setVisibility(View.INVISIBLE);
            }
            updateBtnStatus();
        } else if (id == R.id.cl_pet_detection) {
            mIsPetSwitchON = !mIsPetSwitchON;
            if (mIsPetSwitchON) {
                mCurrentSelectedDetection += 8;
                ivPetDetection.setVisibility(View.VISIBLE);
            } else {
                mCurrentSelectedDetection -= 8;
                ivPetDetection.setVisibility(View.INVISIBLE);
            }
            updateBtnStatus();
        } else if (id == R.id.tv_cancel) {
            // Cancel dismisses without a callback, so the listener only ever receives confirmed
            // values.
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // Unlike cancel, confirm reports to the listener before dismissing.
            if (mListener != null) {
                mListener.onConfirmClicked(mCurrentSelectedDetection);
            }
            dismiss();
        }
    }

    private void updateBtnStatus() {
        LogUtil.d(TAG, "updateBtnStatus mCurrentSelectedDetection = " + mCurrentSelectedDetection);
        // Confirm is enabled only for a positive value, so unchecking every row disables it.
        if (tvConfirm != null)
            tvConfirm.setEnabled(mCurrentSelectedDetection > 0);
    }

    public interface OnDialogClickedListener {
        void onConfirmClicked(int currentSelectedDetection);
    }
}
