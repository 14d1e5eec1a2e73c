/*
 * Shows a bottom-anchored dialog for a saved audio recording named by recordName, where the user
 * can play it, rename it, and then save, save-and-apply or cancel. The constructor inflates the
 * layout and wires the views. initRecordButton then shows the name, loads the playback animation
 * and sets a progress length from the file size. The recordName field is state shared by every
 * path: playback, pause, rename, the media rescan and each listener callback read it when they
 * run, so a rename or setRecordName changes what later clicks act on.
 */
package com.ralnoto.v380pro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.AudioFileFunc;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.RecordUtils;

import java.io.File;

import org.libpag.PAGFile;
import org.libpag.PAGImageView;

public class NewRecordDialog extends Dialog implements View.OnClickListener {
    private EditText eTRecordFileName;
    private TextView tvSave;
    private TextView tvCancel;
    private TextView tvSaveAndApply;
    private TextView tvClickTips;
    private RecordButton recordButton;
    private PAGImageView pivPlayCustomSound;
    private InputDialog inputDialog = null;
    private ImageView ivRechristen;
    private BaseActivity baseActivity;
    private OnNewRecordDialogClickListening onNewRecordDialogClickListening;
    /**
     * Holds a bare file name; wherever the file is touched it is resolved against
     * GlobalDefines.getRecordFilePath(baseActivity) with a "/" separator.
     */
    private String recordName;

    public NewRecordDialog(BaseActivity baseActivity, String recordName, OnNewRecordDialogClickListening onNewRecordDialogClickListening) {
        super(baseActivity, R.style.DialogTheme);
        this.onNewRecordDialogClickListening = onNewRecordDialogClickListening;
        this.recordName = recordName;
        this.baseActivity = baseActivity;
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alarm_play_record, null);
        setContentView(inflate);

        // The window is stretched to the full display width and pinned to the bottom edge with no
        // vertical offset.
        WindowManager windowManager = (WindowManager) baseActivity.getSystemService(Activity.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = width;
        getWindow().setAttributes(params);
        // The layout may extend under the navigation area only when the host activity reports no
        // visible navigation bar.
        if (!baseActivity.hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        eTRecordFileName = findViewById(R.id.et_input);
        tvSave = findViewById(R.id.tv_save);
        tvSaveAndApply = findViewById(R.id.tv_save_and_apply);
        tvCancel = findViewById(R.id.tv_cancel);
        ivRechristen = findViewById(R.id.iv_clear);
        tvClickTips = findViewById(R.id.tv_play_custom_sound_title);
        tvSave.setOnClickListener(this);
        tvSaveAndApply.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivRechristen.setOnClickListener(this);
        pivPlayCustomSound = findViewById(R.id.piv_play_custom_sound);
        recordButton = findViewById(R.id.record_button);
        recordButton.setLongClick(false);
        // This has to run after every lookup above, because it writes to the name field, the tip
        // text and the animation view.
        initRecordButton();
    }

    /**
     * setRecordName calls this again, so each call re-applies the name field, the tip text, the
     * progress length and a new button listener for the current recording.
     */
    private void initRecordButton() {
        eTRecordFileName.setText(recordName);
        recordButton.initBackGround();
        recordButton.setVisibility(View.VISIBLE);
        PAGFile pagFile = PAGFile.Load(baseActivity.getAssets(), "custom_sound_playing.pag");
        pivPlayCustomSound.setComposition(pagFile);
        pivPlayCustomSound.setRepeatCount(-1);
        tvClickTips.setText(getContext().getString(R.string.click_on_the_audition));
        long size = AudioFileFunc.getFileSize(GlobalDefines.getRecordFilePath(baseActivity) + "/" + recordName);

        // Integer division: a 10,000-byte file gives 10000 / 4 + 1 = 2,501, and a size of 0 gives
        // 1, so a non-negative size never yields 0.
        long max = (size / 4) + 1;
        recordButton.setProgressTime(max);
        recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onClick(boolean play) {
                // When play is true the recording starts, the record button is hidden and the
                // animation shows in its place; when false, the same name is paused and the two
                // views swap back.
                if (play) {
                    RecordUtils.getInstance().play(baseActivity, recordName);
                    recordButton.setVisibility(View.GONE);
                    pivPlayCustomSound.setVisibility(View.VISIBLE);
                    pivPlayCustomSound.play();
                    tvClickTips.setText(getContext().getString(R.string.playing_custom_sound));
                } else {
                    RecordUtils.getInstance().pause(recordName);
                    tvClickTips.setText(getContext().getString(R.string.click_on_the_audition));
                    recordButton.setVisibility(View.VISIBLE);
                    pivPlayCustomSound.setVisibility(View.GONE);
                    pivPlayCustomSound.pause();
                }
            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void onStopRecord(int duration) {
                tvClickTips.setText(getContext().getString(R.string.click_on_the_audition));
            }

            @Override
            public void onRecordTime(int time) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that CanClickUtil.isCanClick(500) rejects are dropped before anything else,
        // including the pause below.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        // Every accepted click pauses playback first, the rename icon included, so no branch acts
        // while audio is still playing.
        RecordUtils.getInstance().pause(recordName);
        int id = v.getId();
        if (id == R.id.tv_save) {
            if (onNewRecordDialogClickListening != null) {
                // The record folder is rescanned and the listener told only when a listener
                // exists; the dialog does not dismiss itself here.
                RecordUtils.updateMedia(getContext(), GlobalDefines.getRecordFilePath(baseActivity));
                onNewRecordDialogClickListening.onSave(recordName);
            }
        } else if (id == R.id.tv_save_and_apply) {
            if (onNewRecordDialogClickListening != null) {
                RecordUtils.updateMedia(getContext(), GlobalDefines.getRecordFilePath(baseActivity));
                onNewRecordDialogClickListening.onSaveAndApply(recordName);
            }
        } else if (id == R.id.tv_cancel) {
            // Cancel goes through onBackPressed so that it pauses playback and reports onCancel
            // the same way the back key does.
            onBackPressed();
        } else if (id == R.id.iv_clear) {
            // The rename dialog is built once and reused. Its confirm callback reads recordName
            // when it fires, so after one rename the next one compares against the new name.
            if (inputDialog == null) {
                inputDialog = new InputDialog(getContext());
                inputDialog.getTvTitle().setText(getContext().getText(R.string.custom_naming));
                inputDialog.getEtInput().setHint("");
                inputDialog.setOnClickListener2(new InputDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(String temp) {
                        // A null, empty or unchanged name skips the rename and only closes the
                        // input dialog.
                        if (temp != null && !temp.equals("") && !temp.equals(recordName)) {
                            File file = new File(GlobalDefines.getRecordFilePath(baseActivity) + "/" + temp);
                            // If a file with the new name exists, a toast is shown and the method
                            // returns before dismiss, so the input dialog stays open for another
                            // try.
                            if (file.exists()) {
                                if (baseActivity != null) {
                                    baseActivity.showToast(baseActivity.getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
                                }
                                return;
                            }
                            // The file is renamed here; the field and recordName take the new name
                            // only when the rename succeeds, and the media rescan runs on a
                            // background thread.
                            File oleFile = new File(GlobalDefines.getRecordFilePath(baseActivity) + "/" + recordName);
                            if (oleFile.renameTo(file)) {
                                eTRecordFileName.setText(temp);
                                recordName = temp;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RecordUtils.updateMedia(getContext(), GlobalDefines.getRecordFilePath(baseActivity));
                                    }
                                }).start();
                            }
                        }
                        inputDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel(String temp) {

                    }
                });
            }
            // On each tap the input box is refilled with the trimmed text of the visible name
            // field.
            inputDialog.getEtInput().setText(eTRecordFileName.getText().toString().trim());
            inputDialog.show();
        }
    }

    @Override
    public void dismiss() {
        // The record button's animation is stopped before the dialog closes.
        if (recordButton != null) {
            recordButton.stopAnimation();
        }
        super.dismiss();
    }

    /**
     * Switches the dialog to another recording and refreshes the button, name field, tip and
     * progress length for that file.
     */
    public void setRecordName(String recordName) {
        this.recordName = recordName;
        initRecordButton();
    }

    /**
     * The dialog reports onCancel only from onBackPressed, and the cancel button also goes through
     * that method.
     */
    public interface OnNewRecordDialogClickListening {
        void onSave(String fileName);

        void onSaveAndApply(String fileName);

        void onCancel(String fileName);
    }

    public OnNewRecordDialogClickListening getOnNewRecordDialogClickListening() {
        return onNewRecordDialogClickListening;
    }

    @Override
    public void onBackPressed() {
        // Playback is paused and the current name reported to onCancel before the base class
        // handles the back press.
        RecordUtils.getInstance().pause(recordName);
        if (onNewRecordDialogClickListening != null) {
            onNewRecordDialogClickListening.onCancel(recordName);
        }
        super.onBackPressed();
    }
}
