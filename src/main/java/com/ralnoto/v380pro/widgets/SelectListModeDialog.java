/*
 * Bottom-anchored dialog that lets the user choose between a card and a list display mode.
 * onCreate builds the views, sizes the window to the screen width and highlights the mode that
 * GlobalDefines.sIsClassicMode indicates: list when it is true, card otherwise. Tapping a mode
 * highlights it, calls the matching ISelectListModeDialog method if a listener is set, and
 * dismisses. The close icon only dismisses. The dialog never changes sIsClassicMode itself, so
 * applying the choice is up to the listener.
 */
package com.ralnoto.v380pro.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.GlobalDefines;

public class SelectListModeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private LinearLayout llCard;
    private ImageView ivCard;
    private TextView tvCard;
    private LinearLayout llList;
    private ImageView ivList;
    private TextView tvList;
    /**
     * Minimum height for the selection container, read only in onCreate, so setHeight has to be
     * called before the dialog is first shown.
     */
    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public SelectListModeDialog(Context context) {
        this(context, R.style.DialogTheme);
        this.mContext = context;
    }

    public SelectListModeDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    protected SelectListModeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context, R.style.DialogTheme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_list_mode);
        llCard = (LinearLayout) findViewById(R.id.ll_card_mode);
        ivCard = (ImageView) findViewById(R.id.ivCard);
        tvCard = (TextView) findViewById(R.id.tvCard);
        llList = (LinearLayout) findViewById(R.id.ll_list_mode);
        ivList = (ImageView) findViewById(R.id.ivList);
        tvList = (TextView) findViewById(R.id.tvList);
        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
        LinearLayout lySelectPattern = (LinearLayout) findViewById(R.id.lySelectPattern);
        lySelectPattern.setMinimumHeight(height);

        llCard.setOnClickListener(this);
        llList.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        int screenWidth;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, used so the dialog spans the full screen width.
        screenWidth = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Anchored to the bottom edge with no vertical offset.
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = screenWidth;
        getWindow().setAttributes(params);
        // Classic mode is shown as list mode selected; otherwise card mode is shown as selected.
        if (GlobalDefines.sIsClassicMode) {
            ivList.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_select));
            tvList.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));
            ivCard.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_unselect));
            tvCard.setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavier));
        } else {
            ivCard.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_select));
            tvCard.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));
            ivList.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_unselect));
            tvList.setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavier));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_card_mode) {
            // The highlight is swapped even though the dialog closes right after; the listener
            // call is the only way the choice leaves the dialog.
            ivCard.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_select));
            tvCard.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));
            ivList.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_unselect));
            tvList.setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavier));
            if (mISelectListModeDialog != null) {
                mISelectListModeDialog.onClickCardMode();
            }
            dismiss();
        } else if (id == R.id.ll_list_mode) {
            ivList.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_select));
            tvList.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));
            ivCard.setBackground(mContext.getResources().getDrawable(R.drawable.devicelist_displayemodepopup_btn_unselect));
            tvCard.setTextColor(mContext.getResources().getColor(R.color.ColorGrayHeavier));
            if (mISelectListModeDialog != null) {
                mISelectListModeDialog.onClickListMode();
            }
            dismiss();
        } else if (id == R.id.ivClose) {
            dismiss();
        }
    }

    /**
     * Optional; both mode click paths check it for null before calling it.
     */
    private ISelectListModeDialog mISelectListModeDialog;

    public void setListener(ISelectListModeDialog listener) {
        this.mISelectListModeDialog = listener;
    }

    /**
     * Callbacks for the two mode choices; neither is called when the dialog is closed with the
     * close icon or dismissed in any other way.
     */
    public interface ISelectListModeDialog {
        void onClickListMode();

        void onClickCardMode();
    }
}
