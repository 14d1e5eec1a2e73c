/*
 * Shows a one-button guide image, building its content in the constructor rather than in onCreate.
 * The image follows the app's language-code string resource: Chinese codes get one drawable,
 * everything else the English one.
 */
package com.ralnoto.v380pro.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnoto.v380pro.R;

public class PreviewMoreFuncGuideDialog extends Dialog {

    public PreviewMoreFuncGuideDialog(Context context) {
        super(context, R.style.Preview_Function_Dialog);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_preview_more_func_guide);
        ImageView ivDesc = findViewById(R.id.iv_desc);
        // The code comes from a string resource, so it follows the resource locale, not a system
        // setting read directly.
        String languageCode = context.getResources().getString(R.string.common_language_code);
        if ("cn".equals(languageCode) || "cht".equals(languageCode)) {
            ivDesc.setImageResource(R.drawable.preview_img_moreguide);
        } else {
            ivDesc.setImageResource(R.drawable.preview_img_moreguide_en);
        }
        findViewById(R.id.btn_i_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the back-press path, which cancels only while the dialog is
                // cancelable; after setCancelable(false) this button would not close it.
                onBackPressed();
            }
        });
    }
}
