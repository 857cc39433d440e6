package com.torrodex.carthrottle.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command (stubs/start.sh runs it; `mvn test` does not, by its name): starts the stand-in server, then the app
 * as Android would from the manifest's launcher activity on a fresh install, and follows each screen it opens, printing
 * it and saving a screenshot of it in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", next);
        File dir = new File(StandInServer.buildDir(), "screens");
        dir.mkdirs();
        for (int n = 1; next != null && n <= 10; n++) {
            ResolveInfo r = app.getPackageManager().resolveActivity(next, 0);
            if (next.getComponent() == null && (r == null || !app.getPackageName().equals(r.activityInfo.packageName))) {
                System.out.println("then: " + next + " (outside the app, not followed)");
                break;
            }
            String name = next.getComponent() != null ? next.getComponent().getClassName() : r.activityInfo.name;
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            Activity a = Robolectric.buildActivity(type, next).setup().get();
            next = StandInServer.nextStartedActivity(4000);
            // let the screen's delayed work and animations run before it is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            shoot(a.getWindow().getDecorView(), png);
            System.out.println("screen " + n + ": " + type.getName() + (a.getTitle() == null ? "" : " \"" + a.getTitle() + "\"")
                    + (a.isFinishing() ? " (finished)" : "") + " -> " + png);
        }
    }

    private static void shoot(View v, File png) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (OutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
