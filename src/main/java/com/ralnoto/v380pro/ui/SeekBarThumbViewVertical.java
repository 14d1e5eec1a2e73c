package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.v380pro.R;

/**
 * 竖向滑动条：圆形滑块可显示文字（如变焦倍数），滑块随进度自下而上移动。与 ZoomSeekBarThumbViewVertical 同样的画法与回调。
 */
public class SeekBarThumbViewVertical extends View {
    private static final String TAG = "SeekBarThumbViewVertical";
    private final Context mContext;
    // 画笔
    private Paint mPaint;
    // 线宽
    private float linePx = 36f;
    // 最大
    private int maxProgress = 100;
    // 当前进度
    private int mProgress;
    // 文字信息
    private String mThumbText;
    // 宽高
    private int mHeight, mWidth;
    // 是否点触滑动
    private boolean isTouchThumb;
    // 是否隐藏文字
    private boolean isHideText;
    // 监听滚动
    private OnSeekBarChangeListener onSeekBarChangeListener;

    public interface OnSeekBarChangeListener {

        void onProgressChanged(SeekBarThumbViewVertical seekBar, int progress, boolean fromUser);
        void onStartTrackingTouch(SeekBarThumbViewVertical seekBar);
        void onStopTrackingTouch(SeekBarThumbViewVertical seekBar);
    }

    public SeekBarThumbViewVertical(Context context) {
        this(context, null);
    }

    public SeekBarThumbViewVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarThumbViewVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }
    private void init() {
        linePx = dp2px(mContext, 12);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 设置抗锯齿
        mPaint.setStyle(Paint.Style.FILL);// 设置样式为填充
        mPaint.setTextAlign(Paint.Align.CENTER);// 居中显示
        mPaint.setTextSize(sp2px(mContext,10));// 设置字体大小
    }

    // 设置seekbar的值
    public void setProgress(int progress, String thumbText) {
        // The text is stored before the range check, so it changes even when the progress is
        // rejected.
        mThumbText = thumbText;
        setProgress(progress);
    }

    // 设置seekbar的值
    public void setProgress(int progress) {
        // Out-of-range values are dropped silently. The listener gets fromUser false here, while
        // changeProgress passes true.
        if (progress < 0 || progress > maxProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onProgressChanged(this, progress, false);
        }
    }

    // 拖动移动seekbar
    public void changeProgress(int progress) {
        if (progress < 0 || progress > maxProgress) {
            return;
        }
        mProgress = progress;
        invalidate();
        if (onSeekBarChangeListener != null) {
            onSeekBarChangeListener.onProgressChanged(this, progress, true);
        }
    }
    // 设置seekbar最大值
    public void setMaxProgress(int max) {
        maxProgress = max;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return mProgress;
    }

    public String getThumbText() {
        return mThumbText;
    }

    public void setHideText(boolean isHideText) {
        this.isHideText = isHideText;
    }
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 在这里测量视图大小
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    // 画出自定义滑动条
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //滑块在进度为0时距底端的距离（滑块半径）
        int red_startY = mWidth/2;
        //当前滑块的位置的 Y坐标，进度越大越靠上
        float red_thumbY = mHeight - (red_startY + mProgress * (mHeight - mWidth) / maxProgress);

        RectF redRectF;
        float textY;
        //文字水平居中的位置
        float redTextCenter = mWidth / 2f;
        float thumbRadius = mWidth / 2f;
        float cx = mWidth / 2f;

        //画白线上 背景色
        mPaint.setColor(mContext.getResources().getColor(R.color.color_invariant_ffffff));
        // The track runs between the thumb centres at 0 and at max. The corner radius is half its
        // width, which gives round ends.
        redRectF = new RectF(cx - linePx / 2, cx, cx + linePx / 2,mHeight - cx);
        canvas.drawRoundRect(redRectF,linePx/2,linePx/2,mPaint);
        //画蓝线
        mPaint.setColor(mContext.getResources().getColor(R.color.ColorBlue));
        // The filled part runs from the thumb down to the bottom end of the track.
        redRectF = new RectF(cx - linePx / 2, red_thumbY, cx + linePx / 2,mHeight - cx);
        canvas.drawRoundRect(redRectF,linePx/2,linePx/2,mPaint);
        // 画圆背景色
        mPaint.setColor(mContext.getResources().getColor(R.color.ColorBlue));
        canvas.drawCircle(cx, red_thumbY, thumbRadius, mPaint);

        // 未隐藏文字时，在滑块中间写入文字
        if (!isHideText && !TextUtils.isEmpty(mThumbText)) {
            // 写入文字，白色字体
            mPaint.setColor(mContext.getResources().getColor(R.color.color_invariant_ffffff));
            // The baseline is set half the text-bounds height below the thumb centre, so the text
            // appears vertically centred.
            textY = red_thumbY + (getTextHeight(mPaint, mThumbText)) / 2f;
            canvas.drawText(mThumbText, redTextCenter, textY, mPaint);
        }
    }

@Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 按下
                isTouchThumb = isTouchThumb(event.getX(), event.getY());
                // onStartTrackingTouch fires on every press, even when the press doesn't start
                // tracking.
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStartTrackingTouch(this);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isTouchThumb) {
                    // 移动
                    int eventY = (int) event.getY();
                    // This inverts the mapping used in onDraw, then clamps to [0, maxProgress].
                    // For height 300, width 40 and y 150: (300 - 150 - 20) * 100 / 260 = 50.
                    int endValue = (mHeight-eventY-mWidth/2)*maxProgress/(mHeight-mWidth);
                    if(endValue < 0){
                        endValue = 0;
                    }else if (endValue > maxProgress){
                        endValue = maxProgress;
                    }
                    // The listener is called only when the integer progress actually changes.
                    if(endValue != mProgress){
                        mProgress = endValue;
                        invalidate();
                        if (onSeekBarChangeListener != null) {
                            onSeekBarChangeListener.onProgressChanged(this, mProgress, true);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // onStopTrackingTouch is sent on ACTION_UP and ACTION_CANCEL.
                isTouchThumb = false;
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStopTrackingTouch(this);
                }
            }
            break;
        }
        return true;
    }
    private boolean isTouchThumb(float x, float y) {
        // Accepts any point inside the view's bounds, not just the thumb circle, so pressing
        // anywhere on the bar starts tracking.
        return 0+0 <= x && x <= 0+mWidth
               && 0+0 <= y
                && y <= 0+mHeight;
    }

    /**
     * 计算font的高度
     *
     * @param p    画笔
     * @param text 文字
     * @return 高度
     */
    private static int getTextHeight(Paint p, String text) {
        Rect rect = new Rect();
        p.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * 把dp转化为px，避免不同Android机尺寸不适配
     *
     * @param context
     * @param dpValue
     * @return
     */
    private static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. 12 dp at density 3 gives 36.5,
        // which becomes 36.
        return (int) (dpValue * scale + 0.5f);
    }
/**
 * 把sp转化为px，避免不同Android机尺寸不适配
 *
 * @param context
 * @param sp
 * @return
 */
    private static int sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }
}
