/*
 * Confirmation dialog that loads a fixed layout with a yes text and a no image in every
 * constructor. Tapping yes runs the optional callback and then dismisses; tapping no only
 * dismisses.
 */
package com.ralnoto.v380pro.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;

public class TipOpeningDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private TextView tvYes;
	private ImageView ivNo;
	/**
	 * May be null; setListener can replace it at any time before the tap.
	 */
	private IOnClickCallBack mIOnClickCallBack;

	public interface IOnClickCallBack {
		void onClick();

	}

	public void setListener(IOnClickCallBack callBack) {
		mIOnClickCallBack = callBack;
	}

	public TipOpeningDialog(@NonNull Context context) {
		super(context);
		mContext = context;
		init();
	}

	public TipOpeningDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		mContext = context;
		init();

	}

	protected TipOpeningDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
		init();
	}

	/**
	 * The no-title feature must be requested before setContentView. The views can only be found
	 * after the content is set.
	 */
	private void init() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_tip_opening);
		tvYes = (TextView) findViewById(R.id.tv_yes);
		ivNo = (ImageView) findViewById(R.id.iv_no);
		tvYes.setOnClickListener(this);
		ivNo.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The callback runs before dismiss, while the dialog is still showing. Other view IDs fall
		// through with no effect.
		switch (view.getId()) {
		case R.id.tv_yes:
			if (mIOnClickCallBack != null) {
				mIOnClickCallBack.onClick();
			}
			dismiss();
			break;
		case R.id.iv_no:
			dismiss();
			break;
		}
	}
}
