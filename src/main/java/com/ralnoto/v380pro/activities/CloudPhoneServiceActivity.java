/*
 * Runs a screen for entering a main and a second alert contact and for choosing all-day or
 * custom-time notification, keeping all state only in views and fields. onClick dispatches every
 * tap. The add actions set mIsAddMainContact before swapping the main layout for a shared entry
 * panel, and confirming copies the typed text into whichever slot that flag names. The custom-time
 * row opens a time-range dialog whose confirm stores the picked hours and minutes and shows them
 * as a formatted range. mIsHasCustomTime decides whether choosing custom time shows that range or
 * the row for adding one.
 */
package com.ralnoto.v380pro.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.TimePickerDialog;

public class CloudPhoneServiceActivity extends BaseActivity {

    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.txt_phone_service_main_contact)
    TextView mTxtMainContact;
    @BindView(R.id.txt_phone_service_add_contact)
    TextView mTxtAddContact;
    @BindView(R.id.iv_phone_service_delete_contact)
    ImageView mIvDeleteContact;
    @BindView(R.id.iv_phone_service_add_contact_icon)
    ImageView mIvAddContactIcon;
    @BindView(R.id.txt_phone_service_add_second_contact)
    TextView mTxtAddSecondContact;
    @BindView(R.id.iv_phone_service_delete_second_contact)
    ImageView mIvDeleteSecondContact;
    @BindView(R.id.ll_phone_servie_main_layout)
    LinearLayout mLlMainLayout;

    @BindView(R.id.txt_phone_service_add_contact_hint)
    TextView mTxtAddContactHint;
    @BindView(R.id.et_phone_service_add_contact)
    EditText mEtAddContact;
    @BindView(R.id.btn_phone_service_confirm_add_contact)
    Button mBtnConfirmAddContact;
    @BindView(R.id.ll_phone_service_add_contact_layout)
    LinearLayout mLlAddContactLayout;

    /**
     * Chooses the slot for the shared entry panel: true for the main contact, false for the second
     * number. It must be set before showAddContactLayout, and it is read again when entry is
     * confirmed.
     */
    private boolean mIsAddMainContact;

    @BindView(R.id.iv_phone_service_custom_time_notification_check)
    ImageView mIvCheckCustomTime;
    @BindView(R.id.iv_phone_service_all_day_notification_check)
    ImageView mIvCheckAllDay;
    @BindView(R.id.rl_phone_service_custom_time_notification)
    RelativeLayout mRlCustomTimeNotification;
    @BindView(R.id.rl_phone_service_all_day_notification)
    RelativeLayout mRlAllDayNotification;
    @BindView(R.id.btn_phone_service_try_to_call_contact)
    Button mBtnTryToCall;
    @BindView(R.id.rl_phone_service_add_second_number_layout)
    RelativeLayout mRlAddSecondContacrNumber;
    @BindView(R.id.rl_phone_service_add_custom_time_layout)
    RelativeLayout mRlAddCustomTime;
    @BindView(R.id.rl_phone_service_display_custom_time_layout)
    RelativeLayout mRlDisplayCustomTime;
    @BindView(R.id.txt_phone_service_custom_time_text)
    TextView mTxtCustomTimeText;

    /**
     * Both pickers are looked up inside each newly opened dialog and stay null until the first
     * dialog is shown.
     */
    private TimePicker mStartTimePicker, mEndTimePicker;
    private Dialog mTimePickDialog;
    /**
     * Becomes true on the first confirmed time range and is never reset here. It decides which
     * custom-time row is visible.
     */
    private boolean mIsHasCustomTime = false;
    /**
     * Set only from the pickers when the dialog is confirmed; hours come from TimePicker in the 0
     * to 23 range.
     */
    private int mStartAlarmHour, mStartAlarmMin;
    private int mEndAlarmHour, mEndAlarmMin;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_cloud_phone_service);
    }

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        initView();
    }

    public void initView() {
        initTitleBar();
    }

    private void initTitleBar() {
        mTvTextCommonTopBar.setText(getString(R.string.str_cloud_service_title_text));
    }

    @OnClick({R.id.btn_left_common_top_bar, R.id.txt_phone_service_add_contact, R.id.btn_phone_service_confirm_add_contact,
            R.id.iv_phone_service_delete_second_contact, R.id.iv_phone_service_delete_contact,
            R.id.rl_phone_service_custom_time_notification, R.id.rl_phone_service_all_day_notification,
            R.id.rl_phone_service_add_custom_time_layout, R.id.rl_phone_service_add_second_number_layout
    })
    public void onClick(View view) {
        // Every id listed in the annotation has a case, and the view's id selects the action.
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                // Inside the entry panel the back button returns to the main layout instead of
                // closing the screen.
                if (mLlAddContactLayout.getVisibility() == View.VISIBLE) {
                    showMainLayout();
                } else {
                    finish();
                }
                break;
            case R.id.txt_phone_service_add_contact:
                // The flag is set before the panel opens so that the hint and the later confirm
                // both target the main contact.
                mIsAddMainContact = true;
                showAddContactLayout();
                break;
            case R.id.btn_phone_service_confirm_add_contact:
                // Hides the keyboard using the button's window token before the panel is hidden.
                hideSoftInput(view);
                showAfterAddContactMainLayout();
                break;
            case R.id.iv_phone_service_delete_second_contact:
                // Restores the second-number row to its add prompt, with its icon, text and blue
                // colour; the entry field's text is left as it is.
                mIvAddContactIcon.setImageResource(R.drawable.ic_add_second_number);
                mTxtAddSecondContact.setText(getString(R.string.str_add_second_number));
                mTxtAddSecondContact.setTextColor(getResources().getColor(R.color.font_color_blue));
                mIvDeleteSecondContact.setVisibility(View.GONE);
                break;
            case R.id.iv_phone_service_delete_contact:
                // Puts the main contact row back to its prompt and shows the add action again.
                mTxtMainContact.setText(getString(R.string.str_open_phone_service));
                mTxtAddContact.setVisibility(View.VISIBLE);
                mIvDeleteContact.setVisibility(View.GONE);
                break;
            case R.id.rl_phone_service_custom_time_notification:
                mIvCheckAllDay.setVisibility(View.GONE);
                mIvCheckCustomTime.setVisibility(View.VISIBLE);
                // Once a range has been picked it is shown again instead of asking for a new one.
                if (mIsHasCustomTime) {
                    mRlDisplayCustomTime.setVisibility(View.VISIBLE);
                    mRlAddCustomTime.setVisibility(View.GONE);
                } else {
                    mRlDisplayCustomTime.setVisibility(View.GONE);
                    mRlAddCustomTime.setVisibility(View.VISIBLE);
                }
                break;
            // All-day hides both custom-time rows, but the picked range and flag are kept for a
            // later switch back.
            case R.id.rl_phone_service_all_day_notification:
                mIvCheckAllDay.setVisibility(View.VISIBLE);
                mIvCheckCustomTime.setVisibility(View.GONE);
                mRlDisplayCustomTime.setVisibility(View.GONE);
                mRlAddCustomTime.setVisibility(View.GONE);
                break;
            case R.id.rl_phone_service_add_custom_time_layout:
                showDatePickDialog();
                break;
            case R.id.rl_phone_service_add_second_number_layout:
                mIsAddMainContact = false;
                showAddContactLayout();
                break;
        }
    }

    /**
     * The hint text follows the flag, and the main layout and entry panel are swapped so only one
     * is visible.
     */
    private void showAddContactLayout() {
        if (mIsAddMainContact) {
            mTxtAddContactHint.setText(getString(R.string.str_add_contact_hint));
        } else {
            mTxtAddContactHint.setText(getString(R.string.str_add_second_contact_hint));
        }
        mLlMainLayout.setVisibility(View.GONE);
        mLlAddContactLayout.setVisibility(View.VISIBLE);
    }

    private void showMainLayout() {
        mLlMainLayout.setVisibility(View.VISIBLE);
        mLlAddContactLayout.setVisibility(View.GONE);
    }

    /**
     * Copies the typed text as is, including an empty string, into the slot the flag selects, then
     * returns to the main layout.
     */
    private void showAfterAddContactMainLayout() {
        if (mIsAddMainContact) {
            mTxtMainContact.setText(mEtAddContact.getText().toString());
            mTxtAddContact.setVisibility(View.GONE);
            mIvDeleteContact.setVisibility(View.VISIBLE);
        } else {
            mIvAddContactIcon.setImageResource(R.drawable.ic_second_contact);
            mTxtAddSecondContact.setText(mEtAddContact.getText().toString());
            mTxtAddSecondContact.setTextColor(getResources().getColor(R.color.font_color_cloud_service_black));
            mTxtAddSecondContact.setVisibility(View.VISIBLE);
            mIvDeleteSecondContact.setVisibility(View.VISIBLE);
        }
        mLlMainLayout.setVisibility(View.VISIBLE);
        mLlAddContactLayout.setVisibility(View.GONE);
    }

    public void showDatePickDialog() {
        // A new dialog is built on every call, and the field then points at the latest one.
        mTimePickDialog = new TimePickerDialog(this,
                R.layout.dialog_alarm_timepicker_layout)
                .showTimePickerDialog();
        mTimePickDialog.show();

        // These lookups come after show(), so they depend on the dialog's content already being in
        // place.
        mStartTimePicker = mTimePickDialog.findViewById(R.id.start_time_picker);
        mEndTimePicker = mTimePickDialog.findViewById(R.id.end_time_picker);

        Button cancelBtn = mTimePickDialog.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePickDialog.dismiss();
            }
        });

        Button confirmBtn = mTimePickDialog.findViewById(R.id.btn_confirm);
        // Confirm marks a range as present, closes the dialog and reads both pickers to update the
        // display.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsHasCustomTime = true;
                mTimePickDialog.dismiss();
                LogUtil.i("TimeDialog", "mStartHour and mStartMinute" + mStartTimePicker.getCurrentHour() + " " + mStartTimePicker.getCurrentMinute());
                LogUtil.i("TimeDialog", "mEndHour and mEndMinute" + mEndTimePicker.getCurrentHour() + " " + mEndTimePicker.getCurrentMinute());
                initCustomTimeDataAndView();
            }
        });
    }

    public static void actionStart(Context context) {
        Intent mIntent = new Intent(context, CloudPhoneServiceActivity.class);
        context.startActivity(mIntent);
    }

    private void hideSoftInput(View view) {
        // A flags value of 0 hides the keyboard whatever way it was opened.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Reads both pickers into the fields and formats them as a start-end range; the two times are
     * not compared with each other.
     */
    public void initCustomTimeDataAndView() {
        mStartAlarmHour = mStartTimePicker.getCurrentHour();
        mStartAlarmMin = mStartTimePicker.getCurrentMinute();
        mEndAlarmHour = mEndTimePicker.getCurrentHour();
        mEndAlarmMin = mEndTimePicker.getCurrentMinute();
        String startAlarmHour = "" + mStartAlarmHour;
        String startAlarmMin = "" + mStartAlarmMin;
        String endAlarmHour = "" + mEndAlarmHour;
        String endAlarmMin = "" + mEndAlarmMin;
        // Each part below 10 gets a leading zero; for example, a start of 9:05 and an end of 18:30
        // becomes "09:05-18:30".
        if (mStartAlarmHour < 10)
            startAlarmHour = "0" + mStartAlarmHour;
        if (mEndAlarmHour < 10)
            endAlarmHour = "0" + mEndAlarmHour;
        if (mStartAlarmMin < 10)
            startAlarmMin = "0" + mStartAlarmMin;
        if (mEndAlarmMin < 10)
            endAlarmMin = "0" + mEndAlarmMin;
        mTxtCustomTimeText.setText(startAlarmHour + ":" + startAlarmMin + "-" + endAlarmHour + ":" + endAlarmMin);
        // Replaces the add row with the display row so the new range is visible at once.
        mRlAddCustomTime.setVisibility(View.GONE);
        mRlDisplayCustomTime.setVisibility(View.VISIBLE);
    }
}
