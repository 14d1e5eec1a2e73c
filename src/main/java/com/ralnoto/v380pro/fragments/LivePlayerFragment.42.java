package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.View4gLockCardViewInfo;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.List;

/**
 * 播放页面fragment
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    /**
     * Indexed by window number, with one cover for each grid cell.
     */
    private List<ConstraintLayout> mClPrivateModeList;
    private List<View4gLockCardViewInfo> mView4gLockCardList;
    /**
     * Volatile because it is read from the handler callback that follows the worker thread in
     * openPrivateMode.
     */
    private volatile List<MultiDeviceInfo> mDeviceInfoList;
    private boolean mIsMultiMode;
    private boolean mIsPortrait;
    private PreviewMoreFunctionAdapter mMoreFuncAdapter;
    private List<TextView> mTvNoPreviewPermissionList;
    private int mDevicePosition, mSelectedWindowIndex;
    private MediaPlayerActivity mActivity;

    /**
     * Hides every no-permission label and pins label i to one cell of the 2x2 grid split by the
     * two guidelines: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. Indices above 3 keep
     * their old constraints. This calls views directly, so it must run on the main thread.
     */
    private void refreshNoPreviewPermissionViewLocation() {
        for (int i = 0; i < mTvNoPreviewPermissionList.size(); i++) {
            TextView tvNoPreviewPermission = mTvNoPreviewPermissionList.get(i);
            tvNoPreviewPermission.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) tvNoPreviewPermission.getLayoutParams();
            switch (i) {
                case 0:
                    clLp.startToStart = R.id.cl_preview_window_no_preview_permission_root;
                    clLp.topToTop = R.id.cl_preview_window_no_preview_permission_root;
                    clLp.endToEnd = R.id.gl_video_vertical_multi;
                    clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                    break;
                case 1:
                    clLp.startToStart = R.id.gl_video_vertical_multi;
                    clLp.topToTop = R.id.cl_preview_window_no_preview_permission_root;
                    clLp.endToEnd = R.id.cl_preview_window_no_preview_permission_root;
                    clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                    break;
                case 2:
                    clLp.startToStart = R.id.cl_preview_window_no_preview_permission_root;
                    clLp.topToTop = R.id.gl_video_horizontal_multi;
                    clLp.endToEnd = R.id.gl_video_vertical_multi;
                    clLp.bottomToBottom = R.id.cl_preview_window_no_preview_permission_root;
                    break;
                case 3:
                    clLp.startToStart = R.id.gl_video_vertical_multi;
                    clLp.topToTop = R.id.gl_video_horizontal_multi;
                    clLp.endToEnd = R.id.cl_preview_window_no_preview_permission_root;
                    clLp.bottomToBottom = R.id.cl_preview_window_no_preview_permission_root;
                    break;
                default:
                    break;
            }
            tvNoPreviewPermission.setLayoutParams(clLp);
        }
    }

    /**
     * Shows the loading dialog, sends the private-mode request on a worker thread, then applies
     * the result on the fragment handler. The window index is captured first because
     * mSelectedWindowIndex can change while the request runs, and every later step must target the
     * window that was selected when the request started.
     */
    private void openPrivateMode() {
        LogUtil.d("LivePlayerFragment", "openPrivateMode() called");
        mActivity.showLoadingDialog(false, "", null);
        int playWnd = mSelectedWindowIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrivateModeInfo mCurrentPrivateModeInfos = new PrivateModeInfo();
                mCurrentPrivateModeInfos.setAction(1);
                // This is a blocking device call, which is why it runs on a new thread and not on
                // the caller's thread.
                int result = DevicePrivateControlSetting.setPrivateControlConfig(mDeviceInfo, mLoginHandle, mCurrentPrivateModeInfos);
                LogUtil.d("LivePlayerFragment", "openPrivateMode-run: result=" + result);

                // Without a handler there is no way back to the main thread, so the result is
                // dropped.
                if (null == mBaseFragmentHandler) {
                    return;
                }

                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == mActivity) {
                            return;
                        }
                        // The dialog is dismissed before the tab check so it is closed even when
                        // the user has left the live tab.
                        mActivity.dismissLoadingDialog();
                        if (!mActivity.isLiveTabSelected()) {
                            return;
                        }

                        // Only 256 counts as success; any other result shows the failure toast and
                        // leaves the view and the stored private-mode state unchanged.
                        if (result == 256) {
                            // 修改指定窗口对应设备的隐私保护按钮状态
                            int newPosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, playWnd);
                            if (newPosition >= 0 && newPosition < mDeviceInfoList.size()) {
                                MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newPosition);
                                if (null != multiDeviceInfo) {
                                    DeviceInfo deviceInfo = multiDeviceInfo.getDeviceInfo();
                                    LoginHandle loginHandle = multiDeviceInfo.getLoginHandle();
                                    if (null != deviceInfo && null != loginHandle) {
                                        updateDeviceFace(playWnd, deviceInfo.getnDevID(), deviceInfo.isLanPassMode(),
                                                loginHandle.getVideoSplicing(), deviceInfo.getDevAbility(),
                                                GlobalDefines.isThreeZoomFourScenesDevice(deviceInfo));
                                    }
                                }
                            }
                            // Order matters: the device face is updated first, then playback in
                            // that window is stopped, then the private-mode cover is shown over
                            // it.
                            stopPlayWhenOpenPrivateMode(playWnd);

                            changePrivateModeVisible(playWnd, true);
                            // 修改指定窗口对应设备的隐私保护按钮状态
                            if (newPosition >= 0 && null != mDeviceInfoList && newPosition < mDeviceInfoList.size()) {
                                int privateMode = mDeviceInfoList.get(newPosition).getLoginHandle().getPrivateMode();
                                int newPrivateMode = getNewPrivateMode(privateMode, true);
                                mDeviceInfoList.get(newPosition).getLoginHandle().setPrivateMode(newPrivateMode);
                            }
                        } else {
                            mActivity.showToast(R.string.str_operation_failed);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * When visible is true, the cover at selectedIndex returns to its grid cell with a 2 px
     * margin. When it is false, the cover fills the whole root with no margin or padding, and
     * every other cover is hidden. Other covers are left as they are when visible is true.
     */
    private void changePrivateModeViewLocation(int selectedIndex, boolean visible) {
        LogUtil.d("LivePlayerFragment", "changePrivateModeViewLocation: " + selectedIndex + " " + visible);
        for (int i = 0; i < mClPrivateModeList.size(); i++) {
            final ConstraintLayout clPrivateMode = mClPrivateModeList.get(i);
            if (i == selectedIndex) {
                // The params object is changed in place right away, but it only takes effect when
                // setLayoutParams runs on the handler.
                final ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) clPrivateMode.getLayoutParams();
                if (visible) {
                    switch (i) {
                        case 0:
                            clLp.startToStart = R.id.cl_preview_window_private_mode_root;
                            clLp.topToTop = R.id.cl_preview_window_private_mode_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.cl_preview_window_private_mode_root;
                            clLp.endToEnd = R.id.cl_preview_window_private_mode_root;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 2:
                            clLp.startToStart = R.id.cl_preview_window_private_mode_root;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.cl_preview_window_private_mode_root;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_window_private_mode_root;
                            clLp.bottomToBottom = R.id.cl_preview_window_private_mode_root;
                            break;
                        default:
                            break;
                    }
                    // setMargins takes raw pixels, not dp.
                    clLp.setMargins(2, 2, 2, 2);
                } else {
                    clPrivateMode.setPadding(0, 0, 0, 0);
                    clLp.setMargins(0, 0, 0, 0);
                    clLp.startToStart = R.id.cl_preview_window_private_mode_root;
                    clLp.topToTop = R.id.cl_preview_window_private_mode_root;
                    clLp.endToEnd = R.id.cl_preview_window_private_mode_root;
                    clLp.bottomToBottom = R.id.cl_preview_window_private_mode_root;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        clPrivateMode.setLayoutParams(clLp);
                    }
                });
            } else {
                if (!visible) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            clPrivateMode.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Resets every private-mode cover to hidden and to its own grid cell with a 2 px margin, using
     * the same index-to-cell mapping as the no-permission labels.
     */
    private void refreshPrivateModeViewLocation() {
        for (int i = 0; i < mClPrivateModeList.size(); i++) {
            final ConstraintLayout clPrivateMode = mClPrivateModeList.get(i);
            clPrivateMode.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) clPrivateMode.getLayoutParams();
            switch (i) {
                case 0:
                    clLp.startToStart = R.id.cl_preview_window_private_mode_root;
                    clLp.topToTop = R.id.cl_preview_window_private_mode_root;
                    clLp.endToEnd = R.id.gl_video_vertical_multi;
                    clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                    break;
                case 1:
                    clLp.startToStart = R.id.gl_video_vertical_multi;
                    clLp.topToTop = R.id.cl_preview_window_private_mode_root;
                    clLp.endToEnd = R.id.cl_preview_window_private_mode_root;
                    clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                    break;
                case 2:
                    clLp.startToStart = R.id.cl_preview_window_private_mode_root;
                    clLp.topToTop = R.id.gl_video_horizontal_multi;
                    clLp.endToEnd = R.id.gl_video_vertical_multi;
                    clLp.bottomToBottom = R.id.cl_preview_window_private_mode_root;
                    break;
                case 3:
                    clLp.startToStart = R.id.gl_video_vertical_multi;
                    clLp.topToTop = R.id.gl_video_horizontal_multi;
                    clLp.endToEnd = R.id.cl_preview_window_private_mode_root;
                    clLp.bottomToBottom = R.id.cl_preview_window_private_mode_root;
                    break;
                default:
                    break;
            }
            clLp.setMargins(2, 2, 2, 2);
            clPrivateMode.setLayoutParams(clLp);
        }
    }

    /**
     * Same layout switch as changePrivateModeViewLocation, applied to the 4G lock-card mask. The
     * text and button also scale with it: in a grid cell the sizes are 14/12 sp with 10x3 dp
     * padding, and in full view they are 18/16 sp with 24x8 dp padding.
     */
    private void change4GLockCardShadeViewLocation(int selectedIndex, boolean visible) {
        LogUtil.d("LivePlayerFragment", "change4GLockCardShadeViewLocation: " + selectedIndex + " " + visible);
        for (int i = 0; i < mView4gLockCardList.size(); i++) {
            View4gLockCardViewInfo view4gLockCardViewInfo = mView4gLockCardList.get(i);
            final View v4gMasking = view4gLockCardViewInfo.getV4gMasking();
            final ConstraintLayout cl4gLockCardTip = view4gLockCardViewInfo.getCl4gLockCardTip();
            TextView tv4gLockCardTip = view4gLockCardViewInfo.getTv4gLockCardTip();
            TextView tv4gLockCardOperate = view4gLockCardViewInfo.getTv4gLockCardOperate();

            if (i == selectedIndex) {
                // Only the mask is repositioned here; the tip layout keeps its own constraints and
                // is only hidden for the windows that were not selected.
                final ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) v4gMasking.getLayoutParams();
                if (visible) {
                    switch (i) {
                        case 0:
                            clLp.startToStart = R.id.cl_preview_window_4g_masking_root;
                            clLp.topToTop = R.id.cl_preview_window_4g_masking_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.cl_preview_window_4g_masking_root;
                            clLp.endToEnd = R.id.cl_preview_window_4g_masking_root;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 2:
                            clLp.startToStart = R.id.cl_preview_window_4g_masking_root;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.cl_preview_window_4g_masking_root;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_window_4g_masking_root;
                            clLp.bottomToBottom = R.id.cl_preview_window_4g_masking_root;
                            break;
                        default:
                            break;
                    }
                    clLp.setMargins(2, 2, 2, 2);
                    // setTextSize(float) reads the value as sp.
                    tv4gLockCardTip.setTextSize(14);
                    tv4gLockCardOperate.setTextSize(12);
                    tv4gLockCardOperate.setPadding(DimenUtil.dp2pxInt(mActivity, 10), DimenUtil.dp2pxInt(mActivity, 3),
                            DimenUtil.dp2pxInt(mActivity, 10), DimenUtil.dp2pxInt(mActivity, 3));
                } else {
                    v4gMasking.setPadding(0, 0, 0, 0);
                    clLp.setMargins(0, 0, 0, 0);
                    clLp.startToStart = R.id.cl_preview_window_4g_masking_root;
                    clLp.topToTop = R.id.cl_preview_window_4g_masking_root;
                    clLp.endToEnd = R.id.cl_preview_window_4g_masking_root;
                    clLp.bottomToBottom = R.id.cl_preview_window_4g_masking_root;
                    tv4gLockCardTip.setTextSize(18);
                    tv4gLockCardOperate.setTextSize(16);
                    tv4gLockCardOperate.setPadding(DimenUtil.dp2pxInt(mActivity, 24), DimenUtil.dp2pxInt(mActivity, 8),
                            DimenUtil.dp2pxInt(mActivity, 24), DimenUtil.dp2pxInt(mActivity, 8));
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        v4gMasking.setLayoutParams(clLp);
                    }
                });
            } else {
                // Mask and tip are hidden together so that an unselected window never shows a tip
                // without its mask.
                if (!visible) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            v4gMasking.setVisibility(View.GONE);
                            cl4gLockCardTip.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * Resets every 4G mask to hidden, to its grid cell with a 2 px margin, and to the small text
     * and padding. Views are changed directly, so this must run on the main thread.
     */
    private void refresh4GLockCardShadeViewLocation() {
        for (int i = 0; i < mView4gLockCardList.size(); i++) {
            View4gLockCardViewInfo view4gLockCardViewInfo = mView4gLockCardList.get(i);
            final View v4gMasking = view4gLockCardViewInfo.getV4gMasking();
            view4gLockCardViewInfo.getCl4gLockCardTip();
            TextView tv4gLockCardTip = view4gLockCardViewInfo.getTv4gLockCardTip();
            TextView tv4gLockCardOperate = view4gLockCardViewInfo.getTv4gLockCardOperate();

            v4gMasking.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) v4gMasking.getLayoutParams();
            switch (i) {
                case 0:
                    clLp.startToStart = R.id.cl_preview_window_4g_masking_root;
                    clLp.topToTop = R.id.cl_preview_window_4g_masking_root;
                    clLp.endToEnd = R.id.gl_video_vertical_multi;
                    clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                    break;
                case 1:
                    clLp.startToStart = R.id.gl_video_vertical_multi;
                    clLp.topToTop = R.id.cl_preview_window_4g_masking_root;
                    clLp.endToEnd = R.id.cl_preview_window_4g_masking_root;
                    clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                    break;
                case 2:
                    clLp.startToStart = R.id.cl_preview_window_4g_masking_root;
                    clLp.topToTop = R.id.gl_video_horizontal_multi;
                    clLp.endToEnd = R.id.gl_video_vertical_multi;
                    clLp.bottomToBottom = R.id.cl_preview_window_4g_masking_root;
                    break;
                case 3:
                    clLp.startToStart = R.id.gl_video_vertical_multi;
                    clLp.topToTop = R.id.gl_video_horizontal_multi;
                    clLp.endToEnd = R.id.cl_preview_window_4g_masking_root;
                    clLp.bottomToBottom = R.id.cl_preview_window_4g_masking_root;
                    break;
                default:
                    break;
            }
            clLp.setMargins(2, 2, 2, 2);
            tv4gLockCardTip.setTextSize(14);
            tv4gLockCardOperate.setTextSize(12);
            tv4gLockCardOperate.setPadding(DimenUtil.dp2pxInt(mActivity, 10), DimenUtil.dp2pxInt(mActivity, 3),
                    DimenUtil.dp2pxInt(mActivity, 10), DimenUtil.dp2pxInt(mActivity, 3));
            v4gMasking.setLayoutParams(clLp);
        }
    }

    /**
     * playWnd indexes mClPrivateModeList directly, so it must be a valid window index, or get
     * throws.
     */
    private void changePrivateModeVisible(int playWnd, boolean isOpen) {
        LogUtil.d("LivePlayerFragment", "changePrivateModeVisible() called with: playWnd = [" + playWnd + "], isVisible = [" + isOpen + "]");
        mClPrivateModeList.get(playWnd).setVisibility(isOpen ? View.VISIBLE : View.GONE);

        // The more-function panel shows the state of the selected window only, so it is synced
        // only when that window changed and the panel is open.
        if (playWnd == mSelectedWindowIndex) {
            if (binding.clMoreLayout.getVisibility() == View.VISIBLE) {
                if (null != mMoreFuncAdapter) {
                    mMoreFuncAdapter.changeViewSelected(PreviewMoreFunctionAdapter.VIEW_TYPE.PRIVATE_MODE, isOpen, true);
                }
            }
        }
        // Always runs last so the final cover layout matches the current multi-window and
        // orientation flags.
        showAppropriatePrivateMode(mIsMultiMode, mIsPortrait);
    }
}
