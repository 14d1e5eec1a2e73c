/*
 * Shows a configurable tip dialog with an optional title, content text, a confirm button and an
 * optional cancel button. One of two newInstance factories packs the options into the fragment
 * arguments, and initViews reads them back when the view is built, sets texts and visibility, and
 * wires the buttons directly instead of through bindClickId. Each button calls the
 * OnDialogButtonClickListener, if one was set before the view was built, and then dismisses.
 * onStart makes the window background transparent and sizes it to 80 percent of the screen width.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.v380pro.databinding.DialogSettingTipLayoutBinding;

public class SettingTipDialog extends BaseDialogFragment<DialogSettingTipLayoutBinding> {

	/**
	 * Argument keys written by the newInstance factories and read back in initViews.
	 */
	private static final String KEY_SHOW_TITLE = "KEY_SHOW_TITLE";
	private static final String KEY_TITLE = "KEY_TITLE";
	private static final String KEY_TEXT_CONFIRM = "KEY_TEXT_CONFIRM";
	private static final String KEY_SHOW_CONTENT = "KEY_SHOW_CONTENT";
	private static final String KEY_CONTENT = "KEY_CONTENT";
	private static final String KEY_CONTENT2 = "KEY_CONTENT2";
	private static final String KEY_SHOW_NEGATIVE_BUTTON = "KEY_SHOW_NEGATIVE_BUTTON";
	private static final String KEY_TEXT_CANCEL = "KEY_TEXT_CANCEL";
	private static final String KEY_CAN_CANCEL_OUTSIDE = "KEY_CAN_CANCEL_OUTSIDE";

	/**
	 * Set in onAttach; onStart reads display metrics through it.
	 */
	private Activity mAttachActivity = null;

	private OnDialogButtonClickListener mClickListener;

	/**
	 * Must be called before the view is built, because initViews decides then whether the buttons
	 * call the listener.
	 */
	public void setOnDialogButtonClickListener(OnDialogButtonClickListener cancelClickListener) {
		mClickListener = cancelClickListener;
	}

	public interface OnDialogButtonClickListener {

		void onCancelClick();

		void onConfirmClick();
	}

	/**
	 * 普通双按钮对话框
	 */
	public static SettingTipDialog newInstance(boolean showTitle, boolean showContextText, boolean showNegativeBtn, String title, String contextText, String contextText2, boolean canCanceledOuside) {
		// Stores a second content line but no button texts, so both buttons keep their layout
		// texts.
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_SHOW_TITLE, showTitle);
		bundle.putBoolean(KEY_SHOW_CONTENT, showContextText);
		bundle.putBoolean(KEY_SHOW_NEGATIVE_BUTTON, showNegativeBtn);
		bundle.putString(KEY_TITLE, title);
		bundle.putString(KEY_CONTENT, contextText);
		bundle.putString(KEY_CONTENT2, contextText2);
		bundle.putBoolean(KEY_CAN_CANCEL_OUTSIDE, canCanceledOuside);
		SettingTipDialog dialog = new SettingTipDialog();
		dialog.setArguments(bundle);
		return dialog;
	}

	/**
	 * 获取按钮可修改的对话框
	 */
	public static SettingTipDialog newInstance(boolean showTitle, boolean showContextText, boolean showNegativeBtn, String title, String contextText, boolean canCanceledOuside, String confirmBtnText, String cancelBtnText) {
		// Stores custom button texts but no second content line, so the second content view is
		// given null text.
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_SHOW_TITLE, showTitle);
		bundle.putBoolean(KEY_SHOW_CONTENT, showContextText);
		bundle.putBoolean(KEY_SHOW_NEGATIVE_BUTTON, showNegativeBtn);
		bundle.putString(KEY_TITLE, title);
		bundle.putString(KEY_CONTENT, contextText);
		bundle.putString(KEY_TEXT_CANCEL, cancelBtnText);
		bundle.putString(KEY_TEXT_CONFIRM, confirmBtnText);
		bundle.putBoolean(KEY_CAN_CANCEL_OUTSIDE, canCanceledOuside);
		SettingTipDialog dialog = new SettingTipDialog();
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		mAttachActivity = (Activity) context;
	}

	@Override
	protected void initView(View view) {
		initViews(view);
	}

	@Override
	protected int[] bindClickId() {
		return new int[0];
	}

	private void initViews(View view) {
		Bundle bundle = getArguments();
		// Without arguments nothing is configured and the layout defaults remain; the true
		// defaults only apply when a key is absent.
		if (bundle != null) {
			boolean showTitle = bundle.getBoolean(KEY_SHOW_TITLE, true);
			boolean showContentText = bundle.getBoolean(KEY_SHOW_CONTENT, true);
			boolean showNegativeButton = bundle.getBoolean(KEY_SHOW_NEGATIVE_BUTTON, true);
			boolean canCanceledOuside = bundle.getBoolean(KEY_CAN_CANCEL_OUTSIDE, true);

			String cancelBrnText = bundle.getString(KEY_TEXT_CANCEL);
			String confirmBtnText = bundle.getString(KEY_TEXT_CONFIRM);

			// A null text leaves the layout's own button text in place.
			if (cancelBrnText != null) {
				binding.btnDialogSettingTipCancel.setText(cancelBrnText);
			}
			if (confirmBtnText != null) {
				binding.btnDialogSettingTipConfirm.setText(confirmBtnText);
			}

			// Needs getDialog() to be non-null already when the view is initialised.
			getDialog().setCanceledOnTouchOutside(canCanceledOuside);
			if (showTitle) {
				//显示title
				binding.tvDialogSettingTipTitle.setVisibility(View.VISIBLE);
				String titleText = bundle.getString(KEY_TITLE);
				if (!TextUtils.isEmpty(titleText)) {
					binding.tvDialogSettingTipTitle.setText(titleText);
				}
				// With no content below, the bottom padding is set equal to the top padding, e.g.
				// top 20 gives bottom 20, so the title sits evenly.
				if (!showContentText) {
					binding.tvDialogSettingTipTitle.setPadding(
							binding.tvDialogSettingTipTitle.getPaddingLeft(),
							binding.tvDialogSettingTipTitle.getPaddingTop(),
							binding.tvDialogSettingTipTitle.getPaddingRight(),
							binding.tvDialogSettingTipTitle.getPaddingTop());
				}
			} else {
				//隐藏title
				binding.tvDialogSettingTipTitle.setVisibility(View.GONE);
			}
			if (showContentText) {
				//显示contentText
				binding.tvDialogSettingTipContent.setVisibility(View.VISIBLE);
				String contentText = bundle.getString(KEY_CONTENT);
				String contentText2 = bundle.getString(KEY_CONTENT2);
				// The second line is only set when the first is non-empty; an empty first line
				// leaves both views with their layout text.
				if (!TextUtils.isEmpty(contentText)) {
					binding.tvDialogSettingTipContent.setText(contentText);
					binding.tvDialogSettingTipContent2.setText(contentText2);
				}
			} else {
				//隐藏contentText
				binding.tvDialogSettingTipContent.setVisibility(View.GONE);
			}
			if (showNegativeButton) {
				//显示取消按钮
				binding.btnDialogSettingTipCancel.setVisibility(View.VISIBLE);
				//给按钮添加点击事件
				if (mClickListener != null) {
					binding.btnDialogSettingTipCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mClickListener.onCancelClick();
							dismiss();
						}
					});
				} else {
					binding.btnDialogSettingTipCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismiss();
						}
					});
				}
				// The vertical divider appears only with the cancel button, so a lone confirm
				// button has no separator beside it.
				binding.viewSplitDialogSettingTipVertical.setVisibility(View.VISIBLE);
			} else {
				//隐藏取消按钮
				binding.btnDialogSettingTipCancel.setVisibility(View.GONE);
				binding.viewSplitDialogSettingTipVertical.setVisibility(View.GONE);
			}
			// The confirm button is always shown and always wired, whatever the options.
			if (mClickListener != null) {
				binding.btnDialogSettingTipConfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mClickListener.onConfirmClick();
						dismiss();
					}
				});
			} else {
				binding.btnDialogSettingTipConfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				window.setBackgroundDrawableResource(android.R.color.transparent);
			}
			DisplayMetrics dm = new DisplayMetrics();
			mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// For example, a 1080-pixel-wide screen gives a width of 864, with the height fitted
			// to the content.
			dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		DialogFragmentUtlis.show(this, manager, tag);
	}

	@Override
	protected void onClicked(View view) {

	}

}
