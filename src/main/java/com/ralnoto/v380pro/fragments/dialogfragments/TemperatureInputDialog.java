/*
 * Shows a one-field dialog for entering a temperature alarm threshold and checks the value before
 * handing it back. newInstance packs the judge type, the other alarm's limit, the title, the
 * initial text and the Fahrenheit flag into the arguments. initViews reads them back when the view
 * is built: it fills the field, parses the limit and installs the input filter. On confirm,
 * onClicked parses the trimmed text and checks it against the Celsius or Fahrenheit range, then,
 * when a judge type is set, against the limit through compare; any failure shows a centred toast
 * and leaves the dialog open. Only a value that passes every check reaches onConfirmClick, after
 * which the dialog closes.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogTemperatureEditInputLayoutBinding;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.TemperatureInputFilter;

import java.util.regex.Pattern;

public class TemperatureInputDialog extends BaseDialogFragment<DialogTemperatureEditInputLayoutBinding> {

    private boolean isHeightTemperatureSetting = false;  //是否是设置的高温报警
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_LIMIT_TEMPERATURE_VALUE = "KEY_LIMIT_TEMPERATURE_VALUE";
    private static final String KEY_CURRENT_TEMPERATURE_VALUE = "KEY_CURRENT_TEMPERATURE_VALUE";
    private static final String KEY_IS_HEIGHT_TEMPERATURE_SETTING = "KEY_IS_HEIGHT_TEMPERATURE_SETTING";
    /**
     * Threshold of the opposite alarm, parsed in initViews; compare reads it only when mJudgeType
     * is not 0.
     */
    private double mLimitValue = 0;
    private int mJudgeType = 0;// 0 不判断  1:判断高温报警是否大于低温报警     2:判断低温报警是否大于高温报警
    private static final String KEY_JUDGE_TYPE = "KEY_JUDGE_TYPE";
    private static final String MIMUS = "-";
    private static final String ZERO = "0";
    private static final String POINTER = ".";//小数点
    private static final int DECIMAL_DIGITS = 1;//小数点位数
    private EditTextUtil etuTemperatureValue=null;
    private Pattern mPattern;

    private static final int POINTER_LENGTH = 1;
    /**
     * Celsius bounds, both inclusive: onClicked rejects only values strictly above 200 or strictly
     * below -10.
     */
    private static final int MAX_VALUE = 200;//最高温度值
    private static final int MIN_VALUE = -10;//最小温度值

    private static final int JUDGE_HEIGHT_TEMPERATURE = 1;
    private static final int JUDGE_LOW_TEMPERATURE = 2;


    /**
     * Fahrenheit bounds matching the Celsius ones, since C × 9 / 5 + 32 turns -10 into 14 and 200
     * into 392.
     */
    private static final int MIN_VALUE_F= 14;//最小温度值
    private static final int MAX_VALUE_F = 392;//最高温度值

    /**
     * Codes returned by compare; 0 means the value passed, so these two must stay non-zero.
     */
    private static final int HEIGINT_TEMPERATURE_VALUE_ILLEGAL = 3;//高温报警温度值不合法
    private static final int LOW_TEMPERATURE_VALUE_ILLEGAL = 4;//低温报警温度值不合法

    private static final String KEY_F_TEMPERATURE_ENABLE = "KEY_F_TEMPERATURE_ENABLE";

    /**
     * Chooses which range and which tip text onClicked uses; initViews sets it from the arguments.
     */
    private boolean mFTemperatureEnable = false;

    /**
     * Last toast shown, kept so that showToast can cancel it before showing the next one.
     */
    protected Toast mToast;


    /**
     * Set in onAttach; onStart and showToast both read it, so both rely on the dialog being
     * attached.
     */
    private Activity mAttachActivity;


    /**
     * Puts every setting into the arguments bundle, which the fragment keeps across recreation;
     * nothing is read until initViews runs. limitValue must be non-empty whenever judgeType is 1
     * or 2, because initViews reads its first character.
     */
    public static TemperatureInputDialog newInstance(
                             int judgeType, String limitValue, String title, String currentText,boolean FTemeratureEnable) {
        TemperatureInputDialog fragment = new TemperatureInputDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_JUDGE_TYPE, judgeType);
        args.putString(KEY_LIMIT_TEMPERATURE_VALUE, limitValue);
        args.putString(KEY_CURRENT_TEMPERATURE_VALUE, currentText);
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_F_TEMPERATURE_ENABLE,FTemeratureEnable);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * onConfirmClick receives the trimmed text as typed, not the parsed number, so an entry of
     * '-5.0' arrives as '-5.0'.
     */
    public interface OnDialogButtonClickListener {
        void onConfirmClick(String value);

        void onCancelClick();
    }

    private OnDialogButtonClickListener mClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes that the host context is an Activity.
        mAttachActivity = (Activity) context;
    }

    @Override
    protected void initView(View view) {
        initViews(view);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_dialog_base_cancel, R.id.btn_dialog_base_confirm};
    }

    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_dialog_base_cancel) {
            if (mClickListener != null) {
                mClickListener.onCancelClick();
            }
            dismiss();
        } else if (viewId == R.id.btn_dialog_base_confirm) {
            // Trimmed so that an entry of spaces alone counts as empty and falls through to the
            // tip toast in the last branch.
            String editValue = binding.etEditInputTemperatureValue.getText().toString().trim();
            if (editValue.length() > 0) {
                double currentValue;
                //判断符号是否为开始
                String StringIsNegative = String.valueOf(editValue.charAt(0));

                // A leading minus is stripped and the number negated: '-7.5' parses as 7.5 and
                // then becomes -7.5.
                if (MIMUS.equals(StringIsNegative)) {
                    LogUtil.i("INPUT_TEST", "负数");

                    // Every negative Fahrenheit value is out of range, since the lowest allowed is
                    // 14, so it is refused before any parsing.
                    if(mFTemperatureEnable){
                        showToast(getResources().getString(R.string.temperature_value_limit_tips_fahrenheit), Toast.LENGTH_SHORT);

                        return;
                    }

                    // A lone '-' leaves nothing to parse, so it is refused here.
                    if (editValue.length() < 2) {
                        showToast(getResources().getString(R.string.temperature_value_limit_tips), Toast.LENGTH_SHORT);
                        return;
                    }

                    currentValue = Double.parseDouble(editValue.replaceAll(MIMUS, "").trim());
                    currentValue = -currentValue;

                } else {
                    LogUtil.i("INPUT_TEST", "正数");
                    currentValue = Double.parseDouble(editValue);
                }
                LogUtil.i("INPUT_TEST", "currentValue： " + currentValue);

                // Both ends are inclusive: in Celsius, 200 and -10 pass but 200.1 does not.
                if(!mFTemperatureEnable && (currentValue > MAX_VALUE || currentValue < MIN_VALUE )){
                    showToast(getResources().getString(R.string.temperature_value_limit_tips), Toast.LENGTH_SHORT);

                    return;
                }

                if(mFTemperatureEnable && (currentValue > MAX_VALUE_F || currentValue < MIN_VALUE_F)){
                    showToast(getResources().getString(R.string.temperature_value_limit_tips_fahrenheit), Toast.LENGTH_SHORT);

                    return;
                }


                //判断比较对错
                if (mJudgeType != 0) {
                    int result = compare(currentValue);
                    if (result == HEIGINT_TEMPERATURE_VALUE_ILLEGAL) {
                        showToast(getResources().getString(R.string.height_temperature_value_limit_tips), Toast.LENGTH_SHORT);
                        return;
                    } else if (result == LOW_TEMPERATURE_VALUE_ILLEGAL) {
                        showToast(getResources().getString(R.string.low_temperature_value_limit_tips), Toast.LENGTH_SHORT);
                        return;
                    }
                }

                if (mClickListener != null) {
                    mClickListener.onConfirmClick(editValue);
                }
                dismiss();

            } else {
                if (mFTemperatureEnable) {
                    showToast(getResources().getString(R.string.temperature_value_limit_tips_fahrenheit), Toast.LENGTH_SHORT);
                } else {
                    showToast(getResources().getString(R.string.temperature_value_limit_tips), Toast.LENGTH_SHORT);
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is toggled 100 ms later on the main thread, after initViews has given the
        // field focus. toggleSoftInput flips the current state, so it shows the keyboard when it
        // is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) binding.etEditInputTemperatureValue.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Taps outside the dialog do not dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // With the window background transparent, only the layout's own background is
                // drawn.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 75% of the display, truncated to an int: a 1080 px wide screen gives
            // 810 px. The height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews(View view) {
        Bundle arguments = getArguments();
        etuTemperatureValue = new EditTextUtil(binding.etEditInputTemperatureValue,binding.ivEditInputTemperatureValue,null);
        if (arguments != null) {
            String mTitle = arguments.getString(KEY_TITLE);
            String currentValue = arguments.getString(KEY_CURRENT_TEMPERATURE_VALUE);
            mFTemperatureEnable = arguments.getBoolean(KEY_F_TEMPERATURE_ENABLE,false);
            binding.tvDialogBaseTitle.setText(mTitle);
            // The cursor goes to the end of any prefilled text, so typing appends to it.
            if (currentValue != null && currentValue.length() > 0) {
                binding.etEditInputTemperatureValue.setText(currentValue);
                binding.etEditInputTemperatureValue.setSelection(binding.etEditInputTemperatureValue.getText().length());
            }

            mJudgeType = arguments.getInt(KEY_JUDGE_TYPE);
            LogUtil.i("INPUT_TEST", "mJudgeType = " + mJudgeType);
            // The limit is parsed only for judge types 1 and 2; for type 0, mLimitValue stays 0
            // and compare is never called.
            if (mJudgeType != 0) {
                String limitValue = arguments.getString(KEY_LIMIT_TEMPERATURE_VALUE);

                // Same leading-minus handling as in onClicked: '-3' becomes -3.0.
                String StringIsNegative = String.valueOf(limitValue.charAt(0));

                if (MIMUS.equals(StringIsNegative)) {
                    mLimitValue = Double.parseDouble(limitValue.replaceAll(MIMUS, "").trim());
                    mLimitValue = -mLimitValue;

                } else {
                    mLimitValue = Double.parseDouble(limitValue);
                }
                LogUtil.i("INPUT_TEST", "mLimitValue: " + mLimitValue);

            }
        }
        binding.etEditInputTemperatureValue.setFocusable(true);
        binding.etEditInputTemperatureValue.setFocusableInTouchMode(true);
        // Focus is set here so that the delayed keyboard toggle in onResume targets this field.
        binding.etEditInputTemperatureValue.requestFocus();

        TemperatureInputFilter temperatureInputFilter=new TemperatureInputFilter();
        InputFilter[] filters={temperatureInputFilter};
        // setFilters replaces the field's whole filter array, so TemperatureInputFilter is the
        // only filter left on it.
        binding.etEditInputTemperatureValue.setFilters(filters);


        mPattern = Pattern.compile("-?[0-9]*.?[0-9]*");
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Showing is delegated to DialogFragmentUtlis instead of the default DialogFragment.show.
        DialogFragmentUtlis.show(this, manager, tag);
    }

    /**
     * Without a listener, both buttons still close the dialog and confirm still validates; the
     * result simply goes nowhere.
     */
    public void setTemeperatureOnClickListener(OnDialogButtonClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Any earlier toast is cancelled first, so repeated failed confirms replace the message
     * instead of queueing up. The toast_view layout must have a TextView as its root, because the
     * inflated view is cast and used directly. Any exception is caught and printed, and the dialog
     * stays as it was.
     */
    public void  showToast(String strMsg, int strDuration) {
        LogUtil.i("INPUT_TEST", "run: showToast 1");

        try {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = new Toast(mAttachActivity);
            mToast.setGravity(Gravity.CENTER, 0, 0);

            LayoutInflater inflate = LayoutInflater.from(mAttachActivity);
            TextView v = (TextView) inflate.inflate(R.layout.toast_view, null);
            mToast.setView(v);
            mToast.setDuration(strDuration);
            TextView tv = (TextView) mToast.getView();
            tv.setText(strMsg);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 0 for a legal value, or otherwise the code for the alarm that is out of order. Type
     * 1 needs current > limit and type 2 needs current < limit, so an equal value fails either
     * way. Any other type returns 0.
     */
    private int compare(double current) {
        switch (mJudgeType) {
            case JUDGE_HEIGHT_TEMPERATURE:
                if (current <= mLimitValue) {
                    return HEIGINT_TEMPERATURE_VALUE_ILLEGAL;
                }
                break;
            case JUDGE_LOW_TEMPERATURE:
                if (current >= mLimitValue) {
                    return LOW_TEMPERATURE_VALUE_ILLEGAL;
                }
                break;
        }
        return 0;
    }
}
