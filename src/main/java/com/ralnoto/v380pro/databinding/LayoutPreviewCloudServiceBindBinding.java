/*
 * Gives typed references to the views of the cloud-service bind preview layout, so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which hands the new view tree to bind, or passes an existing tree to bind directly.
 * bind resolves each child by its resource id and builds the instance only after every lookup
 * succeeds; otherwise it throws, so a returned binding never holds a null field. The scrolling
 * root is both the private root and a public field.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

// 绑定页面
public final class LayoutPreviewCloudServiceBindBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same object as nsvCloudServiceBind, because bind passes the
     * one cast root view to both constructor parameters.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final ConstraintLayout clCloudServiceBind;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final NestedScrollView nsvCloudServiceBind;
    @NonNull
    public final TextView tvBindNow;
    @NonNull
    public final TextView tvCloudServiceBindTitle;
    @NonNull
    public final TextView tvTalkAboutItLater;
    @NonNull
    public final TextView tvTips;

    private LayoutPreviewCloudServiceBindBinding(@NonNull NestedScrollView rootView,
                                                 @NonNull ConstraintLayout clCloudServiceBind,
                                                 @NonNull ImageView ivImg,
                                                 @NonNull NestedScrollView nsvCloudServiceBind,
                                                 @NonNull TextView tvBindNow,
                                                 @NonNull TextView tvCloudServiceBindTitle,
                                                 @NonNull TextView tvTalkAboutItLater,
                                                 @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.clCloudServiceBind = clCloudServiceBind;
        this.ivImg = ivImg;
        this.nsvCloudServiceBind = nsvCloudServiceBind;
        this.tvBindNow = tvBindNow;
        this.tvCloudServiceBindTitle = tvCloudServiceBindTitle;
        this.tvTalkAboutItLater = tvTalkAboutItLater;
        this.tvTips = tvTips;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPreviewCloudServiceBindBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout parameters from a
        // container and the caller must add getRoot() somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPreviewCloudServiceBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root rather than the parent,
        // while a non-null parent still supplies layout parameters; attaching is done by hand
        // below, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_preview_cloud_service_bind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPreviewCloudServiceBindBinding bind(@NonNull View rootView) {
        // Each required child is looked up in order; the first missing id is reported below.
        int id;
        missingId: {
            id = R.id.cl_cloud_service_bind;
            ConstraintLayout clCloudServiceBind = ViewBindings.findChildViewById(rootView, id);
            if (clCloudServiceBind == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            // This field is the root itself rather than a child lookup, so no id is checked for
            // it; the cast throws ClassCastException if the root is not a NestedScrollView, which
            // happens only after the first two children were found.
            NestedScrollView nsvCloudServiceBind = (NestedScrollView) rootView;

            id = R.id.tv_bind_now;
            TextView tvBindNow = ViewBindings.findChildViewById(rootView, id);
            if (tvBindNow == null) {
                break missingId;
            }

            id = R.id.tv_cloud_service_bind_title;
            TextView tvCloudServiceBindTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceBindTitle == null) {
                break missingId;
            }

            id = R.id.tv_talk_about_it_later;
            TextView tvTalkAboutItLater = ViewBindings.findChildViewById(rootView, id);
            if (tvTalkAboutItLater == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // Reached only when all five child lookups returned non-null; the root is cast a
            // second time for the private root field.
            return new LayoutPreviewCloudServiceBindBinding((NestedScrollView) rootView, clCloudServiceBind,
                    ivImg, nsvCloudServiceBind, tvBindNow, tvCloudServiceBindTitle, tvTalkAboutItLater,
                    tvTips);
        }
        // The name comes in package:type/entry form, e.g. "Missing required view with ID:
        // com.ralnoto.v380pro:id/tv_tips".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
