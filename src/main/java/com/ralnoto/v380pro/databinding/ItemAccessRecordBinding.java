/*
 * Binds a record row whose root is a LinearLayout to four TextViews, for account, IP, time and
 * time limit, held as typed final fields. The inflate overloads turn the layout resource into
 * views and always delegate to bind. bind resolves the children in a fixed order before any object
 * exists, so a half-built binding is never returned. The single-argument inflate is a shortcut for
 * inflating with no parent and no attach.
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

public final class ItemAccessRecordBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot. It is held as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeLimit;

  private ItemAccessRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccount,
      @NonNull TextView tvIp, @NonNull TextView tvTime, @NonNull TextView tvTimeLimit) {
    this.rootView = rootView;
    this.tvAccount = tvAccount;
    this.tvIp = tvIp;
    this.tvTime = tvTime;
    this.tvTimeLimit = tvTimeLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. Attaching is done explicitly so that bind
    // always receives the root of the layout, not the parent.
    View root = inflater.inflate(R.layout.item_access_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessRecordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names it in the error.
    int id;
    // Four lookups in order: tv_account, tv_ip, tv_time, tv_time_limit. Example: if tv_account and
    // tv_ip exist but tv_time is absent, the block exits at the third check with id equal to
    // R.id.tv_time. The error then names tv_time, and tv_time_limit is not checked.
    missingId: {
      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_ip;
      TextView tvIp = ViewBindings.findChildViewById(rootView, id);
      if (tvIp == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_limit;
      TextView tvTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimit == null) {
        break missingId;
      }

      // This is reached only when all four views were found. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ItemAccessRecordBinding((LinearLayout) rootView, tvAccount, tvIp, tvTime,
          tvTimeLimit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
