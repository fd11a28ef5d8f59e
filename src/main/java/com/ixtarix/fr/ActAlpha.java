/*
 * Launcher screen that binds the menu buttons, each opening one learning or painting activity.
 * onCreate sets the layout, initializes word resources, binds the buttons, shows banners, then
 * starts AdConfigTask. That task reads an ad config from the server in the background and may
 * replace the shared static ad ids. Its onPostExecute runs on the main thread and calls
 * showInterstitialAd. That method limits full-screen ads to one per two hours, using lastAdTime
 * persisted under LAST_AD.
 */
package com.ixtarix.fr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixtarix.alpha.model.ResourceIds;
import com.ixtarix.alpha.ui.AlphaShow;
import com.ixtarix.alpha.ui.Alphabet;
import com.ixtarix.alpha.ui.Num;
import com.ixtarix.alpha.ui.NumFind;
import com.ixtarix.alpha.ui.NumGuess;
import com.ixtarix.alpha.ui.NumMem;
import com.ixtarix.alpha.ui.NumOrder;
import com.ixtarix.alpha.ui.Puzzel;
import com.ixtarix.alpha.ui.PuzzelFind;
import com.ixtarix.alpha.ui.Word;
import com.ixtarix.common.AdActivity;
import com.ixtarix.common.ServerUrls;
import com.ixtarix.common.UrlReader;
import com.ixtarix.common.Logger;
import com.ixtarix.paint.PaintAlpha;
import com.ixtarix.paint.PaintNum;

import java.util.Date;

public class ActAlpha extends AdActivity implements View.OnClickListener {

	/**
	 * Kept as a field so the load listener can call show on the same instance once the ad arrives.
	 */
	private InterstitialAd interstitial;

	String tag = "ActArAlpha";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		// Runs on the main thread before any button is bound, so it finishes before any screen can
		// be opened from here.
		ResourceIds.initWords();
		initViews();

		// Uses the ad ids known at this moment; ids fetched by AdConfigTask only affect later
		// showAds calls and the interstitial.
		showAds();
		new AdConfigTask().execute("");

	}

	// The method which loads previously changed data.
	@Override
	protected void loadPreferences() {
		super.loadPreferences();
		try {

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// If no LAST_AD is stored, the current value, 0 by default, is kept.
			lastAdTime = prefs.getLong("LAST_AD", lastAdTime);
		} catch (Exception ex) {

		}
	}

	// The method which saves the changed data.
	@Override
	protected void savePreferences() {

		super.savePreferences();
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor p = prefs.edit();
			p.putLong("LAST_AD", lastAdTime);
			p.commit();
		} catch (Exception ex) {

		}
	}

	private void showInterstitialAd() {

		// Current time in hours.
		long dt = (new Date().getTime() / (1000 * 60 * 60));

		// On first run the time is recorded now, so diff is 0 and no interstitial appears until at
		// least two hours later.
		if (lastAdTime == 0) {
			lastAdTime = dt;
			savePreferences();
		}

		// Get current difference.
		long diff = dt - lastAdTime;

		Logger.info("in displayInterstitial: current time " + dt + " lasttime="
				+ lastAdTime + "  diff=" + diff);

		// At most one interstitial every two hours.
		if (diff >= 2) {
			// Example: lastAdTime 479998 and dt 480000 give diff 2. The time is saved before the
			// ad is requested, so a load that fails still uses up the two-hour window.
			lastAdTime = dt;
			savePreferences();
			// An empty banner id also suppresses the interstitial, although the time has already
			// been recorded above.
			if (!bannerAdId.equals("")) {

				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(interstitialAdId);
				interstitial.setAdListener(new AdListener() {
				    @Override
				    public void onAdLoaded() {
					// The ad is shown only once loading finishes, so it appears asynchronously,
					// possibly after the user has moved on.
					interstitial.show();
				    }
				});      
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

				interstitial.loadAd(adRequest);

			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, so the latest lastAdTime and ad ids are persisted whenever the
		// launcher leaves the foreground.
		savePreferences();

	}

	@Override
	public void onClick(View v) {
		// Ids not listed fall to default and are ignored.
		switch (v.getId()) {

		case R.id.btn_alpha:
			openAlphabet();
			break;

		case R.id.btn_show_alpha:
			openAlphaShow();
			break;

		case R.id.btn_num:
			openNum();
			break;

		case R.id.btn_word:
			openWord();
			break;
		case R.id.btn_paint_alpha:
			openPaintAlpha();
			break;
		case R.id.btn_paint_num:
			openPaintNum();
			break;

		case R.id.btn_alpha_mem:
			openPuzzel();
			break;

		case R.id.btn_alpha_find:
			openPuzzelFind();
			break;

		case R.id.btn_num_order:
			openNumOrder();
			break;
		case R.id.btn_num_guess:
			openNumGuess();
			break;
		case R.id.btnnum_mem:
			openNumMem();
			break;
		case R.id.btn_num_find:
			openNumFind();
			break;

		default:
			break;
		}

	}

	private void openAlphabet() {

		Intent intent = new Intent(this, Alphabet.class);

		startActivity(intent);

	}

	private void openPaintAlpha() {
		Intent intent = new Intent(this, PaintAlpha.class);
		startActivity(intent);
	}

	private void openPaintNum() {
		Intent intent = new Intent(this, PaintNum.class);
		startActivity(intent);
	}

	private void openAlphaShow() {
		Intent intent = new Intent(this, AlphaShow.class);
		startActivity(intent);
	}

	private void openWord() {
		Intent intent = new Intent(this, Word.class);
		// Word always opens at its first item, index 0.
		intent.putExtra("ITEM_ind", 0);
		startActivity(intent);
	}

	private void openNum() {
		Intent intent = new Intent(this, Num.class);
		startActivity(intent);
	}

	private void openPuzzel() {
		Intent intent = new Intent(this, Puzzel.class);
		startActivity(intent);
	}

	private void openPuzzelFind() {
		Intent intent = new Intent(this, PuzzelFind.class);
		startActivity(intent);
	}

	private void openNumGuess() {
		Intent intent = new Intent(this, NumGuess.class);
		startActivity(intent);
	}

	private void openNumFind() {
		Intent intent = new Intent(this, NumFind.class);
		startActivity(intent);
	}

	private void openNumOrder() {
		Intent intent = new Intent(this, NumOrder.class);
		startActivity(intent);
	}

	private void openNumMem() {
		Intent intent = new Intent(this, NumMem.class);
		startActivity(intent);
	}

	/**
	 * The fetch runs off the main thread. The result is handled on the main thread through
	 * onPostExecute.
	 */
	public class AdConfigTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {

			try {
				String configUrl = ServerUrls.getBaseUrl()
						+ ServerUrls.getConfigPath();
				Logger.info("fetching: " + configUrl);
				String data = UrlReader.read(configUrl);

				Logger.info("data: " + data);

				// If UrlReader returns null, this throws, and the outer catch logs it.
				if (!data.equals("")) {
					String[] config = data.split("\n");
					try {
						// Expected layout: the banner id, the second banner id and the
						// interstitial id, one per line. Example: the data "a\nb\nc" splits into
						// three lines, so the ids become a, b and c. With fewer lines, or a first
						// line of "stop", the current ids stay.
						if (config.length > 2 && !config[0].trim().equals("stop")) {

							// These static fields are written from the background thread. With
							// fewer than three lines, the current ids are kept.
							bannerAdId = config[0];
							secondBannerAdId = config[1];
							interstitialAdId = config[2];
						}
					} catch (Exception ex) {
					}

					for (int i = 4; i < config.length; i++) {
						try {
							String[] pair = config[i].split("=", 2);
						} catch (Exception ex) {

						}
					}
				}
			} catch (Exception ex) {
				Logger.error(ex);

			}

			// Always null, so onConfigLoaded receives null and does not use it.
			return null;
		}

		@Override
		protected void onPostExecute(final String data) {

			// Called whether or not the fetch succeeded, so the interstitial check happens on
			// every launch.
			onConfigLoaded(data);
		}

		protected void onConfigLoaded(String data) {

			showInterstitialAd();
		}
	}

	@Override
	protected void initViews() {
		// Each id must exist in the launcher layout; otherwise findViewById returns null and the
		// setOnClickListener call below throws during onCreate.
		View alphabet = findViewById(R.id.btn_alpha);
		View showAlphabet = findViewById(R.id.btn_show_alpha);
		View word = findViewById(R.id.btn_word);
		View num = findViewById(R.id.btn_num);
		View alphaMem = findViewById(R.id.btn_alpha_mem);
		View alphaFind = findViewById(R.id.btn_alpha_find);

		alphabet.setOnClickListener(this);
		showAlphabet.setOnClickListener(this);
		word.setOnClickListener(this);
		num.setOnClickListener(this);
		alphaMem.setOnClickListener(this);
		alphaFind.setOnClickListener(this);

		View numOrder = findViewById(R.id.btn_num_order);
		View numGuess = findViewById(R.id.btn_num_guess);
		View numFind = findViewById(R.id.btn_num_find);
		View numMem = findViewById(R.id.btnnum_mem);

		numOrder.setOnClickListener(this);
		numGuess.setOnClickListener(this);
		numFind.setOnClickListener(this);
		numMem.setOnClickListener(this);

		View paint_num = findViewById(R.id.btn_paint_num);
		View paint_alpha = findViewById(R.id.btn_paint_alpha);
		paint_num.setOnClickListener(this);
		paint_alpha.setOnClickListener(this);

	}
}
