/*
 * Binds the popup_replay_play_mode_setting_wall_layout tree, giving typed access to two ImageViews
 * under a LinearLayout root. Inflation goes through bind, which finds both required views or
 * throws for the first one missing.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class PopupReplayPlayModeSettingWallLayoutBinding implements ViewBinding {
    /**
     * Held as the layout root; the unchecked cast in bind requires the top element to be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPlayMode0;

    @NonNull
    public final ImageView ivPlayMode4;

    private PopupReplayPlayModeSettingWallLayoutBinding(@NonNull LinearLayout rootView,
                                                        @NonNull ImageView ivPlayMode0, @NonNull ImageView ivPlayMode4) {
        this.rootView = rootView;
        this.ivPlayMode0 = ivPlayMode0;
        this.ivPlayMode4 = ivPlayMode4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupReplayPlayModeSettingWallLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupReplayPlayModeSettingWallLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root instead of the parent, which bind casts; a true
        // attachToParent needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.popup_replay_play_mode_setting_wall_layout, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupReplayPlayModeSettingWallLayoutBinding bind(@NonNull View rootView) {
        int id;
        // iv_play_mode_0 is checked before iv_play_mode_4, so if both are absent the error names
        // iv_play_mode_0 and the second lookup is skipped.
        missingId:
        {
            id = R.id.iv_play_mode_0;
            ImageView ivPlayMode0 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayMode0 == null) {
                break missingId;
            }

            id = R.id.iv_play_mode_4;
            ImageView ivPlayMode4 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayMode4 == null) {
                break missingId;
            }

            return new PopupReplayPlayModeSettingWallLayoutBinding((LinearLayout) rootView,
                    ivPlayMode0, ivPlayMode4);
        }
        // id still holds the failed lookup's id here, since each break happens right after its
        // assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
