/*
 * Binds the view_yzw_ksw layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up twelve required child views by id and
 * passes them, with the root, to the private constructor. A binding therefore exists only with
 * every field set, because bind throws at the first lookup that fails. Callers that already hold
 * an inflated root can call bind directly and skip inflation.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

/**
 * Holds the root LinearLayout and one public final field per required child view; each field is
 * set once in the constructor and never reassigned, so callers can read them without null checks.
 */
public final class ViewYzwKswBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same View object given to bind, narrowed
   * to LinearLayout there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnKswSet;

  @NonNull
  public final Button btnKswShow;

  @NonNull
  public final CheckBox cbKsw;

  @NonNull
  public final ConstraintLayout clYzwKswSelectLayout;

  @NonNull
  public final ImageView ivKswArrow;

  @NonNull
  public final ImageView ivYzwArrow;

  @NonNull
  public final LinearLayout llKswLayout;

  @NonNull
  public final LinearLayout llYzwLayout;

  @NonNull
  public final RecyclerView recyclerNormalPlayerVerticalYzw;

  @NonNull
  public final TextView tvYdgz;

  @NonNull
  public final TextView tvYzw;

  @NonNull
  public final View viewLineYzwKsw;

  /**
   * Private, so bind is the only way to build an instance, and every argument reaching it has
   * already passed a null check.
   */
  private ViewYzwKswBinding(@NonNull LinearLayout rootView, @NonNull Button btnKswSet,
      @NonNull Button btnKswShow, @NonNull CheckBox cbKsw,
      @NonNull ConstraintLayout clYzwKswSelectLayout, @NonNull ImageView ivKswArrow,
      @NonNull ImageView ivYzwArrow, @NonNull LinearLayout llKswLayout,
      @NonNull LinearLayout llYzwLayout, @NonNull RecyclerView recyclerNormalPlayerVerticalYzw,
      @NonNull TextView tvYdgz, @NonNull TextView tvYzw, @NonNull View viewLineYzwKsw) {
    this.rootView = rootView;
    this.btnKswSet = btnKswSet;
    this.btnKswShow = btnKswShow;
    this.cbKsw = cbKsw;
    this.clYzwKswSelectLayout = clYzwKswSelectLayout;
    this.ivKswArrow = ivKswArrow;
    this.ivYzwArrow = ivYzwArrow;
    this.llKswLayout = llKswLayout;
    this.llYzwLayout = llYzwLayout;
    this.recyclerNormalPlayerVerticalYzw = recyclerNormalPlayerVerticalYzw;
    this.tvYdgz = tvYdgz;
    this.tvYzw = tvYzw;
    this.viewLineYzwKsw = viewLineYzwKsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewYzwKswBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewYzwKswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the parent here only supplies layout params for the
    // root; attaching happens on the next lines through addView instead.
    View root = inflater.inflate(R.layout.view_yzw_ksw, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent: calling with attachToParent true and parent null
      // throws a NullPointerException here.
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception comes with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewYzwKswBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    // Any failed lookup breaks out of this labelled block to the code after it, skipping the
    // return; id then still holds the id that failed.
    missingId: {
      id = R.id.btn_ksw_set;
      Button btnKswSet = ViewBindings.findChildViewById(rootView, id);
      if (btnKswSet == null) {
        break missingId;
      }

      id = R.id.btn_ksw_show;
      Button btnKswShow = ViewBindings.findChildViewById(rootView, id);
      if (btnKswShow == null) {
        break missingId;
      }

      id = R.id.cb_ksw;
      CheckBox cbKsw = ViewBindings.findChildViewById(rootView, id);
      if (cbKsw == null) {
        break missingId;
      }

      id = R.id.cl_yzw_ksw_select_layout;
      ConstraintLayout clYzwKswSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (clYzwKswSelectLayout == null) {
        break missingId;
      }

      id = R.id.iv_ksw_arrow;
      ImageView ivKswArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivKswArrow == null) {
        break missingId;
      }

      id = R.id.iv_yzw_arrow;
      ImageView ivYzwArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivYzwArrow == null) {
        break missingId;
      }

      id = R.id.ll_ksw_layout;
      LinearLayout llKswLayout = ViewBindings.findChildViewById(rootView, id);
      if (llKswLayout == null) {
        break missingId;
      }

      id = R.id.ll_yzw_layout;
      LinearLayout llYzwLayout = ViewBindings.findChildViewById(rootView, id);
      if (llYzwLayout == null) {
        break missingId;
      }

      id = R.id.recycler_normal_player_vertical_yzw;
      RecyclerView recyclerNormalPlayerVerticalYzw = ViewBindings.findChildViewById(rootView, id);
      if (recyclerNormalPlayerVerticalYzw == null) {
        break missingId;
      }

      id = R.id.tv_ydgz;
      TextView tvYdgz = ViewBindings.findChildViewById(rootView, id);
      if (tvYdgz == null) {
        break missingId;
      }

      id = R.id.tv_yzw;
      TextView tvYzw = ViewBindings.findChildViewById(rootView, id);
      if (tvYzw == null) {
        break missingId;
      }

      id = R.id.view_line_yzw_ksw;
      View viewLineYzwKsw = ViewBindings.findChildViewById(rootView, id);
      if (viewLineYzwKsw == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewYzwKswBinding((LinearLayout) rootView, btnKswSet, btnKswShow, cbKsw,
          clYzwKswSelectLayout, ivKswArrow, ivYzwArrow, llKswLayout, llYzwLayout,
          recyclerNormalPlayerVerticalYzw, tvYdgz, tvYzw, viewLineYzwKsw);
    }
    // Example: if btn_ksw_set is found but btn_ksw_show is not, id still equals R.id.btn_ksw_show,
    // so the message names that view in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
