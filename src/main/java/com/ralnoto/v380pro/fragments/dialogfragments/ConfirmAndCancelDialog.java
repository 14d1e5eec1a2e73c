/*
 * Builds a configurable confirm-and-cancel dialog. Its title, message, cancel button, button texts
 * and outside-touch behaviour come from an arguments bundle filled by one of two factory methods.
 * During view setup, initViews reads that bundle, shows or hides each part, and wires the buttons
 * and back key to dismiss the dialog and call an optional button listener. onStart makes the
 * window transparent and sizes it to 80% of the screen width. A separate dismiss listener is
 * forwarded from onDismiss, and onDestroy clears the activity and both listeners.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.databinding.DialogBaseLayoutBinding;

public class ConfirmAndCancelDialog extends BaseDialogFragment<DialogBaseLayoutBinding> {

    /**
     * Bundle keys written by the factory methods and read back by initViews.
     */
    private static final String KEY_SHOW_TITLE = "KEY_SHOW_TITLE";
    private static final String KEY_SHOW_CONTENT = "KEY_SHOW_CONTENT";
    private static final String KEY_SHOW_NEGATIVE_BUTTON = "KEY_SHOW_NEGATIVE_BUTTON";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_TEXT_CANCEL = "KEY_TEXT_CANCEL";
    private static final String KEY_TEXT_CONFIRM = "KEY_TEXT_CONFIRM";
    private static final String KEY_CAN_CANCEL_OUTSIDE = "KEY_CAN_CANCEL_OUTSIDE";
    private static final String TAG = "ConfirmAndCancelDialog";
    /**
     * Set in onAttach and used to measure the screen width; cleared in onDestroy.
     */
    private Activity mAttachActivity;
    private OnDialogButtonClickListener mClickListener;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mClickListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    /**
     * Stores the options as fragment arguments so they survive the system recreating the fragment,
     * unlike fields set on the instance. This form leaves both button texts at the layout's
     * defaults.
     */
    public static ConfirmAndCancelDialog newInstance(boolean show_title, boolean show_content, boolean showNegativeButton, String title, String content, boolean canCancelOutside) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_TITLE, show_title);
        bundle.putBoolean(KEY_SHOW_CONTENT, show_content);
        bundle.putBoolean(KEY_SHOW_NEGATIVE_BUTTON, showNegativeButton);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putBoolean(KEY_CAN_CANCEL_OUTSIDE, canCancelOutside);
        ConfirmAndCancelDialog dialogFragment = new ConfirmAndCancelDialog();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Same as the shorter factory, but it also stores both button texts; a null text leaves that
     * button's layout text unchanged.
     */
    public static ConfirmAndCancelDialog newInstance(boolean show_title, boolean show_content, boolean showNegativeButton, String title, String content, boolean canCancelOutside, String confirmText, String cancelText) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_TITLE, show_title);
        bundle.putBoolean(KEY_SHOW_CONTENT, show_content);
        bundle.putBoolean(KEY_SHOW_NEGATIVE_BUTTON, showNegativeButton);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_TEXT_CANCEL, cancelText);
        bundle.putString(KEY_TEXT_CONFIRM, confirmText);
        bundle.putBoolean(KEY_CAN_CANCEL_OUTSIDE, canCancelOutside);
        ConfirmAndCancelDialog dialogFragment = new ConfirmAndCancelDialog();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAttachActivity = (Activity) context;
    }


    @Override
    protected void onClicked(View view) {


    }

    @Override
    protected void initView(View view) {
        initViews(view);
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    private void initViews(View view) {
        Bundle bundle = getArguments();
        // With no arguments nothing is configured: the layout shows as inflated and no button
        // click listeners are set here.
        if (bundle != null) {
            // Missing keys default to true, so a flag that was never written shows its part or
            // allows cancelling from outside.
            boolean show_title = bundle.getBoolean(KEY_SHOW_TITLE, true);
            boolean show_content = bundle.getBoolean(KEY_SHOW_CONTENT, true);
            boolean showNegativeButton = bundle.getBoolean(KEY_SHOW_NEGATIVE_BUTTON, true);
            boolean canCancelOutside = bundle.getBoolean(KEY_CAN_CANCEL_OUTSIDE, true);
            String cancelText = bundle.getString(KEY_TEXT_CANCEL);
            String confirmText = bundle.getString(KEY_TEXT_CONFIRM);

            if (cancelText != null) {
                binding.btnDialogBaseCancel.setText(cancelText);
            }
            if (confirmText != null) {
                binding.btnDialogBaseConfirm.setText(confirmText);
            }

            // Outside touches cancel the dialog only when the caller allowed it.
            getDialog().setCanceledOnTouchOutside(canCancelOutside);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_DOWN keeps one back press from firing the cancel
                    // callback twice, once for the down event and once for the up event. Returning
                    // true consumes the press so the dialog's default back handling does not also
                    // run. The listener field is read at press time, so a listener set later still
                    // gets this callback.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (mClickListener != null) {
                            mClickListener.onCancelClick();
                        }
                        dismissAllowingStateLoss();
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });


            if (show_title) {
                binding.tvDialogBaseTitle.setVisibility(View.VISIBLE);
                String title = bundle.getString(KEY_TITLE);
                // An empty or null title keeps the layout's text while the view stays visible.
                if (!TextUtils.isEmpty(title)) {
                    binding.tvDialogBaseTitle.setText(title);
                }
                if (!show_content) {
                    // With no message below it, the bottom padding is set equal to the top padding
                    // so the title has the same space above and below.
                    binding.tvDialogBaseTitle.setPadding(binding.tvDialogBaseTitle.getPaddingLeft(), binding.tvDialogBaseTitle.getPaddingTop(), binding.tvDialogBaseTitle.getPaddingRight(), binding.tvDialogBaseTitle.getPaddingTop());
                }
            } else {
                binding.tvDialogBaseTitle.setVisibility(View.GONE);
            }
            if (show_content) {
                binding.tvDialogBaseContent.setVisibility(View.VISIBLE);
                String content = bundle.getString(KEY_CONTENT);
                if (!TextUtils.isEmpty(content)) {
                    binding.tvDialogBaseContent.setText(content);
                }
            } else {
                binding.tvDialogBaseContent.setVisibility(View.GONE);
            }
            if (showNegativeButton) {
                binding.btnDialogBaseCancel.setVisibility(View.VISIBLE);
                // The listener is checked once here; if it is set later, the cancel button only
                // dismisses.
                if (mClickListener != null) {
                    binding.btnDialogBaseCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClickListener.onCancelClick();
                            dismissAllowingStateLoss();
                        }
                    });
                } else {
                    binding.btnDialogBaseCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissAllowingStateLoss();
                        }
                    });
                }
                // The vertical divider between the buttons is shown only together with the cancel
                // button.
                binding.viewSplitDialogBaseVertical.setVisibility(View.VISIBLE);
            } else {
                binding.btnDialogBaseCancel.setVisibility(View.GONE);
                binding.viewSplitDialogBaseVertical.setVisibility(View.GONE);
            }
            if (mClickListener != null) {
                binding.btnDialogBaseConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm requests the dismissal before calling back, while cancel calls
                        // back first.
                        dismissAllowingStateLoss();
                        mClickListener.onConfirmClick();
                    }
                });
            } else {
                binding.btnDialogBaseConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAllowingStateLoss();
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent background means only the layout's drawn shape is visible.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // The width is 80% of the screen width in pixels, truncated to an int; a
            // 1080-pixel-wide screen gives 864. The height follows the content.
            dialog.getWindow().setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Reapplies the same 80% width, so callers can resize a dialog that is already shown to the
     * current screen width. It does nothing before the dialog exists.
     */
    public void resetWidth() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops these references so the fragment holds no activity or callbacks after it is
        // destroyed.
        if (mAttachActivity != null) {
            mAttachActivity = null;
        }
        if (mClickListener != null) {
            mClickListener = null;
        }
        if (mOnDismissListener != null) {
            mOnDismissListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Routes showing through DialogFragmentUtlis instead of the default DialogFragment.show.
        DialogFragmentUtlis.show(this,manager,tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwarded after the base handling, so the caller is told of a dismissal whether it came
        // from a button, the back key or an outside touch.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * onCancelClick serves both the cancel button and the back key; onConfirmClick serves only the
     * confirm button.
     */
    public interface OnDialogButtonClickListener {
        void onConfirmClick();

        void onCancelClick();
    }

}
