/*
 * Draws a draggable floating card with an icon above a line of text, and opens a web page when the
 * card is tapped. Touch handling moves the card's centre (offsetX, offsetY) within the view. On
 * release, a Handler loop slides the card horizontally to the nearer side edge. setContent swaps
 * the text and link at once and fetches a new icon on a worker thread, posting the result back so
 * resizing and redraw happen on the UI thread. The centre coordinates and isInit are static, so
 * all instances share one position.
 */
package com.ralnoto.v380pro.widgets;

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
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WeatherBallView extends View {

    private Paint paintBackground = new Paint();
    private Paint paintContent = new Paint();
    private float viewWidth, viewHeight;
    private float contentWidth, contentHeight;
    private float radius = 0;
    private float padding = 0;
    private float closeSize = 0;
    private float textSize = 0;
    //已经选中
    private boolean isSelect = false;
    //按下位置在右上角区域
    private boolean isClose = false;
    /**
     * Pointer position from the previous touch event, updated after every event so each MOVE
     * applies only the delta since the last one.
     */
    private float lastMoveXOffset = 0, lastMoveYOffset = 0;
    //最后一次触摸时间
    private long lasTime = 0;
    private long handlerDelayMillis = 20;
    /**
     * Centre of the card in view coordinates; because it is static, a recreated view reopens where
     * the card was left.
     */
    private static float offsetX = 200;
    private static float offsetY = 200;
    private Bitmap bitmapContent = null;
    private String textContent = "        ";
    /**
     * Static and public: once a valid measurement clears it, later measurements and new instances
     * keep the current offsets instead of reapplying the default placement.
     */
    public static boolean isInit = true;
    private String weatherUrl = "";
    private int bitmapWidth = 0;

    public WeatherBallView(Context context) {
        super(context);
        init(context);
    }

    public WeatherBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WeatherBallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {

        textSize = DimenUtil.sp2pxInt(context , 13);
        radius = DimenUtil.dp2pxInt(context, 8);
        padding = DimenUtil.dp2pxInt(context , 12);
        closeSize = DimenUtil.dp2pxInt(context, 10);
        bitmapWidth = DimenUtil.dp2pxInt(context ,34);
        bitmapContent = BitmapFactory.decodeResource(getResources(), R.drawable.preview_weather_icon_fail);

        paintBackground.setFilterBitmap(false);
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setColor(getContext().getResources().getColor(R.color.color_99000000));

        paintContent.setStyle(Paint.Style.FILL);
        paintContent.setTextSize(DimenUtil.sp2pxInt(context , 15));
        paintContent.setColor(getContext().getResources().getColor(R.color.color_invariant_ffffff));
        paintContent.setTextSize(textSize);

        // contentWidth and contentHeight are half-extents measured from the card's centre. Width
        // is the text width plus padding on both sides; height is three paddings plus icon height
        // plus text size. For example, 60 px text with 36 px padding gives contentWidth (60+72)/2
        // = 66.
        contentWidth = (CustomViewUtil.getTextWidth(paintContent , textContent)+(padding*2))/2;
        contentHeight = (padding+bitmapContent.getHeight()+textSize+padding+padding)/2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Default placement is the right edge inset by padding, three quarters of the way down. A
        // 1080x1600 view with padding 36 and contentWidth 66 puts the centre at (978, 1200). The
        // flag is cleared only after a measure where both sizes are positive, so a zero-size pass
        // is redone later.
        if(isInit){
            if(viewHeight > 0 && viewWidth > 0){
                isInit = false;
            }
            offsetX = viewWidth-padding-contentWidth;
            offsetY = viewHeight/4*3;
            LogUtil.i("xdt_test_20210705_2","onMeasure.offsetX = "+offsetX+",offsetY = "+offsetY);
        }
        LogUtil.i("xdt_test_20210705","onMeasure.viewWidth = "+viewWidth+",viewHeight = "+viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(bitmapContent == null){
            return;
        }

        // Inside the box, from the top: padding, then the icon centred horizontally, then padding,
        // then the text baseline textSize further down, leaving one padding below the baseline.
        canvas.drawRoundRect(offsetX-contentWidth,offsetY-contentHeight,offsetX+contentWidth,offsetY+contentHeight,radius,radius , paintBackground);
        canvas.drawBitmap(bitmapContent ,offsetX-(bitmapContent.getWidth()/2) ,  offsetY-contentHeight+padding , paintContent);
        canvas.drawText(textContent,  offsetX - (CustomViewUtil.getTextWidth(paintContent, textContent) / 2), offsetY - contentHeight + padding + bitmapContent.getHeight() + textSize + padding, paintContent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int  state = event.getAction();
        float x, y;

        x = event.getX();
        y = event.getY();

        float moveXOffset = event.getX()-lastMoveXOffset;
        float moveYOffset = event.getY()-lastMoveYOffset;

        switch (state) {
            case MotionEvent.ACTION_DOWN:
                //最后一次触摸时间
                lasTime = System.currentTimeMillis();
                // The close zone is a circle of radius closeSize, centred closeSize in from the
                // box's top-right corner, and is tested with CustomViewUtil.lineSpace against the
                // touch point.
                if(CustomViewUtil.lineSpace(offsetX+contentWidth-closeSize , offsetY - contentHeight + closeSize , x , y) < closeSize){
                    isClose = true;
                }else{
                    isClose = false;
                }
                LogUtil.i("xdt_test_20210705" , "ACTION_DOWN.isClose = "+isClose);
                if(Math.abs(offsetX - x) < contentWidth && Math.abs(offsetY - y) < contentHeight){
                    isSelect = true;
                }else{
                    isSelect = false;
                }
                LogUtil.i("xdt_test_20210705" , "ACTION_DOWN.isSelect = "+isSelect);
                break;
            case MotionEvent.ACTION_MOVE:
                if(isSelect){
                    // Each axis moves only if the whole box would stay inside the view. The axes
                    // are checked separately, so the card can still slide along an edge it has
                    // reached.
                    if((offsetX + moveXOffset) > contentWidth && (offsetX + moveXOffset+contentWidth) < viewWidth){
                        offsetX = offsetX + moveXOffset;
                    }
                    if((offsetY + moveYOffset) > contentHeight && (offsetY + moveYOffset+contentHeight) < viewHeight){
                        offsetY = offsetY + moveYOffset;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.i("xdt_test_20210705" , "ACTION_UP.time = "+((currentTimeMillis - lasTime) < 100));
                //短按右上角区域
                if((currentTimeMillis - lasTime) < 100 && isClose){
                    if(onClickListener != null){
                        onClickListener.onClick();
                    }

                }else{
                    //放手时,自动靠边
                    if(isSelect){
                        isSelect = false;
                        if((currentTimeMillis - lasTime) < 100){
                            if(onClickListener != null){
                                onClickListener.onClick();
                            }
                        }
                        handler.sendEmptyMessageDelayed(0 , handlerDelayMillis);
                    }
                }
                break;

        }
        lastMoveXOffset = event.getX();
        lastMoveYOffset = event.getY();
        // Returning false on a DOWN outside the card lets the gesture go to views below. After UP
        // this is false because isSelect was reset.
        return isSelect;
    }

    /**
     * Snap animation: every 20 ms the centre moves 50 px toward the nearer side until it is
     * clamped to a resting position. Starting at 600 in a 1080-wide view with padding 36 and
     * contentWidth 66, it steps 650, 700 and so on until it passes 978 and is clamped to 978. The
     * next message then sees exact equality and stops rescheduling.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(offsetX != (padding + contentWidth) && offsetX != (viewWidth-padding-contentWidth)){
                if(offsetX < viewWidth/2){
                    offsetX -= 50;
                }else{
                    offsetX += 50;
                }
                handler.sendEmptyMessageDelayed(0 , handlerDelayMillis);
            }

            // Clamping sets offsetX to exactly one of the two values tested above, which is what
            // ends the loop.
            if ((offsetX - contentWidth) < padding) {
                offsetX = padding + contentWidth;
            }else if (viewWidth - padding < offsetX + contentWidth) {
                offsetX = viewWidth - padding - contentWidth;
            }
            invalidate();
        }
    };

    public interface OnClickListener{
        void onClick();
    }

    /**
     * Listener for taps: it returns early when CanClickUtil.isCanClick(500) is false, otherwise it
     * opens H5PayActivity with the current weatherUrl.
     */
    private WeatherBallView.OnClickListener onClickListener = new WeatherBallView.OnClickListener() {
        @Override
        public void onClick() {
            if (!CanClickUtil.isCanClick(500)) {
                return;
            }

            Context context = getContext();
            if (context != null) {
                LogUtil.i("xdt_test_20210310", "weatherUrl = " + weatherUrl);
                H5PayActivity.actionStart(context, weatherUrl, 0);
            }
        }
    };

    /**
     * Text and link change immediately, and the box is resized using the current icon. The icon is
     * replaced later only if the download answers HTTP 200 and decodes to a bitmap; otherwise the
     * previous icon stays.
     */
    public void setContent(String content , String url , String weatherImageUrl){
        textContent = content;
        weatherUrl = url;
        contentWidth = (CustomViewUtil.getTextWidth(paintContent , textContent)+(padding*2))/2;
        contentHeight = (padding+bitmapContent.getHeight()+textSize+padding+padding)/2;
        invalidate();

        //下载图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(weatherImageUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    int code = conn.getResponseCode();
                    LogUtil.i("xdt_test_20210705" , "setContent.code = "+code);
                    if(code == HttpURLConnection.HTTP_OK){
                        Bitmap bitmap;
                        try (InputStream in = conn.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                        if(bitmap != null){
                            LogUtil.i("xdt_test_20210705" , "bitmapWidth = "+bitmapWidth);
                            // The icon is scaled to a square of bitmapWidth (34 dp), which is why
                            // contentHeight is recomputed after the swap.
                            Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapWidth, true);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            // Posted because the fields and invalidate must be touched on the UI thread.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    bitmapContent = resizeBitmap;
                                    contentWidth = (CustomViewUtil.getTextWidth(paintContent , textContent)+(padding*2))/2;
                                    contentHeight = (padding+bitmapContent.getHeight()+textSize+padding+padding)/2;
                                    invalidate();
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // Network or I/O failures are only logged, and the card keeps its current
                    // icon.
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
