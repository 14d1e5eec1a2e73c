/*
 * Bottom-anchored confirmation dialog for a package refund. It shows three amounts passed in by
 * the caller, ties the confirm button's enabled and selected state to an agreement check box, and
 * reports cancel, confirm and taps on the agreement link through OnButtonClickListener. The
 * constructor stores the amounts and the listener, then init inflates the layout, fills the views,
 * wires the listeners and sizes the window with setLocation. The amounts are displayed as given,
 * and no arithmetic between them is done here.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;

public class PermanentPackageRefundAgreementDialog extends Dialog {
    private float mAmount;//金额
    private float mExpensesIncurred;//已用费用
    private float mRefundAmount;//退款金额

    private TextView tvAmount;
    private TextView tvExpensesIncurred;
    private TextView tvRefundAmount;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvAgreement;
    private CheckBox cbAgreementCheck;//同意退款协议选择框

    private OnButtonClickListener mOnButtonClickListener;//设置监听

    /**
     * Amounts are shown through String.valueOf, so 12.5f appears as "12.5" and 10f as "10.0". The
     * listener may be null, in which case the buttons only dismiss and the agreement link does
     * nothing.
     */
    public PermanentPackageRefundAgreementDialog(Context context, float amount, float expensesIncurred, float refundAmount, OnButtonClickListener listener) {
        super(context, R.style.MyDialogStyle);
        mAmount = amount;
        mExpensesIncurred = expensesIncurred;
        mRefundAmount = refundAmount;
        mOnButtonClickListener = listener;
        init(context);

    }
    private void init(Context context) {
        setContentView(R.layout.dialog_permanent_package_refund_agreement);
        setLocation(context);//设置弹窗在屏幕底部显示

        tvAmount = findViewById(R.id.tv_amount);//金额
        tvExpensesIncurred = findViewById(R.id.tv_expenses_incurred);//已用费用
        tvRefundAmount = findViewById(R.id.tv_refund_amount);//退款金额
        tvCancel = findViewById(R.id.tv_cancel);//取消按钮
        tvConfirm = findViewById(R.id.tv_confirm);//确定按钮
        tvAgreement = findViewById(R.id.tv_agreement);//协议标题
        cbAgreementCheck = findViewById(R.id.cb_agreement);//协议选择框

        tvAmount.setText(String.valueOf(mAmount));//显示界面金额
        tvExpensesIncurred.setText(String.valueOf(mExpensesIncurred));//显示界面已用费用
        tvRefundAmount.setText(String.valueOf(mRefundAmount));//显示界面退款金额

        //监听同意左侧是否勾选框，勾选按钮可使用，未勾选不可用
        cbAgreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both flags follow the check box from its first change on; their starting state
                // comes from the layout.
                tvConfirm.setSelected(isChecked);
                tvConfirm.setEnabled(isChecked);
            }
        });

        //监听取消按钮
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so anything the listener opens appears
                // after this dialog is gone.
                dismiss();
                if (mOnButtonClickListener != null){
                    mOnButtonClickListener.onCancelClick();
                }
            }
        });

        //监听确定按钮
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnButtonClickListener != null){
                    mOnButtonClickListener.onConfirmClick();
                }
            }
        });

        //监听协议点击
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getContext().getString(R.string.permanent_package_refund_agreement_tips));
        CustomViewUtil.setPortionClickText(getContext(), spannableStringBuilder, getContext().getString(R.string.permanent_package_refund_agreement), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!CanClickUtil.isCanClick(500)) return;//防止重复快速点击
                if (mOnButtonClickListener != null){
                    mOnButtonClickListener.onAgreementClick();//回调协议点击事件
                }
            }
        });
        // LinkMovementMethod lets the ClickableSpan receive taps; without it the text renders but
        // the link does nothing.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setText(spannableStringBuilder);
        //去除背景点击时的高亮颜色
        tvAgreement.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));
        setLocation(context);
        // Touching outside does not close the dialog; it closes through the two buttons or the
        // standard back handling.
        setCanceledOnTouchOutside(false);
    }

    //设置弹框显示在屏幕底部
    public void setLocation(Context context) {
        int width = CustomViewUtil.getScreenW(context);
        int height = CustomViewUtil.getScreenH(context);
        // Width becomes the shorter screen side. A 1080x2340 portrait screen keeps 1080, and a
        // 2340x1080 landscape screen is clamped to 1080.
        if (width >= height) {
            width = height;
        }
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = width;
        this.getWindow().setAttributes(lp);
        // Only BaseActivity hosts carry hasVisibleNavigationBar; other contexts keep the default
        // decor layout.
        if (context instanceof BaseActivity){
            if (!((BaseActivity) context).hasVisibleNavigationBar){
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);//布局延伸到导航栏区域
            }
        }
    }

    /**
     * Callbacks from the buttons and the agreement link. Cancel and confirm arrive after
     * dismissal, while an agreement tap leaves the dialog open.
     */
    public interface OnButtonClickListener{
        void onCancelClick();//取消点击事件
        void onConfirmClick();//确定点击事件
        void onAgreementClick();//协议点击事件
    }
}
