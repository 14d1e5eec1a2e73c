/*
 * A four-box PIN entry that mirrors a hidden EditText like the six-box view and adds a blinking
 * cursor, with one indicator View per box. A main-thread Handler loop flips cursorVisible every
 * 500 ms. updateCursorAppearance redraws the indicators from that flag, currentCursorPosition,
 * focus and text length. The text watcher, D-pad key listener and click listener feed the caret
 * position in through updateCursorPosition. The loop starts in the constructor, restarts on attach
 * and is removed on detach.
 */
package com.ralnoto.v380pro.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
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

public class CustomerPasswordView4 extends RelativeLayout {
    private static final String TAG = "CustomerPasswordView";

    private Context context;
    private View view;
    private ArrayList<Map<String, String>> valueList;
    private TextView[] tvList;
    private View[] vList;

    private EditText etPassword;
    /**
     * This sets the size of both tvList and vList, so it must match the four boxes and four cursor
     * views bound below.
     */
    private int passwordLength = 4;

    private String strPassword;

    boolean displayPassword = true;

    private OnTextInputListener onTextInputListener;
    /**
     * Bound to the looper of the thread that builds the view, so the blink runnable runs there.
     */
    private Handler cursorHandler = new Handler();
    private Runnable cursorRunnable;
    /**
     * The blink phase. Each run toggles it before redrawing, so the first run hides the indicator.
     */
    private boolean cursorVisible = true;
    /**
     * The box index where the indicator sits; any value of passwordLength or more keeps it hidden.
     */
    private int currentCursorPosition = 0;

    public CustomerPasswordView4(Context context) {
        this(context, null);
    }

    public CustomerPasswordView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = View.inflate(context, R.layout.layout_customer_pwd_view4, null);
        valueList = new ArrayList<>();
        tvList = new TextView[passwordLength];
        vList = new View[passwordLength];
        tvList[0] = view.findViewById(R.id.tv_pass1);
        tvList[1] = view.findViewById(R.id.tv_pass2);
        tvList[2] = view.findViewById(R.id.tv_pass3);
        tvList[3] = view.findViewById(R.id.tv_pass4);
        vList[0] = view.findViewById(R.id.view_1);
        vList[1] = view.findViewById(R.id.view_2);
        vList[2] = view.findViewById(R.id.view_3);
        vList[3] = view.findViewById(R.id.view_4);
        // When the view is built on the UI thread, the first blink run comes only after the
        // constructor returns, by which point etPassword is set.
        setupCursorAnimation();
        etPassword = view.findViewById(R.id.et_password);
        etPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtil.i(TAG, "run: onFocusChange -> hasFocus = " + hasFocus);
                if (hasFocus) {
                    if (etPassword.getText().toString().length() == 0) {
                        tvList[0].setBackground(getResources().getDrawable(R.drawable.shape_fill_ffffffff_ff222222_stroke_blue_r12));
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
                // Rebuilt from at most four characters on every edit. Example: with "73" typed,
                // boxes 0 and 1 show 7 and 3, box 2 gets the blue-stroked background and the
                // cursor moves to box 2. At "7391" no box is highlighted and the cursor is hidden.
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
                        tvList[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        tvList[i].setText(" ");
                    }
                    if (i == s.length()) {
                        tvList[i].setBackground(getResources().getDrawable(R.drawable.shape_fill_ffffffff_ff222222_stroke_blue_r12));
                    } else {
                        tvList[i].setBackground(getResources().getDrawable(R.drawable.shape_fill_ffffffff_ff222222_r12));
                    }
                }
                // Uses the full text length rather than strPassword, so four or more characters
                // leave the cursor hidden.
                updateCursorPosition(s.toString().length());
                if (onTextInputListener != null) {
                    onTextInputListener.onTextChange(strPassword);
                }

                etPassword.setSelection(strPassword.length());
            }
        });
        // Returning false lets the EditText still handle the key. This listener only refreshes the
        // indicator from the current selection start.
        etPassword.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // 更新光标位置
                    updateCursorPosition(etPassword.getSelectionStart());
                }
            }
            return false;
        });

        etPassword.setOnClickListener(view -> {
            updateCursorPosition(etPassword.getSelectionStart());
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
        // Needs an Activity context with a focused view, because the token comes from the
        // Activity's current focus.
        imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 2);
    }

    private void setupCursorAnimation() {
        cursorRunnable = new Runnable() {
            @Override
            public void run() {
                // Toggles, redraws, then re-posts itself. This forms a 500 ms loop that runs until
                // its callbacks are removed.
                cursorVisible = !cursorVisible;
                updateCursorAppearance();
                cursorHandler.postDelayed(this, 500);
            }
        };
        cursorHandler.post(cursorRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor has already posted one run, so removing first keeps the loop single.
        cursorHandler.removeCallbacks(cursorRunnable);
        cursorHandler.post(cursorRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop, so the runnable no longer runs once the view leaves the window.
        cursorHandler.removeCallbacks(cursorRunnable);
        super.onDetachedFromWindow();
    }

    private void updateTextViews(String text) {
        for (int i = 0; i < passwordLength; i++) {
            if (i < text.length()) {
                tvList[i].setText(String.valueOf(text.charAt(i)));
            } else {
                tvList[i].setText("");
            }
            tvList[i].setBackgroundResource(R.drawable.shape_fill_ffffffff_ff222222_r12);
        }
    }

    private void updateCursorPosition(int selection) {
        // Caps the value at 5. Any value of 4 or more then fails the range check in
        // updateCursorAppearance, so no indicator shows.
        currentCursorPosition = Math.min(selection, 5);
        updateCursorAppearance();
    }

    private void updateCursorAppearance() {
        // All indicators are hidden first, so at most one is visible afterward. One is shown only
        // when the blink phase is on, the position is a valid box, the EditText has focus and
        // fewer than four characters are entered.
        for (View view : vList) {
            view.setVisibility(View.GONE);
        }
        if (cursorVisible && currentCursorPosition >= 0 && currentCursorPosition < passwordLength && etPassword.isFocused() && etPassword.getText().length() < passwordLength) {
            vList[currentCursorPosition].setVisibility(View.VISIBLE);
        }
    }

    /**
     * hideSoftInputFromWindow returns true only if the keyboard was visible. In that case the
     * keyboard is shown again and true is returned; otherwise it stays hidden.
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

    public void setEtPassword(EditText etPassword) {
        this.etPassword = etPassword;
    }

    public boolean isDisplayPassword() {
        return displayPassword;
    }

    public void setDisplayPassword(boolean displayPassword) {
        this.displayPassword = displayPassword;
    }

    public interface OnTextInputListener {
        void onTextChange(String text);
    }

    public void setOnTextInputListener(OnTextInputListener onTextInputListener) {
        this.onTextInputListener = onTextInputListener;
    }
}
