/*
 * Shows a looping animation while a background thread polls the new device's online state, then
 * opens the nickname page, or the pre-record page when the activity's preRecordService is
 * positive. Navigation needs both a successful poll and a 2 s minimum display time measured from
 * onResume. A 15 s timeout moves on regardless. mQueryOnlineStateThreadId acts as a generation
 * number that stops the polling loop and voids stale posts. The volatile flags are shared between
 * the worker thread and the main-thread handler.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceSecureLinkBinding;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.libpag.PAGFile;

public class AddDeviceSecureLinkFragment extends BaseFragment<FragmentAddDeviceSecureLinkBinding> {
    private static final String TAG = "AddDeviceSecureLinkFragment";
    private AddDeviceActivity mActivity;
    private boolean mIssAddNewDevice = false;
    private boolean mIsRefreshList = false;
    private int mDeviceID = 0;
    private String mStrDeviceUserName = null;
    private String mStrDevicePassword = null;
    private int mPlatform;
    private int mPver;
    /**
     * Bumped to stop the worker loop and to invalidate its posted result: by the timeout, by
     * onDestroyView, and by each new query.
     */
    private volatile int mQueryOnlineStateThreadId;
    private Runnable mQueryTimeoutRunnable = null;
    /**
     * Set by the worker when the device reports online and cleared by goToSetNickname, so one
     * success can trigger at most one navigation from the minimum-time runnable.
     */
    private volatile boolean mIsQuerySuccess = false;
    private volatile boolean mIsReachAtLeastTime = false;
    private Runnable mAtLeastTimeRunnable = null;

    public static AddDeviceSecureLinkFragment newInstance() {
        return new AddDeviceSecureLinkFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(@NonNull View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.establishing_secure_link);
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
        // Without arguments every field keeps its default (false, 0 or null), and those defaults
        // are forwarded unchanged to the next page.
        Bundle args = getArguments();
        if (args != null) {
            mIssAddNewDevice = args.getBoolean("KEY_NEW_ADD_DEVICE", false);
            mIsRefreshList = args.getBoolean("KEY_REFRESH_LIST", false);
            mDeviceID = args.getInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", 0);
            mPver = args.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", 0);
            mStrDeviceUserName = args.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", null);
            mStrDevicePassword = args.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", null);
            mPlatform = args.getInt("KEY_PLATFORM_TYPE", 0);
        }
        LogUtil.feedback().d(TAG, "initViews: mIssAddNewDevice = " + mIssAddNewDevice + "\nmIsRefreshList = " + mIsRefreshList
                + "\nmDeviceID = " + mDeviceID + "\nmPver = " + mPver
                + "\nmPlatform = " + mPlatform);

        PAGFile pagFile;
        // Picks the night or day animation asset to match the activity's dark-mode status.
        if (BaseActivity.getDarkModeStatus(mActivity)) {
            pagFile = PAGFile.Load(mActivity.getAssets(), "adddevice_secure_bmp_night.pag");
        } else {
            pagFile = PAGFile.Load(mActivity.getAssets(), "adddevice_secure_bmp.pag");
        }
        binding.pivSecureLink.setComposition(pagFile);
        binding.pivSecureLink.setRepeatCount(-1);
        binding.pivSecureLink.play();
        // Polling starts as soon as the views exist, while the minimum-time timer only starts in
        // onResume.
        queryOnlineState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates the runnable once so that removeCallbacks can find it; each resume removes any
        // pending copy and restarts the 2 s wait.
        if (mAtLeastTimeRunnable == null) {
            mAtLeastTimeRunnable = () -> {
                LogUtil.feedback().d(TAG, "mAtLeastTimeRunnable-run: mIsQuerySuccess=" + mIsQuerySuccess);
                mIsReachAtLeastTime = true;
                // Covers the case where the poll succeeded first: the worker's post saw the time
                // not yet reached and skipped, so navigation happens here instead.
                if (mIsQuerySuccess) goToSetNickname();
            };
        }
        mBaseFragmentHandler.removeCallbacks(mAtLeastTimeRunnable);
        mBaseFragmentHandler.postDelayed(mAtLeastTimeRunnable, 2000);
    }

    @Override
    public void onDestroyView() {
        // Stops the worker loop and drops both timers so that nothing navigates after the view is
        // gone.
        mQueryOnlineStateThreadId++;
        mBaseFragmentHandler.removeCallbacks(mAtLeastTimeRunnable);
        mBaseFragmentHandler.removeCallbacks(mQueryTimeoutRunnable);
        super.onDestroyView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View view) {

    }

    private void queryOnlineState() {
        LogUtil.feedback().d(TAG, "queryOnlineState() called");
        LogUtils.writeNativeLog("AI_TEST_QUERY_DEVICE_ONLINE_START_", System.currentTimeMillis() + "");
        // The worker captures this id and loops only while it stays current.
        final int threadId = ++mQueryOnlineStateThreadId;
        if (mQueryTimeoutRunnable == null) {
            mQueryTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    // 超时直接进入下一步
                    LogUtil.feedback().d(TAG, "queryOnlineState-timeout");
                    // Invalidates the worker before navigating, so a late success post cannot open
                    // the next page a second time.
                    mQueryOnlineStateThreadId++;
                    goToSetNickname();
                }
            };
        }
        new Thread(() -> {
            List<DeviceStatus> deviceStatusList = new ArrayList<>();
            LogUtil.d(TAG, "pver =" + mPver);
            while (threadId == mQueryOnlineStateThreadId) {
                // A pver of 5 or more queries by the string "CID" plus the id, for example
                // "CID123" for id 123; lower values query by the integer id. Both calls pass
                // 15000L.
                if (mPver >= 5) {
                    deviceStatusList = ((V380ProApplication) mActivity
                            .getApplication())
                            .searchMqDeviceOnlineStateFromHttp(
                                    Collections.singletonList("CID" + mDeviceID),
                                    15000L);
                    LogUtil.d(TAG, "deviceStatusList: " + deviceStatusList);
                } else {
                    deviceStatusList = LoginHelper.getDeviceStatusFromHttpsSync(
                            Collections.singletonList(mDeviceID), new ArrayList<String>(),
                            15000L);
                }
                LogUtil.feedback().d(TAG, "queryOnlineState-run: " + deviceStatusList);
                // Counts as online only when the list is non-empty and its first entry has nResult
                // 1001 and nOnlineStat 1; otherwise the thread sleeps 500 ms and polls again.
                if (deviceStatusList.size() > 0 && deviceStatusList.get(0).getnResult() == 1001 && deviceStatusList.get(0).getnOnlineStat() == 1) {
                    LogUtils.writeNativeLog("AI_TEST_QUERY_DEVICE_ONLINE_END_", System.currentTimeMillis() + "");
                    LogUtil.feedback().d(TAG, "queryOnlineState-run: tid=" + threadId + ", mQueryOnlineStateThreadId=" + mQueryOnlineStateThreadId + ", mIsReachAtLeastTime=" + mIsReachAtLeastTime);
                    mIsQuerySuccess = true;
                    if (mBaseFragmentHandler != null && threadId == mQueryOnlineStateThreadId) {
                        // 正常路线
                        mBaseFragmentHandler.removeCallbacks(mQueryTimeoutRunnable);
                        mBaseFragmentHandler.post(() -> {
                            // Rechecked on the main thread because the timeout or onDestroyView
                            // may have bumped the id after the post; if the 2 s wait hasn't
                            // passed, the minimum-time runnable navigates later.
                            if (threadId == mQueryOnlineStateThreadId && mIsReachAtLeastTime && mIsQuerySuccess) {
                                LogUtils.writeNativeLog("AI_TEST_ADD_DEVICE_FINISH_", System.currentTimeMillis() + "");
                                goToSetNickname();
                            }
                        });
                    }
                    // Ends the thread after any online result, even a stale one, so the loop never
                    // outlives its success.
                    return;
                } else {
                    LogUtils.writeNativeLog("AI_TEST_QUERY_DEVICE_ONLINE_FAIL_", System.currentTimeMillis() + "");
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }).start();
        // Posted after the thread starts; if no success removes it, it navigates 15 s later.
        mBaseFragmentHandler.postDelayed(mQueryTimeoutRunnable, 15000L);
    }

    private void goToSetNickname() {
        mIsQuerySuccess = false;
        // Forwards the same keys read in initViews, apart from the pver value.
        Bundle nextArgs = new Bundle();
        nextArgs.putBoolean("KEY_REFRESH_LIST", mIsRefreshList);
        nextArgs.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
        nextArgs.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mStrDeviceUserName);
        nextArgs.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mStrDevicePassword);
        nextArgs.putBoolean("KEY_NEW_ADD_DEVICE", mIssAddNewDevice);
        nextArgs.putInt("KEY_PLATFORM_TYPE", mPlatform);
        // 新设备默认返回设备昵称界面
        Fragment nextFragment = NewDeviceSetNicknameFragment.newInstance();
        LogUtil.feedback().d(TAG, "goToSetNickname() called mActivity.preRecordService = " + mActivity.preRecordService);
        if (mActivity.preRecordService > 0) {
            nextFragment = new ReceiveUcloudPreRecordFragment();
        }
        nextFragment.setArguments(nextArgs);
        mActivity.addFragmentToBackStack(nextFragment);
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back presses without acting, so the user cannot leave during link setup.
        return true;
    }
}
