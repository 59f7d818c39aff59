/*
 * Shows the app name in a single TextView and records itself in MyGlobal.mainActivity for as long
 * as it lives.
 */
package com.elvorio.asweg;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class MainActivity extends MyBaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setText(R.string.app_name);
		setContentView(tv);

		myglobal.mainActivity = this;
	}

	@Override
	protected void onDestroy() {
		// It unregisters only if it is still the registered instance, so an older instance being
		// destroyed cannot clear a newer one.
		if (myglobal.mainActivity == this)
			myglobal.mainActivity = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}
}
