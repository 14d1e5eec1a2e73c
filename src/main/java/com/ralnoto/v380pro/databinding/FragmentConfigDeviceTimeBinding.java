/*
 * Wraps the view tree of the fragment_config_device_time layout in an object whose final fields
 * point straight at its views, so callers skip repeated id lookups. Control enters through
 * inflate, which builds the tree and passes its root to bind, or directly through bind when a
 * caller already holds an inflated root. bind resolves every id in a fixed order inside one
 * labelled block. It either returns a new binding with all fields filled or throws a
 * NullPointerException naming the first id it could not find. Once built, the binding holds no
 * other state and its fields never change which views they reference.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot.
 * Instances come only from bind, since the constructor is private.
 */
public final class FragmentConfigDeviceTimeBinding implements ViewBinding {
    /**
     * Root of the bound tree, the same object handed to bind and cast there; kept private and
     * exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below is final and set once in the constructor from the view bind found
     * under the matching R.id. Holding a binding keeps strong references to all those views, so
     * they stay reachable as long as the binding does.
     */
    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final Button btnSynchronizePhoneTime;

    @NonNull
    public final CheckBox cbOsdSwitch;

    @NonNull
    public final ConstraintLayout clCofingDeviceTimeHomepage;

    @NonNull
    public final ConstraintLayout clConfigDeviceDate;

    @NonNull
    public final ConstraintLayout clConfigDeviceTime;

    @NonNull
    public final ConstraintLayout clConfigDeviceTimeZone;

    @NonNull
    public final ConstraintLayout clConfigDeviceTimeZoneLayout;

    @NonNull
    public final ConstraintLayout clConfigDst;

    @NonNull
    public final ConstraintLayout clNetworkErrorLayoutLayout;

    @NonNull
    public final ConstraintLayout clOsd;

    @NonNull
    public final ConstraintLayout clOsdSetting;

    @NonNull
    public final ConstraintLayout clSelectionLayout;

    @NonNull
    public final ConstraintLayout clTimeMode;

    /**
     * Unlike the other fields this holds a nested binding rather than a view. bind finds the
     * included view under R.id.common_top_bar and passes it to CommonTopBarNew2Binding.bind, so
     * its children are reached through this object.
     */
    @NonNull
    public final CommonTopBarNew2Binding commonTopBar;

    @NonNull
    public final EditText edSearch;

    @NonNull
    public final ImageView ivNetworkError;

    @NonNull
    public final ImageView ivSetDateArrow;

    @NonNull
    public final ImageView ivSetDstArrow;

    @NonNull
    public final ImageView ivSetTimeZoneArrow;

    @NonNull
    public final ImageView ivTime;

    @NonNull
    public final ImageView ivTimeMode;

    @NonNull
    public final ImageView ivTopBarBack;

    @NonNull
    public final LinearLayout llTopBar;

    /**
     * Typed as ConstraintLayout, so the view under ll_when_manual_calibration must be a
     * ConstraintLayout or a subclass; any other class makes bind throw a ClassCastException at
     * that lookup.
     */
    @NonNull
    public final ConstraintLayout llWhenManualCalibration;

    @NonNull
    public final RecyclerView rvCityDate;

    /**
     * Declared as plain View, so any view class under this id binds; only its presence is checked.
     */
    @NonNull
    public final View splitLine1;

    @NonNull
    public final View splitLine2;

    @NonNull
    public final SwipeRefreshLayout srNetworkError;

    @NonNull
    public final TextView tvCurrentDeviceTime;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDateContent;

    @NonNull
    public final TextView tvDeviceCurrentTime;

    @NonNull
    public final TextView tvDeviceCurrentTime2;

    @NonNull
    public final TextView tvDeviceCurrentTimeZone;

    @NonNull
    public final TextView tvDstTime;

    @NonNull
    public final TextView tvNetworkError;

    @NonNull
    public final TextView tvSetDstTitle;

    @NonNull
    public final TextView tvSetZoneTitle;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTimeContent;

    @NonNull
    public final TextView tvTimeMode;

    @NonNull
    public final TextView tvTimeModeContent;

    @NonNull
    public final TextView tvWhenManualCalibrationTips;

    @NonNull
    public final TextView txtSetDst;

    @NonNull
    public final TextView txtSetTimeZone;

    @NonNull
    public final View viewLineTop;

    private FragmentConfigDeviceTimeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
            @NonNull Button btnSynchronizePhoneTime, @NonNull CheckBox cbOsdSwitch,
            @NonNull ConstraintLayout clCofingDeviceTimeHomepage, @NonNull ConstraintLayout clConfigDeviceDate,
            @NonNull ConstraintLayout clConfigDeviceTime, @NonNull ConstraintLayout clConfigDeviceTimeZone,
            @NonNull ConstraintLayout clConfigDeviceTimeZoneLayout, @NonNull ConstraintLayout clConfigDst,
            @NonNull ConstraintLayout clNetworkErrorLayoutLayout, @NonNull ConstraintLayout clOsd,
            @NonNull ConstraintLayout clOsdSetting, @NonNull ConstraintLayout clSelectionLayout,
            @NonNull ConstraintLayout clTimeMode, @NonNull CommonTopBarNew2Binding commonTopBar,
            @NonNull EditText edSearch, @NonNull ImageView ivNetworkError, @NonNull ImageView ivSetDateArrow,
            @NonNull ImageView ivSetDstArrow, @NonNull ImageView ivSetTimeZoneArrow, @NonNull ImageView ivTime,
            @NonNull ImageView ivTimeMode, @NonNull ImageView ivTopBarBack, @NonNull LinearLayout llTopBar,
            @NonNull ConstraintLayout llWhenManualCalibration, @NonNull RecyclerView rvCityDate,
            @NonNull View splitLine1, @NonNull View splitLine2, @NonNull SwipeRefreshLayout srNetworkError,
            @NonNull TextView tvCurrentDeviceTime, @NonNull TextView tvDate, @NonNull TextView tvDateContent,
            @NonNull TextView tvDeviceCurrentTime, @NonNull TextView tvDeviceCurrentTime2,
            @NonNull TextView tvDeviceCurrentTimeZone, @NonNull TextView tvDstTime,
            @NonNull TextView tvNetworkError, @NonNull TextView tvSetDstTitle, @NonNull TextView tvSetZoneTitle,
            @NonNull TextView tvTime, @NonNull TextView tvTimeContent, @NonNull TextView tvTimeMode,
            @NonNull TextView tvTimeModeContent, @NonNull TextView tvWhenManualCalibrationTips,
            @NonNull TextView txtSetDst, @NonNull TextView txtSetTimeZone, @NonNull View viewLineTop) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnSynchronizePhoneTime = btnSynchronizePhoneTime;
        this.cbOsdSwitch = cbOsdSwitch;
        this.clCofingDeviceTimeHomepage = clCofingDeviceTimeHomepage;
        this.clConfigDeviceDate = clConfigDeviceDate;
        this.clConfigDeviceTime = clConfigDeviceTime;
        this.clConfigDeviceTimeZone = clConfigDeviceTimeZone;
        this.clConfigDeviceTimeZoneLayout = clConfigDeviceTimeZoneLayout;
        this.clConfigDst = clConfigDst;
        this.clNetworkErrorLayoutLayout = clNetworkErrorLayoutLayout;
        this.clOsd = clOsd;
        this.clOsdSetting = clOsdSetting;
        this.clSelectionLayout = clSelectionLayout;
        this.clTimeMode = clTimeMode;
        this.commonTopBar = commonTopBar;
        this.edSearch = edSearch;
        this.ivNetworkError = ivNetworkError;
        this.ivSetDateArrow = ivSetDateArrow;
        this.ivSetDstArrow = ivSetDstArrow;
        this.ivSetTimeZoneArrow = ivSetTimeZoneArrow;
        this.ivTime = ivTime;
        this.ivTimeMode = ivTimeMode;
        this.ivTopBarBack = ivTopBarBack;
        this.llTopBar = llTopBar;
        this.llWhenManualCalibration = llWhenManualCalibration;
        this.rvCityDate = rvCityDate;
        this.splitLine1 = splitLine1;
        this.splitLine2 = splitLine2;
        this.srNetworkError = srNetworkError;
        this.tvCurrentDeviceTime = tvCurrentDeviceTime;
        this.tvDate = tvDate;
        this.tvDateContent = tvDateContent;
        this.tvDeviceCurrentTime = tvDeviceCurrentTime;
        this.tvDeviceCurrentTime2 = tvDeviceCurrentTime2;
        this.tvDeviceCurrentTimeZone = tvDeviceCurrentTimeZone;
        this.tvDstTime = tvDstTime;
        this.tvNetworkError = tvNetworkError;
        this.tvSetDstTitle = tvSetDstTitle;
        this.tvSetZoneTitle = tvSetZoneTitle;
        this.tvTime = tvTime;
        this.tvTimeContent = tvTimeContent;
        this.tvTimeMode = tvTimeMode;
        this.tvTimeModeContent = tvTimeModeContent;
        this.tvWhenManualCalibrationTips = tvWhenManualCalibrationTips;
        this.txtSetDst = txtSetDst;
        this.txtSetTimeZone = txtSetTimeZone;
        this.viewLineTop = viewLineTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the object that bind received, already cast to ConstraintLayout; this is the
        // view to attach or hand back as content.
        return rootView;
    }

    /**
     * Builds a detached tree: with a null parent the inflater has nothing to build the root's
     * layout params from, and nothing is added anywhere, so the caller must attach getRoot()
     * itself.
     */
    @NonNull
    public static FragmentConfigDeviceTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
     * a NullPointerException after inflation has already run.
     */
    @NonNull
    public static FragmentConfigDeviceTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false, even when the caller asked to attach. Passing
        // parent still lets the inflater derive layout params for the root, and the call then
        // returns the layout root itself rather than parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_config_device_time, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if bind later throws for a missing view, the root
            // is already inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be a ConstraintLayout, as the final cast requires; otherwise a
     * ClassCastException is thrown, but only after all the lookups have succeeded.
     */
    @NonNull
    public static FragmentConfigDeviceTimeBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block on the first missing view; id then names that view.
        int id;
        // The labelled block works as a forward jump. Every failed lookup breaks out to the throw
        // below, and the block can only finish normally through the return at its end, so code
        // after the block runs only on failure.
        missingId: {
            // id is assigned before each lookup so that at a break it holds exactly the id that
            // failed. The generic return type of findChildViewById is fixed by the variable it is
            // assigned to, so a view of the wrong class under this id raises a ClassCastException
            // here instead of returning null.
            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // Example: if btn_confirm is found but btn_synchronize_phone_time is not, id equals
            // R.id.btn_synchronize_phone_time at the break, none of the later lookups run, and the
            // exception names that resource.
            id = R.id.btn_synchronize_phone_time;
            Button btnSynchronizePhoneTime = ViewBindings.findChildViewById(rootView, id);
            if (btnSynchronizePhoneTime == null) {
                break missingId;
            }

            id = R.id.cb_osd_switch;
            CheckBox cbOsdSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cbOsdSwitch == null) {
                break missingId;
            }

            id = R.id.cl_cofing_device_time_homepage;
            ConstraintLayout clCofingDeviceTimeHomepage = ViewBindings.findChildViewById(rootView, id);
            if (clCofingDeviceTimeHomepage == null) {
                break missingId;
            }

            id = R.id.cl_config_device_date;
            ConstraintLayout clConfigDeviceDate = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceDate == null) {
                break missingId;
            }

            id = R.id.cl_config_device_time;
            ConstraintLayout clConfigDeviceTime = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceTime == null) {
                break missingId;
            }

            id = R.id.cl_config_device_time_zone;
            ConstraintLayout clConfigDeviceTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceTimeZone == null) {
                break missingId;
            }

            id = R.id.cl_config_device_time_zone_layout;
            ConstraintLayout clConfigDeviceTimeZoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDeviceTimeZoneLayout == null) {
                break missingId;
            }

            id = R.id.cl_config_dst;
            ConstraintLayout clConfigDst = ViewBindings.findChildViewById(rootView, id);
            if (clConfigDst == null) {
                break missingId;
            }

            id = R.id.cl_network_error_layout_layout;
            ConstraintLayout clNetworkErrorLayoutLayout = ViewBindings.findChildViewById(rootView, id);
            if (clNetworkErrorLayoutLayout == null) {
                break missingId;
            }

            id = R.id.cl_osd;
            ConstraintLayout clOsd = ViewBindings.findChildViewById(rootView, id);
            if (clOsd == null) {
                break missingId;
            }

            id = R.id.cl_osd_setting;
            ConstraintLayout clOsdSetting = ViewBindings.findChildViewById(rootView, id);
            if (clOsdSetting == null) {
                break missingId;
            }

            id = R.id.cl_selection_layout;
            ConstraintLayout clSelectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (clSelectionLayout == null) {
                break missingId;
            }

            id = R.id.cl_time_mode;
            ConstraintLayout clTimeMode = ViewBindings.findChildViewById(rootView, id);
            if (clTimeMode == null) {
                break missingId;
            }

            // Looked up as a plain View because only the nested binding built from it is stored,
            // not the view.
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so if this nested bind throws, the ids after
            // common_top_bar are never checked.
            CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

            id = R.id.ed_search;
            EditText edSearch = ViewBindings.findChildViewById(rootView, id);
            if (edSearch == null) {
                break missingId;
            }

            id = R.id.iv_network_error;
            ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
            if (ivNetworkError == null) {
                break missingId;
            }

            id = R.id.iv_set_date_arrow;
            ImageView ivSetDateArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivSetDateArrow == null) {
                break missingId;
            }

            id = R.id.iv_set_dst_arrow;
            ImageView ivSetDstArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivSetDstArrow == null) {
                break missingId;
            }

            id = R.id.iv_set_time_zone_arrow;
            ImageView ivSetTimeZoneArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivSetTimeZoneArrow == null) {
                break missingId;
            }

            id = R.id.iv_time;
            ImageView ivTime = ViewBindings.findChildViewById(rootView, id);
            if (ivTime == null) {
                break missingId;
            }

            id = R.id.iv_time_mode;
            ImageView ivTimeMode = ViewBindings.findChildViewById(rootView, id);
            if (ivTimeMode == null) {
                break missingId;
            }

            id = R.id.iv_top_bar_back;
            ImageView ivTopBarBack = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBarBack == null) {
                break missingId;
            }

            // ll_top_bar and iv_top_bar_back are looked up directly under this root, separately
            // from the nested top bar binding above.
            id = R.id.ll_top_bar;
            LinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
            if (llTopBar == null) {
                break missingId;
            }

            id = R.id.ll_when_manual_calibration;
            ConstraintLayout llWhenManualCalibration = ViewBindings.findChildViewById(rootView, id);
            if (llWhenManualCalibration == null) {
                break missingId;
            }

            id = R.id.rv_city_date;
            RecyclerView rvCityDate = ViewBindings.findChildViewById(rootView, id);
            if (rvCityDate == null) {
                break missingId;
            }

            // Plain View variables accept any view class, so these lookups can fail only when the
            // id is absent.
            id = R.id.splitLine_1;
            View splitLine1 = ViewBindings.findChildViewById(rootView, id);
            if (splitLine1 == null) {
                break missingId;
            }

            id = R.id.splitLine_2;
            View splitLine2 = ViewBindings.findChildViewById(rootView, id);
            if (splitLine2 == null) {
                break missingId;
            }

            id = R.id.sr_network_error;
            SwipeRefreshLayout srNetworkError = ViewBindings.findChildViewById(rootView, id);
            if (srNetworkError == null) {
                break missingId;
            }

            id = R.id.tv_current_device_time;
            TextView tvCurrentDeviceTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentDeviceTime == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_date_content;
            TextView tvDateContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDateContent == null) {
                break missingId;
            }

            id = R.id.tv_device_current_time;
            TextView tvDeviceCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceCurrentTime == null) {
                break missingId;
            }

            id = R.id.tv_device_current_time2;
            TextView tvDeviceCurrentTime2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceCurrentTime2 == null) {
                break missingId;
            }

            id = R.id.tv_device_current_time_zone;
            TextView tvDeviceCurrentTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceCurrentTimeZone == null) {
                break missingId;
            }

            id = R.id.tv_dst_time;
            TextView tvDstTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDstTime == null) {
                break missingId;
            }

            id = R.id.tv_network_error;
            TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
            if (tvNetworkError == null) {
                break missingId;
            }

            id = R.id.tv_set_dst_title;
            TextView tvSetDstTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSetDstTitle == null) {
                break missingId;
            }

            id = R.id.tv_set_zone_title;
            TextView tvSetZoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSetZoneTitle == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_time_content;
            TextView tvTimeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeContent == null) {
                break missingId;
            }

            id = R.id.tv_time_mode;
            TextView tvTimeMode = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeMode == null) {
                break missingId;
            }

            id = R.id.tv_time_mode_content;
            TextView tvTimeModeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeModeContent == null) {
                break missingId;
            }

            id = R.id.tv_when_manual_calibration_tips;
            TextView tvWhenManualCalibrationTips = ViewBindings.findChildViewById(rootView, id);
            if (tvWhenManualCalibrationTips == null) {
                break missingId;
            }

            id = R.id.txt_set_dst;
            TextView txtSetDst = ViewBindings.findChildViewById(rootView, id);
            if (txtSetDst == null) {
                break missingId;
            }

            id = R.id.txt_set_time_zone;
            TextView txtSetTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (txtSetTimeZone == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means every variable in the block is
            // non-null.
            id = R.id.view_line_top;
            View viewLineTop = ViewBindings.findChildViewById(rootView, id);
            if (viewLineTop == null) {
                break missingId;
            }

            // The root's cast is checked only here, at run time, so a root that is not a
            // ConstraintLayout fails after all lookups have passed. Arguments must stay in the
            // constructor's parameter order; the long run of TextView arguments, for instance,
            // would compile if two were swapped and silently bind the wrong views.
            return new FragmentConfigDeviceTimeBinding((ConstraintLayout) rootView, btnConfirm,
                    btnSynchronizePhoneTime, cbOsdSwitch, clCofingDeviceTimeHomepage, clConfigDeviceDate,
                    clConfigDeviceTime, clConfigDeviceTimeZone, clConfigDeviceTimeZoneLayout, clConfigDst,
                    clNetworkErrorLayoutLayout, clOsd, clOsdSetting, clSelectionLayout, clTimeMode,
                    binding_commonTopBar, edSearch, ivNetworkError, ivSetDateArrow, ivSetDstArrow,
                    ivSetTimeZoneArrow, ivTime, ivTimeMode, ivTopBarBack, llTopBar, llWhenManualCalibration,
                    rvCityDate, splitLine1, splitLine2, srNetworkError, tvCurrentDeviceTime, tvDate,
                    tvDateContent, tvDeviceCurrentTime, tvDeviceCurrentTime2, tvDeviceCurrentTimeZone,
                    tvDstTime, tvNetworkError, tvSetDstTitle, tvSetZoneTitle, tvTime, tvTimeContent,
                    tvTimeMode, tvTimeModeContent, tvWhenManualCalibrationTips, txtSetDst, txtSetTimeZone,
                    viewLineTop);
        }
        // Reached only through a break, with id holding the failed lookup's id. getResourceName
        // turns it into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so callers that want to handle a
        // failed bind must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
