/*
 * Pairs a text field with a clear button and an optional show/hide-password button, keeping both
 * icons in step with the field's focus and content. The class registers itself in the constructor
 * as the field's text watcher, focus listener and button click listener, so all later updates flow
 * through its own callbacks. Text events are passed on to at most one outside watcher after the
 * icons are refreshed. When a show button is given, the field is treated as a password field: its
 * text starts masked and its cut/copy/paste menus and selection handles are suppressed.
 */
package com.ralnoto.v380pro.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance owns one field; the fluent setters return this so configuration can be chained
 * right after construction.
 */
public class EditTextUtilNew implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {
    private static final String TAG = "EditTextUtilNew";
    private final EditText mEditText;
    private final ImageView mIvClear;
    private final ImageView mIvShow;
    /**
     * Starts false, so a password field opens masked; only a click on mIvShow flips it.
     */
    private boolean mIsShowPassword = false;
    /**
     * Single slot: a second call to addTextChangedListener replaces the first watcher rather than
     * adding to it.
     */
    private TextWatcher mTextWatcher = null;

    public EditTextUtilNew(EditText editText, ImageView ivClear, ImageView ivShow) {
        mEditText = editText;
        mIvClear = ivClear;
        mIvShow = ivShow;
        // Initial icon state and masking are applied before any listener is attached, so a field
        // that already holds text shows the right icons from the start.
        setClearBtnVisibility();
        setShowBtnVisibility();
        setTransformationMethod();
        mEditText.addTextChangedListener(this);
        mEditText.setOnFocusChangeListener(this);
        // mIvClear is used without a null check here and in the other methods, so a clear button
        // must always be passed.
        mIvClear.setOnClickListener(this);
        // A null show button means a plain field: no masking toggle, and the long-press and
        // selection menus are left intact.
        if (mIvShow != null) {
            mIvShow.setOnClickListener(this);
            setNoMenu(mEditText);
        }
    }

    public EditTextUtilNew setHint(int resId) {
        mEditText.setHint(resId);
        return this;
    }

    /**
     * The transformation is reapplied after the input type changes, so the current masked or
     * visible toggle state takes effect again.
     */
    public EditTextUtilNew setInputType(int inputType) {
        mEditText.setInputType(inputType);
        setTransformationMethod();
        return this;
    }

    /**
     * Appends a LengthFilter to the filters already set; every filter runs on each edit, so
     * calling this twice leaves both limits active and the smaller one wins.
     */
    public EditTextUtilNew setMaxLength(int maxLength) {
        InputFilter[] oldFilters = mEditText.getFilters();
        InputFilter[] finalFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, finalFilters, 0, oldFilters.length);
        finalFilters[oldFilters.length] = new InputFilter.LengthFilter(maxLength);
        mEditText.setFilters(finalFilters);
        return this;
    }

    /**
     * The given characters become a regex character class, and each typed or pasted character is
     * kept only if it alone matches that class.
     */
    public EditTextUtilNew setDigits(String digits) {
        InputFilter[] oldFilters = mEditText.getFilters();
        InputFilter[] finalFilters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, finalFilters, 0, oldFilters.length);
        finalFilters[oldFilters.length] = new InputFilter() {
            final Pattern pattern = Pattern.compile("[" + digits + "]");

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                Matcher matcher = pattern.matcher(source);
                StringBuilder filtered = new StringBuilder();
                // region(i, i + 1) plus lookingAt tests a single character in isolation; for
                // example, with digits "0123456789", pasting "12a3" keeps "123".
                for (int i = start; i < end; i++) {
                    matcher.region(i, i + 1);
                    if (matcher.lookingAt()) {
                        filtered.append(source.charAt(i));
                    }
                }
                // Returning null tells Android to accept the source as typed, keeping its spans; a
                // new string is returned only when at least one character was dropped.
                if (filtered.length() == end - start) {
                    return null;
                }
                return filtered.toString();
            }
        };
        mEditText.setFilters(finalFilters);
        return this;
    }

    /**
     * Despite the name, this stores one watcher in the single slot; passing null stops forwarding.
     */
    public EditTextUtilNew addTextChangedListener(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
        return this;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes affect only the clear button, because the show button depends on content
        // alone.
        setClearBtnVisibility();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mTextWatcher != null) {
            mTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mTextWatcher != null) {
            mTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Icons are refreshed before the outside watcher runs, so that watcher already sees the
        // updated visibility.
        setClearBtnVisibility();
        setShowBtnVisibility();
        if (mTextWatcher != null) {
            mTextWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by view id, so the two buttons need different ids; if the ids were
        // equal, the clear branch would always win. Clearing the text fires afterTextChanged,
        // which then hides both icons.
        if (v.getId() == mIvClear.getId()) {
            mEditText.setText("");
        } else if (mIvShow != null) {
            if (v.getId() == mIvShow.getId()) {
                mIsShowPassword = !mIsShowPassword;
                setTransformationMethod();
            }
        }
    }

    /**
     * The clear icon is shown only while the field is focused and non-empty; it is hidden in every
     * other case.
     */
    public void setClearBtnVisibility() {
        if (mEditText.hasFocus()) {
            if (mEditText.length() > 0) {
                mIvClear.setVisibility(View.VISIBLE);
            } else {
                mIvClear.setVisibility(View.GONE);
            }
        } else {
            mIvClear.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the clear icon, the show icon ignores focus and is visible whenever the field has
     * text.
     */
    public void setShowBtnVisibility() {
        if (mIvShow == null) {
            return;
        }

        if (mEditText.length() > 0) {
            mIvShow.setVisibility(View.VISIBLE);
        } else {
            mIvShow.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing without a show button, so a plain field never gets a transformation method from
     * this class.
     */
    public void setTransformationMethod() {
        if (mIvShow == null) {
            return;
        }
        if (mIsShowPassword) {
            mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvShow.setImageResource(R.drawable.icon_see_nor_24);
            // After the transformation is swapped, the caret is put at the end of the text so
            // typing continues where the user left off.
            mEditText.setSelection(mEditText.getText().toString().length());
        } else {
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvShow.setImageResource(R.drawable.icon_no_see_nor_24);
            mEditText.setSelection(mEditText.getText().toString().length());
        }
    }

    /**
     * Blocks text editing menus in four ways: long presses are consumed, both action mode
     * callbacks return false from onCreateActionMode so no cut/copy/paste toolbar is created, and
     * each touch turns off the editor's handle controllers.
     */
    public static void setNoMenu(EditText editText) {
        LogUtil.d(TAG, "setNoMenu() called with: editText = [" + editText + "]");
        editText.setTextIsSelectable(false);
        editText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the platform never starts its
                // selection on it.
                return true;
            }
        });
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                LogUtil.d(TAG, "Selection-onCreateActionMode() called with: mode = [" + mode + "], menu = [" + menu + "], size=" + menu.size());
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
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The controllers are switched off again on every press, which covers the
                        // case where the widget turns them back on between touches.
                        setInsertionDisabled(editText);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false lets the field's own touch handling still run, so focus, caret
                // placement and the keyboard work as usual.
                return false;
            }
        });
    }

    /**
     * Reaches the hidden TextView.mEditor object by reflection and sets its selection and
     * insertion controller flags to false. If any field is missing or access is refused, the
     * exception is swallowed and the widget keeps its default handles.
     */
    public static void setInsertionDisabled(EditText editText) {
        try {
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editorObject = editorField.get(editText);

            Class<?> editorClass = Class.forName("android.widget.Editor");
            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editorObject, false);
            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editorObject, false);
        } catch (Exception ignored) {
        }
    }

}
