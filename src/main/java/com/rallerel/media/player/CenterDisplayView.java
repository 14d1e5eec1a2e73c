/*
 * A custom Android View whose size setting, size queries and drawing are each handed to
 * NativeBridge together with this view, so none of the view's own Java code lays out or paints
 * anything.
 */
package com.rallerel.media.player;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.cyvenor.nativebridge.NativeBridge;

public class CenterDisplayView extends View{
	
	private float displayWidth,displayHeight;

	public CenterDisplayView(Context context) {
		super(context);
	}
	
	public void setCenterDisplaySize(float width,float height){
		NativeBridge.mv(new Object[]{3582, this, width, height});
	}
	
	public int getCenterDisplayH(){
		return NativeBridge.mi(new Object[]{3583, this});
	}
	
	public int getCenterDisplayW(){
		return NativeBridge.mi(new Object[]{3584, this});
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		NativeBridge.mv(new Object[]{3585, this, canvas});
	}
}
