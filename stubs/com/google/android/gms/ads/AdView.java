// Stand-in for the ad service's banner (the ad service is not rebuilt here): a plain grey View of
// banner size that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	private String adUnitId = null;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.LTGRAY);
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
	}

	/** Measures to the ad size, no larger than the parent allows. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Requests nothing here, unlike the library's AdView, which fetches a banner.
	 */
	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
