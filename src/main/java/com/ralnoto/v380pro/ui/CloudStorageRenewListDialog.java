/*
 * Shows a bottom-anchored, full-width list of renewal products and reports which one the user
 * picked. The layout is inflated and wired in the constructor, but the list stays empty until
 * setCloudServiceMallListJsonParse supplies parsed data. That call builds the adapter and puts the
 * first product's name in the title. Row selection updates selectPosition and the title, and the
 * confirm button hands selectPosition to the caller's listener; neither button dismisses the
 * dialog, so the caller must.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.CloudStorageRenewListAdapter;
import com.ralnoto.v380pro.json.CloudServiceMallListJsonParse;

public class CloudStorageRenewListDialog extends Dialog implements View.OnClickListener {
    CloudStorageRenewListAdapter cloudStorageRenewListAdapter;
    CloudServiceMallListJsonParse cloudServiceMallListJsonParse = null;
    RecyclerView rvCloudStorageRenewList;
    TextView tvTitle;
    TextView tvCancel;
    TextView tvConfirm;

    OnClickListener onClickListener;
    private Context mContext;
    /**
     * Starts at 0, which matches the first product whose name setCloudServiceMallListJsonParse
     * puts in the title, so confirming without touching a row reports position 0.
     */
    private int selectPosition;

    public CloudStorageRenewListDialog(Context context, OnClickListener listener) {
        super(context, R.style.DialogTheme);
        this.onClickListener = listener;
        this.setCanceledOnTouchOutside(false);
        this.mContext = context;
        init();
    }

    private void init() {
        this.setContentView(R.layout.dialog_cloud_storage_renew_list);
        this.rvCloudStorageRenewList = this.findViewById(R.id.rv_cloud_storage_renew_list);
        this.tvTitle = this.findViewById(R.id.tv_title);
        this.tvCancel = this.findViewById(R.id.tv_cancel);
        this.tvConfirm = this.findViewById(R.id.tv_confirm);

        this.tvCancel.setOnClickListener(this);
        this.tvConfirm.setOnClickListener(this);

        // The field is still null at this point, so this call changes nothing; the adapter is
        // created only when a caller passes data later.
        this.setCloudServiceMallListJsonParse(this.cloudServiceMallListJsonParse);

        this.rvCloudStorageRenewList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.BOTTOM);
        // 未显示底部导航栏时，让布局延伸到导航栏区域
        if (this.mContext instanceof BaseActivity && !((BaseActivity) this.mContext).hasVisibleNavigationBar) {
            final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    public void setCloudServiceMallListJsonParse(CloudServiceMallListJsonParse cloudServiceMallListJsonParse) {
        this.cloudServiceMallListJsonParse = cloudServiceMallListJsonParse;
        if (this.cloudServiceMallListJsonParse != null) {
            this.cloudStorageRenewListAdapter = new CloudStorageRenewListAdapter(this.getContext(),
                    cloudServiceMallListJsonParse.getData(), new CloudStorageRenewListAdapter.OnClickListener() {
                @Override
                public void onSelect(int position) {
                    selectPosition = position;
                    // The position indexes the same getData() list the adapter was built from, so
                    // it must lie within that list.
                    tvTitle.setText(cloudServiceMallListJsonParse.getData().get(position).getProduct_name());
                }
            });
            this.rvCloudStorageRenewList.setAdapter(this.cloudStorageRenewListAdapter);
            // An empty product list leaves the title with its layout text and the list with no
            // rows.
            if(cloudServiceMallListJsonParse.getData().size() > 0){
                tvTitle.setText(cloudServiceMallListJsonParse.getData().get(0).getProduct_name());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener both buttons do nothing, cancel included, because the dialog never
        // dismisses itself.
        if (this.onClickListener == null)
            return;
        int viewId = v.getId();
        if (viewId == R.id.tv_cancel) {
            this.onClickListener.onClickCancel();
        } else if (viewId == R.id.tv_confirm) {
            this.onClickListener.onClickConfirm(selectPosition);
        }
    }

    public interface OnClickListener {
        void onClickCancel();

        void onClickConfirm(int selectPosition);
    }
}
