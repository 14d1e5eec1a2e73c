/*
 * An AppCompatEditText that, in each of its three constructors, passes itself to
 * EditTextUtil.setNoMenu.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.ralnoto.v380pro.utils.EditTextUtil;

/**
 * [功能说明]密码输入类
 */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(@NonNull Context context) {
        super(context);
        setNoMenu();
    }

    public PasswordEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNoMenu();
    }

    public PasswordEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNoMenu();
    }

    /**
     * Called from every constructor, so the view is set up the same way whether it is built in
     * code or inflated from XML.
     */
    private void setNoMenu() {
        EditTextUtil.setNoMenu(this);
    }

}
