/*
 * Binds the item_update layout and exposes fourteen view fields plus the root: buttons, nested
 * layouts, images, a RecyclerView and text views. inflate builds the view tree and passes it to
 * bind. bind looks up thirteen children by id and takes clBaseLayout from the root itself rather
 * than from a lookup. The first id that cannot be found ends bind with a NullPointerException
 * naming it. A returned binding therefore holds a non-null reference in every field, and none of
 * them change afterwards.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ItemUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMesIgnore;

  @NonNull
  public final Button btnMesIgnoreUpdate;

  @NonNull
  public final Button btnMesUpdate;

  /**
   * Refers to the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout clBaseLayout;

  /**
   * Unlike clBaseLayout, this ConstraintLayout is found by the id cl_btn_update under the root.
   */
  @NonNull
  public final ConstraintLayout clBtnUpdate;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivMesUpdate;

  @NonNull
  public final LinearLayout llExpand;

  /**
   * Typed as RecyclerView, so bind fails if the view under lv_base_content is not one.
   */
  @NonNull
  public final RecyclerView lvBaseContent;

  @NonNull
  public final TextView tvExpandContent;

  @NonNull
  public final TextView tvMesInfo;

  @NonNull
  public final TextView tvMesIsIgnore;

  @NonNull
  public final TextView tvMesSize;

  @NonNull
  public final TextView tvMesTime;

  /**
   * Private and only called from bind, after all thirteen lookups have succeeded.
   */
  private ItemUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMesIgnore,
      @NonNull Button btnMesIgnoreUpdate, @NonNull Button btnMesUpdate,
      @NonNull ConstraintLayout clBaseLayout, @NonNull ConstraintLayout clBtnUpdate,
      @NonNull ImageView ivExpand, @NonNull ImageView ivMesUpdate, @NonNull LinearLayout llExpand,
      @NonNull RecyclerView lvBaseContent, @NonNull TextView tvExpandContent,
      @NonNull TextView tvMesInfo, @NonNull TextView tvMesIsIgnore, @NonNull TextView tvMesSize,
      @NonNull TextView tvMesTime) {
    this.rootView = rootView;
    this.btnMesIgnore = btnMesIgnore;
    this.btnMesIgnoreUpdate = btnMesIgnoreUpdate;
    this.btnMesUpdate = btnMesUpdate;
    this.clBaseLayout = clBaseLayout;
    this.clBtnUpdate = clBtnUpdate;
    this.ivExpand = ivExpand;
    this.ivMesUpdate = ivMesUpdate;
    this.llExpand = llExpand;
    this.lvBaseContent = lvBaseContent;
    this.tvExpandContent = tvExpandContent;
    this.tvMesInfo = tvMesInfo;
    this.tvMesIsIgnore = tvMesIsIgnore;
    this.tvMesSize = tvMesSize;
    this.tvMesTime = tvMesTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the item_update root itself and not the parent,
    // which bind relies on. A non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.item_update, parent, false);
    // Attaching is done here with addView, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The lookups run in the order written, from btn_mes_ignore through tv_mes_time. If
      // btn_mes_update and tv_mes_time were both missing, only btn_mes_update would be reported.
      id = R.id.btn_mes_ignore;
      Button btnMesIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnMesIgnore == null) {
        break missingId;
      }

      id = R.id.btn_mes_ignore_update;
      Button btnMesIgnoreUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnMesIgnoreUpdate == null) {
        break missingId;
      }

      id = R.id.btn_mes_update;
      Button btnMesUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnMesUpdate == null) {
        break missingId;
      }

      // This step reads the root instead of looking up an id and cannot break out, so it leaves id
      // unchanged. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout clBaseLayout = (ConstraintLayout) rootView;

      id = R.id.cl_btn_update;
      ConstraintLayout clBtnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clBtnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_mes_update;
      ImageView ivMesUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivMesUpdate == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.lv_base_content;
      // The result is assigned to a RecyclerView variable, so a view of another class under
      // lv_base_content throws ClassCastException instead of the missing-view exception.
      RecyclerView lvBaseContent = ViewBindings.findChildViewById(rootView, id);
      if (lvBaseContent == null) {
        break missingId;
      }

      id = R.id.tv_expand_content;
      TextView tvExpandContent = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandContent == null) {
        break missingId;
      }

      id = R.id.tv_mes_info;
      TextView tvMesInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMesInfo == null) {
        break missingId;
      }

      id = R.id.tv_mes_is_ignore;
      TextView tvMesIsIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvMesIsIgnore == null) {
        break missingId;
      }

      id = R.id.tv_mes_size;
      TextView tvMesSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMesSize == null) {
        break missingId;
      }

      id = R.id.tv_mes_time;
      TextView tvMesTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMesTime == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as clBaseLayout.
      return new ItemUpdateBinding((ConstraintLayout) rootView, btnMesIgnore, btnMesIgnoreUpdate,
          btnMesUpdate, clBaseLayout, clBtnUpdate, ivExpand, ivMesUpdate, llExpand, lvBaseContent,
          tvExpandContent, tvMesInfo, tvMesIsIgnore, tvMesSize, tvMesTime);
    }
    // Resolves the id to a readable name, such as "com.ralnoto.v380pro:id/tv_mes_size", for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
