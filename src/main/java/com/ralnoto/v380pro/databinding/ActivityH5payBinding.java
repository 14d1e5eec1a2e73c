/*
 * Binds the views of the activity_h5pay layout to typed final fields, so callers reach them
 * without repeated id lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * up twenty-two required child views by id in a fixed order. It wraps the common_top_bar subtree
 * in its own CommonTopBarNew2Binding and builds the instance only after every lookup has found its
 * view. If any view is missing, bind throws instead of returning a partly filled binding, so the
 * constructor only ever receives views that were found.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.LollipopFixedWebView;

public final class ActivityH5payBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts whatever view it is given to LinearLayout, so the
   * layout's top element must be a LinearLayout; otherwise bind fails with ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clIntegralTopBar;

  @NonNull
  public final ConstraintLayout clIntegralTopBarWithBg;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  /**
   * Held as a nested binding rather than a raw View: bind finds the common_top_bar view and hands
   * it to CommonTopBarNew2Binding.bind, so the views of that included layout are reached through
   * this field.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivIntegralBack;

  @NonNull
  public final ImageView ivIntegralBackWithBg;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ImageView ivNewCloudStorageBack;

  @NonNull
  public final ImageView ivNewCloudStorageClose;

  @NonNull
  public final LinearLayout llAiServiceTopbar;

  @NonNull
  public final LinearLayout llIntegralTopBar;

  @NonNull
  public final LinearLayout llIntegralTopBarWithBg;

  @NonNull
  public final LinearLayout llNewCloudStorageTitleBar;

  @NonNull
  public final ProgressBar pbH5Pay;

  @NonNull
  public final TextView tvAiTitle;

  @NonNull
  public final TextView tvIntegralTitle;

  @NonNull
  public final TextView tvIntegralTitleWithBg;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final View viewAiService;

  @NonNull
  public final LollipopFixedWebView wvH5Pay;

  /**
   * Private, so instances come only from bind, which passes in each view after checking that it
   * was found; the constructor itself only stores the references.
   */
  private ActivityH5payBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clIntegralTopBar, @NonNull ConstraintLayout clIntegralTopBarWithBg,
      @NonNull ConstraintLayout clNetworkErrorLayout,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ImageView ivBack,
      @NonNull ImageView ivIntegralBack, @NonNull ImageView ivIntegralBackWithBg,
      @NonNull ImageView ivNetworkError, @NonNull ImageView ivNewCloudStorageBack,
      @NonNull ImageView ivNewCloudStorageClose, @NonNull LinearLayout llAiServiceTopbar,
      @NonNull LinearLayout llIntegralTopBar, @NonNull LinearLayout llIntegralTopBarWithBg,
      @NonNull LinearLayout llNewCloudStorageTitleBar, @NonNull ProgressBar pbH5Pay,
      @NonNull TextView tvAiTitle, @NonNull TextView tvIntegralTitle,
      @NonNull TextView tvIntegralTitleWithBg, @NonNull TextView tvNetworkError,
      @NonNull TextView tvReload, @NonNull View viewAiService,
      @NonNull LollipopFixedWebView wvH5Pay) {
    this.rootView = rootView;
    this.clIntegralTopBar = clIntegralTopBar;
    this.clIntegralTopBarWithBg = clIntegralTopBarWithBg;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.commonTopBar = commonTopBar;
    this.ivBack = ivBack;
    this.ivIntegralBack = ivIntegralBack;
    this.ivIntegralBackWithBg = ivIntegralBackWithBg;
    this.ivNetworkError = ivNetworkError;
    this.ivNewCloudStorageBack = ivNewCloudStorageBack;
    this.ivNewCloudStorageClose = ivNewCloudStorageClose;
    this.llAiServiceTopbar = llAiServiceTopbar;
    this.llIntegralTopBar = llIntegralTopBar;
    this.llIntegralTopBarWithBg = llIntegralTopBarWithBg;
    this.llNewCloudStorageTitleBar = llNewCloudStorageTitleBar;
    this.pbH5Pay = pbH5Pay;
    this.tvAiTitle = tvAiTitle;
    this.tvIntegralTitle = tvIntegralTitle;
    this.tvIntegralTitleWithBg = tvIntegralTitleWithBg;
    this.tvNetworkError = tvNetworkError;
    this.tvReload = tvReload;
    this.viewAiService = viewAiService;
    this.wvH5Pay = wvH5Pay;
  }

  /**
   * Returns the exact view that was passed to bind, typed as LinearLayout to match the cast done
   * there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent from which to derive layout params for the
   * root. This suits a root that the caller attaches somewhere later.
   */
  @NonNull
  public static ActivityH5payBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5payBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is the view bind needs; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_h5pay, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, whether it was inflated here or
   * elsewhere. Lookups run in the order below, so when several views are missing the exception
   * names the first one in that order; for example, cl_integral_top_bar is reported before
   * wv_h5_pay.
   */
  @NonNull
  public static ActivityH5payBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.cl_integral_top_bar;
      // findChildViewById searches the descendants of rootView and yields null when no view
      // carries the id. id is assigned before each search so that the code after the block can
      // tell which lookup failed.
      ConstraintLayout clIntegralTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clIntegralTopBar == null) {
        break missingId;
      }

      id = R.id.cl_integral_top_bar_with_bg;
      ConstraintLayout clIntegralTopBarWithBg = ViewBindings.findChildViewById(rootView, id);
      if (clIntegralTopBarWithBg == null) {
        break missingId;
      }

      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups run, so any failure inside it
      // surfaces ahead of a missing view later in this list.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_integral_back;
      ImageView ivIntegralBack = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegralBack == null) {
        break missingId;
      }

      id = R.id.iv_integral_back_with_bg;
      ImageView ivIntegralBackWithBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegralBackWithBg == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.iv_new_cloud_storage_back;
      ImageView ivNewCloudStorageBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNewCloudStorageBack == null) {
        break missingId;
      }

      id = R.id.iv_new_cloud_storage_close;
      ImageView ivNewCloudStorageClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNewCloudStorageClose == null) {
        break missingId;
      }

      id = R.id.ll_ai_service_topbar;
      LinearLayout llAiServiceTopbar = ViewBindings.findChildViewById(rootView, id);
      if (llAiServiceTopbar == null) {
        break missingId;
      }

      id = R.id.ll_integral_top_bar;
      LinearLayout llIntegralTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llIntegralTopBar == null) {
        break missingId;
      }

      id = R.id.ll_integral_top_bar_with_bg;
      LinearLayout llIntegralTopBarWithBg = ViewBindings.findChildViewById(rootView, id);
      if (llIntegralTopBarWithBg == null) {
        break missingId;
      }

      id = R.id.ll_new_cloud_storage_title_bar;
      LinearLayout llNewCloudStorageTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llNewCloudStorageTitleBar == null) {
        break missingId;
      }

      id = R.id.pb_h5_pay;
      ProgressBar pbH5Pay = ViewBindings.findChildViewById(rootView, id);
      if (pbH5Pay == null) {
        break missingId;
      }

      id = R.id.tv_ai_title;
      TextView tvAiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTitle == null) {
        break missingId;
      }

      id = R.id.tv_integral_title;
      TextView tvIntegralTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralTitle == null) {
        break missingId;
      }

      id = R.id.tv_integral_title_with_bg;
      TextView tvIntegralTitleWithBg = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegralTitleWithBg == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      id = R.id.view_ai_service;
      View viewAiService = ViewBindings.findChildViewById(rootView, id);
      if (viewAiService == null) {
        break missingId;
      }

      id = R.id.wv_h5_pay;
      LollipopFixedWebView wvH5Pay = ViewBindings.findChildViewById(rootView, id);
      if (wvH5Pay == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast requires the passed view
      // itself to be a LinearLayout.
      return new ActivityH5payBinding((LinearLayout) rootView, clIntegralTopBar,
          clIntegralTopBarWithBg, clNetworkErrorLayout, binding_commonTopBar, ivBack,
          ivIntegralBack, ivIntegralBackWithBg, ivNetworkError, ivNewCloudStorageBack,
          ivNewCloudStorageClose, llAiServiceTopbar, llIntegralTopBar, llIntegralTopBarWithBg,
          llNewCloudStorageTitleBar, pbH5Pay, tvAiTitle, tvIntegralTitle, tvIntegralTitleWithBg,
          tvNetworkError, tvReload, viewAiService, wvH5Pay);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // turns that id into a name of the form package:id/entry for the message; for example, the
    // name ends in id/tv_reload when tv_reload is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
