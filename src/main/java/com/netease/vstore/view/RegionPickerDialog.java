/*
 * Wraps a VsRegionPicker in an AlertDialog and reports the chosen province, city and district ids
 * through RegionSelectedListener. The picker view is inflated once in the constructor and its
 * buttons are bound there. showWithListener installs that view on each show and preselects the ids
 * it is given.
 */
package com.netease.vstore.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.neteaseyx.paopao.R;

public class RegionPickerDialog extends AlertDialog {
    private View contentView;
    final VsRegionPicker picker;
    RegionSelectedListener listener;

    public interface RegionSelectedListener {
        void onRegionSelected(long provinceId, long cityId, long districtId);
    }

    public RegionPickerDialog(Context context) {
        this(context, 0);
    }

    @SuppressLint("InflateParams")
    public RegionPickerDialog(Context context, int theme) {
        super(context, theme);
        this.contentView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_region_picker_dialog, null);
        this.picker = (VsRegionPicker) this.contentView.findViewById(R.id.region_picker);
        bindButtons();
    }

    /**
     * The order matters: store the listener, call show() so the dialog exists, call setContentView
     * to replace its layout, and only then call setSelectedIds on the installed picker.
     */
    public void showWithListener(RegionSelectedListener listener, long provinceId, long cityId, long districtId) {
        this.listener = listener;
        show();
        setContentView(this.contentView);
        this.picker.setSelectedIds(provinceId, cityId, districtId);
    }

    private void bindButtons() {
        this.contentView.findViewById(R.id.region_picker_ok).setOnClickListener(new RegionPickerOkListener(this));
        this.contentView.findViewById(R.id.region_picker_cancel).setOnClickListener(new RegionPickerCancelListener(this));
    }
}
