/*
 * A loading dialog with one line of optional text. newInstance stores every option in the
 * arguments Bundle. onCreate applies the cancelable flag, and onCreateView applies the
 * outside-touch rule, the dark style and the text. The cancel and dismiss listeners are plain
 * fields set by their setters and are not part of the arguments. When the dialog is canceled,
 * onCancel calls the cancel listener and the following dismissal calls the dismiss listener.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 加载中对话框：一行提示文字；可取消时，返回键或点外部取消并回调 LoadingDialogOnCancelListener。
 */
public class LoadingDialog extends DialogFragment {
    private static final String KEY_CANCELABLE = "KEY_CANCELABLE";
    private static final String KEY_TEXT = "KEY_TEXT";
    /**
     * Stored only so getPagFile can return it; the view built here does not read it.
     */
    private static final String KEY_PAG_FILE = "KEY_PAG_FILE";
    private static final String KEY_TOUCH_OUTSIDE = "KEY_TOUCH_OUTSIDE";
    private static final String KEY_DARK = "KEY_DARK";

    /**
     * May be null, so every use checks it first.
     */
    TextView mTxtDialogText;
    private Unbinder mUnbinder;
    private LoadingDialogOnCancelListener mOnCancelListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public interface LoadingDialogOnCancelListener {
        void onCancel();
    }

    public static LoadingDialog newInstance(boolean cancelable, String text, String pagFile) {
        // In the short form, outside touches follow cancelable and the light style is used.
        return newInstance(cancelable, cancelable, false, text, pagFile);
    }

    /**
     * @param cancelable             返回键可否取消
     * @param canceledOnTouchOutside 点外部可否取消（cancelable 为 false 时无效）
     * @param dark                   深色样式（深色底、白字）
     */
    public static LoadingDialog newInstance(boolean cancelable, boolean canceledOnTouchOutside, boolean dark, String text,
                                            String pagFile) {
        // Options go into the arguments rather than fields, so they survive when the framework
        // recreates the fragment.
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        bundle.putBoolean(KEY_TOUCH_OUTSIDE, canceledOnTouchOutside);
        bundle.putBoolean(KEY_DARK, dark);
        bundle.putString(KEY_TEXT, text);
        bundle.putString(KEY_PAG_FILE, pagFile);
        LoadingDialog dialog = new LoadingDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnCancelListener(LoadingDialogOnCancelListener listener) {
        mOnCancelListener = listener;
    }

    /** 对话框关闭（取消或 dismiss）时回调 */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * 动画文件名（assets 中的 pag 文件），未指定时为 null
     */
    public String getPagFile() {
        return getArguments() != null ? getArguments().getString(KEY_PAG_FILE) : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing key both mean cancelable.
        boolean cancelable = getArguments() == null || getArguments().getBoolean(KEY_CANCELABLE, true);
        setCancelable(cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            boolean touchOutside = getArguments() == null || getArguments().getBoolean(KEY_TOUCH_OUTSIDE, true);
            // Outside touch cancels only if the dialog is also cancelable. For example, cancelable
            // false with touchOutside true gives false.
            getDialog().setCanceledOnTouchOutside(isCancelable() && touchOutside);
        }
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        if (getArguments() != null && getArguments().getBoolean(KEY_DARK, false)) {
            GradientDrawable background = new GradientDrawable();
            // A partly transparent black background with 8 dp corners, converted to pixels by
            // density. For example, density 3 gives a radius of 24 px.
            background.setColor(Color.parseColor("#CC000000"));
            background.setCornerRadius(getResources().getDisplayMetrics().density * 8);
            view.setBackground(background);
            if (mTxtDialogText != null) {
                mTxtDialogText.setTextColor(Color.WHITE);
            }
        }
        // Null or empty text hides the text line.
        setText(getArguments() != null ? getArguments().getString(KEY_TEXT) : null);
        return view;
    }

    /**
     * 空文字时隐藏文字行
     */
    public void setText(String text) {
        // Called before the view is created or after it is destroyed, this does nothing.
        if (mTxtDialogText == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            mTxtDialogText.setVisibility(View.GONE);
        } else {
            mTxtDialogText.setVisibility(View.VISIBLE);
            mTxtDialogText.setText(text);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background means only the view's own background is visible.
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The framework dismisses a canceled dialog as well, so a cancel reaches both listeners.
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            // Releases the view bindings, since the view is destroyed.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Showing goes through DialogFragmentUtlis.show instead of the base implementation.
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
