/*
 * Checks the two start paths. On a first run the splash leads to the guide, which clears the guide
 * flag as soon as it opens, and then to home. On a later run the flag is already off, so the
 * splash leads to the permission request and then to home, whose search hint fills in.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.netease.service.prefs.AppPrefs;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityPermissionRequest;
import com.netease.vstore.activity.ActivitySplash;
import com.netease.vstore.activity.ActivityWelcome;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: splash, the guide on a first run, the permission request, then home built from the
 * shop's replies.
 */
public class StartTest extends ShopSession {

    @Test
    public void firstRunShowsTheGuideThenHome() {
        Robolectric.buildActivity(ActivitySplash.class).setup();
        pass(2500);
        ActivityWelcome welcome = next(ActivityWelcome.class);
        // The guide flag is already off while the guide is showing, so a restart at this point
        // would skip it.
        assertFalse(AppPrefs.isNeedGuideV2(app()));
        grantStartPermissions();
        View button = welcome.findViewById(R.id.welcome_button);
        // The first tap starts nothing; only the second opens home.
        button.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
        button.performClick();
        next(ActivityHome.class);
    }

    @Test
    public void laterRunAsksForPermissionsThenShowsHome() {
        AppPrefs.setNeedGuideV2(app(), false);
        Robolectric.buildActivity(ActivitySplash.class).setup();
        pass(2500);
        ActivityPermissionRequest request = next(ActivityPermissionRequest.class);
        request.findViewById(R.id.permission_req_go).performClick();
        // The permissions the screen asked the system for are read back so the reply can echo them
        // in the same order.
        String[] asked = shadowOf(request).getLastRequestedPermission().requestedPermissions;
        grantStartPermissions();
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The grant is delivered by calling the callback directly with request code 1 and every
        // permission granted, as the system would after its dialog.
        request.onRequestPermissionsResult(1, asked, granted);
        ActivityHome home = next(ActivityHome.class);
        TextView hint = (TextView) home.findViewById(R.id.title_search_text);
        // The hint appears only once home has loaded, so it is polled rather than read once.
        waitUntil(() -> hint.getText().length() > 0);
        // Storage write permission must be the first one asked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
    }
}
