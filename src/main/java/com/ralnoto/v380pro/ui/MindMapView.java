/*
 * Draws a device topology as a tree that can be panned with one finger and zoomed with two,
 * between 1x and 2x. initData(list, id) copies the entries and the current device id. Each onDraw
 * refills a working list from those entries, takes the first node whose parent id is 1 as the root
 * and draws it at (100,100) through drawItem. drawItem recurses through child ids and removes each
 * node from the working list as it is placed. Touch gestures change one Matrix, which onDraw
 * applies to the canvas before drawing anything.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.DeviceTopoInfo;
import com.ralnoto.v380pro.utils.CustomViewUtil;

import java.util.ArrayList;

/*
 * 思维导图
 */

public class MindMapView extends View {
    private Paint mPaint;
    private Paint mTextPaint;
    /**
     * lineLength is both the horizontal step between tree columns and the height of one row.
     */
    private int lineLength;
    private int bitmapWidth;
    private int textSize;
    private int textOffsetX;
    private int textOffsetY;
    /**
     * (83dp - 73dp) / 2 = 5dp, which centres the connectors on the 73dp icon inside the 83dp cell.
     */
    private int lineOffsetX;
    private int lineWidth;
    private Matrix mMatrix = new Matrix();
    int lastX = 0;
    int lastY = 0;
    int downX = 0;
    int downY = 0;
    /**
     * Set once a second finger touches, and stays set until the next ACTION_DOWN, so panning is
     * blocked for the rest of that gesture.
     */
    boolean pointer = false;
    boolean isScale = false;
    /**
     * Scratch array that the scale getters fill from the matrix.
     */
    float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            // Clamps the total scale to the range 1 to 2. At a current scale of 1.8 and a factor
            // of 1.25 the product 2.25 passes 2, so the factor becomes 2/1.8, about 1.11, and the
            // total lands on 2. Only the X scale is read, since every postScale here is uniform.
            if (scale * getMatrixScaleX() <= 1) {
                scale = 1 / getMatrixScaleX();
            }

            if (scale * getMatrixScaleX() >= 2) {
                scale = 2 / getMatrixScaleX();
            }


            mMatrix.postScale(scale, scale,
                    detector.getFocusX(), detector.getFocusY());
            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // While this is true, ACTION_MOVE does not pan.
            isScale = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScale = false;
        }
    });

    private ArrayList<DeviceTopoInfo> mDeviceTopoInfoList = new ArrayList<>();
    private ArrayList<DeviceTopoInfo> mDeviceTopoInfoListTemp = new ArrayList<>();
    private int deviceId = 0;

    public MindMapView(Context context) {
        super(context);
        init();
    }

    public MindMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MindMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Entries are copied, so later adds or removes on the caller's list do not reach drawing. The
     * new data appears on the next frame.
     */
    public void initData(ArrayList<DeviceTopoInfo> topoInfoArrayList, int devId) {
        this.deviceId = devId;
        mDeviceTopoInfoListTemp.clear();
        mDeviceTopoInfoListTemp.addAll(topoInfoArrayList);
        invalidate();
    }

    /**
     * Rebuilt on every frame because drawing removes nodes from the working list as it places
     * them, while the stored list stays whole.
     */
    private void initData() {
        mDeviceTopoInfoList.clear();
        for (int i = 0; i < mDeviceTopoInfoListTemp.size(); i++) {
            DeviceTopoInfo topoInfo = mDeviceTopoInfoListTemp.get(i);
            DeviceTopoInfo topoInfoTemp = new DeviceTopoInfo();
            topoInfoTemp.setDevice_id(topoInfo.getDevice_id());
            topoInfoTemp.setMac(topoInfo.getMac());
            topoInfoTemp.setCam_type(topoInfo.getCam_type());
            topoInfoTemp.setParent_id(topoInfo.getParent_id());
            topoInfoTemp.setParent_type(topoInfo.getParent_type());
            for (int j = 0; j < topoInfo.getChildIdList().size(); j++) {
                topoInfoTemp.getChildIdList().add(topoInfo.getChildIdList().get(j));
            }
            mDeviceTopoInfoList.add(topoInfo);
        }
    }

    private void init() {
        bitmapWidth = dp2px(73);
        lineLength = dp2px(83);
        textSize = dp2px(11);
        lineWidth = dp2px(1);
        // Label baseline below the icon top: 11dp + 48dp = 59dp.
        textOffsetY = textSize + dp2px(48);
        lineOffsetX = (lineLength - bitmapWidth) / 2;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);  //消除锯齿 
        mPaint.setColor(getResources().getColor(R.color.color_E8E8E8));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(lineWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);  //消除锯齿 
        mTextPaint.setColor(getResources().getColor(R.color.ColorGrayHeavier));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int dx = 0;
        int dy = 0;
        // Every event goes to the scale detector first, so isScale is current before the switch
        // reads it.
        scaleGestureDetector.onTouchEvent(event);

        if (event.getPointerCount() > 1) {
            pointer = true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isScale) {
                    int xx = Math.abs(x - downX);
                    int yy = Math.abs(y - downY);
                    // A pan moves only once the finger is more than 10 px from the down point on
                    // both axes. From a down at (100,100), a move to (105,130) fails on x and does
                    // nothing. Each pan shifts by the change since the previous event.
                    if (xx > 10 && yy > 10 && !pointer) {
                        dx = x - lastX;
                        dy = y - lastY;
                        mMatrix.postTranslate(dx, dy);
                        invalidate();
                    }

                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                pointer = false;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Updated on every event, ACTION_DOWN included, so the first pan delta is measured from
        // the latest position.
        lastX = x;
        lastY = y;

        // Consuming every event keeps later moves coming to this view.
        return true;
    }


    private float getMatrixScaleY() {
        mMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_Y];
    }

    private float getMatrixScaleX() {
        mMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The matrix is applied first so that every drawing coordinate below is in map space.
        canvas.concat(mMatrix);
        initData();
        for (int i = 0; i < mDeviceTopoInfoList.size(); i++) {
            //父id 为 1 
            if (mDeviceTopoInfoList.get(i).getParent_id() == 1) {
                DeviceTopoInfo topoInfo = mDeviceTopoInfoList.get(i);
                // Removed so that recursion cannot draw it a second time. Only the first match is
                // drawn as the root.
                mDeviceTopoInfoList.remove(i);
                drawItem(canvas, 100, 100, 1, topoInfo.getDevice_id(), topoInfo.getChildIdList());
                break;
            }

        }

    }


    /**
     * Holds the y of the lowest row used by the child subtree drawn most recently. Every level of
     * recursion overwrites it.
     */
    int maxWidth = 0;

    /**
     * Draws the node's children first, one column to the right and stacked downward, then the
     * node's icon and label at (x,y), and returns the y of the lowest row it used. The first child
     * shares the parent's row, and each later child starts one lineLength below the previous
     * subtree. Example: at y=100 with two leaf children, the first child lands at 100, the second
     * at 100+lineLength, and the method returns 100+lineLength.
     */
    private int drawItem(Canvas canvas, int x, int y, int parent_type, int device_id, ArrayList<Integer> childIdList) {
        boolean isAddDrawLine = false;
        boolean isDraw = false;
        int line_w = 0;
        boolean isCurrentDevice = false;
        // y position of the next child row
        int childY = y;
        for (int i = 0; i < childIdList.size(); i++) {
            for (int j = 0; j < mDeviceTopoInfoList.size(); j++) {
                if (childIdList.get(i) == mDeviceTopoInfoList.get(j).getDevice_id()) {
                    DeviceTopoInfo topoInfo = mDeviceTopoInfoList.get(j);
                    // Taking the child out of the working list keeps it from being drawn again
                    // under another parent.
                    mDeviceTopoInfoList.remove(j);
                    // From the second child on, a vertical connector runs from the parent's row
                    // down to this child's row. The horizontal stub then starts at that connector
                    // instead of at the parent.
                    if (isAddDrawLine) {
                        canvas.drawLine(x + lineLength - lineOffsetX, y + lineLength / 2, x + lineLength - lineOffsetX, childY + lineLength / 2, mPaint);
                        line_w = lineLength / 2;

                    }

                    // The horizontal connector runs along the middle of the child's row, at childY
                    // + lineLength / 2.
                    canvas.drawLine(x + line_w + lineLength / 2 - lineOffsetX, childY + lineLength / 2, x + lineLength / 2 + lineLength - lineOffsetX, childY + lineLength / 2, mPaint);
                    maxWidth = drawItem(canvas, x + lineLength, childY, topoInfo.getParent_id(), topoInfo.getDevice_id(), topoInfo.getChildIdList());
                    childY = maxWidth + lineLength;
                    j = 0;
                    isAddDrawLine = true;
                    isDraw = true;
                }
            }

        }
        String def = String.valueOf(device_id);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.set_chart_icon_cam);
        mTextPaint.setColor(getResources().getColor(R.color.ColorGrayHeavier));
        // Parent type 1 gets the base-station icon and label in place of the id. Any other node is
        // labelled with its id, and the node matching deviceId gets the highlighted icon with
        // white text.
        if (parent_type == 1) {
            def = getResources().getString(R.string.base_station);
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.set_chart_icon_base);
            isCurrentDevice = false;
        } else {
            if (deviceId == device_id) {
                isCurrentDevice = true;
            }

        }
        if (isCurrentDevice) {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.set_chart_icon_cam_current);
            mTextPaint.setColor(getResources().getColor(R.color.color_ffffff));
        }

        canvas.drawBitmap(bitmap, x, y, mPaint);
        // Centres the label under the icon: (73dp - text width) / 2.
        textOffsetX = (bitmapWidth - CustomViewUtil.getTextWidth(mTextPaint, def)) / 2;

        canvas.drawText(def, x + textOffsetX, y + textOffsetY, mTextPaint);

        // childY ends one lineLength past the last subtree, so it is stepped back to that
        // subtree's row. With no children, y itself is returned.
        if (isDraw) {
            return childY - lineLength;
        }
        return childY;
    }

    public int dp2px(int dp) {
        // Rounds to the nearest pixel: at density 2.75, 73dp is 200.75 + 0.5, which truncates to
        // 201.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5);
    }
}
