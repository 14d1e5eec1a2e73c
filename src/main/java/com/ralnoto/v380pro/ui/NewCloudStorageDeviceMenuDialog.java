/*
 * Shows a bottom-anchored menu dialog that splits the given device menu entries by service status
 * into an ON list (status 1) and an OFF list (everything else). Each list has its own
 * RecyclerView, and its container is hidden when the list is empty. A click in either list passes
 * the entry to the caller's listener and then dismisses the dialog. The window is sized after the
 * content is built: width is the shorter screen side, and height is the content's natural height,
 * capped at 60% of the display height.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.NewCloudStorageDeviceMenuAdapter;
import com.ralnoto.v380pro.entities.NewCloudStorageDeviceMenuInfo;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewCloudStorageDeviceMenuDialog extends Dialog {

    private static final String TAG = "NewCloudStorageDeviceMenuDialog";
    private View dialog;
    private Context mContext;
    private LinearLayout llListOFFLayout;
    private RecyclerView rvMenuListOFF;
    private LinearLayout llListONLayout;
    private RecyclerView rvMenuListON;
    private NewCloudStorageDeviceMenuAdapter mMenuAdapter;
    private List<NewCloudStorageDeviceMenuInfo> mMenuInfoList;
    private int mCurrentDeviceID;
    /**
     * May be null; item clicks then only dismiss the dialog.
     */
    private OnMenuItemClickedListener mListener;

    public interface OnMenuItemClickedListener {
        void onItemClicked(NewCloudStorageDeviceMenuInfo info);
    }

    /**
     * All setup runs here, so the list must be non-null when the dialog is constructed. It is read
     * once, so entries added or removed afterwards never appear in the menu.
     */
    public NewCloudStorageDeviceMenuDialog(Context context, int deviceId, List<NewCloudStorageDeviceMenuInfo> list, OnMenuItemClickedListener onMenuItemClickedListener) {
        super(context, R.style.DialogTheme);

        this.mContext = context;
        this.mCurrentDeviceID = deviceId;
        this.mMenuInfoList = list;
        this.mListener = onMenuItemClickedListener;
        dialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_cloud_storage_device_menu, null);
        initView();
    }

    private void initView() {
        // The content view has to be set before the findViewById calls below, because the dialog
        // looks ids up in its content.
        setContentView(dialog);
        llListOFFLayout = findViewById(R.id.ll_list_off_layout);
        llListONLayout = findViewById(R.id.ll_list_on_layout);
        rvMenuListOFF = findViewById(R.id.rv_menu_list_off);
        rvMenuListON = findViewById(R.id.rv_menu_list_on);
        rvMenuListOFF.setNestedScrollingEnabled(false);
        rvMenuListON.setNestedScrollingEnabled(false);

        List<NewCloudStorageDeviceMenuInfo> mMenuInfoListON = new ArrayList<>();
        List<NewCloudStorageDeviceMenuInfo> mMenuInfoListOFF = new ArrayList<>();

        // 服务状态为1的设备归入已开通列表
        for (NewCloudStorageDeviceMenuInfo info : mMenuInfoList) {
            if (info.getServiceStatus() == 1) {
                mMenuInfoListON.add(info);
            } else {
                mMenuInfoListOFF.add(info);
            }
        }
        LogUtil.d(TAG, "mMenuInfoListOFF size = " + mMenuInfoListOFF.size() +
                "\nmMenuInfoListON size = " + mMenuInfoListON.size());

        // The OFF section disappears when every entry has status 1, and the ON section below does
        // the same when none has status 1.
        llListOFFLayout.setVisibility(mMenuInfoListOFF.isEmpty() ? View.GONE : View.VISIBLE);
        rvMenuListOFF.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvMenuListOFF.setAdapter(new NewCloudStorageDeviceMenuAdapter(mContext, mCurrentDeviceID,
                mMenuInfoListOFF, new NewCloudStorageDeviceMenuAdapter.OnMenuItemClickedListener() {
            @Override
            public void onItemClicked(NewCloudStorageDeviceMenuInfo info) {
                if (mListener != null) {
                    mListener.onItemClicked(info);
                }
                // Dismissal follows the listener call, whether or not a listener was given.
                dismiss();
            }
        }));

        llListONLayout.setVisibility(mMenuInfoListON.isEmpty() ? View.GONE : View.VISIBLE);
        rvMenuListON.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvMenuListON.setAdapter(new NewCloudStorageDeviceMenuAdapter(mContext, mCurrentDeviceID,
                mMenuInfoListON, new NewCloudStorageDeviceMenuAdapter.OnMenuItemClickedListener() {
            @Override
            public void onItemClicked(NewCloudStorageDeviceMenuInfo info) {
                if (mListener != null) {
                    mListener.onItemClicked(info);
                }
                dismiss();
            }
        }));

        setCanceledOnTouchOutside(true);
        int SW = CustomViewUtil.getScreenW(mContext);
        int SH = CustomViewUtil.getScreenH(mContext);
        int width = (SW < SH ? SW : SH);
        int height = (int) (getWindow().getWindowManager().getDefaultDisplay().getHeight() * 0.6);
        // 先测量父视图，获取内容的测量高度
        dialog.measure(0, 0);
        int measureHeight = dialog.getMeasuredHeight();
        LogUtil.d(TAG, "measure h = " + measureHeight + " 0.6屏幕高度= " + height);
        // 最终高度取测量高度与0.6屏幕高度中的较小值
        height = (measureHeight > height ? height : measureHeight);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // BOTTOM gravity with y 0 pins the window to the bottom edge of the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 0;
        layoutParams.width = width;
        layoutParams.height = height;
        getWindow().setAttributes(layoutParams);
        // The navigation bar is hidden only for a BaseActivity that reports no visible navigation
        // bar; any other context leaves system UI unchanged.
        if (mContext instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) mContext;
            if (!activity.hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

}
