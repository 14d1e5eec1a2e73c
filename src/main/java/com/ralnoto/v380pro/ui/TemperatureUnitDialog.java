/*
 * A bottom-anchored dialog that lets the user pick Celsius or Fahrenheit. Every constructor calls
 * init, which inflates the layout, binds the views, wires both rows and stretches the window to
 * display width. setData shows the check mark for the current unit. A tap shows that unit's mark,
 * dismisses the dialog and passes the matching TEMPERATURE_UNIT constant to the listener.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

public class TemperatureUnitDialog extends Dialog {

    private final static String TAG = "TemperatureUnitDialog";

    /**
     * These values are what setData accepts and what onSelected receives. Any other value passed
     * to setData hides both check marks.
     */
    public final static int TEMPERATURE_UNIT_CELSIUS = 1;
    public final static int TEMPERATURE_UNIT_FAHRENHEIT = 2;

    private Context mContext;
    private IViewClickListener mViewClickListener;

    TextView tvCelsius;
    ImageView ivCelsius;
    RelativeLayout rlCelsius;
    View viewDividing;
    TextView tvFahrenheit;
    ImageView ivFahrenheit;
    RelativeLayout rlFahrenheit;


    public TemperatureUnitDialog(Context context) {
        super(context, R.style.DialogTheme);
        mContext = context;
        // init runs inside the constructor, so the views already exist when setData is called on
        // the new instance.
        init();
    }

    public TemperatureUnitDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    protected TemperatureUnitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    public TemperatureUnitDialog setListener(IViewClickListener listener) {
        mViewClickListener = listener;
        return this;
    }

    public TemperatureUnitDialog setData(int temperatureUnit) {
        // Exactly one mark is visible for a known unit, and none for an unknown one.
        ivCelsius.setVisibility(temperatureUnit == TEMPERATURE_UNIT_CELSIUS ? View.VISIBLE : View.GONE);
        ivFahrenheit.setVisibility(temperatureUnit == TEMPERATURE_UNIT_FAHRENHEIT ? View.VISIBLE : View.GONE);
        return this;
    }

    private void init() {
        setContentView(R.layout.dialog_temperature_unit);

        tvCelsius = (TextView) findViewById(R.id.tv_celsius);
        ivCelsius = (ImageView) findViewById(R.id.iv_celsius);
        rlCelsius = (RelativeLayout) findViewById(R.id.rl_celsius);
        viewDividing = findViewById(R.id.view_dividing);
        tvFahrenheit = (TextView) findViewById(R.id.tv_fahrenheit);
        ivFahrenheit = (ImageView) findViewById(R.id.iv_fahrenheit);
        rlFahrenheit = (RelativeLayout) findViewById(R.id.rl_fahrenheit);

        rlCelsius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivCelsius.setVisibility(View.VISIBLE);
                ivFahrenheit.setVisibility(View.GONE);
                // The dialog is dismissed before the listener runs. The callback is skipped when
                // no listener was set.
                dismiss();
                if (mViewClickListener != null) {
                    mViewClickListener.onSelected(TEMPERATURE_UNIT_CELSIUS);
                }
            }
        });
        rlFahrenheit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivFahrenheit.setVisibility(View.VISIBLE);
                ivCelsius.setVisibility(View.GONE);
                dismiss();
                if (mViewClickListener != null) {
                    mViewClickListener.onSelected(TEMPERATURE_UNIT_FAHRENHEIT);
                }
            }
        });

        // Reads the default display width in pixels so the window spans the full screen width at
        // the bottom edge, with no vertical offset.
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 0;
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);

        // Only when the context is a BaseActivity that hides its navigation bar does the dialog's
        // decor view lay out as if the navigation bar were hidden. Other contexts keep the default
        // flags.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }

    }

    public interface IViewClickListener {
        /**
         * Receives TEMPERATURE_UNIT_CELSIUS or TEMPERATURE_UNIT_FAHRENHEIT.
         */
        void onSelected(int unit);
    }
}
