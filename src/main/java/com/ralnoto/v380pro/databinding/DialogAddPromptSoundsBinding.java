/*
 * Gives typed, final access to the thirty-four required views of the dialog_add_prompt_sounds
 * layout: containers, one text field, images, text views, two plain views and three PAGImageView
 * views from the libpag library. Both inflate overloads inflate the layout and pass its root to
 * bind, and bind can also wrap a root inflated elsewhere. bind resolves every child by id and only
 * then calls the private constructor, so an instance either has every field set or is never
 * created. A missing id ends binding with a NullPointerException naming that id.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

import org.libpag.PAGImageView;

public final class DialogAddPromptSoundsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is typed ConstraintLayout because bind casts the given
   * root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These four ConstraintLayout fields are only located by bind; no visibility or content is set
   * on them here.
   */
  @NonNull
  public final ConstraintLayout clCreateRecordPromptSounds;

  @NonNull
  public final ConstraintLayout clDownloadPromptSounds;

  @NonNull
  public final ConstraintLayout clRecordPromptSounds;

  @NonNull
  public final ConstraintLayout clRecordView;

  /**
   * The only EditText in this binding; no listener or input filter is attached here, so any text
   * handling is left to the caller.
   */
  @NonNull
  public final EditText etInputName;

  @NonNull
  public final ImageView ivClearName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloadSelected;

  @NonNull
  public final ImageView ivListenBackground;

  @NonNull
  public final ImageView ivPlayState;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRecordForeground;

  @NonNull
  public final ImageView ivRecordSelected;

  @NonNull
  public final LinearLayout llCreatePromptSounds;

  /**
   * Typed and looked up as ConstraintLayout, unlike the three LinearLayout fields beside it, so a
   * view of another class under ll_play fails in bind.
   */
  @NonNull
  public final ConstraintLayout llPlay;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final LinearLayout llRecordFinish;

  /**
   * PAGImageView comes from the org.libpag library; bind only finds these three views and loads
   * nothing into them.
   */
  @NonNull
  public final PAGImageView pagListenBackground;

  @NonNull
  public final PAGImageView pagRecordBackground;

  @NonNull
  public final PAGImageView pagTonearm;

  @NonNull
  public final TextView tvAudition;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCancelSave;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDownloadPromptSoundsTip;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRecordTitle;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaveAndApply;

  @NonNull
  public final TextView tvStartRecord;

  /**
   * Declared as plain View, so any view class under these ids satisfies bind, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View viewDownloadSelected;

  @NonNull
  public final View viewRecordSelected;

  /**
   * The parameters include eleven TextViews and nine ImageViews, so swapping two of the same type
   * in the call inside bind still compiles but binds the wrong view; the argument order there must
   * match this list field by field.
   */
  private DialogAddPromptSoundsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCreateRecordPromptSounds,
      @NonNull ConstraintLayout clDownloadPromptSounds,
      @NonNull ConstraintLayout clRecordPromptSounds, @NonNull ConstraintLayout clRecordView,
      @NonNull EditText etInputName, @NonNull ImageView ivClearName, @NonNull ImageView ivClose,
      @NonNull ImageView ivDownload, @NonNull ImageView ivDownloadSelected,
      @NonNull ImageView ivListenBackground, @NonNull ImageView ivPlayState,
      @NonNull ImageView ivRecord, @NonNull ImageView ivRecordForeground,
      @NonNull ImageView ivRecordSelected, @NonNull LinearLayout llCreatePromptSounds,
      @NonNull ConstraintLayout llPlay, @NonNull LinearLayout llRecord,
      @NonNull LinearLayout llRecordFinish, @NonNull PAGImageView pagListenBackground,
      @NonNull PAGImageView pagRecordBackground, @NonNull PAGImageView pagTonearm,
      @NonNull TextView tvAudition, @NonNull TextView tvCancel, @NonNull TextView tvCancelSave,
      @NonNull TextView tvConfirm, @NonNull TextView tvDownload,
      @NonNull TextView tvDownloadPromptSoundsTip, @NonNull TextView tvRecord,
      @NonNull TextView tvRecordTitle, @NonNull TextView tvSave, @NonNull TextView tvSaveAndApply,
      @NonNull TextView tvStartRecord, @NonNull View viewDownloadSelected,
      @NonNull View viewRecordSelected) {
    this.rootView = rootView;
    this.clCreateRecordPromptSounds = clCreateRecordPromptSounds;
    this.clDownloadPromptSounds = clDownloadPromptSounds;
    this.clRecordPromptSounds = clRecordPromptSounds;
    this.clRecordView = clRecordView;
    this.etInputName = etInputName;
    this.ivClearName = ivClearName;
    this.ivClose = ivClose;
    this.ivDownload = ivDownload;
    this.ivDownloadSelected = ivDownloadSelected;
    this.ivListenBackground = ivListenBackground;
    this.ivPlayState = ivPlayState;
    this.ivRecord = ivRecord;
    this.ivRecordForeground = ivRecordForeground;
    this.ivRecordSelected = ivRecordSelected;
    this.llCreatePromptSounds = llCreatePromptSounds;
    this.llPlay = llPlay;
    this.llRecord = llRecord;
    this.llRecordFinish = llRecordFinish;
    this.pagListenBackground = pagListenBackground;
    this.pagRecordBackground = pagRecordBackground;
    this.pagTonearm = pagTonearm;
    this.tvAudition = tvAudition;
    this.tvCancel = tvCancel;
    this.tvCancelSave = tvCancelSave;
    this.tvConfirm = tvConfirm;
    this.tvDownload = tvDownload;
    this.tvDownloadPromptSoundsTip = tvDownloadPromptSoundsTip;
    this.tvRecord = tvRecord;
    this.tvRecordTitle = tvRecordTitle;
    this.tvSave = tvSave;
    this.tvSaveAndApply = tvSaveAndApply;
    this.tvStartRecord = tvStartRecord;
    this.viewDownloadSelected = viewDownloadSelected;
    this.viewRecordSelected = viewRecordSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPromptSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPromptSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets the parent derive layout params from the root's
    // XML attributes, while the addView below does the actual attaching.
    View root = inflater.inflate(R.layout.dialog_add_prompt_sounds, parent, false);
    // parent must be non-null when attachToParent is true; it is used here with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing view throws after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogAddPromptSoundsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order written, so when several views are missing only the earliest one is
    // reported; for example with both tv_save and iv_close absent, the break happens at iv_close
    // and only its name reaches the message.
    missingId: {
      id = R.id.cl_create_record_prompt_sounds;
      // findChildViewById searches the views under rootView, and its generic result is cast on
      // assignment, so a view with this id but not a ConstraintLayout throws ClassCastException
      // here instead of breaking out.
      ConstraintLayout clCreateRecordPromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (clCreateRecordPromptSounds == null) {
        break missingId;
      }

      id = R.id.cl_download_prompt_sounds;
      ConstraintLayout clDownloadPromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadPromptSounds == null) {
        break missingId;
      }

      id = R.id.cl_record_prompt_sounds;
      ConstraintLayout clRecordPromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (clRecordPromptSounds == null) {
        break missingId;
      }

      id = R.id.cl_recordView;
      ConstraintLayout clRecordView = ViewBindings.findChildViewById(rootView, id);
      if (clRecordView == null) {
        break missingId;
      }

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

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_download_selected;
      ImageView ivDownloadSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadSelected == null) {
        break missingId;
      }

      id = R.id.iv_listen_background;
      ImageView ivListenBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivListenBackground == null) {
        break missingId;
      }

      id = R.id.iv_play_state;
      ImageView ivPlayState = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayState == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_record_foreground;
      ImageView ivRecordForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordForeground == null) {
        break missingId;
      }

      id = R.id.iv_record_selected;
      ImageView ivRecordSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordSelected == null) {
        break missingId;
      }

      id = R.id.ll_create_prompt_sounds;
      LinearLayout llCreatePromptSounds = ViewBindings.findChildViewById(rootView, id);
      if (llCreatePromptSounds == null) {
        break missingId;
      }

      id = R.id.ll_play;
      ConstraintLayout llPlay = ViewBindings.findChildViewById(rootView, id);
      if (llPlay == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.ll_record_finish;
      LinearLayout llRecordFinish = ViewBindings.findChildViewById(rootView, id);
      if (llRecordFinish == null) {
        break missingId;
      }

      // These three lookups require the views under the pag ids to be PAGImageView; a plain
      // ImageView there would fail the cast on assignment.
      id = R.id.pag_listen_background;
      PAGImageView pagListenBackground = ViewBindings.findChildViewById(rootView, id);
      if (pagListenBackground == null) {
        break missingId;
      }

      id = R.id.pag_record_background;
      PAGImageView pagRecordBackground = ViewBindings.findChildViewById(rootView, id);
      if (pagRecordBackground == null) {
        break missingId;
      }

      id = R.id.pag_tonearm;
      PAGImageView pagTonearm = ViewBindings.findChildViewById(rootView, id);
      if (pagTonearm == null) {
        break missingId;
      }

      id = R.id.tv_audition;
      TextView tvAudition = ViewBindings.findChildViewById(rootView, id);
      if (tvAudition == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cancel_save;
      TextView tvCancelSave = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSave == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_prompt_sounds_tip;
      TextView tvDownloadPromptSoundsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPromptSoundsTip == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_record_title;
      TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_save_and_apply;
      TextView tvSaveAndApply = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAndApply == null) {
        break missingId;
      }

      id = R.id.tv_start_record;
      TextView tvStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecord == null) {
        break missingId;
      }

      id = R.id.view_download_selected;
      // Typed View, so this lookup and the next can fail only by absence, never by class.
      View viewDownloadSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadSelected == null) {
        break missingId;
      }

      id = R.id.view_record_selected;
      View viewRecordSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewRecordSelected == null) {
        break missingId;
      }

      // Reached only after all thirty-four lookups succeed; the cast of rootView throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogAddPromptSoundsBinding((ConstraintLayout) rootView,
          clCreateRecordPromptSounds, clDownloadPromptSounds, clRecordPromptSounds, clRecordView,
          etInputName, ivClearName, ivClose, ivDownload, ivDownloadSelected, ivListenBackground,
          ivPlayState, ivRecord, ivRecordForeground, ivRecordSelected, llCreatePromptSounds, llPlay,
          llRecord, llRecordFinish, pagListenBackground, pagRecordBackground, pagTonearm,
          tvAudition, tvCancel, tvCancelSave, tvConfirm, tvDownload, tvDownloadPromptSoundsTip,
          tvRecord, tvRecordTitle, tvSave, tvSaveAndApply, tvStartRecord, viewDownloadSelected,
          viewRecordSelected);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // to the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so a caller catching this failure must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
