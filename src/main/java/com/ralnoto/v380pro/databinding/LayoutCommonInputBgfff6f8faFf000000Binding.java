/*
 * Binds a LinearLayout that holds an EditText and a clear ImageView. inflate creates the tree
 * without attaching it, adds it to the parent if asked, then hands the root to bind. bind resolves
 * both children by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutCommonInputBgfff6f8faFf000000Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClear;

  private LayoutCommonInputBgfff6f8faFf000000Binding(@NonNull LinearLayout rootView,
      @NonNull EditText etInput, @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClear = ivClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonInputBgfff6f8faFf000000Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonInputBgfff6f8faFf000000Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false, and addView attaches afterwards if requested. parent
    // must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.layout_common_input_bgfff6f8fa_ff000000, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonInputBgfff6f8faFf000000Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the id being looked up, so after a break it names the missing view.
      // Because et_input is checked first, a missing et_input is the one reported even if iv_clear
      // is also missing.
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      return new LayoutCommonInputBgfff6f8faFf000000Binding((LinearLayout) rootView, etInput,
          ivClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
