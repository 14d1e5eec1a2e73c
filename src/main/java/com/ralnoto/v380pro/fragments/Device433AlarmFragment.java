/*
 * Manages the 433 alarm devices attached to a camera, all on one screen. It loads the device list,
 * searches for new devices, and adds, edits or deletes a device, moving between list, search,
 * search-result and detail layouts only by changing which views are visible. Each network
 * operation runs on its own Thread subclass that calls Device433AlarmSettingEX. That thread tries
 * one route first and falls back to the other when the first call returns 0 or -257, then posts a
 * non-1001 code to mBaseFragmentHandler with what 256 to 260. Every operation has an integer
 * generation counter, and a thread posts only while its captured value still matches, so stale
 * results are dropped.
 */
package com.ralnoto.v380pro.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.custom.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.Device433AlarmSettingEX;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.adapters.Device433AlarmListAdapter;
import com.ralnoto.v380pro.adapters.Device433AlarmSearchListAdapter;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.CircularBlueBG;
import com.ralnoto.v380pro.utils.DialogUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosted by DeviceSettingActivity. The detail form keeps its choices in mAlarmType, mAlarmLevel,
 * mAlarmRelevance and mAlarmSwitch. The device's id, address and edited text go into
 * mDataMapMessage, and the add and modify threads receive that map.
 */
public class Device433AlarmFragment extends BaseFragment {
	/**
	 * Linkage choices stored under KEY_ALAMR_PTZXID. 0 is shown as not linked. 1 to 6 show the
	 * position string followed by the number, so choice 3 displays that string plus "3".
	 */
	public static final int DEVICE_RELEVANCE0 = 0;
	public static final int DEVICE_RELEVANCE1 = 1;
	public static final int DEVICE_RELEVANCE2 = 2;
	public static final int DEVICE_RELEVANCE3 = 3;
	public static final int DEVICE_RELEVANCE4 = 4;
	public static final int DEVICE_RELEVANCE5 = 5;
	public static final int DEVICE_RELEVANCE6 = 6;

	/**
	 * Alarm type codes stored under KEY_ALAMR_TYPE. initUI sends each code to its initAlarmType
	 * method. A code outside 0 to 4 hits the default case and leaves the previous type selected.
	 */
	public static final int DEVICE_OTHER = 0;
	public static final int DEVICE_ACCESS_CTRL = 1;
	public static final int DEVICE_SMOKE_FEELING = 2;
	public static final int DEVICE_GAS = 3;
	public static final int DEVICE_WARM_FEELING = 4;

	private static final int OPEN_SWITCH = 1;
	private static final int CLOSE_SWITCH = 0;
	/**
	 * Alarm level codes stored under KEY_ALAMR_LEVEL. 0 clears all three check marks and the
	 * label, and each of the others checks exactly one row.
	 */
	private static final int LEVEL_HIGH = 3;
	private static final int LEVEL_MIDDLE = 2;
	private static final int LEVEL_LOW = 1;
	private static final int LEVEL_NOT_SET = 0;

	/**
	 * Keys of the per-device maps held by Device433AlarmSettingEX and of mDataMapMessage. initUI
	 * reads the enable, level, type and linkage values through toString and Integer.parseInt, so
	 * each must be present and numeric or initUI throws.
	 */
	private static final String KEY_ALAMR_ID = "id";
	private static final String KEY_ALAMR_NAME = "alarm_name";
	private static final String KEY_ALAMR_ENABLE = "alarm_enable";
	private static final String KEY_ALAMR_DEVICE_NUM = "device_num";
	private static final String KEY_ALAMR_PRESET_NUM = "alarm_presetNum";
	private static final String KEY_ALAMR_PTZXID = "alarm_ptzxID";
	private static final String KEY_ALAMR_ADDRESS = "device_address";
	private static final String KEY_ALAMR_TYPE = "alarm_type";
	private static final String KEY_ALAMR_LEVEL = "alarm_level";
	private static final String KEY_ALAMR_PRESET_PERMISSION = "alarm_presetPermission";

	/**
	 * ButterKnife fills these from the inflated layout. Each screen state is a different mix of
	 * these views' visibility, not a separate fragment.
	 */
	@BindView(R.id.view_top) View mViewTop;
	@BindView(R.id.rv_433_alarm_device_list) RecyclerView mRecyclerView;
	@BindView(R.id.ll_433_alarm_deivce_list) LinearLayout mLlDeviceList;
	@BindView(R.id.scrollview_433_alarm_device_info) ScrollView mSvDeviceInfo; //布防设备详细信息布局
	@BindView(R.id.btn_left_common_top_bar) Button mBtnLeftCommonTopBar;
	@BindView(R.id.btn_433_alarm_add_device) Button mBtnAddDevice; //添加至防区按键；用于Add界面
	@BindView(R.id.btn_433_alarm_confirm) Button mBtnConfirm; //确认按键，用于modify界面
	@BindView(R.id.cb_433_alarm_switch) CheckBox mCbAlarmSwitch; //433防区开关
	@BindView(R.id.btn_433_alarm_delete_device) Button mBtnDelete; //删除设备按键；用于modify界面
	@BindView(R.id.rl_433_alarm_add_device_layout) RelativeLayout mRlAddDevLayout; //添加433报警设备层级
	@BindView(R.id.tv_text_common_top_bar) TextView mTxtCommonTopBar;
	@BindView(R.id.txt_433_alarm_device_sum) TextView mTxtDeviceSum; //433防区设备总数
	@BindView(R.id.rl_433_alarm_search_device_layout) RelativeLayout mRlSearchDevice; //查找设备页面
	@BindView(R.id.circularpb_433_alarm_search_progress) CircularBlueBG mPbSearchProgress; //搜索进度条
	@BindView(R.id.txt_433_alarm_search_status) TextView mTxtSearchStatus; //搜索状态
	@BindView(R.id.txt_433_alarm_search_tip) TextView mTxtSearchTip; //搜索提示
	@BindView(R.id.rl_433_alarm_type_layout) RelativeLayout mRlAlarmTypeLayout; //报警类型层级
	@BindView(R.id.txt_433_alarm_type) TextView mTxtAlarmType; //当前选中的报警类型
	@BindView(R.id.ll_433_alarm_type) LinearLayout mLlAlarmType; //报警类型列表
	@BindView(R.id.iv_433_alarm_type_arrow) ImageView mIvTypeArrow; //报警类型箭头
	@BindView(R.id.rl_433_alarm_type_other) RelativeLayout mRlAlarmTypeOther;
	@BindView(R.id.iv_433_alarm_type_other_check) ImageView mIvTypeOther;
	@BindView(R.id.rl_433_alarm_type_access_ctrl) RelativeLayout mRlAlarmTypeAccessCtrl;
	@BindView(R.id.iv_433_alarm_type_access_ctrl_check) ImageView mIvTypeAccessCtrl;
	@BindView(R.id.rl_433_alarm_type_smoke) RelativeLayout mRlAlarmTypeSmoke;
	@BindView(R.id.iv_433_alarm_type_smoke_check) ImageView mIvTypeSmoke;
	@BindView(R.id.rl_433_alarm_type_gas) RelativeLayout mRlAlarmTypeGas;
	@BindView(R.id.iv_433_alarm_type_gas_check) ImageView mIvTypeGas;
	@BindView(R.id.rl_433_alarm_type_warn) RelativeLayout mRlAlarmTypeWarn;
	@BindView(R.id.iv_433_alarm_type_warn_check) ImageView mIvTypeWarn;
	@BindView(R.id.rl_433_alarm_relevance_layout) RelativeLayout mRlAlarmRelevanceLayout; //关联设备层级
	@BindView(R.id.ll_433_alarm_relevance) LinearLayout mLlAlarmRelevance; //关联设备列表
	@BindView(R.id.iv_433_alarm_relevance_arrow) ImageView mIvRelevanceArrow; //关联设备箭头
	@BindView(R.id.rl_433_alarm_not_linked) RelativeLayout mRlNotLinked;
	@BindView(R.id.iv_433_alarm_not_linked_check) ImageView mIvNotLinked;
	@BindView(R.id.rl_433_alarm_relevance1) RelativeLayout mRlRelevance1;
	@BindView(R.id.iv_433_alarm_relevance1_check) ImageView mIvRelevance1;
	@BindView(R.id.rl_433_alarm_relevance2) RelativeLayout mRlRelevance2;
	@BindView(R.id.iv_433_alarm_relevance2_check) ImageView mIvRelevance2;
	@BindView(R.id.rl_433_alarm_relevance3) RelativeLayout mRlRelevance3;
	@BindView(R.id.iv_433_alarm_relevance3_check) ImageView mIvRelevance3;
	@BindView(R.id.rl_433_alarm_relevance4) RelativeLayout mRlRelevance4;
	@BindView(R.id.iv_433_alarm_relevance4_check) ImageView mIvRelevance4;
	@BindView(R.id.rl_433_alarm_relevance5) RelativeLayout mRlRelevance5;
	@BindView(R.id.iv_433_alarm_relevance5_check) ImageView mIvRelevance5;
	@BindView(R.id.rl_433_alarm_relevance6) RelativeLayout mRlRelevance6;
	@BindView(R.id.iv_433_alarm_relevance6_check) ImageView mIvRelevance6;
	@BindView(R.id.txt_433_alarm_relevance) TextView mTxtAlarmRelevance; //当前选中的关联设备
	@BindView(R.id.ll_433_alarm_level) LinearLayout mLlAlarmLevel; //报警级别布局
	@BindView(R.id.rl_433_alarm_level_layout) RelativeLayout mRlAlarmLevel; //报警级别层级
	@BindView(R.id.iv_433_alarm_level_arrow) ImageView mIvLevelArrow; //报警级别箭头
	@BindView(R.id.rl_433_alarm_level_high) RelativeLayout mRlLevelHigh;
	@BindView(R.id.iv_433_alarm_level_high_check) ImageView mIvLevelHigh;
	@BindView(R.id.rl_433_alarm_level_middle) RelativeLayout mRlLevelMiddle;
	@BindView(R.id.iv_433_alarm_level_middle_check) ImageView mIvLevelMiddle;
	@BindView(R.id.rl_433_alarm_level_low) RelativeLayout mRlLevelLow;
	@BindView(R.id.iv_433_alarm_level_low_check) ImageView mIvLevelLow;
	@BindView(R.id.txt_433_alarm_level) TextView mTxtAlarmLevel;
	@BindView(R.id.btn_433_alarm_search_again) Button mBtnSearchAgain; //重新搜索按键
	@BindView(R.id.iv_433_alarm_search_unsuccessfully) ImageView mIvSearchUnsuccessfully; //搜索失败图标
	@BindView(R.id.txt_433_alarm_id) TextView mTxtAlarmID; //每次进入布防设备详情页面需要显示
	@BindView(R.id.ll_433_alarm_search_successfully) LinearLayout mLlSearchSuccessfully;
	@BindView(R.id.rv_433_alarm_search_device_list) RecyclerView mRvSearchList;
	@BindView(R.id.et_433_alarm_name) EditText mEtAlarmName; //设备自定义名称，默认为设备ID
	@BindView(R.id.view_433_alarm_on_type_list) View mViewOnTypeList;
	@BindView(R.id.view_433_alarm_on_level_list) View mViewOnLevelList;
	@BindView(R.id.view_433_alarm_on_relevance_list) View mViewOnRelevanceList;
	private boolean mIsShowLevelLayout = false; //报警级别是否可见
	private boolean mIsShowTypeLayout = false; //报警类型是否可见
	private boolean mIsShowRelevanceLayout = false; //关联类型是否可见

	/**
	 * Host activity, cast from the context in onAttach and used for loading dialogs and toasts.
	 */
	private DeviceSettingActivity mActivity;
	/**
	 * Camera connection data. initViews and hideDeviceInfoLayout pass its id, domain, IP, port,
	 * credentials and save type to AlarmDeviceThread, and FindAlarmDeviceThread receives the
	 * object itself.
	 */
	private DeviceInfo mDeviceInfo;
	/**
	 * Current form selections. The initAlarmType, initAlarmLevel and initRelevance methods write
	 * them, and the confirm and add buttons read them when starting a thread.
	 */
	private int mAlarmType;
	private int mAlarmLevel;
	private int mAlarmRelevance;
	/**
	 * Session taken from the activity. When it is non-null and getVersion() reaches
	 * Functions.SETTING_VERSION, every thread uses the EX call and passes this handle; otherwise
	 * it uses the plain call.
	 */
	private LoginHandle mLoginHandle;
	ArrayList<Integer> mCheckArrayList;
	/**
	 * Rows of the list adapter. initDeviceListView clears and refills it in place, so the adapter
	 * built once on this object keeps seeing current data.
	 */
	private ArrayList<HashMap<String, Object>> mDeviceList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<ArrayMap<String, String>> mDeviceInfoList = new ArrayList<ArrayMap<String, String>>();
	/**
	 * Enable flag, 1 or 0, sent with add and modify. initUI loads it from the device map, and the
	 * checkbox listener updates it.
	 */
	private int mAlarmSwitch = 1;
	private Dialog mDeleteDeivceDialog;
	/**
	 * AlarmDeviceThread assigns this from Device433AlarmSettingEX.alarmDeviceList, off the main
	 * thread.
	 */
	private ArrayList<HashMap<String, Object>> mAlarmDeviceList = new ArrayList<HashMap<String, Object>>(); //存放查询到的设备数据
	/**
	 * Local copy of the search results behind the search adapter. showAfterSearchDeviceLayout
	 * replaces it only when Device433AlarmSettingEX returns at least one device.
	 */
	private ArrayList<HashMap<String, Object>> mAlarmDeviceListAdd = new ArrayList<HashMap<String, Object>>(); //存放查询到的设备数据
	/**
	 * Map of the device being edited or added. initUI puts its id and address, and the confirm and
	 * add buttons put name, type and level. Both buttons pass this same object to the thread, not
	 * a copy. The delete dialog parses the id and address back out of it.
	 */
	private HashMap<String, Object> mDataMapMessage = new HashMap<String, Object>();
	private int alarmOffOrOn = 1; // 防区开关数值{0:关闭，1：开启}
	private int relevancePreset = -1; // 关联预置点，无则-1
	/**
	 * Generation counters, one per operation. Each is bumped before its thread starts, when its
	 * loading dialog is cancelled, and in onDestroyView. A thread posts only if its captured id
	 * still equals the field. For example, a list query started with id 4 is ignored once a later
	 * refresh makes the field 5.
	 */
	private int mAlarmDeviceID = 0;
	private int mFindAlarmDeviceID = 0;
	private int mAddAlarmDeviceID = 0;
	private int mDeleteAlarmDeviceID = 0;
	private int mMofifyAlarmDeviceThreadID = 0;
	/**
	 * Countdown for the current search. Back navigation, onDestroyView and a successful search
	 * result can all cancel it.
	 */
	private SearchTimer mSearchTimer;
	private Device433AlarmListAdapter mAdapter;
	private Device433AlarmSearchListAdapter mAdaterSearch;

	public Device433AlarmFragment() {
	}

	public static Device433AlarmFragment newInstance() {
		return new Device433AlarmFragment();
	}

	@Override
	public void onAttach(Context context) {
		// The casts need the host to be a DeviceSettingActivity. The session and device info are
		// read through mAttachActivity after super.onAttach, while mActivity is cast from the
		// context argument.
		super.onAttach(context);
		this.mLoginHandle = ((DeviceSettingActivity) mAttachActivity).mLoginHandle;
		this.mDeviceInfo = ((DeviceSettingActivity) mAttachActivity).mDeviceInfo;
		this.mActivity = (DeviceSettingActivity) context;
	}

	@Override
	public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
		// ADJUST_PAN makes the window pan rather than resize when the soft keyboard opens, for
		// example while the device name is being edited.
		mAttachActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		return inflater.inflate(R.layout.fragment_alarm_433_setting, container, false);
	}

	@Override
	public void initViews(View view) {
		mTxtCommonTopBar.setText(getResources().getString(R.string.str_alarm_setting));
		// The dialog has no cancel listener here. handleMessage dismisses it when any message
		// arrives, normally the list query's what 256.
		mActivity.showLoadingDialog(false, "", null);
		// Bumping the id before the thread is built makes this query the current one for the match
		// check in run().
		this.mAlarmDeviceID += 1;
		new AlarmDeviceThread(mBaseFragmentHandler, mAlarmDeviceID, this.mDeviceInfo.getnDevID(),
				this.mDeviceInfo.getStrDomain(), this.mDeviceInfo.getStrIP(), this.mDeviceInfo.getnPort(),
				this.mDeviceInfo.getStrUsername(), this.mDeviceInfo.getStrPassword(), this.mDeviceInfo.getnSaveType())
				.start();
	}

	/**
	 * Queries the devices already added to the camera. It picks its first route with
	 * Functions.isMRMode on the device id, tries the other route when the first call returns 0 or
	 * -257, copies the static alarmDeviceList reference into mAlarmDeviceList and posts what 256.
	 */
	private class AlarmDeviceThread extends Thread {
		private Handler handler;
		/**
		 * Every constructor argument replaces these defaults. run() reads only the handler, the
		 * config id and the device id.
		 */
		private int m_ThreadConfigID = 0;
		private String m_ThreadServer = "123";
		private int m_ThreadPort = 5050;
		private String m_ThreadUsername = "admin";
		private String m_ThreadPassword = "admin";
		private int m_nServerType = 101;
		private int m_nDeviceID = -1;
		private String m_strDomain;
		byte[] buffer = new byte[412];

		public AlarmDeviceThread(Handler handler, int nConfigID, int nDeviceID, String strDomain, String Server,
								 int Port, String Username, String Password, int nServerType) {
			super();
			this.m_ThreadConfigID = nConfigID;
			this.handler = handler;
			this.m_ThreadServer = Server;
			this.m_ThreadPort = Port;
			this.m_ThreadUsername = Username;
			this.m_ThreadPassword = Password;
			this.m_nServerType = nServerType;
			this.m_nDeviceID = nDeviceID;
			this.m_strDomain = strDomain;
		}

		@Override
		public void run() {
			int nConfigResult = 0;
			// The MR branch calls the MR server first, with the handle-based or plain server call
			// as fallback. The else branch uses the reverse order.
			if (Functions.isMRMode(this.m_nDeviceID)) {
				LogUtil.i("433_test", "isMRMode");
				nConfigResult = Device433AlarmSettingEX.getAlarmDeviceSelectInfoFromMRServer(mDeviceInfo,
						this.m_ThreadConfigID, this.handler, mAttachActivity);
				// In this branch the fallback call, the list copy and the post all happen only
				// when the first result is 0 or -257. Any other first result ends the thread
				// without posting from here.
				if (nConfigResult == 0 || nConfigResult == -257) {
					// The EX call needs a handle whose version reaches Functions.SETTING_VERSION.
					// A missing or older handle uses the plain call.
					if ((mLoginHandle != null) && (mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
						nConfigResult = Device433AlarmSettingEX.getAlarmDeviceSelectInfoFromServerEX(mDeviceInfo,
								this.m_ThreadConfigID, this.handler, mLoginHandle, mAttachActivity);
					} else {
						nConfigResult = Device433AlarmSettingEX.getAlarmDeviceSelectInfoFromServer(mDeviceInfo,
								this.m_ThreadConfigID, this.handler, mAttachActivity);
					}
					// Takes the static list reference itself, not a copy. initDeviceListView later
					// reads the same static list directly.
					mAlarmDeviceList = Device433AlarmSettingEX.alarmDeviceList;
					LogUtil.i("433_test", "nConfigResult = " + nConfigResult);
					// handleMessage treats 1001 as success. This line posts only other codes, and
					// only when no newer query or onDestroyView has bumped mAlarmDeviceID. The
					// handler is also passed into each Device433AlarmSettingEX call.
					if (nConfigResult != 1001 && this.m_ThreadConfigID == mAlarmDeviceID) {
						Message msg = this.handler.obtainMessage();
						msg.what = 256;
						msg.arg1 = nConfigResult;
						this.handler.sendMessage(msg);
					}
				}
			} else {
				LogUtil.i("433_test", "! isMRMode");
				if ((mLoginHandle != null) && (mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
					nConfigResult = Device433AlarmSettingEX.getAlarmDeviceSelectInfoFromServerEX(mDeviceInfo,
							this.m_ThreadConfigID, this.handler, mLoginHandle, mAttachActivity);
					LogUtil.i("433_test", "enter getAlarmDeviceSelectInfoFromServerEX" + nConfigResult);
				} else {
					nConfigResult = Device433AlarmSettingEX.getAlarmDeviceSelectInfoFromServer(mDeviceInfo,
							this.m_ThreadConfigID, this.handler, mAttachActivity);
					LogUtil.i("433_test", "enter getAlarmDeviceSelectInfoFromServer" + nConfigResult);
				}
				// Here the MR server is the fallback, tried when the server call returns 0 or
				// -257. Its result replaces nConfigResult.
				if (nConfigResult == 0 || nConfigResult == -257) {
					nConfigResult = Device433AlarmSettingEX.getAlarmDeviceSelectInfoFromMRServer(mDeviceInfo,
							this.m_ThreadConfigID, this.handler, mAttachActivity);
				}

				mAlarmDeviceList = Device433AlarmSettingEX.alarmDeviceList;
				LogUtil.i("433_test", "nConfigResult " + nConfigResult);
				// Same rule as the MR branch. A code other than 1001 is posted as what 256 while
				// the id is current, and handleMessage then shows the empty view.
				if (nConfigResult != 1001 && this.m_ThreadConfigID == mAlarmDeviceID) {
					Message msg = this.handler.obtainMessage();
					msg.what = 256;
					msg.arg1 = nConfigResult;
					this.handler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Bumping every counter makes any still-running thread skip its post, because its captured
		// id no longer matches. cancelOperation is then called, and the timer is cancelled so its
		// ticks stop touching views.
		this.mAlarmDeviceID += 1;
		this.mMofifyAlarmDeviceThreadID += 1;
		this.mDeleteAlarmDeviceID += 1;
		this.mAddAlarmDeviceID += 1;
		this.mFindAlarmDeviceID += 1;
		Device433AlarmSettingEX.cancelOperation();
		if (mSearchTimer != null)
			this.mSearchTimer.cancel();
	}

	@OnClick({R.id.btn_433_alarm_search_again, R.id.btn_433_alarm_confirm, R.id.btn_433_alarm_delete_device,
			R.id.btn_433_alarm_add_device, R.id.rl_433_alarm_type_layout, R.id.rl_433_alarm_level_layout,
			R.id.rl_433_alarm_relevance_layout, R.id.rl_433_alarm_level_high, R.id.rl_433_alarm_level_low,
			R.id.rl_433_alarm_level_middle, R.id.rl_433_alarm_type_access_ctrl, R.id.rl_433_alarm_type_smoke,
			R.id.rl_433_alarm_type_gas, R.id.rl_433_alarm_type_warn, R.id.rl_433_alarm_type_other,
			R.id.btn_left_common_top_bar, R.id.rl_433_alarm_add_device_layout, R.id.rl_433_alarm_not_linked, R.id.rl_433_alarm_relevance1,
			R.id.rl_433_alarm_relevance2, R.id.rl_433_alarm_relevance3, R.id.rl_433_alarm_relevance4,
			R.id.rl_433_alarm_relevance5, R.id.rl_433_alarm_relevance6})
	public void onClick(View v) {
		// One ButterKnife handler for every clickable view listed above, dispatched on the view
		// id.
		switch (v.getId()) {
			case R.id.btn_left_common_top_bar:
				// Back first works inside the screen. If the detail, search-result or searching
				// layout is visible, it returns to the list, cancels the operation and the timer,
				// and stays. Only from the list does it ask the activity for settings fragment 9.
				if (mSvDeviceInfo.getVisibility() == View.VISIBLE || mLlSearchSuccessfully.getVisibility() == View.VISIBLE
						|| mRlSearchDevice.getVisibility() == View.VISIBLE) {
					showDeviceListLayout();
					hideSearchDeviceLayout();
					hideAfterSearchDeviceLayout();
					Device433AlarmSettingEX.cancelOperation();
					if (mSearchTimer != null) {
						mSearchTimer.cancel();
					}
					return;
				} else {
					((DeviceSettingActivity) this.mAttachActivity).showSettingFragment(9);
					break;
				}
			case R.id.btn_433_alarm_search_again:
				showSearchDeviceLayout();
				break;
			case R.id.btn_433_alarm_delete_device:
				showDeleteDeviceDialog();
				break;
			case R.id.btn_433_alarm_confirm:
				// Cancelling the dialog bumps the counter, so a later result from the modify
				// thread is dropped.
				mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
					@Override
					public void onCancel() {
						mMofifyAlarmDeviceThreadID += 1;
					}
				});
				// Bumped before the thread is built, so the thread captures the new value and the
				// cancel listener can invalidate it.
				this.mMofifyAlarmDeviceThreadID += 1;
				// Name, type and level join the id and address that initUI stored. The switch and
				// linkage travel as separate arguments. The name is trimmed, so an all-space name
				// is sent as empty.
				this.mDataMapMessage.put(KEY_ALAMR_NAME, mEtAlarmName.getText().toString().trim());
				this.mDataMapMessage.put(KEY_ALAMR_TYPE, mAlarmType);
				this.mDataMapMessage.put(KEY_ALAMR_LEVEL, mAlarmLevel);
				LogUtil.i("433_test", "Mofify mAlarmSwitch = " + mAlarmSwitch);
				new MofifyAlarmDeviceThread(mBaseFragmentHandler, mMofifyAlarmDeviceThreadID, this.mDataMapMessage,
						this.mAlarmSwitch, this.mAlarmRelevance).start();
				break;
			case R.id.btn_433_alarm_add_device:
				// Same pattern as confirm, but for a device picked from the search results. The
				// add thread reports with what 258.
				mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
					@Override
					public void onCancel() {
						mAddAlarmDeviceID += 1;
					}
				});
				this.mAddAlarmDeviceID += 1;
				this.mDataMapMessage.put(KEY_ALAMR_NAME, mEtAlarmName.getText().toString().trim());
				this.mDataMapMessage.put(KEY_ALAMR_TYPE, mAlarmType);
				this.mDataMapMessage.put(KEY_ALAMR_LEVEL, mAlarmLevel);
				LogUtil.i("433_test", "Add mAlarmSwitch = " + mAlarmSwitch);
				new AddAlarmDeviceThread(mBaseFragmentHandler, mAddAlarmDeviceID, this.mDataMapMessage, this.mAlarmSwitch, this.mAlarmRelevance).start();
				break;
			// Tapping the add area starts a device search, the same as the search again button.
			case R.id.rl_433_alarm_add_device_layout:
				showSearchDeviceLayout();
				break;
			/* 防区类型布局点击事件 {*/
			case R.id.rl_433_alarm_type_layout:
				// Each of the three dropdown headers toggles its option list and arrow, and tracks
				// the open state in its mIsShow flag. hideDeviceInfoLayout resets all three to
				// closed.
				if (!mIsShowTypeLayout) {
					mLlAlarmType.setVisibility(View.VISIBLE);
					mIvTypeArrow.setImageResource(R.drawable.ic_arrow_up_grey);
					mIsShowTypeLayout = true;
				} else {
					mLlAlarmType.setVisibility(View.GONE);
					mIvTypeArrow.setImageResource(R.drawable.ic_arrow_down_grey);
					mIsShowTypeLayout = false;
				}
				break;
			// Option rows only record the choice and move the check mark. The list stays open
			// until its header is tapped again.
			case R.id.rl_433_alarm_type_other:
				initAlarmTypeOther();
				break;
			case R.id.rl_433_alarm_type_access_ctrl:
				initAlarmTypeAccessCtrl();
				break;
			case R.id.rl_433_alarm_type_smoke:
				initAlarmTypeSmoke();
				break;
			case R.id.rl_433_alarm_type_gas:
				initAlarmTypeGas();
				break;
			case R.id.rl_433_alarm_type_warn:
				initAlarmTypeWarn();
				break;
			/* } 防区类型布局点击事件 */

			/* 关联布局点击事件 {*/
			case R.id.rl_433_alarm_relevance_layout:
				if (!mIsShowRelevanceLayout) {
					mLlAlarmRelevance.setVisibility(View.VISIBLE);
					mIvRelevanceArrow.setImageResource(R.drawable.ic_arrow_up_grey);
					mIsShowRelevanceLayout = true;
				} else {
					mLlAlarmRelevance.setVisibility(View.GONE);
					mIvRelevanceArrow.setImageResource(R.drawable.ic_arrow_down_grey);
					mIsShowRelevanceLayout = false;
				}
				break;
			case R.id.rl_433_alarm_not_linked:
				initRelevance00();
				break;
			case R.id.rl_433_alarm_relevance1:
				initRelevance01();
				break;
			case R.id.rl_433_alarm_relevance2:
				initRelevance02();
				break;
			case R.id.rl_433_alarm_relevance3:
				initRelevance03();
				break;
			case R.id.rl_433_alarm_relevance4:
				initRelevance04();
				break;
			case R.id.rl_433_alarm_relevance5:
				initRelevance05();
				break;
			case R.id.rl_433_alarm_relevance6:
				initRelevance06();
				break;
			/* } 关联布局点击事件 */

			/* 报警级别布局点击事件 {*/
			case R.id.rl_433_alarm_level_layout:
				if (!mIsShowLevelLayout) {
					mLlAlarmLevel.setVisibility(View.VISIBLE);
					mIvLevelArrow.setImageResource(R.drawable.ic_arrow_up_grey);
					mIsShowLevelLayout = true;
				} else {
					mLlAlarmLevel.setVisibility(View.GONE);
					mIvLevelArrow.setImageResource(R.drawable.ic_arrow_down_grey);
					mIsShowLevelLayout = false;
				}
				break;
			case R.id.rl_433_alarm_level_high:
				initAlarmLevelHigh();
				break;
			case R.id.rl_433_alarm_level_middle:
				initAlarmLevelMiddle();
				break;
			case R.id.rl_433_alarm_level_low:
				initAlarmLevelLow();
				break;
			/* } 报警级别点击事件 */
			default:
				break;
		}
	}

	/**
	 * Reached only for a stored level of 0. It clears every mark and the label, so 0 is sent back
	 * unless a level is picked.
	 */
	private void initAlarmLevelNotSet() {
		this.mAlarmLevel = LEVEL_NOT_SET;
		this.mIvLevelHigh.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvLevelMiddle.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvLevelLow.setImageResource(R.drawable.ic_circular_uncheck);
		this.mTxtAlarmLevel.setText("");
	}

	/**
	 * Each level, type and linkage setter keeps the stored code, the single checked icon and the
	 * label in step. This keeps the value sent later matched to what is displayed.
	 */
	private void initAlarmLevelHigh() {
		this.mAlarmLevel = LEVEL_HIGH;
		this.mIvLevelHigh.setImageResource(R.drawable.ic_circular_check);
		this.mIvLevelMiddle.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvLevelLow.setImageResource(R.drawable.ic_circular_uncheck);
		this.mTxtAlarmLevel.setText(getString(R.string.str_level_high));
	}

	private void initAlarmLevelMiddle() {
		this.mAlarmLevel = LEVEL_MIDDLE;
		this.mIvLevelHigh.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvLevelMiddle.setImageResource(R.drawable.ic_circular_check);
		this.mIvLevelLow.setImageResource(R.drawable.ic_circular_uncheck);
		this.mTxtAlarmLevel.setText(getString(R.string.str_level_middle));
	}

	private void initAlarmLevelLow() {
		this.mAlarmLevel = LEVEL_LOW;
		this.mIvLevelHigh.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvLevelMiddle.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvLevelLow.setImageResource(R.drawable.ic_circular_check);
		this.mTxtAlarmLevel.setText(getString(R.string.str_level_low));
	}

	/**
	 * The type setters follow the same pattern over five rows. A code set here is what the add or
	 * modify call receives under KEY_ALAMR_TYPE.
	 */
	private void initAlarmTypeOther() {
		this.mAlarmType = DEVICE_OTHER;
		this.mIvTypeOther.setImageResource(R.drawable.ic_circular_check);
		this.mIvTypeAccessCtrl.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeSmoke.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeGas.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeWarn.setImageResource(R.drawable.ic_circular_uncheck);
		this.mTxtAlarmType.setText(getString(R.string.str_other));
	}

	private void initAlarmTypeAccessCtrl() {
		this.mAlarmType = DEVICE_ACCESS_CTRL;
		this.mIvTypeOther.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeAccessCtrl.setImageResource(R.drawable.ic_circular_check);
		this.mIvTypeSmoke.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeGas.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeWarn.setImageResource(R.drawable.ic_circular_uncheck);
		this.mTxtAlarmType.setText(getString(R.string.str_access_control));
	}

	/**
	 * A stored type of 2 reaches this method through initUI and checks only the smoke row.
	 */
	private void initAlarmTypeSmoke() {
		this.mAlarmType = DEVICE_SMOKE_FEELING;
		this.mIvTypeOther.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeAccessCtrl.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeSmoke.setImageResource(R.drawable.ic_circular_check);
		this.mIvTypeGas.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeWarn.setImageResource(R.drawable.ic_circular_uncheck);
		this.mTxtAlarmType.setText(getString(R.string.str_smoke));
	}

	private void initAlarmTypeGas() {
		this.mAlarmType = DEVICE_GAS;
		this.mIvTypeOther.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeAccessCtrl.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeSmoke.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeGas.setImageResource(R.drawable.ic_circular_check);
		this.mIvTypeWarn.setImageResource(R.drawable.ic_circular_uncheck);
		this.mTxtAlarmType.setText(getString(R.string.str_gas));
	}

	private void initAlarmTypeWarn() {
		this.mAlarmType = DEVICE_WARM_FEELING;
		this.mIvTypeOther.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeAccessCtrl.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeSmoke.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeGas.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvTypeWarn.setImageResource(R.drawable.ic_circular_check);
		this.mTxtAlarmType.setText(getString(R.string.str_warm_feeling));
	}

	/**
	 * Choice 0 is shown as not linked, with all six position rows unchecked.
	 */
	private void initRelevance00() {
		this.mAlarmRelevance = DEVICE_RELEVANCE0;
		this.mTxtAlarmRelevance.setText(getString(R.string.str_not_linked));
		this.mIvNotLinked.setImageResource(R.drawable.ic_circular_check);
		this.mIvRelevance1.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance2.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance3.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance4.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance5.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance6.setImageResource(R.drawable.ic_circular_uncheck);
	}

	/**
	 * Position setters append their number to the position string. mAlarmRelevance is the linkage
	 * position the add or modify thread receives.
	 */
	private void initRelevance01() {
		this.mAlarmRelevance = DEVICE_RELEVANCE1;
		this.mTxtAlarmRelevance.setText(getString(R.string.str_position) + "1");
		this.mIvNotLinked.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance1.setImageResource(R.drawable.ic_circular_check);
		this.mIvRelevance2.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance3.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance4.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance5.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance6.setImageResource(R.drawable.ic_circular_uncheck);
	}

	private void initRelevance02() {
		this.mAlarmRelevance = DEVICE_RELEVANCE2;
		this.mTxtAlarmRelevance.setText(getString(R.string.str_position) + "2");
		this.mIvNotLinked.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance1.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance2.setImageResource(R.drawable.ic_circular_check);
		this.mIvRelevance3.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance4.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance5.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance6.setImageResource(R.drawable.ic_circular_uncheck);
	}

	private void initRelevance03() {
		this.mAlarmRelevance = DEVICE_RELEVANCE3;
		this.mTxtAlarmRelevance.setText(getString(R.string.str_position) + "3");
		this.mIvNotLinked.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance1.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance2.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance3.setImageResource(R.drawable.ic_circular_check);
		this.mIvRelevance4.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance5.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance6.setImageResource(R.drawable.ic_circular_uncheck);
	}

	private void initRelevance04() {
		this.mAlarmRelevance = DEVICE_RELEVANCE4;
		this.mTxtAlarmRelevance.setText(getString(R.string.str_position) + "4");
		this.mIvNotLinked.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance1.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance2.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance3.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance4.setImageResource(R.drawable.ic_circular_check);
		this.mIvRelevance5.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance6.setImageResource(R.drawable.ic_circular_uncheck);
	}

	private void initRelevance05() {
		this.mAlarmRelevance = DEVICE_RELEVANCE5;
		this.mTxtAlarmRelevance.setText(getString(R.string.str_position) + "5");
		this.mIvNotLinked.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance1.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance2.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance3.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance4.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance5.setImageResource(R.drawable.ic_circular_check);
		this.mIvRelevance6.setImageResource(R.drawable.ic_circular_uncheck);
	}

	private void initRelevance06() {
		this.mAlarmRelevance = DEVICE_RELEVANCE6;
		this.mTxtAlarmRelevance.setText(getString(R.string.str_position) + "6");
		this.mIvNotLinked.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance1.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance2.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance3.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance4.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance5.setImageResource(R.drawable.ic_circular_uncheck);
		this.mIvRelevance6.setImageResource(R.drawable.ic_circular_check);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message dismisses the loading dialog first, whichever operation sent it.
		mActivity.dismissLoadingDialog();
		switch (msg.what) {
			// List query. 1001 rebuilds the list from the static Device433AlarmSettingEX list. Any
			// other code shows only the device count.
			case 256:
				LogUtil.i("433_test", "ALARM_DEVICE_SELECT_FINSH msg.arg1 = " + msg.arg1);
				if (msg.arg1 == 1001) {
					initDeviceListView();
				} else {
					initEmptyView();
				}
				break;
			// Search. 1001 swaps the progress page for the results. Failure only toasts, and the
			// timer keeps running until it ends or is cancelled.
			case 257:
				LogUtil.i("433_test", "FIND_ALARM_DEVICE_FINSH msg.arg1 = " + msg.arg1);
				if (msg.arg1 == 1001) {
					showAfterSearchDeviceLayout();
				} else {
					mActivity.showToast(mActivity.getString(R.string.str_operation_failed), Toast.LENGTH_SHORT);
				}
				break;
			// Add, modify and delete share one outcome. Success closes the form and reloads the
			// list through hideDeviceInfoLayout. Failure toasts and leaves the form open.
			case 258:
				LogUtil.i("433_test", "ADD_ALARM_DEVICE_FINSH msg.arg1 = " + msg.arg1);
				if (msg.arg1 == 1001) {
					this.hideDeviceInfoLayout();
				} else {
					mActivity.showToast(mActivity.getString(R.string.str_operation_failed), Toast.LENGTH_SHORT);
				}
				break;
			case 259:
				LogUtil.i("433_test", "ALTER_ALARM_DEVICE_FINSH msg.arg1 = " + msg.arg1);
				if (msg.arg1 == 1001) {
					this.hideDeviceInfoLayout();
				} else {
					mActivity.showToast(mActivity.getString(R.string.str_operation_failed), Toast.LENGTH_SHORT);
				}
				break;
			case 260:
				LogUtil.i("433_test", "DELETE_ALARM_DEVICE_FINSH msg.arg1 = " + msg.arg1);
				if (msg.arg1 == 1001) {
					this.hideDeviceInfoLayout();
				} else {
					mActivity.showToast(mActivity.getString(R.string.str_operation_failed), Toast.LENGTH_SHORT);
				}
				break;
			default:
				break;
		}
	}

	@SuppressLint("StringFormatInvalid")
	public void initDeviceListView() {
		// The static list is copied element by element into mDeviceList. The adapter therefore
		// sees the same HashMap objects in its own list, and clearing first stops duplicates on
		// refresh.
		if (Device433AlarmSettingEX.alarmDeviceList != null && Device433AlarmSettingEX.alarmDeviceList.size() > 0) {
			Log.i("433_test", "alarmDeviceList != null " + Device433AlarmSettingEX.alarmDeviceList.toString());
			if (this.mDeviceList != null && this.mDeviceList.size() > 0) {
				this.mDeviceList.clear();
			}
			for (int i = 0; i < Device433AlarmSettingEX.alarmDeviceList.size(); i++) {
				HashMap<String, Object> tmpMap = Device433AlarmSettingEX.alarmDeviceList.get(i);
				this.mDeviceList.add(tmpMap);
			}
		} else {
			// With no devices the list is cleared and initEmptyView shows a count of 0. The
			// adapter step below still runs.
			Log.i("433_test", "alarmDeviceList == null ");
			if (this.mDeviceList != null && this.mDeviceList.size() > 0) {
				this.mDeviceList.clear();
			}
			initEmptyView();
		}

		// The adapter is created once with mDeviceList. Later refreshes only notify it, which
		// works because mDeviceList is always changed in place.
		if (mAdapter == null) {
			mAdapter = new Device433AlarmListAdapter(mAttachActivity, mDeviceList);
			this.mRecyclerView.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
			this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
			this.mRecyclerView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}

		this.mRecyclerView.setVisibility(View.VISIBLE);
		this.mLlDeviceList.setVisibility(View.VISIBLE);
		if (this.mDeviceList != null) {
			this.mTxtDeviceSum.setVisibility(View.VISIBLE);
			// The format argument is the row count, so three devices fill str_433_dev with 3.
			this.mTxtDeviceSum.setText(getString(R.string.str_433_dev,this.mDeviceList.size()));
		} else {
			this.mTxtDeviceSum.setVisibility(View.VISIBLE);
			this.mTxtDeviceSum.setText(getString(R.string.str_433_dev,0));
		}

		// The listener is set again on every refresh. A row tap opens the form in modify mode at
		// that row's index.
		mAdapter.setOnClickListener(new Device433AlarmListAdapter.OnClickListener() {
			@Override
			public void OnClickListener(int position) {
				showDeviceInfoLayout(position,false);
			}
		});

	}

	/**
	 * Returns from the detail or search views to the list without reloading it. It hides the form
	 * and all three action buttons.
	 */
	public void showDeviceListLayout() {
		this.mTxtCommonTopBar.setText(getString(R.string.str_alarm_setting));
		this.mTxtDeviceSum.setVisibility(View.VISIBLE);
		this.mLlDeviceList.setVisibility(View.VISIBLE);
		this.mViewTop.setVisibility(View.GONE);
		this.mSvDeviceInfo.setVisibility(View.GONE);
		this.mBtnConfirm.setVisibility(View.GONE);
		mBtnDelete.setVisibility(View.GONE);
		mBtnAddDevice.setVisibility(View.GONE);
	}

	/**
	 * Closes the form after a successful add, modify or delete and folds all three option lists.
	 * It then starts a new list query under a fresh id, and the loading dialog shown here is
	 * dismissed by the next message handleMessage receives.
	 */
	private void hideDeviceInfoLayout() {
		this.mTxtCommonTopBar.setText(getString(R.string.str_alarm_setting));
		mActivity.showLoadingDialog(false, "", null);
		this.mViewTop.setVisibility(View.GONE);
		this.mSvDeviceInfo.setVisibility(View.GONE);
		this.mBtnConfirm.setVisibility(View.GONE);
		mBtnDelete.setVisibility(View.GONE);
		mBtnAddDevice.setVisibility(View.GONE);
		mLlAlarmLevel.setVisibility(View.GONE);
		mLlAlarmType.setVisibility(View.GONE);
		mLlAlarmRelevance.setVisibility(View.GONE);
		mIvLevelArrow.setImageResource(R.drawable.ic_arrow_down_grey);
		mIvTypeArrow.setImageResource(R.drawable.ic_arrow_down_grey);
		mIvRelevanceArrow.setImageResource(R.drawable.ic_arrow_down_grey);
		mIsShowRelevanceLayout = false;
		mIsShowTypeLayout = false;
		mIsShowLevelLayout = false;
		this.mAlarmDeviceID += 1;
		new AlarmDeviceThread(mBaseFragmentHandler, mAlarmDeviceID, this.mDeviceInfo.getnDevID(),
				this.mDeviceInfo.getStrDomain(), this.mDeviceInfo.getStrIP(), this.mDeviceInfo.getnPort(),
				this.mDeviceInfo.getStrUsername(), this.mDeviceInfo.getStrPassword(), this.mDeviceInfo.getnSaveType())
				.start();
	}

	/**
	 * aBoolean picks the mode. False opens mDeviceList's entry with the confirm and delete
	 * buttons. True opens mAlarmDeviceListAdd's entry with the add button. position must be a
	 * valid index of that list, since only emptiness is checked.
	 */
	private void showDeviceInfoLayout(int position, boolean aBoolean) {
		if (!aBoolean) {
			this.mTxtCommonTopBar.setText(getString(R.string.str_alarm_setting));
			this.mTxtDeviceSum.setVisibility(View.GONE);
			this.mViewTop.setVisibility(View.VISIBLE);
			this.mLlDeviceList.setVisibility(View.GONE);
			this.mSvDeviceInfo.setVisibility(View.VISIBLE);
			this.mBtnConfirm.setVisibility(View.VISIBLE);
			this.mBtnDelete.setVisibility(View.VISIBLE);
			if (this.mDeviceList != null && this.mDeviceList.size() > 0) {
				this.initUI(this.mDeviceList.get(position));
			}
		} else {
			this.mTxtCommonTopBar.setText(getString(R.string.str_433_alarm_add_device));
			this.mLlSearchSuccessfully.setVisibility(View.GONE);
			this.mSvDeviceInfo.setVisibility(View.VISIBLE);
			this.mBtnAddDevice.setVisibility(View.VISIBLE);
			if (this.mAlarmDeviceListAdd != null && this.mAlarmDeviceListAdd.size() > 0) {
				this.initUI(this.mAlarmDeviceListAdd.get(position));
			}
		}
	}

	private void initUI(HashMap<String, Object> deviceMap) {
		// Loads one device map into the form and into mDataMapMessage. A level, type or linkage
		// outside the known codes falls to a default case and keeps the previous selection.
		LogUtil.i("LYQ", "initUI-> ID=" + deviceMap.get(KEY_ALAMR_ID) + " address=" + deviceMap.get(KEY_ALAMR_ADDRESS) + " alarm_enable=" + deviceMap.get(KEY_ALAMR_ENABLE) + " alarm_name=" + deviceMap.get(KEY_ALAMR_NAME)
				+ " alarm_level=" + deviceMap.get(KEY_ALAMR_LEVEL) + " alarm_type=" + deviceMap.get(KEY_ALAMR_TYPE) + " alarm_ptzxid=" + deviceMap.get(KEY_ALAMR_PTZXID));
		// The id and address are kept for the later add, modify or delete call. The address is
		// also shown as the device id.
		this.mDataMapMessage.put(KEY_ALAMR_ID, deviceMap.get(KEY_ALAMR_ID));
		this.mDataMapMessage.put(KEY_ALAMR_ADDRESS, deviceMap.get(KEY_ALAMR_ADDRESS).toString());
		this.mAlarmSwitch = Integer.parseInt(deviceMap.get(KEY_ALAMR_ENABLE).toString());
		if (this.mAlarmSwitch == 1) {
			mCbAlarmSwitch.setChecked(true);
		} else {
			mCbAlarmSwitch.setChecked(false);
		}
		mTxtAlarmID.setText(deviceMap.get(KEY_ALAMR_ADDRESS).toString());
		// An empty stored name falls back to the address. A device named "" shows its address in
		// the name field.
		if (!deviceMap.get(KEY_ALAMR_NAME).toString().equals("")) {
			mEtAlarmName.setText(deviceMap.get(KEY_ALAMR_NAME).toString());
		} else {
			mEtAlarmName.setText(deviceMap.get(KEY_ALAMR_ADDRESS).toString());
		}
		// Places the cursor after the prefilled name.
		mEtAlarmName.setSelection(mEtAlarmName.getText().length());
		switch (Integer.parseInt(deviceMap.get(KEY_ALAMR_LEVEL).toString())) {
			case LEVEL_NOT_SET:
				initAlarmLevelNotSet();
				break;
			case LEVEL_LOW:
				initAlarmLevelLow();
				break;
			case LEVEL_MIDDLE:
				initAlarmLevelMiddle();
				break;
			case LEVEL_HIGH:
				initAlarmLevelHigh();
				break;
			default:
				break;
		}

		switch (Integer.parseInt(deviceMap.get(KEY_ALAMR_TYPE).toString())) {
			case DEVICE_OTHER:
                initAlarmTypeOther();
                break;
            case DEVICE_ACCESS_CTRL:
                initAlarmTypeAccessCtrl();
                break;
            case DEVICE_SMOKE_FEELING:
                initAlarmTypeSmoke();
                break;
            case DEVICE_GAS:
                initAlarmTypeGas();
                break;
            case DEVICE_WARM_FEELING:
                initAlarmTypeWarn();
                break;
            default:
                break;
		}

		switch (Integer.parseInt(deviceMap.get(KEY_ALAMR_PTZXID).toString())) {
			case DEVICE_RELEVANCE0:
				initRelevance00();
				break;
			case DEVICE_RELEVANCE1:
				initRelevance01();
				break;
			case DEVICE_RELEVANCE2:
				initRelevance02();
				break;
			case DEVICE_RELEVANCE3:
				initRelevance03();
				break;
			case DEVICE_RELEVANCE4:
				initRelevance04();
				break;
			case DEVICE_RELEVANCE5:
				initRelevance05();
				break;
			case DEVICE_RELEVANCE6:
				initRelevance06();
				break;
            default:
                break;
		}

		// mAlarmSwitch is already set from the map above, and any earlier listener fired by
		// setChecked writes the same value. After this point each toggle stores 1 or 0.
		mCbAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mAlarmSwitch = 1;
				} else {
					mAlarmSwitch = 0;
				}
			}
		});
	}

	/**
	 * Hides the list container but keeps the count visible, showing the current size of
	 * mDeviceList.
	 */
	public void initEmptyView() {
		this.mLlDeviceList.setVisibility(View.GONE);
		if (this.mDeviceList != null) {
			this.mTxtDeviceSum.setVisibility(View.VISIBLE);
			this.mTxtDeviceSum.setText(getString(R.string.str_433_dev,this.mDeviceList.size()));
		} else {
			this.mTxtDeviceSum.setVisibility(View.VISIBLE);
			this.mTxtDeviceSum.setText(getString(R.string.str_433_dev,0));
		}
	}

	/**
	 * Builds a confirm dialog each time. Only its confirm button starts DeleteAlarmDeviceThread
	 * with the id and address stored in mDataMapMessage.
	 */
	private void showDeleteDeviceDialog() {
		this.mDeleteDeivceDialog = DialogUtil.DeviceSettingDlg(mAttachActivity, R.layout.dialog_base_no_title_layout);
		this.mDeleteDeivceDialog.show();
		Button mBtnCancel = (Button) mDeleteDeivceDialog.findViewById(R.id.btn_dialog_base_cancel);
		Button mBtnConfirm = (Button) mDeleteDeivceDialog.findViewById(R.id.btn_dialog_base_confirm);
		mBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDeleteDeivceDialog.dismiss();
			}
		});
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDeleteDeivceDialog.dismiss();
				if (mDeviceInfo != null) {
					mActivity.showLoadingDialog(false, "",
							new LoadingDialog.LoadingDialogOnCancelListener() {
						@Override
						public void onCancel() {
							mDeleteAlarmDeviceID += 1;
						}
					});
					mDeleteAlarmDeviceID += 1;
					// Both values go through string concatenation and parseInt, so a missing key
					// becomes "null" and parseInt throws. Delete is only visible in modify mode,
					// after initUI has stored both keys.
					int nAlarmID = Integer.parseInt(mDataMapMessage.get(KEY_ALAMR_ID) + "");
					int nAlarmAddress = Integer.parseInt(mDataMapMessage.get(KEY_ALAMR_ADDRESS) + "");
					new DeleteAlarmDeviceThread(mBaseFragmentHandler, mDeleteAlarmDeviceID, nAlarmID, nAlarmAddress, mDeviceInfo.getnDevID()).start();
				}
			}
		});
	}

	private void hideAfterSearchDeviceLayout() {
		this.mLlSearchSuccessfully.setVisibility(View.GONE);
	}

	/**
	 * Runs after a successful search. It stops the countdown, swaps the progress page for the
	 * result list, and copies alarmDeviceListAdd from Device433AlarmSettingEX into the local list.
	 */
	private void showAfterSearchDeviceLayout() {
		if (mSearchTimer != null) {
			mSearchTimer.cancel();
		}
		this.mRlSearchDevice.setVisibility(View.GONE);
		this.mLlSearchSuccessfully.setVisibility(View.VISIBLE);

        // An empty result keeps the earlier local results rather than clearing them.
        if (Device433AlarmSettingEX.alarmDeviceListAdd.size() > 0) {
            mAlarmDeviceListAdd.clear();
            mAlarmDeviceListAdd.addAll(Device433AlarmSettingEX.alarmDeviceListAdd);
        }
        LogUtil.i("433_test2", "find size form server " + Device433AlarmSettingEX.alarmDeviceListAdd.size() + " local size = " + mAlarmDeviceListAdd.size());

        // The adapter is built on mAlarmDeviceListAdd, which is refilled in place, so
        // notifyDataSetChanged is enough afterwards. A tap opens the form in add mode for that
        // row.
        if (mAlarmDeviceListAdd != null && mAlarmDeviceListAdd.size() > 0) {
            if (this.mAdaterSearch == null) {
                this.mAdaterSearch = new Device433AlarmSearchListAdapter(mActivity, mAlarmDeviceListAdd);
                this.mRvSearchList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            } else {
                this.mAdaterSearch.notifyDataSetChanged();
            }
            mAdaterSearch.setOnClickListener(new Device433AlarmSearchListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    showDeviceInfoLayout(position,true);
                }
            });
            this.mRvSearchList.setAdapter(mAdaterSearch);
        }
	}

	private void hideSearchDeviceLayout() {
		this.mViewTop.setVisibility(View.GONE);
		this.mRlSearchDevice.setVisibility(View.GONE);
	}

	/**
	 * Starts a search. It resets the progress view, hides the retry controls, and bumps
	 * mFindAlarmDeviceID so an earlier search thread's result is dropped.
	 */
	private void showSearchDeviceLayout() {
		this.mTxtCommonTopBar.setText(getString(R.string.str_433_alarm_search_device));
		this.mTxtDeviceSum.setVisibility(View.GONE);
		this.mLlDeviceList.setVisibility(View.GONE);
		this.mViewTop.setVisibility(View.VISIBLE);
		this.mRlSearchDevice.setVisibility(View.VISIBLE);
		this.mIvSearchUnsuccessfully.setVisibility(View.GONE);
		this.mPbSearchProgress.setVisibility(View.VISIBLE);
		this.mBtnSearchAgain.setVisibility(View.GONE);
		this.mFindAlarmDeviceID += 1;
		new FindAlarmDeviceThread(mBaseFragmentHandler, mFindAlarmDeviceID, this.mDeviceInfo).start();
		// 60000 ms with 1000 ms ticks gives about sixty onTick calls, each showing the whole
		// seconds left. A successful result cancels the timer first; otherwise onFinish shows the
		// failure page.
		this.mSearchTimer = new SearchTimer(60000, 1000, this);
		this.mSearchTimer.start();
	}

	/**
	 * Deletes one device by id and address on the camera. It posts what 260 with any code other
	 * than 1001 while mDeleteAlarmDeviceID still matches.
	 */
	private class DeleteAlarmDeviceThread extends Thread {
		private Handler handler;
		private int m_ThreadConfigID = 0;
		private int m_nDeviceID = -1;
		int nAlarmID = 0;
		int nAlarmAddress = 0;
		byte[] buffer = new byte[412];

		public DeleteAlarmDeviceThread(Handler handler, int nConfigID, int nAlarmID, int nAlarmAddress, int nDeviceID) {
			super();
			this.m_ThreadConfigID = nConfigID;
			this.handler = handler;
			this.m_nDeviceID = nDeviceID;
			this.nAlarmID = nAlarmID;
			this.nAlarmAddress = nAlarmAddress;
		}

		@Override
		public void run() {
			int nConfigResult = 0;
			// Unlike the list and search queries, both branches here post after the fallback step,
			// whatever the first result was.
			if (Functions.isMRMode(this.m_nDeviceID)) {

				nConfigResult = Device433AlarmSettingEX.getDeleteAlarmDeviceInfoFromMRServer(mDeviceInfo,
						this.m_ThreadConfigID, this.nAlarmID, this.nAlarmAddress, this.handler);
				if (nConfigResult == 0 || nConfigResult == -257) {
					if ((mLoginHandle != null) && (mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
						nConfigResult = Device433AlarmSettingEX.getDeleteAlarmDeviceInfoFromServerEX(mDeviceInfo,
								this.m_ThreadConfigID, this.nAlarmID, this.nAlarmAddress, this.handler, mLoginHandle);
					} else {
						nConfigResult = Device433AlarmSettingEX.getDeleteAlarmDeviceInfoFromServer(mDeviceInfo,
								this.m_ThreadConfigID, this.nAlarmID, this.nAlarmAddress, this.handler);
					}
				}
				if (nConfigResult != 1001 && this.m_ThreadConfigID == mDeleteAlarmDeviceID) {
					Message msg = this.handler.obtainMessage();
					msg.what = 260;
					msg.arg1 = nConfigResult;
					this.handler.sendMessage(msg);
				}
			} else {
				if ((mLoginHandle != null) && (mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
					nConfigResult = Device433AlarmSettingEX.getDeleteAlarmDeviceInfoFromServerEX(mDeviceInfo,
							this.m_ThreadConfigID, this.nAlarmID, this.nAlarmAddress, this.handler, mLoginHandle);
				} else {
					nConfigResult = Device433AlarmSettingEX.getDeleteAlarmDeviceInfoFromServer(mDeviceInfo,
							this.m_ThreadConfigID, this.nAlarmID, this.nAlarmAddress, this.handler);
				}
				if (nConfigResult == 0 || nConfigResult == -257) {
					nConfigResult = Device433AlarmSettingEX.getDeleteAlarmDeviceInfoFromMRServer(mDeviceInfo,
							this.m_ThreadConfigID, this.nAlarmID, this.nAlarmAddress, this.handler);
				}
				if (nConfigResult != 1001 && this.m_ThreadConfigID == mDeleteAlarmDeviceID) {
					Message msg = this.handler.obtainMessage();
					msg.what = 260;
					msg.arg1 = nConfigResult;
					this.handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Sends the edited name, type, level, enable flag and linkage of an existing device and posts
	 * what 259.
	 */
	private class MofifyAlarmDeviceThread extends Thread {
		private Handler handler;
		private int m_ThreadConfigID = 0;
		private int m_nDeviceID = -1;
		private int mRelevancePosition;
		private int mAlarmSwitch;
		private HashMap<String, Object> mDataMap;

		public MofifyAlarmDeviceThread(Handler handler, int nConfigID, HashMap<String, Object> dataMap,
									   int alarmSwitch, int relevanceAlarmPosition) {
			super();
			this.m_ThreadConfigID = nConfigID;
			this.handler = handler;
			// Keeps the caller's map reference, so values put into mDataMapMessage before the
			// calls read it reach the thread.
			this.mDataMap = dataMap;
			this.mRelevancePosition = relevanceAlarmPosition;
			this.mAlarmSwitch = alarmSwitch;
		}

		@Override
		public void run() {
			int nConfigResult = 0;
			LogUtil.i("433_test", "MofifyAlarmDeviceThread_Functions.isMRMode(m_nDeviceID)=" + Functions.isMRMode(m_nDeviceID));
			// Both branches start with the MR server call. The else branch can call MR a second
			// time after the server fallback.
			if (Functions.isMRMode(this.m_nDeviceID)) {

				nConfigResult = Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromMRServer(mDeviceInfo,
						this.m_ThreadConfigID, this.handler, this.mDataMap, this.mAlarmSwitch, this.mRelevancePosition);
				if (nConfigResult == 0 || nConfigResult == -257) {
					if ((mLoginHandle != null) && (mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
						nConfigResult = Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromServerEX(mDeviceInfo,
								this.m_ThreadConfigID, this.handler, this.mDataMap, this.mAlarmSwitch, this.mRelevancePosition, mLoginHandle);
					} else {
						nConfigResult = Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromServer(mDeviceInfo,
								this.m_ThreadConfigID, this.handler, this.mDataMap, this.mAlarmSwitch, this.mRelevancePosition);
					}
				}
				if (nConfigResult != 1001 && this.m_ThreadConfigID == mMofifyAlarmDeviceThreadID) {
					Message msg = this.handler.obtainMessage();
					msg.what = 259;
					msg.arg1 = nConfigResult;
					this.handler.sendMessage(msg);
				}
			} else {
				nConfigResult = Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromMRServer(mDeviceInfo,
						this.m_ThreadConfigID, this.handler, this.mDataMap, this.mAlarmSwitch, this.mRelevancePosition);
				LogUtil.i("433_test", "enter Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromServer nConfigResult=" + nConfigResult);
				if (nConfigResult == 0 || nConfigResult == -257) {
					if ((mLoginHandle != null) && (mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
						nConfigResult = Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromServerEX(mDeviceInfo,
								this.m_ThreadConfigID, this.handler, this.mDataMap, this.mAlarmSwitch, this.mRelevancePosition, mLoginHandle);
						LogUtil.i("433_test", "MofifyAlarmDeviceThread_enter Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromServerEX nConfigResult=" + nConfigResult);
					} else {
						nConfigResult = Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromServer(mDeviceInfo,
								this.m_ThreadConfigID, this.handler, this.mDataMap, this.mAlarmSwitch, this.mRelevancePosition);
						LogUtil.i("433_test", "MofifyAlarmDeviceThread_enter Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromServer nConfigResult=" + nConfigResult);
					}
				}
				// A second MR attempt, reached only when the first MR call and the server fallback
				// both returned 0 or -257.
				if (nConfigResult == 0 || nConfigResult == -257) {
					nConfigResult = Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromMRServer(mDeviceInfo,
							this.m_ThreadConfigID, this.handler, this.mDataMap, this.mAlarmSwitch, this.mRelevancePosition);
					LogUtil.i("433_test", "MofifyAlarmDeviceThread_enter Device433AlarmSettingEX.getAlterAlarmDeviceInfoFromMRServer nConfigResult=" + nConfigResult);
				}

				LogUtil.i("433_test", "MofifyAlarmDeviceThread_2_nConfigResult=" + nConfigResult);
				// Codes other than 1001 are posted as what 259 while mMofifyAlarmDeviceThreadID is
				// unchanged. Cancelling the dialog or leaving the screen bumps it.
				if (nConfigResult != 1001 && this.m_ThreadConfigID == mMofifyAlarmDeviceThreadID) {
					Message msg = this.handler.obtainMessage();
					msg.what = 259;
					msg.arg1 = nConfigResult;
					this.handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Asks the camera to look for new devices and posts what 257. On success,
	 * showAfterSearchDeviceLayout reads alarmDeviceListAdd from Device433AlarmSettingEX.
	 */
	private class FindAlarmDeviceThread extends Thread {
		private Handler handler;
		private int m_ThreadConfigID = 0;
		private int m_nDeviceID = -1;
		private DeviceInfo mDeviceInfo;

		public FindAlarmDeviceThread(Handler handler, int nConfigID, DeviceInfo deviceInfo) {
			super();
			this.m_ThreadConfigID = nConfigID;
			this.handler = handler;
			// The device id is read from deviceInfo in the constructor, so deviceInfo must be
			// non-null when the search starts.
			this.m_nDeviceID = deviceInfo.getnDevID();
			this.mDeviceInfo = deviceInfo;
		}

		@Override
		public void run() {
			int nConfigResult = 0;
			if (Functions.isMRMode(this.m_nDeviceID)) {
				LogUtil.i("433_test", "isMRMode");
				nConfigResult = Device433AlarmSettingEX.getFindAlarmDeviceInfoFromMRServer(this.mDeviceInfo,
						this.m_ThreadConfigID, this.handler);
				// As in the list query, the MR branch posts only after a first result of 0 or
				// -257.
				if (nConfigResult == 0 || nConfigResult == -257) {
					if ((mLoginHandle != null) && (mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
						nConfigResult = Device433AlarmSettingEX.getFindAlarmDeviceInfoFromServerEX(this.mDeviceInfo,
								this.m_ThreadConfigID, this.handler, mLoginHandle);
					} else {
						nConfigResult = Device433AlarmSettingEX.getFindAlarmDeviceInfoFromServer(this.mDeviceInfo,
								this.m_ThreadConfigID, this.handler);
					}
					LogUtil.i("433_test", "nConfigResult = " + nConfigResult);
					if (nConfigResult != 1001 && this.m_ThreadConfigID == mFindAlarmDeviceID) {
						Message msg = this.handler.obtainMessage();
						msg.what = 257;
						msg.arg1 = nConfigResult;
						this.handler.sendMessage(msg);
					}
				}
			} else {
				LogUtil.i("433_test", "! isMRMode");
				if ((mLoginHandle != null) && (mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
					nConfigResult = Device433AlarmSettingEX.getFindAlarmDeviceInfoFromServerEX(this.mDeviceInfo,
							this.m_ThreadConfigID, this.handler, mLoginHandle);
					LogUtil.i("433_test", "enter getFindAlarmDeviceInfoFromServerEX" + nConfigResult);
				} else {
					nConfigResult = Device433AlarmSettingEX.getFindAlarmDeviceInfoFromServer(this.mDeviceInfo,
							this.m_ThreadConfigID, this.handler);
					LogUtil.i("433_test", "enter getFindAlarmDeviceInfoFromServer" + nConfigResult);
				}
				if (nConfigResult == 0 || nConfigResult == -257) {
					nConfigResult = Device433AlarmSettingEX.getFindAlarmDeviceInfoFromMRServer(this.mDeviceInfo,
							this.m_ThreadConfigID, this.handler);
				}
				LogUtil.i("433_test", "nConfigResult " + nConfigResult);
				// A code other than 1001 is posted while this is still the newest search. A newer
				// search or onDestroyView makes the ids differ.
				if (nConfigResult != 1001 && this.m_ThreadConfigID == mFindAlarmDeviceID) {
					Message msg = this.handler.obtainMessage();
					msg.what = 257;
					msg.arg1 = nConfigResult;
					this.handler.sendMessage(msg);
				}
			}
		}

	}

	/**
	 * Adds a found device with the edited fields and the switch, reporting with what 258. The
	 * linkage argument is the position chosen in the form.
	 */
	private class AddAlarmDeviceThread extends Thread {
		private Handler handler;
		private int m_ThreadConfigID = 0;
		private int m_nDeviceID = -1;
		private int mRelevancePosition;
		private int mAlarmSwitch;
		private HashMap<String, Object> mDataMap;

		public AddAlarmDeviceThread(Handler handler, int nConfigID, HashMap<String, Object> dataMap, int alarmSwitch, int relevanceAlarmPosition) {
			super();
			this.m_ThreadConfigID = nConfigID;
			this.handler = handler;
			this.mDataMap = dataMap;
			this.mRelevancePosition = relevanceAlarmPosition;
			this.mAlarmSwitch = alarmSwitch;
		}

		@Override
		public void run() {
			int nConfigResult = 0;
			if (Functions.isMRMode(this.m_nDeviceID)) {
				nConfigResult = Device433AlarmSettingEX.getAddAlarmDeviceInfoFromMRServer(mDeviceInfo,
						this.m_ThreadConfigID, this.handler, this.mDataMap, this.mAlarmSwitch, this.mRelevancePosition);
				if (nConfigResult == 0 || nConfigResult == -257) {
					if ((mLoginHandle != null) && (mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
						// mDataMapMessage is the same object as mDataMap here, since the add
						// button passes that field in.
						nConfigResult = Device433AlarmSettingEX.getAddAlarmDeviceInfoFromServerEX(mDeviceInfo,
								this.m_ThreadConfigID, this.handler, mDataMapMessage, this.mAlarmSwitch, this.mRelevancePosition, mLoginHandle);
					} else {
						nConfigResult = Device433AlarmSettingEX.getAddAlarmDeviceInfoFromServer(mDeviceInfo,
								this.m_ThreadConfigID, this.handler, mDataMapMessage, this.mAlarmSwitch, this.mRelevancePosition);
					}
				}
				// Posts what 258 with codes other than 1001 while mAddAlarmDeviceID is unchanged.
				// Cancelling the dialog or leaving the screen bumps it.
				if (nConfigResult != 1001 && this.m_ThreadConfigID == mAddAlarmDeviceID) {
					Message msg = this.handler.obtainMessage();
					msg.what = 258;
					msg.arg1 = nConfigResult;
					this.handler.sendMessage(msg);
				}
			} else {
				if ((mLoginHandle != null) && (mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
					nConfigResult = Device433AlarmSettingEX.getAddAlarmDeviceInfoFromServerEX(mDeviceInfo,
							this.m_ThreadConfigID, this.handler, mDataMapMessage, this.mAlarmSwitch, this.mRelevancePosition, mLoginHandle);
				} else {
					nConfigResult = Device433AlarmSettingEX.getAddAlarmDeviceInfoFromServer(mDeviceInfo,
							this.m_ThreadConfigID, this.handler, mDataMapMessage, this.mAlarmSwitch, this.mRelevancePosition);
				}
				// Fallback to the MR server when the server call returns 0 or -257. Its result
				// replaces nConfigResult.
				if (nConfigResult == 0 || nConfigResult == -257) {
					nConfigResult = Device433AlarmSettingEX.getAddAlarmDeviceInfoFromMRServer(mDeviceInfo,
							this.m_ThreadConfigID, this.handler, mDataMapMessage, this.mAlarmSwitch, this.mRelevancePosition);
				}
				if (nConfigResult != 1001 && this.m_ThreadConfigID == mAddAlarmDeviceID) {
					Message msg = this.handler.obtainMessage();
					msg.what = 258;
					msg.arg1 = nConfigResult;
					this.handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Static with a WeakReference, so a pending countdown does not hold the fragment. Each
	 * callback checks the reference before touching views.
	 */
	static class SearchTimer extends CountDownTimer {
		private long mMillisInFuture;
		private long mCountDownInterval;
		private WeakReference<Device433AlarmFragment> mWeakReference;

		public SearchTimer(long millisInFuture, long countDownInterval,Device433AlarmFragment mDevice433AlarmFragment) {
			super(millisInFuture, countDownInterval);
			this.mMillisInFuture = millisInFuture;
			this.mCountDownInterval = countDownInterval;
			mWeakReference = new WeakReference<>(mDevice433AlarmFragment);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			Device433AlarmFragment mDevice433AlarmFragment = mWeakReference.get();
			// Whole seconds remaining become the progress value, so 45300 ms left gives 45. The
			// string round trip yields the same number as the integer division.
			String mSearchTime = "" + millisUntilFinished / 1000;
			if (mDevice433AlarmFragment != null) {
				mDevice433AlarmFragment.mPbSearchProgress.setValue(Integer.parseInt(mSearchTime));
                // Each tick also restores the searching texts and hides the failure views that an
                // earlier finished attempt may have shown.
                mDevice433AlarmFragment.mTxtSearchStatus.setText(mDevice433AlarmFragment.getString(R.string.str_433_dev_finding));
                mDevice433AlarmFragment.mTxtSearchTip.setText(mDevice433AlarmFragment.getString(R.string.str_touch_dev_controler));
                mDevice433AlarmFragment.mBtnSearchAgain.setVisibility(View.GONE);
                mDevice433AlarmFragment.mIvSearchUnsuccessfully.setVisibility(View.GONE);
                mDevice433AlarmFragment.mPbSearchProgress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFinish() {
			Device433AlarmFragment mDevice433AlarmFragment = mWeakReference.get();
			// Also requires mSearchTimer to be set. The failure page shows the search again
			// button, which calls showSearchDeviceLayout.
			if ((mDevice433AlarmFragment != null) && (mDevice433AlarmFragment.mSearchTimer != null)) {
				mDevice433AlarmFragment.mSearchTimer.cancel();
                mDevice433AlarmFragment.mTxtSearchStatus.setText(mDevice433AlarmFragment.getString(R.string.str_fail_to_get_dev));
                mDevice433AlarmFragment.mTxtSearchTip.setText(mDevice433AlarmFragment.getString(R.string.str_failure_hints));
                mDevice433AlarmFragment.mBtnSearchAgain.setVisibility(View.VISIBLE);
                mDevice433AlarmFragment.mIvSearchUnsuccessfully.setVisibility(View.VISIBLE);
                mDevice433AlarmFragment.mPbSearchProgress.setVisibility(View.GONE);
				mDevice433AlarmFragment.mTxtDeviceSum.setVisibility(View.GONE);
			}

		}
	}

}
