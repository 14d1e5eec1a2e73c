/*
 * Bottom dialog for adding a custom prompt sound to a device: the user either records one by
 * holding a button or goes to an online download screen, then names and uploads the recording. The
 * constructor builds the layout and wires the listeners. Recording goes press in onTouch (PCM
 * capture with a 10 s countdown), then release (stop, minimum length check, MP3 encode on a worker
 * thread), then the finish layout, where audition plays the PCM and the save buttons call
 * doSavePromptSound. The host Context is cast to DeviceConfigSettingActivity, whose sound lists
 * and properties info are shared state read for naming, limits, sample rate and upload.
 * pressedTime, timer and isConverting link the touch handler, the timer callbacks, the encoder
 * thread and the save checks.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.PromptSoundFileInfo;
import com.ralnoto.sdk.tools.Mp3EncodeUtil;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.DialogAddPromptSoundsBinding;
import com.ralnoto.v380pro.fragments.DownloadOnlinePromptSoundsFragment;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.RecordUtils;
import com.ralnoto.v380pro.utils.RemoteConfigUtils;
import com.ralnoto.v380pro.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class AddPromptSoundsDialog extends Dialog {
    private static final String TAG = "AddPromptSoundsDialog";

    private final Context mContext;
    private DialogAddPromptSoundsBinding binding;
    private onPromptSoundSaveListener mListener;
    /**
     * Base name reused for the PCM capture, the MP3 produced from it and audition playback, so
     * every recording in this dialog uses the same file names.
     */
    private final String recordFileName = "temp";
    /**
     * When true, the save-and-apply button is hidden in the finish layout, and the flag is
     * forwarded to the download fragment.
     */
    private boolean isManage = false;
    /**
     * Passed unchanged to DownloadOnlinePromptSoundsFragment.newInstance; it stays null unless
     * setAlarmObjectInfo is called before confirm is tapped.
     */
    private Object mAlarmObjectInfo = null;
    public AddPromptSoundsDialog(Context context, boolean isManage, onPromptSoundSaveListener listener) {
        super(context, R.style.MyDialogStyle);
        setCanceledOnTouchOutside(true);
        mContext = context;
        mListener = listener;
        this.isManage = isManage;
        // initContentView must run before initViewListener, because the listeners attach to views
        // of the binding created there.
        initContentView();
        initViewListener();
    }

    public void setAlarmObjectInfo(Object mAlarmObjectInfo) {
        this.mAlarmObjectInfo = mAlarmObjectInfo;
    }

    private void initContentView() {
        binding = DialogAddPromptSoundsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // SD卡不可用时禁用在线下载
        if (((DeviceConfigSettingActivity) mContext).mPromptSoundListPropertiesInfo.availableSdcardSpace < 0) {
            disableDownloadOnline();
        }
        // Record is preselected, so tapping confirm without choosing a tab opens the recorder.
        changeAddPromptSoundsWaysLayout(R.id.cl_record_prompt_sounds);
        // In LAN pass mode the choice screen is skipped and the dialog opens straight into the
        // recording view.
        if (((DeviceConfigSettingActivity) mContext).mDeviceInfo.isLanPassMode()) {
            gotoCreateRecordPromptSounds();
        }
        // Pins the window to the bottom edge at the full display width, with a bottom-sheet
        // animation.
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.y = 0;
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        getWindow().setWindowAnimations(R.style.BottomDialogStyle);

    }

    private void initViewListener() {
        binding.clRecordPromptSounds.setOnClickListener(this::onClick);
        binding.clDownloadPromptSounds.setOnClickListener(this::onClick);
        binding.tvConfirm.setOnClickListener(this::onClick);
        binding.tvCancel.setOnClickListener(this::onClick);
        binding.ivClose.setOnClickListener(this::onClick);
        binding.tvStartRecord.setOnTouchListener(this::onTouch);
        binding.llPlay.setOnClickListener(this::onClick);
        binding.tvAudition.setOnClickListener(this::onClick);
        binding.tvSave.setOnClickListener(this::onClick);
        binding.tvSaveAndApply.setOnClickListener(this::onClick);
        binding.tvCancelSave.setOnClickListener(this::onClick);
        // EditTextUtil links the clear icon to the name field; the second watcher below lets a
        // save be tapped only when the name is non-empty.
        binding.etInputName.addTextChangedListener(new EditTextUtil(binding.etInputName, binding.ivClearName, null));
        binding.etInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                binding.tvSave.setEnabled(s.length() > 0);
                binding.tvSaveAndApply.setEnabled(s.length() > 0);
                // Only the save-and-apply text colour tracks the enabled state; the plain save
                // button keeps its own styling.
                binding.tvSaveAndApply.setTextColor(s.length() > 0 ? mContext.getColor(R.color.ColorBlue) : mContext.getColor(R.color.colorPrimary80));

            }
        });
    }

    @Override
    public void onBackPressed() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            binding.tvStartRecord.setPressed(false);
            RecordUtils.getInstance().stopPcmRecording();
        }
        if (binding.pagListenBackground.isPlaying()) {
            stopPlayRecord(recordFileName + ".pcm");
        }
        dismiss();
    }

    private void onClick(View view) {
        int viewId = view.getId();

        // Tab taps only move the selection highlight; confirm reads ivRecord and ivDownload
        // selected state to choose the path.
        if (viewId == R.id.cl_record_prompt_sounds || viewId == R.id.cl_download_prompt_sounds) {
            changeAddPromptSoundsWaysLayout(view.getId());
        } else if (viewId == R.id.tv_confirm) {
            if (binding.ivRecord.isSelected()) {
                gotoCreateRecordPromptSounds();
            } else if (binding.ivDownload.isSelected()) {
                // The dialog closes before the fragment is pushed; if the host is not a
                // DeviceConfigSettingActivity, it simply closes.
                dismiss();
                if (mContext instanceof DeviceConfigSettingActivity) {
                    ((DeviceConfigSettingActivity)mContext).addFragmentToBackStack(DownloadOnlinePromptSoundsFragment.newInstance(isManage,mAlarmObjectInfo));
                }
            }
        } else if (viewId == R.id.tv_cancel) {  //取消

            dismiss();
        } else if (viewId == R.id.iv_close) {  //关闭

            dismiss();
        } else if (viewId == R.id.ll_play || viewId == R.id.tv_audition) {  //播放/暂停预览，暂停动画

            LogUtil.d(TAG, "点击播放动图区域或者试听");
            updateAuditionState();
        } else if (viewId == R.id.tv_save) {  //保存


            LogUtil.d(TAG, "点击保存");
            // Checks run in order: byte length, pending encode, duplicate name. getBytes uses the
            // platform charset, which is UTF-8 on Android, so 21 three-byte characters plus the
            // prefix make 64 bytes and pass, while 22 make 67 and are refused.
            String name = "1" + binding.etInputName.getText().toString();   //自定义铃声添加前缀“1”
            if (name.getBytes().length > 64) {
                ToastUtils.showToast(mContext, R.string.text_length_exceeds_limit);
            } else if (isConverting) {
                // While the encoder thread runs, the MP3 may be incomplete, so saving is refused
                // with the file_not_exist message.
                ToastUtils.showToast(mContext, R.string.file_not_exist);
            } else if (isNameExist(name)) {
                ToastUtils.showToastNew(mContext, R.string.name_already_exists);
            } else {
                doSavePromptSound(name, mContext.getFilesDir().getPath() + "/" + recordFileName + ".mp3", false);
            }

        } else if (viewId == R.id.tv_save_and_apply) {  //保存并应用

            LogUtil.d(TAG, "点击保存并应用");
            // Same checks as plain save; the only difference is that applyNow is true and passed
            // through to the listener.
            String name = "1" + binding.etInputName.getText().toString();
            if (name.getBytes().length > 64) {
                ToastUtils.showToast(mContext, R.string.text_length_exceeds_limit);
            } else if (isConverting) {
                ToastUtils.showToast(mContext, R.string.file_not_exist);
            } else if (isNameExist(name)) {
                ToastUtils.showToastNew(mContext, R.string.name_already_exists);
            } else {
                doSavePromptSound(name, mContext.getFilesDir().getPath() + "/" + recordFileName + ".mp3", true);
            }

        } else if (viewId == R.id.tv_cancel_save) {  //取消保存

            dismiss();

        }
    }

    /**
     * Always returns true, so the record button consumes the whole gesture and later ACTION_UP
     * events reach this handler.
     */
    private boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.tv_start_record) {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Without recording permission the press is consumed but nothing starts; timer
                // stays null, so the matching release is ignored.
                if (!((BaseActivity) mContext).checkPermissionForRecordCustomPromptSound()) {
                    return true;
                }

                // pressedTime counts timer ticks and serves as both the on-screen seconds and the
                // minimum length test on release.
                pressedTime = 0;
                binding.tvStartRecord.setPressed(true);
                binding.tvRecordTitle.setText(mContext.getString(R.string.recording_title, pressedTime));
                binding.tvStartRecord.setText(mContext.getString(R.string.release_to_stop_record));
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                // Caps a recording at 10 s with one tick per second. onFinish runs while timer is
                // still non-null, so the synthetic ACTION_UP passes the release guard and stops
                // the capture as a real release would.
                timer = new CountDownTimer(10 * 1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        binding.tvRecordTitle.setText(mContext.getString(R.string.recording_title, ++pressedTime));

                    }

                    @Override
                    public void onFinish() {
                        // 创建一个模拟的 ACTION_UP 事件
                        long downTime = System.currentTimeMillis() - 10 * 1000L;
                        long eventTime = System.currentTimeMillis();
                        int action = MotionEvent.ACTION_UP;
                        int x = binding.tvStartRecord.getLeft() + binding.tvStartRecord.getWidth() / 2;
                        int y = binding.tvStartRecord.getTop() + binding.tvStartRecord.getHeight() / 2;
                        MotionEvent upEvent = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);

                        // 将模拟事件发送到按钮
                        binding.tvStartRecord.dispatchTouchEvent(upEvent);

                        // 回收事件对象
                        upEvent.recycle();
                    }
                };
                timer.start();
                // The same sample rate from the activity is used for capture, MP3 encoding and
                // audition playback.
                RecordUtils.getInstance().startPcmRecording(mContext, recordFileName + ".pcm", ((DeviceConfigSettingActivity) mContext).mPromptSoundListPropertiesInfo.sampleRate);
                binding.pagRecordBackground.play();
                LogUtil.d(TAG, "开始录音");
            } else if (event.getAction() == MotionEvent.ACTION_UP && timer != null) {

                binding.tvStartRecord.setPressed(false);
                binding.ivPlayState.clearAnimation();   //停止播放动画
                binding.pagRecordBackground.pause();    //暂停录音动画
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                RecordUtils.getInstance().stopPcmRecording();
                LogUtil.d(TAG, "停止录音");
                // Recordings shorter than two ticks are discarded; the button and title go back to
                // the press prompt and the finish layout is not shown.
                if (pressedTime < 2) {
                    ToastUtils.showToast(mContext, R.string.str_record_least_duration);
                    binding.tvRecordTitle.setText(mContext.getString(R.string.pressed_to_start_record));
                    binding.tvStartRecord.setText(mContext.getString(R.string.pressed_to_record));
                } else {
                    // Set on the UI thread before the worker starts, so a save tap cannot slip in
                    // ahead of encoding. The field is volatile so the worker's reset is visible to
                    // the UI thread, and finally clears it even if the encoder throws.
                    isConverting = true;
                    showRecordFinishLayout();
                    // PCM-to-MP3 conversion runs off the UI thread. Saving reads the MP3 made from
                    // this same base name. RecordUtils.StartConvertPcmToMp3 would return before the
                    // MP3 is written, so the encoder is called here and isConverting holds till it ends.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Mp3EncodeUtil.convertPcmToMp3(mContext.getFilesDir().getPath() + "/" + recordFileName + ".pcm", mContext.getFilesDir().getPath() + "/" + recordFileName + ".mp3", ((DeviceConfigSettingActivity) mContext).mPromptSoundListPropertiesInfo.sampleRate, 1, 24000);
                            } finally {
                                isConverting = false;
                            }
                        }
                    }).start();
                }
            }

        }

        return true;
    }

    /**
     * Toggles the two option tabs so that exactly one looks selected; any other id leaves the
     * state unchanged.
     */
    private void changeAddPromptSoundsWaysLayout(int layoutId) {
        if (layoutId == R.id.cl_record_prompt_sounds) {   //录制提示音
            binding.ivRecord.setSelected(true);
            binding.tvRecord.setTextColor(mContext.getColor(R.color.ColorBlue));
            binding.ivRecordSelected.setVisibility(View.VISIBLE);
            binding.viewRecordSelected.setVisibility(View.VISIBLE);
            binding.ivDownload.setSelected(false);
            binding.tvDownload.setTextColor(mContext.getColor(R.color.color_333333));
            binding.ivDownloadSelected.setVisibility(View.GONE);
            binding.viewDownloadSelected.setVisibility(View.GONE);
        } else if (layoutId == R.id.cl_download_prompt_sounds) {  //在线下载提示音
            binding.ivDownload.setSelected(true);
            binding.tvDownload.setTextColor(mContext.getColor(R.color.ColorBlue));
            binding.ivDownloadSelected.setVisibility(View.VISIBLE);
            binding.viewDownloadSelected.setVisibility(View.VISIBLE);
            binding.ivRecord.setSelected(false);
            binding.tvRecord.setTextColor(mContext.getColor(R.color.color_333333));
            binding.ivRecordSelected.setVisibility(View.GONE);
            binding.viewRecordSelected.setVisibility(View.GONE);
        }
    }

    /**
     * A disabled view receives no clicks, so the download tab cannot be selected, and its tip text
     * switches to the SD card warning.
     */
    private void disableDownloadOnline() {
        binding.clDownloadPromptSounds.setEnabled(false);
        binding.ivDownload.setBackground(mContext.getDrawable(R.drawable.icon_caution_nor_24));
        binding.tvDownloadPromptSoundsTip.setText(mContext.getString(R.string.custom_recording_sd_card_tips));
        binding.tvDownloadPromptSoundsTip.setTextColor(mContext.getColor(R.color.color_FFFF8A48_FFE27C42));
    }


    private void gotoCreateRecordPromptSounds() {   //录制提示音
        // initRecording is called before the first startPcmRecording. The choice view is swapped
        // for the recording view, and a repeat count of -1 makes the background animation loop
        // until it is paused.
        RecordUtils.getInstance().initRecording(mContext.getApplicationContext());
        binding.llCreatePromptSounds.setVisibility(View.GONE);
        binding.clCreateRecordPromptSounds.setVisibility(View.VISIBLE);

        binding.pagRecordBackground.setPath("assets://音律_ae5.pag");
        binding.pagRecordBackground.setRepeatCount(-1);
    }


    private void gotoCreatePromptSounds() { //添加提示音
        binding.llCreatePromptSounds.setVisibility(View.VISIBLE);
        binding.clCreateRecordPromptSounds.setVisibility(View.GONE);

    }

    int pressedTime = 0;
    CountDownTimer timer;
    private volatile boolean isConverting = false;

    /**
     * Replaces the recording controls and close icon with the naming and audition view, and
     * prefills the name, which has no prefix because save adds the leading "1".
     */
    private void showRecordFinishLayout() {
        binding.ivClose.setVisibility(View.GONE);
        binding.tvRecordTitle.setVisibility(View.GONE);
        binding.clRecordView.setVisibility(View.GONE);
        binding.llRecord.setVisibility(View.GONE);
        binding.llRecordFinish.setVisibility(View.VISIBLE);
        binding.etInputName.setText(getDefaultSoundName());
        binding.tvSaveAndApply.setVisibility(isManage ? View.GONE : View.VISIBLE);
        binding.pagTonearm.setPath("assets://拨动杆.pag");
        binding.pagTonearm.setRepeatCount(1);
    }

    private String getDefaultSoundName() {
        DeviceConfigSettingActivity activity = ((DeviceConfigSettingActivity) mContext);
        // Merges device and SD card names into a set. With stored names "1<label>1" and
        // "1<label>2" and maxFileNum 5, the loop returns "<label>3". If every index below
        // maxFileNum is taken, "<label>" plus maxFileNum is returned unchecked.
        List<PromptSoundFileInfo> list = new ArrayList<>(activity.mDevicePromptSoundsList);
        if (activity.mSdcardPromptSoundsList != null) {
            list.addAll(activity.mSdcardPromptSoundsList);
        }
        Set<String> set = list.stream().map(PromptSoundFileInfo::getName).collect(Collectors.toSet());
        for (int i = 1; i < activity.mPromptSoundListPropertiesInfo.maxFileNum; i++) {
            String name = activity.getResources().getString(R.string.recording) + i;
            if (!set.contains("1" + name)) {
                return name;
            }
        }
        return activity.getResources().getString(R.string.recording) + activity.mPromptSoundListPropertiesInfo.maxFileNum;
    }

    /**
     * Whether the listening animation is playing serves as the playback state. The completion
     * callback of startPlayRecord calls this again, so playback that ends on its own runs the stop
     * branch.
     */
    private void updateAuditionState() {
        if (binding.pagListenBackground.isPlaying()) {
            stopPlayRecord(recordFileName + ".pcm");

            // A tonearm still animating is frozen on frame 1; otherwise the other tonearm asset is
            // loaded and played once.
            if (binding.pagTonearm.isPlaying()) {
                binding.pagTonearm.pause();
                binding.pagTonearm.setCurrentFrame(1);
            } else {
                binding.pagTonearm.setPath("assets://反-拨动杆.pag");
                binding.pagTonearm.setRepeatCount(1);
                binding.pagTonearm.play();
            }
            binding.ivPlayState.setBackground(mContext.getDrawable(R.drawable.icon_playrecord_nor_32));
            binding.tvAudition.setText(mContext.getString(R.string.click_on_the_audition));
            binding.pagListenBackground.setPath(null);
            binding.pagListenBackground.pause();
            binding.ivListenBackground.setVisibility(View.VISIBLE);
        } else {
            startPlayRecord(recordFileName + ".pcm");
            // Restores the forward tonearm asset if the other one was loaded last, so each
            // audition starts from the same animation.
            if (binding.pagTonearm.getPath().equals("assets://反-拨动杆.pag")) {
                binding.pagTonearm.setPath("assets://拨动杆.pag");
            }
            binding.pagListenBackground.setPath("assets://动画BG.pag");
            binding.pagListenBackground.setRepeatCount(-1);
            binding.ivListenBackground.setVisibility(View.GONE);
            binding.pagListenBackground.play();
            binding.pagTonearm.play();
            binding.ivPlayState.setBackground(mContext.getDrawable(R.drawable.icon_pause_nor_32));
            binding.tvAudition.setText(mContext.getString(R.string.auditioning));
        }
    }

    /**
    * @Description: 开始试听
    */ 
    public void startPlayRecord(String path) {
        // The completion runnable may run off the UI thread, so it is posted to the activity's UI
        // thread before views are touched.
        RecordUtils.getInstance().playPcm(mContext, path, ((DeviceConfigSettingActivity) mContext).mPromptSoundListPropertiesInfo.sampleRate, new Runnable() {
            @Override
            public void run() {
                ((DeviceConfigSettingActivity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAuditionState();
                    }
                });
            }
        });
    }

    /**
    * @Description: 停止试听
    */ 
    public void stopPlayRecord(String path) {
        RecordUtils.getInstance().pausePcm(path);
    }

    /**
     * Receives the new file's metadata and whether the caller asked to apply it right away.
     */
    public interface onPromptSoundSaveListener {
        void onPromptSoundSave(PromptSoundFileInfo info, boolean applyNow);
    }

    /**
     * Checks the source file, chooses internal or SD storage, checks SD space when needed, then
     * uploads. The listener is told and the dialog closes only when the device returns a positive
     * id.
     */
    public void doSavePromptSound(String fileName, String filePath, boolean applyNow) {

        LogUtil.feedback().d(
            TAG,
            "doSavePromptSound  保存一个自定义提示音  name=" + fileName + ", path=" + filePath + ", needApply=" + applyNow
        );

        if (!(mContext instanceof DeviceConfigSettingActivity)) {
            return;
        }

        DeviceConfigSettingActivity activity = (DeviceConfigSettingActivity) mContext;

        // An empty path gives no source file, which skips the existence test and leaves deviceFull
        // false.
        File sourceFileRef = !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
        if (sourceFileRef != null && !sourceFileRef.exists()) {
            activity.showToast(R.string.file_not_exist, 0);
            return;
        }

        // 设备内已有3个及以上提示音，或设备剩余空间不足时，改存到SD卡
        Protocol.FileListStorage writeStorage = Protocol.FileListStorage.INTERNAL;
        // Free space is in KB and file size in bytes, hence the factor 1024: 200 KB free is 204800
        // bytes, so a 250000-byte file sets deviceFull. A negative value skips the comparison.
        long deviceAvailableKB = activity.mPromptSoundListPropertiesInfo.availableDeviceSpace;
        boolean deviceFull = sourceFileRef != null
                && deviceAvailableKB >= 0
                && sourceFileRef.length() > deviceAvailableKB * 1024;
        if ((activity.mDevicePromptSoundsList != null && activity.mDevicePromptSoundsList.size() >= 3)
                || deviceFull) {
            writeStorage = Protocol.FileListStorage.EXTERNAL;
        }
        // Final copy so the callback below can read the chosen storage.
        final Protocol.FileListStorage finalWriteStorage = writeStorage;
        LogUtil.feedback().d(TAG, "doSavePromptSound storageDecision"
                + " deviceCount=" + (activity.mDevicePromptSoundsList == null ? -1 : activity.mDevicePromptSoundsList.size())
                + ", fileBytes=" + (sourceFileRef == null ? -1 : sourceFileRef.length())
                + ", lfrKB=" + deviceAvailableKB
                + ", efrKB=" + activity.mPromptSoundListPropertiesInfo.availableSdcardSpace
                + ", deviceSpaceNotEnough=" + deviceFull
                + ", storage=" + writeStorage.name()
                + ", stor=" + writeStorage.getValue()
                + ", pver=" + activity.mLoginHandle.getPver());

        if (finalWriteStorage == Protocol.FileListStorage.EXTERNAL) {
            long sdAvailableKB = activity.mPromptSoundListPropertiesInfo.availableSdcardSpace;
            // A negative SD value means no SD save is made; the message reflects why external
            // storage was chosen.
            if (sdAvailableKB < 0) {
                activity.showToastNew(deviceFull
                        ? R.string.save_fail_device_storage_not_enough
                        : R.string.file_number_exceeds_limit);
                return;
            }
            if (sourceFileRef.length() > sdAvailableKB * 1024) {
                activity.showToastNew(R.string.save_fail_sdcard_storage_not_enough);
                return;
            }
        }

        // The loading dialog stays up until the response callback dismisses it.
        activity.showLoadingDialog(false, "", () -> activity.dismissLoadingDialog());
        RemoteConfigUtils.StartSendCustomAlarmAudioNewPlatform(activity.mLoginHandle, fileName, finalWriteStorage, filePath, new RemoteConfigUtils.OnResponseCallBack() {
            @Override
            public void onResponse(int id, int err) {
                LogUtil.feedback().d(
                        TAG,
                        "doSavePromptSound  保存一个自定义提示音  StartSendCustomAlarmAudioNewPlatform  onResponse() called with: id = ["
                                + id + "]"
                );
                // The response callback may arrive off the UI thread, so the listener, toasts and
                // dismissal are posted to it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Size is stored in KB by integer division, so a 250000-byte file records
                        // 244. On failure the dialog stays open so the user can retry.
                        if (id > 0) {
                            File file = new File(filePath);
                            mListener.onPromptSoundSave(
                                    new PromptSoundFileInfo(
                                            id,
                                            fileName,
                                            finalWriteStorage.getValue(),
                                            file.length() / 1024,
                                            Protocol.FileListFt.MP3.getValue()
                                    ),
                                    applyNow
                            );
                            dismiss();
                        } else {
                            LogUtil.d(TAG, "error= " + err);
                            // This error code alone maps to the file-count message; any other
                            // non-positive id gives the generic save failure.
                            if (err == 1117) {
                                activity.showToastNew(R.string.file_number_exceeds_limit);
                            } else {
                                activity.showToast(R.string.save_fail, 0);
                            }
                        }

                        activity.dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Exact, case-sensitive match of the already prefixed name, checked against the device list
     * and then the SD list when it is non-null.
     */
    public boolean isNameExist(String name) {
        DeviceConfigSettingActivity activity = ((DeviceConfigSettingActivity) mContext);
        for (PromptSoundFileInfo fileInfo : activity.mDevicePromptSoundsList) {
            if (fileInfo.getName().equals(name)) {
                return true;
            }
        }
        if (activity.mSdcardPromptSoundsList != null) {
            for (PromptSoundFileInfo fileInfo : activity.mSdcardPromptSoundsList) {
                if (fileInfo.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
