/*
 * Binds the item_message_tab layout, whose root is a MessageTabView holding a badge text view and
 * a title text view. Every binding, whether from inflate or from bind, returns that custom view
 * from getRoot with its own type. Callers can therefore use the root's methods without casting.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.MessageTabView;

public final class ItemMessageTabBinding implements ViewBinding {
  @NonNull
  private final MessageTabView rootView;

  @NonNull
  public final TextView tvTabBadge;

  @NonNull
  public final TextView tvTabTitle;

  private ItemMessageTabBinding(@NonNull MessageTabView rootView, @NonNull TextView tvTabBadge,
      @NonNull TextView tvTabTitle) {
    this.rootView = rootView;
    this.tvTabBadge = tvTabBadge;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public MessageTabView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root pick up layout params. Attaching stays with addView, so
    // bind always receives the tab view itself.
    View root = inflater.inflate(R.layout.item_message_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageTabBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      // tv_tab_badge is checked before tv_tab_title, so if both are missing the error names the
      // badge.
      id = R.id.tv_tab_badge;
      TextView tvTabBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvTabBadge == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // If the layout root is not a MessageTabView, this cast throws ClassCastException after both
      // children were found.
      return new ItemMessageTabBinding((MessageTabView) rootView, tvTabBadge, tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
