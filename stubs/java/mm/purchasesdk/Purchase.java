/*
 * Stand-in for the MM billing SDK (the SDK is not served by any registry). It takes no payment:
 * every order is answered as not paid, with the Paycode it was asked for. Nothing in the project
 * can make it answer paid; only a test may, by setting the private field "paid" itself.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Purchase
{
	private static final String INIT_OK = "1010000";
	private static final String NOT_PAID = "1030001";
	private static final String PAID = "1030000";

	private static final Map<String, String> REASONS = new HashMap<String, String>();
	static
	{
		REASONS.put(INIT_OK, "billing stand-in ready");
		REASONS.put(NOT_PAID, "not paid: the billing stand-in takes no payment");
		REASONS.put(PAID, "paid");
		REASONS.put("1020000", "paid");
		REASONS.put("1090003", "paid");
		REASONS.put("1050000", "already bought");
	}

	private static Purchase instance;
	private static boolean paid = false;
	private static int orders = 0;
	private String appId;

	public static Purchase getInstance()
	{
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public static String getReason(String code)
	{
		String reason = REASONS.get(code);
		return reason != null ? reason : "unknown code " + code;
	}

	public void setAppInfo(String appId, String appKey) throws Exception
	{
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) throws Exception
	{
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) throws Exception
	{
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		if (!paid)
		{
			listener.onBillingFinish(NOT_PAID, result);
			return;
		}
		result.put("OrderId", appId + "-" + (++orders));
		listener.onBillingFinish(PAID, result);
	}
}
