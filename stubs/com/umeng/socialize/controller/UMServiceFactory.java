// Stand-in for the social SDK's entry point (the SDK is not in this repository): one share
// service per descriptor, and sharing through Android's share sheet.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory
{
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static UMSocialService getUMSocialService(String descriptor, RequestType type)
	{
		UMSocialService service = services.get(descriptor);
		if (service == null)
		{
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}

	public static UMWXHandler getUMWXHandler(Context context)
	{
		return new UMWXHandler();
	}

	public static void shareTo(Activity activity, String text, UMImage image)
	{
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(send, null));
	}
}
