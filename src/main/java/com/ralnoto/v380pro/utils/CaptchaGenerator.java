/*
 * Draws a captcha bitmap: a rounded rectangle in a random light color, then each character of the
 * text in its own random dark color, size, angle and height, then a given number of random dark
 * noise lines on top. Characters are placed left to right in equal slots; the text and sizes
 * passed to the constructor are used as given, and each call to generateCaptcha returns a freshly
 * randomized bitmap.
 */
package com.ralnoto.v380pro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

/**
 * 该类用来生成验证码图片
 */
public class CaptchaGenerator {
    private float minTextSize = 20;   // 字体最小大小
    private float maxTextSize = 40;   // 字体最大大小
    private float minAngle = -35;   // 字体最小旋转角度
    private float maxAngle = 35;   // 字体最大旋转角度
    private int width;    // 验证码图片的宽度
    private int height;   // 验证码图片的高度
    private int noiseLines;  // 验证码图片中噪声线的数量
    private String captchaText;   // 验证码文本内容
    private int radius;            // 画圆角矩形的圆角半径

    public CaptchaGenerator(String captchaText, int width, int height, int noiseLines, int radiusOfCircle){
        this.captchaText = captchaText;
        this.width = width;
        this.height = height;
        this.noiseLines = noiseLines;
        this.radius = radiusOfCircle;
    }


    public Bitmap generateCaptcha() {
        // 创建一个空的Bitmap，用于生成验证码图片
        Bitmap captchaBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 创建一个新的画布，并将其关联到Bitmap
        Canvas canvas = new Canvas(captchaBitmap);

        // 创建一个画笔，用于绘制背景
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(generateLightColor());
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);


        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF,radius, radius, backgroundPaint);


        // 创建一个随机数生成器，用于生成随机的干扰线和文本位置
        Random random = new Random();

        // 创建一个画笔，用于绘制验证码文本
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Integer division, so the slot width is rounded down: width 200 with 4 characters gives
        // 200 / 5 = 40; empty text gives width / 1 and draws no characters.
        float charWidth = width / (captchaText.length() + 1);

        for (int i = 0; i < captchaText.length(); i++) {
            // 随机生成文本颜色
            int textColor = generateDarkColor();
            textPaint.setColor(textColor);

            // 计算文本大小
            float textSize = minTextSize + random.nextFloat() * (maxTextSize - minTextSize);
            textPaint.setTextSize(textSize);

            // 随机生成 旋转角度
            float angle = minAngle + random.nextFloat() * (maxAngle - minAngle);

            // 字留出的间距
            float spacing = height * 0.2f; // 间距占图片高度的20%

            // 随机生成纵向位置
            float yOffset = height * (0.5f + 0.3f * random.nextFloat() - 0.15f);

            canvas.save();
            // 平移并旋转画布，将文本旋转到指定角度
            canvas.translate(spacing + i * charWidth + textSize/2, yOffset);
            // Rotating about the translated origin turns each character around its own baseline
            // start rather than around the bitmap corner.
            canvas.rotate(angle, 0, 0);
            canvas.drawText(captchaText.substring(i, i + 1), 0, 0, textPaint);
            canvas.restore();
        }

        // 绘制随机生成的干扰线，用于增加验证码图片的复杂度
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);

         for (int i = 0; i < noiseLines; i++) {
            // 随机生成干扰线颜色
            int lineColor =  generateDarkColor();
            linePaint.setColor(lineColor);
            // Stroke width is below 1, and 0 draws a one-pixel hairline in Android's Paint.
            linePaint.setStrokeWidth(random.nextFloat());

            // 随机生成干扰线的位置
            float startX = random.nextFloat() * width;
            float startY = random.nextFloat() * height;
            float endX = random.nextFloat() * width;
            float endY = random.nextFloat() * height;

            // 绘制干扰线
            canvas.drawLine(startX, startY, endX, endY, linePaint);
        }
        return captchaBitmap;

    }

    // 生成随机亮色
    private int generateLightColor() {
        Random random = new Random();
        // Each channel is 128 to 255, so the background stays light and contrasts with the 0 to
        // 127 dark colors used for text and lines.
        int r = random.nextInt(128) + 128;
        int g = random.nextInt(128) + 128;
        int b = random.nextInt(128) + 128;
        return Color.rgb(r, g, b);
    }
    // 生成随机暗色
    private int generateDarkColor() {
        Random random = new Random();
        // 生成暗色调的 RGB 颜色值
        int r = random.nextInt(128);
        int g = random.nextInt(128);
        int b = random.nextInt(128);
        return Color.rgb(r, g, b);
    }

}
