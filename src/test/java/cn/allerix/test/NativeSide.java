/*
 * Robolectric shadows that replace the native BillingResult, OnBackPressSample and VibraTeSample
 * methods, the engine's key and touch input, and MobclickAgent analytics. Each shadow appends a
 * tag to the shared calls list in call order, so tests can compare whole call sequences. The
 * fields are static and shared by every test, so tests must clear calls and reset the flags
 * themselves. vibrate is volatile so that a value a test writes is seen by a read on another
 * thread.
 */
package cn.allerix.test;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.allerix.boxing2MM.BillingResult;
import cn.allerix.boxing2MM.OnBackPressSample;
import cn.allerix.boxing2MM.VibraTeSample;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import pa.chidori.io.Gesture;
import pa.chidori.io.KeyInput;

/** Shadows that stand in for the native library, the engine's input and analytics, writing down each call. */
public class NativeSide
{
	/**
	 * Holds tags such as "key:4", "back:true", "event:" plus an id, or "success:" plus a paycode.
	 */
	public static final List<String> calls = new ArrayList<String>();
	public static volatile boolean vibrate;
	/**
	 * The value onKeyEvent returns, where true means the engine consumed the key.
	 */
	public static boolean engineTakesKeys;

	@Implements(BillingResult.class)
	public static class Billing
	{
		@Implementation
		protected void OnSuccess(String paycode) { calls.add("success:" + paycode); }

		@Implementation
		protected void OnFail() { calls.add("fail"); }
	}

	@Implements(OnBackPressSample.class)
	public static class BackPress
	{
		@Implementation
		protected void setIsBackPress(boolean isBackPress) { calls.add("back:" + isBackPress); }
	}

	@Implements(VibraTeSample.class)
	public static class Vibration
	{
		@Implementation
		protected boolean getIsVibrate() { return vibrate; }
	}

	@Implements(KeyInput.class)
	public static class Keys
	{
		@Implementation
		protected static boolean onKeyEvent(KeyEvent event)
		{
			calls.add("key:" + event.getKeyCode());
			// Returning the flag lets a test choose whether the activity sees the key as already
			// handled.
			return engineTakesKeys;
		}
	}

	@Implements(Gesture.class)
	public static class Touch
	{
		@Implementation
		protected static boolean onTouchEvent(MotionEvent event)
		{
			calls.add("gesture");
			// Always false, so the touch is reported as not handled by the engine.
			return false;
		}
	}

	@Implements(MobclickAgent.class)
	public static class Analytics
	{
		@Implementation
		protected static void onEvent(Context context, String id) { calls.add("event:" + id); }

		@Implementation
		protected static void onResume(Context context) { calls.add("resume"); }

		@Implementation
		protected static void onPause(Context context) { calls.add("pause"); }
	}
}
