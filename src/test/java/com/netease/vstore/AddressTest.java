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

/** Issue 9: addresses and the cross-border ID card. */
public class AddressTest extends OrderSession {

    /** Home syncs the area table; settings opens the address list. */
    ActivityAddressManager openAddresses() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        waitUntil(() -> "海淀区".equals(AreaDatabase.getDistrictName(app(), 110100, 110108)));
        home.findViewById(R.id.title_right_third_btn).performClick();
        next(ActivitySettings.class).findViewById(R.id.settings_receive_info).performClick();
        return next(ActivityAddressManager.class);
    }

    static ListView rows(ActivityAddressManager manager) {
        return OrdersTest.findList(manager.findViewById(R.id.container));
    }

    /** Hands the screen's result back to the one that started it for a result. */
    static void giveBack(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The text of the latest toast, plain or the app's icon toast. */
    static String toastText() {
        android.view.View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : text(view);
    }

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
        waitUntil(() -> list.getChildCount() == 1);
        // A new address, its region and street chosen in the pickers, made the default.
        manager.findViewById(R.id.address_manager_button_new).performClick();
        Intent started = shadowOf(app()).peekNextStartedActivity();
        ActivityEditAddress edit = next(ActivityEditAddress.class);
        ((EditText) edit.findViewById(R.id.full_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.phone)).setText("13900139000");
        ((EditText) edit.findViewById(R.id.zipcode)).setText("100010");
        ((EditText) edit.findViewById(R.id.detail)).setText("王府井1号");
        edit.findViewById(R.id.address_entry).performClick();
        ((net.simonvt.numberpicker.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_district)).setValue(1);
        clickInDialog(R.id.region_picker_ok);
        assertEquals("北京市北京市朝阳区", ((TextView) edit.findViewById(R.id.address)).getText().toString());
        edit.findViewById(R.id.street_entry).performClick();
        ((net.simonvt.numberpicker.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.picker_street)).setValue(1);
        clickInDialog(R.id.region_picker_ok);
        assertEquals("建外街道", ((TextView) edit.findViewById(R.id.street)).getText().toString());
        ((CheckBox) edit.findViewById(R.id.set_default)).setChecked(true);
        edit.findViewById(R.id.save_button).performClick();
        waitUntil(edit::isFinishing);
        giveBack(edit, manager, started);
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(text(list.getChildAt(0)).contains("李四"));
        assertTrue(text(list.getChildAt(0)).contains("[默认] 北京市北京市朝阳区建外街道王府井1号"));
        // 张三's address edited, then deleted.
        list.getChildAt(1).findViewById(R.id.edit_address).performClick();
        started = shadowOf(app()).peekNextStartedActivity();
        edit = next(ActivityEditAddress.class);
        ((EditText) edit.findViewById(R.id.full_name)).setText("张三丰");
        edit.findViewById(R.id.save_button).performClick();
        waitUntil(edit::isFinishing);
        giveBack(edit, manager, started);
        waitUntil(() -> text(list).contains("张三丰"));
        list.getChildAt(1).findViewById(R.id.edit_address).performClick();
        started = shadowOf(app()).peekNextStartedActivity();
        edit = next(ActivityEditAddress.class);
        edit.findViewById(R.id.remove).performClick();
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
        assertTrue(!edit.isFinishing());
    }
}
