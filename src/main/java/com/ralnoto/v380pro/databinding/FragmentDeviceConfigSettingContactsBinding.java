/*
 * Gives callers typed references to the children of
 * R.layout.fragment_device_config_setting_contacts, so they need no ID lookups of their own. Both
 * inflate methods build the layout and hand its root to bind. bind can also be called directly on
 * a root that already exists. bind looks up every required child by ID and wraps the top bar in
 * its own binding. An instance exists only when all six children were found, and its fields never
 * change afterwards.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentDeviceConfigSettingContactsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so the layout's top
   * element must be a ConstraintLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the view found under common_top_bar, rather than the plain
   * view, so callers reach the top bar's own children through it.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final LinearLayout llFail;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final TextView tvAddContact;

  @NonNull
  public final TextView tvContactsTip;

  @NonNull
  public final TextView tvReload;

  private FragmentDeviceConfigSettingContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull LinearLayout llFail,
      @NonNull RecyclerView rvContacts, @NonNull TextView tvAddContact,
      @NonNull TextView tvContactsTip, @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.llFail = llFail;
    this.rvContacts = rvContacts;
    this.tvAddContact = tvAddContact;
    this.tvContactsTip = tvContactsTip;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceConfigSettingContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConfigSettingContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from the parent without
    // adding the root, which keeps attaching as the separate step below.
    View root = inflater.inflate(R.layout.fragment_device_config_setting_contacts, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConfigSettingContactsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.ll_fail;
      // findChildViewById is generic, so the declared type of the local sets the expected class. A
      // child of another class fails with ClassCastException on this assignment.
      LinearLayout llFail = ViewBindings.findChildViewById(rootView, id);
      if (llFail == null) {
        break missingId;
      }

      id = R.id.rv_contacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.tv_add_contact;
      TextView tvAddContact = ViewBindings.findChildViewById(rootView, id);
      if (tvAddContact == null) {
        break missingId;
      }

      id = R.id.tv_contacts_tip;
      TextView tvContactsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsTip == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The three TextViews share a type,
      // so swapping two of them still compiles but binds the wrong fields.
      return new FragmentDeviceConfigSettingContactsBinding((ConstraintLayout) rootView,
          binding_commonTopBar, llFail, rvContacts, tvAddContact, tvContactsTip, tvReload);
    }
    // id still holds the last ID assigned before the break, which is the first missing child. For
    // example, if only tv_reload is absent, the name ends in ":id/tv_reload".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
