/*
 * Lets the user view and edit up to three private-mode timer slots for a device and sends the
 * result back to it. initViews reads the PrivateModeInfo cached in GlobalDefines and lays out
 * three slots through initTimerView. The add and edit dialogs then change only each slot's
 * visibility and displayed time text, so the views themselves hold the edited state.
 * getCurrentPrivateModeInfo rebuilds a PrivateModeInfo by parsing the visible time texts. Both
 * confirm and back hand it to setPrivateModeConfig, which sends it on a worker thread and reports
 * on the fragment handler. mPrivateModeConfigThreadID links each send to its loading dialog so
 * cancelled or superseded sends show nothing.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPrivateModeBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog4;
import com.ralnoto.v380pro.ui.SelectTimeDialog5;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each slot n (1 to 3) has a view type: 1 shows the add button, 2 shows a set time, 3 shows the
 * close-timer label with no time, and 4 hides the slot. Slots are always filled from the top, so a
 * parsed list keeps slot order.
 */
public class DeviceConfigSettingPrivateModeFragment extends BaseFragment<FragmentConfigSettingPrivateModeBinding> {
    private static final String TAG = "DeviceConfigSettingPrivateModeFragment";
    private DeviceConfigSettingActivity mActivity;
    private PrivateModeInfo mPrivateModeInfo;
    /**
     * Generation counter for sends. It is bumped when a send starts and again when its loading
     * dialog is cancelled. A worker or posted result whose captured value no longer matches is
     * treated as stale.
     */
    private int mPrivateModeConfigThreadID = 0;
    /**
     * Kept as fields because the dialog callbacks must dismiss the dialog that invoked them.
     */
    private SelectTimeDialog4 mAddTimeSelectTimeDialog;
    private SelectTimeDialog5 mSetTimeSelectTimeDialog;

    public static DeviceConfigSettingPrivateModeFragment newInstance() {

        Bundle args = new Bundle();

        DeviceConfigSettingPrivateModeFragment fragment = new DeviceConfigSettingPrivateModeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a DeviceConfigSettingActivity.
        // Every later step relies on this activity for strings, toasts, the loading dialog and the
        // login handle.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    public void initViews(View rootView) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.private_mode);

        // 1. 获取设备信息
        // 1) 从如果是V60， 从全局变量中，提取
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && null != GlobalDefines.sDeviceConfigure.getPrivateModeInfo()) {
            // Cached data is used only when the device-info fetch succeeded. Otherwise
            // mPrivateModeInfo stays null, and the views keep their layout defaults.
            mPrivateModeInfo = GlobalDefines.sDeviceConfigure.getPrivateModeInfo();
        }
        if (null == mPrivateModeInfo) {

            return         ;

        }

        mPrivateModeInfo.isStatus();
        // A list of n timers fills the first min(n, 3) slots with times. When fewer than three are
        // filled, the next slot shows the add button and any slot after that is hidden. For
        // example, two timers give slot types 2, 2, 1, and one timer gives 2, 1, 4. Entries past
        // the third are not shown.
        if (null != mPrivateModeInfo.getTimerInfoList()) {
            if (mPrivateModeInfo.getTimerInfoList().size() >= 3) {
                // 添加定时器 3个， 显示全部时间
                initTimerView(1, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(0)));
                initTimerView(2, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(1)));
                initTimerView(3, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(2)));
            } else if (mPrivateModeInfo.getTimerInfoList().size() >= 2) {
                initTimerView(1, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(0)));
                initTimerView(2, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(1)));
                initTimerView(3, 1, "");
            } else if (mPrivateModeInfo.getTimerInfoList().size() >= 1) {
                initTimerView(1, 2, timerInfo2String(mPrivateModeInfo.getTimerInfoList().get(0)));
                initTimerView(2, 1, "");
                initTimerView(3, 4, "");
            } else {
                // 添加定时器 1个
                initTimerView(1, 3, "");
                initTimerView(2, 4, "");
                initTimerView(3, 4, "");
            }
        } else {
            // 添加定时器 1个
            initTimerView(1, 3, "");
            initTimerView(2, 4, "");
            initTimerView(3, 4, "");
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_add_timer_time, R.id.tv_add_timer_time2, R.id.tv_add_timer_time3, R.id.tv_timer_time_title, R.id.tv_timer_time_title2, R.id.tv_timer_time_title3, R.id.tv_timer_time_title_content, R.id.tv_timer_time_title_content2, R.id.tv_timer_time_title_content3, R.id.btn_confirm};
    }

    @Override
    protected void onClicked(View view) {
        // Clicks are dropped whenever CanClickUtil.isCanClick(500) reports false, which stops one
        // tap from opening two dialogs or starting two sends.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int viewID = view.getId();


        if (viewID == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (viewID == R.id.tv_add_timer_time) {
            clickAddTimer(1);
        } else if (viewID == R.id.tv_add_timer_time2) {
            clickAddTimer(2);
        } else if (viewID == R.id.tv_add_timer_time3) {
            clickAddTimer(3);
        } else if (viewID == R.id.tv_timer_time_title || viewID == R.id.tv_timer_time_title_content) {
            clickTimerSetting(1);
        } else if (viewID == R.id.tv_timer_time_title2 || viewID == R.id.tv_timer_time_title_content2) {
            clickTimerSetting(2);
        } else if (viewID == R.id.tv_timer_time_title3 || viewID == R.id.tv_timer_time_title_content3) {
            clickTimerSetting(3);
        } else if (viewID == R.id.btn_confirm) {
            clickConfirm();
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() " + "called");
        // Leaves without sending only when the loaded list has the same length as the edited list
        // and every entry passes isEquals in the same position. If the counts differ, or the
        // loaded info or its list is null, the edited info is sent.
        PrivateModeInfo mCurrentPrivateModeInfo = getCurrentPrivateModeInfo();
        if (null != mPrivateModeInfo && null != mPrivateModeInfo.getTimerInfoList() && mPrivateModeInfo.getTimerInfoList().size() == mCurrentPrivateModeInfo.getTimerCount()) {
            boolean isNeedSet = false;
            for (int i = 0; i < mCurrentPrivateModeInfo.getTimerInfoList().size(); i++) {
                if (!mCurrentPrivateModeInfo.getTimerInfoList().get(i).isEquals(mPrivateModeInfo.getTimerInfoList().get(i))) {
                    isNeedSet = true;
                    break;
                }
            }
            if (!isNeedSet) {
                mActivity.getSupportFragmentManager().popBackStack();
                return true;
            }
        }

        // 回退设置未保存
        setPrivateModeConfig(mCurrentPrivateModeInfo);
        return true;
    }

    /**
     * Only slot numbers 1 to 3 and view types 1 to 4 have any effect; other values leave the views
     * untouched. setTimeText is displayed only for type 2. That text is what
     * getCurrentPrivateModeInfo later parses, so it must stay in the "HH:MM-HH:MM" form, with an
     * optional next-day label before the end time.
     */
    private void initTimerView(int timerNumber, int timerViewType, String setTimeText) {
        int timerIndex = timerNumber;
        LogUtil.d(TAG, "initTimerView() called with: index = [" + timerNumber + "], status = [" + timerViewType + "], time = [" + setTimeText + "]");
        if (timerIndex == 1) {
            if (timerViewType == 1) {
                // 添加定时器样式
                binding.tvAddTimerTime.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitle.setVisibility(View.GONE);
                binding.tvTimerTimeTitleContent.setVisibility(View.GONE);
                binding.viewTimerTimeTitleSplit.setVisibility(View.GONE);
                binding.tvTimerTime.setVisibility(View.GONE);
                binding.clTimer.setVisibility(View.VISIBLE);
            } else if (timerViewType == 2) {
                // 设置定时器样式
                binding.tvAddTimerTime.setVisibility(View.GONE);
                binding.tvTimerTimeTitle.setVisibility(View.VISIBLE);
                // For type 2 the title content is cleared, because the same view carries the
                // close-timer text in type 3.
                binding.tvTimerTimeTitleContent.setText("");
                binding.tvTimerTimeTitleContent.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit.setVisibility(View.VISIBLE);
                binding.tvTimerTime.setText(setTimeText);
                binding.tvTimerTime.setVisibility(View.VISIBLE);
                binding.clTimer.setVisibility(View.VISIBLE);
            } else if (timerViewType == 3) {
                // 添加定时器关闭样式
                binding.tvAddTimerTime.setVisibility(View.GONE);
                binding.tvTimerTimeTitle.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent.setText(R.string.private_mode_close_timer);
                binding.tvTimerTimeTitleContent.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit.setVisibility(View.GONE);
                binding.tvTimerTime.setVisibility(View.GONE);
                binding.clTimer.setVisibility(View.VISIBLE);
            } else if (timerViewType == 4) {
                // 移除样式
                binding.clTimer.setVisibility(View.GONE);
            }
        } else if (timerIndex == 2) {
            if (timerViewType == 1) {
                // 添加定时器样式
                binding.tvAddTimerTime2.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitle2.setVisibility(View.GONE);
                binding.tvTimerTimeTitleContent2.setVisibility(View.GONE);
                binding.viewTimerTimeTitleSplit2.setVisibility(View.GONE);
                binding.tvTimerTime2.setVisibility(View.GONE);
                binding.clTimer2.setVisibility(View.VISIBLE);
            } else if (timerViewType == 2) {
                // 设置定时器样式
                binding.tvAddTimerTime2.setVisibility(View.GONE);
                binding.tvTimerTimeTitle2.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent2.setText("");
                binding.tvTimerTimeTitleContent2.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit2.setVisibility(View.VISIBLE);
                binding.tvTimerTime2.setText(setTimeText);
                binding.tvTimerTime2.setVisibility(View.VISIBLE);
                binding.clTimer2.setVisibility(View.VISIBLE);
            } else if (timerViewType == 3) {
                // 添加定时器关闭样式
                binding.tvAddTimerTime2.setVisibility(View.GONE);
                binding.tvTimerTimeTitle2.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent2.setText(R.string.private_mode_close_timer);
                binding.tvTimerTimeTitleContent2.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit2.setVisibility(View.GONE);
                binding.tvTimerTime2.setVisibility(View.GONE);
                binding.clTimer2.setVisibility(View.VISIBLE);
            } else if (timerViewType == 4) {
                // 移除样式
                binding.clTimer2.setVisibility(View.GONE);
            }
        } else if (timerIndex == 3) {
            if (timerViewType == 1) {
                // 添加定时器样式
                binding.tvAddTimerTime3.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitle3.setVisibility(View.GONE);
                binding.tvTimerTimeTitleContent3.setVisibility(View.GONE);
                binding.viewTimerTimeTitleSplit3.setVisibility(View.GONE);
                binding.tvTimerTime3.setVisibility(View.GONE);
                binding.clTimer3.setVisibility(View.VISIBLE);
            } else if (timerViewType == 2) {
                // 设置定时器样式
                binding.tvAddTimerTime3.setVisibility(View.GONE);
                binding.tvTimerTimeTitle3.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent3.setText("");
                binding.tvTimerTimeTitleContent3.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit3.setVisibility(View.VISIBLE);
                binding.tvTimerTime3.setText(setTimeText);
                binding.tvTimerTime3.setVisibility(View.VISIBLE);
                binding.clTimer3.setVisibility(View.VISIBLE);
            } else if (timerViewType == 3) {
                // 添加定时器关闭样式
                binding.tvAddTimerTime3.setVisibility(View.GONE);
                binding.tvTimerTimeTitle3.setVisibility(View.VISIBLE);
                binding.tvTimerTimeTitleContent3.setText(R.string.private_mode_close_timer);
                binding.tvTimerTimeTitleContent3.setVisibility(View.VISIBLE);
                binding.viewTimerTimeTitleSplit3.setVisibility(View.GONE);
                binding.tvTimerTime3.setVisibility(View.GONE);
                binding.clTimer3.setVisibility(View.VISIBLE);
            } else if (timerViewType == 4) {
                // 移除样式
                binding.clTimer3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the display text that string2TimerInfo parses back. Hours and minutes are zero-padded
     * to two digits, and the next-day label is inserted when the end falls earlier in the day than
     * the start. For example, 9:00 to 17:45 gives "09:00-17:45", while 22:05 to 6:30 compares 390
     * with 1325 and becomes "22:05-" + label + "06:30". Seconds are not shown. A null timer gives
     * an empty string.
     */
    private String timerInfo2String(PrivateModeInfo.TimerInfo timerInfo) {
        LogUtil.d(TAG, "timerInfo2String() called with: timerInfo = [" + timerInfo + "]");
        if (null == timerInfo) {
            return "";
        }
        return (timerInfo.getStartH() < 10 ? "0" + timerInfo.getStartH() : timerInfo.getStartH()) + ":" +
                (timerInfo.getStartM() < 10 ? "0" + timerInfo.getStartM() : timerInfo.getStartM()) + "-" +
                ((timerInfo.getEndH() * 60 + timerInfo.getEndM() < timerInfo.getStartH() * 60 + timerInfo.getStartM()) ?
                        mActivity.getString(R.string.private_mode_time_next_day) : "") +
                (timerInfo.getEndH() < 10 ? "0" + timerInfo.getEndH() : timerInfo.getEndH()) + ":" +
                (timerInfo.getEndM() < 10 ? "0" + timerInfo.getEndM() : timerInfo.getEndM());
    }

    /**
     * Reverses timerInfo2String and sets both second fields to 0. Any malformed text, such as an
     * empty string or one with a missing part, hits the catch and returns null; callers then skip
     * that slot or fall back to zero defaults.
     */
    private PrivateModeInfo.TimerInfo string2TimerInfo(String setTimeText) {
        LogUtil.d(TAG, "string2TimerInfo() called with: time = [" + setTimeText + "]");
        try {
            String[] time = setTimeText.split("-");
            String[] startTime = time[0].split(":");
            String[] endTime = time[1].split(":");
            int startH = Integer.parseInt(startTime[0]);
            int startM = Integer.parseInt(startTime[1]);

            // 避免跨天的情况下，视为在某一天/
            if (endTime[0].length() > 2) {
                endTime[0] = endTime[0].substring(endTime[0].length() - 2);
            }
            int endH = Integer.parseInt(endTime[0]);
            int endM = Integer.parseInt(endTime[1]);
            return new PrivateModeInfo.TimerInfo(startH, startM, 0, endH, endM, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the add dialog with all fields at 0. A chosen range turns this slot into a set time
     * and the next slot into the add button. For slot 3, the next number is 4, which initTimerView
     * ignores.
     */
    private void clickAddTimer(int timerNumber) {
        LogUtil.d(TAG, "clickAddTimer() called with: index = [" + timerNumber + "]");
        mAddTimeSelectTimeDialog = new SelectTimeDialog4(mActivity, new SelectTimeDialog4.OnSelectTime() {
            @Override
            public void getTime(int hour, int min, int hour2, int min2) {
                LogUtil.d(TAG, "getTime() called with: startTimeHour = [" + hour + "], startTimeMinute = [" + min + "], endTimeHour = [" + hour2 + "], endTimeMinute = [" + min2 + "]");
                // A range whose start equals its end is rejected with a toast, and the dialog
                // stays open for another choice.
                if (hour == hour2 && min == min2) {
                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                    return;
                }
                mAddTimeSelectTimeDialog.dismiss();
                String startTime = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
                String endTime = (hour2 < 10 ? "0" + hour2 : hour2) + ":" + (min2 < 10 ? "0" + min2 : min2);
                // Same next-day rule as timerInfo2String, so added and loaded timers produce
                // identical text.
                boolean isStartNextDay = (hour2 * 60 + min2 < hour * 60 + min);

                initTimerView(timerNumber, 2, startTime + "-" + (isStartNextDay ? mActivity.getString(R.string.private_mode_time_next_day) : "") + endTime);
                initTimerView(timerNumber + 1, 1, "");
            }
        });
        mAddTimeSelectTimeDialog.setDefaultData(0, 0, 0, 0);
        mAddTimeSelectTimeDialog.show();

    }

    /**
     * Opens the edit dialog prefilled from the slot's visible time. A slot with no time, such as
     * the close-timer label, starts at 00:00 to 00:00.
     */
    private void clickTimerSetting(int timerNumber) {
        LogUtil.d(TAG, "clickTimerSetting() called with: index = [" + timerNumber + "]");
        mSetTimeSelectTimeDialog = new SelectTimeDialog5(mActivity, new SelectTimeDialog5.ITimeSelectListener() {
            @Override
            public void getTime(int hour, int min, int hour2, int min2) {
                if (hour == hour2 && min == min2) {
                    mActivity.showToast(R.string.str_setting_end_time_match_start_time);
                    return;
                }
                mSetTimeSelectTimeDialog.dismiss();
                String startTime = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
                String endTime = (hour2 < 10 ? "0" + hour2 : hour2) + ":" + (min2 < 10 ? "0" + min2 : min2);
                boolean isStartNextDay = (hour2 * 60 + min2 < hour * 60 + min);

                initTimerView(timerNumber, 2, startTime + "-" + (isStartNextDay ? mActivity.getString(R.string.private_mode_time_next_day) : "") + endTime);
                // When slot 1 gains a time after being the close-timer label, slot 2 becomes the
                // add button, unless slot 2 already shows a time.
                if (timerNumber == 1) {
                    if (binding.tvTimerTime2.getVisibility() != View.VISIBLE) {
                        initTimerView(timerNumber + 1, 1, "");
                    }
                }
            }

            @Override
            public void close() {
                mSetTimeSelectTimeDialog.dismiss();
                if (timerNumber == 1) {
                    if (binding.tvTimerTime2.getVisibility() == View.VISIBLE) {
                        if (binding.tvTimerTime3.getVisibility() == View.VISIBLE) {
                            initTimerView(1, 2, binding.tvTimerTime2.getText().toString());
                            initTimerView(2, 2, binding.tvTimerTime3.getText().toString());
                            initTimerView(3, 1, "");
                        } else {
                            initTimerView(1, 2, binding.tvTimerTime2.getText().toString());
                            initTimerView(2, 1, "");
                            initTimerView(3, 4, "");
                        }
                    } else {
                        initTimerView(1, 3, "");
                        initTimerView(2, 4, "");
                        initTimerView(3, 4, "");
                    }
                } else if (timerNumber == 2) {
                    if (binding.tvTimerTime3.getVisibility() == View.VISIBLE) {
                        initTimerView(2, 2, binding.tvTimerTime3.getText().toString());
                        initTimerView(3, 1, "");
                    } else {
                        initTimerView(2, 1, "");
                        initTimerView(3, 4, "");
                    }

                } else if (timerNumber == 3) {
                    // Slot 3 has no later slot, so it simply reverts to the add button.
                    initTimerView(3, 1, "");
                }

            }
        });
        String setTimeText = null;
        if (timerNumber == 1) {
            if (binding.tvTimerTime.getVisibility() == View.VISIBLE) {
                setTimeText = binding.tvTimerTime.getText().toString();
            }
        } else if (timerNumber == 2) {
            if (binding.tvTimerTime2.getVisibility() == View.VISIBLE) {
                setTimeText = binding.tvTimerTime2.getText().toString();
            }

        } else if (timerNumber == 3) {
            if (binding.tvTimerTime3.getVisibility() == View.VISIBLE) {
                setTimeText = binding.tvTimerTime3.getText().toString();
            }
        }
        int startHour = 0;
        int startMinute = 0;
        int endHour = 0;
        int endMinute = 0;
        if (null != setTimeText) {
            PrivateModeInfo.TimerInfo timerInfo = string2TimerInfo(setTimeText);
            if (null != timerInfo) {
                startHour = timerInfo.getStartH();
                startMinute = timerInfo.getStartM();
                endHour = timerInfo.getEndH();
                endMinute = timerInfo.getEndM();
            }
        }
        mSetTimeSelectTimeDialog.setDefaultData(startHour, startMinute, endHour, endMinute);
        mSetTimeSelectTimeDialog.show();

    }

    /**
     * Parses visible slot times in slot order and skips any that fail to parse. The enable flag is
     * true and the count equals the list size only when at least one timer remains. Action 2 is
     * set on every request built here.
     */
    private PrivateModeInfo getCurrentPrivateModeInfo() {
        LogUtil.d(TAG, "getCurrentPrivateModeInfo() called");
        PrivateModeInfo mCurrentPrivateModeInfo = new PrivateModeInfo();
        mCurrentPrivateModeInfo.setAction(2);
        List<PrivateModeInfo.TimerInfo> timerList = new ArrayList<>();
        if (binding.tvTimerTime.getVisibility() == View.VISIBLE) {
            PrivateModeInfo.TimerInfo   timerInfo1 =string2TimerInfo(binding.tvTimerTime.getText().toString());
            if(null!=timerInfo1){
                timerList.add(timerInfo1);
            }
        }
        if (binding.tvTimerTime2.getVisibility() == View.VISIBLE) {
            PrivateModeInfo.TimerInfo   timerInfo1 =string2TimerInfo(binding.tvTimerTime2.getText().toString());
            if(null!=timerInfo1){
                timerList.add(timerInfo1);
            }
        }
        if (binding.tvTimerTime3.getVisibility() == View.VISIBLE) {
            PrivateModeInfo.TimerInfo   timerInfo1 =string2TimerInfo(binding.tvTimerTime3.getText().toString());
            if(null!=timerInfo1){
                timerList.add(timerInfo1);
            }
        }

        mCurrentPrivateModeInfo.setTimerEnable(timerList.size() > 0);
        mCurrentPrivateModeInfo.setTimerCount(timerList.size());
        mCurrentPrivateModeInfo.setTimerInfoList(timerList);
        return mCurrentPrivateModeInfo;
    }

    private void clickConfirm() {
        LogUtil.d(TAG, "clickConfirm() " + "called");
        PrivateModeInfo mCurrentPrivateModeInfo = getCurrentPrivateModeInfo();
        setPrivateModeConfig(mCurrentPrivateModeInfo);
    }

    private void setPrivateModeConfig(PrivateModeInfo mCurrentPrivateModeInfo) {
        LogUtil.d(TAG, "setPrivateModeConfig() called with: privateModeInfo = [" + mCurrentPrivateModeInfo + "]");
        // The anonymous Runnable below copies this new value into threadID when it is constructed,
        // before the thread starts. A cancel that bumps the counter again therefore makes this
        // send stale.
        mPrivateModeConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mPrivateModeConfigThreadID++;
            }
        });
        Thread setAlarmThread = new Thread(new Runnable() {
            int threadID = mPrivateModeConfigThreadID;

            @Override
            public void run() {
                // The result stays at this initial value when the activity is null, when the send
                // is stale before it starts, or when no attempt succeeds. In each of these cases,
                // a still-current send reports failure.
                int result = -257;
                if (null != mActivity) {
                    LoginHandle mLoginHandle = mActivity.mLoginHandle;
                    if (null == mLoginHandle) {
                        // Falls back to a fresh setting login when the activity holds no handle.
                        // That call runs on this worker thread.
                        mLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                    }
                    LogUtil.d(TAG, "setPrivateModeConfig threadID = " + threadID + " " + mPrivateModeConfigThreadID);
                    // Staleness is checked once, before the attempts. A cancel that arrives during
                    // the loop does not stop the attempts, but it still stops the posted result
                    // from being shown.
                    if (threadID == mPrivateModeConfigThreadID && !Thread.interrupted()) {
                        // Runs at most three passes. Each pass either sends, when the handle
                        // reports 256, or logs in again. For example, with no usable handle, pass
                        // 1 logs in, pass 2 sends, and on -276 pass 3 sends with the renewed
                        // login. A send result of 256 ends the loop early.
                        for (int i = 0; i < 3; i++) {
                            if (null != mLoginHandle && mLoginHandle.getnResult() == 256) {
                                result = DevicePrivateControlSetting.setPrivateControlConfig(mActivity.mDeviceInfo, mLoginHandle, mCurrentPrivateModeInfo);
                                if (result == 256) {
                                    break;
                                } else if (result == -276) {
                                    // session过期
                                    try {
                                        mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }

                }

                LogUtil.d(TAG, "setPrivateModeConfig run: result=" + result);
                // Without a handler the result is only logged, and the loading dialog is left
                // showing.
                if (null != mBaseFragmentHandler) {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the send that still matches the counter dismisses the dialog
                            // and reports. Stale or cancelled sends end silently on the main
                            // thread.
                            if (null != mActivity && threadID == mPrivateModeConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                // Both success and failure show a toast and then close the whole
                                // activity, not just this fragment.
                                if (finalResult == 256) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    mActivity.finish();
                                } else {
                                    mActivity.showToast(R.string.str_setting_failure);
                                    mActivity.finish();
                                }
                            }
                        }
                    });
                }

            }
        });
        // The thread is not kept or joined; after a cancel it may still be running, but the ID
        // check above means its result is ignored.
        setAlarmThread.start();
    }

}
