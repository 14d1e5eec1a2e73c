package com.ralnoto.v380pro.activities;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.PlaybackFileListAdapter;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.ui.CommonTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "UCloudRecPanoPlayerActivity";

    private static final int SKIP_SEGMENT_TIME = 3;
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT2 = 60;

    private static final int POPUP_WINDOW_PLAY_MODE_WALL_WIDTH2 = 58;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT2 = 60;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
    private static final int MODE_HEIGHT = 44;

    /**
     * This is static, so the orientation flag is shared by all instances of this activity and
     * survives after one is destroyed.
     */
    private static boolean isPortrait = true;

    private int mMode;
    private boolean mIsPlaying;

    private boolean mIsReverse;
    private int mCurPlayType = 0;
    private int mScreenWidth;
    private int mScreenHeight;
    private PopupWindow mModeSettingPopupWindow;
    private String mHost;
    private String mKey;
    private int mUserID;

    private LoginHandle mLoginHandle;
    private int mDeviceID;

    private boolean mReversePRI;
    private HSMediaPlayer mPanoPlayer;
    private GestureDetector mGestureDetector;
    private PopupWindow mPlayModeSettingPopupWindow;
    private int mPlayMode = 0;
    private boolean isSupportMiniature;
    private static final int THUMBINAL = 2;

    private static final String KEY_HOST = "host";
    private static final String KEY_DECODE_KEY = "key_decode_key";
    private static final String KEY_LOGINHANDLE = "loginHandle";
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_DATE = "key_date";
    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_ECSPORT2 = "ecs_port2";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_CAM_TYPE_KEY = "key_cam_type_key";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_MINIATURE_STATUS = "key_miniature_status";
    private static final String SEEK_TIME = "SEEK_TIME";
    private static final String KEY_IS_DESTROY = "KEY_IS_DESTROY";

    private static final int PLAY = 0;
    private static final int DOWNLOAD = 1;
    private static final int NEXTREC = 3;

    private String mEcsIP;
    private int mEcsPort;
    private String mEcsIP2;
    private int mEcsPort2;

    private String mAccessToken;
    private int mCamType = 1;
    private boolean mIsPlayVoice = true;
    private static final String DOWNLOAD_POSITION = "DOWNLOAD_POSITION";
    /**
     * One hour in milliseconds: 3600 × 1000 = 3,600,000.
     */
    private final int hourInterval = 3600 * 1000;
    private static final String REC_DATA = "REC_DATA";
    private int mRecListPosition;
    private static final String TYPE = "TYPE";
    private final int HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL = 1;
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 3 * 1000;
    private boolean isUnfold = false;
    private boolean isTimeruler = true;
    private int mCurrentFistPosition = 0;

    private int mCurrentLastPosition = 0;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter = null;
    private PlaybackFileListAdapter mPlaybackFileListAdapter = null;
    private LinearLayoutManager mEventAggregateRvLayoutManger = null;
    /**
     * One minute in milliseconds: 60 × 1000 = 60,000.
     */
    private final long ONE_MINUTE_IN_MS = 60 * 1000;
    private long lLastSaveAxisTime = 0;
    private long lRecStartTimestamp = 0;
    private boolean isPlayCompleted = false;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;

    private ScreenSwitchUtils mScreenSwitchUtils;
    private boolean isClickStop = false;
    private boolean isOnPause;
    private boolean isVideoShow = false;
    private boolean mIsTimeBarMoving = false;
    private Timer disTimestampTimer = null;
    private String mDate;
    private Timer delayPlayTimer = null;
    /**
     * Formats only the hour of day, 00–23, in the device locale.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH", Locale.getDefault());
    private float mPlaySpeed = 1.0f;
    private List<Integer> mContinuePosList;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private boolean isSeekTime = false;
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    private boolean mPlaySound = true;
    private boolean isDelayPlay = false;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private String mStrDate;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {

        // A non-null saved state means the system is recreating this screen. It is closed here
        // instead of restored, so none of the setup below runs against stale playback state.
        if (savedInstanceState != null) {
            LogUtil.d(TAG, "doInOnCreateMethod isDestroy = " + savedInstanceState.getBoolean(KEY_IS_DESTROY, false));
            this.finish();
            return;
        }
        // The share buttons are shown only when sharing is enabled in the configuration and the
        // account is domestic. In every other case both buttons are removed from the layout.
        if (GlobalConfiguration.sIsSupportShareUCloudRec && GlobalDefines.isDomesticAccount()) {
            binding.ucloudReplayBtnShareWhite.setVisibility(View.VISIBLE);
            binding.ivUcloudRecShareHorizontal.setVisibility(View.VISIBLE);
        } else {
            binding.ucloudReplayBtnShareWhite.setVisibility(View.GONE);
            binding.ivUcloudRecShareHorizontal.setVisibility(View.GONE);
        }

        // These are the display size in pixels at creation time. They are not updated here when
        // the screen rotates.
        DisplayMetrics metric = getResources().getDisplayMetrics();
        mScreenWidth = metric.widthPixels;
        mScreenHeight = metric.heightPixels;

        // In time-ruler mode the vertical progress bar stays hidden. Otherwise it is hidden again
        // after TIME_OF_SHOW_PROGRESS_CONTROL, which is 3000 ms.
        if (isTimeruler) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        } else {
            mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
        }

        initData();
        initView();
        initScreenSwitch();

        if (mPlaySpeed == 1.0f) {
            LogUtil.i(TAG, "doInOnCreateMethod: mPlaySpeed == 1.0f");
        }
    }
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.iv_left_top_bar,
                R.id.iv_cloud_rec_player_vertical_play_view_horizontal,
                R.id.iv_cloud_rec_player_horizontal_play_view_vertical,
                R.id.iv_ucloud_rec_share_horizontal,
                R.id.iv_cloud_rec_player_pause_video_vertical2,
                R.id.iv_cloud_rec_player_pause_video_horizontal2,
                R.id.iv_cloud_rec_player_vertical_play_playmode,
                R.id.iv_cloud_rec_player_vertical_play_devicemode,
                R.id.iv_fold,
                R.id.tv_timerulerview,
                R.id.iv_cloud_rec_player_pause_video_vertical,
                R.id.btn_play_speed,
                R.id.btn_selected_miniature,
                R.id.btn_miniature_tips,
                R.id.ucloud_replay_btn_share_white,
                R.id.iv_ucloud_rec_shcreenshot_vertical,
                R.id.iv_ucloud_rec_shcreenshot_horizontal,
                R.id.iv_ucloud_rec_download_vertical,
                R.id.iv_ucloud_rec_download_horizontal,
                R.id.iv_right_top_bar
        };
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.iv_ucloud_rec_share_horizontal || id == R.id.ucloud_replay_btn_share_white) {
            // Sharing is not offered in time-ruler mode. In list mode it needs a non-null list and
            // an index inside its bounds.
            if (isTimeruler) {
                showToast(R.string.video_sharing_tips_2);
            } else if (mRecInfoList != null && mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
                getUCloudRecFileShareLink(mRecInfoList.get(mRecListPosition), null);
            }
        } else if (id == R.id.iv_cloud_rec_player_vertical_play_view_horizontal) {
            toggleScreen();
        } else if (id == R.id.iv_cloud_rec_player_horizontal_play_view_vertical) {
            toggleScreen();
        } else if (id == R.id.iv_left_top_bar) {
            back();
        } else if (id == R.id.iv_cloud_rec_player_pause_video_vertical
                || id == R.id.iv_cloud_rec_player_pause_video_vertical2
                || id == R.id.iv_cloud_rec_player_pause_video_horizontal2) {
            if (mIsPlaying) {
                // isClickStop records a stop made by the user, so that doInOnResume does not
                // restart playback on its own.
                isClickStop = true;
                stopPlayUCloudRec();
            } else {
                isClickStop = false;
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        } else if (id == R.id.iv_cloud_rec_player_vertical_play_playmode) {
            showPlayModeSetting(v);
        } else if (id == R.id.iv_cloud_rec_player_vertical_play_devicemode) {
            showModeSetting();
        } else if (id == R.id.iv_fold) {
            foldOrUnfold();
        } else if (id == R.id.tv_timerulerview) {

            if (!isTimeruler) {
                //显示时间轴之前需要隐藏控件
                if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                    // The progress control is hidden before the time ruler is shown, so the two do
                    // not appear together.
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
                isTimeruler = true;
                binding.ivFold.setVisibility(View.GONE);
                binding.rvPlaybackList2.setVisibility(View.GONE);
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
                binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
                // Leaving the folded-out list resets the assist line margin and fold icon, so the
                // next switch to list mode starts folded.
                if (isUnfold) {
                    ConstraintLayout.LayoutParams viewAssistLineLayoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                    viewAssistLineLayoutParams.bottomMargin = 0;
                    binding.viewAssistLine.setLayoutParams(viewAssistLineLayoutParams);
                    binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                    isUnfold = false;
                }
            } else {
                //隐藏时间轴之前先隐藏控件
                if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                }
                binding.ivFold.setVisibility(View.VISIBLE);
                binding.rvPlaybackList2.setVisibility(View.VISIBLE);
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
                binding.llMiniatureLayout.setVisibility(View.GONE);
                binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));
                isTimeruler = false;
                if (binding.rvPlaybackList2 != null) {
                    binding.rvPlaybackList2.scrollToPosition((int) (mRecListPosition));
                    // This cascade keeps the last index to load at most four items past the
                    // current one and never beyond the list end. It works out to min(position + 4,
                    // size - 1). For example, with 10 items and position 7, 11 and 10 are out of
                    // range, so 9 is used.
                    int lastVisibelPos = mRecListPosition + 4;
                    if (lastVisibelPos >= mRecInfoList.size()) {
                        lastVisibelPos = mRecListPosition + 3;
                        if (lastVisibelPos >= mRecInfoList.size()) {
                            lastVisibelPos = mRecListPosition + 2;
                            if (lastVisibelPos >= mRecInfoList.size()) {
                                lastVisibelPos = mRecListPosition + 1;
                                if (lastVisibelPos >= mRecInfoList.size()) {
                                    lastVisibelPos = mRecListPosition;
                                }
                            }
                        }
                    }
                    scrollToLoadRecThumbnail((int) (mRecListPosition), lastVisibelPos);
                }
            }
            // Switching between the time ruler and the list returns speed to 1.0. If the miniature
            // mode or a different speed was active, playback restarts at the current seek bar
            // time.
            if (binding.btnSelectedMiniature.isSelected() || mPlaySpeed != 1.0f) {
                mPlaySpeed = 1.0f;
                updatePlaySpeedUI();
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        } else if (id == R.id.iv_ucloud_rec_shcreenshot_vertical
                || id == R.id.iv_ucloud_rec_shcreenshot_horizontal) {
            screenshot();
        } else if (id == R.id.iv_ucloud_rec_download_vertical
                || id == R.id.iv_ucloud_rec_download_horizontal) {
            downloadRecFile();
        } else if (id == R.id.btn_play_speed) {
            changePlaySpeed();
        } else if (id == R.id.btn_selected_miniature) {
            if (binding.btnSelectedMiniature.isSelected()) {
                binding.btnSelectedMiniature.setSelected(false);
            } else {
                binding.btnSelectedMiniature.setSelected(true);
            }
            // The miniature state is only read when playback starts, so toggling it restarts
            // playback at the current position.
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        } else if (id == R.id.btn_miniature_tips) {
            CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this, R.string.miniature_play_back_tips, R.string.miniature_replay_tips_content);
            commonTipsDialog.show();
        } else if (id == R.id.iv_right_top_bar) {
            if (mRecInfoList != null && mRecListPosition < mRecInfoList.size()) {
                // A download status of 0 blocks deletion with a "downloading" toast. Any other
                // status opens the delete dialog.
                if (mRecInfoList.get(mRecListPosition).getDownloadStatus() == 0) {
                    showToast(getResources().getString(R.string.rec_file_is_downloading_tips), Toast.LENGTH_SHORT);
                } else {
                    showDeleteRecFileDialog(mRecInfoList.get(mRecListPosition));
                }
            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screen-switch listening is started in onStart and stopped in onStop, so it is active
        // only while the activity is visible.
        startScreenSwitch();
    }

    @Override
    protected void onStop() {
        LogUtil.i("SytemSwitchTest", "run: onStop");
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    /**
     * The method to execute in onResume
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        //小米系统：onResume 紧跟在 onPause 之后时视为系统切换，忽略处理
        if (isXiaoMi) {
            //记录onResume的时间并计算与onPause的时间间隔
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long intervalTime = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + intervalTime);
            //间隔小于250毫秒时忽略处理
            if (intervalTime < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }
        //正常逻辑执行
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");
        if (isPortrait) {
            GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips,
                    binding.ivUpdataAiUcloudTipsClose, this);
        }
        isOnPause = false;
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Playback restarts on resume only if the clip had not finished and the user had not
        // pressed stop. It starts from the seek bar's current time rather than from the beginning.
        if (!isPlayCompleted && !isClickStop) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }
        // The progress control is scheduled to hide 3000 ms after every resume that is not
        // ignored.
        mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

    /**
     *  The method to execute in onPause
     */
    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        //小米系统：延迟250毫秒处理，期间若判定为系统切换则忽略
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            // On Xiaomi devices, stopping is delayed 250 ms. If onResume arrives within that
            // window, it sets isSystemSwitch. This runnable then only clears the flag, so playback
            // and the fisheye view keep running through the brief pause/resume pair.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is reset here so that only one pause is ignored per detected
                    // switch.
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                        isOnPause = true;
                        // The fisheye view is paused before playback stops, and only when both the
                        // player and its view exist.
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().onPause();
                        }
                        stopPlayUCloudRec();
                    }
                }
            }, 250);
        } else { //其他系统都是进行正常逻辑执行
            isOnPause = true;
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
            stopPlayUCloudRec();
        }
    }


}
