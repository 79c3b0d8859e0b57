/*
 * Shows ads from several networks, chosen by the single-letter codes stored in Aviso's static
 * fields. llamadaPubliBanner adds to the given layout an AdMob banner through AnunciosNew for "a"
 * or a StartApp banner for "s". llamadaPubliIntest shows an interstitial: AdMob for "a",
 * MobileCore for "m", StartApp for "s" and Tappx for "t". The no-argument network methods run
 * against this instance as the activity. The overloads that take an Activity run against the one
 * given, which is how AnunciosNew reaches the secondary network.
 */
package com.jalmetro.gun.simulator;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.tappx.TAPPXAdInterstitial;

public class Anuncios extends Activity {

	private static final String LOG_TAG = "Anuncios";
	/**
	 * Every entry point overwrites this before use, so it holds only the activity of the latest
	 * call and carries no state between calls.
	 */
	private Activity mActivity;

	public Anuncios() {

	}

	public void Mobilcor() {
		
		mActivity = this;
		Mobilcor(mActivity);
		
	}

	public void StartApp() {
		
		mActivity = this;
		StartApp(mActivity);
	}

	public void Tapx() {
		
		mActivity = this;
		Tapx(mActivity);
	}
	
	@SuppressWarnings("deprecation")
	public void banStartApp(LinearLayout banner){
		mActivity=this;
		StartAppSDK.init(mActivity, Aviso.DEVELP_ID, Aviso.APP_ID, false);
		Banner startAppBanner = new Banner(mActivity);
		banner.addView(startAppBanner);
		
	}
	
	public void llamadaPubliBanner(LinearLayout ban){
		
		// These are two separate checks rather than an else-if chain, and a code other than "a" or
		// "s" adds no banner.
		if(Aviso.TIPOBANNER.equals("a")){
			AnunciosNew.getInstance(this).banner(ban);
		}
		if(Aviso.TIPOBANNER.equals("s")){
			
			banStartApp(ban);
		}
	
		
		
	}
	public void llamadaPubliIntest(){
		
		// The AdMob check stands apart from the chain below; with "a" that chain matches nothing,
		// so each code fires one network.
		if(Aviso.TIPOANUNCIO.equals("a")){
			AnunciosNew.getInstance(this).showInterstitial();	
		}
		if(Aviso.TIPOANUNCIO.equals("m")){
			Mobilcor();
		} else if (Aviso.TIPOANUNCIO.equals("s")) {
			StartApp();
		} else if (Aviso.TIPOANUNCIO.equals("t")) {
			Tapx();
		}
		
	}
	/**
	 * AnunciosNew uses this as a fallback after an AdMob load fails. It reads the secondary code,
	 * so "a" or any unknown code shows nothing here.
	 */
	public void llamadaPubliIntestSec(Activity cont){
		

		
		if(Aviso.TIPOANUNCIOSEC.equals("m")){
			Mobilcor(cont);
		} else if (Aviso.TIPOANUNCIOSEC.equals("s")) {
			StartApp(cont);
		} else if (Aviso.TIPOANUNCIOSEC.equals("t")) {
			Tapx(cont);
		}
		
	}

	public void Mobilcor(Activity con) {

		mActivity = con;
		// Initializes for the interstitial unit and then shows it at once, with no listener
		// passed.
		MobileCore.init(mActivity, Aviso.DEV_HASH, MobileCore.LOG_TYPE.DEBUG,
				MobileCore.AD_UNITS.INTERSTITIAL);
		MobileCore.showInterstitial(mActivity,
				MobileCore.AD_UNIT_SHOW_TRIGGER.NOT_SET, null);
		

	}

	@SuppressWarnings("deprecation")
	public void StartApp(Activity con) {
final StartAppAd startAppAdSec = new StartAppAd(con);
		
		mActivity = con;
		StartAppSDK.init(mActivity, Aviso.DEVELP_ID, Aviso.APP_ID, false);
		
		
		// The ad is shown only from the load callback, so nothing appears until the ad arrives,
		// and a failed load shows nothing.
		startAppAdSec.loadAd(new AdEventListener() {
		    @Override
		        public void onReceiveAd(Ad ad) {
		    	startAppAdSec.showAd();
		    }
		    @Override
		        public void onFailedToReceiveAd(Ad ad) {
		    }
		});

	}

	public void Tapx(Activity con) {

		mActivity = con;
		// Configures and shows the Tappx interstitial in a single call.
		TAPPXAdInterstitial.ConfigureAndShow(mActivity, Aviso.TAPPX_KEY);
		

	}
	
	


}
