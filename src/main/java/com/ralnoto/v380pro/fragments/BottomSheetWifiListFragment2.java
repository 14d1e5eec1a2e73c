/*
 * Shows a bottom sheet of the Wi-Fi networks a device reports, fetching them off the UI thread and
 * updating the view through a Handler. onCreateView binds the current list and starts
 * WifiSearcherThread. That thread logs in through GlobalDefines.loginForSetting, fetches the list
 * with DeviceNetworkSettingEX, stores it in a static field and posts either a result or a login
 * error. nHandler turns these into a rebound list or a Toast. Every start or stop increments a
 * generation counter, so older threads post nothing, and a tapped SSID goes to a
 * DeviceModifyNetFragment in the host's config container.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceNetworkSettingEX;
import com.ralnoto.sdk.setting.WifiInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAddConfigActivity;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.adapters.BottomSheetWifiListAdapter2;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

public class BottomSheetWifiListFragment2 extends BottomSheetDialogFragment {
    private final static String TAG = "BottomSheetWifiListFrag";

    /**
     * LOGIN_RESULT_SUCCEED is compared with LoginHandle.getnResult(), the two WIFI_SEARCH codes
     * travel in Message.arg1, and the two MSG codes travel in Message.what.
     */
    private final static int LOGIN_RESULT_SUCCEED = 256;
    private final static int MSG_WIFI_SEARCH_RESULT = 32;
    private final static int MSG_SETTING_LOGIN_RESULT = 265;
    private final static int WIFI_SEARCH_SUCCEED = 17;
    private final static int WIFI_SEARCH_FAILED = 4114;

    private Activity mAttachActivity;
    private RecyclerView mRecyclerView;
    ProgressBar mPbWaiting;

    /**
     * Holds the most recently started search; stopWifiSearcherThread interrupts only this thread.
     */
    private WifiSearcherThread mWifiSearchThread;
    /**
     * Generation counter: a thread posts only while its own mThreadID still equals this value. For
     * example, a start makes it 1 and gives the new thread ID 1; onDestroy then stops and raises
     * it to 2, so thread 1 finishing later posts nothing.
     */
    private int mWifiSearchThreadID = 0;
    /**
     * Handler's no-argument constructor binds it to the looper of the thread constructing the
     * fragment, so handleMessage runs there rather than on the search thread.
     */
    private nHandler mHandler = new nHandler(mAttachActivity);

    /**
     * Both lists are static, so every instance shares them and they outlive the fragment; a new
     * sheet first shows whatever sWiFiArrayList kept from the last search. sStringArrayList holds
     * the SSIDs and is what onSaveInstanceState stores.
     */
    private static ArrayList<String> sStringArrayList = new ArrayList<>();
    private static ArrayList<WifiInfo> sWiFiArrayList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.i(TAG, "onAttach invoke");
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate invoke");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.i(TAG, "onDismiss invoke");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreateView invoke");
        // On recreation the SSID list saved by onSaveInstanceState replaces the static one.
        if (savedInstanceState != null) {
            sStringArrayList = savedInstanceState.getStringArrayList("WifiList");
        }
        View cureentView = inflater.inflate(R.layout.bottom_sheet_change_dev_net_wifi_list_layout_, container, false);
        mRecyclerView = cureentView.findViewById(R.id.recycler_smart_link_wifi_list);
        mPbWaiting = cureentView.findViewById(R.id.pb_waiting);

        // Binding before the search starts means the sheet shows an earlier search's results, if
        // any, while the thread runs.
        reflashRecyclerView();

        // The search starts only when the host's mDeviceInfo is set, and the progress bar is
        // hidden when a result message arrives.
        startWifiSearcherThread();

        return cureentView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("WifiList", sStringArrayList);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.i(TAG, "onViewCreated invoke");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.i(TAG, "onStart invoke");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume invoke");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause invoke");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i(TAG, "onStop invoke");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i(TAG, "onDestroyView invoke");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy invoke");
        // Raising the generation makes a running search post nothing later, and clearing the queue
        // stops results that are already posted from reaching the handler after destruction.
        stopWifiSearcherThread();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i(TAG, "onDetach invoke");
    }

    /**
     * No arguments are set, because all data comes from the host activity and the static lists.
     */
    public static BottomSheetDialogFragment newInstance() {
        BottomSheetWifiListFragment2 fragment = new BottomSheetWifiListFragment2();
        return fragment;
    }

    /**
     * Runs one login and one Wi-Fi list request off the UI thread. mThreadID is the generation
     * number given by startWifiSearcherThread, and every post requires it to still equal
     * mWifiSearchThreadID and requires interrupted() to be false.
     */
    public class WifiSearcherThread extends Thread {
        int mThreadID = 0;

        public WifiSearcherThread(int threadID) {
            this.mThreadID = threadID;
        }

        @Override
        public void run() {
            // This blocking login decides whether the list is fetched or a login error is
            // reported.
            LoginHandle login = GlobalDefines.loginForSetting(mAttachActivity, ((DeviceSettingActivity) mAttachActivity).mDeviceInfo);

            if (login != null && login.getnResult() == LOGIN_RESULT_SUCCEED) {
                // The returned list is cast to ArrayList and replaces the shared static list that
                // the adapter and handler read.
                sWiFiArrayList = (ArrayList<WifiInfo>) DeviceNetworkSettingEX.getNetwordWifiList(((DeviceSettingActivity) mAttachActivity).mDeviceInfo, true, login);
            } else {
                // The login-failure message is posted only while a list from an earlier search is
                // still present, with the login code in arg1 (-257, the network error, when there is
                // no login handle). Otherwise control falls through: an
                // empty list posts WIFI_SEARCH_FAILED, and a stale thread posts nothing.
                if ((sWiFiArrayList != null && sWiFiArrayList.size() > 0) && (mThreadID == mWifiSearchThreadID) && !interrupted()) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_SETTING_LOGIN_RESULT;
                    msg.arg1 = login != null ? login.getnResult() : -257;
                    mHandler.sendMessage(msg);
                    return;
                }
            }

            // Reached after a successful fetch, or after a failed login when the earlier list was
            // empty. The list is sorted in place by WifiInfo's natural order before the message is
            // sent, so the handler reads it in its final order.
            if ((sWiFiArrayList != null && sWiFiArrayList.size() > 0) && (mThreadID == mWifiSearchThreadID) && !interrupted()) {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_WIFI_SEARCH_RESULT;
                msg.arg1 = WIFI_SEARCH_SUCCEED;
                Collections.sort(sWiFiArrayList);
                mHandler.sendMessage(msg);
            } else {
                // A null or empty list posts WIFI_SEARCH_FAILED unless this thread is stale or
                // interrupted.
                if ((mThreadID == mWifiSearchThreadID) && !interrupted()) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_WIFI_SEARCH_RESULT;
                    msg.arg1 = WIFI_SEARCH_FAILED;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Handles both message kinds from WifiSearcherThread: a search result rebuilds the SSID list
     * and rebinds the RecyclerView, and a login error shows a Toast.
     */
    private class nHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        public nHandler(Activity mMainActivity) {
            mActivity = new WeakReference<Activity>(mMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity != null) {
                switch (msg.what) {
                    case MSG_WIFI_SEARCH_RESULT:
                        LogUtil.i(TAG, "HANDLE_MSG_CODE_WIFI_SEARCH_RESULT " + msg.arg1);
                        mPbWaiting.setVisibility(View.GONE);
                        switch (msg.arg1) {
                            case WIFI_SEARCH_SUCCEED:
                                // Rebuilds the SSID list from the sorted WifiInfo list, so it
                                // matches sWiFiArrayList in order and a later onSaveInstanceState
                                // saves the fresh names.
                                sStringArrayList.clear();
                                for (WifiInfo wifi : sWiFiArrayList) {
                                    sStringArrayList.add(wifi.getSsid());
                                }
                                LogUtil.i(TAG, "sStringArrayList  " + String.valueOf(sStringArrayList));

                                // 赋值列表显示
                                reflashRecyclerView();
                                break;
                            default:
                                // On WIFI_SEARCH_FAILED the generation is raised, so no thread
                                // started earlier can post afterwards, and the displayed list is
                                // left unchanged.
                                stopWifiSearcherThread();
                                mPbWaiting.setVisibility(View.GONE);
                                break;
                        }
                        break;
                    case MSG_SETTING_LOGIN_RESULT:
                        LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT " + msg.arg1);
                        // Maps the login code in arg1 to a string resource. Several codes share
                        // one message, and any code not listed gets the default message.
                        switch (msg.arg1) {
                            case -261:
                                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                                break;
                            case -260:
                                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                                break;
                            case 4097:
                                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                                break;
                            case 4098:
                                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                                break;
                            case 4099:
                                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                                break;
                            case 4100:
                                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                                break;
                            case 4101:
                                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                                break;
                            case 4102:
                                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                                break;
                            case 4103:
                                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Does nothing, not even raising the counter, when the host's mDeviceInfo is null. Otherwise
     * the counter is raised first and handed to the new thread; for example, 3 becomes 4 and the
     * thread's mThreadID is 4, which makes every earlier thread stale.
     */
    public void startWifiSearcherThread() {
        if (((DeviceSettingActivity) mAttachActivity).mDeviceInfo != null) {
            mWifiSearchThreadID++;
            mWifiSearchThread = new WifiSearcherThread(mWifiSearchThreadID);
            mWifiSearchThread.start();
        }
    }

    /**
     * Raising the counter first invalidates every running thread even when mWifiSearchThread is
     * null; interrupt sets the flag that the thread checks before posting.
     */
    public void stopWifiSearcherThread() {
        mWifiSearchThreadID++;
        if (mWifiSearchThread != null) {
            mWifiSearchThread.interrupt();
        }
    }

    /**
     * Called from onCreateView and after a successful search. It builds a new adapter over
     * sWiFiArrayList on each call and resets the layout manager and animator each time.
     */
    public void reflashRecyclerView() {
        final BottomSheetWifiListAdapter2 wifiListAdapter;
        wifiListAdapter = new BottomSheetWifiListAdapter2(mAttachActivity, sWiFiArrayList, new ItemClickListener() {
            @Override
            public void onItemViewClick(String wifiName) {
                Fragment f = null;
                // The container is looked up only when the host is a DeviceAddConfigActivity;
                // otherwise f stays null and the tap has no effect.
                if(mAttachActivity instanceof DeviceAddConfigActivity){
                    f = ((DeviceAddConfigActivity) mAttachActivity).getSupportFragmentManager().findFragmentById(R.id.fl_config_fragment_container);
                }
                if (f != null && f instanceof ConfigSmartLinkFragment) {
                    // the smart-link page takes no Wi-Fi name from this list
                } else if (f != null && f instanceof DeviceModifyNetFragment) {
                    ((DeviceModifyNetFragment) f).setWifiName(wifiName);
                }
            }
        });
        mRecyclerView.setAdapter(wifiListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The callback that receives the SSID string of a tapped row, implemented in
     * reflashRecyclerView.
     */
    public interface ItemClickListener {
        void onItemViewClick(String wifiName);
    }
}
