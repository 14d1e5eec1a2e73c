/*
 * Shows a full-screen list of account regions built from localized strings, highlights one row as
 * selected, and reports choices through two optional callbacks. The region list is filled once in
 * onCreate via initRegionView and is shared by the dialog and its adapter. The selected position
 * lives in mItemIndex. Tapping a row updates mItemIndex, redraws the list and fires the item
 * listener. The confirm button reports whatever index is current, along with its entry. Both
 * listeners are read at event time, so they may be set any time before the user acts.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.DialogAreaSelectionBinding;
import com.ralnoto.v380pro.entities.AccountRegionInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectionDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Inflated in a field initializer, which runs after the Dialog constructor returns, so
     * getContext() is already set here; the layout is attached later in onCreate.
     */
    protected DialogAreaSelectionBinding binding = DialogAreaSelectionBinding.inflate(LayoutInflater.from(getContext()));
    private List<AccountRegionInfo> mAccountRegionData = null;
    private AreaSelectionAdapter mAreaSelectionAdapter;
    private AreaSelectionDialogLisenter mLisenter;
    private OnConfirmClickListener mOnConfirmClickListener;
    private Context mContext;
    /**
     * Position of the highlighted row. Starting at 0 means the first entry is selected, and it is
     * what confirm reports if the user taps nothing.
     */
    private int mItemIndex = 0;

    public AreaSelectionDialog(Context context) {
        super(context, R.style.PopUpDialogStyle);
        mContext = context;
    }

    public void setAreaSelectionDialogLisenter(AreaSelectionDialogLisenter lisenter) {
        mLisenter = lisenter;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        mOnConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        Window window = getWindow();
        if (window != null) {
            // Makes the dialog window fill the screen in both directions instead of wrapping its
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initRegionView();
    }

    private void initRegionView() {
        // The data must exist before the adapter is built, because the adapter keeps this list
        // reference.
        initRegionData();
        mAreaSelectionAdapter = new AreaSelectionAdapter(mAccountRegionData);
        binding.lvAccountRegionSelectList.setAdapter(mAreaSelectionAdapter);
        binding.lvAccountRegionSelectList.setOnItemClickListener(this);
        // Removes the ListView divider; each row draws its own bottom line in getView.
        binding.lvAccountRegionSelectList.setDividerHeight(0);
        binding.btnAccountRegionSelectConfirm.setOnClickListener(view -> {
            if (mOnConfirmClickListener != null) {
                // Reports the stored selection, so without any tap this passes index 0 and the
                // first entry.
                mOnConfirmClickListener.onClickConfirm(mItemIndex, mAccountRegionData.get(mItemIndex));
            }

        });
    }

    /**
     * Builds a new list on each call. It is protected so a subclass can supply different regions.
     */
    protected void initRegionData() {
        mAccountRegionData = new ArrayList<>();
        // For the "cn" language the Chinese mainland entry is inserted at index 3, giving seven
        // entries and shifting the later ones by one; otherwise there are six. For example, the
        // NA1 entry sits at index 4 here and at index 3 in the other branch, so the same index
        // means different regions by language.
        if (GlobalDefines.getLanguageType(mContext).equals("cn")) {
            mAccountRegionData.add(0, new AccountRegionInfo(mContext.getResources().getString(R.string.Africa), "af"));
            mAccountRegionData.add(1, new AccountRegionInfo(mContext.getResources().getString(R.string.Asian), "as"));
            mAccountRegionData.add(2, new AccountRegionInfo(mContext.getResources().getString(R.string.Europe), "eu"));
            mAccountRegionData.add(3, new AccountRegionInfo(mContext.getResources().getString(R.string.chinese_mainland), "cn"));
            mAccountRegionData.add(4, new AccountRegionInfo(mContext.getResources().getString(R.string.NA1), "am"));
            mAccountRegionData.add(5, new AccountRegionInfo(mContext.getResources().getString(R.string.OA1), "as"));
            mAccountRegionData.add(6, new AccountRegionInfo(mContext.getResources().getString(R.string.SA1), "sa"));
        }else {
            mAccountRegionData.add(0, new AccountRegionInfo(mContext.getResources().getString(R.string.Africa), "af"));
            mAccountRegionData.add(1, new AccountRegionInfo(mContext.getResources().getString(R.string.Asian), "as"));
            mAccountRegionData.add(2, new AccountRegionInfo(mContext.getResources().getString(R.string.Europe), "eu"));
            mAccountRegionData.add(3, new AccountRegionInfo(mContext.getResources().getString(R.string.NA1), "am"));
            mAccountRegionData.add(4, new AccountRegionInfo(mContext.getResources().getString(R.string.OA1), "as"));
            mAccountRegionData.add(5, new AccountRegionInfo(mContext.getResources().getString(R.string.SA1), "sa"));
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mItemIndex = position;
        // Redraws the visible rows so the highlight moves to the new position.
        mAreaSelectionAdapter.notifyDataSetChanged();
        // The listener gets the tapped position and its entry; the emptiness check guards the get
        // call.
        if (mLisenter != null && mAccountRegionData != null && !mAccountRegionData.isEmpty()) {
            mLisenter.onItemClick(position, mAccountRegionData.get(position));
        }
    }

    public interface AreaSelectionDialogLisenter {
        void onItemClick(int index, AccountRegionInfo info);
    }

    public interface OnConfirmClickListener {
        void onClickConfirm(int index, AccountRegionInfo info);
    }

    /**
     * ListView区域列表适配器
     */
    private class AreaSelectionAdapter extends BaseAdapter {
        private List<AccountRegionInfo> data;

        public AreaSelectionAdapter(List<AccountRegionInfo> data) {
            super();
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty list.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int arg0) {
            return data.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            // Reuses a recycled row when the ListView passes one in, so inflation and view lookups
            // run only for new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.item_login_select_region, null);
                holder.mTxtArea = (TextView) convertView
                        .findViewById(R.id.txt_select_region);
                holder.mIvSelect = (ImageView) convertView
                        .findViewById(R.id.iv_select_region);
                holder.mViewLineBottom = convertView.findViewById(R.id.view_line_bottom);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Reads names from the dialog's list, which is the same list passed to this adapter at
            // construction.
            holder.mTxtArea.setText(mAccountRegionData.get(position).getRegionName());
            // The last row hides its bottom line. With seven entries, position 6 hides it and
            // positions 0 to 5 show it.
            if (position == getCount() - 1) {
                holder.mViewLineBottom.setVisibility(View.GONE);
            } else {
                holder.mViewLineBottom.setVisibility(View.VISIBLE);
            }
            // Both branches set color and icon visibility because a recycled row keeps whatever
            // state its previous position left.
            if (mItemIndex == position) {
                holder.mTxtArea.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
                holder.mIvSelect.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtArea.setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavier));
                holder.mIvSelect.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the cached child views of one row and is stored as that row's tag.
         */
        public final class ViewHolder {
            public TextView mTxtArea;
            public ImageView mIvSelect;
            public View mViewLineBottom;
        }
    }


}
