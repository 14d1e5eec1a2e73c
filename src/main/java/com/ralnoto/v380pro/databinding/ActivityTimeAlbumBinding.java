/*
 * Connects the activity_time_album layout to typed final fields: display containers, playback
 * buttons with a progress bar and seek bar, a swipe-to-load layout with header, footer and grid,
 * menus, and status texts. Either inflate overload produces the root view and passes it to bind.
 * bind checks every required id in declaration order, converts the included top bar into a
 * LayoutTimeAlbumTopBarBinding, and constructs the binding only when all lookups have succeeded.
 * The first id that cannot be found stops the process with a NullPointerException naming that
 * resource; otherwise the object stays fixed to the views it was built with.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.AlarmPicFooterView;
import com.ralnoto.v380pro.widgets.AlarmPicHeaderView;
import com.ralnoto.v380pro.widgets.CustomSwipeToLoadLayout;
import com.trustyapp.gridheaders.TrustyGridGridView;

/**
 * All view references are final and set once, so a new layout instance needs a new binding; the
 * fields are meant to be read, not reassigned.
 */
public final class ActivityTimeAlbumBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clDisplay;

    @NonNull
    public final FrameLayout flDisplay;

    @NonNull
    public final ImageButton ibtFullScreen;

    @NonNull
    public final ImageButton ibtPlay;

    @NonNull
    public final ImageButton ibtPlayCenter;

    /**
     * Holds the nested binding for the included top-bar layout, not the View carrying the
     * layout_top_bar id.
     */
    @NonNull
    public final LayoutTimeAlbumTopBarBinding layoutTopBar;

    @NonNull
    public final LinearLayout llBottomMenu;

    @NonNull
    public final LinearLayout llNoWork;

    @NonNull
    public final LinearLayout llNotDownload;

    @NonNull
    public final LinearLayout llPlayBottomMenu;

    @NonNull
    public final LinearLayout llWorkType;

    @NonNull
    public final ProgressBar pbPlayProgressbar;

    @NonNull
    public final SeekBar seekBarProgress;

    /**
     * The custom swipe widgets are typed by their own classes, so the lookup result is cast to
     * them on assignment; a view with the same id but another class fails with ClassCastException.
     */
    @NonNull
    public final AlarmPicFooterView swipeLoadMoreFooter;

    @NonNull
    public final AlarmPicHeaderView swipeRefreshHeader;

    @NonNull
    public final RelativeLayout swipeTarget;

    /**
     * Looked up directly from the root, not through swipeTarget, so it is found wherever it sits
     * below the root.
     */
    @NonNull
    public final TrustyGridGridView swipeTargetChild;

    @NonNull
    public final CustomSwipeToLoadLayout swipeToLoadLayoutTimeAlbum;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvGoDownloadWork;

    @NonNull
    public final TextView tvNoWork;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvRecording;

    @NonNull
    public final TextView tvWorkAll;

    @NonNull
    public final TextView tvWorkDownloaded;

    @NonNull
    public final TextView tvWorkNotDownload;

    /**
     * Typed as ConstraintLayout to match the cast in bind; getRoot returns it with that narrower
     * type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Reached only from bind, after every view has been checked; it stores each argument without
     * further checks.
     */
    private ActivityTimeAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clDisplay,
            @NonNull FrameLayout flDisplay, @NonNull ImageButton ibtFullScreen, @NonNull ImageButton ibtPlay,
            @NonNull ImageButton ibtPlayCenter, @NonNull LayoutTimeAlbumTopBarBinding layoutTopBar,
            @NonNull LinearLayout llBottomMenu, @NonNull LinearLayout llNoWork,
            @NonNull LinearLayout llNotDownload, @NonNull LinearLayout llPlayBottomMenu,
            @NonNull LinearLayout llWorkType, @NonNull ProgressBar pbPlayProgressbar,
            @NonNull SeekBar seekBarProgress, @NonNull AlarmPicFooterView swipeLoadMoreFooter,
            @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
            @NonNull TrustyGridGridView swipeTargetChild,
            @NonNull CustomSwipeToLoadLayout swipeToLoadLayoutTimeAlbum, @NonNull TextView tvDelete,
            @NonNull TextView tvGoDownloadWork, @NonNull TextView tvNoWork, @NonNull TextView tvProgress,
            @NonNull TextView tvRecording, @NonNull TextView tvWorkAll, @NonNull TextView tvWorkDownloaded,
            @NonNull TextView tvWorkNotDownload) {
        this.rootView = rootView;
        this.clDisplay = clDisplay;
        this.flDisplay = flDisplay;
        this.ibtFullScreen = ibtFullScreen;
        this.ibtPlay = ibtPlay;
        this.ibtPlayCenter = ibtPlayCenter;
        this.layoutTopBar = layoutTopBar;
        this.llBottomMenu = llBottomMenu;
        this.llNoWork = llNoWork;
        this.llNotDownload = llNotDownload;
        this.llPlayBottomMenu = llPlayBottomMenu;
        this.llWorkType = llWorkType;
        this.pbPlayProgressbar = pbPlayProgressbar;
        this.seekBarProgress = seekBarProgress;
        this.swipeLoadMoreFooter = swipeLoadMoreFooter;
        this.swipeRefreshHeader = swipeRefreshHeader;
        this.swipeTarget = swipeTarget;
        this.swipeTargetChild = swipeTargetChild;
        this.swipeToLoadLayoutTimeAlbum = swipeToLoadLayoutTimeAlbum;
        this.tvDelete = tvDelete;
        this.tvGoDownloadWork = tvGoDownloadWork;
        this.tvNoWork = tvNoWork;
        this.tvProgress = tvProgress;
        this.tvRecording = tvRecording;
        this.tvWorkAll = tvWorkAll;
        this.tvWorkDownloaded = tvWorkDownloaded;
        this.tvWorkNotDownload = tvWorkNotDownload;
    }

    /**
     * Returns the root passed to bind, so it is the same object the inflate overloads produced.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds a root with no parent and no attachment; the caller is responsible for adding
     * getRoot() to a hierarchy.
     */
    @NonNull
    public static ActivityTimeAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimeAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to generate the root's layout parameters; attachToRoot stays
        // false so the inflated layout root, not the parent, is returned and bound.
        View root = inflater.inflate(R.layout.activity_time_album, parent, false);
        // Passing true with a null parent throws here, since addView is called on parent without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root from either inflate overload or from a layout inflated elsewhere, as long as
     * it is a ConstraintLayout containing every required id below it.
     */
    @NonNull
    public static ActivityTimeAlbumBinding bind(@NonNull View rootView) {

        // Tracks the id under test so the failure path after the labeled block can name whichever
        // lookup broke out.
        int id;
        // Any break from this block skips the return and lands on the exception code that follows,
        // so no partly built binding ever escapes.
        missingId: {
            id = R.id.cl_display;
            // Checks run top to bottom and stop at the first failure; if both cl_display and
            // tv_delete are missing, only cl_display appears in the message.
            ConstraintLayout clDisplay = ViewBindings.findChildViewById(rootView, id);
            if (clDisplay == null) {
                break missingId;
            }

            id = R.id.fl_display;
            FrameLayout flDisplay = ViewBindings.findChildViewById(rootView, id);
            if (flDisplay == null) {
                break missingId;
            }

            id = R.id.ibt_full_screen;
            ImageButton ibtFullScreen = ViewBindings.findChildViewById(rootView, id);
            if (ibtFullScreen == null) {
                break missingId;
            }

            id = R.id.ibt_play;
            ImageButton ibtPlay = ViewBindings.findChildViewById(rootView, id);
            if (ibtPlay == null) {
                break missingId;
            }

            id = R.id.ibt_play_center;
            ImageButton ibtPlayCenter = ViewBindings.findChildViewById(rootView, id);
            if (ibtPlayCenter == null) {
                break missingId;
            }

            id = R.id.layout_top_bar;
            // Fetched as a plain View because the included layout is bound separately by
            // LayoutTimeAlbumTopBarBinding.bind once it is known to exist.
            View layoutTopBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutTopBar == null) {
                break missingId;
            }
            // An exception thrown inside the nested bind propagates straight out, bypassing the
            // missing-id message built below.
            LayoutTimeAlbumTopBarBinding binding_layoutTopBar = LayoutTimeAlbumTopBarBinding.bind(layoutTopBar);

            id = R.id.ll_bottom_menu;
            LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (llBottomMenu == null) {
                break missingId;
            }

            id = R.id.ll_no_work;
            LinearLayout llNoWork = ViewBindings.findChildViewById(rootView, id);
            if (llNoWork == null) {
                break missingId;
            }

            id = R.id.ll_not_download;
            LinearLayout llNotDownload = ViewBindings.findChildViewById(rootView, id);
            if (llNotDownload == null) {
                break missingId;
            }

            id = R.id.ll_play_bottom_menu;
            LinearLayout llPlayBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (llPlayBottomMenu == null) {
                break missingId;
            }

            id = R.id.ll_work_type;
            LinearLayout llWorkType = ViewBindings.findChildViewById(rootView, id);
            if (llWorkType == null) {
                break missingId;
            }

            id = R.id.pb_play_progressbar;
            ProgressBar pbPlayProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (pbPlayProgressbar == null) {
                break missingId;
            }

            id = R.id.seek_bar_progress;
            SeekBar seekBarProgress = ViewBindings.findChildViewById(rootView, id);
            if (seekBarProgress == null) {
                break missingId;
            }

            id = R.id.swipe_load_more_footer;
            AlarmPicFooterView swipeLoadMoreFooter = ViewBindings.findChildViewById(rootView, id);
            if (swipeLoadMoreFooter == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_header;
            AlarmPicHeaderView swipeRefreshHeader = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshHeader == null) {
                break missingId;
            }

            // swipe_target and swipe_target_child are each checked separately; both must be
            // present even if one contains the other.
            id = R.id.swipe_target;
            RelativeLayout swipeTarget = ViewBindings.findChildViewById(rootView, id);
            if (swipeTarget == null) {
                break missingId;
            }

            id = R.id.swipe_target_child;
            TrustyGridGridView swipeTargetChild = ViewBindings.findChildViewById(rootView, id);
            if (swipeTargetChild == null) {
                break missingId;
            }

            id = R.id.swipe_to_load_layout_time_album;
            CustomSwipeToLoadLayout swipeToLoadLayoutTimeAlbum = ViewBindings.findChildViewById(rootView, id);
            if (swipeToLoadLayoutTimeAlbum == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_go_download_work;
            TextView tvGoDownloadWork = ViewBindings.findChildViewById(rootView, id);
            if (tvGoDownloadWork == null) {
                break missingId;
            }

            id = R.id.tv_no_work;
            TextView tvNoWork = ViewBindings.findChildViewById(rootView, id);
            if (tvNoWork == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_recording;
            TextView tvRecording = ViewBindings.findChildViewById(rootView, id);
            if (tvRecording == null) {
                break missingId;
            }

            id = R.id.tv_work_all;
            TextView tvWorkAll = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkAll == null) {
                break missingId;
            }

            id = R.id.tv_work_downloaded;
            TextView tvWorkDownloaded = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkDownloaded == null) {
                break missingId;
            }

            id = R.id.tv_work_not_download;
            TextView tvWorkNotDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkNotDownload == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; another root type with all
            // ids present would fail here with ClassCastException.
            return new ActivityTimeAlbumBinding((ConstraintLayout) rootView, clDisplay, flDisplay, ibtFullScreen,
                    ibtPlay, ibtPlayCenter, binding_layoutTopBar, llBottomMenu, llNoWork, llNotDownload,
                    llPlayBottomMenu, llWorkType, pbPlayProgressbar, seekBarProgress, swipeLoadMoreFooter,
                    swipeRefreshHeader, swipeTarget, swipeTargetChild, swipeToLoadLayoutTimeAlbum, tvDelete,
                    tvGoDownloadWork, tvNoWork, tvProgress, tvRecording, tvWorkAll, tvWorkDownloaded, tvWorkNotDownload);
        }
        // Converts the integer id into its qualified package:type/entry name so the message
        // identifies the view by name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the absent view as a NullPointerException, so callers see which required id the
        // layout lacked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
