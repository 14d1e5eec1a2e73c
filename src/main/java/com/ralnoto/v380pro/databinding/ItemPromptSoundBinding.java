/*
 * Binds the item_prompt_sound layout: a ConstraintLayout root with a download progress bar, three
 * image views, a PAGImageView from libpag, a split line and two text views. Both inflate overloads
 * pass the new tree to bind, which finds each child once and throws naming the first missing id.
 * itemPromptSound is not a child: bind sets it to the root itself, so it and getRoot return the
 * same object.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

import org.libpag.PAGImageView;

public final class ItemPromptSoundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar downloadProgress;

    /**
     * Same object as rootView, reachable here under a second name.
     */
    @NonNull
    public final ConstraintLayout itemPromptSound;

    @NonNull
    public final ImageView ivApply;

    @NonNull
    public final ImageView ivIsSelect;

    @NonNull
    public final ImageView ivPlayPromptSound;

    /**
     * Declared as PAGImageView, so the view with id iv_stop_prompt_sound must be that type, or
     * bind throws ClassCastException at the assignment.
     */
    @NonNull
    public final PAGImageView ivStopPromptSound;

    @NonNull
    public final View splitLine;

    @NonNull
    public final TextView tvDownload;

    @NonNull
    public final TextView tvPromptSoundName;

    private ItemPromptSoundBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ProgressBar downloadProgress, @NonNull ConstraintLayout itemPromptSound,
                                   @NonNull ImageView ivApply, @NonNull ImageView ivIsSelect,
                                   @NonNull ImageView ivPlayPromptSound, @NonNull PAGImageView ivStopPromptSound,
                                   @NonNull View splitLine, @NonNull TextView tvDownload,
                                   @NonNull TextView tvPromptSoundName) {
        this.rootView = rootView;
        this.downloadProgress = downloadProgress;
        this.itemPromptSound = itemPromptSound;
        this.ivApply = ivApply;
        this.ivIsSelect = ivIsSelect;
        this.ivPlayPromptSound = ivPlayPromptSound;
        this.ivStopPromptSound = ivStopPromptSound;
        this.splitLine = splitLine;
        this.tvDownload = tvDownload;
        this.tvPromptSoundName = tvPromptSoundName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPromptSoundBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root stays detached without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPromptSoundBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params; attachToParent true requires a non-null
        // parent for addView.
        View root = inflater.inflate(R.layout.item_prompt_sound, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPromptSoundBinding bind(@NonNull View rootView) {
        // On leaving the block early, id holds the first missing view.
        int id;
        missingId: {
            // Each id is set before its lookup; for example, a missing iv_apply leaves id at
            // R.id.iv_apply, and none of the later views are searched.
            id = R.id.download_progress;
            ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgress == null) {
                break missingId;
            }

            // No lookup and no id change: the root is reused, so it cannot be reported missing.
            // Because download_progress is looked up first, a root that is not a ConstraintLayout
            // but lacks that child reports the missing id instead of failing on this cast.
            ConstraintLayout itemPromptSound = (ConstraintLayout) rootView;

            id = R.id.iv_apply;
            ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
            if (ivApply == null) {
                break missingId;
            }

            id = R.id.iv_is_select;
            ImageView ivIsSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivIsSelect == null) {
                break missingId;
            }

            id = R.id.iv_play_prompt_sound;
            ImageView ivPlayPromptSound = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPromptSound == null) {
                break missingId;
            }

            id = R.id.iv_stop_prompt_sound;
            PAGImageView ivStopPromptSound = ViewBindings.findChildViewById(rootView, id);
            if (ivStopPromptSound == null) {
                break missingId;
            }

            id = R.id.splitLine;
            View splitLine = ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }

            id = R.id.tv_download;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }

            id = R.id.tv_prompt_sound_name;
            TextView tvPromptSoundName = ViewBindings.findChildViewById(rootView, id);
            if (tvPromptSoundName == null) {
                break missingId;
            }

            // rootView and itemPromptSound both receive the same root, already cast above.
            return new ItemPromptSoundBinding((ConstraintLayout) rootView, downloadProgress,
                    itemPromptSound, ivApply, ivIsSelect, ivPlayPromptSound, ivStopPromptSound,
                    splitLine, tvDownload, tvPromptSoundName);
        }
        // getResourceName turns id into package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
