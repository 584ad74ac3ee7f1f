/*
 * Drives the main list screen under Robolectric. The tests click each of its four rows and both
 * options-menu items, then check which screen opens or whether the screen finishes. The wallpaper
 * flow is followed by starting the picker activity separately and answering it with a fake result.
 * The tests then read the shadowed wallpaper and the latest toast. JUnit builds a new instance per
 * test, so each test gets fresh activity and list fields.
 */
package com.velviria.panduola65;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransformDesktopTest {
	/**
	 * Built per test instance, so every test starts from a freshly created, started and resumed
	 * main screen.
	 */
	private final TransformDesktop activity = Robolectric.setupActivity(TransformDesktop.class);
	private final ListView lv = activity.findViewById(R.id.main_lv);

	private void clickRow(int position) {
		// Passes null for the view, so the list's item-click listener receives the row position as
		// both position and id.
		lv.performItemClick(null, position, position);
	}

	/**
	 * The target screen is read from the next recorded start intent, and the main screen must
	 * already be finishing itself after opening it.
	 */
	private void assertOpened(Class<?> screen) {
		assertTrue(activity.isFinishing());
		assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private void pick(int resultCode, Uri image) {
		// SetDesktop is built directly rather than from the main screen's intent. Its onCreate
		// records the content request at once, and that request is then answered with the given
		// result code and a data intent carrying the URI.
		SetDesktop set = Robolectric.setupActivity(SetDesktop.class);
		Intent asked = shadowOf(set).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
		shadowOf(set).receiveResult(asked, resultCode, new Intent().setData(image));
		assertTrue(set.isFinishing());
	}

	private Bitmap wallpaper() {
		// Returns what the shadowed wallpaper manager holds for the system wallpaper, which is
		// null in a test that never set one.
		return shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	public void mainScreenShowsFourRows() {
		// Laying out a list tall enough makes it create child views for all four rows; without a
		// layout it would have no children to count.
		lv.layout(0, 0, 480, 2000);
		String[] names = {"进入设置", "恢复背景", "软件关于", "退出软件"};
		assertEquals(names.length, lv.getChildCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], ((TextView) lv.getChildAt(i).findViewById(R.id.main_spinnerTarget)).getText().toString());
	}

	@Test
	public void startSetsPickedImageAsWallpaper() throws Exception {
		clickRow(0);
		assertOpened(SetDesktop.class);
		File png = File.createTempFile("pick", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A 3 by 3 PNG gives a width that is easy to recognise once the wallpaper has been set
			// from the file.
			Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pick(SetDesktop.RESULT_OK, Uri.fromFile(png));
		assertEquals(3, wallpaper().getWidth());
		assertEquals(activity.getString(R.string.alertSetScreen), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelledPickSetsNothing() {
		pick(SetDesktop.RESULT_CANCELED, null);
		// A cancelled result skips setWallpaper, so nothing is stored for the system flag and no
		// toast appears.
		assertNull(wallpaper());
		assertNull(ShadowToast.getLatestToast());
	}

	private void answerRecovery(int button) {
		clickRow(1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("你确定恢复默认桌面?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		// Runs anything the button click posted to the main looper before the toast is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recoveryYesToastsReset() {
		answerRecovery(AlertDialog.BUTTON_POSITIVE);
		assertEquals(activity.getString(R.string.alertClearScreen), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void recoveryNoChangesNothing() {
		answerRecovery(AlertDialog.BUTTON_NEGATIVE);
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void aboutOpensAndShowsWhatTheAppIs() {
		clickRow(2);
		assertOpened(About.class);
		About about = Robolectric.setupActivity(About.class);
		ViewGroup content = about.findViewById(android.R.id.content);
		// The about layout's first child under the content frame is expected to be the text view
		// showing the about string.
		assertEquals(about.getString(R.string.about), ((TextView) content.getChildAt(0)).getText());
	}

	@Test
	public void exitRowFinishes() {
		clickRow(3);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuHelpOpensAbout() {
		Menu menu = shadowOf(activity).getOptionsMenu();
		// Both menu items must carry icons, and this is checked before the help item is clicked.
		assertNotNull(menu.findItem(TransformDesktop.HELP_ID).getIcon());
		assertNotNull(menu.findItem(TransformDesktop.EXIT_ID).getIcon());
		shadowOf(activity).clickMenuItem(TransformDesktop.HELP_ID);
		assertOpened(About.class);
	}

	@Test
	public void menuExitFinishes() {
		shadowOf(activity).clickMenuItem(TransformDesktop.EXIT_ID);
		assertTrue(activity.isFinishing());
	}
}
