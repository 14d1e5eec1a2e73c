/*
 * Shows the nickname of the selected screen as a header that opens into a list of up to four
 * selectable screen names. initData builds one ItemInfo per screen of the given vsPos, sorts them
 * by screenPos and binds them in that order to the four rows, so the same list index addresses
 * both an item and its row. Tapping the header switches between collapsed and expanded styling.
 * Picking a row updates the selection marks, collapses the list and passes the chosen item to the
 * ItemClickListener. setSelectedViewerWnd changes the selection from outside without collapsing or
 * notifying.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.HSDisplayUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;

import java.util.ArrayList;
import java.util.List;

public class ScreenNameView extends ConstraintLayout {
    private TextView mTvScreenName;
    private LinearLayout mLlScreenNameList;
    /**
     * The four fixed rows in layout order; after sorting, row i shows mItemInfoList entry i, and
     * any item past the fourth gets no row.
     */
    private List<TextView> mTvScreenNameList;
    private View mRootView;
    private int mDeviceId = 0;
    private int mVsPos = 0;
    private int mSelectedViewerWnd = 0;
    private ItemClickListener mItemClickListener = null;
    /**
     * One entry per screen, rebuilt by initData and kept sorted by screenPos; each entry's
     * isSelected flag matches which row shows its marker icon.
     */
    private List<ItemInfo> mItemInfoList = new ArrayList<>();
    /**
     * Whether the list is open; only expand and collapse change it.
     */
    private boolean isExpanded = false;

    public ScreenNameView(Context context) {
        super(context);
        initViews();
    }

    public ScreenNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // The layout is inflated without a parent and then added as this view's single child.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_screen_name_view, null);
        addView(mRootView);
        mTvScreenName = mRootView.findViewById(R.id.tv_screen_name);
        mLlScreenNameList = mRootView.findViewById(R.id.ll_screen_name_list);
        mTvScreenNameList = new ArrayList<TextView>();
        mTvScreenNameList.add(mRootView.findViewById(R.id.tv_screen_name_1));
        mTvScreenNameList.add(mRootView.findViewById(R.id.tv_screen_name_2));
        mTvScreenNameList.add(mRootView.findViewById(R.id.tv_screen_name_3));
        mTvScreenNameList.add(mRootView.findViewById(R.id.tv_screen_name_4));
        mTvScreenName.setOnClickListener(v ->
        {
            // While disabled the header still responds if the list is open, so an open list can be
            // closed but a closed one cannot be opened.
            if (!isEnabled() && !isExpanded) {
                return;
            }
            toggleExpand();
        });
        for (int i = 0; i < mTvScreenNameList.size(); i++) {
            final int finalI = i;
            mTvScreenNameList.get(i).setOnClickListener(v ->
            {
                // Row taps are ignored entirely while disabled.
                if (!isEnabled()) {
                    return;
                }
                // Passes the row index, which selectScreenName compares with each item's screenPos
                // rather than using it as a list index.
                selectScreenName(finalI);
            });
        }
    }

    public void initData(int deviceId, int vsPos, int selectedViewerWnd) {
        this.mDeviceId = deviceId;
        this.mVsPos = vsPos;
        this.mSelectedViewerWnd = selectedViewerWnd;
        mItemInfoList.clear();
        Context context = getContext();
        // Each i is a viewer window index; it is stored as viewerWnd and decides the initial
        // selection by equality with selectedViewerWnd.
        int len = ScreenNicknameUtils.getScreenCount(mVsPos);
        for (int i = 0; i < len; i++) {
            int chn = HSDisplayUtils.getVsChn(mVsPos, i);
            int screenPos = ScreenNicknameUtils.getScreenPos(mVsPos, chn);
            String screenNickname = ScreenNicknameUtils.getScreenNickname(context, mDeviceId, mVsPos, chn);
            ItemInfo itemInfo = new ItemInfo(screenPos, chn, i, screenNickname, i == mSelectedViewerWnd);
            mItemInfoList.add(itemInfo);
        }
        // Ascending screenPos decides row order: items created with screenPos 2, 0, 1 end up in
        // rows 0, 1, 2 as the items with screenPos 0, 1, 2.
        mItemInfoList.sort((o1, o2) -> o1.screenPos - o2.screenPos);
        // 显示数据
        for (int i = 0; i < mTvScreenNameList.size(); i++) {
            if (i < mItemInfoList.size()) {
                // The selected row keeps its drawable's own colours while the others tint it
                // transparent, hiding the marker without changing the row's size. The header takes
                // the selected nickname; if no item is selected, the header text is left as it
                // was.
                if (mItemInfoList.get(i).isSelected) {
                    mTvScreenName.setText(mItemInfoList.get(i).screenNickname);
                    mTvScreenNameList.get(i).setCompoundDrawableTintList(null);
                } else {
                    mTvScreenNameList.get(i).setCompoundDrawableTintList(ColorStateList.valueOf(Color.TRANSPARENT));
                }
                mTvScreenNameList.get(i).setText(mItemInfoList.get(i).screenNickname);
                mTvScreenNameList.get(i).setVisibility(View.VISIBLE);
            } else {
                // Rows beyond the number of screens are removed from layout.
                mTvScreenNameList.get(i).setVisibility(View.GONE);
            }
        }
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Matches by viewerWnd, not screenPos, and leaves the expanded state and the listener
     * untouched.
     */
    public void setSelectedViewerWnd(int viewerWnd) {
        this.mSelectedViewerWnd = viewerWnd;
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).viewerWnd == viewerWnd) {
                mTvScreenName.setText(mItemInfoList.get(i).screenNickname);
                mItemInfoList.get(i).isSelected = true;
                mTvScreenNameList.get(i).setCompoundDrawableTintList(null);
            } else {
                mItemInfoList.get(i).isSelected = false;
                mTvScreenNameList.get(i).setCompoundDrawableTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            }
        }
        mTvScreenName.requestLayout();
        mTvScreenName.invalidate();
    }

    private void toggleExpand() {
        if (isExpanded) {
            collapse(true);
        } else {
            expand();
        }
    }

    private void expand() {
        isExpanded = true;

        // The open state uses 10dp vertical padding and its own background; collapse reverts to
        // 4dp padding and the collapsed background.
        int padding = DimenUtil.dp2pxInt(getContext(), 10f);
        mRootView.setBackgroundResource(R.drawable.shape_fill_invariant_80000000_r8dp);
        mTvScreenName.setPaddingRelative(0, padding, 0, padding);
        mTvScreenName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_pullup_sel_16, 0);
        mLlScreenNameList.setVisibility(View.VISIBLE);
    }

    public void collapse(boolean refresh) {

        isExpanded = false;

        int padding = DimenUtil.dp2pxInt(getContext(), 4f);
        mTvScreenName.setPaddingRelative(0, padding, 0, padding);
        mRootView.setBackgroundResource(R.drawable.shape_fill_invariant_80000000_r20);
        mTvScreenName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_pullup_nor_16, 0);
        mLlScreenNameList.setVisibility(View.GONE);
    }

    /**
     * Selects every item whose screenPos equals the argument and clears the rest, then collapses
     * and notifies. If no item matches, the listener receives null; if several match, it receives
     * the last one.
     */
    private void selectScreenName(int screenPos) {
        ItemInfo itemInfo = null;
        for (int i = 0; i < mItemInfoList.size(); i++) {
            if (mItemInfoList.get(i).screenPos == screenPos) {
                itemInfo = mItemInfoList.get(i);
                mTvScreenName.setText(mItemInfoList.get(i).screenNickname);
                mItemInfoList.get(i).isSelected = true;
                mTvScreenNameList.get(i).setCompoundDrawableTintList(null);
            } else {
                mItemInfoList.get(i).isSelected = false;
                mTvScreenNameList.get(i).setCompoundDrawableTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            }
        }
        collapse(true);
        if (mItemClickListener != null) {
            mItemClickListener.onItemClicked(itemInfo);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled state dims the header and the list to half opacity; the click listeners check
        // isEnabled themselves.
        mTvScreenName.setAlpha(enabled ? 1f : 0.5f);
        mLlScreenNameList.setAlpha(enabled ? 1f : 0.5f);
    }

    public interface ItemClickListener {
        void onItemClicked(ItemInfo info);
    }

    /**
     * One screen: screenPos sets its row order, vsChn is the channel from HSDisplayUtils.getVsChn,
     * viewerWnd is its window index and isSelected marks the current choice.
     */
    public static class ItemInfo {
        public int screenPos = 0;
        public int vsChn = 0;
        public int viewerWnd = 0;
        public String screenNickname = null;
        public boolean isSelected = false;

        public ItemInfo(int screenPos, int vsChn, int viewerWnd, String screenNickname, boolean isSelected) {
            this.screenPos = screenPos;
            this.vsChn = vsChn;
            this.viewerWnd = viewerWnd;
            this.screenNickname = screenNickname;
            this.isSelected = isSelected;
        }
    }

}
