/*
 * Frame layout built on FlipFramelayout that overrides the corner-view methods, data binding,
 * appear and disappear, interaction animations, the event listener and container preparation, plus
 * the show, hide, float-ad and turning methods it inherits. Every overridden method passes this
 * layout and its arguments to MethodDispatcher. Touch input arrives through onTouch, since each
 * constructor installs the layout as its own touch listener, and gesture callbacks come from
 * gestureDetector2. Fields keep front and back frames, text and image views, a second container
 * with its margin params, a second event listener and a turning flag.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenix.model.VASTFloatAd;
import com.cyvenor.dispatch.MethodDispatcher;

// Method bodies run through MethodDispatcher, selected by their index.
public class Electroniclayout extends FlipFramelayout {

	private TextView descView;
	private ViewGroup.MarginLayoutParams containerParams;
	private ViewGroup container2;

	private TextView actionView;
	private TextView tagView;
	private ImageView imageView;
	private CornerViewImp.CornerEventListener eventListener2;
	private boolean turning2;

	private FrameLayout backLayout;
	private FrameLayout frontLayout;
	private TextView titleView2;

	/**
	 * Each constructor registers the layout as its own touch listener, so Android calls onTouch
	 * before this view's onTouchEvent for every touch on it.
	 */
	public Electroniclayout(Context context) {
		super(context);
		setOnTouchListener(this);
	}

	public Electroniclayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	public Electroniclayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnTouchListener(this);
	}

	@Override
	public Electroniclayout getSchemeView() {
		return (Electroniclayout) MethodDispatcher.invokeObject(new Object[]{7510, this});
	}


	@Override
	protected void onFinishInflate() {
		MethodDispatcher.invokeVoid(new Object[]{7514, this});
	}

	@Override
	public void hide() {
		MethodDispatcher.invokeVoid(new Object[]{7502, this});
	}

	@Override
	public void setFloatAd(VASTFloatAd floatAd) {
		MethodDispatcher.invokeVoid(new Object[]{7503, this, floatAd});
	}


	@Override
	public void appear(boolean needAnimation) {
		MethodDispatcher.invokeVoid(new Object[]{7504, this, needAnimation});
	}

	@Override
	public void show() {
		MethodDispatcher.invokeVoid(new Object[]{7505, this});
	}

	@Override
	public void bindData(Object data) {
		MethodDispatcher.invokeVoid(new Object[]{7506, this, data});
	}



	@Override
	public void disappear(boolean needAnimation) {
		MethodDispatcher.invokeVoid(new Object[]{7507, this, needAnimation});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return MethodDispatcher.invokeBoolean(new Object[]{7508, this, ev});
	}

	@Override
	public void startTurning() {
		MethodDispatcher.invokeVoid(new Object[]{7523, this});
	}


	@Override
	public void stopTurning() {
		MethodDispatcher.invokeVoid(new Object[]{7524, this});
	}


	@Override
	public void onLongPress(MotionEvent e) {
		MethodDispatcher.invokeVoid(new Object[]{7515, this, e});
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return MethodDispatcher.invokeBoolean(new Object[]{7516, this, e1, e2, distanceX, distanceY});
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return MethodDispatcher.invokeBoolean(new Object[]{7513, this, e});
	}

	@Override
	public void onShowPress(MotionEvent e) {
		MethodDispatcher.invokeVoid(new Object[]{7517, this, e});
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return MethodDispatcher.invokeBoolean(new Object[]{7518, this, e});
	}
	/**
	 * Field initializers run after the superclass constructor returns, so while FlipFramelayout's
	 * constructor runs, interactive is false and gestureDetector2 is null.
	 */
	private boolean interactive = false;
	/**
	 * Built with this as listener, so events fed to it come back as onDown, onScroll, onLongPress
	 * and the other gesture callbacks here; this constructor form needs a thread with a Looper.
	 */
	GestureDetector gestureDetector2 = new GestureDetector(this);
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the event, so Android skips this view's onTouchEvent for it.
		return MethodDispatcher.invokeBoolean(new Object[]{7519, this, v, event});
	}



	@Override
	public CornerViewImp setInterectAnimation(Animation in, Animation out) {
		return (CornerViewImp) MethodDispatcher.invokeObject(new Object[]{7522, this, in, out});
	}

	@Override
	public boolean isVisiblity() {
		return MethodDispatcher.invokeBoolean(new Object[]{7512, this});
	}


	@Override
	public void setEventListener(CornerViewImp.CornerEventListener callback) {
		MethodDispatcher.invokeVoid(new Object[]{7521, this, callback});
	}

	@Override
	public CornerSchemeView prepareContainer(ViewGroup parent, ViewGroup.MarginLayoutParams layoutParams) {
		return (CornerSchemeView) MethodDispatcher.invokeObject(new Object[]{7520, this, parent, layoutParams});
	}

}
