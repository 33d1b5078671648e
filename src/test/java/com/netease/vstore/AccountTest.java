/*
 * Drives the account screens in Robolectric. Each test reaches home through myTab, which sends the
 * base request, waits for the stored key and opens home on the fifth tab; it then clicks through
 * login, profile, favorites, avatar, nickname, settings, feedback and help pages, checking toasts,
 * texts and started activities. The home field carries the activity controller between steps,
 * which later steps pause, resume and query. Activities started for a result are built by hand
 * from their recorded intents, and their results are fed back through receiveResult. Pictures
 * answers media store queries with one row naming a PNG that the test writes.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.photoselector.ui.ActivityPhotoSelector;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.TokenManager;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.activity.ActivityAccount;
import com.netease.vstore.activity.ActivityAddressManager;
import com.netease.vstore.activity.ActivityFeedback;
import com.netease.vstore.activity.ActivityHelpWebView;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityLogin;
import com.netease.vstore.activity.ActivityOnlineService;
import com.netease.vstore.activity.ActivityPostDetail;
import com.netease.vstore.activity.ActivitySetNickname;
import com.netease.vstore.activity.ActivitySettings;
import com.netease.vstore.activity.ActivityVstoreAbout;
import com.netease.vstore.fragment.FragmentHomeMyself;
import com.netease.vstore.image.cropimage.ActivityCropImage;
import com.netease.vstore.view.TabLayoutView;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign in and out, the my tab, account, settings, feedback, about, service and help.
 */
public class AccountTest extends ShopSession {
    /**
     * Set by myTab and read by the later steps; each myTab call replaces it with a new home
     * activity.
     */
    private ActivityController<ActivityHome> home;

    /** The app's start: initApp gives the login key, then home opens on the my tab. */
    private FragmentHomeMyself myTab() {
        RequestFactory.getInstance().createBaseRequest();
        // Home is only built once the second stored value is non-empty, so the my tab starts from
        // a known key.
        waitUntil(() -> AppPrefs.getBlankValueSecond(app()).length() > 0);
        home = Robolectric.buildActivity(ActivityHome.class).setup();
        ((TabLayoutView) home.get().findViewById(R.id.home_tab_bar)).getTab(4).performClick();
        // Index 4 is the fifth tab; the cast relies on that fragment being FragmentHomeMyself.
        return (FragmentHomeMyself) home.get().getFragmentAt(4);
    }

    private String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // A missing view reads as empty text, so polled conditions stay false instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    /** The latest toast's text, whether plain or in the app's own toast layout. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private ActivityLogin loginForm(boolean mobile) {
        // The flag picks the phone-number login button or the account login button; both are
        // expected to open ActivityLogin.
        myTab().getView().findViewById(mobile ? R.id.login_with_mobile : R.id.login_with_ne_passport).performClick();
        return next(ActivityLogin.class);
    }

    @Test
    public void signInWithAccountAndPasswordShowsMyPage() {
        ActivityLogin login = loginForm(false);
        ((EditText) login.findViewById(R.id.login_user_name)).setText("test@shop.example");
        ((EditText) login.findViewById(R.id.login_password)).setText("test123");
        login.findViewById(R.id.login_login_btn).performClick();
        // The form is expected to finish once sign-in succeeds, so this waits for the server's
        // reply.
        waitUntil(login::isFinishing);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        // Pausing and resuming home makes the my tab show the signed-in page that the next lines
        // read.
        home.pause().resume();
        waitUntil(() -> text(home.get(), R.id.myself_nickname).equals("测试用户"));
        assertEquals(app().getString(R.string.home_title_myself), text(home.get(), R.id.title_text));
    }

    @Test
    public void loginFormRefusesEmptyFieldsAndThirdPartyAppsAreNotInstalled() {
        ActivityLogin login = loginForm(true);
        // The toasts pin the order of checks: empty number, then invalid number, then empty
        // password, then the server's rejection.
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals(app().getString(R.string.account_tip_mobile_empty), toast());
        ((EditText) login.findViewById(R.id.login_user_name)).setText("123");
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals(app().getString(R.string.edit_address_invalid_mobile), toast());
        ((EditText) login.findViewById(R.id.login_user_name)).setText("13800000000");
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals(app().getString(R.string.account_tip_pwd_empty), toast());
        ((EditText) login.findViewById(R.id.login_password)).setText("secret");
        login.findViewById(R.id.login_login_btn).performClick();
        // The rejection arrives asynchronously, so the test waits for its toast, then checks that
        // the form stayed open.
        waitUntil(() -> app().getString(R.string.account_tip_login_account_error).equals(toast()));
        assertFalse(login.isFinishing());
        pass(1000);
        // A second later no dialog may still be showing; a null latest dialog also passes.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // The third-party buttons are on the my tab behind the form, reached through the home
        // controller.
        android.view.View chooser = ((FragmentHomeMyself) home.get().getFragmentAt(4)).getView();
        chooser.findViewById(R.id.login_weixin).performClick();
        // These three report at once that the app is missing; the fourth button below instead
        // fails asynchronously.
        assertEquals(app().getString(R.string.account_tip_no_weixin), toast());
        chooser.findViewById(R.id.login_qq).performClick();
        assertEquals(app().getString(R.string.account_tip_no_qq), toast());
        chooser.findViewById(R.id.login_yixin).performClick();
        assertEquals(app().getString(R.string.account_tip_no_yixin), toast());
        chooser.findViewById(R.id.login_sina).performClick();
        waitUntil(() -> app().getString(R.string.account_tip_login_error).equals(toast()));
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void myPageShowsProfileAndCounts() {
        signIn();
        myTab();
        waitUntil(() -> text(home.get(), R.id.myself_nickname).equals("测试用户"));
        // Counts are read from the end of the button labels, e.g. a label ending in "(1)".
        assertTrue(text(home.get(), R.id.myself_button_treasure).endsWith("(1)"));
        assertTrue(text(home.get(), R.id.myself_all_orders).endsWith("(0)"));
    }

    @Test
    public void myPageListsFavoriteProductsBrandsAndPosts() {
        // Signs in by passing credentials to the base request, as a second account that has
        // favorites.
        RequestFactory.getInstance().createBaseRequest("fashion@shop.example", "fashion123");
        waitUntil(() -> AccountManager.getInstance().isLoggedIn());
        myTab();
        // The tabs are set anew once all favorites have arrived, so the tap is repeated till then.
        waitUntil(() -> {
            home.get().findViewById(R.id.favo_prdt).performClick();
            return HomePageTest.shows(home.get(), "纯棉圆领T恤") && HomePageTest.shows(home.get(), "保湿面霜");
        });
        home.get().findViewById(R.id.favo_brand).performClick();
        waitUntil(() -> HomePageTest.shows(home.get(), "棉语"));
        home.get().findViewById(R.id.favo_post).performClick();
        // The post list is ready once left_post exists, so the click waits for it.
        waitUntil(() -> home.get().findViewById(R.id.left_post) != null);
        home.get().findViewById(R.id.left_post).performClick();
        // getNextStartedActivity takes the next recorded intent, here the post detail start with
        // its id extra.
        Intent post = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActivityPostDetail.class.getName(), post.getComponent().getClassName());
        assertEquals("t1", post.getStringExtra("id"));
    }

    @Test
    public void aShopUserSeesTheirShopOnTheMyTab() {
        RequestFactory.getInstance().createBaseRequest("shop@shop.example", "shop123");
        waitUntil(() -> AccountManager.getInstance().isLoggedIn());
        myTab();
        waitUntil(() -> HomePageTest.shows(home.get(), "小布家"));
    }

    @Test
    public void avatarFromThePhotoSelectorThroughTheCropper() throws Exception {
        // A 60x40 PNG is written to the cache dir so the selector and cropper have a real file to
        // decode.
        java.io.File photo = new java.io.File(app().getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Pictures.path = photo.getPath();
        // Registers Pictures under the media store authority, so the app's media queries reach it.
        Robolectric.setupContentProvider(Pictures.class, android.provider.MediaStore.AUTHORITY);
        signIn();
        myTab();
        waitUntil(() -> text(home.get(), R.id.myself_nickname).equals("测试用户"));
        home.get().findViewById(R.id.myself_avatar).performClick();
        ActivityAccount account = next(ActivityAccount.class);
        account.findViewById(R.id.settings_photo).performClick();
        android.widget.ListView items = (android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.container);
        // Position 1 in the chooser dialog is the entry that starts the photo selector for a
        // result.
        items.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        // Robolectric only records the start, so the selector is built from that intent and its
        // first grid item is picked.
        ActivityPhotoSelector selector = Robolectric.buildActivity(ActivityPhotoSelector.class, pick.intent).setup().get();
        ((android.widget.GridView) selector.findViewById(R.id.photo_grid)).performItemClick(null, 0, 0);
        // Feeding the selector's result back makes the account page start the cropper, read next.
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        ActivityCropImage cropper = Robolectric.buildActivity(ActivityCropImage.class, crop.intent).setup().get();
        cropper.findViewById(R.id.crop_save).performClick();
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The save toast arrives after an asynchronous upload, so it is awaited rather than read
        // at once.
        waitUntil(() -> "保存成功".equals(toast()));
    }

    @Test
    public void editNicknameFromMyPage() {
        signIn();
        myTab();
        waitUntil(() -> text(home.get(), R.id.myself_nickname).equals("测试用户"));
        home.get().findViewById(R.id.myself_avatar).performClick();
        ActivityAccount account = next(ActivityAccount.class);
        assertEquals("测试用户", text(account, R.id.nickname_unset));
        account.findViewById(R.id.settings_nickname).performClick();
        Intent intent = shadowOf(account).getNextStartedActivityForResult().intent;
        ActivitySetNickname nickname = Robolectric.buildActivity(ActivitySetNickname.class, intent).setup().get();
        ((EditText) nickname.findViewById(R.id.set_nickname)).setText("新昵称");
        nickname.findViewById(R.id.toolbar_right_button).performClick();
        waitUntil(nickname::isFinishing);
        // The nickname screen's result is passed back by hand; both the account page and the my
        // tab must then show the new name.
        shadowOf(account).receiveResult(intent, Activity.RESULT_OK, shadowOf(nickname).getResultIntent());
        assertEquals("新昵称", text(account, R.id.nickname_unset));
        assertEquals("新昵称", text(home.get(), R.id.myself_nickname));
    }

    @Test
    public void settingsClearCacheAboutAddressesServiceAndSignOut() {
        signIn();
        myTab();
        home.get().findViewById(R.id.title_right_third_btn).performClick();
        ActivitySettings settings = next(ActivitySettings.class);
        settings.findViewById(R.id.settings_clear_cacsh).performClick();
        // The cache is cleared synchronously, so its toast is read at once without waiting.
        assertEquals("清除成功", toast());
        settings.findViewById(R.id.settings_about).performClick();
        // Each next call consumes one started activity; settings stays open, so the following
        // clicks still run on it.
        next(ActivityVstoreAbout.class);
        settings.findViewById(R.id.settings_receive_info).performClick();
        next(ActivityAddressManager.class);
        settings.findViewById(R.id.settings_contact_service).performClick();
        next(ActivityOnlineService.class);

        settings.findViewById(R.id.myself_logout_panel).performClick();
        // The right dialog button confirms sign-out; afterwards settings finishes, the account is
        // logged out and the token is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertEquals("", TokenManager.getInstance().getToken());
        home.pause().resume();
        // The account login button being back on home shows that the my tab has returned to the
        // login chooser.
        assertNotNull(home.get().findViewById(R.id.login_with_ne_passport));
        assertEquals(app().getString(R.string.home_title_login), text(home.get(), R.id.title_text));
    }

    @Test
    public void feedbackIsSentAndAnEmptyMessageRefused() {
        // No sign-in here: the test expects settings and feedback to open while logged out.
        myTab();
        home.get().findViewById(R.id.title_right_third_btn).performClick();
        next(ActivitySettings.class).findViewById(R.id.settings_feedback).performClick();
        ActivityFeedback feedback = next(ActivityFeedback.class);
        feedback.findViewById(R.id.feedback_commit_btn).performClick();
        assertEquals(app().getString(R.string.feedback_message_empty), toast());
        ((EditText) feedback.findViewById(R.id.feedback_message)).setText("希望多上新品");
        feedback.findViewById(R.id.feedback_commit_btn).performClick();
        // A successful send shows a dialog; the test only waits for it to appear.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serviceAndHelpOpenFromTheMyTab() {
        signIn();
        myTab();
        home.get().findViewById(R.id.title_right_second_btn).performClick();
        ActivityHelpWebView help = next(ActivityHelpWebView.class);
        // The click must wait until the view with id 5 exists, is shown and is enabled.
        waitUntil(() -> help.findViewById(5) != null && help.findViewById(5).isShown() && help.findViewById(5).isEnabled());
        help.findViewById(5).performClick();
        next(ActivityOnlineService.class);
        // The title's left button on home opens the same service page.
        home.get().findViewById(R.id.title_left_btn).performClick();
        ActivityOnlineService service = next(ActivityOnlineService.class);
        // The page's alert waits until the dialog's button confirms it; the button closes it.
        boolean[] confirmed = {false};
        // The receiver copies the dialog's answer into the one-element array, since a lambda
        // cannot assign a local variable.
        android.webkit.JsResult alert = new android.webkit.JsResult(r -> confirmed[0] = r.getResult());
        android.webkit.WebView web = ((com.netease.vstore.view.CustomWebView) service.findViewById(R.id.webview)).getWebView();
        // The alert goes straight to the page's WebChromeClient; no page has to be loaded.
        shadowOf(web).getWebChromeClient().onJsAlert(web, "", "客服已接入", alert);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("客服已接入", ((android.widget.TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_left).performClick();
        // Passes only if the left button confirmed the alert and dismissed the dialog.
        assertTrue(confirmed[0] && !dialog.isShowing());
    }

    /** The device's media store holding one picture. */
    public static class Pictures extends android.content.ContentProvider {
        /**
         * Static so the provider instance Robolectric creates can read the path the test set.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query returns one row whatever the uri or selection; the path fills the first
            // requested column.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // No type is reported, and insert, delete and update change nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
