/*
 * Holds typed references to the views of the network-config setup screen: a top bar, a step-dots
 * image, alarm and record step texts, and two included pages. inflate builds the tree from the
 * layout and passes its root to bind. bind looks up each child by id in a fixed order, and for the
 * top bar and the two pages it wraps the found view in that section's own binding type before
 * storing it. If a required child is absent, bind throws instead of returning, so a built instance
 * never has an unset field.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * All fields are final and set once by the private constructor, so a binding never changes which
 * views it points at.
 */
public final class ActivityDeviceNetworkConfigSetupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The included top bar is exposed as its own binding, so its inner views are reached through
     * that binding's fields rather than by lookups in this class.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final ImageView ivStepDots;

    /**
     * The alarm page and the record page below are nested bindings too, each built from the view
     * found under its ll_ id.
     */
    @NonNull
    public final LayoutDeviceNetworkConfigSetupAlarmBinding llAlarmPage;

    @NonNull
    public final LayoutDeviceNetworkConfigSetupRecordBinding llRecordPage;

    @NonNull
    public final TextView tvStepAlarm;

    @NonNull
    public final TextView tvStepAlarmLabel;

    @NonNull
    public final TextView tvStepRecord;

    @NonNull
    public final TextView tvStepRecordLabel;

    private ActivityDeviceNetworkConfigSetupBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTopBarBinding commonTopBar, @NonNull ImageView ivStepDots,
            @NonNull LayoutDeviceNetworkConfigSetupAlarmBinding llAlarmPage,
            @NonNull LayoutDeviceNetworkConfigSetupRecordBinding llRecordPage, @NonNull TextView tvStepAlarm,
            @NonNull TextView tvStepAlarmLabel, @NonNull TextView tvStepRecord,
            @NonNull TextView tvStepRecordLabel) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.ivStepDots = ivStepDots;
        this.llAlarmPage = llAlarmPage;
        this.llRecordPage = llRecordPage;
        this.tvStepAlarm = tvStepAlarm;
        this.tvStepAlarmLabel = tvStepAlarmLabel;
        this.tvStepRecord = tvStepRecord;
        this.tvStepRecordLabel = tvStepRecordLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceNetworkConfigSetupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the returned root is detached and gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceNetworkConfigSetupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params during inflation; attaching is done by
        // addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_device_network_config_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceNetworkConfigSetupBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being searched for; a break jumps past the return to the throw
        // with id still set, so the error names the first missing view in the order below.
        missingId: {
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The nested binding is built right after its view is found, before the later lookups
            // run, so it is created even when a later view is missing and the call then throws.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            id = R.id.iv_step_dots;
            ImageView ivStepDots = ViewBindings.findChildViewById(rootView, id);
            if (ivStepDots == null) {
                break missingId;
            }

            id = R.id.ll_alarm_page;
            View llAlarmPage = ViewBindings.findChildViewById(rootView, id);
            if (llAlarmPage == null) {
                break missingId;
            }
            // Same pattern as the top bar: the page is found as a plain View and wrapped in its
            // own binding type.
            LayoutDeviceNetworkConfigSetupAlarmBinding binding_llAlarmPage = LayoutDeviceNetworkConfigSetupAlarmBinding.bind(llAlarmPage);

            id = R.id.ll_record_page;
            View llRecordPage = ViewBindings.findChildViewById(rootView, id);
            if (llRecordPage == null) {
                break missingId;
            }
            LayoutDeviceNetworkConfigSetupRecordBinding binding_llRecordPage = LayoutDeviceNetworkConfigSetupRecordBinding.bind(llRecordPage);

            id = R.id.tv_step_alarm;
            TextView tvStepAlarm = ViewBindings.findChildViewById(rootView, id);
            if (tvStepAlarm == null) {
                break missingId;
            }

            id = R.id.tv_step_alarm_label;
            TextView tvStepAlarmLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvStepAlarmLabel == null) {
                break missingId;
            }

            id = R.id.tv_step_record;
            TextView tvStepRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvStepRecord == null) {
                break missingId;
            }

            id = R.id.tv_step_record_label;
            TextView tvStepRecordLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvStepRecordLabel == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a layout with another root type throws
            // ClassCastException here.
            return new ActivityDeviceNetworkConfigSetupBinding((LinearLayout) rootView, binding_commonTopBar,
                    ivStepDots, binding_llAlarmPage, binding_llRecordPage, tvStepAlarm, tvStepAlarmLabel,
                    tvStepRecord, tvStepRecordLabel);
        }
        // getResourceName turns the numeric id into its resource name, so the exception message is
        // readable instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
