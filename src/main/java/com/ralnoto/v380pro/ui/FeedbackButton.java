/*
 * A draggable floating feedback badge: a rounded box centred at (offsetX, offsetY) holding an
 * icon, a line of text and a close mark in its top-right corner. Touches either drag the box, fire
 * the click listener on a quick tap, or hide the badge on a quick tap on the close mark. After a
 * drag, the handler animates the box sideways until it rests against the nearer left or right
 * edge. Position, visibility and the first-layout flag are static, so they are shared by every
 * instance and survive re-creation until detach resets isInit.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class FeedbackButton extends View {

    private static final String TAG = "FeedbackButton";
    private final Paint paintBackground = new Paint();
    private final Paint paintContent = new Paint();
    /**
     * Centre of the box in view coordinates; static, so a new instance reappears where the last
     * one was left.
     */
    private static float offsetX;
    private static float offsetY;
    private boolean isSelect = false;
    private boolean isClose = false;
    private float radius;//圆角大小
    private float padding;
    private float lastMoveXOffset;
    private float lastMoveYOffset;
    private long lasTime;
    private long handlerDelayMillis = 20;
    /**
     * contentWidth and contentHeight are half-extents of the box, measured from its centre, not
     * full sizes.
     */
    private float contentWidth, contentHeight, closeSize, textSize, viewWidth, viewHeight;
    private Bitmap bitmapClose = null;
    private Bitmap bitmapContent = null;
    private OnClickListener onClickListener;
    private String textContent = "";
    /**
     * 界面布局初始化标志位
     **/
    public static boolean isInit = true;

    /**
     * Runs the snap animation, one step per message. While the box is not at a resting spot, it
     * moves 50px toward the nearer side and reposts itself. The clamp then lands it exactly on the
     * resting value, so the next message sees equality and stops. Example: width 1080, padding 36,
     * contentWidth 100 gives a right rest of 944; 600 becomes 650, and so on up to 950, which
     * clamps to 944.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (offsetX != padding + contentWidth && offsetX != viewWidth - padding - contentWidth) {
                if (offsetX < viewWidth / 2f) {
                    offsetX -= 50;
                } else {
                    offsetX += 50;
                }
                handler.sendEmptyMessageDelayed(0, handlerDelayMillis);
            }
            if (offsetX - contentWidth < padding) {
                offsetX = padding + contentWidth;
            } else if (viewWidth - padding < offsetX + contentWidth) {
                offsetX = viewWidth - padding - contentWidth;
            }
            invalidate();
        }
    };

    /**
     * 是否显示反馈按钮
     **/
    public static boolean isShow = true;
    /**
     * 是否显示意见反馈界面
     **/
    public static boolean isShowFormService = false;

    public FeedbackButton(Context context) {
        super(context);
        init(context);
    }

    public FeedbackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedbackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FeedbackButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Only stores the listener, so View's own click dispatch is bypassed; onTouchEvent decides
     * when it fires.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    /**
     * Must run after init, since it reads bitmapContent and padding. Until it is called,
     * contentWidth and contentHeight stay 0. Half-width is text width plus two paddings, halved.
     * Half-height covers the icon, the text and three paddings, halved.
     */
    public void setText(int id) {
        textContent = getContext().getResources().getString(id);
        contentWidth = (padding * 2 + CustomViewUtil.getTextWidth(paintContent, textContent)) / 2;
        contentHeight = (padding + bitmapContent.getHeight() + textSize + padding + padding) / 2;
        invalidate();
    }

    private void init(Context context) {
        textSize = DimenUtil.sp2pxInt(context, 13);
        radius = DimenUtil.dp2pxInt(context, 8);
        padding = DimenUtil.dp2pxInt(context, 12);
        closeSize = DimenUtil.dp2pxInt(context, 10);
        bitmapClose = BitmapFactory.decodeResource(getResources(), R.drawable.ucloud_btn_close_suggestion);
        bitmapContent = BitmapFactory.decodeResource(getResources(), R.drawable.ucloud_icon_suggestion);
        paintBackground.setFilterBitmap(false);
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setColor(getContext().getResources().getColor(R.color.color_99000000));
        paintContent.setStyle(Paint.Style.FILL);
        // The later setTextSize call wins, so text is drawn at textSize; drawText's baseline also
        // relies on that value.
        paintContent.setTextSize(DimenUtil.sp2pxInt(context, 15));
        paintContent.setColor(getContext().getResources().getColor(R.color.color_invariant_ffffff));
        paintContent.setTextSize(textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Only the first measure after creation or detach sets the starting spot: the right
        // resting position at three quarters of the height. The flag stays set until a non-zero
        // size is measured, so a zero-size pass does not lock in a bad position.
        if (isInit) {
            if (viewHeight > 0 && viewWidth > 0) {
                isInit = false;
            }
            offsetX = viewWidth - padding - contentWidth;
            offsetY = viewHeight / 4 * 3;
        }
        LogUtil.i(TAG, "onMeasure viewWidth = " + viewWidth + ",viewHeight = " + viewHeight + ",offsetX=" + offsetX + ",offsetY=" + offsetY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Once the close mark hides the badge, every later draw keeps the view gone, including new
        // instances, because isShow is static.
        if (!isShow) {
            setVisibility(GONE);
            return;
        }
        if (bitmapClose == null || bitmapContent == null) return;
        canvas.drawRoundRect(offsetX - contentWidth, offsetY - contentHeight, offsetX + contentWidth, offsetY + contentHeight, radius, radius, paintBackground);
        // The close bitmap is centred closeSize in from the top-right corner; onTouchEvent tests
        // distance from that same point.
        canvas.drawBitmap(bitmapClose, offsetX + contentWidth - closeSize - bitmapClose.getWidth() / 2f, offsetY - contentHeight + closeSize - bitmapClose.getHeight() / 2f, paintContent);
        canvas.drawBitmap(bitmapContent, offsetX - bitmapContent.getWidth() / 2f, offsetY - contentHeight + padding, paintContent);
        // The baseline sits textSize below the icon plus one padding, so the text fills the space
        // counted in contentHeight.
        canvas.drawText(textContent, offsetX - CustomViewUtil.getTextWidth(paintContent, textContent) / 2f, offsetY - contentHeight + padding + bitmapContent.getHeight() + textSize + padding, paintContent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float curMoveXOffset = event.getX();
        float curMoveYOffset = event.getY();
        // dx and dy are measured from the previous event of any kind, because lastMove values are
        // updated after every event below.
        float dx = event.getX() - lastMoveXOffset;
        float dy = event.getY() - lastMoveYOffset;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lasTime = System.currentTimeMillis();
                float linesSpace = CustomViewUtil.lineSpace(offsetX + contentWidth - closeSize, offsetY - contentHeight + closeSize, curMoveXOffset, curMoveYOffset);
                isClose = linesSpace < closeSize;
                LogUtil.i(TAG, "ACTION_DOWN.isClose = " + isClose);
                // Inside the box on both axes means the press grabs it. Returning false for a
                // press outside stops the rest of that gesture from arriving.
                if (Math.abs(offsetX - curMoveXOffset) < contentWidth && Math.abs(offsetY - curMoveYOffset) < contentHeight) {
                    isSelect = true;
                } else {
                    isSelect = false;
                }
                LogUtil.i(TAG, "ACTION_DOWN.isSelect = " + isSelect);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSelect) {
                    float newOffsetX = offsetX + dx;
                    float newOffsetY = offsetY + dy;
                    // Each axis is applied only if the whole box stays inside the view. A drag
                    // pushing past one edge still moves along the other axis.
                    if (newOffsetX > contentWidth && newOffsetX + contentWidth < viewWidth)
                        offsetX = offsetX + dx;
                    if (newOffsetY > contentHeight && newOffsetY + contentHeight < viewHeight)
                        offsetY = offsetY + dy;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                long actionUpTime = System.currentTimeMillis();
                LogUtil.i(TAG, "ACTION_UP.time = " + ((actionUpTime - lasTime) < 100));
                // A release under 100ms after the press counts as a tap; a tap that began on the
                // close mark hides the badge for good.
                if (actionUpTime - lasTime < 100 && isClose) {
                    isShow = false;
                    setVisibility(GONE);
                } else {
                    if (isSelect) {
                        isSelect = false;
                        // A quick release also fires the listener, passing the root view, and the
                        // box snaps to an edge whether or not the listener ran.
                        if (actionUpTime - lasTime < 100) {
                            if (onClickListener != null) {
                                onClickListener.onClick(getRootView());
                            }
                        }
                        handler.sendEmptyMessageDelayed(0, handlerDelayMillis);
                    }
                }
                break;
        }
        lastMoveXOffset = event.getX();
        lastMoveYOffset = event.getY();
        // isSelect is cleared on release, so the release itself reports false.
        return isSelect;
    }

    public static void setIsShowFormService(boolean isShow) {
        LogUtil.i(TAG, "isShow = " + isShow);
        // Only stores the shared flag; this class never reads it.
        isShowFormService = isShow;
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtil.i(TAG, "onDetachedFromWindow");
        // Lets the next attached instance recompute its starting position in onMeasure.
        isInit = true;
        super.onDetachedFromWindow();
    }
}
