/*
 * Builds a bottom-anchored confirmation dialog from values that callers chain onto it before
 * showing it. Each setter stores its value in a field, and some also push it into the view when
 * that view already exists. init, run from onCreate, inflates the layout, reads every stored field
 * to set texts, gravities, colors and visibility, and then positions the window. A value given
 * after creation through a setter that only stores a field does not reach the screen. Button taps
 * arrive in onClick, which routes them to whichever of the two listener interfaces is registered.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 底部弹窗2
 */
public class CommonBottomDialog2 extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvCancel, tvConfirm, tvContent, tvContent2, tvContent3, tvContentNoTitle;
    /**
     * Texts default to empty strings because init treats an empty string as "hide this view" and
     * calls isEmpty on each one, so passing null to a String setter makes init throw.
     */
    private String title = "", content = "", content2 = "", content3 = "", cancel = "", confirm = "", confirm2 = "";
    /**
     * These are color resource ids, not ARGB values; init resolves them with
     * getResources().getColor when the dialog is created.
     */
    private int textColorCancel = R.color.color_666666;
    private int textColorConfirm = R.color.ColorBlue;
    /**
     * When set, these override the resource colors above, because init applies them after the
     * plain colors.
     */
    private ColorStateList colorStateListConfirm, colorStateListCancel;
    private ImageView ivTopIcon;
    /**
     * Zero means no top icon, and init then hides the image view.
     */
    private int topIconId = 0;
    private int contentGravity = Gravity.CENTER;
    private int contentGravity2 = Gravity.CENTER;
    private int contentGravity3 = Gravity.CENTER;
    private int titleGravity = Gravity.CENTER;
    /**
     * Drives both setCanceledOnTouchOutside and setCancelable in init, so false also stops the
     * back key from closing the dialog.
     */
    private boolean canCancelOutsize = true;
    /**
     * Checked in onBackPressed; back closes the dialog only when this and canCancelOutsize are
     * both true.
     */
    private boolean isCanReturn = true;
    private int content3TextColorCancel = R.color.ColorGrayBlack;
    private FrameLayout frameLayout;
    private View mCustomView = null;
    /**
     * When true, init shows the vertical button row and hides the horizontal one. Texts are
     * written to both rows so that either row can be shown.
     */
    private boolean mBtnIsVertical = false; // 按钮是否竖排
    private LinearLayout llBottomHorizontal, llBottomVertical;
    private TextView tvCancelVertical, tvConfirmVertical,tvConfirmVertical2;
    private View viewTemp;

    public CommonBottomDialog2(Context context) {
        super(context, R.style.MyDialogStyle);
        // Kept so that init can resolve color resources from the context the caller supplied.
        mContext = context;
    }

    private OnClickListener onClickListener;
    private OnClickListener2 onClickListener2;
    private Context mContext;

    /**
     * Takes a color resource id and only stores it, so it must be set before the dialog is first
     * shown.
     */
    public CommonBottomDialog2 setConfirmTextColor(int textColor) {
        textColorConfirm = textColor;
        return this;
    }

    public CommonBottomDialog2 setCancelTextColor(int textColor) {
        textColorCancel = textColor;
        return this;
    }

    /**
     * Applies at once if the button exists, and is also stored so that init reapplies it on
     * creation, taking precedence over any resource color.
     */
    public CommonBottomDialog2 setConfirmTextColor(ColorStateList colorStateList) {
        colorStateListConfirm = colorStateList;
        if (tvConfirm != null)
            tvConfirm.setTextColor(colorStateList);
        return this;
    }

    public CommonBottomDialog2 setCancelTextColor(ColorStateList colorStateList) {
        colorStateListCancel = colorStateList;
        if (tvCancel != null)
            tvCancel.setTextColor(colorStateList);
        return this;
    }

    public CommonBottomDialog2 setTitleText(String title) {
        this.title = title;
        if (tvTitle != null)
            tvTitle.setText(title);
        return this;
    }

    public CommonBottomDialog2 setContentText(String content) {
        this.content = content;
        if (tvContent != null)
            tvContent.setText(content);
        return this;
    }

    public CommonBottomDialog2 setContentText2(String content2) {
        this.content2 = content2;
        if (tvContent2 != null)
            tvContent2.setText(content2);
        return this;
    }

    /**
     * The string is parsed as HTML, so markup such as font color tags is rendered as styled text
     * rather than shown literally.
     */
    public CommonBottomDialog2 setContentTextWithColor(String content3) {
        this.content3 = content3;
        if (tvContent3 != null)
            tvContent3.setText(Html.fromHtml(content3));
        return this;
    }

    public CommonBottomDialog2 setContentTextGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        if (tvContent != null)
            tvContent.setGravity(contentGravity);
        return this;
    }

    public CommonBottomDialog2 setContentText2Gravity(int contentGravity2) {
        this.contentGravity2 = contentGravity2;
        if (tvContent2 != null)
            tvContent2.setGravity(contentGravity2);
        return this;
    }

    public CommonBottomDialog2 setContentTextWithColorGravity(int contentGravity3) {
        this.contentGravity3 = contentGravity3;
        if (tvContent3 != null)
            tvContent3.setGravity(contentGravity3);
        return this;
    }

    /**
     * Color resource id for the third content line, read only in init and applied whether or not
     * that line is shown.
     */
    public CommonBottomDialog2 setContent3TextColor(int textColor) {
        this.content3TextColorCancel = textColor;
        return this;
    }

    public CommonBottomDialog2 setTitleTextGravity(int titleGravity) {
        this.titleGravity = titleGravity;
        if (tvTitle != null)
            tvTitle.setGravity(titleGravity);
        return this;
    }

    /**
     * Only stored; see canCancelOutsize for its effect on touch-outside and back.
     */
    public CommonBottomDialog2 setCanCancelOutsize(boolean canCancel) {
        this.canCancelOutsize = canCancel;
        return this;
    }

    /**
     * Only stores the text and, unlike the resource-id overload, does not touch the button, so it
     * must be set before the dialog is shown.
     */
    public CommonBottomDialog2 setCancelText(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public CommonBottomDialog2 setConfirmText(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public CommonBottomDialog2 setConfirm2Text(String confirm2) {
        this.confirm2 = confirm2;
        return this;
    }


    public CommonBottomDialog2 setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public CommonBottomDialog2 setOnClickListener2(OnClickListener2 onClickListener2) {
        this.onClickListener2 = onClickListener2;
        return this;
    }

    /**
     * Only stores the resolved string, so unlike setTitleText(String) it does not update a title
     * view that already exists.
     */
    public CommonBottomDialog2 setTitleText(int resId) {
        if (getContext() != null)
            this.title = getContext().getString(resId);
        return this;
    }

    public CommonBottomDialog2 setContentText(int resId) {
        if (getContext() != null) {
            this.content = getContext().getString(resId);
            if (tvContent != null)
                tvContent.setText(content);
        }
        return this;
    }

    public CommonBottomDialog2 setContentText2(int resId) {
        if (getContext() != null) {
            this.content2 = getContext().getString(resId);
            if (tvContent2 != null)
                tvContent2.setText(content2);
        }
        return this;
    }

    public CommonBottomDialog2 setContentTextWithColor(int resId) {
        if (getContext() != null) {
            this.content3 = getContext().getString(resId);
            if (tvContent3 != null)
                tvContent3.setText(Html.fromHtml(content3));
        }
        return this;
    }

    /**
     * Besides storing the text, this updates the horizontal cancel button if it already exists and
     * makes it visible; the vertical cancel button waits for init.
     */
    public CommonBottomDialog2 setCancelText(int resId) {
        if (getContext() != null) {
            this.cancel = getContext().getString(resId);
            if (cancel != null) {
                if (tvCancel != null) {
                    tvCancel.setText(cancel);
                    tvCancel.setVisibility(View.VISIBLE);
                }
            }
        }
        return this;
    }

    public CommonBottomDialog2 setConfirmText(int resId) {
        if (getContext() != null)
            this.confirm = getContext().getString(resId);
        return this;
    }

    public CommonBottomDialog2 setConfirm2Text(int resId) {
        if (getContext() != null)
            this.confirm2 = getContext().getString(resId);
        return this;
    }

    public CommonBottomDialog2 setTopIconId(int resId) {
        this.topIconId = resId;
        return this;
    }

    public CommonBottomDialog2 setCanReturn(boolean isCanReturn) {
        this.isCanReturn = isCanReturn;
        return this;
    }

    /**
     * 自定义内容view
     */
    public CommonBottomDialog2 setCustomView(View view) {
        // Added to the custom frame during init. The view must not already have a parent, since
        // ViewGroup.addView throws for a view attached elsewhere.
        this.mCustomView = view;
        return this;
    }

    /**
     * 设置按钮类型
     */
    public CommonBottomDialog2 setBtnType(boolean isVertical) {
        // Only read in init, so the choice of button row must be made before the dialog is first
        // shown.
        this.mBtnIsVertical = isVertical;
        return this;
    }

    /**
     * 设置默认位置为底部
     */
    public void setLocation(Context context) {
        int w = CustomViewUtil.getScreenW(context);
        int h = CustomViewUtil.getScreenH(context);
        // The shorter screen side is used as the width, so the dialog keeps its portrait width in
        // landscape; for example, w 2340 and h 1080 give a width of 1080.
        int width = w < h ? w : h;
        LogUtil.i("xdt_test_20201207", "w = " + w + ",h = " + h + ",width = " + width);

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Anchors the window to the bottom edge with no vertical offset.
        p.gravity = Gravity.BOTTOM;
        p.y = 0;
        p.width = width;    //宽度
        getWindow().setAttributes(p);     //设置生效
        // When the activity reports no visible navigation bar, the decor view lays out its content
        // as if the navigation bar were hidden.
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).hasVisibleNavigationBar)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view setup happens here rather than in the constructor, so the view fields stay null
        // until the dialog is first created, and setters called before that only store values.
        init(mContext);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_common_bottom2);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvContent = findViewById(R.id.tv_content);
        tvContent2 = findViewById(R.id.tv_content2);
        tvContent3 = findViewById(R.id.tv_content3);
        tvContentNoTitle = findViewById(R.id.tv_content_no_title);
        viewTemp = findViewById(R.id.view_temp);
        ivTopIcon = findViewById(R.id.iv_top_icon);
        frameLayout = findViewById(R.id.fl_custom);
        llBottomHorizontal = findViewById(R.id.ll_bottom_horizontal);
        llBottomVertical = findViewById(R.id.ll_bottom_vertical);
        tvCancelVertical = findViewById(R.id.tv_cancel_vertical);
        tvConfirmVertical = findViewById(R.id.tv_confirm_vertical);
        tvConfirmVertical2 = findViewById(R.id.tv_confirm_vertical2);
        // All five buttons share this dialog as their listener, and onClick tells them apart by
        // view id.
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvCancelVertical.setOnClickListener(this);
        tvConfirmVertical.setOnClickListener(this);
        tvConfirmVertical2.setOnClickListener(this);

        // Resource colors are applied first so that any ColorStateList set by the caller can
        // override them.
        tvCancel.setTextColor(context.getResources().getColor(textColorCancel));
        tvConfirm.setTextColor(context.getResources().getColor(textColorConfirm));
        if (colorStateListCancel != null)
            tvCancel.setTextColor(colorStateListCancel);
        if (colorStateListConfirm != null)
            tvConfirm.setTextColor(colorStateListConfirm);

        // With no title, the content moves to the no-title view; the later content and content3
        // checks can still hide that view.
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
        } else
            ivTopIcon.setVisibility(View.GONE);
        // An empty content hides both content views whichever title branch ran. tvContentNoTitle
        // also gets the text so that it is filled when no title is shown.
        if (content.isEmpty()) {
            tvContent.setVisibility(View.GONE);
            tvContentNoTitle.setVisibility(View.GONE);
        } else {
            tvContent.setGravity(contentGravity);
            tvContent.setText(content);
            tvContentNoTitle.setText(content);
        }
        if (content2.isEmpty())
            tvContent2.setVisibility(View.GONE);
        else {
            tvContent2.setGravity(contentGravity2);
            tvContent2.setText(content2);
            tvContent2.setVisibility(View.VISIBLE);
        }

        // The color is applied even when the line ends up hidden, so a later
        // setContentTextWithColor shows it in this color.
        tvContent3.setTextColor(context.getResources().getColor(content3TextColorCancel));
        if (content3.isEmpty())
            tvContent3.setVisibility(View.GONE);
        else {
            tvContent3.setGravity(contentGravity3);
            tvContent3.setText(Html.fromHtml(content3));
            tvContent3.setVisibility(View.VISIBLE);
            // A non-empty third line hides the no-title content view, so without a title the first
            // content is not shown when content3 is set.
            tvContentNoTitle.setVisibility(View.GONE);
        }
        // viewTemp stays visible only when both the cancel and confirm texts are non-empty, since
        // either empty branch below hides it.
        viewTemp.setVisibility(View.VISIBLE);
        if (cancel.isEmpty()) {
            tvCancel.setVisibility(View.GONE);
            viewTemp.setVisibility(View.GONE);
            tvCancelVertical.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancel);
            tvCancelVertical.setVisibility(View.VISIBLE);
            tvCancelVertical.setText(cancel);
        }
        // An empty confirm text hides both the horizontal and vertical confirm buttons along with
        // viewTemp.
        if (confirm.isEmpty() && tvConfirm != null && viewTemp != null) {
            tvConfirm.setVisibility(View.GONE);
            viewTemp.setVisibility(View.GONE);
            tvConfirmVertical.setVisibility(View.GONE);
        } else {
            tvConfirm.setVisibility(View.VISIBLE);
            tvConfirm.setText(confirm);
            tvConfirmVertical.setVisibility(View.VISIBLE);
            tvConfirmVertical.setText(confirm);
        }
        // confirm2 affects only the second vertical confirm button.
        if (confirm2.isEmpty()) {
            tvConfirmVertical2.setVisibility(View.GONE);
        } else {
            tvConfirmVertical2.setVisibility(View.VISIBLE);
            tvConfirmVertical2.setText(confirm2);
        }
        if (null != mCustomView) {
            frameLayout.addView(mCustomView);
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
        if (mBtnIsVertical) {
            llBottomHorizontal.setVisibility(View.GONE);
            llBottomVertical.setVisibility(View.VISIBLE);
        } else {
            llBottomHorizontal.setVisibility(View.VISIBLE);
            llBottomVertical.setVisibility(View.GONE);
        }
        // Window placement and cancel flags are applied last, after the content view exists.
        setLocation(context);
        setCanceledOnTouchOutside(canCancelOutsize);
        setCancelable(canCancelOutsize);
    }

    @Override
    public void onBackPressed() {
        // When isCanReturn is false the back key is ignored; when it is true, Dialog's own
        // handling still cancels only if setCancelable was given true.
        if (isCanReturn)
            super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // Guarding on isShowing makes extra calls harmless, such as onClick calling dismiss once
        // for each registered listener on cancel.
        if (this.isShowing())
            super.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each registered listener receives onClickCancel, followed by a dismiss; with no
        // listener, cancel taps do nothing.
        if (id == R.id.tv_cancel || id == R.id.tv_cancel_vertical) {
            if (onClickListener != null) {
                onClickListener.onClickCancel();
                dismiss();
            }
            if (onClickListener2 != null) {
                onClickListener2.onClickCancel();
                dismiss();
            }
        } else if (id == R.id.tv_confirm || id == R.id.tv_confirm_vertical) {
            // Confirm does not dismiss when a listener is set: OnClickListener only gets a
            // callback, and OnClickListener2 receives the dialog so it can close it. Only with
            // neither listener does the tap dismiss, and both listeners fire if both are set.
            if (onClickListener != null)
                onClickListener.onClickConfirm();
            else if (onClickListener2 == null)
                dismiss();
            if (onClickListener2 != null)
                onClickListener2.onClickConfirm(this);
        } else if (id == R.id.tv_confirm_vertical2) {
            // The second vertical confirm button reaches only OnClickListener2; with none
            // registered, the tap does nothing.
            if (onClickListener2 != null)
                onClickListener2.onClickConfirm2(this);
        }
    }

    /**
     * Plain callbacks: cancel taps are followed by a dismiss, confirm taps are not.
     */
    public interface OnClickListener {
        void onClickConfirm();

        void onClickCancel();
    }

    /**
     * Hands the dialog to the confirm callbacks so the receiver decides when to dismiss it.
     */
    public interface OnClickListener2 {
        void onClickConfirm(CommonBottomDialog2 dialog);

        void onClickConfirm2(CommonBottomDialog2 dialog);

        void onClickCancel();
    }
}
