package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.os.StatFs;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全景播放页面
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private DeviceInfo mDeviceInfo;
    private RecordPlayBackListAdapter mRecordAdapter;
	private LoginHandle mLoginHandle;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
	private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();           //本地录像列表
	private RecordPlayBackListAdapter mCloudRecAdapter;
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();      //云录像列表
	/**
	 * Static, so the tracked downloader outlives and is shared across instances of this page.
	 */
	public static HSFileDownloader mRecFileDownloader;                           //文件下载
	private String mDLFilePath;                                                  //下载文件路径
	/**
	 * -1 when no download is tracked.
	 */
	private int mDLFileListPosition;                                             //下载文件的索引

    /**
     * 下载播放器录像
     * @param position 选择项
     */
    public void downloadPanoRecFile(final int position) {
	    LogUtil.i("PanoPlayerActivity", "downloadPanoRecFile: start");
	    if (mRecDatalist == null || mFileList == null) {
            LogUtil.i("PanoPlayerActivity", "downloadPanoRecFile: null-> " + mRecDatalist + " " + mFileList);
            return;
        }
        if (position < 0 || mRecDatalist.size() <= position || mFileList.size() == 0) {
            return;
        }

        String sdPath = Functions.GetSDPath();
        if (sdPath == null) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }
		StatFs stat = new StatFs(sdPath);
        // "FilePosition" maps the list row to an index in mFileList. It is not bounds-checked like
        // position.
        int filePosition = (Integer) mRecDatalist.get(position).get("FilePosition");
        RecordFileInfo recordFileInfo = mFileList.get(filePosition);
        int nFileSize = recordFileInfo.getnFileSize();
		// Free space must strictly exceed the file size; equal or less shows the storage warning
		// and nothing is started.
		if (stat.getAvailableBytes() - nFileSize > 0) {
			String path = GlobalDefines.getVideoFilePath();
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			String filename = recordFileInfo.getStrFileName();
			String filePath = path + File.separator +
                mDeviceInfo.getnDevID() + "_" + filename.substring(0, filename.length() - 4) + ".mp4";
            LogUtil.i("DownLoad", "FilePath = " + filePath);
			File targetFilePath = new File(filePath);
			if (targetFilePath.exists()) {
				// A file over 100 bytes counts as already downloaded and stops here. Anything at
				// or under 100 bytes is treated as a leftover and replaced.
				if (targetFilePath.length() > 100) {
					showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
					return;
				} else {
				    targetFilePath.delete();
                    LogUtil.i("LOG_DOWNLOAD", "file delete");
                }
			}

			// Only one download is tracked at a time. Starting a new one stops the current one,
			// resets its row to state 2 with progress 0, and deletes its partial file.
			if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
				if (mDLFileListPosition != -1 && mDLFilePath != null) {
					stopDownload(mRecFileDownloader);
					mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
					mRecDatalist.get(mDLFileListPosition).put(
							"FileDownloadProgress", 0);
					File oldFile = new File(mDLFilePath);
					if (oldFile.exists()) {
						final File finalOldFile = oldFile;
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								finalOldFile.delete();
							}
						}).start();
					}
					// Null path and index -1 together mean no download is being tracked.
					mDLFilePath = null;
					mDLFileListPosition = -1;
				}
			}

            // Stores the target path with the complete flag false before starting. The callback
            // sets it true on completion, so an unfinished file can be told apart later.
            SharedPreferences.Editor edit = SPUtil.getAppSharePreferences(this).edit();
            edit.putString("DOWNLOAD_FILE_PATH", filePath);
            edit.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
            edit.apply();

			final File finalTargetFilePath = targetFilePath;
			final String finalFilePath = filePath;
			final LoginHandle finalLoginHandle = mLoginHandle;
            HSFileDownloader fileDownloader = new HSFileDownloader();
            final HSFileDownloader finalFileDownloader = fileDownloader;
            boolean bResult = fileDownloader.StartDownloadRecFile(
                    new IDownloadCallback() {
						@Override
						public void onDownloadProcess(Object o, final int nDownloadState, final int nPercent) {
							// Updates the row captured at start, not the tracked index, so a
							// cancelled download still writes to its own row.
							mRecDatalist.get(position).put(
									"FileDownloadState", nDownloadState);
							mRecDatalist.get(position).put(
									"FileDownloadProgress", nPercent);
							// Either state 1 or 100 percent counts as finished. The row then shows
							// state 1 with progress reset to 0.
							if (nDownloadState == 1 || nPercent == 100) {
                                edit.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
								stopDownload(finalFileDownloader);
                                GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{finalFilePath});
								mRecDatalist.get(position).put(
										"FileDownloadState", 1);
								mRecDatalist.get(position).put(
										"FileDownloadProgress", 0);
							}else if(nDownloadState == -1){
								stopDownload(finalFileDownloader);
								mRecDatalist.get(position).put("FileDownloadState", -1);
								mRecDatalist.get(position)
										.put("FileDownloadProgress",0);
                                if(finalTargetFilePath.exists()){
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finalTargetFilePath.delete();
                                        }
                                    }).start();
                                }

							}
							// Adapter changes must run on the UI thread, so the refresh is posted
							// there whatever thread reports progress.
							PanoPlayerActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									if (mRecordAdapter != null) {
                                        LogUtil.i("DownLoad", "下载过程中的界面刷新 ");
										mRecordAdapter.notifyItemChanged(position, 0);
									}
								}
							});
						}
					},
					filePath, finalLoginHandle, recordFileInfo, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
            LogUtil.i("DownLoad", "下载结果 " + bResult);
			// On failure nothing is tracked, and a download stopped above stays stopped.
			if (!bResult) {
				showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
			} else {
				// State -2 marks the row as started until the first progress callback overwrites
				// it.
				mRecDatalist.get(position).put("FileDownloadState", -2);
				mRecFileDownloader = fileDownloader;
				mDLFilePath = filePath;
				mDLFileListPosition = position;
				if (mRecordAdapter != null) {
					mRecordAdapter.notifyItemChanged(position, 0);
				}
			}
		} else {
			showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
		}
    }

	/**
     * 下载云录像
	 * @param position 选择项
	 */
	public void downloadCloudRecFile(final int position) {
		LogUtil.i("PanoPlayerActivity", "downloadCloudRecFile: start");
		if (mRecDatalist == null || mCloudRecfileList == null) {
			LogUtil.i("PanoPlayerActivity", "downloadCloudRecFile: null-> " + mRecDatalist + " " + mCloudRecfileList);
			return;
		}
		if (position < 0 || mRecDatalist.size() <= position
			|| mCloudRecfileList.size() == 0) {
			return;
		}

		// Returns silently when the save permission check fails; any prompt is left to that
		// method.
		if (!checkPermissionForSaveScreenshotsAndVideos())
			return;

		String sdPath = Functions.GetSDPath();
		if (sdPath == null) {
			showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
			return;
		}
		StatFs stat = new StatFs(sdPath);
		// Row "FilePosition" indexes mCloudRecfileList here, not mFileList.
		int filePosition = (Integer) mRecDatalist.get(position).get("FilePosition");
		RecordFileInfo recordFileInfo = mCloudRecfileList.get(filePosition);
		int nFileSize = recordFileInfo.getnFileSize();
		if (stat.getAvailableBytes() - nFileSize > 0) {
			String path = GlobalDefines.getVideoFilePath();
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			String fileName = recordFileInfo.getStrFileName();
			LogUtil.i("DownLoad", "fileName = " + fileName);
			String filePath = path + File.separator +
				mDeviceInfo.getnDevID() + "_" + fileName.substring(0, fileName.length()) + ".mp4";
			LogUtil.i("DownLoad", "FilePath = " + filePath);
			File targetFilePath = new File(filePath);
			if (targetFilePath.exists()) {
				if (targetFilePath.length() > 100) {
					showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
					return;
				} else {
					targetFilePath.delete();
					LogUtil.i("LOG_DOWNLOAD", "file delete");
				}
			}

			// Same single-download rule as the local path. This also cancels a local download,
			// since both share mRecFileDownloader.
			if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
				if (mDLFileListPosition != -1 && mDLFilePath != null) {
                    LogUtil.i("DownLoad", "停止下载");
					stopDownload(mRecFileDownloader);
					mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
					mRecDatalist.get(mDLFileListPosition).put(
						"FileDownloadProgress", 0);
					File oldFile = new File(mDLFilePath);
					if (oldFile.exists()) {
						final File finalOldFile = oldFile;
						new Thread(new Runnable() {

							@Override
							public void run() {
								finalOldFile.delete();
							}
						}).start();
					}
					mDLFilePath = null;
					mDLFileListPosition = -1;
				}
			}

			final File finalTargetFilePath = targetFilePath;
			final String finalFilePath = filePath;
			HSFileDownloader fileDownloader = new HSFileDownloader();
			final HSFileDownloader finalFileDownloader = fileDownloader;

			boolean bResult = fileDownloader.startDownloadCloudRecFile(
				new IDownloadCallback() {
					@Override
					public void onDownloadProcess(Object o, final int nDownloadState, final int nPercent) {
						mRecDatalist.get(position).put(
							"FileDownloadState", nDownloadState);
						mRecDatalist.get(position).put(
							"FileDownloadProgress", nPercent);
						// The cloud path writes no completion flag to preferences, only the media
						// store update.
						if (nDownloadState == 1 || nPercent == 100) {
							stopDownload(finalFileDownloader);
							mRecDatalist.get(position).put(
								"FileDownloadState", 1);
							mRecDatalist.get(position).put(
								"FileDownloadProgress", 0);
							GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{finalFilePath});
						} else if (nDownloadState == -1) {
							stopDownload(finalFileDownloader);
							mRecDatalist.get(position).put("FileDownloadState", -1);
							mRecDatalist.get(position)
								.put("FileDownloadProgress", 0);
							if (finalTargetFilePath.exists()) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										finalTargetFilePath.delete();
									}
								}).start();
							}
						}
						PanoPlayerActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Cloud rows refresh mCloudRecAdapter, not mRecordAdapter.
								if (mCloudRecAdapter != null) {
									mCloudRecAdapter.notifyItemChanged(position, 0);
								}
							}
						});
					}
				},
				filePath, GlobalDefines.sLoginUserId, mDeviceInfo.getnDevID(), "123", GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort
				, recordFileInfo, mLoginHandle.getCamType(), mLoginHandle.getPanoX(), mLoginHandle.getPanoY(), mLoginHandle.getPanoRad());

			if (!bResult) {
				showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
			} else {
				mRecDatalist.get(position).put("FileDownloadState", -2);
				mRecFileDownloader = fileDownloader;
				mDLFilePath = filePath;
				mDLFileListPosition = position;
				if (mCloudRecAdapter != null) {
					mCloudRecAdapter.notifyItemChanged(position, 0);
				}
			}
		} else {
			showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
		}
	}
}
