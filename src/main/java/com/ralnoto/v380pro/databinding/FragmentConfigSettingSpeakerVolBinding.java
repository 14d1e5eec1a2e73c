/*
 * Binds the fragment_config_setting_speaker_vol layout, whose root is a LinearLayout, to typed
 * fields for its speaker-volume controls. The inflate methods inflate the layout and pass its root
 * to bind. bind looks up eleven child IDs in order, wraps the common_top_bar view in a
 * CommonTopBarNewBinding, and hands everything to the private constructor. A missing child makes
 * bind throw with that child's resource name instead of producing a binding with null fields.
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

public final class FragmentConfigSettingSpeakerVolBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; bind casts the view it was given to LinearLayout, so a root
     * of any other class fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnSpeakerVolAdd;

    @NonNull
    public final ImageButton btnSpeakerVolReduce;

    @NonNull
    public final ConstraintLayout clSpeakerVol;

    /**
     * A nested binding for the included top bar, built in bind from the view with ID
     * common_top_bar.
     */
    @NonNull
    public final CommonTopBarNewBinding commonTopBar;

    @NonNull
    public final SeekBar sbSpeakerVol;

    @NonNull
    public final TextView tvSpeakerVol;

    @NonNull
    public final TextView tvSpeakerVolEnd;

    @NonNull
    public final TextView tvSpeakerVolProgress;

    @NonNull
    public final TextView tvSpeakerVolStart;

    /**
     * Typed as plain View, so any view class under view_guide_end satisfies the lookup, and
     * callers get no more specific type for it.
     */
    @NonNull
    public final View viewGuideEnd;

    @NonNull
    public final View viewGuideStart;

    /**
     * Private so only bind creates instances, after it has checked every argument; nothing here
     * validates them again.
     */
    private FragmentConfigSettingSpeakerVolBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnSpeakerVolAdd, @NonNull ImageButton btnSpeakerVolReduce,
            @NonNull ConstraintLayout clSpeakerVol, @NonNull CommonTopBarNewBinding commonTopBar,
            @NonNull SeekBar sbSpeakerVol, @NonNull TextView tvSpeakerVol,
            @NonNull TextView tvSpeakerVolEnd, @NonNull TextView tvSpeakerVolProgress,
            @NonNull TextView tvSpeakerVolStart, @NonNull View viewGuideEnd,
            @NonNull View viewGuideStart) {
        this.rootView = rootView;
        this.btnSpeakerVolAdd = btnSpeakerVolAdd;
        this.btnSpeakerVolReduce = btnSpeakerVolReduce;
        this.clSpeakerVol = clSpeakerVol;
        this.commonTopBar = commonTopBar;
        this.sbSpeakerVol = sbSpeakerVol;
        this.tvSpeakerVol = tvSpeakerVol;
        this.tvSpeakerVolEnd = tvSpeakerVolEnd;
        this.tvSpeakerVolProgress = tvSpeakerVolProgress;
        this.tvSpeakerVolStart = tvSpeakerVolStart;
        this.viewGuideEnd = viewGuideEnd;
        this.viewGuideStart = viewGuideStart;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attachment, so no container layout
     * params are applied to the root.
     */
    @NonNull
    public static FragmentConfigSettingSpeakerVolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentConfigSettingSpeakerVolBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false so the returned view is this layout's root, which bind needs;
        // attaching is done explicitly next.
        View root = inflater.inflate(R.layout.fragment_config_setting_speaker_vol, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching comes before binding, so if bind throws, the root has already been added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentConfigSettingSpeakerVolBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out to report its resource name.
        int id;
        // A failed lookup breaks out of this block and skips the return; id then still holds the
        // ID that was not found. For example, it is R.id.sb_speaker_vol if both buttons, the
        // ConstraintLayout and the top bar were found but the SeekBar was not.
        missingId: {
            id = R.id.btn_speaker_vol_add;
            ImageButton btnSpeakerVolAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeakerVolAdd == null) {
                break missingId;
            }

            id = R.id.btn_speaker_vol_reduce;
            ImageButton btnSpeakerVolReduce = ViewBindings.findChildViewById(rootView, id);
            if (btnSpeakerVolReduce == null) {
                break missingId;
            }

            id = R.id.cl_speaker_vol;
            ConstraintLayout clSpeakerVol = ViewBindings.findChildViewById(rootView, id);
            if (clSpeakerVol == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = ViewBindings.findChildViewById(rootView, id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The top bar is wrapped before the later lookups, so this nested bind runs even when
            // a following ID such as sb_speaker_vol is absent.
            CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

            id = R.id.sb_speaker_vol;
            SeekBar sbSpeakerVol = ViewBindings.findChildViewById(rootView, id);
            if (sbSpeakerVol == null) {
                break missingId;
            }

            id = R.id.tv_speaker_vol;
            TextView tvSpeakerVol = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakerVol == null) {
                break missingId;
            }

            id = R.id.tv_speaker_vol_end;
            TextView tvSpeakerVolEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakerVolEnd == null) {
                break missingId;
            }

            id = R.id.tv_speaker_vol_progress;
            TextView tvSpeakerVolProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakerVolProgress == null) {
                break missingId;
            }

            id = R.id.tv_speaker_vol_start;
            TextView tvSpeakerVolStart = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeakerVolStart == null) {
                break missingId;
            }

            id = R.id.view_guide_end;
            View viewGuideEnd = ViewBindings.findChildViewById(rootView, id);
            if (viewGuideEnd == null) {
                break missingId;
            }

            id = R.id.view_guide_start;
            View viewGuideStart = ViewBindings.findChildViewById(rootView, id);
            if (viewGuideStart == null) {
                break missingId;
            }

            // Only reached when all eleven lookups returned a view, so every field of the binding
            // is non-null.
            return new FragmentConfigSettingSpeakerVolBinding((LinearLayout) rootView,
                    btnSpeakerVolAdd, btnSpeakerVolReduce, clSpeakerVol, binding_commonTopBar,
                    sbSpeakerVol, tvSpeakerVol, tvSpeakerVolEnd, tvSpeakerVolProgress,
                    tvSpeakerVolStart, viewGuideEnd, viewGuideStart);
        }
        // Converts the numeric ID into its full resource name so the exception names the missing
        // layout entry rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps the rule that bind never returns a binding with a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
