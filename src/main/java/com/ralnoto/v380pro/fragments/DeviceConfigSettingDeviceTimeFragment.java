/*
 * Lets the user view and change a device's clock: time zone, manual date and time, phone-time
 * sync, DST shift, 12/24-hour format and an OSD switch. initViews seeds state from the shared
 * device configuration or from the hosting activity, then branches on the device time type. Type 2
 * or more uses a downloaded city list with an hour index plus a minute offset; lower types use a
 * fixed 25-entry zone list addressed by index plus 12. Device reads and writes run on worker
 * threads that post coded messages to handleMessage, or runnables to the handler. Each worker
 * captures a generation ID and reports only while it still matches, so bumping the ID cancels it.
 * Values read from the device sit in mGet* fields and are compared with edited copies to decide
 * whether leaving the page must save.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceDateTimeSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.TimeZoneCityListAdapter;
import com.ralnoto.v380pro.adapters.TimeZoneListAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceTimeBinding;
import com.ralnoto.v380pro.entities.TimeZoneCityInfo;
import com.ralnoto.v380pro.entities.TimeZoneInfo;
import com.ralnoto.v380pro.json.TimeZoneCityJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CommonBottomOptionsDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog;
import com.ralnoto.v380pro.utils.DialogUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 设备时间设置中的设备时间设置页面
 */
public class DeviceConfigSettingDeviceTimeFragment extends BaseFragment<FragmentConfigDeviceTimeBinding> implements AdapterView.OnItemClickListener {
    private final static String TAG = "DeviceConfigSettingDeviceTimeFragment";

    public static DeviceConfigSettingDeviceTimeFragment newInstance() {
        return new DeviceConfigSettingDeviceTimeFragment();
    }

    /**
     * Displayed date and time. In 12-hour mode strViewTime holds the AM or PM label, a space and
     * then the time, so strViewDateTime then splits into three space-separated parts.
     */
    private String strViewDateTime = "", strViewDate = "", strViewTime = "";
    private DeviceConfigSettingActivity mActivity;
    /**
     * True only while the manual calibration pane is open; the set paths then read date and time
     * from the pane's text fields instead of mStrDateTime.
     */
    private boolean isWhenManualCalibration = false;
    /**
     * Shared by get, set and sync work, so each stop method interrupts whichever of them was
     * started last.
     */
    private DateTimeConfigThread mDateTimeConfigThread;
    /**
     * Generation counters: start and stop both increment them, and a worker whose captured value
     * no longer matches drops its result.
     */
    private int mGetDateTimeConfigThreadID = 0;
    private int mSetDateTimeConfigThreadID = 0;
    /**
     * Zone label as first shown versus as currently chosen; checkViewStatus compares the two to
     * detect a zone change.
     */
    private String mGetTimeZone;
    private String mTimeZone;
    /**
     * Row to highlight in the fixed zone list dialog, kept equal to mTimeZoneIndex whenever either
     * is set from the device or the dialog.
     */
    private int mRegionIndex = 0;
    /**
     * Device time in 24-hour "yyyy-MM-dd HH:mm:ss" form as read; sent unchanged by the set paths
     * unless manual calibration is open.
     */
    private String mStrDateTime = "1970-01-01 00:00:00";
    private String mStrDate = "1970-01-01";
    /**
     * 24-hour time part, used to pre-fill the time picker and as the source when converting the
     * shown time between formats.
     */
    private String mStrTime = "00:00:00";
    private boolean mIsTimeZoneEnable = false;
    /**
     * For time type below 2 this is a position in mListTimeZone, which is the signed zone plus 12;
     * position 20 is the E8 entry. For type 2 or more it holds the signed hour itself.
     */
    private int mTimeZoneIndex = 20;//默认为（北京时间）
    /**
     * Device time type; values of 2 or more select the city list, minute offsets and the
     * offset-aware set call.
     */
    private int mTimeType;
    private Dialog mDialog;
    private ListView mListView;
    private TimeZoneListAdapter mRegionAdapter;
    private ArrayList<TimeZoneInfo> mListTimeZone = null;
    /**
     * Device timestamp in seconds; initDstView adds zone, offset and DST to it before converting
     * to milliseconds.
     */
    private long mGetTimestamp = 0L;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DeviceConfigSettingActivity, otherwise this cast throws
        // ClassCastException; later code reads its device info, login handle and dialogs directly.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Views whose clicks are routed to onClicked; any ID missing here never reaches its
        // branch.
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_config_device_time_zone, R.id.btn_synchronize_phone_time,
                R.id.iv_top_bar_back, R.id.tv_when_manual_calibration_tips, R.id.btn_confirm,
                R.id.cl_config_device_date, R.id.cl_config_device_time, R.id.cl_config_dst, R.id.cl_time_mode};
    }

    @Override
    protected void onClicked(View view) {
        if (view.getId() == R.id.btn_left_common_top_bar || view.getId() == R.id.iv_top_bar_back) {
            //返回键
            backMethod();
        } else if (view.getId() == R.id.cl_config_device_time_zone) {//设置时区

            // Type 2 or more slides in the searchable city pane instead of opening the fixed zone
            // dialog.
            if (mTimeType >= 2) {
                initViewEX();
                return;
            }
            // Fixed zone dialog for older time types; if initTimeZoneData never ran the list is
            // created empty, so the dialog shows no rows.
            mDialog = DialogUtil.DeviceSettingDlg(mActivity, R.layout.dialog_set_time_zone_layout);
            if (mListTimeZone == null) {
                mListTimeZone = new ArrayList<>();
            }
            // The adapter receives mRegionIndex to mark the current row; a tap is handled by
            // onItemClick on this fragment.
            mRegionAdapter = new TimeZoneListAdapter(mActivity, R.layout.listview_select_time_zone_item, mListTimeZone, mRegionIndex);
            mListView = (ListView) mDialog.findViewById(R.id.lv_time_zone_list);
            mListView.setAdapter(mRegionAdapter);
            mListView.setOnItemClickListener(this);
            mDialog.show();
            // The height is changed after show(), when the dialog window exists, so the list is
            // limited to 300dp.
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            layoutParams.height = GlobalDefines.dp2px(mActivity, 300f);
            mDialog.getWindow().setAttributes(layoutParams);

        } else if (view.getId() == R.id.btn_synchronize_phone_time) {//同步时间
            mActivity.showLoadingDialog(false, "", null);
            // Sync uses the offset-aware set call for type 2 or more, and the legacy call with
            // type 0 otherwise.
            startSyncDateTimeConfigThread();
        } else if (view.getId() == R.id.tv_when_manual_calibration_tips) {//手动校准设备时间提示
            showWhenManualCalibration();
        } else if (view.getId() == R.id.cl_config_device_date) {//设置日期
            // The date picker is created once and reused; its callback only writes the chosen text
            // into the date field.
            if (selectDateDialog == null) {
                selectDateDialog = new SelectTimeDialog(mActivity, 1, 6, new SelectTimeDialog.OnSelectTime() {
                    @Override
                    public void getTime(String time) {
                        binding.tvDateContent.setText(time);
                        selectDateDialog.dismiss();
                    }
                });
            }
            // Pre-fills the picker from the field's "yyyy-MM-dd" text; the picker opens only when
            // exactly three parts exist, and a part that fails to parse falls back to 0.
            String[] split = binding.tvDateContent.getText().toString().split("-");
            if (selectDateDialog != null && split.length == 3) {
                int year = 0;
                int month = 0;
                int day = 0;
                try {
                    year = Integer.parseInt(split[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    month = Integer.parseInt(split[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    day = Integer.parseInt(split[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectDateDialog.setData(year, month, day);
                selectDateDialog.show();
            }
        } else if (view.getId() == R.id.cl_config_device_time) {//设置时间


            // Picker mode 3 is passed for 12-hour devices and 2 otherwise; the dialog is rebuilt
            // on every click so the mode follows the current format.
            int type = 2;
            if (mTimeFormat == 12) {
                type = 3;
            }

            selectTimeDialog = new SelectTimeDialog(mActivity, type, 6, new SelectTimeDialog.OnSelectTime() {
                @Override
                public void getTime(String time) {
                    binding.tvTimeContent.setText(time);
                    selectTimeDialog.dismiss();
                }
            });

            // Pre-fill comes from mStrTime, the 24-hour device time, not from the field's current
            // text; for "13:05:00" the picker gets 13, 5 and 0.
            String[] split = mStrTime.split(":");
            if (selectTimeDialog != null && split.length == 3) {
                int hour = 0;
                int min = 0;
                int sec = 0;
                try {
                    hour = Integer.parseInt(split[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    min = Integer.parseInt(split[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    sec = Integer.parseInt(split[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                selectTimeDialog.setData(hour, min, sec);
                selectTimeDialog.show();
            }


        } else if (view.getId() == R.id.btn_confirm) {//保存
            mActivity.showLoadingDialog(false, "", null);
            // The time type picks the save path: offset-aware for 2 or more, legacy with index
            // minus 12 below that.
            if (mTimeType >= 2) {
                startSetDateTimeConfigThreadEX();
            } else {
                startSetDateTimeConfigThread();
            }
        } else if (view.getId() == R.id.cl_config_dst) {//耐久时钟
            showDstSettingDialog();
        } else if (view.getId() == R.id.cl_time_mode) {//时间制式
            showSelectTimeFormatDialog();
        }
    }

    /**
     * 更新当前时间
     */
    private void updateCurrentTime() {
        // A space in strViewTime means it already holds the 12-hour form, because only the AM or
        // PM label adds one.
        String[] split = strViewTime.split(" ");
        //设备原有时间制式
        if (mTimeFormat == 12) {
            //12/24小时制切换
            if (split.length != 2) {
                //转成12小时制
                strViewTime = timeFormat24To12(mStrTime = strViewTime);
            } else {
                //转成24小时制
                mStrTime = timeFormat12To24(strViewTime);
            }
        } else {
            //12/24小时制切换
            if (split.length == 2) {
                //转成24小时制
                mStrTime = strViewTime = timeFormat12To24(strViewTime);
            } else {
                mStrTime = strViewTime;
            }
        }
        // Rebuilt from the date and converted time, so a later split of strViewDateTime reflects
        // the current format.
        strViewDateTime = strViewDate + " " + strViewTime;

        binding.tvDateContent.setText(strViewDate);
        binding.tvTimeContent.setText(strViewTime);
        binding.tvDeviceCurrentTime.setText(getResources().getString(R.string.str_time_zone_current_time) + strViewDateTime);
        binding.tvCurrentDeviceTime.setText(getResources().getString(R.string.str_device_current_time) + strViewDateTime);
    }

    @Override
    public void initViews(View view) {
        //语言种类
        mLanguageType = getResources().getString(R.string.str_language_type);
        LogUtil.i(TAG, "run: DeviceDateTimeFragment -> initViews -> mLanguageType = " + mLanguageType);
        // Login protocol version 3 or more reads the globally cached device configuration, but
        // only when its fetch succeeded; lower versions use the date-time info held by the
        // activity.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            //version>=3
            if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
                //OSD
                if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                    LogUtil.i(TAG, "DeviceXParam=" + GlobalDefines.sDeviceConfigure.getDeviceXParam());
                    // OSD is set up only when the cached configuration carries the extra
                    // parameters; otherwise mGetOsdEnable stays 0 and saving never touches OSD.
                    mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
                    initOsd();
                }
                if (GlobalDefines.sDeviceConfigure.getmDateTimeInfo() != null) {
                    LogUtil.i(TAG, "DateTimeInfo=" + GlobalDefines.sDeviceConfigure.getmDateTimeInfo());
                    mTimeType = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getnTimeType();
                    // initView resets the pane flags before any values are shown.
                    initView();
                    if (mTimeType >= 2) {
                        // Type 2 or more takes the time, zone, minute offset, timestamp, DST and
                        // format, and copies DST and format into their mGet* fields so edits can
                        // be detected.
                        strViewDateTime = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getStrTime();
                        mStrDateTime = strViewDateTime;
                        mIsTimeZoneEnable = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().isTimeZoneEnable();
                        mTimeZoneIndex = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getnTimeZoneIndex();
                        mRegionIndex = mTimeZoneIndex;

                        mTimeZoneOffset = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getnTimeOffset();
                        mGetTimestamp = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getTimestamp();
                        mDst = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getDst();
                        mGetDst = mDst;
                        mTimeFormat = GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getnTimeFormat();
                        mGetTimeFormat = mTimeFormat;

                        // Pull-to-refresh on the error pane hides the error icon and text and
                        // downloads the city list again.
                        binding.srNetworkError.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                showNetworkErrorRefreshingLayout();
                                startGetTimeZoneData();
                            }
                        });

                        // The time is split only for "date time" with exactly one space; any other
                        // shape leaves the view strings unchanged.
                        String[] split = strViewDateTime.split(" ");
                        if (split.length == 2) {
                            strViewDate = split[0];
                            strViewTime = split[1];
                        }
                        updateCurrentTime();
                        // The label built from hour and minute offset is stored as both the
                        // original and the current zone, so checkViewStatus starts out unchanged.
                        String currentTimeZone = getCurrentTimeZone(mTimeZoneIndex, mTimeZoneOffset);
                        binding.txtSetTimeZone.setText(currentTimeZone);
                        binding.tvDeviceCurrentTimeZone.setText(getString(R.string.str_time_zone_current_zone) + currentTimeZone);
                        mGetTimeZone = currentTimeZone;
                        mTimeZone = currentTimeZone;
                        // The city adapter and lists are created before the search listener and
                        // the download, because both write to them.
                        initRecycleView();
                        setSearchListener();
                        startGetTimeZoneData();
                        initTimeFormat();
                    } else {
                        // Older time types need the fixed zone list filled first, because
                        // showAfterGetDateTimeConfigUI looks up the area by position.
                        initTimeZoneData();
                        showAfterGetDateTimeConfigUI(GlobalDefines.sDeviceConfigure.getmDateTimeInfo());
                    }
                }
            }
        } else {
            //version<3
            if (mActivity.mDateTimeInfo != null) {
                // Same setup as the version 3 branch, but without timestamp, DST, time format or
                // OSD, so those keep their defaults and stay hidden.
                mTimeType = mActivity.mDateTimeInfo.getnTimeType();
                initView();
                if (mTimeType >= 2) {
                    mStrDateTime = mActivity.mDateTimeInfo.getStrTime();
                    strViewDateTime = mStrDateTime;
                    mIsTimeZoneEnable = mActivity.mDateTimeInfo.isTimeZoneEnable();
                    mTimeZoneIndex = mActivity.mDateTimeInfo.getnTimeZoneIndex();
                    mTimeZoneOffset = mActivity.mDateTimeInfo.getnTimeOffset();
                    mRegionIndex = mTimeZoneIndex;

                    binding.srNetworkError.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            showNetworkErrorRefreshingLayout();
                            startGetTimeZoneData();
                        }
                    });

                    String[] split = strViewDateTime.split(" ");
                    if (split.length == 2) {
                        strViewDate = split[0];
                        strViewTime = split[1];
                    }
                    updateCurrentTime();
                    String currentTimeZone = getCurrentTimeZone(mTimeZoneIndex, mTimeZoneOffset);
                    binding.txtSetTimeZone.setText(currentTimeZone);
                    binding.tvDeviceCurrentTimeZone.setText(getResources().getString(R.string.str_time_zone_current_zone) + currentTimeZone);
                    mGetTimeZone = currentTimeZone;
                    mTimeZone = currentTimeZone;
                    initRecycleView();
                    setSearchListener();
                    startGetTimeZoneData();
                } else {
                    initTimeZoneData();
                    showAfterGetDateTimeConfigUI(mActivity.mDateTimeInfo);
                }
            }
        }


        // 4G low-power devices get no manual calibration entry.
        if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())) {
            binding.tvWhenManualCalibrationTips.setVisibility(View.GONE);
        }
        // New-platform devices show the zone read-only: the arrow and calibration tip are hidden
        // and the zone row is disabled.
        if (mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            //新平台隐藏时区下拉箭头
            binding.tvSetZoneTitle.setText(R.string.str_time_zone_current_zone2);
            binding.ivSetTimeZoneArrow.setVisibility(View.GONE);
            binding.tvWhenManualCalibrationTips.setVisibility(View.GONE);
            binding.clConfigDeviceTimeZone.setEnabled(false);

            // In LAN pass mode the current device time line and the zone row are hidden as well.
            if (mActivity.mIsLanPassMode) {
                binding.tvCurrentDeviceTime.setVisibility(View.GONE);
                binding.clConfigDeviceTimeZone.setVisibility(View.GONE);
            }
            //耐久时钟
            if (mGetDst == 0x45A || mGetDst < 0) {
                //hide
                binding.tvDstTime.setVisibility(View.GONE);
                binding.clConfigDst.setVisibility(View.GONE);
            } else {
                // Reached only when mGetDst is neither the 0x45A default, left when no DST was
                // read, nor negative.
                initDstView(mGetDst);
                binding.tvDstTime.setVisibility(View.VISIBLE);
                binding.clConfigDst.setVisibility(View.VISIBLE);
            }
        } else {
            //隐藏耐久时钟
            binding.tvDstTime.setVisibility(View.GONE);
            binding.clConfigDst.setVisibility(View.GONE);
        }
    }

    /**
     * 0x45A marks DST as not read; the version below 3 path never replaces it, so DST stays hidden
     * there.
     */
    private int mGetDst = 0x45A;
    private int mDst = 0x45A;

    private void initDstView(int dst) {
        LogUtil.d(TAG, "initDstView() called with: dst = [" + dst + "]");
        // Preview time in milliseconds: timestamp seconds plus zone hours, offset minutes and DST
        // hours. Timestamp 1000, zone 8, offset 30 and DST 1 give 1000+28800+1800+3600 = 35200 s,
        // so 35200000 ms.
        String beforeDate = DatetimeUtils.timestampToDate((mGetTimestamp + mTimeZoneIndex * 60 * 60L + mTimeZoneOffset * 60L + dst * 60 * 60L) * 1000L);
        if (mTimeFormat == 12) {
            String[] split = beforeDate.split(" ");
            // Only a "date time" result with one space is converted to the 12-hour form.
            if (split.length == 2) {
                beforeDate = split[0] + " " + timeFormat24To12(split[1]);
            }
        }
        binding.tvDstTime.setText(getString(R.string.dst_adjusted_time) + beforeDate);
        // DST 0 shows the off label; positive values get an explicit plus sign and negatives keep
        // their own minus, so 2 shows "+2".
        if (dst == 0) {
            binding.txtSetDst.setText(getString(R.string.str_common_setting_screenshot_optimize_close));
        } else {
            binding.txtSetDst.setText((dst > 0 ? "+" + dst : dst) + getString(R.string.str_hours));
        }
    }

    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> mDstSettingOptionsInfoArrayList = null;
    private CommonBottomOptionsDialog mDstSettingDialog = null;

    /**
     * 通用底部提示框
     */
    private void showDstSettingDialog() {
        // The options are built once with codes 1, 2 and 0 at positions 0, 1 and 2; later opens
        // only move the selection.
        if (mDstSettingDialog == null) {
            mDstSettingOptionsInfoArrayList = new ArrayList<>();
            mDstSettingOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(1, "+1" + mActivity.getString(R.string.str_hour), mDst == 1));
            mDstSettingOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(2, "+2" + mActivity.getString(R.string.str_hour), mDst == 2));
            mDstSettingOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(0, mActivity.getString(R.string.str_common_setting_screenshot_optimize_close), mDst == 0));

            mDstSettingDialog = new CommonBottomOptionsDialog(mActivity, mActivity.getString(R.string.dst_setting), mDstSettingOptionsInfoArrayList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int position) {
                    try {
                        mDstSettingDialog.notifySelect(position);

                        mDstSettingDialog.dismiss();
                        // Position 0 maps to +1 hour, 1 to +2, and any other position to 0 (off),
                        // matching the option codes.
                        int index = 0;
                        switch (position) {
                            case 0:
                                index = 1;
                                break;
                            case 1:
                                index = 2;
                                break;
                        }
                        mDst = index;
                        initDstView(mDst);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Marks the option whose code equals the current mDst; a value with no matching code
        // leaves the selection as it was.
        for (int i = 0; i < mDstSettingOptionsInfoArrayList.size(); i++) {
            if (mDstSettingOptionsInfoArrayList.get(i).getHomologousCode() == mDst) {
                mDstSettingDialog.notifySelect(i);
                break;
            }
        }
        mDstSettingDialog.show();
    }

    @Override
    public void onDestroy() {
        // Bumping every generation ID keeps running workers from reporting into the destroyed
        // fragment; date-time work is also interrupted.
        super.onDestroy();
        stopGetDateTimeConfigThread();
        stopSetDateTimeConfigThread();
        stopSyncDateTimeConfigThread();
        stopIoTDevTimeConfigThread();
    }

    private SelectTimeDialog selectDateDialog, selectTimeDialog;

    /**
     * Offset-aware save for time type 2 or more; mTimeZoneIndex is sent as is because on this path
     * it already holds the signed hour.
     */
    private void startSetDateTimeConfigThreadEX() {
        mSetDateTimeConfigThreadID++;
        // With the calibration pane open, the fields supply the time and a 12-hour value is turned
        // back to 24-hour before sending.
        if (isWhenManualCalibration) {
            String time = binding.tvTimeContent.getText().toString();
            if (mTimeFormat == 12) {//时间是12小时制  转成24小时制提交
                time = timeFormat12To24(time);
            }
            String strDateTime = binding.tvDateContent.getText().toString() + " " + time;
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mTimeType, strDateTime, mIsTimeZoneEnable, mTimeZoneIndex, mSetDateTimeConfigThreadID, mTimeZoneOffset, mTimeFormat);
        } else {
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mTimeType, mStrDateTime, mIsTimeZoneEnable, mTimeZoneIndex, mSetDateTimeConfigThreadID, mTimeZoneOffset, mTimeFormat);
        }
        mDateTimeConfigThread.start();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what selects the operation (128 set, 263 login before get, 264 login before set, 112
        // get, 10500 city list), and arg1 carries the result code, with 256 meaning success.
        LogUtil.feedback().i(TAG, "HANDLE_MSG_CODE_SET_DATETIME_RESULT " + msg.what + " " + msg.arg1);
        switch (msg.what) {
            case 128://设置时间结果
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SET_DATETIME_RESULT " + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -257:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        // A network error on set also closes the activity; the other failure codes
                        // only show a toast.
                        mActivity.finish();
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -276://需要重新登录
                        // -276 starts a fresh settings login on its own thread; its result is not
                        // reported, and the user has to save again.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case 256:
                        mActivity.dismissLoadingDialog();
                        // After a successful time write, a changed OSD switch that started nonzero
                        // is saved next; otherwise the page closes with a success toast.
                        if (mGetOsdEnable == 0 || mGetOsdEnable == mOsdEnable) {
                            mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                            mActivity.finish();
                        } else {
                            startSaveParams();
                        }
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Login failure before a get: -261 and -260 are password and user errors, 4097 to 4099
            // connection problems, 4100 to 4103 further login failures, anything else a network
            // error.
            case 263://获取时间前的登录结果
                mActivity.dismissLoadingDialog();
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET--msg.arg1=" + msg.arg1);
                switch (msg.arg1) {
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case 4101:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4102:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case 264://设置时间前的登录结果
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case 4101:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4102:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Get result: 256 hands the parcelled DateTimeConfigInfo to
            // showAfterGetDateTimeConfigUI; a message without data or without the parcel changes
            // nothing.
            case 112://获取时间结果
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -257:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -276://需要重新登录
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case 256:
                        Bundle data = msg.getData();
                        if (data == null)
                            break;
                        DateTimeConfigInfo info = data.getParcelable("device_param");
                        if (info != null) {
                            showAfterGetDateTimeConfigUI(info);
                        }
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // The city-list reply stops the pull-to-refresh spinner before deciding between
            // success and the error pane.
            case 10500://时区城市列表
                mActivity.dismissLoadingDialog();
                if (binding != null && binding.srNetworkError != null) {
                    if (binding.srNetworkError.isRefreshing())
                        binding.srNetworkError.setRefreshing(false);
                }
                // Only arg1 10000 with a bundle counts as success; the network callback sends
                // 10001 for failures.
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        handleGetCityTimeZoneSuccessful(bundle);
                    } else {
                        showNetworkErrorLayout();
                    }
                } else {
                    showNetworkErrorLayout();
                }
                break;
        }
    }


    /**
     * 处理获取时区城市列表成功
     *
     * @param bundle 数据
     */
    private void handleGetCityTimeZoneSuccessful(Bundle bundle) {
        // The JSON body from the city-list request; a null body string does nothing, leaving the
        // current layout as is.
        String date = bundle.getString("msgData");
        LogUtil.i(TAG, "date = " + date);
        if (date != null) {
            Gson gson = new Gson();
            try {
                TimeZoneCityJsonParse jsonParse = gson.fromJson(date, TimeZoneCityJsonParse.class);
                if (jsonParse != null) {
                    int result = jsonParse.getResult();
                    int code = jsonParse.getError_code();
                    // Data is loaded only when both result and error code are 0 and the list is
                    // non-empty; a 401 error code goes to token handling whatever the result, and
                    // other codes show the error pane.
                    if (result == 0) {
                        if (code == 0) {
                            if (jsonParse.getData() != null && jsonParse.getData().size() > 0) {
                                LogUtil.i(TAG, "size = " + jsonParse.getData().size());
                                initCityData(jsonParse.getData());
                            }
                        } else if (code == 401) {
                            mActivity.handleToken401();
                        } else {
                            showNetworkErrorLayout();
                        }
                    } else {
                        if (code == 401) {
                            mActivity.handleToken401();
                        } else {
                            showNetworkErrorLayout();
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                showNetworkErrorLayout();
            }
        }
    }

    private boolean mIsCdup = true;

    /**
     * 返回键的处理
     */
    public void backMethod() {
        // mIsCdup is false while the city pane or the calibration pane is open, so back returns to
        // the main pane first.
        if (!mIsCdup) {
            backHomePage();
        } else {
            // With edits pending the change is saved; otherwise the fragment is popped, unless a
            // changed OSD switch still has to be written.
            if (checkViewStatus()) {
                mActivity.showLoadingDialog(false, "", null);
                // New-platform devices only send the DST value here, through the datapoint call.
                if (mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {

                    startIoTDevTimeConfigThread(mActivity.mDeviceInfo, mActivity.mLoginHandle);
                } else {
                    if (mTimeType >= 2) {
                        startSetDateTimeConfigThreadEX();
                    } else {
                        startSetDateTimeConfigThread();
                    }
                }
            } else {
                if (mGetOsdEnable == 0 || mGetOsdEnable == mOsdEnable) {
                    mActivity.getSupportFragmentManager().popBackStack();
                } else {
                    startSaveParams();
                }
            }
        }
    }

    /**
     * 获取设备时间
     */
    public void startGetDateTimeConfigThread() {
        // Starts a read of the device time; without device info nothing starts and the ID is not
        // bumped.
        if (mActivity.mDeviceInfo != null) {
            mGetDateTimeConfigThreadID++;
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mGetDateTimeConfigThreadID);
            mDateTimeConfigThread.start();
        }
    }

    /**
     * 初始化页面布局
     */
    private void initView() {
        // Main pane: flags reset, zone and calibration panes hidden, top bar titled with the
        // device time label.
        mIsCdup = true;
        isWhenManualCalibration = false;
        binding.clCofingDeviceTimeHomepage.setVisibility(View.VISIBLE);
        binding.clConfigDeviceTimeZoneLayout.setVisibility(View.GONE);
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llWhenManualCalibration.setVisibility(View.GONE);
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_device_time));
    }

    private void initViewEX() {
        // City pane: the top bar is hidden, the main pane slides out, and back returns through
        // backHomePage.
        mIsCdup = false;
        isWhenManualCalibration = false;
        binding.clCofingDeviceTimeHomepage.setVisibility(View.GONE);
        binding.clCofingDeviceTimeHomepage.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.clConfigDeviceTimeZoneLayout.setVisibility(View.VISIBLE);
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.clConfigDeviceTimeZoneLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llWhenManualCalibration.setVisibility(View.GONE);
    }

    private int mTimeFormat;
    private int mGetTimeFormat;

    /**
     * 展示手动校准
     */
    private void showWhenManualCalibration() {
        // Calibration pane: the set paths now read its date and time fields instead of
        // mStrDateTime.
        mIsCdup = false;
        isWhenManualCalibration = true;
        binding.llWhenManualCalibration.setVisibility(View.VISIBLE);
        binding.llWhenManualCalibration.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.clCofingDeviceTimeHomepage.setVisibility(View.GONE);
        binding.clCofingDeviceTimeHomepage.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.clConfigDeviceTimeZoneLayout.setVisibility(View.GONE);
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(mActivity.getText(R.string.when_manual_calibration));
        binding.tvDeviceCurrentTime2.setText(mActivity.getText(R.string.str_device_current_time) + " " + strViewDateTime);
        try {
            // In 12-hour mode strViewDateTime is date, label and time, so the time field gets
            // parts 1 and 2 rejoined, the same label-first form timeFormat12To24 expects; a split
            // with too few parts is caught and leaves the fields unchanged.
            String[] split = strViewDateTime.split(" ");
            binding.tvDateContent.setText(split[0]);
            String time = split[1];
            if (mTimeFormat == 12) {
                time = time + " " + split[2];
            }
            binding.tvTimeContent.setText(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击返回键的处理
     */
    private void backHomePage() {
        // Whichever sub-pane is visible slides out and the main pane slides back; the flags are
        // reset in either case.
        if (binding.clConfigDeviceTimeZoneLayout.getVisibility() == View.VISIBLE) {
            binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_device_time));
            binding.clCofingDeviceTimeHomepage.setVisibility(View.VISIBLE);
            binding.clCofingDeviceTimeHomepage.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.clConfigDeviceTimeZoneLayout.setVisibility(View.GONE);
            binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.clConfigDeviceTimeZoneLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        } else if (binding.llWhenManualCalibration.getVisibility() == View.VISIBLE) {
            binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.str_device_time));
            binding.clCofingDeviceTimeHomepage.setVisibility(View.VISIBLE);
            binding.clCofingDeviceTimeHomepage.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
            binding.llWhenManualCalibration.setVisibility(View.GONE);
            binding.llWhenManualCalibration.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        }
        mIsCdup = true;
        isWhenManualCalibration = false;
    }

    private List<TimeZoneCityInfo> mCityDataList;
    private TimeZoneCityListAdapter mCityDataAdapter;

    /**
     * Scratch list for search matches, cleared before each search.
     */
    List<TimeZoneCityInfo> searchList = new ArrayList<>();
    /**
     * Full downloaded city list; mCityDataList is the filtered view the adapter shows.
     */
    private List<TimeZoneCityInfo> mOriginalList;

    /**
     * 设置搜索功能
     */
    private void setSearchListener() {
        binding.edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Search does nothing while the error pane is up; mOriginalList must already
                // exist, which initRecycleView ensures before this listener is added.
                if (!mIsNetworkError) {
                    if (s.toString().trim().length() > 0) {
                        String string = s.toString().trim();
                        if (searchList.size() > 0)
                            searchList.clear();
                        if (mCityDataList == null)
                            mCityDataList = new ArrayList<>();
                        else
                            mCityDataList.clear();
                        // A trimmed query keeps cities whose name contains it; an empty query
                        // restores the full list.
                        for (int i = 0; i < mOriginalList.size(); i++) {
                            if (fuzzySearch(mOriginalList.get(i).getCityName(), string)) {
                                searchList.add(mOriginalList.get(i));
                            }
                        }
                        mCityDataList.addAll(searchList);
                    } else {
                        if (mCityDataList == null)
                            mCityDataList = new ArrayList<>();
                        else
                            mCityDataList.clear();
                        mCityDataList.addAll(mOriginalList);
                    }
                    // The adapter gets the same list object again and is told to redraw it.
                    mCityDataAdapter.setDataList(mCityDataList);
                    mCityDataAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private boolean mIsNetworkError = false;

    /**
     * 如果时区城市列表数据获取失败，展示失败页面
     */
    private void showNetworkErrorLayout() {
        // Sets mIsNetworkError, which turns search off until hideNetworkErrorLayout clears it.
        mIsNetworkError = true;
        binding.ivNetworkError.setVisibility(View.VISIBLE);
        binding.tvNetworkError.setVisibility(View.VISIBLE);
        binding.clSelectionLayout.setVisibility(View.GONE);
        binding.clNetworkErrorLayoutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 下拉刷新后展示的加载页面
     */
    private void showNetworkErrorRefreshingLayout() {
        // Only the error icon and text are hidden; the error container stays visible while the
        // refresh runs.
        binding.ivNetworkError.setVisibility(View.GONE);
        binding.tvNetworkError.setVisibility(View.GONE);
    }

    /**
     * 包含recycleView的数据正常展示
     */
    private void hideNetworkErrorLayout() {
        // Called after city data loads, turning search back on.
        mIsNetworkError = false;
        binding.clNetworkErrorLayoutLayout.setVisibility(View.GONE);
        binding.clSelectionLayout.setVisibility(View.VISIBLE);
    }

    //-------------------------------------------------------------------------------------------------------------/
    public void stopGetDateTimeConfigThread() {
        // Bumping the get ID makes a running get drop its result even if the interrupt is not
        // seen.
        mGetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null) {
            mDateTimeConfigThread.interrupt();
        }
    }

    public void startSetDateTimeConfigThread() {
        // Legacy save: type 0 is sent and the zone index minus 12 turns a list position back into
        // the signed zone, so position 20 is sent as 8.
        mSetDateTimeConfigThreadID++;
        if (isWhenManualCalibration) {
            String time = binding.tvTimeContent.getText().toString();
            if (mTimeFormat == 12) {//时间是12小时制  转成24小时制提交
                time = timeFormat12To24(time);
            }
            String strDateTime = binding.tvDateContent.getText().toString() + " " + time;
            // Manual calibration: the fields' date and time are sent, converted to 24-hour first
            // if needed.
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, 0, strDateTime, mIsTimeZoneEnable, mTimeZoneIndex - 12, mSetDateTimeConfigThreadID);
        } else {
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, 0, mStrDateTime, mIsTimeZoneEnable, mTimeZoneIndex - 12, mSetDateTimeConfigThreadID);
        }
        mDateTimeConfigThread.start();
    }

    public void stopSetDateTimeConfigThread() {
        mSetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null) {
            mDateTimeConfigThread.interrupt();
        }
    }

    public void startSyncDateTimeConfigThread() {
        // The phone's short zone name is only logged; the sent time is the phone's local time.
        TimeZone defaultTimeZone = TimeZone.getDefault();
        String strTimeZone = defaultTimeZone.getDisplayName(false, TimeZone.SHORT);
        LogUtil.i(TAG, "strTimeZone = " + strTimeZone);
        // SimpleDateFormat without an explicit zone uses the phone's default time zone, giving
        // local time such as "2020-01-02 03:04:05".
        String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));

        LogUtil.i(TAG, "strTime = " + strTime);
        mSetDateTimeConfigThreadID++;
        if (mTimeType >= 2) {
            // Type 2 or more sends the signed hour and minute offset unchanged; type below 2
            // subtracts 12 from the list position.
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mTimeType, strTime, mIsTimeZoneEnable, mTimeZoneIndex, mSetDateTimeConfigThreadID, mTimeZoneOffset, mTimeFormat);
        } else {
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, 0, strTime, mIsTimeZoneEnable, mTimeZoneIndex - 12, mSetDateTimeConfigThreadID);
        }
        mDateTimeConfigThread.start();

    }

    public void stopSyncDateTimeConfigThread() {
        mSetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null) {
            mDateTimeConfigThread.interrupt();
        }
    }

    public void showAfterGetDateTimeConfigUI(DateTimeConfigInfo info) {
        // Fills state from a type below 2 reply; mListTimeZone must already exist, because the
        // area lookup below reads it.
        mTimeType = info.getnTimeType();
        mStrDateTime = info.getStrTime();
        strViewDateTime = info.getStrTime();
        String[] split = strViewDateTime.split(" ");
        if (split.length == 2) {
            strViewDate = split[0];
            strViewTime = split[1];
        }
        updateCurrentTime();
        mIsTimeZoneEnable = info.isTimeZoneEnable();
        // Adding 12 turns the signed device zone into a list position: zone -5 becomes 7, the W5
        // entry.
        mTimeZoneIndex = info.getnTimeZoneIndex() + 12;
        mRegionIndex = mTimeZoneIndex;

        // substring(10) keeps the time part after a "yyyy-MM-dd" date and needs a string of at
        // least 10 characters.
        LogUtil.i(TAG, "Format Time " + Arrays.toString(mStrDateTime.substring(10).split(":")));

        // Positions outside the list leave the zone label and both zone strings unchanged.
        if (mTimeZoneIndex >= 0 && mTimeZoneIndex < mListTimeZone.size()) {
            binding.txtSetTimeZone.setText(mListTimeZone.get(mTimeZoneIndex).getArea());
            mGetTimeZone = mListTimeZone.get(mTimeZoneIndex).getArea();
            mTimeZone = mListTimeZone.get(mTimeZoneIndex).getArea();
        }
    }

    public void initTimeZoneData() {
        // Builds the 25 fixed zones in order W12 to W1, zero, then E1 to E12, so position p is
        // signed zone p minus 12.
        mListTimeZone = new ArrayList<>();

        TimeZoneInfo timeZoneInfoW12 = new TimeZoneInfo();
        timeZoneInfoW12.setArea(getString(R.string.ZoneW12));
        timeZoneInfoW12.setCountry("(" + getString(R.string.lblTimeZoneW12) + ")");
        mListTimeZone.add(timeZoneInfoW12);

        TimeZoneInfo timeZoneInfoW11 = new TimeZoneInfo();
        timeZoneInfoW11.setArea(getString(R.string.ZoneW11));
        timeZoneInfoW11.setCountry("(" + getString(R.string.lblTimeZoneW11) + ")");
        mListTimeZone.add(timeZoneInfoW11);

        TimeZoneInfo timeZoneInfoW10 = new TimeZoneInfo();
        timeZoneInfoW10.setArea(getString(R.string.ZoneW10));
        timeZoneInfoW10.setCountry("(" + getString(R.string.lblTimeZoneW10) + ")");
        mListTimeZone.add(timeZoneInfoW10);

        TimeZoneInfo timeZoneInfoW9 = new TimeZoneInfo();
        timeZoneInfoW9.setArea(getString(R.string.ZoneW9));
        timeZoneInfoW9.setCountry("(" + getString(R.string.lblTimeZoneW9) + ")");
        mListTimeZone.add(timeZoneInfoW9);

        TimeZoneInfo timeZoneInfoW8 = new TimeZoneInfo();
        timeZoneInfoW8.setArea(getString(R.string.ZoneW8));
        timeZoneInfoW8.setCountry("(" + getString(R.string.lblTimeZoneW8) + ")");
        mListTimeZone.add(timeZoneInfoW8);

        TimeZoneInfo timeZoneInfoW7 = new TimeZoneInfo();
        timeZoneInfoW7.setArea(getString(R.string.ZoneW7));
        timeZoneInfoW7.setCountry("(" + getString(R.string.lblTimeZoneW7) + ")");
        mListTimeZone.add(timeZoneInfoW7);

        TimeZoneInfo timeZoneInfoW6 = new TimeZoneInfo();
        timeZoneInfoW6.setArea(getString(R.string.ZoneW6));
        timeZoneInfoW6.setCountry("(" + getString(R.string.lblTimeZoneW6) + ")");
        mListTimeZone.add(timeZoneInfoW6);

        TimeZoneInfo timeZoneInfoW5 = new TimeZoneInfo();
        timeZoneInfoW5.setArea(getString(R.string.ZoneW5));
        timeZoneInfoW5.setCountry("(" + getString(R.string.lblTimeZoneW5) + ")");
        mListTimeZone.add(timeZoneInfoW5);

        TimeZoneInfo timeZoneInfoW4 = new TimeZoneInfo();
        timeZoneInfoW4.setArea(getString(R.string.ZoneW4));
        timeZoneInfoW4.setCountry("(" + getString(R.string.lblTimeZoneW4) + ")");
        mListTimeZone.add(timeZoneInfoW4);

        TimeZoneInfo timeZoneInfoW3 = new TimeZoneInfo();
        timeZoneInfoW3.setArea(getString(R.string.ZoneW3));
        timeZoneInfoW3.setCountry("(" + getString(R.string.lblTimeZoneW3) + ")");
        mListTimeZone.add(timeZoneInfoW3);

        TimeZoneInfo timeZoneInfoW2 = new TimeZoneInfo();
        timeZoneInfoW2.setArea(getString(R.string.ZoneW2));
        timeZoneInfoW2.setCountry("(" + getString(R.string.lblTimeZoneW2) + ")");
        mListTimeZone.add(timeZoneInfoW2);

        TimeZoneInfo timeZoneInfoW1 = new TimeZoneInfo();
        timeZoneInfoW1.setArea(getString(R.string.ZoneW1));
        timeZoneInfoW1.setCountry("(" + getString(R.string.lblTimeZoneW1) + ")");
        mListTimeZone.add(timeZoneInfoW1);

        // Position 12, signed zone 0.
        TimeZoneInfo timeZoneInfoZero = new TimeZoneInfo();
        timeZoneInfoZero.setArea(getString(R.string.ZoneZero));
        timeZoneInfoZero.setCountry("(" + getString(R.string.lblTimeZoneZero) + ")");
        mListTimeZone.add(timeZoneInfoZero);

        TimeZoneInfo timeZoneInfoE1 = new TimeZoneInfo();
        timeZoneInfoE1.setArea(getString(R.string.ZoneE1));
        timeZoneInfoE1.setCountry("(" + getString(R.string.lblTimeZoneE1) + ")");
        mListTimeZone.add(timeZoneInfoE1);

        TimeZoneInfo timeZoneInfoE2 = new TimeZoneInfo();
        timeZoneInfoE2.setArea(getString(R.string.ZoneE2));
        timeZoneInfoE2.setCountry("(" + getString(R.string.lblTimeZoneE2) + ")");
        mListTimeZone.add(timeZoneInfoE2);

        TimeZoneInfo timeZoneInfoE3 = new TimeZoneInfo();
        timeZoneInfoE3.setArea(getString(R.string.ZoneE3));
        timeZoneInfoE3.setCountry("(" + getString(R.string.lblTimeZoneE3) + ")");
        mListTimeZone.add(timeZoneInfoE3);

        TimeZoneInfo timeZoneInfoE4 = new TimeZoneInfo();
        timeZoneInfoE4.setArea(getString(R.string.ZoneE4));
        timeZoneInfoE4.setCountry("(" + getString(R.string.lblTimeZoneE4) + ")");
        mListTimeZone.add(timeZoneInfoE4);

        TimeZoneInfo timeZoneInfoE5 = new TimeZoneInfo();
        timeZoneInfoE5.setArea(getString(R.string.ZoneE5));
        timeZoneInfoE5.setCountry("(" + getString(R.string.lblTimeZoneE5) + ")");
        mListTimeZone.add(timeZoneInfoE5);

        TimeZoneInfo timeZoneInfoE6 = new TimeZoneInfo();
        timeZoneInfoE6.setArea(getString(R.string.ZoneE6));
        timeZoneInfoE6.setCountry("(" + getString(R.string.lblTimeZoneE6) + ")");
        mListTimeZone.add(timeZoneInfoE6);

        TimeZoneInfo timeZoneInfoE7 = new TimeZoneInfo();
        timeZoneInfoE7.setArea(getString(R.string.ZoneE7));
        timeZoneInfoE7.setCountry("(" + getString(R.string.lblTimeZoneE7) + ")");
        mListTimeZone.add(timeZoneInfoE7);

        // Position 20, the default of mTimeZoneIndex.
        TimeZoneInfo timeZoneInfoE8 = new TimeZoneInfo();
        timeZoneInfoE8.setArea(getString(R.string.ZoneE8));
        timeZoneInfoE8.setCountry("(" + getString(R.string.lblTimeZoneE8) + ")");
        mListTimeZone.add(timeZoneInfoE8);

        TimeZoneInfo timeZoneInfoE9 = new TimeZoneInfo();
        timeZoneInfoE9.setArea(getString(R.string.ZoneE9));
        timeZoneInfoE9.setCountry("(" + getString(R.string.lblTimeZoneE9) + ")");
        mListTimeZone.add(timeZoneInfoE9);

        TimeZoneInfo timeZoneInfoE10 = new TimeZoneInfo();
        timeZoneInfoE10.setArea(getString(R.string.ZoneE10));
        timeZoneInfoE10.setCountry("(" + getString(R.string.lblTimeZoneE10) + ")");
        mListTimeZone.add(timeZoneInfoE10);

        TimeZoneInfo timeZoneInfoE11 = new TimeZoneInfo();
        timeZoneInfoE11.setArea(getString(R.string.ZoneE11));
        timeZoneInfoE11.setCountry("(" + getString(R.string.lblTimeZoneE11) + ")");
        mListTimeZone.add(timeZoneInfoE11);

        TimeZoneInfo timeZoneInfoE12 = new TimeZoneInfo();
        timeZoneInfoE12.setArea(getString(R.string.ZoneE12));
        timeZoneInfoE12.setCountry("(" + getString(R.string.lblTimeZoneE12) + ")");
        mListTimeZone.add(timeZoneInfoE12);

    }

    /**
     * 初始化 RecycleView
     */
    private void initRecycleView() {
        // mCityDataList and mOriginalList start as separate lists; the adapter is built on
        // mCityDataList, which search later fills from mOriginalList.
        mCityDataList = new ArrayList<>();
        mOriginalList = new ArrayList<>();
        binding.rvCityDate.setLayoutManager(new LinearLayoutManager(mActivity));
        mCityDataAdapter = new TimeZoneCityListAdapter(mCityDataList);
        binding.rvCityDate.setAdapter(mCityDataAdapter);
        mCityDataAdapter.setOnItemClickListener(new TimeZoneCityListAdapter.RecycleViewItemOnClickListener() {
            @Override
            public void onClickItem(int index) {
                // The index points into the filtered list, so the chosen city is correct even
                // during a search.
                TimeZoneCityInfo info = mCityDataList.get(index);
                mTimeZoneIndex = info.getZoneIndex();
                mTimeZoneOffset = info.getZoneOffset();
                mTimeZone = info.getCityZone();
                binding.txtSetTimeZone.setText(mTimeZone);
                // mIsCdup is false while the city pane is open, so backMethod returns to the main
                // pane; the changed mTimeZone then makes checkViewStatus report an edit.
                backMethod();
            }
        });

    }

    /**
     * 给时区城市列表赋值数据
     *
     * @param data 数据
     */
    public void initCityData(List<TimeZoneCityJsonParse.CityBean> data) {
        // Each city is added to both the shown and the full list, with its zone string parsed into
        // hour and minute fields.
        for (int i = 0; i < data.size(); i++) {
            TimeZoneCityInfo info = new TimeZoneCityInfo();
            String name = data.get(i).getName();
            info.setCityName(name);
            String zone = data.get(i).getTime();

            LogUtil.i("cityDateTest", "name = " + name + "zone = " + zone);

            info.setCityZone(zone);
            getCityInfo(zone, info);
            mCityDataList.add(info);
            mOriginalList.add(info);
        }
        mCityDataAdapter.notifyDataSetChanged();
        hideNetworkErrorLayout();
    }

    /**
     * 模糊搜索
     *
     * @param src    原字符串
     * @param target 目标字符串
     * @return true or false
     */
    private boolean fuzzySearch(String src, String target) {
        // Pattern.quote makes the query literal, so "." or "+" match themselves; find() tests for
        // a case-sensitive substring, so "abc" matches "xabcx".
        Pattern pattern = Pattern.compile(Pattern.quote(target));
        return pattern.matcher(src).find();
    }

    /**
     * 根据选中城市下拉框具体位置来设置时区序号 及偏移量
     *
     * @param cityZone 城市时区字段
     * @param info     bean类
     * @return 设置的bean
     */
    public static TimeZoneCityInfo getCityInfo(String cityZone, TimeZoneCityInfo info) {

        // Maps a "(UTC±hh:mm)" label to an hour index and minute offset. cityZone must not be
        // null, since equals is called on it, and an unlisted label leaves the fields as they
        // were.
        if (cityZone.equals("(UTC-12:00)")) {
            info.setZoneIndex(-12);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-11:00)")) {
            info.setZoneIndex(-11);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-10:00)")) {
            info.setZoneIndex(-10);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-09:30)")) {
            // For negative half-hour zones the minute offset is also negative, so hours*60+minutes
            // gives the full offset: -9 and -30 make -570 minutes.
            info.setZoneIndex(-9);
            info.setZoneOffset(-30);
        } else if (cityZone.equals("(UTC-09:00)")) {
            info.setZoneIndex(-9);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-08:00)")) {
            info.setZoneIndex(-8);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-07:00)")) {
            info.setZoneIndex(-7);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-06:00)")) {
            info.setZoneIndex(-6);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-05:00)")) {
            info.setZoneIndex(-5);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-04:30)")) {
            info.setZoneIndex(-4);
            info.setZoneOffset(-30);
        } else if (cityZone.equals("(UTC-04:00)")) {
            info.setZoneIndex(-4);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-03:30)")) {
            info.setZoneIndex(-3);
            info.setZoneOffset(-30);
        } else if (cityZone.equals("(UTC-03:00)")) {
            info.setZoneIndex(-3);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-02:00)")) {
            info.setZoneIndex(-2);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC-01:00)")) {
            info.setZoneIndex(-1);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC)")) {
            // This path expects the plain "(UTC)" label for zero.
            info.setZoneIndex(0);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+01:00)")) {
            info.setZoneIndex(1);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+02:00)")) {
            info.setZoneIndex(2);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+03:00)")) {
            info.setZoneIndex(3);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+03:30)")) {
            info.setZoneIndex(3);
            info.setZoneOffset(30);
        } else if (cityZone.equals("(UTC+04:00)")) {
            info.setZoneIndex(4);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+04:30)")) {
            info.setZoneIndex(4);
            info.setZoneOffset(30);
        } else if (cityZone.equals("(UTC+05:00)")) {
            info.setZoneIndex(5);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+05:30)")) {
            info.setZoneIndex(5);
            info.setZoneOffset(30);
        } else if (cityZone.equals("(UTC+05:45)")) {
            info.setZoneIndex(5);
            info.setZoneOffset(45);
        } else if (cityZone.equals("(UTC+06:00)")) {
            info.setZoneIndex(6);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+06:30)")) {
            info.setZoneIndex(6);
            info.setZoneOffset(30);
        } else if (cityZone.equals("(UTC+07:00)")) {
            info.setZoneIndex(7);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+08:00)")) {
            info.setZoneIndex(8);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+09:00)")) {
            info.setZoneIndex(9);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+10:00)")) {
            info.setZoneIndex(10);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+11:00)")) {
            info.setZoneIndex(11);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+12:00)")) {
            info.setZoneIndex(12);
            info.setZoneOffset(0);
        } else if (cityZone.equals("(UTC+13:00)")) {
            info.setZoneIndex(13);
            info.setZoneOffset(0);
        }

        // The same object is returned, already changed in place.
        return info;
    }


    /**
     * 获得当前的时区偏移量字段
     *
     * @param zoneIndex  当前设备zoneIndex
     * @param zoneOffset 当前设备zoneOffset
     * @return 时区偏移量字段
     */
    public String getCurrentTimeZone(int zoneIndex, int zoneOffset) {
        //新平台格式化时区
        if (mActivity != null && ((mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)
                || (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW))) {
            StringBuilder timeZoneStr = new StringBuilder();
            // The sign comes from the total minutes, not the hour, so zone 0 with offset -30 gives
            // "(UTC-00:30)" rather than a plus.
            int offsetMin = zoneIndex * 60 + zoneOffset;
            String sign = (offsetMin < 0) ? "-" : "+";
            int hour = Math.abs(zoneIndex);
            int min = Math.abs(zoneOffset);
            // Both parts are padded to two digits: zone 5 and offset 45 give 345 minutes and
            // "(UTC+05:45)"; zone 0 gives "(UTC+00:00)", unlike the "(UTC)" of the older branch.
            timeZoneStr.append("(UTC").append(sign).append(hour < 10 ? "0" + hour : String.valueOf(hour)).append(":").append(min < 10 ? "0" + min : String.valueOf(min)).append(")");
            return timeZoneStr.toString();
        } else {//兼容旧平台的时区
            // Older platforms use a fixed table: whole hours from -12 to 14, a few half-hour
            // zones, and +05:45.
            if (zoneOffset == 0) {
                if (zoneIndex == -12) {
                    return "(UTC-12:00)";
                } else if (zoneIndex == -11) {
                    return "(UTC-11:00)";
                } else if (zoneIndex == -10) {
                    return "(UTC-10:00)";
                } else if (zoneIndex == -9) {
                    return "(UTC-09:00)";
                } else if (zoneIndex == -8) {
                    return "(UTC-08:00)";
                } else if (zoneIndex == -7) {
                    return "(UTC-07:00)";
                } else if (zoneIndex == -6) {
                    return "(UTC-06:00)";
                } else if (zoneIndex == -5) {
                    return "(UTC-05:00)";
                } else if (zoneIndex == -4) {
                    return "(UTC-04:00)";
                } else if (zoneIndex == -3) {
                    return "(UTC-03:00)";
                } else if (zoneIndex == -2) {
                    return "(UTC-02:00)";
                } else if (zoneIndex == -1) {
                    return "(UTC-01:00)";
                } else if (zoneIndex == 0) {
                    return "(UTC)";
                } else if (zoneIndex == 1) {
                    return "(UTC+01:00)";
                } else if (zoneIndex == 2) {
                    return "(UTC+02:00)";
                } else if (zoneIndex == 3) {
                    return "(UTC+03:00)";
                } else if (zoneIndex == 4) {
                    return "(UTC+04:00)";
                } else if (zoneIndex == 5) {
                    return "(UTC+05:00)";
                } else if (zoneIndex == 6) {
                    return "(UTC+06:00)";
                } else if (zoneIndex == 7) {
                    return "(UTC+07:00)";
                } else if (zoneIndex == 8) {
                    return "(UTC+08:00)";
                } else if (zoneIndex == 9) {
                    return "(UTC+09:00)";
                } else if (zoneIndex == 10) {
                    return "(UTC+10:00)";
                } else if (zoneIndex == 11) {
                    return "(UTC+11:00)";
                } else if (zoneIndex == 12) {
                    return "(UTC+12:00)";
                } else if (zoneIndex == 13) {
                    return "(UTC+13:00)";
                } else if (zoneIndex == 14) {
                    return "(UTC+14:00)";
                }
            } else if (zoneOffset == 30 || zoneOffset == -30) {
                // Plus and minus 30 both match here; the hour alone decides the label, so -4 with
                // 30 still gives "(UTC-04:30)".
                if (zoneIndex == -9) {
                    return "(UTC-09:30)";
                } else if (zoneIndex == -4) {
                    return "(UTC-04:30)";
                } else if (zoneIndex == -3) {
                    return "(UTC-03:30)";
                } else if (zoneIndex == 3) {
                    return "(UTC+03:30)";
                } else if (zoneIndex == 4) {
                    return "(UTC+04:30)";
                } else if (zoneIndex == 5) {
                    return "(UTC+05:30)";
                } else if (zoneIndex == 6) {
                    return "(UTC+06:30)";
                }
            } else if (zoneOffset == 45 || zoneOffset == -45) {
                if (zoneIndex == 5) {
                    return "(UTC+05:45)";
                }
            }

            // Any pair not in the table gives an empty label.
            return "";
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's position becomes both indexes, later sent with 12 subtracted by the
        // legacy set path.
        mDialog.dismiss();
        mRegionIndex = position;
        mTimeZoneIndex = position;
        binding.txtSetTimeZone.setText(mListTimeZone.get(position).getArea());
        mTimeZone = mListTimeZone.get(position).getArea();
    }

    public boolean checkViewStatus() {
        // A null original zone never counts as a change.
        boolean isTimeZoneChanged = mGetTimeZone != null && !mGetTimeZone.equals(mTimeZone);
        // A changed DST or time format is an edit on its own; otherwise the result is whether the
        // zone label changed. DST read 0 and set to 1 gives true whatever the zone.
        return mDst != mGetDst || mTimeFormat != mGetTimeFormat ? true : isTimeZoneChanged;
    }

    private String mLanguageType = "en";

    /**
     * Minutes added to the zone hour; negative for negative half-hour zones.
     */
    private int mTimeZoneOffset = 0;

    private final int RESTULT_CODE_GET_TIME_ZONE_DATA = 1;
    private int mGetTimeZoneDataThreadID = 0;
    private final String CITY_DATA_URL = "time/?language=";

    private void startGetTimeZoneData() {
        startGetCityTimeZoneList();
    }


    private void startGetCityTimeZoneList() {

        // OkHttp calls back on a background thread, so results are posted to the handler as
        // message 10500 instead of touching views here.
        OkHttpUtil.getCityZoneList(mLanguageType, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A canceled request reports nothing, so no stale error pane appears.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String msgData = null;
                    if (response.body() != null) {
                        // string() reads and closes the body; it can only be read once.
                        msgData = response.body().string();
                    }
                    if (msgData != null && !call.isCanceled()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("msgData", msgData);
                        sendMsgWithBundle(10500, 10000, 0, bundle);
                    } else {
                        if (!call.isCanceled())
                            sendFailureMsg(-1);
                    }
                } else {
                    // Unsuccessful responses are closed here, since their body is never read.
                    response.close();
                    if (!call.isCanceled())
                        sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(final int failureCode) {
                // Failure goes out as message 10500 with 10001 and the given code.
                sendMsg(10500, 10001, failureCode);
            }
        });
    }

    /**
     * 停止获取时区城市列表
     */
    private void stopGetCityTimeZoneList() {
        // Cancels the city-list request; its callbacks then see a canceled call and stay silent.
        OkHttpUtil.cancelGetCityZoneList();
    }

    /**
     * One worker for a read (two-argument constructor) or a write (the others); nOPType picks the
     * branch in run.
     */
    private class DateTimeConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;

        private int nOPType;
        DeviceInfo info;

        int m_nTimeType = 0;
        String m_strTime = null;
        boolean m_isTimeZoneEnable;
        int m_timeZone;
        private int mGetThreadID, mSetThreadID;
        /**
         * Each worker asks the repository for an update token at construction, before it runs, and
         * passes it to every later repository call.
         */
        private final DeviceTimezoneRepository timezoneRepository;
        private final DeviceTimezoneRepository.ConfigUpdateToken timezoneUpdateToken;

        public DateTimeConfigThread(DeviceInfo info, int mGetThreadID) {
            this.mGetThreadID = mGetThreadID;
            nOPType = OP_TYPE_GET;
            this.info = info;
            timezoneRepository = DeviceTimezoneRepository.getInstance(mActivity);
            timezoneUpdateToken = timezoneRepository.beginConfigUpdate(this.info);
        }

        public DateTimeConfigThread(DeviceInfo info, int nTimeType, String strTime, boolean isTimeZoneEnable, int nTimeZone, int nSetThreadID) {
            nOPType = OP_TYPE_SET;
            m_nTimeType = nTimeType;
            m_strTime = strTime;
            m_isTimeZoneEnable = isTimeZoneEnable;
            m_timeZone = nTimeZone;
            this.info = info;
            timezoneRepository = DeviceTimezoneRepository.getInstance(mActivity);
            timezoneUpdateToken = timezoneRepository.beginConfigUpdate(this.info);
            mSetThreadID = nSetThreadID;
        }

        private int mTimeOffset;

        public DateTimeConfigThread(DeviceInfo info, int nTimeType, String strTime, boolean isTimeZoneEnable, int nTimeZone, int nSetThreadID, int timeOffset, int timeFormat) {
            nOPType = OP_TYPE_SET;
            m_nTimeType = nTimeType;
            m_strTime = strTime;
            m_isTimeZoneEnable = isTimeZoneEnable;
            m_timeZone = nTimeZone;
            this.info = info;
            timezoneRepository = DeviceTimezoneRepository.getInstance(mActivity);
            timezoneUpdateToken = timezoneRepository.beginConfigUpdate(this.info);
            mSetThreadID = nSetThreadID;
            mTimeOffset = timeOffset;
            // The worker has no field of this name, so this assigns the fragment's mTimeFormat;
            // callers pass that same field.
            mTimeFormat = timeFormat;
        }

        /**
         * Attempts per request: the first try, plus one after a re-login when the device answers
         * -276.
         */
        private int runCount = 2;

        @Override
        public void run() {
            DateTimeConfigInfo datetimeInfo = null;
            // Settings login runs on this thread before anything else, so even a thread already
            // stopped logs in first.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                // A read whose ID is out of date or whose thread was interrupted stops before
                // touching the device.
                if (mGetThreadID != mGetDateTimeConfigThreadID || interrupted())
                    return;
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // On -276 the session is renewed and the request repeated once; any other
                    // reply, or null, ends the loop.
                    for (int i = 0; i < runCount; i++) {
                        datetimeInfo = DeviceDateTimeSetting.getDateTimeConfig(info, loginHandle);
                        if (datetimeInfo != null && datetimeInfo.getnResult() == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    if (datetimeInfo != null) {
                        if (datetimeInfo.getnResult() == 256) {
                            // The repository is updated on success even if the ID check below then
                            // drops the message.
                            timezoneRepository.updateFromConfig(timezoneUpdateToken, datetimeInfo);
                        }
                        // Checked again after the slow device calls, so a read stopped meanwhile
                        // does not report.
                        if (mGetThreadID != mGetDateTimeConfigThreadID || interrupted())
                            return;
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = 112;
                        message.arg1 = datetimeInfo.getnResult();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device_param", datetimeInfo);
                        message.setData(bundle);
                        mBaseFragmentHandler.sendMessage(message);
                    }
                } else {
                    // A null login handle reports nothing; any other failed login posts 263 with
                    // its result code.
                    if (loginHandle == null || mGetThreadID != mGetDateTimeConfigThreadID || interrupted())
                        return;
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 263;
                    message.arg1 = loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                }
            } else if (nOPType == OP_TYPE_SET) {
                // Same generation and interrupt guard for writes, using the set counter.
                if (mSetThreadID != mSetDateTimeConfigThreadID || interrupted())
                    return;
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        // Type 2 or more uses the call that also carries the minute offset and
                        // time format.
                        if (m_nTimeType >= 2) {
                            LogUtil.i("setTimezoneTest", "timeZone = " + m_timeZone + ",timeOffset = " + mTimeOffset);
                            datetimeInfo = DeviceDateTimeSetting.setDateTimeConfigWithOffset(info, m_strTime, m_nTimeType, m_isTimeZoneEnable, m_timeZone, loginHandle, mTimeOffset,mTimeFormat);
                        } else {
                            datetimeInfo = DeviceDateTimeSetting.setDateTimeConfig(info, m_strTime, m_nTimeType, m_isTimeZoneEnable, m_timeZone, loginHandle);
                        }

                        if (datetimeInfo != null && datetimeInfo.getnResult() == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    if (datetimeInfo != null) {
                        if (datetimeInfo.getnResult() == 256) {
                            if (m_isTimeZoneEnable) {
                                // With the time zone enabled, the repository refresh gets the sent
                                // zone and offset; otherwise a plain refresh runs.
                                timezoneRepository.refreshAfterTimezoneSetting(timezoneUpdateToken, info, loginHandle, m_timeZone, mTimeOffset);
                            } else {
                                timezoneRepository.refreshAfterSetting(timezoneUpdateToken, info, loginHandle);
                            }
                        }
                        // A write stopped during the device calls drops its result message.
                        if (mSetThreadID != mSetDateTimeConfigThreadID || interrupted())
                            return;
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = 128;
                        message.arg1 = datetimeInfo.getnResult();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device_param", datetimeInfo);
                        mBaseFragmentHandler.sendMessage(message);
                    }
                } else {
                    if (loginHandle == null || mSetThreadID != mSetDateTimeConfigThreadID || interrupted())
                        return;
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 264;
                    message.arg1 = loginHandle.getnResult();
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    private int mIoTDevTimeConfigThreadID;

    /**
     * New-platform save; each start bumps the ID so only the newest worker reports.
     */
    private void startIoTDevTimeConfigThread(DeviceInfo info, LoginHandle loginHandle) {
        mIoTDevTimeConfigThreadID++;
        IoTDevTimeConfigThread thread = new IoTDevTimeConfigThread(mIoTDevTimeConfigThreadID, info, loginHandle);
        thread.start();
    }

    private class IoTDevTimeConfigThread extends Thread {
        private int mThreadID;
        private final int requestedDst;
        private final DeviceInfo mDeviceInfo;
        private final LoginHandle mLoginHandle;
        private final DeviceTimezoneRepository timezoneRepository;
        private final DeviceTimezoneRepository.ConfigUpdateToken timezoneUpdateToken;


        public IoTDevTimeConfigThread(int threadID, DeviceInfo deviceInfo, LoginHandle loginHandle) {
            mThreadID = threadID;
            mDeviceInfo = deviceInfo;
            mLoginHandle = loginHandle;
            // DST is captured at construction, so edits made while the worker runs are not sent.
            requestedDst = mDst;
            timezoneRepository = DeviceTimezoneRepository.getInstance(mActivity);
            timezoneUpdateToken = timezoneRepository.beginConfigUpdate(mDeviceInfo);
        }

        @Override
        public void run() {
            final int finalResult;
            if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                List<JSONObject> objectList = new ArrayList<>();
                // Only the DST datapoint is written; zone and time are not sent on this path.
                JSONObject objectDst = DeviceConfigSetting.createIntValueJsonObj(Protocol.DPID_DST, requestedDst);
                objectList.add(objectDst);
                DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(mDeviceInfo, mLoginHandle, objectList);
                if (deviceConfigInfo != null) {
                    finalResult = deviceConfigInfo.getnResult();
                    if (finalResult == 256) {
                        timezoneRepository.refreshAfterDstSetting(timezoneUpdateToken, mDeviceInfo, mLoginHandle, requestedDst);
                    }
                } else {
                    // A null reply or a failed login counts as result 0 and is reported as a
                    // network error.
                    finalResult = 0;
                }
            } else {
                finalResult = 0;
            }
            // Only the latest worker reports. A success with a changed OSD switch saves that next;
            // otherwise either outcome closes the activity after the toast.
            if (mThreadID == mIoTDevTimeConfigThreadID) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        if (finalResult == 256) {
                            if (mGetOsdEnable != 0 && mGetOsdEnable != mOsdEnable) {
                                startSaveParams();
                                return;
                            }
                            mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        }
                        mActivity.finish();
                    }
                });
            }
        }
    }

    public void stopIoTDevTimeConfigThread() {
        // Only bumps the ID: the worker is not interrupted and still finishes its write, but its
        // result is not shown.
        mIoTDevTimeConfigThreadID++;
    }

    /**
     * OSD switch as edited and as read. 1 means on; switching it off stores 0x0A, and 0 means the
     * device has no OSD setting, which turns saving off.
     */
    private int mOsdEnable = 0;
    private int mGetOsdEnable = 0;

    private DeviceXParam mDeviceXParam = null;
    private CommonBottomOptionsDialog selectTimeFormatDialog = null;
    private ArrayList<CommonBottomOptionsDialog.OptionsInfo> timeFormatOptionsInfoArrayList = null;

    private void initOsd() {
        // A device value of 0 hides the OSD row and leaves both fields at 0.
        if (mDeviceXParam.getOsdEnable() != 0) {
            mOsdEnable = mDeviceXParam.getOsdEnable();
            mGetOsdEnable = mOsdEnable;

            binding.clOsdSetting.setVisibility(View.VISIBLE);
            // The listener is set before setChecked, so the initial check runs it and rewrites
            // mOsdEnable: 1 stays 1, any other value becomes 0x0A.
            binding.cbOsdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mOsdEnable = isChecked ? 1 : 0x0A);
            binding.cbOsdSwitch.setChecked(mOsdEnable == 1);
        } else {
            binding.clOsdSetting.setVisibility(View.GONE);
        }
    }

    private void initTimeFormat() {
        // The format row appears only on older platforms whose cached format is nonzero; the cache
        // is read directly, which is safe only because initViews calls this from the branch that
        // null-checked it.
        if (mActivity.mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getnTimeFormat() != 0) {
            timeFormatOptionsInfoArrayList = new ArrayList<>();
            timeFormatOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(12, getString(R.string.str_time_format_12), false));
            timeFormatOptionsInfoArrayList.add(new CommonBottomOptionsDialog.OptionsInfo(24, getString(R.string.str_time_format_24), false));
            for (CommonBottomOptionsDialog.OptionsInfo optionsInfo : timeFormatOptionsInfoArrayList) {
                // Marks the option whose code, 12 or 24, equals the current format; any other
                // value leaves none marked.
                if (mTimeFormat == optionsInfo.getHomologousCode()) {
                    optionsInfo.setSelect(true);
                    break;
                }
            }

            setTimeFormatContent();
            binding.clTimeMode.setVisibility(View.VISIBLE);
        } else {
            binding.clTimeMode.setVisibility(View.GONE);
        }
    }

    private void setTimeFormatContent() {
        // Formats other than 12 and 24 show an empty label.
        if (mTimeFormat == 12) {
            binding.tvTimeModeContent.setText(mActivity.getString(R.string.str_time_format_12));
        } else if (mTimeFormat == 24) {
            binding.tvTimeModeContent.setText(mActivity.getString(R.string.str_time_format_24));
        } else {
            binding.tvTimeModeContent.setText("");
        }
    }

    /**
     * 展示通用底部提示框
     */
    private void showSelectTimeFormatDialog() {
        if (selectTimeFormatDialog == null) {
            selectTimeFormatDialog = new CommonBottomOptionsDialog(mActivity, mActivity.getString(R.string.str_time_format_setting), timeFormatOptionsInfoArrayList, new CommonBottomOptionsDialog.OnSenectListener() {
                @Override
                public void onSelect(int position) {
                    try {
                        // The option's code becomes the format, then the shown time and the DST
                        // preview are rebuilt in the new form.
                        mTimeFormat = timeFormatOptionsInfoArrayList.get(position).getHomologousCode();
                        setTimeFormatContent();
                        updateCurrentTime();
                        initDstView(mDst);
                        selectTimeFormatDialog.notifySelect(position);
                        selectTimeFormatDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        selectTimeFormatDialog.show();
    }


    private void startSaveParams() {
        LogUtil.d(TAG, "startSaveParams");
        // Runs only when OSD was read as nonzero and has since changed; otherwise no write starts
        // and the loading dialog is not shown.
        if (mDeviceXParam != null && mGetOsdEnable != 0
                && mGetOsdEnable != mOsdEnable) {
            mSetThreadID++;
            // Cancelling the loading dialog calls stopSaveParams, which bumps mSetThreadID so the
            // worker skips its write.
            mActivity.showLoadingDialog(false, "", this::stopSaveParams);
            OsdSetThread osdSetThread = new OsdSetThread(mSetThreadID, this, mActivity.mDeviceInfo, mOsdEnable);
            osdSetThread.start();
        }
    }

    private void stopSaveParams() {
        // mSetThreadID is the OSD worker's generation, separate from the date-time counters.
        mSetThreadID++;
        mActivity.dismissLoadingDialog();
    }

    private static class OsdSetThread extends Thread {
        /**
         * A weak reference lets the fragment be collected while the write runs; a collected
         * fragment makes run do nothing.
         */
        private WeakReference<DeviceConfigSettingDeviceTimeFragment> mWeakReference;
        private DeviceInfo mDeviceInfo;
        private int nOsdEnable;
        private int mThreadID;
        private int runCount = 2;

        public OsdSetThread(int threadID, DeviceConfigSettingDeviceTimeFragment fragment,
                            DeviceInfo deviceInfo, int osdEnable) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(fragment);
            mDeviceInfo = deviceInfo;
            nOsdEnable = osdEnable;
        }

        @Override
        public void run() {
            DeviceConfigSettingDeviceTimeFragment fragment = mWeakReference.get();
            if (fragment != null) {
                int setResultCode = 0;
                // The new value is written into the shared parameter object before sending; the
                // old value is kept only for the log.
                int osdEnableTemp = fragment.mDeviceXParam.getOsdEnable();
                fragment.mDeviceXParam.setOsdEnable(nOsdEnable);

                LoginHandle loginHandle = GlobalDefines.loginForSetting(fragment.mAttachActivity, mDeviceInfo);
                // The write is sent only while this worker's ID is current and it was not
                // interrupted; otherwise the result stays 0.
                if (mThreadID == fragment.mSetThreadID && !interrupted()) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        for (int i = 0; i < runCount; i++) {
                            // Up to two tries, re-logging in between when the device returns -276.
                            setResultCode = DeviceParamSetting.setDeviceParam(mDeviceInfo, fragment.mDeviceXParam, loginHandle, false);
                            if (setResultCode != -276) {
                                break;
                            } else {
                                try {
                                    loginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                final int resultCodeTemp = setResultCode;
                LogUtil.e(TAG + ",xdt_test_20201105", "setResultCode = " + setResultCode + ",osdEnableTemp = " + osdEnableTemp + ",nOsdEnable = " + nOsdEnable);
                if (fragment != null && fragment.mBaseFragmentHandler != null) {
                    fragment.mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment.mActivity != null) {
                                fragment.mActivity.dismissLoadingDialog();
                                // Success closes the activity after a toast; any other code, 0
                                // included, shows a network error and keeps the page open.
                                if (resultCodeTemp == 256) {
                                    fragment.mActivity.showToast(fragment.getResources()
                                            .getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT);
                                    fragment.mActivity.finish();
                                } else {
                                    fragment.mActivity.showToast(fragment.getResources()
                                            .getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Generation counter for OSD writes, bumped by startSaveParams and stopSaveParams.
     */
    private int mSetThreadID;

    /**
     * 12小时制转24小时制
     *
     * @param timeStr 当前时间
     * @return 24小时制
     */
    private String timeFormat12To24(String timeStr) {
        // Expects the AM or PM label, a space, then the time; input without a space makes split[1]
        // throw.
        String[] split = timeStr.split(" ");
        if (split.length != 0) {
            // Any label other than the AM string counts as PM.
            boolean isAM = Objects.equals(split[0], getString(R.string.str_am));
            String[] split1 = split[1].split(":");
            if (split1.length != 0) {
                int parseInt = 0;
                try {
                    parseInt = Integer.parseInt(split1[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // PM adds 12 to the hour: the PM label with "1:05:00" gives "13:05:00"; a failed
                // hour parse counts as 0.
                if (!isAM) {
                    parseInt += 12;
                }
                // The hour is not zero-padded, so the AM label with "9:00:00" gives "9:00:00";
                // seconds are added back only when present.
                timeStr = parseInt + ":" + split1[1];

                if (split1.length > 2) {
                    timeStr = timeStr + ":" + split1[2];
                }
                return timeStr;
            }
        }
        return "";
    }

    /**
     * 24小时制转12小时制
     *
     * @param timeStr 当前时间
     * @return 12小时制
     */
    private String timeFormat24To12(String timeStr) {
        // Splits "HH:mm[:ss]"; at least two parts are needed, since split[1] is read.
        String[] split = timeStr.split(":");
        if (split.length != 0) {
            int parseInt = 0;
            try {
                parseInt = Integer.parseInt(split[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hours below 12 are AM; 12 and above have 12 taken off, so "13:05:00" gives 1 and
            // "00:30" stays 0.
            boolean isAM = parseInt < 12;
            if (!isAM) {
                parseInt = parseInt - 12;
            }
            // The result is the AM or PM label, a space and the unpadded hour with the original
            // minutes, the same shape timeFormat12To24 parses.
            timeStr = getString(isAM ? R.string.str_am : R.string.str_pm) + " " + parseInt + ":" + split[1];

            if (split.length > 2) {
                timeStr = timeStr + ":" + split[2];
            }
        } else {
            timeStr = "";
        }
        return timeStr;
    }
}
