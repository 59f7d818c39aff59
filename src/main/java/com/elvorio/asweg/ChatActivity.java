/*
 * Keeps shared chat state in step with this screen's lifetime: onCreate publishes the intent's
 * item and this instance, and onDestroy clears them.
 */
package com.elvorio.asweg;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

//聊天窗口: 打开期间是 myglobal.chatWindow, 收到 502 时关闭
public class ChatActivity extends MyBaseActivity2 {

	/**
	 * Bound to the main looper, so finish runs on the UI thread whichever thread posts the
	 * message.
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 502)
				finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myglobal.chat_item = getIntent().getParcelableExtra("newsItem");
		myglobal.chatWindow = this;
	}

	@Override
	protected void onDestroy() {
		// Stops an older window, destroyed after a newer one registered, from clearing the newer
		// window's state.
		if (myglobal.chatWindow == this) {
			myglobal.chatWindow = null;
			myglobal.chat_item = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}
}
