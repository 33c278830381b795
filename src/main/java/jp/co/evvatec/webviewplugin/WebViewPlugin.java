/*
 * Shows a WebView over the Unity activity inside a FrameLayout added to the content view, and
 * every public method posts its work to the UI thread. init must run first because it sets
 * mActivity and creates the WebView, which the other methods use. Position and size are kept in
 * fields, and both setters rebuild the layout params from all four values. load shows the view if
 * hidden, and setVisibility attaches or detaches the WebView from the container.
 */
package jp.co.evvatec.webviewplugin;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

//*********************************************************************************
//	Package
//*********************************************************************************
public class WebViewPlugin
{
//*********************************************************************************
//	Public Constant Member
//*********************************************************************************
	public final	int		DEFAULT_WIDTH	= 320;
	/**
	 * Pixel size that init applies until setSize is called.
	 */
	public final	int		DEFAULT_HEIGHT	= 320;

//*********************************************************************************
//	Public Method
//*********************************************************************************
	public void init(
			final String	pGameObjectName )
	{
 		mActivity		= UnityPlayer.currentActivity;

		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The container is created only by the first init on any instance, since mLayout
				// is static.
				if( mLayout == null )
				{
					mLayout		= new FrameLayout( mActivity );
					RelativeLayout.LayoutParams		_param = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.FILL_PARENT);
					mActivity.addContentView( mLayout, _param );
				}

				// A view from an earlier init is taken down first, so the new one is shown on load.
				setVisibility( false );
				mWebView			= new WebView( mActivity );
				mWebView.setWebViewClient( new UnityWebViewClient( pGameObjectName ) );
				// setSize posts another runnable, which runs after this one finishes.
				setSize( DEFAULT_WIDTH, DEFAULT_HEIGHT );

				mLayout.setFocusable( true );
				mLayout.setFocusableInTouchMode( true );
				mWebView.setFocusable( true );
				mWebView.setFocusableInTouchMode( true );
			}
		});
	}

	public void setPosition(
			final int	pLeft,
			final int	pTop )
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mLeft	= pLeft;
				mTop	= pTop;

				// Margins place the container: setPosition(50, 100) with a 320x320 size gives a
				// 320x320 box offset 50 px from the left and 100 px from the top.
				mLayout.setLayoutParams(
						getLayoutParams(
								mLeft,
								mTop,
								mWidth,
								mHeight ) );
			}
		});
	}

	public void setSize(
			final int	pWidth,
			final int	pHeight )
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mWidth	= pWidth;
				mHeight	= pHeight;

				mLayout.setLayoutParams(
						getLayoutParams(
								mLeft,
								mTop,
								mWidth,
								mHeight ) );
			}
		});
	}

	public void load(
			final String	pUrl )
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// The flag guard matters because adding a view that already has a parent throws;
				// setVisibility posts its work, so attaching happens just after loadUrl is issued.
				if(!mIsVisible)
				{
					setVisibility( true );
				}
				mWebView.loadUrl( pUrl );
			}
		});
	}

	public void setVisibility(
			final boolean	pIsVisible )
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if( pIsVisible )
				{
					mLayout.addView( mWebView );
					mLayout.requestFocus();
					mWebView.requestFocus();
				}
				else
				{
					mLayout.removeView( mWebView );
				}

				// Recorded after the change so load knows whether the WebView is attached.
				mIsVisible		= pIsVisible;
			}
		});
	}

	public void setJavaScriptEnabled(
			final boolean	pFlag )
	{
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// Applies only to the current WebView; a later init creates a new one with default
				// settings.
				mWebView.getSettings().setJavaScriptEnabled( pFlag );
			}
		});
	}

//*********************************************************************************
//	Private Method
//*********************************************************************************
	private FrameLayout.LayoutParams getLayoutParams(
			int		pLeft,
			int		pTop,
			int		pWidth,
			int		pHeight )
	{
		FrameLayout.LayoutParams	_params;

		// Width and height become the container size and the margins its top-left offset; right
		// and bottom stay 0.
		_params					= new FrameLayout.LayoutParams( pWidth, pHeight );
		_params.setMargins( pLeft, pTop, 0, 0 );

		return	_params;
	}

//*********************************************************************************
//	Private Variable
//*********************************************************************************
	private	Activity						mActivity;
	/**
	 * Static, so every WebViewPlugin instance shares the same container.
	 */
	private static	FrameLayout				mLayout;
	private WebView							mWebView;

	private boolean							mIsVisible		= false;
	/**
	 * Size and position start at 0 until the setters or init assign them.
	 */
	private int								mWidth			= 0;
	private int								mHeight			= 0;
	private int								mLeft			= 0;
	private int								mTop			= 0;
}
