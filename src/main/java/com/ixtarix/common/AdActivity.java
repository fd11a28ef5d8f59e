/*
 * Base activity for the app's screens, combining banner ads with sound playback. The ad unit ids
 * are static, so every screen shares them; onCreate loads them from default SharedPreferences, and
 * savePreferences writes them back. showAds builds banners into the container all_ads_layout, so a
 * subclass must call it after setContentView. Banners are paused in onPause and destroyed in
 * onDestroy. A SoundPlayer is created lazily, dropped on pause, and its completion callback clears
 * soundPlaying.
 */
package com.ixtarix.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixtarix.alpha.model.Closer;
import com.ixtarix.alpha.model.Fetcher;
import com.ixtarix.fr.R;
import com.sound.player.SoundListener;
import com.sound.player.SoundPlayer;

import java.util.Vector;

public abstract class AdActivity extends Activity implements View.OnClickListener,
		SoundListener {

	/**
	 * ActAlpha stores whole hours since the epoch here and persists it under LAST_AD.
	 */
	protected long lastAdTime = 0;
	protected abstract void initViews();

	/**
	 * A value written by one activity, or by ActAlpha's background config task, is seen by every
	 * other screen, and loadPreferences overwrites these defaults with stored values.
	 */
	static public String bannerAdId = "BANNER_AD_UNIT_ID";
	static public String secondBannerAdId = "SECOND_BANNER_AD_UNIT_ID";
	static public String interstitialAdId = "INTERSTITIAL_AD_UNIT_ID";

	protected AdView topAdView;
	protected AdView bottomAdView;
	protected int numberFormat = 1;
	/**
	 * Mirrors the last value persisted, so savePreferences writes Number_Format only when
	 * numberFormat has changed since.
	 */
	protected int savedNumberFormat = 1;

	@Override
	protected void onDestroy() {
		destroyAds();
		Fetcher.release();
		Closer.closeAll();
		super.onDestroy();
	}

	protected void loadPreferences() {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		bannerAdId = prefs.getString("AD_2", bannerAdId);
		secondBannerAdId = prefs.getString("AD_1", secondBannerAdId);
		interstitialAdId = prefs.getString("AD_FULL_1", interstitialAdId);

		// SharedPreferences.getInt throws ClassCastException if the key holds another type, and
		// the catch falls back to 1.
		try {
			numberFormat = prefs.getInt("Number_Format", 1);
		} catch (Exception ex) {
			numberFormat = 1;
		}
		savedNumberFormat = numberFormat;
	}

	protected void savePreferences() {

		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor p = prefs.edit();
			p.putString("AD_FULL_1", interstitialAdId);
			p.putString("AD_2", bannerAdId);
			p.putString("AD_1", secondBannerAdId);
			p.putLong("LAST_AD", lastAdTime);

			if (savedNumberFormat != numberFormat) {
				p.putInt("Number_Format", numberFormat);
				savedNumberFormat = numberFormat;
			}
			// commit writes synchronously, and any failure is swallowed by the empty catch.
			p.commit();
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onPause() {
		if (topAdView != null) {
			topAdView.pause();
		}
		if (bottomAdView != null) {
			bottomAdView.pause();
		}
		super.onPause();
		// The player is dropped on pause, so the next sound creates a new SoundPlayer.
		if (soundPlayer != null) {
			soundPlayer.pause();
			soundPlayer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs inside super.onCreate, so ad ids are loaded before a subclass sets its layout or
		// calls showAds.
		loadPreferences();
	}

	protected void showAds() {
		try {
			Logger.info("showads: " + bannerAdId);

			ViewGroup adViewContainer = (ViewGroup) findViewById(R.id.all_ads_layout);
			// Clearing first means repeated calls replace the banners instead of stacking them.
			adViewContainer.removeAllViews();

			// An empty primary id skips only the top banner. The bottom banner is always added.
			if (!bannerAdId.equals("")) {
				topAdView = new AdView(this);
				topAdView.setAdSize(AdSize.BANNER);
				topAdView.setAdUnitId(bannerAdId);

				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

				topAdView.loadAd(adRequest);
				adViewContainer.addView(topAdView);

			}
			// If the container is missing, findViewById returns null and the exception ends the
			// method silently before any banner is added.
			bottomAdView = new AdView(this);
			bottomAdView.setAdSize(AdSize.BANNER);
			bottomAdView.setAdUnitId(secondBannerAdId);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			bottomAdView.loadAd(adRequest);
			adViewContainer.addView(bottomAdView);
		} catch (Exception ex) {
		}
	}

	protected void destroyAds() {
		try {
			if (topAdView != null) {
				topAdView.destroy();
			}
			bottomAdView.destroy();
		} catch (Exception ex) {
		}
	}

	/**
	 * Created on demand by playSound or playSounds, and set back to null in onPause.
	 */
	protected SoundPlayer soundPlayer = null;

	protected void playSound(int soundId) {
		try {
			if (soundPlayer == null) {
				soundPlayer = new SoundPlayer(this);
				soundPlayer.setListener(this);
			}
			// Only positive ids are played; zero or negative only creates the player.
			if (soundId > 0) {
				soundPlayer.play(soundId);
			}
		} catch (Exception ex) {
			resetSoundPlaying();
		}

	}

	/**
	 * Stops whatever is playing first, so a new batch replaces the old one instead of queueing
	 * behind it.
	 */
	protected void playSounds(Vector<Integer> soundIds) {
		try {
			// A null player throws here; the catch lets a fresh one be created below.
			soundPlayer.stop();
		} catch (Exception ex) {

		}
		try {
			@SuppressWarnings("unchecked")
			Vector<Integer> sounds = (Vector<Integer>) soundIds.clone();
			if (soundPlayer == null) {
				soundPlayer = new SoundPlayer(this);
				soundPlayer.setListener(this);
			}
			soundPlayer.playAll(sounds);
		} catch (Exception ex) {
			// On any failure the flag is cleared so callers do not stay waiting for a completion.
			resetSoundPlaying();
		}
	}

	protected boolean soundPlaying = false;

	protected void resetSoundPlaying() {
		soundPlaying = false;
	}

	/**
	 * SoundListener status callback; messages are ignored.
	 */
	public void onStatus(String st) {

	}

	@Override
	public void onSoundDone(Object object, boolean success) {
		// Any completion, successful or not, clears soundPlaying.
		soundPlaying = false;
	}

}
