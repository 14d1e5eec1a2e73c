/*
 * Supplies nickname rows to an AdapterView from a list of NicknameInfo, showing each nickname with
 * its selected flag. Inflated rows are reused through a holder stored as the view's tag, so each
 * row looks up its TextView only once. A tap reports only the row position to the listener. The
 * adapter never changes the selected flags itself, so the selection shown depends on the flags in
 * the list.
 */
package com.ralnoto.v380pro.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.NicknameInfo;

import java.util.List;

/**
 * 昵称选择适配器，用于显示和选择昵称项。
 */
public class NicknameSelectionAdapter extends BaseAdapter {
    private static final String TAG = "NicknameSelectionAdapter";

    private List<NicknameInfo> mNicknameInfoList = null;
    private OnItemClickListener mOnItemClickListener = null;    // 点击事件回调接口实例

    public NicknameSelectionAdapter(List<NicknameInfo> nicknameInfoList, OnItemClickListener listener) {
        mNicknameInfoList = nicknameInfoList;
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return (mNicknameInfoList != null) ? mNicknameInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; otherwise it reads the list directly at the given
        // position.
        return (mNicknameInfoList != null) ? mNicknameInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so IDs change if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NicknameSelectionHolderView holderView = null;
        // A row is inflated only when there is no view to reuse. The holder is attached as the tag
        // so that later calls can skip findViewById.
        if (convertView == null) {
            holderView = new NicknameSelectionHolderView();
            convertView = View.inflate(parent.getContext(), R.layout.item_nickname, null);
            holderView.tvNickname = convertView.findViewById(R.id.tv_nickname);
            convertView.setTag(holderView);
        } else {
            // Views passed back for reuse always came from the branch above, so their tag is a
            // NicknameSelectionHolderView.
            holderView = (NicknameSelectionHolderView) convertView.getTag();
        }

        // Binds only when the position lies within the list. Otherwise the view is returned
        // unchanged, with its previous text and listener.
        if ((mNicknameInfoList != null) && (!mNicknameInfoList.isEmpty()) && (mNicknameInfoList.size() > position)) {
            holderView.tvNickname.setText(mNicknameInfoList.get(position).getNickname());
            // The item's selected flag drives the TextView's selected state, which its layout can
            // style.
            holderView.tvNickname.setSelected(mNicknameInfoList.get(position).isSelected());

            // 设置点击事件监听器
            holderView.tvNickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // Reports the final position captured in this getView call; a reused view
                        // gets a new listener on every bind.
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 定义点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);    // 当某一项被点击时触发的方法
    }

    /**
     * Keeps the nickname TextView of one inflated row.
     */
    private class NicknameSelectionHolderView {
        TextView tvNickname;
    }
}
