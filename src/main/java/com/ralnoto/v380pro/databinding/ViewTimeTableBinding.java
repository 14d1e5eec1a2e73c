/*
 * Wraps the view_time_table layout so callers get typed, non-null references to its seven day
 * containers, seven TimeBar views, one TextTimeLine and seven day labels without calling
 * findViewById themselves. Both inflate overloads build the view tree and pass it to bind. bind
 * does every lookup and is the only place an instance is created, because the constructor is
 * private. It either returns a fully populated binding or throws, so a caller never holds a
 * half-filled object. The root must be a LinearLayout, and getRoot returns it unchanged.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.TextTimeLine;
import com.ralnoto.v380pro.ui.TimeBar;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the tree it was
 * bound from; a new tree needs a new call to bind.
 */
public final class ViewTimeTableBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as LinearLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven cl_* containers are the first lookups in bind, and each is non-null once bind
   * returns.
   */
  @NonNull
  public final ConstraintLayout clFriday;

  @NonNull
  public final ConstraintLayout clMonday;

  @NonNull
  public final ConstraintLayout clSaturday;

  @NonNull
  public final ConstraintLayout clSunday;

  @NonNull
  public final ConstraintLayout clThursday;

  @NonNull
  public final ConstraintLayout clTuesday;

  @NonNull
  public final ConstraintLayout clWednesday;

  /**
   * These fields hold whatever bind found under the tb_* ids; nothing here configures them.
   */
  @NonNull
  public final TimeBar tbFriday;

  @NonNull
  public final TimeBar tbMonday;

  @NonNull
  public final TimeBar tbSaturday;

  @NonNull
  public final TimeBar tbSunday;

  @NonNull
  public final TimeBar tbThursday;

  @NonNull
  public final TimeBar tbTuesday;

  @NonNull
  public final TimeBar tbWednesday;

  /**
   * A single TextTimeLine for the whole table, not one per day.
   */
  @NonNull
  public final TextTimeLine textTimeLine;

  /**
   * bind requires all seven labels, so a layout without any one of them fails when bound rather
   * than on first use.
   */
  @NonNull
  public final AppCompatTextView tvFriDay;

  @NonNull
  public final AppCompatTextView tvMonDay;

  @NonNull
  public final AppCompatTextView tvSatDay;

  @NonNull
  public final AppCompatTextView tvSunDay;

  @NonNull
  public final AppCompatTextView tvThurDay;

  @NonNull
  public final AppCompatTextView tvTuesDay;

  @NonNull
  public final AppCompatTextView tvWedDay;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores them.
   */
  private ViewTimeTableBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clFriday,
      @NonNull ConstraintLayout clMonday, @NonNull ConstraintLayout clSaturday,
      @NonNull ConstraintLayout clSunday, @NonNull ConstraintLayout clThursday,
      @NonNull ConstraintLayout clTuesday, @NonNull ConstraintLayout clWednesday,
      @NonNull TimeBar tbFriday, @NonNull TimeBar tbMonday, @NonNull TimeBar tbSaturday,
      @NonNull TimeBar tbSunday, @NonNull TimeBar tbThursday, @NonNull TimeBar tbTuesday,
      @NonNull TimeBar tbWednesday, @NonNull TextTimeLine textTimeLine,
      @NonNull AppCompatTextView tvFriDay, @NonNull AppCompatTextView tvMonDay,
      @NonNull AppCompatTextView tvSatDay, @NonNull AppCompatTextView tvSunDay,
      @NonNull AppCompatTextView tvThurDay, @NonNull AppCompatTextView tvTuesDay,
      @NonNull AppCompatTextView tvWedDay) {
    this.rootView = rootView;
    this.clFriday = clFriday;
    this.clMonday = clMonday;
    this.clSaturday = clSaturday;
    this.clSunday = clSunday;
    this.clThursday = clThursday;
    this.clTuesday = clTuesday;
    this.clWednesday = clWednesday;
    this.tbFriday = tbFriday;
    this.tbMonday = tbMonday;
    this.tbSaturday = tbSaturday;
    this.tbSunday = tbSunday;
    this.tbThursday = tbThursday;
    this.tbTuesday = tbTuesday;
    this.tbWednesday = tbWednesday;
    this.textTimeLine = textTimeLine;
    this.tvFriDay = tvFriDay;
    this.tvMonDay = tvMonDay;
    this.tvSatDay = tvSatDay;
    this.tvSunDay = tvSunDay;
    this.tvThurDay = tvThurDay;
    this.tvTuesDay = tvTuesDay;
    this.tvWedDay = tvWedDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with a null parent the inflater has no parent to derive layout params
   * from, and nothing is attached.
   */
  @NonNull
  public static ViewTimeTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater so the root's layout params fit that parent, but attach is
   * always false, so the returned root is the layout's own root rather than the parent. When
   * attachToParent is true the root is added with parent.addView, so a null parent then fails with
   * a NullPointerException.
   */
  @NonNull
  public static ViewTimeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_time_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be an inflated view_time_table tree whose root is a LinearLayout,
   * or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ViewTimeTableBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Any null lookup breaks to the error path below; the block ends in a return, so the code
    // after it runs only on a break.
    missingId: {
      id = R.id.cl_friday;
      // Lookups run in a fixed order: containers, time bars, time line, labels. If cl_friday is
      // found but cl_monday is not, the break leaves id equal to R.id.cl_monday, and only that
      // name is reported even when later views are missing too.
      ConstraintLayout clFriday = ViewBindings.findChildViewById(rootView, id);
      if (clFriday == null) {
        break missingId;
      }

      id = R.id.cl_monday;
      ConstraintLayout clMonday = ViewBindings.findChildViewById(rootView, id);
      if (clMonday == null) {
        break missingId;
      }

      id = R.id.cl_saturday;
      ConstraintLayout clSaturday = ViewBindings.findChildViewById(rootView, id);
      if (clSaturday == null) {
        break missingId;
      }

      id = R.id.cl_sunday;
      ConstraintLayout clSunday = ViewBindings.findChildViewById(rootView, id);
      if (clSunday == null) {
        break missingId;
      }

      id = R.id.cl_thursday;
      ConstraintLayout clThursday = ViewBindings.findChildViewById(rootView, id);
      if (clThursday == null) {
        break missingId;
      }

      id = R.id.cl_tuesday;
      ConstraintLayout clTuesday = ViewBindings.findChildViewById(rootView, id);
      if (clTuesday == null) {
        break missingId;
      }

      id = R.id.cl_wednesday;
      ConstraintLayout clWednesday = ViewBindings.findChildViewById(rootView, id);
      if (clWednesday == null) {
        break missingId;
      }

      id = R.id.tb_friday;
      TimeBar tbFriday = ViewBindings.findChildViewById(rootView, id);
      if (tbFriday == null) {
        break missingId;
      }

      id = R.id.tb_monday;
      TimeBar tbMonday = ViewBindings.findChildViewById(rootView, id);
      if (tbMonday == null) {
        break missingId;
      }

      id = R.id.tb_saturday;
      TimeBar tbSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tbSaturday == null) {
        break missingId;
      }

      id = R.id.tb_sunday;
      TimeBar tbSunday = ViewBindings.findChildViewById(rootView, id);
      if (tbSunday == null) {
        break missingId;
      }

      id = R.id.tb_thursday;
      TimeBar tbThursday = ViewBindings.findChildViewById(rootView, id);
      if (tbThursday == null) {
        break missingId;
      }

      id = R.id.tb_tuesday;
      TimeBar tbTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tbTuesday == null) {
        break missingId;
      }

      id = R.id.tb_wednesday;
      TimeBar tbWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tbWednesday == null) {
        break missingId;
      }

      id = R.id.text_time_line;
      TextTimeLine textTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (textTimeLine == null) {
        break missingId;
      }

      id = R.id.tv_fri_day;
      AppCompatTextView tvFriDay = ViewBindings.findChildViewById(rootView, id);
      if (tvFriDay == null) {
        break missingId;
      }

      id = R.id.tv_mon_day;
      AppCompatTextView tvMonDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMonDay == null) {
        break missingId;
      }

      id = R.id.tv_sat_day;
      AppCompatTextView tvSatDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSatDay == null) {
        break missingId;
      }

      id = R.id.tv_sun_day;
      AppCompatTextView tvSunDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSunDay == null) {
        break missingId;
      }

      id = R.id.tv_thur_day;
      AppCompatTextView tvThurDay = ViewBindings.findChildViewById(rootView, id);
      if (tvThurDay == null) {
        break missingId;
      }

      id = R.id.tv_tues_day;
      AppCompatTextView tvTuesDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesDay == null) {
        break missingId;
      }

      id = R.id.tv_wed_day;
      AppCompatTextView tvWedDay = ViewBindings.findChildViewById(rootView, id);
      if (tvWedDay == null) {
        break missingId;
      }

      // Reached only when all 22 child lookups returned non-null.
      return new ViewTimeTableBinding((LinearLayout) rootView, clFriday, clMonday, clSaturday,
          clSunday, clThursday, clTuesday, clWednesday, tbFriday, tbMonday, tbSaturday, tbSunday,
          tbThursday, tbTuesday, tbWednesday, textTimeLine, tvFriDay, tvMonDay, tvSatDay, tvSunDay,
          tvThurDay, tvTuesDay, tvWedDay);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name of the first missing id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
