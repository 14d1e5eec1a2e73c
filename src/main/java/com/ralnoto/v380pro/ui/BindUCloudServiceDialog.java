/*
 * Shows a bottom-sheet list of devices the user may pick for binding and reports the picked
 * devices through OnBindClickListener. The constructors store the device list, capacity and count
 * before calling init, which inflates the layout, chooses between the capacity header and a plain
 * select-device title, stretches the window along the bottom of the screen and builds the list.
 * The adapter keeps the selection state: its item callback enables or disables the bind button,
 * and the bind click reads the chosen devices back from it after dismissing the dialog.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.SupportBindUCloudDeviceAdapter;
import com.ralnoto.v380pro.entities.BindUCloudDeviceInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * UCloud 绑定项目 支持绑定的设备列表对话框
 */
public class BindUCloudServiceDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "BindUCloudServiceDialog";

    // control
    private RecyclerView rvDeviceList;
    private TextView tvCancel;
    private TextView tvBind;
    private TextView tvTotal;//总容量
    private TextView tvSupportCount;//最多支持绑定n个设备
    // data
    private List<DeviceInfoWithAlarmMessage> mDeviceInfoList;
    /**
     * Shown only in the capacity header; the time-bind constructor sets it to 0 and hides that
     * header.
     */
    private int mDiskTotalCount;//总容量
    /**
     * Shown in the capacity header and passed to the adapter along with the list; the time-bind
     * constructor fixes it at 1.
     */
    private int mSupportCount;//最多支持绑定n个设备
    private Context mContext;
    private SupportBindUCloudDeviceAdapter mAdapter = null;
    private OnBindClickListener mListener;
    private List<DeviceInfoWithAlarmMessage> mSelectedDeviceList;
    /**
     * True only for the three-argument constructor, which sets it before init because init reads
     * it to choose the header.
     */
    private boolean mIsTimeBind = false;


    /**
     * Creates a dialog window that uses the default dialog theme.
     *
     * @param context the context in which the dialog should run
     */
    public BindUCloudServiceDialog(@NonNull Context context) {
        // This constructor and the themed and cancelable ones leave mDeviceInfoList null, so
        // initDeviceList returns early, no adapter is created, and the bind button then only
        // dismisses the dialog.
        super(context);
        mContext = context;
        init();
    }

    /**
     * Creates a dialog window that uses a custom dialog style.
     *
     * @param context    the context in which the dialog should run
     * @param themeResId a style resource describing the theme to use for the
     *                   window, or {@code 0} to use the default dialog theme
     */
    public BindUCloudServiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
     }

    /**
     * 构造器
     *
     * @param context          句柄
     * @param deviceInfoList   设备列表
     * @param diskTotalCount   总容量
     * @param supportCount     可用量
     */
    public BindUCloudServiceDialog(@NonNull Context context,
                                   List<DeviceInfoWithAlarmMessage> deviceInfoList,
                                   int diskTotalCount,
                                   int supportCount,
                                   OnBindClickListener listener) {
        // The fields are assigned before init because init reads them to fill the header and build
        // the list.
        super(context, R.style.DialogTheme);
        mContext = context;
        mDeviceInfoList = deviceInfoList;
        mDiskTotalCount = diskTotalCount;
        mSupportCount = supportCount;
        mListener = listener;
        init();
    }


    public BindUCloudServiceDialog(@NonNull Context context,
                                   List<DeviceInfoWithAlarmMessage> deviceList,
                                   OnBindClickListener listener) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mDeviceInfoList = deviceList;
        mDiskTotalCount = 0;
        mSupportCount = 1;
        mListener = listener;
        mIsTimeBind = true;
        init();
    }

    /**
     * Creates a dialog window that uses the default dialog theme.
     *
     * @param context    the context in which the dialog should run
     * @param cancelable whether the dialog is cancelable
     * @param cancelListener listener for cancel events
     */
    protected BindUCloudServiceDialog(@NonNull Context context, boolean cancelable,
                                      @androidx.annotation.Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    /**
     * Returns the dialog so calls can be chained; it replaces any listener given to a constructor.
     */
    public BindUCloudServiceDialog setBindListener(OnBindClickListener listener) {
        mListener = listener;
        return this;
    }

    private void init() {
        this.setContentView(R.layout.dialog_ucloud_bind_service_layout);
        tvTotal = findViewById(R.id.tv_service_total);//总容量
        tvSupportCount = findViewById(R.id.tv_support_bind_count);//支持绑定设备
        tvCancel = findViewById(R.id.tv_cancel);//取消
        tvBind = findViewById(R.id.tv_bind);//绑定
        rvDeviceList = findViewById(R.id.rv_device_list);

        tvCancel.setOnClickListener(this);
        tvBind.setOnClickListener(this);

        if (mIsTimeBind) {
            findViewById(R.id.cl_ucloud_bind_title).setVisibility(View.GONE);
            findViewById(R.id.tv_select_device_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.cl_ucloud_bind_title).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_select_device_title).setVisibility(View.GONE);

            // Both strings are formatted with the counts; the support count string goes through
            // Html.fromHtml so markup in the resource is rendered.
            tvTotal.setText(mContext.getResources().getString(R.string.ucloud_total_capacity_count, mDiskTotalCount));
            tvSupportCount.setText(Html.fromHtml(mContext.getResources().getString(R.string.ucloud_support_bind_device_count, mSupportCount)));
        }

        // The window takes the full display width in pixels and sits at the bottom edge.
        int deviceWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))//获取窗口管理器
                .getDefaultDisplay().getWidth();//获取宽，单位为像素
        //自定义对话框的样式
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.y = 0;
        wl.width = deviceWidth;
        this.getWindow().setAttributes(wl);

        if (mContext instanceof BaseActivity) {
            if ( ! ((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }

        initDeviceList();
    }

    private void initDeviceList() {
        if (mDeviceInfoList == null) return;

        rvDeviceList.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvDeviceList.addItemDecoration(new CustomizedItemDecoration(0, 0,
                ScreenUtils.dp2px(mContext, 11), 0));

        List<BindUCloudDeviceInfo> deviceInfoList = new ArrayList<>();
        boolean selected = false;
        for (DeviceInfoWithAlarmMessage device : mDeviceInfoList) {
            LogUtil.i("dev_test_20220518", "sBindServiceDialogDefaultSelectDeviceId = " + GlobalDefines.sBindServiceDialogDefaultSelectDeviceId);
            // 默认选中指定的设备
            if (GlobalDefines.sBindServiceDialogDefaultSelectDeviceId == device.getnDevID()) {
                selected = true;
            } else {
                selected = false;
            }

            deviceInfoList.add(new BindUCloudDeviceInfo(device, selected));

            if (selected) {
                tvBind.setEnabled(true);
            }
        }
        // The global default is cleared after one pass, so a later dialog starts with nothing
        // preselected unless it is set again.
        GlobalDefines.sBindServiceDialogDefaultSelectDeviceId = 0;

        mAdapter = new SupportBindUCloudDeviceAdapter(deviceInfoList, mSupportCount, new SupportBindUCloudDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(boolean isSelected) {
                LogUtil.i(TAG, "run: onItemClick = " + isSelected);
                // After each item click the adapter reports whether anything is selected, and the
                // bind button follows that state.
                tvBind.setEnabled(isSelected);
            }
        });
        rvDeviceList.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        // Clicks rejected by CanClickUtil.isCanClick(1000) are ignored for both buttons.
        if (!CanClickUtil.isCanClick(1000)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_bind) {
            // The dialog is dismissed before the listener runs and the selection is read from the
            // adapter at this moment; with no listener or no adapter the click only dismisses.
            dismiss();
            if (mListener != null && mAdapter != null) {
                mListener.onBindClick(mAdapter.getSelectedDevice());
            }
        }

    }

    public interface OnBindClickListener {
        void onBindClick(List<DeviceInfoWithAlarmMessage> selectDeviceList);
        void onCancelClick();
    }
}
