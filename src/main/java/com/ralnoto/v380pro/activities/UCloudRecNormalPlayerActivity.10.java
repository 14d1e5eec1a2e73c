package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.UCloudRecGroupInfo;
import com.ralnoto.v380pro.entities.network.UCloudRecDelete;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener
{
    private static final String TAG = "UCloudRecNormalPlayerActivity";

    private static final int MSG_WHAT_DELETE_FILE_SUCCESS = 10314;

    private static final int DELETE_FLAG_BACK = 10000;
    private static final int DELETE_FLAG_INSTRUCTION = 10001;

    private String mDate;
    private String mKey;
    private int mDeviceID;
    private String mHost;
    private HSMediaPlayer mPanoPlayer;
    private int mCameraMode;
    private int mVideoSplicing;
    private int mDoubleChannelModeType;
    private int mDoubleChannelMainWindowChn;

    /**
     * Static, so the value is shared by all instances and survives recreation of this activity.
     */
    private static boolean isPortrait = true; // 屏幕是否为竖屏模式
    private boolean isPlayFirstFrame;

    /**
     * 删除云端录像
     */
    private void deleteRecFile(final UCloudRecFileInfo recFileInfo) {
        LogUtil.i(TAG, "deleteRecFile");

        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelDeleteUCloudFile();
            }
        });

        UCloudRecDelete deleteRecInfo = new UCloudRecDelete();

        deleteRecInfo.setDeviceId(recFileInfo.getDataBean().getDevice_id());
        deleteRecInfo.setMode(10);
        deleteRecInfo.setHost(mHost);
        JSONArray videoIdArray=new JSONArray();
        // The request takes an array of ids; only this one file's id is sent.
        videoIdArray.put(recFileInfo.getDataBean().getId());
        deleteRecInfo.setVideoIds(videoIdArray);

        LogUtil.i(TAG, "deleteRecFile deleteRecInfo: " + deleteRecInfo.toString());

        // OkHttp runs these callbacks on a background thread, so results are only handed on
        // through sendMsg here.
        OkHttpUtil.deleteUCloudFile(deleteRecInfo, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled from the loading dialog reports nothing, since the user has
                // already left the wait.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // body().string() consumes the body, so it is read once and the text is
                        // kept for both logging and parsing.
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData)) {
                        LogUtil.i(TAG, "deleteUCloudFile onResponse responseData: " + responseData);
                    }
                    if (responseData != null) {
                        if (!call.isCanceled()) {
                            try {
                                JSONObject resultObject = new JSONObject(responseData);
                                int resultCode = resultObject.optInt("result");
                                // Only 1000 counts as a successful delete; the shared thumbnail
                                // and catalog data are then marked for refresh.
                                if (resultCode == 1000) {
                                    GlobalDefines.sIsNeedRefreshUCloudThumbnail = true;
                                    GlobalDefines.sIsNeedRefreshUCloudCatalogData = true;
                                    sendMsg(MSG_WHAT_DELETE_FILE_SUCCESS, DELETE_FLAG_BACK, resultCode);
                                } else {
                                    sendFailureMsg(resultCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Success and failure share MSG_WHAT_DELETE_FILE_SUCCESS; DELETE_FLAG_BACK or
            // DELETE_FLAG_INSTRUCTION tells them apart, and the last argument carries the server
            // code, or -1 for transport, HTTP or parse errors.
            private void sendFailureMsg(int resultCode) {
                sendMsg(MSG_WHAT_DELETE_FILE_SUCCESS, DELETE_FLAG_INSTRUCTION, resultCode);
            }
        });
    }

    private void refreshRecData() {
        UCloudRecRequest recRequest = new UCloudRecRequest();
        recRequest.setType(4);
        recRequest.setDeviceID(mDeviceID);
        recRequest.setDate(mDate);
        recRequest.setHost(mHost);
        recRequest.setPage(1);
        // Asks for up to 5000 recordings for mDate in one page; no further pages are requested.
        recRequest.setPageSize(5000);

        LogUtil.i(TAG, "refreshRecData recRequest info: " + recRequest.toString());

        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudRecData();
            }
        });

        OkHttpUtil.getUCloudRecData(recRequest, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "refreshRecData onFailure exception: " + e.toString());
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
                    LogUtil.e(TAG, "refreshRecData onResponse responseData: " + responseData);
                    if (responseData != null) {
                        if (!call.isCanceled()) {
                            Gson gson = new Gson();
                            try {
                                UCloudRecFileJsonParse recFileJsonParse = gson.fromJson(responseData, UCloudRecFileJsonParse.class);
                                if (recFileJsonParse != null) {
                                    int resultCode = recFileJsonParse.getResult();
                                    if (resultCode == 200) {
                                        if (recFileJsonParse.getData() != null) {
                                            if (recFileJsonParse.getData().size() > 0) {
                                                // The shared list is rebuilt from scratch, so the
                                                // positions set below equal list indexes.
                                                if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                    GlobalDefines.sUCloudAllRecFileList.clear();
                                                }
                                                // Sorting comes before positions are assigned, so
                                                // each position reflects the sorted order.
                                                Collections.sort(recFileJsonParse.getData());
                                                for (int i = 0; i < recFileJsonParse.getData().size(); i++) {
                                                    UCloudRecFileInfo recFileInfo = new UCloudRecFileInfo();
                                                    recFileInfo.setDataBean(recFileJsonParse.getData().get(i));
                                                    recFileInfo.setPosition(i);
                                                    GlobalDefines.sUCloudAllRecFileList.add(i, recFileInfo);
                                                    LogUtil.e(TAG, "refreshRecData onResponse id: " + recFileInfo.getDataBean().getId());
                                                }
                                                sortRecFileByTime(GlobalDefines.sUCloudAllRecFileList);

                                                // mKey changes only on a non-empty result; empty or
                                                // failed responses keep the previous key.
                                                mKey = recFileJsonParse.getKey();

                                                // Result 200 sends what 10305 with arg 10000 and the
                                                // code; an empty or missing data list uses the same
                                                // pair with -2 and empties the shared list, which
                                                // keeps "no recordings" apart from a failed request
                                                // (10001).
                                                sendMsg(10305, 10000, resultCode);
                                            } else {
                                                GlobalDefines.sUCloudAllRecFileList.clear();
                                                sendMsg(10305, 10000, -2);
                                            }
                                        } else {
                                            GlobalDefines.sUCloudAllRecFileList.clear();
                                            sendMsg(10305, 10000, -2);
                                        }
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        }
                    }
                }
            }

            private void sendFailureMsg(int resultCode) {
                sendMsg(10305, 10001, resultCode);
            }
        });
    }

    /**
     * 根据录像“小时”将录像按照同一小时归类
     */
    private void sortRecFileByTime(List<UCloudRecFileInfo> recFileList) {
        if (GlobalDefines.sUCloudRecGroupList.size() > 0) {
            GlobalDefines.sUCloudRecGroupList.clear();
        }
        if (GlobalDefines.sUCloudGroupRecItemList.size() > 0) {
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        if (recFileList.size() > 0) {
            // The time is read as an HHMMSS number without leading zeros, so its digit count gives
            // the hour: 93015 is hour 9, 143000 is hour 14, and 4 digits or fewer (e.g. 5930) is
            // hour 0. Any longer value falls back to hour 23.
            String timeStr = String.valueOf(recFileList.get(0).getDataBean().getTime());
            String hourStr = "23";
            int hour;
            if (timeStr.length() <= 4) {
                hourStr = "00";
            } else if (timeStr.length() == 5) {
                hourStr = "0" + timeStr.substring(0, 1);
            } else if (timeStr.length() == 6) {
                hourStr = timeStr.substring(0, 2);
            }
            hour = Integer.valueOf(hourStr);

            int nextHour = hour + 1;
            String nextHourStr = String.valueOf(nextHour);
            // Both ends are padded to two digits: hour 9 gives "09:00-10:00", hour 23 gives
            // "23:00-24:00".
            String groupTitle = hourStr + ":00" + "-" +
                    (nextHourStr.length() < 2 ? "0" + nextHourStr : nextHourStr) + ":00";

            UCloudRecGroupInfo firstGroupInfo = new UCloudRecGroupInfo();
            firstGroupInfo.setGroupTitle(groupTitle);
            firstGroupInfo.setStartTime(hour);
            firstGroupInfo.setEndTime(nextHour);
            GlobalDefines.sUCloudRecGroupList.add(firstGroupInfo);

            List<UCloudRecFileInfo> recFileInfoList = new ArrayList<>();

            // Groups are opened only by stepping hour downward from the first file's hour, so this
            // pass expects the list ordered with hours never increasing. sUCloudRecGroupList and
            // sUCloudGroupRecItemList stay index-aligned: the item list at index n holds the files
            // of group n.
            for (int i = 0; i < recFileList.size(); i++) {
                String tempTimeStr = String.valueOf(recFileList.get(i).getDataBean().getTime());
                String tempHourStr = "23";
                if (tempTimeStr.length() <= 4) {
                    tempHourStr = "00";
                } else if (tempTimeStr.length() == 5) {
                    // No zero padding here, unlike the first file; the string only feeds
                    // Integer.valueOf, so "9" and "09" give the same hour.
                    tempHourStr = tempTimeStr.substring(0, 1);
                } else if (tempTimeStr.length() == 6) {
                    tempHourStr = tempTimeStr.substring(0, 2);
                }
                int tempHour = Integer.valueOf(tempHourStr);

                if (tempHour != hour) {
                    // A change of hour closes the current group, so its files are stored before a
                    // fresh list is started.
                    GlobalDefines.sUCloudGroupRecItemList.add(recFileInfoList);
                    recFileInfoList = new ArrayList<>();

                    // step back hour by hour until the file's hour is reached, then open a new group there
                    while (hour >= 0) {
                        if (tempHour != hour) {
                            hour--;
                            nextHour--;
                            continue;
                        }

                        String hourStr2 = String.valueOf(tempHour);
                        if (hourStr2.length() <= 1) {
                            hourStr2 = "0" + hourStr2;
                        }
                        String nextHourStr2 = String.valueOf(tempHour + 1);
                        if (nextHourStr2.length() <= 1) {
                            nextHourStr2 = "0" + nextHourStr2;
                        }
                        String groupTitle2 = hourStr2 + ":00" + "-" +
                                nextHourStr2 + ":00";

                        UCloudRecGroupInfo groupInfo = new UCloudRecGroupInfo();
                        groupInfo.setGroupTitle(groupTitle2);
                        // Once the loop reaches the file's hour, hour equals tempHour and nextHour
                        // equals tempHour + 1, so start and end match the title.
                        groupInfo.setStartTime(hour);
                        groupInfo.setEndTime(nextHour);
                        GlobalDefines.sUCloudRecGroupList.add(groupInfo);

                        recFileInfoList.add(recFileList.get(i));
                        // The last file has no later hour change to flush its list, so the list is
                        // stored here.
                        if (i == recFileList.size() - 1) {
                            GlobalDefines.sUCloudGroupRecItemList.add(recFileInfoList);
                        }

                        break;
                    }
                } else {
                    recFileInfoList.add(recFileList.get(i));
                    // Same flush as above for a last file that stays in the current hour.
                    if (i == recFileList.size() - 1) {
                        GlobalDefines.sUCloudGroupRecItemList.add(recFileInfoList);
                    }
                }
            }
        }
    }

    private void recFileEmptyAndFinish() {
        showToast(getResources().getString(R.string.rec_file_empty_tips), Toast.LENGTH_SHORT);
        stopPlayUCloudRec();
        // Speed and time callback are reset before release, and the field is nulled so no later
        // call reaches a released player.
        if (mPanoPlayer != null) {
            mPanoPlayer.setPlayBackSpeed(1.0f);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        // With no recordings there is nothing to play, so the user goes to the home page and this
        // screen closes.
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }

    private boolean isDoubleMode() {
        return mCameraMode == 1 || mCameraMode == 3 || mCameraMode == 4;
    }

    private boolean isThreeCam() {
        return mVideoSplicing == 7 || mVideoSplicing == 8;
    }

    private boolean isRealThreeCam() {
        return Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(mVideoSplicing);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d(TAG, "onSaveInstanceState");
        // Every saved state carries KEY_IS_DESTROY = true, so a bundle handed to a recreated
        // instance marks it as rebuilt.
        outState.putBoolean("KEY_IS_DESTROY", true);
        super.onSaveInstanceState(outState);
    }

    private void setCamTextViewVisible(boolean isVisible) {
        if (isVisible) {
            binding.tvTrinocularLeftCam.setVisibility(View.VISIBLE);
            binding.tvTrinocularRightCam.setVisibility(View.VISIBLE);
            binding.tvTrinocularBallCam.setVisibility(View.VISIBLE);
        } else {
            binding.tvTrinocularLeftCam.setVisibility(View.GONE);
            binding.tvTrinocularRightCam.setVisibility(View.GONE);
            binding.tvTrinocularBallCam.setVisibility(View.GONE);
        }
    }

    private void checkShouldShowCamTextView() {
        boolean isTrinocular = Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(mVideoSplicing);
        boolean isVerticalControlShow = binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE;
        boolean isHorizontalControlShow = binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE;
        LogUtil.d(TAG, "checkShouldShowCamTextView " + isTrinocular + " " + isVerticalControlShow + " " + LogUtil.getCallStackTraceInfo());
        // Labels appear only for triple-eye splicing after the first frame, and only while the
        // progress control of the current orientation is visible, so they show and hide with that
        // control.
        if (isTrinocular && isPlayFirstFrame) {
            if (isPortrait && isVerticalControlShow) {
                setCamTextViewVisible(true);
            } else if (!isPortrait && isHorizontalControlShow) {
                setCamTextViewVisible(true);
            } else {
                setCamTextViewVisible(false);
            }
        } else {
            setCamTextViewVisible(false);
        }
    }

    private void updateConstraintOfCamTextView() {
        LogUtil.d(TAG, "updateConstraintOfCamTextView videoSplicing:" + mVideoSplicing);
        // Other splicing modes never show the labels, so their constraints are left untouched.
        if (!Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(mVideoSplicing)) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParamsLeft = (ConstraintLayout.LayoutParams) binding.tvTrinocularLeftCam.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsRight = (ConstraintLayout.LayoutParams) binding.tvTrinocularRightCam.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParamsBall = (ConstraintLayout.LayoutParams) binding.tvTrinocularBallCam.getLayoutParams();
        if (isPortrait) {
            boolean isSingleCam = HSOpenGLESDisplayLibrary.isFullScreen();
            int singleCamIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
            LogUtil.d(TAG, "updateConstraintOfCamTextView isSingleCam:" + isSingleCam + " singleCamIndex=" + singleCamIndex);
            if (isSingleCam) {
                // All three labels are first anchored to glVideoHide; only the label of the
                // full-screen camera is then moved. Index 0 is the ball camera, 1 left, 2 right;
                // any other index leaves all three at glVideoHide.
                layoutParamsLeft.bottomToBottom = binding.glVideoHide.getId();
                layoutParamsRight.bottomToBottom = binding.glVideoHide.getId();
                layoutParamsBall.bottomToBottom = binding.glVideoHide.getId();
                ConstraintLayout.LayoutParams currentWindowLayout = null;
                switch (singleCamIndex) {
                    case 0:
                        currentWindowLayout = layoutParamsBall;
                        break;
                    case 1:
                        currentWindowLayout = layoutParamsLeft;
                        break;
                    case 2:
                        // Shown alone, the right label starts at the parent edge instead of the
                        // middle guideline used in the split layout.
                        layoutParamsRight.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        currentWindowLayout = layoutParamsRight;
                        break;
                }
                if (currentWindowLayout != null) {
                    currentWindowLayout.bottomToBottom = binding.glVideoHorizontalPortraitSingleTop.getId();
                }
            } else {
                // In the split layout the right label returns to the middle guideline, undoing the
                // single-camera change.
                layoutParamsRight.startToStart = binding.glVideoVerticalTrinocularMiddle.getId();
                // Splicing 9 and 10 put the left and right labels on the top guideline and the
                // ball label on the middle one; other modes use bottom and top.
                if (mVideoSplicing == 9 || mVideoSplicing == 10) {
                    layoutParamsLeft.bottomToBottom = binding.glVideoHorizontalTrinocularTop.getId();
                    layoutParamsRight.bottomToBottom = binding.glVideoHorizontalTrinocularTop.getId();
                    layoutParamsBall.bottomToBottom = binding.glVideoHorizontalTrinocularMiddle.getId();
                } else {
                    layoutParamsLeft.bottomToBottom = binding.glVideoHorizontalTrinocularBottom.getId();
                    layoutParamsRight.bottomToBottom = binding.glVideoHorizontalTrinocularBottom.getId();
                    layoutParamsBall.bottomToBottom = binding.glVideoHorizontalTrinocularTop.getId();
                }
            }
        } else {
            // In landscape every label starts at glVideoHide; only the modes below bring some
            // back, and any other mode keeps all three there.
            layoutParamsLeft.bottomToBottom = binding.glVideoHide.getId();
            layoutParamsRight.bottomToBottom = binding.glVideoHide.getId();
            layoutParamsBall.bottomToBottom = binding.glVideoHide.getId();
            LogUtil.d(TAG, "updateConstraintOfCamTextView mDoubleChannelModeType:" + mDoubleChannelModeType + " mDoubleChannelMainWindowChn=" + mDoubleChannelMainWindowChn);
            // Mode 16 shows one main window, picked by mDoubleChannelMainWindowChn with the same
            // 0/1/2 mapping as portrait single view.
            if (mDoubleChannelModeType == 16) {
                ConstraintLayout.LayoutParams currentWindowLayout = null;
                switch (mDoubleChannelMainWindowChn) {
                    case 0:
                        currentWindowLayout = layoutParamsBall;
                        break;
                    case 1:
                        currentWindowLayout = layoutParamsLeft;
                        break;
                    case 2:
                        layoutParamsRight.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                        currentWindowLayout = layoutParamsRight;
                        break;
                }
                if (currentWindowLayout != null) {
                    currentWindowLayout.bottomToBottom = binding.glVideoHorizontalLandscapeTrinocularTop.getId();
                }
            } else if (mDoubleChannelModeType == 13 || mDoubleChannelModeType == 18) {
                layoutParamsLeft.bottomToBottom = binding.glVideoHorizontalLandscapeTrinocularTop.getId();
                layoutParamsRight.bottomToBottom = binding.glVideoHorizontalLandscapeTrinocularTop.getId();
                layoutParamsRight.startToStart = binding.glVideoVerticalTrinocularMiddle.getId();
            } else if (mDoubleChannelModeType == 12) {
                layoutParamsBall.bottomToBottom = binding.glVideoHorizontalLandscapeTrinocularTop.getId();
            }
        }
        // Changing LayoutParams fields alone does not relayout; setting them back applies the new
        // constraints.
        binding.tvTrinocularLeftCam.setLayoutParams(layoutParamsLeft);
        binding.tvTrinocularRightCam.setLayoutParams(layoutParamsRight);
        binding.tvTrinocularBallCam.setLayoutParams(layoutParamsBall);
    }
}
