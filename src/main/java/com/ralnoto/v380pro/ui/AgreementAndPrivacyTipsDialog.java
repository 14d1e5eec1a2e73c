/*
 * Shows a bottom-styled consent dialog with two buttons, agree and disagree, and a body sentence
 * containing two tappable phrases, one for the user agreement and one for the privacy policy. All
 * four actions are reported through the OnButtonClickListener given to the constructor. The dialog
 * itself only dismisses on the buttons and leaves any navigation to the caller. Views are inflated
 * and wired in onCreate, so none of the fields are set until the dialog is first shown.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DialogUtil;

public class AgreementAndPrivacyTipsDialog extends Dialog {

    private TextView tvAgree;
    private TextView tvDisagree;
    private TextView tvContent;
    /**
     * May be null; every callback checks it first, so without a listener the buttons only close
     * the dialog and the links do nothing.
     */
    private OnButtonClickListener mOnButtonClickListener;

    public AgreementAndPrivacyTipsDialog(Context context, OnButtonClickListener onButtonClickListener) {
        super(context, R.style.BottomDialogStyle);
        this.mOnButtonClickListener = onButtonClickListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated with no parent because setContentView attaches it; the findViewById calls below
        // search the dialog window, so they only work after that attachment.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_agreement_and_privacy_bottom, null);
        DialogUtil.setNavigationBarImmerse(this, view);
        this.setContentView(view);
        tvDisagree = (TextView) findViewById(R.id.tv_disagree);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, so a listener that opens another screen does
                // so with this dialog already closed.
                dismiss();
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onDisagreeClick();
                }
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onAgreeClick();
                }
            }
        });
        // The whole localized sentence goes in first; the two setPortionClickText calls then add a
        // ClickableSpan for the agreement phrase and for the privacy phrase.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(getContext().getString(R.string.check_agreement_and_privacy));
        CustomViewUtil.setPortionClickText(getContext(), stringBuilder, getContext().getString(R.string.user_agreement_3), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A tap that CanClickUtil rejects for the interval 500 is ignored, so a quick
                // double tap does not fire onAgreementClick twice.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onAgreementClick();
                }
            }
        });
        CustomViewUtil.setPortionClickText(getContext(), stringBuilder, getContext().getString(R.string.privacy_policy_3), new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onPrivacyClick();
                }
            }
        });
        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the
        // spans draw but never receive clicks.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(stringBuilder);
        // Replaces the default highlight drawn behind a link while it is pressed.
        tvContent.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));
        DialogUtil.initButtonDialogLocation(this);
        // Outside taps do not close it, so the user has to pick agree or disagree.
        this.setCanceledOnTouchOutside(false);
    }

    public interface OnButtonClickListener {
        void onAgreementClick();

        void onPrivacyClick();

        void onAgreeClick();

        void onDisagreeClick();
    }
}
