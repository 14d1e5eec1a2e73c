/*
 * Lists text entries as rows, each with a checkbox and a delete icon. Only rows 0, 1 and 2 have a
 * stored check flag, cbOpen1, cbOpen2 and cbOpen3. Toggling a checkbox reports the row position
 * and new state to OnCheckedChangeListener, and tapping the delete icon reports the position to
 * OnClickListener. Listeners come from setOnClickChangeListener or the void
 * DeviceCustomTimeListAdapter method. They are attached at bind time only when both are set.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;

public class DeviceCustomTimeListAdapter extends RecyclerView.Adapter<DeviceCustomTimeListAdapter.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTextView;
        CheckBox mCbOpenCustomTime;
        ImageView mIvDelete;
        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.txt_alarm_time);
            mCbOpenCustomTime = (CheckBox) view.findViewById(R.id.cb_open_custom_time);
            mIvDelete = (ImageView) view.findViewById(R.id.iv_delete_custom_time);
        }
    }

    private Context mContext;
    /**
     * The constructor replaces this list; a null list gives zero rows in getItemCount.
     */
    private ArrayList<String> mStringArrayList = new ArrayList<>();
    public OnClickListener mListener;
    public OnCheckedChangeListener mCheckListener;
    /**
     * Check state for rows 0, 1 and 2: the value 1 means checked, any other value means unchecked.
     */
    private int mCbOpen1;
    private int mCbOpen2;
    private int mCbOpen3;

    public interface OnClickListener{
        void OnClickListener(int position);
    }

    public interface OnCheckedChangeListener{
        void OnCheckedChangeListener(int position, boolean isChecked);
    }

    /**
     * Takes effect on each row's next bind, because onBindViewHolder is what attaches the
     * handlers.
     */
    public void setOnClickChangeListener(OnClickListener onClickListener, OnCheckedChangeListener onCheckedChangeListener){
        mListener = onClickListener;
        mCheckListener = onCheckedChangeListener;
    }

    /**
     * A void method rather than a constructor. It resets context, list, flags and both listeners
     * on an existing adapter, and it does not trigger a rebind itself.
     */
    public void DeviceCustomTimeListAdapter(Context context, ArrayList<String> stringArrayList, int cbOpen1, int cbOpen2, int cbOpen3,
                                            OnClickListener listener, OnCheckedChangeListener checkedChangeListener){
        mContext = context;
        mStringArrayList = stringArrayList;
        mCbOpen1 = cbOpen1;
        mCbOpen2 = cbOpen2;
        mCbOpen3 = cbOpen3;
        mListener = listener;
        mCheckListener = checkedChangeListener;
    }

    /**
     * Leaves both listeners null, so rows get no checkbox or delete handler until both are set.
     */
    public DeviceCustomTimeListAdapter(Context context, ArrayList<String> stringArrayList, int cbOpen1, int cbOpen2, int cbOpen3){
        mContext = context;
        mStringArrayList = stringArrayList;
        mCbOpen1 = cbOpen1;
        mCbOpen2 = cbOpen2;
        mCbOpen3 = cbOpen3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored Context instead of the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_time_setting_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTextView.setText(mStringArrayList.get(position));
        // Cleared before setChecked so that setting the box in code doesn't fire the handler left
        // over from the row this holder showed earlier.
        holder.mCbOpenCustomTime.setOnCheckedChangeListener(null);
        // Only the pass where i equals position does anything, which sets the flag for row 0, 1 or
        // 2. At position 3 or later, setChecked is not called and the box keeps the state the
        // holder already had.
        for (int i = 0; i < mStringArrayList.size(); i++) {
            if (i == position && position == 0) {
                if (mCbOpen1 == 1) {
                    holder.mCbOpenCustomTime.setChecked(true);
                } else {
                    holder.mCbOpenCustomTime.setChecked(false);
                }
            } else if (i == position && position == 1) {
                if (mCbOpen2 == 1) {
                    holder.mCbOpenCustomTime.setChecked(true);
                } else {
                    holder.mCbOpenCustomTime.setChecked(false);
                }
            } else if (i == position && position == 2) {
                if (mCbOpen3 == 1) {
                    holder.mCbOpenCustomTime.setChecked(true);
                } else {
                    holder.mCbOpenCustomTime.setChecked(false);
                }
            }
        }
        // Both listeners must be set; otherwise no new handlers are attached in this bind.
        if (mListener == null || mCheckListener == null) return;

        holder.mCbOpenCustomTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is the value captured at bind time, not a live adapter position.
                mCheckListener.OnCheckedChangeListener(position, isChecked);
            }
        });
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStringArrayList == null ? 0 : mStringArrayList.size();
    }
}
