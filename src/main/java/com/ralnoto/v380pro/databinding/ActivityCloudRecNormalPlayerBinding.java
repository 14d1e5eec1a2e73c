/*
 * Gives typed, ready-to-use references to every view in the cloud-recording player layout, so
 * callers never look views up themselves. inflate builds the view tree from
 * R.layout.activity_cloud_rec_normal_player and passes its root to bind. bind resolves twenty-six
 * child ids one after another, hands the top-bar subtree to CommonTopBarNew2Binding.bind, and
 * constructs the object only when every lookup succeeds; otherwise it throws and names the missing
 * id. All fields are final and are set once by the private constructor, so a binding keeps the
 * same views for its whole life, and getRoot exposes the outer ConstraintLayout.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot
 * without knowing this class.
 */
public final class ActivityCloudRecNormalPlayerBinding implements ViewBinding {
   /**
    * Typed as ConstraintLayout and bound from R.id.fl_black_background in bind; changing the
    * widget type in the layout requires changing this type and the cast in bind together.
    */
   @NonNull
   public final ConstraintLayout flBlackBackground;
   @NonNull
   public final FrameLayout flContainer;
   /**
    * The twelve ImageView fields below are the first resource ids checked in bind after the two
    * containers, each bound to the id written in snake case of the same words.
    */
   @NonNull
   public final ImageView ivHorizontalPlayScreenshot;
   @NonNull
   public final ImageView ivHorizontalPlayViewVertical;
   @NonNull
   public final ImageView ivHorizontalPlayVoice;
   @NonNull
   public final ImageView ivLastVideoHorizontal;
   @NonNull
   public final ImageView ivLastVideoVertical;
   @NonNull
   public final ImageView ivNextVideoHorizontal;
   @NonNull
   public final ImageView ivNextVideoVertical;
   @NonNull
   public final ImageView ivPauseVideoHorizontal;
   @NonNull
   public final ImageView ivPauseVideoVertical;
   @NonNull
   public final ImageView ivVerticalPlayScreenshot;
   @NonNull
   public final ImageView ivVerticalPlayViewHorizontal;
   @NonNull
   public final ImageView ivVerticalPlayVoice;
   /**
    * Spelled as in its layout id ll_horizontal_play_controler; the field name and the id in bind
    * must keep that spelling to stay in step.
    */
   @NonNull
   public final LinearLayout llHorizontalPlayControler;
   @NonNull
   public final LinearLayout llHorizontalProgressControl;
   @NonNull
   public final LinearLayout llVerticalBottom;
   @NonNull
   public final LinearLayout llVerticalProgressControl;
   @NonNull
   public final ProgressBar pbProgressbar;
   /**
    * A nested binding rather than a raw view: the widgets inside the top bar are reached through
    * this object's own fields, resolved when bind wraps the view found under R.id.rl_top_bar.
    */
   @NonNull
   public final CommonTopBarNew2Binding rlTopBar;
   @NonNull
   public final SeekBar seekbarHorizontal;
   /**
    * The name keeps the spelling of R.id.seekbar_vertiial, as do the two vertical time labels
    * below; renaming any of them alone breaks the link with the layout.
    */
   @NonNull
   public final SeekBar seekbarVertiial;
   @NonNull
   public final TextView txtHorizontalEndTime;
   @NonNull
   public final TextView txtHorizontalStartTime;
   @NonNull
   public final TextView txtVertiialEndTime;
   @NonNull
   public final TextView txtVertiialStartTime;
   /**
    * Kept private and exposed only through getRoot, so callers cannot replace the root
    * independently of the child references found under it.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Private, so bind is the only way to create an instance and every argument has already passed
    * a null check there. The parameters follow field order; any new view must be added here, in
    * the assignments and in the call at the end of bind in the same position.
    */
   private ActivityCloudRecNormalPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout flBlackBackground, @NonNull FrameLayout flContainer, @NonNull ImageView ivHorizontalPlayScreenshot, @NonNull ImageView ivHorizontalPlayViewVertical, @NonNull ImageView ivHorizontalPlayVoice, @NonNull ImageView ivLastVideoHorizontal, @NonNull ImageView ivLastVideoVertical, @NonNull ImageView ivNextVideoHorizontal, @NonNull ImageView ivNextVideoVertical, @NonNull ImageView ivPauseVideoHorizontal, @NonNull ImageView ivPauseVideoVertical, @NonNull ImageView ivVerticalPlayScreenshot, @NonNull ImageView ivVerticalPlayViewHorizontal, @NonNull ImageView ivVerticalPlayVoice, @NonNull LinearLayout llHorizontalPlayControler, @NonNull LinearLayout llHorizontalProgressControl, @NonNull LinearLayout llVerticalBottom, @NonNull LinearLayout llVerticalProgressControl, @NonNull ProgressBar pbProgressbar, @NonNull CommonTopBarNew2Binding rlTopBar, @NonNull SeekBar seekbarHorizontal, @NonNull SeekBar seekbarVertiial, @NonNull TextView txtHorizontalEndTime, @NonNull TextView txtHorizontalStartTime, @NonNull TextView txtVertiialEndTime, @NonNull TextView txtVertiialStartTime) {
      this.rootView = rootView;
      this.flBlackBackground = flBlackBackground;
      this.flContainer = flContainer;
      this.ivHorizontalPlayScreenshot = ivHorizontalPlayScreenshot;
      this.ivHorizontalPlayViewVertical = ivHorizontalPlayViewVertical;
      this.ivHorizontalPlayVoice = ivHorizontalPlayVoice;
      this.ivLastVideoHorizontal = ivLastVideoHorizontal;
      this.ivLastVideoVertical = ivLastVideoVertical;
      this.ivNextVideoHorizontal = ivNextVideoHorizontal;
      this.ivNextVideoVertical = ivNextVideoVertical;
      this.ivPauseVideoHorizontal = ivPauseVideoHorizontal;
      this.ivPauseVideoVertical = ivPauseVideoVertical;
      this.ivVerticalPlayScreenshot = ivVerticalPlayScreenshot;
      this.ivVerticalPlayViewHorizontal = ivVerticalPlayViewHorizontal;
      this.ivVerticalPlayVoice = ivVerticalPlayVoice;
      this.llHorizontalPlayControler = llHorizontalPlayControler;
      this.llHorizontalProgressControl = llHorizontalProgressControl;
      this.llVerticalBottom = llVerticalBottom;
      this.llVerticalProgressControl = llVerticalProgressControl;
      this.pbProgressbar = pbProgressbar;
      this.rlTopBar = rlTopBar;
      this.seekbarHorizontal = seekbarHorizontal;
      this.seekbarVertiial = seekbarVertiial;
      this.txtHorizontalEndTime = txtHorizontalEndTime;
      this.txtHorizontalStartTime = txtHorizontalStartTime;
      this.txtVertiialEndTime = txtVertiialEndTime;
      this.txtVertiialStartTime = txtVertiialStartTime;
   }

   /**
    * Inflates without a parent, so the root gets no layout params from a container and nothing is
    * attached; the caller must place getRoot into a window or view group itself.
    */
   @NonNull
   public static ActivityCloudRecNormalPlayerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * Inflates the layout and optionally attaches it, then delegates all view resolution to bind.
    * When attachToParent is true, parent must not be null, because parent.addView is called on it
    * directly.
    */
   @NonNull
   public static ActivityCloudRecNormalPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot set to false lets LayoutInflater use parent only to
      // create suitable layout params for the root, while the returned view is the inflated root
      // itself rather than the parent.
      View view = inflater.inflate(R.layout.activity_cloud_rec_normal_player, parent, false);
      if (attachToParent) {
         // Attaching by hand here has the same effect as letting the inflater attach, but keeps
         // view pointing at the inflated root, which bind needs in order to cast it to
         // ConstraintLayout.
         parent.addView(view);
      }

      // Any missing id in the freshly inflated layout surfaces from here as the exception thrown
      // by bind.
      return bind(view);
   }

   /**
    * Resolves every required child under rootView and returns a binding only if all are present.
    * rootView must be a ConstraintLayout, or the cast at construction throws ClassCastException;
    * likewise each lookup's cast throws if the layout declares a different widget class under that
    * id.
    */
   @NonNull
   public static ActivityCloudRecNormalPlayerBinding bind(@NonNull View rootView) {
      // id of the view currently being looked up, reported if it is missing
      int id = R.id.fl_black_background;
      // Each further lookup sits inside the previous non-null check, so the first failure skips
      // every remaining lookup and falls through to the throw with id still holding the failed
      // resource. Example: if pb_progressbar is absent, the nineteen lookups before it succeed, id
      // stays R.id.pb_progressbar, and that name ends up in the message.
      ConstraintLayout flBlackBackground = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (flBlackBackground != null) {
         id = R.id.fl_container;
         FrameLayout flContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
         if (flContainer != null) {
            id = R.id.iv_horizontal_play_screenshot;
            ImageView ivHorizontalPlayScreenshot = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (ivHorizontalPlayScreenshot != null) {
               id = R.id.iv_horizontal_play_view_vertical;
               ImageView ivHorizontalPlayViewVertical = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (ivHorizontalPlayViewVertical != null) {
                  id = R.id.iv_horizontal_play_voice;
                  ImageView ivHorizontalPlayVoice = (ImageView)ViewBindings.findChildViewById(rootView, id);
                  if (ivHorizontalPlayVoice != null) {
                     id = R.id.iv_last_video_horizontal;
                     ImageView ivLastVideoHorizontal = (ImageView)ViewBindings.findChildViewById(rootView, id);
                     if (ivLastVideoHorizontal != null) {
                        id = R.id.iv_last_video_vertical;
                        ImageView ivLastVideoVertical = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (ivLastVideoVertical != null) {
                           id = R.id.iv_next_video_horizontal;
                           ImageView ivNextVideoHorizontal = (ImageView)ViewBindings.findChildViewById(rootView, id);
                           if (ivNextVideoHorizontal != null) {
                              id = R.id.iv_next_video_vertical;
                              ImageView ivNextVideoVertical = (ImageView)ViewBindings.findChildViewById(rootView, id);
                              if (ivNextVideoVertical != null) {
                                 id = R.id.iv_pause_video_horizontal;
                                 ImageView ivPauseVideoHorizontal = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                 if (ivPauseVideoHorizontal != null) {
                                    id = R.id.iv_pause_video_vertical;
                                    ImageView ivPauseVideoVertical = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                    if (ivPauseVideoVertical != null) {
                                       id = R.id.iv_vertical_play_screenshot;
                                       ImageView ivVerticalPlayScreenshot = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                       if (ivVerticalPlayScreenshot != null) {
                                          id = R.id.iv_vertical_play_view_horizontal;
                                          ImageView ivVerticalPlayViewHorizontal = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                          if (ivVerticalPlayViewHorizontal != null) {
                                             id = R.id.iv_vertical_play_voice;
                                             ImageView ivVerticalPlayVoice = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                             if (ivVerticalPlayVoice != null) {
                                                id = R.id.ll_horizontal_play_controler;
                                                LinearLayout llHorizontalPlayControler = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                if (llHorizontalPlayControler != null) {
                                                   id = R.id.ll_horizontal_progress_control;
                                                   LinearLayout llHorizontalProgressControl = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                   if (llHorizontalProgressControl != null) {
                                                      id = R.id.ll_vertical_bottom;
                                                      LinearLayout llVerticalBottom = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                      if (llVerticalBottom != null) {
                                                         id = R.id.ll_vertical_progress_control;
                                                         LinearLayout llVerticalProgressControl = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                         if (llVerticalProgressControl != null) {
                                                            id = R.id.pb_progressbar;
                                                            ProgressBar pbProgressbar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                                                            if (pbProgressbar != null) {
                                                               id = R.id.rl_top_bar;
                                                               // Fetched as a plain View because its contents are
                                                               // bound by CommonTopBarNew2Binding.bind; a failure
                                                               // inside that call is raised by that class, not by
                                                               // the throw at the end of this method.
                                                               View rlTopBarView = ViewBindings.findChildViewById(rootView, id);
                                                               if (rlTopBarView != null) {
                                                                  // The nested binding is created before the remaining
                                                                  // lookups, so even a later failure here still means
                                                                  // the top bar itself was found and wrapped.
                                                                  CommonTopBarNew2Binding rlTopBar = CommonTopBarNew2Binding.bind(rlTopBarView);
                                                                  id = R.id.seekbar_horizontal;
                                                                  SeekBar seekbarHorizontal = (SeekBar)ViewBindings.findChildViewById(rootView, id);
                                                                  if (seekbarHorizontal != null) {
                                                                     id = R.id.seekbar_vertiial;
                                                                     SeekBar seekbarVertiial = (SeekBar)ViewBindings.findChildViewById(rootView, id);
                                                                     if (seekbarVertiial != null) {
                                                                        id = R.id.txt_horizontal_end_time;
                                                                        TextView txtHorizontalEndTime = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (txtHorizontalEndTime != null) {
                                                                           id = R.id.txt_horizontal_start_time;
                                                                           TextView txtHorizontalStartTime = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                           if (txtHorizontalStartTime != null) {
                                                                              id = R.id.txt_vertiial_end_time;
                                                                              TextView txtVertiialEndTime = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                              if (txtVertiialEndTime != null) {
                                                                                 id = R.id.txt_vertiial_start_time;
                                                                                 TextView txtVertiialStartTime = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                 if (txtVertiialStartTime != null) {
                                                                                    // Reached only when all twenty-six lookups returned
                                                                                    // non-null views. The arguments must stay in the
                                                                                    // constructor's parameter order: neighbours of the
                                                                                    // same type, such as the twelve ImageViews, would
                                                                                    // compile if swapped but bind the wrong widgets.
                                                                                    return new ActivityCloudRecNormalPlayerBinding((ConstraintLayout)rootView, flBlackBackground, flContainer, ivHorizontalPlayScreenshot, ivHorizontalPlayViewVertical, ivHorizontalPlayVoice, ivLastVideoHorizontal, ivLastVideoVertical, ivNextVideoHorizontal, ivNextVideoVertical, ivPauseVideoHorizontal, ivPauseVideoVertical, ivVerticalPlayScreenshot, ivVerticalPlayViewHorizontal, ivVerticalPlayVoice, llHorizontalPlayControler, llHorizontalProgressControl, llVerticalBottom, llVerticalProgressControl, pbProgressbar, rlTopBar, seekbarHorizontal, seekbarVertiial, txtHorizontalEndTime, txtHorizontalStartTime, txtVertiialEndTime, txtVertiialStartTime);
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Only reached after a failed lookup; getResourceName turns the numeric id into its
      // package:type/name form so the message is readable rather than a raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      // Failure is reported as a NullPointerException whose text carries the resource name, so a
      // layout that lacks a required view fails at bind time instead of later at first use of a
      // field.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Returns the same ConstraintLayout that bind received and cast, which is the view to hand to a
    * window or parent for display.
    */
   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
