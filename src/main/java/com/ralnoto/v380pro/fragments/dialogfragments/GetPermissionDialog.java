/*
 * Shows a bottom permission dialog whose rows mirror what a child GetPermissionFragment reports
 * for Wi-Fi, location permission, GPS, Bluetooth permission and Bluetooth. A PermissionDialogState
 * passed in the arguments, and saved across recreation, chooses which rows appear, the title and
 * the layout variant. The child fragment makes the real requests: a tap that turns a switch on
 * calls into it. Its OnPermissionChange callback pushes the live state back into the switches and
 * sets which buttons are enabled. On dismissal the dialog asks the fragment whether its conditions
 * hold and passes that result to an optional listener.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogGetPermissionBinding;
import com.ralnoto.v380pro.fragments.GetPermissionFragment;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.lang.reflect.Field;

public class GetPermissionDialog extends BaseDialogFragment<DialogGetPermissionBinding> {
    private static final String TAG = "GetPermissionDialog";
    private static final String BUNDLE_KEY_PERMISSION_STATE = "BUNDLE_KEY_PERMISSION_STATE";
    /**
     * Set in onCreate from the arguments or from the saved state. initView reads it without a null
     * check, so the dialog has to be built through newInstance with a non-null state.
     */
    private PermissionDialogState permissionInfo;
    /**
     * Child fragment added under its canonical class name, so it can be found again by that tag
     * after recreation.
     */
    private GetPermissionFragment getPermissionFragment;
    private onDismissListener onDismissListener;
    /**
     * Last all-granted result from the change callback. It decides whether the not-remind toggle
     * controls the confirm button.
     */
    private boolean isOpenAllPermission = false;

    /**
     * Putting the state in the arguments bundle lets the framework hand it back when the dialog
     * fragment is recreated.
     */
    public static GetPermissionDialog newInstance(PermissionDialogState permissionInfo) {
        GetPermissionDialog getPermissionDialog = new GetPermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_PERMISSION_STATE, permissionInfo);
        getPermissionDialog.setArguments(bundle);
        return getPermissionDialog;
    }

    /**
     * Reads a boolean field named mDismissed by reflection, looking it up two superclass levels
     * above the runtime class. A missing field, an access failure or a null along the way is
     * logged and reported as dismissed, so the method returns true.
     */
    public boolean isDismiss() {
        try {
            Field groupField = getClass().getSuperclass().getSuperclass().getDeclaredField("mDismissed");
            groupField.setAccessible(true);
            boolean isDismiss = groupField.getBoolean(this);
            LogUtil.e(TAG, "isDismiss() = " + isDismiss);
            return isDismiss;
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException e) {
            LogUtil.e(TAG, e, "isDismiss error ");
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child is added only on first creation. After recreation the child fragment manager
        // has already restored it, so it is fetched by tag instead of being added a second time.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                permissionInfo = arguments.getParcelable(BUNDLE_KEY_PERMISSION_STATE);
            }
            if (permissionInfo != null) {
                getPermissionFragment = GetPermissionFragment.newInstance(permissionInfo.toPermissionState());
                // Added without a container, so the child adds behaviour but no view of its own.
                getChildFragmentManager().beginTransaction()
                        .add(getPermissionFragment, GetPermissionFragment.class.getCanonicalName()).commit();
            }
        } else {
            permissionInfo = savedInstanceState.getParcelable(BUNDLE_KEY_PERMISSION_STATE);
            getPermissionFragment = (GetPermissionFragment) getChildFragmentManager().
                    findFragmentByTag(GetPermissionFragment.class.getCanonicalName());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the dialog state so the else branch of onCreate can read it back.
        outState.putParcelable(BUNDLE_KEY_PERMISSION_STATE, permissionInfo);
    }

    @Override
    protected void initView(View view) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(null);
        }

        // Caps the scrolling list at 56% of the screen height. For example, a 2000 px tall screen
        // gives a 1120 px maximum.
        binding.scrollView.setMaxHeight((int) (CustomViewUtil.getScreenH(requireContext()) * 0.56));
        binding.llWifiService.setVisibility(permissionInfo.state.isNeedWifi ? View.VISIBLE : View.GONE);
        binding.llLocationService.setVisibility(permissionInfo.state.isNeedGps ? View.VISIBLE : View.GONE);
        binding.llBluetoothService.setVisibility(permissionInfo.state.isNeedBluetooth ? View.VISIBLE : View.GONE);
        // Only a positive resource id replaces the layout's title. The default from
        // PermissionDialogState is R.string.str_dialog_title_ble_config.
        if (permissionInfo.dialogTitle > 0) {
            binding.tvTitle.setText(permissionInfo.dialogTitle);
        }
        // Any non-zero viewType switches to the alternate look. It removes the margins, adds 5 dp
        // side padding and the dialog_bg_24dp background, shows the subtitle, and uses the second
        // bottom button row instead of the first. viewType 2 also shows the ignore row.
        if (permissionInfo.viewType != 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.llDialog.getLayoutParams();
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            layoutParams.bottomMargin = 0;
            binding.llDialog.setLayoutParams(layoutParams);
            Context requireContext = requireContext();
            int dp12 = DimenUtil.dp2pxInt(requireContext, 5);
            binding.llDialog.setPadding(dp12, 0, dp12, 0);
            binding.llDialog.setBackground(requireContext.getResources().getDrawable(R.drawable.dialog_bg_24dp));

            binding.tvSubTitle.setVisibility(View.VISIBLE);
            binding.clBottomBtn1.setVisibility(View.GONE);
            binding.clBottomBtn2.setVisibility(View.VISIBLE);
            if (permissionInfo.viewType == 2) {
                binding.llIgnore.setVisibility(View.VISIBLE);
            }
        }

        initCbListener();
        // The child reports its current states here. The setChecked calls in this callback are not
        // presses, so filterCbCallback ignores them and no request is sent back to the child.
        getPermissionFragment.setOnPermissionChange(new GetPermissionFragment.OnPermissionChange() {
            @Override
            public void onChange(GetPermissionFragment fragment, boolean isWifiOn, boolean isLocationPermissionOn, boolean isGpsOn,
                    boolean isBluetoothPermissionOn, boolean isBluetoothOn) {
                GetPermissionFragment.PermissionState state = fragment.getState();
                // The all-granted flag is rebuilt on each callback. It starts at true and ANDs in
                // only the items the state needs. Example: needing Wi-Fi and GPS, with Wi-Fi on
                // and GPS off, gives false, so btn_go_on is disabled.
                boolean isOpenAll = true;
                if (state.isNeedWifi) {
                    // Wi-Fi is checked first, so a plain assignment gives the same result as
                    // ANDing into true.
                    isOpenAll = isWifiOn;
                    binding.cbWifiSwitch.setChecked(isWifiOn);
                }
                if (state.isNeedLocationPermission) {
                    binding.cbLocationPermission.setChecked(isLocationPermissionOn);
                    isOpenAll = isOpenAll && isLocationPermissionOn;
                }
                if (state.isNeedGps) {
                    binding.cbLocationSwitch.setChecked(isGpsOn);
                    isOpenAll = isOpenAll && isGpsOn;
                }
                if (state.isNeedBluetoothPermission) {
                    binding.cbBluetoothPermission.setChecked(isBluetoothPermissionOn);
                    isOpenAll = isOpenAll && isBluetoothPermissionOn;
                }

                // The Bluetooth switch can be used only once Bluetooth permission is on, whether
                // or not that permission is needed. Until then an overlay view shows, and tapping
                // it shows a toast.
                binding.cbBluetoothSwitch.setEnabled(isBluetoothPermissionOn);
                binding.viewOpenBluetoothSwitchTips.setVisibility(isBluetoothPermissionOn ? View.GONE : View.VISIBLE);

                if (state.isNeedBluetooth) {
                    binding.cbBluetoothSwitch.setChecked(isBluetoothOn);
                    isOpenAll = isOpenAll && isBluetoothOn;
                }
                binding.btnGoOn.setEnabled(isOpenAll);
                // Confirm also becomes usable when not-remind-again is selected, even if some item
                // is still off.
                binding.tvConfirm.setEnabled(isOpenAll || binding.ivNotRemindAgain.isSelected());
                isOpenAllPermission = isOpenAll;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the callback so the child cannot write into the binding after the view is gone.
        getPermissionFragment.setOnPermissionChange(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Sets full width and content height and pins the dialog to the bottom edge, reapplied
            // on each start.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(null);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_go_on, R.id.btn_ignore, R.id.tv_cancel, R.id.tv_confirm,
                R.id.view_open_bluetooth_switch_tips, R.id.iv_not_remind_again};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        // Continue, ignore and cancel only dismiss. The outcome reaches the listener through
        // onDismiss.
        if (id == R.id.btn_go_on || id == R.id.btn_ignore || id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            dismiss();
            // Stores the not-remind-again choice after dismissing.
            SPUtil.setPermissionDialogIgnore(requireContext(), binding.ivNotRemindAgain.isSelected());
        } else if (id == R.id.view_open_bluetooth_switch_tips) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showToast(R.string.bluetooth_permission_first);
            } else {
                Toast.makeText(requireContext(), R.string.bluetooth_permission_first, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.iv_not_remind_again) {
            // Toggles the selection. When all items are already granted, confirm stays enabled
            // whatever the toggle shows. Otherwise confirm follows the toggle.
            binding.ivNotRemindAgain.setSelected(!binding.ivNotRemindAgain.isSelected());
            if (!isOpenAllPermission) {
                binding.tvConfirm.setEnabled(binding.ivNotRemindAgain.isSelected());
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The child's result is read before the base dismissal runs. The listener receives this
        // result, not the cached isOpenAllPermission.
        boolean isOpenAll = getPermissionFragment.checkCondition();
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(getDialog(), isOpenAll);
        }
    }

    /**
     * Each switch starts its matching request on the child fragment, but only for a press that
     * turns it on.
     */
    private void initCbListener() {
        binding.cbWifiSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    boolean filter = filterCbCallback(buttonView, isChecked);
                    if (filter)
                        return;
                    getPermissionFragment.openWifi();
                }
        );
        binding.cbLocationPermission.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    boolean filter = filterCbCallback(buttonView, isChecked);
                    if (filter)
                        return;
                    getPermissionFragment.requestLocationPermission();
                }
        );
        binding.cbLocationSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    boolean filter = filterCbCallback(buttonView, isChecked);
                    if (filter)
                        return;
                    getPermissionFragment.openGps();
                }
        );
        binding.cbBluetoothPermission.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    boolean filter = filterCbCallback(buttonView, isChecked);
                    if (filter)
                        return;
                    getPermissionFragment.requestBluetoothPermission();
                }
        );
        binding.cbBluetoothSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    boolean filter = filterCbCallback(buttonView, isChecked);
                    if (filter)
                        return;
                    getPermissionFragment.openBluetooth();
                }
        );
    }

    /**
     * Returns true when the change must be ignored. That covers changes not caused by a press,
     * such as setChecked from the change callback. It also covers a press that unchecks, which is
     * reverted to checked so an item cannot be switched off from here. Only a pressed change to
     * checked returns false.
     */
    private boolean filterCbCallback(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return true;
        }
        if (!isChecked) {
            buttonView.setChecked(true);
            return true;
        }
        return false;
    }

    public void setOnDismissListener(GetPermissionDialog.onDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface onDismissListener {
        void onDismiss(DialogInterface dialog, boolean isOpenAll);
    }

    /**
     * Parcelable holder for the dialog's settings. Without other values, the title is
     * R.string.str_dialog_title_ble_config and viewType is 0.
     */
    public static class PermissionDialogState implements Parcelable {
        public GetPermissionFragment.PermissionState state;
        public int dialogTitle = R.string.str_dialog_title_ble_config;
        public int viewType = 0;

        public PermissionDialogState() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them: state, dialogTitle, viewType.
         * The two methods must stay in step.
         */
        protected PermissionDialogState(Parcel in) {
            state = in.readParcelable(GetPermissionFragment.PermissionState.class.getClassLoader());
            dialogTitle = in.readInt();
            viewType = in.readInt();
        }

        /**
         * Leaves viewType at 0, which gives the default layout.
         */
        public PermissionDialogState(boolean isNeedWifi, boolean isNeedGps, boolean isNeedBluetooth, int permissionType,
                int dialogTitle) {
            this.state = new GetPermissionFragment.PermissionState(isNeedWifi, isNeedGps, isNeedBluetooth, permissionType);
            this.dialogTitle = dialogTitle;
        }

        public PermissionDialogState(boolean isNeedWifi, boolean isNeedGps, boolean isNeedBluetooth, int permissionType,
                int dialogTitle, int viewType) {
            this.state = new GetPermissionFragment.PermissionState(isNeedWifi, isNeedGps, isNeedBluetooth, permissionType);
            this.dialogTitle = dialogTitle;
            this.viewType = viewType;
        }

        public static final Creator<PermissionDialogState> CREATOR = new Creator<PermissionDialogState>() {
            @Override
            public PermissionDialogState createFromParcel(Parcel in) {
                return new PermissionDialogState(in);
            }

            @Override
            public PermissionDialogState[] newArray(int size) {
                return new PermissionDialogState[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeParcelable(state, flags);
            dest.writeInt(dialogTitle);
            dest.writeInt(viewType);
        }

        @Override
        public String toString() {
            return "PermissionDialogState{" +
                    "state=" + state +
                    ", dialogTitle=" + dialogTitle +
                    ", viewType=" + viewType +
                    '}';
        }

        /**
         * Returns the held state object itself, so changes made through it also show in this
         * instance.
         */
        public GetPermissionFragment.PermissionState toPermissionState() {
            return state;
        }
    }

}
