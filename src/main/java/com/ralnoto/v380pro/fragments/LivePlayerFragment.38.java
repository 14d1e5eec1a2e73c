package com.ralnoto.v380pro.fragments;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private List<PlayTimer> playTimerList;
    /**
     * Reply callbacks read this list from posted runnables, so it may be replaced between a query
     * and its reply.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;

    private MediaPlayerActivity mActivity;

    private int mDevicePosition;
    private int mSelectedWindowIndex;
    private int mCameraMode;
    private boolean mIsMultiMode;
    private boolean mIsPortrait;
    private boolean isFirst;

    private List<TextView> mTvTimeOsdList;
    private List<TextView> mTvCruisingList;
    private List<TextView> mTv4GFlowList;
    private LayoutPreviewYtBinding mLayoutYtBinding;

    private void changeTimeOsdViewLocation(int selectedWindowIndex, boolean isMultiMode) {
        LogUtil.d("LivePlayerFragment", "changeTimeOsdViewLocation: " + selectedWindowIndex + " " + isMultiMode + "  camMode=" + mCameraMode);
        // The loop is bounded by both lists so get(i) is in range on each of them.
        for (int i = 0; i < mTvTimeOsdList.size() && i < mTv4GFlowList.size(); i++) {
            int leftRes = -1;
            int rightRes = -1;
            if (i == selectedWindowIndex) {
                ConstraintLayout.LayoutParams lpTimeOsd = (ConstraintLayout.LayoutParams) mTvTimeOsdList.get(i).getLayoutParams();
                ConstraintLayout.LayoutParams lpFlow = (ConstraintLayout.LayoutParams) mTv4GFlowList.get(i).getLayoutParams();
                if (isMultiMode) {
                    switch (i) {
                        case 0:
                            leftRes = R.id.cl_preview_window_right_top_root;
                            rightRes = R.id.gl_video_vertical_multi;
                            break;
                        case 1:
                            leftRes = R.id.cl_preview_window_right_top_root;
                            rightRes = R.id.cl_preview_window_right_top_root;
                            break;
                        case 2:
                            leftRes = R.id.gl_video_horizontal_multi;
                            rightRes = R.id.gl_video_vertical_multi;
                            break;
                        case 3:
                            leftRes = R.id.gl_video_horizontal_multi;
                            rightRes = R.id.cl_preview_window_right_top_root;
                            break;

                        default:
                            break;
                    }
                } else {
                    leftRes = R.id.cl_preview_window_right_top_root;
                    rightRes = R.id.cl_preview_window_right_top_root;
                }

                // Window indexes above 3 fall through the switch with -1, so their existing
                // constraints are left unchanged.
                if (leftRes > 0) {
                    lpTimeOsd.topToTop = leftRes;
                    lpTimeOsd.endToEnd = rightRes;

                    lpFlow.endToEnd = rightRes;
                }

                final ConstraintLayout.LayoutParams tempParams = lpTimeOsd;
                final ConstraintLayout.LayoutParams tempParamsFlow = lpFlow;
                final int index = i;
                // Changing fields on the params does not relayout the view. setLayoutParams in the
                // posted runnable is what applies them.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TextView tvTimeOsd = mTvTimeOsdList.get(index);
                        tvTimeOsd.setLayoutParams(tempParams);
                        int osdTextSize = 12;
                        if (isMultiMode) {
                            osdTextSize = 8;
                        }
                        tvTimeOsd.setTextSize(osdTextSize);

                        mTv4GFlowList.get(index).setLayoutParams(tempParamsFlow);
                        // The time OSD is hidden only when its text is empty, the real
                        // three-camera mode is active and the screen is portrait. Otherwise the
                        // selected window shows it.
                        if (!(tvTimeOsd.getText().toString().isEmpty() && isRealThreeCamPlayMode() && mIsPortrait)) {
                            tvTimeOsd.setVisibility(View.VISIBLE);
                        } else {
                            tvTimeOsd.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                final int index = i;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Windows that are not selected show their time OSD only in multi mode.
                        mTvTimeOsdList.get(index).setVisibility(isMultiMode ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Every window is first hidden, then given its multi-mode position and the small text size.
     * Visibility is left to later calls.
     */
    private void refreshTimeOsdViewLocation() {
        for (int i = 0; i < mTvTimeOsdList.size() && i < mTv4GFlowList.size(); i++) {
            mTvTimeOsdList.get(i).setVisibility(View.GONE);
            mTv4GFlowList.get(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < mTvTimeOsdList.size() && i < mTv4GFlowList.size(); i++) {
            int leftRes = -1;
            int rightRes = -1;
            ConstraintLayout.LayoutParams lpTimeOsd = (ConstraintLayout.LayoutParams) mTvTimeOsdList.get(i).getLayoutParams();
            ConstraintLayout.LayoutParams lpFlow = (ConstraintLayout.LayoutParams) mTv4GFlowList.get(i).getLayoutParams();
            switch (i) {
                case 0:
                    leftRes = R.id.cl_preview_window_right_top_root;
                    rightRes = R.id.gl_video_vertical_multi;
                    break;
                case 1:
                    leftRes = R.id.cl_preview_window_right_top_root;
                    rightRes = R.id.cl_preview_window_right_top_root;
                    break;
                case 2:
                    leftRes = R.id.gl_video_horizontal_multi;
                    rightRes = R.id.gl_video_vertical_multi;
                    break;
                case 3:
                    leftRes = R.id.gl_video_horizontal_multi;
                    rightRes = R.id.cl_preview_window_right_top_root;
                    break;

                default:
                    break;
            }

            if (leftRes > 0) {
                lpTimeOsd.topToTop = leftRes;
                lpTimeOsd.endToEnd = rightRes;

                lpFlow.endToEnd = rightRes;
            }

            // The flag is cleared before each window's change and set again by a runnable queued
            // on the flow view. It stays false until work queued behind these layout changes has
            // run.
            isFlowUiChangeFinish = false;
            TextView tvTimeOsd = mTvTimeOsdList.get(i);
            tvTimeOsd.setTextSize(8);
            tvTimeOsd.setLayoutParams(lpTimeOsd);

            TextView tv4GFlow = mTv4GFlowList.get(i);
            tv4GFlow.setLayoutParams(lpFlow);
            tv4GFlow.post(new Runnable() {
                @Override
                public void run() {
                    isFlowUiChangeFinish = true;
                }
            });
        }
    }

    /**
     * The selected window gets new params and a text size, but its visibility is not changed here.
     * Every other window is hidden.
     */
    private void changeCruisingViewLocation(int selectedWindowIndex, boolean isMultiMode) {
        LogUtil.d("LivePlayerFragment", "changeCruisingViewLocation: " + selectedWindowIndex + " " + isMultiMode);
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            final int index = i;
            if (i == selectedWindowIndex) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mTvCruisingList.get(i).getLayoutParams();
                if (isMultiMode) {
                    switch (i) {
                        case 0:
                            lp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            lp.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 1:
                            lp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            lp.endToEnd = R.id.cl_preview_window_cruising_root;
                            break;
                        case 2:
                            lp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                            lp.endToEnd = R.id.gl_video_vertical_multi;
                            break;
                        case 3:
                            lp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                            lp.endToEnd = R.id.cl_preview_window_cruising_root;
                            break;

                        default:
                            break;
                    }

                    // Margins in layout params are in pixels: 30 for a quarter window, 135 for a
                    // single full window.
                    lp.bottomMargin = 30;
                } else {
                    lp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                    lp.endToEnd = R.id.cl_preview_window_cruising_root;
                    lp.bottomMargin = 135;
                }
                final ConstraintLayout.LayoutParams tempParams = lp;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("LivePlayerFragment", "changeCruisingViewLocation: runOnUiThread() " + index);
                        mTvCruisingList.get(index).setLayoutParams(tempParams);
                        mTvCruisingList.get(index).setTextSize(isMultiMode ? 9 : 12);
                    }
                });
            } else {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("LivePlayerFragment", "changeCruisingViewLocation: runOnUiThread() " + index);
                        mTvCruisingList.get(index).setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * This hides all cruising labels and gives each one the multi-mode position, margin and text
     * size, matching changeCruisingViewLocation with isMultiMode true.
     */
    private void refreshCruisingViewLocation() {

        for (int i = 0; i < mTvCruisingList.size(); i++) {
            mTvCruisingList.get(i).setVisibility(View.GONE);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mTvCruisingList.get(i).getLayoutParams();
            switch (i) {
                case 0:
                    lp.bottomToBottom = R.id.gl_video_horizontal_multi;
                    lp.endToEnd = R.id.gl_video_vertical_multi;
                    break;
                case 1:
                    lp.bottomToBottom = R.id.gl_video_horizontal_multi;
                    lp.endToEnd = R.id.cl_preview_window_cruising_root;
                    break;
                case 2:
                    lp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                    lp.endToEnd = R.id.gl_video_vertical_multi;
                    break;
                case 3:
                    lp.bottomToBottom = R.id.cl_preview_window_cruising_root;
                    lp.endToEnd = R.id.cl_preview_window_cruising_root;
                    break;

                default:
                    break;
            }

            lp.bottomMargin = 30;
            mTvCruisingList.get(i).setLayoutParams(lp);
            mTvCruisingList.get(i).setTextSize(9);
        }
    }

    private void updateCruisingUI(int nPlayWnd, int type, int state, int ptzx_id) {
        LogUtil.d("LivePlayerFragment", "updateCruisingUI() called with: nPlayWnd = [" + nPlayWnd + "], type = [" + type + "], state = [" + state + "], ptzxID = [" + ptzx_id + "]");
        // Any window index without a label, or a missing binding, makes the update a no-op.
        if (mTvCruisingList == null || nPlayWnd < 0 || nPlayWnd >= mTvCruisingList.size() || mTvCruisingList.get(nPlayWnd)==null || binding == null) {
            return;
        }
        switch (state) {
            case 1:
                int devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                // The computed position can fall outside the device list, so it is bounds-checked
                // before the cruise state is stored.
                if (devicePosition >= 0 && mDeviceInfoList != null && devicePosition < mDeviceInfoList.size()) {
                    mDeviceInfoList.get(devicePosition).setCruiseState(1);
                }
                mActivity.showToast(R.string.ptzx_cruising);
                // A label is shown for any window in multi mode, but only for the selected window
                // in single mode.
                if (mIsMultiMode || nPlayWnd == mSelectedWindowIndex) {
                    mTvCruisingList.get(nPlayWnd).setVisibility(View.VISIBLE);
                }

                if (nPlayWnd == mSelectedWindowIndex) {
                    if (mLayoutYtBinding.lavCruising.getVisibility() == View.GONE) {
                        mLayoutYtBinding.lavCruising.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (mTvCruisingList.get(nPlayWnd).getVisibility() == View.GONE && (mIsMultiMode || nPlayWnd == mSelectedWindowIndex)) {
                    mTvCruisingList.get(nPlayWnd).setVisibility(View.VISIBLE);
                }

                if (nPlayWnd == mSelectedWindowIndex) {
                    devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                    // The toast appears only while the stored state is still -1. Storing 2 right
                    // after means repeated state-2 reports do not repeat it.
                    if (devicePosition >= 0 && mDeviceInfoList != null && devicePosition < mDeviceInfoList.size() && mDeviceInfoList.get(devicePosition).getCruiseState() == -1) {
                        mActivity.showToast(R.string.ptzx_cruising);
                        mDeviceInfoList.get(devicePosition).setCruiseState(2);
                    }

                    if (mLayoutYtBinding.lavCruising.getVisibility() == View.GONE) {
                        mLayoutYtBinding.lavCruising.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                devicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, nPlayWnd);
                if (devicePosition >= 0 && mDeviceInfoList != null && devicePosition < mDeviceInfoList.size()) {
                    mDeviceInfoList.get(devicePosition).setCruiseState(3);
                }
                // State 3 always hides this window's label and the shared cruising animation,
                // whichever window is selected.
                mTvCruisingList.get(nPlayWnd).setVisibility(View.GONE);
                mLayoutYtBinding.lavCruising.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * There is one counter per window, four windows, each starting at 0.
     */
    private void initQuery4GFlowThreadID() {
        mQuery4GFlowThreadIDList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            mQuery4GFlowThreadIDList.add(0);
        }
    }

    // Per-window counter; bumping it makes pending 4G flow query callbacks for that window stale.
    private volatile List<Integer> mQuery4GFlowThreadIDList;

    /**
     * With operation true the window's counter is bumped first and the new value returned;
     * otherwise the current value is returned. Returns -1 when the list is null or the index is
     * outside it, so callers must treat -1 as "no counter".
     */
    private int getQuery4GFlowThreadID(int index, boolean operation) {
        if (mQuery4GFlowThreadIDList == null) {
            return -1;
        }
        if (index >= 0 && index < mQuery4GFlowThreadIDList.size()) {
            if (operation) {
                int temp = mQuery4GFlowThreadIDList.get(index);
                mQuery4GFlowThreadIDList.set(index, temp + 1);
            }
            return mQuery4GFlowThreadIDList.get(index);
        }
        return -1;
    }

    /**
     * Bumping every window's counter, without starting new queries, makes all pending 4G flow
     * replies stale.
     */
    private void stopQuery4GFlowAll() {
        if (mQuery4GFlowThreadIDList == null) {
            return;
        }
        for (int i = 0; i < mQuery4GFlowThreadIDList.size(); i++) {
            getQuery4GFlowThreadID(i, true);
        }
    }

    /**
     * Both runnables read mIsPortrait when they run. In landscape they do nothing and visibility
     * stays as it was.
     */
    private void change4GFlowViewLocation(int selectedWindowIndex, boolean isMultiMode) {
        LogUtil.d("LivePlayerFragment", "change4GFlowViewLocation: " + selectedWindowIndex + " " + isMultiMode);
        for (int i = 0; i < mTv4GFlowList.size(); i++) {
            final int index = i;
            if (i == selectedWindowIndex) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsPortrait) {
                            mTv4GFlowList.get(index).setTextSize(isMultiMode ? 8 : 11);
                            mTv4GFlowList.get(index).setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIsPortrait) {
                            mTv4GFlowList.get(index).setVisibility(isMultiMode ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * All flow labels are hidden, but the small text size is set only in portrait.
     */
    private void refresh4GFlowViewLocation() {
        for (int i = 0; i < mTv4GFlowList.size(); i++) {
            mTv4GFlowList.get(i).setVisibility(View.GONE);
            if (mIsPortrait) {
                mTv4GFlowList.get(i).setTextSize(8);
            }
        }
    }

    private void query4GFlow(final int index, final int devicePosition, final DeviceInfo deviceInfo) {
        LogUtil.d("LivePlayerFragment", "query4GFlow: " + index + " " + devicePosition);
        // Returning before the counter is bumped leaves any query already pending for this window
        // current.
        if (deviceInfo == null) {
            return;
        }
        // Bumping the counter here makes every earlier query on this window stale. For example,
        // window 2 starts at 0, this query takes 1, and a later query or stopQuery4GFlowAll moves
        // it to 2, so a late reply carrying 1 is dropped.
        final int threadID = getQuery4GFlowThreadID(index, true);
        Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("LivePlayerFragment", "query4GFlow: onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // The failure path checks staleness on the callback thread before posting. The
                // success path checks inside the posted runnable, against the counter as it is
                // when the runnable runs.
                if (threadID == getQuery4GFlowThreadID(index, false)) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (index == mSelectedWindowIndex) {
                                show4GPay(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Device4GCardInfo device4GCardInfo) {
                LogUtil.d("LivePlayerFragment", "query4GFlow: onResponse() called with: device4GCardInfo = [" + device4GCardInfo + "]");
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("LivePlayerFragment", "query4GFlow: onResponse() run: threadID=" + threadID + ", " + getQuery4GFlowThreadID(index, false));
                        if (threadID == getQuery4GFlowThreadID(index, false)) {
                            // mDeviceInfoList is read when the runnable runs, so the position is
                            // checked against the list as it is then, not as it was when the query
                            // started.
                            if (devicePosition >= 0 && devicePosition < mDeviceInfoList.size()) {
                                mDeviceInfoList.get(devicePosition).setDevice4GCardInfo(device4GCardInfo);
                                show4GFlowView(index, deviceInfo, device4GCardInfo);
                                // The timer operation runs when there is no timer list at all, or
                                // when this window has a non-null timer. It is skipped when the
                                // list is shorter than the index.
                                if (playTimerList == null || (playTimerList.size() > index && playTimerList.get(index) != null)) {
                                    previewTimerOperation(0, index);
                                }
                            }

                            // The type query needs both a reply and its first data entry. It runs
                            // even when the device position was out of range above.
                            if (device4GCardInfo != null) {
                                if (device4GCardInfo.getFirstData() != null) {
                                    query4GType(index, devicePosition, device4GCardInfo, deviceInfo);
                                }
                            }

                            // The flag is cleared before the dialog is shown, so only the first
                            // current reply shows it. A stale reply never clears it.
                            if (isFirst) {
                                isFirst = false;
                                showCertificationDialog(mActivity, device4GCardInfo);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Set false before flow label params change and true once a runnable queued on the flow view
     * has run.
     */
    private boolean isFlowUiChangeFinish;
}
