// Stand-in for com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator (IndefinitePagerIndicator, not on Maven Central).
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/** A row of dots, one per page of a ViewPager or item of a RecyclerView; the current one is drawn highlighted. */
public class IndefinitePagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor = 0xff3b8cf5;
    private final int dotColor = 0xffcccccc;
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;
    private RecyclerView recyclerView;

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here attrs only goes to View. The colours, the 3dp radius and the 8dp spacing are fixed,
     * while the library reads them from its XML attributes.
     */
    public IndefinitePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
    }

    public void attachToViewPager(ViewPager pager) {
        viewPager = pager;
        recyclerView = null;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    public void attachToRecyclerView(RecyclerView view) {
        recyclerView = view;
        viewPager = null;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
        invalidate();
    }

    private int count() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            return viewPager.getAdapter().getCount();
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            return recyclerView.getAdapter().getItemCount();
        }
        return 0;
    }

    private int current() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        int current = current();
        float width = count * 2 * radius + (count - 1) * spacing;
        float x = (getWidth() - width) / 2f + radius;
        float y = getHeight() / 2f;
        // Every dot is drawn full size in one row, unlike the library, which shows a limited
        // window of dots that shrink toward its ends.
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? selectedColor : dotColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
