package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import com.google.gson.Gson;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.adapters.UCloudRecFileListAdapter;
import com.ralnoto.v380pro.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.v380pro.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecFileJsonParse;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.Aes;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Plays one day's cloud recordings. The vertical and horizontal time rulers, texts and seek bars
 * are updated together for portrait and landscape.
 */
public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding>implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private boolean mIsPlaying;
    /**
     * Static, so the orientation is shared by every instance of this activity.
     */
    private static boolean isPortrait = true;

    private String mStrDate;

    private long lRecStartTimestamp;

    private int mRecListPosition;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private Timer disTimestampTimer;

    private boolean mIsTimeBarMoving = false;
    private long lLastSaveAxisTime = 0;

    private boolean isSeekTime = false;
    private SimpleDateFormat mDateFormatPlayer;

    private UCloudRecFileListAdapter mRecEventAggregateAdapter;

    private boolean isDelayPlay = false;

    private boolean isVideoShow = false;

    /**
     * Fetches thumbnail links for the recordings and fills them into mRecInfoList by id. Every
     * failure clears the group's already-requested flag so the group can be requested again.
     */
    private void getRecThumbnailList(String strPin, String strDate, String strRecTimeList, int position) {
        OkHttpUtil.getUCloudRecThumbnailList(strPin, strDate, strRecTimeList, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // position is checked against the shared group list's current size before each
                // flag reset.
                if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                    GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String strRet = response.body() != null ? response.body().string() : null;
                if (strRet == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                Gson gson = new Gson();
                UCloudPlaybackFileImageListJsonParse jsonParse = null;
                try {
                    jsonParse = gson.fromJson(strRet, UCloudPlaybackFileImageListJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonParse == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // The outer reply carries an encrypted string. It is decoded with strPin and then
                // parsed as a second JSON reply, and each layer must report 200.
                int nResult = jsonParse.getResult();
                String strImageList = jsonParse.getData();
                if (nResult != 200) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (strImageList == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String strDecoded = Aes.decodeUCloudRecImageList(strImageList, strPin);
                if (strDecoded == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                UCloudPlaybackFileImageJsonParse jsonParse_2 = null;
                try {
                    jsonParse_2 = gson.fromJson(strDecoded, UCloudPlaybackFileImageJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (jsonParse_2 == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                LogUtil.i("UCloudRecPanoPlayerActivity", jsonParse_2.getResult() + " " + jsonParse_2.getCount());
                if (jsonParse_2.getResult() != 200) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (jsonParse_2.getCount() < 0) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (jsonParse_2.getData() == null) {
                    if (position < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(position).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // This is the same list object as mRecInfoList. It is edited in place from the
                // network thread.
                ArrayList<UCloudRecFileInfo> recList = mRecInfoList;
                for (int i = 0; i < jsonParse_2.getData().size(); i++) {
                    for (int k = 0; k < recList.size(); k++) {
                        // Only the first recording with a matching id gets the link.
                        if (recList.get(k).getDataBean().getId() == jsonParse_2.getData().get(i).getId()) {
                            recList.get(k).getDataBean().setImage_link(jsonParse_2.getData().get(i).getUrl());
                            break;
                        }
                    }
                }
                // OkHttp callbacks run off the main thread, so the adapter refresh is posted to
                // it.
                UCloudRecPanoPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecEventAggregateAdapter != null) {
                            mRecEventAggregateAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void initUCloudRecTimeRulersView() {
        // Nothing is drawn for a missing or empty list. Only the vertical ruler is checked for
        // null.
        if (mRecInfoList == null || binding.timerulerviewNormalPlayerVertical == null || mRecInfoList.size() == 0) {
            return;
        }
        if (isPortrait) {
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
        } else {
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
        }
        List<TimeSlot> timeSlots = new ArrayList<>();
        for (int i = 0; i < mRecInfoList.size(); i++) {
            long lStartTime = DatetimeUtils.dateToTimestamp(mRecInfoList.get(i).getDataBean().getDate(), mRecInfoList.get(i).getDataBean().getTime());
            // Ruler slots run one second past the recording length, e.g. 10 s at T ends at T +
            // 11,000. The hit test in onTimeRulerMoveFinish uses the plain length.
            long lEndTime = lStartTime + mRecInfoList.get(i).getDataBean().getRec_time_length() * 1000 + 1000;
            int type = mRecInfoList.get(i).getDataBean().getRec_type();
            TimeSlot timeSlot = new TimeSlot(DateUtils.getTodayStart(lStartTime), lStartTime, lEndTime, type);
            timeSlots.add(timeSlot);
        }
        // The cursor is placed only for a valid position. Otherwise the rulers keep their current
        // time.
        if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
            long l = DatetimeUtils.dateToTimestamp(mRecInfoList.get(mRecListPosition).getDataBean().getDate(),
                    mRecInfoList.get(mRecListPosition).getDataBean().getTime());
            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(l);
            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(l);
        }
        binding.timerulerviewNormalPlayerVertical.setVideoTimeSlot(timeSlots);
        binding.timerulerviewNormalPlayerHorizontal.setVedioTimeSlot(timeSlots);
        setUCloudRecTimeRulerListener();
    }

    private void updateUCloudRecRuleViewUI(long time) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first frame after start or a drag only primes lLastSaveAxisTime. onBarMoving
                // resets it to 0 to force this.
                if (lLastSaveAxisTime == 0 || mUCloudRecFileInfo == null) {
                    lLastSaveAxisTime = time;
                    return;
                }
                if (isDelayPlay) {
                    return;
                }
                // After a seek or drag, the first frame restarts the timestamp timer. While that
                // timer exists, cursor and progress updates are skipped.
                if (isSeekTime || mIsTimeBarMoving) {
                    mIsTimeBarMoving = false;
                    isSeekTime = false;
                    startDisTimestampTimer();
                }
                if (disTimestampTimer != null) {
                    return;
                }
                stopLoadingUI();
                if (!isVideoShow) {
                    isVideoShow = true;
                }
                //更新时间轴游标
                if ((time - lLastSaveAxisTime) >= 1000
                        || lLastSaveAxisTime > time) {
                    lLastSaveAxisTime = time;
                    if (mStrDate.equals(DatetimeUtils.timestampToDate("yyyy-MM-dd", time))) {
                        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(time);
                        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(time);
                    } else {
                        // A frame from a later day pins the cursor to the end of the selected day.
                        // An earlier day leaves it where it is.
                        long l = DateUtils.getTodayEnd(DatetimeUtils.dateToTimestamp("yyyy-MM-dd", mStrDate));
                        if (time > l) {
                            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(l);
                            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(l);
                        }
                    }
                    binding.timerulerviewNormalPlayerVertical.checkScrollBarSwitch();
                    binding.timerulerviewNormalPlayerHorizontal.checkScrollBarSwitch();
                    long lTotal = mUCloudRecFileInfo.getRec_time_length() * 1000;
                    if (lTotal == 0) {
                        return;
                    }
                    long lPass = time - lRecStartTimestamp;
                    if (lPass > lTotal) {
                        return;
                    }
                    String strStartTime = mDateFormatPlayer.format(new Date(lPass));
                    binding.txtCloudRecPlayerVertiialStartTime.setText(strStartTime);
                    binding.txtCloudRecPlayerHorizontalStartTime.setText(strStartTime);
                    // Percent in whole seconds, e.g. 45,500 ms into 120,000 ms gives 45 * 100 /
                    // 120 = 37. The divisor is never zero because lTotal was checked above.
                    long durationTime = lPass / 1000 * 100 / (lTotal / 1000);
                    binding.seekbarCloudRecPlayerVertiial.setProgress((int) durationTime);
                    binding.seekbarCloudRecPlayerHorizontal.setProgress((int) durationTime);
                }
            }
        });
    }

    private void setUCloudRecTimeRulerListener() {
        OnBarMoveListener listener = new OnBarMoveListener() {
            // Holds the drag direction from onDragBar until onBarMoveFinish needs it.
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeftMoving, long time) {
                this.isLeftMoving = isLeftMoving;
                // Touching the bar cancels any pending delayed start.
                stopDelayPlayTimer();
            }

            @Override
            public void onBarMoving(long time) {
                mIsTimeBarMoving = true;
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long time) {
                if (isFinishing()) {
                    return;
                }
                onTimeRulerMoveFinish(time, isLeftMoving);
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }

            @Override
            public void onMoveExceedStartTime() {
                if (mRecInfoList == null || mRecInfoList.size() == 0) {
                    return;
                }
                // Going past the start plays the last entry and going past the end plays entry 0,
                // so the list is treated as ordered newest first.
                mRecListPosition = mRecInfoList.size() - 1;
                UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
                startPlayUCloudRec(dataBean, 0);
            }

            @Override
            public void onMoveExceedEndTime() {
                if (mRecInfoList == null) {
                    return;
                }
                mRecListPosition = 0;
                if (mRecInfoList.size() > 0) {
                    UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
                    startPlayUCloudRec(dataBean, 0);
                }
            }
        };
        binding.timerulerviewNormalPlayerVertical.setOnBarMoveListener(listener);
        binding.timerulerviewNormalPlayerHorizontal.setOnBarMoveListener(listener);
    }

    private void onTimeRulerMoveFinish(long time, boolean isLeftMoving) {
        // A target inside the file that is already playing seeks within it by whole seconds
        // instead of restarting playback.
        if (mUCloudRecFileInfo != null && mIsPlaying) {
            long lStartTimestamp = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            if (time >= lStartTimestamp && time < (lStartTimestamp + mUCloudRecFileInfo.getRec_time_length() * 1000)) {
                setSeekTimePlay(mUCloudRecFileInfo.getId(), (int) ((time - lStartTimestamp) / 1000));
                return;
            }
        }

        boolean isInTime = false;
        int position = mRecListPosition;
        UCloudRecFileJsonParse.DataBean dataBeanPlay = null;
        int i = 0;
        // Walk the list until the time falls inside a recording or lies after its end
        for (; i < mRecInfoList.size(); i++) {
            position = i;
            dataBeanPlay = mRecInfoList.get(i).getDataBean();
            long lStartTime = DatetimeUtils.dateToTimestamp(dataBeanPlay.getDate(), dataBeanPlay.getTime());
            long lEndTime = lStartTime + dataBeanPlay.getRec_time_length() * 1000;
            if (time >= lStartTime && time < lEndTime) {
                isInTime = true;
                break;
            } else if (time > lEndTime) {
                break;
            }
        }
        // When the time falls in a gap and the drag was not leftward, step back one entry: the
        // newer neighbour when the loop broke early, or the last entry when it ran off the end. A
        // leftward drag keeps entry i.
        if (!isInTime && !isLeftMoving && i > 0) {
            i--;
            if (i < mRecInfoList.size()) {
                dataBeanPlay = mRecInfoList.get(i).getDataBean();
                position = i;
            }
        }
        // Null only when the list is empty and the loop never ran.
        if (dataBeanPlay == null) {
            return;
        }

        // Recordings shorter than 3 seconds are replaced by the entry before them when one exists.
        // Otherwise the short one is kept.
        if (dataBeanPlay.getRec_time_length() < 3) {
            i--;
            if (i >= 0 && i < mRecInfoList.size()) {
                dataBeanPlay = mRecInfoList.get(i).getDataBean();
                position = i;
            }
        }
        if (dataBeanPlay == null) {
            return;
        }

        mRecListPosition = position;
        // A time in a gap starts the chosen recording from its beginning, so the offset below is
        // 0.
        if (!isInTime) {
            time = DatetimeUtils.dateToTimestamp(dataBeanPlay.getDate(), dataBeanPlay.getTime());
        }
        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(time);
        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(time);

        // Offset in whole seconds from the recording start, e.g. 12,750 ms gives 12.
        startDelayPlayTimer(dataBeanPlay, (int) ((time - DatetimeUtils.dateToTimestamp(dataBeanPlay.getDate(), dataBeanPlay.getTime())) / 1000));
    }

}
