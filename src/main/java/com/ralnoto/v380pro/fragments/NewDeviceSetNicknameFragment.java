/*
 * Lets the user name a newly added device from eight preset nicknames or free text, optionally
 * pick a group, and then finishes the add-device flow. A click on the complete or skip button runs
 * addDeviceToGroup when a group is chosen, then backToDeviceList, which saves the nickname and
 * either hands a result bundle to DeviceAdditionNavigator or, for setup-eligible devices, uploads
 * the device, reads its public key on the newer platform and opens
 * DeviceNetworkConfigSetupActivity. Uploaded doorbells may open an install guide first. HTTP
 * callbacks are posted to mBaseFragmentHandler and dropped unless their request id still matches,
 * and the flow flags survive recreation through the saved state.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AddDeviceRepeaterStationCaptureActivity;
import com.ralnoto.v380pro.activities.DeviceNetworkConfigSetupActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.UserAgreementActivity;
import com.ralnoto.v380pro.adapters.NicknameSelectionAdapter;
import com.ralnoto.v380pro.adapters.QuickGroupAdapter;
import com.ralnoto.v380pro.databinding.FragmentSetNewDeviceNicknamesBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.NicknameInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.ui.CustomDividerItemDecoration;
import com.ralnoto.v380pro.utils.DeviceAdditionNavigator;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several busy flags (setupLaunched, installGuideLaunched, isUploadingDeviceInfo,
 * isAddingDeviceToGroup) serialise the flow: while any is set, clicks are ignored, and the async
 * results check them before acting.
 */
public class NewDeviceSetNicknameFragment extends BaseFragment<FragmentSetNewDeviceNicknamesBinding> {
    private static final String TAG = "NewDeviceSetNicknameFragment";
    /**
     * These keys are written in onSaveInstanceState and read back in onCreate for the upload
     * flags, in initViews for eligibility and doorbell data, and in onViewStateRestored for
     * nickname, selection and group.
     */
    private static final String KEY_SETUP_LAUNCHED = "setup_launched";
    private static final String KEY_DEVICE_INFO_UPLOADED = "device_info_uploaded";
    private static final String KEY_UPLOADED_NICKNAME = "uploaded_nickname";
    private static final String KEY_UPLOADED_GROUP = "uploaded_group";
    private static final String KEY_BIND_RESPONSE = "device_bind_response";
    private static final String KEY_INSTALL_GUIDE_LAUNCHED = "install_guide_launched";
    private static final String KEY_NEEDS_DEVICE_PUBLIC_KEY = "needs_device_public_key";
    private static final String KEY_SETUP_GROUP = "setup_group";
    private static final String KEY_SETUP_ELIGIBLE = "setup_eligible";
    private static final String KEY_DOORBELL = "nickname_doorbell";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_NICKNAME_SELECTION = "nickname_selection";
    private AddDeviceActivity mActivity = null;
    /**
     * Kept from onCreate because initViews runs later and needs the saved doorbell flag, QR
     * content, install URL and setup eligibility before it builds the buttons.
     */
    private Bundle restoredState;
    /**
     * True from launching DeviceNetworkConfigSetupActivity until its result returns;
     * canCompleteDeviceAddition returns false meanwhile, so no second completion can start.
     */
    private boolean setupLaunched;
    /**
     * Set once the server accepted the nickname and group; it makes completeDeviceAddition use the
     * uploaded path and lets a repeated "next" reuse the upload.
     */
    private boolean deviceInfoUploaded;
    /**
     * Raised while onViewStateRestored writes the saved nickname, so the TextWatcher does not
     * treat that write as typing and clear the preset selection.
     */
    private boolean restoringNickname;
    /**
     * Nickname and group of the last accepted upload; a later "next" with the same pair skips the
     * upload, any change forces a new one.
     */
    private String uploadedNickname;
    private int uploadedGroupId;
    /**
     * Raw JSON of a successful older-platform upload, kept as a string so it survives in the saved
     * state and can be parsed again for showUcloudAd on completion.
     */
    private String deviceBindResponse;
    /**
     * True only while the doorbell install guide is open; the launcher's callback ignores results
     * when it is false.
     */
    private boolean installGuideLaunched;
    /**
     * True after a newer-platform upload whose public key has not yet been read; a reused upload
     * then only repeats the key read.
     */
    private boolean needsDevicePublicKey;
    /**
     * True from the upload start until the result, the key read, or a cancel; it blocks clicks and
     * makes late callbacks be ignored.
     */
    private boolean isUploadingDeviceInfo;
    /**
     * Increased for every upload attempt and on every cancel, so a callback carrying an older id
     * is dropped. Example: request 3 is in flight, the user cancels and the counter becomes 4, so
     * the reply for 3 fails the check.
     */
    private int deviceUploadRequestId;
    /**
     * Elapsed-realtime start of the current upload, used only to log how long the server took.
     */
    private long deviceUploadStartedAt;
    /**
     * QR text stored in the completion bundle and in SharedPreferences; left null for QR data that
     * was built by splicing instead of scanned.
     */
    private String deviceQrContent;
    /**
     * Install guide page opened for doorbells after upload.
     */
    private String installUrl;
    private QuickGroupAdapter quickGroupAdapter;
    private List<NicknameInfo> mNicknameInfoList = null;
    private NicknameSelectionAdapter mNicknameSelectionAdapter = null;
    private boolean isShareDevice = false;
    private boolean isAddNewDevice = false;
    private boolean isRefreshList = false;
    /**
     * Device being added; 0 means no id was passed, which skips the 4G price query and the upload.
     */
    private int mDeviceID = 0;
    private String strDeviceUserNames = null;
    private String strDevicePassword = null;
    /**
     * Chosen nickname; kept in step with the text field by the TextWatcher and
     * refreshNicknameList, and compared with uploadedNickname to decide whether to re-upload.
     */
    private String strDeviceNickNames = "";
    private boolean mIsOpenPlayer = false;
    /**
     * Loaded lazily from the database; backToDeviceList renames it, and createCompletionData reads
     * credentials, group and platform from it for shared devices.
     */
    private DeviceInfo mDeviceInfo = null;
    private boolean isDoorbell = false;
    /**
     * Computed once by isSetupEligible, or restored, so recreation cannot change the chosen flow.
     */
    private boolean setupEligible;
    private int mPlatform;
    private String qrModel;
    /**
     * Group picked in the quick group list; 0 means none, and then no group request is sent.
     */
    private int selectedGroupId = 0;
    private boolean isAddingDeviceToGroup;
    /**
     * Same stale-callback guard as deviceUploadRequestId, for addDeviceToGroup;
     * cancelDeviceGroupRequest also increases it.
     */
    private int groupRequestId;
    // 设置完成后是否直接跳转到首页
    private boolean isSkip = true;
    private EditTextUtil mEditTextUtil = null;


    /**
     * Returns from the doorbell install guide and then finishes through the uploaded path.
     */
    private final ActivityResultLauncher<Intent> installGuideLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Ignores results that do not belong to a guide this fragment opened, for example
                // when the flag was not set at the time of the return.
                if (!installGuideLaunched) {
                    return;
                }
                installGuideLaunched = false;
                logSetupFlow("install_return", "result=" + result.getResultCode());
                if (!canCompleteDeviceAddition()) {
                    return;
                }
                // Goes to the home page unless the player should open: with mIsOpenPlayer true the
                // skip flag passed is false.
                completeUploadedDeviceAddition(!mIsOpenPlayer);
            });

    /**
     * Index of the selected preset nickname, 0 to 7, or 8 for a custom name; saved and restored
     * with the state.
     */
    private int nicknameSelection = 8;

    /**
     * Returns from DeviceNetworkConfigSetupActivity; only a RESULT_OK that carries the home-page
     * extra completes the addition, any other return leaves the user on this screen.
     */
    private final ActivityResultLauncher<Intent> setupLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Cleared before the checks below, because canCompleteDeviceAddition returns false
                // while it is set.
                setupLaunched = false;
                logSetupFlow("guide_return", "result=" + result.getResultCode());
                Intent data = result.getData();
                if (result.getResultCode() == Activity.RESULT_OK && data != null && data.hasExtra("setup_return_to_home_page")) {
                    if (canCompleteDeviceAddition()) {
                        // The setup screen decides whether to go home; the extra defaults to true.
                        isSkip = data.getBooleanExtra("setup_return_to_home_page", true);
                        mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
                        // The database copy is reloaded after setup so its stored name can fill in
                        // an empty nickname.
                        if (TextUtils.isEmpty(strDeviceNickNames) && mDeviceInfo != null) {
                            strDeviceNickNames = mDeviceInfo.getStrName();
                        }
                        // Passes false because the repeater-station path never reaches setup.
                        completeDeviceAddition(false);
                    }
                }
            });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held for initViews, which runs after onCreate and needs the saved values.
        restoredState = savedInstanceState;
        if (savedInstanceState != null) {
            // Restoring these flags keeps the guards in place after recreation, so a flow that was
            // in progress is not started a second time.
            setupLaunched = savedInstanceState.getBoolean(KEY_SETUP_LAUNCHED);
            deviceInfoUploaded = savedInstanceState.getBoolean(KEY_DEVICE_INFO_UPLOADED);
            uploadedNickname = savedInstanceState.getString(KEY_UPLOADED_NICKNAME);
            uploadedGroupId = savedInstanceState.getInt(KEY_UPLOADED_GROUP);
            deviceBindResponse = savedInstanceState.getString(KEY_BIND_RESPONSE);
            installGuideLaunched = savedInstanceState.getBoolean(KEY_INSTALL_GUIDE_LAUNCHED);
            needsDevicePublicKey = savedInstanceState.getBoolean(KEY_NEEDS_DEVICE_PUBLIC_KEY);
        }
    }

    public static NewDeviceSetNicknameFragment newInstance() {
        return new NewDeviceSetNicknameFragment();
    }

    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be AddDeviceActivity; any other host throws
        // ClassCastException here.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // These three views are routed to onClicked by the base class.
        return new int[]{R.id.et_set_device_nicknames_custom, R.id.btn_set_device_nicknames_completed, R.id.btn_skip_set_device_nicknames};
    }

    @Override
    protected void onClicked(View v) {
        // A click is ignored while setup, the install guide, an upload or a group request is still
        // pending.
        if (setupLaunched || installGuideLaunched || isUploadingDeviceInfo || isAddingDeviceToGroup) {
            return;
        }
        // Reset first so only the field's current text counts for this click.
        strDeviceNickNames = "";
        int id = v.getId();
        if (id == R.id.et_set_device_nicknames_custom) {
            // Tapping the field just copies its text; nothing is submitted.
            strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
        } else if (id == R.id.btn_set_device_nicknames_completed) {
            strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
            // The complete button stays on this flow instead of going home, so a doorbell can open
            // its install guide after upload.
            isSkip = false;
            LogUtils.writeNativeLog("AI_TEST_CLICK_PREVIEW_", System.currentTimeMillis() + "");
            // Shared devices never join a group; otherwise the group request runs first and then
            // calls backToDeviceList itself.
            if (selectedGroupId != 0 && !isShareDevice) {
                addDeviceToGroup(selectedGroupId, mDeviceID, false);
            } else {
                backToDeviceList(false);
            }
        } else if (id == R.id.btn_skip_set_device_nicknames) {
            strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
            // Skip goes home; with a repeater network it continues to add the next device instead.
            isSkip = true;
            if (selectedGroupId != 0 && !isShareDevice) {
                // The repeater flag is passed through so backToDeviceList skips setup and reopens
                // the repeater capture screen.
                addDeviceToGroup(selectedGroupId, mDeviceID, mActivity.mIsSelectedRepeaterStationNet);
            } else {
                backToDeviceList(mActivity.mIsSelectedRepeaterStationNet);
            }
        }
    }

    @Override
    public void initViews(View rootView) {
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setTypeface(Typeface.DEFAULT_BOLD);
        binding.commonTopBar.viewSplitBottom.setVisibility(View.GONE);

        // Arguments come from the previous add-device step; absent values fall back to false, 0 or
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShareDevice = bundle.getBoolean("KEY_IS_SHARE_DEVICE", false);
            isAddNewDevice = bundle.getBoolean("KEY_NEW_ADD_DEVICE", false);
            isRefreshList = bundle.getBoolean("KEY_REFRESH_LIST", false);
            mDeviceID = bundle.getInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", 0);
            strDeviceUserNames = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", null);
            strDevicePassword = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", null);
            qrModel = bundle.getString("KEY_NEW_DEVICE_MODEL");
            mPlatform = bundle.getInt("KEY_PLATFORM_TYPE", 0);
            mIsOpenPlayer = bundle.getBoolean("KEY_IS_OPEN_PLAYER", false);
        }
        isDoorbell = false;
        // Doorbells show "view install guide" on the complete button, and their install URL is
        // read from the model of the QR data.
        if (mActivity.mDeviceQR != null && mActivity.mDeviceQR.isDoorBell()) {
            isDoorbell = true;
            binding.btnSetDeviceNicknamesCompleted.setText(getResources().getString(R.string.view_install_guide));
        }
        if (mActivity.mDeviceQR != null) {
            // Spliced QR data is not kept as QR content, so nothing is stored for it.
            if (!mActivity.mDeviceQR.isSplicingCreate()) {
                deviceQrContent = mActivity.mDeviceQR.getContent();
            }
            if (isDoorbell) {
                installUrl = OkHttpUtil.getTeachUrl(mActivity.mDeviceQR.getStrModel(), mActivity);
            }
        }
        // Saved values override those taken from the activity's QR data, which may be gone after
        // recreation.
        if (restoredState != null) {
            isDoorbell = restoredState.getBoolean(KEY_DOORBELL, isDoorbell);
            deviceQrContent = restoredState.getString("KEY_DEVICE_QR_CONTENT", deviceQrContent);
            installUrl = restoredState.getString("addition_install_url", installUrl);
        }
        // The doorbell label is set again because the restored flag may differ from the one read
        // from the QR data.
        if (isDoorbell) {
            binding.btnSetDeviceNicknamesCompleted.setText(R.string.view_install_guide);
        }
        // The skip button continues the repeater flow or returns home, to match what onClicked
        // does with it.
        if (mActivity.mIsSelectedRepeaterStationNet) {
            binding.btnSkipSetDeviceNicknames.setText(R.string.continue_add);
        } else {
            binding.btnSkipSetDeviceNicknames.setText(R.string.go_back_homepage);
        }

        // On the domestic build, old-platform panoramic bulbs hide the complete button, leaving
        // only skip.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
        if (!GlobalConfiguration.sIsOversea && null != deviceInfo && deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (deviceInfo.isPanoBulb()) {
                binding.btnSetDeviceNicknamesCompleted.setVisibility(View.GONE);
            }
        }
        LogUtil.feedback().i(TAG, "NewDeviceSetNicknameFragment initViews 新添加设备设置昵称 isAddNewDevice = " + isAddNewDevice +
                "\nisRefreshList = " + isRefreshList + "\nmDeviceID = " + mDeviceID + "\nqrModel: " + qrModel +
                "\nmPlatform = " + mPlatform
                + "\nmIsOpenPlayer = " + mIsOpenPlayer + "\nisDoorbell = " + isDoorbell);

        // 创建昵称信息列表
        GlobalDefines.sUpdateImmediately = true;
        // The list is reused when the view is rebuilt; its eight entries map to indexes 0 to 7 in
        // refreshNicknameList, and index 8 means custom.
        if (null == mNicknameInfoList) {
            mNicknameInfoList = new ArrayList<>();
        } else {
            mNicknameInfoList.clear();
        }
        mNicknameInfoList.add(new NicknameInfo(getResources().getString(R.string.str_device_nicknames_living_room), false));
        mNicknameInfoList.add(new NicknameInfo(getResources().getString(R.string.str_device_nicknames_home), false));
        mNicknameInfoList.add(new NicknameInfo(getResources().getString(R.string.str_device_nicknames_office), false));
        mNicknameInfoList.add(new NicknameInfo(getResources().getString(R.string.str_device_nicknames_bedroom), false));
        mNicknameInfoList.add(new NicknameInfo(getResources().getString(R.string.str_device_nicknames_gate), false));
        mNicknameInfoList.add(new NicknameInfo(getResources().getString(R.string.str_device_nicknames_reception), false));
        mNicknameInfoList.add(new NicknameInfo(getResources().getString(R.string.str_device_nicknames_kitchen), false));
        mNicknameInfoList.add(new NicknameInfo(getResources().getString(R.string.str_device_nicknames_study), false));

        // 初始化昵称选择界面组件
        mNicknameSelectionAdapter = new NicknameSelectionAdapter(mNicknameInfoList, position -> refreshNicknameList(position));
        // Tapping a preset calls refreshNicknameList with its position.
        binding.gvNicknameSelection.setAdapter(mNicknameSelectionAdapter);

        // 设置 EditText 过滤条件以及文本变化监听器
        binding.etSetDeviceNicknamesCustom.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> GlobalDefines.NICKNAME_DISALLOW_PATTERN.matcher(source).find() ? "" : null,
                new InputFilter.LengthFilter(16)});
        // Input drops any inserted text that matches the disallowed pattern and caps the name at
        // 16 characters; EditTextUtil is given the field and its clear icon.
        mEditTextUtil = new EditTextUtil(binding.etSetDeviceNicknamesCustom, binding.ivSetDeviceNicknamesClear, null);
        // Keeps strDeviceNickNames equal to the field and clears the preset highlight when the
        // user types.
        binding.etSetDeviceNicknamesCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.i(TAG, " run: before -> str = " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a real change resets the selection to 8: refreshNicknameList sets
                // strDeviceNickNames before writing the text, so its own write compares equal and
                // the preset stays selected.
                if (!restoringNickname && strDeviceNickNames != null && !strDeviceNickNames.equals(binding.etSetDeviceNicknamesCustom.getText().toString())) {
                    refreshNicknameList(8);
                    strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
                }
            }
        });

        // Runs before setup eligibility, so the database already holds the scanned model and
        // configuration list.
        checkUpdateModelAndConfigNetWayList();
        initInstruction();
        initGroup();
        // Eligibility is computed only when nothing was saved; otherwise the saved answer is kept.
        // Eligible devices show only a "next step" button.
        setupEligible = restoredState == null || !restoredState.containsKey(KEY_SETUP_ELIGIBLE) ? isSetupEligible() : restoredState.getBoolean(KEY_SETUP_ELIGIBLE);
        if (setupEligible) {
            binding.btnSetDeviceNicknamesCompleted.setVisibility(View.VISIBLE);
            binding.btnSetDeviceNicknamesCompleted.setText(R.string.str_next_step);
            binding.btnSkipSetDeviceNicknames.setVisibility(View.GONE);
        }

        // Dismisses a dialog still showing from the previous step.
        mActivity.dismissIm();

        // 获取海外4G设备月费
        getOversea4GMonthPrice();

        // The shared 4G report has dbres set to 0 and dberr to -1 before report4GDeviceAddition
        // sends it.
        EventReportManager.getInstance().getDevice4GReportInfo().dbres = 0;
        EventReportManager.getInstance().getDevice4GReportInfo().dberr = -1;
        LogUtil.d(TAG, "23 report4GDeviceAddition Device4GReportInfo = " + EventReportManager.getInstance().getDevice4GReportInfo());
        EventReportManager.getInstance().report4GDeviceAddition(mActivity);
    }

    private void checkUpdateModelAndConfigNetWayList() {
        // Syncs the database with the scanned QR data. A stored model that is empty, missing or
        // the text "null" counts as different from qrModel.
        if (qrModel != null) {
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);

            if (deviceInfo != null) {
                boolean isUpdateConfigList = false;
                if (mActivity != null && mActivity.mDeviceQR != null) {
                    // The configuration list is compared with != against the QR's list.
                    isUpdateConfigList = (deviceInfo.getConfigNetWayList() != mActivity.mDeviceQR.getConfigList());
                }
                // Same model with a different list updates only the list; a different model writes
                // the model and list together, or only the model when the list is the same.
                if (deviceInfo.getModel() != null && !deviceInfo.getModel().isEmpty() && !"null".equals(deviceInfo.getModel()) && deviceInfo.getModel().equals(qrModel)) {
                    if (isUpdateConfigList) { // Model未改变，ConfigList改变
                        DatabaseManager.updateConfigNetWayList(mDeviceID, mActivity.mDeviceQR.getConfigList());
                    }
                } else {
                    if (isUpdateConfigList) { // Model改变，ConfigList改变
                        DatabaseManager.setModelForDevIDAndConfigNetWayList(mDeviceID, qrModel, mActivity.mDeviceQR.getConfigList());
                    } else { // Model改变，ConfigList未改变
                        DeviceManager.getInstance().updateDeviceStrModel(mDeviceID, qrModel);
                    }
                }
            }

        } else if (mActivity != null && mActivity.mDeviceQR != null) {
            // Without a QR model, only the configuration list is compared and updated.
            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
            if (deviceInfo != null) {
                if (mActivity != null && mActivity.mDeviceQR != null) { // Model未改变，ConfigList改变
                    if (deviceInfo.getConfigNetWayList() != mActivity.mDeviceQR.getConfigList()) {
                        DatabaseManager.updateConfigNetWayList(mDeviceID, mActivity.mDeviceQR.getConfigList());
                    }
                }
            }
        }
    }

    /**
     * 返回设备列表界面
     *
     * @param isRepeaterStationContinueAdd 是否中继站继续添加
     */
    private void backToDeviceList(boolean isRepeaterStationContinueAdd) {
        // Callbacks may call this off the main thread; it is re-posted to the handler, and dropped
        // when there is no handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.post(() -> backToDeviceList(isRepeaterStationContinueAdd));
            }
            return;
        }
        // Stops when the fragment is detached, the view is gone, the activity is ending, or setup
        // is open.
        if (!canCompleteDeviceAddition()) {
            return;
        }
        // Dismissed here only when setup is not eligible; otherwise the upload or the setup launch
        // takes over the loading dialog.
        dismissGroupLoadingIfFinished();
        LogUtil.feedback().d(TAG, "backToDeviceList() called with: isRepeaterStationContinueAdd = [" + isRepeaterStationContinueAdd + "]");
        // An empty nickname is filled from the text field if it has text, and otherwise from the
        // name already stored for the device.
        if (TextUtils.isEmpty(strDeviceNickNames)) {
            // A typed name is written to the device record; for a shared device whose synchronized
            // code is not 1, the code is set to 2.
            if (!TextUtils.isEmpty(binding.etSetDeviceNicknamesCustom.getText().toString())) {
                if (mDeviceInfo == null) {
                    mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
                }
                strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
                if (mDeviceInfo != null && strDeviceNickNames != null) {
                    mDeviceInfo.setStrName(strDeviceNickNames);
                    int result = DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo);
                    LogUtil.feedback().i(TAG, "backToDeviceList 1 modify device result = " + result);
                    // The synchronized code is changed only for shared devices and only when it is
                    // not already 1.
                    if (isShareDevice && DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                    }
                }
            } else {
                // With no name typed, the stored name is taken only when it is not empty, so the
                // completion bundle still carries a nickname.
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
                if (deviceInfo != null) {
                    mDeviceInfo = deviceInfo;
                    String strDeviceName = deviceInfo.getStrName();
                    if (!TextUtils.isEmpty(strDeviceName)) {
                        strDeviceNickNames = strDeviceName;
                    }
                    LogUtil.feedback().d(TAG, "backToDeviceList strDeviceNickNames: " + strDeviceNickNames);
                }
            }
        } else {
            // A chosen nickname is always written to the device record before completion, with the
            // same shared-device sync code rule.
            if (mDeviceInfo == null) {
                mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
            }
            if (mDeviceInfo != null) {
                mDeviceInfo.setStrName(strDeviceNickNames);
                int result = DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo);
                LogUtil.feedback().i(TAG, "backToDeviceList 2 modify device result = " + result);
                if (isShareDevice && DeviceManager.getInstance().getSynchronizedCode(mDeviceInfo.getnDevID()) != 1) {
                    DeviceManager.getInstance().updateSynchronizedCode(mDeviceInfo.getnDevID(), 2);
                }
            }
        }

        // Eligible devices go through upload and setup, except when the repeater flow continues,
        // which skips setup.
        if (setupEligible && !isRepeaterStationContinueAdd) {
            uploadDeviceInfoBeforeSetup();
            return;
        }
        // Non-eligible devices and the repeater path finish at once.
        completeDeviceAddition(isRepeaterStationContinueAdd);
    }

    private void completeDeviceAddition(boolean isRepeaterStationContinueAdd) {
        LogUtil.feedback().i(TAG, "backToDeviceList \nisDoorbell = " + isDoorbell + "\nisRefreshList = " + isRefreshList + "\nisAddNewDevice = " + isAddNewDevice
                + "\nmDeviceID = " + mDeviceID + "\nstrDeviceUserNames = " + strDeviceUserNames + "\nstrDevicePassword = ***"
                + "\nstrDeviceNickNames = " + strDeviceNickNames + "\nmIsOpenPlayer = " + mIsOpenPlayer);
        // Repeater flow: any open capture screen is closed and a new one started with the same
        // repeater station data, and this activity finishes.
        if (isRepeaterStationContinueAdd) {
            ActivityManager.getActivityManager().finishActivity(AddDeviceRepeaterStationCaptureActivity.class.getName());
            AddDeviceRepeaterStationCaptureActivity.actionStart(mActivity, mActivity.mScannerType, mActivity.mRepeaterStationDeviceInfo, mActivity.mRepeaterStationAccessPointInfo,
                    mActivity.mRepeaterStationBlacklist, mActivity.mRepeaterStationWanCutOffScheduleInfo, mActivity.mIntCountryCode);
            mActivity.finish();
        } else {
            // After an upload the uploaded path is used, which drops credentials from the bundle;
            // without an upload the full bundle from createCompletionData goes to the navigator.
            if (deviceInfoUploaded) {
                // An uploaded doorbell that chose the complete button opens the install guide when
                // it has a URL; the launcher result then completes the addition.
                if (isDoorbell && !isSkip && !TextUtils.isEmpty(installUrl)) {
                    installGuideLaunched = true;
                    logSetupFlow("install_open", "uploaded=" + deviceInfoUploaded);
                    Intent intent = new Intent(mActivity, UserAgreementActivity.class);
                    intent.putExtra(UserAgreementActivity.KEY_LINK, installUrl);
                    intent.putExtra(UserAgreementActivity.KEY_TITLE, getString(R.string.add_device_guide_page_title));
                    intent.putExtra(UserAgreementActivity.KEY_IS_DOOR_BELL, true);
                    intent.putExtra(UserAgreementActivity.KEY_IS_FROM_ADD_DEV, false);
                    installGuideLauncher.launch(intent);
                } else {
                    completeUploadedDeviceAddition(isSkip);
                }
            } else {
                // The navigator receives the bundle built from the current fields and the
                // home-page choice.
                DeviceAdditionNavigator.complete(mActivity, createCompletionData(), isSkip);
            }
        }
    }

    private void completeUploadedDeviceAddition(boolean isSkip) {
        Bundle resultIntent = createCompletionData();
        // Credentials are removed because the device is already on the server; the log line below
        // confirms their absence.
        resultIntent.remove("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME");
        resultIntent.remove("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD");
        // The doorbell flag is cleared because the install guide was already shown or skipped
        // here.
        resultIntent.putBoolean("addition_doorbell", false);
        logSetupFlow("complete", "home=" + isSkip
                + ", refresh=" + resultIntent.getBoolean("KEY_REFRESH_LIST")
                + ", hasUploadCredentials=" + resultIntent.containsKey("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME"));
        HomePageActivity homePageActivity = findHomePageActivity();
        // The cached bind response is handed to the home page's device list only when that
        // activity is alive; a bad cache is logged and skipped.
        if (deviceBindResponse != null && homePageActivity != null && homePageActivity.getmDeviceListFragment() != null) {
            try {
                homePageActivity.getmDeviceListFragment().showUcloudAd(new JSONObject(deviceBindResponse));
            } catch (JSONException e) {
                LogUtil.e(TAG, "Invalid cached bind response");
            }
        }
        // Completion goes on even when the ad data could not be shown.
        DeviceAdditionNavigator.complete(mActivity, resultIntent, isSkip);
    }

    private HomePageActivity findHomePageActivity() {
        android.app.Activity activity = ActivityManager.getActivityManager()
                .findActivity(HomePageActivity.class.getName());
        // Returns null for a home page that is finishing or destroyed, so callers never touch a
        // dying activity.
        if (activity instanceof HomePageActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            return (HomePageActivity) activity;
        }
        return null;
    }

    private Bundle createCompletionData() {
        Bundle resultIntent = new Bundle();
        // A shared device refreshes from its own database record unless it is a doorbell that
        // chose the install guide. Example: shared, not a doorbell, so completeRefresh is true; a
        // shared doorbell with isSkip false gives false and uses the argument credentials.
        boolean completeRefresh = isShareDevice && (!isDoorbell || isSkip);
        // KEY_NEW_ADD_DEVICE is written only when not refreshing the shared device.
        if (!completeRefresh) {
            resultIntent.putBoolean("KEY_NEW_ADD_DEVICE", isAddNewDevice);
        }
        resultIntent.putBoolean("KEY_REFRESH_LIST", completeRefresh || isRefreshList);
        resultIntent.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceID);
        resultIntent.putInt("KEY_DEVICE_ID", mDeviceID);
        // On refresh, username, password, group and platform come from mDeviceInfo, with "" or 0
        // when the record was not loaded; otherwise from the arguments and the selected group.
        resultIntent.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME",
                completeRefresh ? mDeviceInfo != null ? mDeviceInfo.getStrUsername() : "" : strDeviceUserNames);
        resultIntent.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD",
                completeRefresh ? mDeviceInfo != null ? mDeviceInfo.getStrPassword() : "" : strDevicePassword);
        resultIntent.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", strDeviceNickNames);
        resultIntent.putInt("KEY_REFRESH_LIST_GROUP_ID",
                completeRefresh ? mDeviceInfo != null ? mDeviceInfo.getnGroupId() : 0 : selectedGroupId);
        resultIntent.putInt("KEY_PLATFORM_TYPE",
                completeRefresh ? mDeviceInfo != null ? mDeviceInfo.getPlatformType() : 0 : mPlatform);
        resultIntent.putBoolean("KEY_IS_OPEN_PLAYER", mIsOpenPlayer);
        if (completeRefresh) {
            resultIntent.putBoolean("KEY_IS_SHARE_DEVICE", true);
            resultIntent.putBoolean("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", true);
            resultIntent.putInt("KEY_REFRESH_LIST_DEVICE_MODEL",
                    mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : 0);
        }
        resultIntent.putBoolean("addition_doorbell", isDoorbell);
        // Building the bundle also stores the QR text in SharedPreferences for this device id, but
        // only when not refreshing a shared device.
        if (!completeRefresh && !TextUtils.isEmpty(deviceQrContent)) {
            resultIntent.putString("KEY_DEVICE_QR_CONTENT", deviceQrContent);
            SPUtil.saveDeviceQRCode(mActivity, mDeviceID, deviceQrContent);
        }
        if (isDoorbell) {
            resultIntent.putString("addition_install_url", installUrl);
        }
        return resultIntent;
    }

    private boolean isSetupEligible() {
        AddDeviceActivity.ConfigType configType = mActivity.getmConfigType();
        // Only AP, QR and Bluetooth pairing qualify.
        boolean supportedType = configType == AddDeviceActivity.ConfigType.AP
                || configType == AddDeviceActivity.ConfigType.QR
                || configType == AddDeviceActivity.ConfigType.BLUETOOTH;
        boolean layoutSupported = GlobalDefines.isSupportNewCloudStorage();
        // All conditions must hold: a new device, not shared, not on a repeater network, and new
        // cloud storage supported.
        boolean eligible = supportedType && !isShareDevice && isAddNewDevice
                && !mActivity.mIsSelectedRepeaterStationNet && layoutSupported;
        LogUtil.feedback().i(TAG, "isSetupEligible configType=" + configType
                + ", isAddNewDevice=" + isAddNewDevice + ", isShareDevice=" + isShareDevice
                + ", isRepeater=" + mActivity.mIsSelectedRepeaterStationNet
                + ", newCloud=" + layoutSupported
                + ", eligible=" + eligible);
        return eligible;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Nothing is restored on a fresh start; initViews already set defaults.
        if (savedInstanceState == null) {
            return;
        }
        setupEligible = savedInstanceState.getBoolean(KEY_SETUP_ELIGIBLE, setupEligible);
        selectedGroupId = savedInstanceState.getInt(KEY_SETUP_GROUP, selectedGroupId);
        isDoorbell = savedInstanceState.getBoolean(KEY_DOORBELL, isDoorbell);
        // Relies on initViews having built mNicknameInfoList and its adapter; the flag stops the
        // TextWatcher from resetting the selection during setText.
        restoringNickname = true;
        strDeviceNickNames = savedInstanceState.getString(KEY_NICKNAME, "");
        // The cursor is moved to the end of the restored name.
        binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
        binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.length());
        nicknameSelection = savedInstanceState.getInt(KEY_NICKNAME_SELECTION, 8);
        // Highlights only the saved preset; a saved 8 leaves every preset cleared.
        for (int i = 0; i < mNicknameInfoList.size(); i++) {
            mNicknameInfoList.get(i).setSelected(i == nicknameSelection);
        }
        mNicknameSelectionAdapter.notifyDataSetChanged();
        // Lowered after the adapter refresh so later typing is handled again.
        restoringNickname = false;
        // The adapter is null when there were no user groups to show.
        if (quickGroupAdapter != null) {
            quickGroupAdapter.selectGroupInfo(selectedGroupId);
        }
        if (setupEligible) {
            binding.btnSetDeviceNicknamesCompleted.setVisibility(View.VISIBLE);
            binding.btnSetDeviceNicknamesCompleted.setText(R.string.str_next_step);
            binding.btnSkipSetDeviceNicknames.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The upload and setup flags are saved so a recreated fragment does not repeat an upload
        // or reopen setup.
        outState.putBoolean(KEY_SETUP_ELIGIBLE, setupEligible);
        outState.putBoolean(KEY_SETUP_LAUNCHED, setupLaunched);
        outState.putBoolean(KEY_DEVICE_INFO_UPLOADED, deviceInfoUploaded);
        outState.putString(KEY_UPLOADED_NICKNAME, uploadedNickname);
        outState.putInt(KEY_UPLOADED_GROUP, uploadedGroupId);
        outState.putString(KEY_BIND_RESPONSE, deviceBindResponse);
        outState.putBoolean(KEY_INSTALL_GUIDE_LAUNCHED, installGuideLaunched);
        outState.putBoolean(KEY_NEEDS_DEVICE_PUBLIC_KEY, needsDevicePublicKey);
        outState.putInt(KEY_SETUP_GROUP, selectedGroupId);
        outState.putBoolean(KEY_DOORBELL, isDoorbell);
        // The field's current text is saved when the view exists; otherwise the last known
        // nickname.
        outState.putString(KEY_NICKNAME, binding != null ? binding.etSetDeviceNicknamesCustom.getText()
                .toString() : strDeviceNickNames);
        outState.putInt(KEY_NICKNAME_SELECTION, nicknameSelection);
        outState.putString("KEY_DEVICE_QR_CONTENT", deviceQrContent);
        outState.putString("addition_install_url", installUrl);
    }

    private void uploadDeviceInfoBeforeSetup() {
        logSetupFlow("next", "platform=" + mPlatform + ", groupId=" + selectedGroupId
                + ", hasNickname=" + !TextUtils.isEmpty(strDeviceNickNames)
                + ", uploaded=" + deviceInfoUploaded);
        // A second "next" during an upload does nothing.
        if (isUploadingDeviceInfo) {
            return;
        }
        // The upload only runs in app mode 1 with a refreshed device, a non-zero id and both
        // credentials; otherwise setup opens directly.
        if (GlobalDefines.sAPPMode != 1 || !isRefreshList
                || mDeviceID == 0 || strDeviceUserNames == null || strDevicePassword == null) {
            logSetupFlow("upload_not_required", "appMode=" + GlobalDefines.sAPPMode
                    + ", refresh=" + isRefreshList);
            launchSetupActivity();
            return;
        }
        // Same nickname and group as the accepted upload: the request is skipped and only a
        // pending public-key read is repeated before setup.
        if (deviceInfoUploaded && TextUtils.equals(uploadedNickname, strDeviceNickNames)
                && uploadedGroupId == selectedGroupId) {
            logSetupFlow("upload_reused", "needsPublicKey=" + needsDevicePublicKey);
            // The reuse path raises the busy flag and a cancellable dialog, then reads the key
            // with a fresh request id.
            if (needsDevicePublicKey) {
                isUploadingDeviceInfo = true;
                mActivity.showLoadingDialog(false, "", this::cancelDeviceInfoUpload);
                readUploadedDevicePublicKey(++deviceUploadRequestId, uploadedNickname, uploadedGroupId);
            } else {
                launchSetupActivity();
            }
            return;
        }
        // Old upload results are forgotten before a new attempt, so a failure cannot leave stale
        // data behind.
        deviceInfoUploaded = false;
        needsDevicePublicKey = false;
        deviceBindResponse = null;
        // Without network the attempt stops with a toast; the busy flag was not yet raised, so
        // "next" can be pressed again.
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.dismissLoadingDialog();
            mActivity.showToast(R.string.str_network_error);
            return;
        }
        isUploadingDeviceInfo = true;
        // The id is captured by the callbacks below and compared when they return.
        int requestId = ++deviceUploadRequestId;
        deviceUploadStartedAt = SystemClock.elapsedRealtime();
        logSetupFlow("upload_start", "request=" + requestId + ", api="
                + (mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW ? "commitUserDeviceList" : "updateDevice"));
        // Nickname and group are captured now, so changes made during the request do not alter
        // what is recorded as uploaded.
        String nickname = strDeviceNickNames == null ? "" : strDeviceNickNames;
        int groupId = selectedGroupId;
        boolean olderPlatform = mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW;
        // Clears a global flag before the device list changes on the server.
        GlobalDefines.sIsAlreadyGetAllDevSubDispatchServer = false;
        mActivity.showLoadingDialog(false, "", this::cancelDeviceInfoUpload);
        // Both callbacks pass through deliverDeviceUploadResult; a null data object means failure.
        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                deliverDeviceUploadResult(requestId, null, -1, nickname, groupId);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                JSONObject data = null;
                int errorCode = -1;
                // try-with-resources closes the response; a cancelled call, an HTTP error, an
                // empty body or unparsable JSON all leave data null.
                try (Response result = response) {
                    if (!call.isCanceled() && result.isSuccessful() && result.body() != null) {
                        JSONObject resultData = new JSONObject(result.body().string());
                        errorCode = resultData.getInt("error_code");
                        // The older platform accepts error_code 0 or 10004; the newer one needs
                        // error_code 0 and result 0.
                        boolean success = olderPlatform
                                ? errorCode == 0 || errorCode == 10004
                                : errorCode == 0 && resultData.getInt("result") == 0;
                        if (success) {
                            data = resultData;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "Device upload response could not be parsed");
                }
                deliverDeviceUploadResult(requestId, data, errorCode, nickname, groupId);
            }
        };
        // Older platforms use commitUserDeviceList with a payment flag; newer ones use
        // updateDevice.
        if (olderPlatform) {
            HomePageActivity homePageActivity = findHomePageActivity();
            boolean googlePlayPayOpen = homePageActivity != null
                    ? homePageActivity.isGooglePlayBillingAvailable()
                    : mActivity.isGooglePlayBillingAvailable();
            // The payment flag is 1 only on the overseas build with Google Play billing available,
            // checked on the home page when it is alive and on this activity otherwise; otherwise
            // 0.
            int payment = GlobalConfiguration.sIsOversea && googlePlayPayOpen ? 1 : 0;
            OkHttpUtil.commitUserDeviceList(mActivity, mDeviceID, strDeviceUserNames,
                    strDevicePassword, nickname, groupId, payment, callback);
        } else {
            // Passes 0 for the argument between nickname and group.
            OkHttpUtil.updateDevice(mPlatform, mDeviceID, strDeviceUserNames, strDevicePassword,
                    nickname, 0, groupId, callback);
        }
    }

    private void deliverDeviceUploadResult(int requestId, JSONObject data, int errorCode,
            String nickname, int groupId) {
        // With no handler the result is dropped and the busy flag stays set.
        if (mBaseFragmentHandler == null) {
            return;
        }
        mBaseFragmentHandler.post(() -> {
            // Results for cancelled or replaced requests, or after the screen has gone, are logged
            // and ignored.
            if (!isUploadingDeviceInfo || requestId != deviceUploadRequestId
                    || !canCompleteDeviceAddition()) {
                logSetupFlow("upload_result_ignored", "request=" + requestId);
                return;
            }
            logSetupFlow("upload_result", "request=" + requestId + ", success=" + (data != null)
                    + ", error=" + errorCode
                    + ", elapsedMs=" + (SystemClock.elapsedRealtime() - deviceUploadStartedAt));
            boolean olderPlatform = mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW;
            // A device-list log is sent for every older-platform result and for newer-platform
            // failures, type 1 or 3 respectively.
            if (olderPlatform || data == null) {
                LogCollectManager.submitDeviceListLogInfo(
                        LogCollectManager.createDeviceListLogJsonParse(
                                olderPlatform ? 1 : 3,
                                Collections.singletonList(mDeviceID), errorCode));
            }
            // A failure clears the busy flag and dialog; 401 goes to the activity's token handler,
            // other errors show a toast.
            if (data == null) {
                isUploadingDeviceInfo = false;
                mActivity.dismissLoadingDialog();
                // errorCode stays -1 for network and parsing failures, so only a server 401
                // reaches handleToken401.
                if (errorCode == 401) {
                    mActivity.handleToken401();
                } else {
                    mActivity.showToast(R.string.str_setting_failure);
                }
                return;
            }
            // Older-platform success writes the returned model (when non-zero), TLV type, optional
            // Google Play link and device order, and keeps the response for the ad.
            if (olderPlatform) {
                DeviceManager.getInstance().updateSynchronizedCode(mDeviceID, 0);
                int deviceModel = data.optInt("device_model");
                if (deviceModel != 0) {
                    DeviceManager.getInstance().updateDeviceModel(mDeviceID, deviceModel);
                }
                DeviceManager.getInstance().updateTlvType(mDeviceID, data.optInt("tlv_type"));
                if (GlobalConfiguration.sIsOversea && data.has("google_link")) {
                    SPUtil.setGooglePlayPaymentLink(mActivity, data.optString("google_link"));
                }
                DeviceManager.updateDeviceSort();
                deviceBindResponse = data.toString();
            } else if (DeviceManager.getInstance().getSynchronizedCode(mDeviceID) != 1) {
                DeviceManager.getInstance().updateSynchronizedCode(mDeviceID, 0);
            }
            // The group is written locally because the upload sent it.
            DeviceManager.getInstance().updateGroupId(mDeviceID, groupId);
            deviceInfoUploaded = true;
            uploadedNickname = nickname;
            uploadedGroupId = groupId;
            // Only the newer platform needs the public-key step; the flag is saved in case the
            // fragment is recreated before the key arrives.
            needsDevicePublicKey = !olderPlatform;
            DeviceInfo cachedDevice = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
            logSetupFlow("cache_saved", "syncCode="
                    + DeviceManager.getInstance().getSynchronizedCode(mDeviceID)
                    + ", cachedGroup=" + (cachedDevice == null ? -1 : cachedDevice.getnGroupId())
                    + ", nicknameMatches=" + (cachedDevice != null
                    && TextUtils.equals(nickname, cachedDevice.getStrName())));
            // The older platform opens setup at once; the newer one reads the public key first.
            if (olderPlatform) {
                finishDeviceUploadBeforeSetup(requestId, nickname, groupId);
            } else {
                readUploadedDevicePublicKey(requestId, nickname, groupId);
            }
        });
    }

    private void readUploadedDevicePublicKey(int requestId, String nickname, int groupId) {
        // The device id is captured so the key is stored for the device that was requested.
        final int deviceId = mDeviceID;
        final long startedAt = SystemClock.elapsedRealtime();
        logSetupFlow("public_key_start", "request=" + requestId);
        OkHttpUtils.getDevicePKey(deviceId, new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Failure and parse errors both pass null, which skips the key update but still
                // goes on to setup.
                completePublicKeyRead(null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String publicKey = null;
                try (Response result = response) {
                    // try-with-resources closes the response after parsing.
                    publicKey = OkHttpUtils.parseDevicePKeyResp(call, result);
                } catch (Exception e) {
                    LogUtil.e(TAG, "Device public key response could not be parsed");
                }
                completePublicKeyRead(publicKey);
            }

            // Returns to the main thread through the handler before touching fields or the
            // database.
            private void completePublicKeyRead(String publicKey) {
                if (mBaseFragmentHandler == null) {
                    return;
                }
                mBaseFragmentHandler.post(() -> {
                    // Same stale-request guard as the upload result; a cancel raises
                    // deviceUploadRequestId, so a late key reply is dropped.
                    if (!isUploadingDeviceInfo || requestId != deviceUploadRequestId
                            || !canCompleteDeviceAddition()) {
                        return;
                    }
                    // The key is stored only when received.
                    if (publicKey != null) {
                        DatabaseManager.updateDevicePKey(deviceId, publicKey);
                    }
                    logSetupFlow("public_key_result", "received=" + (publicKey != null)
                            + ", elapsedMs=" + (SystemClock.elapsedRealtime() - startedAt));
                    // Setup opens whether or not a key was read.
                    finishDeviceUploadBeforeSetup(requestId, nickname, groupId);
                });
            }
        });
    }

    private void finishDeviceUploadBeforeSetup(int requestId, String nickname, int groupId) {
        // Repeats the request check, because this is also called directly from the older-platform
        // result.
        if (!isUploadingDeviceInfo || requestId != deviceUploadRequestId) {
            return;
        }
        isUploadingDeviceInfo = false;
        needsDevicePublicKey = false;
        deviceInfoUploaded = true;
        uploadedNickname = nickname;
        uploadedGroupId = groupId;
        logSetupFlow("upload_ready", "request=" + requestId);
        // The home page's device list is asked to refresh so the uploaded device appears there.
        HomePageActivity homePageActivity = findHomePageActivity();
        if (homePageActivity != null && homePageActivity.getmDeviceListFragment() != null) {
            homePageActivity.getmDeviceListFragment().startRefreshDeviceListData(false);
        }
        // launchSetupActivity dismisses the loading dialog and sets setupLaunched.
        launchSetupActivity();
    }

    private void cancelDeviceInfoUpload() {
        logSetupFlow("cancel", "uploading=" + isUploadingDeviceInfo
                + ", uploaded=" + deviceInfoUploaded + ", needsPublicKey=" + needsDevicePublicKey);
        // Called from the loading dialog's cancel and from onDestroyView; nothing happens when no
        // upload is running.
        if (!isUploadingDeviceInfo) {
            return;
        }
        isUploadingDeviceInfo = false;
        // Raising the id makes any reply already in flight fail the request check.
        deviceUploadRequestId++;
        // Cancels the call matching the platform used to start it.
        if (mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            OkHttpUtil.cancelCommitUserDeviceList();
        } else {
            OkHttpUtil.cancelUpdateDevice();
        }
    }

    private void launchSetupActivity() {
        // Stops a second setup screen from opening while one is already open.
        if (setupLaunched) {
            return;
        }
        mActivity.dismissLoadingDialog();
        // Setup needs the device record; when it is missing a failure toast is shown and setup
        // stays closed.
        if (DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID) == null) {
            mActivity.showToast(R.string.str_setting_failure);
            return;
        }
        logSetupFlow("guide_open", "uploaded=" + deviceInfoUploaded);
        // Set before launch so canCompleteDeviceAddition returns false until setupLauncher clears
        // it.
        setupLaunched = true;
        setupLauncher.launch(DeviceNetworkConfigSetupActivity.newIntent(mActivity, mDeviceID, isDoorbell));
    }

    private void logSetupFlow(String event, String details) {
        LogUtil.feedback().i(TAG, "[SetupFlow] deviceId=" + mDeviceID + ", event=" + event + ", " + details);
    }

    private void dismissGroupLoadingIfFinished() {
        // Eligible devices keep the dialog, since the upload or setup launch that follows takes it
        // over and dismisses it.
        if (!setupEligible) {
            mActivity.dismissLoadingDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled with the view so their callbacks hit a changed request id
        // and are ignored.
        if (isAddingDeviceToGroup) {
            cancelDeviceGroupRequest();
            mActivity.dismissLoadingDialog();
        }
        // The upload is also cancelled and its dialog dismissed.
        if (isUploadingDeviceInfo) {
            cancelDeviceInfoUpload();
            mActivity.dismissLoadingDialog();
        }
        super.onDestroyView();
    }

    private boolean canCompleteDeviceAddition() {
        // Requires an attached fragment with a view, a live activity, and no setup screen open.
        return isAdded() && binding != null && mActivity != null && !mActivity.isFinishing()
                && !mActivity.isDestroyed() && !setupLaunched;
    }

    /**
     * 刷新昵称选项界面
     *
     * @param selectPosition 选中项的索引，0 - 7 表示正常选项，8 表示自定义
     */
    private void refreshNicknameList(int selectPosition) {
        // Index 8 or above clears every preset and leaves the text field as it is.
        nicknameSelection = selectPosition;
        LogUtil.d(TAG, "refreshNicknameList: selectPosition = " + selectPosition);
        // Indexes 0 to 7 select that preset and copy its name into the field with the cursor at
        // the end.
        if (selectPosition < 8) {
            for (int i = 0; i < mNicknameInfoList.size(); i++) {
                if (i == selectPosition) {
                    mNicknameInfoList.get(i).setSelected(true);
                    // Assigned before setText so the TextWatcher sees equal text and does not
                    // reset the selection to custom.
                    strDeviceNickNames = mNicknameInfoList.get(i).getNickname();
                    binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
                    binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
                } else {
                    mNicknameInfoList.get(i).setSelected(false);
                }
            }
        } else {
            // Custom mode: no preset is highlighted.
            for (NicknameInfo nicknameInfo : mNicknameInfoList) {
                nicknameInfo.setSelected(false);
            }
        }
        if (mNicknameSelectionAdapter != null) {
            mNicknameSelectionAdapter.notifyDataSetChanged();
        }
    }

    private void initGroup() {
        // Shared devices cannot be grouped, so the group row is hidden.
        if (isShareDevice) {
            binding.clGroup.setVisibility(View.GONE);
        } else {
            List<DeviceGroupInfo> deviceGroupInfoList = new ArrayList<>();
            for (DeviceGroupInfo deviceGroupInfo : HomePageActivity.getmDeviceGroupList()) {
                // The default, share and repeater-station groups are left out; only user groups
                // are offered.
                if (deviceGroupInfo.getGroupId() == DeviceGroupInfo.GROUP_ID_DEFAULT || deviceGroupInfo.getGroupId() == DeviceGroupInfo.GROUP_ID_SHARE ||
                        deviceGroupInfo.getGroupId() == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                    continue;
                }
                deviceGroupInfoList.add(deviceGroupInfo);
            }
            // With no user group left the row is hidden and quickGroupAdapter stays null.
            if (deviceGroupInfoList.isEmpty()) {
                binding.clGroup.setVisibility(View.GONE);
            } else {
                binding.clGroup.setVisibility(View.VISIBLE);
                quickGroupAdapter = new QuickGroupAdapter(deviceGroupInfoList);
                // Re-selects the restored group, or none when selectedGroupId is 0.
                quickGroupAdapter.selectGroupInfo(selectedGroupId);
                binding.rvGroup.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                binding.rvGroup.setAdapter(quickGroupAdapter);
                // A divider 14dp wide in a transparent colour spaces the horizontal items.
                binding.rvGroup.addItemDecoration(new CustomDividerItemDecoration(1,
                        0, 0, DimenUtil.dp2pxInt(mActivity, 14.0F), mActivity.getResources().getColor(R.color.color_invariant_00ffffff)));
                // Tapping a group selects it; tapping never clears the choice back to 0.
                quickGroupAdapter.setOnItemClickListener((adapter, view, position) -> {
                    DeviceGroupInfo selectGroupInfo = (DeviceGroupInfo) adapter.getItem(position);
                    selectedGroupId = selectGroupInfo.getGroupId();
                    quickGroupAdapter.selectGroupInfo(selectedGroupId);
                });
            }
        }
    }

    private void addDeviceToGroup(int groupId, int deviceId, boolean isRepeaterStationContinueAdd) {
        LogUtil.feedback().i(TAG, "addDeviceToGroup: deviceId = " + deviceId + ", groupId = " + groupId + ", isRepeaterStationContinueAdd = " + isRepeaterStationContinueAdd + ", GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        // 本地模式直接分组,该分组操作只加到本地数据库即可
        if (GlobalDefines.sAPPMode == 0) {
            // Local mode moves the device in the local database only and marks the home page group
            // list for reset.
            HomePageActivity.isResetGroup = true;
            moveDeviceToGroup(groupId, deviceId, isRepeaterStationContinueAdd);
            return;
        }
        // A request already running swallows further calls.
        if (isAddingDeviceToGroup) {
            return;
        }
        isAddingDeviceToGroup = true;
        // The id captured here is compared in each callback; cancelDeviceGroupRequest increases
        // the counter.
        final int requestId = ++groupRequestId;
        // The dialog's cancel cancels the upload when one is running, otherwise this group
        // request.
        mActivity.showLoadingDialog(false, "", () -> {
            if (isUploadingDeviceInfo) {
                cancelDeviceInfoUpload();
            } else {
                cancelDeviceGroupRequest();
            }
        });
        // The server takes a JSON array of ids; a single device 123 becomes "[123]".
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(deviceId);
        final String deviceIds = jsonArray.toString();
        // Success moves the device locally; any failure shows a toast and still continues with
        // backToDeviceList, so grouping never blocks the addition.
        OkHttpUtil.addDeviceListToGroups(groupId, deviceIds, new okhttp3.Callback() {
            @Override
            public void onFailure(@androidx.annotation.NonNull Call call, @androidx.annotation.NonNull IOException e) {
                LogUtil.feedback().e(TAG, "addDeviceListToGroups onFailure exception: " + e.toString());
                // A cancelled call or missing handler ends here without feedback.
                if (call.isCanceled() || mBaseFragmentHandler == null) {
                    return;
                }
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("xdt_test_20210408", "addDeviceToGroup.onFailure = " + e.toString());
                        // Stale, cancelled or already-handled replies are ignored, as is a reply
                        // after the screen has gone.
                        if (!call.isCanceled() && requestId == groupRequestId && isAddingDeviceToGroup
                                && canCompleteDeviceAddition()) {
                            isAddingDeviceToGroup = false;
                            mActivity.showToast(getString(R.string.group_device_modification_failed),
                                    Toast.LENGTH_SHORT);
                            dismissGroupLoadingIfFinished();
                            backToDeviceList(isRepeaterStationContinueAdd);
                        }
                    }
                });
            }

            @Override
            public void onResponse(@androidx.annotation.NonNull Call call, @androidx.annotation.NonNull Response response) throws IOException {
                LogUtil.i(TAG, "addDeviceListToGroups onResponse");
                // Only a 2xx reply with result 0 and error_code 0 counts as success; an empty body
                // fails JSON parsing and falls through to the failure path.
                if (response.isSuccessful()) {
                    String responseDatas = "";
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    LogUtil.feedback().i(TAG, "addDeviceListToGroups responseDatas: " + responseDatas);
                    // A cancelled call skips parsing and ends without acting.
                    if (responseDatas != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.optInt("result");
                            int errorCode = jsonObject.optInt("error_code");
                            // On success the method returns early so the failure block below does
                            // not run.
                            if (result == 0 && errorCode == 0) {
                                if (!call.isCanceled() && mBaseFragmentHandler != null) {
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Checked again on the main thread, because a cancel
                                            // can happen between the reply and the post.
                                            if (!call.isCanceled() && requestId == groupRequestId && isAddingDeviceToGroup
                                                    && canCompleteDeviceAddition()) {
                                                isAddingDeviceToGroup = false;
                                                dismissGroupLoadingIfFinished();
                                                moveDeviceToGroup(groupId, deviceId, isRepeaterStationContinueAdd);
                                            }
                                        }
                                    });
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    response.close();
                }
                // Reached for HTTP errors, unparsable bodies and non-zero result codes.
                if (!call.isCanceled() && mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(() -> {
                        if (!call.isCanceled() && requestId == groupRequestId && isAddingDeviceToGroup
                                && canCompleteDeviceAddition()) {
                            isAddingDeviceToGroup = false;
                            mActivity.showToast(getString(R.string.group_device_modification_failed),
                                    Toast.LENGTH_SHORT);
                            // Completion continues without the group.
                            backToDeviceList(isRepeaterStationContinueAdd);
                        }
                    });
                }
            }
        });
    }

    private void cancelDeviceGroupRequest() {
        // The flag is cleared and the id raised so any callback still in flight is dropped.
        isAddingDeviceToGroup = false;
        // Raised together with the flag so replies for the old id fail the check.
        groupRequestId++;
        OkHttpUtil.cancelAddDeviceListToGroups();
    }

    private void moveDeviceToGroup(int groupId, int deviceId, boolean isRepeaterStationContinueAdd) {
        LogUtil.feedback().i(TAG, "moveDeviceToGroup groupId = " + groupId + ", deviceId = " + deviceId + ", continueAdd = " + isRepeaterStationContinueAdd);
        // The database and the in-memory device list are both updated so the list shows the new
        // group without a reload.
        DeviceManager.getInstance().updateGroupId(deviceId, groupId);
        List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
        // Every entry with this device id gets the new group.
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceId == deviceList.get(i).getnDevID()) {
                deviceList.get(i).setnGroupId(groupId);
            }
        }
        // Then completion goes on as for an ungrouped device.
        dismissGroupLoadingIfFinished();
        backToDeviceList(isRepeaterStationContinueAdd);
    }

    private void initInstruction() {
        // With the manual switch off, the instruction entry keeps its layout visibility and has no
        // click action.
        if (!InstructionManager.getInstance().getSwitch()) {
            LogUtil.feedback().i(TAG, "initInstruction 说明书开关关闭");
            return;
        }
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
        String devId = String.valueOf(mDeviceID);
        String model = null;
        String subProductId = null;
        // Model and sub-product id are sent only when known: an empty model, the text "null" or a
        // zero sub-product id is sent as null.
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getModel()) && !"null".equals(deviceInfo.getModel())) {
            model = deviceInfo.getModel();
        }
        if (deviceInfo != null && deviceInfo.getSubProductId() != 0) {
            subProductId = String.valueOf(deviceInfo.getSubProductId());
        }
        InstructionRequestParams requestParams = new InstructionRequestParams(devId, model, subProductId);
        // The entry is shown only when the first result has a non-empty URL; the view change is
        // posted to the handler because results may come from another thread.
        InstructionManager.FetchCallback instructionCallback = instructionInfos -> {
            LogUtil.d(TAG, "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));
            if (binding == null) {
                return;
            }
            boolean showInstruct = false;
            // A null or empty array, or a first entry without a URL, hides the entry.
            if (instructionInfos != null && instructionInfos.length != 0 && instructionInfos[0] != null && !TextUtils.isEmpty(instructionInfos[0].getUrl())) {
                showInstruct = true;
            }
            final boolean finalShowInstruct = showInstruct;
            // With no handler the visibility is left unchanged.
            if (null != mBaseFragmentHandler) {
                mBaseFragmentHandler.post(() -> {
                    if (null != binding) {
                        binding.clInstruction.setVisibility(finalShowInstruct ? View.VISIBLE : View.GONE);
                    }
                });
            }
        };
        if (null != binding) {
            // A click asks for the URL, which may also trigger a fetch through the callback, and
            // opens it in a viewer only when one is returned.
            binding.clInstruction.setOnClickListener(v -> {
                // 获取相应的说明书链接
                String instructionUrl = InstructionManager.getInstance().getInstructionUrl(mActivity, instructionCallback, requestParams);
                // An empty URL opens nothing.
                if (!TextUtils.isEmpty(instructionUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instructionUrl)));
                }
            });
        }
        // 检查并从网络接口获取说明书信息
        InstructionInfo instructionInfos = InstructionManager.getInstance().checkAndFetchInstruction(mActivity, instructionCallback, requestParams);
        // 先初步判断是否有说明书,如果有则要先显示说明书按钮
        instructionCallback.onResult(instructionInfos);
    }

    /**
     * 获取海外4G设备月费
     */
    private void getOversea4GMonthPrice() {
        LogUtil.feedback().i(TAG, "getOversea4GMonthPrice mDeviceID = " + mDeviceID);
        // A device id of 0 skips the price request.
        if (mDeviceID == 0) {
            LogUtil.i(TAG, "getOversea4GMonthPrice mDeviceID == 0");
            return;
        }
        // The reply is parsed on the OkHttp thread and forwarded to handleMessage as message
        // 10184, with the code in arg1 and the message text and price in the bundle.
        OkHttpUtil.getOversea4GMonthPrice(mDeviceID, new okhttp3.Callback() {
            @Override
            public void onFailure(@androidx.annotation.NonNull Call call, @androidx.annotation.NonNull IOException e) {
                LogUtil.feedback().e(TAG, "getOversea4GMonthPrice onFailure exception: " + e.toString());
            }

            @Override
            public void onResponse(@androidx.annotation.NonNull Call call, @androidx.annotation.NonNull Response response) throws IOException {
                LogUtil.feedback().i(TAG, "getOversea4GMonthPrice onResponse");
                String strResponse = null;
                if (response.body() != null) {
                    strResponse = response.body().string();
                }
                // A body-less reply is only logged and the price stays as it is.
                if (null == strResponse) {
                    LogUtil.feedback().e(TAG, "getOversea4GMonthPrice onResponse: strResponse == null");
                    return;
                }
                LogUtil.feedback().d(TAG, "getOversea4GMonthPrice onResponse: strResponse: " + strResponse);
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    // Missing fields default to 0 or "", and a missing data object leaves the
                    // price empty.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    String monthPrice = "";
                    if (null != dataObject) {
                        dataObject.optString("dev_id");
                        monthPrice = dataObject.optString("month_price");
                    }
                    // The message id 10184 must match the case in handleMessage.
                    Message message = mBaseFragmentHandler.obtainMessage();
                    message.what = 10184;
                    message.arg1 = code;
                    Bundle extras = new Bundle();
                    extras.putString("key_4g_msg", msg);
                    extras.putString("KEY_4G_MONTH_PRICE", monthPrice);
                    message.setData(extras);
                    mBaseFragmentHandler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.feedback().e(TAG, "getOversea4GMonthPrice onResponse exception: " + e.toString());
                }
            }
        });
    }

    /**
     * 处理消息，包括 4G 设备获取海外月费后的消息
     *
     * @param msg 消息
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d(TAG, "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        switch (msg.what) {
            case 10184:
                // The label is hidden first, so a failed or empty reply leaves it hidden.
                binding.tv4gMonthPrice.setVisibility(View.GONE);
                Bundle extras = msg.getData();
                // The price is shown only for code 0 with a non-empty value.
                if (msg.arg1 == 0 && extras != null) {
                    String monthPrice = extras.getString("KEY_4G_MONTH_PRICE");
                    if (!TextUtils.isEmpty(monthPrice)) {
                        // The price text is parsed as a float for the format string, for example
                        // "4.5" becomes 4.5.
                        binding.tv4gMonthPrice.setText(getString(R.string.str_4g_month_price, Float.valueOf(monthPrice)));
                        binding.tv4gMonthPrice.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
