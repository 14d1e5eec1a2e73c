/*
 * Shows a full-width bottom dialog with an optional title and a RecyclerView of single-choice
 * options built from a list of OptionsInfo. The inner adapter draws each entry from its isSelect
 * flag and reports taps through OnSenectListener. The dialog and adapter share the same
 * OptionsInfo list object, and notifySelect changes its flags. A tap does not change the selection
 * by itself: the caller handles onSelect and calls notifySelect to move the checkmark. An optional
 * cancel/confirm row reports through a DialogInterface.OnClickListener as BUTTON_NEGATIVE or
 * BUTTON_POSITIVE.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;

public class CommonBottomOptionsDialog extends Dialog {

    private TextView tvTitle;
    private RecyclerView rvOptionsList;
    private OnSenectListener onSenectListener;
    private LinearLayout llBottomCancelConfirm;
    /**
     * Passed by reference to the adapter, so notifySelect's changes to the flags are visible to
     * the caller's list.
     */
    private ArrayList<OptionsInfo> infoArrayList = null;
    /**
     * Still false whenever init runs from a constructor, so the cancel/confirm row starts hidden
     * until showBottomCancelConfirmButton(true, ...) is called.
     */
    private boolean isShowBottomCancelConfirm = false;
    /**
     * When true, every tap is reported, including a tap on the option already selected; when
     * false, tapping the selected option dismisses the dialog instead.
     */
    private boolean isCanUnSelect = false;
    private DialogInterface.OnClickListener onClickListener;
    private String title;

    /**
     * This constructor and the protected one run init with no title, list or listener, so the
     * title is hidden and the list shows zero rows.
     */
    public CommonBottomOptionsDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public CommonBottomOptionsDialog(Context context, String title, ArrayList<OptionsInfo> infoArrayList, OnSenectListener listener) {
        super(context, R.style.MyDialogStyle);
        this.title = title;
        this.onSenectListener = listener;
        this.infoArrayList = infoArrayList;
        init(context);
    }

    public CommonBottomOptionsDialog(Context context, String title, ArrayList<OptionsInfo> infoArrayList, boolean isCanUnSelect, OnSenectListener listener) {
        super(context, R.style.MyDialogStyle);
        this.title = title;
        this.onSenectListener = listener;
        this.infoArrayList = infoArrayList;
        this.isCanUnSelect = isCanUnSelect;
        init(context);
    }

    protected CommonBottomOptionsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * The row already exists once a constructor has finished, so the visibility applies at once;
     * the listener is read at click time, and passing null makes both buttons do nothing.
     */
    public CommonBottomOptionsDialog showBottomCancelConfirmButton(boolean showBottomCancelConfirmButton, DialogInterface.OnClickListener listener) {
        isShowBottomCancelConfirm = showBottomCancelConfirmButton;
        onClickListener = listener;

        if (llBottomCancelConfirm != null) {
            llBottomCancelConfirm.setVisibility(showBottomCancelConfirmButton ? View.VISIBLE : View.GONE);
        }

        return this;
    }

    /**
     * title, infoArrayList and onSenectListener must be assigned before this runs, because the
     * adapter and title view take their values here and are not rebuilt later.
     */
    private void init(Context context) {
        setContentView(R.layout.dialog_common_bottom_opttions);

        tvTitle = findViewById(R.id.tv_title);
        rvOptionsList = findViewById(R.id.rv_options_list);
        llBottomCancelConfirm = findViewById(R.id.ll_bottom_cancel_confirm);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvOptionsList.setLayoutManager(layoutManager);
        optionsListAdapters = new OptionsListAdapters(infoArrayList, onSenectListener);
        rvOptionsList.setAdapter(optionsListAdapters);

        // A null or empty title hides the title view entirely instead of showing a blank line.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        llBottomCancelConfirm.setVisibility(isShowBottomCancelConfirm ? View.VISIBLE : View.GONE);

        // Neither button dismisses the dialog by itself; the caller's listener decides, given
        // BUTTON_NEGATIVE here and BUTTON_POSITIVE for confirm.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(CommonBottomOptionsDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(CommonBottomOptionsDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });


        // Same bottom, full-display-width placement as the other bottom dialog, with a touch
        // outside canceling it.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = width;
        window.setAttributes(params);

        setCanceledOnTouchOutside(true);
    }

    /**
     * Does nothing if no adapter exists; otherwise marks only the given index as selected and
     * redraws the list.
     */
    public void notifySelect(int index) {
        if (optionsListAdapters != null) {
            optionsListAdapters.notifySelect(index);
        }
    }

    public CommonBottomOptionsDialog setListener() {
        return this;
    }

    public interface OnSenectListener {
        void onSelect(int index);
    }

    /**
     * Its null initializer runs before the constructor body, so the adapter that init assigns is
     * kept.
     */
    OptionsListAdapters optionsListAdapters = null;

    class OptionsListAdapters extends RecyclerView.Adapter<OptionsListAdapters.OptionsViewHolder> {
        private ArrayList<OptionsInfo> infoArrayList;
        private OnSenectListener onSenectListener;

        /**
         * Resolved from resources in onCreateViewHolder, which always runs before onBindViewHolder
         * uses them for a new holder.
         */
        private int selectColor = 0;
        private int unselectColor = 0;
        private int subColor = 0;

        Drawable mLastItemBg;
        Drawable mNormalItemBg;

        public OptionsListAdapters(ArrayList<OptionsInfo> infoArrayList, OnSenectListener onSenectListener) {
            this.onSenectListener = onSenectListener;
            this.infoArrayList = infoArrayList;
        }


        @Override
        public OptionsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_options_list, viewGroup, false);

            selectColor = viewGroup.getContext().getResources().getColor(R.color.ColorBlue);
            unselectColor = viewGroup.getContext().getResources().getColor(R.color.ColorGrayHeavier);
            subColor = viewGroup.getContext().getResources().getColor(R.color.ColorGrayNormal);

            OptionsViewHolder viewHolder = new OptionsViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsViewHolder optionsViewHolder, int position) {

            // The position check skips binding when the list is shorter than the position being
            // bound, for example after the caller shrank the shared list without notifying the
            // adapter.
            if (optionsViewHolder != null && infoArrayList != null && position < infoArrayList.size()) {
                OptionsInfo optionsInfo = infoArrayList.get(position);

                LogUtil.i("xdt_test_20200921", "optionsInfo.getItemName() = " + optionsInfo.getItemName());
                LogUtil.i("xdt_test_20200921", "optionsInfo.isSelect() = " + optionsInfo.isSelect());

                optionsViewHolder.tvOptionsName.setText(optionsInfo.getItemName());

                // A selected entry shows the check icon and blue name; the others hide the icon
                // and use the darker gray.
                if (optionsInfo.isSelect()) {
                    optionsViewHolder.ivSelectOptionsName.setVisibility(View.VISIBLE);
                    optionsViewHolder.tvOptionsName.setTextColor(selectColor);
                } else {
                    optionsViewHolder.ivSelectOptionsName.setVisibility(View.GONE);
                    optionsViewHolder.tvOptionsName.setTextColor(unselectColor);
                }

                // OptionsInfo defaults subDesc to an empty string, so options built without one
                // hide the second line.
                if (TextUtils.isEmpty(optionsInfo.getSubDesc())) {
                    optionsViewHolder.tvSubDesc.setVisibility(View.GONE);
                } else {
                    optionsViewHolder.tvSubDesc.setVisibility(View.VISIBLE);
                    optionsViewHolder.tvSubDesc.setText(optionsInfo.getSubDesc());

                    if (optionsInfo.isSelect()) {
                        optionsViewHolder.tvSubDesc.setTextColor(selectColor);
                    } else {
                        optionsViewHolder.tvSubDesc.setTextColor(subColor);
                    }

                }

                // Only the last row gets the background with rounded bottom corners, so with four
                // options position 3 is rounded and 0 to 2 use the plain pressed gray background.
                if (position == infoArrayList.size() - 1) {
                    optionsViewHolder.llItemAll.setBackgroundResource(R.drawable.selector_press_rectangle_bottom_radius_20);
                } else {
                    optionsViewHolder.llItemAll.setBackgroundResource(R.drawable.selector_press_rectangle_gray_bg);
                }

            } else {
                LogUtil.i("xdt_test_20200921", "没进去");
            }
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty, giving zero rows.
            return infoArrayList == null ? 0 : infoArrayList.size();
        }

        /**
         * index must be within the list, since it is read before the loop; if that option is
         * already selected nothing changes and no redraw happens. With three options and index 1
         * selected, notifySelect(2) clears all flags, sets index 2, and rebinds every row.
         */
        public void notifySelect(int index) {
            if (infoArrayList != null && !infoArrayList.get(index).isSelect()) {
                for (int i = 0; i < infoArrayList.size(); i++) {
                    infoArrayList.get(i).setSelect(false);
                }

                infoArrayList.get(index).setSelect(true);
                notifyDataSetChanged();
            }
        }

        public class OptionsViewHolder extends RecyclerView.ViewHolder {
            TextView tvOptionsName;
            TextView tvSubDesc;
            ImageView ivSelectOptionsName;
            LinearLayout llItemAll;

            OptionsViewHolder(@NonNull View itemView) {
                super(itemView);

                tvOptionsName = itemView.findViewById(R.id.tv_options_name);
                tvSubDesc = itemView.findViewById(R.id.tv_options_desc);
                ivSelectOptionsName = itemView.findViewById(R.id.iv_select_options_name);
                llItemAll = itemView.findViewById(R.id.ll_item_all);

                llItemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION is returned while the holder is not bound to an adapter
                        // position, such as during a pending layout update, so the tap is ignored.
                        int position = OptionsViewHolder.this.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }

                        if (isCanUnSelect) {
                            if (onSenectListener != null) {
                                onSenectListener.onSelect(position);
                            }
                        } else {
                            // Reads the flag from the shared list, so it reflects whatever
                            // notifySelect or the caller last set.
                            if (!infoArrayList.get(position).isSelect()) {
                                if (onSenectListener != null) {
                                    onSenectListener.onSelect(position);
                                }
                            } else {
                                // Tapping the already selected option just closes the dialog
                                CommonBottomOptionsDialog.this.dismiss();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Plain data for one option row: the display name, an optional second line, the selected flag
     * and an integer code that is stored and returned but not used for drawing.
     */
    public static class OptionsInfo {
        private int homologousCode;
        private String itemName = "";
        /**
         * Default of empty string rather than null keeps the sub-description hidden for options
         * created without one.
         */
        private String subDesc = "";
        private boolean isSelect = false;

        public OptionsInfo() {
        }

        public OptionsInfo(int homologousCode, String itemName, boolean isSelect) {
            this.homologousCode = homologousCode;
            this.itemName = itemName;
            this.isSelect = isSelect;
        }

        public OptionsInfo(int homologousCode, String itemName, String subDesc, boolean isSelect) {
            this.homologousCode = homologousCode;
            this.itemName = itemName;
            this.subDesc = subDesc;
            this.isSelect = isSelect;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getSubDesc() {
            return subDesc;
        }

        public void setSubDesc(String subDesc) {
            this.subDesc = subDesc;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getHomologousCode() {
            return homologousCode;
        }

        public void setHomologousCode(int homologousCode) {
            this.homologousCode = homologousCode;
        }
    }
}
