/*
 * Plays a demo camera stream chosen from a list that arrives in the launching intent or in saved
 * instance state, and lets the user pick other entries from a horizontal list. Creating the screen
 * builds a DeviceInfo for the selected entry, sets up the views and the fisheye player, then
 * starts a login on a background LoginThread. LoginThread posts its result to
 * mBaseActivityHandler. handleMessage uses the mLoginID generation counter to drop results from
 * logins that have since been replaced or cancelled, and a successful result sizes the player and
 * starts playback. onStart and onStop resume and stop playback, and configuration changes switch
 * between the portrait and landscape layouts. Two popups change the mount mode (mMode) and the
 * display mode (mPlayMode), and both values are passed to the player.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.DemoPointAdapter;
import com.ralnoto.v380pro.databinding.ActivityDemoPonitPlayerBinding;
import com.ralnoto.v380pro.entities.DemoVideoInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DemoPointPlayerActivity extends BaseActivity<ActivityDemoPonitPlayerBinding> implements View.OnTouchListener {
	private static final int HANDLE_GET_DETAIL_DATA = 0;
	private static final int HANDLE_GET_DETAIL_DATA_SUCCESS = 1;
	private static final int HANDLE_GET_DETAIL_DATA_FINISHED = 2;
	private static final String TAG = "DemoPointPlayerActivity";
	private static final String TAG_LOAD_DEVICES = "TAG_LOAD_DEVICES";

	/**
	 * Used as Message.what for login results. handleMessage checks arg1 before what, so this value
	 * only matters once arg1 is neither 0 nor 1.
	 */
	private static final int HANDLE_LOGIN = 1;
	private static final String KEY_RESPONSE = "KEY_RESPONSE";

	private static final int MODE_HEIGHT = 44;
	private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
	private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
	private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
	private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
	/**
	 * Static, so it is shared by every instance of this activity. portrait() writes it and back()
	 * reads it to decide whether Back first leaves landscape.
	 */
	private static boolean isPortrait = true;
	/**
	 * One-shot flags set by changePlayerOrientation. The orientation listener clears them once the
	 * physical device reaches the matching angle.
	 */
	private boolean mIsLandscape, mIsPortrait;
	/**
	 * Flipped by the orientation listener on each callback while auto-rotate is off. When it is
	 * true and auto-rotate is back on, the listener restores sensor orientation.
	 */
	private boolean mOpenSensor;
	private boolean mInitOrientation;
	private boolean mSetOrientationWhileSensorClosed;
	/**
	 * Set together with mIsPortrait or mIsLandscape by changePlayerOrientation. It arms the
	 * listener to give orientation back to the sensor.
	 */
	private boolean mCatchSensor;

	private List<DemoVideoInfo> mDemoVideoInfoList;

	/**
	 * Index into mDemoVideoInfoList of the entry being shown. A value of -1 from the bundle means
	 * no selection was passed, and creation then finishes the activity.
	 */
	private int mPosition;
	private DemoVideoInfo mDemoVideoInfo;

	private DeviceInfo mDeviceInfo;
	private OrientationEventListener mOrientationListener;
	private int mScreenSensorFlag;
	private ScreenSwitchUtils mScreenSwitchUtils;
	/**
	 * True from startLogin until stopLogin. back() reads it to ask before leaving while a login is
	 * still running.
	 */
	private boolean mIsLogining;
	/**
	 * Set only by startPlay and cleared only by stopPlay. The popups refuse to open and back()
	 * asks for confirmation based on it.
	 */
	private boolean mIsPlaying;
	private boolean mIsPlayVoice;

	private HSMediaPlayer mPanoPlayer;
	private LoginHandle mLoginHandle;

	/**
	 * mLoginID is a generation counter that startLogin and stopLogin both increment. A login
	 * result counts only if it carries the current value. mCamType starts at 2, so initPlayer
	 * begins in mount mode 0 until a login reports the real type.
	 */
	private int mLoginID, mCamType = 2;

	/**
	 * Mount mode passed to setFixType. The wall button in the mode popup sets 1 and the cell
	 * button sets 0.
	 */
	private int mMode;

	private PopupWindow mModeSettingPopupWindow;

	private PopupWindow mPlayModeSettingPopupWindow;

	/**
	 * Display mode passed to GLFisheyeView.setMode. Mount mode 0 offers 0, 3, 7, 11 and 6, and
	 * mount mode 1 offers 0 and 4. Camera types other than 1 and 2 get 13.
	 */
	private int mPlayMode = 0;

	private GestureDetector mGestureDetector;

	/**
	 * Holds the activity only through a WeakReference. If the activity has been collected, a tap
	 * does nothing.
	 */
	private static class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {
		private WeakReference<DemoPointPlayerActivity> mWeakReference;

		public SingleTapGesture(DemoPointPlayerActivity activity) {
			mWeakReference = new WeakReference<>(activity);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			DemoPointPlayerActivity activity = mWeakReference.get();
			if (activity != null) {
				Configuration configuration = activity.getResources().getConfiguration();
				if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (activity.binding.rlDemoPointHorizontalBottomMenu.getVisibility() == View.VISIBLE) {
						activity.binding.rlDemoPointHorizontalBottomMenu.setVisibility(View.GONE);
						activity.binding.llDemoPointHorizontalRightMenu.setVisibility(View.GONE);
					} else {
						activity.binding.rlDemoPointHorizontalBottomMenu.setVisibility(View.VISIBLE);
						if (activity.mMode == 1) {
							activity.binding.llDemoPointHorizontalRightMenu.setVisibility(View.VISIBLE);
						} else {
							activity.binding.llDemoPointHorizontalRightMenu.setVisibility(View.GONE);
						}
					}
				}
			}
			return false;
		}

	}

	/**
	 * The ids listed here are exactly the views handled in onClicked.
	 */
	@Override
	protected int[] bindClickId() {
		return new int[]{
				R.id.btn_left_common_top_bar,
				R.id.iv_demo_point_vertical_mode,
				R.id.iv_demo_point_vertical_playmode,
				R.id.iv_demo_point_vertical_view_horizontal,
				R.id.iv_demo_point_view_vertical,
				R.id.iv_popup_horizontal_playmode_setting_cell_1,
				R.id.iv_popup_horizontal_playmode_setting_cell_2
		};
	}

	/**
	 * The two horizontal cell buttons select display mode 0 or 4 directly. They update the
	 * highlighted icon in the landscape menu and the gray icon in the portrait control bar so the
	 * two stay in step. mPanoPlayer is already set by initPlayer before any click can happen.
	 */
	@Override
	protected void onClicked(View v) {
		int id = v.getId();
		if (id == R.id.btn_left_common_top_bar) {
			back();
		} else if (id == R.id.iv_demo_point_vertical_mode) {
			showModeSetting(v);
		} else if (id == R.id.iv_demo_point_vertical_playmode) {
			showPlayModeSetting(v);
		} else if (id == R.id.iv_popup_horizontal_playmode_setting_cell_1) {
			mPlayMode = 0;
			mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
			binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
			binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
			binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
		} else if (id == R.id.iv_popup_horizontal_playmode_setting_cell_2) {
			mPlayMode = 4;
			mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
			binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
			binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
			binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
		} else if (id == R.id.iv_demo_point_vertical_view_horizontal) {
			toggleScreen();
		} else if (id == R.id.iv_demo_point_view_vertical) {
			toggleScreen();
		}
	}


	/**
	 * Saved state takes priority over the intent, so a recreated activity keeps the entry the user
	 * last switched to instead of the one first launched. For example, SELECTED_INDEX 2 with a
	 * five-item list selects the third entry. get(mPosition) expects the index to be inside the
	 * list.
	 */
	@Override
	protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
		//获取数据，数据包含了position以及当前界面的列表数据，使用数据初始化界面
		if (savedInstanceState != null) {
			mPosition = savedInstanceState.getInt("SELECTED_INDEX", -1);
			mDemoVideoInfoList = savedInstanceState.getParcelableArrayList("SELECTED_LIST_DATA");
		} else if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			mPosition = bundle.getInt("SELECTED_INDEX", -1);
			mDemoVideoInfoList = bundle.getParcelableArrayList("SELECTED_LIST_DATA");
		}
		// If neither source supplied data, mPosition keeps its default of 0 but the list is null,
		// so this check still fails and the activity finishes.
		if (mPosition != -1 && mDemoVideoInfoList != null && mDemoVideoInfoList.size() != 0) {
			LogUtil.d(TAG, "position = " + mPosition);
			LogUtil.d(TAG, "LIST -> " + mDemoVideoInfoList.toString());
			mDemoVideoInfo = mDemoVideoInfoList.get(mPosition);

			// The same DeviceInfo construction appears in playDemo. Both derive two host fields
			// from the device id plus a fixed suffix and mark the entry with
			// SERVER_SAVE_TYPE_DEMO.
			mDeviceInfo = new DeviceInfo(
					-1,
					mDemoVideoInfo.getDev_id(),
					mDemoVideoInfo.getName(),
					mDemoVideoInfo.getDev_id() + ".device-ddns.example",
					mDemoVideoInfo.getPort(),
					mDemoVideoInfo.getUsername(),
					mDemoVideoInfo.getPassword(),
					mDemoVideoInfo.getDev_id() + ".device-ddns.example",
					Defines.SERVER_SAVE_TYPE_DEMO,
					mDemoVideoInfo.getMrserver(),
					mDemoVideoInfo.getMrport(),
					null
			);
			initViews();
			startLogin(mDeviceInfo);
		} else {
			finish();
		}
	}

	/**
	 * initPlayer must run before showPortraitView, because showPortraitView calls
	 * mPanoPlayer.getGLFisheyeView() and would fail on a null player.
	 */
	private void initViews() {
		initTopBar();
		initList();
		initPlayer();
		//显示竖屏布局
		showPortraitView();

		initScreenSwitch();
	}

	/**
	 * On every callback this re-reads the system auto-rotate setting (ACCELEROMETER_ROTATION, 0 =
	 * off) and consumes the one-shot flags armed elsewhere. Each matching branch requests
	 * SCREEN_ORIENTATION_SENSOR and flips its flag back.
	 */
	private void initScreenSensorListener() {
		mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int orientation) {
				mScreenSensorFlag = Settings.System.getInt(
						getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
				// With auto-rotate off, the current orientation is locked so the screen does not
				// follow the sensor.
				if (mScreenSensorFlag == 0) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
					mOpenSensor = !mOpenSensor;
				}
				if (mInitOrientation && mScreenSensorFlag == 1) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					mInitOrientation = !mInitOrientation;
				}
				if (mSetOrientationWhileSensorClosed && mScreenSensorFlag == 1) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
					LogUtil.d("Screen_run", "mSetOrientationWhileSensorClosed:" + mSetOrientationWhileSensorClosed);
				}
				if (mOpenSensor && mScreenSensorFlag == 1) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
					mOpenSensor = !mOpenSensor;
					LogUtil.d("Screen_run", "重新跟随Sensor");
				}
				LogUtil.d("Screen_run", "监听里的mCatchSensor:" + mCatchSensor);
				// After a forced switch to landscape while held upright, the listener waits for
				// the device to be tilted sideways. Readings 261 to 279 or 81 to 99 count as
				// sideways, and the listener then hands orientation back to the sensor.
				if (mIsPortrait && mCatchSensor && mScreenSensorFlag == 1) {
					if (orientation > 260 && orientation < 280) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						mCatchSensor = !mCatchSensor;
						mIsPortrait = !mIsPortrait;
					} else if (orientation > 80 && orientation < 100) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						mCatchSensor = !mCatchSensor;
						mIsPortrait = !mIsPortrait;
					}
					LogUtil.d("Screen_run", "catchSensor:" + mCatchSensor);
				}
				// After a forced switch to portrait, sensor control returns once the reading lies
				// between -10 and 10 exclusive.
				if (mIsLandscape && mCatchSensor && mScreenSensorFlag == 1) {
					if (orientation > -10 && orientation < 10) {
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						mIsLandscape = !mIsLandscape;
						mCatchSensor = !mCatchSensor;
					}
				}
			}
		};
		// The listener is enabled only if the device can report orientation at all.
		if (mOrientationListener.canDetectOrientation()) {
			mOrientationListener.enable();
			LogUtil.d("Screen_run", "可用");
		} else {
			mOrientationListener.disable();
		}
	}

	/**
	 * Shows every demo entry, including the current one, in a horizontal list. The adapter
	 * receives the full list and this activity.
	 */
	private void initList() {
		CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		binding.recyclerDemoPointOthers.setLayoutManager(linearLayoutManager);
		binding.recyclerDemoPointOthers.setAdapter(new DemoPointAdapter(mDemoVideoInfoList, this));
	}

	/**
	 * The title is taken from the selected entry. The right button is hidden with INVISIBLE rather
	 * than GONE, so it still takes up its space in the bar.
	 */
	private void initTopBar() {
		//设置中间标题
		if (mDemoVideoInfo != null) {
			binding.commonTopBar.tvTextCommonTopBar.setText(mDemoVideoInfo.getName());
		}
		//隐藏右按钮
		binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Restores the portrait chrome and re-applies mPlayMode to the GL view. This undoes mode 12,
	 * which showLandscapeView sets without changing mPlayMode.
	 */
	private void showPortraitView() {
		//显示出来TopBar
		binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
		//显示控制区
		binding.llDemoPointFunctionControl.setVisibility(View.VISIBLE);
		//显示列表区
		binding.clDemoPointOthers.setVisibility(View.VISIBLE);
		//隐藏下面的
		binding.rlDemoPointHorizontalBottomMenu.setVisibility(View.GONE);
		//隐藏右边的
		binding.llDemoPointHorizontalRightMenu.setVisibility(View.GONE);
		mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
		LogUtil.e("setMODE", "showPortraitView设置了mPlayerMode");

		//重新配置播放器的宽度和高度
		if (mLoginHandle != null) {
			int camType = mLoginHandle.getCamType();
			ViewGroup.LayoutParams params = binding.flDemoPointPlayerContainer2.getLayoutParams();
			// Camera types 1 and 2 fill the container. Other types get a 4:3 box based on screen
			// width, for example 1080 px wide gives 1080 * 3 / 4 = 810 px high. If the metrics
			// report width not less than height, the previous size is kept.
			if (camType == 2 || camType == 1) {
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				int width = getResources().getDisplayMetrics().widthPixels;
				if (width < getResources().getDisplayMetrics().heightPixels) {
					params.width = width;
					params.height = width * 3 / 4;
				}
			}
			binding.flDemoPointPlayerContainer2.setLayoutParams(params);
		}
	}

	/**
	 * Hides the portrait chrome and shows only the bottom overlay. It then picks the landscape
	 * display from the camera type, which it caches in mCamType whenever a login handle exists.
	 */
	private void showLandscapeView() {
		//隐藏TopBar
		binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
		//隐藏控制区
		binding.llDemoPointFunctionControl.setVisibility(View.GONE);
		//隐藏列表区
		binding.clDemoPointOthers.setVisibility(View.GONE);
		//显示下面的
		binding.rlDemoPointHorizontalBottomMenu.setVisibility(View.VISIBLE);
		//隐藏右边的
		binding.llDemoPointHorizontalRightMenu.setVisibility(View.GONE);

		if (mLoginHandle != null) {
			int camType = mLoginHandle.getCamType();
			mCamType = camType;
		}
		LogUtil.e("setMODE", "mCamType" + ":" + mCamType);
		// Camera type 0 leaves the display mode alone. Other types show the right menu in mount
		// mode 1, or switch the GL view to mode 12 in mount mode 0. mPlayMode is left unchanged so
		// that portrait can restore it.
		if (mCamType != 0) {
			if (mMode == 1) {
				binding.llDemoPointHorizontalRightMenu.setVisibility(View.VISIBLE);
			} else {
				binding.llDemoPointHorizontalRightMenu.setVisibility(View.GONE);
				//设置为PANO_PLAY_MODE_12
				mPanoPlayer.getGLFisheyeView().setMode(12);
				LogUtil.e("setMODE", "showLandscapeView设置了PANO_PLAY_MODE_12");

			}
		}
	}

	/**
	 * Flips between portrait and landscape by forcing an orientation, then arms the listener flags
	 * so the sensor can take over again later. For example, from landscape with auto-rotate on, it
	 * requests portrait and sets mCatchSensor and mIsLandscape. The listener releases control once
	 * the device reads near 0 degrees. With auto-rotate off it only sets
	 * mSetOrientationWhileSensorClosed.
	 */
	private void changePlayerOrientation() {
		Configuration configuration = getResources().getConfiguration();
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			showPortraitView();
			mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
			if (mScreenSensorFlag == 1) {
				if (!mCatchSensor) {
					mCatchSensor = !mCatchSensor;
					LogUtil.d("Screen_run", "mCatchSensor:" + mCatchSensor);
				}
				if (!mIsLandscape) {
					mIsLandscape = !mIsLandscape;
				}
			} else if (mScreenSensorFlag == 0) {
				if (!mSetOrientationWhileSensorClosed) {
					mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
				}
			}
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			showLandscapeView();
			mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
			if (mScreenSensorFlag == 1) {
				if (!mCatchSensor) {
					mCatchSensor = !mCatchSensor;
					LogUtil.d("Screen_run", "mCatchSensor:" + mCatchSensor);
				}
				if (!mIsPortrait) {
					mIsPortrait = !mIsPortrait;
				}
			} else if (mScreenSensorFlag == 0) {
				if (!mSetOrientationWhileSensorClosed) {
					mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
					LogUtil.d("Screen_run", "mCatchSensor:" + mCatchSensor);
				}

			}
		}
	}

	/**
	 * Opens only while playing. Each call dismisses and discards the previous popup, so at most
	 * one instance exists.
	 */
	private void showPlayModeSetting(View v) {
		LogUtil.d(TAG, "showPlayModeSetting mMode= " + mMode);
		if (mPanoPlayer == null || !mIsPlaying) {
			return;
		}
		if (mPlayModeSettingPopupWindow != null) {
			if (mPlayModeSettingPopupWindow.isShowing()) {
				mPlayModeSettingPopupWindow.dismiss();
			}
			mPlayModeSettingPopupWindow = null;
		}

		mPlayModeSettingPopupWindow = new PopupWindow();
		mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPlayModeSettingPopupWindow.setOutsideTouchable(true);
		mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

		// dy is this popup's expected height in px. showAsDropDown places the popup below its
		// anchor, so a negative offset of anchor height + dy + margin lifts it above the button.
		// For example, at density 3 with a 132 px anchor in mount mode 0: -(132 + 216 + 10) =
		// -358. The margin is added in raw pixels, not dp.
		int dy = 0;
		// Mount mode 0 offers five display modes, and the icon matching the current mPlayMode is
		// drawn highlighted. Any other value, such as 13, highlights none. The upside-down option
		// is hidden but still takes up space.
		if (mMode == 0) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout, null);
			ImageView wall1 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_1);
			ImageView wall2 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_2);
			ImageView wall3 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_3);
			ImageView wall4 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_4);
			ImageView wall5 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_5);
			ImageView wallUpDown = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
			wallUpDown.setVisibility(View.INVISIBLE);
			dy = GlobalDefines.dp2px(this, POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT);
			switch (mPlayMode) {
				case 0:
					//360度圆形 1
					wall1.setImageResource(R.drawable.preview_btn_displaymode1);
					wall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
					wall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
					wall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
					wall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
					break;
				case 3:
					//360度拼接   3
					wall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
					wall2.setImageResource(R.drawable.preview_btn_displaymode3);
					wall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
					wall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
					wall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
					break;
				case 7:
					//远景  5
					wall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
					wall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
					wall3.setImageResource(R.drawable.preview_btn_displaymode5);
					wall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
					wall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
					break;
				case 11:
					//八分屏  2
					wall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
					wall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
					wall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
					wall4.setImageResource(R.drawable.preview_btn_displaymode2);
					wall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
					break;
				case 6:
					//八分屏鱼眼 4
					wall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
					wall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
					wall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
					wall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
					wall5.setImageResource(R.drawable.preview_btn_displaymode4);
					break;
				default:
					break;
			}
			// Each option applies its mode to the GL view at once, updates the gray icon in the
			// portrait bar, and closes the popup. The field is read again when clicked, so dismiss
			// acts on the popup that is showing.
			wall1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPlayMode = 0;
					mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
					binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
					mPlayModeSettingPopupWindow.dismiss();
				}
			});
			wall2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPlayMode = 3;
					mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
					binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
					mPlayModeSettingPopupWindow.dismiss();
				}
			});
			wall3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPlayMode = 7;
					mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
					binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
					mPlayModeSettingPopupWindow.dismiss();
				}
			});
			wall4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPlayMode = 11;
					mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
					binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
					mPlayModeSettingPopupWindow.dismiss();
				}
			});
			wall5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPlayMode = 6;
					mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
					binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
					mPlayModeSettingPopupWindow.dismiss();
				}
			});
			mPlayModeSettingPopupWindow.setContentView(contentView);
		} else if (mMode == 1) {
			View contentView = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout, null);
			ImageView cell1 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_1);
			ImageView cell2 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_2);
			ImageView cell3 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
			cell3.setVisibility(View.GONE);
			dy = GlobalDefines.dp2px(this, POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT);
			switch (mPlayMode) {
				case 0:
					cell1.setImageResource(R.drawable.preview_btn_displaymode1);
					cell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
					break;
				case 4:
					cell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
					cell2.setImageResource(R.drawable.preview_btn_displaymode6);
					break;
				default:
					break;
			}
			cell1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPlayMode = 0;
					mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
					binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
					binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
					binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
					mPlayModeSettingPopupWindow.dismiss();
				}
			});
			cell2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mPlayMode = 4;
					mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
					binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
					binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
					binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
					mPlayModeSettingPopupWindow.dismiss();
				}
			});
			mPlayModeSettingPopupWindow.setContentView(contentView);
		}
		mPlayModeSettingPopupWindow.showAsDropDown(v, 0, -(v.getHeight() + dy + POPUP_WINDOW_BOTTOM_MARGIN));
	}

	/**
	 * Opens only while playing, like the display-mode popup. It rebuilds the popup each time and
	 * highlights the current mount mode.
	 */
	private void showModeSetting(View v) {
		if (mPanoPlayer == null || !mIsPlaying) {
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

		int dy = 0;
		View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout, null);
		ImageView wall = contentView.findViewById(R.id.iv_popup_mode_setting_wall);
		ImageView cell = contentView.findViewById(R.id.iv_popup_mode_setting_cell);
		if (mMode == 1) {
			wall.setImageResource(R.drawable.preview_btn_installmode2);
			cell.setImageResource(R.drawable.preview_btn_installmode1_white);
		} else if (mMode == 0) {
			wall.setImageResource(R.drawable.preview_btn_installmode2_white);
			cell.setImageResource(R.drawable.preview_btn_installmode1);
		}
		// Choosing wall mode sets mount mode 1 and resets the display mode to 0, because the modes
		// valid for one mount type differ from the other's. The portrait icon is resized to
		// MODE_HEIGHT (44 dp).
		wall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//挂墙
				mMode = 1;
				mPanoPlayer.setFixType(mMode);
				mPlayMode = 0;
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
				binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);

				ViewGroup.LayoutParams layoutParams = binding.ivDemoPointVerticalMode.getLayoutParams();
				layoutParams.height = GlobalDefines.dp2px(binding.ivDemoPointVerticalMode.getContext(), MODE_HEIGHT);
				binding.ivDemoPointVerticalMode.setLayoutParams(layoutParams);
				binding.ivDemoPointVerticalMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
				binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				mModeSettingPopupWindow.dismiss();
			}
		});
		// Choosing cell mode sets mount mode 0 and also resets the display mode to 0. The portrait
		// icon is sized to 40 dp, matching handleLoginSuccess for camera type 2.
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//吸顶
				mMode = 0;
				mPanoPlayer.setFixType(mMode);
				mPlayMode = 0;
				binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

				ViewGroup.LayoutParams layoutParams = binding.ivDemoPointVerticalMode.getLayoutParams();
				layoutParams.height = GlobalDefines.dp2px(binding.ivDemoPointVerticalMode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
				binding.ivDemoPointVerticalMode.setLayoutParams(layoutParams);
				binding.ivDemoPointVerticalMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
				binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				mModeSettingPopupWindow.dismiss();
			}
		});
		dy = GlobalDefines.dp2px(this, POPUP_WINDOW_MODE_HEIGHT);
		mModeSettingPopupWindow.setContentView(contentView);

		// The offset lifts the popup above the anchor by the popup height plus the button height,
		// both converted from dp, plus a 10 px margin. For example, at density 2: -(80 + 88 + 10)
		// = -178.
		mModeSettingPopupWindow.showAsDropDown(v, 0, -(dy + GlobalDefines.dp2px(this, MODE_HEIGHT) + POPUP_WINDOW_BOTTOM_MARGIN));
	}

	/**
	 * Builds the player on the application context and places its GL view in the player container.
	 * The GL view also gets the touch listener that feeds single-tap detection.
	 */
	private void initPlayer() {
		mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
		GLFisheyeView glFisheyeView = new GLFisheyeView(this);
		glFisheyeView.setMode(mPlayMode);
		LogUtil.e("setMODE", "initPlayer设置了mPlayerMode");
		glFisheyeView.setOnTouchListener(this);
		mGestureDetector = new GestureDetector(this, new SingleTapGesture(this));
		mPanoPlayer.setGlFishView(glFisheyeView);
		binding.flDemoPointPlayerContainer2.addView(mPanoPlayer.getGLFisheyeView());

		// mCamType is still its default of 2 here, so the initial mount mode is 0.
		// handleLoginSuccess sets the real mode once the camera type is known.
		if (mCamType == 2) {
			mMode = 0;
			mPanoPlayer.setFixType(0);
		} else {
			mMode = 1;
			mPanoPlayer.setFixType(1);
		}

		// The time text may arrive off the main thread, so it is posted to the UI thread. binding
		// is checked because the callback can land after the views are gone.
		mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
			@Override
			public void setTimeText(String strTime) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (binding != null && binding.tvDemoPointTime != null) {
							binding.tvDemoPointTime.setText(strTime);
						}
					}
				});

			}
		});


		// Gives the player the same handler that LoginThread posts its results to.
		mPanoPlayer.GetHandler(mBaseActivityHandler);
		mPanoPlayer.setHWDecodeStatus(false, false);
		HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
		// startPlay later plays on Player.CurrentSelPlayer().
		Player.SelectWindow(0);
	}

	private void initScreenSwitch() {
		mScreenSwitchUtils = new ScreenSwitchUtils(this);
	}

	/**
	 * The three ScreenSwitchUtils wrappers do nothing until initScreenSwitch has run, which
	 * happens only when creation found valid data.
	 */
	private void startScreenSwitch() {
		if (mScreenSwitchUtils != null) {
			mScreenSwitchUtils.start();
		}
	}

	private void stopScreenSwitch() {
		if (mScreenSwitchUtils != null) {
			mScreenSwitchUtils.stop();
		}
	}

	private void toggleScreen() {
		if (mScreenSwitchUtils != null) {
			mScreenSwitchUtils.toggleScreen();
		}
	}

	/**
	 * Keeps the static isPortrait in step with the layout shown, because back() depends on it.
	 */
	private void portrait(boolean portrait) {
		DemoPointPlayerActivity.isPortrait = portrait;
		if (portrait) {
			showPortraitView();
		} else {
			showLandscapeView();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		startScreenSwitch();
		// Resumes playback after onStop stopped it. The existing login is reused only when it
		// belongs to the device currently selected; otherwise nothing plays until a new login
		// succeeds.
		if (mLoginHandle != null
				&& mDeviceInfo != null
				&& mLoginHandle.getnDeviceID() == mDeviceInfo.getnDevID()) {
			startPlay();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopScreenSwitch();
		// Playback always stops when the screen is no longer visible; onStart starts it again.
		stopPlay();
	}

	/**
	 * Forwards the lifecycle to the GL view so rendering pauses and resumes with the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mPanoPlayer != null) {
			mPanoPlayer.getGLFisheyeView().onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Open popups are dismissed here so they are not left attached to a window that is going
		// away.
		if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
			mModeSettingPopupWindow.dismiss();
		}
		if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
			mPlayModeSettingPopupWindow.dismiss();
		}

		if (mPanoPlayer != null) {
			if (mPanoPlayer.getGLFisheyeView() != null) {
				mPanoPlayer.getGLFisheyeView().onPause();
			}
		}
	}

	/**
	 * Recomputes the container size for the new orientation. Unlike showPortraitView, other camera
	 * types also fill the screen in landscape. portrait() then swaps the visible chrome, and in
	 * portrait it runs the size logic a second time.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mLoginHandle != null) {
			int camType = mLoginHandle.getCamType();
			ViewGroup.LayoutParams params = binding.flDemoPointPlayerContainer2.getLayoutParams();
			if (camType == 2 || camType == 1) {
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			} else {
				if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					int width = getResources().getDisplayMetrics().widthPixels;
					if (width < getResources().getDisplayMetrics().heightPixels) {
						params.width = width;
						params.height = width * 3 / 4;
					}
				} else {
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
				}
			}
			binding.flDemoPointPlayerContainer2.setLayoutParams(params);
		}
		LogUtil.i(TAG, "onConfigurationChanged: " + (newConfig.orientation));
		System.gc();
		boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (mScreenSwitchUtils != null) {
			mScreenSwitchUtils.setFullScreen(isFullScreen);
		}
		// Landscape counts as full screen. The flag goes to ScreenSwitchUtils first, then the
		// layout is switched.
		portrait(!isFullScreen);
	}


	/**
	 * The cast holds because mDemoVideoInfoList is only ever assigned from getParcelableArrayList,
	 * which returns an ArrayList. These keys are the ones doInOnCreateMethod reads back.
	 */
	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		//保存数据用于当界面销毁并且重建的时候还原界面
		outState.putInt("SELECTED_INDEX", mPosition);
		outState.putParcelableArrayList("SELECTED_LIST_DATA", (ArrayList<DemoVideoInfo>) mDemoVideoInfoList);
	}

	/**
	 * The player is released before super.onDestroy while its views still exist.
	 */
	@Override
	protected void onDestroy() {
		if (mPanoPlayer != null) {
			mPanoPlayer.release();
		}
		super.onDestroy();
	}


	/**
	 * Switches to another list entry. Any current playback is stopped and the GL view is cleared
	 * (clearData(true), clean(0), clearData(false)) so the old picture does not stay on screen.
	 * The old mLoginHandle stays set until the new login succeeds.
	 */
	public void playDemo(int position) {
		LogUtil.d(TAG, "position = " + position);
		if (mIsPlaying) {
			stopPlay();
			if (mPanoPlayer != null) {
				if (mPanoPlayer.getGLFisheyeView() != null) {
					mPanoPlayer.getGLFisheyeView().clearData(true);
					mPanoPlayer.getGLFisheyeView().clean(0);
					mPanoPlayer.getGLFisheyeView().clearData(false);
				}
			}

		}
		mDemoVideoInfo = mDemoVideoInfoList.get(position);
		mPosition = position;
		mDeviceInfo = new DeviceInfo(
				-1,
				mDemoVideoInfo.getDev_id(),
				mDemoVideoInfo.getName(),
				mDemoVideoInfo.getDev_id() + ".device-ddns.example",
				mDemoVideoInfo.getPort(),
				mDemoVideoInfo.getUsername(),
				mDemoVideoInfo.getPassword(),
				mDemoVideoInfo.getDev_id() + ".device-ddns.example",
				Defines.SERVER_SAVE_TYPE_DEMO,
				mDemoVideoInfo.getMrserver(),
				mDemoVideoInfo.getMrport(),
				null
		);
		binding.commonTopBar.tvTextCommonTopBar.setText(mDemoVideoInfo.getName());
		startLogin(mDeviceInfo);
	}

	/**
	 * 登录设备
	 *
	 * @param deviceInfo 设备信息
	 */

	public void startLogin(DeviceInfo deviceInfo) {
		// A null device is ignored. Without a network, a toast is shown and no generation is used
		// up. Otherwise the counter is bumped, which makes every earlier LoginThread stale, and a
		// new thread is started.
		if (deviceInfo == null) {
			return;
		}
		LogUtil.d(TAG, "startLogin deviceInfo id = " + deviceInfo.getnDevID());
		if (!Functions.isNetworkAvailable(this)) {
			showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
			return;
		}
		mLoginID++;
		mIsLogining = true;

		if (binding.pbDemoPointProgressbar.getVisibility() != View.VISIBLE) {
			binding.pbDemoPointProgressbar.setVisibility(View.VISIBLE);
		}

		LoginThread loginThread = new LoginThread(mLoginID, deviceInfo, this);
		loginThread.start();
	}

	/**
	 * Runs the blocking login off the main thread. It holds the activity weakly and carries the
	 * generation it was started with.
	 */
	private static class LoginThread extends Thread {
		private int mLoginThreadID;
		private DeviceInfo mDeviceInfo;
		private WeakReference<DemoPointPlayerActivity> mWeakReference;

		public LoginThread(int mLoginThreadID, DeviceInfo mDeviceInfo, DemoPointPlayerActivity activity) {
			this.mLoginThreadID = mLoginThreadID;
			this.mDeviceInfo = mDeviceInfo;
			mWeakReference = new WeakReference<>(activity);
		}

		/**
		 * The generation is checked before the blocking call and again after it, so a login that
		 * was superseded either does no network work or sends nothing. Code 256 counts as success
		 * and sends the handle, credentials, id and name in the bundle. Any other code from a
		 * returned handle is sent in arg1, and a null handle sends -257.
		 */
		@Override
		public void run() {
			DemoPointPlayerActivity activity = mWeakReference.get();
			if (activity == null) return;
			if (activity.mLoginID != mLoginThreadID) {
				return;
			}
			LoginHandle loginHandle = LoginHelper.getDeviceParamEX(activity, mDeviceInfo, mDeviceInfo.getStrMRServer(), mDeviceInfo.getnMRPort(), 0);
			if (loginHandle != null) {
				loginHandle.setSetMRServer(true);
			}
			if (loginHandle != null && activity.mLoginID == mLoginThreadID && loginHandle.getnResult() == 256) {
				Message msg = activity.mBaseActivityHandler.obtainMessage();
				msg.what = HANDLE_LOGIN;
				msg.arg1 = 256;
				msg.arg2 = mLoginThreadID;
				Bundle bundle = new Bundle();
				bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
				bundle.putString("KEY_LOGIN_USERNAME", mDeviceInfo.getStrUsername());
				bundle.putString("KEY_LOGIN_PASSWORD", mDeviceInfo.getStrPassword());
				bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceInfo.getnDevID());
				bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", mDeviceInfo.getStrName());
				msg.setData(bundle);
				activity.mBaseActivityHandler.sendMessage(msg);
			} else if (loginHandle != null
					&& activity.mLoginID == mLoginThreadID) {
				Message msg = activity.mBaseActivityHandler.obtainMessage();
				msg.what = HANDLE_LOGIN;
				msg.arg1 = loginHandle.getnResult();
				msg.arg2 = mLoginThreadID;
				activity.mBaseActivityHandler.sendMessage(msg);
			} else if (activity.mLoginID == mLoginThreadID) {
				Message msg = activity.mBaseActivityHandler.obtainMessage();
				msg.what = HANDLE_LOGIN;
				msg.arg1 = -257;
				msg.arg2 = mLoginThreadID;
				activity.mBaseActivityHandler.sendMessage(msg);
			}
		}
	}


	/**
	 * 停止登录
	 */

	private void stopLogin() {
		// Bumping the counter makes any running LoginThread's result stale. handleMessage also
		// calls this before handling a result, so no later result can be processed for the same
		// generation.
		mLoginID++;
		mIsLogining = false;
		binding.pbDemoPointProgressbar.setVisibility(View.GONE);
	}

	/**
	 * 开始播放
	 */

	private void startPlay() {
		// Does nothing without a login handle. The static capture size in Defines is reset to 0
		// before each start, and a P2P index of 0 is used when there is no device info.
		LogUtil.d(TAG, "startPlay");
		if (mLoginHandle == null) {
			return;
		}
		if (mPanoPlayer != null) {
			binding.tvDemoPointTime.setText("");
			Defines._capWidth = 0;
			Defines._capHeight = 0;

			Player.setPlaying(Player.CurrentSelPlayer(), true);
			mPanoPlayer.EnableRender();
			mPanoPlayer.startPlay(Player.CurrentSelPlayer(), 0, 1, mIsPlayVoice, mLoginHandle, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
			mPanoPlayer.setReverse(false);
			mPanoPlayer.playAudio();
			mIsPlaying = true;
		}
	}

	/**
	 * 停止播放
	 */

	private void stopPlay() {
		// Can be called any number of times: it only stops the player while mIsPlaying is true.
		LogUtil.d(TAG, "stopPlay");
		if (mPanoPlayer != null && mIsPlaying) {
			binding.tvDemoPointTime.setText("");
			mPanoPlayer.stopPlay();
			mIsPlaying = false;
		}
	}

	/**
	 * Only touches on the GL view go to the gesture detector. Returning false leaves the touch
	 * unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == mPanoPlayer.getGLFisheyeView()) {
			mGestureDetector.onTouchEvent(event);
		}

		return false;
	}

	/**
	 * arg1 is tested first, so any message whose arg1 is 1 or 0 only shows or hides the progress
	 * bar. Login results are accepted only when arg2 matches the current mLoginID. For example, if
	 * the user switches entries while login 1 is running, login 2 starts and login 1's result,
	 * with arg2 1, is ignored.
	 */
	@Override
	protected void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			binding.pbDemoPointProgressbar.setVisibility(View.VISIBLE);
			LogUtil.d(TAG, "mPbProgressBar.setVisibility(View.VISIBLE);");
		} else if (msg.arg1 == 0) {
			binding.pbDemoPointProgressbar.setVisibility(View.GONE);
			LogUtil.d(TAG, "mPbProgressBar.setVisibility(View.GONE);");
		} else if (msg.what == HANDLE_LOGIN && msg.arg2 == mLoginID) {
			//登录结果
			stopLogin();
			if (msg.arg1 != 256) {
				handleLoginFailed(getString(R.string.str_video_square_login_failed));
			} else {
				handleLoginSuccess(msg.getData());
			}
		}
	}

	/**
	 * Back steps through the UI one level at a time. Landscape first returns to portrait, then an
	 * open popup is dismissed, then an active stream or login asks for confirmation. Confirming
	 * cancels the login and finishes, and onStop then stops playback. super.onBackPressed is
	 * called directly because onBackPressed calls back(), so calling the override would loop.
	 */
	private void back() {
		if (!isPortrait) {
			toggleScreen();
		} else {
			if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
				mModeSettingPopupWindow.dismiss();
			} else if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
				mPlayModeSettingPopupWindow.dismiss();
			} else {
				if (mIsPlaying || mIsLogining) {
					showConfirmAndCancelDialog(
							false,
							true,
							true,
							getString(R.string.str_stop_play_title),
							getString(R.string.str_stop_play_content),
							true,
							new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
								@Override
								public void onConfirmClick() {
									stopLogin();
									DemoPointPlayerActivity.this.finish();
								}

								@Override
								public void onCancelClick() {

								}
							}
					);

				} else {
					super.onBackPressed();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Applies the camera type from the new handle before playing. mLoginHandle is stored just
	 * before startPlay because startPlay returns early without it. The password is masked in the
	 * log.
	 */
	private void handleLoginSuccess(Bundle data) {
		if (data != null) {
			String username = data.getString("KEY_LOGIN_USERNAME");
			int deviceID = data.getInt("KEY_LOGIN_DEVICE_ID");
			String deviceNickName = data.getString("KEY_LOGIN_DEVICE_NICKNAME");
			LoginHandle loginHandle = data.getParcelable("KEY_LOGIN_HANDLE");
			if (loginHandle != null) {
				int camType = loginHandle.getCamType();
				LogUtil.e(TAG, "登录成功 deviceID = " + deviceID + " deviceNickName = " + deviceNickName);
				LogUtil.e(TAG, "登录成功 deviceUsername = " + username + " devicePassword = ******");
				LogUtil.e(TAG, "登录成功 camType = " + camType);

				ViewGroup.LayoutParams params = binding.flDemoPointPlayerContainer2.getLayoutParams();
				LogUtil.d(TAG, "params 1 " + " WIDTH = " + params.width + " HEIGHT = " + params.height);
				// Camera types 1 and 2 fill the container, enable both mode buttons and start in
				// display mode 0. Type 2 uses mount mode 0 with a 40 dp icon, and type 1 uses
				// mount mode 1 with a 44 dp icon.
				if (camType == 2 || camType == 1) {
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
					binding.ivDemoPointVerticalMode.setClickable(true);
					binding.ivDemoPointVerticalPlaymode.setClickable(true);
					binding.tvDemoPointTime.setVisibility(View.VISIBLE);
					mPlayMode = 0;
					binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
					if (camType == 2) {
						mMode = 0;
						binding.ivDemoPointVerticalMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
						ViewGroup.LayoutParams layoutParams = binding.ivDemoPointVerticalMode.getLayoutParams();
						layoutParams.height = GlobalDefines.dp2px(binding.ivDemoPointVerticalMode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
						binding.ivDemoPointVerticalMode.setLayoutParams(layoutParams);
					} else {
						mMode = 1;
						binding.ivDemoPointVerticalMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
						ViewGroup.LayoutParams layoutParams = binding.ivDemoPointVerticalMode.getLayoutParams();
						layoutParams.height = GlobalDefines.dp2px(binding.ivDemoPointVerticalMode.getContext(), MODE_HEIGHT);
						binding.ivDemoPointVerticalMode.setLayoutParams(layoutParams);
					}
				} else {
					// Any other camera type gets the 4:3 box, mount mode 0 and display mode 13.
					// The time text is hidden and both mode buttons are disabled with their dimmed
					// icons.
					int width = getResources().getDisplayMetrics().widthPixels;
					if (width < getResources().getDisplayMetrics().heightPixels) {
						params.width = width;
						params.height = width * 3 / 4;
					}
					LogUtil.d(TAG, "params 2 " + "WIDTH = " + params.width + " HEIGHT = " + params.height);
					mMode = 0;
					mPlayMode = 13;
					binding.tvDemoPointTime.setVisibility(View.GONE);
					binding.ivDemoPointVerticalMode.setClickable(false);
					binding.ivDemoPointVerticalMode.setImageResource(R.drawable.preview_btn_installmode1_dis);
					ViewGroup.LayoutParams layoutParams = binding.ivDemoPointVerticalMode.getLayoutParams();
					layoutParams.height = GlobalDefines.dp2px(binding.ivDemoPointVerticalMode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
					binding.ivDemoPointVerticalMode.setLayoutParams(layoutParams);


					binding.ivDemoPointVerticalPlaymode.setClickable(false);
					binding.ivDemoPointVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_dis);
				}

				binding.flDemoPointPlayerContainer2.setLayoutParams(params);
				mPanoPlayer.setFixType(mMode);
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

				mLoginHandle = loginHandle;
				startPlay();
			}
		}
	}

	/**
	 * Every non-success code shows the same message in a dialog.
	 */
	private void handleLoginFailed(String resultMsg) {
		showConfirmAndCancelDialog(true, true, false, getString(R.string.str_result_login_failed_title), resultMsg, false, null);
	}
}
