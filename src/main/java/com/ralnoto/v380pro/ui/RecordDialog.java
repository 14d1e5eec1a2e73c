/*
 * Shows a bottom-anchored, full-width dialog for one recorded audio file, where the user can
 * audition it, rename it, and then save, save-and-apply or cancel. The constructor sizes the
 * window, inflates the layout and binds the record button. The button's press callbacks start and
 * pause playback through the shared RecordUtils instance and swap the button icon and hint text.
 * Each button click first pauses playback, then reports recordName to the
 * OnRecordDialogClickListening callback. Renaming moves the file inside the record directory and
 * updates recordName, so later callbacks carry the new name.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class RecordDialog extends Dialog implements View.OnClickListener{
	private BaseActivity baseActivity;
	private TextView tvRecordFileName, tvSave, tvSaveAndApply, tvCancel;
	private ImageView ivRechristen;
	private TextView tvClickTips;
	private RecordButton recordButton;
	/**
	 * 录音完成回调
	 */
	private OnRecordDialogClickListening onRecordDialogClickListening ;
	/**
	 * 录音文件名
	 */
	private String recordName;
	/**
	 * Window setup in init runs before setContentView in initView. recordName must name a file
	 * inside the record directory, because both playback and the length estimate build their path
	 * from it.
	 */
	public RecordDialog(BaseActivity activity, String recordName, OnRecordDialogClickListening onRecordDialogClickListening) {
		super(activity, R.style.DialogTheme);
		this.onRecordDialogClickListening = onRecordDialogClickListening;
		this.recordName = recordName;
		this.baseActivity = activity;
		init(activity);
		initView();
	}
	
	private void init(Context context) {

		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The dialog width is set to the full display width, so with bottom gravity it spans the
		// screen from edge to edge.
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.BOTTOM;

		wl.y = 0; // 设置距离底端高度
		wl.width = screenWidth;
		getWindow().setAttributes(wl);

		Window window = getWindow();
		// Navigation keys are hidden only when the context is a BaseActivity whose
		// hasVisibleNavigationBar is false; any other context keeps the default system UI.
		if (context instanceof BaseActivity) {
			if (!((BaseActivity) context).hasVisibleNavigationBar) {
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//隐藏虚拟按键
			}
		}

		// Outside taps do not close the dialog, so it is left through its buttons, the back key,
		// or a dismiss call.
		setCanceledOnTouchOutside(false);
	}

	private void initView() {
		setContentView(R.layout.dialog_record);
		tvRecordFileName = findViewById(R.id.tv_record_file_name);
		tvSave = findViewById(R.id.tv_save);
		tvSaveAndApply = findViewById(R.id.tv_save_and_apply);
		tvCancel = findViewById(R.id.tv_cancel);
		ivRechristen = findViewById(R.id.iv_rechristen);
		tvClickTips = findViewById(R.id.tv_click_tips);
		tvSave.setOnClickListener(this);
		tvSaveAndApply.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		ivRechristen.setOnClickListener(this);

		recordButton = findViewById(R.id.record_button);
		recordButton.setLongClick(false);
		initRecordButton();


	}

	/**
	 * Resets the label, icon, hint and progress time from the current recordName; setRecordName
	 * reruns it, so the button always returns to the play icon.
	 */
	private void initRecordButton() {
		tvRecordFileName.setText(recordName);
		recordButton.setBitmap(R.drawable.set_alarmset_play);
		tvClickTips.setText(getContext().getString(R.string.click_on_the_audition));
		// The progress time is the file size divided by 4 plus 1, using integer division: an
		// 8000-byte file gives 8000 / 4 + 1 = 2001, and a size of 0 still gives 1.
		long mVoiceLength = AudioFileFunc.getFileSize(GlobalDefines.getRecordFilePath(baseActivity) + "/" + recordName) / 4 + 1;
		recordButton.setProgressTime(mVoiceLength);
		recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
			@Override
			public void onClick(boolean isDown) {
				// A true isDown starts playback of recordName and shows the stop icon and pause
				// hint; false pauses it and restores the play icon and audition hint.
				if (isDown) {
					RecordUtils.getInstance().play(baseActivity,recordName);
					recordButton.setBitmap(R.drawable.set_alarmset_stop);
					tvClickTips.setText(getContext().getString(R.string.click_on_the_pause));
				}else {
					RecordUtils.getInstance().pause(recordName);
					recordButton.setBitmap(R.drawable.set_alarmset_play);
					tvClickTips.setText(getContext().getString(R.string.click_on_the_audition));
				}

			}

			@Override
			public void onStartRecord() {

			}

			@Override
			public void onStopRecord(int recordTime) {
				// When RecordButton reports a stop, the icon and hint return to the play state,
				// the same as after a manual pause.
				recordButton.setBitmap(R.drawable.set_alarmset_play);
				tvClickTips.setText(getContext().getString(R.string.click_on_the_audition));
			}

			@Override
			public void onRecordTime(int recordTime) {

			}
		});
	}

	/**
	 * Created on the first rename click and reused afterwards, so its confirm listener is attached
	 * only once.
	 */
	private InputDialog inputDialog = null;

	@Override
	public void onClick(View v) {
		// Clicks return early whenever CanClickUtil.isCanClick(500) reports false, before playback
		// is touched.
		if (!CanClickUtil.isCanClick(500)) {
			return;
		}
		// 停止播放
		RecordUtils.getInstance().pause(recordName);
		// Playback is paused before every action, so the file is not playing while it is renamed,
		// saved or handed to the callback.
		int id = v.getId();
		if (id == R.id.tv_save) {
			// With no listener, save does nothing at all, not even the media update. The dialog is
			// not dismissed here, so closing it is left to the listener.
			if (onRecordDialogClickListening != null){
				//更新媒体库
				RecordUtils.updateMedia(getContext(), GlobalDefines.getRecordFilePath(baseActivity));
				onRecordDialogClickListening.onSave(recordName);
			}
		} else if (id == R.id.tv_save_and_apply) {
			if (onRecordDialogClickListening != null){
				//更新媒体库
				RecordUtils.updateMedia(getContext(), GlobalDefines.getRecordFilePath(baseActivity));
				onRecordDialogClickListening.onSaveAndApply(recordName);
			}
		} else if (id == R.id.tv_cancel) {
			// Cancel goes through onBackPressed, so the button and the back key share one path:
			// pause, onCancel, then close.
			onBackPressed();
		} else if (id == R.id.iv_rechristen) {
			if 	( inputDialog == null) {

				inputDialog = new InputDialog(getContext());
				inputDialog.getTvTitle().setText(getContext().getText(R.string.custom_naming));
				inputDialog.getEtInput().setHint("");
				inputDialog.setOnClickListener2(new InputDialog.OnClickListener2() {
					@Override
					public void onClickConfirm(String editTxt) {
						final String temp = editTxt;
						// A null, empty or unchanged name just closes the input dialog and leaves
						// the file untouched.
						if (temp == null || temp.equals("") || temp.equals(recordName)) {
							inputDialog.dismiss();
							return;
						}
						File file = new File(GlobalDefines.getRecordFilePath(baseActivity) + "/" + temp);
						// If a file with the target name exists, a toast is shown and the input
						// dialog stays open so the name can be edited again.
						if (file.exists()) {
							if (baseActivity != null) {
								baseActivity.showToast(baseActivity.getString(R.string.name_already_exists), Toast.LENGTH_SHORT);
							}
							return;
						}
						// The file is renamed here, so the label and recordName change together and
						// callbacks receive the new name; if renameTo fails, both keep the old name.
						final File oleFile = new File(GlobalDefines.getRecordFilePath(baseActivity) + "/" + recordName);
						if (!oleFile.renameTo(file)) {
							inputDialog.dismiss();
							return;
						}
						recordName = temp;
						tvRecordFileName.setText(temp);
						// The media library update runs on a new thread, so the confirm handler
						// returns without waiting for it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								//更新媒体库
								RecordUtils.updateMedia(getContext(), GlobalDefines.getRecordFilePath(baseActivity));
							}
						}).start();
						inputDialog.dismiss();
					}

					@Override
					public void onClickCancel(String editTxt) {

					}
				});
			}

			// The input is prefilled from the label on each open, so after a rename it shows the
			// current name rather than the one from the first open.
			inputDialog.getEtInput().setText(  tvRecordFileName.getText().toString().trim());
			inputDialog.show();
		}
	}

	@Override
	public void dismiss() {
		if (recordButton != null) {
			// Stopping the animation here covers every closing path, since cancel and back also
			// end in dismiss.
			recordButton.stopAnimation();
		}
		super.dismiss();
	}

	/**
	 * Switches the file this dialog works on and refreshes the label, icon, hint and progress time
	 * to match it.
	 */
	public void setRecordName(String recordName) {
		this.recordName = recordName;
		initRecordButton();
	}

	public OnRecordDialogClickListening getOnRecordDialogClickListening() {
		return onRecordDialogClickListening;
	}

	@Override
	public void onBackPressed() {
		// Playback is paused and onCancel fires before super.onBackPressed, which cancels and
		// dismisses the dialog when it is cancelable.
		RecordUtils.getInstance().pause(recordName);
		if (onRecordDialogClickListening != null) {
			onRecordDialogClickListening.onCancel(recordName);
		}
		super.onBackPressed();
	}

	/**
	 * Each callback receives the name current at click time, which is the new name after a
	 * successful rename.
	 */
	public interface OnRecordDialogClickListening{
		/**
		 * 保存
		 * @param recordName
		 */
		void onSave(String recordName);

		/**
		 * 保存并应用
		 * @param recordName
		 */
		void onSaveAndApply(String recordName);

		/**
		 * 取消
		 * @param recordName
		 */
		void onCancel(String recordName);
	}

}
