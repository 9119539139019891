/*
 * Hosts the libGDX game inside a full-screen RelativeLayout and overlays a bottom-centred banner
 * ad. The activity passes itself to the game as its Functions callback, so game code can open URLs
 * and show or hide the banner. Visibility requests go through a Handler created with the activity,
 * so they reach the AdView on the main thread even when sent from the game's render thread. The
 * banner joins the layout only once an ad has loaded.
 */
package com.pelviza.pianomagic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AndroidApplication implements View.OnClickListener, Functions {
	AdView adMob;
	RelativeLayout layout;
	int W, H;
	
	protected View gameView;
	/**
	 * Message codes for the handler: SHOW_ADS makes the banner visible, HIDE_ADS sets it to GONE,
	 * and any other code is ignored.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	private static final String GOOGLE_PLAY_URL =
			"https://play.google.com/store/apps/developer?id=Example+Developer";
	
	// Switches the banner's visibility on the UI thread
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() 
	     {
	       @Override
	       public void handleMessage(Message msg) 
	       {
	           switch(msg.what) 
	           	{
	               case HIDE_ADS:
	            	   adMob.setVisibility(View.GONE);
	            	   break;
	               case SHOW_ADS:
	            	   adMob.setVisibility(View.VISIBLE);
	            	   break;
	           	}
	       }
	     };
	     
	 /**
	  * Hands the URL to the system as a view intent, so whichever app handles its scheme opens it;
	  * with no such app, startActivity throws ActivityNotFoundException.
	  */
	 public void openURL(String url) 
	 {
		 Uri marketUri = Uri.parse(url);
		 Intent myIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		 startActivity(myIntent);
	 }
	     
	public void onCreate (Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);	
		// Must come before setContentView, because Android throws if a window feature is requested
		// after content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
		// The game is built with this activity so that it can call back through Functions.
		View gameView = initializeForView(new PianoMagic(this));
		layout.addView(gameView);
		setContentView(layout);
		AddAdMob();
	}
	
	public void AddLeadBolt()
	{

	}
	
	public void AddAdMob()
	{
		adMob = new AdView(this);
		adMob.setAdSize(AdSize.BANNER);
		adMob.setAdUnitId("YOUR_AD_UNIT_ID");
		
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading starts here, but the banner is not yet part of the layout.
        adMob.loadAd(adRequest);
        	
		final RelativeLayout.LayoutParams adParams = 
			    new RelativeLayout.LayoutParams(
			        ViewGroup.LayoutParams.WRAP_CONTENT,
			        ViewGroup.LayoutParams.WRAP_CONTENT);
    	adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adMob.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				// Removing first keeps a repeat load from adding a view that already has a parent,
				// which would throw; removing a view that is not a child does nothing.
				layout.removeView(adMob);
				layout.addView(adMob, adParams);
			}
			
			// On failure the banner stays detached and the game keeps the whole screen.
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
			}
		});
	}
	
	public void log(String s)
	{
		Gdx.app.log("", s);
	}
	
	public void log(int s)
	{
		Gdx.app.log("", Integer.toString(s));
	}
	
	public void log(float s)
	{
		Gdx.app.log("", Float.toString(s));
	}
	
	@Override
    public void onPause()
	{
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
	
    public void showAds(boolean show)
    {
        // True sends SHOW_ADS and false sends HIDE_ADS; posting a message rather than touching the
        // view lets this be called from any thread.
        handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }
    
	@Override
    public void onConfigurationChanged(Configuration newConfig) 
	{
        super.onConfigurationChanged(newConfig);
    }
	
	public void onClick(View v) {
		
	}

	/**
	 * Both interface methods simply forward to the lowercase implementations above.
	 */
	@Override
	public void OpenUrl(String url) {
		openURL(url);
	}
	
	@Override
	public void ShowAds(boolean need_show) {
		showAds(need_show);
	}
}
