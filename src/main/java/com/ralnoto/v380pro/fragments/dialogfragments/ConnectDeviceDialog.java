/*
 * Shows a dialog that plays a looping connection animation loaded from a PAG asset, with a status
 * line the caller updates through setText. initView removes the title, turns off closing on
 * outside touches, clears the background and starts the animation. Each onStart then stretches the
 * window to full width, wraps its height and centres it. A dismiss listener set from outside is
 * called from onDismiss after the base class has handled the dismissal.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.databinding.DialogSearchDeviceBinding;
import com.ralnoto.v380pro.utils.LogUtil;

import org.libpag.PAGFile;

public class ConnectDeviceDialog extends BaseDialogFragment<DialogSearchDeviceBinding> {
    /**
     * Tag shared by every log call in this class.
     */
    private static String TAG = "ConnectDeviceDialog";
    private DialogInterface.OnDismissListener mOnDismissListener;
    @Override
    protected void initView(View view) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

            // Only taps outside the window are ignored; back-press cancellation is left unchanged,
            // and onCancel below just logs it.
            dialog.setCanceledOnTouchOutside(false);
            //一定要设置Background
            dialog.getWindow().setBackgroundDrawable(null);
        }
        //初始化蓝牙连接动画PagView
        initPagView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{};
    }

    @Override
    protected void onClicked(View view) {

    }


    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        //Match Parent
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置居中
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(null);
    }

    private void initPagView() {
        // With no attached activity the assets cannot be reached, so the animation is skipped and
        // only an error is logged; the dialog itself still shows, without animation.
        if (getActivity() == null) {
            LogUtil.e(TAG,"activity = null");
            return;
        }

        // The asset is loaded from the activity's AssetManager each time initView runs, so the
        // file name must match an entry in the assets folder.
        PAGFile pagFile = PAGFile.Load(requireActivity().getAssets(), "adddevice_bluetooth_connecting.pag");
        binding.pivConnecting.setComposition(pagFile);
        //无限循环
        binding.pivConnecting.setRepeatCount(-1);
        binding.pivConnecting.play();
    }

    /**
     * Writes through binding, so it can only be called once the dialog's view has been created.
     */
    public void setText(String text){
        binding.tvState.setText(text);
    }
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base handling runs first, so the outside listener sees a dialog that is already
        // dismissed.
        super.onDismiss(dialog);
        LogUtil.i(TAG, "onDismiss");
        if(mOnDismissListener!=null){
            mOnDismissListener.onDismiss(dialog);
        }

    }
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtil.i(TAG, "onCancel");
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Logs the old listener, the new one and the caller's stack, so that replacing a listener
        // can be traced.
        LogUtil.d(TAG, "setOnDismissListener [" + mOnDismissListener + "] -> " + "[" + onDismissListener + "] " + LogUtil.getCallStackTraceInfo());
        mOnDismissListener = onDismissListener;
    }
}
