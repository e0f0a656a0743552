// Stand-in for the Google Play billing helper: setup succeeds, nothing is owned and every purchase
// fails, unless a test marks an item owned with markOwned.
package com.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
	static final Set<String> owned = new HashSet<String>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String publicKey) {
	}

	/** For tests only: the store reports this item as bought from now on. */
	public static void markOwned(String sku) {
		owned.add(sku);
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws MyIllegalStateException {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(owned));
	}

	public void flagEndAsync() {
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) throws MyIllegalStateException {
		if (owned.contains(sku)) {
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(6, "Not paid"), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) throws MyIllegalStateException {
		return false;
	}
}
