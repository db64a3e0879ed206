/*
 * Receives the purchase SDK's callbacks and turns billing results into calls on MainActivity. When
 * a billing code counts as success, it reads the Paycode from the result map and calls the
 * matching native success method. For any other code, it calls buyFailed, but only for the four
 * single-purchase item paycodes. The init result goes to IAPHandler as message 10000. The billing,
 * query and unsubscribe callbacks all end by dismissing MainActivity's progress dialog.
 */
package com.zalsatec.dlwszwm;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 此接口用来处理计费结果返回后续处理，监听接口必须以参数形式传入初始化接口
 */
public class IAPListener implements OnPurchaseListener 
{
	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	/**
	 * Gives access to the activity's static paycode fields and the native success and failure
	 * methods that results are dispatched to.
	 */
	private MainActivity context;
	
	public IAPListener(Context context, IAPHandler iapHandler)
	{
		// The constructor must receive a MainActivity; any other Context makes this cast throw
		// ClassCastException.
		this.context = (MainActivity) context;
		this.iapHandler = iapHandler;
	}
	
	@Override
	public void onAfterApply()
	{
		
	}

	@Override
	public void onAfterDownload()
	{
		
	}

	@Override
	public void onBeforeApply()
	{
		
	}

	@Override
	public void onBeforeDownload()
	{
		
	}

	/**
	 * 此接口是为了获得SDK初始化状态.
	 * 在调用Purchase.getInstance().init(...)函数的时候被触发
	 */
	@Override
	public void onInitFinish(String code)
	{
		Log.d(TAG, "Init finish, status code = " + code);
		
		// The what code 10000 lets IAPHandler tell this message apart; its text carries the SDK's
		// reason string for the init code.
		Message msg = iapHandler.obtainMessage(10000);
		msg.obj = "初始化结果：" + Purchase.getReason(code);
		msg.sendToTarget();
	}

	/**
	 * 此接口是为了获得计费支付操作的状态.
	 * mm.purchasesdk.Purchase.order(Context, String, OnPurchaseListener):
	 */
	@Override
	public void onBillingFinish(String code, HashMap result)
	{
		Log.d(TAG, "billing finish, status code = " + code);

		String message = "订购结果：订购成功";
		String paycode = null;
		
		// Only these three codes take the success path; every other code, including null-safe
		// comparisons that fail, goes to the else branch.
		if( ("1030000".equalsIgnoreCase(code)) || ("1020000".equalsIgnoreCase(code)) || ("1090003".equalsIgnoreCase(code)))
		{
			System.out.println("成功啦");
			
			if (result != null)
			{
				System.out.println("result != null");
			    String leftDay = (String) result.get( "LeftDay" );
			    if (leftDay != null && leftDay.trim().length() != 0)
			    	message += ",剩余时间 ： " + leftDay;
			    String orderID = (String) result.get( "OrderId" );
			    System.out.println("orderID=============" + orderID);
			    if (orderID != null && orderID.trim().length() != 0)
			    	message += ",OrderID ： " + orderID;
			    // Paycode is kept outside the map block because the dispatch below needs it; with
			    // a null result map it stays null and no success method runs.
			    paycode = (String) result.get( "Paycode" );
			    if (paycode != null && paycode.trim().length() != 0)
			    	message += ",Paycode:" + paycode;
			    String tradeID = (String) result.get( "TradeID" );
			    if (tradeID != null && tradeID.trim().length() != 0)
			    	message += ",tradeID:" + tradeID;
			    String ordertype = (String) result.get( "OrderType" );
			    if (ordertype != null && ordertype.trim().length() != 0)
			    	message += ",ORDERTYPE:" + ordertype;
			}
			// Each paycode maps to exactly one native method. For example, Paycode_buy2750Coin
			// calls buy2750CoinSuccess, and a paycode matching no field calls nothing.
			if (paycode != null)
			{
				if(paycode.equals(context.Paycode_buy1040Coin))
				{
					context.buy1040CoinSuccess();
				}
				else if(paycode.equals(context.Paycode_buy2160Coin))
				{
					context.buy2160CoinSuccess();
				}
				else if(paycode.equals(context.Paycode_buy2750Coin))
				{
					context.buy2750CoinSuccess();
				}
				else if(paycode.equals(context.Paycode_buy3360Coin))
				{
					context.buy3360CoinSuccess();
				}
				else if(paycode.equals(context.Paycode_buy5310Coin))
				{
					context.buy5310CoinSuccess();
				}
				else if(paycode.equals(context.Paycode_buy7440Coin))
				{
					context.buy7440CoinSuccess();
				}
				else if(paycode.equals(context.Paycode_buy9750Coin))
				{
					context.buy9750CoinSuccess();
				}
				else if(paycode.equals(context.Paycode_buy10560Coin))
				{
					context.buy10560CoinSuccess();
				}	
				else if(paycode.equals(context.Paycode_TeHuiDaLiBao))
				{
					context.buyTeHuiDaLiBaoSuccess();
				}
				else if(paycode.equals(context.Paycode_JinRiTeHui))
				{
					context.buyJinRiTeHuiSuccess();
				}
				else if(paycode.equals(context.Paycode_BuyZhenBao))
				{
					context.buyZhenBaoSuccess();
				}
				else if(paycode.equals(context.Paycode_FuHuoSongQian))
				{
					context.FuHuoSongQianSuccess();
				}
			}
		}
		else
		{
			message = "订购结果：" + Purchase.getReason(code);
			// On failure, buyFailed is called only for the four single-purchase items; a failed
			// coin pack reaches the native side through no call here.
			paycode = result != null ? (String) result.get( "Paycode" ) : null;
			System.out.println("paycode = " + paycode);
			if (paycode != null && (paycode.equals(context.Paycode_TeHuiDaLiBao) || paycode.equals(context.Paycode_JinRiTeHui) 
				|| paycode.equals(context.Paycode_BuyZhenBao) || paycode.equals(context.Paycode_FuHuoSongQian)))
			{
				context.buyFailed();
			}
		}
		
		
		// Runs on both branches, so the dialog closes whether the order succeeded or failed.
		context.dismissProgressDialog();
		System.out.println(message);
	}

	/**
	 * 此接口监听查询状态.
	 */
	@Override
	public void onQueryFinish(String code, HashMap result) 
	{
		Log.d(TAG, "license finish, status code = " + code);

		String message = "查询成功,该商品已购买";
		// Only code 1050000 is treated as already purchased, and the result map is read only in
		// that case.
		if(code.compareTo("1050000") != 0)
		{
			message = "查询结果：" + Purchase.getReason(code);
		}
		else
		{
			//剩余时间
			String leftDay = (String) result.get( "LeftDay" );
			if(leftDay != null && leftDay.trim().length() != 0)
				message += ",剩余时间 ： " + leftDay;
			
			//订单ID 
			String orderID = (String) result.get( "OrderId" );
			if(orderID != null && orderID.trim().length() != 0)
				message += ",OrderID ： " + orderID;
			
			//PAYCODE
			String paycode = (String) result.get( "Paycode" );
			if(paycode != null && paycode.trim().length() != 0)
				message += ",Paycode:" + paycode;
				

		}
		
		System.out.println(message);
		
		context.dismissProgressDialog();
		
		
	}

	/**
	 * 此接口监听退订状态.
	 */
	@Override
	public void onUnsubscribeFinish(String code) 
	{
		String message = "退订结果：" + Purchase.getReason(code);
		System.out.println(message);
		
		context.dismissProgressDialog();
	}

}
