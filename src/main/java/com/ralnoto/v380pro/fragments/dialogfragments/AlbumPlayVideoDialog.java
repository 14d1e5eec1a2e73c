/*
 * Full-screen dialog that plays video files from the album through an NVFilePlayer that draws into
 * a GLFisheyeView. Its controls cover play and pause, seeking, previous and next file, share,
 * delete, screenshot, mute, orientation and view mode. newInstance packs the list and start
 * position into arguments; onCreateView binds the views, initViews reads the first file's info and
 * builds the player, and onStart then begins playback. The player reports elapsed time through
 * callbacks posted to the UI thread, and loading and progress through DialogFragmentHandler.
 * Changing files runs updateVideoParams, then the icon refreshes, then startPlay, because
 * mIsPlaying, mIsPause, mMode and mPlayMode are shared state that the controls and icons depend
 * on.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LibContext;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.V380Application;
import com.ralnoto.v380pro.activities.AlbumActivity;
import com.ralnoto.v380pro.entities.Album;
import com.ralnoto.v380pro.entities.AlbumFile;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Implements OnTouchListener only to pass touches on the GL view to its gesture detector; the
 * buttons are wired through ButterKnife bindings and the player reports back through callbacks and
 * a handler.
 */
public class AlbumPlayVideoDialog extends DialogFragment implements View.OnTouchListener {

    private static final String TAG = "AlbumPlayVideoDialog";
    /**
     * Added to the popup offsets as a raw pixel count, unlike the heights below, which go through
     * GlobalDefines.dp2px first.
     */
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
    /**
     * Serves both as the mode button height when mMode is 0 and as the mode popup's own height in
     * its upward offset.
     */
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    /**
     * Extra upward offsets for the play-mode popup: the first is used when mMode is 0 (five
     * choices), the second when mMode is 1 (two choices).
     */
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    /**
     * Mode button height when mMode is 1, and also the anchor height used in the mode popup's
     * upward offset.
     */
    private static final int MODE_HEIGHT = 44;
    /**
     * Minimum gap between two previous/next file changes, compared against
     * System.currentTimeMillis(); taps that come sooner are dropped.
     */
    private static final long CHANGE_FILE_INTERVAL = 500;

    @BindView(R.id.cl_play_video_share_delete)
    ConstraintLayout mClPlayVideoShareDelete;
    private Unbinder unbinder;
    @BindView(R.id.tv_album_play_video_title)
    TextView mTvTextTopBar;
    @BindView(R.id.btn_album_play_video_back)
    Button mBtnTopBarBack;
    @BindView(R.id.iv_album_play_video_share)
    ImageView mIvAlbumPlayVideoShare;
    @BindView(R.id.iv_album_play_video_delete)
    ImageView mIvAlbumPlayVideoDelete;
    @BindView(R.id.seek_bar_album_play_video)
    AppCompatSeekBar mSeekBarAlbumPlayVideo;
    @BindView(R.id.iv_album_play_video_previous_file)
    ImageView mIvAlbumPlayVideoVerticalPreviousFile;
    @BindView(R.id.ll_album_play_video_previous_file)
    LinearLayout mLlAlbumPlayVideoVerticalPreviousFile;
    @BindView(R.id.iv_album_play_video_next_file)
    ImageView mIvAlbumPlayVideoVerticalNextFile;
    @BindView(R.id.ll_album_play_video_next_file)
    LinearLayout mLlAlbumPlayVideoVerticalNextFile;
    @BindView(R.id.iv_album_play_video_play_or_pause)
    ImageView mIvAlbumPlayVideoVerticalPlayOrPause;
    @BindView(R.id.tv_album_play_video_play_or_pause)
    TextView mTvAlbumPlayVideoVerticalPlayOrPause;
    @BindView(R.id.ll_album_play_video_play_or_pause)
    LinearLayout mLlAlbumPlayVideoVerticalPlayOrPause;
    @BindView(R.id.tv_album_play_video_start_time)
    TextView mTvAlbumPlayVideoStartTime;
    @BindView(R.id.tv_album_play_video_end_time)
    TextView mTvAlbumPlayVideoEndTime;
    @BindView(R.id.iv_album_play_video_vertical_playmode)
    ImageView mIvAlbumPlayVideoVerticalPlaymode;
    @BindView(R.id.iv_album_play_video_vertical_mode)
    ImageView mIvAlbumPlayVideoVerticalMode;
    @BindView(R.id.iv_album_play_video_vertical_voice)
    ImageView mIvAlbumPlayVideoVerticalVoice;
    @BindView(R.id.iv_album_play_video_vertical_view_horizontal)
    ImageView mIvAlbumPlayVideoVerticalViewHorizontal;
    @BindView(R.id.iv_album_play_video_vertical_screenshot)
    ImageView mIvAlbumPlayVideoVerticalScreenshot;
    @BindView(R.id.iv_album_video_horizontal_play_control_previous)
    ImageView mIvAlbumPlayVideoHorizontalPreviousFile;
    @BindView(R.id.iv_album_video_horizontal_play_control_play_or_pause)
    ImageView mIvAlbumPlayVideoHorizontalPlayOrPause;
    @BindView(R.id.iv_album_video_horizontal_play_control_next)
    ImageView mIvAlbumPlayVideoHorizontalNextFile;
    @BindView(R.id.iv_album_play_video_horizontal_voice)
    ImageView mIvAlbumPlayVideoHorizontalVoice;
    @BindView(R.id.iv_album_play_video_horizontal_view_vertical)
    ImageView mIvAlbumPlayVideoHorizontalViewVertical;
    @BindView(R.id.iv_album_play_video_horizontal_share)
    ImageView mIvAlbumPlayVideoHorizontalShare;
    @BindView(R.id.iv_album_play_video_horizontal_delete)
    ImageView mIvAlbumPlayVideoHorizontalDelete;
    @BindView(R.id.iv_album_play_video_horizontal_screenshot)
    ImageView mIvAlbumPlayVideoHorizontalScreenshot;
    @BindView(R.id.cl_album_play_video_top_bar)
    ConstraintLayout mCLTopBar;
    @BindView(R.id.ll_album_play_video_progress_control)
    LinearLayout mLlProgressControl;
    @BindView(R.id.ll_album_play_video_control)
    LinearLayout mLlAlbumPlayVideoControl;
    @BindView(R.id.cl_album_play_video_horizontal_left_menu)
    ConstraintLayout mClPlayVideoHorizontalShareDelete;
    @BindView(R.id.ll_album_video_horizontal_play_control)
    LinearLayout mLlHorizontalPlayControlMenu;
    @BindView(R.id.view_split_line_vertical_playmode)
    View mViewSplitLinePlaymode;
    @BindView(R.id.view_split_line_vertical_mode)
    View mViewSplitLineMode;
    @BindView(R.id.ll_album_video_horizontal_right_menu)
    LinearLayout mLlHorizontalRightMenu;
    @BindView(R.id.iv_popup_horizontal_playmode_setting_cell_1)
    ImageView mIvHorizontalCellPlayMode1;
    @BindView(R.id.iv_popup_horizontal_playmode_setting_cell_2)
    ImageView mIvHorizontalCellPlayMode2;
    @BindView(R.id.tv_album_video_play_time)
    TextView mTvTimeOSD;
    @BindView(R.id.fl_album_player_container)
    FrameLayout mFlAlbumPlayerContainer;
    @BindView(R.id.pb_album_video_play_progressbar)
    ProgressBar mPbProgressBar;
    /**
     * Set in onAttach; the host must be an AlbumActivity, because the cast there and the later
     * calls to its album list, dialogs and toasts need one.
     */
    private AlbumActivity mActivity;
    /**
     * Files the dialog steps through; mCurrentPosition indexes this list, and deleting a file
     * removes it from here.
     */
    private List<AlbumFile> mVideoViewInfoList;
    private GestureDetector mGestureDetector;
    private AlbumFile mCurrentFile;
    private NVFilePlayer mNVFilePlayer;
    /**
     * mIsPlaying is true from startPlay until stopPlay; mIsPause only has meaning while mIsPlaying
     * is true and is flipped by pauseOrResumePlay.
     */
    private boolean mIsPlaying;
    private PopupWindow mModeSettingPopupWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    private DialogFragmentHandler mHandler;
    private boolean mIsPause;
    /**
     * First value returned by getVideoFileInfo for the current file; types 1 and 2 enable the mode
     * and play-mode controls, and type 0 hides the time OSD.
     */
    private int mCamType;
    private int mCurrentPosition;
    /**
     * mMode is 0 or 1. It selects which play-mode popup and which mode icon are shown, and it is
     * also passed to setFixType.
     */
    private int mMode;
    /**
     * mPlayMode is the value given to GLFisheyeView.setMode; its icons are set in
     * updatePlaymodeAndModeUI and in the popup listeners.
     */
    private int mPlayMode = 0;
    private int mPanoX;
    private int mPanoY;
    private int mPanoRad;
    private long mVideoDuration;
    /**
     * Timestamp of the first accepted time callback for the current play, used as the zero point
     * for elapsed time; 0 means no timestamp has been accepted yet.
     */
    private long mTime;
    /**
     * Last timestamp seen by the time callback. It is kept across plays, so a stale value close to
     * it is not taken as a new zero point.
     */
    private long mLastTime;
    private boolean mIsAudioEnable = true;
    /**
     * Time of the last previous/next attempt; it is updated even when the attempt is refused at
     * either end of the list.
     */
    private long mChangeFileTime;
    private boolean mPausedOnStop;

    /**
     * position is the album index and adapterPos the index within that album; initViews turns them
     * into one flat index. The list must be an ArrayList of parcelable files, as the cast
     * requires. duration is only used for the first file's end time.
     */
    public static AlbumPlayVideoDialog newInstance(int position, int adapterPos, long duration,
                                                   List<AlbumFile> videoViewInfoList) {

        AlbumPlayVideoDialog albumPlayVideoDialog = new AlbumPlayVideoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("INDEX_IN_LIST", position);
        bundle.putInt("IMAGE_POSITION", adapterPos);
        bundle.putLong("KEY_DURATION", duration);
        bundle.putParcelableArrayList("KEY_DATA_LIST", (ArrayList<? extends Parcelable>) videoViewInfoList);
        albumPlayVideoDialog.setArguments(bundle);
        return albumPlayVideoDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not an AlbumActivity.
        mActivity = (AlbumActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before initPlayer hands it to the player in onCreateView; the
        // no-argument Handler binds to the looper of this thread, the main thread.
        mHandler = new DialogFragmentHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog gets its content view, and DialogFragment sets that view only
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // In landscape, back is consumed and the dialog returns to portrait; in every
                // other case the listener returns false, so the dialog handles back and closes.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        return true;
                    }
                }
                return false;
            }
        });
        View contentView = inflater.inflate(R.layout.dialog_album_play_video, container, false);
        // Views must be bound before initViews, which reads and configures them.
        unbinder = ButterKnife.bind(this, contentView);
        initViews();
        return contentView;
    }

    /**
     * Reads the arguments, resolves the starting file and reads its file info, then builds the
     * player. The file info must come before initPlayer, because mCamType decides mMode and
     * mPlayMode there.
     */
    private void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            int listPosition = arguments.getInt("INDEX_IN_LIST");
            int adapterPosition = arguments.getInt("IMAGE_POSITION");
            mVideoViewInfoList = arguments.getParcelableArrayList("KEY_DATA_LIST");
            mVideoDuration = arguments.getLong("KEY_DURATION");
            // Turns album index plus index within the album into a flat index. For example, album
            // sizes 3, 5, 2 with album 1 and sub-index 2 give 3 + 2 = 5.
            mCurrentPosition = convertListIndexToAdapterPos(mActivity.mAlbumListVideo, listPosition
                    , adapterPosition);
            mTvAlbumPlayVideoEndTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(mVideoDuration));
            // With an empty or missing list, mCurrentFile stays null and mCamType stays 0, so
            // initPlayer takes its default branch.
            if (mVideoViewInfoList != null && mVideoViewInfoList.size() > 0) {
                mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
                mTvTextTopBar.setText(mCurrentFile.getFileName());
                // Indices 0 to 3 are read: the type first, then the three values stored in mPanoX,
                // mPanoY and mPanoRad.
                int[] videoFileInfo = NVFilePlayer.getVideoFileInfo(0, mCurrentFile.getFilePath());
                LogUtil.w(TAG, "result = " + Arrays.toString(videoFileInfo));
                mCamType = videoFileInfo[0];
                mPanoX = videoFileInfo[1];
                mPanoY = videoFileInfo[2];
                mPanoRad = videoFileInfo[3];
            }
            initPlayer();
            initPlayModeStatus();
            initModeStatus();
            showOrHidePlaymodeAndMode();
            mSeekBarAlbumPlayVideo.setProgress(0);
            // Progress runs from 0 to 100, the same range that the handler's progress messages
            // (arg1 2) carry in arg2.
            mSeekBarAlbumPlayVideo.setMax(100);
            mSeekBarAlbumPlayVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks only when the user lifts the thumb, and only while a file is playing;
                    // dragging while playback is stopped moves the bar without seeking.
                    if (mNVFilePlayer != null && mIsPlaying) {
                        mNVFilePlayer.resetTimeIndex(seekBar.getProgress());
                    }
                }
            });
            // The landscape-only menus start hidden; changeOrientation shows them when the dialog
            // switches to landscape.
            mLlHorizontalRightMenu.setVisibility(View.GONE);
            mLlHorizontalPlayControlMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the two landscape play-mode cells to choose mPlayMode 0 or 4 and to keep the cell and
     * vertical icons in step, then refreshes the icons from the current mPlayMode. It runs again
     * on each file change, which only replaces the same listeners.
     */
    private void initPlayModeStatus() {
        mIvHorizontalCellPlayMode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 0;
                mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_select);
                mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_white);
                mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
            }
        });
        mIvHorizontalCellPlayMode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayMode = 4;
                mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_white);
                mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_select);
                mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode6_normal);
            }
        });
        updatePlaymodeAndModeUI();

    }

    /**
     * Maps mPlayMode to the vertical play-mode icon; only 0 and 4 also have landscape cell icons.
     * A value not listed here, such as 13, leaves the icons unchanged. It ends by refreshing the
     * mode icon.
     */
    private void updatePlaymodeAndModeUI() {
        switch (mPlayMode) {
            case 0:
                mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
                mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_select);
                mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_white);
                break;
            case 4:
                mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode6_normal);
                mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_white);
                mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_select);
                break;
            case 7:
                mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode3_normal);
                break;
            case 11:
                mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode4_normal);
                break;
            case 3:
                mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode2_normal);
                break;
            case 6:
                mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode5_normal);
                break;
        }
        initModeStatus();
    }

    /**
     * Resizes the mode icon and sets its image. mMode 0 gets the cell image at dp2px of
     * POPUP_WINDOW_MODE_HEIGHT; mMode 1 gets the wall image at dp2px of MODE_HEIGHT. Any other
     * value changes nothing.
     */
    private void initModeStatus() {
        LogUtil.d(TAG, "initModeStatus mMode = " + mMode);
        if (mMode == 0) {
            ViewGroup.LayoutParams layoutParams = mIvAlbumPlayVideoVerticalMode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(mIvAlbumPlayVideoVerticalMode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
            mIvAlbumPlayVideoVerticalMode.setLayoutParams(layoutParams);
            mIvAlbumPlayVideoVerticalMode.setImageResource(R.drawable.ic_mode_cell_normal);
        } else if (mMode == 1) {
            ViewGroup.LayoutParams layoutParams = mIvAlbumPlayVideoVerticalMode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(mIvAlbumPlayVideoVerticalMode.getContext(), MODE_HEIGHT);
            mIvAlbumPlayVideoVerticalMode.setLayoutParams(layoutParams);
            mIvAlbumPlayVideoVerticalMode.setImageResource(R.drawable.ic_mode_wall_normal);
        }
    }

    /**
     * The mode controls and split lines show only for camera types 1 and 2. The landscape right
     * menu also needs mMode 1 and a landscape request, the same rule SingleTapGesture uses when it
     * restores the controls.
     */
    private void showOrHidePlaymodeAndMode() {
        if (mCamType == 2 || mCamType == 1) {
            mIvAlbumPlayVideoVerticalPlaymode.setVisibility(View.VISIBLE);
            mIvAlbumPlayVideoVerticalMode.setVisibility(View.VISIBLE);
            mViewSplitLinePlaymode.setVisibility(View.VISIBLE);
            mViewSplitLineMode.setVisibility(View.VISIBLE);
            if (mMode == 1 && mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mLlHorizontalRightMenu.setVisibility(View.VISIBLE);
            } else {
                mLlHorizontalRightMenu.setVisibility(View.GONE);
            }
        } else {
            mIvAlbumPlayVideoVerticalPlaymode.setVisibility(View.GONE);
            mIvAlbumPlayVideoVerticalMode.setVisibility(View.GONE);
            mViewSplitLinePlaymode.setVisibility(View.GONE);
            mViewSplitLineMode.setVisibility(View.GONE);
            mLlHorizontalRightMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the GL view and the player, picks mMode and mPlayMode from mCamType, and registers
     * the callbacks. Type 2 gives mode 0 and type 1 gives mode 1, both with play mode 0; any other
     * type gives play mode 13 and keeps the current mMode.
     */
    private void initPlayer() {
        // 初始化NVFilePlayer
        mNVFilePlayer = new NVFilePlayer(mActivity);
        GLFisheyeView glFishView = new GLFisheyeView(mActivity);
        // The fragment is the touch listener, so taps on the video reach mGestureDetector through
        // onTouch.
        glFishView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(mActivity, new SingleTapGesture(this));
        mNVFilePlayer.setGlFishView(glFishView);
        mFlAlbumPlayerContainer.addView(mNVFilePlayer.getGLFisheyeView());
        if (mCamType == 2) {
            mMode = 0;
            mPlayMode = 0;
            mNVFilePlayer.setFixType(mMode);
        } else if (mCamType == 1) {
            mMode = 1;
            mPlayMode = 0;
            mNVFilePlayer.setFixType(mMode);
        } else {
            mPlayMode = 13;
        }
        mNVFilePlayer.setFixType(mMode);
        glFishView.setMode(mPlayMode);
        // Both callbacks post their work to the UI thread before touching views, and they check
        // each view first because ButterKnife nulls it after onDestroyView.
        mNVFilePlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(final String strTime) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mTvTimeOSD != null) {
                            mTvTimeOSD.setText(strTime);
                        }
                    }
                });
            }
        });
        mNVFilePlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(final long time) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first positive time after startPlay becomes mTime and shows zero
                        // elapsed; later times show time - mTime. A first time within 1000 of
                        // mLastTime is skipped. For example, with mLastTime 5000, a first time of
                        // 5400 is skipped, 9000 becomes mTime, and 12000 then shows 3000.
                        if (time > 0 && mTvAlbumPlayVideoStartTime != null) {
                            LogUtil.w(TAG, "setTime --> time = " + time + " mLastTime = " + mLastTime + " mTime = " + mTime);
                            if (mTime == 0) {//表示是初始时间
                                if (Math.abs(time - mLastTime) < 1000) {
                                    LogUtil.i(TAG, "time - mLastTime < 1000 return!!!!");
                                    return;
                                }
                                mTime = time;
                                mTvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
                            } else {
                                mTvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(time - mTime));
                            }
                            mLastTime = time;
                        }
                    }
                });
            }

            @Override
            public void onReceiveFinishMSG(int i) {

            }
        });
        // Loading and progress messages arrive through this handler; DialogFragmentHandler lists
        // the arg1 codes.
        mNVFilePlayer.GetHandler(mHandler);
        mNVFilePlayer.setHWDecodeStatus(false, false);
        // 设置Context
        LibContext.SetContext(mNVFilePlayer, null, null, null);
        // Runs once here, before any startPlay call passes Player.CurrentSelPlayer() to the
        // player.
        Player.SelectWindow(0);
    }

    /**
     * Makes the dialog window fill the screen with a transparent background and no dimming,
     * resumes GL rendering, then starts or resumes playback as described below.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d(TAG, "onStart");
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Touching outside the dialog does not close it; only back or the back button does.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                if (mNVFilePlayer != null) {
                    // Paired with getGLFisheyeView().onPause() in onStop.
                    mNVFilePlayer.getGLFisheyeView().onResume();
                }
                // The first start begins playback. A later start resumes only a video that
                // onStop paused, so a video the user paused stays paused.
                if (!mIsPlaying) {
                    startPlay(mCurrentFile.getFilePath());
                } else if (mPausedOnStop) {
                    pauseOrResumePlay();
                }
                mPausedOnStop = false;
            }
        }
    }

    /**
     * Dismisses both popups, whose dismiss listeners show the progress row again, then pauses GL
     * rendering and playback.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d(TAG, "onStop");
        if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        }
        if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }
        if (mNVFilePlayer != null) {
            mNVFilePlayer.getGLFisheyeView().onPause();
        }
        // Only a video that is playing and not already paused gets paused here, and this is
        // recorded so onStart resumes it.
        if (mIsPlaying && !mIsPause) {
            pauseOrResumePlay();
            mPausedOnStop = true;
        }
    }

    /**
     * Rereads the file info for path, resets the elapsed-time base and the capture size in
     * Defines, then starts the player with the current audio setting and switches every play/pause
     * icon to the pause state. An empty path or a missing player does nothing.
     */
    private void startPlay(String path) {
        LogUtil.d(TAG, "startPlay");
        if (mNVFilePlayer != null && !TextUtils.isEmpty(path)) {
            int[] videoFileInfo = NVFilePlayer.getVideoFileInfo(0, path);
            LogUtil.w(TAG, "result = " + Arrays.toString(videoFileInfo));
            mCamType = videoFileInfo[0];
            mPanoX = videoFileInfo[1];
            mPanoY = videoFileInfo[2];
            mPanoRad = videoFileInfo[3];
            // Clears the previous file's OSD text; type 0 files hide the OSD, and screenshot also
            // skips the text for type 0.
            mTvTimeOSD.setText("");
            if (mCamType == 0) {
                mTvTimeOSD.setVisibility(View.GONE);
            } else {
                mTvTimeOSD.setVisibility(View.VISIBLE);
            }
            // Zero tells the time callback to take the next accepted time as the new base.
            mTime = 0;
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mNVFilePlayer.EnableRender();
            // mIsAudioEnable is passed here, so a mute chosen through voiceToggle carries over to
            // the next file.
            mNVFilePlayer.StartPlay(Player.CurrentSelPlayer(), path, mIsAudioEnable);
            mNVFilePlayer.setReverse(false);
            mNVFilePlayer.playAudio();
            // 界面修改
            mIsPlaying = true;
            mIsPause = false;
            mIvAlbumPlayVideoVerticalPlayOrPause.setImageResource(R.drawable.ic_video_pause_normal);
            mTvAlbumPlayVideoVerticalPlayOrPause.setText(R.string.str_alarm_message_pause);
            mIvAlbumPlayVideoHorizontalPlayOrPause.setImageResource(R.drawable.ic_video_pause_white);
        }
    }

    /**
     * Does nothing unless playing, so calling it after playback has already ended changes nothing.
     * Otherwise it resets the icons to play, clears the GL surface, and returns the seek bar and
     * elapsed time to zero.
     */
    private void stopPlay() {
        LogUtil.d(TAG, "stopPlay");
        if (mNVFilePlayer != null && mIsPlaying) {
            mNVFilePlayer.StopPlay();
            mIsPlaying = false;
            mIsPause = false;
            mIvAlbumPlayVideoVerticalPlayOrPause.setImageResource(R.drawable.ic_video_play_normal);
            mTvAlbumPlayVideoVerticalPlayOrPause.setText(R.string.str_alarm_message_play);
            mIvAlbumPlayVideoHorizontalPlayOrPause.setImageResource(R.drawable.ic_video_play_white);
            mNVFilePlayer.getGLFisheyeView().clearsurface();
            mSeekBarAlbumPlayVideo.setProgress(0);
            mTvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
        }
    }

    /**
     * Acts only while playing; it flips mIsPause and switches the icons and label between the
     * pause and play states to match.
     */
    private void pauseOrResumePlay() {
        LogUtil.d(TAG, "pausePlay");
        if (mNVFilePlayer != null && mIsPlaying) {
            if (mIsPause) {
                mNVFilePlayer.resumePlay();
                mIsPause = false;
                mIvAlbumPlayVideoVerticalPlayOrPause.setImageResource(R.drawable.ic_video_pause_normal);
                mTvAlbumPlayVideoVerticalPlayOrPause.setText(R.string.str_alarm_message_pause);
                mIvAlbumPlayVideoHorizontalPlayOrPause.setImageResource(R.drawable.ic_video_pause_white);
            } else {
                mNVFilePlayer.pausePlay();
                mIsPause = true;
                mIvAlbumPlayVideoVerticalPlayOrPause.setImageResource(R.drawable.ic_video_play_normal);
                mTvAlbumPlayVideoVerticalPlayOrPause.setText(R.string.str_alarm_message_play);
                mIvAlbumPlayVideoHorizontalPlayOrPause.setImageResource(R.drawable.ic_video_play_white);
            }
        }
    }

    /**
     * Stops playback before releasing the player, and unbinds last because stopPlay still writes
     * to the bound views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPlay();
        if (mNVFilePlayer != null) {
            mNVFilePlayer.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Hands the fragment to the application's RefWatcher so it is checked for leaks once
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        V380Application.getRefWatcher().watch(this);
    }

    @OnClick({R.id.btn_album_play_video_back, R.id.iv_album_play_video_share, R.id.iv_album_play_video_delete, R.id.ll_album_play_video_previous_file, R.id.ll_album_play_video_play_or_pause, R.id.ll_album_play_video_next_file, R.id.iv_album_play_video_vertical_playmode, R
            .id.iv_album_play_video_vertical_mode, R.id.iv_album_play_video_vertical_voice, R.id.iv_album_play_video_vertical_view_horizontal, R.id.iv_album_play_video_vertical_screenshot, R.id.iv_album_video_horizontal_play_control_play_or_pause, R.id
            .iv_album_video_horizontal_play_control_next, R.id.iv_album_video_horizontal_play_control_previous, R.id.iv_album_play_video_horizontal_voice, R.id.iv_album_play_video_horizontal_view_vertical, R.id.iv_album_play_video_horizontal_share, R.id
            .iv_album_play_video_horizontal_delete, R.id.iv_album_play_video_horizontal_screenshot})
    public void onViewClicked(View view) {
        // The portrait and landscape versions of share, delete, voice and screenshot share one
        // case. The play/pause buttons start a new play when nothing is playing, for example after
        // the end-of-video message stopped it.
        switch (view.getId()) {
            case R.id.btn_album_play_video_back: {
                dismiss();
            }
            break;
            case R.id.iv_album_play_video_horizontal_share:
            case R.id.iv_album_play_video_share: {
                if (mCurrentFile != null) {
                    shareSpecifiedFile(mCurrentFile.getFilePath());
                }
            }
            break;
            case R.id.iv_album_play_video_horizontal_delete:
            case R.id.iv_album_play_video_delete: {
                // Deletes by position in mVideoViewInfoList, after a confirmation dialog.
                deleteSpecifiedFile(mCurrentPosition);
            }
            break;
            case R.id.ll_album_play_video_previous_file: {
                playPreviousFile(mCurrentPosition);
            }
            break;
            case R.id.ll_album_play_video_play_or_pause: {
                if (mIsPlaying) {
                    pauseOrResumePlay();
                } else {
                    startPlay(mCurrentFile.getFilePath());
                }
            }
            break;
            case R.id.ll_album_play_video_next_file: {
                playNextFile(mCurrentPosition);
            }
            break;
            case R.id.iv_album_video_horizontal_play_control_previous: {
                playPreviousFile(mCurrentPosition);
            }
            break;
            case R.id.iv_album_video_horizontal_play_control_play_or_pause: {
                if (mIsPlaying) {
                    pauseOrResumePlay();
                } else {
                    startPlay(mCurrentFile.getFilePath());
                }
            }
            break;
            case R.id.iv_album_video_horizontal_play_control_next: {
                playNextFile(mCurrentPosition);
            }
            break;
            case R.id.iv_album_play_video_horizontal_voice:
            case R.id.iv_album_play_video_vertical_voice: {
                voiceToggle();
            }
            break;
            case R.id.iv_album_play_video_horizontal_view_vertical: {
                changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            break;
            case R.id.iv_album_play_video_vertical_view_horizontal: {
                changeOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            break;
            case R.id.iv_album_play_video_vertical_screenshot:
            case R.id.iv_album_play_video_horizontal_screenshot: {
                // The current type decides whether the OSD time is drawn onto the picture.
                screenshot(mCamType);
            }
            break;
            case R.id.iv_album_play_video_vertical_playmode: {
                showPlayModeSetting(view);
            }
            break;
            case R.id.iv_album_play_video_vertical_mode: {
                showModeSetting(view);
            }
            break;
        }
    }

    /**
     * Requests the orientation and swaps the portrait and landscape controls. Asking for the
     * orientation already requested does nothing, and any value other than portrait or landscape
     * throws IllegalArgumentException.
     */
    private void changeOrientation(int orientation) {
        if (mActivity.getRequestedOrientation() != orientation) {
            Window window = getDialog().getWindow();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                mCLTopBar.setVisibility(View.GONE);
                mLlAlbumPlayVideoControl.setVisibility(View.GONE);
                mClPlayVideoShareDelete.setVisibility(View.GONE);
                mLlAlbumPlayVideoVerticalPreviousFile.setVisibility(View.GONE);
                mLlAlbumPlayVideoVerticalNextFile.setVisibility(View.GONE);
                mLlAlbumPlayVideoVerticalPlayOrPause.setVisibility(View.GONE);
                mIvAlbumPlayVideoHorizontalScreenshot.setVisibility(View.VISIBLE);
                mIvAlbumPlayVideoHorizontalVoice.setVisibility(View.VISIBLE);
                mIvAlbumPlayVideoHorizontalViewVertical.setVisibility(View.VISIBLE);
                mViewSplitLineMode.setVisibility(View.VISIBLE);
                mViewSplitLinePlaymode.setVisibility(View.VISIBLE);
                mClPlayVideoHorizontalShareDelete.setVisibility(View.VISIBLE);
                // For types other than 0, landscape shows the right menu in mMode 1. In mMode 0 it
                // switches the GL view to mode 12 without changing mPlayMode, so returning to
                // portrait can restore mPlayMode.
                if (mCamType != 0) {
                    if (mMode == 1) {
                        mLlHorizontalRightMenu.setVisibility(View.VISIBLE);
                    } else {
                        mLlHorizontalRightMenu.setVisibility(View.GONE);
                        mNVFilePlayer.getGLFisheyeView().setMode(12);
                    }
                }
                mLlHorizontalPlayControlMenu.setVisibility(View.VISIBLE);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                mCLTopBar.setVisibility(View.VISIBLE);
                mLlAlbumPlayVideoControl.setVisibility(View.VISIBLE);
                mClPlayVideoShareDelete.setVisibility(View.VISIBLE);
                mLlAlbumPlayVideoVerticalPreviousFile.setVisibility(View.VISIBLE);
                mLlAlbumPlayVideoVerticalNextFile.setVisibility(View.VISIBLE);
                mLlAlbumPlayVideoVerticalPlayOrPause.setVisibility(View.VISIBLE);
                mIvAlbumPlayVideoHorizontalScreenshot.setVisibility(View.GONE);
                mIvAlbumPlayVideoHorizontalVoice.setVisibility(View.GONE);
                mIvAlbumPlayVideoHorizontalViewVertical.setVisibility(View.GONE);
                mViewSplitLineMode.setVisibility(View.GONE);
                mViewSplitLinePlaymode.setVisibility(View.GONE);
                mLlHorizontalRightMenu.setVisibility(View.GONE);
                mLlHorizontalPlayControlMenu.setVisibility(View.GONE);
                // Restores the chosen play mode after landscape may have set mode 12.
                mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                mClPlayVideoHorizontalShareDelete.setVisibility(View.GONE);
            } else {
                throw new IllegalArgumentException("argument orientation not equal to " +
                        "ActivityInfo.SCREEN_ORIENTATION_PORTRAIT" +
                        " or ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE");
            }
        }
    }

    /**
     * Acts only while playing; XOR with true flips the flag, then both icons and the player follow
     * the new value.
     */
    private void voiceToggle() {
        if (mNVFilePlayer != null && mIsPlaying) {
            mIsAudioEnable ^= true;
            if (mIsAudioEnable) {
                mIvAlbumPlayVideoVerticalVoice.setImageResource(R.drawable.ic_voice_open_normal);
                mIvAlbumPlayVideoHorizontalVoice.setImageResource(R.drawable.ic_voice_open_white);
            } else {
                mIvAlbumPlayVideoVerticalVoice.setImageResource(R.drawable.ic_voice_close_normal);
                mIvAlbumPlayVideoHorizontalVoice.setImageResource(R.drawable.ic_voice_close_white);
            }
            mNVFilePlayer.SetAudioParam(mIsAudioEnable);
        }
    }

    /**
     * Shares the single file at the given path once the user confirms; cancel does nothing.
     */
    private void shareSpecifiedFile(final String deleteFilePath) {
        mActivity.showConfirmAndCancelDialog(false, true, true, null, mActivity.getString(R
                .string.str_album_share_one_video), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                List<String> videoFilePathList = new ArrayList<>();
                videoFilePathList.add(deleteFilePath);
                Functions.shareVideo(videoFilePathList, mActivity);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * After confirmation, stops playback, deletes the MediaStore row whose data column equals the
     * file path, and removes the file from the list. Playback stays stopped on the newly selected
     * file until a play button is pressed.
     */
    private void deleteSpecifiedFile(final int position) {
        mActivity.showConfirmAndCancelDialog(false, true, true, null, mActivity.getString(R
                .string.str_album_delete_one_video), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                stopPlay();
                AlbumFile deleteFile = mVideoViewInfoList.get(position);
                mActivity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA +
                                "=?", new String[]{deleteFile.getFilePath()});
                int playFilePosition = -1;
                // With four files, deleting index 3 moves to the new index 2; deleting index 1
                // stays at index 1, which now holds the old index 2. Deleting the only file leaves
                // -1, which closes the dialog.
                if (position == mVideoViewInfoList.size() - 1) {
                    //如果是最后一个文件，则切换到上一个文件
                    mVideoViewInfoList.remove(deleteFile);
                    playFilePosition = mVideoViewInfoList.size() - 1;
                } else {
                    //如果不是最后一个文件，则切换到下一个文件
                    mVideoViewInfoList.remove(deleteFile);
                    playFilePosition = position;
                }
                if (playFilePosition < 0 || playFilePosition >= mVideoViewInfoList.size()) {
                    dismiss();
                } else {
                    mCurrentPosition = playFilePosition;
                    mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
                    // Rereads the type and modes for the new current file before the icons are
                    // refreshed from them.
                    updateVideoParams();
                    initModeStatus();
                    initPlayModeStatus();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Works only while playing. Grabs a frame from the player, writes it as a JPEG at quality 100
     * under GlobalDefines.getImageFilePath(), registers it with the media scanner and shows a
     * toast. With no storage path or a null frame, it shows a toast and returns before any file is
     * created.
     */
    private void screenshot(int camType) {
        if (mNVFilePlayer != null && mIsPlaying) {
            String filePath = null;
            try {
                String imageFilePath = GlobalDefines.getImageFilePath();
                if (imageFilePath == null) {
                    mActivity.showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    return;
                }
                Bitmap bitmap = mNVFilePlayer.Screenshot();
                if (bitmap == null) {
                    mActivity.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    return;
                }
                File file1 = new File(imageFilePath);
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                // Device IDs that are not numeric fall back to -1 in the file name.
                int deviceID1 = -1;
                try {
                    deviceID1 = Integer.parseInt(mCurrentFile.getDeviceID());
                } catch (NumberFormatException numberFormatException) {
                    // 设备ID不是数字时使用-1
                }
                String screenshotFileName = GlobalDefines
                        .getScreenshotFileName(GlobalDefines.getFileNameSimpleDateFormat().format(new Date()), deviceID1);
                File file = new File(file1.getAbsolutePath() + File.separator + screenshotFileName);
                filePath = file.getAbsolutePath();
                FileOutputStream out = new FileOutputStream(file);
                // For types other than 0, the frame is copied into a mutable RGB_565 bitmap so the
                // OSD time text can be drawn on it. The text sits at width / 1.55 and height / 19
                // (integer division); a 1920 by 1080 frame puts it at about x 1238.7, y 56.
                if (camType != 0) {
                    String timeStr = mTvTimeOSD.getText().toString();
                    Bitmap bmp = bitmap.copy(Bitmap.Config.RGB_565, true);
                    Canvas canvas = new Canvas(bmp);
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(4);
                    paint.setTextSize(34);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawText(timeStr, (float) (bmp.getWidth() / 1.55), bmp.getHeight() / 19, paint);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    try {
                        bmp.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                }
                // Registers the saved image with the media scanner so media store queries can find
                // it.
                MediaScannerConnection.scanFile(mActivity.getApplicationContext(), new String[]{
                        filePath}, null, null);
                mActivity.showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                handleSaveFileFailed(filePath);
            }
        }
    }

    /**
     * Deletes a partly written screenshot; null means no file was created yet, and errors are only
     * printed.
     */
    private void handleSaveFileFailed(String filePath) {
        if (filePath != null) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works only while playing, and rebuilds the popup on each call. mMode 0 offers five choices
     * that set mPlayMode to 0, 3, 7, 11 or 6; mMode 1 offers two, 0 or 4. The upside-down option
     * is hidden in both. Each choice applies the mode to the GL view, updates the vertical icon
     * and closes the popup.
     */
    private void showPlayModeSetting(View view) {
        LogUtil.d(TAG, "showPlayModeSetting mMode= " + mMode);
        if (mNVFilePlayer != null && mIsPlaying) {
            if (mPlayModeSettingPopupWindow != null) {
                if (mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
                mPlayModeSettingPopupWindow = null;
            }
            mPlayModeSettingPopupWindow = new PopupWindow();
            mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPlayModeSettingPopupWindow.setOutsideTouchable(true);
            mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            int margin = 0;
            if (mMode == 0) {
                View wallLayout = LayoutInflater.from(mActivity).inflate(R.layout.popup_playmode_setting_cell_layout, null);
                ImageView wall1 = wallLayout.findViewById(R.id.iv_popup_playmode_setting_wall_1);
                ImageView wall2 = wallLayout.findViewById(R.id.iv_popup_playmode_setting_wall_2);
                ImageView wall3 = wallLayout.findViewById(R.id.iv_popup_playmode_setting_wall_3);
                ImageView wall4 = wallLayout.findViewById(R.id.iv_popup_playmode_setting_wall_4);
                ImageView wall5 = wallLayout.findViewById(R.id.iv_popup_playmode_setting_wall_5);
                ImageView wallUpSideDown = wallLayout.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
                wallUpSideDown.setVisibility(View.INVISIBLE);
                margin = GlobalDefines.dp2px(mActivity, POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT);
                // Highlights the entry that matches mPlayMode; any other value leaves the layout's
                // default images.
                switch (mPlayMode) {
                    case 0:
                        wall1.setImageResource(R.drawable.ic_play_mode1_select);
                        wall2.setImageResource(R.drawable.ic_play_mode2_white);
                        wall3.setImageResource(R.drawable.ic_play_mode3_white);
                        wall4.setImageResource(R.drawable.ic_play_mode4_white);
                        wall5.setImageResource(R.drawable.ic_play_mode5_white);
                        break;
                    case 7:
                        wall1.setImageResource(R.drawable.ic_play_mode1_white);
                        wall2.setImageResource(R.drawable.ic_play_mode2_white);
                        wall3.setImageResource(R.drawable.ic_play_mode3_select);
                        wall4.setImageResource(R.drawable.ic_play_mode4_white);
                        wall5.setImageResource(R.drawable.ic_play_mode5_white);
                        break;
                    case 11:
                        wall1.setImageResource(R.drawable.ic_play_mode1_white);
                        wall2.setImageResource(R.drawable.ic_play_mode2_white);
                        wall3.setImageResource(R.drawable.ic_play_mode3_white);
                        wall4.setImageResource(R.drawable.ic_play_mode4_select);
                        wall5.setImageResource(R.drawable.ic_play_mode5_white);
                        break;
                    case 3:
                        wall1.setImageResource(R.drawable.ic_play_mode1_white);
                        wall2.setImageResource(R.drawable.ic_play_mode2_select);
                        wall3.setImageResource(R.drawable.ic_play_mode3_white);
                        wall4.setImageResource(R.drawable.ic_play_mode4_white);
                        wall5.setImageResource(R.drawable.ic_play_mode5_white);

                        break;
                    case 6:
                        wall1.setImageResource(R.drawable.ic_play_mode1_white);
                        wall2.setImageResource(R.drawable.ic_play_mode2_white);
                        wall3.setImageResource(R.drawable.ic_play_mode3_white);
                        wall4.setImageResource(R.drawable.ic_play_mode4_white);
                        wall5.setImageResource(R.drawable.ic_play_mode5_select);
                        break;
                }
                wall1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPlayMode = 0;
                        mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                wall2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPlayMode = 3;
                        mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode2_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                wall3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPlayMode = 7;
                        mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode3_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                wall4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPlayMode = 11;
                        mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode4_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                wall5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPlayMode = 6;
                        mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode5_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                mPlayModeSettingPopupWindow.setContentView(wallLayout);
            } else if (mMode == 1) {
                View cellLayout = LayoutInflater.from(mActivity).inflate(R.layout.popup_playmode_setting_wall_layout, null);
                ImageView cell1 = cellLayout.findViewById(R.id.iv_popup_playmode_setting_cell_1);
                ImageView cell2 = cellLayout.findViewById(R.id.iv_popup_playmode_setting_cell_2);
                ImageView cellUpSideDown = cellLayout.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
                cellUpSideDown.setVisibility(View.GONE);
                margin = GlobalDefines.dp2px(mActivity, POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT);
                switch (mPlayMode) {
                    case 0:
                        cell1.setImageResource(R.drawable.ic_play_mode1_select);
                        cell2.setImageResource(R.drawable.ic_play_mode6_white);
                        break;
                    case 4:
                        cell1.setImageResource(R.drawable.ic_play_mode1_white);
                        cell2.setImageResource(R.drawable.ic_play_mode6_select);
                        break;
                }
                cell1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPlayMode = 0;
                        mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                cell2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPlayMode = 4;
                        mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                        mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode6_normal);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                mPlayModeSettingPopupWindow.setContentView(cellLayout);
            }

            // The progress row is hidden while the popup shows, and the dismiss listener makes it
            // visible again, including when onStop dismisses the popup.
            if (mLlProgressControl.getVisibility() == View.VISIBLE) {
                mLlProgressControl.setVisibility(View.GONE);
            }
            // The popup is then dropped below the anchor with a negative y offset of anchor height
            // + margin + 10 px, which lifts it above the button. For example, a 120 px anchor with
            // a margin of 216 px gives an offset of -346.
            mPlayModeSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mLlProgressControl.setVisibility(View.VISIBLE);
                }
            });
            // 往上偏移显示在按钮上方
            mPlayModeSettingPopupWindow.showAsDropDown(view, 0, -(view.getHeight() + margin + POPUP_WINDOW_BOTTOM_MARGIN));
        }
    }

    /**
     * Works only while playing, and rebuilds a two-choice popup: wall sets mMode 1, cell sets
     * mMode 0. Either choice passes mMode to setFixType, resets mPlayMode to 0, and resizes and
     * updates the mode icon the same way initModeStatus does.
     */
    private void showModeSetting(View view) {
        if (mNVFilePlayer != null && mIsPlaying) {
            if (mModeSettingPopupWindow != null) {
                if (mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                mModeSettingPopupWindow = null;
            }
            mModeSettingPopupWindow = new PopupWindow();
            mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mModeSettingPopupWindow.setOutsideTouchable(true);
            mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            View modeSettingLayout = LayoutInflater.from(mActivity).inflate(R.layout.popup_mode_setting_layout, null);
            ImageView ivModeSettingWall = modeSettingLayout.findViewById(R.id.iv_popup_mode_setting_wall);
            ImageView ivModeSettingCell = modeSettingLayout.findViewById(R.id.iv_popup_mode_setting_cell);
            if (mMode == 1) {
                ivModeSettingWall.setImageResource(R.drawable.ic_mode_wall_select);
                ivModeSettingCell.setImageResource(R.drawable.ic_mode_cell_white);
            } else if (mMode == 0) {
                ivModeSettingWall.setImageResource(R.drawable.ic_mode_wall_white);
                ivModeSettingCell.setImageResource(R.drawable.ic_mode_cell_select);
            }
            ivModeSettingWall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMode = 1;
                    mNVFilePlayer.setFixType(mMode);
                    mPlayMode = 0;
                    mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);

                    ViewGroup.LayoutParams layoutParams = mIvAlbumPlayVideoVerticalMode
                            .getLayoutParams();
                    layoutParams.height = GlobalDefines.dp2px(mIvAlbumPlayVideoVerticalMode
                            .getContext(), MODE_HEIGHT);
                    mIvAlbumPlayVideoVerticalMode.setLayoutParams(layoutParams);
                    mIvAlbumPlayVideoVerticalMode.setImageResource(R.drawable.ic_mode_wall_normal);
                    mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_select);
                    mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            ivModeSettingCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMode = 0;
                    mNVFilePlayer.setFixType(mMode);
                    mPlayMode = 0;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
                    mIvAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.ic_play_mode1_normal);
                    ViewGroup.LayoutParams layoutParams = mIvAlbumPlayVideoVerticalMode
                            .getLayoutParams();
                    // 40 here equals POPUP_WINDOW_MODE_HEIGHT, the height initModeStatus uses for
                    // mMode 0.
                    layoutParams.height = GlobalDefines.dp2px(mIvAlbumPlayVideoVerticalMode
                                    .getContext()
                            , 40);
                    mIvAlbumPlayVideoVerticalMode.setLayoutParams(layoutParams);
                    mIvAlbumPlayVideoVerticalMode.setImageResource(R.drawable.ic_mode_cell_normal);
                    mIvHorizontalCellPlayMode1.setImageResource(R.drawable.ic_play_mode1_select);
                    mIvHorizontalCellPlayMode2.setImageResource(R.drawable.ic_play_mode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            // Used in the final upward offset of -(dp2px(MODE_HEIGHT) + this + 10). If the two
            // conversions give 132 and 120 px, the popup sits 262 px up from the anchor's bottom
            // edge.
            int popupWindowTopHeight = GlobalDefines.dp2px(mActivity, POPUP_WINDOW_MODE_HEIGHT);
            mModeSettingPopupWindow.setContentView(modeSettingLayout);
            if (mLlProgressControl.getVisibility() == View.VISIBLE) {
                mLlProgressControl.setVisibility(View.GONE);
            }
            mModeSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mLlProgressControl.setVisibility(View.VISIBLE);
                }
            });
            // 往上偏移显示在按钮上方
            mModeSettingPopupWindow.showAsDropDown(view, 0, -(GlobalDefines.dp2px(mActivity, MODE_HEIGHT) + popupWindowTopHeight + POPUP_WINDOW_BOTTOM_MARGIN));
        }
    }

    /**
     * Ignores calls that come within CHANGE_FILE_INTERVAL of the last one. Moves to the preceding
     * file and plays it, or shows a toast at the first file; with 5 files, index 3 goes to 2 and
     * index 0 shows the toast. The parameter is the current index, not the target.
     */
    private void playPreviousFile(int playFilePosition) {
        if (System.currentTimeMillis() - mChangeFileTime < CHANGE_FILE_INTERVAL) {
            return;
        }
        mChangeFileTime = System.currentTimeMillis();
        boolean needPlay = false;
        if (playFilePosition > 0 && playFilePosition < mVideoViewInfoList.size()) {
            mCurrentPosition = playFilePosition - 1;
            mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
            needPlay = true;
        }
        if (needPlay) {
            // Order matters: updateVideoParams sets mMode and mPlayMode for the new file before
            // the icon refreshes and startPlay read them.
            updateVideoParams();
            initModeStatus();
            initPlayModeStatus();
            startPlay(mCurrentFile.getFilePath());
        } else {
            // 0 is the value of Toast.LENGTH_SHORT.
            mActivity.showToast(mActivity.getString(R.string.str_album_no_previous_video), 0);
        }
    }

    /**
     * Works like playPreviousFile in the other direction: with 5 files, index 3 goes to 4, and
     * index 4 shows a toast because it is above size - 2.
     */
    private void playNextFile(int playFilePosition) {
        if (System.currentTimeMillis() - mChangeFileTime < CHANGE_FILE_INTERVAL) {
            return;
        }
        mChangeFileTime = System.currentTimeMillis();
        boolean needPlay = false;
        if (playFilePosition >= 0 && playFilePosition <= mVideoViewInfoList.size() - 2) {
            mCurrentPosition = playFilePosition + 1;
            mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
            needPlay = true;
        }
        if (needPlay) {
            updateVideoParams();
            initModeStatus();
            initPlayModeStatus();
            startPlay(mCurrentFile.getFilePath());
        } else {
            mActivity.showToast(mActivity.getString(R.string.str_album_no_next_video), 0);
        }
    }

    /**
     * Loads everything that depends on the current file: the type and file info, elapsed and total
     * time, and the title, then mMode and mPlayMode by the same type rules as initPlayer, except
     * that other types also reset mMode to 0. It then applies these to the player and the icons.
     */
    private void updateVideoParams() {
        int[] videoFileInfo = NVFilePlayer.getVideoFileInfo(0, mCurrentFile
                .getFilePath());
        LogUtil.w(TAG, "updateVideoParams = " + Arrays.toString(videoFileInfo));
        mCamType = videoFileInfo[0];
        mPanoX = videoFileInfo[1];
        mPanoY = videoFileInfo[2];
        mPanoRad = videoFileInfo[3];
        mTime = 0;
        // The total time now comes from the file itself; the duration argument only covered the
        // first file.
        mVideoDuration = mCurrentFile.getVideoDuration();
        mTvAlbumPlayVideoStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(mTime));
        mTvAlbumPlayVideoEndTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(mVideoDuration));
        mTvTextTopBar.setText(mCurrentFile.getFileName());
        if (mCamType == 2 || mCamType == 1) {
            mPlayMode = 0;
            if (mCamType == 2) {
                mMode = 0;
            } else {
                mMode = 1;
            }
        } else {
            mMode = 0;
            mPlayMode = 13;
        }
        // This runs with the new file's mMode, so the right-hand menu visibility matches it.
        showOrHidePlaymodeAndMode();
        mNVFilePlayer.setFixType(mMode);
        mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
        updatePlaymodeAndModeUI();
    }

    /**
     * Passes touches on the GL view to the gesture detector; returning false leaves the same event
     * to the view's own onTouchEvent as well.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == mNVFilePlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(motionEvent);
            return false;
        } else {
            return false;
        }
    }

    /**
     * Holds the fragment through a weak reference so queued messages do not keep a destroyed
     * fragment alive, and ignores messages while it is not visible. arg1 1 shows the progress bar,
     * 0 hides it, and 2 carries the play progress, 0 to 100, in arg2.
     */
    private static class DialogFragmentHandler extends Handler {
        private WeakReference<AlbumPlayVideoDialog> mFragmentWeakReference;

        public DialogFragmentHandler(AlbumPlayVideoDialog albumPlayVideoDialog) {
            mFragmentWeakReference = new WeakReference<>(albumPlayVideoDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            AlbumPlayVideoDialog fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                if (fragment.isVisible()) {
                    switch (msg.arg1) {
                        case 1: {
                            fragment.mPbProgressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                        case 0: {
                            fragment.mPbProgressBar.setVisibility(View.GONE);
                        }
                        break;
                        case 2: {
                            LogUtil.d(TAG,"msg.arg2 = "+msg.arg2);
                            fragment.mSeekBarAlbumPlayVideo.setProgress(msg.arg2);
                            // Progress 100 ends the play: stopPlay resets the state and icons.
                            // Setting the bar to 0 again covers the case where stopPlay did
                            // nothing because playback had already stopped.
                            if (msg.arg2 == 100) {
                                fragment.stopPlay();
                                fragment.mSeekBarAlbumPlayVideo.setProgress(0);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inverse of convertListIndexToAdapterPos: returns {album index, index within album}. With
     * album sizes 3, 5, 2, position 4 passes the first album (count 3), stops at the second (count
     * 8) and returns {1, 1}. A position past the total leaves {list.size(), 0}.
     */
    private int[] convertAdapterPosToListIndex(List<Album> list, int position) {
        int[] index = new int[]{0, 0};
        int count = 0;
        for (index[0] = 0; index[0] < list.size(); index[0]++) {
            count += list.get(index[0]).getAlbumBeanList().size();
            if (position <= count - 1) {
                count = count - list.get(index[0]).getAlbumBeanList().size();
                for (int k = 1; k <= list.get(index[0]).getAlbumBeanList().size(); k++) {
                    if (count + k - 1 == position) {
                        index[1] = k - 1;
                        return index;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Adds up the sizes of the albums before listIndex, then adds listSubIndex. The result indexes
     * mVideoViewInfoList, which must list the same files in the same album order.
     */
    private int convertListIndexToAdapterPos(List<Album> albumList, int listIndex, int
            listSubIndex) {
        int adapterPos = 0;
        for (int i = 0; i <= listIndex; i++) {
            if (i < listIndex) {
                adapterPos += albumList.get(i).getAlbumBeanList().size();
            } else if (i == listIndex) {
                adapterPos += listSubIndex;
            }
        }
        return adapterPos;
    }

    /**
     * In landscape, single taps show or hide the landscape controls; in portrait they do nothing.
     * onSingleTapConfirmed fires only once a double tap is ruled out. The right menu comes back
     * only for mMode 1, the same rule showOrHidePlaymodeAndMode uses.
     */
    private static class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<AlbumPlayVideoDialog> mWeakReference;

        public SingleTapGesture(AlbumPlayVideoDialog dialog) {
            mWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            AlbumPlayVideoDialog dialogFragment = mWeakReference.get();
            if (dialogFragment!=null&&dialogFragment.mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (dialogFragment.mLlProgressControl.getVisibility() == View.VISIBLE) {
                    dialogFragment.mLlProgressControl.setVisibility(View.GONE);
                    dialogFragment.mLlHorizontalPlayControlMenu.setVisibility(View.GONE);
                    dialogFragment.mLlHorizontalRightMenu.setVisibility(View.GONE);
                    dialogFragment.mClPlayVideoHorizontalShareDelete.setVisibility(View.GONE);
                } else {
                    dialogFragment.mLlProgressControl.setVisibility(View.VISIBLE);
                    dialogFragment.mLlHorizontalPlayControlMenu.setVisibility(View.VISIBLE);
                    if (dialogFragment.mMode == 1) {
                        dialogFragment.mLlHorizontalRightMenu.setVisibility(View.VISIBLE);
                    } else {
                        dialogFragment.mLlHorizontalRightMenu.setVisibility(View.GONE);
                    }
                    dialogFragment.mClPlayVideoHorizontalShareDelete.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    }
}
