/*
 * Checks the upgrade offer on home and the download it starts, and the tab-icon theme that home
 * fetches. Each test sets what the server releases or which theme is active, then builds a fresh
 * home with openHome and watches dialogs, the shadow DownloadManager and the app's prefs. Network
 * type changes the flow: onWifi makes the active network a connected Wi-Fi one, while without it
 * the download first asks for consent. The download's id is read from the "downloadId" preference,
 * so request checks can only follow the app saving it.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.service.prefs.AppPrefs;
import com.netease.util.common.PreferenceUtil;
import com.netease.vstore.activity.ActivityDownloadLight;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.view.HomeTabView;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * The upgrade offered on the home screen and its download, and the tab-icon theme.
 */
public class UpgradeThemeTest extends ShopSession {

    /**
     * Replaces the connectivity shadow's active network with a connected Wi-Fi one. The
     * mobile-data test depends on not calling this.
     */
    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private ActivityHome openHome() {
        return Robolectric.buildActivity(ActivityHome.class, new Intent(app(), ActivityHome.class)).setup().get();
    }

    /**
     * Polls until the latest dialog is showing and returns it cast to AlertDialog. Any earlier
     * dialog that is still the latest and still showing would also end the wait.
     */
    private AlertDialog upgradeDialog() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerReleaseIsDownloadedAndAForeignFileIsNotInstalled() throws Exception {
        onWifi();
        server.release("2.4.0", false);
        openHome();
        AlertDialog dialog = upgradeDialog();
        // The offer's text is "新版本" followed by the released version.
        assertEquals("新版本 2.4.0", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        // The right button accepts: the dialog closes and the download screen opens.
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        assertFalse(dialog.isShowing());
        ActivityDownloadLight download = next(ActivityDownloadLight.class);
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request reached the DownloadManager, and it is looked up under the id the
        // app stored in prefs.
        assertEquals(1, shadowOf(dm).getRequestCount());
        long id = PreferenceUtil.getLong(app(), "downloadId");
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(id));
        assertTrue(request.getUri().toString().endsWith("/app/paopao-2.4.0.apk"));
        // The system's downloader fetches the file and reports it done.
        File file = new File(request.getDestination().getPath());
        // The destination's parent directory may not exist in the test's file system, so it is
        // created first.
        file.getParentFile().mkdirs();
        // The apk is fetched from the request's URI and written where the app expects the finished
        // download.
        try (InputStream in = new URL(request.getUri().toString()).openStream(); FileOutputStream out = new FileOutputStream(file)) {
            out.write(in.readAllBytes());
        }
        // Marking the request successful before the broadcast means the app's receiver finds a
        // finished download for this id.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        waitUntil(download::isFinishing);
        // The download screen finishes, but no activity, installer included, is started for the
        // served file.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void onMobileDataTheDownloadWaitsForConsentAndCancelRemovesIt() {
        server.release("2.4.0", false);
        openHome();
        upgradeDialog().findViewById(R.id.dialog_btn_right).performClick();
        ActivityDownloadLight download = next(ActivityDownloadLight.class);
        DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        // No request is queued until consent to use mobile data is given.
        assertEquals(0, shadowOf(dm).getRequestCount());
        consent.findViewById(R.id.dialog_btn_right).performClick();
        long id = PreferenceUtil.getLong(app(), "downloadId");
        // After consent, the request is limited to mobile networks.
        assertEquals(DownloadManager.Request.NETWORK_MOBILE, shadowOf(shadowOf(dm).getRequest(id)).getAllowedNetworkTypes());
        download.findViewById(R.id.download_cancel).performClick();
        // Cancel removes the request and closes the download screen.
        assertEquals(0, shadowOf(dm).getRequestCount());
        assertTrue(download.isFinishing());
    }

    @Test
    public void forcedReleaseCannotBePutOffAndAnIgnoredOneIsNotAskedAgain() {
        onWifi();
        server.release("2.3.0", true);
        openHome();
        settle(1000);
        // A forced 2.3.0 release raises no dialog even after a second's settle.
        assertNull(ShadowDialog.getLatestDialog());
        server.release("2.4.0", true);
        ActivityHome home = openHome();
        AlertDialog forced = upgradeDialog();
        TextView left = (TextView) forced.findViewById(R.id.dialog_btn_left);
        // A forced offer's left button carries the in_pre_version label.
        assertEquals(home.getString(R.string.in_pre_version), left.getText().toString());
        forced.findViewById(R.id.dialog_btn_right).performClick();
        // Accepting a forced offer leaves its dialog showing, and the download it opens cannot be
        // cancelled.
        assertTrue(forced.isShowing());
        assertFalse(next(ActivityDownloadLight.class).findViewById(R.id.download_cancel).isEnabled());
        left.performClick();
        // The left button of a forced offer finishes home.
        assertTrue(home.isFinishing());

        server.release("2.4.0", false);
        openHome();
        AlertDialog offer = upgradeDialog();
        // A new home raises a new dialog for the non-forced 2.4.0.
        assertTrue(offer != forced);
        offer.findViewById(R.id.dialog_btn_left).performClick();
        // Pressing left on a non-forced offer stores the ignore flag in prefs.
        assertTrue(AppPrefs.isIgnoreNewVersion(app()));
        openHome();
        settle(1000);
        // Another start raises no new dialog, so the latest one is still the ignored offer.
        assertTrue(ShadowDialog.getLatestDialog() == offer);
    }

    /** The colour at the centre of the home tab's icon on a new home screen. */
    private int homeIconColour() {
        // The tab bar's first child is the home tab. Its icon is drawn at 64×64 and the centre
        // pixel at (32, 32) is read, so the result can be compared with the centre pixel of the
        // themed file.
        HomeTabView tab = (HomeTabView) ((ViewGroup) openHome().findViewById(R.id.home_tab_bar)).getChildAt(0);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Drawable icon = tab.getTabIcon().getDrawable();
        icon.setBounds(0, 0, 64, 64);
        icon.draw(new Canvas(bitmap));
        return bitmap.getPixel(32, 32);
    }

    /** Starts home until the theme is in place: each start checks it again, as on a phone. */
    /** Home checks the theme on each start, as a phone does: up to three starts. */
    private void startHomeUntil(Callable<Boolean> done) throws Exception {
        // Up to three home starts are made, each waiting up to ten seconds of wall-clock time in
        // settle(100) steps. The loop stops as soon as the condition holds, and the final
        // assertion fails the test if three starts were not enough.
        for (int start = 0; start < 3 && !done.call(); start++) {
            openHome();
            long end = System.currentTimeMillis() + 10000;
            while (!done.call() && System.currentTimeMillis() < end) {
                settle(100);
            }
        }
        assertTrue(done.call());
    }

    @Test
    public void activeThemeIsFetchedAndItsIconsShowOnTheNextStart() throws Exception {
        onWifi();
        server.activateTheme("spring");
        // The theme counts as fetched once its id is stored in prefs.
        startHomeUntil(() -> "spring".equals(AppPrefs.getThemeTid(app())));
        File themed = new File(app().getFilesDir(), "theme/tab_icon/home_Highlight.png");
        // This is the centre pixel of the downloaded highlighted home icon, and the tab on a new
        // home must show the same colour.
        int themeColour = BitmapFactory.decodeFile(themed.getPath()).getPixel(32, 32);
        assertEquals(themeColour, homeIconColour());

        // An empty theme id deactivates the theme. The stored id must become null, the icon file
        // must be removed and the tab's colour must change back.
        server.activateTheme("");
        startHomeUntil(() -> AppPrefs.getThemeTid(app()) == null);
        assertFalse(themed.exists());
        assertNotEquals(themeColour, homeIconColour());
    }
}
