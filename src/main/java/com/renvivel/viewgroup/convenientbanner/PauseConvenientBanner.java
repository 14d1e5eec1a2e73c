/*
 * An auto-advancing, optionally looping banner: a FrameLayout that holds a PauseCBLoopViewPager
 * and a row of indicator ImageViews, fed by a PauseBannerPagerAdapter built from a
 * BannerItemFactory and a data list. View setup, auto-turning, pause and resume, touch dispatch
 * and navigation are forwarded to NativeBridge with the banner itself. Page data, indicator
 * building and listener wiring run in Java. Once indicators exist, PageIndicatorHandler holds the
 * ViewPager's single page-change listener slot, and the caller's listener is chained behind it.
 * setPages and setIndicatorRes dereference viewPager and indicatorContainer, so both must be set
 * before either runs.
 */
package com.renvivel.viewgroup.convenientbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.renvivel.viewgroup.convenientbanner.view.PauseCBLoopViewPager;
import com.teltenix.R;
import com.cyvenor.nativebridge.NativeBridge;
import com.cyvenor.mi.ad.BannerItemFactory;
import com.cyvenor.mi.ad.ClickCallback;
import com.cyvenor.mi.ad.PageIndicatorHandler;
import com.cyvenor.mi.ad.PauseBannerPagerAdapter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动翻页的 ViewPager
 * 功能：
 * 1. 自动循环翻页，翻页时间可控制
 * 2. 显示indicator，位置可调整
 * 3. 获取当前的position
 * 4. 设置监听器，监听翻页
 * 5. 设置两边是否允许手动滚动
 */
public class PauseConvenientBanner<T> extends FrameLayout {
    private PauseCBLoopViewPager viewPager;
    private ViewGroup indicatorContainer;
    private PauseBannerPagerAdapter adapter;
    private List<T> items;// 保存内容
    private ViewPager.OnPageChangeListener pageChangeListener;
    /** indicator的资源文件,第一个为普通状态,第二个为选中状态 */
    private int[] indicatorRes;
    /**
     * One dot per item, rebuilt from scratch by each setIndicatorRes call.
     */
    private ArrayList<ImageView> indicatorViews = new ArrayList<>();
    private boolean inSmallSize = false;
    public boolean supportVideo = false;
    /**
     * Stays null until setIndicatorRes runs with a non-null items list; from then on it, not the
     * caller's listener, is the ViewPager's listener.
     */
    private PageIndicatorHandler pageIndicator;

    public enum IndicatorAlign {
        ALIGN_PARENT_LEFT,
        ALIGN_PARENT_RIGHT,
        CENTER_HORIZONTAL
    }

    /**
     * 自定义的控制ViewPager切换速度的类
     */
    private FixedSpeedScroller scroller;
    private AutoTurnTask autoTurnTask;
    private long interval;
    private boolean manualPageable = true;
    /**
     * Also set from the pausecanLoop XML attribute; setPages reads it when it installs the
     * adapter.
     */
    private boolean canLoop = true;
    private boolean turning;
    private boolean paused = false;
    private ResumeTurnTask resumeTurnTask;

    /**
     * Without attributes, canLoop keeps its default of true.
     */
    public PauseConvenientBanner(Context context) {
        super(context);
        initView(context);
    }

    public PauseConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is read and recycled before initView, so canLoop is already set when view
        // setup runs.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PauseConvenientBanner);
        canLoop = array.getBoolean(R.styleable.PauseConvenientBanner_pausecanLoop, true);
        array.recycle();
        initView(context);
    }

    public PauseConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PauseConvenientBanner);
        canLoop = array.getBoolean(R.styleable.PauseConvenientBanner_pausecanLoop, true);
        array.recycle();
        initView(context);
    }

    public PauseConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PauseConvenientBanner);
        canLoop = array.getBoolean(R.styleable.PauseConvenientBanner_pausecanLoop, true);
        array.recycle();
        initView(context);
    }

    private void initView(Context context) {
        NativeBridge.mv(new Object[]{4896, this, context});
    }

    /**
     * 通过反射改变Scroller的duration
     */
    private void initScroller() {
        try {
            // viewPager must already be non-null, because its Context builds the scroller;
            // setFixedDuration(false) is applied before the scroller goes into the pager.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new FixedSpeedScroller(viewPager.getContext());
            scroller.setFixedDuration(false);
            mField.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public PauseConvenientBanner setAutoTurningTime(long time) {
        return (PauseConvenientBanner) NativeBridge.mo(new Object[]{4897, this, time});
    }

    public PauseConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // When indicators exist, the listener is chained behind PageIndicatorHandler, because
        // setting it on viewPager would replace the handler and stop the dot updates. The call
        // order does not matter, since setIndicatorRes re-attaches a stored listener.
        pageChangeListener = listener;
        if (pageIndicator != null) {
            pageIndicator.setOnPageChangeListener(pageChangeListener);
        } else {
            viewPager.setOnPageChangeListener(listener);
        }
        return this;
    }

    public PauseConvenientBanner setIndicatorAlign(IndicatorAlign align) {
        return (PauseConvenientBanner) NativeBridge.mo(new Object[]{4898, this, align});
    }

    /**
     * Replaces the adapter with one over dataList, looping when canLoop is set. If indicator
     * resources were given earlier, the dots are rebuilt to match the new count, so 5 items give 5
     * dots.
     */
    public PauseConvenientBanner setPages(BannerItemFactory viewHolderCreator, List<T> dataList) {
        this.items = dataList;
        adapter = new PauseBannerPagerAdapter<>(viewHolderCreator, items);
        viewPager.setAdapter(adapter, canLoop);

        //设置本地indicator
        if (indicatorRes != null) {
            setIndicatorRes(indicatorRes);
        }
        return this;
    }

    public PauseConvenientBanner setOnItemClickListener(ClickCallback onItemClickListener) {
        return (PauseConvenientBanner) NativeBridge.mo(new Object[]{4899, this, onItemClickListener});
    }

    public PauseConvenientBanner setAutoTurning(boolean autoTurn) {
        return (PauseConvenientBanner) NativeBridge.mo(new Object[]{4900, this, autoTurn});
    }


    /**
     * 设置indicator的背景，第一个为普通状态的,第二个为选中状态的
     *
     */
    public PauseConvenientBanner setIndicatorRes(int[] indicatorRes) {
        // Old dots are removed first, so repeated calls never stack indicators.
        indicatorContainer.removeAllViews();
        indicatorViews.clear();
        this.indicatorRes = indicatorRes;
        // Before setPages there is nothing to count; the resources stay stored and setPages
        // applies them later.
        if (items == null) {
            return this;
        }

        // indicatorRes needs at least two entries. For 3 items the dots become selected, normal,
        // normal; an empty list gives no dots but still installs the handler.
        for (int i = 0; i < items.size(); i++) {
            ImageView iv = new ImageView(getContext());
            iv.setPadding(10, 0, 10, 0);

            // 首次进行判断 加载indicator选中和非选中资源
            if (indicatorViews.isEmpty()) {
                iv.setImageResource(indicatorRes[1]);
            } else {
                iv.setImageResource(indicatorRes[0]);
            }
            indicatorViews.add(iv);
            indicatorContainer.addView(iv);
        }

        // The handler takes the ViewPager's listener slot. onPageSelected with getRealItem's
        // position then moves the highlight off dot 0 when the banner already shows another page.
        pageIndicator = new PageIndicatorHandler(indicatorViews, indicatorRes);
        viewPager.setOnPageChangeListener(pageIndicator);
        pageIndicator.onPageSelected(viewPager.getRealItem());

        // Re-attaches the caller's listener behind the handler so it still receives page events.
        if (pageChangeListener != null) {
            pageIndicator.setOnPageChangeListener(pageChangeListener);
        }

        return this;
    }

    public boolean isTurning() {
        return NativeBridge.mz(new Object[]{4901, this});
    }

    public PauseConvenientBanner setLoopDelay(long autoTurnTime) {
        return (PauseConvenientBanner) NativeBridge.mo(new Object[]{4902, this, autoTurnTime});
    }

    public void stopTurning() {
        NativeBridge.mv(new Object[]{4903, this});
    }

    public PauseConvenientBanner startTurning() {
        return (PauseConvenientBanner) NativeBridge.mo(new Object[]{4904, this});
    }

    public void pauseTurning() {
        NativeBridge.mv(new Object[]{4905, this});
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return NativeBridge.mz(new Object[]{4906, this, ev});
    }

    public void resumeTurning() {
        NativeBridge.mv(new Object[]{4907, this});
    }


    public void nextItem() {
        NativeBridge.mv(new Object[]{4908, this});
    }

    public void previousItem() {
        NativeBridge.mv(new Object[]{4909, this});
    }

    public int getCount() {
        return NativeBridge.mi(new Object[]{4910, this});
    }

    public int getCurrentItem() {
        return NativeBridge.mi(new Object[]{4911, this});
    }

    /**
     * Returns the caller's listener, never the indicator handler.
     */
    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    public int getScrollDuration() {
        return NativeBridge.mi(new Object[]{4912, this});
    }

    public PauseCBLoopViewPager getViewPager() {
        return (PauseCBLoopViewPager) NativeBridge.mo(new Object[]{4913, this});
    }

    public void refresh() {
        NativeBridge.mv(new Object[]{4914, this});
    }

    @Override
    protected void onDetachedFromWindow() {
        NativeBridge.mv(new Object[]{4915, this});
    }

    public void setCanLoop(boolean can) {
        NativeBridge.mv(new Object[]{4916, this, can});
    }

    public void setInSmallSize(boolean isSmallSize) {
        NativeBridge.mv(new Object[]{4917, this, isSmallSize});
    }

    public void setManualPageable(boolean manualPageable) {
        NativeBridge.mv(new Object[]{4918, this, manualPageable});
    }

    /**
     * 设置变换的速度
     *
     * @param duration 毫秒数 1s = 1000ms
     */
    public void setScrollDuration(int duration) {
        NativeBridge.mv(new Object[]{4919, this, duration});
    }

    public void setSupportVideo(boolean support) {
        NativeBridge.mv(new Object[]{4920, this, support});
    }

    public void setcurrentitem(int pos) {
        NativeBridge.mv(new Object[]{4921, this, pos});
    }


    /**
     * Holds the banner only weakly, so a pending task does not keep a detached banner and its
     * Context reachable; run forwards the task to NativeBridge.mv.
     */
    static class AutoTurnTask implements Runnable {
        private final WeakReference<PauseConvenientBanner> bannerRef;

        AutoTurnTask(PauseConvenientBanner banner) {
            this.bannerRef = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            NativeBridge.mv(new Object[]{8074, this});
        }
    }

    /**
     * Holds the banner weakly in the same way as AutoTurnTask and forwards under its own tag.
     */
    static class ResumeTurnTask implements Runnable {
        private final WeakReference<PauseConvenientBanner> bannerRef;

        ResumeTurnTask(PauseConvenientBanner banner) {
            this.bannerRef = new WeakReference<>(banner);
        }

        @Override
        public void run() {
            NativeBridge.mv(new Object[]{8117, this});
        }
    }

}
