/*
 * Shows a bottom dialog asking whether to connect by WAN or LAN. Tapping a row marks it selected,
 * stores its position in mSelectedItemPosition using the constants in OnClickLister, and enables
 * the confirm button, which starts disabled. Confirm passes the position to the listener and
 * leaves the dialog open, or dismisses it when no listener is set; cancel always dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.CustomViewUtil;

public class SelectUseCaseDialog extends Dialog
{
    private Context mContext;
    private OnClickLister mOnClickLister;
    /**
     * -1 means nothing chosen yet; confirm only becomes enabled after a row tap, so the listener
     * receives 0 or 1.
     */
    private int mSelectedItemPosition = -1;

    public SelectUseCaseDialog(Context context)
    {
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    public void setOnClickLister(OnClickLister onClickLister)
    {
        mOnClickLister = onClickLister;
    }

    public interface OnClickLister
    {
        /**
         * These values are what onClickConfirm receives.
         */
        public static final int SELECTED_ITEM_POSITION_WAN = 0;
        public static final int SELECTED_ITEM_POSITION_LAN = 1;

        public void onClickConfirm(int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_use_case);

        ImageView ivWanConnectSelect = findViewById(R.id.iv_wan_connect_select);
        ImageView ivLanConnectSelect = findViewById(R.id.iv_lan_connect_select);
        Button btnConfirm = findViewById(R.id.btn_dialog_base_confirm);
        // Confirm stays disabled and tinted translucent until a row is tapped.
        btnConfirm.setEnabled(false);
        btnConfirm.setTextColor(getContext().getResources().getColor(R.color.ColorBlueTranslucence));

        // Called after setContentView so the window attributes apply to the inflated dialog.
        setLocation(mContext);
        findViewById(R.id.cl_wan_connect).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mSelectedItemPosition = OnClickLister.SELECTED_ITEM_POSITION_WAN;
                ivWanConnectSelect.setImageResource(R.drawable.common_btn_select_nor);
                ivLanConnectSelect.setImageResource(R.drawable.common_btn_unselect_nor);
                btnConfirm.setEnabled(true);
                btnConfirm.setTextColor(getContext().getResources().getColor(R.color.ColorBlue));
            }
        });
        findViewById(R.id.cl_lan_connect).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mSelectedItemPosition = OnClickLister.SELECTED_ITEM_POSITION_LAN;
                ivWanConnectSelect.setImageResource(R.drawable.common_btn_unselect_nor);
                ivLanConnectSelect.setImageResource(R.drawable.common_btn_select_nor);
                btnConfirm.setEnabled(true);
                btnConfirm.setTextColor(getContext().getResources().getColor(R.color.ColorBlue));
            }
        });
        findViewById(R.id.btn_dialog_base_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                SelectUseCaseDialog.this.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With a listener set the dialog stays open; closing it is up to the listener.
                if (mOnClickLister != null)
                {
                    mOnClickLister.onClickConfirm(mSelectedItemPosition);
                }
                else
                {
                    SelectUseCaseDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Uses the smaller screen side as the width, so on a 2340 by 1080 screen the dialog is 1080
     * wide in either orientation, pinned to the bottom edge.
     */
    public void setLocation(Context context)
    {
        int w = CustomViewUtil.getScreenW(context);
        int h = CustomViewUtil.getScreenH(context);
        int screennWidth = Math.min(w, h);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = screennWidth;
        getWindow().setAttributes(lp);

        // When the activity reports no visible navigation bar, the dialog lays out as if it were
        // hidden too.
        if (context instanceof BaseActivity)
        {
            if (!((BaseActivity) context).hasVisibleNavigationBar)
            {
                int flag = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        }
    }
}
