// Stand-in for the social SDK's WeChat handler (the SDK is not in this repository): it holds
// the app id, the link and whether to share to the timeline.
package com.umeng.socialize.controller;

public class UMWXHandler
{
	public static String WX_APPID;
	public static String CONTENT_URL;

	private boolean toCircle;

	public UMWXHandler setToCircle(boolean toCircle)
	{
		this.toCircle = toCircle;
		return this;
	}

	public boolean isToCircle()
	{
		return toCircle;
	}
}
