/*
 * Slides a full-width panel up from the bottom of the screen that reports how many nearby devices
 * were found, with Ignore and Connect buttons. newInstance stores the count in the arguments.
 * initView formats that count into an HTML title and wires both buttons; each button calls the
 * listener if one was set and then dismisses. The listener must be set before the view is built,
 * because initView checks it only once, when it chooses the click handlers.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.PopupFindNearbyDeviceLayoutBinding;

public class FindNearbyDeviceDialog extends BaseDialogFragment<PopupFindNearbyDeviceLayoutBinding> {
    /**
     * Read only in initView; setting it after the view exists leaves the dismiss-only handlers in
     * place.
     */
    private NearbyDeviceListner mListner;
    private Activity mActivity;
    public interface NearbyDeviceListner{
        public void onClickIgnore();
        public void onClickToConnect();
    }
    public static FindNearbyDeviceDialog newInstance(int nearby) {
        Bundle args = new Bundle();
        args.putInt("nearby", nearby);
        FindNearbyDeviceDialog fragment = new FindNearbyDeviceDialog();
        fragment.setArguments(args);
        return fragment;
    }
    public void setNearbyDeviceListner(NearbyDeviceListner listner){
        mListner = listner;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A color of 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the window to the bottom edge at full width, with height wrapping the content.
        // These attributes take effect through setAttributes after the animation style is set.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.nearbyDeviceDialogAnimation);
        window.setAttributes(params);
    }

    @Override
    protected void initView(@NonNull View view) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        // No ids are listed for onClicked; the buttons get their own listeners in initView.
        return new int[0];
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        getDialog().setCanceledOnTouchOutside(false);
        Bundle bundle = getArguments();
        if(bundle != null){
            // getInt yields 0 when the key is missing. The count fills the placeholder of the
            // string resource and the result is parsed as HTML, so markup in that resource styles
            // the title.
            int nearby = bundle.getInt("nearby");
            binding.tvFindNearbyDeviceTitle.setText(Html.fromHtml(getString(R.string.str_find_nearby_device_count,nearby)));
        }
        // The callback runs before dismiss, so the listener runs while the dialog is still shown.
        if(mListner != null){
            binding.btnIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListner.onClickIgnore();
                    dismiss();
                }
            });
            binding.btnToConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListner.onClickToConnect();
                    dismiss();
                }
            });
        }else{
            binding.btnIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            binding.btnToConnect.setOnClickListener(new View.OnClickListener() {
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
