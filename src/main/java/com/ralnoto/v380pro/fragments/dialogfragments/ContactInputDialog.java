/*
 * Collects two text entries, a contact and a second value that getPwd returns, and passes both to
 * an OnDialogButtonClickListener when confirm is tapped. Each field has a reset icon that
 * onClicked uses to clear it, and EditTextUtil is given the same icon. Cancel notifies the
 * listener and then dismisses. Confirm only reports the values and leaves the dialog open for the
 * caller to close. onAttach keeps the activity so that onStart and resetWidth can size the window
 * to 85% of the screen width.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ContactInputLayoutBinding;
import com.ralnoto.v380pro.utils.EditTextUtil;

public class ContactInputDialog extends BaseDialogFragment<ContactInputLayoutBinding> {


    /**
     * Set in onAttach and read for display metrics in onStart and resetWidth, so both rely on the
     * fragment being attached.
     */
    private Activity mAttachActivity;
    private EditTextUtil etuPwd;
    private EditTextUtil etuUsername;
    /**
     * May be null; then confirm does nothing and cancel only dismisses.
     */
    private OnDialogButtonClickListener mClickListener;

    public static ContactInputDialog newInstance() {
        return new ContactInputDialog();
    }


    private DialogInterface.OnDismissListener mOnDismissListener;


    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base class has handled the dismissal, whether it came from cancel, from
        // back or from the caller.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other Context throws a
        // ClassCastException here.
        mAttachActivity = (Activity) context;
    }

    /**
     * Callback for the two action buttons; onConfirmClick receives both field values.
     */
    public interface OnDialogButtonClickListener {
        void onCancelClick();

        void onConfirmClick(String strUsername, String strPwd);
    }

    @Override
    protected void initView(View view) {
        initViews(view);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_edit_input_username_reset, R.id.iv_edit_input_pwd_reset, R.id.btn_dialog_base_cancel, R.id.btn_dialog_base_confirm};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_edit_input_username_reset) { //用户名重置按钮
            binding.etContact.setText("");
        } else if (id == R.id.iv_edit_input_pwd_reset) { //密码重置按钮
            // The pwd reset icon clears etContactConfirm, which is the field getPwd reads.
            binding.etContactConfirm.setText("");
        } else if (id == R.id.btn_dialog_base_cancel) { //取消按钮
            if (null != mClickListener) {
                mClickListener.onCancelClick();
            }
            // Cancel always dismisses after the listener runs, even when no listener is set.
            getDialog().dismiss();

        } else if (id == R.id.btn_dialog_base_confirm) { //确认按钮
            if (null != mClickListener) {
                // Values are passed untrimmed, unlike getPwd; the dialog stays open, so the caller
                // decides whether to dismiss it, for example after checking the input.
                mClickListener.onConfirmClick(binding.etContact.getText().toString(),binding.etContactConfirm.getText().toString());
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background define the
                // visible shape.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Width is 85% of the screen's pixel width, for example (int)(1080 * 0.85) = 918 px on
            // a 1080 px display; height follows the content.
            dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initViews(View dialogView) {

        etuUsername = new EditTextUtil(binding.etContact, binding.ivEditInputUsernameReset, null);
        etuPwd = new EditTextUtil(binding.etContactConfirm, binding.ivEditInputPwdReset, null);
        // The hint depends on the language-code string resource: "cn" shows the smoke-contact
        // hint, and every other value shows the email hint.
        if(getResources().getString(R.string.common_language_code).equals("cn")){
            binding.etContact.setHint(getResources().getString(R.string.hint_smoke_contact));
        }else{
            binding.etContact.setHint(getResources().getString(R.string.str_register_email));
        }

        // Places the cursor after any text already in each field, so typing appends to it.
        binding.etContact.setSelection(binding.etContact.getText().length());
        binding.etContactConfirm.setSelection(binding.etContactConfirm.getText().length());

    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener clickListener) {
        this.mClickListener = clickListener;
    }


    public void setTitle(String strTitle) {
        binding.tvDialogBaseTitle.setText(strTitle);
    }




    /**
     * Trims leading and trailing spaces, so a value that is all spaces comes back empty.
     */
    public String getPwd() {
        return binding.etContactConfirm.getText().toString().trim();
    }


    private int pwdFailAmount = 0;


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Showing goes through DialogFragmentUtlis rather than the base show.
        DialogFragmentUtlis.show(this, manager, tag);
    }

    /**
     * Applies the 85% width again from fresh display metrics, for use when the screen width
     * changes after onStart. It does nothing before the dialog exists or when it has no window.
     */
    public void resetWidth() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout((int) (metrics.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
