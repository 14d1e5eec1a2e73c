/*
 * Binds the views of the item_lan_device_list layout, a ConstraintLayout root plus thirteen
 * required descendants, to typed fields. Both inflate overloads inflate the layout and pass the
 * result to bind. bind resolves each descendant by ID in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException with that ID's resource name. The root view also
 * serves as the clListMode field, so it needs no lookup. All fields are final, non-null and set
 * once in the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;

public final class ItemLanDeviceListBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; bind stores the same object in clListMode.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Points at the root view itself, not at a descendant, because bind fills it by casting
     * rootView.
     */
    @NonNull
    public final ConstraintLayout clListMode;

    @NonNull
    public final ImageView ivDeviceListDeviceThumbListMode;

    @NonNull
    public final ImageView ivDeviceStateListMode;

    @NonNull
    public final ImageView ivMoreListMode;

    @NonNull
    public final ImageView ivRedDotListMode;

    /**
     * Lottie animation view; the lookup checks only that a view with this ID exists, and the
     * generic findChildViewById result is cast to this type on assignment.
     */
    @NonNull
    public final LottieAnimationView lavDeviceStateListMode;

    @NonNull
    public final LinearLayout llTitleViewListMode;

    @NonNull
    public final TextView tvAlarmMode;

    @NonNull
    public final TextView tvDeviceIdListMode;

    @NonNull
    public final TextView tvDeviceNameListMode;

    @NonNull
    public final TextView tvDeviceStateListMode;

    @NonNull
    public final TextView tvFromUsername;

    @NonNull
    public final TextView tvNetworkState;

    /**
     * Kept as a plain View, so callers can use only View methods on it unless they cast it.
     */
    @NonNull
    public final View viewShareAlarmFill;

    /**
     * Callers cannot construct this directly; bind is the only path and supplies every argument
     * already checked for null.
     */
    private ItemLanDeviceListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clListMode, @NonNull ImageView ivDeviceListDeviceThumbListMode,
            @NonNull ImageView ivDeviceStateListMode, @NonNull ImageView ivMoreListMode,
            @NonNull ImageView ivRedDotListMode, @NonNull LottieAnimationView lavDeviceStateListMode,
            @NonNull LinearLayout llTitleViewListMode, @NonNull TextView tvAlarmMode,
            @NonNull TextView tvDeviceIdListMode, @NonNull TextView tvDeviceNameListMode,
            @NonNull TextView tvDeviceStateListMode, @NonNull TextView tvFromUsername,
            @NonNull TextView tvNetworkState, @NonNull View viewShareAlarmFill) {
        this.rootView = rootView;
        this.clListMode = clListMode;
        this.ivDeviceListDeviceThumbListMode = ivDeviceListDeviceThumbListMode;
        this.ivDeviceStateListMode = ivDeviceStateListMode;
        this.ivMoreListMode = ivMoreListMode;
        this.ivRedDotListMode = ivRedDotListMode;
        this.lavDeviceStateListMode = lavDeviceStateListMode;
        this.llTitleViewListMode = llTitleViewListMode;
        this.tvAlarmMode = tvAlarmMode;
        this.tvDeviceIdListMode = tvDeviceIdListMode;
        this.tvDeviceNameListMode = tvDeviceNameListMode;
        this.tvDeviceStateListMode = tvDeviceStateListMode;
        this.tvFromUsername = tvFromUsername;
        this.tvNetworkState = tvNetworkState;
        this.viewShareAlarmFill = viewShareAlarmFill;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout attributes are not resolved into layout
        // params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanDeviceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always uses attachToParent false so bind receives the layout's own root rather
        // than the parent. The parent, if present, is used only to create fitting layout params.
        View root = inflater.inflate(R.layout.item_lan_device_list, parent, false);
        // Attaching here needs a non-null parent; attachToParent true with a null parent fails at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanDeviceListBinding bind(@NonNull View rootView) {
        // The Java compiler requires id to be assigned before any break. Each step therefore sets
        // it just before its lookup, so on failure it holds the ID of the missing view.
        int id;
        missingId: {
            // The cast runs before any lookup. A root that is not a ConstraintLayout throws
            // ClassCastException at once, not the missing-view exception.
            ConstraintLayout clListMode = (ConstraintLayout) rootView;

            id = R.id.iv_device_list_device_thumb_list_mode;
            // findChildViewById looks only inside rootView's subtree, below the root, and returns
            // null when no view has the ID.
            ImageView ivDeviceListDeviceThumbListMode = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceListDeviceThumbListMode == null) {
                // Leaves the labeled block and skips the remaining lookups. For example, if this
                // thumbnail view is missing, the other twelve are never searched and the message
                // names this ID.
                break missingId;
            }

            id = R.id.iv_device_state_list_mode;
            ImageView ivDeviceStateListMode = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceStateListMode == null) {
                break missingId;
            }

            id = R.id.iv_more_list_mode;
            ImageView ivMoreListMode = ViewBindings.findChildViewById(rootView, id);
            if (ivMoreListMode == null) {
                break missingId;
            }

            id = R.id.iv_red_dot_list_mode;
            ImageView ivRedDotListMode = ViewBindings.findChildViewById(rootView, id);
            if (ivRedDotListMode == null) {
                break missingId;
            }

            id = R.id.lav_device_state_list_mode;
            LottieAnimationView lavDeviceStateListMode = ViewBindings.findChildViewById(rootView, id);
            if (lavDeviceStateListMode == null) {
                break missingId;
            }

            id = R.id.ll_title_view_list_mode;
            LinearLayout llTitleViewListMode = ViewBindings.findChildViewById(rootView, id);
            if (llTitleViewListMode == null) {
                break missingId;
            }

            id = R.id.tv_alarm_mode;
            TextView tvAlarmMode = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmMode == null) {
                break missingId;
            }

            id = R.id.tv_device_id_list_mode;
            TextView tvDeviceIdListMode = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceIdListMode == null) {
                break missingId;
            }

            id = R.id.tv_device_name_list_mode;
            TextView tvDeviceNameListMode = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceNameListMode == null) {
                break missingId;
            }

            id = R.id.tv_device_state_list_mode;
            TextView tvDeviceStateListMode = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceStateListMode == null) {
                break missingId;
            }

            id = R.id.tv_from_username;
            TextView tvFromUsername = ViewBindings.findChildViewById(rootView, id);
            if (tvFromUsername == null) {
                break missingId;
            }

            id = R.id.tv_network_state;
            TextView tvNetworkState = ViewBindings.findChildViewById(rootView, id);
            if (tvNetworkState == null) {
                break missingId;
            }

            id = R.id.view_share_alarm_fill;
            View viewShareAlarmFill = ViewBindings.findChildViewById(rootView, id);
            if (viewShareAlarmFill == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. rootView is cast again here for
            // the rootView parameter, so the same object fills both root and clListMode.
            return new ItemLanDeviceListBinding((ConstraintLayout) rootView, clListMode,
                    ivDeviceListDeviceThumbListMode, ivDeviceStateListMode, ivMoreListMode, ivRedDotListMode,
                    lavDeviceStateListMode, llTitleViewListMode, tvAlarmMode, tvDeviceIdListMode,
                    tvDeviceNameListMode, tvDeviceStateListMode, tvFromUsername, tvNetworkState,
                    viewShareAlarmFill);
        }
        // Turns the numeric ID into its package-qualified resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
