/*
 * Lists cloud-recording catalog entries for one channel level, one page at a time. The shared
 * static mRecRequest is set up by newInstance, which sets the cursor to 1 and the page size.
 * onRefresh and the reload or empty buttons reset it to page 1, and onLoadMore moves it to the
 * next page. getCatalog sends the request and posts a message with what 10303. handleMessage ends
 * any refresh or load-more state, steps the page back after a failed load-more, and replaces or
 * extends mCatalogList. It then shows one of the list, the empty layout or the error layout.
 * Callbacks for canceled calls post nothing.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.UCloudRecCatalogActivity;
import com.ralnoto.v380pro.adapters.UCloudRecSearchCatalogAdapter;
import com.ralnoto.v380pro.databinding.FragmentUcloudRecChannelBinding;
import com.ralnoto.v380pro.entities.network.UCloudRecRequest;
import com.ralnoto.v380pro.json.UCloudRecCatalogJsonParse;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 云盘录像目录：某设备某天有云录像的通道列表，点击一项进入下一级目录。支持下拉刷新与上拉加载更多。
 */
public class UCloudRecChannelCatalogFragment extends BaseFragment<FragmentUcloudRecChannelBinding> implements OnRefreshListener, OnLoadMoreListener {

    private static final String TAG = "UCloudRecChannelCatalogFragment";
    /**
     * 200 is the success value of the parsed result field, not the HTTP status.
     */
    private static final int RESULT_CODE_SUCCESS = 200;

    /**
     * 与日期目录一样为静态：newInstance 替换请求并把页码、游标重置为 1
     */
    private static UCloudRecRequest mRecRequest;
    /**
     * Set in onAttach. The cast requires the host to be a UCloudRecCatalogActivity.
     */
    private UCloudRecCatalogActivity mActivity;
    private final List<UCloudRecCatalogJsonParse.DataBean> mCatalogList = new ArrayList<>();
    private UCloudRecSearchCatalogAdapter mCatalogAdapter;
    /**
     * These flags record which gesture started the pending request. They decide whether a loading
     * dialog is shown, whether the page is rolled back or the list cleared, and whether item
     * clicks are ignored.
     */
    private boolean isLoadMore = false, isRefresh = false;

    /**
     * mRecRequest is static, so each newInstance call replaces the request for every instance of
     * this class. The page field is left as the caller passed it.
     */
    public static UCloudRecChannelCatalogFragment newInstance(UCloudRecRequest ucloudRecRequest, int pageSize) {
        mRecRequest = ucloudRecRequest;
        mRecRequest.setCursor(1);
        mRecRequest.setPageSize(pageSize);
        return new UCloudRecChannelCatalogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (UCloudRecCatalogActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_reload_ucloud_rec, R.id.btn_ucloud_rec_empty};
    }

    @Override
    protected void onClicked(View clickView) {
        // Both buttons restart from page 1 and clear the list at once, so the result is appended
        // to an empty list.
        mRecRequest.setPage(1);
        mRecRequest.setCursor(1);
        mCatalogList.clear();
        mCatalogAdapter.notifyDataSetChanged();
        getCatalog();
    }

    @Override
    public void initViews(View rootView) {
        mCatalogAdapter = new UCloudRecSearchCatalogAdapter(mActivity, mCatalogList, UCloudRecCatalogActivity.CHANNEL_CATALOG,
                new UCloudRecSearchCatalogAdapter.OnClickNextCatalogListener() {
                    @Override
                    public void nextCatalog(UCloudRecCatalogJsonParse.DataBean dataBean) {
                        // 刷新或加载中时列表可能被替换，忽略点击
                        if (isLoadMore || isRefresh) {
                            return;
                        }
                        mActivity.nextUCloudRecCatalog(dataBean);
                    }
                });
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        binding.recyclerEmptySupportRecyclerView.setAdapter(mCatalogAdapter);
        binding.swipeToLoadLayoutUcloudRecCatalog.setOnRefreshListener(this);
        binding.swipeToLoadLayoutUcloudRecCatalog.setOnLoadMoreListener(this);
        getCatalog();
    }

    private void getCatalog() {
        // Only the empty and error layouts are hidden here; the list keeps its current visibility
        // until the result arrives.
        binding.clUcloudRecChannelCatalogEmptyLayout.setVisibility(View.GONE);
        binding.clUcloudRecChannelCatalogLoadError.setVisibility(View.GONE);
        if (!isLoadMore && !isRefresh) {
            // Only a plain load gets the blocking dialog, because swipe gestures show their own
            // indicator. Canceling the dialog cancels the call and posts a -1 failure itself. The
            // canceled call's own callbacks then see isCanceled and post nothing, so only one
            // message arrives.
            mActivity.showLoadingDialog(false, "", () -> {
                OkHttpUtil.cancelGetUCloudRecData();
                sendMsg(10303, 10001, -1);
            });
        }
        OkHttpUtil.getUCloudRecData(mRecRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "getUCloudRecData onFailure: " + e);
                // A canceled call has already been reported by the dialog's cancel action, or its
                // view is being destroyed.
                if (!call.isCanceled()) {
                    sendMsg(10303, 10001, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the cancel check, and a call canceled meanwhile is then
                // dropped.
                String responseData = response.body() != null ? response.body().string() : null;
                if (call.isCanceled()) {
                    return;
                }
                UCloudRecCatalogJsonParse jsonParse = null;
                if (response.isSuccessful() && responseData != null) {
                    try {
                        jsonParse = new Gson().fromJson(responseData, UCloudRecCatalogJsonParse.class);
                    } catch (JsonSyntaxException e) {
                        LogUtil.e(TAG, "getUCloudRecData parse error: " + e);
                    }
                }
                if (jsonParse == null) {
                    sendMsg(10303, 10001, -1);
                } else if (jsonParse.getResult() != RESULT_CODE_SUCCESS) {
                    // The server's non-200 result goes in arg2, so a 401 reaches the token
                    // handling in handleMessage.
                    sendMsg(10303, 10001, jsonParse.getResult());
                } else {
                    // -2 表示这一页没有数据
                    sendMsg(10303, 10000, jsonParse.getData() == null || jsonParse.getData().isEmpty() ? -2 : RESULT_CODE_SUCCESS, jsonParse.getData());
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(Message msg) {
        if (msg.what != 10303) {
            return;
        }
        // The dialog is dismissed for every result, including ones from swipe gestures that never
        // showed it.
        mActivity.dismissLoadingDialog();
        // The refresh flag is saved before it is cleared, because it later decides whether the
        // list is replaced.
        boolean wasRefresh = isRefresh;
        if (isLoadMore) {
            binding.swipeToLoadLayoutUcloudRecCatalog.setLoadingMore(false);
            isLoadMore = false;
            if (msg.arg1 != 10000) {
                // The page was advanced before the request. For example, a failed load-more from
                // page 3 asked for page 4 and is set back to 3, so the next load-more asks for
                // page 4 again.
                mRecRequest.setPage(mRecRequest.getPage() - 1);
            }
        }
        if (isRefresh) {
            binding.swipeToLoadLayoutUcloudRecCatalog.setRefreshing(false);
            isRefresh = false;
        }
        if (msg.arg1 == 10000) {
            if (wasRefresh) {
                // A refresh replaces the list. A load-more appends, and a plain load appends to a
                // list that onClicked has already emptied or that is still initially empty.
                mCatalogList.clear();
            }
            // arg2 -2 marks an empty page, so nothing is added. After a refresh this leaves an
            // empty list, which shows the empty layout.
            if (msg.arg2 == RESULT_CODE_SUCCESS) {
                mCatalogList.addAll((List<UCloudRecCatalogJsonParse.DataBean>) msg.obj);
            }
            mCatalogAdapter.notifyDataSetChanged();
            boolean isEmpty = mCatalogList.isEmpty();
            binding.recyclerEmptySupportRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            binding.clUcloudRecChannelCatalogEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            binding.clUcloudRecChannelCatalogLoadError.setVisibility(View.GONE);
        } else if (msg.arg2 == 401) {
            mActivity.handleToken401();
        } else {
            // Any other failure, including a failed load-more, hides the list and shows the error
            // layout.
            binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
            binding.clUcloudRecChannelCatalogEmptyLayout.setVisibility(View.GONE);
            binding.clUcloudRecChannelCatalogLoadError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and cursor 1. Setting isRefresh before getCatalog keeps the
        // blocking dialog from showing.
        mRecRequest.setPage(1);
        mRecRequest.setCursor(1);
        isRefresh = true;
        getCatalog();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and stepped back in handleMessage if the request
        // fails.
        mRecRequest.setPage(mRecRequest.getPage() + 1);
        isLoadMore = true;
        getCatalog();
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending catalog request. Its callbacks then see isCanceled and post no
        // message for this destroyed view.
        OkHttpUtil.cancelGetUCloudRecData();
        super.onDestroyView();
    }
}
