/*
 * Opens one screen the way a user would and records it. Without a route it opens the launcher
 * activity, then the screen that activity opens. With a route it runs the main-process init itself
 * and opens the screen ARouter resolves. Each name in the click property is looked up as a view id
 * and clicked. If the click starts an activity, that activity is opened and recorded; otherwise
 * the current screen is recorded again. Recording prints the visible view tree with ids, texts,
 * list sizes and window bounds, and saves the drawn decor view as a PNG.
 */
package com.beltezo.overtime;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.beltezo.overtime.core.OvertimeApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app" for a person, under Robolectric (README):
 *
 *   mvn -q test -Dtest=ShowScreen                          # the manifest's launcher activity
 *   mvn -q test -Dtest=ShowScreen -Droute=/me/AboutActivity # a screen by its route path
 *   ... -Dclick=id1,id2                                    # then click views by id name, in turn
 *
 * Prints each screen's views and saves target/screens/<Activity>.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowScreen extends AppTest {

    @Test
    public void show() throws Exception {
        String route = System.getProperty("route", "");
        Activity activity;
        // With no route property, the launcher path is taken.
        if (route.isEmpty()) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
            // The launcher screen is recorded first; activity is then replaced by the screen it
            // starts.
            activity = start(launch);
            // the start screen opens the main screen once its init is done (3 s at least)
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            activity = start(shadowOf(app).getNextStartedActivity());
        } else {
            // what the start screen's init does before a screen opens
            OvertimeApplication.instance.initIfMainProcess();
            // navigation() without a context starts the activity from the application, so its
            // intent appears in the application's started queue.
            ARouter.getInstance().build(route).navigation();
            activity = start(shadowOf(app).getNextStartedActivity());
        }
        // With no click property, split gives one empty entry, which the isEmpty check skips.
        for (String click : System.getProperty("click", "").split(",")) {
            if (click.isEmpty()) {
                continue;
            }
            // getIdentifier returns 0 for an unknown name, so the view lookup is skipped and the
            // assertion names the missing id.
            int id = activity.getResources().getIdentifier(click, "id", app.getPackageName());
            View target = id == 0 ? null : activity.findViewById(id);
            assertNotNull("no view with id " + click, target);
            System.out.println("click #" + click);
            target.performClick();
            settle(500);
            // A click may start an activity from the application or from the activity itself, so
            // both queues are checked, the application's first.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                activity = start(next);
            } else {
                // The id is appended to the file name so that each click's state gets its own PNG
                // instead of overwriting the screen's first image.
                show(activity, activity.getClass().getSimpleName() + "-" + click);
            }
        }
    }

    private static Activity start(Intent intent) throws Exception {
        assertNotNull("no screen was opened", intent);
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // A full second lets background loading post its results before the screen is captured.
        settle(1000);
        show(activity, cls.getSimpleName());
        return activity;
    }

    private static void show(Activity activity, String name) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getClass().getName()).append("  title=\"").append(activity.getTitle()).append("\"\n");
        // Only the content view is dumped, leaving out the window decor, while the image below
        // covers the whole decor view.
        dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), 0, sb);
        System.out.println(sb);
        View decor = activity.getWindow().getDecorView();
        // The decor size comes from the class's Config qualifiers: 360 by 640 dp at xhdpi, which
        // is 2 px per dp.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screens.dir property overrides the output folder; mkdirs does nothing if the folder
        // already exists.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] xy = new int[2];
        // Coordinates are relative to the window, so each line ends with [x,y widthxheight].
        v.getLocationInWindow(xy);
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // An id assigned in code may have no resource entry; the raw number is printed then.
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            sb.append(" items=").append(((RecyclerView) v).getAdapter().getItemCount());
        }
        sb.append("  [").append(xy[0]).append(',').append(xy[1]).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1, sb);
            }
        }
    }
}
