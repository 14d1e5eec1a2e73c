package com.ralnoto.v380pro.fragments;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AlbumPlayVideoActivity;
import com.ralnoto.v380pro.activities.AlbumViewImageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewMoreFunctionAdapter;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.AlbumImageInfo;
import com.ralnoto.v380pro.entities.AlbumVideoInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.ui.PreviewLightCtrlDialog;
import com.ralnoto.v380pro.ui.PreviewLightCtrlFullDialog;
import com.ralnoto.v380pro.ui.ScreenshotPopWindow;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
	private boolean mIsPortrait;
	private MediaPlayerActivity mActivity;
	private List<TextView> mTvRecordingList;
	private DeviceInfo mDeviceInfo;
	private LoginHandle mLoginHandle;
	private int mSelectedWindowIndex;
	// 竖屏下的灯光控制
	private PreviewLightCtrlDialog mPreviewLightCtrlDialog;
	// 横屏下的灯光控制
	private PreviewLightCtrlFullDialog mPreviewLightCtrlFullDialog;
	private HSMultiPlayer mMultiPlayer;
	// 当处于全屏下在点击其它view进行view的切换时自动隐藏控制view使用
	private HideLandscapeViewCountDownTimer mHideLandscapeViewCountDownTimer;
	// 获取视频录制(小于5分钟)时长使用
	private RecordCountDownTimer mRecordCountDownTimer;
	// 是否正在录制视频(小于5分钟)
	private boolean mIsRecording;
	// 当前的录制时长
	private long mRecordDuration;
	// 监控对讲
	private boolean mIsIntercom;
	private boolean mIsGoToAlbumPlayVideo;
	private boolean mIsUseMarkStream;
	private ScreenshotPopWindow mScreenshotPopWindow;
	private PreviewMoreFunctionAdapter mMoreFuncAdapter;
	private boolean isJumpingToAlbumActivity;
	private Map<Integer, Integer> mDevLowpowerModeMap;

	/**
	 * Holds the fragment weakly so a pending countdown does not keep a destroyed fragment alive; a
	 * cleared reference makes onFinish do nothing.
	 */
	private static class HideLandscapeViewCountDownTimer extends CountDownTimer {
		WeakReference<LivePlayerFragment> mWeakReference;

		public HideLandscapeViewCountDownTimer(LivePlayerFragment fragmentActivity, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			mWeakReference = new WeakReference<>(fragmentActivity);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			LogUtil.i("LivePlayerFragment", "HideLandscapeViewCountDownTimer -> onFinish()");
			LivePlayerFragment activity = mWeakReference.get();
			if (activity == null) {
				return;
			}
			// Landscape controls stay visible while intercom, zoom setting or touch alarm is
			// active, or while the stream selection popup is open.
			if (activity.mIsIntercom || activity.mSettingZoom || activity.mSettingZoomMultiple || activity.mIsTouchAlarming) {
				return;
			}
			if (activity.mStreamSelectPopupWindow != null && activity.mStreamSelectPopupWindow.isShowing()) {
				return;
			}
			activity.showOrHideLandscapeView(false);
		}
	}

	/**
	 * 切换录制时间的展示与隐藏
	 *
	 * @param recording 是否正在录制
	 * @param needAnim  是否需要动画
	 */
	private void changeRecordingView(boolean recording, boolean needAnim) {
		LogUtil.d("LivePlayerFragment", "changeRecordingView: " + recording);
		if (binding == null) {
			return;
		}
		if (recording) {
			if (needAnim) {
				binding.ivBottomMenuRecord.setVisibility(View.INVISIBLE);
				binding.lavBottomMenuRecord.setVisibility(View.VISIBLE);
				binding.lavBottomMenuRecord.playAnimation();
				binding.ivBottomMenuRecord.setSelected(true);
			} else {
				binding.ivBottomMenuRecord.setSelected(true);
			}
			mTvRecordingList.get(mSelectedWindowIndex).setText("00:00");
			mTvRecordingList.get(mSelectedWindowIndex).setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
			mTvRecordingList.get(mSelectedWindowIndex).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.anim_preview_recording, 0, 0, 0);
			mTvRecordingList.get(mSelectedWindowIndex).setVisibility(View.VISIBLE);
			AnimationDrawable animationDrawable = (AnimationDrawable) (mTvRecordingList.get(mSelectedWindowIndex).getCompoundDrawablesRelative())[0];
			if (animationDrawable != null) {
				// Stopping before starting restarts the frame animation from its first frame
				// instead of leaving it running mid-cycle.
				animationDrawable.stop();
				animationDrawable.start();
			}
			// The timer is created once with a 300000 ms limit (5 minutes) and a 1000 ms tick,
			// then cancelled and restarted for each new recording.
			if (mRecordCountDownTimer == null) {
				mRecordCountDownTimer = new RecordCountDownTimer(this, 300000L, 1000L);
			} else {
				mRecordCountDownTimer.cancel();
			}
			// The duration is reset before start so a restarted recording counts from zero,
			// matching the "00:00" label set above.
			mRecordDuration = 0L;
			mRecordCountDownTimer.start();
		} else {// 录制停止
			if (mRecordCountDownTimer != null) {
				mRecordCountDownTimer.cancel();
			}
			binding.ivBottomMenuRecord.setSelected(false);
			// Read before the drawables are cleared below; on a repeated stop slot 0 is already
			// empty, and the null check covers that.
			AnimationDrawable animationDrawable = (AnimationDrawable) (mTvRecordingList.get(mSelectedWindowIndex).getCompoundDrawablesRelative())[0];
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			mTvRecordingList.get(mSelectedWindowIndex).setText(R.string.preview_record_finish);
			mTvRecordingList.get(mSelectedWindowIndex).setTextColor(getResources().getColor(R.color.color_invariant_FF27EB8C));
			mTvRecordingList.get(mSelectedWindowIndex).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
			// Shows the finished text for 1500 ms, then hides the label only if no new recording
			// has started in the meantime.
			mBaseFragmentHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (binding == null) {
						return;
					}
					if (!mIsRecording) {
						mTvRecordingList.get(mSelectedWindowIndex).setVisibility(View.GONE);
					}
				}
			}, 1500L);
			if (!mIsPortrait) {
				// 录制结束后，底部View也会出现，重新计时隐藏
				if (mHideLandscapeViewCountDownTimer != null) {
					// Cancel followed by start restarts the hide countdown from its full length.
					mHideLandscapeViewCountDownTimer.cancel();
					mHideLandscapeViewCountDownTimer.start();
				}
			}
		}
		binding.ibtRecordingFull.setSelected(recording);
		binding.ibtRecordingFull.setVisibility(View.GONE);
		binding.ibtRecordingFull.setVisibility(View.VISIBLE);
		// Other controls are disabled while recording and enabled again when it stops.
		changeViewEnableWhenRecording(!recording);
	}

	/**
	 * 弹窗提示用户当前正在执行的录制任务还没有完成
	 */
	private void showAlterRecordingDialog() {
		mActivity.showConfirmAndCancelDialog(false, true, true, null,
				getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
					@Override
					public void onConfirmClick() {
						// 停止录制
						stopRecord(true);
					}

					@Override
					public void onCancelClick() {

					}
				}, new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
	}

	/**
	 * 截图后展示
	 *
	 * @param fileList 文件列表
	 * @param isVideo  是否为视频
	 */
	private void showScreenshotDialog(List<String> fileList, boolean isVideo, Bitmap bitmap) {
		// The popup and its click listener are built once and reused for every later screenshot or
		// clip.
		if (mScreenshotPopWindow == null) {
			mScreenshotPopWindow = new ScreenshotPopWindow(mActivity, 2000L);
			mScreenshotPopWindow.setListener(new ScreenshotPopWindow.ClickListener() {
				@Override
				public void onClick(boolean isVideo, List<String> nameList, List<String> pathList) {
					LogUtil.d("LivePlayerFragment", "showScreenshotDialog-onClick() called with: isVideo = [" + isVideo + "], nameList = [" + nameList + "], pathList = [" + pathList + "] isJumpingToAlbumPage = [" + isJumpingToAlbumActivity + "]");
					// Blocks repeated taps from opening the album page more than once; the flag is
					// cleared each time the popup is shown again.
					if (isJumpingToAlbumActivity) {
						return;
					}
					isJumpingToAlbumActivity = true;
					if (isVideo) {
						int devId = 0;
						if (mDeviceInfo != null) {
							devId = mDeviceInfo.getnDevID();
						}
						// Live playback is paused and the multi-player released before the album
						// video player is opened.
						doOnPause();
						mIsGoToAlbumPlayVideo = true;
						mIsUseMarkStream = true;
						removeGLFisheyeView();
						mActivity.releaseMultiPlayer();
						StringBuilder stringBuilder = new StringBuilder();
						// One "_data = ?" clause per path, joined with OR; two paths give "_data =
						// ? OR _data = ?", with the paths bound as arguments.
						for (int i = 0; i < pathList.size(); i++) {
							if (i > 0) stringBuilder.append(" OR ");
							stringBuilder.append("_data = ?");
						}
						Cursor cursor = mActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID,
										MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA,
										MediaStore.Video.Media.DISPLAY_NAME},
								stringBuilder.toString(), pathList.toArray(new String[0]), null);
						List<AlbumVideoInfo> albumVideoLisAfterFilter = new ArrayList<>();
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								int idColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
								int dateColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
								int durationColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
								int filePathColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
								int displayNameColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
								MediaMetadataRetriever retr = null;
								do {
									int id = cursor.getInt(idColumnIndex);
									long date = cursor.getLong(dateColumnIndex);
									long duration = cursor.getLong(durationColumnIndex);
									String filePath = cursor.getString(filePathColumnIndex);
									String displayName = cursor.getString(displayNameColumnIndex);
									// When the media store has no positive duration, it is read
									// from the file itself; a missing or unparsable value ends up
									// as 0.
									if (duration <= 0) {
										// A single retriever is created lazily and reused for
										// every row, then released once after the loop.
										if (retr == null) {
											retr = new MediaMetadataRetriever();
										}
										try {
											retr.setDataSource(filePath);
											duration = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
										} catch (Exception e) {
											duration = 0;
										}
									}
									AlbumVideoInfo albumVideoInfo = new AlbumVideoInfo();
									albumVideoInfo.setFromAudio(false);
									albumVideoInfo.setId(id);
									albumVideoInfo.setDate(date);
									albumVideoInfo.setFilePath(filePath);
									albumVideoInfo.setDisplayName(displayName);
									albumVideoInfo.setDeviceID(String.valueOf(devId));
									albumVideoInfo.setDuration(duration);
									albumVideoInfo.setThumbPath(filePath);
									albumVideoInfo.setSelect(false);
									albumVideoInfo.setShowCheckBox(false);
									albumVideoLisAfterFilter.add(albumVideoInfo);
								} while (cursor.moveToNext());
								try {
									if (retr != null) {
										retr.release();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							cursor.close();
						}
						// Rows whose path is not in pathList are dropped, and an empty pathList
						// yields an empty list, so nothing is launched.
						if (!albumVideoLisAfterFilter.isEmpty()) {
							List<AlbumVideoInfo> currentFileList = new ArrayList<>();
							// 按路径列表的顺序排列查询结果
							for (int i = 0; i < pathList.size(); i++) {
								for (int j = 0; j < albumVideoLisAfterFilter.size(); j++) {
									if (Objects.equals(albumVideoLisAfterFilter.get(j).getFilePath(), pathList.get(i))) {
										currentFileList.add(albumVideoLisAfterFilter.get(j));
										break;
									}
								}
							}
							if (!currentFileList.isEmpty()) {
								// Opens at index 0 and passes that entry's duration along with the
								// list.
								AlbumPlayVideoActivity.actionStart(mActivity, 0, currentFileList.get(0).getDuration(), currentFileList);
							}
						}
					} else {
						StringBuilder stringBuilder = new StringBuilder();
						for (int i = 0; i < pathList.size(); i++) {
							if (i > 0) stringBuilder.append(" OR ");
							stringBuilder.append("_data = ?");
						}
						Cursor cursor = mActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID,
										MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.DATA,
										MediaStore.Images.Media.DISPLAY_NAME},
								stringBuilder.toString(), pathList.toArray(new String[0]), null);
						List<AlbumImageInfo> albumImageInfoListAfterFilter = new ArrayList<>();
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
								int dateColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
								int widthColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
								int heightColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
								int filePathColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
								int displayNameColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
								do {
									int id = cursor.getInt(idColumnIndex);
									long date = cursor.getLong(dateColumnIndex);
									int width = cursor.getInt(widthColumnIndex);
									int height = cursor.getInt(heightColumnIndex);
									String filePath = cursor.getString(filePathColumnIndex);
									String displayName = cursor.getString(displayNameColumnIndex);
									AlbumImageInfo albumImageInfo = new AlbumImageInfo();
									albumImageInfo.setId(id);
									albumImageInfo.setDate(date);
									albumImageInfo.setWidth(width);
									albumImageInfo.setHeight(height);
									albumImageInfo.setDisplayName(displayName);
									albumImageInfo.setThumbPath(filePath);
									albumImageInfo.setFilePath(filePath);
									albumImageInfo.setSelect(false);
									albumImageInfo.setShowCheckBox(false);
									albumImageInfoListAfterFilter.add(albumImageInfo);
								} while (cursor.moveToNext());
							}
							cursor.close();
						}
						// Same reordering as the video branch, so the viewer opens on the first
						// requested image.
						if (!albumImageInfoListAfterFilter.isEmpty()) {
							List<AlbumImageInfo> currentFileList = new ArrayList<>();
							// 按路径列表的顺序排列查询结果
							for (int i = 0; i < pathList.size(); i++) {
								for (int j = 0; j < albumImageInfoListAfterFilter.size(); j++) {
									if (Objects.equals(albumImageInfoListAfterFilter.get(j).getFilePath(), pathList.get(i))) {
										currentFileList.add(albumImageInfoListAfterFilter.get(j));
										break;
									}
								}
							}
							if (!currentFileList.isEmpty()) {
								AlbumViewImageActivity.actionStart(mActivity, 0, currentFileList);
							}
						}
					}
				}
			});
		}
		View anchor = binding.viewScreenshotAnchor;
		if (isVideo) {
			mScreenshotPopWindow.showVideo(anchor, fileList, "", null, false);
			mScreenshotPopWindow.downloadSucceed();
		} else {
			mScreenshotPopWindow.showPic(anchor, fileList, false, bitmap);
		}
		// Reset on every show so a new screenshot can be tapped again even after an earlier jump.
		isJumpingToAlbumActivity = false;
	}

	private void clickLightCtrl() {
		// 如果不允许调用接口，直接返回
		if (showFuncImpose()) {
			return;
		}
		// The dialog is built once and kept; later calls only refresh its state and show it.
		if (mPreviewLightCtrlDialog == null) {
			mPreviewLightCtrlDialog = new PreviewLightCtrlDialog(mActivity).setListener(new PreviewLightCtrlDialog.Listener() {
				@Override
				public void onCheckedChanged(int state) {
					if (mMultiPlayer == null) {
						return;
					}
					// Local state, the dialog, the more-function list and the landscape icon are
					// updated only when the device call reports success.
					boolean ret = mMultiPlayer.setLightParam(mSelectedWindowIndex, state, 0, true);
					if (ret) {
						if (mLoginHandle != null) {
							mLoginHandle.setLightStatus(state);
						}
						mPreviewLightCtrlDialog.setLightStatus(state);
						// The more-function list is only refreshed while it is visible.
						if (binding.clMoreLayout.getVisibility() == View.VISIBLE && mMoreFuncAdapter != null) {
							mMoreFuncAdapter.changeViewStatus(PreviewMoreFunctionAdapter.VIEW_TYPE.LIGHT_CTRL, state, true);
						}
						// 1001, 1002 and 1003 select the open, close and auto icons; any other
						// state leaves the icon unchanged.
						if (state == 1001) {
							binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_open_full);
						} else if (state == 1002) {
							binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_close_full);
						} else if (state == 1003) {
							binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_auto_full);
						}
					}
				}
			});
		}
		// Without a login handle the dialog is created but not shown.
		if (mLoginHandle == null) {
			return;
		}
		// A device missing from the map gives null, which counts as not being in the AOV low-power
		// mode.
		Integer devMode = mDevLowpowerModeMap.get(mLoginHandle.getnDeviceID());
		mPreviewLightCtrlDialog.setLightStatus(mLoginHandle.getLightStatus())
				.setSupportTimerLightCtrl(GlobalDefines.isSupportLightTimer(mLoginHandle))
				.setAovNotSupportTurnOnLight(mDeviceInfo != null && mDeviceInfo.getDevAbility() != null &&
								mDeviceInfo.getDevAbility().isWhiteLightAutoCloseWhenAov(),
						devMode != null && devMode == IoTDevAbilityDefines._abl_lowpower_mode_bmpc32.ABL_LP_MODE_AOV)
				.show();
	}

	private void clickLightCtrlFull() {
		// Light control in landscape is ignored while intercom is active.
		if (mIsIntercom) {
			return;
		}
		// 如果不允许调用接口，直接返回
		if (showFuncImpose()) {
			return;
		}
		// Paired with doOnLandscapeFunctionDialogDismiss in the dismiss listener below.
		doOnLandscapeFunctionDialogShow();
		if (mPreviewLightCtrlFullDialog == null) {
			mPreviewLightCtrlFullDialog = new PreviewLightCtrlFullDialog(mActivity).setListener(new PreviewLightCtrlFullDialog.Listener() {
				@Override
				public void onCheckedChanged(int state) {
					if (mMultiPlayer == null) {
						return;
					}
					// Unlike the portrait dialog, this path does not refresh the more-function
					// list.
					boolean ret = mMultiPlayer.setLightParam(mSelectedWindowIndex, state, 0, true);
					if (ret) {
						if (mLoginHandle != null) {
							mLoginHandle.setLightStatus(state);
						}
						mPreviewLightCtrlFullDialog.setLightStatus(state);
						if (state == 1001) {
							binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_open_full);
						} else if (state == 1002) {
							binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_close_full);
						} else if (state == 1003) {
							binding.ibtLightControlFull.setImageResource(R.drawable.selector_preview_btn_light_auto_full);
						}
					}
				}
			});
			mPreviewLightCtrlFullDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					// Moves the zoom view while the dialog is open; the dismiss listener moves it
					// back.
					changeTvZoomViewLocation(80);
				}
			});
			mPreviewLightCtrlFullDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					changeTvZoomViewLocation(45);
					doOnLandscapeFunctionDialogDismiss();
				}
			});
		}
		if (mLoginHandle == null) {
			return;
		}
		mPreviewLightCtrlFullDialog.setLightStatus(mLoginHandle.getLightStatus()).show();
	}
}
