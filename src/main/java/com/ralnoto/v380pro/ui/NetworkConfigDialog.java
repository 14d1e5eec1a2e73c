/*
 * A bottom dialog with two text choices, network configuration and communicating over AP. Each
 * choice calls the matching listener method when a listener is set, then dismisses. The layout and
 * window size are set in the constructor through init.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;

public class NetworkConfigDialog extends Dialog {
    private Context mContext;
    private OnSelectionClickListener mListener;

    public NetworkConfigDialog(Context context, OnSelectionClickListener listener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mListener = listener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_network_config);
        TextView tvNetworkConfig = findViewById(R.id.tv_network_config);
        TextView tvCommunicate = findViewById(R.id.tv_communicate);
        tvNetworkConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener){
                    mListener.onNetworkConfigClick();
                }
                dismiss();
            }
        });

        tvCommunicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onCommunicateUseAPClick();
                }
                dismiss();
            }
        });

        int screenW = CustomViewUtil.getScreenW(mContext);
        int screenH = CustomViewUtil.getScreenH(mContext);
        // Uses the shorter screen side. For example, 1080×2340 in portrait or 2340×1080 in
        // landscape both give 1080, so the dialog keeps its portrait width when rotated.
        int defaultW = screenW >= screenH ? screenH : screenW;

        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.y = 0;
        windowParams.width = defaultW;
        getWindow().setAttributes(windowParams);

        // The navigation-bar layout flag applies only when the context is a BaseActivity whose
        // navigation bar is not visible.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Each method is called just before the dialog dismisses itself.
     */
    public interface OnSelectionClickListener {
        void onNetworkConfigClick();
        void onCommunicateUseAPClick();
    }
}
