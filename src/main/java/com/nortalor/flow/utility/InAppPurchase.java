/*
 * Runs in-app purchases of four theme products and records which ones the user owns in the
 * "com.nortalor.flow" SharedPreferences file. onCreateInApp must run first: it stores the
 * activity, builds the helper and starts asynchronous setup. On success, setup marks billing as
 * supported, registers a receiver for purchase-update broadcasts and queries the inventory.
 * Inventory results and finished purchases both go through the four xxxItemPurchased methods,
 * which write a boolean flag and ask the activity to refresh its buy icon. The static isXxx
 * methods read those flags back, and the purchase actions only start a flow once setup has
 * succeeded.
 */
package com.nortalor.flow.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.billing.util.IabBroadcastReceiver;
import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.billing.util.Inventory;
import com.billing.util.MyIllegalStateException;
import com.billing.util.Purchase;
import com.nortalor.flow.FullGameActivity;

public class InAppPurchase implements
		IabBroadcastReceiver.IabBroadcastListener, DialogInterface.OnClickListener {
	/**
	 * Set only by onCreateInApp; every callback here treats null as "disposed" and returns before
	 * touching state.
	 */
	public IabHelper mHelper;
	/**
	 * The inventory listener compares SKUs against string literals equal to these four IDs, so
	 * renaming a constant means changing those literals as well.
	 */
	public static final String APP_PURCHASE_FOOD_PRODUCT_ID = "theme_food";
	public static final String APP_PURCHASE_SPORTS_PRODUCT_ID = "theme_sports";
	public static final String APP_PURCHASE_NATURE_ID = "theme_nature";
	public static final String APP_PURCHASE_SCIENCE_ID = "theme_science";

	/**
	 * Stays false until the setup callback reports success, so a purchase action called while
	 * setup is still running only shows the toast.
	 */
	boolean isBillingSupported = false;

	// Provides purchase notification while this app is running
	IabBroadcastReceiver mBroadcastReceiver;
	IntentFilter broadcastFilter;
	/**
	 * The activity passed to onCreateInApp, used for receiver registration, launching purchase
	 * flows, toasts and setVisiblityOfBuyIcon; it is null before onCreateInApp runs.
	 */
	FullGameActivity context;

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);
			if (mHelper != null) {
				if (result.isSuccess()) {
				}
				Log.d(TAG, "End consumption flow.");
			}
		}
	};

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// For each theme found in the inventory, this sets its stored flag to true; themes that
		// are absent are left alone, so a query never clears a flag that is already stored.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			// Check which themes are already owned
			Purchase premiumPurchaseFood = inventory.getPurchase("theme_food");
			Purchase premiumPurchaseSports = inventory.getPurchase("theme_sports");
			Purchase premiumPurchaseNature = inventory.getPurchase("theme_nature");
			Purchase premiumPurchaseScience = inventory.getPurchase("theme_science");

			// Checks for null first because getPurchase yields null for a theme the user does not
			// own, and calling getSku on it would throw.
			if (premiumPurchaseFood != null
					&& premiumPurchaseFood.getSku().equals(
							"theme_food")) {
				foodItemPurchased(context, true);
			}
			if (premiumPurchaseSports != null
					&& premiumPurchaseSports.getSku().equals(
							"theme_sports")) {
				sportsItemPurchased(context, true);
			}
			if (premiumPurchaseNature != null
					&& premiumPurchaseNature.getSku().equals(
							"theme_nature")) {
				natureItemPurchased(context, true);
			}
			if (premiumPurchaseScience != null
					&& premiumPurchaseScience.getSku().equals(
							"theme_science")) {
				scienceItemPurchased(context, true);
			}

			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	/**
	 * Returns before setup completes; the broadcast registration and the first inventory query
	 * happen later, inside the callback.
	 */
	public void onCreateInApp(FullGameActivity ctx) throws MyIllegalStateException {

		// public key used to verify purchase signatures
		final String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvt1VxRyq9QFL/X3vZXDyC0MQT/d6sXwT536z+T5FZZu91Or56yNB3B0rGIByidfaljsW8zooprlM7cQwcoZZeOUdxe20BkSmYQsfpdjVR9twIFmItHgq3rUH9YfXaOmpTfaJsuHkHySTuEvUapSpU7dK+sYvSkfIgVTl5bvcfpjY5ZZx28DbL0S2uGOzLC3O0XeQmrqM5XUSOCP6O9xbG7eFuTqXgVv2jwDSCxKzDBQjl1+xPFRv9XOgcOdY7T++7I3C5ou7NdiQ9j3IrPTqrWdxUl2mFEMIdjK25PrR7so2EnT5M+wrHk6fygc7U99RswrNAm/yyRCPEFEoQlvOJQIDAQAB";
		this.context = ctx;
		// Create the helper, passing it our context and the public key to verify signatures with
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(context, base64EncodedPublicKey);

		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				// On a failed setup the method returns here, so no receiver is registered and no
				// inventory query is made.
				if (mHelper != null)
					if (!result.isSuccess()) {
						isBillingSupported = false;
						return;
					}

				if (mHelper != null) {
					isBillingSupported = true;
					// Register for broadcast messages about updated purchases
					// once the helper is set up.
					mBroadcastReceiver = new IabBroadcastReceiver(InAppPurchase.this);
					// When a matching broadcast arrives, the receiver calls back into
					// receivedBroadcast on this object, which queries the inventory again.
					broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
					// Registration happens only on the success path, so mBroadcastReceiver stays
					// null after a failed setup and unregisterReciver then does nothing.
					context.registerReceiver(mBroadcastReceiver, broadcastFilter);

					// IAB is fully set up. Now, let's get an inventory of stuff we own.
					Log.d(TAG, "Setup successful. Querying inventory.");
					// If the query cannot start, the exception is only printed, so the stored
					// flags keep whatever values they already had.
					try {
						mHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (MyIllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * Re-runs the same inventory query as setup, so the update goes through mGotInventoryListener
	 * and can only turn flags on.
	 */
	@Override
	public void receivedBroadcast() {
		// Received a broadcast notification that the inventory of items has changed
		Log.d(TAG, "Received broadcast notification. Querying inventory.");
		try {
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (MyIllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Popup purchase of food
	 */
	public void purchaseFoodAction() throws MyIllegalStateException {
		// Shows a toast when there is no helper or setup has not succeeded; otherwise it calls
		// flagEndAsync and then launches the flow for the food ID, with the result arriving in
		// mPurchaseFinishedListener.
		if(mHelper == null || !isBillingSupported)
			showToast("In-App not Supported! Make sure you have updated version of Google Play");
		else{
			if (mHelper != null)
				mHelper.flagEndAsync();
			mHelper.launchPurchaseFlow(context, APP_PURCHASE_FOOD_PRODUCT_ID, 12345, mPurchaseFinishedListener);
		}
	}

	/**
	 * Follows the same path as purchaseFoodAction for the sports ID; all four actions share one
	 * finish listener, which tells them apart by SKU.
	 */
	public void purchaseSportsAction() throws MyIllegalStateException {
		if(mHelper == null || !isBillingSupported)
			showToast("In-App not Supported! Make sure you have updated version of Google Play");
		else{
			if (mHelper != null)
				mHelper.flagEndAsync();
			mHelper.launchPurchaseFlow(context, APP_PURCHASE_SPORTS_PRODUCT_ID, 12345, mPurchaseFinishedListener);
		}
	}

	public void purchaseNatureAction() throws MyIllegalStateException {
		if(mHelper == null || !isBillingSupported)
			showToast("In-App not Supported! Make sure you have updated version of Google Play");
		else{
			if (mHelper != null)
				mHelper.flagEndAsync();
			mHelper.launchPurchaseFlow(context, APP_PURCHASE_NATURE_ID, 12345, mPurchaseFinishedListener);
		}
	}

	public void purchaseScienceAction() throws MyIllegalStateException {
		if(mHelper == null || !isBillingSupported)
			showToast("In-App not Supported! Make sure you have updated version of Google Play");
		else{
			if (mHelper != null)
				mHelper.flagEndAsync();
			mHelper.launchPurchaseFlow(context, APP_PURCHASE_SCIENCE_ID, 12345, mPurchaseFinishedListener);
		}
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		// A failure shows a toast chosen from the response code and returns. A success sends the
		// SKU to the matching xxxItemPurchased method, and a SKU that matches none of the four
		// only gets logged.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			// A null result gets the same generic message as a code-6 failure.
			if (result == null) {
				showToast("Purchase Failed!");
			} else if (result.isFailure()) {
				Log.i("InApp", "Purchase has failed Reason:" + result.getMessage());
				// 3 billing unavailable, 4 item unavailable, 5 developer error,
				// 6 error, 7 item already owned
				if (result.getResponse() == 3) {
					showToast("Billing Unavailable");
				} else if (result.getResponse() == 4) {
					showToast("Item Unavailable");
				} else if (result.getResponse() == 5) {
					showToast("Developer Error");
				} else if (result.getResponse() == 6) {
					showToast("Purchase Failed!");
				} else if (result.getResponse() == 7) {
					showToast("Item already owned");
				} else {
					showToast("Purchase Failed!");
				}

				return;
			} else if (result.isSuccess()) {
				Log.d(TAG, "Purchase successful.");

				// The match uses the public constants, so a purchase counts only if its SKU equals
				// one of them exactly.
				if (purchase.getSku().equals(APP_PURCHASE_FOOD_PRODUCT_ID)) {
					Log.d(TAG, "Purchase is Food. Starting Use.");
					foodItemPurchased(context, true);

				} else if (purchase.getSku().equals(APP_PURCHASE_SPORTS_PRODUCT_ID)) {
					Log.d(TAG, "Purchase is Sports. Starting Use.");
					sportsItemPurchased(context, true);

				} else if (purchase.getSku().equals(APP_PURCHASE_NATURE_ID)) {
					Log.d(TAG, "Purchase is Nature. Starting Use.");
					natureItemPurchased(context, true);

				} else if (purchase.getSku().equals(APP_PURCHASE_SCIENCE_ID)) {
					Log.d(TAG, "Purchase is Science. Starting Use.");
					scienceItemPurchased(context, true);
				}

			}
		}
	};

	public void onClick(DialogInterface arg0, int arg1) {
	}

	/**
	 * Unregisters from the stored activity, which is the same object the receiver was registered
	 * on during setup.
	 */
	public void unregisterReciver() {
		if (mBroadcastReceiver != null) {
			context.unregisterReceiver(mBroadcastReceiver);
		}
	}
	static final String TAG = "TrivialDrive";

	/**
	 * Saves the flag in the Context passed as ctx, but refreshes the icon through the stored
	 * activity, so onCreateInApp must have run even when ctx is given.
	 */
	public void foodItemPurchased(Context ctx, boolean isPurchased) {

		SharedPreferences sharedpreferences;
		sharedpreferences = ctx.getSharedPreferences("com.nortalor.flow",
				Context.MODE_PRIVATE);
				SharedPreferences.Editor flowsettingsEditor = sharedpreferences
						.edit();

				// The key spellings differ in case between the themes ("isFoodPurchased" and
				// "issportsPurchased"); each reader must use exactly the same string or it will
				// always get false.
				flowsettingsEditor.putBoolean("isFoodPurchased", isPurchased);
				// commit writes synchronously, so the flag is saved before the icon refresh below
				// is requested.
				flowsettingsEditor.commit();
		context.setVisiblityOfBuyIcon();
	}

	public void sportsItemPurchased(Context ctx, boolean isPurchased) {

		SharedPreferences sharedpreferences;
		sharedpreferences = ctx.getSharedPreferences("com.nortalor.flow",
				Context.MODE_PRIVATE);
				SharedPreferences.Editor flowsettingsEditor = sharedpreferences
						.edit();

				flowsettingsEditor.putBoolean("issportsPurchased", isPurchased);
				flowsettingsEditor.commit();
		context.setVisiblityOfBuyIcon();
	}

	public void natureItemPurchased(Context ctx, boolean isPurchased) {

		SharedPreferences sharedpreferences;
		sharedpreferences = ctx.getSharedPreferences("com.nortalor.flow",
				Context.MODE_PRIVATE);
				SharedPreferences.Editor flowsettingsEditor = sharedpreferences
						.edit();

				flowsettingsEditor.putBoolean("isnaturePurchased", isPurchased);
				flowsettingsEditor.commit();
		context.setVisiblityOfBuyIcon();
	}

	public void scienceItemPurchased(Context ctx, boolean isPurchased) {

		SharedPreferences sharedpreferences;
		sharedpreferences = ctx.getSharedPreferences("com.nortalor.flow",
				Context.MODE_PRIVATE);
				SharedPreferences.Editor flowsettingsEditor = sharedpreferences
						.edit();

				flowsettingsEditor.putBoolean("issciencePurchased", isPurchased);
				flowsettingsEditor.commit();
		context.setVisiblityOfBuyIcon();
	}

	/**
	 * Returns false when the key was never written, for example before any inventory query or
	 * purchase has succeeded.
	 */
	public static boolean isFoodItemPurchased(Context ctx) {

		SharedPreferences sharedpreferences;
		sharedpreferences = ctx.getSharedPreferences("com.nortalor.flow",
				Context.MODE_PRIVATE);

		return sharedpreferences.getBoolean("isFoodPurchased", false);
	}

	public static boolean isSportsItemPurchased(Context ctx) {

		SharedPreferences sharedpreferences;
		sharedpreferences = ctx.getSharedPreferences("com.nortalor.flow",
				Context.MODE_PRIVATE);

		return sharedpreferences.getBoolean("issportsPurchased", false);
	}

	/**
	 * Reads "isnaturePurchased", the key written by natureItemPurchased.
	 */
	public static boolean isNautreItemPurchased(Context ctx) {

		SharedPreferences sharedpreferences;
		sharedpreferences = ctx.getSharedPreferences("com.nortalor.flow",
				Context.MODE_PRIVATE);

		return sharedpreferences.getBoolean("isnaturePurchased", false);
	}

	public static boolean isScienceItemPurchased(Context ctx) {

		SharedPreferences sharedpreferences;
		sharedpreferences = ctx.getSharedPreferences("com.nortalor.flow",
				Context.MODE_PRIVATE);

		return sharedpreferences.getBoolean("issciencePurchased", false);
	}

	/**
	 * Does nothing when context is null, so a failure reported before onCreateInApp has run shows
	 * no message.
	 */
	public void showToast(String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}

}
