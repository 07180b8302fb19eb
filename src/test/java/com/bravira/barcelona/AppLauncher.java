/*
 * Uses App's start and waits, then walks the view tree depth first for visible text and draws the
 * decor view into an ARGB bitmap. NATIVE graphics mode is what makes that drawing produce real
 * pixels for the PNG.
 */
package com.bravira.barcelona;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bravira.barcelona.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): runs the app in its host, Robolectric, from SplashActivity, waits for the
 * first screen, prints the texts it shows and writes its picture to target/main-screen.png.
 * Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity main = App.start();
        ListView list = main.findViewById(R.id.lvbreaking);
        // More than one, because the footer counts: a count of 1 is the footer alone.
        App.waitFor(() -> list.getCount() > 1 ? list : null);
        // Runs the work still queued, such as layout, so texts and sizes are final before printing
        // and drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        print(screen);
        // Sized from the laid-out decor view; a width or height of 0 would make createBitmap
        // throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist under the working directory, or opening the
        // stream fails.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the main screen: target/main-screen.png");
    }

    private static void print(View view) {
        // Hidden or empty TextViews print nothing, and a TextView is not searched for children;
        // any other ViewGroup is walked in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
