/*
 * Robolectric tests that call MainActivity's static entry points, click the dialogs they open, and
 * check two things: what the game is told through GameNatives.calls and what is printed to
 * System.out. Each test starts with no recorded calls, Purchase answering unpaid and standard
 * output captured, then builds the activity and drains the main looper.
 */
package com.zalsatec.dlwszwm;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.GameNatives;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Read back as UTF-8 because the asserted lines are Chinese.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private MainActivity activity;

	@Before
	public void start() throws Exception
	{
		// calls and Purchase's paid flag are static, so without this reset a previous test's state
		// would leak in.
		GameNatives.calls.clear();
		setPaid(false);
		// Redirected before the activity is built so start-up output is captured; autoflush writes
		// each println at once.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	@After
	public void restore()
	{
		System.setOut(stdout);
	}

	/** Only tests may make the billing stand-in answer paid. */
	private static void setPaid(boolean paid) throws Exception
	{
		// The field is private and static, so reflection reaches it and the set call takes null as
		// its receiver.
		Field field = Purchase.class.getDeclaredField("paid");
		field.setAccessible(true);
		field.set(null, paid);
	}

	private static void idle()
	{
		// Runs what is queued on the main looper, so posted dialogs, toasts and callbacks have
		// happened before asserting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog(String title)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	/**
	 * Opens the coin shop, clicks list row item, then presses button; the dialog must be closed
	 * afterwards whichever button was pressed.
	 */
	private static void buyCoin(int item, int button)
	{
		MainActivity.buyCoin(false);
		idle();
		AlertDialog dialog = dialog("请您选择购买的金钱套餐");
		dialog.getListView().performItemClick(null, item, item);
		dialog.getButton(button).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void startShowsInitResultAndAnswersActivity()
	{
		// The prefix is followed by the reason Purchase gives for the code that its init answers.
		assertEquals("初始化结果：billing stand-in ready", ShadowToast.getTextOfLatestToast());
		assertSame(activity, MainActivity.getActivity());
	}

	@Test
	public void exitDialogCancelGoesOn()
	{
		MainActivity.ExitGame(1);
		idle();
		AlertDialog dialog = dialog("是否确定退出游戏？");
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void coinShopUnpaidGrantsNothing()
	{
		// Row 3 confirmed while unpaid: the reason for 1030001 is printed and the game is told
		// nothing.
		buyCoin(3, AlertDialog.BUTTON_POSITIVE);
		assertTrue(out.toString(UTF_8).contains("订购结果：" + Purchase.getReason("1030001")));
		assertEquals(Arrays.asList(), GameNatives.calls);
	}

	@Test
	public void coinShopPaidGrantsEachPickedPackage() throws Exception
	{
		setPaid(true);
		// Rows map in order to the eight packages: row 0 gives buy1040CoinSuccess and row 7 gives
		// buy10560CoinSuccess.
		for (int item = 0; item < 8; item++)
			buyCoin(item, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("buy1040CoinSuccess", "buy2160CoinSuccess", "buy2750CoinSuccess", "buy3360CoinSuccess",
				"buy5310CoinSuccess", "buy7440CoinSuccess", "buy9750CoinSuccess", "buy10560CoinSuccess"), GameNatives.calls);
	}

	@Test
	public void coinShopCancelOrdersNothingAndResetsChoice()
	{
		buyCoin(5, AlertDialog.BUTTON_NEGATIVE);
		// Cancelling resets select to 0 and places no order, so nothing is printed.
		assertEquals(0, MainActivity.select);
		assertFalse(out.toString(UTF_8).contains("订购结果"));
	}

	@Test
	public void offerUnpaidTellsGameBuyFailed()
	{
		MainActivity.BuyZhenBao();
		idle();
		assertEquals(Arrays.asList("buyFailed"), GameNatives.calls);
	}

	@Test
	public void offersPaidTellGameTheirOwnSuccess() throws Exception
	{
		setPaid(true);
		// Each paid offer yields its own success call, recorded in call order.
		MainActivity.JinRiTeHui(true);
		idle();
		MainActivity.TeHuiDaLiBao(true);
		idle();
		MainActivity.BuyZhenBao();
		idle();
		MainActivity.FuHuoSongQian();
		idle();
		assertEquals(Arrays.asList("buyJinRiTeHuiSuccess", "buyTeHuiDaLiBaoSuccess", "buyZhenBaoSuccess", "FuHuoSongQianSuccess"),
				GameNatives.calls);
	}

	@Test
	public void queryAndUnsubscribeResultsArePrinted()
	{
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("LeftDay", "3");
		result.put("OrderId", "42");
		result.put("Paycode", MainActivity.Paycode_BuyZhenBao);
		// 1050000 with these three keys gives the detailed line; any other code prints only its
		// reason.
		listener.onQueryFinish("1050000", result);
		listener.onQueryFinish("1", result);
		listener.onUnsubscribeFinish("2");
		String printed = out.toString(UTF_8);
		assertTrue(printed.contains("查询成功,该商品已购买,剩余时间 ： 3,OrderID ： 42,Paycode:" + MainActivity.Paycode_BuyZhenBao));
		assertTrue(printed.contains("查询结果：" + Purchase.getReason("1")));
		assertTrue(printed.contains("退订结果：" + Purchase.getReason("2")));
	}
}
