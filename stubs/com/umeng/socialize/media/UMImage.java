// Stand-in for the social SDK's shared image (the SDK is not in this repository).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage
{
	private final Bitmap bitmap;

	public UMImage(Context context, Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}
}
