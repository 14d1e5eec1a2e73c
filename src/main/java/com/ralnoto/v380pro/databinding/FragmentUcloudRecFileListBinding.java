/*
 * Gives typed access to the fragment_ucloud_rec_file_list layout, whose LinearLayout root holds
 * twelve required children, among them an ExpandableListView and three LinearLayouts. The inflate
 * overloads inflate the layout detached and may add it to a parent, then hand it to bind. bind
 * checks each id in turn, and the first one absent ends the lookups with a NullPointerException
 * naming that resource. The binding is immutable once built.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Built only through bind. Each public field refers to a view inside the root, so the binding
 * stays valid only as long as that view tree does.
 */
public final class FragmentUcloudRecFileListBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is cast from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReloadUcloudRec;

  @NonNull
  public final Button btnUcloudRecEmpty;

  @NonNull
  public final ConstraintLayout clUcloudRecCatalogEmptyLayout;

  @NonNull
  public final ConstraintLayout clUcloudRecCatalogLoadError;

  @NonNull
  public final ExpandableListView elvUcloudRecFile;

  @NonNull
  public final ImageView ivLoadError;

  @NonNull
  public final ImageView ivUcloudRecEmpty;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llOperationLayout;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvUcloudRecEmpty;

  @NonNull
  public final TextView tvUcloudRecLoadError;

  /**
   * Assigns the already-checked views. It is private so that no binding can exist with a null
   * child.
   */
  private FragmentUcloudRecFileListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReloadUcloudRec, @NonNull Button btnUcloudRecEmpty,
      @NonNull ConstraintLayout clUcloudRecCatalogEmptyLayout,
      @NonNull ConstraintLayout clUcloudRecCatalogLoadError,
      @NonNull ExpandableListView elvUcloudRecFile, @NonNull ImageView ivLoadError,
      @NonNull ImageView ivUcloudRecEmpty, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llOperationLayout, @NonNull LinearLayout llShare,
      @NonNull TextView tvUcloudRecEmpty, @NonNull TextView tvUcloudRecLoadError) {
    this.rootView = rootView;
    this.btnReloadUcloudRec = btnReloadUcloudRec;
    this.btnUcloudRecEmpty = btnUcloudRecEmpty;
    this.clUcloudRecCatalogEmptyLayout = clUcloudRecCatalogEmptyLayout;
    this.clUcloudRecCatalogLoadError = clUcloudRecCatalogLoadError;
    this.elvUcloudRecFile = elvUcloudRecFile;
    this.ivLoadError = ivLoadError;
    this.ivUcloudRecEmpty = ivUcloudRecEmpty;
    this.llDelete = llDelete;
    this.llOperationLayout = llOperationLayout;
    this.llShare = llShare;
    this.tvUcloudRecEmpty = tvUcloudRecEmpty;
    this.tvUcloudRecLoadError = tvUcloudRecLoadError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcloudRecFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to inflate only for layout params, with attachToRoot false. When
   * attachToParent is true, addView attaches the root afterwards, which needs a non-null parent.
   */
  @NonNull
  public static FragmentUcloudRecFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ucloud_rec_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup happens after any attach, so a failed bind can leave the root already inside parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view whose subtree has all twelve ids. The search goes through
   * ViewBindings.findChildViewById, which looks below rootView, not at rootView itself.
   */
  @NonNull
  public static FragmentUcloudRecFileListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    // A null lookup breaks this block. Control then reaches the throw with id set to the view that
    // was not found.
    missingId: {
      id = R.id.btn_reload_ucloud_rec;
      Button btnReloadUcloudRec = ViewBindings.findChildViewById(rootView, id);
      if (btnReloadUcloudRec == null) {
        break missingId;
      }

      id = R.id.btn_ucloud_rec_empty;
      Button btnUcloudRecEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnUcloudRecEmpty == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_rec_catalog_empty_layout;
      ConstraintLayout clUcloudRecCatalogEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudRecCatalogEmptyLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_rec_catalog_load_error;
      ConstraintLayout clUcloudRecCatalogLoadError = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudRecCatalogLoadError == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view with this id that is not an
      // ExpandableListView fails with ClassCastException here rather than at a later use. The same
      // holds for every lookup.
      id = R.id.elv_ucloud_rec_file;
      ExpandableListView elvUcloudRecFile = ViewBindings.findChildViewById(rootView, id);
      if (elvUcloudRecFile == null) {
        break missingId;
      }

      id = R.id.iv_load_error;
      ImageView ivLoadError = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadError == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_empty;
      ImageView ivUcloudRecEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivUcloudRecEmpty == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_operation_layout;
      LinearLayout llOperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOperationLayout == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_rec_empty;
      TextView tvUcloudRecEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudRecEmpty == null) {
        break missingId;
      }

      id = R.id.tv_ucloud_rec_load_error;
      TextView tvUcloudRecLoadError = ViewBindings.findChildViewById(rootView, id);
      if (tvUcloudRecLoadError == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new FragmentUcloudRecFileListBinding((LinearLayout) rootView, btnReloadUcloudRec,
          btnUcloudRecEmpty, clUcloudRecCatalogEmptyLayout, clUcloudRecCatalogLoadError,
          elvUcloudRecFile, ivLoadError, ivUcloudRecEmpty, llDelete, llOperationLayout, llShare,
          tvUcloudRecEmpty, tvUcloudRecLoadError);
    }
    // Names only the first absent view in lookup order. For example, if ll_share alone is absent,
    // the nine earlier lookups succeed and the message ends with ll_share's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
