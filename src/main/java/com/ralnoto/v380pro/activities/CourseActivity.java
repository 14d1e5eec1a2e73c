/*
 * Shows a screen of demo videos split into two groups: course entries (type 2) and point entries
 * (every other type). The screen is either a main page with at most two course tiles and four
 * point tiles, or a full grid for one group. On creation it fills both lists from the local
 * database, draws the main page, then asks a remote endpoint for newer data keyed by a cached
 * version id and language. The reply arrives on an OkHttp callback and is handed through the
 * activity's handler to handleMessage, which saves the version, rewrites the database and redraws.
 * Tile and grid clicks pass a list and an index to one of two player activities.
 */
package com.ralnoto.v380pro.activities;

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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.VideoSquareGridViewAdapter;
import com.ralnoto.v380pro.databinding.ActivityCourseBinding;
import com.ralnoto.v380pro.entities.DemoVideoInfo;
import com.ralnoto.v380pro.entities.network.VideoSquareDataRequest;
import com.ralnoto.v380pro.entities.network.VideoSquareDataResponse;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class CourseActivity extends BaseActivity<ActivityCourseBinding> {
    private static final String TAG = "CourseActivity";
    /**
     * Public bundle keys: play stores the tapped position under KEY_SELECTED_INDEX and the full
     * group list under KEY_SELECTED_LIST_DATA in the player intent's extras.
     */
    public static final String KEY_SELECTED_INDEX = "SELECTED_INDEX";
    public static final String KEY_SELECTED_LIST_DATA = "SELECTED_LIST_DATA";
    public static final String KEY_SELECTED_DEVICE = "SELECTED_DEVICE";
    /**
     * Group codes used both as show types and as play channels. 1 opens the point grid or point
     * player, and 2 opens the course grid or course player. Any other show type, including the
     * default 3, shows the main page.
     */
    private static final int TYPE_POINT_MORE = 1;
    private static final int TYPE_COURSE_MORE = 2;
    private static final String TAG_LOAD_MAIN = "LOAD_MAIN";
    /**
     * Extra key read in doInOnCreateMethod to choose the starting view; actionStart(Context, int)
     * is the only shown writer.
     */
    private static final String KEY_SHOW_TYPE = "KEY_SHOW_TYPE";
    /**
     * Value of the response's result field that counts as success; any other result only ends the
     * loading state.
     */
    public static final int RESPONSE_SUCCESS = 0;
    /**
     * Bundle key under which the parsed response travels from the network callback to
     * handleMessage.
     */
    private static final String KEY_RESPONSE = "KEY_RESPONSE";
    /**
     * Handler protocol: what is always HANDLE_GET_MAIN_DATA (0). arg1 tells success (1, with the
     * response in the data bundle) apart from a plain finish (2).
     */
    private static final int HANDLE_GET_MAIN_DATA = 0;
    private static final int HANDLE_GET_MAIN_DATA_SUCCESS = 1;
    private static final int HANDLE_GET_MAIN_DATA_FINISHED = 2;
    /**
     * Created by the first updateGridView call and reused for both groups afterwards.
     */
    private VideoSquareGridViewAdapter mGridViewAdapter;
    /**
     * Both lists are created as ArrayList and, in the shown code, only cleared and refilled in
     * place, which keeps the ArrayList cast in play valid.
     */
    private List<DemoVideoInfo> mCourseList = new ArrayList<>();
    private List<DemoVideoInfo> mPointList = new ArrayList<>();
    private boolean isLoadMore = false;
    /**
     * 3 means the main page; set once from the launch extras and checked again by onBackPressed.
     */
    private int mShowType = 3;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Without extras, as from actionStart(Context), mShowType keeps 3 and the main page is
        // shown.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mShowType = bundle.getInt(KEY_SHOW_TYPE, 3);
        }
        LogUtil.i(TAG, "run: doInOnCreateMethod -> mShowType = " + mShowType);
        initTopBar();
        // initEmptyData runs before initData so the main scroll view is visible when the cached
        // data is drawn; the switch below hides it again for grid modes.
        initEmptyData();
        initData();
        // Example: actionStart(context, 2) gives mShowType 2, so the course grid opens without
        // animation; actionStart(context, 1) opens the point grid.
        switch (mShowType) {
            case TYPE_POINT_MORE:
                showMorePoint(false);
                break;
            case TYPE_COURSE_MORE:
                showMoreCourse(false);
                break;
            default:
                showMain(false);
                break;
        }
    }

    @Override
    protected int[] bindClickId() {
        // Lists the back button, the two "more" buttons and the six tile containers that onClicked
        // tells apart.
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.iv_video_square_main_course_more,
                R.id.ll_video_square_main_course_1,
                R.id.ll_video_square_main_course_2,
                R.id.iv_video_square_main_point_more,
                R.id.ll_video_square_main_point_1,
                R.id.ll_video_square_main_point_2,
                R.id.ll_video_square_main_point_3,
                R.id.ll_video_square_main_point_4,
        };
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.iv_video_square_main_course_more) {
            showMoreCourse(true);
        } else if (id == R.id.iv_video_square_main_point_more) {
            showMorePoint(true);
        } else if (id == R.id.ll_video_square_main_course_1) {
            // Each tile checks that its list has an element at its index before calling play,
            // because play itself only checks that the list is non-empty. Example: with one
            // course, tile 2 needs size > 1 and does nothing.
            if (mCourseList != null && mCourseList.size() > 0) {
                play(TYPE_COURSE_MORE, 0);
            }
        } else if (id == R.id.ll_video_square_main_course_2) {
            if (mCourseList != null && mCourseList.size() > 1) {
                play(TYPE_COURSE_MORE, 1);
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
    protected void handleMessage(Message msg) {
        // Only HANDLE_GET_MAIN_DATA messages are handled; arg1 then selects success or finish.
        if (msg.what != HANDLE_GET_MAIN_DATA) {
            return;
        }
        dismissLoadingDialog();
        if (msg.arg1 == HANDLE_GET_MAIN_DATA_SUCCESS) {
            dismissLoadingDialog();
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }
            VideoSquareDataResponse videoSquareDataResponse = (VideoSquareDataResponse) bundle.getSerializable(KEY_RESPONSE);
            if (videoSquareDataResponse == null) {
                return;
            }
            // The version id and language are saved before the device list is checked, so even an
            // empty result changes what loadDataFromNetwork sends next time.
            int now_ver_id = videoSquareDataResponse.getNow_ver_id();
            String language = videoSquareDataResponse.getLanguage();
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("video_square_main_ver_id", now_ver_id);
            edit.putString("video_square_main_language", language);
            edit.apply();
            List<DemoVideoInfo> demoVideoInfos = videoSquareDataResponse.getDevices();
            // An empty or absent device list leaves both lists, the database and the tiles
            // unchanged.
            if (demoVideoInfos == null || demoVideoInfos.size() <= 0) {
                return;
            }
            DemoVideoInfo demoVideoInfo;
            // Appends the version to each image URL, so a new version gives a new URL and Glide
            // does not reuse the image cached for the old one. Example: version 7 turns img.png
            // into img.png?7.
            for (int i = 0; i < demoVideoInfos.size(); i++) {
                demoVideoInfo = demoVideoInfos.get(i);
                demoVideoInfo.setImage(demoVideoInfo.getImage() + "?" + now_ver_id);
            }
            // The database receives the URLs with the suffix already appended, so later
            // loadDataFromDB calls use the same versioned URLs.
            updateDatabase(demoVideoInfos);
            mPointList.clear();
            mCourseList.clear();
            // Same split as loadDataFromDB: type 2 goes to courses and every other type to points,
            // after which each list is sorted by ascending order value.
            for (int i = 0; i < demoVideoInfos.size(); i++) {
                demoVideoInfo = demoVideoInfos.get(i);
                if (demoVideoInfo.getType() == 2) {
                    mCourseList.add(demoVideoInfo);
                } else {
                    mPointList.add(demoVideoInfo);
                }
            }
            sortList(mPointList);
            sortList(mCourseList);
            // Only the main tiles are redrawn here; the grid gets the lists when updateGridView
            // runs.
            updateMainUI(mCourseList, mPointList);
        } else if (msg.arg1 == HANDLE_GET_MAIN_DATA_FINISHED) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns from a grid to the main page only when the screen was opened on the main
        // page. A screen opened straight into a grid (show type 1 or 2) is closed instead.
        if (mShowType == 3 && binding.svVideoSquareMain.getVisibility() == View.GONE) {
            showMain(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the main scroll view, hides the grid and restores the main title. With useAnim it
     * applies slide_left_in to the main view and slide_right_out to the grid and top bar, then
     * redraws the tiles from the current lists.
     */
    public void showMain(boolean useAnim) {
        binding.svVideoSquareMain.setVisibility(View.VISIBLE);
        binding.gridViewVideoSquare.setVisibility(View.GONE);
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.course_title);
        if (useAnim) {
            binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
            binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
            binding.commonTopBar.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
            binding.commonTopBar.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        }
        updateMainUI(mCourseList, mPointList);
    }

    /**
     * Swaps to the grid with the course title and list. Visibility is set first; setAnimation only
     * attaches the animations, which play on the next draw.
     */
    private void showMoreCourse(boolean useAnim) {
        binding.svVideoSquareMain.setVisibility(View.GONE);
        binding.gridViewVideoSquare.setVisibility(View.VISIBLE);
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_video_square_course_all);
        if (useAnim) {
            binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
            binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.commonTopBar.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.commonTopBar.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        }
        updateGridView(TYPE_COURSE_MORE);
    }

    /**
     * Point counterpart of showMoreCourse, using the point title and list.
     */
    private void showMorePoint(boolean useAnim) {
        binding.svVideoSquareMain.setVisibility(View.GONE);
        binding.gridViewVideoSquare.setVisibility(View.VISIBLE);
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_video_square_point_all);
        if (useAnim) {
            binding.svVideoSquareMain.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
            binding.gridViewVideoSquare.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.commonTopBar.btnLeftCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
            binding.commonTopBar.tvTextCommonTopBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        }
        updateGridView(TYPE_POINT_MORE);
    }

    /**
     * Opens the screen on the main page, since no show type extra is set.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CourseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen on the view chosen by type: 1 gives the point grid, 2 the course grid, and
     * any other value the main page.
     */
    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, CourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOW_TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The right button is INVISIBLE rather than GONE, so it still takes its space in the bar.
     */
    private void initTopBar() {
        binding.commonTopBar.btnLeftCommonTopBar.setVisibility(View.VISIBLE);
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.course_title);
    }

    private void initEmptyData() {
        binding.tvVideoSquareMainNoData.setVisibility(View.GONE);
        binding.svVideoSquareMain.setVisibility(View.VISIBLE);
    }

    /**
     * Cached database content is drawn first so the page is filled before any network reply; a
     * successful reply later replaces it through handleMessage.
     */
    private void initData() {
        loadDataFromDB();
        updateMainUI(mCourseList, mPointList);
        loadDataFromNetwork();
    }

    private void loadDataFromDB() {
        // When the database returns null or nothing, the lists keep their current contents and
        // only an error is logged.
        DemoVideoInfo[] allDemoInfo = DatabaseManager.getAllDemoInfo();
        if (allDemoInfo != null && allDemoInfo.length > 0) {
            mPointList.clear();
            mCourseList.clear();
            for (int i = 0; i < allDemoInfo.length; i++) {
                DemoVideoInfo demoVideoInfo = allDemoInfo[i];
                if (demoVideoInfo.getType() == 2) {
                    mCourseList.add(demoVideoInfo);
                } else {
                    mPointList.add(demoVideoInfo);
                }
            }
            LogUtil.i(TAG, "loadDataFromDB getAllDemoInfo COURSE -> " + mCourseList.toString());
            LogUtil.i(TAG, "loadDataFromDB getAllDemoInfo POINT -> " + mPointList.toString());
            sortList(mPointList);
            sortList(mCourseList);
        } else {
            LogUtil.e(TAG, "loadDataFromDB getAllDemoInfo no data!!");
        }
    }

    /**
     * Sorts in place by ascending getOrder. Collections.sort is stable, so entries with equal
     * order keep their database or response order.
     */
    private void sortList(List<DemoVideoInfo> list) {
        Collections.sort(list, new Comparator<DemoVideoInfo>() {
            @Override
            public int compare(DemoVideoInfo o1, DemoVideoInfo o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
    }

    /**
     * Fills the fixed tiles from the first two courses and the first four points; further entries
     * only appear in the grid. Example: 3 courses and 5 points show courses 0 and 1 and points 0
     * to 3.
     */
    private void updateMainUI(List<DemoVideoInfo> courseList, List<DemoVideoInfo> pointList) {
        DemoVideoInfo demoVideoInfo = null;
        try {
            // RGB_565 decodes at 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap
            // memory at the cost of alpha. Hardware bitmaps are disallowed for these loads.
            RequestOptions options = new RequestOptions();
            options.format(DecodeFormat.PREFER_RGB_565);
            options.disallowHardwareConfig();
            int course_length = courseList.size();
            // An empty group hides its whole section, while a partial group hides only its unused
            // tile containers.
            if (course_length == 0) {
                binding.clVideoSquareMainCourse.setVisibility(View.GONE);
            } else if (course_length == 1) {
                binding.clVideoSquareMainCourse.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse2.setVisibility(View.GONE);

                demoVideoInfo = courseList.get(0);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainCourse1);
                binding.tvVideoSquareMainCourse1.setText(courseList.get(0).getName());
            } else {
                binding.clVideoSquareMainCourse.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainCourse2.setVisibility(View.VISIBLE);

                demoVideoInfo = courseList.get(0);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainCourse1);
                binding.tvVideoSquareMainCourse1.setText(courseList.get(0).getName());

                demoVideoInfo = courseList.get(1);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainCourse2);
                binding.tvVideoSquareMainCourse2.setText(courseList.get(1).getName());
            }

            int point_length = pointList.size();
            if (point_length == 0) {
                binding.clVideoSquareMainPoint.setVisibility(View.GONE);
            } else if (point_length == 1) {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.GONE);
                binding.llVideoSquareMainPoint3.setVisibility(View.GONE);
                binding.llVideoSquareMainPoint4.setVisibility(View.GONE);

                demoVideoInfo = pointList.get(0);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());
            } else if (point_length == 2) {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint3.setVisibility(View.GONE);
                binding.llVideoSquareMainPoint4.setVisibility(View.GONE);

                demoVideoInfo = pointList.get(0);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());

                demoVideoInfo = pointList.get(1);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint2);
                binding.tvVideoSquareMainPoint2.setText(pointList.get(1).getName());
            } else if (point_length == 3) {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint3.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint4.setVisibility(View.GONE);

                demoVideoInfo = pointList.get(0);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());

                demoVideoInfo = pointList.get(1);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint2);
                binding.tvVideoSquareMainPoint2.setText(pointList.get(1).getName());

                demoVideoInfo = pointList.get(2);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint3);
                binding.tvVideoSquareMainPoint3.setText(pointList.get(2).getName());
            } else {
                binding.clVideoSquareMainPoint.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint1.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint2.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint3.setVisibility(View.VISIBLE);
                binding.llVideoSquareMainPoint4.setVisibility(View.VISIBLE);

                demoVideoInfo = pointList.get(0);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint1);
                binding.tvVideoSquareMainPoint1.setText(pointList.get(0).getName());

                demoVideoInfo = pointList.get(1);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint2);
                binding.tvVideoSquareMainPoint2.setText(pointList.get(1).getName());

                demoVideoInfo = pointList.get(2);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint3);
                binding.tvVideoSquareMainPoint3.setText(pointList.get(2).getName());

                demoVideoInfo = pointList.get(3);
                Glide.with(this).load(Uri.parse(demoVideoInfo.getImage()))
                        .apply(options)
                        .into(binding.ivVideoSquareMainPoint4);
                binding.tvVideoSquareMainPoint4.setText(pointList.get(3).getName());
            }
        } catch (Exception e) {
            // Any exception is only printed. Tiles set before it keep their new content, and later
            // ones keep their old content.
            e.printStackTrace();
        }
    }

    private void loadDataFromNetwork() {
        LogUtil.d(TAG, "loadDataFromNetwork");
        LogUtil.d("WIFI_TAG", "26");
        // Without network access nothing is requested and no handler message is sent, so the
        // cached data stays on screen.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            return;
        }
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
        // The stored version defaults to 0 when none has been saved yet.
        int ver_id = sharedPreferences.getInt("video_square_main_ver_id", 0);
        String language = sharedPreferences.getString("video_square_main_language", "en");
        // Example: stored language en and current language de send version 0 instead of the stored
        // id.
        String nowLanguage = OkHttpUtil.getLanguage(this);
        // a language change invalidates the cached version
        if (!language.equals(nowLanguage)) {
            ver_id = 0;
        }
        // The request is Gson JSON, Base64 encoded on one line with NO_WRAP, then escaped by
        // Uri.encode, because Base64 output may contain +, / and =, which are not safe in a query
        // value. For example, a trailing = becomes %3D.
        VideoSquareDataRequest videoSquareDataRequest = new VideoSquareDataRequest(GlobalDefines.APP_ID_VIDEO_SQUARE, ver_id, nowLanguage);
        StringBuilder requestStringBuilder = new StringBuilder("http://demo.example/point?param=");
        Gson gson = new Gson();
        String strRequest = gson.toJson(videoSquareDataRequest);
        LogUtil.d(TAG, "loadDataFromNetwork strRequest" + strRequest);
        requestStringBuilder.append(Uri.encode(Base64.encodeToString(strRequest.getBytes(), Base64.NO_WRAP)));
        Request okHttpRequest = new Request.Builder()
                .url(requestStringBuilder.toString())
                .tag(TAG_LOAD_MAIN)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, so results are posted to
        // mBaseActivityHandler for handleMessage instead of touching views here.
        OkHttpUtil.getInstance().newCall(okHttpRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A canceled call posts nothing.
                if (!call.isCanceled()) {
                    handleFinished();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!call.isCanceled()) {
                    if (response.isSuccessful()) {
                        try {
                            String responseBody = null;
                            // ResponseBody.string() reads the whole body into memory and closes
                            // it.
                            if (response.body() != null) {
                                responseBody = response.body().string();
                            }
                            LogUtil.i(TAG, "onResponse: " + responseBody);
                            if (responseBody == null) {
                                handleFinished();
                                return;
                            } else {
                                VideoSquareDataResponse videoSquareDataResponse = null;
                                // Gson returns null for an empty body; that case only ends the
                                // loading state.
                                videoSquareDataResponse = gson.fromJson(responseBody, VideoSquareDataResponse.class);
                                if (videoSquareDataResponse == null) {
                                    handleFinished();
                                    return;
                                }
                                LogUtil.i(TAG, "onResponse: " + videoSquareDataResponse.toString());
                                // Success puts the whole response into a Bundle as a Serializable.
                                // The isCanceled check is repeated because the call may be
                                // canceled while the body is read.
                                if (videoSquareDataResponse.getResult() == RESPONSE_SUCCESS && !call.isCanceled()) {
                                    Message msg = mBaseActivityHandler.obtainMessage();
                                    msg.what = HANDLE_GET_MAIN_DATA;
                                    msg.arg1 = HANDLE_GET_MAIN_DATA_SUCCESS;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable(KEY_RESPONSE, videoSquareDataResponse);
                                    msg.setData(bundle);
                                    mBaseActivityHandler.sendMessage(msg);
                                } else if (!call.isCanceled()) {
                                    handleFinished();
                                }
                            }
                        } catch (IllegalStateException e) {
                            // Parse and read errors are printed and end the callback.
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-2xx status closes the response and ends the loading state.
                        response.close();
                        handleFinished();
                    }
                } else {
                    response.close();
                }
            }

            // Posts the finish message, which handleMessage treats by dismissing the loading
            // dialog.
            private void handleFinished() {
                Message msg = mBaseActivityHandler.obtainMessage();
                msg.what = HANDLE_GET_MAIN_DATA;
                msg.arg1 = HANDLE_GET_MAIN_DATA_FINISHED;
                mBaseActivityHandler.sendMessage(msg);
            }
        });
    }

    private void updateDatabase(List<DemoVideoInfo> demoVideoInfoList) {
        DatabaseManager.updateDemoInfos(demoVideoInfoList);
    }

    /**
     * Opens the player for one group with the tapped index and the full sorted list. It throws
     * IllegalArgumentException for any channel other than 1 or 2. index is not range-checked here,
     * so callers such as onClicked check it first.
     */
    public void play(int channel, int index) throws IllegalArgumentException {
        // Clicks rejected by CanClickUtil.isCanClick(500) are dropped before any other check.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        LogUtil.d("WIFI_TAG", "27");
        // Without network, a short no-network toast is shown instead of opening a player.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return;
        }
        if (channel == TYPE_POINT_MORE) {
            if (mPointList != null && mPointList.size() > 0) {
                Intent intent = new Intent(this, DemoPointPlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_SELECTED_INDEX, index);
                bundle.putParcelableArrayList(KEY_SELECTED_LIST_DATA, (ArrayList<? extends Parcelable>) mPointList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (channel == TYPE_COURSE_MORE) {
            if (mCourseList != null && mCourseList.size() > 0) {
                Intent intent = new Intent(this, DemoCoursePlayerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_SELECTED_INDEX, index);
                bundle.putParcelableArrayList(KEY_SELECTED_LIST_DATA, (ArrayList<? extends Parcelable>) mCourseList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            throw new IllegalArgumentException("play type error!!!");
        }
    }

    /**
     * The adapter is built once, with the list of whichever grid opens first; later calls only
     * pass it the other list through updateData. Its click callback forwards the type and index it
     * reports to play.
     */
    private void updateGridView(int type) {
        if (mGridViewAdapter == null) {
            if (type == TYPE_COURSE_MORE) {
                mGridViewAdapter = new VideoSquareGridViewAdapter(mCourseList, new VideoSquareGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type, int index) {
                        play(type, index);
                    }
                });
            } else {
                mGridViewAdapter = new VideoSquareGridViewAdapter(mPointList, new VideoSquareGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int type, int index) {
                        play(type, index);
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
}
