package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.bean.HourPickers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * The flag is static and shared by all instances; it starts as portrait.
     */
    private static boolean isPortrait = true;

    private enum TIME_RULER_PLAY_MODE {
        PLAY_MODE_MINIATURE,
        PLAY_MODE_ALARM
    }

    private int mDeviceID;
    private LoginHandle mLoginHandle;
    private RecordPlayBackListAdapter mRecordAdapter;
    private HSMediaPlayer mPanoPlayer;

    private RecSegment mRecSegment;
    private long mRecStartTime;
    private boolean mIsVideoClickable = false;
    private boolean mIsPlaying;
    private boolean mIsReplaying;
    private boolean mIsPlayVoice;
    private boolean mIsSuccessfullySearchRec;
    private int mRecordPlayPostion;
    private boolean mIsRecordMode;
    private boolean mIsTimeAxis; // false: event view true: time axis view
    private int mRecPlayMode; // timeline concentrated playback mode 1 , event aggregation playback mode 2
    private RecordFileInfo mRecordFileInfo;
    ArrayList<HashMap<String, Object>> mRecDatalist;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private int mPlayType;
    private int mRecType;

    private NVTime mTimeOffset;
    private long mTime;

    private boolean mIsSearchCloudRec;
    private boolean isSelectFilter;

    private int mCameraMode;
    private boolean mIsDevSpliceDoubleChannel;
    private TIME_RULER_PLAY_MODE mTimeRulerPlayMode;
    private boolean mIsContainsMiniatureRec;
    private long lCloudLastSaveFrameTime;
    private long lCloudFirstFrameTime;
    private List<HourPickers> mHourPickers;
    private int mSearchCloudRecThreadID;
    private OptionsPickerView mHourPickerView;

    /**
     * Builds the hour picker dialog
     */
    private void initSelectHourDialog() {
        initOptionData();
        mHourPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                LogUtil.i("NormalPlayerActivity", "initSelectHourDialog: options1 = " + options1);
                // options1 is used directly as an index into mHourPickers, so the picker list set
                // below must stay in the same order as mHourPickers.
                binding.tvNormalSelectHour.setText(mHourPickers.get(options1).getHour());
                // the first option stands for the whole day (24), the others for hour (option - 1)
                int lastSelectedHour;
                if (options1 == 0) {
                    lastSelectedHour = 24;
                } else {
                    lastSelectedHour = options1 - 1;
                }

                if (mIsSearchCloudRec) {
                    initCloudRecEventAggregateView(lastSelectedHour);
                } else {
                    initRecEventAggregateView(lastSelectedHour, true);
                }
            }

        }).setLayoutRes(R.layout.dialog_custom_hour_picker_view, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final Button cancelBtn = v.findViewById(R.id.btn_cancel);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSelectHourDialog();
                    }
                });

                final Button confirmBtn = v.findViewById(R.id.btn_confirm);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the wheel's current selection to onOptionsSelect, so it
                        // has to run before the dialog is dismissed or the chosen hour is lost.
                        mHourPickerView.returnData();
                        hideSelectHourDialog();
                    }
                });
            }
        })
                .isDialog(true)
                .setLabels("", "", "")
                .setTextColorCenter(getResources().getColor(R.color.color_0081e2))
                .setLineSpacingMultiplier(2)
                .setContentTextSize(20)
                .build();

        // The options are attached only after build(), because the picker view has to exist before
        // it can receive data.
        mHourPickerView.setPicker(mHourPickers);
    }

    /**
     * Shows the hour picker with the currently displayed hour selected
     */
    private void showSelectHourDialog() {
        // The dialog may not be built yet, and the binding view may be missing, so the method
        // returns without showing anything.
        if (mHourPickerView == null || binding.tvNormalSelectHour == null) {
            return;
        }

        for (int i = 0; i < mHourPickers.size(); i++) {
            // This test does not depend on i, so the all-day label selects option 0 on the first
            // pass. If no label matches, the picker keeps its previous selection. An empty
            // mHourPickers skips the loop entirely.
            if (getResources().getString(R.string.str_cloud_all_day).equals(binding.tvNormalSelectHour.getText().toString())) {
                mHourPickerView.setSelectOptions(0);
                break;
            }
            if (mHourPickers.get(i).getHour().equals(binding.tvNormalSelectHour.getText().toString())) {
                mHourPickerView.setSelectOptions(i);
                break;
            }
        }

        mHourPickerView.show();
    }

    private void hideSelectHourDialog() {
        if (mHourPickerView != null) {
            mHourPickerView.dismiss();
        }
    }

    private void showEventAggregateModeViewListener() {
        // Pending segment and cloud searches are stopped first, so a late result cannot redraw the
        // time axis view after switching to event mode.
        stopGetRecordFilesSegmentThread();
        stopSearchCloudRecThread();
        mIsTimeAxis = false;
        binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
        binding.seekbarHorizontalPlayerPlayback.setVisibility(View.VISIBLE);
        binding.trSeekbarHorizontal.setVisibility(View.GONE);
        binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        // Only version 3 and later devices get the start and end time labels; older ones hide
        // them.
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }

        // 2 is the event aggregation mode, as described on the field.
        mRecPlayMode = 2;
        binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
        binding.llRecordTimeAxisMode.setVisibility(View.GONE);
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);

        if (mIsSuccessfullySearchRec) {
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
            changeViewForGunBallSmallScreen();

            // The label is reset to all day to match the 24 passed on the next line.
            binding.tvNormalSelectHour.setText(getString(R.string.str_cloud_all_day));
            initRecEventAggregateView(24, false);
        }
        if (mIsReplaying) {
            stopPlayBack();
        }
        // The saved position is only restored when it still indexes into the current list, so a
        // shorter list after a new search cannot go out of range.
        if (mRecordPlayPostion >= 0 && mRecDatalist != null && mRecordPlayPostion < mRecDatalist.size()) {
            if (mRecordAdapter != null) {
                mRecordAdapter.setSelectedPosition(mRecordPlayPostion);
                mRecordAdapter.notifyDataSetChanged();
            }
            if (binding.recyclerviewRecord != null) {
                binding.recyclerviewRecord.scrollToPosition(mRecordPlayPostion);
            }
            binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
        }
        changeConcentrateView();
    }

    private void showPlayOrPausePlaybackUI() {
        if (mIsRecordMode) {
            // mIsReplaying means playback is running, so this press pauses it, and the seekbars
            // are locked until playback restarts.
            if (mIsReplaying) {
                LogUtil.i("Test", "mIsReplaying");
                binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
                binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
                binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
                LogUtil.i("SEEKBARTEST", "set false");
                binding.seekbarHorizontalPlayerPlayback.setEnabled(false);
                // mRecType 1 marks cloud playback; anything else is device playback.
                if (mRecType == 1) {
                    stopPlayCloudBack();
                } else {
                    stopPlayBack();
                }
            } else {
                binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
                binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
                binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
                LogUtil.i("SEEKBARTEST", "set true");
                binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
                if (mRecType == 1) {
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                } else if (mLoginHandle != null) {
                    if (mLoginHandle.getVersion() >= 3) {
                        if (mRecSegment != null && mTimeOffset != null) {
                            // The restart point is the recording start plus the seekbar offset, in
                            // the same unit. For example, 1000 plus 250 resumes at 1250.
                            int start = getCurSeekBarPositionTime(); // played start position of the next video
                            long time = mRecStartTime + start;

                            LogUtil.i("NormalPlayerActivity", "restart segment " + start + " " + mRecStartTime);
                            NVTime nvtime = new NVTime(time, true);

                            RecSegment targetSegment = null;
                            // With miniature records in time axis mode (mRecPlayMode 1), pick the segment according to mTimeRulerPlayMode
                            if (mIsContainsMiniatureRec && mRecPlayMode == 1) {
                                if (mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                                    if (mRecSegment.getnType() != 4) {
                                        // look ahead for the next type 4 segment that does not end before the current one
                                        for (int index = mRecordPlayPostion + 1; index >= 0 && index < mSegmentFileList.size(); index++) {
                                            if (mSegmentFileList.get(index).getRecSegment().getnType() == 4) {
                                                if (mSegmentFileList.get(index).getRecSegment().getNvtEndTime().getlTime() >= mRecSegment.getNvtEndTime().getlTime()) {
                                                    mRecordPlayPostion = index;
                                                    targetSegment = mSegmentFileList.get(index).getRecSegment();
                                                }
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    if (mRecSegment.getnType() == 4) {
                                        // step back to the previous segment if it does not end after the current one
                                        int preIndex = mRecordPlayPostion - 1;
                                        // The bounds check keeps a first-position segment from
                                        // stepping back to -1.
                                        if (preIndex >= 0 && preIndex < mSegmentFileList.size()) {
                                            if (mSegmentFileList.get(preIndex).getRecSegment().getNvtEndTime().getlTime() <= mRecSegment.getNvtEndTime().getlTime()) {
                                                mRecordPlayPostion = preIndex;
                                                targetSegment = mSegmentFileList.get(preIndex).getRecSegment();
                                            }
                                        }
                                    }
                                }
                            }

                            // With no miniature or normal counterpart chosen, the current segment
                            // resumes at the seekbar time.
                            if (targetSegment != null) {
                                gotoTheNextSegment(targetSegment, true);
                            } else {
                                startSegmentPlayBack(mRecSegment, nvtime);
                            }
                        }
                    } else {
                        if (mRecordFileInfo != null) {
                            startPlayBack(mRecordFileInfo);
                        }
                    }
                }
            }
        }
    }


    private void startSearchCloudRecThread(int currentChannel, String searchDate, int eventAggregateStartHour, int eventAggregateDuration, int searchMode) {
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        if (binding.tvNormalSelectHour != null) {
            // Each new search starts from the whole-day view.
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        }
        // The new thread gets the new ID, so every earlier thread stops matching and its result is
        // dropped.
        mSearchCloudRecThreadID++;
        new SearchCloudRecThread(mSearchCloudRecThreadID, currentChannel, searchDate, this, eventAggregateStartHour, eventAggregateDuration, searchMode).start();
    }

    // a running search thread whose ID no longer matches drops its result
    private void stopSearchCloudRecThread() {
        mSearchCloudRecThreadID++;
    }

    /**
     *
     * @param recordInfo Relevant video information
     */
    private void startPlayCloudBack(RecordFileInfo recordInfo) {
        // These are set even when there is no player, so the next play or pause press still takes
        // the cloud path.
        mPlayType = 1;
        mRecType = 1;
        if (mPanoPlayer != null) {
            startScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
            mIsVideoClickable = true;
            // The capture size and frame timestamps are cleared so that values from the previous
            // stream do not carry into this one.
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            lCloudFirstFrameTime = 0;
            lCloudLastSaveFrameTime = 0;
            mTime = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            mPanoPlayer.StartCloudPlayBack(0, GlobalDefines.sLoginUserId, mDeviceID, "123", GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, recordInfo, mIsPlayVoice, mLoginHandle, mCameraMode, mIsDevSpliceDoubleChannel);
            // isPortrait is static, so every instance of this activity reads the same orientation
            // flag.
            SeekBar curSeekBar = isPortrait ? binding.seekbarVertiialPlayback : binding.seekbarHorizontalPlayerPlayback;
            int seekProgress = curSeekBar.getProgress();
            LogUtil.i("NormalPlayerActivity", "startPlayCloudBack: seek progress " + seekProgress);
            // A progress of 0 means playback starts from the beginning, so no seek is sent.
            if (seekProgress > 0) {
                mPanoPlayer.setPlayBackProgress(seekProgress);
            }
            mPanoPlayer.playAudio();
            // After this, mIsReplaying is true, so the next play or pause press goes down the stop
            // branch of showPlayOrPausePlaybackUI.
            mIsPlaying = false;
            mIsReplaying = true;
            mIsRecordMode = true;
            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);

            binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
            binding.seekbarHorizontalPlayerPlayback.setVisibility(View.VISIBLE);
            binding.trSeekbarHorizontal.setVisibility(View.GONE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
            binding.llNormalSelectHour.setVisibility(View.VISIBLE);
            // Starting cloud playback clears any filter selection.
            isSelectFilter = false;
            // The seekbars are enabled again here because pausing disables them.
            binding.seekbarVertiialPlayback.setEnabled(true);
            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
            binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
        }
    }
}
