/*
 * A full-width dialog pinned to the bottom of the screen that shows a grid of extra device
 * functions, built from capability checks on a LoginHandle. Callers supply the handle with setInfo
 * and the linkage state with setLinkageStatus before the dialog is first shown, because onCreate
 * reads both when it fills mDataList. Tapping a grid cell dismisses the dialog and then passes
 * that entry's view type, together with the same handle, to the OnViewClickListener. The close
 * button only dismisses.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.adapters.MoreFunctionAdapter;
import com.ralnoto.v380pro.entities.MoreFunctionAdapterInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreFunctionDialog extends Dialog {
    private final String TAG = "MoreFunctionDialog";
    private GridView mGvMoreFunction;
    private ImageButton mIbtClose;
    private OnViewClickListener mOnViewClickListener;
    private LoginHandle mLoginHandle;
    /**
     * Built by initView and read by the item click handler. A grid position is used directly as an
     * index into this list, so its order is the order of the cells.
     */
    List<MoreFunctionAdapterInfo> mDataList = new ArrayList<>();
    private Context mContext;
    /**
     * Read only when initView builds the linkage entry, so it must be set before the dialog is
     * created.
     */
    private boolean mIsOpenLinkage = false;

    public MoreFunctionDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public void setListener(OnViewClickListener onViewClickListener) {
        this.mOnViewClickListener = onViewClickListener;
    }

    /**
     * Returns this so setup calls can be chained. The handle must be set before onCreate runs,
     * since initView reads it there.
     */
    public MoreFunctionDialog setInfo(LoginHandle loginHandle) {
        this.mLoginHandle = loginHandle;
        return this;
    }

    public MoreFunctionDialog setLinkageStatus(boolean isOpen){
        this.mIsOpenLinkage = isOpen;
        return this;
    }

    /**
     * Falls back to R.style.DialogTheme as the theme.
     */
    public MoreFunctionDialog(Context context) {
        this(context, R.style.DialogTheme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_more_function_dialog);
        mGvMoreFunction = (GridView) findViewById(R.id.gv_more_function);
        mIbtClose = (ImageButton) findViewById(R.id.ibt_close);
        // Must run after findViewById, because initView sets the adapter on mGvMoreFunction. With
        // a null handle the grid gets no adapter and shows nothing.
        initView(mLoginHandle);
        mGvMoreFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d(TAG, "onItemClick: " + position);
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closing.
                dismiss();
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onViewClick(mDataList.get(position).getViewType(), mLoginHandle);
                }
            }
        });

        mIbtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The width comes from the default display's pixel width. With gravity BOTTOM and y 0, the
        // dialog sits flush against the bottom edge across the full width.
        int defaultW = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.y = 0;
        windowParams.width = defaultW;
        getWindow().setAttributes(windowParams);

        // The decor is laid out as if the navigation bar were hidden only when the context is a
        // BaseActivity without a visible navigation bar.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }

    }

    /**
     * Each entry pairs a view type with that function's current state, added in a fixed order. A
     * null handle returns before the list is cleared, leaving both the list and the grid
     * untouched.
     */
    private void initView(LoginHandle loginHandle) {
        LogUtil.d(TAG, "initView: " + loginHandle);
        if (loginHandle == null) {
            return;
        }
        // Clearing first keeps a repeated call from duplicating entries.
        mDataList.clear();
        // The TLV check takes only the handle's TLV type, not the whole handle.
        if (GlobalDefines.isSupportTlv(loginHandle.getTlvType())) {
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(11, 0);
            mDataList.add(moreFunctionAdapterInfo);
        }

        if (GlobalDefines.isPanoramicDevice(loginHandle)) {
            // Panoramic devices get two entries, whose states come from getFixType and
            // getDisplayMode.
            MoreFunctionAdapterInfo moreFunctionAdapterInfo0 = new MoreFunctionAdapterInfo(7, loginHandle.getFixType());//安装模式
            mDataList.add(moreFunctionAdapterInfo0);
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(8, loginHandle.getDisplayMode());//视图模式
            mDataList.add(moreFunctionAdapterInfo);
        }

        if (GlobalDefines.isSupportReverse(loginHandle)) {
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(1, 0);
            mDataList.add(moreFunctionAdapterInfo);
        }

        if (GlobalDefines.isSupportLightControl(loginHandle)) {
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(2, loginHandle.getLightStatus());
            mDataList.add(moreFunctionAdapterInfo);
        }

        if (GlobalDefines.isSupportPTZ(loginHandle)) {
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(3, 0);
            mDataList.add(moreFunctionAdapterInfo);
        }

        if (GlobalDefines.isSupportPTZX(loginHandle)) {
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(5, 0);
            mDataList.add(moreFunctionAdapterInfo);
        }

        if (GlobalDefines.isSupportNightVisionControl(loginHandle)) {
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(6, loginHandle.getnStarLightStatus());
            mDataList.add(moreFunctionAdapterInfo);
        }

        if (GlobalDefines.isSupportPtzCalibrate(loginHandle)) {
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(9, 0);
            mDataList.add(moreFunctionAdapterInfo);
        }

        if (GlobalDefines.isSupportThemalDataControl(loginHandle)) {
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(10, 0);
            mDataList.add(moreFunctionAdapterInfo);
        }

        if (GlobalDefines.isSupportPrivateMode(loginHandle)) {
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(12, loginHandle.getPrivateMode());
            mDataList.add(moreFunctionAdapterInfo);
        }
        // Support is decided from getLinkageCalibrate, but the entry's state comes from
        // mIsOpenLinkage: 1 when open, 0 otherwise.
        if (GlobalDefines.isSupportLinkage(loginHandle.getLinkageCalibrate())) {
            MoreFunctionAdapterInfo moreFunctionAdapterInfo = new MoreFunctionAdapterInfo(13, mIsOpenLinkage ? 1 : 0);
            mDataList.add(moreFunctionAdapterInfo);
        }

        // A new adapter wraps the same mDataList instance on every call.
        MoreFunctionAdapter moreFunctionAdapter = new MoreFunctionAdapter(mDataList);
        mGvMoreFunction.setAdapter(moreFunctionAdapter);

    }


    /**
     * Receives the tapped entry's view type and the handle the dialog was given.
     */
    public interface OnViewClickListener {
        void onViewClick(int viewType, LoginHandle loginHandle);
    }

}
