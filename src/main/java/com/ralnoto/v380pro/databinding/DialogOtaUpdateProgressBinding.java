/*
 * Collects the nine child views of R.layout.dialog_ota_update_progress, including a
 * LottieAnimationView and the app's OtaProgressBar, together with the ConstraintLayout root.
 * inflate produces the tree and hands its root to bind. bind resolves each id below the root and
 * either returns a binding with every field set or throws a NullPointerException naming the first
 * id it missed.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.OtaProgressBar;

public final class DialogOtaUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btCancel and btConfirm are typed as TextView, so the views with ids bt_cancel and bt_confirm
   * need only be TextViews or subclasses of it.
   */
  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final LottieAnimationView lav;

  /**
   * Typed as OtaProgressBar, and the lookup result in bind is cast to this type, so the view with
   * id progress must be an OtaProgressBar or a subclass.
   */
  @NonNull
  public final OtaProgressBar progress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * Called only from bind, once all nine views are known to be non-null.
   */
  private DialogOtaUpdateProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btCancel, @NonNull TextView btConfirm,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clProgress,
      @NonNull LottieAnimationView lav, @NonNull OtaProgressBar progress,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.clBottom = clBottom;
    this.clProgress = clProgress;
    this.lav = lav;
    this.progress = progress;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtaUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtaUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root, which is what bind expects;
    // attachment, if requested, follows.
    View root = inflater.inflate(R.layout.dialog_ota_update_progress, parent, false);
    // parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtaUpdateProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A missing lav stops the chain after bt_cancel, bt_confirm, cl_bottom and cl_progress are
    // found, leaving id at R.id.lav for the error.
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_progress;
      ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.lav;
      LottieAnimationView lav = ViewBindings.findChildViewById(rootView, id);
      if (lav == null) {
        break missingId;
      }

      id = R.id.progress;
      OtaProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Every lookup succeeded, and the root is cast to ConstraintLayout, which fails if the
      // layout root is another type.
      return new DialogOtaUpdateProgressBinding((ConstraintLayout) rootView, btCancel, btConfirm,
          clBottom, clProgress, lav, progress, tvProgress, tvTitle, tvVersion);
    }
    // Looks up the name of the id being tried when the block exited, giving a message such as one
    // ending in id/lav.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
