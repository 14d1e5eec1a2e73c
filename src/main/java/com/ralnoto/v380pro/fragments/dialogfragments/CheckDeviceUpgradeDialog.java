/*
 * Shows a bottom-anchored prompt with an ignore button, a connect button and a checkbox that
 * stores a device-upgrade-check preference. The checkbox writes its inverted state to the app's
 * shared preferences immediately, so checking it stores false. Both buttons close the dialog, and
 * each first calls the matching listener method when a listener was set. The listener is looked up
 * only when the view is initialized, so it must be set before that happens.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogCheckDeviceUpgradeLayoutBinding;
import com.ralnoto.v380pro.utils.SPUtil;

/**
 * 检查设备升级弹窗
 */
public class CheckDeviceUpgradeDialog extends BaseDialogFragment<DialogCheckDeviceUpgradeLayoutBinding> {
    /**
     * Last value written by the checkbox; true means the box is unchecked.
     */
    private boolean mCheckboxValues = false;
    private Activity mActivity;
    private CheckDeviceUpgradeListner mListner;

    public static CheckDeviceUpgradeDialog newInstance() {
        return new CheckDeviceUpgradeDialog();
    }

    public interface CheckDeviceUpgradeListner {
        void onClickIgnore();

        void onClickToConnect();
    }

    public void setCheckDeviceUpgradeListner(CheckDeviceUpgradeListner listner) {
        mListner = listner;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for reaching the application context when saving the preference. The cast fails if
        // the host is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent background means only the layout's own drawn shape appears.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the window to the bottom edge at full width and content height, with its own enter
        // and exit animation.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.nearbyDeviceDialogAnimation);
        window.setAttributes(params);
    }

    @Override
    protected void onClicked(View view) {

    }

    @Override
    protected void initView(View view) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // Only the two buttons close the dialog; taps outside it do not.
        getDialog().setCanceledOnTouchOutside(false);
        binding.cbNotSearchNearbyDevice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton view, boolean isCheck) {
                // Inverts the checkbox: checked saves false, unchecked saves true.
                if (isCheck) {
                    mCheckboxValues = false;
                } else {
                    mCheckboxValues = true;
                }
                saveCheckDeviceUpgrade(mCheckboxValues);
            }
        });

        // The listener is chosen once here, so a listener set after this point is never called.
        if (mListner != null) {
            binding.btnIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListner.onClickIgnore();
                    dismiss();
                }
            });

            binding.btnToConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListner.onClickToConnect();
                    dismiss();
                }
            });
        }else {
            binding.btnIgnore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            binding.btnToConnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void saveCheckDeviceUpgrade(boolean value) {
        SharedPreferences userPreferences = SPUtil.getAppSharePreferences(mActivity.getApplicationContext());
        SharedPreferences.Editor editor = userPreferences.edit();
        // Writes only when the value differs from the stored one, and a missing key reads as true.
        // So unchecking on a fresh install writes nothing, while checking writes false. commit()
        // writes synchronously.
        if (value != userPreferences.getBoolean("KEY_IS_CHECK_DEVICE_UPGRADE", true)) {
            if (editor != null) {
                editor.putBoolean("KEY_IS_CHECK_DEVICE_UPGRADE", value);
                editor.commit();
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Routes showing through DialogFragmentUtlis instead of the default DialogFragment.show.
        DialogFragmentUtlis.show(this,manager,tag);
    }
}
