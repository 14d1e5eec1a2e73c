/*
 * Shows one day's cloud recordings for a device as an expandable list grouped by hour, with an
 * edit mode for selecting, sharing and deleting files. There are two back ends. When the request
 * carries S3 device info, the catalog comes from an S3 list service and is converted into
 * UCloudRecFileInfo items, and background threads download the thumbnails into a local cache.
 * Otherwise the legacy catalog is fetched, the hosts for its bucket indexes are resolved one
 * request at a time, and thumbnails are fetched per group as an encrypted list that is decrypted
 * with the catalog key. Network callbacks report back through handleMessage with what 10305
 * (catalog), 10306 (host list) or 10314 (delete), arg1 10000 for success or 10001 for failure, and
 * arg2 for the code. The file, group and item lists are the shared GlobalDefines lists that the
 * adapter also holds, so they are rebuilt in place on the UI thread rather than replaced.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.cloudStorage.BucketConfigManager;
import com.ralnoto.sdk.cloudStorage.CloudCredential;
import com.ralnoto.sdk.cloudStorage.CloudStorageClient;
import com.ralnoto.sdk.cloudStorage.CloudStorageFactory;
import com.ralnoto.sdk.cloudStorage.CredentialsCallback;
import com.ralnoto.sdk.cloudStorage.DownloadParams;
import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.activities.UCloudRecCatalogActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.adapters.UCloudRecFileExpandListAdapter;
import com.ralnoto.v380pro.databinding.FragmentUcloudRecFileListBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.UCloudRecGroupInfo;
import com.ralnoto.v380pro.entities.network.S3RecDeleteReqParams;
import com.ralnoto.v380pro.entities.network.UCloudRecDelete;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.DeleteS3RecJsonParse;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.UCloudRecFileShareDialog;
import com.ralnoto.v380pro.utils.Aes;
import com.ralnoto.v380pro.utils.CloudStorageCacheManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosted by UCloudRecCatalogActivity; onAttach casts the context to that type, so a
 * different host fails when the fragment attaches.
 */
public class UCloudRecFileListCatalogFragment extends
		BaseFragment<FragmentUcloudRecFileListBinding> {
	private final String TAG = "UCloudRecFileListCatalogFragment";
	private UCloudRecCatalogActivity mActivity;
	/**
	 * Flat list of every file in the current catalog, aliased in initViews to
	 * GlobalDefines.sUCloudAllRecFileList; sortRecFileByTime splits it into the group list and the
	 * per-group item lists below.
	 */
	private ArrayList<UCloudRecFileInfo> mAllRecFileList;
	private SimpleDateFormat mGroupDateFormat = new SimpleDateFormat("HH:mm");
	private static final int RESULT_CODE_SUCCESS = 200;
	/**
	 * Static, so every instance of this fragment reads the request given to the latest newInstance
	 * call, including its page number and page size.
	 */
	private static UCloudRecRequest mRecRequest;
	/**
	 * Group headers, one per hour; entry i describes the files held in entry i of
	 * mUCloudGroupRecItemList, and the adapter reads both lists together.
	 */
	private List<UCloudRecGroupInfo> mUCloudRecGroupList;
	private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
	private UCloudRecFileExpandListAdapter mRecFileExpandListAdapter = null;
	/**
	 * Index of the group that was opened last; the expand listener collapses that group when a
	 * different one opens.
	 */
	private int mExpandPosition = 0;
	/**
	 * Key that arrives with the legacy catalog; getRecThumbnailList uses it to decrypt the
	 * thumbnail list data.
	 */
	private String mKey = "";
	/**
	 * Makes the first onResume do no refresh work, because initViews has already started a load.
	 */
	private boolean mIsFirstLoad = true;
	/**
	 * Public, and also read by both catalog parsers, which start new items in select status 2
	 * while it is true.
	 */
	public boolean isEdit = false;// 默认是非编辑
	/**
	 * Files picked in edit mode, kept unique by data bean id; a delete sends all of them.
	 */
	private List<UCloudRecFileInfo> mSelectedRecFileList;
	/**
	 * Static device record read from the database for the request's device id. It may be null, in
	 * which case onRecFileClick builds one that holds only the id.
	 */
	private static DeviceInfo mDeviceInfo;

	/**
	 * 标识是否存在微型录像
	 */
	private boolean isExistMiniatureRecord;

	/**
	 * Start time of the S3 list request, used only for the elapsed-time log in handleMessage.
	 */
	private long mTempS3RecListGetStartTimestamp = 0;

	/**
	 * Distinct bucket indexes of the legacy catalog, rebuilt by sortAllRecFileBucketIndex on each
	 * successful legacy load. It stays null until then, and onExpandChange and the 10306 handler
	 * read it.
	 */
	private List<Integer> bucketIndexList = null;

	/**
	 * Generation counters for the two S3 thumbnail threads. Each start takes the next value and
	 * each stop bumps it. A running thread quits, or drops its UI refresh, once its value is no
	 * longer the current one.
	 */
	private int mGetS3RecThumbnailThreadID = 0;
	private int mGetS3RecThumbnailForGroupThreadID = 0;


	/**
	 * Top-bar buttons owned by the activity. They stay null with the no-argument constructor, and
	 * clickEdit then returns without changing anything.
	 */
	private ImageView mBtnRightCommonTopBar, mBtnLeftCommonTopBar;

	/**
	 * Leaves the top-bar buttons null, so edit mode cannot be switched through clickEdit on an
	 * instance built this way.
	 */
	public UCloudRecFileListCatalogFragment() {
	}

	/**
	 * Keeps the activity's top-bar buttons and makes the right one toggle edit mode;
	 * clickEdit(!isEdit, -1, -1) either enters with nothing selected or leaves.
	 */
	public UCloudRecFileListCatalogFragment(ImageView leftButton, ImageView rightButton) {
		mBtnRightCommonTopBar = rightButton;
		mBtnLeftCommonTopBar = leftButton;
		mBtnRightCommonTopBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                clickEdit(!isEdit, -1, -1);
			}
		});
	}

	/**
	 * Builds the fragment, then sets the page size on recRequest and stores it in the static
	 * field; recRequest must not be null.
	 */
	public static UCloudRecFileListCatalogFragment newInstance(
			UCloudRecRequest recRequest, int pageSize, ImageView mBtnLeftCommonTopBar, ImageView mBtnRightCommonTopBar) {
		UCloudRecFileListCatalogFragment instance = new UCloudRecFileListCatalogFragment(mBtnLeftCommonTopBar, mBtnRightCommonTopBar);
		mRecRequest = recRequest;
		mRecRequest.setPageSize(pageSize);
		return instance;
	}

	/**
	 * Switches edit mode. Select status is 0 outside edit mode, 2 for an unselected item in edit
	 * mode and 1 for a selected one. With both positions above -1, every item becomes 2 and the
	 * item at [topPosition][bottomPosition] becomes 1 and is added to the selection. With -1,
	 * every item becomes 2 and nothing is selected. The selection list is emptied on entry, not on
	 * exit.
	 */
	public void clickEdit(boolean isEdit, int topPosition, int bottomPosition) {
		// Needs both top-bar buttons and both bound layouts; if any of them is missing, neither
		// isEdit nor the views change.
		if (mBtnRightCommonTopBar == null || mBtnLeftCommonTopBar == null
				|| binding.llShare == null
				|| binding.llOperationLayout == null) {
			return;
		}
		this.isEdit = isEdit;
		if (isEdit) {
			// Share is offered only on the legacy back end, for a domestic account, with the share
			// feature enabled; shareRecEnable repeats the same test.
			if (GlobalConfiguration.sIsSupportShareUCloudRec
					&& GlobalDefines.isDomesticAccount()
					&& mRecRequest.getDeviceS3Info() == null) {
				binding.llShare.setVisibility(View.VISIBLE);
			} else {
				binding.llShare.setVisibility(View.GONE);
			}
			binding.llOperationLayout.setVisibility(View.VISIBLE);
			mBtnLeftCommonTopBar.setVisibility(View.INVISIBLE);
			mBtnRightCommonTopBar
					.setBackgroundResource(R.drawable.common_btn_cancel_gray);
			if (mSelectedRecFileList == null) {
				mSelectedRecFileList = new ArrayList<>();
			} else {
				mSelectedRecFileList.clear();
			}
			if (mUCloudGroupRecItemList != null) {
				if (topPosition > -1 && bottomPosition > -1) {
					for (int i = 0; i < mUCloudGroupRecItemList.size(); i++) {
						for (int j = 0; j < mUCloudGroupRecItemList.get(i)
								.size(); j++) {
							mUCloudGroupRecItemList.get(i).get(j)
									.setSelectStatus(2);
						}
					}
					// A stale position leaves every item in status 2 but returns before the
					// adapter refresh and setEditMode below.
					try {
						mUCloudGroupRecItemList.get(topPosition)
								.get(bottomPosition)
								.setSelectStatus(1);
						addSelectedItem(mUCloudGroupRecItemList.get(topPosition)
								.get(bottomPosition));
					} catch (IndexOutOfBoundsException e) {
						e.printStackTrace();
						return;
					}
				} else {
					for (int i = 0; i < mUCloudGroupRecItemList.size(); i++) {
						for (int j = 0; j < mUCloudGroupRecItemList.get(i)
								.size(); j++) {
							mUCloudGroupRecItemList.get(i).get(j)
									.setSelectStatus(2);
						}
					}
				}
				// Runs only when the group lists exist; the rows are refreshed first and the
				// adapter is then told the new mode.
				if (mRecFileExpandListAdapter != null) {
					mRecFileExpandListAdapter.notifyDataSetChanged();
					mRecFileExpandListAdapter.setEditMode(true);
				}
			}
		} else {
			// Leaving edit mode resets every select status to 0; mSelectedRecFileList keeps its
			// entries until the next entry into edit mode clears it.
			binding.llOperationLayout.setVisibility(View.GONE);
			mBtnLeftCommonTopBar.setVisibility(View.VISIBLE);
			mBtnRightCommonTopBar
					.setBackgroundResource(R.drawable.common_btn_edit_gray);
			if (mUCloudGroupRecItemList != null) {
				for (int i = 0; i < mUCloudGroupRecItemList.size(); i++) {
					LogUtil.i(TAG, "run: clickEdit i = " + i);
					for (int j = 0; j < mUCloudGroupRecItemList.get(i).size(); j++) {
						LogUtil.i(TAG, "run: clickEdit j = " + j);
						mUCloudGroupRecItemList.get(i).get(j)
								.setSelectStatus(0);
					}
				}
				if (mRecFileExpandListAdapter != null) {
					mRecFileExpandListAdapter.notifyDataSetChanged();
					mRecFileExpandListAdapter.setEditMode(false);
				}
			}
		}
	}

	/**
	 * The cast ties this fragment to UCloudRecCatalogActivity; any other host context throws
	 * ClassCastException here.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (UCloudRecCatalogActivity) context;
	}

	/**
	 * View ids whose clicks are handled in onClicked below.
	 */
	@Override
	protected int[] bindClickId() {
		return new int[] {R.id.btn_reload_ucloud_rec , R.id.btn_ucloud_rec_empty , R.id.ll_share , R.id.ll_delete};
	}

	/**
	 * Both reload buttons restart from page 1 on the shared request. Share looks through the group
	 * lists for a selected item. Delete needs a non-empty selection and asks for confirmation; it
	 * then picks the S3 or the legacy delete depending on whether the request carries S3 device
	 * info.
	 */
	@Override
	protected void onClicked(View v) {
		int id = v.getId();
		if (id == R.id.btn_reload_ucloud_rec || id == R.id.btn_ucloud_rec_empty) {
			mRecRequest.setPage(1);
			getUCloudRecFileCatalog(mRecRequest);
		} else if (id == R.id.ll_share) {//分享
			checkWhetherToSelect(mUCloudGroupRecItemList);
		} else if (id == R.id.ll_delete) {//删除
			if (mSelectedRecFileList.size() > 0) {
				mActivity.showConfirmAndCancelDialog(
					false,
					true,
					true,
					"",
					mActivity.getResources().getString(R.string.delete_rec_file_tips_content),
					false,
					mActivity.getResources().getString(R.string.str_confirm),
					mActivity.getResources().getString(R.string.str_cancel),
					new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
						@Override
						public void onConfirmClick() {
							// Set before the request is sent, so it stays set even when the delete
							// later fails.
							GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
							if (mRecRequest.getDeviceS3Info() != null) {
								deleteS3RecFile();
							} else {
								deleteRecFile();
							}
						}

						@Override
						public void onCancelClick() {

						}
					});
			} else {
				mActivity.showToast(mActivity.getResources().getString(R.string.please_select_file) ,
						Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Empties the three GlobalDefines lists and, while the fields are still null, points the
	 * fields at them. The adapter, this fragment and anything else reading GlobalDefines then
	 * share the same list objects. After that it loads the device, creates the adapter with its
	 * callbacks, installs the group-expand listener and starts the first catalog load.
	 */
	@Override
	public void initViews(View v) {
		// Cleared before aliasing, so a new view starts without rows from an earlier catalog still
		// in the shared lists.
		GlobalDefines.sUCloudAllRecFileList.clear();
		GlobalDefines.sUCloudRecGroupList.clear();
		GlobalDefines.sUCloudGroupRecItemList.clear();
		if (mAllRecFileList == null) {
			mAllRecFileList = GlobalDefines.sUCloudAllRecFileList;
		}
		if (mUCloudRecGroupList == null) {
			mUCloudRecGroupList = GlobalDefines.sUCloudRecGroupList;
		}
		if (mUCloudGroupRecItemList == null) {
			mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;
		}
		loadDeviceFromDB();
		mSelectedRecFileList = new ArrayList<>();
		// The adapter is kept across view re-creation; it already holds the shared lists, so it
		// only needs to be attached again.
		if (mRecFileExpandListAdapter == null) {
			mRecFileExpandListAdapter = new UCloudRecFileExpandListAdapter(
					mActivity, mUCloudRecGroupList, mUCloudGroupRecItemList,
					new UCloudRecFileExpandListAdapter.UCloudRecFileInterface() {
						@Override
						public void onRecFileClick(int position,
								UCloudRecFileInfo recFileInfo) {
							// Opens the player for the tapped file. Device ability is copied from
							// the live device list by id, and the file's rec_time divided by 1000
							// becomes the start time passed to the player.
							LogUtil.d(
									TAG,
									"onRecFileClick() called with: position = ["
											+ position + "], recFileInfo = ["
											+ recFileInfo + "]");
							recFileInfo.getDataBean().getCam_type();
							int miniature = 30;

							if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
								if (GlobalDefines.sUCloudPlanInfoListJsonParse
										.getData2() != null) {
									for (UCloudPlanInfoListJsonParse.Data2Bean data2Bean : GlobalDefines.sUCloudPlanInfoListJsonParse
											.getData2()) {
										if (data2Bean != null
												&& data2Bean.getDevice_id() == recFileInfo
														.getDataBean()
														.getDevice_id()) {
											miniature = data2Bean
													.getMiniature_off();
										}
									}
								}
							}

							LogUtil.i(
									TAG,
									"mRecFileExpandListAdapter->onRecFileClick: miniature = "
											+ miniature);

							// Fallback when the database had no device for the id: a bare
							// DeviceInfo that carries only the id and is kept in the static field
							// for later clicks.
							if (mDeviceInfo == null) {
								LogUtil.e(TAG,
										"onRecFileClick deviceInfo is null!!");
								mDeviceInfo = new DeviceInfo();
								mDeviceInfo.setnDevID(mRecRequest.getDeviceID());
							}
							// 从设备列表同步设备能力
							List<DeviceInfo> deviceInfoList = new ArrayList<>(
									DeviceManager.getInstance().getDeviceList());
							// The manager's list is copied first and the copy is searched; the
							// first entry with a matching id supplies the ability.
							for (int i = 0; i < deviceInfoList.size(); i++) {
								if (deviceInfoList.get(i).getnDevID() == mDeviceInfo
										.getnDevID()) {
									mDeviceInfo
											.setDevAbility(deviceInfoList
													.get(i).getDevAbility());
									break;
								}
							}
							// Integer division truncates: a rec_time of 1500000 gives 1500, and
							// any value below 1000 gives 0.
							int defaultTime = (int) (recFileInfo.getDataBean().getRec_time() / 1000L);
							PreviewRecentRecordingsAdapter.ItemInfo info = new PreviewRecentRecordingsAdapter.ItemInfo();
							info.setId(recFileInfo.getDataBean().getId());
							info.setDid(mDeviceInfo.getnDevID());
							info.setTime(defaultTime);
							info.setNewDeviceType(mDeviceInfo.getDeviceModel());
							MediaPlayerActivity.actionStartByClickedCloudReplay(
									mActivity,
									mDeviceInfo,
									true,
									4,
									info,
									false, mRecRequest.getDeviceS3Info(), mRecRequest.getDateBucketConfigList());
						}

						@Override
						public void onExpandChange(int groupPosition,
								boolean isExpand, String timeZone) {
							// Requests thumbnails the first time a group opens. The group's
							// alreadyRequestImage flag is set before the request, and the loaders
							// put it back to false on failure so that a later expand tries again.
							// timeZone is the group title, such as 14:00-15:00, and its first two
							// characters are the hour sent to the legacy thumbnail service.
							if (isExpand
									&& !mUCloudRecGroupList
											.get(groupPosition)
											.isAlreadyRequestImage()) {// 展示操作，获取缩略图
								// The legacy path needs a title of at least two characters for the
								// hour; a shorter title on a legacy request sets no flag and
								// requests nothing.
								if (mRecRequest.getDeviceS3Info() == null && timeZone.length() >= 2) {
									mUCloudRecGroupList.get(groupPosition)
											.setAlreadyRequestImage(true);

									//存在多个bucket index
									if (bucketIndexList.size() > 1) {
										LogUtil.i(TAG, "run: 展开分组 -> (所有文件有多个bucket index）"
												+ " -> title: " + timeZone);
										sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(groupPosition), timeZone, groupPosition);
									} else {//只有一个bucket index
										LogUtil.i(TAG, "run: 展开分组 -> 所有文件只有一个bucket index ：" + bucketIndexList.get(0) + ", title: " + timeZone);
										// A null host means no host entry for this index is known
										// yet. Clearing the flag lets a later expand try again,
										// once the 10306 chain may have added the entry.
										String targetDownLoadHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(0));
										if (targetDownLoadHost != null) {
											getRecThumbnailList(
													mKey,
													timeZone.substring(0, 2),
													targetDownLoadHost,
													groupPosition);
										} else {
											mUCloudRecGroupList.get(groupPosition)
													.setAlreadyRequestImage(false);
										}

									}

								} else if (mRecRequest.getDeviceS3Info() != null) {
									// For S3 the group's files are downloaded by
									// startGetS3RecThumbnailForGroup, which clears the flag again
									// when a download fails or the run is superseded.
									mUCloudRecGroupList.get(groupPosition)
											.setAlreadyRequestImage(true);
									startGetS3RecThumbnailForGroup(groupPosition);
								}
							}
						}

						@Override
						public void onLongClick(int groupPosition,
								int childPosition) {
							// A long press outside edit mode enters it with the pressed item
							// already selected; inside edit mode it does nothing here.
							LogUtil.i(TAG, "onLongClick isEdit = " + isEdit);
							if (!isEdit) {
								clickEdit(true, groupPosition, childPosition);
							}
						}

						@Override
						public void onSelect(UCloudRecFileInfo recFileInfo) {
							// Select and unselect events from the adapter keep
							// mSelectedRecFileList in step, matching entries by data bean id.
							addSelectedItem(recFileInfo);
						}

						@Override
						public void onUnSelect(UCloudRecFileInfo recFileInfo) {
							removeSelectedItem(recFileInfo);
						}
					});
		}
		binding.elvUcloudRecFile.setAdapter(mRecFileExpandListAdapter);
			// Runs after the new group has opened; the previous index is collapsed only if it
			// differs from the new one and is still expanded, so one group stays open.
			binding.elvUcloudRecFile
					.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
						@Override
						public void onGroupExpand(int position) {
							LogUtil.e(TAG,
									"run: clickEdit onGroupExpand pos = "
											+ position);
							if (mExpandPosition != position) {
								if (binding.elvUcloudRecFile != null) {
									if (binding.elvUcloudRecFile
											.isGroupExpanded(mExpandPosition)) {
										binding.elvUcloudRecFile
												.collapseGroup(mExpandPosition);
									}
								}
							}
							mExpandPosition = position;
						}
					});
		// First load; its result arrives as message 10305 in handleMessage.
		getUCloudRecFileCatalog(mRecRequest);
	}

	/**
	 * Reads the device for the request's device id into the static mDeviceInfo; with no request
	 * set, it does nothing and the previous value stays.
	 */
	private void loadDeviceFromDB() {
		if (mRecRequest != null) {
			int deviceId = mRecRequest.getDeviceID();
			mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(
					deviceId);
			LogUtil.d(TAG, "loadDeviceFromDB:" + mDeviceInfo);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// After the first resume, the rows are refreshed. The catalog is reloaded once when
		// another screen has set sIsNeedRefreshUCloudCatalogData, and the flag is cleared before
		// the load starts.
		if (mIsFirstLoad) {
			mIsFirstLoad = false;
		} else {
			if (mRecFileExpandListAdapter != null) {
				mRecFileExpandListAdapter.notifyDataSetChanged();
			}
			if (GlobalDefines.sIsNeedRefreshUCloudCatalogData) {
				GlobalDefines.sIsNeedRefreshUCloudCatalogData = false;
				getUCloudRecFileCatalog(mRecRequest);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Bumping both thread generations stops the S3 thumbnail threads before their next file
		// and drops the adapter refreshes they post; HTTP calls already in flight are not
		// cancelled here.
		LogUtil.d(TAG, "onDestroyView");
		stopGetS3RecThumbnail();
		stopGetS3RecThumbnailForGroup();
		super.onDestroyView();
	}

	@Override
	protected void handleMessage(Message msg) {
		// Handles the UI side of network results: arg1 10000 means success and 10001 failure, and
		// arg2 carries the result or error code.
		switch (msg.what) {
			// Catalog result. On success, edit mode is left, which resets every new item to select
			// status 0. The legacy path then resolves hosts for the files' bucket indexes, and the
			// list replaces any empty or error layout.
			case 10305:
				mActivity.dismissLoadingDialog();
				LogUtil.d(TAG, "handleMessage: getS3RecFileCatalogByService time-consuming=" + (System.currentTimeMillis() - mTempS3RecListGetStartTimestamp));
				if (msg.arg1 == 10000) {
					if (isEdit) {
						clickEdit(false, -1, -1);
					}
					if (mRecRequest.getDeviceS3Info() == null) {
						// Needs a non-empty mAllRecFileList; the legacy parser reports empty data
						// as -2, so a success here always carries files.
						sortAllRecFileBucketIndex();
					}
					mRecFileExpandListAdapter.notifyDataSetChanged();
					if (binding.elvUcloudRecFile.getVisibility() == View.GONE) {
						binding.elvUcloudRecFile.setVisibility(View.VISIBLE);
					}
					if (binding.clUcloudRecCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
						binding.clUcloudRecCatalogEmptyLayout
								.setVisibility(View.GONE);
					}
					if (binding.clUcloudRecCatalogLoadError.getVisibility() == View.VISIBLE) {
						binding.clUcloudRecCatalogLoadError
								.setVisibility(View.GONE);
						// The edit button is hidden while the error layout shows and comes back
						// together with the list.
						if (mBtnRightCommonTopBar != null) {
							mBtnRightCommonTopBar.setVisibility(View.VISIBLE);
						}
					}
				} else if (msg.arg1 == 10001) {
					handleGetRecFileFailure(msg.arg2);
				}
				break;
			// Delete result. Success clears the selection, re-evaluates the share button and
			// reloads the catalog; the reload's success then leaves edit mode.
			case 10314:
				mActivity.dismissLoadingDialog();
				if (msg.arg1 == 10000) {
					mActivity.showToast(
							mActivity
									.getResources()
									.getString(
											R.string.str_device_list_delete_share_device_sussess),
							Toast.LENGTH_SHORT);
					if (mSelectedRecFileList != null) {
						mSelectedRecFileList.clear();
					}
					shareRecEnable();
					getUCloudRecFileCatalog(mRecRequest);
				} else {
					mActivity.showToast(
							mActivity
									.getResources()
									.getString(
											R.string.str_device_list_delete_share_device_failed),
							Toast.LENGTH_SHORT);
				}
				break;
			// Host-list result. A failure is acted on only for 401. A success with several bucket
			// indexes looks for the next index that has no host yet, so hosts are fetched one
			// request at a time.
			case 10306:
				LogUtil.i(TAG,
						"run: handleMessage -> case Constants.MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST:");
				if (msg.arg1 == 10001) {//失败
					handleGetTargetHostListFailure(msg.arg2);
				} else if (msg.arg1 == 10000) {
					// bucketIndexList is already set here, because host requests start only from
					// sortAllRecFileBucketIndex or from this chain.
					if (bucketIndexList.size() > 1) {
						LogUtil.i(TAG, "run: handleMessage -> 检查是否还存在他bucket index的host需要获取");
						checkOtherBucketIndexAndGetTargetHost();
					}
				}
				break;
		}
	}

	/**
	 * Loads the catalog for recRequest after hiding the empty and error layouts and showing a
	 * cancellable loading dialog. S3 requests go to getS3RecFileCatalogByService. Legacy results
	 * are stored in mAllRecFileList and grouped on the UI thread before message 10305 is sent.
	 * Failures of a cancelled call are generally not reported; instead, the dialog's cancel
	 * handler posts a failure with -1.
	 */
	private void getUCloudRecFileCatalog(final UCloudRecRequest recRequest) {
		isExistMiniatureRecord = false;
		if (binding.clUcloudRecCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
			binding.clUcloudRecCatalogEmptyLayout.setVisibility(View.GONE);
		}
		if (binding.clUcloudRecCatalogLoadError.getVisibility() == View.VISIBLE) {
			binding.clUcloudRecCatalogLoadError.setVisibility(View.GONE);
			if (mBtnRightCommonTopBar != null) {
				mBtnRightCommonTopBar.setVisibility(View.VISIBLE);
			}
		}
		mActivity.showLoadingDialog(false, "",
				new LoadingDialog.LoadingDialogOnCancelListener() {
					@Override
					public void onCancel() {
						// Both kinds of catalog request are cancelled, because the dialog handler
						// does not track which one is running.
						stopGetUCloudRecFileData();
						stopGetS3RecFileCatalogByService();
						// A failure with -1 makes handleGetRecFileFailure show the load error
						// layout.
						sendMsg(10305, 10001, -1);
					}
				});
		if (recRequest.getDeviceS3Info() != null) {
			getS3RecFileCatalogByService(recRequest);
		} else {
			// One-element array so that the anonymous callback can change it; it limits the
			// forced-network retry below to one per load.
			final boolean[] isReconnection = { true };
			if (recRequest != null) {
				LogUtil.i(TAG, "getUCloudRecFileCatalog recRequest info: "
						+ recRequest.toString());
			}
			OkHttpUtil.getUCloudRecData(recRequest, new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					LogUtil.e(TAG,
							"getUCloudRecFileCatalog 获取云盘录像文件目录 " +
									" onFailure exception: " + e.toString());
					// A cancelled call stays silent, because the cancel handler has already posted
					// its failure.
					if (!call.isCanceled()) {
						sendFailureMsg(-1);
					}
				}

				@Override
				public void onResponse(Call call, Response response) {
					if (response.isSuccessful()) {
						String responseData = null;
						try {
							responseData = response.body() != null ? response.body().string() : null;
						} catch (IOException e) {
							e.printStackTrace();
							// When the body cannot be read, the same URL is requested once more,
							// bypassing the HTTP cache and carrying the same tag, and the retry
							// reuses this callback.
							if (isReconnection[0] && !call.isCanceled()) {// 读取失败时强制走网络重试一次
								isReconnection[0] = false;
								OkHttpUtil.cancelGetUCloudRecData();
								final String url = call.request().url().toString();
								final Request request = call.request().newBuilder().url(url).get()
										.cacheControl(CacheControl.FORCE_NETWORK).tag("TAG_GET_UCLOUD_REC_DATA").build();
								OkHttpUtil.getInstance().newCall(request).enqueue(this);
							}
						}
						LogUtil.i(TAG,
								"getUCloudRecFileCatalog 云盘录像文件列表目录获取到的数据："
										+ responseData);
						if (responseData != null && !call.isCanceled()) {
							Gson gson = new Gson();
							UCloudRecFileJsonParse fileJsonParse = null;
							try {
								fileJsonParse = gson.fromJson(responseData,
										UCloudRecFileJsonParse.class);
							} catch (Exception e) {
								e.printStackTrace();
								LogUtil.e(TAG,
										"getUCloudRecFileCatalog 获取云盘录像文件目录 "
												+ "onResponse exception: "
												+ e.toString());
								sendFailureMsg(-1);
							}
							if (fileJsonParse != null) {
								// Only result 200 counts as success. Null or empty data is
								// reported as -2, the empty catalog, and any other result code is
								// passed on unchanged, so 401 reaches the token handling.
								int resultCode = fileJsonParse.getResult();
								if (resultCode == RESULT_CODE_SUCCESS) {
									if (fileJsonParse.getData() == null) {
										sendFailureMsg(-2);
									} else if (fileJsonParse.getData().size() > 0) {
										final List<UCloudRecFileInfo> recList = new ArrayList<>();
										// The parsed beans are sorted by their own ordering before
										// wrapping; sortRecFileByTime later walks hours downward
										// and expects later hours first.
										Collections.sort(fileJsonParse.getData());
										for (int i = 0; i < fileJsonParse
												.getData().size(); i++) {
											UCloudRecFileInfo info = new UCloudRecFileInfo();
											// Items loaded while in edit mode start as unselected
											// but selectable; handleMessage then leaves edit mode
											// on success anyway.
											if (isEdit) {
												info.setSelectStatus(2);
											}
											info.setDataBean(fileJsonParse
													.getData().get(i));
											if (fileJsonParse.getData().get(i)
													.getRec_type() == 4) {
												isExistMiniatureRecord = true;
											}
											// Position is the index within the sorted parsed data.
											info.setPosition(i);
											// Device model, platform type and the ability's VsPos
											// are copied from the device record. VsPos falls back
											// to 0 when the ability is missing, and all three stay
											// unset when no record was found.
											if (mDeviceInfo != null) {
												info.setDeviceModel(mDeviceInfo
														.getDeviceModel());
												info.setmPlatformType(mDeviceInfo
														.getPlatformType());
												info.setmVsPos(mDeviceInfo
														.getDevAbility() != null ? mDeviceInfo
														.getDevAbility()
														.getVsPos() : 0);
											}
											// The list was created empty just above, so inserting at i
											// appends in the sorted order of the parsed data.
											recList.add(i, info);
										}
										// The key is read on the network thread but written to
										// mKey on the UI thread together with the lists, so the
										// rows and the decryption key change at the same time.
										final String key = fileJsonParse.getKey();
										mActivity.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// The lists are replaced on the UI thread because
												// the adapter reads them; sortRecFileByTime rebuilds
												// the groups before the success message is queued.
												mAllRecFileList.clear();
												mAllRecFileList.addAll(recList);
												sortRecFileByTime();
												mKey = key;
												sendMsg(
														10305,
														10000,
														resultCode);
											}
										});
									} else {
										sendFailureMsg(-2);
									}
								} else if (!call.isCanceled()){
									sendFailureMsg(resultCode);
								}
							}  else if (!call.isCanceled()){
								sendFailureMsg(-1);
							}
						}  else if (!call.isCanceled()){
							sendFailureMsg(-1);
						}
					}  else {
						response.close();
						if (!call.isCanceled()){
							sendFailureMsg(-1);
						}
					}
				}

				private void sendFailureMsg(int errorCode) {
					sendMsg(10305, 10001, errorCode);
				}
			});
		}
	}

	private void stopGetUCloudRecFileData() {
		OkHttpUtil.cancelGetUCloudRecData();
	}
	
	/**
	 * Fetches the S3 record list for the request's date and builds one UCloudRecFileInfo for each
	 * record that has at least one slice. The date must have three dash-separated parts, which are
	 * joined into yyyyMMdd; fewer than three parts throws here. Results and failures go out as
	 * message 10305 unless the call was cancelled, and a successful load starts thumbnail
	 * downloads for all items.
	 */
	private void getS3RecFileCatalogByService(UCloudRecRequest recRequest) {
		LogUtil.d(TAG, "getS3RecFileCatalogByService() called with: recRequest = [" + recRequest + "]");
		String userToken = GlobalDefines.sAccessToken;
		int userId = GlobalDefines.sLoginUserId;
		String[] date = recRequest.getDate().split("-");
		String mDate = date[0] + date[1] + date[2];
		mTempS3RecListGetStartTimestamp = System.currentTimeMillis();
		OkHttpUtil.getS3RecList(userToken, userId, recRequest.getDeviceID(), mDate, recRequest.getDateBucketConfigList(), new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.d(TAG, "getS3RecFileCatalogByService-onFailure() called with: call = [" + call + "], e = [" + e + "]");
				sendFailureMsg(call, -1);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				LogUtil.d(TAG, "getS3RecFileCatalogByService-onResponse() called with: call = [" + call + "], response = [" + response + "]");
				// A cancelled call reports nothing, because the loading dialog's cancel handler
				// has already posted the failure.
				if (call.isCanceled()) {
					response.close();
					return;
				}
				if (!response.isSuccessful()) {
					response.close();
					sendFailureMsg(call, -1);
					return;
				}
				String responseData = response.body() != null ? response.body().string() : null;
				LogUtil.d(TAG, "getS3RecFileCatalogByService-onResponse: responseData=" + responseData);
				if (responseData == null || responseData.isEmpty()) {
					sendFailureMsg(call, -1);
					return;
				}
				S3RecListJsonParse jsonParse = null;
				try {
					// JsonSyntaxException is caught, so malformed JSON ends in the null check
					// below and is reported as -1.
					jsonParse = new Gson().fromJson(responseData, S3RecListJsonParse.class);
				} catch (JsonSyntaxException e) {
					LogUtil.e(TAG, "getS3RecFileCatalogByService-onResponse: e=" + e);
				}
				if (jsonParse == null) {
					sendFailureMsg(call, -1);
					return;
				}
				if (jsonParse.getResult() != RESULT_CODE_SUCCESS) {
					// -1002 is reported the same way as an empty list (-2), so it shows the empty
					// layout rather than the error layout.
					if (jsonParse.getResult() == -1002) {
						sendFailureMsg(call, -2);
					} else {
						sendFailureMsg(call, jsonParse.getResult());
					}
					return;
				}
				if (jsonParse.getData() == null || jsonParse.getData().isEmpty()) {
					sendFailureMsg(call, -2);
					return;
				}
				// Orders records by local start (start_time plus the zone offset plus the dst
				// hours), latest first, and breaks ties by the earlier local end. A record without
				// slices compares as equal to anything. Example: local starts 5000 and 9000 put
				// the 9000 record first.
				jsonParse.getData().sort((v1, v2) -> {
					if (v1 == null || v1.getSlice_inf() == null || v1.getSlice_inf().length == 0
							|| v2 == null || v2.getSlice_inf() == null || v2.getSlice_inf().length == 0) {
						return 0;
					}
					long startTime1 = v1.getSlice_inf()[0].getStart_time() + v1.getZone() + v1.getDst() * 3600 * 1000L;
					long startTime2 = v2.getSlice_inf()[0].getStart_time() + v2.getZone() + v2.getDst() * 3600 * 1000L;
					long startTimeDiff = Long.compare(startTime2, startTime1);
					if (startTimeDiff != 0) {
						return (int) startTimeDiff;
					}
					long endTime1 = v1.getSlice_inf()[v1.getSlice_inf().length - 1].getEnd_time() + v1.getZone() + v1.getDst() * 3600 * 1000L;
					long endTime2 = v2.getSlice_inf()[v2.getSlice_inf().length - 1].getEnd_time() + v2.getZone() + v2.getDst() * 3600 * 1000L;
					return Long.compare(endTime1, endTime2);
				});
				List<UCloudRecFileInfo> s3RecList = new ArrayList<>();
				int position = 0;
				for (int i = 0; i < jsonParse.getData().size(); i++) {
					S3RecListJsonParse.Data data = jsonParse.getData().get(i);
					// A record without slices has no time span and is dropped; position below
					// counts only the records that are kept.
					if (data.getSlice_inf() == null || data.getSlice_inf().length == 0) {
						continue;
					}
					// The type comes from the first slice after conversion; if it is not 3, any
					// slice whose raw type is 2 makes the whole record type 3.
					int recType = RecordFileHelper.coverRecType(data.getSlice_inf()[0].getRType());
					if (recType != 3) {
						for (S3RecListJsonParse.SliceInf sliceInf : data.getSlice_inf()) {
							if (sliceInf.getRType() == 2) {
								recType = 3;
								break;
							}
						}
					}
					// dst is in hours and the product is int arithmetic, so dst 1 gives 3600000
					// ms.
					int dstMillis = data.getDst() * 3600 * 1000;
					long startTimestamp = data.getSlice_inf()[0].getStart_time();
					long endTimestamp = data.getSlice_inf()[data.getSlice_inf().length - 1].getEnd_time();
					// The local start is rendered as yyyyMMdd HHmmss; a result that does not split
					// into exactly two parts causes the record to be skipped.
					String[] dateAndTime = DatetimeUtils.timestampToDate(
							"yyyyMMdd HHmmss",
							startTimestamp + data.getZone() + dstMillis).split(" ");
					if (dateAndTime.length != 2) {
						continue;
					}
					String dateStr = dateAndTime[0];
					String timeStr = dateAndTime[1];
					// Used as the file id, and unlike recTime below it leaves out the dst hours.
					// Example: start 100000000 and zone 3600000 give (103600000 - 28800000) / 1000
					// = 74800.
					int startTime = (int) ((startTimestamp + data.getZone() - 28800000) / 1000);
					// This is also based on the start timestamp, with the DST hours added.
					// Example: start 100000000, zone 3600000, dst 1 gives (100000000
					// + 3600000 + 3600000 - 28800000) / 1000 = 78400. It is stored as rec_time,
					// which the player path divides by 1000 again.
					int recTime = (int) ((startTimestamp + data.getZone() + dstMillis - 28800000) / 1000);
					int pano_cam_type = 0;
					int pano_center_x = 0;
					int pano_center_y = 0;
					int pano_radius = 0;
					// Among rows with exactly four values, the last one whose first value is
					// non-zero supplies camera type, centre x, centre y and radius; without such a
					// row all four stay 0.
					if (data.getPano() != null) {
						for (int k = 0; k < data.getPano().length; k++) {
							if (data.getPano()[k].length == 4) {
								if (data.getPano()[k][0] != 0) {
									pano_cam_type = data.getPano()[k][0];
									pano_center_x = data.getPano()[k][1];
									pano_center_y = data.getPano()[k][2];
									pano_radius = data.getPano()[k][3];
								}
							}
						}
					}
					// The bucket config is matched by bucket id against the request's list for
					// this date. With no match it stays null, and the thumbnail downloaders then
					// skip the file.
					int bucketIndex = data.getBucket_index();
					S3TokenJsonParse.BucketConfig bucketConfig = null;
					if (recRequest.getDateBucketConfigList() != null) {
						for (S3TokenJsonParse.BucketConfig bc : recRequest.getDateBucketConfigList()) {
							if (bc.getBucketId() == data.getBucket_index()) {
								bucketConfig = bc;
								break;
							}
						}
					}
					// Thumbnails are cached under a directory chosen by endpoint and bucket name,
					// with the record's prefix path and thumb url appended below it.
					String cacheDir = String.valueOf(CloudStorageCacheManager.getCacheDir(
							mActivity,
							data.getEndpoint(),
							data.getBucket_name()));
					String thumbPath = cacheDir + File.separator + data.getPrefix_path() + data.getThumb_url();
					// The joined path must resolve to a location below the cache directory;
					// otherwise image_link is left null, and both thumbnail downloaders skip such
					// items.
					if (!isPathInsideDir(cacheDir, thumbPath)) {
						LogUtil.e(TAG, "getS3RecFileCatalogByService: thumb path outside cache dir, " + thumbPath);
						thumbPath = null;
					}
					UCloudRecFileJsonParse.DataBean dataBean = new UCloudRecFileJsonParse.DataBean();
					// This id, taken from startTime, is what selection, removal and the legacy
					// thumbnail matching compare.
					dataBean.setId(startTime);
					dataBean.setUser_id(GlobalDefines.sLoginUserId);
					dataBean.setDevice_id(recRequest.getDeviceID());
					dataBean.setChannel(recRequest.getChannel());
					// Date and time become integers, so a time such as 093015 is stored as 93015;
					// this is why sortRecFileByTime reads the hour from the digit count.
					dataBean.setDate(Integer.parseInt(dateStr));
					dataBean.setTime(Integer.parseInt(timeStr));
					// Length in whole seconds from the first slice's start to the last slice's
					// end; server_time below adds it to rec_time.
					dataBean.setRec_time_length((int) ((endTimestamp - startTimestamp) / 1000));
					dataBean.setCam_type(pano_cam_type);
					dataBean.setPano_center_x(pano_center_x);
					dataBean.setPano_center_y(pano_center_y);
					dataBean.setPano_radius(pano_radius);
					dataBean.setRec_type(recType);
					dataBean.setBucket_index(bucketIndex);
					dataBean.setFile_name(dateStr + timeStr + "_d" + data.getDst() + ".mp4");
					dataBean.setRec_time(recTime);
					dataBean.setServer_time(recTime + dataBean.getRec_time_length());
					dataBean.setImage_link(thumbPath);
					UCloudRecFileInfo recFileInfo = new UCloudRecFileInfo();
					// Position counts only the records that passed the filters above, so it runs
					// 0, 1, 2 without gaps.
					recFileInfo.setPosition(position++);
					recFileInfo.setDataBean(dataBean);
					recFileInfo.setBucketConfig(bucketConfig);
					// thumbKey is the object key downloaded into image_link. The m3u8 key, the
					// slice list and the bucket index are what deleteS3RecFile later sends.
					recFileInfo.setThumbKey(data.getPrefix_path() + data.getThumb_url());
					recFileInfo.setSliceInfoList(Arrays.asList(data.getSlice_inf()));
					recFileInfo.setM3u8Key(data.getPrefix_path() + data.getFile_path());
					recFileInfo.setTimeZoneOffset(data.getZone());
					recFileInfo.setDst(data.getDst());
					if (mDeviceInfo != null) {
						recFileInfo.setDeviceModel(mDeviceInfo.getDeviceModel());
						recFileInfo.setmPlatformType(mDeviceInfo.getPlatformType());
						recFileInfo.setmVsPos(mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0);
					}
					// As in the legacy parser, items loaded during edit mode start in status 2.
					if (isEdit) {
						recFileInfo.setSelectStatus(2);
					}
					if (dataBean.getRec_type() == 8) {
						isExistMiniatureRecord = true;
					}
					LogUtil.d(TAG, "getS3RecFileCatalogByService: recFileInfo=" + recFileInfo);
					s3RecList.add(recFileInfo);
				}
				LogUtil.d(TAG, "getS3RecFileCatalogByService: size=" + s3RecList.size());
				// A response whose records were all filtered out is treated as an empty catalog.
				if (s3RecList.isEmpty()) {
					sendFailureMsg(call, -2);
					return;
				}
				// The shared lists that the adapter is showing are rebuilt on the UI thread. A
				// cancel during parsing must not overwrite them.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (call.isCanceled()) {
							return;
						}
						mAllRecFileList.clear();
						mAllRecFileList.addAll(s3RecList);
						sortRecFileByTime();
						sendMsg(10305, 10000, RESULT_CODE_SUCCESS);
						// Downloads start only after the rows are in place. The list holds the
						// same objects the adapter shows, so the final refresh finds the
						// downloaded files at their image_link paths.
						startGetS3RecThumbnail(s3RecList);
					}
				});
			}

			// A failure is dropped if the call has been cancelled.
			private void sendFailureMsg(Call call, int errorCode) {
				if (call.isCanceled()) {
					return;
				}
				sendMsg(10305, 10001, errorCode);
			}
		});
	}

	private void stopGetS3RecFileCatalogByService() {
		OkHttpUtil.cancelGetS3RecList();
	}

	/**
	 * Resolves both paths to canonical form, which removes . and .. segments, and requires the
	 * target to start with the base plus a separator, so the base itself does not count as inside.
	 * Example: base /c with path /c/a/../b.jpg resolves to /c/b.jpg and passes, while /c/../x.jpg
	 * resolves to /x.jpg and fails. An IOException while resolving counts as outside.
	 */
	private static boolean isPathInsideDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	private void sortRecFile() {
		Collections.sort(mAllRecFileList);
		mUCloudRecGroupList.clear();
		mUCloudGroupRecItemList.clear();
		if (mAllRecFileList.size() > 0) {
			long rec_start = mAllRecFileList.get(0).getDataBean()
					.getRec_time();
			Date now = new Date(rec_start);
			now.setMinutes(0);
			now.setSeconds(0);
			long starTime = now.getTime();
			long endTIme = starTime + 3600 * 1000;
			String startDatetime = mGroupDateFormat.format(now);
			now.setTime(now.getTime() + 3600 * 1000);
			String endDatetime = mGroupDateFormat.format(now);
			String timeZone = startDatetime + "-" + endDatetime;

			UCloudRecGroupInfo groupInfo = new UCloudRecGroupInfo();
			groupInfo.setGroupTitle(timeZone);
			groupInfo.setStartTime(starTime);
			groupInfo.setEndTime(endTIme);
			mUCloudRecGroupList.add(groupInfo);
			for (int i = 0; i < mAllRecFileList.size(); i++) {
				long time = mAllRecFileList.get(i).getDataBean().getRec_time();
				if (time >= starTime && time < endTIme) {// 处于这个区间
					continue;
				} else {
					long finalStarTime = starTime;
					long finalEndTime = endTIme;
					do {
						finalStarTime = finalStarTime - 1000 * 3600;
						finalEndTime = finalEndTime - 1000 * 3600;
					} while (!(time >= finalStarTime && time < finalEndTime));
					starTime = finalStarTime;
					endTIme = finalEndTime;
					now.setTime(starTime);
					startDatetime = mGroupDateFormat.format(now);
					now.setTime(endTIme);
					endDatetime = mGroupDateFormat.format(now);
					String str_timeZone = startDatetime + "-" + endDatetime;

					UCloudRecGroupInfo groupNewInfo = new UCloudRecGroupInfo();
					groupNewInfo.setGroupTitle(str_timeZone);
					groupNewInfo.setStartTime(starTime);
					groupNewInfo.setEndTime(endTIme);
					mUCloudRecGroupList.add(groupNewInfo);
				}
			}

			for (int i = 0; i < mUCloudRecGroupList.size(); i++) {
				List<UCloudRecFileInfo> infoList = new ArrayList<>();
				for (int j = 0; j < mAllRecFileList.size(); j++) {
					long time = mAllRecFileList.get(j).getDataBean()
							.getRec_time();
					if (time >= mUCloudRecGroupList.get(i).getStartTime()
							&& time < mUCloudRecGroupList.get(i).getEndTime()) {
						infoList.add(mAllRecFileList.get(j));
					}
				}
				mUCloudGroupRecItemList.add(infoList);
			}
		}
	}

	/**
	 * Rebuilds the hour groups from mAllRecFileList by reading each file's hour from its HHmmss
	 * integer according to the digit count: six digits take the first two, five digits take the
	 * first one, four or fewer mean hour 0, and more than six count as 23. It walks the list in
	 * order and opens a new group whenever the hour changes, stepping the hour down one at a time
	 * until it matches, so it expects files ordered from later to earlier hours. Group start and
	 * end values hold hour numbers, not timestamps.
	 */
	private void sortRecFileByTime() {
		mUCloudRecGroupList.clear();
		mUCloudGroupRecItemList.clear();
		if (mAllRecFileList.size() > 0) {
			String startDatetime = String.valueOf(mAllRecFileList.get(0)
					.getDataBean().getTime());

			String startHour = "00";
			if (startDatetime.length() <= 4) {
				startHour = "00";
			} else if (startDatetime.length() == 5) {
				startHour = "0" + startDatetime.substring(0, 1);
			} else if (startDatetime.length() == 6) {
				startHour = startDatetime.substring(0, 2);
			} else {
				startHour = "23";
			}

			// Example: a first time of 143015 has six digits, so the first group runs from 14 to
			// 15 with the title 14:00-15:00; a first hour of 23 gives 23:00-24:00.
			int starTime = Integer.valueOf(startHour);
			int endTime = starTime + 1;
			String endHour = String.valueOf(endTime);
			if (endHour.length() < 2) {
				endHour = "0" + endHour;
			}
			startDatetime = startHour + ":00";
			String endDatetime = endHour + ":00";
			String timeZone = startDatetime + "-" + endDatetime;

			UCloudRecGroupInfo groupInfo = new UCloudRecGroupInfo();
			groupInfo.setGroupTitle(timeZone);
			groupInfo.setStartTime(starTime);
			groupInfo.setEndTime(endTime);
			mUCloudRecGroupList.add(groupInfo);
			List<UCloudRecFileInfo> infoList = new ArrayList<>();
			for (int i = 0; i < mAllRecFileList.size(); i++) {
				String time = String.valueOf(mAllRecFileList.get(i)
						.getDataBean().getTime());
				int hour = 0;
				if (time.length() <= 4) {
					hour = Integer.valueOf("00");
				} else if (time.length() == 5) {
					hour = Integer.valueOf(time.substring(0, 1));
				} else if (time.length() == 6) {
					hour = Integer.valueOf(time.substring(0, 2));
				} else {
					int hourNew = 23;
					hour = hourNew;
				}

				// Example: with times 143015, 140210 and 93015, the first two stay in group 14.
				// For 93015 (hour 9), the finished list is appended, the hour steps from 13 down
				// to 9, group 09:00-10:00 is added and the file goes into the new list. A group's
				// list is appended when the next group starts or at the last file.
				if (hour != starTime) {
					mUCloudGroupRecItemList.add(infoList);
					infoList = new ArrayList<>();
					while (true) {
						starTime = starTime - 1;
						endTime = endTime - 1;
						if (starTime < 0) {
							break;
						}
						if (hour == starTime) {// 处于这个区间
							startDatetime = String.valueOf(hour);
							if (startDatetime.length() <= 1) {
								startDatetime = "0" + startDatetime;
							}
							// hour is raised only to build the title's end; the group itself keeps
							// starTime and endTime, which moved down together.
							hour = hour + 1;
							endDatetime = String.valueOf(hour);
							if (endDatetime.length() <= 1) {
								endDatetime = "0" + endDatetime;
							}
							timeZone = startDatetime + ":00" + "-" + endDatetime + ":00";
							UCloudRecGroupInfo groupNewInfo = new UCloudRecGroupInfo();
							groupNewInfo.setGroupTitle(timeZone);
							groupNewInfo.setStartTime(starTime);
							groupNewInfo.setEndTime(endTime);
							mUCloudRecGroupList.add(groupNewInfo);
							infoList.add(mAllRecFileList.get(i));
							if (i == mAllRecFileList.size() - 1) {
								mUCloudGroupRecItemList.add(infoList);
							}
							break;
						}
					}
				} else {
					infoList.add(mAllRecFileList.get(i));
					if (i == mAllRecFileList.size() - 1) {
						mUCloudGroupRecItemList.add(infoList);
					}
				}
			}
		}
	}

	/**
	 * Collects the distinct bucket indexes of the loaded legacy files in first-seen order, then
	 * starts a host-list request when an index has no entry in GlobalDefines.sUCloudRecHostList.
	 * Requires a non-empty mAllRecFileList.
	 */
	private void sortAllRecFileBucketIndex() {
		if (bucketIndexList == null) {
			bucketIndexList = new ArrayList<>();
		} else {
			bucketIndexList.clear();
		}

		// 添加第一个文件的bucket index
		bucketIndexList.add(mAllRecFileList.get(0).getDataBean()
				.getBucket_index());

		if (mAllRecFileList.size() > 1) {
			for (int i = 1; i < mAllRecFileList.size(); i++) {
				int bucketIndex = mAllRecFileList.get(i).getDataBean()
						.getBucket_index();
				LogUtil.i(TAG, "run: 文件数大于1，第" + (i + 1)
						+ "个文件，对应的bucket index为：" + bucketIndex + ", recTime: " + DatetimeUtils.getRecDateFormat2(mAllRecFileList.get(i).getDataBean().getRec_time()));

				boolean isAdd = false;
				// isAdd becomes true only when the scan reaches the last entry without a match, so
				// each index is added once. Example: indexes 3, 5, 3 give [3, 5].
				for (int j = 0; j < bucketIndexList.size(); j++) {
					if (bucketIndex == bucketIndexList.get(j)) {
						isAdd = false;
						break;
					} else {
						if (j >= bucketIndexList.size() - 1) {
							isAdd = true;
						}
					}
				}
				if (isAdd) {
					LogUtil.i(TAG, "run: sortAllRecFileBucketIndex -> 存在不同的Bucket index ：" + bucketIndex);
					bucketIndexList.add(bucketIndex);
				}
			}
		}
			LogUtil.i(TAG,
					"run: sortAllRecFileBucketIndex -> bucketIndexList ："
							+ bucketIndexList + ", GlobalDefines.sUCloudRecHostList: " + GlobalDefines.sUCloudRecHostList);

			//所有文件只有一个bucket index
			if (bucketIndexList.size() == 1) {
				// With a single index: if several hosts are known, a request is made only when
				// none of them has that index; with zero or one known, it is made when the list is
				// empty or its first entry has a different index.
				if (GlobalDefines.sUCloudRecHostList.size() > 1) {
					boolean isNeedGet = false;
					for (int i = 0; i < GlobalDefines.sUCloudRecHostList.size(); i++) {
						int bucketIndex = GlobalDefines.sUCloudRecHostList.get(i).getBucket_index();
						if (bucketIndexList.get(0) == bucketIndex) {
							isNeedGet = false;
							break;
						} else {
							if (i >= GlobalDefines.sUCloudRecHostList.size() - 1) {
								isNeedGet = true;
							}
						}

					}

					if (isNeedGet) {
						getTargetBucketIndexHostList(bucketIndexList.get(0));
					}
				} else {
					if (GlobalDefines.sUCloudRecHostList.isEmpty() || bucketIndexList.get(0) != GlobalDefines.sUCloudRecHostList.get(0).getBucket_index()) {
						LogUtil.i(TAG, "run: sortAllRecFileBucketIndex -> 与开始拿到的不匹配");
						getTargetBucketIndexHostList(bucketIndexList.get(0));
					} else {
						LogUtil.i(TAG, "run: sortAllRecFileBucketIndex -> 与开始拿到的匹配");
					}
				}
			} else {
				// With several indexes, checkOtherBucketIndexAndGetTargetHost fetches the missing
				// hosts one by one through the 10306 chain.
				checkOtherBucketIndexAndGetTargetHost();
			}
	}

	/**
	 * Sends one legacy thumbnail request per distinct bucket index in the group, each to that
	 * index's download host, and all of them for the hour in the first two characters of timeZone.
	 * A group of one file uses that file's index. Each response fills image links only for the ids
	 * it contains, so the responses add up for the group. Requires a non-empty group; a null group
	 * does nothing.
	 */
	private void sortGroupFileBucketIndexAndGetThumbnail(List<UCloudRecFileInfo> groupInfoList, String timeZone, int groupPosition) {
		if (groupInfoList != null) {
			if (groupInfoList.size() > 1) {
				List<Integer> bucketIndexList = new ArrayList<>();
				// 添加第一个文件的bucket index
				bucketIndexList.add(groupInfoList.get(0).getDataBean()
						.getBucket_index());

				for (int i = 1; i < groupInfoList.size(); i++) {
					int bucketIndex = groupInfoList.get(i).getDataBean()
							.getBucket_index();
					boolean isAdd = false;
					for (int j = 0; j < bucketIndexList.size(); j++) {
						if (bucketIndex == bucketIndexList.get(j)) {
							isAdd = false;
							break;
						} else {
							if (j >= bucketIndexList.size() - 1) {
								isAdd = true;
							}
						}
					}
					if (isAdd) {
						bucketIndexList.add(bucketIndex);
					}
				}

				//该分组有多个bucket index
				if (bucketIndexList.size() > 1) {
					for (int i = 0; i < bucketIndexList.size(); i++) {
						LogUtil.i(TAG, "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组有多个bucket index：" + bucketIndexList.get(i));
						getRecThumbnailList(
								mKey,
								timeZone.substring(0, 2),
								GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(i)),
								groupPosition);
					}
				} else {
					LogUtil.i(TAG, "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个bucket index：" + bucketIndexList.get(0));
					getRecThumbnailList(
							mKey,
							timeZone.substring(0, 2),
							GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(0)),
							groupPosition);
				}

			} else {
				LogUtil.i(TAG, "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个录像文件");
				getRecThumbnailList(
						mKey,
						timeZone.substring(0, 2),
						GlobalDefines.getTargetDownLoadHost(groupInfoList.get(0).getDataBean().getBucket_index()),
						groupPosition);
			}
		}
	}

	/**
	 * 检查是否存在没有对应的bucketIndex，若有，则需要找到对应的host和port
	 */
	private void checkOtherBucketIndexAndGetTargetHost() {
		// Requests at most one host per call: the first index in bucketIndexList that has no
		// matching host entry. The 10306 success handler calls back here, so each host that
		// arrives triggers the next lookup. With an empty host list the inner loop does not run
		// and no request is made.
		for (int i = 0; i < bucketIndexList.size(); i++) {
			int bucketIndex = bucketIndexList.get(i);
			LogUtil.i(TAG, "run: checkOtherBucketIndexAndGetTargetHost -> 遍历bucketIndex：" + bucketIndex);
			boolean isGet = false;
			for (int j = 0; j < GlobalDefines.sUCloudRecHostList.size(); j++) {
				if (bucketIndex ==  GlobalDefines.sUCloudRecHostList.get(j)
						.getBucket_index()) {
					isGet = false;
					LogUtil.i(TAG, "run: checkOtherBucketIndexAndGetTargetHost -> 已获取 -> bucket index = " + bucketIndex);
					break;
				} else {
					LogUtil.i(TAG, "run: checkOtherBucketIndexAndGetTargetHost -> 存在不同 ");
					if (j >= GlobalDefines.sUCloudRecHostList.size() - 1) {
						isGet = true;
					}
				}
			}

			if (isGet) {
				LogUtil.i(TAG, "run: checkOtherBucketIndexAndGetTargetHost -> 还存在没有对应bucket index的IP和端口，需要获取的bucketIndex：" + bucketIndex);
				getTargetBucketIndexHostList(bucketIndex);
				break;
			}
		}
	}

	/**
	 * Asks for the host entry of one bucket index. Success needs result 0 and error_code 0 with
	 * data present; the entry is then appended to the global host list and a 10306 success is
	 * sent. Other results send a 10306 failure with error_code, and a non-successful HTTP status
	 * closes the response without sending a message.
	 */
	private void getTargetBucketIndexHostList(int index) {
		OkHttpUtil.accordingBucketIndexGetHostList(index, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (!call.isCanceled()) {
					sendFailureMsg(-1);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					String responseData = null;
					if (response.body() != null) {
						responseData = response.body().string();
					}
					LogUtil.i(TAG, "run: getBucketIndexHsotList: "
							+ responseData);
					if (responseData != null) {
						if (!call.isCanceled()) {
							LogUtil.i(TAG, "run: getBucketIndexHsotList -> pass");
							Gson gson = new Gson();
							UCloudRecHostListJsonParse hostListJsonParse = null;
							try {
								hostListJsonParse = gson.fromJson(
										responseData,
										UCloudRecHostListJsonParse.class);
							} catch (JsonSyntaxException e) {
								LogUtil.i(TAG, "run: getBucketIndexHsotList -> pass -> exception = " + e);
								e.printStackTrace();
								sendFailureMsg(-1);
							}
							if (hostListJsonParse != null) {
								int result = hostListJsonParse.getResult();
								int errorCode = hostListJsonParse
										.getError_code();
								LogUtil.i(TAG, "result = " + result + ",errorCode = " + errorCode);
								if (result == 0 && errorCode == 0) {
									if (hostListJsonParse.getData() != null) {
										// Appended from the network thread to
										// GlobalDefines.sUCloudRecHostList, which the next lookup
										// started from handleMessage reads.
										GlobalDefines.sUCloudRecHostList.add(hostListJsonParse.getData());
										sendMsg(10306,
												10000,
												errorCode);
									}
								} else {
									sendFailureMsg(errorCode);
								}
							}
						}
					}
				} else {
					response.close();
				}
			}

			private void sendFailureMsg(int errorCode) {
				sendMsg(10306, 10001, errorCode);
			}
		});
	}

	/**
	 * Maps catalog failures onto the screen. -2 shows the empty layout; -1 shows the load error
	 * layout with the edit button hidden; 401 goes to the activity's token handling; other codes
	 * only leave edit mode. If the catalog turns out empty while in edit mode, the user is sent to
	 * the home page and this activity finishes.
	 */
	private void handleGetRecFileFailure(int errorCode) {
		// -2 is left out here so that its own branch can still see whether edit mode was on.
		if (errorCode != -2) {
			if (isEdit) {
				clickEdit(false, -1, -1);
			}
		}
		switch (errorCode) {
		case -2:
			binding.elvUcloudRecFile.setVisibility(View.GONE);
			binding.clUcloudRecCatalogEmptyLayout.setVisibility(View.VISIBLE);
			binding.clUcloudRecCatalogLoadError.setVisibility(View.GONE);
			if (mBtnRightCommonTopBar != null) {
				mBtnRightCommonTopBar.setVisibility(View.VISIBLE);
			}
			if (isEdit) {
				mActivity.showToast(
						getResources()
								.getString(R.string.rec_file_empty_tips),
						Toast.LENGTH_SHORT);
				clickEdit(false, -1, -1);
				Intent intent = new Intent(mActivity, HomePageActivity.class);
				mActivity.startActivity(intent);
				mActivity.finish();
			}
			break;
		case -1:
			binding.elvUcloudRecFile.setVisibility(View.GONE);
			binding.clUcloudRecCatalogEmptyLayout.setVisibility(View.GONE);
			binding.clUcloudRecCatalogLoadError.setVisibility(View.VISIBLE);
			if (mBtnRightCommonTopBar != null) {
				mBtnRightCommonTopBar.setVisibility(View.INVISIBLE);
			}
			break;
		case 401:
			mActivity.handleToken401();
			break;
		}
	}

	/**
	 * Only 401 is acted on; other host-list failures leave the screen as it is.
	 */
	private void handleGetTargetHostListFailure(int errorCode) {
		switch (errorCode) {
			case 401:
				mActivity.handleToken401();
				break;
		}
	}

	/**
	 * Fetches the thumbnail list for one hour from a legacy host, decrypts its data field with the
	 * catalog key, and writes each returned url into the image_link of the item with the same id
	 * in group groupPosition. Each failure step clears the group's alreadyRequestImage flag, so
	 * the next expand asks again. The items are changed on the network thread; only the adapter
	 * refresh is posted to the UI thread.
	 */
	private void getRecThumbnailList(final String key, String hour,
			String hostListAddress, final int groupPosition) {
		OkHttpUtil.getUCloudRecThumbnailList(key, hour, hostListAddress,
				new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						LogUtil.i(TAG, "run: 请求缩略图 -> failure："
								+ e.toString());
						setAlreadyRequestImage(groupPosition, false);
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// With no groups left, the response is closed and dropped without touching
						// any flag.
						if (mUCloudRecGroupList == null
								|| mUCloudRecGroupList.size() == 0) {
							response.close();
							return;
						}
						if (response.isSuccessful()) {
							String responseData = null;
							if (response.body() != null) {
								responseData = response.body().string();
							}
							LogUtil.i(TAG, "run: 请求缩略图 -> response："
									+ responseData);

							if (responseData == null) {
								setAlreadyRequestImage(groupPosition, false);
								return;
							}

							Gson gson = new Gson();
							UCloudPlaybackFileImageListJsonParse listJsonParse = null;
							try {
								listJsonParse = gson
										.fromJson(
												responseData,
												UCloudPlaybackFileImageListJsonParse.class);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (listJsonParse == null) {
								setAlreadyRequestImage(groupPosition, false);
								return;
							} else {
								int result = listJsonParse.getResult();
								String listData = listJsonParse.getData();
								// The outer result and the decrypted result must both be 200, and
								// count must not be negative.
								if (result != RESULT_CODE_SUCCESS) {
									setAlreadyRequestImage(groupPosition, false);
									return;
								} else if (listData == null) {
									setAlreadyRequestImage(groupPosition, false);
									return;
								}

								String thumbnailListJsonStr = Aes
										.decodeUCloudRecImageList(listData, key);
								if (thumbnailListJsonStr == null) {
									setAlreadyRequestImage(groupPosition, false);
									return;
								}

								UCloudPlaybackFileImageJsonParse
										playbackFileImageJsonParse = null;
								try {
									playbackFileImageJsonParse = gson
											.fromJson(
													thumbnailListJsonStr,
													UCloudPlaybackFileImageJsonParse.class);
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (playbackFileImageJsonParse == null) {
									setAlreadyRequestImage(groupPosition, false);
									return;
								}

								LogUtil.i(TAG,
										playbackFileImageJsonParse.getResult()
												+ " "
												+ playbackFileImageJsonParse
														.getCount());

								if (playbackFileImageJsonParse.getResult() != RESULT_CODE_SUCCESS) {
									setAlreadyRequestImage(groupPosition, false);
									return;
								} else if (playbackFileImageJsonParse.getCount() < 0) {
									setAlreadyRequestImage(groupPosition, false);
									return;
								} else if (playbackFileImageJsonParse.getData() == null) {
									setAlreadyRequestImage(groupPosition, false);
									return;
								}

								List<UCloudRecFileInfo> recFileInfoList = new ArrayList<>();
								// A group index that no longer exists leaves the list empty, so
								// nothing is updated, but the refresh still runs.
								if (groupPosition >= 0 && groupPosition < mUCloudGroupRecItemList.size()) {
									// 获取当前父布局需要更新的子列表
									recFileInfoList = mUCloudGroupRecItemList
											.get(groupPosition);
								}

								for (int j = 0; j < playbackFileImageJsonParse
										.getData().size(); j++) {
									// Each returned id updates at most the first item with that
									// id.
									for (int k = 0; k < recFileInfoList.size(); k++) {
										if (recFileInfoList.get(k).getDataBean()
												.getId() == playbackFileImageJsonParse
												.getData().get(j).getId()) {
											recFileInfoList
													.get(k)
													.getDataBean()
													.setImage_link(
															playbackFileImageJsonParse
																	.getData().get(j)
																	.getUrl());
											break;
										}
									}
								}

								// 主线程下刷新UI
								mActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (mRecFileExpandListAdapter != null) {
											LogUtil.i(TAG, "刷新UI");
											mRecFileExpandListAdapter
													.notifyDataSetChanged();
										}
									}
								});
							}
						} else {
							response.close();
							setAlreadyRequestImage(groupPosition, false);
						}
					}

					// Bounds-checked because the groups may have been rebuilt since the request
					// was sent.
					private void setAlreadyRequestImage(int position,
							boolean alreadyRequestImage) {
						if (position >= 0
								&& position < mUCloudRecGroupList.size()) {
							mUCloudRecGroupList.get(position)
									.setAlreadyRequestImage(
											alreadyRequestImage);
						}
					}
				});
	}


	/**
	 * Downloads missing thumbnails for all items, one after another, on a new thread. Items
	 * without a data bean, bucket config or image_link are skipped, as are files already on disk.
	 * Clients are cached per bucket host for this run, and each client gets new credentials by
	 * requesting a token for its bucket id and storing the new config in BucketConfigManager. One
	 * adapter refresh is posted at the end if this run is still current.
	 */
	private void startGetS3RecThumbnail(List<UCloudRecFileInfo> uCloudRecFileInfoList) {
		final int tid = ++mGetS3RecThumbnailThreadID;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, CloudStorageClient> clientMap = new HashMap<>();
				for (int i = 0; i < uCloudRecFileInfoList.size(); i++) {
					// A stop or a newer start changes the counter, which ends this loop before the
					// next file.
					if (tid != mGetS3RecThumbnailThreadID) {
						break;
					}
					final UCloudRecFileInfo uCloudRecFileInfo = uCloudRecFileInfoList.get(i);
					if (uCloudRecFileInfo == null) {
						continue;
					}
					UCloudRecFileJsonParse.DataBean dataBean = uCloudRecFileInfo.getDataBean();
					if (dataBean == null) {
						continue;
					}
					S3TokenJsonParse.BucketConfig bucketConfig = uCloudRecFileInfo.getBucketConfig();
					if (bucketConfig == null) {
						continue;
					}
					if (dataBean.getImage_link() == null) {
						continue;
					}
					CloudStorageClient client;
					// Keyed by host, so files in different buckets on the same host share the
					// client and credentials built for the first of them.
					if (clientMap.containsKey(bucketConfig.getHost())) {
						client = clientMap.get(bucketConfig.getHost());
					} else {
						client = CloudStorageFactory.createClient(
								new CloudCredential(
										bucketConfig.getType(),
										bucketConfig.getAk(),
										bucketConfig.getSk(),
										bucketConfig.getToken(),
										bucketConfig.getRegion(),
										bucketConfig.getHost(),
										bucketConfig.getScheme(),
										bucketConfig.getExp()));
						client.setCredentialsCallback(new CredentialsCallback() {
							@Override
							public CloudCredential getNewCredential() {
								// Synchronous token request for this bucket id only; a null or
								// empty answer returns null credentials.
								List<S3TokenJsonParse.BucketConfig> bucketConfigList = OkHttpUtils.parseS3TokenResp(OkHttpUtils.getS3TokenSync(
										GlobalDefines.sS3Url,
										GlobalDefines.sAccessToken,
										Collections.singletonList(bucketConfig.getBucketId()),
										null));
								if (bucketConfigList == null || bucketConfigList.isEmpty()) {
									return null;
								}
								// Shadows the captured bucketConfig; only the first config in the
								// answer is used.
								S3TokenJsonParse.BucketConfig bucketConfig = bucketConfigList.get(0);
								BucketConfigManager.getInstance().setBucketConfig(bucketConfig);
								return new CloudCredential(
										bucketConfig.getType(),
										bucketConfig.getAk(),
										bucketConfig.getSk(),
										bucketConfig.getToken(),
										bucketConfig.getRegion(),
										bucketConfig.getHost(),
										bucketConfig.getScheme(),
										bucketConfig.getExp());
							}
						});
						clientMap.put(bucketConfig.getHost(), client);
					}
					// Checked after the client is obtained, so a client may be built even when the
					// file is already cached.
					if (new File(dataBean.getImage_link()).exists()) {
						continue;
					}
					DownloadParams params = new DownloadParams(bucketConfig.getName(),
							uCloudRecFileInfo.getThumbKey(),
							dataBean.getImage_link());
					// The result code is only logged; a later run skips the file only if it exists
					// on disk by then.
					CloudStorageClient.ResultCode code = client.downloadFile(params);
					LogUtil.d(TAG, "startGetS3RecThumbnail: download=" + code + ", " + dataBean.getImage_link());
				}
				// The refresh is posted through the BaseFragment handler and is dropped if the
				// generation has changed in the meantime.
				if (mBaseFragmentHandler != null) {
					mBaseFragmentHandler.post(new Runnable() {
						@Override
						public void run() {
							if (tid != mGetS3RecThumbnailThreadID) {
								return;
							}
							if (mRecFileExpandListAdapter != null) {
								mRecFileExpandListAdapter.notifyDataSetChanged();
							}
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Only bumps the generation; a download already in progress finishes before the thread
	 * notices.
	 */
	private void stopGetS3RecThumbnail() {
		mGetS3RecThumbnailThreadID++;
	}

	/**
	 * Same download loop as startGetS3RecThumbnail, but for one group's items. It refreshes that
	 * group after each successful download at every third item index, and once more at the end. A
	 * missing bucket config, a failed download or a superseded run clears the group's
	 * alreadyRequestImage flag, so a later expand retries.
	 */
	private void startGetS3RecThumbnailForGroup(int groupPosition) {
		LogUtil.d(TAG, "startGetS3RecThumbnailForGroup: groupPosition=" + groupPosition);
		// The counter is bumped before the bounds checks, so even a call that returns early
		// cancels a group thread that is already running.
		final int tid = ++mGetS3RecThumbnailForGroupThreadID;
		if (groupPosition < 0 || groupPosition >= mUCloudGroupRecItemList.size()) {
			return;
		}
		List<UCloudRecFileInfo> groupFileList = mUCloudGroupRecItemList.get(groupPosition);
		if (groupFileList == null || groupFileList.isEmpty()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, CloudStorageClient> clientMap = new HashMap<>();
				for (int i = 0; i < groupFileList.size(); i++) {
					if (tid != mGetS3RecThumbnailForGroupThreadID) {
						break;
					}
					final UCloudRecFileInfo uCloudRecFileInfo = groupFileList.get(i);
					if (uCloudRecFileInfo == null) {
						continue;
					}
					UCloudRecFileJsonParse.DataBean dataBean = uCloudRecFileInfo.getDataBean();
					if (dataBean == null) {
						continue;
					}
					if (dataBean.getImage_link() == null) {
						continue;
					}
					// Cached files are skipped before any client is built for them.
					if (new File(dataBean.getImage_link()).exists()) {
						continue;
					}
					S3TokenJsonParse.BucketConfig bucketConfig = uCloudRecFileInfo.getBucketConfig();
					if (bucketConfig == null) {
						setAlreadyRequestImage(groupPosition, false);
						continue;
					}
					CloudStorageClient client;
					if (clientMap.containsKey(bucketConfig.getHost())) {
						client = clientMap.get(bucketConfig.getHost());
					} else {
						client = CloudStorageFactory.createClient(
								new CloudCredential(
										bucketConfig.getType(),
										bucketConfig.getAk(),
										bucketConfig.getSk(),
										bucketConfig.getToken(),
										bucketConfig.getRegion(),
										bucketConfig.getHost(),
										bucketConfig.getScheme(),
										bucketConfig.getExp()));
						client.setCredentialsCallback(new CredentialsCallback() {
							@Override
							public CloudCredential getNewCredential() {
								List<S3TokenJsonParse.BucketConfig> bucketConfigList = OkHttpUtils.parseS3TokenResp(OkHttpUtils.getS3TokenSync(
										GlobalDefines.sS3Url,
										GlobalDefines.sAccessToken,
										Collections.singletonList(bucketConfig.getBucketId()),
										null));
								if (bucketConfigList == null || bucketConfigList.isEmpty()) {
									return null;
								}
								S3TokenJsonParse.BucketConfig bucketConfig = bucketConfigList.get(0);
								BucketConfigManager.getInstance().setBucketConfig(bucketConfig);
								return new CloudCredential(
										bucketConfig.getType(),
										bucketConfig.getAk(),
										bucketConfig.getSk(),
										bucketConfig.getToken(),
										bucketConfig.getRegion(),
										bucketConfig.getHost(),
										bucketConfig.getScheme(),
										bucketConfig.getExp());
							}
						});
						clientMap.put(bucketConfig.getHost(), client);
					}
					if (new File(dataBean.getImage_link()).exists()) {
						continue;
					}
					DownloadParams params = new DownloadParams(bucketConfig.getName(),
							uCloudRecFileInfo.getThumbKey(),
							dataBean.getImage_link());
					CloudStorageClient.ResultCode code = client.downloadFile(params);
					LogUtil.d(TAG, "startGetS3RecThumbnailForGroup: download=" + code + ", " + dataBean.getImage_link());
					if (code == CloudStorageClient.ResultCode.SUCCESS) {
						// Example: successful downloads at i = 2, 5 and 8 (the 3rd, 6th and 9th
						// items) each post a group refresh; the other items wait for the final
						// refresh.
						if ((i + 1) % 3 != 0) {
							continue;
						}
						if (mBaseFragmentHandler != null) {
							mBaseFragmentHandler.post(new Runnable() {
								@Override
								public void run() {
									if (tid != mGetS3RecThumbnailForGroupThreadID) {
										return;
									}
									if (mRecFileExpandListAdapter != null) {
										mRecFileExpandListAdapter.notifyGroupChanged(groupPosition);
									}
								}
							});
						}
					} else {
						setAlreadyRequestImage(groupPosition, false);
					}
				}
				// A superseded run clears the group's flag, so the group is not left marked as
				// requested.
				if (tid != mGetS3RecThumbnailForGroupThreadID) {
					setAlreadyRequestImage(groupPosition, false);
				}
				if (mBaseFragmentHandler != null) {
					mBaseFragmentHandler.post(new Runnable() {
						@Override
						public void run() {
							if (tid != mGetS3RecThumbnailForGroupThreadID) {
								return;
							}
							if (mRecFileExpandListAdapter != null) {
								mRecFileExpandListAdapter.notifyGroupChanged(groupPosition);
							}
						}
					});
				}
			}

			// Called from the worker thread; bounds-checked against whatever groups exist at that
			// moment.
			private void setAlreadyRequestImage(int position,
												boolean alreadyRequestImage) {
				if (position >= 0
						&& position < mUCloudRecGroupList.size()) {
					mUCloudRecGroupList.get(position)
							.setAlreadyRequestImage(
									alreadyRequestImage);
				}
			}
		}).start();
	}

	private void stopGetS3RecThumbnailForGroup() {
		mGetS3RecThumbnailForGroupThreadID++;
	}

	/**
	 * 是否需要跳转
	 *
	 * @param groupItemList
	 */
	public void checkWhetherToSelect(
			List<List<UCloudRecFileInfo>> groupItemList) {
		// Finds the first item with select status 1 in group order and asks the activity for a
		// share link for that file only; any later selections are ignored. After the share
		// dialog's operation, edit mode is left by clicking the top-bar button, which toggles it,
		// or by clickEdit(false) when there is no button. With nothing selected, a toast asks for
		// a selection.
		boolean isWhethertoSelect = false;
		for (int i = 0; i < groupItemList.size(); i++) {
			List<UCloudRecFileInfo> groupItem = groupItemList.get(i);
			for (int j = 0; j < groupItem.size(); j++) {
				UCloudRecFileInfo recFileInfo = groupItem.get(j);
				if (recFileInfo.getSelectStatus() == 1) {
					isWhethertoSelect = true;
					// 跳转
					mActivity.getUCloudRecFileShareLink(
							groupItem.get(j),
							new UCloudRecFileShareDialog.OnOperation() {
								@Override
								public void onAfterTheOperation() {
									LogUtil.i(TAG, "run: clickEdit 02");
									if (mBtnRightCommonTopBar != null) {
										LogUtil.i(TAG,
												"run: clickEdit 02 callOnclick");
										mBtnRightCommonTopBar.callOnClick();
									} else {
										clickEdit(false, -1, -1);
									}
								}
							});
					break;
				}
			}
			if (isWhethertoSelect) {
				break;
			}
		}

		if (!isWhethertoSelect) {
			mActivity.showToast(R.string.please_select_file);
		}
	}

	/**
	 * 添加需要分享的item
	 *
	 * @param recFileInfo
	 */
	private void addSelectedItem(UCloudRecFileInfo recFileInfo) {
		// Adds the file unless one with the same data bean id is already selected. shareRecEnable
		// runs only when the list was non-empty beforehand, so the first selection leaves the
		// share button as clickEdit set it.
		LogUtil.i(TAG, "addSelectedItem info: " + recFileInfo.toString()
				+ ", fileId: " + recFileInfo.getDataBean().getId());
		if (mSelectedRecFileList.size() != 0) {
			boolean isExit = false;
			for (UCloudRecFileInfo recFileInfo_temp : mSelectedRecFileList) {
				if (recFileInfo_temp.getDataBean().getId() == recFileInfo
						.getDataBean().getId()) {
					isExit = true;
					break;
				}
			}
			LogUtil.i(TAG, "addSelectedItem isExit = " + isExit);
			if (!isExit) {
				mSelectedRecFileList.add(recFileInfo);
			}
			shareRecEnable();
		} else {
			mSelectedRecFileList.add(recFileInfo);
		}
		LogUtil.i(TAG,
				"addSelectedItem size = " + mSelectedRecFileList.size());
	}

	/**
	 * 移除选中的item
	 *
	 * @param recFileInfo
	 */
	private void removeSelectedItem(UCloudRecFileInfo recFileInfo) {
		// Removes the first entry with the same data bean id, if there is one, and then updates
		// the share button; with an empty list nothing is removed.
		LogUtil.i(TAG, "removeSelectedItem info: " + recFileInfo.toString()
				+ ", fileId: " + recFileInfo.getDataBean().getId());
		if (mSelectedRecFileList.size() > 0) {
			UCloudRecFileInfo _info = null;
			for (UCloudRecFileInfo info : mSelectedRecFileList) {
				if (info.getDataBean().getId() == recFileInfo.getDataBean()
						.getId()) {
					_info = info;
					break;
				}
			}

			if (_info != null) {
				mSelectedRecFileList.remove(_info);
			}
		}
		LogUtil.i(TAG, "removeSelectedItem size = "
				+ mSelectedRecFileList.size());

		shareRecEnable();
	}

	/**
	 * 判断是否可以分享
	 */
	private void shareRecEnable() {
		// Hides share unless the feature is on, the account is domestic and the request is legacy.
		// Otherwise share is shown for zero or one selected files and hidden for two or more,
		// since sharing handles a single file. Example: selecting a second file hides the button,
		// and unselecting back to one shows it again.
		if (!(GlobalConfiguration.sIsSupportShareUCloudRec
				&& GlobalDefines.isDomesticAccount()
				&& mRecRequest.getDeviceS3Info() == null)) {
			binding.llShare.setVisibility(View.GONE);
			return;
		}
		if (binding.llShare != null && mSelectedRecFileList != null) {
			if (mSelectedRecFileList.size() <= 1) {
				if (binding.llShare.getVisibility() != View.VISIBLE
						&& GlobalDefines.isDomesticAccount()) {
					binding.llShare.setVisibility(View.VISIBLE);
				}
			} else {
				if (binding.llShare.getVisibility() != View.GONE) {
					binding.llShare.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 删除云文件
	 */
	private void deleteRecFile() {
		// Deletes the selected legacy files in one request carrying mode 10, the request's host,
		// the device id and a JSON array of the selected ids. Here result 1000, not 200, counts as
		// success; it sets sIsNeedRefreshUCloudThumbnail and sends a 10314 success, which reloads
		// the catalog. Other results, JSON errors and HTTP failures send a 10314 failure.
		mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				OkHttpUtil.cancelDeleteUCloudFile();
			}
		});

		UCloudRecDelete uCloudRecDelete = new UCloudRecDelete();
		uCloudRecDelete.setDeviceId(mRecRequest.getDeviceID());
		uCloudRecDelete.setMode(10);
		uCloudRecDelete.setHost(mRecRequest.getHost());

		JSONArray idsJsonArray = new JSONArray();
		// The ids are the data bean ids, the same values used to keep the selection unique.
		for (UCloudRecFileInfo info : mSelectedRecFileList) {
			idsJsonArray.put(info.getDataBean().getId());
		}
		uCloudRecDelete.setVideoIds(idsJsonArray);
		LogUtil.i(TAG, "deleteRecFile deleteRecInfo: "
				+ uCloudRecDelete.toString());
		OkHttpUtil.deleteUCloudFile(uCloudRecDelete, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.e(TAG, "deleteUCloudFile onFailure exception: "
						+ e.toString());
				if (!call.isCanceled()) {
					sendFailureMsg(-1);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				LogUtil.i(TAG, "deleteUCloudFile onResponse " + response.code());
				if (response.isSuccessful()) {
					String responseData = null;
					if (response.body() != null) {
						responseData = response.body().string();
					}
					LogUtil.i(TAG, "deleteUCloudFile onResponse responseData: "
							+ responseData);
					try {
						JSONObject jsonObject = new JSONObject(responseData);
						int resultCode = jsonObject.optInt("result");
						if (resultCode == 1000) {
							GlobalDefines.sIsNeedRefreshUCloudThumbnail = true;
							sendSuccessMsg(resultCode);
						} else {
							sendFailureMsg(resultCode);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.e(TAG, "deleteUCloudFile onResponse exception: " + e.toString());
						sendFailureMsg(-1);
					}
				} else {
					response.close();
					LogUtil.i(TAG, "deleteUCloudFile onResponse !response.isSuccessful()");
					if (!call.isCanceled()) {
						sendFailureMsg(-1);
					}
				}
			}

			private void sendFailureMsg(int errorCode) {
				sendMsg(10314, 10001, errorCode);
			}

			private void sendSuccessMsg(int errorCode) {
				sendMsg(10314, 10000, errorCode);
			}
		});
	}

	/**
	 * 云存储删除录像文件
	 */
	private void deleteS3RecFile() {
		// Deletes the selected S3 records in one request that carries the user id, token and
		// device id. Result 200 counts as success and sets sIsNeedRefreshUCloudThumbnail before a
		// 10314 success is sent. A cancelled call reports nothing; other failures send a 10314
		// failure with -1 or the service's result code.
		mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				OkHttpUtil.cancelDeleteS3Rec();
			}
		});
		List<S3RecDeleteReqParams.RecInfo> recInfoList = new ArrayList<>();
		for (UCloudRecFileInfo recFileInfo : mSelectedRecFileList) {
			S3RecDeleteReqParams.RecInfo recInfo = new S3RecDeleteReqParams.RecInfo();
			// Each S3 record is deleted by bucket, m3u8 key and its time span from the first
			// slice's start to the last slice's end. This requires at least one slice for every
			// selected file.
			recInfo.setBucketId(recFileInfo.getDataBean().getBucket_index());
			recInfo.setFilePath(recFileInfo.getM3u8Key());
			recInfo.setStartTimestamp(recFileInfo.getSliceInfoList().get(0).getStart_time());
			recInfo.setEndTimestamp(recFileInfo.getSliceInfoList().get(recFileInfo.getSliceInfoList().size() - 1).getEnd_time());
			recInfoList.add(recInfo);
		}
		S3RecDeleteReqParams s3RecDeleteReqParams = new S3RecDeleteReqParams();
		s3RecDeleteReqParams.setUserId(GlobalDefines.sLoginUserId);
		s3RecDeleteReqParams.setUserToken(GlobalDefines.sAccessToken);
		s3RecDeleteReqParams.setDid(mRecRequest.getDeviceID());
		s3RecDeleteReqParams.setRecInfoList(recInfoList);
		OkHttpUtil.deleteS3Rec(s3RecDeleteReqParams, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				LogUtil.d(TAG, "deleteS3RecFile-onFailure() called with: call = [" + call + "], e = [" + e + "]");
				doOnFail(call, -1);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				LogUtil.d(TAG, "deleteS3RecFile-onResponse() called with: call = [" + call + "], response = [" + response + "]");
				if (call.isCanceled()) {
					response.close();
					return;
				}
				if (!response.isSuccessful()) {
					response.close();
					doOnFail(call, -1);
					return;
				}
				String strBody = response.body() != null ? response.body().string() : null;
				LogUtil.d(TAG, "deleteS3RecFile-onResponse: strBody=" + strBody);
				if (TextUtils.isEmpty(strBody)) {
					doOnFail(call, -1);
					return;
				}
				DeleteS3RecJsonParse jsonParse = null;
				try {
					jsonParse = new Gson().fromJson(strBody, DeleteS3RecJsonParse.class);
				} catch (JsonSyntaxException ignored) {

				}
				if (jsonParse == null) {
					doOnFail(call, -1);
					return;
				}
				LogUtil.d(TAG, "deleteS3RecFile-onResponse: jsonParse=" + jsonParse);
				if (jsonParse.getResult() == RESULT_CODE_SUCCESS) {
					GlobalDefines.sIsNeedRefreshUCloudThumbnail = true;
					sendMsg(10314, 10000, RESULT_CODE_SUCCESS);
				} else {
					doOnFail(call, jsonParse.getResult());
				}
			}

			// Null-tolerant cancel check; a delete that was cancelled through the loading dialog
			// is not reported.
			private void doOnFail(Call call, int errorCode) {
				if (call != null) {
					if (call.isCanceled()) {
						return;
					}
				}
				sendMsg(10314, 10001, errorCode);
			}
		});
	}
}
