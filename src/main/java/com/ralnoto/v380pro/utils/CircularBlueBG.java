/*
 * Draws a circular badge showing a seconds count: a filled outer circle, an inner circle of the
 * background color inset by the ring width so a ring of preColor remains, an optional bitmap inset
 * inside, and the value with an "s" suffix centered on top. Everything is recomputed in onDraw
 * from the current view size and fields. setValue stores the count and calls invalidate(); the
 * chained setters only change fields, so their effect appears on the next redraw.
 */
package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.v380pro.R;

// 该控件是设备端剩余预览时间的UI，以及常亮模式的预览时间UI；
public class CircularBlueBG extends View {

    private Paint paint = new Paint(); // 画笔
    private Rect rec = new Rect(); // 用于获取字符串宽高
    private int width; // view 宽度
    private int height; // view 高度
    private int radius; // 半径
    private int value = 0; // 实时无线视频预览时间
    /**
     * dp sizes are converted once, at construction, using the display density.
     */
    private int socktwidth = dp2px(2); // 进度条宽度
    private int textSize = dp2px(20); // 字体大小
    private onProgressListener monProgress;

    @Deprecated
    float scale = 0.15f; // 默认为0.15

    private Bitmap bitmap; // 需要添加的图片
    private int preColor = getResources().getColor(R.color.color_invariant_7cbded); // 底层外层圆环颜色
    private int progressColor = getResources().getColor(R.color.color_0081e2); // 剩余预览时间圆环颜色
    /**
     * Multiplies the half of the shorter side to give the radius; 1 fills the shorter side.
     */
    private float paddingscale = 1; // 仅涉及预览时间圆环相对最大圆环的半径比。
    private int CircleColor = getResources().getColor(R.color.ColorBackground);
    private int textColor = getResources().getColor(R.color.color_0081e2); // 字体颜色

    private int startAngle = 0;

    RectF rectf = new RectF();


    public CircularBlueBG(Context context, AttributeSet attr) {
        super(context, attr);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        width = getWidth(); // 获取view 的宽
        height = getHeight(); // 获取view 的高

        // For a 300 x 200 view with paddingscale 1, radius = 200 * 1 / 2 = 100.
        radius = (int) ((height > width ? width : height) * paddingscale / 2); // 确保圆的半径不超过 View 的最小边长


        //画最大圆
        paint.setAntiAlias(true); // 开启
        paint.setColor(preColor);
        canvas.drawCircle(width / 2, height / 2, radius, paint); // bg


        // 设置横跨四个象限的矩形
        rectf.set(
                (width - radius * 2) / 2.0f, // 左边界
                (height - radius * 2) / 2.0f, // 上边界
                (width - radius * 2) / 2.0f + radius * 2, // 右边界
                (height - radius * 2) / 2.0f + radius * 2 // 下边界
        );

        paint.setColor(progressColor);

        // 填充剩余预览时间圆
        paint.setColor(CircleColor);
        // Covering the outer circle with a circle smaller by socktwidth leaves a ring socktwidth
        // pixels wide in preColor.
        canvas.drawCircle(width / 2, height / 2, radius - socktwidth , paint); //画圆


        // 画图
        if (bitmap != null) {
            // The square is trimmed by scale on every side: a 200px square with scale 0.15 loses
            // 30px per side, leaving a 140px area for the bitmap.
            int left = (int) (rectf.width() * scale);
            int top = (int) (rectf.height() * scale);
            rectf.set(rectf.left + left, rectf.top
                    + top, rectf.right - left, rectf.bottom - top);
            canvas.drawBitmap(bitmap, null, rectf, null);
        }


        // 画文字
        String text = value + "s";
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), rec); // 确定文字的长宽
        int text_width = rec.width();
        int text_height = rec.height();
        // Using (height + text height) / 2 as the baseline centers the glyph bounds vertically,
        // since text is drawn upward from its baseline.
        canvas.drawText(text, (width - text_width) / 2, (height + text_height) / 2, paint); // 居中绘制文字

        super.onDraw(canvas);
    }

    public int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to nearest: 2dp at density 2.75 gives 5.5 + 0.5 = 6px.
        return (int) ((getResources().getDisplayMetrics().density * dp) + 0.5);
    }

    public void setValue(int value) {
        // Values above 100 are ignored and the previous value stays on screen; lower values,
        // negatives included, are drawn as given.
        if (value > 100) {
            return;
        }
        this.value = value;
        invalidate();
    }


    /**
     * 设置进度圆圈的宽度
     */
    public CircularBlueBG setProdressWidth(int socktwidth) {
        this.socktwidth = socktwidth;
        return this;
    }

    /**
     * 设置文字大小
     */
    public CircularBlueBG setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * 设置文字颜色
     */
    public CircularBlueBG setTextColor(int color) {
        this.textColor = color;
        return this;
    }

    /**
     * 设置底层外层圆环颜色
     */
    public CircularBlueBG setPreProgress(int color) {
        this.preColor = color;
        return this;
    }

    /**
     * 设置正在进行的圆圈颜色
     */
    public CircularBlueBG setProgress(int color) {
        this.progressColor = color;
        return this;
    }

    /**
     * 设置圆圈背景颜色
     */
    public CircularBlueBG setCircleBackgroud(int color) {
        this.CircleColor = color;
        return this;
    }

    /**
     * 设置半径比例
     */
    public CircularBlueBG setPaddingscale(float scale) {
        this.paddingscale = scale;
        return this;
    }


    /**
     * 设置开始角度
     */
    public CircularBlueBG setStartAngle(int angle) {
        this.startAngle = angle;
        return this;
    }

    public interface onProgressListener {
        void onProgress(int progress);
    }
}
