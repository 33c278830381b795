/*
 * Forwards WebView page events to a Unity GameObject through UnitySendMessage, using the object
 * name given at construction. Link clicks go to OnClickURL, page start to OnLoadStart, finish to
 * OnLoadFinish and errors to OnLoadFailed.
 */
package jp.co.evvatec.webviewplugin;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;

//*********************************************************************************
//	Package
//*********************************************************************************
public class UnityWebViewClient extends WebViewClient
{
//*********************************************************************************
//	Public Method
//*********************************************************************************
	public UnityWebViewClient(
			String	pGameObjectName )
	{
		mGameObjectName	= pGameObjectName;
	}

	public boolean shouldOverrideUrlLoading(
			WebView	pView,
			String	pUrl )
	{
		UnityPlayer.UnitySendMessage( mGameObjectName, "OnClickURL", pUrl );
		// Returning true keeps the WebView from following the link itself, so the Unity side
		// decides whether to load it.
		return true;
	}

	public void onPageStarted(
			WebView	pView,
			String	pUrl,
			Bitmap	pFavicon )
	{
		UnityPlayer.UnitySendMessage( mGameObjectName, "OnLoadStart", pUrl );
	}

	public void onPageFinished(
			WebView	pView,
			String	pUrl )
	{
		UnityPlayer.UnitySendMessage( mGameObjectName, "OnLoadFinish", pUrl );
	}

	public void onReceivedError(
			WebView	pView,
			int		pErrorCode,
			String	pDescription,
			String	pFailingUrl )
	{
		// Packs the error into one string, e.g. code -2 with description X gives "-2: reason = X
		// url = " followed by the failing URL.
		UnityPlayer.UnitySendMessage( mGameObjectName, "OnLoadFailed", pErrorCode+": reason = "+pDescription+" url = "+pFailingUrl );
	}

//*********************************************************************************
//	Private Variable
//*********************************************************************************
	private String	mGameObjectName		= "";
}
