// Stand-in for com.trustyapp.gridheaders.TrustyGridGridView (grid headers library, not on Maven Central).
package com.trustyapp.gridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A GridView that shows a TrustyGridSimpleAdapter's items in sections, each under a full-width header row.
 * Grid positions count header and filler cells; item click positions and getRealPosition translate between
 * them and the adapter's item positions. Headers are drawn over their row and scroll with the grid.
 */
public class TrustyGridGridView extends GridView {

    private SectionAdapter sectionAdapter;
    private int columns = 1;

    public TrustyGridGridView(Context context) {
        super(context);
    }

    public TrustyGridGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrustyGridGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        sectionAdapter = adapter instanceof TrustyGridSimpleAdapter ? new SectionAdapter((TrustyGridSimpleAdapter) adapter) : null;
        super.setAdapter(sectionAdapter != null ? sectionAdapter : adapter);
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener((parent, view, position, id) -> {
            int item = sectionAdapter != null ? sectionAdapter.itemAt(position) : position;
            if (item >= 0) {
                listener.onItemClick(parent, view, item, id);
            }
        });
    }

    /** The grid position of the adapter's item, or -1. */
    public int getRealPosition(int itemPosition) {
        return sectionAdapter != null ? sectionAdapter.cells.indexOf(itemPosition) : itemPosition;
    }

    /** All grid positions: items, headers and fillers. */
    public int getTotalCount() {
        return getAdapter() != null ? getAdapter().getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measured = Math.max(1, getNumColumns());
        if (measured != columns) {
            columns = measured;
            if (sectionAdapter != null) {
                sectionAdapter.rebuild();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionAdapter == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View header = sectionAdapter.headerViews.get(getFirstVisiblePosition() + i);
            if (header == null || sectionAdapter.cells.get(getFirstVisiblePosition() + i) != HEADER) {
                continue;
            }
            header.layout(0, 0, width, header.getMeasuredHeight());
            canvas.save();
            canvas.translate(getPaddingLeft(), getChildAt(i).getTop());
            header.draw(canvas);
            canvas.restore();
        }
    }

    private static final int HEADER = -2;
    private static final int FILLER = -3;

    /** Lays the items out as grid cells: per section a header row (header + fillers), the items, fillers to the row end. */
    private class SectionAdapter extends BaseAdapter {
        private final TrustyGridSimpleAdapter adapter;
        /** Per grid position: the item position, HEADER or FILLER. */
        final List<Integer> cells = new ArrayList<>();
        /** Per header grid position: the first item of its section. */
        private final Map<Integer, Integer> sectionFirstItem = new HashMap<>();
        final Map<Integer, View> headerViews = new HashMap<>();

        SectionAdapter(TrustyGridSimpleAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onInvalidated() {
                    rebuild();
                }
            });
            build();
        }

        private void build() {
            cells.clear();
            sectionFirstItem.clear();
            headerViews.clear();
            for (int item = 0; item < adapter.getCount(); item++) {
                if (item == 0 || adapter.getHeaderId(item) != adapter.getHeaderId(item - 1)) {
                    fillRow();
                    sectionFirstItem.put(cells.size(), item);
                    cells.add(HEADER);
                    fillRow();
                }
                cells.add(item);
            }
            fillRow();
        }

        private void fillRow() {
            while (cells.size() % columns != 0) {
                cells.add(FILLER);
            }
        }

        void rebuild() {
            build();
            notifyDataSetChanged();
        }

        int itemAt(int position) {
            return position >= 0 && position < cells.size() ? cells.get(position) : -1;
        }

        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public Object getItem(int position) {
            int item = itemAt(position);
            return item >= 0 ? adapter.getItem(item) : null;
        }

        @Override
        public long getItemId(int position) {
            int item = itemAt(position);
            return item >= 0 ? adapter.getItemId(item) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return itemAt(position) >= 0;
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int item = itemAt(position);
            return item >= 0 ? adapter.getItemViewType(item) : AbsListView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int item = itemAt(position);
            if (item >= 0) {
                return adapter.getView(item, convertView, parent);
            }
            int rowStart = position - position % columns;
            Integer first = sectionFirstItem.get(rowStart);
            int height = 0;
            if (first != null) {
                // 表头行：量出表头的高度，占位格子与之等高，表头在 dispatchDraw 中画满整行
                View header = adapter.getHeaderView(first, headerViews.get(rowStart), parent);
                int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                header.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                headerViews.put(rowStart, header);
                height = header.getMeasuredHeight();
            }
            View placeholder = new View(parent.getContext());
            placeholder.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return placeholder;
        }
    }
}
