/*
 * Shows a dialog with one or two text fields and cancel and confirm buttons, set up through
 * chained setters that only store values in fields. onCreate runs when the dialog is first created
 * and reads those fields once. It picks the field setup for the dialog type, fills the title,
 * texts, hints, colors and input filters, adds watchers that enable or disable the confirm button,
 * and can pin the window near the bottom. This class does not apply setter values given after that
 * point. Button taps go through onClick to the IClickListener, which gets the trimmed field text.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;

/**
 * 可输入内容的自定义通用dialog
 */
public class CommonInputDialog extends Dialog implements View.OnClickListener {
    /**
     * dialog的样式
     */
    public static final int DIALOG_TYPE_1 = 1;//输入一个数据，如输入密码，手机号等
    public static final int DIALOG_TYPE_2 = 2;//输入两个数据，如输入用户名和密码
    public static final int DIALOG_TYPE_3 = 3;//输入一个数据，如输入昵称、名称等大字数的文字

    /**
     * Defaults to type 1. For a value other than 1 to 3, the onCreate switch does nothing, so
     * neither field is masked and the layout's own field setup stays as it is. onClick then
     * returns only the first field.
     */
    private int dialogType = DIALOG_TYPE_1;

    private TextView tvTitle, tvCancel, tvConfirm;
    private ConstraintLayout rlButton;
    private String mTitle = null;

    private LinearLayout mLlEtInput1;
    private EditText mEtInput1;
    private ImageView mIvInputClear1;
    private ImageView mIvInputVisibility1;
    private String mEtText = null, mEtHint = null;
    /**
     * With 0, the first field gets no length filter. When the character filter is on, this value
     * is still passed to that filter's length limit as is.
     */
    private int mMaxLength = 0;

    private LinearLayout mLlEtInput2;
    private EditText mEtInput2;
    private ImageView mIvInputClear2;
    private ImageView mIvInputVisibility2;
    private String mEtText2 = null, mEtHint2 = null;
    private int mMaxLength2 = 0;

    private String mCancelText = null;
    /**
     * 0 stands for unset: onCreate applies only a nonzero resolved color, so a color that resolves
     * to 0 is never applied.
     */
    private int mCancelColor = 0;
    private String mConfirmText = null;
    private int mConfirmColor = 0;

    private boolean isShowAsBottom = false;
    private boolean isSetFiltersEditText1 = false;
    private boolean isSetFiltersEditText2 = false;
    /**
     * Only the first field's text drives this rule; the second field never changes the confirm
     * button.
     */
    private boolean isDisableConfirmWhenInputEmpty = false;

    private IClickListener mIClickListener = null;

    /**
     * Read only by the second watcher on the first field. Text longer than limitCharSize chars
     * disables confirm and runs runAfterOversize if it is set.
     */
    private boolean isDisableOverCharLimitSize = false;
    private int limitCharSize = 0;
    private Runnable runAfterOversize = null;

    /**
     * 点击事件回调接口
     */
    public interface IClickListener {
        /**
         * which is DialogInterface.BUTTON_NEGATIVE with no content, or BUTTON_POSITIVE with one
         * trimmed string (types 1, 3 and any other value) or two (type 2: first field, then
         * second).
         */
        void onClick(DialogInterface dialog, int which, String... content);
    }

    public CommonInputDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public CommonInputDialog(Context context, int themeResId) { //themeResId:Resource identifier of a theme to be used to style this dialog.
        super(context, themeResId);
    }

    protected CommonInputDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommonInputDialog setType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    public CommonInputDialog setDialogTitle(String title) {
        mTitle = title;
        return this;
    }

    public CommonInputDialog setDialogTitle(int resId) {
        mTitle = getContext().getString(resId);
        return this;
    }

    public CommonInputDialog setEtText(String text) {
        mEtText = text;
        return this;
    }

    public CommonInputDialog setEtText(int resId) {
        mEtText = getContext().getString(resId);
        return this;
    }

    public CommonInputDialog setEtHint(int resId) {
        mEtHint = getContext().getString(resId);
        return this;
    }

    public CommonInputDialog setEtTextMaxLength(int length) {
        mMaxLength = length;
        return this;
    }

    public CommonInputDialog setEtText2(String text) {
        mEtText2 = text;
        return this;
    }

    public CommonInputDialog setEtText2(int resId) {
        mEtText2 = getContext().getString(resId);
        return this;
    }

    public CommonInputDialog setEtHint2(int resId) {
        mEtHint2 = getContext().getString(resId);
        return this;
    }

    public CommonInputDialog setEtTextMaxLength2(int length) {
        mMaxLength2 = length;
        return this;
    }

    public CommonInputDialog setFiltersEditText1(boolean isSetFiltersEditText1) {
        this.isSetFiltersEditText1 = isSetFiltersEditText1;
        return this;
    }

    public CommonInputDialog setFiltersEditText2(boolean isSetFiltersEditText2) {
        this.isSetFiltersEditText2 = isSetFiltersEditText2;
        return this;
    }

    public CommonInputDialog setCancelText(String text) {
        mCancelText = text;
        return this;
    }

    public CommonInputDialog setCancelText(int resId) {
        mCancelText = getContext().getString(resId);
        return this;
    }

    public CommonInputDialog setCancelButtonColor(int resId) {
        // Resolves the resource to a packed ARGB value at call time, so the context must be able
        // to load it before show.
        mCancelColor = getContext().getResources().getColor(resId);
        return this;
    }

    public CommonInputDialog setConfirmText(String text) {
        mConfirmText = text;
        return this;
    }

    public CommonInputDialog setConfirmText(int resId) {
        mConfirmText = getContext().getString(resId);
        return this;
    }

    public CommonInputDialog setConfirmButtonColor(int resId) {
        mConfirmColor = getContext().getResources().getColor(resId);
        return this;
    }

    /**
     * Read only at the end of onCreate, where the window is resized and moved.
     */
    public CommonInputDialog setShowAsBottom(boolean showAsBottom) {
        isShowAsBottom = showAsBottom;
        return this;
    }

    public CommonInputDialog setDisableConfirmWhenInputEmpty(boolean disableConfirmWhenInputEmpty) {
        isDisableConfirmWhenInputEmpty = disableConfirmWhenInputEmpty;
        return this;
    }

    public CommonInputDialog setClickListener(IClickListener clickListener) {
        mIClickListener = clickListener;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView, and every later step in this method uses these
        // references.
        setContentView(R.layout.dialog_common_input);
        tvTitle = findViewById(R.id.tv_title);

        mLlEtInput1 = findViewById(R.id.ll_et_input_1);
        mEtInput1 = findViewById(R.id.et_input_1);
        mIvInputClear1 = findViewById(R.id.iv_input_clear_1);
        mIvInputVisibility1 = findViewById(R.id.iv_input_visibility_1);

        mLlEtInput2 = findViewById(R.id.ll_et_input_2);
        mEtInput2 = findViewById(R.id.et_input_2);
        mIvInputClear2 = findViewById(R.id.iv_input_clear_2);
        mIvInputVisibility2 = findViewById(R.id.iv_input_visibility_2);

        rlButton = findViewById(R.id.rl_button);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        // Type 1 is one masked field with a visibility icon. Type 2 keeps the first field plain
        // and shows a masked second field with its own icon. Type 3 is one plain field. The
        // EditTextUtil objects are not kept; each gets a field, its clear icon, and null where
        // there is no visibility icon.
        switch (dialogType) {
            case DIALOG_TYPE_1:
                new EditTextUtil(mEtInput1, mIvInputClear1, mIvInputVisibility1);
                mEtInput1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mEtInput1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIvInputVisibility1.setVisibility(View.VISIBLE);

                break;
            case DIALOG_TYPE_2:
                new EditTextUtil(mEtInput1, mIvInputClear1, null);
                new EditTextUtil(mEtInput2, mIvInputClear2, mIvInputVisibility2);
                mEtInput2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mEtInput2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIvInputVisibility2.setVisibility(View.VISIBLE);
                mLlEtInput2.setVisibility(View.VISIBLE);

                break;
            case DIALOG_TYPE_3:
                new EditTextUtil(mEtInput1, mIvInputClear1, null);

                break;
        }

        // A null title hides the title view rather than showing empty text.
        if (null == mTitle) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mTitle);
        }
        if (null != mCancelText) {
            tvCancel.setText(mCancelText);
        }
        if (0 != mCancelColor) {
            tvCancel.setTextColor(mCancelColor);
        }
        if (null != mConfirmText) {
            tvConfirm.setText(mConfirmText);
        }
        if (0 != mConfirmColor) {
            tvConfirm.setTextColor(mConfirmColor);
        }
        if (null != mEtText) {
            mEtInput1.setText(mEtText);
            mEtInput1.setSelection(mEtText.length());//定位光标在文本末端
        }
        if (null != mEtHint) {
            mEtInput1.setHint(mEtHint);
        }
        // setFilters swaps the whole array, so this is replaced below if the character filter is
        // on for this field.
        if (mMaxLength > 0) {
            mEtInput1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        if (null != mEtText2) {
            mEtInput2.setText(mEtText2);
            mEtInput2.setSelection(mEtText2.length());//定位光标在文本末端
        }
        if (null != mEtHint2) {
            mEtInput2.setHint(mEtHint2);
        }
        if (mMaxLength2 > 0) {
            mEtInput2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength2)});
        }

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        //EditText设置可禁止特殊字符(包括部分系统emoji)
        if (isSetFiltersEditText1 && null != mEtInput1) {
            // The filter sees only the inserted chunk (source). If the disallowed pattern matches
            // anywhere in it, the whole chunk is dropped: pasting three characters where one
            // matches inserts none of them. The length filter is added again here because this
            // array replaces the one set above.
            mEtInput1.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                    if (GlobalDefines.NICKNAME_DISALLOW_PATTERN.matcher(source).find()) {
                        return "";//禁止特殊字符, 输入框将无任何动作
                    }

                    return null;//修改结果为source, 即不改变原始的Spanned的值, 保持原始输入值并显示到EditText
                }
            }, new InputFilter.LengthFilter(mMaxLength)});
        }
        // Same as for the first field, with mMaxLength2 as the length limit.
        if (isSetFiltersEditText2 && null != mEtInput2) {
            mEtInput2.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                    if (GlobalDefines.NICKNAME_DISALLOW_PATTERN.matcher(source).find()) {
                        return "";//禁止特殊字符, 输入框将无任何动作
                    }

                    return null;//修改结果为source, 即不改变原始的Spanned的值, 保持原始输入值并显示到EditText
                }
            }, new InputFilter.LengthFilter(mMaxLength2)});
        }
        // The state is set once here for the preset text, and then again on each edit.
        if (isDisableConfirmWhenInputEmpty) {
            if (mEtInput1.length() == 0) {
                tvConfirm.setAlpha(0.5f);
                tvConfirm.setEnabled(false);
            }
            mEtInput1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs after every change, including setText from code, so clearing the field
                    // programmatically also disables confirm. The check uses the untrimmed length.
                    if (editable == null || editable.length() == 0) {
                        tvConfirm.setAlpha(0.5f);
                        tvConfirm.setEnabled(false);
                    } else {
                        tvConfirm.setAlpha(1f);
                        tvConfirm.setEnabled(true);
                    }
                }
            });
        }
        // Both watchers on the first field set the confirm state. Watchers run in the order they
        // were added, so on each edit this one decides last, except that it leaves an empty field
        // to the first watcher when that one is enabled.
        if (isDisableOverCharLimitSize && mEtInput1 != null) {
            mEtInput1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example with limitCharSize 10: 11 chars disables confirm and calls
                    // runAfterOversize, and does so again on each later edit that stays above 10.
                    // Going back to 10 re-enables confirm, unless the field is empty and the empty
                    // rule is on. Preset text is not checked until the first edit.
                    if (s.length() > limitCharSize) {
                        tvConfirm.setAlpha(0.5f);
                        tvConfirm.setEnabled(false);
                        if (runAfterOversize != null) {
                            runAfterOversize.run();
                        }
                    } else if (!isDisableConfirmWhenInputEmpty || s.length() > 0) {
                        tvConfirm.setAlpha(1f);
                        tvConfirm.setEnabled(true);
                    }
                }
            });
        }

        // The system-service lookup here only guards against null; only the dialog window's
        // attributes are changed.
        if (isShowAsBottom && ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)) != null) {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager m = dialogWindow.getWindowManager();
                m.getDefaultDisplay().getMetrics(dm);//获取屏幕尺寸
                int wp = dm.widthPixels;//屏幕宽度（像素）;

                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                // With gravity BOTTOM, y moves the window up from the bottom edge. The width is
                // the screen width minus the 20 dp value from DimenUtil: a 1080 px screen and a 60
                // px result give 1020 px.
                lp.y = DimenUtil.dp2pxInt(getContext(), 10);
                lp.width = wp - DimenUtil.dp2pxInt(getContext(), 20);//设置宽度
                getWindow().setAttributes(lp);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // onCreate attaches this listener only to the two buttons, so the other ids are reached
        // only if this object is set as another view's listener. Neither button closes the dialog
        // here; the listener gets the dialog so it can dismiss it.
        int id = view.getId();
        if (id == R.id.iv_input_clear_1) {
            mEtInput1.setText("");
        } else if (id == R.id.iv_input_visibility_1) {

        } else if (id == R.id.tv_cancel) {
            if (null != mIClickListener) {
                mIClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (id == R.id.tv_confirm) {
            if (null != mIClickListener) {
                switch (dialogType) {
                    case DIALOG_TYPE_1:
                        // Text is trimmed before it is passed, so "  ab " arrives as "ab". A field
                        // of only spaces passes the empty rule, since that rule checks the
                        // untrimmed length, and then arrives as "".
                        mIClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE, mEtInput1.getText().toString().trim());
                        break;
                    case DIALOG_TYPE_2:
                        mIClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE, mEtInput1.getText().toString().trim(), mEtInput2.getText().toString().trim());
                        break;
                    case DIALOG_TYPE_3:
                        mIClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE, mEtInput1.getText().toString().trim());
                        break;
                    default:
                        mIClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE, mEtInput1.getText().toString().trim());
                }
            }
        }
    }


    /**
     * Call this before the dialog is first shown, since onCreate reads these fields once. With a
     * null runnable, going over the limit only disables confirm.
     */
    public CommonInputDialog setIsDisableOverCharLimitSize(boolean isDisableOverCharLimitSize, int limitSize, Runnable runAfterOversize) {
        this.isDisableOverCharLimitSize = isDisableOverCharLimitSize;
        this.limitCharSize = limitSize;
        this.runAfterOversize = runAfterOversize;
        return this;
    }
}
