/*
 * Shows a text box and a send button; each tap starts a TaskReport. The task posts the text, the
 * user token, the group index and the group type, and turns the JSON status into a toast. Type and
 * index come from the launching intent. The screen finishes only on success; three error statuses
 * also log the user out, and any unmatched status does nothing.
 */
package com.elvorio.asweg;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.victory.MyUtil;

//群投诉: 填写理由后提交到 setGroupReport
public class reportActivity extends MyBaseActivity2 {

	private int m_nGroupType;
	private long m_lIdx = 0;
	private EditText etReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing type stays -1 and is still sent as chatType; a missing index is sent as 0.
		m_nGroupType = getIntent().getIntExtra(GlobalConst.IT_KEY_FROME_TYPE, -1);
		m_lIdx = getIntent().getLongExtra(GlobalConst.IT_KEY_IDX, 0);

		LinearLayout liBody = new LinearLayout(this);
		liBody.setOrientation(LinearLayout.VERTICAL);
		etReason = new EditText(this);
		etReason.setHint(R.string.label_tousu_liyou);
		liBody.addView(etReason);
		Button btnSend = new Button(this);
		btnSend.setText(R.string.label_fasong);
		btnSend.setOnClickListener(this);
		liBody.addView(btnSend);
		setContentView(liBody);
	}

	@Override
	public void onClick(View v) {
		// The text is read at tap time and passed in, so the background task never touches the
		// EditText off the main thread.
		new TaskReport(etReason.getText().toString()).execute();
	}

	private class TaskReport extends AsyncTask<Void, Void, Void> {

		boolean m_bIsFailed = false;
		/**
		 * The list is filled in the constructor on the main thread and only read by doInBackground
		 * afterwards.
		 */
		List<NameValuePair> m_paramList = new ArrayList<NameValuePair>();
		String m_strRep = "";

		TaskReport(String strReason) {
			m_paramList.add(new BasicNameValuePair("userToken", myglobal.user.getUserToken()));
			// This value is read from the app's private preferences through MyUtil; an absent key
			// gives an empty string.
			m_paramList.add(new BasicNameValuePair("installId", MyUtil.readSecurePrefer(mContext, "wsy_getui_cid")));
			m_paramList.add(new BasicNameValuePair("groupIdx", "" + m_lIdx));
			m_paramList.add(new BasicNameValuePair("chatType", "" + m_nGroupType));
			m_paramList.add(new BasicNameValuePair("content", strReason));
		}

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the user waits until onPostExecute hides it.
			showProgDlg(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// This runs off the main thread. Any exception, including the non-200 IOException
				// from Utils.postHttpSSL, only sets the flag, and onPostExecute reports it on the
				// main thread.
				m_strRep = Utils.postHttpSSL(mContext, GlobalConst.API_TOUSU_QUN, m_paramList);
			} catch (Exception e) {
				e.printStackTrace();
				m_bIsFailed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is hidden before branching, so every outcome removes it.
			hideProgDlg();
			if (m_bIsFailed) {
				shortToast(mContext, getString(R.string.result_error_network));
				return;
			}
			String strResult;
			try {
				// A body that does not parse, or parses to nothing, throws here. That case is
				// reported as a server error, separate from the network-failure toast.
				strResult = JSONObject.parseObject(m_strRep).getString(GlobalConst._STATUS);
			} catch (Exception e) {
				shortToast(mContext, getString(R.string.result_error_server));
				return;
			}
			// The constant comes first in each equals, so a missing (null) status matches no
			// branch and leaves the screen unchanged with no toast.
			if (GlobalConst.RESULT_OK.equals(strResult)) {
				shortToast(mContext, getString(R.string.msg_tousu_chenggong));
				// Finishing only on success keeps the typed text for another try after an error.
				finish();
			} else if (GlobalConst.RESULT_ERROR_PARAM.equals(strResult)) {
				shortToast(mContext, getString(R.string.result_error_param));
			} else if (GlobalConst.RESULT_ERROR_DONGJIE.equals(strResult)) {
				shortToast(mContext, getString(R.string.result_error_dongjie));
				// processLogout clears the login flag and MyGlobal.user but leaves this screen
				// open.
				MyUtil.processLogout(mContext);
			} else if (GlobalConst.RESULT_ERROR_BUCUNZAI.equals(strResult)) {
				shortToast(mContext, getString(R.string.result_error_bucunzai));
				MyUtil.processLogout(mContext);
			} else if (GlobalConst.RESULT_ERROR_OTHER.equals(strResult)) {
				shortToast(mContext, getString(R.string.result_error_other));
				MyUtil.processLogout(mContext);
			}
		}
	}
}
