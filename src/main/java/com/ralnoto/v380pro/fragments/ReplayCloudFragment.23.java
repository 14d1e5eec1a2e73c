package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.cloudStorage.BucketConfigManager;
import com.ralnoto.sdk.cloudStorage.CloudCredential;
import com.ralnoto.sdk.cloudStorage.CloudStorageClient;
import com.ralnoto.sdk.cloudStorage.CloudStorageFactory;
import com.ralnoto.sdk.cloudStorage.CredentialsCallback;
import com.ralnoto.sdk.cloudStorage.DownloadParams;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplayCloudAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.utils.Aes;
import com.ralnoto.v380pro.utils.CloudStorageCacheManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Cloud-recording replay tab of the media player screen. It lists cloud recordings, loads their
 * thumbnails and drives seek and delayed playback through the HSMediaPlayer.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private MediaPlayerActivity mActivity;
    private HSMediaPlayer mHSMediaPlayer;

    private ReplayCloudAdapter mReplayCloudAdapter;
    private List<UCloudRecFileInfo> mAllRecInfoList;
    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    private boolean mIsSeekTime;
    private boolean mIsPortrait;
    private int mRecListPosition;

    private UCloudRecFileInfo mUCloudRecFileInfo;
    private long lSelectedAiTagTimestamp;

    private float mPlaySpeed;
    private boolean mIsReplaying;
    private boolean mIsPlayCompleted;
    private boolean mIsTimeBarMoving;
    private boolean mIsOnPause;
    private boolean mIsPlaySound;
    private boolean mIsDelayPlay;
    private boolean mIsTimeRulerMode;
    /**
     * Generation counter for thumbnail download passes. Each start or stop bumps it, and a pass
     * only keeps working while its captured value still matches.
     */
    private int mGetS3RecThumbnailThreadID;

    private int mEcsPort;
    private String mEcsIP;
    private String mKey;
    private int mVideoSplicing;
    private Timer disTimestampTimer;
    private Timer delayPlayTimer;

    /**
     * Fetches thumbnail links for one time bucket and copies them onto the matching recordings in
     * mAllRecInfoList. Failures are only logged; nothing is retried and the list stays as it was.
     */
    private void getRecThumbnailList(String timeBucket, int bucketIndex, String host) {
        LogUtil.d("ReplayCloudFragment", "getRecThumbnailList " +
                "\ntimeBucket: " + timeBucket +
                "\nbucketIndex = " + bucketIndex +
                "\nhost: " + host);
        // The key decrypts the response payload, so without it no request is sent at all.
        if (TextUtils.isEmpty(mKey)) {
            LogUtil.e("ReplayCloudFragment", "getRecThumbnailList mKey is null!!");
            return;
        }
        OkHttpUtil.getUCloudRecThumbnailList(mKey, timeBucket, host, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("ReplayCloudFragment", "getUCloudRecThumbnailList onFailure " +
                        "exception：" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on the OkHttp callback thread. Only the final UI refresh is posted to the
                // fragment handler.
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData)) {
                        LogUtil.i("ReplayCloudFragment", "getUCloudRecThumbnailList onResponse responseData: " + responseData);
                        try {
                            UCloudPlaybackFileImageListJsonParse pMessageData = new Gson().fromJson(responseData, UCloudPlaybackFileImageListJsonParse.class);
                            if (pMessageData != null) {
                                int responseResult = pMessageData.getResult();
                                // Outer envelope: result 200 carries an encrypted data string that
                                // must be decoded with mKey before the inner JSON can be parsed.
                                if (responseResult == 200) {
                                    String strData = pMessageData.getData();
                                    if (!TextUtils.isEmpty(strData)) {
                                        strData = Aes.decodeUCloudRecImageList(strData, mKey);
                                        if (!TextUtils.isEmpty(strData)) {
                                            try {
                                                UCloudPlaybackFileImageJsonParse pImageMessageData = new Gson().fromJson(strData, UCloudPlaybackFileImageJsonParse.class);
                                                if (pImageMessageData != null) {
                                                    int result = pImageMessageData.getResult();
                                                    int imgCount = pImageMessageData.getCount();
                                                    // Inner payload: a zero count, or any result other
                                                    // than 200, leaves the recordings untouched.
                                                    if (result == 200 && imgCount > 0) {
                                                        List<UCloudPlaybackFileImageJsonParse.DataBean> pDataBeans = pImageMessageData.getData();
                                                        if (pDataBeans != null) {
                                                            // Called before any link is applied, and only when
                                                            // the inner payload has a data list.
                                                            modifyTimeBucketList(timeBucket, bucketIndex, false);
                                                            for (UCloudPlaybackFileImageJsonParse.DataBean pDataBean : pDataBeans) {
                                                                int imgID = pDataBean.getId();
                                                                String imgUrl = pDataBean.getUrl();
                                                                LogUtil.i("ReplayCloudFragment", "getUCloudRecThumbnailList onResponse " +
                                                                        "imgID = " + imgID +
                                                                        "\nimgUrl: " + imgUrl);
                                                                if (!TextUtils.isEmpty(imgUrl)) {
                                                                    // Thumbnails are matched to recordings by id. Only
                                                                    // the first recording with that id gets the link;
                                                                    // ids with no matching recording are ignored.
                                                                    for (UCloudRecFileInfo pUCloudRecFileInfo : mAllRecInfoList) {
                                                                        if (pUCloudRecFileInfo.getDataBean().getId() == imgID) {
                                                                            pUCloudRecFileInfo.getDataBean().setImage_link(imgUrl);
                                                                            break;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            if (mReplayCloudAdapter != null && mBaseFragmentHandler != null) {
                                                                LogUtil.d("ReplayCloudFragment", "getUCloudRecThumbnailList notify");
                                                                // The period list is rebuilt from mAllRecInfoList
                                                                // before the adapter is notified, so the filtered
                                                                // view shows the new links.
                                                                mBaseFragmentHandler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        screenRecFileByPeriod();
                                                                        LogUtil.d("ReplayCloudFragment", "notifyAdapter 08");
                                                                        notifyAdapter();
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (JsonSyntaxException e2) {
                                                e2.printStackTrace();
                                                LogUtil.e("ReplayCloudFragment", "getUCloudRecThumbnailList onResponse " +
                                                        "catch exception2: " + e2.toString());
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                            LogUtil.e("ReplayCloudFragment", "getUCloudRecThumbnailList onResponse " +
                                    "catch exception: " + e1.toString());
                        }
                    }
                }
            }
        });
    }


    /**
     * Downloads missing S3 thumbnails on a background thread. Starting a new pass bumps the
     * counter, which ends any earlier pass at its next item.
     */
    private void startGetS3RecThumbnail(List<UCloudRecFileInfo> uCloudRecFileInfoList) {
        final int tid = ++mGetS3RecThumbnailThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, CloudStorageClient> cloudStorageClientMap = new HashMap<>();
                // The counter is checked on every item so a superseded pass stops early instead of
                // finishing the whole list.
                for (int i = 0; i < uCloudRecFileInfoList.size() && tid == mGetS3RecThumbnailThreadID; i++) {
                    UCloudRecFileInfo info = uCloudRecFileInfoList.get(i);
                    if (info == null) continue;
                    UCloudRecFileJsonParse.DataBean dataBean = info.getDataBean();
                    if (dataBean == null) continue;
                    S3TokenJsonParse.BucketConfig bucketConfig = info.getBucketConfig();
                    if (bucketConfig == null) continue;
                    // image_link is used as the local file path for the thumbnail. Entries without
                    // one, or without a data bean or bucket config, are skipped.
                    if (dataBean.getImage_link() == null) {
                        continue;
                    }

                    CloudStorageClient client;
                    // One client is built per host and reused for the rest of this pass. The map
                    // is local, so clients are not shared between passes.
                    if (cloudStorageClientMap.containsKey(bucketConfig.getHost())) {
                        client = cloudStorageClientMap.get(bucketConfig.getHost());
                    } else {
                        client = CloudStorageFactory.createClient(new CloudCredential(
                                bucketConfig.getType(),
                                bucketConfig.getAk(),
                                bucketConfig.getSk(),
                                bucketConfig.getToken(),
                                bucketConfig.getRegion(),
                                bucketConfig.getHost(),
                                bucketConfig.getScheme(),
                                bucketConfig.getExp()));
                        // Called by the client when its credential needs renewing. It fetches a
                        // fresh token for this recording's bucket id and also stores the new
                        // bucket config in BucketConfigManager.
                        client.setCredentialsCallback(new CredentialsCallback() {

                            @Override
                            public CloudCredential getNewCredential() {
                                String s = OkHttpUtils.getS3TokenSync(GlobalDefines.sS3Url, GlobalDefines.sAccessToken,
                                        Collections.singletonList(bucketConfig.getBucketId()), null);
                                List<S3TokenJsonParse.BucketConfig> bucketConfigList = OkHttpUtils.parseS3TokenResp(s);
                                // No bucket config in the token response yields a null credential.
                                if (bucketConfigList == null || bucketConfigList.isEmpty()) return null;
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
                        cloudStorageClientMap.put(bucketConfig.getHost(), client);
                    }
                    File file = new File(dataBean.getImage_link());
                    // Files already on disk are not downloaded again. A failed download is only
                    // logged, and the loop moves on to the next item.
                    if (!file.exists()) {
                        boolean download = client.downloadFile(new DownloadParams(
                                bucketConfig.getName(), info.getThumbKey(), dataBean.getImage_link()));
                        LogUtil.d("ReplayCloudFragment", "startGetS3RecThumbnail: download=" + download + ", " + dataBean.getImage_link());
                    }
                }
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A pass that was superseded while running must not refresh the
                            // adapter over the newer pass.
                            if (tid != mGetS3RecThumbnailThreadID) {
                                return;
                            }
                            notifyAdapter();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Invalidates the running pass: its loop exits at the next item and its final adapter refresh
     * is dropped.
     */
    private void stopGetS3RecThumbnail() {
        ++mGetS3RecThumbnailThreadID;
    }

    /**
     * Looks up the host list for a bucket index, then reports through the fragment handler as
     * message 10306. 10000 carries a bundle with type, recording, seek time and download position;
     * 10001 carries the error code and the type. The error code is -1 for transport, HTTP,
     * empty-body or parse failures.
     */
    private void getTargetBucketIndexHostList(final int type, UCloudRecFileJsonParse.DataBean dataBean, int bucket_index, final int seekTime, final int downloadPosition) {
        LogUtil.d("ReplayCloudFragment", "getTargetBucketIndexHostList " +
                "type = " + type +
                "\nseekTime = " + seekTime +
                "\ndownloadPosition = " + downloadPosition);
        // Types 0 and 1 need a recording to work on
        if ((type == 0 || type == 1) && dataBean == null) {
            // Returns without sending any message, so callers get neither success nor failure
            // here.
            return;
        }
        if (dataBean != null) {
            LogUtil.d("ReplayCloudFragment", "getTargetBucketIndexHostList " +
                    "rec id = " + dataBean.getId());
        }
        OkHttpUtil.accordingBucketIndexGetHostList(bucket_index, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("ReplayCloudFragment", "accordingBucketIndexGetHostList " +
                        "onFailure exception: " + e.toString());
                // A cancelled call reports nothing, so an abandoned lookup cannot trigger a
                // failure path.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("ReplayCloudFragment", "accordingBucketIndexGetHostList onResponse");
                if (response.isSuccessful()) {
                    LogUtil.d("ReplayCloudFragment", "accordingBucketIndexGetHostList onResponse isSuccessful");
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                        LogUtil.i("ReplayCloudFragment", "accordingBucketIndexGetHostList onResponse responseData: " + responseData);
                        try {
                            UCloudRecHostListJsonParse pMessageData = new Gson().fromJson(responseData, UCloudRecHostListJsonParse.class);
                            if (pMessageData != null) {
                                int result = pMessageData.getResult();
                                int error_code = pMessageData.getError_code();
                                if (result == 0 && error_code == 0) {
                                    UCloudRecHostListJsonParse.DataBean pDataBean = pMessageData.getData();
                                    if (pDataBean != null) {
                                        // The global host list is created lazily. Each successful
                                        // lookup appends, and nothing here checks for duplicates.
                                        if (GlobalDefines.sUCloudRecHostList == null) {
                                            GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                                        }
                                        GlobalDefines.sUCloudRecHostList.add(pDataBean);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("TYPE", type);
                                        bundle.putParcelable("REC_DATA", dataBean);
                                        bundle.putInt("SEEK_TIME", seekTime);
                                        bundle.putInt("DOWNLOAD_POSITION", downloadPosition);
                                        sendMsgWithBundle(10306, 10000, error_code, bundle);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    // Server-side rejection forwards the server's error_code
                                    // rather than -1.
                                    sendFailureMsg(error_code);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e("ReplayCloudFragment", "accordingBucketIndexGetHostList onResponse catch exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(10306, 10001, errorCode, Integer.valueOf(type));
            }
        });
    }

    private void stopDisTimestampTimer() {
        binding.seekbarPlayer.setEnabled(true);
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }
    }

    /**
     * Locks the seekbar for one second, e.g. after a seek, so repeated drags don't pile up seek
     * requests. Starting again cancels the previous lock first.
     */
    private void startDisTimestampTimer() {
        stopDisTimestampTimer();
        binding.seekbarPlayer.setEnabled(false);
        disTimestampTimer = new Timer();
        disTimestampTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the UI thread so a later stop call does not cancel an
                        // already-finished timer.
                        disTimestampTimer = null;
                        if (binding.seekbarPlayer != null) {
                            binding.seekbarPlayer.setEnabled(true);
                        }
                    }
                });
            }
        }, 1000L);
    }

    private void stopDelayPlayTimer() {
        mIsDelayPlay = false;
        if (delayPlayTimer != null) {
            delayPlayTimer.cancel();
            delayPlayTimer = null;
        }
    }

    /**
     * Defers playback by 500 ms and shows loading meanwhile. A new call cancels the pending one,
     * so only the last request within the window plays.
     */
    private void startDelayPlayTimer(final int playPosition, final UCloudRecFileInfo uCloudRecFileInfo, final int seekTime) {
        stopDelayPlayTimer();
        mIsDelayPlay = true;
        startLoadingUI();
        delayPlayTimer = new Timer();
        delayPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mIsDelayPlay = false;
                        if (mActivity == null || binding == null) {
                            return;
                        }
                        // If the screen paused or the user left the cloud tab during the delay,
                        // playback is not started. The centre play button is shown so it can be
                        // started by hand.
                        if (mIsOnPause || !mActivity.isReplayCloudTabSelected()) {
                            binding.ivPlayCenter.setVisibility(View.VISIBLE);
                            stopLoadingUI();
                            return;
                        }
                        LogUtil.d("ReplayCloudFragment", "startReplay 07");
                        startReplay(playPosition, uCloudRecFileInfo, seekTime);
                    }
                });
            }
        }, 500L);
    }

    /**
     * Seeks the current recording to seekTime seconds from its start. It does nothing without a
     * player, a current recording, active replay, or with a zero duration.
     */
    private void setSeekTimePlay(final int playPosition, int seekTime) {
        if (mHSMediaPlayer == null) {
            return;
        }
        if (mUCloudRecFileInfo == null || !mIsReplaying) {
            return;
        }
        int duration = mUCloudRecFileInfo.getDataBean().getRec_time_length();
        LogUtil.i("ReplayCloudFragment", "setSeekTimePlay " +
                "seekTime = " + seekTime +
                ", duration = " + duration);
        if (duration == 0) {
            return;
        }
        boolean bStatePlay = true;
        // A seek within 3 s of the end counts as completion. With duration 60, seekTime 57 gives
        // 57 + 3 >= 60, so playback ends instead of seeking.
        if (seekTime + 3 >= duration) {
            bStatePlay = false;
        }
        mIsSeekTime = true;
        mIsPlayCompleted = false;
        startLoadingUI();
        clearAudioCache();
        // Absolute play position: seekTime is added to the recording's server_time. With
        // server_time 1000 and seekTime 30, this gives 1030.
        long playTimestamp = seekTime + mUCloudRecFileInfo.getDataBean().getServer_time();
        if (bStatePlay) {
            // Miniature recordings are restarted through startReplay at mRecListPosition rather
            // than seeked in place, and playPosition is not used on that path.
            if (isMiniaturePlay(mUCloudRecFileInfo.getDataBean())) {
                LogUtil.d("ReplayCloudFragment", "startReplay 08");
                startReplay(mRecListPosition, mUCloudRecFileInfo, seekTime);
            } else {
                UCloudPlayInfo uCloudPlayInfo = new UCloudPlayInfo();
                uCloudPlayInfo.setPlayWnd(0);
                uCloudPlayInfo.setAccountId(mUCloudRecFileInfo.getDataBean().getUser_id());
                uCloudPlayInfo.setAccessToken(GlobalDefines.sAccessToken);
                uCloudPlayInfo.setDeviceId(mUCloudRecFileInfo.getDataBean().getDevice_id());
                uCloudPlayInfo.setChannel(mUCloudRecFileInfo.getDataBean().getChannel());
                uCloudPlayInfo.setIp(mEcsIP);
                uCloudPlayInfo.setPort(mEcsPort);
                uCloudPlayInfo.setFileId(mUCloudRecFileInfo.getDataBean().getId());
                uCloudPlayInfo.setPlayTimestamp(seekTime + mUCloudRecFileInfo.getDataBean().getServer_time());
                uCloudPlayInfo.setAudio(mIsPlaySound);
                uCloudPlayInfo.setCamType(mUCloudRecFileInfo.getDataBean().getCam_type());
                uCloudPlayInfo.setPanoX(mUCloudRecFileInfo.getDataBean().getPano_center_x());
                uCloudPlayInfo.setPanoY(mUCloudRecFileInfo.getDataBean().getPano_center_y());
                uCloudPlayInfo.setPanoR(mUCloudRecFileInfo.getDataBean().getPano_radius());
                uCloudPlayInfo.setSpeed(mPlaySpeed);
                uCloudPlayInfo.setVsSpec(255);
                uCloudPlayInfo.setVideoSplicing(mVideoSplicing);
                if (isMiniaturePlay(mUCloudRecFileInfo.getDataBean())) {
                    uCloudPlayInfo.setPlayType(3);
                } else {
                    uCloudPlayInfo.setPlayType(1);
                }
                if (mUCloudRecFileInfo.getDataBean().getShare_key() != null &&
                        mUCloudRecFileInfo.getDataBean().getShare_key().length() > 0) {
                    // The share key is stored Base64 without line wrapping and is only passed on
                    // when non-empty. Malformed Base64 makes Base64.decode throw
                    // IllegalArgumentException.
                    byte[] bytes = Base64.decode(mUCloudRecFileInfo.getDataBean().getShare_key(), Base64.NO_WRAP);
                    uCloudPlayInfo.setsKey(bytes);
                    LogUtil.d("ReplayCloudFragment", "setSeekTimePlay sKey set, length = " + bytes.length);
                }
                uCloudPlayInfo.setS3Url(GlobalDefines.sS3Url);
                uCloudPlayInfo.setBucketConfig(mUCloudRecFileInfo.getBucketConfig());
                uCloudPlayInfo.setTimeZoneOffset(mUCloudRecFileInfo.getTimeZoneOffset());
                uCloudPlayInfo.setDst(mUCloudRecFileInfo.getDst());
                uCloudPlayInfo.setKeyPrefix(mUCloudRecFileInfo.getKeyPrefix());
                uCloudPlayInfo.setSliceInfoList(mUCloudRecFileInfo.getSliceInfoList());
                // The local cache directory depends on host and bucket name, so it is only set
                // when a bucket config exists.
                if (mUCloudRecFileInfo.getBucketConfig() != null) {
                    uCloudPlayInfo.setLocalDir(CloudStorageCacheManager.getCacheDir(mActivity, mUCloudRecFileInfo.getBucketConfig().getHost(), mUCloudRecFileInfo.getBucketConfig().getName()));
                }

                // The last argument is in milliseconds: start time plus seekTime * 1000, e.g.
                // seekTime 30 adds 30000.
                mHSMediaPlayer.setSeekPlayUCloudRecFile(uCloudPlayInfo, playPosition, playTimestamp, mUCloudRecFileInfo.getStartTime() + (seekTime * 1000L));
            }
        } else {
            // Seeking to the end finishes the file. Time-ruler mode continues with the next
            // recording; otherwise replay stops.
            resetSeekbarProgress();
            mIsPlayCompleted = true;
            stopLoadingUI();
            if (mIsTimeRulerMode) {
                playNextRecFile();
            } else if (mIsReplaying) {
                LogUtil.i("ReplayCloudFragment", "stopPlayUCloudRec: 3");
                stopReplay();
            }
        }
    }

    /**
     * Plays the first or last recording of the current period from its start. A null or empty
     * period list does nothing.
     */
    private void playFirstOrLastVideo(boolean bLast) {
        mIsTimeBarMoving = false;
        if (!mIsPortrait) {
            // In landscape the operation bar is kept visible after the jump.
            extendedShowPlayerOperationBar();
        }
        if (mPeriodRecInfoList != null && mPeriodRecInfoList.size() > 0) {
            int recIndex = 0;
            if (bLast) {
                recIndex = mPeriodRecInfoList.size() - 1;
            }
            LogUtil.d("ReplayCloudFragment", "playFirstOrLastVideo recFileIndex = " + recIndex);
            UCloudRecFileInfo itemRecFileInfo = mPeriodRecInfoList.get(recIndex);
            if (itemRecFileInfo != null) {
                // Clears any selected AI tag and the seekbar so the new file starts at 0 and not
                // at an old tag time.
                lSelectedAiTagTimestamp = 0;
                resetSeekbarProgress();
                LogUtil.d("ReplayCloudFragment", "startReplay 09");
                startReplay(recIndex, itemRecFileInfo, 0);
                // The time ruler is moved to the chosen file's start to match the playback
                // position.
                setTimeRulerViewCurrentTime(itemRecFileInfo.getStartTime());
            }
        }
    }

}
