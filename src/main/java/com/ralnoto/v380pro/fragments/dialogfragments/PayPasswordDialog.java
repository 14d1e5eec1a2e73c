/*
 * Plain Dialog, not a fragment, showing a password field along the bottom of the screen. The
 * binding is inflated in the constructor, so the field exists before the dialog is shown. onCreate
 * attaches the layout, sizes the window and opens the keyboard. dismiss closes the keyboard before
 * the dialog goes away, and the back arrow goes through that same path.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogPayPasswordBinding;
import com.ralnoto.v380pro.interfaces.EnterPasswordInterface;

/**
 * 支付密码输入框（底部）：六位密码输满后由 PasswordView 回调 EnterPasswordInterface，返回按钮关闭弹框
 */
public class PayPasswordDialog extends Dialog {

    private DialogPayPasswordBinding binding;

    public PayPasswordDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        // Inflating here rather than in onCreate lets setEnterPasswordInterface reach psdEditText
        // before show is called.
        binding = DialogPayPasswordBinding.inflate(LayoutInflater.from(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Routing through the overridden dismiss also closes the keyboard.
        binding.ivBacktrack.setOnClickListener(v -> dismiss());
        binding.psdEditText.openKeyboard();
    }

    /**
     * 必须在用户可以输入之前设置
     */
    public void setEnterPasswordInterface(EnterPasswordInterface enterPasswordInterface) {
        binding.psdEditText.setEnterPasswordInterface(enterPasswordInterface);
    }

    @Override
    public void dismiss() {
        // The keyboard is closed before super.dismiss, while the field is still attached to the
        // window.
        binding.psdEditText.closeKeyboard();
        super.dismiss();
    }
}
