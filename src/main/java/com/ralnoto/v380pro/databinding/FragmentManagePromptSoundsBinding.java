/*
 * Wraps the prompt-sound management screen, a LinearLayout holding the shared top bar and an
 * included prompt-sounds layout, each exposed through its own nested binding. bind finds both
 * includes by id, wraps each one and calls the private constructor. If either include is absent,
 * it throws naming the one that is missing first.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentManagePromptSoundsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBarNewBinding commonTopBarNewUi;

  @NonNull
  public final PromptSoundsLayoutBinding promptSoundsLayout;

  private FragmentManagePromptSoundsBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTopBarNewBinding commonTopBarNewUi,
      @NonNull PromptSoundsLayoutBinding promptSoundsLayout) {
    this.rootView = rootView;
    this.commonTopBarNewUi = commonTopBarNewUi;
    this.promptSoundsLayout = promptSoundsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagePromptSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagePromptSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets it directly; addView attaches it afterwards
    // when requested.
    View root = inflater.inflate(R.layout.fragment_manage_prompt_sounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagePromptSoundsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters for the error. If both includes are missing, only common_top_bar_new_ui
    // is named, because the first null breaks out before prompt_sounds_layout is searched.
    missingId: {
      id = R.id.common_top_bar_new_ui;
      View commonTopBarNewUi = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBarNewUi == null) {
        break missingId;
      }
      CommonTopBarNewBinding binding_commonTopBarNewUi = CommonTopBarNewBinding.bind(commonTopBarNewUi);

      id = R.id.prompt_sounds_layout;
      View promptSoundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptSoundsLayout == null) {
        break missingId;
      }
      // Both fields are nested bindings, so callers reach the views inside each include through
      // them rather than through this class.
      PromptSoundsLayoutBinding binding_promptSoundsLayout = PromptSoundsLayoutBinding.bind(promptSoundsLayout);

      return new FragmentManagePromptSoundsBinding((LinearLayout) rootView,
          binding_commonTopBarNewUi, binding_promptSoundsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
