/*
 * Shows a bottom dialog after an install failure, with the stored version name, a reinstall
 * button, and either an exit or a cancel action. GlobalDefines.isFocus chooses the mode. When it
 * is true, outside taps don't cancel, key presses including back are consumed, and exit is shown.
 * Otherwise cancel is shown and outside taps cancel. Button actions are wired in initView, which
 * uses the listener only if it was set before the view was built. Attaching sets
 * GlobalDefines.isDownloading to true, and dismissal calls BaseActivity.setInstallFailureDialog on
 * the host.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.DialogInstallFailureBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;

public class InstallFailureDialog extends BaseDialogFragment<DialogInstallFailureBinding> {
    private Activity mAttachActivity;
    BaseActivity mBaseActivity;
    /**
     * Must be set before the view is created, because initView checks it once when choosing click
     * handlers.
     */
    private OnDialogButtonClickListener mClickListener;

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener clickListener) {
        mClickListener = clickListener;
    }

    public static InstallFailureDialog newInstance() {
        return new InstallFailureDialog();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casts the context, so the dialog has to be attached to an Activity.
        this.mAttachActivity = (Activity) context;
        GlobalDefines.isDownloading = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null)
                window.setBackgroundDrawableResource(android.R.color.transparent);
            // Width is the display's full pixel width, and height follows the content.
            DisplayMetrics metrics = new DisplayMetrics();
            //get the screen size
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            //set the windows size according to the screen size
            dialog.getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);

            //set back btn is invalid
            if (GlobalDefines.isFocus) {
                // Returning true consumes every key event, so back cannot close the dialog in
                // forced mode.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView(View view) {
        /*
         * true focus update :not choose or clear this warn,isFocus true
         *false , normal update ,isFocus false
         */
        boolean isFocus = GlobalDefines.isFocus;
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //set the style
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Outside taps cancel only in normal mode.
        getDialog().setCanceledOnTouchOutside(!isFocus);

        // The version name comes from the v380.updata preferences. If no value is stored, an empty
        // string is shown.
        SharedPreferences spf = getContext().getSharedPreferences("v380.updata", 0);
        String m_venName = spf.getString("ver_Name", "");
        binding.tvVersion.setText(m_venName);

        if (isFocus) {
            binding.tvWarningExit.setVisibility(View.VISIBLE);
            binding.tvWarningCancel.setVisibility(View.GONE);

            if (mClickListener != null) {
                binding.tvWarningExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickListener.onExitClick();
                        dismiss();
                    }
                });
            } else {
                binding.tvWarningExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        } else {
            binding.tvWarningExit.setVisibility(View.GONE);
            binding.tvWarningCancel.setVisibility(View.VISIBLE);
            if (mClickListener != null) {
                binding.tvWarningCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a listener, cancel also clears BaseActivity.isUpdate and, when the
                        // host is HomePageActivity, has it show its other dialog. Neither listener
                        // method is called on this path.
                        getDialog().dismiss();
                        BaseActivity.isUpdate = false;
                        if (mAttachActivity instanceof HomePageActivity) {
                            ((HomePageActivity) mAttachActivity).showOtherDialog();
                        }
                    }
                });
            } else {
                binding.tvWarningCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }

        if (mClickListener != null) {
            binding.btnReInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onReInstallClick();
                }
            });
        } else {
            // Without a listener the reinstall button does nothing.
            binding.btnReInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the key blocker on each resume in forced mode.
        if (GlobalDefines.isFocus) {
            //set back btn is invalid
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    protected int[] bindClickId() {
        // No ids are routed to onClicked, because every click is set up directly in initView.
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }

    public interface OnDialogButtonClickListener {
        void onReInstallClick();

        void onExitClick();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Showing goes through DialogFragmentUtlis instead of the base show.
        DialogFragmentUtlis.show(this, fragmentManager, tag);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs before the base dismissal. The cast fails if the host is not a BaseActivity.
        mBaseActivity = (BaseActivity) mAttachActivity;
        mBaseActivity.setInstallFailureDialog();
        super.onDismiss(dialog);
    }
}
