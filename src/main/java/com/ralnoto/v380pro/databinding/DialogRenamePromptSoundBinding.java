/*
 * Binds a rename dialog for a prompt sound: an EditText for the name, a clear icon, and cancel and
 * save texts under a ConstraintLayout root. inflate builds the tree from the layout and passes it
 * to bind, or bind wraps a root the caller already has. bind resolves the four ids in order and
 * returns a fully populated instance, or throws NullPointerException naming the first absent id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogRenamePromptSoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the view reference is held; reading or clearing its text is left to callers.
   */
  @NonNull
  public final EditText etInputName;

  @NonNull
  public final ImageView ivClearName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private DialogRenamePromptSoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInputName, @NonNull ImageView ivClearName, @NonNull TextView tvCancel,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etInputName = etInputName;
    this.ivClearName = ivClearName;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenamePromptSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenamePromptSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then adding the root below when asked, keeps the
    // parent's layout params while adding the root only once. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_rename_prompt_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenamePromptSoundBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id at the failed lookup. For example, with iv_clear_name absent, the
    // message names iv_clear_name, and tv_cancel and tv_save are never looked up.
    missingId: {
      id = R.id.et_input_name;
      EditText etInputName = ViewBindings.findChildViewById(rootView, id);
      if (etInputName == null) {
        break missingId;
      }

      id = R.id.iv_clear_name;
      ImageView ivClearName = ViewBindings.findChildViewById(rootView, id);
      if (ivClearName == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout, and it runs only after all
      // four children are found.
      return new DialogRenamePromptSoundBinding((ConstraintLayout) rootView, etInputName,
          ivClearName, tvCancel, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
