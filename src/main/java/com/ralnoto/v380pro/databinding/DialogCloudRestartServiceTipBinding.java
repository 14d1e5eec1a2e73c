/*
 * Binds the dialog_cloud_restart_service_tip layout to six TextViews and one plain View under a
 * ConstraintLayout root. inflate creates the tree without letting the inflater attach it,
 * optionally adds it to parent, then calls bind. bind looks up the seven ids in a fixed order,
 * from the summary through the three tips, div and the title to tv_i_known. It builds the instance
 * only if every lookup succeeds; otherwise it reports the first missing id by resource name in a
 * NullPointerException.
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

import com.ralnoto.v380pro.R;

public final class DialogCloudRestartServiceTipBinding implements ViewBinding {
  /**
   * Private root, available through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cloudRestartServiceSummary;

  @NonNull
  public final TextView cloudRestartServiceTip1;

  @NonNull
  public final TextView cloudRestartServiceTip2;

  @NonNull
  public final TextView cloudRestartServiceTip3;

  /**
   * Typed as plain View, so bind accepts any view class under this id and does no narrowing for
   * it.
   */
  @NonNull
  public final View div;

  @NonNull
  public final TextView restartServiceTitle;

  /**
   * Last in the lookup order, so its absence is reported only when the six views before it are all
   * present.
   */
  @NonNull
  public final TextView tvIKnown;

  private DialogCloudRestartServiceTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cloudRestartServiceSummary, @NonNull TextView cloudRestartServiceTip1,
      @NonNull TextView cloudRestartServiceTip2, @NonNull TextView cloudRestartServiceTip3,
      @NonNull View div, @NonNull TextView restartServiceTitle, @NonNull TextView tvIKnown) {
    this.rootView = rootView;
    this.cloudRestartServiceSummary = cloudRestartServiceSummary;
    this.cloudRestartServiceTip1 = cloudRestartServiceTip1;
    this.cloudRestartServiceTip2 = cloudRestartServiceTip2;
    this.cloudRestartServiceTip3 = cloudRestartServiceTip3;
    this.div = div;
    this.restartServiceTitle = restartServiceTitle;
    this.tvIKnown = tvIKnown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with a null parent and no attach; the root comes back detached.
   */
  @NonNull
  public static DialogCloudRestartServiceTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudRestartServiceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes parent only for layout params here. If attachToParent is true and parent
    // is null, the addView below has nothing to call on, so callers must pass a parent then.
    View root = inflater.inflate(R.layout.dialog_cloud_restart_service_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudRestartServiceTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if cloud_restart_service_tip2 and tv_i_known are both absent, the third check
    // breaks with id set to R.id.cloud_restart_service_tip2, and the exception names only that
    // view.
    missingId: {
      id = R.id.cloud_restart_service_summary;
      TextView cloudRestartServiceSummary = ViewBindings.findChildViewById(rootView, id);
      if (cloudRestartServiceSummary == null) {
        break missingId;
      }

      id = R.id.cloud_restart_service_tip1;
      TextView cloudRestartServiceTip1 = ViewBindings.findChildViewById(rootView, id);
      if (cloudRestartServiceTip1 == null) {
        break missingId;
      }

      id = R.id.cloud_restart_service_tip2;
      TextView cloudRestartServiceTip2 = ViewBindings.findChildViewById(rootView, id);
      if (cloudRestartServiceTip2 == null) {
        break missingId;
      }

      id = R.id.cloud_restart_service_tip3;
      TextView cloudRestartServiceTip3 = ViewBindings.findChildViewById(rootView, id);
      if (cloudRestartServiceTip3 == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.restart_service_title;
      TextView restartServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (restartServiceTitle == null) {
        break missingId;
      }

      id = R.id.tv_i_known;
      TextView tvIKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnown == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new DialogCloudRestartServiceTipBinding((ConstraintLayout) rootView,
          cloudRestartServiceSummary, cloudRestartServiceTip1, cloudRestartServiceTip2,
          cloudRestartServiceTip3, div, restartServiceTitle, tvIKnown);
    }
    // getResourceName expands the id into package:type/entry for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
