/*
 * Binds the view tree inflated from popup_replay_play_mode_setting_cell_layout, exposing five
 * ImageViews as typed final fields on a LinearLayout root. The inflate overloads delegate to bind,
 * which checks each required id in turn. It constructs the binding only when every view is present
 * and otherwise throws naming the first absent one.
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

public final class PopupReplayPlayModeSettingCellLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the given view to LinearLayout, so the layout's top
     * element must be a LinearLayout or its subclass.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivPlayMode0;

    @NonNull
    public final ImageView ivPlayMode11;

    @NonNull
    public final ImageView ivPlayMode3;

    @NonNull
    public final ImageView ivPlayMode6;

    @NonNull
    public final ImageView ivPlayMode7;

    private PopupReplayPlayModeSettingCellLayoutBinding(@NonNull LinearLayout rootView,
                                                        @NonNull ImageView ivPlayMode0, @NonNull ImageView ivPlayMode11,
                                                        @NonNull ImageView ivPlayMode3, @NonNull ImageView ivPlayMode6,
                                                        @NonNull ImageView ivPlayMode7) {
        this.rootView = rootView;
        this.ivPlayMode0 = ivPlayMode0;
        this.ivPlayMode11 = ivPlayMode11;
        this.ivPlayMode3 = ivPlayMode3;
        this.ivPlayMode6 = ivPlayMode6;
        this.ivPlayMode7 = ivPlayMode7;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupReplayPlayModeSettingCellLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Convenience overload with no parent: the root gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupReplayPlayModeSettingCellLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate from attaching and makes it return the layout root itself, which
        // bind needs; attaching is done explicitly afterwards. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.popup_replay_play_mode_setting_cell_layout, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupReplayPlayModeSettingCellLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Ids are checked in the order 0, 11, 3, 6, 7, and the first null breaks out to the throw
        // with id left at that lookup. For example, if both iv_play_mode_3 and iv_play_mode_7 are
        // missing, the message names iv_play_mode_3, because it is checked first and the later
        // lookups never run.
        missingId:
        {
            id = R.id.iv_play_mode_0;
            ImageView ivPlayMode0 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayMode0 == null) {
                break missingId;
            }

            id = R.id.iv_play_mode_11;
            ImageView ivPlayMode11 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayMode11 == null) {
                break missingId;
            }

            id = R.id.iv_play_mode_3;
            ImageView ivPlayMode3 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayMode3 == null) {
                break missingId;
            }

            id = R.id.iv_play_mode_6;
            ImageView ivPlayMode6 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayMode6 == null) {
                break missingId;
            }

            id = R.id.iv_play_mode_7;
            ImageView ivPlayMode7 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayMode7 == null) {
                break missingId;
            }

            // Reached only once all five lookups returned non-null, which upholds the @NonNull
            // contract on every field.
            return new PopupReplayPlayModeSettingCellLayoutBinding((LinearLayout) rootView,
                    ivPlayMode0, ivPlayMode11, ivPlayMode3, ivPlayMode6, ivPlayMode7);
        }
        // Resolves the numeric id to its full resource name so the failure reads as a view name
        // rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
