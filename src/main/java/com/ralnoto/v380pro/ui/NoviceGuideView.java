/*
 * Dims the whole screen and cuts transparent holes over chosen views to point a first-time user at
 * them, optionally with an arrow bitmap and a tip string beside each hole. One of the init methods
 * must run before the overlay shows anything: it measures the target views, pads their bounds by
 * offset, loads the matching bitmaps and tips, picks showType and calls invalidate. onDraw then
 * reads the three parallel lists (rectList, bitmapList, noviceGuideTipsList) by index, so their
 * orders must match. Any tap on the view is reported once, on release, through OnClickListion.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

public class NoviceGuideView extends View {

    private static final String TAG = "NoviceGuideView";

    /**
     * Selects the layout onDraw uses; the default is the add-device layout, so a draw before any
     * init call loops over an empty list and shows only the overlay.
     */
    private final int SHOW_TYPE_ADD_DEVICE = 0;

    private final int SHOW_TYPE_4G_PAY = 1;
    private final int SHOW_TYPE_SHOW_MODE = 2;

    private int showType = SHOW_TYPE_ADD_DEVICE;

    /**
     * Hole bounds in this view's coordinates, already padded by offset; entry i pairs with
     * bitmapList entry i and tip i.
     */
    private ArrayList<Rect> rectList = new ArrayList<>();

    private int screenW;

    private int screenH;

    private PorterDuffXfermode pdXfermode;

    private Paint paint = new Paint();

    private Paint textPaint = new Paint();

    /**
     * Padding in pixels added on every side of each target view; onDraw also uses twice this value
     * to lift tip text above its bitmap.
     */
    private int offset;

    /**
     * Corner radius of rounded holes, or the circle radius in the 4G pay layout; it always
     * includes the current offset.
     */
    private int radius;

    private ArrayList<Bitmap> bitmapList = new ArrayList<>();

    private ArrayList<String> noviceGuideTipsList = new ArrayList<>();

    public NoviceGuideView(Context context) {
        super(context);
        init(context);
    }



    public NoviceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoviceGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public NoviceGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private OnClickListion onClickListion = null;

    /**
     * Returning true for every event means the overlay takes all touches and the views under it
     * get none; the listener fires once per gesture, on ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onClickListion != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onClickListion.onClick();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into an offscreen layer makes the XOR paint combine only with the overlay, not
        // with the window content below; restoreToCount then composites the result.
        int saveCount = canvas.saveLayer(0, 0, screenW, screenH, null, Canvas.ALL_SAVE_FLAG);
        // Fills the layer with the overlay colour; later shapes drawn with the same XOR paint
        // cancel it, which for an opaque colour leaves a fully transparent hole.
        canvas.drawRect(0, 0, screenW, screenH, paint);
        LogUtil.i("xdt_test_20200615", "showType = " + showType);
        if (showType == SHOW_TYPE_ADD_DEVICE) {
            for (int i = 0; i < rectList.size(); i++) {
                Rect rect = rectList.get(i);
                RectF rectF = new RectF(rect);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                Bitmap bitmap = bitmapList.get(i);
                // The bitmap sits just left of the hole, its top raised by half the hole's height.
                float left = rect.left - bitmap.getWidth();
                float top = rect.top - rect.height() / 2;
                // Text starts midway between the screen's left edge and the bitmap's left edge,
                // with its baseline 2 * offset above the bitmap.
                float x = (rect.left - bitmap.getWidth()) / 2;
                float y = top - offset * 2;
                String tips = noviceGuideTipsList.get(i);

                // every second tip is placed to the right of its highlighted area
                if ((i + 1) % 2 == 0) {
                    left = rect.right;
                    // Mirrors the left-side centring from the right screen edge, then shifts left
                    // by the text width so the text ends there; with screenW 1080, rect.right 600,
                    // bitmap width 100 and text width 200, x = 1080 - 290 - 200 = 590.
                    x = (screenW - rect.right + bitmap.getWidth()) / 2;
                    x = screenW - x;
                    x = x - CustomViewUtil.getTextWidth(textPaint, tips);
                }

                canvas.drawBitmap(bitmap, left, top, textPaint);

                canvas.drawText( tips,  x, y, textPaint);
            }
        } else if (showType == SHOW_TYPE_4G_PAY) {
            Rect rect = rectList.get(0);

            // A circle centred on the target, not the padded rectangle, so the hole size depends
            // on radius alone.
            canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);

            Bitmap bitmap = bitmapList.get(0);
            float left = rect.left - bitmap.getWidth();
            float top = rect.top + rect.height() / 2;
            String tips = noviceGuideTipsList.get(0);
            // Centres the text horizontally on the bitmap's left edge.
            float x = rect.left - bitmap.getWidth() - CustomViewUtil.getTextWidth(textPaint, tips)/2;
            // Baseline sits half the hole's height below the bitmap's bottom.
            float y = top + bitmap.getHeight() + rect.height()/2 ;
            LogUtil.i("xdt_test_20200615", "rect.top = " + rect.top + ",rect.bottom = " + rect.bottom + ",rect.left = " + rect.left + ",rect.right = " + rect.right);
            LogUtil.i("xdt_test_20200615", "left = " + left + ",top = " + top + ",x = " + x + ",y = " + y);
            canvas.drawBitmap(bitmap, left, top, textPaint);

            canvas.drawText(tips, x, y, textPaint);
        } else if (showType == SHOW_TYPE_SHOW_MODE) {
            Rect rect = rectList.get(0);
            RectF rectF = new RectF(rect);
            // This layout cuts the hole but draws no bitmap or text.
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * Each view's index is also used to read bitmapList and the tip list, which hold three entries
     * here, so viewList must have at most three views or onDraw goes out of bounds.
     */
    public void initAddDevice(Context context, ArrayList<View> viewList, int statusBarHeight, OnClickListion onClickListion) {
        if (viewList == null) {
            return;
        }
        if (rectList == null) {
            rectList = new ArrayList<>();
        } else {
            rectList.clear();
        }

        for (int i = 0; i < viewList.size(); i++) {
            Point point = new Point();
            Rect rect = new Rect();
            // Global bounds are in window coordinates; subtracting statusBarHeight shifts them
            // into this overlay's coordinates, assuming it starts below the status bar.
            viewList.get(i).getGlobalVisibleRect(rect, point);
            rect.top = rect.top - statusBarHeight - offset;
            rect.bottom = rect.bottom - statusBarHeight + offset;
            rect.left = rect.left - offset;
            rect.right = rect.right + offset;
            rectList.add(rect);
        }

        // Stretches the overlay and layer by the status bar height; each init call adds it again,
        // so the value accumulates.
        screenH = screenH + statusBarHeight;

        this.onClickListion = onClickListion;


        if (bitmapList == null) {
            bitmapList = new ArrayList<>();
        } else {
            bitmapList.clear();
        }
        // The first and third entries use the same drawable; odd-indexed items are drawn mirrored
        // on the right in onDraw.
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.adddevice_icon_guideline1);
        bitmapList.add(bitmap1);
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.adddevice_icon_guideline2);
        bitmapList.add(bitmap2);
        Bitmap bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.adddevice_icon_guideline1);
        bitmapList.add(bitmap3);

        if (noviceGuideTipsList == null) {
            noviceGuideTipsList = new ArrayList<>();
        } else {
            noviceGuideTipsList.clear();
        }
        noviceGuideTipsList.add(context.getString(R.string.novice_guide_tips_1));
        noviceGuideTipsList.add(context.getString(R.string.novice_guide_tips_2));
        noviceGuideTipsList.add(context.getString(R.string.novice_guide_tips_3));

        this.showType = SHOW_TYPE_ADD_DEVICE;
        invalidate();
    }

    /**
     * Circle highlight for one view; offset and radius are reset only after the rectangle is
     * padded, so the rectangle uses the offset left by earlier calls, 8dp on a first call.
     */
    public void init4GPay(Context context, View showView, int statusBarHeight, OnClickListion onClickListion) {
        LogUtil.i(TAG, "init4GPay topOffset = " + statusBarHeight);
        if (showView == null) {
            return;
        }
        if (rectList == null) {
            rectList = new ArrayList<>();
        } else {
            rectList.clear();
        }

        Point point = new Point();
        Rect rect = new Rect();
        boolean isVisible = showView.getGlobalVisibleRect(rect, point);
        rect.top = rect.top - statusBarHeight - offset;
        rect.bottom = rect.bottom - statusBarHeight + offset;
        rect.left = rect.left - offset;
        rect.right = rect.right + offset;
        rectList.add(rect);
        LogUtil.i("xdt_test_20200615", "rect.top = " + rect.top + ", rect.bottom = " + rect.bottom + ", rect.left = " + rect.left + ", rect.right = " + rect.right + ", topOffset = " + statusBarHeight + ", get = " + isVisible);

        screenH = screenH + statusBarHeight;

        this.onClickListion = onClickListion;


        if (bitmapList == null) {
            bitmapList = new ArrayList<>();
        } else {
            bitmapList.clear();
        }
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.preview_icon_guideline);
        bitmapList.add(bitmap1);

        if (noviceGuideTipsList == null) {
            noviceGuideTipsList = new ArrayList<>();
        } else {
            noviceGuideTipsList.clear();
        }
        noviceGuideTipsList.add(context.getString(R.string.novice_guide_tips_4g_pay));

        this.showType = SHOW_TYPE_4G_PAY;

        // From here on offset is 4dp and radius 15dp plus offset; later init calls pad with this
        // smaller offset.
        offset = DimenUtil.dp2pxInt(context, 4);
        radius = DimenUtil.dp2pxInt(context, 15) + offset;
        invalidate();
    }

    /**
     * Single rounded-rectangle hole for one view, drawn with a 7dp corner plus the 4dp offset,
     * which, as in init4GPay, is set after the rectangle has been padded.
     */
    public void initShowMode(Context context, View showView, int statusBarHeight, OnClickListion onClickListion) {
        if (showView == null) {
            return;
        }
        if (rectList == null) {
            rectList = new ArrayList<>();
        } else {
            rectList.clear();
        }

        Point point = new Point();
        Rect rect = new Rect();
        showView.getGlobalVisibleRect(rect, point);
        rect.top = rect.top - statusBarHeight - offset;
        rect.bottom = rect.bottom - statusBarHeight + offset;
        rect.left = rect.left - offset;
        rect.right = rect.right + offset;
        rectList.add(rect);
        LogUtil.i("xdt_test_20200615", "rect.top = " + rect.top + ",rect.bottom = " + rect.bottom + ",rect.left = " + rect.left + ",rect.right = " + rect.right);

        screenH = screenH + statusBarHeight;

        this.onClickListion = onClickListion;


        if (bitmapList == null) {
            bitmapList = new ArrayList<>();
        } else {
            bitmapList.clear();
        }
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.preview_icon_guideline);
        bitmapList.add(bitmap1);

        if (noviceGuideTipsList == null) {
            noviceGuideTipsList = new ArrayList<>();
        } else {
            noviceGuideTipsList.clear();
        }
        noviceGuideTipsList.add(context.getString(R.string.novice_guide_tips_4g_pay));

        this.showType = SHOW_TYPE_SHOW_MODE;

        offset = DimenUtil.dp2pxInt(context, 4);
        radius = DimenUtil.dp2pxInt(context, 7) + offset;
        invalidate();
    }

    /**
     * Same as initAddDevice but one bitmap object repeated three times; the three-view limit holds
     * here too.
     */
    public void initIntegralGuide(Context context, ArrayList<View> viewList, int statusBarHeight, OnClickListion onClickListion) {
        if (viewList == null) {
            return;
        }
        if (rectList == null) {
            rectList = new ArrayList<>();
        } else {
            rectList.clear();
        }

        for (int i = 0; i < viewList.size(); i++) {
            Point point = new Point();
            Rect rect = new Rect();
            viewList.get(i).getGlobalVisibleRect(rect, point);
            rect.top = rect.top - statusBarHeight - offset;
            rect.bottom = rect.bottom - statusBarHeight + offset;
            rect.left = rect.left - offset;
            rect.right = rect.right + offset;
            rectList.add(rect);
        }

        screenH = screenH + statusBarHeight;

        this.onClickListion = onClickListion;


        if (bitmapList == null) {
            bitmapList = new ArrayList<>();
        } else {
            bitmapList.clear();
        }
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.preview_icon_guideline);
        bitmapList.add(bitmap1);
        bitmapList.add(bitmap1);
        bitmapList.add(bitmap1);

        if (noviceGuideTipsList == null) {
            noviceGuideTipsList = new ArrayList<>();
        } else {
            noviceGuideTipsList.clear();
        }
        noviceGuideTipsList.add(context.getString(R.string.novice_guide_tips_1));
        noviceGuideTipsList.add(context.getString(R.string.novice_guide_tips_2));
        noviceGuideTipsList.add(context.getString(R.string.novice_guide_tips_3));

        // Reuses the add-device layout, so odd indices still place bitmap and text to the right.
        this.showType = SHOW_TYPE_ADD_DEVICE;
        invalidate();

    }

    /**
     * Shared constructor setup: default padding 8dp, corner radius 20dp plus padding, screen size
     * taken from CustomViewUtil, and the two paints.
     */
    private void init(Context context) {
        offset = DimenUtil.dp2pxInt(context, 8);
        radius = DimenUtil.dp2pxInt(context, 20) + offset;

        screenW = CustomViewUtil.getScreenW(context);
        screenH = CustomViewUtil.getScreenH(context);
        // XOR with the overlay's own colour erases where both are opaque, which is what turns each
        // drawn shape into a hole.
        pdXfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getContext().getResources().getColor(R.color.color_invariant_000000));
        paint.setXfermode(pdXfermode);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DimenUtil.sp2pxInt(context, 15));
        textPaint.setColor(getContext().getResources().getColor(R.color.color_invariant_ffffff));
    }


    /**
     * Callback for a completed tap anywhere on the overlay.
     */
    public interface OnClickListion {
        void onClick();
    }
}
