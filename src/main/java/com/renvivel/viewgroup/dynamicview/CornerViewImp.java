/*
 * Contract for a view that binds data of type T, places itself into a parent with margin params
 * and returns a CornerSchemeView, and appears or disappears with optional animation.
 * CornerEventListener is a nested class, implicitly public and static, whose four concrete
 * callbacks dispatch, so an instance works without overriding anything.
 */
package com.renvivel.viewgroup.dynamicview;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.cyvenor.dispatch.MethodDispatcher;

public interface CornerViewImp<T> {
    CornerViewImp setInterectAnimation(Animation in,Animation out);

    boolean isVisiblity();

    void bindData(T data);

    CornerSchemeView prepareContainer(final ViewGroup parent, ViewGroup.MarginLayoutParams layoutParams);

    void setEventListener(CornerEventListener callback);

    class CornerEventListener{
        public void onAppearAt(int index){
            MethodDispatcher.invokeVoid(new Object[]{8124, this, index});
        }

        public void onDisappearAt(int index){
            MethodDispatcher.invokeVoid(new Object[]{8126, this, index});
        }

        public void onAppear(){
            MethodDispatcher.invokeVoid(new Object[]{8123, this});
        }

        public void onDisappear(){
            MethodDispatcher.invokeVoid(new Object[]{8125, this});
        }
    }

    void appear(boolean animation);

    void disappear(boolean animation);

}
