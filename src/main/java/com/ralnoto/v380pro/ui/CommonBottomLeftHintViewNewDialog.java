/*
 * Shows a bottom sheet whose title, tip, hint, selectable item list and four buttons all come from
 * one layout, with every tap forwarded to a single Listener. The constructor runs init at once, so
 * the views exist right after construction and the setters and getters act directly on them
 * instead of storing values. Callers show or hide parts with the setHas methods, fill in texts,
 * and add item views whose taps report their position in the list. No button closes the dialog
 * itself; the Listener decides when to dismiss.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 底部弹出窗口
 */
public class CommonBottomLeftHintViewNewDialog extends Dialog {
  private String TAG = "CommonBottomLeftHintViewNewDialog";
  private final Context mContext;
  /**
   * A tag the caller can use to tell dialog uses apart; the dialog only stores it and returns it
   * from getType.
   */
  private int type = -1;
  /**
   * Stays -1 until an added item is tapped.
   */
  private int cur_selected_item_index;
  /**
   * Called without a null check on every tap, so the constructor must receive a non-null Listener.
   */
  private Listener listener;
  private LinearLayout ll_content;

  public interface Listener {

    void onCancelClicked();

    void onConfirmClicked();

    void onButton1Click();

    void onButton2Click();

    void onItemSelected(int index);
  }

  public CommonBottomLeftHintViewNewDialog(Context mContext, Listener l) {
    super(mContext, R.style.MyDialogStyle);
    this.setCanceledOnTouchOutside(true);
    this.mContext = mContext;
    this.listener = l;
    // init runs in the constructor, so the findViewById results are ready before onCreate.
    init();
  }

  private void init() {
    setContentView(R.layout.dialog_common_bottom_new_left_hintview);
    ll_content = (LinearLayout) this.findViewById(R.id.ll_content);
    cur_selected_item_index = -1;
    this.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
      listener.onConfirmClicked();
    });
    this.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
      listener.onCancelClicked();
    });
    this.findViewById(R.id.tv_button1).setOnClickListener(v -> {
      listener.onButton1Click();
    });
    this.findViewById(R.id.tv_button2).setOnClickListener(v -> {
      listener.onButton2Click();
    });

    // The tip, hint and two extra buttons start hidden, while the title, content, confirm and
    // cancel keep the visibility the layout gives them.
    this.findViewById(R.id.tv_tip).setVisibility(View.GONE);
    this.findViewById(R.id.tv_hint).setVisibility(View.GONE);
    this.findViewById(R.id.tv_button1).setVisibility(View.GONE);
    this.findViewById(R.id.tv_button2).setVisibility(View.GONE);


    // Uses the full default display width, so in landscape the sheet spans the longer side.
    int width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay()
        .getWidth();

    android.view.WindowManager.LayoutParams p =
        getWindow().getAttributes();  //获取对话框当前的参数值
    p.gravity = Gravity.BOTTOM;
    p.y = 0;
    p.width = width;
    getWindow().setAttributes(p);    //设置生效

    getWindow().setWindowAnimations(R.style.BottomDialogStyle);
    if (mContext instanceof BaseActivity) {
      if (!((BaseActivity) mContext).hasVisibleNavigationBar)
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
  }

  public int getCurSelectedItemIndex() {
    return cur_selected_item_index;
  }

  public int getSelectItemCount() {
    return ll_content.getChildCount();
  }

  /**
   * Returns null for a position outside the item range, as ViewGroup.getChildAt does.
   */
  public View getSelectedItem(int position) {
    return ll_content.getChildAt(position);
  }

  public TextView getTitleView() {
    return (TextView) this.findViewById(R.id.tv_title);
  }

  public TextView getTipView() {
    return (TextView) this.findViewById(R.id.tv_tip);
  }

  public LinearLayout getContentLayout() {
    return ll_content;
  }

  public TextView getHintView() {
    return (TextView) this.findViewById(R.id.tv_hint);
  }

  public TextView getConfirmButtonView() {
    return (TextView) this.findViewById(R.id.tv_confirm);
  }

  public TextView getCancelButtonView() {
    return (TextView) this.findViewById(R.id.tv_cancel);
  }

  public TextView getButton1View() {
    return (TextView) this.findViewById(R.id.tv_button1);
  }

  public TextView getButton2View() {
    return (TextView) this.findViewById(R.id.tv_button2);
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public CommonBottomLeftHintViewNewDialog setHasTitle(boolean hasTitle) {
    this.findViewById(R.id.tv_title).setVisibility(hasTitle ? View.VISIBLE : View.GONE);
    return this;
  }

  public CommonBottomLeftHintViewNewDialog setHasTip(boolean hasTip) {
    this.findViewById(R.id.tv_tip).setVisibility(hasTip ? View.VISIBLE : View.GONE);
    return this;
  }

  public CommonBottomLeftHintViewNewDialog setHasHint(boolean hasHint) {
    this.findViewById(R.id.tv_hint).setVisibility(hasHint ? View.VISIBLE : View.GONE);
    return this;
  }

  public CommonBottomLeftHintViewNewDialog setHasContentLayout(boolean hasContent) {
    ll_content.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    return this;
  }

  public CommonBottomLeftHintViewNewDialog setHasConfirmButton(boolean hasConfirmButton) {
    this.findViewById(R.id.tv_confirm).setVisibility(hasConfirmButton ? View.VISIBLE : View.GONE);
    return this;
  }

  public CommonBottomLeftHintViewNewDialog setHasCancelButton(boolean hasCancelButton) {
    this.findViewById(R.id.tv_cancel).setVisibility(hasCancelButton ? View.VISIBLE : View.GONE);
    return this;
  }

  public CommonBottomLeftHintViewNewDialog setHasButton1(boolean hasButton1) {
    this.findViewById(R.id.tv_button1).setVisibility(hasButton1 ? View.VISIBLE : View.GONE);
    return this;
  }

  public CommonBottomLeftHintViewNewDialog setHasButton2(boolean hasButton2) {
    this.findViewById(R.id.tv_button2).setVisibility(hasButton2 ? View.VISIBLE : View.GONE);
    return this;
  }

  /**
   * An overload of Dialog.setTitle, not an override. A String argument sets the tv_title text,
   * while a non-String CharSequence or an int id goes to Dialog's own window title.
   */
  public CommonBottomLeftHintViewNewDialog setTitle(String title) {
    ((TextView) this.findViewById(R.id.tv_title)).setText(title);
    return this;
  }

  public CommonBottomLeftHintViewNewDialog setTip(String tip) {
    ((TextView) this.findViewById(R.id.tv_tip)).setText(tip);
    return this;
  }

  public CommonBottomLeftHintViewNewDialog setHint(String hint) {
    ((TextView) this.findViewById(R.id.tv_hint)).setText(hint);
    return this;
  }

  public void addSelectItem(View itemView) {
    ll_content.addView(itemView);
    // The index is looked up at tap time, so it follows the item's current position in ll_content;
    // for example, the third item added reports 2.
    itemView.setOnClickListener(v -> {
      // The listener is called before the stored index changes, so getCurSelectedItemIndex inside
      // onItemSelected still returns the previous selection, or -1.
      listener.onItemSelected(ll_content.indexOfChild(itemView));
      cur_selected_item_index = ll_content.indexOfChild(itemView);
      LogUtil.d(TAG, "设置当前选中的项目索引" + cur_selected_item_index);
    });
  }
}
