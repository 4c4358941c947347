// Stand-in for the social SDK's share service (the SDK is not in this repository): it holds
// what is to be shared and opens Android's share sheet with it.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.media.UMImage;

public class UMSocialService
{
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMImage shareMedia;

	public SocializeConfig getConfig()
	{
		return config;
	}

	public void setShareContent(String text)
	{
		shareContent = text;
	}

	public String getShareContent()
	{
		return shareContent;
	}

	public void setShareMedia(UMImage media)
	{
		shareMedia = media;
	}

	public UMImage getShareMedia()
	{
		return shareMedia;
	}

	public void openShare(Activity activity, boolean forceSso)
	{
		String text = shareContent;
		if (UMWXHandler.CONTENT_URL != null)
			text = text + "\n" + UMWXHandler.CONTENT_URL;
		UMServiceFactory.shareTo(activity, text, shareMedia);
	}
}
