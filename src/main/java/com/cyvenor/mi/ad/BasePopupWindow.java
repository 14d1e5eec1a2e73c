/*
 * Base for popup windows whose subclasses supply the content view and its size. The constructor
 * builds the window in a fixed order: it stores the arguments, fetches the WindowManager, asks the
 * subclass for its content view, then for its height and width. It then makes the popup focusable,
 * touchable and touchable from outside, and gives it a transparent background. Showing,
 * dismissing, window token and click-listener setup are forwarded to NativeBridge with the window
 * as first argument.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cyvenor.nativebridge.NativeBridge;

public abstract class BasePopupWindow extends PopupWindow {
    protected Context context;

    protected View contentView;

    protected View rootView;

    protected WindowManager windowManager;

    protected ClosablePopupWindow.CloseListener listener;

    protected int style;

    public BasePopupWindow(Context context, ClosablePopupWindow.CloseListener listener, int style) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.style = style;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // createContentView runs inside this constructor, before any subclass constructor body.
        // Fields the subclass assigns in its own constructor are therefore not yet set here, and
        // subclasses wire their listeners afterwards, as ClosablePopupWindow does.
        rootView = createContentView();
        setContentView(rootView);
        this.setHeight(getContentHeight());
        this.setWidth(getContentWidth());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
    }

    static void access$21500(BasePopupWindow window) {
        NativeBridge.mv(new Object[]{3351, window});
    }

    private void initWindow() {
        NativeBridge.mv(new Object[]{3352, this});
    }

    protected abstract View createContentView();

    protected void setWindowToken(IBinder binder) {
        NativeBridge.mv(new Object[]{3353, this, binder});
    }

    protected void setClickListeners(final View.OnClickListener listener, final int[] buttonIds) {
        NativeBridge.mv(new Object[]{3354, this, listener, buttonIds});
    }

    public void showAt(final View anchor) {
        NativeBridge.mv(new Object[]{3355, this, anchor});
    }

    protected abstract void onStateChanged(boolean z);

    protected abstract int getContentHeight();

    protected abstract int getContentWidth();

    @Override
    public void dismiss() {
        NativeBridge.mv(new Object[]{3356, this});
    }

    @Override
    public void showAsDropDown(View anchor) {
        NativeBridge.mv(new Object[]{3357, this, anchor});
    }

}
