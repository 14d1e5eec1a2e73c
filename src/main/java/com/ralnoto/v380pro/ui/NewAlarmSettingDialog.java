/*
 * A bottom dialog that lists alarm detection types with on/off toggles in a RecyclerView. Toggling
 * updates the caller's AlarmDetectionInfo objects in place and refreshes the list. Confirm is
 * disabled whenever every item is off. Confirm dismisses and hands the same list back; cancel and
 * back both dismiss and notify onCancelClick.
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
import com.ralnoto.v380pro.adapters.NewAlarmDetectionAdapter;
import com.ralnoto.v380pro.entities.AlarmDetectionInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.util.List;

public class NewAlarmSettingDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "NewAlarmSettingDialog";
    private Context mContext;
    private List<AlarmDetectionInfo> mAlarmDetectionList;
    private NewAlarmDetectionAdapter mAdapter = null;
    private RecyclerView rvDetectionList;
    private TextView tvCancel;
    private TextView tvConfirm;
    private NewAlarmSettingDialog.OnDialogClickListener mListener;
    /**
     * When true, the confirm button's enabled state follows whether any item is on after each
     * toggle.
     */
    private boolean mIsNeedChangeConfirmEnable = true; //是否需要改变确定按钮的enable

    public NewAlarmSettingDialog(Context context, List<AlarmDetectionInfo> alarmDetectionInfoList, NewAlarmSettingDialog.OnDialogClickListener listener) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mAlarmDetectionList = alarmDetectionInfoList;
        mListener = listener;
        init();
    }

    /**
     * Field initializers run before a constructor body, so the second constructor's assignment
     * stands. The first constructor leaves this false.
     */
    private boolean mIsLongPowerAovDev = false;


    public NewAlarmSettingDialog(Context context, List<AlarmDetectionInfo> alarmDetectionInfoList, boolean aovDev, NewAlarmSettingDialog.OnDialogClickListener listener) {
        super(context, R.style.DialogTheme);
        mContext = context;
        mAlarmDetectionList = alarmDetectionInfoList;
        mIsLongPowerAovDev = aovDev;
        mListener = listener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_new_alarm_setting_layout);
        // Outside touches do nothing, so the dialog closes only through cancel, confirm or back.
        this.setCanceledOnTouchOutside(false);
        rvDetectionList = findViewById(R.id.rv_detection_list);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        TextView tvTips = findViewById(R.id.tv_select_object_tips);
        // The tips text is chosen by mIsLongPowerAovDev.
        tvTips.setText(mIsLongPowerAovDev ? R.string.str_detection_object_tips : R.string.aov_detection_object_tips);

        int defaultW = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.y = 0;
        windowParams.width = defaultW;
        this.getWindow().setAttributes(windowParams);

        // Runs after the window setup, and needs rvDetectionList already found.
        initData();

    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel: dismiss, then onCancelClick.
        dismiss();
        mListener.onCancelClick();
    }

    private void initData() {
        // With a null list, no layout manager or adapter is set and nothing is shown.
        if (mAlarmDetectionList != null) {
            CustomLinearLayoutManager manager = new CustomLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            rvDetectionList.setLayoutManager(manager);
            // The decoration gets 10 dp converted to pixels.
            rvDetectionList.addItemDecoration(new CustomizedItemDecoration(0, 0, ScreenUtils.dp2px(mContext, 10), 0));

            mAdapter = new NewAlarmDetectionAdapter(mAlarmDetectionList, mContext, new NewAlarmDetectionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int detectionType, boolean isOn) {
                    LogUtil.i(TAG, "detectionType = " + detectionType + "\nisOn = " + isOn);
                    // Walks the whole list, updating entries whose type matches and checking
                    // whether any entry is on afterwards. For example, with two items where one is
                    // on, turning that one off leaves none on, so confirm is disabled.
                    boolean isOpenOneItem = false;
                    for (AlarmDetectionInfo info : mAlarmDetectionList) {
                        if (info.getDetectionType() == detectionType) {
                            info.setOn(isOn);
                        }
                        // 所有项都关闭，确定按钮不可点击
                        if (info.isOn()) {
                            isOpenOneItem = true;
                        }
                    }
                    // Refreshes every row, since any matching entry may have changed.
                    mAdapter.notifyDataSetChanged();
                    if (mIsNeedChangeConfirmEnable) {
                        tvConfirm.setEnabled(isOpenOneItem);
                    }
                }
            });
            rvDetectionList.setAdapter(mAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        // When CanClickUtil.isCanClick(1000) returns false, the click is ignored entirely.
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
                // Passes the same list instance the toggles changed in place.
                mListener.onConfirmClick(mAlarmDetectionList);
            }

        }
    }

    /**
     * onConfirmClick receives the list as changed by the toggles.
     */
    public interface OnDialogClickListener {
        void onConfirmClick(List<AlarmDetectionInfo> alarmInfoList);

        void onCancelClick();
    }

}
