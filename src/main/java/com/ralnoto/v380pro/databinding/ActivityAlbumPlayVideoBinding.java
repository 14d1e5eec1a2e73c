/*
 * Binds R.layout.activity_album_play_video, whose only required child is the included layout at
 * all_layout. bind finds it, wraps it with DialogAlbumPlayVideoBinding.bind and stores that nested
 * binding, so the dialog layout's views are reached through allLayout. Inflation follows the same
 * inflate-then-bind path as the other bindings, with attachment done by addView.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityAlbumPlayVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogAlbumPlayVideoBinding allLayout;

  private ActivityAlbumPlayVideoBinding(@NonNull LinearLayout rootView,
      @NonNull DialogAlbumPlayVideoBinding allLayout) {
    this.rootView = rootView;
    this.allLayout = allLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumPlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_album_play_video, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumPlayVideoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the block can name it if the view was not
    // found.
    int id;
    missingId: {
      id = R.id.all_layout;
      View allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }
      // The nested binding is built from the found include root, not from this class's own root.
      DialogAlbumPlayVideoBinding binding_allLayout = DialogAlbumPlayVideoBinding.bind(allLayout);

      // The root is cast to LinearLayout only after the include was found and bound.
      return new ActivityAlbumPlayVideoBinding((LinearLayout) rootView, binding_allLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
