/*
 * Draws a draggable floating tab whose right edge is offsetX and whose vertical centre is offsetY.
 * The tab holds a question item and, when feedback is enabled, an arrow toggle plus a feedback
 * item that shows only while expanded. init computes sizes, bitmaps and contentWidth. onDraw lays
 * the items out left to right and records their spans, which onTouchEvent uses for hit tests. A
 * quick tap is reported through the nested OnClickListener. A drag ends with a Handler message
 * that recomputes the width and snaps the tab back to the left edge.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

public class NewCloudStoreFeedbackButton extends View {
    private static final String TAG = "NewCloudStoreFeedbackButton";
    private Paint paintBackground = new Paint();
    private Paint paintContent = new Paint();

    /**
     * isSelect marks a gesture this view is handling. isQuestion and isFeedback record which item
     * the DOWN landed on.
     */
    private boolean isSelect = false;
    private boolean isQuestion = false;
    private boolean isFeedback = false;
    /**
     * Static, so every instance shares one tab position: offsetX is the tab's right edge and
     * offsetY its vertical centre.
     */
    private static float offsetX = 200;
    private static float offsetY = 200;
    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private long lasTime;
    /**
     * Position of the previous touch event, so each MOVE adds only the distance since the last
     * event.
     */
    private float lastMoveXOffset;
    private float lastMoveYOffset;
    private long handlerDelayMillis = 20;

    private Bitmap bitmapOpen = null;
    private Bitmap bitmapClose = null;
    /**
     * Stays null unless showFeedback is true, and every use of it is guarded by showFeedback.
     */
    private Bitmap bitmapFeedBack = null;
    private Bitmap bitmapQuestion = null;

    private String questionContent = "";
    private String textContent = "";
    private boolean isCn;
    /**
     * Written in onDraw and read in onTouchEvent, so hit tests follow the most recent draw.
     */
    private float feedbackStartX;
    private float feedbackEndX;
    private float questionStartX;
    private float questionEndX;
    private float questionWidth = 0;
    private float feedbackWidth = 0;
    private float arrowStartX;
    private float arrowEndX;

    private float radius;
    private float fixedHeight;
    private float paddingLeft;
    private float paddingRight;
    private float contentWidth;
    private float contentHeight;
    private float arrowMarginLeft;
    private float itemSpacing;
    private float iconTextSpacing;
    private float textSize;

    private float viewWidth;
    private float viewHeight;
    private boolean isOpen = false;

    private boolean showFeedback = false;
    /**
     * While true, each onMeasure resets the shared position. It is cleared by the first measure
     * with a non-zero size, after which new instances keep the current position.
     */
    public static boolean isInit = true;

    public NewCloudStoreFeedbackButton(Context context) {
        super(context);
        init(context);
    }

    public NewCloudStoreFeedbackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public NewCloudStoreFeedbackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NewCloudStoreFeedbackButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Re-runs init so bitmaps, label and contentWidth match the new flag. Once the view is
     * measured, the tab snaps flush to the left edge at its new width.
     */
    public void setFeedbackShow(boolean show) {
        LogUtil.i(TAG, "setFeedbackShow show=" + show);
        this.showFeedback = show;
        init(getContext());
        if (viewWidth > 0) {
            offsetX = contentWidth;
        }
        invalidate();
    }

    /**
     * The parameter is this class's nested OnClickListener, so this is an overload, not View's
     * click registration; taps are reported from onTouchEvent.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Runs from every constructor and from setFeedbackShow, redoing all sizes and bitmap decoding
     * each time. contentWidth reflects isOpen as it was at this call.
     */
    private void init(Context context) {
        textSize = DimenUtil.sp2pxInt(context, 12f);
        questionContent = context.getResources().getString(R.string.str_me_question);
        isCn = GlobalDefines.getLanguageType(context).equals("cn");
        radius = DimenUtil.dp2pxInt(context, 12f);
        fixedHeight = DimenUtil.dp2pxInt(context, 57f);
        paddingLeft = DimenUtil.dp2pxInt(context, 12f);
        paddingRight = DimenUtil.dp2pxInt(context, 16f);
        arrowMarginLeft = DimenUtil.dp2pxInt(context, 16f);
        itemSpacing = DimenUtil.dp2pxInt(context, isCn ? 12f : 16f);
        iconTextSpacing = DimenUtil.dp2pxInt(context, 4f);

        bitmapOpen = BitmapFactory.decodeResource(getResources(), R.drawable.cloud_icon_open);
        bitmapClose = BitmapFactory.decodeResource(getResources(), R.drawable.cloud_icon_close);
        bitmapQuestion = BitmapFactory.decodeResource(getResources(), R.drawable.cloud_icon_question);
        bitmapFeedBack = !showFeedback ? null
                : BitmapFactory.decodeResource(getResources(), isCn ? R.drawable.cloud_icon_feedback : R.drawable.cloud_icon_oversea_feedback);
        // The label is drawn only in the Chinese layout; other languages show icons alone, so the
        // text stays empty there.
        textContent = (!showFeedback || !isCn) ? "" : context.getResources().getString(R.string.online_service);

        paintBackground.setFilterBitmap(false);
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setColor(getContext().getResources().getColor(R.color.color_B3E6F4FF_CC3A4A56));
        paintContent.setStyle(Paint.Style.FILL);
        paintContent.setColor(getContext().getResources().getColor(R.color.color_FF4B89FF_FFFFFFFF));
        paintContent.setTextSize(textSize);

        contentHeight = fixedHeight / 2;
        if (isCn) {
            questionWidth = Math.max(bitmapQuestion.getWidth(), CustomViewUtil.getTextWidth(paintContent, questionContent));
            feedbackWidth = !showFeedback ? 0 : Math.max(bitmapFeedBack.getWidth(), CustomViewUtil.getTextWidth(paintContent, textContent));
        } else {
            questionWidth = bitmapQuestion.getWidth();
            feedbackWidth = !showFeedback ? 0 : bitmapFeedBack.getWidth();
        }
        contentWidth = getContentWidth();
        LogUtil.i(TAG, "contentWidth=" + contentWidth + ", isCn=" + isCn + ", showFeedback=" + showFeedback);
    }

    /**
     * Adds both paddings, the question column, the spacing plus feedback column only while
     * expanded, and the arrow margin plus arrow only when feedback is shown. For example, at
     * density 1 in Chinese with a 24 px question column, 48 px feedback column and 16 px arrow,
     * the tab is 12+16+24+12+48+16+16 = 144 px expanded and 84 px collapsed.
     */
    private float getContentWidth() {
        float contentWidth = 0;

        contentWidth += (paddingLeft + paddingRight);
        if (isCn) {
            contentWidth += questionWidth;
            contentWidth += (showFeedback && isOpen) ? itemSpacing + feedbackWidth : 0;
        } else {
            contentWidth += (bitmapQuestion.getWidth());
            contentWidth += (showFeedback && isOpen) ? itemSpacing + bitmapFeedBack.getWidth() : 0;
        }
        contentWidth += (showFeedback ? arrowMarginLeft + bitmapOpen.getWidth() : 0);

        return contentWidth;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = (float) getMeasuredWidth();
        viewHeight = (float) getMeasuredHeight();
        // Until the first non-zero measure, the tab's left side is placed at x 0 and its centre
        // three quarters down, for example offsetY 1500 in a 2000 px tall view.
        if (isInit) {
            if (viewHeight > 0 && viewWidth > 0) {
                isInit = false;
            }
            offsetX = contentWidth;
            offsetY = viewHeight / 4 * 3;
            LogUtil.i(TAG, "onMeasure.offsetX = " + offsetX + ",offsetY = " + offsetY);
        }
        LogUtil.i(TAG, "onMeasure.viewWidth = " + viewWidth + ",viewHeight = " + viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();

        float left = offsetX - contentWidth;
        float top = offsetY - contentHeight;
        float right = offsetX;
        float bottom = offsetY + contentHeight;
        path.moveTo(left, top);
        path.lineTo(right - radius, top);
        // Only the right corners are arcs, running from the top (-90 degrees) to the right side
        // and on to the bottom; the left corners stay square against the edge.
        path.arcTo(new RectF(right - radius * 2, top, right, top + radius * 2), -90, 90);
        path.lineTo(right, bottom - radius);
        path.arcTo(new RectF(right - radius * 2, bottom - radius * 2, right, bottom), 0, 90);
        path.lineTo(left, bottom);
        path.close();
        canvas.drawPath(path, paintBackground);

        float startX = left + paddingLeft;

        if (isCn) {
            // Icon, gap and one text line form a block of height icon + iconTextSpacing +
            // textSize, centred on offsetY; this value is the block's top.
            float questionIconY = offsetY - (bitmapQuestion.getHeight() + iconTextSpacing + textSize) / 2;
            questionStartX = startX;
            canvas.drawBitmap(bitmapQuestion, (questionWidth - bitmapQuestion.getWidth()) / 2 + startX, questionIconY, paintContent);
            Paint.FontMetrics fontMetricsInt = paintContent.getFontMetrics();
            // The baseline is the block's bottom minus the font descent, so descenders stay inside
            // the block.
            float questionTextY= questionIconY + bitmapQuestion.getHeight() + iconTextSpacing + textSize - fontMetricsInt.descent;
            float textX = (questionWidth - CustomViewUtil.getTextWidth(paintContent, questionContent)) / 2 + startX;
            canvas.drawText(questionContent, textX, questionTextY, paintContent);
            startX += questionWidth;
            questionEndX = startX;
            if (showFeedback && isOpen) {
                startX += itemSpacing;
                feedbackStartX = startX;
                canvas.drawBitmap(bitmapFeedBack, (feedbackWidth - bitmapFeedBack.getWidth()) / 2 + startX, questionIconY, paintContent);
                float feedbackTextX = (feedbackWidth - CustomViewUtil.getTextWidth(paintContent, textContent)) / 2 + startX;
                canvas.drawText(textContent, feedbackTextX, questionTextY, paintContent);
                startX += feedbackWidth;
                feedbackEndX = startX;
            }

            if (showFeedback) {
                startX += arrowMarginLeft;
                arrowStartX = startX;
                Bitmap arrowBitmap = isOpen ? bitmapClose :bitmapOpen;
                canvas.drawBitmap(arrowBitmap, startX, offsetY - arrowBitmap.getHeight() / 2f, paintContent);
                startX += arrowBitmap.getWidth();
                arrowEndX = startX;
            }
        } else {
            float questionIconY = offsetY - bitmapQuestion.getHeight() / 2f;
            questionStartX = startX;
            canvas.drawBitmap(bitmapQuestion,  startX, questionIconY, paintContent);
            startX += bitmapQuestion.getWidth();
            questionEndX = startX;
            if (showFeedback && isOpen) {
                startX += itemSpacing;
                feedbackStartX = startX;
                canvas.drawBitmap(bitmapFeedBack, startX, questionIconY, paintContent);
                startX += bitmapFeedBack.getWidth();
                feedbackEndX = startX;
            }

            if (showFeedback) {
                startX += arrowMarginLeft;
                arrowStartX = startX;
                Bitmap arrowBitmap = isOpen ? bitmapClose :bitmapOpen;
                canvas.drawBitmap(arrowBitmap, startX, offsetY - arrowBitmap.getHeight() / 2f, paintContent);
                startX += arrowBitmap.getWidth();
                arrowEndX = startX;
            }
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveXOffset = event.getX() - lastMoveXOffset;
        float moveYOffset = event.getY() - lastMoveYOffset;
        // Hits the tab rectangle, whose right edge is offsetX, whose width is contentWidth and
        // whose half height is contentHeight.
        boolean isTouch = event.getX() >= (offsetX - contentWidth) && event.getX() <= offsetX && Math.abs(offsetY - event.getY()) < contentHeight;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lasTime = System.currentTimeMillis();
                // Missing the tab leaves isSelect false, so this returns false and the view
                // receives no further events of the gesture.
                if (!isTouch) {
                    isSelect = false;
                    isQuestion = false;
                    isFeedback = false;
                } else {
                    // The arrow is tested first. Tapping it flips isOpen, and the queued message
                    // recomputes contentWidth about 20 ms later. Returning true keeps the gesture,
                    // but with isSelect false the following MOVE and UP do nothing.
                    if (showFeedback && event.getX() >= arrowStartX && event.getX() <= arrowEndX && Math.abs(offsetY - event.getY()) < contentHeight) {
                        isSelect = false;
                        isQuestion = false;
                        isFeedback = false;
                        isOpen = !isOpen;
                        handler.sendEmptyMessageDelayed(0, handlerDelayMillis);
                        return true;
                    } else if (showFeedback && isOpen && event.getX() >= feedbackStartX && event.getX() <= feedbackEndX && Math.abs(offsetY - event.getY()) < contentHeight) {
                        isFeedback = true;
                        isQuestion = false;
                        isSelect = true;
                    } else if (event.getX() >= questionStartX && event.getX() <= questionEndX && Math.abs(offsetY - event.getY()) < contentHeight) {
                        isFeedback = false;
                        isQuestion = true;
                        isSelect = true;
                    } else {
                        isFeedback = false;
                        isQuestion = false;
                        // A press on padding or spacing inside the tab still allows dragging but
                        // fires no click.
                        isSelect = isTouch;
                    }
                    LogUtil.i(TAG, "ACTION_DOWN.x=" + event.getX() + ",isOpen=" + isOpen
                            + ",isSelect=" + isSelect + ",isFeedback=" + isFeedback + ",isQuestion=" + isQuestion
                            + ",questionStartX=" + questionStartX + ",questionEndX=" + questionEndX
                            + ",feedbackStartX=" + feedbackStartX + ",feedbackEndX=" + feedbackEndX);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSelect) {
                    float tempX = offsetX;
                    float tempY = offsetY;
                    tempY += moveYOffset;
                    // x moves are kept only while the right edge stays left of viewWidth. y moves
                    // are kept only while the whole tab stays inside the view: with contentHeight
                    // 57 and viewHeight 2000, offsetY must stay between 57 and 1943.
                    if (tempX + moveXOffset < viewWidth) {
                        offsetX += moveXOffset;
                    }
                    if (tempY > contentHeight && tempY + contentHeight < viewHeight) {
                        offsetY += moveYOffset;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                long currTime = System.currentTimeMillis();
                LogUtil.i(TAG, "ACTION_UP.time = " + ((currTime - lasTime) < 100));
                // 按下后100毫秒内抬起视为点击
                if (currTime - lasTime < 100 && isQuestion) {
                    isQuestion = false;
                    if (onClickListener != null) {
                        onClickListener.onClickQuestion();
                    }
                } else if (currTime - lasTime < 100 && isFeedback && isOpen) {
                    isFeedback = false;
                    if (onClickListener != null) {
                            onClickListener.onClickFeedback();
                    }
                } else if(isSelect) {
                    isSelect = false;
                    isFeedback = false;
                    isQuestion = false;
                    handler.sendEmptyMessageDelayed(0, handlerDelayMillis);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag snaps back like a release, and all flags are cleared.
                if (isSelect) {
                    handler.sendEmptyMessageDelayed(0, handlerDelayMillis);
                }
                isSelect = false;
                isFeedback = false;
                isQuestion = false;
                break;
        }
        lastMoveXOffset = event.getX();
        lastMoveYOffset = event.getY();
        // The view keeps receiving the gesture only while the tab body or an item is selected.
        return isSelect;
    }

    public interface OnClickListener {
        void onClickFeedback();
        void onClickQuestion();
    }

    private OnClickListener onClickListener;

    /**
     * Created without a Looper, so messages run on the thread that constructed the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Recomputed here because toggling isOpen in onTouchEvent does not update contentWidth
            // itself.
            contentWidth = getContentWidth();
            if (offsetX == contentWidth || offsetX == viewWidth - contentWidth) {
                offsetX = contentWidth;
                invalidate();
                return;
            }
            if (offsetX < viewWidth / 2) {
                offsetX -= 50;
            } else {
                offsetX += 50;
            }
            // offsetX is set to contentWidth right after queuing, so that next message takes the
            // early return above and the chain stops.
            handler.sendEmptyMessageDelayed(0, handlerDelayMillis);
            offsetX = contentWidth;
            invalidate();
        }
    };
}
