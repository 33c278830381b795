/*
 * Static Android helpers that act through a caller's Activity: checking whether a package is
 * installed, opening a fixed store page, reading this app's version name, and copying text to the
 * clipboard.
 */
package jp.co.evvatec;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class UtilityPlugin {
	
	public static boolean IsInstallApplication(Activity _activity,String _package) {
		PackageManager  packageManager = _activity.getPackageManager();
		boolean isInstalled = false;
		try {
			// The returned info is unused; only the NameNotFoundException thrown for a missing
			// package matters.
			packageManager.getPackageInfo(_package, PackageManager.GET_ACTIVITIES);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
			
		return isInstalled;
	}
	
	static public void OpenStore(Activity _activity) {
	    
		Uri _uri = Uri.parse("market://details?id=jp.co.evvatec.balancekan");
		Intent _intent = new Intent(Intent.ACTION_VIEW,_uri);
		// startActivity throws ActivityNotFoundException if no app handles the market scheme, and
		// nothing here catches it.
		_activity.startActivity(_intent);
		
	}
	
	public static String GetApplicationVersionName(Activity _activity) {
	    
		PackageManager _pm = _activity.getPackageManager();
		
		try {
			PackageInfo _pi = _pm.getPackageInfo(_activity.getPackageName(), PackageManager.GET_META_DATA);
			
			return _pi.versionName;
			
		} catch(PackageManager.NameNotFoundException _nameNotFoundException) {
		}
		
		// Returns an empty string when the app's own package lookup fails.
		return "";
		
	}

	public static void CopyClipBoard(final Activity _activity, final String _str) {
	    
		// The clipboard write is posted to the UI thread, so a caller on another thread may return
		// before the clip is set.
		_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ClipData.Item _item = new ClipData.Item(_str);
				String[] _mimeType = new String[1];
				_mimeType[0] = ClipDescription.MIMETYPE_TEXT_PLAIN;
				ClipData _cd = new ClipData(new ClipDescription("text_data", _mimeType),_item);
				ClipboardManager _clipboard = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);
				_clipboard.setPrimaryClip(_cd);
			}
			
		});
	}
	
}
