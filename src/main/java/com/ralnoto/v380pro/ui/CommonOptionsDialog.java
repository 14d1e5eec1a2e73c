/*
 * Shows a bottom-anchored, full-width dialog holding a single-choice list of OptionsInfo items,
 * with an optional title and an optional cancel/confirm button bar. Callers chain the setters to
 * store title, texts, colors, data, listeners and flags in fields. onCreate, which Dialog runs on
 * the first show, reads those fields once to configure the views, so setters called after that do
 * not reach the shown dialog. The dialog and its inner adapter share one list: a row tap rewrites
 * the items' select flags, and the confirm button later scans those flags to report the chosen
 * index.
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
 * 底部弹出列表对话框
 */
public class CommonOptionsDialog extends Dialog implements View.OnClickListener {
    /**
     * 不带按钮
     */
    public static final int DIALOG_TYPE_NO_BUTTON = 1;
    /**
     * 带按钮
     */
    public static final int DIALOG_TYPE_WITH_BUTTON = 2;


    //传入的上下文
    private Context mContext;
    //标题
    private TextView tvTitle;
    //列表内容
    private RecyclerView rvOptionsList;

    /**
     * The bar holding both buttons is shown only for DIALOG_TYPE_WITH_BUTTON, and the button click
     * listeners are attached only in that case.
     */
    private RelativeLayout rlButton;
    private TextView tvCancel;
    private TextView tvConfirm;
    //弹出框的类型 默认不带按钮
    private int dialogType = DIALOG_TYPE_NO_BUTTON;

    //标题
    private String mTitle = null;

    //取消按钮文字和颜色
    private String mCancelText = null;
    /**
     * Holds a resolved color value, not a resource id; 0 means no custom color, so a color whose
     * value is 0 cannot be applied.
     */
    private int mCancelColor = 0;

    //确定按钮文字和颜色
    private String mConfirmText = null;
    /**
     * Same rule as mCancelColor: 0 leaves the layout's own text color.
     */
    private int mConfirmColor = 0;

    //列表的选择监听
    private ISelectListener mISelectListener = null;
    //按钮的点击监听
    private IClickListener mIClickListener = null;
    //列表适配器
    private OptionsListAdapter mOptionsListAdapter = null;
    //项目数据
    private ArrayList<OptionsInfo> mInfoArrayList = null;

    //是否可以点击外面取消对话框
    private boolean canCancelOutsize = false;

    //列表是否展示选择标识 默认展示
    private boolean isShowTick = true;

    /**
     * Uses the MyDialogStyle theme; the context is kept so onCreate can check whether it is a
     * BaseActivity.
     */
    public CommonOptionsDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
    }

    public CommonOptionsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected CommonOptionsDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    //设置弹出框类型
    public CommonOptionsDialog setType(int type){
        // onCreate handles only DIALOG_TYPE_WITH_BUTTON and DIALOG_TYPE_NO_BUTTON; any other value
        // matches neither case and leaves the button bar as the layout defines it.
        this.dialogType = type;
        return this;
    }

    //设置标题
    public CommonOptionsDialog setDialogTitle(String title) {
        this.mTitle = title;
        return this;
    }
    //设置标题
    public CommonOptionsDialog setDialogTitle(int titleId) {
        // Resolves the string resource immediately through the dialog's context, so the id must be
        // valid at call time.
        this.mTitle = getContext().getString(titleId);
        return this;
    }
    //设置列表数据
    public CommonOptionsDialog setData(ArrayList<OptionsInfo> list) {
        // The list is kept by reference and handed to the adapter, which sets select flags on
        // these same items, so the caller's objects reflect the user's choice.
        this.mInfoArrayList = list;
        return this;
    }
    //设置取消按钮文字
    public CommonOptionsDialog setCancelText(String cancelText){
        this.mCancelText = cancelText;
        return this;
    }
    //设置取消按钮文字
    public CommonOptionsDialog setCancelText(int cancelTextId){
        this.mCancelText = getContext().getString(cancelTextId);
        return this;
    }
    //设置取消按钮文字颜色
    public CommonOptionsDialog setCancelButtonColor(int cancelColorId){
        // getColor turns the resource id into a color value now; the stored value is applied in
        // onCreate.
        this.mCancelColor = getContext().getResources().getColor(cancelColorId);
        return this;
    }
    //设置取确定按钮文字
    public CommonOptionsDialog setConfirmText(String confirmText){
        this.mConfirmText = confirmText;
        return this;
    }
    //设置确定按钮文字
    public CommonOptionsDialog setConfirmText(int ConfirmTextId){
        this.mConfirmText = getContext().getString(ConfirmTextId);
        return this;
    }
    //设置确定按钮文字颜色
    public CommonOptionsDialog setConfirmButtonColor(int confirmColorId){
        this.mConfirmColor = getContext().getResources().getColor(confirmColorId);
        return this;
    }
    //设置选择项目监听
    public CommonOptionsDialog setSelectListener(ISelectListener listener){
        this.mISelectListener = listener;
        return this;
    }
    //设置按钮点击监听
    public CommonOptionsDialog setClickListener(IClickListener listener){
        this.mIClickListener = listener;
        return this;
    }
    //设置弹出框外点击是否可取消
    public CommonOptionsDialog setCanCancelOutsize(boolean canCancel){
        // Applied at the end of onCreate through setCanceledOnTouchOutside; the default false
        // keeps the dialog open on outside taps.
        this.canCancelOutsize = canCancel;
        return this;
    }

    //设置列表是否展示选择标识
    public CommonOptionsDialog setShowTick(boolean isShow){
        // When false, a selected row only changes its text color and the tick image is never made
        // visible.
        this.isShowTick = isShow;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_opttions);
        tvTitle = findViewById(R.id.tv_title);
        rvOptionsList = findViewById(R.id.rv_options_list);

        // Button views are looked up for both dialog types because the text and color steps below
        // run on them even when the bar is hidden.
        rlButton = findViewById(R.id.rl_button);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        //设置按钮
        switch (dialogType){
            case DIALOG_TYPE_WITH_BUTTON:
                rlButton.setVisibility(View.VISIBLE);
                tvCancel.setOnClickListener(this);
                tvConfirm.setOnClickListener(this);
                break;
            case DIALOG_TYPE_NO_BUTTON:
                rlButton.setVisibility(View.GONE);
                break;
        }
        //设置标题
        if (mTitle == null){
            // A null title hides the title view rather than showing empty text.
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(mTitle);
        }
        //设置取消按钮文字
        if (mCancelText != null){
            tvCancel.setText(mCancelText);
        }
        //设置取消按钮文字颜色
        if(mCancelColor != 0){
            tvCancel.setTextColor(mCancelColor);
        }
        //设置确定按钮文字
        if (mConfirmText != null){
            tvConfirm.setText(mConfirmText);
        }
        //设置确定按钮文字颜色
        if(mConfirmColor != 0){
            tvConfirm.setTextColor(mConfirmColor);
        }

        //设置列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvOptionsList.setLayoutManager(linearLayoutManager);
        // The adapter receives the list object, the tick flag and the select listener as they are
        // at this moment, so later setShowTick or setSelectListener calls do not reach it.
        mOptionsListAdapter = new OptionsListAdapter(mInfoArrayList, isShowTick, mISelectListener);
        rvOptionsList.setAdapter(mOptionsListAdapter);

        //设置弹出框布局大小
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if(windowManager != null) {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                // The default display's width becomes the window width, and gravity BOTTOM with y
                // 0 pins the dialog to the bottom edge; for example, a 1080-pixel-wide display
                // gives lp.width 1080.
                DisplayMetrics d = new DisplayMetrics();
                dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
                int screenWidth = d.widthPixels; // 屏幕宽度

                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                lp.gravity = Gravity.BOTTOM;
                lp.y = 0;
                lp.width = screenWidth;
                getWindow().setAttributes(lp);

                // When the hosting BaseActivity reports no visible navigation bar, the dialog
                // window lays out its content as if the navigation bar were hidden.
                if (mContext instanceof BaseActivity && !((BaseActivity)mContext).hasVisibleNavigationBar) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }

        setCanceledOnTouchOutside(canCancelOutsize);
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog; the listener receives the dialog interface and must
        // dismiss it itself if needed.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            //点击的取消按钮
            if (mIClickListener != null) {
                // Cancel reports BUTTON_NEGATIVE as which and does not scan the list.
                mIClickListener.onClick(CommonOptionsDialog.this, DialogInterface.BUTTON_NEGATIVE,
                        DialogInterface.BUTTON_POSITIVE);
            }

        } else if (id == R.id.tv_confirm) {
            //未选中任何项目时为-1
            int index = -1;
            // Scans the shared list for the first item whose select flag is set; for example,
            // flags false, true, false give index 1, and a null or all-false list keeps -1.
            if (mInfoArrayList != null) {
                for (int i = 0; i < mInfoArrayList.size(); i++) {
                    if (mInfoArrayList.get(i).isSelect()) {
                        index = i;
                        break;
                    }
                }
            }
            //点击的确定按钮，回传选中的位置
            if (mIClickListener != null) {
                // Called even when index is -1, so the listener must handle the case of nothing
                // selected.
                mIClickListener.onClick(CommonOptionsDialog.this, DialogInterface.BUTTON_POSITIVE, index);
            }
        }
    }

    //列表适配器
    class OptionsListAdapter extends RecyclerView.Adapter<OptionsListAdapter.OptionsViewHolder>{
        //项目数据
        private ArrayList<OptionsInfo> infoArrayList;
        //项目选择监听
        private ISelectListener iSelectListener;
        //选择字体颜色
        private int selectColor = 0;
        //未选择字体颜色
        private int unSelectColor = 0;
        //是否展示选择标记
        private boolean isShwoTick = true;

        /**
         * Leaves the tick flag at its default true.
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
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_options_list, parent, false);
            // Colors are resolved each time a holder is created and stored on the adapter;
            // onBindViewHolder reads them, which works because RecyclerView creates a holder
            // before binding it.
            selectColor = parent.getContext().getResources().getColor(R.color.ColorBlue);
            unSelectColor = parent.getContext().getResources().getColor(R.color.ColorGrayHeavier);
            return new OptionsViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull OptionsViewHolder holder, int position) {
            // These guards stop a null list, an out-of-range position or a null item from
            // throwing; such a row keeps whatever a recycled holder showed before.
            if (infoArrayList == null){
                return;
            }
            if (position < 0 || position >= infoArrayList.size()){
                return;
            }
            OptionsInfo optionsInfo = infoArrayList.get(position);
            if (optionsInfo == null){
                return;
            }
            holder.tvOptionsName.setText(optionsInfo.getItemName());

            // Both branches set the text color, and the unselected branch hides the tick, because
            // a recycled holder keeps the previous row's state.
            if (optionsInfo.isSelect()){
                if (isShwoTick){
                    holder.ivSelectOptionsName.setVisibility(View.VISIBLE);
                }
                holder.tvOptionsName.setTextColor(selectColor);
            }else {
                holder.ivSelectOptionsName.setVisibility(View.GONE);
                holder.tvOptionsName.setTextColor(unSelectColor);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so a dialog shown without setData displays an empty
            // list.
            if (infoArrayList == null){
                return 0;
            }else {
                return infoArrayList.size();
            }
        }

        public class OptionsViewHolder extends RecyclerView.ViewHolder{
            LinearLayout llItemAll;
            TextView tvOptionsName;
            ImageView ivSelectOptionsName;

            OptionsViewHolder(@NonNull View itemView) {
                super(itemView);
                tvOptionsName = itemView.findViewById(R.id.tv_options_name);
                ivSelectOptionsName = itemView.findViewById(R.id.iv_select_options_name);

                // The whole row is the tap target; the listener reads the holder's current adapter
                // position at tap time.
                llItemAll = itemView.findViewById(R.id.ll_item_all);
                llItemAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (infoArrayList == null){
                            return;
                        }
                        // getAdapterPosition returns -1 while the holder has no bound position,
                        // and this range check rejects it.
                        if (position < 0 || position >= infoArrayList.size()) {
                            return;
                        }
                        // Tapping an unselected row clears every flag, sets this one and redraws
                        // all rows, so exactly one item is selected afterwards. For example, with
                        // B selected among A, B and C, tapping C leaves only C set and reports
                        // position 2 with true.
                        if (!infoArrayList.get(position).isSelect()){
                            for (int i = 0; i< infoArrayList.size(); i++){
                                infoArrayList.get(i).setSelect(false);
                            }
                            infoArrayList.get(position).setSelect(true);
                            notifyDataSetChanged();
                            if (iSelectListener != null){
                                iSelectListener.onSelected(CommonOptionsDialog.this, position, true);
                            }
                        }else {
                            // Tapping the row that is already selected keeps it selected and only
                            // reports false; the list itself offers no way to clear a selection.
                            if (iSelectListener != null) {
                                iSelectListener.onSelected(CommonOptionsDialog.this, position, false);
                            }
                        }
                    }
                });
            }
        }
    }

    //项目信息
    public static class OptionsInfo{
        //项目名称
        private String itemName = "";
        //是否被选中
        private boolean isSelect = false;

        public OptionsInfo() {
        }

        /**
         * Several items may be built with isSelect true. The confirm scan then reports the first
         * of them, and the next tap on an unselected row clears all the others.
         */
        public OptionsInfo(String itemName, boolean isSelect) {
            this.itemName = itemName;
            this.isSelect = isSelect;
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

    public interface ISelectListener{
        /**
         * Called on a row tap with the tapped position; isSelect is true when the tap changed the
         * selection and false when the row was already selected.
         */
        void onSelected(DialogInterface dialog, int position, boolean isSelect);
    }

    public interface IClickListener{
        /**
         * which is a DialogInterface button constant; for confirm, selectPosition is the first
         * selected index, or -1 if none.
         */
        void onClick(DialogInterface dialog, int which, int selectPosition);
    }
}
