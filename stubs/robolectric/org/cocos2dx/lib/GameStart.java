/*
 * The start, a stand-in for the engine and the game's C++ side that drive MainActivity:
 * under Robolectric (the Android host here) it starts MainActivity, then takes the game's calls
 * from standard input, one a line, and prints what the player would see.
 */
package org.cocos2dx.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.zalsatec.dlwszwm.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameStart
{
	private AlertDialog shown;
	private int toasts;

	@Test
	public void play() throws Exception
	{
		Robolectric.buildActivity(MainActivity.class).setup();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = ""; line != null; line = in.readLine())
		{
			String[] word = line.trim().split("\\s+");
			try
			{
				switch (word[0])
				{
				case "": break;
				case "ExitGame": MainActivity.ExitGame(0); break;
				case "buyCoin": MainActivity.buyCoin(false); break;
				case "JinRiTeHui": MainActivity.JinRiTeHui(false); break;
				case "TeHuiDaLiBao": MainActivity.TeHuiDaLiBao(false); break;
				case "BuyZhenBao": MainActivity.BuyZhenBao(); break;
				case "FuHuoSongQian": MainActivity.FuHuoSongQian(); break;
				case "pick":
					int item = Integer.parseInt(word[1]);
					shown.getListView().performItemClick(null, item, item);
					shown = null;
					break;
				case "positive": shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); break;
				case "negative": shown.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); break;
				default: throw new IllegalArgumentException(line);
				}
			}
			catch (RuntimeException e)
			{
				System.out.println("takes: ExitGame, buyCoin, JinRiTeHui, TeHuiDaLiBao, BuyZhenBao, FuHuoSongQian,"
						+ " pick N, positive, negative (" + e + ")");
			}
			show();
		}
	}

	private void show()
	{
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog != shown && dialog.isShowing())
		{
			shown = dialog;
			System.out.println("dialog: " + shadowOf(dialog).getTitle());
			ListView list = dialog.getListView();
			CharSequence[] items = list != null ? shadowOf(dialog).getItems() : new CharSequence[0];
			for (int i = 0; i < items.length; i++)
				System.out.println((list.getCheckedItemPosition() == i ? "  (x) " : "  ( ) ") + i + " " + items[i]);
			for (Button button : new Button[] { dialog.getButton(AlertDialog.BUTTON_POSITIVE), dialog.getButton(AlertDialog.BUTTON_NEGATIVE) })
				if (button.getText().length() > 0)
					System.out.println("  [" + button.getText() + "]");
		}
		if (ShadowToast.shownToastCount() > toasts)
		{
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
