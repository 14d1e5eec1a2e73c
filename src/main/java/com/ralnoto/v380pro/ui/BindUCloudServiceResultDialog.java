/*
 * Shows a dialog pinned to the bottom of the screen at full display width, with a list of device
 * bind results and a confirm button that closes it. Each constructor stores the context, and in
 * one case the result list, before calling init. init inflates the layout, wires the button and
 * sizes the window, then hands off to initDeviceList. The list is built only when a result list
 * was passed in; the other constructors leave the RecyclerView with no adapter, so it shows no
 * rows.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.BindUCloudServiceResultAdapter;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.List;

public class BindUCloudServiceResultDialog extends Dialog {

    private static final String TAG = "BindUCloudServiceResultDialog";
    private Context mContext;
    private TextView tvConfirm;
    private RecyclerView rvDeviceList;
    private BindUCloudServiceResultAdapter mAdapter = null;
    private List<BindUCloudDeviceInfo> mReusltList;

    public BindUCloudServiceResultDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public BindUCloudServiceResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext =context;
        init();
    }

    /**
     * This is the only constructor that supplies the result list, and it must be assigned before
     * init runs, since initDeviceList reads it during construction.
     */
    public BindUCloudServiceResultDialog(Context context, List<BindUCloudDeviceInfo> resultList) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mReusltList = resultList;
        init();
    }

    protected BindUCloudServiceResultDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    /**
     * The views can only be looked up after setContentView has inflated the layout, so the order
     * of these first three steps matters.
     */
    private void init() {
        setContentView(R.layout.dialog_ucloud_bind_service_result);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        rvDeviceList = (RecyclerView) findViewById(R.id.rv_device_list);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The width comes from the default display, not from the dialog's own window. With gravity
        // BOTTOM and a y offset of 0, the dialog spans the screen and sits flush on the bottom
        // edge.
        int screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams dialogWindowAttr = getWindow().getAttributes();
        dialogWindowAttr.gravity = Gravity.BOTTOM;
        dialogWindowAttr.y = 0;
        dialogWindowAttr.width = screenWidth;
        getWindow().setAttributes(dialogWindowAttr);
        // When the hosting activity reports no visible navigation bar, the decor view is allowed
        // to lay out under the navigation area.
        if (mContext instanceof BaseActivity && !(((BaseActivity) mContext).hasVisibleNavigationBar)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        initDeviceList();
    }

    /**
     * Returns early when no list was given. Otherwise it sets a vertical, non-reversed layout
     * manager and a divider whose only non-zero spacing is 11 dp converted to pixels, passed as
     * the third of its four values.
     */
    private void initDeviceList() {
        if (mReusltList == null) {
            return;
        }
        rvDeviceList.setLayoutManager(new CustomLinearLayoutManager(mContext, CustomLinearLayoutManager.VERTICAL, false));
        CustomizedItemDecoration divider = new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(mContext, 11f), 0);
        rvDeviceList.addItemDecoration(divider);
        mAdapter = new BindUCloudServiceResultAdapter(mContext, mReusltList);
        rvDeviceList.setAdapter(mAdapter);
    }
}
