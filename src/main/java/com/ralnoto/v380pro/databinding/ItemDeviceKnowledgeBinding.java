/*
 * Binds the item_device_knowledge layout, whose LinearLayout root holds a ConstraintLayout
 * background, an icon and two text views. inflate builds the tree and passes the root to bind.
 * bind searches the root's children for the four IDs in order and returns an instance only when
 * all are present; otherwise it throws with the first missing ID's name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemDeviceKnowledgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clKnowledgeBackground;

  @NonNull
  public final ImageView ivKnowledgeIcon;

  @NonNull
  public final TextView tvKnowledgeContent;

  @NonNull
  public final TextView tvKnowledgeTitle;

  /**
   * Private: bind is the only caller, so the four child fields are never null.
   */
  private ItemDeviceKnowledgeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clKnowledgeBackground, @NonNull ImageView ivKnowledgeIcon,
      @NonNull TextView tvKnowledgeContent, @NonNull TextView tvKnowledgeTitle) {
    this.rootView = rootView;
    this.clKnowledgeBackground = clKnowledgeBackground;
    this.ivKnowledgeIcon = ivKnowledgeIcon;
    this.tvKnowledgeContent = tvKnowledgeContent;
    this.tvKnowledgeTitle = tvKnowledgeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a non-null parent provide layout parameters without adding the
    // view. Attaching happens only through the addView below, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_device_knowledge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceKnowledgeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips construction and falls through to the error path,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.cl_knowledge_background;
      // The lookup is generic, so a view with this ID but of another type fails at this assignment
      // with ClassCastException instead of yielding null.
      ConstraintLayout clKnowledgeBackground = ViewBindings.findChildViewById(rootView, id);
      if (clKnowledgeBackground == null) {
        break missingId;
      }

      id = R.id.iv_knowledge_icon;
      ImageView ivKnowledgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivKnowledgeIcon == null) {
        break missingId;
      }

      id = R.id.tv_knowledge_content;
      TextView tvKnowledgeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowledgeContent == null) {
        break missingId;
      }

      id = R.id.tv_knowledge_title;
      TextView tvKnowledgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKnowledgeTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching getRoot's return type; a different root type
      // throws ClassCastException.
      return new ItemDeviceKnowledgeBinding((LinearLayout) rootView, clKnowledgeBackground,
          ivKnowledgeIcon, tvKnowledgeContent, tvKnowledgeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
