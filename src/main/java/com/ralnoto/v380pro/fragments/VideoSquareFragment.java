/*
 * Shows a "video square" screen that lists demo course and point videos, caches them in a local
 * database, and opens a player activity when one is tapped. On start it draws whatever the
 * database holds, then requests a fresh list from the network, sending a stored version id and
 * language. The OkHttp callback never touches views: it packs the parsed response or a failure
 * code into a message, and handleMessage saves the new version, rewrites the database, splits and
 * sorts the two lists and redraws. mCourseList and mPointList are shared by the main page, the
 * "more" grid and play, so all three show the same order. Tapping "more" either swaps the main
 * scroll view for a grid in this fragment or opens CourseActivity, depending on whether the title
 * bar is shown.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CourseActivity;
import com.ralnoto.v380pro.activities.DemoCoursePlayerActivity;
import com.ralnoto.v380pro.activities.DemoPointPlayerActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.VideoSquareGridViewAdapter;
import com.ralnoto.v380pro.databinding.FragmentVideoSquareBinding;
import com.ralnoto.v380pro.entities.DemoVideoInfo;
import com.ralnoto.v380pro.entities.network.VideoSquareDataRequest;
import com.ralnoto.v380pro.entities.network.VideoSquareDataResponse;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.defines.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  视频广场 Fragment
 */
public class VideoSquareFragment extends BaseFragment<FragmentVideoSquareBinding> {
    private static final String TAG = "VideoSquareFragment";

    /**
     * Play and grid type codes; their values 1 and 2 are also the numbers passed to
     * CourseActivity.actionStart for the point and course "more" buttons when the title bar is
     * hidden.
     */
    private static final int TYPE_POINT_MORE = 1;
    private static final int TYPE_COURSE_MORE = 2;


    /**
     * Argument key read by initTopBar; when the argument is missing, the title bar shows by
     * default.
     */
    private static final String KEY_SHOW_TITLE = "KEY_SHOW_TITLE";

    /**
     * Request tag shared by the network call, the loading dialog's cancel listener and
     * onDestroyView, so any of them can cancel the same in-flight request.
     */
    private static final String TAG_LOAD_MAIN = "LOAD_MAIN";

    /**
     * Bundle key that carries the parsed response from the OkHttp callback to handleMessage.
     */
    private static final String KEY_RESPONSE = "KEY_RESPONSE";

    /**
     * 最新数据
     */
    private List<DemoVideoInfo> mCourseList = new ArrayList<>();
    /**
     * Both lists are created as ArrayList and are only cleared and refilled afterwards, never
     * replaced; play relies on this when it casts them to ArrayList for the intent.
     */
    private List<DemoVideoInfo> mPointList = new ArrayList<>();

    /**
     * Created lazily on the first "more" tap and reused afterwards, with updateData swapping in
     * whichever list is requested.
     */
    private VideoSquareGridViewAdapter mGridViewAdapter;

    /**
     * Set in onAttach; used as the Context for dialogs, toasts, animations and intents.
     */
    private HomePageActivity mActivity;
    /**
     * Holds the last received version id and language between launches; initViews must run before
     * loadDataFromNetwork reads it.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;

    /**
     * 是否显示顶部标题栏
     */
    private boolean isShowTitle = true;

    /**
     * Extra keys read by the player activities: the tapped index and the whole sorted list it
     * belongs to.
     */
    public static final String KEY_SELECTED_INDEX = "SELECTED_INDEX";
    public static final String KEY_SELECTED_LIST_DATA = "SELECTED_LIST_DATA";
    /**
     * True only when the last database read found no rows; it decides whether a request shows a
     * blocking loading dialog and whether a failure switches to the reload layout.
     */
    private boolean isWithoutDataFromDB = false;

    /**
     * Without arguments, getArguments stays null and isShowTitle keeps its default of true.
     */
    public static VideoSquareFragment newInstance() {
        return new VideoSquareFragment();
    }

    /**
     * Passing false hides the top bar, and the "more" buttons then open CourseActivity instead of
     * the in-fragment grid.
     */
    public static VideoSquareFragment newInstance(boolean showTitle) {
        VideoSquareFragment videoSquareFragment = new VideoSquareFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_TITLE, showTitle);
        videoSquareFragment.setArguments(bundle);
        return videoSquareFragment;
    }

    /**
     * The cast requires the host to be a HomePageActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (HomePageActivity) context;
    }

    /**
     * Lists the views whose clicks onClicked handles: the back button, both "more" buttons, the
     * two course slots, the four point slots and the reload button.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_video_square_main_course_more,
                R.id.ll_video_square_main_course_1, R.id.ll_video_square_main_course_2,
                R.id.iv_video_square_main_point_more, R.id.ll_video_square_main_point_1, R.id.ll_video_square_main_point_2,
                R.id.ll_video_square_main_point_3, R.id.ll_video_square_main_point_4, R.id.btn_reload};
    }

    /**
     * Each slot checks the list size before calling play, so a slot that shows no item ignores
     * taps; for example, with three points, a tap on point slot 4 needs a size above 3 and does
     * nothing.
     */
    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_reload) {
            // Reload retries only the network request; it does not reread the database.
            loadDataFromNetwork();
        } else if (id == R.id.btn_left_common_top_bar) {
            showMain();
        } else if (id == R.id.iv_video_square_main_course_more) {
            if (isShowTitle) {
                showMoreCourse();
            } else {
                CourseActivity.actionStart(mActivity, 2);
            }
        } else if (id == R.id.ll_video_square_main_course_1) {
            if (mCourseList != null && mCourseList.size() > 0) {
                play(TYPE_COURSE_MORE, 0);
            }
        } else if (id == R.id.ll_video_square_main_course_2) {
            if (mCourseList != null && mCourseList.size() > 1) {
                play(TYPE_COURSE_MORE, 1);
            }
        } else if (id == R.id.iv_video_square_main_point_more) {
            if (isShowTitle) {
                showMorePoint();
            } else {
                CourseActivity.actionStart(mActivity, 1);
            }
        } else if (id == R.id.ll_video_square_main_point_1) {
            if (mPointList != null && mPointList.size() > 0) {
                play(TYPE_POINT_MORE, 0);
            }
        } else if (id == R.id.ll_video_square_main_point_2) {
            if (mPointList != null && mPointList.size() > 1) {
                play(TYPE_POINT_MORE, 1);
            }
        } else if (id == R.id.ll_video_square_main_point_3) {
            if (mPointList != null && mPointList.size() > 2) {
                play(TYPE_POINT_MORE, 2);
            }
        } else if (id == R.id.ll_video_square_main_point_4) {
            if (mPointList != null && mPointList.size() > 3) {
                play(TYPE_POINT_MORE, 3);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "run: VideoSquareFragment -> onResume");
    }


    @Override
    public void initViews(View parentView) {
        // The SharedPreferences and editor are set up first because initData ends in
        // loadDataFromNetwork, which reads mSP.
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();
        // initTopBar must run before any click can arrive, since it sets isShowTitle, which
        // onClicked reads.
        initTopBar();
        initData();
    }

    private void initData() {
        // Cached rows are drawn before the request is made, so the page shows old content at once;
        // with an empty database both lists are empty, and updateMainUI hides both sections.
        loadDataFromDB();
        updateMainUI(mCourseList, mPointList);
        loadDataFromNetwork();
    }

    @Override
    public void onDestroyView() {
        // Canceling here makes the callbacks see isCanceled and skip sending messages once the
        // views are gone; the loading dialog is dismissed too, since it belongs to the activity
        // and would otherwise stay up.
        OkHttpUtil.cancel(TAG_LOAD_MAIN);
        mActivity.dismissLoadingDialog();
        super.onDestroyView();
    }

    /**
     * 从本地数据库获取数据
     */
    private void loadDataFromDB() {
        //从数据库拿数据，显示界面
        DemoVideoInfo[] allDemoInfo = DatabaseManager.getAllDemoInfo();
        // A null or empty result leaves both lists untouched and only sets the flag, so the
        // loading dialog and the failure layout can apply.
        if (allDemoInfo != null && allDemoInfo.length > 0) {
            isWithoutDataFromDB = false;
            mPointList.clear();
            mCourseList.clear();
            DemoVideoInfo tempInfo;
            for (int i = 0; i < allDemoInfo.length; i++) {
                tempInfo = allDemoInfo[i];
                // Type 2 goes to the course list and every other type goes to points, the same
                // split handleMessage uses for network data.
                if (tempInfo.getType() == 2) {
                    mCourseList.add(tempInfo);
                } else {
                    mPointList.add(tempInfo);
                }
            }
            LogUtil.i(TAG, "loadDataFromDB getAllDemoInfo COURSE -> " + mCourseList.toString());
            LogUtil.i(TAG, "loadDataFromDB getAllDemoInfo POINT -> " + mPointList.toString());

            // Sorting happens after the split, so each list is ordered by its own order values.
            sortList(mPointList);
            sortList(mCourseList);
            binding.svVideoSquareMain.setVisibility(View.VISIBLE);
            binding.clLoadFailLayout.setVisibility(View.GONE);
        } else {
            LogUtil.e(TAG, "loadDataFromDB getAllDemoInfo no data!!");
            isWithoutDataFromDB = true;
        }
    }

    /**
     * 根据order进行排序
     *
     * @param list
     */
    private void sortList(List<DemoVideoInfo> list) {
        // Sorts ascending by getOrder; orders 3, 1, 2 become 1, 2, 3, and the first entries fill
        // the fixed slots on the main page.
        Collections.sort(list, new Comparator<DemoVideoInfo>() {
            @Override
            public int compare(DemoVideoInfo demoVideoInfo, DemoVideoInfo t1) {
                return demoVideoInfo.getOrder() - t1.getOrder();
            }
        });
    }

    /**
     * 初始化顶部标题View
     */
    private void initTopBar() {
        // Both the spacer view and the bar follow the flag; the side buttons start invisible, and
        // the back button appears only in grid mode.
        Bundle arguments = getArguments();
        if (arguments != null) {
            isShowTitle = arguments.getBoolean(KEY_SHOW_TITLE, true);
        }
        binding.viewPlaceholder.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        binding.rlCommonTopBar.setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        binding.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
        binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        binding.tvTextCommonTopBar.setText(R.string.str_video_square);
    }

    /**
     * 从网络获取数据
     */
    private void loadDataFromNetwork() {
        LogUtil.d(TAG, "loadDataFromNetwork");
        LogUtil.d("WIFI_TAG", "132");
        // When no request can be made, nothing is sent, and the user sees the error only when
        // there is no cached data to fall back on.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // The blocking dialog appears only when there is nothing cached to show; canceling it
            // cancels the tagged call, and that cancellation keeps onFailure from sending a
            // failure message.
            if (isWithoutDataFromDB) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        OkHttpUtil.cancel(TAG_LOAD_MAIN);
                    }
                });
            }
            // The saved version id is sent so the server can compare it with its own; it is reset
            // to 0 when the saved language differs from the current UI language, so content in the
            // new language is requested in full.
            int now_ver_id = mSP.getInt("video_square_main_ver_id", 0);
            String language = mSP.getString("video_square_main_language", "en");
            String lang = mActivity.getResources().getString(R.string.common_language_code);
            if (!language.equals(lang)) {
                now_ver_id = 0;
            }
            VideoSquareDataRequest videoSquareDataRequest = new VideoSquareDataRequest(
                    GlobalDefines.APP_ID_VIDEO_SQUARE, now_ver_id, lang);
            // The query value is the request JSON, Base64-encoded without line breaks and then
            // URI-encoded, so characters such as '+', '/' and '=' from Base64 stay intact inside
            // the parameter.
            StringBuilder stringBuilder = new StringBuilder("http://demo.example/point?param=");
            Gson gson = new Gson();
            String strRequest = gson.toJson(videoSquareDataRequest);
            LogUtil.i(TAG, "run: loadDataFromNetwork strRequest: " + strRequest);
            stringBuilder.append(Uri.encode(Base64.encodeToString(strRequest.getBytes(), Base64.NO_WRAP)));
            Request request = new Request.Builder()
                    .url(stringBuilder.toString())
                    .tag(TAG_LOAD_MAIN)
                    .build();
            OkHttpUtil.getInstance().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "run: onFialure -> exception: " + e.toString());
                    // Canceled calls are dropped without a message, because cancellation comes
                    // from onDestroyView or the dialog, and in both cases no UI update is wanted.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        VideoSquareDataResponse videoSquareDataResponse;
                        String data = null;
                        if (response.body() != null) {
                            data = response.body().string();
                        }
                        // The body is read before the cancel check because it can be read only
                        // once; a canceled call then falls to the else branch and sends nothing.
                        if (data != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "run: loadDataFromNetwork -> onResponse -> data: " + data);
                            try {
                                // A JsonSyntaxException reports the same failure code -1 used for
                                // transport and HTTP errors.
                                videoSquareDataResponse = gson.fromJson(data, VideoSquareDataResponse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "run: loadDataFromNetwork -> exception: " + e.toString());
                                sendFailureMsg(-1);
                                return;
                            }
                            if (videoSquareDataResponse != null) {
                                int result = videoSquareDataResponse.getResult();
                                // Only result 0 counts as success; any other value is forwarded as
                                // arg2 of a failure message so handleMessage can tell the cases
                                // apart.
                                if (result == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(KEY_RESPONSE, videoSquareDataResponse);
                                    VideoSquareFragment.this.sendMsgWithBundle(Constants.MSG_WHAT_GET_DEMO_INFO, Constants.MSG_CODE_COMMON_SUCCESSFUL, result, bundle);
                                } else {
                                    sendFailureMsg(result);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        // An unsuccessful response is closed explicitly because its body is never
                        // read, which frees the connection.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Every failure uses the same what and arg1 and differs only in arg2: -1 for local
                // errors, or the server's result code.
                private void sendFailureMsg(int result) {
                    VideoSquareFragment.this.sendMsg(Constants.MSG_WHAT_GET_DEMO_INFO, Constants.MSG_CODE_COMMON_FAILURE, result);
                }
            });
        } else {
            LogUtil.e(TAG, "网络不通");
            if (isWithoutDataFromDB) {
                LogUtil.e(TAG, "网络不通，且本地数据库没有数据");
                mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                binding.svVideoSquareMain.setVisibility(View.GONE);
                binding.clLoadFailLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示视频广场主页面
     */
    public void showMain() {
        // Rebuilds the main page from the current lists, because a network update may have arrived
        // while the grid was showing.
        binding.svVideoSquareMain.setVisibility(View.VISIBLE);
        binding.gridViewVideoSquare.setVisibility(View.GONE);
        binding.btnLeftCommonTopBar.setVisibility(View.INVISIBLE);
        binding.tvTextCommonTopBar.setText(R.string.str_video_square);
        binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        binding.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
        updateMainUI(mCourseList, mPointList);
        // The bottom bar returns here; both "more" views hide it.
        mActivity.showOrHideBottomBar(true);
    }

    /**
     * 显示更多教程
     */
    private void showMoreCourse() {
        // Swaps the main scroll view for the grid, shows the back button and loads the course list
        // into the grid.
        binding.svVideoSquareMain.setVisibility(View.GONE);
        binding.gridViewVideoSquare.setVisibility(View.VISIBLE);
        binding.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.tvTextCommonTopBar.setText(R.string.str_video_square_course_all);
        binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        updateGridView(TYPE_COURSE_MORE);
        mActivity.showOrHideBottomBar(false);
    }

    /**
     * 显示更多案例
     */
    private void showMorePoint() {
        // Same swap as showMoreCourse, but with the point title and the point list.
        binding.svVideoSquareMain.setVisibility(View.GONE);
        binding.gridViewVideoSquare.setVisibility(View.VISIBLE);
        binding.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.tvTextCommonTopBar.setText(R.string.str_video_square_point_all);
        binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        binding.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
        updateGridView(TYPE_POINT_MORE);
        mActivity.showOrHideBottomBar(false);
    }

    @Override
    protected void handleMessage(Message msg) {
        // The dialog is dismissed first, so it closes for success, failure and the branch that
        // only logs.
        mActivity.dismissLoadingDialog();
        LogUtil.i(TAG, "run: handleMessage -> msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1
                + ", msg.arg2 = " + msg.arg2);
        if (msg.what == Constants.MSG_WHAT_GET_DEMO_INFO) {
            if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    VideoSquareDataResponse videoSquareDataResponse = (VideoSquareDataResponse) bundle
                            .getSerializable(KEY_RESPONSE);
                    if (videoSquareDataResponse != null) {
                        // Version and language are saved before the device list is checked, so a
                        // response with an empty list still advances the stored version.
                        int now_ver_id = videoSquareDataResponse.getNow_ver_id();
                        String language = videoSquareDataResponse.getLanguage();
                        mEditor.putInt("video_square_main_ver_id", now_ver_id);
                        mEditor.putString("video_square_main_language", language);
                        mEditor.apply();
                        List<DemoVideoInfo> devices = videoSquareDataResponse.getDevices();
                        if (devices != null && devices.size() > 0) {
                            DemoVideoInfo demoVideoInfo;
                            for (int i = 0; i < devices.size(); i++) {
                                demoVideoInfo = devices.get(i);
                                // The version is appended as a query string, for example "a.jpg"
                                // with version 7 becomes "a.jpg?7"; the URL changes whenever the
                                // version changes, so an image cached under the old URL is not
                                // reused.
                                demoVideoInfo.setImage(demoVideoInfo.getImage() + "?" + now_ver_id);
                            }
                            // The database gets the URLs that already carry the version suffix, so
                            // a later loadDataFromDB draws the same URLs.
                            updateDatabase(devices);
                            // The lists are cleared and refilled in place instead of being
                            // replaced, so the grid adapter and any later play call see the new
                            // content.
                            mPointList.clear();
                            mCourseList.clear();
                            for (int i = 0; i < devices.size(); i++) {
                                demoVideoInfo = devices.get(i);
                                if (demoVideoInfo.getType() == 2) {
                                    mCourseList.add(demoVideoInfo);
                                } else {
                                    mPointList.add(demoVideoInfo);
                                }
                            }
                            sortList(mPointList);
                            sortList(mCourseList);
                            updateMainUI(mCourseList, mPointList);
                            // The main view is shown and the reload layout hidden, which undoes
                            // the failure state after a retry succeeds.
                            binding.svVideoSquareMain.setVisibility(View.VISIBLE);
                            binding.clLoadFailLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // For this code the branch only logs and keeps the current content and layout.
                if (msg.arg2 == -1002) {
                    LogUtil.i(TAG, "没有更新的数据");
                } else {
                    LogUtil.e(TAG, "获取数据失败");
                    // Any other failure switches to the reload layout only when nothing cached is
                    // showing; with cached data the old content stays.
                    if (isWithoutDataFromDB) {
                        LogUtil.e(TAG, "获取数据失败且本地数据库没有数据");
                        binding.svVideoSquareMain.setVisibility(View.GONE);
                        binding.clLoadFailLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void updateGridView(int type) {
        // The list passed to the first constructor call is replaced by updateData on later calls,
        // so one adapter serves both grid types.
        if (mGridViewAdapter == null) {
            if (type == TYPE_COURSE_MORE) {
                mGridViewAdapter = new VideoSquareGridViewAdapter(mCourseList, new VideoSquareGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int itemType, int position) {
                        // Item clicks go through play, so grid taps get the same click throttle
                        // and network check as taps on the main page.
                        play(itemType, position);
                    }
                });
            } else {
                mGridViewAdapter = new VideoSquareGridViewAdapter(mPointList, new VideoSquareGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int itemType, int position) {
                        play(itemType, position);
                    }
                });
            }
            binding.gridViewVideoSquare.setAdapter(mGridViewAdapter);
        } else {
            if (type == TYPE_COURSE_MORE) {
                mGridViewAdapter.updateData(mCourseList);
            } else {
                mGridViewAdapter.updateData(mPointList);
            }
        }
    }

    /**
     * 更新数据库
     *
     * @param devices
     */
    private void updateDatabase(List<DemoVideoInfo> devices) {
        // The database is replaced with the full network list before the in-memory lists are
        // rebuilt, so both hold the same items.
        DatabaseManager.updateDemoInfos(devices);
    }


    private void updateMainUI(List<DemoVideoInfo> courseList, List<DemoVideoInfo> pointList) {
        // RGB_565 uses two bytes per pixel against four for ARGB_8888, which halves thumbnail
        // memory; hardware bitmaps are disallowed as well.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        requestOptions.disallowHardwareConfig();
        int courseSize = courseList.size();
        // The course section has two slots: size 0 hides the whole section, size 1 fills only the
        // first, and any larger size fills both and ignores the extra items.
        if (courseSize == 0) {
            binding.clVideoSquareMainCourse.setVisibility(View.GONE);
        } else if (courseSize == 1) {
            binding.clVideoSquareMainCourse.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainCourse1.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainCourse2.setVisibility(View.GONE);

            Glide.with(this).load(Uri.parse(courseList.get(0).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainCourse1);
            binding.tvVideoSquareMainCourse1.setText(courseList.get(0).getName());
        } else {
            binding.clVideoSquareMainCourse.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainCourse1.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainCourse2.setVisibility(View.VISIBLE);

            Glide.with(this).load(Uri.parse(courseList.get(0).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainCourse1);
            binding.tvVideoSquareMainCourse1.setText(courseList.get(0).getName());
            Glide.with(this).load(Uri.parse(courseList.get(1).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainCourse2);
            binding.tvVideoSquareMainCourse2.setText(courseList.get(1).getName());
        }

        int pointSize = pointList.size();
        // The point section works the same way with four slots; for example, size 3 shows slots 1
        // to 3 and hides slot 4, and sizes above 4 show only the first four.
        if (pointSize == 0) {
            binding.clVideoSquareMainPoint.setVisibility(View.GONE);
        } else if (pointSize == 1) {
            binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint2.setVisibility(View.GONE);
            binding.llVideoSquareMainPoint3.setVisibility(View.GONE);
            binding.llVideoSquareMainPoint4.setVisibility(View.GONE);

            Glide.with(this).load(Uri.parse(pointList.get(0).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainPoint1);
            binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());
        } else if (pointSize == 2) {
            binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint3.setVisibility(View.GONE);
            binding.llVideoSquareMainPoint4.setVisibility(View.GONE);

            Glide.with(this).load(Uri.parse(pointList.get(0).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainPoint1);
            binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());
            Glide.with(this).load(Uri.parse(pointList.get(1).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainPoint2);
            binding.tvVideoSquareMainPoint2.setText(pointList.get(1).getName());
        } else if (pointSize == 3) {
            binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint3.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint4.setVisibility(View.GONE);

            Glide.with(this).load(Uri.parse(pointList.get(0).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainPoint1);
            binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());
            Glide.with(this).load(Uri.parse(pointList.get(1).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainPoint2);
            binding.tvVideoSquareMainPoint2.setText(pointList.get(1).getName());
            Glide.with(this).load(Uri.parse(pointList.get(2).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainPoint3);
            binding.tvVideoSquareMainPoint3.setText(pointList.get(2).getName());
        } else {
            binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint3.setVisibility(View.VISIBLE);
            binding.llVideoSquareMainPoint4.setVisibility(View.VISIBLE);

            Glide.with(this).load(Uri.parse(pointList.get(0).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainPoint1);
            binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());
            Glide.with(this).load(Uri.parse(pointList.get(1).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainPoint2);
            binding.tvVideoSquareMainPoint2.setText(pointList.get(1).getName());
            Glide.with(this).load(Uri.parse(pointList.get(2).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainPoint3);
            binding.tvVideoSquareMainPoint3.setText(pointList.get(2).getName());
            Glide.with(this).load(Uri.parse(pointList.get(3).getImage())).apply(requestOptions).into(binding.ivVideoSquareMainPoint4);
            binding.tvVideoSquareMainPoint4.setText(pointList.get(3).getName());
        }
    }

    /**
     * 根据Type获取不同的数据进行播放
     *
     * @param type 播放主页的类型
     */
    public void play(int type, int position) throws IllegalArgumentException {
        // Returns early unless CanClickUtil.isCanClick(500) allows the click, so a quick second
        // tap does not start a second player.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        LogUtil.d("WIFI_TAG", "133");
        // Playback needs the network; without it a toast is shown and no activity starts, even
        // when the list is cached.
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }
        // The whole sorted list is passed along with the position, so the player receives the same
        // order the user saw; an empty list starts nothing.
        if (type == TYPE_POINT_MORE) {
            if (mPointList != null && mPointList.size() > 0) {
                Intent intent = new Intent(mActivity, DemoPointPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_SELECTED_INDEX, position);
                bundle.putParcelableArrayList(KEY_SELECTED_LIST_DATA, (ArrayList<? extends Parcelable>) mPointList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (type == TYPE_COURSE_MORE) {
            if (mCourseList != null && mCourseList.size() > 0) {
                Intent intent = new Intent(mActivity, DemoCoursePlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_SELECTED_INDEX, position);
                bundle.putParcelableArrayList(KEY_SELECTED_LIST_DATA, (ArrayList<? extends Parcelable>) mCourseList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            // Only TYPE_POINT_MORE and TYPE_COURSE_MORE are accepted, and any other type throws,
            // after the click and network checks have passed.
            throw new IllegalArgumentException("play type error!!!");
        }
    }

    /**
     * Returns the main page's scroll view from the binding, so callers can reach it directly.
     */
    public ScrollView getVideoSquareMain() {
        return binding.svVideoSquareMain;
    }
}
