/*
 * Backs a ListView of delivery addresses for ActivityAddressManager. setAddresses swaps in the
 * list, and getView fills a recycled row with name, phone, landline, an id-card status badge and
 * the full address line. Clicks are handled by separate listener classes that receive this adapter
 * and the row's AddressVO. The badge picks a modify, edit or upload listener from idState, and the
 * edit view gets SetDefaultAddressClickListener. findAddressById maps an id string back to a
 * loaded address.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.protocol.meta.IdCardPicResult;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.activity.ActivityAddressManager;
import com.netease.vstore.view.IdNumberDialog;
import com.neteaseyx.paopao.R;

import java.util.List;

public class AddressListAdapter extends BaseAdapter {
    /**
     * Built with a reference to this adapter, so the upload callback can reach the adapter's
     * fields.
     */
    RequestCallback<IdCardPicResult> idCardCallback = new IdCardUploadCallback(this);
    RequestCallback<List<AddressVO>> addressCallback;
    ActivityAddressManager addressManager;
    /**
     * Neither selectedAddress nor progressDialog is assigned in this class; both are left for code
     * that holds the adapter.
     */
    AddressVO selectedAddress;
    IdNumberDialog progressDialog;
    private List<AddressVO> addresses;

    public AddressListAdapter(ActivityAddressManager addressManager, RequestCallback<List<AddressVO>> addressCallback) {
        this.addressCallback = addressCallback;
        this.addressManager = addressManager;
    }

    public void setAddresses(List<AddressVO> addresses) {
        // The list is kept by reference, not copied, so the caller's later edits show after the
        // next notify.
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check, unlike getCount. With no list set, getCount returns 0, so the list view
        // requests no positions.
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // addressId is a string parsed here. "12" gives id 12, while a non-numeric value such as
        // "a1" gives 0.
        long id = 0;
        try {
            id = Long.valueOf(addresses.get(position).addressId);
        } catch (NumberFormatException e) {
        }
        return id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Context context = parent.getContext();
        // Views are inflated and looked up once per row view. The holder is stored in the tag so
        // recycled rows skip findViewById.
        if (view == null) {
            LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.view_address_item, parent, false);
            AddressViewHolder holder = new AddressViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.consignee_name);
            holder.phoneView = (TextView) view.findViewById(R.id.consignee_phone);
            holder.telView = (TextView) view.findViewById(R.id.consignee_tel);
            holder.idCardView = (TextView) view.findViewById(R.id.consignee_idnum_certificate);
            holder.idCardModifyView = (TextView) view.findViewById(R.id.consignee_idnum_certificate_modify);
            holder.addressView = (TextView) view.findViewById(R.id.consignee_address);
            holder.editView = view.findViewById(R.id.edit_address);
            view.setTag(holder);
        }
        AddressViewHolder holder = (AddressViewHolder) view.getTag();

        final AddressVO address = (AddressVO) getItem(position);
        holder.nameView.setText(address.name);
        holder.phoneView.setText(address.phone);
        // idState: 2 certificated, 0 not certificated, 1 id card not uploaded
        if (address.idState == 2) {
            // In the certified state the badge itself is not clickable; only the modify link next
            // to it gets a listener.
            holder.idCardView.setText(R.string.certificated);
            holder.idCardView.setBackgroundResource(R.drawable.info_icon_uncertain);
            holder.idCardModifyView.setVisibility(View.VISIBLE);
            holder.idCardModifyView.setText(R.string.consignee_idnum_certificate_modify);
            holder.idCardView.setClickable(false);
            holder.idCardModifyView.setOnClickListener(new AddressClickListener(this, address));
        } else if (address.idState == 0) {
            // Both uncertified states hide the modify link and make the badge clickable. State 0
            // attaches the edit listener and state 1 the upload listener, replacing whatever
            // listener a recycled row carried.
            holder.idCardModifyView.setVisibility(View.GONE);
            holder.idCardView.setClickable(true);
            holder.idCardView.setText(R.string.to_certificate);
            holder.idCardView.setBackgroundResource(R.drawable.info_icon_confirm);
            holder.idCardView.setOnClickListener(new AddressEditClickListener(this, address));
        } else if (address.idState == 1) {
            holder.idCardModifyView.setVisibility(View.GONE);
            holder.idCardView.setClickable(true);
            holder.idCardView.setText("\u4e0a\u4f20\u8eab\u4efd\u8bc1");
            holder.idCardView.setBackgroundResource(R.drawable.info_icon_identity);
            holder.idCardView.setOnClickListener(new UploadIdCardClickListener(this, address));
        }
        // When StringUtils.isEmptyOrDash accepts the value, the landline is set to empty text
        // rather than hidden. setText runs in both branches, so a recycled row's old number is
        // always replaced.
        if (StringUtils.isEmptyOrDash(address.tel)) {
            holder.telView.setText("");
        } else {
            holder.telView.setText(address.tel);
        }
        // The phone text was already set above; this step only controls its visibility, hiding it
        // when the phone is null or empty.
        if (address.phone == null || address.phone.length() == 0) {
            holder.phoneView.setVisibility(View.GONE);
        } else {
            holder.phoneView.setVisibility(View.VISIBLE);
        }

        // The region and street come from StringUtils helpers, and the three pieces are joined
        // without separators.
        String addressStr = StringUtils.getRegion(address) + StringUtils.getStreet(address) + address.addressSuffix;
        // Any non-zero isDefault marks the default address. The prefix is a coloured HTML font
        // tag, which is why the whole line goes through Html.fromHtml.
        if (address.isDefault != 0) {
            addressStr = "<font color=\"#333333\">[" + context.getString(R.string.defau1t) + "]</font> " + addressStr;
        }
        holder.addressView.setText(Html.fromHtml(addressStr));
        // The edit view is wired to SetDefaultAddressClickListener with this row's address.
        holder.editView.setOnClickListener(new SetDefaultAddressClickListener(this, address));
        return view;
    }

    /**
     * Linear scan using string equality. It returns null when no list is set or no id matches, and
     * the first match when ids repeat.
     */
    public AddressVO findAddressById(String addressId) {
        if (addresses == null) {
            return null;
        }

        for (AddressVO address : addresses) {
            if (address.addressId.equals(addressId)) {
                return address;
            }
        }

        return null;
    }

    /**
     * Caches a row's child views, stored in the row view's tag by getView.
     */
    private class AddressViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView telView;
        public TextView addressView;
        public TextView idCardView;
        public TextView idCardModifyView;
        public View editView;
    }
}
