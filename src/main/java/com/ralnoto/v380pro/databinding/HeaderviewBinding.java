/*
 * Binds the headerview layout. The inflate overloads inflate it without attaching it, optionally
 * add it to a parent, and pass it to bind. bind finds the image, Lottie animation, PAG image and
 * text children under the root and throws a NullPointerException naming the first id it cannot
 * find. The four fields and the LinearLayout root are final and set once.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;

import org.libpag.PAGImageView;

public final class HeaderviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LottieAnimationView lvTop;

  @NonNull
  public final PAGImageView pagTop;

  @NonNull
  public final TextView tvState;

  private HeaderviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTop,
      @NonNull LottieAnimationView lvTop, @NonNull PAGImageView pagTop, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivTop = ivTop;
    this.lvTop = lvTop;
    this.pagTop = pagTop;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching inside inflate would return the parent rather than this layout's root, so the root
    // is added to the parent afterwards. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.headerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Ids are tried in the order iv_top, lv_top, pag_top, tv_state, and the first absent one is
    // reported. The LinearLayout cast at the return runs only after all four have been found.
    missingId: {
      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.lv_top;
      LottieAnimationView lvTop = ViewBindings.findChildViewById(rootView, id);
      if (lvTop == null) {
        break missingId;
      }

      id = R.id.pag_top;
      PAGImageView pagTop = ViewBindings.findChildViewById(rootView, id);
      if (pagTop == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new HeaderviewBinding((LinearLayout) rootView, ivTop, lvTop, pagTop, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
