/*
 * Turns a hidden EditText into a six-cell PIN entry. Each change to its text is copied, one
 * character per cell, into six TextViews, which mask or show the characters and highlight the last
 * filled cell. Once exactly six characters are present, the string goes to EnterPasswordInterface.
 * The constructor inflates the layout, wires the text watcher and schedules a delayed keyboard
 * pop-up. openKeyboard, closeKeyboard and isSHowKeyboard drive the soft input for that same
 * EditText, and strPassword, rebuilt on each edit, is what getStrPassword returns.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.interfaces.EnterPasswordInterface;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PasswordView extends RelativeLayout {
    private View view;
    private ArrayList<Map<String,String>> valueList;
    private TextView[] tvList;
    Context context;
    /**
     * Number of cells the watcher fills; it must not exceed the six slots of tvList, or indexing
     * tvList fails.
     */
    private int passwordLength = 6;
    private EditText etPassword;
    private String strPassword;
    /**
     * Read only inside the text watcher, so a call to setDisplayPassword changes how cells look
     * only after the next edit.
     */
    boolean displayPassword = false;
    private EnterPasswordInterface enterPasswordInterface;//输入密码的接口



    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = View.inflate(context, R.layout.layout_popup_bottom, null);//填充布局文件

        valueList = new ArrayList<>();
        tvList = new TextView[6];
        tvList[0] = (TextView) view.findViewById(R.id.tv_pass1);
        // Tapping the first cell toggles the soft keyboard, so the user can bring it back after it
        // has been closed.
        tvList[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        tvList[1] = (TextView) view.findViewById(R.id.tv_pass2);
        tvList[2] = (TextView) view.findViewById(R.id.tv_pass3);
        tvList[3] = (TextView) view.findViewById(R.id.tv_pass4);
        tvList[4] = (TextView) view.findViewById(R.id.tv_pass5);
        tvList[5] = (TextView) view.findViewById(R.id.tv_pass6);
        etPassword = (EditText) view.findViewById(R.id.et_password);
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to its full-screen edit box in
        // landscape.
        etPassword.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        etPassword.setFocusable(true);
        etPassword.setFocusableInTouchMode(true);
        // Focus must sit on the hidden EditText so typed keys reach it and its watcher; the cells
        // only display.
        etPassword.requestFocus();
        //输入回调方法
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilt from scratch on every edit, so deletions shrink it too; characters past
                // the sixth are never copied in.
                strPassword = "";
                for(int i=0;i<passwordLength;i++){
                    if(i<s.length()){
                        strPassword+= String.valueOf(s.charAt(i));
                        if(displayPassword){
                            tvList[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }else {
                            tvList[i].setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        tvList[i].setText(s.charAt(i)+"");
                    }else{
                        //未输入的位置显示空格
                        tvList[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        tvList[i].setText(" ");
                    }
                    //当前输入位置的前一格显示选中背景
                    if(i-1>=0){
                        if(i==s.length()){
                            tvList[i-1].setBackground(getResources().getDrawable(R.drawable.shape_password_select));
                        }else{
                            tvList[i-1].setBackground(getResources().getDrawable(R.drawable.shape_password_unselected));
                        }
                    }
                }

                // The loop never reaches i equal to passwordLength, so the last cell is handled
                // here and is selected only when all six cells are filled.
                tvList[passwordLength-1].setBackground(getResources().getDrawable(s.length()==passwordLength
                        ? R.drawable.shape_password_select : R.drawable.shape_password_unselected));

                // Fires only on exactly six characters, so a seventh character does not fire it
                // again. The listener is called without a null check, so it must be set before the
                // user can finish typing.
                if(s.length()==passwordLength) {
                    //当全部输入完成时，
                    enterPasswordInterface.enterPayPassword(strPassword);
                }
            }
        });
        addView(view);//填充视图

        // Shows the keyboard once, 150 ms after construction; cancelling the timer inside its own
        // task ends the timer thread after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) etPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPassword, 0);
            }
        },150);
    }
    /**
     * Same delayed one-shot request as in the constructor, for callers that need to reopen the
     * keyboard later.
     */
    public void openKeyboard() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) etPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPassword, 0);
            }
        },150);
    }
    public void closeKeyboard(){
        InputMethodManager imm = (InputMethodManager) etPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides using the window token of whichever view has focus in the hosting Activity, so
        // context must be an Activity.
        imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * 判断软键盘是否弹出，通过隐藏，根据返回值判断其开闭状态
     */
    public boolean isSHowKeyboard(Context context,View psView) {
        // hideSoftInputFromWindow returns true only when it actually hid a keyboard. A true result
        // is followed at once by showSoftInput for psView, so the caller sees a quick hide and
        // show; on false nothing is reopened.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (imm.hideSoftInputFromWindow(psView.getWindowToken(), 0)) {
            //软键盘已弹出,显示软键盘
            imm.showSoftInput(psView, 0);
            return true;
        }else{
            return false;
        }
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
     * Only swaps the reference: the text watcher stays on the EditText inflated in the
     * constructor, while the keyboard methods then target the new one.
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
    public EnterPasswordInterface getEnterPasswordInterface() {
        return enterPasswordInterface;
    }

    public void setEnterPasswordInterface(EnterPasswordInterface enterPasswordInterface) {
        this.enterPasswordInterface = enterPasswordInterface;
    }
}
