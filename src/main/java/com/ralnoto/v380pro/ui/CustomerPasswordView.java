/*
 * Shows a six-box PIN entry. A hidden EditText in the inflated layout receives the typing, and its
 * TextWatcher copies each character into one TextView box, highlights the next empty box and
 * reports the accumulated string to the OnTextInputListenr. The constructor wires these listeners,
 * adds the layout as its only child and requests the soft keyboard 150 ms later from a one-shot
 * Timer. openKeyboard repeats that request and closeKeyboard hides the keyboard. strPassword holds
 * the last reported value and stays null until the first text change.
 */
package com.ralnoto.v380pro.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CustomerPasswordView extends RelativeLayout {
    private static final String TAG = "CustomerPasswordView";

    private Context context;
    private View view;
    private ArrayList<Map<String, String>> valueList;
    private TextView[] tvList;

    private EditText etPassword;
    /**
     * This must equal the six TextViews bound in the constructor, because the watcher indexes
     * tvList up to this value.
     */
    private int passwordLength = 6;

    private String strPassword;

    /**
     * When true, typed characters show plainly; when false, they are masked. afterTextChanged is
     * the only place that reads it, so a change shows on the next edit.
     */
    boolean displayPassword = true;

    private OnTextInputListenr onTextInputListenr;

    public CustomerPasswordView(Context context) {
        this(context, null);
    }

    public CustomerPasswordView(Context context, AttributeSet attrs) {


        super(context, attrs);

        this.context = context;

        view = View.inflate(context, R.layout.layout_customer_pwd_view, null);

        valueList = new ArrayList<>();

        tvList = new TextView[6];
        tvList[0] = view.findViewById(R.id.tv_pass1);
        tvList[1] = view.findViewById(R.id.tv_pass2);
        tvList[2] = view.findViewById(R.id.tv_pass3);
        tvList[3] = view.findViewById(R.id.tv_pass4);
        tvList[4] = view.findViewById(R.id.tv_pass5);
        tvList[5] = view.findViewById(R.id.tv_pass6);

        etPassword = view.findViewById(R.id.et_password);
        etPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.i(TAG, "run: onFocusChange -> hasFocus = " + hasFocus);
                // Marks the first box on focus only while nothing is typed; otherwise the watcher
                // has already marked the right box.
                if (hasFocus) {
                    if (etPassword.getText().toString().length() == 0) {
                        tvList[0].setBackground(getResources().getDrawable(R.drawable.shape_password_selected_1dp));
                    }
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                LogUtil.e(TAG, "run: afterTextChanged length: " + s.length());
                // Rebuilt on every edit from at most passwordLength characters, so nothing past
                // the sixth character is reported. Example: after typing "12", boxes 0 and 1 show
                // 1 and 2, box 2 gets the selected border, and boxes 3 to 5 show a blank with the
                // unselected border.
                strPassword = "";
                for (int i = 0; i < passwordLength; i++) {
                    if (i < s.length()) {
                        strPassword += String.valueOf(s.charAt(i));
                        LogUtil.i(TAG, "strPassword length: " + strPassword.length());
                        if (displayPassword) {
                            tvList[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            tvList[i].setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        tvList[i].setText(s.charAt(i) + "");
                    } else {
                        // Empty boxes drop any masking, so the blank placeholder is not turned
                        // into a dot.
                        tvList[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        tvList[i].setText(" ");
                    }
                    // The index equal to the text length is the next box to fill. Once six
                    // characters are in, no index matches and no box is highlighted.
                    if (i == s.length()) {
                        tvList[i].setBackground(getResources().getDrawable(R.drawable.shape_password_selected_1dp));
                    } else {
                        tvList[i].setBackground(getResources().getDrawable(R.drawable.shape_password_unselected_1dp));
                    }
                }
                if (onTextInputListenr != null) {
                    onTextInputListenr.onTextChange(strPassword);
                }

                // Keeps the caret after the last accepted character, so new typing appends.
                etPassword.setSelection(strPassword.length());
            }
        });
        addView(view);
        // The keyboard request waits 150 ms, and the timer cancels itself after its one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        etPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPassword, 0);
                timer.cancel();
            }
        }, 150);
    }

    public void openKeyboard() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)
                        etPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPassword, 0);
                timer.cancel();
            }
        }, 150);
    }

    public void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) etPassword.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the focused view, read through a cast to Activity, so the
        // context must be that Activity and some view must hold focus.
        imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 2);
    }

    /**
     * Tests for a visible keyboard by hiding it. hideSoftInputFromWindow returns true only if the
     * keyboard was shown, and in that case it is shown again and true is returned. Otherwise the
     * keyboard stays hidden and false is returned.
     */
    public boolean isSHowKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) { //强制隐藏键盘
            imm.showSoftInput(v, 0);
            return true;
        }
        return false;
    }

    public String getStrPassword() {
        return strPassword;
    }

    public void setStrPassword(String strPassword) {
        this.strPassword = strPassword;
    }

    public EditText getEtPassword() {
        return etPassword;
    }

    /**
     * The focus listener and text watcher stay on the EditText found in the layout, not on the one
     * passed here.
     */
    public void setEtPassword(EditText etPassword) {
        this.etPassword = etPassword;
    }

    public boolean isDisplayPassword() {
        return displayPassword;
    }

    public void setDisplayPassword(boolean displayPassword) {
        this.displayPassword = displayPassword;
    }

    public interface OnTextInputListenr {
        void onTextChange(String text);
    }

    public void setOnTextInputListenr(OnTextInputListenr onTextInputListenr) {
        this.onTextInputListenr = onTextInputListenr;
    }
}
