package com.ralnoto.v380pro.activities;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {


    private HSMediaPlayer mPanoPlayer;

    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private PopupWindow mPlayModeSettingPopupWindow;

    private int mRecListPosition;

    private String mStrDate;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private LinearLayoutManager mEventAggregateRvLayoutManger = null;

    private boolean isUnfold;
    private boolean isPlayCompleted;
    private boolean isSeekTime;
    private boolean isVideoShow;
    private boolean isTimeruler;
    private boolean mIsPlaying;
    /**
     * Static, so the orientation flag is shared by every instance of this activity.
     */
    private static boolean isPortrait = true;

    /**
     * 改变时间轴显示模式
     */
    private void changeTimeRulerMode() {
        // Applies the current mode without toggling it, so the caller flips isTimeruler first.
        if (isTimeruler) {
            isTimeruler = true;
            binding.ivFold.setVisibility(View.GONE);
            binding.rvPlaybackList2.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
            // Switching to the ruler collapses an unfolded panel, so the assist line margin and
            // icon are reset.
            if (isUnfold) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                layoutParams.bottomMargin = 0;
                binding.viewAssistLine.setLayoutParams(layoutParams);
                binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                isUnfold = !isUnfold;

            }
        } else {
            binding.ivFold.setVisibility(View.VISIBLE);
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));

            isTimeruler = false;
        }
    }


    /**
     * 折叠或展开
     */
    private void foldOrUnfold() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
        if (isUnfold) {
            layoutParams.bottomMargin = 0;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
            isUnfold = !isUnfold;
        } else {
            // When unfolding, the assist line moves up by half the center layout height.
            int height = binding.clCenterLayout.getHeight();
            layoutParams.bottomMargin = height / 2;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_fold);
            isUnfold = !isUnfold;
            if (binding.rvPlaybackList2 == null) {
                return;
            }
            if (mEventAggregateRvLayoutManger != null) {
                int firstVisiblePosition = mEventAggregateRvLayoutManger.findFirstVisibleItemPosition();
                int lastVisiblePosition = mEventAggregateRvLayoutManger.findLastVisibleItemPosition();
                // Extends the thumbnail range up to two items past the last visible one, clamped
                // to the list. With 10 items and last visible 8, index 10 is out, so 9 is used.
                int i = lastVisiblePosition + 2;
                if (i >= mRecInfoList.size()) {
                    i = lastVisiblePosition + 1;
                    if (i >= mRecInfoList.size()) {
                        i = lastVisiblePosition;
                    }
                }
                scrollToLoadRecThumbnail(firstVisiblePosition, i);
            }
        }
        binding.viewAssistLine.setLayoutParams(layoutParams);
    }

    /**
     * 获取当前seek时间
     */
    private int getCurSeekBarPositionTime() {
        int progress = 0;
        if (isPortrait) {
            progress = binding.seekbarCloudRecPlayerVertiial.getProgress();
        } else {
            progress = binding.seekbarCloudRecPlayerHorizontal.getProgress();
        }
        if (mUCloudRecFileInfo == null) {
            return 0;
        }
        // The bar is read as a percentage of the file length. Multiplying before dividing keeps
        // integer precision: progress 50 on a 120-second file gives 50 * 120 / 100 = 60.
        return progress * mUCloudRecFileInfo.getRec_time_length() / 100;
    }

    /**
     * @param seekTime seekbar 拖动时长
     */
    private void setSeekTimePlay(final int fileID, final int seekTime) {
        if (mPanoPlayer == null || (mUCloudRecFileInfo == null)) {
            return;
        }
        // Does nothing when not playing. In that case onStopTrackingTouch starts playback instead.
        if (mIsPlaying) {
            int fileTime = mUCloudRecFileInfo.getRec_time_length();
            LogUtil.i("UCloudRecPanoPlayerActivity", new Object[]{"setSeekTimePlay: seekTime = " + seekTime + " " + fileTime});

            // A zero-length file has no position to seek to, so the seek is dropped before any UI
            // state changes.
            if (fileTime == 0) {
                return;
            }
            // A seek that lands within 3 seconds of the end counts as reaching the end. With
            // fileTime 60, seekTime 57 or more ends playback instead of seeking.
            boolean needPlay = seekTime + 3 >= fileTime ? false : true;
            isSeekTime = true;
            isPlayCompleted = false;
            isVideoShow = false;
            startLoadingUI();
            clearAudioCache();
            // The seek target is the file's server time plus the offset, so both are taken to be
            // in the same units as the file length.
            long timeSoure = mUCloudRecFileInfo.getServer_time() + seekTime;
            if (needPlay) {
                // Miniature recordings restart playback at the offset instead of seeking inside
                // the running player.
                if (isMiniaturePlay(mUCloudRecFileInfo)) {
                    startPlayUCloudRec(mUCloudRecFileInfo, seekTime);
                } else {
                    mPanoPlayer.setSeekPlayUCloudRecFile(fileID, timeSoure);
                }
            } else {
                //拖到最后，结束播放
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                isPlayCompleted = true;
                stopLoadingUI();
                if (isTimeruler) {
                    // In time-ruler mode, reaching the end moves on to the next recording.
                    // Otherwise playback stops.
                    gotoNextUCloudRec();
                } else {
                    if (mIsPlaying) {
                        stopPlayUCloudRec();
                    }
                }
            }

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.i("UCloudRecPanoPlayerActivity", "onProgressChanged progress = " + progress);
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Both bars are kept in step because the seek time is read from the bar for the current
        // orientation.
        binding.seekbarCloudRecPlayerVertiial.setProgress(seekBar.getProgress());
        binding.seekbarCloudRecPlayerHorizontal.setProgress(seekBar.getProgress());
        if (mUCloudRecFileInfo != null) {
            // While playing, the running stream seeks. Otherwise playback starts fresh at the
            // chosen offset.
            if (mIsPlaying)
                setSeekTimePlay(mUCloudRecFileInfo.getId(), getCurSeekBarPositionTime());
            else {
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);

        // This test runs before any check on what, so any message with arg1 == 2 only updates the
        // progress bars.
        if (msg.arg1 == 2) {
            binding.seekbarCloudRecPlayerVertiial.setProgress(msg.arg2);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(msg.arg2);
        } else if (msg.what == 1) {
            if (binding.btnPlaySpeed != null) {
                binding.btnPlaySpeed.setVisibility(View.GONE);
            }
            if (binding.llMiniatureLayout != null) {
                binding.llMiniatureLayout.setVisibility(View.GONE);
            }
            if (isTimeruler) {
                if (binding.ivCloudRecPlayerPauseVideoVertical != null) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                }
                // In time-ruler mode, the horizontal progress control is left as it is when the
                // controls hide.
                if (isPortrait && binding.llCloudRecPlayerVerticalProgressControl != null) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
            } else {
                if (binding.llCloudRecPlayerVerticalProgressControl != null) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
                if (binding.llCloudRecPlayerHorizontalProgressControl != null) {
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
                }
            }
            if (binding.llCloudRecPlayerVerticalRightMenu != null) {
                binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
            }
            if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            if (binding.llCloudRecPlayerHorizontalRightMenu != null) {
                binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
            }
        } else if (msg.what == -1008) {
            // Playback is stopped before the token failure is handled.
            stopPlayUCloudRec();
            handleToken401();
        } else if (msg.what == 10306) {
            switch (msg.arg1) {
                case 10000:
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: 获取bucket index对应的Host成功");
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        handleGetTargetBucketIndexSuccessful(bundle);
                    }
                    break;
                case -1:
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: 获取bucket index对应的Host失败");
                    if (msg.arg2 == 401) {
                        handleToken401();
                    }
                    break;
            }
        } else if (msg.what == 10603) {
            // nothing to do for this message
        } else if (msg.what == 6) {
            LogUtil.i("UCloudRecPanoPlayerActivity", "文件结束回调 -> msg.arg1 = " + msg.arg1 + " arg2=" + msg.arg2);
            // Only arg2 == 239 is treated as the end of the file. Other values of this message are
            // logged and ignored.
            if (msg.arg2 == 239) {
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                if (isTimeruler) {
                    refreshCurrentUCloudRec();
                } else {
                    if (mIsPlaying) {
                        stopLoadingUI();
                        stopPlayUCloudRec();
                    }
                }
                // In landscape, the progress control is shown again after the file ends.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                }
            }
        } else if (msg.what == 1010) {
            if (msg.arg1 == 0) {
                stopLoadingUI();
            }
        } else if (msg.what == 10314) {
            dismissLoadingDialog();
            if (msg.arg1 == 10000) {
                showToast(getResources().getString(R.string.str_device_list_delete_share_device_sussess), Toast.LENGTH_SHORT);
                refreshRecData();
            } else {
                showToast(getResources().getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
            }
        } else if (msg.what == 10305) {
            dismissLoadingDialog();
            if (msg.arg1 == 10000) {
                // The list is the shared global one, not a copy.
                mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
                LogUtil.i("UCloudRecPanoPlayerActivity", "handleMessage mRecInfoList size = " + mRecInfoList.size());
                if (mRecInfoList.size() > 0) {
                    LogUtil.i("UCloudRecPanoPlayerActivity", "handleMessage mRecListPosition = " + mRecListPosition);

                    // After a reload, the selection steps back one entry. Index 0 stays 0.
                    if (mRecListPosition > 0) {
                        mRecListPosition = mRecListPosition - 1;
                    }
                    // If the stepped-back index is still past the end of the reloaded list, no
                    // file is selected and the date and title are left unchanged.
                    mUCloudRecFileInfo = mRecInfoList != null && mRecListPosition < mRecInfoList.size() ? mRecInfoList.get(mRecListPosition).getDataBean() : null;
                    mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;

                    if (mUCloudRecFileInfo != null) {
                        mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()));
                        binding.tvDate.setText(mStrDate);
                        binding.rlCloudRecPlayerTopBar.tvTextTopBar.setText(mUCloudRecFileInfo.getFile_name());
                    }
                    if (mRecEventAggregateAdapter != null) {
                        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
                        mRecEventAggregateAdapter.notifyDataSetChanged();
                    }
                    if (binding.rvPlaybackList2 != null) {
                        binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                        int i = mRecListPosition;
                        // Loads thumbnails up to four items past the selected one, stepping back
                        // until inside the list. With 9 items and position 7, indexes 11, 10 and 9
                        // are out, so 8 is used.
                        int i1 = i + 4;
                        if (i1 >= mRecInfoList.size()) {
                            i1 = i + 3;
                            if (i1 >= mRecInfoList.size()) {
                                i1 = i + 2;
                                if (i1 >= mRecInfoList.size()) {
                                    i1 = i + 1;
                                    if (i1 >= mRecInfoList.size()) {
                                        i1 = i;
                                    }
                                }
                            }
                        }
                        scrollToLoadRecThumbnail(i, i1);
                    }
                    initUCloudRecTimeRulersView();

                } else {
                    // An empty reloaded list closes the player.
                    recFileEmptyAndFinish();
                }
            }
        }
    }

    /**
     * 获取Host成功
     */
    private void handleGetTargetBucketIndexSuccessful(Bundle bundle) {
        // TYPE picks which action resumes once the bucket host is known: play, download, load
        // thumbnails, or continue to the next recording.
        switch (bundle.getInt("TYPE")) {
            case 0:
                UCloudRecFileJsonParse.DataBean dataBean = bundle.getParcelable("REC_DATA");
                if (dataBean != null) {
                    startPlayUCloudRec(dataBean, bundle.getInt("SEEK_TIME"));
                }
                break;
            case 1:
                // The download position from the bundle replaces the current selection before the
                // download starts.
                mRecListPosition = bundle.getInt("DOWNLOAD_POSITION");
                downloadRecFile();
                break;
            case 2:
                scrollToLoadRecThumbnail(getCurrentFistPosition(), getCurrentLastPosition());
                break;
            case 3:
                continueNextUCloudRec(false);
                break;
        }
    }

    /*
     * 返回键
     */
    @Override
    public void onBackPressed() {
        back();
    }

    private void initView() {
        initPlayer();
        initPlayModeStatus();
        initModeStatus();
        initPlayBackSeekBar();
        initEventAggregateView();
        initUCloudRecTimeRulersView();
        // isTimeruler starts false, so the first call shows the event list.
        changeTimeRulerMode();
    }


    /**
     * 初始化RecFileList
     */
    private void initEventAggregateView() {
        mEventAggregateRvLayoutManger = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvPlaybackList2.setLayoutManager(mEventAggregateRvLayoutManger);
        mRecEventAggregateAdapter = new UCloudRecFileListAdapter(mRecInfoList, new UCloudRecFileListAdapter.OnRecFileItemClickListener() {
            @Override
            public void recFileClick(int recPosition, UCloudRecFileInfo recFileInfo) {
                mRecListPosition = recPosition;
                startPlayUCloudRec(recFileInfo.getDataBean(), 0);
            }

            @Override
            public void onDownloadClick(int recPosition, UCloudRecFileInfo recFileInfo) {
                LogUtil.i("UCloudRecPanoPlayerActivity", "" + recFileInfo.toString());
                if (checkPermissionForSaveScreenshotsAndVideos()) {
                    downloadUCloudRec(recPosition, recFileInfo);
                }
            }

        }, this);
        binding.rvPlaybackList2.setAdapter(mRecEventAggregateAdapter);
        binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
        binding.rvPlaybackList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.i("UCloudRecPanoPlayerActivity", "newState " + newState);
                // Thumbnails load only once scrolling is idle (state 0), not on every scroll
                // frame.
                if (newState == 0) {
                    if (mEventAggregateRvLayoutManger != null) {
                        scrollToLoadRecThumbnail(mEventAggregateRvLayoutManger.findFirstVisibleItemPosition(), mEventAggregateRvLayoutManger.findLastVisibleItemPosition());
                    }
                }
            }
        });
    }


}
