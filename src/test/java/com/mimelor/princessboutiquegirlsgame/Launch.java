/*
 * Boots the game activity in Robolectric with native graphics, sends the Android log to standard
 * output, and draws the window's decor view into target/screen.png, whose folder FileOutputStream
 * does not create.
 */
package com.mimelor.princessboutiquegirlsgame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android would, prints its log and draws its screen into target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// Set before the activity starts, so log lines written while it is created also reach the
		// console.
		ShadowLog.stream = System.out;
		View screen = PrincessbouticTest.start().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
