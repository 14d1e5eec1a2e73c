/*
 * Backs the yzw popup list of NormalPlayerActivity. The row count is fixed by the constructor, and
 * each row has an invoke button and a set button. A row whose PTZXPoint in the sparse array has a
 * face image shows that image on its invoke button; the other rows show the invoke label. Both
 * buttons call back into the activity with the row position, and the orientation flag picks the
 * vertical or horizontal item layout.
 */
package com.ralnoto.v380pro.adapters;

import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.NormalPlayerActivity;

public class YzwAdapter extends RecyclerView.Adapter<YzwAdapter.YzwViewHolder> {
    private int mYzwCounts;
    private NormalPlayerActivity mNormalPlayerActivity;
    /**
     * Keyed by row position and read on each bind from the array the caller passed in, so entries
     * the caller changes show once those rows are bound again.
     */
    private SparseArray<PTZXPoint> mYzwSparseArray;
    private boolean mIsVertical;

    /**
     * counts sets getItemCount directly, whatever the number of entries in the sparse array.
     */
    public YzwAdapter(int counts, NormalPlayerActivity activity, boolean isVertical, SparseArray<PTZXPoint> yzwSparseArray) {
        mYzwCounts = counts;
        mNormalPlayerActivity = activity;
        mYzwSparseArray = yzwSparseArray;
        mIsVertical = isVertical;
    }

    @Override
    public YzwViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (mIsVertical) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_yzw_vertical_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_yzw_horizontal_item, parent, false);
        }

        return new YzwViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YzwViewHolder holder, final int position) {
        // SparseArray.get returns null for a position with no entry, which takes the text branch
        // below.
        PTZXPoint ptzxPoint = mYzwSparseArray.get(position);
        if (ptzxPoint != null && ptzxPoint.getFaceImage() != null) {
            holder.mBtnInvoke.setBackgroundDrawable(new BitmapDrawable(ptzxPoint.getFaceImage()));
            holder.mBtnInvoke.setText("");
        } else {
            // Clearing the background and putting the label back matters for recycled holders,
            // which could still carry the face image of an earlier row.
            holder.mBtnInvoke.setBackgroundDrawable(null);
            holder.mBtnInvoke.setText(mNormalPlayerActivity.getString(R.string.str_invoke));
        }

        // The bound position goes to the activity unchanged, so the row index and the sparse-array
        // key are the same number.
        holder.mBtnInvoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNormalPlayerActivity.invokeYzwLocation(position);
            }
        });

        holder.mBtnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNormalPlayerActivity.setYzwLocation(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mYzwCounts;
    }

    static class YzwViewHolder extends RecyclerView.ViewHolder {
        Button mBtnInvoke;
        Button mBtnSet;

        YzwViewHolder(View view) {
            super(view);
            mBtnInvoke = (Button) view.findViewById(R.id.btn_popup_yzw_invoke);
            mBtnSet = (Button) view.findViewById(R.id.btn_popup_yzw_set);
        }
    }
}
