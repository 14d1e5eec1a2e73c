/*
 * Shows download progress for an app update in forced or normal mode, chosen by the focus
 * argument, and swaps to a retry warning on error. initView reads the arguments, docks the window
 * at the bottom, sets the labels, and wires buttons to the optional OnDialogButtonClickListener.
 * The warning buttons go through errorHaveClick or errorNotClick, depending on whether a listener
 * is already set. Callers then push percentages through setProgress and call errorShow or
 * refreshView to switch panels. Static flags link the dialog to the app: GlobalDefines.isFocus
 * blocks keys and picks the warning button, and onDismiss notifies the host BaseActivity.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.DialogNewUpdateProgressBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;

public class UpdateProgressDialog extends BaseDialogFragment<DialogNewUpdateProgressBinding> {
    /**
     * Set in onAttach. While it is null, setProgress does nothing.
     */
    private Activity mAttachActivity;
    private static final String KEY_SIZE = "KEY_SIZE";
    private static final String KEY_FOCUS = "KEY_FOCUS";
    private static final String KEY_VERSION = "KEY_VERSION";
    private static final String KEY_ERROR = "KEY_ERROR";

    /**
     * Total download size read from the arguments in initView. It is used both as the total in the
     * progress text and to scale the current amount.
     */
    private float size;
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    private OnDialogButtonClickListener mClickListener;

    /**
     * error is a boxed Boolean that putBoolean unboxes, so passing null throws
     * NullPointerException.
     */
    public static UpdateProgressDialog newInstance(float size, boolean focus, String version, Boolean error) {
        Bundle bundle = new Bundle();
        bundle.putFloat(KEY_SIZE, size);
        bundle.putBoolean(KEY_FOCUS, focus);
        bundle.putString(KEY_VERSION, version);
        bundle.putBoolean(KEY_ERROR, error);
        UpdateProgressDialog dialog = new UpdateProgressDialog();
        dialog.setArguments(bundle);
        return dialog;

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mAttachActivity = (Activity) context;
        // The global downloading flag is raised as soon as the dialog attaches to a host.
        GlobalDefines.isDownloading = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            //在这里设置window和dialog相关属性
            DisplayMetrics metrics = new DisplayMetrics();
            // The width is set to the display's full pixel width and the height wraps the content.
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            dialog.getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The global isFocus flag, not the focus argument, decides this. The listener returns
            // true for every key, which consumes Back as well, so keys cannot close the dialog.
            if(GlobalDefines.isFocus){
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
        Bundle args = getArguments();
        if (args != null) {
            // getDialog is assumed to be non-null here.
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            size = args.getFloat(KEY_SIZE);
            String version = args.getString(KEY_VERSION);
            binding.tvVersion.setText(version);
            // The text starts at zero of the total. For example, size 20.5 formats as 0.0 against
            // 20.5 through str_update_progress_text.
            binding.tvProgressText.setText(getString(R.string.str_update_progress_text, 0f, size));
            boolean focus = args.getBoolean(KEY_FOCUS);
            boolean error = args.getBoolean(KEY_ERROR);
            // Forced updates cannot be dismissed by touching outside the dialog.
            getDialog().setCanceledOnTouchOutside(!focus);
            // Forced mode shows only the progress panel and the exit button.
            if (focus) {
                binding.btnExit.setVisibility(View.VISIBLE);
                binding.btnExit.setText(R.string.str_update_progress_exit);
                binding.llNormalUpdate.setVisibility(View.GONE);
                binding.llWarningUpdate.setVisibility(View.GONE);
                binding.llProgress.setVisibility(View.VISIBLE);
                // With a listener set at this point, the handlers call it without null checks, and
                // errorHaveClick wires the warning buttons the same way.
                if (mClickListener != null) {
                    binding.btnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClickListener.onExitClick();
                            UpdateProgressDialog.this.dismiss();

                        }
                    });
                    errorHaveClick();
                } else {
                    binding.btnExit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateProgressDialog.this.dismiss();

                        }
                    });
                    errorNotClick();
                }
            } else {
                binding.btnExit.setText(R.string.str_update_progress_cancel);
                binding.btnExit.setVisibility(View.GONE);
                binding.llNormalUpdate.setVisibility(View.VISIBLE);
                binding.llWarningUpdate.setVisibility(View.GONE);
                binding.llProgress.setVisibility(View.VISIBLE);
                if (mClickListener != null) {
                    binding.btnBackgroundUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Background-update and cancel both notify the listener, dismiss,
                            // clear BaseActivity.isUpdate, and let a HomePageActivity host show
                            // its next dialog.
                            mClickListener.onConfirmClick();
                            UpdateProgressDialog.this.getDialog().dismiss();
                            BaseActivity.isUpdate = false;
                            if (mAttachActivity instanceof HomePageActivity) {
                                ((HomePageActivity) mAttachActivity).showOtherDialog();
                            }

                        }
                    });
                    binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClickListener.onCancelClick();
                            UpdateProgressDialog.this.dismiss();
                            BaseActivity.isUpdate = false;
                            if (mAttachActivity instanceof HomePageActivity) {
                                ((HomePageActivity) mAttachActivity).showOtherDialog();
                            }

                        }
                    });
                    errorHaveClick();
                } else {
                    // With no listener at this point, both controls only dismiss.
                    // BaseActivity.isUpdate is left unchanged and the host is not notified.
                    binding.btnBackgroundUpdate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateProgressDialog.this.dismiss();
                        }
                    });
                    binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UpdateProgressDialog.this.dismiss();
                        }
                    });
                    errorNotClick();
                }
            }
            // The error flag is applied after the normal wiring, so the dialog opens directly on
            // the warning panel.
            if (error) {
                errorShow();
            }
        }

    }

    @Override
    protected int[] bindClickId() {
        // No ids go through the base class click routing, because initView attaches every handler
        // directly.
        return new int[0];
    }

    @Override
    protected void onClicked(View view) {

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }


    /**
     * Built with the looper of the constructing thread, so handleMessage runs there. A message
     * with arg1 of 1, posted by setBackgroundClickable's timer, makes the background-update button
     * clickable again.
     */
    Handler RedownloadHandle = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                binding.btnBackgroundUpdate.setClickable(true);
            }
        }
    };

    /**
     * progress is a percentage. The shown amount is size * progress / 100 in float, so size 50 and
     * progress 30 give 15.0 of 50.0. The update is skipped while the dialog is not attached.
     */
    public void setProgress(int progress) {
        if (mAttachActivity != null) {
            binding.pbDownloadProgress.setProgress(progress);
            binding.tvProgressText.setText(getString(R.string.str_update_progress_text, size * progress / 100, size));
        }

    }

    /**
     * Replaces the progress panel with the warning panel. GlobalDefines.isFocus chooses between
     * the exit and cancel links.
     */
    public void errorShow() {
        binding.llProgress.setVisibility(View.GONE);
        binding.llWarningUpdate.setVisibility(View.VISIBLE);
        if (GlobalDefines.isFocus) {
            binding.tvWarningExit.setVisibility(View.VISIBLE);
            binding.tvWarningCancel.setVisibility(View.GONE);
        } else {
            binding.tvWarningExit.setVisibility(View.GONE);
            binding.tvWarningCancel.setVisibility(View.VISIBLE);
        }
        binding.llNormalUpdate.setVisibility(View.GONE);
        binding.btnExit.setVisibility(View.GONE);
        // The button is disabled and re-enabled after a delay only if it is currently clickable,
        // so repeated errors during the delay do not start extra timers.
        if (binding.btnBackgroundUpdate.isClickable()) {
            binding.btnBackgroundUpdate.setClickable(false);
            setBackgroundClickable();
        }
    }

    private void setBackgroundClickable() {
        long total = 1000;
        //间隔
        long intervals = 1000;
        // With total and interval both 1000 ms, onTick does nothing useful, and onFinish posts the
        // re-enable message after about one second.
        new CountDownTimer(total, intervals) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Message msg = RedownloadHandle.obtainMessage();
                msg.arg1 = 1;
                RedownloadHandle.sendMessage(msg);
                this.cancel();
            }
        }.start();
    }

    public void refreshView() {
        // Restores the panels for the focus mode after a warning. Listeners and texts are left as
        // they are. This assumes the arguments exist, because a null Bundle throws here.
        Bundle args = getArguments();
        boolean focus = args.getBoolean(KEY_FOCUS);
        if (focus) {
            binding.btnExit.setVisibility(View.VISIBLE);
            binding.llNormalUpdate.setVisibility(View.GONE);
            binding.llWarningUpdate.setVisibility(View.GONE);
            binding.llProgress.setVisibility(View.VISIBLE);
        } else {
            binding.btnExit.setVisibility(View.GONE);
            binding.llNormalUpdate.setVisibility(View.VISIBLE);
            binding.llWarningUpdate.setVisibility(View.GONE);
            binding.llProgress.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The listener is called directly, so this wiring is only chosen when mClickListener was
     * non-null in initView. Exit and cancel dismiss after their callback; redownload leaves the
     * dialog open.
     */
    private void errorHaveClick() {
        binding.btnReDownloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onReDownloadClick();
            }
        });
        binding.tvWarningExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onExitClick();
                UpdateProgressDialog.this.dismiss();
            }
        });
        binding.tvWarningCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onCancelClick();
                UpdateProgressDialog.this.dismiss();
            }
        });
    }

    BaseActivity mBaseActivity;
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The host must be a BaseActivity, or the cast throws ClassCastException. The host is told
        // before the framework handles the dismissal.
        mBaseActivity = (BaseActivity) mAttachActivity;
        mBaseActivity.setUpdateProgressDialog();
        super.onDismiss(dialog);
    }

    // Used when no listener was set at init time; the listener may still be set later
    private void errorNotClick() {
        // Unlike errorHaveClick, the listener is looked up at click time; the warning exit and
        // cancel buttons still close the dialog.
        binding.btnReDownloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onReDownloadClick();
                }
            }
        });
        binding.tvWarningCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onCancelClick();
                }
                UpdateProgressDialog.this.dismiss();
            }
        });
        binding.tvWarningExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onExitClick();
                }
                UpdateProgressDialog.this.dismiss();

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same key-swallowing listener as in onStart is installed again on each resume while
        // isFocus is set.
        if (GlobalDefines.isFocus) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }

            });
        }
    }

    /**
     * Callbacks for the dialog's buttons. onExitClick and onCancelClick fire from both the main
     * controls and the warning links; onReDownloadClick fires only from the warning panel.
     */
    public interface OnDialogButtonClickListener {
        /***
         * 确定按钮被点击时回调
         */
        void onConfirmClick();

        /**
         * 取消按钮被点击时回调
         */
        void onCancelClick();

        /**
         * 退出按钮被点击时回调
         */
        void onExitClick();

        /**
         * 重新下载按钮被点击时回调
         */
        void onReDownloadClick();
    }
}
