// Stand-in for the billing SDK's listener (the SDK is not in this repository): the callbacks
// that Purchase makes.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener
{
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);

	void onQueryFinish(int code, HashMap result);

	void onUnsubscribeFinish(int code);
}
