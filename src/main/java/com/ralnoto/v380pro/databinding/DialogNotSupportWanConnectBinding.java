/*
 * Binds the single TextView of R.layout.dialog_not_support_wan_connect to a final field and keeps
 * the LinearLayout root for getRoot. Both inflate overloads end in bind, which throws a
 * NullPointerException naming tv_i_known if that view is not found below the root.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogNotSupportWanConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIKnown;

  private DialogNotSupportWanConnectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIKnown) {
    this.rootView = rootView;
    this.tvIKnown = tvIKnown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotSupportWanConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotSupportWanConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here, and attaching, when asked for, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.dialog_not_support_wan_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotSupportWanConnectBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, break out with its id.
    int id;
    // With one required view, the block either reaches the constructor or exits with id still
    // equal to R.id.tv_i_known.
    missingId: {
      id = R.id.tv_i_known;
      TextView tvIKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnown == null) {
        break missingId;
      }

      // The cast expects the root of the layout to be a LinearLayout.
      return new DialogNotSupportWanConnectBinding((LinearLayout) rootView, tvIKnown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
