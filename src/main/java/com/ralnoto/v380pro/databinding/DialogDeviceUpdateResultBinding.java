/*
 * Gives typed access to the four views of the dialog_device_update_result layout, an icon and
 * three text views, under a LinearLayout root. inflate reads the layout detached and passes its
 * root to bind. bind finds each view by ID in order and either returns a fully populated binding
 * or throws a NullPointerException naming the first ID it could not find.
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

public final class DialogDeviceUpdateResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUpdateIcon;

  @NonNull
  public final TextView tvIKnow;

  @NonNull
  public final TextView tvUpdatePrompt;

  @NonNull
  public final TextView tvUpdateTitle;

  private DialogDeviceUpdateResultBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUpdateIcon, @NonNull TextView tvIKnow, @NonNull TextView tvUpdatePrompt,
      @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.ivUpdateIcon = ivUpdateIcon;
    this.tvIKnow = tvIKnow;
    this.tvUpdatePrompt = tvUpdatePrompt;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceUpdateResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceUpdateResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is requested detached and attached afterwards, so the value returned here is the
    // inflated LinearLayout, not parent.
    View root = inflater.inflate(R.layout.dialog_device_update_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceUpdateResultBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID to id first, so a break leaves the block with id naming the view
    // that was not found.
    missingId: {
      id = R.id.iv_update_icon;
      ImageView ivUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateIcon == null) {
        break missingId;
      }

      id = R.id.tv_i_know;
      TextView tvIKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnow == null) {
        break missingId;
      }

      id = R.id.tv_update_prompt;
      TextView tvUpdatePrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePrompt == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout; any other root type throws
      // ClassCastException even when all four children were found.
      return new DialogDeviceUpdateResultBinding((LinearLayout) rootView, ivUpdateIcon, tvIKnow,
          tvUpdatePrompt, tvUpdateTitle);
    }
    // Example: with iv_update_icon and tv_i_know present but tv_update_prompt absent, id is
    // R.id.tv_update_prompt, and the exception text ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
