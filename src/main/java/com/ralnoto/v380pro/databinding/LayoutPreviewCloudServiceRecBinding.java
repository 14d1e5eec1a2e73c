/*
 * Gives typed access to the views of the layout_preview_cloud_service_rec layout. The inflate
 * methods build that layout and pass its root to bind, which also accepts a tree the caller
 * already has. bind casts the root to NestedScrollView and looks up eleven child ids in a fixed
 * order, throwing on the first one that is absent. Only a complete set reaches the private
 * constructor, so each field of a returned binding is non-null and final.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutPreviewCloudServiceRecBinding implements ViewBinding {
   /**
    * Root of the inflated tree and the value getRoot returns. bind also stores the same object in
    * nsvCloudServiceRec.
    */
   @NonNull
   private final NestedScrollView rootView;

   @NonNull
   public final ConstraintLayout clCloudServiceRecOneDayFast;

   @NonNull
   public final ConstraintLayout clCloudServiceRecRecentRecordings;

   @NonNull
   public final ImageView ivCloudServiceRecOneDayFast;

   @NonNull
   public final LinearLayout llCloudServiceRec;

   @NonNull
   public final NestedScrollView nsvCloudServiceRec;

   /**
    * bind hands this RecyclerView back as found and sets no adapter or layout manager on it.
    * Callers must configure both before any items appear.
    */
   @NonNull
   public final RecyclerView rvCloudServiceRecRecentRecordings;

   @NonNull
   public final TextView tvCloudServiceRecNoVideo;

   @NonNull
   public final TextView tvCloudServiceRecOneDayFastDesc;

   @NonNull
   public final TextView tvCloudServiceRecOneDayFastTitle;

   @NonNull
   public final TextView tvCloudServiceRecRecentRecordings;

   @NonNull
   public final TextView tvCloudServiceRecRecentRecordingsSeeAll;

   @NonNull
   public final TextView tvCloudServiceRecRecentRecordingsTitle;

   /**
    * Private, so only bind creates instances, after it has checked every looked-up view for null.
    */
   private LayoutPreviewCloudServiceRecBinding(@NonNull NestedScrollView rootView,
       @NonNull ConstraintLayout clCloudServiceRecOneDayFast,
       @NonNull ConstraintLayout clCloudServiceRecRecentRecordings,
       @NonNull ImageView ivCloudServiceRecOneDayFast, @NonNull LinearLayout llCloudServiceRec,
       @NonNull NestedScrollView nsvCloudServiceRec,
       @NonNull RecyclerView rvCloudServiceRecRecentRecordings,
       @NonNull TextView tvCloudServiceRecNoVideo,
       @NonNull TextView tvCloudServiceRecOneDayFastDesc,
       @NonNull TextView tvCloudServiceRecOneDayFastTitle,
       @NonNull TextView tvCloudServiceRecRecentRecordings,
       @NonNull TextView tvCloudServiceRecRecentRecordingsSeeAll,
       @NonNull TextView tvCloudServiceRecRecentRecordingsTitle) {
      this.rootView = rootView;
      this.clCloudServiceRecOneDayFast = clCloudServiceRecOneDayFast;
      this.clCloudServiceRecRecentRecordings = clCloudServiceRecRecentRecordings;
      this.ivCloudServiceRecOneDayFast = ivCloudServiceRecOneDayFast;
      this.llCloudServiceRec = llCloudServiceRec;
      this.nsvCloudServiceRec = nsvCloudServiceRec;
      this.rvCloudServiceRecRecentRecordings = rvCloudServiceRecRecentRecordings;
      this.tvCloudServiceRecNoVideo = tvCloudServiceRecNoVideo;
      this.tvCloudServiceRecOneDayFastDesc = tvCloudServiceRecOneDayFastDesc;
      this.tvCloudServiceRecOneDayFastTitle = tvCloudServiceRecOneDayFastTitle;
      this.tvCloudServiceRecRecentRecordings = tvCloudServiceRecRecentRecordings;
      this.tvCloudServiceRecRecentRecordingsSeeAll = tvCloudServiceRecRecentRecordingsSeeAll;
      this.tvCloudServiceRecRecentRecordingsTitle = tvCloudServiceRecRecentRecordingsTitle;
   }

   @Override
   @NonNull
   public NestedScrollView getRoot() {
      return rootView;
   }

   @NonNull
   public static LayoutPreviewCloudServiceRecBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is given, so the root is left unattached and has no layout params from a parent.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static LayoutPreviewCloudServiceRecBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is passed only so the inflater can build matching layout params for the root.
      // Attaching is done by the explicit addView below.
      View root = inflater.inflate(R.layout.layout_preview_cloud_service_rec, parent, false);
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
   public static LayoutPreviewCloudServiceRecBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A break from this block skips the return and falls through to the throw, with id naming
        // the view that was not found.
        missingId: {
           id = R.id.cl_cloud_service_rec_one_day_fast;
           // The lookup searches the root's descendants, not the root itself. A view of a
           // different class under this id fails with ClassCastException when assigned.
           ConstraintLayout clCloudServiceRecOneDayFast = ViewBindings.findChildViewById(rootView, id);
            if (clCloudServiceRecOneDayFast == null) {
                break missingId;
            }

           id = R.id.cl_cloud_service_rec_recent_recordings;
           ConstraintLayout clCloudServiceRecRecentRecordings = ViewBindings.findChildViewById(rootView, id);
            if (clCloudServiceRecRecentRecordings == null) {
                break missingId;
            }

           id = R.id.iv_cloud_service_rec_one_day_fast;
           ImageView ivCloudServiceRecOneDayFast = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudServiceRecOneDayFast == null) {
                break missingId;
            }

           id = R.id.ll_cloud_service_rec;
           LinearLayout llCloudServiceRec = ViewBindings.findChildViewById(rootView, id);
            if (llCloudServiceRec == null) {
                break missingId;
            }

           // The root itself is the scroll view, so no id is recorded and no break is possible at
           // this step.
           NestedScrollView nsvCloudServiceRec = (NestedScrollView) rootView;

           id = R.id.rv_cloud_service_rec_recent_recordings;
           RecyclerView rvCloudServiceRecRecentRecordings = ViewBindings.findChildViewById(rootView, id);
            if (rvCloudServiceRecRecentRecordings == null) {
                break missingId;
            }

           id = R.id.tv_cloud_service_rec_no_video;
           TextView tvCloudServiceRecNoVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceRecNoVideo == null) {
                break missingId;
            }

           id = R.id.tv_cloud_service_rec_one_day_fast_desc;
           TextView tvCloudServiceRecOneDayFastDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceRecOneDayFastDesc == null) {
                break missingId;
            }

           id = R.id.tv_cloud_service_rec_one_day_fast_title;
           TextView tvCloudServiceRecOneDayFastTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceRecOneDayFastTitle == null) {
                break missingId;
            }

           id = R.id.tv_cloud_service_rec_recent_recordings;
           TextView tvCloudServiceRecRecentRecordings = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceRecRecentRecordings == null) {
                break missingId;
            }

           id = R.id.tv_cloud_service_rec_recent_recordings_see_all;
           TextView tvCloudServiceRecRecentRecordingsSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceRecRecentRecordingsSeeAll == null) {
                break missingId;
            }

           id = R.id.tv_cloud_service_rec_recent_recordings_title;
           TextView tvCloudServiceRecRecentRecordingsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudServiceRecRecentRecordingsTitle == null) {
                break missingId;
            }

            // The root appears twice in this call, as rootView and as nsvCloudServiceRec.
            return new LayoutPreviewCloudServiceRecBinding((NestedScrollView) rootView, clCloudServiceRecOneDayFast, clCloudServiceRecRecentRecordings, ivCloudServiceRecOneDayFast, llCloudServiceRec, nsvCloudServiceRec, rvCloudServiceRecRecentRecordings, tvCloudServiceRecNoVideo, tvCloudServiceRecOneDayFastDesc, tvCloudServiceRecOneDayFastTitle, tvCloudServiceRecRecentRecordings, tvCloudServiceRecRecentRecordingsSeeAll, tvCloudServiceRecRecentRecordingsTitle);
        }
        // For example, if rv_cloud_service_rec_recent_recordings is absent, the two constraint
        // layouts, the image view and the linear layout were all found, so id holds the
        // RecyclerView's id, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception replaces a return, so no binding with missing views ever reaches a caller.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
