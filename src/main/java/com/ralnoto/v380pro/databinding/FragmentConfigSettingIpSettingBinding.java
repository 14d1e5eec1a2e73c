/*
 * Typed access to the IP-setting screen's layout: inflate builds the view tree from the
 * fragment_config_setting_ip_setting layout and hands its root to bind. bind looks up each
 * required child by id, in a fixed order, and wraps the included top bar in its own
 * CommonTopBarNewBinding. Only when every lookup succeeds does it call the private constructor, so
 * a returned instance never holds a null field. If any lookup fails, it throws a
 * NullPointerException naming the first id it could not find. The fields are final, and nothing
 * here reads or changes what the views show.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Instances come only from inflate or bind, because the constructor is private; each instance
 * keeps the references it was built with for its whole life.
 */
public final class FragmentConfigSettingIpSettingBinding implements ViewBinding {
    /**
     * The top-level layout view, exposed through getRoot; bind casts the passed root to
     * ConstraintLayout, so a root of any other type fails with ClassCastException after all
     * lookups succeed.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSaveConfig;

    @NonNull
    public final ConstraintLayout clIpSettingMenu;

    @NonNull
    public final ConstraintLayout clManualSetting;

    /**
     * The five EditText fields (ed_gateway, ed_ip, ed_main_DNS, ed_secondary_DNS, ed_subnet_mask)
     * are only held here; any reading, validation or filling of their text happens in the code
     * that uses this binding.
     */
    @NonNull
    public final EditText edGateway;

    @NonNull
    public final EditText edIp;

    @NonNull
    public final EditText edMainDNS;

    @NonNull
    public final EditText edSecondaryDNS;

    @NonNull
    public final EditText edSubnetMask;

    /**
     * This ImageView and ivManumotiveSettingCheck are found by id like every other field; which
     * one shows as selected is decided outside this class.
     */
    @NonNull
    public final ImageView ivAutoGettingCheck;

    @NonNull
    public final ImageView ivManumotiveSettingCheck;

    @NonNull
    public final LinearLayout llAtuoSetting;

    @NonNull
    public final RelativeLayout rlAutoGetIp;

    /**
     * Unlike the other fields, this is a nested binding rather than a view, so the top bar's own
     * children are reached through its fields; the underlying view is its root.
     */
    @NonNull
    public final CommonTopBarNewBinding rlCommonTopBar;

    @NonNull
    public final RelativeLayout rlGateway;

    @NonNull
    public final RelativeLayout rlIp;

    @NonNull
    public final RelativeLayout rlMainDNS;

    @NonNull
    public final RelativeLayout rlManualSetting;

    @NonNull
    public final RelativeLayout rlSecondaryDNS;

    @NonNull
    public final RelativeLayout rlSubnetMask;

    @NonNull
    public final TextView tvIpAddressAuto;

    @NonNull
    public final TextView txtDeviceIpAddress;

    @NonNull
    public final TextView txtGateway;

    @NonNull
    public final TextView txtMainDNS;

    @NonNull
    public final TextView txtSecondaryDNS;

    @NonNull
    public final TextView txtSubnetMask;

    /**
     * The split-line fields and viewTop are typed as plain View, so the lookup only needs a view
     * with that id to exist, whatever its class.
     */
    @NonNull
    public final View viewSplitLine1;

    @NonNull
    public final View viewSplitLine10;

    @NonNull
    public final View viewSplitLine2;

    @NonNull
    public final View viewSplitLine3;

    @NonNull
    public final View viewSplitLine4;

    @NonNull
    public final View viewSplitLine5;

    @NonNull
    public final View viewSplitLine7;

    @NonNull
    public final View viewSplitLine8;

    @NonNull
    public final View viewSplitLine9;

    @NonNull
    public final View viewTop;

    private FragmentConfigSettingIpSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSaveConfig, @NonNull ConstraintLayout clIpSettingMenu, @NonNull ConstraintLayout clManualSetting, @NonNull EditText edGateway, @NonNull EditText edIp, @NonNull EditText edMainDNS, @NonNull EditText edSecondaryDNS, @NonNull EditText edSubnetMask, @NonNull ImageView ivAutoGettingCheck, @NonNull ImageView ivManumotiveSettingCheck, @NonNull LinearLayout llAtuoSetting, @NonNull RelativeLayout rlAutoGetIp, @NonNull CommonTopBarNewBinding rlCommonTopBar, @NonNull RelativeLayout rlGateway, @NonNull RelativeLayout rlIp, @NonNull RelativeLayout rlMainDNS, @NonNull RelativeLayout rlManualSetting, @NonNull RelativeLayout rlSecondaryDNS, @NonNull RelativeLayout rlSubnetMask, @NonNull TextView tvIpAddressAuto, @NonNull TextView txtDeviceIpAddress, @NonNull TextView txtGateway, @NonNull TextView txtMainDNS, @NonNull TextView txtSecondaryDNS, @NonNull TextView txtSubnetMask, @NonNull View viewSplitLine1, @NonNull View viewSplitLine10, @NonNull View viewSplitLine2, @NonNull View viewSplitLine3, @NonNull View viewSplitLine4, @NonNull View viewSplitLine5, @NonNull View viewSplitLine7, @NonNull View viewSplitLine8, @NonNull View viewSplitLine9, @NonNull View viewTop) {
        this.rootView = rootView;
        this.btnSaveConfig = btnSaveConfig;
        this.clIpSettingMenu = clIpSettingMenu;
        this.clManualSetting = clManualSetting;
        this.edGateway = edGateway;
        this.edIp = edIp;
        this.edMainDNS = edMainDNS;
        this.edSecondaryDNS = edSecondaryDNS;
        this.edSubnetMask = edSubnetMask;
        this.ivAutoGettingCheck = ivAutoGettingCheck;
        this.ivManumotiveSettingCheck = ivManumotiveSettingCheck;
        this.llAtuoSetting = llAtuoSetting;
        this.rlAutoGetIp = rlAutoGetIp;
        this.rlCommonTopBar = rlCommonTopBar;
        this.rlGateway = rlGateway;
        this.rlIp = rlIp;
        this.rlMainDNS = rlMainDNS;
        this.rlManualSetting = rlManualSetting;
        this.rlSecondaryDNS = rlSecondaryDNS;
        this.rlSubnetMask = rlSubnetMask;
        this.tvIpAddressAuto = tvIpAddressAuto;
        this.txtDeviceIpAddress = txtDeviceIpAddress;
        this.txtGateway = txtGateway;
        this.txtMainDNS = txtMainDNS;
        this.txtSecondaryDNS = txtSecondaryDNS;
        this.txtSubnetMask = txtSubnetMask;
        this.viewSplitLine1 = viewSplitLine1;
        this.viewSplitLine10 = viewSplitLine10;
        this.viewSplitLine2 = viewSplitLine2;
        this.viewSplitLine3 = viewSplitLine3;
        this.viewSplitLine4 = viewSplitLine4;
        this.viewSplitLine5 = viewSplitLine5;
        this.viewSplitLine7 = viewSplitLine7;
        this.viewSplitLine8 = viewSplitLine8;
        this.viewSplitLine9 = viewSplitLine9;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object that bind received, so for a binding made by inflate this is the
        // freshly inflated layout root.
        return rootView;
    }

    @NonNull
    public static FragmentConfigSettingIpSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the inflated root is left detached for the caller
        // to add to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingIpSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when a parent is given; the parent is
        // used only to build layout params for the root, and attachment is done by hand below.
        View root = inflater.inflate(R.layout.fragment_config_setting_ip_setting, parent, false);
        // attachToParent true requires a non-null parent; with a null parent the addView call
        // throws NullPointerException before any binding is made.
        if (attachToParent) {
            // Attaching before bind does not affect the lookups, since bind searches only under
            // root, never through the parent.
            parent.addView(root);
        }
        // All lookup and checking is delegated to bind, so inflate and bind enforce the same
        // required-view rules.
        return bind(root);
    }

    /**
     * Can bind a view tree inflated elsewhere, as long as it contains every id listed below and
     * its root is a ConstraintLayout.
     */
    @NonNull
    public static FragmentConfigSettingIpSettingBinding bind(@NonNull View rootView) {
        // Leaving the block means the view with the current id is missing.
        int id;
        // id is reassigned before each lookup so that, after a break, it still holds the id that
        // failed; lookups stop at the first missing view, and later ones are never attempted.
        missingId: {
            id = R.id.btn_save_config;
            // findChildViewById searches the views under rootView, not rootView itself, and the
            // found view is cast to the declared type; a view with the right id but the wrong
            // class gives a ClassCastException rather than a missing-view error.
            Button btnSaveConfig = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveConfig == null) {
                break missingId;
            }

            id = R.id.cl_ip_setting_menu;
            ConstraintLayout clIpSettingMenu = ViewBindings.findChildViewById(rootView, id);
            if (clIpSettingMenu == null) {
                break missingId;
            }

            id = R.id.cl_manual_setting;
            ConstraintLayout clManualSetting = ViewBindings.findChildViewById(rootView, id);
            if (clManualSetting == null) {
                break missingId;
            }

            id = R.id.ed_gateway;
            EditText edGateway = ViewBindings.findChildViewById(rootView, id);
            if (edGateway == null) {
                break missingId;
            }

            id = R.id.ed_ip;
            EditText edIp = ViewBindings.findChildViewById(rootView, id);
            if (edIp == null) {
                break missingId;
            }

            id = R.id.ed_main_DNS;
            EditText edMainDNS = ViewBindings.findChildViewById(rootView, id);
            if (edMainDNS == null) {
                break missingId;
            }

            id = R.id.ed_secondary_DNS;
            EditText edSecondaryDNS = ViewBindings.findChildViewById(rootView, id);
            if (edSecondaryDNS == null) {
                break missingId;
            }

            id = R.id.ed_subnet_mask;
            EditText edSubnetMask = ViewBindings.findChildViewById(rootView, id);
            if (edSubnetMask == null) {
                break missingId;
            }

            id = R.id.iv_auto_getting_check;
            ImageView ivAutoGettingCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivAutoGettingCheck == null) {
                break missingId;
            }

            id = R.id.iv_manumotive_setting_check;
            ImageView ivManumotiveSettingCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivManumotiveSettingCheck == null) {
                break missingId;
            }

            id = R.id.ll_atuo_setting;
            LinearLayout llAtuoSetting = ViewBindings.findChildViewById(rootView, id);
            if (llAtuoSetting == null) {
                break missingId;
            }

            id = R.id.rl_auto_get_ip;
            RelativeLayout rlAutoGetIp = ViewBindings.findChildViewById(rootView, id);
            if (rlAutoGetIp == null) {
                break missingId;
            }

            // Fetched as a plain View because it is only handed to the nested binding's bind,
            // which turns it into the typed top-bar binding.
            id = R.id.rl_common_top_bar;
            View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (rlCommonTopBar == null) {
                break missingId;
            }
            // The nested bind runs right away, before the remaining lookups; an exception it
            // throws leaves this method, and no binding is returned.
            CommonTopBarNewBinding binding_rlCommonTopBar = CommonTopBarNewBinding.bind(rlCommonTopBar);

            id = R.id.rl_gateway;
            RelativeLayout rlGateway = ViewBindings.findChildViewById(rootView, id);
            if (rlGateway == null) {
                break missingId;
            }

            id = R.id.rl_ip;
            RelativeLayout rlIp = ViewBindings.findChildViewById(rootView, id);
            if (rlIp == null) {
                break missingId;
            }

            id = R.id.rl_main_DNS;
            RelativeLayout rlMainDNS = ViewBindings.findChildViewById(rootView, id);
            if (rlMainDNS == null) {
                break missingId;
            }

            id = R.id.rl_manual_setting;
            RelativeLayout rlManualSetting = ViewBindings.findChildViewById(rootView, id);
            if (rlManualSetting == null) {
                break missingId;
            }

            id = R.id.rl_secondary_DNS;
            RelativeLayout rlSecondaryDNS = ViewBindings.findChildViewById(rootView, id);
            if (rlSecondaryDNS == null) {
                break missingId;
            }

            id = R.id.rl_subnet_mask;
            RelativeLayout rlSubnetMask = ViewBindings.findChildViewById(rootView, id);
            if (rlSubnetMask == null) {
                break missingId;
            }

            id = R.id.tv_ip_address_auto;
            TextView tvIpAddressAuto = ViewBindings.findChildViewById(rootView, id);
            if (tvIpAddressAuto == null) {
                break missingId;
            }

            id = R.id.txt_device_ip_address;
            TextView txtDeviceIpAddress = ViewBindings.findChildViewById(rootView, id);
            if (txtDeviceIpAddress == null) {
                break missingId;
            }

            id = R.id.txt_gateway;
            TextView txtGateway = ViewBindings.findChildViewById(rootView, id);
            if (txtGateway == null) {
                break missingId;
            }

            id = R.id.txt_main_DNS;
            TextView txtMainDNS = ViewBindings.findChildViewById(rootView, id);
            if (txtMainDNS == null) {
                break missingId;
            }

            id = R.id.txt_secondary_DNS;
            TextView txtSecondaryDNS = ViewBindings.findChildViewById(rootView, id);
            if (txtSecondaryDNS == null) {
                break missingId;
            }

            id = R.id.txt_subnet_mask;
            TextView txtSubnetMask = ViewBindings.findChildViewById(rootView, id);
            if (txtSubnetMask == null) {
                break missingId;
            }

            // The split lines are looked up in the order 1, 10, 2, 3, 4, 5, 7, 8, 9, so this order
            // decides which id is reported when more than one is missing.
            id = R.id.view_split_line1;
            View viewSplitLine1 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine1 == null) {
                break missingId;
            }

            id = R.id.view_split_line10;
            View viewSplitLine10 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine10 == null) {
                break missingId;
            }

            id = R.id.view_split_line2;
            View viewSplitLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine2 == null) {
                break missingId;
            }

            id = R.id.view_split_line3;
            View viewSplitLine3 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine3 == null) {
                break missingId;
            }

            id = R.id.view_split_line4;
            View viewSplitLine4 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine4 == null) {
                break missingId;
            }

            id = R.id.view_split_line5;
            View viewSplitLine5 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine5 == null) {
                break missingId;
            }

            id = R.id.view_split_line7;
            View viewSplitLine7 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine7 == null) {
                break missingId;
            }

            id = R.id.view_split_line8;
            View viewSplitLine8 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine8 == null) {
                break missingId;
            }

            id = R.id.view_split_line9;
            View viewSplitLine9 = ViewBindings.findChildViewById(rootView, id);
            if (viewSplitLine9 == null) {
                break missingId;
            }

            // Last lookup; once viewTop is found, every required view is known to be present and
            // construction can go ahead.
            id = R.id.view_top;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the cast of rootView to ConstraintLayout is
            // the one check still left, and the nested top-bar binding is passed in place of its
            // raw view.
            return new FragmentConfigSettingIpSettingBinding((ConstraintLayout) rootView, btnSaveConfig,
                    clIpSettingMenu, clManualSetting, edGateway, edIp, edMainDNS, edSecondaryDNS, edSubnetMask,
                    ivAutoGettingCheck, ivManumotiveSettingCheck, llAtuoSetting, rlAutoGetIp, binding_rlCommonTopBar,
                    rlGateway, rlIp, rlMainDNS, rlManualSetting, rlSecondaryDNS, rlSubnetMask, tvIpAddressAuto,
                    txtDeviceIpAddress, txtGateway, txtMainDNS, txtSecondaryDNS, txtSubnetMask, viewSplitLine1,
                    viewSplitLine10, viewSplitLine2, viewSplitLine3, viewSplitLine4, viewSplitLine5, viewSplitLine7,
                    viewSplitLine8, viewSplitLine9, viewTop);
        }
        // The loop-free exit path: getResourceName turns the numeric id into the
        // package:type/entry form, so a missing ed_ip gives a name ending in ":id/ed_ip" rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract of bind: callers either
        // get a complete binding or an exception whose message names the first view that was
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
