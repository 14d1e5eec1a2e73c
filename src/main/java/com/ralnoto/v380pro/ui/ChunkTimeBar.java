/*
 * Draws a day as 24 stacked hour chunks, paints the enabled time ranges over them with a centred
 * grid of alarm icons, and lets the user drag out a run of whole hours. onDraw recomputes the
 * drawing rectangle and chunk height on each frame, and the touch code reuses that geometry to map
 * a y coordinate to a chunk index. On lift, the chosen hours become a begin/end LocalTime pair
 * that is matched against the enabled list and passed to the listener. The selection box stays
 * drawn until the next press or a call to stopChoosing.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.TimeBarInfo;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

import org.joda.time.LocalTime;

/**
 * 定时间隔时间条
 */
public class ChunkTimeBar extends View {
    private final String TAG = "ChunkTimeBar";
    private OnSelectListener mOnSelectListener;
    //分成的块数目
    private int chunkNumber = 24;
    //每块之间空隙高度
    private float chunkDividerHeight;
    //每块高度
    private float chunkHeight;
    //每行图标数量
    private int iconPerLine = 4;
    //可以设置的时间块
    private ArrayList<TimeBarInfo> enableTimeBarInfoList = new ArrayList<TimeBarInfo>() {
        {

            // The default list covers the whole day in one-hour entries that line up with the 24
            // chunks, each with state 127.
            add(new TimeBarInfo(new LocalTime(0, 0), new LocalTime(1, 0), 127));
            add(new TimeBarInfo(new LocalTime(1, 0), new LocalTime(2, 0), 127));
            add(new TimeBarInfo(new LocalTime(2, 0), new LocalTime(3, 0), 127));
            add(new TimeBarInfo(new LocalTime(3, 0), new LocalTime(4, 0), 127));
            add(new TimeBarInfo(new LocalTime(4, 0), new LocalTime(5, 0), 127));
            add(new TimeBarInfo(new LocalTime(5, 0), new LocalTime(6, 0), 127));
            add(new TimeBarInfo(new LocalTime(6, 0), new LocalTime(7, 0), 127));
            add(new TimeBarInfo(new LocalTime(7, 0), new LocalTime(8, 0), 127));
            add(new TimeBarInfo(new LocalTime(8, 0), new LocalTime(9, 0), 127));
            add(new TimeBarInfo(new LocalTime(9, 0), new LocalTime(10, 0), 127));
            add(new TimeBarInfo(new LocalTime(10, 0), new LocalTime(11, 0), 127));
            add(new TimeBarInfo(new LocalTime(11, 0), new LocalTime(12, 0), 127));
            add(new TimeBarInfo(new LocalTime(12, 0), new LocalTime(13, 0), 127));
            add(new TimeBarInfo(new LocalTime(13, 0), new LocalTime(14, 0), 127));
            add(new TimeBarInfo(new LocalTime(14, 0), new LocalTime(15, 0), 127));
            add(new TimeBarInfo(new LocalTime(15, 0), new LocalTime(16, 0), 127));
            add(new TimeBarInfo(new LocalTime(16, 0), new LocalTime(17, 0), 127));
            add(new TimeBarInfo(new LocalTime(17, 0), new LocalTime(18, 0), 127));
            add(new TimeBarInfo(new LocalTime(18, 0), new LocalTime(19, 0), 127));
            add(new TimeBarInfo(new LocalTime(19, 0), new LocalTime(20, 0), 127));
            add(new TimeBarInfo(new LocalTime(20, 0), new LocalTime(21, 0), 127));
            add(new TimeBarInfo(new LocalTime(21, 0), new LocalTime(22, 0), 127));
            add(new TimeBarInfo(new LocalTime(22, 0), new LocalTime(23, 0), 127));
            add(new TimeBarInfo(new LocalTime(23, 0), TimeBarInfo.lastTimeInDay, 127));
        }
    };
    //时间块底色画笔
    private Paint disablePaint;
    //可设置块和已设置块画笔
    private Paint enablePaint;
    private Drawable moveAlarmDrawable;
    private Drawable humanAlarmDrawable;
    private Drawable boundAlarmDrawable;
    private Drawable cryAlarmDrawable;
    private Drawable doorBellAlarmDrawable;
    private Drawable enclosureAlarmDrawable;
    private Drawable pirAlarmDrawable;
    private Rect drawRange;
    private float iconDividerWidth;
    private float iconDividerHeight;
    private float iconIntrinsicHeight;
    private float iconIntrinsicWidth;
    private int textSize = 12;
    private float textHeight;
    //选择区域画笔
    private Paint chooseBoxPaint;
    private float chooseBoxStrokeWidth;
    private boolean isChoosingNow = false;
    private int firstChunkIndex = -1;
    private int lastChunkIndex = -1;
    /**
     * Chunk indexes recorded at press, lift and the latest move; the press index is the fixed end
     * of the selected range.
     */
    int downChunkIndex = 0;
    int upChunkIndex = 0;
    int moveChunkIndex = 0;

    public ChunkTimeBar(Context context) {
        super(context);
        initView();
    }

    public ChunkTimeBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChunkTimeBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Resolves colours, paints, icons and sizes once, so onDraw only positions and draws them.
        int color_80acff = getResources().getColor(R.color.color_80acff);
        int color_aaaaaa = getResources().getColor(R.color.ColorGrayLighter);
        int color_shadow = getResources().getColor(R.color.color_33000000);
        chunkDividerHeight = DimenUtil.dp2pxInt(getContext(), 2);
        enablePaint = new Paint();
        enablePaint.setColor(color_80acff);
        enablePaint.setShadowLayer(5f, 5, 5, color_shadow);
        enablePaint.setStyle(Paint.Style.FILL);
        disablePaint = new Paint();
        disablePaint.setColor(color_aaaaaa);
        moveAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_move, null);
        humanAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_human, null);
        boundAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_transboundary, null);
        cryAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_cry, null);
        doorBellAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_dooralarm, null);
        enclosureAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_enclosure, null);
        pirAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_pir, null);
        // Every icon is drawn at the move icon's intrinsic height, shrunk only when a bar is too
        // short, so the others are assumed to be the same size.
        if (moveAlarmDrawable != null) {
            iconIntrinsicHeight = moveAlarmDrawable.getIntrinsicHeight();
            iconIntrinsicWidth = moveAlarmDrawable.getIntrinsicWidth();
        }
        iconDividerWidth = DimenUtil.dp2pxInt(getContext(), 4);
        iconDividerHeight = DimenUtil.dp2pxInt(getContext(), 4);
        chooseBoxPaint = new Paint();
        int color_4b89ff = getResources().getColor(R.color.color_4b89ff);
        chooseBoxPaint.setColor(color_4b89ff);
        chooseBoxPaint.setStyle(Paint.Style.STROKE);
        chooseBoxStrokeWidth = DimenUtil.dp2pxInt(getContext(), 1);
        chooseBoxPaint.setShadowLayer(chooseBoxStrokeWidth * 15, 5 * chooseBoxStrokeWidth, 5 * chooseBoxStrokeWidth, color_shadow);
        chooseBoxPaint.setStrokeWidth(chooseBoxStrokeWidth);
        drawRange = new Rect();
        Paint textPaint = new Paint();
        textPaint.setTextSize(DimenUtil.sp2pxInt(getContext(), textSize));
        // The font ascent is negative, so negating it gives the height above the baseline; half of
        // it insets drawRange at the top and the bottom.
        textHeight = -textPaint.getFontMetrics().ascent;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRange.left = getPaddingLeft();
        drawRange.right = getWidth() - getPaddingRight();
        drawRange.top = (int) (getPaddingTop() + textHeight / 2);
        drawRange.bottom = (int) (getHeight() - getPaddingBottom() - textHeight / 2);
        // Divides the height left after the 23 gaps evenly, e.g. a 526 px range with 2 px gaps
        // gives (526 - 46) / 24 = 20 px per chunk.
        chunkHeight = (drawRange.height() - chunkDividerHeight * (chunkNumber - 1)) / chunkNumber;


        //绘制空间块蓝图
        for (int i = 0; i < chunkNumber; i++) {
            float top = getChunkTop(i);
            //绘制时间块底色
            canvas.drawRect(drawRange.left, top, drawRange.right, top + chunkHeight, disablePaint);
        }

        //绘制可用时间
        for (int i = 0; i < enableTimeBarInfoList.size(); i++) {
            //根据可设置的时间，绘制可设置的区域
            TimeBarInfo timeBarInfo = enableTimeBarInfoList.get(i);
            // A range covers chunks from its begin hour up to its end hour, so only whole-hour
            // boundaries line up with chunk edges.
            int beginChunkIndex = timeBarInfo.getBeginTime().getHourOfDay();
            int endChunkIndex = timeBarInfo.getEndTime().getHourOfDay();
            //根据chunkIndex确定当前可用时间的top ,bottom
            float enableBarTop = getChunkTop(beginChunkIndex);
            // The top of the chunk at the end hour is where the range stops, e.g. 01:00-02:00 runs
            // from the top of chunk 1 to the top of chunk 2.
            float enableBarBottom = getChunkTop(endChunkIndex);
            //一天最后的时间块延伸到结尾
            if (timeBarInfo.getEndTime().isEqual(TimeBarInfo.lastTimeInDay)) {
                enableBarBottom += chunkHeight;
            } else if (endChunkIndex>0&&endChunkIndex<=23){
                // Pulls the bottom back by one gap so the bar ends at the bottom of the chunk
                // before the end hour instead of filling the gap below it.
                enableBarBottom -= chunkDividerHeight;
            }
            float useBarHeight = enableBarBottom - enableBarTop;
            //绘制可以用时间块
            canvas.drawRect(drawRange.left, enableBarTop, drawRange.right, enableBarBottom, enablePaint);
            //绘制图标
            // 最多排数line
            //算排数
            ArrayList<Drawable> alarmDrawableList = getChunkAlarmDrawable(timeBarInfo.getState());
            // Rows are the icon count divided by iconPerLine, rounded up, and the last row holds
            // the remainder; 7 icons at 4 per row give 2 rows with 3 in the last, and 0 icons give
            // 0 rows, so nothing is drawn.
            int line = (alarmDrawableList.size() % iconPerLine == 0) ? alarmDrawableList.size() / iconPerLine : alarmDrawableList.size() / iconPerLine + 1;
            int lastIconPerLine = ((alarmDrawableList.size() % iconPerLine == 0) ? iconPerLine : alarmDrawableList.size() % iconPerLine);
            float drawLength = iconIntrinsicHeight;
            // Shrinks the icons when the rows and their gaps do not fit the bar, e.g. a 100 px bar
            // with 2 rows, 48 px icons and 8 px gaps needs 112 px, so each icon becomes (100 - 16)
            // / 2 = 42 px.
            if (line * (drawLength + iconDividerHeight) > useBarHeight) {
                drawLength = (useBarHeight - line * iconDividerHeight) / line;
            }
            for (int currentAlarmDrawableIndex = 0; currentAlarmDrawableIndex < alarmDrawableList.size(); currentAlarmDrawableIndex++) {
                int lineIndex = currentAlarmDrawableIndex / iconPerLine;
                int iconIndex = currentAlarmDrawableIndex % iconPerLine;
                // Full rows are centred as iconPerLine icons and the last row by its own count, so
                // a short final row stays centred.
                int lineNumber = (lineIndex < line - 1) ? iconPerLine : lastIconPerLine;
                Drawable drawable = alarmDrawableList.get(currentAlarmDrawableIndex);
                float drawableLeftOffset = getDrawableLeftOffset(iconIndex, lineNumber, drawRange.width(), drawLength, iconDividerWidth);
                float drawableTopOffset = getDrawableTopOffset(lineIndex, line, useBarHeight, drawLength, iconDividerHeight);
                // The offsets are relative to the drawing rectangle's left edge and the bar top,
                // and the bounds are square at drawLength.
                drawable.setBounds((int) (drawRange.left + drawableLeftOffset),
                        (int) (enableBarTop + drawableTopOffset), (int) ((drawRange.left + drawableLeftOffset + drawLength)),
                        (int) (enableBarTop + drawableTopOffset + drawLength));
                drawable.draw(canvas);
            }
        }

        // The indexes stay at -1 after a press until a move or lift sets them, so a press alone
        // draws no box.
        if (isChoosingNow && firstChunkIndex != -1 && lastChunkIndex != -1 && firstChunkIndex <= lastChunkIndex) {
            //绘制选择区域
            float selectBeginChunkTop = getChunkTop(firstChunkIndex);
            float selectEndChunkTop = getChunkTop(lastChunkIndex);
            // Each side is inset by the stroke width so the stroke stays inside the selected
            // chunks.
            canvas.drawRect(drawRange.left + chooseBoxStrokeWidth, selectBeginChunkTop + chooseBoxStrokeWidth, drawRange.right - chooseBoxStrokeWidth, selectEndChunkTop + chunkHeight - chooseBoxStrokeWidth, chooseBoxPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Uses drawRange and chunkHeight from the last onDraw, so touches before the first frame
        // map against an empty layout.
        int chunkIndex = getChunkIndex(y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press clears any box left from an earlier drag and starts a fresh
                // selection.
                if (isChoosingNow) {
                    firstChunkIndex = -1;
                    lastChunkIndex = -1;
                    isChoosingNow = false;
                    invalidate();
                }
                isChoosingNow = true;
                downChunkIndex = chunkIndex;
                LogUtil.i(TAG, "ACTION_DOWN " + downChunkIndex);
                // Stops an enclosing scroll view from taking the drag as a scroll while the range
                // is being chosen.
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveChunkIndex = chunkIndex;
                // min and max keep the range ordered whether the finger moves up or down from the
                // press point.
                firstChunkIndex = Math.min(downChunkIndex, chunkIndex);
                lastChunkIndex = Math.max(downChunkIndex, moveChunkIndex);
                LogUtil.i(TAG, "ACTION_MOVE " + moveChunkIndex);
                break;
            case MotionEvent.ACTION_UP:
                upChunkIndex = chunkIndex;
                firstChunkIndex = Math.min(downChunkIndex, chunkIndex);
                lastChunkIndex = Math.max(downChunkIndex, upChunkIndex);
                // Hands scrolling back to the parent once the finger is lifted.
                requestDisallowInterceptTouchEvent(false);
                LogUtil.i(TAG, "ACTION_UP1 " + upChunkIndex + "  " + firstChunkIndex + " " + lastChunkIndex);
                if (this.mOnSelectListener != null) {
                    // Both indexes come from getChunkIndex, which clamps them to 0..23, so the
                    // null checks below only matter if the range changes.
                    LocalTime beginTime = getChunkBeginTime(firstChunkIndex);
                    LocalTime endTime = getChunkEndTime(lastChunkIndex);
                    LogUtil.i(TAG, "ACTION_UP2 " + "select begin=" + beginTime + "  select end=" + endTime);
                    if (beginTime != null && endTime != null) {
                        ArrayList<TimeBarInfo> rangeTimeBarInfo = TimeBarInfo.getRangeTimeBarInfo(enableTimeBarInfoList, new TimeBarInfo(beginTime, endTime));

                        // The listener gets the matching part of the enabled list and the pixel
                        // top of the first chosen chunk, which it can use to place UI beside the
                        // box.
                        this.mOnSelectListener.onSelect(rangeTimeBarInfo, getChunkTop(firstChunkIndex));
                    } else {
                        LogUtil.i(TAG, "chunkBeginTime="+beginTime+" chunkEndTime="+endTime);
                    }
                }
                break;
            default:
        }
        // Returning true takes the whole gesture, so this view keeps getting the move and lift
        // events after the press.
        invalidate();
        return true;
    }

    private void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Walks up the parents and stops at the first ScrollView or NestedScrollView, or at the
        // root view if none is found.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof NestedScrollView || parent instanceof ScrollView) {
                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
                break;
            } else if (parent == getRootView()) {
                break;
            } else {
                parent = parent.getParent();
            }
        }
    }


    /**
     * The index is y measured from drawRange.top divided by one chunk plus one gap, clamped to
     * 0..chunkNumber-1, so a drag past either end selects the first or last chunk. For example, a
     * 20 px chunk and a 2 px gap give 22 px; y = 50 below drawRange.top gives index 2.
     */
    private int getChunkIndex(float eventY) {
        // Clamping means a y above the bar or below the last chunk still gives a usable index.
        int index = (int) ((eventY - drawRange.top) / (chunkHeight + chunkDividerHeight));
        if (index < 0) {
            index = 0;
        } else if (index > chunkNumber - 1) {
            index = chunkNumber - 1;
        }
        return index;
    }

    /**
     * Chunk i starts at hour i; an index outside 0..23 gives null.
     */
    private LocalTime getChunkBeginTime(int chunkIndex) {
        if (chunkIndex < 24 && chunkIndex >= 0) {
            return new LocalTime(chunkIndex, 0);
        }
        return null;
    }

    private LocalTime getChunkEndTime(int chunkIndex) {
        if (chunkIndex <= 23 && chunkIndex >= 0) {
            // Joda LocalTime has no hour 24, so the last chunk ends at the end-of-day value
            // instead of midnight.
            if (chunkIndex == 23) {
                return TimeBarInfo.lastTimeInDay;
            } else {
                return new LocalTime(chunkIndex + 1, 0);
            }

        }
        return null;
    }

    /**
     * Adds one chunk plus one gap per earlier chunk, i.e. drawRange.top + i * (chunkHeight + gap);
     * with 20 px chunks and 2 px gaps, chunk 3 starts 66 px below the top.
     */
    private float getChunkTop(int firstTimeBarInfoTopIndex) {
        float firstChunkTop = drawRange.top;
        for (int i = 0; i < firstTimeBarInfoTopIndex; i++) {
            firstChunkTop = firstChunkTop + chunkHeight + chunkDividerHeight;
        }
        return firstChunkTop;
    }

    /**
     * Each mask must be fully set in the state to add its icon, and the checks run in a fixed
     * order, so icons always appear in this order within a bar.
     */
    private ArrayList<Drawable> getChunkAlarmDrawable(int state) {
        ArrayList<Drawable> drawableArrayList = new ArrayList<>();
        if ((state & TimeBarInfo.STATE_MOVE_MASK) == TimeBarInfo.STATE_MOVE_MASK) {
            drawableArrayList.add(moveAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_HUMAN_MASK) == TimeBarInfo.STATE_HUMAN_MASK) {
            drawableArrayList.add(humanAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_BOUNDER_MASK) == TimeBarInfo.STATE_BOUNDER_MASK) {
            drawableArrayList.add(boundAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_CRY_MASK) == TimeBarInfo.STATE_CRY_MASK) {
            drawableArrayList.add(cryAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_DOOR_BELL_MASK) == TimeBarInfo.STATE_DOOR_BELL_MASK) {
            drawableArrayList.add(doorBellAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_ENCLOSURE_MASK) == TimeBarInfo.STATE_ENCLOSURE_MASK) {
            drawableArrayList.add(enclosureAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_PIR_MASK) == TimeBarInfo.STATE_PIR_MASK) {
            drawableArrayList.add(pirAlarmDrawable);
        }
        return drawableArrayList;
    }


    public interface OnSelectListener {
        /**
         * boxTop is in this view's pixel coordinates; an empty list with 0 means the selection was
         * cleared.
         */
        void onSelect(ArrayList<TimeBarInfo> timeBarInfoList, float boxTop);
    }

    public OnSelectListener getOnSelectListener() {
        return mOnSelectListener;
    }

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    public ArrayList<TimeBarInfo> getEnableTimeBarInfoList() {
        // Returns the list held by the view, so changes made through it show on the next redraw.
        return enableTimeBarInfoList;
    }

    public void setEnableTimeBarInfoList(ArrayList<TimeBarInfo> enableTimeBarInfoList) {
        // The view keeps the list it is given and redraws from it; entries are read by hour, so
        // ranges should start and end on whole hours.
        this.enableTimeBarInfoList = enableTimeBarInfoList;
        invalidate();
    }

    /**
     * Clears the box and the chosen range, then tells the listener with an empty list and a top of
     * 0.
     */
    public void stopChoosing() {
        isChoosingNow = false;
        firstChunkIndex = -1;
        lastChunkIndex = -1;
        invalidate();
        if (this.mOnSelectListener != null) {
            this.mOnSelectListener.onSelect(new ArrayList<>(),0);
        }

    }

    private float getDrawableLeftOffset(int nowIndex, int totalNumber, float barTotalLength, float iconLength, float iconDivide) {
        // Centres a row of totalNumber icons in the bar and steps right by one icon plus one gap;
        // a 400 px bar with 3 icons of 40 px and 8 px gaps starts at 200 - 68 = 132, so icon 1
        // sits at 180.
        return 0 + nowIndex * (iconLength + iconDivide) + ((barTotalLength / 2 - totalNumber * iconLength / 2 - (totalNumber - 1) * iconDivide / 2));
    }

    private float getDrawableTopOffset(int nowLineIndex, int totalLineIndex, float barTotalLength, float iconLength, float iconDivide) {
        // The same centring on the vertical axis places each row within the bar's height, so one
        // row sits in the middle and more rows are spread evenly around it.
        return 0 + nowLineIndex * (iconLength + iconDivide) + ((barTotalLength / 2 - totalLineIndex * iconLength / 2 - (totalLineIndex - 1) * iconDivide / 2));
    }
}
