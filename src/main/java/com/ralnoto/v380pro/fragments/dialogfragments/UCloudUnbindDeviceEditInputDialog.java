/*
 * A text-input dialog docked at the bottom of the screen, whose input can be masked like a
 * password, returns the typed text to a listener when confirmed. The factory methods pack the
 * title, message, hint and display flags into the fragment arguments. initView reads them back to
 * fill the binding, choose the starting masking, and show or hide the reveal checkbox and the
 * forgot-password link. Toggling the checkbox flips the masking and records its state in
 * mIsVisible, which confirm passes along with the text. Confirm and cancel both dismiss; the
 * forgot-password link also opens the reset-password screen.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ResetAccountPasswordActivity;
import com.ralnoto.v380pro.databinding.DialogUcloudUnbindDeviceEditInputLayoutBinding;
import com.ralnoto.v380pro.utils.EditTextUtil;

public class UCloudUnbindDeviceEditInputDialog extends BaseDialogFragment<DialogUcloudUnbindDeviceEditInputLayoutBinding> {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_HINT = "KEY_HINT";
    private static final String KEY_HIDE_TEXT = "KEY_HIDE_TEXT";
    private static final String KEY_HIDE_PWD_VISIBLE = "KEY_HIDE_PWD_VISIBLE";
    /**
     * Last checkbox state stored by setPasswordVisibility. It stays false until the checkbox is
     * toggled, even when hideText was false and the text starts unmasked, and it is what confirm
     * reports as its second argument.
     */
    private boolean mIsVisible;
    private static final String KEY_FORGET_ACCOUNT_PASSWORD_VISIBLE = "KEY_FORGET_ACCOUNT_PASSWORD_VISIBLE";

    public void setEditDialogListener(EditDialogListener mListener) {
        this.mListener = mListener;
    }

    private EditDialogListener mListener;
    /**
     * Captured in onAttach and used only to launch the reset-password screen from onClicked.
     */
    Activity mAttachActivity;

    /**
     * This overload never writes the forgot-password key, so initView's default of false keeps
     * that link hidden.
     */
    public static UCloudUnbindDeviceEditInputDialog newInstance(String title, String content, String hint, boolean hideText, boolean hidePwdVisible) {
        UCloudUnbindDeviceEditInputDialog dialog = new UCloudUnbindDeviceEditInputDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_HINT, hint);
        bundle.putBoolean(KEY_HIDE_TEXT, hideText);
        bundle.putBoolean(KEY_HIDE_PWD_VISIBLE, hidePwdVisible);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static UCloudUnbindDeviceEditInputDialog newInstance(String title, String content, String hint, boolean hideText, boolean hidePwdVisible, boolean forgetAccountPasswordVisible) {
        UCloudUnbindDeviceEditInputDialog dialog = new UCloudUnbindDeviceEditInputDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_HINT, hint);
        bundle.putBoolean(KEY_HIDE_TEXT, hideText);
        bundle.putBoolean(KEY_HIDE_PWD_VISIBLE, hidePwdVisible);
        bundle.putBoolean(KEY_FORGET_ACCOUNT_PASSWORD_VISIBLE, forgetAccountPasswordVisible);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mAttachActivity = (Activity) context;
    }

    @Override
    protected void initView(View view) {
        Bundle args = getArguments();
        // Without arguments the layout keeps its defaults and the checkbox gets no listener, so
        // toggling it changes nothing.
        if(args == null){
            return;
        }
        String content = args.getString(KEY_CONTENT);
        String title = args.getString(KEY_TITLE);
        String hint = args.getString(KEY_HINT);
        boolean hideText = args.getBoolean(KEY_HIDE_TEXT);
        boolean hidePwdVisible = args.getBoolean(KEY_HIDE_PWD_VISIBLE);
        // The explicit false default covers dialogs built with the five-argument factory.
        boolean forgetAccountPasswordVisible = args.getBoolean(KEY_FORGET_ACCOUNT_PASSWORD_VISIBLE, false);
        binding.tvDialogBaseContent.setText(content);
        binding.tvDialogBaseTitle.setText(title);
        binding.etEditInput.setHint(hint);
        mEtuInput = new EditTextUtil(binding.etEditInput,binding.ivDelete,null);
        // hideText true shows dots; false uses HideReturnsTransformationMethod, which shows plain
        // text. Both branches then move the cursor to the end of any text already present.
        if (hideText) {
            binding.etEditInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.etEditInput.setSelection(binding.etEditInput.getText().toString().length());
        } else {
            binding.etEditInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.etEditInput.setSelection(binding.etEditInput.getText().toString().length());
        }
        // With the checkbox GONE the user cannot change the starting masking, so mIsVisible stays
        // false.
        if (hidePwdVisible) {
            binding.cbEditInputPasswordVisible.setVisibility(View.GONE);
        } else {
            binding.cbEditInputPasswordVisible.setVisibility(View.VISIBLE);
        }
        if (forgetAccountPasswordVisible) {
            binding.tvForgetAccountPassword.setVisibility(View.VISIBLE);
        } else {
            binding.tvForgetAccountPassword.setVisibility(View.GONE);
        }
        // Checked means reveal: setPasswordVisibility(true) switches to plain text.
        binding.cbEditInputPasswordVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UCloudUnbindDeviceEditInputDialog.this.setPasswordVisibility(isChecked);
            }
        });

    }

    @Override
    protected int[] bindClickId() {
        // The base class routes clicks on these ids to onClicked.
        return new int[]{R.id.btn_dialog_base_confirm, R.id.btn_dialog_base_cancel, R.id.tv_forget_account_password};

    }

    EditTextUtil mEtuInput;

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if(id == R.id.btn_dialog_base_confirm){
            if (mListener != null) {
                // The text is read when the button is clicked. Its toString result is passed, so
                // the listener gets an empty string rather than null for empty input. The dialog
                // is dismissed whether or not a listener is set.
                mListener.confirm(binding.etEditInput.getText().toString(), mIsVisible);
            }
            getDialog().dismiss();
        } else if (id == R.id.btn_dialog_base_cancel) {
            getDialog().dismiss();
        } else if (id == R.id.tv_forget_account_password) {
            // The dialog is dismissed first. Launching uses the activity captured in onAttach and
            // is skipped if none was captured.
            getDialog().dismiss();
            if (mAttachActivity != null) {
                ResetAccountPasswordActivity.actionStart(mAttachActivity, true);
            }
        }
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Makes the window background transparent, then anchors the dialog to the bottom at
            // full width and content height, with the nearbyDeviceDialogAnimation style for enter
            // and exit.
            Window window = dialog.getWindow();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            super.onStart();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);


            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(R.style.nearbyDeviceDialogAnimation);
            window.setAttributes(params);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }

    /**
     * true unmasks the text and false masks it. Either way the state is saved for confirm and the
     * cursor is kept at the end.
     */
    private void setPasswordVisibility(boolean visible) {
        mIsVisible = visible;
        if (visible) {
            binding.etEditInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.etEditInput.setSelection(binding.etEditInput.getText().toString().length());
        } else {
            binding.etEditInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.etEditInput.setSelection(binding.etEditInput.getText().toString().length());
        }
    }

    /**
     * confirm receives the input text and the reveal-checkbox state.
     */
    public interface EditDialogListener {
        /**
         * 确定按钮被点击的时候调用
         */
        void confirm(String editContent, boolean forgetPwdVisible);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Showing is delegated to DialogFragmentUtlis.show with this fragment, manager and tag,
        // instead of the framework show.
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
