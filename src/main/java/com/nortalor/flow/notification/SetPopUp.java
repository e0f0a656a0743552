package com.nortalor.flow.notification;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.nortalor.flow.FullGameActivity;

/**
 * Shows the new-themes popup once the activity's start has run; onStop cancels it and dismisses
 * the popup.
 */
public class SetPopUp extends AsyncTask<String, Void, Void> {

	private final FullGameActivity activity;
	private AlertDialog dialog;

	public SetPopUp(FullGameActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (!isCancelled())
			dialog = activity.showNewThemesPopup();
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
}
