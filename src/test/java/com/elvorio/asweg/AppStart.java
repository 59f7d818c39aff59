package com.elvorio.asweg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here; not one of the tests. With the stand-in running
 * (java stubs/ChatServer.java 8480): mvn -q test -Dtest=AppStart -Dasweg.server=http://127.0.0.1:8480/
 * It stores a notice, as the app keeps it from getSplashInfo, opens the launcher screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UtilsMe.setGonggaoInfoJArr(app, "{\"filePath\":\"notice.png\",\"linkPath\":\"" + GlobalConst.SERVER_ADDR + "\"}");
		System.out.println("server: " + GlobalConst.SERVER_ADDR);

		GonggaoActivity notice = Robolectric.buildActivity(GonggaoActivity.class).setup().get();
		ImageView ivImg = notice.findViewById(R.id.ivImg);
		StandIn.idleUntil(() -> ivImg.getDrawable() != null);
		Drawable image = ivImg.getDrawable();
		System.out.println("notice screen: image " + UtilsMe.getGonggaoImgUrl(app) + " shown, "
				+ image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight());
		while (!notice.isFinishing()) {
			System.out.println("notice screen: \"" + ((TextView) notice.findViewById(R.id.tvTiaoguo)).getText() + "\"");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}

		Intent next = shadowOf(notice).getNextStartedActivity();
		System.out.println("next screen: " + next.getComponent().getShortClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		System.out.println("main screen open: " + (((MyGlobal) app).mainActivity == main));
	}
}
