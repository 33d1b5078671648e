/*
 * Lists the user's addresses in a pull-to-refresh list and lets the user add, edit or pick one.
 * The list is fetched with addressListCallback when the screen is created, and again after an
 * editor result with request code 1 or 20. An AddressEvent posted on the event bus opens the
 * editor for that address. When the intent asks for selection, an item click listener is
 * installed, and the home button returns the chosen address, or else the first one, as the
 * activity result.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.vstore.adapter.AddressListAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.AddressEvent;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ActivityAddressManager extends BaseToolbarActivity implements IEventSubscriberMain {
    private final String tag = ActivityAddressManager.class.getSimpleName();
    AddressListAdapter addressAdapter;

    /**
     * Is also handed to the adapter, so the adapter and each reload request report to the same
     * callback.
     */
    RequestCallback<List<AddressVO>> addressListCallback = new AddressListCallback(this);

    private RequestCallback<AddressVO> addressCallback = new AddressResultCallback(this);

    PtrFrameLayout refreshLayout;

    in.srain.cube.views.ptr.state.DefaultStateViewFactory stateHelper5;

    boolean networkError = false;

    boolean serverError = false;

    /**
     * Starts as the "from_fill_order" extra. It is replaced after an editor result of type 2, or
     * by the first address when the home button finds no match.
     */
    String selectedAddressId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        setTitle(R.string.address_manager_title);
        // Matched by the unregister call in onDestroy; add or remove the two together.
        de.greenrobot.event.EventBus.getDefault().register(this);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.container);
        Button newAddressButton = (Button) findViewById(R.id.address_manager_button_new);
        // The list is built in code and handed to the refresh layout through setupContentView, not
        // inflated from the layout.
        ListView addressList = new ListView(this);
        newAddressButton.setOnClickListener(new AddressManagerClickListener(this));

        addressAdapter = new AddressListAdapter(this, addressListCallback);
        addressList.setAdapter(addressAdapter);
        refreshLayout.setupContentView(addressList);
        addressList.setBackgroundColor(Color.WHITE);
        refreshLayout.setRefreshListener(new AddressRefreshHandler(this));

        if (getIntent().getBooleanExtra("com.netease.vstore.extra.selectionMonde", false)) {
            addressList.setOnItemClickListener(new AddressItemClickListener(this));
        }
        selectedAddressId = getIntent().getStringExtra("from_fill_order");

        if (selectedAddressId != null) {
            // Both extras may be present, and ListView keeps only one item click listener, so this
            // one then replaces the listener set just above.
            addressList.setOnItemClickListener(new ActivityAddressItemClickListener(this));
        }
        initTitleBar();
        stateHelper5 = new in.srain.cube.views.ptr.state.DefaultStateViewFactory(this);
        refreshLayout.setStateHelper(stateHelper5);
        // The loading state is shown at once, because the list request from initTitleBar has not
        // returned yet.
        refreshLayout.showLoading();
        setBackClickListener(new AddressSelectListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // A null or unknown id falls back to the first address. For example, with id "x"
                // missing and three addresses, the first one is returned. With an empty list the
                // id stays as it was and finishWithAddress returns a null address.
                if (addressAdapter.findAddressById(selectedAddressId) == null) {
                    // default select first address
                    if (addressAdapter.getCount() > 0)
                        selectedAddressId = ((AddressVO) addressAdapter.getItem(0)).addressId;
                }
                finishWithAddress(selectedAddressId);
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 1 matches the request code used by startEditAddress, so every editor result
            // reloads the list.
            if (requestCode == 1) {
                RequestFactory.getInstance().createRecordRequest(addressListCallback);
                AddressVO address = data.getParcelableExtra("com.netease.vstore.extra.address");
                int actionType = data.getIntExtra("com.netease.vstore.extra.type", -1);
                // Only action type 2 changes the selection, making the address the editor returned
                // the selected one.
                if (actionType == 2) {
                    selectedAddressId = address.addressId;
                }
            }
            if (requestCode == 20) {
                RequestFactory.getInstance().createRecordRequest(addressListCallback);
            }
        }
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The event bus calls this method on the main thread. Events that are not AddressEvent are
     * ignored.
     */
    public void onEventMainThread(Object event) {
        if (null != event && event instanceof AddressEvent) {
            startEditAddress(this, ((AddressEvent) event).address);
        }
    }

    /**
     * Requests the address list and does nothing to the title bar.
     */
    final void initTitleBar() {
        RequestFactory.getInstance().createRecordRequest(addressListCallback);
    }

    void startEditAddress(Context context, AddressVO address) {
        LoadingHelper.showTip("AddressManagement",
                address == null ? "AddAddress" : "EditAddress");
        // New addresses are capped by the current list size. With 10 or more entries, adding shows
        // a warning toast instead of opening the editor, while editing an existing address is
        // never blocked.
        if (address == null && addressAdapter.getCount() >= 10) {
            DialogToastUtil.showIconToastByResId(ActivityAddressManager.this, R.drawable.common_icon_bubble_prompt,
                    R.string.address_exceeding_warning);

        } else {
            Intent intent = new Intent(context, ActivityEditAddress.class);
            // The address and count extras are sent only when editing, so a new address opens an
            // empty editor.
            if (address != null) {
                intent.putExtra("com.netease.vstore.extra.address", address);
                intent.putExtra("address_count", addressAdapter.getCount());
            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Returns the address with the given id (null if it is not in the list) to the caller with RESULT_OK and
     * finishes.
     **/
    void finishWithAddress(String addressId) {
        AddressVO address = addressAdapter.findAddressById(addressId);
        Intent i = new Intent();
        i.putExtra("com.netease.vstore.extra.address", address);
        setResult(RESULT_OK, i);
        finish();
    }

}
