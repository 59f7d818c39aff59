/*
 * Robolectric tests that drive QunZhiliaoGengduoActivity through its clear, report and confirm
 * controls against the ChatServer that StandIn starts. They check the server's recorded state, the
 * local SQLite tables and the toasts. setUp seeds one message row and one news row with three
 * unread for both GROUP and target 200, as user 1, so each test can show that only GROUP's rows
 * change. The outcome of each action arrives from background work, so every check first waits for
 * the expected toast.
 */
package com.elvorio.asweg.qun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.DatabaseUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elvorio.asweg.ActionSheetActivity;
import com.elvorio.asweg.ChatActivity;
import com.elvorio.asweg.GlobalConst;
import com.elvorio.asweg.MyGlobal;
import com.elvorio.asweg.R;
import com.elvorio.asweg.StandIn;
import com.elvorio.asweg.UtilsMe;
import com.elvorio.asweg.items.NewsItem;
import com.elvorio.asweg.items.UserItem;
import com.elvorio.asweg.reportActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.victory.db.DBUtil;

import stubs.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class QunZhiliaoGengduoActivityTest {

	// group 100 of type 0, made by user 1, with users 2 and 3 (frozen) in it: stubs/chatserver.txt
	private static final long GROUP = 100;
	/**
	 * The test application is MyGlobal, so the user and the open-window fields can be set and read
	 * directly.
	 */
	private final MyGlobal app = (MyGlobal) RuntimeEnvironment.getApplication();
	private ChatServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		// DB_NAME is fixed, so this opens the same file the screen uses, and the seeded rows stay
		// until a test changes them.
		try (SQLiteDatabase db = DBUtil.getDB(app)) {
			for (long lTarget : new long[] {GROUP, 200}) {
				ContentValues row = new ContentValues();
				row.put("user_idx", 1);
				row.put("is_group", 1);
				row.put("target_idx", lTarget);
				row.put("chat_type", 0);
				row.put("content", "hello");
				db.insert("message", null, row);
				// The same values are reused for news: content is removed because news has no such
				// column, and last_msg and unread_cnt are added.
				row.remove("content");
				row.put("last_msg", "hello");
				row.put("unread_cnt", 3);
				db.insert("news", null, row);
			}
		}
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private QunZhiliaoGengduoActivity open(long lUser, String strToken) {
		// Sets both the in-memory user and the stored login flag, the two things processLogout
		// clears.
		app.user = new UserItem(lUser, strToken);
		UtilsMe.setIsLogin(app, true);
		Intent it = new Intent(app, QunZhiliaoGengduoActivity.class)
				.putExtra(GlobalConst.IT_KEY_FROME_TYPE, 0).putExtra(GlobalConst.IT_KEY_IDX, GROUP).putExtra(GlobalConst.IT_KEY_1, 1L);
		return Robolectric.buildActivity(QunZhiliaoGengduoActivity.class, it).setup().get();
	}

	private long messages(long lTarget) {
		try (SQLiteDatabase db = DBUtil.getDB(app)) {
			// Counts rows by target only; that is enough because setUp uses a single user and
			// type.
			return DatabaseUtils.queryNumEntries(db, "message", "target_idx=?", new String[] {"" + lTarget});
		}
	}

	private String news(long lTarget) {
		try (SQLiteDatabase db = DBUtil.getDB(app)) {
			// Joins last_msg and unread_cnt with a comma: "hello,3" as seeded, ",0" once a clear
			// has emptied both.
			return DatabaseUtils.stringForQuery(db, "SELECT last_msg || ',' || unread_cnt FROM news WHERE target_idx=?", new String[] {"" + lTarget});
		}
	}

	private void awaitToast(int nString) throws InterruptedException {
		// Waits until the latest toast shows the given string; the screens report every outcome by
		// toast, so this marks the end of the background call.
		StandIn.idleUntil(() -> app.getString(nString).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void clearChatEmptiesTheGroupsMessagesAndRedraws() throws Exception {
		QunZhiliaoGengduoActivity screen = open(1, "token1");
		screen.findViewById(R.id.liQingkong).performClick();
		// The clear control opens ActionSheetActivity for a result, and the test builds that sheet
		// itself from the recorded intent.
		Intent sheetIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
		ActionSheetActivity sheet = Robolectric.buildActivity(ActionSheetActivity.class, sheetIntent).setup().get();
		// Item 1000 is found through the view tag that ActionSheetActivity puts on each item
		// button.
		Button item = sheet.getWindow().getDecorView().findViewWithTag(1000);
		assertEquals(app.getString(R.string.label_qingkong_liaotian), item.getText().toString());
		item.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
		// Results do not travel between activities built this way, so the sheet's result intent is
		// handed to the screen by hand.
		shadowOf(screen).receiveResult(sheetIntent, Activity.RESULT_OK, shadowOf(sheet).getResultIntent());

		awaitToast(R.string.msg_qingkong_chenggong);
		// The server recorded exactly one clear, and it is for GROUP.
		assertEquals(List.of(GROUP), server.cleared);
		// Only GROUP's local rows change: its message is deleted and its news row is emptied to
		// ",0", while target 200 keeps its message and "hello,3".
		assertEquals(0, messages(GROUP));
		assertEquals(1, messages(200));
		assertEquals(",0", news(GROUP));
		assertEquals("hello,3", news(200));
		// Two broadcasts arrive in this order: the message-count redraw first, then the chat
		// redraw carrying the NewsItem for GROUP.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.elvorio.asweg.action.RedrawMessageCount", sent.get(0).getAction());
		assertEquals("com.elvorio.asweg.action.RedrawChatMessage", sent.get(1).getAction());
		assertEquals(GROUP, ((NewsItem) sent.get(1).getParcelableExtra("newsItem")).targetIdx);
	}

	@Test
	public void reportReachesTheServer() throws Exception {
		QunZhiliaoGengduoActivity screen = open(2, "token2");
		// The report control starts reportActivity with a plain start, so its intent comes from
		// the started queue, not the for-result one.
		screen.findViewById(R.id.liTousu).performClick();
		Intent it = shadowOf(screen).getNextStartedActivity();
		reportActivity report = Robolectric.buildActivity(reportActivity.class, it).setup().get();
		// reportActivity sets a LinearLayout as its content; child 0 is the EditText and child 1
		// is the send button.
		LinearLayout body = (LinearLayout) ((android.view.ViewGroup) report.findViewById(android.R.id.content)).getChildAt(0);

		// Sending an empty reason gets the result_error_param answer, and no report is recorded.
		body.getChildAt(1).performClick();
		awaitToast(R.string.result_error_param);
		assertTrue(server.reports.isEmpty());

		((EditText) body.getChildAt(0)).setText("spam");
		body.getChildAt(1).performClick();
		awaitToast(R.string.msg_tousu_chenggong);
		// The server records each report as group index, a colon and the text, for example
		// "100:spam".
		assertEquals(List.of(GROUP + ":spam"), server.reports);
		assertTrue(report.isFinishing());
	}

	private void confirm(QunZhiliaoGengduoActivity screen, int nLabel) {
		// Users 1 and 2 expect different label strings on this button, which is checked before
		// tapping; the positive button of the latest alert dialog then confirms.
		Button btnConfirm = screen.findViewById(R.id.btnConfirm);
		assertEquals(app.getString(nLabel), btnConfirm.getText().toString());
		btnConfirm.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void theMakerDissolvesAndAMemberQuitsClosingTheOpenChat() throws Exception {
		QunZhiliaoGengduoActivity member = open(2, "token2");
		confirm(member, R.string.label_tuichuqun);
		awaitToast(R.string.msg_tuichuqun_chenggong);
		// User 2 is gone from the server's member set for GROUP.
		assertFalse(server.groups.get(GROUP).members.contains(2L));
		// The screen returns its action type in the result intent, here RETURN_QUN_TUICHU.
		assertEquals(QunZhiliaoGengduoActivity.RETURN_QUN_TUICHU, shadowOf(member).getResultIntent().getIntExtra(GlobalConst.IT_KEY_RETURN_RESULT_TYPE, 0));
		assertTrue(member.isFinishing());

		NewsItem chat = new NewsItem();
		chat.isGroup = 1;
		chat.targetIdx = GROUP;
		// A ChatActivity for GROUP is opened so the later confirm by user 1 can be seen to close
		// it.
		ChatActivity window = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("newsItem", chat)).setup().get();
		QunZhiliaoGengduoActivity maker = open(1, "token1");
		confirm(maker, R.string.label_jiesanqun);
		awaitToast(R.string.msg_jiesanqun_chenggong);
		// The group is gone from the server, and its local message has been deleted.
		assertFalse(server.groups.containsKey(GROUP));
		assertEquals(0, messages(GROUP));
		StandIn.idleUntil(window::isFinishing);
		// The maker's screen ends with RESULT_OK and RETURN_QUN_JIESAN in its result intent.
		assertEquals(Activity.RESULT_OK, shadowOf(maker).getResultCode());
		assertEquals(QunZhiliaoGengduoActivity.RETURN_QUN_JIESAN, shadowOf(maker).getResultIntent().getIntExtra(GlobalConst.IT_KEY_RETURN_RESULT_TYPE, 0));
	}

	@Test
	public void errorAnswersToastAndLogOut() throws Exception {
		// User 9 is not in the server's data, so the answer shows the result_error_bucunzai toast
		// and logs out, emptying the token, while the screen stays open.
		QunZhiliaoGengduoActivity screen = open(9, "unknown");
		confirm(screen, R.string.label_tuichuqun);
		awaitToast(R.string.result_error_bucunzai);
		assertFalse(UtilsMe.isLogin(app));
		assertEquals("", app.user.getUserToken());
		assertFalse(screen.isFinishing());

		// User 3's answer shows the result_error_dongjie toast and also logs out.
		screen = open(3, "token3");
		confirm(screen, R.string.label_tuichuqun);
		awaitToast(R.string.result_error_dongjie);
		assertFalse(UtilsMe.isLogin(app));

		// With the server stopped, the call fails and only the network toast shows. The login flag
		// that open set again stays set, and GROUP's message remains.
		server.stop();
		screen = open(2, "token2");
		confirm(screen, R.string.label_tuichuqun);
		awaitToast(R.string.result_error_network);
		assertTrue(UtilsMe.isLogin(app));
		assertEquals(1, messages(GROUP));
	}
}
