/*
 * Builds a bottom dialog, on top of CommonBottomNewDialog, holding two temperature-unit rows,
 * Celsius then Fahrenheit, of which one is shown as selected. The selection listener is installed
 * before init() and before the rows are added. The constructor then taps the row at selectedIndex,
 * so the first choice goes through the same click handling as a user tap. Confirm and cancel are
 * passed unchanged to the caller's listener.
 */
package com.ralnoto.v380pro.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;
import com.youth.banner.util.BannerUtils;

public class NewTemperatureUnitDialog extends CommonBottomNewDialog {

    private String TAG = "NewTemperatureUnitDialog";

    public NewTemperatureUnitDialog(Context context, int selectedIndex, ConfirmAndCancelListener listener) {
        super(context);
        super.setListener(new Listener() {
            @Override
            public void onItemSelected(int index) {
                // The previous row is reset to unselected (checkbox cleared, gray text, marker
                // hidden) only when the index the base class reports is within the item count;
                // otherwise only the new row is styled.
                int lastSelectedItemIndex = getCurSelectedItemIndex();
                if (lastSelectedItemIndex >= 0 && lastSelectedItemIndex < getSelectItemCount()) {
                    View lastSelectedItem = getSelectedItem(lastSelectedItemIndex);
                    lastSelectedItem.findViewById(R.id.cb_selected).setSelected(false);
                    ((TextView) lastSelectedItem.findViewById(R.id.tv_item)).
                            setTextColor(context.getResources().getColor(R.color.ColorGrayHeavier));
                    lastSelectedItem.findViewById(R.id.view_selected).setVisibility(View.GONE);
                    LogUtil.d(TAG, "lastSelectedItemIndex= " + lastSelectedItemIndex);
                }
                // The tapped row gets the selected checkbox, blue text and a visible marker; index
                // is not range-checked here.
                View currentSelectedItem = getSelectedItem(index);
                currentSelectedItem.findViewById(R.id.cb_selected).setSelected(true);
                ((TextView) currentSelectedItem.findViewById(R.id.tv_item)).
                        setTextColor(context.getResources().getColor(R.color.ColorBlue));
                currentSelectedItem.findViewById(R.id.view_selected).setVisibility(View.VISIBLE);
            }

            @Override
            public void onConfirmClicked() {
                listener.onConfirmClicked();
            }

            @Override
            public void onCancelClicked() {
                listener.onCancelClicked();
            }

            @Override
            public void onButton1Click() {

            }

            @Override
            public void onButton2Click() {

            }
        });
        super.init();
        setCanceledOnTouchOutside(true);

        super.setTitle(context.getString(R.string.device_setting_temperature_unit))
                .setHasTip(true).setTip(context.getString(R.string.dialog_set_temperature_unit_hint));

        ConstraintLayout.LayoutParams contentLp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        View degreeC = LayoutInflater.from(context).inflate(R.layout.temperature_unit_item, null);
        ((TextView) degreeC.findViewById(R.id.tv_item)).
                setText(context.getString(R.string.device_setting_temperature_unit_degree_celsius));
        ((TextView) degreeC.findViewById(R.id.tv_item_tip)).
                setText(context.getString(R.string.str_degree_celsius));
        degreeC.setLayoutParams(contentLp);
        // With its checkbox non-clickable, taps on the row are not taken by the checkbox and reach
        // the row's own click handling.
        degreeC.findViewById(R.id.cb_selected).setClickable(false);
        super.addSelectItem(degreeC);
        View degreeF = LayoutInflater.from(context).inflate(R.layout.temperature_unit_item, null);
        ((TextView) degreeF.findViewById(R.id.tv_item)).
                setText(context.getString(R.string.device_setting_temperature_unit_degree_fahrenheit));
        ((TextView) degreeF.findViewById(R.id.tv_item_tip)).
                setText(context.getString(R.string.str_degree_fahrenheit));
        contentLp.setMargins(0, BannerUtils.dp2px(20), 0, 0);
        degreeF.setLayoutParams(contentLp);
        degreeF.findViewById(R.id.cb_selected).setClickable(false);
        super.addSelectItem(degreeF);
        // selectedIndex is used as a child position in the content layout, so it must name an
        // existing child; getChildAt returns null otherwise and the call would throw.
        super.getContentLayout().getChildAt(selectedIndex).performClick();
    }

    /**
     * Only confirm and cancel are reported; the chosen row is not passed through this interface.
     */
    public interface ConfirmAndCancelListener {
        public void onConfirmClicked();

        public void onCancelClicked();
    }
}
