/*
 * Gives typed access to the children of a list item whose root is a RelativeLayout, holding a
 * check ImageView and a TextView. Both inflate overloads build the view tree from the layout
 * resource and pass it to bind. bind can also be called directly on a view that was inflated
 * elsewhere. bind resolves each child once by id, so the finished object only holds final
 * references and never searches the tree again.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class Item433AlarmAboutDevSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv433AlarmSettingCheck;

  @NonNull
  public final TextView txt433AlarmSettingItem;

  /**
   * Private, so every instance comes from bind, which has already confirmed that both children
   * exist; this is why the public fields can be marked NonNull.
   */
  private Item433AlarmAboutDevSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iv433AlarmSettingCheck, @NonNull TextView txt433AlarmSettingItem) {
    this.rootView = rootView;
    this.iv433AlarmSettingCheck = iv433AlarmSettingCheck;
    this.txt433AlarmSettingItem = txt433AlarmSettingItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item433AlarmAboutDevSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item433AlarmAboutDevSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params for the root.
    // Attaching is then done by hand below. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_433_alarm_about_dev_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item433AlarmAboutDevSettingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names it in the error.
    int id;
    missingId: {
      id = R.id.iv_433_alarm_setting_check;
      ImageView iv433AlarmSettingCheck = ViewBindings.findChildViewById(rootView, id);
      if (iv433AlarmSettingCheck == null) {
        break missingId;
      }

      id = R.id.txt_433_alarm_setting_item;
      TextView txt433AlarmSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (txt433AlarmSettingItem == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A root of any other type throws
      // ClassCastException here rather than a missing-view error.
      return new Item433AlarmAboutDevSettingBinding((RelativeLayout) rootView,
          iv433AlarmSettingCheck, txt433AlarmSettingItem);
    }
    // getResourceName returns the full package:type/name form. The message therefore names the
    // exact child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
