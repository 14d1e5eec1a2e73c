/*
 * Holds typed references to the views of the fragment_nearby_device_help layout so callers can
 * reach them without repeated id lookups. The static inflate methods build the view tree from that
 * layout and hand its root to bind. bind looks up every required child by id, wraps the top bar
 * view in its own binding, and passes everything to the private constructor. The constructor is
 * the only place the fields are set, so a binding either holds every view or is never created: a
 * missing id ends bind with an exception naming it. getRoot gives the LinearLayout at the top of
 * the tree.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Instances come only from bind, since the constructor is private; the object keeps no state
 * beyond the final view references, all fixed at creation.
 */
public final class FragmentNearbyDeviceHelpBinding implements ViewBinding {
    /**
     * Top of the inflated tree; kept private and exposed through getRoot, which the ViewBinding
     * interface requires.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as a plain CheckBox while the other four check boxes are AppCompatCheckBox; bind
     * assigns the found view to this type, so the view at cb_ble must be a CheckBox (an
     * AppCompatCheckBox also fits, being a subclass) or the assignment throws ClassCastException.
     */
    @NonNull
    public final CheckBox cbBle;

    @NonNull
    public final AppCompatCheckBox cbBlePermission;

    @NonNull
    public final AppCompatCheckBox cbGps;

    @NonNull
    public final AppCompatCheckBox cbLocationPermission;

    @NonNull
    public final AppCompatCheckBox cbWifiSwitch;

    @NonNull
    public final ConstraintLayout clBle;

    @NonNull
    public final ConstraintLayout clBlePermission;

    @NonNull
    public final ConstraintLayout clBleSwitch;

    @NonNull
    public final ConstraintLayout clGps;

    @NonNull
    public final ConstraintLayout clLocationPermission;

    @NonNull
    public final ConstraintLayout clWifiSwitch;

    /**
     * A binding for the top bar rather than a raw view; bind creates it from the view found at
     * common_top_bar.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    @NonNull
    public final ImageView ivBluetooth;

    @NonNull
    public final ImageView ivBluetoothSwitch;

    @NonNull
    public final ImageView ivGps;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final ImageView ivWifi;

    @NonNull
    public final TextView tvBlePermissionTips;

    @NonNull
    public final TextView tvBlePermissionTitle;

    @NonNull
    public final TextView tvBleTips;

    @NonNull
    public final TextView tvBleTitle;

    @NonNull
    public final TextView tvGpsTips;

    @NonNull
    public final TextView tvGpsTitle;

    @NonNull
    public final TextView tvLocationPermissionTips;

    @NonNull
    public final TextView tvLocationPermissionTitle;

    @NonNull
    public final TextView tvWifiSwitchTips;

    @NonNull
    public final TextView tvWifiSwitchTitle;

    /**
     * Typed as plain View, so any widget class at that id is accepted.
     */
    @NonNull
    public final View viewOpenBluetoothSwitchTips;

    /**
     * Only bind calls this, after every lookup has succeeded, so no argument arrives null; the 29
     * parameters follow the field order with the root first.
     */
    private FragmentNearbyDeviceHelpBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbBle,
            @NonNull AppCompatCheckBox cbBlePermission,
            @NonNull AppCompatCheckBox cbGps,
            @NonNull AppCompatCheckBox cbLocationPermission,
            @NonNull AppCompatCheckBox cbWifiSwitch,
            @NonNull ConstraintLayout clBle,
            @NonNull ConstraintLayout clBlePermission,
            @NonNull ConstraintLayout clBleSwitch,
            @NonNull ConstraintLayout clGps,
            @NonNull ConstraintLayout clLocationPermission,
            @NonNull ConstraintLayout clWifiSwitch,
            @NonNull CommonTopBarNewBinding commonTopBar,
            @NonNull ImageView ivBluetooth,
            @NonNull ImageView ivBluetoothSwitch,
            @NonNull ImageView ivGps,
            @NonNull ImageView ivLocation,
            @NonNull ImageView ivWifi,
            @NonNull TextView tvBlePermissionTips,
            @NonNull TextView tvBlePermissionTitle,
            @NonNull TextView tvBleTips,
            @NonNull TextView tvBleTitle,
            @NonNull TextView tvGpsTips,
            @NonNull TextView tvGpsTitle,
            @NonNull TextView tvLocationPermissionTips,
            @NonNull TextView tvLocationPermissionTitle,
            @NonNull TextView tvWifiSwitchTips,
            @NonNull TextView tvWifiSwitchTitle,
            @NonNull View viewOpenBluetoothSwitchTips) {
        this.rootView = rootView;
        this.cbBle = cbBle;
        this.cbBlePermission = cbBlePermission;
        this.cbGps = cbGps;
        this.cbLocationPermission = cbLocationPermission;
        this.cbWifiSwitch = cbWifiSwitch;
        this.clBle = clBle;
        this.clBlePermission = clBlePermission;
        this.clBleSwitch = clBleSwitch;
        this.clGps = clGps;
        this.clLocationPermission = clLocationPermission;
        this.clWifiSwitch = clWifiSwitch;
        this.commonTopBar = commonTopBar;
        this.ivBluetooth = ivBluetooth;
        this.ivBluetoothSwitch = ivBluetoothSwitch;
        this.ivGps = ivGps;
        this.ivLocation = ivLocation;
        this.ivWifi = ivWifi;
        this.tvBlePermissionTips = tvBlePermissionTips;
        this.tvBlePermissionTitle = tvBlePermissionTitle;
        this.tvBleTips = tvBleTips;
        this.tvBleTitle = tvBleTitle;
        this.tvGpsTips = tvGpsTips;
        this.tvGpsTitle = tvGpsTitle;
        this.tvLocationPermissionTips = tvLocationPermissionTips;
        this.tvLocationPermissionTitle = tvLocationPermissionTitle;
        this.tvWifiSwitchTips = tvWifiSwitchTips;
        this.tvWifiSwitchTitle = tvWifiSwitchTitle;
        this.viewOpenBluetoothSwitchTips = viewOpenBluetoothSwitchTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout object that was passed to bind.
        return rootView;
    }

    @NonNull
    public static FragmentNearbyDeviceHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNearbyDeviceHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
        // parent without adding the view; attaching is done separately below. When attachToParent
        // is true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_nearby_device_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if an id is missing the exception is thrown
        // with the view already added to parent.
        return bind(root);
    }

    /**
     * Each required view is searched among the descendants of rootView in a fixed order; the order
     * decides only which id is reported when several are missing. rootView must itself be a
     * LinearLayout, because the constructor call casts it.
     */
    @NonNull
    public static FragmentNearbyDeviceHelpBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // Code after the block runs only when a lookup breaks out; a full pass returns from inside
        // it, so the throw below is never reached on success.
        missingId: {
            // id is reassigned before each lookup so that, on a break, it still holds the id that
            // failed. Example: if cb_ble is found but cb_ble_permission is not, the break leaves
            // id equal to R.id.cb_ble_permission.
            id = R.id.cb_ble;
            CheckBox cbBle = ViewBindings.findChildViewById(rootView, id);
            if (cbBle == null) {
                break missingId;
            }

            id = R.id.cb_ble_permission;
            AppCompatCheckBox cbBlePermission = ViewBindings.findChildViewById(rootView, id);
            if (cbBlePermission == null) {
                break missingId;
            }

            id = R.id.cb_gps;
            AppCompatCheckBox cbGps = ViewBindings.findChildViewById(rootView, id);
            if (cbGps == null) {
                break missingId;
            }

            id = R.id.cb_location_permission;
            AppCompatCheckBox cbLocationPermission = ViewBindings.findChildViewById(rootView, id);
            if (cbLocationPermission == null) {
                break missingId;
            }

            id = R.id.cb_wifi_switch;
            AppCompatCheckBox cbWifiSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbWifiSwitch == null) {
                break missingId;
            }

            id = R.id.cl_ble;
            ConstraintLayout clBle = ViewBindings.findChildViewById(rootView, id);
            if (clBle == null) {
                break missingId;
            }

            id = R.id.cl_ble_permission;
            ConstraintLayout clBlePermission = ViewBindings.findChildViewById(rootView, id);
            if (clBlePermission == null) {
                break missingId;
            }

            id = R.id.cl_ble_switch;
            ConstraintLayout clBleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (clBleSwitch == null) {
                break missingId;
            }

            id = R.id.cl_gps;
            ConstraintLayout clGps = ViewBindings.findChildViewById(rootView, id);
            if (clGps == null) {
                break missingId;
            }

            id = R.id.cl_location_permission;
            ConstraintLayout clLocationPermission = ViewBindings.findChildViewById(rootView, id);
            if (clLocationPermission == null) {
                break missingId;
            }

            id = R.id.cl_wifi_switch;
            ConstraintLayout clWifiSwitch = ViewBindings.findChildViewById(rootView, id);
            if (clWifiSwitch == null) {
                break missingId;
            }

            // Found as a plain View and handed to the nested binding below instead of being stored
            // directly.
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The top bar's own views are resolved by the nested binding's bind, called here with
            // the found subview rather than with rootView.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.iv_bluetooth;
            ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (ivBluetooth == null) {
                break missingId;
            }

            id = R.id.iv_bluetooth_switch;
            ImageView ivBluetoothSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivBluetoothSwitch == null) {
                break missingId;
            }

            id = R.id.iv_gps;
            ImageView ivGps = ViewBindings.findChildViewById(rootView, id);
            if (ivGps == null) {
                break missingId;
            }

            id = R.id.iv_location;
            ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivLocation == null) {
                break missingId;
            }

            id = R.id.iv_wifi;
            ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivWifi == null) {
                break missingId;
            }

            id = R.id.tv_ble_permission_tips;
            TextView tvBlePermissionTips = ViewBindings.findChildViewById(rootView, id);
            if (tvBlePermissionTips == null) {
                break missingId;
            }

            id = R.id.tv_ble_permission_title;
            TextView tvBlePermissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBlePermissionTitle == null) {
                break missingId;
            }

            id = R.id.tv_ble_tips;
            TextView tvBleTips = ViewBindings.findChildViewById(rootView, id);
            if (tvBleTips == null) {
                break missingId;
            }

            id = R.id.tv_ble_title;
            TextView tvBleTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBleTitle == null) {
                break missingId;
            }

            id = R.id.tv_gps_tips;
            TextView tvGpsTips = ViewBindings.findChildViewById(rootView, id);
            if (tvGpsTips == null) {
                break missingId;
            }

            id = R.id.tv_gps_title;
            TextView tvGpsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGpsTitle == null) {
                break missingId;
            }

            id = R.id.tv_location_permission_tips;
            TextView tvLocationPermissionTips = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationPermissionTips == null) {
                break missingId;
            }

            id = R.id.tv_location_permission_title;
            TextView tvLocationPermissionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationPermissionTitle == null) {
                break missingId;
            }

            id = R.id.tv_wifi_switch_tips;
            TextView tvWifiSwitchTips = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiSwitchTips == null) {
                break missingId;
            }

            id = R.id.tv_wifi_switch_title;
            TextView tvWifiSwitchTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiSwitchTitle == null) {
                break missingId;
            }

            id = R.id.view_open_bluetooth_switch_tips;
            View viewOpenBluetoothSwitchTips = ViewBindings.findChildViewById(rootView, id);
            if (viewOpenBluetoothSwitchTips == null) {
                break missingId;
            }

            // Reached only when all 28 children were found; the cast to LinearLayout throws
            // ClassCastException if the layout's root is another type.
            return new FragmentNearbyDeviceHelpBinding((LinearLayout) rootView, cbBle,
                    cbBlePermission, cbGps, cbLocationPermission, cbWifiSwitch, clBle,
                    clBlePermission, clBleSwitch, clGps, clLocationPermission, clWifiSwitch,
                    binding_commonTopBar, ivBluetooth, ivBluetoothSwitch, ivGps, ivLocation, ivWifi,
                    tvBlePermissionTips, tvBlePermissionTitle, tvBleTips, tvBleTitle, tvGpsTips,
                    tvGpsTitle, tvLocationPermissionTips, tvLocationPermissionTitle, tvWifiSwitchTips,
                    tvWifiSwitchTitle, viewOpenBluetoothSwitchTips);
        }
        // getResourceName gives the full name in package:type/entry form, ending in
        // id/cb_ble_permission for the example above, so the message names the view by its layout
        // id rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, which keeps the non-null contract of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
