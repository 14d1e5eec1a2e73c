/*
 * Binds the dialog_scan_qr_code_tips layout, giving typed fields for one ImageView and two
 * TextViews under a LinearLayout root. inflate produces the view tree and bind finds each child by
 * id in order. A missing child ends binding with a NullPointerException that names it.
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

public final class DialogScanQrCodeTipsBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind casts it to LinearLayout, so the layout root must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain ImageView; this class only holds the reference and sets no content on it.
   */
  @NonNull
  public final ImageView ivScanGif;

  @NonNull
  public final TextView tvIKnown;

  @NonNull
  public final TextView tvScanQrCodeTips;

  private DialogScanQrCodeTipsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivScanGif, @NonNull TextView tvIKnown,
      @NonNull TextView tvScanQrCodeTips) {
    this.rootView = rootView;
    this.ivScanGif = ivScanGif;
    this.tvIKnown = tvIKnown;
    this.tvScanQrCodeTips = tvScanQrCodeTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanQrCodeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanQrCodeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned for bind. Attaching is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_scan_qr_code_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanQrCodeTipsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.iv_scan_gif;
      ImageView ivScanGif = ViewBindings.findChildViewById(rootView, id);
      if (ivScanGif == null) {
        break missingId;
      }

      // id moves to tv_i_known only after iv_scan_gif was found, which keeps the reported id in
      // step with the first failure.
      id = R.id.tv_i_known;
      TextView tvIKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnown == null) {
        break missingId;
      }

      id = R.id.tv_scan_qr_code_tips;
      TextView tvScanQrCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvScanQrCodeTips == null) {
        break missingId;
      }

      return new DialogScanQrCodeTipsBinding((LinearLayout) rootView, ivScanGif, tvIKnown,
          tvScanQrCodeTips);
    }
    // Turns the int id into its resource name so the message shows the entry rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
