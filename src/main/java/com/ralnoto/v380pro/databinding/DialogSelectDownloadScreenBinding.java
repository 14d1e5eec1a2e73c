/*
 * Binds the views of layout R.layout.dialog_select_download_screen to typed final fields under a
 * LinearLayout root. inflate inflates the layout and hands the root to bind, which looks up six
 * children by id in a fixed order. All six must be present for an instance to be built; the first
 * one absent makes bind throw a NullPointerException naming its id. Fields are final, so the
 * binding keeps the same views for its life.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogSelectDownloadScreenBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDownloaded;

  @NonNull
  public final LinearLayout llNotDownloaded;

  @NonNull
  public final RecyclerView rvDownloaded;

  @NonNull
  public final RecyclerView rvNotDownloaded;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogSelectDownloadScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDownloaded, @NonNull LinearLayout llNotDownloaded,
      @NonNull RecyclerView rvDownloaded, @NonNull RecyclerView rvNotDownloaded,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.llDownloaded = llDownloaded;
    this.llNotDownloaded = llNotDownloaded;
    this.rvDownloaded = rvDownloaded;
    this.rvNotDownloaded = rvNotDownloaded;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDownloadScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDownloadScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's own root for bind, with parent supplying only
    // layout params.
    View root = inflater.inflate(R.layout.dialog_select_download_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDownloadScreenBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set for the error message.
    int id;
    missingId: {
      id = R.id.ll_downloaded;
      LinearLayout llDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (llDownloaded == null) {
        break missingId;
      }

      id = R.id.ll_not_downloaded;
      LinearLayout llNotDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (llNotDownloaded == null) {
        break missingId;
      }

      id = R.id.rv_downloaded;
      // Lookups search below rootView only, so an id on the root itself is never returned here.
      RecyclerView rvDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloaded == null) {
        break missingId;
      }

      id = R.id.rv_not_downloaded;
      RecyclerView rvNotDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (rvNotDownloaded == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // All six lookups succeeded, so every field receives a non-null view.
      return new DialogSelectDownloadScreenBinding((LinearLayout) rootView, llDownloaded,
          llNotDownloaded, rvDownloaded, rvNotDownloaded, tvCancel, tvConfirm);
    }
    // Reports the id of the failed lookup; with six checks in order, a missing ll_not_downloaded
    // is named and rv_downloaded through tv_confirm are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
