/*
 * Wraps one inflated preview lens-control layout so callers reach its twelve child views through
 * typed final fields instead of repeated lookups. Either inflate overload loads the layout
 * resource and passes the new root to bind. Bind looks up each required child by id and builds the
 * binding only when every one is present; otherwise it throws, naming the first absent id. All
 * fields are set once in the private constructor, so a binding always refers to a single view
 * tree.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.ZoomRouletteView;

public final class LayoutPreviewLensCtrlBinding implements ViewBinding {
  /**
   * The same view that bind received, kept private and exposed only through getRoot; it is the
   * view a caller attaches or sets as content.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clZoomRouletteView;

  @NonNull
  public final ImageButton ibtZoomAdd;

  @NonNull
  public final ImageButton ibtZoomMultipleAdd;

  @NonNull
  public final ImageButton ibtZoomMultipleReduce;

  @NonNull
  public final ImageButton ibtZoomReduce;

  @NonNull
  public final ImageView ivUnfoldZoomRouletteView;

  @NonNull
  public final LinearLayout llZoom;

  @NonNull
  public final LinearLayout llZoomMultiple;

  @NonNull
  public final RecyclerView rvFocusZoom;

  @NonNull
  public final TextView tvZoom;

  @NonNull
  public final TextView tvZoomMultiple;

  @NonNull
  public final ZoomRouletteView zoomRouletteView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself checks nothing.
   */
  private LayoutPreviewLensCtrlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clZoomRouletteView, @NonNull ImageButton ibtZoomAdd,
      @NonNull ImageButton ibtZoomMultipleAdd, @NonNull ImageButton ibtZoomMultipleReduce,
      @NonNull ImageButton ibtZoomReduce, @NonNull ImageView ivUnfoldZoomRouletteView,
      @NonNull LinearLayout llZoom, @NonNull LinearLayout llZoomMultiple,
      @NonNull RecyclerView rvFocusZoom, @NonNull TextView tvZoom, @NonNull TextView tvZoomMultiple,
      @NonNull ZoomRouletteView zoomRouletteView) {
    this.rootView = rootView;
    this.clZoomRouletteView = clZoomRouletteView;
    this.ibtZoomAdd = ibtZoomAdd;
    this.ibtZoomMultipleAdd = ibtZoomMultipleAdd;
    this.ibtZoomMultipleReduce = ibtZoomMultipleReduce;
    this.ibtZoomReduce = ibtZoomReduce;
    this.ivUnfoldZoomRouletteView = ivUnfoldZoomRouletteView;
    this.llZoom = llZoom;
    this.llZoomMultiple = llZoomMultiple;
    this.rvFocusZoom = rvFocusZoom;
    this.tvZoom = tvZoom;
    this.tvZoomMultiple = tvZoomMultiple;
    this.zoomRouletteView = zoomRouletteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreviewLensCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and the caller has to
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreviewLensCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_preview_lens_ctrl, parent, false);
    // A true flag needs a non-null parent, or addView is called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreviewLensCtrlBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and identifies which
    // lookup failed.
    int id;
    // The first null lookup breaks out of this block and skips all later ids, so the return below
    // is reached only when all twelve views were found.
    missingId: {
      id = R.id.cl_zoom_roulette_view;
      // findChildViewById searches rootView's children and their descendants but not rootView
      // itself, and it returns null when rootView is not a ViewGroup.
      ConstraintLayout clZoomRouletteView = ViewBindings.findChildViewById(rootView, id);
      if (clZoomRouletteView == null) {
        break missingId;
      }

      id = R.id.ibt_zoom_add;
      ImageButton ibtZoomAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibtZoomAdd == null) {
        break missingId;
      }

      id = R.id.ibt_zoom_multiple_add;
      ImageButton ibtZoomMultipleAdd = ViewBindings.findChildViewById(rootView, id);
      if (ibtZoomMultipleAdd == null) {
        break missingId;
      }

      id = R.id.ibt_zoom_multiple_reduce;
      ImageButton ibtZoomMultipleReduce = ViewBindings.findChildViewById(rootView, id);
      if (ibtZoomMultipleReduce == null) {
        break missingId;
      }

      id = R.id.ibt_zoom_reduce;
      ImageButton ibtZoomReduce = ViewBindings.findChildViewById(rootView, id);
      if (ibtZoomReduce == null) {
        break missingId;
      }

      id = R.id.iv_unfold_zoom_roulette_view;
      ImageView ivUnfoldZoomRouletteView = ViewBindings.findChildViewById(rootView, id);
      if (ivUnfoldZoomRouletteView == null) {
        break missingId;
      }

      id = R.id.ll_zoom;
      LinearLayout llZoom = ViewBindings.findChildViewById(rootView, id);
      if (llZoom == null) {
        break missingId;
      }

      id = R.id.ll_zoom_multiple;
      LinearLayout llZoomMultiple = ViewBindings.findChildViewById(rootView, id);
      if (llZoomMultiple == null) {
        break missingId;
      }

      id = R.id.rv_focus_zoom;
      RecyclerView rvFocusZoom = ViewBindings.findChildViewById(rootView, id);
      if (rvFocusZoom == null) {
        break missingId;
      }

      id = R.id.tv_zoom;
      TextView tvZoom = ViewBindings.findChildViewById(rootView, id);
      if (tvZoom == null) {
        break missingId;
      }

      id = R.id.tv_zoom_multiple;
      TextView tvZoomMultiple = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomMultiple == null) {
        break missingId;
      }

      id = R.id.zoom_roulette_view;
      ZoomRouletteView zoomRouletteView = ViewBindings.findChildViewById(rootView, id);
      if (zoomRouletteView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other view containing these
      // ids fails here with ClassCastException.
      return new LayoutPreviewLensCtrlBinding((ConstraintLayout) rootView, clZoomRouletteView,
          ibtZoomAdd, ibtZoomMultipleAdd, ibtZoomMultipleReduce, ibtZoomReduce,
          ivUnfoldZoomRouletteView, llZoom, llZoomMultiple, rvFocusZoom, tvZoom, tvZoomMultiple,
          zoomRouletteView);
    }
    // Turns the numeric id into its resource name; for example, if ibt_zoom_add was absent, id
    // still equals R.id.ibt_zoom_add and the name ends in id/ibt_zoom_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
