/*
 * Lets a developer override ad settings at run time: each setting ties a checkbox, and for numeric
 * settings a text field, to a static flag and value imported from GlobalConfiguration, and each
 * change is written both to that static and to storage through SPUtil. Every init helper fills its
 * widgets from the current statics before attaching listeners, so showing the screen stores
 * nothing. A numeric override is turned on by checking its box, which reads the field at that
 * moment; later edits are stored only while it is on, and emptying the field turns it off. The
 * click handler resets stored ad counters and timestamps, or writes per-device counts for an id
 * typed by the user. When sIsOversea is true, six mutually exclusive switches store one channel
 * number from 1 to 6, with 0 for none.
 */
package com.ralnoto.v380pro.fragments;

import static com.ralnoto.sdk.GlobalConfiguration.*;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.databinding.FragmentDeveloperAdDebuggingOptionBinding;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

/**
 * The settings shown here live in process-wide static fields imported from GlobalConfiguration, so
 * other code reading those fields sees a change as soon as a listener runs; each listener also
 * writes the same value through SPUtil, so the stored copy stays equal to the static after every
 * handled change.
 */
public class DeveloperAdDebuggingOptionFragment extends BaseFragment<FragmentDeveloperAdDebuggingOptionBinding> {
    private static final String TAG = "DeveloperAdDebuggingOptionFragment";
    /**
     * Set in onAttach and used by every handler as the Context passed to SPUtil, as the source of
     * string resources and as the target of showToast, so all handlers depend on the fragment
     * still being attached when they run.
     */
    private DeveloperOptionActivity mActivity;
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;

    /**
     * Takes no arguments and sets no state; every widget is filled later from the
     * GlobalConfiguration statics and from SPUtil when the views are initialised.
     */
    public static DeveloperAdDebuggingOptionFragment newInstance() {
        return new DeveloperAdDebuggingOptionFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is any other activity, so only a
        // DeveloperOptionActivity can host this fragment; the handlers below call its showToast
        // method, which is why the narrower type is kept.
        mActivity = (DeveloperOptionActivity) context;
    }

    /**
     * Each helper first fills its own widgets from the current statics and only then attaches
     * listeners, and no two helpers share a widget or a static, so their order here does not
     * change what is stored; all of them need mActivity from onAttach, and
     * initCustomizedGDPRSkipRegionAndLanguageJudgmentSwitch and initTopOnDebugConfig also branch
     * on sIsOversea to show or hide their rows.
     */
    @Override
    public void initViews(View pContentView) {
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();

        //自定义第三方广告开关
        initCustomizedThirdAdSwitch();
        //自定义GDPR跳过地区和语言判断开关
        initCustomizedGDPRSkipRegionAndLanguageJudgmentSwitch();
        //打开广告渠道Toast开关
        initShowOverseaAdTypeToast();

        //闪屏广告相关数据自定义
        initSplashAdData();
        //后台切换热启动间隔数据自定义
        initCustomizedSwitchBackgroundInterval();

        //悬浮框原生广告是否显示Toast开关
        initShowBottomNativeAdToast();
        //自定义悬浮框广告刷新间隔
        initBottomNativeAdRefreshData();
        //自定义悬浮框广告免广告间隔
        initBottomNativeAdFreeData();
        //自定义悬浮框广告展示最大次数
        initBottomNativeAdShowMaxCountData();

        //插页广告开关
        initInterstitialAdSwitch();
        //插页广告展示间隔
        initInterstitialAdShowIntervalData();
        //插页广告展示上限
        initInterstitialAdShowMaxCountData();

        //激励广告开关
        initRewardVideoAdSwitch();
        //激励广告展示间隔
        initRewardVideoAdShowIntervalData();
        //激励广告展示上限
        initRewardVideoAdShowMaxCountData();
        //激励广告奖励时长
        initRewardVideoAdRewardDurationData();

        //通知消息闪屏广告展示间隔
        initNotifyMsgOpenedSplashAdShowIntervalData();
        //通知消息闪屏广告展示上限
        initNotifyMsgOpenedSplashAdShowMaxCountData();

        //TopOn广告调试设置（1=admob, 2=pangle, 3=bigo, 4-vungle, 5-mintegral, 6=meta）
        initTopOnDebugConfig();
    }

    @Override
    protected int[] bindClickId() {
        // These eight ids are exactly the ones onClicked compares against; a new button needs both
        // an entry here and a matching branch there before a tap on it does anything.
        return new int[]{
                R.id.btn_clear_bottom_native_ad_data,
                R.id.btn_clear_interstitial_ad_data,
                R.id.btn_clear_reward_video_ad_data,
                R.id.btn_clear_notify_msg_opened_splash_ad_data,
                R.id.btn_clear_alarm_event_expiring_soon_cache,
                R.id.btn_clear_cloud_replay_expiring_soon_cache,
                R.id.btn_clear_alarm_event_expired_cache,
                R.id.btn_clear_cloud_replay_expired_cache
        };
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onClicked(View pView) {
        // The id is compared against each branch in turn; an id that matches none of them falls
        // through and does nothing, with no toast.
        int viewID = pView.getId();
        if (viewID == R.id.btn_clear_bottom_native_ad_data) {
            // Zeroes the day start and end timestamps, the close timestamp and the show timestamp,
            // then resets the show count through its own call, so all stored bottom native ad
            // state returns to zero values in a single tap.
            SPUtil.setBottomNativeAdShowDayStartTimeStamp(mActivity, 0L);
            SPUtil.setBottomNativeAdShowDayEndTimeStamp(mActivity, 0L);
            SPUtil.setBottomNativeAdCloseTimestamp(mActivity, 0L);
            SPUtil.setBottomNativeAdShowTimeStamp(mActivity, 0L);
            SPUtil.resetBottomNativeAdShowCount(mActivity);

            // The success toast follows the writes unconditionally; none of the SPUtil setters
            // called in this branch returns a value that is checked here.
            mActivity.showToast(mActivity.getResources().getString(R.string.developer_clear_success), Toast.LENGTH_SHORT);
        } else if (viewID == R.id.btn_clear_interstitial_ad_data) {
            // Sets the stored interstitial daily show count to 0 and its last show time to 0L, the
            // same zero values the other clear branches use.
            SPUtil.setInterstitialAdCurrentDayShowCount(mActivity, 0);
            SPUtil.setInterstitialAdLastShowTime(mActivity, 0L);
            mActivity.showToast(mActivity.getResources().getString(R.string.developer_clear_success), Toast.LENGTH_SHORT);
        } else if (viewID == R.id.btn_clear_reward_video_ad_data) {
            // Resets the reward video show count and last show timestamp to zero, passing the
            // application context where the two branches above pass the activity; both are plain
            // Context arguments to SPUtil.
            SPUtil.setRewardVideoAdShowCount(mActivity.getApplicationContext(), 0);
            SPUtil.setRewardVideoAdLastShowTimestamp(mActivity.getApplicationContext(), 0L);
            mActivity.showToast(mActivity.getResources().getString(R.string.developer_clear_success), Toast.LENGTH_SHORT);
        } else if (viewID == R.id.btn_clear_notify_msg_opened_splash_ad_data) {
            // Sets the notify-message splash ad daily count to 0 and its last show time to 0L
            // before confirming with the same success toast.
            SPUtil.setNotifyMsgOpenedSplashAdCurrentDayShowCount(mActivity, 0);
            SPUtil.setNotifyMsgOpenedSplashAdLastShowTime(mActivity, 0L);

            mActivity.showToast(mActivity.getResources().getString(R.string.developer_clear_success), Toast.LENGTH_SHORT);
        } else if (viewID == R.id.btn_clear_alarm_event_expiring_soon_cache) {
            // Each of the four per-device branches reads its own text field at click time, so an
            // id typed into one field is never used by the other three buttons.
            String deviceID = binding.etAlarmEventExpiringSoonClearId.getText().toString();
            // An empty field shows the enter-id prompt and writes nothing; only a non-empty value
            // goes on to parsing and storing.
            if (TextUtils.isEmpty(deviceID)) {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_input_device_id_desc), Toast.LENGTH_SHORT);
            } else {
                // Integer.parseInt needs an optional sign and decimal digits within the int range,
                // so "1234" gives 1234, while text with letters or spaces, or a number above
                // 2147483647, throws NumberFormatException, which this branch does not catch.
                int parseDeviceID = Integer.parseInt(deviceID);

                // Writes the value 1, not 0, under the parsed device id; the success toast and the
                // debug log line run only after this write returns.
                SPUtil.setAlarmEventUnlockDurationExpiringSoonTipsShowCount(mActivity.getApplicationContext(), parseDeviceID, 1);
                mActivity.showToast(mActivity.getResources().getString(R.string.developer_clear_success), Toast.LENGTH_SHORT);
                LogUtil.d(TAG, "告警事件即将过期数据清除：" + parseDeviceID);
            }
        } else if (viewID == R.id.btn_clear_cloud_replay_expiring_soon_cache) {
            // Reads the cloud replay expiring-soon id field; as in the branch above, an empty
            // field stops at the prompt and nothing is stored.
            String deviceID = binding.etCloudReplayExpiringSoonClearId.getText().toString();
            if (TextUtils.isEmpty(deviceID)) {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_input_device_id_desc), Toast.LENGTH_SHORT);
            } else {
                int parseDeviceID = Integer.parseInt(deviceID);

                // Stores 1 under the parsed id for the cloud replay expiring-soon count, then
                // confirms with a toast and a debug log naming that id.
                SPUtil.setCloudReplayUnlockDurationExpiringSoonTipsShowCount(mActivity.getApplicationContext(), parseDeviceID, 1);
                mActivity.showToast(mActivity.getResources().getString(R.string.developer_clear_success), Toast.LENGTH_SHORT);
                LogUtil.d(TAG, "回放即将过期数据清除：" + parseDeviceID);
            }
        } else if (viewID == R.id.btn_clear_alarm_event_expired_cache) {
            // Reads the alarm event expired id at click time; an empty field stops at the prompt,
            // anything else goes to Integer.parseInt with the same digit rules as above.
            String deviceID = binding.etAlarmEventExpiredClearId.getText().toString();
            if (TextUtils.isEmpty(deviceID)) {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_input_device_id_desc), Toast.LENGTH_SHORT);
            } else {
                int parseDeviceID = Integer.parseInt(deviceID);

                // Stores 1 under the parsed id for the alarm event expired count; for example id
                // 1234 gets the value 1 and the log line shows 1234.
                SPUtil.setAlarmEventUnlockDurationExpiredTipsShowCount(mActivity.getApplicationContext(), parseDeviceID, 1);
                mActivity.showToast(mActivity.getResources().getString(R.string.developer_clear_success), Toast.LENGTH_SHORT);
                LogUtil.d(TAG, "告警事件已过期数据清除：" + parseDeviceID);
            }
        } else if (viewID == R.id.btn_clear_cloud_replay_expired_cache) {
            // Reads the cloud replay expired id field, the last of the four per-device inputs,
            // with the same empty check.
            String deviceID = binding.etCloudReplayExpiredClearId.getText().toString();
            if (TextUtils.isEmpty(deviceID)) {
                mActivity.showToast(mActivity.getResources().getString(R.string.str_input_device_id_desc), Toast.LENGTH_SHORT);
            } else {
                int parseDeviceID = Integer.parseInt(deviceID);

                // Stores 1 under the parsed id for the cloud replay expired count, then shows the
                // success toast and logs the id.
                SPUtil.setCloudReplayUnlockDurationExpiredTipsShowCount(mActivity.getApplicationContext(), parseDeviceID, 1);
                mActivity.showToast(mActivity.getResources().getString(R.string.developer_clear_success), Toast.LENGTH_SHORT);
                LogUtil.d(TAG, "回放已过期数据清除：" + parseDeviceID);
            }
        }
    }

    //自定义第三方广告开关
    private void initCustomizedThirdAdSwitch() {
        // The box reflects sIsTurnOffThirdAdSwitch directly, so checked means that flag is true;
        // it is set before the listener is attached, so showing it stores nothing.
        binding.cbCustomizedThirdAdSwitch.setChecked(sIsTurnOffThirdAdSwitch);
        binding.cbCustomizedThirdAdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static is updated first, then stored, then AdControl.initThirdAdControlParam
                // runs, so anything that call reads from the flag or the stored setting already
                // sees the new value; reordering these three steps would let it run on the old
                // one.
                sIsTurnOffThirdAdSwitch = isChecked;
                SPUtil.setCustomizedThirdAdSwitch(mActivity.getApplicationContext(), sIsTurnOffThirdAdSwitch);
                AdControl.initThirdAdControlParam(mActivity.getApplicationContext());
            }
        });
    }

    //自定义GDPR跳过地区和语言判断开关（海外版本才有）
    private void initCustomizedGDPRSkipRegionAndLanguageJudgmentSwitch() {
        // Only when sIsOversea is true are the label and row shown and the listener attached;
        // otherwise both views are hidden and the stored flag is left as it was.
        if (sIsOversea) {
            binding.tvGdprSkipRegionAndLanguageJudgmentLayout.setVisibility(View.VISIBLE);
            binding.llGdprSkipRegionAndLanguageJudgmentLayout.setVisibility(View.VISIBLE);

            // Filled from sIsGDPRSkipRegionAndLanguageJudgment before the listener is attached, so
            // showing the current value does not write it back.
            binding.cbCustomizedGdprSkipRegionAndLanguageJudgmentSwitch.setChecked(sIsGDPRSkipRegionAndLanguageJudgment);
            binding.cbCustomizedGdprSkipRegionAndLanguageJudgmentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each toggle sets the static and stores it through the application context;
                    // unlike the third-party ad switch, nothing is recalculated afterwards.
                    sIsGDPRSkipRegionAndLanguageJudgment = isChecked;
                    SPUtil.setCustomizedGDPRSkipRegionAndLanguageJudgmentSwitch(mActivity.getApplicationContext(), sIsGDPRSkipRegionAndLanguageJudgment);
                }
            });
        } else {
            binding.tvGdprSkipRegionAndLanguageJudgmentLayout.setVisibility(View.GONE);
            binding.llGdprSkipRegionAndLanguageJudgmentLayout.setVisibility(View.GONE);
        }
    }

    //广告渠道是否显示Toast开关
    private void initShowOverseaAdTypeToast() {
        // Checked state mirrors sIsShowAdChannelToast and is set before the listener, so opening
        // the screen stores nothing.
        binding.cbShowAdChannelToastSwitch.setChecked(sIsShowAdChannelToast);
        binding.cbShowAdChannelToastSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static changes at once and is stored with the activity as Context; no text
                // field or refusal path is involved.
                sIsShowAdChannelToast = isChecked;
                SPUtil.setShowAdChannelToast(mActivity, sIsShowAdChannelToast);
            }
        });
    }

    //闪屏广告相关数据自定义
    private void initSplashAdData() {
        // The checkbox and field are filled before either listener is added, so neither the check
        // listener nor the text watcher fires for these two calls.
        binding.cbCustomizedAdIntervalSwitch.setChecked(sIsCustomizedHotStartSplashAdShowInterval);
        // The field shows the current value even while the override is off, so checking the box
        // without editing turns on that same number.
        binding.etCustomizedAdInterval.setText(String.valueOf(sCustomizedHotStartSplashAdShowInterval));
        binding.cbCustomizedAdIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initSplashAdData onCheckedChanged isChecked = " + isChecked);
                // Turning on takes the number typed at that moment; turning off keeps the last
                // value in sCustomizedHotStartSplashAdShowInterval and only clears the flag.
                if (isChecked) {
                    String customizedInterval = binding.etCustomizedAdInterval.getText().toString().trim();
                    if (TextUtils.isEmpty(customizedInterval)) {
                        // An empty field refuses the change: the enter-value prompt is shown and
                        // the box is reset to unchecked.
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        // setChecked(false) here calls this same listener again with isChecked
                        // false, which clears the flag and stores it before this call resumes and
                        // does the same; this listener does not test isEnabled, so the enable
                        // calls around it do not stop that nested call.
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedHotStartSplashAdShowInterval = false;
                    } else {
                        sIsCustomizedHotStartSplashAdShowInterval = true;
                        // Long.parseLong takes decimal digits with an optional sign, so "30" gives
                        // 30L; any other character in the field throws NumberFormatException.
                        sCustomizedHotStartSplashAdShowInterval = Long.parseLong(customizedInterval);
                    }
                } else {
                    sIsCustomizedHotStartSplashAdShowInterval = false;
                }

                // Stored on all three paths, refused enable included, so the saved flag matches
                // the static after each toggle; the value is saved alongside and survives turning
                // the override off.
                SPUtil.setCustomizedHotStartSPlashAdShowInterval(mActivity.getApplicationContext(),
                        sIsCustomizedHotStartSplashAdShowInterval,
                        sCustomizedHotStartSplashAdShowInterval);
            }
        });
        // Only afterTextChanged does any work; the other two TextWatcher callbacks are required by
        // the interface and left empty.
        binding.etCustomizedAdInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are stored only while the override is on; with it off, the field is read
                // again only when the box is next checked.
                if (sIsCustomizedHotStartSplashAdShowInterval) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Emptying the field turns the override off through the checkbox
                            // listener, which stores false with the last parsed value. Example:
                            // from "45", deleting one digit stores 4, deleting the other stores
                            // false with 4.
                            binding.cbCustomizedAdIntervalSwitch.setChecked(false);
                        } else {
                            // Each change to the text is stored at once, so typing 120 stores 1,
                            // then 12, then 120.
                            sCustomizedHotStartSplashAdShowInterval = Long.parseLong(sString);
                            SPUtil.setCustomizedHotStartSPlashAdShowInterval(mActivity.getApplicationContext(),
                                    sIsCustomizedHotStartSplashAdShowInterval,
                                    sCustomizedHotStartSplashAdShowInterval);
                        }
                    }
                }
            }
        });
    }

    //后台切换热启动间隔数据自定义
    private void initCustomizedSwitchBackgroundInterval() {
        // Same checkbox and field pattern as initSplashAdData, here for
        // sCustomizedSwitchBackgroundHotStartInterval, a long; both widgets are filled before any
        // listener is added.
        binding.cbCustomizedSwitchBackgroundIntervalSwitch.setChecked(sIsCustomizedSwitchBackgroundHotStartInterval);
        binding.etCustomizedSwitchBackgroundInterval.setText(String.valueOf(sCustomizedSwitchBackgroundHotStartInterval));
        binding.cbCustomizedSwitchBackgroundIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "initSplashAdData onCheckedChanged isChecked = " + isChecked);
                if (isChecked) {
                    String customizedInterval = binding.etCustomizedSwitchBackgroundInterval.getText().toString().trim();
                    // Empty text on enabling shows the prompt and unchecks the box again; the
                    // nested listener call caused by setChecked(false) stores false before this
                    // call stores it too.
                    if (TextUtils.isEmpty(customizedInterval)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedSwitchBackgroundHotStartInterval = false;
                    } else {
                        sIsCustomizedSwitchBackgroundHotStartInterval = true;
                        // Parsed with Long.parseLong, so values up to 9223372036854775807 are
                        // accepted; "15" becomes 15L and the flag becomes true.
                        sCustomizedSwitchBackgroundHotStartInterval = Long.parseLong(customizedInterval);
                    }
                } else {
                    sIsCustomizedSwitchBackgroundHotStartInterval = false;
                }

                // Stored on enable, refused enable and disable alike, with the number kept in both
                // the static and storage when the flag goes false.
                SPUtil.setCustomizedSwitchBackgroundHotStartInterval(mActivity.getApplicationContext(),
                        sIsCustomizedSwitchBackgroundHotStartInterval,
                        sCustomizedSwitchBackgroundHotStartInterval);
            }
        });
        binding.etCustomizedSwitchBackgroundInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the override is off, typing changes only the field text; nothing reaches
                // the static until the box is checked again.
                if (sIsCustomizedSwitchBackgroundHotStartInterval) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // An emptied field unchecks the box, whose listener then stores false
                            // together with the previous number.
                            binding.cbCustomizedSwitchBackgroundIntervalSwitch.setChecked(false);
                        } else {
                            // Saves each edit immediately, so typing 60 stores 6 and then 60.
                            sCustomizedSwitchBackgroundHotStartInterval = Long.parseLong(sString);
                            SPUtil.setCustomizedSwitchBackgroundHotStartInterval(mActivity.getApplicationContext(),
                                    sIsCustomizedSwitchBackgroundHotStartInterval,
                                    sCustomizedSwitchBackgroundHotStartInterval);
                        }
                    }
                }
            }
        });
    }

    //悬浮框原生广告是否显示Toast开关
    private void initShowBottomNativeAdToast() {
        // Mirrors sIsShowBottomNativeAdToast; set before the listener, so opening the screen
        // writes nothing.
        binding.cbShowBottomNativeAdToastSwitch.setChecked(sIsShowBottomNativeAdToast);
        binding.cbShowBottomNativeAdToastSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // No text field is involved: each toggle updates the static and stores it with the
                // activity as Context.
                sIsShowBottomNativeAdToast = isChecked;
                SPUtil.setShowBottomNativeAdToast(mActivity, sIsShowBottomNativeAdToast);
            }
        });
    }

    //自定义悬浮框广告刷新间隔
    private void initBottomNativeAdRefreshData() {
        // Refresh interval override for the bottom native ad; the value is an int parsed with
        // Integer.parseInt, unlike the long hot start intervals above.
        binding.cbCustomizedBottomNativeAdRefreshIntervalSwitch.setChecked(sIsCustomizedBottomNativeAdRefreshInterval);
        binding.etCustomizedBottomNativeAdRefreshInterval.setText(String.valueOf(sBottomNativeAdRefreshInterval));
        binding.cbCustomizedBottomNativeAdRefreshIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String customizedInterval = binding.etCustomizedBottomNativeAdRefreshInterval.getText().toString().trim();
                    // Empty text refuses enabling with the prompt and a forced uncheck, which
                    // re-enters this listener and stores false.
                    if (TextUtils.isEmpty(customizedInterval)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedBottomNativeAdRefreshInterval = false;
                    } else {
                        sIsCustomizedBottomNativeAdRefreshInterval = true;
                        // Integer.parseInt accepts at most 2147483647, so "2147483648" throws
                        // NumberFormatException, while "20" gives 20 and turns the flag on.
                        sBottomNativeAdRefreshInterval = Integer.parseInt(customizedInterval);
                    }
                } else {
                    sIsCustomizedBottomNativeAdRefreshInterval = false;
                }

                // Stored with the activity as Context on every path through this listener, flag
                // and value together.
                SPUtil.setCustomizedBottomNativeAdRefreshInterval(mActivity,
                        sIsCustomizedBottomNativeAdRefreshInterval,
                        sBottomNativeAdRefreshInterval);
            }
        });
        binding.etCustomizedBottomNativeAdRefreshInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stored while the override flag is on; otherwise the text waits until the
                // box is checked.
                if (sIsCustomizedBottomNativeAdRefreshInterval) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Clearing the text switches the override off through the checkbox
                            // listener instead of storing an empty value.
                            binding.cbCustomizedBottomNativeAdRefreshIntervalSwitch.setChecked(false);
                        } else {
                            // Each edit parses and stores at once, so partial input such as the 1
                            // on the way to 10 is stored too.
                            sBottomNativeAdRefreshInterval = Integer.parseInt(sString);
                            SPUtil.setCustomizedBottomNativeAdRefreshInterval(mActivity,
                                    sIsCustomizedBottomNativeAdRefreshInterval,
                                    sBottomNativeAdRefreshInterval);
                        }
                    }
                }
            }
        });
    }

    //自定义悬浮框广告免广告时长
    private void initBottomNativeAdFreeData() {
        // Free interval override for the bottom native ad, an int stored through
        // setCustomizedBottomNativeAdFreeInterval; widgets are filled before listeners.
        binding.cbCustomizedBottomNativeAdFreeIntervalSwitch.setChecked(sIsCustomizedBottomNativeAdFreeInterval);
        binding.etCustomizedBottomNativeAdFreeInterval.setText(String.valueOf(sBottomNativeAdFreeInterval));
        binding.cbCustomizedBottomNativeAdFreeIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String customizedInterval = binding.etCustomizedBottomNativeAdFreeInterval.getText().toString().trim();
                    // Enabling with an empty field shows the prompt and unchecks the box; the
                    // re-entered listener stores the flag as false.
                    if (TextUtils.isEmpty(customizedInterval)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedBottomNativeAdFreeInterval = false;
                    } else {
                        sIsCustomizedBottomNativeAdFreeInterval = true;
                        // Parsed as an int, so "300" gives 300, while a value past the int range
                        // throws NumberFormatException.
                        sBottomNativeAdFreeInterval = Integer.parseInt(customizedInterval);
                    }
                } else {
                    sIsCustomizedBottomNativeAdFreeInterval = false;
                }

                // Flag and value are stored together, so turning off keeps the last number stored
                // for the next enable.
                SPUtil.setCustomizedBottomNativeAdFreeInterval(mActivity,
                        sIsCustomizedBottomNativeAdFreeInterval,
                        sBottomNativeAdFreeInterval);
            }
        });
        binding.etCustomizedBottomNativeAdFreeInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignored while the override is off; the number is picked up only when the box is
                // checked.
                if (sIsCustomizedBottomNativeAdFreeInterval) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Empty text turns the override off through the checkbox rather than
                            // storing a value.
                            binding.cbCustomizedBottomNativeAdFreeIntervalSwitch.setChecked(false);
                        } else {
                            // Stores every intermediate number while typing, each one parsed as an
                            // int.
                            sBottomNativeAdFreeInterval = Integer.parseInt(sString);
                            SPUtil.setCustomizedBottomNativeAdFreeInterval(mActivity,
                                    sIsCustomizedBottomNativeAdFreeInterval,
                                    sBottomNativeAdFreeInterval);
                        }
                    }
                }
            }
        });
    }

    //自定义悬浮框广告展示最大次数
    private void initBottomNativeAdShowMaxCountData() {
        // Maximum show count override for the bottom native ad, an int stored through
        // setCustomizedBottomNativeAdShowLimit; set from the statics before listeners.
        binding.cbCustomizedBottomNativeAdShowMaxCountSwitch.setChecked(sIsCustomizedBottomNativeAdShowMaxCount);
        binding.etCustomizedBottomNativeAdShowMaxCount.setText(String.valueOf(sBottomNativeAdShowMaxCount));
        binding.cbCustomizedBottomNativeAdShowMaxCountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String customizedInterval = binding.etCustomizedBottomNativeAdShowMaxCount.getText().toString().trim();
                    // An empty count field refuses enabling with the prompt and a forced uncheck.
                    if (TextUtils.isEmpty(customizedInterval)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedBottomNativeAdShowMaxCount = false;
                    } else {
                        sIsCustomizedBottomNativeAdShowMaxCount = true;
                        // Example: "5" sets sBottomNativeAdShowMaxCount to 5 and the flag to true
                        // before both are stored below.
                        sBottomNativeAdShowMaxCount = Integer.parseInt(customizedInterval);
                    }
                } else {
                    sIsCustomizedBottomNativeAdShowMaxCount = false;
                }

                // Saved on every toggle, flag and count together, so a disabled override still
                // keeps its last count.
                SPUtil.setCustomizedBottomNativeAdShowLimit(mActivity,
                        sIsCustomizedBottomNativeAdShowMaxCount,
                        sBottomNativeAdShowMaxCount);
            }
        });
        binding.etCustomizedBottomNativeAdShowMaxCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stored while the override is on.
                if (sIsCustomizedBottomNativeAdShowMaxCount) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Clearing the count unchecks the box, and the listener stores false
                            // with the last count.
                            binding.cbCustomizedBottomNativeAdShowMaxCountSwitch.setChecked(false);
                        } else {
                            // Each edit is parsed and stored at once; typing 12 stores 1 and then
                            // 12.
                            sBottomNativeAdShowMaxCount = Integer.parseInt(sString);
                            SPUtil.setCustomizedBottomNativeAdShowLimit(mActivity,
                                    sIsCustomizedBottomNativeAdShowMaxCount,
                                    sBottomNativeAdShowMaxCount);
                        }
                    }
                }
            }
        });
    }

    //插页广告开关
    private void initInterstitialAdSwitch() {
        // Mirrors sIsCustomizedInterstitialAdSwitch; filled before the listener, so showing it
        // stores nothing.
        binding.cbCustomizedInterstitialAdSwitch.setChecked(sIsCustomizedInterstitialAdSwitch);
        binding.cbCustomizedInterstitialAdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle updates the static and stores it through the application context; no
                // other setting changes with it.
                sIsCustomizedInterstitialAdSwitch = isChecked;
                SPUtil.setCustomizedInterstitialSwitch(mActivity.getApplicationContext(), sIsCustomizedInterstitialAdSwitch);
            }
        });
    }

    //插页广告展示间隔
    private void initInterstitialAdShowIntervalData() {
        // Interstitial show interval override, a long held in
        // sCustomizedInterstitialAdShowIntervalValue; widgets are filled before listeners, so
        // nothing is stored on display.
        binding.cbCustomizedInterstitialAdShowIntervalSwitch.setChecked(sIsCustomizedInterstitialAdShowInterval);
        binding.etCustomizedInterstitialAdShowInterval.setText(String.valueOf(sCustomizedInterstitialAdShowIntervalValue));
        binding.cbCustomizedInterstitialAdShowIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String customizedValue = binding.etCustomizedInterstitialAdShowInterval.getText().toString().trim();
                    // Enabling with an empty field is refused with the prompt and a forced uncheck
                    // that re-enters this listener with false.
                    if (TextUtils.isEmpty(customizedValue)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedInterstitialAdShowInterval = false;
                    } else {
                        // Example: "90" sets the flag true and the value to 90L before the store
                        // below.
                        sIsCustomizedInterstitialAdShowInterval = true;
                        // On enabling, the text must parse as a long, as edits made afterwards
                        // are in afterTextChanged.
                        sCustomizedInterstitialAdShowIntervalValue = Long.parseLong(customizedValue);
                    }
                } else {
                    sIsCustomizedInterstitialAdShowInterval = false;
                }

                // Stored with the application context on every path, keeping the static and the
                // stored flag equal.
                SPUtil.setCustomizedInterstitialAdShowInterval(mActivity.getApplicationContext(),
                        sIsCustomizedInterstitialAdShowInterval,
                        sCustomizedInterstitialAdShowIntervalValue);
            }
        });
        binding.etCustomizedInterstitialAdShowInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With the override off, edits wait in the field until the box is checked.
                if (sIsCustomizedInterstitialAdShowInterval) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Emptying the field turns the override off through the checkbox
                            // listener.
                            binding.cbCustomizedInterstitialAdShowIntervalSwitch.setChecked(false);
                        } else {
                            // Stores each edit; typing 90 stores 9 and then 90.
                            sCustomizedInterstitialAdShowIntervalValue = Long.parseLong(sString);
                            SPUtil.setCustomizedInterstitialAdShowInterval(mActivity.getApplicationContext(),
                                    sIsCustomizedInterstitialAdShowInterval,
                                    sCustomizedInterstitialAdShowIntervalValue);
                        }
                    }
                }
            }
        });
    }

    //插页广告展示上限
    private void initInterstitialAdShowMaxCountData() {
        // Interstitial show limit override, an int; set from the statics before listeners are
        // attached.
        binding.cbCustomizedInterstitialAdShowMaxCountSwitch.setChecked(sIsCustomizedInterstitialAdShowMaxCount);
        binding.etCustomizedInterstitialAdShowMaxCount.setText(String.valueOf(sCustomizedInterstitialAdShowMaxCountValue));
        binding.cbCustomizedInterstitialAdShowMaxCountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String customizedValue = binding.etCustomizedInterstitialAdShowMaxCount.getText().toString().trim();
                    // Empty text on enabling shows the prompt and unchecks the box again.
                    if (TextUtils.isEmpty(customizedValue)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedInterstitialAdShowMaxCount = false;
                    } else {
                        sIsCustomizedInterstitialAdShowMaxCount = true;
                        // Integer.parseInt limits the count to 2147483647; "3" gives 3 and turns
                        // the flag on.
                        sCustomizedInterstitialAdShowMaxCountValue = Integer.parseInt(customizedValue);
                    }
                } else {
                    sIsCustomizedInterstitialAdShowMaxCount = false;
                }

                // Stored on every path, flag with value.
                SPUtil.setCustomizedInterstitialAdShowMaxCount(mActivity.getApplicationContext(),
                        sIsCustomizedInterstitialAdShowMaxCount,
                        sCustomizedInterstitialAdShowMaxCountValue);
            }
        });
        binding.etCustomizedInterstitialAdShowMaxCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits count only while the override is on.
                if (sIsCustomizedInterstitialAdShowMaxCount) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Empty text unchecks the box, and its listener stores false with the
                            // previous count.
                            binding.cbCustomizedInterstitialAdShowMaxCountSwitch.setChecked(false);
                        } else {
                            // Every edit is parsed and stored immediately.
                            sCustomizedInterstitialAdShowMaxCountValue = Integer.parseInt(sString);
                            SPUtil.setCustomizedInterstitialAdShowMaxCount(mActivity.getApplicationContext(),
                                    sIsCustomizedInterstitialAdShowMaxCount,
                                    sCustomizedInterstitialAdShowMaxCountValue);
                        }
                    }
                }
            }
        });
    }

    //激励广告开关
    private void initRewardVideoAdSwitch() {
        // Mirrors sIsCustomizedRewardVideoAdSwitch; filled before the listener, so display stores
        // nothing.
        binding.cbCustomizedRewardVideoAdSwitch.setChecked(sIsCustomizedRewardVideoAdSwitch);
        binding.cbCustomizedRewardVideoAdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle updates the static and stores it with the application context.
                sIsCustomizedRewardVideoAdSwitch = isChecked;
                SPUtil.setCustomizedRewardVideoAdSwitch(mActivity.getApplicationContext(), sIsCustomizedRewardVideoAdSwitch);
            }
        });
    }

    //激励广告展示间隔
    private void initRewardVideoAdShowIntervalData() {
        // Reward video show interval override; unlike the interstitial interval it is an int
        // parsed with Integer.parseInt.
        binding.cbCustomizedRewardVideoAdShowIntervalSwitch.setChecked(sIsCustomizedRewardVideoAdShowInterval);
        binding.etCustomizedRewardVideoAdShowInterval.setText(String.valueOf(sCustomizedRewardVideoAdShowIntervalValue));
        binding.cbCustomizedRewardVideoAdShowIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String customizedValue = binding.etCustomizedRewardVideoAdShowInterval.getText().toString().trim();
                    // Empty field: prompt and forced uncheck, with the nested listener call
                    // storing false.
                    if (TextUtils.isEmpty(customizedValue)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedRewardVideoAdShowInterval = false;
                    } else {
                        sIsCustomizedRewardVideoAdShowInterval = true;
                        // Example: "60" gives 60; a number above 2147483647 throws
                        // NumberFormatException.
                        sCustomizedRewardVideoAdShowIntervalValue = Integer.parseInt(customizedValue);
                    }
                } else {
                    sIsCustomizedRewardVideoAdShowInterval = false;
                }

                // Stored on every toggle path, flag and value together.
                SPUtil.setCustomizedRewardVideoAdShowInterval(mActivity.getApplicationContext(),
                        sIsCustomizedRewardVideoAdShowInterval,
                        sCustomizedRewardVideoAdShowIntervalValue);
            }
        });
        binding.etCustomizedRewardVideoAdShowInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are stored only while the override is on.
                if (sIsCustomizedRewardVideoAdShowInterval) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Clearing the text switches the override off through the checkbox.
                            binding.cbCustomizedRewardVideoAdShowIntervalSwitch.setChecked(false);
                        } else {
                            // Each edit is parsed and stored at once.
                            sCustomizedRewardVideoAdShowIntervalValue = Integer.parseInt(sString);
                            SPUtil.setCustomizedRewardVideoAdShowInterval(mActivity.getApplicationContext(),
                                    sIsCustomizedRewardVideoAdShowInterval,
                                    sCustomizedRewardVideoAdShowIntervalValue);
                        }
                    }
                }
            }
        });
    }

    //激励广告展示上限
    private void initRewardVideoAdShowMaxCountData() {
        // Reward video show limit override, an int stored through
        // setCustomizedRewardVideoAdShowMaxCount; widgets filled before listeners.
        binding.cbCustomizedRewardVideoAdShowMaxCountSwitch.setChecked(sIsCustomizedRewardVideoAdShowMaxCount);
        binding.etCustomizedRewardVideoAdShowMaxCount.setText(String.valueOf(sCustomizedRewardVideoAdShowMaxCountValue));
        binding.cbCustomizedRewardVideoAdShowMaxCountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String customizedValue = binding.etCustomizedRewardVideoAdShowMaxCount.getText().toString().trim();
                    // Empty field on enabling: prompt, forced uncheck, and the flag stays false.
                    if (TextUtils.isEmpty(customizedValue)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedRewardVideoAdShowMaxCount = false;
                    } else {
                        sIsCustomizedRewardVideoAdShowMaxCount = true;
                        // Example: "10" sets the count to 10 with the flag true.
                        sCustomizedRewardVideoAdShowMaxCountValue = Integer.parseInt(customizedValue);
                    }
                } else {
                    sIsCustomizedRewardVideoAdShowMaxCount = false;
                }

                // Stored with flag and count on every path.
                SPUtil.setCustomizedRewardVideoAdShowMaxCount(mActivity.getApplicationContext(),
                        sIsCustomizedRewardVideoAdShowMaxCount,
                        sCustomizedRewardVideoAdShowMaxCountValue);
            }
        });
        binding.etCustomizedRewardVideoAdShowMaxCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stored while the override is on.
                if (sIsCustomizedRewardVideoAdShowMaxCount) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Emptied text unchecks the box; the listener stores false with the
                            // last count.
                            binding.cbCustomizedRewardVideoAdShowMaxCountSwitch.setChecked(false);
                        } else {
                            // Stores each intermediate value while typing.
                            sCustomizedRewardVideoAdShowMaxCountValue = Integer.parseInt(sString);
                            SPUtil.setCustomizedRewardVideoAdShowMaxCount(mActivity.getApplicationContext(),
                                    sIsCustomizedRewardVideoAdShowMaxCount,
                                    sCustomizedRewardVideoAdShowMaxCountValue);
                        }
                    }
                }
            }
        });
    }

    //激励广告奖励时长
    private void initRewardVideoAdRewardDurationData() {
        // Reward duration override, a long held in sCustomizedRewardVideoAdRewardDurationValue;
        // widgets are filled before listeners.
        binding.cbCustomizedRewardVideoAdRewardDurationSwitch.setChecked(sIsCustomizedRewardVideoAdRewardDuration);
        binding.etCustomizedRewardVideoAdRewardDuration.setText(String.valueOf(sCustomizedRewardVideoAdRewardDurationValue));
        binding.cbCustomizedRewardVideoAdRewardDurationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String customizedValue = binding.etCustomizedRewardVideoAdRewardDuration.getText().toString().trim();
                    // Enabling with no text is refused with the prompt and a forced uncheck.
                    if (TextUtils.isEmpty(customizedValue)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedRewardVideoAdRewardDuration = false;
                    } else {
                        // Example: "3600" gives 3600L, stored with the flag true below.
                        sIsCustomizedRewardVideoAdRewardDuration = true;
                        // On enabling, the text must parse as a long, as later edits are in
                        // afterTextChanged.
                        sCustomizedRewardVideoAdRewardDurationValue = Long.parseLong(customizedValue);
                    }
                } else {
                    sIsCustomizedRewardVideoAdRewardDuration = false;
                }

                // Stored through setCustomizedRewardVideoRewardDuration on every path, flag and
                // value together.
                SPUtil.setCustomizedRewardVideoRewardDuration(mActivity.getApplicationContext(),
                        sIsCustomizedRewardVideoAdRewardDuration,
                        sCustomizedRewardVideoAdRewardDurationValue);
            }
        });
        binding.etCustomizedRewardVideoAdRewardDuration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are stored only while the override is on.
                if (sIsCustomizedRewardVideoAdRewardDuration) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Empty text turns the override off through the checkbox listener.
                            binding.cbCustomizedRewardVideoAdRewardDurationSwitch.setChecked(false);
                        } else {
                            // Each edit is parsed as a long and stored.
                            sCustomizedRewardVideoAdRewardDurationValue = Long.parseLong(sString);
                            SPUtil.setCustomizedRewardVideoRewardDuration(mActivity.getApplicationContext(),
                                    sIsCustomizedRewardVideoAdRewardDuration,
                                    sCustomizedRewardVideoAdRewardDurationValue);
                        }
                    }
                }
            }
        });
    }

    //通知消息闪屏广告展示间隔
    private void initNotifyMsgOpenedSplashAdShowIntervalData() {
        // Show interval override for splash ads opened from a notification message, a long; both
        // widgets are filled before listeners.
        binding.cbCustomizedNotifyMsgOpenedSplashAdShowIntervalSwitch.setChecked(sIsCustomizedNotifyMsgOpenedSplashAdShowInterval);
        binding.etCustomizedNotifyMsgOpenedSplashAdShowInterval.setText(String.valueOf(sCustomizedNotifyMsgOpenedSplashAdShowIntervalValue));
        binding.cbCustomizedNotifyMsgOpenedSplashAdShowIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String customizedValue = binding.etCustomizedNotifyMsgOpenedSplashAdShowInterval.getText().toString().trim();
                    // An empty field refuses enabling with the prompt and a forced uncheck.
                    if (TextUtils.isEmpty(customizedValue)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedNotifyMsgOpenedSplashAdShowInterval = false;
                    } else {
                        // Example: "120" enables the override with 120L.
                        sIsCustomizedNotifyMsgOpenedSplashAdShowInterval = true;
                        // On enabling, the text must parse as a long, as later edits are in
                        // afterTextChanged.
                        sCustomizedNotifyMsgOpenedSplashAdShowIntervalValue = Long.parseLong(customizedValue);
                    }
                } else {
                    sIsCustomizedNotifyMsgOpenedSplashAdShowInterval = false;
                }

                // Stored through setCustomizedNotifyMsgSplashShowInterval on all three paths.
                SPUtil.setCustomizedNotifyMsgSplashShowInterval(mActivity.getApplicationContext(),
                        sIsCustomizedNotifyMsgOpenedSplashAdShowInterval,
                        sCustomizedNotifyMsgOpenedSplashAdShowIntervalValue);
            }
        });

        binding.etCustomizedNotifyMsgOpenedSplashAdShowInterval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only stored while the override is on.
                if (sIsCustomizedNotifyMsgOpenedSplashAdShowInterval) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Emptied text unchecks the box; the listener then stores false with
                            // the last value.
                            binding.cbCustomizedNotifyMsgOpenedSplashAdShowIntervalSwitch.setChecked(false);
                        } else {
                            // Each edit is parsed as a long and stored at once.
                            sCustomizedNotifyMsgOpenedSplashAdShowIntervalValue = Long.parseLong(sString);
                            SPUtil.setCustomizedNotifyMsgSplashShowInterval(mActivity.getApplicationContext(),
                                    sIsCustomizedNotifyMsgOpenedSplashAdShowInterval,
                                    sCustomizedNotifyMsgOpenedSplashAdShowIntervalValue);
                        }
                    }
                }
            }
        });
    }

    //通知消息闪屏广告展示上限
    private void initNotifyMsgOpenedSplashAdShowMaxCountData() {
        // Matching show limit override for the same notification splash ad, an int; filled before
        // listeners.
        binding.cbCustomizedNotifyMsgOpenedSplashAdShowMaxCountSwitch.setChecked(sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount);
        binding.etCustomizedNotifyMsgOpenedSplashAdShowMaxCount.setText(String.valueOf(sCustomizedNotifyMsgOpenedSplashAdShowMaxCountValue));
        binding.cbCustomizedNotifyMsgOpenedSplashAdShowMaxCountSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    String customizedValue = binding.etCustomizedNotifyMsgOpenedSplashAdShowMaxCount.getText().toString().trim();
                    // An empty field refuses enabling with the prompt and a forced uncheck.
                    if (TextUtils.isEmpty(customizedValue)) {
                        mActivity.showToast(mActivity.getResources().getString(R.string.developer_input_tips), Toast.LENGTH_SHORT);

                        buttonView.setEnabled(false);
                        buttonView.setChecked(false);
                        buttonView.setEnabled(true);

                        sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount = false;
                    } else {
                        sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount = true;
                        // Example: "2" sets the limit to 2 and the flag to true.
                        sCustomizedNotifyMsgOpenedSplashAdShowMaxCountValue = Integer.parseInt(customizedValue);
                    }
                } else {
                    sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount = false;
                }

                // Stored through setCustomizedNotifyMsgSplashMaxCount on every path.
                SPUtil.setCustomizedNotifyMsgSplashMaxCount(mActivity.getApplicationContext(),
                        sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount,
                        sCustomizedNotifyMsgOpenedSplashAdShowMaxCountValue);
            }
        });

        binding.etCustomizedNotifyMsgOpenedSplashAdShowMaxCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are stored only while the override is on.
                if (sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount) {
                    if (s != null) {
                        String sString = s.toString().trim();
                        if (TextUtils.isEmpty(sString)) {
                            // Clearing the text turns the override off via the checkbox listener.
                            binding.cbCustomizedNotifyMsgOpenedSplashAdShowMaxCountSwitch.setChecked(false);
                        } else {
                            // Each edit is parsed as an int and stored.
                            sCustomizedNotifyMsgOpenedSplashAdShowMaxCountValue = Integer.parseInt(sString);
                            SPUtil.setCustomizedNotifyMsgSplashMaxCount(mActivity.getApplicationContext(),
                                    sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount,
                                    sCustomizedNotifyMsgOpenedSplashAdShowMaxCountValue);
                        }
                    }
                }
            }
        });
    }

    //TopOn广告调试设置（1=admob, 2=pangle, 3=bigo, 4-vungle, 5-mintegral, 6=meta）
    private void initTopOnDebugConfig() {
        // The section is shown and wired only when sIsOversea is true; otherwise both views are
        // hidden, no listener is attached, and the stored channel number is left unchanged.
        if (sIsOversea) {
            binding.tvToponDebug.setVisibility(View.VISIBLE);
            binding.llToponDebug.setVisibility(View.VISIBLE);

            // Reads the stored channel number; each switch is checked only when the number equals
            // its own, so 0 or any value outside 1 to 6 leaves all six unchecked.
            int debugConfigType = SPUtil.getTopOnDebugConfigType(mActivity);
            LogUtil.d(TAG, "initTopOnDebugConfig debugConfigType = " + debugConfigType);

            // All six switches are set before the listeners below exist, so restoring them stores
            // nothing and never triggers the mutual unchecking.
            binding.cbToponDebugAdmobSwitch.setChecked(debugConfigType == 1);
            binding.cbToponDebugPangleSwitch.setChecked(debugConfigType == 2);
            binding.cbToponDebugBigoSwitch.setChecked(debugConfigType == 3);
            binding.cbToponDebugVungleSwitch.setChecked(debugConfigType == 4);
            binding.cbToponDebugMintegralSwitch.setChecked(debugConfigType == 5);
            binding.cbToponDebugMetaSwitch.setChecked(debugConfigType == 6);

            binding.cbToponDebugAdmobSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //被其他开关联动取消时不处理
                    if (!buttonView.isEnabled()) {
                        // A switch unchecked by another switch's listener is disabled at that
                        // moment and returns here, so it never calls closeDebugConfig and cannot
                        // overwrite the number just stored with 0.
                        return;
                    }

                    // Checking stores 1 first, then unchecks the other five while they are
                    // disabled. Example: with 3 stored and its switch checked, checking this one
                    // stores 1, the third switch returns at its guard, and 1 remains.
                    if (isChecked) {
                        //开启admob广告调试
                        SPUtil.setTopOnDebugConfigType(mActivity, 1);

                        //设置其他广告渠道开关禁用
                        binding.cbToponDebugPangleSwitch.setEnabled(false);
                        binding.cbToponDebugBigoSwitch.setEnabled(false);
                        binding.cbToponDebugVungleSwitch.setEnabled(false);
                        binding.cbToponDebugMintegralSwitch.setEnabled(false);
                        binding.cbToponDebugMetaSwitch.setEnabled(false);

                        // setChecked runs a sibling's listener synchronously, and only for a
                        // sibling that was checked, so the disable must come before these calls
                        // and the enable after them; enabling first would let that sibling store
                        // 0.
                        binding.cbToponDebugPangleSwitch.setChecked(false);
                        binding.cbToponDebugBigoSwitch.setChecked(false);
                        binding.cbToponDebugVungleSwitch.setChecked(false);
                        binding.cbToponDebugMintegralSwitch.setChecked(false);
                        binding.cbToponDebugMetaSwitch.setChecked(false);

                        //恢复其他广告开关状态
                        binding.cbToponDebugPangleSwitch.setEnabled(true);
                        // Re-enabled so the user can pick another channel; the guard only needs
                        // them disabled during the setChecked calls above.
                        binding.cbToponDebugBigoSwitch.setEnabled(true);
                        binding.cbToponDebugVungleSwitch.setEnabled(true);
                        binding.cbToponDebugMintegralSwitch.setEnabled(true);
                        binding.cbToponDebugMetaSwitch.setEnabled(true);
                    } else {
                        // A user uncheck, with the switch still enabled, stores 0 so no channel is
                        // selected.
                        closeDebugConfig();
                    }
                }
            });

            binding.cbToponDebugPangleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isEnabled()) {
                        // Same guard as the first switch: unchecks made by another switch's
                        // listener stop here.
                        return;
                    }

                    // Checking stores 2, then the five other switches are disabled, unchecked and
                    // re-enabled in that order.
                    if (isChecked) {
                        //开启pangle广告调试
                        SPUtil.setTopOnDebugConfigType(mActivity, 2);

                        //设置其他广告渠道开关禁用
                        binding.cbToponDebugAdmobSwitch.setEnabled(false);
                        binding.cbToponDebugBigoSwitch.setEnabled(false);
                        binding.cbToponDebugVungleSwitch.setEnabled(false);
                        binding.cbToponDebugMintegralSwitch.setEnabled(false);
                        binding.cbToponDebugMetaSwitch.setEnabled(false);

                        // Any sibling that was checked fires its listener here but returns at its
                        // disabled guard, so 2 stays stored.
                        binding.cbToponDebugAdmobSwitch.setChecked(false);
                        binding.cbToponDebugBigoSwitch.setChecked(false);
                        binding.cbToponDebugVungleSwitch.setChecked(false);
                        binding.cbToponDebugMintegralSwitch.setChecked(false);
                        binding.cbToponDebugMetaSwitch.setChecked(false);

                        //恢复其他广告开关状态
                        binding.cbToponDebugAdmobSwitch.setEnabled(true);
                        binding.cbToponDebugBigoSwitch.setEnabled(true);
                        binding.cbToponDebugVungleSwitch.setEnabled(true);
                        binding.cbToponDebugMintegralSwitch.setEnabled(true);
                        binding.cbToponDebugMetaSwitch.setEnabled(true);
                    } else {
                        // A user uncheck stores 0.
                        closeDebugConfig();
                    }
                }
            });

            binding.cbToponDebugBigoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isEnabled()) {
                        // Unchecks driven by another switch stop at this guard.
                        return;
                    }

                    // Checking stores 3 before the other five are disabled, unchecked and
                    // re-enabled.
                    if (isChecked) {
                        //开启bigo广告调试
                        SPUtil.setTopOnDebugConfigType(mActivity, 3);

                        //设置其他广告渠道开关禁用
                        binding.cbToponDebugAdmobSwitch.setEnabled(false);
                        binding.cbToponDebugPangleSwitch.setEnabled(false);
                        binding.cbToponDebugVungleSwitch.setEnabled(false);
                        binding.cbToponDebugMintegralSwitch.setEnabled(false);
                        binding.cbToponDebugMetaSwitch.setEnabled(false);

                        // Only a previously checked sibling fires during these calls, and it
                        // returns early because it is disabled.
                        binding.cbToponDebugAdmobSwitch.setChecked(false);
                        binding.cbToponDebugPangleSwitch.setChecked(false);
                        binding.cbToponDebugVungleSwitch.setChecked(false);
                        binding.cbToponDebugMintegralSwitch.setChecked(false);
                        binding.cbToponDebugMetaSwitch.setChecked(false);

                        //恢复其他广告开关状态
                        binding.cbToponDebugAdmobSwitch.setEnabled(true);
                        binding.cbToponDebugPangleSwitch.setEnabled(true);
                        binding.cbToponDebugVungleSwitch.setEnabled(true);
                        binding.cbToponDebugMintegralSwitch.setEnabled(true);
                        binding.cbToponDebugMetaSwitch.setEnabled(true);
                    } else {
                        // A user uncheck stores 0.
                        closeDebugConfig();
                    }
                }
            });

            binding.cbToponDebugVungleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isEnabled()) {
                        // Unchecks driven by another switch stop at this guard.
                        return;
                    }

                    // Checking stores 4; the sequence that follows leaves this switch as the only
                    // checked one.
                    if (isChecked) {
                        //开启vungle广告调试
                        SPUtil.setTopOnDebugConfigType(mActivity, 4);

                        //设置其他广告渠道开关禁用
                        binding.cbToponDebugAdmobSwitch.setEnabled(false);
                        binding.cbToponDebugPangleSwitch.setEnabled(false);
                        binding.cbToponDebugBigoSwitch.setEnabled(false);
                        binding.cbToponDebugMintegralSwitch.setEnabled(false);
                        binding.cbToponDebugMetaSwitch.setEnabled(false);

                        // Unchecking the other five cannot change the stored 4, since each is
                        // disabled while this runs.
                        binding.cbToponDebugAdmobSwitch.setChecked(false);
                        binding.cbToponDebugPangleSwitch.setChecked(false);
                        binding.cbToponDebugBigoSwitch.setChecked(false);
                        binding.cbToponDebugMintegralSwitch.setChecked(false);
                        binding.cbToponDebugMetaSwitch.setChecked(false);

                        //恢复其他广告开关状态
                        binding.cbToponDebugAdmobSwitch.setEnabled(true);
                        binding.cbToponDebugPangleSwitch.setEnabled(true);
                        binding.cbToponDebugBigoSwitch.setEnabled(true);
                        binding.cbToponDebugMintegralSwitch.setEnabled(true);
                        binding.cbToponDebugMetaSwitch.setEnabled(true);
                    } else {
                        // A user uncheck stores 0.
                        closeDebugConfig();
                    }
                }
            });

            binding.cbToponDebugMintegralSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isEnabled()) {
                        // Unchecks driven by another switch stop at this guard.
                        return;
                    }

                    // Checking stores 5 before clearing the other five switches.
                    if (isChecked) {
                        //开启mintegral广告调试
                        SPUtil.setTopOnDebugConfigType(mActivity, 5);

                        //设置其他广告渠道开关禁用
                        binding.cbToponDebugAdmobSwitch.setEnabled(false);
                        binding.cbToponDebugPangleSwitch.setEnabled(false);
                        binding.cbToponDebugBigoSwitch.setEnabled(false);
                        binding.cbToponDebugVungleSwitch.setEnabled(false);
                        binding.cbToponDebugMetaSwitch.setEnabled(false);

                        // Siblings are disabled here, so their listeners return without touching
                        // the stored 5.
                        binding.cbToponDebugAdmobSwitch.setChecked(false);
                        binding.cbToponDebugPangleSwitch.setChecked(false);
                        binding.cbToponDebugBigoSwitch.setChecked(false);
                        binding.cbToponDebugVungleSwitch.setChecked(false);
                        binding.cbToponDebugMetaSwitch.setChecked(false);

                        //恢复其他广告开关状态
                        binding.cbToponDebugAdmobSwitch.setEnabled(true);
                        binding.cbToponDebugPangleSwitch.setEnabled(true);
                        binding.cbToponDebugBigoSwitch.setEnabled(true);
                        binding.cbToponDebugVungleSwitch.setEnabled(true);
                        binding.cbToponDebugMetaSwitch.setEnabled(true);
                    } else {
                        // A user uncheck stores 0.
                        closeDebugConfig();
                    }
                }
            });

            binding.cbToponDebugMetaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!buttonView.isEnabled()) {
                        // Unchecks driven by another switch stop at this guard.
                        return;
                    }

                    // Checking stores 6, the last channel number tested at setup, then clears the
                    // other five.
                    if (isChecked) {
                        //开启meta广告调试
                        SPUtil.setTopOnDebugConfigType(mActivity, 6);

                        //设置其他广告渠道开关禁用
                        binding.cbToponDebugAdmobSwitch.setEnabled(false);
                        binding.cbToponDebugPangleSwitch.setEnabled(false);
                        binding.cbToponDebugBigoSwitch.setEnabled(false);
                        binding.cbToponDebugVungleSwitch.setEnabled(false);
                        binding.cbToponDebugMintegralSwitch.setEnabled(false);

                        // Siblings are disabled during these calls, so the stored 6 survives.
                        binding.cbToponDebugAdmobSwitch.setChecked(false);
                        binding.cbToponDebugPangleSwitch.setChecked(false);
                        binding.cbToponDebugBigoSwitch.setChecked(false);
                        binding.cbToponDebugVungleSwitch.setChecked(false);
                        binding.cbToponDebugMintegralSwitch.setChecked(false);

                        //恢复其他广告开关状态
                        binding.cbToponDebugAdmobSwitch.setEnabled(true);
                        binding.cbToponDebugPangleSwitch.setEnabled(true);
                        binding.cbToponDebugBigoSwitch.setEnabled(true);
                        binding.cbToponDebugVungleSwitch.setEnabled(true);
                        binding.cbToponDebugMintegralSwitch.setEnabled(true);
                    } else {
                        // A user uncheck stores 0.
                        closeDebugConfig();
                    }
                }
            });
        } else {
            // Hidden when sIsOversea is false; no listener is attached, so the stored number
            // cannot change from this screen.
            binding.tvToponDebug.setVisibility(View.GONE);
            binding.llToponDebug.setVisibility(View.GONE);
        }
    }

    /**
     * Stores 0, which matches none of the six numbers tested in initTopOnDebugConfig, so all
     * switches load unchecked; it is reached only from a user uncheck, since unchecks made by
     * another switch return early at the isEnabled guard.
     */
    private void closeDebugConfig() {
        //关闭TopOn广告调试
        SPUtil.setTopOnDebugConfigType(mActivity, 0);
    }
}
