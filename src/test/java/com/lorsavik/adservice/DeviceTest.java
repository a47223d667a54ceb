/*
 * Checks AdController's device services: camera and library images saved as JPEG to a given path,
 * activity results it does not own, URL opening, vibration, analytics user properties and the
 * network check. Each test starts a fresh AppActivity, creates a new temp file path and empties
 * the shared list of recorded callbacks.
 */
package com.lorsavik.adservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;

import com.lorsavik.application.AppActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest
{
	private Activity mActivity;
	private String mPath;

	@Before
	public void Start() throws Exception {
		mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
		mPath = File.createTempFile("user", ".jpg").getPath();
		// Callbacks is static, so without this clear an earlier test's callbacks would break the
		// exact list comparisons.
		ShadowAdController.Callbacks.clear();
	}

	private void AssertJpegSaved() throws Exception {
		byte[] saved = Files.readAllBytes(new File(mPath).toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker. The inputs are a Bitmap and PNG bytes, so
		// this shows the image was re-encoded before saving.
		assertTrue(saved.length > 2 && saved[0] == (byte)0xFF && saved[1] == (byte)0xD8);
	}

	@Test
	public void PhotoIsSavedOrCancelled() throws Exception {
		AdController.GetPhotoImage(mPath);
		IntentForResult request = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());

		// A camera result carries its picture as a Bitmap in the data extra, here 8 by 8 pixels.
		shadowOf(mActivity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		AssertJpegSaved();
		shadowOf(mActivity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		// Saved, then cancelled: GameCallback with type 2 records 1 for the saved photo and 0 for
		// the cancel.
		assertEquals(Arrays.asList("GameCallback 2 1", "GameCallback 2 0"), ShadowAdController.Callbacks);
	}

	@Test
	public void LibraryImageIsSaved() throws Exception {
		Uri uri = Uri.parse("content://media/external/images/media/1");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The content resolver hands these PNG bytes to whatever opens the uri.
		shadowOf(mActivity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

		AdController.GetLibraryImage(mPath);
		IntentForResult request = shadowOf(mActivity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent)request.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// The request is a chooser around GET_CONTENT that also offers PICK as its first initial
		// intent.
		assertEquals(Intent.ACTION_PICK, ((Intent)request.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getAction());

		shadowOf(mActivity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
		AssertJpegSaved();
		assertEquals(Arrays.asList("GameCallback 2 1"), ShadowAdController.Callbacks);
	}

	@Test
	public void OtherResultsAreLeftToOtherListeners() {
		// Request code 7 is not this listener's, so it returns false and calls back nothing,
		// leaving the result to other listeners.
		assertFalse(new AdController.UserImageListener().onActivityResult(7, Activity.RESULT_OK, new Intent()));
		assertTrue(ShadowAdController.Callbacks.isEmpty());
	}

	@Test
	public void UrlIsOpenedAndDeviceVibrates() {
		assertTrue(AdController.OpenURL("https://example.com/game"));
		Intent view = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.com/game", view.getDataString());

		AdController.Vibrate(250);
		assertEquals(250, shadowOf((Vibrator)mActivity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void EmptyPropertiesKeepTheirKeys() {
		// The string holds tab-separated key and value pairs: tier gets an empty value, level gets
		// 3, and the trailing name, which has no value, is not set at all.
		AdController.Analytics_LogProperties("tier\t\tlevel\t3\tname");
		assertEquals(Arrays.asList("setUserProperty tier=", "setUserProperty level=3"),
				ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(Collectors.toList()));
	}

	@Test
	public void NetworkIsAvailableWhenGoogleResolves() throws Exception {
		// The JDK resolves names from the file named by jdk.net.hosts.file, so this test must run
		// with that property set. A google.com entry makes the check true, and an empty file makes
		// it false.
		File hosts = new File(System.getProperty("jdk.net.hosts.file"));
		Files.write(hosts.toPath(), "127.0.0.1 google.com\n".getBytes());
		assertTrue(AdController.IsNetworkAvailable());
		Files.write(hosts.toPath(), new byte[0]);
		assertFalse(AdController.IsNetworkAvailable());
	}
}
