/*
 * Lists devices offered for an update, each with a checkbox whose state lives in the entry's
 * select flag. Tapping the row flips that flag, tapping the checkbox copies its new checked state,
 * and selectAll sets the flag on every entry. After a tap the row is rebound through
 * notifyItemChanged and the listener receives VIEW_TYPE_SELECT with the new state. Rows whose
 * entry is not selectable show a tip, are disabled and appear unchecked.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.DeviceUpdatePromptAdapterInfo;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

/**
 * 功能描述: 设备升级提示页面设备的列表
 */
public class DeviceUpdatePromptAdapter extends RecyclerView.Adapter<DeviceUpdatePromptAdapter.UpdatePromptViewHolder> {

    /**
     * Held by reference and changed in place through setSelect by taps and selectAll.
     */
    private List<DeviceUpdatePromptAdapterInfo> data;
    private Context context;
    private IViewClickListener mViewClickListener;

    public interface IViewClickListener {

        /**
         * The only view type the click handlers pass to onViewClick.
         */
        int VIEW_TYPE_SELECT = 1;

        /**
         * 子控件点击方法
         * @param viewType 点击的控件类型
         * @param select 点击的控件是否选中
         */
        void onViewClick(int viewType, boolean select);
    }

    public DeviceUpdatePromptAdapter(List<DeviceUpdatePromptAdapterInfo> data) {
        this.data = data;
    }

    public void setListener(IViewClickListener listener) {
        this.mViewClickListener = listener;
    }

    /**
     * Sets the flag on every entry, including those that are not selectable, and rebinds all rows;
     * it does not call the listener.
     */
    public void selectAll(boolean select) {
        for (DeviceUpdatePromptAdapterInfo datum : data) {
            datum.setSelect(select);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UpdatePromptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_update_prompt, parent, false);
        UpdatePromptViewHolder mViewHolder = new UpdatePromptViewHolder(inflate, this);
        return mViewHolder;
    }

    /**
     * The "PAYLOAD_SELECT" payload sent by the click handlers lands here, and the payloads are
     * ignored in favour of a full rebind.
     */
    @Override
    public void onBindViewHolder(@NonNull UpdatePromptViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull UpdatePromptViewHolder holder, final int position) {
        // Skips binding for positions outside the list.
        if (position < 0 || position >= data.size()) {
            return;
        }
        DeviceUpdatePromptAdapterInfo info = data.get(position);
        // An empty name falls back to the device ID as text, so an entry with an empty name and ID
        // 123 shows "123".
        holder.tvDeviceName.setText(TextUtils.isEmpty(info.getDeviceName()) ? "" + info.getDeviceID() : info.getDeviceName());
        LogUtil.d("DeviceUpdatePromptAdapter", "deviceName:" + info.getDeviceName());

        // Applied from the stored flag first; the branch below overrides it for entries that are
        // not selectable.
        holder.clDeviceUpdate.setSelected(info.isSelect());
        holder.cbSelect.setChecked(info.isSelect());
        // A disabled row and checkbox take no taps, so such an entry always shows unchecked,
        // whatever its stored flag.
        if (!info.isSelectable()) {//检测到某个设备无法升级
            holder.llTips.setVisibility(View.VISIBLE);
            holder.clDeviceUpdate.setSelected(false);
            holder.clDeviceUpdate.setEnabled(false);
            holder.cbSelect.setChecked(false);
            holder.cbSelect.setEnabled(false);
        } else {
            // Restores the enabled state and hides the tip, because a recycled holder may have
            // been disabled for an earlier entry.
            holder.clDeviceUpdate.setEnabled(true);
            holder.llTips.setVisibility(View.GONE);
            holder.cbSelect.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    static class UpdatePromptViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clDeviceUpdate;
        TextView tvDeviceName;
        CheckBox cbSelect;
        LinearLayout llTips;

        /**
         * Takes the adapter as an argument because the static holder has no outer instance; the
         * handlers read its list and listener directly.
         */
        public UpdatePromptViewHolder(View itemView, DeviceUpdatePromptAdapter adapter) {
            super(itemView);
            clDeviceUpdate = itemView.findViewById(R.id.cl_device_update);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            cbSelect = itemView.findViewById(R.id.cb_select);
            llTips = itemView.findViewById(R.id.ll_tips);

            clDeviceUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is NO_POSITION while the row is being removed or a
                    // layout is pending, and this check stops get from being called with it.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    DeviceUpdatePromptAdapterInfo info = adapter.data.get(position);
                    // Toggles relative to the stored flag rather than the view, so a row tap flips
                    // the entry each time.
                    info.setSelect(!info.isSelect()); //更改设备的选中状态
                    adapter.notifyItemChanged(position, "PAYLOAD_SELECT");

                    if (adapter.mViewClickListener != null) {
                        adapter.mViewClickListener.onViewClick(IViewClickListener.VIEW_TYPE_SELECT, info.isSelect());
                    }
                }
            });

            cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The checkbox has already changed its own checked state when onClick runs, so
                    // that state is copied rather than toggled again.
                    CheckBox cb = (CheckBox) v;
                    boolean isChecked = cb.isChecked();
                    DeviceUpdatePromptAdapterInfo info = adapter.data.get(position);
                    info.setSelect(isChecked);//更改设备的选中状态
                    adapter.notifyItemChanged(position, "PAYLOAD_SELECT");

                    if (adapter.mViewClickListener != null) {
                        adapter.mViewClickListener.onViewClick(IViewClickListener.VIEW_TYPE_SELECT, info.isSelect());
                    }
                }
            });
        }
    }
}
