/*
 * Static helpers that show centered toasts built from custom layouts. All of them share the static
 * mToast: each show cancels the previous toast and then creates a new one, so a new message
 * replaces the one on screen. The variants differ in how their trailing int values are read:
 * duration, start icon, text color and text size. Any exception is caught and logged, so a bad
 * resource ID or layout shows nothing.
 */
package com.ralnoto.v380pro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralnoto.v380pro.R;

public class ToastUtils {
	private static final String TAG = "ToastUtils";

	/**
	 * Every helper is static, so this instance holds no state of its own.
	 */
	private static ToastUtils instance;

	/**
	 * The only shared state; the show methods replace it, and cancelToast and destroy act on it.
	 */
	private static Toast mToast;

	public static ToastUtils getInstance() {
		if (instance == null) {
			instance = new ToastUtils();
		}
		return instance;
	}

	public static void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	/**
	 * 显示Toast
	 *
	 * @param string
	 *            显示的字符串
	 * @param time
	 *            显示时间
	 */
	@SuppressLint("InflateParams")
	public static void showToast(Context context, String string, int time) {
		try {
			cancelToast();
			mToast = new Toast(context);
			// 设置toast位置
			mToast.setGravity(Gravity.CENTER, 0, 0);
			View toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
			mToast.setView(toastView);
			mToast.setDuration(time);
			// 设置显示文本
			TextView toastTextView = (TextView) mToast.getView();
			toastTextView.setText(string);
			mToast.show();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "Toast Exception " + e.toString());
		}

	}

	/**
	 * 显示Toast
	 *
	 * @param resId
	 *            string.xml中的文本id
	 * @param ReceiptResult
	 *            显示时间
	 */
	@SuppressLint("InflateParams")
	public static void showToast(Context context, int resId, @NonNull int... ReceiptResult) {
		String string;
		int time =0;// Toast的显示时间
		if (ReceiptResult != null){
			// 如果没有设置时间则默认显示时间为：Toast.LENGTH_SHORT
			time = ReceiptResult.length > 0 ? ReceiptResult[0]: Toast.LENGTH_SHORT;
		}
		try {
			// The string is resolved before cancelToast, so a missing ID is caught and logged
			// while the previous toast keeps showing.
			string = context.getResources().getString(resId);
			cancelToast();
			mToast = new Toast(context);
			// 设置toast位置
			mToast.setGravity(Gravity.CENTER, 0, 0);
			View toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
			mToast.setView(toastView);
			mToast.setDuration(time);
			// 设置显示文本
			TextView toastTextView = (TextView) mToast.getView();
			toastTextView.setText(string);
			mToast.show();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "Toast Exception " + e.toString());
		}

	}

	/**
	 * Values are read in order as start icon drawable, then duration. For example, (context, id,
	 * icon) shows that icon with LENGTH_SHORT, and 0 for the icon means no icon. The root of
	 * toast_view_new must be a TextView.
	 */
	public static void showToastNew(Context context, int resId, @NonNull int... ReceiptResult) {
		int drawableStart = 0;
		int time = 0;
		if (ReceiptResult != null) {
			drawableStart = ReceiptResult.length > 0 ? ReceiptResult[0] : 0;
			// 如果没有设置时间则默认显示时间为：Toast.LENGTH_SHORT
			time = ReceiptResult.length > 1 ? ReceiptResult[1] : Toast.LENGTH_SHORT;
		}
		try {
			String string = context.getResources().getString(resId);
			cancelToast();
			mToast = new Toast(context);
			// 设置toast位置
			mToast.setGravity(Gravity.CENTER, 0, 0);
			@SuppressLint("InflateParams") TextView toastTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_view_new, null);
			toastTextView.setText(string);
			if (drawableStart !=0){
				toastTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, 0, 0, 0);
			}
			mToast.setView(toastTextView);
			mToast.setDuration(time);
			mToast.show();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "showToastNew Exception " + e.toString());
		}

	}
	/**
	 * Same as the resource variant but takes the text directly, so no string lookup can fail.
	 */
	public static void showToastNew(Context context, String text, @NonNull int... ReceiptResult) {
		int drawableStart = 0;
		int time = 0;
		if (ReceiptResult != null) {
			drawableStart = ReceiptResult.length > 0 ? ReceiptResult[0] : 0;
			// 如果没有设置时间则默认显示时间为：Toast.LENGTH_SHORT
			time = ReceiptResult.length > 1 ? ReceiptResult[1] : Toast.LENGTH_SHORT;
		}
		try {
			cancelToast();
			mToast = new Toast(context);
			// 设置toast位置
			mToast.setGravity(Gravity.CENTER, 0, 0);
			@SuppressLint("InflateParams") TextView toastTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.toast_view_new, null);
			toastTextView.setText(text);
			if (drawableStart !=0){
				toastTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, 0, 0, 0);
			}
			mToast.setView(toastTextView);
			mToast.setDuration(time);
			mToast.show();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "showToastNew Exception " + e.toString());
		}

	}
	/**
	 * Values are read in order as duration, start icon, color resource ID (resolved through
	 * getColor), then text size in sp. A 0 in any slot keeps the layout's default. For example,
	 * (context, id, Toast.LENGTH_LONG, 0, 0, 16) shows a long toast with no icon, the layout's
	 * color and 16sp text.
	 */
	public static void showCustomToast(Context context, int resId, @NonNull int... ReceiptResult) {
		String string;
		int drawableStart = 0;
		int TextColor = 0;
		int TextSize = 0;
		int time =0;// Toast的显示时间
		if (ReceiptResult != null){
			// 如果没有设置时间则默认显示时间为：Toast.LENGTH_SHORT
			time = ReceiptResult.length > 0 ? ReceiptResult[0]: Toast.LENGTH_SHORT;
			drawableStart = ReceiptResult.length > 1 ? ReceiptResult[1]: 0;
			TextColor = ReceiptResult.length > 2 ? ReceiptResult[2]: 0;
			TextSize = ReceiptResult.length > 3 ? ReceiptResult[3]: 0;
		}
		try {
			string = context.getResources().getString(resId);
			cancelToast();
			mToast = new Toast(context);
			// 设置toast位置
			mToast.setGravity(Gravity.CENTER, 0, 0);
			@SuppressLint("InflateParams") View contentView = LayoutInflater.from(context).inflate(R.layout.toast_custom_view, null);
			TextView tvContent = contentView.findViewById(R.id.tv_content);
			tvContent.setText(string);
			if (drawableStart !=0){
				tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, 0, 0, 0);
			}
			if (TextColor != 0){
				tvContent.setTextColor(context.getResources().getColor(TextColor));
			}
			if (TextSize !=0){
				tvContent.setTextSize(TextSize);
			}
			mToast.setView(contentView);
			mToast.setDuration(time);
			mToast.show();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "Toast Exception " + e.toString());
		}

	}
	/**
	 * Cancels and then drops the reference, so the static field no longer holds the toast or the
	 * context it was built with.
	 */
	public static void destroy() {
		cancelToast();
		mToast = null;
	}

}
