/*
 * Starts the activity with no extra shadows and checks what start-up leaves behind. The activity
 * must be resumed with the screen kept on, and the engine's view3d must be the SurfaceView01 view.
 * The billing-init toast must be shown, and a Sina sign-in handler must be registered.
 */
package cn.allerix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import cn.allerix.boxing2MM.BaseProjectActivity;
import cn.allerix.boxing2MM.R;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.SinaSsoHandler;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pa.chidori.graphics.GLES2Activity;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startShowsTheGameAndTheBillingInitResult() throws Exception
	{
		BaseProjectActivity activity = Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
		// The billing-init text reaches the toast through a Handler on the main looper, so the
		// looper must be idled before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.isResumed());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// view3d is protected in GLES2Activity, so reflection reads it from the activity.
		java.lang.reflect.Field view3d = GLES2Activity.class.getDeclaredField("view3d");
		view3d.setAccessible(true);
		assertEquals(activity.findViewById(R.id.SurfaceView01), view3d.get(activity));
		// The Purchase stub reports INIT_OK only when an app id was set, so this also shows that
		// setAppInfo ran before init.
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_OK), ShadowToast.getTextOfLatestToast());
		// The activity must register the real SinaSsoHandler class, not just any handler.
		assertTrue(UMServiceFactory.getUMSocialService("Sina", RequestType.SOCIAL).getConfig().getSinaSsoHandler() instanceof SinaSsoHandler);
	}
}
