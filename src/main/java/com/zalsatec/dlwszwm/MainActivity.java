/*
 * Hosts the Cocos2d-x game and connects its native code to the purchase SDK. Static entry points
 * such as ExitGame, buyCoin and FuHuoSongQian only post a message with a what code to the static
 * handler built in onCreate, so dialogs and orders run on that handler's thread. Case 0 asks
 * whether to exit, case 1 offers eight coin packs and orders the chosen paycode, and case 3 orders
 * buyPayCode. onCreate registers APPID and APPKEY and initialises Purchase with an IAPListener,
 * which later calls the native success and failure methods declared at the end.
 */
package com.zalsatec.dlwszwm;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;



public class MainActivity extends Cocos2dxActivity
{
	private static Runnable buyThread;
	private static Handler handler;
	private static Context context;
	/**
	 * Assigned in the constructor, so getActivity returns the most recently created instance.
	 */
	public static MainActivity instance;
	private static String screenShotPath;
	
	public MainActivity()
	{
		instance = this;
	}
	
	public static Object getActivity()
	{
		return instance;
	}
	

	private static String APPID  = "YOUR_APP_ID";
	private static String APPKEY = "YOUR_APP_KEY";
	
	static String Paycode_buy1040Coin = "YOUR_PAYCODE_01";
	static String Paycode_buy2160Coin = "YOUR_PAYCODE_02";
	static String Paycode_buy2750Coin = "YOUR_PAYCODE_03";
	static String Paycode_buy3360Coin = "YOUR_PAYCODE_04";
	static String Paycode_buy5310Coin = "YOUR_PAYCODE_05";
	static String Paycode_buy7440Coin = "YOUR_PAYCODE_06";
	static String Paycode_buy9750Coin = "YOUR_PAYCODE_07";
	static String Paycode_buy10560Coin = "YOUR_PAYCODE_08";
	
	static String Paycode_TeHuiDaLiBao = "YOUR_PAYCODE_09";
	static String Paycode_JinRiTeHui = "YOUR_PAYCODE_10";
	static String Paycode_BuyZhenBao = "YOUR_PAYCODE_11";
	static String Paycode_FuHuoSongQian = "YOUR_PAYCODE_12";
		
	static boolean coin10 = false;
	public static Purchase purchase;
	private static IAPListener listener;
	static{
		// Loads the native library when the class loads, before any native method below can be
		// called.
		System.loadLibrary("cocos2dcpp");
	}
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created without an explicit Looper, so it is bound to the thread running onCreate; every
		// static entry point depends on this field being set first.
		handler = new Handler()
		{

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 0:
					AlertDialog.Builder  exitBuilder = new AlertDialog.Builder(MainActivity.getContext());
					exitBuilder.setTitle("是否确定退出游戏？");
					exitBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							System.exit(0);
						}
					});
					exitBuilder.setNegativeButton("取消",null);
					exitBuilder.show();
					break;
				
				case 1:
					AlertDialog.Builder  coinBuilder = new AlertDialog.Builder(MainActivity.getContext());
					coinBuilder.setTitle("请您选择购买的金钱套餐");
					String[] items = new String[8];
					items[0] = "2元      增加1040金钱";
					items[1] = "4元      增加2160金钱";
					items[2] = "5元      增加2750金钱";
					items[3] = "6元      增加3360金钱";
					items[4] = "9元      增加5310金钱";
					items[5] = "12元    增加7440金钱";
					items[6] = "15元    增加9750金钱";
					items[7] = "16元    增加10560金钱";
					// Resetting to 0 each time the dialog opens makes the first pack preselected
					// and keeps an earlier choice from carrying over.
					select = 0;
					coinBuilder.setSingleChoiceItems(items, select, new DialogInterface.OnClickListener() {
 
                        public void onClick(DialogInterface dialog, int which) {
                        		select = which;
                        }
					});
					coinBuilder.setPositiveButton("购  买", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
				
							System.out.println(select);
							// Index 0 to 7 picks one of the eight coin paycodes, so choosing "5元"
							// (index 2) orders Paycode_buy2750Coin; any other value would leave
							// the paycode empty.
							String Paycode = "";
							if(select == 0)
								Paycode = Paycode_buy1040Coin;
							else if(select == 1)
								Paycode = Paycode_buy2160Coin;
							else if(select == 2)
								Paycode = Paycode_buy2750Coin;
							else if(select == 3)
								Paycode = Paycode_buy3360Coin;
							else if(select == 4)
								Paycode = Paycode_buy5310Coin;
							else if(select == 5)
								Paycode = Paycode_buy7440Coin;
							else if(select == 6)
								Paycode = Paycode_buy9750Coin;
							else if(select == 7)
								Paycode = Paycode_buy10560Coin;
							
							System.out.println("APPID:" + APPID);
							System.out.println("PAYCODE:" + Paycode);
							try {
								// The order result arrives later through
								// IAPListener.onBillingFinish, not as a return value here.
								purchase.order(MainActivity.context, Paycode, listener);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					coinBuilder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							select = 0;
						}
					});
					coinBuilder.show();
					break;
					
				case 2:
					Toast.makeText(MainActivity.this, "该商品只能购买一次", Toast.LENGTH_SHORT)
					.show();
					break;
					
				case 3:
					try {
						// Orders whatever paycode the calling entry point stored in buyPayCode
						// just before posting what 3.
						purchase.order(MainActivity.context, buyPayCode, listener);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
		};


		IAPHandler iapHandler = new IAPHandler(this);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		this.context = this;
		listener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		try {
			// If setAppInfo throws, the method returns before init, leaving purchase
			// uninitialised.
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			// The init outcome is reported through IAPListener.onInitFinish.
			purchase.init(this.context, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void dismissProgressDialog()
	{
		// Checks both null and isShowing, so the call does nothing when the dialog is not on
		// screen.
		if ( mProgressDialog != null && mProgressDialog.isShowing() )
			mProgressDialog.dismiss();
	}
	
	@Override
	protected void onDestroy()
	{
	    super.onDestroy();
	}
	
	public static void ExitGame(int id)
	{
		Message msg = Message.obtain();
		msg.what = 0;
		// Requires onCreate to have run, since handler is null until then.
		handler.sendMessage(msg);

	}
	
	public static void buyCoin(boolean bCoin10)
	{
		coin10 = bCoin10;
		Message msg = Message.obtain();
		msg.what = 1;
		handler.sendMessage(msg);
	}
	
	/**
	 * Shared by the four single-item entry points; if two post before the handler runs, both
	 * orders use the last value written.
	 */
	static String buyPayCode = "";
	public static void JinRiTeHui(boolean jinri)
	{
		buyPayCode = Paycode_JinRiTeHui;
		Message msg = Message.obtain();
		msg.what = 3;
		handler.sendMessage(msg);
	}
	public static void TeHuiDaLiBao(boolean dali)
	{
		buyPayCode = Paycode_TeHuiDaLiBao;
		Message msg = Message.obtain();
		msg.what = 3;
		handler.sendMessage(msg);
	}
	
	public static void BuyZhenBao()
	{
		buyPayCode = Paycode_BuyZhenBao;
		Message msg = Message.obtain();
		msg.what = 3;
		handler.sendMessage(msg);
	}

	public static void FuHuoSongQian()
	{
		buyPayCode = Paycode_FuHuoSongQian;
		Message msg = Message.obtain();
		msg.what = 3;
		handler.sendMessage(msg);
	}
	
	/**
	 * Written by the single-choice listener and read by the buy button in handler case 1.
	 */
	static int select = 0;
	
	
	public static native void nativePayResult(int result);
	public static native void nativeUserBillSwitch(int value);
	
	/**
	 * Called by IAPListener when a billing succeeds with the matching paycode.
	 */
	public static native void buyTeHuiDaLiBaoSuccess();

	public static native void buyJinRiTeHuiSuccess();
	

	public static native void buyZhenBaoSuccess();
	

	
	public static native void buy1040CoinSuccess();
	public static native void buy2160CoinSuccess();
	public static native void buy2750CoinSuccess();
	public static native void buy3360CoinSuccess();
	public static native void buy5310CoinSuccess();
	public static native void buy7440CoinSuccess();
	public static native void buy9750CoinSuccess();
	public static native void buy10560CoinSuccess();

	public static native void FuHuoSongQianSuccess();
	
	/**
	 * Called by IAPListener only when the billing for one of the four single-purchase items fails.
	 */
	public static native void buyFailed();
}
