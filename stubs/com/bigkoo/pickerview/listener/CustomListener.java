// Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView, com.contrarywind/bigkoo, not served on Maven Central).
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Sets up a picker's own layout once it is inflated. */
public interface CustomListener {

    void customLayout(View v);
}
