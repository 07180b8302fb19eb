/*
 * A dialog on the given activity that shows the dialog_checkinternet layout and closes when its
 * tvok view is tapped; the news fragment shows it when no network connection is found.
 */
package com.bravira.barcelona.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravira.barcelona.R;

public class CheckInternet extends Dialog implements android.view.View.OnClickListener {

	public Activity c;
	TextView tvok;

	public CheckInternet(Activity a) {
		super(a);

		this.c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_checkinternet);
		initUI();
	}

	private void initUI() {
		tvok = findViewById(R.id.tvok);
		tvok.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only tvok is given this listener, so any other id falls through and does nothing.
		switch (v.getId()) {
		case R.id.tvok:

			dismiss();

			break;
		}
	}

}
