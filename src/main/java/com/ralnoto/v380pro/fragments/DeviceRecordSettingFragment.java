/*
 * Shows and edits a camera's recording settings: automatic recording, alarm recording, recording
 * audio, and a choice between an HD and an SD resolution. On entry the fragment either reuses the
 * record configuration cached on the host activity or starts a RecordConfigThread in GET mode.
 * That thread logs in, reads the configuration and posts the result to the fragment's handler,
 * which fills the checkboxes through showAfterGetRecordConfigUI. Checkbox listeners copy each
 * change into the outgoing fields (mIsAutoRecord, mIsAlarmRecord, mIsOpenAudio, mFrameSize). When
 * the user leaves with changes, a SET-mode thread sends those fields back, and handleMessage
 * reports the outcome. Generation counters let a stopped or replaced thread drop its result
 * instead of posting it.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceRecordSetting;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

public class DeviceRecordSettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "DeviceRecordSettingFragment";

    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;
    @BindView(R.id.txt_record_resolution)
    TextView mTxtRecResolution;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.cb_auto_record_switch)
    CheckBox mCbAutoRecordSwitch;
    @BindView(R.id.cb_alarm_record_switch)
    CheckBox mCbAlarmRecordSwitch;
    @BindView(R.id.cb_record_audio_switch)
    CheckBox mCbRecordAudioSwitch;
    @BindView(R.id.cb_record_hd_switch)
    CheckBox mCbRecordHDSwitch;
    @BindView(R.id.cb_record_sd_switch)
    CheckBox mCbRecordSDSwitch;
    @BindView(R.id.rl_record_hd)
    RelativeLayout mRlRecordHD;
    @BindView(R.id.rl_record_sd)
    RelativeLayout mRlRecordSD;
    @BindView(R.id.btn_save_config)
    Button mBtnSave;

    @BindView(R.id.view_split_line4)
    View mViewLine;

    @BindView(R.id.view_split_line5)
    View mViewLine2;

    /**
     * Set in onAttach by casting the context, so this fragment can only attach to a
     * DeviceSettingActivity; the login handle, device info and cached record info all come from
     * it.
     */
    private DeviceSettingActivity mActivity;

    /**
     * One field holds both GET and SET threads, so the stop methods interrupt whichever thread was
     * started last.
     */
    private RecordConfigThread mRecordConfigThread;

    /**
     * Snapshot of the five checkbox states taken by recordViewStatus; checkViewStatus compares the
     * live boxes against it to decide whether anything was modified.
     */
    private boolean mCbAutoRecordCheck;
    private boolean mCbAlarmRecordCheck;
    private boolean mCbRecordAudioCheck;
    private boolean mCbRecordHDCheck;
    private boolean mCbRecordSDCheck;
    /**
     * Generation counters: each start or stop increments them, and a thread whose captured ID no
     * longer matches returns without posting, so results from a cancelled or replaced thread are
     * dropped.
     */
    private int mGetRecordConfigThreadID = 0;
    private int mSetRecordConfigThreadID = 0;
    /**
     * Receives the fetched configuration in handleMessage; onCheckedChanged reads its resolution
     * flags to pick a frame size.
     */
    private RecordConfigInfo mRecordInfo = new RecordConfigInfo();
    private boolean mIsAutoRecord = false;
    private boolean mIsAlarmRecord = false;
    /**
     * Not assigned anywhere else in this class, so every SET request sends 1300 as the full-record
     * value.
     */
    private int mFullRecordOP = 1300;
    /**
     * Audio flag in the form the SET request takes: 1000 when the audio box is checked, 1001 when
     * it is not.
     */
    private int mIsOpenAudio = 1000;
    /**
     * Frame size code sent on save; it is updated by the HD/SD listeners and reset from the
     * device's value at the end of showAfterGetRecordConfigUI.
     */
    private int mFrameSize = 0;
    /**
     * Re-entrancy flags: each is true only while its own checkbox handler is changing the other
     * box, so the other handler returns at once and leaves mFrameSize alone.
     */
    boolean mCbHDSign = false;
    boolean mCbSDSign = false;

    public static DeviceRecordSettingFragment newInstance() {
        DeviceRecordSettingFragment deviceRecordSettingFragment = new DeviceRecordSettingFragment();
        return deviceRecordSettingFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not a DeviceSettingActivity throws ClassCastException here.
        mActivity = (DeviceSettingActivity) context;
    }

    @Override
    public View getLayoutView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_device_record_setting, viewGroup, false);
    }

    @Override
    public void initViews(View view) {
        // Devices at version 3 or above always re-read the configuration; older devices reuse the
        // activity's cached copy when there is one.
        mTxtCommonTopBar.setText(getResources().getString(R.string.str_device_record_setting));
        //设备版本号 >=3 时重新获取录像配置
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            // Cancelling the loading dialog stops the fetch and bumps the get counter, so a late
            // result is discarded.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

                @Override
                public void onCancel() {
                    stopGetRecordConfigThread();
                }
            });
            startGetRecordConfigThread();
        } else {
            if (mActivity.mRecordInfo != null) {
                // This shares the activity's object rather than copying it, so later writes to
                // mRecordInfo in handleMessage also change the activity's cached copy.
                mRecordInfo = mActivity.mRecordInfo;
                showAfterGetRecordConfigUI(mRecordInfo);
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

                    @Override
                    public void onCancel() {
                        stopGetRecordConfigThread();
                    }
                });
                startGetRecordConfigThread();
            }
        }
        // Listeners are attached only after the cached path has already filled the boxes, so that
        // first fill fires no onCheckedChanged; results that arrive later from the thread do fire
        // them.
        mCbAutoRecordSwitch.setOnCheckedChangeListener(this);
        mCbAlarmRecordSwitch.setOnCheckedChangeListener(this);
        mCbRecordAudioSwitch.setOnCheckedChangeListener(this);
        mCbRecordHDSwitch.setOnCheckedChangeListener(this);
        mCbRecordSDSwitch.setOnCheckedChangeListener(this);
        // Baseline snapshot for the change check; showAfterGetRecordConfigUI takes a new one once
        // fetched values are shown, so filling the boxes does not count as an edit.
        recordViewStatus();//记录当前开关状态
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both threads are stopped on destroy so that neither posts to this fragment's handler
        // once it is gone.
        stopGetRecordConfigThread();
        stopSetRecordConfigThread();
    }

    @OnClick({R.id.btn_left_common_top_bar, R.id.btn_save_config})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:// 返回键
                // Also writes DeviceSettingActivity.sIsModify as a side effect.
                boolean isModify = checkViewStatus();
                if (!isModify) {//如果是没有修改过的东西,直接返回
                    mActivity.showSettingFragment(9);
                } else {//如果是修改过东西了,那么这个按钮的功能就变成了同步到设备
                    // A cancel on this dialog interrupts the save and bumps the set counter, so
                    // the SET thread posts no result.
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

                        @Override
                        public void onCancel() {
                            stopSetRecordConfigThread();
                        }
                    });
                    //在这里设置同步到设备
                    startSetRecordConfigThread();
                }
                break;
        }
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        // Codes posted by RecordConfigThread: 80 carries a GET result, 96 a SET result, and
        // 263/264 mean the GET or SET login step did not yield a usable handle; arg1 holds the
        // login or request result.
        switch (message.what) {
            case 263:// 获取录像配置时登录失败
            case 264:
                mActivity.dismissLoadingDialog();
                // Returns without a toast when the current thread was interrupted, meaning the
                // user cancelled; the dialog is dismissed before this check.
                if (mRecordConfigThread != null && mRecordConfigThread.isInterrupted()) {
                    return;
                }
                LogUtil.i(TAG, "LOGIN_FOR_GET_RECORD_RESULT =" + message.arg1);
                // sendEmptyMessage leaves arg1 at 0, so a null login handle or a null config falls
                // to the default branch and shows the network-error toast.
                switch (message.arg1) {
                    case 256:
                        break;
                    case -260:
                    case 4101:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                    case 4102:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }

                break;
            case 96:// 设置录像配置结果
                LogUtil.i(TAG, "SET_RECORD_RESULT =" + message.arg1);
                LogUtil.i("backsave", "SET_RECORD_RESULT =" + message.arg1);
                mActivity.dismissLoadingDialog();
                switch (message.arg1) {
                    case 256:
                        mBtnSave.setEnabled(true);
                        // The SET thread always attaches a bundle, so the null check only guards
                        // messages built some other way.
                        Bundle bundle = message.getData();
                        if (bundle == null) {
                            return;
                        }
                        RecordConfigInfo recordInfo = (RecordConfigInfo) bundle.get("device_param");
                        // When no config came back, these defaults store automatic recording as on
                        // and the full-record value as 0.
                        int fullRecordOP = 0;
                        boolean autoRecord = true;

                        if (recordInfo != null) {
                            fullRecordOP = recordInfo.getnFullRecordOP();
                            autoRecord = recordInfo.isbAutoRecord();
                        }
                        mRecordInfo.setbAutoRecord(autoRecord);
                        // Alarm recording and audio are stored as true whatever was sent, and the
                        // activity is then closed.
                        mRecordInfo.setbAlarmRecord(true);
                        mRecordInfo.setnFullRecordOP(fullRecordOP);
                        mRecordInfo.setAudioEnable(true);
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_set_config_ok), Toast.LENGTH_SHORT).show();
                        mAttachActivity.finish();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    case -257:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        //直接退出，不保存东西，不同步到设备本身
                        DeviceSettingActivity.sIsModify = false;
                        mAttachActivity.finish();
                        break;
                    case -276:
                        // Result -276 on save starts a fresh settings login on a background
                        // thread; no toast is shown and the activity stays open.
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
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            case 80:// 获取录像配置结果
                LogUtil.i(TAG, "GET_RECORD_RESULT =" + message.arg1);
                mActivity.dismissLoadingDialog();
                switch (message.arg1) {
                    // Result 256 (the login-success code in the thread's own comment) means the
                    // device configuration came back; its fields are copied into mRecordInfo,
                    // which the checkbox listeners consult later.
                    case 256:
                        mBtnSave.setEnabled(true);
                        Bundle bundle = message.getData();
                        if (bundle == null) {
                            return;
                        }
                        RecordConfigInfo recordInfo = (RecordConfigInfo) bundle.get("device_param");
                        if (recordInfo != null) {
                            int n1080P_recStat = recordInfo.getnFullRecordOP();
                            boolean bAutoRecord = recordInfo.isbAutoRecord();
                            boolean bAlarmRecord = recordInfo.isbAlarmRecord();
                            int disksize = recordInfo.getnDiskSize();
                            int diskRemainSize = recordInfo.getnDiskRemainSize();
                            int frameSize = recordInfo.getnFrameSize();//设备返回的分辨率
                            boolean audioEnable = recordInfo.isAudioEnable();
                            boolean is1080PEnable = recordInfo.isIs1080PEnable();
                            boolean is720Enable = recordInfo.isIs720Enable();
                            boolean isD1Enable = recordInfo.isD1Enable();
                            boolean isVGAEnable = recordInfo.isVGAEnable();
                            boolean isCIFEnable = recordInfo.isCIFEnable();
                            boolean isQVGAEnable = recordInfo.isQVGAEnable();
                            boolean isQCIFEnable = recordInfo.isQCIFEnable();
                            boolean isIs960PEnable = recordInfo.isIs960PEnable();
                            int nRecordStat = recordInfo.getnRecordStat();

                            mRecordInfo.setbAutoRecord(bAutoRecord);
                            mRecordInfo.setbAlarmRecord(bAlarmRecord);
                            mRecordInfo.setnFullRecordOP(n1080P_recStat);
                            mRecordInfo.setnDiskSize(disksize);
                            mRecordInfo.setnDiskRemainSize(diskRemainSize);
                            mRecordInfo.setnRecordStat(nRecordStat);

                            // The new-version flag is true when any of seven resolution flags is
                            // set; isIs960PEnable is not among them.
                            if (is1080PEnable || is720Enable || isD1Enable || isVGAEnable || isCIFEnable || isQVGAEnable || isQCIFEnable)
                            {
                                mRecordInfo.setNewVersion(true);
                            } else {
                                mRecordInfo.setNewVersion(false);
                            }

                            mRecordInfo.setAudioEnable(audioEnable);
                            mRecordInfo.setnFrameSize(frameSize);
                            mRecordInfo.setIs1080PEnable(is1080PEnable);
                            mRecordInfo.setIs720Enable(is720Enable);
                            mRecordInfo.setD1Enable(isD1Enable);
                            mRecordInfo.setVGAEnable(isVGAEnable);
                            mRecordInfo.setCIFEnable(isCIFEnable);
                            mRecordInfo.setQVGAEnable(isQVGAEnable);
                            mRecordInfo.setIs960PEnable(isIs960PEnable);

                            mRecordInfo.setSDCardFormatting(recordInfo.isSDCardFormatting());
                            // The UI is filled from mRecordInfo, not from the received object, so
                            // what is shown matches what the listeners consult.
                            showAfterGetRecordConfigUI(mRecordInfo);
                        }
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT).show();
                        break;
                    case -276:
                        // -276 can still arrive here when both tries in the thread's retry loop
                        // returned it; a background login is then started once more.
                        if (mActivity.mDeviceInfo != null) {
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
                        }
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    //获取录像配置
    public void startGetRecordConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            // The counter is bumped before the thread is built, so the new thread captures the
            // current ID and any older GET thread stops matching.
            mGetRecordConfigThreadID++;
            mRecordConfigThread = new RecordConfigThread(mActivity.mDeviceInfo, mGetRecordConfigThreadID);
            mRecordConfigThread.start();
        }
    }

    public void stopGetRecordConfigThread() {
        if (mRecordConfigThread != null) {
            // Bumped only when a thread exists; together with interrupt, this makes the running
            // GET thread drop its result at its next ID check.
            mGetRecordConfigThreadID++;
            mRecordConfigThread.interrupt();
        }
    }


    //设置录像配置
    public void startSetRecordConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            mSetRecordConfigThreadID++;
            mRecordConfigThread = new RecordConfigThread(mIsAutoRecord, mIsAlarmRecord, mFullRecordOP, mFrameSize, mIsOpenAudio, mActivity.mDeviceInfo, mSetRecordConfigThreadID);
            mRecordConfigThread.start();
        }
    }


    public void stopSetRecordConfigThread() {
        // Bumped even when no thread exists, so any SET thread already past its first check still
        // drops its result.
        mSetRecordConfigThreadID++;
        if (mRecordConfigThread != null) {
            mRecordConfigThread.interrupt();
        }
    }

    public void showAfterGetRecordConfigUI(RecordConfigInfo recordInfo) {
        if (recordInfo == null) {
            return;
        }
        // Enables all five checkboxes before they are set.
        changeViewEnable();
        // When listeners are attached, the setChecked calls below fire onCheckedChanged and can
        // overwrite mFrameSize and the other outgoing values, so mFrameSize is set again after
        // them.
        mFrameSize = recordInfo.getnFrameSize();
        mCbAutoRecordSwitch.setChecked(recordInfo.isbAutoRecord());
        mIsAutoRecord = recordInfo.isbAutoRecord();
        mCbAlarmRecordSwitch.setChecked(recordInfo.isbAlarmRecord());
        mIsAlarmRecord = recordInfo.isbAlarmRecord();
        mCbRecordAudioSwitch.setChecked(recordInfo.isAudioEnable());
        LogUtil.i(TAG, "isAudioEnable = " + recordInfo.isAudioEnable());

        // Mirrors the audio listener's mapping so that mIsOpenAudio is correct even on the cached
        // path, where no listener fires.
        if (recordInfo.isAudioEnable())
        {
            mIsOpenAudio = 1000;
        } else {
            mIsOpenAudio = 1001;
        }
        // Any HD-class flag (720P, 960P or 1080P) selects HD and shows both rows; with none, SD is
        // selected and the HD row is hidden.
        if (recordInfo.isIs720Enable() || recordInfo.isIs960PEnable() || recordInfo.isIs1080PEnable()) {
            LogUtil.i(TAG, "isIs720Enable || isIs960PEnable");
            mCbRecordHDSwitch.setChecked(true);
            mCbRecordSDSwitch.setChecked(false);
            mRlRecordHD.setVisibility(View.VISIBLE);
            mRlRecordSD.setVisibility(View.VISIBLE);
        } else {
            LogUtil.i(TAG, "! isIs720Enable || isIs960PEnable");
            mCbRecordSDSwitch.setChecked(true);
            mRlRecordSD.setVisibility(View.VISIBLE);
            mRlRecordHD.setVisibility(View.GONE);
        }

        LogUtil.i(TAG, "isD1Enable() = " + recordInfo.isD1Enable() + " isVGAEnable() = " + recordInfo.isVGAEnable() + " isCIFEnable() = " + recordInfo.isCIFEnable() + " isQVGAEnable() = " + recordInfo.isQVGAEnable());
        // Runs after the HD block, so when both classes are supported SD ends up checked; with no
        // SD-class flag the SD row is hidden.
        if (recordInfo.isD1Enable() || recordInfo.isVGAEnable() || recordInfo.isCIFEnable() || recordInfo.isQVGAEnable()) {
            mCbRecordSDSwitch.setChecked(true);
            mRlRecordSD.setVisibility(View.VISIBLE);
            mCbRecordHDSwitch.setChecked(false);
        } else {
            mRlRecordSD.setVisibility(View.GONE);
        }


        // With no resolution flag at all both rows are gone, so the resolution label and its
        // divider are hidden too.
        if (mRlRecordSD.getVisibility() == View.GONE && mRlRecordHD.getVisibility() == View.GONE) {
            mTxtRecResolution.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }
        //相机类型为 1 或 2 时不显示分辨率选项
        if (mActivity.mLoginHandle.getCamType() == 1 || mActivity.mLoginHandle.getCamType() == 2)
        {
            mTxtRecResolution.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
            mViewLine2.setVisibility(View.GONE);
            mRlRecordHD.setVisibility(View.GONE);
            mRlRecordSD.setVisibility(View.GONE);
        }

        // The device's current frame size overrides the choice made above: 1000, 1001 and 1007
        // check HD, 1002 to 1005 check SD, and any other code keeps the earlier choice.
        switch (recordInfo.getnFrameSize()) {
            case 1000:
                mCbRecordHDSwitch.setChecked(true);
                mCbRecordSDSwitch.setChecked(false);
                break;
            case 1001:
                mCbRecordHDSwitch.setChecked(true);
                mCbRecordSDSwitch.setChecked(false);
                break;
            case 1002:
                mCbRecordHDSwitch.setChecked(false);
                mCbRecordSDSwitch.setChecked(true);
                break;
            case 1003:
                mCbRecordHDSwitch.setChecked(false);
                mCbRecordSDSwitch.setChecked(true);
                break;
            case 1004:
                mCbRecordHDSwitch.setChecked(false);
                mCbRecordSDSwitch.setChecked(true);
                break;
            case 1005:
                mCbRecordHDSwitch.setChecked(false);
                mCbRecordSDSwitch.setChecked(true);
                break;
            case 1007:// 960P
                mCbRecordHDSwitch.setChecked(true);
                mCbRecordSDSwitch.setChecked(false);
                break;
        }
        // Set again because the setChecked calls above can fire the HD/SD listeners and overwrite
        // mFrameSize; for example, a device at 1003 that also supports 720P would otherwise be
        // left at 1001.
        mFrameSize = recordInfo.getnFrameSize();
        // New baseline taken after all the programmatic changes, so checkViewStatus reports only
        // later edits by the user.
        recordViewStatus();
    }

    /**
     * Worker for both directions: the constructor used chooses GET or SET, and run logs in, calls
     * the device with at most runCount tries, and posts the outcome to mBaseFragmentHandler.
     */
    private class RecordConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;
        /**
         * m_bAutoRecord:自动录像;
         * m_bAlarmRecord:报警录像;
         * m_nFrameSize:分辨率
         **/
        private boolean m_bAutoRecord = false;
        private boolean m_bAlarmRecord = false;
        /**
         * Values to send in SET mode, copied from the fragment's fields when the thread is built,
         * so later checkbox changes do not alter a request already under way.
         */
        private int m_nFullRecordOP = 1300;
        private int m_nFrameSize = 0;
        private int m_isAudioEnable = 0;
        private int nOPType = OP_TYPE_GET;

        DeviceInfo info = null;
        /**
         * Limit on device calls per run: with 2, a first -276 leads to one re-login and a second
         * call, after which the loop ends whatever the result.
         */
        private int runCount = 2;
        /**
         * IDs captured at construction; run compares them with the fragment's counters and returns
         * without posting when they differ or the thread was interrupted.
         */
        private int mGetThreadID = 0;
        private int mSetThreadID = 0;

        @Override
        public void run() {

            // Login takes place before the mode and ID checks, so even a cancelled thread makes
            // this login call.
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                // Cancelled or replaced threads leave here without posting, so the handler's
                // dialog dismissal then comes only from a newer thread or the cancel itself.
                if (mGetThreadID != mGetRecordConfigThreadID || interrupted()) {
                    return;
                }
                if (loginHandle != null) {
                    if (loginHandle.getnResult() == 256) {
                        //登录成功返回256
                        RecordConfigInfo recordInfo = null;
                        int nTryCount = 0;
                        // Trace: getRecordConfig returns -276, SettingLogin gives a new handle,
                        // nTryCount becomes 1, the second call returns 256 and the loop breaks; a
                        // null result breaks at once.
                        while (nTryCount < runCount) {
                            recordInfo = DeviceRecordSetting.getRecordConfig(info, loginHandle);
                            // Breaks on null or on any result other than -276; only -276 triggers
                            // a re-login and another try.
                            if (recordInfo == null || recordInfo.getnResult() != -276) {
                                break;
                            }
                            try {
                                loginHandle = Functions.SettingLogin(info, getActivity());//返回 -276 时重新登录后重试
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            nTryCount++;
                        }
                        // Checked again after the possibly slow device calls, since the user may
                        // have cancelled meanwhile.
                        if (mGetThreadID != mGetRecordConfigThreadID || interrupted()) {
                            return;
                        }
                        if (recordInfo == null) {
                            // 263 with arg1 left at 0 reaches the handler's default branch, which
                            // shows the network-error toast.
                            mBaseFragmentHandler.sendEmptyMessage(263);
                            return;
                        }
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = 80;
                        message.arg1 = recordInfo.getnResult();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device_param", recordInfo);
                        message.setData(bundle);
                        mBaseFragmentHandler.sendMessage(message);

                    } else {
                        if (mGetThreadID != mGetRecordConfigThreadID || interrupted()) {
                            return;
                        }
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = 263;
                        message.arg1 = loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(message);
                    }

                } else {
                    // No ID or interrupt check is made on this path, so a null login handle is
                    // reported even for a cancelled thread; the handler then returns silently when
                    // the shared thread is interrupted.
                    mBaseFragmentHandler.sendEmptyMessage(263);
                }
            } else if (nOPType == OP_TYPE_SET) {
                // Same ID and interrupt guard as in GET mode, compared against the set counter.
                if (mSetThreadID != mSetRecordConfigThreadID || interrupted()) {
                    return;
                }
                if (loginHandle != null) {
                    if (loginHandle.getnResult() == 256) {
                        RecordConfigInfo recordInfo = null;
                        int nTryCount = 0;
                        while (nTryCount < runCount) {
                            LogUtil.i(TAG, "SET_CONFIG 自动录像 " + m_bAutoRecord + " 报警录像 " + m_bAlarmRecord + " 高清标清 " + m_nFrameSize + " 是否开启录像音频 " + m_isAudioEnable);
                            // Sends the values captured at construction; a -276 result triggers a
                            // re-login and at most one retry, as in GET mode.
                            recordInfo = DeviceRecordSetting.setRecordConfig(info, m_bAutoRecord, m_bAlarmRecord, m_nFullRecordOP, m_nFrameSize, m_isAudioEnable, loginHandle);
                            if (recordInfo == null || recordInfo.getnResult() != -276) {
                                break;
                            }
                            try {
                                loginHandle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            nTryCount++;
                        }
                        if (mSetThreadID != mSetRecordConfigThreadID || interrupted()) {
                            return;
                        }
                        if (recordInfo == null) {
                            // 264 marks a save whose device call returned nothing, and it reaches
                            // the same handler branch as a failed login.
                            mBaseFragmentHandler.sendEmptyMessage(264);
                            return;
                        }
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = 96;
                        message.arg1 = recordInfo.getnResult();

                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device_param", recordInfo);
                        message.setData(bundle);
                        mBaseFragmentHandler.sendMessage(message);
                    } else {
                        // Unlike the GET branch, this failed-login message is posted without an ID
                        // or interrupt check.
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = 264;
                        message.arg1 = loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(message);
                    }
                } else {
                    mBaseFragmentHandler.sendEmptyMessage(264);
                }
            }
        }

        /**
         * 获取录像配置
         * */
        public RecordConfigThread(DeviceInfo info, int threadID) {
            // GET mode needs only the device and the get-counter value; the SET fields keep their
            // defaults.
            nOPType = OP_TYPE_GET;
            this.info = info;
            this.mGetThreadID = threadID;
        }

        /**
         * 设置录像配置
         * */
        public RecordConfigThread(boolean bAutoRecord, boolean bAlarmRecord, int record1080OP, int FrameSize, int isOpenAudio, DeviceInfo info, int threadID) {
            // SET mode copies every outgoing value and the set-counter value at build time.
            nOPType = OP_TYPE_SET;
            this.m_bAutoRecord = bAutoRecord;
            this.m_bAlarmRecord = bAlarmRecord;
            this.m_nFullRecordOP = record1080OP;
            this.m_nFrameSize = FrameSize;
            this.m_isAudioEnable = isOpenAudio;
            this.info = info;
            this.mSetThreadID = threadID;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // Runs for user taps and for programmatic setChecked calls; Android fires it only when the
        // checked state actually changes.
        switch (compoundButton.getId()) {
            case R.id.cb_auto_record_switch: {
                mIsAutoRecord = isChecked;
            }
            break;
            case R.id.cb_alarm_record_switch: {
                mIsAlarmRecord = isChecked;
            }
            break;
            case R.id.cb_record_audio_switch: {
                if (isChecked) {
                    mIsOpenAudio = 1000;
                } else {
                    mIsOpenAudio = 1001;
                }
            }
            break;
            case R.id.cb_record_hd_switch: {
                // Returns when the SD handler is the one unchecking or checking HD, so that
                // mFrameSize set by the SD handler stays as it is.
                if (mCbSDSign) {
                    return;
                }
                // Raised around the call to mCbRecordSDSwitch.setChecked so the SD handler it
                // fires returns early, then lowered again at the end of this block.
                mCbHDSign = !mCbHDSign;
                if (isChecked) {
                    // Picks the first supported HD code in the order 720P (1001), 960P (1007),
                    // 1080P (1000); for example a device with both 720P and 1080P gets 1001, and
                    // with no HD flag mFrameSize keeps its old value.
                    if (mRecordInfo.isIs720Enable()) {
                        mFrameSize = 1001;
                    } else if (mRecordInfo.isIs960PEnable()) {
                        mFrameSize = 1007;
                    } else if (mRecordInfo.isIs1080PEnable()) {
                        mFrameSize = 1000;
                    }
                    // HD and SD act as a pair of radio buttons: checking one unchecks the other,
                    // and unchecking one checks the other.
                    mCbRecordSDSwitch.setChecked(false);
                } else {
                    // Unchecking HD picks the first supported SD code in the order D1 (1002), VGA
                    // (1003), CIF (1004), QVGA (1005).
                    if (mRecordInfo.isD1Enable()) {
                        mFrameSize = 1002;
                    } else if (mRecordInfo.isVGAEnable()) {
                        mFrameSize = 1003;
                    } else if (mRecordInfo.isCIFEnable()) {
                        mFrameSize = 1004;
                    } else if (mRecordInfo.isQVGAEnable()) {
                        mFrameSize = 1005;
                    }
                    mCbRecordSDSwitch.setChecked(true);
                }
                mCbHDSign = !mCbHDSign;
            }
            break;
            case R.id.cb_record_sd_switch: {
                // Mirror of the HD case: returns when the HD handler caused this change.
                if (mCbHDSign) {
                    return;
                }
                mCbSDSign = !mCbSDSign;
                if (isChecked) {
                    // Same SD order as in the HD handler, so both boxes reach the same code for
                    // the same device.
                    if (mRecordInfo.isD1Enable()) {
                        mFrameSize = 1002;
                    } else if (mRecordInfo.isVGAEnable()) {
                        mFrameSize = 1003;
                    } else if (mRecordInfo.isCIFEnable()) {
                        mFrameSize = 1004;
                    } else if (mRecordInfo.isQVGAEnable()) {
                        mFrameSize = 1005;
                    }
                    // mCbSDSign is true during this call, so the HD handler it fires returns
                    // without touching mFrameSize.
                    mCbRecordHDSwitch.setChecked(false);
                } else {
                    if (mRecordInfo.isIs720Enable()) {
                        mFrameSize = 1001;
                    } else if (mRecordInfo.isIs960PEnable()) {
                        mFrameSize = 1007;
                    } else if (mRecordInfo.isIs1080PEnable()) {
                        mFrameSize = 1000;
                    }
                    mCbRecordHDSwitch.setChecked(true);
                }
                mCbSDSign = !mCbSDSign;
            }
            break;

        }
    }

    /**
     * Baseline for checkViewStatus; it is called once in initViews and again after each fill of
     * the boxes from device data.
     */
    private void recordViewStatus() {
        mCbAutoRecordCheck = mCbAutoRecordSwitch.isChecked();
        mCbAlarmRecordCheck = mCbAlarmRecordSwitch.isChecked();
        mCbRecordAudioCheck = mCbRecordAudioSwitch.isChecked();
        mCbRecordHDCheck = mCbRecordHDSwitch.isChecked();
        mCbRecordSDCheck = mCbRecordSDSwitch.isChecked();
    }

    /**
     * Compares the live boxes with the baseline and stores the result in the static
     * DeviceSettingActivity.sIsModify, which other code can read as well.
     */
    private boolean checkViewStatus() {
        if (mCbAutoRecordSwitch.isChecked() == mCbAutoRecordCheck
                && mCbAlarmRecordSwitch.isChecked() == mCbAlarmRecordCheck
                && mCbRecordAudioSwitch.isChecked() == mCbRecordAudioCheck
                && mCbRecordHDSwitch.isChecked() == mCbRecordHDCheck
                && mCbRecordSDSwitch.isChecked() == mCbRecordSDCheck) {
            DeviceSettingActivity.sIsModify = false;
        } else {
            DeviceSettingActivity.sIsModify = true;
        }
        return DeviceSettingActivity.sIsModify;
    }

    private void initViewEnable() {
        mCbAutoRecordSwitch.setEnabled(false);
        mCbAlarmRecordSwitch.setEnabled(false);
        mCbRecordAudioSwitch.setEnabled(false);
        mCbRecordHDSwitch.setEnabled(false);
        mCbRecordSDSwitch.setEnabled(false);
    }

    /**
     * Enables all five checkboxes so that they can be edited once device data is shown.
     */
    private void changeViewEnable() {
        mCbAutoRecordSwitch.setEnabled(true);
        mCbAlarmRecordSwitch.setEnabled(true);
        mCbRecordAudioSwitch.setEnabled(true);
        mCbRecordHDSwitch.setEnabled(true);
        mCbRecordSDSwitch.setEnabled(true);
    }

    @Override
    public boolean onBackPressed() {
        // Back press with no changes returns false so the host handles it; with changes it starts
        // the save instead.
        boolean isModify = checkViewStatus();
        if (!isModify) {
            return false;
        } else {
            // No cancel listener is passed, so dismissing this dialog does not stop the save
            // thread.
            mActivity.showLoadingDialog(false, "", null);
            startSetRecordConfigThread();
            // Returning true consumes the back press; the activity is then closed by handleMessage
            // once the save succeeds.
            return true;
        }
    }
}
