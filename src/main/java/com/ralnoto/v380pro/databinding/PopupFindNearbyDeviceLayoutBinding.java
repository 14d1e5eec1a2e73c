/*
 * Binds the popup_find_nearby_device_layout view tree, rooted in a ConstraintLayout, to typed
 * fields for its two buttons, its image and its title text. inflate builds the tree, attaches it
 * to parent only when asked, then calls bind. bind can also wrap a tree inflated elsewhere. bind
 * succeeds only if all four child ids resolve, and otherwise throws a NullPointerException naming
 * the missing one.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class PopupFindNearbyDeviceLayoutBinding implements ViewBinding {
    /**
     * Private root of the bound tree, returned as a ConstraintLayout by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * btnIgnore and btnToConnect are both Buttons, so only the constructor's argument order keeps
     * them apart; swapping them would still compile.
     */
    @NonNull
    public final Button btnIgnore;

    @NonNull
    public final Button btnToConnect;

    @NonNull
    public final ImageView ivFindNearbyDeviceImg;

    @NonNull
    public final TextView tvFindNearbyDeviceTitle;

    private PopupFindNearbyDeviceLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnIgnore,
            @NonNull Button btnToConnect, @NonNull ImageView ivFindNearbyDeviceImg,
            @NonNull TextView tvFindNearbyDeviceTitle) {
        this.rootView = rootView;
        this.btnIgnore = btnIgnore;
        this.btnToConnect = btnToConnect;
        this.ivFindNearbyDeviceImg = ivFindNearbyDeviceImg;
        this.tvFindNearbyDeviceTitle = tvFindNearbyDeviceTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupFindNearbyDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the tree is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupFindNearbyDeviceLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here. Attaching is left to addView below so that
        // the popup's own root is what bind receives.
        View root = inflater.inflate(R.layout.popup_find_nearby_device_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupFindNearbyDeviceLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, id is left holding the id that was not found.
        int id;
        // Checked in order btn_ignore, btn_to_connect, iv_find_nearby_device_img,
        // tv_find_nearby_device_title. Only the first missing one is reported, e.g.
        // "com.ralnoto.v380pro:id/btn_ignore".
        missingId: {
            id = R.id.btn_ignore;
            // findChildViewById returns null for an absent id. The assignment to Button throws
            // ClassCastException if the id belongs to a view of another class.
            Button btnIgnore = ViewBindings.findChildViewById(rootView, id);
            if (btnIgnore == null) {
                break missingId;
            }

            id = R.id.btn_to_connect;
            Button btnToConnect = ViewBindings.findChildViewById(rootView, id);
            if (btnToConnect == null) {
                break missingId;
            }

            id = R.id.iv_find_nearby_device_img;
            ImageView ivFindNearbyDeviceImg = ViewBindings.findChildViewById(rootView, id);
            if (ivFindNearbyDeviceImg == null) {
                break missingId;
            }

            id = R.id.tv_find_nearby_device_title;
            TextView tvFindNearbyDeviceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFindNearbyDeviceTitle == null) {
                break missingId;
            }

            // Reached only with all four views found. The root must be a ConstraintLayout for this
            // cast to succeed.
            return new PopupFindNearbyDeviceLayoutBinding((ConstraintLayout) rootView, btnIgnore, btnToConnect,
                    ivFindNearbyDeviceImg, tvFindNearbyDeviceTitle);
        }
        // Example: a tree holding both buttons but no image view stops at the third check, and the
        // message ends in id/iv_find_nearby_device_img.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
