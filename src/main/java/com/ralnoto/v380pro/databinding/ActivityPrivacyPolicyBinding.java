/*
 * Binds the activity_privacy_policy layout: a nested top-bar binding, a ProgressBar and a WebView
 * under a LinearLayout root. inflate produces the view tree and bind resolves the three children
 * in order, building the binding only if all exist and otherwise throwing a NullPointerException
 * with the missing id's resource name.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included top bar; its inner views are accessed through this object, not
   * through this class.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  @NonNull
  public final ProgressBar pbPrivacyPolicy;

  @NonNull
  public final WebView webPrivacyPolicy;

  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull ProgressBar pbPrivacyPolicy,
      @NonNull WebView webPrivacyPolicy) {
    this.rootView = rootView;
    this.commonTopBar = commonTopBar;
    this.pbPrivacyPolicy = pbPrivacyPolicy;
    this.webPrivacyPolicy = webPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches afterwards only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_top_bar;
      // Looked up as a plain View and then wrapped by CommonTopBarNew2Binding.bind, which runs
      // before the progress bar and web view are checked.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.pb_privacy_policy;
      ProgressBar pbPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (pbPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.web_privacy_policy;
      WebView webPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (webPrivacyPolicy == null) {
        break missingId;
      }

      // Every lookup succeeded here; casting the root to LinearLayout fails with a
      // ClassCastException if the layout's top element differs.
      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, binding_commonTopBar,
          pbPrivacyPolicy, webPrivacyPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
