/*
 * Lists recorded voice clips, each with its name, a duration label, apply and delete actions, and
 * a RecordButton that works as a play/stop toggle. Every action reports the row position to an
 * OnClickItemListener, which handles the playing itself. The adapter only swaps the button's icon,
 * and on each bind it restores the animation and icon from the RecordFileInfo's playing flag. The
 * holder also implements Extension, which exposes the delete view's width to other code.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.RecordFileInfo;
import com.ralnoto.v380pro.ui.RecordButton;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AlarmTipsVoiceListAdapter extends RecyclerView.Adapter<AlarmTipsVoiceListAdapter.AlarmTipsVoiceViewHolder> {

    private Context mContext;
    private ArrayList<RecordFileInfo> data;
    private OnClickItemListener onClickItemListener;
    public AlarmTipsVoiceListAdapter(Context context, ArrayList<RecordFileInfo> data, OnClickItemListener onClickItemListener) {
        this.mContext = context;
        this.data = data;
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public AlarmTipsVoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alarm_tips_voice_list, parent, false);
        // Replaces the constructor's context with the parent's; this is the context later used to
        // load the duration label string.
        mContext = parent.getContext();
        return new AlarmTipsVoiceViewHolder(view);
    }

    /**
     * Turns a duration in milliseconds into a whole-second string, rounding half up and capping at
     * 10. For example, 4500 ms becomes 4.5 and then "5"; 10400 ms rounds to 10 and gives "10";
     * 12000 ms rounds to 12, which is above 10, so it also gives "10".
     */
    private String getTime(long duration) {
        //毫秒转换成秒
        float fTemp = duration / 1000f;
        //四舍五入取整
        BigDecimal b = new BigDecimal(fTemp);
        double seconds = b.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (seconds > 10) {
            return "10";
        } else {
            return String.valueOf((int) seconds);
        }
    }

    @Override
    public void onBindViewHolder(AlarmTipsVoiceViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        RecordFileInfo recordFileInfo = data.get(position);
        holder.tvRecordFileName.setText(recordFileInfo.getDisplayName());
        // The label is the localized time-length text, a space, the capped seconds and an "s"
        // suffix.
        holder.tvRecordFileTime.setText(mContext.getString(R.string.str_time_length) + " " + getTime(recordFileInfo.getDuration()) + "s");
        // These listeners capture the position passed to this bind, so the value they report is
        // the one the row had when it was last bound.
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(position);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickDelete(position);
                }
            }
        });
        holder.recordButton.setLongClick(false);
        holder.recordButton.setProgressTime(recordFileInfo.getDuration());
        holder.recordButton.setOnRecordButtonClickListening(new RecordButton.OnRecordButtonClickListening() {
            @Override
            public void onStartRecord() {

            }

            @Override
            public void onStopRecord(int totalTime) {
                holder.recordButton.setBitmap(R.drawable.set_alarmset_play2);
            }

            // The isRecording flag goes to the listener as the play state. The icon shows stop
            // while it is true and play when it is false.
            @Override
            public void onClick(boolean isRecording) {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickPlay(position, isRecording);
                }
                if (isRecording) {
                    holder.recordButton.setBitmap(R.drawable.set_alarmset_stop2);
                } else {
                    holder.recordButton.setBitmap(R.drawable.set_alarmset_play2);
                }
            }

            @Override
            public void onRecordTime(int time) {

            }
        });
        // Rebuilds the animation and icon from the model on every bind so a recycled row does not
        // keep the playing look of another clip.
        if (recordFileInfo.isPlaying()) {
            holder.recordButton.startAnimation();
            holder.recordButton.setBitmap(R.drawable.set_alarmset_stop2);
        } else {
            holder.recordButton.stopAnimation();
            holder.recordButton.setBitmap(R.drawable.set_alarmset_play2);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public static class AlarmTipsVoiceViewHolder extends RecyclerView.ViewHolder implements Extension {
        RecordButton recordButton;
        TextView tvRecordFileName;
        TextView tvRecordFileTime;
        TextView tvApply;
        public TextView tvDelete;

        AlarmTipsVoiceViewHolder(View v) {
            super(v);
            recordButton = (RecordButton) v.findViewById(R.id.record_button);
            tvRecordFileName = (TextView) v.findViewById(R.id.tv_record_file_name);
            tvRecordFileTime = (TextView) v.findViewById(R.id.tv_record_file_time);
            tvApply = (TextView) v.findViewById(R.id.tv_apply);
            tvDelete = (TextView) v.findViewById(R.id.tv_delete);
        }

        @Override
        public float getActionWidth() {
            return tvDelete.getWidth();
        }
    }

    /**
     * Lets a holder report how wide its action area is. Here it is the delete view's current
     * width, which is zero before layout.
     */
    public interface Extension {
        float getActionWidth();
    }

    public interface OnClickItemListener{
        void onClickItem(int position);
        void onClickDelete(int position);
        void onClickPlay(int position, boolean isPlaying);
    }
}
