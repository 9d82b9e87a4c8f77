package com.obtania.phoneforgerymaster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host, Robolectric: launches Main, prints the welcome dialog's title and
 * message, and writes a screenshot of Main's form to target/main.png. Run it with
 * mvn test -Dtest=Start; a plain mvn test leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		ShadowAlertDialog welcome = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		System.out.println(welcome.getTitle());
		System.out.println(welcome.getMessage());

		View form = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(form.getWidth(), form.getHeight(), Bitmap.Config.ARGB_8888);
		form.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot of Main's form: target/main.png");
	}
}
