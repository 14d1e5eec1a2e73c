/*
 * Holds typed references to the twelve required views of the prompt-sounds settings layout, whose
 * root is a LinearLayout. The inflate methods inflate R.layout.fragment_set_prompt_sounds and pass
 * its root to bind. bind resolves each child by id in a fixed order before the private constructor
 * runs. Its top-bar button, title and container are looked up as individual views, while the
 * prompt_sounds_layout section is wrapped in its own binding. A binding is either complete or
 * never created, because any missing view makes bind throw.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentSetPromptSoundsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found directly by id under the root rather than through a nested top-bar binding, so the
   * layout must expose this id itself.
   */
  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final ConstraintLayout clCommonTopBar;

  @NonNull
  public final ConstraintLayout clCustomPromptSounds;

  @NonNull
  public final ConstraintLayout clDefaultPromptSounds;

  @NonNull
  public final ConstraintLayout clPromptSoundType;

  @NonNull
  public final ImageView ivAllSelect;

  @NonNull
  public final ImageView ivCustomSelect;

  @NonNull
  public final ImageView ivDefaultSelect;

  /**
   * A nested binding, created in bind from the view with id prompt_sounds_layout, so that
   * section's children are reached through this field.
   */
  @NonNull
  public final PromptSoundsLayoutBinding promptSoundsLayout;

  /**
   * Held as a plain View, so a view of any widget type with id splitLine_1 satisfies the lookup.
   */
  @NonNull
  public final View splitLine1;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTextCommonTopBar;

  /**
   * Only bind calls this, after every lookup has passed, so each field is non-null.
   */
  private FragmentSetPromptSoundsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLeftCommonTopBar, @NonNull ConstraintLayout clCommonTopBar,
      @NonNull ConstraintLayout clCustomPromptSounds,
      @NonNull ConstraintLayout clDefaultPromptSounds, @NonNull ConstraintLayout clPromptSoundType,
      @NonNull ImageView ivAllSelect, @NonNull ImageView ivCustomSelect,
      @NonNull ImageView ivDefaultSelect, @NonNull PromptSoundsLayoutBinding promptSoundsLayout,
      @NonNull View splitLine1, @NonNull TextView tvEdit, @NonNull TextView tvTextCommonTopBar) {
    this.rootView = rootView;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.clCommonTopBar = clCommonTopBar;
    this.clCustomPromptSounds = clCustomPromptSounds;
    this.clDefaultPromptSounds = clDefaultPromptSounds;
    this.clPromptSoundType = clPromptSoundType;
    this.ivAllSelect = ivAllSelect;
    this.ivCustomSelect = ivCustomSelect;
    this.ivDefaultSelect = ivDefaultSelect;
    this.promptSoundsLayout = promptSoundsLayout;
    this.splitLine1 = splitLine1;
    this.tvEdit = tvEdit;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root passed to bind, which was cast to LinearLayout there.
    return rootView;
  }

  @NonNull
  public static FragmentSetPromptSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPromptSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so inflate returns the layout root, which bind needs; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_set_prompt_sounds, parent, false);
    // parent is dereferenced when attachToParent is true, so it must not be null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPromptSoundsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups follow alphabetical order of the id names; the first null leaves the block with id
    // naming that view.
    missingId: {
      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.cl_common_top_bar;
      ConstraintLayout clCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (clCommonTopBar == null) {
        break missingId;
      }

      id = R.id.cl_custom_prompt_sounds;
      ConstraintLayout clCustomPromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (clCustomPromptSounds == null) {
        break missingId;
      }

      id = R.id.cl_default_prompt_sounds;
      ConstraintLayout clDefaultPromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (clDefaultPromptSounds == null) {
        break missingId;
      }

      id = R.id.cl_prompt_sound_type;
      ConstraintLayout clPromptSoundType = ViewBindings.findChildViewById(rootView, id);
      if (clPromptSoundType == null) {
        break missingId;
      }

      id = R.id.iv_all_select;
      ImageView ivAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAllSelect == null) {
        break missingId;
      }

      id = R.id.iv_custom_select;
      ImageView ivCustomSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomSelect == null) {
        break missingId;
      }

      id = R.id.iv_default_select;
      ImageView ivDefaultSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultSelect == null) {
        break missingId;
      }

      id = R.id.prompt_sounds_layout;
      View promptSoundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptSoundsLayout == null) {
        break missingId;
      }
      // Built only after the section view is found; if a later lookup fails, this nested binding
      // is discarded with the rest.
      PromptSoundsLayoutBinding binding_promptSoundsLayout = PromptSoundsLayoutBinding.bind(promptSoundsLayout);

      // The id name mixes case, and the lookup uses it exactly as declared.
      id = R.id.splitLine_1;
      View splitLine1 = ViewBindings.findChildViewById(rootView, id);
      if (splitLine1 == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      // Reached only after all twelve views are found; the cast throws ClassCastException for a
      // non-LinearLayout root.
      return new FragmentSetPromptSoundsBinding((LinearLayout) rootView, btnLeftCommonTopBar,
          clCommonTopBar, clCustomPromptSounds, clDefaultPromptSounds, clPromptSoundType,
          ivAllSelect, ivCustomSelect, ivDefaultSelect, binding_promptSoundsLayout, splitLine1,
          tvEdit, tvTextCommonTopBar);
    }
    // Reached only through a break. For example, if iv_custom_select is missing, the lookups stop
    // after iv_all_select, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface here as a NullPointerException instead of as null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
