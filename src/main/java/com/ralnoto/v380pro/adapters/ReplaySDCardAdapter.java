/*
 * Binds a list of recorded-video entries to a grid that groups rows under time-period headers,
 * drawing each row's thumbnail, record-type badge, download overlay, playback overlay and up to
 * three detection-tag icons. The host hands over the list and a click callback, then drives the
 * adapter through flags. It can suspend binding entirely or switch to a light pass that refreshes
 * only the download progress of chosen positions. Row views are recycled through a holder stored
 * in each view's tag, so every bind step that shows a widget has a matching step that hides it
 * again. Headers come from the same list, keyed by each entry's period value.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.ui.DownloadCircleProgressBar;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import com.trustyapp.gridheaders.TrustyGridSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the item adapter and, through TrustyGridSimpleAdapter, as the header source for the same
 * positions, so getHeaderId and getHeaderView index the same list as getView.
 */
public class ReplaySDCardAdapter extends BaseAdapter implements TrustyGridSimpleAdapter {
    private final String TAG = "ReplaySDCardAdapter";
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so the caller's changes to it show up on the
     * next bind; it may be null, which getCount treats as empty.
     */
    private List<SDCardRecFileInfo> mRecFileList;
    /**
     * May be null; each click handler checks it before calling out.
     */
    private RecFileClickListener mListener;
    /**
     * Read inside the click handlers when the click happens, not when the row is bound, so
     * toggling it takes effect without rebinding rows.
     */
    private boolean isEditMode = false;
    /**
     * When false, getView still inflates or recycles a row but binds nothing into it, so a
     * recycled row keeps whatever it last showed.
     */
    private boolean isNotifyEnable = true;
    /**
     * When true, getView touches only the download progress and overlay of positions listed in
     * mUpdateList and leaves every other part of every row as it was.
     */
    private boolean isOnlyRefreshDownloadStatus = false;
    /**
     * Created lazily by setUpdateList and owned by the adapter; it stays null until the first
     * call, which the partial-refresh branch allows for.
     */
    private List<Integer> mUpdateList;

    /**
     * Stores the three arguments as given; nothing is copied or checked, so a null list or
     * listener is accepted.
     */
    public ReplaySDCardAdapter(Context mContext, List<SDCardRecFileInfo> recFileList, RecFileClickListener listener) {
        this.mContext = mContext;
        this.mRecFileList = recFileList;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the grid can be attached before any data arrives.
        return mRecFileList == null ? 0 : mRecFileList.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null or range check, unlike getView, so it throws if the list is null or the
        // position is out of range.
        return mRecFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable when entries are inserted or removed.
        return position;
    }

    /**
     * Returns the row for a position, reusing the holder of a recycled view; all binding is
     * skipped unless isNotifyEnable is true and the position is inside the current list, and the
     * partial-refresh flag then picks between updating the download widgets only and a full bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BitmapViewHolder bitmapViewHolder = null;
        // A new row is inflated and every child view is looked up once; the holder is then kept in
        // the view's tag so recycled rows skip the lookups.
        if (convertView == null) {
            bitmapViewHolder = new BitmapViewHolder();
            convertView = View.inflate(mContext, R.layout.item_replay_rec_file, null);
            bitmapViewHolder.clRecItemLayout = convertView.findViewById(R.id.cl_rec_item_layout);
            bitmapViewHolder.ivRecBitmap = convertView.findViewById(R.id.iv_rec_bitmap);
            bitmapViewHolder.clPlayStatusBg = convertView.findViewById(R.id.cl_play_status_bg);
            bitmapViewHolder.lavPlayStatusPlaying = convertView.findViewById(R.id.lav_play_status_playing);
            bitmapViewHolder.lavPlayStatusLoading = convertView.findViewById(R.id.lav_play_status_loading);
            bitmapViewHolder.ivPlayStatusPause = convertView.findViewById(R.id.iv_play_status_pause);
            bitmapViewHolder.tvRecDuration = convertView.findViewById(R.id.tv_rec_duration);
            bitmapViewHolder.tvRecTime = convertView.findViewById(R.id.tv_rec_time);
            bitmapViewHolder.ivRecSelection = convertView.findViewById(R.id.iv_rec_selection);
            bitmapViewHolder.ivRecType = convertView.findViewById(R.id.iv_rec_type);
            bitmapViewHolder.clDownloadStatusLayout = convertView.findViewById(R.id.cl_download_status_layout);
            bitmapViewHolder.clDownloadingStatus = convertView.findViewById(R.id.cl_downloading_status);
            bitmapViewHolder.pbDownloadProgress = convertView.findViewById(R.id.pb_download_progress);
            bitmapViewHolder.tvDownloadProgress = convertView.findViewById(R.id.tv_download_progress);
            bitmapViewHolder.ivDownloadPause = convertView.findViewById(R.id.iv_download_pause);
            bitmapViewHolder.ivDownloadWaiting = convertView.findViewById(R.id.iv_download_waiting);
            bitmapViewHolder.ivDownloadFinish = convertView.findViewById(R.id.iv_download_finish);
            bitmapViewHolder.ivDownloadError = convertView.findViewById(R.id.iv_download_error);
            bitmapViewHolder.tvDownloadStatus = convertView.findViewById(R.id.tv_download_status);
            bitmapViewHolder.ivDownloadBg = convertView.findViewById(R.id.iv_download_bg);
            bitmapViewHolder.llAiTagLayout = convertView.findViewById(R.id.ll_ai_tag_layout);
            bitmapViewHolder.ivAiTagPerson = convertView.findViewById(R.id.iv_ai_tag_person);
            bitmapViewHolder.ivAiTagPet = convertView.findViewById(R.id.iv_ai_tag_pet);
            bitmapViewHolder.ivAiTagVehicle = convertView.findViewById(R.id.iv_ai_tag_vehicle);
            bitmapViewHolder.ivAiTagFlame = convertView.findViewById(R.id.iv_ai_tag_flame);
            bitmapViewHolder.ivAiTagSmoke = convertView.findViewById(R.id.iv_ai_tag_smoke);
            bitmapViewHolder.ivAiTagLicense = convertView.findViewById(R.id.iv_ai_tag_license);
            bitmapViewHolder.ivAiTagPackage = convertView.findViewById(R.id.iv_ai_tag_package);
            // Storing the holder here is what the else branch below depends on; a recycled view
            // without it would fail the cast.
            convertView.setTag(bitmapViewHolder);
        } else {
            bitmapViewHolder = (BitmapViewHolder) convertView.getTag();
        }
        // Binding is skipped as a whole when notification is off, yet the view is still returned,
        // since the grid needs a view for every position.
        if (isNotifyEnable) {
            if (mRecFileList != null && mRecFileList.size() > 0) {
                // Guards against a position from a layout pass made before the list shrank.
                if (position >= 0 && position < mRecFileList.size()) {
                    SDCardRecFileInfo recFileInfo = mRecFileList.get(position);
                    if (recFileInfo != null) {
                        // In partial mode the row's thumbnail, play overlay, texts, click handlers
                        // and tags are not touched at all, only the download widgets of listed
                        // positions.
                        if (isOnlyRefreshDownloadStatus) {
                            if (mUpdateList != null && mUpdateList.size() > 0) {
                                // Each listed index is compared with this position; a duplicate
                                // index simply repeats the same update, and an empty or null list
                                // updates nothing.
                                for (Integer updateIndex : mUpdateList) {
                                    if (position == updateIndex) {
                                        int downloadStatus = recFileInfo.getDownloadStatus();
                                        LogUtil.d(TAG, "downloadStatus = " + downloadStatus);
                                        // The ring and the text get the same value, so a progress
                                        // of 45 shows the ring at 45 and the text "45%".
                                        bitmapViewHolder.pbDownloadProgress.setProgress(recFileInfo.getDownloadProgress());
                                        bitmapViewHolder.tvDownloadProgress.setText(recFileInfo.getDownloadProgress() + "%");
                                        // Uses the same status mapping as the full bind further
                                        // down, so a row reads the same whichever path last drew
                                        // it.
                                        switch (downloadStatus) {
                                            case 1: //下载成功
                                                bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                                                bitmapViewHolder.clDownloadingStatus.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadPause.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadWaiting.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadFinish.setVisibility(View.VISIBLE);
                                                bitmapViewHolder.ivDownloadError.setVisibility(View.GONE);
                                                bitmapViewHolder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.download_successfully));
                                                break;
                                            // Both codes hide the whole download overlay, which
                                            // the play-status and duration logic of the full bind
                                            // later read as the "no download shown" case.
                                            case 2:
                                            case -4:
                                                bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.GONE);
                                                break;
                                            case -3: //暂停下载
                                                bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                                                bitmapViewHolder.clDownloadingStatus.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadPause.setVisibility(View.VISIBLE);
                                                bitmapViewHolder.ivDownloadWaiting.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadFinish.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadError.setVisibility(View.GONE);
                                                break;
                                            case 3:  //等待下载
                                                bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                                                bitmapViewHolder.clDownloadingStatus.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadPause.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadWaiting.setVisibility(View.VISIBLE);
                                                bitmapViewHolder.ivDownloadFinish.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadError.setVisibility(View.GONE);
                                                bitmapViewHolder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.replay_rec_file_download_wait));
                                                break;
                                            case -1: //下载失败
                                                bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                                                bitmapViewHolder.clDownloadingStatus.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadPause.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadWaiting.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadFinish.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadError.setVisibility(View.VISIBLE);
                                                bitmapViewHolder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.str_down_fail));
                                                break;
                                            case 0:
                                            case -2:
                                                bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                                                bitmapViewHolder.clDownloadingStatus.setVisibility(View.VISIBLE);
                                                bitmapViewHolder.ivDownloadPause.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadWaiting.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadFinish.setVisibility(View.GONE);
                                                bitmapViewHolder.ivDownloadError.setVisibility(View.GONE);
                                                bitmapViewHolder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.is_downloading));
                                                break;
                                            // An unknown code changes no overlay visibility, so
                                            // the row keeps its previous overlay state.
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // A missing segment gets the auto-video thumbnail and a hidden type
                            // badge, since no type can be read.
                            if (recFileInfo.getRecordVideoInfo().getRecSegment() == null) {
                                bitmapViewHolder.ivRecType.setVisibility(View.INVISIBLE);
                                bitmapViewHolder.ivRecBitmap.setImageResource(R.drawable.replay_icon_auto_video_bg);
                            } else {
                                int recType = recFileInfo.getRecordVideoInfo().getRecSegment().getnType();
                                LogUtil.i(TAG, "rec type = " + recType);
                                bitmapViewHolder.ivRecType.setVisibility(View.VISIBLE);
                                // Type 3 picks the alarm artwork and type 4 the miniature artwork;
                                // every other value falls back to the auto-video artwork.
                                if (recType == 3) { //alarm video
                                    bitmapViewHolder.ivRecBitmap.setImageResource(R.drawable.replay_icon_alarm_video_bg);
                                    bitmapViewHolder.ivRecType.setImageResource(R.drawable.replay_icon_alarm_video);
                                } else if (recType == 4) {  //miniature video
                                    bitmapViewHolder.ivRecBitmap.setImageResource(R.drawable.replay_icon_concentrate_video_bg);
                                    bitmapViewHolder.ivRecType.setImageResource(R.drawable.replay_icon_miniature);
                                } else {  //auto video or others
                                    bitmapViewHolder.ivRecBitmap.setImageResource(R.drawable.replay_icon_auto_video_bg);
                                    bitmapViewHolder.ivRecType.setImageResource(R.drawable.replay_icon_auto_video);
                                }
                            }

                            // The full bind runs the same status mapping before the play-status
                            // switch, because that switch reads the overlay visibility this step
                            // leaves behind.
                            int downloadStatus = recFileInfo.getDownloadStatus();
                            LogUtil.d(TAG, "downloadStatus = " + downloadStatus);
                            bitmapViewHolder.pbDownloadProgress.setProgress(recFileInfo.getDownloadProgress());
                            bitmapViewHolder.tvDownloadProgress.setText(recFileInfo.getDownloadProgress() + "%");
                            switch (downloadStatus) {
                                case 1: //下载成功
                                    bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.clDownloadingStatus.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadPause.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadWaiting.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadFinish.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.ivDownloadError.setVisibility(View.GONE);
                                    bitmapViewHolder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.download_successfully));
                                    break;
                                case 2:
                                case -4:
                                    bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.GONE);
                                    break;
                                case -3: //暂停下载
                                    bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.clDownloadingStatus.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadPause.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.ivDownloadWaiting.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadFinish.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadError.setVisibility(View.GONE);
                                    break;
                                case 3:  //等待下载
                                    bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.clDownloadingStatus.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadPause.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadWaiting.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.ivDownloadFinish.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadError.setVisibility(View.GONE);
                                    bitmapViewHolder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.replay_rec_file_download_wait));
                                    break;
                                case -1: //下载失败
                                    bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.clDownloadingStatus.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadPause.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadWaiting.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadFinish.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadError.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.str_down_fail));
                                    break;
                                case 0:
                                case -2:
                                    bitmapViewHolder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.clDownloadingStatus.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.ivDownloadPause.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadWaiting.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadFinish.setVisibility(View.GONE);
                                    bitmapViewHolder.ivDownloadError.setVisibility(View.GONE);
                                    bitmapViewHolder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.is_downloading));
                                    break;
                                default:
                                    break;
                            }

                            // Play status 0 hides the whole play overlay; 1, 2 and 3 show its
                            // background and then show the playing animation, the pause icon or
                            // the loading animation, but only while the download overlay is
                            // hidden.
                            int playStatus = recFileInfo.getPlayStatus();
                            LogUtil.i(TAG, "playStatus = " + playStatus);
                            switch (playStatus) {
                                case 0:
                                    bitmapViewHolder.clPlayStatusBg.setVisibility(View.GONE);
                                    bitmapViewHolder.lavPlayStatusPlaying.setVisibility(View.GONE);
                                    // Hidden Lottie views are paused as well as hidden, so a
                                    // recycled row does not keep animating out of sight.
                                    bitmapViewHolder.lavPlayStatusPlaying.pauseAnimation();
                                    bitmapViewHolder.lavPlayStatusLoading.setVisibility(View.GONE);
                                    bitmapViewHolder.lavPlayStatusLoading.pauseAnimation();
                                    bitmapViewHolder.ivPlayStatusPause.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    bitmapViewHolder.clPlayStatusBg.setVisibility(View.VISIBLE);
                                    // The download overlay wins over the playing animation; for
                                    // example, status 1 with download status 0 shows the
                                    // background but no animation.
                                    if (bitmapViewHolder.clDownloadStatusLayout.getVisibility() != View.VISIBLE) {
                                        bitmapViewHolder.lavPlayStatusPlaying.setVisibility(View.VISIBLE);
                                        // The animation is set again on each bind, by asset name,
                                        // before it plays, because the holder may come from a row
                                        // that was showing something else.
                                        bitmapViewHolder.lavPlayStatusPlaying.setAnimation("replay_icon_playing.json");
                                        bitmapViewHolder.lavPlayStatusPlaying.playAnimation();
                                    } else {
                                        bitmapViewHolder.lavPlayStatusPlaying.setVisibility(View.GONE);
                                        bitmapViewHolder.lavPlayStatusPlaying.pauseAnimation();
                                    }
                                    bitmapViewHolder.lavPlayStatusLoading.setVisibility(View.GONE);
                                    bitmapViewHolder.lavPlayStatusLoading.pauseAnimation();
                                    bitmapViewHolder.ivPlayStatusPause.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    bitmapViewHolder.clPlayStatusBg.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.lavPlayStatusPlaying.setVisibility(View.GONE);
                                    bitmapViewHolder.lavPlayStatusPlaying.pauseAnimation();
                                    bitmapViewHolder.lavPlayStatusLoading.setVisibility(View.GONE);
                                    bitmapViewHolder.lavPlayStatusLoading.pauseAnimation();
                                    if (bitmapViewHolder.clDownloadStatusLayout.getVisibility() != View.VISIBLE) {
                                        bitmapViewHolder.ivPlayStatusPause.setVisibility(View.VISIBLE);
                                    } else {
                                        bitmapViewHolder.ivPlayStatusPause.setVisibility(View.GONE);
                                    }
                                    break;
                                // An unlisted play status falls through with no case, leaving the
                                // play overlay as the recycled row had it.
                                case 3:
                                    bitmapViewHolder.clPlayStatusBg.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.lavPlayStatusPlaying.setVisibility(View.GONE);
                                    bitmapViewHolder.lavPlayStatusPlaying.pauseAnimation();
                                    if (bitmapViewHolder.clDownloadStatusLayout.getVisibility() != View.VISIBLE) {
                                        bitmapViewHolder.lavPlayStatusLoading.setVisibility(View.VISIBLE);
                                        bitmapViewHolder.lavPlayStatusLoading.setAnimation("loading.json");
                                        bitmapViewHolder.lavPlayStatusLoading.playAnimation();
                                    } else {
                                        bitmapViewHolder.lavPlayStatusLoading.setVisibility(View.GONE);
                                        bitmapViewHolder.lavPlayStatusLoading.pauseAnimation();
                                    }
                                    bitmapViewHolder.ivPlayStatusPause.setVisibility(View.GONE);
                                    break;
                            }

                            // The download background shows only when nothing is playing and the
                            // status is one of the six codes that show the overlay; any play
                            // status other than 0, or codes 2 and -4, hide it.
                            if (playStatus == 0) {
                                if (downloadStatus == -2 || downloadStatus == 0 || downloadStatus == 1 || downloadStatus == -3 || downloadStatus == -1
                                || downloadStatus == 3) {
                                    // Visibility is checked before it is set, so an unchanged row
                                    // makes no redundant call.
                                    if (bitmapViewHolder.ivDownloadBg.getVisibility() != View.VISIBLE) {
                                        bitmapViewHolder.ivDownloadBg.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (bitmapViewHolder.ivDownloadBg.getVisibility() == View.VISIBLE) {
                                        bitmapViewHolder.ivDownloadBg.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (bitmapViewHolder.ivDownloadBg.getVisibility() == View.VISIBLE) {
                                    bitmapViewHolder.ivDownloadBg.setVisibility(View.GONE);
                                }
                            }

                            // Runs after the record-type block and overrides the badge visibility
                            // set there; for example, download status 2 with play status 1 shows
                            // the duration but hides the badge, and any shown download overlay
                            // hides both.
                            if (downloadStatus == 2 || downloadStatus == -4) {
                                if (playStatus == 0) {
                                    bitmapViewHolder.tvRecDuration.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.ivRecType.setVisibility(View.VISIBLE);
                                } else {
                                    bitmapViewHolder.tvRecDuration.setVisibility(View.VISIBLE);
                                    bitmapViewHolder.ivRecType.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                bitmapViewHolder.tvRecDuration.setVisibility(View.INVISIBLE);
                                bitmapViewHolder.ivRecType.setVisibility(View.INVISIBLE);
                            }

                            // Titles come already formatted from the entry; the adapter does no
                            // date or duration formatting.
                            bitmapViewHolder.tvRecDuration.setText(recFileInfo.getDurationTitle());
                            bitmapViewHolder.tvRecTime.setText(recFileInfo.getTimeTitle());

                            // Handlers are replaced on every full bind so they capture this row's
                            // position; a recycled view would otherwise report the position it was
                            // first bound to.
                            bitmapViewHolder.clRecItemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mListener != null) {
                                        mListener.onRecFileClicked(isEditMode, position);
                                    }
                                }
                            });
                            // Long presses are passed on only outside edit mode; in edit mode they
                            // do nothing here.
                            bitmapViewHolder.clRecItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (!isEditMode) {
                                        if (mListener != null) {
                                            mListener.onRecFileLongClicked(position);
                                        }
                                    }
                                    // Returning false leaves the long press unconsumed, so the
                                    // framework may also deliver the click handler when the finger
                                    // lifts.
                                    return false;
                                }
                            });

                            // Tags are shown only when the static service flag is on and the entry
                            // has a non-empty tag list; otherwise the tag row is hidden, which
                            // also clears tags left by a recycled row.
                            if (GlobalConfiguration.sIsSupportAiAlertService && recFileInfo.getAiTag() != null && !recFileInfo.getAiTag().isEmpty()) {
                                List<String> aiTags = recFileInfo.getAiTag();
                                // A list made of the single value "none" counts as no tags and
                                // hides the row.
                                if (aiTags.size() != 1 || !aiTags.get(0).equals("none")) {
                                    // Every icon is reset first, because a recycled row may still
                                    // show icons from an earlier entry.
                                    bitmapViewHolder.ivAiTagPerson.setVisibility(View.GONE);
                                    bitmapViewHolder.ivAiTagPet.setVisibility(View.GONE);
                                    bitmapViewHolder.ivAiTagVehicle.setVisibility(View.GONE);
                                    bitmapViewHolder.ivAiTagFlame.setVisibility(View.GONE);
                                    bitmapViewHolder.ivAiTagSmoke.setVisibility(View.GONE);
                                    bitmapViewHolder.ivAiTagLicense.setVisibility(View.GONE);
                                    bitmapViewHolder.ivAiTagPackage.setVisibility(View.GONE);

                                    // Counts only recognised tags, since unknown strings match no
                                    // case and show nothing.
                                    int visibleTagSize = 0;
                                    for (String aiTag : aiTags) {
                                        switch (aiTag) {
                                            case "person":
                                                bitmapViewHolder.ivAiTagPerson.setVisibility(View.VISIBLE);
                                                visibleTagSize ++;
                                                break;
                                            case "pet":
                                                bitmapViewHolder.ivAiTagPet.setVisibility(View.VISIBLE);
                                                visibleTagSize ++;
                                                break;
                                            case "vehicle":
                                                bitmapViewHolder.ivAiTagVehicle.setVisibility(View.VISIBLE);
                                                visibleTagSize ++;
                                                break;
                                            case "fire":
                                                bitmapViewHolder.ivAiTagFlame.setVisibility(View.VISIBLE);
                                                visibleTagSize ++;
                                                break;
                                            case "smoke":
                                                bitmapViewHolder.ivAiTagSmoke.setVisibility(View.VISIBLE);
                                                visibleTagSize ++;
                                                break;
                                            case "license":
                                                bitmapViewHolder.ivAiTagLicense.setVisibility(View.VISIBLE);
                                                visibleTagSize ++;
                                                break;
                                            case "package":
                                                bitmapViewHolder.ivAiTagPackage.setVisibility(View.VISIBLE);
                                                visibleTagSize ++;
                                                break;
                                        }
                                        // At most three icons are shown; for example, ["person",
                                        // "car", "pet", "fire", "smoke"] shows person, pet and
                                        // fire, skips "car" without counting it, and stops before
                                        // "smoke".
                                        if (visibleTagSize >= 3) {
                                            break;
                                        }
                                    }
                                    // The tag row is made visible even when no tag matched, so
                                    // ["unknown"] gives a visible row with every icon hidden.
                                    bitmapViewHolder.llAiTagLayout.setVisibility(View.VISIBLE);
                                } else {
                                    bitmapViewHolder.llAiTagLayout.setVisibility(View.GONE);
                                }
                            } else {
                                bitmapViewHolder.llAiTagLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Entries with equal period values get the same header id; unlike getView there is no null
        // or range guard, so a null list throws here.
        return mRecFileList.get(position).getPeriod();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        TimeViewHolder timeViewHolder = null;
        if (convertView == null) {
            timeViewHolder = new TimeViewHolder();
            convertView = View.inflate(mContext, R.layout.item_replay_rec_title, null);
            timeViewHolder.tvRecTitle = convertView.findViewById(R.id.tv_rec_title);
            convertView.setTag(timeViewHolder);
        } else {
            timeViewHolder = (TimeViewHolder) convertView.getTag();
        }
        // An out-of-range position leaves the recycled header text unchanged instead of throwing.
        if (mRecFileList != null && mRecFileList.size() > 0) {
            if (position >= 0 && position < mRecFileList.size()) {
                timeViewHolder.tvRecTitle.setText(mRecFileList.get(position).getPeriodTitle());
            }
        }
        return convertView;
    }

    /**
     * Caches every child view of one item row so binding does no repeated lookups; the fields are
     * filled once when the row is inflated.
     */
    class BitmapViewHolder {
        ConstraintLayout clRecItemLayout;
        CustomRoundAngleImageView ivRecBitmap;
        ConstraintLayout clPlayStatusBg;
        LottieAnimationView lavPlayStatusPlaying;
        LottieAnimationView lavPlayStatusLoading;
        ImageView ivPlayStatusPause;
        TextView tvRecDuration;
        TextView tvRecTime;
        ImageView ivRecSelection;
        ImageView ivRecType;
        ConstraintLayout clDownloadStatusLayout;
        ConstraintLayout clDownloadingStatus;
        DownloadCircleProgressBar pbDownloadProgress;
        TextView tvDownloadProgress;
        ImageView ivDownloadPause;
        ImageView ivDownloadWaiting;
        ImageView ivDownloadFinish;
        ImageView ivDownloadError;
        TextView tvDownloadStatus;
        ImageView ivDownloadBg;
        LinearLayout llAiTagLayout;
        ImageView ivAiTagPerson;
        ImageView ivAiTagPet;
        ImageView ivAiTagVehicle;
        ImageView ivAiTagFlame;
        ImageView ivAiTagSmoke;
        ImageView ivAiTagLicense;
        ImageView ivAiTagPackage;
    }

    /**
     * Header-row counterpart of BitmapViewHolder, holding only the title text view.
     */
    class TimeViewHolder {
        TextView tvRecTitle;
    }

    /**
     * Only stores the flag; rows already bound see the new value on their next click, with no
     * rebind needed.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    /**
     * Callbacks for row taps: a click reports the edit mode current at the time of the click with
     * the position, and a long press reports only the position and fires only outside edit mode.
     */
    public interface RecFileClickListener {
        void onRecFileClicked(boolean isEditMode, int position);

        void onRecFileLongClicked(int position);
    }

    /**
     * Turning this off makes getView return rows without binding data; the host is expected to
     * turn it back on before rows need fresh content.
     */
    public void setNotifyEnable(boolean notifyEnable) {
        isNotifyEnable = notifyEnable;
    }

    public boolean isOnlyRefreshDownloadStatus() {
        return isOnlyRefreshDownloadStatus;
    }

    /**
     * While set, full binds stop, so click handlers and thumbnails of rows bound after this keep
     * what their recycled views had.
     */
    public void setOnlyRefreshDownloadStatus(boolean onlyRefreshDownloadStatus) {
        isOnlyRefreshDownloadStatus = onlyRefreshDownloadStatus;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes the caller makes to it change which
     * rows the next partial refresh updates; it is null before the first setUpdateList.
     */
    public List<Integer> getUpdateList() {
        return mUpdateList;
    }

    /**
     * Copies the given indices into the adapter's own list, so later changes to the caller's list
     * have no effect; a null argument makes addAll throw after the clear.
     */
    public void setUpdateList(List<Integer> updateList) {
        if (mUpdateList == null) {
            mUpdateList = new ArrayList<>();
        }
        // Clearing first replaces the previous set instead of adding to it, so each call defines
        // exactly which positions the partial refresh updates.
        mUpdateList.clear();
        mUpdateList.addAll(updateList);
    }
}
