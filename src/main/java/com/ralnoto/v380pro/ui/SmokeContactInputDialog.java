/*
 * Shows a bottom-anchored dialog with two text inputs and confirm/cancel buttons, and hands the
 * trimmed text of both inputs to a registered listener on confirm. onCreate looks up and wires the
 * views, then sizes and places the window. Cancel closes the dialog and empties both inputs, while
 * confirm leaves closing to the listener.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class SmokeContactInputDialog extends Dialog {
    private static final String TAG = "SmokeContactInputDialog";
    private EditText etInput1;
    private EditText etInput2;
    private ImageView ivClear1;
    private ImageView ivClear2;
    private TextView tvConfirm;
    private TextView tvCancel;
    /**
     * Stays null until setOnClickedListener is called, and until then confirm clicks do nothing.
     */
    private OnConfirmClickListener mListener = null;

    public SmokeContactInputDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_smoke_contact_input);
        etInput1 = (EditText) findViewById(R.id.et_input_1);
        etInput2 = (EditText) findViewById(R.id.et_input_2);
        ivClear1 = (ImageView) findViewById(R.id.iv_input_clear_1);
        ivClear2 = (ImageView) findViewById(R.id.iv_input_clear_2);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        // Each input is paired with its own clear icon, and the third argument is passed as null.
        new EditTextUtil(etInput1, ivClear1, null);
        new EditTextUtil(etInput2, ivClear2, null);
        // When the language code resource is "cn", the first input gets the contact hint;
        // otherwise it gets the register-email hint. The second input keeps the hint from its
        // layout.
        String language_code = getContext().getResources().getString(R.string.common_language_code);
        if (language_code.equals("cn")) {
            etInput1.setHint(getContext().getResources().getString(R.string.hint_smoke_contact));
        } else {
            etInput1.setHint(getContext().getResources().getString(R.string.str_register_email));
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmokeContactInputDialog.this.dismiss();
                // Clearing after dismiss means the same instance shows empty fields when it is
                // shown again.
                clearInputContent();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not dismissed here, so the listener decides whether to close it,
                // for example after checking the two strings.
                if (mListener != null) {
                    mListener.OnConfirmClicked(etInput1.getText().toString().trim(), etInput2.getText().toString().trim());
                }
            }
        });

        setLocation(getContext());
    }

    /**
     * The width is the shorter screen side minus 30dp, so it is the same in portrait and
     * landscape. On a 1080x2340 screen at density 3 that is 1080 - 90 = 990 px, and the window
     * sits 15dp above the bottom.
     */
    private void setLocation(Context context) {
        int widthPixels = CustomViewUtil.getScreenW(context);
        int heightPixels = CustomViewUtil.getScreenH(context);
        int smallSide = widthPixels < heightPixels ? widthPixels : heightPixels;
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.y = DimenUtil.dp2pxInt(getContext(), 15);
        wl.width = smallSide - DimenUtil.dp2pxInt(getContext(), 30);
        getWindow().setAttributes(wl);
    }

    /**
     * Replaces any earlier listener and returns this, so the call can be chained after the
     * constructor.
     */
    public SmokeContactInputDialog setOnClickedListener(OnConfirmClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Only call this after onCreate has run, because the inputs are assigned there.
     */
    public void clearInputContent() {
        etInput1.setText("");
        etInput2.setText("");
    }

    public interface OnConfirmClickListener {
        void OnConfirmClicked(String input1, String input2);
    }
}
