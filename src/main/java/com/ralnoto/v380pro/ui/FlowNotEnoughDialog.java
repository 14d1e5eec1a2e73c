/*
 * Shows a full-width bottom dialog listing Flow4GInfo items in a RecyclerView, keeping at most one
 * item per device ID. When an item reports view type 1, it opens a recharge page. setData and
 * clearData change the same list that onCreate hands to FlowNotEnoughAdapter, so items added
 * before or after showing both appear. Adapter notifications and height updates are skipped until
 * onCreate has created the views. goTo4GRecharge chooses a domestic or overseas URL and opens it
 * either in an external viewer or in H5PayActivity.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.adapters.FlowNotEnoughAdapter;
import com.ralnoto.v380pro.entities.Flow4GInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FlowNotEnoughDialog extends Dialog {
    private static final String TAG = "FlowNotEnoughDialog";
    private RecyclerView recyclerView;
    private FlowNotEnoughAdapter adapter;
    private Context mContext;
    private List<Flow4GInfo> data = new ArrayList<>();

    public FlowNotEnoughDialog(Context context) {
        this(context, R.style.DialogTheme);
        // The delegated constructor already stores the context, so this assignment repeats it.
        mContext = context;
    }

    public FlowNotEnoughDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * Null items are ignored. An item whose device ID equals one already listed is dropped, so the
     * first entry for a device wins.
     */
    public void setData(Flow4GInfo item) {
        if (item == null) {
            return;
        }
        if (data != null) {
            for (Flow4GInfo flow4GInfo : data) {
                if (flow4GInfo.getDeviceID() == item.getDeviceID()) {
                    return;
                }
            }
            data.add(item);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (recyclerView != null) {
                // Reserves 225 px per item: three items give 675. clearData does not reset this
                // minimum.
                recyclerView.setMinimumHeight(data.size() * 225);
            }
        }
    }

    public void clearData() {
        if (data != null) {
            data.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_4g_flow);
        TextView tvTips = findViewById(R.id.tv_i_known);
        recyclerView = findViewById(R.id.rv_4g_flow);
        tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //设置RecyclerView管理器
        CustomLinearLayoutManager mLinearLayoutManager = new CustomLinearLayoutManager(mContext, CustomLinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new FlowNotEnoughAdapter(data);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new FlowNotEnoughAdapter.ViewClickListener() {
            @Override
            public void onViewClick(int viewType, int position, Flow4GInfo data) {
                // Only view type 1 leads to recharge. The position is checked against the dialog's
                // own list, which is reached through FlowNotEnoughDialog.this because the
                // parameter named data shadows the field.
                if (viewType == 1) {
                    if (mContext != null && position >= 0 && FlowNotEnoughDialog.this.data != null && position < FlowNotEnoughDialog.this.data.size()
                    && data != null) {
                        goTo4GRecharge(mContext, data);
                        dismiss();
                    }
                }
            }
        });

        // The window is sized to the full display width and pinned to the bottom edge with no
        // offset.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;    //位置
        params.y = 0;   //距离底部距离
        params.width = width;
        getWindow().setAttributes(params);

        // When the host activity reports no visible navigation bar, the dialog's content is laid
        // out as if that bar were hidden, matching the activity.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity)mContext).hasVisibleNavigationBar) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                );
            }
        }

    }

    private void goTo4GRecharge(Context context, Flow4GInfo flow4GInfo) {
        int nDeviceID = flow4GInfo.getDeviceID();
        String iccid = flow4GInfo.getIccID();
        String rechargeUrl;
        // The overseas URL is used when the item is flagged overseas with value 1, or when the
        // account is not domestic. Otherwise the domestic URL is used.
        if (flow4GInfo.isOverseas() == 1 || !GlobalDefines.isDomesticAccount()){
            rechargeUrl = OkHttpUtil.getOverseas4gRechargeUrl(context, nDeviceID, iccid);
        } else {
            rechargeUrl = OkHttpUtil.get4gRechargeUrl(context, nDeviceID, iccid);
        }
        LogUtil.i(TAG, "run: goTo4GRecharge -> link: " + rechargeUrl);
        // CPE devices always open the URL through ACTION_VIEW. For other devices, H5PayActivity is
        // used unless auto-renew is supported and the build is customized, and only that
        // combination falls back to ACTION_VIEW.
        if (GlobalDefines.isCPEDevice(nDeviceID)){
            Uri uri = Uri.parse(rechargeUrl);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            if (GlobalConfiguration.sIsSupport4GAutoRenew){
                LogUtil.i(TAG, "run: goTo4GRecharge -> 支持签约续费");
                if (!GlobalConfiguration.sIsCustomized){
                    H5PayActivity.actionStart(context, rechargeUrl, 2);
                } else {
                    Uri uri = Uri.parse(rechargeUrl);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            } else {
                LogUtil.i(TAG, "run: goTo4GRecharge -> 不支持签约续费");
                H5PayActivity.actionStart(context, rechargeUrl, 2);
            }
        }
    }

}
