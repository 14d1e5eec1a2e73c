/*
 * Binds the views of the activity_group_management layout to typed fields, so callers reach them
 * without their own findViewById calls. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up 39 ids one after another below the root and wraps the top bar view in its own nested
 * binding. Only when every lookup finds a view does it call the private constructor, which stores
 * each view in a public final field. The first id with no view stops the chain and is named in the
 * NullPointerException that bind throws, so no partly filled binding is ever returned.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Holds one reference per bound view; every field is final and set once in the constructor, so a
 * binding keeps pointing at the same views for its whole life.
 */
public final class ActivityGroupManagementBinding implements ViewBinding {
    /**
     * Root of the inflated layout, handed out by getRoot; it is typed LinearLayout because bind
     * casts the root it is given to that class.
     */
    private final LinearLayout rootView;

    /**
     * Found under bt_add_group but typed TextView, not Button, so only TextView methods are
     * reachable through this field.
     */
    public final TextView btAddGroup;
    /**
     * The only field typed Button; a view of another class under bt_sort_confirm makes bind fail
     * with a ClassCastException rather than the missing-view message.
     */
    public final Button btSortConfirm;
    /**
     * Also a TextView although its id begins like a button's, the same as btAddGroup.
     */
    public final TextView btSortDevice;
    /**
     * First of two ConstraintLayout containers looked up by plain id; the other is clSwitchGroup.
     */
    public final ConstraintLayout clSortDeviceLayout;
    public final ConstraintLayout clSwitchGroup;
    /**
     * Not a View but a nested binding built from the view under common_top_bar; its own views are
     * reached through its fields and its root through its getRoot.
     */
    public final CommonTopBarNew2Binding commonTopBar;
    /**
     * The only editable text view in the layout; everything else that shows text here is a plain
     * TextView or Button.
     */
    public final EditText etGroupName;
    public final ImageView ivDeleteGroupName;
    /**
     * The six ImageView fields from here to ivSwitch are bound in this declaration order by bind,
     * and each one is a required view.
     */
    public final ImageView ivEditGroup;
    public final ImageView ivGatewayGroupIcon;
    public final ImageView ivGatewayNext;
    public final ImageView ivGroupIcon2;
    public final ImageView ivSwitch;
    /**
     * The LinearLayout fields from here to llItemListNoDevice are required like every other field;
     * bind gives no way to leave one out of the layout.
     */
    public final LinearLayout llAddDeviceList;
    public final LinearLayout llAddDeviceListHaveDevice;
    /**
     * Typed ConstraintLayout even though the fields on both sides of it are LinearLayouts,
     * matching the class bind assigns the lookup to.
     */
    public final ConstraintLayout llAddDeviceListNoDevice;
    public final LinearLayout llAddGroupLayout;
    public final LinearLayout llGateway;
    public final LinearLayout llGroupLayout;
    public final LinearLayout llItemLayout;
    public final LinearLayout llItemListNoDevice;
    /**
     * The five RecyclerView fields are only looked up; nothing in this class sets an adapter or a
     * layout manager on them, so callers must do that before any items can show.
     */
    public final RecyclerView rvAddDeviceList;
    public final RecyclerView rvGroupIconList;
    public final RecyclerView rvGroupList;
    public final RecyclerView rvItemList;
    public final RecyclerView rvSortDeviceList;
    /**
     * The TextView fields from here to the end are bound last in bind, so a missing one is only
     * reported after every earlier view has been found.
     */
    public final TextView sortDeviceTips;
    public final TextView switchGroupTips;
    public final TextView tvConfirm;
    public final TextView tvDeleteGroup;
    public final TextView tvGatewayDeviceAmount;
    public final TextView tvGatewayGroupName;
    public final TextView tvGatewayTitle;
    public final TextView tvGroupAmount;
    public final TextView tvGroupName;
    public final TextView tvNext;
    public final TextView tvSaveGroup;
    public final TextView tvSkip;
    public final TextView tvSwitchGroupName;

    /**
     * Private, so bind is the only way to get an instance; it does no null checks of its own and
     * relies on bind having found every view first.
     */
    private ActivityGroupManagementBinding(LinearLayout rootView,
                                           TextView btAddGroup,
                                           Button btSortConfirm,
                                           TextView btSortDevice,
                                           ConstraintLayout clSortDeviceLayout,
                                           ConstraintLayout clSwitchGroup,
                                           CommonTopBarNew2Binding commonTopBar,
                                           EditText etGroupName,
                                           ImageView ivDeleteGroupName,
                                           ImageView ivEditGroup,
                                           ImageView ivGatewayGroupIcon,
                                           ImageView ivGatewayNext,
                                           ImageView ivGroupIcon2,
                                           ImageView ivSwitch,
                                           LinearLayout llAddDeviceList,
                                           LinearLayout llAddDeviceListHaveDevice,
                                           ConstraintLayout llAddDeviceListNoDevice,
                                           LinearLayout llAddGroupLayout,
                                           LinearLayout llGateway,
                                           LinearLayout llGroupLayout,
                                           LinearLayout llItemLayout,
                                           LinearLayout llItemListNoDevice,
                                           RecyclerView rvAddDeviceList,
                                           RecyclerView rvGroupIconList,
                                           RecyclerView rvGroupList,
                                           RecyclerView rvItemList,
                                           RecyclerView rvSortDeviceList,
                                           TextView sortDeviceTips,
                                           TextView switchGroupTips,
                                           TextView tvConfirm,
                                           TextView tvDeleteGroup,
                                           TextView tvGatewayDeviceAmount,
                                           TextView tvGatewayGroupName,
                                           TextView tvGatewayTitle,
                                           TextView tvGroupAmount,
                                           TextView tvGroupName,
                                           TextView tvNext,
                                           TextView tvSaveGroup,
                                           TextView tvSkip,
                                           TextView tvSwitchGroupName) {
        // Kept separately from the public fields because the root is only exposed through getRoot.
        this.rootView = rootView;
        this.btAddGroup = btAddGroup;
        this.btSortConfirm = btSortConfirm;
        this.btSortDevice = btSortDevice;
        this.clSortDeviceLayout = clSortDeviceLayout;
        this.clSwitchGroup = clSwitchGroup;
        // Stores the nested binding object as given; it is not unwrapped into its root view.
        this.commonTopBar = commonTopBar;
        this.etGroupName = etGroupName;
        this.ivDeleteGroupName = ivDeleteGroupName;
        this.ivEditGroup = ivEditGroup;
        this.ivGatewayGroupIcon = ivGatewayGroupIcon;
        this.ivGatewayNext = ivGatewayNext;
        this.ivGroupIcon2 = ivGroupIcon2;
        this.ivSwitch = ivSwitch;
        this.llAddDeviceList = llAddDeviceList;
        this.llAddDeviceListHaveDevice = llAddDeviceListHaveDevice;
        this.llAddDeviceListNoDevice = llAddDeviceListNoDevice;
        this.llAddGroupLayout = llAddGroupLayout;
        this.llGateway = llGateway;
        this.llGroupLayout = llGroupLayout;
        this.llItemLayout = llItemLayout;
        this.llItemListNoDevice = llItemListNoDevice;
        this.rvAddDeviceList = rvAddDeviceList;
        this.rvGroupIconList = rvGroupIconList;
        this.rvGroupList = rvGroupList;
        this.rvItemList = rvItemList;
        this.rvSortDeviceList = rvSortDeviceList;
        this.sortDeviceTips = sortDeviceTips;
        this.switchGroupTips = switchGroupTips;
        this.tvConfirm = tvConfirm;
        this.tvDeleteGroup = tvDeleteGroup;
        this.tvGatewayDeviceAmount = tvGatewayDeviceAmount;
        this.tvGatewayGroupName = tvGatewayGroupName;
        this.tvGatewayTitle = tvGatewayTitle;
        this.tvGroupAmount = tvGroupAmount;
        this.tvGroupName = tvGroupName;
        this.tvNext = tvNext;
        this.tvSaveGroup = tvSaveGroup;
        this.tvSkip = tvSkip;
        // Last of the plain assignments; the field order here mirrors the parameter order, which
        // the call in bind must match.
        this.tvSwitchGroupName = tvSwitchGroupName;
    }

    /**
     * Narrows the View return type of the ViewBinding interface to LinearLayout, so callers can
     * use the root as a LinearLayout without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the returned root gets no layout params from a container and is
     * not attached anywhere.
     */
    @NonNull
    public static ActivityGroupManagementBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, which keeps the null parent from
        // ever reaching addView.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added with
     * parent.addView; a null parent with true throws there before bind runs.
     */
    @NonNull
    public static ActivityGroupManagementBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Always passes false for attaching so inflate returns the layout's own root rather than
        // the parent; the parent is only used to build matching layout params, and bind therefore
        // searches and casts the right view.
        View root = inflater.inflate(R.layout.activity_group_management, parent, false);
        // Attaching by hand after inflating keeps the returned root as the inflated layout, which
        // a true attach flag to inflate would not.
        if (attachToParent) {
            // The root is added to the parent before bind runs, so if bind then throws, the root
            // stays in the parent with no binding returned.
            parent.addView(root);
        }
        // All views are checked and collected here, so both inflate methods share the same
        // missing-view behaviour as a direct call to bind.
        return bind(root);
    }

    /**
     * Works on any view that already holds this layout, not only one inflated by this class; the
     * view must be a LinearLayout, or the cast at the end throws a ClassCastException after all
     * lookups pass.
     */
    @NonNull
    public static ActivityGroupManagementBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that when a check fails it still holds the id
        // that found nothing; for example, a missing iv_switch leaves id at R.id.iv_switch for the
        // message thrown at the end.
        int id = R.id.bt_add_group;
        // findChildViewById returns null when no view carries the id, which is what every null
        // check in this chain tests.
        TextView tvAddGroup = ViewBindings.findChildViewById(rootView, id);
        if (tvAddGroup != null) {
            id = R.id.bt_sort_confirm;
            // The generic lookup result is cast by this assignment, so a view of the wrong class
            // fails here with a ClassCastException instead of reaching the null check.
            Button btSortConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btSortConfirm != null) {
                id = R.id.bt_sort_device;
                // The local name differs from the field it fills, btSortDevice; the constructor
                // call pairs them by position, not by name.
                TextView tvBtSortDevice = ViewBindings.findChildViewById(rootView, id);
                if (tvBtSortDevice != null) {
                    id = R.id.cl_sort_device_layout;
                    // A ConstraintLayout under this id passes; any other view class fails the cast
                    // at this assignment.
                    ConstraintLayout clSortDeviceLayout = ViewBindings.findChildViewById(rootView, id);
                    if (clSortDeviceLayout != null) {
                        id = R.id.cl_switch_group;
                        // Fifth lookup; if it finds nothing, the first four views found are simply
                        // dropped when the exception is thrown.
                        ConstraintLayout clSwitchGroup = ViewBindings.findChildViewById(rootView, id);
                        if (clSwitchGroup != null) {
                            id = R.id.common_top_bar;
                            // Kept as a plain View because it is only used as the input to the
                            // nested binding on the next line.
                            View commonTopBarView = ViewBindings.findChildViewById(rootView, id);
                            if (commonTopBarView != null) {
                                // The nested binding is built at once, before the remaining ids
                                // are checked, so any exception it throws leaves bind directly and
                                // the missing-view message at the end is never built.
                                CommonTopBarNew2Binding commonTopBar = CommonTopBarNew2Binding.bind(commonTopBarView);
                                id = R.id.et_group_name;
                                // Checked only after the nested top bar binding has been built
                                // successfully.
                                EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
                                if (etGroupName != null) {
                                    id = R.id.iv_delete_group_name;
                                    ImageView ivDeleteGroupName = ViewBindings.findChildViewById(rootView, id);
                                    if (ivDeleteGroupName != null) {
                                        id = R.id.iv_edit_group;
                                        // Each ImageView check from here to ivSwitch follows the
                                        // same rule: null means the whole bind fails with this id
                                        // in the message.
                                        ImageView ivEditGroup = ViewBindings.findChildViewById(rootView, id);
                                        if (ivEditGroup != null) {
                                            id = R.id.iv_gateway_group_icon;
                                            ImageView ivGatewayGroupIcon = ViewBindings.findChildViewById(rootView, id);
                                            if (ivGatewayGroupIcon != null) {
                                                id = R.id.iv_gateway_next;
                                                ImageView ivGatewayNext = ViewBindings.findChildViewById(rootView, id);
                                                if (ivGatewayNext != null) {
                                                    id = R.id.iv_group_icon_2;
                                                    // Fills the field ivGroupIcon2; the id and the field
                                                    // differ only in the underscore before the digit.
                                                    ImageView ivGroupIcon2 = ViewBindings.findChildViewById(rootView, id);
                                                    if (ivGroupIcon2 != null) {
                                                        id = R.id.iv_switch;
                                                        // Last ImageView lookup; from here the chain moves
                                                        // on to the layout containers.
                                                        ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
                                                        if (ivSwitch != null) {
                                                            id = R.id.ll_add_device_list;
                                                            LinearLayout llAddDeviceList = ViewBindings.findChildViewById(rootView, id);
                                                            if (llAddDeviceList != null) {
                                                                id = R.id.ll_add_device_list_have_device;
                                                                // The local name is shortened from the field it
                                                                // fills, llAddDeviceListHaveDevice; only the
                                                                // position in the constructor call links them.
                                                                LinearLayout llAddDeviceListHave = ViewBindings.findChildViewById(rootView, id);
                                                                if (llAddDeviceListHave != null) {
                                                                    id = R.id.ll_add_device_list_no_device;
                                                                    // Assigned as a ConstraintLayout, so a LinearLayout
                                                                    // under this id would fail with a ClassCastException
                                                                    // even though neighbouring ll ids are LinearLayouts.
                                                                    ConstraintLayout llAddDeviceListNo = ViewBindings.findChildViewById(rootView, id);
                                                                    if (llAddDeviceListNo != null) {
                                                                        id = R.id.ll_add_group_layout;
                                                                        // If this lookup fails, the message names
                                                                        // ll_add_group_layout, since id was set to it just
                                                                        // above.
                                                                        LinearLayout llAddGroupLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (llAddGroupLayout != null) {
                                                                            id = R.id.ll_gateway;
                                                                            LinearLayout llGateway = ViewBindings.findChildViewById(rootView, id);
                                                                            if (llGateway != null) {
                                                                                id = R.id.ll_group_layout;
                                                                                LinearLayout llGroupLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                if (llGroupLayout != null) {
                                                                                    id = R.id.ll_item_layout;
                                                                                    LinearLayout llItemLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (llItemLayout != null) {
                                                                                        id = R.id.ll_item_list_no_device;
                                                                                        // Last of the container lookups before the five
                                                                                        // RecyclerView checks.
                                                                                        LinearLayout llItemListNoDevice = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (llItemListNoDevice != null) {
                                                                                            id = R.id.rv_add_device_list;
                                                                                            // First RecyclerView lookup; finding the view says
                                                                                            // nothing about its adapter, which stays unset by
                                                                                            // this class.
                                                                                            RecyclerView rvAddDeviceList = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (rvAddDeviceList != null) {
                                                                                                id = R.id.rv_group_icon_list;
                                                                                                RecyclerView rvGroupIconList = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rvGroupIconList != null) {
                                                                                                    id = R.id.rv_group_list;
                                                                                                    RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (rvGroupList != null) {
                                                                                                        id = R.id.rv_item_list;
                                                                                                        RecyclerView rvItemList = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (rvItemList != null) {
                                                                                                            id = R.id.rv_sort_device_list;
                                                                                                            // Last RecyclerView lookup; the rest of the chain
                                                                                                            // checks text views only.
                                                                                                            RecyclerView rvSortDeviceList = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (rvSortDeviceList != null) {
                                                                                                                id = R.id.sort_device_tips;
                                                                                                                // These two ids have no prefix, but they are checked
                                                                                                                // and typed the same way as the tv ids that follow.
                                                                                                                TextView sortDeviceTips = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (sortDeviceTips != null) {
                                                                                                                    id = R.id.switch_group_tips;
                                                                                                                    TextView switchGroupTips = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (switchGroupTips != null) {
                                                                                                                        id = R.id.tv_confirm;
                                                                                                                        // From here the chain checks the tv ids in
                                                                                                                        // alphabetical order, matching the field
                                                                                                                        // declarations.
                                                                                                                        TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (tvConfirm != null) {
                                                                                                                            id = R.id.tv_delete_group;
                                                                                                                            TextView tvDeleteGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tvDeleteGroup != null) {
                                                                                                                                id = R.id.tv_gateway_device_amount;
                                                                                                                                TextView tvGatewayDeviceAmount = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (tvGatewayDeviceAmount != null) {
                                                                                                                                    id = R.id.tv_gateway_group_name;
                                                                                                                                    // A missing tv_gateway_group_name is reported only
                                                                                                                                    // after all 31 earlier views have been found.
                                                                                                                                    TextView tvGatewayGroupName = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (tvGatewayGroupName != null) {
                                                                                                                                        id = R.id.tv_gateway_title;
                                                                                                                                        TextView tvGatewayTitle = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (tvGatewayTitle != null) {
                                                                                                                                            id = R.id.tv_group_amount;
                                                                                                                                            TextView tvGroupAmount = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tvGroupAmount != null) {
                                                                                                                                                id = R.id.tv_group_name;
                                                                                                                                                // Checked separately from tvSwitchGroupName and
                                                                                                                                                // tvGatewayGroupName; each of the three is its own
                                                                                                                                                // required view.
                                                                                                                                                TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tvGroupName != null) {
                                                                                                                                                    id = R.id.tv_next;
                                                                                                                                                    TextView tvNext = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (tvNext != null) {
                                                                                                                                                        id = R.id.tv_save_group;
                                                                                                                                                        TextView tvSaveGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (tvSaveGroup != null) {
                                                                                                                                                            id = R.id.tv_skip;
                                                                                                                                                            // Second to last check; a missing tv_skip gives a
                                                                                                                                                            // message whose resource name ends in id/tv_skip.
                                                                                                                                                            TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (tvSkip != null) {
                                                                                                                                                                id = R.id.tv_switch_group_name;
                                                                                                                                                                TextView tvSwitchGroupName = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                // Final check; reaching the body means all 39
                                                                                                                                                                // lookups succeeded.
                                                                                                                                                                if (tvSwitchGroupName != null) {
                                                                                                                                                                    // Arguments must stay in the constructor's parameter
                                                                                                                                                                    // order; 15 of them are TextViews, so swapping two
                                                                                                                                                                    // would still compile and silently bind a field to
                                                                                                                                                                    // the wrong view.
                                                                                                                                                                    return new ActivityGroupManagementBinding((LinearLayout) rootView,
                                                                                                                                                                            tvAddGroup,
                                                                                                                                                                            btSortConfirm,
                                                                                                                                                                            tvBtSortDevice,
                                                                                                                                                                            clSortDeviceLayout,
                                                                                                                                                                            clSwitchGroup,
                                                                                                                                                                            commonTopBar,
                                                                                                                                                                            etGroupName,
                                                                                                                                                                            ivDeleteGroupName,
                                                                                                                                                                            ivEditGroup,
                                                                                                                                                                            ivGatewayGroupIcon,
                                                                                                                                                                            ivGatewayNext,
                                                                                                                                                                            ivGroupIcon2,
                                                                                                                                                                            ivSwitch,
                                                                                                                                                                            llAddDeviceList,
                                                                                                                                                                            llAddDeviceListHave,
                                                                                                                                                                            llAddDeviceListNo,
                                                                                                                                                                            llAddGroupLayout,
                                                                                                                                                                            llGateway,
                                                                                                                                                                            llGroupLayout,
                                                                                                                                                                            llItemLayout,
                                                                                                                                                                            llItemListNoDevice,
                                                                                                                                                                            rvAddDeviceList,
                                                                                                                                                                            rvGroupIconList,
                                                                                                                                                                            rvGroupList,
                                                                                                                                                                            rvItemList,
                                                                                                                                                                            rvSortDeviceList,
                                                                                                                                                                            sortDeviceTips,
                                                                                                                                                                            switchGroupTips,
                                                                                                                                                                            tvConfirm,
                                                                                                                                                                            tvDeleteGroup,
                                                                                                                                                                            tvGatewayDeviceAmount,
                                                                                                                                                                            tvGatewayGroupName,
                                                                                                                                                                            tvGatewayTitle,
                                                                                                                                                                            tvGroupAmount,
                                                                                                                                                                            tvGroupName,
                                                                                                                                                                            tvNext,
                                                                                                                                                                            tvSaveGroup,
                                                                                                                                                                            tvSkip,
                                                                                                                                                                            tvSwitchGroupName);
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some check above fails; getResourceName turns the int in id into a
        // name of the form package:id/entry, so the message reads by name rather than as a number.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
