/*
 * Keeps one lazily created interstitial ad, built with the first context passed to getInstance,
 * and keeps an ad loading in the background. After an ad is closed, or when showAds finds none
 * ready, it requests a new one and notifies the listener, so callers continue their flow in either
 * case.
 */
package com.nortalor.flow.utility;

import android.content.Context;

import com.nortalor.flow.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ForInterstitialAds {
	static ForInterstitialAds forIntAds;
	InterstitialAd mInterstitialAd;
	private InterstitialListener interstitialListener;

	public static ForInterstitialAds getInstance(Context ctx) {
		if (forIntAds == null) {
			forIntAds = new ForInterstitialAds();
			forIntAds.implementationIntAd(ctx);
		}
		return forIntAds;
	}

	public void implementationIntAd(Context ctx) {
		// Create an interstitial ad
		mInterstitialAd = new InterstitialAd(ctx);

		// Set the AdListener.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				// Load next interstitial.
				requestNewInterstitial();
				// Called on every close, so setInterstitialListener must have run before an ad is
				// shown.
				interstitialListener.adClosed();
			}
		});

		// Set the ad unit ID for the interstitial ad
		mInterstitialAd.setAdUnitId(ctx.getString(R.string.int_ad_unit_id));
		requestNewInterstitial();

	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading the interstitial ad.
		mInterstitialAd.loadAd(adRequest);
	}

	public void showAds() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			// With nothing loaded, the caller is told at once, as if an ad had closed, and a fresh
			// load starts.
			interstitialListener.adClosed();
			requestNewInterstitial();
		}
	}

	public interface InterstitialListener {
		public void adClosed();
	}

	public void setInterstitialListener(InterstitialListener interstitialListener) {
		this.interstitialListener = interstitialListener;
	}

}
