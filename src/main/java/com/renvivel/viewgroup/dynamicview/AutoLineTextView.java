/*
 * A TextView subclass whose constructors only pass through to TextView, while refreshLines and
 * onDraw send their work to MethodDispatcher.mv under ids 9108 and 9109.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvenor.dispatch.MethodDispatcher;

public class AutoLineTextView extends TextView {

    private boolean dirty;
    protected AutoLineTextView() {
        super(null);
    }

    public AutoLineTextView(Context context) {
        super(context);
    }

    public AutoLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void refreshLines() {
        MethodDispatcher.mv(new Object[]{9108, this});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas follows the view in the argument array, so the dispatched handler receives
        // both.
        MethodDispatcher.mv(new Object[]{9109, this, canvas});
    }
}
