/*
 * Robolectric tests drive the app's address screens: adding, editing, making default and deleting
 * addresses, the edit screen's refusals, the picture chooser's storage permission request,
 * ID-number checks with card picture upload, and picking another address at checkout. Each test
 * builds its data with the inherited session helpers, then reaches the address list through
 * openAddresses. Robolectric only records started activities, so a finished edit screen's result
 * is handed back to its caller with giveBack, using the intent peeked before that screen was
 * taken. Row contents are checked through text, which flattens a view tree into one string.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.service.location.AreaDatabase;
import com.netease.vstore.activity.ActivityAddressManager;
import com.netease.vstore.activity.ActivityEditAddress;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivitySettings;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Addresses and the cross-border ID card. */
public class AddressTest extends OrderSession {

    /** Home syncs the area table; settings opens the address list. */
    ActivityAddressManager openAddresses() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Navigation waits until the area lookup for code 110108 under 110100 returns the expected
        // district name, so the later picker and label checks run against loaded area data.
        waitUntil(() -> "海淀区".equals(AreaDatabase.getDistrictName(app(), 110100, 110108)));
        home.findViewById(R.id.title_right_third_btn).performClick();
        next(ActivitySettings.class).findViewById(R.id.settings_receive_info).performClick();
        return next(ActivityAddressManager.class);
    }

    static ListView rows(ActivityAddressManager manager) {
        // The ListView is searched for inside the manager's container view by OrdersTest.findList.
        return OrdersTest.findList(manager.findViewById(R.id.container));
    }

    /** Hands the screen's result back to the one that started it for a result. */
    static void giveBack(Activity from, Activity to, Intent started) {
        // The result code and intent recorded on from are delivered to to; started must be the
        // intent that launched from, which callers peek before taking the new activity, because
        // receiveResult matches the result to that request.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The text of the latest toast, plain or the app's icon toast. */
    static String toastText() {
        // If no toast has been shown, getLatestToast returns null and this line throws.
        android.view.View view = ShadowToast.getLatestToast().getView();
        // A toast with a view has its text gathered from the view tree; otherwise the shadow's
        // recorded text is used.
        return view == null ? ShadowToast.getTextOfLatestToast() : text(view);
    }

    /**
     * Depth-first flattening: any TextView, including buttons, edit fields and check boxes, yields
     * its own text; a ViewGroup joins its descendants' text in child order with no separator; any
     * other view yields an empty string.
     */
    static String text(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                all.append(text(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void addEditSetDefaultAndDelete() {
        signIn();
        addAddress("张三", "");
        ActivityAddressManager manager = openAddresses();
        ListView list = rows(manager);
        // The one address from addAddress must be listed first, so that the later count of 2 can
        // only mean the new address has arrived.
        waitUntil(() -> list.getChildCount() == 1);
        // A new address, its region and street chosen in the pickers (areas of the app's own area data), made the default.
        manager.findViewById(R.id.address_manager_button_new).performClick();
        // Peeked, not taken, so the intent stays queued for next, and is kept for giveBack.
        Intent started = shadowOf(app()).peekNextStartedActivity();
        ActivityEditAddress edit = next(ActivityEditAddress.class);
        ((EditText) edit.findViewById(R.id.full_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.phone)).setText("13900139000");
        ((EditText) edit.findViewById(R.id.zipcode)).setText("100010");
        ((EditText) edit.findViewById(R.id.detail)).setText("王府井1号");
        edit.findViewById(R.id.address_entry).performClick();
        ((net.simonvt.numberpicker.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_district)).setValue(0);
        clickInDialog(R.id.region_picker_ok);
        assertEquals("北京市北京市东城区", ((TextView) edit.findViewById(R.id.address)).getText().toString());
        edit.findViewById(R.id.street_entry).performClick();
        ((net.simonvt.numberpicker.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_street)).setValue(2);
        clickInDialog(R.id.region_picker_ok);
        assertEquals("景山街道", ((TextView) edit.findViewById(R.id.street)).getText().toString());
        ((CheckBox) edit.findViewById(R.id.set_default)).setChecked(true);
        edit.findViewById(R.id.save_button).performClick();
        // The result exists only once the edit screen is finishing, so it is handed back after
        // this wait.
        waitUntil(edit::isFinishing);
        giveBack(edit, manager, started);
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(text(list.getChildAt(0)).contains("李四"));
        // The new default address is at row 0, with the default marker followed by region, street
        // and detail joined.
        assertTrue(text(list.getChildAt(0)).contains("[默认] 北京市北京市东城区景山街道王府井1号"));
        // 张三's address edited, then deleted.
        list.getChildAt(1).findViewById(R.id.edit_address).performClick();
        started = shadowOf(app()).peekNextStartedActivity();
        edit = next(ActivityEditAddress.class);
        ((EditText) edit.findViewById(R.id.full_name)).setText("张三丰");
        edit.findViewById(R.id.save_button).performClick();
        waitUntil(edit::isFinishing);
        giveBack(edit, manager, started);
        // An edit leaves the row count at 2, so the wait is on the changed name rather than the
        // count.
        waitUntil(() -> text(list).contains("张三丰"));
        list.getChildAt(1).findViewById(R.id.edit_address).performClick();
        started = shadowOf(app()).peekNextStartedActivity();
        edit = next(ActivityEditAddress.class);
        edit.findViewById(R.id.remove).performClick();
        // Removal asks for confirmation; the right-hand button confirms it.
        clickInDialog(R.id.dialog_btn_right);
        waitUntil(edit::isFinishing);
        giveBack(edit, manager, started);
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(text(list).contains("李四"));
    }

    @Test
    public void missingNameBadPhoneAndLastAddressAnswerAsTheCodeSays() {
        signIn();
        addAddress("张三", "");
        ActivityAddressManager manager = openAddresses();
        ListView list = rows(manager);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.edit_address).performClick();
        ActivityEditAddress edit = next(ActivityEditAddress.class);
        // With only one address listed, remove shows a warning toast instead of deleting.
        edit.findViewById(R.id.remove).performClick();
        assertEquals(app().getString(R.string.address_edit_last_one_warning), toastText());
        EditText name = (EditText) edit.findViewById(R.id.full_name);
        name.setText("");
        edit.findViewById(R.id.save_button).performClick();
        assertEquals(app().getString(R.string.edit_address_toast_name_empty), toastText());
        name.setText("张三");
        ((EditText) edit.findViewById(R.id.phone)).setText("12345");
        edit.findViewById(R.id.save_button).performClick();
        assertEquals(app().getString(R.string.edit_address_invalid_mobile), toastText());
        // Every save was refused, so the edit screen is still open.
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void pictureChooserAsksForStorageAgainOnlyWhileItIsRefused() {
        String storage = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        com.netease.vstore.activity.ActivityChoosePicture chooser =
                Robolectric.buildActivity(com.netease.vstore.activity.ActivityChoosePicture.class).setup().get();
        chooser.findViewById(R.id.take_photo).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.container)).performItemClick(null, 1, 1);
        // Kept to compare by identity: a new request records a new object.
        Object asked = shadowOf(chooser).getLastRequestedPermission();
        // Refused, with the reason still to be shown: asked again.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        // Request code 1 with result -1, PERMISSION_DENIED.
        chooser.onRequestPermissionsResult(1, new String[]{storage}, new int[]{-1});
        Object askedAgain = shadowOf(chooser).getLastRequestedPermission();
        assertTrue(askedAgain != asked);
        // Granted: not asked again.
        shadowOf(app()).grantPermissions(storage);
        // Result 0 is PERMISSION_GRANTED.
        chooser.onRequestPermissionsResult(1, new String[]{storage}, new int[]{0});
        assertTrue(shadowOf(chooser).getLastRequestedPermission() == askedAgain);
    }

    /** Picks an ID card picture from the gallery through the app's picture chooser. */
    void choosePicture(Activity upload, int slot, java.io.File picture) {
        upload.findViewById(slot).performClick();
        Intent started = shadowOf(app()).peekNextStartedActivity();
        com.netease.vstore.activity.ActivityChoosePicture chooser = next(com.netease.vstore.activity.ActivityChoosePicture.class);
        chooser.findViewById(R.id.take_photo).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.container)).performItemClick(null, 1, 1);
        // Taken, not peeked, so the gallery intent leaves the queue and the next peek sees a later
        // start.
        Intent gallery = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery's answer is a URI for the given file.
        shadowOf(chooser).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        giveBack(chooser, upload, started);
    }

    @Test
    public void verifyIdNumberAndUploadIdCardPictures() throws Exception {
        // Granted before the chooser opens, unlike the permission test above, where a refusal
        // leads to a new request.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        signIn();
        addAddress("张三", "");
        ActivityAddressManager manager = openAddresses();
        ListView list = rows(manager);
        waitUntil(() -> list.getChildCount() == 1);
        // The row's certificate button opens a dialog for the ID number.
        list.getChildAt(0).findViewById(R.id.consignee_idnum_certificate).performClick();
        android.app.Dialog idDialog = ShadowDialog.getLatestDialog();
        ((EditText) idDialog.findViewById(R.id.edit_idnum_idnum)).setText("12345");
        // A five-digit number is refused with the format error in a further dialog.
        idDialog.findViewById(R.id.commit_idnum).performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.order_idnum_err_err)));
        // A number of the right form whose check digit is wrong: the shop refuses it.
        list.getChildAt(0).findViewById(R.id.consignee_idnum_certificate).performClick();
        android.app.Dialog badDigit = ShadowDialog.getLatestDialog();
        ((EditText) badDigit.findViewById(R.id.edit_idnum_idnum)).setText("110105194912310021");
        badDigit.findViewById(R.id.commit_idnum).performClick();
        // The refusal comes after a reply, so the wait needs a dialog newer than the input one
        // that also carries the error text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != badDigit
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app().getString(R.string.order_idnum_err_err)));
        list.getChildAt(0).findViewById(R.id.consignee_idnum_certificate).performClick();
        idDialog = ShadowDialog.getLatestDialog();
        ((EditText) idDialog.findViewById(R.id.edit_idnum_idnum)).setText("11010519491231002X");
        idDialog.findViewById(R.id.commit_idnum).performClick();
        // The upload screen is started only after the asynchronous reply.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent started = shadowOf(app()).peekNextStartedActivity();
        com.netease.vstore.activity.ActivityUploadIDCardDialog upload = next(com.netease.vstore.activity.ActivityUploadIDCardDialog.class);
        java.io.File picture = new java.io.File(app().getCacheDir(), "id.png");
        // A 40 by 25 PNG written to the cache directory serves as the picture for both card sides.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 25, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        choosePicture(upload, R.id.add_idcard_pic1, picture);
        choosePicture(upload, R.id.add_idcard_pic2, picture);
        upload.findViewById(R.id.commit_idnum).performClick();
        waitUntil(upload::isFinishing);
        giveBack(upload, manager, started);
        // Once the result is handed back, the row shows the certified text.
        waitUntil(() -> text(list).contains(app().getString(R.string.certificated)));
    }

    @Test
    public void checkoutPicksAnotherAddressFromTheList() {
        signIn();
        addAddress("张三", "");
        addAddress("李四", "");
        com.netease.vstore.activity.ActivityOrderConfirm confirm = buyNow(0, "k31");
        TextView person = (TextView) confirm.findViewById(R.id.person_name);
        // The first address added is the one the confirm screen shows first.
        assertEquals("张三", person.getText().toString());
        confirm.findViewById(R.id.addr_layout).performClick();
        Intent started = shadowOf(app()).peekNextStartedActivity();
        ActivityAddressManager manager = next(ActivityAddressManager.class);
        ListView list = rows(manager);
        waitUntil(() -> list.getChildCount() == 2);
        // Clicking row 1 with its view and adapter id picks the second address, which the manager
        // returns as its result.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        giveBack(manager, confirm, started);
        // The confirm screen updates the name after taking the result.
        waitUntil(() -> person.getText().toString().equals("李四"));
    }
}
