/*
 * Keeps one shared AdMob helper whose interstitial is created and loaded on the first getInstance
 * call and reloaded after each close. banner adds a smart banner to a layout and starts its load.
 * showInterstitial shows the AdMob ad when it is ready. If it is not ready and a load has failed,
 * it falls back to the secondary network through Anuncios.llamadaPubliIntestSec, using the stored
 * context.
 */
package com.jalmetro.gun.simulator;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AnunciosNew {
	
	 private static AnunciosNew instance;
	    private Context m_Context;
	    private InterstitialAd interstitialAd;
	    /**
	     * Set true by the load callback; showInterstitial asks the ad object itself rather than
	     * this flag.
	     */
	    private boolean isLoaded;
	    /**
	     * Turns true on the first failed AdMob load, and nothing here clears it, so every later
	     * show without a ready ad goes to the secondary network.
	     */
	    private boolean isLoadedTap;
	    
	    public static AnunciosNew getInstance(Context context) {
	        if (instance == null) {
	        	instance = new AnunciosNew(context);
	        }else{
	        	// Only the stored context is replaced. The interstitial keeps the context it was
	        	// built with, while banner and the fallback use this newer one.
	        	instance.m_Context=context;
	        }

	        return instance;
	    }
	
	
	private AnunciosNew(Context context) {
	    m_Context=context;
	    generateInterstitial();
	}

	public void banner(LinearLayout layout) {

		// Create an ad.
		AdView adView = new AdView(m_Context);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(Aviso.BANNER_ID);

		
		layout.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}
	private void generateInterstitial(){


		isLoaded=false;
		interstitialAd = new InterstitialAd(m_Context);
		interstitialAd.setAdUnitId(Aviso.AD_UNIT_ID_1);
		AdRequest adRequest = new AdRequest.Builder().build();
		
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		    	// Requests a fresh ad after each close so the next show has one ready.
		    	AdRequest adRequest = new AdRequest.Builder().build();
		        interstitialAd.loadAd(adRequest);
		    }
		    @Override
		    public void onAdFailedToLoad(int errorCode) {
		    	isLoadedTap=true;
		    }
		    
		    
		    @Override
		    public void onAdLoaded() {
		    	
		       isLoaded=true;
		       
		    }
		});
	}
	
	public boolean isLoaded(){
		return isLoaded;
	}
	public boolean isLoadedTap(){
		return isLoadedTap;
	}
	public void showInterstitial(){

		
		// A ready AdMob ad comes first, then the secondary network but only after some load has
		// failed; while a load is still pending, nothing is shown.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}else{
			if(isLoadedTap()){
			Anuncios anuncio=new Anuncios();
			// The cast needs the current context to be an Activity. The new Anuncios object only
			// runs its Activity-taking overload against that activity.
			anuncio.llamadaPubliIntestSec((Activity) m_Context);
			}
					
		}
		
	}

}
