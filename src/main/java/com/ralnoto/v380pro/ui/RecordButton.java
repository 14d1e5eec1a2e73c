/*
 * Draws a round record button as two concentric circles with a centred icon and, while recording,
 * a progress arc around them. Touches call start, pause or stop, which set state flags and post
 * messages to a Handler. The Handler steps the circle radii by 5 px every animationDuration ms
 * until they reach their targets, then runs a progress loop that advances the arc and reports
 * elapsed seconds. On every message the Handler reads isStart, isStop and isProgress to decide
 * whether a loop reposts itself. This is how start, stop and pause redirect a running loop without
 * removing queued messages.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;

/**
 * 描述：录制按钮
 */
public class RecordButton extends View {

    /**外圆半径*/
    private float excircleRadius = 0.0f;
    /**内圆半径*/
    private float incircleRadius = 0.0f;
    /**外圆初始半径*/
    private float excircleRadiusStart = 0.0f;
    /**内圆初始半径*/
    private float incircleRadiusStart = 0.0f;
    /**外圆激活半径*/
    private float excircleRadiusEnd = 0.0f;
    /**内圆激活半径*/
    private float incircleRadiusEnd = 0.0f;
    private float excircleOffset = 0.0f;
    private float incircleOffset = 0.0f;
    /**外圆颜色*/
    private int excircleColour = 0;
    /**内圆颜色*/
    private int incircleColour = 0;
    /**进度颜色*/
    private int progressColout = 0;
    /**进度*/
    private int progress = 0;
    /**进度最小时间*/
    private int progressTime = 0;
    /**秒*/
    private int time = 0;
    /**进度的最大值*/
    private int maxProgress = 0;
    /**每次刷新的进度增量*/
    private int progressOffset = 0;
    /**刷新的时间*/
    private long animationDuration = 0;
    /**外圆内圆画笔*/
    private Paint paint;
    /**录制进度画笔*/
    private Paint progressPaint;
    /**
     * Icon drawn centred over the circles, replaced through setBitmap.
     */
    private Bitmap bitmap;
    /**是否点击为长按*/
    private boolean isLongClick = true;
    /**是否播放*/
    private boolean isPlay = false;
    /**
     * Message codes for the Handler: START grows the outer circle and shrinks the inner one, STOP
     * reverses that, and PROGRESS advances the arc.
     */
    private final int HANDKER_WHAT_START = 0;
    private final int HANDKER_WHAT_STOP = 1;
    private final int HANDKER_WHAT_PROGRESS = 2;
    /**是否点击开始*/
    private boolean isStart = false;
    /**是动画否停止*/
    private boolean isStop = false;
    /**录制进度显示*/
    private boolean isProgress = false;
    private OnRecordButtonClickListening onRecordButtonClickListening;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Each radius defaults to half a dp diameter, for example 54dp at density 3 is 162 px,
        // halved to 81 px. The halving is integer division on the int returned by dp2pxInt.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecordButton);
        excircleRadiusStart = typedArray.getDimension(R.styleable.RecordButton_excircleRadiusStart, DimenUtil.dp2pxInt(context, 54) / 2);
        incircleRadiusStart = typedArray.getDimension(R.styleable.RecordButton_incircleRadiusStart, DimenUtil.dp2pxInt(context, 48) / 2);
        excircleRadiusEnd = typedArray.getDimension(R.styleable.RecordButton_excircleRadiusEnd, DimenUtil.dp2pxInt(context, 74) / 2);
        incircleRadiusEnd = typedArray.getDimension(R.styleable.RecordButton_incircleRadiusEnd, DimenUtil.dp2pxInt(context, 38) / 2);
        excircleOffset = typedArray.getDimension(R.styleable.RecordButton_excircleOffset, DimenUtil.dp2pxInt(context, 2));
        incircleOffset = typedArray.getDimension(R.styleable.RecordButton_incircleOffset, DimenUtil.dp2pxInt(context, 1));

        // Drawing begins at the idle radii, and the Handler moves them toward the End values and
        // back.
        excircleRadius = excircleRadiusStart;
        incircleRadius = incircleRadiusStart;
        excircleColour = getContext().getResources().getColor(R.color.ColorRedTranslucence);
        incircleColour = getContext().getResources().getColor(R.color.ColorRed);
        progressColout = getContext().getResources().getColor(R.color.ColorRedHeavy);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.set_alarmset_record);
        // A maxProgress of 360 makes one full recording sweep a whole circle of arc degrees.
        maxProgress = 360;
        progressOffset = 1;
        //10秒钟的录制时间
        progressTime = 10000 / maxProgress;
        time = 0;
        animationDuration = 30;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColout);
        progressPaint.setStrokeWidth(DimenUtil.dp2pxInt(context, 3f));
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int wCentre = getWidth() / 2;
        int hCentre = getHeight() / 2;
        // Half the icon size, used to draw the icon centred on the view.
        int width = bitmap.getWidth() / 2;
        int height = bitmap.getHeight() / 2;
        paint.setColor(excircleColour);
        canvas.drawCircle(wCentre, hCentre, excircleRadius, paint);
        paint.setColor(incircleColour);
        canvas.drawCircle(wCentre, hCentre, incircleRadius, paint);
        canvas.drawBitmap(bitmap, wCentre - width, hCentre - height, paint);
        if (isProgress) {
            // The arc starts at 270 degrees, the top, and sweeps clockwise by progress degrees. It
            // sits on a square sized to the expanded outer radius, so it wraps the fully grown
            // outer circle.
            canvas.drawArc(new RectF( wCentre - excircleRadiusEnd, hCentre - excircleRadiusEnd ,wCentre+excircleRadiusEnd ,hCentre + excircleRadiusEnd ), 270, progress, false, progressPaint);
        }
    }

    /**
     * Sets both circles to one colour resource without calling invalidate, so the change shows on
     * the next draw.
     */
    public void initBackGround(){
        excircleColour = getContext().getResources().getColor(R.color.color_FFFFFFFF_FF222222);
        incircleColour = getContext().getResources().getColor(R.color.color_FFFFFFFF_FF222222);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In long-click mode, a press resets progress and starts, and lifting stops. Otherwise
        // each press toggles between start and pause.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isLongClick) {
                    progress = 0;
                    startAnimation();
                } else {
                    if (!isPlay) {
                        startAnimation();
                    } else {
                        pauseAnimation();
                    }
                }
                // Called after the state change, so isPlay is true when this press started the
                // animation and false when it paused it.
                if (onRecordButtonClickListening != null) {
                    onRecordButtonClickListening.onClick(isPlay);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isLongClick) {
                    // isStop is already true when progress reached maxProgress and the Handler
                    // called stopAnimation, so a second stop is skipped.
                    if (!isStop) {
                        stopAnimation();
                    }
                }
                break;
            default:
                break;
        }
        // Returning false from ACTION_DOWN in toggle mode means no ACTION_UP arrives for that
        // gesture. Returning true in long-click mode keeps the gesture, so ACTION_UP is delivered.
        return isLongClick;
    }

    int tempTemp = 0;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the view, normally the UI thread, where invalidate must be called.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 两个圆都已到达目标半径
            boolean isInvalidate = false;
            // 为 true 时不再重发当前消息
            boolean isFinish = true;
            switch (msg.what){
                //开始动画
                case HANDKER_WHAT_START: {
                    // Example with density 3 defaults: the outer radius goes 81 to 111 px in 6
                    // steps and the inner radius 72 to 57 px in 3 steps. Both are seen at target
                    // on the 7th message, about 210 ms after start.
                    boolean excircleDone = false;
                    if (excircleRadius < excircleRadiusEnd) {
                        excircleRadius = excircleRadius + 5.0f;
                    } else {
                        excircleDone = true;
                    }
                    if (incircleRadius > incircleRadiusEnd) {
                        incircleRadius = incircleRadius - 5.0f;
                    } else {
                        isInvalidate = excircleDone;
                    }
                    // With both radii at target, the listener is notified, the arc is shown and
                    // the progress loop begins. Otherwise the intermediate radii are redrawn.
                    if (isInvalidate) {
                        if (onRecordButtonClickListening != null) {
                            onRecordButtonClickListening.onStartRecord();
                        }
                        isProgress = true;
                        handler.sendEmptyMessageDelayed(HANDKER_WHAT_PROGRESS, animationDuration);
                    } else {
                        invalidate();
                    }
                    // While starting, the loop reposts until both radii arrive. If pause or stop
                    // has cleared isStart, isFinish stays true and the loop ends after this step.
                    if (isStart) {
                        isFinish = isInvalidate;
                    }
                    break;
                }
                    //结束动画
                case HANDKER_WHAT_STOP: {
                    boolean excircleDone = false;
                    // Mirror of START: the outer radius shrinks and the inner grows by 5 px per
                    // message until both reach their idle sizes.
                    if (excircleRadius > excircleRadiusStart) {
                        excircleRadius = excircleRadius - 5.0f;
                    } else {
                        excircleDone = true;
                    }
                    if (incircleRadius < incircleRadiusStart) {
                        incircleRadius = incircleRadius + 5.0f;
                    } else {
                        isInvalidate = excircleDone;
                    }
                    invalidate();
                    // Only a stop keeps this loop going. pauseAnimation leaves isStop false, so
                    // its STOP message performs a single step and is not reposted.
                    if (isStop) {
                        isFinish = isInvalidate;
                    }
                    break;
                }
                    //动画条
                case HANDKER_WHAT_PROGRESS:
                    // Returning here ends the progress loop without reposting, which is how pause
                    // and stop halt it.
                    if (!isStart || !isProgress) {
                        return;
                    }
                    if (progress < maxProgress) {
                        progress += progressOffset;
                        invalidate();
                        // Elapsed whole seconds are ticks so far times ms per tick, divided by
                        // 1000. With the defaults, progress 37 gives 37*27/1000 = 0 and progress
                        // 38 gives 1026/1000 = 1.
                        int s = progress * progressTime / (progressOffset * 1000);
                        // While s is 0 it is reported on every tick. Later values are reported
                        // only when a new whole second is reached.
                        if (s == 0 || s > time) {
                            time = s;
                            if (onRecordButtonClickListening != null) {
                                onRecordButtonClickListening.onRecordTime(s);
                            }
                        }
                        // This case reposts itself with progressTime as the delay. isFinish stays
                        // true, so the shared repost below adds no second message.
                        sendEmptyMessageDelayed(msg.what, progressTime);
                    } else {
                        // Reaching maxProgress ends recording the same way lifting the finger
                        // does.
                        stopAnimation();
                    }
                    break;
            }
            if (!isFinish) {
                sendEmptyMessageDelayed(msg.what, animationDuration);
            }
        }
    };

    /**
     * Resumes from the current progress after a pause, and only a completed sweep is reset to 0.
     * time restarts at 0, so the current second count is reported again on the next tick.
     */
    public void startAnimation() {
        isStart = true;
        isStop = false;
        isPlay = true;
        if (progress >= maxProgress) {
            progress = 0;
        }
        tempTemp = 0;
        time = 0;
        handler.sendEmptyMessageDelayed(HANDKER_WHAT_START, animationDuration);
    }

    /**
     * The listener receives the progress in arc degrees before it is reset to 0. The STOP message
     * then shrinks the circles back to idle.
     */
    public void stopAnimation() {
        if (onRecordButtonClickListening != null) {
            onRecordButtonClickListening.onStopRecord(progress);
        }
        isStop = true;
        isStart = false;
        isProgress = false;
        isPlay = false;
        progress = 0;
        time = 0;
        handler.sendEmptyMessageDelayed(HANDKER_WHAT_STOP, animationDuration);
    }

    /**
     * Keeps progress and leaves isProgress true, so the arc stays drawn at its paused length.
     * Clearing isStart halts both the START loop and the PROGRESS loop.
     */
    public void pauseAnimation() {
        isStop = false;
        isStart = false;
        isProgress = true;
        isPlay = false;
        handler.sendEmptyMessageDelayed(HANDKER_WHAT_STOP, animationDuration);
    }

    public void setOnRecordButtonClickListening(OnRecordButtonClickListening onRecordButtonClickListening) {
        this.onRecordButtonClickListening = onRecordButtonClickListening;
    }

    public interface OnRecordButtonClickListening {
        public void onClick(boolean isPlay);

        public void onStartRecord();

        public void onRecordTime(int time);

        public void onStopRecord(int time);
    }

    /**
     * Decodes the resource and redraws at once. onDraw re-centres the icon from its own size.
     */
    public void setBitmap(int ResId) {
        this.bitmap = BitmapFactory.decodeResource(getResources(), ResId);
        invalidate();
    }

    public void setLongClick(boolean longClick) {
        isLongClick = longClick;
    }

    /**
     * The argument is treated as milliseconds, like the 10000 in init. Example: 6000 gives an
     * offset of 2 and 12000 / 360 = 33 ms per tick, so 180 ticks take 5940 ms. The seconds formula
     * divides by the offset, so it still matches that elapsed time.
     */
    public void setProgressTime(long sec) {
        if (sec > 10000) {
            maxProgress = 360;
            progressOffset = 1;
        } else if (sec > 4000) {
            maxProgress = 360;
            progressOffset = 2;
            sec = sec * 2;
        } else {
            maxProgress = 360;
            progressOffset = 3;
            sec = sec * 3;
        }
        progressTime = (int) (sec / maxProgress);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Does not redraw, so the new value appears on the next onDraw, and only while isProgress is
     * true.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public OnRecordButtonClickListening getOnRecordButtonClickListening() {
        return onRecordButtonClickListening;
    }

}
