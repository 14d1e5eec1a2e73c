package com.ralnoto.v380pro.activities;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAlbumPlayVideoBinding;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.fragments.AlbumVideoFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding> implements View.OnTouchListener {
	private NVFilePlayer mNVFilePlayer = null;
	private AlbumVideoInfo mCurrentFile = null;
	private long mChangeFileTime;
	private PopupWindow mModeSettingPopupWindow;
	private int mMode;
	private boolean isPortrait = true;
	private ConfirmAndCancelDialog deleteDialog = null;
	private ConfirmAndCancelDialog shareDialog = null;
	private int mDeletePosition = 0;
	private AlbumVideoInfo mDeleteVideoInfo = null;
	private int mVideoSplicing = 0;
	private int mVsPos = 0;

	/**
	 * Static, so every instance of this activity shares this list; removing an entry after a
	 * delete also changes what any other holder of the list sees.
	 */
	static private List<AlbumVideoInfo> mVideoViewInfoList = null; // 显示文件夹列表视频文件名称的链表
	private int mCurrentPosition;//记录当前文件位于列表位置、
	private int mPlayMode = 0;
	private boolean mIsPlaying;
	/**
	 * Shows the wall/ceiling install-mode popup. It does nothing unless a player exists and is
	 * playing. Any earlier popup is dismissed and replaced.
	 */
	private void showModeSetting(View v) {
		if (mNVFilePlayer == null || !mIsPlaying){
			return;
		}
		if (mModeSettingPopupWindow != null) {
			if (mModeSettingPopupWindow.isShowing()) {
				mModeSettingPopupWindow.dismiss();
			}
			mModeSettingPopupWindow = null;
		}
		mModeSettingPopupWindow = new PopupWindow();
		mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mModeSettingPopupWindow.setOutsideTouchable(true);
		mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

		LayoutInflater mLayoutInflater = LayoutInflater.from(getApplicationContext());
		View view = mLayoutInflater.inflate(R.layout.popup_mode_setting_layout, null);
		ImageView mWallInstallIV = view.findViewById(R.id.iv_popup_mode_setting_wall);
		ImageView mCellInstallIV = view.findViewById(R.id.iv_popup_mode_setting_cell);
		// mMode 1 is wall mount and 0 is ceiling mount; any other value leaves the layout's
		// default icons.
		if (mMode == 1) {
			mWallInstallIV.setImageResource(R.drawable.preview_btn_installmode2);
			mCellInstallIV.setImageResource(R.drawable.preview_btn_installmode1_white);
		} else if (mMode == 0){
			mWallInstallIV.setImageResource(R.drawable.preview_btn_installmode2_white);
			mCellInstallIV.setImageResource(R.drawable.preview_btn_installmode1);
		}
		// 壁装
		mWallInstallIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changing the install mode always resets the display mode to 0 and its icons. The
				// vertical mode icon is set to 44 dp high for wall mount and 40 dp for ceiling
				// mount.
				mMode = 1;
				mNVFilePlayer.setFixType(mMode);
				mPlayMode = 0;
				((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
				mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
				ViewGroup.LayoutParams layoutParams = ((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumPlayVideoVerticalMode.getLayoutParams();
				layoutParams.height = GlobalDefines.dp2px(((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumPlayVideoVerticalMode.getContext(), 44);
				((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumPlayVideoVerticalMode.setLayoutParams(layoutParams);
				((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumPlayVideoVerticalMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
				((ActivityAlbumPlayVideoBinding)binding).allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				((ActivityAlbumPlayVideoBinding)binding).allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				mModeSettingPopupWindow.dismiss();
			}
		});

		// 吸顶
		mCellInstallIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					mMode = 0;
					mNVFilePlayer.setFixType(mMode);
					mPlayMode = 0;
					mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
					((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
					ViewGroup.LayoutParams layoutParams = ((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumPlayVideoVerticalMode.getLayoutParams();
					layoutParams.height = GlobalDefines.dp2px(((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumPlayVideoVerticalMode.getContext(), 40);
					((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumPlayVideoVerticalMode.setLayoutParams(layoutParams);
					((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumPlayVideoVerticalMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
					((ActivityAlbumPlayVideoBinding)binding).allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
					((ActivityAlbumPlayVideoBinding)binding).allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
					mModeSettingPopupWindow.dismiss();
			}
		});

		int height = GlobalDefines.dp2px(getApplicationContext(), 40);
		mModeSettingPopupWindow.setContentView(view);
		// The progress bar is hidden while the popup shows. On dismiss it is made visible again,
		// even if it was already hidden before the popup opened.
		if (((ActivityAlbumPlayVideoBinding)binding).allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE){
			((ActivityAlbumPlayVideoBinding)binding).allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.GONE);
		}
		mModeSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				((ActivityAlbumPlayVideoBinding)binding).allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
			}
		});
		// Negative y offset places the popup above the anchor. If dp2px scales by a density of 2:
		// -(80 + 88 + 10) = -178 px.
		mModeSettingPopupWindow.showAsDropDown(v, 0, -(height + GlobalDefines.dp2px(getApplicationContext(), 44) + 10));
	}
	private void playPreviousFile( int position) {
		// Debounce: a request within 500 ms of the last accepted one is dropped. The time is
		// stamped before the bounds check, so a tap at position 0 also starts a new 500 ms window.
		if (System.currentTimeMillis() - mChangeFileTime < 500) {
			return;
		}
		mChangeFileTime = System.currentTimeMillis();
		// Position 0 has no previous file. On success the current position becomes position - 1,
		// so index 3 plays index 2.
		if (position > 0 && position < mVideoViewInfoList.size()) {
			mCurrentPosition = position - 1;
			mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
			mVideoSplicing = 0;
			mVsPos = 0;
			// The play/pause controls are disabled before switching. The fisheye view is put in
			// clearData(true), its three views and the surface are cleaned, and the new file is
			// started; only then is clearData(false) set again. The delete paths repeat the same
			// order.
			if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
				((ActivityAlbumPlayVideoBinding)binding).allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
				((ActivityAlbumPlayVideoBinding)binding).allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
				stopPlay();
				mNVFilePlayer.getGLFisheyeView().clearData(true);
				mNVFilePlayer.getGLFisheyeView().clean(0);
				mNVFilePlayer.getGLFisheyeView().clean(1);
				mNVFilePlayer.getGLFisheyeView().clean(2);
				mNVFilePlayer.getGLFisheyeView().clearSurface();
				updateVideoParams();
				initModeStatus();
				initPlayModeStatus();
				// Full screen and stretch are reset only in portrait; landscape keeps its current
				// display settings.
				if (isPortrait) {
					HSDisplayViewContext.setFullScreen(false, 0);
					HSDisplayViewContext.setDisplayImageStretch(isThreeCam());
				}
				startPlay(mCurrentFile.getFilePath());
				mNVFilePlayer.getGLFisheyeView().clearData(false);
			}
		} else {
			showToast(getString(R.string.str_album_no_previous_video), Toast.LENGTH_SHORT);
		}
	}
	private void shareSpecifiedFile(String shareFilePath) {
		showConfirmAndCancelDialog(false, true, true, null,
				getString(R.string.str_album_share_one_video), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
						@Override
						public void onConfirmClick() {
							List<String> filePathList = new ArrayList<>();
							filePathList.add(shareFilePath);
							Functions.shareVideo(filePathList, AlbumPlayVideoActivity.this);
						}

						@Override
						public void onCancelClick() {

						}
				});
	}
	private void showShareSpecifiedFileDialog(String shareFilePath) {
		// While a share dialog is visible a new request is ignored, so dialogs never stack.
		if (shareDialog != null && shareDialog.isVisible()) {
			return;
		}
		shareDialog = ConfirmAndCancelDialog.newInstance(false, true, true, null,
				getResources().getString(R.string.str_album_share_one_video), true);
		shareDialog.setOnDialogButtonClickListener(new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
			@Override
			public void onConfirmClick() {
				List<String> filePathList = new ArrayList<>();
				filePathList.add(shareFilePath);
				Functions.shareVideo(filePathList, AlbumPlayVideoActivity.this);
			}

			@Override
			public void onCancelClick() {

			}
		});
		// Not shown once the activity is finishing.
		if (!isFinishing()) {
			shareDialog.show(getSupportFragmentManager(), "ConfirmAndCancelDialog");
		}
	}
	private void deleteSpecifiedFile(int currentPosition) {
		showConfirmAndCancelDialog(false, true, true, null,
				getString(R.string.str_album_delete_one_video), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
					@Override
					public void onConfirmClick() {
						// Playback is stopped before the file is removed from the media store.
						stopPlay();
						AlbumVideoInfo albumVideoInfo = null;
						if (null != mVideoViewInfoList && currentPosition >= 0 && currentPosition < mVideoViewInfoList.size()) {
							albumVideoInfo = mVideoViewInfoList.get(currentPosition);
						}
						if (albumVideoInfo != null) {
							showLoadDialogWithCancelControl(false, false, "", null);
							// 到这里就删除文件
							ContentResolver resolver = getContentResolver();
							Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
							resolver.delete(uri, MediaStore.Video.Media.DATA + "=?", new String[]{albumVideoInfo.getFilePath()});
							int tempPosition = currentPosition;
							// Example with 3 files: deleting index 2 (the last) leaves 2 files,
							// and playback moves to the new last, index 1. Deleting index 1 keeps
							// tempPosition 1, which now holds the file that was at index 2.
							// Deleting the only file gives -1, and the activity leaves.
							if (currentPosition == mVideoViewInfoList.size() - 1) {
								mVideoViewInfoList.remove(albumVideoInfo);
								tempPosition = mVideoViewInfoList.size() - 1;
							} else {
								mVideoViewInfoList.remove(albumVideoInfo);
							}
							mBaseActivityHandler.post(new Runnable() {
								@Override
								public void run() {
									dismissLoadingDialog();
								}
							});
							if (tempPosition < 0 || tempPosition >= mVideoViewInfoList.size()) {
								doOnBackPressed(false);
							} else if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
								mNVFilePlayer.getGLFisheyeView().clearData(true);
								mNVFilePlayer.getGLFisheyeView().clean(0);
								mNVFilePlayer.getGLFisheyeView().clean(1);
								mNVFilePlayer.getGLFisheyeView().clean(2);
								mNVFilePlayer.getGLFisheyeView().clearSurface();
								mCurrentPosition = tempPosition;
								mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
								updateVideoParams();
								initModeStatus();
								initPlayModeStatus();
								if (isPortrait) {
									HSDisplayViewContext.setFullScreen(false, 0);
									HSDisplayViewContext.setDisplayImageStretch(isThreeCam());
								}
								startPlay(mCurrentFile.getFilePath());
								mNVFilePlayer.getGLFisheyeView().clearData(false);
							}
							AlbumVideoFragment.needRefresh = true;
						}
					}

					@Override
					public void onCancelClick() {

					}
				});
	}

	private void showDeleteSpecifiedFileDialog(int currentPosition) {
		// While a delete dialog is visible a new request is ignored.
		if (deleteDialog != null && deleteDialog.isVisible()) {
			return;
		}
		deleteDialog = ConfirmAndCancelDialog.newInstance(false, true, true, null,
				getResources().getString(R.string.str_album_delete_one_video), true);
		deleteDialog.setOnDialogButtonClickListener(new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
			@Override
			public void onConfirmClick() {
				stopPlay();
				AlbumVideoInfo albumVideoInfo = null;
				if (null != mVideoViewInfoList && currentPosition >= 0 && currentPosition < mVideoViewInfoList.size()) {
					albumVideoInfo = mVideoViewInfoList.get(currentPosition);
				}
				if (albumVideoInfo != null) {
					showLoadDialogWithCancelControl(false, false, "", null);
					boolean hasDelete = false;
					LogUtil.i("AlbumPlayVideoActivity", "run: delete");
					// From Android Q on, the row is deleted by its media id. Deleting a file the
					// app does not own throws RecoverableSecurityException instead of returning a
					// count.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
							) {
						//如果是Android Q及Android Q以上版本就使用RecoverableSecurityException捕获异常再提示用户是否授权。
						try {
							int delete = getContentResolver().delete(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, albumVideoInfo.getId()), null, null);
							LogUtil.i("AlbumPlayVideoActivity", "Android Q+ delete = " + delete);
							// On Q and later any result other than -1 counts as deleted, including
							// 0 rows.
							hasDelete = delete != -1;
						} catch (RecoverableSecurityException e) {
							// The position and entry are kept in fields together with request code
							// 1010. On this path hasDelete stays false, so the list and playback
							// are not changed here.
							mDeletePosition = currentPosition;
							mDeleteVideoInfo = albumVideoInfo;
								/*
								启动一个intent，然后把recoverableSecurityException的intent给传进去，这样就能让用户有机会选择是否要删除该图片。
								如果选择允许，就会在onActivityResult中回调。
								 */
							try {
								// If the system intent cannot be sent, nothing more happens; the
								// loading dialog is still dismissed below.
								startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(), 1010, null, 0, 0, 0, null);
							} catch (IntentSender.SendIntentException ignored) {

							}
						}
					} else {
						// Before Q the row is matched by its file path in the DATA column, and
						// only exactly one affected row counts as a delete.
						int delete = getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
								MediaStore.Video.Media.DATA + "=?", new String[]{albumVideoInfo.getFilePath()});
						LogUtil.i("AlbumPlayVideoActivity", "before Android Q delete = " + delete);
						hasDelete = delete == 1;
					}
					LogUtil.i("AlbumPlayVideoActivity", "hasDelete = " + hasDelete);
					if (hasDelete) {
						int tempPosition = currentPosition;
						if (currentPosition == mVideoViewInfoList.size() - 1) {
							mVideoViewInfoList.remove(albumVideoInfo);
							tempPosition = mVideoViewInfoList.size() - 1;
						} else {
							mVideoViewInfoList.remove(albumVideoInfo);
						}
						// Set on every successful delete so the album list knows its contents
						// changed.
						AlbumVideoFragment.needRefresh = true;
						if (tempPosition < 0 || tempPosition >= mVideoViewInfoList.size()) {
							if (mBaseActivityHandler != null) {
								// The back action is delayed by 100 ms. The undelayed
								// dismissLoadingDialog post below, on the same handler, therefore
								// runs first.
								mBaseActivityHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										LogUtil.i("AlbumPlayVideoActivity", "run: finish");
										doOnBackPressed(false);
									}
								},100L);
							}
						} else if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
							// 判断当前的视频都没了，需要切换到下一个视频播放
							mNVFilePlayer.getGLFisheyeView().clearData(true);
							mNVFilePlayer.getGLFisheyeView().clean(0);
							mNVFilePlayer.getGLFisheyeView().clean(1);
							mNVFilePlayer.getGLFisheyeView().clean(2);
							mNVFilePlayer.getGLFisheyeView().clearSurface();
							mCurrentPosition = tempPosition;
							mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
							updateVideoParams();
							initModeStatus();
							initPlayModeStatus();
							if (isPortrait) {
								HSDisplayViewContext.setFullScreen(false, 0);
								HSDisplayViewContext.setDisplayImageStretch(isThreeCam());
							}
							startPlay(mCurrentFile.getFilePath());
							mNVFilePlayer.getGLFisheyeView().clearData(false);
						}
					}
					if (mBaseActivityHandler != null) {
						mBaseActivityHandler.post(new Runnable() {
							@Override
							public void run() {
								dismissLoadingDialog();
							}
						});
					}
				}
			}

			@Override
			public void onCancelClick() {

			}
		});
		if (!isFinishing()) {
			deleteDialog.show(getSupportFragmentManager(), "ConfirmAndCancelDialog");
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released before the base class tears the activity down.
		releasePlayer();
		super.onDestroy();
	}
}
