/*
 * Shows a bottom-anchored dialog for renaming one device and, optionally, moving it into a group.
 * The user either types a name or taps one of eight preset buttons, and can pick a group from a
 * horizontal list. Call setDeviceInfo and setListener before show(), because onCreate reads
 * mDeviceInfo. On confirm, a move to a different non-zero group goes through addDeviceToGroup:
 * when sAPPMode is 0 the move is done locally, otherwise it is sent over HTTP first. Both routes
 * end in backToDeviceList, which saves the name through DeviceManager, dismisses the dialog and
 * calls ClickListener.onConfirm. The preset handler, the text watcher and the confirm path all
 * share strDeviceNickNames and mCurrentIndex.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.QuickGroupAdapter;
import com.ralnoto.v380pro.databinding.DialogSetNicknameGroupBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetNicknameGroupDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "SetNicknameGroupDialog";
    private DialogSetNicknameGroupBinding binding;

    private ClickListener mClickListener;
    private List<TextView> mNickNamesBtnList = null;
    private DeviceInfo mDeviceInfo;
    /**
     * Copied from mDeviceInfo in onCreate and left at 0 when no device was given; backToDeviceList
     * uses it to reload the device from the database.
     */
    private int mDeviceID = 0;
    /**
     * Last name set by a preset tap or read from the field; the text watcher compares the field
     * against it to tell user typing apart from a preset tap.
     */
    private String strDeviceNickNames = "";
    private BaseActivity mActivity;
    /**
     * Index into mNickNamesBtnList of the highlighted preset. Buttons use 0–7, so 8 is one past
     * the last button and makes refishTextUI grey them all.
     */
    private int mCurrentIndex = 8;//代表 没有一个预设
    /**
     * A value of 0 means no group is chosen, and the confirm handler then skips the group move.
     */
    private int selectedGroupId = 0;
    private String selectedGroupName = "";

    public SetNicknameGroupDialog(BaseActivity context) {
        super(context, R.style.MyDialogStyle);
        mActivity = context;
    }

    /**
     * Must be called before the dialog is shown, because onCreate reads the device here; returns
     * this so calls can be chained.
     */
    public SetNicknameGroupDialog setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
        return this;
    }

    public SetNicknameGroupDialog setListener(ClickListener listener) {
        mClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogSetNicknameGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Removes every em dash (U+2014) from the tip text; the group label below has every hyphen
        // removed instead.
        binding.tvSetDeviceNicknamesTips.setText(getContext().getString(R.string.str_set_device_nicknames_tip).replace("\u2014", ""));
        binding.tvGroup.setText(getContext().getString(R.string.str_add_to_group).replace("-", ""));

        if (mDeviceInfo != null) {
            mDeviceID = mDeviceInfo.getnDevID();
            // The field is prefilled only when the stored name is non-empty and is not just the
            // numeric ID, so device 12345 named "12345" opens with an empty field. setSelection
            // puts the cursor after the last character.
            if (!TextUtils.isEmpty(mDeviceInfo.getStrName()) && !mDeviceInfo.getStrName().equals(String.valueOf(mDeviceID))) {
                binding.etSetDeviceNicknamesCustom.setText(mDeviceInfo.getStrName());
                binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().toString().length());
            }
        }

        // The list positions must match the mCurrentIndex values set in onClick (0 living room
        // through 7 study), or the wrong button gets highlighted.
        mNickNamesBtnList = new ArrayList<>();
        mNickNamesBtnList.add(0, binding.btnSetDeviceNicknamesLivingRoom);
        mNickNamesBtnList.add(1, binding.btnSetDeviceNicknamesHome);
        mNickNamesBtnList.add(2, binding.btnSetDeviceNicknamesOffice);
        mNickNamesBtnList.add(3, binding.btnSetDeviceNicknamesBedroom);
        mNickNamesBtnList.add(4, binding.btnSetDeviceNicknamesGate);
        mNickNamesBtnList.add(5, binding.btnSetDeviceNicknamesReception);
        mNickNamesBtnList.add(6, binding.btnSetDeviceNicknamesKitchen);
        mNickNamesBtnList.add(7, binding.btnSetDeviceNicknamesStudy);

        // If the inserted chunk contains any match of the pattern, returning "" drops the whole
        // chunk, so a paste with one disallowed character inserts nothing. Returning null keeps
        // the input unchanged.
        InputFilter disallowSpecialCharacterFilter = (source, start, end, dest, dstart, dend) -> {
            Matcher matcher = GlobalDefines.NICKNAME_DISALLOW_PATTERN.matcher(source);
            if (matcher.find()) {
                return "";
            } else {
                return null;
            }
        };

        // Caps the name at 16 characters; filters run in array order, so the character check sees
        // input before the length cap does.
        InputFilter lengthFilter = new InputFilter.LengthFilter(16);

        binding.etSetDeviceNicknamesCustom.setFilters(new InputFilter[]{disallowSpecialCharacterFilter, lengthFilter});

        binding.etSetDeviceNicknamesCustom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.d(TAG, "beforeTextChanged() called with: s = [" + s + "], start = [" + start + "], count = [" + count + "], after = [" + after + "]");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d(TAG, "onTextChanged() called with: s = [" + s + "], start = [" + start + "], before = [" + before + "], count = [" + count + "]");
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.d(TAG, "afterTextChanged() called with: s = [" + s + "]");
                // onClick sets strDeviceNickNames before calling setText, so a preset tap reaches
                // this check with equal text and keeps its highlight. Only text that really
                // differs, such as user typing, clears the highlight and records the new text.
                if (strDeviceNickNames != null && !strDeviceNickNames.equals(binding.etSetDeviceNicknamesCustom.getText().toString())) {
                    mCurrentIndex = 8;
                    refishTextUI(mCurrentIndex);
                    strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
                }

            }
        });

        initGroup();
        // The edit field is in this list so that tapping it records its current text through
        // onClick.
        int[] ReceiptResult = {R.id.btn_set_device_nicknames_living_room, R.id.btn_set_device_nicknames_home, R.id.btn_set_device_nicknames_office,
                R.id.btn_set_device_nicknames_bedroom, R.id.btn_set_device_nicknames_gate, R.id.btn_set_device_nicknames_reception,
                R.id.btn_set_device_nicknames_kitchen, R.id.btn_set_device_nicknames_study, R.id.et_set_device_nicknames_custom};
        for (int ButtonID : ReceiptResult) {
            binding.getRoot().findViewById(ButtonID).setOnClickListener(this);
        }
        binding.tvCannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
                // A group move happens only when a group is chosen and differs from the device's
                // current one. Because initGroup preselects the current group, confirming without
                // picking a new group just saves the name.
                if (selectedGroupId != 0 && selectedGroupId != mDeviceInfo.getnGroupId()) {
                    addDeviceToGroup(selectedGroupId, selectedGroupName, mDeviceID);
                } else {
                    backToDeviceList(selectedGroupId, selectedGroupName);
                }
            }
        });
        // Called after setContentView so that getWindow() returns the window whose layout is being
        // set.
        initDialogLocation();
    }

    @Override
    public void onClick(View v) {
        // Cleared first so that any click not matched below leaves the name empty. Each preset
        // branch then highlights its button, stores the localized name, writes it into the field
        // and moves the cursor to the end.
        strDeviceNickNames = "";
        if (v.getId() == R.id.btn_set_device_nicknames_living_room) {
            mCurrentIndex = 0;
            refishTextUI(mCurrentIndex);
            strDeviceNickNames = getContext().getString(R.string.str_device_nicknames_living_room);
            binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
            binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
        } else if (v.getId() == R.id.btn_set_device_nicknames_home) {
            mCurrentIndex = 1;
            refishTextUI(mCurrentIndex);
            strDeviceNickNames = getContext().getString(R.string.str_device_nicknames_home);
            binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
            binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
        } else if (v.getId() == R.id.btn_set_device_nicknames_office) {
            mCurrentIndex = 2;
            refishTextUI(mCurrentIndex);
            strDeviceNickNames = getContext().getString(R.string.str_device_nicknames_office);
            binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
            binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
        } else if (v.getId() == R.id.btn_set_device_nicknames_bedroom) {
            mCurrentIndex = 3;
            refishTextUI(mCurrentIndex);
            strDeviceNickNames = getContext().getString(R.string.str_device_nicknames_bedroom);
            binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
            binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
        } else if (v.getId() == R.id.btn_set_device_nicknames_gate) {
            mCurrentIndex = 4;
            refishTextUI(mCurrentIndex);
            strDeviceNickNames = getContext().getString(R.string.str_device_nicknames_gate);
            binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
            binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
        } else if (v.getId() == R.id.btn_set_device_nicknames_reception) {
            mCurrentIndex = 5;
            refishTextUI(mCurrentIndex);
            strDeviceNickNames = getContext().getString(R.string.str_device_nicknames_reception);
            binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
            binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
        } else if (v.getId() == R.id.btn_set_device_nicknames_kitchen) {
            mCurrentIndex = 6;
            refishTextUI(mCurrentIndex);
            strDeviceNickNames = getContext().getString(R.string.str_device_nicknames_kitchen);
            binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
            binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
        } else if (v.getId() == R.id.btn_set_device_nicknames_study) {
            mCurrentIndex = 7;
            refishTextUI(mCurrentIndex);
            strDeviceNickNames = getContext().getString(R.string.str_device_nicknames_study);
            binding.etSetDeviceNicknamesCustom.setText(strDeviceNickNames);
            binding.etSetDeviceNicknamesCustom.setSelection(binding.etSetDeviceNicknamesCustom.getText().length());
        } else if (v.getId() == R.id.et_set_device_nicknames_custom) {
            // Tapping the field itself only records its text and leaves the preset highlight
            // unchanged.
            strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
        }
    }

    /**
     * Builds the group picker from HomePageActivity's group list, leaving out the default, share
     * and repeater-station IDs. The whole group section is hidden when no other group remains.
     */
    private void initGroup() {
        List<DeviceGroupInfo> deviceGroupInfoList = new ArrayList<>();
        List<DeviceGroupInfo> groupInfoList = HomePageActivity.getmDeviceGroupList();
        for (DeviceGroupInfo info : groupInfoList) {
            if (info.getGroupId() != DeviceGroupInfo.GROUP_ID_DEFAULT && info.getGroupId() != DeviceGroupInfo.GROUP_ID_SHARE && info.getGroupId() != DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                deviceGroupInfoList.add(info);
            }
        }
        if (deviceGroupInfoList.isEmpty()) {
            binding.clGroup.setVisibility(View.GONE);
        } else {
            binding.clGroup.setVisibility(View.VISIBLE);
            QuickGroupAdapter adapter = new QuickGroupAdapter(deviceGroupInfoList);
            binding.rvGroup.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.rvGroup.setAdapter(adapter);
            // A tap only records and highlights the group. The device is not moved until confirm.
            adapter.setOnItemClickListener((_adapter, view, position) -> {
                selectedGroupId = ((DeviceGroupInfo) _adapter.getItem(position)).getGroupId();
                selectedGroupName = ((DeviceGroupInfo) _adapter.getItem(position)).getGroupName();
                adapter.selectGroupInfo(selectedGroupId);
            });
            LogUtil.d(TAG, "initGroup: groupId=" + mDeviceInfo.getnGroupId());
            // Preselects the device's current group so the confirm handler sees no change unless
            // the user picks another one.
            if (mDeviceInfo != null) {
                for (DeviceGroupInfo groupInfo : deviceGroupInfoList) {
                    LogUtil.d(TAG, "initGroup: groupInfo=" + groupInfo);
                    if (groupInfo.getGroupId() == mDeviceInfo.getnGroupId()) {
                        selectedGroupId = groupInfo.getGroupId();
                        selectedGroupName = groupInfo.getGroupName();
                        adapter.selectGroupInfo(selectedGroupId);
                        break;
                    }
                }
            }
        }
    }

    public interface ClickListener {
        void onConfirm(String nickname, int groupId, String groupName);
    }

    /**
     * Highlights the button at index in blue and greys the rest. Index 8 greys every button; any
     * other index outside 0–7 also leaves all of them grey, because no position matches.
     */
    private void refishTextUI(int index) {
        if (index != 8) {
            for (int i = 0; i < mNickNamesBtnList.size(); i++) {
                if (i == index) {
                    mNickNamesBtnList.get(i).setTextColor(getContext().getResources().getColor(R.color.ColorBlue));
                } else {
                    mNickNamesBtnList.get(i).setTextColor(getContext().getResources().getColor(R.color.ColorGrayHeavier));
                }
            }
        } else {
            for (int i = 0; i < mNickNamesBtnList.size(); i++) {
                mNickNamesBtnList.get(i).setTextColor(getContext().getResources().getColor(R.color.ColorGrayHeavier));
            }
        }
    }

    /**
     * Saves the name and closes the dialog. If strDeviceNickNames is empty, the field is read
     * instead, and nothing is saved when the field is empty too. When mDeviceInfo is null, the
     * device is reloaded from the database by mDeviceID.
     */
    private void backToDeviceList(int groupId, String groupName) {
        LogUtil.d(TAG, "backToDeviceList() called with: groupId = [" + groupId + "], groupName = [" + groupName + "]");
        if (TextUtils.isEmpty(strDeviceNickNames)) {
            if (!TextUtils.isEmpty(binding.etSetDeviceNicknamesCustom.getText().toString())) {
                if (mDeviceInfo == null) {
                    mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
                }

                strDeviceNickNames = binding.etSetDeviceNicknamesCustom.getText().toString();
                if (strDeviceNickNames != null && mDeviceInfo != null) {
                    mDeviceInfo.setStrName(strDeviceNickNames);
                    LogUtil.i(TAG, "backToDeviceList 1 modify device result = " + DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo));
                }
            }
        } else {
            if (mDeviceInfo == null) {
                mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
            }

            if (mDeviceInfo != null) {
                mDeviceInfo.setStrName(strDeviceNickNames);
                LogUtil.i(TAG, "backToDeviceList 2 modify device result = " + DeviceManager.getInstance().modifyDeviceFromManually(mDeviceInfo));
            }
        }
        // The dialog closes before the listener runs. The listener receives the name now stored on
        // mDeviceInfo, together with the group it was given.
        dismiss();

        if (mClickListener != null) {
            mClickListener.onConfirm(mDeviceInfo.getStrName(), groupId, groupName);
        }
    }

    private void addDeviceToGroup(int groupId, String groupName, int deviceId) {
        // The device ID is logged together with sAPPMode, the value that decides between the local
        // and the HTTP route.
        LogUtil.i(TAG, "addDeviceToGroup.groupId = " + groupId + ",deviceId = " + deviceId
                + "GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        // When sAPPMode is 0 the group is changed only locally, and HomePageActivity.isResetGroup
        // is raised before the move.
        if (GlobalDefines.sAPPMode == 0) {
            HomePageActivity.isResetGroup = true;
            moveDevideToGroup(groupId, groupName, deviceId);
        } else {
            // Cancelling the loading dialog cancels the HTTP request, and the callbacks below
            // check isCanceled so a cancelled request shows nothing.
            mActivity.showLoadingDialog(false, "", OkHttpUtil::cancelAddDeviceListToGroups);
            JSONArray deviceIdArray = new JSONArray();
            // The server takes a JSON array of IDs; a single device 12345 is sent as "[12345]".
            deviceIdArray.put(deviceId);
            OkHttpUtil.addDeviceListToGroups(groupId, deviceIdArray.toString(), new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    if (call.isCanceled()) return;
                    if (mActivity == null) return;

                    // OkHttp callbacks run off the main thread, so the toast and the loading
                    // dialog are handled on the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("dev_test_20210408", "addDeviceToGroup.onFailure = " + e.toString());
                            mActivity.showToast(getContext().getString(R.string.group_device_modification_failed), Toast.LENGTH_SHORT);
                            mActivity.dismissLoadingDialog();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (call.isCanceled()) {
                        // Closes the response when the call was cancelled, because its body is
                        // never read here.
                        response.close();
                        return;
                    }
                    String responseDatas = "";
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        LogUtil.i(TAG, "addDeviceToGroup.responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                // Success needs both result and error_code to be 0. optInt returns
                                // 0 for a missing key, so a body of "{}" also counts as success.
                                int result = jsonObject.optInt("result");
                                int errorCode = jsonObject.optInt("error_code");
                                if ((result == 0) && (errorCode == 0)) {
                                    if (mActivity == null) return;
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mActivity.dismissLoadingDialog();
                                            moveDevideToGroup(groupId, groupName, deviceId);
                                        }
                                    });
                                    // Returns so the failure toast below is skipped after a
                                    // successful move.
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        response.close();
                    }
                    // Reached on an HTTP error status, a JSON parse error or non-zero codes; each
                    // of these shows the same failure toast.
                    if (mActivity == null) return;
                    mActivity.runOnUiThread(() -> {
                        mActivity.showToast(getContext().getString(R.string.group_device_modification_failed), Toast.LENGTH_SHORT);
                        mActivity.dismissLoadingDialog();
                    });
                }
            });
        }
    }

    /**
     * Stores the new group through DeviceManager, then updates each in-memory device with a
     * matching ID so the list shows the new group without a reload. It finishes through
     * backToDeviceList so the name is saved as well.
     */
    private void moveDevideToGroup(int groupId, String groupName, int deviceId) {
        LogUtil.i(TAG, "moveDevideToGroup.groupId = " + groupId + ",deviceId = " + deviceId
                + ", groupName=" + groupName);
        DeviceManager.getInstance().updateGroupId(deviceId, groupId);

        List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
        for (int i = 0; i < deviceList.size(); i++) {
            int deviceID = deviceList.get(i).getnDevID();
            if (deviceId == deviceID) {
                deviceList.get(i).setnGroupId(groupId);
            }
        }
        // Both callers reach this on the UI thread; on the local route no loading dialog was
        // shown.
        mActivity.dismissLoadingDialog();
        backToDeviceList(groupId, groupName);
    }

    /**
     * Uses the window bounds on API 30 and later and the default display width on older versions.
     * The dialog is anchored to the bottom at full width and full height.
     */
    private void initDialogLocation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            width = windowManager.getCurrentWindowMetrics().getBounds().width();
        } else {
            width = windowManager.getDefaultDisplay().getWidth();
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;
            lp.width = width;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }
}
