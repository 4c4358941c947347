/*
 * Receives MM billing SDK callbacks for the activity and turns them into native notifications and
 * log output. Init results go to IAPHandler as message 10000. Billing results call
 * BillingResult.OnSuccess with the paycode, or OnFail; like query results, they then close the
 * activity's progress dialog. The download and apply hooks do nothing.
 */
package cn.allerix.boxing2MM;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 包含了计费结果的回调接口，成功和失败均在此回调。
 */
public class IAPListener implements OnPurchaseListener {
    private final String TAG = "IAPListener";
    //--------------------------------------------------------------------------------------------------
    //计费
    private IAPHandler iapHandler;
    private BaseProjectActivity context;
    //计费回调
    private BillingResult m_BillingResult = new BillingResult();

    /**
     * The context must be a BaseProjectActivity; any other Context fails the cast with
     * ClassCastException.
     */
    public IAPListener(Context context, IAPHandler iapHandler) {
        this.context = (BaseProjectActivity) context;
        this.iapHandler = iapHandler;
    }

	@Override
    public void onAfterApply() {
    }

	@Override
    public void onAfterDownload() {
    }

	@Override
    public void onBeforeApply() {
    }

	@Override
    public void onBeforeDownload() {
    }

	@Override
    public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code); 
		// The message carries the SDK's reason text for the code and is delivered on the handler's
		// own looper.
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
    }

	@Override
    public void onBillingFinish(int code, HashMap info) {		
		Log.d(TAG, "billing finish, status code = " + code); 
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		// Only 102 and 104 count as success; every other code reaches OnFail.
		if (code == 102 || code == 104) {
			if (null != info) {
				String leftday = (String) info.get("LeftDay");
				if (null != leftday && leftday.trim().length() != 0) {
					result = result + ",剩余时间 :" + leftday;
				}

				String orderID = (String) info.get("OrderId");
				if (null != orderID && orderID.trim().length() != 0) {
					result = result + ",OrderID:" + orderID;
				}
				
				// OnSuccess fires only when a non-blank Paycode is present, so a success without
				// one notifies native code of neither outcome.
				String paycode = (String) info.get("Paycode");
				if (null != paycode && paycode.trim().length() != 0) {
					result = result + ",Paycode:" + paycode;	
					
					// 计费成功回调接口
		            m_BillingResult.OnSuccess(paycode);
					
				}

				String tradeID = (String) info.get("TradeID");
				if (null != tradeID && tradeID.trim().length() != 0) {
					result = result + ",tradeID:" + tradeID;
				}
				
				String ordertype = (String)info.get("OrderType");
				if(null != ordertype && ordertype.trim().length() != 0)
				{
					result = result + ",ORDERTYPE:" + ordertype;
				}
			}
		} else {
			result = "订购结果" + Purchase.getReason(code);
			
			// 计费失败回调接口
			System.out.println("Fail---Billing!!!");
            m_BillingResult.OnFail();	
            System.out.println("Fail---Billing--End!!!");
			
		}
		// Runs on both paths, after the native callback.
		context.dismissProgressDialog();
		System.out.println(result);
    }

	@Override
    public void onQueryFinish(int code, HashMap info) {
		Log.d(TAG, "license finish, status code = " + code); 
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		// Only 101 means the item is already owned; info is read only in that case.
		if (code != 101) {
			result = "查询结果" + Purchase.getReason(code);
		} else {
			String leftday = (String) info.get("LeftDay");
			if (null != leftday && leftday.trim().length() != 0) {
				result = result + ",剩余时间:" + leftday;
			}

			String orderID = (String) info.get("OrderId");
			if (null != orderID && orderID.trim().length() != 0) {
				result = result + ",OrderID:" + orderID;
			}
			
			String paycode = (String) info.get("Paycode");
			if (null != paycode && paycode.trim().length() != 0) {
				result = result + ",Paycode:" + paycode;
			}
		}	
		System.out.println(result);
		context.dismissProgressDialog();
    }

	@Override
    public void onUnsubscribeFinish(int code) {
    }
}
