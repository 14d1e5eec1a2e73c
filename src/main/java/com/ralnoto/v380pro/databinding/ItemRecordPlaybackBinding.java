/*
 * Binds the item_record_playback layout, whose root is a RelativeLayout, to typed references for
 * four text views. inflate creates the tree without attaching it first. bind then resolves each
 * text view by id in a fixed order and returns a binding only when all are found. Otherwise it
 * throws a NullPointerException naming the first id it could not find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ItemRecordPlaybackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as the root view, since bind assigns it from rootView rather than
   * looking it up by id.
   */
  @NonNull
  public final RelativeLayout rlRecordPlayback;

  @NonNull
  public final TextView txtRecordDownloadProgress;

  @NonNull
  public final TextView txtRecordSize;

  @NonNull
  public final TextView txtRecordStarttime;

  @NonNull
  public final TextView txtTimeLen;

  private ItemRecordPlaybackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRecordPlayback, @NonNull TextView txtRecordDownloadProgress,
      @NonNull TextView txtRecordSize, @NonNull TextView txtRecordStarttime,
      @NonNull TextView txtTimeLen) {
    this.rootView = rootView;
    this.rlRecordPlayback = rlRecordPlayback;
    this.txtRecordDownloadProgress = txtRecordDownloadProgress;
    this.txtRecordSize = txtRecordSize;
    this.txtRecordStarttime = txtRecordStarttime;
    this.txtTimeLen = txtTimeLen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is held back from the inflater so the returned view is the layout's root, not
    // the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_record_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordPlaybackBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // The root doubles as rlRecordPlayback and is cast before any lookup, so a root of another
      // type fails with ClassCastException before any id is checked.
      RelativeLayout rlRecordPlayback = (RelativeLayout) rootView;

      id = R.id.txt_record_download_progress;
      TextView txtRecordDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordDownloadProgress == null) {
        break missingId;
      }

      // Lookups run in this order, so if both txt_record_size and txt_time_len were absent, the
      // message would name txt_record_size.
      id = R.id.txt_record_size;
      TextView txtRecordSize = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordSize == null) {
        break missingId;
      }

      id = R.id.txt_record_starttime;
      TextView txtRecordStarttime = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordStarttime == null) {
        break missingId;
      }

      id = R.id.txt_time_len;
      TextView txtTimeLen = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeLen == null) {
        break missingId;
      }

      return new ItemRecordPlaybackBinding((RelativeLayout) rootView, rlRecordPlayback,
          txtRecordDownloadProgress, txtRecordSize, txtRecordStarttime, txtTimeLen);
    }
    // The message carries the resource's full name, for example one ending in id/txt_time_len.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
