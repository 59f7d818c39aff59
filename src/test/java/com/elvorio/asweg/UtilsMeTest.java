/*
 * Robolectric tests of UtilsMe's stored settings and URL builders against the real application.
 * They cover matching URLs against a semicolon-separated block list, a per-user list whose adds do
 * not duplicate, and image and QR URLs built from GlobalConst server settings. They also cover a
 * day-start suffix on user image URLs, the stored JSON entry behind the image URL, label lookups
 * with fallbacks, and storage folder creation.
 */
package com.elvorio.asweg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsMeTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void blockUrlMatchesEachTrimmedItem() {
		// After trimming, the items are "a.com" and "b/c". Empty pieces must be ignored, or the "b
		// c" check would match. A URL is blocked when it contains an item, and null is never
		// blocked.
		UtilsMe.setBlockMenu(app, "a.com; b/c ;;");
		assertTrue(UtilsMe.isBlockUrl(app, "http://x.a.com/p"));
		assertTrue(UtilsMe.isBlockUrl(app, "http://y.org/b/c/d"));
		assertFalse(UtilsMe.isBlockUrl(app, "http://y.org/b c"));
		assertFalse(UtilsMe.isBlockUrl(app, null));
	}

	@Test
	public void handsFreeListAddsOnceAndRemoves() {
		// Adding 7 twice and removing it once clears it, which shows adds do not duplicate the
		// entry.
		UtilsMe.setMiantimoshiYonghu(app, 7, true);
		UtilsMe.setMiantimoshiYonghu(app, 7, true);
		UtilsMe.setMiantimoshiYonghu(app, 8, true);
		assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(app, 7));
		UtilsMe.setMiantimoshiYonghu(app, 7, false);
		assertFalse(UtilsMe.isSetMiantiFalseByUserIdx(app, 7));
		// Removing 7 leaves 8 in place, so removal works per user and does not reset the list.
		assertTrue(UtilsMe.isSetMiantiFalseByUserIdx(app, 8));
	}

	@Test
	public void imageUrlsUseTheServerSetting() {
		// A bare path gets the SERVER_RESOURCE prefix; an absolute http URL passes through
		// unchanged.
		assertEquals(GlobalConst.SERVER_RESOURCE + "a.png", UtilsMe.getImgUrl("a.png"));
		assertEquals("http://h/a.png", UtilsMe.getImgUrl("http://h/a.png"));
		assertEquals(GlobalConst.SERVER_API + "getCropImage?url=a.png&w=750&h=410", UtilsMe.getImgCrop("a.png", 750, 410));
		// A zero width returns the path unchanged instead of a crop URL.
		assertEquals("a.png", UtilsMe.getImgCrop("a.png", 0, 410));
		// Each listed size maps to a square crop through API_IMG_CROP; for example, 80 gives
		// ?url=a.png&w=80&h=80.
		for (int nSize : new int[] {50, 80, 100, 150, 200})
			assertEquals(GlobalConst.API_IMG_CROP + "?url=a.png&w=" + nSize + "&h=" + nSize, UtilsMe.getImgCrop("a.png", nSize));
		// IMG_USER_BANNER yields the bare path.
		assertEquals("a.png", UtilsMe.getImgCrop("a.png", GlobalConst.IMG_USER_BANNER));
		// Arguments 15 and 2 give uploads/group2/group15.png under SERVER_RESOURCE.
		assertEquals(GlobalConst.SERVER_RESOURCE + "uploads/group2/group15.png", UtilsMe.getGroupImg(15, 2, false));
		assertEquals(GlobalConst.SERVER_API + "checkQRCodeUrl?platformId=41&kind=2&idx=9", UtilsMe.getQrcodeUrl(2, 9));
	}

	@Test
	public void constUrlsCarryTodaysStart() {
		// With true, the URL gains ?ts= and the start of today. The value must lie within the last
		// 24 hours and match a second call, which holds unless the test runs across midnight.
		String strUrl = UtilsMe.getUserImg(5, true);
		assertTrue(strUrl.startsWith(UtilsMe.getUserImg(5, false) + "?ts="));
		long lTs = Long.parseLong(strUrl.substring(strUrl.indexOf("ts=") + 3));
		long lNow = System.currentTimeMillis();
		assertTrue(lTs <= lNow && lNow - lTs < 24 * 3600 * 1000L);
		assertEquals(strUrl, UtilsMe.getUserImg(5, true));
	}

	@Test
	public void noticeImageUrlNeedsAStoredFilePath() {
		// Fresh preferences give an empty URL, and an entry with only linkPath still gives empty;
		// filePath alone is enough.
		assertEquals("", UtilsMe.getGonggaoImgUrl(app));
		UtilsMe.setGonggaoInfoJArr(app, "{\"linkPath\":\"http://h/\"}");
		assertEquals("", UtilsMe.getGonggaoImgUrl(app));
		UtilsMe.setGonggaoInfoJArr(app, "{\"filePath\":\"n.jpg\"}");
		assertEquals(GlobalConst.SERVER_RESOURCE + "n.jpg", UtilsMe.getGonggaoImgUrl(app));
		// With true, the local file is gonggao_loading.jpg under DIR_TEMP.
		assertEquals(GlobalConst.DIR_TEMP + "gonggao_loading.jpg", UtilsMe.getGonggaoFilePath(true));
	}

	@Test
	public void sexAndMarriageLabelsFallBack() {
		// 0 and 1 give two different labels and 2 gives empty; marriage state 5 falls back to a
		// third label.
		assertEquals(app.getString(R.string.label_nv), UtilsMe.getSex(app, 0));
		assertEquals(app.getString(R.string.label_nan), UtilsMe.getSex(app, 1));
		assertEquals("", UtilsMe.getSex(app, 2));
		assertEquals(app.getString(R.string.label_danshen), UtilsMe.getMarryState(app, 1));
		assertEquals(app.getString(R.string.label_yihun), UtilsMe.getMarryState(app, 2));
		assertEquals(app.getString(R.string.label_baomi), UtilsMe.getMarryState(app, 5));
	}

	@Test
	public void initStorageMakesTheFolders() {
		// ROOT_DIR is made first. delete removes only empty folders, so the test first checks that
		// CACHE_DIR is gone, then requires initStorage to recreate DIR_TEMP.
		new File(GlobalConst.ROOT_DIR).mkdirs();
		new File(GlobalConst.DIR_TEMP).delete();
		new File(GlobalConst.CACHE_DIR).delete();
		assertFalse(new File(GlobalConst.CACHE_DIR).exists());
		UtilsMe.initStorage();
		assertTrue(new File(GlobalConst.DIR_TEMP).isDirectory());
	}
}
