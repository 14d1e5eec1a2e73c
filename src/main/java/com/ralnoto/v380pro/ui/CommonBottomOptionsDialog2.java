/*
 * Shows a full-width dialog pinned to the bottom of the screen, listing options in a vertical
 * RecyclerView with an optional title above the list. The caller supplies a list of OptionsInfo
 * rows and a selection callback. The inner adapter renders each row in one of two modes: plain
 * text with compound drawables and a selected colour, or text over a background resource. Each row
 * can also show a sub-description and a check mark. Tapping an unselected row only reports its
 * position to the callback, while notifySelect is what moves the single selected flag and redraws
 * the list; tapping the row already selected closes the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;

import java.util.ArrayList;

/**
 * All views are built in the constructors through init, so the title, list and listener must be
 * known at construction. Only the four-argument constructor supplies them; the other two produce
 * an untitled dialog with an empty list.
 */
public class CommonBottomOptionsDialog2 extends Dialog {
    private String title;
    private RecyclerView rvOptionsList;
    private TextView tvTitle;
    private OnSelectListener onSelectListener;
    private OptionsListAdapters optionsListAdapters = null;
    private ArrayList<OptionsInfo> infoArrayList = null;

    /**
     * Title, list and listener are still null here, so init hides the title and the adapter
     * reports zero items.
     */
    public CommonBottomOptionsDialog2(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * The fields are assigned before init because init reads them once to build the adapter and to
     * decide the title's visibility; setting them afterwards would not reach the views.
     */
    public CommonBottomOptionsDialog2(Context context, String title, ArrayList<OptionsInfo> infoArrayList, OnSelectListener mOnSelectListener) {  //有标题样式
        //使用自定义dialog style
        super(context, R.style.MyDialogStyle);
        this.title = title;
        this.onSelectListener = mOnSelectListener;
        this.infoArrayList = infoArrayList;
        init(context);
    }

    protected CommonBottomOptionsDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * The adapter keeps its own references to the list and the listener, so it shares the caller's
     * list: selection changes made through notifySelect are written into the caller's OptionsInfo
     * objects.
     */
    private void init(Context context) {
        setContentView(R.layout.dialog_common_bottom_opttions2);
        tvTitle = findViewById(R.id.tv_title);
        //获得选项值的RecyclerView
        rvOptionsList = findViewById(R.id.rv_options_list);
        LinearLayoutManager optionsGridLayoutManager = new LinearLayoutManager(context);
        optionsGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给选项列表设置线性布局
        rvOptionsList.setLayoutManager(optionsGridLayoutManager);
        optionsListAdapters = new OptionsListAdapters(infoArrayList, onSelectListener);
        rvOptionsList.setAdapter(optionsListAdapters);
        // A null or empty title removes the title view with GONE, so it takes no space above the
        // list.
        if (title != null && !title.isEmpty()) tvTitle.setText(title);
        else tvTitle.setVisibility(View.GONE); //没有传入标题

        //获取屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is the default display's full width in pixels, so the dialog spans the screen
        // whatever width the theme would give it.
        int width = wm.getDefaultDisplay().getWidth();
        //获得Window窗口的属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置窗口的宽度为手机屏幕宽度
        params.width = width;
        // Bottom gravity with a zero y offset pins the window to the bottom edge of the screen.
        params.gravity = Gravity.BOTTOM;
        params.y = 0;

        getWindow().setAttributes(params);
        //设置点击dialog外部可取消dialog
        setCanceledOnTouchOutside(true);
    }

    /**
     * Receives the adapter position of a tapped row that was not selected. The dialog does not
     * change the selection itself, so the check mark only moves when notifySelect is called.
     */
    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * Does nothing if there is no adapter; otherwise forwards to the adapter, which updates the
     * flags and redraws.
     */
    public void notifySelect(int position) {
        if (optionsListAdapters != null) optionsListAdapters.notifySelect(position);
    }

    /**
     * 选项值展示RecyclerView类部类
     */
    class OptionsListAdapters extends RecyclerView.Adapter<OptionsListAdapters.OptionsViewHolder> {
        /**
         * Resolved in onCreateViewHolder; they stay 0 until the first holder is created, which
         * always happens before any bind.
         */
        private int selectColor = 0, unselectColor = 0, subColor = 0;
        private OnSelectListener onSelectListener;
        private ArrayList<OptionsInfo> infoArrayList;

        public OptionsListAdapters(ArrayList<OptionsInfo> infoArrayList, OnSelectListener onSelectListener) {
            this.onSelectListener = onSelectListener;
            this.infoArrayList = infoArrayList;
        }

        @Override
        public OptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options_list2, parent, false);
            // Colours are read again from resources for every new holder; the values are the same
            // each time.
            selectColor = parent.getContext().getResources().getColor(R.color.ColorBlue);
            unselectColor = parent.getContext().getResources().getColor(R.color.ColorGrayHeavier);
            subColor = parent.getContext().getResources().getColor(R.color.ColorGrayNormal);
            return new OptionsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsViewHolder holder, int position) {
            // A null list or a position outside it leaves the holder untouched, and a null entry
            // is skipped as well.
            if (infoArrayList != null && position >= 0 && position < infoArrayList.size()) {
                OptionsInfo optionsInfo = infoArrayList.get(position);
                if (optionsInfo == null) return;
                // Background mode shows the name in the second text view over backgroundResId and
                // never applies the selected colour. The plain view is hidden so that only one
                // name is visible.
                if (optionsInfo.isShowBackgroundTV()) {
                    holder.tvOptionsNameWithBackground.setText(optionsInfo.getItemName());
                    holder.tvOptionsNameWithBackground.setBackgroundResource(optionsInfo.getBackgroundResId());
                    holder.tvOptionsName.setVisibility(View.GONE);
                    holder.tvOptionsNameWithBackground.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOptionsName.setText(optionsInfo.getItemName());
                    // A resource id of 0 in any of the four slots means no drawable on that side,
                    // which is what the constructors without drawable arguments leave.
                    holder.tvOptionsName.setCompoundDrawablesRelativeWithIntrinsicBounds(optionsInfo.getDrawableResIdStart(), optionsInfo.getDrawableResIdTop(), optionsInfo.getDrawableResIdEnd(), optionsInfo.getDrawableResIdBottom());
                    if (optionsInfo.isSelect()) {
                        holder.tvOptionsName.setTextColor(selectColor);
                    } else {
                        holder.tvOptionsName.setTextColor(unselectColor);
                    }
                    // Both visibilities are set in each branch because holders are recycled
                    // between rows of either mode.
                    holder.tvOptionsName.setVisibility(View.VISIBLE);
                    holder.tvOptionsNameWithBackground.setVisibility(View.GONE);
                }
                // TextUtils.isEmpty treats null and "" alike, so either one hides the
                // sub-description.
                if (TextUtils.isEmpty(optionsInfo.getSubDesc())) {
                    holder.tvSubDesc.setVisibility(View.GONE);
                } else {
                    holder.tvSubDesc.setText(optionsInfo.getSubDesc());
                    // The sub-description takes the selected colour only for a selected plain-mode
                    // row. In background mode it keeps the grey sub colour even when the row is
                    // selected.
                    if (!optionsInfo.isShowBackgroundTV() && optionsInfo.isSelect()) {
                        holder.tvSubDesc.setTextColor(selectColor);
                    } else {
                        holder.tvSubDesc.setTextColor(subColor);
                    }
                    holder.tvSubDesc.setVisibility(View.VISIBLE);
                }
                if (optionsInfo.isSelect()) {
                    holder.ivSelectOptionsName.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the check mark's space, so the row text
                    // does not shift when the selection moves.
                    holder.ivSelectOptionsName.setVisibility(View.INVISIBLE);
                }
                // Only the final row gets the background with rounded bottom corners. For a list
                // of 3 rows, position 2 gets it, and positions 0 and 1 get the grey press
                // selector.
                if (position == infoArrayList.size() - 1)
                    holder.llItemAll.setBackgroundResource(R.drawable.selector_press_rectangle_bottom_radius_20);
                else
                    holder.llItemAll.setBackgroundResource(R.drawable.selector_press_rectangle_gray_bg);
            }
        }

        @Override
        public int getItemCount() {
            if (infoArrayList == null) return 0;
            return infoArrayList.size();
        }

        /**
         * Does nothing when the row is already selected, which avoids a full redraw. Otherwise it
         * clears every flag, sets the one at position and redraws all rows, so exactly one row is
         * selected afterwards. position must be a valid index and the entries must be non-null,
         * because get is called without a bounds check.
         */
        public void notifySelect(int position) {
            if (infoArrayList != null && !infoArrayList.get(position).isSelect()) {
                for (int index = 0; index < infoArrayList.size(); index++) {
                    infoArrayList.get(index).setSelect(false);
                }
                infoArrayList.get(position).setSelect(true);
                notifyDataSetChanged();
            }
        }

        /**
         * 选项值展示RecyclerView子项ViewHolder类
         */
        public class OptionsViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llItemAll;
            TextView tvOptionsName, tvOptionsNameWithBackground, tvSubDesc;
            ImageView ivSelectOptionsName;

            OptionsViewHolder(View itemView) {
                super(itemView);
                llItemAll = itemView.findViewById(R.id.ll_item_all);
                tvOptionsName = itemView.findViewById(R.id.tv_options_name);
                tvOptionsNameWithBackground = itemView.findViewById(R.id.tv_options_name_with_background);
                tvSubDesc = itemView.findViewById(R.id.tv_options_desc);
                ivSelectOptionsName = itemView.findViewById(R.id.iv_select_options_name);
                //选项点击事件
                llItemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays correct after rows shift. NO_POSITION means the holder has no
                        // current place in the adapter, and the click is ignored.
                        int adpPos = getAdapterPosition();
                        if (adpPos == RecyclerView.NO_POSITION) return;
                        //判断用户是否之前选择过此项
                        if (!infoArrayList.get(adpPos).isSelect()) {
                            // Selection state is not changed here; only notifySelect moves it.
                            onSelectListener.onSelect(adpPos);
                        } else {  //用户选择的是同一个值
                            // Tapping the current choice simply closes the dialog, without calling
                            // the listener.
                            CommonBottomOptionsDialog2.this.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Data holder for one row. homologousCode is never read by the dialog itself and is only
     * exposed through its getter and setter.
     */
    public static class OptionsInfo {
        private int homologousCode = 0;
        private String itemName = "";
        private String subDesc = "";
        private boolean isSelect = false;
        /**
         * Drawable ids default to 0, meaning no compound drawable on that side.
         */
        private int drawableResIdStart = 0;
        private int drawableResIdTop = 0;
        private int drawableResIdEnd = 0;
        private int drawableResIdBottom = 0;
        /**
         * When true, the row renders in background mode with backgroundResId and ignores the
         * drawable ids and the selected colour.
         */
        private boolean isShowBackgroundTV = false;
        private int backgroundResId = 0;

        public OptionsInfo() {

        }

        /**
         * Leaves subDesc empty and all drawable ids at 0, so the row shows a plain name with no
         * sub-description or icons.
         */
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

        /**
         * Builds a background-mode row; the drawable ids stay 0, and this mode does not read them.
         */
        public OptionsInfo(int homologousCode, String itemName, String subDesc, boolean isSelect, boolean isShowBackgroundTV, int backgroundResId) {
            this.homologousCode = homologousCode;
            this.itemName = itemName;
            this.subDesc = subDesc;
            this.isSelect = isSelect;
            this.isShowBackgroundTV = isShowBackgroundTV;
            this.backgroundResId = backgroundResId;
        }

        /**
         * Builds a plain-mode row with up to four compound drawables around the name, where 0
         * leaves a side empty.
         */
        public OptionsInfo(int homologousCode, String itemName, String subDesc, boolean isSelect, int drawableResIdStart, int drawableResIdTop, int drawableResIdEnd, int drawableResIdBottom) {
            this.homologousCode = homologousCode;
            this.itemName = itemName;
            this.subDesc = subDesc;
            this.isSelect = isSelect;
            this.drawableResIdStart = drawableResIdStart;
            this.drawableResIdTop = drawableResIdTop;
            this.drawableResIdEnd = drawableResIdEnd;
            this.drawableResIdBottom = drawableResIdBottom;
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

        public int getDrawableResIdStart() {
            return drawableResIdStart;
        }

        public void setDrawableResIdStart(int drawableResIdStart) {
            this.drawableResIdStart = drawableResIdStart;
        }

        public int getDrawableResIdTop() {
            return drawableResIdTop;
        }

        public void setDrawableResIdTop(int drawableResIdTop) {
            this.drawableResIdTop = drawableResIdTop;
        }

        public int getDrawableResIdEnd() {
            return drawableResIdEnd;
        }

        public void setDrawableResIdEnd(int drawableResIdEnd) {
            this.drawableResIdEnd = drawableResIdEnd;
        }

        public int getDrawableResIdBottom() {
            return drawableResIdBottom;
        }

        public void setDrawableResIdBottom(int drawableResIdBottom) {
            this.drawableResIdBottom = drawableResIdBottom;
        }

        public boolean isShowBackgroundTV() {
            return isShowBackgroundTV;
        }

        public void setShowBackgroundTV(boolean showBackgroundTV) {
            isShowBackgroundTV = showBackgroundTV;
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        public void setBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
        }
    }
}
