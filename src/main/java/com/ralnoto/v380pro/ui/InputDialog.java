/*
 * Provides a reusable input dialog with a title, an edit field that has a clear icon, and cancel
 * and confirm buttons. Every constructor calls init, so the views and their handlers exist as soon
 * as the dialog is built, and callers can reach the title and field through the getters. onClick
 * dispatches by view id and hands the trimmed text to OnClickListener2. setFilters is optional and
 * adds a nickname-character filter and a 16-character cap.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.util.regex.Matcher;

/**
 * 带标题、输入框、取消和确认按钮的输入Dialog
 */
public class InputDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private EditText etInput;
    private TextView tvCancel;
    private TextView tvConfirm;
    private ImageView ivDelete;
    /**
     * When this is unset, both cancel and confirm clicks do nothing; only the clear icon still
     * works.
     */
    private OnClickListener2 onClickListener2;

    /**
     * All constructors load the same layout through init, so the choice only affects theme and
     * cancel behaviour.
     */
    public InputDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected InputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_input);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        etInput = (EditText) findViewById(R.id.et_input);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        etInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text: "" hides it and "a" shows it.
                // Clearing the field fires this watcher, which hides the icon again.
                if (s == null || s.length() == 0 || "".equals(s.toString())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Replaces any filters already on the field. Returning null keeps the inserted text. Returning
     * "" drops the whole inserted chunk if the pattern finds any match in it, so a paste with one
     * disallowed character inserts nothing. LengthFilter then caps the total at 16 characters.
     */
    public void setFilters() {
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = GlobalDefines.NICKNAME_DISALLOW_PATTERN.matcher(source);
                if (!matcher.find()) {
                    return null;

                } else {
                    return "";
                }
            }
        }, new InputFilter.LengthFilter(16)};
        etInput.setFilters(filters);
    }

    @Override
    public void onClick(View v) {
        // One handler serves all three views and tells them apart by resource id.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (onClickListener2 != null) {
                onClickListener2.onClickCancel(etInput.getText().toString().trim());
                // The text is cleared after the callback has read it, so the next show starts
                // empty.
                etInput.setText("");
                dismiss();
            }
        } else if (id == R.id.tv_confirm) {
            if (onClickListener2 != null) {
                // Confirm does not dismiss or clear; the callback must close the dialog when the
                // value is accepted.
                onClickListener2.onClickConfirm(etInput.getText().toString().trim());
            }
        } else if (id == R.id.iv_delete) {
            // Setting empty text triggers the watcher above, which hides the clear icon.
            etInput.setText("");
        }
    }

    public interface OnClickListener2 {
        void onClickCancel(String editTextValue);

        void onClickConfirm(String editTextValue);
    }

    /**
     * Must be called for either button to react; cancel's clear-and-dismiss happens only inside
     * the listener branch.
     */
    public void setOnClickListener2(OnClickListener2 onClickListener2) {
        this.onClickListener2 = onClickListener2;
    }

    /**
     * Exposes the field so callers can set a hint, initial text or input type after construction.
     */
    public EditText getEtInput() {
        return etInput;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
