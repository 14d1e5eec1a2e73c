/*
 * Shows a grid of display-mode choices in a dialog anchored near the bottom of the screen. The
 * offered modes depend on the install mode. initDisplayMode(int, int) stores both values and
 * rebuilds mDisplayModeDataList. onCreate rebuilds the list again and hands that same list
 * instance to the adapter, so later setDisplayMode calls change what the grid draws. A tap only
 * reports the tapped mode to the Listener; the highlight moves only when setDisplayMode is called.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewDisplayModeBinding;
import com.ralnoto.v380pro.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class PreviewDisplayModeDialog extends Dialog {
    private DialogPreviewDisplayModeBinding binding;
    private int mInstallMode;
    private int mDisplayMode;
    private Listener mListener;

    /**
     * Shared by reference with the adapter. Each entry pairs a mode value with whether it is drawn
     * as selected.
     */
    private final List<ItemInfo> mDisplayModeDataList = new ArrayList<>();
    private DisplayModeAdapter mDisplayModeAdapter = null;
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener;
    private Context mcontext;

    public PreviewDisplayModeDialog(Context context) {
        super(context, R.style.Preview_Function_Dialog);
        mcontext = context;
    }

    /**
     * Can be called before show. The adapter is still null then, so only the list is rebuilt, and
     * onCreate uses the stored values.
     */
    public PreviewDisplayModeDialog initDisplayMode(int installMode, int displayMode) {
        mInstallMode = installMode;
        mDisplayMode = displayMode;
        initDisplayMode();
        return this;
    }

    /**
     * Marks every entry whose mode equals displayMode as selected and clears the rest. If the
     * value is not in the current list, nothing is highlighted. For example, with install mode 0,
     * passing 4 leaves all five items unselected.
     */
    public PreviewDisplayModeDialog setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
        for (int i = 0; i < mDisplayModeDataList.size(); i++) {
            mDisplayModeDataList.get(i).isSelected = mDisplayModeDataList.get(i).displayMode == displayMode;
        }
        if (mDisplayModeAdapter != null) {
            mDisplayModeAdapter.notifyDataSetChanged();
        }
        return this;
    }

    public PreviewDisplayModeDialog setListener(Listener listener) {
        mListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists only from here on. The listeners and window settings below therefore
        // cannot be applied before the dialog is created.
        binding = DialogPreviewDisplayModeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initDisplayMode();
        // The adapter is created after initDisplayMode, so that call skips notifyDataSetChanged.
        // The grid's first layout reads the list directly.
        mDisplayModeAdapter = new DisplayModeAdapter(mDisplayModeDataList);
        binding.gvDisplayMode.setAdapter(mDisplayModeAdapter);
        binding.gvDisplayMode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against stale positions. The listener receives the mode value stored in
                // the entry, not the grid position.
                if (position < 0 || mDisplayModeDataList == null || position >= mDisplayModeDataList.size()) {
                    return;
                }
                if (mListener != null) {
                    mListener.onCheckedChanged(mDisplayModeDataList.get(position).displayMode);
                }
            }
        });
        binding.ibtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            DisplayMetrics dm = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Gravity BOTTOM makes y an upward offset from the bottom edge. The dialog sits 50 dp
            // above it and is 20 dp narrower than the screen width read from the default display.
            lp.y = DimenUtil.dp2pxInt(getContext(), 50);
            lp.width = screenWidth - DimenUtil.dp2pxInt(getContext(), 20);
            dialogWindow.setAttributes(lp);

            // When the hosting BaseActivity reports no visible navigation bar, the dialog's
            // content is laid out as if the navigation bar were hidden too.
            if (mcontext instanceof BaseActivity) {
                if (!((BaseActivity) mcontext).hasVisibleNavigationBar) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        }
    }

    /**
     * Install mode 0 yields five entries in grid order 0, 3, 7, 11, 6. Any other install mode
     * yields 0 and 4. Each entry's selected flag compares against the stored mDisplayMode.
     */
    private void initDisplayMode() {
        mDisplayModeDataList.clear();
        if (mInstallMode == 0) {
            mDisplayModeDataList.add(new ItemInfo(0, mDisplayMode == 0));
            mDisplayModeDataList.add(new ItemInfo(3, mDisplayMode == 3));
            mDisplayModeDataList.add(new ItemInfo(7, mDisplayMode == 7));
            mDisplayModeDataList.add(new ItemInfo(11, mDisplayMode == 11));
            mDisplayModeDataList.add(new ItemInfo(6, mDisplayMode == 6));
        } else {
            mDisplayModeDataList.add(new ItemInfo(0, mDisplayMode == 0));
            mDisplayModeDataList.add(new ItemInfo(4, mDisplayMode == 4));
        }
        if (mDisplayModeAdapter != null) {
            mDisplayModeAdapter.notifyDataSetChanged();
        }
    }

    private static class ItemInfo {
        public int displayMode;
        public boolean isSelected;

        public ItemInfo(int displayMode, boolean isSelected) {
            this.displayMode = displayMode;
            this.isSelected = isSelected;
        }
    }

    private static class DisplayModeViewHolder {
        TextView tvDisplayMode;

        /**
         * Picks a selected or unselected top drawable for each mode. Every value that
         * initDisplayMode can add has a case here; any other value leaves the view's drawables as
         * they were.
         */
        public void initDisplayModeView(PreviewDisplayModeDialog.ItemInfo item) {
            switch (item.displayMode) {
                case 0:
                    tvDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.isSelected ? R.drawable.selector_preview_display_mode1_sel :
                            R.drawable.selector_preview_display_mode1, 0, 0);
                    break;
                case 3:
                    tvDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.isSelected ? R.drawable.selector_preview_display_mode2_sel :
                            R.drawable.selector_preview_display_mode2, 0, 0);
                    break;
                case 4:
                    tvDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.isSelected ? R.drawable.selector_preview_display_mode6_sel :
                            R.drawable.selector_preview_display_mode6, 0, 0);
                    break;
                case 6:
                    tvDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.isSelected ? R.drawable.selector_preview_display_mode5_sel :
                            R.drawable.selector_preview_display_mode5, 0, 0);
                    break;
                case 7:
                    tvDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.isSelected ? R.drawable.selector_preview_display_mode3_sel :
                            R.drawable.selector_preview_display_mode3, 0, 0);
                    break;
                case 11:
                    tvDisplayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.isSelected ? R.drawable.selector_preview_display_mode4_sel :
                            R.drawable.selector_preview_display_mode4, 0, 0);
                    break;
            }
        }
    }

    private static class DisplayModeAdapter extends BaseAdapter {
        private final List<PreviewDisplayModeDialog.ItemInfo> mItemInfoList;

        public DisplayModeAdapter(List<PreviewDisplayModeDialog.ItemInfo> mData) {
            this.mItemInfoList = mData;
        }

        @Override
        public int getCount() {
            return mItemInfoList != null ? mItemInfoList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mItemInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DisplayModeViewHolder viewHolder;
            View view = convertView;
            if (view == null) {
                viewHolder = new DisplayModeViewHolder();
                view = View.inflate(parent.getContext(), R.layout.item_preview_display_mode, null);
                viewHolder.tvDisplayMode = view.findViewById(R.id.tv_display_mode);
                view.setTag(viewHolder);
            } else {
                viewHolder = (DisplayModeViewHolder) view.getTag();
            }
            if (mItemInfoList != null && !mItemInfoList.isEmpty()) {
                viewHolder.initDisplayModeView(mItemInfoList.get(position));
            }
            return view;
        }
    }

    public interface Listener {
        /**
         * 显示模式切换
         *
         * @param displayMode 显示模式
         */
        void onCheckedChanged(int displayMode);
    }
}
