/*
 * Toasts messages sent from any thread, since the handler runs on the activity's main looper.
 */
package com.zalsatec.dlwszwm;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 在主线程上把计费SDK的初始化结果显示给玩家
 */
public class IAPHandler extends Handler
{
	private Activity context;

	public IAPHandler(Activity context)
	{
		super(context.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Other what values are dropped; obj must be a String or the cast throws.
		if (msg.what == 10000)
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
	}
}
