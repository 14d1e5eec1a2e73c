/*
 * Binds a list of cloud recording entries to grid cells under sticky headers. Each cell shows a
 * Glide-loaded thumbnail, a record-type badge, download and playback overlays, selection marks in
 * edit mode, up to three AI tag icons and a lock overlay for plan-limited entries. getView has two
 * modes: a full bind, and a light pass that only updates the download widgets of entries whose ids
 * were given to setUpdateList while setOnlyRefreshDownloadStatus(true) is in effect. getHeaderId
 * groups neighbouring entries by a key from getHeaderGroup and uses the first position of each run
 * as the header id, caching the last lookup until the data is notified as changed. Device and plan
 * settings come in through setters and are read at bind time, and taps are passed to
 * RecFileClickListener with the cell's position.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.ui.DownloadCircleProgressBar;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.glideTransformation.ThreeCamBitmapTransformation;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import com.trustyapp.gridheaders.TrustyGridSimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the grid-header adapter interface, so the grid asks this class for getHeaderId and
 * getHeaderView alongside the normal cell views.
 */
public class ReplayCloudAdapter extends BaseAdapter implements TrustyGridSimpleAdapter {
    private final String TAG = "ReplayCloudAdapter";
    private Context mContext;
    /**
     * A value of -1 means there is no cached header lookup. Otherwise the pair holds the last
     * position asked of getHeaderId and the start of its run, so lookups in ascending order can
     * reuse the start instead of walking back.
     */
    private int mLastHeaderPosition = -1, mLastHeaderStartPosition; //记录上一个header position
    private RecFileClickListener mListener;
    /**
     * Held by reference, not copied: the caller's list is what the adapter reads, so the caller's
     * changes appear after the next notify.
     */
    private List<UCloudRecFileInfo> mRecFileList;
    /**
     * Read both at bind time and inside the click listeners when they fire, so toggling it changes
     * what an existing listener reports even before any rebind.
     */
    private boolean isEditMode = false;
    /**
     * When false, getView returns cells as inflated or recycled, without binding any entry to
     * them.
     */
    private boolean isNotifyEnable = true;
    /**
     * When true, getView only touches the download widgets of entries listed in mUpdateList,
     * though the lock overlay is still updated.
     */
    private boolean isOnlyRefreshDownloadStatus = false;
    /**
     * Data bean ids whose download widgets are refreshed in partial mode; stays null until
     * setUpdateList is first called.
     */
    private List<Integer> mUpdateList;
    /**
     * Passed to ThreeCamBitmapTransformation together with platformType when thumbnails are
     * transformed.
     */
    private int vsPos;//通道
    /**
     * Compared with Defines.DEVICE_PLATFORM_TYPE_NEW to decide whether thumbnails are transformed,
     * and also passed to the transformation.
     */
    private int platformType;//设备平台类型
    /**
     * Checked with GlobalDefines.isTripleChannelDevice to decide whether thumbnails are
     * transformed.
     */
    private int newDeviceType;//新设备类型
    private boolean isBindMiniPlan;//是否绑定套餐
    /**
     * Compared with System.currentTimeMillis, so it is read as milliseconds since the epoch. At
     * its default of 0, any current time counts as past it.
     */
    private long mFreeEndTime;//套餐到期时间

    /**
     * The listener may be null, because every call into it is guarded.
     */
    public ReplayCloudAdapter(Context context, List<UCloudRecFileInfo> recFileList, RecFileClickListener listener) {
        mContext = context;
        mRecFileList = recFileList;
        this.mListener = listener;
    }

    /**
     * Positions passed here are the adapter positions captured when the cell was last bound.
     */
    public interface RecFileClickListener {
        /**
         * mode carries the edit-mode flag at click time. The lock overlay only forwards here in
         * edit mode, so it always passes true.
         */
        void onRecFileClicked(boolean mode, int postion);

        /**
         * Never sent while edit mode is on, from either the cell or the lock overlay.
         */
        void onRecFileLongClicked(int postion);

        /**
         * Sent only from the lock overlay, and only outside edit mode.
         */
        void onRecFileUnlockClicked(int postion);
    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        return mRecFileList == null ? 0 : mRecFileList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecFileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its entry when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new cell is inflated and its child views are looked up once into a holder stored as
        // the view's tag; recycled cells reuse that holder. Every widget state below must
        // therefore be set on each bind, or the previous entry's state remains.
        BitmapViewHolder holder = null;
        View view = convertView;
        if (null == view) {
            holder = new BitmapViewHolder();
            view = View.inflate(mContext, R.layout.item_replay_rec_file, null);
            holder.clRecItemLayout = view.findViewById(R.id.cl_rec_item_layout);
            holder.ivRecBitmap = view.findViewById(R.id.iv_rec_bitmap);
            holder.clPlayStatusBg = view.findViewById(R.id.cl_play_status_bg);
            holder.lavPlayStatusPlaying = view.findViewById(R.id.lav_play_status_playing);
            holder.lavPlayStatusLoading = view.findViewById(R.id.lav_play_status_loading);
            holder.ivPlayStatusPause = view.findViewById(R.id.iv_play_status_pause);
            holder.tvRecDuration = view.findViewById(R.id.tv_rec_duration);
            holder.tvRecTime = view.findViewById(R.id.tv_rec_time);
            holder.ivRecSelection = view.findViewById(R.id.iv_rec_selection);
            holder.ivRecType = view.findViewById(R.id.iv_rec_type);
            holder.clDownloadStatusLayout = view.findViewById(R.id.cl_download_status_layout);
            holder.clDownloadingStatus = view.findViewById(R.id.cl_downloading_status);
            holder.pbDownloadProgress = view.findViewById(R.id.pb_download_progress);
            holder.tvDownloadProgress = view.findViewById(R.id.tv_download_progress);
            holder.ivDownloadPause = view.findViewById(R.id.iv_download_pause);
            holder.ivDownloadWaiting = view.findViewById(R.id.iv_download_waiting);
            holder.ivDownloadFinish = view.findViewById(R.id.iv_download_finish);
            holder.ivDownloadError = view.findViewById(R.id.iv_download_error);
            holder.tvDownloadStatus = view.findViewById(R.id.tv_download_status);
            holder.ivDownloadBg = view.findViewById(R.id.iv_download_bg);
            //AI告警标签
            holder.llAiTagLayout = view.findViewById(R.id.ll_ai_tag_layout);
            holder.ivAiTagPerson = view.findViewById(R.id.iv_ai_tag_person);
            holder.ivAiTagPet = view.findViewById(R.id.iv_ai_tag_pet);
            holder.ivAiTagVehicle = view.findViewById(R.id.iv_ai_tag_vehicle);
            holder.ivAiTagFlame = view.findViewById(R.id.iv_ai_tag_flame);
            holder.ivAiTagSmoke = view.findViewById(R.id.iv_ai_tag_smoke);
            holder.ivAiTagLicense = view.findViewById(R.id.iv_ai_tag_license);
            holder.ivAiTagPackage = view.findViewById(R.id.iv_ai_tag_package);
            holder.clLockStatusLayout = view.findViewById(R.id.cl_lock_status_layout);

            view.setTag(holder);
        } else {
            holder = (BitmapViewHolder) view.getTag();
        }
        // Checked after inflation, so with notifications off a new cell comes back unbound and a
        // recycled cell keeps the entry it last showed.
        if (!isNotifyEnable) return view;
        // An empty list or a stale position returns the cell unbound instead of throwing.
        if (null == mRecFileList || mRecFileList.size() <= 0) return view;
        if (position < 0 || position >= mRecFileList.size()) return view;
        UCloudRecFileInfo fileInfo = mRecFileList.get(position);
        if (null == fileInfo) return view;

        // Partial mode leaves the thumbnail, play overlay, tags, selection mark and cell listeners
        // as the last full bind set them. Only the progress, its text and the status widgets
        // change, and only when the entry's id is in mUpdateList.
        if (isOnlyRefreshDownloadStatus) {
            int id = fileInfo.getDataBean().getId();
            if (null != mUpdateList && mUpdateList.size() > 0) {
                // The loop does not stop at a match, so a duplicated id applies the same state
                // again. A null or empty update list leaves the cell untouched.
                for (Integer uId : mUpdateList) {
                    if (id != uId) continue;
                    int downladStatus = fileInfo.getDownloadStatus();
                    LogUtil.d(TAG, "downloadStatus = " + downladStatus);
                    // Progress and its percent text are written for every status, even ones whose
                    // overlay ends up hidden.
                    holder.pbDownloadProgress.setProgress(fileInfo.getDownloadProgress());
                    holder.tvDownloadProgress.setText(fileInfo.getDownloadProgress() + "%");
                    // Uses the same status mapping as the full bind below.
                    switch (downladStatus) {
                        case 1://下载完成
                            holder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                            holder.clDownloadingStatus.setVisibility(View.GONE);
                            holder.ivDownloadPause.setVisibility(View.GONE);
                            holder.ivDownloadWaiting.setVisibility(View.GONE);
                            holder.ivDownloadFinish.setVisibility(View.VISIBLE);
                            holder.ivDownloadError.setVisibility(View.GONE);
                            holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.download_successfully));
                            break;
                        case 2://需转码，不允许下载
                        case -4://需转码，不允许下载
                            holder.clDownloadStatusLayout.setVisibility(View.GONE);
                            break;
                        case 0://正在下载
                        case -2://下载失败，尝试重启后台任务
                            holder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                            holder.clDownloadingStatus.setVisibility(View.VISIBLE);
                            holder.ivDownloadPause.setVisibility(View.GONE);
                            holder.ivDownloadWaiting.setVisibility(View.GONE);
                            holder.ivDownloadFinish.setVisibility(View.GONE);
                            holder.ivDownloadError.setVisibility(View.GONE);
                            holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.is_downloading));
                            break;
                        case -3://暂停下载
                            holder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                            holder.clDownloadingStatus.setVisibility(View.GONE);
                            holder.ivDownloadPause.setVisibility(View.VISIBLE);
                            holder.ivDownloadWaiting.setVisibility(View.GONE);
                            holder.ivDownloadFinish.setVisibility(View.GONE);
                            holder.ivDownloadError.setVisibility(View.GONE);
                            break;
                        case -1://下载失败
                            holder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                            holder.clDownloadingStatus.setVisibility(View.GONE);
                            holder.ivDownloadPause.setVisibility(View.GONE);
                            holder.ivDownloadWaiting.setVisibility(View.GONE);
                            holder.ivDownloadFinish.setVisibility(View.GONE);
                            holder.ivDownloadError.setVisibility(View.VISIBLE);
                            holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.str_down_fail));
                            break;
                        case 3://等待下载
                            holder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                            holder.clDownloadingStatus.setVisibility(View.GONE);
                            holder.ivDownloadPause.setVisibility(View.GONE);
                            holder.ivDownloadWaiting.setVisibility(View.VISIBLE);
                            holder.ivDownloadFinish.setVisibility(View.GONE);
                            holder.ivDownloadError.setVisibility(View.GONE);
                            holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.replay_rec_file_download_wait));
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            LogUtil.i(TAG, "rec type = " + fileInfo.getDataBean().getRec_type());
            // Options are built fresh on each bind: ARGB_8888 decoding, no transition animation,
            // disk caching of both source and result, and no hardware bitmaps. The placeholder and
            // error drawable are then chosen by record type.
            RequestOptions options = new RequestOptions();
            options.format(DecodeFormat.PREFER_ARGB_8888);
            options.dontAnimate();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);//磁盘缓存
            options.disallowHardwareConfig();//关闭硬件加速
            // The badge is shown here and hidden for unknown types, but its final visibility is
            // decided further down from the download and play status.
            holder.ivRecType.setVisibility(View.VISIBLE);
            switch (fileInfo.getDataBean().getRec_type()) {
                case 1://自动录像
                    options.error(R.drawable.replay_icon_auto_video_bg);
                    options.placeholder(R.drawable.replay_icon_auto_video_bg);
                    holder.ivRecType.setImageResource(R.drawable.replay_icon_auto_video);
                    break;
                case 3://告警录像
                    options.error(R.drawable.replay_icon_alarm_video_bg);
                    options.placeholder(R.drawable.replay_icon_alarm_video_bg);
                    holder.ivRecType.setImageResource(R.drawable.replay_icon_alarm_video);
                    break;
                case 4://智能录像
                    options.error(R.drawable.replay_icon_concentrate_video_bg);
                    options.placeholder(R.drawable.replay_icon_concentrate_video_bg);
                    holder.ivRecType.setImageResource(R.drawable.replay_icon_miniature);
                    break;
                default://未知类型
                    options.error(R.drawable.replay_icon_auto_video_bg);
                    options.placeholder(R.drawable.replay_icon_auto_video_bg);
                    holder.ivRecType.setVisibility(View.GONE);
                    break;
            }
            String link = fileInfo.getDataBean().getImage_link();
            LogUtil.i(TAG, "加载缩略图 link: " + link);
            RequestBuilder<Drawable> builder = null;
            // A non-null slice list together with a non-empty link means the link is read as a
            // local file path. In every other case the link string is handed to Glide as it is.
            if (fileInfo.getSliceInfoList() != null && !TextUtils.isEmpty(link)) {
                builder = Glide.with(mContext).load(new File(link)).apply(options);
            } else {
                builder = Glide.with(mContext).load(link).apply(options);
            }
            // Triple-channel device types, or any platform type at or above
            // DEVICE_PLATFORM_TYPE_NEW, get ThreeCamBitmapTransformation with platformType and
            // vsPos. These values come from the setters, so their defaults of 0 apply if the
            // setters were never called.
            if (GlobalDefines.isTripleChannelDevice(newDeviceType)
                    || platformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                builder.transform(new ThreeCamBitmapTransformation(platformType, vsPos)).into(holder.ivRecBitmap);
            } else {
                builder.into(holder.ivRecBitmap);
            }
            // The download state is applied before the play overlay, because the playing, paused
            // and loading indicators check whether clDownloadStatusLayout ended up visible.
            int downladStatus = fileInfo.getDownloadStatus();
            LogUtil.d(TAG, "downloadStatus = " + downladStatus);
            holder.pbDownloadProgress.setProgress(fileInfo.getDownloadProgress());
            holder.tvDownloadProgress.setText(fileInfo.getDownloadProgress() + "%");
            // Statuses 1, 0, -2, -1 and 3 show the overlay with exactly one indicator and set the
            // status text. Status -3 shows the pause icon but keeps the old text, and 2 or -4 hide
            // the whole overlay. Unknown codes change nothing, so a recycled cell keeps the
            // previous entry's overlay.
            switch (downladStatus) {
                case 1://下载完成
                    holder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                    holder.clDownloadingStatus.setVisibility(View.GONE);
                    holder.ivDownloadPause.setVisibility(View.GONE);
                    holder.ivDownloadWaiting.setVisibility(View.GONE);
                    holder.ivDownloadFinish.setVisibility(View.VISIBLE);
                    holder.ivDownloadError.setVisibility(View.GONE);
                    holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.download_successfully));
                    break;
                case 2://需转码，不允许下载
                case -4://需转码，不允许下载
                    holder.clDownloadStatusLayout.setVisibility(View.GONE);
                    break;
                case 0://正在下载
                case -2://下载失败，尝试重启后台任务
                    holder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                    holder.clDownloadingStatus.setVisibility(View.VISIBLE);
                    holder.ivDownloadPause.setVisibility(View.GONE);
                    holder.ivDownloadWaiting.setVisibility(View.GONE);
                    holder.ivDownloadFinish.setVisibility(View.GONE);
                    holder.ivDownloadError.setVisibility(View.GONE);
                    holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.is_downloading));
                    break;
                case -3://暂停下载
                    holder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                    holder.clDownloadingStatus.setVisibility(View.GONE);
                    holder.ivDownloadPause.setVisibility(View.VISIBLE);
                    holder.ivDownloadWaiting.setVisibility(View.GONE);
                    holder.ivDownloadFinish.setVisibility(View.GONE);
                    holder.ivDownloadError.setVisibility(View.GONE);
                    break;
                case -1://下载失败
                    holder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                    holder.clDownloadingStatus.setVisibility(View.GONE);
                    holder.ivDownloadPause.setVisibility(View.GONE);
                    holder.ivDownloadWaiting.setVisibility(View.GONE);
                    holder.ivDownloadFinish.setVisibility(View.GONE);
                    holder.ivDownloadError.setVisibility(View.VISIBLE);
                    holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.str_down_fail));
                    break;
                case 3://等待下载
                    holder.clDownloadStatusLayout.setVisibility(View.VISIBLE);
                    holder.clDownloadingStatus.setVisibility(View.GONE);
                    holder.ivDownloadPause.setVisibility(View.GONE);
                    holder.ivDownloadWaiting.setVisibility(View.VISIBLE);
                    holder.ivDownloadFinish.setVisibility(View.GONE);
                    holder.ivDownloadError.setVisibility(View.GONE);
                    holder.tvDownloadStatus.setText(mContext.getResources().getString(R.string.replay_rec_file_download_wait));
                    break;
                default:
                    break;
            }

            //0-正常状态，1-正在播放，2-暂停播放，3-正在加载，4-使用提醒
            int playStatus = fileInfo.getPlayStatus();
            LogUtil.i(TAG, "playStatus = " + playStatus);
            switch (playStatus) {
                case 0:
                case 4:
                    holder.clPlayStatusBg.setVisibility(View.GONE);
                    holder.lavPlayStatusPlaying.setVisibility(View.GONE);
                    // Animations are paused and not just hidden, so hidden Lottie views stop
                    // running.
                    holder.lavPlayStatusPlaying.pauseAnimation();
                    holder.lavPlayStatusLoading.setVisibility(View.GONE);
                    holder.lavPlayStatusLoading.pauseAnimation();
                    holder.ivPlayStatusPause.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.clPlayStatusBg.setVisibility(View.VISIBLE);
                    if (holder.clDownloadStatusLayout.getVisibility() == View.VISIBLE) {
                        holder.lavPlayStatusPlaying.setVisibility(View.GONE);
                        holder.lavPlayStatusPlaying.pauseAnimation();
                    } else {
                        holder.lavPlayStatusPlaying.setVisibility(View.VISIBLE);
                        // The animation asset is set again on every bind before it plays, because
                        // the recycled view may have had it paused.
                        holder.lavPlayStatusPlaying.setAnimation("replay_icon_playing.json");
                        holder.lavPlayStatusPlaying.playAnimation();
                    }
                    holder.lavPlayStatusLoading.setVisibility(View.GONE);
                    holder.lavPlayStatusLoading.pauseAnimation();
                    holder.ivPlayStatusPause.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.clPlayStatusBg.setVisibility(View.VISIBLE);
                    holder.lavPlayStatusPlaying.setVisibility(View.GONE);
                    holder.lavPlayStatusPlaying.pauseAnimation();
                    holder.lavPlayStatusLoading.setVisibility(View.GONE);
                    holder.lavPlayStatusLoading.pauseAnimation();
                    if (holder.clDownloadStatusLayout.getVisibility() == View.VISIBLE) {
                        holder.ivPlayStatusPause.setVisibility(View.GONE);
                    } else {
                        holder.ivPlayStatusPause.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    holder.clPlayStatusBg.setVisibility(View.VISIBLE);
                    holder.lavPlayStatusPlaying.setVisibility(View.GONE);
                    holder.lavPlayStatusPlaying.pauseAnimation();
                    if (holder.clDownloadStatusLayout.getVisibility() == View.VISIBLE) {
                        holder.lavPlayStatusLoading.setVisibility(View.GONE);
                        holder.lavPlayStatusLoading.pauseAnimation();
                    } else {
                        holder.lavPlayStatusLoading.setVisibility(View.VISIBLE);
                        holder.lavPlayStatusLoading.setAnimation("loading.json");
                        holder.lavPlayStatusLoading.playAnimation();
                    }
                    holder.ivPlayStatusPause.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // The download background shows only for an idle entry (play status 0) whose download
            // status is one of the six codes that show the download overlay. Codes 2, -4 and
            // unknown ones hide it, as does any other play status. Visibility is only written when
            // it differs.
            if (playStatus == 0) {
                if (downladStatus == -2 || downladStatus == 0 || downladStatus == 1 || downladStatus == -3 ||
                        downladStatus == -1 || downladStatus == 3) {
                    if (holder.ivDownloadBg.getVisibility() != View.VISIBLE) {
                        holder.ivDownloadBg.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.ivDownloadBg.getVisibility() == View.VISIBLE) {
                        holder.ivDownloadBg.setVisibility(View.GONE);
                    }
                }
            } else {
                if (holder.ivDownloadBg.getVisibility() == View.VISIBLE) {
                    holder.ivDownloadBg.setVisibility(View.GONE);
                }
            }

            // Duration text is visible only for download statuses 2 and -4, and the type badge
            // then shows only with play status 0 or 4. Every other download status makes both
            // INVISIBLE, which keeps their layout space. For example, download 1 with play 0 hides
            // both, while download 2 with play 1 shows only the duration.
            if (downladStatus == 2 || downladStatus == -4) {//需转码
                if (playStatus == 0 || playStatus == 4) {//播放正常或者正在加载
                    holder.tvRecDuration.setVisibility(View.VISIBLE);
                    holder.ivRecType.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRecDuration.setVisibility(View.VISIBLE);
                    holder.ivRecType.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tvRecDuration.setVisibility(View.INVISIBLE);
                holder.ivRecType.setVisibility(View.INVISIBLE);
            }

            // In edit mode the selection mark is hidden while the entry is downloading (status 0).
            // Otherwise selectStatus 1 shows the selected icon and any other value shows the
            // unselected one.
            if (isEditMode) {
                int slectStatus = fileInfo.getSelectStatus();
                LogUtil.d(TAG, "selectStatus = " + slectStatus + ", download status = " + downladStatus);
                if (downladStatus == 0) {
                    holder.ivRecSelection.setVisibility(View.INVISIBLE);
                } else {
                    if (slectStatus == 1) {
                        holder.ivRecSelection.setImageResource(R.drawable.common_btn_select_nor);
                    } else {
                        holder.ivRecSelection.setImageResource(R.drawable.common_btn_unselect_nor);
                    }
                    holder.ivRecSelection.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ivRecSelection.setVisibility(View.INVISIBLE);
            }
            holder.tvRecDuration.setText(fileInfo.getDurationTitle());
            holder.tvRecTime.setText(fileInfo.getTimeTitle());
            // Listeners are replaced on every full bind, because a recycled cell must report its
            // new position.
            holder.clRecItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onRecFileClicked(isEditMode, position);
                    }
                }
            });
            holder.clRecItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!isEditMode) {
                        if (null != mListener) {
                            mListener.onRecFileLongClicked(position);
                        }
                    }
                    // Returning false leaves the long press unconsumed, so the view may still
                    // deliver its click when the finger lifts.
                    return false;
                }
            });
            //显示AI标签
            if (GlobalConfiguration.sIsSupportAiAlertService && fileInfo.getAiTag() != null && !fileInfo.getAiTag().isEmpty()) {
                List<String> aiTag = fileInfo.getAiTag();
                // A list holding only "none" hides the row. If "none" is mixed with other tags, it
                // reaches the loop, where it matches no icon.
                if (aiTag.size() == 1 && aiTag.get(0).equals("none")) {
                    holder.llAiTagLayout.setVisibility(View.GONE);
                } else {
                    // All seven icons are reset first because the holder may still carry the
                    // previous entry's tags.
                    holder.ivAiTagPerson.setVisibility(View.GONE);
                    holder.ivAiTagPet.setVisibility(View.GONE);
                    holder.ivAiTagVehicle.setVisibility(View.GONE);
                    holder.ivAiTagFlame.setVisibility(View.GONE);
                    holder.ivAiTagSmoke.setVisibility(View.GONE);
                    holder.ivAiTagLicense.setVisibility(View.GONE);
                    holder.ivAiTagPackage.setVisibility(View.GONE);
                    int count = 0;
                    // Only recognised tags count toward the limit of three, and duplicates count
                    // each time. For example, [person, car, pet, fire, smoke] shows person, pet
                    // and fire, while [person, person, person] shows only the person icon.
                    for (String tag : aiTag) {
                        switch (tag) {
                            case "person":
                                holder.ivAiTagPerson.setVisibility(View.VISIBLE);
                                count++;
                                break;
                            case "pet":
                                count++;
                                holder.ivAiTagPet.setVisibility(View.VISIBLE);
                                break;
                            case "vehicle":
                                count++;
                                holder.ivAiTagVehicle.setVisibility(View.VISIBLE);
                                break;
                            case "fire":
                                count++;
                                holder.ivAiTagFlame.setVisibility(View.VISIBLE);
                                break;
                            case "smoke":
                                count++;
                                holder.ivAiTagSmoke.setVisibility(View.VISIBLE);
                                break;
                            case "license":
                                count++;
                                holder.ivAiTagLicense.setVisibility(View.VISIBLE);
                                break;
                            case "package":
                                count++;
                                holder.ivAiTagPackage.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                        //最多显示3个标签
                        if (count >= 3) {
                            break;
                        }
                    }
                    // The row is shown even when no tag matched an icon, which leaves it empty.
                    holder.llAiTagLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holder.llAiTagLayout.setVisibility(View.GONE);
            }
        }

        //套餐限制录像
        if (isBindMiniPlan) {
            if (System.currentTimeMillis() > mFreeEndTime && fileInfo.getPosition() > 2) {
                holder.clLockStatusLayout.setBackgroundResource(
                        fileInfo.getPlayStatus() == 4 ? R.drawable.shape_replay_rec_play_bg : R.drawable.shape_replay_rec_download_bg_5dp);
                holder.clLockStatusLayout.setVisibility(View.VISIBLE);
            } else {
                holder.clLockStatusLayout.setVisibility(View.GONE);
            }
            // The lock listeners are set even when the lock is hidden. In edit mode a tap on the
            // lock counts as a selection click; otherwise it is an unlock request.
            holder.clLockStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        if (isEditMode) {
                            mListener.onRecFileClicked(true, position);
                        } else {
                            mListener.onRecFileUnlockClicked(position);
                        }
                    }
                }
            });
            holder.clLockStatusLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!isEditMode) {
                        if (null != mListener) {
                            mListener.onRecFileLongClicked(position);
                        }
                    }
                    return false;
                }
            });
        } else {
            // Without a bound plan the lock stays GONE on every bind, so a recycled cell cannot
            // keep an earlier lock.
            holder.clLockStatusLayout.setVisibility(View.GONE);
        }
        return view;
    }


    //计算sticky-grid的区间
    @Override
    public long getHeaderId(int position) {
        // Returns the first position of the run of consecutive entries sharing this entry's group
        // key, so all entries of one run report the same id.
        long group = getHeaderGroup(position);
        int headerStartPosition;
        // check last result to see if the new position's header item has not changed
        if (position > 0 && position == mLastHeaderPosition + 1) {
            // For example, with groups [A, A, B, B, B] asked in order, position 3 follows 2 and
            // group(2) equals group(3), so the cached start 2 is reused. Position 2 following 1
            // has a different group from 1, so its run starts at 2.
            if (getHeaderGroup(position - 1) == group) {
                headerStartPosition = mLastHeaderStartPosition;
            } else {
                headerStartPosition = position;
            }
        } else {
            // Any other order walks back until the group changes. Position 4 asked first walks 4,
            // 3, 2 and stops because group(1) differs, giving 2. Position 0 always gives 0.
            headerStartPosition = position;
            while (headerStartPosition > 0 && getHeaderGroup(headerStartPosition - 1) == group)
                headerStartPosition--;
        }

        // The cache is updated on every call, so a non-sequential lookup moves it to that
        // position.
        mLastHeaderPosition = position;
        mLastHeaderStartPosition = headerStartPosition;

        // use start position of header as id
        return headerStartPosition;
    }

    private long getHeaderGroup(int position) {
        // Entries without slices, or with a dst outside 0 to 2, are keyed by getPeriod alone. The
        // others get bit 39 set, the time zone offset's low 32 bits shifted to start at bit 7, dst
        // shifted to start at bit 5, and the period ORed in at the bottom. For example, offset 0,
        // dst 1 and period 3 give 549755813888 + 32 + 3 = 549755813923.
        UCloudRecFileInfo item = mRecFileList.get(position);
        int dst = item.getDst();
        if (item.getSliceInfoList() == null || item.getSliceInfoList().isEmpty() || dst < 0 || dst > 2) {
            return item.getPeriod();
        } else {
            // The offset is masked to its unsigned 32-bit form before shifting, so a negative
            // offset's sign bits do not spread into bit 39 and above.
            return (1L << 39) | (item.getTimeZoneOffset() & 0xFFFFFFFFL) << 7
                    | (dst & 0xFF) << 5 | item.getPeriod();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mLastHeaderPosition = -1; //we need to drop our cached values
        // The cache is cleared before the grid rebinds, because a run start cached from the old
        // data could otherwise be reused for the new data.
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        mLastHeaderPosition = -1; //we need to drop our cached values
        super.notifyDataSetInvalidated();
    }

    /**
     * The header shows the period title of the item at that position, and the holder pattern keeps
     * the recycled title view.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup viewGroup) {
        TimeViewHolder holder = null;
        View view = convertView;
        if (null == view) {
            holder = new TimeViewHolder();
            view = View.inflate(mContext, R.layout.item_replay_rec_title, null);
            holder.tvRecTitle = view.findViewById(R.id.tv_rec_title);
            view.setTag(holder);
        } else {
            holder = (TimeViewHolder) view.getTag();
        }
        // With an empty list or an out-of-range position, the recycled header is returned with its
        // old title.
        if (null == mRecFileList || mRecFileList.size() <= 0) return view;
        if (position < 0 || position >= mRecFileList.size()) return view;
        holder.tvRecTitle.setText(mRecFileList.get(position).getPeriodTitle());
        return view;
    }


    /**
     * Takes effect on the next bind for the selection marks, and immediately for click listeners
     * already set on cells.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    /**
     * Setting this back to true does not rebind anything, so a notify is needed before cells show
     * their entries again.
     */
    public void setNotifyEnable(boolean notifyEnable) {
        isNotifyEnable = notifyEnable;
    }

    public boolean isOnlyRefreshDownloadStatus() {
        return isOnlyRefreshDownloadStatus;
    }

    /**
     * Stays in effect until it is set back to false, so every getView in between does only the
     * partial pass.
     */
    public void setOnlyRefreshDownloadStatus(boolean onlyRefreshDownloadStatus) {
        isOnlyRefreshDownloadStatus = onlyRefreshDownloadStatus;
    }

    /**
     * Returns the adapter's own list, so changes made through it affect the next partial pass.
     */
    public List<Integer> getUpdateList() {
        return mUpdateList;
    }

    /**
     * Copies the given ids into the adapter's own list and replaces the earlier ones. The argument
     * must not be null, since ArrayList.addAll(null) throws.
     */
    public void setUpdateList(List<Integer> list) {
        if (null == mUpdateList) {
            mUpdateList = new ArrayList<>();
        }
        mUpdateList.clear();
        mUpdateList.addAll(list);
    }

    /**
     * Read at bind time by the triple-channel check, so cells only reflect a change after the next
     * full bind.
     */
    public void setNewDeviceType(int newDeviceType) {
        this.newDeviceType = newDeviceType;
    }

    public int getNewDeviceType() {
        return newDeviceType;
    }

    public int getPlatformType() {
        return platformType;
    }

    /**
     * Read at bind time by both the platform check and the transformation; nothing is rebound
     * here.
     */
    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getVsPos() {
        return vsPos;
    }

    /**
     * Only affects thumbnails that the transformation applies to, and only from the next full
     * bind.
     */
    public void setVsPos(int vsPos) {
        this.vsPos = vsPos;
    }

    public boolean isBindMiniPlan() {
        return isBindMiniPlan;
    }

    /**
     * Turns the lock overlay logic on or off for later binds in either mode.
     */
    public void setBindMiniPlan(boolean bindMiniPlan) {
        isBindMiniPlan = bindMiniPlan;
    }

    /**
     * Only later binds compare against the new value, so lock overlays already shown stay until
     * cells are rebound.
     */
    public void setFreeEndTime(long freeEndTime) {
        mFreeEndTime = freeEndTime;
    }

    /**
     * Child views of one cell, looked up once at inflation and kept as that cell's tag.
     */
    class BitmapViewHolder {
        ConstraintLayout clRecItemLayout, clPlayStatusBg, clDownloadingStatus, clDownloadStatusLayout, clLockStatusLayout;
        CustomRoundAngleImageView ivRecBitmap;
        LottieAnimationView lavPlayStatusPlaying, lavPlayStatusLoading;
        ImageView ivPlayStatusPause, ivRecSelection,
                ivRecType, ivDownloadPause, ivDownloadWaiting, ivDownloadFinish, ivDownloadError, ivDownloadBg, ivAiTagPerson,
                ivAiTagPet, ivAiTagVehicle, ivAiTagFlame, ivAiTagSmoke, ivAiTagLicense, ivAiTagPackage;
        TextView tvRecDuration, tvRecTime, tvDownloadProgress, tvDownloadStatus;
        LinearLayout llAiTagLayout;
        DownloadCircleProgressBar pbDownloadProgress;
    }

    /**
     * The title view of one header, kept as that header's tag.
     */
    class TimeViewHolder {
        TextView tvRecTitle;
    }
}
