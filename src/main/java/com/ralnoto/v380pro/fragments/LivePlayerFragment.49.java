package com.ralnoto.v380pro.fragments;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.PreviewZoomRouletteFullDialog;
import com.ralnoto.v380pro.ui.ZoomRouletteView;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.v380pro.widgets.ViewPagerAdapter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;
    private DeviceInfo mDeviceInfo;
    private HSMultiPlayer mMultiPlayer;

    private int mSelectedWindowIndex;
    private int mDevicePosition;
    private LoginHandle mLoginHandle;
    private PreviewZoomRouletteFullDialog mPreviewZoomRouletteFullDialog;

    /**
     * Static, so the last known zoom is shared by every instance of this fragment and outlives any
     * one of them. It starts at 1.
     */
    private static float mDeviceCurrentZoom = 1;
    private boolean mIsPortrait;
    private boolean mIsYtOperating;
    private boolean mIsYtLeftPressed;
    private boolean mIsYtRightPressed;
    private boolean mIsYtUpPressed;
    private boolean mIsYtDownPressed;

    private boolean mIsInitZoomMultiple;
    private float mMinMultiple;
    private float mMaxMultiple;
    private float mMultiplePrecision;
    private float[] mExternMultiple;

    private ZoomRouletteView.EventListener mZoomRouletteViewListener;

    private final ArrayList<View> mYtLayoutViewArrayList;
    private ViewPagerAdapter mYtLayoutViewPageAdapter;

    private LayoutPreviewYtBinding mLayoutYtBinding;
    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;

    /**
     * Volatile because doOnHandleLoginHandleExpired reads the list from a background thread.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;


    private void updateDeviceInfo(DeviceInfo deviceInfo) {
        OkHttpUtil.updateDevice(deviceInfo.getPlatformType(), deviceInfo.getnDevID(), deviceInfo
                .getStrUsername
                        (), deviceInfo
                .getStrPassword(), deviceInfo.getStrName(), deviceInfo.getDeviceModel(), deviceInfo
                .getnGroupId(), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.d("LivePlayerFragment", "showInputPasswordDialog -> updateDevice onFailure: " + e.toString());
                final List<Integer> deviceList = new ArrayList<>();
                deviceList.add(deviceInfo.getnDevID());
                // A request failure is logged with -1 in place of a server error code.
                LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse
                        (3, deviceList, -1));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                LogUtil.d("LivePlayerFragment", "showInputPasswordDialog -> updateDevice onResponse: " + response);
                if (response.isSuccessful()) {
                    String result = null;
                    if (response.body() != null) {
                        // The body is read once here, and result stays null when there is no body.
                        result = response.body().string();
                    }
                    LogUtil.d("LivePlayerFragment", "updateDevice onResponse: " + result);
                    if (result != null) {
                        // Nothing is parsed or logged for a call that was cancelled.
                        if (!call.isCanceled()) {
                            JSONObject jsonObj;
                            try {
                                jsonObj = new JSONObject(result);
                                int err_code = Integer.parseInt(jsonObj.getString("error_code"));
                                final List<Integer> deviceList = new ArrayList<>();
                                deviceList.add(deviceInfo.getnDevID());
                                // The server's error code is logged before any branching, so
                                // failures are recorded too.
                                LogCollectManager.submitDeviceListLogInfo(LogCollectManager
                                        .createDeviceListLogJsonParse(3, deviceList, err_code));
                                if (err_code == 0) {
                                    if (DeviceManager.getInstance().getSynchronizedCode(deviceInfo
                                            .getnDevID()) != 1) {
                                        //修改设备,同步状态改为未同步
                                        DeviceManager.getInstance().updateSynchronizedCode
                                                (deviceInfo.getnDevID(), 0);
                                    }

                                    // Share info is updated only for platform types below
                                    // DEVICE_PLATFORM_TYPE_NEW.
                                    if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                        OkHttpUtil.updateShareInfo(deviceInfo.getnDevID(), deviceInfo.getStrUsername(), deviceInfo
                                                .getStrPassword(), deviceInfo.getStrName(), new Callback() {
                                            @Override
                                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                LogUtil.d("LivePlayerFragment", "showInputPasswordDialog -> updateShareInfo onFailure: " +
                                                        e.toString());
                                            }

                                            @Override
                                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                                LogUtil.d("LivePlayerFragment", "showInputPasswordDialog -> updateShareInfo onResponse: " + response);
                                            }
                                        });
                                    }
                                } else if (err_code == 401) {
                                    // A 401 error code is passed to the activity to handle.
                                    mActivity.handleToken401();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    private void doOnHandleLoginHandleExpired(Message msg) {
        final int window = msg.arg1;
        final int deviceId = msg.arg2;
        // The login id for this window is read here, on the calling thread and with true, before
        // the worker starts. The worker reads it again with false, and a different value means a
        // newer login for the same window has begun, so this attempt's handle is dropped.
        final int threadId = getLoginThreadID(window, true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The position is worked out on the worker thread from the current selection, so
                // the list can differ from when the message was sent. The bounds check guards
                // against it having shrunk.
                final int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, window);
                if (devicePosition < 0 || devicePosition >= mDeviceInfoList.size()) {
                    return;
                }
                MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(devicePosition);
                if(multiDeviceInfo== null){
                    return;
                }
                DeviceInfoWithAlarmMessage deviceInfo = multiDeviceInfo.getDeviceInfo();
                if(deviceInfo == null){
                    return;
                }
                // The slot may now hold another device. The refresh is abandoned unless it is
                // still the device whose handle expired.
                if (deviceInfo.getnDevID() != deviceId) {
                    return;
                }
                int retryCount;
                // One attempt when preview retry is disabled, otherwise up to three.
                if (GlobalConfiguration.sIsDisablePreviewRetry) {
                    retryCount = 1;
                } else {
                    retryCount = 3;
                }
                for (int i = 0; i < retryCount; i++) {
                    LogUtil.i("LivePlayerFragment", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle start");
                    // This login blocks, which is why it runs on its own thread and not on the
                    // thread that handled the message.
                    LoginHandle loginHandle = LoginHelper.login(mActivity, deviceInfo, 0);
                    LogUtil.i("LivePlayerFragment", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle end " +
                            window + " " + mSelectedWindowIndex);
                    // Only a non-null handle whose result is 256 ends the loop. A null handle or
                    // any other result moves on to the next attempt, and after the last one the
                    // expired handle stays as it is.
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        // Only apply the handle if no newer login was started for this window
                        if (threadId == getLoginThreadID(window, false)) {
                            mDeviceInfoList.get(devicePosition).setLoginHandle(loginHandle);
                            // Only the selected window's handle is copied into this fragment and
                            // the activity. Other windows update only their list entry and the
                            // player.
                            if (window == mSelectedWindowIndex) {
                                mLoginHandle = loginHandle;
                                mActivity.mLoginHandle = loginHandle;
                            }
                            if (mMultiPlayer != null) {
                                mMultiPlayer.updateLoginHandle(window, loginHandle);
                            }
                        }
                        // The loop also ends when a newer login superseded this one, so a stale
                        // success is not retried and is never applied.
                        break;
                    }
                }
            }
        }).start();
    }

    private void doOnHandleSetDevicePasswordResult(Message msg) {
        // The loading dialog is dismissed before any early return, so it never stays on screen
        // when the bundle or device is missing.
        mActivity.dismissLoadingDialog();
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        // A missing username falls back to "admin" and a missing window to 0.
        String strUsername = bundle.getString("KEY_NEW_USERNAME", "admin");
        String strPassword = bundle.getString("KEY_NEW_PASSWORD", "");
        int window = bundle.getInt("KEY_WINDOW", 0);
        final int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, window);

        if (devicePosition < 0 || devicePosition >= mDeviceInfoList.size()) {
            return;
        }
        MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(devicePosition);
        if(multiDeviceInfo == null){
            return;
        }
        DeviceInfoWithAlarmMessage deviceInfo = multiDeviceInfo.getDeviceInfo();
        if(deviceInfo == null){
            return;
        }
        // Only arg1 == 10000 takes the success path. Any other value shows a toast and leaves for
        // the home page.
        if (msg.arg1 == 10000) {
            deviceInfo.setStrUsername(strUsername);
            deviceInfo.setStrPassword(strPassword);

            // mDeviceInfo is updated separately, and only when it has the same device id as the
            // list entry.
            if (mDeviceInfo != null && mDeviceInfo.getnDevID() == deviceInfo.getnDevID()) {
                mDeviceInfo.setStrUsername(strUsername);
                mDeviceInfo.setStrPassword(strPassword);
            }
            // The new credentials are pushed to the server only when sAPPMode is 1. The local
            // login below runs in every mode.
            if (GlobalDefines.sAPPMode == 1) {
                updateDeviceInfo(deviceInfo);
            }
            // The password is masked in this log line.
            LogUtils.c("AI_TEST_OLD_DEVICE_AUTO_ACTIVATE_END", System.currentTimeMillis() + ",userName " +
                    "= " + strUsername + ",password = ***");
            loginDevice(window, devicePosition, deviceInfo);
        } else {
            // These three codes show the network-busy message. Every other failure code shows the
            // activation failure.
            switch (msg.arg1) {
                case -277:
                case -276:
                case -257:
                    mActivity.showToast(R.string.str_network_busy, 0);
                    break;
                default:
                    mActivity.showToast(R.string.str_activation_fail, 0);
                    break;
            }
            LogUtils.c("AI_TEST_OLD_DEVICE_AUTO_ACTIVATE_FAIL", msg.arg1 + " " + System.currentTimeMillis());
            // Asks the home page to refresh its list for this device, then closes the player.
            Intent intent = new Intent(mActivity, HomePageActivity.class);
            intent.putExtra("KEY_REFRESH_LIST", true);
            intent.putExtra("KEY_DEVICE_ID", deviceInfo.getnDevID());
            mActivity.startActivity(intent);
            mActivity.finish();
        }
    }

    private void clickZoomRouletteFull() {
        LogUtil.d("LivePlayerFragment", "clickZoomRouletteFull() called");
        // This runs before the dialog appears. Cancelling the dialog calls
        // doOnLandscapeFunctionDialogDismiss to balance it.
        doOnLandscapeFunctionDialogShow();
        // The dialog and its listeners are created once and then reused. Range and current zoom
        // are set again on every show, so they follow the latest device values.
        if (mPreviewZoomRouletteFullDialog == null) {
            mPreviewZoomRouletteFullDialog = new PreviewZoomRouletteFullDialog(mActivity);
            // The dialog returned by setListener replaces the reference, so later calls go to that
            // object.
            mPreviewZoomRouletteFullDialog = mPreviewZoomRouletteFullDialog.setListener(mZoomRouletteViewListener);
            mPreviewZoomRouletteFullDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    doOnLandscapeFunctionDialogDismiss();
                }
            });
        }

        mPreviewZoomRouletteFullDialog.setInitInfo(mMinMultiple, mMaxMultiple, mMultiplePrecision, mExternMultiple);
        mPreviewZoomRouletteFullDialog.setCurrentMultiple(mDeviceCurrentZoom, false);
        mPreviewZoomRouletteFullDialog.show();
    }

    private void initYtListener() {
        //设备云台操作按钮监听
        View.OnTouchListener mYtTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a press that is blocked (no pan-tilt support, window not playing, or function
                // restricted), true consumes the event and no direction is marked as pressed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    LogUtil.d("LivePlayerFragment", "initYtView-onTouch: down");
                    if (!GlobalDefines.isSupportYT(mLoginHandle)) {
                        return true;
                    }
                    if (mMultiPlayer == null || !mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                        return true;
                    }

                    if (showFuncImpose()) {
                        return true;
                    }

                    int vId = v.getId();
                    if (vId == R.id.ibt_yt_up || vId == R.id.btn_yt_up_all) {
                        onYtTouch(true, true, false, false, false);
                    } else if (vId == R.id.ibt_yt_down || vId == R.id.btn_yt_down_all) {
                        onYtTouch(true, false, true, false, false);
                    } else if (vId == R.id.ibt_yt_left || vId == R.id.btn_yt_left_all) {
                        onYtTouch(true, false, false, true, false);
                    } else if (vId == R.id.ibt_yt_right || vId == R.id.btn_yt_right_all) {
                        onYtTouch(true, false, false, false, true);
                    } else {
                        // A press on any other view clears every direction.
                        onYtTouch(false, false, false, false, false);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtil.d("LivePlayerFragment", "initYtView-onTouch: up");
                    onYtTouch(false, false, false, false, false);
                }
                // Returning false lets the button still handle the event itself.
                return false;
            }
        };
        mLayoutYtBinding.btnYtUpAll.setOnTouchListener(mYtTouchListener);
        mLayoutYtBinding.btnYtDownAll.setOnTouchListener(mYtTouchListener);
        mLayoutYtBinding.btnYtLeftAll.setOnTouchListener(mYtTouchListener);
        mLayoutYtBinding.btnYtRightAll.setOnTouchListener(mYtTouchListener);
        mLayoutYtBinding.ibtYtUp.setOnTouchListener(mYtTouchListener);
        mLayoutYtBinding.ibtYtDown.setOnTouchListener(mYtTouchListener);
        mLayoutYtBinding.ibtYtLeft.setOnTouchListener(mYtTouchListener);
        mLayoutYtBinding.ibtYtRight.setOnTouchListener(mYtTouchListener);
    }

    private void onYtTouch(boolean press, boolean up, boolean down, boolean left, boolean right) {
        LogUtil.d("LivePlayerFragment", "onYtTouch() called with: " +
                "press = [" + press + "], " +
                "up = [" + up + "], " +
                "down = [" + down + "], " +
                "left = [" + left + "], " +
                "right = [" + right + "]");

        mIsYtOperating = press;
        mIsYtUpPressed = up;
        mIsYtDownPressed = down;
        mIsYtLeftPressed = left;
        mIsYtRightPressed = right;

        // The callers set at most one direction. If several were true, the image would follow the
        // order up, down, left, right.
        int drawableId = R.drawable.preview_btn_yt_nor_600;
        if (up) {
            drawableId = R.drawable.preview_btn_yt_up_pre_600;
        } else if (down) {
            drawableId = R.drawable.preview_btn_yt_down_pre_600;
        } else if (left) {
            drawableId = R.drawable.preview_btn_yt_left_pre_600;
        } else if (right) {
            drawableId = R.drawable.preview_btn_yt_right_pre_600;
        }

        mLayoutYtBinding.ivYtAllBg.setImageResource(drawableId);
        mLayoutYtBinding.ibtYtUp.setSelected(up);
        mLayoutYtBinding.ibtYtDown.setSelected(down);
        mLayoutYtBinding.ibtYtLeft.setSelected(left);
        mLayoutYtBinding.ibtYtRight.setSelected(right);
    }


    private void initYtLayoutListener() {
        // Swiping is disabled, so pages change only through the tabs. The two listeners below keep
        // the pager and the tab bar in step both ways.
        binding.vpYtLayout.setCanSwipe(false);
        mYtLayoutViewPageAdapter = new ViewPagerAdapter(mYtLayoutViewArrayList);
        binding.vpYtLayout.setAdaptiveHeightView(mLayoutYtBinding.getRoot());
        binding.vpYtLayout.setAdapter(mYtLayoutViewPageAdapter);
        binding.vpYtLayout.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener
                (binding.tlYtLayoutTitle));
        binding.tlYtLayoutTitle.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener
                (binding.vpYtLayout) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The super call switches the pager page before the tab style is changed.
                super.onTabSelected(tab);
                changeTabViewStyle(tab, true);
                // tab id 2: preset tab
                if (tab.getId() == 2) {
                    // The delete button is INVISIBLE, so it keeps its space, while the edit button
                    // is shown. On other tabs both are GONE.
                    binding.tvPresetDelete.setVisibility(View.INVISIBLE);
                    binding.tvPresetEdit.setVisibility(View.VISIBLE);
                } else {
                    binding.tvPresetDelete.setVisibility(View.GONE);
                    binding.tvPresetEdit.setVisibility(View.GONE);
                }
                // tab id 3: lens control tab
                if (tab.getId() == 3 && mIsInitZoomMultiple) {
                    mLayoutLensCtrlBinding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                changeTabViewStyle(tab, false);
                // Leaving the preset tab always exits preset edit mode.
                if (tab.getId() == 2) {
                    setPresetEditMode(false);
                }
            }
        });
    }

    private void changeTabViewStyle(TabLayout.Tab tab, boolean selected) {
        try {
            // This expects the title TextView at child index 1 of the tab view. Any exception,
            // such as a failed cast or null, leaves the style unchanged.
            TextView textView = (TextView) tab.view.getChildAt(1);
            textView.setTextAppearance(selected ? R.style.PreviewYtTitleTabLayoutTextSelected :
                    R.style.PreviewYtTitleTabLayoutTextUnSelected);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Tabs are matched by id and not by position, so this holds whatever the order of the tabs.
     */
    private boolean isAddedLensCtrlTab() {
        boolean added = false;
        for (int i = 0; i < binding.tlYtLayoutTitle.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tlYtLayoutTitle.getTabAt(i);
            if (tab != null && tab.getId() == 3) {
                added = true;
                break;
            }
        }
        return added;
    }

    private boolean isSelectedLensCtrlTab() {
        // With no tab selected the position is -1, getTabAt returns null, and the result is false.
        TabLayout.Tab tab = binding.tlYtLayoutTitle.getTabAt(binding.tlYtLayoutTitle.getSelectedTabPosition());
        return tab != null && tab.getId() == 3;
    }

    private void selectLensCtrlTab() {
        for (int i = 0; i < binding.tlYtLayoutTitle.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tlYtLayoutTitle.getTabAt(i);
            if (tab != null && tab.getId() == 3) {
                tab.select();
                break;
            }
        }
    }

    private void clickYt() {
        if (binding.clYtLayout.getVisibility() == View.VISIBLE) {
            setYtLayoutVisibility(false, true);
        } else {
            showYt(0, true);
        }

        // Visibility is read after the toggle and saved per device id. restoreShowYt reads it
        // back.
        if (mDeviceInfo != null) {
            SPUtil.setPreviewShowYT(mActivity, mDeviceInfo.getnDevID(), binding.clYtLayout.getVisibility() ==
                    View.VISIBLE);
        }
    }

    private void restoreShowYt() {
        // The layout is restored only in portrait and only when the handle reports pan-tilt
        // support.
        if (mIsPortrait && GlobalDefines.isSupportYT(mLoginHandle)) {
            if ("admin".equals(mLoginHandle.getStrUsername())
                    && "".equals(mLoginHandle.getStrPassword()) && (mDeviceInfo != null && mDeviceInfo.getnSaveType()
                    != Defines.SERVER_SAVE_TYPE_SHARE)) {
                return;
            }

            // When private mode is on, the layout is never restored, whatever the saved preference
            // says.
            if (!GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode())) {
                if (SPUtil.getPreviewShowYT(mActivity, mLoginHandle.getnDeviceID())) {
                    showYt(0, false);
                }
            }
        }
    }

}
