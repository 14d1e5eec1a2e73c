/*
 * Binds a layout with a ConstraintLayout root and eight required views. These are an included top
 * bar held as its own binding, a FrameLayout container, two ImageButtons, two TextViews and two
 * plain Views. inflate hands the root to bind, which looks up the eight IDs in a fixed sequence,
 * stops at the first one not found and throws a NullPointerException naming it. Only when all are
 * present does bind call the private constructor, so every public field of a returned instance is
 * set.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * 中继器扫码配置页面布局。
 */
public final class ActivityAddDeviceRepeaterFastPinCaptureBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the top bar's binding, not as a View, so callers reach the bar's children through
     * it; bind creates it from the view it finds.
     */
    @NonNull
    public final CommonTopBarWithoutDividerBinding commonTopBar;

    @NonNull
    public final FrameLayout flRemoteViewContainer;

    @NonNull
    public final ImageButton ivFlashlight2;

    @NonNull
    public final ImageButton ivPhotoAlbum2;

    @NonNull
    public final TextView tvAddDeviceDesc;

    @NonNull
    public final TextView tvClickHere;

    /**
     * Held as a plain View, so a caller that needs a more specific widget type must cast it.
     */
    @NonNull
    public final View viewScanFrameRadius;

    @NonNull
    public final View viewScanner;

    /**
     * Private, so instances come only from bind, after every argument has been checked for null.
     */
    private ActivityAddDeviceRepeaterFastPinCaptureBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
            @NonNull FrameLayout flRemoteViewContainer,
            @NonNull ImageButton ivFlashlight2,
            @NonNull ImageButton ivPhotoAlbum2,
            @NonNull TextView tvAddDeviceDesc,
            @NonNull TextView tvClickHere,
            @NonNull View viewScanFrameRadius,
            @NonNull View viewScanner
    ) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.flRemoteViewContainer = flRemoteViewContainer;
        this.ivFlashlight2 = ivFlashlight2;
        this.ivPhotoAlbum2 = ivPhotoAlbum2;
        this.tvAddDeviceDesc = tvAddDeviceDesc;
        this.tvClickHere = tvClickHere;
        this.viewScanFrameRadius = viewScanFrameRadius;
        this.viewScanner = viewScanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddDeviceRepeaterFastPinCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument inflate with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddDeviceRepeaterFastPinCaptureBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The literal false keeps the inflater from attaching the root. When the flag is true, the
        // view is added once below through parent.addView, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_add_device_repeater_fast_pin_capture, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityAddDeviceRepeaterFastPinCaptureBinding bind(@NonNull View view) {
        int id;
        // id is updated before every lookup, so when a break leaves this block it still names the
        // view that was just missing.
        missingId: {
            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(view, id);
            if (commonTopBar == null) {
                break missingId;
            }
            CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

            id = R.id.fl_remote_view_container;
            FrameLayout flRemoteViewContainer = ViewBindings.findChildViewById(view, id);
            if (flRemoteViewContainer == null) {
                break missingId;
            }

            id = R.id.iv_flashlight_2;
            ImageButton ivFlashlight2 = ViewBindings.findChildViewById(view, id);
            if (ivFlashlight2 == null) {
                break missingId;
            }

            id = R.id.iv_photo_album_2;
            ImageButton ivPhotoAlbum2 = ViewBindings.findChildViewById(view, id);
            if (ivPhotoAlbum2 == null) {
                break missingId;
            }

            id = R.id.tv_add_device_desc;
            TextView tvAddDeviceDesc = ViewBindings.findChildViewById(view, id);
            if (tvAddDeviceDesc == null) {
                break missingId;
            }

            id = R.id.tv_click_here;
            TextView tvClickHere = ViewBindings.findChildViewById(view, id);
            if (tvClickHere == null) {
                break missingId;
            }

            id = R.id.view_scan_frame_radius;
            View viewScanFrameRadius = ViewBindings.findChildViewById(view, id);
            if (viewScanFrameRadius == null) {
                break missingId;
            }

            // Example: a layout missing only view_scanner passes the seven earlier checks and
            // reaches this last lookup. id is then R.id.view_scanner, and the message ends in
            // id/view_scanner.
            id = R.id.view_scanner;
            View viewScanner = ViewBindings.findChildViewById(view, id);
            if (viewScanner == null) {
                break missingId;
            }

            // The cast assumes bind received this layout's ConstraintLayout root; a root of
            // another type throws ClassCastException here.
            return new ActivityAddDeviceRepeaterFastPinCaptureBinding(
                    (ConstraintLayout) view,
                    binding_commonTopBar,
                    flRemoteViewContainer,
                    ivFlashlight2,
                    ivPhotoAlbum2,
                    tvAddDeviceDesc,
                    tvClickHere,
                    viewScanFrameRadius,
                    viewScanner
            );
        }
        // getResourceName turns the numeric ID into package:type/entry form so the error message
        // is readable.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
