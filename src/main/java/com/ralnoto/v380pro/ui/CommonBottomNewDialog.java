/*
 * Builds a full-width dialog anchored to the bottom of the screen with a title, tip, hint, a
 * vertical list of caller-supplied item views, confirm/cancel and two extra buttons. The
 * constructor inflates the layout and wires every button to the shared Listener, then hides the
 * tip, hint and both extra buttons. Callers reveal or fill parts through chainable setters, and
 * add rows with addSelectItem. A row tap reports the row's index and then records it as the
 * current selection. All button and row callbacks go through the single listener field, which
 * setListener can replace at any time.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.LogUtil;

public class CommonBottomNewDialog extends Dialog {

    private String TAG = "CommonBottomNewDialog";

    public CommonBottomNewDialog(Context context) {
        this(context, null);
    }

    private Listener listener;

    private LinearLayout ll_content;
    /**
     * Index of the last tapped row in ll_content; init sets it to -1, and it stays -1 until a row
     * added by addSelectItem is tapped.
     */
    private int cur_selected_item_index;
    /**
     * Opaque caller-defined tag, -1 until setType is called; nothing in this class reads it.
     */
    private int type = -1;

    private final Context mContext;

    public CommonBottomNewDialog(Context context, Listener listener) {
        super(context, R.style.MyDialogStyle);
        this.setCanceledOnTouchOutside(true);
        this.mContext = context;
        this.listener = listener;
        init();
    }

    /**
     * Called once from the constructor, so the views exist before any getter or setter runs. The
     * button lambdas read the listener field at tap time, so a listener passed later through
     * setListener is the one that gets called.
     */
    public void init() {
        setContentView(R.layout.dialog_common_bottom_new);
        ll_content = findViewById(R.id.ll_content);
        cur_selected_item_index = -1;
        findViewById(R.id.tv_confirm).setOnClickListener(v -> listener.onConfirmClicked());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> listener.onCancelClicked());
        findViewById(R.id.tv_button1).setOnClickListener(v -> listener.onButton1Click());
        findViewById(R.id.tv_button2).setOnClickListener(v -> listener.onButton2Click());
        // Only the title, content list, confirm and cancel stay visible by default; setHasTip,
        // setHasHint, setHasButton1 and setHasButton2 bring the others back.
        findViewById(R.id.tv_tip).setVisibility(View.GONE);
        findViewById(R.id.tv_hint).setVisibility(View.GONE);
        findViewById(R.id.tv_button1).setVisibility(View.GONE);
        findViewById(R.id.tv_button2).setVisibility(View.GONE);


        // Sizing the window to the display width and pinning it with bottom gravity and y = 0
        // makes the dialog span the screen edge to edge along the bottom.
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = width;
        window.setAttributes(params);

        window.setWindowAnimations(R.style.BottomDialogStyle);
        // Only a BaseActivity host is checked; when it reports no visible navigation bar, the
        // dialog's decor view lays out as if the navigation bar were hidden, to match the host.
        if (mContext instanceof BaseActivity) {
            if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getCurSelectedItemIndex() {
        return cur_selected_item_index;
    }

    public int getSelectItemCount() {
        return ll_content.getChildCount();
    }

    /**
     * Takes a child position of ll_content, such as the value of getCurSelectedItemIndex; -1 or an
     * index past getSelectItemCount has no child to return.
     */
    public View getSelectedItem(int selected_index) {
        return ll_content.getChildAt(selected_index);
    }

    public TextView getTitleView() {
        return findViewById(R.id.tv_title);
    }

    public TextView getTipView() {
        return findViewById(R.id.tv_tip);
    }

    public LinearLayout getContentLayout() {
        return ll_content;
    }

    public TextView getHintView() {
        return findViewById(R.id.tv_hint);
    }

    public TextView getConfirmButtonView() {
        return findViewById(R.id.tv_confirm);
    }

    public TextView getCancelButtonView() {
        return findViewById(R.id.tv_cancel);
    }

    public TextView getButton1View() {
        return findViewById(R.id.tv_button1);
    }

    public TextView getButton2View() {
        return findViewById(R.id.tv_button2);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each setHas... and set... method returns this, so calls can be chained, for example
     * setHasTitle(true).setTitle(text).
     */
    public CommonBottomNewDialog setHasTitle(boolean hasTitle) {
        findViewById(R.id.tv_title).setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonBottomNewDialog setHasTip(boolean hasTip) {
        findViewById(R.id.tv_tip).setVisibility(hasTip ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonBottomNewDialog setHasHint(boolean hasTip) {
        findViewById(R.id.tv_hint).setVisibility(hasTip ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonBottomNewDialog setHasContentLayout(boolean hasTip) {
        ll_content.setVisibility(hasTip ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonBottomNewDialog setHasConfirmButton(boolean hasConfirmButton) {
        findViewById(R.id.tv_confirm).setVisibility(hasConfirmButton ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonBottomNewDialog setHasCancelButton(boolean hasCancelButton) {
        findViewById(R.id.tv_cancel).setVisibility(hasCancelButton ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonBottomNewDialog setHasButton1(boolean hasButton1) {
        findViewById(R.id.tv_button1).setVisibility(hasButton1 ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonBottomNewDialog setHasButton2(boolean hasButton2) {
        findViewById(R.id.tv_button2).setVisibility(hasButton2 ? View.VISIBLE : View.GONE);
        return this;
    }

    public CommonBottomNewDialog setTitle(String title) {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        return this;
    }

    public CommonBottomNewDialog setTip(String tip) {
        TextView tv_tip = findViewById(R.id.tv_tip);
        tv_tip.setText(tip);
        return this;
    }

    public CommonBottomNewDialog setHint(String hint) {
        TextView tv_hint = findViewById(R.id.tv_hint);
        tv_hint.setText(hint);
        return this;
    }

    public CommonBottomNewDialog setConfirmText(String text) {
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setText(text);
        return this;
    }

    public CommonBottomNewDialog setCancelText(String text) {
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setText(text);
        return this;
    }

    /**
     * The confirm view's layout params are cast to LinearLayout.LayoutParams, so its parent in the
     * layout must be a LinearLayout; margins are in pixels.
     */
    public CommonBottomNewDialog setConfirmMargin(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.tv_confirm).getLayoutParams();
        ((LinearLayout.LayoutParams) layoutParams).setMargins(left, top, right, bottom);
        findViewById(R.id.tv_confirm).setLayoutParams(layoutParams);
        return this;
    }

    /**
     * The row's index is looked up with indexOfChild on each tap rather than stored, so if earlier
     * rows are removed the reported index follows the row's current position. With three rows
     * added, tapping the second reports 1.
     */
    public void addSelectItem(View view) {
        ll_content.addView(view);
        view.setOnClickListener(v -> {
            // The listener is called before cur_selected_item_index is updated, so
            // getCurSelectedItemIndex called inside onItemSelected still returns the previous
            // selection, or -1 on the first tap.
            listener.onItemSelected(ll_content.indexOfChild(view));
            cur_selected_item_index = ll_content.indexOfChild(view);
            LogUtil.d(TAG, "设置当前选中的项目索引" + cur_selected_item_index);
        });
    }

    /**
     * Every callback has an empty default, so an implementation overrides only the events it
     * needs.
     */
    public interface Listener {
        default void onConfirmClicked() {
        }

        default void onCancelClicked() {
        }

        default void onButton1Click() {
        }

        default void onButton2Click() {
        }

        default void onItemSelected(int index) {
        }
    }
}
