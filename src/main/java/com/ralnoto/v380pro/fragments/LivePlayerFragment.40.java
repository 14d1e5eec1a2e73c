package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.databinding.LayoutPreviewYtBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.Flow4GInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.entities.View4gLockCardViewInfo;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {

  private MediaPlayerActivity mActivity;
  private volatile List<MultiDeviceInfo> mDeviceInfoList;
  private Recharge4GDataPlanTipsDialog mRecharge4GDataPlanTipsDialog;
  private boolean mIsMultiMode;
  private boolean mIsPortrait;
  private int mCurrentPage;
  private int mSelectedWindowIndex;
  private List<TextView> mTv4GFlowList;
  private LayoutPreviewYtBinding mLayoutYtBinding;
  private List<View4gLockCardViewInfo> mView4gLockCardList;
  private List<TextView> mTvTimeOsdList;
  private HSMultiPlayer mMultiPlayer;
  private FlowNotEnoughDialog mFlowNotEnoughDialog;
  private LoginHandle mLoginHandle;
  private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
  private Device4GCardInfo mDevice4GCardInfo;

  private void show4GFlowView(final int index, DeviceInfo deviceInfo, final Device4GCardInfo device4GCardInfo) {
    LogUtil.d("LivePlayerFragment", "show4GFlowView: " + index + " " + mSelectedWindowIndex +
            " mDevice4GCardInfo:" + (device4GCardInfo != null ? device4GCardInfo.toString() : null));

    if (!mIsMultiMode || mSelectedWindowIndex == index) {
      setConvenientFunc4gRechargeLayout();
    }

    if (device4GCardInfo != null && device4GCardInfo.getFirstData() != null) {
      Device4GCardInfo.DataBean data = device4GCardInfo.getFirstData();
      if (data.getBinding() == 1) {
        Device4GCardInfo.DataBean.FlowInfo flow = data.getFlow();
        if (flow != null) {
          final float remainingFlow = flow.getRemainingFlow();
          final float terminable = flow.getExpireTime();
          int totalFlow = 0;
          try {
            totalFlow = (int) flow.getTotalFlow();
          } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("LivePlayerFragment", "show4GFlowView exception: " + e.toString());
          }
          LogUtil.i("LivePlayerFragment", "show4GFlowView: totalFlow = " + totalFlow);
          // Pages are 1-based and multi mode holds four windows per page. Multi mode, page 2,
          // window 3 gives (2-1)*4+3 = 7; single mode, page 3 gives 2.
          int deviceInfoIndex = mIsMultiMode ? (mCurrentPage - 1) * 4 + index : mCurrentPage - 1;

          if (deviceInfoIndex >= 0 && deviceInfoIndex < mDeviceInfoList.size()) {
            DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = mDeviceInfoList.get(deviceInfoIndex).getDeviceInfo();
            // Card data whose dev id differs from the list entry at this position is ignored, so
            // another device's flow never lands in this window.
            if (deviceInfoWithAlarmMessage != null && data.getDev_id() == deviceInfoWithAlarmMessage.getnDevID()) {
              if (index >= 0 && index < mTv4GFlowList.size()) {
                if (mTv4GFlowList.get(index).getText().equals("")) {
                  mTv4GFlowList.get(index).setVisibility(View.GONE);
                }
                // At zero or less, the horizontal label is written even when index is not the
                // selected window.
                if (remainingFlow <= 0) {
                  mTv4GFlowList.get(index).setText("  " + getString(R.string.remaining_4G_flow) + 0 + "MB  ");
                  binding.tvHorizontalFlow.setText("  " + getString(R.string.remaining_4G_flow) + 0 + "MB  ");
                } else {
                  final int total = totalFlow;
                  if (total != 999999 && data.getPackageType() != 1) {
                    // The cast truncates, so 499.9 is shown as 499MB.
                    mTv4GFlowList.get(index).setText("  " + getString(R.string.remaining_4G_flow) + (int) remainingFlow + "MB  ");
                    if (index == mSelectedWindowIndex) {
                      binding.tvHorizontalFlow.setText("  " + getString(R.string.remaining_4G_flow) + (int) remainingFlow + "MB  ");
                      binding.tvHorizontalFlow.setVisibility(View.VISIBLE);
                    }
                  } else {
                    mTv4GFlowList.get(index).setText("  " + getString(R.string.str_unlimited_flow) + "  ");
                    if (index == mSelectedWindowIndex) {
                      binding.tvHorizontalFlow.setText("  " + getString(R.string.str_unlimited_flow) + "  ");
                      binding.tvHorizontalFlow.setVisibility(View.VISIBLE);
                    }
                  }
                }
              }
              // This test is the exact complement of the one at 117, so these packages run both
              // blocks. When terminable <= 0, sendMsg(10113, index, 7, true) is sent twice, and
              // the value also passes the < 5 test below.
              if (totalFlow == 999999 || data.getPackageType() == 1) {
                if (terminable <= 0) {
                  LogUtil.i("LivePlayerFragment", data.getDev_id() + " 无限流量套餐或正式套餐 套餐过期");
                  this.sendMsg(10113, index, 7, true);
                }
                // An expired value also counts as < 5, so the recharge dialog can follow the 10113
                // message. It is shown only for the selected window, in portrait, on a card that
                // is not locked and whose provider is not "unsupport".
                if (terminable < 5) {
                  LogUtil.i("LivePlayerFragment", data.getDev_id() + " 无限流量套餐或正式套餐 临期状态 需要显示弹窗");
                  if (index == mSelectedWindowIndex && !data.isLockCard() &&
                          !data.getProvider().equals("unsupport") && mIsPortrait) {
                    showRecharge4GDataPlanTipsDialog(deviceInfo, device4GCardInfo);
                  }
                } else {
                  LogUtil.i("LivePlayerFragment", data.getDev_id() + " 无限流量套餐或正式套餐 未过期");
                  // Clearing the stored time lets the recharge dialog show again as soon as the
                  // package nears expiry.
                  resetRecharge4GDataPlanTipsDialog(device4GCardInfo);
                }
              }

              if (totalFlow != 999999 && data.getPackageType() != 1) {
                LogUtil.i("LivePlayerFragment", "非无限流量套餐");
                if (remainingFlow <= 0 || terminable <= 0) {
                  this.sendMsg(10113, index, 7, true);
                } else if (remainingFlow < 500 || terminable < 5) {
                  // isAlreadyShowFlow limits the flow dialog to once per list entry, and only in
                  // portrait. Below the thresholds (remaining < 500 or terminable < 5) it opens
                  // now. Otherwise only its data is set.
                  if (!mDeviceInfoList.get(deviceInfoIndex).isAlreadyShowFlow() && mIsPortrait) {
                    // Math.ceil rounds terminable up, so 4.2 is passed as 5.
                    final Flow4GInfo flow4GInfo = new Flow4GInfo(totalFlow, data.getDev_id(),
                            deviceInfoWithAlarmMessage.getStrName(), remainingFlow,
                            (int) Math.ceil(terminable), data.getPackageType(), data.getIccid(),
                            data.isOverseas());
                    show4GFlowNotEnoughDialog(flow4GInfo, true);
                    mDeviceInfoList.get(deviceInfoIndex).setAlreadyShowFlow(true);
                  }
                } else {
                  if (!mDeviceInfoList.get(deviceInfoIndex).isAlreadyShowFlow() && mIsPortrait) {
                    final Flow4GInfo flow4GInfo = new Flow4GInfo(totalFlow, data.getDev_id(),
                            deviceInfoWithAlarmMessage.getStrName(), remainingFlow,
                            (int) Math.ceil(terminable), data.getPackageType(),
                            data.getIccid(), data.isOverseas());
                    show4GFlowNotEnoughDialog(flow4GInfo, false);
                    mDeviceInfoList.get(deviceInfoIndex).setAlreadyShowFlow(true);
                  }
                }
              } else {
                LogUtil.i("LivePlayerFragment", "无限流量套餐");
                // 无限流量套餐
                if (terminable <= 0) {
                  LogUtil.i("LivePlayerFragment", "无限流量套餐 show 01");
                  this.sendMsg(10113, index, 7, true);
                } else if (terminable < 5) {
                  LogUtil.i("LivePlayerFragment", "无限流量套餐 show 02");
                  if (!mDeviceInfoList.get(deviceInfoIndex).isAlreadyShowFlow() && mIsPortrait) {
                    final Flow4GInfo flow4GInfo = new Flow4GInfo(totalFlow, data.getDev_id(),
                            deviceInfoWithAlarmMessage.getStrName(), remainingFlow,
                            (int) Math.ceil(terminable), data.getPackageType(),
                            data.getIccid(), data.isOverseas());
                    show4GFlowNotEnoughDialog(flow4GInfo, true);
                    mDeviceInfoList.get(deviceInfoIndex).setAlreadyShowFlow(true);
                  }
                } else {
                  LogUtil.i("LivePlayerFragment", "无限流量套餐 show 03");
                  if (!mDeviceInfoList.get(deviceInfoIndex).isAlreadyShowFlow() && mIsPortrait) {
                    Flow4GInfo flow4GInfo = new Flow4GInfo(totalFlow, data.getDev_id(),
                            deviceInfoWithAlarmMessage.getStrName(), remainingFlow,
                            (int) Math.ceil(terminable), data.getPackageType(),
                            data.getIccid(), data.isOverseas());
                    show4GFlowNotEnoughDialog(flow4GInfo, false);
                    mDeviceInfoList.get(deviceInfoIndex).setAlreadyShowFlow(true);
                  }
                }
              }
            }
          }
        }
        // mDevice4GCardInfo is kept only for the selected window, and only when the card belongs
        // to the device being played.
        if (index == mSelectedWindowIndex && deviceInfo != null && data.getDev_id() == deviceInfo.getnDevID()) {
          show4GPay(!TextUtils.isEmpty(data.getIccid()));
          mDevice4GCardInfo = device4GCardInfo;
        }
      } else if (index == mSelectedWindowIndex && deviceInfo != null && data.getDev_id() == deviceInfo.getnDevID()) {
        show4GPay(false);
        mDevice4GCardInfo = device4GCardInfo;
      }
      if (data.getIsAllowPreview() == 0) {
        if (index == mSelectedWindowIndex) {
          // 当前预览锁卡 则停止这一路预览
          mBaseFragmentHandler.post(() -> {
            getLoginThreadID(mSelectedWindowIndex, true);
            getCheckDeviceUpdateThreadID(mSelectedWindowIndex, true);
            getUpdateSessionThreadID(mSelectedWindowIndex, true);
            stopPlay(index);
            if (isMultiCamPlayMode()) {
              mMultiPlayer.getGLFisheyeView().clearData(true);
              mMultiPlayer.getGLFisheyeView().clean(0);
              mMultiPlayer.getGLFisheyeView().clean(1);
            }
            if (mLoginHandle != null && GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
              mMultiPlayer.getGLFisheyeView().clearData(true);
              mMultiPlayer.getGLFisheyeView().clean(0);
              mMultiPlayer.getGLFisheyeView().clean(1);
            } else if (GlobalDefines.isPanoramicDevice(mLoginHandle)) {
              mMultiPlayer.getGLFisheyeView().clearData(true);
              mMultiPlayer.getGLFisheyeView().clean(mSelectedWindowIndex);
            }
            // The surface is cleared for every device type after the per-type cleanup.
            mMultiPlayer.getGLFisheyeView().clearSurface();
            mLayoutYtBinding.lavCruising.setVisibility(View.GONE);
            mTvTimeOsdList.get(index).setText("");
            mTv4GFlowList.get(index).setText("");
            changeViewByDeviceType();
          });
          sendMsg(10113, index, 7, true);
        }
      }
    } else {
      // Without card data, only the selected window's pay entry is hidden; flow text and dialogs
      // stay as they are.
      if (index == mSelectedWindowIndex) {
        show4GPay(false);
      }
    }
  }

  /**
   * show = false only refreshes the dialog's data. Each 4G dialog opens only while the other is
   * closed, and an open update prompt is dismissed first.
   */
  private void show4GFlowNotEnoughDialog(Flow4GInfo flow4GInfo, boolean show) {
    LogUtil.d("LivePlayerFragment", "show4GFlowNotEnoughDialog flow4GInfo: " + flow4GInfo + " ,showNow: " + show);
    if (mFlowNotEnoughDialog == null) {
      // The dialog is created once and reused; later calls replace its data.
      mFlowNotEnoughDialog = new FlowNotEnoughDialog(mActivity);
    }
    mFlowNotEnoughDialog.setData(flow4GInfo);
    if (show && !mFlowNotEnoughDialog.isShowing() &&
            !(mRecharge4GDataPlanTipsDialog != null && mRecharge4GDataPlanTipsDialog.isShowing())) {
      if (mDeviceUpdatePromptDialog != null) {
        if (mDeviceUpdatePromptDialog.isShowing()) {
          mDeviceUpdatePromptDialog.dismiss();
        }
      }
      mFlowNotEnoughDialog.show();
    }
  }

  /**
   * 重置无限流量弹窗显示条件
   */
  private void resetRecharge4GDataPlanTipsDialog(final Device4GCardInfo device4GCardInfo) {
    if (device4GCardInfo != null && device4GCardInfo.getFirstData() != null) {
      Device4GCardInfo.DataBean data = device4GCardInfo.getFirstData();
      if (!data.isLockCard() && !data.getProvider().equals("unsupport")) {
        SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
        long lastShowTime = sp.getLong("SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME_" + data.getDev_id(), 0);
        if (lastShowTime != 0) {
          // Writing 0 marks the dialog as never shown for this device.
          sp.edit().putLong("SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME_" + data.getDev_id(), 0).apply();
        }
      }
    }
  }

  /**
   * 显示无限流量弹窗提示
   *
   * @param deviceInfo          设备信息
   * @param device4GCardInfo 4G卡信息
   */
  private void showRecharge4GDataPlanTipsDialog(final DeviceInfo deviceInfo, final Device4GCardInfo device4GCardInfo) {
    if (deviceInfo == null || device4GCardInfo == null || device4GCardInfo.getFirstData() == null) {
      return;
    }

    LogUtil.d("LivePlayerFragment", "showRecharge4GDataPlanTipsDialog");
    if (mRecharge4GDataPlanTipsDialog == null) {
      mRecharge4GDataPlanTipsDialog = new Recharge4GDataPlanTipsDialog(mActivity);
    }
    mRecharge4GDataPlanTipsDialog.setOnBtnClickListener(new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
      @Override
      public void onClick4GRecharge(Recharge4GDataPlanTipsDialog recharge4GDataPlanTipsDialog) {
        goTo4GRecharge(device4GCardInfo);
        recharge4GDataPlanTipsDialog.dismiss();
      }

      @Override
      public void onClickUnderstand(Recharge4GDataPlanTipsDialog recharge4GDataPlanTipsDialog) {
        recharge4GDataPlanTipsDialog.dismiss();
      }
    });
    if (!mRecharge4GDataPlanTipsDialog.isShowing() &&
            !(mFlowNotEnoughDialog != null && mFlowNotEnoughDialog.isShowing())) {
      if (mDeviceUpdatePromptDialog != null) {
        if (mDeviceUpdatePromptDialog.isShowing()) {
          mDeviceUpdatePromptDialog.dismiss();
        }
      }
      SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
      // The last show time is kept per device id; 0 means not shown.
      long lastShowTime = sp.getLong("SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME_" + deviceInfo.getnDevID(), 0);
      // TimeUnit.toDays on epoch milliseconds counts whole UTC days, so the day boundary falls at
      // UTC midnight rather than local midnight. For example, 90,000,000 ms is day 1.
      long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
      long lastShowDay = TimeUnit.MILLISECONDS.toDays(lastShowTime);
      // With online state 100 the dialog may show once per day. In any other state it shows only
      // while no time is stored for the device, which means never shown or reset by
      // resetRecharge4GDataPlanTipsDialog.
      if (deviceInfo.getnOnLineStat() == 100) {
        if (lastShowTime == 0 || today != lastShowDay) {
          mRecharge4GDataPlanTipsDialog.show();
          sp.edit().putLong("SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME_" +
                  deviceInfo.getnDevID(), System.currentTimeMillis()).apply();
        }
      } else {
        if (lastShowTime == 0) {
          mRecharge4GDataPlanTipsDialog.show();
          sp.edit().putLong("SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME_" +
                  deviceInfo.getnDevID(), System.currentTimeMillis()).apply();
        }
      }
    }
  }

  /**
   * The operate tip follows the mask.
   */
  private void show4gCardShade(final int index, boolean isShow) {
    show4gCardShade(index, isShow, isShow);
  }

  private void show4gCardShade(final int index, final boolean isShow, final boolean isShowOperate) {
    LogUtil.d("LivePlayerFragment", "show4gCardShade() called with: index = [" + index + "], isShow = [" + isShow + "], isShowOperate = [" + isShowOperate + "]");
    // Indexes outside the list are ignored; nothing is posted.
    if (mView4gLockCardList != null && index >= 0 && index <= mView4gLockCardList.size() - 1) {
      final View v4gMasking = mView4gLockCardList.get(index).getV4gMasking();
      final ConstraintLayout cl4gLockCardTip = mView4gLockCardList.get(index).getCl4gLockCardTip();
      // Visibility changes run through mBaseFragmentHandler, not on the caller's thread.
      mBaseFragmentHandler.post(new Runnable() {
        @Override
        public void run() {
          v4gMasking.setVisibility(isShow ? View.VISIBLE : View.GONE);
          // The tip is visible only when both flags are true; hiding the mask always hides the
          // tip.
          cl4gLockCardTip.setVisibility(isShow && isShowOperate ? View.VISIBLE : View.GONE);
          if (index == mSelectedWindowIndex) {
            // Showing disables both play buttons; hiding does not re-enable them here.
            if (isShow) {
              binding.ibtPlay.setEnabled(false);
              binding.ibtPlayFull.setEnabled(false);
            }
            changeViewByDeviceType();
          }
        }
      });
    }
  }

  /**
   * The operate tip follows the mask.
   */
  private void showAll4gCardShade(boolean isShow) {
    showAll4gCardShade(isShow, isShow);
  }

  private void showAll4gCardShade(final boolean isShow, final boolean isShowOperate) {
    LogUtil.d("LivePlayerFragment", "showAll4gCardShade() called with: isShow = [" + isShow + "], isShowOperate = [" + isShowOperate + "]");
    if (mView4gLockCardList == null) {
      return;
    }
    mBaseFragmentHandler.post(new Runnable() {
      @Override
      public void run() {
        // The list is read when the post runs, so windows added before then are covered too.
        for (int i = 0; i < mView4gLockCardList.size(); i++) {
          final View v4gMasking = mView4gLockCardList.get(i).getV4gMasking();
          final ConstraintLayout cl4gLockCardTip = mView4gLockCardList.get(i).getCl4gLockCardTip();
          v4gMasking.setVisibility(isShow ? View.VISIBLE : View.GONE);
          cl4gLockCardTip.setVisibility(isShow && isShowOperate ? View.VISIBLE : View.GONE);
        }
      }
    });
  }

}
