package com.ralnoto.v380pro.activities;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.Flow4GInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.ui.NoviceGuideView;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private boolean mIsPortrait;
    private boolean mIsMultiMode;
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
    private Device4GCardInfo mDevice4GCardInfo;
    private boolean isFirst;
    private String applyForTakeCardUrl;
    private int mCurrentPage;
    private boolean isFirstShowCountDownDialog;
    private boolean mIsNeedReShowLowBattery;
    private FlowNotEnoughDialog mFlowNotEnoughDialog;
    private List<TextView> mTv4GFlowList;
    int mSelectedWindowIndex;

    private void show4GFlowView(final int windowIndex, final DeviceInfo windowDeviceInfo, final Device4GCardInfo device4GCardInfo) {
        LogUtil.d("MultiPlayActivity", "show4GFlowView: " + windowIndex + " " + mSelectedWindowIndex + (device4GCardInfo != null ? device4GCardInfo.toString() : null));
        if (device4GCardInfo != null) {
            Device4GCardInfo.DataBean firstData = device4GCardInfo.getFirstData();
            if (firstData != null) {
                if (firstData.getBinding() == 1) {
                    Device4GCardInfo.DataBean.FlowInfo flow = firstData.getFlow();
                    if (flow != null) {
                        float remainingFlow = flow.getRemainingFlow();
                        float expireTime = flow.getExpireTime();
                        int totalFlow = 0;
                        try {
                            // If this cast throws, totalFlow stays 0 and the card is handled as a
                            // limited plan below.
                            totalFlow = (int) flow.getTotalFlow();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e("MultiPlayActivity", "show4GFlowView exception: " + e.toString());
                        }
                        LogUtil.i("MultiPlayActivity", "show4GFlowView: totalFlow = " + totalFlow);
                        // Maps a window to its list index. Multi mode has 4 windows per page and
                        // pages count from 1, so page 2, window 3 gives (2-1)*4+3 = 7. Single mode
                        // shows one device per page, so page 3 gives index 2.
                        int position = mIsMultiMode ? (mCurrentPage - 1) * 4 + windowIndex : mCurrentPage - 1;
                        if (position >= 0 && position < mDeviceInfoList.size()) {
                            DeviceInfoWithAlarmMessage deviceInfo = mDeviceInfoList.get(position).getDeviceInfo();
                            // The device at this index must still be the one the card data belongs
                            // to. The page or mode can change while the query runs, and a mismatch
                            // skips both the label and the dialog.
                            if (deviceInfo != null && firstData.getDev_id() == deviceInfo.getnDevID()) {
                                if (windowIndex >= 0 && windowIndex < mTv4GFlowList.size()) {
                                    // A total of exactly 999999 is shown as the unlimited plan
                                    // instead of a remaining-MB figure.
                                    if (totalFlow == 999999) {
                                        mTv4GFlowList.get(windowIndex).setText("  " + getString(R.string.str_unlimited_flow) + "  ");
                                    } else {
                                        mTv4GFlowList.get(windowIndex).setText("  " + getString(R.string.remaining_4G_flow) + (int) remainingFlow + "MB  ");
                                    }
                                }
                                if (totalFlow == 999999) {
                                    LogUtil.i("MultiPlayActivity", "无限流量套餐");
                                    if (expireTime <= 0) {
                                        LogUtil.i("MultiPlayActivity", "无限流量套餐 show 01");
                                        // An unlimited plan with expireTime at or below 0 goes to
                                        // handler message 10113 for this window and never opens
                                        // the flow dialog.
                                        sendMsg(10113, windowIndex, 8, true);
                                    } else if (expireTime < 5) {
                                        LogUtil.i("MultiPlayActivity", "无限流量套餐 show 02");
                                        // The dialog is offered once per list entry and only in
                                        // portrait. The entry is marked as handled right after, so
                                        // rotating or re-querying will not offer it again.
                                        if (!mDeviceInfoList.get(position).isAlreadyShowFlow() && mIsPortrait) {
                                            show4GFlowNotEnoughDialog(new Flow4GInfo(totalFlow, firstData.getDev_id(), deviceInfo.getStrName(), remainingFlow, expireTime, firstData.getIccid()), true);
                                            mDeviceInfoList.get(position).setAlreadyShowFlow(true);
                                        }
                                    } else {
                                        LogUtil.i("MultiPlayActivity", "无限流量套餐 show 03");
                                        if (!mDeviceInfoList.get(position).isAlreadyShowFlow() && mIsPortrait) {
                                            // Passing false only loads the data into the dialog
                                            // without showing it. The entry is still marked as
                                            // handled, so a later low-flow result for it will not
                                            // pop the dialog.
                                            show4GFlowNotEnoughDialog(new Flow4GInfo(totalFlow, firstData.getDev_id(), deviceInfo.getStrName(), remainingFlow, expireTime, firstData.getIccid()), false);
                                            mDeviceInfoList.get(position).setAlreadyShowFlow(true);
                                        }
                                    }
                                } else {
                                    LogUtil.i("MultiPlayActivity", "非无限流量套餐");
                                    // A limited plan with no flow left, or with expireTime at or
                                    // below 0, goes to the same handler message as an expired
                                    // unlimited plan.
                                    if (remainingFlow <= 0 || expireTime <= 0) {
                                        sendMsg(10113, windowIndex, 8, true);
                                    } else if (remainingFlow < 500 || expireTime < 5) { //余量不足或即将到期
                                        if (!mDeviceInfoList.get(position).isAlreadyShowFlow() && mIsPortrait){
                                            show4GFlowNotEnoughDialog(new Flow4GInfo(totalFlow, firstData.getDev_id(), deviceInfo.getStrName(), remainingFlow, expireTime, firstData.getIccid()), true);
                                            mDeviceInfoList.get(position).setAlreadyShowFlow(true);
                                        }
                                    } else {
                                        if (!mDeviceInfoList.get(position).isAlreadyShowFlow() && mIsPortrait) {
                                            show4GFlowNotEnoughDialog(new Flow4GInfo(totalFlow, firstData.getDev_id(), deviceInfo.getStrName(), remainingFlow, expireTime, firstData.getIccid()), false);
                                            mDeviceInfoList.get(position).setAlreadyShowFlow(true);
                                        }
                                    }
                                }
                            }
                        }
                        // The top-bar pay button follows only the selected window, and only when
                        // the card belongs to that window's device. The card info is kept for the
                        // pay action.
                        if (windowIndex == mSelectedWindowIndex && windowDeviceInfo != null && firstData.getDev_id() == windowDeviceInfo.getnDevID()) {
                            show4GPay(true);
                            mDevice4GCardInfo = device4GCardInfo;
                        }
                    } else {//流量信息等于null
                        if (windowIndex == mSelectedWindowIndex && windowDeviceInfo != null && firstData.getDev_id() == windowDeviceInfo.getnDevID()) {
                            // With no flow info, the pay button is shown only when the card has an
                            // ICCID.
                            show4GPay(!TextUtils.isEmpty(firstData.getIccid()));
                            mDevice4GCardInfo = device4GCardInfo;
                        }
                    }
                } else {//不在绑定状态
                    if (windowIndex == mSelectedWindowIndex && windowDeviceInfo != null && firstData.getDev_id() == windowDeviceInfo.getnDevID()) {
                        show4GPay(false);
                        mDevice4GCardInfo = device4GCardInfo;
                    }
                }
            } else {
                // With no first data the button is hidden. A null card info changes nothing at
                // all.
                if (windowIndex == mSelectedWindowIndex) {
                    show4GPay(false);
                }
            }
        }
    }

    /**
     * One dialog instance is reused. Its data is always replaced, even when isShow is false, so a
     * later show uses the newest card.
     */
    private void show4GFlowNotEnoughDialog(Flow4GInfo flow4GInfo, boolean isShow) {
        LogUtil.d("MultiPlayActivity", "show4GFlowNotEnoughDialog: ");
        if (mFlowNotEnoughDialog == null) {
            mFlowNotEnoughDialog = new FlowNotEnoughDialog(MultiPlayActivity.this);
        }
        mFlowNotEnoughDialog.setData(flow4GInfo);
        if (isShow) {
            if (!mFlowNotEnoughDialog.isShowing()) {
                // The update prompt is dismissed so the two dialogs do not stack.
                if (mDeviceUpdatePromptDialog != null && mDeviceUpdatePromptDialog.isShowing()) {
                    mDeviceUpdatePromptDialog.dismiss();
                }

                // The low-battery bar being visible is remembered, so it can be shown again once
                // this dialog is gone.
                if (binding.llLowBattery.getVisibility() == View.VISIBLE) {
                    mIsNeedReShowLowBattery = true;
                }
                mFlowNotEnoughDialog.show();
            }
        }
    }

    /**
     * Shows the 4G pay guide overlay until the user taps it once. After that the preference flag
     * is false and the guide is skipped for good.
     */
    public void showGuideView() {
        final SharedPreferences sp = SPUtil.getAppSharePreferences(MultiPlayActivity.this);
        boolean isShow = sp.getBoolean("IS_SHOW_GUIDE_VIEW_4G", true);
        if (isShow) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible frame is used as the status bar height to place the overlay's
            // highlight under the status bar.
            int statusBarHeight = frame.top;
            binding.noviceGuideView.setAlpha(0.7f);
            binding.noviceGuideView.init4GPay(this, binding.btnRightCommonTopBar, statusBarHeight, new NoviceGuideView.OnClickListion() {
                @Override
                public void onClick() {
                    binding.noviceGuideView.setVisibility(View.GONE);
                    setStatusBarColor(R.color.color_title_ffffff);
                    sp.edit().putBoolean("IS_SHOW_GUIDE_VIEW_4G", false).apply();
                }
            });

            // The status bar is darkened while the overlay is up and restored on tap.
            setStatusBarColor(R.color.color_B3000000);
            binding.noviceGuideView.setVisibility(View.VISIBLE);
        }
    }

    private void show4GPay(boolean isShow) {
        LogUtil.d("MultiPlayActivity", "show4GPay() called with: show = [" + isShow + "]");
        if (isShow) {
            // Chinese language codes get their own top-up icon.
            String lang = getResources().getString(R.string.common_language_code);
            if (lang.equals("cn") || lang.equals("cht")) {
                binding.btnRightCommonTopBar.setBackgroundResource(R.drawable.preview_btn_4gtopup);
            } else {
                binding.btnRightCommonTopBar.setBackgroundResource(R.drawable.preview_btn_topup);
            }
            binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);

            // The guide is only shown in portrait.
            if (mIsPortrait) {
                showGuideView();
            }
        } else {
            // INVISIBLE keeps the button's layout space, so the top bar does not shift.
            binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
            showDoorbellLink();
        }
    }

    /**
     * Queries the card for one window. The id taken here is compared with the window's current id
     * in both callbacks. If they differ, a later query for the same window has taken over and this
     * result is dropped.
     */
    private void query4GFlow(final int windowIndex, final int position, final DeviceInfo deviceInfo) {
        LogUtil.d("MultiPlayActivity", "query4GFlow: " + windowIndex + " " + position);
        if (deviceInfo == null) {
            return;
        }

        final int threadID = getQuery4GFlowThreadID(windowIndex, true);
        Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("MultiPlayActivity", "query4GFlow: onFailure() called with: call = [" + call + "], e = [" + e + "]");

                // On failure the id is checked on the network thread. On success it is checked on
                // the main thread, just before the views change.
                if (threadID == getQuery4GFlowThreadID(windowIndex, false)) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (windowIndex == mSelectedWindowIndex) {
                                show4GPay(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(final Device4GCardInfo device4GCardInfo) {
                LogUtil.d("MultiPlayActivity", "query4GFlow: onResponse() called with: device4GCardInfo = [" + device4GCardInfo + "]");

                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("MultiPlayActivity", "query4GFlow: onResponse() run: " + "threadID=" + threadID + ", " + getQuery4GFlowThreadID(windowIndex, false));
                        // ignore responses of queries that were superseded by a newer one
                        if (threadID == getQuery4GFlowThreadID(windowIndex, false)) {
                            // The card info is stored on the entry before query4GType runs.
                            // query4GType relies on it being there.
                            if (position >= 0 && position < mDeviceInfoList.size()) {
                                mDeviceInfoList.get(position).setDevice4GCardInfo(device4GCardInfo);
                                show4GFlowView(windowIndex, deviceInfo, device4GCardInfo);
                            }

                            // query4GType reads the first data without a null check, so it is only
                            // started when first data exists.
                            if (device4GCardInfo != null && device4GCardInfo.getFirstData() != null) {
                                query4GType(windowIndex, position, device4GCardInfo, deviceInfo);
                            }

                            // The certification dialog appears only for the first accepted
                            // response, even when that response is null.
                            if (isFirst) {
                                isFirst = false;
                                showCertificationDialog(MultiPlayActivity.this, device4GCardInfo);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The okhttp callbacks run off the main thread. Dialog and playback calls are wrapped in
     * runOnUiThread.
     */
    private void query4GType(final int windowIndex, final int position, Device4GCardInfo deviceInfo, DeviceInfo info) {
        LogUtil.i("MultiPlayActivity", "query4GType sIsOversea = " + GlobalConfiguration.sIsOversea + ", area: " + GlobalDefines.sArea);
        Device4GCardInfo.DataBean dataBean = deviceInfo.getFirstData();
        final int deviceId = info.getnDevID();
        final String iccid = dataBean.getIccid();
        boolean isUseOverseaUrl = Query4gFlowUtils.isUseOverseaUrl(dataBean);
        OkHttpUtil.query4GType(iccid, deviceId, isUseOverseaUrl, this, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("xdt_test_20210930", "onFailure = " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for logging and
                // parsing.
                String res = response.body().string();
                LogUtil.i("xdt_test_20210930", "onResponse = " + res);
                LogUtil.i("xdt_test_20210930", "deviceId = " + deviceId + ",windowIndex = " + windowIndex + ",mSelectedWindowIndex = " + mSelectedWindowIndex);
                try {
                    JSONObject object = new JSONObject(res);
                    String tipsText = object.optString("tips_char");
                    int tipsTime = object.optInt("tips_second");
                    boolean isLockCard;
                    // Only the value 20 marks the card as locked.
                    final int illegalSim = object.optInt("illegal_sim_tips");
                    if (illegalSim == 20) {
                        isLockCard = true;
                    } else {
                        isLockCard = false;
                    }
                    applyForTakeCardUrl = object.optString("apply_card_h5");
                    // The cache is updated before the code check, so it is stored even when code
                    // is not 1000.
                    Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), isLockCard, tipsText, tipsTime, applyForTakeCardUrl);
                    MultiDeviceInfo info = null;
                    if (mDeviceInfoList != null) {
                        if (position >= 0 && position < mDeviceInfoList.size()) {
                            // This expects the entry to already hold card info with first data, as
                            // set before this query was started.
                            mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().setLockCard(isLockCard);
                            mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().setTipsText(tipsText);
                            mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().setTipsTime(tipsTime);
                            info = mDeviceInfoList.get(position);
                        }
                    }

                    // Only code 1000 triggers the lock handling. In multi mode any other code
                    // clears the shade.
                    if (object.optInt("code") == 1000) {
                        if (isLockCard && isFirstShowCountDownDialog) {
                            // The countdown dialog is shown only in single mode, only for the
                            // selected window, and only once per isFirstShowCountDownDialog. Every
                            // other locked case stops playback and shades the window.
                            if ((!mIsMultiMode) && mSelectedWindowIndex == windowIndex) {
                                MultiDeviceInfo finalInfo = info;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is cleared on the UI thread, but it is read on
                                        // the network thread above.
                                        isFirstShowCountDownDialog = false;
                                        show4CountDownDialog(tipsTime, tipsText, deviceId, iccid, windowIndex, finalInfo);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopPlay(windowIndex);
                                    }
                                });
                                show4gCardShade(windowIndex, true);
                            }
                        } else {
                            if (mIsMultiMode) {
                                show4gCardShade(windowIndex, false);
                            }
                        }
                    } else if (mIsMultiMode) {
                        show4gCardShade(windowIndex, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("MultiPlayActivity", "query4GType onResponse exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Shows the lock prompt from the lock data cached on the list entry. The index is computed the
     * same way as in show4GFlowView. Nothing happens when the index is out of range, the entry has
     * no card info, or the card is not locked.
     */
    private void show4CountDownDialog(int selectedWindowIndex) {
        int position = mIsMultiMode ? (mCurrentPage - 1) * 4 + selectedWindowIndex : mCurrentPage - 1;
        LogUtil.i("xdt_test_20211014", "show4CountDownDialog.selectedWindowIndex = " + selectedWindowIndex + ",mIsMultiMode = " + mIsMultiMode + ",mCurrentPage = " + mCurrentPage + ",position = " + position);
        if (mDeviceInfoList == null || position < 0 || position >= mDeviceInfoList.size() || mDeviceInfoList.get(position).getDevice4GCardInfo() == null || !mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().isLockCard()) {
            LogUtil.i("xdt_test_20211014", "show4CountDownDialog.isShowTipsDialog = false");
        } else {
            LogUtil.i("xdt_test_20211014", "show4CountDownDialog.isShowTipsDialog = true");
            if (!mIsMultiMode) { //多屏模式下不显示倒计时，直接停止播放
                show4CountDownDialog(mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getTipsTime(), mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getTipsText(), mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getDev_id(), mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getIccid(), selectedWindowIndex, mDeviceInfoList.get(position));
            } else {
                stopPlay(selectedWindowIndex);
            }
        }
    }

}
