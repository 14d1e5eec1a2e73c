/*
 * Shows a modal dialog with an optional username field and an optional password field, then passes
 * the Cancel and Confirm taps to a listener the caller supplies. A newInstance overload packs the
 * visibility flags, title, hints and optional prefill text into the arguments Bundle. When the
 * view is built, initViews reads them back and wires text watchers that show each field's clear
 * icon only while the field has text. onClicked handles the clear, show/hide-password, Cancel and
 * Confirm taps by view id. Callers read the entered values through getUserName and getPwd, and the
 * public setters only work once the binding exists.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogEditInputLayoutBinding;

public class EditInputDialog extends BaseDialogFragment<DialogEditInputLayoutBinding> {
    /**
     * Bundle keys shared by both newInstance overloads and initViews; the writing and reading
     * sides must use the same strings for the arguments to be found.
     */
    private static final String KEY_SHOW_USERNAME = "KEY_SHOW_USERNAME";
    private static final String KEY_SHOW_PWD = "KEY_SHOW_PWD";
    private static final String KEY_DEFAULT_USERNAME = "KEY_DEFAULT_USERNAME";
    private static final String KEY_DEFAULT_PASSWORD = "KEY_DEFAULT_PASSWORD";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_USERNAME_HINT = "KEY_USERNAME_HINT";
    private static final String KEY_PWD_HINT = "KEY_PWD_HINT";
    /**
     * Host activity captured in onAttach; onStart uses its window manager to size the dialog.
     */
    private Activity mAttachActivity;
    private OnDialogButtonClickListener mClickListener;
    /**
     * Callback for the two bottom buttons. onClicked invokes it without dismissing the dialog, so
     * the implementer decides when to close it and can read the fields first.
     */
    public interface OnDialogButtonClickListener{
        public void onConfirmClick();
        public void onCancelClick();
    }
    /**
     * Leaves the default username and password keys unset, so getString returns null for them in
     * initViews and neither field is prefilled.
     */
    public static EditInputDialog newInstance(boolean isShowUserName,boolean isShowPwd,String title,String usernameHint,String pwdHint){
        EditInputDialog editInputDialog = new EditInputDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_USERNAME,isShowUserName);
        bundle.putBoolean(KEY_SHOW_PWD,isShowPwd);
        bundle.putString(KEY_TITLE,title);
        bundle.putString(KEY_USERNAME_HINT,usernameHint);
        bundle.putString(KEY_PWD_HINT,pwdHint);
        editInputDialog.setArguments(bundle);
        return editInputDialog;
    }

    /**
     * Also stores prefill text. initViews skips null or empty defaults, so that field stays blank
     * and shows its hint.
     */
    public static EditInputDialog newInstance(boolean isShowUserName,boolean isShowPwd,String title,String defaultUsername,String defaultPwd,String usernameHint,String pwdHint){
        EditInputDialog editInputDialog = new EditInputDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_USERNAME,isShowUserName);
        bundle.putBoolean(KEY_SHOW_PWD,isShowPwd);
        bundle.putString(KEY_DEFAULT_USERNAME,defaultUsername);
        bundle.putString(KEY_DEFAULT_PASSWORD,defaultPwd);
        bundle.putString(KEY_TITLE,title);
        bundle.putString(KEY_USERNAME_HINT,usernameHint);
        bundle.putString(KEY_PWD_HINT,pwdHint);
        editInputDialog.setArguments(bundle);
        return editInputDialog;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the dialog to be attached to an Activity; any other Context makes it
        // throw ClassCastException.
        mAttachActivity = (Activity) context;
    }

    @Override
    protected void initView(@NonNull View view) {
        initViews(view);
    }

    @Override
    protected int[] bindClickId() {
        // Every id listed here has a branch in onClicked; an id added here without a matching
        // branch does nothing there.
        return new int[]{R.id.iv_edit_input_username_reset,R.id.iv_edit_input_pwd_visibility,R.id.iv_edit_input_pwd_reset,R.id.btn_dialog_base_cancel,R.id.btn_dialog_base_confirm};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if(id == R.id.iv_edit_input_username_reset){
            binding.etEditInputUsername.setText("");
        }else if(id == R.id.iv_edit_input_pwd_visibility){
            // The current transformation method is the only record of whether the password is
            // hidden. A PasswordTransformationMethod means masked, so the tap switches to plain
            // text and the eye icon to the shown image, and the reverse when it is not.
            if(binding.etEditInputPwd.getTransformationMethod() instanceof PasswordTransformationMethod){
                binding.etEditInputPwd.setTransformationMethod(new HideReturnsTransformationMethod());
                binding.ivEditInputPwdVisibility.setImageResource(R.drawable.common_btn_pwshow);
            }else{
                binding.etEditInputPwd.setTransformationMethod(new PasswordTransformationMethod());
                binding.ivEditInputPwdVisibility.setImageResource(R.drawable.common_btn_pwhide);
            }
            // Moves the caret back to the end of the text after the toggle. The full length
            // of the field's text is used, so the index stays in range.
            binding.etEditInputPwd.setSelection(binding.etEditInputPwd.getText().length());
        }else if(id == R.id.iv_edit_input_pwd_reset){
            binding.etEditInputPwd.setText("");
        }else if(id == R.id.btn_dialog_base_cancel){
            // The listener may be absent, and then the buttons do nothing; this method does not
            // dismiss in either case.
            if(mClickListener != null){
                mClickListener.onCancelClick();
            }
        }else if(id == R.id.btn_dialog_base_confirm){
            if(mClickListener != null){
                mClickListener.onConfirmClick();
            }
        }
    }

    @Override
    public void onStart(){
        super.onStart();
        Dialog dialog =getDialog();
        if(dialog != null){
            // Taps outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if(window != null){
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            // Width is 80 percent of the display width, truncated to int: on a 1080 px wide screen
            // it is 864 px. Height wraps the content.
            DisplayMetrics outMetrics = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            dialog.getWindow().setLayout((int) (outMetrics.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews(View view){
        Bundle bundle = getArguments();
        if(bundle != null){
            boolean isShowUsername = bundle.getBoolean(KEY_SHOW_USERNAME);
            boolean isShowPwd = bundle.getBoolean(KEY_SHOW_PWD);
            String title = bundle.getString(KEY_TITLE);
            String usernameHint = bundle.getString(KEY_USERNAME_HINT);
            String pwdHint = bundle.getString(KEY_PWD_HINT);
            String defaultUsername = bundle.getString(KEY_DEFAULT_USERNAME);
            String defaultPwd = bundle.getString(KEY_DEFAULT_PASSWORD);
            // Moves the caret to the end of the prefilled username so typing appends; the password
            // prefill leaves the caret where setText puts it.
            if(defaultUsername != null && defaultUsername.length() > 0){
                binding.etEditInputUsername.setText(defaultUsername);
                binding.etEditInputUsername.setSelection(binding.etEditInputUsername.getText().length());
            }
            if(defaultPwd != null && defaultPwd.length() > 0){
                binding.etEditInputPwd.setText(defaultPwd);
            }
            // The title is always set, even to null when the key is missing. Hints are set only
            // when non-null, so otherwise the layout's own hints stay.
            setUserNameEnable(isShowUsername);
            setPwdEnable(isShowPwd);
            setTitle(title);
            if(usernameHint != null){
                setUserNameHint(usernameHint);
            }
            if(pwdHint != null){
                setPwdHint(pwdHint);
            }
        }
        // The clear icons start hidden. The watchers are added after any prefill, so that setText
        // does not reach them and the icons first react on the next edit of the field.
        binding.ivEditInputUsernameReset.setVisibility(View.GONE);
        binding.etEditInputUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear icon while the username holds at least one character and hides
                // it when the field becomes empty, including after the clear button empties it.
                if(s.length() > 0){
                    binding.ivEditInputUsernameReset.setVisibility(View.VISIBLE);
                }else{
                    binding.ivEditInputUsernameReset.setVisibility(View.GONE);
                }
            }
        });
        binding.ivEditInputPwdReset.setVisibility(View.GONE);
        binding.etEditInputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    binding.ivEditInputPwdReset.setVisibility(View.VISIBLE);
                }else{
                    binding.ivEditInputPwdReset.setVisibility(View.GONE);
                }
            }
        });
        // Matches the eye icon to the masking the layout gives the password field, so the first
        // toggle in onClicked flips the icon and the masking together.
        if(binding.etEditInputPwd.getTransformationMethod() instanceof PasswordTransformationMethod){
            binding.ivEditInputPwdVisibility.setImageResource(R.drawable.common_btn_pwhide);
        }else{
            binding.ivEditInputPwdVisibility.setImageResource(R.drawable.common_btn_pwshow);
        }
    }
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener){
        mClickListener = listener;
    }
    /**
     * The public setters write straight into binding views, so they only work after the view is
     * bound.
     */
    public void setTitle(String title){
        binding.tvDialogBaseTitle.setText(title);
    }
    public void setUserNameEnable(boolean enable){
        if(enable){
            binding.llEditInputUsernameLayout.setVisibility(View.VISIBLE);
        }else{
            binding.llEditInputUsernameLayout.setVisibility(View.GONE);
        }
    }
    public void setPwdEnable(boolean enable){
        if(enable){
            binding.llEditInputPwdLayout.setVisibility(View.VISIBLE);
        }else{
            binding.llEditInputPwdLayout.setVisibility(View.GONE);
        }
    }
    public void setUserNameHint(String hint){
        binding.etEditInputUsername.setHint(hint);
    }
    public void setPwdHint(String hint){
        binding.etEditInputPwd.setHint(hint);
    }
    /**
     * Returns the text with leading and trailing whitespace trimmed: " admin " becomes "admin".
     */
    public String getUserName(){
        return binding.etEditInputUsername.getText().toString().trim();
    }
    /**
     * Trimmed like the username, so spaces at either end of a password are dropped before the
     * caller sees it.
     */
    public String getPwd(){
        return binding.etEditInputPwd.getText().toString().trim();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this,manager,tag);
    }
}
