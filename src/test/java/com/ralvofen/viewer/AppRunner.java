package com.ralvofen.viewer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on the download named by -Ddownload=FILE, as a phone opens a file handed over by
 * another app: MainActivity gets an ACTION_VIEW intent with the file's Uri and starts the viewer.
 * Prints each tab's title and visible texts and saves a PNG of each tab in -Dscreens=DIR; a
 * refused file prints the alert instead. Not part of the test run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        File download = new File(System.getProperty("download")).getAbsoluteFile();
        File screens = new File(System.getProperty("screens", "target/screens")).getAbsoluteFile();
        screens.mkdirs();

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(download));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        if (started == null) {
            Dialog alert = ShadowDialog.getLatestDialog();
            System.out.println("== " + download.getName() + " refused");
            print(alert.getWindow().getDecorView());
            save(alert.getWindow().getDecorView(), new File(screens, "refused.png"));
            return;
        }

        Class<? extends Activity> viewer = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(viewer, started).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            pager.setCurrentItem(i, false);
            idle();
            View screen = activity.getWindow().getDecorView();
            System.out.println("== " + tabs.getTabAt(i).getText());
            print(pager);
            save(screen, new File(screens, String.format("%d-%s.png", i, tabs.getTabAt(i).getText()).replaceAll("[ /]+", "_")));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every view that is shown on the screen, in layout order. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText().toString().trim().replaceAll("\\s*\n\\s*", " | "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screen: " + png + ")");
    }
}
