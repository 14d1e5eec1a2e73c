/*
 * Draws group headers for a record list. Each adapter position maps to the DecorationTitle at the
 * same index in timeList, and positions flagged isFirst get titleHigh pixels of space above them
 * in getItemOffsets. onDraw then paints into that space a background band, the group's time text
 * or a current-month label, a right-aligned price when GlobalDefines.isRechargeRecord is set, and
 * a divider along the item top. timeList must stay index-aligned with the adapter, because a
 * position beyond its size throws.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DecorationTitle;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * RecordItemDecoration
 * Description:录音列表自定义分割线
 */
public class RecordItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 要显示的分割标题
     */
	private ArrayList<DecorationTitle> timeList;
	
    /**
     * Shared by all drawing. Its color is switched between background, text and line colors within
     * each header, while its text size is fixed in the constructor.
     */
    private Paint mPaint;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 标题
     */
    private String title = "";
    /**
     * 标题高度
     */
    private int titleHigh;
    /**
     * 标题字体大小
     */
    private int textSize = 50;
    /**
     * 标题内边距
     */
    private int textPaddingLift = 0;
    
    /**
     * Loaded from resources in the constructor; setTextColor replaces it for later draws.
     */
    private int textColor;
    
    /**
     * Fills the reserved header band; setItemBgcolor replaces it for later draws.
     */
    private int itemBgcolor;

    /**
     * @param context 上下文
     * @param timeList 要显示的分割标题列表
     * @param titleHigh  标题高度
     */
    public RecordItemDecoration(Context context, ArrayList<DecorationTitle> timeList, int titleHigh) {
        this.context = context;
        this.titleHigh = titleHigh;
        //标题字体大小 = 标题高度的 2/5
        textSize = titleHigh / 5 * 2;
        //设置要显示的分割标题列表
        this.timeList = timeList;
        //标题字体横向起始坐标
        textPaddingLift = textSize + 10;
        //初始化标题笔刷
        mPaint = new Paint();
        // Integer division applies the divide by 5 first: titleHigh 120 gives 24 * 2 = 48,
        // titleHigh 123 also gives 48, and any titleHigh below 5 gives 0. The left text offset
        // then becomes 48 + 10 = 58.
        mPaint.setTextSize(textSize);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(5);
        
        textColor = context.getResources().getColor(R.color.ColorGrayNormal);
        
        itemBgcolor =  context.getResources().getColor(R.color.ColorBackgroundNew);

    }

    /**
     * @param outRect 用于绘制item本身 top,left,right,bottom的偏移
     * @param view    对应该Decoration的view
     * @param parent  recyclerView
     * @param state   recyclerView状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //分组第一项的顶部留出标题高度
        for (int i = 0; i < parent.getChildCount(); i++) {
        	int adapter = parent.getChildAdapterPosition(view);
            // Only the first item of a group gets the header space. Every other item, and any view
            // without an adapter position, gets a zero offset, which keeps this space matched to
            // the band onDraw paints.
            if (adapter != RecyclerView.NO_POSITION && timeList.get(adapter).isFirst()) {

                outRect.set(0, titleHigh, 0, 0);
            }else {
            	
                outRect.set(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDraw(c, parent, state);
        
        // Keeps the first seven characters of the yyyy-MM-dd date, the year-month part, so time
        // texts in that same format match the current month.
        String nowMonth = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).substring(0, 7);

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            int adapter = parent.getChildAdapterPosition(view);
            if (adapter != RecyclerView.NO_POSITION && timeList.get(adapter).isFirst()) {
				// 绘制背景色
            	mPaint.setColor(itemBgcolor);
            	// The band runs from titleHigh above the item top down to the top, inside the
            	// list's left and right padding.
            	c.drawRect(parent.getPaddingLeft(), view.getTop() - titleHigh, parent.getWidth() - parent.getPaddingRight(), view.getTop(), mPaint);
            	// 绘制文字
            	mPaint.setColor(textColor);
            	if (timeList.get(adapter).getTimeText().equals(nowMonth)) {
            		// The baseline sits (titleHigh - textSize) / 2 above the item top. With
            		// titleHigh 120 and textSize 48, that is 36 px above, which places the text in
            		// the middle of the band.
            		c.drawText(context.getResources().getString(R.string.str_current_month), 
            				textPaddingLift , view.getTop() - (titleHigh - textSize) / 2, mPaint);
            	}else{
            		c.drawText(timeList.get(adapter).getTimeText(), textPaddingLift, view.getTop() - (titleHigh - textSize) / 2, mPaint);
            	}
            	
            	if (GlobalDefines.isRechargeRecord) {
            		String price = "+" + timeList.get(adapter).getPrice();
            		int textWidth = CustomViewUtil.getTextWidth(mPaint, price);
            		// The price uses the same margin from the right edge as the text does from the
            		// left: x = width - textPaddingLift - textWidth, for example 1080 - 58 - 100 =
            		// 922.
            		c.drawText(price, parent.getWidth()- textPaddingLift - textWidth, view.getTop() - (titleHigh - textSize) / 2, mPaint);
				}
            	
            	mPaint.setColor(context.getResources().getColor(R.color.ColorGrayLighter));
            	// The divider starts at x 0 and runs titleHigh * 10 pixels along the item top,
            	// ignoring the list padding.
            	c.drawLine(0 , view.getTop(), titleHigh * 10, view.getTop(), mPaint);
			}
            
        }
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getItemBgcolor() {
        return itemBgcolor;
    }

    public void setItemBgcolor(int itemBgcolor) {
        this.itemBgcolor = itemBgcolor;
    }

    public Paint getmPaint() {
        return mPaint;
    }

    public void setmPaint(Paint mPaint) {
        this.mPaint = mPaint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleHigh() {
        return titleHigh;
    }

    /**
     * Changes only the header space and baseline math; textSize, textPaddingLift and the paint's
     * text size keep their constructor values.
     */
    public void setTitleHigh(int titleHigh) {
        this.titleHigh = titleHigh;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Affects only the baseline offset; mPaint keeps the text size set in the constructor unless
     * setmPaint supplies a different paint.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextPaddingLift() {
        return textPaddingLift;
    }

    public void setTextPaddingLift(int textPaddingLift) {
        this.textPaddingLift = textPaddingLift;
    }

    public ArrayList<DecorationTitle> getTitleList() {
        return timeList;
    }

    /**
     * The new list must stay index-aligned with the adapter, since getItemOffsets and onDraw both
     * index it by adapter position.
     */
    public void setTitleList(ArrayList<DecorationTitle> timeList) {
        this.timeList = timeList;
    }
}
