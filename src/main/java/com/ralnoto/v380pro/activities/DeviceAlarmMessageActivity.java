/*
 * Lists one device's alarm messages for a single selected day, in pages of 20, and shows the
 * selected alarm's full image above the list so it can be saved or shared. doInOnCreateMethod
 * reads the device and an optional alarm time from the intent. loadAlarmMessage then queries one
 * of two push-message APIs, chosen by platform type. List pages, thumbnails and large images come
 * back from background callbacks or threads as Handler messages to handleMessage. The counters
 * mAlarmListRequestID and mLargeImageThreadID tag each request, so replies for a day, selection or
 * page that has since been left are dropped. Changing the date clears the list and reloads it,
 * while pull-up continues before the last loaded alarm.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.AlarmMsgMoreRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.AlarmShortVideoManager;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.adapters.DeviceAlarmMessageAdapter;
import com.ralnoto.v380pro.json.BaseJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonCalendarDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 描述：设备的报警消息，按天列出，选中一条在上方显示报警大图，可保存、分享
 */
public class DeviceAlarmMessageActivity extends BaseActivity {
    private static final String TAG = "DeviceAlarmMessageActivity";
    private static final String KEY_DEVICE_POSITION = "KEY_DEVICE_POSITION";
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    private static final String KEY_ALARM_TIME = "KEY_ALARM_TIME";
    /**
     * Page size for each list request on both API paths.
     */
    private static final int ALARM_MESSAGE_COUNT = 20;
    /**
     * Milliseconds in one day; a day's query window is start to start + TIME_ONE_DAY - 1, for
     * example 00:00:00.000 to 23:59:59.999.
     */
    private static final long TIME_ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * Handler message codes; arg1 carries a request id for the list and the large image, and a
     * list position for a thumbnail.
     */
    private static final int MSG_ALARM_LIST = 1;
    private static final int MSG_ALARM_THUMBNAIL = 2;
    private static final int MSG_ALARM_LARGE_IMAGE = 3;

    /** 是否显示 AI 告警广告条 */
    public static boolean sIsShowAiAdBanner = false;

    @BindView(R.id.rl_device_alarm_message_top_bar)
    RelativeLayout mRlCommonTopBar;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.btn_right_common_top_bar)
    Button mBtnRightCommonTopBar;
    @BindView(R.id.ll_alarm_message_list_layout)
    LinearLayout mLlAlarmMessageListLayout;
    @BindView(R.id.cl_alarm_message_picture_layout)
    ConstraintLayout mClAlarmMessagePictureLayout;
    @BindView(R.id.tv_alarm_message_previous_day)
    TextView mTvAlarmMsgPreviousDay;
    @BindView(R.id.tv_alarm_message_next_day)
    TextView mTvAlarmMsgNextDay;
    @BindView(R.id.tv_alarm_message_select_calendar_text)
    TextView mTvAlarmMsgSelectCalendar;
    @BindView(R.id.iv_alarm_message_select_calendar_icon)
    ImageView mIvAlarmMsgSelectCalendarIcon;
    @BindView(R.id.ll_alarm_message_select_calendar)
    LinearLayout mLlAlarmMsgSelectCalendar;
    @BindView(R.id.swipe_to_load_layout_alarm_message)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.recycler_empty_support_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_alarm_message_picture_device_id)
    TextView mTvPictureDeviceID;
    @BindView(R.id.fl_alarm_message_glfishview_container2)
    FrameLayout mFlGlFishViewContainer;
    @BindView(R.id.iv_alarm_message_picture_previous)
    ImageView mIvPicturePrevious;
    @BindView(R.id.iv_alarm_message_picture_next)
    ImageView mIvPictureNext;
    @BindView(R.id.pb_alarm_message_progressbar)
    ProgressBar mPbProgressBar;
    @BindView(R.id.tv_alarm_message_time_osd)
    TextView mTvTimeOSD;
    @BindView(R.id.ll_alarm_message_picture_time_layout)
    LinearLayout mLlPictureAlarmTime;
    @BindView(R.id.tv_alarm_message_picture_time_text)
    TextView mTvPictureAlarmTime;
    @BindView(R.id.cl_alarm_message_picture_oss_layout)
    ConstraintLayout mClOssLayout;
    @BindView(R.id.iv_alarm_message_picture_oss_tips)
    ImageView mIvPictureOssTips;
    @BindView(R.id.iv_alarm_message_picture_oss_upload)
    ImageView mIvPictureOssUpload;
    @BindView(R.id.cl_alarm_message_picture_and_video)
    ConstraintLayout mClPictureAndVideoLayout;
    @BindView(R.id.ll_alarm_message_picture_function_layout)
    LinearLayout mLlFunctionLayout;
    @BindView(R.id.ll_alarm_message_picture_btn_share)
    LinearLayout mLlBtnShare;
    @BindView(R.id.ll_alarm_message_picture_btn_download)
    LinearLayout mLlBtnDownload;
    @BindView(R.id.ll_alarm_message_picture_btn_play_pause)
    LinearLayout mLlBtnPlayOrPause;
    @BindView(R.id.iv_alarm_message_picture_btn_play_pause)
    ImageView mIvBtnPlayOrPause;
    @BindView(R.id.tv_alarm_message_picture_btn_play_pause)
    TextView mTvBtnPlayOrPause;
    @BindView(R.id.ll_alarm_message_picture_btn_screenshot)
    LinearLayout mLlBtnScreenshot;
    @BindView(R.id.ll_alarm_message_picture_btn_stop)
    LinearLayout mLlBtnStop;
    @BindView(R.id.iv_alarm_message_picture_horizontal)
    ImageView mIvViewHorizontal;
    @BindView(R.id.cl_alarm_message_picture_video_bottom_layout)
    ConstraintLayout mClVideoBottomLayout;
    @BindView(R.id.iv_alarm_message_picture_screenshot_horizontal)
    ImageView mIvScreenshotHorizontal;
    @BindView(R.id.iv_alarm_message_picture_play_pause_horizontal)
    ImageView mIvPlayPauseHorizontal;
    @BindView(R.id.iv_alarm_message_picture_stop_horizontal)
    ImageView mIvStopHorizontal;
    @BindView(R.id.iv_alarm_message_picture_vertical)
    ImageView mIvViewVertical;
    @BindView(R.id.ll_alarm_message_horizontal_right_menu)
    LinearLayout mLlHorizontalRightMenu;
    @BindView(R.id.iv_popup_horizontal_playmode_setting_cell_1)
    ImageView mIvHorizontalCellPlayMode1;
    @BindView(R.id.iv_popup_horizontal_playmode_setting_cell_2)
    ImageView mIvHorizontalCellPlayMode2;
    @BindView(R.id.seekbar_rec_player_vertiial)
    SeekBar mSeekbarRecPlayerVertiial;
    @BindView(R.id.seekbar_rec_player_horizontal)
    SeekBar mSeekbarRecPlayerHorizontal;

    /**
     * Required; the page finishes in doInOnCreateMethod when no device arrives in the intent.
     */
    public DeviceInfo mDeviceInfo;
    /** 免费云录结束时间（毫秒） */
    public long mFreeEndTime = 0;
    /** 是否绑定了预录服务 */
    public boolean isBindPreRecordService = false;
    /** 是否绑定了 3 天预录服务 */
    public boolean isBindPreRecordService3Day = false;
    /** AI 告警服务状态，20 为已开通 */
    private int mAiStatus = -1;

    private int mDevicePosition = -1;
    /** 进入时要选中的报警时间（毫秒），0 为不指定 */
    private long mAlarmTime = 0;
    /**
     * Day being viewed. It starts as now, or as the launch alarm's time; getSelectedDayStart reads
     * only its date part.
     */
    private final Calendar mSelectedDate = Calendar.getInstance();
    /**
     * Formats the date label over the list as yyyy-MM-dd.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Backs the adapter directly. It is cleared on a fresh load and appended to on load-more, so
     * the positions used here index this list; the adapter's getViewPosition maps them to
     * RecyclerView rows.
     */
    private final List<ObjectAlarmMessage> mAlarmMessageList = new ArrayList<>();
    private DeviceAlarmMessageAdapter mAdapter;
    /**
     * -1 means no alarm is shown in the picture area.
     */
    private int mSelectedPosition = -1;
    /**
     * Full-size image of the selected alarm; it is null while loading or after a failed load, and
     * saveLargeImage then refuses to save.
     */
    private Bitmap mLargeImage;
    /** 已发起取缩略图的消息 */
    private final Set<ObjectAlarmMessage> mRequestedThumbnails = Collections.synchronizedSet(new HashSet<>());
    /** 列表请求代号，日期变化后旧请求的结果丢弃 */
    private int mAlarmListRequestID = 0;
    /**
     * Raised for each large-image load, and only the reply carrying the latest value is applied,
     * so switching alarms quickly cannot bring back an older picture.
     */
    private int mLargeImageThreadID = 0;

    /**
     * Opens on today's date with no alarm preselected.
     */
    public static void actionStart(Context context, int devicePosition, DeviceInfo deviceInfo) {
        actionStart(context, devicePosition, deviceInfo, 0);
    }

    /**
     * @param alarmTime 要定位的报警时间（毫秒），打开该天并选中这条报警
     */
    public static void actionStart(Context context, int devicePosition, DeviceInfo deviceInfo, long alarmTime) {
        Intent intent = new Intent(context, DeviceAlarmMessageActivity.class);
        intent.putExtra(KEY_DEVICE_POSITION, devicePosition);
        intent.putExtra(KEY_DEVICE_INFO, deviceInfo);
        intent.putExtra(KEY_ALARM_TIME, alarmTime);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int deviceID, String username, String password, int saveType) {
        // Looks the device up by id in the local database and, if it is missing, builds a minimal
        // DeviceInfo from the given credentials; position -1 means no device list position is
        // known.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            deviceInfo.setnDevID(deviceID);
            deviceInfo.setStrUsername(username);
            deviceInfo.setStrPassword(password);
            deviceInfo.setnSaveType(saveType);
        }
        actionStart(context, -1, deviceInfo, 0);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_device_alarm_message);
    }

    @Override
    protected void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        if (intent != null) {
            mDevicePosition = intent.getIntExtra(KEY_DEVICE_POSITION, -1);
            mDeviceInfo = intent.getParcelableExtra(KEY_DEVICE_INFO);
            mAlarmTime = intent.getLongExtra(KEY_ALARM_TIME, 0);
        }
        // Nothing can be queried without a device, so the page closes before any view setup.
        if (mDeviceInfo == null) {
            LogUtil.e(TAG, "doInOnCreateMethod: no device");
            finish();
            return;
        }
        LogUtil.d(TAG, "doInOnCreateMethod: device = " + mDeviceInfo.getnDevID() + ", position = " + mDevicePosition);
        // A target alarm time moves the viewed day to that alarm's day; handleMessage selects the
        // alarm once the first list arrives.
        if (mAlarmTime > 0) {
            mSelectedDate.setTimeInMillis(mAlarmTime);
        }
        // initView must run before the first load because the reply handling uses mAdapter and the
        // swipe layout.
        initView();
        loadAlarmMessage(false);
    }

    private void initView() {
        // Falls back to the numeric device id when the device has no name.
        mTvTextCommonTopBar.setText(TextUtils.isEmpty(mDeviceInfo.getStrName()) ? String.valueOf(mDeviceInfo.getnDevID()) : mDeviceInfo.getStrName());
        mBtnRightCommonTopBar.setVisibility(View.GONE);
        mTvPictureDeviceID.setText(String.valueOf(mDeviceInfo.getnDevID()));
        // 报警视频的播放控件不在本页使用
        mFlGlFishViewContainer.setVisibility(View.GONE);
        mClOssLayout.setVisibility(View.GONE);
        mClVideoBottomLayout.setVisibility(View.GONE);
        mLlHorizontalRightMenu.setVisibility(View.GONE);
        mLlBtnPlayOrPause.setVisibility(View.GONE);
        mLlBtnStop.setVisibility(View.GONE);
        mLlBtnScreenshot.setVisibility(View.GONE);
        mSeekbarRecPlayerVertiial.setVisibility(View.GONE);
        mSeekbarRecPlayerHorizontal.setVisibility(View.GONE);
        mIvViewHorizontal.setVisibility(View.GONE);
        // The picture area stays hidden until an alarm is selected.
        mClAlarmMessagePictureLayout.setVisibility(View.GONE);

        mAdapter = new DeviceAlarmMessageAdapter(this, mAlarmMessageList, new DeviceAlarmMessageAdapter.AlarmPicClickListener() {
            @Override
            public void OnAlarmPicClick(ObjectAlarmMessage objectAlarmMessage, int position) {
                // Tapping a picture calls showAlarmPicture directly, without the
                // mAdapter.updateSelect call that selectAlarm adds.
                showAlarmPicture(position);
            }

            @Override
            public void OnStopAlarmClick(ObjectAlarmMessage objectAlarmMessage, int position) {
                // 停止该报警短视频的取流与下载
                AlarmShortVideoManager.getInstance().stopGetAlarmShortVideoDataForPlay();
                AlarmShortVideoManager.getInstance().stopDownloadAlarmShortVideo();
            }

            @Override
            public void OnAiAdLayoutClick() {
                // Three of the AI entries lead to the same service page; only the free-event entry
                // asks the server for a grant.
                goAiAlarmServiceHomePage(mDeviceInfo.getnDevID(), 0);
            }

            @Override
            public void OnAiAlertPromotionClick() {
                goAiAlarmServiceHomePage(mDeviceInfo.getnDevID(), 0);
            }

            @Override
            public void OnAiFreeEventClick() {
                startGetFreeAiEvent(mDeviceInfo.getnDevID());
            }

            @Override
            public void OnAiPennyEventClick() {
                goAiAlarmServiceHomePage(mDeviceInfo.getnDevID(), 0);
            }
        }, this, mDeviceInfo.getnSaveType());
        mAdapter.setDeviceModel(mDeviceInfo.getDeviceModel(), mDeviceInfo.getPlatformType(), 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reloads the day from scratch, and pull-up appends the next older page.
                loadAlarmMessage(false);
            }
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadAlarmMessage(true);
            }
        });
        refreshDateView();
    }

    @OnClick({R.id.btn_left_common_top_bar, R.id.tv_alarm_message_previous_day, R.id.tv_alarm_message_next_day,
            R.id.ll_alarm_message_select_calendar, R.id.iv_alarm_message_picture_previous, R.id.iv_alarm_message_picture_next,
            R.id.ll_alarm_message_picture_btn_download, R.id.ll_alarm_message_picture_btn_share})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_alarm_message_previous_day) {
            // changeDate also clears the launch alarm time and reloads the list.
            changeDate(-1);
        } else if (id == R.id.tv_alarm_message_next_day) {
            // Moving forward stops at today, so days in the future are never queried.
            if (!isSelectedDateToday()) {
                changeDate(1);
            }
        } else if (id == R.id.ll_alarm_message_select_calendar) {
            CommonCalendarDialog calendarDialog = new CommonCalendarDialog(this, new CommonCalendarDialog.OnSelectData() {
                @Override
                public void onChangData(Date date) {
                    // A future date chosen in the calendar is ignored and leaves the viewed day
                    // unchanged.
                    if (date.getTime() > System.currentTimeMillis()) {
                        return;
                    }
                    mSelectedDate.setTime(date);
                    onDateChanged();
                }
            });
            calendarDialog.show();
            // Called after show, so the calendar opens marked on the day currently being viewed.
            calendarDialog.updateCalendar(mSelectedDate.getTime());
        } else if (id == R.id.iv_alarm_message_picture_previous) {
            // Previous and next move only within the pages already loaded; they never fetch more.
            if (mSelectedPosition > 0) {
                selectAlarm(mSelectedPosition - 1);
            }
        } else if (id == R.id.iv_alarm_message_picture_next) {
            if (mSelectedPosition >= 0 && mSelectedPosition < mAlarmMessageList.size() - 1) {
                selectAlarm(mSelectedPosition + 1);
            }
        } else if (id == R.id.ll_alarm_message_picture_btn_download) {
            // Download and share both write the current large image to a file first; sharing goes
            // on only when a path comes back.
            String path = saveLargeImage();
            showToast(path != null ? R.string.saved_to_album : R.string.save_fail);
        } else if (id == R.id.ll_alarm_message_picture_btn_share) {
            String path = saveLargeImage();
            if (path != null) {
                List<String> paths = new ArrayList<>();
                paths.add(path);
                Functions.sharePhoto(paths, this, false);
            } else {
                showToast(R.string.save_fail);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Raising both ids makes any reply still in flight fail the id checks in handleMessage and
        // startGetAlarmImage, so no view is touched after destruction.
        mAlarmListRequestID++;
        mLargeImageThreadID++;
        // Also cancels the pending list and image requests in the SDK.
        PushMessageUtils.cancelGetMoreAlarmMessage();
        PushMessageUtils.cancelGetAlarmImage();
        super.onDestroy();
    }

    public int getmAiStatus() {
        return mAiStatus;
    }

    /**
     * 报警是否带有云录像
     */
    public boolean isAlarmHasCloudVideo(ObjectAlarmMessage objectAlarmMessage) {
        // Any non-zero video type counts as having a cloud video, and a null message counts as
        // having none.
        return objectAlarmMessage != null && objectAlarmMessage.getnVideoType() != 0;
    }

    public boolean isSelectedDateToday() {
        Calendar today = Calendar.getInstance();
        // Compares year and day of year, so any time on today's date counts as today.
        return today.get(Calendar.YEAR) == mSelectedDate.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == mSelectedDate.get(Calendar.DAY_OF_YEAR);
    }

    private void changeDate(int days) {
        // Calendar.add rolls the month and year over; for example, -1 from the 1st of a month
        // gives the last day of the month before.
        mSelectedDate.add(Calendar.DAY_OF_MONTH, days);
        onDateChanged();
    }

    private void onDateChanged() {
        // Clearing mAlarmTime stops the reload from jumping back to the alarm passed in at launch.
        mAlarmTime = 0;
        refreshDateView();
        loadAlarmMessage(false);
    }

    private void refreshDateView() {
        mTvAlarmMsgSelectCalendar.setText(mDateFormat.format(mSelectedDate.getTime()));
        // The next-day button is disabled while the viewed day is today.
        mTvAlarmMsgNextDay.setEnabled(!isSelectedDateToday());
    }

    private long getSelectedDayStart() {
        // Works on a clone so that mSelectedDate keeps its time of day.
        Calendar calendar = (Calendar) mSelectedDate.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 查询所选那天的报警；加载更多时从当前最早一条之前接着查
     */
    private void loadAlarmMessage(final boolean isLoadMore) {
        // Pre-increment gives each call a new id and makes it the only current one; replies to
        // earlier calls are then dropped.
        final int requestID = ++mAlarmListRequestID;
        long startTime = getSelectedDayStart();
        long endTime = startTime + TIME_ONE_DAY - 1;
        // Load-more ends the window 1 ms before the last loaded alarm's save time, so that alarm
        // is not fetched twice. With an empty list it queries the whole day again and appends the
        // result.
        if (isLoadMore && !mAlarmMessageList.isEmpty()) {
            endTime = mAlarmMessageList.get(mAlarmMessageList.size() - 1).getLSaveTime() - 1;
        }
        IAlarmMessageCallback callback = new IAlarmMessageCallback() {
            @Override
            public void onSuccess(int desc, List<ObjectAlarmMessage> alarmMessageList) {
                // Results are posted to the handler so the list and views change on the handler's
                // thread. arg1 is the request id and arg2 marks load-more; obj is never null on
                // success, so null can signal failure.
                Message message = mBaseActivityHandler.obtainMessage(MSG_ALARM_LIST, requestID, isLoadMore ? 1 : 0,
                        alarmMessageList != null ? alarmMessageList : Collections.emptyList());
                mBaseActivityHandler.sendMessage(message);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e(TAG, "loadAlarmMessage onFailure: " + code + " " + msg);
                mBaseActivityHandler.sendMessage(mBaseActivityHandler.obtainMessage(MSG_ALARM_LIST, requestID, isLoadMore ? 1 : 0, null));
            }
        };
        // Newer-platform devices use the token-based V2 request. Older ones send the device
        // username and password, with null replaced by an empty string.
        if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            AlarmMsgRequestParamV2 requestParamV2 = new AlarmMsgRequestParamV2();
            requestParamV2.setToken(GlobalDefines.sAccessToken);
            requestParamV2.setUid(GlobalDefines.sLoginUserId);
            requestParamV2.setDid(mDeviceInfo.getnDevID());
            requestParamV2.setType(0);
            requestParamV2.setCount(ALARM_MESSAGE_COUNT);
            requestParamV2.setsTime(startTime);
            requestParamV2.seteTime(endTime);
            requestParamV2.setAsc(0);
            requestParamV2.setFilter_tag(new String[0]);
            requestParamV2.setFilter_summary("");
            PushMessageUtils.getMoreAlarmMessageV2(requestParamV2, callback);
        } else {
            AlarmMsgMoreRequest moreRequest = new AlarmMsgMoreRequest();
            moreRequest.setStime(startTime);
            moreRequest.setEtime(endTime);
            moreRequest.setDid(mDeviceInfo.getnDevID());
            moreRequest.setCount(ALARM_MESSAGE_COUNT);
            moreRequest.setType(0);
            moreRequest.setKey("");
            moreRequest.setUsr(mDeviceInfo.getStrUsername() != null ? mDeviceInfo.getStrUsername() : "");
            moreRequest.setPwd(mDeviceInfo.getStrPassword() != null ? mDeviceInfo.getStrPassword() : "");
            moreRequest.setAsc(0);
            moreRequest.setFilter_tag(new String[0]);
            moreRequest.setFilter_summary("");
            PushMessageUtils.getMoreAlarmMessage(moreRequest, true, false, callback);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_ALARM_LIST:
                // A reply whose id is not the latest is stale, such as one from a day already
                // left, and is dropped without touching the spinners.
                if (msg.arg1 != mAlarmListRequestID) {
                    return;
                }
                mSwipeToLoadLayout.setRefreshing(false);
                mSwipeToLoadLayout.setLoadingMore(false);
                // obj is null only when it comes from onFailure.
                if (msg.obj == null) {
                    showToast(R.string.str_message_load_fail);
                    return;
                }
                List<ObjectAlarmMessage> list = (List<ObjectAlarmMessage>) msg.obj;
                boolean isLoadMore = msg.arg2 == 1;
                // A fresh load resets the list, the requested-thumbnail set and the selection;
                // load-more only appends, and an empty page means there are no older alarms.
                if (!isLoadMore) {
                    mAlarmMessageList.clear();
                    mRequestedThumbnails.clear();
                    mSelectedPosition = -1;
                    mClAlarmMessagePictureLayout.setVisibility(View.GONE);
                } else if (list.isEmpty()) {
                    showToast(R.string.last_alarm_image);
                }
                mAlarmMessageList.addAll(list);
                mAdapter.notifyDataSetChanged();
                // The launch alarm is selected only on a fresh load and only on an exact save-time
                // match; scrolling uses the adapter's view position, which may differ from the
                // list index.
                if (!isLoadMore && mAlarmTime > 0) {
                    for (int i = 0; i < mAlarmMessageList.size(); i++) {
                        if (mAlarmMessageList.get(i).getLSaveTime() == mAlarmTime) {
                            selectAlarm(i);
                            mRecyclerView.scrollToPosition(mAdapter.getViewPosition(i));
                            break;
                        }
                    }
                }
                break;
            case MSG_ALARM_THUMBNAIL:
                // The position is checked against the current list, which may have been reloaded
                // since the thumbnail request began.
                if (msg.arg1 >= 0 && msg.arg1 < mAlarmMessageList.size()) {
                    mAdapter.notifyDataListPositionItemChanged(msg.arg1);
                }
                break;
            case MSG_ALARM_LARGE_IMAGE:
                // Only the reply from the latest showAlarmPicture call is applied.
                if (msg.arg1 != mLargeImageThreadID) {
                    return;
                }
                mPbProgressBar.setVisibility(View.GONE);
                // A null bitmap means the load failed, and mLargeImage stays null so saving is
                // refused.
                mLargeImage = (Bitmap) msg.obj;
                if (mLargeImage != null) {
                    mIvViewVertical.setImageBitmap(mLargeImage);
                } else {
                    showToast(R.string.str_alarm_message_picture_load_failed);
                }
                break;
        }
    }

    private void selectAlarm(int position) {
        mAdapter.updateSelect(position);
        showAlarmPicture(position);
    }

    /**
     * 在上方显示选中报警的大图
     */
    private void showAlarmPicture(int position) {
        // Out-of-range positions are ignored, including -1.
        if (position < 0 || position >= mAlarmMessageList.size()) {
            return;
        }
        mSelectedPosition = position;
        final ObjectAlarmMessage alarmMessage = mAlarmMessageList.get(position);
        mClAlarmMessagePictureLayout.setVisibility(View.VISIBLE);
        mTvPictureAlarmTime.setText(alarmMessage.getStrAlarmTime());
        mTvTimeOSD.setText(alarmMessage.getStrAlarmTime());
        mIvPicturePrevious.setEnabled(position > 0);
        mIvPictureNext.setEnabled(position < mAlarmMessageList.size() - 1);
        mLargeImage = null;
        // The message's own image, if it has one, is shown at once while the full image loads.
        mIvViewVertical.setImageBitmap(alarmMessage.getImage());
        mPbProgressBar.setVisibility(View.VISIBLE);
        final int threadID = ++mLargeImageThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AlarmImageResult result = getAlarmImage(alarmMessage, mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), false);
                // Only a result code of 256 yields an image; any other result becomes null and is
                // treated as a failure.
                Bitmap bitmap = result != null && result.getnResult() == 256 ? result.getaImage() : null;
                mBaseActivityHandler.sendMessage(mBaseActivityHandler.obtainMessage(MSG_ALARM_LARGE_IMAGE, threadID, 0, bitmap));
            }
        }).start();
    }

    /**
     * 领取免费 AI 报警服务，领取成功后 AI 服务为已开通
     */
    private void startGetFreeAiEvent(final int deviceID) {
        // The loading dialog's cancel action cancels the HTTP call, and the callbacks below then
        // skip reporting because isCanceled is true.
        showLoadingDialog(false, "", OkHttpUtil::cancelGetFreeAiEvent);
        OkHttpUtil.getFreeAiEvent(deviceID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "getFreeAiEvent onFailure: " + e);
                // OkHttp calls back on a background thread; the result is moved to the handler in
                // onFreeAiEventResult.
                if (!call.isCanceled()) {
                    onFreeAiEventResult(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                BaseJsonParse parse = null;
                try {
                    // A non-success response, an empty body or bad JSON leaves parse null, which
                    // is reported as a failure.
                    parse = response.isSuccessful() && response.body() != null ? new Gson().fromJson(response.body().string(), BaseJsonParse.class) : null;
                } catch (JsonSyntaxException | IOException e) {
                    LogUtil.e(TAG, "getFreeAiEvent onResponse: " + e);
                } finally {
                    // The body is closed whether parsing succeeded or not.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
                if (!call.isCanceled()) {
                    // Success needs both result and error_code to be 0.
                    onFreeAiEventResult(parse != null && parse.getResult() == 0 && parse.getError_code() == 0);
                }
            }
        });
    }

    private void onFreeAiEventResult(final boolean success) {
        mBaseActivityHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (success) {
                    // Sets the AI status locally and passes it to the adapter without asking the
                    // server again.
                    mAiStatus = 20;
                    mAdapter.setAiStatus(mAiStatus, 0, null, true);
                    showToast(R.string.str_revice_free_ai_event_success);
                } else {
                    showToast(R.string.str_network_error);
                }
            }
        });
    }

    /**
     * 列表项取报警缩略图，取到后存入消息并刷新该项
     */
    public void startGetAlarmImage(final ObjectAlarmMessage alarmMessage, final int position, int deviceID,
                                   final String username, final String password, boolean forceUpdateBitmap) {
        // An existing image is kept unless forceUpdateBitmap is set.
        if (alarmMessage.getImage() != null && !forceUpdateBitmap) {
            return;
        }
        // 本页内每条消息只取一次
        if (!mRequestedThumbnails.add(alarmMessage)) {
            return;
        }
        // Captures the current list id. If the list reloads before the fetch ends, the image is
        // still stored in the message, but no refresh is sent for a position that may no longer
        // match.
        final int requestID = mAlarmListRequestID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AlarmImageResult result = getAlarmImage(alarmMessage, username, password, true);
                boolean success = result != null && result.getnResult() == 256 && result.getaImage() != null;
                if (success) {
                    // The image is stored on the message object itself, marked as a thumbnail, so
                    // the adapter draws it on the next bind.
                    alarmMessage.setImage(result.getaImage());
                    alarmMessage.setIsThumbnail(1);
                }
                if (success && requestID == mAlarmListRequestID) {
                    mBaseActivityHandler.sendMessage(mBaseActivityHandler.obtainMessage(MSG_ALARM_THUMBNAIL, position, 0));
                }
            }
        }).start();
    }

    private AlarmImageResult getAlarmImage(ObjectAlarmMessage alarmMessage, String username, String password, boolean isGetThumbnail) {
        // Messages with aFormat 1 go through getAlarmImageForShortVideo; the rest are chosen by
        // platform type, the same split as in loadAlarmMessage.
        if (alarmMessage.getaFormat() == 1) {
            return PushMessageUtils.getAlarmImageForShortVideo(alarmMessage, GlobalDefines.sAccessToken, username, password, isGetThumbnail);
        } else if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return PushMessageUtils.getAlarmImageV2(mDeviceInfo, alarmMessage, GlobalDefines.sAccessToken, isGetThumbnail);
        }
        return PushMessageUtils.getAlarmImage(mDeviceInfo, alarmMessage, username, password, isGetThumbnail);
    }

    /**
     * 把当前大图保存到相册，返回文件路径，失败返回 null
     */
    private String saveLargeImage() {
        // Needs a loaded image and a valid selection, because the file name comes from the
        // selected alarm's save time.
        if (mLargeImage == null || mSelectedPosition < 0 || mSelectedPosition >= mAlarmMessageList.size()) {
            return null;
        }
        // Without the storage permission it returns null, and the caller shows the save-failed
        // toast.
        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return null;
        }
        String dirPath = GlobalDefines.getImageFilePath();
        if (dirPath == null) {
            return null;
        }
        ObjectAlarmMessage alarmMessage = mAlarmMessageList.get(mSelectedPosition);
        File dir = new File(dirPath);
        // Creates the folder when it is absent; a failed mkdirs aborts the save.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String fileName = GlobalDefines.getAlarmImageFileName(
                GlobalDefines.getFileNameSimpleDateFormat().format(alarmMessage.getLSaveTime()), 0);
        File file = new File(dir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Written as JPEG at quality 100; any exception while writing returns null.
            mLargeImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            LogUtil.e(TAG, "saveLargeImage: " + e);
            return null;
        }
        // Passes the saved path to the media store update before returning it.
        GlobalDefines.updateMediaStore(this, new String[]{file.getAbsolutePath()});
        return file.getAbsolutePath();
    }
}
