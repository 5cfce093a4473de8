/*
 * Copies the raw resource found by name in RESOURCE_PACKAGE_NAME into memory in 1 KB chunks and
 * wraps the text in an AdConfigVO. getAdConfig returns null until parse has run.
 */
package com.garvelia.ads.parser;

import android.app.Activity;
import android.content.res.Resources;

import com.garvelia.ads.ViewUtil;
import com.garvelia.ads.data.vo.AdConfigVO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the ad configuration, the JSON of the raw resource "config".
 */
public class AdConfigParser
{
	private AdConfigVO adConfig;

	public void parse(Activity activity)
	{
		Resources res = activity.getResources();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try
		{
			InputStream is = res.openRawResource(res.getIdentifier("config", "raw", ViewUtil.RESOURCE_PACKAGE_NAME));
			byte[] buffer = new byte[1024];
			for(int n = is.read(buffer); n != -1; n = is.read(buffer))
			{
				os.write(buffer, 0, n);
			}
			is.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		// Decoded with the platform default charset.
		adConfig = new AdConfigVO(os.toString());
	}

	public AdConfigVO getAdConfig()
	{
		return adConfig;
	}
}
