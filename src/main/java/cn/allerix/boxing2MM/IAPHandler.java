/*
 * Shows the text carried by a message with what set to 10000 as a long toast on the main thread,
 * and ignores every other message.
 */
package cn.allerix.boxing2MM;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 功能描述:把IAPListener发来的计费初始化结果显示给玩家。
 */
public class IAPHandler extends Handler
{
	private Context context;

	public IAPHandler(Context context)
	{
		// Bound to the main looper, so the toast is shown on the UI thread whichever thread sends
		// the message.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 10000)
		{
			// msg.obj must be a String, or the cast throws.
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
