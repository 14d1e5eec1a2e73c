package com.ralnoto.v380pro.fragments;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import java.util.List;
import java.util.Map;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private HSMultiPlayer mMultiPlayer;

    private int mSelectedWindowIndex;
    private boolean mIsMultiMode;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private boolean mIsPortrait;
    private int mDoubleChannelMainWindowChn;

    private Map<Integer, SignalClass> mSignalMap;
    private List<ImageView> mIvPrivateModeList;
    private List<TextView> mTvPrivateModeHasOpenedList;
    private List<TextView> mTvExitPrivateModeList;

    /**
     * Holds one window's last reported signal; toString exists for log output.
     */
    public class SignalClass {

        private int nWifiLevel;
        private int nWifiDB;
        private int nType;


        public void setnType(int nType) {
            this.nType = nType;
        }

        public void setnWifiDB(int nWifiDB) {
            this.nWifiDB = nWifiDB;
        }

        public void setnWifiLevel(int nWifiLevel) {
            this.nWifiLevel = nWifiLevel;
        }

        public int getnType() {
            return nType;
        }

        public int getnWifiDB() {
            return nWifiDB;
        }

        public int getnWifiLevel() {
            return nWifiLevel;
        }


        public SignalClass(int nWifiLevel, int nWifiDB, int nType) {
            this.nWifiLevel = nWifiLevel;
            this.nWifiDB = nWifiDB;
            this.nType = nType;
        }

        @Override
        public String toString() {
            return "Signal{" +
                    "nType=" + nType +
                    ", nWifiDB=" + nWifiDB +
                    ", nWifiLevel=" + nWifiLevel +
                    '}';
        }
    }

    private void showAppropriatePrivateMode(boolean isMulti, boolean isPortrait) {
        LogUtil.d("LivePlayerFragment", "showAppropriatePrivateMode() called with: isMulti = [" + isMulti + "], isPortrait = [" + isPortrait + "]");
        // The loop is fixed at four windows, so all three view lists must hold at least four
        // entries.
        for (int i = 0; i < 4; i++) {
            ImageView ivPrivateMode = mIvPrivateModeList.get(i);
            TextView tvPrivateModeTitle = mTvPrivateModeHasOpenedList.get(i);
            TextView tvExitPrivateMode = mTvExitPrivateModeList.get(i);

            ConstraintLayout.LayoutParams ivParams = (ConstraintLayout.LayoutParams) ivPrivateMode.getLayoutParams();

            if (isMulti) {
                ivParams.width = ivParams.height = DimenUtil.dp2pxInt(mActivity, 40);
                tvPrivateModeTitle.setVisibility(View.GONE);

                int padding = DimenUtil.dp2pxInt(mActivity, 10);
                int paddingV = DimenUtil.dp2pxInt(mActivity, 4);
                tvExitPrivateMode.setTextSize(11);
                tvExitPrivateMode.setPadding(padding, paddingV, padding, paddingV);
                tvExitPrivateMode.setBackgroundResource(R.drawable.selector_btn_preview_play_window_operate_r12dp);
            } else {
                ivParams.width = ivParams.height = DimenUtil.dp2pxInt(mActivity, 96);
                tvPrivateModeTitle.setVisibility(View.VISIBLE);

                int padding = DimenUtil.dp2pxInt(mActivity, 12);
                int paddingV = DimenUtil.dp2pxInt(mActivity, 8);
                tvExitPrivateMode.setTextSize(14);
                tvExitPrivateMode.setPadding(padding, paddingV, padding, paddingV);
                tvExitPrivateMode.setBackgroundResource(R.drawable.selector_btn_preview_play_window_operate_r20dp);
            }

            // The layout params are set again so the new icon size is laid out.
            ivPrivateMode.setLayoutParams(ivParams);
        }
    }

    private int getNewPrivateMode(int oldPrivateMode, boolean isOpen) {
        LogUtil.d("LivePlayerFragment", "getNewPrivateMode() called with: oldPrivateMode = [" + oldPrivateMode + "], isOpen = [" + isOpen + "]");
        // open: set bit 0 and clear bit 1; close: set bit 1 and clear bit 0
        if (isOpen) {
            // Example: 6 (binary 110) opened gives 6 & ~2 = 4, then 4 | 1 = 5 (binary 101).
            // Closing 5 gives 5 & ~1 = 4, then 4 | 2 = 6. Bits above bit 1 are kept.
            return oldPrivateMode & (~2) | 1;
        } else {
            return oldPrivateMode & (~1) | 2;
        }
    }

    private void exitPrivateMode(int playWnd, int devicePosition, boolean isClickSetting) {
        LogUtil.d("LivePlayerFragment", "exitPrivateMode() called with: playWnd = [" + playWnd + "], devicePosition = [" + devicePosition + "], isClickSetting = [" + isClickSetting + "]");
        mActivity.showLoadingDialog(false, "", null);

        // devicePosition must be a valid index here; the get throws before the request is ever
        // sent otherwise.
        final MultiDeviceInfo deviceInfo = mDeviceInfoList.get(devicePosition);
        LoginHandle loginHandle = deviceInfo.getLoginHandle();
        DeviceInfo info = deviceInfo.getDeviceInfo();

        // The device call runs off the main thread. Its outcome is posted back through
        // mBaseFragmentHandler so all view work happens on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrivateModeInfo privateModeInfo = new PrivateModeInfo();//私锁控制信息
                privateModeInfo.setAction(0);
                int result = DevicePrivateControlSetting.setPrivateControlConfig
                        (deviceInfo.getDeviceInfo(), loginHandle, privateModeInfo);
                LogUtil.d("LivePlayerFragment", "exitPrivateMode-run: result=" + result);

                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        // The loading dialog is always dismissed, but if the live tab is no longer
                        // selected nothing else runs, even on success. The view is not changed,
                        // the stored private mode is not updated and playback does not start.
                        if (!mActivity.isLiveTabSelected()) {
                            return;
                        }
                        // Only 0x100 is taken as success. Any other result shows the failure toast
                        // and leaves the stored private-mode bits untouched.
                        if (result == 0x100) {
                            //exit private mode property at view window first.
                            changePrivateModeVisible(playWnd, false);
                            //if result is success,change private mode property in mDeviceInfoList
                            if (devicePosition >= 0
                                    && mDeviceInfoList != null && devicePosition < mDeviceInfoList.size()) {
                                int privateMode = mDeviceInfoList.get(devicePosition).getLoginHandle().getPrivateMode();
                                int newPrivateMode = getNewPrivateMode(privateMode, false);
                                mDeviceInfoList.get(devicePosition).getLoginHandle().setPrivateMode(newPrivateMode);
                            }

                            //start play video
                            if (isClickSetting) {
                                // Opening settings takes the place of resuming playback in this
                                // window.
                                goOrGetDevSetting(0);
                            } else {
                                boolean isPanoramic = GlobalDefines.isPanoramicDevice(loginHandle) || mMultiPlayer.isHeightStream(playWnd);
                                int nVsPos = loginHandle.getVideoSplicing();
                                int num = 0;
                                boolean isNoSplicing = false;
                                if (info != null && info.getDevAbility() != null) {
                                    isNoSplicing = info.getDevAbility().isNoSplicingMultiChannelDevice();
                                    // When the device ability is present, its vs position replaces
                                    // the value taken from the login handle.
                                    nVsPos = info.getDevAbility().getVsPos();
                                    num = info.getDevAbility().getHDVsNum();
                                }
                                boolean isThreeViewSpin = isThreeEyeDevice(info, loginHandle) && isNoSplicing;
                                boolean isDoubleViewSpin = isDoubleEyeDevice(info, loginHandle) && isNoSplicing;
                                boolean isFourViewSpin = isFourEyeDevice(info, loginHandle);
                                // 0xFF is passed to startPlay unchanged unless a vs channel index
                                // of zero or more is found.
                                int subVideoChannelIndex = 0xFF;
                                if (isFourViewSpin || isThreeViewSpin || isDoubleViewSpin) {
                                    if (mIsMultiMode) {
                                        int vsIndex = 0;
                                        if (isDoubleViewSpin) {
                                            vsIndex = HSDisplayUtils.getVsChn(nVsPos, 0);
                                        } else if (isThreeViewSpin) {
                                            vsIndex = ScreenNicknameUtils.getVsChn(nVsPos, 0);
                                        } else {
                                            vsIndex = HSDisplayUtils.getVsChn(nVsPos, 0);
                                        }
                                        if (vsIndex >= 0) {
                                            // The index becomes a one-bit mask, for example
                                            // vsIndex 2 gives 1 << 2 = 4.
                                            subVideoChannelIndex = 1 << vsIndex;
                                        }
                                    } else if (((isFourEyeDevice(info, loginHandle) || (isThreeViewSpin && num == 1) || (isDoubleViewSpin && num == 1)) && isPanoramic)) {
                                        int vsIndex = HSDisplayUtils.getVsChn(nVsPos, mDoubleChannelMainWindowChn);
                                        if (vsIndex >= 0) {
                                            subVideoChannelIndex = 1 << vsIndex;
                                        }
                                    }
                                }

                                // Without device info, save type and P2P index both fall back to
                                // 0.
                                startPlay(playWnd, loginHandle, isPanoramic, subVideoChannelIndex, info != null ? info.getnSaveType() : 0, info != null ? info.getP2pIdx() : 0, info);
                            }
                        } else {
                            mActivity.showToast(R.string.str_operation_failed);
                        }
                    }
                });
            }
        }).start();
    }

    private void updateWifiSignalInfoUI(int playWnd, int nWifiLevel, int nWifiDB, int nType) {
        LogUtil.d("LivePlayerFragment", "updateWifiSignalInfoUI: " + playWnd + " " + nWifiLevel + " " + nWifiDB);
        // With no binding the reading is dropped and is not kept in mSignalMap either.
        if (binding == null) return;
        // Only the latest reading per window is kept; each new one replaces the last.
        mSignalMap.put(playWnd, new SignalClass(nWifiLevel, nWifiDB, nType));
        // Visibility is switched only in single-window portrait; in the other modes both labels
        // keep their current visibility.
        if (!mIsMultiMode && mIsPortrait) {
            if (isRealFourCamPlayMode() || isFourCamPlayMode()) {
                binding.tvWifiSignal.setVisibility(View.GONE);
                mActivity.getTvWifiSignal().setVisibility(View.VISIBLE);
            } else {
                binding.tvWifiSignal.setVisibility(View.VISIBLE);
                mActivity.getTvWifiSignal().setVisibility(View.GONE);
            }
        }
        int imageTmp;
        int WifiImageNor;
        // nType 0 is wifi, anything else is mobile network
        switch (nWifiLevel) {
            case 1:
                if (nType == 0) {
                    imageTmp = R.drawable.previw_icon_wifi4_multi;
                    WifiImageNor = R.drawable.icon_wifi4_multi_nor_24;
                } else {
                    imageTmp = R.drawable.previw_icon_mobile4_multi;
                    WifiImageNor = R.drawable.icon_mobile4_multi_nor_24;
                }
                break;
            case 2:
                if (nType == 0) {
                    imageTmp = R.drawable.previw_icon_wifi3_multi;
                    WifiImageNor = R.drawable.icon_wifi3_multi_nor_24;
                } else {
                    imageTmp = R.drawable.previw_icon_mobile3_multi;
                    WifiImageNor = R.drawable.icon_mobile3_multi_nor_24;
                }
                break;
            case 3:
                if (nType == 0) {
                    imageTmp = R.drawable.previw_icon_wifi2_multi;
                    WifiImageNor = R.drawable.icon_wifi2_multi_nor_24;
                } else {
                    imageTmp = R.drawable.previw_icon_mobile2_multi;
                    WifiImageNor = R.drawable.icon_mobile2_multi_nor_24;
                }
                break;
            case 4:
                if (nType == 0) {
                    imageTmp = R.drawable.previw_icon_wifi1_multi;
                    WifiImageNor = R.drawable.icon_wifi1_multi_nor_24;
                } else {
                    imageTmp = R.drawable.previw_icon_mobile1_multi;
                    WifiImageNor = R.drawable.icon_mobile1_multi_nor_24;
                }
                break;
            case 0:
            default:
                if (nType == 0) {
                    imageTmp = R.drawable.previw_icon_wifi5_multi;
                    WifiImageNor = R.drawable.icon_wifi5_multi_nor_24;
                } else {
                    imageTmp = R.drawable.previw_icon_mobile4_multi;
                    WifiImageNor = R.drawable.icon_mobile4_multi_nor_24;
                }
                break;
        }

        // Both the fragment label and the activity label are always updated, whichever of them is
        // visible.
        binding.tvWifiSignal.setCompoundDrawablesRelativeWithIntrinsicBounds(imageTmp, 0, 0, 0);
        binding.tvWifiSignal.setText(nWifiDB + " " + getString(R.string.str_wifi_signal_db_unit));

        mActivity.getTvWifiSignal().setCompoundDrawablesRelativeWithIntrinsicBounds(WifiImageNor, 0, 0, 0);
        mActivity.getTvWifiSignal().setText(nWifiDB + " " + getString(R.string.str_wifi_signal_db_unit));
        //show float signal of selected player view when horizontal screen
        if (playWnd == mSelectedWindowIndex) {
            binding.tvHorizontalWifiSignal.setVisibility(View.VISIBLE);
            binding.tvHorizontalWifiSignal.setCompoundDrawablesRelativeWithIntrinsicBounds(WifiImageNor, 0, 0, 0);
            binding.tvHorizontalWifiSignal.setText(nWifiDB + " " + getString(R.string.str_wifi_signal_db_unit));
        }
    }

}
