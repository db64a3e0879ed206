/*
 * Stand-in for the game's C++ side (native library cocos2dcpp, not part of this project).
 * Robolectric makes MainActivity's loadLibrary a no-op; this shadow gives its native calls a body
 * that prints each call the game is told of and keeps it in calls.
 */
package org.cocos2dx.lib;

import com.zalsatec.dlwszwm.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(MainActivity.class)
public class GameNatives extends ShadowActivity
{
	public static final List<String> calls = new ArrayList<String>();

	private static void tell(String call)
	{
		calls.add(call);
		System.out.println("game: " + call + "()");
	}

	@Implementation protected static void buyTeHuiDaLiBaoSuccess() { tell("buyTeHuiDaLiBaoSuccess"); }
	@Implementation protected static void buyJinRiTeHuiSuccess() { tell("buyJinRiTeHuiSuccess"); }
	@Implementation protected static void buyZhenBaoSuccess() { tell("buyZhenBaoSuccess"); }
	@Implementation protected static void buy1040CoinSuccess() { tell("buy1040CoinSuccess"); }
	@Implementation protected static void buy2160CoinSuccess() { tell("buy2160CoinSuccess"); }
	@Implementation protected static void buy2750CoinSuccess() { tell("buy2750CoinSuccess"); }
	@Implementation protected static void buy3360CoinSuccess() { tell("buy3360CoinSuccess"); }
	@Implementation protected static void buy5310CoinSuccess() { tell("buy5310CoinSuccess"); }
	@Implementation protected static void buy7440CoinSuccess() { tell("buy7440CoinSuccess"); }
	@Implementation protected static void buy9750CoinSuccess() { tell("buy9750CoinSuccess"); }
	@Implementation protected static void buy10560CoinSuccess() { tell("buy10560CoinSuccess"); }
	@Implementation protected static void FuHuoSongQianSuccess() { tell("FuHuoSongQianSuccess"); }
	@Implementation protected static void buyFailed() { tell("buyFailed"); }
}
