/*
 * A bottom-sheet dialog offering sort, move, share and delete actions, plus a close button. The
 * constructors build the whole layout through init, so the views exist before show(boolean,
 * boolean) adjusts which rows appear. Each action row calls the matching IMoveDeviceDialog method
 * when one is set, then dismisses; close only dismisses. Every constructor casts the context to
 * BaseActivity, so it must be one.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;

public class MoveDeviceDialog extends Dialog {

    ConstraintLayout clAll;
    LinearLayout llMove;
    LinearLayout llShare;
    LinearLayout llSort;
    LinearLayout llDelete;
    private BaseActivity mActivity;

    /**
     * Only the two-argument listener constructor sets this. With the other constructors it stays
     * null, and the action rows just dismiss.
     */
    private IMoveDeviceDialog iMoveDeviceDialog;

    public interface IMoveDeviceDialog {
        void onClickSort();

        void onMoveDevice();

        void onClickShare();

        void onClickDelete();
    }

    public MoveDeviceDialog(Context context, IMoveDeviceDialog iMoveDeviceDialog) {
        super(context, R.style.DialogTheme);
        mActivity = ((BaseActivity) context);
        this.iMoveDeviceDialog = iMoveDeviceDialog;
        init();
    }

    public MoveDeviceDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = ((BaseActivity) context);
        init();
    }

    protected MoveDeviceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mActivity = ((BaseActivity) context);
        init();
    }

    /**
     * setContentView has to come first, because every later findViewById call looks up views in
     * that layout.
     */
    private void init() {

        setContentView(R.layout.dialog_move_device);
        clAll = findViewById(R.id.cl_all);
        llSort = findViewById(R.id.ll_sort);
        llSort.setOnClickListener(v -> {
            if (null != iMoveDeviceDialog) {
                iMoveDeviceDialog.onClickSort();
            }
            dismiss();
        });
        llMove = findViewById(R.id.ll_move);
        llMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != iMoveDeviceDialog) {
                    iMoveDeviceDialog.onMoveDevice();
                }
                dismiss();
            }
        });
        llShare = findViewById(R.id.ll_share);
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != iMoveDeviceDialog) {
                    iMoveDeviceDialog.onClickShare();
                }
                dismiss();
            }
        });
        llDelete = findViewById(R.id.ll_delete);
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != iMoveDeviceDialog) {
                    iMoveDeviceDialog.onClickDelete();
                }
                dismiss();
            }
        });
        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Touching outside cancels the dialog without calling any IMoveDeviceDialog method.
        this.setCanceledOnTouchOutside(true);

        // Spans the full default display width and sits flush at the bottom.
        int defaultW = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.y = 0;
        windowParams.width = defaultW;
        getWindow().setAttributes(windowParams);
        // hasVisibleNavigationBar is read from the activity the constructor cast from the context.
        if (!mActivity.hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

    }

    /**
     * The sort row follows showSortLayout. When showDeleteLL is true, move and share are hidden.
     * If sort is hidden as well, the delete row's start is connected to the parent's start, so
     * delete is then the only action row shown.
     */
    public void show(boolean showDeleteLL, boolean showSortLayout) {
        llSort.setVisibility(showSortLayout ? View.VISIBLE : View.GONE);
        if (showDeleteLL) {
            llMove.setVisibility(View.GONE);
            llShare.setVisibility(View.GONE);
            if (!showSortLayout) {
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(clAll);
                constraintSet.connect(R.id.ll_delete, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                constraintSet.applyTo(clAll);
            }
        } else {
            llMove.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
        }
        // Visibilities are set before calling the base show, so the dialog appears already in its
        // final layout.
        super.show();
    }
}
