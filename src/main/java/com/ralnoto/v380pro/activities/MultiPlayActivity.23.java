package com.ralnoto.v380pro.activities;
import android.view.View;
import android.view.animation.AnimationUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.FocusZoomAdapter;
import com.ralnoto.v380pro.adapters.FocusZoomSmallAdapter;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.ZoomRouletteView;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.MathUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    private static boolean mIsDeviceZoomMax = false;
    private static float mDeviceCurrentZoom = 1.0f;
    private static float mDeviceZoomMax = 1.0f;
    private final List<Float> mFocusZoomList;
    private final List<Float> mFocusZoomSmallList;
    private final List<Float> mSpecialFocusZoomList;
    private boolean mIsMultiMode = false;
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private int mDevicePosition;
    private int mCurrentPage;
    private int mCameraMode;
    private int mDoubleChannelModeType = 0;
    private int mDoubleChannelMainWindowChn = 0;

    LoginHandle mLoginHandle;
    private boolean mIsYtOperating = false;
    private FocusZoomAdapter mFocusZoomAdapter;
    private boolean mIsEnableRvFocusZoomScroll;

    private boolean isShowFace;
    private boolean mIsShowThemalData;
    private boolean isLowPowerDeviceFuncImposeTips;
    private FocusZoomSmallAdapter mFocusZoomSmallAdapter;

    private boolean mIsPortrait;
    private boolean mIsLanPassMode;
    private Runnable mHideZoomRouletteViewRunnable;
    private boolean mIsSmallScreen;
    public HSMultiPlayer mMultiPlayer;
    private boolean mIsIntercom;
    int mSelectedWindowIndex = 0;


    // 播放前设置显示模式，并注册该窗口的播放器回调
    private void initSomeBeforePlay(int playIndex, LoginHandle loginHandle, boolean bRecalculate, boolean bResumePlay) {
        LogUtil.d("MultiPlayActivity", "initSomeBeforePlay: " + playIndex + " " + (loginHandle != null ? loginHandle.getnDeviceID() : null) + " " + bRecalculate + " " + bResumePlay);

        if (mMultiPlayer == null) {
            return;
        }

        // Defaults are used when there is no login handle in multi mode. A camType other than 0
        // then takes its display mode from the handle, and camType 0 takes it from mCameraMode in
        // single mode.
        int displayMode = 16;
        int gLFisheyeViewMode = 4;
        int fixType = 0;
        if (loginHandle != null) {
            if (loginHandle.getCamType() != 0) {
                gLFisheyeViewMode = mIsMultiMode ? 4 : 5;
                // Only camType 1 gets fix type 1. Every other non-zero type gets 0.
                fixType = loginHandle.getCamType() == 1 ? 1 : 0;

                // The fix type and display mode are pushed to the player and stored on the handle
                // only when recalculating. Otherwise the handle's stored display mode is reused as
                // it is.
                if (bRecalculate) {
                    mMultiPlayer.setFixType(playIndex, fixType);
                    loginHandle.setFixType(fixType);
                }
                displayMode = loginHandle.getDisplayMode();

                if (bResumePlay) {
                    LogUtil.d("MultiPlayActivity", "timeOSD initSomeBeforePlay: " + playIndex + " " + loginHandle.getnDeviceID());
                    setTimeOsd(playIndex, loginHandle);
                }
            } else {
                if (!mIsMultiMode) {
                    if (mCameraMode == 3) {
                        gLFisheyeViewMode = 3;
                        displayMode = 17;
                        mDoubleChannelMainWindowChn = 0;
                    } else if (mCameraMode == 1) {
                        gLFisheyeViewMode = 2;
                        displayMode = 14;
                        // In landscape, video splicing 3 on the activity's handle makes channel 1
                        // the main window. Portrait always uses channel 0.
                        if (!mIsPortrait) {
                            mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                    } else {
                        gLFisheyeViewMode = 1;
                        displayMode = 13;
                    }

                }
            }
        } else {
            if (!mIsMultiMode) {
                gLFisheyeViewMode = 1;
                displayMode = 13;
            }
        }

        // The GL fisheye view mode and the double-channel settings are set on the shared GL view
        // rather than per window. setMode applies only to playIndex.
        if (bRecalculate) {
            mMultiPlayer.getGLFisheyeView().setDisplayMode(gLFisheyeViewMode);
            mMultiPlayer.setMode(playIndex, displayMode);
            if (loginHandle != null) {
                loginHandle.setDisplayMode(displayMode);
            }

            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
        }


        // 设置信号强度回调
        mMultiPlayer.setUpdateWifiSignalInfoListener(playIndex, new HSMediaPlayer.UpdateWifiSignalInfoListener() {
            @Override
            public void onUpdateWifiSignalInfo(int nPlayWnd, int nWifiLevel, int nWifiDB, int nType) {
                LogUtil.i("MultiPlayActivity", "onUpdateWifiSignalInfo: " + nPlayWnd + " " + nWifiLevel + " " + nWifiDB + " " + mSelectedWindowIndex);
                // Signal info is shown only for the selected window. It is hidden in multi mode
                // and for devices that support thermal data control.
                if (nPlayWnd != mSelectedWindowIndex) {
                    return;
                }
                if (mIsMultiMode || GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateWifiSignalInfoUI(nPlayWnd, nWifiLevel, nWifiDB, nType);
                    }
                });
            }
        });

        // 设置热成像相关回调
        mMultiPlayer.setUpdateTemperatureListener(playIndex, new HSMediaPlayer.IThermalPlayCallback() {
            @Override
            public void onThermalDataTemperatureValue(String maxTemperature, String osd) {
                LogUtil.i("MultiPlayActivity", "run: onThermalDataTemperatureValue -> maxTemperature : " + maxTemperature + " ,osd: " + osd);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvThermalDataTemperature.setText(maxTemperature);
                        binding.tvThermalDataOsd.setText(osd);
                    }
                });
            }

            @Override
            public void onThrearlDateTemperatureShow(boolean show) {
                LogUtil.i("MultiPlayActivity", "run: onThrearlDateTemperatureShow -> show = " + show);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the temperature overlay is shown, the face icon is hidden. When it
                        // is hidden, the face icon returns only if isShowFace is set, and the old
                        // temperature texts are cleared.
                        mIsShowThemalData = show;
                        if (show) {
                            LogUtil.i("FACE_TEST", "run: gone 04");
                            binding.ivThermalFace.setVisibility(View.GONE);
                            binding.tvThermalDataTemperature.setVisibility(View.VISIBLE);
                            binding.tvThermalDataOsd.setVisibility(View.VISIBLE);
                        } else {
                            if(mIsPortrait){
                                binding.ivThermalFace.setImageResource(R.drawable.preview_img_identify);
                            }else{
                                binding.ivThermalFace.setImageResource(R.drawable.preview_fullscreen_img_identify);
                            }

                            LogUtil.i("FACE_TEST", "run: show 04");
                            binding.ivThermalFace.setVisibility(isShowFace ? View.VISIBLE : View.GONE);
                            binding.tvThermalDataTemperature.setVisibility(View.GONE);
                            binding.tvThermalDataOsd.setVisibility(View.GONE);
                            binding.tvThermalDataTemperature.setText("");
                            binding.tvThermalDataOsd.setText("");
                        }
                        changeThemalDataBtnView(show);
                    }
                });
            }
        });

        // 设置巡航监听回调
        mMultiPlayer.setPTZCruiseListener(playIndex, new HSMediaPlayer.IPTZCruiseListener() {
            @Override
            public void onStateChange(int nPlayWnd, int type, int state, int ptzxID) {
                LogUtil.d("MultiPlayActivity", "onStateChange: " + nPlayWnd + " " + type + " " + state + " " + ptzxID);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateCruisingUI(nPlayWnd, type, state, ptzxID);
                    }
                });
            }
        }); // E of setPTZCruiseListener

        // 判断该设备当前视频流帧格式是否为 Jpeg
        mMultiPlayer.setUpdateIsJpegListener(playIndex, new HSMediaPlayer.UpdateIsJpegListener() {
            @Override
            public void onUpdateIsJpeg(int nPlayWnd, int isJpeg) {
                LogUtil.i("xdt_test_20200929", "nPlayWnd = " + nPlayWnd + ",isJpeg = " + isJpeg);
                // nPlayWnd is used directly as the list index, so out-of-range windows and a
                // missing list are ignored.
                if (nPlayWnd < 0 || mDeviceInfoList == null || nPlayWnd >= mDeviceInfoList.size()) {
                    return;
                }
                mDeviceInfoList.get(nPlayWnd).setIsMjpeg(isJpeg);
            }
        });

        // 设置焦段调整回调
        mMultiPlayer.setCamZoomListener(playIndex, new HSMediaPlayer.ICamZoomListener() {
            @Override
            public void onCamZoomChange(int playWnd, int zoomVersion, int focusStepCount, int focusStepValue,
                                        int focusStepCurrent, int scaleStepCount, int scaleStepValue, int scaleStepCurrent,
                                        int zoomTypeCtrl, int numPrecision, int scaleExternNum, int[] scaleExternVal, int zoomSelfCheck) {
                LogUtil.d("MultiPlayActivity", "onCamZoomChange() called with: playWnd = [" + playWnd + "], zoomVersion = [" + zoomVersion +
                        "], focusStepCount = [" + focusStepCount + "], focusStepValue = [" + focusStepValue + "], focusStepCurrent = [" + focusStepCurrent +
                        "], scaleStepCount = [" + scaleStepCount + "], scaleStepValue = [" + scaleStepValue + "], scaleStepCurrent = [" + scaleStepCurrent +
                        "], zoomTypeCtrl = [" + zoomTypeCtrl + "], numPrecision = [" + numPrecision + "], scaleExternNum = [" + scaleExternNum +
                        "], scaleExternVal = [" + Arrays.toString(scaleExternVal) + "]");
                if (playWnd != mSelectedWindowIndex) {
                    return;
                }
                if (zoomVersion > 1 && GlobalDefines.isSupportFocusZoom(mLoginHandle)) {
                    // numPrecision gives the number of decimal places in the device's raw values.
                    // For example, 1 gives a factor of 0.1, so a raw 25 means 2.5x. A value of 0
                    // or less leaves the raw values unscaled.
                    float precision = numPrecision > 0 ? 1.0f / (float) Math.pow(10, numPrecision) : 1.0f;
                    // The strip and roulette are built only while the zoom UI for this screen size
                    // is still hidden, which means the first time zoom info arrives. Later reports
                    // only refresh the current value below.
                    boolean isPortraitInit = mIsSmallScreen ? binding.llDoubleZoom.getVisibility() != View.VISIBLE : binding.rvFocusZoom.getVisibility() != View.VISIBLE;
                    if (isPortraitInit && !mIsMultiMode) { // 多画面不显示倍率
                        // externCount is clamped to the real array length and to zero or more. A
                        // negative or oversized scaleExternNum therefore cannot index past
                        // scaleExternVal.
                        int externCount = scaleExternVal == null ? 0 : Math.max(0, Math.min(scaleExternNum, scaleExternVal.length));
                        float[] specialFocusZoom = new float[externCount];
                        // The special list is always [1, extern values..., max], where max =
                        // scaleStepCount * scaleStepValue * precision. For example, extern {20,
                        // 50}, count 20, value 5, precision 0.1 gives [1.0, 2.0, 5.0, 10.0].
                        mSpecialFocusZoomList.clear();
                        mSpecialFocusZoomList.add((float) 1);
                        for (int i = 0; i < externCount; i++) {
                            specialFocusZoom[i] = scaleExternVal[i] * precision;
                            mSpecialFocusZoomList.add(scaleExternVal[i] * precision);
                        }
                        mSpecialFocusZoomList.add(scaleStepCount * (scaleStepValue * precision));

                        mFocusZoomList.clear();
                        mFocusZoomList.addAll(mSpecialFocusZoomList);

                        mFocusZoomSmallList.clear();
                        mFocusZoomSmallList.addAll(mSpecialFocusZoomList);

                        // Example: scaleStepValue 5, precision 0.1, scaleStepCurrent 4 gives 2.0x.
                        mDeviceCurrentZoom = scaleStepValue * precision * scaleStepCurrent;
                        boolean isSpecialZoom = false;
                        for (int i = 0; i < mSpecialFocusZoomList.size(); i++) {
                            // Floats are compared with a 0.000001 tolerance instead of ==, because
                            // the zoom values come from float multiplication.
                            if (Math.abs(mDeviceCurrentZoom - mSpecialFocusZoomList.get(i)) <= 0.000001) {
                                isSpecialZoom = true;
                                break;
                            }
                        }
                        // 当前倍率不在特殊倍率中时，替换列表中的第二项
                        if (!isSpecialZoom) {
                            mFocusZoomList.set(1, mDeviceCurrentZoom);
                            Collections.sort(mFocusZoomList);

                            mFocusZoomSmallList.set(1, mDeviceCurrentZoom);
                            Collections.sort(mFocusZoomSmallList);
                        }

                        mFocusZoomAdapter = new FocusZoomAdapter(mFocusZoomList, new FocusZoomAdapter.EventListener() {
                            @Override
                            public void onClick(int pos, float focusZoom) {
                                LogUtil.d("MultiPlayActivity", "onClick() called with: pos = [" + pos + "], focusZoom = [" + focusZoom + "]");
                                if (Math.abs(focusZoom - mDeviceCurrentZoom) > 0.000001) {
                                    if (mMultiPlayer != null) {
                                        // The device command carries the multiple times ten,
                                        // truncated to an int. For example, 2.5x is sent as 25. It
                                        // is sent only when the value really changes.
                                        mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (focusZoom * 10));
                                    }

                                    // Choosing a special value puts the strip back to the plain
                                    // special list. Any current value that was inserted earlier is
                                    // dropped.
                                    for (int i = 0; i < mSpecialFocusZoomList.size(); i++) {
                                        if (Math.abs(focusZoom - mSpecialFocusZoomList.get(i)) <= 0.000001) {
                                            mFocusZoomList.clear();
                                            mFocusZoomList.addAll(mSpecialFocusZoomList);
                                            break;
                                        }
                                    }

                                    mFocusZoomAdapter.setCurrentZoom(focusZoom);
                                    binding.zoomRouletteView.setCurrentMultiple(focusZoom, false);
                                    mDeviceCurrentZoom = focusZoom;
                                }
                                // Tapping a zoom entry also opens the roulette, starting at the
                                // current zoom, if it is not already showing.
                                if (binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                                    binding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
                                    binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.anim_zoom_roulette_in));
                                    binding.clZoomRouletteView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onLongClick(int pos, float focusZoom) {
                                LogUtil.d("MultiPlayActivity", "onLongClick() called with: pos = [" + pos + "], focusZoom = [" + focusZoom + "]");
                                if (binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                                    binding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
                                    binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.anim_zoom_roulette_in));
                                    binding.clZoomRouletteView.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        mFocusZoomAdapter.setCurrentZoom(mDeviceCurrentZoom);

                        binding.zoomRouletteView.setInitInfo(1, scaleStepCount * (scaleStepValue * precision), precision, specialFocusZoom);
                        binding.fullZoomRouletteView.setInitInfo(1, scaleStepCount * (scaleStepValue * precision), precision, specialFocusZoom);
                        ZoomRouletteView.EventListener zoomRouletteEventListener = new ZoomRouletteView.EventListener() {
                            @Override
                            public void onTouchDown() {
                                if (mHideZoomRouletteViewRunnable != null) {
                                    mBaseActivityHandler.removeCallbacks(mHideZoomRouletteViewRunnable);
                                }
                            }

                            @Override
                            public void onMultipleChange(int state, float multiple) {
                                LogUtil.d("MultiPlayActivity", "onMultipleChange() called with: state = [" + state + "], multiple = [" + multiple + "]");
                                // State 0 commits a new multiple: it sends it to the device and
                                // rebuilds both lists the same way as on first setup. State 1 only
                                // updates the floating zoom label.
                                if (state == 0) {
                                    if (Math.abs(multiple - mDeviceCurrentZoom) > 0.000001) {
                                        if (mMultiPlayer != null) {
                                            mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (multiple * 10));
                                        }

                                        boolean isSpecialMultiple = false;
                                        for (int i = 0; i < mSpecialFocusZoomList.size(); i++) {
                                            if (Math.abs(multiple - mSpecialFocusZoomList.get(i)) <= 0.000001) {
                                                isSpecialMultiple = true;
                                                break;
                                            }
                                        }
                                        mFocusZoomList.clear();
                                        mFocusZoomList.addAll(mSpecialFocusZoomList);
                                        if (!isSpecialMultiple) {
                                            mFocusZoomList.set(1, multiple);
                                            Collections.sort(mFocusZoomList);
                                        }

                                        mFocusZoomSmallList.clear();
                                        mFocusZoomSmallList.addAll(mSpecialFocusZoomList);
                                        if (!isSpecialMultiple) {
                                            mFocusZoomSmallList.set(1, multiple);
                                            Collections.sort(mFocusZoomSmallList);
                                        }

                                        mDeviceCurrentZoom = multiple;
                                        mFocusZoomAdapter.setCurrentZoom(multiple);
                                        binding.tvDoubleZoom.setText(multiple + "x");
                                        binding.tvFullDoubleZoom.setText(multiple + "x");
                                        if (mFocusZoomSmallAdapter != null) {
                                            mFocusZoomSmallAdapter.setCurrentZoom(mDeviceCurrentZoom);
                                        }
                                    }
                                } else if (state == 1) {
                                    binding.tvVideoZoom.setText(multiple + " X");
                                    if (binding.tvVideoZoom.getVisibility() != View.VISIBLE) {
                                        binding.tvVideoZoom.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_number_of_multiple_90, 0, 0, 0);
                                        binding.tvVideoZoom.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            @Override
                            public void onClickOutside() {
                                binding.tvVideoZoom.setVisibility(View.GONE);
                                if (binding.clZoomRouletteView.getVisibility() == View.VISIBLE) {
                                    binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.anim_zoom_roulette_out));
                                    binding.clZoomRouletteView.setVisibility(View.GONE);
                                    binding.llFocusZoomSmall.setVisibility(View.GONE);
                                }
                                exitFullZoomRoulette();
                            }

                            @Override
                            public void onTouchUp() {
                                // One runnable is created and then reused, so onTouchDown can
                                // cancel the pending hide before it fires. The label stays up 5 s
                                // in portrait and 2 s in landscape.
                                if (mHideZoomRouletteViewRunnable == null) {
                                    mHideZoomRouletteViewRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // Skipped when the activity is finishing, since the
                                            // delayed post can arrive after that.
                                            if (isFinishing()) {
                                                return;
                                            }
                                            binding.tvVideoZoom.setVisibility(View.GONE);
                                        }
                                    };
                                }
                                mBaseActivityHandler.postDelayed(mHideZoomRouletteViewRunnable, mIsPortrait ? 5000L : 2000L);
                            }
                        };
                        binding.zoomRouletteView.setListener(zoomRouletteEventListener);
                        binding.fullZoomRouletteView.setListener(zoomRouletteEventListener);

                        binding.rvFocusZoom.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // Dragging the strip opens the roulette only while scrolling of
                                // the focus strip is enabled.
                                if (!mIsEnableRvFocusZoomScroll) {
                                    return;
                                }
                                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                                    binding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
                                    binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(MultiPlayActivity.this, R.anim.anim_zoom_roulette_in));
                                    binding.clZoomRouletteView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        mFocusZoomSmallAdapter = new FocusZoomSmallAdapter(mFocusZoomSmallList, new FocusZoomSmallAdapter.EventListener() {
                            @Override
                            public void onClick(int pos, float focusZoom) {
                                LogUtil.d("MultiPlayActivity", "small onClick() called with: pos = [" + pos + "], focusZoom = [" + focusZoom + "]");
                                if (Math.abs(focusZoom - mDeviceCurrentZoom) > 0.000001) {
                                    mDeviceCurrentZoom = focusZoom;

                                    if (mMultiPlayer != null) {
                                        mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (focusZoom * 10));
                                    }

                                    for (int i = 0; i < mSpecialFocusZoomList.size(); i++) {
                                        if (Math.abs(focusZoom - mSpecialFocusZoomList.get(i)) <= 0.000001) {
                                            mFocusZoomSmallList.clear();
                                            mFocusZoomSmallList.addAll(mSpecialFocusZoomList);
                                            break;
                                        }
                                    }

                                    binding.tvVideoZoom.setText(focusZoom + " X");
                                    binding.zoomRouletteView.setCurrentMultiple(focusZoom, true);
                                    binding.tvDoubleZoom.setText(focusZoom + "x");
                                    binding.tvFullDoubleZoom.setText(focusZoom + "x");

                                    mFocusZoomSmallAdapter.setCurrentZoom(focusZoom);
                                }
                            }
                        });
                        mFocusZoomSmallAdapter.setCurrentZoom(mDeviceCurrentZoom);

                        // The adapters and visibility changes are applied on the main thread,
                        // because this callback is not assumed to arrive there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.rvFocusZoom.setLayoutManager(new CustomLinearLayoutManager(MultiPlayActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                binding.rvFocusZoom.setAdapter(mFocusZoomAdapter);
                                binding.rvFocusZoomSmall.setLayoutManager(new CustomLinearLayoutManager(MultiPlayActivity.this, LinearLayoutManager.HORIZONTAL, false));
                                binding.rvFocusZoomSmall.setAdapter(mFocusZoomSmallAdapter);

                                binding.tvFullDoubleZoom.setText(mDeviceCurrentZoom + "x");
                                binding.llFullDoubleZoom.setVisibility(View.VISIBLE);

                                // Small screens show the compact "Nx" button. Other screens show
                                // the full focus strip.
                                if (mIsSmallScreen) {
                                    binding.tvDoubleZoom.setText(mDeviceCurrentZoom + "x");
                                    binding.llDoubleZoom.setVisibility(View.VISIBLE);
                                } else {
                                    binding.rvFocusZoom.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    // Device reports are ignored while the roulette is open, so an incoming report
                    // does not overwrite the value the user is adjusting.
                    if (binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                        // Here the raw value is divided by a fixed 10 instead of using precision.
                        // For example, value 5 and current 4 give 2.0x.
                        mDeviceCurrentZoom = getScale(1f * scaleStepValue / 10 * scaleStepCurrent);
                        mDeviceZoomMax = 1f * scaleStepValue / 10 * scaleStepCount;
                        // The device counts as at maximum zoom once the current step reaches or
                        // passes the step count.
                        mIsDeviceZoomMax = scaleStepCurrent >= scaleStepCount;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) {
                                    return;
                                }
                                binding.tvDoubleZoom.setText(mDeviceCurrentZoom + "x");
                                binding.tvFullDoubleZoom.setText(mDeviceCurrentZoom + "x");
                                if (binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                                    boolean isSpecialZoom = false;
                                    for (int i = 0; i < mSpecialFocusZoomList.size(); i++) {
                                        if (Math.abs(mDeviceCurrentZoom - mSpecialFocusZoomList.get(i)) <= 0.000001) {
                                            mFocusZoomList.clear();
                                            mFocusZoomList.addAll(mSpecialFocusZoomList);

                                            mFocusZoomSmallList.clear();
                                            mFocusZoomSmallList.addAll(mSpecialFocusZoomList);
                                            isSpecialZoom = true;
                                            break;
                                        }
                                    }
                                    if (!isSpecialZoom) {
                                        mFocusZoomList.clear();
                                        mFocusZoomList.addAll(mSpecialFocusZoomList);
                                        // The replacement is guarded so that, with no extern
                                        // values, index 1 is not the max entry. This keeps the max
                                        // in the list.
                                        if (mFocusZoomList.size() > 2) {
                                            mFocusZoomList.set(1, mDeviceCurrentZoom);
                                        }
                                        Collections.sort(mFocusZoomList);

                                        mFocusZoomSmallList.clear();
                                        mFocusZoomSmallList.addAll(mSpecialFocusZoomList);
                                        if (mFocusZoomSmallList.size() > 2) {
                                            mFocusZoomSmallList.set(1, mDeviceCurrentZoom);
                                        }
                                        Collections.sort(mFocusZoomSmallList);
                                    }

                                    if (mFocusZoomAdapter != null) {
                                        mFocusZoomAdapter.setCurrentZoom(mDeviceCurrentZoom);
                                    }

                                    if (mFocusZoomSmallAdapter != null) {
                                        mFocusZoomSmallAdapter.setCurrentZoom(mDeviceCurrentZoom);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // This branch covers zoom version 1 or below, or devices without focus-zoom
                    // support. It uses the fixed divide-by-10 scale: value 5 and current 4 give
                    // 2.0x, and count 20 gives a 10.0x max.
                    mDeviceCurrentZoom = scaleStepValue * 1f / 10 * scaleStepCurrent;
                    mDeviceZoomMax = scaleStepValue * 1f / 10 * scaleStepCount;
                    mIsDeviceZoomMax = scaleStepCurrent >= scaleStepCount;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.tvZoomScale != null) {
                                float getZoom = HSOpenGLESDisplayLibrary.GetZoom();
                                LogUtil.d("MultiPlayActivity", "onCamZoomChange() run: getZoom=" + getZoom);
                                // When the display zoom is 1 or more, the device zoom is shown
                                // with an AF prefix. Otherwise it is scaled by (1.1 - displayZoom)
                                // * 10. For example, display 0.6 with device 2.0x shows 10.0X.
                                binding.tvZoomScale.setText(getZoom >= 1 ?
                                        (" AF " + getScale(mDeviceCurrentZoom) + "X ") :
                                        (" " + getScale(MathUtil.multiplyFloat(mDeviceCurrentZoom, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, getZoom), 10.0f))) + "X "));
                                if (!mIsMultiMode && binding.tvZoomScale.getVisibility() == View.GONE) {
                                    binding.tvZoomScale.setVisibility(View.VISIBLE);
                                }
                            }
                            // The mask covers the view only while the device reports zoomSelfCheck
                            // == 1.
                            binding.clMask.setVisibility(zoomSelfCheck == 1 ? View.VISIBLE : View.GONE);
                        }
                    });
                }
            }
        });

        // 设置电量变化回调
        mMultiPlayer.setBatteryListener(playIndex, new HSMediaPlayer.IBatteryListener() {
            @Override
            public void onBatteryCapacityChange(int playWnd, int batteryCapacity, int status) {
                LogUtil.d("MultiPlayActivity", "onBatteryCapacityChange() called with: playWnd = [" + playWnd + "], batteryCapacity = [" + batteryCapacity + "]");
                if (playWnd != mSelectedWindowIndex) {
                    return;
                }
                // In multi mode each page holds 4 windows. For example, page 2, window 3 gives
                // index (2 - 1) * 4 + 3 = 7. In single mode the page number alone picks the
                // device, as page - 1.
                int index = mIsMultiMode ? ((mCurrentPage - 1) * 4 + playWnd) : (mCurrentPage - 1);
                if (index >= 0 && index < mDeviceInfoList.size()) {
                    mDeviceInfoList.get(index).getDeviceInfo().setLiveLowPowerDeviceState(status);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the activity is finishing, because the dialog needs a live
                        // activity.
                        if (isFinishing()) {
                            return;
                        }
                        changeBatteryUI(playWnd, batteryCapacity, status);
                        // The low-battery dialog for status 3 is shown only while
                        // isLowPowerDeviceFuncImposeTips is false. Once set, it is not shown again
                        // by this callback.
                        if (status == 3 && !isLowPowerDeviceFuncImposeTips) {
                            isLowPowerDeviceFuncImposeTips = true;
                            new CommonBottomDialog(activity())
                                    .setConfirmText(getResources().getString(R.string.str_ucloud_i_known))
                                    .setContentText(getResources().getString(R.string.cur_battery_capacity_low_impose_high_consumption_func_tips))
                                    .show();
                        }
                    }
                });
            }
        });
        mMultiPlayer.setPlayStatusCallback(playIndex, new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d("MultiPlayActivity", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                // The device is located from the captured playIndex, not from the playWnd passed
                // in. Without a device there is nothing to exchange keys for, so the callback
                // returns.
                final int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playIndex);
                LogUtil.d("MultiPlayActivity", "onSessionExpired: devicePosition = " + devicePosition);

                DeviceInfo deviceInfo = null;
                MultiDeviceInfo multiDeviceInfo = null;
                if (devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
                    multiDeviceInfo = mDeviceInfoList.get(devicePosition);
                    if (multiDeviceInfo != null) {
                        deviceInfo = multiDeviceInfo.getDeviceInfo();
                    }
                }
                if (deviceInfo == null) {
                    return;
                }

                // Taken once here and compared again on every round and before every refresh. A
                // newer session refresh for the same window changes the ID, and this older
                // callback then stops without touching the player.
                final int currentThreadID = getUpdateSessionThreadID(playWnd, true);
                int retryCount = 0;

                // 只要mMultiPlayer不为空，且正在播放，且线程ID没有改变，且重试次数小于20，就一直重试获取连接码
                while (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)
                        && currentThreadID == getUpdateSessionThreadID(playWnd, false) && retryCount < 20) {
                    retryCount++;
                    // The LAN exchange is used only when the activity is in LAN pass mode and the
                    // device itself is a LAN pass device. Otherwise the cloud exchange path runs.
                    if (mIsLanPassMode && deviceInfo.isLanPassMode()) {
                        // 局域网直连登录
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(deviceInfo.getStrIP(), deviceInfo.getnPort(), deviceInfo.getStrPassword());
                        if (keyExchangeLanResult != null) {
                            final int result = keyExchangeLanResult.getResult();
                            // 256 is the only result that stores the new sid and key and ends the
                            // loop. Other LAN results, including a null result, retry until the
                            // round limit.
                            if (result == 256) {
                                if (multiDeviceInfo.getLoginHandle() != null) {
                                    // 赋值sID和sKey
                                    multiDeviceInfo.getLoginHandle().setSid(keyExchangeLanResult.getSid());
                                    multiDeviceInfo.getLoginHandle().setsKey(keyExchangeLanResult.getsKey());
                                }
                                // 刷新直连设备连接码
                                if (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)
                                        && currentThreadID == getUpdateSessionThreadID(playWnd, false)) {
                                    mMultiPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                                }
                                break;
                            }
                        }
                    } else {
                        KeyExchangeHttpsResult keyExchangeHttpsResult;
                        // Devices with pver 5 or above exchange keys through the MQ path. Older
                        // ones use the HTTPS exchange with the stored pKey and a 30 s timeout.
                        if (deviceInfo.getPver() >= 5) {
                            keyExchangeHttpsResult = LoginHelper.keyExchangeFromMqSync(deviceInfo);
                        } else {
                            keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, deviceInfo.getpKey(), 30 * 1000);
                        }
                        LogUtil.d("MultiPlayActivity", "onSessionExpired: keyExchangeHttpsResult=" + keyExchangeHttpsResult);
                        final int result = keyExchangeHttpsResult.getResult();
                        if (result == 256) {
                            if (multiDeviceInfo.getLoginHandle() != null) {
                                multiDeviceInfo.getLoginHandle().setSid(keyExchangeHttpsResult.getSid());
                                multiDeviceInfo.getLoginHandle().setsKey(keyExchangeHttpsResult.getsKey());
                            }
                            // 刷新云视通设备连接码
                            if (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)
                                    && currentThreadID == getUpdateSessionThreadID(playWnd, false)) {
                                mMultiPlayer.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                            }
                            break;
                        } else if (result == 1103) {
                            // 重新拉取设备PKey
                            while (mMultiPlayer != null && mMultiPlayer.isPlaying(playWnd)
                                    && currentThreadID == getUpdateSessionThreadID(playWnd, false)) {
                                String devicePKeyResult = OkHttpUtils.getDevicePKeySync(did, 10 * 1000);
                                LogUtil.d("MultiPlayActivity", "onSessionExpired: devicePKeyResult=" + devicePKeyResult);
                                if (devicePKeyResult != null) {
                                    LogUtil.d("MultiPlayActivity", "onSessionExpired: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, devicePKeyResult));
                                    deviceInfo.setpKey(devicePKeyResult);
                                    if (multiDeviceInfo.getDeviceInfo() != null) {
                                        multiDeviceInfo.getDeviceInfo().setpKey(devicePKeyResult);
                                    }
                                    break;
                                }
                            }
                        } else if (result == -277) {
                            break;
                        }
                    }
                }
            }
        });

        // 设置隐私模式监听回调
        mMultiPlayer.setPrivateModeListener(playIndex, new HSMediaPlayer.IPrivateModeListener() {
            @Override
            public void onPrivateModeChange(final int playWnd, int status) {
                LogUtil.d("MultiPlayActivity", "onPrivateModeChange() called with: playWnd = [" + playWnd + "], status = [" + status + "]");
                // Only status 1 counts as private mode on. The new private mode is derived from
                // the handle's last value, so the stored state follows each change.
                final boolean isOpenPrivate = status == 1;
                int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                if (devicePosition >= 0 && mDeviceInfoList != null && devicePosition < mDeviceInfoList.size()) {
                    int lastPrivateMode = mDeviceInfoList.get(devicePosition).getLoginHandle().getPrivateMode();
                    int newPrivateMode = getNewPrivateMode(lastPrivateMode, isOpenPrivate);
                    mDeviceInfoList.get(devicePosition).getLoginHandle().setPrivateMode(newPrivateMode);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Entering private mode ends any running intercom first. It then refreshes
                        // the device cover for the window and stops that window's playback.
                        if (isOpenPrivate) {
                            if (mIsIntercom) {
                                doWhenSpeakTouchUp();
                            }
                            int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                            if (devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
                                MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(devicePosition);
                                if (multiDeviceInfo != null) {
                                    DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();
                                    LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
                                    if (deviceInfo != null && loginHandle != null) {
                                        updateDeviceFace(playWnd, deviceInfo.getnDevID(), deviceInfo.isLanPassMode(), loginHandle.getVideoSplicing());
                                    }
                                }
                            }
                            stopPlay(playWnd);
                        }
                        // Controls are enabled or disabled only when the change concerns the
                        // selected window. The private-mode overlay is updated for any window.
                        if (playWnd == mSelectedWindowIndex) {
                            changeViewEnable(!isOpenPrivate, true);
                        }
                        changePrivateModeVisible(playWnd, isOpenPrivate);
                        // An ongoing PTZ touch is released so the camera does not keep moving
                        // after controls change.
                        if (mIsYtOperating) {
                            doWhenYtTouchUp();
                        }
                    }
                });
            }
        });
    }
}
