/*
 * FrameLayout with a weak parent-view slot whose getter and setter dispatch through
 * MethodDispatcher. A WeakReference does not keep its object alive, so the referenced object can
 * be collected while this layout exists.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

import com.cyvenor.dispatch.MethodDispatcher;

import java.lang.ref.WeakReference;

public class ContainerFLayout extends  FrameLayout{

    private WeakReference<Object> parentViewRef;
    public ContainerFLayout(Context context) {
        super(context);
    }

    public Object getParentViewWrf() {
        return MethodDispatcher.invokeObject(new Object[]{6313, this});
    }
    public void setParentViewWrf(Object view){
        MethodDispatcher.invokeVoid(new Object[]{6314, this, view});
    }
}
