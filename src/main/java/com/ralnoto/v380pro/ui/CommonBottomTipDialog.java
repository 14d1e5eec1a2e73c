/*
 * Shows a bottom-anchored message dialog with a title, body text, and confirm and cancel buttons.
 * Each text can be given as a string resource id or as a CharSequence, and setting one form clears
 * the other. Each setter stores the value and also writes it straight into the views, which are
 * inflated at construction. onCreate then prefers the CharSequence, falls back to the resource id,
 * and hides a part that has neither. Button taps report BUTTON_POSITIVE or BUTTON_NEGATIVE to the
 * listener, or dismiss the dialog when no listener is set.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogCommonBottomTipBinding;
import com.ralnoto.v380pro.utils.DialogUtil;

public class CommonBottomTipDialog extends Dialog {

    private int mTitleResId;
    private CharSequence mTitle;
    private boolean mTitlePortionClickable;

    private int mContentResId;
    private CharSequence mContent;

    private int mConfirmResId;
    private CharSequence mConfirm;

    private int mCancelResId;
    private CharSequence mCancel;

    private OnClickListener mOnClickListener;

    /**
     * Field initialisers run before the constructor body, so the binding already exists for the
     * DialogUtil call and for every setter.
     */
    private final DialogCommonBottomTipBinding binding = DialogCommonBottomTipBinding.inflate(getLayoutInflater());

    public CommonBottomTipDialog(Context context) {
        super(context, R.style.BottomDialogStyle);

        DialogUtil.setNavigationBarImmerse(this, binding.dialogRoot);
    }

    /**
     * An id of 0 clears both forms, so onCreate hides the title. For example, setTitleText("A")
     * followed by setTitleResId(0) leaves mTitle null and the id 0, and the title becomes GONE.
     */
    public CommonBottomTipDialog setTitleResId(int title) {
        mTitleResId = title;
        mTitle = null;
        if (binding != null) {
            if (title != 0) {
                binding.tvTitle.setText(title);
            } else {
                binding.tvTitle.setText(null);
            }
        }
        return this;
    }

    public CommonBottomTipDialog setTitleText(CharSequence title) {
        mTitle = title;
        mTitleResId = 0;
        if (binding != null) {
            binding.tvTitle.setText(title);
        }
        return this;
    }

    /**
     * Lets link spans in the title respond to taps and sets their highlight colour from a colour
     * resource. Nothing here turns this off again once it is set.
     */
    public CommonBottomTipDialog setTitlePortionClickable() {
        mTitlePortionClickable = true;
        if (binding != null) {
            binding.tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvTitle.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));
        }
        return this;
    }

    public CommonBottomTipDialog setContentResId(int content) {
        mContentResId = content;
        mContent = null;
        if (binding != null) {
            if (content != 0) {
                binding.tvContent.setText(content);
            } else {
                binding.tvContent.setText(null);
            }
        }
        return this;
    }

    public CommonBottomTipDialog setContentText(CharSequence content) {
        mContent = content;
        mContentResId = 0;
        if (binding != null) {
            binding.tvContent.setText(content);
        }
        return this;
    }

    public CommonBottomTipDialog setConfirmResId(int ok) {
        mConfirmResId = ok;
        mConfirm = null;
        if (binding != null) {
            if (ok != 0) {
                binding.tvConfirm.setText(ok);
            } else {
                binding.tvConfirm.setText(null);
            }
        }
        return this;
    }

    public CommonBottomTipDialog setConfirmText(CharSequence ok) {
        mConfirm = ok;
        mConfirmResId = 0;
        if (binding != null) {
            binding.tvConfirm.setText(ok);
        }
        return this;
    }

    public CommonBottomTipDialog setCancelResId(int cancel) {
        mCancelResId = cancel;
        mCancel = null;
        if (binding != null) {
            if (cancel != 0) {
                binding.tvCancel.setText(cancel);
            } else {
                binding.tvCancel.setText(null);
            }
        }
        return this;
    }

    public CommonBottomTipDialog setCancelText(CharSequence cancel) {
        mCancel = cancel;
        mCancelResId = 0;
        if (binding != null) {
            binding.tvCancel.setText(cancel);
        }
        return this;
    }

    /**
     * One flag controls both outside-touch cancel and back-key cancel.
     */
    public CommonBottomTipDialog setCanCancelOutsize(boolean yes) {
        setCanceledOnTouchOutside(yes);
        setCancelable(yes);
        return this;
    }

    public CommonBottomTipDialog setListener(OnClickListener onResultListener) {
        mOnClickListener = onResultListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        // Visibility is set only here, so a setter called after creation can change the text but
        // will not reveal a part that was hidden as GONE.
        if (mTitle != null) {
            binding.tvTitle.setText(mTitle);
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else if (mTitleResId != 0) {
            binding.tvTitle.setText(mTitleResId);
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }
        if (mTitlePortionClickable) {
            binding.tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            binding.tvTitle.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));
        }
        if (mContent != null) {
            binding.tvContent.setText(mContent);
            binding.tvContent.setVisibility(View.VISIBLE);
        } else if (mContentResId != 0) {
            binding.tvContent.setText(mContentResId);
            binding.tvContent.setVisibility(View.VISIBLE);
        } else {
            binding.tvContent.setVisibility(View.GONE);
        }
        if (mConfirm != null) {
            binding.tvConfirm.setText(mConfirm);
            binding.tvConfirm.setVisibility(View.VISIBLE);
        } else if (mConfirmResId != 0) {
            binding.tvConfirm.setText(mConfirmResId);
            binding.tvConfirm.setVisibility(View.VISIBLE);
        } else {
            binding.tvConfirm.setVisibility(View.GONE);
        }
        if (mCancel != null) {
            binding.tvCancel.setText(mCancel);
            binding.tvCancel.setVisibility(View.VISIBLE);
        } else if (mCancelResId != 0) {
            binding.tvCancel.setText(mCancelResId);
            binding.tvCancel.setVisibility(View.VISIBLE);
        } else {
            binding.tvCancel.setVisibility(View.GONE);
        }
        // Sizes the window to the full screen width and places it at the bottom edge, the same way
        // on both sides of the API 30 check.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            width = windowMetrics.getBounds().width();
        } else {
            width = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = width;
            window.setAttributes(lp);
        }

        // Bound after setContentView, because the listeners attach to views in the inflated
        // layout.
        initListener();
    }

    private void initListener() {
        // When a listener is set it must dismiss the dialog itself; the button does not close it.
        binding.tvConfirm.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            } else {
                dismiss();
            }
        });
        binding.tvCancel.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            } else {
                dismiss();
            }
        });
    }

}
