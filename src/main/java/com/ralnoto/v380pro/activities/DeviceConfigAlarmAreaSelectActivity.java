/*
 * Shows a live camera preview with a touch grid laid over it, where the user marks which cells
 * form the alarm area. The grid size and starting cells come from static fields on
 * DeviceConfigSettingAlarmSettingFragment: the intent writes the size there, and the cells are
 * copied into a private list. That list is written back only when the user confirms. The player is
 * built in onCreate, started in onResume, stopped in onPause, and released in onDestroy or
 * onBackPressed. When a playback session expires, a callback repeats key exchange on the player's
 * thread until it succeeds, playback stops, or a newer expiry takes over.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.SelectAreaAdapter;
import com.ralnoto.v380pro.databinding.ActivityConfigSelectAlarmAreaBinding;
import com.ralnoto.v380pro.fragments.DeviceConfigSettingAlarmSettingFragment;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Also acts as the touch listener for the fisheye view. Backing out never copies mAlarmAreaList
 * into the shared fragment list, so any edits made on this screen are dropped.
 */
public class DeviceConfigAlarmAreaSelectActivity extends BaseActivity<ActivityConfigSelectAlarmAreaBinding> implements View.OnTouchListener {
    private static final String TAG = "DeviceConfigAlarmAreaSelectActivity";
    /**
     * actionStart writes these extra keys and doInOnCreateMethod reads them. The handle and device
     * info travel inside a nested bundle under "msgData"; the id and grid size go straight on the
     * intent.
     */
    private static final String KEY_LOGIN_HANDLE = "loginHandle";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_AREA_COLUMNS = "area_columns";
    private static final String KEY_AREA_ROWS = "area_rows";
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private int mDeviceID;
    private HSMediaPlayer mPanoPlayer;
    /**
     * Mode given to the single-view fisheye in initPlayer. For panoramic devices it is replaced by
     * 0 before use.
     */
    private int mPlayMode = 13;
    private SelectAreaAdapter mAdapter;
    /**
     * One entry per grid cell, in row-major order, holding 1 for selected and 0 for not. It is
     * built from the shared list, and its size is expected to be rows × columns.
     */
    private ArrayList<Integer> mAlarmAreaList;
    private int mStreamType = 0;
    private boolean mIsPlayVoice = false;
    /**
     * Set on ACTION_DOWN. It is false when the first touched cell was unselected, so a drag
     * selects cells; it is true when that cell was selected, so a drag clears them.
     */
    private boolean mIsCheck = false;
    /**
     * Recomputed by changeSelectBtn. The select-all button reads it to decide whether to fill
     * every cell with 0 or with 1.
     */
    private boolean isSelectedAll = false;
    private boolean isEmpty = false;
    private CommonBottomDialog mCommonBottomDialog = null;
    /**
     * Chosen in doInOnCreateMethod from the device type and splicing value. It picks the view
     * layout in initPlayer, turns on the grid's multi-view styling, and is passed to startPlayEX.
     */
    private int mCameraMode = 0;
    private boolean mIsDevSpliceDoubleChannel = true;

    /**
     * Selectors for getPlayID; each type has its own counter.
     */
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    /**
     * Generation counters. Raising one makes every running retry loop that captured the older
     * value stop on its next check.
     */
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;
    /**
     * True from startPlay until stopPlay. The session-expiry retry loops stop as soon as it turns
     * false.
     */
    private boolean mIsPlaying;

    /**
     * Example: a 4-row by 8-column grid is passed as alarmAreaColumns=8 and alarmAreaRows=4, which
     * doInOnCreateMethod then stores into the fragment's static size fields.
     */
    public static void actionStart(Context context, int did, LoginHandle loginHandle, int alarmAreaColumns, int alarmAreaRows, DeviceInfo deviceInfo) {
        Intent intent = new Intent(context, DeviceConfigAlarmAreaSelectActivity.class);
        LogUtil.e(TAG, "mAlarmAreaColumns: " + alarmAreaColumns + ", mAlarmAreaRows = " + alarmAreaRows);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LOGIN_HANDLE, loginHandle);
        bundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        intent.putExtra("msgData", bundle);
        intent.putExtra(KEY_DEVICE_ID, did);
        intent.putExtra(KEY_AREA_COLUMNS, alarmAreaColumns);
        intent.putExtra(KEY_AREA_ROWS, alarmAreaRows);
        context.startActivity(intent);
    }

    @Override
    protected int[] bindClickId() {
        // Lists the same four view ids that onClicked branches on.
        return new int[]{
                R.id.btn_left_common_top_bar, R.id.tv_clear, R.id.tv_select_all, R.id.tv_confirm
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if(id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if(id == R.id.tv_clear) {
            // Resets each of the rows × columns entries to 0 in place, removing then re-inserting
            // at the same index so the list length stays the same. For a 4×8 grid, 32 entries are
            // reset.
            for (int i = 0; i < DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows * DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns; i++) {
                mAlarmAreaList.remove(i);
                mAlarmAreaList.add(i, 0);
            }
            //通知刷新adapter
            mAdapter.notifyDataSetChanged();
            changeSelectBtn();
        } else if(id == R.id.tv_select_all) {
            // Works as a toggle. If every cell is already selected it clears them all; otherwise
            // it selects them all. changeSelectBtn then updates the flag and the button's label.
            if (isSelectedAll) {
                for (int i = 0; i < DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows * DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns; i++) {
                    mAlarmAreaList.remove(i);
                    mAlarmAreaList.add(i, 0);
                }
            } else {
                for (int i = 0; i < DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows * DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns; i++) {
                    mAlarmAreaList.remove(i);
                    mAlarmAreaList.add(i, 1);
                }
            }
            //通知刷新adapter
            mAdapter.notifyDataSetChanged();
            changeSelectBtn();
        } else if(id == R.id.tv_confirm) {
            // Copies the edits back into the shared list if they differ, then closes the screen.
            saveAreaSelected();
        }
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true,  true);
        GlobalDefines.sIsGoToSetting = true;
        GlobalDefines.sIsGoToAlarmAreaSetting = true;
        setStatusBarColor(R.color.ColorBackInvariant);
        SystemStatusBar.setNavigationBarColor(this, getResources().getColor(R.color.color_invariant_000000));
        //设置标题
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_alarm_area));
        Intent mIntent = getIntent();
        if (null != mIntent) {
            Bundle extras = mIntent.getBundleExtra("msgData");
            if (null != extras) {
                mLoginHandle = extras.getParcelable(KEY_LOGIN_HANDLE);
                mDeviceInfo = extras.getParcelable(KEY_DEVICE_INFO);
                if (null != mLoginHandle) {
                    LogUtil.d(TAG, "newDeviceType=" + mLoginHandle.getNewDeviceType() + " videoSplicing=" + mLoginHandle.getVideoSplicing());
                    // Example: a double-channel device with splicing 7 or 8 gets mode 3 (three
                    // views), any other double-channel device gets mode 1 (two views), and every
                    // other device gets 0.
                    if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                        if (mLoginHandle.getVideoSplicing() == 7 || mLoginHandle.getVideoSplicing() == 8) {
                            mCameraMode = 3;
                        } else {
                            mCameraMode = 1;
                        }
                    } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                        mCameraMode = 0;
                    } else {
                        mCameraMode = 0;
                    }
                    mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
                }
            }
            // If the extras are missing, the grid falls back to 8 columns by 4 rows. Writing these
            // into the fragment's static fields makes the size shared with that fragment and with
            // every loop in this class.
            mDeviceID = mIntent.getIntExtra(KEY_DEVICE_ID, 0);
            DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns = mIntent.getIntExtra(KEY_AREA_COLUMNS, 8);
            DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows = mIntent.getIntExtra(KEY_AREA_ROWS, 4);
            LogUtil.i(TAG, "sAlarmAreaColumns := " + DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns);
            LogUtil.i(TAG, "sAlarmAreaRows := " + DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows);
        }

        // The order matters. initPlayer needs mCameraMode and mLoginHandle, initAlarmAreaView
        // needs the grid size, and changeSelectBtn needs the list that initAlarmAreaView creates.
        initPlayer();
        initAlarmAreaView();
        changeSelectBtn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The GL view is resumed before playback starts. Playback restarts on every resume, not
        // just the first one.
        if(mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }

        // Playback stops on every pause, and stopPlay also clears mIsPlaying so any running retry
        // loop ends.
        stopPlay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // onBackPressed may already have released the player and set it to null; the null check
        // skips a second release.
        if (mPanoPlayer != null) {
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Does the same teardown as onPause and onDestroy ahead of the default back handling.
        // Nulling the player here makes the later lifecycle calls skip it.
        LogUtil.e(TAG, "run: onBackPreseed -> mAlarmAreaList.size = " + mAlarmAreaList.size());
        if(mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }

        stopPlay();

        if (mPanoPlayer != null) {
            mPanoPlayer.release();
            mPanoPlayer = null;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so touches on the video are not consumed.
        mPanoPlayer.getGLFisheyeView();
        return false;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 of 1 shows the loading spinner and 0 hides it; other values leave it unchanged. The
        // player posts these messages to the handler it is given in initPlayer.
        if (msg.arg1 == 1) {
            if (binding.playerProgressbar.getVisibility() == View.GONE) {
                binding.playerProgressbar.setVisibility(View.VISIBLE);
            }
        } else if (msg.arg1 == 0) {
            binding.playerProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);

        // Panoramic devices use stream 1 and others use stream 0; startPlay passes this value to
        // startPlayEX.
        mStreamType = GlobalDefines.isPanoramicDevice(mLoginHandle) ? 1 : 0;
        LogUtil.i(TAG, "run: initPlayer -> mStreamType: " + mStreamType);

        GLFisheyeView glFisheyeView;
        if(mCameraMode == 1)   //两球模式
        {
            // Two-view layout: both positions are enabled and shown together.
            glFisheyeView = new GLFisheyeView(this, 1, 2);
            glFisheyeView.setPositionON(0, true);
            glFisheyeView.setPositionON(1, true);
            glFisheyeView.setDisplayMode(2);
            glFisheyeView.setMode(14);
            glFisheyeView.setSubViewType(0);
        }
        else if(mCameraMode == 3)  //三球模式
        {
            glFisheyeView = new GLFisheyeView(this, 2, 2);
            glFisheyeView.setPositionON(0, true);
            glFisheyeView.setPositionON(1, true);
            glFisheyeView.setPositionON(2, true);
            glFisheyeView.setDisplayMode(3);
            glFisheyeView.setMode(17);
            // In three-view mode, splicing value 7 selects a different sub-view type than 8 does.
            if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 7) {
                glFisheyeView.setSubViewType(19);
            } else {
                glFisheyeView.setSubViewType(10);
            }
            glFisheyeView.setStretch(true); //拉伸显示
        }
        else
        {
            glFisheyeView = new GLFisheyeView(this);
            // In single-view mode, panoramic devices get display mode 5 and play mode 0; others
            // keep the default play mode 13.
            if(GlobalDefines.isPanoramicDevice(mLoginHandle))
            {
                glFisheyeView.setDisplayMode(5);
                mPlayMode = 0;
            }
            glFisheyeView.setMode(mPlayMode);
        }
        glFisheyeView.setOnTouchListener(this);
        mPanoPlayer.setGlFishView(glFisheyeView);
        binding.flSelectAlarmAreaPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());

        // Passes in the base activity's handler so player status messages reach handleMessage.
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        // startPlay later reads the current player through Player.CurrentSelPlayer().
        Player.SelectWindow(0);
        mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d(TAG, "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                int playID;
                LockObj dataLock = new LockObj();
                // Raises the replay counter and keeps the new value. The loop runs only while
                // playback is on, no later expiry callback has raised the counter again, and fewer
                // than 20 tries have been made. Each try redoes key exchange; a result of 256
                // stores the new sid and sKey and refreshes the player's session.
                playID = getPlayID(PLAY_TYPE_REPLAY, true);
                int retryCount = 0;
                while (mIsPlaying
                        && playID == getPlayID(PLAY_TYPE_REPLAY, false)
                        && retryCount < 20) {
                    retryCount++;
                    if (mDeviceInfo == null) break;

                    // LAN devices exchange keys directly using their IP, port and password. Any
                    // other result lets the loop try again.
                    if (mDeviceInfo.isLanPassMode()) {
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        if (keyExchangeLanResult != null
                                && keyExchangeLanResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                            }
                            if (mPanoPlayer != null)
                                mPanoPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                            break;
                        }
                    } else {
                        KeyExchangeHttpsResult keyExchangeHttpsResult;
                        // Non-LAN devices use the MQ exchange when pver is 5 or higher, and
                        // otherwise the HTTPS exchange with the access token, the device pKey and
                        // a 30000 ms limit.
                        if (mDeviceInfo.getPver() >= 5)
                            keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                        else
                            keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken,
                                    did, 1, mDeviceInfo.getpKey(), 30000);
                        if (keyExchangeHttpsResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                            }
                            if (mPanoPlayer != null)
                                mPanoPlayer.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                            break;
                        } else if (keyExchangeHttpsResult.getResult() == 1103) { //密钥不存在时，重新从平台获取密钥
                            // Retrieves the device pKey again. On success the inner loop ends and
                            // the outer loop counts another try, repeating the exchange with the
                            // new key. A failed fetch or a timeout repeats the fetch for as long
                            // as playback continues.
                            while (mIsPlaying
                                    && playID == getPlayID(PLAY_TYPE_REPLAY, false)) {  //等待直到成功重新获取密钥
                                if (mDeviceInfo == null) break;
                                // A one-element array lets the anonymous callback report success
                                // back to this waiting thread.
                                final boolean[] canBreak = {false};
                                OkHttpUtils.getDevicePKey(did, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        dataLock.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (pKey != null) {
                                            // The new key is stored both in the database and in
                                            // mDeviceInfo, which the next exchange try reads.
                                            LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, pKey));
                                            if (mDeviceInfo != null)
                                                mDeviceInfo.setpKey(pKey);
                                            canBreak[0] = true;
                                        }
                                        dataLock.notifyUnlock();
                                    }
                                });
                                // Blocks this callback thread until onFailure or onResponse calls
                                // notifyUnlock, or for at most 30000 ms.
                                dataLock.waitLock(30000L);
                                if (canBreak[0]) break;
                            }
                        }
                    }
                }
            }
        });
    }

    private void initAlarmAreaView() {
        binding.lgvSelectAlarmArea.setNumColumns(DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns);
        // The two- and three-view modes switch the grid to its multi-view style and remove the
        // gaps between cells.
        if (mCameraMode == 1
            || mCameraMode == 3) {
            binding.lgvSelectAlarmArea.setIsGunBallMode(true);
            binding.lgvSelectAlarmArea.setVerticalSpacing(0);
            binding.lgvSelectAlarmArea.setHorizontalSpacing(0);
        }
        mAlarmAreaList = new ArrayList<>();
        LogUtil.e(TAG, "DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray: " + DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.size());
        // Edits go to this copy; the shared list changes only in saveAreaSelected.
        mAlarmAreaList.addAll(DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray);
        LogUtil.e(TAG, "DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray: " + mAlarmAreaList.size());
        // The adapter gets the same list object, so changes made here show up after
        // notifyDataSetChanged.
        mAdapter = new SelectAreaAdapter(binding.lgvSelectAlarmArea, this, mAlarmAreaList, DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows);
        binding.lgvSelectAlarmArea.setAdapter(mAdapter);
        binding.lgvSelectAlarmArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for DOWN and MOVE consumes them so the grid keeps receiving the
                // drag. Any other action, such as UP or CANCEL, refreshes the buttons and returns
                // false.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        float downX = event.getX();
                        float downY = event.getY();
                        // Maps the touch point to a cell index. Touches between cells give
                        // INVALID_POSITION and change nothing.
                        int position = binding.lgvSelectAlarmArea.pointToPosition((int) downX, (int) downY);
                        if (position != AdapterView.INVALID_POSITION) {
                            // An unselected cell becomes selected and is drawn red at alpha 51 out
                            // of 255. A selected cell becomes unselected and is drawn black at
                            // alpha 20. Either way, the direction for the rest of the drag is
                            // fixed here.
                            if (mAlarmAreaList.get(position) == 0) {
                                mIsCheck = false;
                                mAlarmAreaList.remove(position);
                                mAlarmAreaList.add(position, 1);
                                binding.lgvSelectAlarmArea.getChildAt(position).
                                        setBackgroundColor(Color.parseColor("#ff0000"));
                                binding.lgvSelectAlarmArea.getChildAt(position).
                                        getBackground().
                                        setAlpha(51);
                            } else {
                                mIsCheck = true;
                                mAlarmAreaList.remove(position);
                                mAlarmAreaList.add(position, 0);
                                binding.lgvSelectAlarmArea.getChildAt(position).
                                        setBackgroundColor(Color.parseColor("#000000"));
                                binding.lgvSelectAlarmArea.getChildAt(position).
                                        getBackground().
                                        setAlpha(20);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getX();
                        float moveY = event.getY();
                        if (!mIsCheck) {
                            // Every move event hit-tests all rows × columns cells against the
                            // point; a 4×8 grid costs 32 tests per event. Only cells under the
                            // finger change, and only in the direction chosen on DOWN.
                            for (int i = 0; i < DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows * DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns; i++) {
                                Rect mRect = new Rect();
                                binding.lgvSelectAlarmArea.getChildAt(i).getHitRect(mRect);
                                if (mRect.contains((int) moveX, (int) moveY)) {
                                    mAlarmAreaList.remove(i);
                                    mAlarmAreaList.add(i, 1);
                                    binding.lgvSelectAlarmArea.getChildAt(i).
                                            setBackgroundColor(Color.parseColor("#ff0000"));
                                    binding.lgvSelectAlarmArea.getChildAt(i).
                                            getBackground().
                                            setAlpha(51);
                                }
                            }
                        } else {
                            // Clearing drag: a cell under the finger is set to 0 and drawn black
                            // at alpha 20, whatever its state was before.
                            for (int i = 0; i < DeviceConfigSettingAlarmSettingFragment.sAlarmAreaRows * DeviceConfigSettingAlarmSettingFragment.sAlarmAreaColumns; i++) {
                                Rect mRect = new Rect();
                                binding.lgvSelectAlarmArea.getChildAt(i).getHitRect(mRect);
                                if (mRect.contains((int) moveX, (int) moveY)) {
                                    mAlarmAreaList.remove(i);
                                    mAlarmAreaList.add(i, 0);
                                    binding.lgvSelectAlarmArea.getChildAt(i).setBackgroundColor(
                                            Color.parseColor("#000000"));
                                    binding.lgvSelectAlarmArea.getChildAt(i).getBackground().
                                            setAlpha(20);
                                }
                            }
                        }
                        break;

                    default:
                        changeSelectBtn();
                        return false;
                }


                return true;
            }
        });

        // In multi-view modes the container's height comes from its width at 16:18. Otherwise, a
        // non-zero camera type gives a square container and shows hvSelectAlarmArea, and
        // triple-channel devices get a computed ratio.
        if (mCameraMode == 1
                || mCameraMode == 3) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) binding.rlAlarmAreaContainer.getLayoutParams();
            constraintLayoutParams.dimensionRatio = "h,16:18";
            binding.rlAlarmAreaContainer.setLayoutParams(constraintLayoutParams);
        } else {
            if (mDeviceInfo != null
                    && null != mDeviceInfo.getDevAbility()
                    && mDeviceInfo.getDevAbility().getCamType() != 0) {
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) binding.rlAlarmAreaContainer.getLayoutParams();
                constraintLayoutParams.dimensionRatio = "h,1:1";
                binding.rlAlarmAreaContainer.setLayoutParams(constraintLayoutParams);
                binding.hvSelectAlarmArea.setVisibility(View.VISIBLE);
            } else if(mLoginHandle != null && GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) { //三眼设备单独适配布局
                setRealThreeEyePlayerLayout();

            }
        }
    }

    private void setRealThreeEyePlayerLayout() {
        // Runs after layout so that the heights, widths and Y positions read below are measured
        // values.
        binding.clSelectAlarmAreaContainer.post(() -> {
            int viewHeight = binding.clSelectAlarmAreaContainer.getHeight();
            int viewWidth = binding.clSelectAlarmAreaContainer.getWidth();
            float showRoomSeekBarY = binding.tvClear.getY();
            // The space below the clear button is the parent's height minus that button's Y. What
            // remains for the player is the height above the button, less the detail bar and 20
            // dp.
            float bottomViewHeight = viewHeight - showRoomSeekBarY;
            int detailBottomHeight = binding.rlAreaDetail.getHeight();
            int extraPadding = DimenUtil.dp2pxInt(this, 20);
            int maxHeight = (int) (viewHeight - bottomViewHeight - detailBottomHeight - extraPadding);
            // The width is fixed at a 16:27 ratio. Example: maxHeight 1080 gives 1080/27 = 40,
            // then 40 × 16 = 640. Dividing first rounds the width down to a multiple of 16.
            int maxWidth = (maxHeight / 27) * 16;
            LogUtil.d(TAG, new Object[]{String.format(Locale.CHINA,
                    "setRealThreeEyePlayerLayout parent(w:%d, h:%d) bottomY:%f bottomHeight:%f detailHeight:%d padding:%d maxPlayer(w:%d, h:%d)",
                    viewWidth, viewHeight, showRoomSeekBarY, bottomViewHeight, detailBottomHeight, extraPadding, maxWidth, maxHeight)});
            ConstraintLayout.LayoutParams constraintLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.rlAlarmAreaContainer.getLayoutParams();
            constraintLayoutParams.dimensionRatio = "h," + maxWidth + ":" + maxHeight;
            // When the parent is wider than the player, equal start and end margins center it.
            // Example: a width of 1080 with maxWidth 640 gives 220 on each side.
            if(viewWidth > maxWidth) {
                int horizontalMargin = (viewWidth - maxWidth) / 2;
                constraintLayoutParams.setMarginStart(horizontalMargin);
                constraintLayoutParams.setMarginEnd(horizontalMargin);
            }
            binding.rlAlarmAreaContainer.setLayoutParams(constraintLayoutParams);
        });
    }

    private void startPlay() {
        // Set before playback starts so that an expiry callback arriving during start-up already
        // sees playback as on.
        mIsPlaying = true;
        if (mPanoPlayer != null) {
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            int playerFlag;
            playerFlag = Player.CurrentSelPlayer();
            Player.setPlaying(playerFlag, true);
            mPanoPlayer.EnableRender();
            // Stays -1 unless the device ability result is 256; otherwise the ability's version is
            // used.
            int ver = -1;
            if (mDeviceInfo != null && null != mDeviceInfo.getDevAbility()
                && mDeviceInfo.getDevAbility().getResult() == 256) {
                ver = mDeviceInfo.getDevAbility().getVer();
            }
            mPanoPlayer.setCachedDevAbilityVersion(ver);
            {
                // Starts the current window with the stream type, camera mode, splice flag, login
                // handle and the device's P2P index, which defaults to 0 when there is no device
                // info.
                mPanoPlayer.startPlayEX(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mCameraMode, mIsDevSpliceDoubleChannel, mLoginHandle, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
                mPanoPlayer.playAudio();
            }
        }
    }

    private void stopPlay() {
        mIsPlaying = false;
        // Raises the live counter and clears mIsPlaying; the retry loops check mIsPlaying.
        getPlayID(PLAY_TYPE_LIVE, true);
        if (mPanoPlayer != null)
        {
            mPanoPlayer.stopPlay();
        }
    }

    private void changeSelectBtn() {
        // Counts the cells set to 1. The result controls both the select-all label and whether
        // confirm is enabled.
        int selectedSize = 0;
        for (int i = 0; i < mAlarmAreaList.size(); i++) {
            if (mAlarmAreaList.get(i) == 1) {
                selectedSize++;
            }
        }
        LogUtil.e(TAG, "run: changeSelectBtn -> selectedSize = " + selectedSize + ", mAlarmAreaList.size = " + mAlarmAreaList.size());
        // With an empty list, 0 equals a size of 0, so everything counts as selected while confirm
        // stays disabled.
        if (selectedSize == mAlarmAreaList.size()) {
            isSelectedAll = true;
            if (binding != null && binding.tvSelectAll != null) {
                binding.tvSelectAll.setText(getResources().getString(R.string.str_album_select_null));
                binding.tvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_noselectall, 0, 0);
            }

        } else {
            isSelectedAll = false;
            if (binding != null && binding.tvSelectAll != null) {
                binding.tvSelectAll.setText(getResources().getString(R.string.str_album_select_all));
                binding.tvSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_selectall, 0, 0);
            }
        }
        // Confirm is disabled when no cell is selected, so saveAreaSelected only runs with at
        // least one selected cell.
        if (selectedSize == 0) {
            if (binding != null && binding.tvConfirm != null) {
                binding.tvConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_comfirm_dis, 0, 0);
                binding.tvConfirm.setEnabled(false);
            }
        } else {
            if (binding != null && binding.tvConfirm != null) {
                binding.tvConfirm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.set_alarm_icon_comfirm, 0, 0);
                binding.tvConfirm.setEnabled(true);
            }
        }
    }

    private void saveAreaSelected() {
        // When the sizes match, lists are compared cell by cell, and the first difference replaces
        // the whole shared list and sets sIsModify. If they are identical nothing is written. When
        // the sizes differ, the list is replaced outright.
        if (mAlarmAreaList.size() == DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.size()) {
            for (int i = 0; i < mAlarmAreaList.size(); i++) {
                LogUtil.e(TAG, "run: mAlarmAreaList.get(i) = " + mAlarmAreaList.get(i) + " ,DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.get(i) = " + DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.get(i));
                if (!mAlarmAreaList.get(i).equals(DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.get(i))) {
                    DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.clear();
                    DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.addAll(mAlarmAreaList);
                    DeviceConfigSettingActivity.sIsModify = true;
                    break;
                }
            }
        } else {
            DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.clear();
            DeviceConfigSettingAlarmSettingFragment.sLocalAreaArray.addAll(mAlarmAreaList);
            DeviceConfigSettingActivity.sIsModify = true;
        }
        // Closes the screen whether or not anything changed; playback is then stopped by onPause.
        finish();
    }

    /**
     * Returns the counter for the given type, raising it first when inc is true; an unknown type
     * returns 0. Example: with mReplayPlayID at 2, (REPLAY, true) returns 3 and (REPLAY, false)
     * then returns 3.
     */
    private int getPlayID(int playType, boolean inc) {
        int playID = 0;
        if (playType == PLAY_TYPE_LIVE) {
            if (inc) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (playType == PLAY_TYPE_REPLAY) {
            if (inc) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (playType == PLAY_TYPE_DOWNLOAD) {
            if (inc) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }
}
