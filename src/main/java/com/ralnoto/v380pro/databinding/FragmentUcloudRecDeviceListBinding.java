/*
 * Binds the views of the fragment_ucloud_rec_device_list layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads inflate that layout and pass the
 * result to bind. bind finds thirteen child views by id in a fixed order, and stops at the first
 * missing one with a NullPointerException that names its resource. bind can also be called
 * directly on a view that was inflated elsewhere. A built instance holds no other state, and
 * getRoot returns the layout's top view, which bind requires to be a LinearLayout.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.AlarmPicFooterView;
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.RecyclerViewEmptySupport;
import com.ralnoto.v380pro.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

/**
 * Instances come only from bind, since the constructor is private. Every field is final and
 * non-null, so a binding that exists holds all thirteen views.
 */
public final class FragmentUcloudRecDeviceListBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot. It is the view bind was given, not one of the
   * looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReloadUcloudRec;

  @NonNull
  public final Button btnUcloudRecEmpty;

  @NonNull
  public final ConstraintLayout clUcloudRecDeviceCatalogEmptyLayout;

  @NonNull
  public final ConstraintLayout clUcloudRecDeviceCatalogLoadError;

  @NonNull
  public final ImageView ivLoadError;

  @NonNull
  public final ImageView ivUcloudRecEmpty;

  @NonNull
  public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

  @NonNull
  public final AlarmPicFooterView swipeLoadMoreFooter;

  @NonNull
  public final AlarmPicHeaderView swipeRefreshHeader;

  @NonNull
  public final RelativeLayout swipeTarget;

  @NonNull
  public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog;

  @NonNull
  public final TextView tvUcloudRecEmpty;

  @NonNull
  public final TextView tvUcloudRecLoadError;

  /**
   * Only stores references. It does no lookup or checking of its own and relies on bind having
   * found every view under rootView.
   */
  private FragmentUcloudRecDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReloadUcloudRec, @NonNull Button btnUcloudRecEmpty,
      @NonNull ConstraintLayout clUcloudRecDeviceCatalogEmptyLayout,
      @NonNull ConstraintLayout clUcloudRecDeviceCatalogLoadError, @NonNull ImageView ivLoadError,
      @NonNull ImageView ivUcloudRecEmpty,
      @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
      @NonNull AlarmPicFooterView swipeLoadMoreFooter, @NonNull AlarmPicHeaderView swipeRefreshHeader,
      @NonNull RelativeLayout swipeTarget,
      @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog,
      @NonNull TextView tvUcloudRecEmpty, @NonNull TextView tvUcloudRecLoadError) {
    this.rootView = rootView;
    this.btnReloadUcloudRec = btnReloadUcloudRec;
    this.btnUcloudRecEmpty = btnUcloudRecEmpty;
    this.clUcloudRecDeviceCatalogEmptyLayout = clUcloudRecDeviceCatalogEmptyLayout;
    this.clUcloudRecDeviceCatalogLoadError = clUcloudRecDeviceCatalogLoadError;
    this.ivLoadError = ivLoadError;
    this.ivUcloudRecEmpty = ivUcloudRecEmpty;
    this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
    this.swipeLoadMoreFooter = swipeLoadMoreFooter;
    this.swipeRefreshHeader = swipeRefreshHeader;
    this.swipeTarget = swipeTarget;
    this.swipeToLoadLayoutUcloudRecCatalog = swipeToLoadLayoutUcloudRecCatalog;
    this.tvUcloudRecEmpty = tvUcloudRecEmpty;
    this.tvUcloudRecLoadError = tvUcloudRecLoadError;
  }

  /**
   * Returns the exact view bind received, with no copying or lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The no-parent form: the root is inflated without a parent's layout params and is left
   * detached.
   */
  @NonNull
  public static FragmentUcloudRecDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always passed as false, so the inflated root itself comes back and parent only
   * supplies layout params. Attaching is done by hand with addView, so attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentUcloudRecDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ucloud_rec_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks up each child in field order with ViewBindings.findChildViewById, which searches below
   * rootView rather than rootView itself.
   */
  @NonNull
  public static FragmentUcloudRecDeviceListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be named in the error.
    int id;
    // Labeled block: each null check breaks out of it, which skips the return and falls through to
    // the error path with id still holding the missing view's id.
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

      id = R.id.cl_ucloud_rec_device_catalog_empty_layout;
      ConstraintLayout clUcloudRecDeviceCatalogEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudRecDeviceCatalogEmptyLayout == null) {
        break missingId;
      }

      id = R.id.cl_ucloud_rec_device_catalog_load_error;
      ConstraintLayout clUcloudRecDeviceCatalogLoadError = ViewBindings.findChildViewById(rootView, id);
      if (clUcloudRecDeviceCatalogLoadError == null) {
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

      id = R.id.recycler_empty_support_recycler_view;
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_load_more_footer;
      AlarmPicFooterView swipeLoadMoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      AlarmPicHeaderView swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      RelativeLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
      if (swipeTarget == null) {
        break missingId;
      }

      id = R.id.swipe_to_load_layout_ucloud_rec_catalog;
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutUcloudRecCatalog = ViewBindings.findChildViewById(rootView, id);
      if (swipeToLoadLayoutUcloudRecCatalog == null) {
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

      // The cast requires the layout's top view to be a LinearLayout. Any other root type fails
      // here with ClassCastException, even when all children were found.
      return new FragmentUcloudRecDeviceListBinding((LinearLayout) rootView, btnReloadUcloudRec,
          btnUcloudRecEmpty, clUcloudRecDeviceCatalogEmptyLayout, clUcloudRecDeviceCatalogLoadError,
          ivLoadError, ivUcloudRecEmpty, recyclerEmptySupportRecyclerView, swipeLoadMoreFooter,
          swipeRefreshHeader, swipeTarget, swipeToLoadLayoutUcloudRecCatalog, tvUcloudRecEmpty,
          tvUcloudRecLoadError);
    }
    // Only the first missing view is reported. For example, if both iv_load_error and
    // tv_ucloud_rec_load_error are absent, id stops at R.id.iv_load_error and the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
