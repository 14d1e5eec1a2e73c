/*
 * Infinite-scroll trigger for a RecyclerView list: on each scroll it checks whether the last
 * loaded page has arrived and whether the end is in view, then asks the subclass for the next
 * page.
 */
package com.ralnoto.v380pro.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    //当前页码
    private int currentPage = 0;

    private LinearLayoutManager mLinearLayoutManager;

    //总数量
    private int totalItemCount;

    //第一个可见项的位置、当前屏幕显示的数量
    private int firstVisibleItem, visibleItemCount;

    //设置数据数组的长度
    private int pageSize;

    //上次加载完成时的总数量
    private int previousTotal = 0;

    /**
     * Starts true, so no request is made until the first page has grown the list by pageSize.
     */
    private boolean loading = true;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager, int pageSize) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.pageSize = pageSize;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();

        totalItemCount = mLinearLayoutManager.getItemCount();

        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

        if (loading) {
            // With pageSize 20, the list must reach previousTotal + 20 items to re-arm. For
            // example, 0→20 sets previousTotal to 20; a short last page, such as 35 items, never
            // re-arms, so loading stops.
            if ((totalItemCount - previousTotal) >= pageSize) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // The end is reached when the items not shown are no more than the first visible index.
        // For example, with 40 total items, 8 visible and firstVisibleItem 32, 32 <= 32 fires
        // onLoadMore(2).
        if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem && totalItemCount >= pageSize) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }

    }

    public abstract void onLoadMore(int currentPage);
}
