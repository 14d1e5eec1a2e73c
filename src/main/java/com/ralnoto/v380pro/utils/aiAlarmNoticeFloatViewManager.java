/*
 * Shows one top banner over the home device list: either a once-per-day AI alarm daily report for
 * the first listed device, or an important alarm message for a device found in the loaded device
 * list. The constructor takes a lock that marks the daily-report decision as still pending, and
 * tryToShowAiDailyReportNoticeFloatView releases it after deciding whether the daily report takes
 * the slot. Important messages that arrive while the lock is held are cached in
 * importantMessageList and replayed later. Both show paths fill the banner views and wait a delay.
 * Then they either show the banner and schedule its dismissal or, if the device list is hidden,
 * store a runnable in runnableShowNoticeFloatView for the owner to run later.
 */
package com.ralnoto.v380pro.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.SwipeHideLayout;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class aiAlarmNoticeFloatViewManager {
    private final String TAG = "aiAlarmNoticeFloatViewManager";
    private SwipeHideLayout swipeTopNoticeFloatView;
    /**
     * Milliseconds the banner stays visible before dismissSwipeTopNoticeFloatView runs;
     * setShowTime replaces it with a number of seconds times 1000.
     */
    private int showTime = 5000;
    View deviceListView;
    /**
     * Milliseconds to wait after a show request before checking list visibility; used only when
     * GlobalConfiguration does not enable its custom delay.
     */
    private int delayTimeAfterDeviceListShown = 3000;
    private boolean isNeedToShowAiDailyReportNoticeFloatView = false;
    /**
     * Set to true only when no daily report will be shown, either because it was already shown
     * today or because there is no device; while false, messages arriving after the lock is
     * released are dropped.
     */
    private boolean isNeedToShowImportantMessageNoticeFloatView = false;
    /**
     * Messages received while the lock is held, oldest first; set back to null once a cached
     * message is shown, but left as an empty list if none of them matched a listed device.
     */
    private List<ImportantMessage> importantMessageList;
    /**
     * Used as a flag through isLocked rather than to guard code: held from construction until
     * tryToShowAiDailyReportNoticeFloatView unlocks it. ReentrantLock only lets the owning thread
     * unlock, so that method must run on the constructing thread and unlock only once; otherwise
     * unlock throws IllegalMonitorStateException.
     */
    private final ReentrantLock showImportantMessageNoticeFloatViewLock = new ReentrantLock();
    private DeviceInfo currentShowDailyReportDeviceInfo;
    private ImportantMessage currentShowImportantMessage;
    /**
     * Tells callers which of the two getters matches the content currently filled into the banner.
     */
    public boolean isShowTypeDailyReport = false;
    /**
     * Deferred show action, set when the device list was hidden at the moment the delay ended;
     * this class only assigns it, so the owner must run it when the list is visible again.
     */
    public Runnable runnableShowNoticeFloatView = null;
    /**
     * Read by the delayed runnables when they fire, not when they are posted, so the owner must
     * keep it current as the list is hidden or shown.
     */
    public boolean isDeviceListVisible = true;
    /**
     * When true, both try methods return before touching the lock or the cache.
     */
    private boolean isNeedToShowGuidePage = false;

    public aiAlarmNoticeFloatViewManager(SwipeHideLayout swipeTopNoticeFloatView, View deviceListView, boolean isNeedToShowGuidePage) {
        // With a null banner nothing is stored and the lock is never taken; each show and try
        // method then returns early on its own null check.
        if (swipeTopNoticeFloatView == null) {
            LogUtil.e(TAG, "aiAlarmNoticeFloatViewManager swipeTopNoticeFloatView is null");
        } else {
            this.swipeTopNoticeFloatView = swipeTopNoticeFloatView;
            this.deviceListView = deviceListView;
            this.isNeedToShowGuidePage = isNeedToShowGuidePage;
            LogUtil.d(TAG, "aiAlarmNoticeFloatViewManager  isNeedToShowGuidePage=" + this.isNeedToShowGuidePage);
            // Turns the layout's hide and show callbacks into visibility changes, which
            // dismissSwipeTopNoticeFloatView relies on when it checks for VISIBLE.
            swipeTopNoticeFloatView.setOnSwipeListener(new SwipeHideLayout.OnSwipeListener() {
                @Override
                public void onSwipeProgress(float progress, float position) {

                }

                @Override
                public void onHide() {
                    swipeTopNoticeFloatView.setVisibility(View.GONE);
                }

                @Override
                public void onShow() {
                    swipeTopNoticeFloatView.setVisibility(View.VISIBLE);
                }
            });
            // Held until the daily report attempt has been made; important messages are cached meanwhile
            showImportantMessageNoticeFloatViewLock.lock();
            // Evaluated only here, at construction, so a day change while this object lives is not
            // picked up.
            initNeedToshowAiDailyReportNoticeFloatView();
        }
    }

    private void initNeedToshowAiDailyReportNoticeFloatView() {
        // 当前有页面需要展示时如果出现ai告警日报的通知浮窗需要判断告警日报今天是否展示过，日报每天只展示一次
        if (swipeTopNoticeFloatView == null) {
            LogUtil.e(TAG, "initNeedToshowAiDailyReportNoticeFloatView swipeTopNoticeFloatView is null");
            return;
        }

        long lastShowTime = SPUtil.getLastShowAiDailyReportTimestamp(swipeTopNoticeFloatView.getContext());
        String lastShowTimeYearAndMonthAndDay = DatetimeUtils.formatTimestampToDate("yyyyMMdd", lastShowTime);
        String currentTimeYearAndMonthAndDay = DatetimeUtils.formatTimestampToDate("yyyyMMdd", System.currentTimeMillis());
        // Compares calendar days as yyyyMMdd strings rather than elapsed time: a report last shown
        // at 23:50 one day and checked at 00:10 the next gives two different day strings, so the
        // report shows again.
        if (currentTimeYearAndMonthAndDay.equals(lastShowTimeYearAndMonthAndDay)) {
            LogUtil.d(TAG, "ai告警日报通知浮窗上次展示的时间戳是今天，不再显示");
            isNeedToShowAiDailyReportNoticeFloatView = false;
        } else {
            LogUtil.d(TAG, "ai告警日报通知浮窗上次展示的时间戳不是今天，需要显示");
            isNeedToShowAiDailyReportNoticeFloatView = true;
        }
    }

    /**
     * 尝试显示ai日报通知浮窗
     */
    public void tryToShowAiDailyReportNoticeFloatView() {
        if (swipeTopNoticeFloatView == null) {
            LogUtil.e(TAG, "tryToShowAiDailyReportNoticeFloatView swipeTopNoticeFloatView is null");
            return;
        }

        // The same support flag gates important messages, so with it off neither banner appears
        // and the lock stays held.
        if (!GlobalConfiguration.sIsSupportAiDailyReport) {
            LogUtil.d(TAG, "不支持ai告警日报和重要消息通知浮窗");
            return;
        }

        if (isNeedToShowGuidePage) {
            LogUtil.d(TAG, "homepage需要显示引导页，不显示浮窗");
            return;
        }

        if (isNeedToShowAiDailyReportNoticeFloatView) {
            // The daily report always describes the first device in DeviceManager's list; a blank
            // or null name falls back to the numeric ID, e.g. ID 12345 is shown as "12345".
            DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().getDeviceFromListAtPosition(0);
            String nickName = "";
            if (deviceInfo != null) {
                nickName = deviceInfo.getStrName();
                int deviceID = deviceInfo.getnDevID();
                if (nickName == null || nickName.isEmpty()) {
                    nickName = String.valueOf(deviceID);
                }
                LogUtil.d(TAG, "显示ai告警日报通知浮窗， 不显示重要报警消息通知浮窗");
                // Stored before showing so getCurrentShowDailyReportDeviceInfo returns this device
                // once the banner is up; in this branch the important-message flag stays false.
                currentShowDailyReportDeviceInfo = deviceInfo;
                showAiDailyReportNoticeFloatView(nickName, deviceInfo.getnDevID());
            } else {
                LogUtil.d(TAG, "本地数据库无设备,无法显示日报,只需要显示重要报警消息通知浮窗");
                // With no device the daily report is skipped and messages become eligible, but the
                // cache is not replayed here; it is replayed on the next
                // tryToShowImportantMessageNoticeFloatView call.
                isNeedToShowImportantMessageNoticeFloatView = true;
            }

            // From now on isLocked is false, so incoming messages go to the eligibility check
            // instead of the cache.
            showImportantMessageNoticeFloatViewLock.unlock();
        } else {
            LogUtil.d(TAG, "不需要显示ai告警日报通知浮窗, 尝试显示重要报警消息通知浮窗");
            isNeedToShowImportantMessageNoticeFloatView = true;
            // 不需要显示ai日报相关浮窗，也就不用等待从服务器获取设备列表了，直接显示即可
            showImportantMessageNoticeFloatViewLock.unlock();
            // Replays through the first cached entry; the called method walks the whole cache, so
            // this entry is checked in the cache loop and once more as the submitted message.
            if (importantMessageList != null && !importantMessageList.isEmpty()) {
                tryToShowImportantMessageNoticeFloatView(importantMessageList.get(0).nickName, importantMessageList.get(0).deviceId, importantMessageList.get(0).messageId, importantMessageList.get(0).message);
            }
        }
    }

    private void showAiDailyReportNoticeFloatView(String nickName, int deviceId) {
        if (swipeTopNoticeFloatView == null) {
            LogUtil.e(TAG, "showAiDailyReportNoticeFloatView swipeTopNoticeFloatView is null");
            return;
        }

        LogUtil.d(TAG, "showAiDailyReportNoticeFloatView nickName= " + nickName + ",deviceId= " + deviceId);
        // Only the icon, title and text are swapped; one layout serves both banner kinds.
        View ivIcon = swipeTopNoticeFloatView.findViewById(R.id.iv_float_view_icon);
        Drawable drawable = swipeTopNoticeFloatView.getContext().getDrawable(R.drawable.icon_notice_ai_nor_48);
        ivIcon.setBackground(drawable);
        TextView tvTitle = swipeTopNoticeFloatView.findViewById(R.id.tv_float_view_title);
        tvTitle.setText(nickName);
        TextView tvContent = swipeTopNoticeFloatView.findViewById(R.id.tv_float_view_content);
        tvContent.setText(swipeTopNoticeFloatView.getContext().getString(R.string.str_ai_report_content));
        isShowTypeDailyReport = true;

        // Posted on the device list view, so the visibility check happens when the delay ends, not
        // now.
        deviceListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDeviceListVisible) {
                    LogUtil.d(TAG, "showAiDailyReportNoticeFloatView  设备列表可见，显示浮窗");
                    swipeTopNoticeFloatView.show();
                    // The day is recorded only when the banner is actually shown, so a deferred
                    // report whose runnable never runs is offered again at the next construction.
                    SPUtil.setLastShowAiDailyReportTimestamp(swipeTopNoticeFloatView.getContext(), System.currentTimeMillis());
                    swipeTopNoticeFloatView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissSwipeTopNoticeFloatView();
                        }
                    }, showTime);
                } else {
                    LogUtil.d(TAG, "showAiDailyReportNoticeFloatView  设备列表不可见，应该是去到其它页面");
                    LogUtil.d(TAG, "设置runnable等待回到设备列表执行");
                    runnableShowNoticeFloatView = new Runnable() {
                        @Override
                        public void run() {
                            swipeTopNoticeFloatView.show();
                            LogUtil.d(TAG, "showAiDailyReportNoticeFloatView 显示浮窗");
                            SPUtil.setLastShowAiDailyReportTimestamp(swipeTopNoticeFloatView.getContext(), System.currentTimeMillis());
                            swipeTopNoticeFloatView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissSwipeTopNoticeFloatView();
                                }
                            }, showTime);
                        }
                    };
                }
            }
        }, GlobalConfiguration.sIsCustomizeShowDeviceListNoticeFloatViewDelay ? GlobalConfiguration.sCustomizeShowDeviceListNoticeFloatViewDelay : delayTimeAfterDeviceListShown);
    }

    /**
     * 尝试显示重要消息通知浮窗
     */
    public synchronized void tryToShowImportantMessageNoticeFloatView(String nickName, int deviceId, long messageId, String message) {
        if (swipeTopNoticeFloatView == null) {
            LogUtil.e(TAG, "tryToShowImportantMessageNoticeFloatView swipeTopNoticeFloatView is null");
            return;
        }

        if (!GlobalConfiguration.sIsSupportAiDailyReport) {
            LogUtil.d(TAG, "不支持ai告警日报和重要消息通知浮窗");
            return;
        }

        if (isNeedToShowGuidePage) {
            LogUtil.d(TAG, "homepage需要显示引导页，不显示浮窗");
            return;
        }

        // The method is synchronized, which also serializes the one-second retries posted below; a
        // null or empty name becomes the device ID string.
        if (nickName == null || nickName.isEmpty()) nickName = String.valueOf(deviceId);
        // While the lock is held the daily-report decision is still pending, so every message is
        // kept in arrival order instead of being shown.
        if (showImportantMessageNoticeFloatViewLock.isLocked()) {
            LogUtil.d(TAG, "从服务器获取设备列表未完成, 先缓存备用");
            if (importantMessageList == null) importantMessageList = new LinkedList<>();
            importantMessageList.add(new ImportantMessage(nickName, deviceId, messageId, message));
        } else {
            // 从服务器获取设备列表已经完成  判断是否需要显示重要消息通知浮窗
            if (isNeedToShowImportantMessageNoticeFloatView) {
                // Only devices present in DeviceManager's list qualify, so a message for a device
                // missing from the list is dropped.
                try {
                    // 尝试使用缓存进行显示
                    if (importantMessageList != null) {
                        LogUtil.d(TAG, "尝试使用缓存的消息进行重要消息通知浮窗显示");
                        // Walks the cache oldest first: the first message whose device is listed
                        // is shown and the cache discarded, and each earlier unmatched message is
                        // removed. E.g. cache [A(id 1), B(id 2)] with only id 2 listed removes A
                        // and shows B.
                        for (Iterator<ImportantMessage> it = importantMessageList.iterator(); it.hasNext(); ) {
                            ImportantMessage im = it.next();
                            boolean isNotifiedDeviceHasLoggedIn = false;
                            // The list is fetched again for each cached message; a change to it
                            // during the inner loop throws ConcurrentModificationException,
                            // handled below.
                            List<DeviceInfoWithAlarmMessage> deviceInfoFromSharedPreferences = DeviceManager.getInstance().getDeviceList();
                            for (DeviceInfoWithAlarmMessage deviceInfo : deviceInfoFromSharedPreferences) {
                                if (deviceInfo.getnDevID() == im.deviceId) {
                                    isNotifiedDeviceHasLoggedIn = true;
                                    break;
                                }
                            }
                            if (isNotifiedDeviceHasLoggedIn) {
                                LogUtil.d(TAG, "可以显示重要消息通知浮窗");
                                showImportantMessageNoticeFloatView(im.nickName, im.deviceId, im.messageId, im.message);
                                // Returning here leaves the submitted message unshown even if its
                                // device is listed, so one call yields at most one banner.
                                importantMessageList.clear();
                                importantMessageList = null;
                                return;
                            }
                            it.remove();
                        }
                    }

                    // 缓存的消息无法进行重要消息通知浮窗显示，尝试使用本次提交的消息进行显示
                    LogUtil.d(TAG, "缓存的消息无法进行重要消息通知浮窗显示");
                    LogUtil.d(TAG, "尝试使用本次提交的消息进行重要消息通知浮窗显示");
                    // Reached only when no cached message matched; the submitted message then gets
                    // the same membership check.
                    boolean isNotifiedDeviceHasLoggedIn = false;
                    List<DeviceInfoWithAlarmMessage> deviceInfoFromSharedPreferences = DeviceManager.getInstance().getDeviceList();
                    for (DeviceInfoWithAlarmMessage deviceInfo : deviceInfoFromSharedPreferences) {
                        if (deviceInfo.getnDevID() == deviceId) {
                            isNotifiedDeviceHasLoggedIn = true;
                            break;
                        }
                    }
                    if (isNotifiedDeviceHasLoggedIn) {
                        LogUtil.d(TAG, "可以显示重要消息通知浮窗");
                        showImportantMessageNoticeFloatView(nickName, deviceId, messageId, message);
                        return;
                    }

                    LogUtil.d(TAG, "本次提交的消息也不能显示");
                } catch (ConcurrentModificationException e) {
                    LogUtil.e(TAG, "ConcurrentModificationException e= " + e);
                    LogUtil.d(TAG, "出现异常，可能是下拉刷新导致设备列表改变，延迟一秒再跑一次");
                    // A copy is needed because nickName is reassigned above, and the anonymous
                    // runnable can only capture effectively final variables.
                    String finalNickName = nickName;
                    swipeTopNoticeFloatView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tryToShowImportantMessageNoticeFloatView(finalNickName, deviceId, messageId, message);
                        }
                    }, 1000);
                }
            } else {
                // Reached when a daily report took the slot; later messages are discarded, not
                // cached.
                LogUtil.d(TAG, "从服务器获取设备列表已经完成  不需要显示重要消息通知浮窗,返回");
            }
        }
    }

    private void showImportantMessageNoticeFloatView(String nickName, int deviceId, long messageId, String message) {
        if (swipeTopNoticeFloatView == null) {
            LogUtil.e(TAG, "showImportantMessageNoticeFloatView swipeTopNoticeFloatView is null");
            return;
        }

        LogUtil.d(TAG, "showImportantMessageNoticeFloatView nickName= " + nickName + ",deviceId= " + deviceId + ",messageId= " + messageId + ",message= " + message);
        View ivIcon = swipeTopNoticeFloatView.findViewById(R.id.iv_float_view_icon);
        // Uses the app icon instead of the AI icon, and the message text itself as content.
        Drawable drawable = swipeTopNoticeFloatView.getContext().getDrawable(R.drawable.icon_v380pro_nor_48);
        ivIcon.setBackground(drawable);
        TextView tvTitle = swipeTopNoticeFloatView.findViewById(R.id.tv_float_view_title);
        tvTitle.setText(nickName);
        TextView tvContent = swipeTopNoticeFloatView.findViewById(R.id.tv_float_view_content);
        tvContent.setText(message);
        // Switching the type and recording the message keeps getCurrentShowImportantMessage in
        // step with the banner's content.
        isShowTypeDailyReport = false;
        currentShowImportantMessage = new ImportantMessage(nickName, deviceId, messageId, message);

        deviceListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike the daily report, no timestamp is saved, so important messages have no
                // per-day limit.
                if (isDeviceListVisible) {
                    LogUtil.d(TAG, "showImportantMessageNoticeFloatView  设备列表可见");
                    swipeTopNoticeFloatView.show();
                    swipeTopNoticeFloatView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissSwipeTopNoticeFloatView();
                        }
                    }, showTime);
                } else {
                    LogUtil.d(TAG, "showImportantMessageNoticeFloatView  设备列表不可见，应该是去到其它页面");
                    LogUtil.d(TAG, "设置runnable等待回到设备列表执行");
                    runnableShowNoticeFloatView = new Runnable() {
                        @Override
                        public void run() {
                            swipeTopNoticeFloatView.show();
                            LogUtil.d(TAG, "showImportantMessageNoticeFloatView 显示浮窗");
                            swipeTopNoticeFloatView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissSwipeTopNoticeFloatView();
                                }
                            }, showTime);
                        }
                    };
                }
            }
        }, GlobalConfiguration.sIsCustomizeShowDeviceListNoticeFloatViewDelay ? GlobalConfiguration.sCustomizeShowDeviceListNoticeFloatViewDelay : delayTimeAfterDeviceListShown);
    }

    public void dismissSwipeTopNoticeFloatView() {
        LogUtil.d(TAG, "dismissSwipeTopNoticeFloatView");
        // Skips banners already swiped away or never shown, so a scheduled dismissal firing after
        // a manual swipe does nothing.
        if (swipeTopNoticeFloatView != null && swipeTopNoticeFloatView.getVisibility() == View.VISIBLE) {
            swipeTopNoticeFloatView.hide(3);
        }
    }

    public DeviceInfo getCurrentShowDailyReportDeviceInfo() {
        LogUtil.d(TAG, "getCurrentShowDailyReportDeviceInfo");
        return currentShowDailyReportDeviceInfo;
    }

    public ImportantMessage getCurrentShowImportantMessage() {
        return currentShowImportantMessage;
    }

    /**
     * Takes seconds: 5 gives 5000 ms; any value above 2147483 overflows int.
     */
    public void setShowTime(int showTime) {
        this.showTime = showTime * 1000;
    }

    /**
     * Also seconds to milliseconds, e.g. 3 gives 3000; ignored when GlobalConfiguration enables
     * its custom delay.
     */
    public void setDelayTimeAfterDeviceListShown(int delayTimeAfterDeviceListShown) {
        this.delayTimeAfterDeviceListShown = delayTimeAfterDeviceListShown * 1000;
    }

    /**
     * Plain holder for one alarm message, used both for the cache kept while the lock is held and
     * for the message currently on the banner.
     */
    public static class ImportantMessage {
        public String nickName;
        public int deviceId;
        public long messageId;
        public String message;

        public ImportantMessage(String nickName, int deviceId, long messageId, String message) {
            this.nickName = nickName;
            this.deviceId = deviceId;
            this.messageId = messageId;
            this.message = message;
        }
    }

}
