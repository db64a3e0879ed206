/*
 * Stand-in for the cocos2d-x engine's activity (the engine is not part of this project):
 * a plain Activity whose getContext() answers the running activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
	private static Context sContext;

	public static Context getContext()
	{
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The engine's onCreate also builds its GL view; this one only records the context.
		sContext = this;
	}
}
