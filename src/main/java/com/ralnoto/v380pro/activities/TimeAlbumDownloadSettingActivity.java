/*
 * Lets the user pick a frame rate (15, 20 or 30) for a time-album scene, preview that rate, and
 * download the merged video. The scene bean from the launching intent supplies the ids and total
 * frame count, and mFrames holds the chosen rate. Both the preview and the full download go
 * through the TimeAlbumManager singleton. Each uses its own DownloadMergerListener, and callbacks
 * are posted back before views change. Preview files are cached per rate and played in an
 * NVFilePlayer whose status messages arrive in handleMessage, while a finished download returns
 * its path as the activity result.
 */
package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.FramesAdapter;
import com.ralnoto.v380pro.databinding.ActivityTimeAlbumDownloadSettingBinding;
import com.ralnoto.v380pro.json.TimeSceneListDataBean;
import com.ralnoto.v380pro.ui.CommonDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.TimeAlbumManager;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in the fields below; mIsDownloading and mIsPlaying gate which buttons and
 * callbacks still act.
 */
public class TimeAlbumDownloadSettingActivity extends BaseActivity<ActivityTimeAlbumDownloadSettingBinding> {

    private static final String TAG = "TimeAlbumDownloadSettingActivity";
    private TimeSceneListDataBean mTimeSceneListDataBean;
    /**
     * Holds exactly three rate options built in doInOnCreateMethod, in the order the click
     * handler's positions 0, 1 and 2 assume.
     */
    private List<FramesAdapter.ItemInfo> mFramesItemInfoList = new ArrayList<>();
    private NVFilePlayer mNVFilePlayer;
    private String mSceneId;
    /**
     * True from the moment startDownload begins until a terminal state, finish or failed precheck,
     * and also when reattaching to a running download; it blocks a second start and triggers the
     * exit confirmation.
     */
    private boolean mIsDownloading = false;
    private boolean mIsPlaying;
    private TimeAlbumManager.DownloadMergerListener mDownloadMergerListener;
    /**
     * Currently selected frames per second, starting at 15; it names the cached preview file and
     * is passed to both download calls.
     */
    private int mFrames;
    private TimeAlbumManager.DownloadMergerListener mDownloadMergerPreviewListener;
    private int mDid;
    private int mUid;

    /**
     * Builds the same intent extra key that doInOnCreateMethod reads, but starts without
     * requesting a result.
     */
    private static void actionStart(Context context, TimeSceneListDataBean timeSceneListDataBean) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TimeAlbumDownloadSettingActivity.class);
        intent.putExtra("key_time_scene_list_data_bean", timeSceneListDataBean);
        context.startActivity(intent);
    }

    /**
     * The caller gets RESULT_OK with a "file_path" extra once the full download finishes.
     */
    public static void actionStartForResult(Activity activity, int requestCode, TimeSceneListDataBean timeSceneListDataBean) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TimeAlbumDownloadSettingActivity.class);
        intent.putExtra("key_time_scene_list_data_bean", timeSceneListDataBean);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        binding.layoutTopBar.tvTextCommonTopBar.setText(R.string.play_speed_setting);

        if (intent != null) {
            mTimeSceneListDataBean = intent.getParcelableExtra("key_time_scene_list_data_bean");
        }

        // Without a bean there are no ids to work with, so the whole view is hidden and no
        // adapter, listener or thumbnail is set up.
        if (mTimeSceneListDataBean == null) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        mDid = mTimeSceneListDataBean.getDid();
        mUid = mTimeSceneListDataBean.getUid();
        mSceneId = mTimeSceneListDataBean.getId();
        // Total frame count of the scene, used only to estimate playback length at each rate.
        int frame = mTimeSceneListDataBean.getFrame();
        LogUtil.d(TAG, "doInOnCreateMethod: frame=" + frame);
        mFramesItemInfoList.clear();
        // Each option shows its label and an estimated duration; for example 900 frames gives
        // "01\"00'" at 15, "00\"45'" at 20 and "00\"30'" at 30.
        FramesAdapter.ItemInfo standardItemInfo = new FramesAdapter.ItemInfo();
        standardItemInfo.setFrames(15);
        standardItemInfo.setStrFrames(getString(R.string.frames_standard) + "(15" + getString(R.string.frame) + ")");
        standardItemInfo.setStrDuration(getString(R.string.estimated_duration, calculateDuration(frame, 15)));
        standardItemInfo.setSelected(true);
        mFramesItemInfoList.add(standardItemInfo);

        FramesAdapter.ItemInfo fluentItemInfo = new FramesAdapter.ItemInfo();
        fluentItemInfo.setFrames(20);
        fluentItemInfo.setStrFrames(getString(R.string.frames_fluent) + "(20" + getString(R.string.frame) + ")");
        fluentItemInfo.setStrDuration(getString(R.string.estimated_duration, calculateDuration(frame, 20)));
        fluentItemInfo.setSelected(false);
        mFramesItemInfoList.add(fluentItemInfo);

        FramesAdapter.ItemInfo highItemInfo = new FramesAdapter.ItemInfo();
        highItemInfo.setFrames(30);
        highItemInfo.setStrFrames(getString(R.string.frames_high) + "(30" + getString(R.string.frame) + ")");
        highItemInfo.setStrDuration(getString(R.string.estimated_duration, calculateDuration(frame, 30)));
        highItemInfo.setSelected(false);
        mFramesItemInfoList.add(highItemInfo);
        // Must match the item marked selected above, otherwise the first click on "standard" would
        // be treated as a change.
        mFrames = 15;
        FramesAdapter framesAdapter = new FramesAdapter(mFramesItemInfoList, new FramesAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, FramesAdapter.ItemInfo itemInfo) {
                LogUtil.d(TAG, "onItemClick() called with: position = [" + position + "], itemInfo = [" + itemInfo + "]");
                // Shared 500 ms debounce; rapid taps are dropped before any state changes.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                // Re-selecting the current rate does nothing, so playback is not restarted.
                if (itemInfo.getFrames() == mFrames) {
                    return;
                }
                mFrames = itemInfo.getFrames();
                if (position == 0) {
                    binding.tvPreviewEffect.setText(getString(R.string.preview_effect, getString(R.string.frames_standard)));

                } else if (position == 1) {
                    binding.tvPreviewEffect.setText(getString(R.string.preview_effect, getString(R.string.frames_fluent)));
                } else if (position == 2) {
                    binding.tvPreviewEffect.setText(getString(R.string.preview_effect, getString(R.string.frames_high)));

                }

                // Switching rates looks for a cached preview of the new rate: if present it
                // detaches any preview listener and replays from that file, recreating the player
                // if needed.
                String timeAlbumCacheDir = GlobalDefines.getTimeAlbumCacheDir(TimeAlbumDownloadSettingActivity.this, mDid, mSceneId);
                String cachePath = timeAlbumCacheDir + File.separator + GlobalDefines.getTimeAlbumPreviewFileName(mFrames);
                File cacheFile = new File(cachePath);
                if (cacheFile.exists()) {
                    TimeAlbumManager.getInstance().removePreviewListener();
                    stopPlay();
                    initFilePlayer();
                    startPlay(cachePath);
                } else {
                    // With no cached file, an in-flight preview download for the old rate is
                    // stopped so it cannot start playing the wrong rate when it finishes.
                    if (TimeAlbumManager.getInstance().isPreviewDownloading()) {
                        TimeAlbumManager.getInstance().stopDownload();
                        stopPlay();
                    } else {
                        stopPlay();
                    }
                }
            }
        });
        binding.rvFrames.setLayoutManager(new CustomLinearLayoutManager(this, 1, false));
        binding.rvFrames.setAdapter(framesAdapter);

        binding.tvPreviewEffect.setText(getString(R.string.preview_effect, getString(R.string.frames_standard)));
        // Listener for the full download: state 0 carries progress, and any other state is a
        // terminal failure.
        mDownloadMergerListener = new TimeAlbumManager.DownloadMergerListener() {
            @Override
            public void onStateChange(int state, int progress) {
                LogUtil.d(TAG, "onStateChange() called with: state = [" + state + "], progress = [" + progress + "]");
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state == 0) {
                            // Progress is shown only while this screen still considers itself
                            // downloading, so late updates after a failure do not overwrite "try
                            // again".
                            if (mIsDownloading) {
                                binding.pbDownloadProgress.setProgress(progress);
                                binding.tvDownload.setText(progress + "%");
                            }
                        } else {
                            // Any non-zero state ends the download, fills the bar and offers a
                            // retry; state -1 with progress -1 shows the no-record message, and
                            // every other failure shows the generic download-failed toast.
                            mIsDownloading = false;
                            binding.pbDownloadProgress.setProgress(100);
                            binding.tvDownload.setText(R.string.str_try_again);
                            switch (state) {
                                case -1:
                                    if (progress == -1) {
                                        showToast(R.string.no_record_file);
                                    } else {
                                        showToast(R.string.str_down_fail);
                                    }
                                    break;
                                case -2:
                                    showToast(R.string.str_down_fail);
                                    break;
                                case -3:
                                    showToast(R.string.str_down_fail);
                                    break;
                                default:
                                    showToast(R.string.str_down_fail);
                                    break;
                            }
                        }
                    }
                });
            }

            @Override
            public void onDownloadFinish(String filePath) {
                LogUtil.d(TAG, "onDownloadFinish() called with: filePath = [" + filePath + "]");
                // Cleared before posting so the back press that finish() leads to does not raise
                // the exit confirmation.
                mIsDownloading = false;
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.str_rec_file_download_finish);
                        TimeAlbumManager.getInstance().removeDownloadListener();
                        Intent mIntent = new Intent();
                        mIntent.putExtra("file_path", filePath);
                        setResult(RESULT_OK, mIntent);
                        finish();
                    }
                });
            }
        };
        // If this scene is already downloading, for example when the page is reopened, the current
        // progress is shown and the listener is attached to that download instead of starting
        // another.
        if (TimeAlbumManager.getInstance().isDownloading(mSceneId)) {
            mIsDownloading = true;
            int downloadProgress = TimeAlbumManager.getInstance().getDownloadProgress(mSceneId);
            binding.pbDownloadProgress.setProgress(downloadProgress);
            binding.tvDownload.setText(downloadProgress + "%");
            TimeAlbumManager.getInstance().setListener(mSceneId, mDownloadMergerListener);
        }

        // The thumbnail skips disk caching and uses the same default image while loading and on
        // error.
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .disallowHardwareConfig()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .format(DecodeFormat.PREFER_ARGB_8888).placeholder(R.drawable.timephoto_img_dperview_default)
                .error(R.drawable.timephoto_img_dperview_default);
        String url = GlobalDefines.getTimeAlbumThumbnailUrl(mTimeSceneListDataBean.getUid(), mTimeSceneListDataBean.getId());
        LogUtil.d(TAG, "doInOnCreateMethod: url=" + url);
        Glide.with(this)
                .load(url)
                .apply(requestOptions)
                .into(binding.ivDisplayBg);
    }

    @Override
    protected int[] bindClickId() {
        // These three views are routed to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.ibt_play_center, R.id.rl_download};
    }

    @Override
    protected void onClicked(View v) {
        // The same 500 ms debounce as the rate list, so a tap here and a rate change right after
        // can suppress each other.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        if (v.getId() == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (v.getId() == R.id.ibt_play_center) {
            playOrDownloadPreview();
        } else if (v.getId() == R.id.rl_download) {
            // Taps on the download area while a download is running are ignored; the view itself
            // is not disabled.
            if (!mIsDownloading) {
                startDownload();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving during a download needs confirmation, and cancelling keeps the user on the page.
        if (mIsDownloading) {
            new CommonDialog(TimeAlbumDownloadSettingActivity.this, true, getString(R.string.downloading_exit_tips),
                    false, "", true, new CommonDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    doExitPage();
                }

                @Override
                public void onClickCancel() {

                }
            }).show();
        } else {
            doExitPage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen is hidden, and the play button is shown again on
        // return.
        if (mNVFilePlayer != null) {
            stopPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are detached on destroy so the manager no longer delivers callbacks to
        // this instance.
        TimeAlbumManager.getInstance().removeListener(mSceneId);
        TimeAlbumManager.getInstance().removePreviewListener();
        if (mNVFilePlayer != null) {
            mNVFilePlayer.release();
            mNVFilePlayer = null;
        }
    }


    @Override
    protected void handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        // 1010: file playback state reported by NVFilePlayer
        if (msg.what == 1010) {
            // arg1 1 shows the loading spinner and 0 hides it; arg1 2 with arg2 100 ends playback;
            // arg1 -1 to -4 also stops, restoring the play button.
            if (msg.arg1 == 1) {
                binding.pbPlayProgressbar.setVisibility(View.VISIBLE);
            } else if (msg.arg1 == 0) {
                binding.pbPlayProgressbar.setVisibility(View.GONE);
            } else if (msg.arg1 == 2) {
                if (msg.arg2 == 100) {
                    stopPlay();
                }
            } else if (msg.arg1 == -1 ||
                    msg.arg1 == -2 ||
                    msg.arg1 == -3 ||
                    msg.arg1 == -4) {
                stopPlay();
            }
        }
    }

    /**
     * Releases the player before the normal back handling closes the page.
     */
    private void doExitPage() {
        if (mNVFilePlayer != null) {
            mNVFilePlayer.release();
        }
        super.onBackPressed();
    }

    /**
     * Returns rounded total seconds as zero-padded minutes, a double quote, zero-padded seconds
     * and a single quote; a negative count returns an empty string.
     */
    private String calculateDuration(int totalFrameCount, int framesPerSeconds) {
        if (totalFrameCount < 0) {
            return "";
        }
        // Dividing as float and going through the string form makes HALF_UP rounding exact on the
        // printed value; 1000 frames at 15 is 66.666… and rounds to 67, giving "01\"07'".
        BigDecimal totalSeconds = new BigDecimal(String.valueOf((float) totalFrameCount / framesPerSeconds)).setScale(0, RoundingMode.HALF_UP);
        int totalSecondsValue = totalSeconds.intValue();
        int min = totalSecondsValue / 60;
        int sec = totalSecondsValue % 60;
        StringBuilder sb = new StringBuilder();
        // Values up to 9 get a leading zero, so 5 minutes 3 seconds prints "05\"03'", while 12
        // minutes prints as "12".
        if (min > 9) {
            sb.append("");
        } else {
            sb.append("0");
        }
        sb.append(min);
        sb.append("\"");
        if (sec > 9) {
            sb.append("");
        } else {
            sb.append("0");
        }
        sb.append(sec);
        sb.append("'");
        return sb.toString();
    }

    private void startDownload() {
        LogUtil.d(TAG, "startDownload() called");
        // The flag is set first, and each early exit below resets it so a later tap can retry.
        mIsDownloading = true;
        long size = mTimeSceneListDataBean.getSize();
        String saveDir = GlobalDefines.getVideoFilePath();
        if (saveDir == null) {
            mIsDownloading = false;
            showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
            return;
        }
        File saveDirFile = new File(saveDir);
        if (!saveDirFile.exists()) {
            boolean mkdirs = saveDirFile.mkdirs();
            if (!mkdirs) {
                mIsDownloading = false;
                return;
            }
        }
        long surplusSize = saveDirFile.getUsableSpace();
        // Requires free space of at least twice the reported scene size; for a 50 MB scene at
        // least 100 MB must be usable.
        if (surplusSize < size * 2) {
            mIsDownloading = false;
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
        String savePath = saveDir + File.separator + GlobalDefines.getTimeAlbumFileName(mDid, mSceneId);
        File file = new File(savePath);
        // A file already at the target path stops the download rather than overwriting it.
        if (file.exists()) {
            mIsDownloading = false;
            showToast(R.string.str_rec_file_exist);
            return;
        }
        // The manager is asked whether any download is running, not just this scene's, so only one
        // runs at a time.
        if (TimeAlbumManager.getInstance().isDownloading()) {
            mIsDownloading = false;
            showToast(R.string.other_file_downloading);
            return;
        }
        binding.pbDownloadProgress.setProgress(0);
        binding.tvDownload.setText(R.string.str_loading);
        // Progress and the final path come back through mDownloadMergerListener.
        TimeAlbumManager.getInstance().startDownloadAndMergeFile(this, mUid, mDid, mSceneId, size,
                savePath, mFrames, mDownloadMergerListener);
    }

    private void initFilePlayer() {
        // The player and its fisheye view are created once and reused, so calling this before
        // every play is cheap.
        if (mNVFilePlayer == null) {
            mNVFilePlayer = new NVFilePlayer(this);
            GLFisheyeView glFisheyeView = new GLFisheyeView(this);
            glFisheyeView.setStretch(true);
            glFisheyeView.setMode(13);
            mNVFilePlayer.setGlFishView(glFisheyeView);
            binding.flDisplay.addView(mNVFilePlayer.getGLFisheyeView());
            // Gives the player the activity handler, through which its status messages reach
            // handleMessage.
            mNVFilePlayer.GetHandler(mBaseActivityHandler);
            mNVFilePlayer.setHWDecodeStatus(false, false);
            mNVFilePlayer.EnableRender();
        }
    }

    private void startPlay(String previewFilePath) {
        LogUtil.d(TAG, "startPlay() called with: filePath = [" + previewFilePath + "]");
        if (previewFilePath == null) {
            return;
        }
        // A missing file only restores the play button, so the user can try again.
        File file = new File(previewFilePath);
        if (!file.exists()) {
            binding.ibtPlayCenter.setVisibility(View.VISIBLE);
            binding.pbPlayProgressbar.setVisibility(View.GONE);
            return;
        }
        mIsPlaying = true;
        binding.ibtPlayCenter.setVisibility(View.GONE);
        binding.pbPlayProgressbar.setVisibility(View.VISIBLE);
        if (mNVFilePlayer != null) {
            mNVFilePlayer.StartPlay(0, previewFilePath, false);
        }
        // The screen stays on while playing; stopPlay clears this.
        binding.getRoot().setKeepScreenOn(true);
    }

    private void stopPlay() {
        LogUtil.d(TAG, "stopPlay() called");
        if (mNVFilePlayer != null) {
            // StopPlay is called only after a real start, but the views and screen-on flag are
            // always reset, so this is also used to reset a preview that never started.
            if (mIsPlaying) {
                mNVFilePlayer.StopPlay();
            }
        }
        mIsPlaying = false;
        binding.ibtPlayCenter.setVisibility(View.VISIBLE);
        binding.pbPlayProgressbar.setVisibility(View.GONE);
        binding.getRoot().setKeepScreenOn(false);
    }

    private void playOrDownloadPreview() {
        LogUtil.d(TAG, "playOrDownloadPreview() called");
        // The player is created before any early return, so it already exists when a cached or
        // downloaded preview starts.
        initFilePlayer();
        String timeAlbumCacheDir = GlobalDefines.getTimeAlbumCacheDir(this, mDid, mSceneId);

        // A null cache directory is reported like missing storage.
        if (timeAlbumCacheDir == null) {
            showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
            return;
        }
        File timeAlbumCacheDirFile = new File(timeAlbumCacheDir);
        if (!timeAlbumCacheDirFile.exists()) {
            boolean mkdirs = timeAlbumCacheDirFile.mkdirs();
            if (!mkdirs) {
                return;
            }
        }

        String previewFilePath = timeAlbumCacheDir + File.separator + GlobalDefines.getTimeAlbumPreviewFileName(mFrames);
        File previewFile = new File(previewFilePath);
        // A cached preview for the selected rate plays straight away; otherwise one is downloaded
        // to that same path so the next request finds it.
        if (previewFile.exists()) {
            startPlay(previewFilePath);
        } else {
            // Any running download, full or preview, blocks a new preview download.
            if (TimeAlbumManager.getInstance().isDownloading()) {
                showToast(R.string.other_file_downloading);
                return;
            }
            binding.ibtPlayCenter.setVisibility(View.GONE);
            binding.pbPlayProgressbar.setVisibility(View.VISIBLE);
            // Preview progress is ignored, and the spinner stays up until a terminal state or
            // finish; failures restore the play button and use the same toast mapping as the full
            // download.
            mDownloadMergerPreviewListener = new TimeAlbumManager.DownloadMergerListener() {
                @Override
                public void onStateChange(int state, int progress) {
                    LogUtil.d(TAG, "playOrDownloadPreview-onStateChange() called with: state = [" + state + "], progress = [" + progress + "]");
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (state != 0) {
                                binding.pbPlayProgressbar.setVisibility(View.GONE);
                                binding.ibtPlayCenter.setVisibility(View.VISIBLE);
                                switch (state) {
                                    case -1:
                                        if (progress == -1) {
                                            showToast(R.string.no_record_file);
                                        } else {
                                            showToast(R.string.str_down_fail);
                                        }
                                        break;
                                    case -2:
                                        showToast(R.string.str_down_fail);
                                        break;
                                    case -3:
                                        showToast(R.string.str_down_fail);
                                        break;
                                    default:
                                        showToast(R.string.str_down_fail);
                                        break;
                                }
                            }
                        }
                    });
                }

                @Override
                public void onDownloadFinish(String filePath) {
                    LogUtil.d(TAG, "playOrDownloadPreview-onDownloadFinish() called with: filePath = [" + filePath + "]");
                    // Playback starts on the UI thread and is skipped if the activity is already
                    // finishing, since the view and player may be gone.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            TimeAlbumManager.getInstance().removePreviewListener();
                            startPlay(filePath);
                        }
                    });
                }
            };
            // The path passed here becomes the cached file that the rate-switch handler and later
            // play taps look for.
            TimeAlbumManager.getInstance().startDownloadAndMergePreviewFile(this, mUid, mSceneId, previewFilePath, mFrames, mDownloadMergerPreviewListener);
        }
    }

}
