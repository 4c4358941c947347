// Stand-in for the game engine's touch input (the engine is not in this repository): the
// engine would take the touch; here it is taken and dropped.
package pa.chidori.io;

import android.view.MotionEvent;

public class Gesture
{
	public static boolean onTouchEvent(MotionEvent event)
	{
		return false;
	}
}
