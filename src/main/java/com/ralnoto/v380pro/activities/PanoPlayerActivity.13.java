package com.ralnoto.v380pro.activities;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.CheckDeviceUpgradeDialog;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen panoramic player that also looks up TF-card and cloud recordings for one device.
 * Results arrive as handler messages; the mode flags below decide which of them are acted on.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener
{
    private HSMediaPlayer mPanoPlayer;
    private DeviceInfo mDeviceInfo;
    private int mDeviceID;
    private LoginHandle mLoginHandle;
    /**
     * Seekbar progress messages are applied only while this is true.
     */
    private boolean mIsReplaying;
    /**
     * Filled batch by batch from segment messages and never cleared in this handler, so later
     * batches add to earlier ones.
     */
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    private boolean mIsSearchTFCardListSucceed;
    /**
     * Selects which search results count. TF-card list results are dropped while it is true, and
     * cloud list results are dropped while it is false.
     */
    private boolean mIsSearchCloudRec = false;
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    boolean mIsDeviceHadBound;
    private boolean mIsSuccessfullySearchRec;// 标识是否成功搜索到TF卡录像
    private boolean mIsSearchTimeRecord;
    private boolean mIsSupportTimeAxis;// 设备是否支持时光轴
    private int HAS_NEW_VERSION = 0;
    private int DEVICE_UPDATE = 0;
    private boolean mWaitForSearchRec;
    /**
     * Set in cloud step 1 and read when the host list arrives. True only when the current user
     * bound the device with record_type bit 1.
     */
    private boolean mBoud;

    @Override
    protected void handleMessage(Message msg)
    {
        // Every message closes the loading dialog first, including ones that no branch below
        // handles.
        dismissLoadingDialog();
        LogUtil.i("xdt_test_20200421", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
        // The chain tests msg.what for some branches and msg.arg1 for others, in a fixed order. A
        // message matching an earlier test never reaches a later one. For example, what == -4 is
        // handled only when arg1 is not 1, 6, 0, 272, 273, 2 or 629.
        if (msg.what == 10602)
        {
            // Logging in again blocks, so it runs off the UI thread. mLoginHandle is therefore
            // written from that background thread.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Up to three attempts. An IOException or a non-256 result moves on to the
                    // next attempt; after three the old handle stays in the player.
                    for (int i = 0; i < 3; i++)
                    {
                        try
                        {
                            LogUtil.i("PanoPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle start");
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                            LogUtil.i("PanoPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle end");
                            if (mPanoPlayer != null && mLoginHandle != null)
                            {
                                LogUtil.i("PanoPlayerActivity", "update login handle " + mLoginHandle.getnResult() + " " + mLoginHandle.getlHandle());
                                // Only result 256 passes the new handle to the player and stops
                                // the retries.
                                if (mLoginHandle.getnResult() == 256)
                                {
                                    mPanoPlayer.updateLoginHandle(mLoginHandle);
                                    break;
                                }
                            }
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        else if (msg.what == 257)
        {
            LogUtil.i("UPDATETEST", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
            // arg2 1000 means a newer device version exists; any other value shows nothing.
            if (msg.arg2 == 1000)
            {
                LogUtil.i("UPDATETEST", "提示用户有更新（pano）");
                DEVICE_UPDATE = HAS_NEW_VERSION;
                showCheckDeviceUpgradeDialog(mDeviceID + "", true, new CheckDeviceUpgradeDialog.CheckDeviceUpgradeListner()
                {
                    @Override
                    public void onClickToConnect()
                    {
                        // The update thread is started before this screen finishes and the tips
                        // screen opens.
                        startVersionUpdateThread();
                        finish();
                        Intent intent = new Intent(PanoPlayerActivity.this, DeviceUpdateTipsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickIgnore()
                    {
                        // Ignoring records the check time for this device id.
                        updateLastCheckTime(mDeviceID + "");
                    }
                });
            }
        }
        else if (msg.what == 10100)
        {
            // Binding-query replies are acted on only in cloud search mode.
            if (mIsSearchCloudRec)
            {
                switch (msg.arg1)
                {
                    case 10000:
                        String msgData = msg.getData().getString("msgData");
                        try
                        {
                            JSONObject jsonObject = new JSONObject(msgData);
                            // A missing result or error_code throws JSONException, which is caught
                            // below. The progress bar is then left as it is.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i("PBTEST", "步骤1：result = " + result + ", errorCode = " + errorCode);
                            // （没绑定）查询是否有该设备的录像记录
                            if (result == 10005 && errorCode == 25003)
                            {
                                LogUtil.i("PBTEST", "步骤1 -> 没绑定 -> 查询云盘是否有该设备的录像记录(先getHost)");
                                mBoud = false;
                                getHost();
                            }
                            else if (result == 0 && errorCode == 0)
                            {
                                // 已绑定
                                int getUserID = jsonObject.getInt("userid");
                                String type = jsonObject.getString("type");
                                // optInt gives 0 when record_type is absent. 0 matches none of the
                                // bits below, so nothing is shown.
                                int recordType = jsonObject.optInt("record_type");
                                LogUtil.i("PBTEST", "步骤1查询结果：已绑定，userID = " + getUserID + "," + "我的userID = " + GlobalDefines.sLoginUserId + ",type = " + type + ", recordType=" + recordType);
                                if (getUserID == GlobalDefines.sLoginUserId)
                                {
                                    // 自己绑定的
                                    if ((recordType & 4) == 4)
                                    {
                                        // record_type 含 4 时不做处理
                                    }
                                    else if ((recordType & 1) == 1)
                                    {
                                        LogUtil.i("PBTEST", "run: 自己绑定了云盘");
                                        mBoud = true;
                                        getHost();
                                    }
                                    else if ((recordType & 2) == 2)
                                    {
                                        // The UI work is posted rather than run inline. When it
                                        // runs, the screen may be finishing or cloud mode may have
                                        // been left, so both are checked again.
                                        mBaseActivityHandler.post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                if (isFinishing())
                                                {
                                                    return;
                                                }
                                                if (!mIsSearchCloudRec)
                                                {
                                                    return;
                                                }
                                                searchRecordSucceed();
                                                LogUtil.i("PBTEST", "run: 自己绑定了时光");
                                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                                if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE)
                                                {
                                                    binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                                                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                                                }
                                                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                                                {
                                                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                                                }
                                                binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);
                                                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                                                binding.llFailToSearchRec.setVisibility(View.GONE);
                                                searchRecordFail();

                                            }
                                        });
                                    }
                                }
                                else
                                {
                                    // 被别人绑定的
                                    mBoud = false;
                                    getHost();
                                }
                            }
                            else
                            {
                                // Any other result/error_code pair shows the cloud-service failure
                                // layout.
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        break;
                    case 10001:
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        handleUserCloudServiceErrorCode(msg.arg2);
                        break;
                    default:
                        break;
                }
            }
        }
        else if (msg.what == 10309)
        {
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, " + "msg.arg1 = " + msg.arg1 + ",msg.arg2 = " + msg.arg2);
            if (mIsSearchCloudRec)
            {
                // A host-list reply is treated as a finished search whatever its outcome.
                searchRecordSucceed();
                switch (msg.arg1)
                {
                    case 10000:
                        // mBoud comes from step 1. An own binding goes straight to the cloud
                        // entry; otherwise the records are fetched by device id.
                        if (mBoud)
                        {
                            // 绑定该设备
                            LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口成功 -> 自己绑定");
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE)
                            {
                                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                            }
                            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                            {
                                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);
                            binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            binding.llFailToSearchRec.setVisibility(View.GONE);
                            searchRecordFail();
                        }
                        else
                        {
                            LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口成功 -> 未绑定或被他人绑定");
                            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE)
                            {
                                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                            }
                            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                            {
                                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                            {
                                binding.llEnterUcloudLayout.setVisibility(View.GONE);
                            }
                            getUCloudRecByDeviceID(mDeviceInfo.getnDevID());
                        }

                        break;
                    case 10001:
                        LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口失败 -> msg.arg2 = " + msg.arg2);
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        // On failure, arg2 carries the error code for the host-list request.
                        handleGetHostListData(msg.arg2);
                        break;
                    default:
                        break;
                }
            }
        }
        else if (msg.what == 10302)
        {
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, " + "msg.arg1 = " + msg.arg1);
            if (mIsSearchCloudRec)
            {
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                searchRecordSucceed();
                switch (msg.arg1)
                {
                    case 10000:
                        if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE)
                        {
                            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                        }
                        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                        {
                            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                        }
                        binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.GONE);
                        searchRecordFail();
                        break;
                    case 10001:
                        // On failure, arg2 carries the error code for the catalog request.
                        handleGetUCloudRecData(msg.arg2);
                        break;
                    default:
                        break;
                }
            }
        }
        else if (msg.what == 10115)
        {
            switch (msg.arg1)
            {
                case 10000:
                    String strError = (String) msg.obj;
                    // An empty string shows a network error. Any other value is used as the
                    // address of the page to open, and this screen then finishes.
                    if (!strError.equals(""))
                    {
                        if (GlobalConfiguration.sIsV380Pro)
                        {
                            H5PayActivity.actionStart(PanoPlayerActivity.this, strError, 1);
                        }
                        else
                        {
                            // Set before leaving for the external viewer, so the trip out of the
                            // app is marked to be ignored as a background switch.
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intent = new Intent("android.intent.action.VIEW");
                            Uri uri = Uri.parse(strError);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                        finish();
                    }
                    else
                    {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                case 10001:
                    // HTTP 401 goes to token handling; every other failure shows the same network
                    // error toast.
                    if (msg.arg2 == 401)
                    {
                        LogUtil.e("PanoPlayerActivity", "run 401-03");
                        handleToken401();
                    }
                    else
                    {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
            }
        }
        else if (msg.arg1 == 1 || msg.arg1 == 6)
        {
            binding.pbProgressbar.setVisibility(View.VISIBLE);
            changeViewEnable(false);
            LogUtil.d("PanoPlayerActivity", "mPbProgressBar.setVisibility(View.VISIBLE);");
        }
        else if (msg.arg1 == 0)
        {
            // 结束传输
            binding.pbProgressbar.setVisibility(View.GONE);
            changeViewEnable(true);
            LogUtil.d("PanoPlayerActivity", "mPbProgressBar.setVisibility(View.GONE);");
        }
        else if (msg.arg1 == 272)
        {
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            // Segment batches are kept only for TF-card search, and only when arg2 is non-zero.
            if (msg.arg2 != 0 && !mIsSearchCloudRec)
            {
                ArrayList segmentList = msg.getData().getParcelableArrayList("device_param");
                if (mSegmentFileList != null && segmentList != null && segmentList.size() > 0)
                {
                    LogUtil.i("RecSegment", "segmentList.size() FileCount " + segmentList.size() + " " + msg.arg1 + " segmentList = " + segmentList);
                    // Entries are filtered before they are added. The whole list is re-sorted
                    // after each batch, so the order holds across batches.
                    List<RecordVideoInfo> filteredList = GlobalDefines.filterRecordVideoInfo(segmentList);
                    mSegmentFileList.addAll(filteredList);
                    try
                    {
                        // 按开始时间从新到旧排序
                        Collections.sort(mSegmentFileList, new Comparator<RecordVideoInfo>()
                        {
                            @Override
                            public int compare(RecordVideoInfo lhs, RecordVideoInfo rhs)
                            {
                                if (lhs != null && rhs != null)
                                {
                                    // Newest first, comparing start times as decimal strings. For
                                    // example, "1700000000" sorts before "1600000000". A null
                                    // entry compares equal to anything.
                                    return String.valueOf(rhs.getRecSegment().getNvtStartTime().getlTime())
                                            .compareToIgnoreCase(String.valueOf(lhs.getRecSegment().getNvtStartTime().getlTime()));
                                }
                                return 0;
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        else if (msg.arg1 == 273)
        {
            LogUtil.i("test_rect_search", "HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END msg arg2 = " + msg.arg2);
            // In beta mode the search time in ms, since sStartSearchTFRecTimestamp, is logged to a
            // file named by device id, or "unknownDid.txt" when there is no login handle.
            if (GlobalConfiguration.sIsBetaMode)
            {
                long elapsedTime = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                logInfo.type = 4;
                logInfo.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID() + ".txt" : "unknownDid.txt";
                logInfo.msg = "time=" + elapsedTime;
                SaveLogToDisk.getInstance().addLogInfo2(logInfo);
            }
            // Cleared on every end-of-search code, success or not.
            mWaitForSearchRec = false;
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            // arg2 is the end-of-search result: 256 is success, and the negative values are
            // distinct failures.
            switch (msg.arg2)
            {
                case -100:
                    // This device cannot use the time axis, so the event-aggregate view listener
                    // is set up instead.
                    mIsSupportTimeAxis = false;
                    showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    showEventAggregateModeViewListener();
                    break;
                case 256:
                    mIsSuccessfullySearchRec = true;
                    mIsSearchTimeRecord = true;
                    initRecTimeRulersView();
                    initRecEventAggregateView();
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordSucceed();
                    break;
                case -4:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_device_id_error), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -3:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_record_exception), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -2:
                    mIsSuccessfullySearchRec = false;
                    // No TF card. If the device has no cloud binding, the subscription guide with
                    // its banner is shown. Otherwise a plain "no TF card" message is shown.
                    if (!mIsDeviceHadBound)
                    {
                        binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);
                        Glide.with(this).asBitmap()
                                .load(Integer.valueOf(R.drawable.banner_img_scro1))
                                .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition)
                                    {
                                        // 按屏幕宽度等比缩放广告图
                                        int width = bitmap.getWidth();
                                        int height = bitmap.getHeight();
                                        // The height keeps the image's aspect ratio at full screen
                                        // width. For example, a 750x300 image on a 1080 px wide
                                        // screen gives 1080 * 300 / 750 = 432.
                                        int scaledHeight = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) * height / width;
                                        // The callback may arrive after the binding or view is
                                        // gone, so both are checked before use.
                                        if (PanoPlayerActivity.this.binding != null && PanoPlayerActivity.this.binding.ivBottomAd != null)
                                        {
                                            ViewGroup.LayoutParams layoutParams = PanoPlayerActivity.this.binding.ivBottomAd.getLayoutParams();
                                            int horizontalMargin = DimenUtil.dp2pxInt(PanoPlayerActivity.this, 36.0F);
                                            layoutParams.height = scaledHeight;
                                            // The width is the screen width less 36 dp of margin,
                                            // while the height above uses the full screen width.
                                            layoutParams.width = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) - horizontalMargin;
                                            PanoPlayerActivity.this.binding.ivBottomAd.setImageBitmap(bitmap);
                                        }
                                    }
                                });
                        binding.tvTitle.setText(getString(R.string.open_ucloud_tips_6));
                        binding.tvContent.setText(getString(R.string.open_ucloud_tips_7));
                        binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                        binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_notfcard);
                        binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_5));
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                    else
                    {
                        binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                        showToast(getString(R.string.no_tf_card_was_detected), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                        binding.tvNoSearchCloudRec.setText(getString(R.string.no_tf_card_was_detected));
                    }
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -1:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_today_no_record), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                // -10, 259 and any code not listed above all show the generic failure.
                case -10:
                case 259:
                default:
                    mIsSuccessfullySearchRec = false;
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
            }
        }
        else if (msg.what == 10600)
        {
            if (msg.arg1 == 262)
            {
                // TF-card list results are dropped in cloud mode, mirroring the cloud branch
                // below.
                if (mIsSearchCloudRec)
                {
                    return;
                }
                if (GlobalConfiguration.sIsBetaMode)
                {
                    long elapsedTime = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                    SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                    logInfo.type = 4;
                    logInfo.fileName = mLoginHandle != null ? mLoginHandle.getnDeviceID() + ".txt" : "unknownDid.txt";
                    logInfo.msg = "time=" + elapsedTime;
                    SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                LogUtil.e("xhm_test", "!mIsSearchCloudRec" + msg.arg2);
                // -257 is a failed search. The failure layout is shown and the handler returns
                // before any list is read.
                if (msg.arg2 == -257)
                {
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.tvNoSearchCloudRec.setText(getString(R.string.str_cloud_not_search_record_file));
                    searchRecordFail();
                    return;
                }
                if (msg.arg2 == 0)
                {
                    // The failure layout is shown only if the "no cloud record" view is not
                    // already visible; that view is then hidden in both cases.
                    if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE)
                    {
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    return;
                }
                if (msg.arg2 == -999)
                {
                    // -999 shows failure only when no earlier TF list in this screen has
                    // succeeded, so a good list already shown stays.
                    if (!mIsSearchTFCardListSucceed)
                    {
                        if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE)
                        {
                            binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                            searchRecordFail();
                        }
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                    return;
                }
                Bundle data = msg.getData();
                // Without a bundle nothing changes, and the progress bar has already been hidden.
                if (data == null)
                {
                    return;
                }
                ArrayList recordFileList = data.getParcelableArrayList("device_param");
                if (recordFileList != null && recordFileList.size() > 0)
                {
                    // Once set, this stays true, and later -999 results no longer show the failure
                    // layout.
                    mIsSearchTFCardListSucceed = true;
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                }
                else
                {
                    if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE)
                    {
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                }
                if (recordFileList != null && mFileList != null && recordFileList.size() > 0
                        && binding.recyclerviewRecord != null)
                {
                    // The adapter is detached before mFileList is replaced.
                    // initRecEventAggregateView runs after the sort to set the view up again.
                    binding.recyclerviewRecord.setAdapter(null);
                    mFileList.clear();
                    mFileList.addAll(recordFileList);
                    try
                    {
                        // 按文件时间从新到旧排序
                        Collections.sort(mFileList, new Comparator<RecordFileInfo>()
                        {
                            @Override
                            public int compare(RecordFileInfo lhs, RecordFileInfo rhs)
                            {
                                if (lhs != null && rhs != null)
                                {
                                    // Newest first, comparing file timestamps as decimal strings.
                                    // A null entry compares equal to anything.
                                    return String.valueOf(rhs.getFileTimestamp())
                                            .compareToIgnoreCase(String.valueOf(lhs.getFileTimestamp()));
                                }
                                return 0;
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    initRecEventAggregateView();
                }
            }
        }
        else if (msg.what == 10601)
        {
            if (msg.arg1 == 262)
            {
                if (!mIsSearchCloudRec)
                {
                    return;
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                // arg2 0 clears any cloud records held from earlier and shows the failure layout.
                if (msg.arg2 == 0)
                {
                    mCloudRecfileList.clear();
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    searchRecordFail();
                }
                else if (msg.arg2 == -257)
                {
                    // On a network error (-257), the error is shown only if the record list is not
                    // already visible, so records already on screen stay.
                    if (binding.recyclerviewRecord.getVisibility() != View.VISIBLE)
                    {
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                }
                else
                {
                    Bundle data = msg.getData();
                    if (data != null)
                    {
                        ArrayList cloudRecList = data.getParcelableArrayList("device_param");
                        binding.recyclerviewRecord.setAdapter(null);
                        mCloudRecfileList.clear();
                        // A bundle with no list leaves mCloudRecfileList empty, and neither a
                        // failure layout nor a list is shown.
                        if (cloudRecList != null)
                        {
                            mCloudRecfileList.addAll(cloudRecList);
                        }
                        if (mCloudRecfileList != null && mCloudRecfileList.size() > 0)
                        {
                            LogUtil.i("CloudRec", "mCloudRecfileList size = " + mCloudRecfileList.size());
                            if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE)
                            {
                                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            }
                            initCloudRecEventAggregateView();
                        }
                    }
                    else
                    {
                        LogUtil.i("CloudRec", " Bundle = null");
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                }
            }
        }
        else if (msg.arg1 == 2)
        {
            // 针对录像文件的值改变情况
            LogUtil.i("PanoPlayerActivity", "MSG_SET_SEEKBAR_VALUE" + " mIsReplaying = " + mIsReplaying + " msg.arg2 = " + msg.arg2);
            // Both seekbars get the same value so the portrait and landscape controls stay in
            // step.
            if (mIsReplaying)
            {
                int value = msg.arg2;
                binding.seekbarVertiialPlayback.setProgress(value);
                binding.seekbarHorizontalPlayback.setProgress(value);
            }
        }
        else if (msg.arg1 == 629)
        {
            dismissLoadingDialog();
            String msgData = msg.getData().getString("msgData");
            // This local hides the view-binding field for the rest of this branch. It is true only
            // when the device is bound to a different user.
            boolean binding = false;
            if (msgData != null)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(msgData);
                    String strResult = jsonObject.getString("result");
                    String strErrorCode = jsonObject.getString("error_code");
                    int strUserId = jsonObject.getInt("userid");
                    final int getResult = Integer.valueOf(strResult);
                    final int getErrorCode = Integer.valueOf(strErrorCode);
                    LogUtil.i("xdt_test_20200618", "getResult = " + getResult + ",getErrorCode = " + getErrorCode + ",userid = " + strUserId + ",GlobalDefines.sLoginUserId = " + GlobalDefines.sLoginUserId);
                    // mIsDeviceHadBound is set only after every key has parsed. A missing key
                    // throws JSONException and leaves it unchanged.
                    if (getResult == 0 && getErrorCode == 0)
                    {
                        mIsDeviceHadBound = true;
                        if (strUserId != GlobalDefines.sLoginUserId)
                        {
                            binding = true;
                        }
                    }
                    else
                    {
                        mIsDeviceHadBound = false;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Called even when msgData is null or parsing failed, and then with false.
            clickCloudResListener(binding);
        }
        else if (msg.what == -4)
        {
            dismissLoadingDialog();
        }
    }



}
