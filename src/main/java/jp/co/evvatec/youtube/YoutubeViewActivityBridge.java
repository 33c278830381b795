/*
 * Static entry point that starts YoutubeViewActivity from the given activity, passing the video id
 * in the "youtube_id" extra it reads.
 */
package jp.co.evvatec.youtube;

import android.app.Activity;
import android.content.Intent;

public class YoutubeViewActivityBridge {
	public static void ShowActivity(
			Activity		pActivity,
			String			pId )
	{
		Intent intent = new Intent(
				pActivity,
				YoutubeViewActivity.class );
		intent.putExtra( "youtube_id", pId );
		pActivity.startActivity( intent );
	}
}
