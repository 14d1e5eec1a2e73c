/*
 * Lists detection areas filtered to the entries whose vos equals the current vos. getItemCount
 * counts the matches, and onBindViewHolder maps each adapter position to the index of the nth
 * match in mData. Each row shows one detection icon for each bit set in both its alarmId and the
 * openAlarm mask. The isDelete field runs a small state machine (-1 normal, 1 delete button shown,
 * 0 sliding out) that animates the delete button in or out in place of the arrow. Listener
 * callbacks get the index into mData, not the adapter position. refresh and deleteStatusChange
 * change state and redraw all rows.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.AreaRelatedAlarmInfo;

import java.util.ArrayList;

public class AreaRelatedAlarmAdapter extends RecyclerView.Adapter<AreaRelatedAlarmAdapter.AreaRelatedAlarmHolder> {

    private ArrayList<AreaRelatedAlarmInfo> mData;
    /**
     * Entries are shown only when their getVos() equals this value; refresh replaces it.
     */
    private int vos;
    /**
     * -1 shows the arrow with no animation, 1 shows the delete button, 0 slides the button out and
     * goes back to -1 when the animation ends.
     */
    private int isDelete = -1;
    /**
     * Bit mask ANDed with each entry's alarmId: bit 1 shows the moving icon, 2 the human icon, 4
     * the car icon and 8 the pet icon.
     */
    private int openAlarm;
    private AreaRelatedAlarmListener mAreaRelatedAlarmListener;
    private Context mContext;

    public AreaRelatedAlarmAdapter(ArrayList<AreaRelatedAlarmInfo> mData, int vos, int openAlarm, Context mContext, AreaRelatedAlarmListener mAreaRelatedAlarmListener) {
        this.mData = mData;
        this.vos = vos;
        this.openAlarm = openAlarm;
        this.mAreaRelatedAlarmListener = mAreaRelatedAlarmListener;
        this.mContext = mContext;
    }

    public interface AreaRelatedAlarmListener {
        void onClick(int position);

        void onDelete(int position);
    }

    @Override
    public AreaRelatedAlarmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_related_alarm, parent, false);
        return new AreaRelatedAlarmHolder(v);
    }

    @Override
    public void onBindViewHolder(AreaRelatedAlarmHolder viewHolder, int position) {
        // mData must not be null here; getItemCount returns 0 for null, so binding does not run
        // then.
        if (!mData.isEmpty()) {
            // map the adapter position to the index of the matching entry for the current vos
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).getVos() == vos) {
                    if (position == 0) {
                        position = i;
                        break;
                    } else {
                        position--;
                    }
                }
            }
            // After the loop, position is an mData index; with vos values [2, 1, 2, 2], vos 2 and
            // adapter position 1, index 0 lowers position to 0 and index 2 is then chosen.
            AreaRelatedAlarmInfo areaRelatedAlarmInfo = mData.get(position);
            // An icon shows only when its bit is set in both masks; with alarmId 3 and openAlarm
            // 2, only the human icon is visible.
            if ((areaRelatedAlarmInfo.getAlarmId() & 1) == 1 && (openAlarm & 1) == 1) {
                viewHolder.ivMoving.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivMoving.setVisibility(View.GONE);
            }
            if ((areaRelatedAlarmInfo.getAlarmId() & 2) == 2 && (openAlarm & 2) == 2) {
                viewHolder.ivHuman.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivHuman.setVisibility(View.GONE);
            }
            if ((areaRelatedAlarmInfo.getAlarmId() & 4) == 4 && (openAlarm & 4) == 4) {
                viewHolder.ivCar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivCar.setVisibility(View.GONE);
            }
            if ((areaRelatedAlarmInfo.getAlarmId() & 8) == 8 && (openAlarm & 8) == 8) {
                viewHolder.ivPet.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivPet.setVisibility(View.GONE);
            }
            viewHolder.tvAreaId.setText(mContext.getResources().getString(R.string.str_detect_area, mData.get(position).getAreaId()));
            // The mData index, not the adapter position, is captured for both click callbacks.
            final int finalPosition = position;
            viewHolder.clRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener from the constructor is called without a null check, so a
                    // listener must always be supplied.
                    mAreaRelatedAlarmListener.onClick(finalPosition);
                }
            });
            viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAreaRelatedAlarmListener.onDelete(finalPosition);
                }
            });

            // A row whose delete button is already visible returns early, so redraws in delete
            // mode do not run the slide-in again.
            if (isDelete == 1) {
                if (viewHolder.ivDelete.getVisibility() == View.VISIBLE) {
                    return;
                }
                viewHolder.clRoot.setBackgroundResource(R.drawable.shape_ffe7e7e7_ff181818_r16);
                viewHolder.ivDelete.setVisibility(View.VISIBLE);
                viewHolder.ivArrow.setVisibility(View.INVISIBLE);
                // The button slides in from 500 px to the right of its place over 250 ms.
                Animation animation = new TranslateAnimation(500, 0, 0, 0);
                animation.setDuration(250);
                viewHolder.ivDelete.startAnimation(animation);

            } else if (isDelete == 0) {
                // The button slides 500 px to the right over 250 ms and is hidden only when the
                // animation ends, so it stays visible while it moves.
                Animation animation = new TranslateAnimation(0, 500, 0, 0);
                animation.setDuration(250);
                viewHolder.ivDelete.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        viewHolder.ivDelete.setVisibility(View.GONE);
                        viewHolder.ivArrow.setVisibility(View.VISIBLE);
                        // The reset to -1 happens only if the state is still 0, so a switch back
                        // to delete mode made during the animation is kept.
                        if (isDelete == 0) {
                            isDelete = -1;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                viewHolder.clRoot.setBackgroundResource(R.drawable.shape_ffffffff_ff222222_r16);
            } else if (isDelete == -1) {
                viewHolder.ivDelete.setVisibility(View.GONE);
                viewHolder.ivArrow.setVisibility(View.VISIBLE);
                viewHolder.clRoot.setBackgroundResource(R.drawable.shape_ffffffff_ff222222_r16);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // Counts only entries matching the current vos; for vos values [2, 1, 2, 2] and vos 2 the
        // count is 3.
        int size = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getVos() == vos) {
                size++;
            }
        }
        return size;
    }

    /**
     * Changes the vos filter and redraws, so both the count and the position-to-index mapping
     * follow the new value.
     */
    public void refresh(int vos) {
        this.vos = vos;
        notifyDataSetChanged();
    }

    /**
     * True forces the normal state with no animation. False toggles the state: 1 becomes 0 (slide
     * out), and 0 or -1 becomes 1 (slide in).
     */
    public void deleteStatusChange(boolean resetToShowArrow) {
        if (resetToShowArrow) {
            isDelete = -1;
        } else {
            isDelete = isDelete == 1 ? 0 : 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Only the shown state counts; a row still sliding out (0) reports false.
     */
    public boolean isDelete() {
        return isDelete == 1;
    }

    static class AreaRelatedAlarmHolder extends RecyclerView.ViewHolder {
        TextView tvAreaId;
        ImageView ivPet;
        ImageView ivCar;
        ImageView ivHuman;
        ImageView ivMoving;
        ImageView ivDelete;
        ImageView ivArrow;
        ConstraintLayout clRoot;


        AreaRelatedAlarmHolder(View v) {
            super(v);
            this.tvAreaId = (TextView) v.findViewById(R.id.tv_area_id);
            this.ivPet = (ImageView) v.findViewById(R.id.iv_pet);
            this.ivCar = (ImageView) v.findViewById(R.id.iv_car);
            this.ivHuman = (ImageView) v.findViewById(R.id.iv_human);
            this.ivMoving = (ImageView) v.findViewById(R.id.iv_moving);
            this.ivDelete = (ImageView) v.findViewById(R.id.iv_delete);
            this.ivArrow = (ImageView) v.findViewById(R.id.iv_arrow);
            this.clRoot = (ConstraintLayout) v.findViewById(R.id.cl_area_related_alarm);
        }
    }
}
