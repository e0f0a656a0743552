// Stand-in for the Play Games base activity: sign-in completes as soon as the player asks for it.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	private final GoogleApiClient apiClient = new GoogleApiClient();

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	protected boolean isSignedIn() {
		return apiClient.isConnected();
	}

	protected GoogleApiClient getApiClient() {
		return apiClient;
	}

	protected void beginUserInitiatedSignIn() {
		apiClient.connect();
		onSignInSucceeded();
	}
}
