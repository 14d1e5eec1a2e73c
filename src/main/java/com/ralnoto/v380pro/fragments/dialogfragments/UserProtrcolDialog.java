/*
 * Shows a dialog whose text comes from an HTML string resource and which closes from its close
 * icon, its confirm button or a tap on the text. The caller may pass a listener through
 * setOnUserProtrcolListener before the view is built. For each of the three views, initView then
 * picks a handler that either reports the matching callback and dismisses, or only dismisses.
 * onAttach keeps the host Activity so that onStart can size the window from the screen width.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogUserProtrcolLayoutBinding;

public class UserProtrcolDialog extends BaseDialogFragment<DialogUserProtrcolLayoutBinding> {
    /**
     * Set in onAttach by casting the context, so the fragment has to be attached to an Activity or
     * that cast throws a ClassCastException.
     */
    private Activity mAttachActivity;
    private OnUserProtrcolClickListener mClickListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background means only the layout's own drawing shows around
                // the content.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // The width is 80 percent of the display width in pixels, so 1080 px gives 864 px; the
            // height wraps the content.
            int width = (int) (outMetrics.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }


    public static UserProtrcolDialog newInstance() {
        return new UserProtrcolDialog();
    }


    @Override
    public void initView(View view) {
        binding.tvDialogUserProtrcolContent.setText(Html.fromHtml(getString(R.string.str_cloud_service_user_protrcol_content)));
        // Taps outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        // The listener is read only once, at this point, so it has to be set before initView runs;
        // a listener set later leaves the dismiss-only handlers in place.
        if (mClickListener != null) {
            binding.ivCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onCancelClick();
                    dismiss();
                }
            });
        } else {
            binding.ivCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (mClickListener != null) {
            binding.btnUserProtrcolConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onConfirmClick();
                    dismiss();
                }
            });
        } else {
            binding.btnUserProtrcolConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (mClickListener != null) {
            binding.tvDialogUserProtrcolContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the HTML text counts as a protocol click, and the listener
                    // is told before the dialog dismisses.
                    mClickListener.onUserProtrcolClick();
                    dismiss();
                }
            });
        } else {
            binding.tvDialogUserProtrcolContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void onClicked(View v) {
    }


    /**
     * The empty array hands no view ids to the base class, which is why onClicked stays empty; all
     * clicks are wired in initView.
     */
    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Stores the callback target. Null is allowed and gives the three views dismiss-only handlers.
     */
    public void setOnUserProtrcolListener(OnUserProtrcolClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Showing goes through DialogFragmentUtlis instead of the default DialogFragment.show.
        DialogFragmentUtlis.show(this, manager, tag);
    }

    /**
     * Callbacks for the close icon, the confirm button and the text, in that order; each runs
     * before the dialog dismisses.
     */
    public interface OnUserProtrcolClickListener {
        void onCancelClick();

        void onConfirmClick();

        void onUserProtrcolClick();
    }

}
