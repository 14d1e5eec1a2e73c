/*
 * Static helpers that build dialogs and shape their windows, chiefly so a bottom-docked dialog can
 * extend behind a transparent navigation bar and still keep its controls above it.
 * setNavigationBarTransparent styles the bar. The two-argument setNavigationBarImmerse first lets
 * the window overlap the bar through prepareFloatingBottomDialogWindow. It then keeps the root
 * view's bottom padding equal to its base padding plus the inset chosen by
 * resolveContentBottomInset, on every insets dispatch. The three-argument form instead adds a
 * one-time height from getNavigationBarHeight, and initButtonDialogLocation separately sets the
 * window's gravity and width.
 */
package com.ralnoto.v380pro.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.ralnoto.v380pro.R;

public class DialogUtil {

	private static final String TAG = "DialogUtil";

	/**
	 * Only constructs the dialog with its style and layout; showing and dismissing are left to the
	 * caller.
	 */
	public static Dialog WaitingDlg(Context context) {
		Dialog dialog = new Dialog(context, R.style.loginingDlg);
		dialog.setContentView(R.layout.dialog_logining);
		return dialog;
	}

	public static Dialog DeviceSettingDlg(Context context, int viewid) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with a null parent means the root view's own layout_* attributes from the XML
		// are not applied, so the dialog window decides the size.
		View view = inflater.inflate(viewid, null);
		Dialog devicesetdg = new Dialog(context, R.style.LoginDlg);
		devicesetdg.setContentView(view);
		return devicesetdg;

	}

	/**
	 * Lets the dialog window lay out over the navigation bar instead of being fitted above it. On
	 * API 30+ the navigation-bar type is removed from the window's fit-insets mask, so the bottom
	 * gap must come from padding, as setNavigationBarImmerse supplies it.
	 */
	public static void prepareFloatingBottomDialogWindow(Window window) {
		if (window == null) {
			return;
		}
		window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowManager.LayoutParams attrs = window.getAttributes();
			// ANDing with the complement keeps every other inset type the window fits, such as
			// status bars, and drops only navigation bars.
			attrs.setFitInsetsTypes(attrs.getFitInsetsTypes() & ~WindowInsets.Type.navigationBars());
			window.setAttributes(attrs);
		}
	}

	public static void setNavigationBarImmerse(Dialog dialog, View rootView) {
		Window window = dialog != null ? dialog.getWindow() : null;
		if (window == null || rootView == null) {
			LogUtil.e(TAG, "setNavigationBarImmerse: window or rootView is null. window=" + window + ", rootView=" + rootView);
			return;
		}
		Context context = dialog.getContext();
		prepareFloatingBottomDialogWindow(window);

		setNavigationBarTransparent(window);

		// Captured once so that each insets dispatch sets base plus current inset instead of
		// adding onto the previous result. With a 16 px base and a 48 px inset, the bottom padding
		// stays 64 px however often the listener runs.
		final int basePaddingBottom = rootView.getPaddingBottom();
		final View decorView = window.getDecorView();
		ViewCompat.setOnApplyWindowInsetsListener(decorView, (view, insets) -> {
			int contentBottom = resolveContentBottomInset(context, insets);
			rootView.setPadding(
					rootView.getPaddingLeft(),
					rootView.getPaddingTop(),
					rootView.getPaddingRight(),
					basePaddingBottom + contentBottom
			);
			// Insets are returned unconsumed so child views still receive them.
			return insets;
		});
		// A detached decor view gets its insets when it is attached, so the explicit request is
		// only needed if it is already attached.
		if (decorView.isAttachedToWindow()) {
			ViewCompat.requestApplyInsets(decorView);
		}
	}

	/**
	 * Reads the height once and adds it to the current bottom padding, with no listener. Later
	 * inset changes are not followed, and each call adds the height again.
	 */
	public static void setNavigationBarImmerse(Context context, Dialog dialog, View rootView) {
		if (context == null || dialog == null || dialog.getWindow() == null || rootView == null) {
			return;
		}
		setNavigationBarTransparent(dialog.getWindow());
		rootView.setPadding(
				rootView.getPaddingLeft(),
				rootView.getPaddingTop(),
				rootView.getPaddingRight(),
				rootView.getPaddingBottom() + getNavigationBarHeight(context)
		);
	}
	/**
	 * Only the night bits of uiMode are compared; a null context counts as day mode.
	 */
	public static boolean isNightMode(Context context) {
		if (context == null) {
			return false;
		}
		int nightMode = context.getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_NIGHT_MASK;
		return nightMode == Configuration.UI_MODE_NIGHT_YES;
	}

	/**
	 * 仅设置 Window 底部导航栏的显示效果，不处理内容 padding。
	 */
	public static void setNavigationBarTransparent(Window window) {
		if (window == null) {
			return;
		}
		View decorView = window.getDecorView();
		// Window 默认可能带有半透明导航栏 flag；先移除，否则我们调用 setNavigationBarColor(TRANSPARENT) 时无效。
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		boolean isNight = isNightMode(window.getContext());
		boolean lightNavigationBars = !isNight;

		// The layout flags let content extend behind the navigation bar while keeping a stable
		// layout size. setSystemUiVisibility replaces the decor view's whole flag set, so flags
		// set on it earlier are dropped.
		int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isNight) {
			// 非深色模式下导航栏按钮使用深色
			uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
		}
		decorView.setSystemUiVisibility(uiFlags);
		// Without this flag the window does not draw the bar background itself, and the
		// transparent colour set next would have no effect.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setNavigationBarColor(Color.TRANSPARENT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowInsetsControllerCompat controller =
					WindowCompat.getInsetsController(window, decorView);
			// On API 30+ the bar's button appearance is also set through the insets controller,
			// using the same day/night choice as the legacy flag.
			controller.setAppearanceLightNavigationBars(lightNavigationBars);
		}
		// 关闭系统为导航栏强制添加的对比度背景
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			window.setNavigationBarContrastEnforced(false);
		}
	}

	/**
	 * 根据 Context 向上查找 Activity。
	 */
	@Nullable
	public static Activity findActivity(@Nullable Context context) {
		// Walks the wrapper chain through getBaseContext until it finds an Activity. A null
		// context, or a chain ending in a non-wrapper such as an application's base context, gives
		// null.
		Context currentContext = context;
		while (currentContext instanceof ContextWrapper) {
			if (currentContext instanceof Activity) {
				return (Activity) currentContext;
			}
			Context baseContext = ((ContextWrapper) currentContext).getBaseContext();
			// Without this check, a wrapper whose base is itself would loop forever.
			if (baseContext == currentContext) {
				break;
			}
			currentContext = baseContext;
		}
		return null;
	}

	/**
	 * Prefers the live insets of the hosting activity's decor view, which are null until that view
	 * is attached, and otherwise falls back to the framework navigation_bar_height dimension. On
	 * the live path a zero navigation inset yields resolveContentBottomInset's fallback, not zero.
	 */
	public static int getNavigationBarHeight(Context context) {
		if (context == null) {
			return 0;
		}
		Activity activity = findActivity(context);
		if (activity != null) {
			WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
			if (rootWindowInsets != null) {
				return resolveContentBottomInset(context, rootWindowInsets);
			}
		}

		Resources resources = context.getResources();
		int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource does not exist, and the height is then
		// reported as 0.
		if (id <= 0) {
			return 0;
		}
		int navigationBarHeight = resources.getDimensionPixelSize(id);
		LogUtil.d(TAG, "getNavigationBarHeight: navigation_bar_height=" + navigationBarHeight);
		return navigationBarHeight;
	}

	/**
	 * Uses the navigation bar's bottom inset when positive, for example 126 px returns 126. When
	 * that inset is 0, as gesture navigation can report, it returns 15 dp converted through
	 * DimenUtil, or a raw 45 px when there is no context.
	 */
	private static int resolveContentBottomInset(@Nullable Context context, WindowInsetsCompat insets) {
		Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
		// The two gesture inset values are used only in the debug log below.
		Insets mandatorySystemGestures = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
		Insets systemGestures = insets.getInsets(WindowInsetsCompat.Type.systemGestures());
		int contentBottomInset;
		if (navigationBars.bottom > 0) {
			contentBottomInset = navigationBars.bottom;
		} else if (context != null) {
			// 导航栏高度为 0 时使用固定兜底值
			contentBottomInset = DimenUtil.dp2pxInt(context, 15.0F);
		} else {
			contentBottomInset = 45;
		}
		LogUtil.d(TAG, "resolveContentBottomInset: contentBottomInset=" + contentBottomInset
				+ ", navigation=" + navigationBars.bottom
				+ ", mandatory=" + mandatorySystemGestures.bottom
				+ ", systemGestures=" + systemGestures.bottom);
		return contentBottomInset;
	}

	/** 将弹框放置在底部，宽度为屏幕短边 */
	public static void initButtonDialogLocation(Dialog dialog) {
		if (dialog == null) {
			return;
		}
		int width;
		int height;
		WindowManager wm = (WindowManager) dialog.getContext().getSystemService(Context.WINDOW_SERVICE);
		// On API 30+ the size comes from the current window metrics of the dialog's context;
		// earlier versions use the deprecated default display size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			width = wm.getCurrentWindowMetrics().getBounds().width();
			height = wm.getCurrentWindowMetrics().getBounds().height();
		} else {
			width = wm.getDefaultDisplay().getWidth();
			height = wm.getDefaultDisplay().getHeight();
		}
		// Taking the shorter side keeps the width the same in both orientations: bounds of 2400 x
		// 1080 give 1080 either way.
		int realWidth = Math.min(width, height);
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			// Under BOTTOM gravity, y is the offset from the bottom edge, so 0 docks the dialog
			// flush against it.
			lp.y = 0;
			lp.width = realWidth;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
	}

}
