/*
 * Shows a list dialog, pinned to the bottom of the screen, where the user picks one option, with
 * cancel and confirm buttons if the type allows them. Callers set it up through chained setters
 * that only store values. onCreate reads those fields once, on first show, to fill the title, the
 * buttons and the list, so all settings must be made before show(). The inner adapter and the
 * dialog share one OptionsInfo list: a tap on a row sets the isSelect flags, and the confirm
 * button later scans those same flags. Row taps go to ISelectListener and button taps go to
 * IClickListener, and neither path closes the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

import java.util.ArrayList;

/**
 * 通用弹出列表选择框+确认取消按钮模块
 */
public class CommonOptionsDialog2 extends Dialog implements View.OnClickListener {
    
    /**
     * 无按钮类型
     */
    public static final int DIALOG_TYPE_NO_BUTTON = 1;
    
    /**
     * 有确认、取消按钮类型
     */
    public static final int DIALOG_TYPE_WITH_BUTTON = 2;
    
    /**
     * 框架属性
     */
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvConfirm;
    private RecyclerView rvOptionsList;
    /**
     * Container for the cancel and confirm buttons. It is hidden for the no-button type and shown
     * for the button type.
     */
    private RelativeLayout rlButton;
    
    /**
     * Kept so onCreate can check whether the dialog was opened from a BaseActivity and read that
     * activity's navigation bar state.
     */
    private Context mContext;
    
    /**
     * 框架类型
     */
    private int dialogType = DIALOG_TYPE_NO_BUTTON;
    
    /**
     * 标题
     */
    private String mTitle = null;
    
    /**
     * 取消按钮文字
     */
    private String mCancelText = null;
    
    /**
     * 取消按钮文字颜色
     */
    private int mCancelColor = 0;
    
    /**
     * 确定按钮文字
     */
    private String mConfirmText = null;
    
    /**
     * 确定按钮文字颜色
     */
    private int mConfirmColor = 0;
    
    /**
     * 列表选择接口，选择列表项时调用
     */
    private ISelectListener mISelectListener = null;
    
    /**
     * 按钮点击接口，当有按钮时调用
     */
    private IClickListener mIClickListener = null;
    
    /**
     * 列表Adapter
     */
    private OptionsListAdapter mOptionsListAdapter = null;
    
    /**
     * 列表数据
     */
    private ArrayList<OptionsInfo> mInfoArrayList = null;
    
    /**
     * 点击外部是否可取消
     */
    private boolean canCancelOutsize = false;
    
    /**
     * 是否勾选被选中的列表项，默认勾选
     */
    private boolean isShowTick = true;
    
    /**
     * Uses the MyDialogStyle theme. The other constructors let the caller choose the theme or the
     * cancel behaviour instead.
     */
    public CommonOptionsDialog2(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
    }
    
    public CommonOptionsDialog2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }
    
    protected CommonOptionsDialog2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }
    
    /**
     * 设置框架类型
     *
     * @param dialogType 框架类型
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setType(int dialogType) {
        // Any value other than the two type constants leaves the button row as the layout defines
        // it, because the switch in onCreate has no default branch.
        this.dialogType = dialogType;
        return this;
    }
    
    /**
     * 设置标题（传字符串）
     *
     * @param mTitle 标题字符串
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setDialogTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }
    
    /**
     * 设置标题（传资源ID）
     *
     * @param resId 标题的资源ID
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setDialogTitle(int resId) {
        // The string is resolved at once, so an unknown ID makes getString throw
        // Resources.NotFoundException here rather than at show time.
        this.mTitle = getContext().getString(resId);
        return this;
    }
    
    /**
     * 设置列表数据
     *
     * @param mInfoArrayList 列表数据
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setData(ArrayList<OptionsInfo> mInfoArrayList) {
        // The list is stored by reference, not copied. Row taps change the isSelect flags of these
        // same objects, so the caller's own list holds the final choice.
        this.mInfoArrayList = mInfoArrayList;
        return this;
    }
    
    /**
     * 设置取消按钮文字（传字符串）
     *
     * @param mCancelText 取消按钮文字字符串
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setCancelText(String mCancelText) {
        this.mCancelText = mCancelText;
        return this;
    }
    
    /**
     * 设置取消按钮文字（传资源ID）
     *
     * @param resId 取消按钮文字的资源ID
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setCancelText(int resId) {
        this.mCancelText = getContext().getString(resId);
        return this;
    }
    
    /**
     * 设置取消按钮文字颜色
     *
     * @param resId 颜色资源ID
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setCancelButtonColor(int resId) {
        // Stores the resolved color value, not the ID. onCreate treats 0 as "not set", so a color
        // that resolves to 0 is ignored and the layout's color stays.
        this.mCancelColor = getContext().getResources().getColor(resId);
        return this;
    }
    
    /**
     * 设置确定按钮文字（传字符串）
     *
     * @param mConfirmText 确定按钮文字字符串
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setConfirmText(String mConfirmText) {
        this.mConfirmText = mConfirmText;
        return this;
    }
    
    /**
     * 设置确定按钮文字（传资源ID）
     *
     * @param resId 确认按钮文字的资源ID
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setConfirmText(int resId) {
        this.mConfirmText = getContext().getString(resId);
        return this;
    }
    
    /**
     * 设置确定按钮文字颜色
     *
     * @param resId 颜色资源ID
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setConfirmButtonColor(int resId) {
        // Same rule as the cancel color: a resolved value of 0 leaves the layout's color in place.
        this.mConfirmColor = getContext().getResources().getColor(resId);
        return this;
    }
    
    /**
     * 设置列表选择事件
     *
     * @param mISelectListener 列表选择事件接口
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setSelectListener(ISelectListener mISelectListener) {
        // Handed to the adapter when onCreate builds it, so a listener set after the first show is
        // never seen by the list.
        this.mISelectListener = mISelectListener;
        return this;
    }
    
    /**
     * 设置按钮点击事件
     *
     * @param mIClickListener 按钮点击事件接口
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setClickListener(IClickListener mIClickListener) {
        // Read at click time by onClick, so unlike the select listener it can be replaced after
        // the dialog is shown.
        this.mIClickListener = mIClickListener;
        return this;
    }
    
    /**
     * 设置是否在框架外点击可取消框架
     *
     * @param canCancelOutsize 在框架外点击可取消True，不可取消False
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setCanCancelOutsize(boolean canCancelOutsize) {
        // Applied through setCanceledOnTouchOutside at the end of onCreate. The default false
        // keeps the dialog open when the user taps outside it.
        this.canCancelOutsize = canCancelOutsize;
        return this;
    }
    
    /**
     * 设置是否勾选被选中的列表项
     *
     * @param isShowTick True代表勾选，False代表不勾选
     * @return CommonOptionsDialog2 框架本身
     */
    public CommonOptionsDialog2 setShowTick(boolean isShowTick) {
        // When false, a selected row still turns blue, but its tick icon is not made visible.
        this.isShowTick = isShowTick;
        return this;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_opttions);
        
        tvTitle = this.findViewById(R.id.tv_title);
        rvOptionsList = this.findViewById(R.id.rv_options_list);
        rlButton = this.findViewById(R.id.rl_button);
        tvCancel = this.findViewById(R.id.tv_cancel);
        tvConfirm = this.findViewById(R.id.tv_confirm);
        
        /**
         * 根据框架类型显示框架（无按钮或有按钮）
         */
        switch (dialogType) {
            // Button clicks are wired only for the button type. With DIALOG_TYPE_NO_BUTTON the
            // confirm scan in onClick is never reached, and choices arrive only through
            // ISelectListener.
            case DIALOG_TYPE_NO_BUTTON:
                rlButton.setVisibility(View.GONE);
                break;
            case DIALOG_TYPE_WITH_BUTTON:
                rlButton.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(this);
                tvConfirm.setOnClickListener(this);
                break;
        }
        
        /**
         * 设置标题
         */
        if (mTitle == null) {
            // A null title hides the title view completely. An empty string keeps the view visible
            // but blank.
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(mTitle);
        }
        
        /**
         * 设置取消按钮文字、颜色
         */
        if (mCancelText != null) {
            // Null text keeps the label that the layout defines.
            tvCancel.setText(mCancelText);
        }
        if (mCancelColor != 0) {
            tvCancel.setTextColor(mCancelColor);
        }
        
        /**
         * 设置确定按钮文字、颜色
         */
        if (mConfirmText != null) {
            tvConfirm.setText(mConfirmText);
        }
        if (mConfirmColor != 0) {
            tvConfirm.setTextColor(mConfirmColor);
        }
        
        /**
         * 设置列表及列表项选择事件
         */
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvOptionsList.setLayoutManager(linearLayoutManager);
        // The adapter gets the same list reference as mInfoArrayList. A null list gives zero rows,
        // because getItemCount returns 0 in that case.
        mOptionsListAdapter = new OptionsListAdapter(mInfoArrayList, isShowTick, mISelectListener);
        rvOptionsList.setAdapter(mOptionsListAdapter);
        
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                DisplayMetrics dm = new DisplayMetrics();
                // Takes the default display's width in pixels. For example, a display 1080 pixels
                // wide makes the dialog window 1080 pixels wide, pinned to the bottom edge with no
                // vertical offset.
                dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
                Integer widthPixels = dm.widthPixels;
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.y = 0;
                params.width = widthPixels;
                getWindow().setAttributes(params);
                
                //没有可见导航栏时，布局延伸到导航栏区域
                if (mContext instanceof BaseActivity) {
                    // Applies only when the dialog was opened from a BaseActivity whose
                    // hasVisibleNavigationBar is false. Otherwise the window keeps its default
                    // system UI flags.
                    if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                    }
                }
            }
        }
        
        setCanceledOnTouchOutside(canCancelOutsize);
    }
    
    /**
     * 列表选择事件接口
     */
    public interface ISelectListener {
        
        /**
         * 列表项被选中或重复点击后被调用
         *
         * @param dialog     框架
         * @param position   选中项下标
         * @param isReselect True代表重新选择项，False代表重复选择项
         */
        void onSelected(DialogInterface dialog, int position, boolean isReselect);
    }
    
    /**
     * 按钮点击事件接口
     */
    public interface IClickListener {
        
        /**
         * 按钮点击事件
         *
         * @param dialog   框架
         * @param btnWhich 被点击按钮，-2代表点击取消按钮，-1代表点击确认按钮。
         * @param position 选中列表项
         */
        void onClick(DialogInterface dialog, int btnWhich, int position);
    }
    
    @Override
    public void onClick(View v) {
        // Cancel reports BUTTON_NEGATIVE (-2) with position -1. Confirm reports BUTTON_POSITIVE
        // (-1) with the index of the first selected item. Nothing is reported when no
        // IClickListener is set.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (mIClickListener != null) {
                mIClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE, -1);
            }
        } else if (id == R.id.tv_confirm) {
            // -1 means no selection: the list is null or no flag is set. For example, with three
            // options where only index 2 is selected, the loop stops at i = 2 and the listener
            // gets position 2.
            int count = -1;
            if (mInfoArrayList != null) {
                for (int i = 0; i < mInfoArrayList.size(); i++) {
                    if (mInfoArrayList.get(i).isSelect()) {
                        count = i;
                        break;
                    }
                }
            }
            if (mIClickListener != null) {
                mIClickListener.onClick(this, DialogInterface.BUTTON_POSITIVE, count);
            }
        }
    }
    
    /**
     * Binds each OptionsInfo to a row and keeps the selection to one row: it clears every flag
     * before setting the tapped one.
     */
    class OptionsListAdapter extends RecyclerView.Adapter<OptionsListAdapter.OptionsViewHolder> {
        
        /**
         * 列表项对应的列表数据
         */
        private ArrayList<OptionsInfo> infoArrayList;
        
        /**
         * 列表项选择事件接口
         */
        private ISelectListener iSelectListener;
        
        /**
         * 选中列表项颜色、未选中列表项颜色、未选中副列表项（Sub-ItemList）
         */
        private int selectColor = 0;
        /**
         * These start at 0 and are filled in onCreateViewHolder. That runs before any holder is
         * bound, so onBindViewHolder always sees resolved colors.
         */
        private int unSelectColor = 0;
        private int unSelectColorSub = 0;
        
        /**
         * 勾选选中项
         */
        private boolean isShwoTick = true;
        
        /**
         * Leaves isShwoTick at its default of true.
         */
        public OptionsListAdapter(ArrayList<OptionsInfo> infoArrayList, ISelectListener iSelectListener) {
            this.iSelectListener = iSelectListener;
            this.infoArrayList = infoArrayList;
        }
        
        public OptionsListAdapter(ArrayList<OptionsInfo> infoArrayList, boolean isShwoTick, ISelectListener iSelectListener) {
            this.iSelectListener = iSelectListener;
            this.isShwoTick = isShwoTick;
            this.infoArrayList = infoArrayList;
        }
        
        @NonNull
        @Override
        public OptionsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attach set to false gives the row its layout params from the
            // RecyclerView without adding it; RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_options_list_2, parent, false);
            selectColor = parent.getContext().getResources().getColor(R.color.ColorBlue);
            unSelectColor = parent.getContext().getResources().getColor(R.color.ColorGrayHeavier);
            unSelectColorSub = parent.getContext().getResources().getColor(R.color.ColorGrayNormal);
            return new OptionsViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(@NonNull OptionsViewHolder holder, int position) {
            // Out-of-range positions and null entries are skipped, so the recycled row keeps
            // whatever it showed before.
            if ((infoArrayList != null) && (position >= 0) && (position < infoArrayList.size())) {
                OptionsInfo info = infoArrayList.get(position);
                if (info == null) {
                    return;
                }
                holder.tvOptionsName.setText(info.getItemName());
                // A null or empty sub-name hides the second line. Otherwise the line is made
                // visible again, undoing any GONE left by a recycled row.
                if ((info.getItemNameSub() == null) || (info.getItemNameSub().length() == 0)) {
                    holder.tvOptionsNameSub.setVisibility(View.GONE);
                } else {
                    holder.tvOptionsNameSub.setText(info.getItemNameSub());
                    holder.tvOptionsNameSub.setVisibility(View.VISIBLE);
                }
                
                // A selected row shows both lines in blue. An unselected row shows the name in the
                // heavier gray, the sub-name in the normal gray, and hides the tick.
                if (info.isSelect()) {
                    if (isShwoTick) {
                        holder.ivSelectOptionsName.setVisibility(View.VISIBLE);
                    }
                    holder.tvOptionsName.setTextColor(selectColor);
                    holder.tvOptionsNameSub.setTextColor(selectColor);
                } else {
                    holder.ivSelectOptionsName.setVisibility(View.GONE);
                    holder.tvOptionsName.setTextColor(unSelectColor);
                    holder.tvOptionsNameSub.setTextColor(unSelectColorSub);
                }
            }
        }
        
        @Override
        public int getItemCount() {
            return infoArrayList == null ? 0 : infoArrayList.size();
        }
        
        public class OptionsViewHolder extends RecyclerView.ViewHolder {
            
            TextView tvOptionsName;
            TextView tvOptionsNameSub;
            ImageView ivSelectOptionsName;
            LinearLayout llItemAll;
            
            OptionsViewHolder(@NonNull View itemView) {
                super(itemView);
                tvOptionsName = itemView.findViewById(R.id.tv_options_name);
                tvOptionsNameSub = itemView.findViewById(R.id.tv_options_name_sub);
                ivSelectOptionsName = itemView.findViewById(R.id.iv_select_options_name);
                llItemAll = itemView.findViewById(R.id.ll_item_all);
                
                // The click handler is attached to the row container, so a tap anywhere on the row
                // counts.
                llItemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition returns NO_POSITION (-1) while a layout is pending,
                        // and the range check below drops such clicks.
                        int position = getAdapterPosition();
                        if ((infoArrayList != null) && (position >= 0) && (position < infoArrayList.size())) {
                            // Example: rows 0 to 2 with row 0 selected. Tapping row 2 clears all
                            // three flags, sets row 2, rebinds every row, and calls
                            // onSelected(dialog, 2, true).
                            if (!infoArrayList.get(position).isSelect()) {
                                for (int i = 0; i < infoArrayList.size(); i++) {
                                    infoArrayList.get(i).setSelect(false);
                                }
                                infoArrayList.get(position).setSelect(true);
                                // Rebinds every row, because both the old and the new selection
                                // change how they look.
                                notifyDataSetChanged();
                                if (iSelectListener != null) {
                                    iSelectListener.onSelected(CommonOptionsDialog2.this, position, true);
                                }
                            } else {
                                // Tapping the row that is already selected changes nothing and
                                // reports onSelected(dialog, position, false).
                                if (iSelectListener != null) {
                                    iSelectListener.onSelected(CommonOptionsDialog2.this, position, false);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Holds one row's data: the main name, an optional sub-name, and the selection flag that both
     * the adapter and the confirm button read and write.
     */
    public static class OptionsInfo {
        
        /**
         * 列表项选项名称
         */
        private String itemName = "";
        
        /**
         * 列表项的副项（Sub-Item）名称
         */
        private String itemNameSub = null;
        
        /**
         * 列表项是否被选中
         */
        private boolean isSelect = false;
        
        /**
         * Starts with an empty name, no sub-name, and not selected.
         */
        public OptionsInfo() {
        }
        
        /**
         * Several items can be passed in as selected. The first tap on an unselected row clears
         * them all, and confirm reports only the lowest selected index.
         */
        public OptionsInfo(String itemName, boolean isSelect) {
            this.itemName = itemName;
            this.isSelect = isSelect;
        }
        
        public OptionsInfo(String itemName, String itemNameSub, boolean isSelect) {
            this.itemName = itemName;
            this.itemNameSub = itemNameSub;
            this.isSelect = isSelect;
        }
        
        public String getItemName() {
            return itemName;
        }
        
        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
        
        public String getItemNameSub() {
            return itemNameSub;
        }
        
        public void setItemNameSub(String itemNameSub) {
            this.itemNameSub = itemNameSub;
        }
        
        public boolean isSelect() {
            return isSelect;
        }
        
        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
