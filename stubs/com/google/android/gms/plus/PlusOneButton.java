// Stand-in for the Google+ +1 button: a labelled button that hands its listener a link intent.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {
	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}

	private String url;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	/**
	 * The request code is ignored here; the library starts its +1 activity with it.
	 */
	public void initialize(String url, int requestCode) {
		this.url = url;
	}

	public void setOnPlusOneClickListener(final OnPlusOneClickListener listener) {
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url == null ? "" : url)));
			}
		});
	}
}
