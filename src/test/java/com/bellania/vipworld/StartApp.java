/*
 * Starts MainActivity, lets it settle, prints every text its window shows, then draws the whole
 * decor view into a bitmap and writes it as a PNG. The Config qualifiers fix a 360x640dp screen at
 * xhdpi density, so every run renders the same screen. Native graphics mode makes the drawing
 * produce real pixels.
 */
package com.bellania.vipworld;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bellania.vipworld.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (see README): runs MainActivity against the stand-in service, prints the
 * texts of its first screen and saves a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        idle(3000);
        View root = activity.getWindow().getDecorView();
        System.out.println("== First screen texts:");
        for (String text : texts(root)) {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out size. The quality argument 100 has no effect
        // for PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so the target folder must exist under the working directory.
        FileOutputStream out = new FileOutputStream("target/start.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== Picture saved to target/start.png");
    }
}
