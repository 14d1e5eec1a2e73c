/*
 * Downloads alarm images for one or more devices over a chosen range of days and writes each image
 * as a JPEG to local storage. The confirm button checks the ids and credentials. getTime turns the
 * dates into millisecond bounds, opens the progress dialog and starts loadMoreMessage, which pages
 * alarm messages into mAlarmMessageListList one day window at a time. After the last day,
 * AlarmLargeImageV20Thread fetches the image at index saveSize off the UI thread and posts it to
 * mBaseActivityHandler. handleMessage stores it, and saveAlarmImage writes it and starts the next
 * fetch. mAlarmLargeImageV20ID is a generation number used to drop results from stale threads.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.AlarmMsgMoreRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityDeveloperGetAlarmPngBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.sdk.objects.AlarmMsgImageRequest;
import com.ralnoto.v380pro.entities.network.AlarmMsgImageResponse;
import com.ralnoto.v380pro.fragments.dialogfragments.DeveloperGetAlarmPngProgressDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonCalendarWithPeriodDialog;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import com.ralnoto.sdk.tools.IOManager;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields below hold the state of one download pass. The confirm handler resets the device
 * lists, GOON, and, when it is not empty, the message list with saveSize before a new pass starts.
 * Moving to the next device resets the same state.
 */
public class DeveloperGetAlarmPngActivity extends BaseActivity<ActivityDeveloperGetAlarmPngBinding> {
    private static final String TAG = "DeveloperGetAlarmPngActivity";


    private static final Logger log = Logger.getLogger(DeveloperGetAlarmPngActivity.class);

    /**
     * Used as msg.what on every message the fetch thread posts. handleMessage itself branches only
     * on arg1, so this value does not select a branch.
     */
    private static final int HANDLE_GET_ALARM_IMAGE = 6;
    private static final String OKHTTP3_TAG_MORE = "OKHTTP3_TAG_MORE";
    /**
     * arg1 codes a fetch thread posts: success carries an AlarmImageResult in obj and the list
     * index in arg2, and failure carries neither.
     */
    private static final int HANDLE_GET_ALARM_IMAGE_SUCCESS = 7;
    private static final int HANDLE_GET_ALARM_IMAGE_FAILED = 8;

    private static final int HANDLE_GET_ALARM_INFO_FAIL = 10;
    private static final int HANDLE_GET_ALARM_GONE_RELOAD = 11;//取消取消正在加载popup
    private static final int HANDLE_GET_ALARM_INFO_NULL = 12;
    /**
     * Posted by the 30-second overtime timer. handleMessage has no branch of its own for this
     * code, so it reaches the final else and shows the reload button unless the image step has
     * begun.
     */
    private static final int HANDLE_GET_ALARM_OVERTIME = 4;
    private static final int HANDLE_GET_ALARM_IMG_FAIL = 13;
    private static final int HANDLE_GET_ALARM_IMG_SUCCESS = 14;
    private CommonCalendarWithPeriodDialog mCalendarWithPeriodDialog = null;
    private Date mDate;
    private int mStartPeriod;
    private int mEndPeriod;
    private String mCurrentSelectedDate;

    private static final int RESULT_GET_ALARM_IMAGE_PATH_ERROR = 0;
    private static final int RESULT_GET_ALARM_IMAGE_SUCCESS = 1;
    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000. The day windows are stepped by this amount.
     */
    private static final long TIME_ONE_DAY = 86400000;
    private static int SIZE_MAX = 512;
    private static int SIZE_MIN = 60;
    private static final int HANDLE_GET_ALARM_PASSWORD_ERROR = 15;
    private static final int HANDLE_GET_ALARM_IMAGE_STEP = 5;
    private int position;

    /**
     * Every alarm message gathered for the current device across all pages. A message's index in
     * this list is the position passed to the fetch thread and returned in arg2, so the list must
     * not be reordered while images are being fetched.
     */
    private List<ObjectAlarmMessage> mAlarmMessageListList = new ArrayList<>();
    private DeveloperGetAlarmPngProgressDialog developerGetAlarmPngProgressDialog;
    private final String DATE_FORMAT = "yyyy/MM/dd";
    private final String DATE_FORMAT_MONTH_DAY = "MM/dd";
    private String name = "";
    private String password = "";
    /**
     * Page size for each request. A page with fewer items than this is taken to mean that the
     * current day window has no more messages.
     */
    private int ALARM_MESSAGE_COUNT = 100;
    /**
     * After a full page, another page for the same day is requested only while this is true.
     * Confirm and the switch to the next device set it back to true.
     */
    private boolean GOON = true;
    /**
     * startTime and endTIme bound the window of the next request. endTIme is pulled back to the
     * last returned save time while paging within a day, then both jump to the next day.
     */
    private long startTime;
    private long endTIme;
    private String startSelectTime = "";
    private String endSelectTime = "";
    private int deviceId = 0;
    /**
     * Parses date-plus-time strings built from the calendar text in the device's default time
     * zone, so the day bounds are local midnights.
     */
    private SimpleDateFormat mDateAndTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private int mCameraMode = 0;
    /**
     * Generation number. Each fetch thread copies it as threadID. Incrementing it in
     * stopGetAlarmLargeImage or at the end of a device batch makes results from older threads fail
     * their threadID check and get dropped.
     */
    private int mAlarmLargeImageV20ID = 0;
    /**
     * Compared with threadID only on the thumbnail side of the thread's checks.
     */
    private int mAlarmImageGetThumbnailID = 100;
    /**
     * Inverse of the new-platform checkbox. The fetch thread reads it to choose the token-based
     * getAlarmImageV2 call.
     */
    private boolean isNew = false;
    /**
     * Count of messages already handled for the current device. It is also the index of the next
     * message to fetch, so it must only advance after that index has been saved or skipped.
     */
    private int saveSize = 0;
    /**
     * Set once the progress dialog is first shown. While it is true, each page request first posts
     * HANDLE_GET_ALARM_GONE_RELOAD to hide the reload button.
     */
    private boolean isShowing = false;
    /**
     * Index into deviceIdList and into deviceInfoWithAlarmMessageArrayList. The confirm handler
     * fills both lists in the same order, so the same index gives an id and its stored
     * credentials.
     */
    private int deviceIdListPosition = 0;
    private List<Integer> deviceIdList = new ArrayList<>();
    private ArrayList<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessageArrayList = new ArrayList<>();
    /**
     * End of the last chosen day at 23:59:59. Paging stops once the next day window would pass
     * this.
     */
    private long targetEndTime = 0;
    /**
     * Set when the image step begins. From then on, unlisted handler codes such as the overtime
     * code no longer show the reload button.
     */
    private boolean isSecond = false;
    /**
     * The single watchdog for the current page request. It is created and cancelled only inside
     * runOnUiThread blocks.
     */
    private CountDownTimer mOvertimeTimer;
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intentPre) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
        };
    }

    @Override
    protected void onClicked(View view) {
        // The top bar's left button is the only id returned by bindClickId, so it is the only
        // click this handler receives.
        if (view.getId() == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }

    }


    /**
     * Builds the calendar dialog on first use, opening on today's date, and reuses it afterwards.
     * The start and end fields share this one dialog, and `position` tells setSearchRecFileDate
     * which field the chosen date belongs to.
     */
    private void showCalendarDialog() {
        if (mCalendarWithPeriodDialog == null) {
            initCalendarWithPeriodDialog(new Date());
        }
        mCalendarWithPeriodDialog.show();
    }

    private void initView() {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.developer_get_alarm_png_option);
        binding.tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 marks the start-date field. Any other value, here 2, is treated as the
                // end-date field.
                position = 1;
                showCalendarDialog();
            }
        });
        binding.tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 2;
                showCalendarDialog();
            }
        });

        // isNew is set to the opposite of the checkbox. When checked, the username/password block
        // is shown; when unchecked, only the tip is shown.
        binding.cbNewPlatform.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.clNewPlatform.setVisibility(View.VISIBLE);
                    binding.tvNewPlatformTip.setVisibility(View.GONE);
                    isNew = false;
                } else {
                    binding.clNewPlatform.setVisibility(View.GONE);
                    binding.tvNewPlatformTip.setVisibility(View.VISIBLE);
                    isNew = true;
                }
            }
        });

        binding.etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // name and password mirror the typed text on every change. The confirm handler may
                // later overwrite them with the credentials stored for a known device.
                if (s != null) {
                    name = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etUserPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    password = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        binding.etDeviceId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A comma switches to multi-device mode. That mode takes credentials from the
                // device list, so the platform controls are hidden. Without a comma, any earlier
                // id list is cleared. In both cases the enable state of the confirm button is
                // re-evaluated.
                if (s.toString().contains(",")) {
                    binding.clNewPlatform.setVisibility(View.GONE);
                    binding.tvNewPlatform.setVisibility(View.GONE);
                    binding.cbNewPlatform.setVisibility(View.GONE);
                } else {
                    deviceIdList.clear();
                    binding.clNewPlatform.setVisibility(View.VISIBLE);
                    binding.tvNewPlatform.setVisibility(View.VISIBLE);
                    binding.cbNewPlatform.setVisibility(View.VISIBLE);
                }
                confirmClick();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts a new pass. It parses one id or a comma-separated list, matches each id against
        // the device list, sets deviceId, name and password, and then calls getTime.
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GOON = true;
                deviceIdList.clear();
                deviceInfoWithAlarmMessageArrayList.clear();
                String deviceIdString = binding.etDeviceId.getText().toString();
                if (deviceIdString.contains(",")) {
                    // String.split drops trailing empty pieces, so "12," becomes just "12". An
                    // inner gap such as "12,,34" yields an empty piece and aborts the pass with a
                    // toast.
                    String[] split = deviceIdString.split(",");
                    for (String s : split) {
                        if (s.trim().isEmpty()) {
                            showToast("输入的id有误", 0);
                            return;
                        }
                        deviceIdList.add(Integer.parseInt(s.trim()));
                    }

                } else {
                    // An empty single id leaves deviceId unchanged. confirmClick keeps the button
                    // disabled while the id text is empty.
                    if (!deviceIdString.isEmpty()) {
                        deviceId = Integer.parseInt(deviceIdString);
                    }
                }

                if (!mAlarmMessageListList.isEmpty()) {
                    mAlarmMessageListList.clear();
                    saveSize = 0;
                }

                boolean isFindIt = false;
                List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
                // The device list is copied before iterating, so the loops below read a fixed
                // snapshot of DeviceManager's list.
                List<DeviceInfoWithAlarmMessage> arrayListCopy = new ArrayList<>(deviceList);
                if (deviceIdList.isEmpty()) {
                    // Single id, checkbox checked: if the id is in the device list, its stored
                    // username and password replace anything typed. Otherwise, the typed name and
                    // password must both be non-empty before the pass can start.
                    if (binding.cbNewPlatform.isChecked()) {
                        for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : arrayListCopy) {
                            if (deviceInfoWithAlarmMessage.getnDevID() == deviceId) {
                                name = deviceInfoWithAlarmMessage.getStrUsername();
                                password = deviceInfoWithAlarmMessage.getStrPassword();

                                getTime();
                                return;
                            }
                        }
                        if (password.isEmpty() || name.isEmpty()) {
                            showToast("不在列表中，请输入用户名和密码", 0);
                        } else {
                            getTime();
                        }
                    } else {
                        // Single id, checkbox unchecked: the id must be in the device list. name
                        // and password keep whatever was typed, and this path does not look at
                        // them.
                        for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : arrayListCopy) {
                            if (deviceInfoWithAlarmMessage.getnDevID() == deviceId) {
                                getTime();
                                return;
                            }
                        }
                        showToast("不在列表中，请重新输入id", 0);
                    }
                } else {

                    // Every id must be found. The first unknown id clears the partly built
                    // credential list and stops the pass. No request is sent for any id, so the
                    // two lists always match one to one when getTime is reached.
                    for (int i : deviceIdList) {
                        isFindIt = false;
                        for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : arrayListCopy) {
                            if (i == deviceInfoWithAlarmMessage.getnDevID()) {
                                deviceInfoWithAlarmMessageArrayList.add(deviceInfoWithAlarmMessage);
                                isFindIt = true;
                                break;
                            }
                        }
                        if (!isFindIt) {
                            deviceInfoWithAlarmMessageArrayList.clear();
                            showToast(i + "不在列表中，请重新输入id", 0);
                            return;
                        }
                    }

                    // A new run always starts at the first id in the list.
                    deviceIdListPosition = 0;
                    deviceId = deviceIdList.get(deviceIdListPosition);
                    name = deviceInfoWithAlarmMessageArrayList.get(deviceIdListPosition).getStrUsername();
                    password = deviceInfoWithAlarmMessageArrayList.get(deviceIdListPosition).getStrPassword();
                    getTime();
                }


            }
        });
    }


    /**
     * Enabled only when both dates have been chosen and the id field is not empty. Whether the id
     * parses as a number is not checked here.
     */
    private void confirmClick() {
        if (startSelectTime.isEmpty() || endSelectTime.isEmpty() || binding.etDeviceId.getText().toString().isEmpty()) {
            binding.btnConfirm.setEnabled(false);
        } else {
            binding.btnConfirm.setEnabled(true);
        }
    }

    /**
     * The listener forwards each pick to changeDate. mDate is only the dialog's opening date;
     * later picks update it in setSearchRecFileDate.
     */
    private void initCalendarWithPeriodDialog(Date date) {
        mDate = date;
        mCalendarWithPeriodDialog = new CommonCalendarWithPeriodDialog(DeveloperGetAlarmPngActivity.this, mDate, new CommonCalendarWithPeriodDialog.OnDateChangeListener() {
            @Override
            public void onDateChange(Date newSelectedDate, int startPeriod, int endPeriod) {
                changeDate(newSelectedDate, startPeriod, endPeriod);
            }
        });
    }

    /**
     * Turns each DATE_FORMAT string into a yyyyMMdd integer by joining its year, month and day
     * substrings. For example, year 2000, month 07 and day 09 give 20000709, so comparing the
     * integers follows calendar order. A start date is rejected if it is after the end date or
     * after today. An end date is rejected if it is before the start date or after today.
     */
    private void setSearchRecFileDate(Date newSelectedDate, int startPeriod, int endPeriod) {
        if (newSelectedDate != null) {
            mDate = newSelectedDate;
            long newSelectedDateInMillis = mDate.getTime();
            long systemTime = System.currentTimeMillis();
            mCurrentSelectedDate = DatetimeUtils.timestampToDateZone(DATE_FORMAT, newSelectedDateInMillis);//时间

            mStartPeriod = startPeriod;
            mEndPeriod = endPeriod;
            String currentTime = DatetimeUtils.timestampToDateZone(DATE_FORMAT, systemTime);
            String currentMonthAndDay = DatetimeUtils.timestampToDateZone(DATE_FORMAT_MONTH_DAY, mDate.getTime());
            int currentTimeInt = Integer.parseInt(currentTime.substring(0, 4) + currentTime.substring(5, 7) + currentTime.substring(8));
            if (position == 1) {

                int mCurrentSelectedDateInt = Integer.parseInt(mCurrentSelectedDate.substring(0, 4) + mCurrentSelectedDate.substring(5, 7) + mCurrentSelectedDate.substring(8));
                // The end field's text is cut by fixed offsets before endSelectTime is checked, so
                // the field must already hold a ten-character DATE_FORMAT string whenever this
                // branch runs.
                String endSelectTimeString = binding.tvEndTime.getText().toString().substring(0, 4) + binding.tvEndTime.getText().toString().substring(5, 7) + binding.tvEndTime.getText().toString().substring(8);
                // If no end date has been chosen yet, any start date is accepted. The end pick
                // later checks it against the start.
                if (!endSelectTime.isEmpty()) {
                    if (mCurrentSelectedDateInt <= Integer.parseInt(endSelectTimeString) && mCurrentSelectedDateInt <= currentTimeInt) {
                        startSelectTime = mCurrentSelectedDate;
                        binding.tvStartTime.setText(mCurrentSelectedDate);
                        confirmClick();
                    } else {
                        showToast("错误的日期", 0);
                    }
                } else {
                    startSelectTime = mCurrentSelectedDate;
                    binding.tvStartTime.setText(mCurrentSelectedDate);
                    confirmClick();
                }
            } else {
                // Mirror of the start branch. The end date must not be earlier than the start date
                // or later than today.
                int mCurrentSelectedDateInt = Integer.parseInt(mCurrentSelectedDate.substring(0, 4) + mCurrentSelectedDate.substring(5, 7) + mCurrentSelectedDate.substring(8));
                String startSelectTimeString = binding.tvStartTime.getText().toString().substring(0, 4) + binding.tvStartTime.getText().toString().substring(5, 7) + binding.tvStartTime.getText().toString().substring(8);
                if (!startSelectTime.isEmpty()) {
                    if (mCurrentSelectedDateInt >= Integer.parseInt(startSelectTimeString) && mCurrentSelectedDateInt <= currentTimeInt) {
                        endSelectTime = mCurrentSelectedDate;
                        binding.tvEndTime.setText(mCurrentSelectedDate);
                        confirmClick();
                    } else {
                        showToast("错误的日期", 0);
                    }
                } else {
                    endSelectTime = mCurrentSelectedDate;
                    binding.tvEndTime.setText(mCurrentSelectedDate);
                    confirmClick();
                }
            }

        }
    }

    /**
     * Logs the pick with both period values and hands it on. The periods are stored but do not
     * change the day bounds used for paging.
     */
    private void changeDate(Date newSelectedDate, int startPeriod, int endPeriod) {
        LogUtil.d(TAG, "onDateChange newSelectedDate: " + DatetimeUtils.timestampToDateZone(DATE_FORMAT, newSelectedDate.getTime())
                + "\nstartPeriod = " + startPeriod + "\nendPeriod = " + endPeriod);
        setSearchRecFileDate(newSelectedDate, startPeriod, endPeriod);
    }

    /**
     * Builds the first day window from the start date, 00:00:00 to 23:59:59, and sets
     * targetEndTime to 23:59:59 on the end date. With a three-day range, the first request covers
     * only day one, and paging moves forward one day at a time until day three is done. If parsing
     * fails, the previous bounds are kept.
     */
    private void getTime() {
        // Nothing starts if the storage permission check fails, because every result is written to
        // a file.
        if (checkPermissionForSaveScreenshotsAndVideos()) {
            String startSelectTimeHour = startSelectTime + " 00:00:00";
            String endSelectTimeHour = startSelectTime + " 23:59:59";
            String endSelectTimeHour2 = endSelectTime + " 23:59:59";
            try {
                startTime = mDateAndTimeFormat.parse(startSelectTimeHour).getTime();
                endTIme = mDateAndTimeFormat.parse(endSelectTimeHour).getTime();
                targetEndTime = mDateAndTimeFormat.parse(endSelectTimeHour2).getTime();
            } catch (ParseException e) {
                Log.e("Perror", e.toString());
                e.printStackTrace();
            }
            // The reload button cancels requests tagged OKHTTP3_TAG_MORE and repeats the page
            // request for the current window without clearing the messages already gathered.
            // Dismissing the dialog only cancels those requests.
            developerGetAlarmPngProgressDialog = new DeveloperGetAlarmPngProgressDialog();
            developerGetAlarmPngProgressDialog = DeveloperGetAlarmPngProgressDialog.newInstance("正在获取设备" + deviceId + "图片", new DeveloperGetAlarmPngProgressDialog.OnDialogButtonClickListener() {
                @Override
                public void onReload() {
                    OkHttpUtil.cancel(OKHTTP3_TAG_MORE);
                    loadMoreMessage(false, null);
                }

                @Override
                public void onDismiss() {

                    OkHttpUtil.cancel(OKHTTP3_TAG_MORE);

                }
            });
            developerGetAlarmPngProgressDialog.show(getSupportFragmentManager(), "DeveloperGetAlarmPngProgressDialog");
            isShowing = true;
            loadMoreMessage(false, null);
        }
    }

    /**
     * Sends one page request for [startTime, endTIme] with asc set to 0 whenever isAsc is false.
     * The callback then chooses the next step: another page for the same day, the next day, an
     * empty result, or the start of image fetching. The key argument is not read here.
     */
    private void loadMoreMessage(final boolean isAsc, final String key) {
        LogUtil.e(TAG, "loadMoreMessage");
        LogUtil.i(TAG, "run: loadMoreMessage -> startTime: " + startTime + ", endTime: " + endTIme + " isAsc=" + isAsc);
        if (isShowing) {
            Message messageShow = mBaseActivityHandler.obtainMessage();
            messageShow.arg1 = HANDLE_GET_ALARM_GONE_RELOAD;
            mBaseActivityHandler.sendMessage(messageShow);
        }

        // The old timer is cancelled before a new one is made, so only one watchdog runs.
        // CountDownTimer posts through a Handler tied to the thread that creates it, which is why
        // this runs on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOvertimeTimer != null) {
                    mOvertimeTimer.cancel();
                }
                // 30 seconds with ticks every second. The ticks do nothing; if no callback cancels
                // the timer first, onFinish posts the overtime code.
                mOvertimeTimer = new CountDownTimer(30000, 1000) {

                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        Message messageShow = mBaseActivityHandler.obtainMessage();
                        messageShow.arg1 = HANDLE_GET_ALARM_OVERTIME;
                        mBaseActivityHandler.sendMessage(messageShow);
                        isShowing = true;

                    }
                }.start();
            }
        });


        IAlarmMessageCallback callback = new IAlarmMessageCallback() {
            @Override
            public void onSuccess(int pageSize, List<ObjectAlarmMessage> objectAlarmMessages) {
                // Any reply, success or failure, stops the watchdog before the page is handled.
                cancelOvertimeTimer();

                // Without a progress dialog, the page is ignored and paging stops.
                if (developerGetAlarmPngProgressDialog == null) {
                    return;
                }
                if (pageSize > 0) {
                    mAlarmMessageListList.addAll(objectAlarmMessages);
                    // The next request's upper bound becomes the save time of the last returned
                    // message, so a full page is followed by a request for the rest of the same
                    // day.
                    endTIme = objectAlarmMessages.get(objectAlarmMessages.size() - 1).getLSaveTime();
                    developerGetAlarmPngProgressDialog.setAlarmInfoSize(mAlarmMessageListList.size());
                    // A short page ends the current day. Starting from the first day's midnight,
                    // whole days are added until the start passes the last save time, which gives
                    // the next day's window. For example, if the last message was saved at 10:00
                    // on day 1, the start moves to day 2 at 00:00 and the end to day 2 at
                    // 23:59:59. A save time exactly at midnight keeps that same day.
                    if (objectAlarmMessages.size() < ALARM_MESSAGE_COUNT) {
                        String startSelectTimeHour = startSelectTime + " 00:00:00";
                        String endSelectTimeHour = startSelectTime + " 23:59:59";
                        long startTimeTemp = 0;
                        long endTimeTemp = 0;
                        try {
                            startTimeTemp = mDateAndTimeFormat.parse(startSelectTimeHour).getTime();
                            endTimeTemp = mDateAndTimeFormat.parse(endSelectTimeHour).getTime();
                        } catch (ParseException e) {
                            Log.e("Perror", e.toString());
                            e.printStackTrace();
                        }
                        while (endTIme > startTimeTemp) {
                            startTimeTemp = startTimeTemp + TIME_ONE_DAY;
                            endTimeTemp = endTimeTemp + TIME_ONE_DAY;
                        }
                        endTIme = endTimeTemp;
                        startTime = startTimeTemp;

                        // If the new window ends after the last chosen day, paging is over. The
                        // dialog switches to its second step, and fetching begins at index
                        // saveSize.
                        if (endTIme > targetEndTime) {
                            Message messageCanceled = mBaseActivityHandler.obtainMessage();
                            messageCanceled.arg1 = HANDLE_GET_ALARM_IMAGE_STEP;
                            mBaseActivityHandler.sendMessage(messageCanceled);
                            AlarmLargeImageV20Thread alarmLargeImageV20Thread = new AlarmLargeImageV20Thread(mAlarmLargeImageV20ID, DeveloperGetAlarmPngActivity.this, mAlarmMessageListList.get(saveSize), saveSize, mAlarmMessageListList.get(saveSize).getnDevID(), name, password, false);
                            alarmLargeImageV20Thread.start();
                            return;
                        } else {
                            loadMoreMessage(false, null);
                            return;
                        }
                    }
                    // Full page: another request with the narrowed endTIme, made only while GOON
                    // is true.
                    if (GOON) {
                        loadMoreMessage(false, null);
                    }
                } else {
                    // Empty page: if the next day still starts before targetEndTime, move to that
                    // day. endTIme is start plus one day minus 1000 ms, which is 23:59:59. If no
                    // day is left and nothing was gathered, the run ends with a toast. Otherwise
                    // fetching starts, and this path does not post the second-step code.
                    if (startTime + TIME_ONE_DAY < targetEndTime) {
                        startTime += TIME_ONE_DAY;
                        endTIme = startTime + (TIME_ONE_DAY - 1000);
                        loadMoreMessage(false, null);
                    } else if (mAlarmMessageListList.isEmpty()) {
                        developerGetAlarmPngProgressDialog.dismissDialog();
                        Message message = mBaseActivityHandler.obtainMessage();
                        message.arg1 = HANDLE_GET_ALARM_INFO_NULL;
                        mBaseActivityHandler.sendMessage(message);
                    } else {
                        AlarmLargeImageV20Thread alarmLargeImageV20Thread = new AlarmLargeImageV20Thread(mAlarmLargeImageV20ID, DeveloperGetAlarmPngActivity.this, mAlarmMessageListList.get(saveSize), saveSize, mAlarmMessageListList.get(saveSize).getnDevID(), name, password, false);
                        alarmLargeImageV20Thread.start();
                    }
                }
            }

            // Any failed page ends the run. The handler dismisses the dialog and shows the network
            // toast, and the messages already gathered are not fetched.
            @Override
            public void onFailure(int code, String msg) {
                cancelOvertimeTimer();
                Message messageCanceled = mBaseActivityHandler.obtainMessage();
                messageCanceled.arg1 = HANDLE_GET_ALARM_INFO_FAIL;
                mBaseActivityHandler.sendMessage(messageCanceled);
            }
        };

        // Unchecked uses the V2 request, which is signed with the login token and the user id.
        // Checked uses the request that carries the device username and password, and empty
        // credentials are sent as empty strings.
        if (!binding.cbNewPlatform.isChecked()) {
            AlarmMsgRequestParamV2 alarmMsgRequestParamV2 = new AlarmMsgRequestParamV2();
            alarmMsgRequestParamV2.setToken(GlobalDefines.sAccessToken);
            alarmMsgRequestParamV2.setUid(GlobalDefines.sLoginUserId);
            alarmMsgRequestParamV2.setDid(deviceId);
            alarmMsgRequestParamV2.setType(0);
            alarmMsgRequestParamV2.setCount(ALARM_MESSAGE_COUNT);
            alarmMsgRequestParamV2.setsTime(startTime);
            alarmMsgRequestParamV2.seteTime(endTIme);
            alarmMsgRequestParamV2.setAsc(isAsc ? 1 : 0);
            alarmMsgRequestParamV2.setFilter_tag(new String[]{});
            alarmMsgRequestParamV2.setFilter_summary("");
            PushMessageUtils.getMoreAlarmMessageV2(alarmMsgRequestParamV2, callback);
        } else {
            AlarmMsgMoreRequest alarmMsgMoreRequest = new AlarmMsgMoreRequest();
            alarmMsgMoreRequest.setStime(startTime);
            alarmMsgMoreRequest.setEtime(endTIme);
            alarmMsgMoreRequest.setDid(deviceId);
            alarmMsgMoreRequest.setCount(ALARM_MESSAGE_COUNT);
            alarmMsgMoreRequest.setType(0);
            alarmMsgMoreRequest.setKey("");
            if (!TextUtils.isEmpty(name)) {
                alarmMsgMoreRequest.setUsr(name);
            } else {
                alarmMsgMoreRequest.setUsr("");
            }

            if (!TextUtils.isEmpty(password)) {
                alarmMsgMoreRequest.setPwd(password);
            } else {
                alarmMsgMoreRequest.setPwd("");
            }
            LogUtil.i(TAG, "loadMoreMessage deviceName: " + alarmMsgMoreRequest.getUsr());

            alarmMsgMoreRequest.setAsc(isAsc ? 1 : 0);
            alarmMsgMoreRequest.setFilter_tag(new String[]{});//过滤字段
            alarmMsgMoreRequest.setFilter_summary("");
            PushMessageUtils.getMoreAlarmMessage(alarmMsgMoreRequest, true, false, callback);
        }
    }

    public void savePicture(Bitmap bitmap, int position) {
        if (checkPermissionForSaveScreenshotsAndVideos()) {
            FileOutputStream fos = null;
            try {
                ObjectAlarmMessage objectAlarmMessage = mAlarmMessageListList.get(position);
                String strFilePath = GlobalDefines.getDeveloperImageFilePath(objectAlarmMessage.getnDevID(), objectAlarmMessage.getLSaveTime());//本地文件夹路径
                if (strFilePath == null) {
                    return;
                }
                if (bitmap != null) {
                    File fileTmp = new File(strFilePath);
                    if (!fileTmp.exists()) {
                        fileTmp.mkdirs();
                    }
                    String timeTar = objectAlarmMessage.getStrAlarmTime();
                    String strFileName = GlobalDefines.getAlarmImageFileName(GlobalDefines.getFileNameSimpleDateFormat().format(objectAlarmMessage.getLSaveTime()), 0);
                    File fileImage = new File(fileTmp.getAbsolutePath() + File.separator + strFileName);
                    String filePath = fileImage.getAbsolutePath();
                    fos = new FileOutputStream(fileImage);
                    if (objectAlarmMessage.getnCamType() != 0) {
                        Bitmap bitmapTmp = bitmap.copy(Bitmap.Config.RGB_565, true);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(2);
                        paint.setTextSize(22);
                        paint.setStyle(Paint.Style.FILL);
                        Canvas canvas = new Canvas(bitmapTmp);
                        canvas.translate(0, 0);
                        canvas.drawText(timeTar, bitmap.getWidth() - CustomViewUtil.getTextWidth(paint, timeTar) - 10, bitmap.getHeight() / 15, paint);
                        bitmapTmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        try {
                            bitmapTmp.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }
                    try {
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    GlobalDefines.updateMediaStore(this, new String[]{filePath});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOManager.closeOutStream(fos);
            }
            saveSize++;
            developerGetAlarmPngProgressDialog.setAlarmImgSize(saveSize + 1);
            if (saveSize + 1 == mAlarmMessageListList.size()) {
                showToast("设备" + deviceId + "保存完成", 0);
                mAlarmLargeImageV20ID++;
                PushMessageUtils.cancelGetAlarmImage();
                developerGetAlarmPngProgressDialog.dismissDialog();
                if (!deviceIdList.isEmpty()) {
                    if (deviceIdListPosition != deviceIdList.size() - 1) {
                        deviceIdListPosition++;
                        deviceId = deviceIdList.get(deviceIdListPosition);
                        name = deviceInfoWithAlarmMessageArrayList.get(deviceIdListPosition).getStrUsername();
                        password = deviceInfoWithAlarmMessageArrayList.get(deviceIdListPosition).getStrPassword();
                        mAlarmMessageListList.clear();
                        GOON = true;
                        saveSize = 0;
                        getTime();
                    }
                }

            } else {
                int MAlarmType = mAlarmMessageListList.get(0).getnAlarmType();
                AlarmLargeImageV20Thread alarmLargeImageV20Thread = new AlarmLargeImageV20Thread(mAlarmLargeImageV20ID, DeveloperGetAlarmPngActivity.this, mAlarmMessageListList.get(saveSize), saveSize, mAlarmMessageListList.get(saveSize).getnDevID(), name, password, !(MAlarmType == 102 || MAlarmType == 103));
                alarmLargeImageV20Thread.start();
            }
        }
    }

    /**
     * Decodes the image string held by message i and writes it as a quality-100 JPEG into the
     * folder for that device and save time. The file name is built from the save time. It then
     * advances saveSize and either finishes the device or starts the fetch for the next index.
     */
    private void saveAlarmImage(int i) {

        if (checkPermissionForSaveScreenshotsAndVideos()) {
            ObjectAlarmMessage objectAlarmMessage = mAlarmMessageListList.get(i);
            Bitmap fullScaleBmp = Functions.decodeStringtoBitmap(objectAlarmMessage.getStrAlarmImage());
            FileOutputStream fos = null;
            try {
                String strFilePath = GlobalDefines.getDeveloperImageFilePath(objectAlarmMessage.getnDevID(), objectAlarmMessage.getLSaveTime());//本地文件夹路径
                if (strFilePath == null) {
                    showToast(getResources().getString(R.string.str_no_sdcard), 0);
                }
                if (fullScaleBmp != null) {
                    File fileTmp = new File(strFilePath);
                    if (!fileTmp.exists()) {
                        fileTmp.mkdirs();
                    }
                    String timeTar = objectAlarmMessage.getStrAlarmTime();
                    String strFileName = GlobalDefines.getAlarmImageFileName(GlobalDefines.getFileNameSimpleDateFormat().format(objectAlarmMessage.getLSaveTime()), 0);
                    File fileImage = new File(fileTmp.getAbsolutePath() + File.separator + strFileName);
                    String filePath = fileImage.getAbsolutePath();
                    fos = new FileOutputStream(fileImage);
                    // When nCamType is not 0, the alarm time is stamped in white, 22 px text, 10
                    // px from the right edge at one fifteenth of the height. For a 1280 × 720
                    // image, the text baseline is at y = 48.
                    if (objectAlarmMessage.getnCamType() != 0) {
                        // copy(..., true) makes a mutable bitmap, which Canvas needs to draw on.
                        Bitmap bitmap = fullScaleBmp.copy(Bitmap.Config.RGB_565, true);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(2);
                        paint.setTextSize(22);
                        paint.setStyle(Paint.Style.FILL);
                        Canvas canvas = new Canvas(bitmap);
                        canvas.translate(0, 0);
                        canvas.drawText(timeTar, fullScaleBmp.getWidth() - CustomViewUtil.getTextWidth(paint, timeTar) - 10, fullScaleBmp.getHeight() / 15, paint);

                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        try {
                            bitmap.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        fullScaleBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }
                    try {
                        fullScaleBmp.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Registers the new file with the media store so the image appears in gallery
                    // apps.
                    GlobalDefines.updateMediaStore(this, new String[]{filePath});

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOManager.closeOutStream(fos);
            }

            // saveSize advances even when nothing was decoded or written, so one bad image does
            // not stop the batch.
            saveSize++;
            developerGetAlarmPngProgressDialog.setAlarmImgSize(saveSize + 1);
            // The batch for the current device is treated as finished when saveSize equals the
            // list size. The dialog's image count shows saveSize + 1.
            if (saveSize == mAlarmMessageListList.size()) {

                showToast("设备" + deviceId + "保存完成", 0);
                // Bumping the generation and cancelling pending image requests makes any late
                // result from this batch fail the threadID check.
                mAlarmLargeImageV20ID++;
                PushMessageUtils.cancelGetAlarmImage();
                developerGetAlarmPngProgressDialog.dismissDialog();

                // In multi-device mode, the next id and its stored credentials are loaded, the
                // message list and counters are reset, and getTime runs again over the same date
                // range. After the last id, or with a single id, the pass ends here.
                if (!deviceIdList.isEmpty()) {
                    if (deviceIdListPosition != deviceIdList.size() - 1) {
                        deviceIdListPosition++;
                        deviceId = deviceIdList.get(deviceIdListPosition);
                        name = deviceInfoWithAlarmMessageArrayList.get(deviceIdListPosition).getStrUsername();
                        password = deviceInfoWithAlarmMessageArrayList.get(deviceIdListPosition).getStrPassword();
                        mAlarmMessageListList.clear();
                        GOON = true;
                        saveSize = 0;
                        getTime();
                    }
                }


            } else {
                // Starts the fetch for the message at the new saveSize, tagged with the current
                // generation so its result is accepted.
                int MAlarmType = mAlarmMessageListList.get(0).getnAlarmType();
                AlarmLargeImageV20Thread alarmLargeImageV20Thread = new AlarmLargeImageV20Thread(mAlarmLargeImageV20ID, DeveloperGetAlarmPngActivity.this, mAlarmMessageListList.get(saveSize), saveSize, mAlarmMessageListList.get(saveSize).getnDevID(), name, password, !(MAlarmType == 102 || MAlarmType == 103));
                alarmLargeImageV20Thread.start();
            }
        }

    }

    /**
     * Branches on arg1. Any message whose obj holds an AlarmImageResult first bumps the generation
     * and cancels pending image requests, so only the result being handled now counts.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        AlarmImageResult msgObj = (AlarmImageResult) msg.obj;

        if (msgObj != null) {
            stopGetAlarmLargeImage(msgObj.isThumbnail());
        }

        if (msg.arg1 == HANDLE_GET_ALARM_IMAGE_SUCCESS) {
            handleGetAlarmImageSuccess(msgObj, msg.arg2);
        } else if (msg.arg1 == HANDLE_GET_ALARM_IMAGE_FAILED) {
            // Failure shows a toast, then saveAlarmImage runs for the same index. It writes
            // whatever image string that message already held, advances saveSize and moves on to
            // the next message.
            handleGetAlarmImageFailed();
            if (saveSize < mAlarmMessageListList.size()) {
                saveAlarmImage(saveSize);
            }
        } else if (msg.arg1 == HANDLE_GET_ALARM_IMAGE_STEP) {
            isSecond = true;
            developerGetAlarmPngProgressDialog.secondStep();
        } else if (msg.arg1 == HANDLE_GET_ALARM_INFO_FAIL) {
            // A failed page request ends the run.
            developerGetAlarmPngProgressDialog.dismissDialog();
            showToast("查询出错,请检查网络", 0);
        } else if (msg.arg1 == HANDLE_GET_ALARM_INFO_NULL) {
            developerGetAlarmPngProgressDialog.dismissDialog();
            showToast("所选时间段并无图像或账号密码错误", 0);
        } else if (msg.arg1 == HANDLE_GET_ALARM_PASSWORD_ERROR) {
            developerGetAlarmPngProgressDialog.dismissDialog();
            showToast("账号或密码错误", 0);
        } else if (msg.arg1 == HANDLE_GET_ALARM_GONE_RELOAD) {
            developerGetAlarmPngProgressDialog.goneReload();
        } else if (!isSecond){
            developerGetAlarmPngProgressDialog.showReload();
        }


    }

    /**
     * The isThumbnail argument is not read. Bumping the generation makes a running thread's later
     * success or failure fail its threadID check.
     */
    private void stopGetAlarmLargeImage(boolean isThumbnail) {
        mAlarmLargeImageV20ID++;
        PushMessageUtils.cancelGetAlarmImage();
    }

    /**
     * Every change to mOvertimeTimer runs on the UI thread. Clearing the field afterwards lets the
     * next loadMoreMessage start a fresh timer.
     */
    private void cancelOvertimeTimer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mOvertimeTimer != null) {
                    mOvertimeTimer.cancel();
                    mOvertimeTimer = null;
                }
            }
        });
    }

    /**
     * Stores the fetched image in the message at msgPosition as an encoded string and as a decoded
     * bitmap at the message's width and height, then writes it with saveAlarmImage.
     */
    private void handleGetAlarmImageSuccess(AlarmImageResult msgObj, int msgPosition) {


        Bitmap aImage = msgObj.getaImage();
        String strPositionSet = msgObj.getStrPositionSet();
        if (aImage != null) {
            String encodeBitmapToString = Functions.encodeBitmapToString(aImage);
            String savedImageString = null;
            LogUtil.i(TAG, "isHasAi = " + msgObj.isHasAi() + ", isThumbnail=" + msgObj.isThumbnail() + ", strPositionSet=" + strPositionSet);
            // Region marks are drawn only on full images whose position set is a non-empty JSON
            // array of objects with tx, ty, bx and by.
            if (!msgObj.isThumbnail() && !TextUtils.isEmpty(strPositionSet)) {
                Bitmap bitmapTmp = null;
                try {
                    bitmapTmp = aImage.copy(Bitmap.Config.RGB_565, true);
                    Canvas mCanvas = new Canvas(bitmapTmp);
                    mCanvas.translate(0, 0);
                    Paint mPaint = new Paint();
                    mPaint.setColor(Color.RED);
                    mPaint.setStrokeWidth(2);
                    mPaint.setStyle(Paint.Style.STROKE);
                    JSONArray jsonArrayTmp = new JSONArray(strPositionSet);
                    // draw corner marks around each detected region
                    for (int i = 0; i < jsonArrayTmp.length(); ++i) {
                        JSONObject jsonObjectTmp = jsonArrayTmp.getJSONObject(i);
                        int sx = jsonObjectTmp.getInt("tx");
                        int sy = jsonObjectTmp.getInt("ty");
                        int ex = jsonObjectTmp.getInt("bx");
                        int ey = jsonObjectTmp.getInt("by");
                        // Each corner gets two 15 px lines pointing into the box. For tx=100,
                        // ty=50, bx=200, by=150, the top-left corner draws to (115,50) and
                        // (100,65), and the bottom-right corner draws from (200,150) to (185,150)
                        // and (200,135).
                        mCanvas.drawLine(sx, sy, sx + 15, sy, mPaint);
                        mCanvas.drawLine(sx, sy, sx, sy + 15, mPaint);
                        mCanvas.drawLine(ex, sy, ex - 15, sy, mPaint);
                        mCanvas.drawLine(ex, sy, ex, sy + 15, mPaint);
                        mCanvas.drawLine(sx, ey, sx, ey - 15, mPaint);
                        mCanvas.drawLine(sx, ey, sx + 15, ey, mPaint);
                        mCanvas.drawLine(ex, ey, ex - 15, ey, mPaint);
                        mCanvas.drawLine(ex, ey, ex, ey - 15, mPaint);

                    }
                    savedImageString = Functions.encodeBitmapToString(bitmapTmp);


                } catch (Exception e) {
                    if (bitmapTmp != null && !bitmapTmp.isRecycled()) {
                        bitmapTmp.recycle();
                    }
                }
            }

            LogUtil.i(TAG, "handleGetAlarmImageSuccess position: " + msgPosition + "\nmAlarmMessageListList.size() = " + mAlarmMessageListList.size());
            // An index outside the list, for example after the list was cleared for the next
            // device, only shows the failure toast, and nothing is stored.
            if (msgPosition >= mAlarmMessageListList.size()) {
                handleGetAlarmImageFailed();
            } else {
                ObjectAlarmMessage objectAlarmMessage = mAlarmMessageListList.get(msgPosition);
                int height = objectAlarmMessage.getHeight();
                int width = objectAlarmMessage.getWidth();
                // A message whose isThumbnail value is already 2 is left unchanged.
                if (objectAlarmMessage != null && objectAlarmMessage.getIsThumbnail() != 2) {
                    if (savedImageString != null) {
                        objectAlarmMessage.setIsThumbnail(msgObj.isThumbnailValue());
                        objectAlarmMessage.setImage(Functions.decodeStringtoBitmap(savedImageString, width, height));
                        objectAlarmMessage.setStrAlarmImage(savedImageString);
                        LogUtil.i(TAG, "isThumbnail = " + msgObj.isThumbnail());

                        // Once the annotated copy is encoded, the original bitmap is no longer
                        // needed and is recycled. In the plain branch, aImage is not recycled
                        // here.
                        try {
                            if (!aImage.isRecycled()) {
                                aImage.recycle();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        objectAlarmMessage.setIsThumbnail(msgObj.isThumbnailValue());
                        objectAlarmMessage.setImage(Functions.decodeStringtoBitmap(encodeBitmapToString, width, height));
                        objectAlarmMessage.setStrAlarmImage(encodeBitmapToString);
                        LogUtil.i(TAG, "isThumbnail2 = " + msgObj.isThumbnail());

                    }
                }
            }
        }
        // saveAlarmImage runs for every success message whose index is still in the list, even
        // when aImage was null. In that case it writes whatever image string the message already held.
        if (msgPosition < mAlarmMessageListList.size()) {
            saveAlarmImage(msgPosition);
        }

    }

    private void handleGetAlarmImageFailed() {
        showToast(getString(R.string.str_alarm_message_picture_load_failed), 0);
    }

    /**
     * Fetches the image for one alarm message off the UI thread and posts the outcome to the
     * activity's handler. The activity is held weakly, so the thread does not keep it alive.
     * threadID is the generation number at the time the thread was created.
     */
    private static class AlarmLargeImageV20Thread extends Thread {
        private int threadID;
        private WeakReference<DeveloperGetAlarmPngActivity> mWeakReference;
        private ObjectAlarmMessage objectAlarmMessage;
        private int position;
        private int deviceID;
        private String name;
        private String password;
        private boolean GetThumbnail;

        public AlarmLargeImageV20Thread(int threadID, DeveloperGetAlarmPngActivity previousReference, ObjectAlarmMessage objectAlarmMessage, int position, int deviceid, String name, String password, boolean isGetThumbnail) {
            this.threadID = threadID;
            this.mWeakReference = new WeakReference<>(previousReference);
            this.objectAlarmMessage = objectAlarmMessage;
            this.position = position;
            this.deviceID = deviceid;
            this.name = name;
            this.password = password;
            // GetThumbnail is set to false here whatever isGetThumbnail says.
            this.GetThumbnail = false;
        }

        @Override
        public void run() {
            DeveloperGetAlarmPngActivity previousReference = this.mWeakReference.get();
            if (previousReference != null) {
                LogUtil.i(TAG, "run: 获取大图 level=" + objectAlarmMessage.getnAlarmLevel() + ", thumbnail=" + GetThumbnail + ", format=" + objectAlarmMessage.getaFormat() + ", codec=" + objectAlarmMessage.getVideoCodec());
                // Level 20 messages use the SDK image calls; every other level uses the two-step
                // HTTP lookup.
                if (objectAlarmMessage.getnAlarmLevel() == 20) {
                    LogUtil.i(TAG, "run: 获取大图 -》 新版本 " + GetThumbnail);
                    getFromNewVersion(previousReference, GetThumbnail);
                } else {
                    LogUtil.i(TAG, "run: 获取大图 -》 旧版本");
                    getFromOldVersion(previousReference);
                }

            }

        }


        /**
         * Posts an encrypted request to NVGetAlarmPictureByID. Result 1 carries the image inline.
         * Result 0 returns a server and a param for a second encrypted POST to
         * NVGetAlarmPictureByPath. Any other result, empty reply, bad JSON or undecodable image
         * ends in handleAlarmImageResultFailed.
         */
        private void getFromOldVersion(DeveloperGetAlarmPngActivity activity) {
            LogUtil.d(TAG, "AlarmLargeImageV20Thread getFromOldVersion = " + objectAlarmMessage.getnAlarmLevel());
            String encodedName = "";
            if (!TextUtils.isEmpty(this.name)) {
                // Flag 2 is Base64.NO_WRAP, so the encoded name contains no line breaks.
                byte[] nameBase64 = Base64.encode(this.name.getBytes(), 2);
                encodedName = new String(nameBase64);
            }
            // The password goes through changeDevPwd before it is encoded. An empty result is sent
            // as an empty string.
            String changeDevPwd = com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(this.password);
            String encodedPassword = "";
            if (!TextUtils.isEmpty(changeDevPwd)) {
                byte[] passwordBase64 = Base64.encode(changeDevPwd.getBytes(), 2);
                encodedPassword = new String(passwordBase64);
            }

            AlarmMsgImageRequest alarmMsgImageRequest = new AlarmMsgImageRequest(objectAlarmMessage.getnDevID(), objectAlarmMessage.getnSaveID(), 2, encodedName, "", encodedPassword, objectAlarmMessage.getbHasPosition(), objectAlarmMessage.getLSaveTime());
            Gson gson = new Gson();
            String strParam = gson.toJson(alarmMsgImageRequest);
            LogUtil.d(TAG, "AlarmLargeImageV20Thread strParam created");
            // The JSON body is encoded with NVCryptor and sent as the form field "param" with type
            // "1", for each host tried below.
            strParam = NVCryptor.Encode(strParam);
            Map<String, String> map = new HashMap<>();
            map.put("param", strParam);
            map.put("type", "1");
            String strRequestResult = null;
            // The message's own image host is tried first. If it is missing or returns nothing,
            // either the assigned host is used, or the server indexes 0 to 2 are tried in turn, up
            // to three requests.
            if (objectAlarmMessage.getStrImageIp() != null) {
                strRequestResult = HttpUtils.submitPostData(objectAlarmMessage.getStrImageIp(), PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByID", map);
            }
            if (TextUtils.isEmpty(strRequestResult)) {
                if (!GlobalConfiguration.sIsAssignGetAlarmPicHost) {
                    for (int i = 0; i <= 2; i++) {
                        LogUtil.i(TAG, "isGetThumbnail1 = " + GetThumbnail + ",mAlarmImageGetThumbnailID = " + activity.mAlarmImageGetThumbnailID + ",mAlarmLargeImageV20ID = " + activity.mAlarmLargeImageV20ID + ",threadID = " + threadID);
                        // The retry loop stops as soon as the activity's generation no longer
                        // matches threadID. When GetThumbnail is false, the value compared is
                        // mAlarmLargeImageV20ID.
                        if (GetThumbnail ? activity.mAlarmImageGetThumbnailID != threadID : activity.mAlarmLargeImageV20ID != threadID) {
                            //退出for循环
                            break;
                        }

                        strRequestResult = HttpUtils.submitPostData(PushMessageUtils.getAlarmServerByIndex2(i), PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByID", map);
                        if (!TextUtils.isEmpty(strRequestResult)) {
                            //退出for循环
                            break;
                        }
                    }
                } else {
                    strRequestResult = HttpUtils.submitPostData(GlobalConfiguration.sAssignGetAlarmPicIp, GlobalConfiguration.sAssignGetAlarmPicPort, "/GetAlarmMsg/NVGetAlarmPictureByID", map);
                }
            }
            LogUtil.i(TAG, "AlarmLargeImageV20Thread old version strRequestResult 1 = " + strRequestResult);
            if (TextUtils.isEmpty(strRequestResult)) {
                handleAlarmImageResultFailed();
            } else {
                AlarmMsgImageResponse alarmMsgImageResponse;
                try {
                    // A reply that is not valid JSON for AlarmMsgImageResponse counts as a
                    // failure.
                    alarmMsgImageResponse = gson.fromJson(strRequestResult, AlarmMsgImageResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    handleAlarmImageResultFailed();
                    return;
                }

                LogUtil.i(TAG, "AlarmLargeImageV20Thread old version alarmMsgImageResponse = " + alarmMsgImageResponse.toString());
                int nResult = alarmMsgImageResponse.getResult();
                // Result 0 means the image must be fetched from the returned server. A missing
                // server is a failure.
                if (nResult == 0) {
                    int p_count = alarmMsgImageResponse.getP_count();
                    String p_set = alarmMsgImageResponse.getP_set();
                    String param = alarmMsgImageResponse.getParam();
                    String server = alarmMsgImageResponse.getServer();
                    if (TextUtils.isEmpty(server)) {
                        handleAlarmImageResultFailed();
                    } else {
                        try {
                            // The second request sends the server's param with the device id and
                            // the message's save id.
                            JSONObject jsonObjectTmp = new JSONObject();
                            jsonObjectTmp.put("param", param);
                            jsonObjectTmp.put("did", deviceID);
                            jsonObjectTmp.put("aid", objectAlarmMessage.getnSaveID());
                            String finalParam = jsonObjectTmp.toString();
                            finalParam = NVCryptor.Encode(finalParam);
                            map.clear();
                            map.put("param", finalParam);
                            map.put("type", "1");
                            strRequestResult = HttpUtils.submitPostData(server, PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByPath", map);
                            LogUtil.d(TAG, "AlarmLargeImageV20Thread old version strRequestResult 2 = " + strRequestResult);
                            if (TextUtils.isEmpty(strRequestResult)) {
                                handleAlarmImageResultFailed();
                            } else {
                                JSONObject jsonObject = new JSONObject(strRequestResult);
                                // The second reply succeeds only with result 1 and a non-empty
                                // "image" string that decodes to a bitmap.
                                if (jsonObject.getInt("result") == 1) {
                                    try {
                                        strRequestResult = jsonObject.getString("image");
                                    } catch (Exception e) {
                                        strRequestResult = null;
                                        e.printStackTrace();
                                    }
                                    if (TextUtils.isEmpty(strRequestResult)) {
                                        handleAlarmImageResultFailed();
                                    } else {
                                        Bitmap bitmap = Functions.decodeStringtoBitmap(strRequestResult);
                                        if (bitmap == null) {
                                            handleAlarmImageResultFailed();
                                        } else {
                                            AlarmImageResult alarmImageResult = new AlarmImageResult();
                                            alarmImageResult.setaImage(bitmap);
                                            alarmImageResult.setnPCount(p_count);
                                            alarmImageResult.setStrPositionSet(p_set);
                                            alarmImageResult.setnReuslt(256);
                                            alarmImageResult.setHasAi(objectAlarmMessage.getbHasPosition());
                                            handleAlarmImageResultSuccess(alarmImageResult, position, GetThumbnail);
                                        }
                                    }
                                } else {
                                    handleAlarmImageResultFailed();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handleAlarmImageResultFailed();
                        }
                    }
                } else if (nResult == 1) {
                    LogUtil.e(TAG, "旧版获取大图，直接获取到图片");
                    String image = null;
                    try {
                        image = alarmMsgImageResponse.getImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(image)) {
                        handleAlarmImageResultFailed();
                    } else {
                        Bitmap bitmap = Functions.decodeStringtoBitmap(image);
                        if (bitmap == null) {
                            handleAlarmImageResultFailed();
                        } else {
                            AlarmImageResult alarmImageResult = new AlarmImageResult();
                            alarmImageResult.setaImage(bitmap);
                            alarmImageResult.setnPCount(alarmMsgImageResponse.getP_count());
                            alarmImageResult.setStrPositionSet(alarmMsgImageResponse.getP_set());
                            alarmImageResult.setnReuslt(256);
                            alarmImageResult.setHasAi(objectAlarmMessage.getbHasPosition());
                            handleAlarmImageResultSuccess(alarmImageResult, position, GetThumbnail);
                        }
                    }
                } else {
                    handleAlarmImageResultFailed();
                }
            }
        }

        /**
         * Chooses the SDK call: the short-video variant when aFormat is 1, the token-based V2 call
         * when isNew is true, and otherwise the call that uses the device username and password. A
         * non-null result other than 256 or 11111 gets one retry, but only while this thread's
         * generation is still current. A null result fails at once.
         */
        private void getFromNewVersion(DeveloperGetAlarmPngActivity activity, boolean isGetThumbnail) {
            LogUtil.d(TAG, "AlarmLargeImageV20Thread getFromNewVersion = " + objectAlarmMessage.getnAlarmLevel() + " position:" + position + " isGetThumbnail:" + isGetThumbnail);
            AlarmImageResult alarmImageResult;
            if (objectAlarmMessage.getaFormat() == 1) {
                alarmImageResult = PushMessageUtils.getAlarmImageForShortVideo(objectAlarmMessage, GlobalDefines.sAccessToken, name, password, isGetThumbnail);
            } else if (activity.isNew) {
                alarmImageResult = PushMessageUtils.getAlarmImageV2(null, objectAlarmMessage, GlobalDefines.sAccessToken, isGetThumbnail);
            } else {
                alarmImageResult = PushMessageUtils.getAlarmImage(objectAlarmMessage, name, password, isGetThumbnail);
            }
            if (alarmImageResult != null && alarmImageResult.getnResult() == 256) {
                LogUtil.i(TAG, "ALARM_VERSION_OSS_20 --------- ok " + position + ", " + objectAlarmMessage.getStrAlarmTime() + ", " + isGetThumbnail);
                alarmImageResult.setHasAi(objectAlarmMessage.getbHasPosition());
                handleAlarmImageResultSuccess(alarmImageResult, position, isGetThumbnail);
            } else if (alarmImageResult != null && alarmImageResult.getnResult() != 11111 && activity.mAlarmLargeImageV20ID == threadID) {
                LogUtil.i(TAG, "ALARM_VERSION_OSS_20 --------- fail --> get again ");
                if (objectAlarmMessage.getaFormat() == 1) {
                    alarmImageResult = PushMessageUtils.getAlarmImageForShortVideo(objectAlarmMessage, GlobalDefines.sAccessToken, name, password, isGetThumbnail);
                } else if (activity.isNew) {
                    alarmImageResult = PushMessageUtils.getAlarmImageV2(null, objectAlarmMessage, GlobalDefines.sAccessToken, isGetThumbnail);
                } else {
                    alarmImageResult = PushMessageUtils.getAlarmImage(objectAlarmMessage, name, password, isGetThumbnail);
                }
                if (alarmImageResult != null && alarmImageResult.getnReuslt() == 256) {
                    LogUtil.i(TAG, "ALARM_VERSION_OSS_20 --------> get again ok");
                    alarmImageResult.setHasAi(objectAlarmMessage.getbHasPosition());
                    handleAlarmImageResultSuccess(alarmImageResult, position, isGetThumbnail);
                } else {
                    LogUtil.i(TAG, "ALARM_VERSION_OSS_20 --------> get again fail");
                    handleAlarmImageResultFailed();
                }
            } else {
                LogUtil.i(TAG, "ALARM_VERSION_OSS_20 --------> fail");
                handleAlarmImageResultFailed();
            }
        }

        /**
         * Posts the result with the list index in arg2. For full images, the activity must still
         * be alive and its generation must equal threadID. For thumbnails, the activity only needs
         * to be not finishing.
         */
        private void handleAlarmImageResultSuccess(AlarmImageResult alarmImageResult, int position, boolean isGetThumbnail) {
            DeveloperGetAlarmPngActivity developerGetAlarmPngActivity = mWeakReference.get();
            if (developerGetAlarmPngActivity == null) {
                return;
            }
            LogUtil.i(TAG, "position=" + position + " isGetThumbnail2 = " + isGetThumbnail + ",mAlarmImageGetThumbnailID = " + developerGetAlarmPngActivity.mAlarmImageGetThumbnailID + ",mAlarmLargeImageV20ID = " + developerGetAlarmPngActivity.mAlarmLargeImageV20ID + ",threadID = " + threadID);
            if (developerGetAlarmPngActivity != null && (isGetThumbnail ? !developerGetAlarmPngActivity.isFinishing() : developerGetAlarmPngActivity.mAlarmLargeImageV20ID == threadID) && alarmImageResult != null) {
                alarmImageResult.setThumbnail(isGetThumbnail);
                Message msg = developerGetAlarmPngActivity.mBaseActivityHandler.obtainMessage();
                msg.what = HANDLE_GET_ALARM_IMAGE;
                msg.arg1 = HANDLE_GET_ALARM_IMAGE_SUCCESS;
                msg.arg2 = position;
                msg.obj = alarmImageResult;
                developerGetAlarmPngActivity.mBaseActivityHandler.sendMessage(msg);
            }
        }

        /**
         * Posts a failure only for non-thumbnail fetches whose generation is still current. A
         * superseded thread fails silently, so the handler never skips an index twice for one
         * message.
         */
        private void handleAlarmImageResultFailed() {
            DeveloperGetAlarmPngActivity developerGetAlarmPngActivity = mWeakReference.get();
            if (!GetThumbnail) {
                if (developerGetAlarmPngActivity != null && developerGetAlarmPngActivity.mAlarmLargeImageV20ID == threadID) {
                    LogUtil.d(TAG, "AlarmLargeImageV20Thread handleAlarmImageResultFailed");
                    Message msg = developerGetAlarmPngActivity.mBaseActivityHandler.obtainMessage();
                    msg.what = HANDLE_GET_ALARM_IMAGE;
                    msg.arg1 = HANDLE_GET_ALARM_IMAGE_FAILED;
                    developerGetAlarmPngActivity.mBaseActivityHandler.sendMessage(msg);
                }
            }
        }
    }

}
