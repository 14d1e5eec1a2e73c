package com.ralnoto.v380pro.fragments;

import android.os.CountDownTimer;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.FocusZoomAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewLensCtrlBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.ui.PreviewZoomRouletteFullDialog;
import com.ralnoto.v380pro.ui.ZoomRouletteView;
import com.ralnoto.v380pro.ui.ZoomSeekBarThumbViewVertical;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.MathUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.v380pro.widgets.ViewPagerAdapter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    /**
     * These three fields are static, so every instance of the fragment shares them and they
     * outlive any single instance.
     */
    private static float mDeviceCurrentZoom = 1f;
    private static float mDeviceZoomMax = 1f;
    private static boolean mIsDeviceZoomMax;

    private MediaPlayerActivity mActivity;
    private int mSelectedWindowIndex;

    /**
     * The timer holds the fragment only weakly, so a pending countdown does not keep a finished
     * fragment reachable. onFinish does nothing once the fragment has been collected.
     */
    private static class HidePortraitViewCountDownTimer extends CountDownTimer {
        WeakReference<LivePlayerFragment> mWeakReference;

        public HidePortraitViewCountDownTimer(LivePlayerFragment livePlayFragment, long millisInFuture,
                                              long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayFragment);
        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HidePortraitViewCountDownTimer -> onFinish()");
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment == null) {
                return;
            }
            // The portrait controls stay visible while a zoom is being set or the stream popup is
            // open. The null binding check covers a view destroyed before the timer fires.
            if (livePlayerFragment.mSettingZoom
                    || (livePlayerFragment.mStreamSelectPopupWindow != null && livePlayerFragment.mStreamSelectPopupWindow.isShowing())) {
                return;
            }
            if (livePlayerFragment.binding == null) {
                return;
            }
            livePlayerFragment.showOrHidePortraitView(false);
        }

        @Override
        public void onTick(long l) {

        }
    }

    private LoginHandle mLoginHandle;

    /**
     * 当前是否处于竖屏状态。
     */
    private boolean mIsPortrait;

    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;

    /**
     * 多窗口播放器实例。
     */
    private HSMultiPlayer mMultiPlayer;

    /**
     * 是否为多窗口播放模式。
     */
    private boolean mIsMultiMode;

    private boolean mIsInitZoomMultiple;

    private PreviewZoomRouletteFullDialog mPreviewZoomRouletteFullDialog;

    private final List<Float> mFocusZoomList;
    private final List<Float> mSpecialFocusZoomList;
    private FocusZoomAdapter mFocusZoomAdapter;
    private boolean mIsEnableRvFocusZoomScroll;
    private Runnable mHideZoomRouletteViewRunnable;
    private ZoomRouletteView.EventListener mZoomRouletteViewListener;

    private float mMinMultiple;
    private float[] mExternMultiple;
    private float mMaxMultiple;
    private float mMultiplePrecision;
    private float mMultipleStep;

    private final ArrayList<View> mYtLayoutViewArrayList;
    private ViewPagerAdapter mYtLayoutViewPageAdapter;

    private LayoutPreviewYtBinding mLayoutYtBinding;

    private LayoutPreviewLensCtrlBinding mLayoutLensCtrlBinding;

    /**
     * Handles a zoom report for one channel: it builds the preset strip and zoom controls once,
     * then keeps the displayed zoom in step with the device.
     */
    private void setCamZoomChange(int channelIndex, int sdkVersion, int command, int multipleCurrentLevel, int multipleMinLevel, int multipleMaxLevel, int multipleBase, int multipleNumerator, int range, int explainInt, int explainNum, int[] specialMultiple, int zoomSelfCheck, boolean isNewPlatform) {
        LogUtil.d("LivePlayerFragment", "setCamZoomChange() called with: playWnd = [" + channelIndex + "], zoomVersion = [" + sdkVersion + "], focusStepCount = [" + command + "], focusStepValue = [" + multipleCurrentLevel + "], focusStepCurrent = [" + multipleMinLevel + "], scaleStepCount = [" + multipleMaxLevel + "], scaleStepValue = [" + multipleBase + "], scaleStepCurrent = [" + multipleNumerator + "], zoomTypeCtrl = [" + range + "], numPrecision = [" + explainInt + "], scaleExternNum = [" + explainNum + "], scaleExternVal = [" + Arrays.toString(specialMultiple) + "], zoomSelfCheck = [" + zoomSelfCheck + "]");
        // 1，过滤掉非当前播放通道的回调，避免 others 干扰 UI。
        if (channelIndex != mSelectedWindowIndex) {
            return;
        }
        if (sdkVersion > 1 && GlobalDefines.isSupportFocusZoom(mLoginHandle)) {
            // 倍数精度：10 的 -explainInt 次方
            float multiplePrecision;
            // Precision is 10 to the power of -explainInt, for example explainInt 2 gives 0.01.
            // Zero or negative values fall back to 1, so levels are used unscaled.
            if (explainInt > 0) {
                multiplePrecision = 1f / (float) Math.pow(10, explainInt);
            } else {
                multiplePrecision = 1f;
            }
            // The presets, adapter, listeners and scales are built only on the first qualifying
            // callback, and never in multi-window mode. Later callbacks only refresh the current
            // zoom below.
            if (!mIsInitZoomMultiple && !mIsMultiMode) {
                mIsInitZoomMultiple = true;
                float[] externMultiple = new float[explainNum];
                mSpecialFocusZoomList.clear();
                mSpecialFocusZoomList.add(1f);
                for (int i = 0; i < explainNum; ++i) {
                    externMultiple[i] = specialMultiple[i] * multiplePrecision;
                    mSpecialFocusZoomList.add(specialMultiple[i] * multiplePrecision);
                }
                // The new platform reports the max as a level count in precision units: max level
                // 100 at precision 0.1 gives 10.0x. The old platform multiplies by multipleBase
                // per level: base 5, precision 0.1 and max level 20 also give 10.0x.
                if (isNewPlatform) {
                    mSpecialFocusZoomList.add(multipleMaxLevel * multiplePrecision);
                } else {
                    mSpecialFocusZoomList.add(multipleBase * multiplePrecision * multipleMaxLevel);
                }
                mFocusZoomList.clear();
                mFocusZoomList.addAll(mSpecialFocusZoomList);
                if (isNewPlatform) {
                    mDeviceCurrentZoom = multipleNumerator * multiplePrecision;
                } else {
                    mDeviceCurrentZoom = multipleBase * multiplePrecision * multipleNumerator;
                }
                boolean isSpecialFocusZoom = false;
                for (int i = 0; i < mSpecialFocusZoomList.size(); ++i) {
                    // Zoom values come from float products, so equality is tested within 1e-6
                    // instead of with ==.
                    if (Math.abs(mDeviceCurrentZoom - mSpecialFocusZoomList.get(i)) <= 1e-6) {
                        isSpecialFocusZoom = true;
                        break;
                    }
                }
                // When the current zoom is not a preset, it replaces the entry at index 1 and the
                // list is re-sorted, so the strip shows the live value among the presets. For
                // example, presets [1, 2, 5, 10] with current 3 become [1, 3, 5, 10]. Index 1
                // always exists here because the list holds at least 1 and the max.
                if (!isSpecialFocusZoom) {
                    mFocusZoomList.set(1, mDeviceCurrentZoom);
                    Collections.sort(mFocusZoomList);
                }
                mFocusZoomAdapter = new FocusZoomAdapter(mFocusZoomList, new FocusZoomAdapter.EventListener() {
                    @Override
                    public void onClick(int position, float currentZoom) {
                        LogUtil.d("LivePlayerFragment", "onClick() called with: pos = [" + position + "], focusZoom = [" + currentZoom + "]");
                        if (!isSelectedLensCtrlTab()) {
                            selectLensCtrlTab();
                        }
                        if (Math.abs(currentZoom - mDeviceCurrentZoom) > 1e-6) {
                            if (mMultiPlayer != null) {
                                if (isNewPlatform) {
                                    // The zoom is sent as a level count on the new platform (2.5x
                                    // at precision 0.1 gives 25) and as tenths on the old one
                                    // (2.5x gives 25). The (int) cast truncates.
                                    mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (1f / multiplePrecision * currentZoom));
                                } else {
                                    mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (currentZoom * 10));
                                }
                            }
                            // A click that lands on a preset restores the plain preset list,
                            // dropping any custom value inserted earlier.
                            for (int i = 0; i < mSpecialFocusZoomList.size(); ++i) {
                                if (Math.abs(currentZoom - mSpecialFocusZoomList.get(i)) <= 1e-6) {
                                    mFocusZoomList.clear();
                                    mFocusZoomList.addAll(mSpecialFocusZoomList);
                                    break;
                                }
                            }
                            mFocusZoomAdapter.setCurrentZoom(currentZoom);
                            mLayoutLensCtrlBinding.zoomRouletteView.setCurrentMultiple(currentZoom, true);
                            mDeviceCurrentZoom = currentZoom;
                            binding.tvZoom.setText(mDeviceCurrentZoom + "x");
                            binding.tvFullDoubleZoom.setText(mDeviceCurrentZoom + "x");
                            updateMultiCamLabelTxt();
                        }
                        setZoomRouletteVisibility(true, true);
                    }

                    @Override
                    public void onLongClick(int position, float currentZoom) {
                        LogUtil.d("LivePlayerFragment", "onLongClick() called with: pos = [" + position + "], focusZoom = [" + currentZoom + "]");
                        if (isSelectedLensCtrlTab()) {
                            setZoomRouletteVisibility(true, true);
                        } else {
                            selectLensCtrlTab();
                        }
                    }
                });
                mFocusZoomAdapter.setCurrentZoom(mDeviceCurrentZoom);
                mMinMultiple = 1f;
                if (isNewPlatform) {
                    mMaxMultiple = multipleMaxLevel * multiplePrecision;
                    mLayoutLensCtrlBinding.zoomRouletteView.setInitInfo(1f, mMaxMultiple, multipleBase * multiplePrecision, externMultiple);
                } else {
                    mMaxMultiple =
                            multipleBase * multiplePrecision * multipleMaxLevel;
                    mLayoutLensCtrlBinding.zoomRouletteView.setInitInfo(1f, mMaxMultiple, multiplePrecision, externMultiple);
                }
                mMultiplePrecision = multiplePrecision;
                mMultipleStep = multipleBase * multiplePrecision;
                mExternMultiple = externMultiple;
                if (mZoomRouletteViewListener == null) {
                    mZoomRouletteViewListener = new ZoomRouletteView.EventListener() {
                        @Override
                        public void onTouchDown() {
                            // A pending hide is cancelled while the roulette is touched, so the
                            // overlay does not vanish mid-gesture.
                            if (mHideZoomRouletteViewRunnable != null) {
                                mBaseFragmentHandler.removeCallbacks(mHideZoomRouletteViewRunnable);
                            }
                        }

                        @Override
                        public void onMultipleChange(int actionId, float multiple) {
                            LogUtil.d("LivePlayerFragment", "onMultipleChange() called with: state = [" + actionId + "], multiple = [" + multiple + "]");
                            // actionId 0 commits a new zoom to the device. actionId 1 only
                            // previews the value in the overlay text and sends nothing.
                            if (actionId == 0) {
                                if (Math.abs(multiple - mDeviceCurrentZoom) > 1e-6) {
                                    if (mMultiPlayer != null) {
                                        if (isNewPlatform) {
                                            mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (1f / multiplePrecision * multiple));
                                        } else {
                                            mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (multiple * 10));
                                        }
                                    }
                                    // Rebuilding from mSpecialFocusZoomList on every change means
                                    // at most one custom value is present at a time.
                                    boolean isSpecialFocusZoom = false;
                                    for (int i = 0; i < mSpecialFocusZoomList.size(); ++i) {
                                        if (Math.abs(multiple - mSpecialFocusZoomList.get(i)) <= 1e-6) {
                                            mFocusZoomList.clear();
                                            mFocusZoomList.addAll(mSpecialFocusZoomList);
                                            isSpecialFocusZoom = true;
                                            break;
                                        }
                                    }
                                    if (!isSpecialFocusZoom) {
                                        mFocusZoomList.clear();
                                        mFocusZoomList.addAll(mSpecialFocusZoomList);
                                        mFocusZoomList.set(1, multiple);
                                        Collections.sort(mFocusZoomList);
                                    }
                                    mDeviceCurrentZoom = multiple;
                                    mFocusZoomAdapter.setCurrentZoom(multiple);
                                    binding.tvZoom.setText(multiple + "x");
                                    binding.tvFullDoubleZoom.setText(multiple + "x");
                                    updateMultiCamLabelTxt();
                                    if (!mIsPortrait) {
                                        mLayoutLensCtrlBinding.zoomRouletteView.setCurrentMultiple(multiple, false);
                                    }
                                }
                            } else if (actionId == 1) {
                                binding.tvVideoZoom.setText(multiple + " X");
                                if (binding.tvVideoZoom.getVisibility() != View.VISIBLE) {
                                    binding.tvVideoZoom.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_number_of_multiple_90, 0, 0, 0);
                                    binding.tvVideoZoom.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onClickOutside() {
                            if (mIsPortrait) {
                                setZoomRouletteVisibility(false, true);
                            } else {
                                if (mPreviewZoomRouletteFullDialog != null) {
                                    mPreviewZoomRouletteFullDialog.cancel();
                                }
                            }
                            binding.tvVideoZoom.setVisibility(View.GONE);
                        }

                        @Override
                        public void onTouchUp() {
                            if (mHideZoomRouletteViewRunnable == null) {
                                mHideZoomRouletteViewRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (binding == null) {
                                            return;
                                        }
                                        binding.tvVideoZoom.setVisibility(View.GONE);
                                    }
                                };
                            }
                            // The overlay is hidden after 5 s in portrait and 2 s otherwise.
                            // Reposting the same Runnable instance lets onTouchDown and
                            // onStartTrackingTouch cancel it.
                            mBaseFragmentHandler.postDelayed(mHideZoomRouletteViewRunnable, mIsPortrait ? 5000 : 2000);
                        }
                    };
                }
                // The same listener instance is reused, since it is created only when
                // mZoomRouletteViewListener is null.
                mLayoutLensCtrlBinding.zoomRouletteView.setListener(mZoomRouletteViewListener);
                mLayoutYtBinding.rvFocusZoom.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Drags on the zoom strips are ignored while mIsEnableRvFocusZoomScroll is
                        // false.
                        if (!mIsEnableRvFocusZoomScroll) {
                            return;
                        }
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            selectLensCtrlTab();
                        }
                    }
                });
                mLayoutLensCtrlBinding.rvFocusZoom.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (!mIsEnableRvFocusZoomScroll) {
                            return;
                        }
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            setZoomRouletteVisibility(true, true);
                        }
                    }
                });
                binding.sbPortraitZoom.setOnSeekBarChangeListener(new ZoomSeekBarThumbViewVertical.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(ZoomSeekBarThumbViewVertical seekBar, int progress, boolean fromUser) {
                        LogUtil.d("LivePlayerFragment", "zoom onProgressChanged: progress=" + progress + ", fromUser=" + fromUser);
                        // Progress set from code is ignored, so restoring the seek bar does not
                        // pop up the zoom overlay.
                        if (!fromUser) {
                            return;
                        }
                        // Progress is turned back into a zoom for display only: progress 4 with
                        // step 0.5 shows "3.0". The device is not commanded until the touch ends.
                        String zoomText = String.format(Locale.ENGLISH, "%.1f", mMinMultiple + progress * mMultipleStep);
                        seekBar.setProgress(seekBar.getProgress(), zoomText + "x");
                        binding.tvVideoZoom.setText(zoomText + " X");
                        if (binding.tvVideoZoom.getVisibility() != View.VISIBLE) {
                            binding.tvVideoZoom.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_number_of_multiple_90, 0, 0, 0);
                            binding.tvVideoZoom.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(ZoomSeekBarThumbViewVertical seekBar) {
                        // Both hide timers are stopped while dragging and restarted in
                        // onStopTrackingTouch.
                        if (mHidePortraitViewCountDownTimer != null) {
                            mHidePortraitViewCountDownTimer.cancel();
                        }
                        if (mHideZoomRouletteViewRunnable != null) {
                            mBaseFragmentHandler.removeCallbacks(mHideZoomRouletteViewRunnable);
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(@NonNull ZoomSeekBarThumbViewVertical seekBar) {
                        float currentZoom = getScale(mMinMultiple + seekBar.getProgress() * mMultipleStep);
                        LogUtil.d("LivePlayerFragment", "zoom onStopTrackingTouch: progress=" + seekBar.getProgress() + ", min=" + mMinMultiple + ", step=" + mMultipleStep + ", multiple=" + currentZoom);
                        if (Math.abs(currentZoom - mDeviceCurrentZoom) > 1e-6) {
                            if (mMultiPlayer != null) {
                                if (isNewPlatform) {
                                    mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (1f / multiplePrecision * currentZoom));
                                } else {
                                    mMultiPlayer.sendZoomAction(mSelectedWindowIndex, 1101, (int) (currentZoom * 10));
                                }
                            }
                            boolean isSpecialFocusZoom = false;
                            for (int i = 0; i < mSpecialFocusZoomList.size(); ++i) {
                                if (Math.abs(currentZoom - mSpecialFocusZoomList.get(i)) <= 1e-6) {
                                    mFocusZoomList.clear();
                                    mFocusZoomList.addAll(mSpecialFocusZoomList);
                                    isSpecialFocusZoom = true;
                                    break;
                                }
                            }
                            if (!isSpecialFocusZoom) {
                                mFocusZoomList.clear();
                                mFocusZoomList.addAll(mSpecialFocusZoomList);
                                mFocusZoomList.set(1, currentZoom);
                                Collections.sort(mFocusZoomList);
                            }
                            mDeviceCurrentZoom = currentZoom;
                            mFocusZoomAdapter.setCurrentZoom(currentZoom);
                            binding.tvZoom.setText(currentZoom + "x");
                            binding.tvFullDoubleZoom.setText(currentZoom + "x");
                            updateMultiCamLabelTxt();
                            mLayoutLensCtrlBinding.zoomRouletteView.setCurrentMultiple(currentZoom, false);
                        }
                        // The 5 s countdown is restarted on each release. onTick is empty, so the
                        // 1 s interval has no effect.
                        if (mHidePortraitViewCountDownTimer == null) {
                            mHidePortraitViewCountDownTimer = new HidePortraitViewCountDownTimer(LivePlayerFragment.this, 5000, 1000);
                        } else {
                            mHidePortraitViewCountDownTimer.cancel();
                        }
                        mHidePortraitViewCountDownTimer.start();
                        if (mHideZoomRouletteViewRunnable == null) {
                            mHideZoomRouletteViewRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (binding == null) {
                                        return;
                                    }
                                    binding.tvVideoZoom.setVisibility(View.GONE);
                                }
                            };
                        }
                        mBaseFragmentHandler.postDelayed(mHideZoomRouletteViewRunnable, mIsPortrait ? 5000 : 2000);
                    }
                });
                // View setup is posted, so it runs after the scales and limits above have been
                // assigned.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean show = isSelectedChnSupportZoomCtrl();
                        mLayoutYtBinding.rvFocusZoom.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
                        mLayoutYtBinding.rvFocusZoom.setAdapter(mFocusZoomAdapter);
                        mLayoutYtBinding.rvFocusZoom.setVisibility(show ? View.VISIBLE : View.GONE);
                        mLayoutLensCtrlBinding.llZoomMultiple.setVisibility(View.GONE);
                        mLayoutLensCtrlBinding.llZoom.setVisibility(View.GONE);
                        mLayoutLensCtrlBinding.rvFocusZoom.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
                        mLayoutLensCtrlBinding.rvFocusZoom.setAdapter(mFocusZoomAdapter);
                        mLayoutLensCtrlBinding.rvFocusZoom.setVisibility(View.VISIBLE);
                        mLayoutLensCtrlBinding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
                        setZoomRouletteVisibility(true, false);
                        binding.tvZoom.setText(mDeviceCurrentZoom + "x");
                        binding.tvZoom.setVisibility(isCanShowFourZoom() ? View.VISIBLE : View.GONE);
                        // The seek bar works in steps of mMultipleStep from 1x. For example, max
                        // 10x with step 0.5 gives 18 steps, and a current zoom of 3x sits at
                        // progress 4.
                        int max = (int) ((mMaxMultiple - mMinMultiple) / mMultipleStep);
                        binding.sbPortraitZoom.setMaxProgress(max);
                        int progress = (int) ((mDeviceCurrentZoom - mMinMultiple) / mMultipleStep);
                        binding.sbPortraitZoom.setProgress(progress, mDeviceCurrentZoom + "x");
                        binding.tvFullDoubleZoom.setText(mDeviceCurrentZoom + "x");
                        binding.llFullDoubleZoom.setVisibility(show ? View.VISIBLE : View.GONE);
                        updateMultiCamLabelTxt();
                        // The lens-control tab is appended only once, and only when the layout is
                        // visible and the selected channel supports zoom control. The adapter is
                        // notified so the pager shows the new page.
                        if (binding.clYtLayout.getVisibility() == View.VISIBLE && show && !isAddedLensCtrlTab()) {
                            binding.tlYtLayoutTitle.addTab(binding.tlYtLayoutTitle.newTab().setId(3).setText(R.string.cam_control));
                            mYtLayoutViewArrayList.add(mLayoutLensCtrlBinding.getRoot());
                            mYtLayoutViewPageAdapter.notifyDataSetChanged();
                        }

                    }
                });
            }

            if (!canUpdateDoubleZoom()) {
                return;
            }

            // After init, the old platform scales each level by multipleBase / 10 rather than
            // multipleBase * multiplePrecision. The two agree only when explainInt is 1: base 5
            // gives 0.5 per level either way, but with explainInt 2 the init value per level is
            // 0.05.
            if (isNewPlatform) {
                mDeviceCurrentZoom = getScale(multipleNumerator * multiplePrecision);
                mDeviceZoomMax = multipleMaxLevel * multiplePrecision;
            } else {
                mDeviceCurrentZoom = getScale(multipleNumerator * (multipleBase / 10f));
                mDeviceZoomMax = multipleMaxLevel * (multipleBase / 10f);
            }
            // Derived values are stored before the checks in the posted runnable, so
            // mDeviceCurrentZoom, mDeviceZoomMax and mIsDeviceZoomMax stay current even when the
            // UI refresh is skipped. The zoom counts as at maximum once the current level reaches
            // the max level.
            mIsDeviceZoomMax = multipleNumerator >= multipleMaxLevel;
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The UI refresh is skipped when the live tab is not selected or double zoom
                    // cannot be updated at run time. This is checked again because the state may
                    // have changed since the post.
                    if (!mActivity.isLiveTabSelected()) {
                        return;
                    }
                    if (!canUpdateDoubleZoom()) {
                        return;
                    }
                    boolean isSpecialFocusZoom = false;
                    for (int i = 0; i < mSpecialFocusZoomList.size(); ++i) {
                        if (Math.abs(mDeviceCurrentZoom - mSpecialFocusZoomList.get(i)) <= 1e-6) {
                            mFocusZoomList.clear();
                            mFocusZoomList.addAll(mSpecialFocusZoomList);
                            isSpecialFocusZoom = true;
                            break;
                        }
                    }
                    if (!isSpecialFocusZoom) {
                        mFocusZoomList.clear();
                        mFocusZoomList.addAll(mSpecialFocusZoomList);
                        // With only [1, max] in the list, the custom value is not inserted, so the
                        // max preset is never overwritten.
                        if (mFocusZoomList.size() > 2) {
                            mFocusZoomList.set(1, mDeviceCurrentZoom);
                        }
                        Collections.sort(mFocusZoomList);
                    }
                    if (mFocusZoomAdapter != null) {
                        mFocusZoomAdapter.setCurrentZoom(mDeviceCurrentZoom);
                    }
                    binding.tvZoom.setText(mDeviceCurrentZoom + "x");
                    binding.tvFullDoubleZoom.setText(mDeviceCurrentZoom + "x");
                    updateMultiCamLabelTxt();
                    // In portrait the roulette is moved only when the lens-control tab is open. In
                    // landscape only a dialog that is showing is updated.
                    if (mIsPortrait) {
                        if (binding.clYtLayout.getVisibility() == View.VISIBLE && isSelectedLensCtrlTab()) {
                            mLayoutLensCtrlBinding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, true);
                        }
                    } else {
                        if (mPreviewZoomRouletteFullDialog == null || !mPreviewZoomRouletteFullDialog.isShowing()) {
                            return;
                        }
                        mPreviewZoomRouletteFullDialog.setCurrentMultiple(mDeviceCurrentZoom, true);
                    }
                }
            });
        } else {
            // This branch is taken when the SDK version is 1 or lower, or when focus zoom is
            // unsupported. It uses the tenths-of-base scale and the display library's zoom ratio
            // instead of the preset strip.
            mDeviceCurrentZoom = multipleNumerator * (multipleBase / 10f);
            mDeviceZoomMax = multipleMaxLevel * (multipleBase / 10f);
            mIsDeviceZoomMax = multipleNumerator >= multipleMaxLevel;
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skipped if the view was destroyed before this posted task ran.
                    if (binding == null) {
                        return;
                    }
                    float currentZoomRatio = HSOpenGLESDisplayLibrary.GetZoom();
                    LogUtil.d("LivePlayerFragment", "onCamZoomChange() run: getZoom=" + currentZoomRatio);
                    String text;
                    // From GetZoom 1 upward, the device zoom is shown as AF. Below 1, it is scaled
                    // by (1.1 - ratio) * 10, which equals 1 at ratio 1.0. For example, ratio 0.6
                    // and zoom 2 give a product of 10.
                    if (currentZoomRatio >= 1f) {
                        text = " AF " + getScale(mDeviceCurrentZoom) + "X ";
                    } else {
                        text = " " + getScale(MathUtil.multiplyFloat(mDeviceCurrentZoom, MathUtil.multiplyFloat(MathUtil.subtractFloat(1.1f, currentZoomRatio), 10f))) + "X ";
                    }
                    binding.tvZoomScale.setText(text);
                    if (!mIsMultiMode) {
                        if (binding.tvZoomScale.getVisibility() == View.GONE) {
                            binding.tvZoomScale.setVisibility(View.VISIBLE);
                        }
                    }
                    // The auto-calibration mask is visible only while zoomSelfCheck is 1.
                    binding.clAutoCalibratingMask.setVisibility(zoomSelfCheck == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

}
