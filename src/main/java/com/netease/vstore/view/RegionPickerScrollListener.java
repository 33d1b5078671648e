/*
 * On any value change, refreshes only the picker's districts and leaves provinces and cities
 * untouched.
 */
package com.netease.vstore.view;

import net.simonvt.numberpicker.NumberPicker;

class RegionPickerScrollListener implements NumberPicker.OnValueChangeListener {
    final VsRegionPicker picker;

    RegionPickerScrollListener(VsRegionPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        this.picker.updateDistricts();
    }
}
