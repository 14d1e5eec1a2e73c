/*
 * Wraps the view tree inflated from popup_playmode_setting_wall_layout so callers reach its three
 * ImageViews through typed final fields. Both inflate overloads end in bind, which looks up each
 * required child by id in a fixed order. It then either builds the binding around the
 * ConstraintLayout root or throws on the first id it cannot find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class PopupPlaymodeSettingWallLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated tree; bind casts the given view to ConstraintLayout, so a root of any
     * other type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPopupPlaymodeSettingCell1;

    @NonNull
    public final ImageView ivPopupPlaymodeSettingCell2;

    @NonNull
    public final ImageView ivPopupPlaymodeSettingCellUpsideDown;

    private PopupPlaymodeSettingWallLayoutBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull ImageView ivPopupPlaymodeSettingCell1,
                                                  @NonNull ImageView ivPopupPlaymodeSettingCell2,
                                                  @NonNull ImageView ivPopupPlaymodeSettingCellUpsideDown) {
        this.rootView = rootView;
        this.ivPopupPlaymodeSettingCell1 = ivPopupPlaymodeSettingCell1;
        this.ivPopupPlaymodeSettingCell2 = ivPopupPlaymodeSettingCell2;
        this.ivPopupPlaymodeSettingCellUpsideDown = ivPopupPlaymodeSettingCellUpsideDown;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupPlaymodeSettingWallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupPlaymodeSettingWallLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root can take layout params from it; false makes
        // inflate return the layout's own root rather than the parent, and attaching happens
        // below. When attachToParent is true, parent must be non-null because addView is called on
        // it directly.
        View root = inflater.inflate(R.layout.popup_playmode_setting_wall_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupPlaymodeSettingWallLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block, skipping the return and reaching the throw
        // below with id still holding the id just tried. For example, if cell_1 is found but
        // cell_2 is not, the message names iv_popup_playmode_setting_cell_2 and cell_upside_down
        // is never looked up.
        missingId:
        {
            id = R.id.iv_popup_playmode_setting_cell_1;
            ImageView ivPopupPlaymodeSettingCell1 = ViewBindings.findChildViewById(rootView, id);
            if (ivPopupPlaymodeSettingCell1 == null) {
                break missingId;
            }

            id = R.id.iv_popup_playmode_setting_cell_2;
            ImageView ivPopupPlaymodeSettingCell2 = ViewBindings.findChildViewById(rootView, id);
            if (ivPopupPlaymodeSettingCell2 == null) {
                break missingId;
            }

            id = R.id.iv_popup_playmode_setting_cell_upside_down;
            ImageView ivPopupPlaymodeSettingCellUpsideDown = ViewBindings.findChildViewById(rootView, id);
            if (ivPopupPlaymodeSettingCellUpsideDown == null) {
                break missingId;
            }

            return new PopupPlaymodeSettingWallLayoutBinding((ConstraintLayout) rootView,
                    ivPopupPlaymodeSettingCell1, ivPopupPlaymodeSettingCell2,
                    ivPopupPlaymodeSettingCellUpsideDown);
        }
        // getResourceName gives the full package:type/entry name, so the message shows which view
        // id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
