/*
 * Checks that an order's outcome reaches BillingResult. The Purchase stub fails unpaid orders and
 * pays paid ones, and the Billing shadow logs which callback ran and with which paycode.
 */
package cn.allerix.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.allerix.boxing2MM.BaseProjectActivity;

import java.util.Arrays;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.Billing.class)
public class BillingTest
{
	private BaseProjectActivity activity;

	@Before
	public void start()
	{
		NativeSide.calls.clear();
		activity = Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
	}

	@After
	public void unpay()
	{
		// Purchase is a static singleton, so the paid flag would carry into later tests without
		// this reset.
		Purchase.getInstance().setPaid(false);
	}

	@Test
	public void unpaidOrderFails()
	{
		activity.order_Diamond_One();
		// Lets anything posted to the main looper run before the log is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("fail"), NativeSide.calls);
	}

	@Test
	public void paidOrderSucceedsWithThatItemsPaycode()
	{
		Purchase.getInstance().setPaid(true);
		activity.order_Qte_Two();
		shadowOf(Looper.getMainLooper()).idle();
		// The logged paycode must be the one tied to this item, so a mixed-up paycode fails here.
		assertEquals(Arrays.asList("success:YOUR_PAYCODE_QTE_TWO"), NativeSide.calls);
	}
}
