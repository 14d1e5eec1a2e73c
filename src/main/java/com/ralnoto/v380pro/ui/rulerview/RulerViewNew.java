/*
 * Draws a horizontally scrolling time ruler on a RecyclerView and keeps currentTimeMillis equal to
 * the time under the fixed center line. User drags are turned into a time in onScrolled.
 * setCurrentTimeMillis and updateCenteLinePostion work the other way, scrolling the list so a
 * given time sits at the center, and the isAutoScroll flag lets onScrolled skip the next scroll
 * after such moves made by code. A pinch changes zoom, which sets the item width and with it
 * centerPointDuration, and the adapter is then told the new zoom and scale mode. Scrolling outside
 * the day of startTimeMillis locks the layout manager, and the list snaps back to the day's start
 * or end once scrolling settles. In selection mode, dragging moves two handles drawn over the
 * list, and their pixel positions are converted into start and end times around the center.
 */
package com.ralnoto.v380pro.ui.rulerview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.ui.rulerview.bean.OnSelectedTimeListener;
import com.ralnoto.v380pro.ui.rulerview.bean.ScaleMode;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.CUtils;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The ruler is a horizontal list of items, each covering 10 minutes (600000 ms) and drawn (zoom +
 * 320) px wide. The list begins TWELVE_HOURS (43,200,000 ms, 72 items) before the start of the day
 * of startTimeMillis, so item 72 is that day's start and item 216 its end.
 */
public class RulerViewNew extends RecyclerView {

    /**
     * Divided by 600000 this gives 72, so the same constant serves both as a millisecond shift and
     * as the count of 10-minute items before the day starts.
     */
    private static final int TWELVE_HOURS = 12 * 60 * 60 * 1000;
    private ScaleMode scaleMode;
    private Paint centerLinePaint = new Paint();
    /**
     * Added to 320 to give the pixel width of one 10-minute item; onZooming moves it in steps of
     * 30 and clamps it to the range -290 (30 px items) to 480 (800 px items).
     */
    private float zoom;
    /**
     * Milliseconds covered by half the view width, i.e. from the left edge to the center line.
     * Example: 1080 px wide at zoom 0 gives 540 / (320 / 600000) = 1,012,500 ms.
     */
    private int centerPointDuration;
    private int centerLineColor = 0xff6e9fff;
    private int centerLineWidth = CUtils.dip2px(2);

    /**
     * Reference for the allowed day; setCurrentTimeMillis sets it to each new time, so the bounds
     * follow the day of the last time set.
     */
    private long startTimeMillis;
    private long currentTimeMillis;
    /**
     * Time recentered after each zoom step; it is captured when a second finger goes down so the
     * center stays on the same moment through the pinch.
     */
    private long lastTimeMillis;

    private MyLinearLayoutManager manager;
    private RulerAdapterNew adapter;
    private int firstVisableItemPosition = 0;

    /**
     * While true, the next non-zero onScrolled call is taken as caused by code: it is ignored and
     * the flag is cleared.
     */
    private boolean isAutoScroll = true;

    /**
     * Set when a second pointer lands; it gates pinch handling on ACTION_MOVE and the delayed
     * unlock of scrolling on release.
     */
    private boolean isDouble;
    private float afterLenght;
    /**
     * Finger distance at the last zoom step; a new step fires only after the distance changes by
     * more than 5 px.
     */
    private float beforeLength;

    private OnBarMoveListener onBarMoveListener;

    private long leftTime;
    private float mScale;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    private boolean isSelectTimeArea;
    private Paint selectAreaPaint = new Paint();
    private Paint vedioArea = new Paint();
    private int selectTimeBorderColor = 0xFFFABB64;
    private int selectTimeAreaColor = 0x44FABB64;
    private float selectTimeStrokeWidth = CUtils.dip2px(8);
    private Paint vedioAreaPaint = new Paint();
    private int vedioBg = 0x336E9FFF;
    private RectF vedioAreaRect = new RectF();
    private OnSelectedTimeListener onSelectedTimeListener;
    private Context context;

    /**
     * Turns user scrolling on or off through the layout manager's flag; before init has created
     * the manager it does nothing.
     */
    public void setIsCanScrollBar(boolean isCanScrollBar) {
        LogUtil.d(TAG, "setIsCanScrollBar() called with: isCanScrollBar = [" + isCanScrollBar + "]" + " callStackTrack=" + LogUtil.getCallStackTraceInfo());
        if (manager != null) {
            manager.setIscanScrollHorizontally(isCanScrollBar);
        }
    }

    /**
     * x of ACTION_DOWN and of the latest ACTION_MOVE; their difference gives the drag direction
     * used to unlock a boundary.
     */
    private float x1 = 0;
    private float x2 = 0;
    /**
     * Set when a drag carries the center past the day's start (or end); scrolling stays locked
     * until the finger moves back toward the day.
     */
    private boolean isOverStart = false;
    private boolean isOverEnd = false;
    /**
     * Open bounds in ms (1 and 10 minutes) on the gap between handles; a handle move that would
     * leave this range is refused and reported as onMinTime or onMaxTime.
     */
    private long selectTimeMin = 1 * 60 * 1000;
    private long selectTimeMax = 10 * 60 * 1000;
    private List<TimeSlot> videoTimeSlot = new ArrayList<>();
    private List<TimeSlot> alarmVideoTimeSlot = new ArrayList<>();
    /**
     * Handle x positions in px; -1 means unset, which makes drawSelectTimeArea place them and the
     * getSelect methods fall back to 150000 ms either side of the center.
     */
    private float selectTimeAreaDistanceLeft = -1;
    private float selectTimeAreaDistanceRight = -1;

    public RulerViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        scaleMode = ScaleMode.KEY_MINUTE;

        // The layout preview skips setup, so no manager or adapter exists there.
        if (!isInEditMode()) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            a.recycle();
            init(context);
        }
    }

    /**
     * 初始化
     */
    private void init(Context context) {

        initPaint();

        //设置适配器
        manager = new MyLinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);

        adapter = new RulerAdapterNew(context);
        setAdapter(adapter);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Landscape swaps the display's width and height, so mScreenWidth holds the shorter side
        // in both orientations until draw replaces it with the view's own width.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenWidth = dm.heightPixels;
            mScreenHeight = dm.widthPixels;
        } else {
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
        centerPointDuration = (int) (mScreenWidth / 2f / ((zoom + 320.0) / 600000.0));

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Zero-delta callbacks carry no movement and are skipped.
                if (dx == 0 && dy == 0) {
                    return;
                }

                // The scroll came from code (snap, zoom or the move timer), so it must not be read
                // back as a drag.
                if (isAutoScroll) {
                    isAutoScroll = false;
                    return;
                }

                // The first visible view can be missing between layouts; no time is computed then.
                View view = manager.findViewByPosition(manager.findFirstVisibleItemPosition());
                if (view == null) {
                    return;
                }
                firstVisableItemPosition = manager.findFirstVisibleItemPosition();

                // Pixels scrolled from the list start: whole items before the first visible one
                // plus the part of it hidden past the left edge. Example at zoom 0: position 72
                // with left 0 gives 23,040 px = 43,200,000 ms, which cancels TWELVE_HOURS, so the
                // center reads today start + centerPointDuration.
                int offset = (int) (Math.abs(view.getLeft()) + (firstVisableItemPosition) * (zoom + 320f));
                currentTimeMillis = (long) (DateUtils.getTodayStart(startTimeMillis)
                        + offset / ((zoom + 320.0) / 600000.0)
                        + centerPointDuration)
                        - TWELVE_HOURS;

                // Outside the day, the move timer stops and dragging is locked; the snap back
                // happens when the scroll goes idle.
                if (currentTimeMillis < DateUtils.getTodayStart(startTimeMillis)) {
                    closeMove();
                    setIsCanScrollBar(false);
                    isOverStart = true;
                    isOverEnd = false;
                } else if (currentTimeMillis > DateUtils.getTodayEnd(startTimeMillis)) {
                    closeMove();
                    setIsCanScrollBar(false);
                    isOverStart = false;
                    isOverEnd = true;
                }

                if (onBarMoveListener != null) {

                    onBarMoveListener.onBarMoving(currentTimeMillis);
                    // The first argument is true when dx is negative, i.e. the list moved back
                    // toward earlier items.
                    onBarMoveListener.onDragBar(dx < 0 ? true : false, currentTimeMillis);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Going idle re-arms isAutoScroll so the snap scroll below is not read as a drag.
                // setCurrentTimeMillis recenters on the bound, then item 72 or 216 is placed under
                // the center.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isAutoScroll = true;

                    if (currentTimeMillis < DateUtils.getTodayStart(startTimeMillis)) {
                        if (onBarMoveListener != null) {
                            onBarMoveListener.onMoveExceedStartTime();
                        }
                        setCurrentTimeMillis(DateUtils.getTodayStart(startTimeMillis));
                        toTodayStartPostion();
                    } else if (currentTimeMillis > DateUtils.getTodayEnd(startTimeMillis)) {
                        if (onBarMoveListener != null) {
                            onBarMoveListener.onMoveExceedEndTime();
                        }

                        setCurrentTimeMillis(DateUtils.getTodayEnd(startTimeMillis));
                        toTodayEndPostion();
                    } else {
                        if (onBarMoveListener != null) {
                            onBarMoveListener.onBarMoveFinish(currentTimeMillis);
                        }
                    }

                } else {
                    // Any drag or fling stops the once-per-second advance.
                    closeMove();
                }

            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(TAG, "onTouch() called with: v = [" + v + "], event = [" + event + "]");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x2 = event.getX();
                        // A positive difference means the finger moves right, toward earlier
                        // times, which leaves the end boundary; a negative one leaves the start
                        // boundary.
                        if (x2 - x1 > 0) {
                            if (isOverEnd) {
                                if (!manager.canScrollHorizontally())
                                    setIsCanScrollBar(true);
                                isOverEnd = false;
                            }
                        } else {
                            if (isOverStart) {
                                if (!manager.canScrollHorizontally())
                                    setIsCanScrollBar(true);
                                isOverStart = false;
                            }
                        }
                        break;
                }

                // In selection mode no pinch is handled; the handle nearer the finger follows it.
                if (isSelectTimeArea) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float x = event.getX();
                        if (Math.abs(x - selectTimeAreaDistanceLeft) < Math.abs(x - selectTimeAreaDistanceRight)) {
                            // Gap from the finger to the right handle, minus one stroke width, in
                            // ms. Example at zoom 300 (620 px per 10 minutes) with a 24 px stroke:
                            // a 334 px gap gives 310 px = 300000 ms, inside 1–10 minutes, so the
                            // left handle moves.
                            float duration = ((selectTimeAreaDistanceRight - x - selectTimeStrokeWidth) / ((zoom + 320f) / 600000f));
                            if (selectTimeMin < duration && duration < selectTimeMax) {
                                selectTimeAreaDistanceLeft = x;
                                if (onSelectedTimeListener != null) {
                                    onSelectedTimeListener.onDragging(getSelectStartTime(), getSelectEndTime());
                                }
                            } else if (onSelectedTimeListener != null) {
                                if (duration >= selectTimeMax) {
                                    onSelectedTimeListener.onMaxTime();
                                } else if (duration <= selectTimeMin) {
                                    onSelectedTimeListener.onMinTime();
                                }
                            }
                        } else {
                            // The same check for the right handle, measured from the left handle
                            // plus one stroke.
                            float duration = ((x - (selectTimeAreaDistanceLeft + selectTimeStrokeWidth)) / ((zoom + 320f) / 600000f));
                            if (selectTimeMin < duration && duration < selectTimeMax) {
                                selectTimeAreaDistanceRight = x;
                                if (onSelectedTimeListener != null) {
                                    onSelectedTimeListener.onDragging(getSelectStartTime(), getSelectEndTime());
                                }
                            } else {
                                if (onSelectedTimeListener != null) {
                                    if (duration >= selectTimeMax) {
                                        onSelectedTimeListener.onMaxTime();
                                    } else if (duration <= selectTimeMin) {
                                        onSelectedTimeListener.onMinTime();
                                    }
                                }
                            }
                        }
                        postInvalidate();
                    }
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isDouble = false;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (event.getPointerCount() == 2 && isDouble) {
                            afterLenght = getDistance(event);
                            // Falls back to the current distance if no start distance was stored,
                            // so the first ratio is 1.
                            if (beforeLength == 0) {
                                beforeLength = afterLenght;
                            }
                            if (Math.abs(afterLenght - beforeLength) > 5f) {
                                // onZooming only compares mScale with 1, so each step changes zoom
                                // by exactly 30 whatever the ratio.
                                mScale = afterLenght / beforeLength;
                                beforeLength = afterLenght;
                                onZooming();
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        LogUtil.d(TAG, "onTouch: isDouble=" + isDouble);
                        // ACTION_UP comes only when the last finger lifts. After a pinch,
                        // scrolling is unlocked 100 ms later; the Timer runs on its own thread, so
                        // the change is posted to the UI thread, and the timer cancels itself
                        // after its single run.
                        if (isDouble) {
                            isAutoScroll = false;
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    LogUtil.d(TAG, "onTouch-TimerTask-run: ");
                                    timer.cancel();
                                    post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.d(TAG, "onTouch-TimerTask-Runnable-run: ");
                                            setIsCanScrollBar(true);
                                        }
                                    });
                                }
                            }, 100);
                        }
                    } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && event.getPointerCount() == 2) {
                        setIsCanScrollBar(false);
                        lastTimeMillis = getCurrentTimeMillis();
                        beforeLength = getDistance(event);
                        isDouble = true;
                        isAutoScroll = false;
                        return true;
                    }
                }
                // Returning false lets the RecyclerView process the event as well, so normal
                // scrolling continues.
                return false;
            }
        });

    }

    /**
     * Right handle to time: the signed px from center to the handle minus half a stroke, in ms.
     * Example: width 1080, right 707, stroke 24: 540 − 707 + 12 = −155 px at zoom 300 gives
     * −150000 ms, so the end is current + 150000.
     */
    public long getSelectEndTime() {
        long l;
        if (selectTimeAreaDistanceRight == -1)
            return currentTimeMillis + 150000L;
        l = (long) ((getWidth() / 2 - selectTimeAreaDistanceRight + selectTimeStrokeWidth / 2) / ((zoom + 320f) / 600000f));
        return currentTimeMillis - l;
    }

    /**
     * Left handle to time. Example: left 373, width 1080, stroke 24: 540 − 373 − 12 = 155 px gives
     * 150000 ms at zoom 300, so the start is current − 150000.
     */
    public long getSelectStartTime() {
        long l;
        if (selectTimeAreaDistanceLeft == -1)
            return currentTimeMillis - 150000L;
        l = (long) ((getWidth() / 2 - selectTimeAreaDistanceLeft - selectTimeStrokeWidth / 2) / ((zoom + 320f) / 600000f));
        return currentTimeMillis - l;
    }

    public List<TimeSlot> getVideoTimeSlot() {
        return videoTimeSlot;
    }

    /**
     * Collections.sort reorders the caller's list in place; the adapter receives that sorted
     * caller list, not this view's copy.
     */
    public void setVideoTimeSlot(List<TimeSlot> videoTimeSlot) {
        Collections.sort(videoTimeSlot);
        this.videoTimeSlot.clear();
        this.videoTimeSlot.addAll(videoTimeSlot);
        adapter.setVedioTimeSlot(videoTimeSlot);
    }

    /**
     * Same as setVideoTimeSlot(List); the spelling matches the adapter and the other rulers.
     */
    public void setVedioTimeSlot(List<TimeSlot> videoTimeSlot) {
        setVideoTimeSlot(videoTimeSlot);
    }

    /**
     * Both lists are sorted in place and copied the same way before going to the adapter.
     */
    public void setVideoTimeSlot(List<TimeSlot> videoTimeSlot, List<TimeSlot> alarmTimeSlot) {
        Collections.sort(videoTimeSlot);
        this.videoTimeSlot.clear();
        this.videoTimeSlot.addAll(videoTimeSlot);
        Collections.sort(alarmTimeSlot);
        this.alarmVideoTimeSlot.clear();
        this.alarmVideoTimeSlot.addAll(alarmTimeSlot);
        adapter.setVedioTimeSlot(videoTimeSlot, alarmTimeSlot);
    }

    public void setCanDrawCoverMiniature(boolean isCanDrawCoverMiniature) {
        adapter.setCanDrawCoverMiniature(isCanDrawCoverMiniature);
    }

    /**
     * 处理缩放时间刻度尺操作
     */
    private void onZooming() {
        if (mScale > 1) {
            zoom += 30;
        } else {
            zoom -= 30;

        }

        // Below -160 the ruler uses hour mode. The inner test catches zoom in (-350, -290) and
        // sets -290, so items stay at least 30 px wide. Example: steps 0, −30 … −300 give |20| <
        // 30, so zoom becomes −290.
        if (zoom < -160f) {
            scaleMode = ScaleMode.KEY_HOUSE;
            if (Math.abs(zoom + 320f) < 30) {
                zoom = -290f;
                if (onBarMoveListener != null) {
                    onBarMoveListener.onMinScale();
                }
            }
        } else if (zoom < 480) {
            scaleMode = ScaleMode.KEY_MINUTE;
            isAutoScroll = false;
        } else {
            scaleMode = ScaleMode.KEY_MINUTE;
            zoom = 480f;
            if (onBarMoveListener != null) {
                onBarMoveListener.onMaxScale();
            }
        }

        // The half-width duration changes with item width, so it is recomputed before recentering
        // on lastTimeMillis.
        centerPointDuration = (int) (mScreenWidth / 2f / ((zoom + 320.0) / 600000.0));
        setCurrentTimeMillis(lastTimeMillis);

        adapter.setZoom(zoom);
        adapter.setScaleMode(scaleMode);
    }

    /**
     * 跳转今天起始时刻
     */
    private void toTodayStartPostion() {
        // The half-view time converted to px puts the left edge of item 72, the day's start, under
        // the center line.
        int offset = getOffsetByDuration(centerPointDuration);
        manager.scrollToPositionWithOffset(12 * 6, offset);
    }

    /**
     * 跳转今天结束时刻
     */
    private void toTodayEndPostion() {
        int offset = getOffsetByDuration(centerPointDuration);
        // Item 216 (36 × 6) is the day's end.
        manager.scrollToPositionWithOffset(36 * 6, offset);
    }

    /**
     * Converts ms to px at the current zoom, the inverse of the conversion in onScrolled.
     */
    private int getOffsetByDuration(long centerPointDuration) {
        float perMinutePx = (320f + zoom);
        return (int) (perMinutePx / 600000f * centerPointDuration);
    }

    /**
     * Distance between the first two pointers; callers call it only with two pointers down.
     */
    private float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * All three times get the same value, so this also moves the day bounds to the new time's day.
     */
    public synchronized void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        this.startTimeMillis = currentTimeMillis;
        this.lastTimeMillis = startTimeMillis;
        updateCenteLinePostion();
    }

    public void updateCenteLinePostion() {
        // Time at the view's left edge, which decides the item placed there.
        leftTime = currentTimeMillis - centerPointDuration;
        // Index of the 10-minute slot within its own day, 6 per hour. Example: 08:05 gives 48.
        int position = DateUtils.getHour(leftTime) * 6 + DateUtils.getMinute(leftTime) / 10;

        // A left edge on the previous day maps to items 0–71 (23:50 gives 143 − 72 = 71);
        // otherwise 72 is added to reach today's part (08:05 gives 120).
        if (leftTime < DateUtils.getTodayStart(currentTimeMillis)) {
            position = position - TWELVE_HOURS / 600000;
        } else {
            position = position + TWELVE_HOURS / 600000;
        }

        float perMinutePx = (320f + zoom);
        int offset = (int) (perMinutePx / 600000f * DateUtils.getMinuteMillisecond(leftTime));
        // The value from DateUtils.getMinuteMillisecond is turned into px and negated, and the
        // remainder keeps the shift within one item width.
        manager.scrollToPositionWithOffset(position, (int) (-offset % (zoom + 320f)));
    }

    /**
     * Ticks the center forward once per second while auto-move is on.
     */
    private Timer moveTimer;

    /**
     * 开启自动滚动
     */
    public void openMove() {
        isAutoScroll = true;
        // The previous timer is cancelled first, so only one ticks at a time.
        if (moveTimer != null) {
            moveTimer.cancel();
            moveTimer = null;
        }
        moveTimer = new Timer();
        // Runs every 1000 ms from now, posting to the UI thread. Each tick sets isAutoScroll so
        // the scroll it causes is skipped, reports the time, then advances it by 1 s and
        // recenters.
        moveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        isAutoScroll = true;
                        if (onBarMoveListener != null) {
                            onBarMoveListener.onBarMoving(currentTimeMillis);
                        }

                        currentTimeMillis = currentTimeMillis + 1 * 1000;
                        updateCenteLinePostion();

                    }
                });

            }
        }, 0, 1 * 1000);
    }

    /**
     * 关闭自动滚动
     */
    public void closeMove() {
        // The timer is cancelled but its reference kept; openMove replaces it. isAutoScroll is set
        // so a scroll already caused is not read as a drag.
        isAutoScroll = true;
        if (moveTimer != null) {
            moveTimer.cancel();
        }
    }

    /**
     * Clears a boundary lock from outside: scrolling is turned back on and both boundary flags are
     * reset.
     */
    public void checkScrollBarSwitch() {
        if (isOverEnd || isOverStart) {
            if (!manager.canScrollHorizontally()) {
                setIsCanScrollBar(true);
            }
            isOverEnd = false;
            isOverStart = false;
        }
    }

    private void initPaint() {

        if (GlobalConfiguration.sIsCustomized) {
            centerLineColor = getContext().getResources().getColor(R.color.ColorBlue);
        }
        centerLinePaint.setAntiAlias(true);
        centerLinePaint.setStrokeWidth(centerLineWidth);
        centerLinePaint.setColor(centerLineColor);


        // One paint serves the handles and the top and bottom edges; drawSelectTimeArea switches
        // its stroke width between them.
        selectAreaPaint.setColor(selectTimeBorderColor);
        selectAreaPaint.setAntiAlias(true);
        selectAreaPaint.setStrokeCap(Paint.Cap.ROUND);
        selectAreaPaint.setStyle(Paint.Style.STROKE);
        selectAreaPaint.setStrokeWidth(selectTimeStrokeWidth);

        vedioArea.setColor(selectTimeAreaColor);
        vedioArea.setAntiAlias(true);

        vedioAreaPaint.setAntiAlias(true);
        vedioAreaPaint.setColor(vedioBg);
    }

    @Override
    public void draw(Canvas c) {
        // The overlays are drawn after the children so they sit on top. The view's actual width
        // replaces the display-based width on every frame.
        super.draw(c);
        mScreenWidth = getWidth();
        centerPointDuration = (int) (mScreenWidth / 2f / ((zoom + 320.0) / 600000.0));
        drawCenterLine(c);
        drawSelectTimeArea(c);
    }

    private void drawSelectTimeArea(Canvas c) {

        if (isSelectTimeArea) {
            // The test below 1 catches the -1 sentinel. Handles start 150000 ms either side of the
            // center plus half a stroke. Example: width 1080, zoom 300, stroke 24: 155 px gives
            // left 373 and right 707.
            if (selectTimeAreaDistanceLeft < 1) {
                selectTimeAreaDistanceLeft = (getWidth() / 2f - ((zoom + 320f) / 600000f * 150000) - selectTimeStrokeWidth / 2);
            }

            if (selectTimeAreaDistanceRight < 1) {

                selectTimeAreaDistanceRight = (getWidth() / 2f + ((zoom + 320f) / 600000f * 150000) + selectTimeStrokeWidth / 2);
            }

            // The stroke is reset because the edge lines below set it to a third.
            selectAreaPaint.setStrokeWidth(selectTimeStrokeWidth);
            c.drawLine(selectTimeAreaDistanceLeft, selectTimeStrokeWidth / 2, selectTimeAreaDistanceLeft, viewHeight - CUtils.dip2px(12) * 2 - selectTimeStrokeWidth / 2, selectAreaPaint);
            c.drawLine(selectTimeAreaDistanceRight, selectTimeStrokeWidth / 2, selectTimeAreaDistanceRight, viewHeight - CUtils.dip2px(12) * 2 - selectTimeStrokeWidth / 2, selectAreaPaint);


            selectAreaPaint.setStrokeWidth(selectTimeStrokeWidth / 3);
            c.drawLine(selectTimeAreaDistanceLeft, selectTimeStrokeWidth / 6, selectTimeAreaDistanceRight, selectTimeStrokeWidth / 6, selectAreaPaint);
            c.drawLine(selectTimeAreaDistanceLeft, viewHeight - CUtils.dip2px(12) * 2 - selectTimeStrokeWidth / 6, selectTimeAreaDistanceRight, viewHeight - CUtils.dip2px(12) * 2 - selectTimeStrokeWidth / 6, selectAreaPaint);

            // The shaded area leaves 24 dp free below it.
            c.drawRect(selectTimeAreaDistanceLeft, 0, selectTimeAreaDistanceRight, viewHeight - CUtils.dip2px(12) * 2, vedioArea);

            // The listener receives the current range on every frame in selection mode.
            if (onSelectedTimeListener != null) {
                onSelectedTimeListener.onDragging(getSelectStartTime(), getSelectEndTime());
            }
        }
    }

    private void drawCenterLine(Canvas c) {

        // A dot near the top, with a line from 18 dp down to the bottom, marks the center time.
        c.drawCircle(getWidth() / 2, CUtils.dip2px(23), CUtils.dip2px(6), centerLinePaint);
        c.drawLine(getWidth() / 2, CUtils.dip2px(18), getWidth() / 2, getHeight(), centerLinePaint);
    }

    public void setOnBarMoveListener(OnBarMoveListener onBarMoveListener) {
        this.onBarMoveListener = onBarMoveListener;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public boolean isSelectTimeArea() {
        return isSelectTimeArea;
    }

    /**
     * Selecting in hour mode first switches to minute mode at zoom 300 (620 px per 10 minutes) and
     * recenters. The handles are reset so the next draw places them, and scrolling is locked while
     * selecting.
     */
    public void setSelectTimeArea(boolean selectTimeArea) {
        isSelectTimeArea = selectTimeArea;
        if (isSelectTimeArea && scaleMode == ScaleMode.KEY_HOUSE) {
            scaleMode = ScaleMode.KEY_MINUTE;
            zoom = 300f;
            centerPointDuration = (int) (mScreenWidth / 2f / ((zoom + 320.0) / 600000.0));
            setCurrentTimeMillis(lastTimeMillis);

            adapter.setZoom(zoom);
            adapter.setScaleMode(scaleMode);

        }
        selectTimeAreaDistanceLeft = -1;
        selectTimeAreaDistanceRight = -1;
        setIsCanScrollBar(!isSelectTimeArea);
        postInvalidate();
    }

    public void setOnSelectedTimeListener(OnSelectedTimeListener onSelectedTimeListener) {
        this.onSelectedTimeListener = onSelectedTimeListener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Uses the width last stored by draw, then recenters on the current time.
        centerPointDuration = (int) (mScreenWidth / 2f / ((zoom + 320.0) / 600000.0));
        postInvalidate();
        setCurrentTimeMillis(currentTimeMillis);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The drawing height is 4 dp in landscape and 73 dp in portrait, and the adapter gets
            // the same value.
            viewHeight = CUtils.dip2px(4);
        } else {
            viewHeight = CUtils.dip2px(73);
        }
        adapter.setViewHeight(viewHeight);

    }

    /**
     * Height used for the selection overlay; onConfigurationChanged updates it.
     */
    private int viewHeight = CUtils.dip2px(73);

    /**
     * A horizontal layout manager whose user scrolling can be switched off.
     */
    private class MyLinearLayoutManager extends LinearLayoutManager {
        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        private boolean iscanScrollHorizontally = true;

        @Override
        public boolean canScrollHorizontally() {
            return iscanScrollHorizontally;
        }

        public void setIscanScrollHorizontally(boolean iscanScrollHorizontally) {
            LogUtil.d(TAG, "setIscanScrollHorizontally() called with: iscanScrollHorizontally = [" + iscanScrollHorizontally + "]");
            this.iscanScrollHorizontally = iscanScrollHorizontally;
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            // An IndexOutOfBoundsException during layout is printed, and that layout pass ends
            // without crashing the app.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    private static final String TAG = "RulerView";
}
