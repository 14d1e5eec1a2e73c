/*
 * Shows a right-anchored dialog that lists the screens of one device's view position and reports
 * the one the user taps. onCreate fills mItemInfoList from ScreenNicknameUtils and HSDisplayUtils
 * and sorts it by screen position. It then hands the same list to SwitchScreenAdapter, sets a
 * minimum height from the screen count, and places the window near the bottom-right corner. A row
 * tap moves the single selected flag to that row inside the adapter, which calls back into the
 * dialog. The dialog then passes the item's viewer window and channel to the SelectListener. The
 * listener is read at tap time, so it can be set before or after show.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogSwitchScreenBinding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SwitchScreenDialog extends Dialog {
    /**
     * Holds a reference to the dialog's own list, not a copy, and changes isSelected on those same
     * objects when a row is tapped.
     */
    private static class SwitchScreenAdapter extends RecyclerView.Adapter<SwitchScreenAdapter.ViewHolder> {

        public interface ItemClickListener {
            public void onItemClicked(ItemInfo itemInfo);
        }

        private List<ItemInfo> mDataList;
        private ItemClickListener mItemClickListener;

        public SwitchScreenAdapter(List<ItemInfo> mDataList, ItemClickListener listener) {
            this.mDataList = mDataList;
            this.mItemClickListener = listener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_screen, parent, false);
            return new ViewHolder(v, this);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Stale or out-of-range positions are skipped, so the row keeps whatever text it last
            // showed.
            if (position < 0 || mDataList == null || position >= mDataList.size()) {
                return;
            }
            ItemInfo item = mDataList.get(position);
            if (item == null) {
                return;
            }
            holder.tvScreen.setText(item.screenNickname);
            // The row's selected state mirrors isSelected, so the layout can style the current
            // screen differently.
            holder.tvScreen.setSelected(item.isSelected);
        }

        @Override
        public int getItemCount() {
            return mDataList != null ? mDataList.size() : 0;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvScreen;

            public ViewHolder(@NonNull View itemView, SwitchScreenAdapter adapter) {
                super(itemView);
                // The item_switch_screen layout root must itself be a TextView, or this cast
                // throws when the first row is created.
                tvScreen = (TextView) itemView;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter == null) {
                            return;
                        }
                        // Returns NO_POSITION (-1) while the holder is not bound to a position,
                        // which the pos < 0 check filters out.
                        int pos = getBindingAdapterPosition();
                        if (pos < 0 || adapter.mDataList == null || pos >= adapter.mDataList.size()) {
                            return;
                        }
                        ItemInfo item = adapter.mDataList.get(pos);
                        // Rewrites every flag, so exactly one row ends up selected. For example,
                        // tapping position 2 of four rows leaves false, false, true, false.
                        for (int i = 0; i < adapter.mDataList.size(); i++) {
                            ItemInfo curItem = adapter.mDataList.get(i);
                            curItem.isSelected = (i == pos);
                        }
                        // A full refresh is used because the previously selected row can be
                        // anywhere in the list.
                        adapter.notifyDataSetChanged();
                        if (adapter.mItemClickListener != null) {
                            adapter.mItemClickListener.onItemClicked(item);
                        }
                    }
                });
            }
        }

        public static class ItemInfo {
            /**
             * Sort key taken from ScreenNicknameUtils.getScreenPos; the list is shown in ascending
             * order of this value.
             */
            public int screenPos;
            public int vsChn;
            /**
             * Loop index from initData, taken before sorting, so it can differ from the row's
             * display position.
             */
            public int viewerWnd;
            public String screenNickname;
            public boolean isSelected;

            public ItemInfo(int screenPos, int vsChn, int viewerWnd, String screenNickname, boolean isSelected) {
                this.screenPos = screenPos;
                this.vsChn = vsChn;
                this.viewerWnd = viewerWnd;
                this.screenNickname = screenNickname;
                this.isSelected = isSelected;
            }
        }
    }

    public interface SelectListener {
        public void onScreenSelected(int viewerWnd, int vsChn);
    }

    private DialogSwitchScreenBinding binding;
    private final int mDeviceId;
    private final int mVsPos;
    private final int mSelectedViewerWnd;
    private SelectListener mListener = null;
    /**
     * Filled once in initData and shared with the adapter, which reads and edits it directly.
     */
    private List<SwitchScreenAdapter.ItemInfo> mItemInfoList = new ArrayList<>();

    /**
     * Only stores the arguments; views and data are built later in onCreate.
     */
    public SwitchScreenDialog(@NonNull Context context, int deviceId, int vsPos, int selectedViewerWnd) {
        super(context, R.style.RightSlideDialog);
        mDeviceId = deviceId;
        mVsPos = vsPos;
        mSelectedViewerWnd = selectedViewerWnd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogSwitchScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The list must be filled before the adapter is attached, and computeMinHeight needs the
        // binding that is set just above.
        initData();
        initRecyclerView();
        computeMinHeight();
        initDialogLocation();
    }

    public SwitchScreenDialog setBottomOffset(int bottomOffset) {
        return this;
    }

    private void initData() {
        Context context = getContext();
        int screenCount = ScreenNicknameUtils.getScreenCount(mVsPos);
        for (int i = 0; i < screenCount; i++) {
            int vsChn = HSDisplayUtils.getVsChn(mVsPos, i);
            int pos = ScreenNicknameUtils.getScreenPos(mVsPos, vsChn);
            String nickname = ScreenNicknameUtils.getScreenNickname(context, mDeviceId, mVsPos, vsChn);
            // A row is preselected only when its loop index equals mSelectedViewerWnd; if no index
            // matches, nothing starts selected.
            SwitchScreenAdapter.ItemInfo item = new SwitchScreenAdapter.ItemInfo(pos, vsChn, i, nickname, (i == mSelectedViewerWnd));
            mItemInfoList.add(item);
        }
        // 按 pos 从小到大排序
        mItemInfoList.sort(new Comparator<SwitchScreenAdapter.ItemInfo>() {
            @Override
            public int compare(SwitchScreenAdapter.ItemInfo o1, SwitchScreenAdapter.ItemInfo o2) {
                // Subtraction orders positions ascending, for example 2, 0, 1 becomes 0, 1, 2.
                // List.sort is stable, so equal positions keep their loop order.
                return o1.screenPos - o2.screenPos;
            }
        });
    }

    public void initRecyclerView() {
        Context context = getContext();
        // This 12dp gap between rows is the same 12 used in computeMinHeight.
        int divDp = 12;
        int divHeight = DimenUtil.dp2pxInt(context, divDp);
        int divColor = context.getResources().getColor(R.color.color_invariant_00ffffff);
        SwitchScreenAdapter adapter = new SwitchScreenAdapter(mItemInfoList, new SwitchScreenAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(SwitchScreenAdapter.ItemInfo itemInfo) {
                if (mListener != null) {
                    // Reports the window index and channel of the tapped item, not its sorted row
                    // position.
                    mListener.onScreenSelected(itemInfo.viewerWnd, itemInfo.vsChn);
                }
            }
        });
        binding.rvScreen.setLayoutManager(new CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.rvScreen.addItemDecoration(new CustomDividerItemDecoration(0, 0, 0, divHeight, divColor));
        binding.rvScreen.setAdapter(adapter);
    }

    private void computeMinHeight() {
        if (binding == null) {
            return;
        }
        int screenCount = ScreenNicknameUtils.getScreenCount(mVsPos);
        if (screenCount <= 0) {
            return;
        }
        // Reserves 30dp per row, 12dp per gap between rows, and 32dp of extra space. For 4 screens
        // this gives 120 + 36 + 32 = 188dp, which is converted to pixels below.
        int minHeight = (30 * screenCount) + (12 * (screenCount - 1)) + 32;
        binding.getRoot().setMinHeight(DimenUtil.dp2pxInt(getContext(), minHeight));
    }

    private void initDialogLocation() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        WindowManager.LayoutParams lp = window.getAttributes();
        // With BOTTOM|END gravity, y and x are offsets inward from the bottom and end edges: 92dp
        // up and 16dp in.
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        lp.y = DimenUtil.dp2pxInt(getContext(), 92);
        lp.x = DimenUtil.dp2pxInt(getContext(), 16);
        // Width follows the content, so the dialog is only as wide as its rows.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public SwitchScreenDialog setListener(SelectListener listener) {
        this.mListener = listener;
        return this;
    }
}
