/*
 * Bottom dialog that lists alarm detection types as toggles and returns the edited list on
 * confirm. Both constructors store their arguments and call init, which sets the layout, places
 * the window full-width at the bottom, and builds the adapter. Toggling an item updates the
 * matching entries in the shared list and, when enabled, ties the confirm button to whether any
 * detection is still on. Cancel, back and confirm each dismiss first and then notify the listener.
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
import com.ralnoto.v380pro.adapters.AlarmDetectionAdapter;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.List;

public class AlarmSettingDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "AlarmSettingDialog";
    private Context mContext;
    private int mTitleResId;
    private TextView tvTitle;
    private RecyclerView rvDetectionList;
    private TextView tvCancel;
    private TextView tvConfirm;
    private List<AlarmDetectionInfo> mAlarmDetectionList;
    private AlarmDetectionAdapter mAdapter = null;
    /**
     * When true, confirm is disabled after a toggle leaves every detection off. The initial button
     * state is not set here.
     */
    private boolean mIsNeedChangeConfirmEnable;

    private OnDialogClickListener mListener;

    public interface OnDialogClickListener {
        void onConfirmClick(List<AlarmDetectionInfo> list);
        void onCancelClick();
    }

    public AlarmSettingDialog(Context context, int titleResId, List<AlarmDetectionInfo> alarmDetectionList, boolean isNeedChangeConfirmEnable, OnDialogClickListener listener) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mTitleResId = titleResId;
        mAlarmDetectionList = alarmDetectionList;
        mIsNeedChangeConfirmEnable = isNeedChangeConfirmEnable;
        mListener = listener;
        init();
    }

    /**
     * Variant with no title override, since 0 keeps the layout's title, and with confirm toggling
     * turned on.
     */
    public AlarmSettingDialog(Context context, List<AlarmDetectionInfo> alarmDetectionList, OnDialogClickListener listener) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mAlarmDetectionList = alarmDetectionList;
        mTitleResId = 0;
        mIsNeedChangeConfirmEnable = true;
        mListener = listener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_alarm_setting_layout);
        // Touching outside does not close the dialog. Closing through cancel, confirm or back
        // notifies the listener.
        setCanceledOnTouchOutside(false);

        tvTitle = findViewById(R.id.tv_select_device_title);
        rvDetectionList = findViewById(R.id.rv_detection_list);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        if (mTitleResId != 0) {
            tvTitle.setText(mTitleResId);
        }

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Uses the full width of the default display, anchored to the bottom edge with no vertical
        // offset.
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = 0;
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);

        // When the hosting BaseActivity reports no visible navigation bar, the decor view is
        // allowed to lay out into that area.
        if (mContext instanceof BaseActivity) {
            boolean hasVisibleNavigationBar = ((BaseActivity) mContext).hasVisibleNavigationBar;
            if (!hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }

        initData();
    }

    @Override
    public void onBackPressed() {
        dismiss();
        if (mListener != null) {
            mListener.onCancelClick();
        }
    }

    private void initData() {
        // With a null list, no layout manager or adapter is set, so the list stays empty.
        if (mAlarmDetectionList != null) {
            rvDetectionList.setLayoutManager(new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rvDetectionList.addItemDecoration(new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(mContext, 10), 0));
            mAdapter = new AlarmDetectionAdapter(mAlarmDetectionList, new AlarmDetectionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int detectionType, boolean isOn) {
                    LogUtil.i(TAG, "detectionType = " + detectionType + "\nisOn = " + isOn);
                    // A single pass applies the new state to every entry of the clicked type and
                    // notes whether any entry is on afterwards. For example, switching off the
                    // last active type leaves hasDetectionOpen false and disables confirm.
                    boolean hasDetectionOpen = false;
                    for (AlarmDetectionInfo alarmDetectionInfo : mAlarmDetectionList) {
                        if (alarmDetectionInfo.getDetectionType() == detectionType) {
                            alarmDetectionInfo.setOn(isOn);
                        }
                        if (alarmDetectionInfo.isOn()) {
                            hasDetectionOpen = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mIsNeedChangeConfirmEnable) {
                        tvConfirm.setEnabled(hasDetectionOpen);
                    }
                }
            });
            rvDetectionList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which CanClickUtil.isCanClick(1000) returns false are dropped before any
        // dismiss or callback.
        if (!CanClickUtil.isCanClick(1000)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
            if (mListener != null) {
                mListener.onCancelClick();
            }
        } else if (id == R.id.tv_confirm) {
            dismiss();
            if (mListener != null) {
                // Passes the same list the adapter edited in place, so it carries the toggled
                // states.
                mListener.onConfirmClick(mAlarmDetectionList);
            }
        }
    }
}
