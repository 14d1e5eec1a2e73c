/*
 * Shows a full-width dialog pinned to the bottom of the screen, configured through chained
 * setters, with an optional title and subtitle above an option list. The setters only store
 * values. onCreate calls init, which reads them once to build the views and the adapter, so
 * configuration must happen before the dialog is first created or shown. Rows show a name and a
 * check mark driven by each OptionsInfo's selected flag. Tapping an unselected row reports its
 * position to the listener if one is set, otherwise the dialog moves the selection itself; tapping
 * the selected row while a listener is set closes the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;

import java.util.ArrayList;

public class CommonBottomOptionsDialog3 extends Dialog {
    private String title, subTitle;
    private RecyclerView rvOptionsList;
    private TextView tvTitle, tvSubTitle;
    /**
     * Kept because init runs later, from onCreate, where the constructor's context is no longer a
     * parameter.
     */
    private Context mContext;
    private OnSelectListener onSelectListener;
    private OptionsListAdapters optionsListAdapters = null;
    private ArrayList<OptionsInfo> infoArrayList = null;
    /**
     * The default of 0 leaves the subtitle colour that the layout defines.
     */
    private int subTitleColorResId;
    /**
     * Read when each row holder is created, so it must be set before the list is first laid out.
     */
    private boolean isNewCheckIcon;

    public CommonBottomOptionsDialog3(Context context) {  //有标题样式
        //使用自定义dialog style
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    /**
     * Like the other setters, returns this for chaining and only stores the value; it has no
     * visible effect once onCreate has run.
     */
    public CommonBottomOptionsDialog3 setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonBottomOptionsDialog3 setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public CommonBottomOptionsDialog3 setSubTitleColor(int subTitleColorResId) {
        this.subTitleColorResId = subTitleColorResId;
        return this;
    }

    public CommonBottomOptionsDialog3 setOptionsInfoList(ArrayList<OptionsInfo> infoArrayList) {
        this.infoArrayList = infoArrayList;
        return this;
    }

    public CommonBottomOptionsDialog3 setNewCheckIcon(boolean isNewCheckIcon) {
        this.isNewCheckIcon = isNewCheckIcon;
        return this;
    }

    public CommonBottomOptionsDialog3 setSelectListener(OnSelectListener mOnSelectListener) {
        this.onSelectListener = mOnSelectListener;
        return this;
    }

    /**
     * Dialog calls onCreate when it is first created, before it is displayed, so init sees
     * whatever the setters stored up to that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(mContext);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_common_bottom_opttions3);
        tvTitle = findViewById(R.id.tv_title);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        //获得选项值的RecyclerView
        rvOptionsList = findViewById(R.id.rv_options_list);
        LinearLayoutManager optionsGridLayoutManager = new LinearLayoutManager(context);
        optionsGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a CustomizedItemDecoration built with a 12dp value converted to pixels by
        // ScreenUtils; its other three arguments are 0.
        rvOptionsList.addItemDecoration(new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(context, 12.0F), 0));
        //给选项列表设置线性布局
        rvOptionsList.setLayoutManager(optionsGridLayoutManager);
        // The adapter keeps the list and the listener as they are now, so a later
        // setOptionsInfoList or setSelectListener call does not reach it.
        optionsListAdapters = new OptionsListAdapters(infoArrayList, onSelectListener);
        rvOptionsList.setAdapter(optionsListAdapters);
        if (title != null && !title.isEmpty()) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else tvTitle.setVisibility(View.GONE); //没有传入标题
        // The colour is resolved from the resource id only when one was given.
        if (subTitleColorResId != 0)
            tvSubTitle.setTextColor(getContext().getResources().getColor(subTitleColorResId));
        if (subTitle != null && !subTitle.isEmpty()) {
            tvSubTitle.setText(subTitle);
            tvSubTitle.setVisibility(View.VISIBLE);
        } else tvSubTitle.setVisibility(View.GONE); //没有传入副标题

        //获取屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Takes the default display's full width in pixels; together with bottom gravity and a
        // zero y offset, this stretches the window across the bottom edge.
        int width = wm.getDefaultDisplay().getWidth();
        //获得Window窗口的属性
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置窗口的宽度为手机屏幕宽度
        params.width = width;
        params.gravity = Gravity.BOTTOM;
        params.y = 0;

        getWindow().setAttributes(params);
        //设置点击dialog外部可取消dialog
        setCanceledOnTouchOutside(true);
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    /**
     * Before onCreate the adapter does not exist yet, so a call made then does nothing.
     */
    public void notifySelect(int position) {
        if (optionsListAdapters != null) optionsListAdapters.notifySelect(position);
    }

    /**
     * Returns the same list that the adapter mutates, so the selected flags read here reflect
     * notifySelect calls and clicks handled without a listener.
     */
    public ArrayList<OptionsInfo> getInfoArrayList() {
        return infoArrayList;
    }

    /**
     * 选项值展示RecyclerView类部类
     */
    class OptionsListAdapters extends RecyclerView.Adapter<OptionsListAdapters.OptionsViewHolder> {
        private OnSelectListener onSelectListener;
        private ArrayList<OptionsInfo> infoArrayList;

        public OptionsListAdapters(ArrayList<OptionsInfo> infoArrayList, OnSelectListener onSelectListener) {
            this.infoArrayList = infoArrayList;
            this.onSelectListener = onSelectListener;
        }

        @Override
        public OptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options_list3, parent, false);
            return new OptionsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsViewHolder holder, int position) {
            if (infoArrayList != null && position >= 0 && position < infoArrayList.size()) {
                OptionsInfo optionsInfo = infoArrayList.get(position);
                if (optionsInfo == null) return;
                holder.tvOptionsName.setText(optionsInfo.getItemName());
                // The selected state is pushed onto both the text and the row, so state-list
                // drawables or colours in the row layout can follow it. The check mark uses
                // INVISIBLE to keep its space.
                holder.tvOptionsName.setSelected(optionsInfo.isSelect);
                holder.ivSelectOptionsName.setVisibility(optionsInfo.isSelect ? View.VISIBLE : View.INVISIBLE);
                holder.llItem.setSelected(optionsInfo.isSelect);
            }
        }

        @Override
        public int getItemCount() {
            if (infoArrayList == null) return 0;
            return infoArrayList.size();
        }

        /**
         * Skips rows that are already selected; otherwise clears all flags, sets the one at
         * position and redraws every row. position must be a valid index into the list.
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
            LinearLayout llItem;
            TextView tvOptionsName;
            ImageView ivSelectOptionsName;

            OptionsViewHolder(View itemView) {
                super(itemView);
                llItem = itemView.findViewById(R.id.ll_item);
                tvOptionsName = itemView.findViewById(R.id.tv_options_name);
                ivSelectOptionsName = itemView.findViewById(R.id.iv_select_options_name);
                // The check mark image is swapped when the holder is created, so holders created
                // before the flag changes keep the old icon.
                if (isNewCheckIcon) ivSelectOptionsName.setImageResource(R.drawable.common_btn_tick);
                //选项点击事件
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = getAdapterPosition();
                        // Without a listener, the dialog stays open and moves the selection
                        // itself. Tapping the already selected row then does nothing, because
                        // notifySelect skips it.
                        if (onSelectListener != null) {
                            //判断用户是否之前选择过此项
                            if (!infoArrayList.get(adapterPosition).isSelect()) {
                                onSelectListener.onSelect(adapterPosition);
                            } else {  //用户选择的是同一个值
                                // With a listener set, tapping the current choice closes the
                                // dialog without calling the listener.
                                CommonBottomOptionsDialog3.this.dismiss();
                            }
                        } else notifySelect(adapterPosition);
                    }
                });
            }
        }
    }

    /**
     * Row data for this dialog: a code, a name and the selected flag. The adapter reads the flag
     * field directly, which Java allows an enclosing class to do with a private field of its
     * nested class.
     */
    public static class OptionsInfo {
        private int homologousCode = 0;
        private String itemName = "";
        private boolean isSelect = false;

        public OptionsInfo() {

        }

        /**
         * homologousCode is never read by the dialog and is only exposed through its getter and
         * setter.
         */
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
