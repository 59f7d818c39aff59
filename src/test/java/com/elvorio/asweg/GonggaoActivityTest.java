/*
 * Robolectric tests of GonggaoActivity against a ChatServer that StandIn starts for each test.
 * Each test begins with a stored JSON entry whose file path names an image and whose link path is
 * LINK. The tests check that the image appears, that the label counts down each second and that
 * MainActivity starts after five seconds as the screen finishes. They check that tapping the image
 * starts webviewActivity loading LINK, and then MainActivity. They check that skip with no
 * MainActivity registered starts one, while back with one registered starts nothing.
 */
package com.elvorio.asweg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class GonggaoActivityTest {

	/**
	 * Only compared with the URL that webviewActivity hands to its WebView.
	 */
	private static final String LINK = "http://127.0.0.1/notice-page";
	private final Application app = RuntimeEnvironment.getApplication();
	private ChatServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
		// The entry is stored before any activity is built, so it is already there when setup runs
		// the activity lifecycle.
		UtilsMe.setGonggaoInfoJArr(app, "{\"filePath\":\"notice.png\",\"linkPath\":\"" + LINK + "\"}");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String skipLabel(int nSeconds) {
		// For example, skipLabel(5) is the label string directly followed by "5s".
		return app.getString(R.string.label_tiaoguo) + nSeconds + "s";
	}

	@Test
	public void showsTheNoticeCountsDownAndOpensTheMainScreen() throws Exception {
		GonggaoActivity activity = Robolectric.buildActivity(GonggaoActivity.class).setup().get();
		ImageView ivImg = activity.findViewById(R.id.ivImg);
		TextView tvTiaoguo = activity.findViewById(R.id.tvTiaoguo);

		// The image is fetched asynchronously, so the looper is run repeatedly until the drawable
		// is set instead of being idled once.
		StandIn.idleUntil(() -> ivImg.getDrawable() != null);
		assertEquals(90, ivImg.getDrawable().getIntrinsicWidth());
		assertEquals(skipLabel(5), tvTiaoguo.getText().toString());

		// idleFor moves the main looper's clock one second ahead and runs the tasks that fall due,
		// so the label goes from 5s to 4s while nothing has started yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(skipLabel(4), tvTiaoguo.getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Five more seconds, six in all, take the clock past the end of the countdown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tapOnTheImageOpensTheMainScreenAndTheLink() {
		GonggaoActivity activity = Robolectric.buildActivity(GonggaoActivity.class).setup().get();
		// One click on the image starts two activities; getNextStartedActivity pops them in start
		// order, webviewActivity first.
		activity.findViewById(R.id.ivImg).performClick();

		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(webviewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		webviewActivity page = Robolectric.buildActivity(webviewActivity.class, web).setup().get();
		// webviewActivity sets its WebView as the content view, so the WebView is the first child
		// of the content frame.
		WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void skipAndBackOpenTheMainScreenOnlyWhenItIsNotOpen() {
		GonggaoActivity first = Robolectric.buildActivity(GonggaoActivity.class).setup().get();
		first.findViewById(R.id.tvTiaoguo).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());

		// Building MainActivity registers it in MyGlobal.mainActivity, the condition under which
		// the back press must not start another.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GonggaoActivity second = Robolectric.buildActivity(GonggaoActivity.class).setup().get();
		second.onBackPressed();
		assertNull(shadowOf(second).getNextStartedActivity());
		assertTrue(second.isFinishing());
		// The registration is untouched after the second screen finishes.
		assertEquals(main, ((MyGlobal) app).mainActivity);
	}
}
