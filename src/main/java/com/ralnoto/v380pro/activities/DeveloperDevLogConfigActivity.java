/*
 * Drives a developer screen that reads and writes each device's log-upload settings. On create it
 * collects the eligible devices from DeviceManager into a drop-down of ids and a list of
 * per-device entries. The user types comma-separated ids to build a grid of target devices.
 * Tapping a grid cell logs into that device on a single background thread, caches its config and
 * parsed log settings on the entry, then posts a message so handleMessage shows them in the editor
 * list. The start button, depending on the on/off radio, walks the grid entries or the typed ids,
 * writes new log settings to each device and posts each result back to the main thread. Work is
 * stopped through a counter that the loops compare on every pass.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.Developer.DeveloperDevLogConfigCurrentConfigDeviceAdapter;
import com.ralnoto.v380pro.adapters.Developer.DeveloperDevLogConfigUnConfiguredDeviceAdapter;
import com.ralnoto.v380pro.databinding.ActivityDeveloperDevLogConfigBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.developer.DeveloperDevLogConfigInfo;
import com.ralnoto.v380pro.json.DevLogConfigJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发者选项--设备日志配置
 */
public class DeveloperDevLogConfigActivity extends BaseActivity<ActivityDeveloperDevLogConfigBinding> {
    /**
     * Log tag shared by every LogUtil call in this class.
     */
    private static final String TAG = "DeveloperDevLogConfigActivity";
    /**
     * The message id that loginAndGetDeviceInfo sends when a device has loaded, and that
     * handleMessage acts on.
     */
    private static final int MSG_GET_CURRENT_CONFIG_DEVICE_INFO = 1001;

    /**
     * Set by the radio group listener in initViews, and read by onClicked to choose between
     * startConfiguringUploadSwitchOn and startConfiguringUploadSwitchOff.
     */
    private boolean mIsLogUploadSwitchOn = false;
    /**
     * One entry per eligible device, built once in getNewPlatformDeviceList. The grid list holds
     * references to these same objects, so a setter called through either list changes the shared
     * entry.
     */
    private List<DeveloperDevLogConfigInfo> mDeveloperDevLogConfigInfoList = new ArrayList<>();
    private List<DeviceInfoWithAlarmMessage> mNewPlatformDeviceList = new ArrayList<>();
    /**
     * Backing list of the id drop-down. ArrayAdapter keeps this list itself, so adding to it and
     * calling notifyDataSetChanged updates the suggestions.
     */
    private List<String> mNewPlatformDeviceIdList = new ArrayList<>();

    /**
     * Created in initViews over mNewPlatformDeviceIdList. It is still null while
     * getNewPlatformDeviceList runs from onCreate.
     */
    private ArrayAdapter<String> mDeviceIdAdapter;

    private DeveloperDevLogConfigUnConfiguredDeviceAdapter mUnConfiguredDeviceAdapter;
    private DeveloperDevLogConfigCurrentConfigDeviceAdapter mCurrentConfigDeviceAdapter;

    /**
     * The four fields below are overwritten by whichever background task touched a device last.
     * They describe that device, not the one shown in the editor.
     */
    private DeviceInfo mDeviceInfo = null;
    /**
     * Also read in onDestroy to pick the mode for closing the config socket.
     */
    private LoginHandle mLoginHandle = null;
    private DeviceConfigInfo mDeviceConfigInfo = null;
    private DevLogConfigJsonParse mDevLogConfigInfo = null;

    /**
     * Written as the upload url of each device configured with the switch on. The switch-off path
     * writes an empty string there instead.
     */
    private final String mDevLogConfigUrl = "https://devlog.example:8443/api/v1/dev/logfile";
    /**
     * The grid's data, rebuilt by getUnConfiguredDeviceList from the typed ids. Positions in this
     * list are the indexes passed to loginAndGetDeviceInfo and handleMessage.
     */
    private List<DeveloperDevLogConfigInfo> mUnConfiguredDeviceList = new ArrayList<>();

    /**
     * -1 means no grid entry is shown in the editor.
     */
    private int mCurrentConfigDeviceIndex = -1;
    /**
     * The grid entry last loaded into the editor. getUnConfiguredDeviceList uses it to find the
     * entry's new index after the grid is rebuilt.
     */
    private DeveloperDevLogConfigInfo mCurrentConfigDevice;

    /**
     * Labels for the upload-method drop-down. Position 0 is timed upload and position 1 is upload
     * at a fixed capacity, and logUploadMethodIndex uses the same numbering.
     */
    private String[] logUploadMethod = new String[]{"定时上传", "达到固定容量上传"};
    /**
     * Stays -1 until the user picks a method. In that state both the interval and the capacity
     * from the form are written.
     */
    private int logUploadMethodIndex = -1;

    /**
     * Cancellation counter. Each configure loop saves its value at the start and returns once
     * stopConfigDevice has raised it.
     */
    private int mConfigDeviceThreadId = 0;

    /**
     * Runs device loading and configuring one task at a time, since they share the device fields.
     */
    private final ExecutorService mDeviceExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // getNewPlatformDeviceList runs before initViews, so mDeviceIdAdapter is still null and
        // its notify is skipped. initViews then creates the adapter over the list that is already
        // filled.
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        getNewPlatformDeviceList();
        initViews();
    }

    @Override
    protected int[] bindClickId() {
        // Each id listed here has a matching branch in onClicked. Add a branch there when adding
        // an id here.
        return new int[]{
                R.id.tv_select_log_upload_method,
                R.id.iv_select_log_upload_method,
                R.id.tv_get_un_configured_dev_list,
                R.id.iv_select_dev_id,
                R.id.tv_start_configuring,
                R.id.btn_left_common_top_bar,
        };
    }

    @Override
    protected void onClicked(View v) {
        LogUtil.d(TAG, "onClicked() called with: view = [" + v + "]");
        // Every button below is gated here, so a click is dropped when isCanClick(500) returns
        // false.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_select_log_upload_method || id == R.id.iv_select_log_upload_method) {
            LogUtil.d(TAG, "SelectLogUploadMethod onClick() isPopupShowing:" + binding.actvSelectLogUploadMethod.isPopupShowing());
            // Tapping the label or the arrow toggles the drop-down, showing it when hidden and
            // dismissing it when open.
            if (!binding.actvSelectLogUploadMethod.isPopupShowing()) {
                binding.actvSelectLogUploadMethod.showDropDown();
            } else {
                binding.actvSelectLogUploadMethod.dismissDropDown();
            }
        } else if (id == R.id.tv_get_un_configured_dev_list) {
            getUnConfiguredDeviceList();
        } else if (id == R.id.iv_select_dev_id) {
            LogUtil.d(TAG, "SelectDevId onClick() isPopupShowing:" + binding.mactvDeviceId.isPopupShowing());
            if (!binding.mactvDeviceId.isPopupShowing()) {
                binding.mactvDeviceId.showDropDown();
            } else {
                binding.mactvDeviceId.dismissDropDown();
            }
        } else if (id == R.id.tv_start_configuring) {
            // The radio state decides which path runs. With the switch on, only the grid entries
            // are configured; with it off, the ids typed in the field are used directly.
            if (mIsLogUploadSwitchOn) {
                startConfiguringUploadSwitchOn();
            } else {
                startConfiguringUploadSwitchOff();
            }
        } else if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy() called");
        // mLoginHandle is null until a background login has stored one, so the socket is closed
        // only after some device was logged into.
        if (mLoginHandle != null) {
            LoginHelper.closeDeviceConfigSocket(mLoginHandle.isMRMode());
        }
        // shutdown stops new tasks from being accepted. It does not interrupt a task that is
        // already running.
        mDeviceExecutor.shutdown();
        super.onDestroy();
    }

    private void initViews() {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.developer_dev_log_config_option);
        // The listener is attached before check() is called below, so the initial "off" selection
        // also runs showLogUploadSwitchOffViews and sets the flag to false.
        binding.radioGroupLogUploadSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_log_upload_switch_on) {
                    mIsLogUploadSwitchOn = true;
                    showLogUploadSwitchOnViews();
                } else if (checkedId == R.id.rbtn_log_upload_switch_off) {
                    mIsLogUploadSwitchOn = false;
                    showLogUploadSwitchOffViews();
                }
            }
        });
        binding.radioGroupLogUploadSwitch.check(R.id.rbtn_log_upload_switch_off);
        binding.actvSelectLogUploadMethod.setAdapter(new ArrayAdapter<>(DeveloperDevLogConfigActivity.this, android.R.layout.simple_list_item_1, logUploadMethod));
        binding.actvSelectLogUploadMethod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                binding.tvSelectLogUploadMethod.setText(logUploadMethod[position]);
                if (position == 0) {
                    logUploadMethodIndex = 0;
                    binding.llFixedTime.setVisibility(View.VISIBLE);
                    binding.llCacheCapacity.setVisibility(View.GONE);
                    binding.clTriggerLogUploadImmediately.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    logUploadMethodIndex = 1;
                    binding.llFixedTime.setVisibility(View.GONE);
                    binding.llCacheCapacity.setVisibility(View.VISIBLE);
                    binding.clTriggerLogUploadImmediately.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.etFixedTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Caps the value at 60. Calling setText here runs this watcher again, but "60" does
            // not exceed the cap, so the second pass changes nothing.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    // exceedsMax also returns true for text that does not parse, so "75", or a
                    // number too large for an int, becomes "60".
                    if (exceedsMax(s.toString().trim(), 60)) {
                        binding.etFixedTime.setText("60");
                        showToast("最大为60", Toast.LENGTH_SHORT);
                        // Moves the cursor to the end of the two-character "60".
                        binding.etFixedTime.setSelection(2);
                    }
                }
            }
        });
        binding.etCacheCapacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    // Same capping as the fixed-time field, with a cap of 512. setSelection(3)
                    // puts the cursor after "512".
                    if (exceedsMax(s.toString().trim(), 512)) {
                        binding.etCacheCapacity.setText("512");
                        showToast("最大为512", Toast.LENGTH_SHORT);
                        binding.etCacheCapacity.setSelection(3);
                    }
                }
            }
        });

        mDeviceIdAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNewPlatformDeviceIdList);
        binding.mactvDeviceId.setAdapter(mDeviceIdAdapter);
        // CommaTokenizer lets several ids be picked into one field, separated by commas.
        // getUnConfiguredDeviceList and startConfiguringUploadSwitchOff split on those commas.
        binding.mactvDeviceId.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

        // The callback receives the grid index of the tapped cell. Edits in the editor are first
        // written back to the entry still shown there, before the newly tapped device is loaded.
        mUnConfiguredDeviceAdapter = new DeveloperDevLogConfigUnConfiguredDeviceAdapter(mUnConfiguredDeviceList, index -> {
            // 在切换设备前，保存当前设备的配置
            saveDeviceConfigInfoFromAdapter();
            loginAndGetDeviceInfo(index);
        });
        binding.rvUnConfiguredDeviceList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rvUnConfiguredDeviceList.setAdapter(mUnConfiguredDeviceAdapter);

        // The editor list. handleMessage hands it a device's parsed log settings, and
        // saveDeviceConfigInfoFromAdapter reads the edited settings back out of it.
        mCurrentConfigDeviceAdapter = new DeveloperDevLogConfigCurrentConfigDeviceAdapter(this);
        binding.rvCurrentConfigDevice.setLayoutManager(new LinearLayoutManager(DeveloperDevLogConfigActivity.this, LinearLayoutManager.VERTICAL, false));
        binding.rvCurrentConfigDevice.setAdapter(mCurrentConfigDeviceAdapter);
    }

    /**
     * 显示日志上传开关开启相关视图
     */
    private void showLogUploadSwitchOnViews() {
        binding.llLogUploadSwitchOnTips.setVisibility(View.VISIBLE);
        binding.llLogUploadSwitchOn.setVisibility(View.VISIBLE);
        binding.tvGetUnConfiguredDevList.setVisibility(View.VISIBLE);
        binding.llUnConfiguredDevice.setVisibility(View.VISIBLE);
        binding.llCurrentConfigDevice.setVisibility(View.VISIBLE);
    }

    /**
     * 显示日志上传开关关闭相关视图
     */
    private void showLogUploadSwitchOffViews() {
        binding.llLogUploadSwitchOnTips.setVisibility(View.GONE);
        binding.llLogUploadSwitchOn.setVisibility(View.GONE);
        binding.tvGetUnConfiguredDevList.setVisibility(View.GONE);
        binding.llUnConfiguredDevice.setVisibility(View.GONE);
        binding.llCurrentConfigDevice.setVisibility(View.GONE);
    }

    /**
     * 获取新平台设备列表
     */
    private void getNewPlatformDeviceList() {
        // Every entry in DeviceManager is cast to DeviceInfoWithAlarmMessage, so the list is
        // expected to hold only that type.
        for (int i = 0; i < DeviceManager.getInstance().getDeviceListSize(); i++) {
            DeviceInfoWithAlarmMessage deviceInfo = (DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getDeviceList().get(i);
            // A device is kept when its platform type is at least the new type and it is either
            // not shared, or shared with a permission that has settings access.
            if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE || new IoTDevPermission(deviceInfo.getPermission()).isHasSetting())) {
                mNewPlatformDeviceIdList.add(String.valueOf(deviceInfo.getnDevID()));
                mNewPlatformDeviceList.add(deviceInfo);
                DeveloperDevLogConfigInfo developerDevLogConfigInfo = new DeveloperDevLogConfigInfo();
                developerDevLogConfigInfo.setDeviceId(String.valueOf(deviceInfo.getnDevID()));
                developerDevLogConfigInfo.setDeviceInfo(deviceInfo);
                mDeveloperDevLogConfigInfoList.add(developerDevLogConfigInfo);
            }
        }
        LogUtil.i(TAG, "getNewPlatformDeviceList() called mNewPlatformDeviceIdList = " + mNewPlatformDeviceIdList);
        // With no eligible device, the drop-down shows a hint saying that none were found.
        if (mNewPlatformDeviceIdList.isEmpty()) {
            binding.mactvDeviceId.setCompletionHint("此账号检索无新平台设备");
        } else {
            binding.mactvDeviceId.setCompletionHint(null);
        }
        if (mDeviceIdAdapter != null) {
            mDeviceIdAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取待配置设备列表
     */
    private void getUnConfiguredDeviceList() {
        // Without any eligible device nothing can match, so the method returns before reading the
        // field.
        if (mDeveloperDevLogConfigInfoList.isEmpty()) {
            showToast("此账号检索无新平台设备", Toast.LENGTH_SHORT);
            return;
        }
        String deviceIdListStr = binding.mactvDeviceId.getText().toString();
        // The split also absorbs spaces around commas, so "101, 102 ,103" gives three ids.
        // String.split drops trailing empty strings, so the ", " that CommaTokenizer appends
        // leaves no empty id.
        String[] deviceIdList = deviceIdListStr.split("\\s*,\\s*");
        if (deviceIdList.length == 0) {
            showToast(getResources().getString(R.string.developer_customized_4g_flow_device_id_empty), Toast.LENGTH_SHORT);
            return;
        }
        LogUtil.i(TAG, "getUnConfiguredDeviceList() called deviceIdList = " + Arrays.toString(deviceIdList));
        // The grid is rebuilt from scratch on each tap of the button.
        mUnConfiguredDeviceList.clear();
        // Grid order follows the typed order. A typed id that is not eligible is dropped without a
        // message, and an id typed twice appears twice.
        for (int i = 0; i < deviceIdList.length; i++) {
            for (int j = 0; j < mDeveloperDevLogConfigInfoList.size(); j++) {
                if (deviceIdList[i].equals(mDeveloperDevLogConfigInfoList.get(j).getDeviceId())) {
                    // The same object as in mDeveloperDevLogConfigInfoList is added, not a copy.
                    mUnConfiguredDeviceList.add(mDeveloperDevLogConfigInfoList.get(j));
                }
            }
        }
        // Keeps the editor tied to the same entry after the rebuild. It becomes -1 if that entry
        // is no longer in the grid, or if no device was loaded yet.
        mCurrentConfigDeviceIndex = mUnConfiguredDeviceList.indexOf(mCurrentConfigDevice);
        if (mUnConfiguredDeviceAdapter != null) {
            mUnConfiguredDeviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true both for values above max and for text that Integer.parseInt rejects. For
     * example, ("61", 60) gives true and ("60", 60) gives false.
     */
    private static boolean exceedsMax(String text, int max) {
        try {
            return Integer.parseInt(text) > max;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private void saveDeviceConfigInfoFromAdapter() {
        LogUtil.d(TAG, "saveDeviceConfigInfoFromAdapter mCurrentConfigDeviceIndex:" + mCurrentConfigDeviceIndex);
        // With an index of -1, or one past the end after a rebuild, nothing is saved and only an
        // error is logged.
        if (mUnConfiguredDeviceList != null && mCurrentConfigDeviceIndex >= 0 && mCurrentConfigDeviceIndex < mUnConfiguredDeviceList.size()) {
            mUnConfiguredDeviceList.get(mCurrentConfigDeviceIndex).setDevLogConfigJsonParse(mCurrentConfigDeviceAdapter.getDevLogConfigInfo());
        } else {
            LogUtil.e(TAG, "saveDeviceConfigInfoFromAdapter index out of bounds, mCurrentConfigDeviceIndex:" + mCurrentConfigDeviceIndex + ", list size:" + (mUnConfiguredDeviceList == null ? 0 : mUnConfiguredDeviceList.size()));
        }
    }

    /**
     * Loads one grid device for the editor. The entry caches its config and parsed log settings,
     * so a second tap reuses them and skips the login.
     */
    private void loginAndGetDeviceInfo(int position) {
        LogUtil.d(TAG, "loginAndGetDeviceInfo() called position = " + position);
        // The task holds the activity through a weak reference and returns at once if the activity
        // has been collected before the task runs.
        WeakReference<DeveloperDevLogConfigActivity> weakReference = new WeakReference<>(this);
        String deviceId = mUnConfiguredDeviceList.get(position).getDeviceId();
        // The cancel callback is empty. The dialog is closed either by a posted error or by the
        // delayed dismiss in handleMessage.
        showLoadingDialog(true, "正在获取设备" + deviceId + "的信息...", () -> {

        });
        mDeviceExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeveloperDevLogConfigActivity activity = weakReference.get();
                if (activity == null) {
                    return;
                }
                mDeviceInfo = mUnConfiguredDeviceList.get(position).getDeviceInfo();
                if (mDeviceInfo == null) {
                    LogUtil.e(TAG, "loginAndGetDeviceInfo() called deviceInfo == null");
                    mBaseActivityHandler.post(() -> {
                        dismissLoadingDialog();
                        showToast("未找到设备" + deviceId, Toast.LENGTH_SHORT);
                    });
                    return;
                }
                mDeviceConfigInfo = mUnConfiguredDeviceList.get(position).getDeviceConfigInfo();
                // A cached config whose result is 256 counts as loaded, and the whole login block
                // is skipped. Any other result, or no cache, leads to a new login.
                if (mDeviceConfigInfo == null || mDeviceConfigInfo.getnResult() != 256) {
                    mLoginHandle = null;
                    // With pver 5 or higher, one call returns both the login handle and the
                    // config. Below 5, the device is logged into first and the config is then
                    // fetched with that handle.
                    if (mDeviceInfo.getPver() >= 5) {
                        LoginHelper.DeviceConfigInfoAndLoginHandle deviceConfigInfoAndLoginHandle = Functions.settingLoginFromMq(activity, mDeviceInfo);
                        mLoginHandle = deviceConfigInfoAndLoginHandle.getLoginHandle();
                        if (mDeviceConfigInfo == null || mDeviceConfigInfo.getnResult() != 256) {
                            mDeviceConfigInfo = deviceConfigInfoAndLoginHandle.getDeviceConfigInfo();
                            mUnConfiguredDeviceList.get(position).setDeviceConfigInfo(mDeviceConfigInfo);
                        }
                        LogUtil.d(TAG, "loginAndGetDeviceInfo() get LoginHandle Pver >= 5 deviceId = " + deviceId + ", result = " + (mLoginHandle == null ? "null" : mLoginHandle.getnResult()));
                    } else {
                        mLoginHandle = Functions.settingLogin(activity, mDeviceInfo);
                        LogUtil.d(TAG, "loginAndGetDeviceInfo() get LoginHandle Pver < 5 deviceId = " + deviceId + ", result = " + (mLoginHandle == null ? "null" : mLoginHandle.getnResult()));
                        if (mDeviceConfigInfo == null || mDeviceConfigInfo.getnResult() != 256) {
                            mDeviceConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(mDeviceInfo, mLoginHandle, DeveloperDevLogConfigActivity.this);
                            mUnConfiguredDeviceList.get(position).setDeviceConfigInfo(mDeviceConfigInfo);
                        }
                        LogUtil.d(TAG, "loginAndGetDeviceInfo() get mDeviceConfigInfo Pver < 5 deviceId = " + deviceId + ", result = " + (mDeviceConfigInfo == null ? "null" : mDeviceConfigInfo.getnResult()));
                    }
                    // A login failure is reported before the config is checked, because the config
                    // fetch on the older path depends on the handle.
                    if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                        LogUtil.e(TAG, "loginAndGetDeviceInfo() get LoginHandle failed deviceId = " + deviceId + ", result = " + (mLoginHandle != null ? mLoginHandle.getnResult() : "null"));
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast("登录设备" + deviceId + "失败", Toast.LENGTH_SHORT);
                        });
                        return;
                    }
                    // Success is judged by a result of 256, as for the login handle.
                    if (mDeviceConfigInfo == null || mDeviceConfigInfo.getnResult() != 256) {
                        LogUtil.e(TAG, "loginAndGetDeviceInfo() get DeviceConfigInfo failed deviceId = " + deviceId + ", result = " + (mDeviceConfigInfo != null ? mDeviceConfigInfo.getnResult() : "null"));
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast("获取设备" + deviceId + "的配置信息失败", Toast.LENGTH_SHORT);
                        });
                        return;
                    }
                }
                // The log settings are parsed from the config's JSON text with Gson only once per
                // entry. A later tap reuses the parsed object, which may hold unsaved edits from
                // the editor.
                mDevLogConfigInfo = mUnConfiguredDeviceList.get(position).getDevLogConfigJsonParse();
                if (mDevLogConfigInfo == null) {
                    Gson gson = new Gson();
                    mDevLogConfigInfo = gson.fromJson(mDeviceConfigInfo.getDevLogConfig(), DevLogConfigJsonParse.class);
                    mUnConfiguredDeviceList.get(position).setDevLogConfigJsonParse(mDevLogConfigInfo);
                    LogUtil.d(TAG, "loginAndGetDeviceInfo() get DevLogConfig deviceId = " + deviceId);
                }
                // handleMessage acts on this message only when arg1 is 10000 and reads the grid
                // position from arg2, so these two values must match that check.
                sendMsg(MSG_GET_CURRENT_CONFIG_DEVICE_INFO, 10000, position);
            }
        });
    }

    private void stopConfigDevice() {
        // Raising the counter stops a running configure loop at the top of its next pass. The
        // device currently being written still completes.
        mConfigDeviceThreadId++;
    }

    /**
     * 开始配置设备 - 上传开关开启情况
     */
    private void startConfiguringUploadSwitchOn() {
        // Writes the form's settings to every grid entry. An entry needs parsed log settings
        // already, which come from tapping it in the grid or from an earlier successful write;
        // otherwise that device is skipped with a toast.
        LogUtil.d(TAG, "startConfiguringUploadSwitchOn");
        if (mUnConfiguredDeviceList.isEmpty()) {
            showToast("待配置设备ID不能为空", Toast.LENGTH_SHORT);
            return;
        }
        WeakReference<DeveloperDevLogConfigActivity> weakReference = new WeakReference<>(this);
        mDeviceExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeveloperDevLogConfigActivity activity = weakReference.get();
                // Taken once before the loop, so a stopConfigDevice call made after this task
                // starts ends it.
                int configThreadId = mConfigDeviceThreadId;
                for (int i = 0; i < mUnConfiguredDeviceList.size(); i++) {
                    if (configThreadId != mConfigDeviceThreadId) {
                        return;
                    }
                    String deviceIdStr = mUnConfiguredDeviceList.get(i).getDeviceId();
                    // Cancelling this dialog calls stopConfigDevice, which ends the loop before
                    // the next device.
                    mBaseActivityHandler.post(() -> showLoadingDialog(true, "正在配置设备" + deviceIdStr + "...", () -> stopConfigDevice()));

                    mDeviceInfo = mUnConfiguredDeviceList.get(i).getDeviceInfo();
                    // If the id is missing from the full list, the index stays 0.
                    int deviceIdIndex = 0;
                    for (int j = 0; j < mDeveloperDevLogConfigInfoList.size(); j++) {
                        if (deviceIdStr.equals(String.valueOf(mDeveloperDevLogConfigInfoList.get(j).getDeviceId()))) {
                            deviceIdIndex = j;
                            break;
                        }
                    }
                    // Failures use continue, so one unreachable device does not stop the rest of
                    // the grid.
                    if (mDeviceInfo == null) {
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast("未找到设备" + deviceIdStr, Toast.LENGTH_SHORT);
                        });
                        continue;
                    }
                    mLoginHandle = null;
                    mDeviceConfigInfo = mUnConfiguredDeviceList.get(i).getDeviceConfigInfo();
                    // Same two login paths as in loginAndGetDeviceInfo. Here the login runs for
                    // every device, even when a cached config is reused.
                    if (mDeviceInfo.getPver() >= 5) {
                        LoginHelper.DeviceConfigInfoAndLoginHandle deviceConfigInfoAndLoginHandle = Functions.settingLoginFromMq(activity, mDeviceInfo);
                        mLoginHandle = deviceConfigInfoAndLoginHandle.getLoginHandle();
                        if (mDeviceConfigInfo == null || mDeviceConfigInfo.getnResult() != 256) {
                            mDeviceConfigInfo = deviceConfigInfoAndLoginHandle.getDeviceConfigInfo();
                            mUnConfiguredDeviceList.get(i).setDeviceConfigInfo(mDeviceConfigInfo);
                        }
                        LogUtil.d(TAG, "startConfiguring() get LoginHandle Pver >= 5 deviceId = " + deviceIdStr + " ,Result = " + (mLoginHandle == null ? "null" : mLoginHandle.getnResult()));
                    } else {
                        mLoginHandle = Functions.settingLogin(activity, mDeviceInfo);
                        if (mDeviceConfigInfo == null || mDeviceConfigInfo.getnResult() != 256) {
                            mDeviceConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(mDeviceInfo, mLoginHandle, DeveloperDevLogConfigActivity.this);
                            mUnConfiguredDeviceList.get(i).setDeviceConfigInfo(mDeviceConfigInfo);
                        }
                        LogUtil.d(TAG, "startConfiguring() get LoginHandle Pver < 5 deviceId = " + deviceIdStr + ", result = " + (mLoginHandle == null ? "null" : mLoginHandle.getnResult()));
                    }
                    if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                        LogUtil.e(TAG, "startConfiguring() get LoginHandle failed deviceId = " + deviceIdStr + ", result = " + (mLoginHandle != null ? mLoginHandle.getnResult() : "null"));
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast("登录设备" + deviceIdStr + "失败", Toast.LENGTH_SHORT);
                        });
                        continue;
                    }
                    if (mDeviceConfigInfo == null || mDeviceConfigInfo.getnResult() != 256) {
                        LogUtil.e(TAG, "startConfiguring() get DeviceConfig failed deviceId = " + deviceIdStr + ", result = " + (mDeviceConfigInfo != null ? mDeviceConfigInfo.getnResult() : "null"));
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast("获取设备" + deviceIdStr + "的配置信息失败", Toast.LENGTH_SHORT);
                        });
                        continue;
                    }
                    // Unlike the switch-off path, nothing is parsed here. A missing parse means
                    // the device was never loaded, and it is skipped.
                    mDevLogConfigInfo = mUnConfiguredDeviceList.get(i).getDevLogConfigJsonParse();
                    if (mDevLogConfigInfo == null) {
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast("获取设备" + deviceIdStr + "的日志配置失败", Toast.LENGTH_SHORT);
                        });
                        continue;
                    }
                    // The entry's own parsed object is changed in place, so the grid entry holds
                    // the new values even if the device write then fails.
                    mDevLogConfigInfo.getUp().setUrl(mDevLogConfigUrl);
                    int intv = 0;
                    int maxpl = 0;
                    String fixedTime = binding.etFixedTime.getText().toString().trim();
                    String cacheCapacity = binding.etCacheCapacity.getText().toString().trim();
                    // An empty field counts as 0 instead of letting Integer.parseInt throw.
                    if (fixedTime.isEmpty()) {
                        fixedTime = "0";
                    }
                    // The field's value is multiplied by 60; for example, "5" gives 300.
                    intv = Integer.parseInt(fixedTime) * 60;
                    if (cacheCapacity.isEmpty()) {
                        cacheCapacity = "0";
                    }
                    // The field's value is multiplied by 1024; for example, "512" gives 524288.
                    maxpl = Integer.parseInt(cacheCapacity) * 1024;

                    // With no method picked, both form values are written. With timed upload,
                    // capacity is set to a fixed 10485760 (10*1024*1024). With capacity upload,
                    // the interval is set to 0.
                    if (logUploadMethodIndex == -1) {
                        mDevLogConfigInfo.getUp().setIntv(intv);
                        mDevLogConfigInfo.getUp().setMaxpl(maxpl);
                    } else if (logUploadMethodIndex == 0) {
                        // 定时上传
                        mDevLogConfigInfo.getUp().setIntv(intv);
                        mDevLogConfigInfo.getUp().setMaxpl(10 * 1024 * 1024);
                    } else if (logUploadMethodIndex == 1) {
                        // 达到固定容量上传
                        mDevLogConfigInfo.getUp().setIntv(0);
                        mDevLogConfigInfo.getUp().setMaxpl(maxpl);
                    }

                    // Flush is 1 when the "upload immediately" box is ticked and 0 otherwise.
                    if (binding.cbTriggerLogUploadImmediately.isChecked()) {
                        mDevLogConfigInfo.setFlush(1);
                    } else {
                        mDevLogConfigInfo.setFlush(0);
                    }

                    // The parsed settings are turned back into text and then into a JSONObject for
                    // the protocol call. If parsing throws, jsonObject stays null.
                    String strDevLogConfig = mDevLogConfigInfo.toString();
                    List<JSONObject> configInfo = new ArrayList<>();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(strDevLogConfig);
                    } catch (JSONException e) {

                    }
                    LogUtil.i(TAG, "startConfiguring() setDevLogConfig deviceId = " + deviceIdStr + " ,strDevLogConfig = " + strDevLogConfig + " ,jsonObject = " + jsonObject);
                    configInfo.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_BASIC_LOG_PARAM, jsonObject));
                    // This call runs on the worker thread. The result is judged on the main thread
                    // below, where 256 means success.
                    DeviceConfigInfo finalDeviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(mDeviceInfo, mLoginHandle, configInfo);
                    // Copies for the posted Runnable, since the loop variables change before it
                    // runs.
                    int finalDeviceIdIndex = deviceIdIndex;
                    int finalI = i;
                    DevLogConfigJsonParse finalDevLogConfigInfo = mDevLogConfigInfo;
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The Runnable may run after the screen has closed; in that case the
                            // views and lists are left alone.
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            dismissLoadingDialog();
                            if (finalDeviceConfigInfo != null && finalDeviceConfigInfo.getnResult() == 256) {
                                // On success the new config and settings are stored on the grid
                                // entry, and the grid cell is redrawn.
                                mUnConfiguredDeviceList.get(finalI).setDeviceConfigInfo(finalDeviceConfigInfo);
                                mUnConfiguredDeviceList.get(finalI).setDevLogConfigJsonParse(finalDevLogConfigInfo);
                                mUnConfiguredDeviceAdapter.notifyItemChanged(finalI);
                                mDeveloperDevLogConfigInfoList.get(finalDeviceIdIndex).setDeviceConfigInfo(finalDeviceConfigInfo);
                                mDeveloperDevLogConfigInfoList.get(finalDeviceIdIndex).setDevLogConfigJsonParse(finalDevLogConfigInfo);
                                showToast(R.string.operate_successfully);
                            } else {
                                LogUtil.e(TAG, "startConfiguring() setConfigInfo failed deviceId = " + deviceIdStr + ", Result = " + (finalDeviceConfigInfo != null ? finalDeviceConfigInfo.getnResult() : -1));
                                showToast(R.string.str_operation_failed);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 开始配置设备 - 上传开关关闭情况
     */
    private void startConfiguringUploadSwitchOff() {
        // Works from the typed ids, not the grid, so the grid does not have to be built before
        // switching devices off.
        String deviceIdListStr = binding.mactvDeviceId.getText().toString();
        String[] deviceIdList = deviceIdListStr.split("\\s*,\\s*");
        if (deviceIdList.length == 0) {
            showToast(getResources().getString(R.string.developer_customized_4g_flow_device_id_empty), Toast.LENGTH_SHORT);
            return;
        }
        LogUtil.i(TAG, "startConfiguring() called deviceIdList = " + Arrays.toString(deviceIdList));

        WeakReference<DeveloperDevLogConfigActivity> weakReference = new WeakReference<>(this);
        mDeviceExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DeveloperDevLogConfigActivity activity = weakReference.get();

                int configThreadId = mConfigDeviceThreadId;
                // Same cancel counter and per-device continue behavior as the switch-on loop.
                for (int i = 0; i < deviceIdList.length; i++) {
                    if (configThreadId != mConfigDeviceThreadId) {
                        return;
                    }
                    String deviceIdStr = deviceIdList[i];
                    mBaseActivityHandler.post(() -> showLoadingDialog(true, "正在配置设备" + deviceIdStr + "...", () -> stopConfigDevice()));

                    // Reset first, so that an id with no match leaves null and gets the "not
                    // found" toast instead of reusing the previous device.
                    mDeviceInfo = null;
                    int deviceIdIndex = 0;
                    // Looks the id up in the full eligible list. Both the device info and the
                    // entry index come from the match.
                    for (int j = 0; j < mDeveloperDevLogConfigInfoList.size(); j++) {
                        if (deviceIdStr.equals(String.valueOf(mDeveloperDevLogConfigInfoList.get(j).getDeviceId()))) {
                            deviceIdIndex = j;
                            mDeviceInfo = mDeveloperDevLogConfigInfoList.get(j).getDeviceInfo();
                            break;
                        }
                    }
                    if (mDeviceInfo == null) {
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast("未找到设备" + deviceIdStr, Toast.LENGTH_SHORT);
                        });
                        continue;
                    }
                    mLoginHandle = null;
                    // Config and parsed settings are cached on the full-list entry, which the grid
                    // shares when the same device is in both.
                    mDeviceConfigInfo = mDeveloperDevLogConfigInfoList.get(deviceIdIndex).getDeviceConfigInfo();
                    if (mDeviceInfo.getPver() >= 5) {
                        LoginHelper.DeviceConfigInfoAndLoginHandle deviceConfigInfoAndLoginHandle = Functions.settingLoginFromMq(activity, mDeviceInfo);
                        mLoginHandle = deviceConfigInfoAndLoginHandle.getLoginHandle();
                        if (mDeviceConfigInfo == null || mDeviceConfigInfo.getnResult() != 256) {
                            mDeviceConfigInfo = deviceConfigInfoAndLoginHandle.getDeviceConfigInfo();
                            mDeveloperDevLogConfigInfoList.get(deviceIdIndex).setDeviceConfigInfo(mDeviceConfigInfo);
                        }
                        LogUtil.d(TAG, "startConfiguring() get LoginHandle Pver >= 5 deviceId = " + deviceIdStr + " ,Result = " + (mLoginHandle == null ? "null" : mLoginHandle.getnResult()));
                    } else {
                        mLoginHandle = Functions.settingLogin(activity, mDeviceInfo);
                        if (mDeviceConfigInfo == null || mDeviceConfigInfo.getnResult() != 256) {
                            mDeviceConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(mDeviceInfo, mLoginHandle, DeveloperDevLogConfigActivity.this);
                            mDeveloperDevLogConfigInfoList.get(deviceIdIndex).setDeviceConfigInfo(mDeviceConfigInfo);
                        }
                        LogUtil.d(TAG, "startConfiguring() get LoginHandle Pver < 5 deviceId = " + deviceIdStr + " ,Result = " + (mLoginHandle == null ? "null" : mLoginHandle.getnResult()));
                    }
                    if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                        LogUtil.e(TAG, "startConfiguring() get LoginHandle failed deviceId = " + deviceIdStr + " ");
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast("登录设备" + deviceIdStr + "失败", Toast.LENGTH_SHORT);
                        });
                        continue;
                    }
                    if (mDeviceConfigInfo == null || mDeviceConfigInfo.getnResult() != 256) {
                        mBaseActivityHandler.post(() -> {
                            dismissLoadingDialog();
                            showToast("获取设备" + deviceIdStr + "的配置信息失败", Toast.LENGTH_SHORT);
                        });
                        continue;
                    }
                    // Unlike the switch-on path, missing settings are parsed here from the
                    // config's JSON, so a device never opened in the grid can still be switched
                    // off.
                    mDevLogConfigInfo = mDeveloperDevLogConfigInfoList.get(deviceIdIndex).getDevLogConfigJsonParse();
                    if (mDevLogConfigInfo == null) {
                        Gson gson = new Gson();
                        mDevLogConfigInfo = gson.fromJson(mDeviceConfigInfo.getDevLogConfig(), DevLogConfigJsonParse.class);
                        mDeveloperDevLogConfigInfoList.get(deviceIdIndex).setDevLogConfigJsonParse(mDevLogConfigInfo);
                        LogUtil.d(TAG, "startConfiguring() get DevLogConfig deviceId = " + deviceIdStr);
                    }
                    // 关闭上传开关 - 清空上传地址、上传间隔和上传容量
                    mDevLogConfigInfo.getUp().setUrl("");
                    // Interval and capacity are both set to 0, together with the emptied url
                    // above.
                    mDevLogConfigInfo.getUp().setIntv(0);
                    mDevLogConfigInfo.getUp().setMaxpl(0);

                    String strDevLogConfig = mDevLogConfigInfo.toString();
                    List<JSONObject> configInfo = new ArrayList<>();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(strDevLogConfig);
                    } catch (JSONException e) {

                    }
                    configInfo.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_BASIC_LOG_PARAM, jsonObject));
                    // The result is judged on the main thread, where 256 means success.
                    DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(mDeviceInfo, mLoginHandle, configInfo);
                    int finalDeviceIdIndex = deviceIdIndex;
                    DevLogConfigJsonParse finalDevLogConfigInfo = mDevLogConfigInfo;
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing() || binding == null) {
                                return;
                            }
                            dismissLoadingDialog();
                            // On success only the full-list entry is updated. The grid is not
                            // redrawn, since this path does not use it.
                            if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == 256) {
                                mDeveloperDevLogConfigInfoList.get(finalDeviceIdIndex).setDeviceConfigInfo(deviceConfigInfo);
                                mDeveloperDevLogConfigInfoList.get(finalDeviceIdIndex).setDevLogConfigJsonParse(finalDevLogConfigInfo);
                                showToast(R.string.operate_successfully);
                            } else {
                                LogUtil.d(TAG, "startConfiguring() setConfigInfo failed deviceId = " + deviceIdStr + ", Result = " + (deviceConfigInfo != null ? deviceConfigInfo.getnResult() : -1));
                                showToast(R.string.str_operation_failed);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage() msg.what = " + msg.what);
        // The base class handles the message first, and then the message id is checked here.
        super.handleMessage(msg);
        int action = msg.what;
        switch (action) {
            case MSG_GET_CURRENT_CONFIG_DEVICE_INFO:
                // Messages without 10000 in arg1 are ignored.
                if (msg.arg1 == 10000) {
                    // The dialog is closed one second later rather than at once.
                    mBaseActivityHandler.postDelayed(() -> dismissLoadingDialog(), 1000);
                    int position = msg.arg2;
                    LogUtil.d(TAG, "handleMessage() getCurrentConfigDeviceInfo() position = " + position);
                    // 标记当前正在配置的设备
                    mUnConfiguredDeviceAdapter.notifyItemChanged(position);
                    // These two fields let saveDeviceConfigInfoFromAdapter and
                    // getUnConfiguredDeviceList find this entry later.
                    mCurrentConfigDevice = mUnConfiguredDeviceList.get(position);
                    mCurrentConfigDeviceIndex = position;
                    binding.tvCurrentConfigDeviceId.setText(mCurrentConfigDevice.getDeviceId());
                    // The editor receives the entry's own parsed object, so edits made there can
                    // be saved back to the entry on the next device switch.
                    mCurrentConfigDeviceAdapter.setDevLogConfigInfo(mCurrentConfigDevice.getDevLogConfigJsonParse());
                }
                break;
            default:
                break;
        }
    }
}
