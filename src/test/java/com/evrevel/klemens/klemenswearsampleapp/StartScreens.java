/*
 * Each test asks the package manager for the app's own launcher entries, picks the one whose class
 * is the screen, builds that activity with the matching intent and idles the looper. It then draws
 * the decor view into a bitmap of the same size and writes it as a PNG. A screen that is not a
 * launcher entry fails the test rather than being drawn from a plain build. The native graphics
 * mode makes the drawing produce real pixels.
 */
package com.evrevel.klemens.klemenswearsampleapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts each screen as the launcher does, on a device with five sensors, and writes a PNG of it
 * to target/. Run one with: mvn -q test -Dtest=StartScreens#phone (or #watch).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {

    @Test
    public void phone() throws Exception {
        start(KlemensActivity.class, "target/phone.png");
    }

    @Test
    public void watch() throws Exception {
        start(KlemensWearActivity.class, "target/watch.png");
    }

    private static void start(Class<? extends Activity> screen, String png) throws Exception {
        Device.addSensors();
        Context context = Device.app();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Only entries of this package are returned, because the intent is limited to the app's
        // package name.
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (!info.activityInfo.name.equals(screen.getName())) {
                continue;
            }
            Intent intent = new Intent(launcher).setClassName(context, info.activityInfo.name);
            // The activity is built with the launcher intent plus its class name, as the launcher
            // would send it.
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            Device.idle();
            View decor = activity.getWindow().getDecorView();
            // The size is read after setup and idle, once layout has given the decor a size; a
            // width or height of zero would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Returns after the first match; the AssertionError is reached only when no entry
            // matched.
            return;
        }
        throw new AssertionError(screen.getName() + " is not a launcher entry");
    }
}
