/*
 * Binds the inflated layout_preview_window_4g_masking layout to typed fields, so callers reach its
 * views without repeated lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind resolves each required child by id in a fixed order and hands them all to the private
 * constructor. bind throws a NullPointerException naming the first id it cannot find, so a binding
 * only exists when every listed view is present. getRoot returns the same ConstraintLayout that
 * bind received.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutPreviewWindow4gMaskingBinding implements ViewBinding {
  /**
   * Root of the bound tree. getRoot returns it, and clPreviewWindow4gMaskingRoot holds the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The numbered groups 01 to 04 each hold a child found by bind. None can be null, because bind
   * throws before it reaches the constructor.
   */
  @NonNull
  public final ConstraintLayout cl4gLockCardTip01;

  @NonNull
  public final ConstraintLayout cl4gLockCardTip02;

  @NonNull
  public final ConstraintLayout cl4gLockCardTip03;

  @NonNull
  public final ConstraintLayout cl4gLockCardTip04;

  /**
   * Same instance as rootView: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout clPreviewWindow4gMaskingRoot;

  /**
   * The alarming, cruising and no-preview-permission bindings look up the same two guideline id
   * constants, so renaming these ids affects all four layouts.
   */
  @NonNull
  public final Guideline glVideoHorizontalMulti;

  @NonNull
  public final Guideline glVideoVerticalMulti;

  @NonNull
  public final TextView tv4gLockCardOperate01;

  @NonNull
  public final TextView tv4gLockCardOperate02;

  @NonNull
  public final TextView tv4gLockCardOperate03;

  @NonNull
  public final TextView tv4gLockCardOperate04;

  @NonNull
  public final TextView tv4gLockCardTip01;

  @NonNull
  public final TextView tv4gLockCardTip02;

  @NonNull
  public final TextView tv4gLockCardTip03;

  @NonNull
  public final TextView tv4gLockCardTip04;

  /**
   * Typed only as View: bind requires these to exist but does not narrow their class.
   */
  @NonNull
  public final View view4gMasking1;

  @NonNull
  public final View view4gMasking2;

  @NonNull
  public final View view4gMasking3;

  @NonNull
  public final View view4gMasking4;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * It only stores the references.
   */
  private LayoutPreviewWindow4gMaskingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl4gLockCardTip01, @NonNull ConstraintLayout cl4gLockCardTip02,
      @NonNull ConstraintLayout cl4gLockCardTip03, @NonNull ConstraintLayout cl4gLockCardTip04,
      @NonNull ConstraintLayout clPreviewWindow4gMaskingRoot,
      @NonNull Guideline glVideoHorizontalMulti, @NonNull Guideline glVideoVerticalMulti,
      @NonNull TextView tv4gLockCardOperate01, @NonNull TextView tv4gLockCardOperate02,
      @NonNull TextView tv4gLockCardOperate03, @NonNull TextView tv4gLockCardOperate04,
      @NonNull TextView tv4gLockCardTip01, @NonNull TextView tv4gLockCardTip02,
      @NonNull TextView tv4gLockCardTip03, @NonNull TextView tv4gLockCardTip04,
      @NonNull View view4gMasking1, @NonNull View view4gMasking2, @NonNull View view4gMasking3,
      @NonNull View view4gMasking4) {
    this.rootView = rootView;
    this.cl4gLockCardTip01 = cl4gLockCardTip01;
    this.cl4gLockCardTip02 = cl4gLockCardTip02;
    this.cl4gLockCardTip03 = cl4gLockCardTip03;
    this.cl4gLockCardTip04 = cl4gLockCardTip04;
    this.clPreviewWindow4gMaskingRoot = clPreviewWindow4gMaskingRoot;
    this.glVideoHorizontalMulti = glVideoHorizontalMulti;
    this.glVideoVerticalMulti = glVideoVerticalMulti;
    this.tv4gLockCardOperate01 = tv4gLockCardOperate01;
    this.tv4gLockCardOperate02 = tv4gLockCardOperate02;
    this.tv4gLockCardOperate03 = tv4gLockCardOperate03;
    this.tv4gLockCardOperate04 = tv4gLockCardOperate04;
    this.tv4gLockCardTip01 = tv4gLockCardTip01;
    this.tv4gLockCardTip02 = tv4gLockCardTip02;
    this.tv4gLockCardTip03 = tv4gLockCardTip03;
    this.tv4gLockCardTip04 = tv4gLockCardTip04;
    this.view4gMasking1 = view4gMasking1;
    this.view4gMasking2 = view4gMasking2;
    this.view4gMasking3 = view4gMasking3;
    this.view4gMasking4 = view4gMasking4;
  }

  /**
   * Satisfies ViewBinding by returning the layout's root, which the caller sets as content or adds
   * to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewWindow4gMaskingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent-derived layout
    // params. The caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewWindow4gMaskingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment stays
    // false here and is done below, so that bind receives the layout's own root and not the parent
    // that inflate would return when attaching.
    View root = inflater.inflate(R.layout.layout_preview_window_4g_masking, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws. The one-argument
      // overload never takes this branch.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts an already inflated root. rootView must be a ConstraintLayout, because it is cast, and
   * must contain all eighteen children looked up below.
   */
  @NonNull
  public static LayoutPreviewWindow4gMaskingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      // Lookups run in a fixed order, and only the first missing view is reported. For example, if
      // cl_4g_lock_card_tip_02 and tv_4g_lock_card_tip_01 are both absent, the loop breaks at the
      // second lookup and id keeps cl_4g_lock_card_tip_02.
      id = R.id.cl_4g_lock_card_tip_01;
      ConstraintLayout cl4gLockCardTip01 = ViewBindings.findChildViewById(rootView, id);
      if (cl4gLockCardTip01 == null) {
        break missingId;
      }

      id = R.id.cl_4g_lock_card_tip_02;
      ConstraintLayout cl4gLockCardTip02 = ViewBindings.findChildViewById(rootView, id);
      if (cl4gLockCardTip02 == null) {
        break missingId;
      }

      id = R.id.cl_4g_lock_card_tip_03;
      ConstraintLayout cl4gLockCardTip03 = ViewBindings.findChildViewById(rootView, id);
      if (cl4gLockCardTip03 == null) {
        break missingId;
      }

      id = R.id.cl_4g_lock_card_tip_04;
      ConstraintLayout cl4gLockCardTip04 = ViewBindings.findChildViewById(rootView, id);
      if (cl4gLockCardTip04 == null) {
        break missingId;
      }

      // This cast runs only after the first four lookups succeed. A root that is not a
      // ConstraintLayout and lacks one of those four children therefore fails with the
      // missing-view NullPointerException, not a ClassCastException.
      ConstraintLayout clPreviewWindow4gMaskingRoot = (ConstraintLayout) rootView;

      id = R.id.gl_video_horizontal_multi;
      Guideline glVideoHorizontalMulti = ViewBindings.findChildViewById(rootView, id);
      if (glVideoHorizontalMulti == null) {
        break missingId;
      }

      id = R.id.gl_video_vertical_multi;
      Guideline glVideoVerticalMulti = ViewBindings.findChildViewById(rootView, id);
      if (glVideoVerticalMulti == null) {
        break missingId;
      }

      id = R.id.tv_4g_lock_card_operate_01;
      TextView tv4gLockCardOperate01 = ViewBindings.findChildViewById(rootView, id);
      if (tv4gLockCardOperate01 == null) {
        break missingId;
      }

      id = R.id.tv_4g_lock_card_operate_02;
      TextView tv4gLockCardOperate02 = ViewBindings.findChildViewById(rootView, id);
      if (tv4gLockCardOperate02 == null) {
        break missingId;
      }

      id = R.id.tv_4g_lock_card_operate_03;
      TextView tv4gLockCardOperate03 = ViewBindings.findChildViewById(rootView, id);
      if (tv4gLockCardOperate03 == null) {
        break missingId;
      }

      id = R.id.tv_4g_lock_card_operate_04;
      TextView tv4gLockCardOperate04 = ViewBindings.findChildViewById(rootView, id);
      if (tv4gLockCardOperate04 == null) {
        break missingId;
      }

      id = R.id.tv_4g_lock_card_tip_01;
      TextView tv4gLockCardTip01 = ViewBindings.findChildViewById(rootView, id);
      if (tv4gLockCardTip01 == null) {
        break missingId;
      }

      id = R.id.tv_4g_lock_card_tip_02;
      TextView tv4gLockCardTip02 = ViewBindings.findChildViewById(rootView, id);
      if (tv4gLockCardTip02 == null) {
        break missingId;
      }

      id = R.id.tv_4g_lock_card_tip_03;
      TextView tv4gLockCardTip03 = ViewBindings.findChildViewById(rootView, id);
      if (tv4gLockCardTip03 == null) {
        break missingId;
      }

      id = R.id.tv_4g_lock_card_tip_04;
      TextView tv4gLockCardTip04 = ViewBindings.findChildViewById(rootView, id);
      if (tv4gLockCardTip04 == null) {
        break missingId;
      }

      id = R.id.view_4g_masking_1;
      View view4gMasking1 = ViewBindings.findChildViewById(rootView, id);
      if (view4gMasking1 == null) {
        break missingId;
      }

      id = R.id.view_4g_masking_2;
      View view4gMasking2 = ViewBindings.findChildViewById(rootView, id);
      if (view4gMasking2 == null) {
        break missingId;
      }

      id = R.id.view_4g_masking_3;
      View view4gMasking3 = ViewBindings.findChildViewById(rootView, id);
      if (view4gMasking3 == null) {
        break missingId;
      }

      id = R.id.view_4g_masking_4;
      View view4gMasking4 = ViewBindings.findChildViewById(rootView, id);
      if (view4gMasking4 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null. rootView is cast again for the
      // private root field, which is the same object as clPreviewWindow4gMaskingRoot.
      return new LayoutPreviewWindow4gMaskingBinding((ConstraintLayout) rootView, cl4gLockCardTip01,
          cl4gLockCardTip02, cl4gLockCardTip03, cl4gLockCardTip04, clPreviewWindow4gMaskingRoot,
          glVideoHorizontalMulti, glVideoVerticalMulti, tv4gLockCardOperate01, tv4gLockCardOperate02,
          tv4gLockCardOperate03, tv4gLockCardOperate04, tv4gLockCardTip01, tv4gLockCardTip02,
          tv4gLockCardTip03, tv4gLockCardTip04, view4gMasking1, view4gMasking2, view4gMasking3,
          view4gMasking4);
    }
    // Turns the numeric id into its resource name for the message, using rootView's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message carries the resource name, so the failing id can be identified without
    // decoding numbers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
