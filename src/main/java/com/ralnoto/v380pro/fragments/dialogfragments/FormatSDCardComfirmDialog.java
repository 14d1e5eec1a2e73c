/*
 * Shows a centered confirmation dialog for formatting the SD card, with Cancel and Confirm
 * buttons. It takes no arguments. initView attaches a handler to each button that calls the
 * matching listener method when a listener was set and then dismisses. onStart makes the
 * background transparent and sizes the window to 80 percent of the display width, using the
 * activity captured in onAttach.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.databinding.DialogFormatSdLayoutBinding;

public class FormatSDCardComfirmDialog extends BaseDialogFragment<DialogFormatSdLayoutBinding> {
    /**
     * Checked once per button in initView, so it must be set before the view is built to receive
     * callbacks.
     */
    private FormatSDCardListner mListner;
    private Activity mActivity;
    public interface FormatSDCardListner{
        public void onFormatCancel();
        public void onFormatComfirm();
    }
    public static FormatSDCardComfirmDialog newInstance() {
        return new FormatSDCardComfirmDialog();
    }
    public void setFomatSDCardListner(FormatSDCardListner listner){
        this.mListner = listner;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host Context is not an Activity; onStart
        // depends on this field.
        mActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            if(window != null){
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // Width is 0.8 times widthPixels, truncated: a 720 px wide display gives 576 px.
            // Height wraps the content.
            dialog.getWindow().setLayout((int) (outMetrics.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(@NonNull View view) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        // Returns no ids, so nothing here is routed to onClicked; both buttons use the listeners
        // set in initView.
        return new int[0];
    }

    private void initView(){
        // Taps outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        if(mListner != null){
            binding.btnDialogFromatCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls the listener before dismissing; with or without a listener, the tap
                    // closes the dialog.
                    mListner.onFormatCancel();
                    dismiss();
                }
            });
        }else{
            binding.btnDialogFromatCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        if(mListner != null){
            binding.btnDialogFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListner.onFormatComfirm();
                    dismiss();
                }
            });
        }else{
            binding.btnDialogFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onClicked(View view) {

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this,manager,tag);
    }
}
