/*
 * Shows a single screen whose whole content is the about layout, with no other behaviour.
 */
package com.velviria.panduola65;

import android.app.Activity;
import android.os.Bundle;

public class About extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about);
	}
}
