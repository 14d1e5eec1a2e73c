/*
 * Shows a toast from any thread by posting an OnUiThread runnable to the activity's UI thread,
 * where the toast is built. The duration goes to Toast.makeText unchanged. The Duration annotation
 * has source retention and adds no check.
 */
package com.ralnoto.sdk.audio;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

 public class ToastMakeText
{
	@Retention( RetentionPolicy.SOURCE )
	public @interface Duration
	{}
	
	/**
	 * 在UI线程中显示Toast
	 */
    public static class OnUiThread implements Runnable
		    {
			    public final Context context;
				public final CharSequence message;
				@Duration public final int duration;
			    
				public OnUiThread( Context context,
						            CharSequence message,
						            @Duration int duration )
			    {
			        this.context = context;
			        this.message = message;
			        this.duration = duration;
			    }
			    
			    @Override
			    public void run()
			    {
			        Toast.makeText( context, message, duration ).show();
			    }
		    }
    /**
     * 在UI线程中显示Toast
     * @param activity
     * @param message
     * @param duration
     */
    public static void ToastMakeText( Activity activity, CharSequence message, @Duration int duration )
	{	
        // The toast uses the application context instead of the activity, and the message is shown
        // only when the UI thread runs the posted runnable.
        activity.runOnUiThread( new OnUiThread( activity.getApplicationContext(), message, duration ) );
    }
}
