/*
 * Builds and refreshes the "Me" tab inside HomePageActivity. It shows the account name and device
 * count, unread badges, the feedback, order-management and WeChat-binding rows, and a banner
 * carousel whose image paths, durations, target types, links and ids come from parallel JSON
 * arrays in the app SharedPreferences. Taps on the bound views all pass through onClicked, which
 * launches activities or calls the host activity. The banner path runs initViewPage once per
 * instance, then startAdTimer auto-advances pages, startExposureTimer waits one second before
 * reportBannerStatus uploads an exposure, and showAdContent uploads a click and opens the target.
 * WeChat unbinding runs on an OkHttp callback that posts a message which handleMessage turns into
 * UI changes, and onResume and onHiddenChanged(false) re-run most refresh methods.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.AlbumActivity;
import com.ralnoto.v380pro.activities.CommonQuestionsActivity;
import com.ralnoto.v380pro.activities.CommonSettingAboutActivity;
import com.ralnoto.v380pro.activities.CommonSettingAccountInfoActivity;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LanDeviceHomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.NewMessageCenterActivity;
import com.ralnoto.v380pro.activities.OrderManagementActivity;
import com.ralnoto.v380pro.activities.UserAccountSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentMeBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.network.NewAdResponse;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.service.AdsInfoService;
import com.ralnoto.v380pro.ui.CommonBottomOptionsNewDialog;
import com.ralnoto.v380pro.ui.CommonBottomTipDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScaleTransformer;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import com.ralnoto.v380pro.defines.Constants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Fragment for the "Me" tab. The banner state below (timer, exposure runnable, init and error
 * flags, durations, item count) is shared between initViewPage, the pager listeners, the timers
 * and the lifecycle callbacks, so any change to one of them must keep the others consistent.
 */
public class MeFragment extends BaseFragment<FragmentMeBinding> {
    private static final String TAG = "MeFragment";

    /**
     * Typed host captured in onAttach. Almost every action here calls methods that only
     * HomePageActivity has, such as showToast, bindWeChat, goToIntegral and clickAIBanner.
     */
    private HomePageActivity mActivity;
    /**
     * Set while the user drags the pager. It stops onPageSelected from scheduling an automatic
     * advance during a manual swipe.
     */
    private boolean isUserScroll;
    /**
     * One-shot timer that moves the carousel to the next page. It is cancelled before being
     * replaced, on drag, and in onDestroyView.
     */
    private CountDownTimer mAdTimer;
    private CommonBottomOptionsNewDialog mOrderManagerSelectionDialog;
    /**
     * The pending exposure check. It is kept so the next startExposureTimer call can remove it
     * from the handler before posting a new one, which means only the most recently shown page can
     * be reported.
     */
    private Runnable mExposureRunnable;
    /**
     * Preferences cached on first use by initOrderManager.
     */
    private SharedPreferences mSP = null;
    /**
     * isInit makes initViewPage build the carousel only once per fragment instance. isError
     * records that parsing or an image load failed, so later calls keep the container hidden.
     */
    private boolean isInit = false;
    private boolean isError = false;
    /**
     * 广告显示时间
     */
    private ArrayList<Integer> mListShowDuration = new ArrayList<>();
    /**
     * Number of banner image paths parsed in initViewPage. It is the modulus used when page
     * positions are mapped to indexes in the duration and id lists.
     */
    private int adItemAmount = 0;

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than HomePageActivity.
        mActivity = (HomePageActivity) context;
    }

    @Override
    @Nullable
    protected int[] bindClickId() {
        // These are the view ids that onClicked branches on. An id listed here with no matching
        // branch would do nothing on tap, and a branch whose id is missing here would never run.
        return new int[]{R.id.tv_me_my_album, R.id.tv_me_my_message, R.id.cl_me_question, R.id.cl_me_setting,
                R.id.cl_me_account_info, R.id.cl_me_bind_account, R.id.cl_common_setting_about, R.id.cl_me_bind_wechat,
                R.id.cl_feedback, R.id.cl_integral_entrance, R.id.cl_me_lan_connect, R.id.cl_introduction,
                R.id.cl_order_manager};
    }

    @Override
    protected void onClicked(View v) {
        // Returns before any navigation when CanClickUtil.isCanClick(500) is false, so a rejected
        // tap starts nothing.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.cl_feedback) {
            // When IM channel 4 is switched on, feedback opens the in-app IM entry. Otherwise it
            // opens an H5 feedback page built by OkHttpUtil. This matches the label choice in
            // initFeedback.
            if (ImManager.getInstance(mActivity).getImSwitch(4)) {
                mActivity.onImEntryClick(4, null);
            } else {
                String h5Url = OkHttpUtil.getFeedbackUrl(mActivity, 2);
                LogUtil.i(TAG, "getFeedbackUrl= " + h5Url);
                H5PayActivity.actionStart(mActivity, h5Url, 6);
            }
        } else if (i == R.id.cl_common_setting_about) {
            CommonSettingAboutActivity.actionStart(mActivity);
        } else if (i == R.id.cl_me_account_info) {
            // In mode 0 the account row leads to login. finishAllActivity runs first, so
            // LoginActivity is started after the existing activities have been told to finish.
            if (GlobalDefines.sAPPMode == 0) {
                ActivityManager.getActivityManager().finishAllActivity();
                LoginActivity.actionStart(mActivity);
            } else {
                CommonSettingAccountInfoActivity.actionStart(mActivity);
            }
        } else if (i == R.id.tv_me_my_message) {
            // The message center is blocked in mode 0 and only shows the not-logged-in toast.
            if (GlobalDefines.sAPPMode == 0) {
                mActivity.showToast(getString(R.string.str_not_login_toast), 0);
            } else {
                NewMessageCenterActivity.actionStart(mActivity);
                mActivity.mNeedToUpdatePushTipUI = true;
            }
        } else if (i == R.id.tv_me_my_album) {
            // The album opens only through checkPermissionStorage, so the storage permission check
            // always comes first.
            checkPermissionStorage();
        } else if (i == R.id.cl_me_question) {
            startActivity(new Intent(mActivity, CommonQuestionsActivity.class));

        } else if (i == R.id.cl_me_setting) {
            startActivity(new Intent(mActivity, CommonSettingActivity.class));
            mActivity.mNeedToUpdatePushTipUI = true;
        } else if (i == R.id.cl_me_bind_account) {
            UserAccountSettingActivity.actionStart(mActivity, true);

        } else if (i == R.id.cl_me_bind_wechat) {
            // Mark 20 is the value updateWeChatBindingState shows as bound. Tapping a bound row
            // asks whether to unbind, and any other mark starts binding through the host.
            if (GlobalDefines.sWeChatMark == 20) {
                showUnbindWeChatDialog();
            } else {
                mActivity.bindWeChat();
            }
        } else if (i == R.id.cl_integral_entrance) {
            mActivity.goToIntegral(2);
        } else if (i == R.id.cl_me_lan_connect) {
            LanDeviceHomePageActivity.actionStart(mActivity, 2);
        } else if (i == R.id.cl_introduction) {
            // The instruction page id comes from KEY_INSTRUCTION_INDEX_FIRST_ENTRY and defaults to
            // 1 when nothing is stored.
            int id = SPUtil.getAppSharePreferences(mActivity).getInt("KEY_INSTRUCTION_INDEX_FIRST_ENTRY", 1);
            H5PayActivity.actionStart(mActivity, OkHttpUtil.getInstructionIndexH5Url(mActivity, id), 15);
        } else if (i == R.id.cl_order_manager) {
            showOrderManagerSelectionDialog();
        }
    }

    @Override
    public void initViews(View view) {
        initMsgNotice();
        initIntegralEntrance();
        initRefillCardAd();
        initFQA();
        initFeedback();
        initAppUpdateStatus();
        initInstruction();
        initOrderManager();
    }

    private void initInstruction() {
        // The instructions row is visible only while InstructionManager reports its switch as on.
        binding.clIntroduction.setVisibility(InstructionManager.getInstance().getSwitch()? View.VISIBLE : View.GONE);
    }

    @Override
    protected void handleMessage(Message message) {

        // Receives the result that startUnbindWeChat's callback posts with sendMsg. arg1 holds
        // success or failure and arg2 holds the server error code, or -1 for network and parse
        // failures.
        switch (message.what) {
            case Constants.MSG_WHAT_UNBIND_WECHAT: {
                mActivity.dismissLoadingDialog();
                // The loading dialog opened by startUnbindWeChat is dismissed before the result is
                // checked, so it closes on both success and failure.
                if (message.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    String strBindSuccessful = getResources().getString(R.string.str_unbind_successfully);
                    mActivity.showToast(strBindSuccessful, 0);
                    // On success the global mark becomes 30, the not-bound value, and the row
                    // label is redrawn without another server request.
                    GlobalDefines.sWeChatMark = 30;
                    updateWeChatBindingState();
                } else {
                    handleUnbindWeChatFailure(message.arg2);
                }
            }
            break;

            default:
                break;
        }

    }

    private void handleUnbindWeChatFailure(int errorCode) {
        // Maps the error code from arg2 to a reaction. 401 goes to the host's token handler, 36003
        // and 36004 each show their own tip, and every other code, including the -1 used for
        // network and parse failures, shows the generic unbind-failed toast.
        switch (errorCode) {
            case 401: {
                mActivity.handleToken401();
            }
            break;
            case 36003: {
                mActivity.showToast(getResources().getString(R.string.unbind_wechat_tips1), 0);
            }
            break;
            case 36004: {
                mActivity.showToast(getResources().getString(R.string.unbind_wechat_tips2), 0);
            }
            break;
            default: {
                mActivity.showToast(getResources().getString(R.string.str_unbind_unsuccessfully), 0);
            }
            break;
        }
    }

    private void initUserInfo() {
        binding.tvMeAccount.setText(GlobalDefines.sAPPMode == 1
                ? GlobalDefines.sUsername
                : mActivity.getResources().getString(R.string.str_not_login));
        // Repeater stations are counted separately so they can be left out of the shown total.
        // Each device list entry is cast to DeviceInfoWithAlarmMessage.
        int totalLength = DeviceManager.getInstance().getDeviceListSize();
        int repeaterSize = 0;
        for (int i = 0; i < DeviceManager.getInstance().getDeviceListSize(); i++) {
            DeviceInfoWithAlarmMessage info = (DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getDeviceList().get(i);
            if (GlobalDefines.isRepeaterStationDevice(info.getModel())) {
                repeaterSize++;
            }
        }

        // Example: a list of 5 devices where isRepeaterStationDevice is true for 2 models shows a
        // count of 3.
        binding.tvMeDeviceCountDesc.setText(getString(R.string.str_device_count, totalLength - repeaterSize));
    }

    private void initMsgNotice() {
        // Mode 0 always hides the unread dot. Otherwise the host's count decides: 0 hides the dot,
        // 7 shows "7", and 150 shows "99+".
        if (GlobalDefines.sAPPMode == 0) {
            binding.tvMeRedDot.setVisibility(View.GONE);
        } else {
            int count = mActivity.getRedPotShowStatus();
            binding.tvMeRedDot.setVisibility(mActivity.getRedPotShowStatus() > 0 ? View.VISIBLE : View.GONE);
            binding.tvMeRedDot.setText(count > 99 ? "99+" : count + "");
        }
    }

    private void initIntegralEntrance() {
        // The integral entrance row is always hidden here. Despite the method name, the rest of
        // the method only controls the banner container.
        binding.clIntegralEntrance.setVisibility(View.GONE);
        try {
            SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
            // AD_ME_SHOW is the stored switch for this tab's banner. When it is false or missing
            // the container keeps its layout visibility and initViewPage is not called.
            boolean showListAd = sp.getBoolean("AD_ME_SHOW", false);
            LogUtil.i("AdsInfoService", "showBottomBannerAd showListAd = " + showListAd);
            if (showListAd) {
                LogUtil.i("AdsInfoService", "showBottomBannerAd file.exists()");
                binding.flDeviceListAdContainer.setVisibility(View.VISIBLE);
                // Any exception while reading preferences or building the pager that escapes
                // initViewPage is caught here, logged and ignored.
                initViewPage(sp);

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("AdsInfoService", "showBottomBannerAd catch exception: " + e.toString());
        }
    }

    private void initViewPage(SharedPreferences sp) {
        LogUtil.i("AdsInfoService", "initViewPage isInit = " + isInit
                + "\nisError = " + isError);
        // Repeat calls never rebuild the pager. They only hide the container if an earlier build
        // or image load set isError.
        if (isInit) {
            if (isError) {
                binding.flDeviceListAdContainer.setVisibility(View.GONE);
            }
            return;
        }
        isInit = true;
        isError = false;
        // With no stored list the empty string fails JSONArray parsing. The catch at the end of
        // this method then sets isError and hides the container.
        String listStr = sp.getString("AD_ME_FILE_PATH_LIST", "");
        try {
            final ArrayList<String> filePaths = new ArrayList<>();
            // Each array element is turned into a path with toString, so numeric entries are
            // accepted as text too.
            JSONArray jsonArray = new JSONArray(listStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                Object filePath = jsonArray.opt(i);
                filePaths.add(filePath.toString());
            }
            LogUtil.i("AdsInfoService", "initViewPage filePaths.toString() = " + filePaths.toString());
            adItemAmount = filePaths.size();
            // With zero or one path the pager is replaced by a single image view. With zero paths
            // nothing is loaded, no click handler is set and no exposure is scheduled, and the
            // method still returns before the duration list is read.
            if (adItemAmount <= 1) {
                binding.viewpagerLayout.setVisibility(View.GONE);
                binding.ivSingleAd.setVisibility(View.VISIBLE);
                if (filePaths.size() > 0) {
                    RequestOptions options = new RequestOptions();
                    // The options decode to software ARGB_8888 bitmaps, turn off the fade
                    // animation and skip Glide's disk cache because the source is already a local
                    // file. The pager items below use the same settings.
                    options.disallowHardwareConfig().format(DecodeFormat.PREFER_ARGB_8888)
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(mActivity).load(new File(filePaths.get(0))).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load hides the whole banner area, sets isError so later
                            // initViewPage calls keep it hidden, and stores 0 under KEY_AD_VER_ID.
                            binding.flDeviceListAdContainer.setVisibility(View.GONE);
                            isError = true;
                            SPUtil.getAppSharePreferences(mActivity)
                                    .edit()
                                    .putInt("KEY_AD_VER_ID", 0)
                                    .apply();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(binding.ivSingleAd);
                    // The single banner always maps to index 0 of the link, mold and id lists,
                    // both for clicks and for the exposure report scheduled on the next line.
                    binding.ivSingleAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAdContent(0);
                        }
                    });
                    startExposureTimer(0);
                }
                return;
            } else {
                binding.viewpagerLayout.setVisibility(View.VISIBLE);
                binding.ivSingleAd.setVisibility(View.GONE);
                binding.viewpagerLayout.setLoop(false);
            }
            // The pager's side margins are cleared and replaced by 15dp of inner padding. Together
            // with clipToPadding(false) and the 10dp page margin below, this lets neighbouring
            // pages show at the edges while the page transformer scales them.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.viewpagerLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                binding.viewpagerLayout.setLayoutParams(layoutParams);
            }

            int leftMarginPx = GlobalDefines.dp2px(getContext(), 15f);
            binding.viewpagerLayout.setPadding(leftMarginPx, 0, leftMarginPx, 0);
            binding.viewpagerLayout.setClipToPadding(false);//需要这个属性，否则无法显示出去做缩放的图片

            binding.viewpagerLayout.setPageTransformer(false, new ScaleTransformer(1f, 0.6f));//设置viewpager缩放动画
            int leftMarginPx1 = GlobalDefines.dp2px(getContext(), 10f);
            binding.viewpagerLayout.setPageMargin(leftMarginPx1);
            // 广告显示時間
            String showDurationListStr = sp.getString("AD_ME_SHOW_DURATION", "");
            // Durations are whole seconds, one per ad in the same order as the file paths. A
            // missing or non-numeric list throws and hides the carousel through the catch block.
            JSONArray jsonArrayDuration = new JSONArray(showDurationListStr);
            for (int i = 0; i < jsonArrayDuration.length(); i++) {
                Object item = jsonArrayDuration.opt(i);
                mListShowDuration.add(Integer.valueOf(item.toString()));
            }

            // The offscreen limit is set to the number of ads, so the pager keeps every page
            // instantiated instead of inflating and reloading images during swipes.
            binding.viewpagerLayout.setOffscreenPageLimit(adItemAmount);
            PagerAdapter mAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return filePaths == null ? 0 : filePaths.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup container, int position) {
                    if (filePaths == null || binding.viewpagerLayout == null) {
                        return 0;
                    }
                    View mViewItem = LayoutInflater.from(mActivity).inflate(R.layout.item_me_ad, null);
                    CustomRoundAngleImageView imageView = mViewItem.findViewById(R.id.iv_viewpage_background);
                    RequestOptions options = new RequestOptions();
                    options.disallowHardwareConfig().format(DecodeFormat.PREFER_ARGB_8888)
                            .dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE);
                    // position is captured by the click listener, so each page opens and reports
                    // the ad at its own index in the stored lists.
                    Glide.with(mActivity).load(new File(filePaths.get(position))).apply(options).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            LogUtil.e("AdsInfoService", "initViewPage onLoadFailed exception: " + e.toString());
                            binding.flDeviceListAdContainer.setVisibility(View.GONE);
                            isError = true;
                            SPUtil.getAppSharePreferences(mActivity)
                                    .edit()
                                    .putInt("KEY_AD_VER_ID", 0)
                                    .apply();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            LogUtil.i("AdsInfoService", "initViewPage onResourceReady");
                            return false;
                        }
                    }).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAdContent(position);
                        }
                    });
                    // The inflated page is added to the container and also returned as the key
                    // object, which is why isViewFromObject can compare by identity.
                    container.addView(mViewItem);
                    return mViewItem;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                    if (filePaths == null || binding.viewpagerLayout == null) {
                        return;
                    }
                    container.removeView((View) object);
                }
            };
            binding.viewpagerLayout.setAdapter(mAdapter);
            // The adapter count equals the number of ads, so the carousel starts on the first ad.
            binding.viewpagerLayout.setCurrentItem(0);
            // The listener has two jobs. It schedules exposure checks for every settled or
            // selected page, and it keeps the auto-advance timer from running while the user is
            // dragging.
            binding.viewpagerLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == adItemAmount - 1) {
                        binding.viewpagerLayout.setCurrentItem(29999999);
                    }
                    int size = adItemAmount;
                    int countPosF = adItemAmount;
                    // An exposure check is scheduled for every newly selected page. If the pages
                    // change again within one second, the newer check replaces this one.
                    startExposureTimer(position);
                    // Only automatic or programmatic page changes schedule the next advance here,
                    // using the new page's own duration. During a drag isUserScroll is true and no
                    // new timer is made.
                    if (!isUserScroll) {
                        if (adItemAmount > 1) {
                            startAdTimer(position);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Dragging stops the pending advance. When the pager settles, the existing
                    // timer is restarted from its full duration, which is the duration of the page
                    // the timer was created for, and not necessarily that of the page now showing.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        if (mAdTimer != null) {
                            mAdTimer.cancel();
                        }
                        isUserScroll = true;
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        if (mAdTimer != null) {
                            mAdTimer.start();
                        }
                        isUserScroll = false;
                        startExposureTimer(binding.viewpagerLayout.getCurrentItem());
                    }
                }
            });
            // The first automatic advance is scheduled from page 0 once the listener is attached.
            if (adItemAmount > 1) {
                startAdTimer(0);
            }
        } catch (Exception e) {
            // Any parse or setup failure marks the banner as failed and hides it, so a broken
            // stored ad list never leaves a half-built pager on screen.
            isError = true;
            binding.flDeviceListAdContainer.setVisibility(View.GONE);
            LogUtil.i("AdsInfoService", "initViewPage \u5f02\u5e38\u4e86 = " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 点击广告
     */
    public void showAdContent(int position) {
        // The link, mold and id lists are parallel to the image paths, and position indexes all
        // three. A position past the end of the mold or id list throws IndexOutOfBoundsException,
        // which the catch at the end swallows, so that tap does nothing.
        SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
        String jumpLinkStr = sp.getString("AD_ME_JUMP_LINK_LIST", "");
        String mold = sp.getString("AD_ME_MOLD_LIST", "");
        String id = sp.getString("AD_ME_ID_LIST", "");
        ArrayList<String> moldList = new ArrayList<>();
        ArrayList<String> idList = new ArrayList<>();
        ArrayList<NewAdResponse.Link> linkList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(jumpLinkStr)) {
                Gson gson = new Gson();
                // The link list is a list of link lists, one inner list per ad. Only the first
                // link of the selected ad is used further down.
                ArrayList<ArrayList<NewAdResponse.Link>> listLink =
                        gson.fromJson(jumpLinkStr, new TypeToken<ArrayList<ArrayList<NewAdResponse.Link>>>() {
                        }.getType());

                if (listLink != null && position < listLink.size()) {
                    linkList = listLink.get(position);
                }
            }

            JSONArray jsonArray = new JSONArray(mold);
            for (int i = 0; i < jsonArray.length(); i++) {
                moldList.add(jsonArray.get(i).toString());
            }
            String moldStr = moldList.get(position);

            JSONArray jsonArray1 = new JSONArray(id);
            for (int i = 0; i < jsonArray1.length(); i++) {
                idList.add(jsonArray1.get(i).toString());
            }
            String idStr = idList.get(position);
            // The click flag key combines the logged-in user id, the banner id and suffix 2.
            // Example: user 42 and banner 7 give AD_BANNER_42_7_2. Exposures use the same form
            // with suffix 1.
            String keyBanner = "AD_BANNER_" + GlobalDefines.sLoginUserId + "_" + idStr + "_2";
            boolean isReportClick = sp.getBoolean(keyBanner, false);
            // A click is uploaded as status 2 only while no success flag is stored for this user
            // and banner. Navigation below does not wait for the upload and happens whatever its
            // outcome.
            if (!isReportClick) {
                OkHttpUtil.uploadBannerAdStatus(Integer.valueOf(idStr), 2, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(TAG, "uploadBannerAdStatus fail" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            response.close();
                            LogUtil.e(TAG, "uploadBannerAdStatus onResponse: not successful.");
                            return;
                        }
                        final String strBody = (response.body() != null) ? response.body().string() : null;
                        LogUtil.d(TAG, "uploadBannerAdStatus onResponse: strBody=" + strBody);
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e(TAG, "uploadBannerAdStatus onResponse: body is empty.");
                            return;
                        }
                        JSONObject jsonbody = null;
                        try {
                            jsonbody = new JSONObject(strBody);
                        } catch (JSONException e) {
                        }
                        if (jsonbody == null) {
                            return;
                        }
                        final int result = jsonbody.optInt("code", -1);
                        // Only server code 1000 stores the flag. Any other code, an empty body or
                        // unparsable JSON leaves it unset, so the next tap uploads again.
                        if (result == 1000) {
                            sp.edit().putBoolean(keyBanner, true).apply();
                            LogUtil.i(TAG, "uploadBannerAdStatus \u4e0a\u62a5Banner\u72b6\u6001\u6210\u529f result success  result=" + result);
                        } else {
                            LogUtil.i(TAG, "uploadBannerAdStatus \u4e0a\u62a5Banner\u72b6\u6001\u5931\u8d25 result fail  result=" + result);
                        }
                    }
                });
            }

            // jumpLink stays empty and openType stays 0 when the ad has no links. Type 4 and the
            // default branch then do nothing, while type 5 still calls clickAIBanner with the
            // empty link.
            String jumpLink = "";
            int openType = 0;
            if (linkList != null && !linkList.isEmpty()) {
                NewAdResponse.Link link = linkList.get(0);
                if (link != null) {
                    jumpLink = link.getLink();
                    openType = link.getOpen_type();
                }
            }
            // moldStr selects the target. Types 1 to 3 open cloud storage purchase, 6 opens
            // integral page 1, 4 and 5 go to the host's AI banner handler, and other values use
            // the link's open type. A non-numeric mold throws NumberFormatException and is
            // swallowed by the catch.
            switch (Integer.valueOf(moldStr)) {
                case 1:
                case 2:
                case 3:
                    // Without new cloud storage support, HomePageActivity is restarted with
                    // show_index 1 after setting GlobalDefines.isChangeFragment.
                    if (GlobalDefines.isSupportNewCloudStorage()) {
                        mActivity.goToNewCloudStoragePurchasePage(mActivity, 0);
                    } else {
                        Intent storeIntent = new Intent(mActivity, HomePageActivity.class);
                        GlobalDefines.isChangeFragment = true;
                        storeIntent.putExtra("show_index", 1);
                        startActivity(storeIntent);
                    }
                    break;
                case 6:
                    mActivity.goToIntegral(1);
                    break;
                case 4:
                    if (!jumpLink.isEmpty()) {
                        mActivity.clickAIBanner(mActivity, jumpLink, 4);
                    }
                    break;
                case 5:
                    mActivity.clickAIBanner(mActivity, jumpLink, 5);
                    break;
                default:
                    if (!jumpLink.isEmpty()) {
                        // Open type 1 loads the link in the in-app H5 activity and 2 sends an
                        // ACTION_VIEW intent. Any other open type does nothing.
                        switch (openType) {
                            case 1://内部H5
                                H5PayActivity.actionStart(mActivity, jumpLink, 0);
                                LogUtil.d("AdsInfoService", "newAdResponse.AdItem.OPEN_TYPE_INTERNAL");
                                break;
                            case 2://外部浏览器
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(jumpLink));
                                LogUtil.d("AdsInfoService", "newAdResponse.AdItem.OPEN_TYPE_EXTERNAL");
                                // resolveActivity is checked first, so a device with no app for
                                // the URL only logs instead of throwing ActivityNotFoundException.
                                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                                    mActivity.startActivity(intent);
                                } else {
                                    LogUtil.e("AdsInfoService", "No activity found to handle browser intent");
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The host's AI service device dialog is dismissed whenever this tab pauses, before the
        // superclass call.
        mActivity.dismissAiServiceSelectDeviceDialog();
        super.onPause();
    }

    private void startAdTimer(int position) {
        // The guards make the call a no-op when there are no ads or no durations. In the single-ad
        // layout the duration list is never filled, so calls from onHiddenChanged start nothing.
        if (adItemAmount <= 0) {
            LogUtil.e("AdsInfoService", "startAdTimer: adItemAmount <= 0, return");
            return;
        }

        if (mListShowDuration == null || mListShowDuration.isEmpty()) {
            return;
        }
        if (mAdTimer != null) {
            mAdTimer.cancel();
        }
        // The position is reduced modulo the ad count before indexing durations. Example: with 3
        // ads, position 4 uses duration index 1.
        int index = position % adItemAmount;
        int delayTime = mListShowDuration.get(index);
        // A stored duration of 0 falls back to 5 seconds. Example: 0 gives a 5000 ms timer and 8
        // gives 8000 ms.
        if (delayTime == 0) {
            delayTime = 5;
        }
        long delayMillis = delayTime * 1000L;
        // The tick interval equals the total time, so the timer acts as a one-shot delay and only
        // onFinish matters.
        mAdTimer = new CountDownTimer(delayMillis, delayMillis) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // The timer can finish after the view is gone. The null checks stop it from
                // touching a released binding.
                if (binding == null || binding.viewpagerLayout == null) {
                    return;
                }
                // The next page wraps to the first ad. Example: with 3 ads, page 2 advances to 3,
                // which is not below 3, so the pager goes back to page 0. The resulting
                // onPageSelected schedules the following advance.
                int current = binding.viewpagerLayout.getCurrentItem() + 1;
                binding.viewpagerLayout.setCurrentItem(current < adItemAmount ? current : 0);
            }
        };
        mAdTimer.start();
    }

    private void startExposureTimer(int position) {
        // Removing the previous runnable first means a page shown for less than one second is
        // never reported.
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.removeCallbacks(mExposureRunnable);
        }
        mExposureRunnable = () -> {
            // The check runs one second later. The exposure is reported only if the page showing
            // then maps to the same ad index as the page that scheduled it. Example: with 3 ads,
            // scheduling for page 1 and finding page 1 reports index 1, but finding page 2 reports
            // nothing.
            int realIndex = binding.viewpagerLayout.getCurrentItem() % adItemAmount;
            int expectedIndex = position % adItemAmount;
            if (realIndex == expectedIndex) {
                reportBannerStatus(realIndex);
            }
        };
        mBaseFragmentHandler.postDelayed(mExposureRunnable, 1000L);
    }

    private void reportBannerStatus(int index) {
        try {
            SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
            // The banner id is looked up by position in the stored id list. A missing list or an
            // index past its end throws and is only logged by the catch.
            String idStr = sp.getString("AD_ME_ID_LIST", "");
            ArrayList<String> idList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(idStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                idList.add(jsonArray.get(i).toString());
            }
            String bannerId = idList.get(index);
            if (TextUtils.isEmpty(bannerId)) {
                return;
            }
            // The exposure flag key uses suffix 1 and is separate from the click flag, so each
            // banner reports one successful exposure and one successful click per user id.
            String keyBanner = "AD_BANNER_" + GlobalDefines.sLoginUserId + "_" + bannerId + "_1";
            boolean isReportExposure = sp.getBoolean(keyBanner, false);
            // Status 1 is uploaded only until the server answers with code 1000. Failed or
            // unrecognised responses leave the flag unset, so a later exposure tries again.
            if (!isReportExposure) {
                OkHttpUtil.uploadBannerAdStatus(Integer.valueOf(bannerId), 1, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(TAG, "uploadBannerAdStatus fail" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            response.close();
                            LogUtil.e(TAG, "uploadBannerAdStatus onResponse: not successful.");
                            return;
                        }
                        final String strBody = (response.body() != null) ? response.body().string() : null;
                        LogUtil.d(TAG, "uploadBannerAdStatus onResponse: strBody=" + strBody);
                        if (TextUtils.isEmpty(strBody)) {
                            LogUtil.e(TAG, "uploadBannerAdStatus onResponse: body is empty.");
                            return;
                        }
                        JSONObject jsonbody = null;
                        try {
                            jsonbody = new JSONObject(strBody);
                        } catch (JSONException e) {
                        }
                        if (jsonbody == null) {
                            return;
                        }
                        final int result = jsonbody.optInt("code", -1);
                        if (result == 1000) {
                            sp.edit().putBoolean(keyBanner, true).apply();
                            LogUtil.i(TAG, "uploadBannerAdStatus \u4e0a\u62a5Banner\u72b6\u6001\u6210\u529f result success  result=" + result);
                        } else {
                            LogUtil.i(TAG, "uploadBannerAdStatus \u4e0a\u62a5Banner\u72b6\u6001\u5931\u8d25 result fail  result=" + result);
                        }
                    }
                });
            } else {
                LogUtil.i(TAG, "uploadBannerAdStatus \u5df2\u4e0a\u62a5Banner");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "banner\u66dd\u5149\u4e0a\u62a5\u5931\u8d25: " + e.toString());
        }
    }


    /**
     * 軟件是否有更新
     */
    private void initAppUpdateStatus() {
        // The update badge mirrors the static flag HomePageActivity.sIsHaveAppUpdate and is
        // rechecked on every resume and show.
        if (mActivity == null) {
            return;
        } else {
            binding.ivHaveUpdata.setVisibility(HomePageActivity.sIsHaveAppUpdate ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 互聯網卡廣告
     */
    private void initRefillCardAd() {
        if (getContext() == null){
            return;
        }
        // The label text comes from AdsInfoService.isShowRefillCardAd, which also receives the
        // card row view itself.
        binding.tvTheInternetCard.setText(AdsInfoService.isShowRefillCardAd(binding.clTheInternetCard,getContext()));
    }

    /**
     * 常见问题
     */
    private void initFQA() {
        // Customized builds hide the common-questions row.
        binding.clMeQuestion.setVisibility(GlobalConfiguration.sIsCustomized ? View.GONE : View.VISIBLE);
    }

    public void initFeedback() {
        LogUtil.i(TAG, "GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode
                + "\nGlobalDefines.sOpinionSwitch = " + GlobalDefines.sOpinionSwitch);
        // This method is public, so it may be called before the view exists or after it is gone.
        // The binding check then makes it return without work.
        if (binding == null) {
            return;
        }
        // IM channel 4 has priority. When it is on, the row reads as online service and shows its
        // own unread count, with the same rule of more than 99 showing "99+". Only without it do
        // login mode and the opinion switch decide.
        if (ImManager.getInstance(mActivity).getImSwitch(4)) {
            binding.tvFeedback.setText(getResources().getString(R.string.online_service));
            binding.clFeedback.setVisibility(View.VISIBLE);
            int count = ImManager.getInstance(mActivity).getUnread(4);
            binding.tvImDot.setText(count > 99 ? "99+" : String.valueOf(count));
            binding.tvImDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        } else if (GlobalDefines.sAPPMode == 1 && GlobalDefines.sOpinionSwitch == 1) {
            // For the logged-in case with the opinion switch on, the "cn" language shows the
            // online service label and every other language shows the feedback label. Both open
            // the H5 feedback page.
            if(GlobalDefines.getLanguageType(mActivity).equals("cn")){
                binding.tvFeedback.setText(getResources().getString(R.string.online_service));
            }else{
                binding.tvFeedback.setText(getResources().getString(R.string.feedback));
            }
            binding.tvImDot.setVisibility(View.GONE);
            binding.clFeedback.setVisibility(View.VISIBLE);
        } else {
            binding.tvImDot.setVisibility(View.GONE);
            binding.clFeedback.setVisibility(View.GONE);
        }
    }

    /**
     * 帳號管理
     */
    private void initUserAccountSetting() {
        // The stored login name, defaulting to the current global value, is written back into
        // GlobalDefines.sUsername before the rows are chosen.
        String strUserName = SPUtil.getAppSharePreferences(mActivity).getString("login_user_name", GlobalDefines.sUsername);
        GlobalDefines.sUsername = strUserName;
        // Three cases. Third-party logins show the bind-account row. Logged-in V380Pro
        // non-customized builds whose WeChat mark is not 10 show the WeChat row with its current
        // state. Every other case hides both rows.
        if (GlobalDefines.sAPPMode == 1
                && GlobalDefines.isThirdLogin()) {
            binding.clMeBindAccount.setVisibility(View.VISIBLE);
        } else if (GlobalDefines.sAPPMode == 1
                && GlobalDefines.sWeChatMark != 10
                && GlobalConfiguration.sIsV380Pro
                && !GlobalConfiguration.sIsCustomized) {
            updateWeChatBindingState();
            binding.clMeBindWechat.setVisibility(View.VISIBLE);
            binding.clMeBindAccount.setVisibility(View.GONE);
        } else {
            binding.clMeBindAccount.setVisibility(View.GONE);
            binding.clMeBindWechat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the view is destroyed, so no advance fires against a
        // released binding.
        if (mAdTimer != null) {
            mAdTimer.cancel();
            mAdTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.i("xdt_test_20200918", "onHiddenChanged.hidden = " + hidden);
        // Showing the tab again refreshes the rows that can change while other tabs are in front.
        // Hiding it changes nothing here.
        if (!hidden) {
            initUserInfo();
            initMsgNotice();
            initAppUpdateStatus();
            initUserAccountSetting();
            initOrderManager();
        }

        if (!hidden) {
            isUserScroll = false;
            // The auto-advance restarts from the current page whenever the tab becomes visible.
            // This happens even if the user was mid-drag when it was hidden, because isUserScroll
            // is reset first.
            startAdTimer(binding.viewpagerLayout.getCurrentItem());
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("MeFragment", "MeFragment onResume");
        // Resuming refreshes the account name, device count, account rows and update badge. The ad
        // carousel is left as it is.
        initUserInfo();
        initUserAccountSetting();
        initAppUpdateStatus();
    }


    @AfterPermissionGranted(Constants.REQUEST_CODE_PERMISSION_VIEW_SCREENSHOTS_AND_VIDEOS)
    private void checkPermissionStorage() {
        // The annotation lets EasyPermissions call this method again once the permission with this
        // request code is granted, so the album opens after the user grants access as well as when
        // access was already held.
        if (checkPermissionForViewScreenshotsAndVideos(mActivity)) {
            startActivity(new Intent(mActivity, AlbumActivity.class));
        }
    }

    public void showRedPot(int totalUnreadMsgCount) {
        LogUtil.d(TAG, "count = " + totalUnreadMsgCount);
        // This follows the same rule as initMsgNotice, but without the login-mode check. Example:
        // 0 hides the dot, 42 shows "42" and 120 shows "99+".
        if (totalUnreadMsgCount > 0) {
            binding.tvMeRedDot.setVisibility(View.VISIBLE);
            if (totalUnreadMsgCount > 99) {
                binding.tvMeRedDot.setText("99+");
            } else {
                binding.tvMeRedDot.setText(String.valueOf(totalUnreadMsgCount));
            }
        } else {
            binding.tvMeRedDot.setVisibility(View.GONE);
        }
    }

    public void updateWeChatBindingState() {
        // Mark 20 shows the bound text in the light gray color, 30 shows the not-bound text in the
        // heavy gray color, and any other mark clears the text.
        switch (GlobalDefines.sWeChatMark) {
            case 20: {
                binding.tvWechatBinddingState.setTextColor(getResources().getColor(R.color.ColorGrayLight));
                binding.tvWechatBinddingState.setText(getResources().getString(R.string.wechat_bind_state_bound));
            }
            break;
            case 30: {
                binding.tvWechatBinddingState.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                binding.tvWechatBinddingState.setText(getResources().getString(R.string.wechat_bind_state_no_bound));
            }
            break;

            default:
                binding.tvWechatBinddingState.setText("");
                break;
        }
    }

    private void showUnbindWeChatDialog() {
        new CommonBottomTipDialog(mActivity)
                .setTitleResId(R.string.unbind_wechat_tips)
                .setConfirmResId(R.string.str_confirm)
                .setCancelResId(R.string.str_cancel)
                .setListener((dialog, which) -> {
                    dialog.dismiss();
                    // The dialog is always dismissed first. Only the positive button goes on to
                    // the network request.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        startUnbindWeChat();
                    }
                }).show();
    }

    private void startUnbindWeChat() {
        LogUtil.d("WIFI_TAG", "146");
        // Without a usable network no request is sent and only the network error toast appears.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // Cancelling the loading dialog cancels the unbind call. The callback below checks
            // isCanceled, so a cancelled call posts no result message.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelUnBindWeChat();
                }
            });
            OkHttpUtil.startUnBindWeChat(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "startUnBindWeChat onFailure exception: " + e.toString());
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
                        // A missing body is reported as failure -1, unless the call was cancelled
                        // meanwhile, in which case nothing is posted.
                        if (responseData == null || call.isCanceled()) {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                            return;
                        }
                        LogUtil.i(TAG, "startUnBindWeChat onResponse responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // getInt throws when result or error_code is missing, and the catch
                            // turns that into failure -1.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Success needs both result and error_code to be 0. Any other pair
                            // posts the server's error_code for handleUnbindWeChatFailure to
                            // interpret.
                            if (result == 0 && errorCode == 0) {
                                sendMsg(Constants.MSG_WHAT_UNBIND_WECHAT, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "startUnBindWeChat onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else {
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // All failures use the same message type as success and differ only in arg1. The
                // error code goes in arg2.
                private void sendFailureMsg(int errorCode){
                    sendMsg(Constants.MSG_WHAT_UNBIND_WECHAT, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            mActivity.showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    private void initOrderManager() {
        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(mActivity);
        }
        // The order row appears only when KEY_ORDER_SWITCH is stored as true and the app mode is
        // 1. Either condition alone hides it.
        boolean isOrderSwitch = mSP.getBoolean("KEY_ORDER_SWITCH", false);
        LogUtil.d(TAG, "initOrderManager isOrderSwitch: " + isOrderSwitch);
        // 非登录模式隐藏
        binding.clOrderManager.setVisibility(!isOrderSwitch || (GlobalDefines.sAPPMode != 1) ? View.GONE : View.VISIBLE);
    }

    private void showOrderManagerSelectionDialog() {
        if (mOrderManagerSelectionDialog != null) {
            mOrderManagerSelectionDialog = null;
        }
        // The order of these three options sets the positions that goToOrderManger switches on: 0
        // cloud service, 1 AI alarm analysis, 2 flow recharge. Reordering them requires changing
        // that switch too.
        ArrayList<CommonBottomOptionsNewDialog.OptionsInfo> infoList = new ArrayList<>();
        infoList.add(new CommonBottomOptionsNewDialog.OptionsInfo(0,
                getResources().getString(R.string.device_list_cloud_service),
                false));
        infoList.add(new CommonBottomOptionsNewDialog.OptionsInfo(0,
                getResources().getString(R.string.ai_alarm_event_analysis),
                false));
        infoList.add(new CommonBottomOptionsNewDialog.OptionsInfo(0,
                getResources().getString(R.string.preview_flow_recharge),
                false));
        // The confirm button starts disabled and is enabled by the first selection, so onConfirm
        // can only run after an option has been picked.
        mOrderManagerSelectionDialog = new CommonBottomOptionsNewDialog(mActivity)
                .setTitle(getResources().getString(R.string.service_selection_titile))
                .setOptionsInfoList(infoList)
                .setConfirmBtnEnable(false)
                .setTickSelection(true)
                .setSelectListener(new CommonBottomOptionsNewDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position) {
                        LogUtil.d(TAG, "showOrderManagerSelectionDialog onSelect() called with: " + position);
                        mOrderManagerSelectionDialog.updateConfirmBtnEnable(true);
                    }

                    @Override
                    public void onConfirm(int position) {
                        LogUtil.d(TAG, "showOrderManagerSelectionDialog onConfirm() called with: " + position);
                        mOrderManagerSelectionDialog.dismiss();
                        goToOrderManger(position);
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.d(TAG, "showOrderManagerSelectionDialog onCancel() called");
                        mOrderManagerSelectionDialog.dismiss();
                    }
                });
        mOrderManagerSelectionDialog.show();
    }

    private void goToOrderManger(int option) {
        // Position 0 opens order management with the single-argument actionStart, and 1 passes 1
        // to the two-argument form. Any other position does nothing.
        switch (option) {
            case 0:
                OrderManagementActivity.actionStart(mAttachActivity);
                break;
            case 1:
                OrderManagementActivity.actionStart(mActivity, 1);
                break;
            case 2:
                // Recharge reuses the internet card row: callOnClick runs whatever click listener
                // that row currently has, and does nothing if it has none.
                binding.clTheInternetCard.callOnClick();
                break;
        }
    }

}
