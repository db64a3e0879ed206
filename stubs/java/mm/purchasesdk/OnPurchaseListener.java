/*
 * Stand-in for the MM billing SDK's listener (the SDK is not served by any registry).
 * Only the callbacks that the project's IAPListener implements.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener
{
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onInitFinish(String code);

	void onBillingFinish(String code, HashMap result);

	void onQueryFinish(String code, HashMap result);

	void onUnsubscribeFinish(String code);
}
