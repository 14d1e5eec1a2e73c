package com.ralnoto.v380pro.activities;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.bean.HourPickers;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private HidePlayImgTimeCount mCountDownTimer;

    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private boolean mIsRecordMode;


    private boolean mIsReplaying; // 是否正在播放

    private int mRecPlayMode;

    private RecordFileInfo mRecordFileInfo; // 标识播放的录像


    private boolean mIsTimeAxis;




    private RecSegment mRecSegment;
    private NVTime mTimeOffset;
    private long mRecStartTime;
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<RecordVideoInfo>();


    private int mRecType = -1;

    private OptionsPickerView mHourPickerView;

    private List<HourPickers> mHourPickers;

    private boolean mIsSearchCloudRec = false;

    private boolean mIsSuccessfullySearchRec;


    private checkDeviceVersionThread mCheckDeviceVersionThread;


    private VersionInfoThread mVersionInfoThread;

    private VersionUpdateThread mVersionUpdateThread;

    private int mCheckDeviceVersionThreadID;

    private int mVersionInfoThreadID;

    private int mVersionUpdateThreadID;

    private int mSearchCloudRecThreadID;


   private void showReturnFormCalendarListener(){
        if (null!=binding.calendarPanoPlayer){
            // The calendar reopens on the page of the date currently shown.
            binding.calendarPanoPlayer.setPageForData(binding.tvRecordDate.getText().toString());
        }
        binding.llRecordCalendar.setVisibility(View.GONE);
        binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        // In mode 1 the ruler is shown again and the buttons re-enabled only when the search
        // succeeded and found segments. In mode 2 only the bottom bar is shown, which was already
        // made visible above.
        if (mIsTimeAxis && mRecPlayMode==1 && mIsSuccessfullySearchRec && mSegmentFileList.size() != 0){
            binding.timerulerviewVertical.setVisibility(View.VISIBLE);
            searchRecordSucceed();
        }else if (mIsTimeAxis && mRecPlayMode==2 && mIsSuccessfullySearchRec){
            binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        }

    }



    private void initOptionData() {
        mHourPickers.add(new HourPickers(0, getResources().getString(R.string.str_cloud_all_day)));
        for (int i = 0; i < 24; i++) {
            // Entry i + 1 is labelled with hour i, so the list holds 25 entries: index 0 is the
            // whole day and index 5 is hour 4. Each call appends, so a second call would give 50
            // entries.
            mHourPickers.add(new HourPickers(i + 1, i +" "+getResources().getString(R.string.str_cloud_hour)));
        }
    }


    private void initSelectHourDialog(){
        initOptionData();
        mHourPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                LogUtil.i("PanoPlayerActivity","initSelectHourDialog: options1 = " + options1);
                binding.tvSelectHour.setText(mHourPickers.get(options1).getHour());
                int curSelectHour;
                // the first option is the whole day, passed on as 24
                if (options1 == 0){
                    curSelectHour = 24;
                }else{
                    // Undo the +1 offset from initOptionData; option 1 is hour 0 and option 24 is
                    // hour 23.
                    curSelectHour = options1 - 1;
                }
                if (mIsSearchCloudRec){

                    initCloudRecEventAggregateView(curSelectHour);
                }else{
                    initRecEventAggregateView(curSelectHour,true);
                }
            }
        }).setLayoutRes(R.layout.dialog_custom_hour_picker_view, new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSelectHourDialog();
                    }
                });
                Button btnConfirm = (Button) v.findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the wheel's current position to the select listener above, which
                        // updates the label and the event view, before the dialog closes.
                        mHourPickerView.returnData();
                        hideSelectHourDialog();
                    }
                });

            }
        })
                .isDialog(true)
                .setLabels("", "", "")
                .setTextColorCenter(getResources().getColor(R.color.color_0081e2))
                .setLineSpacingMultiplier(2f)
                .setContentTextSize(20)
                .build();
        mHourPickerView.setPicker(mHourPickers);
    }


    private void showSelectHourDialog(){
        if (null != mHourPickerView && null != binding.tvSelectHour){
            for (int i = 0; i < mHourPickers.size(); i++) {
                // This test does not depend on i, so the whole-day text always matches on the
                // first pass. If the label matches no entry, the wheel keeps its previous
                // position.
                if (getResources().getString(R.string.str_cloud_all_day).equals(binding.tvSelectHour.getText().toString())){
                    mHourPickerView.setSelectOptions(0);
                    break;
                }

                // The label holds the text of the chosen entry, so matching the text recovers its
                // index.
                if (mHourPickers.get(i).getHour().equals(binding.tvSelectHour.getText().toString())){
                    mHourPickerView.setSelectOptions(i);
                    break;
                }
            }
            mHourPickerView.show();
        }


    }
    private void hideSelectHourDialog(){
        if (null != mHourPickerView){
            mHourPickerView.dismiss();
        }

    }





    private void startSearchCloudRecThread(int searchModel,String searchDay,int startHour,int endHour,int searchModeInTo){
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        if (null != binding.tvSelectHour){
            // Each new search starts with the label showing the whole day.
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Bumping the ID means no thread started earlier still holds the current value; each
        // search thread is given the ID it was started with.
        mSearchCloudRecThreadID++;
        SearchCloudRecThread searchCloudRecThread = new SearchCloudRecThread(mSearchCloudRecThreadID,
                searchModel,
                searchDay,
                this,
                startHour,
                endHour,
                searchModeInTo);
        searchCloudRecThread.start();
    }




    private void stopSearchCloudRecThread(){
        // Stopping only moves the ID on; the running search thread is not interrupted.
        mSearchCloudRecThreadID++;
    }


    private void PlayOrPauseVideoCtrl() {
        if (mIsRecordMode) {
            LogUtil.i("PanoPlayerActivity", "Play or puase mIsRecordMode");
            if (mIsReplaying) {

                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarHorizontalPlayback.setEnabled(false);
                LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying");
                // A rec type of 1 is cloud playback; any other value goes through card playback.
                if (mRecType == 1){
                    LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying mRecType == CLOUD_MODE");
                    stopPlayCloudBack();
                }else{
                    LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying mRecType == TFCARD_MODE");
                    stopPlayBack();
                }
            } else {
                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarHorizontalPlayback.setEnabled(true);
                LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying");
                if (mRecType == 1){
                    LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == CLOUD_MODE");
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                }else {
                    // Segment playback takes priority over whole-file playback when both a segment
                    // and an offset are set.
                    if (mRecSegment != null && mTimeOffset != null) {
                        LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        int curPosition = getCurSeekBarPositionTime();
                        // Playback resumes from the segment start plus the seek bar offset; a
                        // start of 1000 and an offset of 250 give 1250, in whatever unit
                        // getCurSeekBarPositionTime returns.
                        long recTime = mRecStartTime + curPosition;
                        LogUtil.i("PanoPlayerActivity", "restart segment " + curPosition + " " + mRecStartTime);
                        NVTime nvTime = new NVTime(recTime, true);
                        startSegmentPlayBack(mRecSegment, nvTime);
                    } else if (mRecordFileInfo != null) {
                        LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        startPlayBack(mRecordFileInfo);
                    }
                }

            }
        }

        // This runs on every toggle, even outside record mode.
        stopRecFileSearcherThread();
        if (mCountDownTimer != null) {
            // Cancel before start so the countdown restarts from its full length instead of
            // running on.
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }


    private void changeViewEnable(boolean isEnable) {
        binding.ivVerticalSensitivityControl.setEnabled(isEnable);
        binding.ivVerticalImageControl.setEnabled(isEnable);
        binding.ivVerticalLightControl.setEnabled(isEnable);
        binding.llVerticalPlayScreenshot.setEnabled(isEnable);
        binding.llVerticalPlayVoice.setEnabled(isEnable);
        binding.llVerticalPlayViewPlayback.setEnabled(isEnable);
        binding.llVerticalPlayPlaymode.setEnabled(isEnable);
        binding.llVerticalPlayMode.setEnabled(isEnable);
        binding.llVerticalPlayViewHorizontal.setEnabled(isEnable);
        // While the speaking label is showing, the speak button keeps its own state and is not
        // changed here.
        if (binding.tvSpeaking.getVisibility() == View.GONE) {
            binding.ivVerticalPlaySpeak.setEnabled(isEnable);
        }
    }


    private void checkDeviceVersionUpdate() {
        LogUtil.i("UPDATETEST","run: Pano -> checkDeviceVersionUpdate");
            if (mLoginHandle != null){
                // Devices reporting version 3 or higher are checked with checkDeviceVersionThread;
                // older ones use VersionInfoThread. With no login handle no check is made.
                if (mLoginHandle.getVersion() >= 3){
                    LogUtil.i("UPDATETEST","run: Pano -> checkDeviceVersionUpdate -> version >= 3");
                    startCheckDeviceVersionThread();
                }else{
                    LogUtil.i("UPDATETEST","run: Pano -> checkDeviceVersionUpdate -> version < 3");
                    startVersionInfoThread();
                }
            }
    }

    private void startCheckDeviceVersionThread() {
        if (mDeviceInfo != null) {
            mCheckDeviceVersionThreadID++;
            mCheckDeviceVersionThread = new checkDeviceVersionThread(mCheckDeviceVersionThreadID);
            mCheckDeviceVersionThread.start();
        }
    }

    private void stopCheckDeviceVersionThread(){
        // Bumping the ID before interrupting means the old thread's ID no longer matches the
        // current one, even if it ignores the interrupt.
        mCheckDeviceVersionThreadID++;
        if (mCheckDeviceVersionThread!=null){
            mCheckDeviceVersionThread.interrupt();
        }
    }



    public void startVersionInfoThread(){
        if (mDeviceInfo != null) {
            mVersionInfoThreadID++;
            mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
            mVersionInfoThread.start();
        }
    }


    public void stopVersionInfoThread(){
        mVersionInfoThreadID++;
        if (mVersionInfoThread != null){
            mVersionInfoThread.interrupt();
        }
    }

    public void startVersionUpdateThread(){
        // Unlike the other start methods, this one does not require mDeviceInfo.
        mVersionUpdateThreadID++;
        mVersionUpdateThread = new VersionUpdateThread(mVersionUpdateThreadID);
        mVersionUpdateThread.start();
    }

    public void stopVersionUpdateThread(){
        mVersionUpdateThreadID++;
        if (mVersionUpdateThread != null){
            mVersionUpdateThread.interrupt();
        }
    }













    public void updateWifiSignalInfoUI(int connectMode,int strength, int dB){
        if (binding.lyWifiSignalInfo != null && binding.ivWifiSignalLevel != null && binding.tvWifiSignalDb != null){
            if (binding.lyWifiSignalInfo.getVisibility() != View.VISIBLE){
                binding.lyWifiSignalInfo.setVisibility(View.VISIBLE);
            }
            // The icons run in reverse: strength 0 shows wifi5 and strength 4 shows wifi1. Values
            // outside 0 to 4 leave the icon as it was, but the dB text is still updated.
            switch (strength){
                case 0:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi5);
                    break;
                case 1:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi4);
                    break;
                case 2:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi3);
                    break;
                case 3:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi2);
                    break;
                case 4:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi1);
                    break;
            }
            binding.tvWifiSignalDb.setText(String.valueOf(dB));
        }
    }


    private void startGetH5PayLink(){
        LogUtil.d("WIFI_TAG", "65");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling the dialog cancels the request, so the callbacks below send
                    // nothing once the call is cancelled.
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setType("service");
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure caused by the user's cancel is not reported.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in responseData.
                            responseData = response.body().string();
                        }
                        LogUtil.i("PanoPlayerActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                        if (responseData != null) {
                            if (!call.isCanceled()) {
                                try {
                                    JSONObject jSon = new JSONObject(responseData);
                                    // A missing result or error_code field throws JSONException
                                    // and is reported as -1.
                                    int result = jSon.getInt("result");
                                    int errorCode = jSon.getInt("error_code");
                                    if (result == 0 && errorCode == 0) {
                                        String link = jSon.getString("link");
                                        String google_link = jSon.getString("google_link");
                                        // The second link is saved before the main link is
                                        // checked, so it is stored even when the main link is
                                        // empty.
                                        SPUtil.setGooglePlayPaymentLink(PanoPlayerActivity.this, google_link);
                                        if (!link.equals("")){
                                            // Message 10115 with 10000 carries the link; failures
                                            // use 10115 with 10001 and the error code.
                                            sendMsg(10115,10000,errorCode,link);
                                        }else {
                                            // An empty link counts as a local failure, like a
                                            // failed HTTP status, an empty body or bad JSON, all
                                            // reported as -1.
                                            sendFailureMsg(-1);
                                        }
                                    }else {
                                        // A server-side error passes its own error_code on.
                                        sendFailureMsg(errorCode);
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

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });
        }else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }


    /**
     * The disabled buttons are dimmed to 0.4 alpha. This must cover the same views that
     * searchRecordSucceed restores.
     */
    private void searchRecordFail(){ //搜索不到录像
        binding.ivVerticalPlaybackVoice.setAlpha(0.4f);
        binding.ivVerticalPlaybackVoice.setEnabled(false);
        binding.ivVerticalPlaybackScreenshot.setAlpha(0.4f);
        binding.ivVerticalPlaybackScreenshot.setEnabled(false);
        binding.ivVerticalPlaybackViewHorizontal.setAlpha(0.4f);
        binding.ivVerticalPlaybackViewHorizontal.setEnabled(false);
        binding.ivVerticalPlaybackDownload.setAlpha(0.4f);
        binding.ivVerticalPlaybackDownload.setEnabled(false);
        binding.ivVerticalPlaybackPlaymode.setAlpha(0.4f);
        binding.ivVerticalPlaybackPlaymode.setEnabled(false);
        binding.ivVerticalPlaybackMode.setAlpha(0.4f);
        binding.ivVerticalPlaybackMode.setEnabled(false);
    }


    private void searchRecordSucceed(){ //搜索到录像
        binding.ivVerticalPlaybackVoice.setAlpha(1f);
        binding.ivVerticalPlaybackVoice.setEnabled(true);
        binding.ivVerticalPlaybackScreenshot.setAlpha(1f);
        binding.ivVerticalPlaybackScreenshot.setEnabled(true);
        binding.ivVerticalPlaybackViewHorizontal.setAlpha(1f);
        binding.ivVerticalPlaybackViewHorizontal.setEnabled(true);
        binding.ivVerticalPlaybackDownload.setAlpha(1f);
        binding.ivVerticalPlaybackDownload.setEnabled(true);
        binding.ivVerticalPlaybackPlaymode.setAlpha(1f);
        binding.ivVerticalPlaybackPlaymode.setEnabled(true);
        binding.ivVerticalPlaybackMode.setAlpha(1f);
        binding.ivVerticalPlaybackMode.setEnabled(true);
    }



}
