/*
 * Shows a centred confirm/cancel dialog whose title, up to three content texts, optional top icon
 * and two button labels are collected through chained setters before the dialog is created.
 * onCreate runs init, which inflates the layout, looks up each view and decides visibility from
 * which stored strings are empty, so empty text hides its view rather than leaving a blank one.
 * After init, some setters also write straight into the views, while others change only the stored
 * field. Button taps go to onClick, which notifies either or both listener interfaces and decides
 * whether to dismiss. setLocation sizes the window to the shorter screen side.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Builder-style dialog. Setters store values in fields and init applies them once the dialog is
 * first created. The string, gravity and ColorStateList colour setters also update their view
 * directly if it already exists.
 */
public class CommonCenterDialog extends Dialog implements View.OnClickListener {
    /**
     * All view references stay null until init runs in onCreate; the setters test them for null to
     * tell whether the layout exists yet.
     */
    private TextView tvTitle, tvCancel, tvConfirm,
            tvContent, tvContent2, tvContent3, tvContentNoTitle;
    private View viewTemp;
    private ImageView ivTopIcon;

    /**
     * Text fields start as empty strings because init calls isEmpty on each one, and an empty
     * value hides the matching view, so these setters must not be given null before the dialog is
     * created.
     */
    private String title = "";
    private String content = "";
    private String content2 = "";
    private String content3 = "";
    private String cancel = "";
    private String confirm = "";
    /**
     * These two hold colour resource ids, not ARGB values, because init resolves them with
     * getResources().getColor; the ColorStateList fields, when set, are applied afterwards and
     * win.
     */
    private int textColorCancel = R.color.color_666666;
    private int textColorConfirm = R.color.ColorBlue;
    private ColorStateList colorStateListConfirm, colorStateListCancel;
    /**
     * Zero means no icon; init hides ivTopIcon unless this holds a drawable resource id.
     */
    private int topIconId = 0;
    private int contentGravity = Gravity.CENTER;
    private int contentGravity2 = Gravity.CENTER;
    private int contentGravity3 = Gravity.CENTER;
    private int titleGravity = Gravity.CENTER;
    /**
     * Feeds both setCanceledOnTouchOutside and setCancelable in init, so false also stops the back
     * key from cancelling, whatever isCanReturn says.
     */
    private boolean canCancelOutsize = true;
    private boolean isCanReturn = true;//是否可以按返回键关闭
    /**
     * Colour resource id used as the text colour of tvContent3, set in init before its HTML text.
     */
    private int content3TextColorCancel = R.color.ColorGrayBlack;
    private OnClickListener onClickListener;
    private OnClickListener2 onClickListener2;
    private Context mContext;

    public CommonCenterDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }


    /**
     * Only stored; the resource colour is resolved in init alone, so calling this after the dialog
     * was created has no visible effect.
     */
    public CommonCenterDialog setConfirmTextColor(int color) {
        textColorConfirm = color;
        return this;
    }

    public CommonCenterDialog setCancelTextColor(int color) {
        textColorCancel = color;
        return this;
    }

    /**
     * Stored for init, which applies it over the textColorConfirm resource, and written to the
     * view too once it exists.
     */
    public CommonCenterDialog setConfirmTextColor(ColorStateList color) {
        colorStateListConfirm = color;
        if (tvConfirm != null) {
            tvConfirm.setTextColor(color);
        }
        return this;
    }

    public CommonCenterDialog setCancelTextColor(ColorStateList color) {
        colorStateListCancel = color;
        if (tvCancel != null) {
            tvCancel.setTextColor(color);
        }
        return this;
    }


    public CommonCenterDialog setTitleText(String string) {
        title = string;
        if (tvTitle != null) {
            tvTitle.setText(string);
        }
        return this;
    }

    /**
     * Writes to both content views because init picks which of the two is visible from whether the
     * title is empty.
     */
    public CommonCenterDialog setContentText(String string) {
        content = string;
        if (tvContent != null) {
            tvContent.setText(string);
        }
        if (tvContentNoTitle != null) {
            tvContentNoTitle.setText(string);
        }
        return this;
    }

    public CommonCenterDialog setContentText2(String string) {
        content2 = string;
        if (tvContent2 != null) {
            tvContent2.setText(string);
        }
        return this;
    }

    /**
     * The string is parsed with Html.fromHtml, so markup in it is rendered rather than shown
     * literally.
     */
    public CommonCenterDialog setContentTextWithColor(String string) {
        content3 = string;
        if (tvContent3 != null) {
            tvContent3.setText(Html.fromHtml(string));
        }
        return this;
    }

    public CommonCenterDialog setContentTextGravity(int gravity) {
        contentGravity = gravity;
        if (tvContent != null) {
            tvContent.setGravity(gravity);
        }
        return this;
    }

    public CommonCenterDialog setContentText2Gravity(int gravity) {
        contentGravity2 = gravity;
        if (tvContent2 != null) {
            tvContent2.setGravity(gravity);
        }
        return this;
    }

    public CommonCenterDialog setContentTextWithColorGravity(int gravity) {
        contentGravity3 = gravity;
        if (tvContent3 != null) {
            tvContent3.setGravity(gravity);
        }
        return this;
    }

    public CommonCenterDialog setContent3TextColor(int color) {
        content3TextColorCancel = color;
        return this;
    }

    public CommonCenterDialog setTitleTextGravity(int gravity) {
        titleGravity = gravity;
        if (tvTitle != null) {
            tvTitle.setGravity(gravity);
        }
        return this;
    }

    public CommonCenterDialog setCanCancelOutsize(boolean canCancelOutsize) {
        this.canCancelOutsize = canCancelOutsize;
        return this;
    }

    /**
     * Unlike the resource-id overload, this only stores the label; it reaches tvCancel only when
     * init runs.
     */
    public CommonCenterDialog setCancelText(String string) {
        cancel = string;
        return this;
    }

    public CommonCenterDialog setConfirmText(String string) {
        confirm = string;
        return this;
    }

    public CommonCenterDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public CommonCenterDialog setOnClickListener2(OnClickListener2 onClickListener2) {
        this.onClickListener2 = onClickListener2;
        return this;
    }

    /**
     * Only the field changes here, so after creation the title view keeps its old text.
     */
    public CommonCenterDialog setTitleText(@StringRes int id) {
        if (getContext() != null)
            title = getContext().getString(id);
        return this;
    }

    public CommonCenterDialog setContentText(@StringRes int id) {
        if (getContext() != null) {
            String content = getContext().getString(id);
            this.content = content;
            if (tvContent != null) {
                tvContent.setText(content);
            }
            if (tvContentNoTitle != null) {
                tvContentNoTitle.setText(content);
            }
        }
        return this;
    }

    public CommonCenterDialog setContentText2(@StringRes int id) {
        if (getContext() != null) {
            String content = getContext().getString(id);
            content2 = content;
            if (tvContent2 != null) {
                tvContent2.setText(content);
            }
        }
        return this;
    }

    public CommonCenterDialog setContentTextWithColor(@StringRes int id) {
        if (getContext() != null) {
            String content = getContext().getString(id);
            content3 = content;

            if (tvContent3 != null) {
                tvContent3.setText(Html.fromHtml(content));
            }
        }
        return this;
    }

    /**
     * After creation this also makes tvCancel visible, which init may have hidden when the label
     * was empty.
     */
    public CommonCenterDialog setCancelText(@StringRes int id) {
        if (getContext() != null) {
            this.cancel = getContext().getString(id);
            if (cancel != null && tvCancel != null) {
                tvCancel.setText(cancel);
                tvCancel.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public CommonCenterDialog setConfirmText(@StringRes int id) {
        if (getContext() != null)
            confirm = getContext().getString(id);
        return this;
    }

    public CommonCenterDialog setTopIconId(int id){
        topIconId=id;
        return this;
    }

    public CommonCenterDialog setCanReturn(boolean canReturn){
        isCanReturn=canReturn;
        return this;
    }

    /**
     * Takes the shorter screen side as the window width, so a 1080 by 2340 portrait screen and a
     * 2340 by 1080 landscape one both give 1080 pixels, centred with no vertical offset. When the
     * context is a BaseActivity whose hasVisibleNavigationBar is false, the decor view also gets
     * SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.
     */
    public void setLocation(Context context) {
        int w = CustomViewUtil.getScreenW(context);
        int h = CustomViewUtil.getScreenH(context);

        int width = w < h ? w : h;
        LogUtil.i("xdt_test_20201207", "w = " + w + ",h = " + h + ",width = " + width);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.y = 0;
        params.width = width;
        getWindow().setAttributes(params);
        if (context instanceof BaseActivity) {
            if (!((BaseActivity) context).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Inflation is deferred to here, so every setter called before the first show is applied in
     * one pass by init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(mContext);
    }


    private void init(Context context) {
        setContentView(R.layout.dialog_common_bottom);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvContent = findViewById(R.id.tv_content);
        tvContent2 = findViewById(R.id.tv_content2);
        tvContent3 = findViewById(R.id.tv_content3);
        tvContentNoTitle = findViewById(R.id.tv_content_no_title);
        viewTemp = findViewById(R.id.view_temp);
        ivTopIcon = findViewById(R.id.iv_top_icon);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // Resource colours go first and the ColorStateList ones after, so a set ColorStateList
        // replaces the resource colour.
        tvCancel.setTextColor(context.getResources().getColor(textColorCancel));
        tvConfirm.setTextColor(context.getResources().getColor(textColorConfirm));
        if (colorStateListCancel != null) {
            tvCancel.setTextColor(colorStateListCancel);
        }
        if (colorStateListConfirm != null) {
            tvConfirm.setTextColor(colorStateListConfirm);
        }

        // The title branch also sets the visibility of both content views; the checks below run
        // later and can hide them again, so their order matters.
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
        if (topIconId != 0){
            ivTopIcon.setImageResource(topIconId);
            ivTopIcon.setVisibility(View.VISIBLE);
        }else{
            ivTopIcon.setVisibility(View.GONE);
        }
        // An empty content hides both content views, overriding whatever the title branch chose.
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

        // A non-empty content3 also hides tvContentNoTitle; with an empty title, tvContent3 then
        // stands as the visible content view.
        if (content3.isEmpty()) {
            tvContent3.setVisibility(View.GONE);
        } else {
            tvContent3.setGravity(contentGravity3);
            tvContent3.setText(Html.fromHtml(content3));
            tvContent3.setVisibility(View.VISIBLE);
            tvContentNoTitle.setVisibility(View.GONE);
        }

        // viewTemp ends visible only when both the cancel and confirm labels are non-empty; either
        // empty label hides it.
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
        // Window size and cancel behaviour are applied last, once the content views are filled.
        setLocation(context);
        setCanceledOnTouchOutside(canCancelOutsize);
        setCancelable(canCancelOutsize);
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog only when isCanReturn is true and, through super, the dialog is
        // cancelable, which init ties to canCancelOutsize.
        if (isCanReturn){
            super.onBackPressed();
        }
    }

    @Override
    public void dismiss() {
        // The guard makes repeat calls harmless; the cancel branch of onClick calls dismiss twice
        // when both listeners are set.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel dismisses only when at least one listener is set; with none, the tap does
            // nothing. When both are set, OnClickListener is told first, then OnClickListener2.
            case R.id.tv_cancel:
                if (onClickListener != null) {
                    onClickListener.onClickCancel();
                    this.dismiss();
                }
                if (onClickListener2 != null) {
                    onClickListener2.onClickCancel();
                    this.dismiss();
                }
                break;
            // Confirm dismisses on its own only when no listener is set; otherwise the listener
            // must close the dialog, and OnClickListener2 receives this dialog for that purpose.
            case R.id.tv_confirm:
                if (onClickListener != null) {
                    onClickListener.onClickConfirm();
                } else if (onClickListener2 == null) {
                    this.dismiss();
                }

                if (onClickListener2 != null) {
                    onClickListener2.onClickConfirm(this);
                }
                break;
        }
    }

    /**
     * Its confirm callback gets no dialog reference, so closing after confirm is left to whoever
     * holds the dialog.
     */
    public interface OnClickListener {
        void onClickCancel();

        void onClickConfirm();
    }

    public interface OnClickListener2 {
        void onClickCancel();

        void onClickConfirm(CommonCenterDialog dialog);
    }
}
