/*
 * RelativeLayout container whose touch, hover, focus, scroll, configuration, attach/detach and
 * window-visibility callbacks, its setters and two private helpers each pass this layout and their
 * arguments to MethodDispatcher. Host code plugs in behaviour through five listener types: a touch
 * callback, a visibility listener, a configuration listener, a tap-click event and an attach
 * listener. Touch coordinates, a click type and an interact-touch flag sit in private fields
 * beside a delayed Runnable and its pending flag.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvivel.mgutil.ViewRect;
import com.cyvenor.dispatch.MethodDispatcher;

import java.lang.ref.WeakReference;

// Method bodies run through MethodDispatcher, selected by their index.
public class ContainerLayout extends RelativeLayout {

    /**
     * Weak, so holding this reference does not keep the parent object alive.
     */
    private WeakReference<Object> parentViewRef;

    /**
     * Package-private, unlike the other listener fields, so classes in this package can read or
     * set it without the setter.
     */
    InteractTouchCallback callback;

    public interface InteractTouchCallback{
        void onTouch(View container, ViewRect rect,String action);
        void onTouch(String action);
    }

    private OnVibilityListener visibilityListener;

    private OnConfigurationChangedListener configurationListener;

    /**
     * Protected defaults of 1 and 20 that subclasses can read or overwrite; no shown code uses
     * them directly.
     */
    protected long minInterval = 1;
    protected long maxInterval = 20;

    private boolean interactTouch;
    /**
     * Three x/y pairs are kept, the same number of pairs ContainerLayoutClickEvent.onClick
     * receives after the view.
     */
    private float touchX;
    private float touchY;
    private int clickType;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private ContainerLayoutClickEvent clickEvent;
    private AttachedToWindowListener attachedToWindowListener;

    Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            // Inside this anonymous Runnable, this is the Runnable itself, not the layout, so the
            // dispatcher receives the Runnable; it still holds a hidden reference to the enclosing
            // layout.
            MethodDispatcher.invokeVoid(new Object[]{4400, this});
        }
    };
    boolean delayPending = false;


    public void setAttachedToWindowListener(final AttachedToWindowListener attachedToWindowListener) {
        MethodDispatcher.invokeVoid(new Object[]{856, this, attachedToWindowListener});
    }

    public interface AttachedToWindowListener{
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    public interface ContainerLayoutClickEvent{
        void onClick(View view, float x1, float y1, float x2, float y2, float x3, float y3);
    }

public void setCallback(final InteractTouchCallback callback) {
        MethodDispatcher.invokeVoid(new Object[]{857, this, callback});
        }

public void setVibilityListener(final OnVibilityListener vibilityListener) {
        MethodDispatcher.invokeVoid(new Object[]{863, this, vibilityListener});
        }

public ContainerLayout(final Context context) {
        super(context);
        }

public ContainerLayout(final Context context,
final AttributeSet attrs) {
        super(context,attrs);
        }

public ContainerLayout(final Context context,
final AttributeSet attrs,
final int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        }

private ViewRect buildViewRect(float x1, float y1, float x2, float y2) {
        // The cast throws ClassCastException if the dispatched result is not a ViewRect; null
        // passes through.
        return (ViewRect) MethodDispatcher.invokeObject(new Object[]{842, this, x1, y1, x2, y2});
        }

private void handleClick(float x1, float y1, float x2, float y2) {
        MethodDispatcher.invokeVoid(new Object[]{845, this, x1, y1, x2, y2});
        }

public void setOnConfigurationChangedListener(final OnConfigurationChangedListener configurationListener) {
        MethodDispatcher.invokeVoid(new Object[]{860, this, configurationListener});
        }

@Override
protected void onConfigurationChanged(Configuration newConfig) {
        MethodDispatcher.invokeVoid(new Object[]{849, this, newConfig});
        }

@Override
protected void onAttachedToWindow() {
        MethodDispatcher.invokeVoid(new Object[]{848, this});
        }

@Override
protected void onDetachedFromWindow() {
        MethodDispatcher.invokeVoid(new Object[]{850, this});
        }

@Override
protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        MethodDispatcher.invokeVoid(new Object[]{851, this, gainFocus, direction, previouslyFocusedRect});
        }

@Override
public boolean onHoverEvent(final MotionEvent event) {
        // Returning true tells Android the hover event was handled.
        return MethodDispatcher.invokeBoolean(new Object[]{852, this, event});
        }

@Override
protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        MethodDispatcher.invokeVoid(new Object[]{853, this, l, t, oldl, oldt});
        }

@Override
public boolean onTouchEvent(MotionEvent event) {
        // Under Android's touch rules, returning false for ACTION_DOWN means this view receives no
        // more events of that gesture; returning true keeps them coming.
        return MethodDispatcher.invokeBoolean(new Object[]{854, this, event});
        }

@Override
protected void onWindowVisibilityChanged(int visibility) {
        // visibility is one of View.VISIBLE, INVISIBLE or GONE, for the window this view is
        // attached to.
        MethodDispatcher.invokeVoid(new Object[]{855, this, visibility});
        }

public Object getParentViewWrf() {
        return MethodDispatcher.invokeObject(new Object[]{846, this});
        }

public void setParentViewWrf(final Object view) {
        MethodDispatcher.invokeVoid(new Object[]{861, this, view});
        }



public void setClickType(final int clickType) {
        MethodDispatcher.invokeVoid(new Object[]{858, this, clickType});
        }

public void setInteractTouch(boolean interactTouch) {
        MethodDispatcher.invokeVoid(new Object[]{859, this, interactTouch});
        }

public void setTapclickListener(ContainerLayoutClickEvent clickEvent) {
        MethodDispatcher.invokeVoid(new Object[]{862, this, clickEvent});
        }

/**
 * Overrides View.isInLayout, so any framework or caller code asking whether this view is
 * mid-layout gets the dispatched answer instead.
 */
@Override
public boolean isInLayout() {
        return MethodDispatcher.invokeBoolean(new Object[]{847, this});
        }


public interface OnConfigurationChangedListener {
        void onConfigurationChanged();
        }

 public interface OnVibilityListener{
        void onVisibility(boolean visibility);
        }
}
