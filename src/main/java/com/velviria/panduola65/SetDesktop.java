/*
 * Has no layout of its own. On creation it asks the system for content of any image type. When a
 * pick succeeds, it sets that image as the wallpaper, confirms with a toast, and then closes
 * itself.
 */
package com.velviria.panduola65;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class SetDesktop extends Activity {
	private final static int PICK_IMAGE = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or an unrelated request skips the wallpaper and the toast, but still
		// reaches finish below.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				setWallpaper(in);
				Toast.makeText(this, R.string.alertSetScreen, Toast.LENGTH_LONG).show();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Finishing on every outcome, including a cancelled pick or a read failure, stops this
		// activity from lingering after the picker returns.
		finish();
	}
}
