/*
 * Shows one row per device whose mobile data plan needs attention, with the device name, a
 * localized remaining-data or expiry message and a recharge button. onCreateViewHolder stores the
 * parent's Context, and onBindViewHolder later uses it to pick one of several string templates
 * from the entry's total flow, package type, remaining flow and expire time. The rendered template
 * is parsed as HTML before display. A tap on the recharge button is sent to the optional
 * ViewClickListener together with the row position and its entry.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.Flow4GInfo;

import java.util.List;

public class FlowNotEnoughAdapter extends RecyclerView.Adapter<FlowNotEnoughAdapter.FlowViewHolder> {
    /**
     * Backing list given to the constructor and kept as is; getItemCount reports 0 when it is
     * null.
     */
    private List<Flow4GInfo> data;
    private ViewClickListener listener;
    /**
     * Captured in onCreateViewHolder, so it is only set once at least one holder has been created,
     * which RecyclerView does before any bind.
     */
    private Context context;


    public FlowNotEnoughAdapter(List<Flow4GInfo> data) {
        this.data = data;
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FlowViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_4g_flow, viewGroup, false);
        return new FlowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FlowViewHolder flowViewHolder, int i) {
        // Skips positions outside the list and, below, null entries, so the holder keeps whatever
        // text it showed before.
        if (i < 0 || i >= data.size()) {
            return;
        }
        Flow4GInfo entity = data.get(i);
        if (entity == null) {
            return;
        }
        // Falls back to the numeric device ID turned into text when the name is null or empty.
        flowViewHolder.tvDeviceName.setText(TextUtils.isEmpty(entity.getDeviceName()) ? (entity.getDeviceID() + "") : entity.getDeviceName());
        String str = "";
        // A total flow of 999999 or package type 1 gets expiry-only messages with no remaining
        // amount, and an expire time of 0 or less counts as no traffic.
        if (entity.getTotalFlow() == 999999 || entity.getPackageType() == 1) {
            if (entity.getExpireTime() <= 0.0f) {
                str = context.getString(R.string.no_traffic);
            } else {
                // Values between 0 and 1 are shown as "1", and larger ones are truncated by the
                // int cast, so 0.4 gives "1" and 3.7 gives "3" (template 5, under 5), while 12.0
                // gives "12" (template 6).
                str = entity.getExpireTime() < 5.0f ? context.getString(R.string.flow_remaining_info_5, entity.getExpireTime() < 1 ? "1" : (int) entity.getExpireTime() + "") : context.getString(R.string.flow_remaining_info_6, entity.getExpireTime() < 1 ? "1" : (int) entity.getExpireTime() + "");
            }
        } else {
            // Remaining flow below 500 and expire time below 5 each choose a template. For
            // example, remaining 320.8 with expire 12 selects template 1 with "320" and "12", and
            // remaining 800 with expire 2 selects template 2.
            if (entity.getRemainingFlow() <= 0 || entity.getExpireTime() <= 0) {
                str = context.getString(R.string.no_traffic);
            } else if (entity.getRemainingFlow() < 500 && entity.getExpireTime() < 5) {
                str = context.getString(R.string.flow_remaining_info_3, (int) entity.getRemainingFlow() + "", entity.getExpireTime() < 1 ? "1" : (int) entity.getExpireTime() + "");
            } else if (entity.getRemainingFlow() < 500) {
                str = context.getString(R.string.flow_remaining_info_1, (int) entity.getRemainingFlow() + "", entity.getExpireTime() < 1 ? "1" : (int) entity.getExpireTime() + "");
            } else if (entity.getExpireTime() < 5) {
                str = context.getString(R.string.flow_remaining_info_2, (int) entity.getRemainingFlow() + "", entity.getExpireTime() < 1 ? "1" : (int) entity.getExpireTime() + "");
            } else {
                str = context.getString(R.string.flow_remaining_info_4, (int) entity.getRemainingFlow() + "", entity.getExpireTime() < 1 ? "1" : (int) entity.getExpireTime() + "");
            }
        }
        if (!TextUtils.isEmpty(str)) {
            // The templates are parsed as HTML so any markup in them is rendered instead of shown
            // as text.
            flowViewHolder.tvFlowInfo.setText(Html.fromHtml(str));
        } else {
            flowViewHolder.tvFlowInfo.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Kept non-static so the click handler can read the adapter's data and listener directly.
     */
    class FlowViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        TextView tvFlowInfo;
        TextView tvRecharge;

        public FlowViewHolder(View view) {
            super(view);
            tvDeviceName = view.findViewById(R.id.tv_device_name);
            tvFlowInfo = view.findViewById(R.id.tv_flow);
            tvRecharge = view.findViewById(R.id.tv_recharge);
            tvRecharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not at bind time, so it follows later
                    // moves. It is -1 while the item is unbound, and the range check below rejects
                    // that value.
                    int position = getAdapterPosition();
                    if (position >= 0 && data != null && position < data.size()) {
                        if (listener != null) {
                            listener.onViewClick(ViewClickListener.VIEW_TYPE_RECHARGE, position, data.get(position));
                        }
                    }
                }
            });
        }
    }


    /**
     * Callback for clicks inside a row. viewType tells which control was tapped, and the recharge
     * button is the only one this adapter sends.
     */
    public interface ViewClickListener {
        int VIEW_TYPE_RECHARGE = 1;

        void onViewClick(int viewType, int position, Flow4GInfo entity);
    }
}
