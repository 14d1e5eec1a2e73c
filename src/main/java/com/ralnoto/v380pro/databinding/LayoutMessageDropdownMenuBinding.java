/*
 * Binds the layout_message_dropdown_menu layout, which has fifteen children under a LinearLayout
 * root. There are five groups, all, customer, important, service and system, and each has an
 * ImageView, a LinearLayout and a TextView. Both inflate overloads end in bind. bind looks up all
 * five ImageViews, then all five LinearLayouts, then all five TextViews, and it builds the binding
 * only when all fifteen are found. Each field is final, and the root is read through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutMessageDropdownMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The five ImageView fields are all filled by bind from the IDs iv_menu_all through
   * iv_menu_system.
   */
  @NonNull
  public final ImageView ivMenuAll;

  @NonNull
  public final ImageView ivMenuCustomer;

  @NonNull
  public final ImageView ivMenuImportant;

  @NonNull
  public final ImageView ivMenuService;

  @NonNull
  public final ImageView ivMenuSystem;

  /**
   * The five LinearLayout fields come from the ll_menu_ IDs. They are separate children found
   * below the root, not the root itself.
   */
  @NonNull
  public final LinearLayout llMenuAll;

  @NonNull
  public final LinearLayout llMenuCustomer;

  @NonNull
  public final LinearLayout llMenuImportant;

  @NonNull
  public final LinearLayout llMenuService;

  @NonNull
  public final LinearLayout llMenuSystem;

  /**
   * The five TextView fields come from the tv_menu_ IDs. bind looks them up after all the images
   * and layouts.
   */
  @NonNull
  public final TextView tvMenuAll;

  @NonNull
  public final TextView tvMenuCustomer;

  @NonNull
  public final TextView tvMenuImportant;

  @NonNull
  public final TextView tvMenuService;

  @NonNull
  public final TextView tvMenuSystem;

  /**
   * The parameter order must match the argument order in bind. Because many neighbouring
   * parameters share a type, a swap there would still compile but would put views in the wrong
   * fields.
   */
  private LayoutMessageDropdownMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMenuAll, @NonNull ImageView ivMenuCustomer,
      @NonNull ImageView ivMenuImportant, @NonNull ImageView ivMenuService,
      @NonNull ImageView ivMenuSystem, @NonNull LinearLayout llMenuAll,
      @NonNull LinearLayout llMenuCustomer, @NonNull LinearLayout llMenuImportant,
      @NonNull LinearLayout llMenuService, @NonNull LinearLayout llMenuSystem,
      @NonNull TextView tvMenuAll, @NonNull TextView tvMenuCustomer,
      @NonNull TextView tvMenuImportant, @NonNull TextView tvMenuService,
      @NonNull TextView tvMenuSystem) {
    this.rootView = rootView;
    this.ivMenuAll = ivMenuAll;
    this.ivMenuCustomer = ivMenuCustomer;
    this.ivMenuImportant = ivMenuImportant;
    this.ivMenuService = ivMenuService;
    this.ivMenuSystem = ivMenuSystem;
    this.llMenuAll = llMenuAll;
    this.llMenuCustomer = llMenuCustomer;
    this.llMenuImportant = llMenuImportant;
    this.llMenuService = llMenuService;
    this.llMenuSystem = llMenuSystem;
    this.tvMenuAll = tvMenuAll;
    this.tvMenuCustomer = tvMenuCustomer;
    this.tvMenuImportant = tvMenuImportant;
    this.tvMenuService = tvMenuService;
    this.tvMenuSystem = tvMenuSystem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageDropdownMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the LinearLayout root is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageDropdownMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for the root's layout parameters. Attaching happens below,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_message_dropdown_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageDropdownMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each of the fifteen steps stores its ID before searching, so a break reports the first ID
    // not found. For example, if only ll_menu_service is missing, the five image lookups and the
    // first three layout lookups succeed, and the message names ll_menu_service. The remaining
    // layout lookup and all five text lookups never run.
    missingId: {
      id = R.id.iv_menu_all;
      ImageView ivMenuAll = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuAll == null) {
        break missingId;
      }

      id = R.id.iv_menu_customer;
      ImageView ivMenuCustomer = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuCustomer == null) {
        break missingId;
      }

      id = R.id.iv_menu_important;
      ImageView ivMenuImportant = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuImportant == null) {
        break missingId;
      }

      id = R.id.iv_menu_service;
      ImageView ivMenuService = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuService == null) {
        break missingId;
      }

      id = R.id.iv_menu_system;
      ImageView ivMenuSystem = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuSystem == null) {
        break missingId;
      }

      // The layout lookups start here, after all five ImageViews have been found.
      id = R.id.ll_menu_all;
      LinearLayout llMenuAll = ViewBindings.findChildViewById(rootView, id);
      if (llMenuAll == null) {
        break missingId;
      }

      id = R.id.ll_menu_customer;
      LinearLayout llMenuCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llMenuCustomer == null) {
        break missingId;
      }

      id = R.id.ll_menu_important;
      LinearLayout llMenuImportant = ViewBindings.findChildViewById(rootView, id);
      if (llMenuImportant == null) {
        break missingId;
      }

      id = R.id.ll_menu_service;
      LinearLayout llMenuService = ViewBindings.findChildViewById(rootView, id);
      if (llMenuService == null) {
        break missingId;
      }

      id = R.id.ll_menu_system;
      LinearLayout llMenuSystem = ViewBindings.findChildViewById(rootView, id);
      if (llMenuSystem == null) {
        break missingId;
      }

      // The text lookups start here, after all ten image and layout children have been found.
      id = R.id.tv_menu_all;
      TextView tvMenuAll = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuAll == null) {
        break missingId;
      }

      id = R.id.tv_menu_customer;
      TextView tvMenuCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuCustomer == null) {
        break missingId;
      }

      id = R.id.tv_menu_important;
      TextView tvMenuImportant = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuImportant == null) {
        break missingId;
      }

      id = R.id.tv_menu_service;
      TextView tvMenuService = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuService == null) {
        break missingId;
      }

      id = R.id.tv_menu_system;
      TextView tvMenuSystem = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSystem == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fifteen lookups succeed. A root of another
      // type fails with ClassCastException.
      return new LayoutMessageDropdownMenuBinding((LinearLayout) rootView, ivMenuAll, ivMenuCustomer,
          ivMenuImportant, ivMenuService, ivMenuSystem, llMenuAll, llMenuCustomer, llMenuImportant,
          llMenuService, llMenuSystem, tvMenuAll, tvMenuCustomer, tvMenuImportant, tvMenuService,
          tvMenuSystem);
    }
    // Reached only through a break. The numeric ID is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
