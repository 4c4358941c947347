// Stand-in for the operator's billing SDK (not in this repository): no payment is made here.
// It answers unpaid: every order fails until a test itself calls setPaid(true).
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase
{
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int NO_APP_INFO = 110;
	public static final int NOT_PAID = 401;

	private static Purchase instance;
	private String appId;
	private boolean paid;
	private int orders;

	public static Purchase getInstance()
	{
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public void setAppInfo(String appId, String appKey)
	{
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener)
	{
		listener.onInitFinish(appId == null ? NO_APP_INFO : INIT_OK);
	}

	/** For tests only: whether orders are paid. */
	public void setPaid(boolean paid)
	{
		this.paid = paid;
	}

	public void order(Context context, String paycode, int count, String userData, OnPurchaseListener listener)
	{
		if (!paid)
		{
			listener.onBillingFinish(NOT_PAID, null);
			return;
		}
		String orderId = appId + "-" + System.currentTimeMillis() + "-" + (++orders);
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("OrderId", orderId);
		result.put("TradeID", "T" + orderId);
		listener.onBillingFinish(ORDER_OK, result);
	}

	public static String getReason(int code)
	{
		switch (code)
		{
		case INIT_OK:
			return "billing ready";
		case ORDER_OK:
			return "order paid";
		case NO_APP_INFO:
			return "no app id or key set";
		case NOT_PAID:
			return "order not paid";
		default:
			return "unknown code " + code;
		}
	}
}
