/*
 * Wraps a VsStreetPicker in an AlertDialog and reports the chosen district and street ids through
 * StreetSelectedListener. The picker view is inflated once in the constructor, where its OK and
 * cancel buttons are bound under the region_picker ids.
 */
package com.netease.vstore.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.neteaseyx.paopao.R;

public class StreetPickerDialog extends AlertDialog {
    private View contentView;
    final VsStreetPicker picker;
    StreetSelectedListener listener;

    public interface StreetSelectedListener {
        void onStreetSelected(long districtId, long streetId);
    }

    public StreetPickerDialog(Context context) {
        this(context, 0);
    }

    @SuppressLint("InflateParams")
    public StreetPickerDialog(Context context, int theme) {
        super(context, theme);
        this.contentView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_street_picker_dialog, null);
        this.picker = (VsStreetPicker) this.contentView.findViewById(R.id.street_picker);
        bindButtons();
    }

    /**
     * Stores the listener, shows the dialog so that it is created, swaps in the picker view, and
     * only then seeds the picker with the given district and street.
     */
    public void showWithListener(StreetSelectedListener listener, long districtId, long streetId) {
        this.listener = listener;
        show();
        setContentView(this.contentView);
        this.picker.setDistrictAndStreet(districtId, streetId);
    }

    private void bindButtons() {
        this.contentView.findViewById(R.id.region_picker_ok).setOnClickListener(new StreetPickerOkListener(this));
        this.contentView.findViewById(R.id.region_picker_cancel).setOnClickListener(new StreetPickerCancelListener(this));
    }
}
