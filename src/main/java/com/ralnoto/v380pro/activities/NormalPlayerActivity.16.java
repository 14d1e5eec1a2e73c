package com.ralnoto.v380pro.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.StatFs;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.ui.ConcentrateFrameSettingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding>
		implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Static, so it is shared by every instance of this activity and holds the last downloader
	 * that started.
	 */
	public static HSFileDownloader mRecFileDownloader = null;
	private RecordPlayBackListAdapter mCloudRecAdapter;
	private DeviceInfo mDeviceInfo;
	private LoginHandle mLoginHandle;
	ArrayList<HashMap<String, Object>> mRecDatalist;
	private String mDLFilePath = null;
	private int mDLFileListPosition;
	private RecordPlayBackListAdapter mRecordAdapter;
	private ArrayList<RecordFileInfo> mCloudRecfileList;

	private int mCameraMode;
	private boolean mIsDevSpliceDoubleChannel;//设备是否为拼接双目设备

	// 下载时默认集中帧数
	private int mConcentrateDownloadDefaultFrames;
	// 当次下载集中帧数
	private int mConcentrateDownloadCurrentFrames;
	//当前正在播放的录像段
	RecSegment mPlayingRecSegment = null;

	/**
	 * Downloads the cloud recording at list row position into the video folder, stopping any
	 * download already running. Rows out of range, empty lists or a missing SD path return without
	 * doing anything.
	 */
	public void downloadCloudRecFile(final int position) {
		LogUtil.i("NormalPlayerActivity", "downloadCloudRecFile: start");
		if (mRecDatalist == null || mCloudRecfileList == null) {
			LogUtil.i("NormalPlayerActivity", "downloadCloudRecFile: null-> " + mRecDatalist + " "
					+ mCloudRecfileList);
			return;
		}
		if (position < 0 ||
				mRecDatalist.size() <= position ||
				mCloudRecfileList.size() == 0) {
			return;
		}
		if (!checkPermissionForSaveScreenshotsAndVideos())
			return;
		final String sdPath = Functions.GetSDPath();
		if (sdPath == null) {
			showToast(getString(R.string.str_notice_sdcard_not_exist), 0);
			return;
		}
		final String strSDPath = sdPath;
		final StatFs stat = new StatFs(strSDPath);
		// "FilePosition" maps the list row to its index in mCloudRecfileList, so row order and
		// file-list order may differ.
		final int index = (Integer) mRecDatalist.get(position).get("FilePosition");
		final RecordFileInfo fileInfo = mCloudRecfileList.get(index);
		int nFileSize = fileInfo.getnFileSize();
		//存储空间不足
		if (stat.getAvailableBytes() - nFileSize <= 0) {
			showToast(getString(R.string.str_storage_not_enough), 0);
			return;
		}
		String strVideoFilePath = GlobalDefines.getVideoFilePath();
		File folderFile = new File(strVideoFilePath);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		String fileName = fileInfo.getStrFileName();
		LogUtil.i("DownLoad", "fileName = " + fileName);
		final String FilePath = strVideoFilePath + File.separator + mDeviceInfo.getnDevID() + "_" + fileName.substring(0, fileName.length()) + ".mp4";

		LogUtil.i("DownLoad", "FilePath = " + FilePath);

		File videoFile = new File(FilePath);

		// An existing file over 100 bytes counts as already downloaded. A smaller one is treated
		// as a leftover from a failed attempt and is replaced.
		if (videoFile.exists()) {
			if (videoFile.length() > 100) {
				showToast(getString(R.string.str_rec_file_exist), 0);
				return;
			} else {
				videoFile.delete();
				LogUtil.i("LOG_DOWNLOAD", "file delete");
			}
		}

		// Only one download runs at a time. A running one is stopped first, its row is reset to
		// state 2 with progress 0, and its partial file is deleted on a background thread so the
		// UI thread does not wait on file I/O.
		if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
			LogUtil.i("DownLoad", "停止下载");

			stopDownload(mRecFileDownloader);
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
			final File file = new File(mDLFilePath);
			if (file.exists()) {
				new Thread(new Runnable() {
					public void run() {
						file.delete();
					}
				}).start();
			}
			mDLFilePath = null;
			// -1 together with a null path means no download row is being tracked.
			mDLFileListPosition = -1;
		}
		final HSFileDownloader recFileDownloader = new HSFileDownloader();
		IDownloadCallback callback = new IDownloadCallback() {
			@Override
			public void onDownloadProcess(Object o, int i, int j) {
				LogUtil.i("DownLoad", "下载状态  " + i + " 进度 " + j);
				mRecDatalist.get(position).put("FileDownloadState", i);
				mRecDatalist.get(position).put("FileDownloadProgress", j);
				// Either flag 1 or progress 100 ends the download as a success. The row is then
				// left at state 1 with progress 0, and the media store is told about the new file.
				if (i == 1 || j == 100) {//下载成功
					stopDownload(recFileDownloader);
					mRecDatalist.get(position).put("FileDownloadState", 1);
					mRecDatalist.get(position).put("FileDownloadProgress", 0);
					GlobalDefines.updateMediaStore(NormalPlayerActivity.this,
							new String[]{FilePath});
				} else {
					// On failure the incomplete file is removed in the background, and the row
					// keeps state -1 so the list can show the error.
					if (i == -1) {//下载失败
						stopDownload(recFileDownloader);
						mRecDatalist.get(position).put("FileDownloadState", -1);
						mRecDatalist.get(position).put("FileDownloadProgress", 0);
						//将空文件删除
						final File file = new File(FilePath);
						if (file.exists()) {
							new Thread(new Runnable() {
								public void run() {
									file.delete();
								}
							}).start();
						}
					}
				}
				// The adapter is refreshed on the UI thread, since this callback comes from the
				// downloader.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mCloudRecAdapter != null) {
							mCloudRecAdapter.notifyItemChanged(position, 0);
						}
					}
				});
			}
		};
		int nUserID = GlobalDefines.sLoginUserId;//用户id

		int nDID = mDeviceInfo.getnDevID();//设备id
		String dKey = GlobalDefines.sAccessToken;//登陆口令
		String ECSIP = GlobalDefines.sEcsIP;
		int nECSPort = GlobalDefines.sEcsPort;
		int nCamType = mLoginHandle.getCamType();
		int nX = mLoginHandle.getPanoX();
		int nY = mLoginHandle.getPanoY();
		int nRad = mLoginHandle.getPanoRad();
		int nFileID = 123;//文件id
		boolean bFlag = recFileDownloader.startDownloadCloudRecFile(callback, FilePath, nUserID, nDID, nFileID + "",
				dKey, ECSIP, nECSPort, fileInfo, nCamType, nX, nY, nRad);
		if (bFlag) {
			// State -2 marks a started download. The downloader, path and row are kept so a later
			// call can stop this one and clean it up.
			mRecDatalist.get(position).put("FileDownloadState", -2);
			mRecFileDownloader = recFileDownloader;
			mDLFilePath = FilePath;
			mDLFileListPosition = position;
			if (mCloudRecAdapter != null) {
				mCloudRecAdapter.notifyItemChanged(position, 0);
			}
		} else {

			showToast(getString(R.string.str_down_fail), 0);
		}
	}

	/**
	 * Downloads the segment currently playing into the video folder. bParseParams true allows the
	 * frame dialog for concentrated segments. false skips it and uses
	 * mConcentrateDownloadCurrentFrames.
	 */
	private void downloadRecSegment(final int position, boolean bParseParams) {
		LogUtil.i("NormalPlayerActivity", "downloadRecSegment: start");
		if (mRecDatalist == null) {
			LogUtil.i("NormalPlayerActivity", "downloadRecSegment: null-> " + mRecDatalist);
			return;
		}
		if (position < 0 ||
				mRecDatalist.size() <= position) {
			return;
		}
		if (!checkPermissionForSaveScreenshotsAndVideos())
			return;
		final String sdPath = Functions.GetSDPath();
		if (sdPath == null) {
			showToast(getString(R.string.str_notice_sdcard_not_exist), 0);
			return;
		}
		if (mPlayingRecSegment == null) {
			return;
		}
		final StatFs stat = new StatFs(sdPath);
		String strVideoFilePath = GlobalDefines.getVideoFilePath();
		File folderFile = new File(strVideoFilePath);
		if (!folderFile.exists()) {
			folderFile.mkdirs();
		}
		// 浓缩录像且未设置默认帧数时，先让用户选择帧数
		if (bParseParams && mPlayingRecSegment.getnType() == 4 && mConcentrateDownloadDefaultFrames <= 0) {
			ConcentrateFrameSettingDialog settingDialog = new ConcentrateFrameSettingDialog(NormalPlayerActivity.this);
			settingDialog.setDefaultFrames(mConcentrateDownloadCurrentFrames)
					.setDefaultUse(true, false)
					.setClickListener(new ConcentrateFrameSettingDialog.OnClickListener() {
						@Override
						public void onConfirm(DialogInterface dialog, int frames, boolean useDefault) {
							if (frames > 0) {
								mConcentrateDownloadCurrentFrames = frames;
								if (useDefault) {
									mConcentrateDownloadDefaultFrames = frames;
									SharedPreferences.Editor editor = SPUtil.getAppSharePreferences(NormalPlayerActivity.this).edit();
									editor.putInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", frames).apply();
								}
								dialog.dismiss();
								// Calls again with false so the dialog is not shown a second time.
								downloadRecSegment(position, false);
							}
						}

						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					}).show();
			return;
		}

		// The segment start time is turned into local time before it becomes part of the file
		// name.
		String fileName = DatetimeUtils.timeToDateStr(
				DatetimeUtils.timestampOfCuurentZoneFromTimestamp(mPlayingRecSegment.getNvtStartTime().getlTime())) + "_A_1";
		LogUtil.w("DownLoad", "DOWNLOAD:: fileName = " + fileName);

		final String FilePath = strVideoFilePath + File.separator + mDeviceInfo.getnDevID() + "_Rec"
				+ mPlayingRecSegment.getnSegmentID() + "_" + fileName + ".mp4";
		//此处时间为本地时间

		LogUtil.w("DownLoad", "DOWNLOAD:: FilePath = " + FilePath);

		File videoFile = new File(FilePath);

		if (videoFile.exists()) {
			if (videoFile.length() > 100) {
				showToast(getString(R.string.str_rec_file_exist), 0);
				return;
			} else {
				videoFile.delete();
				LogUtil.w("LOG_DOWNLOAD", "file delete");
			}
		}

		if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFilePath != null) {
			LogUtil.i("DownLoad", "停止下载");

			stopDownload(mRecFileDownloader);
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
			final File file = new File(mDLFilePath);
			if (file.exists()) {
				new Thread(new Runnable() {
					public void run() {
						file.delete();
					}
				}).start();
			}
			mDLFilePath = null;
			mDLFileListPosition = -1;
		}
		// The target path is saved with complete set to false before starting. Only the success
		// branch of the callback sets it to true.
		SharedPreferences pref = SPUtil.getAppSharePreferences(this);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("DOWNLOAD_FILE_PATH", FilePath);
		editor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
		editor.apply();
		final HSFileDownloader recFileDownloader = new HSFileDownloader();
		recFileDownloader.setPlayStatusCallback(new IPlayStatusCallback() {
			@Override
			public void onSessionExpired(int playWnd, int did, int playType) {
				LogUtil.d("NormalPlayerActivity", "download-onSessionExpired() called with: playWnd = [" + playWnd + "], did = ["
						+ did + "], playType = [" + playType + "]");
				LockObj lockObj = new LockObj();
				// Retries the key exchange until the play ID changes from the one read here, a
				// device is missing, or 20 attempts have passed. If the ID changes, the session
				// has already been renewed and this loop stops.
				int oldSessionId = getPlayID(3, true);
				int endIndex = 0;
				while (oldSessionId == getPlayID(3, false)) {
					if (endIndex >= 20) {
						break;
					} else {
						endIndex++;
					}
					if (mDeviceInfo == null) {
						break;
					}
					if (mDeviceInfo.isLanPassMode()) {
						KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(
								mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
						LogUtil.d("NormalPlayerActivity", "download-onSessionExpired: keyExchangeLanResult=[" + keyExchangeLanResult + "]");
						// Only a result of 256 is accepted. Any other value, or a null result,
						// uses up one of the 20 attempts.
						if (keyExchangeLanResult == null || keyExchangeLanResult.getResult() != 256) {
							continue;
						}
						if (mLoginHandle != null) {
							mLoginHandle.setSid(keyExchangeLanResult.getSid());
							mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
						}
						if (recFileDownloader != null) {
							recFileDownloader.refreshSession(playWnd, playType, did,
									keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
						}
						break;
					} else {
						final KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(
								GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
						LogUtil.d("NormalPlayerActivity", "download-onSessionExpired: keyExchangeHttpsResult=[" + keyExchangeHttpsResult + "]");
						if (keyExchangeHttpsResult.getResult() != 256) {
							// A 1103 result goes through the inner loop, which fetches a new pKey,
							// stores it in the database and on mDeviceInfo, then continues the
							// outer loop so the exchange is retried with it.
							if (keyExchangeHttpsResult.getResult() == 1103) {
								// 设备pKey失效，重新获取后再交换密钥
								while (oldSessionId == getPlayID(3, false) && mDeviceInfo != null) {
									final int currentDID = did;
									// A one-element array, because the anonymous OkHttp callback
									// can only write to an effectively final local.
									final boolean[] isCanBreak = {false};
									OkHttpUtils.getDevicePKey(currentDID, new okhttp3.Callback() {

										@Override
										public void onFailure(Call call, IOException e) {
											LogUtil.d("NormalPlayerActivity", "download-onSessionExpired-onFailure() called with: call = [" + call + "], e = [" + e + "]");
											lockObj.notifyUnlock();
										}

										@Override
										public void onResponse(Call call, Response response) throws IOException {
											LogUtil.d("NormalPlayerActivity", "download-onSessionExpired-onResponse() called with: call = [" + call + "], response = [" + response + "]");
											String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
											if (pKey != null) {
												boolean update = DatabaseManager.updateDevicePKey(currentDID, pKey);
												LogUtil.d("NormalPlayerActivity", "download-getDevicePKey onResponse: updateDevicePKey=" + update);
												if (mDeviceInfo != null) {
													mDeviceInfo.setpKey(pKey);
												}
												isCanBreak[0] = true;
											}
											lockObj.notifyUnlock();
										}
									});
									// Blocks this callback thread for up to 30 s per request. Both
									// onFailure and onResponse unlock, so the wait ends as soon as
									// the request finishes.
									lockObj.waitLock(30000L);
									if (isCanBreak[0]) {
										break;
									}
								}
							}
							continue;
						}

						// The new sid and sKey are also stored on the login handle, so later calls
						// that use mLoginHandle get the renewed session.
						if (mLoginHandle != null) {
							mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
							mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
						}
						if (recFileDownloader != null) {
							recFileDownloader.refreshSessionHandle(playWnd, playType, did,
									keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
						}
						break;
					}
				}
			}
		});
		IDownloadCallback callback = new IDownloadCallback() {
			@Override
			public void onDownloadProcess(Object o, final int i, int j) {
				LogUtil.i("NormalPlayerActivity", "downloadRecSegment: onDownloadProcess: nFlag = " + i
						+ " nProcess = " + j);
				mRecDatalist.get(position).put("FileDownloadState", i);
				mRecDatalist.get(position).put("FileDownloadProgress", j);
				if (i == 1 || j == 100) {//下载成功
					editor.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
					stopDownload(recFileDownloader);
					GlobalDefines.updateMediaStore(NormalPlayerActivity.this,
							new String[]{FilePath});
					mRecDatalist.get(position).put("FileDownloadState", 1);
					mRecDatalist.get(position).put("FileDownloadProgress", 0);
				} else {
					if (i == -1) {//下载失败
						stopDownload(recFileDownloader);
						mRecDatalist.get(position).put("FileDownloadState", -1);
						mRecDatalist.get(position).put("FileDownloadProgress", 0);
						//将空文件删除
						final File file = new File(FilePath);
						if (file.exists()) {
							new Thread(new Runnable() {
								public void run() {
									file.delete();
								}
							}).start();
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mRecordAdapter != null) {
							LogUtil.i("DownLoad", "下载过程中的界面刷新 ");
							mRecordAdapter.notifyItemChanged(position, 0);
						}
					}
				});
			}
		};
		int nCameraMode = mCameraMode;
		boolean nMonitorDeviceSubType = mIsDevSpliceDoubleChannel;
		LoginHandle loginHandle = mLoginHandle;
		RecSegment recSegment = mPlayingRecSegment;
		NVTime downTime = recSegment.getNvtStartTime();
		int downLoadFrame = mConcentrateDownloadCurrentFrames;
		int p2pIdx = 0;
		// Uses p2p index 0 when there is no device info.
		if (mDeviceInfo != null) p2pIdx = mDeviceInfo.getP2pIdx();
		boolean bFlag = recFileDownloader.StartDownloadRecSegment(callback, nCameraMode, nMonitorDeviceSubType,
				FilePath, loginHandle, recSegment, downTime, downLoadFrame, p2pIdx);


		if (bFlag) {
			mRecDatalist.get(position).put("FileDownloadState", -2);
			mRecFileDownloader = recFileDownloader;
			mDLFilePath = FilePath;
			mDLFileListPosition = position;
			if (mRecordAdapter != null) {
				mRecordAdapter.notifyItemChanged(position, 0);
			}
			showToast(getString(R.string.str_record_downloading), 0);
		} else {
			showToast(getString(R.string.str_down_fail), 0);
		}
	}

}
