/*
 * Adds three things to MyBaseActivity: the shared MyGlobal, a single progress dialog and a
 * short-toast helper. Subclasses must supply onClick. myglobal is usable only after onCreate has
 * run.
 */
package com.elvorio.asweg;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public abstract class MyBaseActivity2 extends MyBaseActivity implements View.OnClickListener {

	protected MyGlobal myglobal;
	private ProgressDialog m_dlgProg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myglobal = (MyGlobal) getApplication();
	}

	public void showProgDlg(boolean bCancelable) {
		// Any earlier dialog is closed first, so at most one shows at a time and the next
		// hideProgDlg removes it.
		hideProgDlg();
		m_dlgProg = ProgressDialog.show(this, null, null, true, bCancelable);
	}

	public void hideProgDlg() {
		if (m_dlgProg != null && m_dlgProg.isShowing())
			m_dlgProg.dismiss();
		m_dlgProg = null;
	}

	public void shortToast(Context context, String strMsg) {
		Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
	}
}
