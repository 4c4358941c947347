/*
 * Robolectric tests that drive BaseProjectActivity through its public methods and lifecycle. The
 * NativeSide shadows replace the native library, the engine's key and touch input and analytics,
 * and each replaced call is logged into the static NativeSide.calls list, which the assertions
 * compare in order. Every test gets a freshly set-up activity and an emptied log. The static flags
 * vibrate and engineTakesKeys outlive each test instance, so the @After method resets them. The
 * tests cover sharing, sign-in results, the login streak, the device id, input routing, the
 * vibration watcher and shutdown.
 */
package cn.allerix.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.allerix.boxing2MM.BaseProjectActivity;
import cn.allerix.boxing2MM.R;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.UMWXHandler;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeSide.BackPress.class, NativeSide.Vibration.class, NativeSide.Keys.class,
		NativeSide.Touch.class, NativeSide.Analytics.class})
public class BaseProjectActivityTest
{
	private ActivityController<BaseProjectActivity> controller;
	private BaseProjectActivity activity;

	@Before
	public void start()
	{
		controller = Robolectric.buildActivity(BaseProjectActivity.class).setup();
		activity = controller.get();
		// Cleared after setup because starting the activity already logs calls, such as the
		// analytics resume, which would otherwise lead every expected list.
		NativeSide.calls.clear();
	}

	@After
	public void stop()
	{
		// These statics are shared by all tests, so leaving one set would change the next test's
		// results.
		NativeSide.vibrate = false;
		NativeSide.engineTakesKeys = false;
	}

	// Consumes the next started activity, checks that it is a chooser wrapping an ACTION_SEND
	// intent, and returns that inner intent. It throws if nothing was started, and a second call
	// sees the following start.
	private Intent sharedIntent()
	{
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void quickShareOpensTheShareSheet()
	{
		activity.ShareApi();
		assertEquals("我使用了快速分享接口（UMServiceFactory.share）", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void weiXinShareHandsOverTextImageAppIdTimelineAndLink()
	{
		activity.SocialShareApi();
		// Runs the work SocialShareApi posted to the main looper, so the service is complete
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		// The factory keeps one service per descriptor, so this is the same service the activity
		// configured.
		UMSocialService service = UMServiceFactory.getUMSocialService(BaseProjectActivity.class.getName(), RequestType.SOCIAL);
		assertTrue(service.getShareContent().startsWith("拳击比赛迷"));
		assertNotNull(service.getShareMedia().getBitmap());
		assertEquals("YOUR_WEIXIN_APPID", UMWXHandler.WX_APPID);
		// The flag becomes true if any registered WeChat handler shares to the timeline.
		boolean timeline = false;
		for (UMWXHandler handler : service.getConfig().getWXHandlers())
			timeline |= handler.isToCircle();
		assertTrue(timeline);
		// openShare appends the link after a newline, so the sent text is the content, then a
		// newline, then CONTENT_URL.
		assertEquals(service.getShareContent() + "\n" + UMWXHandler.CONTENT_URL, sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void onlySinaSignInResultsReachTheSsoHandler()
	{
		final List<Integer> codes = new ArrayList<Integer>();
		UMServiceFactory.getUMSocialService("Sina", RequestType.SOCIAL).getConfig().setSinaSsoHandler(new UMSsoHandler()
		{
			@Override
			public void authorizeCallBack(int requestCode, int resultCode, Intent data)
			{
				codes.add(requestCode);
			}
		});
		// Both codes return RESULT_OK, but only 64132 is expected to be forwarded to the Sina
		// handler.
		for (int requestCode : new int[] {1, 64132})
		{
			Intent signIn = new Intent("sina.sso");
			activity.startActivityForResult(signIn, requestCode);
			// Delivers the result to the activity's onActivityResult for the intent just started.
			shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, new Intent());
		}
		assertEquals(Arrays.asList(64132), codes);
	}

	@Test
	public void dailyLoginCountsTheStreak()
	{
		SharedPreferences prefs = activity.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long day = 24 * 60 * 60 * 1000L;
		long now = System.currentTimeMillis();

		// With empty prefs, the first login of the day returns 1, and a second call on the same
		// day returns 0.
		assertEquals(1, activity.checkDailyLogin());
		assertEquals(0, activity.checkDailyLogin());
		// Last login yesterday with 4 stored: the streak reaches 5, and the stored count is then
		// 0, so the streak starts over after the fifth day.
		prefs.edit().putString("lastDate", sdf.format(new Date(now - day))).putInt("loginTimes", 4).commit();
		assertEquals(5, activity.checkDailyLogin());
		assertEquals(0, prefs.getInt("loginTimes", -1));
		// A gap of three days breaks the streak, so counting restarts at 1.
		prefs.edit().putString("lastDate", sdf.format(new Date(now - 3 * day))).commit();
		assertEquals(1, activity.checkDailyLogin());
		// A stored date after today gives -1.
		prefs.edit().putString("lastDate", sdf.format(new Date(now + day))).commit();
		assertEquals(-1, activity.checkDailyLogin());
	}

	@Test
	public void deviceIdIsThePhonesOrOneMadeFromTheBuild()
	{
		// Without a phone id, the result must still be 15 digits beginning with 35.
		assertTrue(activity.GetImei().matches("35[0-9]{13}"));

		// Built but not yet set up, so the fake device id is in place before onCreate reads it.
		ActivityController<BaseProjectActivity> phone = Robolectric.buildActivity(BaseProjectActivity.class);
		shadowOf((TelephonyManager) phone.get().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("490154203237518");
		assertEquals("490154203237518", phone.setup().get().GetImei());
	}

	@Test
	public void analyticsHearsEventsAndSessions()
	{
		activity.OpenEvent("fight_won");
		// The event is logged first, then the pause and resume callbacks, in lifecycle order.
		controller.pause().resume();
		assertEquals(Arrays.asList("event:fight_won", "pause", "resume"), NativeSide.calls);
	}

	@Test
	public void moreGamesOpensItsPage()
	{
		activity.openCurl_MaJiang();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://app.gamestudio.example/GameOnlive/?name=com.example.game_ncmj"), view.getData());
	}

	@Test
	public void webLinkFlagClearsTenSecondsLater() throws Exception
	{
		// m_IsLinkWeb is private, so reflection reads it.
		Field linkWeb = BaseProjectActivity.class.getDeclaredField("m_IsLinkWeb");
		linkWeb.setAccessible(true);
		activity.setIsLinkWeb();
		Thread.sleep(300);
		assertTrue((Boolean) linkWeb.get(activity));

		// Advances the main looper's clock by ten seconds so the delayed clear can run. The loop
		// then polls up to 100 times at 50 ms, about 5 s, for the change to appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		for (int i = 0; i < 100 && (Boolean) linkWeb.get(activity); i++)
			Thread.sleep(50);
		assertFalse((Boolean) linkWeb.get(activity));
	}

	@Test
	public void backKeyGoesToTheEngineThenTheNativeSide()
	{
		// When the engine consumes the key, both down and up reach it and setIsBackPress is never
		// called.
		NativeSide.engineTakesKeys = true;
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("key:4", "key:4"), NativeSide.calls);

		NativeSide.engineTakesKeys = false;
		NativeSide.calls.clear();
		// When the engine refuses the key, it still sees both events first, and back:true is
		// logged once after the up event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("key:4", "key:4", "back:true"), NativeSide.calls);
	}

	@Test
	public void touchGoesToTheEngineAndTheViews()
	{
		// The expected order gesture, then view, shows that the engine's touch handler runs before
		// the view's listener.
		activity.findViewById(R.id.SurfaceView01).setOnTouchListener((v, e) -> NativeSide.calls.add("view"));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(Arrays.asList("gesture", "view"), NativeSide.calls);
	}

	@Test
	public void watcherVibratesOnlyWhenTheNativeSideAsks() throws Exception
	{
		// Polling with sleeps lets the activity's watcher run. With vibrate false, nothing may
		// start within 300 ms.
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		Thread.sleep(300);
		assertFalse(shadowOf(vibrator).isVibrating());

		NativeSide.vibrate = true;
		// Waits up to 100 polls of 50 ms for vibration to start, then checks the exact pattern
		// passed.
		for (int i = 0; i < 100 && !shadowOf(vibrator).isVibrating(); i++)
			Thread.sleep(50);
		assertArrayEquals(new long[] {5, 60}, shadowOf(vibrator).getPattern());
	}

	@Test
	public void quitKillsTheProcess()
	{
		// Taking the activity through to destroy must kill the current process.
		controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
