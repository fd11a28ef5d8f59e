/*
 * Tests how the launcher ActAlpha fetches its ad config over HTTP and applies it to the three
 * static ad ids, the saved preferences and the full-screen ad. setUp starts a loopback HttpServer
 * that serves the current `config` field and points the ixtarix.config.url property at it, so each
 * test sets `config` before calling start(). AsyncTask work runs inline and start() then idles the
 * main looper, so by the time start() returns the fetch has finished and its result has been
 * applied. LAST_AD holds a count of whole hours, which hour() computes the same way.
 */
package com.ixtarix.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixtarix.alpha.ui.Alphabet;
import com.ixtarix.alpha.ui.Num;
import com.ixtarix.alpha.ui.Word;
import com.ixtarix.common.AdActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {
	private HttpServer server;
	/**
	 * Empty until a test sets it, so a test that never assigns it gets an empty reply.
	 */
	private String config = "";

	@Before
	public void setUp() throws Exception {
		Sounds.allow();
		// Known baseline ids: assertIds("B", "S", "I") afterwards means the fetch changed nothing.
		// The fields are static and outlive each test, so they are reset here every time.
		AdActivity.bannerAdId = "B";
		AdActivity.secondBannerAdId = "S";
		AdActivity.interstitialAdId = "I";
		// Runs AsyncTask background work on the calling thread, so the fetch completes during
		// setup instead of racing the test.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Port 0 lets the system pick a free port, which is read back for the URL below.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ad_config.txt", exchange -> {
			// `config` is read on every request, so changing it between two start() calls changes
			// what the second launch receives.
			byte[] body = config.getBytes(StandardCharsets.UTF_8);
			// With an empty config the length is 0, which this server treats as chunked with no
			// fixed length, so the empty body still ends cleanly at close().
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("ixtarix.config.url", "http://localhost:" + server.getAddress().getPort() + "/");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static ActivityController<ActAlpha> start() {
		ActivityController<ActAlpha> launcher = Robolectric.buildActivity(ActAlpha.class).setup();
		// Runs work posted to the main looper, such as the fetch result being delivered, before
		// any assertion.
		shadowOf(Looper.getMainLooper()).idle();
		return launcher;
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static long hour() {
		// Whole hours since the epoch by integer division: 7,200,000 ms gives 2.
		return new Date().getTime() / (1000 * 60 * 60);
	}

	private static InterstitialAd interstitial(ActAlpha launcher) throws Exception {
		// Reads the private field by reflection; null means no full-screen ad was created.
		java.lang.reflect.Field field = ActAlpha.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		return (InterstitialAd) field.get(launcher);
	}

	private static void assertIds(String banner, String second, String full) {
		assertEquals(banner, AdActivity.bannerAdId);
		assertEquals(second, AdActivity.secondBannerAdId);
		assertEquals(full, AdActivity.interstitialAdId);
	}

	@Test
	public void fetchedIdsReplaceTheOldAndAreSaved() {
		// Three id lines, then extra lines the app is expected to tolerate.
		config = "top\nbottom\nfull\n#\nrefresh=24\n";
		ActivityController<ActAlpha> launcher = start();
		assertIds("top", "bottom", "full");
		// Preferences are checked only after pause. The first line is expected under AD_2 and the
		// second under AD_1.
		launcher.pause();
		assertEquals("top", prefs().getString("AD_2", null));
		assertEquals("bottom", prefs().getString("AD_1", null));
		assertEquals("full", prefs().getString("AD_FULL_1", null));
	}

	@Test
	public void aStopConfigKeepsTheIds() {
		// A leading "stop" line keeps the old ids even though three id lines follow.
		config = "stop\ntop\nbottom\nfull\n";
		start();
		assertIds("B", "S", "I");
	}

	@Test
	public void anEmptyOrShortConfigKeepsTheIds() {
		start();
		assertIds("B", "S", "I");
		// Two lines are fewer than the three ids, so this config is expected to be ignored as
		// well.
		config = "top\nbottom\n";
		start();
		assertIds("B", "S", "I");
	}

	@Test
	public void anUnreachableServerLeavesTheIdsAndTheLauncherWorks() throws Exception {
		// Stopped before launch, so the fetch fails on connect. The launcher must still store the
		// current hour, make no full-screen ad and keep its buttons working.
		server.stop(0);
		ActAlpha launcher = start().get();
		assertIds("B", "S", "I");
		assertEquals(hour(), prefs().getLong("LAST_AD", 0));
		assertNull(interstitial(launcher));
		launcher.findViewById(R.id.btn_num).performClick();
		assertEquals(Num.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anInterstitialShowsTwoHoursAfterTheLast() throws Exception {
		// Two hours back: at hour 480000 the stored value is 479998. The ad should show and
		// LAST_AD should move to the current hour.
		prefs().edit().putLong("LAST_AD", hour() - 2).commit();
		config = "top\nbottom\nfull\n";
		ActAlpha launcher = start().get();
		InterstitialAd ad = interstitial(launcher);
		assertEquals("full", ad.getAdUnitId());
		// The stub sets shown only when the ad is loaded, so both being true means the app loaded
		// the ad and then showed it.
		assertTrue(ad.isLoaded() && ad.isShown());
		assertEquals(hour(), prefs().getLong("LAST_AD", 0));
	}

	@Test
	public void noInterstitialWithinTheSameHour() throws Exception {
		// The same hour as now, so no ad is expected.
		prefs().edit().putLong("LAST_AD", hour()).commit();
		config = "top\nbottom\nfull\n";
		assertNull(interstitial(start().get()));
	}

	@Test
	public void bannersFillTheAdsLayout() {
		config = "top\nbottom\nfull\n";
		ActAlpha launcher = start().get();
		launcher.findViewById(R.id.btn_word).performClick();
		// Built from the intent the launcher started, so Word gets the same extras a real launch
		// would.
		Word word = Robolectric.buildActivity(Word.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup ads = word.findViewById(R.id.all_ads_layout);
		assertEquals(2, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView && ads.getChildAt(1) instanceof AdView);
		// 50 dp in pixels, matching the stub banner height: density 1.0 gives 50 and density 2.0
		// gives 100.
		int banner = Math.round(50 * word.getResources().getDisplayMetrics().density);
		assertEquals(banner, ads.getChildAt(0).getHeight());
		assertEquals(banner, ads.getChildAt(1).getHeight());
		int[] content = new int[2];
		word.findViewById(R.id.img_data).getLocationInWindow(content);
		// The content must start at least two banners down and still lie inside the window.
		assertTrue(content[1] >= 2 * banner && content[1] < word.getWindow().getDecorView().getHeight());
		// An empty banner id is expected to drop that banner. setUp restores the field for the
		// next test.
		AdActivity.bannerAdId = "";
		ads = Robolectric.buildActivity(Alphabet.class).setup().get().findViewById(R.id.all_ads_layout);
		assertEquals(1, ads.getChildCount());
	}
}
