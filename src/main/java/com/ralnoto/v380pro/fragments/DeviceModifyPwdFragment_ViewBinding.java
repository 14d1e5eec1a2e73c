/*
 * Binds seventeen views from a layout into fields of DeviceModifyPwdFragment. Clicks on five of
 * them go to the fragment's onClick method: the left top-bar button, three clear icons and the
 * confirm button. The constructor must run before the fragment reads these fields. unbind must run
 * at most once: it nulls every field and removes the five listeners.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceModifyPwdFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind nulls it and checks it first, so a repeated unbind fails at
     * once.
     */
    private DeviceModifyPwdFragment target;

    /**
     * These five views carry listeners and are kept only so that unbind can call
     * setOnClickListener(null) on them.
     */
    private View view7f09003b;
    private View view7f0901df;
    private View view7f0901e4;
    private View view7f0901e0;
    private View view7f090029;

    /**
     * The source view must contain every id listed here with a compatible class. Otherwise
     * findRequiredView or castView throws, and the field description appears in the message.
     */
    @UiThread
    public DeviceModifyPwdFragment_ViewBinding(final DeviceModifyPwdFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
        target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
        view7f09003b = view;
        // All five listeners call the same onClick with the clicked view, so the fragment has to
        // branch on the view id. The debounce shared by all debounced listeners drops a second
        // click that arrives before the first click's posted re-enable step has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
        // The three password EditTexts are bound without listeners. Clicks are taken by the clear
        // icons bound after them.
        target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
        target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
        target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clean_old_pwd, "field 'mIvCleanOldPwd' and method 'onClick'");
        target.mIvCleanOldPwd = Utils.castView(view, R.id.iv_clean_old_pwd, "field 'mIvCleanOldPwd'", ImageView.class);
        view7f0901df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clean_new_pwd, "field 'mIvCleanNewPwd' and method 'onClick'");
        target.mIvCleanNewPwd = Utils.castView(view, R.id.iv_clean_new_pwd, "field 'mIvCleanNewPwd'", ImageView.class);
        view7f0901e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clean_confirm_pwd, "field 'mIvCleanConfirmPwd' and method 'onClick'");
        target.mIvCleanConfirmPwd = Utils.castView(view, R.id.iv_clean_confirm_pwd, "field 'mIvCleanConfirmPwd'", ImageView.class);
        view7f0901e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlInputPwdErr = Utils.findRequiredViewAsType(source, R.id.ll_input_pwd_err, "field 'mLlInputPwdErr'", LinearLayout.class);
        // The view with id btn_confirm is stored in mBtnSave. The id and the field name differ, so
        // renaming either one must keep this pairing in the layout and in the fragment.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btn_confirm, "field 'mBtnSave'", Button.class);
        view7f090029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTxtInputPwdErr = Utils.findRequiredViewAsType(source, R.id.txt_input_pwd_err, "field 'mTxtInputPwdErr'", TextView.class);
        // mTxtUsername is cast to EditText, so the view with this id must be an EditText or a
        // subclass, or castView throws.
        target.mTxtUsername = Utils.findRequiredViewAsType(source, R.id.txt_device_setting_modify_username_text, "field 'mTxtUsername'", EditText.class);
        // The three visibility check boxes get no listener from this binding.
        target.mCbOldPwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_old_psw_visibility, "field 'mCbOldPwdVisible'", CheckBox.class);
        target.mCbNewPwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_new_psw_visibility, "field 'mCbNewPwdVisible'", CheckBox.class);
        target.mCbCommitPwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_commit_psw_visibility, "field 'mCbCommitPwdVisible'", CheckBox.class);
        target.mRlDeviceSettingOldPwd = Utils.findRequiredViewAsType(source, R.id.rl_device_setting_old_pwd, "field 'mRlDeviceSettingOldPwd'", RelativeLayout.class);
        // This view is bound as a plain View through findRequiredView, so no cast is done and any
        // view class is accepted.
        target.mViewSplitLine1 = Utils.findRequiredView(source, R.id.view_split_line1, "field 'mViewSplitLine1'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target before touching any view is what makes a second call fail with
        // IllegalStateException.
        DeviceModifyPwdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing all seventeen fields stops the fragment from holding views after the binding
        // ends.
        target.mBtnLeftCommonTopBar = null;
        target.mTxtCommonTopBar = null;
        target.mEtOldPwd = null;
        target.mEtNewPwd = null;
        target.mEtConfirmPwd = null;
        target.mIvCleanOldPwd = null;
        target.mIvCleanNewPwd = null;
        target.mIvCleanConfirmPwd = null;
        target.mLlInputPwdErr = null;
        target.mBtnSave = null;
        target.mTxtInputPwdErr = null;
        target.mTxtUsername = null;
        target.mCbOldPwdVisible = null;
        target.mCbNewPwdVisible = null;
        target.mCbCommitPwdVisible = null;
        target.mRlDeviceSettingOldPwd = null;
        target.mViewSplitLine1 = null;

        // Detaching each of the five listeners removes the view's reference to the anonymous
        // listener and, through it, to the fragment.
        view7f09003b.setOnClickListener(null);
        view7f09003b = null;
        view7f0901df.setOnClickListener(null);
        view7f0901df = null;
        view7f0901e4.setOnClickListener(null);
        view7f0901e4 = null;
        view7f0901e0.setOnClickListener(null);
        view7f0901e0 = null;
        view7f090029.setOnClickListener(null);
        view7f090029 = null;
    }
}
