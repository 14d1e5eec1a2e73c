/*
 * Binds the dialog_set_nickname_group layout: eight preset Buttons (bedroom, gate, home, kitchen,
 * living room, office, reception and study), an EditText for a custom name, and a group section
 * made of a ConstraintLayout, a RecyclerView and a TextView. It also binds a tips TextView and two
 * action TextViews, tvCannel and tvConfirm. Both inflate overloads create the tree and call bind,
 * which resolves all fifteen children by id under a ConstraintLayout root and throws naming the
 * first absent one. Callers wire listeners on the buttons and action texts through the public
 * fields.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSetNicknameGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The eight preset buttons share the btnSetDeviceNicknames prefix and differ only in the place
   * name, so each field maps one-to-one to a btn_set_device_nicknames_* id.
   */
  @NonNull
  public final Button btnSetDeviceNicknamesBedroom;

  @NonNull
  public final Button btnSetDeviceNicknamesGate;

  @NonNull
  public final Button btnSetDeviceNicknamesHome;

  @NonNull
  public final Button btnSetDeviceNicknamesKitchen;

  @NonNull
  public final Button btnSetDeviceNicknamesLivingRoom;

  @NonNull
  public final Button btnSetDeviceNicknamesOffice;

  @NonNull
  public final Button btnSetDeviceNicknamesReception;

  @NonNull
  public final Button btnSetDeviceNicknamesStudy;

  @NonNull
  public final ConstraintLayout clGroup;

  /**
   * This is the only free-text input here; the preset buttons and this field are independent
   * views, and any link between them is up to the caller.
   */
  @NonNull
  public final EditText etSetDeviceNicknamesCustom;

  /**
   * The RecyclerView inside the group section gets no adapter here, so a caller must set one
   * before it shows anything.
   */
  @NonNull
  public final RecyclerView rvGroup;

  /**
   * The field name mirrors the tv_cannel id as written. Renaming either side alone breaks the
   * lookup in bind.
   */
  @NonNull
  public final TextView tvCannel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvSetDeviceNicknamesTips;

  /**
   * This constructor is reachable only through bind, after null checks. Many parameters are
   * Buttons or TextViews, so a reordering mistake would compile and silently swap views.
   */
  private DialogSetNicknameGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetDeviceNicknamesBedroom, @NonNull Button btnSetDeviceNicknamesGate,
      @NonNull Button btnSetDeviceNicknamesHome, @NonNull Button btnSetDeviceNicknamesKitchen,
      @NonNull Button btnSetDeviceNicknamesLivingRoom, @NonNull Button btnSetDeviceNicknamesOffice,
      @NonNull Button btnSetDeviceNicknamesReception, @NonNull Button btnSetDeviceNicknamesStudy,
      @NonNull ConstraintLayout clGroup, @NonNull EditText etSetDeviceNicknamesCustom,
      @NonNull RecyclerView rvGroup, @NonNull TextView tvCannel, @NonNull TextView tvConfirm,
      @NonNull TextView tvGroup, @NonNull TextView tvSetDeviceNicknamesTips) {
    this.rootView = rootView;
    this.btnSetDeviceNicknamesBedroom = btnSetDeviceNicknamesBedroom;
    this.btnSetDeviceNicknamesGate = btnSetDeviceNicknamesGate;
    this.btnSetDeviceNicknamesHome = btnSetDeviceNicknamesHome;
    this.btnSetDeviceNicknamesKitchen = btnSetDeviceNicknamesKitchen;
    this.btnSetDeviceNicknamesLivingRoom = btnSetDeviceNicknamesLivingRoom;
    this.btnSetDeviceNicknamesOffice = btnSetDeviceNicknamesOffice;
    this.btnSetDeviceNicknamesReception = btnSetDeviceNicknamesReception;
    this.btnSetDeviceNicknamesStudy = btnSetDeviceNicknamesStudy;
    this.clGroup = clGroup;
    this.etSetDeviceNicknamesCustom = etSetDeviceNicknamesCustom;
    this.rvGroup = rvGroup;
    this.tvCannel = tvCannel;
    this.tvConfirm = tvConfirm;
    this.tvGroup = tvGroup;
    this.tvSetDeviceNicknamesTips = tvSetDeviceNicknamesTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetNicknameGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // This calls the three-argument form with a null parent and no attach, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetNicknameGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done manually below so bind always
    // receives this layout's root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_set_nickname_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetNicknameGroupBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so breaking out reports the first missing view in
    // this order: the buttons from bedroom to study, then cl_group, the custom EditText, rv_group,
    // and the four TextViews.
    missingId: {
      id = R.id.btn_set_device_nicknames_bedroom;
      Button btnSetDeviceNicknamesBedroom = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeviceNicknamesBedroom == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_gate;
      Button btnSetDeviceNicknamesGate = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeviceNicknamesGate == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_home;
      Button btnSetDeviceNicknamesHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeviceNicknamesHome == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_kitchen;
      Button btnSetDeviceNicknamesKitchen = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeviceNicknamesKitchen == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_living_room;
      Button btnSetDeviceNicknamesLivingRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeviceNicknamesLivingRoom == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_office;
      Button btnSetDeviceNicknamesOffice = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeviceNicknamesOffice == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_reception;
      Button btnSetDeviceNicknamesReception = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeviceNicknamesReception == null) {
        break missingId;
      }

      id = R.id.btn_set_device_nicknames_study;
      Button btnSetDeviceNicknamesStudy = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeviceNicknamesStudy == null) {
        break missingId;
      }

      id = R.id.cl_group;
      ConstraintLayout clGroup = ViewBindings.findChildViewById(rootView, id);
      if (clGroup == null) {
        break missingId;
      }

      id = R.id.et_set_device_nicknames_custom;
      EditText etSetDeviceNicknamesCustom = ViewBindings.findChildViewById(rootView, id);
      if (etSetDeviceNicknamesCustom == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_cannel;
      TextView tvCannel = ViewBindings.findChildViewById(rootView, id);
      if (tvCannel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_set_device_nicknames_tips;
      TextView tvSetDeviceNicknamesTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSetDeviceNicknamesTips == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogSetNicknameGroupBinding((ConstraintLayout) rootView,
          btnSetDeviceNicknamesBedroom, btnSetDeviceNicknamesGate, btnSetDeviceNicknamesHome,
          btnSetDeviceNicknamesKitchen, btnSetDeviceNicknamesLivingRoom,
          btnSetDeviceNicknamesOffice, btnSetDeviceNicknamesReception, btnSetDeviceNicknamesStudy,
          clGroup, etSetDeviceNicknamesCustom, rvGroup, tvCannel, tvConfirm, tvGroup,
          tvSetDeviceNicknamesTips);
    }
    // The resource name gives the full package:type/entry string, so a missing custom field is
    // reported as id/et_set_device_nicknames_custom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
