/*
 * A test that builds MainActivity through Robolectric's full setup, renders the window's decor
 * view into an ARGB_8888 bitmap of that view's size, and writes it as a PNG. Native graphics mode
 * makes the draw produce real pixels. The output path is relative to the working directory, so the
 * target folder must already exist there.
 */
package com.cydedor.OtonaNurieFlower;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cydedor.OtonaNurieFlower.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does and draws the screen into target/screen.png:
 * mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class)
				.setup().get();
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		File file = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(file);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen drawn to " + file.getAbsolutePath());
	}
}
