/*
 * Tests ImageViewActivity under Robolectric by opening it with intents built here and checking the
 * gallery, the GalleryNavigator and when the activity finishes. A ChatServer from StandIn.start is
 * created before each test and stopped after it. The helper open targets an intent at the activity
 * and runs it to the resumed state. The helper list fills that intent with image URLs for the
 * normal call type. The tests cover the selected image, the navigator, rotation, an empty list and
 * the portrait call type.
 */
package org.victory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.elvorio.asweg.GlobalConst;
import com.elvorio.asweg.ImageViewActivity;
import com.elvorio.asweg.R;
import com.elvorio.asweg.StandIn;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.victory.gallery.ScalableGallery;

import stubs.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

	private ChatServer server;

	@Before
	public void setUp() throws Exception {
		server = StandIn.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * setup() takes the activity through create, start and resume, so the views exist when the
	 * test reads them.
	 */
	private static ActivityController<ImageViewActivity> open(Intent intent) {
		return Robolectric.buildActivity(ImageViewActivity.class,
				intent.setClass(RuntimeEnvironment.getApplication(), ImageViewActivity.class)).setup();
	}

	/**
	 * Prefixes each name with GlobalConst.SERVER_RESOURCE, so list() with no names sends an empty
	 * "image_list", not a missing one.
	 */
	private static Intent list(String... names) {
		ArrayList<String> urls = new ArrayList<>();
		for (String name : names)
			urls.add(GlobalConst.SERVER_RESOURCE + name);
		return new Intent().putExtra("call_type", ImageViewActivity.IMAGE_NORMAL).putStringArrayListExtra("image_list", urls);
	}

	@Test
	public void showsTheListFromCurrentTheNavigatorFollowsAndATapCloses() throws Exception {
		// "current" 1 selects the middle of three images, so the gallery should start on b.png.
		ImageViewActivity activity = open(list("a.png", "b.png", "c.png").putExtra("current", 1)).get();
		ScalableGallery gallery = activity.findViewById(R.id.gallery);
		GalleryNavigator navi = activity.findViewById(R.id.navi);

		// The checks below need the image at position 1 to be in place, so this waits until the
		// selected view is an ImageView with a drawable.
		StandIn.idleUntil(() -> gallery.getSelectedView() != null && ((ImageView) gallery.getSelectedView()).getDrawable() != null);
		assertEquals(1, gallery.getSelectedItemPosition());
		assertEquals(View.VISIBLE, navi.getVisibility());
		assertEquals(3, navi.size);
		assertEquals(1, navi.position);

		gallery.setSelection(2);
		// Idling the main looper runs any pending selection callback, after which the navigator's
		// position should follow the gallery to 2.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, navi.position);

		assertFalse(activity.isFinishing());
		// A click on the selected item at position 2 should finish the activity.
		gallery.performItemClick(gallery.getSelectedView(), 2, 2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void oneImageHidesTheNavigatorAnEmptyListClosesAndThePortraitClosesOnTheBackground() {
		ActivityController<ImageViewActivity> controller = open(list("a.png"));
		ImageViewActivity single = controller.get();
		assertEquals(View.GONE, single.findViewById(R.id.navi).getVisibility());
		assertFalse(single.isFinishing());

		// a turn of the screen re-measures the image to the new window
		RuntimeEnvironment.setQualifiers("+land");
		// The new configuration carries the landscape qualifier set just above.
		controller.configurationChange(new Configuration(single.getResources().getConfiguration()));
		ScalableGallery gallery = single.findViewById(R.id.gallery);
		int nWidth = single.getResources().getDisplayMetrics().widthPixels;
		// getView with a null convertView builds a fresh item, so its width shows what the adapter
		// now computes for the current display.
		assertEquals(nWidth, gallery.getAdapter().getView(0, null, gallery).getLayoutParams().width);

		// An empty image list makes the activity finish during setup.
		assertTrue(open(list()).get().isFinishing());

		// The portrait call type takes a single "image_url" extra instead of "image_list", so the
		// gallery holds exactly one item.
		ImageViewActivity portrait = open(new Intent()
				.putExtra("call_type", ImageViewActivity.IMAGE_PORTRAIT_LARGE).putExtra("image_url", GlobalConst.SERVER_RESOURCE + "a.png")).get();
		assertEquals(View.GONE, portrait.findViewById(R.id.navi).getVisibility());
		assertEquals(1, ((ScalableGallery) portrait.findViewById(R.id.gallery)).getCount());

		// Tapping the secBody view, outside the image, finishes this activity.
		portrait.findViewById(R.id.secBody).performClick();
		assertTrue(portrait.isFinishing());
	}
}
