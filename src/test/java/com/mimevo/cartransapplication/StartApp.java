package com.mimevo.cartransapplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command (see README): starts the stand-in server, launches the app as a phone does,
 * follows the screens it opens (and signs in when -Dcartrans.login=mobile:password is given), then
 * writes the screen to target/start-screen.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.baseUrl());
        String login = System.getProperty("cartrans.login", "");
        Activity screen;
        // The value is "mobile:password". A password containing ":" is cut at its first colon.
        if (login.contains(":")) {
            screen = loginWithPassword(login.split(":")[0], login.split(":")[1]);
        } else {
            screen = follow(launchApp());
        }
        waitFor(() -> true);
        View decor = screen.getWindow().getDecorView();
        // Fixed 720x1280 measure and layout, so the PNG always has that size whatever the
        // configured screen.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // Creates target/ when missing. A failure here surfaces as an exception when the file is
        // opened.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + " -> " + png.getAbsolutePath());
        for (String text : visibleTexts(decor)) {
            System.out.println("  " + text);
        }
    }
}
