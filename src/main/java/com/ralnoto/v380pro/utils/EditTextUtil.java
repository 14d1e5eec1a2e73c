/*
 * Input-field helpers. An instance wires a clear icon and an optional show/hide password icon to
 * one EditText, acting as both its text watcher and the icons' click listener. Static methods
 * handle keyword search and highlighting, keyboard display, CJK name checks and blocking copy and
 * paste. When a show icon is given, the constructor also calls setNoMenu. That suppresses long
 * press and the selection and insertion menus, and on each touch-down turns off the editor's
 * handle controllers by reflection through setInsertionDisabled.
 */
package com.ralnoto.v380pro.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditTextUtil implements TextWatcher, View.OnClickListener {
    private static final String TAG = "EditTextUtil";
    private ImageView ivDelete;
    private ImageView ivShow;
    private EditText mEditText;
    /**
     * True means the text is currently masked, so the first tap on ivShow reveals it.
     */
    private boolean isShowPassword = true;

    /**
     * 给 editText 加上 ivDelete、ivShow 清除输入和展示密码的功能
     */
    public EditTextUtil(EditText mEditText, ImageView ivDelete, ImageView ivShow) {
        // ivDelete must be non-null because its listener is set unconditionally. ivShow may be
        // null, and then neither the toggle nor the menu blocking is installed.
        this.mEditText = mEditText;
        this.ivDelete = ivDelete;
        this.ivShow = ivShow;
        mEditText.addTextChangedListener(this);
        this.ivDelete.setOnClickListener(this);
        //显示隐藏功能
        if (ivShow != null) {
            this.ivShow.setOnClickListener(this);
            //设定禁止长按(copy,paste)功能
            EditTextUtil.setNoMenu(mEditText);
        }
    }

    /**
     * 模糊搜索
     *
     * @param text    搜素字符串
     * @param keyWord 搜索关键字
     * @return 是否找到关键字
     */
    public static boolean fuzzySearch(String text, String keyWord) {
        // keyWord is quoted, so its metacharacters are matched as literal characters.
        Pattern pattern = Pattern.compile(Pattern.quote(keyWord));
        // With an empty keyWord the quoted pattern matches the empty string at index 0, so the
        // result is true; a null text or keyWord throws.
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }

    /**
     * 将字符串中包含搜素关键字的部分标为红色
     *
     * @param text    搜素字符串
     * @param keyWord 搜索关键字
     * @return 标色后的字符串
     */
    public static SpannableString setKeyWordColor(String text, String keyWord) {

        SpannableString style = new SpannableString(text);
        Pattern pattern = Pattern.compile(Pattern.quote(keyWord));
        Matcher matcher = pattern.matcher(style);
        // Each non-overlapping match gets its own red span: for text "abcab" and keyWord "ab",
        // ranges 0–2 and 3–5 are coloured. An empty keyWord yields zero-length spans that colour
        // nothing.
        while (matcher.find()) {
            style.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * context must be an Activity since it is cast directly. The ALWAYS_VISIBLE soft-input mode
     * asks for the keyboard whenever that window takes input focus.
     */
    public static void showSoftInputFromWindow(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the text in onClick comes back through here and hides the delete icon.
        if (s.length() > 0) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 删除、显示点击
     */
    @Override
    public void onClick(View v) {
        // The two ids are checked independently, so a view matching both would clear the text and
        // also toggle masking.
        if (v.getId() == ivDelete.getId()) {
            mEditText.setText("");
        }
        if (ivShow != null && v.getId() == ivShow.getId()) {
            if (isShowPassword) {
                mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                ivShow.setImageResource(R.drawable.common_btn_pwshow);
                isShowPassword = false;
                // Swapping the transformation method moves the cursor, so it is put back at the
                // end of the text.
                mEditText.setSelection(mEditText.getText().toString().length());
            } else {
                mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                ivShow.setImageResource(R.drawable.common_btn_pwhide);
                isShowPassword = true;
                mEditText.setSelection(mEditText.getText().toString().length());
            }
        }
    }

    /**
     * Hides the keyboard and, only if that hide call returns true, shows it again and returns
     * true; otherwise the keyboard is left hidden and false is returned.
     */
    public static boolean isShowKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            imm.showSoftInput(v, 0);
            return true;
        }
        return false;
    }

    public boolean checkNameChese(String name) {
        char[] chars = name.toCharArray();
        boolean bool = true;
        // An empty name skips the loop and returns true. Each char must be in one of the blocks
        // isChinese accepts and also lie between 0x4E00 and 0x9FBB, so characters stored as
        // surrogate pairs fail.
        for (int i = 0; i < name.length(); i++) {
            bool = isChinese(chars[i]) && chars[i] >= 0x4E00 && chars[i] <= 0x9FBB;
            if (!bool) {
                break;
            }
        }
        return bool;
    }

    public boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Character.UnicodeBlock.of is applied to a single UTF-16 char, and true is returned only
        // when that char's block is one of those listed.
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D) {
            return true;
        }
        return false;
    }

    /**
     * 设置editText禁止长按弹出复制剪切展示。
     */
    public static void setNoMenu(final EditText editText) {
        // Blocks copy and paste from several sides: long press is consumed, both the selection and
        // insertion action modes are refused, and the editor's handle controllers are switched off
        // on each press.
        LogUtil.d(TAG, "setNoMenu() called with: editText = [" + editText + "]");
        editText.setTextIsSelectable(false);
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the default handling that would start
                // text selection does not run.
                return true;
            }
        });
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                LogUtil.d(TAG, "Selection-onCreateActionMode() called with: mode = [" + mode + "], menu = [" + menu + "], size=" + menu.size());
                // 返回 false，不显示选择菜单
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                LogUtil.d(TAG, "Selection-onPrepareActionMode() called with: mode = [" + mode + "], menu = [" + menu + "], " + menu.size());
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                LogUtil.d(TAG, "Selection-onActionItemClicked() called with: mode = [" + mode + "], item = [" + item + "]");
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                LogUtil.d(TAG, "Selection-onDestroyActionMode() called with: mode = [" + mode + "]");
            }
        });
        // 不显示插入（粘贴）菜单
        editText.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                LogUtil.d(TAG, "Insertion-onCreateActionMode() called with: mode = [" + mode + "], menu = [" + menu + "]");
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                LogUtil.d(TAG, "Insertion-onPrepareActionMode() called with: mode = [" + mode + "], menu = [" + menu + "]");
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                LogUtil.d(TAG, "Insertion-onActionItemClicked() called with: mode = [" + mode + "], item = [" + item + "]");
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                LogUtil.d(TAG, "Insertion-onDestroyActionMode() called with: mode = [" + mode + "]");
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Re-applied on every ACTION_DOWN. Returning false lets the touch still reach the
                // EditText for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    EditTextUtil.setInsertionDisabled(editText);
                }
                return false;
            }
        });
    }

    /**
     * 通过反射关闭 Editor 的选择和插入控制器
     *
     * @param editText 目标输入框
     */
    public static void setInsertionDisabled(EditText editText) {

        try {
            // Reads private framework fields by name. If the class or any field is missing or not
            // accessible, the exception is swallowed and the controllers stay as they were.
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            // Setting both flags to false stops the editor from showing selection handles and the
            // insertion handle.
            mSelectionControllerEnabledField.set(editorObject, false);
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
        }
    }
}
