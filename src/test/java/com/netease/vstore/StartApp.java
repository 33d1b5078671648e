/*
 * Walks the app from its launcher screen to the home screen inside a Robolectric test. Each
 * activity that the previous one started is built in turn, and a screen's main button is tapped
 * when that screen starts nothing by itself. Each screen's visible texts are printed depth-first,
 * and its decor view is drawn to a PNG under target/, named by step and screen class. Hand-over
 * depends on shadowOf(app()).getNextStartedActivity(), which is read once per step and again after
 * any taps.
 */
package com.netease.vstore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivitySplash;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

/**
 * README's start command: launches the launcher screen against the stand-in shop, follows the
 * screens it opens to the home screen as a user would (granting what is asked), prints what each
 * screen shows and saves a screenshot of each under target/.
 */
public class StartApp extends ShopSession {

    @Test
    public void start() throws Exception {
        // Building with setup() takes the splash through create, start and resume, so whatever it
        // starts is queued on the application's shadow.
        Activity screen = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // At most six hops are followed, and the loop stops as soon as a home screen has been
        // built. Each screen is shown before its successor is built, but the final screen is shown
        // only after the loop, as step 9.
        for (int step = 0; step < 6 && !(screen instanceof ActivityHome); step++) {
            pass(2500);
            show(screen, step);
            Intent next = shadowOf(app()).getNextStartedActivity();
            // No queued intent means the screen is waiting for input.
            if (next == null) {
                // The guide and the permission screen wait for a tap on their main button.
                View button = screen.findViewById(com.neteaseyx.paopao.R.id.welcome_button);
                // A screen without welcome_button is taken as the permission screen, and its
                // permissions are granted before the tap so the tap can lead on.
                if (button == null) {
                    button = screen.findViewById(com.neteaseyx.paopao.R.id.permission_req_go);
                    grantStartPermissions();
                }
                // Two clicks are made because StartTest shows the guide starts nothing on its
                // first tap and moves on only on the second.
                button.performClick();
                button.performClick();
                next = shadowOf(app()).getNextStartedActivity();
            }
            // The next screen is built from the started intent's component class name, with that
            // intent passed in so its extras reach the new activity.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        // Home gets extra settle and pass time before the final screenshot so it can fill in.
        settle(3000);
        pass(3000);
        settle(1000);
        show(screen, 9);
    }

    /**
     * Renders the whole decor view into an ARGB_8888 bitmap of the view's current size and writes
     * it as PNG, where the quality argument of 100 has no effect. The target/ directory must
     * already exist or FileOutputStream throws.
     */
    private void show(Activity screen, int step) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screen-" + step + "-" + screen.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (screenshot " + file + ")");
    }

    /**
     * Depth-first in child order, a hidden view is skipped together with its whole subtree.
     * Non-empty text from any TextView is printed, which includes buttons and edit texts because
     * they extend TextView.
     */
    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
