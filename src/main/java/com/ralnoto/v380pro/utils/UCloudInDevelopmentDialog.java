/*
 * Single-button dialog that loads a fixed layout in every constructor; tapping the button only
 * dismisses it. The three constructors mirror Dialog's own and differ only in theme and cancel
 * settings.
 */
package com.ralnoto.v380pro.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;

public class UCloudInDevelopmentDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Button tvYes;

    public UCloudInDevelopmentDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UCloudInDevelopmentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();

    }

    protected UCloudInDevelopmentDialog(@NonNull Context context, boolean cancelable,
            @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        // The feature request must precede setContentView, and the button can only be looked up
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ucloud_in_development);
        tvYes = findViewById(R.id.tv_yes);
        tvYes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the tv_yes button is registered and handled; any other view ID is ignored.
        switch (view.getId()) {
            case R.id.tv_yes:
                dismiss();
                break;
        }
    }
}
