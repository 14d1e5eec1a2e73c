package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.UCloudRecGroupInfo;
import com.ralnoto.v380pro.entities.network.UCloudRecDelete;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener{
    private HSMediaPlayer mPanoPlayer;

    private int mDeviceID;
    private String mHost;

    private String mKey;
    private String mDate;

    private void showDeleteRecFileDialog(final UCloudRecFileInfo recFileInfo) {
        showConfirmAndCancelDialog(false, true, true, "",
                getResources().getString(R.string.delete_rec_file_tips_content), false, getResources().getString(R.string.str_confirm), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Playback is stopped before the file it may be showing is deleted.
                        stopPlayUCloudRec();
                        deleteRecFile(recFileInfo);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void deleteRecFile(final UCloudRecFileInfo deleteRecInfo) {
        LogUtil.i("UCloudRecPanoPlayerActivity", "deleteRecFile");
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelDeleteUCloudFile();
            }
        });
        UCloudRecDelete deleteRec = new UCloudRecDelete();
        deleteRec.setDeviceId(deleteRecInfo.getDataBean().getDevice_id());
        // Mode 10 is sent as is to the delete service; the single video id goes in an array.
        deleteRec.setMode(10);
        deleteRec.setHost(mHost);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(deleteRecInfo.getDataBean().getId());
        deleteRec.setVideoIds(jsonArray);
        LogUtil.i("UCloudRecPanoPlayerActivity", "deleteRecFile deleteRecInfo: " + deleteRec.toString());
        OkHttpUtil.deleteUCloudFile(deleteRec, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures of a call cancelled from the loading dialog are not reported.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // The body can be read only once, so it is kept in a string for logging
                        // and parsing.
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData)) {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "deleteUCloudFile onResponse responseData: " + responseData);
                    }
                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject responseJsonObject = new JSONObject(responseData);
                            int result = responseJsonObject.optInt("result");
                            switch (result) {
                                // On success both refresh flags are set so that thumbnails and
                                // catalog data are loaded again elsewhere.
                                case 1000:
                                    GlobalDefines.sIsNeedRefreshUCloudThumbnail = true;
                                    GlobalDefines.sIsNeedRefreshUCloudCatalogData = true;
                                    // Message 10314 carries 10000 for success or 10001 for
                                    // failure, with the server result or -1 as the last value.
                                    sendMsg(10314, 10000, result);
                                    break;
                                default:
                                    sendFailureMsg(result);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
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

            private void sendFailureMsg(int result) {
                sendMsg(10314, 10001, result);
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
        // One request for page 1 with a page size of 5000 is meant to fetch the whole day's
        // records in a single call.
        recRequest.setPageSize(5000);
        LogUtil.i("UCloudRecPanoPlayerActivity", "refreshRecData recRequest info: " + recRequest.toString());

        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudRecData();
            }
        });
        OkHttpUtil.getUCloudRecData(recRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("UCloudRecPanoPlayerActivity", "refreshRecData onFailure exception: " + e.toString());
                // A call cancelled from the loading dialog reports nothing, so a user cancel is
                // not shown as an error.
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
                    LogUtil.e("UCloudRecPanoPlayerActivity", "refreshRecData onResponse responseData: " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        UCloudRecFileJsonParse ucloudRecFileJsonParse = null;
                        try {
                            ucloudRecFileJsonParse = gson.fromJson(responseData, UCloudRecFileJsonParse.class);
                            if (ucloudRecFileJsonParse != null) {
                                int result = ucloudRecFileJsonParse.getResult();
                                switch (result) {
                                    // The record list service reports success as 200, while the
                                    // delete service below uses 1000.
                                    case 200:
                                        if (ucloudRecFileJsonParse.getData() != null) {
                                            if (ucloudRecFileJsonParse.getData().size() > 0) {
                                                if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                    GlobalDefines.sUCloudAllRecFileList.clear();
                                                }
                                                // Sorting happens before positions are assigned, so
                                                // each position is the record's index in sorted
                                                // order.
                                                Collections.sort(ucloudRecFileJsonParse.getData());
                                                for (int i = 0; i < ucloudRecFileJsonParse.getData().size(); i++) {
                                                    UCloudRecFileInfo ucloudRecFileInfo = new UCloudRecFileInfo();
                                                    ucloudRecFileInfo.setDataBean(ucloudRecFileJsonParse.getData().get(i));
                                                    ucloudRecFileInfo.setPosition(i);
                                                    // The list was just cleared, so inserting at index i
                                                    // is the same as appending.
                                                    GlobalDefines.sUCloudAllRecFileList.add(i, ucloudRecFileInfo);
                                                    LogUtil.e("UCloudRecPanoPlayerActivity", "refreshRecData onResponse id: " + ucloudRecFileInfo.getDataBean().getId());
                                                }
                                                sortRecFileByTime(GlobalDefines.sUCloudAllRecFileList);
                                                // The key is replaced only when at least one record
                                                // came back.
                                                mKey = ucloudRecFileJsonParse.getKey();
                                                sendMsg(10305, 10000, result);
                                            } else {
                                                if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                    GlobalDefines.sUCloudAllRecFileList.clear();
                                                }
                                                // A successful reply with no records is reported as
                                                // result -2 and leaves the global list empty.
                                                sendMsg(10305, 10000, -2);
                                            }
                                        } else {
                                            if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                GlobalDefines.sUCloudAllRecFileList.clear();
                                            }
                                            sendMsg(10305, 10000, -2);
                                        }
                                        break;
                                    default:
                                        sendFailureMsg(-1);
                                        break;
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException exception) {
                            exception.printStackTrace();
                            LogUtil.e("UCloudRecPanoPlayerActivity", "exception: " + exception.toString());
                            sendFailureMsg(-1);
                        }
                    }
                }
            }

            private void sendFailureMsg(int result) {
                sendMsg(10305, 10001, result);
            }
        });
    }

    /**
     * 拆分录像数据
     */
    private void sortRecFileByTime(List<UCloudRecFileInfo> list) {
        String startTime;
        String endTime;
        // Both global lists are rebuilt from scratch, and they stay parallel by index: group title
        // i in sUCloudRecGroupList belongs to item list i in sUCloudGroupRecItemList.
        if (GlobalDefines.sUCloudRecGroupList.size() > 0) {
            GlobalDefines.sUCloudRecGroupList.clear();
        }
        if (GlobalDefines.sUCloudGroupRecItemList.size() > 0) {
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        if (list.size() > 0) {
            // The time is read as an integer of the form HMMSS or HHMMSS, so its digit count gives
            // the hour: 93015 gives "9" and the group "09:00-10:00", 143000 gives "14:00-15:00",
            // anything of four digits or fewer is hour 0, and more than six digits falls into
            // 23:00-24:00.
            String timeString = String.valueOf(list.get(0).getDataBean().getTime());
            int startHour;
            int endHour;
            if (timeString.length() <= 4) {
                //00:00到00:59录像回放时间
                startHour = 0;
                endHour = 1;
                startTime = "00";
                endTime = "01";
            } else if (timeString.length() == 5) {
                startHour = Integer.valueOf(timeString.substring(0, 1));
                endHour = Integer.valueOf(timeString.substring(0, 1)) + 1;
                startTime = "0" + timeString.substring(0, 1);
                endTime = String.valueOf(Integer.valueOf(timeString.substring(0, 1)) + 1).length() < 2 ? "0" + String.valueOf(Integer.valueOf(timeString.substring(0, 1)) + 1) : String.valueOf(Integer.valueOf(timeString.substring(0, 1)) + 1);
            } else if (timeString.length() == 6) {
                startHour = Integer.valueOf(timeString.substring(0, 2));
                endHour = Integer.valueOf(timeString.substring(0, 2)) + 1;
                startTime = timeString.substring(0, 2);
                endTime = String.valueOf(Integer.valueOf(timeString.substring(0, 2)) + 1).length() < 2 ? "0" + String.valueOf((Integer.valueOf(timeString.substring(0, 2)) + 1)) : String.valueOf(Integer.valueOf(timeString.substring(0, 2)) + 1);
            } else {
                startHour = 23;
                endHour = 24;
                startTime = "23";
                endTime = "24";
            }
            String timeName = startTime + ":00" + "-" + endTime + ":00";
            UCloudRecGroupInfo ucloudRecGroupInfo = new UCloudRecGroupInfo();
            ucloudRecGroupInfo.setGroupTitle(timeName);
            ucloudRecGroupInfo.setStartTime(startHour);
            ucloudRecGroupInfo.setEndTime(endHour);
            GlobalDefines.sUCloudRecGroupList.add(ucloudRecGroupInfo);
            List<UCloudRecFileInfo> groupRecItemList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                int position = i;
                // hour of this recording
                String timeStringNext = String.valueOf(list.get(position).getDataBean().getTime());
                // Same digit-count mapping as for the first record, so every record gets an hour
                // from 0 to 23.
                int nextStartTime = Integer.valueOf(timeStringNext.length() <= 4 ? "00" : timeStringNext.length() == 5 ? timeStringNext.substring(0, 1) :
                        timeStringNext.length() == 6 ? timeStringNext.substring(0, 2) : "23");
                if (nextStartTime != startHour) {
                    // The finished group is stored before a new one is started; the very last
                    // group is stored only when the last record is reached, which keeps the two
                    // global lists the same length.
                    GlobalDefines.sUCloudGroupRecItemList.add(groupRecItemList);
                    groupRecItemList = new ArrayList<>();
                    // step the current hour back until it reaches this recording's hour
                    for (startHour--, endHour--; startHour >= 0; startHour--, endHour--) {
                        if (nextStartTime == startHour) {
                            // Hours are zero-padded to two digits, so 7 gives "07:00-08:00".
                            String timeStart = String.valueOf(nextStartTime).length() > 1 ? String.valueOf(nextStartTime) : "0" + String.valueOf(nextStartTime);
                            String timeEnd = String.valueOf(nextStartTime + 1).length() > 1 ? String.valueOf(nextStartTime + 1) : "0" + String.valueOf(nextStartTime + 1);
                            String timeNameNext = timeStart + ":00" + "-" + timeEnd + ":00";
                            UCloudRecGroupInfo ucloudRecGroupInfoNext = new UCloudRecGroupInfo();
                            ucloudRecGroupInfoNext.setGroupTitle(timeNameNext);
                            ucloudRecGroupInfoNext.setStartTime(startHour);
                            ucloudRecGroupInfoNext.setEndTime(endHour);
                            GlobalDefines.sUCloudRecGroupList.add(ucloudRecGroupInfoNext);
                            groupRecItemList.add(list.get(position));
                            if (position == list.size() - 1) {
                                GlobalDefines.sUCloudGroupRecItemList.add(groupRecItemList);
                            }
                            break;
                        }
                    }
                } else {
                    groupRecItemList.add(list.get(position));
                    if (position == list.size() - 1) {
                        GlobalDefines.sUCloudGroupRecItemList.add(groupRecItemList);
                    }
                }

            }
        }
    }

    private void recFileEmptyAndFinish() {
        showToast(getResources().getString(R.string.rec_file_empty_tips), Toast.LENGTH_SHORT);
        stopPlayUCloudRec();
        if (mPanoPlayer != null) {
            // Speed and time callback are reset before release, and the field is cleared so later
            // null checks skip the released player.
            mPanoPlayer.setPlayBackSpeed(1f);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        Intent intentHomePage = new Intent(this, HomePageActivity.class);
        startActivity(intentHomePage);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.d("UCloudRecPanoPlayerActivity", "onSaveInstanceState");
        // Saved state always carries this flag as true.
        outState.putBoolean("KEY_IS_DESTROY", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Holds the activity only weakly so that pending gestures do not keep a finished activity in
     * memory; every callback checks for null first.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<UCloudRecPanoPlayerActivity> mWeakReference;
        private int FLING_MIN_DISTANCE = 10;
        private int FLING_MIN_VELOCITY = 80;

        private int FLING_MAX_DISTANCE = 10;

        GestureListener(UCloudRecPanoPlayerActivity classCPlayerActivity) {
            this.mWeakReference = new WeakReference<UCloudRecPanoPlayerActivity>(classCPlayerActivity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            UCloudRecPanoPlayerActivity classCPlayerActivity = mWeakReference.get();
            if (classCPlayerActivity == null) {
                return false;
            }
            classCPlayerActivity.showOrHideProgressControl();
            // Returning false leaves the event available to other handlers.
            return false;
        }

        /**
         * 快速划屏
         * Turns a fling in landscape into a PTZ move of the panorama view.
         */
        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
            UCloudRecPanoPlayerActivity classCPlayerActivity = mWeakReference.get();
            int speed = 0;
            boolean left = false;
            boolean right = false;
            boolean up = false;
            boolean down = false;
            // Flings move the panorama only in landscape.
            if (classCPlayerActivity == null || classCPlayerActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return false;
            }
            float absVelocityX = Math.abs(velocityX);
            float distanceX = Math.abs(motionEvent.getX() - motionEvent1.getX());
            float absVelocityY = Math.abs(velocityY);
            float distanceY = Math.abs(motionEvent.getY() - motionEvent1.getY());
            // only the dominant direction counts
            if (absVelocityY >= absVelocityX) {
                absVelocityX = 0;
            } else {
                absVelocityY = 0;
            }

            // After the zeroing, this branch means a horizontal fling and the next one a vertical
            // fling. The last branch runs only when both speeds are zero.
            if (absVelocityY < absVelocityX) {
                if (distanceX > FLING_MIN_DISTANCE) {
                    int x = 1;
                    if (distanceX > FLING_MAX_DISTANCE) {
                        // Speed is one step per 10 pixels of horizontal travel, so 37 pixels gives
                        // 3.
                        x = (int) (distanceX / FLING_MAX_DISTANCE);
                    }
                    speed = x;
                }

                // A direction is set only if the fling is faster than 80 and longer than 10
                // pixels; a finger moving toward smaller X means left.
                if (absVelocityX > FLING_MIN_VELOCITY && distanceX > FLING_MIN_DISTANCE) {
                    if (motionEvent.getX() > motionEvent1.getX()) {
                        left = true;
                    } else {
                        right = true;
                    }
                }
            } else if (absVelocityY > absVelocityX) {
                if (distanceX > FLING_MIN_DISTANCE) {
                    int x = 1;
                    if (distanceX > FLING_MAX_DISTANCE) {
                        x = (int) (distanceX / FLING_MAX_DISTANCE);
                    }
                    speed = x;
                }
                if (absVelocityY > FLING_MIN_VELOCITY && distanceY > FLING_MIN_DISTANCE) {
                    // A finger moving toward smaller Y, which is up on screen, means up.
                    if (motionEvent.getY() > motionEvent1.getY()) {
                        up = true;
                    } else {
                        down = true;
                    }
                }
            } else {
                if (distanceY >= distanceX) {
                    if (absVelocityY > FLING_MIN_VELOCITY && distanceY > FLING_MIN_DISTANCE) {
                        if (motionEvent.getY() > motionEvent1.getY()) {
                            up = true;
                        } else {
                            down = true;
                        }
                    }
                } else if (absVelocityX > FLING_MIN_VELOCITY && distanceX > FLING_MIN_DISTANCE) {
                    if (motionEvent.getX() > motionEvent1.getX()) {
                        left = true;
                    } else {
                        right = true;
                    }
                }
            }
            // Speed is capped at 5, so any travel of 60 pixels or more gives the same speed, and a
            // short fling can send speed 0 with no direction.
            speed = speed > 5 ? 5 : speed;
            classCPlayerActivity.mPanoPlayer.setPTZAction(left, right, up, down, speed);
            return false;
        }
    }
}
