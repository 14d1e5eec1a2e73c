/*
 * Runs the add-device flow for a camera kit by showing one of several sibling layouts in a single
 * binding at a time (power prompt, manual ID input, search results, manual add, repeater config,
 * repeater help), and backMethod walks back by checking which layout is visible. An entered or
 * scanned ID starts a search on a worker thread: it asks the server for related devices and polls
 * the LAN, and both paths post their results to the main-thread handler, where screenSearchDevice
 * merges them into mDeviceList. Both list adapters share mDeviceList. For a repeater,
 * startRepeaterNetworkConfig sends a LAN configuration call while a 60-second RepeaterConfigTimer
 * counts down. It moves on to the search when the call succeeds, and shows a retry button when the
 * call fails or the timer runs out. Selected entries are registered through DeviceManager and
 * passed to AddToCompleteActivity, and the host activity is then finished.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceLanUDPScanner;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.AddToCompleteActivity;
import com.ralnoto.v380pro.adapters.TheIndependentNetworkDeviceListAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceSuitDeviceBinding;
import com.ralnoto.v380pro.entities.DeviceTopoInfo;
import com.ralnoto.v380pro.entities.TheIndependentNetworkDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加套装设备
 */
public class AddDeviceSuitDeviceFragment extends BaseFragment<FragmentAddDeviceSuitDeviceBinding> implements TheIndependentNetworkDeviceListAdapter.OnClickItemListener {
    public static final String TAG = "AddDeviceSuitDeviceFragment";
    /**
     * Host activity, cast in onAttach. Toasts, the camera permission check, the loading dialog,
     * finish and the fragment back stack all go through it.
     */
    private AddDeviceActivity mActivity;
    /**
     * Built on the first Wi-Fi-off case in addRepeater and reused after that, so its listener is
     * attached only once.
     */
    private CommonBottomDialog mCommonBottomDialog = null;
    /**
     * When true, the search runs in repeater mode: 240 ticks instead of 120, LAN type argument 101
     * instead of 100, and the server filter keeps only CamType 5. It is set in addRepeater and
     * cleared by scanQrCodeReturn.
     */
    private boolean isSingleRepeater = false;
    /**
     * When true, leaving the search or repeater config layout finishes the activity instead of
     * going back to the power prompt.
     */
    private boolean isFromHomePage = false;
    /**
     * Replaced by addRepeater when it gets a non-empty ID. It is the target of the config, retry,
     * stop and cloud-list search calls.
     */
    private String singleRepeaterID = "";//中继器id
    /**
     * False only while a repeater config countdown is running. showRepeaterNetworkConfigFailure
     * returns early when it is true, and onDestroy stops the LAN broadcast only when it is false.
     */
    private boolean isTimerFinished = true;
    /**
     * Records whether the help layout was opened from the repeater config layout or from the
     * search layout, so backMethod returns to the right one.
     */
    private boolean isRepeaterConfigLayout = false;
    private boolean isOnlyGetCloudList = false;
    /**
     * Set when the manual input layout is shown. backMethod uses it to return from the search
     * layout to manual input instead of the power prompt.
     */
    private boolean mIsShowManunllyInput = false;
    /**
     * True while the manual add layout is open. A scan result arriving then goes into that
     * layout's input field instead of starting a search.
     */
    private boolean mIsShowManunllyAdd = false;
    /**
     * Both adapters wrap the same mDeviceList instance and differ only in the RecyclerView they
     * feed.
     */
    private TheIndependentNetworkDeviceListAdapter mSearchEquipmentListAdapter = null;
    private TheIndependentNetworkDeviceListAdapter mManuallyAddIdIdListAdapter = null;
    /**
     * Shared with both adapters by reference, so it is cleared and appended in place. Assigning a
     * new list would leave the adapters showing the old one.
     */
    private volatile ArrayList<TheIndependentNetworkDeviceInfo> mDeviceList = new ArrayList<>();
    /**
     * Written by both text watchers from the first character of whichever field changed last.
     * inputCorrectness rejects the ID while it is true.
     */
    private boolean firstIsZero = false;
    /**
     * Loop flag for searchDeviceFromLan. Setting it false ends the loop at its next check.
     */
    private boolean isRunSearchDevice = true;
    /**
     * Countdown for the current repeater config attempt. It is null when none has been created or
     * after it has been cancelled and dropped.
     */
    private RepeaterConfigTimer mTimer = null;
    /**
     * Android recreates fragments through this constructor. The two values then come back from the
     * arguments Bundle in onAttach.
     */
    public AddDeviceSuitDeviceFragment() {
        //不可以删除
    }
    /**
     * Stores the values directly. newInstance also writes them to arguments so they survive
     * recreation.
     */
    public AddDeviceSuitDeviceFragment(boolean types,String strBonding) {
        isFromHomePage = types;
        singleRepeaterID = strBonding;
    }

    /**
     * The host must be an AddDeviceActivity, otherwise the cast throws ClassCastException. The
     * arguments override the constructor values, and the constructor values serve only as defaults
     * when a key is absent.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
        if (getArguments() != null) {
            isFromHomePage = getArguments().getBoolean("fromHomePage", isFromHomePage);
            singleRepeaterID = getArguments().getString("repeaterId", singleRepeaterID);
        }
    }

    /**
     * Lists the views whose clicks are handled below. Each of the 13 IDs matches one branch of
     * onClicked.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.tv_next,
                R.id.iv_manually_input_delete,
                R.id.tv_manually_input_confirm,
                R.id.tv_search_equipment_accomplish,
                R.id.tv_search_equipment_manually_add,
                R.id.tv_get_cloud_list,
                R.id.iv_manually_add_id_delete,
                R.id.iv_manually_add_id_scan,
                R.id.tv_manually_add_id_accomplish,
                R.id.tv_manually_add_id_add,
                R.id.tv_retry,
                R.id.btn_right_common_top_bar};
    }

    //新增或移除控件时要把控件ID添加到上方的int数组，不要漏了
    @Override
    protected void onClicked(View view) {
        // Routes each click by view ID through an if-else chain. The branches change layouts,
        // start or stop searches and repeater configuration, or commit the selection.
        int id = view.getId();
        if(id==R.id.tv_next){//scan qrcode
            // addDeviceType is set on the activity before the permission check: 3 for the main
            // scan button and 1 for the scan icon on the manual add layout.
            mActivity.addDeviceType = 3;
            mActivity.checkPermissionCamera();
        }else if(id == R.id.iv_manually_input_delete){
            binding.etManuallyInputId.setText("");//点击清除
        }else if(id==R.id.tv_manually_input_confirm){//点击手动输入
            String strId =binding.etManuallyInputId.getText().toString().trim();
            // Only an ID that passes inputCorrectness opens the search layout and starts a
            // combined server and LAN search (isFromLan true).
            if (inputCorrectness(strId))//校验是否符合设备ID要求
            {
                showSearchEquipmentLayout();
                startSearchDevice(strId,true);
            }
        }else if(id==R.id.tv_search_equipment_manually_add){
            showManuallyAddIdLayout();
        }else if(id == R.id.iv_manually_add_id_delete){
            binding.etManuallyAddIdInput.setText("");
        }else if(id==R.id.iv_manually_add_id_scan){
            mActivity.addDeviceType = 1;
            mActivity.checkPermissionCamera();
        }else if(id==R.id.tv_search_equipment_accomplish||
                id==R.id.tv_manually_add_id_accomplish){
            // Stops any repeater broadcast, ends the search loop and the UDP scanner, and then
            // submits the selected entries. The order keeps results from arriving after the commit
            // has started.
            if (isSingleRepeater)
                stopRepeaterNetworkConfig(singleRepeaterID);
            stopSearchDevice();
            DeviceLanUDPScanner.stopSearchingDevices();
            commitUserDeviceList();
        }else if(id==R.id.tv_manually_add_id_add){
            clickManuallyAddIdAdd();
        }else if(id == R.id.btn_left_common_top_bar){
            backMethod();
        }else if(id == R.id.tv_retry){//配置失败
            retryRepeaterConfig();
        }else if(id == R.id.btn_right_common_top_bar){//点击帮助
            showRepeaterTipsLayout();
        }else if(id==R.id.tv_get_cloud_list){//获取云列表
            // While a repeater countdown is running, stops the broadcast and cancels the timer
            // first, so the countdown cannot later report a failure over the search layout.
            if (!isTimerFinished){
                DeviceScanner.stopRepeaterNetworkConfigByLan();
                if (mTimer != null) {
                    mTimer.cancel();
                    isTimerFinished = true;
                    mTimer = null;
                }
            }
            showSearchEquipmentLayout();
            // isFromLan false: only the server is queried, and the loop just counts down in 500 ms
            // sleeps without polling the LAN.
            startSearchDevice(singleRepeaterID,false);
        }
    }

    //在此方法内初始化控件
    @Override
    public void initViews(View rootView) {
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.single_camera));
        initView();//初始化控件
        initRecyclerView();//初始化搜索设备适配器
        if(isFromHomePage){//isFromHomePage用来判断从哪个页面进来的
            // A home-page entry skips the power prompt and goes straight to repeater
            // configuration. addRepeater falls back to manual input when the ID is empty.
            addRepeater(singleRepeaterID);
        }else{
            showElectricityPromptLayout();//初始层显示
        }
    }
    //开始搜索设备
    private void startSearchDevice(final String strId,final boolean isFromLan){
        // Shows the animated searching image. searchDeviceFromLan swaps it for the finished image
        // when its loop ends.
        Glide.with(this).asGif().load(R.drawable.adddevice_img_searching).into(binding.ivTopSearch);
        setClickState(false);//设置完成按钮变灰
        // Must be reset before the thread starts, or a flag left false by an earlier stop would
        // end the new loop at once.
        isRunSearchDevice = true;
        // The list is cleared on the main thread before the server and LAN results are added.
        // Earlier selections are therefore lost on every new search.
        if(mDeviceList==null)
            mDeviceList = new ArrayList<>();
        else if(mDeviceList != null && mDeviceList.size() > 0)
            mDeviceList.clear();
        // Network and LAN work run off the main thread. Any result that touches views or
        // mDeviceList is posted back through mBaseFragmentHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.e(TAG+"xdt_test_20191224","搜索设备开始");
                    LogUtil.e(TAG+"xdt_test_20191226","id = " + binding.etManuallyInputId.getText().toString().trim());
                    // The server request is issued first with a callback, and then the LAN loop
                    // runs on this same thread until it counts down or is stopped.
                    searchDeviceFromServer(strId);//从服务器搜索设备函数
                    searchDeviceFromLan(isFromLan);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }


    //同一局域网查找设备
    private void searchDeviceFromLan(boolean isLan){
        // Tick budget. The display shows count/2 seconds, matching the two-ticks-per-second note
        // below: 240 ticks is about 120 s in repeater mode and 120 ticks about 60 s otherwise.
        int count;
        if(isSingleRepeater)
            count = 240;
        else
            count = 120;
        // The counter is decremented at the start of each pass and tested at the end with count >=
        // 0. Starting from 120, the passes see 119 down to -1, so there are 121 passes, and the
        // last one displays -1/2 = 0, shown as "0s".
        do {
            if(!isRunSearchDevice)
                break;
            if (!isRunSearchDevice) {
                return;
            }
             //1秒两次
            count--;
            // LAN mode: each pass asks DeviceScanner for the current LAN list and converts each
            // DeviceInfo into an entry that carries ID, user, password, IP and port.
            if (isLan) {//同一局域网

                ArrayList<DeviceInfo> searchListDeviceList = new ArrayList<>();//创建一个装deviceInfo的数组
                searchListDeviceList.addAll(DeviceScanner.getDeviceListFromLanByType2(1,isSingleRepeater?101:100));//获取设备列表
                final ArrayList<TheIndependentNetworkDeviceInfo> theSearchDeviceList = new ArrayList<>();
                for (int i = 0; i < searchListDeviceList.size(); i++) {
                    DeviceInfo searchDeviceInfo = searchListDeviceList.get(i);
                    LogUtil.i("SEARCH_PUT", "run: 局域网搜索 deviceID: " + searchDeviceInfo.getnDevID());
                    TheIndependentNetworkDeviceInfo theIndependentNetworkDeviceInfo = new TheIndependentNetworkDeviceInfo();
                    theIndependentNetworkDeviceInfo.setDeviceId(searchDeviceInfo.getnDevID() + "");
                    theIndependentNetworkDeviceInfo.setUser(searchDeviceInfo.getStrUsername());
                    theIndependentNetworkDeviceInfo.setPwd(searchDeviceInfo.getStrPassword());
                    theIndependentNetworkDeviceInfo.setIp(searchDeviceInfo.getStrIP());
                    theIndependentNetworkDeviceInfo.setPort(searchDeviceInfo.getnPort());
                    theSearchDeviceList.add(theIndependentNetworkDeviceInfo);
                }
                LogUtil.i("SEARCH_PUT", "run: 局域网搜索 -> screenSearchDevice()");
                // Merging is posted to the main thread so that mDeviceList is only changed there,
                // even though this loop runs on the worker.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        screenSearchDevice(theSearchDeviceList);
                    }
                });
            } else {
                // In server-only mode this sleep alone sets the pace, 500 ms per tick, so 121
                // passes take about 60 s.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A final copy is needed for the anonymous Runnable. The posted code reads the value
            // later, after count has moved on.
            final int data =   count;
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Integer division turns ticks into seconds, for example 239 → "119s".
                        // notifyListData also refreshes the lists and the state of the accomplish
                        // buttons.
                        binding.tvInTheSearch.setText(getString(R.string.in_the_search, data / 2 + "s"));
                        notifyListData();
                    }catch(Exception e){
                       e.printStackTrace();
                    }
                }
            });
        }while(count>=0);
        // The UDP scanner is stopped only for a LAN search, since server-only mode never polled
        // it.
        if(isLan) DeviceLanUDPScanner.stopSearchingDevices();
        LogUtil.e(TAG+"xdt_test_20191224","搜索设备完毕");
        // Runs after the loop ends, whether it counted down or stopped early. It swaps in the
        // finished image and the clickable "unadded devices" text.
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.with(mActivity).load(R.drawable.adddevice_img_searchfinnish).into(binding.ivTopSearch);
                    setSearchEquipmentInTheSearchText(binding.tvInTheSearch);//搜索完成
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    //从服务器中获取数据
    private void searchDeviceFromServer(String strId){
        // Queries the server for the devices related to strId. The outcome arrives in the OkHttp
        // callback: a failure is only logged, and a success is parsed and posted for merging.
        OkHttpUtil.getGroupDeviceRelation(strId,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG+"xdt_test_20191226","onFailure");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp response body can be read only once, so it is kept in msg for logging
                // and parsing.
                String msg = response.body().string();
                LogUtil.e(TAG+"xdt_test_20191226","onResponse = "+ msg);
                // An empty body is ignored and nothing is posted.
                if(!msg.equals(""))
                {
                    try
                    {
                        JSONObject resultJson = new JSONObject(msg);
                        // Only RetCode 0 is processed. A missing RetCode reads as 0 through
                        // optInt.
                        if (resultJson.optInt("RetCode") == 0)//服务器返回搜索成功
                        {
                            // If DeviceTopoInfo is missing, optJSONArray returns null, length()
                            // throws, and the catch below swallows it, so no entries are added.
                            JSONArray jsonArray = resultJson.optJSONArray("DeviceTopoInfo");
                            final ArrayList<TheIndependentNetworkDeviceInfo> theIndependentNetworkDeviceInfoArrayList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject deviceObject = jsonArray.optJSONObject(i);//deviceObject ->当前设备
                                LogUtil.i("SEARCH_PUT", "run: 互联网搜索设备（未过滤）：" + deviceObject.optInt("DeviceID"));
                                DeviceTopoInfo deviceTopoInfo = new DeviceTopoInfo();
                                deviceTopoInfo.setDevice_id(deviceObject.optInt("DeviceID"));
                                deviceTopoInfo.setMac(deviceObject.optString("Mac"));
                                deviceTopoInfo.setCam_type(deviceObject.optInt("CamType"));
                                deviceTopoInfo.setParent_id(deviceObject.optInt("ParentDeviceID"));
                                deviceTopoInfo.setParent_type(deviceObject.optInt("ParentType"));
                                // Repeater mode keeps only CamType 5. Otherwise CamType 3, 4 and 5
                                // are dropped and every other value is kept. Server entries carry
                                // only the device ID.
                                if (isSingleRepeater) {//isSingleRepeater初始值为false
                                    if (deviceTopoInfo.getCam_type() == 5)
                                    {
                                        TheIndependentNetworkDeviceInfo theIndependentNetworkDeviceInfo = new TheIndependentNetworkDeviceInfo();
                                        theIndependentNetworkDeviceInfo.setDeviceId(deviceTopoInfo.getDevice_id() + "");
                                        LogUtil.i("SEARCH_PUT", "run: 互联网搜索 -> 单品设备 deviceID: " + theIndependentNetworkDeviceInfo.getDeviceId());
                                        theIndependentNetworkDeviceInfoArrayList.add(theIndependentNetworkDeviceInfo);
                                    }
                                }
                                else
                                {
                                    if (deviceTopoInfo.getCam_type() != 3 && deviceTopoInfo.getCam_type() != 4 && deviceTopoInfo.getCam_type() != 5){
                                        TheIndependentNetworkDeviceInfo theIndependentNetworkDeviceInfo = new TheIndependentNetworkDeviceInfo();
                                        theIndependentNetworkDeviceInfo.setDeviceId(deviceTopoInfo.getDevice_id() + "");
                                        LogUtil.i("SEARCH_PUT", "run: 互联网搜索 -> 自主网设备 deviceID: " + theIndependentNetworkDeviceInfo.getDeviceId());
                                        theIndependentNetworkDeviceInfoArrayList.add(theIndependentNetworkDeviceInfo);
                                    }
                                }
                            }
                            LogUtil.i("SEARCH_PUT", "run: 互联网搜索 -> screenSearchDevice()");

                            // Posted to the main thread, where screenSearchDevice drops IDs
                            // already in the list and notifyListData refreshes the views.
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    screenSearchDevice(theIndependentNetworkDeviceInfoArrayList);//过滤数组
                                    notifyListData();
                                }
                            });
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();}//捕获错误
                }
            }
        });
    }

    /**
     * Both the LAN search thread and the HTTP callback post their results here, so mDeviceList
     * is only changed on the main thread. IDs are compared after
     * trimming, and the first entry for an ID wins. If the server entry, which holds only an ID,
     * arrives first, the later LAN entry with user, password, IP and port is dropped.
     */
    private synchronized void screenSearchDevice(List<TheIndependentNetworkDeviceInfo> theIndependentNetworkDeviceInfoArrayList) {
        LogUtil.i("SEARCH_PUT", "run: screenSearchDevice start");
        for (TheIndependentNetworkDeviceInfo infos : theIndependentNetworkDeviceInfoArrayList) {
            boolean flag = true;
            String infosId = infos.getDeviceId().trim();
            for (int j = 0; j < mDeviceList.size(); j++) {
                if (infosId.equals(mDeviceList.get(j).getDeviceId().trim())) {
                    flag = false;
                    LogUtil.i("SEARCH_PUT", "run: screenSearchDevice -> 重复ID： " + infosId);
                    break;
                }
            }
            if (flag) {
                LogUtil.i("SEARCH_PUT", "run: screenSearchDevice -> 添加ID： " + infosId);
                mDeviceList.add(infos);
            }
        }
        LogUtil.i("SEARCH_PUT", "run: screenSearchDevice end");
    }



    /**
     * Only clears the loop flag. A search thread already inside a pass finishes that pass before
     * it exits.
     */
    private void stopSearchDevice(){
        isRunSearchDevice = false;
    }

    /**
     * Initial layout: the power prompt alone is visible, with the kit title.
     */
    private void showElectricityPromptLayout() {

        binding.tvTextCommonTopBar.setText(R.string.the_independent_network_camera);
        binding.llElectricityPromptLayout.setVisibility(View.VISIBLE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
    }

    /**
     * Also hides the repeater config layout and resets isRepeaterConfigLayout, so a later
     * help-page back goes to search.
     */
    private void backToElectricityPromptLayout() {
        binding.tvTextCommonTopBar.setText(R.string.the_independent_network_camera);
        binding.llElectricityPromptLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.llElectricityPromptLayout.setVisibility(View.VISIBLE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.clRepeaterNetworkConfigLayout.setVisibility(View.GONE);
        isRepeaterConfigLayout = false;
        binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);//隐藏帮助
        if (isSingleRepeater) {
            binding.clRepeaterNetworkConfigLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        }
    }

    //显示手动添加ID布局
    private void showManuallyAddIdLayout() {
                        // Marks manual add as open before it becomes visible, so a scan result
                        // from here fills its field.
                        mIsShowManunllyAdd = true;
        binding.tvTextCommonTopBar.setText(R.string.manually_input);
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llManuallyAddIdLayout.setVisibility(View.VISIBLE);
    }
    //中继器配置布局
    private void showRepeaterNetworkConfigLayout() {
        // Shows the repeater config layout with the help button, and records that help opened from
        // here should return to this layout.
        mIsShowManunllyInput = false;
        isRepeaterConfigLayout = true;
        binding.tvGetCloudList.setVisibility(View.VISIBLE);
        binding.btnRightCommonTopBar.setBackground(getResources().getDrawable(R.drawable.adddevice_kit_btn_tips));
        binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);
        binding.tvTextCommonTopBar.setText(R.string.str_add_device);
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.clRepeaterNetworkConfigLayout.setVisibility(View.VISIBLE);
        binding.clRepeaterNetworkConfigLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
    }

    //配置失败
    private void showRepeaterNetworkConfigFailure() {
        // Reached from the timer's onFinish or from a failed config callback.
        LogUtil.i("REPEATER_TEST", "run: showRepeaterNetworkConfigFailure 1");
        // Once one call has cancelled the timer and marked it finished, later calls return here,
        // so the failure UI is built only once per attempt.
        if (isTimerFinished)//判断定时器是否已经结束 默认为true
            return;
        LogUtil.i("REPEATER_TEST", "run: showRepeaterNetworkConfigFailure 2");
        if (mTimer != null) {//定时器不为空就清空
            isTimerFinished = true;//定时器结束
            mTimer.cancel();
            mTimer = null;
        }
        // Stops the LAN config broadcast before the failure state and the retry button are shown.
        DeviceScanner.stopRepeaterNetworkConfigByLan();//设置停止发送套装摄像机配网广播
        binding.ivRepeaterSearch.setImageDrawable(getResources().getDrawable(R.drawable.adddevice_img_searchfinnish_fail));//失败图标
        binding.tvRepeaterSearch.setText(getResources().getString(R.string.repeater_connected_failure));//当前中继器配置失败
        binding.tvRetry.setVisibility(View.VISIBLE);//重试按钮可见
        binding.tvRetry.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_popup_enter));
    }

    //重试中继器配置
    private void retryRepeaterConfig() {
        // Hides retry and starts a new attempt with a new random config ID and a new 60 s
        // countdown.
        binding.tvRetry.setVisibility(View.GONE);//重试按钮消失
        binding.tvRetry.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.anim_popup_exit));
        startRepeaterNetworkConfig(singleRepeaterID);
    }

    //中继器安装帮助布局
    private void showRepeaterTipsLayout() {
        // Help can open over either the repeater config layout or the search layout. Both are
        // hidden, and only the one that was showing gets the exit animation.
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.repeater_help));
        binding.clRepeaterNetworkConfigLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        if (isRepeaterConfigLayout) {
            binding.clRepeaterNetworkConfigLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        } else {
            binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        }
        binding.clRepeaterTipsLayout.setVisibility(View.VISIBLE);
        binding.clRepeaterTipsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
    }

    //回到配置页面
    private void backToRepeaterConfigLayout() {
        // Back from help while configuring restores the config layout and the help button.
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_add_device));
        binding.clRepeaterNetworkConfigLayout.setVisibility(View.VISIBLE);
        binding.clRepeaterNetworkConfigLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);
    }
    //回到搜索设备布局
    private void backToSearchDeviceLayout() {
        // Back from help opened over the search restores the search layout.
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_add_device));
        binding.llSearchEquipmentLayout.setVisibility(View.VISIBLE);
        binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);
    }

    //扫码返回结果
    public void scanQrCodeReturn(String result) {
        // Handles a scanned ID. It always leaves repeater mode, so the search uses the
        // non-repeater LAN type and server filter.
        isSingleRepeater = false;
        // An empty scan result falls back to typing the ID by hand.
        if (result.isEmpty())
            showManuallyInputLayout();
        else {
            // When the manual add layout is open, the result only fills its input, and the user
            // then taps add.
            if (mIsShowManunllyAdd) {
                binding.etManuallyAddIdInput.setText(result);
            } else {
                showSearchEquipmentLayout();
                isOnlyGetCloudList = false;
                startSearchDevice(result,true);
            }
        }
    }

    //添加中继器
    public void addRepeater(String result) {
        // Starts repeater setup for the given ID when Wi-Fi is on. An empty ID drops to manual
        // input, and Wi-Fi off shows a dialog whose confirm runs backMethod.
        if (result.isEmpty()) {
            isSingleRepeater = false;
            showManuallyInputLayout();
        }else
        {
            if (checkWifiSwitchStatus(mActivity)){//当wifi开启情况下
                isSingleRepeater = true;
                singleRepeaterID = result;
                showRepeaterNetworkConfigLayout();//显示中继器配置界面
                startRepeaterNetworkConfig(singleRepeaterID);//开始发送中继器配网广播
            }
            else
            {
                // The dialog is built once. Touching outside does not dismiss it, so the user must
                // confirm.
                if (mCommonBottomDialog == null) {
                    mCommonBottomDialog = new CommonBottomDialog(mActivity).setConfirmText(R.string.str_ucloud_i_known).setContentText(R.string.connect_wifi_tips).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mCommonBottomDialog.dismiss();
                            backMethod();
                        }
                        @Override
                        public void onClickCancel() {}
                    });
                }
                mCommonBottomDialog.setCanceledOnTouchOutside(false);
                mCommonBottomDialog.show();
            }
        }
    }


        //判断WiFi是否开启
    public static boolean checkWifiSwitchStatus(Activity a) {
        // Reports WifiManager.isWifiEnabled, which is the radio switch state, not whether a
        // network is joined. It returns false when the service is unavailable.
        boolean isConnect = false;
        WifiManager wifiManager = (WifiManager) a.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            isConnect = wifiManager.isWifiEnabled();
        }
        return isConnect;
    }


    /**
     * Stops any running broadcast, starts a 60 s countdown that ticks each second, and marks the
     * timer running. A worker thread then makes the LAN config call, with first argument 0x01 and
     * a random config ID.
     */
    private void startRepeaterNetworkConfig(final String deviceID) {
        DeviceScanner.stopRepeaterNetworkConfigByLan();
        Glide.with(this).asGif().load(R.drawable.adddevice_img_searching).into(binding.ivRepeaterSearch);
        // 60000 ms total with 1000 ms ticks: onTick shows the seconds left, and onFinish reports
        // failure if the config call has not finished first.
        mTimer = new RepeaterConfigTimer(this, 60000, 1000);
        mTimer.start();
        isTimerFinished = false;
        // Math.random() is in [0,1), so the expression is in [1,10) and the cast truncates it to 1
        // to 9. For example, 0.5 gives 5.5, which becomes 5.
        final int configID = (int) (Math.random() * 9 + 1);

        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("REPEATER_TEST", "run: startRepeaterNetworkConfig -> configID = " + configID + "\n" + "DeviceID: " + deviceID);
                // The listener may be called off the main thread, so its result is posted to
                // mBaseFragmentHandler before any view is touched.
                DeviceScanner.repeaterNetworkConfigByLan(0x01, configID, deviceID, new DeviceScanner.RepeaterNetworkConfigListener() {
                    @Override
                    public void onNetworkConfigStatus(final boolean isSuccess) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The loading dialog is dismissed for both success and failure.
                                mActivity.dismissLoadingDialog();
                                LogUtil.e(TAG, "run: startRepeaterNetworkConfig -> successed = " + isSuccess);
                                // On success the countdown is cancelled and a LAN plus server
                                // search starts for the repeater ID. showSearchEquipmentLayout
                                // then drops the timer reference.
                                if (isSuccess) {
                                    if (mTimer != null)
                                    {
                                        mTimer.cancel();
                                    }
                                    showSearchEquipmentLayout();
                                    isOnlyGetCloudList = false;
                                    startSearchDevice(deviceID,true);
                                } else {
                                    showRepeaterNetworkConfigFailure();
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * Makes the same LAN call as the start method but with first argument 0x00 and a new random
     * config ID 1 to 9. The result is only logged.
     */
    private void stopRepeaterNetworkConfig(final String deviceID) {
        final int configID = (int) (Math.random() * 9 + 1);
        LogUtil.e(TAG, "run: stopRepeaterNetworkConfig -> configID = " + configID + "\n" + "DeviceID: " + deviceID);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceScanner.repeaterNetworkConfigByLan(0x00, configID, deviceID, new DeviceScanner.RepeaterNetworkConfigListener() {
                    @Override
                    public void onNetworkConfigStatus(boolean successed) {
                        LogUtil.e(TAG, "run: stopRepeaterNetworkConfig -> successed = " + successed);
                    }
                });
            }
        }).start();
    }

    //显示搜索设备布局
    private void showSearchEquipmentLayout() {
        // Can be reached from posted callbacks, so it clears the manual input flag and then
        // returns early if the views are gone.
        mIsShowManunllyInput = false;
        // Guards against a binding that no longer exists when this runs from a posted callback.
        if (binding == null || binding.tvTextCommonTopBar == null)
            return;
        binding.tvTextCommonTopBar.setText(R.string.str_add_device);
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.clRepeaterNetworkConfigLayout.setVisibility(View.GONE);
        isRepeaterConfigLayout = false;
        if (isSingleRepeater) {
            binding.btnRightCommonTopBar.setVisibility(View.VISIBLE);
            binding.clRepeaterNetworkConfigLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        } else {
            binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        }
        // Cancels and drops any repeater countdown so its onFinish cannot show the failure UI over
        // the search results.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        binding.llSearchEquipmentLayout.setVisibility(View.VISIBLE);
        binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
    }

    /**
     * Back target from manual add: shows the search layout with a slide-in from the left.
     */
    private void backToSearchEquipmentLayout() {
        mIsShowManunllyInput = false;
        binding.tvTextCommonTopBar.setText(R.string.str_add_device);
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.llSearchEquipmentLayout.setVisibility(View.VISIBLE);
        binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
    }

    //显示手动输入布局
    private void showManuallyInputLayout() {
        // Sets the flag backMethod reads to return here from the search layout.
        mIsShowManunllyInput = true;

        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.tvTextCommonTopBar.setText(R.string.manually_input);
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.llManuallyInputLayout.setVisibility(View.VISIBLE);
        binding.tvInputDeviceTypeTips.setText(getString(R.string.input_the_independent_network_camera_id));
    }

    //回到手动输入布局
    private void backToManuallyInputLayout() {
        // Reverse of showSearchEquipmentLayout for an ID that was typed: the search layout slides
        // out right and manual input slides in from the left.
        mIsShowManunllyInput = true;
        binding.llElectricityPromptLayout.setVisibility(View.GONE);
        binding.clRepeaterTipsLayout.setVisibility(View.GONE);
        binding.tvTextCommonTopBar.setText(R.string.manually_input);
        binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.llSearchEquipmentLayout.setVisibility(View.GONE);
        binding.llManuallyAddIdLayout.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.VISIBLE);
        binding.llManuallyInputLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.tvInputDeviceTypeTips.setText(getString(R.string.input_the_independent_network_camera_id));

    }

    /**
     * Refreshes both adapters and both "found N" labels, and enables the accomplish buttons only
     * if at least one entry is selected. An empty list gives a count of 0 and disabled buttons.
     */
    private void notifyListData() {
        if (mSearchEquipmentListAdapter != null)
            mSearchEquipmentListAdapter.notifyDataSetChanged();
        if (mManuallyAddIdIdListAdapter != null)
            mManuallyAddIdIdListAdapter.notifyDataSetChanged();
        // The null branch keeps the buttons disabled when no list exists.
        if (mDeviceList != null) {
           binding.tvSearchEquipmentAmount.setText(getString(R.string.search_listings, mDeviceList.size()));
           binding.tvManuallyAddIdAmount.setText(getString(R.string.search_listings, mDeviceList.size()));
            boolean isFirst = false;
            for (int i = 0; i < mDeviceList.size(); i++) {
                if (mDeviceList.get(i).isSelect()) {
                    isFirst = true;
                    break;
                }
            }
            setClickState(isFirst);
            return;
        } else
            setClickState(false);
    }
    //初始化适配器
    private void initRecyclerView() {
        // Both RecyclerViews get their own adapter over the same mDeviceList, and this fragment
        // receives item clicks from each.
        mSearchEquipmentListAdapter = new TheIndependentNetworkDeviceListAdapter(mActivity, mDeviceList, this);
        binding.rvSearchEquipmentList.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.rvSearchEquipmentList.setAdapter(mSearchEquipmentListAdapter);
        mManuallyAddIdIdListAdapter = new TheIndependentNetworkDeviceListAdapter(mActivity, mDeviceList, this);
        binding.rvManuallyAddIdIdList.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.rvManuallyAddIdIdList.setAdapter(mManuallyAddIdIdListAdapter);
    }

    /**
     * Non-static inner class. It reads mActivity from the enclosing fragment and reaches the
     * fragment's views through the WeakReference, returning quietly once that reference is
     * cleared.
     */
    private class RepeaterConfigTimer extends CountDownTimer {
        WeakReference<AddDeviceSuitDeviceFragment> mWeakReference;

        public RepeaterConfigTimer(AddDeviceSuitDeviceFragment activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<AddDeviceSuitDeviceFragment>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A cleared reference means the fragment is gone, so the tick is skipped.
            AddDeviceSuitDeviceFragment repeaterConfigActivity = mWeakReference.get();
            if (repeaterConfigActivity == null) {
                return;
            }
            if (mActivity != null) {
               // Seconds are truncated, for example 45200 ms → 45 → "45s". The string resource is
               // parsed as HTML.
               repeaterConfigActivity.binding.tvRepeaterSearch.setText(Html.fromHtml(mActivity.getResources().getString(R.string.repeater_connecting, millisUntilFinished / 1000 + "s")));
            }
        }

        @Override
        public void onFinish() {
            AddDeviceSuitDeviceFragment repeaterConfigActivity = mWeakReference.get();
            if (repeaterConfigActivity == null) {
                return;
            }
            // Timeout path. showRepeaterNetworkConfigFailure ignores it if the attempt has already
            // been marked finished.
            repeaterConfigActivity.showRepeaterNetworkConfigFailure();
        }
    }

    /**
     * Builds the "unadded devices" text and makes the last match of the second string a blue link
     * that opens the manual add layout.
     */
    private void setSearchEquipmentInTheSearchText(TextView view) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.there_are_unadded_devices));
        String subStr = getString(R.string.there_are_unadded_devices_2);
        // The second string is compiled as a regular expression, so any regex metacharacters in it
        // act as syntax, not as literal text.
        Pattern pattern = Pattern.compile(subStr);
        Matcher matcher = pattern.matcher(builder);
        int start = 0;
        // Defaults to the first two characters when no match is found, so some part of the text is
        // always clickable.
        int end = 2;
        // The loop keeps only the last match when the phrase occurs more than once.
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
        }
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showManuallyAddIdLayout();
            }
        };
        // Exclusive-exclusive spans do not grow when text is inserted at their edges.
        builder.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.coloe_invariant_4B89FF)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, a ClickableSpan in a TextView would not receive clicks.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(builder);
    }

    private void initView() {

        // The confirm and add buttons start disabled and grey. The text watchers enable them once
        // a field has text.
        binding.tvManuallyAddIdAdd.setEnabled(false);
        binding.tvManuallyAddIdAdd.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
        binding.tvManuallyInputConfirm.setEnabled(false);
        binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_grey_radius_20dp);

        binding.tvSearchEquipmentAmount.setText(getString(R.string.search_listings, mDeviceList.size()));
        binding.tvManuallyAddIdAmount.setText(getString(R.string.search_listings, mDeviceList.size()));
        // The search status shows "0%" until the first tick replaces it with a seconds count.
        binding.tvInTheSearch.setText(getString(R.string.in_the_search, "0%"));
        binding.tvTips.setText(Html.fromHtml(getResources().getString(R.string.repeater_tips_title)));

        // For manual input: the confirm button is enabled and blue only for non-empty text, the
        // delete icon follows the same rule, and firstIsZero tracks whether the text starts with
        // '0'.
        binding.etManuallyInputId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    binding.tvManuallyInputConfirm.setEnabled(true);
                    binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_blue_radius_20dp);
                } else {
                     binding.tvManuallyInputConfirm.setEnabled(false);
                   binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
                }
                // The null and empty checks repeat the length test above. The delete icon shows
                // only when there is at least one character.
                if (charSequence != null && !charSequence.equals("") && charSequence.length() != 0) {
                    binding.ivManuallyInputDelete.setVisibility(View.VISIBLE);
                    // Only the first character is checked, for example "012345678" sets
                    // firstIsZero and "912345678" clears it.
                    if (String.valueOf(charSequence.charAt(0)).equals("0")) {
                        firstIsZero = true;
                    } else {
                        firstIsZero = false;
                    }
                } else {
                    binding.ivManuallyInputDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same rules as the manual input watcher, but for the add field and its add button. Both
        // watchers write the same firstIsZero flag.
        binding.etManuallyAddIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    binding.tvManuallyAddIdAdd.setEnabled(true);
                    binding.tvManuallyAddIdAdd.setBackgroundResource(R.drawable.shape_blue_radius_20dp);
                } else {
                    binding.tvManuallyAddIdAdd.setEnabled(false);
                    binding.tvManuallyAddIdAdd.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
                }
                if (charSequence != null && !charSequence.equals("") && charSequence.length() != 0) {
                    binding.ivManuallyAddIdDelete.setVisibility(View.VISIBLE);
                    if (String.valueOf(charSequence.charAt(0)).equals("0")) {
                        firstIsZero = true;
                    } else {
                        firstIsZero = false;
                    }
                } else {
                    binding.ivManuallyAddIdDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sets the two accomplish buttons together: enabled with the blue color or shape, or disabled
     * with grey.
     */
    private void setClickState(boolean state) {

        binding.tvSearchEquipmentAccomplish.setEnabled(state);
        binding.tvManuallyAddIdAccomplish.setEnabled(state);
        if (state) {
            binding.tvSearchEquipmentAccomplish.setBackgroundColor(getResources().getColor(R.color.coloe_invariant_4B89FF));
            binding.tvManuallyAddIdAccomplish.setBackgroundResource(R.drawable.shape_blue_radius_20dp);
        } else {
            binding.tvSearchEquipmentAccomplish.setBackgroundColor(getResources().getColor(R.color.color_D2D2D2));
            binding.tvManuallyAddIdAccomplish.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
        }
    }

    /**
     * Adds a typed ID at the top of the list when it passes inputCorrectness and is not already
     * present, then clears the field.
     */
    private void clickManuallyAddIdAdd() {
        String strId = binding.etManuallyAddIdInput.getText().toString().trim();
        if (inputCorrectness(strId)) {
            for (int i = 0; i < mDeviceList.size(); i++) {
                // Stored IDs are compared without trimming here, unlike screenSearchDevice, which
                // trims both sides.
                if (strId.equals(mDeviceList.get(i).getDeviceId())) {
                    mActivity.showToast(getString(R.string.cannot_be_added_repeatedly), Toast.LENGTH_SHORT);
                    return;
                }
            }
            TheIndependentNetworkDeviceInfo theIndependentNetworkDeviceInfo = new TheIndependentNetworkDeviceInfo();
            theIndependentNetworkDeviceInfo.setDeviceId(strId);
            // Inserting at index 0 puts the new entry first in both lists. Only its ID is set, so
            // user, password, IP and port stay at whatever the entity holds by default.
            mDeviceList.add(0, theIndependentNetworkDeviceInfo);
            binding.etManuallyAddIdInput.setText("");
            notifyListData();
        }
    }

    /**
     * Walks mDeviceList once. Each selected entry is registered with DeviceManager and copied into
     * a DeviceInfo for the completion screen.
     */
    private void commitUserDeviceList() {
        ArrayList<TheIndependentNetworkDeviceInfo> tmpDeviceList = new ArrayList<>();
        ArrayList<DeviceInfo> submitDeviceInfoList = new ArrayList<>();
        for (int i = 0; i < mDeviceList.size(); i++) {
            // Unselected entries are skipped, whatever their source.
            if (mDeviceList.get(i).isSelect()) {
                TheIndependentNetworkDeviceInfo theIndependentNetworkDeviceInfo = mDeviceList.get(i);
                // SDK增加设备
                DeviceManager.getInstance().addDeviceFromManually2(theIndependentNetworkDeviceInfo.getDeviceId(), theIndependentNetworkDeviceInfo.getUser(), theIndependentNetworkDeviceInfo.getPwd(), theIndependentNetworkDeviceInfo.getIp(), theIndependentNetworkDeviceInfo.getPort());
                // App增加设备
                DeviceInfo deviceInfo = new DeviceInfo();
                try {
                    // A non-numeric ID is only logged. The DeviceInfo keeps whatever ID value it
                    // had before, and the entry is still submitted.
                    deviceInfo.setnDevID(Integer.parseInt(theIndependentNetworkDeviceInfo.getDeviceId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                deviceInfo.setStrIP(theIndependentNetworkDeviceInfo.getIp());
                deviceInfo.setnPort(theIndependentNetworkDeviceInfo.getPort());
                deviceInfo.setStrUsername(theIndependentNetworkDeviceInfo.getUser());
                deviceInfo.setStrPassword(theIndependentNetworkDeviceInfo.getPwd());
                deviceInfo.setStrName("");
                submitDeviceInfoList.add(deviceInfo);
                tmpDeviceList.add((TheIndependentNetworkDeviceInfo) mDeviceList.get(i));
            }
        }
        // The next screen opens only when at least one entry was selected. Otherwise a toast asks
        // for a selection and the fragment stays.
        if (tmpDeviceList.size() != 0) {
            AddToCompleteActivity.actionStart(mActivity, submitDeviceInfoList);
            mActivity.finish();
        } else {
            mActivity.showToast(getString(R.string.please_select_equipment_first), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Rejects an ID that is empty, shorter than 8 characters, or whose last edited field starts
     * with '0'. For example, "12345678" passes, while "1234567" and "012345678" each show the
     * invalid-ID toast.
     */
    private boolean inputCorrectness(String strDeviceID) {
        // firstIsZero comes from the text watchers, not from strDeviceID, so it reflects the field
        // that changed last.
        if (firstIsZero || strDeviceID.equals("") || strDeviceID.length() < 8) {
            mActivity.showToast(getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
            return false;
        } else {
            return true;
        }
    }
    //查找列表清单操作
    @Override
    public void onClickItem(int position) {
        LogUtil.i("xdt_test_20191230", "position = " + position + ",mDeviceList.size() = " + mDeviceList.size());
        // Ignores a position outside the list, which can happen when the list was cleared before
        // the adapter redrew.
        if (position < 0 || position >= mDeviceList.size())
            return;
        // Each tap flips the selection, so a second tap on the same row deselects it.
        mDeviceList.get(position).setSelect(!mDeviceList.get(position).isSelect());// 切换选中状态
        notifyListData();
        // Enables the accomplish buttons only when at least one entry is selected, for example
        // after the last selected entry is tapped off the buttons go grey.
        boolean isFirst = false;
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (mDeviceList.get(i).isSelect()) {
                isFirst = true;
                break;
            }
        }
        setClickState(isFirst);
    }

    //界面 返回
    public void backMethod() {
        // Handles back by checking the layouts in a fixed order and acting on the first visible
        // one. From the power prompt, or when none matches, it pops the back stack, or finishes
        // the activity when the stack is empty.
        LogUtil.i("REPEATER_TEST", "run: backMethod");
        // The power prompt is the root layout, so back from here leaves the fragment.
        if (binding.llElectricityPromptLayout.getVisibility() == View.VISIBLE) {//this is intial layout
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0)
                mActivity.finish();
            else
                mActivity.getSupportFragmentManager().popBackStack();
        }else if(binding.llManuallyInputLayout.getVisibility() == View.VISIBLE)
        {
            binding.llManuallyInputLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            backToElectricityPromptLayout();
        }else if(binding.clRepeaterTipsLayout.getVisibility() == View.VISIBLE){//this is the repeater help
            LogUtil.i("REPEATER_TEST", "run: backMethod -> isRepeaterConfigLayout = " + isRepeaterConfigLayout);
            if (isRepeaterConfigLayout) {
                backToRepeaterConfigLayout();
            } else {
                backToSearchDeviceLayout();
            }
        }else if(binding.llSearchEquipmentLayout.getVisibility() == View.VISIBLE){
            // Leaving the search drops all results and stops the loop, so a later search starts
            // from an empty list.
            binding.tvSearchEquipmentManuallyAdd.setVisibility(View.GONE);
            mDeviceList.clear();
            stopSearchDevice();
            notifyListData();
            // From the home page the search was reached through repeater setup, so back closes the
            // activity. Otherwise it returns to manual input if that was used, or to the power
            // prompt.
            if(isFromHomePage){//this is repeater add camera
                mActivity.finish();
            }else if(mIsShowManunllyInput){//判断是否输入过入口
                backToManuallyInputLayout();
            }else{
                binding.llSearchEquipmentLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
                backToElectricityPromptLayout();//this is init layout
            }
        }else if(binding.llManuallyAddIdLayout.getVisibility() == View.VISIBLE){
            // Clears the flag so that later scan results start a search again instead of filling
            // the add field.
            mIsShowManunllyAdd = false;
            binding.llManuallyAddIdLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            backToSearchEquipmentLayout();
        }else if(binding.clRepeaterNetworkConfigLayout.getVisibility() ==View.VISIBLE){//this is add repeater config layout
            LogUtil.e("REPEATER_TEST", "run: backMethod -> clRepeaterNetworkConfig is Visible");
            // Leaving repeater config stops the broadcast and cancels the countdown, so no failure
            // UI appears on the next layout.
            DeviceScanner.stopRepeaterNetworkConfigByLan();//设置停止发送套装摄像机配网广播
            if (mTimer != null) {
                mTimer.cancel();
                isTimerFinished = true;
                mTimer = null;
            }
            if (isFromHomePage) {
                LogUtil.i("REPEATER_TEST", "run: backMethod -> isFromeHomepage");
                mActivity.finish();
            } else {
                LogUtil.i("REPEATER_TEST", "run: backMethod -> !isFromeHomepage");
                backToElectricityPromptLayout();
            }
        }else{
            // Fallback when no known layout is visible. It leaves the fragment the same way the
            // power prompt does.
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0)
                mActivity.finish();
            else
                mActivity.getSupportFragmentManager().popBackStack();
        }
    }
    /**
     * Passes the values both to the constructor and to the arguments Bundle. onAttach reads the
     * Bundle, so the values also survive recreation through the no-argument constructor.
     */
    public static AddDeviceSuitDeviceFragment newInstance(boolean fromHomePage, String repeaterId) {

        AddDeviceSuitDeviceFragment fragment = new AddDeviceSuitDeviceFragment(fromHomePage,repeaterId);
        Bundle args = new Bundle();
        args.putBoolean("fromHomePage", fromHomePage);
        args.putString("repeaterId", repeaterId);
        fragment.setArguments(args);
        return fragment;
    }

  /**
   * Stops the search loop and the UDP scanner, stops the repeater broadcast only while a countdown
   * is running, and cancels the timer, all before the base class tears down.
   */
  @Override
  public void onDestroy() {
      stopSearchDevice();
      DeviceLanUDPScanner.stopSearchingDevices();
      // isTimerFinished is false only while an attempt is running, so the broadcast stop is
      // skipped when nothing was sent.
      if (!isTimerFinished)
          DeviceScanner.stopRepeaterNetworkConfigByLan();
      if (mTimer != null) {
          mTimer.cancel();
          mTimer = null;
          isTimerFinished = true;
      }
       super.onDestroy();
  }
}
