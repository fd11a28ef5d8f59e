/*
 * Launches with the fetch running inline, then prints the app name, each Button beside btn_alpha,
 * the banner count and the three ad ids. It asserts nothing. It sets no config URL, so it uses
 * whatever ixtarix.config.url already holds in this JVM.
 */
package com.ixtarix.fr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixtarix.common.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start command (README): launches ActAlpha under Robolectric, its host here, lets its ad
 * config fetch finish, and prints what the launcher shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// Fetch runs inline, so the ids printed at the end reflect its outcome.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ActAlpha launcher = Robolectric.buildActivity(ActAlpha.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + launcher.getString(R.string.app_name) + " ==");
		// Only direct children of btn_alpha's parent are scanned, so a Button nested in another
		// layout is not printed.
		ViewGroup menu = (ViewGroup) launcher.findViewById(R.id.btn_alpha).getParent();
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChildAt(i) instanceof Button) {
				System.out.println("[ " + ((Button) menu.getChildAt(i)).getText() + " ]");
			}
		}
		ViewGroup ads = launcher.findViewById(R.id.all_ads_layout);
		System.out.println("ad banners shown: " + ads.getChildCount());
		System.out.println("ad ids: " + AdActivity.bannerAdId + ", " + AdActivity.secondBannerAdId
				+ ", " + AdActivity.interstitialAdId);
	}
}
