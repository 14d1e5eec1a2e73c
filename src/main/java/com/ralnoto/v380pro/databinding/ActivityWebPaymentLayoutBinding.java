/*
 * Holds typed references to the web payment screen's views: a top-bar button, a progress bar and a
 * WebView under a ConstraintLayout root. inflate builds the tree from the layout resource and
 * passes it to bind, or callers can call bind on a root they already have. bind resolves all three
 * ids before construction, so any instance it returns has every field set.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityWebPaymentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final ProgressBar pbWebPayment;

  @NonNull
  public final WebView webViewWebPayment;

  private ActivityWebPaymentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull ProgressBar pbWebPayment,
      @NonNull WebView webViewWebPayment) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.pbWebPayment = pbWebPayment;
    this.webViewWebPayment = webViewWebPayment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // left to the addView below, which throws NullPointerException if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.activity_web_payment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPaymentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before the null check, so a break leaves the id of the first
    // absent view. For example, if both pb_web_payment and web_view_web_payment are absent, the
    // message names pb_web_payment because it is checked first.
    missingId: {
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.pb_web_payment;
      ProgressBar pbWebPayment = ViewBindings.findChildViewById(rootView, id);
      if (pbWebPayment == null) {
        break missingId;
      }

      id = R.id.web_view_web_payment;
      WebView webViewWebPayment = ViewBindings.findChildViewById(rootView, id);
      if (webViewWebPayment == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type fails
      // here with ClassCastException.
      return new ActivityWebPaymentLayoutBinding((ConstraintLayout) rootView, btnLeftCommonTopBar,
          pbWebPayment, webViewWebPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
