/*
 * Binds the seventeen required child views of the item_vos_ptz_speed layout to typed fields under
 * a LinearLayout root. Most views come in Horizontal and Vertical pairs: add and reduce
 * ImageButtons, a ConstraintLayout, a SeekBar, and start, end, progress and plain TextViews for
 * each side. tvVos is the one view without a pair. Both inflate overloads funnel into bind, which
 * looks the IDs up one at a time in alphabetical order of ID name and stops at the first absent
 * one with a NullPointerException. An instance only holds references and adds no listeners, so
 * callers connect the buttons, bars and text views to each other.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemVosPtzSpeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton btnPtzSpeedAddHorizontal;
    @NonNull
    public final ImageButton btnPtzSpeedAddVertical;
    @NonNull
    public final ImageButton btnPtzSpeedReduceHorizontal;
    @NonNull
    public final ImageButton btnPtzSpeedReduceVertical;
    /**
     * The two ConstraintLayout containers are looked up by ID like the leaf views, so each must
     * carry its own ID in the layout.
     */
    @NonNull
    public final ConstraintLayout clPtzRotatingSpeedHorizontal;
    @NonNull
    public final ConstraintLayout clPtzRotatingSpeedVertical;
    /**
     * The SeekBar fields hold only the widgets. Range and progress live on each SeekBar and are
     * not copied into this class.
     */
    @NonNull
    public final SeekBar sbPtzSpeedHorizontal;
    @NonNull
    public final SeekBar sbPtzSpeedVertical;
    @NonNull
    public final TextView tvPtzSpeedEndHorizontal;
    @NonNull
    public final TextView tvPtzSpeedEndVertical;
    @NonNull
    public final TextView tvPtzSpeedHorizontal;
    /**
     * The progress TextViews are separate views from the SeekBars. Nothing here keeps their text
     * in step with the bars, so callers update both.
     */
    @NonNull
    public final TextView tvPtzSpeedProgressHorizontal;
    @NonNull
    public final TextView tvPtzSpeedProgressVertical;
    @NonNull
    public final TextView tvPtzSpeedStartHorizontal;
    @NonNull
    public final TextView tvPtzSpeedStartVertical;
    @NonNull
    public final TextView tvPtzSpeedVertical;
    /**
     * tvVos has no horizontal or vertical counterpart and is the last ID checked in bind, so it is
     * reported only when all sixteen earlier lookups succeed.
     */
    @NonNull
    public final TextView tvVos;

    /**
     * Receives the seventeen views already null-checked by bind, in the same order as the lookups.
     * Adding a view means changing the field list, this signature, the lookup chain and the
     * constructor call at the end of bind together.
     */
    private ItemVosPtzSpeedBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnPtzSpeedAddHorizontal,
            @NonNull ImageButton btnPtzSpeedAddVertical, @NonNull ImageButton btnPtzSpeedReduceHorizontal,
            @NonNull ImageButton btnPtzSpeedReduceVertical, @NonNull ConstraintLayout clPtzRotatingSpeedHorizontal,
            @NonNull ConstraintLayout clPtzRotatingSpeedVertical, @NonNull SeekBar sbPtzSpeedHorizontal,
            @NonNull SeekBar sbPtzSpeedVertical, @NonNull TextView tvPtzSpeedEndHorizontal,
            @NonNull TextView tvPtzSpeedEndVertical, @NonNull TextView tvPtzSpeedHorizontal,
            @NonNull TextView tvPtzSpeedProgressHorizontal, @NonNull TextView tvPtzSpeedProgressVertical,
            @NonNull TextView tvPtzSpeedStartHorizontal, @NonNull TextView tvPtzSpeedStartVertical,
            @NonNull TextView tvPtzSpeedVertical, @NonNull TextView tvVos) {
        this.rootView = rootView;
        this.btnPtzSpeedAddHorizontal = btnPtzSpeedAddHorizontal;
        this.btnPtzSpeedAddVertical = btnPtzSpeedAddVertical;
        this.btnPtzSpeedReduceHorizontal = btnPtzSpeedReduceHorizontal;
        this.btnPtzSpeedReduceVertical = btnPtzSpeedReduceVertical;
        this.clPtzRotatingSpeedHorizontal = clPtzRotatingSpeedHorizontal;
        this.clPtzRotatingSpeedVertical = clPtzRotatingSpeedVertical;
        this.sbPtzSpeedHorizontal = sbPtzSpeedHorizontal;
        this.sbPtzSpeedVertical = sbPtzSpeedVertical;
        this.tvPtzSpeedEndHorizontal = tvPtzSpeedEndHorizontal;
        this.tvPtzSpeedEndVertical = tvPtzSpeedEndVertical;
        this.tvPtzSpeedHorizontal = tvPtzSpeedHorizontal;
        this.tvPtzSpeedProgressHorizontal = tvPtzSpeedProgressHorizontal;
        this.tvPtzSpeedProgressVertical = tvPtzSpeedProgressVertical;
        this.tvPtzSpeedStartHorizontal = tvPtzSpeedStartHorizontal;
        this.tvPtzSpeedStartVertical = tvPtzSpeedStartVertical;
        this.tvPtzSpeedVertical = tvPtzSpeedVertical;
        this.tvVos = tvVos;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVosPtzSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and a false flag, the root has no parent-derived layout params and is
        // left unattached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVosPtzSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so parent only shapes the root's layout params. Attaching
        // is done by the explicit addView below.
        View root = inflater.inflate(R.layout.item_vos_ptz_speed, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise this call
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVosPtzSpeedBinding bind(@NonNull View rootView) {
        int id;
        // Each nested if guards one lookup. id is overwritten just before each findChildViewById
        // call, so whichever lookup returns null leaves its own ID in id when control reaches the
        // break.
        missingId: {
            id = R.id.btn_ptz_speed_add_horizontal;
            ImageButton btnPtzSpeedAddHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (btnPtzSpeedAddHorizontal != null) {
                id = R.id.btn_ptz_speed_add_vertical;
                ImageButton btnPtzSpeedAddVertical = ViewBindings.findChildViewById(rootView, id);
                if (btnPtzSpeedAddVertical != null) {
                    id = R.id.btn_ptz_speed_reduce_horizontal;
                    ImageButton btnPtzSpeedReduceHorizontal = ViewBindings.findChildViewById(rootView, id);
                    if (btnPtzSpeedReduceHorizontal != null) {
                        id = R.id.btn_ptz_speed_reduce_vertical;
                        ImageButton btnPtzSpeedReduceVertical = ViewBindings.findChildViewById(rootView, id);
                        if (btnPtzSpeedReduceVertical != null) {
                            id = R.id.cl_ptz_rotating_speed_horizontal;
                            // Every lookup searches from rootView, not from inside a container, so
                            // a view's depth in the hierarchy does not matter, only its ID.
                            ConstraintLayout clPtzRotatingSpeedHorizontal = ViewBindings.findChildViewById(rootView, id);
                            if (clPtzRotatingSpeedHorizontal != null) {
                                id = R.id.cl_ptz_rotating_speed_vertical;
                                ConstraintLayout clPtzRotatingSpeedVertical = ViewBindings.findChildViewById(rootView, id);
                                if (clPtzRotatingSpeedVertical != null) {
                                    id = R.id.sb_ptz_speed_horizontal;
                                    SeekBar sbPtzSpeedHorizontal = ViewBindings.findChildViewById(rootView, id);
                                    if (sbPtzSpeedHorizontal != null) {
                                        id = R.id.sb_ptz_speed_vertical;
                                        SeekBar sbPtzSpeedVertical = ViewBindings.findChildViewById(rootView, id);
                                        if (sbPtzSpeedVertical != null) {
                                            id = R.id.tv_ptz_speed_end_horizontal;
                                            // For example, if only tv_ptz_speed_end_horizontal is
                                            // missing, the eight lookups above succeed, id is left
                                            // at this value, and the thrown message names it.
                                            TextView tvPtzSpeedEndHorizontal = ViewBindings.findChildViewById(rootView, id);
                                            if (tvPtzSpeedEndHorizontal != null) {
                                                id = R.id.tv_ptz_speed_end_vertical;
                                                TextView tvPtzSpeedEndVertical = ViewBindings.findChildViewById(rootView, id);
                                                if (tvPtzSpeedEndVertical != null) {
                                                    id = R.id.tv_ptz_speed_horizontal;
                                                    TextView tvPtzSpeedHorizontal = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvPtzSpeedHorizontal != null) {
                                                        id = R.id.tv_ptz_speed_progress_horizontal;
                                                        TextView tvPtzSpeedProgressHorizontal = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvPtzSpeedProgressHorizontal != null) {
                                                            id = R.id.tv_ptz_speed_progress_vertical;
                                                            TextView tvPtzSpeedProgressVertical = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvPtzSpeedProgressVertical != null) {
                                                                id = R.id.tv_ptz_speed_start_horizontal;
                                                                TextView tvPtzSpeedStartHorizontal = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvPtzSpeedStartHorizontal != null) {
                                                                    id = R.id.tv_ptz_speed_start_vertical;
                                                                    TextView tvPtzSpeedStartVertical = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvPtzSpeedStartVertical != null) {
                                                                        id = R.id.tv_ptz_speed_vertical;
                                                                        TextView tvPtzSpeedVertical = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvPtzSpeedVertical != null) {
                                                                            id = R.id.tv_vos;
                                                                            TextView tvVos = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvVos != null) {
                                                                                // Reached only when all seventeen lookups succeed.
                                                                                // If the root is not a LinearLayout, the cast still
                                                                                // throws ClassCastException here.
                                                                                return new ItemVosPtzSpeedBinding((LinearLayout) rootView,
                                                                                        btnPtzSpeedAddHorizontal, btnPtzSpeedAddVertical,
                                                                                        btnPtzSpeedReduceHorizontal, btnPtzSpeedReduceVertical,
                                                                                        clPtzRotatingSpeedHorizontal, clPtzRotatingSpeedVertical,
                                                                                        sbPtzSpeedHorizontal, sbPtzSpeedVertical,
                                                                                        tvPtzSpeedEndHorizontal, tvPtzSpeedEndVertical,
                                                                                        tvPtzSpeedHorizontal, tvPtzSpeedProgressHorizontal,
                                                                                        tvPtzSpeedProgressVertical, tvPtzSpeedStartHorizontal,
                                                                                        tvPtzSpeedStartVertical, tvPtzSpeedVertical, tvVos);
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
            // Reached only after a lookup returned null, since the success path has already
            // returned. id therefore always names a missing view past this point.
            break missingId;
        }
        // getResourceName converts the numeric ID into its package:type/name form, so the message
        // shows a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a missing view as this NullPointerException. For example, a layout variant
        // without tv_vos passes the sixteen earlier lookups and fails here naming tv_vos.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
