// Stand-in for the social SDK's service settings (the SDK is not in this repository): it holds
// the Sina sign-in handler and the WeChat platforms that are turned on.
package com.umeng.socialize.controller;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig
{
	private UMSsoHandler sinaSsoHandler;
	private final List<UMWXHandler> wxHandlers = new ArrayList<UMWXHandler>();

	public void setSinaSsoHandler(UMSsoHandler handler)
	{
		sinaSsoHandler = handler;
	}

	public UMSsoHandler getSinaSsoHandler()
	{
		return sinaSsoHandler;
	}

	public void supportWXPlatform(Context context)
	{
		supportWXPlatform(context, UMServiceFactory.getUMWXHandler(context));
	}

	public void supportWXPlatform(Context context, UMWXHandler handler)
	{
		wxHandlers.add(handler);
	}

	public List<UMWXHandler> getWXHandlers()
	{
		return wxHandlers;
	}
}
