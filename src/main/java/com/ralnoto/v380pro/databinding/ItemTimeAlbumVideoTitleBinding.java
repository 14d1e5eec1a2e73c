/*
 * Binds the item_time_album_video_title layout, a LinearLayout root with one date text view. Both
 * inflate paths go through bind, which requires tv_title_date and otherwise throws naming it.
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

public final class ItemTimeAlbumVideoTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child field. It is found by R.id.tv_title_date and is non-null in every
   * returned instance.
   */
  @NonNull
  public final TextView tvTitleDate;

  private ItemTimeAlbumVideoTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitleDate) {
    this.rootView = rootView;
    this.tvTitleDate = tvTitleDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimeAlbumVideoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimeAlbumVideoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false means the returned view is the layout root itself, so bind can
    // cast it to LinearLayout.
    View root = inflater.inflate(R.layout.item_time_album_video_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimeAlbumVideoTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // With a single lookup, any break here means tv_title_date was not found under the root.
    missingId: {
      id = R.id.tv_title_date;
      TextView tvTitleDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDate == null) {
        break missingId;
      }

      // The root is cast only after the child is found. A root of another type throws
      // ClassCastException rather than the missing-id exception.
      return new ItemTimeAlbumVideoTitleBinding((LinearLayout) rootView, tvTitleDate);
    }
    // The root's Resources resolve the failed id to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
