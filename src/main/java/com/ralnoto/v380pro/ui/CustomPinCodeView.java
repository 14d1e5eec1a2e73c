/*
 * Shows a four-digit PIN as four separate boxes that are driven by one EditText. Each text change
 * in the EditText copies its characters into the boxes and highlights the box that the next
 * character will fill. It then tells the listener about the new text and, when the length reaches
 * four, that the input is complete. The other public methods clear the text, lock or unlock input,
 * and show or hide the soft keyboard for that same EditText.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

public class CustomPinCodeView extends RelativeLayout {
    private static final String TAG = "CustomPinCodeView";
    /**
     * The box array is created with the literal size 4, so this constant and the four ids looked
     * up below must stay in step.
     */
    private final int PIN_CODE_LENGTH = 4;
    private TextView[] mTvArray;
    private EditText mEtPinCode;
    /**
     * This stays null until the first text change, so getInputText returns null before any typing
     * or clearing.
     */
    private String mStrPinCode;
    private OnInputChangeListener mOnInputChangeListener;

    public CustomPinCodeView(Context context) {
        this(context, null);
    }

    public CustomPinCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View pinCodeView = View.inflate(context, R.layout.layout_pin_code, null);

        mTvArray = new TextView[4];
        mTvArray[0] = pinCodeView.findViewById(R.id.tv_pin_code1);
        mTvArray[1] = pinCodeView.findViewById(R.id.tv_pin_code2);
        mTvArray[2] = pinCodeView.findViewById(R.id.tv_pin_code3);
        mTvArray[3] = pinCodeView.findViewById(R.id.tv_pin_code4);
        mEtPinCode = pinCodeView.findViewById(R.id.et_pin_code);

        mEtPinCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing an empty field highlights the first box. Once text exists,
                // afterTextChanged has already marked the right box.
                if (hasFocus && mEtPinCode.getText().toString().length() == 0) {
                    mTvArray[0].setBackgroundResource(R.drawable.shape_password_selected_1dp);
                }
            }
        });

        mEtPinCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The box whose index equals the current length is highlighted as the next one to
                // fill. At a length of 4 no index matches, so all boxes show as unselected.
                // Characters past the fourth are not shown.
                for (int i = 0; i < PIN_CODE_LENGTH; i++) {
                    if (i < editable.length()) {
                        mTvArray[i].setText(String.valueOf(editable.charAt(i)));
                    } else {
                        mTvArray[i].setText("");
                    }

                    if (i == editable.length()) {
                        mTvArray[i].setBackgroundResource(R.drawable.shape_password_selected_1dp);
                    } else {
                        mTvArray[i].setBackgroundResource(R.drawable.shape_password_unselected_1dp);
                    }
                }

                mStrPinCode = editable.toString();
                // This keeps the cursor at the end of the text, so new characters are always
                // appended.
                mEtPinCode.setSelection(mStrPinCode.length());
                if (mOnInputChangeListener != null) {
                    mOnInputChangeListener.onInputChanged(mStrPinCode);
                }

                // onInputFinish fires only at exactly four characters, after onInputChanged has
                // already reported the same text.
                if (mStrPinCode.length() == PIN_CODE_LENGTH) {
                    if (mOnInputChangeListener != null) {
                        mOnInputChangeListener.onInputFinish(mStrPinCode);
                    }
                }
            }
        });

        addView(pinCodeView);
    }

    public String getInputText() {
        return mStrPinCode;
    }

    /**
     * 清空所有输入
     */
    public void clearInput() {
        // Going through setText runs the watcher, which empties the boxes, highlights the first
        // one and reports an empty string to the listener.
        mEtPinCode.setText("");
    }

    /***
     * 设置是否可输入，true为可输入，反之不可输入
     */
    public void setInputEnable(boolean isEnable) {
        // If the state is unchanged, the method returns early so the text and boxes are left
        // alone.
        if (mEtPinCode.isEnabled() == isEnable) {
            // 当前InputEnable 不发生变化，直接返回
            return;
        }

        if (isEnable) {
            // 启用pin码输入框，并显示pin码在每个输入框
            String strInputText = this.mEtPinCode.getText().toString().trim();
            for (int i = 0; i < PIN_CODE_LENGTH; i++) {
                if (i < strInputText.length()) {
                    mTvArray[i].setText(String.valueOf(strInputText.charAt(i)));
                } else {
                    mTvArray[i].setText("");
                }

                if (i == strInputText.length()) {
                    mTvArray[i].setBackgroundResource(R.drawable.shape_password_selected_1dp);
                } else {
                    mTvArray[i].setBackgroundResource(R.drawable.shape_password_unselected_1dp);
                }
            }
        } else {
            // 禁用pin码输入框，并清空所有输入及显示
            this.mEtPinCode.setText("");
            // Clearing the text first runs the watcher, which highlights box 0. This loop then
            // overrides that, so a disabled field shows no selected box.
            for (int i = 0; i < PIN_CODE_LENGTH; i++) {
                mTvArray[i].setBackgroundResource(R.drawable.shape_password_unselected_1dp);
            }
        }

        this.mEtPinCode.setEnabled(isEnable);
    }

    /**
     * 设置输入框监听
     */
    public void setOnInputChangeListener(OnInputChangeListener onInputChangeListener) {
        this.mOnInputChangeListener = onInputChangeListener;
    }

    /**
     * 主动调起键盘
     */
    public boolean showKeyboard() {
        if (getContext() == null
                || getContext().getApplicationContext() == null
                || mEtPinCode == null) {
            return false;
        }

        // The field must be focusable and focused before showSoftInput, or the keyboard has no
        // target to attach to.
        mEtPinCode.setFocusable(true);
        mEtPinCode.setFocusableInTouchMode(true);
        mEtPinCode.requestFocus();

        InputMethodManager manager = (InputMethodManager) getContext().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.showSoftInput(mEtPinCode, InputMethodManager.SHOW_IMPLICIT);
        // The return value means the request was sent, not that the keyboard actually appeared.
        return true;
    }

    /**
     * 主动隐藏键盘
     */
    public boolean hideKeyboard() {
        if (getContext() == null
                || getContext().getApplicationContext() == null
                || mEtPinCode == null) {
            return false;
        }

        InputMethodManager manager = (InputMethodManager) getContext().getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return false;
        }
        // This uses the EditText's window token. If the view is not attached, that token is null
        // and nothing is hidden, even though true is still returned.
        manager.hideSoftInputFromWindow(mEtPinCode.getWindowToken(), 0); //强制隐藏键盘
        return true;
    }

    public interface OnInputChangeListener {
        void onInputChanged(String strInput);

        void onInputFinish(String strInput);
    }
}
