/*
 * Bottom dialog that lets the user pick which screens of a device to filter alarms by, with one
 * "all screens" entry plus one entry per screen. onCreate inflates the binding, builds the item
 * list from the preselected vsChn values, and then wires up the RecyclerView and the buttons. The
 * dialog and the adapter share the same ItemInfo list, so a row click changes it in place and the
 * dialog rereads it to enable or disable confirm. On confirm the dialog dismisses and hands the
 * selected (screenPos, vsChn) pairs to the ConfirmListener.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogAlarmScreenFilterBinding;
import com.ralnoto.v380pro.utils.DialogUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public class AlarmScreenFilterDialog extends Dialog {

    private DialogAlarmScreenFilterBinding binding;

    private final int mDeviceId;
    private final int mVsPos;
    /**
     * Preselected vsChn values, read once by initData. A -1 in the list, or an empty list, marks
     * the all-screens entry as selected.
     */
    private final List<Integer> mSelectedVsChnList;
    private ConfirmListener mConfirmListener = null;
    /**
     * Passed to the adapter by reference, not copied. The ViewHolder click handler flips
     * isSelected on these same objects, and isHasSelected and getSelectedScreenPosVsChnList read
     * them back.
     */
    private List<AlarmScreenFilterAdapter.ItemInfo> mItemInfoList = new ArrayList<>();

    /**
     * Only stores its arguments. The item list is built later in onCreate, so selectedVsChnList
     * must be non-null by then.
     */
    public AlarmScreenFilterDialog(@NonNull Context context, int deviceId, int vsPos, List<Integer> selectedVsChnList) {
        super(context, R.style.BottomDialogStyle);
        mDeviceId = deviceId;
        mVsPos = vsPos;
        mSelectedVsChnList = selectedVsChnList;
    }

    /**
     * Returns this so the call can be chained after the constructor. If it is never called,
     * confirm only dismisses the dialog.
     */
    public AlarmScreenFilterDialog setListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initData runs, because initData sets tvConfirm's enabled
        // state through it.
        binding = DialogAlarmScreenFilterBinding.inflate(getLayoutInflater());
        DialogUtil.setNavigationBarImmerse(this, binding.getRoot());
        setContentView(binding.getRoot());
        initData();
        initRecyclerview();
        initBtnClickListener();
        DialogUtil.initButtonDialogLocation(this);
    }

    private void initData() {
        // The all-screens entry uses -1 for both screenPos and vsChn, and isAllScreen keys off
        // that vsChn. It starts selected when the preselection contains -1 or is empty, so an
        // empty list opens with only all-screens checked.
        Context context = getContext();
        // add all screen selection
        mItemInfoList.add(new AlarmScreenFilterAdapter.ItemInfo(-1, -1, context.getString(R.string.all_screen), mSelectedVsChnList.contains(-1) || mSelectedVsChnList.isEmpty()));
        // add other screen selection choices
        int screenCount = ScreenNicknameUtils.getScreenCount(mVsPos);
        // Adds one entry per screen with its screenPos, vsChn and nickname; an entry starts
        // selected only if its vsChn is in mSelectedVsChnList. After the loop the list is sorted
        // by screenPos, so the -1 entry comes ahead of any entry with a larger position.
        for (int i = 0; i < screenCount; i++) {
            int vsChn = HSDisplayUtils.getVsChn(mVsPos, i);
            int screenPos = ScreenNicknameUtils.getScreenPos(mVsPos, vsChn);
            String screenNickname = ScreenNicknameUtils.getScreenNickname(context, mDeviceId, mVsPos, vsChn);
            mItemInfoList.add(new AlarmScreenFilterAdapter.ItemInfo(screenPos, vsChn, screenNickname, mSelectedVsChnList.contains(vsChn)));
        }
        // sort by screen position
        mItemInfoList.sort((item1, item2) -> item1.screenPos - item2.screenPos);
        // update confirm button state
        binding.tvConfirm.setEnabled(isHasSelected());
    }

    private void initRecyclerview() {
        Context context = getContext();
        // 8dp converted to whole pixels and passed to the divider decoration below.
        int itemDecorationHeight = DimenUtil.dp2pxInt(context, 8);
        int itemDecorationColor = context.getResources().getColor(R.color.color_invariant_00ffffff);
        // The adapter's only callback re-evaluates the confirm button after every toggle, so
        // confirm stays disabled while nothing is checked.
        AlarmScreenFilterAdapter adapter = new AlarmScreenFilterAdapter(mItemInfoList, new AlarmScreenFilterAdapter.ClickListener() {
            @Override
            public void onSelectChanged() {
                binding.tvConfirm.setEnabled(isHasSelected());
            }
        });
        binding.rvScreen.setLayoutManager(new CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.rvScreen.addItemDecoration(new CustomDividerItemDecoration(0, 0, 0, itemDecorationHeight, itemDecorationColor));
        binding.rvScreen.setAdapter(adapter);
    }

    private void initBtnClickListener() {
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then reports the selection. An all-screens choice arrives as
                // the pair (-1, -1).
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm(getSelectedScreenPosVsChnList());
                }
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    // whether at least one screen is selected
    private boolean isHasSelected() {
        // Returns on the first selected entry. The all-screens entry counts, so confirm stays
        // enabled while it is the only one checked.
        if (mItemInfoList != null) {
            for (int i = 0; i < mItemInfoList.size(); i++) {
                if (mItemInfoList.get(i).isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    // get selected screen list
    private List<Pair<Integer, Integer>> getSelectedScreenPosVsChnList() {
        // Pairs follow list order, which is the screenPos order set in initData. For example,
        // screens at positions 0 and 2 selected give [(0, vsChn of 0), (2, vsChn of 2)].
        List<Pair<Integer, Integer>> result = new ArrayList<>();
        if (mItemInfoList != null) {
            for (int i = 0; i < mItemInfoList.size(); i++) {
                if (mItemInfoList.get(i).isSelected) {
                    result.add(new Pair<>(mItemInfoList.get(i).screenPos, mItemInfoList.get(i).vsChn));
                }
            }
        }
        return result;
    }

    /**
     * Binds the ItemInfo list it was given, and keeps the selection rules in the ViewHolder click
     * handler.
     */
    private static class AlarmScreenFilterAdapter extends RecyclerView.Adapter<AlarmScreenFilterAdapter.ViewHolder> {

        private List<ItemInfo> mDataList;
        private ClickListener mClickListener;

        public AlarmScreenFilterAdapter(List<ItemInfo> dataList, ClickListener clickListener) {
            mDataList = dataList;
            mClickListener = clickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_screen_filter, parent, false);
            ViewHolder viewHolder = new ViewHolder(view, this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Stale positions or a null list leave the row untouched instead of throwing.
            if (position < 0 || mDataList == null || position >= mDataList.size()) { return; }
            ItemInfo itemInfo = mDataList.get(position);
            if (itemInfo == null) { return;}
            // Shows a 1-based number, so screenPos 0 displays "1". The row is hidden for the
            // all-screens entry, whose -1 would display "0".
            holder.tvSeq.setText(String.valueOf(itemInfo.screenPos + 1));
            holder.tvSeq.setSelected(itemInfo.isSelected);
            holder.tvSeq.setVisibility(itemInfo.isAllScreen() ? View.GONE : View.VISIBLE);
            holder.tvTitle.setText(itemInfo.screenNickname);
            holder.tvTitle.setSelected(itemInfo.isSelected);
            // The check icon keeps its space when hidden. The same isSelected flag also drives the
            // selected state of the number, the title and the row.
            holder.ivSelect.setVisibility(itemInfo.isSelected ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setSelected(itemInfo.isSelected);
        }

        @Override
        public int getItemCount() {
            return mDataList != null ? mDataList.size() : 0;
        }

        public interface ClickListener {
            /** callback when select the screen */
            void onSelectChanged();
        }

        /**
         * item info
         */
        public static class ItemInfo {
            /**
             * Sort key for the list and the source of the displayed number; -1 for the all-screens
             * entry.
             */
            public int screenPos;
            /**
             * A value of -1 marks the all-screens entry. Otherwise it is returned to the listener
             * together with screenPos.
             */
            public int vsChn;
            public String screenNickname;
            /**
             * Changed directly by the ViewHolder click handler; the adapter keeps no separate
             * selection state.
             */
            public boolean isSelected;

            public ItemInfo(int screenPos, int vsChn, String screenNickname, boolean isSelected) {
                this.screenPos = screenPos;
                this.vsChn = vsChn;
                this.screenNickname = screenNickname;
                this.isSelected = isSelected;
            }

            /** whether it is all screen */
            public boolean isAllScreen() {
                return vsChn == -1;
            }
        }

        /**
         * view holder
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSeq;
            TextView tvTitle;
            ImageView ivSelect;
            /**
             * Takes the adapter so the click handler can reach its list and listener directly.
             */
            public ViewHolder(View itemView, AlarmScreenFilterAdapter adapter) {
                super(itemView);
                tvSeq = itemView.findViewById(R.id.tv_seq);
                tvTitle = itemView.findViewById(R.id.tv_title);
                ivSelect = itemView.findViewById(R.id.iv_select);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapter == null) { return; }
                        // getBindingAdapterPosition can be negative when the row has no current
                        // binding, and the next check rejects that.
                        int adapterPosition = ViewHolder.this.getBindingAdapterPosition();
                        if (adapterPosition < 0 || adapter.mDataList == null || adapterPosition >= adapter.mDataList.size()) { return; }
                        ItemInfo clickedItem = adapter.mDataList.get(adapterPosition);
                        // Clicking all-screens clears every non-all-screens entry from index 1 on,
                        // and the toggle below then flips all-screens itself. Clicking it while it
                        // is checked therefore leaves nothing selected and confirm disabled.
                        if (clickedItem.isAllScreen()) {
                            // clear all selection except all screen item
                            for (int i = 1; i < adapter.mDataList.size(); i++) {
                                if (!adapter.mDataList.get(i).isAllScreen()) {
                                    adapter.mDataList.get(i).isSelected = false;
                                }
                            }
                        } else {
                            // clear all screen selection if clicked others
                            if (!clickedItem.isSelected) {
                                // Checking a single screen first unchecks all-screens, while
                                // unchecking a screen leaves all-screens alone. For example, with
                                // all-screens checked, tapping screen 2 leaves only screen 2
                                // checked.
                                for (int i = 0; i < adapter.mDataList.size(); i++) {
                                    if (adapter.mDataList.get(i).isAllScreen()) {
                                        adapter.mDataList.get(i).isSelected = false;
                                        break;
                                    }
                                }
                            }
                        }
                        // The toggle comes last because the branch above decides what to do from
                        // the clicked entry's pre-click isSelected value.
                        clickedItem.isSelected = !clickedItem.isSelected;
                        // Refreshes the whole list, because one click can change several rows.
                        adapter.notifyDataSetChanged();
                        if (adapter.mClickListener != null) {
                            adapter.mClickListener.onSelectChanged();
                        }
                    }
                });
            }
        }

    }

    /**
     * callback for the selected data
     */
    public interface ConfirmListener {
        /** callback with the selected screens when confirmed */
        void onConfirm(List<Pair<Integer, Integer>> selectedScreenPosVsChnList);
    }
}
