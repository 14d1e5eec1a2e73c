/*
 * Gives a RecyclerView 288 equal cells, each a ScaleView covering ten minutes, so the list reads
 * as a time ruler from 12 hours before a day's midnight to 12 hours after its end.
 * onBindViewHolder only sets each cell's width from zoom and stores its position. ScaleView.onDraw
 * turns that position into a millisecond offset from midnight, paints the recording and alarm
 * slots overlapping that window, then the tick and label. All drawing state (zoom, scale mode,
 * height, slot lists, the cover flag) lives in the adapter, and every setter calls
 * notifyDataSetChanged so all cells redraw.
 */
package com.ralnoto.v380pro.ui.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.ui.rulerview.bean.ScaleMode;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.CUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 时间刻度尺的格子：每格 10 分钟，宽 (zoom + 320) px。前后各有 12 小时（72 格）的延伸，
 * 第 72 格是当天零点。格子里画刻度、时间文字和落在这 10 分钟里的录像段。
 */
public class RulerAdapterNew extends RecyclerView.Adapter<RulerAdapterNew.ScaleHolder> {
    /**
     * Ten minutes in milliseconds (600,000), small enough for an int.
     */
    private static final int ITEM_DURATION = 10 * 60 * 1000;
    /**
     * 72 ten-minute cells are 12 hours, so cell 72's left edge is midnight of the drawn day and
     * cell 216's is the next midnight.
     */
    private static final int LEAD_ITEMS = 72;
    // 一天 144 格加前后各 72 格
    private static final int ITEM_COUNT = 144 + LEAD_ITEMS * 2;
    // 报警录像的类型
    private static final int TYPE_ALARM = 4;

    private final Context context;
    /**
     * Extra width in px added to the 320 px base of each cell; 0 gives 320 px cells.
     */
    private float zoom;
    private ScaleMode scaleMode = ScaleMode.KEY_MINUTE;
    /**
     * Height used as the bottom edge for ticks and slots; ScaleView takes the smaller of this and
     * its real height.
     */
    private int viewHeight = CUtils.dip2px(73);
    private boolean isCanDrawCoverMiniature;
    /**
     * The adapter's own copies of the caller's lists, cleared and refilled by the setters.
     */
    private final List<TimeSlot> videoTimeSlot = new ArrayList<>();
    private final List<TimeSlot> alarmTimeSlot = new ArrayList<>();

    public RulerAdapterNew(Context context) {
        this.context = context;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        notifyDataSetChanged();
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
        notifyDataSetChanged();
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        notifyDataSetChanged();
    }

    /**
     * 录像段上画出缩时（覆盖）录像的标记色
     */
    public void setCanDrawCoverMiniature(boolean isCanDrawCoverMiniature) {
        this.isCanDrawCoverMiniature = isCanDrawCoverMiniature;
        notifyDataSetChanged();
    }

    /**
     * Replaces the recording slots and also empties the alarm list, so alarm slots from an earlier
     * two-list call stop being drawn.
     */
    public void setVedioTimeSlot(List<TimeSlot> videoTimeSlot) {
        this.videoTimeSlot.clear();
        this.videoTimeSlot.addAll(videoTimeSlot);
        this.alarmTimeSlot.clear();
        notifyDataSetChanged();
    }

    public void setVedioTimeSlot(List<TimeSlot> videoTimeSlot, List<TimeSlot> alarmTimeSlot) {
        this.videoTimeSlot.clear();
        this.videoTimeSlot.addAll(videoTimeSlot);
        this.alarmTimeSlot.clear();
        this.alarmTimeSlot.addAll(alarmTimeSlot);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScaleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ScaleHolder(new ScaleView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ScaleHolder holder, int position) {
        // Width is set on every bind because zoom may have changed since the view was created.
        // Example: zoom 80 gives 400 px cells, so one day's 144 cells span 57,600 px.
        holder.scaleView.setLayoutParams(new RecyclerView.LayoutParams((int) (zoom + 320f), ViewGroup.LayoutParams.MATCH_PARENT));
        // onDraw reads position, and invalidate makes a recycled view redraw for its new position.
        holder.scaleView.position = position;
        holder.scaleView.invalidate();
    }

    @Override
    public int getItemCount() {
        return ITEM_COUNT;
    }

    static class ScaleHolder extends RecyclerView.ViewHolder {
        final ScaleView scaleView;

        ScaleHolder(ScaleView scaleView) {
            super(scaleView);
            this.scaleView = scaleView;
        }
    }

    /**
     * 一格：position 决定这 10 分钟在当天的位置
     */
    private class ScaleView extends View {
        /**
         * Adapter position of this cell, set in onBindViewHolder before it is drawn.
         */
        int position;
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Colour is chosen again for each slot in drawSlots.
         */
        private final Paint slotPaint = new Paint();

        ScaleView(Context context) {
            super(context);
            linePaint.setColor(0xFF999999);
            linePaint.setStrokeWidth(CUtils.dip2px(1));
            textPaint.setColor(0xFF999999);
            textPaint.setTextSize(CUtils.dip2px(10));
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float width = getWidth();
            float bottom = Math.min(viewHeight, getHeight());
            // 这一格相对当天零点的开始时间（可为负或超过一天）
            long itemOffset = (long) (position - LEAD_ITEMS) * ITEM_DURATION;
            // Video slots are drawn first and alarm slots second, so alarm rectangles sit on top
            // where they overlap. Example: position 70 gives itemOffset (70 − 72) × 600,000 =
            // −1,200,000 ms, the previous day's 23:40.
            drawSlots(canvas, videoTimeSlot, itemOffset, width, bottom, false);
            drawSlots(canvas, alarmTimeSlot, itemOffset, width, bottom, true);

            // 刻度：格子左边是整 10 分钟
            long minuteOfDay = Math.floorMod(itemOffset / 60000, 24 * 60);
            // floorMod wraps negative and past-midnight offsets into 0..1439. In the example
            // above, −20 minutes becomes 1420, labelled 23:40.
            boolean isHour = minuteOfDay % 60 == 0;
            float tickHeight = isHour ? CUtils.dip2px(12) : CUtils.dip2px(6);
            canvas.drawLine(0, bottom - tickHeight, 0, bottom, linePaint);
            // KEY_MINUTE labels every cell edge; other modes label only hour edges, and of those
            // only even hours, one label per 12 cells.
            if (scaleMode == ScaleMode.KEY_MINUTE || isHour) {
                String text = String.format(Locale.ENGLISH, "%02d:%02d", minuteOfDay / 60, minuteOfDay % 60);
                if (scaleMode == ScaleMode.KEY_MINUTE || minuteOfDay / 60 % 2 == 0) {
                    canvas.drawText(text, 0, bottom - tickHeight - CUtils.dip2px(4), textPaint);
                }
            }
            // 格子中间的 5 分钟短刻度
            if (scaleMode == ScaleMode.KEY_MINUTE) {
                // Half the cell width is five minutes past the left edge.
                canvas.drawLine(width / 2, bottom - CUtils.dip2px(4), width / 2, bottom, linePaint);
            }
        }

        /**
         * Slot times are made relative to the slot's own day start so they compare with
         * itemOffset. Slots entirely outside [itemOffset, itemOffset + 10 min) are skipped, and
         * partial ones are clipped to the cell. Example: width 320 and a slot from 2 to 7 minutes
         * into the cell give left 64 and right 224.
         */
        private void drawSlots(Canvas canvas, List<TimeSlot> slots, long itemOffset, float width, float bottom, boolean isAlarmList) {
            for (TimeSlot slot : slots) {
                long start = slot.getStartTimeMillis() - slot.getCurrentDayStartTimeMillis();
                long end = slot.getEndTimeMillis() - slot.getCurrentDayStartTimeMillis();
                if (end <= itemOffset || start >= itemOffset + ITEM_DURATION) {
                    continue;
                }
                float left = Math.max(0, (start - itemOffset) * width / ITEM_DURATION);
                float right = Math.min(width, (end - itemOffset) * width / ITEM_DURATION);
                // Every slot in the alarm list, and TYPE_ALARM in either list, is red. Type 10
                // gets its own colour only while isCanDrawCoverMiniature is set, and all others
                // are blue. All three colours use 0x66 alpha, about 40%.
                if (isAlarmList || slot.getType() == TYPE_ALARM) {
                    slotPaint.setColor(0x66FF6A6A);
                } else if (isCanDrawCoverMiniature && slot.getType() == 10) {
                    slotPaint.setColor(0x66FABB64);
                } else {
                    slotPaint.setColor(0x666E9FFF);
                }
                canvas.drawRect(left, 0, right, bottom, slotPaint);
            }
        }
    }
}
