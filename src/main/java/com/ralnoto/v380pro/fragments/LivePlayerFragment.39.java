package com.ralnoto.v380pro.fragments;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CountDownDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private MediaPlayerActivity mActivity;

    private DeviceInfo mDeviceInfo;
    private HSMultiPlayer mMultiPlayer;
    private LinearLayout mLlConvenientFunc4gRecharge;

    private CountDownDialog countDownDialog;
    private int mDoubleChannelMainWindowChn;
    private LoginHandle mLoginHandle;
    private boolean mIsMultiMode;
    private int mCurrentPage;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private int mSelectedWindowIndex;

    /**
     * Asks the server whether the 4G card in this window is locked, caches the answer per device,
     * and either shows the countdown dialog or stops playback and shows the card shade. The first
     * card entry is used for both the ICCID and the oversea decision.
     */
    private void query4GType(int windowIndex, int devicePosition, Device4GCardInfo device4GCardInfo, DeviceInfo deviceInfo) {
        com.ralnoto.v380pro.utils.LogUtil.i("LivePlayerFragment", "query4GType sIsOversea = " + GlobalConfiguration.sIsOversea + ", area: " + GlobalDefines.sArea);
        Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
        final int deviceId = deviceInfo.getnDevID();
        final String iccid = dataBean.getIccid();

        // Nothing is queried when lock-card support is off, so the cache, the list and the dialog
        // flag stay as they are.
        if (!GlobalConfiguration.sIsSupport4GLockCard) {
            return;
        }

        final boolean userOverseaUrl = Query4gFlowUtils.isUseOverseaUrl(dataBean);

        OkHttpUtil.query4GType(iccid, deviceId, userOverseaUrl, mActivity, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                com.ralnoto.v380pro.utils.LogUtil.d("LivePlayerFragment", "query4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String onResponse = null;
                if (response.body() != null) {
                    onResponse = response.body().string();
                }
                com.ralnoto.v380pro.utils.LogUtil.d("LivePlayerFragment", "query4GType-onResponse: onResponse = " + onResponse);
                com.ralnoto.v380pro.utils.LogUtil.d("LivePlayerFragment", "query4GType-onResponse: deviceId = " + deviceId + ",windowIndex = " + windowIndex + ",mSelectedWindowIndex = " + mSelectedWindowIndex);
                try {
                    JSONObject jsonObject = new JSONObject(onResponse);
                    String tipsText = jsonObject.optString("tips_char");
                    int tipsTime = jsonObject.optInt("tips_second");
                    // A card counts as locked only when illegal_sim_tips is exactly 20. A missing
                    // key reads as 0, which means not locked.
                    boolean isLockCard = jsonObject.optInt("illegal_sim_tips") == 20;
                    mApplyCardH5Url = jsonObject.optString("apply_card_h5");

                    // The cache is updated before the list is checked, so the result is kept even
                    // when devicePosition no longer fits the list.
                    Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), isLockCard, tipsText, tipsTime, mApplyCardH5Url);

                    // The list can be replaced or shrink while the request is in flight, so the
                    // index is checked again here.
                    if (mDeviceInfoList != null && devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
                        mDeviceInfoList.get(devicePosition).getDevice4GCardInfo().getFirstData().setLockCard(isLockCard);
                        mDeviceInfoList.get(devicePosition).getDevice4GCardInfo().getFirstData().setTipsText(tipsText);
                        mDeviceInfoList.get(devicePosition).getDevice4GCardInfo().getFirstData().setTipsTime(tipsTime);
                    }
                    if (!userOverseaUrl) {
                        MultiDeviceInfo tempMultiDeviceInfo = mDeviceInfoList == null || devicePosition < 0 || devicePosition >= mDeviceInfoList.size()
                                ? null : mDeviceInfoList.get(devicePosition);
                        // Codes 1000 and 0 both count as success. The dialog is offered only while
                        // isFirstShowCountDownDialog is set.
                        if ((jsonObject.optInt("code") == 1000 || jsonObject.optInt("code") == 0) && isLockCard
                                && isFirstShowCountDownDialog) {
                            // The dialog goes only to the window the user has selected in single
                            // view. Any other window just stops and, in multi view, gets the
                            // shade.
                            if (!mIsMultiMode && mSelectedWindowIndex == windowIndex) {
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The flag is cleared on the UI thread when the dialog is
                                        // posted, so a second locked response will not open
                                        // another dialog.
                                        isFirstShowCountDownDialog = false;
                                        show4CountDownDialog(tipsTime, tipsText, deviceId, iccid, windowIndex, tempMultiDeviceInfo);
                                    }
                                });
                            } else {
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        stopPlay(windowIndex);
                                    }
                                });
                                if (mIsMultiMode) {
                                    boolean useOverseaUrl = Query4gFlowUtils.isUseOverseaUrl(mDeviceInfoList.get(devicePosition).getDevice4GCardInfo().getFirstData());
                                    show4gCardShade(windowIndex, true, useOverseaUrl);
                                }
                            }
                        } else {
                            if (mIsMultiMode) {
                                show4gCardShade(windowIndex, false);
                            }
                        }
                    } else {
                        // On the oversea route no countdown dialog is ever shown. A locked card
                        // always stops playback and gets the shade, and the first-show flag is not
                        // checked.
                        if ((jsonObject.optInt("code") == 1000 || jsonObject.optInt("code") == 0) && isLockCard) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    stopPlay(windowIndex);
                                }
                            });
                            boolean useOverseaUrl = Query4gFlowUtils.isUseOverseaUrl(mDeviceInfoList.get(devicePosition).getDevice4GCardInfo().getFirstData());
                            show4gCardShade(windowIndex, true, useOverseaUrl);
                        } else {
                            if (mIsMultiMode) {
                                show4gCardShade(windowIndex, false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    com.ralnoto.v380pro.utils.LogUtil.e("LivePlayerFragment", "query4GType onResponse exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Maps a window to its list entry. Pages are 1-based, with four windows per page in multi view
     * and one device per page in single view. For example, page 3, window 2 gives (3-1)*4+2 = 10,
     * and page 2 in single view gives 1.
     */
    private void show4CountDownDialog(int selectedWindowIndex) {
        int position;
        if (mIsMultiMode) {
            position = (mCurrentPage - 1) * 4 + selectedWindowIndex;
        } else {
            position = mCurrentPage - 1;
        }
        com.ralnoto.v380pro.utils.LogUtil.i("LivePlayerFragment", "show4CountDownDialog.selectedWindowIndex = " + selectedWindowIndex + ",mIsMultiMode = " + mIsMultiMode + ",mCurrentPage = " + mCurrentPage + ",position = " + position);
        // This acts only on a cached lock result stored by the earlier type query. Devices without
        // card info are skipped.
        if (mDeviceInfoList != null && position >= 0 && position < mDeviceInfoList.size() && mDeviceInfoList.get(position).getDevice4GCardInfo() != null && mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().isLockCard()) {
            com.ralnoto.v380pro.utils.LogUtil.i("LivePlayerFragment", "show4CountDownDialog.isShowTipsDialog = true");
            if (!mIsMultiMode) {
                boolean useOverseaUrl = Query4gFlowUtils.isUseOverseaUrl(mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData());
                if (useOverseaUrl) {
                    show4gCardShade(selectedWindowIndex, true, useOverseaUrl);
                } else {
                    show4CountDownDialog(mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getTipsTime(),
                            mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getTipsText(),
                            mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getDev_id(),
                            mDeviceInfoList.get(position).getDevice4GCardInfo().getFirstData().getIccid(),
                            selectedWindowIndex,
                            mDeviceInfoList.get(position));
                }
            } else {
                stopPlay(selectedWindowIndex);
            }
        } else {
            com.ralnoto.v380pro.utils.LogUtil.i("LivePlayerFragment", "show4CountDownDialog.isShowTipsDialog = false");
        }
    }

    /**
     * This does nothing in multi view. Any open dialog is dismissed first, so only one countdown
     * dialog exists at a time.
     */
    private void show4CountDownDialog(int time, String content, int deviceId, String iccId, int selectedWindowIndex, MultiDeviceInfo multiDeviceInfo) {
        com.ralnoto.v380pro.utils.LogUtil.i("LivePlayerFragment", "show4CountDownDialog.time = " + time + ",content = " + content + ",deviceId = " + deviceId + ",iccId = " + iccId);
        if (mIsMultiMode) {
            return;
        }
        if (countDownDialog != null && countDownDialog.isShowing()) {
            countDownDialog.dismiss();
        }
        countDownDialog = new CountDownDialog(mActivity, new CountDownDialog.OnClickListener() {
            @Override
            public void onClickClose(int time) {
                com.ralnoto.v380pro.utils.LogUtil.i("LivePlayerFragment", "onClickClose.time = " + time);
                // The lock flag is cleared on both buttons, so show4CountDownDialog(int) will not
                // reopen the dialog for this device.
                if (multiDeviceInfo != null) {
                    multiDeviceInfo.getDevice4GCardInfo().getFirstData().setLockCard(false);
                }
                // A time of -1 closes the whole player. A time of 0 hides the mask and restarts
                // this window. Other values leave the dialog open.
                if (time == -1) {
                    mActivity.finish();
                } else if (time == 0) {
                    mActivity.set4gCountDownMaskVisibility(false);
                    if (multiDeviceInfo != null && multiDeviceInfo.getDeviceInfo().getnOnLineStat() != 100) {
                        boolean isHeightStream = mMultiPlayer.isHeightStream(selectedWindowIndex);
                        int vsPos = mLoginHandle.getVideoSplicing();
                        int hdVsNum = 0;
                        boolean noSplicingMultiChannelDevice = false;
                        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            noSplicingMultiChannelDevice = mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
                            vsPos = mDeviceInfo.getDevAbility().getVsPos();
                            hdVsNum = mDeviceInfo.getDevAbility().getHDVsNum();
                        }
                        int isSupport3EyesSpliceDevice = isThreeEyeDevice(mDeviceInfo, mLoginHandle) && noSplicingMultiChannelDevice ? 1 : 0;
                        int isSupport2EyesSpliceDevice = isDoubleEyeDevice(mDeviceInfo, mLoginHandle) && noSplicingMultiChannelDevice ? 1 : 0;
                        int isSupport4EyesSpliceDevice = isFourEyeDevice(mDeviceInfo, mLoginHandle) ? 1 : 0;
                        // 0xFF requests every channel. A single channel is requested as the bit 1
                        // << chn. For example, chn 2 gives mask 4. A negative chn falls back to
                        // 0xFF.
                        int channel = 0xFF;
                        if (isSupport4EyesSpliceDevice == 1 || isSupport3EyesSpliceDevice == 1 || isSupport2EyesSpliceDevice == 1) {
                            // mIsMultiMode is always false here because the method returns early
                            // in multi view, so only the single-view branch below can run.
                            if (mIsMultiMode) {
                                int chn = 0;
                                if (isSupport2EyesSpliceDevice == 1) {
                                    chn = HSDisplayUtils.getVsChn(vsPos, 0);
                                } else if (isSupport3EyesSpliceDevice == 1) {
                                    chn = ScreenNicknameUtils.getVsChn(vsPos, 0);
                                } else {
                                    chn = HSDisplayUtils.getVsChn(vsPos, 0);
                                }
                                channel = chn >= 0 ? (1 << chn) : 0xFF;
                            } else {
                                // In single view a single channel is chosen only for high stream.
                                // For three-eye and two-eye devices this also needs hdVsNum of 1,
                                // while four-eye devices need only high stream.
                                if (isFourEyeDevice(mDeviceInfo, mLoginHandle)
                                        || (isSupport3EyesSpliceDevice == 1) && hdVsNum == 1
                                        || (isSupport2EyesSpliceDevice == 1) && hdVsNum == 1) {
                                    if (isHeightStream) {
                                        int chn = HSDisplayUtils.getVsChn(vsPos, mDoubleChannelMainWindowChn);
                                        channel = chn >= 0 ? (1 << chn) : 0xFF;
                                    }
                                }
                            }
                        }

                        startPlay(selectedWindowIndex, mLoginHandle,
                                isHeightStream, channel,
                                mDeviceInfo != null ? mDeviceInfo.getnSaveType() : 0,
                                mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0,
                                mDeviceInfo);
                    }
                    countDownDialog.dismiss();
                }
            }

            @Override
            public void onClickApplyForTakeCard() {
                if (multiDeviceInfo != null) {
                    multiDeviceInfo.getDevice4GCardInfo().getFirstData().setLockCard(false);
                }
                String applyForTakeCardUrl = OkHttpUtil.getApplyForTakeCardUrl(mActivity, deviceId, iccId, mApplyCardH5Url);
                H5PayActivity.actionStart(mActivity, applyForTakeCardUrl, 5);
                mActivity.set4gCountDownMaskVisibility(false);
                countDownDialog.dismiss();
                // A time of -1 closes the player after the apply page is started.
                if (time == -1) {
                    mActivity.finish();
                }
            }

        });
        // The dialog is not shown on a finishing activity, but playback is still stopped and the
        // mask is still set.
        if (mActivity != null && !mActivity.isFinishing()) {
            countDownDialog.show(time, content, deviceId, iccId);
        }
        stopPlay(selectedWindowIndex);
        mActivity.set4gCountDownMaskVisibility(true);
    }

    private CommonBottomDialog certificationDialog;

    /**
     * This shows only when the first card entry has realname 0. Null or empty card info returns
     * without showing anything.
     */
    private void showCertificationDialog(Context context, Device4GCardInfo device4GCardInfo) {
        if (device4GCardInfo == null || device4GCardInfo.getData() == null || device4GCardInfo.getData().size() <= 0 || device4GCardInfo.getData().get(0).getRealname() != 0) {
            return;
        }
        // The dialog is built once and reused. Its confirm listener keeps the card info from the
        // first call, so later calls open that call's realname URL.
        if (certificationDialog == null) {
            certificationDialog = new CommonBottomDialog(context)
                    .setConfirmText(R.string.how_to_certification)
                    .setCancelText(R.string.str_recharge_close)
                    .setContentText(R.string.certification_content)
                    .setTitleText(R.string.certification_title)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            H5PayActivity.actionStart(mActivity, device4GCardInfo.getData().get(0).getRealname_url(), 0);
                            certificationDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {
                            certificationDialog.dismiss();
                        }
                    });
        }
        certificationDialog.show();
    }

    /**
     * 显示4G续费入口
     */
    private void show4GPay(boolean show) {
        com.ralnoto.v380pro.utils.LogUtil.d("LivePlayerFragment", "show4GPay() called with: show = [" + show + "]");
        if (show) {
            mLlConvenientFunc4gRecharge.setVisibility(View.VISIBLE);
        } else {
            mLlConvenientFunc4gRecharge.setVisibility(View.GONE);
        }
    }

    /**
     * The countdown dialog can appear only while this is true. The default is false, and it is
     * cleared once the dialog is posted.
     */
    private boolean isFirstShowCountDownDialog;

    /**
     * This is overwritten by each type-query response and read by the apply button, so it holds
     * the link from the latest response.
     */
    private String mApplyCardH5Url;

}
