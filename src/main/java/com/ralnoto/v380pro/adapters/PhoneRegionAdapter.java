/*
 * Shows a list of phone region entries, each row built from the entry's code and name, and keeps
 * one current code that marks the selected region. Each bind highlights the rows whose code equals
 * the current code with a visible selection image and blue text. Each bind also hides the bottom
 * view on the last row. Tapping a row makes its code current and rebinds all rows only if the code
 * changed. It then passes that code and the entry's sort value to the listener, if one is set. The
 * current code starts null with the three-argument constructor, or as the given default with the
 * four-argument one.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.json.PhoneRegionJsonParse;

import java.util.List;

public class PhoneRegionAdapter extends RecyclerView.Adapter<PhoneRegionAdapter.RegionViewHolder> {

    private Context mContext;
    /**
     * Code of the highlighted region; null means no row is highlighted. It is compared with
     * equals, so if two entries share a code, both rows are highlighted.
     */
    private String mCurrentCode;
    private List<PhoneRegionJsonParse.DataBean> mData;
    private PhoneRegionListener mPhoneRegionListener;

    public interface PhoneRegionListener {
        void onPhoneRegionSelected(String countryCode, int sort);
    }

    /**
     * Leaves mCurrentCode null, so no row shows as selected until the user taps one.
     */
    public PhoneRegionAdapter(Context context, List<PhoneRegionJsonParse.DataBean> data, PhoneRegionListener phoneRegionListener) {
        this.mContext = context;
        this.mData = data;
        this.mPhoneRegionListener = phoneRegionListener;
    }

    /**
     * defaultCode preselects every row whose code equals it; it does not have to match any entry
     * in data.
     */
    public PhoneRegionAdapter(Context context, String defaultCode, List<PhoneRegionJsonParse.DataBean> data, PhoneRegionListener phoneRegionListener) {
        this.mContext = context;
        this.mCurrentCode = defaultCode;
        this.mData = data;
        this.mPhoneRegionListener = phoneRegionListener;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false);
        return new RegionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, final int viewType) {
        if (mData.size() > 0) {
            // Captured so the click listener compares and reports the code of the row as it was
            // bound.
            final String code = mData.get(viewType).getCode();

            holder.tvRegionTitle.setText(mContext.getResources().getString(R.string.str_phone_region_item, mData.get(viewType).getCode(), mData.get(viewType).getName()));
            holder.clRegionItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the already selected region skips the rebind, but the listener below
                    // is still called, so a repeat selection is still reported.
                    if (PhoneRegionAdapter.this.mCurrentCode == null || !PhoneRegionAdapter.this.mCurrentCode.equals(code)) {
                        PhoneRegionAdapter.this.mCurrentCode = code;
                        // Rebinding every row removes the highlight from the previously selected
                        // row and adds it to the tapped one.
                        notifyDataSetChanged();
                    }
                    if (PhoneRegionAdapter.this.mPhoneRegionListener != null) {
                        PhoneRegionAdapter.this.mPhoneRegionListener.onPhoneRegionSelected(code, PhoneRegionAdapter.this.mData.get(viewType).getSort());
                    }
                }
            });


            // The bottom view is made INVISIBLE rather than GONE, so the last row keeps its
            // height. With 5 entries, only index 4 hides it.
            if (viewType == mData.size() - 1) {
                holder.viewButtom.setVisibility(View.INVISIBLE);
            } else {
                holder.viewButtom.setVisibility(View.VISIBLE);
            }

            // Both branches run on every bind because a recycled holder keeps the icon visibility
            // and text color of the row it last showed.
            if (mCurrentCode != null && mCurrentCode.equals(code)) {
                holder.ivSelection.setVisibility(View.VISIBLE);
                holder.tvRegionTitle.setTextColor(mContext.getResources().getColor(R.color.ColorBlue));
            } else {
                holder.ivSelection.setVisibility(View.INVISIBLE);
                holder.tvRegionTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }

        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read it.
        return mData != null ? mData.size() : 0;
    }


    /**
     * Looks up the four child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class RegionViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clRegionItem;
        View viewButtom;
        TextView tvRegionTitle;
        ImageView ivSelection;

        RegionViewHolder(View itemView) {
            super(itemView);
            clRegionItem = itemView.findViewById(R.id.cl_region_item);
            viewButtom = itemView.findViewById(R.id.view_buttom);
            tvRegionTitle = itemView.findViewById(R.id.tv_region_title);
            ivSelection = itemView.findViewById(R.id.iv_selection);
        }
    }
}
