/*
 * Asks for a device name or password in a dialog and returns the typed text to a listener on
 * confirm. newInstance stores the title, type, hint and two display flags in arguments, and
 * initView reads them back. With type 1 the field is prefilled with the name from the host
 * DeviceConfigSettingActivity's mDeviceInfo; any other type shows the hint and restricts typing to
 * a character set. hideText chooses the initial masking and hidePwdVisible hides the show-password
 * checkbox. Confirm sends the text and mIsVisible to the listener and dismisses.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.DialogDeviceSettingEditInputLayoutBinding;
import com.ralnoto.v380pro.utils.EditTextUtil;

public class DeviceSettingEditInputDialog extends BaseDialogFragment<DialogDeviceSettingEditInputLayoutBinding> {

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_HINT = "KEY_HINT";
    private static final String KEY_HIDE_TEXT = "KEY_HIDE_TEXT";
    private static final String KEY_HIDE_PWD_VISIBLE = "KEY_HIDE_PWD_VISIBLE";
    /**
     * Set in onAttach. Type 1 casts it to DeviceConfigSettingActivity, so a type 1 dialog must be
     * hosted by that activity.
     */
    Activity mAttachActivity;

    /**
     * Built in initView from the input field and its delete icon.
     */
    EditTextUtil mEtuInput;

    /**
     * Checkbox state, false until toggled, passed along with the text on confirm.
     */
    private boolean mIsVisible;

    /**
     * Needs to be set before confirm is tapped, since onClicked calls it directly.
     */
    private SettingEditDialogLisenter mLisenter;

    public interface SettingEditDialogLisenter{
        public void confirm(String nameOrPwd,boolean isVisible);
    }

    /**
     * 从外部传过来的回调监听
     *
     * @param settingEditDialogLisenter
     */
    public void setSettingEditDialogLisenter(SettingEditDialogLisenter settingEditDialogLisenter) {
        mLisenter = settingEditDialogLisenter;
    }

    /**
     * There is no content argument; the prefilled name for type 1 comes from the host activity
     * instead.
     */
    public static DeviceSettingEditInputDialog newInstance(String title, int type, String hint, boolean hideText, boolean hidePwdVisible) {

        Bundle args = new Bundle();
        DeviceSettingEditInputDialog fragment = new DeviceSettingEditInputDialog();
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_HINT, hint);
        args.putBoolean(KEY_HIDE_TEXT, hideText);
        args.putBoolean(KEY_HIDE_PWD_VISIBLE, hidePwdVisible);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mAttachActivity = (Activity) context;
    }


    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        String title = arguments.getString(KEY_TITLE);
        int type = arguments.getInt(KEY_TYPE);
        String hint = arguments.getString(KEY_HINT);
        boolean hideText = arguments.getBoolean(KEY_HIDE_TEXT);
        boolean hidePwdVisible = arguments.getBoolean(KEY_HIDE_PWD_VISIBLE);

        mEtuInput = new EditTextUtil(binding.etEditInput, binding.ivDelete, null);
        // Type 1 edits the current device name, read from the host activity's mDeviceInfo.
        if (type == 1) {
            binding.etEditInput.setText(((DeviceConfigSettingActivity) mAttachActivity).mDeviceInfo.getStrName());
        } else {
            binding.etEditInput.setHint(hint);
            // Other types limit input to the characters in the edittext_rule_password resource.
            binding.etEditInput.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.edittext_rule_password)));
        }
        // Cursor goes to the end of any prefilled text, for example index 8 for an 8-character
        // name.
        binding.etEditInput.setSelection(binding.etEditInput.getText().length());
        binding.tvDialogBaseTitle.setText(title);
        // hideText sets the initial masking and the cursor is placed at the end again.
        if (hideText) {
            binding.etEditInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.etEditInput.setSelection(binding.etEditInput.getText().toString().length());
        } else {
            binding.etEditInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.etEditInput.setSelection(binding.etEditInput.getText().toString().length());
        }
        // Hiding the checkbox fixes the masking from hideText and leaves mIsVisible false.
        if (hidePwdVisible) {
            binding.cbEditInputPasswordVisible.setVisibility(View.GONE);
        } else {
            binding.cbEditInputPasswordVisible.setVisibility(View.VISIBLE);
        }
        binding.cbEditInputPasswordVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPasswordVisibility(isChecked);
            }
        });
    }

    @NonNull
    @Override
    protected int[] bindClickId() {
        // Both button ids are dispatched to onClicked.
        return new int[]{R.id.btn_dialog_base_confirm, R.id.btn_dialog_base_cancel};
    }

    @Override
    protected void onClicked(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_dialog_base_confirm) {
            // Passes the untrimmed text and the checkbox state, then dismisses the dialog.
            mLisenter.confirm(binding.etEditInput.getText().toString(),mIsVisible);
            getDialog().dismiss();

        } else if (viewId == R.id.btn_dialog_base_cancel) {
            getDialog().dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The dialog window wraps its content in both directions.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Records the state for confirm; true shows plain text and false masks it, and the cursor
     * stays at the end.
     */
    private void setPasswordVisibility(boolean isVisibility) {
        mIsVisible = isVisibility;
        if (isVisibility) {
            binding.etEditInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.etEditInput.setSelection(binding.etEditInput.getText().toString().length());
        } else {
            binding.etEditInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.etEditInput.setSelection(binding.etEditInput.getText().toString().length());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Delegates to DialogFragmentUtlis so the fragment is added with commitAllowingStateLoss.
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
