/*
 * Shows one row per speed-info entry, each with a horizontal and a vertical seek bar that edit
 * that entry's values in place. Stored values are 1-based, while seek-bar progress is 0-based: a
 * stored value n is shown as progress n-1, and getMax() becomes a seek-bar range of 0..getMax()-1.
 * Binding sets visibility from whether each value is positive, sets label and button state through
 * the two doOn...ProgressChanged helpers, and only then attaches listeners. The plus and minus
 * buttons only move a seek bar, so every write to an entry goes through a seek-bar listener. The
 * caller reads the edited entries back through getmPtzSensitivityList, which returns the list
 * given to the constructor.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.v380pro.R;

import java.util.List;

public class PTXSpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PTXSpeedAdapter";

    /**
     * Shared with the caller: the seek-bar listeners update entries of this list, and
     * getmPtzSensitivityList hands the same reference back.
     */
    private List<DeviceXParam.PtzSpeedInfo> mPtzSensitivityList;
    private Context mContext;

    private IClickListener mIClickListener;


    public PTXSpeedAdapter(List<DeviceXParam.PtzSpeedInfo> ptz_sensitivity, Context context) {
        super();
        this.mPtzSensitivityList = ptz_sensitivity;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vos_ptz_speed, parent, false);
        return new PTXViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Positions outside the list, or a null list, leave the holder unchanged.
        if (position < 0 || mPtzSensitivityList == null || position >= mPtzSensitivityList.size()) {
            return;
        }
        final PTXSpeedAdapter.PTXViewHolder ptxViewHolder = (PTXSpeedAdapter.PTXViewHolder) holder;
        final DeviceXParam.PtzSpeedInfo info = mPtzSensitivityList.get(position);
        // An empty nickname hides the title view, so the row has no blank gap above the seek bars.
        if (mPtzSensitivityList.get(position).getNickName().equals("")) {
            ptxViewHolder.mTvVos.setText("");
            ptxViewHolder.mTvVos.setVisibility(View.GONE);
        } else {
            ptxViewHolder.mTvVos.setText(mPtzSensitivityList.get(position).getNickName());
            ptxViewHolder.mTvVos.setVisibility(View.VISIBLE);
        }

        // A recycled holder still carries the listeners from its previous binding, which captured
        // another position. Clearing them first stops the setMax and setProgress calls below from
        // writing this row's progress into another row's entry.
        ptxViewHolder.mSbHorizontal.setOnSeekBarChangeListener(null);
        ptxViewHolder.mSbVertical.setOnSeekBarChangeListener(null);

        // A value of 0 or less hides the horizontal block and its caption, and its seek bar keeps
        // whatever range it had before.
        if (info.getPtxH() > 0) {
            ptxViewHolder.mClHorizontal.setVisibility(View.VISIBLE);
            ptxViewHolder.mTvSpeedHorizontal.setVisibility(View.VISIBLE);
            // For example, with getMax() 10 and getPtxH() 4, the seek bar gets max 9 and progress
            // 3, and the end label shows "10".
            ptxViewHolder.mSbHorizontal.setMax(info.getMax() - 1);
            ptxViewHolder.mSbHorizontal.setProgress(info.getPtxH() - 1);
            ptxViewHolder.mTvHorizontalEnd.setText(String.valueOf(info.getMax()));

            // Called directly because no listener is attached yet, so the labels and buttons match
            // the restored progress.
            doOnHorizontalProgressChanged(info.getPtxH() - 1, ptxViewHolder);
        } else {
            ptxViewHolder.mClHorizontal.setVisibility(View.GONE);
            ptxViewHolder.mTvSpeedHorizontal.setVisibility(View.GONE);
        }

        if (info.getPtxV() > 0) {
            ptxViewHolder.mClVertical.setVisibility(View.VISIBLE);
            ptxViewHolder.mTvSpeedVertical.setVisibility(View.VISIBLE);
            ptxViewHolder.mSbVertical.setMax(info.getMax() - 1);
            ptxViewHolder.mSbVertical.setProgress(info.getPtxV() - 1);
            ptxViewHolder.mTvVerticalEnd.setText(String.valueOf(info.getMax()));

            doOnVerticalProgressChanged(info.getPtxV() - 1, ptxViewHolder);
        } else {
            ptxViewHolder.mClVertical.setVisibility(View.GONE);
            ptxViewHolder.mTvSpeedVertical.setVisibility(View.GONE);
        }


        // Progress is stored back plus one. For example, progress 3 writes 4, keeping the entry's
        // 1-based scale.
        ptxViewHolder.mSbHorizontal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                doOnHorizontalProgressChanged(progress, ptxViewHolder);

                // Writes to the position captured when this row was bound.
                DeviceXParam.PtzSpeedInfo tmp = mPtzSensitivityList.get(position);
                tmp.setPtxH(progress + 1);
                mPtzSensitivityList.set(position, tmp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ptxViewHolder.mSbVertical.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                doOnVerticalProgressChanged(progress, ptxViewHolder);

                DeviceXParam.PtzSpeedInfo tmp = mPtzSensitivityList.get(position);
                tmp.setPtxV(progress + 1);
                mPtzSensitivityList.set(position, tmp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // SeekBar clamps setProgress to its range. When the value changes, the listener above
        // updates the labels and the stored entry. At a bound, the helper has already disabled the
        // button that would go past it.
        ptxViewHolder.mBtnHorizontalAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ptxViewHolder.mSbHorizontal.setProgress(ptxViewHolder.mSbHorizontal.getProgress() + 1);
            }
        });

        ptxViewHolder.mBtnHorizontalReduce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ptxViewHolder.mSbHorizontal.setProgress(ptxViewHolder.mSbHorizontal.getProgress() - 1);
            }
        });

        ptxViewHolder.mBtnVerticalAdd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ptxViewHolder.mSbVertical.setProgress(ptxViewHolder.mSbVertical.getProgress() + 1);
            }
        });

        ptxViewHolder.mBtnVerticalReduce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ptxViewHolder.mSbVertical.setProgress(ptxViewHolder.mSbVertical.getProgress() - 1);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, which matches the guard in onBindViewHolder.
        return mPtzSensitivityList == null ? 0 : mPtzSensitivityList.size();
    }

    /**
     * Puts the horizontal labels and buttons into one of three states. At progress 0 the start
     * label is highlighted and minus is disabled. At the seek bar's max the end label is
     * highlighted and plus is disabled. Between the two, a floating label shows the 1-based value,
     * and both buttons are enabled.
     */
    private void doOnHorizontalProgressChanged(int keyProgress, PTXSpeedAdapter.PTXViewHolder ptxViewHolder) {
        int sbMax = ptxViewHolder.mSbHorizontal.getMax();
        if (keyProgress == 0) {
            ptxViewHolder.mTvHorizontalProgress.setVisibility(View.GONE);
            ptxViewHolder.mTvHorizontalStart
                    .setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
            ptxViewHolder.mTvHorizontalEnd
                    .setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavy));
            ptxViewHolder.mBtnHorizontalReduce.setEnabled(false);
            // When the range is 0 (getMax() of 1), progress 0 is also the max. This branch wins,
            // so both buttons end up disabled.
            ptxViewHolder.mBtnHorizontalAdd.setEnabled(sbMax > 0);
        } else if (keyProgress == sbMax) {
            ptxViewHolder.mTvHorizontalProgress.setVisibility(View.GONE);
            ptxViewHolder.mTvHorizontalStart
                    .setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavy));
            ptxViewHolder.mTvHorizontalEnd
                    .setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
            ptxViewHolder.mBtnHorizontalAdd.setEnabled(false);
            ptxViewHolder.mBtnHorizontalReduce.setEnabled(true);
        } else {
            ptxViewHolder.mTvHorizontalProgress.setVisibility(View.VISIBLE);
            ptxViewHolder.mTvHorizontalStart
                    .setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavy));
            ptxViewHolder.mTvHorizontalEnd
                    .setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavy));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ptxViewHolder.mTvHorizontalProgress.getLayoutParams();
            // Reached only when keyProgress is neither 0 nor sbMax. The float division places the
            // label proportionally; with max 9 and progress 3, the bias is about 0.33 and the text
            // is "4". Integer division would give 0 for every value below max.
            layoutParams.horizontalBias = Float.valueOf(keyProgress).floatValue() / sbMax;
            ptxViewHolder.mTvHorizontalProgress.setLayoutParams(layoutParams);
            ptxViewHolder.mTvHorizontalProgress.setText(String.valueOf(keyProgress + 1));
            ptxViewHolder.mBtnHorizontalReduce.setEnabled(true);
            ptxViewHolder.mBtnHorizontalAdd.setEnabled(true);
        }
    }

    /**
     * Does the same as the horizontal helper, using the vertical views and seek bar.
     */
    private void doOnVerticalProgressChanged(int keyProgress, PTXSpeedAdapter.PTXViewHolder ptxViewHolder) {
        int sbMax = ptxViewHolder.mSbVertical.getMax();
        if (keyProgress == 0) {
            ptxViewHolder.mTvVerticalProgress.setVisibility(View.GONE);
            ptxViewHolder.mTvVerticalStart
                    .setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
            ptxViewHolder.mTvVerticalEnd
                    .setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavy));
            ptxViewHolder.mBtnVerticalReduce.setEnabled(false);
            ptxViewHolder.mBtnVerticalAdd.setEnabled(sbMax > 0);
        } else if (keyProgress == sbMax) {
            ptxViewHolder.mTvVerticalProgress.setVisibility(View.GONE);
            ptxViewHolder.mTvVerticalStart
                    .setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavy));
            ptxViewHolder.mTvVerticalEnd
                    .setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
            ptxViewHolder.mBtnVerticalAdd.setEnabled(false);
            ptxViewHolder.mBtnVerticalReduce.setEnabled(true);
        } else {
            ptxViewHolder.mTvVerticalProgress.setVisibility(View.VISIBLE);
            ptxViewHolder.mTvVerticalStart
                    .setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavy));
            ptxViewHolder.mTvVerticalEnd
                    .setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavy));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ptxViewHolder.mTvVerticalProgress.getLayoutParams();
            // Uses the same progress-to-bias fraction as the horizontal case, applied to the
            // horizontalBias of the vertical progress label.
            layoutParams.horizontalBias = Float.valueOf(keyProgress).floatValue() / sbMax;
            ptxViewHolder.mTvVerticalProgress.setLayoutParams(layoutParams);
            ptxViewHolder.mTvVerticalProgress.setText(String.valueOf(keyProgress + 1));
            ptxViewHolder.mBtnVerticalReduce.setEnabled(true);
            ptxViewHolder.mBtnVerticalAdd.setEnabled(true);
        }
    }

    /**
     * Returns the live list, including any changes made through the seek bars. It is not a copy.
     */
    public List<DeviceXParam.PtzSpeedInfo> getmPtzSensitivityList() {
        return mPtzSensitivityList;
    }


    /**
     * Caches the row's view lookups once per inflated view. The adapter argument is not stored.
     */
    static class PTXViewHolder extends RecyclerView.ViewHolder {
        View mItemView;
        TextView mTvVos;
        SeekBar mSbHorizontal;
        SeekBar mSbVertical;
        TextView mTvHorizontalStart;
        TextView mTvHorizontalProgress;
        TextView mTvHorizontalEnd;
        TextView mTvVerticalStart;
        TextView mTvVerticalProgress;
        TextView mTvVerticalEnd;
        TextView mTvSpeedHorizontal;
        TextView mTvSpeedVertical;
        ImageButton mBtnHorizontalAdd;
        ImageButton mBtnHorizontalReduce;
        ImageButton mBtnVerticalAdd;
        ImageButton mBtnVerticalReduce;
        ConstraintLayout mClHorizontal;
        ConstraintLayout mClVertical;

        public PTXViewHolder(View view, PTXSpeedAdapter ptxSpeedAdapter) {
            super(view);
            mItemView = view;
            mTvVos = view.findViewById(R.id.tv_vos);
            mSbHorizontal = view.findViewById(R.id.sb_ptz_speed_horizontal);
            mSbVertical = view.findViewById(R.id.sb_ptz_speed_vertical);
            mTvHorizontalStart = view.findViewById(R.id.tv_ptz_speed_start_horizontal);
            mTvHorizontalProgress = view.findViewById(R.id.tv_ptz_speed_progress_horizontal);
            mTvHorizontalEnd = view.findViewById(R.id.tv_ptz_speed_end_horizontal);
            mTvVerticalStart = view.findViewById(R.id.tv_ptz_speed_start_vertical);
            mTvVerticalProgress = view.findViewById(R.id.tv_ptz_speed_progress_vertical);
            mTvVerticalEnd = view.findViewById(R.id.tv_ptz_speed_end_vertical);
            mTvSpeedHorizontal = view.findViewById(R.id.tv_ptz_speed_horizontal);
            mTvSpeedVertical = view.findViewById(R.id.tv_ptz_speed_vertical);
            mBtnHorizontalAdd = view.findViewById(R.id.btn_ptz_speed_add_horizontal);
            mBtnHorizontalReduce = view.findViewById(R.id.btn_ptz_speed_reduce_horizontal);
            mBtnVerticalAdd = view.findViewById(R.id.btn_ptz_speed_add_vertical);
            mBtnVerticalReduce = view.findViewById(R.id.btn_ptz_speed_reduce_vertical);
            mClHorizontal = view.findViewById(R.id.cl_ptz_rotating_speed_horizontal);
            mClVertical = view.findViewById(R.id.cl_ptz_rotating_speed_vertical);
        }
    }

    public interface IClickListener {

        void onHorizontalSwip(int position, int direction);

        void onVerticalSwip(int position, int direction);
    }
}
