/*
 * Feeds a GridView one cell per integer flag. Cells whose flag is 1 are shaded translucent red,
 * the rest faint black, and each cell is sized so that areaRows rows fill the grid's height.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;

public class SelectAreaAdapter extends BaseAdapter {
    ArrayList<Integer> listDate;
    Context context;
    GridView mGv;
    /**
     * Set only by the four-argument constructor, and getView divides the grid height by it.
     */
    int areaRows;  // 格子行数

    public SelectAreaAdapter(GridView gv, Context context, ArrayList<Integer> listDate) {
        this.context = context;
        mGv = gv;
        this.listDate = listDate;
    }

    public SelectAreaAdapter(GridView gv, Context context, ArrayList<Integer> listDate, int areaRows) {
        this.context = context;
        mGv = gv;
        this.listDate = listDate;
        this.areaRows = areaRows;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused, so no state carries
        // over from an earlier cell.
        convertView = LayoutInflater.from(context).inflate(R.layout.draggable_grid_item, null);
        if (listDate != null) {
            for (int i = 0; i < listDate.size(); i++) {
                int boo = listDate.get(i);
                if (position == i) {
                    // Alpha runs from 0 to 255, so 51 gives about 20 percent red and 20 about 8
                    // percent black.
                    if (boo == 1) {
                        convertView.setBackgroundColor(Color.parseColor("#ff0000"));
                        convertView.getBackground().setAlpha(51);
                    } else {
                        convertView.setBackgroundColor(Color.parseColor("#000000"));
                        convertView.getBackground().setAlpha(20);
                    }
                }
            }
        }

        // Integer division sets the height, so a 600 px grid with 10 rows gives 60 px cells. It
        // reads the grid's laid-out height, which is 0 before the first layout.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,  // 宽度
                mGv.getHeight() / areaRows  // 高度: (格子高度是GridView高度的1/areaRows)
        );
        convertView.setLayoutParams(param);

        return convertView;
    }

    @Override
    public int getCount() {
        return listDate.size();
    }

    @Override
    public Object getItem(int position) {
        return listDate.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
