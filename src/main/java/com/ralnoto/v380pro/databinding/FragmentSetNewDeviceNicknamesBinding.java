/*
 * Holds typed references to the sixteen required views of the screen for setting new device
 * nicknames. A caller either inflates R.layout.fragment_set_new_device_nicknames through one of
 * the inflate methods or passes an existing root to bind. bind looks up every child by id, wraps
 * the included top bar in its own binding, and only then builds the object, so a binding exists
 * only when the whole layout is present. The root is a ConstraintLayout, and getRoot returns it
 * typed as one. The grid and recycler views are only located here; no adapter or listener is
 * attached, so populating them is left to the caller.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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

public final class FragmentSetNewDeviceNicknamesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetDeviceNicknamesCompleted;

  @NonNull
  public final Button btnSkipSetDeviceNicknames;

  @NonNull
  public final ConstraintLayout clGroup;

  @NonNull
  public final ConstraintLayout clInstruction;

  @NonNull
  public final LinearLayout clNickname;

  /**
   * Binding for the included top bar, built from the view found under common_top_bar; this class
   * uses CommonTopBarNew2Binding rather than the plain top-bar binding.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final EditText etSetDeviceNicknamesCustom;

  @NonNull
  public final GridView gvNicknameSelection;

  @NonNull
  public final ImageView ivSetDeviceNicknamesClear;

  @NonNull
  public final LinearLayout llBottomLayout;

  @NonNull
  public final LinearLayout llSetNicknamesTop;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tv4gMonthPrice;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvSetDeviceNicknamesTips;

  /**
   * Private, so bind is the only way to build an instance, and it passes only non-null views.
   */
  private FragmentSetNewDeviceNicknamesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetDeviceNicknamesCompleted, @NonNull Button btnSkipSetDeviceNicknames,
      @NonNull ConstraintLayout clGroup, @NonNull ConstraintLayout clInstruction,
      @NonNull LinearLayout clNickname, @NonNull CommonTopBarNew2Binding commonTopBar,
      @NonNull EditText etSetDeviceNicknamesCustom, @NonNull GridView gvNicknameSelection,
      @NonNull ImageView ivSetDeviceNicknamesClear, @NonNull LinearLayout llBottomLayout,
      @NonNull LinearLayout llSetNicknamesTop, @NonNull RecyclerView rvGroup,
      @NonNull TextView tv4gMonthPrice, @NonNull TextView tvGroup, @NonNull TextView tvInstruction,
      @NonNull TextView tvSetDeviceNicknamesTips) {
    this.rootView = rootView;
    this.btnSetDeviceNicknamesCompleted = btnSetDeviceNicknamesCompleted;
    this.btnSkipSetDeviceNicknames = btnSkipSetDeviceNicknames;
    this.clGroup = clGroup;
    this.clInstruction = clInstruction;
    this.clNickname = clNickname;
    this.commonTopBar = commonTopBar;
    this.etSetDeviceNicknamesCustom = etSetDeviceNicknamesCustom;
    this.gvNicknameSelection = gvNicknameSelection;
    this.ivSetDeviceNicknamesClear = ivSetDeviceNicknamesClear;
    this.llBottomLayout = llBottomLayout;
    this.llSetNicknamesTop = llSetNicknamesTop;
    this.rvGroup = rvGroup;
    this.tv4gMonthPrice = tv4gMonthPrice;
    this.tvGroup = tvGroup;
    this.tvInstruction = tvInstruction;
    this.tvSetDeviceNicknamesTips = tvSetDeviceNicknamesTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object bind received as rootView, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentSetNewDeviceNicknamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetNewDeviceNicknamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only shapes the root's layout
    // params, and bind receives the inflated root itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_set_new_device_nicknames, parent, false);
    // When true, parent must be non-null because addView is called on it, and the root is added as
    // its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetNewDeviceNicknamesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The sixteen ids are checked in alphabetical order of their names. That order decides which
    // one is reported when several are missing, because the first failed lookup leaves the block.
    missingId: {
      id = R.id.btn_set_device_nicknames_completed;
      Button btnSetDeviceNicknamesCompleted = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeviceNicknamesCompleted == null) {
        break missingId;
      }

      id = R.id.btn_skip_set_device_nicknames;
      Button btnSkipSetDeviceNicknames = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipSetDeviceNicknames == null) {
        break missingId;
      }

      id = R.id.cl_group;
      ConstraintLayout clGroup = ViewBindings.findChildViewById(rootView, id);
      if (clGroup == null) {
        break missingId;
      }

      id = R.id.cl_instruction;
      ConstraintLayout clInstruction = ViewBindings.findChildViewById(rootView, id);
      if (clInstruction == null) {
        break missingId;
      }

      id = R.id.cl_nickname;
      LinearLayout clNickname = ViewBindings.findChildViewById(rootView, id);
      if (clNickname == null) {
        break missingId;
      }

      // The top bar is sixth in the order, so if it is missing the error names common_top_bar even
      // when later views are also absent.
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups run, so it is discarded if any
      // later view is missing.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.et_set_device_nicknames_custom;
      EditText etSetDeviceNicknamesCustom = ViewBindings.findChildViewById(rootView, id);
      if (etSetDeviceNicknamesCustom == null) {
        break missingId;
      }

      id = R.id.gv_nickname_selection;
      // The grid is only found here; nothing is bound to it, so it starts empty until the caller
      // sets an adapter.
      GridView gvNicknameSelection = ViewBindings.findChildViewById(rootView, id);
      if (gvNicknameSelection == null) {
        break missingId;
      }

      id = R.id.iv_set_device_nicknames_clear;
      ImageView ivSetDeviceNicknamesClear = ViewBindings.findChildViewById(rootView, id);
      if (ivSetDeviceNicknamesClear == null) {
        break missingId;
      }

      id = R.id.ll_bottom_layout;
      LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_set_nicknames_top;
      LinearLayout llSetNicknamesTop = ViewBindings.findChildViewById(rootView, id);
      if (llSetNicknamesTop == null) {
        break missingId;
      }

      id = R.id.rv_group;
      // Like the grid, the recycler view gets no adapter or layout manager from this class.
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_4g_month_price;
      TextView tv4gMonthPrice = ViewBindings.findChildViewById(rootView, id);
      if (tv4gMonthPrice == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      id = R.id.tv_set_device_nicknames_tips;
      TextView tvSetDeviceNicknamesTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDeviceNicknamesTips == null) {
        break missingId;
      }

      // All sixteen lookups succeeded; the cast throws ClassCastException if the root view is not
      // a ConstraintLayout.
      return new FragmentSetNewDeviceNicknamesBinding((ConstraintLayout) rootView,
          btnSetDeviceNicknamesCompleted, btnSkipSetDeviceNicknames, clGroup, clInstruction,
          clNickname, binding_commonTopBar, etSetDeviceNicknamesCustom, gvNicknameSelection,
          ivSetDeviceNicknamesClear, llBottomLayout, llSetNicknamesTop, rvGroup, tv4gMonthPrice,
          tvGroup, tvInstruction, tvSetDeviceNicknamesTips);
    }
    // id is whichever lookup failed first. For example, if cl_nickname is absent, the block exits
    // after cl_group and cl_instruction were found, and the name for R.id.cl_nickname is used.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with the missing resource name rather than letting a null view reach the screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
