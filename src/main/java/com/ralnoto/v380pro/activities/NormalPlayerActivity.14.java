package com.ralnoto.v380pro.activities;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.YzwAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.CheckDeviceUpgradeDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.DateFormatUtils;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player screen: a single handleMessage routes login, playback progress, preset, TF-card and
 * cloud-record results into view state.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    private boolean mIsReplaying;
    /**
     * Becomes true after the first non-empty TF file list and is never reset here.
     */
    private boolean mIsSearchTFCardListSucceed;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;
    /**
     * Playback length, used to turn the progress percentage into seconds.
     */
    private float mTimeLen;
    private YzwAdapter mYzwHorizontalAdapter;
    private YzwAdapter mYzwVerticalAdapter;
    /**
     * Set by the binding-check reply (arg1 629); read when the TF search reports -2.
     */
    boolean mIsDeviceHadBound = false;
    private SparseArray<PTZXPoint> mYzwSparseArray;
    private boolean mIsSuccessfullySearchRec;  //搜索TF卡录像是否成功
    private ArrayList<RecordFileInfo> mFileList;
    private boolean mIsSupportTimeAxis;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    /**
     * Selects which search replies are accepted: TF replies are ignored while true, cloud replies
     * while false.
     */
    private boolean mIsSearchCloudRec;
    private ArrayList<RecordFileInfo> mCloudRecfileList;  //云存储列表
    private int HAS_NEW_VERSION;
    private int DEVICE_UPDATE;
    /**
     * Cleared as soon as any TF or cloud search result arrives.
     */
    private boolean mWaitForSearchRec;
    /**
     * Set by the cloud-binding reply (10100) and read by the host-list reply (10309), so those
     * replies must arrive in that order.
     */
    private boolean mBoud;

    @Override
    protected void handleMessage(Message msg) {
        dismissLoadingDialog();
        LogUtil.i("xdt_test_20200421", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
        if (msg.what == 10602) {  //登录句柄过期，重新登录
            // Re-login does blocking network I/O, so it runs on a new thread. mLoginHandle is
            // therefore written off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Up to three back-to-back attempts with no delay between them. An exception,
                    // a null handle, a missing player or any result other than 256 uses up one
                    // attempt. If all three fail, the player keeps its old handle.
                    for (int i = 0; i < 3; i++) {
                        try {
                            LogUtil.i("NormalPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle start");
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                            LogUtil.i("NormalPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle end");
                            if (mPanoPlayer != null && mLoginHandle != null) {
                                LogUtil.i("NormalPlayerActivity", "update login handle " + mLoginHandle.getnResult() + " " + mLoginHandle.getlHandle());
                                // Only result 256 is handed to the player, and that ends the
                                // retries.
                                if(mLoginHandle.getnResult() == 256){
                                    mPanoPlayer.updateLoginHandle(mLoginHandle);
                                    return;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } else if (msg.what == 257) {  //检查设备版本回调
            LogUtil.i("UPDATETEST", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
            // Only arg2 1000 prompts for an upgrade; other values are ignored.
            if (msg.arg2 == 1000) {
                LogUtil.i("UPDATETEST", "提示用户有更新");
                DEVICE_UPDATE = HAS_NEW_VERSION;
                showCheckDeviceUpgradeDialog(String.valueOf(mDeviceID), true, new CheckDeviceUpgradeDialog.CheckDeviceUpgradeListner() {
                    @Override
                    public void onClickToConnect() {
                        // The update thread is started before this screen finishes, and then the
                        // tips screen is opened.
                        startVersionUpdateThread();
                        finish();
                        Intent intent = new Intent(NormalPlayerActivity.this, DeviceUpdateTipsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickIgnore() {
                        // Ignoring the prompt records the check time under this device ID.
                        updateLastCheckTime(String.valueOf(mDeviceID));
                    }
                });
            }
        } else if (msg.what == 10100) {  //查询设备云存储绑定情况
            // Cloud-binding replies are dropped unless cloud mode is active, so a late reply after
            // switching to TF mode changes nothing.
            if (mIsSearchCloudRec) {
                switch (msg.arg1) {
                    case 10001:
                        ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                        handleUserCloudServiceErrorCode(msg.arg2);
                        break;
                    case 10000:
                        // The payload is a JSON string under "msgData". A missing key throws
                        // JSONException, which is only logged, and the views are left as they are.
                        String msgJson = msg.getData().getString("msgData");
                        try {
                            JSONObject msgObject = new JSONObject(msgJson);
                            int getResult = msgObject.getInt("result");
                            int getErrorCode = msgObject.getInt("error_code");
                            LogUtil.i("PBTEST", "步骤1：" + "result = " + getResult + ", errorCode = " + getErrorCode);
                            // Unbound device: mBoud is false, so when the host reply (10309)
                            // arrives the per-device cloud records are fetched instead of showing
                            // the enter-cloud entry.
                            if (getResult == 10005 && getErrorCode == 25003) {  //10005-25003：未绑定该设备
                                LogUtil.i("PBTEST", "步骤1 " + "-> " +"没绑定" + " -> " + "查询云盘是否有该设备的录像记录" + "(先getHost)");
                                mBoud = false;
                                getHost();
                            } else if (getResult == 0 && getErrorCode == 0) { //查询成功
                                int userID = msgObject.getInt("userid");
                                String type = msgObject.getString("type");
                                int recordType = msgObject.optInt("record_type");
                                LogUtil.i("PBTEST", "步骤1查询结果：已绑定，userID = " + userID + "," + "我的userID = " + GlobalDefines.sLoginUserId + "," + "type = " + type + ", recordType=" + recordType);
                                // recordType is read as a bit mask. If bit 4 is set, neither
                                // branch below runs. If bit 1 is set it wins over bit 2, so 3
                                // takes the bit-1 path, while 6 matches nothing.
                                if (userID == GlobalDefines.sLoginUserId) {  //自己绑定
                                    if ((recordType & 4) != 4) {
                                        if ((recordType & 1) == 1) {
                                            LogUtil.i("PBTEST", "run: 自己绑定了云盘");
                                            mBoud = true;
                                            getHost();
                                        } else if ((recordType & 2) == 2) {
                                            // Posted to run later, so isFinishing and
                                            // mIsSearchCloudRec are checked again inside the task,
                                            // since either may have changed by then.
                                            mBaseActivityHandler.post(() -> {
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                if (mIsSearchCloudRec) {
                                                    searchRecordSucceed();
                                                    LogUtil.i("PBTEST", "run: 自己绑定了时光");
                                                    ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                                                    if (((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                                        ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                                        ((ActivityNormalPlayerBinding) binding).llNoOpenUcloudTips.setVisibility(View.GONE);
                                                    }
                                                    if (((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                                        ((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.setVisibility(View.GONE);
                                                    }
                                                    ((ActivityNormalPlayerBinding) binding).llEnterUcloudLayout.setVisibility(View.VISIBLE);
                                                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                                                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                                                    searchRecordFail();
                                                }
                                            });

                                        }
                                    }
                                } else {  //绑定了别人
                                    mBoud = false;
                                    getHost();
                                }
                            } else {
                                ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                                ((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } else if (msg.what == 10309) {  //获取IP、端口
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, msg.arg1 = " + msg.arg1 + ",msg.arg2 = " + msg.arg2);
            if (mIsSearchCloudRec) {
                // Called before the switch, so it also runs for arg1 values other than 10000 and
                // 10001.
                searchRecordSucceed();
                switch (msg.arg1) {
                    case 10000:
                        // mBoud was set by the binding reply (10100), which must arrive first. If
                        // this user bound the device, only the enter-cloud entry is shown.
                        // Otherwise the records are fetched, and the result comes back as 10302.
                        if (mBoud) {
                            LogUtil.i("PBTEST", "run: handleMessage -> " + "获取IP端口成功" + " -> " + "自己绑定");
                            ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                            if (((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                ((ActivityNormalPlayerBinding) binding).llNoOpenUcloudTips.setVisibility(View.GONE);
                            }
                            if (((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                ((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            ((ActivityNormalPlayerBinding) binding).llEnterUcloudLayout.setVisibility(View.VISIBLE);
                            ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                            ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                            searchRecordFail();
                        } else {
                            LogUtil.i("PBTEST", "run: handleMessage -> " + "获取IP端口成功" + " -> " + "未绑定或被他人绑定");
                            if (((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                ((ActivityNormalPlayerBinding) binding).llNoOpenUcloudTips.setVisibility(View.GONE);
                            }
                            if (((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                ((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            if (((ActivityNormalPlayerBinding) binding).llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                                ((ActivityNormalPlayerBinding) binding).llEnterUcloudLayout.setVisibility(View.GONE);
                            }
                            // Needs mDeviceInfo to be set; the reply arrives as 10302.
                            getUCloudRecByDeviceID(mDeviceInfo.getnDevID());
                        }
                        break;
                    case 10001:
                        LogUtil.i("PBTEST", "run: handleMessage -> " + "获取IP端口失败" + " -> " + "msg.arg2 = " + msg.arg2);
                        // The host lookup failed; the error code in arg2 is passed on.
                        if (((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar != null) {
                            ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                            handleGetHostListData(msg.arg2);
                        }
                        break;
                }
            }
        } else if (msg.what == 10302) {  //获取设备云盘设备的录像记录列表
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, msg.arg1 = " + msg.arg1);
            if (mIsSearchCloudRec) {
                ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                searchRecordSucceed();
                switch (msg.arg1) {
                    // Records were found, so the enter-cloud entry is shown instead of the failure
                    // and empty layouts.
                    case 10000:
                        if (((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                            ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                            ((ActivityNormalPlayerBinding) binding).llNoOpenUcloudTips.setVisibility(View.GONE);
                        }
                        if (((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                            ((ActivityNormalPlayerBinding) binding).llCloudServiceFailedLayout.setVisibility(View.GONE);
                        }
                        ((ActivityNormalPlayerBinding) binding).llEnterUcloudLayout.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                        searchRecordFail();
                        break;
                    case 10001:
                        // The record lookup failed; the error code in arg2 is passed on.
                        handleGetUCloudRecData(msg.arg2);
                        break;
                }
            }
        } else if (msg.what == 10115) {  //跳转支付页面结果
            switch (msg.arg1) {
                case 10001:
                    // A 401 goes to token handling; every other failure shows the generic network
                    // toast.
                    if (msg.arg2 == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        LogUtil.e("NormalPlayerActivity", "run 401-03");
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                case 10000:
                    // msg.obj must be a non-null String. An empty URL is treated as a network
                    // error.
                    String pageUrl = (String) msg.obj;
                    if (!pageUrl.equals("")) {
                        // The Pro build opens the payment page in-app. Other builds hand the URL
                        // to an external viewer via ACTION_VIEW. In both cases this screen then
                        // finishes.
                        if (GlobalConfiguration.sIsV380Pro) {
                            H5PayActivity.actionStart(this, pageUrl, 1);
                        } else {
                            // Both global flags are set before startActivity, so they are already
                            // in place when this screen goes to the background.
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(pageUrl));
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
            }
        } else if ((msg.arg1 == 1 || msg.arg1 == 6) && ((ActivityNormalPlayerBinding) binding).pbProgressbar != null) {

            ((ActivityNormalPlayerBinding) binding).pbProgressbar.setVisibility(View.VISIBLE);
            changeViewEnable(false);
        } else if (msg.arg1 == 0 && ((ActivityNormalPlayerBinding) binding).pbProgressbar != null) {
            ((ActivityNormalPlayerBinding) binding).pbProgressbar.setVisibility(View.GONE);
            changeViewEnable(true);
        } else if (msg.arg1 == 3) {  //设置预置位结果
            // Preset result: obj carries the preset index as an Integer. A null snapshot from
            // getPTZXImage counts as a failure. stopSetYzwLocation runs on every outcome.
            if (msg.arg2 != 256) {
                stopSetYzwLocation();
                showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
            } else {
                int index = (int) msg.obj;
                Bitmap b = getPTZXImage();
                boolean result = false;
                if (b != null) {
                    result = DeviceManager.getInstance().updateYzwInfo(mDeviceID, index, b,
                            mYzwSparseArray);
                }
                if (result) {
                    showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                    // Both adapters are refreshed at the same index, since either may be null.
                    if (mYzwVerticalAdapter != null) {
                        mYzwVerticalAdapter.notifyItemChanged(index);
                    }
                    if (mYzwHorizontalAdapter != null) {
                        mYzwHorizontalAdapter.notifyItemChanged(index);
                    }
                } else {
                    showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                }
                stopSetYzwLocation();
            }
        } else if (msg.arg1 == 272) {  //录像片段列表
            if (((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar != null) {
                ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
            }
            // Segments are appended rather than replaced. Each 272 message extends
            // mSegmentFileList and re-sorts the whole list. Only segments that pass
            // filterRecordVideoInfo are kept, and TF segments are ignored while in cloud mode.
            if (msg.arg2 != 0 && !mIsSearchCloudRec) {
                ArrayList<RecordVideoInfo> videoInfoList = msg.getData().getParcelableArrayList("device_param");
                if (mSegmentFileList != null && videoInfoList != null && videoInfoList.size() > 0) {
                    List<RecordVideoInfo> tmpVideoInfoList = GlobalDefines.filterRecordVideoInfo(videoInfoList);
                    mSegmentFileList.addAll(tmpVideoInfoList);
                    try {
                        // 按开始时间倒序，同一时间时类型4和1排在前面
                        Collections.sort(mSegmentFileList, new Comparator<RecordVideoInfo>() {
                            @Override
                            public int compare(RecordVideoInfo ass, RecordVideoInfo as1) {
                                int compareCode = 0;
                                if (ass != null && ass.getRecSegment() != null
                                        && as1 != null && as1.getRecSegment() != null) {
                                    if (ass.getRecSegment().getNvtStartTime().getlTime() < as1.getRecSegment().getNvtStartTime().getlTime()) {
                                        compareCode = 1;
                                    } else if (ass.getRecSegment().getNvtStartTime().getlTime() == as1.getRecSegment().getNvtStartTime().getlTime()) {
                                        if ((ass.getRecSegment().getnType() == 4 && as1.getRecSegment().getnType() == 4) || (ass.getRecSegment().getnType() == 1 && as1.getRecSegment().getnType() ==1)) {
                                            compareCode = 0;
                                        } else if (ass.getRecSegment().getnType() == 4 || ass.getRecSegment().getnType() == 1) {
                                            compareCode = 1;
                                        } else if (as1.getRecSegment().getnType() == 4 || as1.getRecSegment().getnType() == 1) {
                                            compareCode = -1;
                                        }
                                    } else {
                                        compareCode = -1;
                                    }
                                }
                                return compareCode;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (msg.arg1 == 273) {  //搜索TF卡录像结果
            // Beta builds append the milliseconds since the TF search started to a per-device log
            // file. "unknownDid" is used when there is no login handle.
            if (GlobalConfiguration.sIsBetaMode) {
                long diff = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                logInfo.type = 4;
                logInfo.fileName = (mLoginHandle != null ? mLoginHandle.getnDeviceID() : "unknownDid") + ".txt";
                logInfo.msg = "time=" + diff;
                SaveLogToDisk.getInstance().addLogInfo2(logInfo);
            }
            // The search is over whatever the outcome, so the wait flag is cleared before the
            // result is examined.
            mWaitForSearchRec = false;
            ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
            switch (msg.arg2) {
                case 256:
                    // Only 256 counts as success; it builds the time ruler and the event views.
                    mIsSuccessfullySearchRec = true;
                    ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);

                    initRecTimeRulersView();
                    initRecEventAggregateView();

                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordSucceed();
                    break;
                case -10:
                    mIsSuccessfullySearchRec = false;
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -1:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_today_no_record), Toast.LENGTH_SHORT);
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -3:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_record_exception), Toast.LENGTH_SHORT);
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -2:
                    //无TF卡
                    mIsSuccessfullySearchRec = false;
                    // mIsDeviceHadBound comes from the binding check (arg1 629). Until that reply
                    // arrives it is false, so the subscribe banner is shown.
                    if(!mIsDeviceHadBound){
                        //未绑定云存储，显示开通云存储提示
                        ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
                        Glide.with(this).asBitmap().load(R.drawable.banner_img_scro1).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap bitmapDrawable, Transition<? super Bitmap> transition) {
                                int imgHeight = bitmapDrawable.getHeight();
                                int imgWidth = bitmapDrawable.getWidth();
                                // Height is scaled to the full screen width while keeping the
                                // image's aspect ratio. Multiplying before dividing keeps integer
                                // precision: a 750x300 image on a 1080-pixel screen gives 300 *
                                // 1080 / 750 = 432.
                                int realHeight = imgHeight * ScreenUtils.getScreenWidth(NormalPlayerActivity.this) / imgWidth;
                                if (((ActivityNormalPlayerBinding) binding).ivBottomAd != null) {
                                    ViewGroup.LayoutParams layoutParams = ((ActivityNormalPlayerBinding) binding).ivBottomAd.getLayoutParams();
                                    int px = DimenUtil.dp2pxInt(NormalPlayerActivity.this, 36);
                                    layoutParams.height = realHeight;
                                    // Width is the screen width less 36dp, while the height above
                                    // was computed from the full screen width.
                                    layoutParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - px;
                                    ((ActivityNormalPlayerBinding) binding).ivBottomAd.setImageBitmap(bitmapDrawable);
                                }
                            }
                        });
                        ((ActivityNormalPlayerBinding) binding).tvTitle.setText(getString(R.string.open_ucloud_tips_6));
                        ((ActivityNormalPlayerBinding) binding).tvContent.setText(getString(R.string.open_ucloud_tips_7));
                        ((ActivityNormalPlayerBinding) binding).llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_notfcard);
                        ((ActivityNormalPlayerBinding) binding).tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_5));
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    }else {
                        //设备已被绑定，提示未检测到TF卡
                        ((ActivityNormalPlayerBinding) binding).llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                        showToast(getString(R.string.no_tf_card_was_detected), Toast.LENGTH_SHORT);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).tvNoSearchCloudRec.setText(getString(R.string.no_tf_card_was_detected));
                    }
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -4:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_device_id_error), Toast.LENGTH_SHORT);
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case 259:
                    mIsSuccessfullySearchRec = false;
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -100:
                    mIsSuccessfullySearchRec = false;
                    // -100 also turns off time-axis support for the rest of this screen's life.
                    mIsSupportTimeAxis = false;
                    showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                default:
                    mIsSuccessfullySearchRec = false;
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
            }
        } else if (msg.what == 10600) {  //TF卡录像文件列表
            if (msg.arg1 == 262) {
                // TF list replies are dropped while in cloud mode; cloud list replies below are
                // dropped outside it.
                if (mIsSearchCloudRec) {
                    return;
                }
                if (GlobalConfiguration.sIsBetaMode) {
                    long diff = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                    SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                    logInfo.type = 4;
                    logInfo.fileName = (mLoginHandle != null ? mLoginHandle.getnDeviceID() : "unknownDid") + ".txt";
                    logInfo.msg = "time=" + diff;
                    SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                }

                //搜索TF卡录像结束，隐藏进度条
                searchRecordSucceed();
                mWaitForSearchRec = false;
                ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);

                LogUtil.i("xhm_test", "!mIsSearchCloudRec");
                // -257 and 0 both show the failure layout and stop here.
                if (msg.arg2 == -257) {
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    return;
                } else if (msg.arg2 == 0) {
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    return;
                } else if (msg.arg2 == -999) {
                    // mIsSearchTFCardListSucceed stays true once any non-empty list has arrived,
                    // so a later -999 does not hide a list already shown.
                    if (!mIsSearchTFCardListSucceed) {
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        searchRecordFail();
                    }
                    return;
                }

                if (msg.arg2 != -999) {
                    LogUtil.i("xhm_test", "msg.arg2 != RecordFileHelper.NO_REC_VALUE");
                    Bundle data = msg.getData();
                    // A missing bundle leaves all views as they were.
                    if (data == null) {
                        LogUtil.i("xhm_test", "data == null");
                        return;
                    }
                    ArrayList<RecordFileInfo> recordFileInfoList = data.getParcelableArrayList("device_param");
                    if (recordFileInfoList != null && recordFileInfoList.size() > 0) {
                        mIsSearchTFCardListSucceed = true;
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llNotBindCloudService.setVisibility(View.GONE);
                    } else {
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                        ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        searchRecordFail();
                    }
                    // The old list is replaced only when the new one has entries. The adapter is
                    // detached before mFileList is cleared, so the list is never rebuilt while a
                    // bound adapter still points at it.
                    if (recordFileInfoList != null && mFileList != null && recordFileInfoList.size() > 0) {
                        ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setAdapter(null);
                        mFileList.clear();
                        mFileList.addAll(recordFileInfoList);
                        try {
                            // 按文件时间戳倒序
                            Collections.sort(mFileList, new Comparator<RecordFileInfo>() {
                                @Override
                                public int compare(RecordFileInfo o1, RecordFileInfo o2) {
                                    if (o1 == null || o2 == null) {
                                        return 0;
                                    }
                                    // Newest first, compared as strings. String order matches
                                    // numeric order only while the timestamps have the same number
                                    // of digits.
                                    return String.valueOf(o2.getFileTimestamp()).compareToIgnoreCase(String.valueOf(o1.getFileTimestamp()));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.i("xhm_test", "mFileList size = " + mFileList.size());
                        initRecEventAggregateView();
                    }
                }
            }
        } else if (msg.what == 10601) {  //云存储录像文件列表
            // Cloud list result. arg2 0 empties the list and shows failure. -257 shows the network
            // error only if no list is already visible. Any other value replaces the list.
            if (msg.arg1 == 262) {
                if (!mIsSearchCloudRec) {
                    return;
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                ((ActivityNormalPlayerBinding) binding).pbSearchRecProgressbar.setVisibility(View.GONE);
                LogUtil.i("xhm_test", "mIsSearchCloudRec");
                if (msg.arg2 == 0) {
                    mCloudRecfileList.clear();
                    ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                    searchRecordFail();
                } else if (msg.arg2 == -257) {
                    if (((ActivityNormalPlayerBinding) binding).recyclerviewRecord.getVisibility() != View.VISIBLE) {
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                } else {
                    Bundle data = msg.getData();
                    if (data == null) {
                        LogUtil.i("CloudRec", " Bundle = null");
                        ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        ((ActivityNormalPlayerBinding) binding).llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                        return;
                    }
                    ArrayList<RecordFileInfo> recordFileInfoList = data.getParcelableArrayList("device_param");
                    ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setAdapter(null);
                    mCloudRecfileList.clear();
                    if (recordFileInfoList != null) {
                        mCloudRecfileList.addAll(recordFileInfoList);
                    }
                    if (mCloudRecfileList != null && mCloudRecfileList.size() > 0) {
                        LogUtil.i("CloudRec", "mCloudRecfileList size = " + mCloudRecfileList.size());
                        if (((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                            ((ActivityNormalPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                        }
                        initCloudRecEventAggregateView();
                    }
                }
            }
        } else if (msg.arg1 == 2) {  //更新回放进度
            LogUtil.i("NormalPlayerActivity", "MSG_SET_SEEKBAR_VALUE mIsReplaying = " + mIsReplaying + " msg.arg2 = " + msg.arg2);
            // Progress updates are ignored unless playback is running.
            if (mIsReplaying) {
                int progress = msg.arg2;
                ((ActivityNormalPlayerBinding) binding).seekbarVertiialPlayback.setProgress(progress);
                ((ActivityNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(progress);
                ((ActivityNormalPlayerBinding) binding).seekbarHorizontalPlayerPlayback.setProgress(progress);
                if (mTimeLen > 0f) {
                    // arg2 is treated as a percentage of mTimeLen. With mTimeLen 600 and arg2 25,
                    // this gives 150 seconds. A length of 0 leaves the time labels unchanged.
                    float fValue = (mTimeLen * msg.arg2 / 100);
                    int currentSeconds = (int) (fValue);
                    String strValue = DateFormatUtils.formatPlayBackVideoTime(currentSeconds);
                    ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setText(strValue);
                    ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setText(DateFormatUtils.formatPlayBackVideoTime2(currentSeconds));
                    ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText(strValue);
                }
            }
        } else if (msg.arg1 == 629) {  //查询设备绑定情况
            dismissLoadingDialog();
            String resultString = msg.getData().getString("msgData");
            // hadBound is true only when another user owns the binding. mIsDeviceHadBound is true
            // whenever any user has bound the device.
            boolean hadBound = false;
            if (resultString != null) {
                try {
                    JSONObject msgObject = new JSONObject(resultString);
                    String getResult = msgObject.getString("result");
                    String errorCode = msgObject.getString("error_code");
                    int userId = msgObject.getInt("userid");
                    // result and error_code are read as strings and then parsed as integers.
                    int resultValue = Integer.valueOf(getResult);
                    int errorCodeValue = Integer.valueOf(errorCode);
                    LogUtil.i("xdt_test_20200618", "getResult = " + resultValue + ",getErrorCode = " + errorCodeValue + ",userid = " + userId + ",GlobalDefines.sLoginUserId = " + GlobalDefines.sLoginUserId);
                    if (resultValue == 0 && errorCodeValue == 0) {
                        mIsDeviceHadBound = true;
                        if (userId != GlobalDefines.sLoginUserId) {
                            hadBound = true;
                        }
                    } else {
                        mIsDeviceHadBound = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when the data is null or the JSON fails. In that case hadBound is false
            // and mIsDeviceHadBound keeps its previous value.
            clickCloudResListener(hadBound);
        } else if (msg.what == 77) {  //请求云存储页面结果
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 1001:
                    // The international-pay flag is only honoured once: every outcome below leaves
                    // it false. The toast branch is reached only when it is already false.
                    if (!CloudServiceHelper._nIsSupportInternationPay && !GlobalDefines.isDomesticAccount()) {
                        showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
                    } else {
                        // The flag is cleared after CloudStorageActivity is started, and then this
                        // screen closes.
                        CloudStorageActivity.actionStart(this, mDeviceInfo);
                        CloudServiceHelper._nIsSupportInternationPay = false;
                        finish();
                    }
                    break;
                case 1012:
                    showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                    CloudServiceHelper._nIsSupportInternationPay = false;
                    break;
                case 2001:
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    switch (msg.arg2) {
                        case 1011:
                        case 1012:
                            LogUtil.i("getToken", "用户名和密码错误");
                            showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        case 1100:
                            showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                        case 1101:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                        case 1103:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
                case 2002:
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    switch (msg.arg2) {
                        case 1100:
                            showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                        case 1101:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                        case 1103:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        // These two codes are only logged; no toast is shown.
                        case -11:
                        case -12:
                            LogUtil.i("getToken", "Handle Error getToken again!");
                            break;
                        default:
                            showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
                case 2003:
                    showToast(getString(R.string.device_had_bound_other), Toast.LENGTH_SHORT);
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    break;
                default:
                    CloudServiceHelper._nIsSupportInternationPay = false;
                    switch (msg.arg2) {
                        case -100:
                            showToast(getString(R.string.str_cloud_service_device_no_support), Toast.LENGTH_SHORT);
                            break;
                        case 0:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        case 1011:
                        case 1012:
                            showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
            }
        } else if (msg.arg1 == 263) {
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 4100:
                    showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);

                    break;
                case 4097:
                    showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);

                    break;
                case 4098:
                case 4099:
                    showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);


                    break;
                case -260:
                case 4101:
                    showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case -261:
                case 4102:
                    showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);

                    break;
                case 4103:
                    showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);

                    break;
                default:
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);

                    break;
            }
        } else if (msg.what == -4) {
            dismissLoadingDialog();
        }
    }
}
