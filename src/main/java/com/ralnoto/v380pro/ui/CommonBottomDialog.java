/*
 * Configurable bottom sheet with an optional title, top icon, up to three text blocks, a custom
 * view, and cancel and confirm buttons. Builder-style setters record values in fields, and some
 * also update the view directly when it already exists. init, run from onCreate, reads every field
 * to set texts, colours, gravity and visibility, so setters that only store a field take effect
 * only if called before the dialog is first shown. Button taps go to one or both listener
 * interfaces, and whether the dialog dismisses itself depends on which listeners are set.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class CommonBottomDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private TextView tvContent;
    private TextView tvContent2;
    private TextView tvContent3;
    private TextView tvContentNoTitle;
    private View viewTemp;
    private ImageView ivTopIcon;
    /**
     * All text fields start empty, and init calls isEmpty on each, so they must be non-null by the
     * time the dialog is shown; an empty value hides the matching view.
     */
    private String title = "";
    private String content = "";
    private String content2 = "";
    private String content3 = "";
    private String cancel = "";
    private String confirm = "";
    /**
     * Colour resource ids resolved in init; a ColorStateList set for the same button is applied
     * afterwards and wins.
     */
    private int textColorCancel = R.color.color_666666;
    private int textColorConfirm = R.color.ColorBlue;
    private ColorStateList colorStateListConfirm, colorStateListCancel;
    /**
     * Zero means no icon, and init then hides the image view.
     */
    private int topIconId = 0;
    private int contentGravity = Gravity.CENTER;
    private int contentGravity2 = Gravity.CENTER;
    private int contentGravity3 = Gravity.CENTER;
    private int titleGravity = Gravity.CENTER;
    private boolean canCancelOutsize = true;
    /**
     * Checked separately in onBackPressed; when false the back key is ignored even if cancelling
     * is otherwise allowed.
     */
    private boolean isCanReturn = true;
    private int content3TextColorCancel = R.color.ColorGrayBlack;

    private CommonBottomDialog.OnClickListener onClickListener;
    private OnClickListener2 onClickListener2;
    private FrameLayout frameLayout;
    /**
     * Added to the custom frame in init, so it must not already have a parent, since addView
     * rejects a child that has one.
     */
    private View mCustomView = null;
    private Context mContext;

    public CommonBottomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    public CommonBottomDialog setConfirmTextColor(@ColorRes int confirmTextColor) {
        this.textColorConfirm = confirmTextColor;
        return this;
    }

    public CommonBottomDialog setCancelTextColor(@ColorRes int cancelTextColor) {
        this.textColorCancel = cancelTextColor;
        return this;
    }

    /**
     * Stored for init, which applies it over the resource colour, and written to the view too once
     * it exists.
     */
    public CommonBottomDialog setConfirmTextColor(ColorStateList confirmTextColor) {
        this.colorStateListConfirm = confirmTextColor;
        if (tvConfirm != null) {
            this.tvConfirm.setTextColor(confirmTextColor);
        }
        return this;
    }

    public CommonBottomDialog setCancelTextColor(ColorStateList cancelTextColor) {
        this.colorStateListCancel = cancelTextColor;
        if (tvCancel != null) {
            this.tvCancel.setTextColor(cancelTextColor);
        }
        return this;
    }

    public CommonBottomDialog setTitleText(String titleText) {
        this.title = titleText;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    public CommonBottomDialog setContentText(String contentText) {
        this.content = contentText;
        if (tvContent != null) {
            tvContent.setText(contentText);
        }
        return this;
    }

    public CommonBottomDialog setContentText2(String contentText2) {
        this.content2 = contentText2;
        if (tvContent2 != null) {
            tvContent2.setText(contentText2);
        }
        return this;
    }

    public CommonBottomDialog setContentTextWithColor(String contentTextWithColor) {
        this.content3 = contentTextWithColor;
        if (tvContent3 != null) {
            // Html.fromHtml interprets markup in the string, so tags such as font colour render as
            // styling rather than literal text.
            tvContent3.setText(Html.fromHtml(contentTextWithColor));
        }
        return this;
    }

    public CommonBottomDialog setContentTextGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        if (tvContent != null) {
            tvContent.setGravity(contentGravity);
        }
        return this;
    }

    public CommonBottomDialog setContentText2Gravity(int contentGravity2) {
        this.contentGravity2 = contentGravity2;
        if (tvContent2 != null) {
            tvContent2.setGravity(contentGravity2);
        }
        return this;
    }

    public CommonBottomDialog setContentTextWithColorGravity(int contentGravity3) {
        this.contentGravity3 = contentGravity3;
        if (tvContent3 != null) {
            tvContent3.setGravity(contentGravity3);
        }
        return this;
    }

    /**
     * Only stored; init resolves it and sets it as tvContent3's base text colour.
     */
    public CommonBottomDialog setContent3TextColor(@ColorRes int color) {
        this.content3TextColorCancel = color;
        return this;
    }

    public CommonBottomDialog setTitleTextGravity(int titleGravity) {
        this.titleGravity = titleGravity;
        if (tvTitle != null) {
            tvTitle.setGravity(titleGravity);
        }
        return this;
    }

    /**
     * Only stored, so it takes effect only when set before the first show.
     */
    public CommonBottomDialog setCanCancelOutsize(boolean isCan) {
        this.canCancelOutsize = isCan;
        return this;
    }

    /**
     * Unlike the resource overload, this only stores the text; a change made after init does not
     * reach the button.
     */
    public CommonBottomDialog setCancelText(String cancelText) {
        this.cancel = cancelText;
        return this;
    }

    public CommonBottomDialog setConfirmText(String confirmText) {
        this.confirm = confirmText;
        return this;
    }

    public CommonBottomDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public CommonBottomDialog setOnClickListener2(OnClickListener2 onClickListener2) {
        this.onClickListener2 = onClickListener2;
        return this;
    }

    /**
     * Only the field changes, so the title view shows it only once init runs; nothing happens if
     * there is no context.
     */
    public CommonBottomDialog setTitleText(@StringRes int titleText) {
        if (getContext() != null) {
            this.title = getContext().getString(titleText);
        }
        return this;
    }

    public CommonBottomDialog setContentText(@StringRes int contentText) {
        if (getContext() != null) {
            this.content = getContext().getString(contentText);
            if (tvContent != null) {
                tvContent.setText(content);
            }
        }
        return this;
    }

    public CommonBottomDialog setContentText2(@StringRes int contentText2) {
        if (getContext() != null) {
            this.content2 = getContext().getString(contentText2);
            if (tvContent2 != null) {
                tvContent2.setText(content2);
            }
        }
        return this;
    }

    public CommonBottomDialog setContentTextWithColor(@StringRes int contentTextWithColor) {
        if (getContext() != null) {
            this.content3 = getContext().getString(contentTextWithColor);
            if (tvContent3 != null) {
                tvContent3.setText(Html.fromHtml(content3));
            }
        }
        return this;
    }

    public CommonBottomDialog setCancelText(@StringRes int cancelText) {
        if (getContext() != null) {
            cancel = getContext().getString(cancelText);
            // Also forces the cancel button visible when the view already exists, even if init hid
            // it because the earlier text was empty; viewTemp is left as it was.
            if (cancel != null && tvCancel != null) {
                tvCancel.setText(cancel);
                tvCancel.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public CommonBottomDialog setConfirmText(@StringRes int confirmText) {
        if (getContext() != null) {
            this.confirm = getContext().getString(confirmText);
        }
        return this;
    }


    public CommonBottomDialog setTopIconId(@DrawableRes int topIconId) {
        this.topIconId = topIconId;
        return this;
    }

    public CommonBottomDialog setCanReturn(boolean canReturn) {
        isCanReturn = canReturn;
        return this;
    }

    public CommonBottomDialog setCustomView(View customView) {
        this.mCustomView = customView;
        return this;
    }

    public void setLocation(Context context) {
        int w = CustomViewUtil.getScreenW(context);
        int h = CustomViewUtil.getScreenH(context);
        // The shorter side, e.g. 1080 when w is 2340 and h is 1080, keeps the sheet from
        // stretching across a landscape screen.
        int width = w < h ? w : h;
        LogUtil.i("xdt_test_20201207", "w = " + w + ",h = " + h + ",width = " + width);
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        wl.width = width;
        this.getWindow().setAttributes(wl);
        // 未显示底部导航栏时，让布局延伸到导航栏区域
        if (context instanceof BaseActivity && !((BaseActivity) context).hasVisibleNavigationBar) {
            final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here rather than in the constructor, so setters called earlier reach
        // only the fields.
        init(mContext);
    }

    private void init(Context context) {
        this.setContentView(R.layout.dialog_common_bottom);

        tvTitle = this.findViewById(R.id.tv_title);
        tvCancel = this.findViewById(R.id.tv_cancel);
        tvConfirm = this.findViewById(R.id.tv_confirm);
        tvContent = this.findViewById(R.id.tv_content);
        tvContent2 = this.findViewById(R.id.tv_content2);
        tvContent3 = this.findViewById(R.id.tv_content3);
        tvContentNoTitle = this.findViewById(R.id.tv_content_no_title);
        viewTemp = this.findViewById(R.id.view_temp);
        ivTopIcon = this.findViewById(R.id.iv_top_icon);
        frameLayout = this.findViewById(R.id.fl_custom);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        tvCancel.setTextColor(context.getResources().getColor(textColorCancel));
        tvConfirm.setTextColor(context.getResources().getColor(textColorConfirm));
        // Applied after the resource colours so that a ColorStateList overrides them.
        if (colorStateListCancel != null) {
            tvCancel.setTextColor(colorStateListCancel);
        }
        if (colorStateListConfirm != null) {
            tvConfirm.setTextColor(colorStateListConfirm);
        }

        // With no title, content goes to tvContentNoTitle; with a title it shows in tvContent
        // under the title.
        if (title.isEmpty()) {
            tvTitle.setVisibility(View.GONE);
            tvContent.setVisibility(View.GONE);
            tvContentNoTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setGravity(titleGravity);
            tvTitle.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
            tvContentNoTitle.setVisibility(View.GONE);
            tvTitle.setText(title);
        }
        if (topIconId != 0) {
            ivTopIcon.setImageResource(topIconId);
            ivTopIcon.setVisibility(View.VISIBLE);
        } else {
            ivTopIcon.setVisibility(View.GONE);
        }
        // Empty content hides both content slots, whatever the title branch chose.
        if (content.isEmpty()) {
            tvContent.setVisibility(View.GONE);
            tvContentNoTitle.setVisibility(View.GONE);
        } else {
            tvContent.setGravity(contentGravity);
            tvContent.setText(content);
            tvContentNoTitle.setText(content);
        }
        if (content2.isEmpty()) {
            tvContent2.setVisibility(View.GONE);
        } else {
            tvContent2.setGravity(contentGravity2);
            tvContent2.setText(content2);
            tvContent2.setVisibility(View.VISIBLE);
        }
        tvContent3.setTextColor(context.getResources().getColor(content3TextColorCancel));
        if (content3.isEmpty()) {
            tvContent3.setVisibility(View.GONE);
        } else {
            tvContent3.setGravity(contentGravity3);
            tvContent3.setText(Html.fromHtml(content3));
            tvContent3.setVisibility(View.VISIBLE);
            // Non-empty content3 also hides tvContentNoTitle; e.g. title "", content "A", content3
            // "B" leaves only "B" visible.
            tvContentNoTitle.setVisibility(View.GONE);
        }

        // viewTemp ends up visible only when both cancel and confirm texts are non-empty; if
        // either is empty, it is hidden.
        viewTemp.setVisibility(View.VISIBLE);
        if (cancel.isEmpty()) {
            tvCancel.setVisibility(View.GONE);
            viewTemp.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancel);
        }

        if (confirm.isEmpty() && tvConfirm != null && viewTemp != null) {
            tvConfirm.setVisibility(View.GONE);
            viewTemp.setVisibility(View.GONE);
        } else {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(confirm);
        }

        if (null != mCustomView) {
            frameLayout.addView(mCustomView);
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.GONE);
        }

        setLocation(context);
        // Both use the same flag, so a dialog that ignores outside touches also cannot be
        // cancelled through the default back-key handling.
        setCanceledOnTouchOutside(canCancelOutsize);
        setCancelable(canCancelOutsize);
    }

    @Override
    public void onBackPressed() {
        if (isCanReturn) {
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // Guarded so that a second call, as happens in onClick when both listeners are set,
        // reaches super only once.
        if (this.isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            // Cancel dismisses only when a listener is set, so with neither set the tap does
            // nothing. With both set, each listener gets onClickCancel and the second dismiss is
            // skipped by the isShowing guard.
            if (onClickListener != null) {
                onClickListener.onClickCancel();
                dismiss();
            }
            if (onClickListener2 != null) {
                onClickListener2.onClickCancel();
                dismiss();
            }
        } else if (id == R.id.tv_confirm) {
            // When any listener exists, confirm does not dismiss: OnClickListener's callback gets
            // no dialog, while OnClickListener2's gets this one to dismiss. Only with no listener
            // at all does the dialog close itself.
            if (onClickListener != null) {
                onClickListener.onClickConfirm();
            } else if (onClickListener2 == null) {
                dismiss();
            }
            if (onClickListener2 != null) {
                // Runs even when OnClickListener was also set, so both confirm callbacks fire in
                // that order.
                onClickListener2.onClickConfirm(this);
            }
        }
    }

    public interface OnClickListener {
        void onClickCancel();

        void onClickConfirm();
    }

    public interface OnClickListener2 {
        void onClickCancel();

        /**
         * Receives this dialog so the handler can dismiss it or read its state.
         */
        void onClickConfirm(CommonBottomDialog dialog);
    }
}
