/*
 * Shows a non-cancelable progress dialog, titled with a device id, whose text lines the caller
 * updates while alarm data loads. The caller builds it with newInstance and a listener. It then
 * pushes counts through setAlarmInfoSize, switches to the image phase with secondStep, and updates
 * setAlarmImgSize, toggling the reload button with showReload and goneReload. Every updater checks
 * isShowing, which initView sets and onDismiss clears, so calls made outside that window do
 * nothing. Tapping reload or dismissing the dialog notifies the listener.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogfragmentDeveloperAlarmImgBinding;

public class DeveloperGetAlarmPngProgressDialog extends BaseDialogFragment<DialogfragmentDeveloperAlarmImgBinding> {

    private Activity mAttachActivity;
    /**
     * True from initView until onDismiss; the public updaters touch the binding only while it is
     * true, so calls before the view exists or after dismissal are ignored.
     */
    private boolean isShowing = false;
    /**
     * The listener passed to newInstance for this instance. It is null after the fragment is
     * recreated by the system.
     */
    private OnDialogButtonClickListener mClickListener;

    public interface OnDialogButtonClickListener {
        void onDismiss();
        void onReload();
    }

    /**
     * The device id goes into the arguments bundle so it survives recreation, while the listener
     * is kept only in the field.
     */
    public static DeveloperGetAlarmPngProgressDialog newInstance(String deviceId, OnDialogButtonClickListener lisenter) {
        Bundle args = new Bundle();
        args.putString("device_id", deviceId);
        DeveloperGetAlarmPngProgressDialog fragment = new DeveloperGetAlarmPngProgressDialog();
        fragment.mClickListener = lisenter;
        fragment.setArguments(args);
        return fragment;
    }

    public DeveloperGetAlarmPngProgressDialog() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; onStart reads the display size from this
        // reference.
        mAttachActivity = (Activity) context;
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    protected int[] bindClickId() {
        // No views are routed through onClicked; the reload button gets its own listener in
        // initView.
        return new int[0];
    }

    @Override
    protected void initView(View view) {
        // The device id stored by newInstance becomes the dialog title.
        String alarmName = getArguments().getString("device_id");
        binding.tvTitle.setText(alarmName);
        isShowing = true;
        // Back presses and outside taps cannot close the dialog, so it ends only through dismiss
        // calls.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // The info count starts at 0 until setAlarmInfoSize reports a real value.
        binding.alarmInfoSize.setText(getContext().getString(R.string.developer_get_alarm_size, 0));
        binding.reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onReload();
                }
                // The button hides itself after a reload request and reappears only when
                // showReload is called.
                binding.reload.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog =getDialog();
        if(dialog!=null){
            Window window = dialog.getWindow();
            if(window!=null){
                // A transparent window background lets the layout's own background and shape show.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The width is 75% of the screen width, for example 1080 px gives 810 px, and the
            // height wraps the content.
            dialog.getWindow().setLayout((int) (displayMetrics.widthPixels * 0.75),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    public void showReload() {
        if (isShowing) {
            binding.reload.setVisibility(View.VISIBLE);
        }
    }

    public void goneReload() {
        if (isShowing) {
            binding.reload.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the image phase: it hides reload and reveals the image size line, starting at 0.
     */
    public void secondStep() {
        if (isShowing) {
            binding.reload.setVisibility(View.GONE);
            binding.alarmImgSize.setVisibility(View.VISIBLE);
            binding.alarmImgSize.setText(getContext().getString(R.string.developer_get_alarm_img_size, 0));
        }
    }

    public void setAlarmInfoSize(int size) {
        if (isShowing) {
            binding.alarmInfoSize.setText(getContext().getString(R.string.developer_get_alarm_size, size));
        }
    }

    public void setAlarmImgSize(int size) {
        if (isShowing) {
            binding.alarmImgSize.setText(getContext().getString(R.string.developer_get_alarm_img_size, size));
        }
    }

    /**
     * Goes through dismiss, which in turn triggers onDismiss and the listener callback.
     */
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The listener is notified before isShowing is cleared.
        if (mClickListener != null) {
            mClickListener.onDismiss();
        }
        // From here on every updater method is a no-op.
        isShowing = false;
        dismiss();
    }
}
