package com.netease.vstore;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.service.prefs.AppPrefs;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivitySplash;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app as a user does and reads and taps its screens as a user would, for the home tab's
 * and the discover tab's tests.
 */
abstract class HomeScreens extends ShopSession {
    ActivityController<ActivityHome> homeScreen;

    /** The start as a returning user with the permissions granted: splash, then home. */
    ActivityHome openHome() {
        AppPrefs.setNeedGuideV2(app(), false);
        grantStartPermissions();
        Robolectric.buildActivity(ActivitySplash.class).setup();
        pass(2500);
        homeScreen = Robolectric.buildActivity(ActivityHome.class, shadowOf(app()).getNextStartedActivity()).setup();
        return homeScreen.get();
    }

    /** Taps a view as a finger would: the nearest view that listens for clicks gets it. */
    static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Waits for a reply and lets the frames that lay out what it shows pass. */
    void shows(View root, String text) {
        waitUntil(() -> {
            pass(100);
            return texts(root).contains(text);
        });
    }

    /**
     * Scrolls the list down, as replies arrive, until a text shows. A finger moves a few pixels a
     * frame, so every row passes the bottom edge (where the lists ask for their next page).
     */
    void scrollTo(View root, String text) {
        waitUntil(() -> {
            for (RecyclerView list : views(root, RecyclerView.class)) {
                for (int i = 0; i < 60; i++) {
                    list.scrollBy(0, 5);
                }
            }
            pass(100);
            return texts(root).contains(text);
        });
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : views(view, TextView.class)) {
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    static View shown(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    static <T> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }
}
