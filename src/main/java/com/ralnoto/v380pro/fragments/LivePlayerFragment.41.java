package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.MultiDeviceStatusViewInfo;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import java.util.List;

/**
 * Live preview screen. Each overlay list (status views, play buttons, no-permission tips) is
 * indexed by split-screen window, and indexes 0 to 3 map to the quadrants top-left, top-right,
 * bottom-left and bottom-right.
 */
public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private MediaPlayerActivity mActivity;
    private List<MultiDeviceStatusViewInfo> mDeviceStatusViewList;
    private List<ImageButton> mIbtPlayList;
    private HSMultiPlayer mMultiPlayer;
    private List<TextView> mTvNoPreviewPermissionList;
    private boolean mIsRecording;

    /**
     * 跳转到4G套餐充值页面
     */
    private void goTo4GRecharge(Device4GCardInfo device4GCardInfo) {
        // Returns silently when there is no card info or no first data entry. While recording, it
        // shows the recording alert and does not navigate, so a page switch cannot interrupt the
        // recording.
        LogUtil.d("LivePlayerFragment", "goTo4GRecharge device4GCardInfo: " + device4GCardInfo);
        if (device4GCardInfo == null) {
            return;
        }
        if (mIsRecording) {
            showAlterRecordingDialog();
            return;
        }
        Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
        if (dataBean == null) {
            return;
        }
        // Only a card whose binding value is 1 leads anywhere; any other value does nothing.
        if (dataBean.getBinding() == 1) {
            final int dev_id = dataBean.getDev_id();
            String iccid = dataBean.getIccid();
            LogUtil.d("LivePlayerFragment", "goTo4GRecharge: " + dev_id + " " + iccid);
            // The fisheye view's data is cleared before leaving this screen for the recharge page.
            if (mMultiPlayer != null) {
                if (mMultiPlayer.getGLFisheyeView() != null) {
                    mMultiPlayer.getGLFisheyeView().clearData(true);
                }
            }
            // The overseas and domestic recharge pages are built by different URL helpers from the
            // same dev_id and iccid.
            String link = Query4gFlowUtils.is4GOverseas(dataBean) ? OkHttpUtil.getOverseas4gRechargeUrl(mActivity, dev_id, iccid) : OkHttpUtil.get4gRechargeUrl(mActivity, dev_id, iccid);
            LogUtil.i("LivePlayerFragment", "run: goTo4GRecharge -> link: " + link);
            // CPE devices always open in the system browser and return early, whatever the
            // auto-renew and customization flags say.
            if (GlobalDefines.isCPEDevice(dev_id)) {
                Uri uri = Uri.parse(link);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return;
            }
            // With auto-renew support, customized builds use the system browser and other builds
            // use H5PayActivity. Without auto-renew support, H5PayActivity is always used.
            if (GlobalConfiguration.sIsSupport4GAutoRenew) {
                LogUtil.i("LivePlayerFragment", "run: goTo4GRecharge -> 支持签约续费");
                if (!GlobalConfiguration.sIsCustomized) {
                    H5PayActivity.actionStart(mActivity, link, 2);
                } else {
                    //定制客户使用系统自带浏览器打开
                    Uri uri = Uri.parse(link);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            } else {
                LogUtil.i("LivePlayerFragment", "run: goTo4GRecharge -> 不支持签约续费");
                H5PayActivity.actionStart(mActivity, link, 2);
            }
        }
    }

    /**
     * 调整设备状态控件在分屏中的位置
     */
    private void changeDeviceStatusViewLocation(int currentPosition, boolean isResume) {
        LogUtil.d("LivePlayerFragment", "changeDeviceStatusViewLocation: " + currentPosition + " " + isResume);
        for (int index = 0; index < mDeviceStatusViewList.size(); index++) {
            final ConstraintLayout clRoot = mDeviceStatusViewList.get(index).getClRoot();
            final TextView tvTip = mDeviceStatusViewList.get(index).getTvTip();
            final TextView tvOperate = mDeviceStatusViewList.get(index).getTvOperate();
            final LottieAnimationView lavLoading = mDeviceStatusViewList.get(index).getLavLoading();
            final int state = mDeviceStatusViewList.get(index).getViewType();
            // If currentPosition matches no index, no view is treated as current. In full-screen
            // mode every status view is then hidden.
            if (index == currentPosition) {
                //当前页
                clRoot.setVisibility(View.GONE);
                // The params object is changed in place here, but the change is only applied
                // through setLayoutParams in the posted runnable.
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) clRoot.getLayoutParams();
                int hPadding = DimenUtil.dp2pxInt(mActivity, 10);
                // The quadrant constraints and sizes below must stay the same as in
                // refreshDeviceStatusViewLocation. Example: tip 14sp, button 12sp, minimum width
                // 68dp, padding 10dp by 3dp.
                if (isResume) {
                    switch (index) {
                        case 0:
                            clLp.startToStart = R.id.cl_preview_device_status_root;
                            clLp.topToTop = R.id.cl_preview_device_status_root;
                            clLp.endToEnd = R.id.gl_center_vertical;
                            clLp.bottomToBottom = R.id.gl_center_horizontal;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_center_vertical;
                            clLp.topToTop = R.id.cl_preview_device_status_root;
                            clLp.endToEnd = R.id.cl_preview_device_status_root;
                            clLp.bottomToBottom = R.id.gl_center_horizontal;
                            break;
                        case 2:
                            clLp.startToStart = R.id.cl_preview_device_status_root;
                            clLp.topToTop = R.id.gl_center_horizontal;
                            clLp.endToEnd = R.id.gl_center_vertical;
                            clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_center_vertical;
                            clLp.topToTop = R.id.gl_center_horizontal;
                            clLp.endToEnd = R.id.cl_preview_device_status_root;
                            clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                            break;
                    }
                    //更新数据
                    tvTip.setTextSize(14);
                    int vPadding = DimenUtil.dp2pxInt(mActivity, 3);
                    int minWidth = DimenUtil.dp2pxInt(mActivity, 68);
                    tvOperate.setTextSize(12);
                    tvOperate.setMinWidth(minWidth);
                    tvOperate.setPadding(hPadding, vPadding, hPadding, vPadding);
                } else {
                    //全屏
                    clLp.startToStart = R.id.cl_preview_device_status_root;
                    clLp.topToTop = R.id.cl_preview_device_status_root;
                    clLp.endToEnd = R.id.cl_preview_device_status_root;
                    clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                    //更新数据
                    tvTip.setTextSize(16);
                    int vPadding = DimenUtil.dp2pxInt(mActivity, 8);
                    int minWidth = DimenUtil.dp2pxInt(mActivity, 100);
                    tvOperate.setTextSize(15);
                    tvOperate.setMinWidth(minWidth);
                    tvOperate.setPadding(hPadding, vPadding, hPadding, vPadding);
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        clRoot.setLayoutParams(clLp);
                        clRoot.setVisibility(View.VISIBLE);
                        // For view type 10, the loading animation and tip become INVISIBLE rather
                        // than GONE, so they keep their space in the layout.
                        if (state == 10) {
                            lavLoading.setVisibility(View.INVISIBLE);
                            tvTip.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } else {
                //非当前页
                if (!isResume) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            clRoot.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * 重置设备状态控件的位置
     */
    private void refreshDeviceStatusViewLocation() {
        for (int index = 0; index < mDeviceStatusViewList.size(); index++) {
            ConstraintLayout clRoot = mDeviceStatusViewList.get(index).getClRoot();
            TextView tvTip = mDeviceStatusViewList.get(index).getTvTip();
            TextView tvOperate = mDeviceStatusViewList.get(index).getTvOperate();
            clRoot.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) clRoot.getLayoutParams();
            int hPadding = DimenUtil.dp2pxInt(mActivity, 10);
            switch (index) {
                case 0:
                    clLp.startToStart = R.id.cl_preview_device_status_root;
                    clLp.topToTop = R.id.cl_preview_device_status_root;
                    clLp.endToEnd = R.id.gl_center_vertical;
                    clLp.bottomToBottom = R.id.gl_center_horizontal;
                    break;
                case 1:
                    clLp.startToStart = R.id.gl_center_vertical;
                    clLp.topToTop = R.id.cl_preview_device_status_root;
                    clLp.endToEnd = R.id.cl_preview_device_status_root;
                    clLp.bottomToBottom = R.id.gl_center_horizontal;
                    break;
                case 2:
                    clLp.startToStart = R.id.cl_preview_device_status_root;
                    clLp.topToTop = R.id.gl_center_horizontal;
                    clLp.endToEnd = R.id.gl_center_vertical;
                    clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                    break;
                case 3:
                    clLp.startToStart = R.id.gl_center_vertical;
                    clLp.topToTop = R.id.gl_center_horizontal;
                    clLp.endToEnd = R.id.cl_preview_device_status_root;
                    clLp.bottomToBottom = R.id.cl_preview_device_status_root;
                    break;
            }
            //更新数据
            tvTip.setTextSize(14);
            int vPadding = DimenUtil.dp2pxInt(mActivity, 3);
            int minWidth = DimenUtil.dp2pxInt(mActivity, 68);
            tvOperate.setTextSize(12);
            tvOperate.setMinWidth(minWidth);
            tvOperate.setPadding(hPadding, vPadding, hPadding, vPadding);
            clRoot.setLayoutParams(clLp);
        }
    }

    /**
     * 调整播放按钮在分屏中的位置
     */
    private void changeIbtPlayViewLocation(int currentPosition, boolean isResume) {
        LogUtil.d("LivePlayerFragment", "changeIbtPlayViewLocation: " + currentPosition + " " + isResume);
        for (int index = 0; index < mIbtPlayList.size(); index++) {
            final ImageButton ibtPlay = mIbtPlayList.get(index);
            if (index == currentPosition) {
                //当前页
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) ibtPlay.getLayoutParams();
                if (isResume) {
                    switch (index) {
                        case 0:
                            clLp.startToStart = R.id.cl_preview_play_btn_root;
                            clLp.topToTop = R.id.cl_preview_play_btn_root;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 1:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.cl_preview_play_btn_root;
                            clLp.endToEnd = R.id.cl_preview_play_btn_root;
                            clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                            break;
                        case 2:
                            clLp.startToStart = R.id.cl_preview_play_btn_root;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.gl_video_vertical_multi;
                            clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                            break;
                        case 3:
                            clLp.startToStart = R.id.gl_video_vertical_multi;
                            clLp.topToTop = R.id.gl_video_horizontal_multi;
                            clLp.endToEnd = R.id.cl_preview_play_btn_root;
                            clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                            break;
                    }
                } else {
                    //全屏
                    clLp.startToStart = R.id.cl_preview_play_btn_root;
                    clLp.topToTop = R.id.cl_preview_play_btn_root;
                    clLp.endToEnd = R.id.cl_preview_play_btn_root;
                    clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ibtPlay.setLayoutParams(clLp);
                    }
                });
            } else {
                //非当前页
                if (!isResume) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ibtPlay.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    /**
     * 重置播放控件的位置
     */
    private void refreshIbtPlayViewLocation() {
        for (int index = 0; index < mIbtPlayList.size(); index++) {
            ImageButton ibtPlay = mIbtPlayList.get(index);
            ibtPlay.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) ibtPlay.getLayoutParams();
            switch (index) {
                case 0:
                    clLp.startToStart = R.id.cl_preview_play_btn_root;
                    clLp.topToTop = R.id.cl_preview_play_btn_root;
                    clLp.endToEnd = R.id.gl_video_vertical_multi;
                    clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                    break;
                case 1:
                    clLp.startToStart = R.id.gl_video_vertical_multi;
                    clLp.topToTop = R.id.cl_preview_play_btn_root;
                    clLp.endToEnd = R.id.cl_preview_play_btn_root;
                    clLp.bottomToBottom = R.id.gl_video_horizontal_multi;
                    break;
                case 2:
                    clLp.startToStart = R.id.cl_preview_play_btn_root;
                    clLp.topToTop = R.id.gl_video_horizontal_multi;
                    clLp.endToEnd = R.id.gl_video_vertical_multi;
                    clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                    break;
                case 3:
                    clLp.startToStart = R.id.gl_video_vertical_multi;
                    clLp.topToTop = R.id.gl_video_horizontal_multi;
                    clLp.endToEnd = R.id.cl_preview_play_btn_root;
                    clLp.bottomToBottom = R.id.cl_preview_play_btn_root;
                    break;
            }
            ibtPlay.setLayoutParams(clLp);
        }
    }

    /**
     * 调整无预览权限提示在分屏中的位置
     */
    private void changeNoPreviewPermissionViewLocation(int currentPosition, boolean isResume) {
        LogUtil.d("LivePlayerFragment", "changeNoPreviewPermissionViewLocation: " + currentPosition + " " + isResume);
        for (int index = 0; index < mTvNoPreviewPermissionList.size(); index++) {
            final TextView tvNoPreviewPermission = mTvNoPreviewPermissionList.get(index);
            if (index == currentPosition) {
                //当前页
                ConstraintLayout.LayoutParams clLp = (ConstraintLayout.LayoutParams) tvNoPreviewPermission.getLayoutParams();
                if (isResume) {
                    switch (index) {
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
                    }
                } else {
                    //全屏
                    clLp.startToStart = R.id.cl_preview_window_no_preview_permission_root;
                    clLp.topToTop = R.id.cl_preview_window_no_preview_permission_root;
                    clLp.endToEnd = R.id.cl_preview_window_no_preview_permission_root;
                    clLp.bottomToBottom = R.id.cl_preview_window_no_preview_permission_root;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvNoPreviewPermission.setLayoutParams(clLp);
                    }
                });
            } else {
                //非当前页
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tvNoPreviewPermission.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
