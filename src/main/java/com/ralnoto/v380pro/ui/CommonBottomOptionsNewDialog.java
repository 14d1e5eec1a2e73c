/*
 * Shows a bottom-anchored dialog with a single-choice list of options, a title, an optional
 * subtitle, and confirm and cancel buttons. Callers chain the setters before the dialog is first
 * created, because onCreate copies the stored values into the views and builds the adapter from
 * them at that moment. The adapter holds the caller's own OptionsInfo list and flips its isSelect
 * flags as rows are tapped. Confirm reads the first selected index back from those flags. When a
 * listener is set it receives onSelect, onConfirm and onCancel and is left to dismiss the dialog
 * itself.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogCommonBottomOptionsNewBinding;

import java.util.ArrayList;

public class CommonBottomOptionsNewDialog extends Dialog {
    private static final String TAG = "CommonBottomOptionsNewDialog";
    private String title;
    private String subTitle;
    private ArrayList<OptionsInfo> infoArrayList = null;
    private boolean confirmBtnEnable = true;
    private boolean isTickSelection = false;
    private OnSelectListener onSelectListener;
    /**
     * Inflated when the dialog is constructed, so the views exist before onCreate and
     * updateConfirmBtnEnable can touch the button even before the dialog is shown.
     */
    private DialogCommonBottomOptionsNewBinding binding = DialogCommonBottomOptionsNewBinding.inflate(LayoutInflater.from(getContext()));
    private OptionsListAdapters optionsListAdapters = null;

    public CommonBottomOptionsNewDialog(Context context) {
        super(context, R.style.PopUpDialogStyle);
    }

    /**
     * Only stores the value; onCreate reads it, so it must be called before the dialog is first
     * created to have any effect.
     */
    public CommonBottomOptionsNewDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonBottomOptionsNewDialog setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public CommonBottomOptionsNewDialog setConfirmBtnEnable(boolean isEnable) {
        this.confirmBtnEnable = isEnable;
        return this;
    }

    public CommonBottomOptionsNewDialog setTickSelection(boolean isEnable) {
        this.isTickSelection = isEnable;
        return this;
    }

    /**
     * The list is kept by reference and the adapter later changes isSelect on its items, so the
     * caller's objects always mirror the current selection.
     */
    public CommonBottomOptionsNewDialog setOptionsInfoList(ArrayList<OptionsInfo> optionsInfoList) {
        this.infoArrayList = optionsInfoList;
        return this;
    }

    public CommonBottomOptionsNewDialog setSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
        return this;
    }

    /**
     * Does nothing until onCreate has built the adapter. It also never fires onSelect, unlike a
     * tap on a row.
     */
    public void notifySelect(int position) {
        if (this.optionsListAdapters != null) {
            this.optionsListAdapters.notifySelect(position);
        }
    }

    /**
     * Applies the state to the button right away and also keeps it in the flag that onCreate
     * applies.
     */
    public void updateConfirmBtnEnable(boolean enable) {
        this.confirmBtnEnable = enable;
        if (binding != null) {
            binding.tvConfirm.setEnabled(enable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(binding.getRoot());

        binding.tvTitle.setText(this.title);
        // A null or empty subtitle hides the view entirely instead of leaving a blank line.
        if (!TextUtils.isEmpty(this.subTitle)) {
            binding.tvSubTitle.setText(this.subTitle);
            binding.tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvSubTitle.setVisibility(View.GONE);
        }
        Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // A single 8dp value is converted to pixels for this screen and passed to the item
        // decoration.
        binding.rvOptionsList.addItemDecoration(new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(context, 8f), 0));
        binding.rvOptionsList.setLayoutManager(linearLayoutManager);
        // The adapter takes the tick flag, list and listener as they are now, so later calls to
        // those setters do not reach it.
        optionsListAdapters = new OptionsListAdapters(isTickSelection, infoArrayList, onSelectListener);
        binding.rvOptionsList.setAdapter(optionsListAdapters);
        setLocation();

        binding.tvConfirm.setEnabled(this.confirmBtnEnable);
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    // Passes the first selected index, or -1 when nothing is selected. The dialog
                    // stays open, and closing it is up to the listener.
                    onSelectListener.onConfirm(optionsListAdapters.getSelectPosition());
                }
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a listener is set, the cancel button only notifies it and no longer
                // dismisses the dialog itself.
                if (onSelectListener != null) {
                    onSelectListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Stretches the window to the full width of the current window bounds (API 30 and later) or of
     * the default display, and pins it to the bottom edge with no vertical offset. It also lets a
     * tap outside cancel the dialog.
     */
    private void setLocation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect rect = windowMetrics.getBounds();
            width = rect.width();
        } else {
            width = windowManager.getDefaultDisplay().getWidth();
        }

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.y = 0;
            layoutParams.width = width;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.PopUpDialogStyle);
        }
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Renders each OptionsInfo as a row and enforces at most one selected item by rewriting the
     * flags in the shared list.
     */
    private static class OptionsListAdapters extends RecyclerView.Adapter<OptionsListAdapters.OptionsViewHolder> {
        private boolean isTickSelection = false;
        private ArrayList<OptionsInfo> infoArrayList = null;
        private OnSelectListener onSelectListener;

        public OptionsListAdapters(boolean isTickSelection, ArrayList<OptionsInfo> optionsInfoList, OnSelectListener listener) {
            this.isTickSelection = isTickSelection;
            this.infoArrayList = optionsInfoList;
            this.onSelectListener = listener;
        }

        @NonNull
        @Override
        public OptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options_list3, parent, false);
            return new OptionsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsViewHolder holder, int position) {
            // Rows for a missing list, an out-of-range position or a null item are left with
            // whatever the recycled holder last showed.
            if (infoArrayList == null || position < 0 || position >= infoArrayList.size()) {
                return;
            }

            final OptionsInfo optionsInfo = infoArrayList.get(position);
            if (optionsInfo == null) {
                return;
            }

            holder.tvOptionsName.setText(optionsInfo.getItemName());
            holder.tvOptionsName.setSelected(optionsInfo.isSelect);
            // The tick flag chooses between two marker icons. INVISIBLE rather than GONE keeps the
            // marker's space, so row text does not shift when the selection changes.
            holder.ivSelectOptionsName.setImageResource(isTickSelection ? R.drawable.common_btn_tick : R.drawable.icon_choose_sel_20);
            holder.ivSelectOptionsName.setVisibility(optionsInfo.isSelect() ? View.VISIBLE : View.INVISIBLE);
            holder.llItem.setSelected(optionsInfo.isSelect());
        }

        @Override
        public int getItemCount() {
            return infoArrayList == null ? 0 : infoArrayList.size();
        }

        /**
         * Scans in order and returns the first flagged item. It returns -1 for a null list, an
         * empty list or no selection.
         */
        public int getSelectPosition() {
            if (infoArrayList != null && !infoArrayList.isEmpty()) {
                for (int position = 0; position < infoArrayList.size(); position++) {
                    OptionsInfo dataItem = infoArrayList.get(position);
                    if (dataItem.isSelect()) {
                        return position;
                    }
                }
            }
            return -1;
        }

        /**
         * Ignores positions that are out of range, including -1, and ignores a row that is already
         * selected. For example, with three items and item 0 selected, notifySelect(2) leaves the
         * flags as false, false, true.
         */
        public void notifySelect(int position) {
            if (infoArrayList != null && position >= 0 && position < infoArrayList.size()
                    && !infoArrayList.get(position).isSelect()) {
                for (int i = 0; i < infoArrayList.size(); i++) {
                    OptionsInfo dataItem = infoArrayList.get(i);
                    dataItem.setSelect(false);
                }
                // Repeats the range check already made above, so this branch is always taken here.
                if (position >= 0 && position < infoArrayList.size()) {
                    OptionsInfo dataItem = infoArrayList.get(position);
                    dataItem.setSelect(true);
                }
                // At least two rows may change, the old selection and the new one, so the whole
                // list is rebound.
                notifyDataSetChanged();
            }
        }

        public class OptionsViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llItem;
            TextView tvOptionsName;
            ImageView ivSelectOptionsName;

            OptionsViewHolder(View itemView) {
                super(itemView);
                llItem = itemView.findViewById(R.id.ll_item);
                tvOptionsName = itemView.findViewById(R.id.tv_options_name);
                ivSelectOptionsName = itemView.findViewById(R.id.iv_select_options_name);
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once the holder is unbound this can be NO_POSITION (-1). notifySelect
                        // then ignores it, but onSelect is still called with that value, and it is
                        // also called when the row was already selected.
                        int position = getBindingAdapterPosition();
                        notifySelect(position);
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(position);
                        }
                    }
                });
            }
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);

        void onConfirm(int position);

        void onCancel();
    }

    /**
     * One row's data. homologousCode is stored for the caller but never read in this file. The
     * no-argument constructor gives code 0, an empty name and no selection.
     */
    public static class OptionsInfo {
        private int homologousCode;
        private String itemName;
        private boolean isSelect;

        public OptionsInfo() {
            this.homologousCode = 0;
            this.itemName = "";
            this.isSelect = false;
        }

        public OptionsInfo(int homologousCode, String itemName, boolean isSelect) {
            this.homologousCode = homologousCode;
            this.itemName = itemName;
            this.isSelect = isSelect;
        }

        public int getHomologousCode() {
            return homologousCode;
        }

        public void setHomologousCode(int homologousCode) {
            this.homologousCode = homologousCode;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
