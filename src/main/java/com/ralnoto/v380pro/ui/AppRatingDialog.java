/*
 * Shows a star-rating prompt and, after a low rating, a result panel with FAQ and optional online
 * service entries. The commit, maybe-next-time and close buttons set mRatingLevel and, except for
 * a 0 from the commit button, send it to the server through OkHttpUtil.appRatingCommit. The OkHttp
 * callback parses the reply and posts a success or failure message to AppRatingHandle, which
 * passes it to handleDialogMessage on the thread that built the dialog, where
 * showRatingResultLayout swaps the panels. mRatingLevel, mOnlineSwitch and mServiceEntryUrl are
 * shared between the click handlers, the network callback and the result panel, and the result
 * panel appears only while mRatingLevel holds 1 to 3 as the reply is handled.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import per.wsj.library.AndRatingBar;

/**
 * @描述：APP进行应用评价的对话框
 */
public class AppRatingDialog extends Dialog {
    private static final String TAG = "AppRatingDialog";

    /**
     * Chooses which tips text init shows: TYPE_CLOUD_REPLAY shows the plain tips, and any other
     * value, not just TYPE_GUARD, shows the guard tips.
     */
    public static final int TYPE_CLOUD_REPLAY = 0;
    public static final int TYPE_GUARD = 1;

    private Context mContext;
    private int mType;
    private LinearLayout llAppRatingLayout;
    private ConstraintLayout clAppRatingResultLayout;
    private AndRatingBar rbStar;
    private TextView tvRatingCommit;
    private TextView tvMaybeNextTime, tvFAQ, tvOnlineService;
    private ImageView ivCloseDialog; // 关闭
    private TextView tvAppRatingTips; // 应用评价提示语
    private TextView tvAppRatingTipsGuard; // 应用评价提示语-看家守护
    /**
     * Created in init, before any button can start a request, so the network callback has a
     * handler to post to.
     */
    private AppRatingHandle mHandle = null;
    /**
     * 0 means the user declined or closed the dialog, otherwise it is the whole-star value read
     * from rbStar; the network callback reads this field when it runs, not when the request was
     * sent.
     */
    private int mRatingLevel; // 当前选择的星级

    /**
     * Set only from a successful reply handled while the rating is 1 to 3, and forced back to
     * false after a failed commit; together with imShow it decides whether tvOnlineService is
     * visible.
     */
    private boolean mOnlineSwitch = false; // 是否显示线上客服入口
    /**
     * Stays empty until a successful reply for a 1 to 3 star rating fills it, so the online
     * service click can hand an empty string to the listener when the entry is shown through
     * imShow alone.
     */
    private String mServiceEntryUrl = ""; // 线上客服入口地址
    private String mStoreLink = ""; // 应用商店链接
    private OnRatingDialogClickedListener mListener; // 点击事件监听器
    /**
     * Read only in showRatingResultLayout, so setImShow has to be called before a commit result
     * arrives to affect the online service entry.
     */
    private boolean imShow; // 网页版即使客服是否显示

    /**
     * 创建一个APP评价对话框
     *
     * @param context    上下文
     * @param type       评价类型
     * @param onRatingDialogClickedListener 设置点击事件监听器
     */
    public AppRatingDialog(Context context, int type, OnRatingDialogClickedListener onRatingDialogClickedListener) {
        // mType and mListener are assigned before init because init reads mType to choose the tips
        // text; setLocation runs after the layout is inflated and then sizes the window.
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mListener = onRatingDialogClickedListener;
        mType = type;
        init();
        setLocation(context);
    }

    public void setImShow(boolean imShow) {
        this.imShow = imShow;
    }

    /**
     * Inflates dialog_app_rating, chooses the tips text, starts on the rating panel and attaches
     * the click handlers that set mRatingLevel and start the commit.
     */
    private void init() {
        mHandle = new AppRatingHandle(this);
        setContentView(R.layout.dialog_app_rating);

        llAppRatingLayout = findViewById(R.id.ll_app_rating_layout);
        clAppRatingResultLayout = findViewById(R.id.cl_app_rating_result_layout); // 应用评价结果界面
        rbStar = findViewById(R.id.rb_star); // 星级评价
        tvRatingCommit = findViewById(R.id.tv_rating_commit); // 确认提交
        tvMaybeNextTime = findViewById(R.id.tv_maybe_next_time); // 下次一定
        tvFAQ = findViewById(R.id.tv_faq); // FAQ
        tvOnlineService = findViewById(R.id.tv_online_service); // 在线客服入口
        ivCloseDialog = findViewById(R.id.iv_close_dialog); // 关闭
        tvAppRatingTips = findViewById(R.id.tv_rating_tips);
        tvAppRatingTipsGuard = findViewById(R.id.tv_rating_tips_guard);

        if (mType == TYPE_CLOUD_REPLAY) {
            tvAppRatingTips.setVisibility(View.VISIBLE);
            tvAppRatingTipsGuard.setVisibility(View.GONE);
        } else {
            tvAppRatingTips.setVisibility(View.GONE);
            tvAppRatingTipsGuard.setVisibility(View.VISIBLE);
            // The guard tips string is passed through Html.fromHtml, so markup inside the resource
            // is rendered rather than shown as text.
            tvAppRatingTipsGuard.setText(Html.fromHtml(mContext.getResources().getString(R.string.app_rating_tips_guard)));
        }

        // 先显示评分界面，隐藏结果界面
        llAppRatingLayout.setVisibility(View.VISIBLE);
        clAppRatingResultLayout.setVisibility(View.GONE);

        tvRatingCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast drops any fraction of the bar's rating, so 3.5 stars counts as 3 and
                // anything under 1 counts as 0.
                mRatingLevel = (int) rbStar.getRating();
                // Only a rating of 1 to 5 is sent; a 0 from this button sends nothing and just
                // reports onCommitClicked(0) to the listener.
                if (mRatingLevel > 0) {
                    startAppRatingCommit(); // 发送评价

                    // Ratings of 4 and 5 go to goToAppStore with GlobalDefines.APP_RATING_LINK at
                    // once, without waiting for the reply, and their reply is ignored by the
                    // callback, so they never reach the result panel.
                    if (mRatingLevel >= 4) {
                        if (mListener != null) {
                            mListener.goToAppStore(GlobalDefines.APP_RATING_LINK);
                        }
                    }
                } else {
                    if (mListener != null) {
                        mListener.onCommitClicked(mRatingLevel);
                    }
                }
            }
        });

        tvMaybeNextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击下次一定，视为放弃评价
                mRatingLevel = 0;
                // The 0 rating is sent before the listener runs, and the callback shows nothing
                // for it.
                startAppRatingCommit(); // 发送评价

                if (mListener != null) {
                    mListener.onCancelClicked();
                }
            }
        });

        tvFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onFAQClicked();
                }
            }
        });

        tvOnlineService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onOnlineServiceClicked(mServiceEntryUrl);
                }
            }
        });

        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 默认不评价，放弃
                mRatingLevel = 0;
                // Closing behaves like the maybe-next-time button: a 0 rating is recorded and
                // sent, then onCancelClicked is reported.
                startAppRatingCommit(); // 发送评价

                if (mListener != null) {
                    mListener.onCancelClicked();
                }
            }
        });
    }

    /**
     * 设置对话框的位置
     *
     * @param context 上下文
     */
    private void setLocation(Context context) {
        int w = CustomViewUtil.getScreenW(context);
        int h = CustomViewUtil.getScreenH(context);
        // Using the smaller screen side keeps the dialog the same width in both orientations, e.g.
        // 1080 px on a 1080 by 2340 screen whether it is held upright or sideways.
        int dialogSize = Math.min(w, h);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.y = 0;
        wl.width = dialogSize;
        getWindow().setAttributes(wl);

        // 解决对话框出现时，层叠在全面屏底部Navigation Bar上的问题
        if (context instanceof BaseActivity) {
            // When the activity reports no visible navigation bar, the dialog's decor view is laid
            // out as if the navigation bar were hidden.
            if (!((BaseActivity) context).hasVisibleNavigationBar) {
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * 向服务器发送评价
     */
    private void startAppRatingCommit() {
        // The Callback methods run off the UI thread, so they only set fields and post messages,
        // and every view change waits for mHandle.
        OkHttpUtil.appRatingCommit(mContext, mRatingLevel, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "appRatingCommit onFailure mRatingLevel = " + mRatingLevel + "\nexception: " + e.toString());

                // A cancelled call ends here without posting anything, so no result panel appears.
                if (call.isCanceled()) {
                    return;
                }

                // 只有1到3星才显示结果页面
                if (mRatingLevel <= 0 || mRatingLevel >= 4) {
                    return;
                }

                handleAppRatingCommitFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "appRatingCommit onResponse mRatingLevel = " + mRatingLevel);

                // 只有1到3星才显示结果页面
                if (mRatingLevel <= 0 || mRatingLevel >= 4) {
                    // These early exits close the response themselves, because the body is never
                    // read on these paths.
                    response.close();
                    return;
                }

                if (!response.isSuccessful()) {
                    response.close();
                    LogUtil.e(TAG, "appRatingCommit response is failure");
                    handleAppRatingCommitFailure();
                    return;
                }

                String responseData = null;
                if (response.body() != null) {
                    // string() reads the whole body and closes it, which also closes the response
                    // for the remaining paths.
                    responseData = response.body().string();
                }
                LogUtil.d(TAG, "appRatingCommit onResponse responseData: " + responseData);

                // A missing or empty body counts as a failure unless the call was cancelled in the
                // meantime.
                if (TextUtils.isEmpty(responseData)) {
                    if (!call.isCanceled()) {
                        LogUtil.e(TAG, "appRatingCommit responseData is empty");
                        handleAppRatingCommitFailure();
                    }
                    return;
                }

                if (call.isCanceled()) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // getInt throws JSONException when code is absent or not a number, which the
                    // catch below turns into a failure; any code other than 1000 is also treated
                    // as a failure.
                    int code = jsonObject.getInt("code"); // 响应码

                    if (code != 1000) {
                        handleAppRatingCommitFailure();
                        return;
                    }

                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    if (dataJsonObject == null) {
                        handleAppRatingCommitFailure();
                        return;
                    }

                    // 当前评价是4星及以上，保存应用商店链接
                    if (mRatingLevel >= 4) {
                        mStoreLink = dataJsonObject.getString("store_link"); // 应用商店链接
                    }
                    // 当前评价是4星以下，读取在线客服信息
                    else {
                        // getBoolean and getString throw when either key is missing, so a reply
                        // lacking one of these fields is reported as a failure, not a partial
                        // success.
                        mOnlineSwitch = dataJsonObject.getBoolean("online_switch"); // 是否开通在线客服
                        mServiceEntryUrl = dataJsonObject.getString("service_entry_url"); // 在线客服链接
                    }
                    handleAppRatingCommitSuccessful(); // 已完成
                } catch (JSONException e) {
                    LogUtil.e(TAG, "appRatingCommit onResponse exception: " + e.toString());
                    handleAppRatingCommitFailure();
                }
            }

            /**
             * 提交失败，通知显示结果
             */
            private void handleAppRatingCommitFailure() {
                LogUtil.d(TAG, "handleAppRatingCommitFailure");
                // obtainMessage takes a pooled Message already aimed at mHandle; arg1 carries the
                // outcome that handleDialogMessage checks.
                Message msg = mHandle.obtainMessage();
                msg.what = Constants.MSG_WHAT_APP_RATING_COMMIT;
                msg.arg1 = Constants.MSG_CODE_COMMON_FAILURE;
                mHandle.sendMessage(msg);
            }

            /**
             * 提交成功，通知显示结果
             */
            private void handleAppRatingCommitSuccessful() {
                LogUtil.d(TAG, "handleAppRatingCommitSuccessful");
                Message msg = mHandle.obtainMessage();
                msg.what = Constants.MSG_WHAT_APP_RATING_COMMIT;
                msg.arg1 = Constants.MSG_CODE_COMMON_SUCCESSFUL;
                mHandle.sendMessage(msg);
            }
        });
    }

    /**
     * 显示结果界面
     */
    private void showRatingResultLayout() {
        // After a failed commit only imShow can show this entry, because handleDialogMessage
        // clears mOnlineSwitch before calling here.
        boolean showOnlineService = imShow || mOnlineSwitch;
        tvOnlineService.setVisibility(showOnlineService ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the rating panel's space in the layout while the result
        // panel is on show.
        llAppRatingLayout.setVisibility(View.INVISIBLE); // 评分界面不显示
        clAppRatingResultLayout.setVisibility(View.VISIBLE); // 显示结果
    }

    // region 处理消息事件

    private class AppRatingHandle extends Handler {
        /**
         * Holds the dialog weakly; once it has been collected, handleMessage only logs and the
         * message is dropped.
         */
        private WeakReference<AppRatingDialog> mWeakReference;

        public AppRatingHandle(AppRatingDialog dialog) {
            mWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.d(TAG, "handleMessage");
            AppRatingDialog dialog = null;
            if (mWeakReference != null) {
                dialog = mWeakReference.get();
            } else {
                LogUtil.e(TAG, "handleMessage mWeakReference is null");
                return;
            }

            if (dialog != null) {
                dialog.handleDialogMessage(msg);
            } else {
                LogUtil.e(TAG, "handleMessage dialog is null");
            }
        }
    }

    /**
     * Runs on the handler's thread, so it may touch views; a success shows the result panel only
     * for ratings under 4, while a failure shows it every time with the server's online switch
     * cleared.
     */
    private void handleDialogMessage(Message msg) {
        LogUtil.d(TAG, "handleDialogMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1);

        switch (msg.what) {
            case Constants.MSG_WHAT_APP_RATING_COMMIT: // 评价提交结果
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // 4星及以上，不显示结果界面
                    if (mRatingLevel < 4) {
                        showRatingResultLayout(); // 显示结果
                    }
                } else {
                    mOnlineSwitch = false; // 请求结果有问题，隐藏在线客服入口
                    showRatingResultLayout(); // 显示结果
                }
                break;
        }
    }

    // endregion


    // region 交互事件监听器

    public interface OnRatingDialogClickedListener {

        /**
         * 取消按钮被点击
         */
        void onCancelClicked();

        /**
         * 确认提交按钮被点击
         *
         * @param rating 评分等级
         */
        void onCommitClicked(int rating);

        /**
         * 跳转应用商店
         */
        void goToAppStore(String storeLink);

        /**
         * FAQ按钮被点击
         */
        void onFAQClicked();

        /**
         * 在线客服入口被点击
         *
         * @param serviceEntryUrl 在线客服入口地址
         */
        void onOnlineServiceClicked(String serviceEntryUrl);
    }

    // endregion
}
