// Stand-in for the game engine's key input (the engine is not in this repository): it
// consumes no key, so every key is left to the activity.
package pa.chidori.io;

import android.view.KeyEvent;

public class KeyInput
{
	public static boolean onKeyEvent(KeyEvent event)
	{
		return false;
	}
}
