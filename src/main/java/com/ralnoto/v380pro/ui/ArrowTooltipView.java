/*
 * Draws a filled rounded card with a downward arrow centred at its bottom and a soft shadow, as
 * the background behind the children this FrameLayout holds. init converts the shape's sizes from
 * dp and prepares a shadow paint and a background paint, and onDraw rebuilds one path from the
 * current view size on every draw and fills it with both paints in turn.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;

/**
 * 带阴影和底部居中箭头的提示框背景
 */
public class ArrowTooltipView extends FrameLayout {

    private int arrowWidth;
    private int arrowHeight;
    private float cornerRadius;
    private Paint backgroundPaint;
    private Paint shadowPaint;
    private Path path;
    private int shadowPadding;

    public ArrowTooltipView(@NonNull Context context) {
        this(context, null);
    }

    public ArrowTooltipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowTooltipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        arrowWidth = DimenUtil.dp2pxInt(context, 30);
        arrowHeight = DimenUtil.dp2pxInt(context, 10);
        cornerRadius = DimenUtil.dp2pxInt(context, 16);

        // The card is inset by this margin on every side so the blurred shadow fits inside the
        // view's bounds instead of being clipped.
        shadowPadding = DimenUtil.dp2pxInt(context, 10);

        // 必须要关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(context.getResources().getColor(R.color.color_FFFFFFFF_FF222222));
        backgroundPaint.setStyle(Paint.Style.FILL);

        // 阴影
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(context.getResources().getColor(R.color.color_FFFFFFFF_FF222222));
        shadowPaint.setStyle(Paint.Style.FILL);

        // A blur radius of 20 px with no offset spreads the faint shadow evenly around the
        // outline.
        shadowPaint.setShadowLayer(20, 0, 0, 0x0F000000); // 设置阴影样式

        path = new Path();

        // ViewGroups skip onDraw by default; clearing this flag is what makes the card and arrow
        // appear.
        setWillNotDraw(false);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        int arrowH = arrowHeight;

        // 清空路径
        path.reset();

        // 绘制圆角矩形
        path.addRoundRect(shadowPadding, shadowPadding, w - shadowPadding, h - shadowPadding - arrowH, cornerRadius, cornerRadius, Path.Direction.CW);

        // 绘制三角形箭头（底部居中）
        float centerX = w / 2f;
        // The card's bottom edge sits arrowH above the inner bottom, leaving that strip for the
        // arrow; e.g. a 200 by 100 px view with 10 px padding and a 10 px arrow gives a card from
        // (10,10) to (190,80), an arrow base at y 80 and its tip at (100,90).
        float topY = h - shadowPadding - arrowH;

        path.moveTo(centerX - arrowWidth / 2f, topY);  // 左点
        path.lineTo(centerX, h - shadowPadding);               // 底点
        path.lineTo(centerX + arrowWidth / 2f, topY);  // 右点
        path.close();

        // 绘制得到的路径
        canvas.drawPath(path, shadowPaint);
        // The background fill covers the shadow fill of the same path, so only the blur outside
        // the outline stays visible.
        canvas.drawPath(path, backgroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
