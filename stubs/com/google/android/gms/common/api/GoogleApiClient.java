// Stand-in for the Play services API client: only tells whether it is connected.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	boolean connected;

	public boolean isConnected() {
		return connected;
	}

	public void connect() {
		connected = true;
	}
}
