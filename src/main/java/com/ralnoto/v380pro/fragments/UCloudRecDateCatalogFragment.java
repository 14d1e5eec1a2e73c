/*
 * Shows the cloud-recording date catalog for one device channel and pages through it with
 * pull-to-refresh and load-more gestures. getDateListCatalog picks one of two backends. When the
 * shared request carries S3 device info, it calls the S3 date-list endpoint and builds catalog
 * rows itself. Otherwise it calls the cloud-record endpoint, whose rows already have the catalog
 * shape. Both network callbacks report back only through 10303 messages (arg1 10000 for success,
 * 10001 for failure, arg2 a result code), which handleMessage turns into the list, empty, error or
 * expand-tip views; list changes are posted to the fragment handler rather than made on the
 * callback thread.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.json.S3DateListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.UCloudRecCatalogActivity;
import com.ralnoto.v380pro.adapters.UCloudRecSearchCatalogAdapter;
import com.ralnoto.v380pro.databinding.FragmentUcloudRecDateCatalogBinding;
import com.ralnoto.v380pro.entities.DeviceS3Info;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.BuckListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.S3RecDateCacheManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Serves as the swipe layout's refresh and load-more listener; both gestures reuse
 * getDateListCatalog after resetting or advancing the cursor held in the shared request.
 */
public class UCloudRecDateCatalogFragment extends BaseFragment<FragmentUcloudRecDateCatalogBinding> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Static, so newInstance can fill it before the constructor runs, and every instance reads and
     * writes the same object; page, cursor, token and user id all live in it.
     */
    private static UCloudRecRequest mRecRequest;
    private UCloudRecCatalogActivity mActivity;
    /**
     * DATE_CATALOG tells the adapter which catalog kind to render. RESULT_CODE_SUCCESS is compared
     * with the result field inside the JSON body, not with the HTTP status.
     */
    private final int DATE_CATALOG = 2, RESULT_CODE_SUCCESS = 200;
    /**
     * Rows backing the adapter, created only when null so they survive a recreated view. Every
     * mutation happens inside a runnable posted to mBaseFragmentHandler, never directly on the
     * network callback thread.
     */
    private List<UCloudRecCatalogJsonParse.DataBean> mDateList;
    private UCloudRecSearchCatalogAdapter mDateAdapter = null;
    /**
     * Mark which gesture started the current request: no loading dialog is shown while either is
     * set, catalog taps are ignored, and handleMessage clears both when the 10303 message arrives.
     */
    private boolean isLoadMore = false, isRefresh = false;
    private static final String TAG = "UCloudRecDateCatalogFragment";

    /**
     * Only the S3 branch assigns this, from the response cursor; -1 makes onLoadMore stop
     * requesting. For the other backend it stays at its initial 1, so paging there moves only by
     * the page number.
     */
    private int mNextCursor = 1; //下一页游标

    public UCloudRecDateCatalogFragment() {
    }

    /**
     * Mutates the caller's request so the first fetch always starts at cursor 1 with the given
     * page size.
     */
    public static UCloudRecDateCatalogFragment newInstance(UCloudRecRequest ucloudRecRequest, int pageSize) {
        mRecRequest = ucloudRecRequest;
        mRecRequest.setCursor(1);
        mRecRequest.setPageSize(pageSize);
        return new UCloudRecDateCatalogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be UCloudRecCatalogActivity; any other context fails this cast with a
        // ClassCastException.
        mActivity = (UCloudRecCatalogActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_reload_ucloud_rec, R.id.btn_ucloud_rec_empty, R.id.iv_close_tips, R.id.cl_expand_tips_layout};
    }

    @Override
    protected void onClicked(View clickView) {
        int vId = clickView.getId();
        // Both the reload and empty buttons restart from the first page. Neither gesture flag is
        // set on this path, so getDateListCatalog shows the cancellable loading dialog.
        if (vId == R.id.btn_reload_ucloud_rec || vId == R.id.btn_ucloud_rec_empty) {
            mRecRequest.setPage(1);
            mRecRequest.setCursor(1);
            getDateListCatalog(mRecRequest);
        } else if (vId == R.id.iv_close_tips) {
            showExpandTips(false);
        } else if (vId == R.id.cl_expand_tips_layout) {
            // The global entry marker is set before the pay-link request so the activity can read
            // it. The tip is hidden first, and the activity then fetches the link with arguments 1
            // and 0.
            GlobalDefines.sFromEnter = 10;
            LogUtil.i("CloudClicked", "run: 点击云盘录像日期目录扩容提示 -> sFromEnter = " + GlobalDefines.sFromEnter);
            showExpandTips(false);
            mActivity.startGetH5PayLink(1, 0);
        }
    }

    @Override
    public void initViews(View rootView) {
        // Guards against re-creating the list and adapter when the view is rebuilt, so rows
        // already loaded are kept.
        if (null == mDateList) {
            mDateList = new ArrayList<>();
        }
        if (null == mDateAdapter) {
            mDateAdapter = new UCloudRecSearchCatalogAdapter(mActivity, mDateList, DATE_CATALOG, new UCloudRecSearchCatalogAdapter.OnClickNextCatalogListener() {
                @Override
                public void nextCatalog(UCloudRecCatalogJsonParse.DataBean dataBean) {
                    // Taps are dropped while a refresh or load-more is pending, because the posted
                    // merge may still clear or extend mDateList under the tapped row.
                    if (isLoadMore || isRefresh) {
                        return;
                    }
                    mActivity.nextUCloudRecCatalog(dataBean);
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
            binding.recyclerEmptySupportRecyclerView.setLayoutManager(manager);
            binding.recyclerEmptySupportRecyclerView.setAdapter(mDateAdapter);
        }
        // Listeners and the initial fetch run on every view creation, using whatever cursor the
        // shared request currently holds.
        binding.swipeToLoadLayoutUcloudRecCatalog.setOnLoadMoreListener(this);
        binding.swipeToLoadLayoutUcloudRecCatalog.setOnRefreshListener(this);
        getDateListCatalog(mRecRequest);
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == 10303) {
            // Dialog and swipe indicators are stopped before the outcome is inspected, so every
            // 10303 message ends the pending UI state. This includes the bare message sent when
            // mDateList is null, whose arg1 of 0 matches neither case.
            mActivity.dismissLoadingDialog();
            if (isLoadMore) {
                binding.swipeToLoadLayoutUcloudRecCatalog.setLoadingMore(false);
                isLoadMore = false;
            }
            if (isRefresh) {
                binding.swipeToLoadLayoutUcloudRecCatalog.setRefreshing(false);
                isRefresh = false;
            }
            switch (msg.arg1) {
                case 10000:
                    //数据获取成功
                    if (msg.arg2 == -2) {
                        //没有数据时，显示扩容浮层提示
                        if (GlobalDefines.sShowExpandTips) {
                            // The global flag is cleared before showing, so the tip appears at
                            // most once while it stays false. The adapter is not notified on this
                            // arg2 -2 path because no rows were added.
                            GlobalDefines.sShowExpandTips = false;
                            showExpandTips(true);
                        }
                    } else {
                        // Any other arg2 means rows were merged. The adapter is refreshed and the
                        // list is made visible, while both overlays are hidden.
                        mDateAdapter.notifyDataSetChanged();
                        if (binding.recyclerEmptySupportRecyclerView.getVisibility() == View.GONE) {
                            binding.recyclerEmptySupportRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if (binding.clUcloudRecDateCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
                            binding.clUcloudRecDateCatalogEmptyLayout.setVisibility(View.GONE);
                        }
                        if (binding.clUcloudRecDateCatalogLoadError.getVisibility() == View.VISIBLE) {
                            binding.clUcloudRecDateCatalogLoadError.setVisibility(View.GONE);
                        }
                    }

                    break;
                case 10001:
                    //数据获取失败
                    handleGetDateListFailure(msg.arg2);
                    break;
            }
        }
    }

    /**
     * Maps a failure code to a view state: -2 shows the empty layout and any unlisted code shows
     * the error layout. A 401 leaves the views untouched and hands token handling to the activity.
     */
    private void handleGetDateListFailure(int resultCode) {
        switch (resultCode) {
            default:
                // 获取数据失败(请求数据失败，数据异常等情况)
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.clUcloudRecDateCatalogLoadError.setVisibility(View.VISIBLE);
                binding.clUcloudRecDateCatalogEmptyLayout.setVisibility(View.GONE);
                break;
            case -2:
                //没有数据
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.clUcloudRecDateCatalogLoadError.setVisibility(View.GONE);
                binding.clUcloudRecDateCatalogEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case 401:
                mActivity.handleToken401();
                break;
        }
    }

    private void getDateListCatalog(UCloudRecRequest ucloudRecRequest) {
        // Both overlays are hidden before a new request so a stale empty or error view does not
        // cover results that are still loading.
        if (binding.clUcloudRecDateCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
            binding.clUcloudRecDateCatalogEmptyLayout.setVisibility(View.GONE);
        }
        if (binding.clUcloudRecDateCatalogLoadError.getVisibility() == View.VISIBLE) {
            binding.clUcloudRecDateCatalogLoadError.setVisibility(View.GONE);
        }
        // The blocking dialog appears only for initial and button-triggered loads, because the
        // swipe layout shows its own spinner for gestures. Cancelling it cancels both request
        // kinds and reports failure -1, which shows the error layout.
        if (!isLoadMore && !isRefresh) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetDateListData();
                    sendMsg(10303, 10001, -1);
                }
            });
        }
        // The presence of S3 info decides the backend for this request; the else branch handles
        // devices without it.
        if (ucloudRecRequest.getDeviceS3Info() != null) {
            DeviceS3Info deviceS3Info = ucloudRecRequest.getDeviceS3Info();
            // Without a bucket list the request is never sent, and the caller gets failure -1 with
            // the error layout.
            if (null == deviceS3Info || null == deviceS3Info.getBuckList()) {
                sendMsg(10303, 10001, -1);
                return;
            }
            // Token and user id are copied from the globals at every call, so a token renewed
            // after a 401 is picked up on the next fetch.
            ucloudRecRequest.setUserToken(GlobalDefines.sAccessToken);
            ucloudRecRequest.setUserId(GlobalDefines.sLoginUserId);
            OkHttpUtil.getS3DateList(ucloudRecRequest, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendFailureMsg(call, -1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A cancelled call is closed silently, because the cancel path has already
                    // reported its own failure.
                    if (call.isCanceled()) {
                        response.close();
                        return;
                    }
                    if (!response.isSuccessful()) {
                        response.close();
                        sendFailureMsg(call, -1);
                        return;
                    }
                    String responseDataStr = null;
                    if (response.body() != null) {
                        // The body can be read only once, so it is kept as a string for both
                        // logging and parsing.
                        responseDataStr = response.body().string();
                    }
                    LogUtil.d(TAG, "getS3DateList-onResponse: responseData=" + responseDataStr);
                    S3DateListJsonParse s3DateListJsonParse;
                    if (null == responseDataStr || responseDataStr.isEmpty()) {
                        sendFailureMsg(call, -1);
                        return;
                    }

                    try {
                        s3DateListJsonParse = new Gson().fromJson(responseDataStr, S3DateListJsonParse.class);
                    } catch (JsonSyntaxException e) {
                        LogUtil.e(TAG, "getS3DateList-onResponse: e=" + e);
                        s3DateListJsonParse = null;
                    }

                    // Bad JSON is turned into null above, so malformed and empty bodies end the
                    // same way, as failure -1.
                    if (null == s3DateListJsonParse) {
                        sendFailureMsg(call, -1);
                        return;
                    }

                    // Filled only on the first page, with every bucket id the device has. It is
                    // used only when the server reports no dates, to refresh the cache timestamps
                    // of those buckets.
                    Set<Integer> emptyBucketIds = new HashSet<>();
                    if (ucloudRecRequest.getCursor() == 1) {
                        if (null != deviceS3Info.getBuckList()) {
                            for (BuckListJsonParse buckListJsonParse : deviceS3Info.getBuckList()) {
                                emptyBucketIds.add(buckListJsonParse.getId());
                            }
                        }
                    }

                    // A non-200 result field is a logical failure even though HTTP succeeded; only
                    // -1002 is treated as "no recordings".
                    if (s3DateListJsonParse.getResult() != RESULT_CODE_SUCCESS) {
                        // -1002：无录像
                        if (s3DateListJsonParse.getResult() == -1002) {
                            // Cache timestamps are refreshed only for the first page, where a lack
                            // of dates means the whole device has none.
                            if (ucloudRecRequest.getCursor() == 1) {
                                if (!emptyBucketIds.isEmpty()) {
                                    S3RecDateCacheManager.getInstance().updateCacheTime(
                                            ucloudRecRequest.getDeviceID(), emptyBucketIds);
                                }
                            }

                            // An empty list becomes failure -2, which shows the empty layout. A
                            // non-empty list becomes success -2, which keeps the rows already
                            // loaded and may show the expand tip. A null list gets a bare message
                            // that only stops the indicators.
                            if (mDateList != null) {
                                if (mDateList.isEmpty()) {
                                    sendFailureMsg(call, -2);
                                } else {
                                    sendMsg(10303, 10000, -2);
                                }
                            } else {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 10303;
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        } else {
                            // Other codes go straight to handleGetDateListFailure; for example,
                            // 401 triggers the activity's token handling and anything else shows
                            // the error layout.
                            sendFailureMsg(call, s3DateListJsonParse.getResult());
                        }
                        return;
                    }

                    if (s3DateListJsonParse.getData() != null) {
                        // The cursor is stored even when the page has no dates, so a -1 returned
                        // here still stops later load-more requests.
                        mNextCursor = s3DateListJsonParse.getData().getCursor();
                    }

                    if (s3DateListJsonParse.getData() != null
                            && s3DateListJsonParse.getData().getDates() != null
                            && !s3DateListJsonParse.getData().getDates().isEmpty()) {
                        // Sorts newest first by comparing filenames as strings in reverse; for
                        // example, "12345679" is placed before "12345678".
                        Comparator<S3DateListJsonParse.Dates> dateComparator = new Comparator<S3DateListJsonParse.Dates>() {
                            @Override
                            public int compare(S3DateListJsonParse.Dates o1, S3DateListJsonParse.Dates o2) {
                                return o2.getFilename().compareTo(o1.getFilename());
                            }
                        };
                        s3DateListJsonParse.getData().getDates().sort(dateComparator);

                        List<UCloudRecCatalogJsonParse.DataBean> dateCatalogList = new ArrayList<>();
                        for (S3DateListJsonParse.Dates dates : s3DateListJsonParse.getData().getDates()) {
                            List<S3TokenJsonParse.BucketConfig> bucketConfigList = new ArrayList<>();
                            // Each firm entry keeps only the first bucket config whose id equals
                            // its bucket_index, and an index with no config is skipped. For
                            // example, indexes 0 and 2 against configs 0 and 1 yield only config
                            // 0.
                            for (S3DateListJsonParse.FirmList firmList : dates.getFirm_list()) {
                                for (S3TokenJsonParse.BucketConfig bucketConfig : deviceS3Info.getBucketConfigList()) {
                                    if (bucketConfig.getBucketId() == firmList.getBucket_index()) {
                                        bucketConfigList.add(bucketConfig);
                                        break;
                                    }
                                }
                            }
                            // Requires at least eight characters of filename, split 4/2/2 with
                            // dashes; for example, "12345678" becomes "1234-56-78", the string
                            // later used to detect duplicate rows.
                            String mDate = dates.getFilename().substring(0, 4) + "-"
                                    + dates.getFilename().substring(4, 6) + "-"
                                    + dates.getFilename().substring(6, 8);
                            UCloudRecCatalogJsonParse.DataBean recDate = new UCloudRecCatalogJsonParse.DataBean();
                            recDate.setDevice_id(ucloudRecRequest.getDeviceID());
                            recDate.setChannel(ucloudRecRequest.getChannel());
                            recDate.setType(4);
                            recDate.setDate(mDate);
                            recDate.setDateBucketConfigList(bucketConfigList);
                            dateCatalogList.add(recDate);
                        }

                        // The merge runs on the handler's thread, and it is posted before the
                        // success message is sent so the rows are in place when the adapter is
                        // notified.
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A refresh clears the old rows only here, when the new response
                                // actually brought dates; an empty refresh leaves the previous
                                // rows untouched.
                                if (isRefresh) {
                                    mDateList.clear();
                                }
                                if (mDateList.isEmpty()) {
                                    mDateList.addAll(dateCatalogList);
                                } else {
                                    //判断日期是否已经存在
                                    for (UCloudRecCatalogJsonParse.DataBean dataBean : dateCatalogList) {
                                        // Rows are compared by date string, so a date repeated
                                        // across pages is added once. For example, if the list
                                        // holds "1234-56-78" and the new page repeats it, only the
                                        // page's other dates are appended.
                                        boolean isExist = false;
                                        for (UCloudRecCatalogJsonParse.DataBean dateBean : mDateList) {
                                            if (dateBean.getDate().equals(dataBean.getDate())) {
                                                isExist = true;
                                                break;
                                            }
                                        }
                                        if (!isExist) mDateList.add(dataBean);
                                    }
                                }
                            }
                        });
                        // Only the first page is written to the date cache, keyed by device id.
                        if (ucloudRecRequest.getCursor() == 1) {
                            if (s3DateListJsonParse.getData() != null
                                    && s3DateListJsonParse.getData().getDates() != null) {
                                S3RecDateCacheManager.getInstance().updateCache(
                                        ucloudRecRequest.getDeviceID(), s3DateListJsonParse.getData().getDates());
                            }
                        }
                        sendMsg(10303, 10000, RESULT_CODE_SUCCESS);
                    } else {
                        // A successful response with no dates is handled exactly like result
                        // -1002.
                        if (ucloudRecRequest.getCursor() == 1) {
                            if (!emptyBucketIds.isEmpty()) {
                                S3RecDateCacheManager.getInstance().updateCacheTime(
                                        ucloudRecRequest.getDeviceID(), emptyBucketIds);
                            }
                        }
                        if (mDateList != null) {
                            if (mDateList.isEmpty()) {
                                sendFailureMsg(call, -2);
                            } else {
                                sendMsg(10303, 10000, -2);
                            }
                        } else {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 10303;
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                }

                // Suppresses the report once the call is cancelled, so the cancel handler's
                // failure is not followed by a second one.
                private void sendFailureMsg(Call call, int resultCode) {
                    if (call != null && call.isCanceled()) return;
                    sendMsg(10303, 10001, resultCode);
                }
            });
        } else {
            // A one-element array lets the anonymous callback clear the flag, which limits the
            // body-read retry to a single attempt per fetch.
            final boolean[] mIsReconnection = {true};
            OkHttpUtil.getUCloudRecData(ucloudRecRequest, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //获取数据失败 (错误捕捉) 提交到主线程更新UI
                    LogUtil.e(TAG, "run:获取云盘日期目录 -> onFailure -> exception：" + e.toString());
                    // Failures of cancelled calls are not reported, because the cancel path has
                    // already sent failure -1.
                    if (!call.isCanceled()) sendFailureMsg(-1);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        //获取数据成功
                        String responseData = null;
                        try {
                            if (response.body() != null) {
                                responseData = response.body().string();
                            }
                        } catch (IOException io) {
                            io.printStackTrace();
                            //发生异常进行重新访问接口，获取云录像日期目录
                            if (mIsReconnection[0] && !call.isCanceled()) {
                                mIsReconnection[0] = false;
                                OkHttpUtil.cancelGetUCloudRecData();
                                String callUrl = call.request().url().toString();
                                OkHttpUtil.getInstance().newCall(call.request().newBuilder().url(callUrl).get().cacheControl(CacheControl.FORCE_NETWORK)
                                        .tag("TAG_GET_UCLOUD_REC_DATA").build()).enqueue(this);
                            }
                        }
                        LogUtil.i(TAG, "run:日期目录获取到的数据：" + responseData);
                        // responseData stays null after a read error, so this falls through to the
                        // failure -1 branch below unless the call has been cancelled.
                        if (responseData != null && !call.isCanceled()) {
                            Gson gson = new Gson();
                            UCloudRecCatalogJsonParse uCloudRecCatalogJsonParse = null;
                            try {
                                uCloudRecCatalogJsonParse = gson.fromJson(responseData, UCloudRecCatalogJsonParse.class);
                            } catch (Exception e) {
                                LogUtil.e(TAG, "run:获取云盘日期目录 -> onResponse -> exception：" + e.toString());
                                e.printStackTrace();
                            }
                            if (uCloudRecCatalogJsonParse != null) {
                                int resultCode = uCloudRecCatalogJsonParse.getResult();
                                // A non-200 result is forwarded as the failure code, so a 401 here
                                // also reaches handleToken401.
                                if (resultCode != RESULT_CODE_SUCCESS) {
                                    //code为非200的情况返回失败
                                    sendFailureMsg(resultCode);
                                } else {
                                    // Null data and an empty data list are handled the same way:
                                    // -2 as a failure when no rows exist, -2 as a success when
                                    // rows exist, and a bare message when the list is null.
                                    if (uCloudRecCatalogJsonParse.getData() == null) {
                                        //没有数据时返回
                                        if (mDateList != null && mDateList.size() == 0) {
                                            sendFailureMsg(-2);
                                        } else {
                                            if (mDateList != null && mDateList.size() > 0) {
                                                sendMsg(10303, 10000, -2);
                                            } else {
                                                Message msg = mBaseFragmentHandler.obtainMessage();
                                                msg.what = 10303;
                                                mBaseFragmentHandler.sendMessage(msg);
                                            }
                                        }
                                    } else {
                                        //有数据时返回数据
                                        if (uCloudRecCatalogJsonParse.getData().size() > 0) {
                                            // A final copy is needed for the posted runnable.
                                            // Unlike the S3 branch, rows are appended without a
                                            // duplicate check, and a refresh clears the list
                                            // first.
                                            final UCloudRecCatalogJsonParse parsed = uCloudRecCatalogJsonParse;
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isRefresh) {
                                                        mDateList.clear();
                                                    }
                                                    mDateList.addAll(parsed.getData());
                                                }
                                            });
                                            // Passes the 200 result as arg2, which is not -2, so
                                            // handleMessage refreshes the adapter and shows the
                                            // list.
                                            sendMsg(10303, 10000, resultCode);
                                        } else {
                                            //没有数据时返回
                                            if (mDateList != null && mDateList.size() == 0) {
                                                sendFailureMsg(-2);
                                            } else {
                                                if (mDateList != null && mDateList.size() > 0) {
                                                    sendMsg(10303, 10000, -2);
                                                } else {
                                                    Message msg = mBaseFragmentHandler.obtainMessage();
                                                    msg.what = 10303;
                                                    mBaseFragmentHandler.sendMessage(msg);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (!call.isCanceled()) sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) sendFailureMsg(-1);
                        }
                    } else {
                        // The response is closed before reporting, because its body is never read
                        // on this path.
                        response.close();
                        if (!call.isCanceled()) sendFailureMsg(-1);
                    }
                }

                // Does not check cancellation itself; the callers that need it check
                // call.isCanceled() before calling.
                private void sendFailureMsg(int resultCode) {
                    sendMsg(10303, 10001, resultCode);
                }
            });
        }
    }

    /**
     * Cancels both request kinds, because the caller does not know which backend the current fetch
     * used.
     */
    private void stopGetDateListData() {
        OkHttpUtil.cancelGetUCloudRecData();
        OkHttpUtil.cancelGetS3DateList();
    }

    @Override
    public void onLoadMore() {
        // The page number advances even when no more data exists, so later pages continue from the
        // incremented value.
        mRecRequest.setPage(mRecRequest.getPage() + 1);
        // A cursor of -1 means the server has no further pages. After 500 ms a message ends the
        // spinner: an empty list gets failure -2 and the empty layout, while a non-empty list gets
        // success -2 and keeps its rows.
        if (mNextCursor == -1) {
            isLoadMore = true;
            if (binding.clUcloudRecDateCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
                binding.clUcloudRecDateCatalogEmptyLayout.setVisibility(View.GONE);
            }
            if (binding.clUcloudRecDateCatalogLoadError.getVisibility() == View.VISIBLE) {
                binding.clUcloudRecDateCatalogLoadError.setVisibility(View.GONE);
            }
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDateList != null) {
                        if (mDateList.isEmpty()) {
                            sendMsg(10303, 10001, -2);
                        } else {
                            sendMsg(10303, 10000, -2);
                        }
                    } else {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 10303;
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                }
            }, 500);
            return;
        }
        // Otherwise the next S3 cursor is written into the shared request before the fetch is
        // made.
        mRecRequest.setCursor(mNextCursor);
        isLoadMore = true;
        getDateListCatalog(mRecRequest);
    }

    @Override
    public void onRefresh() {
        // Resets paging to the first page. isRefresh makes the merge clear the old rows once new
        // ones arrive, and it suppresses the loading dialog.
        mRecRequest.setPage(1);
        mRecRequest.setCursor(1);
        isRefresh = true;
        getDateListCatalog(mRecRequest);
    }

    /**
     * 显示云盘录像扩容功能浮层提示
     */
    private void showExpandTips(boolean show) {
        // The tip is shown only when asked and the new cloud storage is not supported. Every other
        // call, including a show request on new storage, hides it with the slide-out animation.
        if (show && !GlobalDefines.isSupportNewCloudStorage()) {
            binding.clExpandTipsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            binding.clExpandTipsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clExpandTipsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.clExpandTipsLayout.setVisibility(View.GONE);
        }
    }

}
