// Stand-in for the social SDK's single sign-on handler (the SDK is not in this repository).
package com.umeng.socialize.controller;

import android.content.Intent;

public abstract class UMSsoHandler
{
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
