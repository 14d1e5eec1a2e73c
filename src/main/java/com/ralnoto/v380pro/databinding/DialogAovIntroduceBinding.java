/*
 * Wraps the dialog_aov_introduce resource: an image, a title, two text blocks and a single confirm
 * action, with no cancel view. The inflate overloads create the tree and delegate to bind, which
 * requires all five children and fails on the first one absent.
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

public final class DialogAovIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIntroduce;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvIntroduce;

  /**
   * A second, separate text view with its own id; bind treats it as required just like
   * tvIntroduce.
   */
  @NonNull
  public final TextView tvIntroduce2;

  @NonNull
  public final TextView tvTitle;

  private DialogAovIntroduceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIntroduce,
      @NonNull TextView tvConfirm, @NonNull TextView tvIntroduce, @NonNull TextView tvIntroduce2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIntroduce = ivIntroduce;
    this.tvConfirm = tvConfirm;
    this.tvIntroduce = tvIntroduce;
    this.tvIntroduce2 = tvIntroduce2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAovIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params from a container until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAovIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects; parent only
    // supplies layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_aov_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAovIntroduceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With tv_confirm missing, the check after iv_introduce breaks out holding that id, and the
    // remaining three lookups are skipped.
    missingId: {
      id = R.id.iv_introduce;
      ImageView ivIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_introduce2;
      TextView tvIntroduce2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAovIntroduceBinding((LinearLayout) rootView, ivIntroduce, tvConfirm,
          tvIntroduce, tvIntroduce2, tvTitle);
    }
    // Resolves the held id to its resource name so the exception names the view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
