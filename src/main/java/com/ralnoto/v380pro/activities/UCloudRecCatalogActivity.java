/*
 * Shows a drill-down catalog of cloud recordings inside one fragment container. The launch extras
 * pick whether it opens at the device list or at one device's date list. Each deeper level is
 * pushed by nextUCloudRecCatalog onto the fragment back stack, and the top-bar title is kept in
 * step. A back press first leaves file-list edit mode, then pops one level, and finishes the
 * activity once the stack is empty. startGetH5PayLink asks the server for a payment link on an
 * OkHttp callback and passes the outcome through sendMsg as message 10115, which handleMessage
 * turns into the payment page or an error. A broadcast receiver registered in onCreate and
 * released in onDestroy lets other screens close this one.
 */
package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityUcloudRecCatalogBinding;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.UCloudRecChannelCatalogFragment;
import com.ralnoto.v380pro.fragments.UCloudRecDateCatalogFragment;
import com.ralnoto.v380pro.fragments.UCloudRecDeviceListCatalogFragment;
import com.ralnoto.v380pro.fragments.UCloudRecFileListCatalogFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UCloudRecCatalogActivity extends BaseActivity<ActivityUcloudRecCatalogBinding> {
	private static final String TAG = "UCloudRecCatalogActivity";
	private static final String KEY_CATALOG_TYPE = "CATALOG_TYPE";
	private static final String KEY_DEVICE_ID = "DEVICE_ID";
	/**
	 * Device whose recordings are listed at the date level; it is 0 when the extra is absent.
	 */
	private int mDeviceID;
	/**
	 * Page number put into every request built here; no shown code changes it from 1.
	 */
	private int mPage = 1;
	/**
	 * Starting level from the extras; popFragment restores the top-level title only when this is
	 * DEVICE_CATALOG.
	 */
	private int mInitCatalogType = 1;
	/**
	 * Level codes shared with UCloudRecRequest.setType and with bean.getType() in
	 * nextUCloudRecCatalog, where they choose the fragment class.
	 */
	public final static int DEVICE_CATALOG = 1;
	public final static int DATE_CATALOG = 2;
	public final static int CHANNEL_CATALOG = 3;
	public final static int REC_CATALOG = 4;

	//存储S3文件记录相关信息
	private DeviceS3Info mDeviceS3Info = null;

	/**
	 * Closes this activity on any broadcast that matches the filter set up in initReceiver.
	 */
	private class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
	private FinishReceiver mFinishReceiver = null;

	@Override
	protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
		Bundle bundle ;
		// Without extras, no fragment is added and the top-bar button is left as it is, but the
		// receiver is still registered below.
		if (intent != null && (bundle = intent.getExtras()) != null) {
			mInitCatalogType = bundle.getInt(KEY_CATALOG_TYPE, DEVICE_CATALOG);
			mDeviceID = bundle.getInt(KEY_DEVICE_ID, 0);

			// Only a DeviceS3Info is kept; an absent or differently typed value leaves null, and
			// later requests carry that null.
			Serializable temps3 = bundle.getSerializable("KEY_DEVICE_S3_INFO");
			if (temps3 instanceof DeviceS3Info) {
				mDeviceS3Info = (DeviceS3Info)temps3;
			} else {
				mDeviceS3Info = null;
			}

			initView(mInitCatalogType, mDeviceID);

			binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.common_btn_edit_gray);
			// The right button stays hidden until nextUCloudRecCatalog reaches the file-list
			// level.
			binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
		}
		GlobalDefines.sShowExpandTips = true;
		setRootViewPaddingVerticalForAndroid15(binding.getRoot(),true,true);
		initReceiver();
	}

	@Override
	protected int[] bindClickId() {
		return new int[]{R.id.btn_left_common_top_bar};
	}

	@Override
	protected void onClicked(View view) {
		this.onBackPressed();
	}

	@Override
	protected void handleMessage(Message msg) {
		// Every message dismisses the loading dialog, not just 10115. For 10115, arg1 10000
		// carries the link in obj, and arg1 10001 carries the server error code in arg2. For
		// example, a reply with error_code 401 arrives as arg2 401 and goes to handleToken401.
		super.handleMessage(msg);
		dismissLoadingDialog();
		if(msg.what ==  10115){
			LogUtil.i(TAG, "run: UCloudRecCatalogActivity -> dismissLoading 0");
			if (msg.arg1 == 10000){
				String link = (String)msg.obj;
				if (!link.equals("")){
					H5PayActivity.actionStart(this, link,1);
				} else {
					showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
				}
			} else if (msg.arg1 == 10001) {
				if (msg.arg2 == 401){
					handleToken401();
				} else {
					showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * Without S3 info, the date level and every deeper request carry a null DeviceS3Info.
	 */
	public static void actionStart(Context context, int initCatalog, int deviceID){
		Intent intent = new Intent(context, UCloudRecCatalogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_CATALOG_TYPE, initCatalog);
		bundle.putInt(KEY_DEVICE_ID, deviceID);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public static void actionStart(Context context, int initCatalog, int deviceID, DeviceS3Info deviceS3Info){
		Intent intent = new Intent(context, UCloudRecCatalogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_CATALOG_TYPE, initCatalog);
		bundle.putInt(KEY_DEVICE_ID, deviceID);
		bundle.putSerializable("KEY_DEVICE_S3_INFO", deviceS3Info);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Only DEVICE_CATALOG and DATE_CATALOG starts add a fragment; any other type leaves the
	 * container empty and the title unset.
	 */
	private void initView(int initCatalog, int deviceID) {
		switch (initCatalog) {
			case DEVICE_CATALOG:
				initDeviceListCatalog();
				break;
			case DATE_CATALOG:
				initDateListCatalog(deviceID);
				break;
			default:
				break;
		}
	}

	/**
	 * The host comes from the first entry of the global host list, or is the empty string when
	 * that list is null, empty or starts with null. The first fragment is added without a
	 * back-stack entry, so a back press at this level finishes the activity.
	 */
	private void initDeviceListCatalog(){
		UCloudRecRequest ucloudRecRequest = new UCloudRecRequest();
		String host = "";
		if (GlobalDefines.sUCloudRecHostList != null && !GlobalDefines.sUCloudRecHostList.isEmpty()) {
			UCloudRecHostListJsonParse.DataBean dataBean = GlobalDefines.sUCloudRecHostList.get(0);
			if (dataBean != null) {
				host = dataBean.getList();
			}
		}
		ucloudRecRequest.setHost(host);
		ucloudRecRequest.setType(DEVICE_CATALOG);
		ucloudRecRequest.setPage(mPage);
		getSupportFragmentManager().beginTransaction().add(
				R.id.fl_ucloud_rec_catalog_container,
				UCloudRecDeviceListCatalogFragment.newInstance(ucloudRecRequest, 20),
				"UCloudRecDeviceListCatalogFragment")
		.commit();
		binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_rec_text_top));
	}

	/**
	 * Builds the date-level request the same way as the device list, but for one device, with its
	 * S3 info and a device-based title.
	 */
	private void initDateListCatalog(int deviceID){
		UCloudRecRequest ucloudRecRequest = new UCloudRecRequest();
		ucloudRecRequest.setDeviceID(deviceID);
		String host = "";
		if (GlobalDefines.sUCloudRecHostList != null && !GlobalDefines.sUCloudRecHostList.isEmpty()) {
			UCloudRecHostListJsonParse.DataBean dataBean = GlobalDefines.sUCloudRecHostList.get(0);
			if (dataBean != null) {
				host = dataBean.getList();
			}
		}
		ucloudRecRequest.setHost(host);
		ucloudRecRequest.setType(DATE_CATALOG);
		ucloudRecRequest.setPage(mPage);

		//存储S3文件记录相关信息
		ucloudRecRequest.setDeviceS3Info(mDeviceS3Info);

		getSupportFragmentManager().beginTransaction().add(
				R.id.fl_ucloud_rec_catalog_container,
				UCloudRecDateCatalogFragment.newInstance(ucloudRecRequest, 20),
				"UCloudRecDateCatalogFragment")
		.commit();
		binding.commonTopBar.tvTextCommonTopBar.setText(getCatalogTitle(deviceID));
	}

	public void addFragmentToBackStack(Fragment newFragment, String title) {
		if(newFragment instanceof UCloudRecDeviceListCatalogFragment){
			binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_rec_text_top));
		}else {
			// The title is only reassigned when it differs, so an unchanged title is not set
			// again.
			if(!binding.commonTopBar.tvTextCommonTopBar.getText().equals(title)){
				binding.commonTopBar.tvTextCommonTopBar.setText(title);
			}
		}

		// The transaction is recorded on the back stack, so popBackStack reverses the hide and
		// add. The third and fourth animations play on that pop.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(
				R.anim.slide_right_in, R.anim.slide_left_out,
				R.anim.slide_left_in, R.anim.slide_right_out);
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_ucloud_rec_catalog_container);
		// A fragment already in the manager is only shown again; adding it a second time would be
		// rejected by the FragmentManager.
		if(newFragment.isAdded() ){
			transaction.hide(currentFragment).show(newFragment).commit();
		}else {
			transaction.hide(currentFragment).add(R.id.fl_ucloud_rec_catalog_container, newFragment).commit();
		}
	}

	/**
	 * Builds a title from the database record. For example, device 12345 named "Porch" gives
	 * "Porch 12345". An empty name, or a name equal to "12345", gives "12345", and an unknown
	 * device gives the id passed in.
	 */
	private String getCatalogTitle(int deviceID){
		DeviceInfo device = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
		if(device == null){
			return deviceID + "";
		}else{
			if(device.getStrName() == null || device.getStrName().length() == 0 || device.getStrName().equals(device.getnDevID() + "")){
				return device.getnDevID() + "";
			}else{
				return device.getStrName() + " " + device.getnDevID();
			}
		}
	}

	public void popFragment() {
		FragmentManager manager = getSupportFragmentManager();
		if (manager.getBackStackEntryCount() == 0) {
			super.onBackPressed();
		} else {
			// popBackStack runs asynchronously, so the count read next still includes the entry
			// being popped. A count of 1 therefore means the pop returns to the first level.
			manager.popBackStack();
			if (manager.getBackStackEntryCount() == 1 && mInitCatalogType == DEVICE_CATALOG) {
				binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_rec_text_top));
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In a file list that is in edit mode, the first back press only leaves edit mode and no
		// level is popped.
		Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(R.id.fl_ucloud_rec_catalog_container);
		if (currentFragment instanceof UCloudRecFileListCatalogFragment){
			UCloudRecFileListCatalogFragment rec = (UCloudRecFileListCatalogFragment) currentFragment;
			if (rec.isEdit){
				rec.clickEdit(false,-1,-1);
				return;
			}
		}
		// The right button belongs only to the file-list level, so it is hidden whenever a level
		// is left.
		binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
		this.popFragment();

	}

	/**
	 * Builds the next level's request from the tapped bean's channel, date, device and type, and
	 * the bean's type chooses the fragment. Unlike the init methods, the host is left unset when
	 * the host list is empty. A type outside 1 to 4 pushes nothing.
	 */
	public void nextUCloudRecCatalog(UCloudRecCatalogJsonParse.DataBean bean) {
		UCloudRecRequest ucloudRecRequest = new UCloudRecRequest();
		ucloudRecRequest.setChannel(bean.getChannel());
		ucloudRecRequest.setDate(bean.getDate());
		ucloudRecRequest.setDeviceID(bean.getDevice_id());
		ucloudRecRequest.setType(bean.getType());
		ucloudRecRequest.setPage(mPage);
		if (GlobalDefines.sUCloudRecHostList != null && !GlobalDefines.sUCloudRecHostList.isEmpty()) {
			ucloudRecRequest.setHost(GlobalDefines.sUCloudRecHostList.get(0).getList());
		}

		//存储S3文件记录相关信息
		ucloudRecRequest.setDeviceS3Info(mDeviceS3Info);
		ucloudRecRequest.setDateBucketConfigList(bean.getDateBucketConfigList());

		switch (bean.getType()) {
			case DEVICE_CATALOG:
				addFragmentToBackStack(UCloudRecDeviceListCatalogFragment.newInstance(ucloudRecRequest, 20 ), getCatalogTitle(bean.getDevice_id()));
				break;
			case DATE_CATALOG:
				addFragmentToBackStack(UCloudRecDateCatalogFragment.newInstance(ucloudRecRequest, 20 ), getCatalogTitle(bean.getDevice_id()));
				break;
			case CHANNEL_CATALOG:
				addFragmentToBackStack(UCloudRecChannelCatalogFragment.newInstance(ucloudRecRequest, 20 ), getCatalogTitle(bean.getDevice_id()));
				break;
			case REC_CATALOG:
				LogUtil.i(TAG, "run: REC_CATALOG -> GlobalDefines.sArea = " + GlobalDefines.sArea);
				// Only the file-list level shows the right button, and both top-bar buttons are
				// handed to that fragment along with 5000.
				binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);

				addFragmentToBackStack(UCloudRecFileListCatalogFragment.newInstance(ucloudRecRequest,
								5000,
								binding.commonTopBar.btnLeftCommonTopBar,
								binding.commonTopBar.btnRightCommonTopBar),
						getCatalogTitle(bean.getDevice_id()));
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "run: UCloudRecCatalogActivity -> onDestory");
		// Pairs with initReceiver; the null check covers a destroy that happens before
		// registration.
		if (mFinishReceiver != null){
			unregisterReceiver(mFinishReceiver);
		}
	}

	/**
	 * Type 2 requests a renewal of renewID; any other type requests a new purchase and ignores
	 * renewID. With no usable network, only a toast is shown and no request is made.
	 */
	public void startGetH5PayLink(int type, int renewID) {
		LogUtil.d("WIFI_TAG", "81");
		if (!GlobalDefines.canRequestDataFromNetwork(this)){
			showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
			return;
		}
		H5PayInfo payInfo = new H5PayInfo();
		payInfo.setRenew(type == 2);
		payInfo.setFromApp(GlobalDefines.APP_TYPE);
		payInfo.setLanguage(OkHttpUtil.getLanguage(this));
		payInfo.setType("new-disk");
		if(type == 2){
			payInfo.setRenewID(renewID);
		}
		payInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));

		// Overseas builds first check Google Play Billing, then send IapVer 1 if billing is
		// available and 0 if not; other builds always send 0.
		if (GlobalConfiguration.sIsOversea){
			showLoadingDialog(false,"",null);
			checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
				@Override
				public void onAvailableCallback(boolean available, int responseCode) {
					LogUtil.i("GooglePlayPayActivityTEST", "UCloudRecCatalogActivity onResultCallBack available = " + available + ", responseCode = " + responseCode);
					// The billing answer is posted to the activity's handler, which dismisses the
					// check's dialog and then starts the link request.
					mBaseActivityHandler.post(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							payInfo.setIapVer(available ? 1 : 0);
							getH5PayLink(payInfo);
						}
					});
				}
			});
		}else {
			payInfo.setIapVer(0);
			getH5PayLink(payInfo);
		}
	}

	private void getH5PayLink(H5PayInfo payInfo){
		// Cancelling the dialog cancels the HTTP call; onFailure and onResponse then skip their
		// failure messages because the call is cancelled.
		showLoadingDialog(false,"", new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				OkHttpUtil.cancelGetH5PayLink();
			}
		});
		OkHttpUtil.getH5PayLink(payInfo, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				//请求代购物链接失败
				if (!call.isCanceled()){
					sendFailureMsg(-1);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					String responseData = null;
					if (response.body() != null) {
						// The body can be read only once, so the string is kept for parsing.
						responseData = response.body().string();
					}
					LogUtil.i(TAG, "run: getH5Link -> onResponse -> responseData: " + responseData);
					if (responseData != null && !call.isCanceled()) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(responseData);
							int result = jsonObject.getInt("result");
							int errorCode=jsonObject.getInt("error_code");
							// A link is sent only when both result and error_code are 0 and the
							// link is non-empty. Otherwise the server's error_code is sent, or -1
							// for an empty link, an empty body or unparsable JSON.
							if (result == 0&&errorCode==0) {
								String link = jsonObject.getString("link");
								String googleLink = jsonObject.getString("google_link");
								// google_link is stored whenever both codes are 0, even when the
								// message that follows reports failure because link is empty.
								SPUtil.setGooglePlayPaymentLink(UCloudRecCatalogActivity.this, googleLink);
								if (!link.equals("")) {
								    sendMsg(10115,10000, errorCode,link);
								} else {
									sendFailureMsg(-1);
								}
							} else {
								sendFailureMsg(errorCode);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtil.e(TAG, "run: getH5PayLink -> onResponse exception: " + e.toString());
							sendFailureMsg(-1);
						}
					} else {
						if (!call.isCanceled()){
							sendFailureMsg(-1);
						}
					}
				} else {
					// A non-2xx reply only closes the response; no message is sent for it.
					response.close();
				}
			}
			private void sendFailureMsg(int errorCode) {
				sendMsg(10115,	10001, errorCode);
			}
		});
	}

	private void initReceiver() {
		// Registered with RECEIVER_NOT_EXPORTED on API 26 and above, which limits which apps'
		// broadcasts can close this screen.
		mFinishReceiver = new FinishReceiver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mFinishReceiver, new IntentFilter("RECEIVER_FINISH_ACTIVITY"));
		}
	}
}
