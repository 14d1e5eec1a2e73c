package com.ralnoto.v380pro.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the value is shared by every instance of this activity and can be read directly
     * by the static gesture listener.
     */
    private static boolean isPortrait = true;

    private int mMode;
    private int mRecPlayMode;
    private boolean mIsRecordMode;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();

    private int mDeviceID;
    private DeviceInfo mDeviceInfo;

    private int mLivePlayID;
    private int mReplayPlayID;
    private int mDownloadPlayID;
    private int mGetRecordFilesSegmentThreadID;
    private int mRecFileSearcherThreadID;
    private boolean mIsVideoClickable;
    private HidePlayImgTimeCount mCountDownTimer;

    private RecordPlayBackListAdapter mRecordAdapter;
    private LoginHandle mLoginHandle;

    /**
     * 录像下载文件列表
     */
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();

    private RecSegment mRecSegment;
    private boolean isSelectFilter;

    /**
     * Holds the activity weakly so a pending tap callback does not keep a finished activity alive.
     * Every path returns false, so the tap is never reported as consumed.
     */
    private static class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<PanoPlayerActivity> mWeakReference;

        public SingleTapGesture(PanoPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PanoPlayerActivity activity = mWeakReference.get();
            if (null == activity) {
                return false;
            }
            LogUtil.i("LYQ_PANO", " isSelectFilter = " + activity.isSelectFilter + " mIsVideoClickable = " + activity.mIsVideoClickable + " mRecPlayMode = " + activity.mRecPlayMode);
            // Taps are ignored while a filter is being selected or while the video is not
            // clickable.
            if (activity.isSelectFilter) {
                return false;
            }
            if (!activity.mIsVideoClickable) {
                return false;
            }

            // In landscape live view, the bottom, left and right menus are shown or hidden
            // together. The right menu is shown only when mMode is 1.
            if (!isPortrait) {
                if (!activity.mIsRecordMode) {
                    /* 实时预览 */
                    LogUtil.i("Test_xhm", " mRecPlayMode = " + activity.mRecPlayMode);
                    if (activity.binding.constraintHorizontalBottomMenuPlay.getVisibility() == View.VISIBLE) {
                        activity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                        activity.binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                        activity.binding.llHorizontalRightMenu.setVisibility(View.GONE);
                    } else {
                        activity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
                        activity.binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);
                        if (activity.mMode == 1) {
                            activity.binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
                        } else {
                            activity.binding.llHorizontalRightMenu.setVisibility(View.GONE);
                        }
                    }
                } else {
                    /* 在录像回放状态下 */
                    if (activity.mRecPlayMode == 2) {
                        if (activity.binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                            activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                            activity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                            // Hiding the controls by hand cancels the countdown so onFinish does
                            // not fire later for controls that are already gone.
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                            }
                        } else {
                            activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                            if (activity.mMode == 1) {
                                activity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                            }
                            // Cancel before start restarts the countdown from its full length, so
                            // the auto-hide delay is measured from the latest tap.
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }
                    } else if (activity.mRecPlayMode == 1) {
                        if (activity.binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                            activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                            activity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                            }
                        } else {
                            activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                            if (activity.mMode == 1) {
                                activity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                            }
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }
                    }
                }
            } else {
                if (isPortrait) {
                    // In portrait only record mode reacts to taps. Live view ignores them here.
                    if (activity.mIsRecordMode) {
                        if (activity.binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                            activity.binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                            }
                        } else {
                            activity.binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                            activity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            if (null != activity.mCountDownTimer) {
                                activity.mCountDownTimer.cancel();
                                activity.mCountDownTimer.start();
                            }
                        }

                    }
                }
            }
            return false;
        }
    }

    /* 竖屏与横屏底部菜单的弹窗类型 */
    enum PopupType {
        SENSITIVITY_VERTICAL,
        IMAGE_VERTICAL,
        LIGHT_VERTICAL,

        SENSITIVITY_HORIZONTAL,
        IMAGE_HORIZONTAL,
        LIGHT_HORIZONTAL
    }

    private void startCheckCloudBind() {
        LogUtil.d("WIFI_TAG", "66");
        // Without network access or device info, this only shows a toast and never opens the
        // loading dialog.
        if (!GlobalDefines.canRequestDataFromNetwork(PanoPlayerActivity.this) || mDeviceInfo == null) {
            showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
            return;
        }
        // Cancelling the dialog cancels the request. Each callback path checks call.isCanceled(),
        // so a cancelled request posts neither a result nor a failure toast.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelCheckDeviceBandStatus();
            }
        });
        OkHttpUtil.checkDeviceBindingStatus(mDeviceInfo.getnDevID(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("PanoPlayerActivity", "checkDeviceBindingStatus onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    handleFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // An OkHttp response body can be read only once, so it is read here into a
                        // string before any other check.
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i("PanoPlayerActivity", "checkDeviceBindingStatus responsedata: " + responseData);
                        Bundle data = new Bundle();
                        data.putString("msgData", responseData);
                        // The body goes to mBaseActivityHandler under "msgData" with arg1 629, so
                        // it is handled on the handler's thread rather than on the OkHttp callback
                        // thread.
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.setData(data);
                        message.arg1 = 629;
                        mBaseActivityHandler.sendMessage(message);

                    } else {
                        if (!call.isCanceled()) {
                            handleFailure();
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        handleFailure();
                    }
                }
            }

            private void handleFailure() {
                if (mBaseActivityHandler != null) {
                    // OkHttp callbacks run on a background thread, so dismissing the dialog and
                    // showing the toast are posted to the handler.
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        });
    }

    private void getServiceInfoLink() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        OkHttpUtil.getServiceInfoLink(this, mDeviceID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String strResponse = response.body().string();
                LogUtil.i("xdt_test_20201209", "strResponse = " + strResponse);
                if (mBaseActivityHandler != null && strResponse != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is dismissed whatever the response holds. The link is
                            // opened only when both result and error_code are 0, and a JSON error
                            // is only printed.
                            dismissLoadingDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                if (jsonObject.optInt("result") == 0 && jsonObject.optInt("error_code") == 0) {
                                    H5PayActivity.actionStart(PanoPlayerActivity.this, jsonObject.optString("link"), 0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 新平台获取录像文件列表
     *
     * @param recYear  年
     * @param recMonth 月
     * @param recDay   日
     */
    public void startGetRecordFilesSegmentNewPlatformThread(int recYear, int recMonth, int recDay) {
        // Clears the previous day's segments and list rows before the new search so they are not
        // shown with the new ones. The adapter is notified only when rows were actually removed.
        mRecSegment = null;
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }
        if (binding.tvSelectHour != null) {
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }

        // Bumping the ID marks every earlier segment thread as stale. Each thread compares its own
        // ID with this field before and after searching and posts nothing when they differ.
        mGetRecordFilesSegmentThreadID++;
        Thread thread = new GetRecordFilesSegmentNewPlatformThread(mGetRecordFilesSegmentThreadID, this, recYear, recMonth, recDay);
        thread.start();
    }

    /**
     * 停止获取新平台录像文件列表
     */
    public void stopGetRecordFilesSegmentNewPlatformThread() {
        // The ID bump makes a running thread discard its result, and RecordFileHelper.cancel()
        // asks the helper to stop the current query.
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    /**
     * 获取播放句柄
     *
     * @param iPlayType 1表示实时预览，2表示录像回放，3表示下载回放
     * @param bNew      是否生成新句柄
     * @return 播放句柄
     */
    private int getPlayID(int iPlayType, boolean bNew) {
        // Each play type keeps its own counter, so advancing one leaves the others unchanged. With
        // bNew, the counter is incremented before it is returned: a live ID of 4 becomes 5, and 5
        // is returned. Any type other than 1, 2 or 3 returns 0.
        int iReturnID = 0;
        if (iPlayType == 1) {
            if (bNew) {
                mLivePlayID++;
            }
            iReturnID = mLivePlayID;
        } else if (iPlayType == 2) {
            if (bNew) {
                mReplayPlayID++;
            }
            iReturnID = mReplayPlayID;
        } else if (iPlayType == 3) {
            if (bNew) {
                mDownloadPlayID++;
            }
            iReturnID = mDownloadPlayID;
        }

        return iReturnID;
    }

    /**
     * Auto-hides the playback controls when the countdown ends; onTick only logs. onFinish hides
     * the controls of both orientations, whichever one is currently on screen.
     */
    static class HidePlayImgTimeCount extends CountDownTimer {
        WeakReference<PanoPlayerActivity> mWeakReference;

        public HidePlayImgTimeCount(PanoPlayerActivity activity, long jMillisInFuture, long jCountDownInterval) {
            super(jMillisInFuture, jCountDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long l) {
            LogUtil.i("Hide_img", "onTick");
        }

        @Override
        public void onFinish() {
            LogUtil.i("Hide_img", "onFinish");
            PanoPlayerActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            if (null != activity.binding.ivVerticalRestartPlay) {
                activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            }
            if (null != activity.binding.llHorizontalPlaybackProgressControl) {
                activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (null != activity.binding.llHorizontalPlaybackTimeAxis) {
                activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
            }
            if (null != activity.binding.llVerticalPlaybackProgressControl) {
                activity.binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (null != activity.binding.llPanoPlaybackHorizontalRightMenu) {
                activity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
            }
        }
    }

    public class RecFileSearcherThread extends Thread {
        private int mSearchID;
        private int mThreadID;
        private DeviceInfo info;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;
        private WeakReference<PanoPlayerActivity> mWeakReference;

        public RecFileSearcherThread(DeviceInfo info, int iSearchID, int iThreadID, PanoPlayerActivity activity, int year, int month, int day) {
            this.mSearchID = iSearchID;
            this.info = info;
            this.mThreadID = iThreadID;
            this.mRecMonth = month;
            this.mRecDay = day;
            this.mRecYear = year;
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            int iSearchResult = -257;
            PanoPlayerActivity activity = mWeakReference.get();
            // The search runs only if this thread's ID still equals mRecFileSearcherThreadID.
            // Otherwise iSearchResult keeps -257 and the failure message below is still sent.
            if (mThreadID == mRecFileSearcherThreadID && !interrupted() && mLoginHandle != null) {
                // The helper receives the month minus one (a month of 3 is sent as 2). The search
                // window is the whole day, 00:00:00 to 23:59:59.
                iSearchResult = RecordFileHelper.getRecordFiles(mLoginHandle, activity.mBaseActivityHandler, 0, mSearchID,
                        (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59,
                        info.getnDevID(), info.getP2pIdx());
                LogUtil.i("RecFileSearcher", "Seache result " + iSearchResult);
            } else {
                LogUtil.i("RecFileSearcher", "Seache result fail");
            }

            // -257 is the default when the search did not run. Both it and 259 are reported as
            // what 10600, arg1 262, arg2 -257.
            if (iSearchResult == -257 || iSearchResult == 259) {
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = 10600;
                message.arg1 = 262;
                message.arg2 = -257;
                mBaseActivityHandler.sendMessage(message);
            }
        }
    }

    private class GetRecordFilesSegmentThread extends Thread {
        private WeakReference<PanoPlayerActivity> mWeakReference;
        /**
         * Caps the loop at two calls, which allows one retry after a re-login.
         */
        private int runCount = 2;
        private int mThreadID;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public GetRecordFilesSegmentThread(int iThreadID, PanoPlayerActivity activity, int year, int month, int day) {
            this.mThreadID = iThreadID;
            this.mWeakReference = new WeakReference<>(activity);
            this.mRecYear = year;
            this.mRecMonth = month;
            this.mRecDay = day;
        }

        @Override
        public void run() {
            PanoPlayerActivity activity = mWeakReference.get();
            if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                int iSearchResult;
                // A handle whose getnResult is 256 counts as logged in. Otherwise, if a handle
                // exists, its result is forwarded as arg1 263.
                if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                    LogUtil.i("PanoPlayerActivity", "enter run login success");
                    iSearchResult = -257;
                    // A result of -5 triggers Functions.SettingLogin and one more attempt with the
                    // new handle. Any other result ends the loop. If the second attempt also gives
                    // -5, that code is what gets reported.
                    for (int i = 0; i < runCount; i++) {
                        iSearchResult = RecordFileHelper.getRecordFilesSegment(mLoginHandle, activity.mBaseActivityHandler, 0, 0,
                                (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59,
                                mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);

                        LogUtil.i("PanoPlayerActivity", "getRecordFilesSegment " + "result " + iSearchResult);
                        if (iSearchResult == -5) {
                            // 登录失效时重新登录后再试
                            try {
                                mLoginHandle = Functions.SettingLogin(mDeviceInfo, activity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    LogUtil.i("Test_2", "return");
                    // The ID is checked again after the blocking calls. A newer start or a stop
                    // bumps mGetRecordFilesSegmentThreadID, so a stale result is dropped instead
                    // of being posted.
                    if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                        LogUtil.i("Test_2", "return1");
                        // Any result other than 256 is forwarded as arg1 273 with the raw code in
                        // arg2.
                        if (iSearchResult != 256) {
                            LogUtil.i("Test_2", "return2");
                            Message message = activity.mBaseActivityHandler.obtainMessage();
                            message.arg1 = 273;
                            message.arg2 = iSearchResult;
                            activity.mBaseActivityHandler.sendMessage(message);
                        } else if (iSearchResult == -257 || iSearchResult == 259) {
                            Message message2 = activity.mBaseActivityHandler.obtainMessage();
                            message2.arg1 = 273;
                            message2.arg2 = -257;
                            activity.mBaseActivityHandler.sendMessage(message2);
                        }
                    }
                } else if (mLoginHandle != null && mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                    Message message3 = activity.mBaseActivityHandler.obtainMessage();
                    message3.arg1 = 263;
                    message3.arg2 = mLoginHandle.getnResult();
                    activity.mBaseActivityHandler.sendMessage(message3);
                }
            }
        }
    }
}
