// Stand-in for the game engine's GLES2Activity (the engine is not in this repository): an
// Activity that holds the SurfaceView the engine renders into. Nothing is rendered here.
package pa.chidori.graphics;

import android.app.Activity;
import android.view.SurfaceView;

public class GLES2Activity extends Activity
{
	protected SurfaceView view3d;
}
