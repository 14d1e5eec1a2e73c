/*
 * Shows a centred update-available dialog whose title, release notes, size, date and buttons all
 * come from the argument bundle that newInstance builds. The content argument packs four fields
 * separated by "/f/"; initView splits it, turns the description lines into a RecyclerView list and
 * fills the size and time labels. onStart then sizes the window from the host activity's display
 * metrics. Button and checkbox handlers are wired only if a listener was set before initView runs.
 * When the dialog closes, onDismiss notifies the host BaseActivity.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.VersionDescriptionAdapter;
import com.ralnoto.v380pro.databinding.DialogUpdateNewVersionBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;

import java.util.ArrayList;

/**
 * The layout comes from the DialogUpdateNewVersionBinding held in the base class, and initView
 * fills it from the arguments.
 */
public class NewVersionUpdateDialog extends BaseDialogFragment<DialogUpdateNewVersionBinding> {
    private static final String KEY_SHOW_TITLE = "KEY_SHOW_TITLE";
    private static final String KEY_SHOW_CONTENT = "KEY_SHOW_CONTENT";
    private static final String KEY_SHOW_NEGATIVE_BUTTON = "KEY_SHOW_NEGATIVE_BUTTON";
    private static final String KEY_CAN_CANCEL_OUTSIDE = "KEY_CAN_CANCEL_OUTSIDE";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_TEXT_CONFIRM = "KEY_TEXT_CONFIRM";
    private static final String KEY_TEXT_CANCEL = "KEY_TEXT_CANCEL";
    private static final String KEY_IS_ABOUT = "KEY_IS_ABOUT";

    /**
     * Read once inside initView, so a listener set after the view is built attaches no handlers.
     */
    private OnDialogButtonClickListener mClickListener;

    /**
     * Kept from onAttach and used for display metrics, the list's layout manager and the host
     * callbacks on dismiss and on the later button.
     */
    private Activity mAttachActivity;

    /**
     * onCancelClick receives the current state of the "do not remind again" checkbox, not a fixed
     * value.
     */
    public interface OnDialogButtonClickListener {
        // 选择结果回调
        void onCancelClick(boolean notRemindAgain);

        void onConfirmClick();
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mClickListener = listener;
    }


    /**
     * Every option goes into the fragment's arguments Bundle rather than into fields, so the
     * values are still there when initView reads them after the fragment is recreated.
     */
    public static NewVersionUpdateDialog newInstance(
                                               boolean isShowTitle,
                                               boolean isShowContent,
                                               boolean isShowNegative,
                                               String strTitle,
                                               String strContent,
                                               boolean canCancelOutside,
                                               String strButtonTextConfirm,
                                               String strButtonTextCancel,
                                               boolean isAbout) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_TITLE, isShowTitle);
        args.putBoolean(KEY_SHOW_CONTENT, isShowContent);
        args.putBoolean(KEY_SHOW_NEGATIVE_BUTTON, isShowNegative);
        args.putString(KEY_TITLE, strTitle);
        args.putString(KEY_CONTENT, strContent);
        args.putString(KEY_TEXT_CANCEL, strButtonTextCancel);
        args.putString(KEY_TEXT_CONFIRM, strButtonTextConfirm);
        args.putBoolean(KEY_CAN_CANCEL_OUTSIDE, canCancelOutside);
        args.putBoolean(KEY_IS_ABOUT, isAbout);

        NewVersionUpdateDialog fragment = new NewVersionUpdateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not an Activity fails this cast with a ClassCastException at attach
        // time.
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.CENTER);
            }
            // Keeps the navigation bar hidden while the dialog shows when the host BaseActivity
            // says it has none visible.
            if (mAttachActivity instanceof BaseActivity&&!((BaseActivity)mAttachActivity).hasVisibleNavigationBar){
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            //设置对话框的大小（防止不同的手机显示不同大小）
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            final float scale = dm.density;
            // Converts 16dp to pixels, rounded to nearest; at density 2.75 that is (int)44.5 = 44,
            // so a 1080x2340 screen gives a 992 px wide, 1638 px tall window.
            int px_16 = (int)(16 * scale + 0.5f);
            window.setLayout(dm.widthPixels- px_16 * 2, (int) (dm.heightPixels * 0.7));
            // Consuming every key, including Back, means the dialog can then only be closed
            // through its own buttons.
            if (GlobalDefines.isFocus) {
                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // 拦截所有按键
                        return true;
                    }
                });
            }
        }
    }



    /**
     * The host must be a BaseActivity, as the cast requires; it is told before super.onDismiss so
     * it can react while the fragment is still attached.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        //onDismiss 发生在 OnDetach 之前
        ((BaseActivity)mAttachActivity).setNewVersionUpdateDialog();
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onClicked(View v) {

    }

    @Override
    public void initView(View root) {
        // With no arguments nothing is configured and no button handlers are set.
        Bundle args = getArguments();
        if (args != null) {
            //传入的数据控制默认为true  即显示
            boolean isShowTitle = args.getBoolean(KEY_SHOW_TITLE, true);
            boolean isShowContent = args.getBoolean(KEY_SHOW_CONTENT, true);
            boolean showNegativeButton = args.getBoolean(KEY_SHOW_NEGATIVE_BUTTON, true);
            boolean canCancelOutside = args.getBoolean(KEY_CAN_CANCEL_OUTSIDE, true);
            boolean isAbout = args.getBoolean(KEY_IS_ABOUT, false);
            String strNegativeButton = args.getString(KEY_TEXT_CANCEL);
            String strConfirmButton = args.getString(KEY_TEXT_CONFIRM);
            String strContentNew = args.getString(KEY_CONTENT);

            //内容各部分之间使用 ”/f/“ 进行分割：描述、大小、时间、版本号
            String[] content = strContentNew.split("/f/", -1);
            // A limit of -1 keeps trailing empty parts, so "notes/f/12MB/f//f/2.1" yields four
            // entries with an empty time. The content must be non-null and contain at least three
            // separators, or the indexing below fails.
            String versionDesc = content[0];

            String newVersionSize = content[1];
            String newVersionTime = content[2];
            String newVersionNumber = content[3];

            if (strNegativeButton != null) {
                binding.btnDialogUpdateVersonLater.setText(strNegativeButton);
            }
            if (strConfirmButton != null) {
                //适配国内版本固件升级提示
                if (GlobalConfiguration.sIsOversea){
                    binding.btnDialogUpdateVersionNow.setText(strConfirmButton);
                }else {
                    if (GlobalConfiguration.sIsOversea){
                        binding.btnDialogUpdateVersionNow.setText(getResources().getString(R.string.str_ota_upgrade_now));
                    }else {
                        binding.btnDialogUpdateVersionNow.setText(Html.fromHtml(getResources().getString(R.string.str_new_update_now,newVersionNumber)));
                    }
                }
            }
            Dialog dialog = getDialog();
            dialog.setCanceledOnTouchOutside(canCancelOutside);
            if (isShowTitle) {
                binding.tvNewVersionDialogTitle.setVisibility(View.VISIBLE);
                String title = args.getString(KEY_TITLE);
                if (!TextUtils.isEmpty(title)) {
                    binding.tvNewVersionDialogTitle.setText(title);
                }
                if (!isShowContent) {
                    // Makes the bottom padding equal to the top padding so the title sits balanced
                    // when the content area is hidden.
                    binding.tvNewVersionDialogTitle.setPadding(binding.tvNewVersionDialogTitle.getPaddingLeft(), binding.tvNewVersionDialogTitle.getPaddingTop(), binding.tvNewVersionDialogTitle.getPaddingRight(), binding.tvNewVersionDialogTitle.getPaddingTop());
                }
            } else {
                binding.tvNewVersionDialogTitle.setVisibility(View.GONE);
            }


            if (isShowContent) {
                binding.lvNewVersionDialogBaseContent.setVisibility(View.VISIBLE);
                binding.tvNewVersionInfo.setVisibility(View.VISIBLE);
                binding.tvNewVersionTime.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(versionDesc)) {
                    // Interior blank lines survive this split as empty strings; only trailing ones
                    // are dropped.
                    String[] versions = versionDesc.split("\n");
                    ArrayList<String> versionList = new ArrayList<>();
                    for (int i=0;i<versions.length;i++){
                        versionList.add(versions[i]);
                    }
                    // Each call removes one "" and returns true, so the loop runs until no empty
                    // entry is left.
                    while (versionList.remove("")){

                    }
                    binding.lvNewVersionDialogBaseContent.setLayoutManager(new LinearLayoutManager(mAttachActivity,LinearLayoutManager.VERTICAL,false));
                    binding.lvNewVersionDialogBaseContent.setHasFixedSize(true);
                    binding.lvNewVersionDialogBaseContent.setNestedScrollingEnabled(true);
                    binding.lvNewVersionDialogBaseContent.setAdapter(new VersionDescriptionAdapter(versionList,false));
                }
                // When size or time is empty the label keeps its layout text but stays visible.
                if (!TextUtils.isEmpty(newVersionSize)) {
                    binding.tvNewVersionInfo.setText(Html.fromHtml(getResources().getString(R.string.str_new_update_version_info,newVersionSize)));
                }
                if (!TextUtils.isEmpty(newVersionTime)) {
                    binding.tvNewVersionTime.setText(getString(R.string.str_new_update_version_time,newVersionTime));
                }
            } else {
                binding.lvNewVersionDialogBaseContent.setVisibility(View.GONE);
                binding.tvNewVersionInfo.setVisibility(View.GONE);
                binding.tvNewVersionTime.setVisibility(View.GONE);
            }
            // This only settles the ignore row for the case where the negative button is hidden;
            // the else branch below hides it again.
            if (isAbout){
                binding.llIgnore.setVisibility(View.VISIBLE);
            }else {
                binding.llIgnore.setVisibility(View.GONE);
            }

            //Dialog 上的按钮控制
            if (!showNegativeButton) {
                // Each branch here sets the later button's text, so it replaces any text applied
                // from the cancel-text argument above.
                binding.btnDialogUpdateVersonLater.setText(R.string.str_new_update_close);
            } else {
                //可在外部取消时显示「关闭」，否则显示「退出」
                if (canCancelOutside){
                    binding.btnDialogUpdateVersonLater.setText(R.string.str_new_update_close);
                }else {
                    binding.btnDialogUpdateVersonLater.setText(R.string.str_new_update_exit);
                }
                // The ignore row is visible only when isAbout is true and the negative button is
                // not shown.
                binding.llIgnore.setVisibility(View.GONE);

            }
            // Only this branch passes events to the caller; the else branch just closes the
            // dialog.
            if (mClickListener != null) {
                //Dialog 上的按钮点击事件
                //小按钮按下后的回调，当前点击了「暂不升级」即不升级
                binding.btnDialogUpdateVersonLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Order: report the checkbox state, clear the shared BaseActivity.isUpdate
                        // flag, let a HomePageActivity host show its next dialog, then dismiss.
                        mClickListener.onCancelClick(binding.cbNotRemindAgain.isChecked());
                        BaseActivity.isUpdate = false;
                        if (mAttachActivity instanceof HomePageActivity){
                            ((HomePageActivity)mAttachActivity).showOtherDialog();
                        }
                        dismiss();
                    }
                });
                //勾选框勾选后的回调
                binding.cbNotRemindAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                       // Each toggle reports the new checkbox state through onCancelClick without
                       // closing the dialog, so the caller may see several calls before a button
                       // is pressed.
                       mClickListener.onCancelClick(binding.cbNotRemindAgain.isChecked());
                    }
                });

                //大按鈕回調,当前选择的是「立即升级」即升级
                binding.btnDialogUpdateVersionNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays open after confirming; closing it is left to the
                        // listener.
                        mClickListener.onConfirmClick();
                    }
                });
            } else {
                //勾选框勾选后的回调
                binding.cbNotRemindAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Without a listener, toggling the checkbox either way closes the dialog
                        // at once.
                        dismiss();
                    }
                });

                //大按鈕回調,当前选择的是「立即升级」即升级
                binding.btnDialogUpdateVersionNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener, the confirm button only dismisses, and this method
                        // gives the later button no handler.
                        dismiss();
                    }
                });
            }


        }
    }

    @Override
    protected int[] bindClickId() {
        // No view ids go to the base class's click routing, which matches the empty onClicked;
        // every button gets its handler in initView.
        return new int[0];
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing goes through DialogFragmentUtlis instead of the default DialogFragment.show.
        DialogFragmentUtlis.show(this, manager, tag);
    }

}
