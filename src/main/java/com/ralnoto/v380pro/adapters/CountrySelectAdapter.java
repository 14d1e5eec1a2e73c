/*
 * Turns a list of letter groups of countries into one flat scrolling list, where each group shows
 * a letter header row followed by one row per country. Each adapter position is mapped back to its
 * group and row by walking the groups in order, and getItemCount, getItemViewType and
 * onBindViewHolder must agree on that layout. The chosen country is tracked either by its
 * two-letter code or by its integer code, and changing either one redraws every row. A tap on a
 * country row is passed to the registered listener.
 */
package com.ralnoto.v380pro.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CountrySelectActivity;
import com.ralnoto.v380pro.defines.CountryDefines;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

public class CountrySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CountrySelectAdapter";
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Each group takes one header position plus one position per country. Every position lookup
     * walks this list from the start, so its order sets the on-screen order.
     */
    private List<CountrySelectActivity.GroupedCountry> groupedCountries;
    private OnCountrySelectedListener listener;
    /**
     * When this is non-null and non-empty, it alone decides which row is marked selected, and
     * selectedIntCode is ignored.
     */
    private String selectedTwoLetterCode;
    /**
     * This is only used when selectedTwoLetterCode is null or empty. A value of -1 never matches
     * any row.
     */
    private int selectedIntCode;
    private Context context;
    private String language;

    public interface OnCountrySelectedListener {
        public void onCountrySelected(CountryDefines.Country country);
    }

    public CountrySelectAdapter(Context context, List<CountrySelectActivity.GroupedCountry> groupedCountries) {
        this.context = context;
        this.groupedCountries = groupedCountries;
        // The language code is read once here, so ItemAreaViewHolder.bind chooses the name field
        // from the language in effect when the adapter was built.
        language = context.getResources().getString(R.string.common_language_code);
    }


    public void setSelectedTwoLetterCode(String countryCode) {
        this.selectedTwoLetterCode = countryCode;
        // Rebinding every row clears the mark on the old selection and draws it on the new one.
        notifyDataSetChanged();
    }

    public void setSelectedIntCode(int countryCode) {
        this.selectedIntCode = countryCode;
        notifyDataSetChanged();
    }

    public String getSelectedTwoLetterCode() {
        return selectedTwoLetterCode;
    }

    public int getSelectedIntCode() {
        return selectedIntCode;
    }

    public void setOnCountrySelectedListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        // Each group is skipped one header plus its countries at a time. For groups A (2
        // countries) and B (1 country), position 3 misses A's header at 0 and A's rows 1–2, then
        // equals B's header offset 3, so it returns TYPE_HEADER.
        int offset = 0;
        for (CountrySelectActivity.GroupedCountry group : groupedCountries) {
            if (position == offset) {
                return TYPE_HEADER;
            }
            offset++;
            if (position < offset + group.getCountries().size()) {
                return TYPE_ITEM;
            }
            offset += group.getCountries().size();
        }
        // This is reached only for positions beyond the last group.
        return TYPE_ITEM;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_country_group_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_country_group_area, parent, false);
            return new ItemAreaViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.i(TAG, "onBindViewHolder: position " + position);
        int offset = 0;
        for (CountrySelectActivity.GroupedCountry group : groupedCountries) {
            if (position == offset) {
                // Only the very first header has no top padding. Later headers get 8dp above them
                // to separate them from the previous group.
                if (position == 0) {
                    ((HeaderViewHolder) holder).tvLetter.setPadding(0, 0, 0, GlobalDefines.dp2px(context, 8));
                } else {
                    ((HeaderViewHolder) holder).tvLetter.setPadding(0, GlobalDefines.dp2px(context, 8), 0, GlobalDefines.dp2px(context, 8));
                }
                ((HeaderViewHolder) holder).tvLetter.setVisibility(group.getCountries().isEmpty()? View.GONE:View.VISIBLE);
                ((HeaderViewHolder) holder).bind(group.getLetter());
                return;
            }
            offset++;
            if (position < offset + group.getCountries().size()) {
                // This converts the flat position into an index within the group. With A holding 2
                // countries, position 4 gives offset 4 in group B, so the index is 0.
                int groupPosition = position - offset;
                CountryDefines.Country country = group.getCountries().get(groupPosition);
                boolean isSelected = false;
                // A non-empty two-letter code takes precedence, and the integer code is only
                // checked when there is no such code.
                if(selectedTwoLetterCode != null && !selectedTwoLetterCode.isEmpty()){
                    isSelected = selectedTwoLetterCode.equals(country.twoLetterCountryCode);
                }else{
                    isSelected = selectedIntCode != -1 && selectedIntCode == country.intCountryCode;
                }
                ((ItemAreaViewHolder) holder).bind(country, isSelected);
                ((ItemAreaViewHolder) holder).viewLineBottom.setVisibility(groupPosition == group.getCountries().size() - 1? View.GONE: View.VISIBLE);
                // A group with one row uses a single drawable. Otherwise the first row, the last
                // row and the middle rows each get their own background, so a group draws as one
                // block. The divider is hidden on the last row.
                if(group.getCountries().size() == 1){
                    ((ItemAreaViewHolder) holder).rootView.setBackground(AppCompatResources.getDrawable(context, R.drawable.shape_fill_ffffffff_ff222222_r16));
                }else {
                    if(groupPosition == 0){
                        ((ItemAreaViewHolder) holder).rootView.setBackground(AppCompatResources.getDrawable(context, R.drawable.shape_fill_ffffffff_ff222222_r16_16));
                    }else if (groupPosition == group.getCountries().size() - 1){
                        ((ItemAreaViewHolder) holder).rootView.setBackground(AppCompatResources.getDrawable(context, R.drawable.shape_fill_ffffffff_ff222222_r0_0_16_16));
                    }else {
                        ((ItemAreaViewHolder) holder).rootView.setBackgroundColor(context.getColor(R.color.color_FFFFFFFF_FF222222));
                    }
                }
                return;
            }
            offset += group.getCountries().size();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (CountrySelectActivity.GroupedCountry group : groupedCountries) {
            // The + 1 counts the header, which takes a position even when its group is empty and
            // the letter is hidden. Groups of 2 and 1 countries give 5.
            count += group.getCountries().size() + 1;
        }
        return count;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvLetter;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLetter = itemView.findViewById(R.id.tv_letter);
        }

        void bind(String letter) {
            tvLetter.setText(letter);
        }
    }


    class ItemAreaViewHolder extends RecyclerView.ViewHolder {
        TextView tvCountryName;
        View viewLineBottom;
        ImageView ivSelected;
        View rootView;

        ItemAreaViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCountryName = itemView.findViewById(R.id.txt_select_region);
            ivSelected = itemView.findViewById(R.id.iv_select_region);
            viewLineBottom = itemView.findViewById(R.id.view_line_bottom);
            rootView = itemView;
        }

        void bind(CountryDefines.Country country, boolean isSelected) {
            LogUtil.i(TAG, "bind: " + country + " " + isSelected);
            // When the code equals "cn", the name_zh field is shown, and name_en otherwise.
            tvCountryName.setText(language.equals("cn")?country.name_zh:country.name_en);
            tvCountryName.setSelected(isSelected);
            ivSelected.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            // The listener field is read at click time, so a listener set after binding still
            // receives taps.
            rootView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCountrySelected(country);
                }
            });
        }
    }
}
