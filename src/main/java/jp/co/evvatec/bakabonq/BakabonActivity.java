/*
 * A Unity native activity that creates a LocalNotificationManager in onCreate and drops it in
 * onDestroy. Between those two calls it offers methods to schedule and cancel local notifications,
 * each keyed by an integer. PostLine sends text to LINE, or opens LINE's store page when LINE is
 * not installed. The key, pause and resume overrides only call the superclass.
 */
package jp.co.evvatec.bakabonq;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.net.URLEncoder;

import jp.co.evvatec.bakabonq.notification.LocalNotificationManager;

public class BakabonActivity extends UnityPlayerNativeActivity {
    
	private static final String TAG = "BakabonActivity";
	
	/**
	 * Non-null only between onCreate and onDestroy; the notification methods throw
	 * NullPointerException outside that window.
	 */
	private LocalNotificationManager m_NotificationManager = null;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    
		super.onCreate(savedInstanceState);
		m_NotificationManager = new LocalNotificationManager();
		
	}
	
	@Override
	protected void onDestroy() {
	    
		super.onDestroy();
		m_NotificationManager = null;
		
	}
	
	@Override
	protected void onPause() {
	    
		super.onPause();
		
	}
	
	@Override
	protected void onResume() {
	    
		super.onResume();
		
	}
	/**
     * 
     * @param _delaySec 通知までの時間
     * @param _ticker 通知ダイアログに表示する文字列
     * @param _title 通知ダイアログのタイトル部分に表示する文字列
     * @param _body 通知ダイアログの本文表示部分に表示する文字列
     * @param _primaryKey 識別ID
     */
    public void RegisterLocalNotification( int _delaySec, String _ticker, String _title, String _body, int _primaryKey )
    {
        // sendNotification takes the title, then the ticker (its subtitle), then the body, then the delay.
        m_NotificationManager.sendNotification( _title, _ticker, _body, _delaySec, _primaryKey );
    }
    
    
    /**
     * 
     * @param _primaryKey 識別ID
     */
    public void UnregisterLocalNotification( int _primaryKey )
    {
        // Cancels using the same key that was passed to RegisterLocalNotification.
        m_NotificationManager.clearNotification( _primaryKey );
    }
    
    
    /**
     * LINEがインストール済みなら文字列を送信し、未インストールならストアを開く
     * @param _text 送信する文字列
     */
    public void PostLine( String _text )
    {
        if (IsInstallLine()) {
            try {
                // Encodes the text for the URI, turning spaces into '+' and reserved characters
                // into %XX escapes.
                String _encodeTxt = URLEncoder.encode(_text);
                // Any failure, whether parsing or a missing handler, is swallowed, so the call
                // then does nothing visible.
                Intent _intent = Intent.parseUri("line://msg/text/" + _encodeTxt, Intent.URI_INTENT_SCHEME);
                startActivity (_intent);
            } catch (Exception e) {
            }
            
        } else {
            // LINE is not installed, so open its store page; unlike the branch above, this
            // startActivity is not wrapped in a try.
            Uri _uri = Uri.parse("market://details?id=jp.naver.line.android");
            Intent _intent = new Intent(Intent.ACTION_VIEW,_uri);
            startActivity(_intent);
        }
        
    }
    
    
    private boolean IsInstallLine() {
        String _appId = "jp.naver.line.android";
        
        PackageManager packageManager = getPackageManager();
        boolean _isInstalled = false;
        
        try {
            // Installed means this lookup does not throw NameNotFoundException; the returned info
            // is ignored.
            packageManager.getPackageInfo( _appId, PackageManager.GET_ACTIVITIES );
            
            _isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            _isInstalled = false;
        }
            
        return _isInstalled;
    }
	
}
