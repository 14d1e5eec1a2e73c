/*
 * Holds typed references to the root ConstraintLayout of the layout_native_self_render_view_new
 * resource and to fourteen views inside it, so callers read final fields instead of repeating id
 * lookups. Both inflate overloads end in bind, which resolves each child by id in a fixed order.
 * Only after every lookup succeeds does bind call the private constructor. Binding fails fast: the
 * first absent id stops the lookups and throws a NullPointerException naming that id, so a
 * returned instance has every child field non-null. All fields are set once, so an instance
 * describes one view tree for its whole life.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutNativeSelfRenderViewNewBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which returns it typed as
   * ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNativeAdImage;

  @NonNull
  public final ConstraintLayout clNativeSelfRenderLayout;

  @NonNull
  public final ImageView nativeAdClose;

  @NonNull
  public final FrameLayout nativeAdContentImageArea;

  @NonNull
  public final TextView nativeAdDesc;

  @NonNull
  public final TextView nativeAdDomain;

  @NonNull
  public final TextView nativeAdFrom;

  @NonNull
  public final FrameLayout nativeAdImage;

  @NonNull
  public final TextView nativeAdInstallBtn;

  @NonNull
  public final FrameLayout nativeAdLogoContainer;

  @NonNull
  public final TextView nativeAdTitle;

  @NonNull
  public final TextView nativeAdWarning;

  @NonNull
  public final TextView nativeAdvertiserIcon;

  @NonNull
  public final ImageView nativeSelfAdlogo;

  /**
   * Private, so bind is the only source of instances and runs only after all lookups have passed;
   * the arguments arrive in the same order as the lookups.
   */
  private LayoutNativeSelfRenderViewNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNativeAdImage, @NonNull ConstraintLayout clNativeSelfRenderLayout,
      @NonNull ImageView nativeAdClose, @NonNull FrameLayout nativeAdContentImageArea,
      @NonNull TextView nativeAdDesc, @NonNull TextView nativeAdDomain,
      @NonNull TextView nativeAdFrom, @NonNull FrameLayout nativeAdImage,
      @NonNull TextView nativeAdInstallBtn, @NonNull FrameLayout nativeAdLogoContainer,
      @NonNull TextView nativeAdTitle, @NonNull TextView nativeAdWarning,
      @NonNull TextView nativeAdvertiserIcon, @NonNull ImageView nativeSelfAdlogo) {
    this.rootView = rootView;
    this.clNativeAdImage = clNativeAdImage;
    this.clNativeSelfRenderLayout = clNativeSelfRenderLayout;
    this.nativeAdClose = nativeAdClose;
    this.nativeAdContentImageArea = nativeAdContentImageArea;
    this.nativeAdDesc = nativeAdDesc;
    this.nativeAdDomain = nativeAdDomain;
    this.nativeAdFrom = nativeAdFrom;
    this.nativeAdImage = nativeAdImage;
    this.nativeAdInstallBtn = nativeAdInstallBtn;
    this.nativeAdLogoContainer = nativeAdLogoContainer;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeAdWarning = nativeAdWarning;
    this.nativeAdvertiserIcon = nativeAdvertiserIcon;
    this.nativeSelfAdlogo = nativeSelfAdlogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static LayoutNativeSelfRenderViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeSelfRenderViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, with parent used only to build layout params;
    // attaching by hand below keeps root as the layout's own top view, whereas attaching through
    // the inflater would return the parent and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.layout_native_self_render_view_new, parent, false);
    // Passing true with a null parent throws NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout, freshly inflated or already on screen; the
   * root cast happens only in the final constructor call, so a missing child is reported before a
   * wrong root type would be.
   */
  @NonNull
  public static LayoutNativeSelfRenderViewNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the missing view.
    int id;
    // Lookup order decides which id is reported: if native_ad_desc and native_ad_title were both
    // absent, the message names native_ad_desc because its check runs first and leaves the block.
    missingId: {
      id = R.id.cl_native_ad_image;
      // The lookup result is cast to the declared type on assignment, so a view with this id of
      // another class throws ClassCastException instead of the missing-view message.
      ConstraintLayout clNativeAdImage = ViewBindings.findChildViewById(rootView, id);
      if (clNativeAdImage == null) {
        break missingId;
      }

      id = R.id.cl_native_self_render_layout;
      ConstraintLayout clNativeSelfRenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNativeSelfRenderLayout == null) {
        break missingId;
      }

      id = R.id.native_ad_close;
      ImageView nativeAdClose = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdClose == null) {
        break missingId;
      }

      id = R.id.native_ad_content_image_area;
      FrameLayout nativeAdContentImageArea = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContentImageArea == null) {
        break missingId;
      }

      id = R.id.native_ad_desc;
      TextView nativeAdDesc = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdDesc == null) {
        break missingId;
      }

      id = R.id.native_ad_domain;
      TextView nativeAdDomain = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdDomain == null) {
        break missingId;
      }

      id = R.id.native_ad_from;
      TextView nativeAdFrom = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdFrom == null) {
        break missingId;
      }

      id = R.id.native_ad_image;
      FrameLayout nativeAdImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdImage == null) {
        break missingId;
      }

      id = R.id.native_ad_install_btn;
      TextView nativeAdInstallBtn = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdInstallBtn == null) {
        break missingId;
      }

      id = R.id.native_ad_logo_container;
      FrameLayout nativeAdLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLogoContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = R.id.native_ad_warning;
      TextView nativeAdWarning = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdWarning == null) {
        break missingId;
      }

      id = R.id.native_advertiser_icon;
      TextView nativeAdvertiserIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdvertiserIcon == null) {
        break missingId;
      }

      id = R.id.native_self_adlogo;
      ImageView nativeSelfAdlogo = ViewBindings.findChildViewById(rootView, id);
      if (nativeSelfAdlogo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new LayoutNativeSelfRenderViewNewBinding((ConstraintLayout) rootView, clNativeAdImage,
          clNativeSelfRenderLayout, nativeAdClose, nativeAdContentImageArea, nativeAdDesc,
          nativeAdDomain, nativeAdFrom, nativeAdImage, nativeAdInstallBtn, nativeAdLogoContainer,
          nativeAdTitle, nativeAdWarning, nativeAdvertiserIcon, nativeSelfAdlogo);
    }
    // getResourceName turns the int id back into its package:type/entry name for the message; when
    // native_ad_close is missing, the text ends in id/native_ad_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
