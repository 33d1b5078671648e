/*
 * Lets the user enter a new shipping address or edit one passed in through the intent, then sends
 * it to the server. onCreate fills the form from the incoming AddressVO, or creates an empty one
 * marked unsaved, and attaches listeners that each receive this activity. The options item with id
 * 3 goes to initTitleBar, which picks the request type and calls submit. submit validates the
 * fields, copies them into that same AddressVO and issues the address request with saveCallback.
 * finishWithResult hands the AddressVO back to the caller, so the address field is the state every
 * step shares.
 */
package com.netease.vstore.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.service.location.AreaDatabase;
import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.StringUtils;
import com.neteaseyx.paopao.R;

public class ActivityEditAddress extends BaseToolbarActivity
{
    private static final String                 TAG               = ActivityEditAddress.class.getSimpleName();

    private boolean                             fromCart          = false;
    private EditText                            fullNameEdit;
    private EditText                            phoneEdit;
    private EditText                            zipcodeEdit;
    private EditText                            detailEdit;
    private CheckBox                            defaultCheck;
    private EditText                            areaCodeEdit;
    private EditText                            phoneNoEdit;
    private EditText                            phoneExtEdit;
    private long                                lastSubmitTime    = 0;
    AlertDialog deleteDialog;
    AddressVO address;
    TextView addressView;
    TextView streetView;

    /**
     * Request type passed to createAddressRequest; initTitleBar sets it to 1 or 2, and submit runs
     * its field checks unless it is 3.
     */
    int addressType;

    /**
     * Built once with this activity and handed to every address request that submit issues.
     */
    private RequestCallback<AddressVO> saveCallback = new EditAddressCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        // Null when the screen is opened to add an address; finishWithResult returns the address
        // under the same extra key.
        address = getIntent().getParcelableExtra("com.netease.vstore.extra.address");
        fromCart = getIntent().getBooleanExtra("new_addr_from_cart", false);
        setContentView(R.layout.activity_edit_address);

        if (address == null)
        {
            setTitle(R.string.edit_address_title_new);
        }
        else
        {
            setTitle(R.string.edit_address_title);
        }

        fullNameEdit = (EditText) findViewById(R.id.full_name);
        phoneEdit = (EditText) findViewById(R.id.phone);
        zipcodeEdit = (EditText) findViewById(R.id.zipcode);
        addressView = (TextView) findViewById(R.id.address);
        streetView = (TextView) findViewById(R.id.street);
        detailEdit = (EditText) findViewById(R.id.detail);
        defaultCheck = (CheckBox) findViewById(R.id.set_default);
        areaCodeEdit = (EditText) findViewById(R.id.area_code);
        phoneNoEdit = (EditText) findViewById(R.id.phone_no);
        phoneExtEdit = (EditText) findViewById(R.id.phone_ext);
        View removeBtn = findViewById(R.id.remove);

        View addrEntryView = findViewById(R.id.address_entry);
        addrEntryView.setOnClickListener(new AreaPickClickListener(this));

        View streetEntryView = findViewById(R.id.street_entry);
        streetEntryView.setOnClickListener(new StreetPickClickListener(this));
        defaultCheck.setOnCheckedChangeListener(new DefaultAddressCheckListener(this));

        if (removeBtn != null)
        {
            removeBtn.setOnClickListener(new DeleteAddressClickListener(this));
        }

        if (address == null)
        {
            // "-1" marks an address that has not been saved yet
            address = new AddressVO();
            address.addressId = "-1";
            defaultCheck.setChecked(false);
            findViewById(R.id.delete_layout).setVisibility(View.GONE);
        }
        else
        {
            fullNameEdit.setText(address.name);
            // Puts the cursor after the name; this relies on an existing address carrying a
            // non-null name.
            fullNameEdit.setSelection(address.name.length());
            phoneEdit.setText(address.phone);
            zipcodeEdit.setText(address.zipcode);
            addressView.setText(StringUtils.getRegion(address));

            // A streetId of 0 means no street was chosen, so a placeholder is shown instead of a
            // looked-up street name.
            if (address.streetId == 0)
            {
                streetView.setText(R.string.unknown_street);
            }
            else
            {
                streetView.setText(StringUtils.getStreet(address));
            }

            detailEdit.setText(address.addressSuffix);
            defaultCheck.setChecked(address.isDefault != 0);

            // tel is stored as "area-number" or "area-number-ext", matching how submit joins it;
            // "0571-8888888-12" fills all three fields, while a value with no dash fills none of
            // them.
            if (address.tel != null && address.tel.length() > 0)
            {
                String[] tel = address.tel.split("-");
                if (tel.length >= 2)
                {
                    areaCodeEdit.setText(tel[0]);
                    phoneNoEdit.setText(tel[1]);
                }

                if (tel.length >= 3)
                {
                    phoneExtEdit.setText(tel[2]);
                }
            }
        }

        View btn = findViewById(R.id.save_button);
        btn.setOnClickListener(new EditAddressReloadListener(this));
        ViewUtil.setLengthFilter(detailEdit, R.string.edit_address_detail_max, 60);
        ViewUtil.setLengthFilter(fullNameEdit, R.string.edit_address_name_max, 10);
        ViewUtil.setLengthFilter(phoneEdit, R.string.edit_address_phone_max, 11);
        // The maximum lengths of 4 for the area code and 8 for the number sit above the minimums
        // of 3 and 7 that releaseCache enforces.
        ViewUtil.setLengthFilter(areaCodeEdit, R.string.edit_address_toast_area_code_illegal, 4);
        ViewUtil.setLengthFilter(phoneNoEdit, R.string.edit_address_toast_phone_no_illegal, 8);
        ViewUtil.setLengthFilter(phoneExtEdit, R.string.edit_address_phone_ext_max, 5);
        ViewUtil.setLengthFilter(zipcodeEdit, R.string.edit_address_zipcode_max, 6);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Item id 3 is the save action, and it goes through initTitleBar rather than calling
            // submit directly.
            case 3:
                initTitleBar();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Chooses the request type from the address id, then submits; it is the only caller of submit
     * here.
     */
    final void initTitleBar()
    {
        // 1 adds a new address, 2 modifies an existing one
        if (address.addressId == "-1")
        {
            addressType = 1;
        }
        else
        {
            addressType = 2;
        }

        submit();
    }

    /**
     * Returns 0 when the phone fields pass, or otherwise the string id of the first problem found.
     * A mobile or any fixed-line field must be filled, and a filled mobile must pass
     * isValidMobile. Any fixed-line input then needs an area code of at least 3 characters and a
     * number of at least 7. For example, typing only the extension "12" gives
     * fixed_number_illegal, and a valid mobile with area code "0571" but no number gives
     * phone_no_empty.
     */
    private int releaseCache()
    {
        int errorId = 0;
        boolean mobile = !TextUtils.isEmpty(phoneEdit.getText());
        boolean fixedNo = !TextUtils.isEmpty(areaCodeEdit.getText()) || !TextUtils.isEmpty(phoneNoEdit.getText())
                || !TextUtils.isEmpty(phoneExtEdit.getText());
        if (!mobile && !fixedNo)
        {
            errorId = R.string.edit_address_toast_phone_empty;
        }
        else if (mobile && !StringUtils.isValidMobile(phoneEdit.getText().toString()))
        {
            errorId = R.string.edit_address_invalid_mobile;
        }
        else if (fixedNo)
        {            
            int areaCodeLength = areaCodeEdit.getText().length();
            int phoneNoLength = phoneNoEdit.getText().length();
            if (areaCodeLength == 0 && phoneNoLength == 0)
            {
                errorId = R.string.edit_address_toast_fixed_number_illegal;
            }
            else if (areaCodeLength == 0)
            {
                errorId = R.string.edit_address_toast_area_code_empty;
            }
            else if (areaCodeLength < 3)
            {
                errorId = R.string.edit_address_toast_area_code_illegal;
            }
            else if (phoneNoLength == 0)
            {
                errorId = R.string.edit_address_toast_phone_no_empty;
            }
            else if (phoneNoLength < 7)
            {
                errorId = R.string.edit_address_toast_phone_no_illegal;
            }
        }
        return errorId;
    }

    /**
     * Each failing check overwrites error, so the check that runs last decides which toast
     * appears. The name check beats the phone checks, which beat the zipcode, region, street and
     * detail checks. For example, an empty name together with an empty zipcode shows only the name
     * message.
     */
    final void submit()
    {
        if (addressType != 3)
        {

            int error = 0;
            if (TextUtils.isEmpty(detailEdit.getText()))
            {
                error = R.string.edit_address_toast_detail_empty;
            }
            // A street is required only when AreaDatabase reports subdistricts for the chosen
            // district; the single & evaluates both sides, so the count query runs even when
            // street text is present.
            if (TextUtils.isEmpty(streetView.getText())
                    & AreaDatabase.countSubdistricts(this, address.districtId) != 0l)
            {
                error = R.string.edit_address_toast_street_empty;
            }
            if (TextUtils.isEmpty(addressView.getText()))
            {
                error = R.string.edit_address_toast_province_empty;
            }
            if (TextUtils.isEmpty(zipcodeEdit.getText()))
            {
                error = R.string.edit_address_toast_zipcode_empty;
            }
            int tempError = releaseCache();
            if(tempError !=0){
                error = tempError;
            }
            if (TextUtils.isEmpty(fullNameEdit.getText()))
            {
                error = R.string.edit_address_toast_name_empty;
            }

            if (error != 0)
            {
                DialogToastUtil.showIconToastByResId(this, R.drawable.common_icon_bubble_prompt,
                        error);
                return;

            }

        }

        // Runs before the name is overwritten below and compares the stored name with the
        // untrimmed edit text; any difference clears the saved ID number.
        if (!(TextUtils.isEmpty(address.idNum)) && !(address.name.equals(fullNameEdit.getText().toString())))
        {
            address.idNum = "";
        }

        address.name = fullNameEdit.getText().toString().trim();
        address.phone = phoneEdit.getText().toString();
        address.zipcode = zipcodeEdit.getText().toString();
        address.addressSuffix = detailEdit.getText().toString();

        // A fixed-line number is kept only when an area code is given: "0571" and "8888888" become
        // "0571-8888888", and an extension "12" adds "-12".
        if (TextUtils.isEmpty(areaCodeEdit.getText()))
        {
            address.tel = "";
        }
        else
        {
            address.tel = areaCodeEdit.getText().toString() + "-" + phoneNoEdit.getText().toString();
            if (!TextUtils.isEmpty(phoneExtEdit.getText()))
            {
                address.tel = address.tel + "-" + phoneExtEdit.getText().toString();
            }
        }

        // The request is issued first, then the busy message is shown with its flag set to true.
        RequestFactory.getInstance().createAddressRequest(saveCallback, address, addressType);
        showLoadingMessageWithFlag(getResources().getString(R.string.busy), true);

    }

    /**
     * Always reports RESULT_OK, carrying the edited address and the given status under the extra
     * type key, then closes the screen.
     */
    void finishWithResult(int resultStatus)
    {
        Intent result = new Intent();
        result.putExtra("com.netease.vstore.extra.address", address);
        result.putExtra("com.netease.vstore.extra.type", resultStatus);
        setResult(RESULT_OK, result);
        finish();
    }
    
}
