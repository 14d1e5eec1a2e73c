/*
 * Lists a device's time-album video scenes, filters them as all, downloaded or not downloaded,
 * deletes them in an edit mode, and previews downloaded files in an embedded player with a
 * full-screen toggle. getSceneList fetches pages of 10 scenes, builds the new rows off the
 * callback, then merges them on the main thread into mAllTimeSceneDataList (every kept video
 * scene) and mTimeSceneDataList (the filtered rows the adapter shows); initSceneView then redraws
 * the empty states, the top bar and the recording banner. A tap plays the local file when it
 * exists and is not downloading, or else shows a download prompt. goDownloadWork releases the
 * player before opening the download screen, and onActivityResult rebuilds the player and shows
 * the downloaded file. Player progress comes back as messages to handleMessage, and mIsPlaying and
 * mIsPause gate every pause, resume and stop.
 */
package com.ralnoto.v380pro.activities;

import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.example.hyfisheyepano.GLFisheyeView;
import com.google.gson.Gson;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.TimeAlbumVideoAdapter;
import com.ralnoto.v380pro.databinding.ActivityTimeAlbumBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.GetTimeBacktrackingSceneListResultJsonParse;
import com.ralnoto.v380pro.json.MrBaseResultJsonParse;
import com.ralnoto.v380pro.json.TimeSceneListDataBean;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import com.ralnoto.v380pro.utils.TimeAlbumManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description: 时光相册界面
 */
public class TimeAlbumActivity extends BaseActivity<ActivityTimeAlbumBinding> {

    /**
     * Request code for the download settings screen; onActivityResult matches it to reset the
     * filter, rebuild the player and show the file path it returns.
     */
    public static final int REQUEST_CODE_DOWNLOAD = 101;
    /**
     * Work type filters decide which kept rows appear in mTimeSceneDataList; "downloaded" means
     * the local file built by GlobalDefines.getTimeAlbumFileName exists under the video path. They
     * are applied to new rows in getSceneList and to the whole list in changeSelectWorkType.
     */
    private static final int WORK_TYPE_ALL = 0; // 全部作品
    private static final int WORK_TYPE_DOWNLOADED = 1; // 已下载作品
    private static final int WORK_TYPE_NOT_DOWNLOAD = 2; // 未下载作品
    private static final String TAG = "TimeAlbumActivity";
    /**
     * Read from the start intent under "key_enter_params"; when it is missing, doInOnCreateMethod
     * returns before the player, adapter and listeners are set up.
     */
    private EnterParams mEnterParams;
    /**
     * Recomputed before every request from the number of scenes already kept, so it is not carried
     * over between calls.
     */
    private int mRequestSceneListPage = 1;
    /**
     * Ids of fetched scenes that are not videos; they still take up room in the server pages.
     */
    private final List<String> mSkippedSceneIdList = new ArrayList<>();
    /**
     * Create time of the first video scene taken in across all loads; -1 until then. Later scenes
     * that still look like they are recording are compared with it and demoted in getSceneList.
     */
    private int mFirstSceneCreateTime = -1;
    /**
     * Device id from EnterParams, sent with the list and delete requests and used to build the
     * local file name when deleting.
     */
    private int mDeviceId;
    private TimeAlbumVideoAdapter mTimeAlbumVideoAdapter = null;
    /**
     * Every kept video scene in server order, including one that is recording; index 0 decides the
     * recording banner and which row may be moved up once it stops recording.
     */
    private final List<TimeAlbumVideoAdapter.ItemInfo> mAllTimeSceneDataList = new ArrayList<>();
    /**
     * Rows the adapter shows, filtered from mAllTimeSceneDataList to leave out scenes recording at
     * filter time; the same ItemInfo objects sit in both lists, so a selection flag set here is
     * also seen through the other list. doDeleteTask also locks on this list.
     */
    private final List<TimeAlbumVideoAdapter.ItemInfo> mTimeSceneDataList = new ArrayList<>();
    /**
     * Index into mTimeSceneDataList of the last tapped row, or -1; changeSelectWorkType finds it
     * again by scene id after the list is rebuilt.
     */
    private int mCurrentSelectedPosition = -1;
    private boolean mIsEditMode = false; // 是否处于编辑模式
    /**
     * Number of rows selected in edit mode; whetherSelectedAll compares it with the list size, and
     * every edit mode toggle resets it to 0.
     */
    private int mSelectedCount = 0;
    private int mLastAdapterHeaderCount = 0;
    private int mLastAdapterViewCount = 0;
    /**
     * Set by a normal-mode tap on a row that is not recording; gives the preview title and is
     * handed to the download screen.
     */
    private TimeSceneListDataBean mTimeSceneListDataBean; // 正在预览的数据bean
    private NVFilePlayer mNVFilePlayer;
    /**
     * True while the user drags the seek bar and for 600 ms after release, so progress messages in
     * that window do not overwrite the dragged position.
     */
    private boolean mIsSeekBarTracking;
    /**
     * Last time value drawn on the progress label; setTime skips values less than 1000 away from
     * it, and startPlay resets it to 0.
     */
    private long mLastPlayTime;
    /**
     * Total length as "mm:ss", shown after the slash on the progress label and kept after
     * stopPlay.
     */
    private String mStrDuration;
    /**
     * True from startPlay until stopPlay; resumePlay and pausePlay do nothing while it is false,
     * and the play button replays the file instead.
     */
    private boolean mIsPlaying;
    private boolean mIsPause;
    private boolean mIsVisible;
    /**
     * Created once on first use and reused, so removeCallbacks can cancel the pending hide of the
     * play menu.
     */
    private Runnable mHidePlayBottomMenuRunnable;
    private ScreenSwitchUtils mScreenSwitchUtils; // 横竖屏切换工具
    /**
     * Updated by portrait(); while it is false, back press returns to portrait instead of closing
     * the preview or the screen.
     */
    private boolean mIsPortrait = true;
    /**
     * Local file shown in the preview; null when the tapped scene is not downloaded or still
     * downloading. Share and replay both read it.
     */
    private String mFilePath;
    /**
     * Set by goDownloadWork; it makes onStop fully stop playback instead of pausing, and makes
     * onStart rebuild the released player and clear the flag.
     */
    private boolean mIsGoToDownloadPage;
    private int mCurrentWorkType = WORK_TYPE_ALL;

    /**
     * Does nothing for a null context; otherwise puts the params under the key that
     * doInOnCreateMethod reads back.
     */
    public static void actionStart(Context context, EnterParams enterParams) {
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, TimeAlbumActivity.class);
        starter.putExtra("key_enter_params", enterParams);
        context.startActivity(starter);
    }

    @Override
    protected int[] bindClickId() {
        // View ids handled by onClicked; each one has a branch there.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar, R.id.tv_text_left_common_top_bar,
                R.id.tv_text_right_common_top_bar, R.id.ibt_play_center, R.id.ibt_play, R.id.ibt_full_screen,
                R.id.tv_go_download_work, R.id.tv_work_all, R.id.tv_work_downloaded, R.id.tv_work_not_download, R.id.tv_delete};
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent startIntent) {
        // The order matters: the player is built before the adapter, the first request runs with a
        // dialog, and the screen switch helper is created last, so a startScreenSwitch call before
        // that point does nothing.
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        // The status bar colour is set only below API 35.
        if (Build.VERSION.SDK_INT < 35) {
            SystemStatusBar.setStatusBarColor(this, getResources().getColor(R.color.color_title_ffffff));
        }
        binding.layoutTopBar.tvTextCommonTopBar.setText(R.string.time_album);
        if (startIntent != null) {
            mEnterParams = startIntent.getParcelableExtra("key_enter_params");
        }
        // Without params the screen stays unset: mDeviceId stays 0 and the adapter and player stay
        // null.
        if (mEnterParams == null) {
            return;
        }
        mDeviceId = mEnterParams.did;
        initFilePlayer(); // 初始化播放器
        mTimeAlbumVideoAdapter = new TimeAlbumVideoAdapter(mTimeSceneDataList);
        binding.swipeTargetChild.setAdapter(mTimeAlbumVideoAdapter);
        binding.swipeTargetChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap is ignored when CanClickUtil.isCanClick(500) rejects it, or when the
                // position is outside mTimeSceneDataList.
                if (!CanClickUtil.isCanClick(500)) {
                    return;
                }
                if (mTimeSceneDataList == null || position < 0 || position >= mTimeSceneDataList.size()) {
                    return;
                }
                TimeAlbumVideoAdapter.ItemInfo itemInfo = mTimeSceneDataList.get(position);
                if (itemInfo == null) {
                    return;
                }
                TimeSceneListDataBean dataBean = itemInfo.getTimeSceneListDataBean();
                if (dataBean == null) {
                    return;
                }
                // In edit mode a tap toggles the row's selection and keeps mSelectedCount in step.
                // Rows still recording cannot be selected, and delete is enabled only while at
                // least one row is selected.
                if (mIsEditMode) { // edit mode
                    if (isSceneRecording(dataBean)) {
                        return;
                    }
                    if (mTimeSceneDataList.get(position).isSelected()) {
                        mTimeSceneDataList.get(position).setSelected(false);
                        mSelectedCount--;
                    } else {
                        mTimeSceneDataList.get(position).setSelected(true);
                        mSelectedCount++;
                    }
                    mTimeAlbumVideoAdapter.notifyDataSetChanged();
                    whetherSelectedAll();
                    binding.tvDelete.setEnabled(mSelectedCount > 0);
                } else { // normal mode
                    // The highlighted position is stored before the recording check, so a
                    // recording row is still marked even though it only shows a toast.
                    mCurrentSelectedPosition = position;
                    mTimeAlbumVideoAdapter.setCurrentSelectedPosition(mCurrentSelectedPosition);
                    if (isSceneRecording(dataBean)) { // recording
                        showToast(R.string.recording_unable_to_view);
                        return;
                    }
                    mTimeSceneListDataBean = dataBean;
                    String rootPath = GlobalDefines.getVideoFilePath();
                    // A null video path means there is no storage to play from, so only a toast is
                    // shown.
                    if (rootPath == null) { // 没有SD卡无法播放
                        TimeAlbumActivity.this.showToast(getString(R.string.str_no_sdcard), 0);
                        return;
                    }
                    File rootPathFile = new File(rootPath);
                    boolean mkdirOk = true;
                    // The folder is created when missing, and the tap stops if mkdirs fails.
                    if (!rootPathFile.exists()) {
                        mkdirOk = rootPathFile.mkdirs();
                    }
                    if (!mkdirOk) {
                        return;
                    }
                    // The same file name scheme is used by getSceneList, changeSelectWorkType and
                    // doDeleteTask, so whether a scene counts as downloaded depends only on this
                    // file existing.
                    String filePath = rootPath + File.separator + GlobalDefines.getTimeAlbumFileName(dataBean.getDid(), dataBean.getId());
                    File file = new File(filePath);
                    LogUtil.d(TAG, "onItemClick: filePath=" + filePath + ", exists=" + file.exists());
                    // A file that exists while TimeAlbumManager still reports it downloading is
                    // treated as not downloaded and gets the download prompt. A complete file
                    // plays with the row's stored duration, which may be -1 so that startPlay
                    // reads it from the file.
                    if (file.exists()) { // 已下载
                        if (TimeAlbumManager.getInstance().isDownloading(dataBean.getId())) { // 正在下载
                            mFilePath = null;
                            showOrHideDisplayLayout(true, true);
                        } else {
                            mFilePath = filePath;
                            startPlay(filePath, itemInfo.getDuration());
                        }
                    } else { // 未下载
                        mFilePath = null;
                        showOrHideDisplayLayout(true, true);
                    }
                }
            }
        });
        // Refresh and load more both call getSceneList without a dialog; the page they ask for
        // comes from the count of scenes already kept.
        binding.swipeToLoadLayoutTimeAlbum.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d(TAG, "onRefresh() called");
                getSceneList(false);
            }
        });
        binding.swipeToLoadLayoutTimeAlbum.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtil.d(TAG, "onLoadMore() called");
                getSceneList(false);
            }
        });
        // The tab highlight starts from mCurrentWorkType; changeSelectWorkType repeats these three
        // lines on every switch.
        binding.tvWorkAll.setSelected(mCurrentWorkType == WORK_TYPE_ALL);
        binding.tvWorkDownloaded.setSelected(mCurrentWorkType == WORK_TYPE_DOWNLOADED);
        binding.tvWorkNotDownload.setSelected(mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD);
        // Only the first load shows the loading dialog; cancelling it cancels the request.
        getSceneList(true);
        initScreenSwitch();
    }

    @Override
    protected void onClicked(View v) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (viewId == R.id.tv_text_left_common_top_bar) {
            // The left text is both the label and the state: when it reads "select all", the tap
            // selects every row and switches the text to "cancel select all", and the reverse tap
            // clears them.
            if (binding.layoutTopBar.tvTextLeftCommonTopBar.getText().equals(getResources().getString(R.string.str_album_select_all))) {
                binding.layoutTopBar.tvTextLeftCommonTopBar.setText(getResources().getString(R.string.cance_select_all));
                selectAll(true);
            } else {
                binding.layoutTopBar.tvTextLeftCommonTopBar.setText(getResources().getString(R.string.str_album_select_all));
                selectAll(false);
            }
        } else if (viewId == R.id.btn_right_common_top_bar) {
            // The right icon shares the previewed file while the preview is visible, and toggles
            // edit mode otherwise. showOrHideDisplayLayout disables it when the preview shows the
            // download prompt.
            if (binding.clDisplay.getVisibility() == View.VISIBLE) { // 已打开视频预览界面，进行分享操作
                List<String> filePathList = new ArrayList<>();
                filePathList.add(mFilePath);
                Functions.shareVideo(filePathList, TimeAlbumActivity.this);
            } else {
                setEditMode();
            }
        } else if (viewId == R.id.tv_text_right_common_top_bar) { // 切换编辑模式
            setEditMode();
        } else if (viewId == R.id.ibt_play_center || viewId == R.id.ibt_play) {
            // While playing, the button toggles pause. Otherwise it replays mFilePath with
            // duration -1, so startPlay reads the length from the file; startPlay returns early
            // when the path is null or the file is gone.
            if (mIsPlaying) {
                if (mIsPause) { // 暂停，恢复播放
                    resumePlay();
                } else { // 暂停播放
                    pausePlay();
                }
            } else { // 没在播放视频时，点击播放按钮，进行重播
                startPlay(mFilePath, -1);
            }
        } else if (viewId == R.id.ibt_full_screen) {
            // 切换横竖屏
            toggleScreen();
        } else if (viewId == R.id.tv_go_download_work) {
            // Goes to the download screen only when a preview bean is set; see goDownloadWork.
            goDownloadWork();
        } else if (viewId == R.id.tv_work_all) { // 全部作品
            changeSelectWorkType(WORK_TYPE_ALL);
        } else if (viewId == R.id.tv_work_downloaded) { // 已下载作品
            changeSelectWorkType(WORK_TYPE_DOWNLOADED);
        } else if (viewId == R.id.tv_work_not_download) { // 未下载作品
            changeSelectWorkType(WORK_TYPE_NOT_DOWNLOAD);
        } else if (viewId == R.id.tv_delete) {
            clickDelete();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        // Player messages arrive here because initFilePlayer gives the player
        // mBaseActivityHandler; only what 1010 is handled. arg1 of 1 shows the spinner and 0 hides
        // it. For arg1 of 2, arg2 is the progress value: 100 stops playback, and any other value
        // moves the seek bar unless the user is dragging it. arg1 of -1 to -4 also stops playback.
        if (msg.what == 1010) {
            if (msg.arg1 == 1) { // loading
                binding.pbPlayProgressbar.setVisibility(View.VISIBLE);
            } else if (msg.arg1 == 0) { // play
                binding.pbPlayProgressbar.setVisibility(View.GONE);
            } else if (msg.arg1 == 2) { // update index
                int index = msg.arg2;
                if (index == 100) { // Over
                    stopPlay();
                } else {
                    if (!mIsSeekBarTracking) {
                        binding.seekBarProgress.setProgress(index);
                    }
                }
            } else if (msg.arg1 == -1 || msg.arg1 == -2 || msg.arg1 == -3 || msg.arg1 == -4) {
                stopPlay();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press undoes one layer at a time: first edit mode, then landscape, then the open
        // preview (stopping playback), and only then the screen itself.
        if (mIsEditMode) {
            setEditMode();
        } else if (!mIsPortrait) {
            toggleScreen();
        } else if (binding.clDisplay.getVisibility() == View.VISIBLE) {
            stopPlay();
            showOrHideDisplayLayout(false, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsVisible = true;
        // The orientation listener runs only while the preview is visible, so it is restarted here
        // if the preview was open.
        if (binding.clDisplay.getVisibility() == View.VISIBLE) {
            startScreenSwitch();
        }
        // Coming back from the download screen, the player was released in goDownloadWork and has
        // to be rebuilt. Otherwise playback resumes, which does nothing unless something was
        // playing.
        if (mIsGoToDownloadPage) {
            mIsGoToDownloadPage = false;

            // 初始化播放器
            initFilePlayer();
        } else {
            resumePlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsVisible = false;
        stopScreenSwitch();
        // The download screen path stops playback fully because the player is about to be
        // released; any other stop only pauses it.
        if (mIsGoToDownloadPage) {
            stopPlay();
        } else {
            pausePlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After goDownloadWork the player can be null until onStart or onActivityResult rebuilds
        // it, hence the check.
        if (mNVFilePlayer != null) {
            if (mIsPlaying) {
                mNVFilePlayer.StopPlay();
            }
            mNVFilePlayer.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (requestCode == REQUEST_CODE_DOWNLOAD) {
            // Switching to the all filter rebuilds mTimeSceneDataList and finds the previewed
            // scene's position again before the duration is written to it.
            changeSelectWorkType(WORK_TYPE_ALL);

            // 初始化播放器
            initFilePlayer();
            if (data != null) {
                String filePath = data.getStringExtra("file_path");
                mFilePath = filePath;
                // A missing path leaves mFilePath null, so share and replay have no file to work
                // with.
                if (filePath == null) {
                    return;
                }
                File file = new File(mFilePath);
                if (file.exists()) {
                    // The duration is read in milliseconds from the file's metadata; a missing or
                    // unparsable value leaves -1.
                    MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
                    int duration = -1;
                    try {
                        mMediaMetadataRetriever.setDataSource(mFilePath);
                        duration = Integer.parseInt(mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    } catch (Exception e) {
                    }
                    try {
                        // release() is declared to throw IOException, so it sits in its own try.
                        mMediaMetadataRetriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (mTimeSceneDataList != null) {
                        if (mCurrentSelectedPosition >= 0 && mCurrentSelectedPosition < mTimeSceneDataList.size()) {
                            mTimeSceneDataList.get(mCurrentSelectedPosition).setDuration(duration);
                        }
                    }
                    if (mTimeAlbumVideoAdapter != null) {
                        mTimeAlbumVideoAdapter.notifyDataSetChanged();
                    }
                    // The preview opens with share enabled but does not start playback; a tap on
                    // play then calls startPlay(mFilePath, -1).
                    showOrHideDisplayLayout(true, false);
                }
            }
        }
    }

    /**
     * Asks the server for one page of 10 scenes and merges the new video rows into both lists on
     * the main thread. isNeedDialog shows a loading dialog whose cancel cancels the request.
     */
    private void getSceneList(boolean isNeedDialog) {
        if (isNeedDialog) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetTimeBacktrackingSceneList();
                }
            });
        }
        if (mAllTimeSceneDataList.size() + mSkippedSceneIdList.size() > 0) {
            // Pages hold 10 scenes, so the page to request comes from how many scenes are already
            // kept, counting the skipped non-video scenes. With 0 kept it asks for page 1, with
            // 10 kept page 2, and with 25 kept page 3.
            // Refresh and load more both go through this path, and rows that come back a second
            // time are dropped by the id check below.
            mRequestSceneListPage = ((mAllTimeSceneDataList.size() + mSkippedSceneIdList.size()) / 10) + 1;
        } else {
            mRequestSceneListPage = 1;
        }
        // The response is handled in the callback below, and every view change goes through
        // runOnUiThread.
        OkHttpUtil.getTimeBacktrackingSceneList(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken
                , mDeviceId, mRequestSceneListPage, 10, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        // A cancelled call, such as one cancelled from the loading dialog, ends
                        // here without touching the views.
                        if (call.isCanceled()) {
                            return;
                        }
                        doOnFail(-1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        if (call.isCanceled()) {
                            response.close();
                            return;
                        }
                        // A non-2xx response is closed and handled as failure code -1.
                        if (!response.isSuccessful()) {
                            response.close();
                            doOnFail(-1);
                            return;
                        }
                        String body = null;
                        if (response.body() != null) {
                            // string() reads the whole body; a null body leaves body null, which
                            // Gson turns into a null result and so into failure -1.
                            body = response.body().string();
                        }
                        LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse: body=" + body);
                        GetTimeBacktrackingSceneListResultJsonParse timeBacktrackingSceneListResultJsonParse = null;
                        try {
                            timeBacktrackingSceneListResultJsonParse = new Gson().fromJson(body, GetTimeBacktrackingSceneListResultJsonParse.class);
                        } catch (Exception e) {
                        }
                        if (timeBacktrackingSceneListResultJsonParse == null) {
                            doOnFail(-1);
                            return;
                        }
                        // Only code 2600 takes the merge path; any other code goes to doOnFail
                        // with that code.
                        if (timeBacktrackingSceneListResultJsonParse.getCode() == 2600) {
                            final List<TimeAlbumVideoAdapter.ItemInfo> newAllList = new ArrayList<>();
                            final List<TimeAlbumVideoAdapter.ItemInfo> newShowList = new ArrayList<>();
                            if (timeBacktrackingSceneListResultJsonParse.getData() != null && timeBacktrackingSceneListResultJsonParse.getData().getScenes() != null
                                    && timeBacktrackingSceneListResultJsonParse.getData().getScenes().size() > 0) {
                                // 保存数据
                                String rootPathString = GlobalDefines.getVideoFilePath();
                                // One retriever is reused for every downloaded file in this page
                                // and released after the loop.
                                MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
                                for (int i = 0; i < timeBacktrackingSceneListResultJsonParse.getData().getScenes().size(); i++) {
                                    if (timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i) == null ||
                                            timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene() == null
                                            || !"video".equalsIgnoreCase(timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene().getType())) {
                                        // 非视频类型，舍弃
                                        TimeSceneListDataBean skippedScene = timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i);
                                        if (skippedScene != null && !mSkippedSceneIdList.contains(skippedScene.getId())) {
                                            mSkippedSceneIdList.add(skippedScene.getId());
                                        }
                                        continue;
                                    }
                                    boolean isFileExist = false;
                                    // A scene is dropped if its id is already kept (searched from
                                    // the end, where the newest page sits) or already taken
                                    // earlier in this response. For example, a refresh with 10
                                    // kept scenes asks for page 2, and any of those 10 that come
                                    // back are not added again.
                                    for (int j = mAllTimeSceneDataList.size() - 1; j >= 0; j--) {
                                        if (mAllTimeSceneDataList.get(j).getTimeSceneListDataBean().getId().equals(timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getId())) {
                                            isFileExist = true;
                                            break;
                                        }
                                    }
                                    for (TimeAlbumVideoAdapter.ItemInfo newItemInfo : newAllList) {
                                        if (newItemInfo.getTimeSceneListDataBean().getId().equals(timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getId())) {
                                            isFileExist = true;
                                        }
                                    }
                                    if (isFileExist) {
                                        // 数据已存在，舍弃
                                        continue;
                                    }
                                    // The first video scene ever taken in sets
                                    // mFirstSceneCreateTime. A later scene with ctrl 0, end at or
                                    // after now in seconds, and end after that create time gets
                                    // ctrl -1 and update set to the create time, so
                                    // isSceneRecording no longer counts it. Example: first create
                                    // 1000, now 1500, end 2000 gives a demoted row.
                                    if (mFirstSceneCreateTime == -1) { // 第一条可能是正在录制的数据
                                        mFirstSceneCreateTime = timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getCreate();
                                    } else if (timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getCtrl() == 0
                                            && timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene().getEnd() >= System.currentTimeMillis() / 1000L
                                            && mFirstSceneCreateTime < timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getScene().getEnd()) {
                                        // 后续仍处于录制状态的片段不再视为正在录制
                                        timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).setCtrl(-1);
                                        timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).setUpdate(mFirstSceneCreateTime);
                                    }
                                    // The duration comes from local file metadata when the file
                                    // exists; otherwise it stays -1. isExist decides the
                                    // downloaded filters below.
                                    int duration = -1;
                                    boolean isExist = false;
                                    if (rootPathString != null) {
                                        String filePath = rootPathString + File.separator + GlobalDefines.getTimeAlbumFileName(timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getDid(), timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i).getId());
                                        File file = new File(filePath);
                                        if (file.exists()) {
                                            isExist = true;
                                            try {
                                                mMediaMetadataRetriever.setDataSource(filePath);
                                                duration = Integer.parseInt(mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    TimeAlbumVideoAdapter.ItemInfo itemInfo = new TimeAlbumVideoAdapter.ItemInfo();
                                    itemInfo.setSelected(false);
                                    itemInfo.setDuration(duration);
                                    itemInfo.setTimeSceneListDataBean(timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i));
                                    // Every new video scene goes into the all list, including a
                                    // recording one; only the show list leaves recording scenes
                                    // out.
                                    newAllList.add(itemInfo);
                                    if (isSceneRecording(timeBacktrackingSceneListResultJsonParse.getData().getScenes().get(i))) {
                                        // 正在录制的不添加
                                        continue;
                                    }
                                    // New rows are filtered by the current work type, matching the
                                    // rules changeSelectWorkType uses for a full rebuild.
                                    if (mCurrentWorkType == WORK_TYPE_DOWNLOADED) { // 已下载作品
                                        if (isExist) {
                                            newShowList.add(itemInfo);
                                        }
                                    } else if (mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) { // 未下载作品
                                        if (!isExist) {
                                            newShowList.add(itemInfo);
                                        }
                                    } else { // 全部作品
                                        newShowList.add(itemInfo);
                                    }
                                }
                                mMediaMetadataRetriever.release();
                            } else { // 数据返回为空处理
                                // With an empty page, the first kept scene is put on top of the
                                // shown rows under the all or not downloaded filter once it has
                                // stopped recording and is not already first. For example, a scene
                                // recording at first load is hidden, and the next empty load after
                                // its end time shows it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                if (mAllTimeSceneDataList.size() > 0) {
                                    if (mCurrentWorkType == WORK_TYPE_ALL || mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) { // 全部作品或未下载作品，直接取全部作品的第一条
                                        if (!isSceneRecording(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean())) {
                                            boolean isSameData = false;
                                            if (mTimeSceneDataList.size() > 0) {
                                                if (mTimeSceneDataList.get(0).getTimeSceneListDataBean().getId().equals(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean().getId())) {
                                                    // 相同数据，直接舍弃操作
                                                    isSameData = true;
                                                } else {
                                                    // 往最上面添加
                                                    mTimeSceneDataList.add(0, mAllTimeSceneDataList.get(0));
                                                }
                                            } else {
                                                mTimeSceneDataList.add(mAllTimeSceneDataList.get(0));
                                            }
                                            if (!isSameData) {
                                                LogUtil.d(TAG, "getSceneList: recording to recorded. dataBean=" + mTimeSceneDataList.get(0).getTimeSceneListDataBean());
                                            }
                                        }
                                    }
                                }
                                    }
                                });
                            }
                            // The lists are merged and the views updated on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Queued after the empty-page runnable, so that top-row insert
                                    // is already in place when initSceneView redraws.
                                    mAllTimeSceneDataList.addAll(newAllList);
                                    mTimeSceneDataList.addAll(newShowList);
                                    dismissLoadingDialog();
                                    // initSceneView runs while the swipe layout still reports
                                    // loading more, so it can scroll the new rows into view.
                                    initSceneView();
                                    if (binding.swipeToLoadLayoutTimeAlbum.isRefreshing()) {
                                        binding.swipeToLoadLayoutTimeAlbum.setRefreshing(false);
                                    }
                                    if (binding.swipeToLoadLayoutTimeAlbum.isLoadingMore()) {
                                        binding.swipeToLoadLayoutTimeAlbum.setLoadingMore(false);
                                    }
                                }
                            });
                        } else {
                            doOnFail(timeBacktrackingSceneListResultJsonParse.getCode());
                        }
                    }

                    // Resets the dialog, views and swipe indicators. Code 2614 is passed to
                    // handleToken401, and any other code shows a generic failure toast.
                    private void doOnFail(int code) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                initSceneView();
                                if (binding.swipeToLoadLayoutTimeAlbum.isRefreshing()) {
                                    binding.swipeToLoadLayoutTimeAlbum.setRefreshing(false);
                                }
                                if (binding.swipeToLoadLayoutTimeAlbum.isLoadingMore()) {
                                    binding.swipeToLoadLayoutTimeAlbum.setLoadingMore(false);
                                }
                                if (code == 2614) {
                                    handleToken401();
                                } else {
                                    showToast(R.string.str_notice_result_failed);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Redraws everything that depends on the two lists: the empty text per filter, the edit icon,
     * the recording banner and the filter bar, then tells the adapter the highlighted position.
     */
    private void initSceneView() {
        LogUtil.d(TAG, "initSceneView() called");
        boolean isRecording = false;
        // The recording state comes only from the first kept scene, since the server order puts a
        // recording scene there.
        if (mAllTimeSceneDataList.size() > 0) {
            isRecording = isSceneRecording(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean());
            if (mCurrentWorkType == WORK_TYPE_DOWNLOADED) { // 已下载作品
                if (mTimeSceneDataList.size() > 0) {
                    // The edit icon is changed only when it is visible and neither edit mode nor
                    // the preview owns the top bar. Edit mode hides it and the preview uses it for
                    // sharing.
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
                    }
                    binding.llNoWork.setVisibility(View.GONE);
                    binding.swipeTargetChild.setVisibility(View.VISIBLE);
                } else {
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit_dis);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
                    }
                    binding.tvNoWork.setText(R.string.no_downloaded_work_enter_later);
                    binding.llNoWork.setVisibility(View.VISIBLE);
                    binding.swipeTargetChild.setVisibility(View.GONE);
                }
            } else if (mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) { // 未下载作品
                if (mTimeSceneDataList.size() > 0) {
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
                    }
                    binding.llNoWork.setVisibility(View.GONE);
                    binding.swipeTargetChild.setVisibility(View.VISIBLE);
                } else {
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit_dis);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
                    }
                    binding.tvNoWork.setText(R.string.no_not_downloaded_work_enter_later);
                    binding.llNoWork.setVisibility(View.VISIBLE);
                    binding.swipeTargetChild.setVisibility(View.GONE);
                }
            } else { // 全部作品
                if (mTimeSceneDataList.size() > 0) {
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
                    }
                    binding.llNoWork.setVisibility(View.GONE);
                    binding.swipeTargetChild.setVisibility(View.VISIBLE);
                } else {
                    if (binding.layoutTopBar.btnRightCommonTopBar.getVisibility() == View.VISIBLE && !mIsEditMode && binding.clDisplay.getVisibility() != View.VISIBLE) {
                        binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit_dis);
                        binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
                    }
                    binding.tvNoWork.setText(R.string.no_work_enter_later);
                    binding.llNoWork.setVisibility(View.VISIBLE);
                    binding.swipeTargetChild.setVisibility(View.GONE);
                }
            }
            // The recording banner is shown only in the plain list view: a recording first scene,
            // no preview and no edit mode.
            if (isRecording && binding.clDisplay.getVisibility() != View.VISIBLE && !mIsEditMode) {
                binding.tvRecording.setVisibility(View.VISIBLE);
            } else {
                binding.tvRecording.setVisibility(View.GONE);
            }
            // The filter bar is hidden when the only kept scene is recording (nothing to filter)
            // or while the preview is open.
            if (mAllTimeSceneDataList.size() == 1 && isRecording) {
                binding.llWorkType.setVisibility(View.GONE);
            } else if (binding.clDisplay.getVisibility() != View.VISIBLE) {
                binding.llWorkType.setVisibility(View.VISIBLE);
            } else {
                binding.llWorkType.setVisibility(View.GONE);
            }
        } else {
            binding.tvNoWork.setText(R.string.no_work_enter_later);
            binding.llNoWork.setVisibility(View.VISIBLE);
            binding.swipeTargetChild.setVisibility(View.GONE);
            binding.llWorkType.setVisibility(View.GONE);
        }
        if (mTimeAlbumVideoAdapter != null) {
            mTimeAlbumVideoAdapter.setCurrentSelectedPosition(mCurrentSelectedPosition);
            mTimeAlbumVideoAdapter.notifyDataSetChanged();
        }
        // After load more, the list is scrolled by the layout's height after 100 ms so the newly
        // added rows come into view.
        if (binding.swipeToLoadLayoutTimeAlbum.isLoadingMore()) {
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.swipeTargetChild.scrollListBy(binding.swipeToLoadLayoutTimeAlbum.getHeight());
                }
            }, 100);
        }
    }

    private boolean isSceneRecording(TimeSceneListDataBean timeSceneListDataBean) {
        // A scene counts as recording when ctrl is 0 and its end time, in seconds, is not yet
        // past. Example: end 500 and now 450 gives recording, and end 400 does not. A null bean or
        // a null scene gives false.
        return timeSceneListDataBean != null && timeSceneListDataBean.getCtrl() == 0 && timeSceneListDataBean.getScene() != null
                && timeSceneListDataBean.getScene().getEnd() >= System.currentTimeMillis() / 1000L;
    }

    /**
     * 设置编辑模式
     */
    private void setEditMode() {
        // Toggling is refused while a refresh or load more runs, since both lists may be about to
        // change.
        if (binding.swipeToLoadLayoutTimeAlbum.isRefreshing() || binding.swipeToLoadLayoutTimeAlbum.isLoadingMore()) {
            return;
        }
        // When leaving edit mode, the first kept scene is moved to the top of the shown list if it
        // has stopped recording, the icon bar is restored, all selections are cleared and swiping
        // is enabled again.
        if (mIsEditMode) {
            if (mAllTimeSceneDataList.size() > 0) {
                if (isSceneRecording(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean())) {
                    binding.tvRecording.setVisibility(View.VISIBLE);
                } else {
                    if (mCurrentWorkType == WORK_TYPE_ALL || mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) { // 全部作品或未下载作品，直接取全部作品的第一条
                        boolean isSameData = false;
                        if (mTimeSceneDataList.size() > 0) {
                            if (mTimeSceneDataList.get(0).getTimeSceneListDataBean().getId().equals(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean().getId())) {
                                // 相同数据，直接舍弃操作
                                isSameData = true;
                            } else {
                                // 往最上面添加
                                mTimeSceneDataList.add(0, mAllTimeSceneDataList.get(0));
                            }
                        } else {
                            mTimeSceneDataList.add(mAllTimeSceneDataList.get(0));
                        }
                        if (!isSameData) {
                            LogUtil.d(TAG, "setEditMode: recording to recorded. dataBean=" + mTimeSceneDataList.get(0).getTimeSceneListDataBean());
                            if (mTimeAlbumVideoAdapter != null) {
                                mTimeAlbumVideoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            binding.layoutTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
            binding.layoutTopBar.tvTextLeftCommonTopBar.setVisibility(View.INVISIBLE);
            if (mTimeSceneDataList.size() > 0) {
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
            } else {
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit_dis);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
            }
            binding.layoutTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.layoutTopBar.tvTextRightCommonTopBar.setVisibility(View.INVISIBLE);
            binding.llBottomMenu.setVisibility(View.GONE);
            // This runs before mIsEditMode flips, and it also refreshes the adapter and disables
            // delete.
            selectAll(false);
            binding.swipeToLoadLayoutTimeAlbum.setRefreshEnable(true);
            binding.swipeToLoadLayoutTimeAlbum.setLoadMoreEnable(true);
        } else {
            // Entering edit mode swaps the icons for "select all" and "cancel" text, opens the
            // delete menu with delete disabled, and blocks swiping so the list cannot change
            // during selection.
            binding.tvRecording.setVisibility(View.GONE);
            binding.layoutTopBar.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
            binding.layoutTopBar.tvTextLeftCommonTopBar.setVisibility(View.VISIBLE);
            binding.layoutTopBar.tvTextLeftCommonTopBar.setText(getString(R.string.str_album_select_all));
            binding.layoutTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
            binding.layoutTopBar.tvTextRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.layoutTopBar.tvTextRightCommonTopBar.setText(getString(R.string.str_cancel));
            binding.llBottomMenu.setVisibility(View.VISIBLE);
            binding.tvDelete.setEnabled(false);
            binding.swipeToLoadLayoutTimeAlbum.setRefreshEnable(false);
            binding.swipeToLoadLayoutTimeAlbum.setLoadMoreEnable(false);
        }
        mIsEditMode = !mIsEditMode;
        mSelectedCount = 0;
        // The adapter is assumed to exist here; it is set in doInOnCreateMethod once EnterParams
        // is present.
        mTimeAlbumVideoAdapter.setEditMode(mIsEditMode);
    }

    /**
     * 全选或反选
     */
    public void selectAll(boolean isSelectAll) {
        // Selecting all marks every row except one still recording and sets mSelectedCount to the
        // list size; clearing unselects every row. Delete is enabled exactly when selecting all.
        if (mTimeSceneDataList == null) {
            return;
        }
        mSelectedCount = isSelectAll ? mTimeSceneDataList.size() : 0;
        for (int i = 0; i < mTimeSceneDataList.size(); i++) {
            TimeAlbumVideoAdapter.ItemInfo itemInfo = mTimeSceneDataList.get(i);
            if (isSelectAll) {
                if (isSceneRecording(itemInfo.getTimeSceneListDataBean())) {
                    itemInfo.setSelected(false);
                } else {
                    if (!itemInfo.isSelected()) {
                        itemInfo.setSelected(true);
                    }
                }
            } else {
                if (itemInfo.isSelected()) {
                    itemInfo.setSelected(false);
                }
            }
        }
        mTimeAlbumVideoAdapter.notifyDataSetChanged();
        binding.tvDelete.setEnabled(isSelectAll);
    }

    /**
     * 检测是否全部选中，更新切换全选文字
     */
    private void whetherSelectedAll() {
        LogUtil.d(TAG, "whetherSelectedAll: selCount=" + mSelectedCount + ", size=" + mTimeSceneDataList.size());
        // The label follows the count. With 3 rows and 3 selected it reads "cancel select all";
        // after one is deselected, 2 of 3 switches it back to "select all".
        if (mSelectedCount == mTimeSceneDataList.size()) {
            if (binding.layoutTopBar.tvTextLeftCommonTopBar.getText().equals(getResources().getString(R.string.str_album_select_all))) {
                binding.layoutTopBar.tvTextLeftCommonTopBar.setText(getResources().getString(R.string.cance_select_all));
            }
        } else {
            if (binding.layoutTopBar.tvTextLeftCommonTopBar.getText().equals(getResources().getString(R.string.cance_select_all))) {
                binding.layoutTopBar.tvTextLeftCommonTopBar.setText(getResources().getString(R.string.str_album_select_all));
            }
        }
    }

    private void clickDelete() {
        // Collects the ids of the selected shown rows; with none selected nothing happens.
        List<String> list = new ArrayList<>();
        for (TimeAlbumVideoAdapter.ItemInfo itemInfo : mTimeSceneDataList) {
            if (itemInfo.isSelected()) {
                list.add(itemInfo.getTimeSceneListDataBean().getId());
            }
        }
        if (list.size() == 0) {
            return;
        }
        String text;
        // The prompt reads "delete all" when every shown row is selected, and otherwise includes
        // the count.
        if (list.size() == mTimeSceneDataList.size()) {
            text = getString(R.string.sure_delete_all_video);
        } else {
            text = getString(R.string.sure_delete_these_video, list.size());
        }
        CommonBottomDialog dialog = new CommonBottomDialog(this);
        dialog.setTitleText(text).setCancelText(R.string.think_about_again).setCancelTextColor(R.color.ColorGrayHeavy).setConfirmText(R.string.str_delete)
                .setConfirmTextColor(R.color.ColorBlue).setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        // Deleting starts only after the confirm button; cancel just closes the
                        // dialog.
                        doDeleteTask(list);
                    }
                }).show();
    }

    /**
     * 删除任务
     */
    private void doDeleteTask(List<String> list) {
        // Sends one delete request per id. Cancelling the dialog cancels the outstanding requests,
        // and a reply that arrives already cancelled is not counted.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelCtrlTimeBacktrackingScene();
            }
        });
        // The single-element arrays let the callbacks change shared counters. deletedCount counts
        // every reply, success or failure, and sucCount counts successes, so the final step runs
        // once, on the reply that brings deletedCount to deleteCount. Example: 3 ids with 2
        // successes and 1 failure end with 1 still selected.
        int deleteCount = list.size();
        int[] sucCount = {0};
        final int[] deletedCount = {0};
        for (String itemId : list) {
            OkHttpUtil.ctrlTimeBacktrackingScene(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, mDeviceId, itemId
                    , 2, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                            doOnFail(-1);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                            if (call.isCanceled()) {
                                response.close();
                                return;
                            }
                            if (!response.isSuccessful()) {
                                response.close();
                                doOnFail(-1);
                                return;
                            }
                            String body = null;
                            if (response.body() != null) {
                                body = response.body().string();
                            }
                            LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onResponse: body=" + body);
                            MrBaseResultJsonParse result = null;
                            try {
                                result = new Gson().fromJson(body, MrBaseResultJsonParse.class);
                            } catch (Exception e) {
                            }
                            if (result == null) {
                                doOnFail(-1);
                                return;
                            }
                            if (result.getCode() == 2600) {
                                // Counters are changed under the lock on mTimeSceneDataList
                                // because one callback runs for each id sent; both lists are
                                // changed on the main thread.
                                boolean isLastReply;
                                synchronized (mTimeSceneDataList) {
                                    // Removal is posted to the main thread. The row is found by id
                                    // in the shown list, then the same id is removed from the all
                                    // list; an id missing from the shown list leaves the all list
                                    // alone.
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                    for (int i = 0; i < mTimeSceneDataList.size(); i++) {
                                        if (itemId.equals(mTimeSceneDataList.get(i).getTimeSceneListDataBean().getId())) {
                                            mTimeSceneDataList.remove(i);
                                            for (int j = 0; j < mAllTimeSceneDataList.size(); j++) {
                                                if (itemId.equals(mAllTimeSceneDataList.get(j).getTimeSceneListDataBean().getId())) {
                                                    mAllTimeSceneDataList.remove(j);
                                                    break;
                                                }
                                            }
                                            mTimeAlbumVideoAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                        }
                                    });
                                    try {
                                        // The local copy's media entry is deleted through its
                                        // media id on Q and later, and by matching the DATA path
                                        // before Q. rowsDeleted stays -1 when there is no local
                                        // file, and a RecoverableSecurityException is dropped.
                                        String filePath = GlobalDefines.getVideoFilePath() + File.separator + GlobalDefines.getTimeAlbumFileName(mDeviceId, itemId);
                                        File file = new File(filePath);
                                        int rowsDeleted = -1;
                                        if (file.exists()) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                long videoMediaID = Functions.getVideoMediaID(TimeAlbumActivity.this, filePath);
                                                try {
                                                    rowsDeleted = getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoMediaID), null, null);
                                                } catch (RecoverableSecurityException securityException) {
                                                }
                                            } else {
                                                rowsDeleted = getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                        MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
                                            }
                                        }
                                        LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onResponse: delete=" + rowsDeleted);
                                    } catch (Exception e) {
                                    }
                                    // Each success posts its removal before bumping the counter
                                    // inside the lock, so the final runnable is queued behind
                                    // every removal posted for a successful reply.
                                    sucCount[0]++;
                                    deletedCount[0]++;
                                    isLastReply = deletedCount[0] == deleteCount;
                                    LogUtil.d(TAG, "onResponse: deleteCount=" + deletedCount[0] + ", " + itemId);
                                }
                                // The last reply restores the recording row, dismisses the dialog
                                // and redraws. In edit mode it leaves edit mode if nothing is
                                // left; otherwise delete stays enabled only if some requests
                                // failed, and the count becomes the number of failures.
                                if (isLastReply) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dealRecordingStateRefresh();
                                            dismissLoadingDialog();
                                            showToast(R.string.str_device_list_delete_share_device_sussess);
                                            initSceneView();
                                            if (mIsEditMode) {
                                                if (mTimeSceneDataList.size() == 0) {
                                                    setEditMode();
                                                } else {
                                                    binding.tvDelete.setEnabled(sucCount[0] != deleteCount);
                                                    mSelectedCount = deleteCount - sucCount[0];
                                                    whetherSelectedAll();
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                doOnFail(result.getCode());
                            }
                        }

                        // A failure still counts toward deleteCount, so the final step runs even
                        // when every request fails, but without the success toast.
                        private void doOnFail(int code) {
                            boolean isLastReply;
                            synchronized (mTimeSceneDataList) {
                                deletedCount[0]++;
                                isLastReply = deletedCount[0] == deleteCount;
                                LogUtil.d(TAG, "doOnFail: deletedCount=" + deletedCount[0] + ", " + itemId);
                            }
                            if (isLastReply) {
                                mBaseActivityHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealRecordingStateRefresh();
                                        dismissLoadingDialog();
                                        initSceneView();
                                        if (mIsEditMode) {
                                            mSelectedCount = deleteCount - sucCount[0];
                                            whetherSelectedAll();
                                        }
                                    }
                                });
                            }
                        }

                        // After deleting under the all or not downloaded filter, the first kept
                        // scene is put on top of the shown rows if it has stopped recording and is
                        // not already first.
                        private void dealRecordingStateRefresh() {
                            LogUtil.d(TAG, "dealRecordingStateRefresh() called");
                            if (mCurrentWorkType == WORK_TYPE_ALL || mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) { // 全部作品或未下载作品
                                // 编辑删除操作，检测数据是正在录制
                                if (mAllTimeSceneDataList.size() > 0) {
                                    if (!isSceneRecording(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean())) { // 正在录制直接舍弃
                                        if (mTimeSceneDataList.size() > 0) {
                                            if (mTimeSceneDataList.get(0).getTimeSceneListDataBean().getId().equals(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean().getId())) {
                                                // 相同数据，直接舍弃操作
                                                return;
                                            } else {
                                                // 往最上面添加
                                                mTimeSceneDataList.add(0, mAllTimeSceneDataList.get(0));
                                            }
                                        } else {
                                            mTimeSceneDataList.add(mAllTimeSceneDataList.get(0));
                                        }
                                        LogUtil.d(TAG, "dealRecordingStateRefresh: recording to recorded. dataBean=" + mTimeSceneDataList.get(0).getTimeSceneListDataBean());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 显示或隐藏视频展示布局
     */
    private void showOrHideDisplayLayout(boolean isShow, boolean isShowGoDownload) {
        LogUtil.d(TAG, "showOrHideDisplayLayout() called with: isShow = [" + isShow + "], isShowGoDownload = [" + isShowGoDownload + "]");
        if (isShowGoDownload) {
            binding.llNotDownload.setVisibility(View.VISIBLE);
        } else {
            binding.llNotDownload.setVisibility(View.GONE);
        }
        if (isShow) {
            if (isShowGoDownload) {
                String timeAlbumName = "";
                if (mTimeSceneListDataBean != null && mTimeSceneListDataBean.getScene() != null) {
                    timeAlbumName = mTimeSceneListDataBean.getScene().getName();
                }
                binding.layoutTopBar.tvTextCommonTopBar.setText(timeAlbumName);
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_share_dis_24);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
            } else {
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_share_24);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
            }
            // While the preview is open, the banner and filter bar are hidden, swiping is blocked
            // and the orientation listener runs.
            binding.clDisplay.setVisibility(View.VISIBLE);
            binding.tvRecording.setVisibility(View.GONE);
            binding.llWorkType.setVisibility(View.GONE);
            binding.swipeToLoadLayoutTimeAlbum.setRefreshEnable(false);
            binding.swipeToLoadLayoutTimeAlbum.setLoadMoreEnable(false);
            startScreenSwitch();
        } else {
            // Closing restores the album title, sets the edit icon from the shown list size and
            // moves a finished first scene to the top, the same way setEditMode does, before
            // swiping and the filter bar return.
            binding.layoutTopBar.tvTextCommonTopBar.setText(R.string.time_album);
            if (mTimeSceneDataList.size() > 0) {
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(true);
            } else {
                binding.layoutTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.timephoto_icon_edit_dis);
                binding.layoutTopBar.btnRightCommonTopBar.setEnabled(false);
            }
            binding.clDisplay.setVisibility(View.GONE);
            if (mAllTimeSceneDataList.size() > 0) {
                boolean isRecording = isSceneRecording(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean());
                if (isRecording) {
                    binding.tvRecording.setVisibility(View.VISIBLE);
                } else {
                    if (mCurrentWorkType == WORK_TYPE_ALL || mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) { // 全部作品或未下载作品，直接取全部作品的第一条
                        boolean isSameData = false;
                        if (mTimeSceneDataList.size() > 0) {
                            if (mTimeSceneDataList.get(0).getTimeSceneListDataBean().getId().equals(mAllTimeSceneDataList.get(0).getTimeSceneListDataBean().getId())) {
                                // 相同数据，直接舍弃操作
                                isSameData = true;
                            } else {
                                // 往最上面添加
                                mTimeSceneDataList.add(0, mAllTimeSceneDataList.get(0));
                            }
                        } else {
                            mTimeSceneDataList.add(mAllTimeSceneDataList.get(0));
                        }
                        if (!isSameData) {
                            LogUtil.d(TAG, "showOrHideDisplayLayout: recording to recorded. dataBean=" + mTimeSceneDataList.get(0).getTimeSceneListDataBean());
                            if (mTimeAlbumVideoAdapter != null) {
                                mTimeAlbumVideoAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            binding.llWorkType.setVisibility(View.VISIBLE);
            binding.swipeToLoadLayoutTimeAlbum.setRefreshEnable(true);
            binding.swipeToLoadLayoutTimeAlbum.setLoadMoreEnable(true);
            stopScreenSwitch();
        }
    }

    private void initFilePlayer() {
        // Does nothing while a player exists; goDownloadWork nulls it so that this builds a new
        // one afterwards.
        if (mNVFilePlayer != null) {
            return;
        }
        mNVFilePlayer = new NVFilePlayer(this);
        GLFisheyeView glFisheyeView = new GLFisheyeView(this);
        glFisheyeView.setStretch(true);
        glFisheyeView.setMode(13);
        mNVFilePlayer.setGlFishView(glFisheyeView);
        // The render view is added to flDisplay here, and goDownloadWork removes it before the
        // player is dropped.
        binding.flDisplay.addView(mNVFilePlayer.getGLFisheyeView());
        // Player messages go to mBaseActivityHandler and so reach handleMessage.
        mNVFilePlayer.GetHandler(mBaseActivityHandler);
        mNVFilePlayer.setHWDecodeStatus(false, false);
        mNVFilePlayer.EnableRender();
        mNVFilePlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void onReceiveFinishMSG(int nIsSuccess) {
            }

            @Override
            public void setTime(final long time) {
                LogUtil.d(TAG, "setTime() called with: time = [" + time + "]");
                // The label is redrawn only when the time has moved at least 1000 from the last
                // drawn value, and the update is posted to the main thread.
                if (Math.abs(time - mLastPlayTime) < 1000) {
                    return;
                }
                mLastPlayTime = time;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvProgress.setText(getStrDuration((int) time) + "/" + mStrDuration);
                    }
                });
            }
        });
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (binding.llPlayBottomMenu.getVisibility() == View.VISIBLE) {
                    showOrHidePlayBottomMenu(false);
                } else {
                    showOrHidePlayBottomMenu(true);
                }
                // Returning false here and in the touch listener below leaves the touch
                // unconsumed, so the view's own handling still runs.
                return false;
            }
        });
        glFisheyeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == glFisheyeView) {
                    gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
        binding.seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsSeekBarTracking = true;
                // Playback is paused during a drag only if it is actually running, so a user pause
                // is kept after the drag ends.
                if (mNVFilePlayer != null && mIsPlaying && !mIsPause) {
                    mNVFilePlayer.pausePlay();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mNVFilePlayer != null && mIsPlaying) {
                    // The seek target is the seek bar progress, the same scale that handleMessage
                    // writes from arg2.
                    mNVFilePlayer.resetTimeIndex(seekBar.getProgress());
                    if (!mIsPause) {
                        mNVFilePlayer.resumePlay();
                    }
                }
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsSeekBarTracking = false;
                    }
                }, 600);
            }
        });
    }

    /**
     * Plays a local file from the start and shows the preview with share enabled. A null or
     * missing path returns without any change, and duration -1 makes it read the length from the
     * file's metadata.
     */
    private void startPlay(String filePath, int duration) {
        LogUtil.d(TAG, "startPlay() called with: filePath = [" + filePath + "], duration = [" + duration + "]");
        if (filePath == null) {
            return;
        }
        if (!new File(filePath).exists()) {
            return;
        }
        if (mNVFilePlayer != null) {
            // A running playback is stopped first so the player can start the new file.
            if (mIsPlaying) {
                mNVFilePlayer.StopPlay();
            }
        }
        mIsPlaying = true;
        mIsPause = false;
        binding.ibtPlayCenter.setVisibility(View.GONE);
        binding.pbPlayProgressbar.setVisibility(View.VISIBLE);
        mLastPlayTime = 0;
        String timeAlbumName = "";
        if (mTimeSceneListDataBean != null && mTimeSceneListDataBean.getScene() != null) {
            timeAlbumName = mTimeSceneListDataBean.getScene().getName();
        }
        if (duration == -1) {
            MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mMediaMetadataRetriever.setDataSource(filePath);
                duration = Integer.parseInt(mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Exception e) {
            }
            try {
                mMediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mStrDuration = getStrDuration(duration);
        binding.layoutTopBar.tvTextCommonTopBar.setText(timeAlbumName);
        binding.ibtPlay.setSelected(true); // 播放图标
        binding.seekBarProgress.setProgress(0);
        binding.tvProgress.setText("00:00/" + mStrDuration);
        showOrHideDisplayLayout(true, false);
        if (mNVFilePlayer != null) {
            mNVFilePlayer.StartPlay(0, filePath, false);
        }
        // The play menu shows for 5 seconds, and the screen stays on until stopPlay.
        showOrHidePlayBottomMenu(true);
        binding.getRoot().setKeepScreenOn(true);
    }

    /**
     * Does nothing unless a file is playing; the selected play icon means playing.
     */
    private void resumePlay() {
        LogUtil.d(TAG, "resumePlay() called");
        if (!mIsPlaying) {
            return;
        }
        mIsPause = false;
        if (mNVFilePlayer != null) {
            mNVFilePlayer.resumePlay();
        }
        binding.ibtPlay.setSelected(true); // 播放图标
    }

    /**
     * Does nothing unless a file is playing; onStop and the seek bar drag also pause through the
     * player.
     */
    private void pausePlay() {
        LogUtil.d(TAG, "pausePlay() called");
        if (!mIsPlaying) {
            return;
        }
        mIsPause = true;
        if (mNVFilePlayer != null) {
            mNVFilePlayer.pausePlay();
        }
        binding.ibtPlay.setSelected(false); // 暂停图标
    }

    /**
     * Works when nothing is playing, since only the player call is skipped. The controls go back
     * to the start state and the total length stays on the label for a replay.
     */
    private void stopPlay() {
        LogUtil.d(TAG, "stopPlay() called");
        if (mNVFilePlayer != null) {
            if (mIsPlaying) {
                mNVFilePlayer.StopPlay();
            }
        }
        mIsPlaying = false;
        mIsPause = false;
        binding.ibtPlayCenter.setVisibility(View.VISIBLE);
        binding.pbPlayProgressbar.setVisibility(View.GONE);
        binding.ibtPlay.setSelected(false); // 暂停图标
        binding.seekBarProgress.setProgress(0);
        binding.tvProgress.setText("00:00/" + mStrDuration);
        showOrHidePlayBottomMenu(false);
        binding.getRoot().setKeepScreenOn(false);
    }

    /**
     * 获取格式化后的时间长度
     *
     * @param duration 时间长度
     */
    private String getStrDuration(int duration) {
        LogUtil.d(TAG, "getStrDuration() called with: duration = [" + duration + "]");
        if (duration < 0) {
            return "00:00";
        }
        duration = duration / 1000;
        int min = duration / 60;
        int sec = duration % 60;
        return (min > 9 ? ("" + min) : ("0" + min)) + ":" + (sec > 9 ? ("" + sec) : ("0" + sec));
    }

    /**
     * 显示或隐藏播放底部菜单栏
     */
    private void showOrHidePlayBottomMenu(boolean isShow) {
        // Showing restarts a 5000 ms auto-hide, so repeated taps keep the menu up. Hiding also
        // cancels the pending hide, and the runnable does nothing once the activity is finishing.
        if (mHidePlayBottomMenuRunnable == null) {
            mHidePlayBottomMenuRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && binding != null) {
                        binding.llPlayBottomMenu.setVisibility(View.GONE);
                    }
                }
            };
        }
        if (isShow) {
            binding.llPlayBottomMenu.setVisibility(View.VISIBLE);
            mBaseActivityHandler.removeCallbacks(mHidePlayBottomMenuRunnable);
            mBaseActivityHandler.postDelayed(mHidePlayBottomMenuRunnable, 5000);
        } else {
            binding.llPlayBottomMenu.setVisibility(View.GONE);
            mBaseActivityHandler.removeCallbacks(mHidePlayBottomMenuRunnable);
        }
    }

    /**
     * 初始化横屏切换监听器
     */
    private void initScreenSwitch() {
        // Created after the first request in doInOnCreateMethod; start and stop below do nothing
        // until it exists.
        mScreenSwitchUtils = new ScreenSwitchUtils(TimeAlbumActivity.this);
    }

    /**
     * 开启横屏切换监听
     */
    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    /**
     * 关闭横屏切换监听
     */
    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    /**
     * 切换屏幕
     */
    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * Portrait returns the preview to a 16:9 box sized by constraints (width and height 0) and
     * shows the top bar and list. Landscape fills the parent and hides both, so only the video
     * shows.
     */
    private void portrait(boolean isPortrait) {
        mIsPortrait = isPortrait;
        if (isPortrait) {
            binding.layoutTopBar.getRoot().setVisibility(View.VISIBLE);
            binding.swipeToLoadLayoutTimeAlbum.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clDisplay.getLayoutParams();
            layoutParams.dimensionRatio = "16:9";
            layoutParams.width = 0;
            layoutParams.height = 0;
            binding.clDisplay.setLayoutParams(layoutParams);
            binding.ibtFullScreen.setSelected(false);
        } else {
            binding.layoutTopBar.getRoot().setVisibility(View.GONE);
            binding.swipeToLoadLayoutTimeAlbum.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clDisplay.getLayoutParams();
            layoutParams.dimensionRatio = "";
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.clDisplay.setLayoutParams(layoutParams);
            binding.ibtFullScreen.setSelected(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.gc();
        // Only landscape counts as full screen; any other orientation goes back to portrait, and
        // the helper is told the state so its next toggle goes the other way.
        boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isFullScreen);
        }
        portrait(!isFullScreen);
    }

    private void goDownloadWork() {
        // Needs a scene chosen from the list; without one, nothing happens.
        if (mTimeSceneListDataBean == null) {
            return;
        }
        // The flag must be set before onStop runs so the player is stopped rather than paused, and
        // so onStart knows to rebuild it.
        mIsGoToDownloadPage = true;
        stopPlay();
        if (mNVFilePlayer != null) {
            mNVFilePlayer.release();
            binding.flDisplay.removeView(mNVFilePlayer.getGLFisheyeView());
            mNVFilePlayer = null;
        }
        TimeAlbumDownloadSettingActivity.actionStartForResult(TimeAlbumActivity.this, REQUEST_CODE_DOWNLOAD, mTimeSceneListDataBean);
    }

    private void changeSelectWorkType(int type) {
        // Rebuilds the shown rows from mAllTimeSceneDataList, always leaving out recording scenes.
        // Downloaded keeps rows whose local file exists, and not downloaded keeps rows with no
        // file or no video path.
        mCurrentWorkType = type;
        binding.tvWorkAll.setSelected(mCurrentWorkType == WORK_TYPE_ALL);
        binding.tvWorkDownloaded.setSelected(mCurrentWorkType == WORK_TYPE_DOWNLOADED);
        binding.tvWorkNotDownload.setSelected(mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD);
        if (mCurrentWorkType == WORK_TYPE_DOWNLOADED) { // 已下载作品
            mTimeSceneDataList.clear();
            String rootPath = GlobalDefines.getVideoFilePath();
            for (TimeAlbumVideoAdapter.ItemInfo itemInfo : mAllTimeSceneDataList) {
                if (isSceneRecording(itemInfo.getTimeSceneListDataBean())) {
                    continue;
                }
                File file = null;
                if (rootPath != null) {
                    String filePath = rootPath + File.separator + GlobalDefines.getTimeAlbumFileName(itemInfo.getTimeSceneListDataBean().getDid(), itemInfo.getTimeSceneListDataBean().getId());
                    file = new File(filePath);
                }
                if (file != null && file.exists()) {
                    mTimeSceneDataList.add(itemInfo);
                }
            }
        } else if (mCurrentWorkType == WORK_TYPE_NOT_DOWNLOAD) { // 未下载作品
            mTimeSceneDataList.clear();
            String rootPath = GlobalDefines.getVideoFilePath();
            for (TimeAlbumVideoAdapter.ItemInfo itemInfo : mAllTimeSceneDataList) {
                if (isSceneRecording(itemInfo.getTimeSceneListDataBean())) {
                    continue;
                }
                File file = null;
                if (rootPath != null) {
                    String filePath = rootPath + File.separator + GlobalDefines.getTimeAlbumFileName(itemInfo.getTimeSceneListDataBean().getDid(), itemInfo.getTimeSceneListDataBean().getId());
                    file = new File(filePath);
                }
                if (file == null || !file.exists()) {
                    mTimeSceneDataList.add(itemInfo);
                }
            }
        } else { // 全部作品
            mTimeSceneDataList.clear();
            for (TimeAlbumVideoAdapter.ItemInfo itemInfo : mAllTimeSceneDataList) {
                if (isSceneRecording(itemInfo.getTimeSceneListDataBean())) {
                    continue;
                }
                mTimeSceneDataList.add(itemInfo);
            }
        }
        // The highlighted position is kept if it still points at the previewed scene; otherwise it
        // is searched by id and becomes -1 when absent. Example: index 4 under all, where the
        // scene is second among downloaded rows, becomes 1.
        if (mTimeSceneListDataBean != null) {
            if (mCurrentSelectedPosition < 0 || mCurrentSelectedPosition >= mTimeSceneDataList.size()) {
                mCurrentSelectedPosition = -1;
                for (int i = 0; i < mTimeSceneDataList.size(); i++) {
                    if (mTimeSceneDataList.get(i).getTimeSceneListDataBean().getId().equals(mTimeSceneListDataBean.getId())) {
                        mCurrentSelectedPosition = i;
                        break;
                    }
                }
            } else {
                if (!mTimeSceneListDataBean.getId().equals(mTimeSceneDataList.get(mCurrentSelectedPosition).getTimeSceneListDataBean().getId())) {
                    mCurrentSelectedPosition = -1;
                    for (int i = 0; i < mTimeSceneDataList.size(); i++) {
                        if (mTimeSceneDataList.get(i).getTimeSceneListDataBean().getId().equals(mTimeSceneListDataBean.getId())) {
                            mCurrentSelectedPosition = i;
                            break;
                        }
                    }
                }
            }
        } else {
            mCurrentSelectedPosition = -1;
        }
        // Redraws the empty states and passes the new position to the adapter.
        initSceneView();
    }

    /**
     * Carries only the device id into the screen. The parcel holds a single int, so readInt and
     * writeInt must stay in step if fields are added.
     */
    public static class EnterParams implements Parcelable {
        public static final Creator<EnterParams> CREATOR = new Creator<EnterParams>() {
            @Override
            public EnterParams createFromParcel(Parcel in) {
                return new EnterParams(in);
            }

            @Override
            public EnterParams[] newArray(int size) {
                return new EnterParams[size];
            }
        };
        public int did;

        public EnterParams() {
        }

        protected EnterParams(Parcel in) {
            did = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(did);
        }
    }
}
