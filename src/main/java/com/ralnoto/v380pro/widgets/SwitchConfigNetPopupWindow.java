/*
 * Presents a dropdown of network-configuration methods in a vertical RecyclerView, marks the
 * active method, and reports taps to a caller-supplied listener. The constructor builds the list
 * and adapter once from the given ConfigWay list. show() finds the row whose type matches the
 * current method and highlights it, then drops the popup below the anchor near its right edge and
 * dims the given activity's window. dismiss() undoes the dimming on that same stored activity. Row
 * taps move the highlight and pass the popup and the tapped ConfigWay's type to the listener,
 * which decides whether to dismiss.
 */
package com.ralnoto.v380pro.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

public class SwitchConfigNetPopupWindow extends PopupWindow {
    private static final String TAG = "SwitchConfigNetPopupWindow";

    /**
     * 设置窗口的相关属性
     */
    private Activity mActivity = null;
    private SwitchConfigNetAdapter mAdapter;
    private WindowManager.LayoutParams mWindowLP = null;

    public interface IClickListener {
        /**
         * index receives the tapped ConfigWay's type code, not its row position.
         */
        void onItemClick(PopupWindow window, int index);
    }

    /**
     * type holds one of the WAY_ codes and is matched against currentConfigType in show(), while
     * name is the row's display text.
     */
    public static class ConfigWay {
        public static final int WAY_MANUAL = 0;
        public static final int WAY_AP = 1;
        public static final int WAY_QR = 2;
        public static final int WAY_BLUETOOTH = 3;

        String name;
        int type;

        public ConfigWay(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    public SwitchConfigNetPopupWindow(Context context, List<ConfigWay> dataList, final IClickListener iClickListener) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.pw_switch_config_net_way, null, false);
        ;

        setContentView(rootView);
        // Pre-measuring lets show() read the popup's measured width for its horizontal offset.
        rootView.measure(0, 0);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_pop_more));

        RecyclerView rv = rootView.findViewById(R.id.rv_switch_config_net_way);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter keeps the given list itself rather than a copy, so later changes to that
        // list show up on the next rebind.
        mAdapter = new SwitchConfigNetAdapter(dataList, iClickListener, this);
        rv.setAdapter(mAdapter);
    }

    public void show(Activity activity, View showView, int currentConfigType) {
        // Without an anchor or a content context, nothing is shown and the window is not dimmed.
        if(showView==null||getContentView()==null||getContentView().getContext()==null)return;
        if (mAdapter != null) {
            // Stays −1 when no entry has the current type, which leaves every row unhighlighted.
            // With duplicate types, the first match wins.
            int currentPos = -1;
            if (mAdapter.mDataList != null) {
                for (int i = 0; i < mAdapter.mDataList.size(); i++) {
                    if (mAdapter.mDataList.get(i).type == currentConfigType) {
                        currentPos = i;
                        break;
                    }
                }
            }
            mAdapter.setSelectedPos(currentPos);
        }
        // showAsDropDown aligns the popup's left edge with the anchor's, so this shift puts the
        // popup's right edge 17 dp inside the anchor's right edge. For example, a 300 px popup, an
        // 80 px anchor and 17 dp = 51 px give xOff = −300 + 80 − 51 = −271.
        int xOff = -getContentView().getMeasuredWidth() + showView.getWidth()
                - DimenUtil.dp2pxInt(getContentView().getContext(), 17);
        LogUtil.d(TAG, "show: xOff=" + xOff + ", viewW=" + getContentView().getMeasuredWidth() + ", showViewW="
                + showView.getWidth() + ", 17dp2px="
                + DimenUtil.dp2pxInt(getContentView().getContext(), 17));
        // The −1 dp y offset lifts the popup so it overlaps the anchor's bottom by one dp.
        showAsDropDown(showView, xOff, -DimenUtil.dp2pxInt(getContentView().getContext(), 1));
        update();

        // Kept so dismiss() can restore the same window it dims here.
        mActivity = activity;
        if (mActivity != null) {
            Window window = mActivity.getWindow();
            if (window != null) {
                WindowManager.LayoutParams aWindowLP = window.getAttributes();
                if (aWindowLP != null) {
                    // Half alpha on the activity window together with FLAG_DIM_BEHIND darkens the
                    // screen behind the popup.
                    aWindowLP.alpha = 0.5f;
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setAttributes(aWindowLP);
                }
            }
        }
    }


    @Override
    public void dismiss() {
        // Restoration runs on every dismiss, including outside taps, and does nothing when show()
        // received no activity.
        super.dismiss();
        if (mActivity != null) {
            Window window = mActivity.getWindow();
            if (window != null) {
                WindowManager.LayoutParams aWindowLP = window.getAttributes();
                if (aWindowLP != null) {
                    aWindowLP.alpha = 1.0f;
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setAttributes(aWindowLP);
                }
            }
        }
    }

    private static class SwitchConfigNetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<ConfigWay> mDataList;
        private IClickListener mIClickListener;
        private PopupWindow mPopupWindow;
        private int mSelectedPos = -1;

        /**
         * Filled in onCreateViewHolder, which runs before any onBindViewHolder uses them.
         */
        private int colorSelected, colorUnSelect;

        public SwitchConfigNetAdapter(List<ConfigWay> dataList, IClickListener iClickListener, PopupWindow popupWindow) {
            mDataList = dataList;
            mIClickListener = iClickListener;
            mPopupWindow = popupWindow;
        }

        public void setSelectedPos(int selectedPos) {
            mSelectedPos = selectedPos;
            // Rebinds every row, so the old highlight is cleared and the new one drawn.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_config_net_way, parent, false);
            colorSelected = parent.getContext().getResources().getColor(R.color.ColorBlue);
            colorUnSelect = parent.getContext().getResources().getColor(R.color.ColorGrayHeavier);
            return new ConfigNetViewHolder(view, this, mPopupWindow);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position >= 0 && mDataList != null && position < mDataList.size()) {
                ConfigNetViewHolder viewHolder = (ConfigNetViewHolder) holder;
                viewHolder.tvName.setText(mDataList.get(position).name);
                if (position == mSelectedPos) {
                    viewHolder.tvName.setTextColor(colorSelected);
                    viewHolder.ivSelect.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvName.setTextColor(colorUnSelect);
                    viewHolder.ivSelect.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDataList != null ? mDataList.size() : 0;
        }

        private static class ConfigNetViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            ImageView ivSelect;

            public ConfigNetViewHolder(@NonNull View itemView, final SwitchConfigNetAdapter adapter, final PopupWindow popupWindow) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_config_net_way_name);
                ivSelect = itemView.findViewById(R.id.iv_config_net_way_select);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap does nothing, and the highlight does not
                        // move.
                        if (adapter.mIClickListener != null) {
                            // May be NO_POSITION (−1) while a layout is pending. setSelectedPos
                            // then clears the highlight, and the range check skips the callback.
                            int pos = getAdapterPosition();
                            adapter.setSelectedPos(pos);

                            if (adapter.mDataList != null && pos >= 0 && pos < adapter.mDataList.size()) {
                                adapter.mIClickListener.onItemClick(popupWindow, adapter.mDataList.get(pos).type);
                            }
                        }
                    }
                });
            }

        }
    }

}
