package com.ralnoto.v380pro.fragments;

import android.view.View;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.adapters.AlarmTipsVoiceListAdapter;
import com.ralnoto.v380pro.adapters.DeviceCustomAlarmTimeListAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.CustomAlarmTimeInfo;
import com.ralnoto.v380pro.entities.RecordFileInfo;
import com.ralnoto.v380pro.utils.AudioFileFunc;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.RecordUtils;
import com.ralnoto.v380pro.utils.RemoteConfigUtils;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.ArrayList;
import java.util.List;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private String playingRecordName;
    private DeviceConfigSettingActivity mActivity;

    private ArrayList<RecordFileInfo> recordFileInfoList;  // 提示音数据

    private boolean isRecording;// 判断是否正在录制、保存录音文件
    private AlarmTipsVoiceListAdapter alarmTipsVoiceListAdapter;

    private List<CustomAlarmTimeInfo> mCurrentSetAlarmTimeList; // 当前设置的报警时间数据
    private List<CustomAlarmTimeInfo> mCustomAlarmTimeTempList; // 用户实时设置的报警时间设置的数据


    private DeviceCustomAlarmTimeListAdapter mCustomAlarmTimeAdapter;    // 时段数据适配器

    /**
     * 初始化报警提示音列表
     */
    private void initAlarmTipVoiceList() {
        initData();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        alarmTipsVoiceListAdapter = new AlarmTipsVoiceListAdapter(mActivity, recordFileInfoList, new AlarmTipsVoiceListAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int pos) {
                // Taps are ignored while a recording is being made or saved.
                if (isRecording) {
                    return;
                }
                sendRecordFile(recordFileInfoList.get(pos).getDisplayName(), 3);

            }

            @Override
            public void onClickPlay(int pos, boolean isPlay) {
                if (isRecording) {
                    return;
                }
                // Only one tip voice plays at a time: starting a new one first clears the first
                // item found playing and redraws that row, assuming at most one is ever flagged.
                if (!recordFileInfoList.get(pos).isPlaying()) {
                    for (int i = 0; i < recordFileInfoList.size(); i++) {
                        if (recordFileInfoList.get(i).isPlaying()) {
                            recordFileInfoList.get(i).setPlaying(false);
                            if (alarmTipsVoiceListAdapter != null) {
                                alarmTipsVoiceListAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                    recordFileInfoList.get(pos).setPlaying(true);
                    playingRecordName = recordFileInfoList.get(pos).getDisplayName();

                    RecordUtils.getInstance().play(mActivity, playingRecordName);
                } else {
                    // Same item already flagged as playing: the button state decides whether
                    // playback resumes or pauses, and the playing flag stays set.
                    if (isPlay) {
                        playingRecordName = recordFileInfoList.get(pos).getDisplayName();
                        RecordUtils.getInstance().play(mActivity, playingRecordName);
                    } else {
                        RecordUtils.getInstance().pause(recordFileInfoList.get(pos).getDisplayName());
                    }
                }
            }

            @Override
            public void onClickDelete(int pos) {
                // Pauses whatever record is playing before deleting, even when a different item is
                // being deleted.
                RecordUtils.getInstance().pause(playingRecordName);
                AudioFileFunc.deleteRecordFile(getContext(), recordFileInfoList.get(pos).getDisplayName());
                // The list is shared with the adapter, so remove here and then refresh instead of
                // building a new list.
                recordFileInfoList.remove(pos);
                refreshData(true);
            }
        });
        binding.rvAlarmTipVoiceList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.rvAlarmTipVoiceList.setLayoutManager(mLayoutManager);
        binding.rvAlarmTipVoiceList.setAdapter(alarmTipsVoiceListAdapter);
    }


    @Override
    public void onDestroy() {
        // Background config threads and audio sending are stopped before the fragment is torn
        // down.
        stopGetAlarmAndPromptConfigThread();
        stopSetAlarmAndPromptConfigThread();
        RemoteConfigUtils.StopSendCustomAlarmAudio();
        mActivity.stopGetDeviceConfigure();
        super.onDestroy();
    }


    /**
     * 保存已设置好的时间段信息
     */
    private void addCustomTimeData(int periodIndex, int startTimeHour, int startTimeMinute, int endTimeHour, int endTimeMinute) {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "addCustomTimeData " + "alarmTimeType = " + periodIndex + "\nstartTimeHour = " + startTimeHour + "\nstartTimeMinute = " + startTimeMinute + "\nendTimeHour = " + endTimeHour + "\nendTimeMinute = " + endTimeMinute);
        CustomAlarmTimeInfo customAlarmTimeInfo = new CustomAlarmTimeInfo();
        customAlarmTimeInfo.setAlarmTimeSwitch(1);
        customAlarmTimeInfo.setStartTimeHour(startTimeHour);
        customAlarmTimeInfo.setStartTimeMinute(startTimeMinute);
        customAlarmTimeInfo.setEndTimeHour(endTimeHour);
        customAlarmTimeInfo.setEndTimeMinute(endTimeMinute);

        // Indexes 0 to 2 replace the list with one entry, and 0 also turns its switch off. Index 3
        // appends to the user's working list. Any other value changes no list, but the layout
        // below is still refreshed.
        switch (periodIndex) {
            case 0:
                customAlarmTimeInfo.setAlarmTimeSwitch(0);
                mCurrentSetAlarmTimeList.clear();
                mCurrentSetAlarmTimeList.add(customAlarmTimeInfo);
                break;
            case 1:
            case 2:
                mCurrentSetAlarmTimeList.clear();
                mCurrentSetAlarmTimeList.add(customAlarmTimeInfo);
                break;
            case 3:// 自定义
                mCustomAlarmTimeTempList.add(customAlarmTimeInfo);
                getUserCustomAlarmTimeList();
                break;
            default:
                break;
        }
        //切换显示列表
        refreshAlarmTimeLayout(periodIndex);

    }

    /**
     * 用用户设置的自定义时段刷新当前列表并更新视图
     */
    private void getUserCustomAlarmTimeList() {
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "getUserCustomAlarmTimeList");
        mCurrentSetAlarmTimeList.clear();
        // Clear and addAll instead of reassigning, because the adapter keeps a reference to
        // mCurrentSetAlarmTimeList.
        mCurrentSetAlarmTimeList.addAll(mCustomAlarmTimeTempList);
        initCustomAlarmTimeView();
    }

    /**
     * 创建自定义时间段控制
     */
    private void initCustomAlarmTimeView() {
        // The adapter is built only once. Later calls only post a redraw, and no redraw happens
        // when the handler is null.
        if (mCustomAlarmTimeAdapter == null) {
            mCustomAlarmTimeAdapter = new DeviceCustomAlarmTimeListAdapter(mActivity, mCurrentSetAlarmTimeList, new DeviceCustomAlarmTimeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    showTimeSelectDialog(false, position);
                }

                @Override
                public void onItemDelete(int position) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeView OnItemDelete position = " + position);
                    // The position comes from the displayed list but is removed from the working
                    // list. Both lists hold the same entries after getUserCustomAlarmTimeList, and
                    // the bounds check drops stale positions.
                    if (position >= 0 && position < mCustomAlarmTimeTempList.size()) {
                        mCustomAlarmTimeTempList.remove(position);
                        getUserCustomAlarmTimeList();
                    }
                }
            });
            binding.recyclerCustomTimeList.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            binding.recyclerCustomTimeList.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerCustomTimeList.setAdapter(mCustomAlarmTimeAdapter);
            binding.recyclerCustomTimeList.setVisibility(View.VISIBLE);
            // The delete icon visibility is only set when the adapter is first created.
            binding.ivCustomTimeDelete.setVisibility(mCustomAlarmTimeTempList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit, mCustomAlarmTimeTempList.size(), 3));
        } else {
            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "initCustomAlarmTimeView notify");
                        mCustomAlarmTimeAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
        LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "mCurrentSetAlarmTimeList size = " + mCurrentSetAlarmTimeList.size());
        // At most 3 custom periods are allowed. With 3 entries the add row is hidden and the label
        // shows a count of 3 against the limit of 3.
        binding.clAddCustomTime.setVisibility(mCurrentSetAlarmTimeList.size() >= 3 ? View.GONE : View.VISIBLE);
        binding.tvCustomTime.setText(getString(R.string.device_setting_add_time_period_with_limit, mCustomAlarmTimeTempList.size(), 3));
    }
}
