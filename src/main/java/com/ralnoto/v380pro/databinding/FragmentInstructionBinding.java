/*
 * Turns the instruction screen layout, rooted in a CoordinatorLayout, into a typed holder for its
 * app bar, toolbar, scroll view, list and two text views. Inflation goes through inflate into
 * bind, which resolves each of the six children by id one after another and hands them to the
 * private constructor. Instances are never built any other way, so each public field is non-null
 * for the binding's lifetime.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ralnoto.v380pro.R;

public final class FragmentInstructionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout abl;

  @NonNull
  public final TextView instructionIntroduce;

  @NonNull
  public final TextView instructionTitle;

  @NonNull
  public final NestedScrollView nsvInstruction;

  @NonNull
  public final RecyclerView rvInstruction;

  @NonNull
  public final MaterialToolbar tbInstruction;

  /**
   * Stores the already-resolved views unchanged; it performs no lookups or checks of its own and
   * leaves all validation to bind.
   */
  private FragmentInstructionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout abl, @NonNull TextView instructionIntroduce,
      @NonNull TextView instructionTitle, @NonNull NestedScrollView nsvInstruction,
      @NonNull RecyclerView rvInstruction, @NonNull MaterialToolbar tbInstruction) {
    this.rootView = rootView;
    this.abl = abl;
    this.instructionIntroduce = instructionIntroduce;
    this.instructionTitle = instructionTitle;
    this.nsvInstruction = nsvInstruction;
    this.rvInstruction = rvInstruction;
    this.tbInstruction = tbInstruction;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater while passing false lets it give the root the parent's
    // layout params without attaching it. Attachment, when asked for, is done separately by
    // addView, so bind always receives the inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstructionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, and any null breaks straight to the error path. If both
    // instruction_title and rv_instruction are absent, only instruction_title is reported.
    missingId: {
      id = R.id.abl;
      AppBarLayout abl = ViewBindings.findChildViewById(rootView, id);
      if (abl == null) {
        break missingId;
      }

      id = R.id.instruction_introduce;
      TextView instructionIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (instructionIntroduce == null) {
        break missingId;
      }

      id = R.id.instruction_title;
      TextView instructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionTitle == null) {
        break missingId;
      }

      id = R.id.nsv_instruction;
      NestedScrollView nsvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (nsvInstruction == null) {
        break missingId;
      }

      id = R.id.rv_instruction;
      RecyclerView rvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (rvInstruction == null) {
        break missingId;
      }

      id = R.id.tb_instruction;
      MaterialToolbar tbInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tbInstruction == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a CoordinatorLayout; any other root type fails
      // here with a ClassCastException even after every child was found.
      return new FragmentInstructionBinding((CoordinatorLayout) rootView, abl, instructionIntroduce,
          instructionTitle, nsvInstruction, rvInstruction, tbInstruction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
