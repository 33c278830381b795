/*
 * Full-screen activity that plays one YouTube video whose id arrives in the "youtube_id" extra.
 * onCreate hides the system bars and builds a black layout with a header strip and a CLOSE button
 * that finishes the activity. A player area sits below the header, and onCreate starts player
 * initialization with this activity as listener. On success the player switches to minimal style
 * and loads the id; on failure only a log line is written.
 */
package jp.co.evvatec.youtube;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

//*********************************************************************************
//	Package
//*********************************************************************************
public class YoutubeViewActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener
{
//*********************************************************************************
//	Protected Method
//*********************************************************************************
	protected void onCreate(
			Bundle		pSavedInstanceState )
	{
		super.onCreate(
				pSavedInstanceState );

		// API 19 and above get sticky immersive mode that also hides the navigation bar; older
		// versions only hide the status bar.
		if ( Build.VERSION.SDK_INT >= 19 ) {
			View	_v		= getWindow().getDecorView();
			_v.setSystemUiVisibility(	View.SYSTEM_UI_FLAG_FULLSCREEN | 
										View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | 
										View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
		}
		else
		{
			getWindow().setFlags(	android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
					android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN );
		}
		
		Intent		_intent		= getIntent();
		// Null if the caller did not supply the extra; it is used later by
		// onInitializationSuccess.
		id = _intent.getStringExtra( "youtube_id" );
		
		DisplayMetrics		_dm		= getResources().getDisplayMetrics();
		float				_scale	= _dm.density;
		// Sizes are in dp scaled by density: at 2.0 the button is 140x80 px.
		int					_btnW	= (int)(70.0f*_scale);
		int					_btnH	= (int)(40.0f*_scale);
		RelativeLayout.LayoutParams		_param;

		
		RelativeLayout		_root	= new RelativeLayout( this );
		_root.setBackgroundColor( Color.BLACK );
		addContentView( _root, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT ) );
		{
			//ヘッダ親
			RelativeLayout	_hdRoot		= new RelativeLayout( this );
			_param	= new RelativeLayout.LayoutParams(
					_dm.widthPixels,
					_btnH );
			_root.addView(	_hdRoot, _param );
			_hdRoot.setBackgroundColor( Color.BLACK );
			{	
				//閉じるボタン
				button		= new Button( this );
				button.setText( "CLOSE" );
				RelativeLayout.LayoutParams		buttonLayoutParams = new RelativeLayout.LayoutParams( _btnW, _btnH );
				// The left margin pushes the button to the right edge, e.g. width 1080 and button
				// 140 give margin 940; it is added to the root after the header, so it draws over
				// it.
				buttonLayoutParams.setMargins( _dm.widthPixels - _btnW, 0, 0, 0 );
				button.setLayoutParams( buttonLayoutParams );
				_root.addView( button );
				button.setOnClickListener( new View.OnClickListener() {
					public void onClick(View view) {
						//Finish
						finish();
					}
				});
			}
			
			//YoutubeView親
			RelativeLayout	_ytRoot		= new RelativeLayout( this );
			_ytRoot.setBackgroundColor( Color.BLACK );
			_param	= new RelativeLayout.LayoutParams(
					_dm.widthPixels,
					_dm.heightPixels - _btnH );
			// The player area starts below the header and takes the remaining height, e.g. 1920
			// minus 80 gives 1840 px.
			_param.setMargins( 0, _btnH, 0, 0 );
			_root.addView(	_ytRoot, _param );
			{
				//Player
				youtubeView		= new YouTubePlayerView( this );
				youtubeView.setBackgroundColor( Color.BLACK );
				_ytRoot.addView(	youtubeView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT ));
				// The outcome arrives asynchronously in onInitializationSuccess or
				// onInitializationFailure.
				youtubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
			}
		}
	}

	public void onInitializationFailure(
			YouTubePlayer.Provider		pProvider,
			YouTubeInitializationResult pResult )
	{
		// Nothing is retried, so the screen stays black with only the close button usable.
		Log.d("YOUTUBE", "onInitializationFailure");
	}

	public void onInitializationSuccess(
			YouTubePlayer.Provider	pProvider,
			YouTubePlayer		pYoutubePlayer,
			boolean				pWasRestored )
	{
		this.player = pYoutubePlayer;
		this.player.setPlayerStyle( YouTubePlayer.PlayerStyle.MINIMAL );
		// loadVideo starts playback as soon as the video is ready.
		this.player.loadVideo( id );
	}

//*********************************************************************************
//	Private Member
//*********************************************************************************
	private Button				button;
	private YouTubePlayer 		player;
	private YouTubePlayerView	youtubeView;
	private String				id;
}
