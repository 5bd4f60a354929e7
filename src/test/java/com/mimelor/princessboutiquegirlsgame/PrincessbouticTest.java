/*
 * Drives the princessboutic activity through Robolectric and checks what reaches the screen and
 * the engine: the layout per orientation and store, the main and exit ads, the more-games pager,
 * the banner, the language texts, and the photo path. That path runs from the storage permission
 * through the camera or gallery to files/full_screen_photo.png and the AndroidJNI callback. Most
 * tests build their activity with start(), which also waits out background tasks. Static values
 * such as the store and the language outlive a test, so tests that change them set them back in
 * finally.
 */
package com.mimelor.princessboutiquegirlsgame;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ais.constants.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.AISActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrincessbouticTest {

	/**
	 * Builds the activity through create, start and resume, then waits for the work it queued, so
	 * callers see the finished layout.
	 */
	static princessboutic start() throws InterruptedException {
		princessboutic activity = Robolectric.buildActivity(princessboutic.class).setup().get();
		awaitTasks();
		return activity;
	}

	static void awaitTasks() throws InterruptedException {
		// The latch is counted down by a task queued behind any AsyncTask already on the serial
		// executor, so it opens only after those tasks have run; after 10 seconds the assertion
		// fails instead of hanging.
		CountDownLatch latch = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
		assertTrue(latch.await(10, TimeUnit.SECONDS));
		// Runs what those tasks posted back to the main thread, such as their onPostExecute
		// results.
		shadowOf(getMainLooper()).idle();
	}

	static int bannerGravity(princessboutic activity) {
		// The cast holds because the banner is added with FrameLayout.LayoutParams.
		return ((FrameLayout.LayoutParams) activity.banner.getLayoutParams()).gravity;
	}

	@Test
	@Config(qualifiers = "land")
	public void startInLandscapeAddsMorePagerAndBanner() throws Exception {
		princessboutic activity = start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(content, activity.moreLayout.getParent());
		assertSame(activity.moreLayout, activity.pager.getParent());
		// The pager is expected at a sixth of the screen width with a 300:100 aspect; for a width
		// of 480 pixels that gives 80 by 80*100/300 = 26, with integer division.
		int width = activity.getResources().getDisplayMetrics().widthPixels / 6;
		assertEquals(width, activity.pager.getLayoutParams().width);
		assertEquals(width * 100 / 300, activity.pager.getLayoutParams().height);
		assertSame(content, activity.banner.getParent());
		assertEquals(Gravity.BOTTOM, bannerGravity(activity));
	}

	@Test
	public void storeSevenAddsNeitherPagerNorBanner() throws Exception {
		// With store "7" the content view is expected to hold only the game's own view; finally
		// restores "1" so later tests see the usual store.
		Constants.STORE = "7";
		try {
			assertEquals(1, ((ViewGroup) start().findViewById(android.R.id.content)).getChildCount());
		} finally {
			Constants.STORE = "1";
		}
	}

	@Test
	public void mainAdShowsFromTheSecondStart() throws Exception {
		// Turned off first; the test then expects no dialog after the first launch and a showing
		// main ad after the second.
		AISActivity.shouldShowAlert = false;
		start();
		assertNull(ShadowDialog.getLatestDialog());
		start();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Stands in for the system's media store: a picked row's DATA column, and the scan of a file:// output. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Null until a test sets it; each query answers with this one value whatever the URI or
		 * selection.
		 */
		static String path;

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// One row with the DATA column, which is where a picked image's file path is read
			// from.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle result = new Bundle();
			result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return result;
		}

		/**
		 * The remaining methods are required by ContentProvider and do nothing.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	static IntentForResult choosePhoto(princessboutic activity, int item, String action, int requestCode) {
		// Registered under the authority "media", so media store URIs resolve to this provider
		// during the test.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		princessboutic.OpenCamaraFullScreen("photo");
		// Request code 9 and WRITE_EXTERNAL_STORAGE are expected before any chooser appears.
		assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] { WRITE_EXTERNAL_STORAGE }, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// A result of 0 is PERMISSION_GRANTED, which should bring up the two-item chooser of
		// camera and gallery.
		activity.onRequestPermissionsResult(9, new String[] { WRITE_EXTERNAL_STORAGE }, new int[] { 0 });
		assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		// Item 0 is expected to start the camera with request code 999, item 1 the gallery pick
		// with 888.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, started.intent.getAction());
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	static String png(File file) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank 40x30 image, so the size decoded from the saved file later shows it came
			// from this input.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	static void assertPhotoReachesTheGame(princessboutic activity) throws Exception {
		// Polls up to 1000 times at 10 ms, about ten seconds, idling the main looper each time so
		// work posted from a background thread can finish.
		for (int i = 0; i < 1000 && ShadowLog.getLogsForTag("AndroidJNI").isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		// Exactly one AndroidJNI callback is expected, which also shows that an earlier rejected
		// result made none.
		assertEquals(1, ShadowLog.getLogsForTag("AndroidJNI").size());
		Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(new File(activity.getFilesDir(), "full_screen_photo.png")));
		assertEquals(40, saved.getWidth());
		assertEquals(30, saved.getHeight());
	}

	@Test
	public void cameraPhotoReachesTheGame() throws Exception {
		princessboutic activity = start();
		// The camera writes to the EXTRA_OUTPUT URI, so the test puts the image at that path
		// itself.
		Uri output = choosePhoto(activity, 0, MediaStore.ACTION_IMAGE_CAPTURE, 999).intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(princessboutic.photoPath, png(new File(output.getPath())));
		// Data is null because a camera result carries its image in the output file, not in the
		// intent.
		activity.onActivityResult(999, Activity.RESULT_OK, null);
		assertPhotoReachesTheGame(activity);
	}

	@Test
	public void galleryPhotoReachesTheGame() throws Exception {
		princessboutic activity = start();
		IntentForResult started = choosePhoto(activity, 1, Intent.ACTION_PICK, 888);
		activity.onActivityResult(888, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/1")));
		MediaStoreProvider.path = png(new File(activity.getCacheDir(), "picked.png"));
		// The URI lies under the pick intent's data, so the registered provider answers with the
		// picked file's path.
		activity.onActivityResult(888, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(started.intent.getData(), "1")));
		assertPhotoReachesTheGame(activity);
	}

	@Test
	public void deniedOrCancelledPhotoGoesNoFurther() throws Exception {
		princessboutic activity = start();
		princessboutic.OpenCamaraFullScreen("photo");
		// A result of -1 is PERMISSION_DENIED, so no chooser should appear.
		activity.onRequestPermissionsResult(9, new String[] { WRITE_EXTERNAL_STORAGE }, new int[] { -1 });
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		activity.onActivityResult(999, Activity.RESULT_CANCELED, null);
		assertFalse(new File(activity.getFilesDir(), "full_screen_photo.png").exists());
		assertTrue(ShadowLog.getLogsForTag("AndroidJNI").isEmpty());
		// saveImage is expected to report false when the target folder does not exist.
		assertFalse(princessboutic.saveImage(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), activity.getCacheDir() + "/missing/photo.png"));
	}

	@Test
	public void morePagerHidesShowsTurnsAndOpensMoreGames() throws Exception {
		// Built without start(), so the hideMore call below is queued before the startup tasks are
		// awaited.
		princessboutic activity = Robolectric.buildActivity(princessboutic.class).setup().get();
		princessboutic.hideMore();
		awaitTasks();
		assertEquals(View.INVISIBLE, activity.pager.getVisibility());
		princessboutic.showMore();
		assertEquals(View.VISIBLE, activity.pager.getVisibility());
		int page = activity.pager.getCurrentItem();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// Three seconds of looper time are expected to advance the pager by one page, wrapping
		// over its three pages.
		assertEquals((page + 1) % 3, activity.pager.getCurrentItem());
		Dialog before = ShadowDialog.getLatestDialog();
		// A touch at (1,1) is expected to open the more-games ad, mark the touch as coming from
		// the more button and start the pager's scale animation.
		activity.pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNotSame(before, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(activity.isFromMoreButton);
		assertNotNull(activity.pager.getAnimation());
	}

	@Test
	public void backKeyPromptsExitOnlyOnTheMainScreenAndTheAdDialogJustCloses() throws Exception {
		princessboutic activity = start();
		activity.showAdDialog();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Resetting clears the latest alert, so the next null check sees only dialogs made after
		// this point.
		ShadowAlertDialog.reset();
		princessboutic.mainScreenFalse();
		// With the main screen off, this call is expected to show no exit prompt and leave the
		// activity running.
		princessboutic.getInstance();
		shadowOf(getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.isFinishing());
		princessboutic.mainScreenTrue();
		assertSame(activity, princessboutic.getInstance());
		// Dismissing the exit prompt is expected to finish the activity.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void languageSwitchesTheChooserAndRationaleWithEnglishFallback() throws Exception {
		princessboutic activity = start();
		// Makes the storage request show its rationale dialog instead of asking at once.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		try {
			princessboutic.call_multilang("fr");
			assertEquals("Galerie", Cocos2dxActivity.gallery);
			princessboutic.OpenCamaraFullScreen("photo");
			AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("L'accès au stockage permet au jeu de garder ta photo.", shadowOf(rationale).getMessage().toString());
		} finally {
			// An unknown language falls back to English, which restores the default texts for
			// later tests.
			princessboutic.call_multilang("xx");
		}
		assertEquals("Gallery", Cocos2dxActivity.gallery);
	}

	@Test
	public void bannerHidesShowsAndMoves() throws Exception {
		princessboutic activity = start();
		// The ad helper is expected to be the activity itself.
		assertSame(activity, princessboutic.getAd());
		activity.adhide();
		assertEquals(View.GONE, activity.banner.getVisibility());
		activity.adshow();
		assertEquals(View.VISIBLE, activity.banner.getVisibility());
		activity.adup();
		assertEquals(Gravity.TOP, bannerGravity(activity));
		activity.addown();
		assertEquals(Gravity.BOTTOM, bannerGravity(activity));
	}
}
