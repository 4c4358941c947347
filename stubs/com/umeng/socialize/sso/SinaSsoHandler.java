// Stand-in for the social SDK's Sina sign-in (no sign-in service here): it takes the
// sign-in result and signs nobody in.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.controller.UMSsoHandler;

public class SinaSsoHandler extends UMSsoHandler
{
	@Override
	public void authorizeCallBack(int requestCode, int resultCode, Intent data)
	{
	}
}
