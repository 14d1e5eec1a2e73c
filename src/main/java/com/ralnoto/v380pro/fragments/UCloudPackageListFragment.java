/*
 * Lists the user's cloud plans from the shared cache GlobalDefines.sUCloudPlanInfoListJsonParse
 * without making any request of its own. The host UCloudManagerActivity fills that cache through
 * startGetUCloudPlanListData, which the reload button calls. initData is public and redraws the
 * page from the cache whenever it runs. A renew click on an item asks the host for a pay link
 * using the renew flag and the item's disk id.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.UCloudManagerActivity;
import com.ralnoto.v380pro.adapters.UCloudPackageListAdapter;
import com.ralnoto.v380pro.databinding.CommonListFragmentBinding;
import com.ralnoto.v380pro.json.UCloudPlanInfoJsonParse;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的U云：计划列表页。列出 GlobalDefines 中缓存的用户U云计划（由 UCloudManagerActivity 获取），
 * 续费时由宿主获取续费页链接。
 */
public class UCloudPackageListFragment extends BaseFragment<CommonListFragmentBinding> {

    /**
     * 宿主获取支付链接时表示续费
     */
    private static final int RENEW_FLAG_RENEW = 2;

    /**
     * Set in onAttach. The cast means this fragment can only be attached to a
     * UCloudManagerActivity; any other host throws ClassCastException.
     */
    private UCloudManagerActivity mActivity;
    private UCloudPackageListAdapter mAdapter;
    private final List<UCloudPlanInfoJsonParse.DataBean> mPlanList = new ArrayList<>();

    public static UCloudPackageListFragment newInstance() {
        return new UCloudPackageListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (UCloudManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // The reload button sits inside the loading-failure layout.
        return new int[]{R.id.tv_common_loading_failure_reload};
    }

    @Override
    protected void onClicked(View view) {
        // Only the host is asked to reload, and this page changes only when initData runs again.
        mActivity.startGetUCloudPlanListData();
    }

    @Override
    public void initViews(View rootView) {
        mAdapter = new UCloudPackageListAdapter(mActivity, mPlanList, new UCloudPackageListAdapter.RenewClickListener() {
            @Override
            public void onRenewClick(int diskID) {
                // The flag value 2 selects renewal when the host builds the pay link for this disk
                // id.
                mActivity.startGetH5PayLink(RENEW_FLAG_RENEW, diskID);
            }
        });
        binding.rvCommonList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvCommonList.setAdapter(mAdapter);
        initData();
    }

    /**
     * 用缓存的计划列表刷新页面；还没有数据时显示加载失败布局，可重新加载
     */
    public void initData() {
        // initData can be called from outside before the views exist or after they are gone, and
        // then it does nothing.
        if (binding == null) {
            return;
        }
        // A null cache means no plan list has been loaded, so the failure layout with its reload
        // button is shown.
        if (GlobalDefines.sUCloudPlanInfoListJsonParse == null) {
            binding.llCommonListLayout.setVisibility(View.GONE);
            binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.GONE);
            binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
            binding.commonLoadingFailureLayout.tvCommonLoadingFailureTips.setText(getResources().getString(R.string.str_ucloud_load_fail));
            return;
        }
        mPlanList.clear();
        // A cached result with null data is treated as an empty list and shows the empty layout.
        if (GlobalDefines.sUCloudPlanInfoListJsonParse.getData() != null) {
            mPlanList.addAll(GlobalDefines.sUCloudPlanInfoListJsonParse.getData());
        }
        mAdapter.notifyDataSetChanged();
        boolean isEmpty = mPlanList.isEmpty();
        binding.llCommonListLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
        if (isEmpty) {
            // The empty tip is set only when the empty layout is the one shown.
            binding.commonEmptyLayout.tvCommonEmptyTips.setText(getResources().getString(R.string.str_cloud_no_unused_data));
        }
    }
}
