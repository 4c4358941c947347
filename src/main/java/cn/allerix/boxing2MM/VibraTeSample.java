/*
 * Plays vibration patterns on the system vibrator. onCreate must run before Vibrate, and Vibrate
 * only vibrates when the native getIsVibrate returns true.
 */
package cn.allerix.boxing2MM;

import android.content.Context;
import android.os.Vibrator;

public class VibraTeSample
{
	private Vibrator m_vibrator;

	public void onCreate(Context context)
	{
		m_vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void Vibrate(long[] pattern)
	{
		if (getIsVibrate())
		{
			// A repeat index of -1 plays the pattern once, without looping.
			m_vibrator.vibrate(pattern, -1);
		}
	}

	/*
	 * 震动状态，函数在Native层实现
	 */
	public native boolean getIsVibrate();
}
