/*
 * Shows a bottom-anchored dialog where the user picks which alarm types (moving, human, car, pet)
 * apply to an area and reports the choice as a bitmask. newInstance packs the current area info, a
 * supported-type mask, an open-type mask and an id list into the arguments, and initView reads
 * them back. initView first preselects rows, then enables or disables each row from pairs in the
 * id list, and then shows, greys or tags rows from the two masks. The selected state of each check
 * icon is the only selection state. The confirm button reads it, and confirmStatusChange keeps the
 * button enabled only while at least one icon is selected.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogAreaRelaterAlarmLayoutBinding;
import com.ralnoto.v380pro.entities.AreaRelatedAlarmInfo;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

public class AreaRelatedAlarmDialog extends BaseDialogFragment<DialogAreaRelaterAlarmLayoutBinding> {

    /**
     * Argument keys: newInstance writes each one and initView reads it back, so both sides must
     * use the same key.
     */
    public static String KEY_AREA_RELATED_ALARM = "area_relater_alarm";

    public static String KEY_ALARM_ID_LIST = "alarm_id_list";

    public static String KEY_OPEN_ALARM = "open_alarm";

    public static String KEY_SUPPORT_TYPE = "support_type";

    /**
     * Set in onAttach and read in onStart to get the display width, so onStart depends on onAttach
     * having run first.
     */
    private Activity mAttachActivity;

    /**
     * May be null, for example after the system recreates the dialog, so every call site checks it
     * first.
     */
    private OnAreaRelatedAlarmClickListener mClickListener;

    /**
     * Used only if there is no arguments bundle; initView otherwise replaces it with the
     * parcelable from the arguments.
     */
    private AreaRelatedAlarmInfo mAreaRelatedAlarmInfo = new AreaRelatedAlarmInfo();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();

            if (window != null) {
                // Clears the window's default background so only the layout draws, and anchors the
                // dialog to the bottom of the screen.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.BOTTOM);
            }

            DisplayMetrics metrics = new DisplayMetrics();

            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Sets the width to the full display width in pixels and lets the height wrap the
            // content.
            dialog.getWindow().setLayout(metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The two int arguments are bitmasks with bit 1 for moving, 2 for human, 4 for car and 8 for
     * pet, the same layout the confirm button produces. A non-null alarmIdList must hold at least
     * eight entries.
     */
    public static AreaRelatedAlarmDialog newInstance(AreaRelatedAlarmInfo alarmInfo, int supportAlarmType, int openAlarmType, ArrayList<Integer> alarmIdList) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_AREA_RELATED_ALARM, alarmInfo);
        args.putInt(KEY_SUPPORT_TYPE, supportAlarmType);
        args.putInt(KEY_OPEN_ALARM, openAlarmType);
        args.putIntegerArrayList(KEY_ALARM_ID_LIST, alarmIdList);
        AreaRelatedAlarmDialog fragment = new AreaRelatedAlarmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAreaRelatedAlarmInfo = bundle.getParcelable(KEY_AREA_RELATED_ALARM);

            ArrayList<Integer> mAlarmIdList = bundle.getIntegerArrayList(KEY_ALARM_ID_LIST);

            // getInt returns 0 when the key is absent, so a missing value means no alarm type is
            // open.
            int openAlarmType = bundle.getInt(KEY_OPEN_ALARM);

            // Must run before the enabled checks below, because they read the check icons'
            // selected state that this sets.
            initSelectAlarmType(openAlarmType);

            // Each row stays enabled when its first value is greater than its second, or when it
            // is already preselected. Example: entries 0 and 1 of [3, 2, ...] enable moving. [2,
            // 2, ...] disables it unless moving was preselected. A null list leaves every row as
            // the layout defines it.
            if (mAlarmIdList != null) {
                LogUtil.d("mAlarmIdList", mAlarmIdList.toString());

                // Two values per alarm type, in order: moving, human, car, pet
                binding.clMoving.setEnabled(mAlarmIdList.get(0) > mAlarmIdList.get(1) ||  binding.ivMovingCheck.isSelected());
                binding.clHuman.setEnabled(mAlarmIdList.get(2) > mAlarmIdList.get(3) || binding.ivHumanCheck.isSelected());
                binding.clCar.setEnabled(mAlarmIdList.get(4) > mAlarmIdList.get(5) ||  binding.ivCarCheck.isSelected());
                binding.clPet.setEnabled(mAlarmIdList.get(6) > mAlarmIdList.get(7) ||  binding.ivPetCheck.isSelected());
            }

            int supportAlarmType = bundle.getInt(KEY_SUPPORT_TYPE);

            // Runs after the enabled flags are set because it reads isEnabled to decide which rows
            // get the limit-reached tip.
            initSupportAlarmType(supportAlarmType, openAlarmType);

            // Each row handler flips its check icon's selected state and then mirrors it onto the
            // frame, text colour, type icon and checkmark. View.setOnClickListener makes the row
            // clickable again, so the earlier setClickable(false) calls do not block taps. What
            // keeps a greyed row from reacting is setEnabled(false).
            binding.clMoving.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.ivMovingCheck.setSelected(!binding.ivMovingCheck.isSelected());
                    binding.clMoving.setBackground(getResources().getDrawable(binding.ivMovingCheck.isSelected() ? R.drawable.shape_fff6f8fa_ff000000_r16_with_frame :  R.drawable.shape_fff6f8fa_ff000000_r16));
                    binding.textMoving.setTextColor(getResources().getColor(binding.ivMovingCheck.isSelected() ? R.color.ColorBlue : R.color.color_666666));

                    binding.ivMoving.setActivated(binding.ivMovingCheck.isSelected());
                    binding.ivMoving.setSelected(binding.ivMovingCheck.isSelected());

                    if (binding.ivMovingCheck.isSelected()) {
                        binding.ivMovingCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_sel_20));
                    } else {
                        binding.ivMovingCheck.setImageDrawable(null);
                    }

                    // Re-evaluates the confirm button after every toggle, so deselecting the last
                    // row disables it.
                    confirmStatusChange();
                }
            });

            binding.clHuman.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.ivHumanCheck.setSelected(!binding.ivHumanCheck.isSelected());
                    binding.clHuman.setBackground(getResources().getDrawable(binding.ivHumanCheck.isSelected() ? R.drawable.shape_fff6f8fa_ff000000_r16_with_frame :  R.drawable.shape_fff6f8fa_ff000000_r16));
                    binding.textHuman.setTextColor(getResources().getColor(binding.ivHumanCheck.isSelected() ? R.color.ColorBlue : R.color.color_666666));

                    binding.ivHuman.setSelected(binding.ivHumanCheck.isSelected());
                    binding.ivHuman.setActivated(binding.ivHumanCheck.isSelected());

                    if (binding.ivHumanCheck.isSelected()) {
                        binding.ivHumanCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_sel_20));
                    } else {
                        binding.ivHumanCheck.setImageDrawable(null);
                    }

                    confirmStatusChange();
                }
            });

            binding.clCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.ivCarCheck.setSelected(!binding.ivCarCheck.isSelected());
                    binding.clCar.setBackground(getResources().getDrawable(binding.ivCarCheck.isSelected() ? R.drawable.shape_fff6f8fa_ff000000_r16_with_frame :  R.drawable.shape_fff6f8fa_ff000000_r16));
                    binding.textCar.setTextColor(getResources().getColor(binding.ivCarCheck.isSelected() ? R.color.ColorBlue : R.color.color_666666));

                    binding.ivCar.setSelected(binding.ivCarCheck.isSelected());
                    binding.ivCar.setActivated(binding.ivCarCheck.isSelected());

                    if (binding.ivCarCheck.isSelected()) {
                        binding.ivCarCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_sel_20));
                    } else {
                        binding.ivCarCheck.setImageDrawable(null);
                    }

                    confirmStatusChange();
                }
            });

            binding.clPet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    binding.ivPetCheck.setSelected(!binding.ivPetCheck.isSelected());
                    binding.clPet.setBackground(getResources().getDrawable(binding.ivPetCheck.isSelected() ? R.drawable.shape_fff6f8fa_ff000000_r16_with_frame :  R.drawable.shape_fff6f8fa_ff000000_r16));
                    binding.textPet.setTextColor(getResources().getColor(binding.ivPetCheck.isSelected() ? R.color.ColorBlue : R.color.color_666666));

                    binding.ivPet.setSelected(binding.ivPetCheck.isSelected());
                    binding.ivPet.setActivated(binding.ivPetCheck.isSelected());

                    if (binding.ivPetCheck.isSelected()) {
                        binding.ivPetCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_sel_20));
                    } else {
                        binding.ivPetCheck.setImageDrawable(null);
                    }

                    confirmStatusChange();
                }
            });

            binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dismissal also goes through the onDismiss override, so the listener
                    // hears both onCancelClick and onDismiss.
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.onCancelClick();
                    }
                }
            });

            binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adds one bit per selected row. Example: moving and car selected gives 1 + 4
                    // = 5. This handler only reports the mask and does not close the dialog.
                    int alarmType = 0;
                    alarmType += binding.ivMovingCheck.isSelected() ? 1 : 0;
                    alarmType += binding.ivHumanCheck.isSelected() ? 2 : 0;
                    alarmType += binding.ivCarCheck.isSelected() ? 4 : 0;
                    alarmType += binding.ivPetCheck.isSelected() ? 8 : 0;
                    if (mClickListener != null) {
                        mClickListener.onConfirmClick(alarmType);
                    }
                }
            });
        }
    }

    /**
     * Handles each supported type bit in the same way. The row is made visible. If the type is not
     * in the open mask, its check icon is hidden, the close icon and tip are shown, the text is
     * greyed and the row is disabled. If the type is open but the row was disabled from the id
     * list, the tip shows the limit-reached text in red and the row is greyed. Example: supported
     * 5 and open 1 shows moving as usable and car as closed. Rows whose bit is clear keep their
     * layout visibility.
     */
    private void initSupportAlarmType(int supportAlarmType, int openAlarmType) {
        if ((supportAlarmType & 0x1) == 0x1) {
            binding.clMoving.setVisibility(View.VISIBLE);
            if ((openAlarmType & 0x1) != 0x1) {
                binding.ivMovingCheck.setVisibility(View.GONE);
                binding.ivMovingClose.setVisibility(View.VISIBLE);
                binding.tvOpenMovingTips.setVisibility(View.VISIBLE);
                binding.textMoving.setTextColor(getResources().getColor(R.color.ColorGrayHeavyTranslucence));
                binding.ivMoving.setActivated(false);
                binding.clMoving.setClickable(false);
                binding.clMoving.setEnabled(false);
            } else if (!binding.clMoving.isEnabled()) {
                binding.tvOpenMovingTips.setText(R.string.alarm_type_max_area_reached);
                binding.tvOpenMovingTips.setTextColor(getResources().getColor(R.color.color_invariant_FFF94956));
                binding.tvOpenMovingTips.setVisibility(View.VISIBLE);

                binding.ivMoving.setActivated(false);
                binding.clMoving.setClickable(false);
                binding.textMoving.setTextColor(getResources().getColor(R.color.ColorGrayHeavyTranslucence));
            }
        }

        if ((supportAlarmType & 0x2) == 0x2) {
            binding.clHuman.setVisibility(View.VISIBLE);
            if ((openAlarmType & 0x2) != 0x2) {
                binding.ivHumanCheck.setVisibility(View.GONE);
                binding.ivHumanClose.setVisibility(View.VISIBLE);
                binding.tvOpenHumanTips.setVisibility(View.VISIBLE);
                binding.textHuman.setTextColor(getResources().getColor(R.color.ColorGrayHeavyTranslucence));

                binding.ivHuman.setActivated(false);
                binding.clHuman.setClickable(false);
                binding.clHuman.setEnabled(false);
            } else if (!binding.clHuman.isEnabled()) {
                binding.tvOpenHumanTips.setText(R.string.alarm_type_max_area_reached);
                binding.tvOpenHumanTips.setTextColor(getResources().getColor(R.color.color_invariant_FFF94956));
                binding.tvOpenHumanTips.setVisibility(View.VISIBLE);

                binding.textHuman.setTextColor(getResources().getColor(R.color.ColorGrayHeavyTranslucence));
                binding.ivHuman.setActivated(false);
                binding.clHuman.setClickable(false);
            }
        }

        if ((supportAlarmType & 0x4) == 0x4) {
            binding.clCar.setVisibility(View.VISIBLE);
            if ((openAlarmType & 0x4) != 0x4) {
                binding.ivCarCheck.setVisibility(View.GONE);
                binding.ivCarClose.setVisibility(View.VISIBLE);
                binding.tvOpenCarTips.setVisibility(View.VISIBLE);
                binding.textCar.setTextColor(getResources().getColor(R.color.ColorGrayHeavyTranslucence));

                binding.ivCar.setActivated(false);
                binding.clCar.setClickable(false);
                binding.clCar.setEnabled(false);
            } else if (!binding.clCar.isEnabled()) {
                binding.tvOpenCarTips.setText(R.string.alarm_type_max_area_reached);
                binding.tvOpenCarTips.setTextColor(getResources().getColor(R.color.color_invariant_FFF94956));
                binding.tvOpenCarTips.setVisibility(View.VISIBLE);

                binding.textCar.setTextColor(getResources().getColor(R.color.ColorGrayHeavyTranslucence));
                binding.ivCar.setActivated(false);
                binding.clCar.setClickable(false);
            }
        }

        if ((supportAlarmType & 0x8) == 0x8) {
            binding.clPet.setVisibility(View.VISIBLE);

            if ((openAlarmType & 0x8) != 0x8) {
                binding.ivPetCheck.setVisibility(View.GONE);
                binding.ivPetClose.setVisibility(View.VISIBLE);
                binding.tvOpenPetTips.setVisibility(View.VISIBLE);
                binding.textPet.setTextColor(getResources().getColor(R.color.ColorGrayHeavyTranslucence));

                binding.ivPet.setActivated(false);
                binding.clPet.setClickable(false);
                binding.clPet.setEnabled(false);
            } else if (!binding.clPet.isEnabled()) {
                binding.tvOpenPetTips.setText(R.string.alarm_type_max_area_reached);
                binding.tvOpenPetTips.setTextColor(getResources().getColor(R.color.color_invariant_FFF94956));
                binding.tvOpenPetTips.setVisibility(View.VISIBLE);

                binding.textPet.setTextColor(getResources().getColor(R.color.ColorGrayHeavyTranslucence));
                binding.ivPet.setActivated(false);
                binding.clPet.setClickable(false);
            }
        }
    }

    private void initSelectAlarmType(int openAlarmType) {
        int selectAlarmType = mAreaRelatedAlarmInfo.getAlarmId();
        // A row is preselected only if its bit is set in both the stored alarm id and the open
        // mask. Example: alarm id 3 with open mask 1 selects moving only. Comparing with 1 and 2
        // here is the same as comparing with 0x1 and 0x2.
        if ((selectAlarmType & 0x1) == 1 && (openAlarmType & 0x1) == 1){
            binding.ivMovingCheck.setSelected(true);
            binding.ivMovingCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_sel_20));
            binding.clMoving.setBackground(getResources().getDrawable(R.drawable.shape_fff6f8fa_ff000000_r16_with_frame));
            binding.textMoving.setTextColor(getResources().getColor(R.color.ColorBlue));

            binding.ivMoving.setActivated(true);
            binding.ivMoving.setSelected(true);
        }

        if ((selectAlarmType & 0x2) == 2 && (openAlarmType & 0x2) == 2){
            binding.ivHumanCheck.setSelected(true);
            binding.ivHumanCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_sel_20));
            binding.clHuman.setBackground(getResources().getDrawable(R.drawable.shape_fff6f8fa_ff000000_r16_with_frame));
            binding.textHuman.setTextColor(getResources().getColor(R.color.ColorBlue));

            binding.ivHuman.setActivated(true);
            binding.ivHuman.setSelected(true);
        }

        if ((selectAlarmType & 0x4) == 0x4 && (openAlarmType & 0x4) == 0x4){
            binding.ivCarCheck.setSelected(true);
            binding.ivCarCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_sel_20));
            binding.clCar.setBackground(getResources().getDrawable(R.drawable.shape_fff6f8fa_ff000000_r16_with_frame));
            binding.textCar.setTextColor(getResources().getColor(R.color.ColorBlue));

            binding.ivCar.setActivated(true);
            binding.ivCar.setSelected(true);
        }

        if ((selectAlarmType & 0x8) == 0x8 && (openAlarmType & 0x8) == 0x8){
            binding.ivPetCheck.setSelected(true);
            binding.ivPetCheck.setImageDrawable(getResources().getDrawable(R.drawable.icon_choose_sel_20));
            binding.clPet.setBackground(getResources().getDrawable(R.drawable.shape_fff6f8fa_ff000000_r16_with_frame));
            binding.textPet.setTextColor(getResources().getColor(R.color.ColorBlue));

            binding.ivPet.setActivated(true);
            binding.ivPet.setSelected(true);
        }

        // Initialises the confirm button's enabled state from the preselection, before any row is
        // tapped.
        confirmStatusChange();
    }

    @Override
    protected void onClicked(View view) {

    }

    @Override
    protected int[] bindClickId() {
        // No view ids are handed to the base class for click handling; see onClicked.
        return new int[0];
    }

    private void confirmStatusChange() {
        // Confirm stays disabled until at least one row is selected, so tapping confirm always
        // reports a non-zero mask.
        binding.tvConfirm.setEnabled(binding.ivMovingCheck.isSelected() ||
                binding.ivHumanCheck.isSelected() ||
                binding.ivCarCheck.isSelected() ||
                binding.ivPetCheck.isSelected());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener can be null when the system recreates the dialog without calling
        // setOnAreaRelatedAlarmListener, so it is only called when set.
        if (mClickListener != null) {
            mClickListener.onDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The listener is kept only in this field and not in the arguments, so it must be set on each
     * new instance before the user can interact with it.
     */
    public void setOnAreaRelatedAlarmListener(OnAreaRelatedAlarmClickListener listener) {
        mClickListener = listener;
    }

    public interface OnAreaRelatedAlarmClickListener {

        void onConfirmClick(int selectAlarm);

        void onCancelClick();

        void onDismiss();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Showing goes through DialogFragmentUtlis with the same manager and tag instead of the
        // framework's own show.
        DialogFragmentUtlis.show(this, fragmentManager, tag);
    }
}
